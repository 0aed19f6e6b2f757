package unnamed;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {

   float nearClip;
   int fogColor;
   static final int UNSET = -1;
   static final float[] envColor = new float[4];
   boolean active;
   float fogOffset;
   static final int GL_SUBTRACT = 34023;
   static final int GL_DOT3_RGBA = 34479;
   int fogDepth;
   boolean vboSupported;
   int clipTop;
   int envSphereZ;
   static int[] deleteNames = new int[1000];
   int renderbufferBytes;
   float ambientScale;
   final SpriteCache cache;
   float depthNear;
   long lastGcTime;
   int viewportY;
   Observers eventDispatcher = new Observers();
   int sizeShift;
   int currentCycle;
   boolean pending;
   int bufferBytes;
   NodeList2 displayListDeleteQueue;
   NodeList2 bufferDeleteQueue;
   NodeList2 textureDeleteQueue;
   NodeList2 framebufferDeleteQueue;
   NodeList2 renderbufferDeleteQueue;
   NodeList2 programDeleteQueue;
   NodeList2 shaderDeleteQueue;
   Transform2 sharedOutput;
   int dirtyFlags;
   int blendMode;
   int stateIndex;
   float ambientGreen;
   boolean depthTestEnabled;
   byte alphaRef;
   boolean alphaTestEnabled;
   static final int GL_MODULATE = 8448;
   float linearAtten;
   Matrix cameraMatrix;
   boolean isMacOs;
   Matrix frustumMatrix;
   int sizePow2;
   static final int GL_ADD = 260;
   float depthScale;
   int clipRight;
   Transform2 modelViewMatrix;
   NodeList2 pendingQueue;
   float farClip;
   Transform2 inverseModelView;
   int renderMode;
   boolean depthWrite;
   Matrix projectionMatrix;
   int clipBottom;
   int clipLeft;
   int viewportX;
   int viewportWidth;
   int viewportHeight;
   boolean lightingDisabled;
   float[] lightDirection;
   float[] negLightDirection;
   float[] normalizedLightDirection;
   int textureBytes;
   int lightColor;
   float ambientRed;
   boolean ready;
   float ambientBlue;
   float constantAtten;
   AttributeSet[] lights;
   int lightCount;
   int envSphereX;
   boolean programActive;
   float[] negNormalizedLightDirection;
   float[][] frustumPlanes;
   int fogEndOffset;
   float fogStart;
   boolean slotOpen;
   int slotIndex;
   EntityInfo slotEntity;
   MappedIndexBuffer mappedBuffer;
   int stateCounter;
   boolean depthTest;
   ModelSourceBase currentMaterial;
   boolean asyncUpload;
   boolean fogEnabled;
   boolean batching;
   static final int NO_TEXTURE = -2;
   Pipeline pipeline;
   ShadowSet bufferBinding;
   boolean dynamicLights;
   boolean released;
   float fogEnd;
   Matrix inverseCameraMatrix;
   float pointSizeMax;
   float pointSizeMin;
   float fogDepthScale;
   float depthOffset;
   float depthFar;
   Matrix orthoMatrix;

   // Recomputes the six frustum planes from the camera and projection matrices.
   final void syncTextureMatrices() {
      this.frustumMatrix.copyFrom(this.cameraMatrix);
      this.frustumMatrix.multiply(this.projectionMatrix);
      this.frustumMatrix.extractLeftPlane(this.frustumPlanes[0]);
      this.frustumMatrix.extractRightPlane(this.frustumPlanes[1]);
      this.frustumMatrix.extractBottomPlane(this.frustumPlanes[2]);
      this.frustumMatrix.extractTopPlane(this.frustumPlanes[3]);
      this.frustumMatrix.extractNearPlane(this.frustumPlanes[4]);
      this.frustumMatrix.extractFarPlane(this.frustumPlanes[5]);
   }

   @Override
   public void drawVLine(int x1, int y1, int x2, int y2, int argb, int blendMode) {
      this.setBasicState();
      this.setBlendState(blendMode);
      float dx = (float)x2 - (float)x1;
      float dy = (float)y2 - (float)y1;
      float nx;
      // A zero-length line skips normalisation. The end vertex is then pushed one unit in x.
      if(dx == 0.0F && dy == 0.0F) {
         nx = 1.0F;
      } else {
         // The end vertex is extended one unit along the normalised direction.
         float inv = (float)(1.0D / Math.sqrt((double)(dx * dx + dy * dy)));
         dx *= inv;
         dy *= inv;
         nx = dx;
      }

      // The ARGB int is sent as R, G, B, A bytes. 0x80FF0000 is red at alpha 0x80.
      OpenGL.glColor4ub((byte)(argb >> 16), (byte)(argb >> 8), (byte)argb, (byte)(argb >> 24));
      OpenGL.glBegin(1);
      OpenGL.glVertex2f((float)x1 + 0.35F, (float)y1 + 0.35F);
      OpenGL.glVertex2f((float)x2 + nx + 0.35F, (float)y2 + dy + 0.35F);
      OpenGL.glEnd();
   }

   @Override
   public Frame3 createTexture(TextureSource data, int format, int type, int filterMode, int origin) {
      return new TextureUnit(this, data, format, filterMode, origin, type);
   }

   // Deletes all GL objects queued for release and triggers a GC when memory use is high.
   @Override
   public final synchronized void setMode(int cycle) {
      // One index is shared by every queue. It is reset to 0 after each flush, so the next object
      // type starts at the front of deleteNames.
      int index = 0;
      // Clearing the sign bit keeps currentCycle non-negative. For example, -1 becomes
      // Integer.MAX_VALUE.
      int maskedCycle = cycle & Integer.MAX_VALUE;

      while(!this.bufferDeleteQueue.isEmpty(706169251)) {
         ThreadController record = (ThreadController)this.bufferDeleteQueue.removeFirst(-2146500499);
         deleteNames[index++] = (int)(record.id * 4432330070392365189L);
         this.bufferBytes -= record.size * 1847169885;
         // deleteNames holds 1000 names. The batch is flushed when full, so the index never passes
         // the array end.
         if(index == 1000) {
            OpenGL.glDeleteBuffersARB(index, deleteNames, 0);
            index = 0;
         }
      }

      // Flushes the partial batch before the array is reused for the next object type.
      if(index > 0) {
         OpenGL.glDeleteBuffersARB(index, deleteNames, 0);
         index = 0;
      }

      while(!this.textureDeleteQueue.isEmpty(2040131938)) {
         ThreadController textureIds = (ThreadController)this.textureDeleteQueue.removeFirst(-2127412903);
         deleteNames[index++] = (int)(textureIds.id * 4432330070392365189L);
         this.textureBytes -= textureIds.size * 1847169885;
         if(index == 1000) {
            OpenGL.glDeleteTextures(index, deleteNames, 0);
            index = 0;
         }
      }

      if(index > 0) {
         OpenGL.glDeleteTextures(index, deleteNames, 0);
         index = 0;
      }

      while(!this.framebufferDeleteQueue.isEmpty(-1982321689)) {
         ThreadController fboIds = (ThreadController)this.framebufferDeleteQueue.removeFirst(-2018026079);
         deleteNames[index++] = fboIds.size * 1847169885;
         if(index == 1000) {
            OpenGL.glDeleteFramebuffersEXT(index, deleteNames, 0);
            index = 0;
         }
      }

      if(index > 0) {
         OpenGL.glDeleteFramebuffersEXT(index, deleteNames, 0);
         index = 0;
      }

      while(!this.renderbufferDeleteQueue.isEmpty(-783879672)) {
         ThreadController rboIds = (ThreadController)this.renderbufferDeleteQueue.removeFirst(-1991196611);
         deleteNames[index++] = (int)(rboIds.id * 4432330070392365189L);
         this.renderbufferBytes -= rboIds.size * 1847169885;
         if(index == 1000) {
            OpenGL.glDeleteRenderbuffersEXT(index, deleteNames, 0);
            index = 0;
         }
      }

      if(index > 0) {
         OpenGL.glDeleteRenderbuffersEXT(index, deleteNames, 0);
         index = 0;
      }

      // Display lists are deleted one record at a time as a range: the first name plus a count.
      while(!this.displayListDeleteQueue.isEmpty(-707890045)) {
         ThreadController linkableIds = (ThreadController)this.displayListDeleteQueue.removeFirst(-2057789496);
         OpenGL.glDeleteLists((int)(linkableIds.id * 4432330070392365189L), linkableIds.size * 1847169885);
      }

      while(!this.programDeleteQueue.isEmpty(1394460890)) {
         OpenGL.glDeleteProgramARB((int)(this.programDeleteQueue.removeFirst(-2069102167).id * 4432330070392365189L));
      }

      while(!this.shaderDeleteQueue.isEmpty(1320004417)) {
         OpenGL.glDeleteShader((int)(this.shaderDeleteQueue.removeFirst(-1952243175).id * 4432330070392365189L));
      }

      while(!this.displayListDeleteQueue.isEmpty(820315940)) {
         ThreadController linkableIds = (ThreadController)this.displayListDeleteQueue.removeFirst(-2070043518);
         OpenGL.glDeleteLists((int)(linkableIds.id * 4432330070392365189L), linkableIds.size * 1847169885);
      }

      this.cache.flush();
      // Memory use above 100663296 (96 × 1024 × 1024) requests a GC, at most once every 60000 ms.
      if(this.getMemoryUsage() > 100663296 && Clock.millis(-1046126367) > this.lastGcTime + 60000L) {
         System.gc();
         this.lastGcTime = Clock.millis(563179739);
      }

      // Set only after every queue has been drained.
      this.currentCycle = maskedCycle;
   }

   final void pushMatrixWith(Matrix matrix) {
      // Each push here must be matched by a pop from the caller.
      OpenGL.glPushMatrix();
      OpenGL.glMultMatrixf(matrix.values, 0);
   }

   @Override
   public HeightMap createSprite(int srcWidth, int srcHeight, int[][] srcPixels, int[][] srcTransparency, int cropW, int cropH, int surfaceId) {
      return new ModelData2(this, cropH, surfaceId, srcWidth, srcHeight, srcPixels, srcTransparency, cropW);
   }

   @Override
   void drawSpan(int x, int y, int radius, int color, int blendMode) {
      // A negative radius is used as its magnitude.
      if(radius < 0) {
         radius = -radius;
      }

      // Skipped when the bounding square lies entirely outside the clip rectangle. The edges are
      // inclusive.
      if(x + radius >= this.clipLeft && x - radius <= this.clipRight && y + radius >= this.clipTop && y - radius <= this.clipBottom) {
         this.setBasicState();
         this.setBlendState(blendMode);
         OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
         float cx = (float)x + 0.35F;
         float cy = (float)y + 0.35F;
         int diameter = radius << 1;
         // Three paths by diameter. Below pointSizeMin a small 2×2 square is drawn. Up to
         // pointSizeMax one point of that size is drawn. Anything larger becomes a fan.
         if((float)diameter < this.pointSizeMin) {
            OpenGL.glBegin(7);
            OpenGL.glVertex2f(cx + 1.0F, cy + 1.0F);
            OpenGL.glVertex2f(cx + 1.0F, cy - 1.0F);
            OpenGL.glVertex2f(cx - 1.0F, cy - 1.0F);
            OpenGL.glVertex2f(cx - 1.0F, cy + 1.0F);
            OpenGL.glEnd();
         } else if((float)diameter <= this.pointSizeMax) {
            // Enabled only for this point and disabled right after, so later points are not
            // affected.
            OpenGL.glEnable(2832);
            OpenGL.glPointSize((float)diameter);
            OpenGL.glBegin(0);
            OpenGL.glVertex2f(cx, cy);
            OpenGL.glEnd();
            OpenGL.glDisable(2832);
         } else {
            OpenGL.glBegin(6);
            OpenGL.glVertex2f(cx, cy);
            // Segment count is 262144 / (6 × radius), clamped to 64..512. Radius 100 gives 436,
            // and radius 1000 gives 43, raised to 64.
            int segments = 262144 / (radius * 6);
            if(segments <= 64) {
               segments = 64;
            } else if(segments > 512) {
               segments = 512;
            }

            int step = RecordCache.stepFor(segments, -1027879051);
            // The fan opens and closes on the same rim point at table index 0. The loop fills
            // indices from 16384 - step down to step.
            OpenGL.glVertex2f(cx + (float)radius, cy);

            for(int i = 16384 - step; i > 0; i -= step) {
               OpenGL.glVertex2f(cx + SinCos.cos[i] * (float)radius, cy + SinCos.sin[i] * (float)radius);
            }

            OpenGL.glVertex2f(cx + (float)radius, cy);
            OpenGL.glEnd();
         }

      }
   }

   @Override
   public Transform2 getCameraMatrix2() {
      // Returns the shared field itself. getCameraMatrix and getProjection return fresh copies.
      return this.sharedOutput;
   }

   @Override
   public void setFont(RenderListener listener) {
      this.eventDispatcher.add(this, listener);
   }

   @Override
   public void setSlot(int slotIndex, EntityInfo slotEntity) {
      this.slotIndex = slotIndex;
      this.slotEntity = slotEntity;
      this.slotOpen = true;
   }

   @Override
   public void getSlot(int slotIndex, EntityInfo slotEntity) {
      // Only valid between setSlot and releaseSlot. Otherwise it throws.
      if(!this.slotOpen) {
         throw new RuntimeException("");
      } else {
         this.slotIndex = slotIndex;
         this.slotEntity = slotEntity;
         if(this.programActive) {
            this.bufferBinding.program.updateView();
            this.bufferBinding.program.updateSlot();
         }

      }
   }

   @Override
   public Transform2 getProjection() {
      return new Transform2(this.modelViewMatrix);
   }

   @Override
   public void reset() {
      this.viewportX = 0;
      this.viewportY = 0;
      this.viewportWidth = this.surface.getWidth();
      this.viewportHeight = this.surface.getHeight();
      this.applyViewport();
   }

   @Override
   public void drawPoint(int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
      this.viewportX = viewportX;
      this.viewportY = viewportY;
      this.viewportWidth = viewportWidth;
      this.viewportHeight = viewportHeight;
      this.applyViewport();
   }

   /**
    * Records go to the texture queue, and setMode later subtracts their size from textureBytes.
    * Both methods are synchronized on this renderer, so adding and draining do not interleave.
    */
   final synchronized void enqueueDelete(int id, int size) {
      ThreadController deleteRecord = new ThreadController(size);
      deleteRecord.id = (long)id * 5064981122174949453L;
      this.textureDeleteQueue.addLast(deleteRecord, -1897521357);
   }

   @Override
   public final void fillBuffer(int[] buffer) {
      // buffer needs at least four slots, filled as left, top, right, bottom.
      buffer[0] = this.clipLeft;
      buffer[1] = this.clipTop;
      buffer[2] = this.clipRight;
      buffer[3] = this.clipBottom;
   }

   @Override
   public final void resetState() {
      if(this.surface != null) {
         this.clipLeft = 0;
         this.clipTop = 0;
         this.clipRight = this.surface.getWidth();
         this.clipBottom = this.surface.getHeight();
         OpenGL.glDisable(3089);
      }
   }

   @Override
   public final void drawRect(int clipLeft, int clipTop, int clipRight, int clipBottom) {
      if(this.surface != null) {
         if(clipLeft < 0) {
            clipLeft = 0;
         }

         if(clipRight > this.surface.getWidth()) {
            clipRight = this.surface.getWidth();
         }

         if(clipTop < 0) {
            clipTop = 0;
         }

         if(clipBottom > this.surface.getHeight()) {
            clipBottom = this.surface.getHeight();
         }

         this.clipLeft = clipLeft;
         this.clipTop = clipTop;
         this.clipRight = clipRight;
         this.clipBottom = clipBottom;
         // applyScissor reads the clip fields, so they are stored first.
         OpenGL.glEnable(3089);
         this.applyScissor();
      }
   }

   @Override
   public final void setScissor(int x, int y, int width, int height) {
      if(this.clipLeft < x) {
         this.clipLeft = x;
      }

      if(this.clipRight > width) {
         this.clipRight = width;
      }

      if(this.clipTop < y) {
         this.clipTop = y;
      }

      if(this.clipBottom > height) {
         this.clipBottom = height;
      }

      OpenGL.glEnable(3089);
      this.applyScissor();
   }

   final void setDepthTest(boolean enabled) {
      if(enabled != this.depthTest) {
         this.depthTest = enabled;
         this.applyDepthMask();
         // Clears the low four bits of dirtyFlags (-16 is ~15).
         this.dirtyFlags &= -16;
      }

   }

   static int glFormatOf(PixelFormat format) {
      switch(format.id * -30689789) {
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
         // Any id outside 1..6 throws.
         throw new IllegalStateException();
      }
   }

   final void updateDepthRange() {
      // Only mode 2 uses the configured depth range. Every other mode uses 0..1.
      if(this.renderMode == 2) {
         OpenGL.glDepthRange(this.depthNear, this.depthFar);
      } else {
         OpenGL.glDepthRange(0.0F, 1.0F);
      }

   }

   @Override
   public void destroy() {
      OpenGL.glFinish();
   }

   final void pushModelView() {
      OpenGL.glPushMatrix();
   }

   final void pushMatrixCopy(Matrix matrix) {
      OpenGL.glPushMatrix();
      OpenGL.glMultMatrixf(matrix.values, 0);
   }

   final void loadMatrix(Matrix matrix) {
      OpenGL.glLoadMatrixf(matrix.values, 0);
   }

   @Override
   public int combineFlags(int first, int second) {
      return first | second;
   }

   @Override
   public final void setCamera(Transform2 transform) {
      this.modelViewMatrix.copyFrom(transform);
      this.cameraMatrix.setFromTransform(this.modelViewMatrix);
      this.inverseModelView.copyFrom(transform);
      this.inverseModelView.invert();
      this.inverseCameraMatrix.setFromTransform(this.inverseModelView);
      this.applyMatrices();
      // Mode 1 keeps its own matrices, so the model-view is reloaded only in the other modes.
      if(this.renderMode != 1) {
         this.reloadModelView();
      }

   }

   @Override
   public Transform2 getCameraMatrix() {
      return new Transform2(this.modelViewMatrix);
   }

   final void reloadModelView() {
      OpenGL.glLoadIdentity();
      OpenGL.glMultMatrixf(this.cameraMatrix.values, 0);
      if(this.programActive) {
         this.bufferBinding.program.updateView();
      }

      // Light positions are sent after the camera matrix is loaded, because OpenGL transforms a
      // light position by the model-view matrix current when it is set.
      this.applyLightPositions();
      this.setupLights();
   }

   @Override
   public final void setPalette(Matrix projection) {
      this.projectionMatrix.copyFrom(projection);
      this.applyMatrices();
      this.syncMatrices();
   }

   @Override
   public final Matrix getStencil() {
      return new Matrix(this.projectionMatrix);
   }

   @Override
   public void setDepthWriteEnabled(boolean depthWrite) {
      this.depthWrite = depthWrite;
      this.applyDepthMask();
   }

   void updateFogState() {
      // Fog is on only when enabled and fogDepth is non-negative.
      if(this.fogEnabled && this.fogDepth >= 0) {
         OpenGL.glEnable(2912);
      } else {
         OpenGL.glDisable(2912);
      }

   }

   final void enter3DMode() {
      if(this.renderMode != 2) {
         this.renderMode = 2;
         this.loadProjection(this.projectionMatrix.values);
         this.reloadModelView();
         this.applyViewport();
         this.updateDepthRange();
         // Clears the low three bits of dirtyFlags (-8 is ~7).
         this.dirtyFlags &= -8;
      }

   }

   final void syncMatrices() {
      this.farClip = this.projectionMatrix.getFarPlane();
      this.nearClip = this.projectionMatrix.getNearPlane();
      // applyFog reads farClip and nearClip, so it must run after both are taken from the new
      // projection.
      this.applyFog();
      if(this.renderMode == 2) {
         this.loadProjection(this.projectionMatrix.values);
      } else if(this.renderMode == 1) {
         this.loadProjection(this.orthoMatrix.values);
      }

   }

   @Override
   public void releaseSlot() {
      this.slotOpen = false;
   }

   // Loads the given matrix as projection with the Y axis flipped.
   final void loadProjection(float[] matrix) {
      float[] flipped = new float[16];
      System.arraycopy(matrix, 0, flipped, 0, 16);
      // Indices 1, 5, 9 and 13 form the second row of a column-major matrix, so negating them
      // flips output Y. The copy leaves the caller's array unchanged.
      flipped[1] = -flipped[1];
      flipped[5] = -flipped[5];
      flipped[9] = -flipped[9];
      flipped[13] = -flipped[13];
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadMatrixf(flipped, 0);
      OpenGL.glMatrixMode(5888);
   }

   @Override
   public void setZWriteEnabled(boolean depthWrite) {
      this.depthWrite = depthWrite;
      this.applyDepthMask();
   }

   @Override
   public int getMaxTextureUnits() {
      return 4;
   }

   @Override
   public void drawFan(int count, AttributeSet[] newLights) {
      // count must not exceed either array's length. Entries past count are left in place, and
      // lightCount limits their use.
      for(int i = 0; i < count; ++i) {
         this.lights[i] = newLights[i];
      }

      this.lightCount = count;
      if(this.renderMode != 1) {
         this.setupLights();
      }

   }

   final void setLightingState(boolean disabled) {
      if(disabled != this.lightingDisabled) {
         this.lightingDisabled = disabled;
         this.applyLighting();
      }

   }

   final MappedIndexBuffer createImageBuffer(int size, byte[] data, int stride, boolean dynamic) {
      // A buffer object is used only when VBOs are supported and the data is static or async
      // upload is allowed. Otherwise the data stays on the client.
      return this.vboSupported && (!dynamic || this.asyncUpload)?new BufferObject(this, size, data, stride, dynamic):new ClientBuffer(this, size, data, stride);
   }

   @Override
   public final void setLight(int color, float constantAtten, float linearAtten, float lx, float ly, float lz) {
      boolean colorChanged = this.lightColor != color;
      if(colorChanged || this.constantAtten != constantAtten || this.linearAtten != linearAtten) {
         this.lightColor = color;
         this.constantAtten = constantAtten;
         this.linearAtten = linearAtten;
         if(colorChanged) {
            // Each channel is scaled to 0..1 by its own mask. 0x808080 gives about 0.502 per
            // channel.
            this.ambientRed = (float)(this.lightColor & 16711680) / 1.671168E7F;
            this.ambientGreen = (float)(this.lightColor & '\uff00') / 65280.0F;
            this.ambientBlue = (float)(this.lightColor & 255) / 255.0F;
            // The light model is refreshed only when the colour changes. The light colours are
            // refreshed when any of the three values change.
            this.applyLightModel();
         }

         this.applyLightColors();
      }

      if(this.lightDirection[0] != lx || this.lightDirection[1] != ly || this.lightDirection[2] != lz) {
         this.lightDirection[0] = lx;
         this.lightDirection[1] = ly;
         this.lightDirection[2] = lz;
         this.negLightDirection[0] = -lx;
         this.negLightDirection[1] = -ly;
         this.negLightDirection[2] = -lz;
         float len = (float)(1.0D / Math.sqrt((double)(lx * lx + ly * ly + lz * lz)));
         this.normalizedLightDirection[0] = lx * len;
         this.normalizedLightDirection[1] = ly * len;
         this.normalizedLightDirection[2] = lz * len;
         this.negNormalizedLightDirection[0] = -this.normalizedLightDirection[0];
         this.negNormalizedLightDirection[1] = -this.normalizedLightDirection[1];
         this.negNormalizedLightDirection[2] = -this.normalizedLightDirection[2];
         this.applyLightPositions();
         // lx = 1 and ly = 2 give 128. When ly is 0, the float division gives infinity, and the
         // int cast saturates (or gives 0 for NaN).
         this.envSphereX = (int)(lx * 256.0F / ly);
         this.envSphereZ = (int)(lz * 256.0F / ly);
      }

   }

   // Stores the base-2 logarithm of the value and the matching power of two.
   @Override
   public final void setCursorMode(int value) {
      // Rounds down: 100 gives shift 6 and size 64. Values of 1 or less give shift 0 and size 1.
      this.sizeShift = 0;

      while(value > 1) {
         ++this.sizeShift;
         value >>= 1;
      }

      this.sizePow2 = 1 << this.sizeShift;
   }

   @Override
   public final void setFog(int fogColor, int fogDepth, int fogEndOffset) {
      // GL fog state is touched only when one of the three values changes.
      if(this.fogColor != fogColor || this.fogDepth != fogDepth || this.fogEndOffset != fogEndOffset) {
         this.fogColor = fogColor;
         this.fogDepth = fogDepth;
         this.fogEndOffset = fogEndOffset;
         this.applyFog();
         this.applyFogEnable();
      }

   }

   @Override
   public boolean isEnabled4() {
      return true;
   }

   void applyLightModel() {
      // envColor is a static scratch array also overwritten by applyFog. It must be consumed right
      // away.
      envColor[0] = this.ambientScale * this.ambientRed;
      envColor[1] = this.ambientScale * this.ambientGreen;
      envColor[2] = this.ambientScale * this.ambientBlue;
      envColor[3] = 1.0F;
      OpenGL.glLightModelfv(2899, envColor, 0);
   }

   // Draws a dashed line using the given texture.
   @Override
   public void drawBitmapX(int x1, int y1, int x2, int y2, int argb, int blendMode, DateFormatter texture, int textureX, int textureY, int textureWidth, int tileOffset, int offset) {
      // A zero-length line draws nothing, so the normalisation below never divides by zero.
      if(x1 != x2 || y1 != y2) {
         GlTexture2 glTexture = (GlTexture2)texture;
         GlTexture3 underlying = glTexture.texture;
         this.setTexturedState();
         this.bindTexture(glTexture.texture);
         this.setBlendState(blendMode);
         this.setTexEnvModesCached(7681, 8448);
         this.setTexEnvRgb(0, 34167, 768);
         // Converts pixel distances to texture coordinates: maxU per width in U, maxV per height
         // in V.
         float scaleX = underlying.maxU / underlying.width;
         float scaleY = underlying.maxV / underlying.height;
         float dx = (float)x2 - (float)x1;
         float dy = (float)y2 - (float)y1;
         float uvDist = (float)(1.0D / Math.sqrt((double)(dx * dx + dy * dy)));
         dx *= uvDist;
         dy *= uvDist;

         OpenGL.glColor4ub((byte)(argb >> 16), (byte)(argb >> 8), (byte)argb, (byte)(argb >> 24));
         // One cycle is a dash of textureWidth followed by a gap of tileOffset. The offset is
         // reduced modulo that cycle. Java's % keeps the sign of a negative offset.
         int cycleLen = tileOffset + textureWidth;
         offset %= cycleLen;
         float tileStepX = (float)textureWidth * dx;
         float tileStepY = (float)textureWidth * dy;
         float drawDx = tileStepX;
         float drawDy = tileStepY;
         float advX = 0.0F;
         float advY = 0.0F;
         // If the offset falls in the gap, the first dash starts after the rest of the gap.
         // Otherwise the first dash is shortened. With dash 4 and gap 2, offset 5 skips 1 unit,
         // and offset 1 draws a first dash of 3.
         if(offset > textureWidth) {
            advX = dx * (float)(cycleLen - offset);
            advY = dy * (float)(cycleLen - offset);
         } else {
            drawDx = dx * (float)(textureWidth - offset);
            drawDy = dy * (float)(textureWidth - offset);
         }

         float cx = (float)x1 + 0.35F + advX;
         float cy = (float)y1 + 0.35F + advY;
         float stepX = (float)tileOffset * dx;
         float stepY = (float)tileOffset * dy;

         // Stops once the dash start passes the end point (with the 0.35 offset). A dash that
         // would overshoot is cut to end exactly at x2 or y2.
         while(true) {
            if(x2 > x1) {
               if(cx > (float)x2 + 0.35F) {
                  break;
               }

               if(cx + drawDx > (float)x2) {
                  drawDx = (float)x2 - cx;
               }
            } else {
               if(cx < (float)x2 + 0.35F) {
                  break;
               }

               if(cx + drawDx < (float)x2) {
                  drawDx = (float)x2 - cx;
               }
            }

            if(y2 > y1) {
               if(cy > (float)y2 + 0.35F) {
                  break;
               }

               if(cy + drawDy > (float)y2) {
                  drawDy = (float)y2 - cy;
               }
            } else {
               if(cy < (float)y2 + 0.35F) {
                  break;
               }

               if(cy + drawDy < (float)y2) {
                  drawDy = (float)y2 - cy;
               }
            }

            OpenGL.glBegin(1);
            OpenGL.glTexCoord2f(scaleX * (cx - (float)textureX), scaleY * (cy - (float)textureY));
            OpenGL.glVertex2f(cx, cy);
            OpenGL.glTexCoord2f(scaleX * (cx + drawDx - (float)textureX), scaleY * (cy + drawDy - (float)textureY));
            OpenGL.glVertex2f(cx + drawDx, cy + drawDy);
            OpenGL.glEnd();
            // Advances by the dash just drawn plus one gap. Later dashes then use the full length
            // again.
            cx += stepX + drawDx;
            cy += stepY + drawDy;
            drawDx = tileStepX;
            drawDy = tileStepY;
         }

         // Puts back the texture-environment setting changed before drawing.
         this.setTexEnvRgb(0, 5890, 768);
      }
   }

   void applyLightPositions() {
      // The first light gets the direction, and the second gets its opposite.
      OpenGL.glLightfv(16384, 4611, this.normalizedLightDirection, 0);
      OpenGL.glLightfv(16385, 4611, this.negNormalizedLightDirection, 0);
   }

   void applyFogEnable() {
      if(this.fogEnabled && this.fogDepth >= 0) {
         OpenGL.glEnable(2912);
      } else {
         OpenGL.glDisable(2912);
      }

   }

   void applyFog() {
      this.fogEnd = this.farClip - (float)this.fogEndOffset - this.fogOffset;
      this.fogStart = this.fogEnd - (float)this.fogDepth * this.fogDepthScale;
      if(this.fogStart < this.nearClip) {
         this.fogStart = this.nearClip;
      }

      OpenGL.glFogf(2915, this.fogStart);
      OpenGL.glFogf(2916, this.fogEnd);
      envColor[0] = (float)(this.fogColor & 16711680) / 1.671168E7F;
      envColor[1] = (float)(this.fogColor & '\uff00') / 65280.0F;
      envColor[2] = (float)(this.fogColor & 255) / 255.0F;
      OpenGL.glFogfv(2918, envColor, 0);
   }

   @Override
   public KindRegistry getTextureAt(int key) {
      // Returns null unless dynamicLights is set.
      return this.dynamicLights?new SpriteNode(this, key):null;
   }

   @Override
   public KindRegistry interpolateDl4(KindRegistry from, KindRegistry to, float factor, KindRegistry reuse) {
      // When blending is not possible, returns whichever input factor is nearer: from below 0.5,
      // otherwise to.
      if(from != null && to != null && this.dynamicLights && this.batching && !this.isMacOs) {
         BlendedTexture result = null;
         ModelSourceBase dlFrom = (ModelSourceBase)from;
         ModelSourceBase dlTo = (ModelSourceBase)to;
         TextureImage texFrom = dlFrom.getImage();
         TextureImage texTo = dlTo.getImage();
         if(texFrom != null && texTo != null) {
            int size = texFrom.size > texTo.size?texFrom.size:texTo.size;
            // reuse is recycled only if it is neither input, is a BlendedTexture, and already has
            // the larger of the two sizes.
            if(from != reuse && to != reuse && reuse instanceof BlendedTexture) {
               BlendedTexture candidate = (BlendedTexture)reuse;
               if(candidate.getSize() == size) {
                  result = candidate;
               }
            }

            if(result == null) {
               result = new BlendedTexture(this, size);
            }

            if(result.blend(texFrom, texTo, factor)) {
               return result;
            }
         }

         // A failed blend or a missing image falls back to the nearer input.
         return factor < 0.5F?from:to;
      } else {
         return factor < 0.5F?from:to;
      }
   }

   @Override
   public final void setMaterial(KindRegistry material) {
      this.currentMaterial = (ModelSourceBase)material;
   }

   final TextureImage currentTexture() {
      // Returns null when no material is set.
      return this.currentMaterial != null?this.currentMaterial.getImage():null;
   }
}
