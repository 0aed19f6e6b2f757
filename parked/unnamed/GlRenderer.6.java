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
	boolean dynamicVboSupported;
	boolean hasFboMultisample;
	boolean littleEndian;
	float fogDistance;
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
	int originX;
	int originY;
	int viewportLeft;
	int viewportTop;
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
	int[] scratchIndices;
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
	float brightness;
	static final int MODE_LINE = 1;
	static final int DEFAULT_ID = 55;
	static final float[] lightScratch;

	@Override
	public void drawQuad(int i, int j, int k, int l, int j1, int k1) {

		// Vertices are biased by 0.35 so integer coordinates land inside a pixel rather than on
		// its edge. Every primitive in this class uses the same bias.
		float sx = (float)i + 0.35F;
		float sy = (float)j + 0.35F;

		float ex = sx + (float)k;
		float ey = sy + (float)l;

		setBasicState();
		setBlendState(k1);

		// Colour is packed ARGB: 0x80FF0000 sends red 255, green 0, blue 0 and alpha 128.
		OpenGL.glColor4ub((byte) (j1 >> 16), (byte) (j1 >> 8), (byte) j1, (byte) (j1 >> 24));

		// Multisampling is off only for this quad so its edges stay hard. It is switched back on
		// only when the context has it.
		if (hasMultisample) {
			OpenGL.glDisable(32925); // GL_MULTISAMPLE
		}

		OpenGL.glBegin(7); // GL_QUADS
		OpenGL.glVertex2f(sx, sy);
		OpenGL.glVertex2f(sx, ey);
		OpenGL.glVertex2f(ex, ey);
		OpenGL.glVertex2f(ex, sy);
		OpenGL.glEnd();

		if (hasMultisample) {
			OpenGL.glEnable(32925);
		}

	}

	@Override
	public void strokeTriangle(int i, int j, int k, int l, int j1, int k1) {

		float sx = (float)i + 0.35F;
		float sy = (float)j + 0.35F;

		float ex = sx + (float)k;
		float ey = sy + (float)l;

		setBasicState();
		setBlendState(k1);

		OpenGL.glColor4ub((byte) (j1 >> 16), (byte) (j1 >> 8), (byte) j1, (byte) (j1 >> 24));

		if (hasMultisample) {
			OpenGL.glDisable(32925); // GL_MULTISAMPLE
		}

		OpenGL.glBegin(7); // GL_QUADS
		OpenGL.glVertex2f(sx, sy);
		OpenGL.glVertex2f(sx, ey);
		OpenGL.glVertex2f(ex, ey);
		OpenGL.glVertex2f(ex, sy);
		OpenGL.glEnd();

		if (hasMultisample) {
			OpenGL.glEnable(32925);
		}
	}

	@Override
	void strokeLine(int i, int j, int k, int l, int i1) {
		if (k < 0) {
			k = -k;
		}
		// k is the radius, and the circle is skipped when its bounding box lies wholly outside the
		// clip rectangle.
		if ((i + k) < clipLeft || (i - k) > clipRight || ((j + k) < clipTop) || (j - k) > clipBottom) {
			return;
		}
		setBasicState();
		setBlendState(i1);
		OpenGL.glColor4ub((byte) (l >> 16), (byte) (l >> 8), (byte) l, (byte) (l >> 24));
		float f2 = (float)i + 0.35F;
		float f3 = (float)j + 0.35F;

		int diameter = k << 1;

		// Below fogDensity2 a 2x2 quad is drawn, up to lineWidthMax a smoothed point, and anything
		// larger is tessellated as a triangle fan.
		if (diameter < fogDensity2) {
			OpenGL.glBegin(7); // GL_QUADS
			OpenGL.glVertex2f(f2 + 1F, f3 + 1F);
			OpenGL.glVertex2f(f2 + 1F, f3 - 1F);
			OpenGL.glVertex2f(f2 - 1F, f3 - 1F);
			OpenGL.glVertex2f(f2 - 1F, f3 + 1F);
			OpenGL.glEnd();
			return;
		}

		if (diameter <= lineWidthMax) {
			OpenGL.glEnable(2832); // GL_POINT_SMOOTH
			OpenGL.glPointSize(diameter);
			OpenGL.glBegin(0); // GL_POINTS
			OpenGL.glVertex2f(f2, f3);
			OpenGL.glEnd();
			OpenGL.glDisable(2832);
		} else {
			OpenGL.glBegin(6); // GL_TRIANGLE_FAN
			OpenGL.glVertex2f(f2, f3);
			// The segment count falls as the radius grows and is clamped to 64..512. For k = 100
			// it is 262144 / 600 = 436. For k = 1000 it is 43, which becomes 64.
			int i5 = 0x40000 / (k * 6);

			if (i5 <= 64) {
				i5 = 64;
			} else if (i5 > 512) {
				i5 = 512;
			}

			int angle = RecordCache.highestBitMask(i5, -1027879051);

			OpenGL.glVertex2f(f2 + k, f3);

			// Indices walk down from 16384 toward zero in steps of angle. Together with the vertex
			// at angle zero, (f2 + k, f3), emitted before and after the loop, this closes the fan
			// on itself.
			for (int k6 = 16384 - angle; k6 > 0; k6 -= angle) {
				OpenGL.glVertex2f(f2 + SinCos.cosTable[k6] * k, f3 + SinCos.sinTable[k6] * k);
			}

			OpenGL.glVertex2f(f2 + k, f3);
			OpenGL.glEnd();
		}
	}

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

	@Override
	void fillSpan(int x, int y, int dx, int color, int i3) {
		setBasicState();
		setBlendState(i3);
		float f1 = (float)x + 0.35F;
		float f2 = (float)y + 0.35F;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1); // GL_LINES
		OpenGL.glVertex2f(f1, f2);
		OpenGL.glVertex2f(f1, f2 + (float)dx);
		OpenGL.glEnd();
	}

	@Override
	void fillSegment(int startX, int startY, int dx, int color, int blendMode) {
		setBasicState();
		setBlendState(blendMode);
		float sx = (float)startX + 0.35F;
		float sy = (float)startY + 0.35F;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1); // GL_LINES
		OpenGL.glVertex2f(sx, sy);
		OpenGL.glVertex2f(sx, sy + (float)dx);
		OpenGL.glEnd();
	}

	@Override
	public void drawHLine(int x1, int y1, int x2, int y2, int color, int blendMode) {
		setBasicState();
		setBlendState(blendMode);

		float dx = (float)x2 - (float)x1;
		float dy = (float)y2 - (float)y1;
		float tx, ty;

		// A zero-length line takes direction (1, 0) so it still covers one pixel instead of
		// dividing by zero.
		if (dx == 0.0F && dy == 0.0F) {
			tx = 1.0F;
			ty = 0.0F;
		} else {
			float invLen = (float)(1.0D / Math.sqrt(((dx * dx) + (dy * dy))));
			tx = dx * invLen;
			ty = dy * invLen;
		}

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1); // GL_LINES
		OpenGL.glVertex2f(x1 + 0.35F, y1 + 0.35F);
		// The end is pushed one unit further along the line because GL leaves out a line's final
		// pixel.
		OpenGL.glVertex2f(x2 + tx + 0.35F, y2 + ty + 0.35F);
		OpenGL.glEnd();
	}

	@Override
	public Matrix getColorMap() {
		return identityMatrix;
	}

	@Override
	public void setCharset(int i) {
		// no-op
	}

	@Override
	public void drawLinearGradient(int x1, int y1, int x2, int y2, int color, int blendMode) {
		setBasicState();
		setBlendState(blendMode);

		float dx = (float)x2 - (float)x1;
		float dy = (float)y2 - (float)y1;
		float tx, ty;

		if (dx == 0.0F && dy == 0.0F) {
			tx = 1.0F;
			ty = 0.0F;
		} else {
			float invLen = (float)(1.0D / Math.sqrt(((dx * dx) + (dy * dy))));
			tx = dx * invLen;
			ty = dy * invLen;
		}

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1); // GL_LINES
		OpenGL.glVertex2f(x1 + 0.35F, y1 + 0.35F);
		OpenGL.glVertex2f(x2 + tx + 0.35F, y2 + ty + 0.35F);
		OpenGL.glEnd();
	}

	@Override
	public void drawRaster(int x0, int y0, float dx, int x1, int y1, float dy, int x2, int y2, float dz , int c0, int c1, int c2, int blendMode) {
		setBasicState();
		setBlendState(blendMode);

		OpenGL.glBegin(4); // GL_TRIANGLES

		// glColor is sampled at each glVertex, so each colour must precede its vertex.
		OpenGL.glColor4ub((byte) (c0 >> 16), (byte) (c0 >> 8), (byte) c0, (byte) (c0 >> 24));
		OpenGL.glVertex3f(x0 + 0.35F, y0 + 0.35F, dx);

		OpenGL.glColor4ub((byte) (c1 >> 16), (byte) (c1 >> 8), (byte) c1, (byte) (c1 >> 24));
		OpenGL.glVertex3f(x1 + 0.35F, y1 + 0.35F, dy);

		OpenGL.glColor4ub((byte) (c2 >> 16), (byte) (c2 >> 8), (byte) c2, (byte) (c2 >> 24));
		OpenGL.glVertex3f(x2 + 0.35F, y2 + 0.35F, dz);

		OpenGL.glEnd();
	}

	@Override
	public void setStyle(int i) {
		// no-op
	}

	void waitForGl() {
		// Throws on the seventh failed check, with six sleeps of 1000 in between.
		for(int j = 0; !glExtensions.w(); )
			if(j++ > 5)
				throw new RuntimeException("");
			else
				ToggleState3.sleepTicks(1000L);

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

	@Override
	public void drawBitmapExt(int x1, int y1, int x2, int y2, int color, int blendMode, DateFormatter bitmap, int x, int y, int pattern, int offset, int phase) {
		// A zero-length line returns early because normalising its direction would divide by zero.
		if (x1 == x2 && y1 == y2) {
			return;
		}

		GlTexture2 backedTexture = (GlTexture2) bitmap;
		GlTexture3 region = backedTexture.region;

		resetState();
		bindTexture(backedTexture.region);
		setBlendState(blendMode);
		setTexEnvModesCached(7681, 8448);
		// The unit 0 RGB source is switched for this draw and set back to 5890 at the end, as in
		// the other textured draws here.
		setTexEnvRgb(0, 34167, 768);

		float texScaleU = region.scaleY / region.logicalWidth;
		float texScaleV = region.scaleX / region.logicalHeight;

		float normX, normY;
		float dx = (float) x2 - (float) x1;
		float dy = (float) y2 - (float) y1;
		float invLen = (float)(1.0D / Math.sqrt((dx * dx) + (dy * dy)));

		normX = dx * invLen;
		normY = dy * invLen;

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));

		float stepX, stepY;
		float startX, startY;
		float endX, endY;

		// Dashes of "pattern" pixels separated by gaps of "offset" pixels, shifted along the line by "phase"
		int dashPhase = phase % (offset + pattern);
		// Example: pattern 4, offset 2 and phase 7 give dashPhase 1, so the first dash is trimmed
		// to 3. Phase 11 gives 5, past the dash, so drawing starts 1 unit in with a full dash.
		float dashX = normX * (float) pattern;
		float dashY = normY * (float) pattern;
		startX = 0.0F;
		startY = 0.0F;
		endX = dashX;
		endY = dashY;
		if (dashPhase > pattern) {
			startX = normX * (float) ((pattern + offset) - dashPhase);
			startY = normY * (float) ((pattern + offset) - dashPhase);
		} else {
			endX = normX * (float) (pattern - dashPhase);
			endY = normY * (float) (pattern - dashPhase);
		}

		startX = ((float)x1 + 0.35F) + startX;
		startY = ((float)y1 + 0.35F) + startY;
		stepX = (normX * (float)offset);
		stepY = (normY * (float)offset);
		// Each pass clamps the dash end to (x2, y2) and stops once the start has passed the
		// endpoint in the direction of travel. It then advances by the dash plus the offset gap.
		do {
			if (x2 > x1) {
				if (startX > ((float)x2 + 0.35F)) {
					break;
				}
				if (((startX + endX) - (float)x2) > 0.0F) {
					endX = (float)x2 - startX;
				}
			} else {
				if (startX < ((float)x2 + 0.35F)) {
					break;
				}
				if (((startX + endX) - (float)x2) < 0.0F) {
					endX = (float)x2 - startX;
				}
			}

			if (y2 > y1) {
				if (startY > ((float)y2 + 0.35F)) {
					break;
				}
				if (((startY + endY) - (float)y2) > 0.0F) {
					endY = (float)y2 - startY;
				}
			} else {
				if (startY < ((float)y2 + 0.35F)) {
					break;
				}
				if (((startY + endY) - (float)y2) < 0.0F) {
					endY = (float)y2 - startY;
				}
			}


			OpenGL.glBegin(1); // GL_LINES
			// Texture coordinates are the vertex's offset from (x, y) scaled into texture space,
			// so the pattern stays anchored to that point and not to the line.
			OpenGL.glTexCoord2f(texScaleU * (startX - x), texScaleV * (startY - y));
			OpenGL.glVertex2f(startX, startY);
			OpenGL.glTexCoord2f(texScaleU * ((startX + endX) - x), texScaleV * ((startY + endY) - y));
			OpenGL.glVertex2f(startX + endX, startY + endY);
			OpenGL.glEnd();

			startX += stepX + endX;
			startY += stepY + endY;
			endX = dashX;
			endY = dashY;
		} while (true);

		setTexEnvRgb(0, 5890, 768);
	}

	@Override
	public TileRenderer getTopSurface2() {
		return new FrameBuffer(this);
	}

	@Override
	public void fillQuad(int x1, int y1, int x2, int y2, int color, int alpha, int blendMode) {
		// Line width comes from alpha for this one call and is reset to 1 so later lines are
		// unaffected.
		OpenGL.glLineWidth((float)alpha);

		drawTile(x1, y1, x2, y2, color, blendMode);

		OpenGL.glLineWidth(1.0F);
	}

	boolean isPipelineReady() {
		if (asyncLoader != null) {
			if (!asyncLoader.isBound()) {
				// Returns false when binding fails. camera is refreshed only after a fresh bind,
				// not when the loader was already bound.
				if (!currentObject.bind(asyncLoader)) {
					return false;
				}
				camera.refresh();
			}
			return true;
		}
		return false;
	}

	final void setAlphaTest(byte alphaRef) {
		// State changes only when the reference differs. Zero selects alpha mode 2 with blend 1,
		// and anything else selects mode 3 with blend 3.
		if (this.alphaRef != alphaRef) {
			this.alphaRef = alphaRef;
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

	@Override
	boolean testVisibility(int i, int i1, int i2, int i3, Transform transform, ClipRegion clip) {
		// scratchMatrix2 is shared and overwritten here with transform multiplied by projection,
		// so nested calls would clobber it.
		Matrix matrix = scratchMatrix2;
		matrix.set(transform);
		matrix.multiply(projection);
		return clip.test(i, i1, i2, i3, matrix, viewportX, viewportY, viewportScaleX, viewportScaleY);
	}

	@Override
	Surface createSurface(Canvas canvas, int width, int height) {
		return new CanvasSurface(this, canvas);
	}

	@Override
	public void projectModel(Transform transform, Projectable model, ClipRegion clip) {
		Matrix matrix = scratchMatrix2;
		matrix.set(transform);
		matrix.multiply(projection);
		model.project(clip, cameraMatrix, matrix, viewportX, viewportY, viewportScaleX, viewportScaleY);
	}

	@Override
	public Heap createHeap(int size) {
		GlHeap heap = new GlHeap(size);
		afnQueue.add(heap, -1897521357);
		return heap;
	}

	final void setViewportOrigin(int originX, int originY) {
		// Both viewport and scissor depend on the origin, so both are re-applied.
		this.originX = originX;
		this.originY = originY;
		updateViewport();
		updateScissor();
	}

	@Override
	public void setHeap(Heap heap) {
		vertexHeap = ((GlHeap) heap).heap;
		// The quad and its attributes are built once, and later calls only swap the heap.
		if (colorRenderer == null) {
			// Full-screen quad: four vertices of position (x, y, z) followed by texture coordinates (u, v)
			DataBuffer buffer = new DataBuffer(80);
			if (littleEndian) {
				buffer.writeFloatLE(-1.0F);
				buffer.writeFloatLE(-1.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(-1.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(-1.0F);
				buffer.writeFloatLE(0.0F);
				buffer.writeFloatLE(1.0F);
				buffer.writeFloatLE(0.0F);
			} else {
				buffer.writeFloat(-1.0F);
				buffer.writeFloat(-1.0F);
				buffer.writeFloat(0.0F);
				buffer.writeFloat(0.0F);
				buffer.writeFloat(0.0F);
				buffer.writeFloat(-1.0F);
				buffer.writeFloat(1.0F);
				buffer.writeFloat(0.0F);
				buffer.writeFloat(0.0F);
				buffer.writeFloat(1.0F);
				buffer.writeFloat(1.0F);
				buffer.writeFloat(1.0F);
				buffer.writeFloat(0.0F);
				buffer.writeFloat(1.0F);
				buffer.writeFloat(1.0F);
				buffer.writeFloat(1.0F);
				buffer.writeFloat(-1.0F);
				buffer.writeFloat(0.0F);
				buffer.writeFloat(1.0F);
				buffer.writeFloat(0.0F);
			}
			// 80 bytes hold four vertices of five 4-byte floats. The 20-byte stride and the
			// attribute offsets 0 and 12 below follow from this layout.
			colorRenderer = createVertexBuffer(20, buffer.data, buffer.position * 1507541229, false);
			positionAttrib = new VertexAttrib(colorRenderer, 5126, 3, 0);
			texCoordAttrib = new VertexAttrib(colorRenderer, 5126, 2, 12);
			eventDispatcher.register(this);
		}
	}

	final void updateViewport() {
		if (surface != null) {
			int viewportLeft;
			int viewportTop;
			int viewportWidth;
			int viewportHeight;
			if (renderMode == 2) {
				viewportLeft = this.viewportLeft;
				viewportTop = this.viewportTop;
				viewportWidth = this.viewportWidth;
				viewportHeight = this.viewportHeight;
			} else {
				viewportLeft = 0;
				viewportTop = 0;
				viewportWidth = surface.getWidth();
				viewportHeight = surface.getHeight();
			}
			// Sizes are clamped to at least 1. With surface height 600, top 100 and height 200,
			// GL's viewport y becomes originY + 300.
			if (viewportWidth < 1) {
				viewportWidth = 1;
			}
			if (viewportHeight < 1) {
				viewportHeight = 1;
			}
			// GL measures the viewport from the bottom edge of the surface
			OpenGL.glViewport(originX + viewportLeft, originY + surface.getHeight() - viewportTop - viewportHeight, viewportWidth, viewportHeight);
			// Scale and centre always come from the stored viewport fields, even when GL was given
			// the whole surface. Width 800 at left 0 gives scale 400 and centre x 400.
			viewportScaleX = this.viewportWidth / 2.0F;
			viewportScaleY = this.viewportHeight / 2.0F;
			viewportX = this.viewportLeft + viewportScaleX;
			viewportY = this.viewportTop + viewportScaleY;
		}
	}

	@Override
	public void drawTile(int x1, int y1, int x2, int y2, int color, int blendMode) {
		setBasicState();
		setBlendState(blendMode);

		float dx = (float)x2 - (float)x1;
		float dy = (float)y2 - (float)y1;
		float tx, ty;

		if (dx == 0.0F && dy == 0.0F) {
			tx = 1.0F;
			ty = 0.0F;
		} else {
			float invLen = (float)(1.0D / Math.sqrt(((dx * dx) + (dy * dy))));
			tx = dx * invLen;
			ty = dy * invLen;
		}

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));

		OpenGL.glBegin(1); // GL_LINES
		OpenGL.glVertex2f(x1 + 0.35F, y1 + 0.35F);
		// Same one-unit extension and zero-length direction as drawHLine.
		OpenGL.glVertex2f(x2 + tx + 0.35F, y2 + ty + 0.35F);
		OpenGL.glEnd();
	}

	@Override
	public boolean isHovered() {
		return true;
	}

	@Override
	public IntImage createBufferB(int[] imageData, int offset, int bpp, int x, int y, boolean flag) {
		return new CubeMapTarget(this, x, y, imageData, offset, bpp);
	}

	@Override
	public IntImage createFromFileD(Frame2 bitmapBuffer, boolean flag) {
		// The buffer is square with getSize on each side, and setRegion then marks the
		// sub-rectangle in use.
		IntImage backedImage = createBuffer(
				bitmapBuffer.getPixels(false),
				0, bitmapBuffer.getSize(), bitmapBuffer.getSize(),
				bitmapBuffer.getFormat(), -2135325127);

		backedImage.setRegion(
				bitmapBuffer.getX(), bitmapBuffer.getY(),
				bitmapBuffer.getWidth(), bitmapBuffer.getHeight()
		);

		return backedImage;
	}

	@Override
	public IntImage createBufferC(int x, int y, int width, int height, boolean flag) {
		return new CubeMapTarget(this, x, y, width, height);
	}

	@Override
	public IntImage createFromFileB(Frame2 bitmapBuffer, boolean flag) {
		IntImage backedImage = createBuffer(
				bitmapBuffer.getPixels(false),
				0, bitmapBuffer.getSize(), bitmapBuffer.getSize(),
				bitmapBuffer.getFormat(), -2147208593);

		backedImage.setRegion(
				bitmapBuffer.getX(), bitmapBuffer.getY(),
				bitmapBuffer.getWidth(), bitmapBuffer.getHeight()
		);

		return backedImage;
	}

	final void setFog(float density, float offset) {
		fogDensity = density;
		fogOffset = offset;
		applyFog();
	}

	@Override
	public void blitSprite(int color, DateFormatter bitmap, int x, int y) {
		GlTexture2 backedTexture = (GlTexture2) bitmap;
		GlTexture3 region = backedTexture.region;

		resetState();

		bindTexture(backedTexture.region);
		setBlendState(1);
		setTexEnvModesCached(7681, 8448);
		setTexEnvRgb(0, 34167, 768);

		float texScaleU = region.scaleY / region.logicalWidth;
		float texScaleV = region.scaleX / region.logicalHeight;

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));

		OpenGL.glBegin(7); // GL_QUADS

		OpenGL.glTexCoord2f(texScaleU * (clipLeft - x), texScaleV * (clipTop - y));
		OpenGL.glVertex2i(clipLeft, clipTop);

		OpenGL.glTexCoord2f(texScaleU * (clipLeft - x), texScaleV * (clipBottom - y));
		OpenGL.glVertex2i(clipLeft, clipBottom);

		OpenGL.glTexCoord2f(texScaleU * (clipRight - x), texScaleV * (clipBottom - y));
		OpenGL.glVertex2i(clipRight, clipBottom);

		OpenGL.glTexCoord2f(texScaleU * (clipRight - x), texScaleV * (clipTop - y));
		OpenGL.glVertex2i(clipRight, clipTop);

		OpenGL.glEnd();

		setTexEnvRgb(0, 5890, 768);
	}

	@Override
	public void blitSpriteB(int color, DateFormatter bitmap, int x, int y) {
		GlTexture2 backedTexture = (GlTexture2) bitmap;
		GlTexture3 region = backedTexture.region;

		resetState();

		bindTexture(backedTexture.region);
		setBlendState(1);
		setTexEnvModesCached(7681, 8448);
		setTexEnvRgb(0, 34167, 768);

		float texScaleU = region.scaleY / region.logicalWidth;
		float texScaleV = region.scaleX / region.logicalHeight;

		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));

		OpenGL.glBegin(7); // GL_QUADS

		OpenGL.glTexCoord2f(texScaleU * (clipLeft - x), texScaleV * (clipTop - y));
		OpenGL.glVertex2i(clipLeft, clipTop);

		OpenGL.glTexCoord2f(texScaleU * (clipLeft - x), texScaleV * (clipBottom - y));
		OpenGL.glVertex2i(clipLeft, clipBottom);

		OpenGL.glTexCoord2f(texScaleU * (clipRight - x), texScaleV * (clipBottom - y));
		OpenGL.glVertex2i(clipRight, clipBottom);

		OpenGL.glTexCoord2f(texScaleU * (clipRight - x), texScaleV * (clipTop - y));
		OpenGL.glVertex2i(clipRight, clipTop);

		OpenGL.glEnd();

		setTexEnvRgb(0, 5890, 768);
	}

	final VertexBuffer createNativeVertexBuffer(int i, Buffer buffer, int i1, boolean z) {
		// A VBO is used only when supported and, for a dynamic buffer (z), only when dynamic VBOs
		// are too. Otherwise a ClientVertexBuffer wraps the buffer.
		if (vboSupported && (!z || dynamicVboSupported)) {
			return new VboVertexBuffer(this, i, buffer, i1, z);
		}
		return new ClientVertexBuffer(this, i, buffer);
	}

	// the bits of j that are not set in i
	@Override
	public int getPixelIndex(int i, int j) {
		return i & j ^ j;
	}

	@Override
	public int hashPixel(int i, int j) {
		// Keeps the bits of j not set in i: i = 0b1100 and j = 0b1010 give 0b0010.
		return i & j ^ j;
	}

	@Override
	public int maskPixel(int i, int j) {
		return i & j ^ j;
	}
}
