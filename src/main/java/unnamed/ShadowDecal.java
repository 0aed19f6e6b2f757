package unnamed;

/**
 * The shadows cast on one ground: a mask of cells (1 << subTileShift world units each) over the
 * whole ground, into which the ShadowBuffers of shadow-casting tiles are stamped where their
 * shadows fall, and drawn through TerrainChunk2 pieces of 128 by 128 cells, each with its own
 * shade texture. A cell counts the shadows covering it, so overlapping shadows can be removed one
 * at a time. The mask keeps a one-cell margin on every side for the neighbour reads of the pieces.
 */
final class ShadowDecal {
	final int cellsX;
	final int cellsY;
	/** The cells' row length: the pieces' cells plus the margin. */
	final int stride;
	final byte[] cells;
	/** Ground tiles per piece side, as a shift. */
	final int tilesShift;
	final EffectHost renderer;
	final TerrainChunk terrain;
	/** Built by reset once the ground's triangles are final; null before. */
	TerrainChunk2[][] pieces;

	ShadowDecal(EffectHost renderer, TerrainChunk terrain) {
		this.renderer = renderer;
		this.terrain = terrain;
		int cellShift = terrain.shift * 950021841 - renderer.subTileShift;
		this.cellsX = terrain.width * 1874010585 << cellShift;
		this.cellsY = terrain.height * 1889947239 << cellShift;
		this.tilesShift = TerrainChunk2.chunkBits - cellShift;
		// This rounds up to whole pieces: with 128-cell pieces, 300 cells take 3.
		int piecesX = (this.cellsX + TerrainChunk2.tileSize - 1) >> TerrainChunk2.chunkBits;
		int piecesY = (this.cellsY + TerrainChunk2.tileSize - 1) >> TerrainChunk2.chunkBits;
		// The extra 2 are the one-cell margins on the left and right.
		this.stride = piecesX * TerrainChunk2.tileSize + 2;
		this.cells = new byte[this.stride * (piecesY * TerrainChunk2.tileSize + 2)];
	}

	/**
	 * (Re)builds the pieces from the ground's tile triangles, which the ground calls once it has
	 * uploaded them; each new piece builds its shade texture from the mask on its first draw.
	 */
	void reset() {
		// Piece counts are read back from the array sizes, so they match what the constructor
		// allocated.
		int piecesX = (this.stride - 2) >> TerrainChunk2.chunkBits;
		int piecesY = this.cells.length / this.stride - 2 >> TerrainChunk2.chunkBits;
		this.pieces = new TerrainChunk2[piecesX][piecesY];
		for (int px = 0; px < piecesX; px++) {
			for (int py = 0; py < piecesY; py++) {
				// The piece's first cell is offset by 1 past the margin.
				this.pieces[px][py] = new TerrainChunk2(this.renderer, this, this.terrain, px, py, this.tilesShift,
						px * TerrainChunk2.tileSize + 1, py * TerrainChunk2.tileSize + 1);
			}
		}
	}

	/** Whether a shadow placed with its corner at cell (x, y) falls at least partly on this ground. */
	boolean canPlaceAt(AbstractEntry entry, int x, int y) {
		ShadowBuffer buffer = (ShadowBuffer) entry;
		// The shadow's bounds, shifted to (x, y), must overlap the ground's cells.
		return x + buffer.right > 0 && y + buffer.bottom > 0 && x + buffer.left < this.cellsX && y + buffer.top < this.cellsY;
	}

	/** Adds the shadow with its corner at cell (x, y). */
	void decorate(AbstractEntry entry, int x, int y) {
		this.stamp((ShadowBuffer) entry, x, y, 1);
	}

	/** Takes away a shadow that decorate added at the same cell. */
	void remove(AbstractEntry entry, int x, int y) {
		this.stamp((ShadowBuffer) entry, x, y, -1);
	}

	void stamp(ShadowBuffer buffer, int x, int y, int delta) {
		int x0 = Math.max(0, x + buffer.left);
		int y0 = Math.max(0, y + buffer.top);
		int x1 = Math.min(this.cellsX, x + buffer.right);
		int y1 = Math.min(this.cellsY, y + buffer.bottom);
		if (x0 >= x1 || y0 >= y1) {
			return;
		}
		for (int cy = y0; cy < y1; cy++) {
			// src + cx addresses buffer row cy - y and column cx - x.
			int src = (cy - y) * buffer.capacityWidth - x;
			// The +1 on row and column steps over the margin.
			int dst = (cy + 1) * this.stride + 1;
			for (int cx = x0; cx < x1; cx++) {
				// Removing never takes a cell below zero.
				if (buffer.cells[src + cx] != 0 && (delta > 0 || this.cells[dst + cx] != 0)) {
					this.cells[dst + cx] += delta;
				}
			}
		}
		// Before reset the cells still change, so the pieces built later see them.
		if (this.pieces == null) {
			return;
		}
		// The pieces' textures read one cell beyond their own, so the neighbours of the changed
		// cells are marked too.
		int px1 = Math.min(this.pieces.length - 1, x1 >> TerrainChunk2.chunkBits);
		int py1 = Math.min(this.pieces[0].length - 1, y1 >> TerrainChunk2.chunkBits);
		for (int px = Math.max(0, x0 - 1 >> TerrainChunk2.chunkBits); px <= px1; px++) {
			for (int py = Math.max(0, y0 - 1 >> TerrainChunk2.chunkBits); py <= py1; py++) {
				this.pieces[px][py].dirty = true;
			}
		}
	}

	/**
	 * Draws the pieces holding a visible tile. visible covers 2 * radius + 1 tiles per side around
	 * the centre tile, indexed from the unclamped corner.
	 */
	void render(BaseWidget camera, int centerX, int centerY, int radius, boolean[][] visible, boolean flag) {
		if (this.pieces == null) {
			return;
		}
		int ox = centerX - radius;
		int oy = centerY - radius;
		int side = radius + radius + 1;
		for (int px = 0; px < this.pieces.length; px++) {
			for (int py = 0; py < this.pieces[px].length; py++) {
				// The piece's own tiles, cut to the visible window.
				int tx0 = Math.max(ox, px << this.tilesShift);
				int tx1 = Math.min(ox + side, px + 1 << this.tilesShift);
				int ty0 = Math.max(oy, py << this.tilesShift);
				int ty1 = Math.min(oy + side, py + 1 << this.tilesShift);
				boolean seen = false;
				// The search stops at the first visible tile.
				for (int tx = tx0; tx < tx1 && !seen; tx++) {
					for (int ty = ty0; ty < ty1; ty++) {
						// The window may extend past the ground, so indexes are taken relative to
						// the unclamped corner.
						if (visible[tx - ox][ty - oy]) {
							seen = true;
							break;
						}
					}
				}
				if (seen) {
					this.pieces[px][py].render(camera);
				}
			}
		}
	}
}
