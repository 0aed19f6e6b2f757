package unnamed;

/**
 * Told by the Direct3D toolkit before each draw call it sends to the device.
 */
interface DrawListener {
	/**
	 * Runs before every draw call, so its cost is added to each one.
	 */
	void beforeDraw();
}
