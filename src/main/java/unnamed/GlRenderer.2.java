/*
 * Holds renderer state for a RenderContext subclass as fields only: constants, flags, viewport and
 * clip values, and matrices, with no methods declared.
 */
package unnamed;
import jaclib.memory.heap.NativeHeap;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {
	static final int modeQuads = 7;
	boolean alphaMaskEnabled;
	/**
	 * Three edge constants share the value 2, so a test against any one of them also matches the
	 * others.
	 */
	static final int edgeSolid = 2;
	static final int edgeDashed = 2;
	static final int edgeHairline = 1;
	static final int edgeDouble = 2;
	int renderbufferBytes;
	static final int styleA = 4;
	static final int styleB = 8;
	float ambientScale;
	int alphaTestLevel;
	/**
	 * Being final, camera must be assigned exactly once in every constructor.
	 */
	final SpriteCache camera;
	long lastGcTime;
	Observers eventDispatcher = new Observers();

	int generation;
	boolean depthTest;
	boolean hasMultisample;
	NodeList2 arrayBuffer;
	int dirtyFlags;
	Matrix projectionMatrix;
	LoadTask2 colorArray;
	Matrix projection;
	float viewportX;
	float viewportScaleY;
	int clipRight;
	float depthBias;
	Transform2 shadingState;
	Matrix scratchMatrix2;
	Matrix cameraMatrix;
	int clipBottom;
	int	clipLeft;
	float viewportScaleX;
	boolean clearPending;
	Pipeline asyncLoader;
	ShadowSet bufferBinding;
	float	lineWidthMax;
	float	fogDensity2;
	float viewportY;
}
