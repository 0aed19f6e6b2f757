/*
 * Holds OpenGL renderer state as fields and exposes a few GL helpers. toGlFormat turns a pixel
 * format group into the matching OpenGL pixel format enum. setMatrix copies the incoming
 * transform, derives its inverse, loads both into matrix fields and pushes them to GL. setTexEnv
 * writes texture-environment combiner sources for the active texture unit.
 */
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
   /**
    * A single static buffer of 1000 ints, shared by every renderer instance.
    */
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
   int baseSize;
   boolean hasMultisample;
   NodeList2 arrayBuffer;
   int dirtyFlags;
   int activeTexture;
   float alphaScale;
   int texEnvMode;
   Matrix projectionMatrix;
   boolean isMacOs;
   int maxFragmentUnits;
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
   float[] ambientColor;
   float[] negLightDir;
   float[] lightAmbientArray;
   int lineCount;
   boolean blitSupported;
   float ambientBlue;
   float constantAtten;
   LocModel[] lights;
   boolean fogActive;
   float[] ambientColor2;
   int capsFlags;
   final int colorFormat;
   int activeTextureUnit;
   boolean hasVertexProgram;
   int boundTexture;
   int combineAlpha;
   boolean separateBlend;
   GlTexture[] boundTextures;
   GlTexture4 stencilState;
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

   /**
    * Switches on the format's group times a fixed multiplier and returns the OpenGL enum for that
    * result: 1 to 6 give luminance, RGBA, luminance-alpha, RGB, depth component and alpha.
    */
   static int toGlFormat(PixelFormat format) {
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
         // Any product outside 1 to 6 has no GL format here, so the call fails instead of
         // returning a bogus enum.
         throw new IllegalStateException();
      }
   }

   /**
    * The forward transform feeds modelViewMatrix and projectionMatrix, and its inverse feeds
    * shadingState and textureMatrix, all before applyMatrices runs.
    */
   @Override
   public final void setMatrix(Transform2 transform) {
      this.modelViewMatrix.copyFrom(transform);
      this.projectionMatrix.load(this.modelViewMatrix);
      this.shadingState.copyFrom(transform);
      // Inverting in place only works because shadingState already holds a copy, so the caller's
      // transform is left untouched.
      this.shadingState.invert();
      this.textureMatrix.load(this.shadingState);
      this.applyMatrices();
      // With renderMode equal to MODE_LINE the model-view reload is skipped.
      if(this.renderMode != 1) {
         this.reloadModelView();
      }

   }

   /**
    * index picks the combiner operand slot, so index 1 writes the SOURCE1 RGB and alpha pair on
    * the active unit.
    */
   final void setTexEnv(int index, int rgbSource, int alphaSource) {
      OpenGL.glTexEnvi(8960, 34176 + index, rgbSource);
      OpenGL.glTexEnvi(8960, 34192 + index, alphaSource);
   }
}
