/*
 * Defines the contract that a rendering backend implements, and keeps the bookkeeping that all
 * backends share. Most drawing, buffer and query methods are abstract; the concrete ones manage
 * slots, canvases and render targets, then forward to the abstract ones. The static create picks a
 * backend by a type number, and each instance claims one of eight slots in a static array in its
 * constructor and frees it when released or finalized. Canvases are attached into a table of
 * per-canvas viewport states and one is activated as lastHandle; offscreen TileRenderer surfaces
 * can then be pushed on a four-entry stack whose top becomes currentTarget, and popping falls back
 * to the entry below or to the canvas. The padding copiers enlarge a pixel block by repeating its
 * edges, and static helpers at the end act on script integer stacks and on a name list whose
 * additions are queued as packets.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Dimension;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class RenderContext {

   /**
    * The static isModeSupported, isBlendModeSupported, isFilterModeSupported and
    * isDepthModeSupported checks accept only 0 and 2, which among these names are MODE_NONE,
    * MODE_SOLID and MODE_GOURAUD; MODE_NONE and MODE_SOLID share the value 0.
    */
   public static final int MODE_GOURAUD = 2;
   public static final int MODE_SHADED = 1;
   public static final int MODE_TEXTURED = 3;
   public static final int MODE_FLAT = 5;
   public static final int MODE_NONE = 0;
   public static final int MODE_SOLID = 0;


   /**
    * Some bits here coincide in value: FLAG_CULL and FLAG_ALPHA are both 8, FLAG_BLEND and
    * FLAG_DEPTH both 4, FLAG_WIREFRAME and FLAG_FILL both 1, FLAG_CLIP and FLAG_OUTLINE both 2, so
    * a mask reads the same under either name of a pair.
    */
   static final int FLAG_CULL = 8;
   static final int FLAG_BLEND = 4;
   protected static final int FLAG_ALPHA = 8;
   protected static final int FLAG_DITHER = 32;
   protected static final int FLAG_DEPTH = 4;
   protected static final int FLAG_SMOOTH = 16;
   protected static final int FLAG_CLIP = 2;
   protected static final int FLAG_WIREFRAME = 1;
   public static final int FLAG_FILL = 1;
   public static final int FLAG_OUTLINE = 2;


   public final TileRotateX config;
   public final FrameConfig surface;
   /**
    * One flag per slot, shared by every instance because the array is static. The constructor sets
    * the first false entry to true and each release path sets the instance's own entry back to
    * false, so no more than eight instances can hold a slot at once.
    */
   static boolean[] slotInUse = new boolean[8];
   /**
    * Maps each attached AWT Canvas to the ViewportBase state made for it. Entries come in through
    * bindCanvas, putCanvas and registerCanvas and leave through the detach and remove methods; the
    * release paths release them but keep them. Being a Hashtable, it throws on a null key or
    * value.
    */
   protected Hashtable canvasTargets;
   // stackTop and slotId are stored scaled by fixed multipliers; every read multiplies them back.
   int stackTop = 2025675969;
   /**
    * Holds up to four offscreen renderers pushed over the active canvas; the slot index is the
    * decoded stackTop, and the push methods refuse once that index has reached 3, so index 3 is
    * the deepest slot that gets filled.
    */
   final TileRenderer[] surfaceStack;
   /**
    * The handler that drawing currently goes to: the top pushed renderer while the stack holds
    * one, otherwise the canvas state installed by activate or by a final pop; null until one of
    * those runs.
    */
   protected MessageHandler currentTarget;
   /**
    * The canvas state most recently activated. readViewport and getViewport take their size from
    * it, and push and pop fall back to it when the stack is empty, so activate must set it before
    * the first push.
    */
   protected ViewportBase lastHandle;
   /**
    * Kept scaled like stackTop; each release path multiplies it by -1669829499 to get the
    * slotInUse index that it frees.
    */
   public final int slotId;
   /**
    * Set by every release path (dispose, releaseSlot, shutdown, disposeAll, releaseAll); volatile
    * so that finalize, which runs on the finalizer thread, sees the write and skips a second
    * release.
    */
   private volatile boolean released;


   public abstract void drawPolygonEx(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int alpha);

   /**
    * Builds the canvas table and the four-entry stack, stores both references, then scans slots 0
    * to 7 in order and takes the first free one; with slots 0 and 2 busy, a new context gets slot
    * 1.
    */
   RenderContext(TileRotateX config, FrameConfig surface) {
      try {
         this.canvasTargets = new Hashtable();
         this.surfaceStack = new TileRenderer[4];
         this.config = config;
         this.surface = surface;
         int freeSlot = -1;
         for(int slot = 0; slot < 8; ++slot) {
            if(!slotInUse[slot]) {
               slotInUse[slot] = true;
               freeSlot = slot;
               break;
            }
         }
         // When all eight slots are taken, none was marked, and the IllegalStateException leaves
         // the constructor through the wrapper below, so no instance is created.
         if(-1 == freeSlot) {
            throw new IllegalStateException("");
         }
         this.slotId = freeSlot * 952544333;
      } catch (RuntimeException exception) {
         // The exception is rethrown as whatever ErrorWrap.wrapException returns, tagged with a
         // short label string; most methods here end with the same pattern.
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.<init>(").append(')').toString());
      }
   }

   public abstract CacheKey getFrontBuffer();

   public abstract boolean isReady();

   /**
    * Called with 0, 0 by flushFrame, tickOnce, finishFrame and completeFrame, which differ only in
    * whether a wrapper surrounds the call.
    */
   abstract void flushBatch(int x, int y) throws RendererException;

   public abstract void fillRect(int x, int y, int width, int height);

   /**
    * Tears the context down in a fixed order. The slot is freed first so that a new context can
    * take it, and the flag is set so finalize will not repeat the work. Each attached canvas state
    * is then released, and only after that does the backend free its own resources in
    * releaseResources. The short argument is not read, so disposeLater, disposeNow and resetAll,
    * which pass different constants, all behave the same.
    */
   public void dispose(short unused) {
      try {
         slotInUse[this.slotId * -1669829499] = false;
         this.released = true;
         // Enumerates the keys and looks each value up; the entries stay in the table afterwards,
         // so canvasTargets still lists every canvas once the context is released.
         Enumeration canvases = this.canvasTargets.keys();
         while(canvases.hasMoreElements()) {
            Canvas canvas = (Canvas)canvases.nextElement();
            ((ViewportBase)this.canvasTargets.get(canvas)).release();
         }
         // Runs after the canvas states are released, so a backend's implementation sees them
         // already released.
         this.releaseResources();
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.m(").append(')').toString());
      }
   }

   abstract void releaseResources();

   abstract void fillSegment(int x, int y, int width, int height, int color);

   public abstract void drawTriangle(ActionDispatch first, float firstWeight, ActionDispatch second, float secondWeight, ActionDispatch third, float thirdWeight);

   @Override
   protected void finalize() {
      // Calls dispose only if no release path has run yet; once any of them has run, finalization
      // does nothing here.
      try {
         if(!this.released) {
            this.dispose((short)15689);
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.finalize(").append(')').toString());
      }
   }

   public abstract boolean isRunnable();

   public abstract boolean isDone();

   public abstract boolean isClosed();

   public abstract boolean isFinished();

   public abstract void transformPoints(float x, float y, float z, float[] out);

   public abstract boolean hasDepthBuffer();

   public abstract boolean isDirty();

   public abstract boolean hasTransform();

   abstract void prepareFrame();

   public abstract void drawModels(int count, LocModel[] models);

   public abstract void drawLine(int x1, int y1, int x2, int y2, int color, int mode);

   /**
    * Writes the width into viewport[0] and the height into viewport[1] from the last activated
    * canvas state, or 0 and 0 when none has been activated; the array needs at least two entries.
    */
   public void readViewport(int[] viewport) {
      try {
         if(this.lastHandle != null) {
            viewport[0] = this.lastHandle.getWidth();
            viewport[1] = this.lastHandle.getHeight();
         } else {
            viewport[1] = 0;
            viewport[0] = 0;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.r(").append(')').toString());
      }
   }

   /**
    * Returns currentTarget with no check, so the caller gets null before any push or any activate
    * made while the stack is empty.
    */
   public final MessageHandler getCurrent(int unused) {
      try {
         return this.currentTarget;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.b(").append(')').toString());
      }
   }

   /**
    * Returns true in this class; a subclass may override it because it is not final.
    */
   public boolean isEnabledFlag() {
      return true;
   }

   /**
    * Registers a canvas only the first time it is seen. For a canvas already in the table nothing
    * happens, not even a resize, so a new size must go through resizeCanvas. For a new canvas,
    * ClientHooks.disableRepaint is called first, then the backend builds the state in createState
    * and bindCanvas stores it.
    */
   public final void attach(Canvas canvas, int width, int height, byte unused) {
      try {
         if(!this.canvasTargets.containsKey(canvas)) {
            ClientHooks.disableRepaint(canvas, -2075364484);
            ViewportBase state = this.createState(canvas, width, height);
            this.bindCanvas(canvas, state, -265452122);
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.ay(").append(')').toString());
      }
   }

   /**
    * Rejects a null state with a RuntimeException, so no canvas is stored without a state; for a
    * canvas already present, put replaces the old state without releasing it.
    */
   final void bindCanvas(Canvas canvas, ViewportBase state, int unused) {
      try {
         if(null == state) {
            throw new RuntimeException("");
         } else {
            this.canvasTargets.put(canvas, state);
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.ax(").append(')').toString());
      }
   }

   /**
    * Releases the canvas state and then removes it; an unknown canvas is ignored. lastHandle and
    * currentTarget are not touched, so they can still name the removed state afterwards.
    */
   public final void detach(Canvas canvas, int unused) {
      try {
         if(this.canvasTargets.containsKey(canvas)) {
            ((ViewportBase)this.canvasTargets.get(canvas)).release();
            this.canvasTargets.remove(canvas);
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.ab(").append(')').toString());
      }
   }

   /**
    * Makes the canvas the active one. It throws for a canvas that was never attached. It also
    * throws when the stack index is above 0, or when currentTarget differs from lastHandle, which
    * is the case while an offscreen surface is pushed. The old target is unbound before the new
    * state is bound.
    */
   public final void activate(Canvas canvas, int unused) {
      try {
         ViewportBase state = (ViewportBase)this.canvasTargets.get(canvas);
         if(null == state) {
            throw new RuntimeException();
         } else if(this.stackTop * 1112460479 <= 0 && this.lastHandle == this.currentTarget) {
            // Both fields are null before the first activation, so the check above passes and
            // nothing is unbound then.
            if(null != this.currentTarget) {
               this.currentTarget.onUnbind();
            }
            // currentTarget moves to the new state only when the stack is empty (index below 0);
            // lastHandle changes in every accepted call.
            if(this.stackTop * 1112460479 < 0) {
               this.currentTarget = state;
            }
            this.lastHandle = state;
            state.onBind();
         } else {
            throw new RuntimeException();
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.as(").append(')').toString());
      }
   }

   /**
    * Passes the new size to the registered state's adjustHorizontal; unlike attach, it throws for
    * a canvas that was never attached.
    */
   public final void resizeCanvas(Canvas canvas, int width, int height, int unused) {
      try {
         ViewportBase state = (ViewportBase)this.canvasTargets.get(canvas);
         if(null == state) {
            throw new RuntimeException("");
         } else {
            state.adjustHorizontal(width, height);
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.ag(").append(')').toString());
      }
   }

   /**
    * Pushes an offscreen renderer and makes it the draw target. It throws once the top index has
    * reached 3, so starting from an empty stack the fifth push in a row fails. The current target
    * is unbound first, then the index advances one step and the renderer is stored there, made
    * current and bound.
    */
   public final void pushSurface(TileRenderer renderer, int unused) {
      try {
         if(this.stackTop * 1112460479 >= 3) {
            throw new RuntimeException();
         } else {
            if(this.stackTop * 1112460479 >= 0) {
               this.surfaceStack[1112460479 * this.stackTop].onUnbind();
            } else {
               // With the stack empty, the canvas state is the one unbound; if no canvas was ever
               // activated, lastHandle is null here and the call fails with a wrapped exception.
               this.lastHandle.onUnbind();
            }
            // The compound assignment moves the scaled top first, then the new value is decoded
            // and used as the index, so the renderer lands one slot above the previous top.
            this.surfaceStack[(this.stackTop -= 2025675969) * 1112460479] = renderer;
            this.currentTarget = renderer;
            renderer.onBind();
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.ac(").append(')').toString());
      }
   }

   /**
    * Pops only the surface currently on top: any other renderer, or a pop on an empty stack,
    * throws. The vacated slot is cleared and the renderer unbound, and then the entry below, or
    * the canvas state when none remains, becomes current and is bound.
    */
   public final void popSurface(TileRenderer renderer, int unused) {
      try {
         if(this.stackTop * 1112460479 >= 0 && renderer == this.surfaceStack[this.stackTop * 1112460479]) {
            // The top moves down one step before indexing, so adding 1 reaches the slot just
            // vacated; clearing it drops the stack's reference to the popped renderer.
            this.surfaceStack[(this.stackTop -= -2025675969) * 1112460479 + 1] = null;
            renderer.onUnbind();
            if(this.stackTop * 1112460479 >= 0) {
               this.currentTarget = this.surfaceStack[1112460479 * this.stackTop];
               this.surfaceStack[this.stackTop * 1112460479].onBind();
            } else {
               // Falling back to lastHandle restores the target that activate left, and onBind
               // binds it again.
               this.currentTarget = this.lastHandle;
               this.lastHandle.onBind();
            }
         } else {
            throw new RuntimeException();
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.aa(").append(')').toString());
      }
   }

   abstract ViewportBase createState(Canvas canvas, int width, int height);

   public abstract TileRenderer getBaseSurface();

   public abstract void clearFrame();

   public abstract Attachment getTexture(int width, int height);

   public abstract Matrix getPalette();

   public abstract void drawTileOutline(int x, int y, int width, int height, int color, int mode);

   public abstract void clearDepth();

   public abstract void flushAll();

   public abstract void fillRectSolid(int x, int y, int width, int height);

   public abstract void offset(float x, float y);

   public abstract void pause();

   public abstract int getColorAt(int x, int y);

   public abstract void clearRect(int x, int y, int width, int height);

   /**
    * Does nothing in this class; it is not final, so a backend may override it. setDebugRendering
    * calls it.
    */
   public void setDebug(boolean enabled) {
      try {
         return;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.ak(").append(')').toString());
      }
   }

   public abstract void fillBuffer(int[] buffer);

   public abstract void setPixelSize(int width, int height);

   public abstract void fillRectIndexed(int x, int y, int width, int height);

   /**
    * Delegates to drawTile with mode 1 and ignores the byte; drawLineNow and fillRectNow make the
    * same call.
    */
   public final void drawRoundRect(int x, int y, int width, int height, int color, byte unused) {
      try {
         this.drawTile(x, y, width, height, color, 1);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.ad(").append(')').toString());
      }
   }

   public abstract void drawTriangleWire(ActionDispatch first, float firstWeight, ActionDispatch second, float secondWeight, ActionDispatch third, float thirdWeight);

   /**
    * Same checks and order as activate, but with no wrapper, so failures propagate unwrapped.
    */
   public final void activateCanvas(Canvas canvas) {
      ViewportBase state = (ViewportBase)this.canvasTargets.get(canvas);
      if(null == state) {
         throw new RuntimeException();
      } else if(this.stackTop * 1112460479 <= 0 && this.lastHandle == this.currentTarget) {
         if(null != this.currentTarget) {
            this.currentTarget.onUnbind();
         }
         if(this.stackTop * 1112460479 < 0) {
            this.currentTarget = state;
         }
         this.lastHandle = state;
         state.onBind();
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Delegates to drawPolyline with mode 1, the same call that drawSegmentNow, drawSegmentAlt and
    * drawPolylineSegment make.
    */
   public final void drawArc(int x, int y, int width, int height, int unused) {
      try {
         this.drawPolyline(x, y, width, height, 1);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.bp(").append(')').toString());
      }
   }

   /**
    * Delegates to drawImage with mode 1; the byte-guarded fillRect and drawQuadNow end in the same
    * call.
    */
   public final void drawBox(int x, int y, int width, int height, int color, byte unused) {
      try {
         this.drawImage(x, y, width, height, color, 1);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.bd(").append(')').toString());
      }
   }

   /**
    * The outline of the box that drawBox fills: forwards to drawLine with mode 1.
    */
   public final void drawBox2(int x, int y, int width, int height, int color, byte unused) {
      try {
         this.drawLine(x, y, width, height, color, 1);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "RenderContext.drawBox2(" + ')');
      }
   }

   public abstract void resume();

   public abstract void drawTile(int x, int y, int width, int height, int color, int mode);

   public abstract boolean isAnimating();

   abstract void drawEllipse(int x, int y, int width, int height, int mode);

   /**
    * Passes w 0 and both scales 1 to transformVector; translateChecked, translateLocal and
    * translateWorld make the identical call.
    */
   public void translate(float x, float y, float z) {
      this.transformVector(x, y, z, 0.0F, 1.0F, 1.0F);
   }

   abstract void drawPolyline(int x, int y, int width, int height, int mode);

   public abstract String getLabel();

   public abstract void bindAll();

   public abstract void drawTiles(int x, int y, int width, int height, int columns, int rows, int color, int mode, int flags);

   public abstract void drawBitmapX(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY, int pixelWidth, int pixelHeight, int flags);

   public abstract void strokeQuad(int x1, int y1, int x2, int y2, int x3, int y3, int color);

   public abstract void drawPoint(int x, int y, int width, int height);

   /**
    * Delegates to drawEllipse with mode 1, as drawRoundedBox and strokeLineNow do.
    */
   public final void strokeRect(int x, int y, int width, int height) {
      this.drawEllipse(x, y, width, height, 1);
   }

   abstract boolean clipTest(int x, int y, int offsetX, int offsetY, Transform2 flags, ModelHitTester hitTester);

   public abstract void renderModel(Transform2 flags, Projector projector, ModelHitTester hitTester);

   public abstract AbstractLayer getSprite(int id);

   public abstract void setSprite(AbstractLayer sprite);

   /**
    * Forwards to createIndexBuffer with mipmaps false; getCells makes the same call without the
    * wrapper.
    */
   public RenderPart createVertexBuffer(int width, int height, boolean alpha, byte unused) {
      try {
         return this.createIndexBuffer(width, height, alpha, false);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.bw(").append(')').toString());
      }
   }

   public abstract RenderPart createIndexBuffer(int width, int height, boolean alpha, boolean mipmaps);

   public abstract void blitImage(int index, DateFormatter pixels, int x, int y);

   /**
    * Forwards to createBufferFromArray with alpha forced to true; the int argument is dropped.
    */
   public RenderPart createBuffer(int[] pixels, int offset, int stride, int width, int height, int unused) {
      try {
         return this.createBufferFromArray(pixels, offset, stride, width, height, true);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.bf(").append(')').toString());
      }
   }

   public abstract RenderPart createFromFile(Frame2 frame, boolean alpha);

   public abstract void scrollRect(int x, int y, int width, int height);

   /**
    * An empty lifecycle hook, as are onResume and onPause below; none is final, so a backend can
    * fill them in.
    */
   public void onStop() {
      try {
         return;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.cs(").append(')').toString());
      }
   }

   public void onResume() {
      try {
         return;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.cm(").append(')').toString());
      }
   }

   public void onPause() {
      try {
         return;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.cb(").append(')').toString());
      }
   }

   public abstract DateFormatter createPixels(int width, int height, int[] pixels, int[] palette);

   public abstract void unlockAll();

   /**
    * The wrapped form of translate; the byte is ignored.
    */
   public void translateChecked(float x, float y, float z, byte unused) {
      try {
         this.transformVector(x, y, z, 0.0F, 1.0F, 1.0F);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.da(").append(')').toString());
      }
   }

   public abstract Matrix getBitmap();

   /**
    * A further copy of activate's logic, unwrapped like activateCanvas.
    */
   public final void restoreCanvas(Canvas canvas) {
      ViewportBase state = (ViewportBase)this.canvasTargets.get(canvas);
      if(null == state) {
         throw new RuntimeException();
      } else if(this.stackTop * 1112460479 <= 0 && this.lastHandle == this.currentTarget) {
         if(null != this.currentTarget) {
            this.currentTarget.onUnbind();
         }
         if(this.stackTop * 1112460479 < 0) {
            this.currentTarget = state;
         }
         this.lastHandle = state;
         state.onBind();
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Empty in this class and not final.
    */
   public void setHidden(boolean hidden) {}

   public abstract Frame3 createFrame(ModelData3 source, int x, int y, int width, int height);

   public abstract boolean isSuspended();

   public abstract int readPixel(int x, int y);

   public abstract HeightMap createSprite(int width, int height, int[][] pixels, int[][] alphas, int x, int y, int mode);

   /**
    * Returns true for every mode in this class.
    */
   public boolean isReadyFor(int mode) {
      try {
         return true;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.cu(").append(')').toString());
      }
   }

   public abstract void setFontStyle(SceneBuffer style);

   public abstract void setCamera(Transform2 camera);

   public abstract Transform2 getTransform();

   public abstract int getDepth();

   public abstract void drawImage(int x, int y, int width, int height, int color, int mode);

   public abstract void setPalette(Matrix palette);

   public abstract void setAlpha(float alpha);

   public abstract void setLight(int index, float x, float y, float z, float radius, float intensity);

   public abstract void drawModelsLit(int count, LocModel[] models);

   public abstract void setStencil(int value, int mask, int mode);

   // Copies a srcWidth x srcHeight block into a dstWidth x dstHeight buffer, repeating the last column and row as padding.
   public float[] remapFloats(int srcWidth, int srcHeight, int dstWidth, int dstHeight, float[] src, int offset, int stride, int channels, byte unused) {
      try {
         // Sized from the destination, with channels values per pixel; for example dstWidth 4,
         // dstHeight 2 and 3 channels give 24 floats.
         float[] result = new float[channels * (dstWidth * dstHeight)];
         // A stride of 0 means the source rows are packed back to back, channels * srcWidth values
         // apart; a non-zero stride lets rows sit inside a wider array and counts values, not
         // pixels.
         if(stride == 0) {
            stride = channels * srcWidth;
         }
         for(int row = 0; row < dstHeight; ++row) {
            // Rows inside the source are copied and then padded on the right; rows past srcHeight
            // repeat the last source row of the result. A dstHeight below srcHeight just stops
            // early, and the copy expects dstWidth to be at least srcWidth, since otherwise a row
            // writes into the next one.
            if(row < srcHeight) {
               // Row r of the source starts at r * stride + offset, so offset shifts only where
               // row 0 begins.
               int rowStart = row * stride + offset;
               for(int col = 0; col < srcWidth; ++col) {
                  for(int channel = 0; channel < channels; ++channel) {
                     result[channel + (channels * col + channels * (row * dstWidth))] = src[channel + (channels * col + rowStart)];
                  }
               }
               // The last source pixel of this row, read once and reused for every padded column;
               // with srcWidth 0 this would read before rowStart.
               float[] edge = new float[channels];
               for(int channel = 0; channel < channels; ++channel) {
                  edge[channel] = src[channels * (srcWidth - 1) + rowStart + channel];
               }
               for(int col = srcWidth; col < dstWidth; ++col) {
                  for(int channel = 0; channel < channels; ++channel) {
                     result[col * channels + channels * (dstWidth * row) + channel] = edge[channel];
                  }
               }
            } else {
               // Start of row srcHeight - 1 in the result, already padded to dstWidth, so copying
               // it fills the whole new row. With 1 channel, src [a, b], srcWidth 2, srcHeight 1,
               // dstWidth 4 and dstHeight 2, row 0 becomes a b b b and row 1 copies it as a b b b.
               // srcHeight 0 with a positive dstHeight makes this index negative.
               int lastRow = (srcHeight - 1) * dstWidth * channels;
               for(int col = 0; col < dstWidth; ++col) {
                  for(int channel = 0; channel < channels; ++channel) {
                     result[channel + (channels * col + dstWidth * row * channels)] = result[channel + (col * channels + lastRow)];
                  }
               }
            }
         }
         return result;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.du(").append(')').toString());
      }
   }

   /**
    * Builds a new LocModel from the six arguments on each call; newModel does the same without the
    * wrapper.
    */
   public LocModel createModel(int x, int y, int z, int width, int height, float scale) {
      try {
         return new LocModel(x, y, z, width, height, scale);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.dw(").append(')').toString());
      }
   }

   public abstract void drawModelsDepth(int count, LocModel[] models);

   public abstract KindRegistry getPaletteEntry(int index);

   public abstract void drawRaster(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int alpha);

   public abstract void setBrush(KindRegistry brush);

   public abstract boolean isVisible();

   public abstract void beginFrame();

   public abstract boolean isBound();

   // Same padding copy as remapFloats, for byte data.
   public byte[] resampleBytes(int srcWidth, int srcHeight, int dstWidth, int dstHeight, byte[] src, int offset, int stride, int channels, int unused) {
      try {
         // Same layout as remapFloats: dstWidth * dstHeight pixels of channels bytes each, copied
         // as they are with no conversion.
         byte[] result = new byte[dstHeight * dstWidth * channels];
         if(stride == 0) {
            stride = channels * srcWidth;
         }
         for(int row = 0; row < dstHeight; ++row) {
            if(row < srcHeight) {
               int rowStart = stride * row + offset;
               for(int col = 0; col < srcWidth; ++col) {
                  for(int channel = 0; channel < channels; ++channel) {
                     result[dstWidth * row * channels + channels * col + channel] = src[channels * col + rowStart + channel];
                  }
               }
               byte[] edge = new byte[channels];
               for(int channel = 0; channel < channels; ++channel) {
                  edge[channel] = src[channel + (channels * (srcWidth - 1) + rowStart)];
               }
               for(int col = srcWidth; col < dstWidth; ++col) {
                  for(int channel = 0; channel < channels; ++channel) {
                     result[channel + (row * dstWidth * channels + col * channels)] = edge[channel];
                  }
               }
            } else {
               // Copies from the already padded last source row, so every row beyond srcHeight
               // equals that row.
               int lastRow = channels * (dstWidth * (srcHeight - 1));
               for(int col = 0; col < dstWidth; ++col) {
                  for(int channel = 0; channel < channels; ++channel) {
                     result[channel + (dstWidth * row * channels + col * channels)] = result[channel + (lastRow + channels * col)];
                  }
               }
            }
         }
         return result;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.dr(").append(')').toString());
      }
   }

   public abstract void setRectBounds(float x, float y, float width, float height, float angle);

   public abstract ActionDispatch getVertexArray(int[] indices);

   public abstract boolean isValid();

   public abstract String getName();

   public abstract boolean isDrawable();

   public abstract void endFrame();

   public abstract boolean isJoined();

   /**
    * Draws through drawTile with mode 1, the same call as drawRoundRect and fillRectNow.
    */
   public final void drawLineNow(int x, int y, int width, int height, int color) {
      this.drawTile(x, y, width, height, color, 1);
   }

   abstract void transformVector(float x, float y, float z, float w, float scaleX, float scaleY);

   public abstract void setSlot(int index, ClientOps entry);

   public abstract void bindSlot(int index, ClientOps entry);

   public abstract void closeSlot();

   public abstract void flushRead();

   public abstract void transformNormals(float x, float y, float z, float[] out);

   public abstract String getDescription();

   public boolean isDefaultEnabled() {
      return true;
   }

   public abstract Attachment getBuffer(int width, int height, int format);

   /**
    * Flushes with both arguments 0; tickOnce, finishFrame and completeFrame make the identical
    * call.
    */
   public final void flushFrame() throws RendererException {
      this.flushBatch(0, 0);
   }

   public abstract void setVisible(boolean visible);

   public abstract void setLayer(int layer);

   public abstract CacheKey getBackBuffer();

   abstract void prepareBatch(int x, int y) throws RendererException;

   public abstract void flushWrite();

   public abstract void clearBuffers();

   public LocModel newModel(int x, int y, int z, int width, int height, float scale) {
      return new LocModel(x, y, z, width, height, scale);
   }

   // Copies a srcWidth x srcHeight block into a dstWidth x dstHeight buffer, repeating the last column and row as padding.
   public int[] remapInts(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int[] src, int offset, int stride) {
      // One int per pixel, so a stride of 0 becomes srcWidth. With srcWidth 3, srcHeight 2,
      // dstWidth 4, dstHeight 4 and source rows 1 2 3 and 4 5 6, the result rows are 1 2 3 3, 4 5
      // 6 6, 4 5 6 6 and 4 5 6 6.
      int[] result = new int[dstHeight * dstWidth];
      if(0 == stride) {
         stride = srcWidth;
      }
      for(int row = 0; row < dstHeight; ++row) {
         if(row < srcHeight) {
            int rowStart = row * stride + offset;
            for(int col = 0; col < srcWidth; ++col) {
               result[row * dstWidth + col] = src[rowStart + col];
            }
            // The right-edge value, repeated into columns srcWidth to dstWidth - 1.
            int edge = src[srcWidth - 1 + rowStart];
            for(int col = srcWidth; col < dstWidth; ++col) {
               result[col + dstWidth * row] = edge;
            }
         } else {
            // Index of the last copied row in the result, read back for each row past the source.
            int lastRow = dstWidth * (srcHeight - 1);
            for(int col = 0; col < dstWidth; ++col) {
               result[col + row * dstWidth] = result[lastRow + col];
            }
         }
      }
      return result;
   }

   public abstract void setCharset(int charset);

   public abstract void setLayerMode(int mode);

   public abstract int getHeight();

   public abstract void transformArray(float x, float y, float z, float[] out);

   public abstract boolean isBlocking();

   public abstract int countPixels(int x, int y, int width, int height, int color, int mode);

   public abstract boolean isHidden();

   public abstract boolean isEmpty();

   public abstract void setDepth(float depth);

   abstract void fillSpan(int x, int y, int width, int height, int color);

   public abstract void transformVertexArray(float x, float y, float z, float[] out);

   public abstract boolean isWorking();

   public abstract boolean isAntiAliased();

   public abstract int hashPixel(int x, int y);

   public abstract void flushCache();

   public abstract boolean isPrepared();

   public abstract boolean isSelected();

   public abstract boolean isHovered();

   public abstract boolean isLocked();

   public abstract AbstractLayer getSpriteAt(int id);

   public abstract boolean isEnabled();

   public abstract boolean isOpen();

   public abstract boolean isPaused();

   public abstract boolean hasStencilBuffer();

   public abstract void setCursor(int x, int y);

   public abstract void setMaterial(KindRegistry material);

   public abstract void setEnabled(boolean enabled);

   abstract ViewportBase createViewport(Canvas canvas, int width, int height);

   public abstract void setFilter(int filter);

   public abstract Matrix getWorldMatrix();

   public abstract void sync();

   public abstract void submit();

   public abstract void swapBuffers();

   /**
    * The unwrapped twin of readViewport, with the same two-entry output and the same 0, 0
    * fallback.
    */
   public void getViewport(int[] viewport) {
      if(this.lastHandle != null) {
         viewport[0] = this.lastHandle.getWidth();
         viewport[1] = this.lastHandle.getHeight();
      } else {
         viewport[1] = 0;
         viewport[0] = 0;
      }
   }

   public abstract void setAllowed(boolean allowed);

   public abstract void setBitmap(Matrix bitmap);

   public abstract void flushBuffers();

   public abstract void flushNow();

   /**
    * Delegates to drawRectSolid with mode 1; the int is ignored.
    */
   public final void drawBar(int x, int y, int width, int height, int unused) {
      try {
         this.drawRectSolid(x, y, width, height, 1);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.br(").append(')').toString());
      }
   }

   public abstract HeightMap createTextureSet(int width, int height, int[][] pixels, int[][] alphas, int x, int y, int mode);

   public abstract int getColorDepth();

   public abstract void scaleBy(float x, float y);

   public abstract void flushDeferred();

   public abstract void flushPending();

   public abstract void suspend();

   public abstract void fillPalette(int[] palette);

   public abstract void loadPalette(int[] palette);

   /**
    * The unwrapped twin of resizeCanvas; it also throws for a canvas that was never attached.
    */
   public final void moveCanvas(Canvas canvas, int width, int height) {
      ViewportBase state = (ViewportBase)this.canvasTargets.get(canvas);
      if(null == state) {
         throw new RuntimeException("");
      } else {
         state.adjustHorizontal(width, height);
      }
   }

   public abstract void setViewportOffset(int x, int y);

   /**
    * drawImage with mode 1, unwrapped.
    */
   public final void drawQuadNow(int x, int y, int width, int height, int color) {
      this.drawImage(x, y, width, height, color, 1);
   }

   public abstract void drawHLine(int x1, int y1, int x2, int y2, int color, int mode);

   public abstract boolean hasAlphaChannel();

   public abstract void drawVLine(int x1, int y1, int x2, int y2, int color, int mode);

   abstract void fillRun(int x, int y, int width, int height, int color);

   public abstract CacheKey getPixelBuffer();

   public abstract void drawSpriteAt(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY);

   abstract void drawSpan(int x, int y, int width, int height, int color);

   public abstract void strokeTriangle(int x1, int y1, int x2, int y2, int color, int mode);

   public abstract void drawLinearGradient(int x1, int y1, int x2, int y2, int color, int mode);

   public abstract boolean hasMipmaps();

   public abstract void drawGlyph(int x, int y, int width, int height, int columns, int rows, int color, int mode, int flags);

   public abstract void drawTilesWithPalette(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY);

   public abstract void drawBitmapExt(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY, int pixelWidth, int pixelHeight, int flags);

   public abstract boolean hasShaders();

   public abstract void drawSprite(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY, int pixelWidth, int pixelHeight, int flags);

   public abstract void fillQuad(int x1, int y1, int x2, int y2, int x3, int y3, int color);

   public abstract void drawMesh(int x1, int y1, int x2, int y2, int x3, int y3, int color);

   public abstract int blend(int x, int y, int width, int height, int color, int mode);

   abstract boolean intersectsRect(int x, int y, int offsetX, int offsetY, Transform2 flags, ModelHitTester hitTester);

   public abstract TextureRegion createTextureRegion(int width, int height, PixelFormat config, BufferKind kind, int flags);

   public abstract void drawModelsAlpha(int count, LocModel[] models);

   abstract boolean pickTest(int x, int y, int offsetX, int offsetY, Transform2 flags, ModelHitTester hitTester);

   public abstract void drawModel(Transform2 flags, Projector projector, ModelHitTester hitTester);

   /**
    * The unwrapped twin of detach; the active handles are left as they are.
    */
   public final void removeCanvas(Canvas canvas) {
      if(this.canvasTargets.containsKey(canvas)) {
         ((ViewportBase)this.canvasTargets.get(canvas)).release();
         this.canvasTargets.remove(canvas);
      }
   }

   public abstract AbstractLayer getSpriteLookup(int id);

   /**
    * True only for 0 and 2; the three other static checks below use the same test.
    */
   public static boolean isModeSupported(int mode) {
      return 0 == mode || 2 == mode;
   }

   public abstract RenderPart createStaticBuffer(int width, int height, boolean alpha, boolean mipmaps);

   public abstract RenderPart createDynamicBuffer(int width, int height, boolean alpha, boolean mipmaps);

   public abstract RenderPart createPixelBuffer(int[] pixels, int offset, int stride, int width, int height, boolean alpha);

   public abstract RenderPart createFromFileAlpha(Frame2 frame, boolean alpha);

   public abstract RenderPart createFromFileOpaque(Frame2 frame, boolean alpha);

   public abstract RenderPart createFromFileMasked(Frame2 frame, boolean alpha);

   public abstract RenderPart createEmptyBuffer(int x, int y, int width, int height, boolean alpha);

   public abstract boolean hasVertexBuffers();

   public abstract void blitSprite(int index, DateFormatter pixels, int x, int y);

   public abstract void drawSegment(int x, int y, int width, int height);

   public abstract Frame3 createTexture(ModelData3 source, int x, int y, int width, int height);

   public abstract int getPixelIndex(int x, int y);

   abstract boolean hitTest(int x, int y, int offsetX, int offsetY, Transform2 flags, ModelHitTester hitTester);

   public abstract int getPixelValue(int x, int y);

   public void onEnter() {}

   public abstract int getDepthAt(int x, int y);

   public final MessageHandler getPrimaryTarget() {
      return this.currentTarget;
   }

   public abstract HeightMap createTextureAtlas(int width, int height, int[][] pixels, int[][] alphas, int x, int y, int mode);

   public abstract Matrix getPrimaryMatrix();

   public abstract boolean hasFramebuffers();

   public abstract Matrix getSecondaryMatrix();

   public abstract Transform2 getMatrix();

   public abstract Transform2 getCameraMatrix();

   public abstract Transform2 getInverseMatrix();

   public abstract int getFlags();

   /**
    * Returns lastHandle, which is null until a canvas has been activated; getActiveViewport,
    * getCurrentViewport and getLastState return the same field.
    */
   public final ViewportBase getLastHandle() {
      return this.lastHandle;
   }

   public abstract boolean hasMultisampling();

   public abstract Transform2 getProjection();

   /**
    * Runs dispose; the constant passed is not read.
    */
   void resetAll() {
      this.dispose((short)1756);
   }

   public abstract void drawModelsShadow(int count, LocModel[] models);

   public abstract void setMatrix(Transform2 matrix);

   public abstract Transform2 getView();

   public abstract Transform2 getModelMatrix();

   public abstract void setMask(Matrix mask);

   public abstract void setCursorMode(int mode);

   public abstract void setOverlay(Matrix overlay);

   public abstract int getStencilAt(int x, int y);

   public static boolean isBlendModeSupported(int mode) {
      return 0 == mode || 2 == mode;
   }

   public abstract Matrix getColorMap();

   /**
    * Chooses the backend by type: 0 builds the software renderer from the canvas size, 1 goes to
    * RendererFactory with the option, and 5 and 3 go to their factories with the settings and the
    * option. Any other type, 2 and 4 included, throws an IllegalArgumentException, which leaves
    * wrapped. The method is synchronized on the class, so two calls to create never overlap.
    */
   static synchronized RenderContext create(int type, Canvas canvas, TileRotateX config, FrameConfig surface, ArchiveCache settings, int option, int width, int height, byte unused) {
      try {
         if(0 == type) {
            // Only this branch uses width and height; the other backends receive no size.
            return ClientHelper2.newSoftwareRenderer(canvas, config, surface, width, height);
         }
         if(1 == type) {
            return RendererFactory.createRenderer(canvas, config, surface, option);
         }
         if(5 == type) {
            return GlContextFactory.createGlContext(canvas, config, surface, settings, option);
         }
         if(type == 3) {
            return DeviceFactory.createDeviceA(canvas, config, surface, settings, option);
         }
         throw new IllegalArgumentException("");
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.w(").append(')').toString());
      }
   }

   public abstract void setTransform(int index, float x, float y, float z, float radius, float intensity);

   public abstract void setDepthMode(int mode);

   public abstract void setFog(int color, int start, int end);

   public abstract KindRegistry getSlot(int index);

   public abstract KindRegistry interpolate(KindRegistry from, KindRegistry to, float amount, KindRegistry result);

   public abstract KindRegistry interpolateLinear(KindRegistry from, KindRegistry to, float amount, KindRegistry result);

   public abstract void fillPolygon(int x1, int y1, int x2, int y2, int color, int mode);

   public abstract boolean hasAnisotropy();

   public abstract void drawRect(int x, int y, int width, int height);

   /**
    * The unwrapped twin of popSurface, with the same rule that only the top may be popped.
    */
   public final void popTarget(TileRenderer renderer) {
      if(this.stackTop * 1112460479 >= 0 && renderer == this.surfaceStack[this.stackTop * 1112460479]) {
         this.surfaceStack[(this.stackTop -= -2025675969) * 1112460479 + 1] = null;
         renderer.onUnbind();
         if(this.stackTop * 1112460479 >= 0) {
            this.currentTarget = this.surfaceStack[1112460479 * this.stackTop];
            this.surfaceStack[this.stackTop * 1112460479].onBind();
         } else {
            this.currentTarget = this.lastHandle;
            this.lastHandle.onBind();
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * The same teardown as dispose, in the same order, unwrapped and without the ignored argument;
    * shutdown, disposeAll and releaseAll repeat it.
    */
   public void releaseSlot() {
      slotInUse[this.slotId * -1669829499] = false;
      this.released = true;
      Enumeration canvases = this.canvasTargets.keys();
      while(canvases.hasMoreElements()) {
         Canvas canvas = (Canvas)canvases.nextElement();
         ((ViewportBase)this.canvasTargets.get(canvas)).release();
      }
      this.releaseResources();
   }

   public abstract int[] getIntArray(int x, int y, int width, int height);

   public abstract void clearAll();

   /**
    * The unwrapped twin of pushSurface, including its limit of four entries and its need for an
    * activated canvas when the stack is empty.
    */
   public final void pushTarget(TileRenderer renderer) {
      if(this.stackTop * 1112460479 >= 3) {
         throw new RuntimeException();
      } else {
         if(this.stackTop * 1112460479 >= 0) {
            this.surfaceStack[1112460479 * this.stackTop].onUnbind();
         } else {
            this.lastHandle.onUnbind();
         }
         this.surfaceStack[(this.stackTop -= 2025675969) * 1112460479] = renderer;
         this.currentTarget = renderer;
         renderer.onBind();
      }
   }

   public abstract boolean isAlive();

   public abstract int[] getRow(int x, int y, int width, int height);

   public abstract boolean hasFloatTextures();

   public abstract boolean hasCompressedTextures();

   public abstract boolean hasInstancing();

   public abstract void setGradient(float x, float y, float width, float height, float angle);

   public abstract ActionDispatch getVertexSet(int[] indices);

   public abstract boolean hasRenderTargets();

   public abstract boolean hasPointSprites();

   public abstract void projectPoint(float x, float y, float z, float[] out);

   public abstract boolean hasTextureArrays();

   public abstract boolean hasCubeMaps();

   public abstract void unlockOne();

   public abstract boolean hasBlending();

   public abstract void lock();

   public abstract void flushCaches();

   public abstract boolean hasFog();

   public abstract void setFont(SceneBuffer style);

   abstract void drawSoftLine(float x, float y, float z, float w, float scaleX, float scaleY);

   public abstract void assignSlot(int index, SlotEntry entry);

   abstract boolean boundsTest(int x, int y, int offsetX, int offsetY, Transform2 flags, ModelHitTester hitTester);

   public abstract void attachSlot(int index, SlotEntry entry);

   public abstract void storeSlot(int index, SlotEntry entry);

   public abstract boolean hasLighting();

   public abstract void drawTriangleBatch(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int alpha);

   public abstract void drawRasterBlended(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3, float z3, int color1, int color2, int color3, int alpha);

   public abstract void projectVertex(float x, float y, float z, float[] out);

   public abstract void blitSpriteScaled(int index, DateFormatter pixels, int x, int y);

   public abstract void fillArray(int[] values);

   /**
    * Calls clipTest with both offsets 0; clipTestAt and hitTest reach the same call.
    */
   public boolean checkClip(int x, int y, Transform2 flags, ModelHitTester hitTester, int unused) {
      try {
         return this.clipTest(x, y, 0, 0, flags, hitTester);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.bn(").append(')').toString());
      }
   }

   public abstract void transformMatrix(float x, float y, float z, float[] out);

   public abstract void setClipBounds(int x, int y, int width, int height);

   public abstract TileRenderer getTopSurface();

   public abstract TileRenderer getOverlaySurface();

   public abstract TextureRegion createTextureMap(int width, int height, PixelFormat config, BufferKind kind, int flags);

   public abstract Attachment getDepthTexture(int width, int height);

   public abstract Attachment getColorTexture(int width, int height);

   public abstract Attachment getDepthBuffer(int width, int height, int format);

   public abstract Attachment getColorBuffer(int width, int height, int format);

   /**
    * This and disposeNow both forward to dispose, whose short parameter is unused, so they do the
    * same thing.
    */
   void disposeLater() {
      this.dispose((short)7402);
   }

   void disposeNow() {
      this.dispose((short)27893);
   }

   public abstract void drawOutline(int x, int y, int width, int height);

   public abstract Matrix getStencil();

   public abstract KindRegistry interpolateSmooth(KindRegistry from, KindRegistry to, float amount, KindRegistry result);

   public abstract RichTextRenderer createFont(BitmapFont font, FrameHeader[] headers, boolean antialias);

   public abstract RichTextRenderer createFontOutlined(BitmapFont font, FrameHeader[] headers, boolean antialias);

   public abstract void setMaxDepth(int depth);

   public abstract void transformDirection(float x, float y, float z, float[] out);

   public abstract void loadSlot(int index, SlotEntry entry);

   /**
    * Calls flushBatch with both arguments 0 inside the wrapper; flush goes through here.
    */
   public final void tickOnce(int unused) throws RendererException {
      try {
         this.flushBatch(0, 0);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.g(").append(')').toString());
      }
   }

   public static boolean isFilterModeSupported(int mode) {
      return 0 == mode || 2 == mode;
   }

   public abstract void tick();

   public abstract void resetState();

   public abstract RenderPart createBufferFromArray(int[] pixels, int offset, int stride, int width, int height, boolean alpha);

   public abstract void setOrigin(float x, float y);

   public abstract void drawDashedRect(int x, int y, int width, int height);

   public abstract void fillGradientRect(int x, int y, int width, int height);

   public final void finishFrame() throws RendererException {
      this.flushBatch(0, 0);
   }

   public abstract void drawVertexTriple(ActionDispatch first, float firstWeight, ActionDispatch second, float secondWeight, ActionDispatch third, float thirdWeight);

   /**
    * Reads the canvas size once; a null canvas yields 0 by 0, and create's software branch then
    * receives the null canvas with that zero size.
    */
   public static RenderContext createForCanvas(int type, Canvas canvas, TileRotateX config, FrameConfig surface, ArchiveCache settings, int option) {
      int width = 0;
      int height = 0;
      if(null != canvas) {
         Dimension size = canvas.getSize();
         width = size.width;
         height = size.height;
      }
      // The byte is not read by create, so this method and createRenderer behave identically.
      return create(type, canvas, config, surface, settings, option, width, height, (byte)47);
   }

   public static RenderContext createRenderer(int type, Canvas canvas, TileRotateX config, FrameConfig surface, ArchiveCache settings, int option) {
      int width = 0;
      int height = 0;
      if(null != canvas) {
         Dimension size = canvas.getSize();
         width = size.width;
         height = size.height;
      }
      return create(type, canvas, config, surface, settings, option, width, height, (byte)24);
   }

   public final ViewportBase getLastState(byte unused) {
      try {
         return this.lastHandle;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.ah(").append(')').toString());
      }
   }

   public abstract void setMode(int mode);

   public static boolean isDepthModeSupported(int mode) {
      return 0 == mode || 2 == mode;
   }

   public abstract void setDepthTest(boolean enabled);

   public abstract RenderPart createBlankBuffer(int x, int y, int width, int height, boolean alpha);

   public abstract void drawBitmapAt(int x, int y, int width, int height, int color, int mode, DateFormatter pixels, int pixelX, int pixelY, int pixelWidth, int pixelHeight, int flags);

   public final void completeFrame() throws RendererException {
      this.flushBatch(0, 0);
   }

   public void shutdown() {
      slotInUse[this.slotId * -1669829499] = false;
      this.released = true;
      Enumeration canvases = this.canvasTargets.keys();
      while(canvases.hasMoreElements()) {
         Canvas canvas = (Canvas)canvases.nextElement();
         ((ViewportBase)this.canvasTargets.get(canvas)).release();
      }
      this.releaseResources();
   }

   /**
    * drawEllipse with mode 1, wrapped.
    */
   public final void drawRoundedBox(int x, int y, int width, int height, byte unused) {
      try {
         this.drawEllipse(x, y, width, height, 1);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.bj(").append(')').toString());
      }
   }

   public void disposeAll() {
      slotInUse[this.slotId * -1669829499] = false;
      this.released = true;
      Enumeration canvases = this.canvasTargets.keys();
      while(canvases.hasMoreElements()) {
         Canvas canvas = (Canvas)canvases.nextElement();
         ((ViewportBase)this.canvasTargets.get(canvas)).release();
      }
      this.releaseResources();
   }

   public void releaseAll() {
      slotInUse[this.slotId * -1669829499] = false;
      this.released = true;
      Enumeration canvases = this.canvasTargets.keys();
      while(canvases.hasMoreElements()) {
         Canvas canvas = (Canvas)canvases.nextElement();
         ((ViewportBase)this.canvasTargets.get(canvas)).release();
      }
      this.releaseResources();
   }

   /**
    * Calls Canvas.setIgnoreRepaint(true) through reflection, looking up the class and the method
    * on each call. Any failure, including a null canvas, is caught and leaves the canvas
    * unchanged.
    */
   public static void disableRepaint(Canvas canvas) {
      try {
         Class canvasClass = Class.forName("java.awt.Canvas");
         Method setIgnoreRepaint = canvasClass.getMethod("setIgnoreRepaint", new Class[]{Boolean.TYPE});
         setIgnoreRepaint.invoke(canvas, new Object[]{Boolean.valueOf(true)});
      } catch (Exception exception) {
         // Ignored when the method cannot be invoked.
      }
   }

   public abstract void setColorMap(Matrix colorMap);

   public abstract void drawBezier(int x1, int y1, int x2, int y2, int color, int mode);

   /**
    * The same field that getCurrent and getActiveTarget return, without a wrapper.
    */
   public final MessageHandler getCurrentTarget() {
      return this.currentTarget;
   }

   public final ViewportBase getActiveViewport() {
      return this.lastHandle;
   }

   public final ViewportBase getCurrentViewport() {
      return this.lastHandle;
   }

   public abstract void setAntialias(boolean enabled);

   public abstract void invalidate();

   /**
    * The same as attach without the wrapper; a canvas already present keeps its state and size.
    */
   public final void attachIfMissing(Canvas canvas, int width, int height) {
      if(!this.canvasTargets.containsKey(canvas)) {
         ClientHooks.disableRepaint(canvas, -1994939525);
         ViewportBase state = this.createState(canvas, width, height);
         this.bindCanvas(canvas, state, 2040434631);
      }
   }

   /**
    * The same null check and put as bindCanvas, unwrapped; registerCanvas below is identical.
    */
   final void putCanvas(Canvas canvas, ViewportBase state) {
      if(state == null) {
         throw new RuntimeException("");
      }
      this.canvasTargets.put(canvas, state);
   }

   final void registerCanvas(Canvas canvas, ViewportBase state) {
      if(state == null) {
         throw new RuntimeException("");
      }
      this.canvasTargets.put(canvas, state);
   }

   public abstract DateFormatter createIndexedPixels(int width, int height, int[] pixels, int[] palette);

   /**
    * The same as detach, unwrapped.
    */
   public final void detachIfPresent(Canvas canvas) {
      if(this.canvasTargets.containsKey(canvas)) {
         ((ViewportBase)this.canvasTargets.get(canvas)).release();
         this.canvasTargets.remove(canvas);
      }
   }

   abstract void drawRectSolid(int x, int y, int width, int height, int mode);

   public abstract KindRegistry interpolateCubic(KindRegistry from, KindRegistry to, float amount, KindRegistry result);

   /**
    * A further unwrapped copy of resizeCanvas.
    */
   public final void resizeTarget(Canvas canvas, int width, int height) {
      ViewportBase state = (ViewportBase)this.canvasTargets.get(canvas);
      if(null == state) {
         throw new RuntimeException("");
      }
      state.adjustHorizontal(width, height);
   }

   /**
    * drawTileOutline with mode 1, wrapped; drawCircle makes the same call unwrapped.
    */
   public final void drawFramedBox(int x, int y, int width, int height, int color, byte unused) {
      try {
         this.drawTileOutline(x, y, width, height, color, 1);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.aj(").append(')').toString());
      }
   }

   public abstract void releaseLocks();

   /**
    * This and bindSurface below are more copies of pushTarget, with the same limit and the same
    * unbind order.
    */
   public final void addSurface(TileRenderer renderer) {
      if(this.stackTop * 1112460479 >= 3) {
         throw new RuntimeException();
      } else {
         if(this.stackTop * 1112460479 >= 0) {
            this.surfaceStack[1112460479 * this.stackTop].onUnbind();
         } else {
            this.lastHandle.onUnbind();
         }
         this.surfaceStack[(this.stackTop -= 2025675969) * 1112460479] = renderer;
         this.currentTarget = renderer;
         renderer.onBind();
      }
   }

   public final void bindSurface(TileRenderer renderer) {
      if(this.stackTop * 1112460479 >= 3) {
         throw new RuntimeException();
      } else {
         if(this.stackTop * 1112460479 >= 0) {
            this.surfaceStack[1112460479 * this.stackTop].onUnbind();
         } else {
            this.lastHandle.onUnbind();
         }
         this.surfaceStack[(this.stackTop -= 2025675969) * 1112460479] = renderer;
         this.currentTarget = renderer;
         renderer.onBind();
      }
   }

   public abstract boolean hasVsync();

   /**
    * Another copy of popTarget; only the renderer on top may be removed.
    */
   public final void removeSurface(TileRenderer renderer) {
      if(this.stackTop * 1112460479 >= 0 && renderer == this.surfaceStack[this.stackTop * 1112460479]) {
         this.surfaceStack[(this.stackTop -= -2025675969) * 1112460479 + 1] = null;
         renderer.onUnbind();
         if(this.stackTop * 1112460479 >= 0) {
            this.currentTarget = this.surfaceStack[1112460479 * this.stackTop];
            this.surfaceStack[this.stackTop * 1112460479].onBind();
         } else {
            this.currentTarget = this.lastHandle;
            this.lastHandle.onBind();
         }
      } else {
         throw new RuntimeException();
      }
   }

   public abstract RichTextRenderer createFontShadowed(BitmapFont font, FrameHeader[] headers, boolean antialias);

   public void setTransparent(boolean transparent) {}

   // Same padding copy as remapInts.
   public int[] expandInts(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int[] src, int offset, int stride, int unused) {
      try {
         // Gives the same result as remapInts; only the ignored int and the wrapper differ.
         int[] result = new int[dstHeight * dstWidth];
         if(0 == stride) {
            stride = srcWidth;
         }
         for(int row = 0; row < dstHeight; ++row) {
            if(row < srcHeight) {
               int rowStart = row * stride + offset;
               for(int col = 0; col < srcWidth; ++col) {
                  result[row * dstWidth + col] = src[rowStart + col];
               }
               int edge = src[srcWidth - 1 + rowStart];
               for(int col = srcWidth; col < dstWidth; ++col) {
                  result[col + dstWidth * row] = edge;
               }
            } else {
               int lastRow = dstWidth * (srcHeight - 1);
               for(int col = 0; col < dstWidth; ++col) {
                  result[col + row * dstWidth] = result[lastRow + col];
               }
            }
         }
         return result;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.dk(").append(')').toString());
      }
   }

   /**
    * The rectangle outline in a colour and mode (drawTileOutline, as drawFramedBox draws it).
    */
   public final void drawRect(int x, int y, int width, int height, int color, int mode) {
      this.drawTileOutline(x, y, width, height, color, mode);
   }

   /**
    * drawTileOutline with mode 1, the call that drawFramedBox makes.
    */
   public final void drawCircle(int x, int y, int width, int height, int color) {
      this.drawTileOutline(x, y, width, height, color, 1);
   }

   public abstract int[] getScanline(int x, int y, int width, int height);

   /**
    * drawTile with mode 1, unwrapped.
    */
   public final void fillRectNow(int x, int y, int width, int height, int color) {
      this.drawTile(x, y, width, height, color, 1);
   }

   /**
    * drawEllipse with mode 1, unwrapped.
    */
   public final void strokeLineNow(int x, int y, int width, int height) {
      this.drawEllipse(x, y, width, height, 1);
   }

   public abstract void releaseSprite(AbstractLayer sprite);

   /**
    * drawPolyline with mode 1; the next two methods make the identical call.
    */
   public final void drawSegmentNow(int x, int y, int width, int height) {
      this.drawPolyline(x, y, width, height, 1);
   }

   public final void drawSegmentAlt(int x, int y, int width, int height) {
      this.drawPolyline(x, y, width, height, 1);
   }

   public final void drawPolylineSegment(int x, int y, int width, int height) {
      this.drawPolyline(x, y, width, height, 1);
   }

   public abstract int getIndex();

   /**
    * clipTest with zero offsets, unwrapped.
    */
   public boolean clipTestAt(int x, int y, Transform2 flags, ModelHitTester hitTester) {
      return this.clipTest(x, y, 0, 0, flags, hitTester);
   }

   public RenderPart getCells(int width, int height, boolean alpha) {
      return this.createIndexBuffer(width, height, alpha, false);
   }

   /**
    * createBufferFromArray with alpha true, as createBuffer calls it.
    */
   public RenderPart createBufferFromPixels(int[] pixels, int offset, int stride, int width, int height) {
      return this.createBufferFromArray(pixels, offset, stride, width, height, true);
   }

   /**
    * Returns currentTarget, like getCurrentTarget.
    */
   public final MessageHandler getActiveTarget() {
      return this.currentTarget;
   }

   /**
    * An empty hook, as are onExit and onIdle; none is final.
    */
   public void onUpdate() {}

   public void onExit() {}

   public void onIdle() {}

   /**
    * A further copy of the attach logic, unwrapped.
    */
   public final void ensureAttached(Canvas canvas, int width, int height) {
      if(!this.canvasTargets.containsKey(canvas)) {
         ClientHooks.disableRepaint(canvas, -2132128806);
         ViewportBase state = this.createState(canvas, width, height);
         this.bindCanvas(canvas, state, -1450511088);
      }
   }

   public abstract void setStyle(int style);

   /**
    * Returns true in this class.
    */
   public boolean isAlwaysEnabled() {
      return true;
   }

   /**
    * Identical to translate; translateWorld below is too.
    */
   public void translateLocal(float x, float y, float z) {
      this.transformVector(x, y, z, 0.0F, 1.0F, 1.0F);
   }

   public abstract boolean hasClipPlanes();

   public void translateWorld(float x, float y, float z) {
      this.transformVector(x, y, z, 0.0F, 1.0F, 1.0F);
   }

   public abstract boolean hasScissor();

   // Same padding copy as remapInts.
   public int[] padInts(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int[] src, int offset, int stride) {
      // Identical to remapInts, step for step.
      int[] result = new int[dstHeight * dstWidth];
      if(0 == stride) {
         stride = srcWidth;
      }
      for(int row = 0; row < dstHeight; ++row) {
         if(row < srcHeight) {
            int rowStart = row * stride + offset;
            for(int col = 0; col < srcWidth; ++col) {
               result[row * dstWidth + col] = src[rowStart + col];
            }
            int edge = src[srcWidth - 1 + rowStart];
            for(int col = srcWidth; col < dstWidth; ++col) {
               result[col + dstWidth * row] = edge;
            }
         } else {
            int lastRow = dstWidth * (srcHeight - 1);
            for(int col = 0; col < dstWidth; ++col) {
               result[col + row * dstWidth] = result[lastRow + col];
            }
         }
      }
      return result;
   }

   // Same padding copy as remapFloats, for byte data.
   public byte[] padBytes(int srcWidth, int srcHeight, int dstWidth, int dstHeight, byte[] src, int offset, int stride, int channels) {
      // Identical to resampleBytes apart from the missing wrapper and unused argument; with 2
      // channels, srcWidth 1 and dstWidth 3, the single 2-byte pixel is repeated three times
      // across the row.
      byte[] result = new byte[dstHeight * dstWidth * channels];
      if(stride == 0) {
         stride = channels * srcWidth;
      }
      for(int row = 0; row < dstHeight; ++row) {
         if(row < srcHeight) {
            int rowStart = stride * row + offset;
            for(int col = 0; col < srcWidth; ++col) {
               for(int channel = 0; channel < channels; ++channel) {
                  result[dstWidth * row * channels + channels * col + channel] = src[channels * col + rowStart + channel];
               }
            }
            byte[] edge = new byte[channels];
            for(int channel = 0; channel < channels; ++channel) {
               edge[channel] = src[channel + (channels * (srcWidth - 1) + rowStart)];
            }
            for(int col = srcWidth; col < dstWidth; ++col) {
               for(int channel = 0; channel < channels; ++channel) {
                  result[channel + (row * dstWidth * channels + col * channels)] = edge[channel];
               }
            }
         } else {
            int lastRow = channels * (dstWidth * (srcHeight - 1));
            for(int col = 0; col < dstWidth; ++col) {
               for(int channel = 0; channel < channels; ++channel) {
                  result[channel + (dstWidth * row * channels + col * channels)] = result[channel + (lastRow + channels * col)];
               }
            }
         }
      }
      return result;
   }

   abstract void drawRun(int x, int y, int width, int height, int color);

   abstract void blendSpan(int x, int y, int width, int height, int color);

   abstract void blendRun(int x, int y, int width, int height, int color);

   /**
    * Picks readyList while frame.running is set and pendingList otherwise, then hands that entry's
    * slot and index, with the frame, to Pinger.applyWidgetBy.
    */
   static final void renderFrame(ScriptState frame, int unused) {
      try {
         WidgetSlot target = frame.running ? frame.readyList : frame.pendingList;
         Pinger.applyWidgetBy(target.slot, target.index, frame, 1636623142);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.dy(").append(')').toString());
      }
   }

   /**
    * Pops one int: the compound assignment moves the scaled stackPointer back one step first, and
    * the decoded result indexes the value that is handed to EvalContext.handleValue.
    */
   static final void stepFrame(ScriptState frame, int unused) {
      try {
         EvalContext.handleValue(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte)-43);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.alj(").append(')').toString());
      }
   }

   /**
    * Pushes one int: stackPointer moves up one step first, so the decoded pointer minus 1 is the
    * slot being filled; the value is RecoveryInfo.recoverySetDate read back through its
    * multiplier.
    */
   static final void pushStack(ScriptState frame, int unused) {
      try {
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = RecoveryInfo.recoverySetDate * 1397366877;
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.ash(").append(')').toString());
      }
   }

   /**
    * Adds a name to the list after local checks; each failure prints a message of type 4 and
    * returns without sending. In order, the checks reject a null name (silently), a full list, a
    * name that sanitizes to null (silently), a name already in this list, one already in the
    * second list, and the local player's own name. Only a name passing all of them is queued as an
    * ADD_LIST_ENTRY packet.
    */
   public static final void addToList(String name, byte unused) {
      try {
         // The capacity is 400 when client.extendedLimits is set and 200 otherwise, and the same
         // flag picks the list-full message.
         int limit = client.extendedLimits ? 400 : 200;
         // The null check comes before any count is read, so a null name returns silently even
         // when the list is full.
         if(null == name) {
            return;
         }
         // With 200 entries and no extended limits, 200 >= 200 holds, so the list counts as full
         // and nothing is sent.
         if(1342128571 * client.userEntryCount >= limit) {
            ConnectionManager.printMessage(4, client.extendedLimits ? TextStrings.listFullExtended.get(ClientSettings.language, 578776644) : TextStrings.listFull.get(ClientSettings.language, 578776644), -1958034971);
            return;
         }
         // Comparisons use the sanitized form of every name, so two spellings that sanitize alike
         // count as the same entry.
         String normalized = PollingTask.sanitize(name, DimensionMeasurerHolder.nameFormat, 1589429663);
         if(null == normalized) {
            return;
         }
         for(int index = 0; index < client.userEntryCount * 1342128571; ++index) {
            Entity entry = client.userEntries[index];
            String entryName = PollingTask.sanitize(entry.name, DimensionMeasurerHolder.nameFormat, 1589429663);
            if(entryName != null && entryName.equals(normalized)) {
               ConnectionManager.printMessage(4, name + TextStrings.alreadyListedSuffix.get(ClientSettings.language, 578776644), -1597728406);
               return;
            }
            // An entry with a previous name is also matched on that name, so a renamed entry still
            // blocks its former name.
            if(null != entry.previousName) {
               String previousName = PollingTask.sanitize(entry.previousName, DimensionMeasurerHolder.nameFormat, 1589429663);
               if(previousName != null && previousName.equals(normalized)) {
                  ConnectionManager.printMessage(4, name + TextStrings.alreadyListedSuffix.get(ClientSettings.language, 578776644), -1668255146);
                  return;
               }
            }
         }
         // The same two checks against the second list, with a message that places the name
         // between a prefix and a suffix.
         for(int index = 0; index < 1465703501 * client.listSize; ++index) {
            SecondaryEntry entry = client.listEntries[index];
            String entryName = PollingTask.sanitize(entry.name, DimensionMeasurerHolder.nameFormat, 1589429663);
            if(entryName != null && entryName.equals(normalized)) {
               ConnectionManager.printMessage(4, TextStrings.listedElsewherePrefix.get(ClientSettings.language, 578776644) + name + TextStrings.listedElsewhereSuffix.get(ClientSettings.language, 578776644), -2053983472);
               return;
            }
            if(null != entry.previousName) {
               String previousName = PollingTask.sanitize(entry.previousName, DimensionMeasurerHolder.nameFormat, 1589429663);
               if(null != previousName && previousName.equals(normalized)) {
                  ConnectionManager.printMessage(4, TextStrings.listedElsewherePrefix.get(ClientSettings.language, 578776644) + name + TextStrings.listedElsewhereSuffix.get(ClientSettings.language, 578776644), -1856867524);
                  return;
               }
            }
         }
         // The local player's name is sanitized the same way; equals is called on the result, so
         // this line expects that name to sanitize to a non-null string.
         if(PollingTask.sanitize(BaseRenderer.localPlayer.name, DimensionMeasurerHolder.nameFormat, 1589429663).equals(normalized)) {
            ConnectionManager.printMessage(4, TextStrings.cannotAddSelf.get(ClientSettings.language, 578776644), -1157520067);
            return;
         }
         // The packet is built with the chosen connection's cipher and queued on that same
         // connection.
         ConnectionManager connection = NameHash.selectClientSlot(1683945055);
         RecyclableBuffer packet = RecyclableBuffer.create(PacketType.ADD_LIST_ENTRY, connection.cipher, (byte)69);
         // Writes the byte from ToggleState3.lengthPlusOne of the raw name, then the raw name
         // itself, not its sanitized form.
         packet.buffer.writeByte(ToggleState3.lengthPlusOne(name, 2137372407), -1672297476);
         packet.buffer.writeString(name, (byte)106);
         connection.queuePacket(packet, (byte)-4);
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.mo(").append(')').toString());
      }
   }

   /**
    * Pops two ints at once: the decrement is twice the single-value step used by stepFrame, so
    * index stackPointer holds the first value and the next index the second. The first is passed
    * as it is and the second as a boolean that is true only when it equals 1, so 2 counts as
    * false. A false result from setWorldMapOption throws.
    */
   static final void checkFlag(ScriptState frame, int unused) {
      try {
         frame.stackPointer -= -1591818214;
         if(!ItemKind2.setWorldMapOption(frame.intStack[291343045 * frame.stackPointer], 1 == frame.intStack[291343045 * frame.stackPointer + 1], 92829411)) {
            throw new RuntimeException();
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, new StringBuilder().append("da.ahm(").append(')').toString());
      }
   }

   /**
    * Ignores its int and returns getCurrent's result.
    */
   public final MessageHandler getCurrentTarget(int unused) {
      return getCurrent(unused);
   }

   /**
    * Ignores its int and returns isReady's answer.
    */
   public final boolean isReady(int unused) {
      return isReady();
   }

   /** A filled box with a guard (the minimap's centre square, the hidden game view): drawBox. */
   public final void fillRect(int x, int y, int width, int height, int color, byte unused) {
      // Passes the byte to drawBox, which ignores it and draws with drawImage mode 1.
      this.drawBox(x, y, width, height, color, unused);
   }

   /** A filled box (the console panel, the menu background, a bar's runs, a polygon's scanlines): drawImage. */
   public final void fillRect(int x, int y, int width, int height, int color, int mode) {
      // Passes the mode through to drawImage unchanged, unlike the byte overload above, which
      // fixes it at 1.
      this.drawImage(x, y, width, height, color, mode);
   }

   /**
    * Hands the four ints to createFrame in the positions it names x, y, width and height.
    */
   public final Frame3 createModel(ModelData3 source, int flags, int features, int ambient, int contrast) {
      return this.createFrame(source, flags, features, ambient, contrast);
   }

   /**
    * Reaches createBufferFromArray with alpha true, through createBuffer.
    */
   public final RenderPart createSprite(int[] pixels, int offset, int stride, int width, int height, int unused) {
      return this.createBuffer(pixels, offset, stride, width, height, unused);
   }

   /**
    * createFromFile, with alpha passed through.
    */
   public final RenderPart createSprite(Frame2 frame, boolean alpha) {
      return this.createFromFile(frame, alpha);
   }

   /**
    * Goes through checkClip, so this is clipTest with offsets 0, wrapped.
    */
   public final boolean hitTest(int x, int y, Transform2 flags, ModelHitTester hitTester, int unused) {
      return this.checkClip(x, y, flags, hitTester, unused);
   }

   /*
    * The environment's post-effect settings as TileLoader sends them: the bloom values (through
    * translateChecked), the levels values while the levels pass is on, and the environment model
    * of an id.
    */
   public void translate3(float x, float y, float z, byte unused) {
      this.translateChecked(x, y, z, unused);
   }

   /**
    * Passes the five floats in order into setRectBounds's x, y, width, height and angle.
    */
   public void setFrustum(float gamma, float inputBlack, float inputWhite, float outputBlack, float outputWhite) {
      this.setRectBounds(gamma, inputBlack, inputWhite, outputBlack, outputWhite);
   }

   /**
    * Answers with hasRenderTargets.
    */
   public boolean isEmpty3() {
      return this.hasRenderTargets();
   }

   /**
    * Returns getSlot for the same id.
    */
   public KindRegistry getTextureAt(int id) {
      return this.getSlot(id);
   }

   /*
    * The forms other files call these by. A scratch matrix for a projection to fill and set
    * (setPalette); the viewport; a font; the model flag sums (the flags b holds that a lacks,
    * and a and b together); a clear of the target (flags, colour); the depth test.
    */
   public Matrix createProjection() {
      return this.getBitmap();
   }

   public void setViewport(int x, int y, int width, int height) {
      // Passes the four ints straight to fillRectSolid.
      this.fillRectSolid(x, y, width, height);
   }

   public RichTextRenderer createFontC(BitmapFont font, FrameHeader[] headers, boolean antialias) {
      return this.createFont(font, headers, antialias);
   }

   /**
    * This and compareFlags both return hashPixel of the same two arguments, so they give the same
    * result for the same input.
    */
   public int missingFlags(int flags, int wanted) {
      return this.hashPixel(flags, wanted);
   }

   public int compareFlags(int flags, int wanted) {
      return this.hashPixel(flags, wanted);
   }

   /**
    * Returns getColorAt of the two arguments.
    */
   public int mergeFlags(int flags, int extra) {
      return this.getColorAt(flags, extra);
   }

   /**
    * This and initialize both pass their arguments to setViewportOffset unchanged.
    */
   public void setState(int flags, int color) {
      this.setViewportOffset(flags, color);
   }

   public void initialize(int flags, int color) {
      this.setViewportOffset(flags, color);
   }

   public void setDepthBuffer(boolean enabled) {
      // Forwards to setDepthTest.
      this.setDepthTest(enabled);
   }

   /*
    * More forms other files call: the frustum outcodes of a world segment (countPixels), a
    * point on screen without clipping (projectVertex), an environment model between two
    * (interpolate), sprites from pixels or blank (createBuffer, createStaticBuffer), an offscreen
    * target (getBaseSurface), a native heap of size bytes (getSprite), a filled rectangle
    * (fillRect), a horizontal span (drawBar), the frame shown (tickOnce), the debug flag, the
    * GPU waited for (flushNow), the projection set, a canvas made current again (activate), the
    * toolkit disposed.
    */
   public int testSegment(int startX, int startY, int startZ, int endX, int endY, int endZ) {
      return this.countPixels(startX, startY, startZ, endX, endY, endZ);
   }

   public int cullBox(int startX, int startY, int startZ, int endX, int endY, int endZ) {
      // The six coordinates fill blend's parameters in order, the last as its mode.
      return this.blend(startX, startY, startZ, endX, endY, endZ);
   }

   public void projectUnclamped(float x, float y, float z, float[] out) {
      // Forwards to projectVertex.
      this.projectVertex(x, y, z, out);
   }

   public KindRegistry interpolateTexture(KindRegistry from, KindRegistry to, float progress, KindRegistry result) {
      // Forwards to interpolate, with progress as the amount.
      return this.interpolate(from, to, progress, result);
   }

   public RenderPart createFromPixels(int[] pixels, int offset, int stride, int width, int height, int unused) {
      // This and createSurfaceFromPixels both forward to createBuffer, so alpha ends up true for
      // both.
      return this.createBuffer(pixels, offset, stride, width, height, unused);
   }

   public RenderPart createSurfaceFromPixels(int[] pixels, int offset, int stride, int width, int height, int unused) {
      return this.createBuffer(pixels, offset, stride, width, height, unused);
   }

   public RenderPart createSurface(int width, int height, boolean alpha, boolean mipmaps) {
      // Forwards to createStaticBuffer.
      return this.createStaticBuffer(width, height, alpha, mipmaps);
   }

   public TileRenderer createFramebuffer() {
      // Returns getBaseSurface's result.
      return this.getBaseSurface();
   }

   public AbstractLayer createLayer(int size) {
      // Uses size as the id for getSprite.
      return this.getSprite(size);
   }

   public void fillRectMode(int x, int y, int width, int height, int color, int mode) {
      // fillRect's int overload, which passes the mode on to drawImage.
      this.fillRect(x, y, width, height, color, mode);
   }

   public void drawHorizontalLine(int x, int y, int length, int color, int unused) {
      this.drawBar(x, y, length, color, unused);
   }

   public void flush(int unused) throws RendererException {
      // tickOnce, so flushBatch with 0, 0.
      this.tickOnce(unused);
   }

   public void setDebugRendering(boolean enabled) {
      // Reaches setDebug, which does nothing unless overridden.
      this.setDebug(enabled);
   }

   public void finish() {
      // Forwards to flushNow.
      this.flushNow();
   }

   public void setProjectionMatrix(Matrix projection) {
      // Forwards to setPalette.
      this.setPalette(projection);
   }

   public void apply(Canvas canvas, int unused) {
      // activate, with its checks and its wrapper.
      this.activate(canvas, unused);
   }

   public void release(short unused) {
      // dispose; the short is unused.
      this.dispose(unused);
   }

   /** A depth attachment for an offscreen target (getDepthTexture). */
   public Attachment createDepthBuffer(int width, int height) {
      return this.getDepthTexture(width, height);
   }

   /** A rectangle filled with a colour (fillRect). */
   public void renderRegion(int x, int y, int width, int height, int color, int mode) {
      // The int overload of fillRect passes the mode through to drawImage.
      this.fillRect(x, y, width, height, color, mode);
   }

   /**
    * Whether the toolkit draws particles in full: with their own blend modes, and with each
    * emitter's own settings rather than the plainer alternative the settings name (Track). It is
    * the toolkit's blending support.
    */
   public boolean isClipped() {
      return this.hasBlending();
   }

   /** A font of this toolkit (StatusTextOverlay's name for createFont). */
   public final RichTextRenderer createRenderer(BitmapFont font, FrameHeader[] headers, boolean antialias) {
      // Calls createFont directly with the same three arguments.
      return this.createFont(font, headers, antialias);
   }

   /*
    * Asked by the loc placements (FloorPlacement, WallPlacement, ObjectPlacementPrimary,
    * PathFollower, DecorPlacement) before they defer a model's load to the toolkit's cache:
    * deferring needs the toolkit to allow it, a definition that defers and a non-zero detail
    * setting. Chosen value: no toolkit in the tree says it takes deferred loads, so none allows
    * them and every placement builds its model at once.
    */
   public boolean isInitialized() {
      return false;
   }

   public boolean isAnimationEnabled() {
      // Returns isInitialized's answer, which is false in this class unless a subclass overrides
      // isInitialized.
      return this.isInitialized();
   }

   /**
    * Whether the toolkit keeps its buffers in a heap that MapLoader sizes after making it
    * (createLayer, then setSprite): every toolkit in the tree makes one (getSprite).
    */
   public boolean supportsLayers() {
      return true;
   }

   /**
    * A vertical line length pixels down from x, y (the developer console's caret), alpha-blended,
    * so a colour without alpha leaves nothing: the console blinks the caret that way. Chosen:
    * blend mode 1.
    */
   public void drawVerticalLine(int x, int y, int length, int color, int guard) {
      // The end y is y + length - 1, so the line covers exactly length pixels: from y 10 with
      // length 5 it runs from 10 to 14, and length 1 gives a single pixel. Both x values are the
      // same, so it stays in one column; guard is not read.
      this.drawVLine(x, y, x, y + length - 1, color, 1);
   }

   /**
    * MapLoader's size step after a toolkit switch (20000). Chosen: setLayerMode, one of the two
    * power-of-two size setters every toolkit has (the other, setCursorMode, is just as unused);
    * the tree shows nothing that reads either size back.
    */
   public void setLimit(int limit) {
      this.setLayerMode(limit);
   }

   /**
    * Whether the toolkit draws through a graphics device (OpenGL, Direct3D), so the device-only
    * option MapLoader reapplies after a switch (Mode.setFlagState) applies to it. The software
    * toolkit (CanvasRenderContext) answers false.
    */
   public boolean isAccelerated() {
      return true;
   }

   /** MapLoader's form of setOrigin: the depth range (0 to 1 after a switch). */
   public void setRange(float near, float far) {
      this.setOrigin(near, far);
   }

   /**
    * The display update's first step (EntryDecoder.updateDisplay): the canvas is attached at its
    * current size if it is not yet, since the resize and the activation that follow throw for a
    * canvas that was never attached. An attached canvas keeps its state.
    */
   public final void prepare(Canvas canvas, int unused) {
      // Reads the canvas's current size. attach ignores that size for a canvas already present,
      // and a null canvas fails at getWidth, outside attach's wrapper.
      this.attach(canvas, canvas.getWidth(), canvas.getHeight(), (byte) 0);
   }

   /**
    * How many point lights the toolkit can give a scene, 0 for a toolkit without lighting: the
    * environment's own sun colour and intensities (TileLandscape.readFlagged and its apply steps)
    * are taken only when this is above 0. Chosen: the count getDepth answers (EffectHost: the
    * device's light slots past the two directional lights) for a toolkit that hasLighting.
    */
   public int size() {
      // getDepth is consulted only when hasLighting answers true.
      return this.hasLighting() ? this.getDepth() : 0;
   }

   /**
    * The per-frame step after the root interface is drawn and before the chat and menu
    * (HeightMap.processFrame): chosen as resetState, the clip back to the whole target, as the
    * console overlay ends with it, so what follows draws anywhere on the frame.
    */
   public void clear() {
      this.resetState();
   }

   /**
    * The step drawGameFrame takes after drawing the skybox, before the scene: the sky's depths are
    * cleared (setViewportOffset's depth bit) so the scene draws over it; the scene's own lights are
    * set next by its environment. Chosen, as no toolkit method of this form shows the step.
    */
   public void restoreState() {
      this.setViewportOffset(2, 0);
   }
}
