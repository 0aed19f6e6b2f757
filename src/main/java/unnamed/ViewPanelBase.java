package unnamed;

/**
 * Base for panels that hold three Command queues and two textures. The GlInit host is fixed at
 * construction, and subclasses supply the lifecycle.
 */
public abstract class ViewPanelBase {
	public final Matrix pendingQueue = new Matrix();
	public int stage;
	public final Matrix activeQueue = new Matrix();
	public final Matrix finishedQueue = new Matrix();
	public InputHandler session;
	public LockHandler primaryView;
	protected EffectHost host;
	public LockHandler secondaryView;
	public AbstractPartSet listener;

	public abstract void start();

	public abstract void tick();

	public abstract void reset();

	public abstract void stop();

	public abstract void scrollTo(int x, int y);

	public abstract void pause();

	ViewPanelBase(EffectHost glinit) {
		host = glinit;
	}

	public abstract void resume();

	public abstract void dispose();

	public abstract void onMove(int x, int y);

	public abstract void onDrag(int x, int y);

	/*
	 * What the toolkit's font program is given for one glyph (EffectHost.fontShader, FontAtlas):
	 * the transform from pixels to clip space (this program's pendingQueue), the texture transform
	 * (its activeQueue), the atlas, the glyph's colour, the vertex buffer and the glyph's first
	 * vertex in it, and the quad indices. draw sends them and draws the glyph's quad.
	 */
	public final Matrix transform = pendingQueue;
	public final Matrix textureTransform = activeQueue;
	public RasterSurface texture;
	public InputHandler vertexBuffer;
	public int vertexOffset;
	public MediaController indexBuffer;
	public final int[] colors = new int[2];

	public void setColor(int index, int argb) {
		colors[index] = argb;
	}

	/**
	 * Draws the glyph: stage 0 samples the atlas through the texture transform and multiplies it
	 * by the colour, held as the texture factor; the four vertices (x, y, z, u, v) from
	 * vertexOffset are drawn as two triangles through the quad indices.
	 */
	public void draw() {
		host.beginPass();
		host.setTransform(transform);
		host.setMatrices(Matrix.DEFAULT, Matrix.DEFAULT, transform);
		host.selectUnit(0);
		host.bindTexture(texture);
		host.textureTransform().set(textureTransform);
		host.setTextureMode(Priority2.LOW);
		host.textureFactor = colors[0];
		host.updateTextureFactor();
		host.setCombineModes(Category.NONE, Category.NONE);
		host.setColourOperand(0, Kind.SECOND);
		host.setColourOperand(1, Kind.FIRST);
		host.setAlphaOperand(0, Kind.SECOND);
		host.setAlphaOperand(1, Kind.FIRST);
		host.bindStream(0, vertexBuffer);
		host.setVertexDeclaration(host.glyphLayout());
		host.setIndexBuffer(indexBuffer);
		// The quad indices hold six a glyph: glyph n's start at 6n and name vertices 4n to 4n + 3.
		host.drawIndexed(Priority.none, vertexOffset, 4, vertexOffset / 4 * 6, 2);
		// Stage 0 back to modulating the texture by the vertex colour.
		host.setColourOperand(1, Kind.NONE);
		host.setAlphaOperand(1, Kind.NONE);
	}
}
