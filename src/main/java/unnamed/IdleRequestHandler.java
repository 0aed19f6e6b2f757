/*
 * Reports the current script executor to the server as a RegionSyncTask. On flush or reset it
 * reads an id, two values x and y, and a one-bit key from the executor, clamps them, and packs
 * them into an int and a short in a CURRENT_EVENT packet; if no executor is current, nothing is
 * sent. The readiness checks hold while an executor is current or once the recorded send time is
 * stale, and every buffer factory builds a CURRENT_IDLE packet. Two static script operations push
 * values onto a ScriptState object stack.
 */
package unnamed;

public class IdleRequestHandler extends RegionSyncTask
{
	static long lastResetTime;
	static int counter;

	@Override
	int getTickCount() {
		return 0;
	}

	@Override
	void finishFlush(final int guard) {
		try {
			final ScriptExecutor node = this.getCurrent(458677314);
			if (node != null) {
				// The id occupies the low 15 bits of the final short, with the key in bit 15 above
				// it.
				final int id = clampedDelay(node, 32767, 1839045029);

				int x = node.readByteIndexed((byte)42);
				// x and y are each clamped to 0..65535 so that each fits its 16-bit half of the
				// packed int.
				if (x < 0) {
					x = 0;
				}
				else if (x > 65535) {
					x = 65535;
				}

				int y = node.readIntAt(-1787114543);
				if (y < 0) {
					y = 0;
				}
				else if (y > 65535) {
					y = 65535;
				}

				int key = 0;
				// Only a readPair result of exactly 2 sets the key bit; any other value leaves it
				// 0.
				if (node.readPair(264411058) == 2) {
					key = 1;
				}

				final RecyclableBuffer packet = RecyclableBuffer.create(
					PacketType.CURRENT_EVENT, client.connection.cipher, (byte)63);

				// x goes in the high 16 bits of the value passed and y in the low 16: x = 3 and y
				// = 5 give 0x00030005, or 196613.
				packet.buffer.writeIntMixA(
					y | x << 16, -1093443848);
				// With id = 100 and key = 1, the short is 100 | 32768 = 32868.
				packet.buffer.writeShortOffset(id | key << 15, -584780373);

				client.connection.send(packet, (byte)-75);
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahn.o(" + ')');
		}
	}

	@Override
	RecyclableBuffer allocateBuffer(byte guard) {
		try {
			return RecyclableBuffer.create(PacketType.CURRENT_IDLE, client.connection.cipher,
			                                     (byte)57);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahn.m(" + ')');
		}
	}

	ScriptExecutor getCurrent(int guard) {
		try {
			return (ScriptExecutor) client.scriptSource.currentExecutor(274167436);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahn.r(" + ')');
		}
	}

	ScriptExecutor peekFirst() {
		return (ScriptExecutor) client.scriptSource.currentExecutor(1079010028);
	}

	@Override
	boolean canFlush(byte guard) {
		try {
			// True while an executor is current, or when the stored send time, multiplied by the
			// class constant, is more than 2000 below the clock value. isPaused, isReady and
			// hasPendingUpdate repeat this test.
			return this.getCurrent(-862912121) != null || this.lastSentTime * -6334485668556235579L < Clock.getTimeWithOffset(-248408294) - 2000L;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahn.z(" + ')');
		}
	}

	@Override
	int getThreshold(int guard) {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahn.t(" + ')');
		}
	}

	@Override
	void reset() {
		final ScriptExecutor node = this.getCurrent(-1089168769);
		// Same packing as finishFlush; the value named keyCode fills the low 16 bits, as y does
		// there.
		if (node != null) {
			final int id = clampedDelay(node, 32767, -1348820432);

			int x = node.readByteIndexed((byte)3);
			if (x < 0) {
				x = 0;
			}
			else if (x > 65535) {
				x = 65535;
			}

			int keyCode = node.readIntAt(-1787114543);
			if (keyCode < 0) {
				keyCode = 0;
			}
			else if (keyCode > 65535) {
				keyCode = 65535;
			}

			int key = 0;
			if (node.readPair(1566284936) == 2) {
				key = 1;
			}

			final RecyclableBuffer packet =
				RecyclableBuffer.create(
					PacketType.CURRENT_EVENT, client.connection.cipher, (byte)117);

			packet.buffer.writeIntMixA(keyCode | x << 16, -4952891);
			packet.buffer.writeShortOffset(id | key << 15, -557250974);

			client.connection.send(packet, (byte)-119);
		}
	}

	@Override
	void writeDelta(ByteStream stream, ScriptExecutor entry) {
	}

	IdleRequestHandler() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahn.<init>(" + ')');
		}
	}

	@Override
	boolean isPaused() {
		return this.getCurrent(-814779645) != null || this.lastSentTime * -6334485668556235579L < Clock.getTimeWithOffset(113759851) - 2000L;
	}

	@Override
	RecyclableBuffer obtainBuffer() {
		return RecyclableBuffer.create(PacketType.CURRENT_IDLE, client.connection.cipher, (byte)89);
	}

	@Override
	RecyclableBuffer currentBuffer() {
		return RecyclableBuffer.create(PacketType.CURRENT_IDLE, client.connection.cipher, (byte)46);
	}

	@Override
	boolean isReady() {
		return this.getCurrent(-1162705986) != null ||
		       this.lastSentTime * -6334485668556235579L <
		       Clock.getTimeWithOffset(1885692105) - 2000L;
	}

	@Override
	boolean hasPendingUpdate() {
		return this.getCurrent(-512922394) != null ||
		       this.lastSentTime * -6334485668556235579L <
		       Clock.getTimeWithOffset(-1745643373) - 2000L;
	}

	ScriptExecutor peekSecond() {
		return (ScriptExecutor) client.scriptSource.currentExecutor(1267169588);
	}

	@Override
	void writeEntry(ByteStream stream, ScriptExecutor entry, int guard) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahn.g(" + ')');
		}
	}

	ScriptExecutor peekThird() {
		return (ScriptExecutor) client.scriptSource.currentExecutor(-2127676485);
	}

	ScriptExecutor peekFourth() {
		return (ScriptExecutor) client.scriptSource.currentExecutor(1121350527);
	}

	final static void pushArrayElement(ScriptState state,
	                                                     int guard) {
		try {
			// Advances the object stack mark and stores into the slot just below it, the push
			// idiom the other script operations here share. The value comes from
			// assetLoader.objectValues at the scaled hashSeed.
			state.objectStack[(state.mark += 306091383) *
			                 -644688825 - 1] =
				state.assetLoader.objectValues[
					state.hashSeed *
					1667739957];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
			                              "ahn.l(" + ')');
		}
	}

	final static void pushPlayerName(ScriptState state,
	                                                   byte guard) {
		try {
			String name;
			// Falls back to an empty name when there is no local player or it has no appearance
			// yet, so a value is always pushed.
			if (null != BaseRenderer.localPlayer &&
			    null != BaseRenderer.localPlayer.appearance) {
				name = BaseRenderer.localPlayer.getDisplayName(false,
				                                      -1917631551);
			} else {
				name = "";
			}

			state.objectStack[(state.mark += 306091383) *
			                 -644688825 - 1] = name;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
			                              "ahn.aem(" +
			                              ')');
		}
	}
}
