/*
 * Immutable set of position, size, three short values, a visibility flag and flags, all fixed by
 * the constructor.
 */
package unnamed;

public class PackedConfig {

	final int posX;

	final int posY;

	final short secondShort;

	final int sizeX;

	final short firstShort;

	final int sizeY;

	final short thirdShort;

	final boolean visible;

	final int flags;

	PackedConfig(int sizeX, int posY, int posX, int sizeY, int first, int second, int third, int spare1, int spare2,
			boolean spare3, boolean visible, int flags) {
		this.sizeX = sizeX;
		this.posY = posY;
		this.posX = posX;
		this.sizeY = sizeY;
		// The casts keep the low 16 bits, so 70000 becomes 4464 and 40000 becomes -25536.
		this.firstShort = (short) first;
		this.secondShort = (short) second;
		this.thirdShort = (short) third;
		this.visible = visible;
		this.flags = flags;
	}
}
