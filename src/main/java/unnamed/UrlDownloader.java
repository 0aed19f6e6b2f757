/*
 * Runs a download queue. Each enqueue call wraps a URL in a UrlResource, appends it to
 * pendingQueue under the object's monitor and notifies the worker. The worker loop takes one entry
 * at a time, reads the body when a length is known and then sets complete. A shutdown call sets
 * stopped, wakes the worker and joins its thread. The class also carries static helpers that do
 * not touch the queue: script-frame operations, a byte check, a format-size lookup and widget
 * opening.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Fetches URLs on a single low-priority background thread. Callers get a UrlResource at once
 * and poll its done flag.
 */
public class UrlDownloader
    implements Runnable {

    /**
     * The worker reads this at each loop pass without holding the lock, so it is volatile. The
     * shown code only ever sets it to true, so a stopped downloader cannot be restarted.
     */
    volatile boolean stopped;
    final Thread workerThread;
    /**
     * Holds entries in arrival order. Every add and poll happens inside synchronized(this),
     * because LinkedList does no locking of its own.
     */
    Queue pendingQueue;
    public static RenderState sharedInstance;

    /**
     * Runs the same polling loop as run, on whichever thread calls it. If the worker is alive at
     * the same time, both threads take entries from the one queue.
     */
    public void processDownloads() {
        while (!stopped) {
            try {
                UrlResource node = null;
                // The poll, the empty check and the wait share one monitor hold, so a notify from
                // an enqueue or a shutdown cannot land between the empty check and wait().
                synchronized (this) {
                    node = (UrlResource) this.pendingQueue.poll();
                    if (node == null) {
                        try {
                            // Testing stopped under the lock skips the wait when a shutdown has
                            // already set the flag, so the shutdown's join does not hang.
                            if (!stopped) {
                                this.wait();
                            }
                        } catch (InterruptedException ex) {
                        }
                        // This returns to the while test. A wake-up from a shutdown therefore
                        // exits the loop, and a wake-up from an enqueue polls again.
                        continue;
                    }
                }
                try {
                    URLConnection connection = node.url.openConnection();
                    // Only connecting is bounded, at 30000 ms; no read timeout is set here.
                    connection.setConnectTimeout(30000);
                    int contentLength = connection.getContentLength();
                    // A negative length means the server gave none. The entry is still marked
                    // complete but data is not assigned, so complete alone does not mean the bytes
                    // arrived.
                    if (contentLength >= 0) {
                        node.data = readBody(connection.getInputStream(), contentLength);
                    }
                    node.complete = true;
                } catch (IOException ioex) {
                    node.complete = true;
                }
            } catch (Exception ex) {
                // Any other exception is passed to DisplayMode.reportError and the loop moves on.
                // complete is set only on the two paths above, so such an entry stays incomplete.
                DisplayMode.reportError(null, ex, 1807318696);
            }
        }
    }

    /**
     * Returns the entry before its download starts, and the caller keeps the reference to check
     * complete and data later. notify wakes the worker only if it is waiting; otherwise its next
     * poll finds the entry.
     */
    UrlResource enqueueUrl(URL url) {
        UrlResource entry = new UrlResource(url);
        synchronized (this) {
            this.pendingQueue.add(entry);
            this.notify();
        }
        return entry;
    }

    /**
     * Same enqueue as enqueueUrl, except that runtime failures are rethrown through ErrorWrap.
     */
    UrlResource enqueueUrlAt(URL url, int unused) {
        try {
            UrlResource entry = new UrlResource(url);
            synchronized (this) {
                this.pendingQueue.add(entry);
                this.notify();
            }
            return entry;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "i.p(" + ')');
        }
    }

    /**
     * Stops the worker and blocks until its thread ends. Setting stopped before notify makes the
     * woken worker see the flag at its loop test. A download in progress finishes first, and
     * entries still queued are never marked complete. Calling this from the worker thread would
     * make join wait on its own thread.
     */
    void shutdownWorker(byte b) {
        try {
            this.stopped = true;
            try {
                synchronized (this) {
                    // notify must run while holding the monitor; otherwise it throws
                    // IllegalMonitorStateException.
                    this.notify();
                }
                // If the calling thread is interrupted here, the wait ends early and the method
                // returns.
                this.workerThread.join();
            } catch (InterruptedException interruptedexception) {
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "i.w(" + ')');
        }
    }

    /**
     * Same shutdown sequence as shutdownWorker, without the ErrorWrap handler.
     */
    void haltWorker() {
        this.stopped = true;
        try {
            synchronized (this) {
                this.notify();
            }
            this.workerThread.join();
        } catch (InterruptedException interruptedexception) {
        }
    }

    /**
     * Same shutdown sequence as haltWorker.
     */
    void terminateWorker() {
        this.stopped = true;
        try {
            synchronized (this) {
                this.notify();
            }
            this.workerThread.join();
        } catch (InterruptedException interruptedexception) {
        }
    }

    /**
     * Same enqueue as enqueueUrl.
     */
    UrlResource fetchUrl(URL url) {
        UrlResource entry = new UrlResource(url);
        synchronized (this) {
            this.pendingQueue.add(entry);
            this.notify();
        }
        return entry;
    }

    /**
     * Same polling loop as processDownloads; only the code passed to reportError differs.
     */
    public void drainQueue() {
        while (!stopped) {
            try {
                UrlResource node = null;
                synchronized (this) {
                    node = (UrlResource) this.pendingQueue.poll();
                    if (node == null) {
                        try {
                            if (!stopped) {
                                this.wait();
                            }
                        } catch (InterruptedException ex) {
                        }
                        continue;
                    }
                }
                try {
                    URLConnection connection = node.url.openConnection();
                    connection.setConnectTimeout(30000);
                    int contentLength = connection.getContentLength();
                    if (contentLength >= 0) {
                        node.data = readBody(connection.getInputStream(), contentLength);
                    }
                    node.complete = true;
                } catch (IOException ioex) {
                    node.complete = true;
                }
            } catch (Exception ex) {
                DisplayMode.reportError(null, ex, 1805674558);
            }
        }
    }

    /**
     * Same enqueue as enqueueUrl.
     */
    UrlResource requestUrl(URL url) {
        UrlResource entry = new UrlResource(url);
        synchronized (this) {
            this.pendingQueue.add(entry);
            this.notify();
        }
        return entry;
    }

    @Override
    public void run() {
        try {
            while (!stopped) {
                try {
                    UrlResource node = null;
                    synchronized (this) {
                        node = (UrlResource) this.pendingQueue.poll();
                        if (node == null) {
                            try {
                                if (!stopped) {
                                    this.wait();
                                }
                            } catch (InterruptedException ex) {
                            }
                            continue;
                        }
                    }
                    try {
                        URLConnection connection = node.url.openConnection();
                        connection.setConnectTimeout(30000);
                        int contentLength = connection.getContentLength();
                        if (contentLength >= 0) {
                            node.data = readBody(connection.getInputStream(), contentLength);
                        }
                        node.complete = true;
                    } catch (IOException ioex) {
                        node.complete = true;
                    }
                } catch (Exception ex) {
                    DisplayMode.reportError(null, ex, 1832968692);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "i.run(" + ')');
        }
    }

    void joinWorker() {
        this.stopped = true;
        try {
            synchronized (this) {
                this.notify();
            }
            this.workerThread.join();
        } catch (InterruptedException interruptedexception) {
        }
    }

    private static byte[] readBody(InputStream in, int length) throws IOException {
        // Reads exactly length bytes in chunks of at most 8192. For length 20000, a stream that
        // fills each request is read as 8192, 8192 and 3616 bytes. The buffer starts at
        // min(length, 8192) and grows as needed. Length 0 returns an empty array without reading.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            // read returns -1 at end of stream, so a body shorter than length throws EOFException,
            // which the loop treats like any IOException.
            if (n < 0)
                throw new EOFException();
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    UrlDownloader() {
        try {
            // The queue is assigned before start(). start() makes this earlier write visible to
            // the new thread, so the worker's first poll finds a queue.
            this.pendingQueue = new LinkedList();
            this.workerThread = new Thread(this);
            this.workerThread.setPriority(1);
            this.workerThread.start();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "i.<init>(" + ')');
        }
    }

    static final void setSlotData
            (SlotTable entry, int index, int id, int count, ScriptState frame,
             int unused) {
        // Writes id and count at the same index of two parallel arrays. A null slotIds becomes a
        // plain RuntimeException, and an index out of range throws ArrayIndexOutOfBoundsException;
        // both are rethrown through ErrorWrap.
        try {
            if (null == entry.slotIds)
                throw new RuntimeException();
            entry.slotIds[index] = id;
            entry.slotCounts[index] = count;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "i.kg(" + ')');
        }
    }

    static final void executeOp(ScriptState frame, int unused) {
        try {
            // Takes a widget id from the frame's int stack, moving stackPointer. It resolves the
            // widget with getWidgetById and runs the command for that widget against the same
            // frame.
            ObjectDefinition8.runScriptCommand(SceneObjectList.getWidgetById(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (short) 11836), frame, -1874956152);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "i.kw(" + ')');
        }
    }

    static final void pushPlayerName(ScriptState frame, int unused) {
        try {
            // Takes an index from the int stack. Each branch below pushes exactly one string onto
            // objectStack, so the stack depth is the same whichever path runs.
            int index = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            if (null == SlotTable.modelCaches[index]) {
                // An empty model-cache slot pushes an empty string instead of failing.
                frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
            } else {
                String label = SlotTable.modelCaches[index].entries[0].label;
                if (null == label) {
                    frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
                } else {
                    // Keeps the label up to the first character 58. If the label lacks it, indexOf
                    // returns -1 and substring throws, which the catch below wraps.
                    frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = label.substring(0, label.indexOf(58));
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "i.aqn(" + ')');
        }
    }

    public static boolean isValidChar(byte b, int i) {
        try {
            // Masking turns the signed byte into 0..255, so (byte) -1 is tested as 255. Zero is
            // rejected; a value from 128 to 159 is rejected when its table entry at value - 128 is
            // 0; every other value passes. For example, (byte) 65 returns true.
            int value = b & 0xff;
            if (value == 0)
                return false;
            if (value >= 128 && value < 160
                && Cp1252Codec.cp1252Table[value - 128] == 0)
                return false;
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "i.f(" + ')');
        }
    }

    static final int getFormatSize(int format, int unused) {
        try {
            // The low 6 bits select the type and bits 6 and 7 select the size step. For example,
            // format 146 gives type 18 and step 2, so the result is 4. Type 18 yields 1 << step,
            // types 19 and 21 yield 16 << step, and every other type yields 0.
            int type = format & 63;
            int sizeIndex = format >> 6 & 3;
            if (type == 18) {
                if (0 == sizeIndex) {
                    return 1;
                }

                if (1 == sizeIndex) {
                    return 2;
                }

                if (sizeIndex == 2) {
                    return 4;
                }

                if (3 == sizeIndex) {
                    return 8;
                }
            } else if (19 == type || 21 == type) {
                if (sizeIndex == 0) {
                    return 16;
                }

                if (1 == sizeIndex) {
                    return 32;
                }

                if (2 == sizeIndex) {
                    return 64;
                }

                if (3 == sizeIndex) {
                    return 128;
                }
            }

            return 0;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "i.il(" + ')');
        }
    }

    static final void openWidgetInterface(ActorNode actor, int interfaceId, int x, int y, int width, int height, int clipLeft, int clipTop, int clipRight, int clipBottom, int unused) {
        try {
            // Does nothing unless SlotChecker.check accepts the interface id.
            if (!SlotChecker.check(interfaceId, null, -416433027)) {
                return;
            }

            // A null actor skips the visibility test and goes straight to opening the interface. A
            // non-null actor that is not visible has its linked entities released and nothing is
            // opened.
            if (null != actor && !actor.isVisibleAt(-1676005582)) {
                AudioResampler.releaseLinkedEntities(actor, true, false, -2129754819);
            } else {
                EntryTable table = SlotTable.modelCaches[interfaceId];
                // Opens the entries of the cache at interfaceId inside the given box and clip
                // rectangle.
                client.openInterface(table, table.getEntries(-912504528), -1, x, y, width, height, clipLeft, clipTop, clipRight, clipBottom);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "i.ky(" + ')');
        }
    }

    public static void showDialog(int nodeId, int isCloseable) {
        try {
            // Looks up the node with PooledNode2.cachedLookup(13, nodeId) and enqueues it.
            PooledNode2.cachedLookup(13, nodeId).enqueue(901392271);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "i.d(" + ')');
        }
    }
}
