package unnamed;

/**
 * Callbacks for scene ops; each subclass decides how to read from a stream or act on render state.
 */
public abstract class SceneOpHandler extends LinkedNode2 {

	abstract void onPlace(ByteStream byteStream, int value);

	abstract void onTouch(RenderState renderState);

	abstract void onWalk(RenderState renderState, int value);

	abstract void onFinish(ByteStream byteStream);

	SceneOpHandler() {
	}

	/**
	 * Ops are only queued here and handled later.
	 */
	static void dispatchOp(SceneOp op, int guard) {
		SceneOps.pending.push(op);
	}

	abstract void onQuit(ByteStream byteStream);

	abstract void onGo(RenderState renderState);


	/**
	 * The projection drawGameFrame last drew with (centred on the viewport's place on screen),
	 * kept after the frame (RenderHelper.prepare puts it back for the picking); null before the first frame.
	 */
	static Matrix storedProjection;

	/** Keeps a copy of the frame's projection (see storedProjection). */
	static void storeProjection(Matrix projection, int guard) {
		if (storedProjection == null) {
			storedProjection = new Matrix(projection);
		} else {
			storedProjection.copyFrom(projection);
		}
	}
}
