package unnamed;

/**
 * A width by height surface that can be attached to a render target: its size under the names
 * its users read it by, and the calls made around a use of it.
 */
public interface Surface {
	int getWidth();

	int getHeight();

	int getSizeX();

	int getSizeY();

	int getRowCount();

	/**
	 * prepare and finish bracket one use of the surface; release ends it.
	 */
	void prepare();

	void finish();

	void release();
}
