/*
 * Keeps the queue bookkeeping for a network channel whose transport behaviour is left to abstract
 * methods, together with static script and text helpers. Four linked lists hold request nodes. The
 * create methods build a node from a key split into two ints and append it to highQueue when high
 * priority, or to writeQueue otherwise. Each count method sums two of the lists. High-priority
 * inserts are refused once highQueue and readQueue together hold LIMIT_HIGH nodes, and the others
 * once writeQueue and ackQueue together hold WINDOW_SIZE. The static helpers work on a
 * ScriptState's stacks, run script definitions or draw trackers, and never touch channel fields.
 */
package unnamed;

import java.util.List;

public abstract class AbstractNetworkChannel {

	public abstract void stop();

	public abstract boolean isClosed();

	public abstract void reset();

	public abstract void clearAll();

	public abstract void start();

	public abstract void pause();

	public abstract void resume();

	public abstract void sendEvent(Object o, boolean bl);

	public abstract void handleEvent(Object o, boolean bl);

	public abstract void handleEventChecked(Object o, boolean bl, int i);

	public abstract void enqueue(Object object, boolean bl, int i);

	public abstract boolean isBlocked(int i);

	public abstract boolean isConnected();

	public abstract void onTick(int i);

	abstract void processSlot(int i, int j);

	abstract void flushBlock(int i, int j, int k);

	public abstract void setMode(byte b);

	public abstract void setLimit(int i);

	public abstract void setFlag(boolean bool, byte b);

	// The form ClientCommands calls setFlag by.
	public void setActive(boolean bool, byte b) {
		this.setFlag(bool, b);
	}

	public abstract boolean isReady();

	/**
	 * Same test as isFull but without the error wrapping: true once highQueue and readQueue
	 * together hold 100 or more nodes.
	 */
	public boolean isFullAlt() {
		return getTotal(-225493885) >= LIMIT_HIGH;
	}

	/**
	 * Sum of the highQueue and readQueue sizes; getWaitingCount and pendingCount compute the same
	 * sum. Any RuntimeException is rethrown through ErrorWrap with a short method tag, as in the
	 * other wrapped methods.
	 */
	public int getTotal(int i) {
		try {
			return highQueue.countNodesOf(-1064135686) + readQueue.countNodesOf(1541808361);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("ni.t(").append(')').toString());
		}
	}

	public boolean isFull(int i) {
		try {
			return getTotal(878517120) >= LIMIT_HIGH;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("ni.f(").append(')').toString());
		}
	}

	/**
	 * True once writeQueue and ackQueue together hold WINDOW_SIZE (20) or more nodes, the point at
	 * which the create methods refuse normal-priority nodes; hasCapacity returns the same value.
	 */
	public boolean isIdle() {
		return totalPending(908307277) >= WINDOW_SIZE;
	}

	public boolean hasCapacity(int i) {
		try {
			return totalPending(908307277) >= WINDOW_SIZE;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("ni.w(").append(')').toString());
		}
	}

	public int getWaitingCount() {
		return highQueue.countNodesOf(2142848844) + readQueue.countNodesOf(510858860);
	}

	/**
	 * Size of writeQueue plus ackQueue, the count the normal-priority window is checked against;
	 * getQueuedCount and countPending return the same sum.
	 */
	int totalPending(int i) {
		try {
			return writeQueue.countNodesOf(1065777131) + ackQueue.countNodesOf(1383180658);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("ni.q(").append(')').toString());
		}
	}

	int getQueuedCount() {
		return writeQueue.countNodesOf(-187118664) + ackQueue.countNodesOf(-1167282044);
	}

	int countPending() {
		return writeQueue.countNodesOf(915876430) + ackQueue.countNodesOf(-58365415);
	}

	BufferReader createEntry(int keyHigh, int keyLow, byte padding, boolean highPriority) {
		// keyLow is sign-extended before the add, so keyHigh 1 with keyLow 5 gives 4294967301, but
		// keyHigh 1 with keyLow -1 gives 4294967295, whose high word is 0.
		long l = (long) keyLow + ((long) keyHigh << 32);
		BufferReader node = new BufferReader();
		// The node stores the combined key multiplied by a fixed constant, not the key itself;
		// long overflow wraps silently.
		node.key2 = l * 1643172149552612673L;
		node.padding = padding;
		node.flushed = highPriority;
		// The capacity check runs before the insert, so a refused node throws a plain
		// RuntimeException and leaves both queues unchanged; flushed records which queue was
		// chosen.
		if (highPriority) {
			if (getTotal(626116509) >= LIMIT_HIGH)
				throw new RuntimeException();
			highQueue.insertLast(node, -179381103);
		} else {
			if (totalPending(908307277) >= WINDOW_SIZE)
				throw new RuntimeException();
			writeQueue.insertLast(node, -179381103);
		}
		return node;
	}

	/**
	 * Same steps and limits as createEntry.
	 */
	BufferReader createNode(int keyHigh, int keyLow, byte padding, boolean highPriority) {
		long l = (long) keyLow + ((long) keyHigh << 32);
		BufferReader node = new BufferReader();
		node.key2 = l * 1643172149552612673L;
		node.padding = padding;
		node.flushed = highPriority;
		if (highPriority) {
			if (getTotal(766435866) >= LIMIT_HIGH)
				throw new RuntimeException();
			highQueue.insertLast(node, -179381103);
		} else {
			if (totalPending(908307277) >= WINDOW_SIZE)
				throw new RuntimeException();
			writeQueue.insertLast(node, -179381103);
		}
		return node;
	}

	/**
	 * Starts with four empty lists, so every count method returns 0 until a create method appends
	 * a node.
	 */
	AbstractNetworkChannel() {
		try {
			highQueue = new LinkedNodeList();
			readQueue = new LinkedNodeList();
			writeQueue = new LinkedNodeList();
			ackQueue = new LinkedNodeList();
			// incoming is built with 6, while lastRequests and outgoing are built with SLOT_COUNT
			// (5).
			incoming = new ByteStream(6);
			flags = 0;
			mode = 0;
			state = 0;
			lastSeq = -935866929;
			epoch = 1109706857;
			lastRequests = new ByteStream(SLOT_COUNT);
			outgoing = new ByteStream(SLOT_COUNT);
			index = 0;
			currentRequest = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("ni.<init>(").append(')').toString());
		}
	}

	/**
	 * Same steps and limits as createEntry, except that a refused insert reaches the caller
	 * wrapped by ErrorWrap with the tag ni.p.
	 */
	BufferReader createRequest(int keyHigh, int keyLow, byte padding, boolean highPriority, byte b) {
		try {
			long l = (long) keyLow + ((long) keyHigh << 32);
			BufferReader node = new BufferReader();
			node.key2 = l * 1643172149552612673L;
			node.padding = padding;
			node.flushed = highPriority;
			if (highPriority) {
				if (getTotal(1129336857) >= LIMIT_HIGH)
					throw new RuntimeException();
				highQueue.insertLast(node, -179381103);
			} else {
				if (totalPending(908307277) >= WINDOW_SIZE)
					throw new RuntimeException();
				writeQueue.insertLast(node, -179381103);
			}
			return node;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("ni.p(").append(')').toString());
		}
	}

	public int pendingCount() {
		return highQueue.countNodesOf(-1277860620) + readQueue.countNodesOf(-85199845);
	}

	/**
	 * Calls draw, in list order, on each EntityTracker in TaskScheduler.tasks whose active flag is
	 * set. The cast is unchecked, so an element of another type fails with ClassCastException
	 * inside the loop.
	 */
	public static void runListeners(SceneHost host, RenderContext context, int i) {
		try {
			for (EntityTracker tracker : (List<EntityTracker>) TaskScheduler.tasks) {
				if (tracker.active) {
					tracker.draw(host, context);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("ni.f(").append(')').toString());
		}
	}

	/**
	 * High-priority nodes from the create methods, counted together with readQueue against
	 * LIMIT_HIGH.
	 */
	LinkedNodeList highQueue;

	/**
	 * Counted with highQueue in getTotal; no method of this class appends to it.
	 */
	LinkedNodeList readQueue;

	/**
	 * Normal-priority nodes, counted together with ackQueue against WINDOW_SIZE.
	 */
	LinkedNodeList writeQueue;

	/**
	 * Takes an int from the script int stack. Only when it differs from the networkSender option's
	 * current value does it store the value, call TargetCalculator.sendPacket and clear
	 * client.clientInfoSent; an equal value changes nothing.
	 */
	static final void syncClientState(ScriptState state, int i) {
		try {
			int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			if (ClientSettings.networkSender.option.getValue(-1563607796) != value) {
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.option, value, (byte) 0);
				TargetCalculator.sendPacket(1910230878);
				client.clientInfoSent = false;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("ni.anu(").append(')').toString());
		}
	}

	/**
	 * Counted with writeQueue toward WINDOW_SIZE; no method of this class appends to it.
	 */
	LinkedNodeList ackQueue;

	int counter;

	long lastTime;

	/**
	 * state, mode, lastSeq and epoch are volatile, so a write by one thread is visible to reads on
	 * other threads without locking.
	 */
	public volatile int state;

	/**
	 * Maps each char to one byte, so the output length always equals the input length. Chars 1 to
	 * 127 and 160 to 255 are copied as their own value, and a fixed set of other chars each map to
	 * one listed negative byte. All others, char 0 included, become 63; for example 'A' (65) gives
	 * 65 and char 256 gives 63.
	 */
	public static byte[] encodeLatin1(CharSequence sequence, int i) {
		try {
			int length = sequence.length();
			byte[] bytes = new byte[length];

			for (int index = 0; index < length; ++index) {
				char c = sequence.charAt(index);
				if (c > 0 && c < 128 || c >= 160 && c <= 255) {
					bytes[index] = (byte) c;
				} else if (c == 8364) {
					bytes[index] = -128;
				} else if (c == 8218) {
					bytes[index] = -126;
				} else if (c == 402) {
					bytes[index] = -125;
				} else if (c == 8222) {
					bytes[index] = -124;
				} else if (8230 == c) {
					bytes[index] = -123;
				} else if (c == 8224) {
					bytes[index] = -122;
				} else if (c == 8225) {
					bytes[index] = -121;
				} else if (c == 710) {
					bytes[index] = -120;
				} else if (c == 8240) {
					bytes[index] = -119;
				} else if (352 == c) {
					bytes[index] = -118;
				} else if (c == 8249) {
					bytes[index] = -117;
				} else if (c == 338) {
					bytes[index] = -116;
				} else if (c == 381) {
					bytes[index] = -114;
				} else if (8216 == c) {
					bytes[index] = -111;
				} else if (c == 8217) {
					bytes[index] = -110;
				} else if (c == 8220) {
					bytes[index] = -109;
				} else if (c == 8221) {
					bytes[index] = -108;
				} else if (8226 == c) {
					bytes[index] = -107;
				} else if (8211 == c) {
					bytes[index] = -106;
				} else if (8212 == c) {
					bytes[index] = -105;
				} else if (732 == c) {
					bytes[index] = -104;
				} else if (8482 == c) {
					bytes[index] = -103;
				} else if (c == 353) {
					bytes[index] = -102;
				} else if (c == 8250) {
					bytes[index] = -101;
				} else if (339 == c) {
					bytes[index] = -100;
				} else if (c == 382) {
					bytes[index] = -98;
				} else if (c == 376) {
					bytes[index] = -97;
				} else {
					bytes[index] = 63;
				}
			}

			return bytes;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("ni.t(").append(')').toString());
		}
	}

	/**
	 * Runs the script definition named by the Integer in values[0] with arguments built from the
	 * event; when ClientMode.loadModel returns null, nothing runs.
	 */
	static void buildScriptPacket(ScriptOpcodes event, int i, byte b) {
		try {
			Object[] values = event.values;
			ObjectDefinition4 definition = ClientMode.loadModel(((Integer) values[0]).intValue(), 1966711923);
			if (definition != null) {
				ScriptState state = Mode3.acquireFrame(1535747467);
				// The local arrays are sized from fields of the definition, and the loop fills
				// them in order by type. An argument list holding more of one type than its array
				// can fit throws ArrayIndexOutOfBoundsException, which is rethrown wrapped.
				state.intLocals = new int[535427727 * definition.baseHeight];
				int intCount = 0;
				state.objectPool = new String[1910051217 * definition.baseWidth];
				int stringCount = 0;
				state.longLocals = new long[1663183121 * definition.depth];
				int longCount = 0;

				for (int j = 1; j < values.length; ++j) {
					int value;
					// An Integer equal to one of nine fixed sentinel values (-2147483647 to
					// -2147483639) is swapped for an event field, and the target and source ones
					// yield -1 when that object is null. Other ints pass through unchanged.
					if (values[j] instanceof Integer) {
						value = ((Integer) values[j]).intValue();
						if (-2147483647 == value) {
							value = 1383279415 * event.offset;
						}

						if (value == -2147483646) {
							value = event.index * -39680019;
						}

						if (value == -2147483645) {
							value = null != event.target ? event.target.uid * -1524064409 : -1;
						}

						if (-2147483644 == value) {
							value = 153419113 * event.mode;
						}

						if (value == -2147483643) {
							value = event.target != null ? event.target.childIndex * 2021860335 : -1;
						}

						if (value == -2147483642) {
							value = null != event.source ? event.source.uid * -1524064409 : -1;
						}

						if (-2147483641 == value) {
							value = null != event.source ? 2021860335 * event.source.childIndex : -1;
						}

						if (-2147483640 == value) {
							value = 283910383 * event.count;
						}

						if (value == -2147483639) {
							value = event.capacity * -1546037395;
						}

						state.intLocals[intCount++] = value;
					} else if (values[j] instanceof String) {
						String string = (String) values[j];
						// The string event_opbase is replaced by the event's label; any other
						// string is copied as it is.
						if (string.equals("event_opbase")) {
							string = event.label;
						}

						state.objectPool[stringCount++] = string;
					} else if (values[j] instanceof Long) {
						long longValue = ((Long) values[j]).longValue();
						state.longLocals[longCount++] = longValue;
					}
				}

				state.cycleCount = -1138901695 * event.priority;
				ScriptUtil.execute(definition, i, state, (byte) -82);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("ni.g(").append(')').toString());
		}
	}

	/**
	 * Writes 1 to the script int stack when PropertyRecord.registry is set, and then also makes
	 * the registry the frame's writer and maps BaseFilter.DEFAULT to its wrapped form. With no
	 * registry it writes 0 and changes nothing else.
	 */
	static final void pushSyncFlag(ScriptState state, int i) {
		try {
			if (null != PropertyRecord.registry) {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1;
				state.writer = PropertyRecord.registry;
				state.namedMap.put(BaseFilter.DEFAULT, StreamBuffer.wrapInterface(state.writer, (byte) -104));
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("ni.yy(").append(')').toString());
		}
	}

	public volatile int mode;

	public volatile int lastSeq;

	/**
	 * Cap on writeQueue plus ackQueue for normal-priority nodes.
	 */
	static final int WINDOW_SIZE = 20;

	public volatile int epoch;

	ByteStream outgoing;

	static final int BURST_LIMIT = 5;

	ByteStream lastRequests;

	static final int BUFFER_SIZE = 512;

	BufferReader currentRequest;

	/**
	 * Cap on highQueue plus readQueue for high-priority nodes.
	 */
	static final int LIMIT_HIGH = 100;

	int index;

	static final int SLOT_COUNT = 5;

	ByteStream incoming;

	byte flags;

	static final int RETRY_COUNT = 3;
}
