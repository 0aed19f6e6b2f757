/*
 * Holds OpenGL renderer state, such as viewport, clip, fog and capability fields, and maps small
 * mode numbers onto texture-environment and alpha/blend settings. Both methods hand their choices
 * to cached setters, and the alpha path changes state only when the reference value differs from
 * the stored one.
 */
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
	static final float[] lightScratch;

	/**
	 * Each mode from 0 to 4 selects a pair of texture-environment modes for the cached setter; any
	 * other value leaves the current state unchanged.
	 */
	final void setCombineMode(int i) {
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

	final void setAlphaTest(byte alphaRef) {
		// Passing the same reference again does nothing, so the setters below run only on a real
		// change.
		if (this.alphaRef != alphaRef) {
			this.alphaRef = alphaRef;
			// Zero picks alpha mode 2 with blend state 1; any nonzero value picks alpha mode 3
			// with blend state 3.
			if (alphaRef == 0) {
				setAlphaMode(2);
				setBlendState(1);
			} else {
				setAlphaMode(3);
				setBlendState(3);
			}
			applyAlphaState();
		}
	}
}
