/*
 * Builds a configurable loading screen from the '|'-separated spec in client.loadingScreenSpec.
 * The spec's entries set the alignment flags, add static or rotating images read from classpath
 * resources, or add a progress label, and each item is stored in items. drawFrame and loadAndDraw
 * share the started and failed flags, so only the first call to either one parses the spec and
 * waits for the images to load. Each later call paints a black background and every item into the
 * shared back buffer and then copies that buffer to the game canvas. Once any parse or draw step
 * throws, failed stays set and every later call draws the plain loading bar instead.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadingScreen implements LoaderScreen {
   @Override
   public int baseValue() {
      return 0;
   }

   /**
    * Draws the default loading bar using the worker's current stage and name, in the primary,
    * secondary and tertiary colours that client.colorScheme selects. Both draw methods call it
    * once failed is set. Any RuntimeException is rethrown through ErrorWrap.wrapException with a
    * short tag, as in the other wrapped methods here.
    */
   void reportFailure(int dummy) {
      try {
         TypeLoader.drawLoadingBar(NameHash.worker.getStage((byte)25), NameHash.worker.getName((byte)-116), client.primaryColors[client.colorScheme * 6818047], client.secondaryColors[client.colorScheme * 6818047], client.tertiaryColors[client.colorScheme * 6818047], 2114455607);
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "hn.t(" + ')');
      }
   }

   /**
    * When vAlign is set, returns the offset that centres content of the given height within the
    * same height product that sizes the back buffer. With a product of 500 and a height of 100 it
    * returns (500-100)/2 = 200; a height of 600 gives -50. Integer division truncates toward zero,
    * and the method returns 0 when vAlign is false.
    */
   final int verticalOffset(int height, int dummy) {
      try {
         if (this.vAlign) {
            return (-464047481 * GameOpcodes.tickCounter - height) / 2;
         } else {
            return 0;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "hn.w(" + ')');
      }
   }

   // Parses the layout spec once, then draws all elements; falls back to the plain bar on failure.
   @Override
   public void drawFrame(boolean flag, int dummy) {
      try {
         // started is set before parsing begins, so a spec that fails is never parsed again;
         // failed then routes every later call to the fallback bar.
         if(!this.failed && !this.started) {
            this.started = true;

            try {
               String[] entries = RegionData.splitString(client.loadingScreenSpec, '|', 1247140119);
               // A spec with fewer than three '|' pieces is treated as invalid, and no items are
               // built from it.
               if(entries.length < 3) {
                  this.failed = true;
               } else {
                  // The tracker is bound to the game canvas and collects every image that loads,
                  // so that waitForAll at the end blocks until all of them are ready before the
                  // first frame is drawn.
                  MediaTracker tracker = new MediaTracker(ClientUtil.gameCanvas);
                  int imageIndex = 0;

                  for(int i = 0; i < entries.length; ++i) {
                     // Each entry is trimmed, but the key and value are not, so "halign = true"
                     // matches no key and is skipped. Unknown keys are ignored silently. A known
                     // key with no '=' part fails on pair[1], and the outer catch then marks the
                     // whole screen failed.
                     String[] pair = RegionData.splitString(entries[i].trim(), '=', 1247140119);
                     if(pair[0].equals("halign")) {
                        this.hAlign = Boolean.parseBoolean(pair[1]);
                     } else if(pair[0].equals("valign")) {
                        this.vAlign = Boolean.parseBoolean(pair[1]);
                     } else if(pair[0].equals("image")) {
                        // The value holds three comma-separated fields: a resource path, then two
                        // numeric fields that are passed to ImageSprite.
                        String[] args = RegionData.splitString(pair[1], ',', 1247140119);
                        Object image = null;

                        // A failure to load the image is swallowed here, so that one image is just
                        // left out while the rest of the spec still applies.
                        try {
                           image = this.loadImage(args[0], 22498031);
                        } catch (Exception e) {
                           ;
                        }

                        if(null != image) {
                           // imageIndex only advances for images that loaded, so the tracker ids
                           // stay consecutive however many images fail.
                           tracker.addImage((Image)image, imageIndex++);
                           this.items.add(new ImageSprite(this, (Image)image, HashedRecord.parseDecimal(args[1], (byte)20), HashedRecord.parseDecimal(args[2], (byte)20)));
                        }
                     } else if(pair[0].equals("rotatingimage")) {
                        String[] args = RegionData.splitString(pair[1], ',', 1247140119);
                        Object image = null;

                        try {
                           image = this.loadImage(args[0], 1579532930);
                        } catch (Exception e) {
                           ;
                        }

                        if(null != image) {
                           tracker.addImage((Image)image, imageIndex++);
                           // rotatingimage takes the same three fields as image plus a fourth,
                           // which is parsed as a float and handed to SpinningImage.
                           this.items.add(new SpinningImage(this, (Image)image, HashedRecord.parseDecimal(args[1], (byte)20), HashedRecord.parseDecimal(args[2], (byte)20), Float.parseFloat(args[3])));
                        }
                     } else if(pair[0].equals("progress")) {
                        String[] args = RegionData.splitString(pair[1], ',', 1247140119);
                        // progress needs six fields: a boolean, a string, a number, an int read
                        // with Integer.decode (which also accepts 0x, # and leading-zero octal
                        // forms), and two more numbers. Any missing or malformed field throws and
                        // fails the whole screen.
                        this.items.add(new LabelWidget(this, Boolean.parseBoolean(args[0]), args[1], HashedRecord.parseDecimal(args[2], (byte)20), Integer.decode(args[3]).intValue(), HashedRecord.parseDecimal(args[4], (byte)20), HashedRecord.parseDecimal(args[5], (byte)20)));
                     }
                  }

                  // An interruption while waiting surfaces as an exception, which marks the screen
                  // failed like any parse error.
                  tracker.waitForAll();
               }
            } catch (Exception e) {
               this.failed = true;
            }
         }

         if(this.failed) {
            this.reportFailure(540142164);
         } else {
            // Component.getGraphics returns null when the canvas is not displayable; in that case
            // only a repaint is requested and nothing is drawn on this call.
            Graphics graphics = ClientUtil.gameCanvas.getGraphics();
            if(graphics != null) {
               try {
                  // The stage percentage and name are refreshed on every frame and stored on this
                  // screen, which each item received when it was constructed.
                  this.progressText = "" + NameHash.worker.getStage((byte)28) + "%";
                  this.statusText = NameHash.worker.getName((byte)-116);
                  // The back buffer is static and created lazily at the canvas-size products; it
                  // is reused on every later frame because only null is checked.
                  if(null == DrawBuffers.backBuffer) {
                     DrawBuffers.backBuffer = ClientUtil.gameCanvas.createImage(ObjectConfig.pendingCount * 1885351551, GameOpcodes.tickCounter * -464047481);
                  }

                  Graphics bufferGraphics = DrawBuffers.backBuffer.getGraphics();
                  // Clearing to black each frame gives the items a fresh background. Items draw in
                  // spec order, so later entries paint over earlier ones.
                  bufferGraphics.setColor(Color.BLACK);
                  bufferGraphics.fillRect(0, 0, ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter);
                  Iterator iterator = this.items.iterator();

                  while(iterator.hasNext()) {
                     Drawable2 element = (Drawable2)iterator.next();
                     element.drawOverlay(bufferGraphics, (byte)1);
                  }

                  // The frame is built off-screen and copied in one drawImage call, so the canvas
                  // never shows a half-drawn frame.
                  graphics.drawImage(DrawBuffers.backBuffer, 0, 0, (ImageObserver)null);
               } catch (Exception e) {
                  // A drawing error does not retry; the next call draws the fallback bar instead.
                  this.failed = true;
               }
            } else {
               ClientUtil.gameCanvas.repaint();
            }
         }

      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "hn.f(" + ')');
      }
   }

   @Override
   public void start() {
   }

   @Override
   public boolean isReady(long time) {
      return true;
   }

   /**
    * Does the same fallback draw as reportFailure without the exception wrapping. renderFallback,
    * paintFallback and drawFallback repeat it and differ only in the byte passed to getStage.
    */
   void showFallback() {
      TypeLoader.drawLoadingBar(NameHash.worker.getStage((byte)-6), NameHash.worker.getName((byte)-116), client.primaryColors[client.colorScheme * 6818047], client.secondaryColors[client.colorScheme * 6818047], client.tertiaryColors[client.colorScheme * 6818047], 2114455607);
   }

   /**
    * Does nothing per tick; all work happens in the draw methods.
    */
   @Override
   public void tick(int dummy) {
      try {
         ;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "hn.o(" + ')');
      }
   }

   /**
    * Returns 100, as limit and maxValue do, which matches the percentage shown in progressText.
    */
   @Override
   public int getLimit(byte dummy) {
      try {
         return 100;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "hn.z(" + ')');
      }
   }

   /**
    * items starts empty and is filled by the first successful parse.
    */
   LoadingScreen() {
      try {
         this.items = new ArrayList();
         this.transform = new AffineTransform();
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "hn.<init>(" + ')');
      }
   }

   /**
    * Returns 0, as baseValue does.
    */
   @Override
   public int getBaseValue(int dummy) {
      try {
         return 0;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "hn.k(" + ')');
      }
   }

   void renderFallback() {
      TypeLoader.drawLoadingBar(NameHash.worker.getStage((byte)54), NameHash.worker.getName((byte)-116), client.primaryColors[client.colorScheme * 6818047], client.secondaryColors[client.colorScheme * 6818047], client.tertiaryColors[client.colorScheme * 6818047], 2114455607);
   }

   /**
    * Performs the same parse-once and draw steps as drawFrame, using the same started and failed
    * flags. Whichever of the two methods runs first does the parsing, and after that either one
    * only draws.
    */
   @Override
   public void loadAndDraw(boolean unused) {
      if(!this.failed && !this.started) {
         this.started = true;

         try {
            String[] items = RegionData.splitString(client.loadingScreenSpec, '|', 1247140119);
            if(items.length < 3) {
               this.failed = true;
            } else {
               MediaTracker tracker = new MediaTracker(ClientUtil.gameCanvas);
               int imageIndex = 0;

               for(int i = 0; i < items.length; ++i) {
                  // Each piece is split at '='; for example, "valign=true" yields the key valign
                  // and the value true.
                  String[] 项 = RegionData.splitString(items[i].trim(), '=', 1247140119);
                  if(项[0].equals("halign")) {
                     this.hAlign = Boolean.parseBoolean(项[1]);
                  } else if(项[0].equals("valign")) {
                     this.vAlign = Boolean.parseBoolean(项[1]);
                  } else if(项[0].equals("image")) {
                     String[] args = RegionData.splitString(项[1], ',', 1247140119);
                     Object image = null;

                     try {
                        image = this.loadImage(args[0], -1989967976);
                     } catch (Exception e) {
                        ;
                     }

                     if(null != image) {
                        tracker.addImage((Image)image, imageIndex++);
                        this.items.add(new ImageSprite(this, (Image)image, HashedRecord.parseDecimal(args[1], (byte)20), HashedRecord.parseDecimal(args[2], (byte)20)));
                     }
                  } else if(项[0].equals("rotatingimage")) {
                     String[] args = RegionData.splitString(项[1], ',', 1247140119);
                     Object image = null;

                     try {
                        image = this.loadImage(args[0], -1163094020);
                     } catch (Exception e) {
                        ;
                     }

                     if(null != image) {
                        tracker.addImage((Image)image, imageIndex++);
                        this.items.add(new SpinningImage(this, (Image)image, HashedRecord.parseDecimal(args[1], (byte)20), HashedRecord.parseDecimal(args[2], (byte)20), Float.parseFloat(args[3])));
                     }
                  } else if(项[0].equals("progress")) {
                     String[] args = RegionData.splitString(项[1], ',', 1247140119);
                     this.items.add(new LabelWidget(this, Boolean.parseBoolean(args[0]), args[1], HashedRecord.parseDecimal(args[2], (byte)20), Integer.decode(args[3]).intValue(), HashedRecord.parseDecimal(args[4], (byte)20), HashedRecord.parseDecimal(args[5], (byte)20)));
                  }
               }

               // Waits until every tracked image has loaded, so that items are never drawn with
               // images that are still partly decoded.
               tracker.waitForAll();
            }
         } catch (Exception e) {
            this.failed = true;
         }
      }

      if(this.failed) {
         this.reportFailure(540142164);
      } else {
         Graphics gra = ClientUtil.gameCanvas.getGraphics();
         if(gra != null) {
            try {
                this.progressText = "" + NameHash.worker.getStage((byte) 67) + "%";
                this.statusText = NameHash.worker.getName((byte) -116);
                if(null == DrawBuffers.backBuffer) {
                    DrawBuffers.backBuffer = ClientUtil.gameCanvas.createImage(ObjectConfig.pendingCount * 1885351551, GameOpcodes.tickCounter * -464047481);
                }

                Graphics bufferGraphics = DrawBuffers.backBuffer.getGraphics();
                bufferGraphics.setColor(Color.BLACK);
                bufferGraphics.fillRect(0, 0, ObjectConfig.pendingCount * 1885351551, -464047481 * GameOpcodes.tickCounter);
                Iterator iterator = this.items.iterator();

                while(iterator.hasNext()) {
                    Drawable2 item = (Drawable2)iterator.next();
                    item.drawOverlay(bufferGraphics, (byte)1);
                }

                gra.drawImage(DrawBuffers.backBuffer, 0, 0, null);
            } catch (Exception e) {
                this.failed = true;
            }
         } else {
            ClientUtil.gameCanvas.repaint();
         }
      }

   }

   /**
    * Reads the classpath resource one byte at a time into a fixed 12000-byte array and passes that
    * whole array to Toolkit.createImage, which decodes it asynchronously; that is why the parser
    * waits on a MediaTracker. A missing resource (a null stream) or one longer than 12000 bytes
    * throws inside the try and comes out as a bare IOException.
    */
   Image readImage(String path) throws IOException {
      try {
         InputStream stream = client.instance.getClass().getClassLoader().getResourceAsStream(path);
         byte[] bytes = new byte[12000];
         int length = 0;

         while(true) {
            int read = stream.read();
            if(read == -1) {
               return Toolkit.getDefaultToolkit().createImage(bytes);
            }

            bytes[length++] = (byte)read;
         }
      } catch (Exception e) {
         throw new IOException();
      }
   }

   /**
    * Reads a resource exactly as readImage does, with the same 12000-byte limit and the same
    * IOException on failure.
    */
   Image readResourceImage(String path) throws IOException {
      try {
         InputStream stream = client.instance.getClass().getClassLoader().getResourceAsStream(path);
         byte[] bytes = new byte[12000];
         int length = 0;

         while(true) {
            int read = stream.read();
            if(read == -1) {
               return Toolkit.getDefaultToolkit().createImage(bytes);
            }

            bytes[length++] = (byte)read;
         }
      } catch (Exception e) {
         throw new IOException();
      }
   }

   void paintFallback() {
      TypeLoader.drawLoadingBar(NameHash.worker.getStage((byte)86), NameHash.worker.getName((byte)-116), client.primaryColors[client.colorScheme * 6818047], client.secondaryColors[client.colorScheme * 6818047], client.tertiaryColors[client.colorScheme * 6818047], 2114455607);
   }

   /**
    * Clears the HuffmanCodec caches; dispose and release make the same call with a different byte
    * argument.
    */
   @Override
   public void close(int unused) {
      try {
         HuffmanCodec.clearCaches((byte)39);
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "hn.g(" + ')');
      }
   }

   /**
    * This is the reader the spec parser calls. It follows the same steps as readImage and turns
    * any failure into an IOException, which the parser swallows to skip that image.
    */
   Image loadImage(String path, int unused) throws IOException {
      try {
         try {
            InputStream stream = client.instance.getClass().getClassLoader().getResourceAsStream(path);
            byte[] bytes = new byte[12000];
            int length = 0;

            while(true) {
               int read = stream.read();
               if(read == -1) {
                  return Toolkit.getDefaultToolkit().createImage(bytes);
               }

               bytes[length++] = (byte)read;
            }
         } catch (Exception e) {
            throw new IOException();
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "hn.q(" + ')');
      }
   }

   void drawFallback() {
      TypeLoader.drawLoadingBar(NameHash.worker.getStage((byte)-98), NameHash.worker.getName((byte)-116), client.primaryColors[client.colorScheme * 6818047], client.secondaryColors[client.colorScheme * 6818047], client.tertiaryColors[client.colorScheme * 6818047], 2114455607);
   }

   @Override
   public void dispose() {
      HuffmanCodec.clearCaches((byte)96);
   }

   @Override
   public void release() {
      HuffmanCodec.clearCaches((byte)35);
   }

   @Override
   public int limit() {
      return 100;
   }

   @Override
   public int maxValue() {
      return 100;
   }

   /**
    * Returns true for any time value, as isReady, isDone, canAdvance and isVisible also do.
    */
   @Override
   public boolean isComplete(long time) {
      try {
         return true;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "hn.m(" + ')');
      }
   }

   @Override
   public boolean isDone(long time) {
      return true;
   }

   /**
    * Centres horizontally in the same way verticalOffset centres vertically, using the width
    * product that sizes the back buffer. A product of 765 and a width of 200 gives 565/2 = 282;
    * the method returns 0 when hAlign is false.
    */
   final int horizontalOffset(int width, byte dummy) {
      try {
         if(this.hAlign) {
            return (1885351551 * ObjectConfig.pendingCount - width) / 2;
         } else {
            return 0;
         }
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, "hn.p(" + ')');
      }
   }

   @Override
   public boolean canAdvance(long time) {
      return true;
   }

   /**
    * Computes the same result as verticalOffset, without the exception wrapping.
    */
   final int verticalOffsetAligned(int height) {
      return this.vAlign?(-464047481 * GameOpcodes.tickCounter - height) / 2:0;
   }

   @Override
   public boolean isVisible(long time) {
      return true;
   }

   @Override
   public void stop() {
   }

   /**
    * Script handler that looks up the widget for the id taken from the int stack and runs
    * Actor.runScriptB with that widget, its group's cache entry and the same script state.
    */
   static final void runLookupOp(ScriptState script_state, int dummy) {
      try {
         // Pops one int; the widget id's upper 16 bits select the group in SlotTable.modelCaches.
         int widgetId = script_state.intStack[(script_state.stackPointer -= -795909107) * 291343045];
         Actor.runScriptB(SceneObjectList.getWidgetById(widgetId, (short)20686), SlotTable.modelCaches[widgetId >> 16], script_state, 567440736);
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("hn.dr(").append(')').toString());
      }
   }

   static final void runStoreOp(ScriptState script_state, int dummy) {
      try {
         int key = script_state.intStack[(script_state.stackPointer -= -795909107) * 291343045];
         // The pointer moves back the opposite way, and the lookup result overwrites the slot just
         // read, so the stack depth is unchanged: one key in, one value out.
         script_state.intStack[(script_state.stackPointer -= 795909107) * 291343045 - 1] = Manager.instance.lookup(key, -1948706247);
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("hn.uq(").append(')').toString());
      }
   }

   static final void runLogOp(ScriptState script_state, int dummy) {
      try {
         // Moves mark back by twice the step that concatStrings uses to push one value, then
         // passes the two strings at that position and the next one to PropertyRecord.setSession.
         script_state.mark -= 612182766;
         PropertyRecord.setSession((String)script_state.objectStack[-644688825 * script_state.mark], (String)script_state.objectStack[script_state.mark * -644688825 + 1], (byte)0);
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("hn.aju(").append(')').toString());
      }
   }

   static final void runCountOp(ScriptState script_state, int dummy) {
      try {
         // Counts the entries in client.nodeTable and adds one while a root interface is set; for
         // example, 3 entries with a root set gives 4. The total is then pushed onto the int
         // stack.
         int count = client.nodeTable.size(-1606702271);
         if (-1 != -447428527 * client.rootInterfaceId) {
            count++;
         }
         script_state.intStack[(script_state.stackPointer -= 795909107) * 291343045 - 1] = count;
      } catch (RuntimeException runtimeexception) {
         throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("hn.aqc(").append(')').toString());
      }
   }

   boolean started;
   boolean vAlign;
   List items;
   boolean hAlign;
   AffineTransform transform;
   boolean failed;
   String statusText;
   String progressText;
   static short loadFlags;
}
