/*
 * Turns archive entries into sprite pixel arrays. pixelArchive supplies the image bytes for an id,
 * ImageIO decodes them, and MapObjectState.readPixels flattens the result into int ARGB pixels.
 * Opaque variants rewrite each pixel's alpha according to whether its colour is black. Float
 * variants combine the image with an optional same-id maskArchive entry into RGBA floats.
 * Readiness checks ask the archives to load the entry first, and I/O decoding failures come back
 * as null. The static members are separate helpers that work on ScriptState stacks and shared
 * static fields.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageSpriteLoader implements FrameConfig {
   /**
    * Source of the colour image bytes; an absent or undecodable entry makes the pixel loaders
    * return null.
    */
   ArchiveCache pixelArchive;
   /**
    * Optional source of a per-pixel intensity mask stored under the same id as the colour image;
    * only the float loaders and the readiness checks consult it.
    */
   ArchiveCache maskArchive;
   public static DualArchiveLoader sharedSource;

   /**
    * Ignores scale, width, height and flag and returns buildFloatPixels for the id, so the result
    * is four floats per source pixel at the image's own size.
    */
   @Override
   public float[] getFloatSprite(int id, float scale, int width, int height, boolean flag, int guard) {
      try {
         return this.buildFloatPixels(id, (byte) 16);
      } catch (RuntimeException e) {
         // Runtime failures are rethrown through ErrorWrap.wrapException with a short label, the
         // pattern each wrapped method here follows.
         throw ErrorWrap.wrapException(e, "cr.z(" + ')');
      }
   }

   /**
    * Returns true only when the pixel entry is loaded and, if maskArchive can supply the id, the
    * mask entry is loaded too; an id the mask archive cannot load does not block readiness.
    */
   @Override
   public boolean checkSpriteReady(int id, ScriptCommands context, float scale, int width, int height, boolean flag, int guard) {
      try {
         boolean ready = true;
         if (this.maskArchive.canLoadEntry(id, -1259637945)) {
            ready = this.maskArchive.ensureEntryLoaded(id, -1294527457);
         }

         // The non-short-circuit & means pixelArchive.ensureEntryLoaded is still called when the
         // mask is not yet ready, so both archives are asked in the same call.
         return ready & this.pixelArchive.ensureEntryLoaded(id, -1339020850);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.p(" + ')');
      }
   }

   int[] decodeStream(byte[] data) throws IOException {
      return MapObjectState.readPixels(ImageIO.read(new ByteArrayInputStream(data)), (short) 1547);
   }

   public ImageSpriteLoader(ArchiveCache pixelArchive, ArchiveCache maskArchive) {
      try {
         this.pixelArchive = pixelArchive;
         this.maskArchive = maskArchive;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.<init>(" + ')');
      }
   }

   /**
    * Returns the decoded pixels with no alpha rewrite; the size arguments are not used.
    */
   @Override
   public int[] getIntPixels(int id, float scale, int width, int height, boolean flag) {
      return this.loadPixels(id, (byte) -19);
   }

   @Override
   public void prefetch(int id) {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.t(" + ')');
      }
   }

   @Override
   public int[] getOpaqueSprite(int id, float scale, int width, int height, boolean flag, int guard) {
      try {
         return this.getOpaqueSpritePixels(id, 1772945738);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.g(" + ')');
      }
   }

   @Override
   public int[] getRawSprite(int id, float scale, int width, int height, boolean flag, int guard) {
      try {
         return this.loadPixels(id, (byte) -30);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.o(" + ')');
      }
   }

   /**
    * The low 12 bits of each mask pixel (0 to 4095) give a colour multiplier of 1 + mask*31/4096.
    * Mask 0 leaves colours at channel/255, and mask 2048 gives factor 16.5, which turns red 255
    * into 16.5. Alpha is never scaled. A null colour image yields null, and a missing or
    * unreadable mask falls back to all zeros, meaning factor 1.
    */
   float[] buildFloatPixels(int id, byte guard) {
      try {
         int[] pixels = this.loadPixels(id, (byte) -16);
         if (pixels == null) {
            return null;
         } else {
            int[] mask = null;
            if (this.maskArchive.canLoadEntry(id, -2122597643)) {
               byte[] maskData = this.maskArchive.getFileData(id, -751567742);
               if (maskData != null) {
                  try {
                     // mask is assigned only after decoding succeeds, so an IOException leaves it
                     // null and the zero-filled fallback below applies.
                     mask = this.decodeImageBytes(maskData, 1193158019);

                     for (int index = 0; index < mask.length; index++) {
                        // Keeping only the low 12 bits holds the factor below between 1 and just
                        // under 32.
                        mask[index] &= 4095;
                     }
                  } catch (IOException e) {
                  }
               }
            }

            if (null == mask) {
               mask = new int[pixels.length];
            }

            // RGBA floats, colour channels scaled by the mask value
            float[] result = new float[pixels.length * 4];
            int offset = 0;

            // mask[index] is read for every colour pixel, so a mask image with fewer pixels than
            // the colour image ends in an index exception, which ErrorWrap wraps.
            for (int index = 0; index < pixels.length; index++) {
               int pixel = pixels[index];
               // >>> keeps alpha unsigned: a top byte of 0x80 gives alpha 128, stored as about
               // 0.502.
               int alpha = pixel >>> 24;
               int red = (pixel & 16711680) >> 16;
               int green = (pixel & '\uff00') >> 8;
               int blue = pixel & 255;
               float factor = (float) mask[index] * 31.0F / 4096.0F + 1.0F;
               result[offset++] = (float) red * factor / 255.0F;
               result[offset++] = (float) green * factor / 255.0F;
               result[offset++] = (float) blue * factor / 255.0F;
               result[offset++] = (float) alpha / 255.0F;
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.q(" + ')');
      }
   }

   /**
    * Fetches the raw bytes for the id and decodes them. Returns null when the archive has no data
    * or decoding throws IOException, so callers need only a null check.
    */
   int[] loadPixels(int id, byte guard) {
      try {
         byte[] data = this.pixelArchive.getFileData(id, -751567742);
         if (null == data) {
            return null;
         } else {
            try {
               int[] decoded = this.decodeImageBytes(data, -1239693468);
               return decoded;
            } catch (IOException e) {
               return null;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.f(" + ')');
      }
   }

   @Override
   public float[] getFloatSpriteSimple(int id, float scale, int width, int height, boolean flag) {
      return this.buildFloatPixels(id, (byte) -10);
   }

   /**
    * Rewrites the decoded pixels in place: any pixel with non-zero RGB gets a full alpha byte, and
    * pure black becomes fully transparent whatever its alpha. For example, 0x00102030 becomes
    * 0xFF102030 and 0xFF000000 becomes 0.
    */
   int[] loadSolidPixels(int id) {
      int[] pixels = this.loadPixels(id, (byte) 29);
      if (null == pixels) {
         return null;
      } else {
         for (int index = 0; index < pixels.length; index++) {
            if ((pixels[index] & 16777215) != 0) {
               pixels[index] |= -16777216;
            } else {
               pixels[index] &= 16777215;
            }
         }

         return pixels;
      }
   }

   int[] decodeImageBytes(byte[] data, int guard) throws IOException {
      try {
         return MapObjectState.readPixels(ImageIO.read(new ByteArrayInputStream(data)), (short) 30539);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.m(" + ')');
      }
   }

   /**
    * Applies the same black-is-transparent alpha rewrite as loadSolidPixels.
    */
   int[] loadAlphaPixels(int id) {
      int[] pixels = this.loadPixels(id, (byte) 104);
      if (null == pixels) {
         return null;
      } else {
         for (int index = 0; index < pixels.length; index++) {
            if ((pixels[index] & 16777215) != 0) {
               pixels[index] |= -16777216;
            } else {
               pixels[index] &= 16777215;
            }
         }

         return pixels;
      }
   }

   /**
    * Converts an image to one ARGB int per pixel, row by row; other types go through getRGB, which
    * already yields ARGB. Byte-gray samples g are copied into red, green and blue with full alpha,
    * so g = 0x40 gives 0xFF404040. Custom images are read as grey then alpha, so samples 200 and
    * 128 give alpha 128 with all three colours at 200.
    */
   public static int[] toPixelArray(BufferedImage image) {
      // types 10 (byte gray) and 0 (custom) are read from the raster directly
      if (image.getType() != 10 && image.getType() != 0) {
         return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
      } else {
         int[] raster = image.getRaster().getPixels(0, 0, image.getWidth(), image.getHeight(), (int[]) null);
         int[] result = new int[image.getWidth() * image.getHeight()];
         if (image.getType() == 10) {
            for (int index = 0; index < result.length; index++) {
               // Adding -16777216 sets the top byte to 0xFF because the three shifted copies never
               // exceed 24 bits.
               result[index] = raster[index] + ((raster[index] << 8) + (raster[index] << 16)) - 16777216;
            }
         } else {
            for (int index = 0; index < result.length; index++) {
               // This path expects exactly two samples per pixel in the raster, grey at 2*index
               // and alpha at 2*index+1.
               int sample = index * 2;
               result[index] = raster[sample] + (raster[sample + 1] << 24) + ((raster[sample] << 8) + (raster[sample] << 16));
            }
         }

         return result;
      }
   }

   int[] loadDecoded(int id) {
      byte[] data = this.pixelArchive.getFileData(id, -751567742);
      if (null == data) {
         return null;
      } else {
         try {
            int[] decoded = this.decodeImageBytes(data, -2115058354);
            return decoded;
         } catch (IOException e) {
            return null;
         }
      }
   }

   /**
    * Produces the same mask-scaled RGBA floats as buildFloatPixels, with the same fallback to a
    * zero mask.
    */
   float[] loadFloatMasked(int id) {
      int[] pixels = this.loadPixels(id, (byte) 5);
      if (pixels == null) {
         return null;
      } else {
         int[] mask = null;
         if (this.maskArchive.canLoadEntry(id, 1883888664)) {
            byte[] maskData = this.maskArchive.getFileData(id, -751567742);
            if (maskData != null) {
               try {
                  mask = this.decodeImageBytes(maskData, -625810266);

                  for (int index = 0; index < mask.length; index++) {
                     mask[index] &= 4095;
                  }
               } catch (IOException e) {
               }
            }
         }

         if (null == mask) {
            mask = new int[pixels.length];
         }

         float[] result = new float[pixels.length * 4];
         int offset = 0;

         for (int index = 0; index < pixels.length; index++) {
            int pixel = pixels[index];
            int alpha = pixel >>> 24;
            int red = (pixel & 16711680) >> 16;
            int green = (pixel & '\uff00') >> 8;
            int blue = pixel & 255;
            float factor = (float) mask[index] * 31.0F / 4096.0F + 1.0F;
            result[offset++] = (float) red * factor / 255.0F;
            result[offset++] = (float) green * factor / 255.0F;
            result[offset++] = (float) blue * factor / 255.0F;
            result[offset++] = (float) alpha / 255.0F;
         }

         return result;
      }
   }

   @Override
   public void reset() {
   }

   @Override
   public int[] getSpritePixels(int id, float scale, int width, int height, boolean flag) {
      return this.getOpaqueSpritePixels(id, 1848733324);
   }

   @Override
   public int[] getSpritePixelsB(int id, float scale, int width, int height, boolean flag) {
      return this.getOpaqueSpritePixels(id, 1782359300);
   }

   @Override
   public int[] getRawSpritePixels(int id, float scale, int width, int height, boolean flag) {
      return this.loadPixels(id, (byte) -54);
   }

   int[] loadSolidPixelsB(int id) {
      int[] pixels = this.loadPixels(id, (byte) -9);
      if (null == pixels) {
         return null;
      } else {
         for (int index = 0; index < pixels.length; index++) {
            if ((pixels[index] & 16777215) != 0) {
               pixels[index] |= -16777216;
            } else {
               pixels[index] &= 16777215;
            }
         }

         return pixels;
      }
   }

   @Override
   public int[] getRawSpriteB(int id, float scale, int width, int height, boolean flag) {
      return this.loadPixels(id, (byte) 57);
   }

   /**
    * Loads the pixels and rewrites alpha in place: colour 0x000000 at any alpha becomes 0, and
    * every other colour gets alpha 255. Null passes straight through when the image is absent or
    * unreadable.
    */
   int[] getOpaqueSpritePixels(int id, int guard) {
      try {
         int[] pixels = this.loadPixels(id, (byte) 3);
         if (null == pixels) {
            return null;
         } else {
            for (int index = 0; index < pixels.length; index++) {
               if ((pixels[index] & 16777215) != 0) {
                  pixels[index] |= -16777216;
               } else {
                  pixels[index] &= 16777215;
               }
            }

            return pixels;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.w(" + ')');
      }
   }

   /**
    * Uses the same readiness rule as checkSpriteReady, without exception wrapping; context and the
    * size arguments are not read.
    */
   @Override
   public boolean isReady(int id, ScriptCommands context, float scale, int width, int height, boolean flag) {
      boolean ready = true;
      if (this.maskArchive.canLoadEntry(id, -1018037643)) {
         ready = this.maskArchive.ensureEntryLoaded(id, 1085059736);
      }

      return ready & this.pixelArchive.ensureEntryLoaded(id, 426855965);
   }

   int[] decodeSprite(byte[] data) throws IOException {
      return MapObjectState.readPixels(ImageIO.read(new ByteArrayInputStream(data)), (short) 2300);
   }

   int[] decodeSpriteAlt(byte[] data) throws IOException {
      return MapObjectState.readPixels(ImageIO.read(new ByteArrayInputStream(data)), (short) 26991);
   }

   int[] loadDirectSprite(int id) {
      byte[] data = this.pixelArchive.getFileData(id, -751567742);
      if (null == data) {
         return null;
      } else {
         try {
            int[] decoded = this.decodeImageBytes(data, 1618804762);
            return decoded;
         } catch (IOException e) {
            return null;
         }
      }
   }

   /**
    * Picks readyList while the script is running and pendingList otherwise, then passes that
    * slot's slot and index, with the state, to AnimatedSprite.setTargetTexture.
    */
   static final void dispatchCall(ScriptState state, int guard) {
      try {
         WidgetSlot slot = state.running ? state.readyList : state.pendingList;
         AnimatedSprite.setTargetTexture(slot.slot, slot.index, state, -207115859);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.id(" + ')');
      }
   }

   /**
    * Takes a widget id from the int stack and writes back the count of slots before the first
    * null, or the full length when none is null. For slots [a, b, null, c] the result is 2; a null
    * slots array gives 0.
    */
   static final void countNonNull(ScriptState state, byte guard) {
      try {
         SlotTable table = SceneObjectList
               .getWidgetById(state.intStack[(state.stackPointer -= -795909107) * 291343045], (short) 1538);
         if (table.slots == null) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
         } else {
            int count = table.slots.length;

            for (int index = 0; index < table.slots.length; index++) {
               if (table.slots[index] == null) {
                  count = index;
                  break;
               }
            }

            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = count;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.sc(" + ')');
      }
   }

   static final void dispatchOp(ScriptState state, short guard) {
      try {
         ResourceReader.pushBoundingBox(state.cursor, state, -1041618553);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.avj(" + ')');
      }
   }

   /**
    * Installs the two archives as static fields of ModelLoader and PanelHost; the int arguments
    * are not read.
    */
   public static void setStores(ArchiveCache store, ArchiveCache sharedPool, int guard, int guard2) {
      try {
         ModelLoader.store = store;
         PanelHost.sharedPool = sharedPool;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.p(" + ')');
      }
   }

   /**
    * Reuses a pooled CollisionProbe when one exists, otherwise allocates one, then sets flagged.
    * Holding the pool's lock across the empty check and the pop stops two threads taking the same
    * probe or popping an empty pool.
    */
   public static CollisionProbe obtainRecord(boolean flagged, int guard) {
      try {
         synchronized (CollisionProbe.pool) {
            CollisionProbe probe;
            if (CollisionProbe.pool.isEmpty()) {
               probe = new CollisionProbe();
            } else {
               probe = (CollisionProbe) CollisionProbe.pool.pop();
            }

            CollisionProbe record = probe;
            record.flagged = flagged;
            return record;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.p(" + ')');
      }
   }

   /**
    * Takes a value from the int stack; values outside 0 to 255 become 0, so 300 and -1 both give
    * 0. Nothing is sent when the value equals the current level, which avoids a packet and leaves
    * clientInfoSent unchanged.
    */
   static final void setVarpSafe(ScriptState state, int guard) {
      try {
         int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         if (value > 255 || value < 0) {
            value = 0;
         }

         if (value != ClientSettings.networkSender.varps.getLevel(1134286065)) {
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.varps, value, (byte) 0);
            TargetCalculator.sendPacket(1910230878);
            client.clientInfoSent = false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cr.anz(" + ')');
      }
   }
}
