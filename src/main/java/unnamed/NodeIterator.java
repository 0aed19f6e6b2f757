/*
 * Walks a HeapQueue's heap array from index 0 up to the owner's size and returns each entry's
 * value. It fails fast with ConcurrentModificationException once the owner's modCount no longer
 * matches the count captured at construction. hasMoreElements and nextElement repeat the Iterator
 * logic, and remove, clear, add, set and put all throw UnsupportedOperationException. The class
 * also holds unrelated static helpers: script handlers that work on ScriptState stacks, session
 * key generation written into a connection buffer, an actor animation update and a client state
 * check.
 */
package unnamed;

import java.io.File;
import java.security.SecureRandom;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeIterator implements Iterator {

	/**
	 * Yields entries in heap array order. The modCount check runs before the bounds check, so a
	 * queue changed since construction throws even when iteration is already finished.
	 */
	@Override
	public Object next() {
		try {
			if ((-1293395609 * this.owner.modCount) != (1030976765 * this.modCount))
				throw new ConcurrentModificationException();
			if ((599173969 * this.index) < (558399425 * this.owner.size)) {
				Object i = this.owner.heap[this.index * 599173969].value;
				this.index += 1862106545;
				return i;
			}
			throw new NoSuchElementException();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ke.next(" + ')'));
		}
	}

	@Override
	public boolean hasNext() {
		try {
			// This does not compare modCount, so it can return true for a queue whose next() will
			// then throw ConcurrentModificationException.
			return (599173969 * this.index) < ((558399425 * this.owner.size));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, 
					("ke.hasNext(" + ')'));
		}
	}

	@Override
	public void remove() {
		try {
			// Like any runtime failure in this method, the exception goes through
			// ErrorWrap.wrapException before it leaves.
			throw new UnsupportedOperationException();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ke.remove(" + ')'));
		}
	}

	public void clear() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The owner's modCount is captured here; any later change to the owner makes next and
	 * nextElement throw.
	 */
	NodeIterator(HeapQueue owner) {
		try {
			this.index = 0;
			this.modCount = 1227073331 * owner.modCount;
			this.owner = owner;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ke.<init>(" + ')'));
		}
	}

	public boolean hasMoreElements() {
		return ((599173969 * this.index) < (558399425 * owner.size));
	}

	/**
	 * Same checks as next(), but exceptions leave unwrapped because there is no ErrorWrap handler
	 * here.
	 */
	public Object nextElement() {
		if ((-1293395609 * this.owner.modCount) != (1030976765 * modCount))
			throw new ConcurrentModificationException();
		if (599173969 * this.index < (558399425 * this.owner.size)) {
			Object i = this.owner.heap[this.index * 599173969].value;
			this.index += 1862106545;
			return i;
		}
		throw new NoSuchElementException();
	}

	public void add() {
		throw new UnsupportedOperationException();
	}

	public void set() {
		throw new UnsupportedOperationException();
	}

	public void put() {
		throw new UnsupportedOperationException();
	}

	int index;
	int modCount;
	HeapQueue owner;
	static int cursorSeed;

	/**
	 * Pops one int and sets visibilityFlag only when it equals 1. The table and i parameters are
	 * not read. ClientUtil.markFlagged then runs on the slot.
	 */
	static final void setVisibilityFlag(SlotTable slot, EntryTable table, ScriptState state, int i) {
		try {
			slot.visibilityFlag = ((state.intStack[(state.stackPointer -= (-795909107)) * 291343045] == 1));
			ClientUtil.markFlagged(slot, (byte) 15);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ke.cu(" + ')'));
		}
	}

	/**
	 * Pushes an int and a string. The int is 1 when a ready handler was consumed, otherwise 0. The
	 * string is the file path, and it stays empty when there is no handler, the handler is not
	 * ready, or it has no file. A ready handler is cleared after one use, so the next call yields
	 * 0 and an empty string until another handler is set.
	 */
	static final void pushFilePath(ScriptState state, byte b) {
		try {
			String string = "";
			boolean bool = false;
			if(((state.handlerState != null) && (state.handlerState.isReady((short)9427)))){
				File file = state.handlerState.getFile(1902849653);
				if (null != file) {
					string = file.getPath();
					if (string == null) {
						string = "";
					}
				}
				bool = true;
				state.handlerState = null;
			}
			state.intStack[((state.stackPointer -= (795909107)) * 291343045) - 1] = bool ? 1 : 0;
			state.objectStack[((state.mark += 306091383) * -644688825) - 1] = string;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ke.ait(" + ')'));
		}
	}

	/**
	 * Builds a block in a 518-byte stream: byte 10, four random key ints, ten random padding ints
	 * and a random short. It then applies rsaTransform with ClientConfig's exponent and modulus
	 * and appends the bytes up to position to connection.buffer. The four keys are returned in
	 * plain form for the caller's own use.
	 */
	static int[] generateKeys(RecyclableBuffer connection, int i) {
		try {
			ByteStream stream = new ByteStream(518);
			int[] keys = new int[4];
			SecureRandom random = new SecureRandom();
			for (int index = 0; index < 4; index++) {
				// nextDouble is in [0, 1), so after the cast each key lies between 0 and 99999998.
				keys[index] = (int) (random.nextDouble() * 9.9999999E7);
			}
			stream.writeByte(10, -1759099332);
			stream.writeIntBE4(keys[0], (byte) -20);
			stream.writeIntBE4(keys[1], (byte) 9);
			stream.writeIntBE4(keys[2], (byte) 101);
			stream.writeIntBE4(keys[3], (byte) 47);
			// random padding after the session keys
			for (int index = 0; index < 10; index++) {
				stream.writeIntBE4((int) (Math.random() * 9.9999999E7), (byte) 82);
			}
			stream.writeShort((int) (Math.random() * 9.9999999E7), 539900379);
			stream.rsaTransform(ClientConfig.defaultExponent, ClientConfig.rsaModulus, (byte) 96);
			connection.buffer.writeByteArray(stream.data, 0, stream.position * 1507541229, (byte) 86);
			return keys;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ke.s(" + ')'));
		}
	}

	/**
	 * Does nothing when the actor has no deltaSlots. It restarts the run animation only when the
	 * chosen slot differs, and keeps the current delay.
	 */
	static void updateSelectedItem(Actor actor, int i, int j) {
		try {
			if (actor.deltaSlots != null) {
				// The InputType with id i is found among the registered input types, and its index
				// picks which entry of deltaSlots is compared with the current sequence.
				InputType inputType = (InputType) IdKey.findById(RenderState2.getInputTypes((-1421766354)), i, 498841184);
				int slot = actor.deltaSlots[inputType.getIndex((1646167016))];
				if (slot != actor.animator.getSequenceId((byte) 52)) {
					actor.animator.playAfter(slot, actor.animator.getDelay((-505007627)), (byte) 0);
					// emoteTimer is reset from comboCount only when a different sequence was
					// started.
					actor.emoteTimer = (-386167435 * actor.comboCount);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ke.hp(" + ')'));
		}
	}

	/**
	 * Acts only when the read-back gameState is 17. It moves the client to state 8 only when
	 * isNotFourFlag and isCacheReady both return false.
	 */
	public static void checkClientState(byte b) {
		try {
			if (17 == 234226375 * client.gameState) {
				if (!InputGuard.isNotFourFlag((byte) 51) && !ValueType.isCacheReady(888527070)) {
					ClientCommands.setClientState(8, -1671456901);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ke.j(" + ')'));
		}
	}

	/**
	 * Pops a widget id whose upper 16 bits pick the modelCaches entry passed with the widget; for
	 * example id 0x00050003 uses modelCaches[5].
	 */
	static final void executeOpcode(ScriptState state, byte b) {
		try {
			int id = state.intStack[(state.stackPointer -= (-795909107)) * 291343045];
			ConfigSetB.executeForWidget(SceneObjectList.getWidgetById(id, (short) 13889), SlotTable.modelCaches[id >> 16],
					state, (byte) 11);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ke.mc(" + ')'));
		}
	}
}
