/*
 * Reads optional overlay text and two style bytes from a ByteStream and copies them into a
 * RenderState. A null string on the wire ends the record. Otherwise one unsigned byte is skipped
 * and styleA and styleB follow, so a null-text record consumes only the string field. When the
 * handlers apply the record, they always set state.text, which clears it for null, but they touch
 * the styles only for non-null text, so earlier styles stay in state. The three read handlers and
 * the three apply handlers are interchangeable.
 */
package unnamed;

public class TextOverlaySpec extends SceneOpHandler {

	final SpecRegistry registry;
	byte styleA;
	byte styleB;
	String text;

	@Override
	void onWalk(RenderState state, int layer) {
		try {
			state.text = text;
			if (null != text) {
				state.styleA = styleA;
				state.styleB = styleB;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "aly.w(" + ')');
		}
	}

	@Override
	void onPlace(ByteStream stream, int depth) {
		try {
			// onFinish and onQuit use this same wire order, and all three must stay in step with
			// the writer.
			text = stream.readNullableString(-1345205620);
			if (null != text) {
				// This byte is read to keep the stream aligned and is not stored.
				stream.readUnsignedByte(-438436456);
				styleA = stream.readByte(-1321538672);
				styleB = stream.readByte(-1321538672);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "aly.p(" + ')');
		}
	}

	@Override
	void onGo(RenderState state) {
		// Performs the same copy as onWalk and onTouch, without the ErrorWrap rethrow.
		state.text = text;
		if (null != text) {
			state.styleA = styleA;
			state.styleB = styleB;
		}
	}

	@Override
	void onFinish(ByteStream stream) {
		text = stream.readNullableString(-1291327742);
		if (null != text) {
			stream.readUnsignedByte(-438436456);
			styleA = stream.readByte(-1321538672);
			styleB = stream.readByte(-1321538672);
		}
	}

	@Override
	void onQuit(ByteStream stream) {
		text = stream.readNullableString(-1382039760);
		if (null != text) {
			stream.readUnsignedByte(-438436456);
			styleA = stream.readByte(-1321538672);
			styleB = stream.readByte(-1321538672);
		}
	}

	TextOverlaySpec(SpecRegistry registry) {
		super();
		try {
			this.registry = registry;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "aly.<init>(" + ')');
		}
	}

	@Override
	void onTouch(RenderState state) {
		state.text = text;
		if (null != text) {
			state.styleA = styleA;
			state.styleB = styleB;
		}
	}

}
