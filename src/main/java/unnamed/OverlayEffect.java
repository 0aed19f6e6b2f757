package unnamed;

import java.nio.ByteBuffer;

/**
 * The light of one point light (a LocModel) cast on a TerrainChunk, as the EffectHost toolkits draw
 * it: TerrainMesh's twin for the GL renderer. The tiles within the light's radius are lit by its
 * colour, scaled per vertex by the angle to the light and by the distance (1 - (d / width)^2), and
 * drawn over the ground after it (TerrainChunk's render methods, with depth writes off). levels
 * gives, row by row over the light's tile rectangle, which part of each tile is lit: 0 none, 1 the
 * tile's own triangles, 2 to 5 one half-tile triangle each, as TerrainMesh reads them.
 *
 * The vertices sit in two streams, positions (stream 0) and colours (stream 1), so the colours can
 * be sent again when the light's scale, their alpha, changes without touching the positions.
 */
public class OverlayEffect extends LinkedNode2 {

	final EffectHost renderer;
	final TerrainChunk terrain;
	final LocModel light;
	int minX;
	int maxX;
	int minY;
	int maxY;
	/** Indices written: three per triangle. */
	int indexCount;
	int vertexCount;
	InputHandler positions;
	InputHandler colours;
	MediaController indices;
	AbstractPartSet layout;
	/** The lit colour of each vertex, without alpha; sent with the light's scale as alpha. */
	int[] vertexColours;
	/** The alpha the colour stream was last sent with; -1 before the first send. */
	int sentAlpha = -1;
	float[][] normalsX;
	float[][] normalsY;
	float[][] normalsZ;
	float[] vertexData;
	short[] indexData;
	NodeTable vertexCache;

	OverlayEffect(EffectHost renderer, TerrainChunk terrain, LocModel light, int[] levels) {
		this.renderer = renderer;
		this.terrain = terrain;
		this.light = light;
		// The terrain fields are stored encoded; these products give the plain tile size, shift
		// and size in tiles.
		int tileSize = terrain.tileSize * 577367963;
		int tileShift = terrain.shift * 950021841;
		int sizeX = terrain.width * 1874010585;
		int sizeY = terrain.height * 1889947239;
		// The radius is the light width less half a tile, the bounds in tiles, as in TerrainMesh.
		int radius = light.getWidthAt(-543004542) - (tileSize >> 1);
		// The shift applies to the whole difference. With origin 1000, radius 448 and shift 9,
		// minX is (1000 - 448) >> 9 = 1 and maxX is 1448 >> 9 = 2. Negative results floor, so a
		// light near the edge can start below tile 0; those tiles are skipped later.
		this.minX = light.getOriginXAt(1700729082) - radius >> tileShift;
		this.maxX = light.getOriginXAt(4445005) + radius >> tileShift;
		this.minY = light.getDepth((byte) 28) - radius >> tileShift;
		this.maxY = light.getDepth((byte) 30) + radius >> tileShift;
		// Both bounds are inclusive, hence the + 1. The normals get one more corner each way,
		// because emit reads the corner at column + 1 and row + 1.
		int columns = this.maxX - this.minX + 1;
		int rows = this.maxY - this.minY + 1;
		this.normalsX = new float[columns + 1][rows + 1];
		this.normalsY = new float[columns + 1][rows + 1];
		this.normalsZ = new float[columns + 1][rows + 1];

		// Corner normals from the height differences of the neighbouring corners; border corners
		// keep zero.
		for (int row = 0; row <= rows; ++row) {
			int tileY = row + this.minY;
			// The outermost terrain tiles have no neighbour on one side. Their corners keep a zero
			// normal, so their vertices get intensity 0.
			if (tileY > 0 && tileY < sizeY - 1) {
				for (int column = 0; column <= columns; ++column) {
					int tileX = column + this.minX;
					if (tileX > 0 && tileX < sizeX - 1) {
						int slopeX = terrain.getTileHeight(tileX + 1, tileY, (byte) -10) - terrain.getTileHeight(tileX - 1, tileY, (byte) -70);
						int slopeY = terrain.getTileHeight(tileX, tileY + 1, (byte) -20) - terrain.getTileHeight(tileX, tileY - 1, (byte) -20);
						// The normal is (slopeX, -256, slopeY) made unit length; 65536 is 256
						// squared. On flat ground invLength is 1/256 and the normal is (0, -1, 0).
						float invLength = (float) (1.0D / Math.sqrt((double) (slopeX * slopeX + 65536 + slopeY * slopeY)));
						this.normalsX[column][row] = slopeX * invLength;
						this.normalsY[column][row] = -256.0F * invLength;
						this.normalsZ[column][row] = slopeY * invLength;
					}
				}
			}
		}

		// The first pass counts the indices, so the arrays can be sized before anything is written.
		int levelIndex = 0;
		for (int tileY = this.minY; tileY <= this.maxY; ++tileY) {
			for (int tileX = this.minX; tileX <= this.maxX; ++tileX) {
				// levels is read for every tile of the rectangle, skipped or not, so it must hold
				// columns * rows entries. Both passes then stay aligned on the same entry.
				int level = levels[levelIndex++];
				if (tileX >= 0 && tileY >= 0 && tileX < sizeX && tileY < sizeY && level != 0 && this.hasGround(tileX, tileY)) {
					if (level == 1) {
						int[] xs = this.tileXs(tileX, tileY);
						// Rounds down to whole triangles, so 7 corners count 6. Without the tile's
						// triangles, the two halves count 6.
						this.indexCount += xs != null ? xs.length / 3 * 3 : 6;
					} else if (level >= 2 && level <= 5) {
						// A level below 0 or above 5 adds nothing here and emits nothing in the
						// second pass.
						this.indexCount += 3;
					}
				}
			}
		}

		if (this.indexCount > 0) {
			// Sized for the worst case, where every index makes a new vertex: three floats per
			// vertex.
			this.vertexData = new float[this.indexCount * 3];
			this.vertexColours = new int[this.indexCount];
			this.indexData = new short[this.indexCount];
			this.vertexCache = new NodeTable(MathUtil.nextPowerOfTwo(this.indexCount, -1514884475));
			int written = 0;
			levelIndex = 0;
			int row = 0;
			for (int tileY = this.minY; tileY <= this.maxY; ++tileY, ++row) {
				int column = 0;
				for (int tileX = this.minX; tileX <= this.maxX; ++tileX, ++column) {
					int level = levels[levelIndex++];
					if (tileX < 0 || tileY < 0 || tileX >= sizeX || tileY >= sizeY || level == 0 || !this.hasGround(tileX, tileY)) {
						continue;
					}
					if (level == 1) {
						int[] xs = this.tileXs(tileX, tileY);
						if (xs != null) {
							int[] ys = this.terrain.vertexYs[tileX][tileY];
							// The v + 2 bound skips a trailing partial triangle, matching the
							// rounded count of the first pass.
							for (int v = 0; v + 2 < xs.length; v += 3) {
								written = this.emit(written, column, row, tileX, tileY, xs[v], ys[v]);
								written = this.emit(written, column, row, tileX, tileY, xs[v + 1], ys[v + 1]);
								written = this.emit(written, column, row, tileX, tileY, xs[v + 2], ys[v + 2]);
							}
						} else {
							// Without the tile's own triangles (released after upload) the whole
							// tile is lit as its two halves.
							written = this.emit(written, column, row, tileX, tileY, 0, 0);
							written = this.emit(written, column, row, tileX, tileY, tileSize, 0);
							written = this.emit(written, column, row, tileX, tileY, tileSize, tileSize);
							written = this.emit(written, column, row, tileX, tileY, 0, 0);
							written = this.emit(written, column, row, tileX, tileY, tileSize, tileSize);
							written = this.emit(written, column, row, tileX, tileY, 0, tileSize);
						}
					} else if (level == 3) {
						written = this.emit(written, column, row, tileX, tileY, 0, 0);
						written = this.emit(written, column, row, tileX, tileY, tileSize, 0);
						written = this.emit(written, column, row, tileX, tileY, 0, tileSize);
					} else if (level == 2) {
						written = this.emit(written, column, row, tileX, tileY, tileSize, 0);
						written = this.emit(written, column, row, tileX, tileY, tileSize, tileSize);
						written = this.emit(written, column, row, tileX, tileY, 0, 0);
					} else if (level == 5) {
						written = this.emit(written, column, row, tileX, tileY, tileSize, tileSize);
						written = this.emit(written, column, row, tileX, tileY, 0, tileSize);
						written = this.emit(written, column, row, tileX, tileY, tileSize, 0);
					} else if (level == 4) {
						written = this.emit(written, column, row, tileX, tileY, 0, tileSize);
						written = this.emit(written, column, row, tileX, tileY, 0, 0);
						written = this.emit(written, column, row, tileX, tileY, tileSize, tileSize);
					}
				}
			}
			// Both passes skip the same tiles, so written equals the count from the first pass.
			this.indexCount = written;
			if (written > 0) {
				// With nothing written, positions and indices stay null, and renderBounds returns
				// at once.
				this.upload();
			}
		}

		// The build data is dropped once uploaded.
		this.vertexData = null;
		this.indexData = null;
		this.vertexCache = null;
		this.normalsX = null;
		this.normalsY = null;
		this.normalsZ = null;
	}

	/** Whether the ground has triangles on the tile. */
	boolean hasGround(int tileX, int tileY) {
		// tileIndices is row-major (tileY * width + tileX), unlike vertexXs, which is indexed
		// [tileX][tileY].
		if (this.terrain.tileIndices != null && this.terrain.tileIndices[tileY * (this.terrain.width * 1874010585) + tileX] != null) {
			return true;
		}
		return this.tileXs(tileX, tileY) != null;
	}

	/** The tile's triangle corners (tile-local x, three per triangle) while the ground keeps them. */
	int[] tileXs(int tileX, int tileY) {
		if (this.terrain.vertexXs == null || this.terrain.vertexYs == null) {
			return null;
		}
		return this.terrain.vertexXs[tileX][tileY];
	}

	/**
	 * Writes the index of the vertex at (offsetX, offsetY) inside the tile, adding the vertex when
	 * it is new. Points on the tile edges are shared by position; returns the indices written.
	 */
	int emit(int written, int column, int row, int tileX, int tileY, int offsetX, int offsetY) {
		int tileSize = this.terrain.tileSize * 577367963;
		int tileShift = this.terrain.shift * 950021841;
		int worldX = offsetX + (tileX << tileShift);
		int worldZ = offsetY + (tileY << tileShift);
		long key = -1L;
		// Only points on a tile edge can be shared with a neighbour, so only they are keyed. With
		// tileSize 512, offsets 0 and 512 both pass because 512 & 511 is 0. The mask relies on
		// tileSize being a power of two.
		if ((offsetX & tileSize - 1) == 0 || (offsetY & tileSize - 1) == 0) {
			// The low 16 bits of z sit above those of x: z 0x1200 and x 0x0400 give key
			// 0x12000400.
			key = ((long) worldZ & 65535L) << 16 | (long) worldX & 65535L;
			ClickMarker marker = (ClickMarker) this.vertexCache.get(key);
			if (marker != null) {
				this.indexData[written] = marker.code;
				return written + 1;
			}
		}

		short index = (short) this.vertexCount++;
		if (key != -1L) {
			this.vertexCache.put(new ClickMarker(index), key);
		}

		int height = this.terrain.sampleInterpolated(worldX, worldZ, (byte) 111);
		// The normal: the corner's own, or the four corners blended by the offsets.
		float fracX = (float) offsetX / (float) tileSize;
		float fracY = (float) offsetY / (float) tileSize;
		float leftX = this.normalsX[column][row] + (this.normalsX[column][row + 1] - this.normalsX[column][row]) * fracY;
		float leftY = this.normalsY[column][row] + (this.normalsY[column][row + 1] - this.normalsY[column][row]) * fracY;
		float leftZ = this.normalsZ[column][row] + (this.normalsZ[column][row + 1] - this.normalsZ[column][row]) * fracY;
		float rightX = this.normalsX[column + 1][row] + (this.normalsX[column + 1][row + 1] - this.normalsX[column + 1][row]) * fracY;
		float rightY = this.normalsY[column + 1][row] + (this.normalsY[column + 1][row + 1] - this.normalsY[column + 1][row]) * fracY;
		float rightZ = this.normalsZ[column + 1][row] + (this.normalsZ[column + 1][row + 1] - this.normalsZ[column + 1][row]) * fracY;
		float normalX = leftX + (rightX - leftX) * fracX;
		float normalY = leftY + (rightY - leftY) * fracX;
		float normalZ = leftZ + (rightZ - leftZ) * fracX;

		float dx = this.light.getOriginXAt(1220472089) - worldX;
		float dy = this.light.getOriginYAt(-1400227821) - height;
		float dz = this.light.getDepth((byte) 35) - worldZ;
		float distance = (float) Math.sqrt((double) (dx * dx + dy * dy + dz * dz));
		float intensity = 0.0F;
		// A vertex exactly at the light gets intensity 0, which avoids dividing by zero.
		if (distance > 0.0F) {
			float falloff = distance / (float) this.light.getWidthAt(1679563285);
			// At half the width this is 1 - 0.25 = 0.75. At or beyond the width it clamps to 0.
			float attenuation = 1.0F - falloff * falloff;
			if (attenuation < 0.0F) {
				attenuation = 0.0F;
			}
			intensity = (dx * normalX + dy * normalY + dz * normalZ) / distance;
			if (intensity < 0.0F) {
				intensity = 0.0F;
			}
			// Doubled, then capped: a facing of 0.6 at attenuation 0.75 gives 0.9, while a facing
			// of 1 gives 1.5 and is capped at 1.
			intensity = intensity * attenuation * 2.0F;
			if (intensity > 1.0F) {
				intensity = 1.0F;
			}
		}

		// The light colour comes from getHeightAt and is read as 0xRRGGBB.
		int color = this.light.getHeightAt((byte) 89);
		int red = Math.min(255, (int) (intensity * (float) (color >> 16 & 255)));
		int green = Math.min(255, (int) (intensity * (float) (color >> 8 & 255)));
		int blue = Math.min(255, (int) (intensity * (float) (color & 255)));
		this.vertexData[index * 3] = worldX;
		this.vertexData[index * 3 + 1] = height;
		this.vertexData[index * 3 + 2] = worldZ;
		// No alpha here; sendColours adds the light's scale as alpha.
		this.vertexColours[index] = red << 16 | green << 8 | blue;
		this.indexData[written] = index;
		return written + 1;
	}

	/** Sends the positions and the indices; the colours go with the first draw. */
	void upload() {
		ByteBuffer buffer = this.renderer.scratchBuffer;
		// The scratch buffer belongs to the renderer and is refilled from the start each time. It
		// must hold vertexCount * 12 bytes.
		buffer.clear();
		for (int i = 0; i < this.vertexCount * 3; i++) {
			buffer.putFloat(this.vertexData[i]);
		}
		this.positions = this.renderer.createVertexBuffer(false);
		// Three floats make 12 bytes per vertex; the colour stream below takes one packed int, 4
		// bytes.
		this.positions.canPlace(this.vertexCount * 12, 12);
		// Exactly the bytes just written are sent.
		this.positions.trySetBit(buffer.position(), 0, this.renderer.uploadFlags);

		buffer.clear();
		for (int i = 0; i < this.indexCount; i++) {
			buffer.putShort(this.indexData[i]);
		}
		this.indices = this.renderer.createIndexBuffer(false);
		this.indices.resizeStorage(this.indexCount);
		this.indices.trySetBit(buffer.position(), 0, this.renderer.uploadFlags);

		this.colours = this.renderer.createVertexBuffer(false);
		this.colours.canPlace(this.vertexCount * 4, 4);
		// Stream 0 is positions and stream 1 colours, matching the setStreamSource calls in
		// renderBounds.
		this.layout = this.renderer.createVertexDeclaration(new PackedNibbles[]{new PackedNibbles(Stat.ITEM_ZERO), new PackedNibbles(Stat.ITEM_TWO)});
	}

	/** Sends the colours with alpha, the light's scale, in the toolkit's channel order. */
	void sendColours(int alpha) {
		ByteBuffer buffer = this.renderer.scratchBuffer;
		buffer.clear();
		for (int i = 0; i < this.vertexCount; i++) {
			int colour = this.vertexColours[i];
			if (this.renderer.channelOrder == 0) {
				// The mask keeps alpha and green, then red and blue swap: 0x112233 becomes
				// 0x332211.
				colour = colour & -16711936 | (colour & 16711680) >> 16 | (colour & 255) << 16;
			}
			buffer.putInt(alpha << 24 | colour);
		}
		this.colours.trySetBit(buffer.position(), 0, this.renderer.uploadFlags);
		// Remembered so renderBounds resends the colours only when the alpha changes.
		this.sentAlpha = alpha;
	}

	/**
	 * Draws the whole light at most once, when any of its tiles lies inside the square of the given
	 * radius around the centre and is marked visible. visible covers 2 * radius + 1 tiles per
	 * side, indexed from the square's corner; the world transform is the ground's, set by the
	 * caller.
	 */
	void renderBounds(BaseWidget camera, int centerX, int centerY, int radius, boolean[][] visible, boolean flag) {
		// A rectangle test rejects lights wholly outside the square before any per-tile check.
		if (this.indices == null || this.minX > centerX + radius || this.maxX < centerX - radius || this.minY > centerY + radius
				|| this.maxY < centerY - radius) {
			return;
		}
		for (int tileY = this.minY; tileY <= this.maxY; ++tileY) {
			for (int tileX = this.minX; tileX <= this.maxX; ++tileX) {
				int dx = tileX - centerX;
				int dy = tileY - centerY;
				// visible is offset by radius: with radius 25, the centre tile is visible[25][25].
				if (dx >= -radius && dx <= radius && dy >= -radius && dy <= radius && visible[dx + radius][dy + radius]) {
					// Truncated: a scale of 0.5 gives alpha 127.
					int alpha = (int) (255.0F * this.light.getScale((byte) 8));
					if (alpha != this.sentAlpha) {
						this.sendColours(alpha);
					}
					camera.setSource(Matrix.DEFAULT);
					this.renderer.selectTextureUnit(0);
					this.renderer.unbindTexture();
					this.renderer.setStreamSource(0, this.positions);
					this.renderer.setStreamSource(1, this.colours);
					this.renderer.setVertexDeclaration(this.layout);
					// One draw covers every tile of the light, hence the return after the first
					// visible tile.
					this.renderer.drawIndexedBuffer(this.indices, Priority.none, 0, this.vertexCount, 0, this.indexCount / 3);
					return;
				}
			}
		}
	}
}
