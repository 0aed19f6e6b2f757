/*
 * Reads a slot number and a string from a ByteStream and later passes them to
 * TextSink.setStringValue. handleEvent, onStart, onStop, onPause and onResume all read an int and
 * then a string, and handleMessage and onClose both send the same pair. Whichever read ran last
 * decides what is written.
 */
package unnamed;

public class IndexedTextSpec extends NameCodec {

	final SpecBank bank;
	String name;
	int slot;

	@Override
	void handleEvent(ByteStream stream, int size) {
		try {
			// The slot is kept encoded. The multiplier used in handleMessage decodes it, so the two
			// constants must change together.
			slot = stream.readInt(-1890149770) * 720873685;
			name = stream.readString(1541693957);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "alz.p(" + ')');
		}
	}

	@Override
	void handleMessage(TextSink sink, int size) {
		try {
			// The slot is multiplied back before it reaches the sink, so the sink receives the
			// value as read from the stream.
			sink.setStringValue(1192251517 * slot, name, -1727238482);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "alz.w(" + ')');
		}
	}

	@Override
	void onStart(ByteStream stream) {
		slot = stream.readInt(-920486012) * 720873685;
		name = stream.readString(1779685058);
	}

	@Override
	void onStop(ByteStream stream) {
		slot = stream.readInt(-501723555) * 720873685;
		name = stream.readString(1556942924);
	}

	@Override
	void onPause(ByteStream stream) {
		slot = stream.readInt(224854848) * 720873685;
		name = stream.readString(1237441861);
	}

	@Override
	void onClose(TextSink sink) {
		// Performs the same write as handleMessage without the ErrorWrap rethrow.
		sink.setStringValue(1192251517 * slot, name, -743399562);
	}

	/**
	 * bank is set once here; the read and write handlers use only slot and name.
	 */
	IndexedTextSpec(SpecBank bank) {
		super();
		try {
			this.bank = bank;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "alz.<init>(" + ')');
		}
	}

	@Override
	void onResume(ByteStream stream) {
		slot = stream.readInt(915953687) * 720873685;
		name = stream.readString(1490086221);
	}

}
