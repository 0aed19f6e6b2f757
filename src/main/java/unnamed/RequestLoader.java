/*
 * Runs cache reads and writes on a low-priority daemon thread started by the constructor. Callers
 * build a DataBuffer request holding an id, cache file and kind constant, and append it to a
 * shared queue under that queue's lock, which wakes the worker. The worker takes requests first
 * in, first out, does a cache write or read depending on the kind, and clears the request's active
 * flag. acquireRequest and lookupOrCreate instead answer at once, from a queued write to the same
 * entry if one exists, or else straight from the cache. stop ends the worker thread.
 */
package unnamed;

public class RequestLoader implements Runnable {

	/**
	 * queue is also the lock for pendingCount; every method except the constructor reads or
	 * changes either one only inside synchronized (queue).
	 */
	LinkedNodeList queue;
	/**
	 * Held in scaled form: each push moves it by one constant, each request taken moves it back by
	 * the same amount, and the getters multiply by another constant to read it.
	 */
	int pendingCount = 0;
	Thread thread;
	/**
	 * Set only by stop and checked at the top of each worker loop, so a request already taken
	 * still completes.
	 */
	boolean stopped;

	public RequestLoader() {
		try {
			queue = new LinkedNodeList();
			pendingCount = 0;
			stopped = false;
			// The thread starts in the constructor, so the worker is already waiting on the queue
			// before any request arrives; as a daemon it does not keep the JVM running.
			thread = new Thread(this);
			thread.setDaemon(true);
			thread.start();
			thread.setPriority(1);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "no.<init>(" + ')');
		}
	}

	DataBuffer enqueuePrefetch(int id, CacheFile cache) {
		DataBuffer request = new DataBuffer();
		// The constant in offset is the kind that the worker dispatches on; every enqueue method
		// without a data argument stores this same constant, so they all ask for the same
		// operation.
		request.offset = 1458775145;
		request.key = 1643172149552612673L * id;
		request.cache = cache;
		request.flushed = false;
		this.pushRequest(request, 837554274);
		return request;
	}

	DataBuffer enqueueFlush(int id, CacheFile cache) {
		DataBuffer request = new DataBuffer();
		request.offset = 1458775145;
		request.key = 1643172149552612673L * id;
		request.cache = cache;
		request.flushed = false;
		this.pushRequest(request, 1508477446);
		return request;
	}

	DataBuffer enqueueSendTagged(int id, byte[] data, CacheFile cache) {
		DataBuffer request = new DataBuffer();
		// The data-carrying methods store the other kind constant and keep a reference to the
		// caller's array, so changes to it before the worker runs are seen by the worker.
		request.offset = -459139002;
		request.key = 1643172149552612673L * id;
		request.data = data;
		request.cache = cache;
		request.flushed = false;
		this.pushRequest(request, 752651978);
		return request;
	}

	DataBuffer enqueueWriteData(int id, byte[] data, CacheFile cache) {
		DataBuffer request = new DataBuffer();
		request.offset = -459139002;
		request.key = 1643172149552612673L * id;
		request.data = data;
		request.cache = cache;
		request.flushed = false;
		this.pushRequest(request, 764129471);
		return request;
	}

	DataBuffer enqueueWrite(int id, CacheFile cache, int unused) {
		try {
			DataBuffer request = new DataBuffer();
			request.offset = 1458775145;
			request.key = 1643172149552612673L * id;
			request.cache = cache;
			request.flushed = false;
			this.pushRequest(request, 459074608);
			return request;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "no.f(" + ')');
		}
	}

	void pushRequest(DataBuffer request, int unused) {
		try {
			// Appending, counting and notifying happen under one lock, so the worker never finds a
			// request whose count change is missing, and a worker blocked in wait is woken.
			synchronized (this.queue) {
				this.queue.insertLast(request, -179381103);
				this.pendingCount -= 189036329;
				this.queue.notifyAll();
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "no.q(" + ')');
		}
	}

	DataBuffer enqueueWriteCommand(int id, byte[] data, CacheFile cache, byte unused) {
		try {
			DataBuffer request = new DataBuffer();
			request.offset = -459139002;
			request.key = 1643172149552612673L * id;
			request.data = data;
			request.cache = cache;
			request.flushed = false;
			this.pushRequest(request, 767435411);
			return request;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "no.w(" + ')');
		}
	}

	public void run() {
		try {
			while (!this.stopped) {
				DataBuffer request = null;
				synchronized (this.queue) {
					request = (DataBuffer) this.queue.removeFirst((byte) -19);
					// An empty queue makes the worker wait; after waking, it goes back to the loop
					// test, so the notifyAll from stop ends the loop instead of taking another
					// request.
					if (null == request) {
						try {
							this.queue.wait();
						} catch (InterruptedException ignored) {
							;
						}
						continue;
					}

					// Undoes exactly one push's change to the count.
					this.pendingCount -= -189036329;
				}

				// Request type 2 writes the buffer to the cache, type 3 reads it back
				try {
					// The cache call runs outside the lock, so producers can keep appending while
					// it is in progress.
					if (request.offset * -1034026101 == 2) {
						request.cache.write((int) (5792456653496486593L * request.key), request.data, request.data.length,
								191748162);
					} else if (3 == request.offset * -1034026101) {
						request.data = request.cache.read((int) (5792456653496486593L * request.key), (byte) -128);
					}
				} catch (Exception ex) {
					// A failing cache call is reported and swallowed, so one bad request does not
					// end the worker loop.
					DisplayMode.reportError(null, ex, 1951093527);
				}

				// Cleared after the try, whether or not the cache call threw, so a holder of the
				// request sees it finished either way.
				request.active = false;
			}

		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "no.run(" + ')');
		}
	}

	public int getQueueSize(byte unused) {
		try {
			synchronized (this.queue) {
				// The result counts requests appended but not yet taken by a worker.
				return this.pendingCount * -1736054041;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "no.t(" + ')');
		}
	}

	public void stop(int unused) {
		try {
			// stopped is set before the notify, so a worker woken by it sees the flag and leaves;
			// join then waits for any request in progress to finish, and an interrupt during join
			// is ignored.
			this.stopped = true;
			synchronized (this.queue) {
				this.queue.notifyAll();
			}

			try {
				this.thread.join();
			} catch (InterruptedException ignored) {
				;
			}

			this.thread = null;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "no.g(" + ')');
		}
	}

	public void processQueue() {
		// Runs the same take-and-execute loop as run on the calling thread; it blocks while the
		// queue is empty and returns only after stop, sharing the queue and lock with the worker
		// so each request is handled once.
		while (!this.stopped) {
			DataBuffer request = null;
			synchronized (this.queue) {
				request = (DataBuffer) this.queue.removeFirst((byte) -71);
				if (request == null) {
					try {
						this.queue.wait();
					} catch (InterruptedException ignored) {
						;
					}
					continue;
				}

				this.pendingCount -= -189036329;
			}

			try {
				if (request.offset * -1034026101 == 2) {
					request.cache.write((int) (5792456653496486593L * request.key), request.data, request.data.length, -464342646);
				} else if (3 == request.offset * -1034026101) {
					request.data = request.cache.read((int) (5792456653496486593L * request.key), (byte) -27);
				}
			} catch (Exception ex) {
				DisplayMode.reportError(null, ex, 1836221124);
			}

			request.active = false;
		}

	}

	public void processQueueOnce() {
		// Identical to processQueue: it keeps taking requests until stopped, not just one.
		while (!this.stopped) {
			DataBuffer request = null;
			synchronized (this.queue) {
				request = (DataBuffer) this.queue.removeFirst((byte) -38);
				if (request == null) {
					try {
						this.queue.wait();
					} catch (InterruptedException ignored) {
						;
					}
					continue;
				}

				this.pendingCount -= -189036329;
			}

			try {
				if (request.offset * -1034026101 == 2) {
					request.cache.write((int) (5792456653496486593L * request.key), request.data, request.data.length,
							-2084025015);
				} else if (3 == request.offset * -1034026101) {
					request.data = request.cache.read((int) (5792456653496486593L * request.key), (byte) -86);
				}
			} catch (Exception ex) {
				DisplayMode.reportError(null, ex, 1993403528);
			}

			request.active = false;
		}

	}

	/**
	 * Same steps as pushRequest, without the exception wrapping.
	 */
	void submitRequest(DataBuffer request) {
		synchronized (this.queue) {
			this.queue.insertLast(request, -179381103);
			this.pendingCount -= 189036329;
			this.queue.notifyAll();
		}
	}

	void resubmitRequest(DataBuffer request) {
		synchronized (this.queue) {
			this.queue.insertLast(request, -179381103);
			this.pendingCount -= 189036329;
			this.queue.notifyAll();
		}
	}

	void requeueRequest(DataBuffer request) {
		synchronized (this.queue) {
			this.queue.insertLast(request, -179381103);
			this.pendingCount -= 189036329;
			this.queue.notifyAll();
		}
	}

	DataBuffer acquireRequest(int id, CacheFile cache, int unused) {
		try {
			DataBuffer result = new DataBuffer();
			// This kind constant differs from both enqueue kinds, and the result is never put on
			// the queue.
			result.offset = 1917914147;
			DataBuffer pending;
			synchronized (this.queue) {
				// A queued write for the same entry already holds the newest data
				for (pending = (DataBuffer) this.queue.nextNode(1268356889); null != pending; pending = (DataBuffer) this.queue
						.advanceCursor((byte) 65)) {
					if (5792456653496486593L * pending.key == id && cache == pending.cache
							&& 2 == pending.offset * -1034026101) {
						// The caller gets the pending write's own array, not a copy, and flushed
						// stays false on this path.
						result.data = pending.data;
						result.active = false;
						return result;
					}
				}
			}

			pending = result;
			// The direct read runs after the lock is released, so a write queued after the scan is
			// not considered. flushed is set only on this path.
			result.data = cache.read(id, (byte) -85);
			pending.active = false;
			pending.flushed = true;
			return pending;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "no.p(" + ')');
		}
	}

	/**
	 * Same lookup as acquireRequest, without the exception wrapping.
	 */
	DataBuffer lookupOrCreate(int id, CacheFile cache) {
		DataBuffer result = new DataBuffer();
		result.offset = 1917914147;
		DataBuffer pending;
		synchronized (this.queue) {
			for (pending = (DataBuffer) this.queue.nextNode(1268356889); null != pending; pending = (DataBuffer) this.queue
					.advanceCursor((byte) 22)) {
				if (5792456653496486593L * pending.key == id && cache == pending.cache
						&& 2 == pending.offset * -1034026101) {
					result.data = pending.data;
					result.active = false;
					return result;
				}
			}
		}

		pending = result;
		result.data = cache.read(id, (byte) -27);
		pending.active = false;
		pending.flushed = true;
		return pending;
	}

	public int getQueuedCount() {
		synchronized (this.queue) {
			return this.pendingCount * -1736054041;
		}
	}

	/**
	 * Returns the same queued count as getQueuedCount and getLoadedCount.
	 */
	public int getActiveCount() {
		synchronized (this.queue) {
			return this.pendingCount * -1736054041;
		}
	}

	public int getLoadedCount() {
		synchronized (this.queue) {
			return this.pendingCount * -1736054041;
		}
	}

	static final void pushFlagStates(ScriptState state, int unused) {
		try {
			// Pushes three flags as 1 or 0 in the order ready, closed, empty, so the empty flag
			// ends on top.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = BlockStore.cacheInstance
					.isReady(1875963843) ? 1 : 0;
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = BlockStore.cacheInstance
					.isClosed((byte) 75) ? 1 : 0;
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = BlockStore.cacheInstance
					.isEmpty(1987229507) ? 1 : 0;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "no.wi(" + ')');
		}
	}

	static final void pushArrayLength(ScriptState state, int unused) {
		try {
			// Pops three ints at once: the expected type code, the type id and the key, read from
			// the lowest slot upward. A type id of -1, or a registered type whose code differs,
			// throws; otherwise the length of the values for the key is pushed, or 0 when there
			// are none.
			state.stackPointer -= 1907239975;
			int expectedId = state.intStack[state.stackPointer * 291343045];
			int typeId = state.intStack[291343045 * state.stackPointer + 1];
			int key = state.intStack[state.stackPointer * 291343045 + 2];
			if (-1 == typeId) {
				throw new RuntimeException();
			} else {
				ComponentNode node = ValueType.typeRegistry.findType(typeId, (byte) 1);
				if (node.typeCode != expectedId) {
					throw new RuntimeException();
				} else {
					int[] values = node.getValues(key, 1264220849);
					int length = 0;
					if (values != null) {
						length = values.length;
					}

					state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = length;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "no.wm(" + ')');
		}
	}

	static final void applyAndClearDirty(ScriptState state, int unused) {
		try {
			// Pops one int; exactly 1 stores 1 into dirtyOption and any other value stores 0. A
			// packet is sent after the option changes, and clientInfoSent is then cleared.
			ClientSettings.networkSender.setValue(ClientSettings.networkSender.dirtyOption,
					state.intStack[(state.stackPointer -= -795909107) * 291343045] == 1 ? 1 : 0, (byte) 0);
			TargetCalculator.sendPacket(1910230878);
			client.clientInfoSent = false;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "no.anc(" + ')');
		}
	}
}
