/*
 * Holds a count and a 64-bit timestamp read from a byte stream, and passes both to a text sink.
 * The five read hooks all read the same layout, an int for count followed by a long for timestamp.
 * handleMessage and onClose both hand the pair to sink.setLongValue.
 */
package unnamed;

public class TimestampSetting extends NameCodec {
	final SpecBank owner;
	long timestamp;
	int count;

	@Override
	void handleEvent(ByteStream stream, int dummy) {
		try {
			this.count = stream.readIntLE(297108644) * -1914702597;
			// The long follows the int in the stream, so reading them in the other order would get
			// both values wrong.
			this.timestamp = stream.readLongBE(-447153698) * -1288100611554474169L;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "alc.p(" + ')');
		}
	}

	@Override
	void onResume(ByteStream stream) {
		// Same layout as handleEvent.
		this.count = stream.readIntLE(1038205569) * -1914702597;
		this.timestamp = stream.readLongBE(-447153698) * -1288100611554474169L;
	}

	@Override
	void handleMessage(TextSink sink, int dummy) {
		try {
			// The count goes first and the timestamp second, matching the order they were read.
			sink.setLongValue(this.count * 698086963, -5459984139666820489L * this.timestamp);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "alc.w(" + ')');
		}
	}

	@Override
	void onStop(ByteStream stream) {
		this.count = stream.readIntLE(-1694538469) * -1914702597;
		this.timestamp = stream.readLongBE(-447153698) * -1288100611554474169L;
	}

	@Override
	void onPause(ByteStream stream) {
		this.count = stream.readIntLE(1591131510) * -1914702597;
		this.timestamp = stream.readLongBE(-447153698) * -1288100611554474169L;
	}

	@Override
	void onStart(ByteStream stream) {
		this.count = stream.readIntLE(2142885445) * -1914702597;
		this.timestamp = stream.readLongBE(-447153698) * -1288100611554474169L;
	}

	TimestampSetting(SpecBank owner) {
		super();

		try {
			// count and timestamp stay zero until a read hook runs.
			this.owner = owner;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "alc.<init>(" + ')');
		}
	}

	@Override
	void onClose(TextSink sink) {
		// Same call as handleMessage, so closing reports the last values read.
		sink.setLongValue(this.count * 698086963, -5459984139666820489L * this.timestamp);
	}
}
