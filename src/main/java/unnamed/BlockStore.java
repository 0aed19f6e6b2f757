/*
 * Caches file bytes for random access: reads draw on pending writes, a read window or the file,
 * and writes gather in a write buffer until a non-adjacent write, an overflow or a flush sends
 * them to the file. filePosition mirrors where the underlying file pointer is believed to be, so
 * most paths seek only when the target differs, and maxPosition records the furthest byte written.
 * Pending bytes reach the file through writeDirty or one of its copies, which flush, sync and
 * close call before flushing the file; whenever bytes reach the file, the overlapping part of the
 * read window is patched as well. The static methods are separate client helpers: they resize the
 * game window and canvas, store a settings string as a browser cookie, and turn a packed script
 * coordinate into a scene position.
 */
package unnamed;

import java.awt.Container;
import java.awt.Insets;
import java.io.EOFException;
import java.io.IOException;

/**
 * Random-access byte store over a RandomFileAccess with two buffers: diskBuffer caches a read window that
 * starts at bufferStart, and buffer holds pending writes that start at dirtyStart. Every field
 * except the arrays is kept scaled, so it is read and written only through the multiplier pairs
 * used in this class.
 */
public class BlockStore {

    /**
     * Read window; only its first loadedBytes bytes are valid, and they hold file bytes from
     * bufferStart onward.
     */
    byte[] diskBuffer;
    /**
     * Upper bound on the byte count passed to a single file.read while filling the read window.
     */
    static final int maxChunk = 200000000;
    /**
     * Logical size: starts at the file's length and grows as soon as writeBuffer is asked to write
     * past it, before those bytes reach the file.
     */
    long length;
    long bufferStart;
    /**
     * Count of valid bytes in diskBuffer; it can be below the array length when the file ends
     * inside the window.
     */
    int loadedBytes;
    RandomFileAccess file;

    /**
     * Write buffer; index 0 corresponds to file offset dirtyStart, and the array length caps how
     * many pending bytes it can hold.
     */
    byte[] buffer;
    /**
     * Where the underlying file pointer is believed to be; compared with the target before most
     * seeks, so sequential access can skip seeking.
     */
    long filePosition;
    /**
     * Highest file pointer reached after a write, starting from the file's length.
     */
    long maxPosition;
    /**
     * Logical cursor for the next read or write; it may move past the end of the file.
     */
    long position;
    long dirtyStart;
    /**
     * Number of pending bytes in buffer, counted from index 0; a write that lands inside the range
     * does not shrink it.
     */
    int dirtyLength;
    public static Resource resource;

    // The mouse of the game canvas (Shell and ClientUtils2 make it with ComponentInput.forComponent).
    public static ComponentInput cacheInstance;

    /**
     * Sends pending bytes to the file and only then flushes the file, so the flush covers them.
     */
    public void sync() throws IOException {
        writeDirty(-2010101242);
        file.flush(2064781342);
    }

    /**
     * Loads the read window at position with the same steps as refillBuffer, without the
     * RuntimeException wrapping.
     */
    void fillBuffer() throws IOException {
        loadedBytes = 0;
        // Seeks only when the tracked pointer differs from position.
        if (filePosition * -7132933054954932639L != position * -238001821119134451L) {
            file.seek(-238001821119134451L * position);
            filePosition = 5636603120965695021L * position;
        }

        bufferStart = 791432187833676499L * position;

        // Reads repeatedly because file.read may return fewer bytes than asked; stops when the
        // window is full or read reports end of file with -1.
        while (loadedBytes * -1968874619 < diskBuffer.length) {
            int availableBytes = diskBuffer.length - loadedBytes * -1968874619;
            if (availableBytes > maxChunk) {
                availableBytes = maxChunk;
            }

            int readBytes = file.read(diskBuffer, loadedBytes * -1968874619,
                    availableBytes, -1491164049);
            if (readBytes == -1) {
                break;
            }
            // filePosition follows every read, so the next access can skip its seek.
            filePosition += -2448630003784340063L * readBytes;

            loadedBytes += 1460168013 * readBytes;
        }
    }

    /**
     * Returns the logical length, which counts bytes still waiting in the write buffer beyond the
     * end of the file; getSize, getCapacity, getTotalLength and getEndPosition return the same
     * value.
     */
    public long getLength(int dummy) {
        try {
            return length * 5593769795718507413L;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.f(").append(')').toString());
        }
	}

    /**
     * Writes the pending range to the file, then copies the part of it that overlaps the read
     * window into diskBuffer so later reads from the window see the new bytes. Does nothing when
     * the decoded dirtyStart is -1, which the class's checks treat as no pending range.
     */
    void writeDirty(int dummy) throws IOException {
        try {
            if (-1L != -3402863284228910859L * dirtyStart) {
                // Seeks only when the tracked file pointer differs from the start of the pending
                // range.
                if (filePosition * -7132933054954932639L != -3402863284228910859L * dirtyStart) {
                    file.seek(-3402863284228910859L * dirtyStart);
                    filePosition = 1768136536126176021L * dirtyStart;
                }
                // Bytes go out from index 0, since buffer index 0 corresponds to dirtyStart.
                file.write(buffer, 0, dirtyLength * 588685959, (byte) 0);
                filePosition += 6470080419278352871L * dirtyLength;
                // maxPosition keeps the highest end reached by any write.
                if (filePosition * -7132933054954932639L > 138071235048599233L * maxPosition) {
                    maxPosition = -2542846930902511711L * filePosition;
                }

                // from and to bound the overlap of the pending range with the read window; -1
                // means that bound was not found. Example: pending 100..150 and window 120..220
                // give from 120 and to 150, so 30 bytes go from buffer index 20 to diskBuffer
                // index 0.
                long from = -1L;
                long to = -1L;
                // The first branch covers a pending range that starts inside the window, the
                // second a window that starts inside the pending range; the end is found the same
                // way below.
                if (dirtyStart * -3402863284228910859L >= bufferStart * 249750749617732767L
                        && dirtyStart * -3402863284228910859L < bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                    from = dirtyStart * -3402863284228910859L;
                } else if (bufferStart * 249750749617732767L >= dirtyStart * -3402863284228910859L
                        && bufferStart * 249750749617732767L < dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                    from = bufferStart * 249750749617732767L;
                }

                if (dirtyStart * -3402863284228910859L + dirtyLength * 588685959 > bufferStart * 249750749617732767L
                        && dirtyStart * -3402863284228910859L + dirtyLength * 588685959 <= bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                    to = dirtyStart * -3402863284228910859L + dirtyLength * 588685959;
                } else if (bufferStart * 249750749617732767L + loadedBytes * -1968874619 > dirtyStart * -3402863284228910859L
                        && bufferStart * 249750749617732767L + loadedBytes * -1968874619 <= dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                    to = bufferStart * 249750749617732767L + loadedBytes * -1968874619;
                }

                // Copies only when both bounds were found and the overlap is non-empty; ranges
                // that merely touch produce no copy.
                if (from > -1L && to > from) {
                    System.arraycopy(buffer, (int) (from - dirtyStart * -3402863284228910859L),
                            diskBuffer, (int) (from - bufferStart * 249750749617732767L), (int) (to - from));
                }

                // dirtyStart and dirtyLength are reset together once the bytes are in the file;
                // everywhere else they are read as a pair.
                dirtyStart = 8438947858554086563L;
                dirtyLength = 0;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.z(").append(')').toString());
        }
    }

    /**
     * Fills the whole array from the current position; read throws EOFException if the data runs
     * out first.
     */
    public void readFully(byte[] data, short dummy) throws IOException {
        try {
            read(data, 0, data.length, (byte) 26);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.q(").append(')').toString());
        }
	}

    /**
     * Delegates to writeBuffer, wrapping any RuntimeException with ErrorWrap.
     */
    public void writeBytes(byte[] data, int off, int len, byte dummy) throws IOException {
        try {
            writeBuffer(data, off, len);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.o(").append(')').toString());
        }
	}

    /**
     * Only negative positions are rejected; a position past the logical length is accepted, and
     * reading there ends in EOFException unless pending bytes cover it.
     */
    public void setPosition(long position) throws IOException {
        if (position < 0L) {
            throw new IOException();
        } else {
            this.position = position * 4776557591312273861L;
        }
    }

    public long getSize() {
        return length * 5593769795718507413L;
	}

    /**
     * The two int arguments are the sizes of the read window and the write buffer. The file's
     * current length seeds both maxPosition and length, the cursor starts at 0, and the read
     * window starts empty because loadedBytes is 0.
     */
    public BlockStore(RandomFileAccess file, int diskBuffer, int buffer) throws IOException {
        try {
            bufferStart = 1754555924557865121L;
            dirtyStart = 8438947858554086563L;
            dirtyLength = 0;
            this.file = file;
            position = 0L;
            long currentLength = file.length((short) 29014);
            this.maxPosition = currentLength * 2571897528930279745L;
            this.length = this.maxPosition * 1204854863835401085L;
            this.diskBuffer = new byte[diskBuffer];
            this.buffer = new byte[buffer];
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.<init>(").append(')').toString());
        }
    }

    public long getCapacity() {
        return length * 5593769795718507413L;
	}

    /**
     * Same check and scaling as setPosition.
     */
    public void seekTo(long position) throws IOException {
        if (position < 0L) {
            throw new IOException();
        } else {
            this.position = position * 4776557591312273861L;
        }
    }

    public long getTotalLength() {
        return length * 5593769795718507413L;
	}

    public long getEndPosition() {
        return length * 5593769795718507413L;
	}

    /**
     * Writes len bytes of data from off at position and advances position by len; small writes
     * collect in buffer, and writes larger than the whole buffer go straight to the file. Example
     * with a 4096-byte buffer: a pending range 1000..5000 and a 200-byte write at 5000 fill the
     * last 96 buffer bytes, flush them, then store the remaining 104 bytes as a new pending range
     * at 5096.
     */
    public void writeBuffer(byte[] data, int off, int len) throws IOException {
        try {
            // The logical length grows at once, so getLength already counts bytes still held in
            // the buffer.
            if (len + position * -238001821119134451L > length * 5593769795718507413L) {
                length = (len + position * -238001821119134451L) * 7715202225242736573L;
            }

            // A write that starts before the pending range or past its end cannot extend it, so
            // the pending bytes are written out first; a write starting exactly at the end is kept
            // and appends.
            if (-1L != dirtyStart * -3402863284228910859L && (position * -238001821119134451L < dirtyStart * -3402863284228910859L
                    || position * -238001821119134451L > dirtyStart * -3402863284228910859L + dirtyLength * 588685959)) {
                writeDirty(-2050020738);
            }

            // The write would run past the buffer's capacity measured from dirtyStart: what is
            // left of the buffer is filled, marked full and written out before the rest is
            // handled.
            if (dirtyStart * -3402863284228910859L != -1L && len + position * -238001821119134451L > dirtyStart * -3402863284228910859L + buffer.length) {
                // Space left in the buffer after the current position's offset into it.
                int writeLength = (int) (buffer.length - (position * -238001821119134451L - dirtyStart * -3402863284228910859L));
                System.arraycopy(data, off, buffer, (int) (position * -238001821119134451L - dirtyStart * -3402863284228910859L), writeLength);
                position += writeLength * 4776557591312273861L;
                off += writeLength;
                len -= writeLength;
                dirtyLength = buffer.length * 1028162359;
                writeDirty(-1993058575);
            }

            // Data larger than the whole buffer bypasses it and is written directly.
            if (len > buffer.length) {
                if (position * -238001821119134451L != -7132933054954932639L * filePosition) {
                    file.seek(position * -238001821119134451L);
                    filePosition = position * 5636603120965695021L;
                }
                file.write(data, off, len, (byte) 0);
                filePosition += -2448630003784340063L * len;
                if (filePosition * -7132933054954932639L > 138071235048599233L * maxPosition) {
                    maxPosition = -2542846930902511711L * filePosition;
                }

                // Patches the read window with the overlap of the written range, as writeDirty
                // does; the source index adds off because the bytes start at off in data.
                long from = -1L;
                long to = -1L;
                if (position * -238001821119134451L >= bufferStart * 249750749617732767L
                        && position * -238001821119134451L < bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                    from = position * -238001821119134451L;
                } else if (bufferStart * 249750749617732767L >= position * -238001821119134451L
                        && bufferStart * 249750749617732767L < len + position * -238001821119134451L) {
                    from = bufferStart * 249750749617732767L;
                }

                if (len + position * -238001821119134451L > bufferStart * 249750749617732767L
                        && position * -238001821119134451L + len <= bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                    to = len + position * -238001821119134451L;
                } else if (bufferStart * 249750749617732767L + loadedBytes * -1968874619 > position * -238001821119134451L
                        && bufferStart * 249750749617732767L + loadedBytes * -1968874619 <= len + position * -238001821119134451L) {
                    to = bufferStart * 249750749617732767L + loadedBytes * -1968874619;
                }

                if (from > -1L && to > from) {
                    System.arraycopy(data, (int) (from + off - position * -238001821119134451L), diskBuffer,
                            (int) (from - bufferStart * 249750749617732767L), (int) (to - from));
                }

                // position advances only after the patch, which uses the pre-write position as the
                // start of the range.
                position += 4776557591312273861L * len;
            } else if (len > 0) {
                // A decoded -1 means no pending range, so a new one opens at the current position.
                if (-1L == dirtyStart * -3402863284228910859L) {
                    dirtyStart = 6856189165942895801L * position;
                }
                // The earlier steps keep position within the pending range and position plus len
                // within the buffer's capacity, so this copy fits.
                System.arraycopy(data, off, buffer, (int) (position * -238001821119134451L - dirtyStart * -3402863284228910859L), len);
                position += len * 4776557591312273861L;
                // dirtyLength grows only when the write ends past the previous end; overwriting
                // inside the range leaves it unchanged.
                if (position * -238001821119134451L - dirtyStart * -3402863284228910859L > dirtyLength * 588685959) {
                    dirtyLength = 1028162359 * (int) (position * -238001821119134451L - dirtyStart * -3402863284228910859L);
                }
            }
        } catch (IOException exception) {
            // filePosition is overwritten before the IOException is rethrown, so later seek checks
            // compare against that value instead of the pointer tracked before the failure.
            filePosition = 2448630003784340063L;
            throw exception;
        }
    }

    /**
     * Moves the read window to start at position and fills it from the file. Example: a 1000-byte
     * window at position 9500 in a 10000-byte file ends with loadedBytes 500, because read returns
     * -1 after the last byte.
     */
    void refillBuffer(int dummy) throws IOException {
        try {
            // The old window is emptied first, so a failure part way leaves a window holding only
            // the bytes actually loaded.
            loadedBytes = 0;
            if (filePosition * -7132933054954932639L != -238001821119134451L * position) {
                file.seek(-238001821119134451L * position);
                filePosition = 5636603120965695021L * position;
            }

            // Set before reading so that loadedBytes counts bytes from this offset.
            bufferStart = 791432187833676499L * position;

            while (loadedBytes * -1968874619 < diskBuffer.length) {
                int availableBytes = diskBuffer.length - loadedBytes * -1968874619;
                if (availableBytes > maxChunk) {
                    availableBytes = maxChunk;
                }

                // Each call asks for at most maxChunk bytes and may get fewer; the loop continues
                // until the window is full.
                int readBytes = file.read(diskBuffer, loadedBytes * -1968874619, availableBytes, -380153868);
                // -1 means end of file; the window then stays partly filled.
                if (readBytes == -1) {
                    break;
                }
                filePosition += -2448630003784340063L * readBytes;

                loadedBytes += 1460168013 * readBytes;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.g(").append(')').toString());
        }
    }

    /**
     * Same check as setPosition, plus RuntimeException wrapping.
     */
    public void seek(long position) throws IOException {
        try {
            if (position < 0L) {
                throw new IOException();
            } else {
                this.position = position * 4776557591312273861L;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.w(").append(')').toString());
        }
    }

    /**
     * Reads exactly len bytes into dst from off at position, merging three sources: pending bytes
     * in buffer, the read window and the file. Pending bytes win wherever they overlap the
     * request, because the file may not hold them yet. Throws EOFException when bytes are still
     * missing at the end, by which time position has already moved past whatever was copied.
     */
    public void read(byte[] dst, int off, int len, byte dummy) throws IOException {
        try {
            try {
                // Rejects a request that would run past the end of dst, reporting by how many
                // bytes it overshoots.
                if (len + off > dst.length) {
                    throw new ArrayIndexOutOfBoundsException(off + len - dst.length);
                }

                // Fast path: the whole request lies inside the pending range, so it is copied from
                // buffer and neither the window nor the file is touched.
                if (-1L != dirtyStart * -3402863284228910859L && position * -238001821119134451L >= dirtyStart * -3402863284228910859L
                        && position * -238001821119134451L + len <= dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                    System.arraycopy(buffer, (int) (position * -238001821119134451L - dirtyStart * -3402863284228910859L), dst, off, len);
                    position += 4776557591312273861L * len;
                    return;
                } else {
                    // Keeps the request's original start, offset and length for the final overlay
                    // of pending bytes, since the steps below move position, off and len.
                    long originalPosition = -238001821119134451L * position;
                    int originalDstOff = off;
                    int originalLen = len;

                    // Takes the part of the request that the current window already holds, at most
                    // len bytes.
                    if (position * -238001821119134451L >= bufferStart * 249750749617732767L
                            && position * -238001821119134451L < bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                        int availableBytes = (int) (loadedBytes * -1968874619
                                - (position * -238001821119134451L - bufferStart * 249750749617732767L));

                        if (availableBytes > len) {
                            availableBytes = len;
                        }

                        System.arraycopy(diskBuffer, (int) (-238001821119134451L * position - bufferStart * 249750749617732767L),
                                dst, off, availableBytes);
                        position += 4776557591312273861L * availableBytes;
                        off += availableBytes;
                        len -= availableBytes;
                    }

                    // What is still missing is larger than the window, so it is read straight into
                    // dst and the window is left as it was; the loop stops early on end of file.
                    if (len > diskBuffer.length) {
                        // This path seeks without first comparing against filePosition.
                        file.seek(-238001821119134451L * position);
                        filePosition = 5636603120965695021L * position;

                        int bytesRead;
                        for (; len > 0; len -= bytesRead) {
                            bytesRead = file.read(dst, off, len, 852172970);
                            if (bytesRead == -1) {
                                break;
                            }
                            filePosition += -2448630003784340063L * bytesRead;
                            position += 4776557591312273861L * bytesRead;
                            off += bytesRead;
                        }
                    } else if (len > 0) {
                        // Otherwise the window is reloaded at position and as much as it now holds
                        // is copied; near end of file that can be fewer than len bytes.
                        refillBuffer(-383742830);
                        int availableBytes = len;
                        if (availableBytes > loadedBytes * -1968874619) {
                            availableBytes = loadedBytes * -1968874619;
                        }

                        System.arraycopy(diskBuffer, 0, dst, off, availableBytes);
                        off += availableBytes;
                        len -= availableBytes;
                        position += 4776557591312273861L * availableBytes;
                    }

                    // When a pending range exists, the bytes taken from the file or window may be
                    // missing or out of date where that range lies.
                    if (dirtyStart * -3402863284228910859L != -1L) {
                        // If the file ran out before the pending range begins, the gap up to
                        // dirtyStart is filled with zeros. Example: file length 100, pending range
                        // 110..120, a 20-byte read at 100: the file gives nothing, 10 zeros are
                        // written and position becomes 110.
                        if (-3402863284228910859L * dirtyStart > -238001821119134451L * position && len > 0) {
                            // blockingLength is an index into dst: off plus the gap, capped at the
                            // end of the request.
                            int blockingLength = off + (int) (dirtyStart * -3402863284228910859L
                                    - position * -238001821119134451L);
                            if (blockingLength > off + len) {
                                blockingLength = off + len;
                            }

                            while (off < blockingLength) {
                                dst[off++] = 0;
                                len--;
                                position += 4776557591312273861L;
                            }
                        }

                        // Overlap of the original request with the pending range, found the same
                        // way writeDirty overlaps pending range and window. Continuing the
                        // example, from is 110 and to is 120, so buffer bytes 0..9 land at dst
                        // offsets 10..19.
                        long from = -1L;
                        long to = -1L;
                        if (-3402863284228910859L * dirtyStart >= originalPosition
                                && -3402863284228910859L * dirtyStart < originalPosition + originalLen) {
                            from = dirtyStart * -3402863284228910859L;
                        } else if (originalPosition >= dirtyStart * -3402863284228910859L
                                && originalPosition < dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                            from = originalPosition;
                        }

                        if (dirtyStart * -3402863284228910859L + dirtyLength * 588685959 > originalPosition
                                && dirtyStart * -3402863284228910859L + dirtyLength * 588685959 <= originalPosition + originalLen) {
                            to = dirtyStart * -3402863284228910859L + dirtyLength * 588685959;
                        } else if (originalPosition + originalLen > dirtyStart * -3402863284228910859L
                                && originalPosition + originalLen <= dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                            to = originalPosition + originalLen;
                        }

                        // If the overlay reaches beyond what was already filled, those bytes now
                        // count as read: len drops by the extra amount and position jumps to the
                        // overlay's end, which in the example leaves len 0 and avoids the
                        // EOFException.
                        if (from > -1L && to > from) {
                            System.arraycopy(buffer, (int) (from - dirtyStart * -3402863284228910859L), dst,
                                    (int) (from - originalPosition) + originalDstOff, (int) (to - from));
                            if (to > -238001821119134451L * position) {
                                len = (int) (len - (to - position * -238001821119134451L));
                                position = to * 4776557591312273861L;
                            }
                        }
                    }
                }
            } catch (IOException exception) {
                // As in writeBuffer, filePosition is overwritten and the IOException propagates
                // unchanged.
                filePosition = 2448630003784340063L;
                throw exception;
            }

            // Any bytes still missing mean the data ran out before len bytes were found.
            if (len > 0) {
                throw new EOFException();
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.t(").append(')').toString());
        }
    }

    /**
     * Same steps as writeDirty, without passing RuntimeException through ErrorWrap.
     */
    void commitDirty() throws IOException {
        if (-1L != -3402863284228910859L * dirtyStart) {
            if (filePosition * -7132933054954932639L != dirtyStart * -3402863284228910859L) {
                file.seek(-3402863284228910859L * dirtyStart);
                filePosition = 1768136536126176021L * dirtyStart;
            }
            file.write(buffer, 0, dirtyLength * 588685959, (byte) 0);
            filePosition += 6470080419278352871L * dirtyLength;
            if (filePosition * -7132933054954932639L > 138071235048599233L * maxPosition) {
                maxPosition = -2542846930902511711L * filePosition;
            }

            long from = -1L;
            long to = -1L;
            if (dirtyStart * -3402863284228910859L >= bufferStart * 249750749617732767L
                    && dirtyStart * -3402863284228910859L < bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                from = dirtyStart * -3402863284228910859L;
            } else if (bufferStart * 249750749617732767L >= dirtyStart * -3402863284228910859L
                    && bufferStart * 249750749617732767L < dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                from = bufferStart * 249750749617732767L;
            }

            if (dirtyStart * -3402863284228910859L + dirtyLength * 588685959 > bufferStart * 249750749617732767L
                    && dirtyStart * -3402863284228910859L + dirtyLength * 588685959 <= bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                to = dirtyStart * -3402863284228910859L + dirtyLength * 588685959;
            } else if (bufferStart * 249750749617732767L + loadedBytes * -1968874619 > dirtyStart * -3402863284228910859L
                    && bufferStart * 249750749617732767L + loadedBytes * -1968874619 <= dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                to = bufferStart * 249750749617732767L + loadedBytes * -1968874619;
            }

            if (from > -1L && to > from) {
                System.arraycopy(buffer, (int) (from - dirtyStart * -3402863284228910859L), diskBuffer,
                        (int) (from - bufferStart * 249750749617732767L), (int) (to - from));
            }

            dirtyStart = 8438947858554086563L;
            dirtyLength = 0;
        }
    }

    /**
     * Sends pending bytes to the file and then flushes it; sync and close follow the same order
     * without the RuntimeException wrapping.
     */
    public void flush(byte dummy) throws IOException {
        try {
            writeDirty(-1957924207);
            file.flush(1727623844);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.p(").append(')').toString());
        }
    }

    /**
     * Same write-then-flush order as sync.
     */
    public void close() throws IOException {
        writeDirty(-2061408872);
        file.flush(280311804);
    }

    /**
     * Same steps as writeDirty: write the pending range, patch the overlapping read window, reset
     * the pending pair.
     */
    void commitBlock() throws IOException {
        if (-1L != -3402863284228910859L * dirtyStart) {
            if (filePosition * -7132933054954932639L != dirtyStart * -3402863284228910859L) {
                file.seek(-3402863284228910859L * dirtyStart);
                filePosition = 1768136536126176021L * dirtyStart;
            }
            file.write(buffer, 0, dirtyLength * 588685959, (byte) 0);
            filePosition += 6470080419278352871L * dirtyLength;
            if (filePosition * -7132933054954932639L > 138071235048599233L * maxPosition) {
                maxPosition = -2542846930902511711L * filePosition;
            }

            long from = -1L;
            long to = -1L;
            if (dirtyStart * -3402863284228910859L >= bufferStart * 249750749617732767L
                    && dirtyStart * -3402863284228910859L < bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                from = dirtyStart * -3402863284228910859L;
            } else if (bufferStart * 249750749617732767L >= dirtyStart * -3402863284228910859L
                    && bufferStart * 249750749617732767L < dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                from = bufferStart * 249750749617732767L;
            }

            if (dirtyStart * -3402863284228910859L + dirtyLength * 588685959 > bufferStart * 249750749617732767L
                    && dirtyStart * -3402863284228910859L + dirtyLength * 588685959 <= bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                to = dirtyStart * -3402863284228910859L + dirtyLength * 588685959;
            } else if (bufferStart * 249750749617732767L + loadedBytes * -1968874619 > dirtyStart * -3402863284228910859L
                    && bufferStart * 249750749617732767L + loadedBytes * -1968874619 <= dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                to = bufferStart * 249750749617732767L + loadedBytes * -1968874619;
            }

            if (from > -1L && to > from) {
                System.arraycopy(buffer, (int) (from - dirtyStart * -3402863284228910859L), diskBuffer,
                        (int) (from - bufferStart * 249750749617732767L), (int) (to - from));
            }

            dirtyStart = 8438947858554086563L;
            dirtyLength = 0;
        }
    }

    /**
     * Same steps as writeDirty, without the RuntimeException wrapping.
     */
    void writeBlock() throws IOException {
        if (-1L != -3402863284228910859L * dirtyStart) {
            if (filePosition * -7132933054954932639L != dirtyStart * -3402863284228910859L) {
                file.seek(-3402863284228910859L * dirtyStart);
                filePosition = 1768136536126176021L * dirtyStart;
            }
            file.write(buffer, 0, dirtyLength * 588685959, (byte) 0);
            filePosition += 6470080419278352871L * dirtyLength;
            if (filePosition * -7132933054954932639L > 138071235048599233L * maxPosition) {
                maxPosition = -2542846930902511711L * filePosition;
            }

            long from = -1L;
            long to = -1L;
            if (dirtyStart * -3402863284228910859L >= bufferStart * 249750749617732767L
                    && dirtyStart * -3402863284228910859L < bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                from = dirtyStart * -3402863284228910859L;
            } else if (bufferStart * 249750749617732767L >= dirtyStart * -3402863284228910859L
                    && bufferStart * 249750749617732767L < dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                from = bufferStart * 249750749617732767L;
            }

            if (dirtyStart * -3402863284228910859L + dirtyLength * 588685959 > bufferStart * 249750749617732767L
                    && dirtyStart * -3402863284228910859L + dirtyLength * 588685959 <= bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                to = dirtyStart * -3402863284228910859L + dirtyLength * 588685959;
            } else if (bufferStart * 249750749617732767L + loadedBytes * -1968874619 > dirtyStart * -3402863284228910859L
                    && bufferStart * 249750749617732767L + loadedBytes * -1968874619 <= dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                to = bufferStart * 249750749617732767L + loadedBytes * -1968874619;
            }

            if (from > -1L && to > from) {
                System.arraycopy(buffer, (int) (from - dirtyStart * -3402863284228910859L), diskBuffer,
                        (int) (from - bufferStart * 249750749617732767L), (int) (to - from));
            }

            dirtyStart = 8438947858554086563L;
            dirtyLength = 0;
        }
    }

    /**
     * Same steps as writeDirty, without the RuntimeException wrapping.
     */
    void flushDirtyBlock() throws IOException {
        if (-1L != -3402863284228910859L * dirtyStart) {
            if (filePosition * -7132933054954932639L != dirtyStart * -3402863284228910859L) {
                file.seek(-3402863284228910859L * dirtyStart);
                filePosition = 1768136536126176021L * dirtyStart;
            }
            file.write(buffer, 0, dirtyLength * 588685959, (byte) 0);
            filePosition += 6470080419278352871L * dirtyLength;
            if (filePosition * -7132933054954932639L > 138071235048599233L * maxPosition) {
                maxPosition = -2542846930902511711L * filePosition;
            }

            long from = -1L;
            long to = -1L;
            if (dirtyStart * -3402863284228910859L >= bufferStart * 249750749617732767L
                    && dirtyStart * -3402863284228910859L < bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                from = dirtyStart * -3402863284228910859L;
            } else if (bufferStart * 249750749617732767L >= dirtyStart * -3402863284228910859L
                    && bufferStart * 249750749617732767L < dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                from = bufferStart * 249750749617732767L;
            }

            if (dirtyStart * -3402863284228910859L + dirtyLength * 588685959 > bufferStart * 249750749617732767L
                    && dirtyStart * -3402863284228910859L + dirtyLength * 588685959 <= bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                to = dirtyStart * -3402863284228910859L + dirtyLength * 588685959;
            } else if (bufferStart * 249750749617732767L + loadedBytes * -1968874619 > dirtyStart * -3402863284228910859L
                    && bufferStart * 249750749617732767L + loadedBytes * -1968874619 <= dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                to = bufferStart * 249750749617732767L + loadedBytes * -1968874619;
            }

            if (from > -1L && to > from) {
                System.arraycopy(buffer, (int) (from - dirtyStart * -3402863284228910859L), diskBuffer,
                        (int) (from - bufferStart * 249750749617732767L), (int) (to - from));
            }

            dirtyStart = 8438947858554086563L;
            dirtyLength = 0;
        }
    }

    /**
     * Same steps as writeDirty, without the RuntimeException wrapping.
     */
    void flushBlock() throws IOException {
        if (-1L != -3402863284228910859L * dirtyStart) {
            if (filePosition * -7132933054954932639L != dirtyStart * -3402863284228910859L) {
                file.seek(-3402863284228910859L * dirtyStart);
                filePosition = 1768136536126176021L * dirtyStart;
            }
            file.write(buffer, 0, dirtyLength * 588685959, (byte) 0);
            filePosition += 6470080419278352871L * dirtyLength;
            if (filePosition * -7132933054954932639L > 138071235048599233L * maxPosition) {
                maxPosition = -2542846930902511711L * filePosition;
            }

            long from = -1L;
            long to = -1L;
            if (dirtyStart * -3402863284228910859L >= bufferStart * 249750749617732767L
                    && dirtyStart * -3402863284228910859L < bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                from = dirtyStart * -3402863284228910859L;
            } else if (bufferStart * 249750749617732767L >= dirtyStart * -3402863284228910859L
                    && bufferStart * 249750749617732767L < dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                from = bufferStart * 249750749617732767L;
            }

            if (dirtyStart * -3402863284228910859L + dirtyLength * 588685959 > bufferStart * 249750749617732767L
                    && dirtyStart * -3402863284228910859L + dirtyLength * 588685959 <= bufferStart * 249750749617732767L + loadedBytes * -1968874619) {
                to = dirtyStart * -3402863284228910859L + dirtyLength * 588685959;
            } else if (bufferStart * 249750749617732767L + loadedBytes * -1968874619 > dirtyStart * -3402863284228910859L
                    && bufferStart * 249750749617732767L + loadedBytes * -1968874619 <= dirtyStart * -3402863284228910859L + dirtyLength * 588685959) {
                to = bufferStart * 249750749617732767L + loadedBytes * -1968874619;
            }

            if (from > -1L && to > from) {
                System.arraycopy(buffer, (int) (from - dirtyStart * -3402863284228910859L), diskBuffer,
                        (int) (from - bufferStart * 249750749617732767L), (int) (to - from));
            }

            dirtyStart = 8438947858554086563L;
            dirtyLength = 0;
        }
    }

    /**
     * Applies a window mode at width by height: mode 3 asks Platform for a full-screen frame, mode
     * 1 keeps the canvas at its own size centred horizontally, and mode 2 or above marks the
     * client resizable; replaceCanvas chooses between replacing the canvas and resizing the
     * existing one. Afterwards every interface slot is marked dirty and a full redraw is
     * requested.
     */
    static void setWindowMode(int token, int mode, int width, int height, boolean replaceCanvas, byte dummy) {
        try {
            // An existing full-screen frame is disposed when leaving mode 3 or when the requested
            // size differs from the stored full-screen size.
            if (Platform.enabled && null != FullScreenState.fullScreenFrame
                    && (mode != 3 || width != ClientGlobals.fullScreenWidth * -1405982689
                            || -5792991 * ScreenGlobals.fullScreenHeight != height)) {
                Platform.disposeFrame(DepthComparator.sharedSorter, FullScreenState.fullScreenFrame);
                FullScreenState.fullScreenFrame = null;
            }
            // Creating the frame can return null; the stored size and the
            // TargetCalculator.sendPacket call happen only on success, and a null frame leads to
            // the fallback below.
            if (Platform.enabled && 3 == mode && FullScreenState.fullScreenFrame == null) {
                FullScreenState.fullScreenFrame = Platform.createFullScreenFrame(DepthComparator.sharedSorter, width, height, 0, 0);
                if (FullScreenState.fullScreenFrame != null) {
                    ClientGlobals.fullScreenWidth = -1241312289 * width;
                    ScreenGlobals.fullScreenHeight = 780380385 * height;
                    TargetCalculator.sendPacket(1910230878);
                }
            }
            // Mode 3 without a full screen frame falls back to the stored window mode
            if (mode == 3 && (!Platform.enabled || null == FullScreenState.fullScreenFrame)) {
                setWindowMode(token, ClientSettings.networkSender.playerModel.getIndex(-1379402472), -1, -1, true, (byte) -15);
                return;
            }
            Container container = client.getTopContainer(425963915);
            // Available area: the full-screen size when a full-screen frame exists, otherwise the
            // frame's size minus its insets, otherwise the top container's size; the width goes to
            // ClientUtils3.loadCount and the height to MathUtil.sharedCounter.
            if (null != FullScreenState.fullScreenFrame) {
                ClientUtils3.loadCount = width * -1336646271;
                MathUtil.sharedCounter = 1906923665 * height;
            } else if (client.frame != null) {
                Insets insets = client.frame.getInsets();
                ClientUtils3.loadCount = (client.frame.getSize().width - (insets.right + insets.left)) * -1336646271;
                MathUtil.sharedCounter = (client.frame.getSize().height - (insets.top + insets.bottom)) * 1906923665;
            } else {
                ClientUtils3.loadCount = container.getSize().width * -1336646271;
                MathUtil.sharedCounter = container.getSize().height * 1906923665;
            }
            // Guards against a zero or negative area, which a frame no larger than its insets
            // would produce.
            if (1971968641 * ClientUtils3.loadCount <= 0) {
                ClientUtils3.loadCount = -1336646271;
            }
            if (-1368037263 * MathUtil.sharedCounter <= 0) {
                MathUtil.sharedCounter = 1906923665;
            }
            // Mode 1 keeps the canvas at client.canvasWidth by client.canvasHeight, centred
            // horizontally at the top: an available width of 1000 and a canvas 800 wide give
            // canvasX 100 and canvasY 0. Other modes let updateViewport set the size.
            if (1 != mode) {
                ClientHelpers2.updateViewport((short) -2405);
            } else {
                ObjectConfig.pendingCount = client.canvasWidth * -134498863;
                client.canvasX = -1393861751 * ((ClientUtils3.loadCount * 1971968641 - -555040593 * client.canvasWidth) / 2);
                GameOpcodes.tickCounter = client.canvasHeight * -456902045;
                client.canvasY = 0;
            }
            if (ClientMode.current != ClientModes.live && 1885351551 * ObjectConfig.pendingCount < 1024
                    && GameOpcodes.tickCounter * -464047481 < 768) {}
            // Without replacement the existing canvas is resized and moved; when the frame is
            // itself the top container, the frame's left and top insets are added to the offset.
            if (!replaceCanvas) {
                ClientUtil.gameCanvas.setSize(1885351551 * ObjectConfig.pendingCount, -464047481 * GameOpcodes.tickCounter);
                BoxSize.cache.resizeCanvas(ClientUtil.gameCanvas, ObjectConfig.pendingCount * 1885351551,
                        -464047481 * GameOpcodes.tickCounter, -392831803);
                if (client.frame == container) {
                    Insets insets = client.frame.getInsets();
                    ClientUtil.gameCanvas.setLocation(insets.left + 37456569 * client.canvasX, insets.top + client.canvasY * 1300590819);
                } else {
                    ClientUtil.gameCanvas.setLocation(37456569 * client.canvasX, client.canvasY * 1300590819);
                }
            } else {
                client.replaceCanvas(1329404626);
            }
            if (mode >= 2) {
                client.resizable = true;
            } else {
                client.resizable = false;
            }
            // Resize listeners run only after the canvas has its final size and the resizable flag
            // is set.
            EmptyMarker.onResize(-1728805957);
            // Interfaces are laid out again only when a root interface is set (the decoded id is
            // not -1).
            if (-447428527 * client.rootInterfaceId != -1) {
                InterfaceLayout.revalidate(true, (byte) 12);
            }
            // The active overlay is resized only in game states that
            // RequirementCondition.isSpecialType or MinimapSettings.isTrackedType accepts.
            if (OverlayRegistry.getInstance(1773296558).getActiveOverlay(-408004811) != null
                    && (RequirementCondition.isSpecialType(234226375 * client.gameState, -1410730688)
                            || MinimapSettings.isTrackedType(client.gameState * 234226375, 1898230060))) {
                OverlayResizer.onResize(OverlayRegistry.getInstance(1992568281), 1040536260);
            }
            // Resizing invalidates every interface slot. 111 must match the length of
            // interfaceDirty.
            for (int index = 0; index < 111; index++) {
                client.interfaceDirty[index] = true;
            }
            client.redrawAll = true;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.fl(").append(')').toString());
        }
    }

    /**
     * Stores the settings string on the client and, unless the check against
     * ScriptOpHandlers.instance returns early, writes it to the page as a cookie through
     * JsBridge.evalScript.
     */
    static void saveSettingsCookie(String settings, int dummy) {
        try {
            // Saved before any early return, so the client keeps the value even when no cookie is
            // written.
            client.settingsCookie = settings;
            if (LabelledTask.getIconSheet((byte) 33) == ScriptOpHandlers.instance) {
                return;
            }
            // Any failure while building or evaluating the cookie is caught and ignored, so the
            // setting still stays on the client.
            try {
                String prefix = ModeFlag.applet.getParameter(AppletParameter.cookiePrefix.key);
                String host = ModeFlag.applet.getParameter(AppletParameter.cookieHost.key);
                // The cookie name is the applet's cookiePrefix parameter followed by settings,
                // with path / on the cookieHost domain.
                String cookie = prefix + "settings=" + settings + "; version=1; path=/; domain=" + host;
                String fullCookie;
                // An empty string deletes the cookie: an expiry at the epoch together with Max-Age
                // 0 makes browsers drop it.
                if (settings.length() == 0) {
                    fullCookie = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
                } else {
                    // Otherwise the expiry is the clock plus a fixed span in milliseconds, and
                    // Max-Age states the same span in seconds, so both attributes agree.
                    fullCookie = new StringBuilder().append(cookie).append("; Expires=")
                            .append(ClientGlobals.formatHttpDate(Clock.getTimeWithOffset(1871508916) + 94608000000L))
                            .append("; Max-Age=").append(94608000L).toString();
                }
                JsBridge.evalScript(ModeFlag.applet, "document.cookie=\"" + fullCookie + "\"", 799386479);
            } catch (Throwable ignored) {}
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.mu(").append(')').toString());
        }
    }

    /**
     * Takes a packed coordinate from the script int stack and stores it as a scene position in
     * BaseFilter.regionX and PathModel.tickCounter, relative to the world view's base and clamped
     * to its size.
     */
    static final void popTargetCoord(ScriptState stack, int dummy) {
        try {
            // The stack pointer is lowered first, then the int at the new pointer is read.
            int coord = stack.intStack[(stack.stackPointer -= -795909107) * 291343045];
            if (coord != -1) {
                // Bits 14 to 27 hold x and bits 0 to 13 hold y, each 0 to 16383. Example: 100 *
                // 16384 + 50 gives x 100 and y 50.
                int x = coord >> 14 & 0x3fff;
                int y = coord & 0x3fff;
                TileCoord base = client.worldView.getBase(533856499);
                // Made relative to the world view's base; values below 0 become 0, and values at
                // or past the width become the width.
                int localX = x - -418628823 * base.x;
                if (localX < 0) {
                    localX = 0;
                } else if (localX >= client.worldView.getWidth((byte) -124)) {
                    localX = client.worldView.getWidth((byte) -16);
                }
                int localY = y - base.y * -419442541;
                if (localY < 0) {
                    localY = 0;
                } else if (localY >= client.worldView.getHeight(Integer.MIN_VALUE)) {
                    localY = client.worldView.getHeight(Integer.MIN_VALUE);
                }
                // Each local step becomes 512 units, plus 256 for the middle of the step: a local
                // x of 4 gives 4 * 512 + 256 = 2304.
                BaseFilter.regionX = (256 + (localX << 9)) * -73418085;
                PathModel.tickCounter = (256 + (localY << 9)) * 1566056151;
            } else {
                BaseFilter.regionX = 73418085;
                PathModel.tickCounter = -1566056151;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, new StringBuilder().append("xv.ajq(").append(')').toString());
        }
    }

}
