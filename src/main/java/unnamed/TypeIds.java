package unnamed;

/**
 * The size of a TileLocation in a buffer, the bytes TileLocation.writeTo writes: the level byte
 * and the three coordinate ints. TileLocation answers its BufferCodec size and index with it.
 */
public class TypeIds {

	static int locationType(byte dummy) {
		// One level byte plus three 4-byte coordinates: 1 + 12 = 13 bytes.
		return 1 + 3 * 4;
	}
}
