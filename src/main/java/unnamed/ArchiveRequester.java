package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Fetches archive groups and the master index (255/255) over HTTP from a base URL, on one
 * background thread, urgent requests first. Each request hands back a FutureLoader at once; the
 * ArchiveLoader2 that reads the response fills it and clears its active flag when the data arrives.
 */
public class ArchiveRequester implements Runnable {

	/**
	 * Requests handed out and not yet loaded at which the requester counts as busy.
	 */
	static final int MAX_PENDING = 100;

	final URL base;

	final LinkedList queue = new LinkedList();

	/**
	 * Requests handed out and not yet loaded.
	 */
	int pending;

	/**
	 * Whether archive groups may be fetched here; the index request is always allowed.
	 */
	volatile boolean active = true;

	final Thread worker;

	ArchiveRequester(URL base) {
		this.base = base;
		worker = new Thread(this);
		// As a daemon, the waiting worker never keeps the JVM alive on its own.
		worker.setDaemon(true);
		worker.start();
	}

	@Override
	public void run() {
		for (;;) {
			FutureTask task;
			synchronized (this) {
				// The loop guards against spurious wakeups. An interrupt ends the worker for good.
				while (queue.isEmpty()) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				// Urgent tasks go to the head, so they run before every normal one. Among urgent
				// ones the latest queued runs first.
				task = (FutureTask) queue.removeFirst();
			}
			// This runs outside the lock, so requests can still be queued while a URL is being
			// opened.
			task.run();
		}
	}

	/**
	 * Requests the master index.
	 */
	FutureLoader requestIndex(byte guard) {
		try {
			// The index request skips the active and busy checks, so it is always queued.
			return enqueue(255, 255, 0, true, 0, 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ArchiveRequester.requestIndex(" + ')');
		}
	}

	/**
	 * Requests group of archive, with padding zero bytes appended to the data. Returns null while
	 * remote loading is off or the requester is busy, so the caller tries again later.
	 */
	FutureLoader requestArchive(int archive, int group, byte padding, boolean urgent, int revision,
			int key, int guard) {
		try {
			if (!active || isBusy(guard))
				return null;
			return enqueue(archive, group, padding, urgent, revision, key);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ArchiveRequester.requestArchive(" + ')');
		}
	}

	synchronized boolean isBusy(int guard) {
		return pending >= MAX_PENDING;
	}

	void setActive(boolean active, byte guard) {
		this.active = active;
	}

	/**
	 * Called by each ArchiveLoader2 once its response has been read.
	 */
	synchronized void notifyLoaded(byte guard) {
		pending--;
	}

	private synchronized FutureLoader enqueue(int archive, int group, int padding, boolean urgent,
			int revision, int key) {
		final FutureLoader loader = new FutureLoader(padding);
		final URL url;
		try {
			// Example: archive 2, group 7, revision 3, key 0 resolves to "2/7?r=3&k=0" under base.
			url = new URL(base, archive + "/" + group + "?r=" + revision + "&k=" + key);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		FutureTask task = new FutureTask(new Callable() {
			@Override
			public Object call() {
				InputStream stream = null;
				try {
					// On an IOException the stream stays null, and an ArchiveLoader2 is still made
					// with it.
					stream = url.openStream();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return new ArchiveLoader2(ArchiveRequester.this, stream, loader, url);
			}
		});
		// The loader is tied to its task before the task is queued, so the worker never runs an
		// untied task.
		loader.setFuture(task);
		if (urgent)
			queue.addFirst(task);
		else
			queue.addLast(task);
		// This is counted at hand-out and taken back by notifyLoaded. At 100 outstanding,
		// requestArchive answers null.
		pending++;
		// There is one worker, so a single notify wakes the only thread that waits.
		notify();
		return loader;
	}
}
