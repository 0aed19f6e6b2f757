package unnamed;

/**
 * Told by the Direct3D toolkit each time a frame has been presented and the next scene begun;
 * the argument is the callers' guard value.
 */
interface FrameListener {
	/**
	 * Runs once per presented frame, so its work adds to every frame.
	 */
	void onFrame(int guard);
}
