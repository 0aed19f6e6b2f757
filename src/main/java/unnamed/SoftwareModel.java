/*
 * Holds a model's vertices and per-face data for the pure-Java toolkit and edits them in place.
 * Geometry edits (translate, scale, the rotations, applyTransform, animate) rewrite the vertex
 * arrays directly and set dirty; render clears it after taking the placement and passing the
 * current bounds to the context. Bounds, sizes and the hit test are worked out again from the
 * vertex arrays on every call, so they follow each edit at once. Copies either share or clone the
 * arrays, and vertexLabel is shared in both cases, so an edit through one copy can show in
 * another.
 */
package unnamed;

/**
 * The model of the pure-Java toolkit (CanvasRenderContext.createFrame). A plain stand-in for the
 * 3D path: it keeps its own copy of the geometry, face colours, textures and alphas, applies the
 * transforms, recolours and animation frames callers give it, and answers bounds and screen hit
 * tests from them, but render draws nothing, as the toolkit has no model rasteriser.
 */
public class SoftwareModel extends Frame3 {
	final CanvasRenderContext context;
	final ModelData3 source;
	int flags;
	int vertexCount;
	int faceCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int[] vertexLabel;
	short[] faceColor;
	short[] faceTexture;
	byte[] faceAlpha;
	/**
	 * The placement last given to render, setTransform or the copy constructor; containsPoint uses
	 * its own argument instead.
	 */
	final Transform2 transform = new Transform2();
	/**
	 * Set together by tint; nothing in this class reads them back.
	 */
	int tintHue;
	int tintSaturation;
	int tintLightness;
	int tintAmount;
	byte frame;
	byte[] frameData;
	int frameCount;
	int width;
	int height;
	int depth;
	int spacing;
	int linkCount;
	boolean prepared;
	boolean frozen;
	boolean released;
	/**
	 * Starts true so a new model reports needing a redraw until its first render.
	 */
	boolean dirty = true;

	SoftwareModel(CanvasRenderContext context, ModelData3 source, int flags) {
		this.context = context;
		this.source = source;
		this.flags = flags;
		this.vertexCount = source.vertexCount;
		this.faceCount = source.faceCount;
		// Arrays are sized to vertexCount: a shorter source array leaves zeros at the end and a
		// null one gives all zeros.
		this.vertexX = copy(source.vertexX, this.vertexCount);
		this.vertexY = copy(source.vertexY, this.vertexCount);
		this.vertexZ = copy(source.vertexZ, this.vertexCount);
		// The label array is shared, not copied; animate and applyTransform only read it.
		this.vertexLabel = source.vertexLabel;
		this.faceColor = source.faceGroup == null ? null : source.faceGroup.clone();
		this.faceTexture = source.faceTexture == null ? null : source.faceTexture.clone();
		this.faceAlpha = source.faceAlpha == null ? null : source.faceAlpha.clone();
	}

	/**
	 * With shareData the copy edits the same vertex and face arrays, so translating one moves the
	 * other; otherwise every array but vertexLabel is cloned. Face arrays stay null when the
	 * source's are.
	 */
	SoftwareModel(SoftwareModel model, int flags, boolean shareData) {
		this.context = model.context;
		this.source = model.source;
		this.flags = flags;
		this.vertexCount = model.vertexCount;
		this.faceCount = model.faceCount;
		this.vertexX = shareData ? model.vertexX : model.vertexX.clone();
		this.vertexY = shareData ? model.vertexY : model.vertexY.clone();
		this.vertexZ = shareData ? model.vertexZ : model.vertexZ.clone();
		this.vertexLabel = model.vertexLabel;
		this.faceColor = shareData || model.faceColor == null ? model.faceColor : model.faceColor.clone();
		this.faceTexture = shareData || model.faceTexture == null ? model.faceTexture : model.faceTexture.clone();
		this.faceAlpha = shareData || model.faceAlpha == null ? model.faceAlpha : model.faceAlpha.clone();
		this.transform.copyFrom(model.transform);
	}

	static int[] copy(int[] values, int count) {
		int[] result = new int[count];
		if (values != null) {
			System.arraycopy(values, 0, result, 0, Math.min(count, values.length));
		}
		return result;
	}

	@Override
	public int getFlags() {
		return this.flags;
	}

	@Override
	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * kind is ignored.
	 */
	@Override
	public Frame3 copy(byte kind, int flags, boolean shareData) {
		return new SoftwareModel(this, flags, shareData);
	}

	@Override
	public void translate(int x, int y, int z) {
		for (int v = 0; v < this.vertexCount; ++v) {
			this.vertexX[v] += x;
			this.vertexY[v] += y;
			this.vertexZ[v] += z;
		}
		this.dirty = true;
	}

	/**
	 * Integer division truncates toward zero: x 100 at scale 64 becomes 50, and -101 at 64 becomes
	 * -50.
	 */
	@Override
	public void scale(int x, int y, int z) {
		// 128 is the unit scale.
		for (int v = 0; v < this.vertexCount; ++v) {
			this.vertexX[v] = this.vertexX[v] * x / 128;
			this.vertexY[v] = this.vertexY[v] * y / 128;
			this.vertexZ[v] = this.vertexZ[v] * z / 128;
		}
		this.dirty = true;
	}

	/**
	 * 16384 units make a full turn, so 4096 is a quarter turn, pi / 2.
	 */
	static double radians(int angle) {
		return (double) angle * Math.PI * 2.0D / 16384.0D;
	}

	/**
	 * Each vertex is rounded back to int after every call, so a chain of small rotations gathers
	 * rounding error that one larger rotation would not.
	 */
	@Override
	public void rotateX(int angle) {
		double cos = Math.cos(radians(angle));
		double sin = Math.sin(radians(angle));
		for (int v = 0; v < this.vertexCount; ++v) {
			int y = this.vertexY[v];
			int z = this.vertexZ[v];
			this.vertexY[v] = (int) Math.round(y * cos - z * sin);
			this.vertexZ[v] = (int) Math.round(y * sin + z * cos);
		}
		this.dirty = true;
	}

	/**
	 * For 4096 (cos 0, sin 1) x becomes z and z becomes -x, so (10, 0, 0) goes to (0, 0, -10).
	 */
	@Override
	public void rotateY(int angle) {
		double cos = Math.cos(radians(angle));
		double sin = Math.sin(radians(angle));
		for (int v = 0; v < this.vertexCount; ++v) {
			int x = this.vertexX[v];
			int z = this.vertexZ[v];
			this.vertexX[v] = (int) Math.round(x * cos + z * sin);
			this.vertexZ[v] = (int) Math.round(z * cos - x * sin);
		}
		this.dirty = true;
	}

	@Override
	public void rotateZ(int angle) {
		double cos = Math.cos(radians(angle));
		double sin = Math.sin(radians(angle));
		for (int v = 0; v < this.vertexCount; ++v) {
			int x = this.vertexX[v];
			int y = this.vertexY[v];
			this.vertexX[v] = (int) Math.round(x * cos - y * sin);
			this.vertexY[v] = (int) Math.round(x * sin + y * cos);
		}
		this.dirty = true;
	}

	/**
	 * Changes only faces whose colour equals from exactly; with no face colours nothing changes,
	 * though dirty is still set.
	 */
	@Override
	public void recolor(short from, short to) {
		if (this.faceColor != null) {
			for (int f = 0; f < this.faceCount; ++f) {
				if (this.faceColor[f] == from) {
					this.faceColor[f] = to;
				}
			}
		}
		this.dirty = true;
	}

	@Override
	public void retexture(short from, short to) {
		if (this.faceTexture != null) {
			for (int f = 0; f < this.faceCount; ++f) {
				if (this.faceTexture[f] == from) {
					this.faceTexture[f] = to;
				}
			}
		}
		this.dirty = true;
	}

	/**
	 * Only records the tint; vertex and face data are untouched.
	 */
	@Override
	public void tint(int hue, int saturation, int lightness, int amount) {
		this.tintHue = hue;
		this.tintSaturation = saturation;
		this.tintLightness = lightness;
		this.tintAmount = amount;
		this.dirty = true;
	}

	/**
	 * The first call allocates an alpha of 0 for every face; with no faces array each face then
	 * takes level outright.
	 */
	@Override
	public void fade(byte level, byte[] faces) {
		if (this.faceAlpha == null) {
			this.faceAlpha = new byte[this.faceCount];
		}
		if (faces == null) {
			for (int f = 0; f < this.faceCount; ++f) {
				this.faceAlpha[f] = level;
			}
		} else {
			for (int f = 0; f < this.faceCount && f < faces.length; ++f) {
				// The two remainders below 255 multiply: 128 with level 128 gives 255 - 127 * 127
				// / 255 = 255 - 63 = 192. Faces past faces.length keep their previous alpha.
				this.faceAlpha[f] = (byte) (255 - (255 - (faces[f] & 0xff)) * (255 - (level & 0xff)) / 255);
			}
		}
		this.dirty = true;
	}

	/**
	 * Applies the affine 3 by 4 part of t, rows m0x to m2x; the float results are truncated toward
	 * zero.
	 */
	final void transformVertex(Transform2 t, int v) {
		float x = (float) this.vertexX[v];
		float y = (float) this.vertexY[v];
		float z = (float) this.vertexZ[v];
		this.vertexX[v] = (int) (t.m00 * x + t.m01 * y + t.m02 * z + t.m03);
		this.vertexY[v] = (int) (t.m10 * x + t.m11 * y + t.m12 * z + t.m13);
		this.vertexZ[v] = (int) (t.m20 * x + t.m21 * y + t.m22 * z + t.m23);
	}

	/**
	 * A vertex moves when its label's bit is set in mask, so mask 5 moves labels 0 and 2. Without
	 * labels every vertex counts as label 0 and bit 0 decides for all; labels below 0 or above 31
	 * never move. normals is ignored.
	 */
	@Override
	public void applyTransform(Transform2 transform, int mask, boolean normals) {
		for (int v = 0; v < this.vertexCount; ++v) {
			int label = this.vertexLabel == null ? 0 : this.vertexLabel[v];
			if (label >= 0 && label < 32 && (mask & 1 << label) != 0) {
				this.transformVertex(transform, v);
			}
		}
		this.dirty = true;
	}

	@Override
	public void applyTransform(Transform2 transform) {
		for (int v = 0; v < this.vertexCount; ++v) {
			this.transformVertex(transform, v);
		}
		this.dirty = true;
	}

	/**
	 * Only records the transform; the vertices do not change.
	 */
	@Override
	public void setTransform(Transform2 transform) {
		this.transform.copyFrom(transform);
	}

	/**
	 * frameCount is the data length, or 0 for null.
	 */
	@Override
	public void setFrame(byte frame, byte[] data) {
		this.frame = frame;
		this.frameData = data;
		this.frameCount = data == null ? 0 : data.length;
		this.dirty = true;
	}

	@Override
	public int getFrame() {
		return this.frame;
	}

	@Override
	public int getFrameCount() {
		return this.frameCount;
	}

	@Override
	public boolean isAnimated() {
		return this.frameData != null;
	}

	@Override
	public void render(Transform2 transform, Projector cell, int pass) {
		// The toolkit has no model rasteriser: the placement is kept for hit tests only, and the
		// screen cell the part is drawn into is projected from its bounds (the scene queues an
		// entity for the pointer's pass only when a cell of it is on screen, RequestQueue2).
		this.transform.copyFrom(transform);
		// Every edit sets dirty and only this clears it, so needsRedraw reports edits made since
		// the last render; pass is ignored.
		this.dirty = false;
		if (null != cell) {
			// Built from the current vertex bounds, which are all 0 for a model with no vertices.
			ModelHitTester box = new ModelHitTester();
			box.minX = this.getMinX();
			box.maxX = this.getMaxX();
			box.minY = this.getMinY();
			box.maxY = this.getMaxY();
			box.minZ = this.getMinZ();
			box.maxZ = this.getMaxZ();
			this.context.renderModel(transform, cell, box);
		}
	}

	@Override
	public boolean containsPoint(int x, int y, Transform2 transform, boolean exact, int pass) {
		// Tests the point against the screen rectangle of the model's projected bounding box.
		float[] out = new float[3];
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		// Bits 0, 1 and 2 of corner choose min or max in x, y and z, so corners 0 to 7 cover the
		// eight box corners: corner 5 is (maxX, minY, maxZ).
		for (int corner = 0; corner < 8; ++corner) {
			float cx = (float) ((corner & 1) == 0 ? this.getMinX() : this.getMaxX());
			float cy = (float) ((corner & 2) == 0 ? this.getMinY() : this.getMaxY());
			float cz = (float) ((corner & 4) == 0 ? this.getMinZ() : this.getMaxZ());
			float wx = transform.m00 * cx + transform.m01 * cy + transform.m02 * cz + transform.m03;
			float wy = transform.m10 * cx + transform.m11 * cy + transform.m12 * cz + transform.m13;
			float wz = transform.m20 * cx + transform.m21 * cy + transform.m22 * cz + transform.m23;
			this.context.projectVertex(wx, wy, wz, out);
			// A single corner whose projected x is not finite fails the whole test, whatever the
			// point.
			if (Float.isNaN(out[0]) || Float.isInfinite(out[0])) {
				return false;
			}
			minX = Math.min(minX, out[0]);
			maxX = Math.max(maxX, out[0]);
			minY = Math.min(minY, out[1]);
			maxY = Math.max(maxY, out[1]);
		}
		// Edges count as inside; exact and pass are ignored.
		return (float) x >= minX && (float) x <= maxX && (float) y >= minY && (float) y <= maxY;
	}

	@Override
	public void link(Frame3 other, int x, int y, int z, boolean merge) {
		// Seams only matter to lighting, which this toolkit does not do; the join is counted.
		++this.linkCount;
	}

	@Override
	public void setDimensions(int width, int height, int depth, int spacing) {
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.spacing = spacing;
	}

	/**
	 * An empty model gives 0 rather than Integer.MAX_VALUE, so all six bounds of a model with no
	 * vertices are 0.
	 */
	static int min(int[] values, int count) {
		int result = count == 0 ? 0 : Integer.MAX_VALUE;
		for (int i = 0; i < count; ++i) {
			result = Math.min(result, values[i]);
		}
		return result;
	}

	static int max(int[] values, int count) {
		int result = count == 0 ? 0 : Integer.MIN_VALUE;
		for (int i = 0; i < count; ++i) {
			result = Math.max(result, values[i]);
		}
		return result;
	}

	/**
	 * The larger of the x and z spans, y left out: spans of 300 in x and 120 in z give 300.
	 */
	@Override
	public int getSize() {
		return Math.max(this.getMaxX() - this.getMinX(), this.getMaxZ() - this.getMinZ());
	}

	@Override
	public int getHeight() {
		return this.getMaxY() - this.getMinY();
	}

	/**
	 * The negated lowest y: y from -200 to 0 gives 200, and a model with no negative y gives 0 or
	 * less.
	 */
	@Override
	public int getModelHeight() {
		return -this.getMinY();
	}

	@Override
	public int getTop() {
		return this.getMinY();
	}

	@Override
	public int getBase() {
		return this.getMaxY();
	}

	/**
	 * Measured from the model's origin, not the centre of its bounds; the squares are summed as
	 * long so large coordinates cannot overflow, and the root is rounded up: (3, 4, 0) gives 5,
	 * (1, 1, 1) gives 2.
	 */
	@Override
	public int getRadius() {
		long largest = 0L;
		for (int v = 0; v < this.vertexCount; ++v) {
			long squared = (long) this.vertexX[v] * this.vertexX[v] + (long) this.vertexY[v] * this.vertexY[v] + (long) this.vertexZ[v] * this.vertexZ[v];
			largest = Math.max(largest, squared);
		}
		return (int) Math.ceil(Math.sqrt((double) largest));
	}

	@Override
	public int getMinX() {
		return min(this.vertexX, this.vertexCount);
	}

	@Override
	public int getMinY() {
		return min(this.vertexY, this.vertexCount);
	}

	@Override
	public int getMinZ() {
		return min(this.vertexZ, this.vertexCount);
	}

	@Override
	public int getMaxX() {
		return max(this.vertexX, this.vertexCount);
	}

	@Override
	public int getMaxY() {
		return max(this.vertexY, this.vertexCount);
	}

	@Override
	public int getMaxZ() {
		return max(this.vertexZ, this.vertexCount);
	}

	/**
	 * Twelve bytes per vertex for its three int coordinates plus two per face colour: 100 vertices
	 * and 50 coloured faces give 1300.
	 */
	@Override
	public int getOverhead() {
		return 4 * 3 * this.vertexCount + (this.faceColor == null ? 0 : 2 * this.faceCount);
	}

	@Override
	public boolean isReady() {
		return !this.released;
	}

	@Override
	public boolean isVisible() {
		return this.faceCount > 0;
	}

	@Override
	public boolean isEmpty() {
		return this.vertexCount == 0;
	}

	@Override
	public boolean isRaised() {
		return this.getMinY() < 0;
	}

	@Override
	public boolean isBlocked() {
		return this.frozen;
	}

	@Override
	public boolean isCulled() {
		return this.faceCount == 0;
	}

	/**
	 * True as soon as one face has a nonzero alpha; fade with level 0 and no faces array leaves it
	 * false.
	 */
	@Override
	public boolean isTranslucent() {
		if (this.faceAlpha != null) {
			for (int f = 0; f < this.faceCount && f < this.faceAlpha.length; ++f) {
				if (this.faceAlpha[f] != 0) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean hasAlpha() {
		return this.faceAlpha != null;
	}

	@Override
	public boolean needsRedraw() {
		return this.dirty;
	}

	@Override
	public ConfigSetB[] getConfigSets() {
		return this.source.textures;
	}

	@Override
	public LinkableNode[] getLinkedNodes() {
		return this.source.cpMarkers;
	}

	@Override
	public byte[] getBytes() {
		return this.frameData;
	}

	@Override
	public AbstractEntry refreshHandle(AbstractEntry entry) {
		// No toolkit data lives in the cache, so the given entry stays valid.
		return entry;
	}

	/**
	 * These calls only set flags: prepare sets prepared, freeze sets frozen, finish sets both, and
	 * reset clears frozen but never prepared.
	 */
	@Override
	public void prepare() {
		this.prepared = true;
	}

	@Override
	public void freeze() {
		this.frozen = true;
	}

	@Override
	public void finish() {
		this.prepared = true;
		this.frozen = true;
	}

	@Override
	public void reset() {
		this.frozen = false;
		this.dirty = true;
	}

	/**
	 * Only marks the release, after which isReady answers false; the arrays are kept.
	 */
	@Override
	public void release() {
		this.released = true;
	}

	/** The origin animation rotations and scalings turn about (Frame3.animate type 0). */
	int originX;
	/**
	 * Set along with originX, only by type 0, and kept until the next type 0 call.
	 */
	int originY;
	int originZ;

	/**
	 * Types 0 to 3 move the vertices whose label is in labels; the alpha, colour and effect types
	 * act on nothing here, as this model draws no faces.
	 */
	@Override
	public void animate(int type, int[] labels, int dx, int dy, int dz) {
		// Type 0 takes the mean of every vertex with a listed label, plus (dx, dy, dz); a label
		// listed twice counts its vertices twice, and with no such vertex the origin is (dx, dy,
		// dz) alone. Type 0 leaves dirty as it was.
		if (type == 0) {
			int count = 0;
			long sumX = 0L;
			// The sums are long so many large coordinates cannot overflow before the division.
			long sumY = 0L;
			long sumZ = 0L;
			if (this.vertexLabel != null) {
				for (int label : labels) {
					for (int v = 0; v < this.vertexCount; ++v) {
						if (this.vertexLabel[v] == label) {
							sumX += this.vertexX[v];
							sumY += this.vertexY[v];
							sumZ += this.vertexZ[v];
							++count;
						}
					}
				}
			}
			if (count > 0) {
				this.originX = (int) (sumX / count) + dx;
				this.originY = (int) (sumY / count) + dy;
				this.originZ = (int) (sumZ / count) + dz;
			} else {
				this.originX = dx;
				this.originY = dy;
				this.originZ = dz;
			}
			return;
		}
		// Other types, and types 1 to 3 without labels, return here without changing anything or
		// setting dirty.
		if (this.vertexLabel == null || type < 1 || type > 3) {
			return;
		}
		for (int label : labels) {
			for (int v = 0; v < this.vertexCount; ++v) {
				if (this.vertexLabel[v] != label) {
					continue;
				}
				if (type == 1) {
					this.vertexX[v] += dx;
					this.vertexY[v] += dy;
					this.vertexZ[v] += dz;
				} else if (type == 2) {
					int x = this.vertexX[v] - this.originX;
					int y = this.vertexY[v] - this.originY;
					int z = this.vertexZ[v] - this.originZ;
					// Angles wrap to 0..16383, one turn, and a zero angle skips its step. The
					// turns apply in order: about z by dz, then about x by dx, then about y by dy;
					// each product with a table value is shifted down 14 bits.
					int roll = dz & 0x3fff;
					int pitch = dx & 0x3fff;
					int yaw = dy & 0x3fff;
					if (roll != 0) {
						int sin = AngleTables.sinTable[roll];
						int cos = AngleTables.cosTable[roll];
						int nx = y * sin + x * cos >> 14;
						y = y * cos - x * sin >> 14;
						x = nx;
					}
					if (pitch != 0) {
						int sin = AngleTables.sinTable[pitch];
						int cos = AngleTables.cosTable[pitch];
						int ny = y * cos - z * sin >> 14;
						z = y * sin + z * cos >> 14;
						y = ny;
					}
					if (yaw != 0) {
						int sin = AngleTables.sinTable[yaw];
						int cos = AngleTables.cosTable[yaw];
						int nx = z * sin + x * cos >> 14;
						z = z * cos - x * sin >> 14;
						x = nx;
					}
					this.vertexX[v] = x + this.originX;
					this.vertexY[v] = y + this.originY;
					this.vertexZ[v] = z + this.originZ;
				} else {
					// Scales about the origin with 128 as unit: x 300, origin 100, dx 256 gives
					// 200 * 256 / 128 + 100 = 500.
					this.vertexX[v] = (this.vertexX[v] - this.originX) * dx / 128 + this.originX;
					this.vertexY[v] = (this.vertexY[v] - this.originY) * dy / 128 + this.originY;
					this.vertexZ[v] = (this.vertexZ[v] - this.originZ) * dz / 128 + this.originZ;
				}
			}
		}
		this.dirty = true;
	}
}
