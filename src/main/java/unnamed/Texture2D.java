/*
 * Wraps a native Direct3D 2D texture handle, created from float, byte or int pixel arrays or left
 * empty, and copies rectangles to and from it. Each constructor first settles the stored width and
 * height: when the render system's linearFilteringSupported flag is false, they go through
 * nextPowerOfTwo, scaleX and scaleY keep the fraction in use, and any pixel data is resampled to
 * the new size. Every upload and download goes through the render system's shared scratchBuffer:
 * it is cleared, filled and passed to Upload, or filled by Download and then read. Coordinate
 * mapping divides by the stored size.
 */
package unnamed;

import jagdx.IDirect3DDevice;
import jagdx.IDirect3DTexture;

import java.nio.ByteBuffer;

public class Texture2D extends D3DBaseTexture implements RasterSurface {
   boolean wrapV;
   /**
    * Stored dimensions, possibly padded; pixel uploads and coordinate mapping use these rather
    * than the requested size.
    */
   final int height;
   /**
    * Requested width over stored width, or 1 when no padding is done; e.g. 300 stored as 512 gives
    * about 0.586.
    */
   final float scaleX;
   final int width;
   final float scaleY;
   boolean wrapU;

   /**
    * Builds a texture from float pixels starting at offset, with stride counted in pixels per row;
    * a stride of 0 means the stored width.
    */
   Texture2D(Direct3DRenderSystem system, PixelFormat format, int width, int height, boolean generateMips, float[] pixels, int offset, int stride) {
      // The base class gets the requested width times height, and the mip flag ANDed with
      // volumeTexturesSupported.
      super(system, format, BufferKind.SIZE_2_1, generateMips && system.volumeTexturesSupported, width * height);
      if (this.renderSystem.linearFilteringSupported) {
         this.width = width;
         this.height = height;
         this.scaleX = 1.0F;
         this.scaleY = 1.0F;
      } else {
         this.width = MathUtil.nextPowerOfTwo(width, -1623866682);
         this.height = MathUtil.nextPowerOfTwo(height, -1964880289);
         this.scaleX = (float)width / (float)this.width;
         this.scaleY = (float)height / (float)this.height;
         // Resamples only when padding changed a dimension; the upload then reads the new array
         // from index 0 with rows of the stored width.
         if(width != this.width || height != this.height) {
            pixels = this.renderSystem.resampleFloat(width, height, this.width, this.height, pixels, offset, stride, format.level * 967108281, (byte) 15);
            offset = 0;
            stride = this.width;
         }
      }

      // With mips, the texture is created with 0 levels and flag 1024; without mips, with 1 level
      // and flag 0.
      if(generateMips) {
         this.handle = IDirect3DDevice.CreateTexture(this.renderSystem.deviceHandle, this.width, this.height, 0, 1024, Direct3DRenderSystem.toD3DFormat(this.format, BufferKind.SIZE_0_4), 1);
      } else {
         this.handle = IDirect3DDevice.CreateTexture(this.renderSystem.deviceHandle, this.width, this.height, 1, 0, Direct3DRenderSystem.toD3DFormat(this.format, BufferKind.SIZE_0_4), 1);
      }

      // Checked after resampling, which has already set stride, so this default covers only
      // unpadded callers passing 0.
      if(stride == 0) {
         stride = this.width;
      }

      ByteBuffer buffer = this.renderSystem.scratchBuffer;
      buffer.clear();
      // Copies stride × height × format factor floats. The pitch passed to Upload is multiplied by
      // 4 more, since each float takes four bytes. If the scratch buffer is too small, put throws
      // BufferOverflowException.
      buffer.asFloatBuffer().put(pixels, offset, stride * this.height * (this.format.level * 967108281));
      IDirect3DTexture.Upload(this.handle, 0, 0, 0, this.width, this.height, stride * (this.format.level * 967108281) * 4, 0, this.renderSystem.uploadFlags);
   }

   /**
    * Creates an empty texture of the given kind, flags and levels with no upload; when padded,
    * scaleX and scaleY fall below 1.
    */
   Texture2D(Direct3DRenderSystem system, PixelFormat format, BufferKind kind, int width, int height, int flags, int levels) {
      super(system, format, kind, false, width * height);
      if (this.renderSystem.linearFilteringSupported) {
         this.width = width;
         this.height = height;
         this.scaleX = 1.0F;
         this.scaleY = 1.0F;
      } else {
         this.width = MathUtil.nextPowerOfTwo(width, -1862485600);
         this.height = MathUtil.nextPowerOfTwo(height, -1510586618);
         this.scaleX = (float)width / (float)this.width;
         this.scaleY = (float)height / (float)this.height;
      }

      this.handle = IDirect3DDevice.CreateTexture(this.renderSystem.deviceHandle, this.width, this.height, 0, flags, Direct3DRenderSystem.toD3DFormat(this.format, this.kind), levels);
   }

   @Override
   public void setClamp(boolean filterMin, boolean filterMag) {
      // setClamp, setWrap and setRepeat all store their first flag in wrapU and their second in
      // wrapV.
      this.wrapU = filterMin;
      this.wrapV = filterMag;
   }

   /**
    * Byte version of the float constructor; both CreateTexture calls look up the format with
    * SIZE_2_1 rather than SIZE_0_4.
    */
   Texture2D(Direct3DRenderSystem system, PixelFormat format, int width, int height, boolean generateMips, byte[] pixels, int offset, int stride) {
      super(system, format, BufferKind.SIZE_2_1, generateMips && system.volumeTexturesSupported, width * height);
      if (this.renderSystem.linearFilteringSupported) {
         this.width = width;
         this.height = height;
         this.scaleX = 1.0F;
         this.scaleY = 1.0F;
      } else {
         this.width = MathUtil.nextPowerOfTwo(width, -1408244501);
         this.height = MathUtil.nextPowerOfTwo(height, -1292610832);
         this.scaleX = (float)width / (float)this.width;
         this.scaleY = (float)height / (float)this.height;
         if(width != this.width || height != this.height) {
            pixels = this.renderSystem.resampleBytes(width, height, this.width, this.height, pixels, offset, stride, format.level * 967108281, 1951430068);
            offset = 0;
            stride = this.width;
         }
      }

      if(generateMips) {
         this.handle = IDirect3DDevice.CreateTexture(this.renderSystem.deviceHandle, this.width, this.height, 0, 1024, Direct3DRenderSystem.toD3DFormat(this.format, BufferKind.SIZE_2_1), 1);
      } else {
         this.handle = IDirect3DDevice.CreateTexture(this.renderSystem.deviceHandle, this.width, this.height, 1, 0, Direct3DRenderSystem.toD3DFormat(this.format, BufferKind.SIZE_2_1), 1);
      }

      if(stride == 0) {
         stride = this.width;
      }

      ByteBuffer buffer = this.renderSystem.scratchBuffer;
      buffer.clear();
      // These two formats upload height/4 rows and ignore stride. For 64 by 64, MODE_8_1 copies
      // 2048 bytes as 16 rows of 128 bytes, and MODE_0_1 copies 4096 bytes as 16 rows of 256
      // bytes.
      if(this.format == PixelFormat.MODE_8_1) {
         buffer.put(pixels, offset, this.height * this.width / 2);
         IDirect3DTexture.Upload(this.handle, 0, 0, 0, this.width, this.height / 4, this.width / 4 * 8, 0, this.renderSystem.uploadFlags);
      } else if(this.format == PixelFormat.MODE_0_1) {
         buffer.put(pixels, offset, this.height * this.width);
         IDirect3DTexture.Upload(this.handle, 0, 0, 0, this.width, this.height / 4, this.width / 4 * 16, 0, this.renderSystem.uploadFlags);
      } else {
         // Other byte formats copy stride × height × the format factor bytes, with a row pitch of
         // stride times the format factor.
         buffer.put(pixels, offset, stride * this.height * (this.format.level * 967108281));
         IDirect3DTexture.Upload(this.handle, 0, 0, 0, this.width, this.height, stride * (this.format.level * 967108281), 0, this.renderSystem.uploadFlags);
      }

   }

   @Override
   public int getMipCount() {
      return this.width;
   }

   @Override
   public int getHeight() {
      return this.width;
   }

   /**
    * Reads a w by h rectangle at x, y back into pixels at offset, packed w ints per row. Download
    * fills the scratch buffer with a w × 4 byte pitch before the ints are copied out. Any texture
    * that is not MODE_2_4 of kind SIZE_2_1 throws RuntimeException.
    */
   @Override
   public void blitPixels(int x, int y, int w, int h, int[] pixels, int offset) {
      if(this.format == PixelFormat.MODE_2_4 && this.kind == BufferKind.SIZE_2_1) {
         ByteBuffer buffer = this.renderSystem.scratchBuffer;
         buffer.clear();
         IDirect3DTexture.Download(this.handle, 0, x, y, w, h, w * 4, 0, this.renderSystem.uploadFlags);
         buffer.asIntBuffer().get(pixels, offset, w * h);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Divides by the stored width, so after padding to 512, x = 128 maps to 0.25.
    */
   @Override
   public float mapX(float x) {
      return x / (float)this.width;
   }

   @Override
   public void pause() {
      // pause and resume both bind this texture's sampler state through the render system.
      this.renderSystem.bindSamplerStateD(this);
   }

   @Override
   public float getRatio() {
      return this.scaleX;
   }

   /**
    * Uploads a w by h int rectangle at x, y, with a stride of 0 meaning w; pixels must hold stride
    * × h ints from offset. Uses the same format and kind check as blitPixels, and blitRotated has
    * the same body.
    */
   @Override
   public void blitScaled(int x, int y, int w, int h, int[] pixels, int offset, int stride) {
      if(this.format == PixelFormat.MODE_2_4 && this.kind == BufferKind.SIZE_2_1) {
         if(stride == 0) {
            stride = w;
         }

         ByteBuffer buffer = this.renderSystem.scratchBuffer;
         buffer.clear();
         buffer.asIntBuffer().put(pixels, offset, stride * h);
         IDirect3DTexture.Upload(this.handle, 0, x, y, w, h, stride * (this.format.level * 967108281), 0, this.renderSystem.uploadFlags);
      } else {
         throw new RuntimeException();
      }
   }

   @Override
   public float getBias() {
      return this.scaleX;
   }

   @Override
   long getHandle() {
      return this.handle;
   }

   @Override
   public void addLock(Node node) {
      // addLock, removeLock, replaceLock, addObserver and removeObserver all pass the node to
      // attachNode.
      super.attachNode(node);
   }

   @Override
   public void setWrap(boolean filterMin, boolean filterMag) {
      this.wrapU = filterMin;
      this.wrapV = filterMag;
   }

   @Override
   public void blitRotated(int x, int y, int w, int h, int[] pixels, int offset, int stride) {
      if(this.format == PixelFormat.MODE_2_4 && this.kind == BufferKind.SIZE_2_1) {
         if(stride == 0) {
            stride = w;
         }

         ByteBuffer buffer = this.renderSystem.scratchBuffer;
         buffer.clear();
         buffer.asIntBuffer().put(pixels, offset, stride * h);
         IDirect3DTexture.Upload(this.handle, 0, x, y, w, h, stride * (this.format.level * 967108281), 0, this.renderSystem.uploadFlags);
      } else {
         throw new RuntimeException();
      }
   }

   @Override
   public void blitAlpha(int x, int y, int w, int h, byte[] pixels, PixelFormat fmt, int offset, int stride) {
      if(this.format == fmt && this.kind == BufferKind.SIZE_2_1) {
         if(stride == 0) {
            stride = w;
         }

         ByteBuffer buffer = this.renderSystem.scratchBuffer;
         buffer.clear();
         buffer.put(pixels, offset, stride * h * (this.format.level * 967108281));
         IDirect3DTexture.Upload(this.handle, 0, x, y, w, h, stride * (this.format.level * 967108281), 0, this.renderSystem.uploadFlags);
      } else {
         throw new RuntimeException();
      }
   }

   @Override
   public boolean isDirty() {
      return true;
   }

   @Override
   public float getThreshold() {
      return this.scaleX;
   }

   @Override
   public boolean isMirrored() {
      return false;
   }

   @Override
   public void stop() {
      // stop, start and update each call the base flush.
      super.flush();
   }

   @Override
   public void start() {
      super.flush();
   }

   @Override
   public void update() {
      super.flush();
   }

   @Override
   public int getLevel() {
      return this.height;
   }

   @Override
   public int getFormat() {
      return this.height;
   }

   /**
    * Always MODE_2_4: padding uses resampleInts, and CreateTexture receives format 21 directly
    * instead of a toD3DFormat lookup.
    */
   Texture2D(Direct3DRenderSystem system, int width, int height, boolean generateMips, int[] pixels, int offset, int stride) {
      super(system, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, generateMips && system.volumeTexturesSupported, width * height);
      if (this.renderSystem.linearFilteringSupported) {
         this.width = width;
         this.height = height;
         this.scaleX = 1.0F;
         this.scaleY = 1.0F;
      } else {
         this.width = MathUtil.nextPowerOfTwo(width, -1541439024);
         this.height = MathUtil.nextPowerOfTwo(height, -1665333075);
         this.scaleX = (float)width / (float)this.width;
         this.scaleY = (float)height / (float)this.height;
         if(width != this.width || height != this.height) {
            pixels = this.renderSystem.resampleInts(width, height, this.width, this.height, pixels, offset, stride, 841177264);
            offset = 0;
            stride = this.width;
         }
      }

      if(generateMips) {
         this.handle = IDirect3DDevice.CreateTexture(this.renderSystem.deviceHandle, this.width, this.height, 0, 1024, 21, 1);
      } else {
         this.handle = IDirect3DDevice.CreateTexture(this.renderSystem.deviceHandle, this.width, this.height, 1, 0, 21, 1);
      }

      if(stride == 0) {
         stride = this.width;
      }

      ByteBuffer buffer = this.renderSystem.scratchBuffer;
      buffer.clear();
      // Copies stride × height ints, one int per pixel, and passes a pitch of stride × format
      // factor.
      buffer.asIntBuffer().put(pixels, offset, stride * this.height);
      IDirect3DTexture.Upload(this.handle, 0, 0, 0, this.width, this.height, stride * (this.format.level * 967108281), 0, this.renderSystem.uploadFlags);
   }

   @Override
   public float clampLow(float x) {
      // Same as mapX; scaleY, scaleZ, clampHigh and mapY divide by the stored height instead.
      return x / (float)this.width;
   }

   @Override
   public float scaleY(float y) {
      return y / (float)this.height;
   }

   @Override
   public float scaleZ(float z) {
      return z / (float)this.height;
   }

   @Override
   public float clampHigh(float x) {
      return x / (float)this.height;
   }

   @Override
   public void setRepeat(boolean filterMin, boolean filterMag) {
      this.wrapU = filterMin;
      this.wrapV = filterMag;
   }

   @Override
   public int getChannels() {
      return this.width;
   }

   @Override
   public void blitOpaque(int x, int y, int w, int h, byte[] pixels, PixelFormat fmt, int offset, int stride) {
      if(this.format == fmt && this.kind == BufferKind.SIZE_2_1) {
         if(stride == 0) {
            stride = w;
         }

         ByteBuffer buffer = this.renderSystem.scratchBuffer;
         buffer.clear();
         buffer.put(pixels, offset, stride * h * (this.format.level * 967108281));
         IDirect3DTexture.Upload(this.handle, 0, x, y, w, h, stride * (this.format.level * 967108281), 0, this.renderSystem.uploadFlags);
      } else {
         throw new RuntimeException();
      }
   }

   @Override
   public void blitMasked(int x, int y, int w, int h, byte[] pixels, PixelFormat fmt, int offset, int stride) {
      if(this.format == fmt && this.kind == BufferKind.SIZE_2_1) {
         if(stride == 0) {
            stride = w;
         }

         ByteBuffer buffer = this.renderSystem.scratchBuffer;
         buffer.clear();
         buffer.put(pixels, offset, stride * h * (this.format.level * 967108281));
         IDirect3DTexture.Upload(this.handle, 0, x, y, w, h, stride * (this.format.level * 967108281), 0, this.renderSystem.uploadFlags);
      } else {
         throw new RuntimeException();
      }
   }

   Texture2D(Direct3DRenderSystem system, PixelFormat format, BufferKind kind, int width, int height) {
      // An empty texture with flags 0 and one level.
      this(system, format, kind, width, height, 0, 1);
   }

   @Override
   public float getGamma() {
      return this.scaleX;
   }

   @Override
   public float getFactor() {
      return this.scaleX;
   }

   @Override
   public float getOpacity() {
      return this.scaleY;
   }

   @Override
   public float getSpread() {
      return this.scaleY;
   }

   @Override
   public void removeLock(Node node) {
      super.attachNode(node);
   }

   @Override
   public void addObserver(Node node) {
      super.attachNode(node);
   }

   @Override
   public int getSize() {
      return this.height;
   }

   @Override
   public void removeObserver(Node node) {
      super.attachNode(node);
   }

   @Override
   public void replaceLock(Node node) {
      super.attachNode(node);
   }

   @Override
   public void blitTinted(int x, int y, int w, int h, int[] pixels, int offset) {
      // Same readback as blitPixels; blitAdditive has the same body too.
      if(this.format == PixelFormat.MODE_2_4 && this.kind == BufferKind.SIZE_2_1) {
         ByteBuffer buffer = this.renderSystem.scratchBuffer;
         buffer.clear();
         IDirect3DTexture.Download(this.handle, 0, x, y, w, h, w * 4, 0, this.renderSystem.uploadFlags);
         buffer.asIntBuffer().get(pixels, offset, w * h);
      } else {
         throw new RuntimeException();
      }
   }

   @Override
   public void blitAdditive(int x, int y, int w, int h, int[] pixels, int offset) {
      if(this.format == PixelFormat.MODE_2_4 && this.kind == BufferKind.SIZE_2_1) {
         ByteBuffer buffer = this.renderSystem.scratchBuffer;
         buffer.clear();
         IDirect3DTexture.Download(this.handle, 0, x, y, w, h, w * 4, 0, this.renderSystem.uploadFlags);
         buffer.asIntBuffer().get(pixels, offset, w * h);
      } else {
         throw new RuntimeException();
      }
   }

   @Override
   public float mapY(float y) {
      return y / (float)this.height;
   }

   @Override
   public boolean isClipped() {
      return true;
   }

   @Override
   public int getStride() {
      return this.width;
   }

   @Override
   public int getPixelCount() {
      return this.width;
   }

   @Override
   public int getWidth() {
      return this.height;
   }

   @Override
   public boolean isSmoothed() {
      return true;
   }

   @Override
   public void resume() {
      this.renderSystem.bindSamplerStateD(this);
   }

   @Override
   public boolean isPremultiplied() {
      return false;
   }

   @Override
   long getNativeHandle() {
      return this.handle;
   }
}
