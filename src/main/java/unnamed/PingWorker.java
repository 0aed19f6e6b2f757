/*
 * Pings host names on a background thread that takes them from a FIFO queue. A queueHost variant
 * wraps the host in a ScriptOps5 entry, appends it under the queue's monitor and returns the entry
 * at once. The worker loop later resolves the name, pings it and writes the scaled result into
 * entry.magic. stop() appends a private token and joins the worker, so every host queued before it
 * is handled first. A null worker field means stopped, and new hosts are then refused.
 */
package unnamed;

import jaclib.ping.Ping;

import java.net.InetAddress;
import java.util.LinkedList;
import java.util.Queue;

public class PingWorker implements Runnable {
	/**
	 * Read by stop() and the queueHost variants on other threads while run() writes it on the
	 * worker thread, which is why the field is volatile.
	 */
	volatile Thread worker;

	/**
	 * Compared by identity, so the loop ends only when this exact object is dequeued.
	 */
	final Object stopToken;
	/**
	 * Guarded by its own monitor: every add and poll happens inside synchronized(queue), and the
	 * notify there wakes a loop blocked in wait().
	 */
	final Queue	 queue;

	public static int sharedTimeout;

	public void stop(byte b) {
		try {
			if (null != this.worker) {
				// The token goes behind any pending hosts, so the worker finishes those before it
				// reaches the token and returns.
				this.enqueue(this.stopToken, 477577274);

				try {
					this.worker.join();
				} catch (InterruptedException e) {
					;
				}

				// From here on, the queueHost variants throw IllegalStateException.
				this.worker = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ul.w(").append(')').toString());
		}
	}

	public PingWorker() {
		try {
			this.stopToken = new Object();
			this.queue = new LinkedList();

			// A daemon thread does not hold the JVM open, even while it is blocked on the queue;
			// run() later stores this same thread into worker again.
			this.worker = new Thread(this);
			this.worker.setDaemon(true);
			this.worker.start();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ul.<init>(").append(')').toString());
		}
	}

	public ScriptOps5 queueHost(String host) {
		if (null == this.worker) {
			throw new IllegalStateException("");
		} else if (null == host) {
			throw new IllegalArgumentException("");
		} else {
			ScriptOps5 entry = new ScriptOps5(host);
			this.enqueue(entry, -1033660863);
			// The entry is returned before it is pinged; the worker thread fills in its magic
			// field later.
			return entry;
		}
	}

	public ScriptOps5 queueHostChecked(String host, byte b) {
		try {
			if (null == this.worker) {
				throw new IllegalStateException("");
			} else if (null == host) {
				throw new IllegalArgumentException("");
			} else {
				ScriptOps5 entry = new ScriptOps5(host);
				this.enqueue(entry, 1976719984);
				return entry;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ul.p(").append(')').toString());
		}
	}

	public ScriptOps5 queueHostAlt(String host) {
		if (null == this.worker) {
			throw new IllegalStateException("");
		} else if (null == host) {
			throw new IllegalArgumentException("");
		} else {
			ScriptOps5 entry = new ScriptOps5(host);
			this.enqueue(entry, -1747163407);
			return entry;
		}
	}

	void enqueue(Object job, int i) {
		try {
			synchronized (this.queue) {
				this.queue.add(job);
				this.queue.notify();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ul.f(").append(')').toString());
		}
	}

	public void run() {
		try {
			// The thread running this loop is the one stop() joins
			this.worker = Thread.currentThread();
			// Pings queued hosts until the stop token is taken from the queue
			while (true) {
				ScriptOps5 entry = null;
				Object job;

				synchronized (this.queue) {
					// Polls until a job appears; an empty queue parks the thread in wait(), which
					// releases the monitor so producers can add jobs.
					for (job = this.queue.poll(); null == job; job = this.queue.poll()) {
						try {
							this.queue.wait();
						} catch (InterruptedException e) {
							;
						}
					}

					if (job == this.stopToken) {
						// Returning here ends run(); any jobs queued after the token stay in the
						// queue.
						return;
					}

					entry = (ScriptOps5)job;
				}

				int result;
				try {
					// Only the first four bytes of the resolved address are passed, with 1000L as
					// the last argument.
					byte[] addr = InetAddress.getByName(entry.label).getAddress();
					result = Ping.p(addr[0], addr[1], addr[2], addr[3], 1000L);
				} catch (Throwable e) {
					// Any failure to resolve or ping is recorded as 1000, the same figure passed
					// to Ping.p.
					result = 1000;
				}

				entry.magic = -392230075 * result;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ul.run(").append(')').toString());
		}
	}

	// Same loop as run(), executed on the calling thread
	public void drainQueue() {
		// Competes with run() for the same queue: whichever loop takes the stop token returns, and
		// the other keeps waiting.
		while (true) {
			ScriptOps5 entry = null;
			Object job;

			synchronized (this.queue) {
				for (job = this.queue.poll(); null == job; job = this.queue.poll()) {
					try {
						this.queue.wait();
					} catch (InterruptedException e) {
						;
					}
				}

				if (job == this.stopToken) {
					return;
				}

				entry = (ScriptOps5)job;
			}

			int result;
			try {
				byte[] addr = InetAddress.getByName(entry.label).getAddress();
				result = Ping.p(addr[0], addr[1], addr[2], addr[3], 1000L);
			} catch (Throwable e) {
				result = 1000;
			}

			entry.magic = -392230075 * result;
		}
	}

	// Same loop as run(), executed on the calling thread
	public void drainQueueAlt() {
		while (true) {
			ScriptOps5 entry = null;
			Object job;

			synchronized (this.queue) {
				for (job = this.queue.poll(); null == job; job = this.queue.poll()) {
					try {
						this.queue.wait();
					} catch (InterruptedException e) {
						;
					}
				}

				if (job == this.stopToken) {
					return;
				}

				entry = (ScriptOps5)job;
			}

			int result;
			try {
				byte[] addr = InetAddress.getByName(entry.label).getAddress();
				result = Ping.p(addr[0], addr[1], addr[2], addr[3], 1000L);
			} catch (Throwable e) {
				result = 1000;
			}

			entry.magic = -392230075 * result;
		}
	}

	/**
	 * Same as enqueue without the ErrorWrap wrapping; postB and postC below behave identically.
	 */
	void post(Object job) {
		synchronized (this.queue) {
			this.queue.add(job);
			this.queue.notify();
		}
	}

	void postB(Object job) {
		synchronized (this.queue) {
			this.queue.add(job);
			this.queue.notify();
		}
	}

	void postC(Object job) {
		synchronized (this.queue) {
			this.queue.add(job);
			this.queue.notify();
		}
	}

	public static boolean isOrdinaryMode(int mode, int i) {
		try {
			// False only for modes 1 and 7; for example, mode 0 or mode 2 gives true.
			return mode != 1 && mode != 7;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ul.p(").append(')').toString());
		}
	}

	static final void runCheckWidget(ScriptState state, int i) {
		try {
			ArchiveCache.scriptCheckWidget(state, 858380379);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("ul.sa(").append(')').toString());
		}
	}

	// The argument the game login reply carries for the worker (WorkerSettings.workerArgument).
	int argument;

	/**
	 * The login form: the caller runs the worker on a thread of its own
	 * (new Thread(Workers.pingWorker).start()), so this one starts none; run() records that thread
	 * as worker, the handle for stop().
	 */
	public PingWorker(int argument) {
		this.stopToken = new Object();
		this.queue = new LinkedList();
		this.argument = argument;
		// The thread is not started here, but worker is non-null, so queueHost accepts hosts
		// before run begins; they wait in the queue until the caller's thread reaches the loop.
		this.worker = new Thread(this);
	}

	/** isOrdinaryMode as the GL sprite cache asks it of a material's mode (SpriteCache). */
	public static boolean isAllowedMode(byte mode, int guard) {
		return isOrdinaryMode(mode, guard);
	}
}
