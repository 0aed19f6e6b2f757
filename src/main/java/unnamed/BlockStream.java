/*
 * Declares operations that copy bytes between an indexed position and a caller's array at an
 * offset, plus queries for length, count, total and position.
 */
package unnamed;

public interface BlockStream {

    public int getLength();

    int getCount();

    void writeSegment(int dest, byte[] source, int sourceOff);

    void readBlock(int dest, byte[] source, int sourceOff);

    void writeBlock(int src, byte[] dest, int destOff);

    long getTotal();

    long getPosition();
}
