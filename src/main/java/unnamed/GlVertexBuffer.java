package unnamed;

/**
 * The vertex buffer of the GL shader toolkit (GlFormats), over GL_ARRAY_BUFFER (34962), as
 * DxVertexBuffer is the Direct3D one: sizing it also gives its vertex stride.
 */
public class GlVertexBuffer extends VertexBuffer2 implements InputHandler {
	/** Bytes per vertex, as the last sizing gave it. */
	int stride;

	GlVertexBuffer(GlFormats context, boolean dynamic) {
		super(context, 34962, dynamic);
	}

	/** Storage for size bytes of vertices stride bytes apart; true once there is storage. */
	@Override
	public boolean canPlace(int size, int stride) {
		// The stride is recorded even when resizing gives no storage.
		this.stride = stride;
		resizeStorage(size);
		// Either a GL buffer name or mapped client storage counts as storage.
		return this.glName > 0 || this.mappedStorage != null;
	}

	/** The same as canPlace, as DxVertexBuffer's twin. */
	@Override
	public boolean canRemove(int size, int stride) {
		return canPlace(size, stride);
	}

	/** Each of the three lifecycle calls releases the GL buffer, as DxVertexBuffer's do. */
	@Override
	public void onEnter() {
		super.onExit();
	}

	@Override
	public void onExit() {
		super.onExit();
	}

	@Override
	public void onTick() {
		super.onTick();
	}
}
