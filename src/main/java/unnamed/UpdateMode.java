/*
 * Defines nine fixed UpdateMode instances that pair an ordinal (0..8, stored after scaling) with a
 * persistent flag, which is set only for ordinals 5 to 8. The remaining static methods act on
 * shared client state. readMovement decodes one player slot's movement from a bit buffer. Three
 * script operations take values from a ScriptState. addPendingLocation inserts or updates a queued
 * location keyed by plane, tile and type, and setFieldValue writes one value into a cached
 * definition node.
 */
package unnamed;

public class UpdateMode {

	final int ordinalValue;

	
	public static final UpdateMode ONE_TYPE;
	static final UpdateMode TWO_TYPE;
	static final UpdateMode SEVEN_TYPE;
	static final UpdateMode FOUR_TYPE;
	public final boolean persistent;
	static final UpdateMode SIX_TYPE;
	static final UpdateMode FIVE_TYPE;
	static final UpdateMode EIGHT_TYPE;
	/**
	 * ZERO_TYPE is built in its initializer and the others in the static block; all nine exist
	 * once class initialization finishes.
	 */
	static final UpdateMode ZERO_TYPE = new UpdateMode(0, false);
	static final UpdateMode THREE_TYPE;

	static {
		ONE_TYPE = new UpdateMode(1, false);
		TWO_TYPE = new UpdateMode(2, false);
		THREE_TYPE = new UpdateMode(3, false);
		FOUR_TYPE = new UpdateMode(4, false);
		FIVE_TYPE = new UpdateMode(5, true);
		SIX_TYPE = new UpdateMode(6, true);
		SEVEN_TYPE = new UpdateMode(7, true);
		EIGHT_TYPE = new UpdateMode(8, true);
	}

	UpdateMode(int i, boolean persistent_) {
		try {
			// The ordinal is kept multiplied by a constant, so any reader must undo the same
			// scaling to get 0..8.
			this.ordinalValue = i * 1311983881;
			this.persistent = persistent_;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nt.<init>(" + ')'));
		}
	}

	static void readMovement(BitBuffer buffer, int i, int dummy) {
		try {
			TileCoord originalcoordinate = client.worldView.getBase(1012871149);
			// A set first bit adds index i to PlayerSync.extendedIndices and adjusts
			// extendedCount, so the slot gets an extended update later.
			boolean updatemode = ((buffer.readBitsChecked(1, 188292325) == 1) ? true
					: false);
			if (updatemode)
				PlayerSync.extendedIndices[(PlayerSync.extendedCount -= 108910351) * -598751215 - 1] = i;
			// Two bits choose the case: 0 removes the player from the slot, 1 moves one tile (with
			// an optional extra step), 2 moves two tiles, and 3 places the player at a packed
			// offset.
			int moveType = buffer.readBitsChecked(2, 188292325);
			Npc npc = client.players[i];
			if (0 == moveType) {
				// When the extended flag is set, a removal is skipped and the slot keeps its
				// player.
				if (updatemode)
					return;
				// Removing the local player's own slot is treated as corrupt input and throws,
				// which is rethrown wrapped.
				if (i == client.localIndex * 970768507)
					throw new RuntimeException();
				Launcher2 launcher = PlayerSync.pendingInfos[i] = new Launcher2();
				WorldView.current(-1162709469);
				// Packs the layer above bit 28 and the absolute x and y (base plus local), each
				// shifted right by 6, into 14-bit fields, then scales the whole value before
				// storing it.
				launcher.count = (((npc.layer << 28)
								+ (((-418628823 * originalcoordinate.x
										+ npc.slotPriority[0])
										>> 6) << 14) + ((originalcoordinate.y
										* -419442541 + npc.slotTimes[0]) >> 6)) * 480714771);
				// A fixed id is used when the scaled value is not -1; otherwise the index comes
				// from the movement position.
				if (-1 != npc.fixedId * -15886741)
					launcher.index = 1000719633 * npc.fixedId;
				else
					launcher.index = npc.movement.getPosition((byte) 24) * 499145075;
				launcher.offset = -1493821435 * npc.cycle;
				launcher.dirty = npc.flagA;
				launcher.active = npc.flagB;
				if (npc.range * -561271279 > 0)
					WorldObject.dropNpc(npc);
				client.players[i] = null;
				// After the slot is cleared, one more bit says whether update data for this index
				// follows in the buffer.
				if (buffer.readBitsChecked(1, 188292325) != 0)
					PlayerStateType.decodeNpcUpdate(buffer, i, (byte) 93);
			} else if (1 == moveType) {
				int direction = buffer.readBitsChecked(3, 188292325);
				boolean running = ((buffer.readBitsChecked(1, 188292325) == 1) ? true
						: false);
				int localX = npc.slotPriority[0];
				int localY = npc.slotTimes[0];
				// When running, a 2-bit code first sets an intermediate target one tile north,
				// west, east or south; localX and localY are not changed by it, so the 3-bit step
				// below still starts from the original tile.
				if (running)
					switch (buffer.readBitsChecked(2, 188292325)) {
					case 0:
						npc.setTarget(localX, 1 + localY,
								PlayerSync.planes[i], -334153295);
						break;
					case 1:
						npc.setTarget(localX - 1, localY,
								PlayerSync.planes[i], -226384387);
						break;
					case 2:
						npc.setTarget(1 + localX, localY,
								PlayerSync.planes[i], -1742494276);
						break;
					case 3:
						npc.setTarget(localX, localY - 1,
								PlayerSync.planes[i], -989588206);
						break;
					}
				// Directions 0-7 cover the eight neighbours row by row from y - 1 to y + 1; for
				// example direction 5 from (10, 10) targets (9, 11).
				if (direction == 0) {
					localX--;
					localY--;
				} else if (direction == 1)
					localY--;
				else if (direction == 2) {
					localX++;
					localY--;
				} else if (direction == 3)
					localX--;
				else if (direction == 4)
					localX++;
				else if (5 == direction) {
					localX--;
					localY++;
				} else if (direction == 6)
					localY++;
				else if (7 == direction) {
					localX++;
					localY++;
				}
				npc.setTarget(localX, localY, PlayerSync.planes[i], -567821941);	
			} else if (2 == moveType) {
				// Four bits select one of the 16 tiles on the ring two steps away, again row by
				// row from y - 2 to y + 2; for example direction 12 from (10, 10) targets (9, 12).
				int direction = buffer.readBitsChecked(4, 188292325);
				int localX = npc.slotPriority[0];
				int localY = npc.slotTimes[0];
				if (0 == direction) {
					localX -= 2;
					localY -= 2;
				} else if (1 == direction) {
					localX--;
					localY -= 2;
				} else if (direction == 2)
					localY -= 2;
				else if (3 == direction) {
					localX++;
					localY -= 2;
				} else if (4 == direction) {
					localX += 2;
					localY -= 2;
				} else if (direction == 5) {
					localX -= 2;
					localY--;
				} else if (6 == direction) {
					localX += 2;
					localY--;
				} else if (7 == direction)
					localX -= 2;
				else if (direction == 8)
					localX += 2;
				else if (direction == 9) {
					localX -= 2;
					localY++;
				} else if (10 == direction) {
					localX += 2;
					localY++;
				} else if (11 == direction) {
					localX -= 2;
					localY += 2;
				} else if (direction == 12) {
					localX--;
					localY += 2;
				} else if (13 == direction)
					localY += 2;
				else if (direction == 14) {
					localX++;
					localY += 2;
				} else if (direction == 15) {
					localX += 2;
					localY += 2;
				}
				npc.setTarget(localX, localY, PlayerSync.planes[i], -841237204);	
			} else {
				// A 0 bit means a short form: 15 bits hold the move mode in bits 12-14, the plane
				// change in bits 10-11, and signed 5-bit dx and dy.
				if (buffer.readBitsChecked(1, 188292325) == 0) {
					int packed = buffer
							.readBitsChecked(15, 188292325);
					int moveMode = packed >> 12 & 7;
					int planeDelta = (byte) (packed >> 10) & 3;
					int dx = packed >> 5 & 31;
					// Values above 15 become negative, so each offset ranges from -16 to 15; a
					// stored 30 becomes -2.
					if (dx > 15)
						dx -= 32;
					int dy = packed & 31;
					if (dy > 15)
						dy -= 32;
					int targetX = dx + npc.slotPriority[0];
					int targetY = npc.slotTimes[0] + dy;
					// A move mode equal to the teleport id teleports the player; any other mode is
					// saved minus one as the plane value for i and used as a walk target.
					if (InputType.TELEPORT.id == moveMode)
						npc.teleport(targetX, targetY, (byte) -78);
					else {
						PlayerSync.planes[i] = (byte) (moveMode - 1);
						npc.setTarget(targetX, targetY,
								PlayerSync.planes[i],
								1464993968);
					}
					// The plane change wraps within 0..3 (layer 3 plus 2 becomes 1), and phase
					// rises one more on a bridge tile.
					npc.layer = npc.phase = (byte) (planeDelta + npc.layer & 3);
					if (client.worldView.getTileFlags(-2099236177).isBridge(targetX,
							targetY, 1716793609))
						npc.phase++;
					// For the local player, instanceCounter is rewritten only when the layer
					// differs from the stored value.
					if (client.localIndex * 970768507 == i
							&& npc.layer != RecordCache.instanceCounter * -1680407805)
						RecordCache.instanceCounter = npc.layer * -926154837;
				} else {
					int moveMode = buffer.readBitsChecked(3, 188292325);
					// The long form reads a 3-bit move mode and 30 bits: the plane change in bits
					// 28-29, then 14-bit x and y offsets.
					int packed = buffer.readBitsChecked(30, 188292325);
					int planeDelta = packed >> 28 & 3;
					int packedX = packed >> 14 & 16383;
					int packedY = packed & 16383;
					// The offset is added to the absolute coordinate and wrapped with & 16383
					// before the base is removed again; absolute x 16380 plus 10 becomes 6.
					int targetX = ((packedX + (npc.slotPriority[0] + originalcoordinate.x
							* -418628823))
							& 16383) - originalcoordinate.x * -418628823;
					int targetY = (((npc.slotTimes[0]
							+ originalcoordinate.y * -419442541 + packedY) & 16383) - originalcoordinate.y * -419442541);
					if (InputType.TELEPORT.id == moveMode)
						npc.teleport(targetX, targetY, (byte) -34);
					else {
						PlayerSync.planes[i] = (byte) (moveMode - 1);
						npc.setTarget(targetX, targetY,
								PlayerSync.planes[i],
								944584770);
					}
					npc.layer = npc.phase = (byte) (planeDelta + npc.layer & 3);
					if (client.worldView.getTileFlags(-2099236177).isBridge(targetX,
							targetY, 2018668785))
						npc.phase++;
					// Unlike the short form, this branch updates instanceCounter for the local
					// player unconditionally.
					if (client.localIndex * 970768507 == i)
						RecordCache.instanceCounter = npc.layer * -926154837;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nt.t(" + ')'));
		}
	}

	static final void pushWidgetOpcode(ScriptState script_state, int dummy) {
		try {
			// The widget id's top 16 bits select the model cache, and the full id selects the
			// widget.
			int widgetId = (script_state.intStack[(script_state.stackPointer -= -795909107) * 291343045]);
			ScriptOps5.setEmOffset(
					SceneObjectList.getWidgetById(widgetId,
							(short) 16371),
					SlotTable.modelCaches[widgetId >> 16], script_state,
					2102114990);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nt.jc(" + ')'));
		}
	}

	static final void setPendingFlag(ScriptState script_state, byte dummy) {
		try {
			// Only a popped value of 1 hides the icons; any other value shows them.
			WorldMap.hideIcons = (script_state.intStack[(script_state.stackPointer -= -795909107) * 291343045] == 1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nt.agg(" + ')'));
		}
	}

	public static void addPendingLocation(int plane, int tileX, int tileY, int type,
			int orientation, int delay, int variant, int dummy) {
		try {
			PendingLocation pendinglocation = null;
			// A linear scan finds the first queued entry with the same plane, tileX, tileY and
			// type, so repeat calls update one entry instead of adding duplicates.
			for (PendingLocation scenecluster = (PendingLocation) PendingLocation.primaryQueue.first(198294711); null != scenecluster; scenecluster = (PendingLocation) PendingLocation.primaryQueue.next(-753656289)) {
				if ((scenecluster.plane * 1267260785 == plane)
						&& (1669240437 * scenecluster.tileX == tileX)
						&& (93263447 * scenecluster.tileY == tileY)
						&& (type == scenecluster.type * -83422217)) {
					pendinglocation = scenecluster;
					break;
				}
			}
			if (null == pendinglocation) {
				pendinglocation = new PendingLocation();
				pendinglocation.plane = -1830403183 * plane;
				pendinglocation.type = 965189063 * type;
				pendinglocation.tileX = 1156975069 * tileX;
				pendinglocation.tileY = 232928615 * tileY;
				// A new entry is queued in every case, but its state is refreshed only when the
				// tile lies inside the world (0 <= x < width, 0 <= y < height).
				if (tileX >= 0 && tileY >= 0
						&& tileX < client.worldView.getWidth((byte) -43)
						&& tileY < client.worldView
								.getHeight(Integer.MIN_VALUE))
					PendingLocation.updateState(pendinglocation);
				PendingLocation.primaryQueue.add(pendinglocation, -1897521357);
			}
			// Orientation, delay and variant are overwritten on both new and found entries, and
			// the entry is marked dirty and unfinished so it is processed again.
			pendinglocation.orientation = orientation * -836297441;
			pendinglocation.delay = delay * 1913515099;
			pendinglocation.variant = variant * -2112007285;
			pendinglocation.dirty = true;
			pendinglocation.finished = false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nt.p(" + ')'));
		}
	}

	static void setFieldValue(int id, int value, byte dummy) {
		try {
			BitFieldOps fields = (ItemKind.definitionSet.getOrLoadModel(
					id, -2044050421));
			CacheNode node = (PooledNode2.cachedLookup(1,
					fields.current.slot * -1590847289));
			try {
				// When the lookup has just created the node, its value is first filled from the
				// root widget's extent, so the field write starts from a computed base.
				if (CacheNode.created)
					node.value = ((ScriptDispatcher2.rootWidget
							.computeExtent(fields.current, (byte) 107))
							* -1311271909);
				// The new field value is merged into the node's current value and stored scaled;
				// the node is flushed only after this succeeds.
				node.value = (((fields.setFieldChecked(
						-817093101 * node.value, value, -520751152))) * -1311271909);
				node.flushNode((byte) 1);
			} catch (LoadException exception) {
				// A LoadException is reported with the id as text and is not rethrown, so the node
				// keeps its previous value and is not flushed.
				DisplayMode.reportError(("" + id),
						exception, 1703919021);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(
					runtimeexception, ("nt.ac(" + ')'));
		}
	}
}
