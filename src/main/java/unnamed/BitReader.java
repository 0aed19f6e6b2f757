package unnamed;

/**
 * The stream a Vorbis mapping header is read from (HeaderReader): bit fields of a given width, a
 * single bit, and the stream's channel count (the header sizes its channel mapping by it). Nothing
 * in the tree implements it or hands one to HeaderReader.
 */
public interface BitReader {

	int getSize();

	int readBits(int count);

	int readBit();
}
