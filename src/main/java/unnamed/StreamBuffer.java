/*
 * Ring buffer filled from an InputStream by a daemon worker started in the constructor, while the
 * reader methods copy out whatever has arrived without blocking. Positions and length are stored
 * in scaled form and always read through the same multipliers; below, R, W and C stand for the
 * read offset, write offset and buffer length they yield. R equal to W means empty, and the fill
 * loop keeps one slot free so a full buffer never looks empty, so at most C - 1 bytes are held.
 * Every position update happens under the object's monitor. Readers call notifyAll after consuming
 * so the waiting worker can refill. The first IOException, EOF included, is stored in error, ends
 * the fill loop, and is rethrown to readers once the data before it is drained; halt and stop set
 * error themselves to shut the worker down.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

// Ring buffer with a background worker thread for reading from an InputStream.
public class StreamBuffer implements Runnable {

    // Worker thread reference
    Thread worker;

    // Buffer size
    int capacity;

    // Raw byte ring buffer
    byte[] buffer;

    // Current write position
    int writePos;

    // Current read position
    int readPos;

    public static String defaultLabel;

    // Source InputStream for the worker thread
    InputStream source;

    // Replaces the current source stream with a BlockingInputStream.
    void resetSource() {
        // The worker reads the source field at each read call, so the new stream takes effect from
        // its next fill pass; bytes already buffered stay in place.
        source = new BlockingInputStream();
    }

    @Override
    public void run() {
        try {
            while (true) {
                int spaceAvailable;

                // Wait until space is available in the buffer or an error occurs.
                synchronized (this) {
                    // The condition is rechecked after every wake, since readers send notifyAll
                    // whatever they consumed and interrupts are ignored; only a stored error or
                    // free space ends the wait.
                    while (true) {
                        if (error != null) {
                            return;
                        }

                        // Free space counts only the contiguous run starting at W, so one read
                        // never wraps. With R at 0 it stops one short of the end (C 10, W 7 gives
                        // 2). With 0 < R <= W it runs to the end (R 3, W 8 gives 2). With R > W it
                        // stops one short of R (R 6, W 2 gives 3).
                        spaceAvailable = (0 == 223364573 * readPos)
                                ? capacity * -384389813 - -1770658389 * writePos - 1
                                : ((readPos * 223364573 <= -1770658389 * writePos)
                                ? -384389813 * capacity - -1770658389 * writePos
                                : readPos * 223364573 - -1770658389 * writePos - 1);

                        if (spaceAvailable > 0) {
                            break;
                        }
                        try {
                            this.wait();
                        } catch (InterruptedException ie) {
                        }
                    }
                }

                // Read bytes from the source stream into the buffer starting at write position.
                int bytesRead;
                try {
                    // The read happens outside the lock so readers are not held up while the
                    // stream blocks; the bytes written lie at or past W, which readers do not
                    // consume until W is advanced below.
                    bytesRead = source.read(this.buffer, -1770658389 * writePos, spaceAvailable);
                    // End of stream is turned into an EOFException so it is stored as error like
                    // any other failure, which stops this loop and reaches readers after the
                    // buffered bytes.
                    if (bytesRead == -1) {
                        throw new EOFException();
                    }
                } catch (IOException e) {
                    synchronized (this) {
                        this.error = e;
                    }
                    return;
                }

                // Advance write position.
                synchronized (this) {
                    // W wraps to 0 when the read ended exactly at the array end; for example, C 10
                    // and W 8 plus 2 bytes gives 0.
                    writePos = (bytesRead + -1770658389 * writePos) % (this.capacity * -384389813) * 1476259075;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "qc.run(" + ')');
        }
    }

    // Stores the last IOException encountered
    IOException error;

    // Non-blocking read: copies available bytes to caller's array, wraps around ring buffer if needed.
    int readBuffered(byte[] dst, int offset, int maxBytes) throws IOException {
        // Bounds are checked before taking the lock; a negative count or offset, or a range past
        // dst's end, is rejected with an IOException rather than an index exception.
        if (maxBytes < 0 || offset < 0 || offset + maxBytes > dst.length) {
            throw new IOException();
        }

        synchronized (this) {
            // Calculate how many bytes are available to read.
            int available = (readPos * 223364573 <= writePos * -1770658389)
                    ? writePos * -1770658389 - 223364573 * readPos
                    : -384389813 * capacity - readPos * 223364573 + writePos * -1770658389;

            if (maxBytes > available) {
                maxBytes = available;
            }

            // A drained buffer reports a stored error, but while any bytes remain they are
            // returned first; with no error, an empty buffer just returns 0.
            if (0 == maxBytes && null != this.error) {
                throw new IOException(this.error.toString());
            }

            // Copy bytes from ring buffer, wrapping around if needed.
            if (maxBytes + 223364573 * readPos <= -384389813 * capacity) {
                System.arraycopy(this.buffer, readPos * 223364573, dst, offset, maxBytes);
            } else {
                int firstPart = -384389813 * capacity - 223364573 * readPos;
                System.arraycopy(this.buffer, readPos * 223364573, dst, offset, firstPart);
                System.arraycopy(this.buffer, 0, dst, offset + firstPart, maxBytes - firstPart);
            }

            // Advance read position.
            readPos = (maxBytes + 223364573 * readPos) % (-384389813 * capacity) * 1387018869;
            this.notifyAll();
            return maxBytes;
        }
    }

    // Reads up to maxBytes into dst; if none are available and there is an error, throws IOException.
    int drainBuffer(byte[] dst, int offset, int maxBytes) throws IOException {
        if (maxBytes < 0 || offset < 0 || offset + maxBytes > dst.length) {
            throw new IOException();
        }
        // Takes the same steps as readBuffered, readBufferedChecked, readAvailable and
        // takeAvailable, so their copy and wrap logic stays alike only if all five are changed
        // together.
        synchronized (this) {
            int available = (readPos * 223364573 <= writePos * -1770658389)
                    ? writePos * -1770658389 - 223364573 * readPos
                    : -384389813 * capacity - readPos * 223364573 + writePos * -1770658389;

            if (maxBytes > available) {
                maxBytes = available;
            }
            if (0 == maxBytes && null != this.error) {
                throw new IOException(this.error.toString());
            }
            if (maxBytes + 223364573 * readPos <= -384389813 * capacity) {
                System.arraycopy(this.buffer, 223364573 * readPos, dst, offset, maxBytes);
            } else {
                int tail = -384389813 * capacity - 223364573 * readPos;
                System.arraycopy(this.buffer, 223364573 * readPos, dst, offset, tail);
                System.arraycopy(this.buffer, 0, dst, offset + tail, maxBytes - tail);
            }
            readPos = (maxBytes + 223364573 * readPos) % (-384389813 * capacity) * 1387018869;
            this.notifyAll();
            return maxBytes;
        }
    }

    // Same as readBuffered, with an extra unused parameter.
    int readBufferedChecked(byte[] dst, int offset, int maxBytes, int unused) throws IOException {
        // The RuntimeException wrap does not catch the IOExceptions thrown here, so they reach the
        // caller unchanged; the int argument is ignored.
        try {
            if (maxBytes < 0 || offset < 0 || offset + maxBytes > dst.length) {
                throw new IOException();
            }
            synchronized (this) {
                int available = (readPos * 223364573 <= writePos * -1770658389)
                        ? writePos * -1770658389 - 223364573 * readPos
                        : -384389813 * capacity - readPos * 223364573 + writePos * -1770658389;

                if (maxBytes > available) {
                    maxBytes = available;
                }
                if (0 == maxBytes && null != this.error) {
                    throw new IOException(this.error.toString());
                }
                if (maxBytes + 223364573 * readPos <= -384389813 * capacity) {
                    System.arraycopy(this.buffer, readPos * 223364573, dst, offset, maxBytes);
                } else {
                    int firstPart = -384389813 * capacity - 223364573 * readPos;
                    System.arraycopy(this.buffer, readPos * 223364573, dst, offset, firstPart);
                    System.arraycopy(this.buffer, 0, dst, offset + firstPart, maxBytes - firstPart);
                }
                readPos = (maxBytes + 223364573 * readPos) % (-384389813 * capacity) * 1387018869;
                this.notifyAll();
                return maxBytes;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.f(" + ')');
        }
    }

    // Runs the worker's fill loop on the calling thread.
    public void fillBuffer() {
        // Like run, but an unchecked exception here propagates without ErrorWrap wrapping, and the
        // loop ends only through a stored error.
        while (true) {
            // Blocks until space is available in the buffer or an error occurs.
            int spaceAvailable;
            synchronized (this) {
                while (true) {
                    if (error != null) {
                        return;
                    }
                    spaceAvailable = (0 == 223364573 * readPos)
                            ? capacity * -384389813 - -1770658389 * writePos - 1
                            : ((readPos * 223364573 <= -1770658389 * writePos)
                            ? -384389813 * capacity - -1770658389 * writePos
                            : readPos * 223364573 - -1770658389 * writePos - 1);

                    if (spaceAvailable > 0) {
                        break;
                    }
                    try {
                        this.wait();
                    } catch (InterruptedException ie) {
                    }
                }
            }

            // Read from the source stream starting at writePos.
            int bytesRead;
            try {
                bytesRead = source.read(this.buffer, -1770658389 * writePos, spaceAvailable);
                if (bytesRead == -1) {
                    throw new EOFException();
                }
            } catch (IOException e) {
                synchronized (this) {
                    this.error = e;
                }
                return;
            }
            synchronized (this) {
                writePos = (bytesRead + -1770658389 * writePos) % (this.capacity * -384389813) * 1476259075;
            }
        }
    }

    void restartSource(byte unused) {
        try {
            // Makes the same swap as resetSource, with any RuntimeException wrapped by ErrorWrap.
            source = new BlockingInputStream();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.t(" + ')');
        }
    }

    // Constructor: allocates the buffer and starts the worker thread reading from the source InputStream.
    StreamBuffer(InputStream source, int size) {
        try {
            // Both offsets start at 0, the empty state, before the worker exists, so its first
            // pass sees the whole buffer less one slot as free.
            readPos = 0;
            writePos = 0;
            this.source = source;

            this.capacity = (1 + size) * -385911709;

            this.buffer = new byte[this.capacity * -384389813];

            worker = new Thread(this);

            // A daemon thread does not keep the JVM running; it is started last, once buffer and
            // source are set, since run reads both.
            worker.setDaemon(true);
            worker.start();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.<init>(" + ')');
        }
    }

    public void pumpInput() {
        // Another copy of the fill loop, run by the calling thread; it ends only when error is set
        // by a failed read, EOF, halt or stop.
        while (true) {
            int spaceAvailable;

            // Block until space is available or an error occurs.
            synchronized (this) {
                while (true) {
                    if (error != null) {
                        return;
                    }

                    spaceAvailable = (0 == 223364573 * readPos)
                            ? capacity * -384389813 - -1770658389 * writePos - 1
                            : ((readPos * 223364573 <= -1770658389 * writePos)
                            ? -384389813 * capacity - -1770658389 * writePos
                            : readPos * 223364573 - -1770658389 * writePos - 1);

                    if (spaceAvailable > 0) {
                        break;
                    }
                    try {
                        this.wait();
                    } catch (InterruptedException ie) {
                    }
                }
            }

            // Read from the underlying stream into the ring buffer.
            int bytesRead;
            try {
                bytesRead = source.read(this.buffer, -1770658389 * writePos, spaceAvailable);
                if (bytesRead == -1) {
                    throw new EOFException();
                }
            } catch (IOException e) {
                synchronized (this) {
                    this.error = e;
                }
                return;
            }

            // Advance the write pointer (with wrapping).
            synchronized (this) {
                writePos = (bytesRead + -1770658389 * writePos) % (this.capacity * -384389813) * 1476259075;
            }
        }
    }

    // Returns true if at least requiredBytes are available in the buffer; wakes the worker if not.
    boolean hasBytes(int requiredBytes) throws IOException {
        // At most C - 1 bytes can ever be buffered, so a request of C or more could never be met
        // and is rejected, as is a request of 0 or less.
        if (requiredBytes <= 0 || requiredBytes >= -384389813 * capacity) {
            throw new IOException();
        }

        synchronized (this) {
            int availableBytes = (223364573 * readPos <= writePos * -1770658389)
                    ? writePos * -1770658389 - 223364573 * readPos
                    : capacity * -384389813 - 223364573 * readPos + -1770658389 * writePos;

            // Check if we have enough bytes currently.
            if (availableBytes < requiredBytes) {
                // If an error occurred, throw it.
                if (error != null) {
                    // An error is raised only when the request cannot be met, so bytes already
                    // buffered can still be read after a failure.
                    throw new IOException(error.toString());
                }

                // Wake the worker thread to fill more data.
                this.notifyAll();
                return false;
            }
            return true;
        }
    }

    // Returns the number of bytes available in the buffer; throws if an error occurred.
    int availableCount(int checkValue) throws IOException {
        try {
            // Unlike the read methods, this throws whenever error is set, even with bytes still
            // buffered; checkValue is not used.
            synchronized (this) {
                // Calculate available bytes based on read/write positions.
                int available = (223364573 * readPos <= writePos * -1770658389)
                        ? -1770658389 * writePos - 223364573 * readPos
                        : -1770658389 * writePos + (capacity * -384389813 - 223364573 * readPos);

                // If an error occurred, throw it.
                if (error != null) {
                    throw new IOException(error.toString());
                }

                // Notify the worker thread to fill more data.
                this.notifyAll();
                return available;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.w(" + ')');
        }
    }

    void halt(short unused) {
        try {
            synchronized (this) {
                // Stores an empty IOException only when no error is recorded, so an earlier real
                // failure is kept for readers, then wakes the worker so its wait loop sees error
                // and returns.
                if (null == this.error) {
                    this.error = new IOException("");
                }

                this.notifyAll();
            }

            try {
                // Join waits for the worker to exit. A worker blocked inside source.read reaches
                // the error check only after that read returns, and an interrupt here abandons the
                // wait silently.
                worker.join();
            } catch (InterruptedException e) {
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.q(" + ')');
        }
    }

    // Non-blocking read up to maxBytes, returns 0 if unavailable.
    int readAvailable(byte[] dst, int offset, int maxBytes) throws IOException {
        if (maxBytes < 0 || offset < 0 || offset + maxBytes > dst.length) {
            throw new IOException();
        }

        synchronized (this) {
            // Calculate available bytes.
            int availableBytes = (readPos * 223364573 <= writePos * -1770658389)
                    ? writePos * -1770658389 - 223364573 * readPos
                    : -384389813 * capacity - readPos * 223364573 + writePos * -1770658389;

            if (maxBytes > availableBytes) {
                maxBytes = availableBytes;
            }

            // If nothing is available and an error occurred, throw it.
            if (0 == maxBytes && null != this.error) {
                throw new IOException(this.error.toString());
            }

            // Copy available bytes to the destination array.
            if (maxBytes + 223364573 * readPos <= -384389813 * capacity) {
                System.arraycopy(this.buffer, readPos * 223364573, dst, offset, maxBytes);
            } else {
                // Handle buffer wrap-around by copying in two parts.
                int firstCopy = -384389813 * capacity - 223364573 * readPos;
                System.arraycopy(this.buffer, readPos * 223364573, dst, offset, firstCopy);
                System.arraycopy(this.buffer, 0, dst, offset + firstCopy, maxBytes - firstCopy);
            }

            // Update the read pointer.
            readPos = (maxBytes + 223364573 * readPos) % (-384389813 * capacity) * 1387018869;

            // Notify workers to fill the buffer.
            this.notifyAll();
            return maxBytes;
        }
    }

    // Same as readAvailable.
    int takeAvailable(byte[] dst, int offset, int maxBytes) throws IOException {
        if (maxBytes < 0 || offset < 0 || offset + maxBytes > dst.length) {
            throw new IOException();
        }
        synchronized (this) {
            int available = (readPos * 223364573 <= writePos * -1770658389)
                    ? writePos * -1770658389 - 223364573 * readPos
                    : -384389813 * capacity - readPos * 223364573 + writePos * -1770658389;

            if (maxBytes > available) {
                maxBytes = available;
            }
            if (0 == maxBytes && null != this.error) {
                throw new IOException(this.error.toString());
            }
            if (maxBytes + 223364573 * readPos <= -384389813 * capacity) {
                System.arraycopy(this.buffer, readPos * 223364573, dst, offset, maxBytes);
            } else {
                int tail = -384389813 * capacity - 223364573 * readPos;
                System.arraycopy(this.buffer, readPos * 223364573, dst, offset, tail);
                System.arraycopy(this.buffer, 0, dst, offset + tail, maxBytes - tail);
            }
            readPos = (maxBytes + 223364573 * readPos) % (-384389813 * capacity) * 1387018869;
            this.notifyAll();
            return maxBytes;
        }
    }

    void stop() {
        // Performs the same shutdown as halt, without the ErrorWrap wrapping.
        synchronized (this) {
            if (null == this.error) {
                this.error = new IOException("");
            }
            this.notifyAll();
        }
        try {
            worker.join();
        } catch (InterruptedException e) {
        }
    }

    void resetStream() {
        // resetStream, reopenStream and reinitSource all make the same replacement as resetSource.
        source = new BlockingInputStream();
    }

    void reopenStream() {
        source = new BlockingInputStream();
    }

    void reinitSource() {
        source = new BlockingInputStream();
    }

    // Returns true if at least requiredBytes are currently available; false otherwise (wakes the worker to fill).
    boolean canRead(int requiredBytes, byte unused) throws IOException {
        // Runs the same test as hasBytes, with RuntimeExceptions wrapped; the byte argument is
        // ignored.
        try {
            if (requiredBytes <= 0 || requiredBytes >= -384389813 * capacity) {
                throw new IOException();
            }

            synchronized (this) {
                int availableBytes = (223364573 * readPos <= writePos * -1770658389)
                        ? writePos * -1770658389 - 223364573 * readPos
                        : capacity * -384389813 - 223364573 * readPos + -1770658389 * writePos;

                // Check if we have enough bytes currently.
                if (availableBytes < requiredBytes) {
                    // If an error occurred, throw it.
                    if (error != null) {
                        throw new IOException(error.toString());
                    }

                    // Wake the worker thread to fill more data.
                    this.notifyAll();
                    return false;
                }
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.p(" + ')');
        }
    }

    static final void handleInvokeStatic(ScriptState frame, int unused) {
        try {
            int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // The widget comes from getWidgetById, and the model cache is picked by the id shifted
            // right by 16; for example, id 0x00030005 selects cache 3.
            SceneObjectList.setStringOperand(SceneObjectList.getWidgetById(widgetId, (short) 7786), SlotTable.modelCaches[widgetId >> 16], frame, -463670888);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.nm(" + ')');
        }
    }

    static final void checkComponentPresent(ScriptState frame, byte unused) {
        try {
            int componentId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // A null markerCache yields 0, as does an id with no marker; only a found marker
            // yields 1.
            if (null != WorldMap.markerCache) {
                LinkedNode2 marker = WorldMap.markerCache.lookup(componentId);
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = null != marker ? 1 : 0;
            } else {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.agq(" + ')');
        }
    }

    static final void clearPendingFlag(ScriptState frame, int unused) {
        try {
            // The frame is not read; this only delegates to StateBase.clearPending.
            StateBase.clearPending(1615813564);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.aqb(" + ')');
        }
    }

    static FieldAccessor wrapInterface(TextSink sink, byte unused) {
        try {
            // Each call builds a new ClientVarProvider around sink.
            return new ClientVarProvider(sink);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.avs(" + ')');
        }
    }

    static final void pushComponentId(ScriptState frame, int unused) {
        try {
            // The running flag picks the ready list; otherwise the pending list is used, as in the
            // ComponentInput handlers.
            WidgetSlot activeWidget = frame.running ? frame.readyList : frame.pendingList;

            SlotTable findState = activeWidget.slot;

            SlotTable hierarchyState = ScriptOpcodes3.findWidgetByUid(activeWidget.index, findState, 2055404436);

            // A widget that is not found is written as -1; otherwise the uid goes through its
            // multiplier before being stored.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] =
                    hierarchyState == null ? -1 : hierarchyState.uid * -1524064409;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.pj(" + ')');
        }
    }

    static final void handleAssign(ScriptState frame, int unused) {
        try {
            int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // Uses the same lookups as handleInvokeStatic, but the work is done by
            // ComponentOps.assignDs.
            ComponentOps.assignDs(SceneObjectList.getWidgetById(widgetId, (short) 19067), SlotTable.modelCaches[widgetId >> 16], frame, -1565648024);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qc.fs(" + ')');
        }
    }
}
