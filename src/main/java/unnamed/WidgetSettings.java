/*
 * Keeps a set of settings fields, each stored multiplied by a constant, and sends them to the
 * server as one SETTINGS_UPDATE packet from onEvent or onReset. Setters store plain values through
 * a store multiplier, and the setByIndex variants cap a value and route it to one field by index.
 * orFlags merges bits into the flags field. runHudCommand is a separate static script operation
 * that applies an object definition to a widget named by a popped hash.
 */
package unnamed;

public class WidgetSettings extends FrameBase implements EventHandler
{
	public void setUThird(final int value) {
		this.counter = value * 525963993;
	}

	@Override
	public void onEvent(final int d) {
		try {
			final RecyclableBuffer packet = RecyclableBuffer.create(
				PacketType.SETTINGS_UPDATE, client.connection.cipher, (byte)74);

			// Fields are written in a fixed order, flags first and the counter between V and Y,
			// each multiplied by its read constant. onReset writes the identical sequence.
			packet.buffer.writeShortOffsetSwap(-441237153 * this.seedC, -254842323);
			packet.buffer.writeShortLE2(622441859 * this.seedX, (short)145);
			packet.buffer.writeNegatedByteB(-459121719 * this.seedA, (byte)113);
			packet.buffer.writeShortMedium(218074513 * this.seedE, 442363590);
			packet.buffer.writeShortMedium(1837067639 * this.seedV, -1551123397);
			packet.buffer.writeNegatedByteB(1176751465 * this.counter, (byte)48);
			packet.buffer.writeShortMedium(1580244477 * this.seedY, 301754928);
			packet.buffer.writeShortMedium(-380824055 * this.seedI, -1351884077);

			client.connection.send(packet, (byte)-108);
		}
		catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahq.p(" + ')');
		}
	}

	public void setU(final int value, final byte guard) {
		try {
			this.counter = value * 525963993;
		}
		catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahq.o(" + ')');
		}
	}

	public void orFlags(final int orBits, final int guard) {
		try {
			// Takes the value getFlags returns, ORs in orBits and stores the result back through
			// the store multiplier, so earlier bits are kept. orFlagsAlt and orFlagsThird repeat
			// this.
			this.seedC = -1565435233 * (-441237153 * this.seedC | orBits);
		}
		catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahq.z(" + ')');
		}
	}

	public void setA(final int value, final int guard) {
		try {
			this.seedA = value * -1646219655;
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahq.m(" + ')');
		}
	}

	/**
	 * Returns the flags value in the form onEvent sends it.
	 */
	public int getFlags(final int guard) {
		try {
			return -441237153 * this.seedC;
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "WidgetSettings.getFlags(" + ')');
		}
	}

	public void setAAlt(final int value) {
		this.seedA = value * -1646219655;
	}

	public void orFlagsAlt(final int orBits) {
		this.seedC = -1565435233 * (-441237153 * this.seedC | orBits);
	}

	public void setUAlt(final int value) {
		this.counter = value * 525963993;
	}

	public void setByIndex(final int seedIndex, int value) {
		// Index 0 is capped at 32767, the largest signed 16-bit value, and every other index at
		// 8388607, the largest signed 24-bit value; negative values pass unchanged. So
		// setByIndex(0, 40000) stores 32767 and setByIndex(1, 9000000) stores 8388607.
		if (seedIndex == 0 && value > 32767) {
			value = 32767;
		}
		else if (value > 8388607) {
			value = 8388607;
		}

		switch (seedIndex) {
			case 0:
				this.seedX = -1328348885 * value;
				break;
			case 1:
				this.seedY = -300800171 * value;
				break;
			case 2:
			default:
				break;
			case 3:
				this.seedI = -1259644871 * value;
				break;
			case 5:
				this.seedV = 2033548359 * value;
		}
	}

	public void orFlagsThird(final int orBits) {
		this.seedC = -1565435233 * (-441237153 * this.seedC | orBits);
	}

	public void setAThird(final int value) {
		this.seedA = value * -1646219655;
	}

	/**
	 * Same capping and routing as setByIndex, with runtime exceptions rethrown wrapped.
	 */
	public void setByIndexChecked(final int seedIndex, int value, final byte guard) {
		try {
			if (seedIndex == 0 && value > 32767) {
				value = 32767;
			}
			else if (value > 8388607) {
				value = 8388607;
			}

			switch (seedIndex) {
				case 0:
					this.seedX = -1328348885 * value;
					break;
				case 1:
					this.seedY = -300800171 * value;
					break;
				case 2:
				default:
					break;
				case 3:
					this.seedI = -1259644871 * value;
					break;
				case 5:
					this.seedV = 2033548359 * value;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahq.k(" + ')');
		}
	}

	public void setAFourth(final int value) {
		this.seedA = value * -1646219655;
	}

	public void setByIndexUnchecked(final int seedIndex, int value) {
		if (seedIndex == 0 && value > 32767) {
			value = 32767;
		}
		else if (value > 8388607) {
			value = 8388607;
		}

		switch (seedIndex) {
			case 0:
				this.seedX = -1328348885 * value;
				break;
			case 1:
				this.seedY = -300800171 * value;
				break;
			case 2:
			default:
				break;
			case 3:
				this.seedI = -1259644871 * value;
				break;
			case 5:
				this.seedV = 2033548359 * value;
		}
	}

	@Override
	public void onReset() {
		final RecyclableBuffer packet = RecyclableBuffer.create(
			PacketType.SETTINGS_UPDATE, client.connection.cipher, (byte)82);

		packet.buffer.writeShortOffsetSwap(-441237153 * this.seedC, 1209223828);
		packet.buffer.writeShortLE2(622441859 * this.seedX, (short)145);
		packet.buffer.writeNegatedByteB(-459121719 * this.seedA, (byte)101);
		packet.buffer.writeShortMedium(218074513 * this.seedE, 1204663032);
		packet.buffer.writeShortMedium(1837067639 * this.seedV, -873459510);
		packet.buffer.writeNegatedByteB(1176751465 * this.counter, (byte)85);
		packet.buffer.writeShortMedium(1580244477 * this.seedY, 301754928);
		packet.buffer.writeShortMedium(-380824055 * this.seedI, -994546779);

		client.connection.send(packet, (byte)53);
	}

	static final void runHudCommand(final ScriptState state, final int guard) {
		try {
			final int widgetHash = state.intStack[(state.stackPointer -=
				                          -795909107) *
			                         291343045];
			final SlotTable slot = SceneObjectList.getWidgetById(
				widgetHash, (short)4657);
			// The upper 16 bits of the popped hash choose the model cache, so hash 0x00050003 uses
			// modelCaches[5]. A negative hash gives a negative index and an out-of-bounds
			// exception, which is rethrown wrapped.
			ClientUtils2.applyObjectDef(slot,
			                                              SlotTable.modelCaches[
				                                              widgetHash >> 16],
			                                              false, 2, state,
			                                              -771915541);
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e,
			                              "ahq.hu(" + ')');
		}
	}
}
