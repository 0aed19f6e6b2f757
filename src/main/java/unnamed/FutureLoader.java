/*
 * Adapts a Future, whose result is cast to ArchiveLoader2, to the buffer interface. The integer
 * getters report progress as 0 when there is no future or it is not done, and 100 once it is done.
 * The array getters return the result's data once the future is done, and null before that. The
 * setter-style methods all just overwrite the stored future, so the last one called wins. The
 * array getters call isDone without a null check, so a future must be stored before they are used.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class FutureLoader extends AbstractBuffer {

	final int hash;

	Future future;

	// Progress is all or nothing: 100 once the future has completed.
	@Override
	int getCapacity() {
		return (null == future) ? 0 : (future.isDone() ? 100 : 0);
	}

	FutureLoader(final int value) {
		super();
		// The constructor argument is stored multiplied by a constant, with ordinary int
		// wraparound.
		hash = 1339370645 * value;
	}

	void setFuture(final Future future) {
		this.future = future;
	}

	@Override
	int getLength() {
		return (null == future) ? 0 : (future.isDone() ? 100 : 0);
	}

	@Override
	int getByteAt(final byte n) {
		try {
			return (null == future) ? 0 : (future.isDone() ? 100 : 0);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aoh.w(" + ')');
		}
	}

	@Override
	int getPosition() {
		return (null == future) ? 0 : (future.isDone() ? 100 : 0);
	}

	@Override
	byte[] getData() {
		// Each array getter passes its own fixed byte to the result's getData.
		return future.isDone() ? safeGetBytes((byte) -41) : null;
	}

	@Override
	byte[] getRemaining() {
		return future.isDone() ? safeGetBytes((byte) -38) : null;
	}

	@Override
	byte[] getBuffer() {
		return future.isDone() ? safeGetBytes((byte) -23) : null;
	}

	@Override
	byte[] getBytesAt(final int n) {
		try {
			return future.isDone() ? safeGetBytes((byte) -73) : null;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aoh.p(" + ')');
		}
	}

	void storeFuture(final Future future) {
		this.future = future;
	}

	void resetFuture(final Future future) {
		this.future = future;
	}

	void assignFuture(final Future future, final byte b) {
		try {
			this.future = future;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "aoh.m(" + ')');
		}
	}

	void bindFuture(final Future future) {
		this.future = future;
	}

	void replaceFuture(final Future future) {
		this.future = future;
	}

	void updateFuture(final Future future) {
		this.future = future;
	}

	void attachFuture(final Future future) {
		this.future = future;
	}

	// Returns the completed result's bytes, or null if waiting was interrupted or the task failed.
	private byte[] safeGetBytes(final byte b) {
		try {
			// Callers check isDone first, so get does not block here. A result that is not an
			// ArchiveLoader2 throws ClassCastException, which this method does not catch.
			return ((ArchiveLoader2) future.get()).getData(b);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		// Reached only after an interruption or a failed task, once the stack trace is printed.
		return null;
	}
}
