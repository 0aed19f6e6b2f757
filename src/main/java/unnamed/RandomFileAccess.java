/*
 * Wraps a RandomAccessFile with a length limit and a position counter. The constructor deletes a
 * file already over the limit, opens it, rewrites its first byte in writable modes and returns to
 * offset 0. Every seek sets position, reads and writes advance it by the bytes moved, and write
 * throws EOFException instead of passing the limit. Closing nulls the file, so repeat closes do
 * nothing. Static helpers clear player slots, send a script message, refresh dirty world objects
 * and set a cache value.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class RandomFileAccess {

	/**
	 * Fixed in the constructor; a limit of -1 there becomes Long.MAX_VALUE.
	 */
	final long maxLength;
	RandomAccessFile file;
	long position;

	final void seek(long pos) throws IOException {
		try {
			// The file moves first, so a failed seek leaves position unchanged.
			this.file.seek(pos);
			this.position = pos * -4634682980500224671L;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "xw.p(" + ')');
		}
	}

	final void seekUnchecked(long pos) throws IOException {
		this.file.seek(pos);
		this.position = pos * -4634682980500224671L;
	}

	public final void write(byte[] arr, int off, int length, byte dummy) throws IOException {
		try {
			// When the end of this write, worked out from position and length, would exceed the
			// limit, one byte is written at the limit and EOFException is thrown; arr is not
			// written and position does not move.
			if (688588925854752417L * this.position + (long)length > -9193582221168170029L * this.maxLength) {
				this.file.seek(-9193582221168170029L * this.maxLength);
				this.file.write(1);
				throw new EOFException();
			} else {
				this.file.write(arr, off, length);
				this.position += -4634682980500224671L * (long)length;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "xw.w(" + ')');
		}
	}

	public final void close(int dummy) throws IOException {
		try {
			if(this.file != null) {
				this.file.close();
				// Nulling the field makes later close, flush and the close helpers skip the file.
				this.file = null;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "xw.f(" + ')');
		}
	}

	// Pushes what was written through to the device; a closed file has nothing to flush.
	public final void flush(int dummy) throws IOException {
		if (this.file != null) {
			this.file.getFD().sync();
		}
	}

	public final long fileLength(short dummy) throws IOException {
		try {
			// After close the file is null, so this throws NullPointerException, rethrown wrapped.
			return this.file.length();
		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "xw.q(" + ')');
		}
	}

	public final int read(byte[] arr, int off, int len, int dummy) throws IOException {
		try {
			int read = this.file.read(arr, off, len);
			// read returns -1 at end of file and may return fewer than len; only a positive count
			// advances position.
			if(read > 0) {
				this.position += -4634682980500224671L * (long)read;
			}
			return read;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "xw.t(" + ')');
		}
	}

	final void seekRaw(long pos) throws IOException {
		this.file.seek(pos);
		this.position = pos * -4634682980500224671L;
	}

	/**
	 * Prints an empty line before closing an open file; closeAlt, closeNow and finalize do the
	 * same.
	 */
	void closeLater() throws Throwable {
		if(this.file != null) {
			System.out.println("");
			this.close(1360682066);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if(this.file != null) {
				System.out.println("");
				this.close(-610733770);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "xw.finalize(" + ')');
		}
	}

	void closeAlt() throws Throwable {
		if(this.file != null) {
			System.out.println("");
			this.close(-1446153094);
		}
	}

	public RandomFileAccess(File file, String mode, long limit) throws IOException {
		try {
			if(limit == -1L) {
				limit = Long.MAX_VALUE;
			}

			// An oversized file is deleted so the open below starts it empty; in mode "r" that
			// open then throws FileNotFoundException.
			if(file.length() > limit) {
				file.delete();
			}

			this.file = new RandomAccessFile(file, mode);
			this.maxLength = limit * 4801170857066882139L;
			this.position = 0L;
			// Writing the first byte back in place leaves the content as it was; it is skipped for
			// an empty file and for read-only mode.
			int read = this.file.read();
			if(read != -1 && !mode.equals("r")) {
				this.file.seek(0L);
				this.file.write(read);
			}

			// The read and write moved the pointer, so it returns to 0 to match position.
			this.file.seek(0L);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "xw.<init>(" + ')');
		}
	}

	void closeNow() throws Throwable {
		if(this.file != null) {
			System.out.println("");
			this.close(1631979675);
		}
	}

	public final long length() throws IOException {
		return this.file.length();
	}

	public final long size() throws IOException {
		return this.file.length();
	}

	public final long fileSize() throws IOException {
		return this.file.length();
	}

	public final int readAt(byte[] arr, int off, int len) throws IOException {
		int read = this.file.read(arr, off, len);
		if(read > 0) {
			this.position += -4634682980500224671L * (long)read;
		}

		return read;
	}

	static void resetPlayerSlots(int dummy) {
		try {
			PlayerSync.localCount = 0;
			// Each of the 2048 slots loses its pending data and gets ModeTable.PLAIN.value as its
			// plane.
			for (int slot = 0; slot < 2048; slot++) {
				PlayerSync.pendingSpotAnims[slot] = null;
				PlayerSync.pendingAnimations[slot] = null;
				PlayerSync.planes[slot] = ModeTable.PLAIN.value;
				PlayerSync.pendingInfos[slot] = null;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "xw.m(" + ')');
		}
	}

	static final void runSendMessageOp(ScriptState frame, int dummy) {
		try {
			// Lowering mark and stackPointer pops the arguments: sender, message and extra come
			// from three consecutive object slots, type and a flag (true only for 1) from two int
			// slots.
			frame.mark -= 918274149;
			frame.stackPointer -= -1591818214;
			String sender = (String) frame.objectStack[-644688825 * frame.mark];
			String message = (String) frame.objectStack[-644688825 * frame.mark + 1];
			int type = frame.intStack[frame.stackPointer * 291343045];
			boolean flag = 1 == frame.intStack[1 + 291343045 * frame.stackPointer];
			String extra = (String) frame.objectStack[-644688825 * frame.mark + 2];
			FadeCalculator.sendMessage(sender, message, type, flag, extra, 353470523);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "xw.alt(" + ')');
		}
	}

	public static void flushWorldObjects(byte dummy) {
		try {
			WorldObject object;
			// Both lists are walked in turn, and only objects marked dirty get updateState.
			for (object = (WorldObject) WorldObject.locList.first(-651645004); object != null; object = (WorldObject) WorldObject.locList
					.next(-1023661134)) {
				if (object.dirty) {
					object.updateState(672517801);
				}
			}
			for (object = (WorldObject) WorldObject.sceneObjList.first(-941812886); null != object; object = (WorldObject) WorldObject.sceneObjList
					.next(-529369330)) {
				if (object.dirty) {
					object.updateState(672517801);
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "xw.w(" + ')');
		}
	}

	static void setCacheValue(int id, int value, int dummy) {
		try {
			CacheNode node = PooledNode2.cachedLookup(5, id);
			// flushNode runs on the node before its new value is stored.
			node.flushNode((byte) 1);
			node.value = -1311271909 * value;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "xw.ar(" + ')');
		}
	}

	public final long length(short dummy) throws IOException {
		// Unlike the other length methods this one goes through fileLength, so RuntimeExceptions
		// come back wrapped.
		return fileLength(dummy);
	}
}
