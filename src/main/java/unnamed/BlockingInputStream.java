/*
 * Stream that holds no data: each read method first pauses with ToggleState3.sleepTicks(30000L)
 * and then returns -1, so a caller sees end of stream only after that wait.
 */
package unnamed;

import java.io.InputStream;

/**
 * An InputStream that waits before reporting the end of the stream.
 */
public class BlockingInputStream extends InputStream {
    
    @Override
    public int read() {
        try {
            // The pause comes before the return, so every call blocks its caller; a
            // RuntimeException from the pause is rethrown wrapped with the aja.read tag.
            ToggleState3.sleepTicks(30000L);
            return -1;
        } catch (final RuntimeException th) {
            throw ErrorWrap.wrapException(th,
                    "aja.read(" + ')');
        }
    }

    public int readByteSlow() {
        ToggleState3.sleepTicks(30000L);
        return -1;
    }

    public int readSecondary() {
        ToggleState3.sleepTicks(30000L);
        return -1;
    }

    BlockingInputStream() {
        super();
    }

    public int readTertiary() {
        ToggleState3.sleepTicks(30000L);
        return -1;
    }
}
