/*
 * Every write(int) call ends in an IOException. The inherited array writes go through write(int),
 * so any non-empty array write fails as well.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

// An output stream that refuses every write.
public class ThrowingOutputStream extends OutputStream {
    /**
     * These three byte methods are not overrides, and each also throws on every call.
     */
    public void discardByte(int value) throws IOException {
        throw new IOException();
    }

    ThrowingOutputStream() {
    }

    public void rejectByte(int value) throws IOException {
        throw new IOException();
    }

    public void refuseByte(int value) throws IOException {
        throw new IOException();
    }

    @Override
    public void write(int value) throws IOException {
        try {
            throw new IOException();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aju.write(" + ')');
        }
    }
}
