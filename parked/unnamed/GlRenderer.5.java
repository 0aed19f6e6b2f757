package unnamed;
import jaclib.memory.Stream;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {
   float depthScale;
   String vendor;
   int flags;
   static final int NO_VALUE = -1;
   static final float[] envColor;
   float fogOffset;
   boolean vboSupported;
   int clipTop2;
   int clipY;
   static int[] scratchInts = new int[1000];
   static final int MODE_LINE = 1;
   int renderbufferBytes;
   float ambientScale;
   int alphaTestLevel;
   final SpriteCache camera;
   float depthNear;
   LoadTask activeQuery;
   int clipTop;
   Observers eventDispatcher = new Observers();
   LightState currentObject;
   static final int GL_COMBINE_ALPHA_MODE = 7681;
   int baseSize;
   boolean hasMultisample;
   NodeList2 arrayBuffer;
   int dirtyFlags;
   int activeTexture;
   float alphaScale;
   int texEnvMode;
   static final int GL_MODULATE_MODE = 8448;
   Matrix projectionMatrix;
   boolean isMacOs;
   int maxFragmentUnits;
   static final int GL_ALPHA_FUNC = 260;
   int maxTextureUnits;
   float viewportScaleY;
   int clipRight;
   Transform2 modelViewMatrix;
   Transform2 shadingState;
   int renderMode;
   int clipBottom;
   int clipLeft;
   int viewportX2;
   int viewportY2;
   int lastVertexCount;
   int savedWidth;
   int savedHeight;
   static int DEFAULT_SAMPLES = 4;
   boolean colorWriteEnabled;
   boolean boundDynamic1;
   float[] ambientColor;
   float[] negLightDir;
   float[] lightAmbientArray;
   int lineCount;
   boolean blitSupported;
   float ambientBlue;
   float constantAtten;
   LocModel[] lights;
   int boundCount;
   boolean fogActive;
   float[] ambientColor2;
   int capsFlags;
   final int colorFormat;
   int activeTextureUnit;
   boolean hasVertexProgram;
   int activeTexture2;
   int boundTexture;
   int combineAlpha;
   boolean separateBlend;
   GlTexture[] boundTextures;
   GlTexture4 stencilState;
   ModelSourceBase renderTarget;
   boolean asyncUpload;
   String rendererName;
   boolean hasShaderFlag;
   int glVersion;
   boolean clearPending;
   VertexBuffer colorRenderer;
   boolean lightingEnabled;
   int maxTexSize;
   boolean batching;
   boolean hasFboMultisample;
   static final int NO_TEXTURE = -2;
   boolean hasBlitMultisample;
   Pipeline asyncLoader;
   boolean has3dTexture;
   boolean dynamicLights;
   boolean drawDirty;
   boolean fastFog;
   boolean fogEnabled;
   boolean blendAlpha;
   boolean hasVertexShader;
   boolean hasFragmentProgram;
   boolean hasFragmentShader;
   boolean frameCopyEnabled;
   OpenGL glExtensions;
   Matrix textureMatrix;
   float lineWidthMax;
   float fogDensity2;
   float fogDensity;
   float viewportY;
   float depthFar;

   @Override
   public RenderPart createFromFileC(CachedModel model, boolean flag) {
      RenderPart part = this.createSprite(model.getPixels(false), 0, model.getWidth(), model.getWidth(), model.getHeight(), -2104836368);
      part.setOffsets(model.getOffsetX(), model.getOffsetY(), model.getFullWidth(), model.getFullHeight());
      return part;
   }

   @Override
   public HeightMap createTextureSet(int columns, int rows, int[][] heights, int[][] colors, int scale, int originX, int originY) {
      return new ModelData2(this, originX, originY, columns, rows, heights, colors, scale);
   }

   @Override
   public CacheKey getFrontBuffer() {
      int vendorId = -1;
      // The patterns are tested in this order, so a string containing more than one takes the
      // first match. If none matches, the id stays -1.
      if (this.vendor.indexOf("nvidia") != -1) {
         vendorId = 4318;
      } else if (this.vendor.indexOf("intel") != -1) {
         vendorId = 32902;
      } else if (this.vendor.indexOf("ati") != -1) {
         vendorId = 4098;
      }

      CacheKey key = new CacheKey(vendorId, "OpenGL", this.glVersion, this.rendererName, 0L, false);
      return key;
   }

   @Override
   public HeightMap createTextureSet2(int columns, int rows, int[][] heights, int[][] colors, int scale, int originX, int originY) {
      return new ModelData2(this, originX, originY, columns, rows, heights, colors, scale);
   }

   final void setPendingState(int texEnvMode) {
      // The blend function is reapplied only when the mode actually changes.
      if (this.texEnvMode != texEnvMode) {
         this.texEnvMode = texEnvMode;
         this.applyBlendFunc();
      }
   }

   @Override
   public void pause() {
      OpenGL.glFinish();
   }

   @Override
   public void swapBuffers() {
      OpenGL.glFinish();
   }

   // Returns a bit mask of the missing or unsupported driver features, or 0.
   int detectCapabilities() {
      int problems = 0;
      // 7936 and 7937 are GL_VENDOR and GL_RENDERER. Both are lower-cased, so the substring tests
      // here and in getFrontBuffer must use lower-case patterns.
      this.vendor = OpenGL.glGetString(7936).toLowerCase();
      this.rendererName = OpenGL.glGetString(7937).toLowerCase();
      if (this.vendor.indexOf("microsoft") != -1) {
         problems |= 1;
      }

      if (this.vendor.indexOf("brian paul") != -1 || this.vendor.indexOf("mesa") != -1) {
         problems |= 1;
      }

      String versionString = OpenGL.glGetString(7938);
      // Dots become spaces so that major and minor are the first two tokens.
      String[] versionParts = RegionData.splitString(versionString.replace('.', ' '), ' ', 1247140119);
      if (versionParts.length >= 2) {
         try {
            // A version such as "2.1.2" is packed as major * 10 + minor, here 21, so the check
            // against 12 below means older than 1.2. If parsing fails, glVersion keeps its
            // previous value.
            this.glVersion = HashedRecord.parseDecimal(versionParts[0], (byte)20) * 10 + HashedRecord.parseDecimal(versionParts[1], (byte)20);
         } catch (NumberFormatException e) {
            problems |= 4;
         }
      } else {
         problems |= 4;
      }

      if (this.glVersion < 12) {
         problems |= 2;
      }

      if (!this.glExtensions.p("GL_ARB_multitexture")) {
         problems |= 8;
      }

      if (!this.glExtensions.p("GL_ARB_texture_env_combine")) {
         problems |= 32;
      }

      int[] values = new int[1];
      OpenGL.glGetIntegerv(34018, values, 0);
      this.maxTextureUnits = values[0];
      OpenGL.glGetIntegerv(34929, values, 0);
      this.maxTexSize = values[0];
      OpenGL.glGetIntegerv(34930, values, 0);
      this.maxFragmentUnits = values[0];
      // Each of the three queried limits must be at least 2, or bit 16 is reported.
      if (this.maxTextureUnits < 2 || this.maxTexSize < 2 || this.maxFragmentUnits < 2) {
         problems |= 16;
      }

      this.clearPending = Stream.z();
      this.vboSupported = this.glExtensions.p("GL_ARB_vertex_buffer_object");
      this.hasMultisample = this.glExtensions.p("GL_ARB_multisample");
      this.hasVertexProgram = this.glExtensions.p("GL_ARB_vertex_program");
      this.hasFragmentProgram = this.glExtensions.p("GL_ARB_fragment_program");
      this.hasVertexShader = this.glExtensions.p("GL_ARB_vertex_shader");
      this.hasFragmentShader = this.glExtensions.p("GL_ARB_fragment_shader");
      this.has3dTexture = this.glExtensions.p("GL_EXT_texture3D");
      this.fastFog = this.glExtensions.p("GL_ARB_texture_rectangle");
      this.dynamicLights = this.glExtensions.p("GL_ARB_texture_cube_map");
      this.drawDirty = this.glExtensions.p("GL_ARB_seamless_cube_map");
      this.fogEnabled = this.glExtensions.p("GL_ARB_texture_float");
      this.blendAlpha = this.glExtensions.p("GL_ARB_texture_non_power_of_two");
      this.batching = this.glExtensions.p("GL_EXT_framebuffer_object");
      this.blitSupported = this.glExtensions.p("GL_EXT_framebuffer_blit");
      this.hasFboMultisample = this.glExtensions.p("GL_EXT_framebuffer_multisample");
      this.hasBlitMultisample = this.blitSupported & this.hasFboMultisample;
      this.separateBlend = this.glExtensions.p("GL_EXT_blend_func_separate");
      this.isMacOs = LocRenderer.osName.startsWith("mac");
      // This query writes two floats, so the shared static envColor must hold at least two, and
      // every call overwrites it.
      OpenGL.glGetFloatv(2834, envColor, 0);
      this.fogDensity2 = envColor[0];
      this.lineWidthMax = envColor[1];
      return problems != 0 ? problems : 0;
   }

   @Override
   public final boolean isFinished() {
      if (this.activeQuery != null) {
         // Returns false when there is no active query. If the query finishes here, the camera is
         // refreshed before true is returned.
         if (!this.activeQuery.isDone()) {
            if (!this.asyncLoader.finish(this.activeQuery)) {
               return false;
            }

            this.camera.refresh();
         }

         return true;
      } else {
         return false;
      }
   }

   // Draws a dashed line from (x1, y1) to (x2, y2).
   @Override
   public void drawTiles(int x1, int y1, int x2, int y2, int color, int blendMode, int dashLength, int gapLength, int offset) {
      // A zero-length line would make the length 0 and both direction components NaN below, so it
      // is rejected first.
      if (x1 == x2 && y1 == y2) {
         return;
      }

      this.setBasicState();
      this.setBlendState(blendMode);
      float deltaX = (float) x2 - x1;
      float deltaY = (float) y2 - y1;
      float invLength = (float) (1.0 / Math.sqrt(deltaX * deltaX + deltaY * deltaY));
      float dirX = deltaX * invLength;
      float dirY = deltaY * invLength;
      // The color is ARGB, and each cast keeps the low eight bits of the shifted value.
      OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
      // The period is dashLength + gapLength, so if both are zero this throws ArithmeticException.
      // A negative offset gives a negative phase and a first dash longer than dashLength. With
      // dash 4 and gap 2, offset 7 gives phase 1 and a first dash of 3 from the start. Offset 11
      // gives phase 5, so drawing starts 1 unit in with a full dash.
      int phase = offset % (gapLength + dashLength);
      float dashX = dirX * dashLength;
      float dashY = dirY * dashLength;
      float startX = 0.0F;
      float startY = 0.0F;
      float segmentX = dashX;
      float segmentY = dashY;
      if (phase > dashLength) {
         startX = dirX * (dashLength + gapLength - phase);
         startY = dirY * (dashLength + gapLength - phase);
      } else {
         segmentX = dirX * (dashLength - phase);
         segmentY = dirY * (dashLength - phase);
      }

      // The 0.35 bias moves vertices off the pixel edge into the pixel. The end tests below use
      // the same bias, so the last dash still reaches x2, y2.
      float posX = x1 + 0.35F + startX;
      float posY = y1 + 0.35F + startY;
      float gapX = dirX * gapLength;
      float gapY = dirY * gapLength;

      // The loop ends only through the returns. Each pass clips the dash to the end point on both
      // axes, draws it, then skips one gap.
      while (true) {
         if (x2 > x1) {
            if (posX > x2 + 0.35F) {
               return;
            }

            if (posX + segmentX > x2) {
               segmentX = x2 - posX;
            }
         } else {
            if (posX < x2 + 0.35F) {
               return;
            }

            if (posX + segmentX < x2) {
               segmentX = x2 - posX;
            }
         }

         if (y2 > y1) {
            if (posY > y2 + 0.35F) {
               return;
            }

            if (posY + segmentY > y2) {
               segmentY = y2 - posY;
            }
         } else {
            if (posY < y2 + 0.35F) {
               return;
            }

            if (posY + segmentY < y2) {
               segmentY = y2 - posY;
            }
         }

         // Mode 1 is GL_LINES, and each dash gets its own begin/end pair.
         OpenGL.glBegin(1);
         OpenGL.glVertex2f(posX, posY);
         OpenGL.glVertex2f(posX + segmentX, posY + segmentY);
         OpenGL.glEnd();
         posX += gapX + segmentX;
         posY += gapY + segmentY;
         segmentX = dashX;
         segmentY = dashY;
      }
   }

   @Override
   public final int getFlags() {
      return this.baseSize + this.lineCount + this.renderbufferBytes;
   }

   @Override
   public final int getHeight() {
      return this.baseSize + this.lineCount + this.renderbufferBytes;
   }

   @Override
   public boolean isAnimating() {
      return true;
   }

   @Override
   public boolean isWorking() {
      return true;
   }

   @Override
   public boolean isLocked() {
      return true;
   }

   @Override
   public boolean isRunnable() {
      return this.activeQuery != null && (this.alphaTestLevel <= 1 || this.hasBlitMultisample);
   }

   @Override
   public boolean isRunning() {
      return true;
   }

   @Override
   public boolean isValid() {
      return true;
   }

   @Override
   public boolean isSynced() {
      return this.hasMultisample && (!this.isPaused() || this.hasBlitMultisample);
   }

   @Override
   public boolean isSelected() {
      return true;
   }

   @Override
   public boolean isOpaque() {
      return true;
   }

   @Override
   public boolean isDirty() {
      return true;
   }

   @Override
   public boolean isOpen() {
      return this.hasMultisample && (!this.isPaused() || this.hasBlitMultisample);
   }

   static int toGlFormat(PixelFormat format) {
      // The group field is scaled by a fixed factor before matching, and a product outside 1..6
      // throws. Cases 1 to 6 map to GL_LUMINANCE, GL_RGBA, GL_LUMINANCE_ALPHA, GL_RGB,
      // GL_DEPTH_COMPONENT and GL_ALPHA.
      switch(format.group * -30689789) {
      case 1:
         return 6409;
      case 2:
         return 6408;
      case 3:
         return 6410;
      case 4:
         return 6407;
      case 5:
         return 6402;
      case 6:
         return 6406;
      default:
         throw new IllegalStateException();
      }
   }

   @Override
   public final void setMatrix(Transform2 transform) {
      // The projection matrix is loaded from the transform as given, and the texture matrix from
      // its inverse. Both are loaded before applyMatrices runs.
      this.modelViewMatrix.copyFrom(transform);
      this.projectionMatrix.load(this.modelViewMatrix);
      this.shadingState.copyFrom(transform);
      this.shadingState.invert();
      this.textureMatrix.load(this.shadingState);
      this.applyMatrices();
      // In render mode 1 the model view is not reloaded.
      if(this.renderMode != 1) {
         this.reloadModelView();
      }

   }

   @Override
   public boolean isFrozen() {
      return true;
   }

   @Override
   public boolean isAntiAliased() {
      return true;
   }

   @Override
   public boolean isSmooth() {
      return true;
   }

   @Override
   public boolean isHidden() {
      return true;
   }

   @Override
   public boolean isInverted() {
      return false;
   }

   @Override
   public boolean isReadyE() {
      return this.currentObject != null && this.currentObject.isActive();
   }

   @Override
   public boolean isInitialized() {
      return true;
   }

   @Override
   public String getName() {
      // Fields follow in a fixed order joined by ':', with booleans written as 1 or 0 and no
      // separator after the last.
      String caps = "Caps: 2:";
      String separator = ":";
      caps = caps + this.alphaTestLevel + separator;
      caps = caps + this.colorFormat + separator;
      caps = caps + this.maxTextureUnits + separator;
      caps = caps + this.maxTexSize + separator;
      caps = caps + this.maxFragmentUnits + separator;
      caps = caps + this.fogDensity2 + separator;
      caps = caps + this.lineWidthMax + separator;
      caps = caps + (this.clearPending?1:0) + separator;
      caps = caps + (this.hasShaderFlag?1:0) + separator;
      caps = caps + (this.isMacOs?1:0) + separator;
      caps = caps + (this.vboSupported?1:0) + separator;
      caps = caps + (this.asyncUpload?1:0) + separator;
      caps = caps + (this.hasMultisample?1:0) + separator;
      caps = caps + (this.hasVertexProgram?1:0) + separator;
      caps = caps + (this.hasFragmentProgram?1:0) + separator;
      caps = caps + (this.hasVertexShader?1:0) + separator;
      caps = caps + (this.hasFragmentShader?1:0) + separator;
      caps = caps + (this.has3dTexture?1:0) + separator;
      caps = caps + (this.fastFog?1:0) + separator;
      caps = caps + (this.dynamicLights?1:0) + separator;
      caps = caps + (this.drawDirty?1:0) + separator;
      caps = caps + (this.blendAlpha?1:0) + separator;
      caps = caps + (this.batching?1:0) + separator;
      caps = caps + (this.blitSupported?1:0) + separator;
      caps = caps + (this.hasFboMultisample?1:0) + separator;
      caps = caps + (this.fogEnabled?1:0) + separator;
      caps = caps + (this.frameCopyEnabled?1:0) + separator;
      caps = caps + (this.separateBlend?1:0);
      return caps;
   }

   final void resetRenderMode() {
      if(this.renderMode != 0) {
         this.renderMode = 0;
         this.applyViewport();
         this.updateDepthRange();
         // Clears the low four bits of dirtyFlags. This happens only on an actual mode change.
         this.dirtyFlags &= -16;
      }

   }

   @Override
   public void setOrigin(float depthNear, float depthFar) {
      this.depthNear = depthNear;
      this.depthFar = depthFar;
      this.updateDepthRange();
   }

   @Override
   public int[] getRow(int x, int y, int width, int height) {
      if(this.currentTarget != null) {
         int[] pixels = new int[width * height];
         int targetHeight = this.currentTarget.getHeight();

         for(int row = 0; row < height; ++row) {
            // GL rows count up from the bottom, so row r of the result is read from targetHeight -
            // y - r - 1. With height 600 and y 0, row 0 comes from GL row 599. The result is
            // top-down, width ints per row, and null when there is no target.
            OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, this.colorFormat, pixels, row * width);
         }

         return pixels;
      } else {
         return null;
      }
   }

   @Override
   public int[] readPixelsRowAlt(int x, int y, int width, int height) {
      if(this.currentTarget != null) {
         int[] pixels = new int[width * height];
         int targetHeight = this.currentTarget.getHeight();

         for(int row = 0; row < height; ++row) {
            // Same bottom-up row mapping as in getRow.
            OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, this.colorFormat, pixels, row * width);
         }

         return pixels;
      } else {
         return null;
      }
   }

   final void resetState2() {
      // A value of 1 marks this full reset as already applied. Repeated calls issue no state
      // changes until something else alters dirtyFlags.
      if(this.dirtyFlags != 1) {
         this.switchToModelView();
         this.setLightingEnabled(false);
         this.setColorWrite(false);
         this.setDepthTest3(false);
         this.setDepthTest2(false);
         this.bindTexture((GlTexture)null);
         this.setTextureSlotDefault(-2);
         this.setTextureCombine(1);
         this.setAlphaRef((byte)0);
         this.dirtyFlags = 1;
      }
   }

   // Copies the front buffer into the back buffer.
   @Override
   public void submit() {
      if (this.frameCopyEnabled && this.currentTarget != null) {
         // The clip and viewport must be read before the resets below overwrite them; they are
         // restored at the end.
         int left = this.clipLeft;
         int right = this.clipRight;
         int top = this.clipTop2;
         int bottom = this.clipBottom;
         this.resetClipBounds();
         int viewX = this.lastVertexCount;
         int viewY = this.clipTop;
         int viewWidth = this.savedWidth;
         int viewHeight = this.savedHeight;
         this.resetViewportBounds();
         // 1028 is GL_FRONT and 1029 is GL_BACK. Both buffers are set back to the back buffer
         // after the copy.
         OpenGL.glReadBuffer(1028);
         OpenGL.glDrawBuffer(1029);
         this.disableScissor();
         this.setLightingEnabled(false);
         this.setColorWrite(false);
         this.setDepthTest3(false);
         this.setDepthTest2(false);
         this.bindTexture((GlTexture)null);
         this.setTextureSlotDefault(-2);
         this.setTextureCombine(1);
         this.setBlendState(0);
         OpenGL.glMatrixMode(5889);
         OpenGL.glLoadIdentity();
         // A unit ortho with raster position 0,0 places the copy at the bottom-left corner,
         // matching the 0,0 source.
         OpenGL.glOrtho(0.0, 1.0, 0.0, 1.0, -1.0, 1.0);
         OpenGL.glMatrixMode(5888);
         OpenGL.glLoadIdentity();
         OpenGL.glRasterPos2i(0, 0);
         OpenGL.glCopyPixels(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), 6144);
         OpenGL.glFlush();
         OpenGL.glReadBuffer(1029);
         OpenGL.glDrawBuffer(1029);
         this.setClipBounds(left, top, right, bottom);
         this.setViewportBounds(viewX, viewY, viewWidth, viewHeight);
      } else {
         return;
      }
   }

   // Copies the front buffer into the back buffer.
   @Override
   public void present() {
      if (this.frameCopyEnabled && this.currentTarget != null) {
         // The clip and viewport must be read before the resets below overwrite them; they are
         // restored at the end.
         int left = this.clipLeft;
         int right = this.clipRight;
         int top = this.clipTop2;
         int bottom = this.clipBottom;
         this.resetClipBounds();
         int viewX = this.lastVertexCount;
         int viewY = this.clipTop;
         int viewWidth = this.savedWidth;
         int viewHeight = this.savedHeight;
         this.resetViewportBounds();
         // 1028 is GL_FRONT and 1029 is GL_BACK. Both buffers are set back to the back buffer
         // after the copy.
         OpenGL.glReadBuffer(1028);
         OpenGL.glDrawBuffer(1029);
         this.disableScissor();
         this.setLightingEnabled(false);
         this.setColorWrite(false);
         this.setDepthTest3(false);
         this.setDepthTest2(false);
         this.bindTexture((GlTexture)null);
         this.setTextureSlotDefault(-2);
         this.setTextureCombine(1);
         this.setBlendState(0);
         OpenGL.glMatrixMode(5889);
         OpenGL.glLoadIdentity();
         // A unit ortho with raster position 0,0 places the copy at the bottom-left corner,
         // matching the 0,0 source.
         OpenGL.glOrtho(0.0, 1.0, 0.0, 1.0, -1.0, 1.0);
         OpenGL.glMatrixMode(5888);
         OpenGL.glLoadIdentity();
         OpenGL.glRasterPos2i(0, 0);
         OpenGL.glCopyPixels(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), 6144);
         OpenGL.glFlush();
         OpenGL.glReadBuffer(1029);
         OpenGL.glDrawBuffer(1029);
         this.setClipBounds(left, top, right, bottom);
         this.setViewportBounds(viewX, viewY, viewWidth, viewHeight);
      } else {
         return;
      }
   }

   final void setViewport(int viewportX2, int viewportY2) {
      this.viewportX2 = viewportX2;
      this.viewportY2 = viewportY2;
      // The scissor is recomputed after the viewport because it adds the new viewport offsets.
      this.applyViewport();
      this.applyScissor();
   }

   final void applyScissor() {
      if (this.currentTarget != null && this.clipLeft < this.clipRight && this.clipTop2 < this.clipBottom) {
         // Clip bounds run top-down and the scissor runs bottom-up. With height 600, clipTop2 100
         // and clipBottom 300, the box starts at y 300 with height 200. An empty clip or a missing
         // target gives a zero box, which passes nothing.
         OpenGL.glScissor(this.viewportX2 + this.clipLeft, this.viewportY2 + this.currentTarget.getHeight() - this.clipBottom, this.clipRight - this.clipLeft, this.clipBottom - this.clipTop2);
      } else {
         OpenGL.glScissor(0, 0, 0, 0);
      }
   }

   @Override
   public void clearFrame() {
      // Requires a current target; the viewport is reset to cover the whole target.
      this.lastVertexCount = 0;
      this.clipTop = 0;
      this.savedWidth = this.currentTarget.getWidth();
      this.savedHeight = this.currentTarget.getHeight();
      this.applyViewport();
   }

   @Override
   public void strokeQuad(int x1, int y1, int x2, int y2, int color, int lineWidth, int blendMode) {
      OpenGL.glLineWidth((float)lineWidth);
      this.drawLine(x1, y1, x2, y2, color, blendMode);
      // Restores the default width so later lines do not inherit this one.
      OpenGL.glLineWidth(1.0F);
   }

   @Override
   public void fillRectSolid(int lastVertexCount, int clipTop, int savedWidth, int savedHeight) {
      this.lastVertexCount = lastVertexCount;
      this.clipTop = clipTop;
      this.savedWidth = savedWidth;
      this.savedHeight = savedHeight;
      this.applyViewport();
   }

   final void setTexEnv(int index, int rgbSource, int alphaSource) {
      // 8960 is GL_TEXTURE_ENV. 34176 + index and 34192 + index select the RGB and alpha source of
      // combiner argument index.
      OpenGL.glTexEnvi(8960, 34176 + index, rgbSource);
      OpenGL.glTexEnvi(8960, 34192 + index, alphaSource);
   }

   @Override
   public void scaleTo(float depthNear, float depthFar) {
      this.depthNear = depthNear;
      this.depthFar = depthFar;
      this.updateDepthRange();
   }

   @Override
   public void scaleBy(float depthNear, float depthFar) {
      this.depthNear = depthNear;
      this.depthFar = depthFar;
      this.updateDepthRange();
   }

   @Override
   public final void flushWrite() {
      if(this.currentTarget == null) {
         return;
      } else {
         // The clip is reset to the full target and scissor testing (3089) is turned off. With no
         // target, nothing changes.
         this.clipLeft = 0;
         this.clipTop2 = 0;
         this.clipRight = this.currentTarget.getWidth();
         this.clipBottom = this.currentTarget.getHeight();
         OpenGL.glDisable(3089);
      }
   }

   @Override
   public final void flushRead() {
      if(this.currentTarget == null) {
         return;
      } else {
         // The clip is reset to the full target and scissor testing (3089) is turned off. With no
         // target, nothing changes.
         this.clipLeft = 0;
         this.clipTop2 = 0;
         this.clipRight = this.currentTarget.getWidth();
         this.clipBottom = this.currentTarget.getHeight();
         OpenGL.glDisable(3089);
      }
   }

   @Override
   public final void fillArray(int[] bounds) {
      bounds[0] = this.clipLeft;
      bounds[1] = this.clipTop2;
      bounds[2] = this.clipRight;
      bounds[3] = this.clipBottom;
   }

   @Override
   public final void fillPalette(int[] bounds) {
      bounds[0] = this.clipLeft;
      bounds[1] = this.clipTop2;
      bounds[2] = this.clipRight;
      bounds[3] = this.clipBottom;
   }

   @Override
   public final void loadPalette(int[] bounds) {
      bounds[0] = this.clipLeft;
      bounds[1] = this.clipTop2;
      bounds[2] = this.clipRight;
      bounds[3] = this.clipBottom;
   }

   @Override
   public void setPosition(int mask, int color) {
      int clearBits = 0;
      if((mask & 1) != 0) {
         // Each channel is masked in place and divided by its own mask, which yields 0..1 without
         // shifting. For 0x80FF0000, red is 1.0 and alpha is 128/255.
         OpenGL.glClearColor((float)(color & 16711680) / 1.671168E7F, (float)(color & '\uff00') / 65280.0F, (float)(color & 255) / 255.0F, (float)(color >>> 24) / 255.0F);
         clearBits = 16384;
      }

      if((mask & 2) != 0) {
         this.setDepthTest2(true);
         clearBits |= 256;
      }

      if((mask & 4) != 0) {
         clearBits |= 1024;
      }

      // Bits 1, 2 and 4 of mask select the color, depth and stencil buffers; a mask of 0 clears
      // nothing.
      OpenGL.glClear(clearBits);
   }

   @Override
   public RenderPart createFromFile(CachedModel model, boolean flag) {
      RenderPart part = this.createSprite(model.getPixels(false), 0, model.getWidth(), model.getWidth(), model.getHeight(), -2131680348);
      part.setOffsets(model.getOffsetX(), model.getOffsetY(), model.getFullWidth(), model.getFullHeight());
      return part;
   }

   @Override
   public void fillPolygon(int x, int y, int width, int height, int color, int blendMode) {
      float left = x + 0.35F;
      float top = y + 0.35F;
      // The outline spans width by height pixels. With x 10 and width 5, the edges sit at 10.35
      // and 14.35.
      float right = left + width - 1.0F;
      float bottom = top + height - 1.0F;
      this.setBasicState();
      this.setBlendState(blendMode);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      // Multisampling (32925) is switched off only for the outline and switched back on
      // afterwards.
      if(this.hasMultisample) {
         OpenGL.glDisable(32925);
      }

      OpenGL.glBegin(2);
      OpenGL.glVertex2f(left, top);
      OpenGL.glVertex2f(left, bottom);
      OpenGL.glVertex2f(right, bottom);
      OpenGL.glVertex2f(right, top);
      OpenGL.glEnd();
      if(this.hasMultisample) {
         OpenGL.glEnable(32925);
      }

   }

   @Override
   public void drawBezier(int x, int y, int width, int height, int color, int blendMode) {
      float left = x + 0.35F;
      float top = y + 0.35F;
      // The outline spans width by height pixels. With x 10 and width 5, the edges sit at 10.35
      // and 14.35.
      float right = left + width - 1.0F;
      float bottom = top + height - 1.0F;
      this.setBasicState();
      this.setBlendState(blendMode);
      OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
      // Multisampling (32925) is switched off only for the outline and switched back on
      // afterwards.
      if(this.hasMultisample) {
         OpenGL.glDisable(32925);
      }

      OpenGL.glBegin(2);
      OpenGL.glVertex2f(left, top);
      OpenGL.glVertex2f(left, bottom);
      OpenGL.glVertex2f(right, bottom);
      OpenGL.glVertex2f(right, top);
      OpenGL.glEnd();
      if(this.hasMultisample) {
         OpenGL.glEnable(32925);
      }

   }
}
