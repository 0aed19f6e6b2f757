/*
 * Holds static text and client helpers: a UTF-8 byte counter, an operation-label lookup, a logout
 * call, and the per-cycle rebuild of the npc list with its consistency checks. The class cannot be
 * instantiated, and the int constants are plain kind codes.
 */
package unnamed;

import java.util.Iterator;

public class TextUtil {
	public static final int KIND_TWO = 2;
	public static final int KIND_FOUR = 4;
	public static final int KIND_ONE = 1;
	public static final int KIND_THREE = 3;
	public static final int KIND_NONE = 0;

	TextUtil() throws Throwable {
		try {
			// Error is not a RuntimeException, so it bypasses the wrapper and every construction
			// fails.
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mv.<init>(" + ')');
		}
	}

	/**
	 * Counts 1 byte for chars up to 127, 2 up to 2047 and 3 otherwise, for example "aé€" gives 1 +
	 * 2 + 3 = 6; each half of a surrogate pair counts 3 on its own.
	 */
	public static int utf8Length(CharSequence text, int salt) {
		try {
			int length = text.length();
			int byteCount = 0;

			for (int i = 0; i < length; i++) {
				char c = text.charAt(i);
				if (c <= 127) {
					byteCount++;
				} else if (c <= 2047) {
					byteCount += 2;
				} else {
					byteCount += 3;
				}
			}

			return byteCount;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mv.p(" + ')');
		}
	}

	static final void resetUiState(ScriptState frame, int salt) {
		try {
			DefinitionLoader.logout(false, (byte) 3);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mv.amj(" + ')');
		}
	}

	static final void resetClientState(boolean extended, int salt) {
		try {
			client.npcIndexCount = 0;
			client.idListCount = 0;
			// Advancing the cycle first means any npc that is not updated in this pass keeps an
			// older turnTimer and is removed below.
			client.npcUpdateCycle += 1244973175;
			StateFlag.updateFriendStates(-776911153);
			TaskRunner.readNpcUpdates(extended, (short) -24948);
			Definition2.processPending((byte) 0);
			boolean changed = false;

			int i;
			// Drop every entry that was not touched during this update cycle
			for (i = 0; i < client.npcIndexCount * 1234570067; i++) {
				int npcIndex = client.npcIndices[i];
				ObjectHolder holder = (ObjectHolder) client.npcTable.get(npcIndex);
				NpcModelHolder npc = (NpcModelHolder) holder.value;
				if (1260690449 * npc.turnTimer != 2113376583 * client.npcUpdateCycle) {
					if (ListHolder.enabled && TimeSource.isSelected(npcIndex, (byte) 2)) {
						ClientHelpers2.clearState((byte) 25);
					}

					if (npc.model.hasAnyOffset((byte) -101)) {
						ComponentDef.removeFromList(npc, 1743774316);
					}

					npc.setModel(null, 1806016227);
					holder.unlink(188747123);
					changed = true;
				}
			}

			if (changed) {
				// The old count is kept in i so the list slots past the new count can be cleared,
				// for example an old count of 5 and a new one of 3 clears slots 3 and 4.
				i = client.npcCount * -2117499139;
				client.npcCount = client.npcTable.count(-1606702271) * 1844528725;
				int slot = 0;
				Iterator iterator = client.npcTable.iterator();

				// The list is rebuilt in the table's iteration order.
				while (iterator.hasNext()) {
					ObjectHolder entry = (ObjectHolder) iterator.next();
					client.npcList[slot++] = entry;
				}

				for (slot = -2117499139 * client.npcCount; slot < i; slot++) {
					client.npcList[slot] = null;
				}

				if (AnimatedSprite.sharedInstance.getMode(-655335668) == SessionMode.MODE_ONE) {
					((FollowCamera) AnimatedSprite.sharedInstance.getModeHandler(1279483886))
							.reloadTargetBoth(-1218281288);
				}

				if (AnimatedSprite.sharedInstance.getFieldType(-747791105) == FieldType.INT) {
					((ModelHolder) AnimatedSprite.sharedInstance.getFieldHandler(-573506858))
							.refreshModel((short) 30229);
				}
			}

			// Consistency checks after the update
			if (399959641 * Connections.current.incomingLength != 1507541229 * Connections.current.inBuffer.position) {
				throw new RuntimeException(
						Connections.current.inBuffer.position * 1507541229 + " " + Connections.current.incomingLength * 399959641);
			}

			for (i = 0; i < -1950108899 * client.keptCount; i++) {
				if (client.npcTable.get(client.keptIds[i]) == null) {
					throw new RuntimeException(i + " " + client.keptCount * -1950108899);
				}
			}

			if (0 != client.npcCount * -2117499139 - client.keptCount * -1950108899) {
				throw new RuntimeException(
						"" + (-2117499139 * client.npcCount - -1950108899 * client.keptCount));
			}

			for (i = 0; i < client.npcCount * -2117499139; i++) {
				if (client.npcUpdateCycle * 2113376583 != ((Actor) client.npcList[i].value).turnTimer
						* 1260690449) {
					throw new RuntimeException(
							"" + ((Actor) client.npcList[i].value).sceneId * -1394232007);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mv.jf(" + ')');
		}
	}

	static String getOperationLabel(SlotTable slot, byte salt) {
		try {
			// A layer index of 0 gives no label; a blank description falls through to
			// "Hidden-use", which is returned only when hidden options are shown.
			if (client.getSlotSettings(slot).getLayerIndex((byte) 9) == 0) {
				return null;
			} else if (slot.description != null
					&& slot.description.trim().length() != 0) {
				return slot.description;
			} else {
				return client.showHiddenOptions ? "Hidden-use" : null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mv.mt(" + ')');
		}
	}
}
