/*
 * Holds a report and sends it to the server as a REPORT packet. Its fields are set once in the
 * constructor. onEvent and onReset each build the same packet from them: target byte, key string,
 * code short, platform description, then an optional error message. The class also carries
 * unrelated static script and scene operations, which push results to ScriptState stacks or queue
 * further handlers.
 */
package unnamed;

public class ReportSender implements EventHandler {

	final IntValue2 reportTarget;
	final String reportKey;
	final int reportCode;
	final String reportDetail;

	ReportSender(IntValue2 target, String key, int code, Throwable cause) {
		try {
			reportTarget = target;
			reportKey = key;
			reportCode = 453404667 * code;
			// Only the message of cause is kept, so a cause with no message is reported the same
			// as no cause.
			reportDetail = cause != null ? cause.getMessage() : (null);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "rt.<init>(" + ')');
		}
	}

	@Override
	public void onEvent(int dummy) {
		try {
			RecyclableBuffer packetBuffer = RecyclableBuffer.create(
					PacketType.REPORT, client.connection.cipher, (byte) 114);
			// The position before the payload is recorded here so a byte derived from it can be
			// written once the payload is done.
			int bufferPos = (packetBuffer.buffer.position += 188292325) * 1507541229;
			packetBuffer.buffer.writeByte(reportTarget.valueFor(1584191765),
					-1716061734);
			packetBuffer.buffer.writeTerminatedString(reportKey, (byte) 88);
			packetBuffer.buffer.writeShort(-225670349 * reportCode, -2010850336);
			packetBuffer.buffer.writeTerminatedString(
					LocRenderer.platformDescription, (byte) 85);
			// A flag byte 1 or 0 tells the reader whether a detail string follows. A 150-character
			// message is cut to its first 100 characters.
			if (null != reportDetail) {
				packetBuffer.buffer.writeByte(1, -1847553600);
				String detail = reportDetail;
				if (detail.length() > 100)
					detail = detail.substring(0, 100);
				packetBuffer.buffer.writeTerminatedString(detail, (byte) 105);
			} else
				packetBuffer.buffer.writeByte(0, -2079853305);
			// The byte written here is computed from the final buffer position and bufferPos, so
			// it must come after every payload write.
			packetBuffer.buffer
					.putByteAt(
							1507541229 * packetBuffer.buffer.position - bufferPos,
							1377592472);
			client.connection.send(packetBuffer, (byte) 21);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "rt.p(" + ')');
		}
	}

	/**
	 * Sends the same packet as onEvent, but without the ErrorWrap wrapping.
	 */
	@Override
	public void onReset() {
		RecyclableBuffer report = RecyclableBuffer.create(
				PacketType.REPORT, client.connection.cipher, (byte) 97);
		int bufferPos = (report.buffer.position += 188292325) * 1507541229;
		report.buffer.writeByte(reportTarget.valueFor(535941331),
				-1930256119);
		report.buffer.writeTerminatedString(reportKey, (byte) 71);
		report.buffer.writeShort(-225670349 * reportCode, 1228017183);
		report.buffer.writeTerminatedString(
				LocRenderer.platformDescription, (byte) 80);
		if (null != reportDetail) {
			report.buffer
			.writeByte(1, -2023420302);
			String detail = reportDetail;
			if (detail.length() > 100)
				detail = detail.substring(0, 100);
			report.buffer.writeTerminatedString(detail, (byte) 84);
		} else
			report.buffer.writeByte(0, -1994273080);
		report.buffer
				.putByteAt(
						1507541229 * report.buffer.position - bufferPos,
						1633950946);
		client.connection.send(report, (byte) -100);
	}

	public static FloatTween lookupDefinition(int code, byte dummy) {
		try {
			// Gives null whenever no engine is set, so callers must handle a missing entry.
			return (null != EngineManager.engine ? EngineManager.engine
					.getCache(1448247006).getEntry(code,
							2118784975) : null);
		} catch (RuntimeException runtimeexception) {
			throw (ErrorWrap.wrapException(runtimeexception,
					("rt.g(" + ')')));
		}
	}
	
	static final void pushFourStats(ScheduledTask task, ScriptState state, byte dummy) {
		try {
			// One int, the task's category, goes to intStack. name, label and tag go to
			// objectStack in that order, so a script reads them back in reverse.
			state.intStack[(state.stackPointer -= 795909107)
					* 291343045 - 1] = GraphicsCache.categorize(task, -2118245225);
			state.objectStack[(state.mark += 306091383)
					* -644688825 - 1] = task.name;
			state.objectStack[(state.mark += 306091383)
					* -644688825 - 1] = task.label;
			state.objectStack[(state.mark += 306091383)
					* -644688825 - 1] = task.tag;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "rt.c(" + ')');
		}
	}

	static final void pushLookupResult(ScriptState state, int dummy) {
		try {
			// The popped stat id is used as the lookup key, and the looked-up value is written
			// back to intStack.
			int stat = state.intStack[(state.stackPointer -= -795909107)
					* 291343045];
			state.intStack[(state.stackPointer -= 795909107)
					* 291343045 - 1] = ClientSettings.networkSender.reportOption
					.lookupValue(stat, -2036356911);
		} catch (RuntimeException runtimeexception) {
			throw (ErrorWrap.wrapException(runtimeexception,
					("rt.auq(" + ')')));
		}
	}

	public static void sendSettingUpdate(ActionKind provider, int dummy) {
		try {
			// No packet is built here. A ValueSender wrapping provider is queued, and it writes
			// its packet when it handles its event.
			LoadTracker.queueRequest(new ValueSender(provider), (byte) -121);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rt.f(" + ')');
		}
	}

	static final void updateVisibleEntities(short dummy) {
		try {
			for (ServerLink handler : client.serverLinks) {
				SceneEntity2 sceneEntity = handler.handler;
				// An entity is added only when a scene exists and the entity reports model state.
				// Other links are skipped this pass.
				if (client.worldView.getScene(-1246911834) != null
						&& sceneEntity.hasModelState(1890014443))
					client.worldView
							.getScene(-2109838261).add(
									sceneEntity, true, -438365438);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "rt.in(" + ')');
		}
	}
	
	static final void executeWidgetAction(SlotTable slotTable, EntryTable slots, ScriptState state, byte dummy) {
		try {
			state.stackPointer -= 1907239975;
			// Three consecutive ints are read as info, arg and option. arg and option are cast to
			// short, so values outside the short range wrap.
			int info = state.intStack[state.stackPointer * 291343045];
			short arg = (short) state.intStack[state.stackPointer * 291343045 + 1];
			short option = (short) state.intStack[state.stackPointer * 291343045 + 2];
			// An info value outside 0 to 4 returns silently, and nothing is changed or sent.
			if (info < 0 || info >= 5)
				return;
			slotTable.setPlaneModel(info, arg, option, (byte) 8);
			ClientUtil.markFlagged(slotTable, (byte) -84);
			// The packet is sent only for a table whose childIndex decodes to -1 and when slots is
			// not hidden.
			if (-1 == 2021860335 * slotTable.childIndex
					&& !slots.hidden)
				Actor.sendPacket(
						slotTable.uid * -1524064409, info, -1492901916);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rt.gn(" + ')');
		}
	}
	
	/**
	 * Markers blink: they are drawn only while frameTick % 20 < 10, giving ten ticks on and ten
	 * off. Type 1 follows an npcTable entry, type 2 a fixed tile, and type 10 a bounds-checked
	 * npcs slot.
	 */
	static void drawHintMarkers(int originX, int originY, SlotTable slots, FrameCache graphics, int drawX, int drawY, int dummy) {
	    try {
		HintArrow[] markers = client.hintArrows;
		for (int index = 0; index < markers.length; ++index) {
			HintArrow marker = markers[index];
			if (null != marker && 0 != 471525199 * marker.type && client.cycle % 20 < 10) {
			    if (1 == 471525199 * marker.type) {
					ObjectHolder playerHolder = (ObjectHolder) client.npcTable.get(205754567 * marker.targetIndex);
					if (null != playerHolder) {
					    Vec3 position = ((NpcModelHolder) playerHolder.value).getTransform().rotation;
					    // Each axis is divided by 128 before subtracting the origin, which is also
					    // divided by 128. Position x 1024 with originX 640 gives 8 - 5 = 3.
					    Drawable2.renderModelSprite(slots, graphics, drawX, drawY,
						    ((int) position.x / 128 - originX / 128),
						    (int) position.z / 128 - originY / 128,
						    1734210481 * marker.arrowIndex, 360000L);
					}
			    }

			    if (2 == 471525199 * marker.type) {
					int markerX = marker.x * 250062017 / 128 - originX / 128;
					int markerY = 1361732505 * marker.y / 128 - originY / 128;
					// The range is multiplied by 128 and squared before being passed on, in the
					// same squared form as the fixed value used for the other marker types.
					long radius = 561129505 * marker.range << 7;
					radius *= radius;
					Drawable2.renderModelSprite(slots, graphics, drawX, drawY, markerX, markerY, 1734210481 * marker.arrowIndex, radius);
			    }

			    // The index is checked against client.players before the array is read, so
			    // out-of-range indices draw nothing.
			    if (10 == 471525199 * marker.type && marker.targetIndex * 205754567 >= 0 && 205754567 * marker.targetIndex < client.players.length) {
					Npc player = client.players[205754567 * marker.targetIndex];
					if (player != null) {
					    Vec3 position = player.getTransform().rotation;
					    Drawable2.renderModelSprite(slots, graphics, drawX, drawY, (int) position.x / 128 - originX / 128, (int) position.z / 128 - originY / 128, marker.arrowIndex * 1734210481, 360000L);
					}
			    }
			}
		}
	    } catch (RuntimeException runtimeexception) {
		throw (ErrorWrap.wrapException(runtimeexception, ("rt.v(" + ')')));
	    }
	}

}
