/*
 * Holds one settings record, built with its short and byte fields capped, and sends it to the
 * server as a SETTINGS packet through the client connection, the same way from onEvent and from
 * onReset. The static setFormattedText pops a string from a script's object stack and stores its
 * built form on a widget.
 */
package unnamed;

public class SettingsSender extends SettingsRecord implements EventHandler
{
	SettingsSender(int key, int type, int shortValue, int value, int byteValue, int extra, boolean flagA, boolean flagB, int lastByteValue)
	{
		// Only upper caps apply: 70000 becomes 65535 and 300 becomes 255, while negative values
		// pass unchanged.
		super(key, type, shortValue > 65535 ? 65535 : shortValue, value, byteValue > 255 ? 255 : byteValue, extra, flagA, flagB, lastByteValue > 255 ? 255 : lastByteValue);
	}

	static final void setFormattedText(SlotTable widget, EntryTable entries, ScriptState state, int ignored)
	{
		try
		{
			// The index expression lowers state.mark before reading, so the string is popped off
			// the stack even if a later step throws.
			String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
			if(PlacementMode.readIntArrayOperand(text, state, (byte) -2) != null)
			{
				// When the operand check returns non-null the last character is dropped, as in
				// "abcd" to "abc"; an empty string here would make substring throw.
				text = text.substring(0, text.length() - 1);
			}

			widget.formattedText = ItemDef.buildArgs(text, state, (byte) -108);
			widget.decodedFlag = true;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahk.nw(" + ')');
		}
	}

	@Override
	public void onEvent(int ignored)
	{
		try
		{
			RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SETTINGS, client.connection.cipher, (byte) 98);
			packet.buffer.writeIntA(keyA * 785010153, (byte) -77);
			packet.buffer.writeIntMixA(keyB * 1502808507, -1860192222);
			packet.buffer.writeIntMixB(keyC * 1435878945, (byte) 102);
			// The two booleans share one byte: flagA gives 2 and flagB gives 1, so both set writes
			// 3. The fields go out in this fixed order, the same as in onReset.
			int highFlag = flagA ? 2 : 0;
			int lowFlag = flagB ? 1 : 0;
			packet.buffer.writeFlags(highFlag | lowFlag, -1937443754);
			packet.buffer.writeFlags(valueA * -777844875, -1748580257);
			packet.buffer.writeShort(-223805781 * valueB, 1527661836);
			packet.buffer.writeShort(valueC * 1380121465, (byte) 16);
			packet.buffer.writeIntA(994834881 * valueD, (byte) 14);
			client.connection.send(packet, (byte) -117);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrap.wrapException(e, "ahk.p(" + ')');
		}
	}

	@Override
	public void onReset()
	{
		RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SETTINGS, client.connection.cipher, (byte) 45);
		packet.buffer.writeIntA(keyA * 785010153, (byte) -14);
		packet.buffer.writeIntMixA(keyB * 1502808507, 1506110556);
		packet.buffer.writeIntMixB(keyC * 1435878945, (byte) 60);
		int highFlag = flagA ? 2 : 0;
		int lowFlag = flagB ? 1 : 0;
		packet.buffer.writeFlags(highFlag | lowFlag, -1978086873);
		packet.buffer.writeFlags(valueA * -777844875, -1753574387);
		packet.buffer.writeShort(-223805781 * valueB, -510935384);
		packet.buffer.writeShort(valueC * 1380121465, (byte) 103);
		packet.buffer.writeIntA(994834881 * valueD, (byte) 30);
		client.connection.send(packet, (byte) -118);
	}
}
