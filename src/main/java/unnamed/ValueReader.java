/*
 * Declares char, int and long reads, sequential or at an index, plus length, offset, count, size,
 * capacity and tag queries; TYPE_1_ALT and TYPE_2_ALT repeat 1 and 2.
 */
package unnamed;

public interface ValueReader {
    int TYPE_2 = 2;
    int TYPE_1 = 1;
    int TYPE_2_ALT = 2;
    int TYPE_3 = 3;
    int TYPE_1_ALT = 1;
    int TYPE_0 = 0;
    int TYPE_4 = 4;

    long readLong();

    char readChar();

    int readIntAt(int index);

    long readLongAt(int index);

    int readUnsignedAt(int index);

    int readLength();

    int readOffset();

    int readCount();

    long readBits();

    char readCharAt(int index);

    int readSize();

    int readCapacity();

    int readTag(byte flags);

    char readNextChar();
}
