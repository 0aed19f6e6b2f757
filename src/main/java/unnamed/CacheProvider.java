/*
 * Declares an abstract provider that hands out and releases object handles, reads and writes byte
 * blocks, and exposes several ObjectCache instances; ObjectCache calls its loadEntry when it
 * builds an entry. Static helpers run as script operations. Each one adjusts a ScriptState stack
 * pointer or mark, reads operands from the int or object stack, and then writes a result back or
 * forwards the values to client code. Two utilities read a file into a byte array and replace a
 * substring, and a byte-stream loop releases ids listed in a packet buffer.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class CacheProvider {

	public abstract SoundPlayer openHandle(UpdateMode spec);

	public abstract void setMode(byte mode);

	public abstract Object allocate(int referenceId, int width, TileSize size, ModeRegistry modes, int depth,
			float scale, int flags);

	public abstract void setSlot(Object handle, int id);

	public abstract void writeBlock(Object source, byte[] data, int dstOffset, int length, int srcOffset);

	public abstract void release(Object handle);

	public abstract SoundPlayer openSized(UpdateMode spec, int size);

	public abstract void readBlock(Object source, byte[] data, int offset, int length);

	public abstract ObjectCache getCache(int id);

	public abstract void setFlag(short id);

	public abstract void flush();

	public abstract ObjectCache getPrimaryCache();

	public abstract int sizeOf(Object data);

	public abstract int lengthOf(Object data);

	public abstract Object acquire(int referenceId, int width, TileSize size, ModeRegistry modes, int depth, float scale);

	abstract Object loadEntry(FloatTween entry, short flags);

	public abstract Object acquireCopy(int referenceId, int dataSize, TileSize size, ModeRegistry modes, int depth,
			float scale);

	public abstract Object acquireShared(int referenceId, int width, TileSize size, ModeRegistry modes, int depth,
			float scale);

	/**
	 * Package-private, so concrete providers must be declared in this package.
	 */
	CacheProvider() {
	}

	public abstract void discard(Object handle);

	public abstract int getIndex(Object data, short id);

	public abstract int countOf(Object data);

	public abstract SoundPlayer lookup(UpdateMode spec);

	public abstract void clearAll();

	abstract Object unloadEntry(FloatTween entry);

	public abstract ObjectCache getMainCache();

	public abstract ObjectCache getBackCache();

	public abstract ObjectCache getTempCache();

	public abstract Object acquireBuffered(int referenceId, int width, TileSize size, ModeRegistry modes, int depth,
			float scale);

	public abstract void close();

	public static void dispatchPacket(ScriptExecutor executor, int varArg) {
			// When the game-state check fails, an int is written to the executor and nothing is
			// dispatched; otherwise LayerWriter.instance handles the executor.
			if (!RequirementCondition.isSpecialKind(234226375 * client.gameState, 776817390)) {
				executor.writeInt(-983000296);
				return;
			}
			LayerWriter.instance.dispatch(executor, (byte) 13);
	}

	static final void applyStringOperand(SlotTable widget, EntryTable entry, ScriptState state, int operand) {
			// Adjusts the object-stack mark and takes the string at the resulting slot as the text
			// operand.
			String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
			// A non-null result from the int-array parse drops the final character, so "abc"
			// becomes "ab" before the args are built.
			if (PlacementMode.readIntArrayOperand(text, state, (byte) 16) != null) {
				text = text.substring(0, text.length() - 1);
			}
			widget.args = ItemDef.buildArgs(text, state, (byte) 42);
			widget.decodedFlag = true;
	}

	static final void pushClientSlot(ScriptState state, byte slotIndex) {
			// The first int read selects the client slot; the write below puts that slot's scaled
			// value back on the int stack.
			int slot = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -875247489 * client.slots[slot].value;
	}

	static final void popBooleanFlag(SlotTable widget, EntryTable entry, ScriptState state, int operand) {
			// Only an exact 1 gives true; 0, 2 or -1 all give false.
			widget.flag = state.intStack[(state.stackPointer -= -795909107) * 291343045] == 1;
			ClientUtil.markFlagged(widget, (byte) -74);
	}

	static void readFileInto(File file, byte[] data, int length, int offset) throws IOException {
			DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			try {
				// Fills data from index 0 for up to length bytes; a length larger than data.length
				// makes readFully throw IndexOutOfBoundsException.
				in.readFully(data, 0, length);
			} catch (EOFException ex) {
				// a shorter file leaves the rest of the buffer untouched
			}
			in.close();
	}

	static void processPackets(byte[] buffer, byte flags) {
			ByteStream buf = new ByteStream(buffer);
			// opcode 0 ends the stream, opcode 1 carries an id to release
			while (true) {
				// Opcodes other than 0 and 1 carry no payload here, so the loop goes straight on
				// to the next byte.
				int opcode = buf.readUnsignedByte(-438436456);
				if (0 == opcode) {
					return;
				}

				if (opcode == 1) {
					int id = buf.readShortUnsignedF((short) 1965);
					ArchiveLoader4.cacheHandle.release(id, (byte) 27);
				}
			}
	}

	static final void sendPlayerMessage(ScriptState state, int operand) {
			// One adjustment of the stack pointer covers all three operands, which are then read
			// at offsets 0, 1 and 2 from it.
			state.stackPointer -= 1907239975;
			// The first two operands are joined as high and low halves, so 5 and 3 give 5 << 16 |
			// 3 = 327683; the code 9 and an empty string go with them.
			ConfigLoader.handleWidgetClick(9, state.intStack[state.stackPointer * 291343045] << 16 | state.intStack[state.stackPointer * 291343045 + 1], state.intStack[2 + state.stackPointer * 291343045], "", -852977796);
	}

	public static void dispatchTo(EvalContext ctx, int varArg) {
			PooledNode2.cachedLookup(1, -1590847289 * ctx.slot).enqueue(-917422657);
	}

	static final String replaceAll(String text, String target, String replacement, int flags) {
			// Each search resumes after the inserted replacement, so a replacement that contains
			// the target is not matched again: replaceAll("a", "a", "aa") returns "aa" after one
			// pass.
			for (int indexOf = text.indexOf(target); indexOf != -1; indexOf = text.indexOf(target, indexOf + replacement.length())) {
				text = text.substring(0, indexOf) + replacement + text.substring(indexOf + target.length());
			}
			return text;
	}

	// The value table the script op LoadTracker.pushTableEntry reads; chosen size 65536, all the
	// low 16 bits of the index can address. Nothing in the tree writes it.
	static final int[] values = new int[65536];
}
