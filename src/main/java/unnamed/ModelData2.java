package unnamed;

import jaggl.OpenGL;

/**
 * The terrain of the fixed-function GL toolkit (GlRenderer.createSprite, createTextureSet and
 * createTextureAtlas), as TerrainChunk is the programmable toolkits'. The heights stay in
 * HeightMap's grid and entries placed on tiles are kept as SoftwareGround keeps them. Each tile's
 * triangles are recorded as they are added: their corners' x and z (tileVertexX, tileVertexY),
 * heights and colours, their vertex triples (tileFaces, -1 for a corner the tile lacks) and their
 * indices into the ground's vertex list (triangleIndices, by tile row * columns + column), which
 * the first render after a change uploads into one vertex buffer (position, normal, texture
 * coordinates). The render calls draw the tiles in the given rectangle whose flag is set.
 * columns and sizeX are HeightMap's width, rows and sizeY its height, tileShift its shift, each
 * kept in the same encoded form.
 */
public class ModelData2 extends SoftwareGround {
	final GlRenderer renderer;
	final int flags;
	final int columns;
	final int sizeX;
	final int rows;
	final int sizeY;
	final int tileShift;
	final int[][][] tileFaces;
	final int[][][] tileVertexX;
	final int[][][] tileVertexY;
	final int[][][] tileHeights;
	final int[][][] tileColours;
	final short[][] triangleIndices;
	/** The ground's vertices, eight floats each (position, normal, texture coordinates). */
	float[] vertices = new float[8 * 256];
	int vertexTotal;
	boolean uploaded;
	VertexBuffer vertexBuffer;
	VertexAttrib positionAttrib;
	VertexAttrib normalAttrib;
	VertexAttrib texCoordAttrib;

	ModelData2(GlRenderer renderer, int cacheFlags, int flags, int width, int height, int[][] heights, int[][] normals, int tileSize) {
		super(width, height, tileSize, heights);
		this.renderer = renderer;
		this.flags = flags;
		// The inherited width is already encoded, so columns and sizeX hold the encoded value and
		// must be decoded before use as a count.
		this.columns = this.sizeX = this.width;
		this.rows = this.sizeY = this.height;
		this.tileShift = this.shift;
		// The tile arrays are sized from the raw width and height parameters, not from the encoded
		// fields.
		this.tileFaces = new int[width][height][];
		this.tileVertexX = new int[width][height][];
		this.tileVertexY = new int[width][height][];
		this.tileHeights = new int[width][height][];
		this.tileColours = new int[width][height][];
		this.triangleIndices = new short[width * height][];
	}

	/** The ground's height at world x, z, between the grid points. */
	final int getHeight(int x, int z, byte guard) {
		return this.sampleBilinear(x, z, guard);
	}

	/**
	 * Records the triangles of tile x, y: faceA, faceB and faceC index the tile's vertices, and
	 * each triangle's corners take colour colours (one per face, or per corner where three lists
	 * come), as HSL palette indices.
	 */
	final void record(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colourA, int[] colourB, int[] colourC) {
		// A tile outside the grid, or a call without faces, records nothing and leaves any earlier
		// record for that tile in place.
		if (faceA == null || x < 0 || y < 0 || x >= this.tileFaces.length || y >= this.tileFaces[x].length) {
			return;
		}
		// faceA sets the triangle count, so faceB and faceC must be at least as long.
		int count = faceA.length;
		int[] faces = new int[count * 3];
		int[] cornerX = new int[count * 3];
		int[] cornerZ = new int[count * 3];
		int[] cornerY = new int[count * 3];
		int[] colours = new int[count * 3];
		short[] indices = new short[count * 3];
		int[][] corners = { faceA, faceB, faceC };
		// A missing second or third colour list falls back to the first, so a one-list call gives
		// all three corners of a face the same colour.
		int[][] cornerColours = { colourA, colourB != null ? colourB : colourA, colourC != null ? colourC : colourA };
		for (int face = 0; face < count; face++) {
			for (int corner = 0; corner < 3; corner++) {
				int at = face * 3 + corner;
				int vertex = corners[corner][face];
				// A corner whose index is out of range is kept as -1 with zero coordinates;
				// drawTiles then skips its whole triangle.
				boolean present = vertex >= 0 && vertex < vertexX.length;
				faces[at] = present ? vertex : -1;
				cornerX[at] = present ? vertexX[vertex] : 0;
				cornerY[at] = present ? vertexY[vertex] : 0;
				cornerZ[at] = present ? vertexZ[vertex] : 0;
				int[] list = cornerColours[corner];
				// A colour list shorter than the face count gives colour 0 to the faces past its
				// end.
				colours[at] = list != null && face < list.length ? list[face] : 0;
				// No vertex is shared: a tile of n triangles appends 3n vertices, and recording
				// the same tile again appends another set.
				indices[at] = (short) addVertex(cornerX[at], cornerY[at], cornerZ[at]);
			}
		}
		this.tileFaces[x][y] = faces;
		this.tileVertexX[x][y] = cornerX;
		// The heights (vertexY) go to tileHeights and the z values to tileVertexY; drawTiles reads
		// them back with the same crossing, so both sides must change together.
		this.tileVertexY[x][y] = cornerZ;
		this.tileHeights[x][y] = cornerY;
		this.tileColours[x][y] = colours;
		// columns is decoded first; with 64 columns, tile (3, 2) is stored at 2 * 64 + 3 = 131.
		this.triangleIndices[y * (this.columns * 1874010585) + x] = indices;
		// Makes the next draw rebuild the vertex buffer so it includes the new vertices.
		this.uploaded = false;
	}

	/** Appends a vertex, normal straight up and texture coordinates from x and z; its index. */
	final int addVertex(int x, int y, int z) {
		// The array doubles when the next eight floats would not fit; the 257th vertex grows 2048
		// floats to 4096.
		if ((this.vertexTotal + 1) * 8 > this.vertices.length) {
			this.vertices = java.util.Arrays.copyOf(this.vertices, this.vertices.length * 2);
		}
		int at = this.vertexTotal * 8;
		// tileSize is stored encoded. Texture coordinates are position over tile size, so each
		// tile spans one texture repeat: x = 384 with a size of 128 gives 3.0.
		float size = (float) (this.tileSize * 577367963);
		this.vertices[at] = x;
		this.vertices[at + 1] = y;
		this.vertices[at + 2] = z;
		this.vertices[at + 3] = 0.0F;
		this.vertices[at + 4] = -1.0F;
		this.vertices[at + 5] = 0.0F;
		this.vertices[at + 6] = x / size;
		this.vertices[at + 7] = z / size;
		return this.vertexTotal++;
	}

	/** Puts the vertex list in the vertex buffer the attributes read. */
	final void upload() {
		if (this.uploaded) {
			return;
		}
		// At least one vertex's worth of bytes is allocated, so an empty ground still gets a
		// buffer; each vertex takes 32 bytes, eight floats of four.
		FloatByteWriter writer = new FloatByteWriter(Math.max(1, this.vertexTotal) * 32);
		for (int index = 0; index < this.vertexTotal * 8; index++) {
			writer.writeFloatLE(this.vertices[index]);
		}
		this.vertexBuffer = this.renderer.createVertexBuffer(32, writer.data, writer.position * 1507541229, false);
		// 5126 is GL_FLOAT; the byte offsets 0, 12 and 24 step past three floats of position, then
		// three of normal.
		this.positionAttrib = new VertexAttrib(this.vertexBuffer, 5126, 3, 0);
		this.normalAttrib = new VertexAttrib(this.vertexBuffer, 5126, 3, 12);
		this.texCoordAttrib = new VertexAttrib(this.vertexBuffer, 5126, 2, 24);
		this.uploaded = true;
	}

	/** Draws the recorded tiles from x0, y0 up to x1, y1 whose flag is set (all without flags). */
	final void drawTiles(int x0, int y0, int x1, int y1, boolean[][] flags) {
		this.upload();
		this.renderer.bindTexture((BaseTexture) null);
		int[] palette = PaletteUtil.palette;
		// Mode 4 is GL_TRIANGLES, so every three vertices sent below form one triangle.
		OpenGL.glBegin(4);
		// The rectangle is clamped to the grid, and its upper bounds are exclusive.
		for (int x = Math.max(0, x0); x < Math.min(x1, this.tileFaces.length); x++) {
			for (int y = Math.max(0, y0); y < Math.min(y1, this.tileFaces[x].length); y++) {
				int[] faces = this.tileFaces[x][y];
				// flags is indexed relative to x0 and y0; a tile past the flag array's edge, or
				// with a clear flag, is skipped.
				if (faces == null || flags != null && (x - x0 >= flags.length || y - y0 >= flags[x - x0].length || !flags[x - x0][y - y0])) {
					continue;
				}
				int[] cornerX = this.tileVertexX[x][y];
				int[] cornerZ = this.tileVertexY[x][y];
				int[] cornerY = this.tileHeights[x][y];
				int[] colours = this.tileColours[x][y];
				for (int at = 0; at + 2 < faces.length; at += 3) {
					if (faces[at] == -1 || faces[at + 1] == -1 || faces[at + 2] == -1) {
						continue;
					}
					for (int corner = at; corner < at + 3; corner++) {
						// The colour index is masked to 16 bits. Without a palette every corner is
						// white.
						int rgb = palette == null ? 0xffffff : palette[colours[corner] & 0xffff];
						// An alpha byte of -1 is 255, fully opaque.
						OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) -1);
						OpenGL.glVertex3f(cornerX[corner], cornerY[corner], cornerZ[corner]);
					}
				}
			}
		}
		OpenGL.glEnd();
		++this.renderCount;
	}

	/** Draws the tiles within level tiles of x, y. */
	final void drawAround(int x, int y, int level, boolean[][] flags) {
		// level is a radius: level 2 around (10, 10) draws tiles 8 to 12 on each axis, a 5 by 5
		// square.
		this.drawTiles(x - level, y - level, x + level + 1, y + level + 1, flags);
	}

	@Override
	public void render(int x, int y, int level, boolean[][] flags, boolean set, int value) {
		this.drawAround(x, y, level, flags);
	}

	@Override
	public void markFlagsA(int x, int y, int level, boolean[][] flags, boolean set, int value) {
		this.drawAround(x, y, level, flags);
	}

	@Override
	public void renderC(int x, int y, int level, boolean[][] flags0, boolean set, int value) {
		this.drawAround(x, y, level, flags0);
	}

	@Override
	public void renderD(int x, int y, int level, boolean[][] flags, boolean set, int value) {
		this.drawAround(x, y, level, flags);
	}

	@Override
	public void fill(int x, int y, int level, int x0, int x3, int y0, int y1, boolean[][] flags) {
		// The flags argument is not used; every recorded tile in the rectangle is drawn.
		this.drawTiles(x0, y0, x3, y1, null);
	}

	@Override
	public void renderFlatB(int x, int y, int level, int x0, int x3, int y0, int y1, boolean[][] flags) {
		this.drawTiles(x0, y0, x3, y1, null);
	}

	@Override
	public void addTileC(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] textures, ClientOps ops, boolean flag) {
		// The tile is recorded before the inherited step runs, and only the single colour list is
		// kept; textures are not recorded.
		this.record(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colors, null, null);
		super.addTileC(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colors, textures, ops, flag);
	}

	@Override
	public void addTileB(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] textures, ClientOps ops, boolean flag) {
		this.record(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colors, null, null);
		super.addTileB(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colors, textures, ops, flag);
	}

	@Override
	public void addTile(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] textures, ClientOps ops, boolean flag) {
		this.record(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colors, null, null);
		super.addTile(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colors, textures, ops, flag);
	}

	@Override
	public void addTriangles(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colorsA, int[] colorsB, int[] colorsC, int[] textures, int[] textureScales, ClientOps ops, boolean flag) {
		// All three colour lists are passed on, so each corner may take its own colour.
		this.record(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colorsA, colorsB, colorsC);
		super.addTriangles(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colorsA, colorsB, colorsC, textures, textureScales, ops, flag);
	}

	@Override
	public void addTrianglesB(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colorsA, int[] colorsB, int[] colorsC, int[] textures, int[] textureScales, ClientOps ops, boolean flag) {
		this.record(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colorsA, colorsB, colorsC);
		super.addTrianglesB(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colorsA, colorsB, colorsC, textures, textureScales, ops, flag);
	}

	@Override
	public void addTrianglesC(int x, int y, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colorsA, int[] colorsB, int[] colorsC, int[] textures, int[] textureScales, ClientOps ops, boolean flag) {
		this.record(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colorsA, colorsB, colorsC);
		super.addTrianglesC(x, y, vertexX, vertexY, vertexZ, faceA, faceB, faceC, colorsA, colorsB, colorsC, textures, textureScales, ops, flag);
	}
}
