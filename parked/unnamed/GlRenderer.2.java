package unnamed;
import jaclib.memory.heap.NativeHeap;

import jaggl.OpenGL;

public class GlRenderer extends RenderContext {
	static final int modeQuads = 7;
	boolean alphaMaskEnabled;
	int clipTop2;
	static final int edgeSolid = 2;
	static final int edgeDashed = 2;
	static final int edgeHairline = 1;
	static final int edgeDouble = 2;
	int renderbufferBytes;
	static final int styleA = 4;
	static final int styleB = 8;
	float ambientScale;
	int alphaTestLevel;
	final SpriteCache camera;
	long lastGcTime;
	Observers eventDispatcher = new Observers();

	int generation;
	boolean depthTest;
	NativeHeap vertexHeap;
	static final int modeTriangles = 3;
	int baseSize;
	boolean hasMultisample;
	NodeList2 arrayBuffer;
	int dirtyFlags;
	Matrix projectionMatrix;
	LoadTask2 colorArray;
	Matrix projection;
	float viewportX;
	float viewportScaleY;
	int clipRight;
	NodeList2 afnQueue;
	float depthBias;
	Transform2 shadingState;
	Matrix scratchMatrix2;
	Matrix cameraMatrix;
	int clipBottom;
	int	clipLeft;
	float viewportScaleX;
	boolean lightingEnabled2;
	boolean lightingDisabled;
	int lineCount;
	boolean dirty;
	static final int zero = 0;
	int boundTexture;
	boolean clearPending;
	VertexBuffer colorRenderer;
	Pipeline asyncLoader;
	ShadowSet bufferBinding;
	float	lineWidthMax;
	float	fogDensity2;
	VertexAttrib	positionAttrib;
	VertexAttrib	texCoordAttrib;
	float viewportY;

	@Override
	public void drawImage(int x, int y, int width, int height, int color, int mode) {
		// Integer coordinates are offset by 0.35 so vertices fall inside a pixel rather than on
		// its edge.
		float left = (float) x + 0.35F;
		float top = (float) y + 0.35F;
		float right = left + width;
		float bottom = top + height;
		setBasicState();
		setBlendState(mode);
		// The colour is packed ARGB: bits 16-23 red, 8-15 green, 0-7 blue, 24-31 alpha.
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		// GL_MULTISAMPLE is off only for this quad and is switched back on afterwards under the
		// same flag.
		if (hasMultisample)
			OpenGL.glDisable(32925);
		OpenGL.glBegin(modeQuads);
		OpenGL.glVertex2f(left, top);
		OpenGL.glVertex2f(left, bottom);
		OpenGL.glVertex2f(right, bottom);
		OpenGL.glVertex2f(right, top);
		OpenGL.glEnd();
		if (hasMultisample)
			OpenGL.glEnable(32925);
	}

	@Override
	public void drawTriangleBatch(int x1, int y1, float z1, int x2, int y2, float z2, int x3, int y3,
			float z3, int color1, int color2, int color3, int mode) {
		setBasicState();
		setBlendState(mode);
		OpenGL.glBegin(4);
		// The colour is set before each vertex, so the three vertex colours are interpolated
		// across the triangle.
		OpenGL.glColor4ub((byte) (color1 >> 16), (byte) (color1 >> 8), (byte) color1, (byte) (color1 >> 24));
		OpenGL.glVertex3f((float) x1 + 0.35F, (float) y1 + 0.35F, z1);
		OpenGL.glColor4ub((byte) (color2 >> 16), (byte) (color2 >> 8), (byte) color2, (byte) (color2 >> 24));
		OpenGL.glVertex3f((float) x2 + 0.35F, (float) y2 + 0.35F, z2);
		OpenGL.glColor4ub((byte) (color3 >> 16), (byte) (color3 >> 8), (byte) color3, (byte) (color3 >> 24));
		OpenGL.glVertex3f((float) x3 + 0.35F, (float) y3 + 0.35F, z3);
		OpenGL.glEnd();
	}

	@Override
	void drawEllipse(int x, int y, int radius, int color, int mode) {
		if (radius < 0)
			radius = -radius;
		// Circles whose bounding box lies wholly outside the clip rectangle are skipped.
		if (x + radius < clipLeft || x - radius > this.clipRight || y + radius < clipTop2 || y - radius > clipBottom)
			return;
		setBasicState();
		this.setBlendState(mode);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		float centerX = (float) x + 0.35F;
		float centerY = (float) y + 0.35F;
		int diameter = radius << 1;
		// Below fogDensity2, a fixed 2x2 quad is drawn instead. Up to lineWidthMax, a single
		// smoothed point of that diameter is used.
		if (diameter < fogDensity2) {
			OpenGL.glBegin(7);
			OpenGL.glVertex2f(centerX + 1.0F, centerY + 1.0F);
			OpenGL.glVertex2f(centerX + 1.0F, centerY - 1.0F);
			OpenGL.glVertex2f(centerX - 1.0F, centerY - 1.0F);
			OpenGL.glVertex2f(centerX - 1.0F, centerY + 1.0F);
			OpenGL.glEnd();
			return;
		}
		if (diameter <= lineWidthMax) {
			// GL_POINT_SMOOTH is enabled only for this point and disabled right after it.
			OpenGL.glEnable(2832);
			OpenGL.glPointSize(diameter);
			OpenGL.glBegin(0);
			OpenGL.glVertex2f(centerX, centerY);
			OpenGL.glEnd();
			OpenGL.glDisable(2832);
		} else {
			// Too large for a point sprite: draw a triangle fan around the centre
			OpenGL.glBegin(6);
			OpenGL.glVertex2f(centerX, centerY);
			// Segment count scales inversely with radius and is clamped to 64..512. For example,
			// radius 100 gives 262144 / 600 = 436, and radius 1000 gives 43, which is raised to
			// 64.
			int segments = 262144 / (6 * radius);
			if (segments <= 64) segments = 64;
			else if (segments > 512) segments = 512;
			int step = RecordCache.highestBitMask(segments, -1027879051);
			OpenGL.glVertex2f(centerX + radius, centerY);
			// The loop stops before index 0, so the start point (radius, 0) is emitted explicitly
			// before and after it to close the fan.
			for (int index = 16384 - step; index > 0; index -= step)
				OpenGL.glVertex2f(centerX + radius * TrigTables.cosine[index], centerY + radius * TrigTables.sine[index]);
			OpenGL.glVertex2f(centerX + radius, centerY);
			OpenGL.glEnd();
		}
	}

	@Override
	void drawRectSolid(int x, int y, int width, int color, int mode) {
		setBasicState();
		setBlendState(mode);
		float px = (float) x + 0.35F;
		float py = (float) y + 0.35F;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		// This is a horizontal line of length width; drawPolyline draws the vertical counterpart.
		OpenGL.glBegin(1);
		OpenGL.glVertex2f(px, py);
		OpenGL.glVertex2f(px + width, py);
		OpenGL.glEnd();
	}

	@Override
	void drawPolyline(int x, int y, int height, int color, int mode) {
		setBasicState();
		setBlendState(mode);
		float centerX = (float) x + 0.35F;
		float centerY = (float) y + 0.35F;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(1);
		OpenGL.glVertex2f(centerX, centerY);
		OpenGL.glVertex2f(centerX, centerY + height);
		OpenGL.glEnd();
	}

	@Override
	public void commit() {
		dirty = false;
	}

	@Override
	public void drawGlyph(int x1, int y1, int x2, int y2, int color, int mode, int dashLen, int gapLen, int patternOff) {
		// A zero-length line is skipped because its direction would divide by zero.
		if (x1 == x2 && y1 == y2) return;
		setBasicState();
		setBlendState(mode);
		float dx = (float) x2 - x1;
		float dy = (float) y2 - y1;
		float invLen = (float) (1.0 / Math.sqrt(dx * dx + dy * dy));
		float ux = dx * invLen;
		float uy = dy * invLen;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		// The phase within one dash+gap cycle. A zero cycle length throws ArithmeticException. A
		// negative patternOff leaves a negative remainder, so the first dash comes out longer than
		// dashLen.
		int period = patternOff % (gapLen + dashLen);
		float segX = ux * dashLen;
		float segY = uy * dashLen;
		float offX = 0.0F;
		float offY = 0.0F;
		float sx = segX;
		float sy = segY;
		// With dashLen 4 and gapLen 2: patternOff 5 starts inside the gap, moving the start 1 unit
		// along the line. patternOff 3 starts inside a dash, drawing only 1 unit of it. A phase
		// equal to dashLen gives a zero-length first dash.
		if (period > dashLen) {
			offX = ux * (dashLen + gapLen - period);
			offY = uy * (dashLen + gapLen - period);
		} else {
			sx = ux * (dashLen - period);
			sy = uy * (dashLen - period);
		}
		float cx = x1 + 0.35F + offX;
		float cy = y1 + 0.35F + offY;
		float gx = ux * gapLen;
		float gy = uy * gapLen;
		// Emit dashes along the line until the end point is passed
		while (true) {
			// Stops once the cursor passes the end point in the direction of travel, and trims the
			// last dash so it does not run past x2/y2.
			if (x2 > x1) {
				if (cx > x2 + 0.35F) return;
				if (cx + sx > x2) sx = x2 - cx;
			} else {
				if (cx < x2 + 0.35F) return;
				if (cx + sx < x2) sx = x2 - cx;
			}
			if (y2 > y1) {
				if (cy > y2 + 0.35F) return;
				if (cy + sy > y2) sy = y2 - cy;
			} else {
				if (cy < y2 + 0.35F) return;
				if (cy + sy < y2) sy = y2 - cy;
			}
			OpenGL.glBegin(1);
			OpenGL.glVertex2f(cx, cy);
			OpenGL.glVertex2f(cx + sx, cy + sy);
			OpenGL.glEnd();
			cx += gx + sx;
			cy += gy + sy;
			sx = segX;
			sy = segY;
		}
	}

	@Override
	public void drawSpriteAt(int x1, int y1, int x2, int y2, int color, int mode, BaseTexture texture, int seed1, int seed2) {
		GlTexture2 glTexture2 = (GlTexture2) texture;
		GlTexture3 glTexture3 = glTexture2.texture;
		resetState();
		bindTexture(glTexture2.texture);
		setBlendState(mode);
		setTexEnvModesCached(7681, 8448);
		// Switches the RGB combiner source to GL_PRIMARY_COLOR for this draw. The matching call at
		// the end restores GL_TEXTURE.
		setTexEnvRgb(zero, 34167, 768);
		float dx = (float) x2 - x1;
		float dy = (float) y2 - y1;
		float scaleX = (float) (1.0 / Math.sqrt(dx * dx + dy * dy));
		float uScale = glTexture3.scaleY / glTexture3.logicalWidth;
		float vScale = glTexture3.scaleX / glTexture3.logicalHeight;
		dx *= scaleX;
		dy *= scaleX;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		
		OpenGL.glBegin(1);
		// Texture coordinates are measured from the (seed1, seed2) origin, so the pattern stays
		// fixed in screen space.
		OpenGL.glTexCoord2f(uScale * (x1 - seed1), vScale * (y1 - seed2));
		OpenGL.glVertex2f(x1 + 0.35F, y1 + 0.35F);
		OpenGL.glTexCoord2f(uScale * (x2 - seed1), vScale * (y2 - seed2));
		// The end vertex is pushed one unit further along the line direction. Its texture
		// coordinate still uses the unextended x2/y2.
		OpenGL.glVertex2f(x2 + dx + 0.35F, y2 + dy + 0.35F);
		OpenGL.glEnd();
		setTexEnvRgb(zero, 5890, 768);
	}

	@Override
	public void drawSprite(int x1, int y1, int x2, int y2, int color, int mode, BaseTexture texture, int seed1, int seed2, int dashLen, int gapLen, int patternOff) {
		if (x1 == x2 && y1 == y2) return;
		GlTexture2 glTexture2 = (GlTexture2) texture;
		GlTexture3 glTexture3 = glTexture2.texture;
		resetState();
		bindTexture(glTexture2.texture);
		setBlendState(mode);
		setTexEnvModesCached(7681, 8448);
		setTexEnvRgb(zero, 34167, 768);
		float dx = (float) x2 - x1;
		float dy = (float) y2 - y1;
		float invLen = (float) (1.0 / Math.sqrt(dx * dx + dy * dy));
		float uScale = glTexture3.scaleY / glTexture3.logicalWidth;
		float vScale = glTexture3.scaleX / glTexture3.logicalHeight;
		float ux = dx * invLen;
		float uy = dy * invLen;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		int period = patternOff % (gapLen + dashLen);
		float segX = ux * dashLen;
		float segY = uy * dashLen;
		float offX = 0.0F;
		float offY = 0.0F;
		float sx = segX;
		float sy = segY;
		if (period > dashLen) {
			offX = ux * (dashLen + gapLen - period);
			offY = uy * (dashLen + gapLen - period);
		} else {
			sx = ux * (dashLen - period);
			sy = uy * (dashLen - period);
		}
		float cx = x1 + 0.35F + offX;
		float cy = y1 + 0.35F + offY;
		float gx = ux * gapLen;
		float gy = uy * gapLen;
		// Emit textured dashes along the line until the end point is passed
		while (true) {
			if (x2 > x1) {
				if (cx > x2 + 0.35F) break;
				if (cx + sx > x2) sx = x2 - cx;
			} else {
				if (cx < x2 + 0.35F) break;
				if (cx + sx < x2) sx = x2 - cx;
			}
			if (y2 > y1) {
				if (cy > y2 + 0.35F) break;
				if (cy + sy > y2) sy = y2 - cy;
			} else {
				if (cy < y2 + 0.35F) break;
				if (cy + sy < y2) sy = y2 - cy;
			}
			OpenGL.glBegin(1);
			OpenGL.glTexCoord2f(uScale * (cx - seed1), vScale * (cy - seed2));
			OpenGL.glVertex2f(cx, cy);
			OpenGL.glTexCoord2f(uScale * (cx + sx - seed1), vScale * (cy + sy - seed2));
			OpenGL.glVertex2f(cx + sx, cy + sy);
			OpenGL.glEnd();
			cx += gx + sx;
			cy += gy + sy;
			sx = segX;
			sy = segY;
		}
		// Puts the RGB source back to GL_TEXTURE after the GL_PRIMARY_COLOR override set above.
		setTexEnvRgb(zero, 5890, 768);
	}

	@Override
	public void drawTriangleWire(ActionDispatch t0, float w0, ActionDispatch t1, float w1, ActionDispatch t2, float w2) {
		int count = 0;
		// A null texture cannot keep a positive weight. Null entries with a positive weight are
		// shifted out so that the used slots come first.
		if (t2 == null && w2 > 0.0F) {
			w2 = 0.0F;
		}

		if (t1 == null && w1 > 0.0F) {
			t1 = t2;
			t2 = null;
			w1 = w2;
			w2 = 0.0F;
		}

		if (t0 == null && w0 > 0.0F) {
			t0 = t1;
			t1 = t2;
			t2 = null;
			w0 = w1;
			w1 = w2;
			w2 = 0.0F;
		}

		EnvironmentBlend.textures[0] = (TextureCube) t0;
		EnvironmentBlend.weights[0] = w0;
		if (w0 > 0.0F) {
			++count;
		}

		EnvironmentBlend.textures[1] = (TextureCube) t1;
		EnvironmentBlend.weights[1] = w1;
		if (w1 > 0.0F) {
			++count;
		}

		EnvironmentBlend.textures[2] = (TextureCube) t2;
		EnvironmentBlend.weights[2] = w2;
		if (w2 > 0.0F) {
			++count;
		}

		// count is the number of positive weights. baseWeight takes whatever the three weights
		// leave of 1.0.
		EnvironmentBlend.count = count;
		EnvironmentBlend.baseWeight = 1.0F - (w0 + w1 + w2);
	}

	@Override
	public void projectVertex(float x, float y, float z, float[] out) {
		// The matrix is read column-major: values[12..15] are the translation terms. This
		// projection does no clipping, so a clipW of 0 yields infinite or NaN screen coordinates.
		float clipW = projection.values[15] + projection.values[3] * x + projection.values[7] * y + projection.values[11] * z;
		float clipX = projection.values[12] + projection.values[0] * x + projection.values[4] * y + projection.values[8] * z;
		float clipY = projection.values[13] + projection.values[1] * x + projection.values[5] * y + projection.values[9] * z;
		// Depth comes from projectionMatrix, while x and y come from projection.
		float clipZ = projectionMatrix.values[14] + projectionMatrix.values[2] * x + projectionMatrix.values[6] * y + projectionMatrix.values[10] * z;
		out[0] = viewportX + viewportScaleX * clipX / clipW;
		out[1] = viewportY + viewportScaleY * clipY / clipW;
		out[2] = clipZ;
	}

	@Override
	public void projectPoint(float x, float y, float z, float[] out) {
		float clipZ = projection.values[14] + projection.values[2] * x + projection.values[6] * y + projection.values[10] * z;
		float clipW = projection.values[15] + projection.values[3] * x + projection.values[7] * y + projection.values[11] * z;
		// Any point outside a clip plane yields NaN in all three outputs. z is tested first so
		// that x and y are only computed when needed.
		if (clipZ < -clipW || clipZ > clipW) {
			out[0] = out[1] = out[2] = Float.NaN;
		} else {
			float clipX = projection.values[12] + projection.values[0] * x + projection.values[4] * y + projection.values[8] * z;
			if (clipX < -clipW || clipX > clipW) {
				out[0] = out[1] = out[2] = Float.NaN;
			} else {
				float clipY = projection.values[13] + projection.values[1] * x + projection.values[5] * y + projection.values[9] * z;
				if (clipY < -clipW || clipY > clipW) {
					out[0] = out[1] = out[2] = Float.NaN;
				} else {
					float depth = projectionMatrix.values[14] + projectionMatrix.values[2] * x + projectionMatrix.values[6] * y + projectionMatrix.values[10] * z;
					out[0] = viewportX + viewportScaleX * clipX / clipW;
					out[1] = viewportY + viewportScaleY * clipY / clipW;
					out[2] = depth;
				}
			}
		}
	}

	// Returns the clip-space outcode bits that both end points share
	@Override
	public int blend(int x1, int y1, int z1, int x2, int y2, int z2) {
		int outcode = 0;
		float coord1 = projection.values[14] + projection.values[2] * x1 + projection.values[6] * y1 + projection.values[10] * z1;
		float coord2 = projection.values[14] + projection.values[2] * x2 + projection.values[6] * y2 + projection.values[10] * z2;
		float w1 = projection.values[15] + projection.values[3] * x1 + projection.values[7] * y1 + projection.values[11] * z1;
		float w2 = projection.values[15] + projection.values[3] * x2 + projection.values[7] * y2 + projection.values[11] * z2;
		// A bit is set only when both ends lie outside the same plane. Any nonzero result means
		// the segment is wholly outside the view.
		if (coord1 < -w1 && coord2 < -w2) {
			outcode |= 0x10;
		} else if (coord1 > w1 && coord2 > w2) {
			outcode |= 0x20;
		}

		coord1 = projection.values[12] + projection.values[0] * x1 + projection.values[4] * y1 + projection.values[8] * z1;
		coord2 = projection.values[12] + projection.values[0] * x2 + projection.values[4] * y2 + projection.values[8] * z2;
		if (coord1 < -w1 && coord2 < -w2) {
			outcode |= 0x1;
		}

		if (coord1 > w1 && coord2 > w2) {
			outcode |= 0x2;
		}

		coord1 = projection.values[13] + projection.values[1] * x1 + projection.values[5] * y1 + projection.values[9] * z1;
		coord2 = projection.values[13] + projection.values[1] * x2 + projection.values[5] * y2 + projection.values[9] * z2;
		if (coord1 < -w1 && coord2 < -w2) {
			outcode |= 0x4;
		}

		if (coord1 > w1 && coord2 > w2) {
			outcode |= 0x8;
		}

		return outcode;
	}

	@Override
	public boolean isClosed() {
		return true;
	}

	@Override
	public void renderModel(Transform2 transform, Projector projector, ModelHitTester hitTester) {
		// The shared scratch matrix is overwritten on every call. The transform is copied first,
		// then multiplied by projection.
		Matrix scratch = this.scratchMatrix2;
		scratch.copyFrom(transform);
		scratch.multiply(this.projection);
		projector.project(hitTester, this.cameraMatrix, scratch,
				this.viewportX, this.viewportY,
				this.viewportScaleX, this.viewportScaleY);
	}

	@Override
	public AbstractLayer getSprite(int size) {
		NativeHeapStoreA store = new NativeHeapStoreA(size);
		// Every store is linked into afnQueue when it is created.
		this.afnQueue.linkLast(store, -1897521357);
		return store;
	}

	@Override
	public void setSprite(AbstractLayer layer) {
		this.vertexHeap = ((NativeHeapStoreA) layer).heap;
		// The full-screen quad buffer is built only once, on first use.
		if (this.colorRenderer == null) {
			// Full-screen quad: four vertices of position (xyz) and texture coordinate (uv)
			FloatByteWriter writer = new FloatByteWriter(80);
			// Both branches write the same values and differ only in the writer method, which sets
			// the byte order.
			if (this.clearPending) {
				writer.writeFloatBEAlt(-1.0F);
				writer.writeFloatBEAlt(-1.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(-1.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(-1.0F);
				writer.writeFloatBEAlt(0.0F);
				writer.writeFloatBEAlt(1.0F);
				writer.writeFloatBEAlt(0.0F);
			} else {
				writer.writeFloatLE(-1.0F);
				writer.writeFloatLE(-1.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(-1.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(-1.0F);
				writer.writeFloatLE(0.0F);
				writer.writeFloatLE(1.0F);
				writer.writeFloatLE(0.0F);
			}

			// The stride of 20 bytes is 5 floats per vertex.
			this.colorRenderer = this.createVertexBuffer(20, writer.data, writer.offset * 1507541229, false);
			this.positionAttrib = new VertexAttrib(this.colorRenderer, 5126, 3, 0);
			// Texture coordinates start after the 3 position floats, at byte 12.
			this.texCoordAttrib = new VertexAttrib(this.colorRenderer, 5126, 2, 12);
			this.eventDispatcher.add(this);
		}

	}

	@Override
	public IntImage createIndexBuffer(int width, int height, boolean flag, boolean unusedFlag) {
		return new CubeMapTarget(this, width, height, flag);
	}

	@Override
	public final void setAlpha(float ambientScale) {
		// The light model is reapplied only on a change. NaN never compares equal, so a NaN value
		// reapplies it on every call.
		if (this.ambientScale != ambientScale) {
			this.ambientScale = ambientScale;
			this.applyLightModel();
		}
	}

	@Override
	public RichTextRenderer createFontC(BitmapFont font, ModelHeader[] headers, boolean flag) {
		return new TexturedGlyphBatch(this, font, headers, flag);
	}

	@Override
	public final int getIndex() {
		return this.baseSize + this.lineCount + this.renderbufferBytes;
	}

	void applyLighting2() {
		// Lighting is on only when lightingEnabled2 is set and lightingDisabled is clear.
		if (this.lightingEnabled2 && !this.lightingDisabled) {
			OpenGL.glEnable(2896);
		} else {
			OpenGL.glDisable(2896);
		}
	}

	@Override
	public void blitImage(int color, BaseTexture texture, int seed1, int seed2) {
		GlTexture2 glTexture2 = (GlTexture2) texture;
		GlTexture3 glTexture3 = glTexture2.texture;
		resetState();
		bindTexture(glTexture2.texture);
		// The blend mode is fixed at 1 here rather than taken from a parameter.
		setBlendState(1);
		setTexEnvModesCached(7681, 8448);
		setTexEnvRgb(zero, 34167, 768);
		float uScale = glTexture3.scaleY / glTexture3.logicalWidth;
		float vScale = glTexture3.scaleX / glTexture3.logicalHeight;
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(7);
		// The quad covers the clip rectangle exactly. Its integer vertices are not given the 0.35
		// offset.
		OpenGL.glTexCoord2f(uScale * (clipLeft - seed1), vScale * (clipTop2 - seed2));
		OpenGL.glVertex2i(clipLeft, clipTop2);
		OpenGL.glTexCoord2f(uScale * (clipLeft - seed1), vScale * (clipBottom - seed2));
		OpenGL.glVertex2i(clipLeft, clipBottom);
		OpenGL.glTexCoord2f(uScale * (clipRight - seed1), vScale * (clipBottom - seed2));
		OpenGL.glVertex2i(clipRight, clipBottom);
		OpenGL.glTexCoord2f(uScale * (clipRight - seed1), vScale * (clipTop2 - seed2));
		OpenGL.glVertex2i(clipRight, clipTop2);
		OpenGL.glEnd();
		setTexEnvRgb(zero, 5890, 768);
	}
}
