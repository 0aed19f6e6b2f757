/*
 * Holds one integer value and an on/off flag read from a byte stream, and passes both to a text
 * sink. The five read hooks (handleEvent, onStart, onStop, onPause, onResume) all read the same
 * layout: an unsigned short for the value, then one byte for the flag. handleMessage and onClose
 * both pass the pair to sink.setFlag. They differ only in the byte argument, 22 versus 0.
 */
package unnamed;

public class IntSetting extends NameCodec {
	int value;
	boolean enabled;
	final SpecBank owner;

	@Override
	void handleEvent(ByteStream stream, int dummy) {
		try {
			this.value = stream.readShortUnsignedF((short) 17771) * 1541844539;
			// Only a byte equal to 1 sets enabled. Any other byte, such as 0 or 2, reads as
			// disabled.
			this.enabled = stream.readUnsignedByte(-438436456) == 1;
		} catch (RuntimeException e) {
			// A failed read is rethrown wrapped, with a tag naming this method.
			throw ErrorWrap.wrapException(e, "alb.p(" + ')');
		}
	}

	@Override
	void onStart(ByteStream stream) {
		this.value = stream.readShortUnsignedF((short) 29369) * 1541844539;
		this.enabled = stream.readUnsignedByte(-438436456) == 1;
	}

	@Override
	void handleMessage(TextSink sink, int dummy) {
		try {
			sink.setFlag(this.value * 746191603, this.enabled, (byte) 22);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "alb.w(" + ')');
		}
	}

	@Override
	void onStop(ByteStream stream) {
		this.value = stream.readShortUnsignedF((short) 26913) * 1541844539;
		this.enabled = stream.readUnsignedByte(-438436456) == 1;
	}

	@Override
	void onPause(ByteStream stream) {
		this.value = stream.readShortUnsignedF((short) 2536) * 1541844539;
		this.enabled = stream.readUnsignedByte(-438436456) == 1;
	}

	@Override
	void onResume(ByteStream stream) {
		this.value = stream.readShortUnsignedF((short) 2843) * 1541844539;
		this.enabled = stream.readUnsignedByte(-438436456) == 1;
	}

	IntSetting(SpecBank owner) {
		super();

		try {
			this.owner = owner;
			// Until a read hook runs, value keeps this preset and enabled stays false.
			this.value = -1541844539;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "alb.<init>(" + ')');
		}
	}

	@Override
	void onClose(TextSink sink) {
		sink.setFlag(746191603 * this.value, this.enabled, (byte) 0);
	}
}
