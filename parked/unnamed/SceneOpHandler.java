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

}
