/*
 * Wraps fixed-function OpenGL calls for matrices, vertex array pointers, texture combine modes and
 * screen-space hit testing. Fields such as dirtyFlags and texEnvMode cache the last applied state,
 * so repeated requests skip redundant GL calls. Vertex setup binds each attribute's buffer before
 * reading its stride and offset from currentVertexBuffer.
 */
package unnamed;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {

	String vendor;
	static final float[] envColor;
	boolean blendEnabled;
	boolean vboSupported;
	int textureUnitCount;
	final TextureManager camera;
	long lastGcTime;
	int clipTop;
	int animTime;
	VertexBuffer currentVertexBuffer;
	RenderTarget renderTarget;
	int dirtyFlags;
	int blendMode;
	boolean alphaTestEnabled;
	int texEnvMode;
	boolean matrixDirty;
	boolean depthTest;
	Matrix projectionMatrix;
	Matrix projection;
	float viewportX;
	float viewportScaleY;
	Matrix scratchMatrix2;
	Matrix viewMatrix;
	int frameCount;
	float viewportScaleX;
	int lastVertexCount;
	int savedWidth;
	int savedHeight;
	boolean fogActive;
	int activeTextureUnit;
	int combineRgb;
	int combineAlpha;
	String rendererName;
	int glVersion;
	static final int FLOAT_TYPE = 5126;
	ShaderState bufferBinding;
	float viewportY;

	/**
	 * Works on a copy so the caller's array is untouched. In column-major order, indices 1, 5, 9
	 * and 13 form the second row, so negating them flips the projected Y coordinate.
	 */
	final void loadInvertedMatrix(float[] mat) {
		float[] imat = new float[16];
		System.arraycopy(mat, 0, imat, 0, 16);
		imat[1] = -imat[1];
		imat[5] = -imat[5];
		imat[9] = -imat[9];
		imat[13] = -imat[13];
		// projection matrix mode, then back to modelview
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(imat, 0);
		OpenGL.glMatrixMode(5888);
	}

	@Override
	public final void setViewMatrix(Matrix matrix) {
		// Copies into the owned field, so later changes to the argument have no effect; the view
		// is then applied to GL before dependent state is refreshed.
		viewMatrix.copyFrom(matrix);
		applyViewMatrix();
		updateViewState();
	}

	final void setVertexArrays3(VertexAttrib position,
			VertexAttrib normal, VertexAttrib colour,
			VertexAttrib texCoord) {
		// client states: vertex, normal, color and texture coordinate arrays
		if (position != null) {
			// Binding first matters: stride and offset below are read from currentVertexBuffer,
			// which this call sets. A null attribute disables its array so a pointer from an
			// earlier draw is not reused.
			bindVertexBuffer(position.buffer);
			OpenGL.glVertexPointer(position.size,
					position.type, currentVertexBuffer.getStride(),
					currentVertexBuffer.getOffset() + position.offset);
			OpenGL.glEnableClientState(32884);
		} else
			OpenGL.glDisableClientState(32884);
		if (normal != null) {
			bindVertexBuffer(normal.buffer);
			OpenGL.glNormalPointer(normal.type,
					currentVertexBuffer.getStride(),
					currentVertexBuffer.getOffset() + normal.offset);
			OpenGL.glEnableClientState(32885);
		} else
			OpenGL.glDisableClientState(32885);
		if (colour != null) {
			bindVertexBuffer(colour.buffer);
			OpenGL.glColorPointer(colour.size,
					colour.type, currentVertexBuffer.getStride(),
					currentVertexBuffer.getOffset() + colour.offset);
			OpenGL.glEnableClientState(32886);
		} else
			OpenGL.glDisableClientState(32886);
		if (texCoord != null) {
			bindVertexBuffer(texCoord.buffer);
			OpenGL.glTexCoordPointer(texCoord.size,
					texCoord.type, currentVertexBuffer.getStride(),
					currentVertexBuffer.getOffset() + texCoord.offset);
			OpenGL.glEnableClientState(32888);
		} else
			OpenGL.glDisableClientState(32888);
	}

	final void drawArrays(int mode, int first, int count) {
		OpenGL.glDrawArrays(mode, first, count);
	}

	final void popMatrix() {
		OpenGL.glPopMatrix();
	}

	final void setBasicState() {
		// Skips the whole reset when dirtyFlags is already 1; any code that changes these states
		// must set dirtyFlags to something else, or the next call will not restore them.
		if (dirtyFlags != 1) {
			switchToModelView();
			setLightingEnabled(false);
			setColorWrite(false);
			setDepthTest3(false);
			setDepthTest2(false);
			bindTexture(null);
			setTextureSlotDefault(-2);
			setTextureCombine(1);
			setAlphaRef((byte) 0);
			dirtyFlags = 1;
		}
	}

	@Override
	boolean intersectsRect(int x, int y, int width, int height,
			Transform2 transform, ModelHitTester hitTester) {
		// Reuses a shared scratch matrix, so it holds the transform times the projection only
		// until the next caller overwrites it.
		Matrix matrix = scratchMatrix2;
		matrix.setFrom(transform);
		matrix.multiply(projection);
		return hitTester.isOverlapping(x, y, width, height, matrix,
				viewportX, viewportY, viewportScaleX, viewportScaleY);
	}

	final void setTextureSlot(int slot) {
		setTextureSlotEx(slot, true);
	}

	@Override
	public RenderPart createVertexBuffer4(int[] ds, int count, int stride,
			int type, int size, boolean carry) {
		return new CubeMapTarget(this, type, size, ds, count, stride);
	}

	/**
	 * Accepts only modes 0 to 4 and throws otherwise, whereas setTextureCombine silently ignores
	 * unknown modes.
	 */
	final int toGlCombine(int mode) {
		if (mode == 1)
			return 7681;
		if (mode == 0)
			return 8448;
		if (mode == 2)
			return 34165;
		if (mode == 3)
			return 260;
		if (mode == 4)
			return 34023;
		throw new IllegalArgumentException();
	}

	@Override
	public RenderPart createBuffer4(int width, int height, int device_name,
			int flags, boolean carry) {
		return new CubeMapTarget(this, width, height, device_name, flags);
	}

	final void setTextureCombine(int mode) {
		// The two values differ for some modes: mode 2 sets 34165 for one channel and 7681 for the
		// other, and mode 3 pairs 260 with 8448.
		if (mode == 1)
			setTexEnvModesCached(7681, 7681);
		else if (mode == 0)
			setTexEnvModesCached(8448, 8448);
		else if (mode == 2)
			setTexEnvModesCached(34165, 7681);
		else if (mode == 3)
			setTexEnvModesCached(260, 8448);
		else if (mode == 4)
			setTexEnvModesCached(34023, 34023);
	}

	final void setTexEnvModule(int module) {
		// Reapplies the blend function only when the value changes.
		if (texEnvMode != module) {
			texEnvMode = module;
			applyBlendFunc();
		}
	}
}
