/*
 * Defines nine shared GameOpcodes instances, each storing its number scaled in id, plus script
 * handlers that work on a ScriptState's intStack. sendPlayerState runs pending dispatch and both
 * event queues, then sends up to four packets over client.connection in a fixed order. First comes
 * a batch of pending events with time deltas, then a camera angle update when the camera moved and
 * its cooldown has run out. Next is a focus change when client.focused differs from the last value
 * sent, and last the client settings, sent once. Each packet is built by RecyclableBuffer.create
 * with the connection's cipher.
 */
package unnamed;

public class GameOpcodes {
	public static final GameOpcodes ZERO = new GameOpcodes(0);
	public static final GameOpcodes ONE = new GameOpcodes(1);
	public static final GameOpcodes TWO = new GameOpcodes(2);
	public static final GameOpcodes THREE = new GameOpcodes(3);
	public static final GameOpcodes FOUR = new GameOpcodes(4);
	static final GameOpcodes FIVE = new GameOpcodes(5);
	static final GameOpcodes SIX = new GameOpcodes(6);
	static final GameOpcodes SEVEN = new GameOpcodes(7);
	static final GameOpcodes EIGHT = new GameOpcodes(8);
	/**
	 * Holds the constructor argument times -1625287595, not the argument itself, so code that
	 * compares id against a plain number must apply the same factor.
	 */
	public final int id;

	GameOpcodes(int i) {
		try {
			id = -1625287595 * i;
		} catch (RuntimeException runtimexception) {
			throw ErrorWrap.wrapException(runtimexception, ("nl.<init>(" + ')'));
		}
	}

	public static void sendPlayerState(byte b) {
		try {
			TileRenderer2.dispatchPending(258276674);
			EventQueues.primaryQueue.process((byte) 30);
			EventQueues.secondaryQueue.process((byte) 30);
			if (client.pendingEventCount * 379217419 > 0) {
				RecyclableBuffer streamlocal = (RecyclableBuffer.create(PacketType.EVENT_BATCH, client.connection.cipher, (byte) 126));
				streamlocal.buffer.writeShort(client.pendingEventCount * 1516869676, 1559211106);
				for (int i = 0; i < client.pendingEventCount * 379217419; i++) {
					ValueReader slot = (client.pendingEvents[i]);
					// Each delta is measured from the previous event's time, because lastEventTime
					// is set to this event's time right after.
					long l = (slot.readLongAt(1883540975)
							- 4485862478650515657L * EventQueues.lastEventTime);
					// the delta is sent as a 24-bit value
					if (l > 16777215L)
						l = 16777215L;
					EventQueues.lastEventTime = (1720387225684179321L
							* slot.readLongAt(-1728813164));
					// After the leading count, each event adds the readIntAt value through
					// writeByte and then the clamped delta through writeMedium.
					streamlocal.buffer.writeByte(slot.readIntAt(1777921551),
							-1698459845);
					streamlocal.buffer.writeMedium((int) l, 1009203791);
				}
				client.connection.send(streamlocal, (byte) -118);
			}
			// The cooldown counts down on every call while it is positive, which spaces out camera
			// packets.
			if (-2039950403 * EventQueues.cameraCooldown > 0)
				EventQueues.cameraCooldown -= 433749909;
			// Sends only when the camera moved and the cooldown has run out; the cooldown is then
			// reset and cameraMoved cleared, so later moves wait for the next expiry.
			if (client.cameraMoved && EventQueues.cameraCooldown * -2039950403 <= 0) {
				EventQueues.cameraCooldown = 85063588;
				client.cameraMoved = false;
				int i;
				int j;
				if (4 == TaskScheduler.cameraMode * -1887280025) {
					if ((AnimatedSprite.sharedInstance.getMode(-1810647247)
							== SessionMode.MODE_ONE)) {
						FollowCamera camera = (FollowCamera) (AnimatedSprite.sharedInstance
								.getController(-994682667));
						i = (AngleUtil.getPitchUnits(camera.orientation) >> 3);
						int base = 1024;
						// The yaw is mirrored and wrapped by % 2048. For example, an angleToIndex
						// result of 4096 is 512 after the shift, and (3072 - 512) % 2048 = 512.
						j = (base * 3
								- (SkillDefIterator.angleToIndex(camera.orientation, 954989099) >> 3))
								% (base * 2);
					} else {
						// In camera mode 4 without MODE_ONE, both angles are sent as 0.
						i = 0;
						j = 0;
					}
				} else {
					// Every other camera mode sends the stored cameraAngleX and cameraAngleY, each
					// shifted right by 3.
					i = (int) client.cameraAngleX >> 3;
					j = (int) client.cameraAngleY >> 3;
				}
				RecyclableBuffer streamlocal = (RecyclableBuffer.create(PacketType.CAMERA_POSITION, client.connection.cipher, (byte) 105));
				streamlocal.buffer.writeShortOffsetSwap(i, 2124888049);
				streamlocal.buffer.writeShortOffset(j, -1944389027);
				client.connection.send(streamlocal, (byte) -77);
			}
			if (client.focused != EventQueues.lastFocused) {
				// The new value is stored before sending, so the packet goes out once per change.
				EventQueues.lastFocused = client.focused;
				RecyclableBuffer streamlocal = (RecyclableBuffer.create(PacketType.FOCUS_CHANGE, client.connection.cipher, (byte) 11));
				streamlocal.buffer.writeByte(client.focused ? 1 : 0, -1658855615);
				client.connection.send(streamlocal, (byte) -89);
			}
			if (!client.clientInfoSent) {
				RecyclableBuffer streamlocal = (RecyclableBuffer.create(PacketType.CLIENT_INFO, client.connection.cipher, (byte) 86));
				streamlocal.buffer.writeByte(0, -2085684584);
				// The offset is recorded after the zero placeholder, so the length written back
				// counts only the settings bytes.
				int i = (streamlocal.buffer.position * 1507541229);
				ByteStream settingsBuffer = (ClientSettings.networkSender
						.encode(502376192));
				streamlocal.buffer.writeByteArray(settingsBuffer.data, 0,
						1507541229 * settingsBuffer.position, (byte) 15);
				// write the payload length into the leading byte
				streamlocal.buffer.putByteAt(
						(streamlocal.buffer.position * 1507541229) - i,
						1553850930);
				client.connection.send(streamlocal, (byte) 43);
				// Setting this after the send keeps the settings packet from being built again on
				// later calls.
				client.clientInfoSent = true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nl.o(" + ')'));
		}
	}

	/**
	 * Passes the widget, modelCaches[widgetId >> 16] and the frame to ArchiveCache.setWidgetText.
	 */
	static final void executeDispatch(ScriptState frame, int i) {
		try {
			int widgetId = (frame.intStack[((frame.stackPointer -= -795909107)
					* 291343045)]);
			ArchiveCache.setWidgetText(SceneObjectList.getWidgetById(widgetId, (short) 23643),
					SlotTable.modelCaches[widgetId >> 16], frame,
					-196752257);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nl.lf(" + ')'));
		}
	}

	static final void pushItemWeight(ScriptState frame, int i) {
		try {
			int widgetId = (frame.intStack[((frame.stackPointer -= -795909107)
					* 291343045)]);
			SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short) 3147);
			frame.intStack
					[((frame.stackPointer -= 795909107) * 291343045 - 1)]
				= widget.sequenceId3 * 1598206749;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nl.si(" + ')'));
		}
	}

	/**
	 * Looks up a LocationDefinition through AnimationType.dataCache.getPage and writes its scaled
	 * priority.
	 */
	static final void pushItemBonus(ScriptState frame, int i) {
		try {
			int locationId = (frame.intStack[((frame.stackPointer -= -795909107)
					* 291343045)]);
			LocationDefinition definition
				= (AnimationType.dataCache.getPage(locationId, -1873599207));
			frame.intStack
					[((frame.stackPointer -= 795909107) * 291343045 - 1)]
				= -1694997093 * definition.priority;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nl.arb(" + ')'));
		}
	}

	/**
	 * Reads nothing from the stack: the widget is the slot of readyList while the frame is
	 * running, otherwise of pendingList, and its scaled basePackedId3 is written.
	 */
	static final void pushFontHeight(ScriptState frame, byte i) {
		try {
			SlotTable widget
				= ((frame.running ? frame.readyList : frame.pendingList)
				   .slot);
			frame.intStack
					[((frame.stackPointer -= 795909107) * 291343045 - 1)]
				= -1209642051 * widget.basePackedId3;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nl.qs(" + ')'));
		}
	}

	public static int tickCounter;
	static RichTextRenderer spriteCache;
}
