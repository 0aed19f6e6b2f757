/*
 * Declares three byte-array reads by index; one also takes an offset.
 */
package unnamed;

public interface ResourceSource {
    byte[] readBlock(int index, int offset);

    byte[] readChunk(int index);

    byte[] readHeader(int index);
}
