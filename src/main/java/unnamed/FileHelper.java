/*
 * Reads a file, or its first bytes, into a new array. readAll takes the size from File.length and
 * calls readPrefix, which allocates the array and fills it through readInto; an IOException
 * becomes a null result. The Alt methods repeat the same steps, and a static script helper
 * dispatches a set-listener operation.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileHelper {
    static ArchiveCache currentFile;
    static int currentIndex;

    static int counter;

    static SharedResource sharedResource;

    static void readInto(File file, byte[] buffer, int length) throws IOException {
        DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            stream.readFully(buffer, 0, length);
        } catch (EOFException e) {
            // a shorter file leaves the rest of the buffer as it was
        }
        stream.close();
    }

    static byte[] readPrefix(File file, int length) {
        try {
            // The new array is zero-filled, so a file shorter than length leaves zeros after its
            // last byte.
            byte[] buffer = new byte[length];
            readInto(file, buffer, length);
            return buffer;
        } catch (IOException e) {
            return null;
        }
    }

    static void readIntoAlt(File file, byte[] buffer, int length) throws IOException {
        DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            stream.readFully(buffer, 0, length);
        } catch (EOFException e) {
            // a shorter file leaves the rest of the buffer as it was
        }
        stream.close();
    }

    static byte[] readPrefixAlt(File file, int length) {
        try {
            byte[] buffer = new byte[length];
            readInto(file, buffer, length);
            return buffer;
        } catch (IOException e) {
            return null;
        }
    }

    FileHelper() throws Throwable {
        try {
            // Error is not a RuntimeException, so the catch never applies and every construction
            // throws.
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xr.<init>(" + ')');
        }
    }

    public static byte[] readAll(File file) {
        // A missing file reports length 0, but opening it throws FileNotFoundException, so the
        // result is null; sizes above Integer.MAX_VALUE do not fit the int cast.
        return readPrefix(file, (int) file.length());
    }

    static final void dispatchSetText(ScriptState frame, short dummy) {
        try {
            WidgetSlot target = frame.running ? frame.readyList : frame.pendingList;
            MinimapSettings.runSetListenerOp(target.slot, target.index, frame, (byte) -39);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xr.mx(" + ')');
        }
    }
}
