/*
 * Declares the state of a RenderContext subclass, covering clip bounds, viewport origin, fog,
 * lighting, depth range, matrices and deletion queues.
 */
package unnamed;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {
   int fogColor;
   /**
    * Final only fixes the reference, so the four float slots stay writable, and all instances
    * share them.
    */
   static final float[] envColor = new float[4];
   float fogOffset;
   boolean vboSupported;
   int clipTop;
   /**
    * Static, so one 1000-slot int buffer is shared by every renderer instance; it starts
    * zero-filled.
    */
   static int[] deleteNames = new int[1000];
   int renderbufferBytes;
   float ambientScale;
   float depthNear;
   long lastGcTime;
   int viewportY;
   /**
    * This is the only instance field created at construction; the other object fields start null.
    */
   Observers eventDispatcher = new Observers();
   NodeList2 bufferDeleteQueue;
   NodeList2 textureDeleteQueue;
   Transform2 sharedOutput;
   int dirtyFlags;
   int blendMode;
   byte alphaRef;
   boolean alphaTestEnabled;
   float linearAtten;
   Matrix cameraMatrix;
   boolean isMacOs;
   float depthScale;
   int clipRight;
   Transform2 modelViewMatrix;
   int renderMode;
   Matrix projectionMatrix;
   int clipBottom;
   int clipLeft;
   int viewportX;
   boolean lightingDisabled;
   float ambientRed;
   float ambientBlue;
   float constantAtten;
   AttributeSet[] lights;
   int stateCounter;
   boolean depthTest;
   boolean asyncUpload;
   boolean batching;
   ShadowSet bufferBinding;
   boolean dynamicLights;
   float depthFar;
}
