package unnamed;

/**
 * One tile's shadow as a mask of decal cells, built by the ground (getNodeA and its kin) from the
 * tile's triangles and stamped into the ground's ShadowDecal where the tile's shadow falls.
 * A buffer is reused for a smaller or equal tile: fits says whether it can hold one, clear
 * empties it.
 */
final class ShadowBuffer extends AbstractEntry {
	final int capacityWidth;
	final int capacityHeight;
	/** One byte per cell, row-major with a stride of capacityWidth; non-zero cells are in shadow. */
	final byte[] cells;
	int left;
	int top;
	int right;
	int bottom;

	ShadowBuffer(EffectHost renderer, int width, int height) {
		this.capacityWidth = width;
		this.capacityHeight = height;
		// A new buffer starts empty, with bounds over its whole capacity.
		this.cells = new byte[width * height];
		this.right = width;
		this.bottom = height;
	}

	boolean fits(int width, int height) {
		return width <= this.capacityWidth && height <= this.capacityHeight;
	}

	void clear() {
		// Every cell is zeroed, not only those inside the bounds, and the bounds are left as they
		// are.
		for (int i = 0; i < this.cells.length; i++) {
			this.cells[i] = 0;
		}
	}

	/**
	 * The part of the buffer in use: cells left..right-1 by top..bottom-1, kept inside the buffer.
	 */
	void setBounds(int left, int top, int right, int bottom) {
		this.left = Math.max(0, left);
		this.top = Math.max(0, top);
		this.right = Math.min(this.capacityWidth, right);
		this.bottom = Math.min(this.capacityHeight, bottom);
	}

	/**
	 * Marks the cells whose centres lie inside the triangle (edges included) and inside the
	 * bounds. The three y values come before the three x values.
	 */
	void fillTriangle(int y1, int y2, int y3, int x1, int x2, int x3) {
		// The triangle's box is clipped to the bounds, so a triangle wholly outside them marks
		// nothing.
		int minX = Math.max(this.left, Math.min(x1, Math.min(x2, x3)));
		int maxX = Math.min(this.right - 1, Math.max(x1, Math.max(x2, x3)));
		int minY = Math.max(this.top, Math.min(y1, Math.min(y2, y3)));
		int maxY = Math.min(this.bottom - 1, Math.max(y1, Math.max(y2, y3)));
		// Edge functions in doubled coordinates, so that the cell centre (x + 0.5, y + 0.5) is whole.
		for (int y = minY; y <= maxY; y++) {
			int py = y * 2 + 1;
			for (int x = minX; x <= maxX; x++) {
				int px = x * 2 + 1;
				long e1 = edge(x1, y1, x2, y2, px, py);
				long e2 = edge(x2, y2, x3, y3, px, py);
				long e3 = edge(x3, y3, x1, y1, px, py);
				// Accepting all signs equal either way makes the vertex order irrelevant.
				if (e1 >= 0 && e2 >= 0 && e3 >= 0 || e1 <= 0 && e2 <= 0 && e3 <= 0) {
					this.cells[y * this.capacityWidth + x] = 1;
				}
			}
		}
	}

	private static long edge(int ax, int ay, int bx, int by, int px, int py) {
		// Long keeps the cross product from overflowing. For example, edge(0, 0, 4, 0, 1, 1) is 4
		// * 1 - 0 * 1 = 4.
		return (long) (bx - ax) * (py - ay * 2) - (long) (by - ay) * (px - ax * 2);
	}
}
