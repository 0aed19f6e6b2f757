/*
 * Builds one fixed-size record from a stream: a little-endian int packing three fields, then six
 * unsigned bytes, with each value stored multiplied by its own constant.
 */
package unnamed;

public class TileRecord extends LinkedNode2 {

	public final int leftIndex;
	public final int rightIndex;
	public final int upIndex;
	public final int outIndex;
	public final int downIndex;
	public final int inIndex;
	public final int length;
	public final int kind;
	public final int startX;
	
	static CollisionMap sharedCodec;
	
	TileRecord(ByteStream buffer) {
		try {
			// Bits 31 to 28 give kind, bits 27 to 14 give startX and bits 13 to 0 give length. For
			// example, (3<<28)|(5<<14)|7 yields 3, 5 and 7 before scaling. The bytes follow in the
			// order left, right, up, down, out, in.
			int val = buffer.readIntLE(-1045817337);
			this.kind = (val >>> 28) * -1852875343;
			this.startX = (val >>> 14 & 16383) * -1587924225;
			this.length = (val & 16383) * 1133954477;
			this.leftIndex = buffer.readUnsignedByte(-438436456) * 2066673027;
			this.rightIndex = buffer.readUnsignedByte(-438436456) * 1134996631;
			this.upIndex = buffer.readUnsignedByte(-438436456) * 237685951;
			this.downIndex = buffer.readUnsignedByte(-438436456) * 847131719;
			this.outIndex = buffer.readUnsignedByte(-438436456) * -314391317;
			this.inIndex = buffer.readUnsignedByte(-438436456) * 1764655321;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "afk.<init>(" + ')');
		}
	}
}
