/*
 * Supplies two light levels by reading byte-sized game rule values from
 * ClientSettings.networkSender and dividing by 255. It also holds static client helpers: decoding
 * a model template entry from a ByteStream, choosing the engine stored in EngineManager.engine,
 * two script operations on a ScriptState stack, and expiring or dropping shared caches. Every
 * static method catches RuntimeException and rethrows it through ErrorWrap.wrapException with a
 * short tag.
 */
package unnamed;

class ClientUtils implements LightLevels {
	final EntityManager outer;
	
	static RenderPart cachedRenderer;

	@Override
	public float getValue() {
		// Dividing by 255 turns the stored rule value into a fraction, e.g. 51 gives 0.2 and 255
		// gives 1.0.
		return ClientSettings.networkSender.gameRules.getValue(-1578134115) / 255.0F;
	}

	@Override
	public float getValueAt(int dummy) {
		try {
			return ClientSettings.networkSender.gameRules.getValue(-1502036653) / 255.0F;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "et.p(" + ')');
		}
	}

	ClientUtils(EntityManager wrapper) {
		this.outer = wrapper;
	}
	
	static BaseEntry readModelTemplate(ByteStream buffer, int dummy) {
		try {
			// Fields must be read in stream order: two unsigned index bytes, two signed bytes, two
			// shorts, a third signed byte, an int, then a smart value. An index past the end of
			// the mode or kind table throws ArrayIndexOutOfBoundsException, which is wrapped.
			Alignment kind = ModeRegistry.getModes(-80459668)[buffer.readUByte(-438436456)];
			SlotLayout type = ModelGroup.getKinds((byte) 122)[buffer.readUByte(-438436456)];
			int offsetX = buffer.readByte(-68);
			int offsetY = buffer.readByte(-97);
			int sizeX = buffer.readShort((short) 30107);
			int sizeY = buffer.readShort((short) 11868);
			int offsetZ = buffer.readByte(-5);
			int flags = buffer.readInt(1765703585);
			int caFlags = buffer.readSmart(-199888244);
			return new BaseEntry(kind, type, offsetX, offsetY, sizeX, sizeY, offsetZ, flags, caFlags);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "et.p(" + ')');
		}
	}
	
	/**
	 * Only the DEFAULT and ALTERNATE sources are accepted. Any other mode throws, which is rethrown
	 * wrapped.
	 */
	public static void setNetworkHandler(LevelTable2 handler, byte dummy) {
		try {
			// A null handler fails on the source read with NullPointerException, which the catch
			// wraps just like an unknown mode.
			if (ScriptOps3.DEFAULT == handler.source) {
				EngineManager.engine = new AudioEngine(handler);
			} else {
				if (handler.source != ScriptOps3.ALTERNATE) {
					throw new RuntimeException();
				}
				EngineManager.engine = new ThreadedRenderer(handler);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "et.p(" + ')');
		}
	}

	static final void sendStringMessage(ScriptState event, byte spare) {
		try {
			String text = (String) event.objectStack[(event.mark -= 306091383) * -644688825];
			RecyclableBuffer packet = RecyclableBuffer.create(PacketType.STRING_MESSAGE, client.connection.cipher, (byte) 105);
			// The length byte from ToggleState3.lengthPlusOne is written before the string body,
			// so swapping these two writes changes the packet layout.
			packet.buffer.writeByte(ToggleState3.lengthPlusOne(text, 1782144811), -1861986329);
			packet.buffer.writeString(text, (byte) 110);
			client.connection.send(packet, (byte) -40);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "et.xo(" + ')');
		}
	}

	static final void pushWorldId(ScriptState state, int dummy) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -768450991 * Diagnostics.onlineCount;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "et.ars(" + ')');
		}
	}

	static TypeDefinition[] getTypeValues(int i) {
		try {
			return TypeDefinition.values();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "et.p(" + ')');
		}
	}
	
	public static void resetInterfaceSlots(int index, int dummy) {
		try {
			// The same index is expired in all four slot caches, from large to tiny.
			SlotTable.cacheLarge.expireEntries(index, -110089504);
			SlotTable.cacheMedium.expireEntries(index, -388329868);
			SlotTable.cacheSmall.expireEntries(index, -1225543109);
			SlotTable.cacheTiny.expireEntries(index, 190284692);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "et.u(" + ')');
		}
	}

	public static void clearStaticCaches(int dummy) {
		try {
			// Ten static references are set to null; nothing here rebuilds them.
			FontCache.cache = null;
			FeatureFlags.cache = null;
			SoundBank.cache = null;
			Worker.cache = null;
			TextureCache.cache = null;
			ParticleSystem.cache = null;
			MinimapCache.cache = null;
			CollisionProbe.lastBuffer = null;
			ModelCache2.sharedConfig = null;
			Decompressor.cache = null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "et.ab(" + ')');
		}
	}
}
