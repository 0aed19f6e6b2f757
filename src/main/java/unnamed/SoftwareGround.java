/*
 * Keeps the ground's per-tile bookkeeping in memory for the pure-Java toolkit. Every placement
 * call (place, applyLayer, placeEntry, addBlockA, addBlockB) goes through put into one table keyed
 * by the origin tile, so the getNode lookups return whatever was put there last, and the two
 * removal calls take it out again only while it is still that same node. The values from addShadow
 * and raiseLightB share a second table with the same keys. The can- checks only test that a
 * footprint fits in the grid, and the tile, triangle, overlay and render calls only bump counters.
 */
package unnamed;

import java.util.Hashtable;

/**
 * The terrain of the pure-Java toolkit (CanvasRenderContext.createSprite and its copies). A plain
 * stand-in for the 3D path: the heights stay in HeightMap's grid, the tiles, triangles and
 * overlays handed to it are counted, and the entries placed on tiles are kept and found again,
 * but nothing is drawn, as the toolkit has no ground rasteriser.
 */
public class SoftwareGround extends HeightMap {
	/**
	 * Entries by packed tile key, at most one per (x, z); only the origin tile of a footprint is
	 * recorded, so a 2 by 2 entry put at (5, 7) is found at (5, 7) but not at (6, 8).
	 */
	final Hashtable placed = new Hashtable();
	/**
	 * Integer values by the same tile key, written by addShadow and raiseLightB and emptied by
	 * resetTilesB and resetTilesC.
	 */
	final Hashtable shadows = new Hashtable();
	/**
	 * One per call to addTile, addTileB or addTileC.
	 */
	int tileCount;
	/**
	 * Sum of the faceA lengths passed to the three addTriangles methods; a null faceA adds
	 * nothing.
	 */
	int triangleCount;
	int overlayCount;
	int renderCount;

	SoftwareGround(int width, int height, int tileSize, int[][] heights) {
		super(width, height, tileSize, heights);
	}

	/**
	 * Puts x in the high 32 bits and z in the low 32; the mask stops a negative z from
	 * sign-extending over x's bits, so (1, -1) and (0, -1) get different keys instead of both
	 * becoming -1.
	 */
	static Long key(int x, int z) {
		return Long.valueOf((long) x << 32 | (long) z & 0xffffffffL);
	}

	/**
	 * True when the footprint lies wholly in the grid: both starts are non-negative, and the far
	 * edge x + sizeX may equal but not pass the width field times its multiplier, so the end is
	 * exclusive; z and height work the same way.
	 */
	final boolean inside(int x, int z, int sizeX, int sizeZ) {
		return x >= 0 && z >= 0 && x + sizeX <= this.width * 1874010585 && z + sizeZ <= this.height * 1889947239;
	}

	/**
	 * Null nodes are skipped, as Hashtable rejects null values; a non-null node replaces whatever
	 * the tile held before.
	 */
	final void put(AbstractEntry node, int x, int z) {
		if (node != null) {
			this.placed.put(key(x, z), node);
		}
	}

	/**
	 * Compares by identity, so removing a node that a later put has displaced leaves the newer
	 * node in place.
	 */
	final void remove(AbstractEntry node, int x, int z) {
		Long at = key(x, z);
		if (this.placed.get(at) == node) {
			this.placed.remove(at);
		}
	}

	/**
	 * Returns fallback when the tile holds nothing.
	 */
	final AbstractEntry find(int x, int z, AbstractEntry fallback) {
		AbstractEntry node = (AbstractEntry) this.placed.get(key(x, z));
		return node != null ? node : fallback;
	}

	/**
	 * Clears the placed entries but keeps the shadow values; resetTilesC clears both tables.
	 */
	@Override
	public void resetTiles() {
		this.placed.clear();
	}

	@Override
	public void resetTilesB() {
		this.shadows.clear();
	}

	@Override
	public void resetTilesC() {
		this.placed.clear();
		this.shadows.clear();
	}

	/**
	 * node and cull play no part; only the bounds test decides.
	 */
	@Override
	public boolean canPlace(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull) {
		return this.inside(x, z, sizeX, sizeZ);
	}

	/**
	 * Stores without a bounds test, so a position outside the grid is kept as well.
	 */
	@Override
	public void place(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull) {
		this.put(node, x, z);
	}

	/**
	 * Counts the call; nothing is drawn.
	 */
	@Override
	public void renderLayer(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull) {
		++this.renderCount;
	}

	@Override
	public boolean canApplyLayer(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull) {
		return this.inside(x, z, sizeX, sizeZ);
	}

	@Override
	public void applyLayer(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull) {
		this.put(node, x, z);
	}

	@Override
	public void placeEntry(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull) {
		this.put(node, x, z);
	}

	@Override
	public void addBlockB(AbstractEntry nodeA, int x, int z, int sizeX, int sizeZ, boolean cull) {
		this.put(nodeA, x, z);
	}

	/**
	 * Removes from the placed table, not from the shadow table, as removeShadow does too.
	 */
	@Override
	public void removeShadowD(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull) {
		this.remove(node, x, z);
	}

	@Override
	public void addBlockA(AbstractEntry nodeA, int x, int z, int sizeX, int sizeZ, boolean cull) {
		this.put(nodeA, x, z);
	}

	@Override
	public boolean canAddShadowC(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull) {
		return this.inside(x, z, sizeX, sizeZ);
	}

	@Override
	public boolean canAddShadowD(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull) {
		return this.inside(x, z, sizeX, sizeZ);
	}

	@Override
	public boolean canAddShadowE(AbstractEntry node, int x, int z, int sizeX, int sizeZ, boolean cull) {
		return this.inside(x, z, sizeX, sizeZ);
	}

	/**
	 * Overwrites any earlier value for the tile; raiseLightB writes to the same table.
	 */
	@Override
	public void addShadow(int x, int z, int value) {
		this.shadows.put(key(x, z), Integer.valueOf(value));
	}

	@Override
	public AbstractEntry getNodeA(int x, int z, AbstractEntry nodeA) {
		return this.find(x, z, nodeA);
	}

	/**
	 * The y argument serves as the z half of the key.
	 */
	@Override
	public AbstractEntry getNodeB(int x, int y, AbstractEntry node) {
		return this.find(x, y, node);
	}

	@Override
	public AbstractEntry getNodeC(int x, int y, AbstractEntry node) {
		return this.find(x, y, node);
	}

	@Override
	public void removeShadow(AbstractEntry nodeA, int x, int z, int sizeX, int sizeZ, boolean cull) {
		this.remove(nodeA, x, z);
	}

	@Override
	public void render(int x, int y, int level, boolean[][] flags, boolean set, int value) {
		++this.renderCount;
	}

	@Override
	public void markFlagsA(int x, int y, int level, boolean[][] flags, boolean set, int value) {
		++this.renderCount;
	}

	@Override
	public void renderC(int x, int y, int level, boolean[][] flags0, boolean set, int value) {
		++this.renderCount;
	}

	@Override
	public void fill(int x, int y, int level, int x0, int x3, int y0, int y1, boolean[][] flags) {
		++this.renderCount;
	}

	@Override
	public void renderFlatB(int x, int y, int level, int x0, int x3, int y0, int y1, boolean[][] flags) {
		++this.renderCount;
	}

	@Override
	public void renderD(int x, int y, int level, boolean[][] flags, boolean set, int value) {
		++this.renderCount;
	}

	@Override
	public void applyBoundsA(LocModel locModel, int[] x) {
		++this.overlayCount;
	}

	@Override
	public void applyMask(LocModel locModel, int[] x) {
		++this.overlayCount;
	}

	@Override
	public void addOverlayD(LocModel locModel, int[] x) {
		++this.overlayCount;
	}

	@Override
	public void addOverlayC(LocModel locModel, int[] x) {
		++this.overlayCount;
	}

	@Override
	public void addOverlayE(LocModel locModel, int[] x) {
		++this.overlayCount;
	}

	@Override
	public void addTileC(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] textures, ClientOps ops, boolean flag) {
		++this.tileCount;
	}

	@Override
	public void addTileB(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] textures, ClientOps ops, boolean flag) {
		++this.tileCount;
	}

	/**
	 * Faces are counted by faceA alone; faceB and faceC are not looked at.
	 */
	@Override
	public void addTriangles(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colorsA, int[] colorsB, int[] colorsC, int[] textures, int[] textureScales, ClientOps ops, boolean flag) {
		this.triangleCount += faceA == null ? 0 : faceA.length;
	}

	@Override
	public void addTile(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] textures, ClientOps ops, boolean flag) {
		++this.tileCount;
	}

	@Override
	public void addTrianglesC(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colorsA, int[] colorsB, int[] colorsC, int[] textures, int[] textureScales, ClientOps ops, boolean flag) {
		this.triangleCount += faceA == null ? 0 : faceA.length;
	}

	@Override
	public void addTrianglesB(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colorsA, int[] colorsB, int[] colorsC, int[] textures, int[] textureScales, ClientOps ops, boolean flag) {
		this.triangleCount += faceA == null ? 0 : faceA.length;
	}

	@Override
	public void raiseLightB(int x, int y, int value) {
		this.shadows.put(key(x, y), Integer.valueOf(value));
	}
}
