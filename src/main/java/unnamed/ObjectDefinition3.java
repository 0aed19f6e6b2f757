/*
 * Plain data node holding three sizes, three offsets, one rotation and an enabled flag, with no
 * behaviour of its own.
 */
package unnamed;

public class ObjectDefinition3 extends LinkedNode3 {
	public int sizeX;
	public static final int CHUNK_SHIFT = 12;
	public int sizeY;
	public int sizeZ;
	public int offsetX;
	public static final int CHUNK_MASK = 8191;
	public int offsetY;
	public int offsetZ;
	public short rotation;
	public boolean enabled;

	ObjectDefinition3() {
	}
}
