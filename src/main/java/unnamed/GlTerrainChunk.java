/*
 * Draws one square block of terrain tiles with a 128x128 texture built from a shared hit map. The
 * constructor gathers the 16-bit indices of every tile in the block into one static index buffer.
 * draw, render and drawAll submit that buffer, while drawIndices and drawDynamic first copy the
 * caller's indices into the dynamic buffer. All of these paths end in drawBuffer, which rebuilds
 * the texture from the hit map when needed before binding it. The texture is therefore first built
 * on the first draw with a non-zero count.
 */
package unnamed;

public class GlTerrainChunk {
	ClientBuffer dynamicIndices;
	boolean dirty;
	final GlRenderer renderer;
	final ShadowDecal hitMap;
	final int originX;
	static final int TILE_SIZE = 128;
	static final int TILE_SHIFT = 7;
	int lastHash;
	final int indexCount;
	final int originY;
	BlockStream staticIndices;
	GlTexture4 texture;
	void drawIndices(byte[] bs, int i) {
		// Each index takes two bytes, so i indices fill i*2 bytes of the dynamic buffer before it
		// is drawn.
		dynamicIndices.writeSegment(5123, bs, i * 2);
		drawBuffer(dynamicIndices, i);
	}
	void draw() {
		drawBuffer(staticIndices, indexCount);
	}
	// hashes the occupancy of the 128x128 area and rebuilds the texture only when it changed
	void updateTexture() {
		// dirty gates the whole rebuild and is cleared at once; within this class only the
		// constructor sets it.
		if (!dirty)
			return;
		dirty = false;
		byte[] cells = hitMap.cells;
		// renderer.pixelBytes is scratch space shared with the renderer and must hold 128*128 =
		// 16384 bytes; the texture reads it right after it is filled.
		byte[] scratch = renderer.pixelBytes;
		int hash = 0;
		int stride = hitMap.stride;
		int pos = originX + originY * hitMap.stride;
		// Occupancy hash: each row first multiplies the running hash by 255 ((h<<8)-h), then adds
		// that row's non-empty cells. For example, 3 cells in row one and 0 in row two give 3*255
		// = 765 after two rows. Adding stride-128 after each 128 cells moves to the next row's
		// start.
		for (int row = -128; row < 0; row++) {
			hash = (hash << 8) - hash;
			for (int col = -128; col < 0; col++) {
				if (cells[pos++] != 0)
					hash++;
			}
			pos += stride - 128;
		}
		// An unchanged hash skips the rebuild only once a texture exists, so the first build
		// always runs because texture starts null.
		if (texture != null && lastHash == hash) {
			dirty = false;
			return;
		}
		lastHash = hash;
		int out = 0;
		int cell = originX + originY * stride;
		// An occupied cell writes 68, and an empty one writes 17 per occupied edge neighbour
		// (0-68), so an empty cell with all four neighbours set looks the same as an occupied one.
		// The neighbour reads step one cell or one stride outside the 128x128 area, so the area
		// needs a one-cell margin inside hitMap.cells.
		for (int row = -128; row < 0; row++) {
			for (int col = -128; col < 0; col++) {
				if (cells[cell] != 0)
					scratch[out++] = (byte) 68;
				else {
					int neighbours = 0;
					if (cells[cell - 1] != 0)
						neighbours++;
					if (cells[cell + 1] != 0)
						neighbours++;
					if (cells[cell - stride] != 0)
						neighbours++;
					if (cells[cell + stride] != 0)
						neighbours++;
					scratch[out++] = (byte) (17 * neighbours);
				}
				cell++;
			}
			cell += hitMap.stride - 128;
		}
		// The texture is created once from the scratch bytes; later rebuilds upload the full
		// 128x128 region into it.
		if (texture == null) {
			texture = new GlTexture4(renderer, 3553, PixelFormat.MODE_1_1, BufferKind.SIZE_2_1, 128, 128, false, renderer.pixelBytes, PixelFormat.MODE_1_1, false);
			texture.setFilter(false, false);
			texture.setClamp(true);
		} else
			texture.upload(0, 0, 128, 128, renderer.pixelBytes, PixelFormat.MODE_1_1, 0, 0, false);
	}
	void drawBuffer(BlockStream buffer, int i) {
		// A zero count skips both the texture refresh and the draw.
		if (i != 0) {
			updateTexture();
			renderer.bindTexture(texture);
			renderer.drawElements(buffer, 4, 0, i);
		}
	}
	void drawDynamic(byte[] bs, int i) {
		dynamicIndices.writeSegment(5123, bs, i * 2);
		drawBuffer(dynamicIndices, i);
	}
	GlTerrainChunk(GlRenderer globeclient, ShadowDecal hitmap, TerrainChunk terrainsquarescene, int tileX, int tileY, int shift, int originX, int originY) {
		dirty = true;
		lastHash = -1;
		renderer = globeclient;
		hitMap = hitmap;
		this.originX = originX;
		this.originY = originY;
		// The block covers span x span tiles from tile (tileX << shift, tileY << shift); shift 3
		// gives an 8x8 block starting at tile (8*tileX, 8*tileY).
		int span = 1 << shift;
		int count = 0;
		int startX = tileX << shift;
		int startY = tileY << shift;
		// The first pass only sums index counts, so the stream can be sized exactly at two bytes
		// per index; null tile entries add nothing.
		for (int row = 0; row < span; row++) {
			int cell = (startY + row) * (terrainsquarescene.width * 1874010585) + startX;
			for (int col = 0; col < span; col++) {
				short[] cellIndices = terrainsquarescene.tileIndices[cell++];
				if (cellIndices != null)
					count += cellIndices.length;
			}
		}
		indexCount = count;
		// With no indices neither index buffer is created, and draw with indexCount 0 returns
		// inside drawBuffer before using them.
		if (count > 0) {
			ByteStream stream = new ByteStream(count * 2);
			// The byte order of each stored index depends on renderer.clearPending: writeShort
			// when it is set, writeShortSwapped otherwise. Masking with 0xffff keeps indices above
			// 32767 unsigned.
			if (renderer.clearPending) {
				for (int row = 0; row < span; row++) {
					int cell = (startY + row) * (terrainsquarescene.width * 1874010585) + startX;
					for (int col = 0; col < span; col++) {
						short[] cellIndices = terrainsquarescene.tileIndices[cell++];
						if (cellIndices != null) {
							for (int index = 0; index < cellIndices.length; index++)
								stream.writeShort(cellIndices[index] & 0xffff, 871555029);
						}
					}
				}
			} else {
				for (int row = 0; row < span; row++) {
					int cell = (startY + row) * (terrainsquarescene.width * 1874010585) + startX;
					for (int col = 0; col < span; col++) {
						short[] cellIndices = terrainsquarescene.tileIndices[cell++];
						if (cellIndices != null) {
							for (int index = 0; index < cellIndices.length; index++)
								stream.writeShortSwapped(cellIndices[index] & 0xffff, -16413845);
						}
					}
				}
			}
			staticIndices = renderer.createIndexBuffer(5123, stream.data, stream.position * 1507541229, false);
			// The dynamic buffer starts empty and is filled on each call to drawIndices or
			// drawDynamic.
			dynamicIndices = new ClientBuffer(renderer, 5123, null, 1);
		} else
			texture = null;
	}
	void render() {
		drawBuffer(staticIndices, indexCount);
	}
	void drawAll() {
		drawBuffer(staticIndices, indexCount);
	}
	/**
	 * Same steps as drawBuffer.
	 */
	void renderBuffer(BlockStream buffer, int i) {
		if (i != 0) {
			updateTexture();
			renderer.bindTexture(texture);
			renderer.drawElements(buffer, 4, 0, i);
		}
	}
	/**
	 * Same steps as updateTexture, sharing its dirty flag, lastHash and texture.
	 */
	void refreshTexture() {
		if (!dirty)
			return;
		dirty = false;
		byte[] cells = hitMap.cells;
		byte[] scratch = renderer.pixelBytes;
		int hash = 0;
		int stride = hitMap.stride;
		int pos = originX + originY * hitMap.stride;
		for (int row = -128; row < 0; row++) {
			hash = (hash << 8) - hash;
			for (int col = -128; col < 0; col++) {
				if (cells[pos++] != 0)
					hash++;
			}
			pos += stride - 128;
		}
		if (texture != null && lastHash == hash) {
			dirty = false;
			return;
		}
		lastHash = hash;
		int out = 0;
		int cell = originX + originY * stride;
		for (int row = -128; row < 0; row++) {
			for (int col = -128; col < 0; col++) {
				if (cells[cell] != 0)
					scratch[out++] = (byte) 68;
				else {
					int neighbours = 0;
					if (cells[cell - 1] != 0)
						neighbours++;
					if (cells[cell + 1] != 0)
						neighbours++;
					if (cells[cell - stride] != 0)
						neighbours++;
					if (cells[cell + stride] != 0)
						neighbours++;
					scratch[out++] = (byte) (17 * neighbours);
				}
				cell++;
			}
			cell += hitMap.stride - 128;
		}
		if (texture == null) {
			texture = new GlTexture4(renderer, 3553, PixelFormat.MODE_1_1, BufferKind.SIZE_2_1, 128, 128, false, renderer.pixelBytes, PixelFormat.MODE_1_1, false);
			texture.setFilter(false, false);
			texture.setClamp(true);
		} else
			texture.upload(0, 0, 128, 128, renderer.pixelBytes, PixelFormat.MODE_1_1, 0, 0, false);
	}
}
