/*
 * Sends a VALUE_SEND packet carrying the provider's id as a single negated byte. It is built each
 * time onEvent or onReset runs, and ReportSender.sendSettingUpdate queues one. The class also
 * holds two script operations and a helper that joins strings.
 */
package unnamed;

public class ValueSender implements EventHandler {

	final ActionKind provider;

	@Override
	public void onReset() {
		RecyclableBuffer buffer = RecyclableBuffer.create(PacketType.VALUE_SEND, client.connection.cipher, (byte) 22);
	    // The id is read from provider at send time, not at construction, so it reflects the
	    // provider's current state.
	    buffer.buffer.writeNegatedByteB(this.provider.getIdFor(1909567917), (byte) 59);
	    client.connection.send(buffer, (byte) -78);
	}

	ValueSender(ActionKind provider) {
	    try {
		this.provider = provider;
	    } catch (RuntimeException runtimeexception) {
		throw ErrorWrap.wrapException(runtimeexception, "rr.<init>(" + ')');
	    }
	}

	@Override
	public void onEvent(int dummy) {
	    try {
		RecyclableBuffer packetBuffer = RecyclableBuffer.create(PacketType.VALUE_SEND, client.connection.cipher, (byte) 99);
		packetBuffer.buffer.writeNegatedByteB(this.provider.getIdFor(1033359437), (byte) 109);
		client.connection.send(packetBuffer, (byte) 53);
	    } catch (RuntimeException runtimeexception) {
		throw ErrorWrap.wrapException(runtimeexception, "rr.p(" + ')');
	    }
	}

	static final void jumpIfLessThan(ScriptState state, int index) {
		try {
			state.frameCount -= 1558093686;
			// When the first of the two compared timestamp entries is smaller, hashSeed is moved
			// by a value read from intBuffer. Otherwise state is left as is.
			if (state.timestamps[state.frameCount * 250944883] < state.timestamps[state.frameCount * 250944883 + 1])
				state.hashSeed += state.intBuffer[1667739957 * state.hashSeed] * -868230883;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rr.ad(" + ')');
		}
	}


	static final void dispatchInterfaceOp(ScriptState state, int dummy) {
		try {
			int interfaceId = state.intStack[(state.stackPointer -= -795909107)
			       					 * 291343045];
			ItemDispatcher.setScriptValue(SceneObjectList.getWidgetById(interfaceId,
				     (short) 20874),
				  SlotTable.modelCaches[interfaceId >> 16],
			          state, -493585719);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "rr.in(" + ')');
		}
	}
	
	public static String joinStrings(Object[] values, int start, int count,
			int dummy) {
		try {
			// A count of 0 gives an empty string, and a count of 1 avoids building a
			// StringBuilder.
			if (count == 0)
				return "";
			else if (1 == count) {
				CharSequence sequence = (CharSequence) (values[start]);
				return null == sequence ? "null"
						: sequence.toString();
			} else {
				int end = count + start;
				int stringLength = 0;
				int index;
				// The builder is sized exactly, with null counted as 4 for "null". ["ab", null,
				// "c"] gives 2+4+1 = 7 and the result "abnullc".
				for (index = start; index < end; index++) {
					// An element that is not a CharSequence throws ClassCastException, which is
					// rethrown through ErrorWrap.
					CharSequence sequence = (CharSequence) (values[index]);
					if (sequence == null)
						stringLength += 4;
					else
						stringLength += sequence.length();
				}
				StringBuilder stringBuilder = new StringBuilder(
						stringLength);
				for (index = start; index < end; index++) {
					CharSequence sequence = (CharSequence) (values[index]);
					if (null == sequence)
						stringBuilder.append("null");
					else
						stringBuilder.append(sequence);
				}
				return (stringBuilder.toString());
			}
		} catch (RuntimeException runtimeexception) {
			throw (ErrorWrap.wrapException(runtimeexception,
					("rr.w(" + ')')));
		}
	}
}
