/*
 * Queues bytes in a circular buffer and copies them to an OutputStream on a daemon thread that the
 * constructor starts. Writers copy into the ring under the object's monitor and call notifyAll.
 * The consumer loop flushes and waits on that monitor while the ring is empty. It writes the
 * pending span outside the lock, in two calls when the span wraps, and only then advances readPos.
 * Once error holds an IOException the loop returns and every later write throws. Stopping sets
 * stopped, wakes the worker and joins it; the worker then closes the stream and leaves error
 * non-null. The static script and packet helpers share none of this state.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class PacketStreamWriter implements Runnable {
    /**
     * Ring storage; readPos and writePos index into it, and equal positions mean the ring is
     * empty.
     */
    byte[] buffer;
    OutputStream output;
    /**
     * Moved only by the consumer loop after a span is written, and only under the monitor.
     */
    int readPos = 0;
    /**
     * Ring length, used for every wrap test and modulo.
     */
    int capacity;
    /**
     * Set under the monitor by the stop methods and read by checkStopped in the consumer loop.
     */
    boolean stopped;
    /**
     * Moved only by the writer methods, under the monitor.
     */
    int writePos = 0;
    Thread worker;
    /**
     * Once set, the consumer loop returns and writers throw; it is set on any stream failure and
     * on stop.
     */
    IOException error;

    /**
     * Swaps the target stream without taking the lock, so a span being written at that moment
     * still goes to the old stream.
     */
    void useDefaultStream() { this.output = new ThrowingOutputStream(); }

    /**
     * size is increased by one before it is stored as capacity. The thread starts at once and is a
     * daemon, so it does not keep the JVM alive on its own.
     */
    PacketStreamWriter(OutputStream output, int size) {
        try {
            this.output = output;
            this.capacity = 758493053 * (1 + size);
            this.buffer = new byte[187924949 * this.capacity];
            this.worker = new Thread(this);
            this.worker.setDaemon(true);
            this.worker.start();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.<init>(" + ')');
        }
    }

    @Override
    public void run() {
        try {
            for (; ; ) {
                while (true) {
                    int available;
                    label176:
                    {
                        synchronized (this) {
                            for (; ; ) {
                                // error is checked on every pass, so a failure recorded by any
                                // thread ends the loop at its next wake-up.
                                if (this.error != null)
                                    return;
                                // When readPos is at or before writePos the pending bytes lie
                                // between them; otherwise they wrap. For example, with capacity
                                // 10, readPos 7 and writePos 3, the pending count is 10 − 7 + 3 =
                                // 6.
                                if (this.readPos * 2025520843 <= this.writePos * -1431490747)
                                    available = this.writePos * -1431490747 - 2025520843 * this.readPos;
                                else
                                    available = 187924949 * this.capacity - 2025520843 * this.readPos + -1431490747 * this.writePos;
                                if (available > 0)
                                    break;
                                // Flushes before waiting, so bytes already handed to the stream
                                // are not left in its own buffer while the ring is idle.
                                try {
                                    this.output.flush();
                                } catch (IOException e) {
                                    this.error = e;
                                    return;
                                }
                                // A stop seen while the ring is empty closes the stream and ends
                                // the loop, so bytes queued before the stop are written first.
                                if (checkStopped(110964006))
                                    return;
                                try {
                                    // wait releases the monitor so writers can add bytes; an
                                    // interrupt is ignored and the loop re-checks its state.
                                    wait();
                                } catch (InterruptedException e) {
                                }
                            }
                        }
                        // The stream is written outside the lock so writers can keep queuing while
                        // it blocks. readPos is not moved until the write ends, so writers cannot
                        // overwrite the span being sent.
                        try {
                            // A span that wraps is sent in two calls. For example, with capacity
                            // 10, readPos 7 and 6 pending, bytes 7 to 9 are sent, then 3 bytes
                            // from 0.
                            if (2025520843 * this.readPos + available <= 187924949 * this.capacity) {
                                this.output.write(this.buffer, 2025520843 * this.readPos, available);
                                break label176;
                            }
                            int chunkSize = 187924949 * this.capacity - this.readPos * 2025520843;
                            this.output.write(this.buffer, this.readPos * 2025520843, chunkSize);
                            this.output.write(this.buffer, 0, available - chunkSize);
                        } catch (IOException e) {
                            synchronized (this) {
                                this.error = e;
                            }
                            return;
                        }
                    }
                    synchronized (this) {
                        // Advances readPos modulo capacity past the bytes just written. In the
                        // example, (7 + 6) mod 10 = 3, which equals writePos, so the ring is empty
                        // again.
                        this.readPos = 2011952867 * ((this.readPos * 2025520843 + available) % (187924949 * this.capacity));
                    }
                    // Stop is also honoured after each span written, not only when the ring is
                    // empty.
                    if (checkStopped(-461766009))
                        return;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.run(" + ')');
        }
    }

    /**
     * Copies length bytes from buffer at offset into the ring and wakes the consumer. It never
     * blocks: it throws IOException when the arguments are out of range, when a failure is already
     * recorded or when the ring lacks room. priority is not used.
     */
    void writeBytes(byte[] buffer, int offset, int length, int priority)
            throws IOException {
        try {
            if (length < 0 || offset < 0 || length + offset > buffer.length)
                throw new IOException();
            synchronized (this) {
                // A recorded failure, including the one left by a stop, is reported as a new
                // IOException carrying its text.
                if (null != this.error)
                    throw new IOException(this.error.toString());
                int available;
                // Free space is one less than the gap, so writePos never catches up to readPos,
                // which would read as empty. For example, with capacity 10 and both positions at
                // 3, the free space is 3 + (10 − 3) − 1 = 9.
                if (2025520843 * this.readPos <= this.writePos * -1431490747)
                    available = this.readPos * 2025520843 + (187924949 * this.capacity - -1431490747 * this.writePos) - 1;
                else
                    available = this.readPos * 2025520843 - this.writePos * -1431490747 - 1;
                // A write that does not fit is refused whole; nothing is copied.
                if (available < length)
                    throw new IOException("");
                // A copy that runs past the end wraps. For example, with capacity 10, writePos 8
                // and length 5, 2 bytes go to 8 and 9, 3 bytes go to 0 to 2, and writePos becomes
                // 3.
                if (length + this.writePos * -1431490747 <= this.capacity * 187924949)
                    System.arraycopy(buffer, offset, this.buffer, this.writePos * -1431490747, length);
                else {
                    int firstChunk = 187924949 * this.capacity - -1431490747 * this.writePos;
                    System.arraycopy(buffer, offset, this.buffer, -1431490747 * this.writePos, firstChunk);
                    System.arraycopy(buffer, offset + firstChunk, this.buffer, 0, length - firstChunk);
                }
                this.writePos = (length + -1431490747 * this.writePos) % (187924949 * this.capacity) * 1645284237;
                // Wakes the consumer if it is waiting on the empty ring.
                notifyAll();
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.w(" + ')');
        }
    }

    /**
     * Marks the writer stopped, wakes the consumer and waits for the worker thread to end. An
     * interrupt while joining is swallowed, so this may return before the worker ends. Called from
     * the worker thread itself, the join would never return.
     */
    void shutdown() {
        synchronized (this) {
            this.stopped = true;
            notifyAll();
        }
        try {
            this.worker.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Same stream swap as useDefaultStream, with RuntimeExceptions wrapped; unused is not read.
     */
    void resetDefaultStream(byte unused) {
        try {
            this.output = new ThrowingOutputStream();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.q(" + ')');
        }
    }

    /**
     * Runs the same consumer loop as run, but on the caller's thread. It returns only when error
     * is set or a stop is observed.
     */
    public void drainBuffer() {
        for (; ; ) {
            while (true) {
                int available;
                label176:
                {
                    synchronized (this) {
                        for (; ; ) {
                            if (this.error != null)
                                return;
                            if (this.readPos * 2025520843 <= this.writePos * -1431490747)
                                available = this.writePos * -1431490747 - 2025520843 * this.readPos;
                            else
                                available = 187924949 * this.capacity - 2025520843 * this.readPos + -1431490747 * this.writePos;
                            if (available > 0)
                                break;
                            try {
                                this.output.flush();
                            } catch (IOException e) {
                                this.error = e;
                                return;
                            }
                            if (checkStopped(595400646))
                                return;
                            try {
                                wait();
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                    try {
                        if (2025520843 * this.readPos + available <= 187924949 * this.capacity) {
                            this.output.write(this.buffer, 2025520843 * this.readPos, available);
                            break label176;
                        }
                        int chunkSize = 187924949 * this.capacity - this.readPos * 2025520843;
                        this.output.write(this.buffer, this.readPos * 2025520843, chunkSize);
                        this.output.write(this.buffer, 0, available - chunkSize);
                    } catch (IOException e) {
                        synchronized (this) {
                            this.error = e;
                        }
                        return;
                    }
                }
                synchronized (this) {
                    this.readPos = 2011952867 * ((this.readPos * 2025520843 + available) % (187924949 * this.capacity));
                }
                if (checkStopped(-1729867068))
                    return;
            }
        }
    }

    /**
     * Same stop-and-join steps as shutdown, with RuntimeExceptions wrapped; unused is not read.
     */
    void terminate(int unused) {
        try {
            synchronized (this) {
                this.stopped = true;
                notifyAll();
            }
            try {
                this.worker.join();
            } catch (InterruptedException e) {
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.f(" + ')');
        }
    }

    /**
     * Same as checkStopped without exception wrapping: returns whether stopped is set, and if so
     * closes the stream first.
     */
    boolean closeIfStopped() {
        if (this.stopped) {
            try {
                this.output.close();
                if (null == this.error)
                    this.error = new IOException("");
            } catch (IOException e) {
                if (this.error == null)
                    this.error = new IOException(e);
            }
            return true;
        }
        return false;
    }

    /**
     * Same copy into the ring as writeBytes, without the priority argument or the exception
     * wrapping.
     */
    void writeBuffered(byte[] buffer, int offset, int length)
            throws IOException {
        if (length < 0 || offset < 0 || length + offset > buffer.length)
            throw new IOException();
        synchronized (this) {
            if (null != this.error)
                throw new IOException(this.error.toString());
            int available;
            if (2025520843 * this.readPos <= this.writePos * -1431490747)
                available = this.readPos * 2025520843 + (187924949 * this.capacity - -1431490747 * this.writePos) - 1;
            else
                available = this.readPos * 2025520843 - this.writePos * -1431490747 - 1;
            if (available < length)
                throw new IOException("");
            if (length + this.writePos * -1431490747 <= this.capacity * 187924949)
                System.arraycopy(buffer, offset, this.buffer, this.writePos * -1431490747, length);
            else {
                int firstChunk = 187924949 * this.capacity - -1431490747 * this.writePos;
                System.arraycopy(buffer, offset, this.buffer, -1431490747 * this.writePos, firstChunk);
                System.arraycopy(buffer, offset + firstChunk, this.buffer, 0, length - firstChunk);
            }
            this.writePos = (length + -1431490747 * this.writePos) % (187924949 * this.capacity) * 1645284237;
            notifyAll();
        }
    }

    /**
     * Same stop-and-join steps as shutdown.
     */
    void signalAndJoin() {
        synchronized (this) {
            this.stopped = true;
            notifyAll();
        }
        try {
            this.worker.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Same unlocked stream swap as useDefaultStream.
     */
    void assignDefaultStream() { this.output = new ThrowingOutputStream(); }

    /**
     * Returns whether stopped is set. When it is, closes the stream and makes sure error is
     * non-null.
     */
    boolean checkStopped(int unused) {
        try {
            if (this.stopped) {
                try {
                    this.output.close();
                    // After a clean close, error still gets an empty IOException so that later
                    // writes fail rather than queue into a ring nobody drains. If close itself
                    // fails, that failure is wrapped instead, unless an earlier error exists.
                    if (null == this.error)
                        this.error = new IOException("");
                } catch (IOException e) {
                    if (this.error == null)
                        this.error = new IOException(e);
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.p(" + ')');
        }
    }

    /**
     * Same consumer loop as drainBuffer, again on the caller's thread.
     */
    public void pumpBuffer() {
        for (; ; ) {
            while (true) {
                int available;
                label176:
                {
                    synchronized (this) {
                        for (; ; ) {
                            if (this.error != null)
                                return;
                            if (this.readPos * 2025520843 <= this.writePos * -1431490747)
                                available = this.writePos * -1431490747 - 2025520843 * this.readPos;
                            else
                                available = 187924949 * this.capacity - 2025520843 * this.readPos + -1431490747 * this.writePos;
                            if (available > 0)
                                break;
                            try {
                                this.output.flush();
                            } catch (IOException e) {
                                this.error = e;
                                return;
                            }
                            if (checkStopped(-2061761095))
                                return;
                            try {
                                wait();
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                    try {
                        if (2025520843 * this.readPos + available <= 187924949 * this.capacity) {
                            this.output.write(this.buffer, 2025520843 * this.readPos, available);
                            break label176;
                        }
                        int chunkSize = 187924949 * this.capacity - this.readPos * 2025520843;
                        this.output.write(this.buffer, this.readPos * 2025520843, chunkSize);
                        this.output.write(this.buffer, 0, available - chunkSize);
                    } catch (IOException e) {
                        synchronized (this) {
                            this.error = e;
                        }
                        return;
                    }
                }
                synchronized (this) {
                    this.readPos = 2011952867 * ((this.readPos * 2025520843 + available) % (187924949 * this.capacity));
                }
                if (checkStopped(303196489))
                    return;
            }
        }
    }

    /**
     * Same stop-and-join steps as shutdown.
     */
    void stopAndJoin() {
        synchronized (this) {
            this.stopped = true;
            notifyAll();
        }
        try {
            this.worker.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Same unlocked stream swap as useDefaultStream.
     */
    void restoreDefaultStream() { this.output = new ThrowingOutputStream(); }

    /**
     * Reads five ints from the int stack: an expected typeCode, an expected kind, a node id, a sub
     * id and an index. It resolves the node, checks its kind and typeCode and writes the selected
     * element of its value array back onto the int stack. Any failed check throws a
     * RuntimeException, which is wrapped like other failures.
     */
    static final void pushIntArrayElement(ScriptState frame, int unused) {
        try {
            frame.stackPointer -= 315421761;
            int expectedRevision = frame.intStack[frame.stackPointer * 291343045];
            int expectedParentId = frame.intStack[291343045 * frame.stackPointer + 1];
            int nodeId = frame.intStack[2 + 291343045 * frame.stackPointer];
            int sub = frame.intStack[frame.stackPointer * 291343045 + 3];
            int index = frame.intStack[4 + 291343045 * frame.stackPointer];
            // A node id of -1 is rejected before any lookup.
            if (-1 == nodeId)
                throw new RuntimeException();
            ComponentNode node = ValueType.typeRegistry.resolve(nodeId, (byte) 1);
            if (expectedParentId != node.kind)
                throw new RuntimeException();
            if (node.typeCode != expectedRevision)
                throw new RuntimeException();
            int[] values = node.getValues(sub, 1264220849);
            // A negative index, a null array or an index at or past the array's length are all
            // rejected.
            if (index < 0 || null == values || values.length <= index)
                throw new RuntimeException();
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = values[index];
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.wo(" + ')');
        }
    }

    /**
     * Takes one record from ItemKey.popRecord and pushes five ints and three strings in a fixed
     * interleaved order. When no record is available, it pushes -1, 0, "", 0, "", 0, 0, "" in the
     * same order, so the script always receives the same shape.
     */
    static final void pushEntryFields(ScriptState frame, byte unused) {
        try {
            NamedDefinition named = ItemKey.popRecord(-918108705);
            if (named != null) {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = named.sortOrder * 198720607;
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = named.flags * 1206077173;
                frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = named.displayName;
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = named.getSize((byte) 68);
                frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = named.getNameOrDefault(-2058179740);
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = named.rank * 1905832217;
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -300997485 * named.defaultWeight;
                frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = named.secondaryName;
            } else {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1;
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
                frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
                frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
                frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.aqy(" + ')');
        }
    }

    /**
     * contextId packs an index in its upper 16 bits and a sub index in its lower 16. For example,
     * 0x00030005 selects entries[5] of modelCaches[3]. The method returns false unless
     * ListHolder.ready is set and that slot exists. The search only considers scheduled tasks
     * whose state, as read here, is one of the five listed codes.
     */
    public static boolean hasMatchingEntry(int contextId, int targetId, int unused) {
        try {
            if (!ListHolder.ready)
                return false;
            // The shift is arithmetic, so a negative contextId gives a negative index; the array
            // access then throws, and the exception is wrapped by ErrorWrap.
            int contextIdx = contextId >> 16;
            int subIdx = contextId & 0xFFFF;
            if (null == SlotTable.modelCaches[contextIdx] || null == SlotTable.modelCaches[contextIdx].entries[subIdx])
                return false;
            SlotTable entry = SlotTable.modelCaches[contextIdx].entries[subIdx];
            // With targetId -1 and a zero flags byte, each listed task's widget chain is walked
            // looking for the entry's uid. Otherwise the task's slot must equal targetId and its
            // priority must equal that uid.
            if (-1 == targetId && 302686877 * entry.flagsByte == 0) {
                for (ScheduledTask task = (ScheduledTask) ListHolder.scheduled.first(1006792231); null != task; task = (ScheduledTask) ListHolder.scheduled.next(-1687170123)) {
                    if (58 == -888428341 * task.state || -888428341 * task.state == 1007 || -888428341 * task.state == 25 || -888428341 * task.state == 57 || -888428341 * task.state == 30) {
                        SlotTable candidate = SceneObjectList.getWidgetById(-2103494305 * task.priority, (short) 16406);
                        while (null != candidate) {
                            if (candidate.uid * -1524064409 == entry.uid * -1524064409)
                                return true;
                            // Each step looks up the next candidate in the cache selected by the
                            // upper 16 bits of the current candidate's uid, and ends when the
                            // lookup returns null.
                            candidate = ScriptOpcodes3.findWidgetByUid(SlotTable.modelCaches[-1524064409 * candidate.uid >> 16], candidate, 2066606588);
                        }
                    }
                }
            } else {
                for (ScheduledTask task = (ScheduledTask) ListHolder.scheduled.first(1311496563); task != null; task = (ScheduledTask) ListHolder.scheduled.next(-4437510)) {
                    if (targetId == task.slot * 934854027 && -2103494305 * task.priority == entry.uid * -1524064409 && (58 == task.state * -888428341 || 1007 == -888428341 * task.state || -888428341 * task.state == 25 || 57 == -888428341 * task.state || task.state * -888428341 == 30))
                        return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.al(" + ')');
        }
    }

    /**
     * Builds a new array on every call, so a caller may change its copy without affecting others;
     * the order is fixed as written.
     */
    static Opcode[] allKinds(int unused) {
        try {
            return new Opcode[]{Opcode.OPCODE_12, Opcode.OPCODE_10, Opcode.OPCODE_11B, Opcode.OPCODE_5, Opcode.OPCODE_8B, Opcode.OPCODE_9B, Opcode.OPCODE_7, Opcode.OPCODE_9, Opcode.OPCODE_8, Opcode.OPCODE_11, Opcode.OPCODE_13, Opcode.OPCODE_4, Opcode.OPCODE_6};
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.p(" + ')');
        }
    }

    /**
     * Over the positions where span A (starts[indexA] for lengths[indexA]) and span B overlap, it
     * sums paired bytes of refB[indexA] and refA[indexB]. It keeps the smallest sum, starting from
     * the smaller of the two priority bytes read unsigned, and returns that value negated.
     */
    static int computeMinOverlap(byte[][] refA, byte[][] refB, int[] starts, byte[] priorities, int[] lengths, int indexA, int indexB, int unused) {
        try {
            int startA = starts[indexA];
            int endA = startA + lengths[indexA];
            int startB = starts[indexB];
            int endB = lengths[indexB] + startB;
            int overlapStart = startA;
            if (startB > overlapStart)
                overlapStart = startB;
            int overlapEnd = endA;
            if (endB < overlapEnd)
                overlapEnd = endB;
            int minVal = priorities[indexA] & 0xFF;
            if ((priorities[indexB] & 0xFF) < minVal)
                minVal = priorities[indexB] & 0xFF;
            byte[] arrA = refB[indexA];
            byte[] arrB = refA[indexB];
            int idxA = overlapStart - startA;
            int idxB = overlapStart - startB;
            // The array bytes are summed as signed values. With no overlap the loop is skipped and
            // the result is minus the smaller priority. For example, starts 0 and 2, lengths 5 and
            // 5 and priorities 10 and 7 give positions 2 to 4. Sums of 3, −1 and 4 then give −1,
            // so the method returns 1.
            for (int i = overlapStart; i < overlapEnd; i++) {
                int temp = arrA[idxA++] + arrB[idxB++];
                if (temp < minVal)
                    minVal = temp;
            }
            return -minVal;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.f(" + ')');
        }
    }

    /**
     * Takes the string at the adjusted object-stack mark and sends it in a STRING_MESSAGE packet
     * ciphered by the client connection. The packet body is a length byte, counted as the text
     * length plus one for the terminator, followed by the terminated text.
     */
    static final void sendStringMessage(ScriptState frame, byte unused) {
        try {
            String message = (String) frame.objectStack[(frame.mark -= 306091383) * -644688825];
            RecyclableBuffer packet = RecyclableBuffer.create(PacketType.STRING_MESSAGE, client.connection.cipher, (byte) 59);
            packet.buffer.writeByte(message.length() + 1, -1634892872);
            packet.buffer.writeTerminatedString(message, (byte) 103);
            client.connection.send(packet, (byte) -101);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qp.tn(" + ')');
        }
    }

    // The forms the socket connection calls: queue bytes, stop the thread, make later writes fail.
    void write(byte[] buffer, int offset, int length, int guard) throws IOException {
        // guard fills the priority slot of writeBytes, which does not read it.
        writeBytes(buffer, offset, length, guard);
    }

    /**
     * Blocks until the worker thread ends, as terminate does.
     */
    void halt(int guard) {
        terminate(guard);
    }

    /**
     * guard is passed to resetDefaultStream, which does not read it.
     */
    void clear(byte guard) {
        resetDefaultStream(guard);
    }
}
