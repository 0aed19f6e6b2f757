package unnamed;

import jaclib.memory.Buffer;
import jaclib.memory.heap.NativeHeap;

import jaggl.OpenGL;

import java.awt.Canvas;

public class GlRenderer extends RenderContext {

	static final float envColor[];
	float viewportX;
	float viewportY;
	float viewportScaleX;
	float viewportScaleY;
	int clipTop;
	int maxFragmentUnits;
	int maxTexSize;
	float lineWidthMax;
	boolean hasMultisample;
	boolean hasVertexProgram;
	boolean hasBlitMultisample;
	boolean vboSupported;
	boolean hasFboMultisample;
	float fogDensity;
	float fogOffset;
	byte alphaRef;
	int[] scratchInts;
	LightState currentObject;
	boolean clearPending;
	Pipeline asyncLoader;
	boolean batching;
	int lastVertexCount;
	int clipRight;
	int viewportWidth;
	int viewportHeight;
	Observers eventDispatcher = new Observers();
	Matrix identityMatrix = new Matrix();
	Matrix cameraMatrix;
	Matrix scratchMatrix2;
	Matrix projection;
	boolean frameCopyEnabled;
	final SpriteCache camera;
	long lastGcTime;
	final int colorFormat;
	OpenGL glExtensions;
	TextureUnit secondaryUnits[];
	NativeHeap vertexHeap;
	NodeList2 afnQueue;
	VertexBuffer colorRenderer;
	int dirtyFlags;
	int renderMode;
	int clipBottom;
	int clipLeft;
	VertexAttrib positionAttrib;
	VertexAttrib texCoordAttrib;
	NodeList2 arrayBuffer;
	float fogDensity2;
	float ambientRed;
	static final int MODE_LINE = 1;

	final void setCombineMode(int i) {
		// Modes outside 0..4 leave the texture environment unchanged.
		if (i == 1) {
			setTexEnvModesCached(7681, 7681);
		} else if (i == 0) {
			setTexEnvModesCached(8448, 8448);
		} else if (i == 2) {
			setTexEnvModesCached(34165, 7681);
		} else if (i == 3) {
			setTexEnvModesCached(260, 8448);
		} else if (i == 4) {
			setTexEnvModesCached(34023, 34023);
		}
	}

	final void resetRenderMode() {
		// Acts only when leaving another mode, so calling it again in mode 2 reloads nothing.
		if (renderMode != 2) {
			renderMode = 2;
			loadProjection(cameraMatrix.values);
			reloadModelView();
			updateViewport();
			updateDepthRange();
			// Clears the low three bits of dirtyFlags once the state above has been reloaded.
			dirtyFlags &= -8;
		}
	}
}
