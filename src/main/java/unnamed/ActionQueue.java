/*
 * Runs a single consumer loop that takes ActionHelper messages from a shared LinkedList in arrival
 * order and applies each one to the current WorldView. Producers call enqueueMessage, postMessage
 * or addMessage, which append under the list's monitor and wake one waiter; run, runLoop and
 * runForever call processOne without end, and processOne blocks on that monitor while the list is
 * empty. A message is dispatched by its phase: SYNC calls syncState and any other phase calls
 * handleUpdate, then loadScene is polled until it returns true, the view is reset and the client's
 * render queue is flushed. The pipeline reference can be read or replaced at any time through its
 * getters and setters, and the class also carries static script handlers and a native library name
 * helper that do not touch the queue.
 */
package unnamed;

import java.util.LinkedList;

public class ActionQueue implements Runnable {

	/**
	 * Written by the consumer thread and read through isProcessing from other threads, hence
	 * volatile; it is cleared in a finally block, so a dispatch that throws does not leave it set.
	 */
	volatile boolean processing = false;
	/**
	 * Raw list of ActionHelper messages; every access in this class holds its monitor, which is
	 * also the wait/notify object shared by producers and the consumer.
	 */
	LinkedList pending = new LinkedList();
	/**
	 * Built with true; dispatch reads this field again at each step rather than caching it, so a
	 * replacement affects the steps that read it afterwards.
	 */
	WorldView pipeline = new WorldView(true);

	/**
	 * Thread entry point with no exit condition: the loop ends only when an exception escapes
	 * processOne, and a RuntimeException is rethrown through ErrorWrap with this method's tag.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				this.processOne((byte) 87);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.run(").append(')').toString());
		}
	}

	/**
	 * Hands the grid straight to the pipeline's assignView on the caller's thread; the pending
	 * list and its monitor are not touched.
	 */
	public void enqueue(TileGrid grid, int guard) {
		try {
			this.pipeline.assignView(grid, (byte) 1);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.p(").append(')').toString());
		}
	}

	public WorldView getPipeline(byte guard) {
		try {
			return this.pipeline;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.q(").append(')').toString());
		}
	}

	public boolean isProcessing(int guard) {
		try {
			return this.processing;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.f(").append(')').toString());
		}
	}

	/**
	 * Same wait, take and dispatch cycle as processOne, without the outer RuntimeException
	 * wrapping.
	 */
	void processNext() {
		Object result = null;
		ActionHelper message;
		synchronized (this.pending) {
			try {
				if (this.pending.isEmpty()) {
					this.pending.wait();
				}
			} catch (InterruptedException e) {
				// An interrupt is swallowed and falls through to pollFirst exactly like a normal
				// wakeup.
				;
			}
			// The take stays inside the monitor so it pairs with the emptiness check; dispatch
			// runs after the monitor is released, so producers can append while a message is being
			// handled.
			message = (ActionHelper) this.pending.pollFirst();
		}

		try {
			if (message != null) {
				this.processing = true;
				this.dispatch(message, '\uff00');
			}
		} catch (Exception e) {
			;
		} finally {
			this.processing = false;
		}

	}

	void setPipeline(WorldView pipeline, byte guard) {
		try {
			this.pipeline = pipeline;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.t(").append(')').toString());
		}
	}

	void assignPipeline(WorldView pipeline) {
		this.pipeline = pipeline;
	}

	// Waits for a notification if nothing is queued, then handles the oldest queued message, if any.
	void processOne(byte guard) {
		try {
			Object result = null;
			ActionHelper message;
			synchronized (this.pending) {
				try {
					// Waits only while the list is empty, and each call takes at most one message.
					// A wakeup with an empty list yields null, which is skipped.
					if (this.pending.isEmpty()) {
						this.pending.wait();
					}
				} catch (InterruptedException e) {
					;
				}

				message = (ActionHelper) this.pending.pollFirst();
			}

			try {
				if (message != null) {
					// Set before dispatch and cleared in finally, so isProcessing reads true for
					// the whole dispatch even if it throws; a null message still reaches the
					// finally and writes false.
					this.processing = true;
					this.dispatch(message, '\uff00');
				}
			} catch (Exception e) {
				// Any Exception from dispatch, including its wrapped RuntimeException, is dropped
				// here, so one failing message does not end the consumer loop.
				;
			} finally {
				this.processing = false;
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.g(").append(')').toString());
		}
	}

	/**
	 * Whichever branch runs, the load poll, resetState and the render queue flush follow in that
	 * fixed order.
	 */
	void dispatch(ActionHelper message, int guard) {
		try {
			if (message.phase == LoadPhase.SYNC) {
				this.pipeline.syncState((byte) 72);
			} else {
				this.pipeline.handleUpdate(message, -347727099);
			}

			// The loop body is empty, so the consumer thread stays here calling loadScene until it
			// reports the scene loaded.
			for (boolean loaded = this.pipeline.loadScene(-8284325); !loaded; loaded = this.pipeline
					.loadScene(-8284325)) {

			}

			// Reset and flush run only once loading has finished.
			this.pipeline.resetState(2074867554);
			client.renderQueue.flush(1210398546);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.o(").append(')').toString());
		}
	}

	/**
	 * Returns the live field, not a copy; getPipeline, getCurrentPipeline, getSharedPipeline and
	 * getDefaultPipeline return the same reference.
	 */
	public WorldView getActivePipeline() {
		return this.pipeline;
	}

	public void runLoop() {
		while(true) {
			this.processOne((byte) 36);
		}
	}

	public void enqueueCommand(TileGrid grid) {
		this.pipeline.assignView(grid, (byte) 1);
	}

	/**
	 * Appends at the tail and wakes one waiting consumer, both under the monitor as notify
	 * requires. A null message is accepted and later skipped, because the consumer treats
	 * pollFirst's null as no message.
	 */
	public void enqueueMessage(ActionHelper message) {
		synchronized (this.pending) {
			this.pending.add(message);
			this.pending.notify();
		}

	}

	/**
	 * Same as enqueueMessage.
	 */
	public void postMessage(ActionHelper message) {
		synchronized (this.pending) {
			this.pending.add(message);
			this.pending.notify();
		}

	}

	/**
	 * Same steps as dispatch, run on the caller's thread with no exception wrapping and the
	 * processing flag left unchanged.
	 */
	void dispatchInline(ActionHelper message) {
		if (message.phase == LoadPhase.SYNC) {
			this.pipeline.syncState((byte) -46);
		} else {
			this.pipeline.handleUpdate(message, 1163832836);
		}

		for (boolean loaded = this.pipeline.loadScene(-8284325); !loaded; loaded = this.pipeline
				.loadScene(-8284325)) {

		}

		this.pipeline.resetState(277117777);
		client.renderQueue.flush(603960923);
	}

	public WorldView getCurrentPipeline() {
		return this.pipeline;
	}

	public WorldView getSharedPipeline() {
		return this.pipeline;
	}

	public WorldView getDefaultPipeline() {
		return this.pipeline;
	}

	/**
	 * Same effect as setPipeline and assignPipeline.
	 */
	void replacePipeline(WorldView pipeline) {
		this.pipeline = pipeline;
	}

	/**
	 * Same as enqueueMessage, with ErrorWrap tagging on a RuntimeException.
	 */
	public void addMessage(ActionHelper message, int guard) {
		try {
			synchronized (this.pending) {
				this.pending.add(message);
				this.pending.notify();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.w(").append(')').toString());
		}
	}

	/**
	 * Same cycle as processNext.
	 */
	void processQueuedMessage() {
		Object result = null;
		ActionHelper message;
		synchronized (this.pending) {
			try {
				if (this.pending.isEmpty()) {
					this.pending.wait();
				}
			} catch (InterruptedException e) {
				;
			}

			message = (ActionHelper) this.pending.pollFirst();
		}

		try {
			if (message != null) {
				this.processing = true;
				this.dispatch(message, '\uff00');
			}
		} catch (Exception e) {
			;
		} finally {
			this.processing = false;
		}

	}

	public void runForever() {
		while(true) {
			this.processOne((byte) 103);
		}
	}

	/**
	 * Identical to dispatchInline apart from the constant arguments; processEvent and
	 * processRequest below are the same again.
	 */
	void processMessage(ActionHelper message) {
		if (message.phase == LoadPhase.SYNC) {
			this.pipeline.syncState((byte) -65);
		} else {
			this.pipeline.handleUpdate(message, 1712453426);
		}

		for (boolean loaded = this.pipeline.loadScene(-8284325); !loaded; loaded = this.pipeline
				.loadScene(-8284325)) {

		}

		this.pipeline.resetState(1123392488);
		client.renderQueue.flush(347513683);
	}

	void processEvent(ActionHelper message) {
		if (message.phase == LoadPhase.SYNC) {
			this.pipeline.syncState((byte) 61);
		} else {
			this.pipeline.handleUpdate(message, 582410810);
		}

		for (boolean loaded = this.pipeline.loadScene(-8284325); !loaded; loaded = this.pipeline
				.loadScene(-8284325)) {

		}

		this.pipeline.resetState(2027849432);
		client.renderQueue.flush(537352536);
	}

	void processRequest(ActionHelper message) {
		if (message.phase == LoadPhase.SYNC) {
			this.pipeline.syncState((byte) -32);
		} else {
			this.pipeline.handleUpdate(message, -494977529);
		}

		for (boolean loaded = this.pipeline.loadScene(-8284325); !loaded; loaded = this.pipeline
				.loadScene(-8284325)) {

		}

		this.pipeline.resetState(1027557577);
		client.renderQueue.flush(1288203709);
	}

	/**
	 * Clears ModelSpawn's shared unitCache, the same cache that opGetStatus reads.
	 */
	public static void resetUiCache(int guard) {
		try {
			ModelSpawn.unitCache.clear((byte) -10);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.p(").append(')').toString());
		}
	}

	/**
	 * Always throws: the empty RuntimeException is caught by its own handler and rethrown through
	 * ErrorWrap with this method's tag, so no call returns normally.
	 */
	static final void opNoop(ScriptState script, int guard) {
		try {
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.afo(").append(')').toString());
		}
	}

	/**
	 * Pops an int and a string, then pushes 1 or 0; the result is 1 only when the game state check
	 * passes, InputGuard.isNotFourFlag is false and LogWriter.matches accepts the id and text.
	 */
	static final void opCheckString(ScriptState script, int guard) {
		try {
			int id = (script.intStack[(script.stackPointer -= -795909107) * 291343045]);
			String text = (String) script.objectStack[(script.mark -= 306091383)
					* -644688825];
			if (17 == 234226375 * client.gameState && !InputGuard.isNotFourFlag((byte) 121)) {
				script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = LogWriter
						.matches(id, text, -437371823) ? 1 : 0;
			} else {
				script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.aqx(").append(')').toString());
		}
	}

	/**
	 * Replaces the top int in place with a value derived from the sizeX of the unitCache entry it
	 * names, leaving the stack depth unchanged.
	 */
	static void opGetStatus(ScriptState script, int guard) {
		try {
			script.intStack[291343045 * script.stackPointer - 1] = (ModelSpawn.unitCache.get(script.intStack[291343045 * script.stackPointer - 1],
					(byte) -81).sizeX * -2114616727);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.f(").append(')').toString());
		}
	}

	/**
	 * Picks the file name by the prefix of LocRenderer.osName: for "foo", "win" gives "foo.dll",
	 * "linux" gives "libfoo.so", "mac" gives "libfoo.dylib", and any other name gives null.
	 * startsWith is case-sensitive, so osName has to be lowercase to match.
	 */
	static String getNativeLibraryName(String name, int guard) {
		try {
			if (LocRenderer.osName.startsWith("win")) {
				return new StringBuilder().append(name).append(".dll")
						.toString();
			} else if (LocRenderer.osName.startsWith("linux")) {
				return new StringBuilder().append("lib").append(name)
						.append(".so").toString();
			} else {
				return LocRenderer.osName.startsWith("mac")
						? new StringBuilder().append("lib").append(name)
								.append(".dylib").toString()
						: null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.k(").append(')').toString());
		}
	}

	/**
	 * Pops an index and pushes that buffer slot's label onto the object stack; an index outside
	 * slots throws, and the exception is rethrown wrapped.
	 */
	static final void opGetParamName(ScriptState script, int guard) {
		try {
			int index = (script.intStack[(script.stackPointer -= -795909107) * 291343045]);
			script.objectStack[(script.mark += 306091383) * -644688825
					- 1] = script.buffer.slots[index].label;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.zn(").append(')').toString());
		}
	}

	// Pops two angles in 1/16384 turns and converts them to radians.
	static final void opSetCameraRotation(ScriptState script, int guard)
			throws TextComparator {
		try {
			// A single adjustment drops both values; pitch sits at the new pointer and yaw one
			// slot above it.
			script.stackPointer -= -1591818214;
			int pitch = script.intStack[script.stackPointer * 291343045];
			int yaw = script.intStack[script.stackPointer * 291343045 + 1];
			// Example: pitch 4096 gives 2 * 4096 * pi / 16384 = pi / 2.
			AnimatedSprite.sharedInstance
					.setPitchYaw((float) (2.0D * (double) pitch * 3.141592653589793D
							/ 16384.0D), (float) (2.0D * (double) yaw
							* 3.141592653589793D / 16384.0D), (byte) 27);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("oe.ajb(").append(')').toString());
		}
	}
}
