/*
 * Three StateFlag instances pair an opcode with a flag value, and findByOpcode maps an opcode back
 * to its instance. The other methods are client routines that work on shared globals. Two are
 * script ops: one pushes a server value, the other sends three strings plus a flag as a server
 * message. There is also a bit-packed NPC update reader that rebuilds the client's kept-id list, a
 * camera routine that turns a target tile into pitch and yaw, and a check for whether two cache
 * entries are linked through their parent chains.
 */
package unnamed;

public class StateFlag {

	static final StateFlag STATE_TWO = new StateFlag(2, 6);

	static final StateFlag STATE_ZERO = new StateFlag(0, 4);

	static final StateFlag STATE_ONE = new StateFlag(1, 5);

	final int opcode;

	public final int flagValue;

	static int lastFlag;

	/**
	 * Each call builds a new array in the same order, so a caller can change it without affecting
	 * other callers. The three getters return the same contents.
	 */
	static StateFlag[] getAllFlags() {
		return (new StateFlag[]{
				STATE_TWO, STATE_ZERO, STATE_ONE
		});
	}

	static StateFlag[] getAllModes() {
		return (new StateFlag[]{
				STATE_TWO, STATE_ZERO, STATE_ONE
		});
	}

	static StateFlag[] getAllStates() {
		return (new StateFlag[]{
				STATE_TWO, STATE_ZERO, STATE_ONE
		});
	}

	StateFlag(int opcode, int flagValue) {
		try {
			this.opcode = opcode * 1731706519;
			this.flagValue = -1518184427 * flagValue;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gy.<init>("
					+ ')');
		}
	}

	public static StateFlag findByOpcode(int opcode) {
		StateFlag[] stateFlag = StateFlag.getAllFlags();
		for (int i = 0; i < stateFlag.length; i++) {
			StateFlag flag = stateFlag[i];
			// Scans in array order and returns the first match, or null when no instance matches.
			if (1059299623 * flag.opcode == opcode) {
				return flag;
			}
		}
		return null;
	}

	static final void pushServerValue(ScriptState state, int unused) {
		try {
			state.intStack[
					((state.stackPointer -= 795909107) * 291343045) - 1] = ServerVars.currentValue;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gy.xi("
					+ ')');
		}
	}

	static final void pushStringsAndCall(ScriptState state, int unused) {
		try {
			// Pops three strings from the object stack and one int from the int stack. The int
			// becomes true only when it equals 1.
			state.mark -= 918274149;
			ScriptOpcodes2
					.sendServerMessage((String)
							state.objectStack[-644688825 * state.mark], (String)
									state.objectStack[-644688825 * state.mark + 1],
							(String) state.objectStack[state.mark * -644688825 + 2],
							state.intStack[(state.stackPointer -= -795909107) * 291343045] == 1, true,
							-764986616);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gy.aig("
					+ ')');
		}
	}

	/**
	 * Reads an 8-bit count, then one movement update for each still-kept NPC, rebuilding
	 * client.keptIds in place. The NPC table must hold every kept id, or the cast and field access
	 * fail.
	 */
	static final void updateFriendStates(int unused) {
		try {
			BitBuffer bits = Connections.current.inBuffer;
			bits.syncPosition(-295792463);
			int count = bits.readBitsChecked(8, 188292325);
			int i;
			// Kept entries from count up to the old kept count are absent from this update, so
			// their ids are queued onto npcIndices.
			if (count < -1950108899 * client.keptCount) {
				for (i = count; i < client.keptCount * -1950108899; i++) {
					client.npcIndices[(client.npcIndexCount -= 1282379557) * 1234570067 - 1] = client.keptIds[i];
				}
			}
			if (count > -1950108899 * client.keptCount) {
				// An update may not introduce more NPCs than were kept; those arrive elsewhere.
				throw new RuntimeException();
			}
			// Resetting keptCount lets the loop rewrite keptIds from the start. Each pass writes
			// at most one entry, so the write index never passes the read index i.
			client.keptCount = 0;
			for (i = 0; i < count; i++) {
				int id = client.keptIds[i];
				NpcModelHolder npc = (NpcModelHolder) ((ObjectHolder) client.npcTable.get(id))
						.value;
				// A 0 bit means no change: the NPC stays kept, and its turnTimer is set from the
				// update cycle.
				if (bits.readBitsChecked(1, 188292325) == 0) {
					client.keptIds[(client.keptCount += 1005889333) * -1950108899 - 1] = id;
					npc.turnTimer = 626757591 * client.npcUpdateCycle;
				} else {
					int updateType = bits.readBitsChecked(2, 188292325);
					// Type 0 keeps the NPC and adds it to idList, with no movement.
					if (updateType == 0) {
						client.keptIds[(client.keptCount += 1005889333) * -1950108899 - 1] = id;
						npc.turnTimer = 626757591 * client.npcUpdateCycle;
						client.idList[(client.idListCount -= 1307700811) * 640226461 - 1] = id;
					} else if (1 == updateType) {
						client.keptIds[(client.keptCount += 1005889333) * -1950108899 - 1] = id;
						npc.turnTimer = client.npcUpdateCycle * 626757591;
						npc.pushWaypointEx((StepDirection) IdKey.findById(TypeLookup.lookupType(-1172638476), bits
								.readBitsChecked(3, 188292325), 92691547), InputType.STEP.code, 1062525987);
						if (bits.readBitsChecked(1, 188292325) == 1) {
							client.idList[(client.idListCount -= 1307700811) * 640226461 - 1] = id;
						}
					} else if (updateType == 2) {
						client.keptIds[(client.keptCount += 1005889333) * -1950108899 - 1] = id;
						npc.turnTimer = 626757591 * client.npcUpdateCycle;
						if (bits.readBitsChecked(1, 188292325) == 1) {
							npc.pushWaypointEx((StepDirection) IdKey.findById(TypeLookup.lookupType(-209161247), bits
									.readBitsChecked(3, 188292325), 370332799), InputType.RUN.code, 1737879248);
							npc.pushWaypointEx((StepDirection) IdKey.findById(TypeLookup.lookupType(-1051838187), bits
									.readBitsChecked(3, 188292325), 568875882), InputType.RUN.code, 202843653);
						} else {
							npc.pushWaypointEx((StepDirection) IdKey.findById(TypeLookup.lookupType(-749568778), bits
									.readBitsChecked(3, 188292325), 911672826), InputType.SLOW.code, 1592833848);
						}
						if (1 == bits.readBitsChecked(1, 188292325)) {
							client.idList[(client.idListCount -= 1307700811) * 640226461 - 1] = id;
						}
					} else if (updateType == 3) {
						client.npcIndices[(client.npcIndexCount -= 1282379557) * 1234570067 - 1] = id;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gy.jz("
					+ ')');
		}
	}

	/**
	 * Stores the five arguments in globals. Only when the stored instance value is at least 100
	 * does it aim the camera at the target point.
	 */
	public static final void setCameraTarget(int targetX, int targetY, int heightOffset, int tempValue, int instance,
													int unused) {
		int localX;
		int localY;
		int localZ;
		int dx;
		int dy;
		int dz;
		try {
			ObjectDefinition2.tmpCounter = targetX * -1323043941;
			BaseRenderer.tmpY = targetY * -1268649013;
			ItemKind.counter = heightOffset * 132747533;
			RenderConstants.tempCounter = 1608812051 * tempValue;
			ObjectPlacementPair.instanceCount = instance * -1210542943;
			// In camera mode 4, the camera focus is refreshed before aiming.
			if (-1887280025 * TaskScheduler.cameraMode == 4) {
				Npc.updateCameraFocus(-842522942);
			}
			if (ObjectPlacementPair.instanceCount * 1976717153 >= 100) {
				localX = 256 + ObjectDefinition2.tmpCounter * 1014310400;
				localY = 256 + BaseRenderer.tmpY * -2076981760;
				// The target height is the value getLocationFlags returns for that point, minus
				// the stored height offset.
				localZ = TileRenderer2.getLocationFlags(localX, localY, RecordCache.instanceCounter * -1680407805, 1305878927) - ItemKind
						.counter * -1939954235;
				dx = localX - 263138711 * CameraController.cameraX;
				dy = localZ - -483961855 * CameraController.cameraY;
				dz = localY - -635201339 * SceneUpdateHandler.sceneCounter;
				// converts radians to the 0..16383 angle units
				TileReader.instanceCount = ((int) (Math.atan2(dy, (int) Math.sqrt(dx * dx + dz * dz))
						* 2607.5945876176133) & 0x3fff) * 1250737181;
				// Yaw uses only the horizontal offsets, and the negative factor reverses its
				// direction. Masking wraps negative angles, so -1 becomes 16383.
				Limits.pendingCount = ((int) (Math.atan2(dx, dz) * -2607.5945876176133) & 0x3fff)
						* 1312566175;
				LocationDefinition.counter = 0;
				// A pitch below 1024 or above 3072 is replaced by a fixed value.
				if (1515710005 * TileReader.instanceCount < 1024) {
					TileReader.instanceCount = 854619136;
				}
				if (TileReader.instanceCount * 1515710005 > 3072) {
					TileReader.instanceCount = -1731109888;
				}
			}
			// These three globals are reset on every call, including when the aiming step is
			// skipped.
			TaskScheduler.cameraMode = -858893133;
			PathModel.tickCounter = -1566056151;
			BaseFilter.regionX = 73418085;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gy.hn("
					+ ')');
		}
	}

	/**
	 * Returns true when the ids are equal, or when either entry appears while walking the other's
	 * parent chain. Returns false when there is no engine or cache.
	 */
	public static boolean areLinked(int fromId, int toId,
									byte unused) {
		try {
			if (null == EngineManager.engine
					|| EngineManager.engine.getCache(1448247006) == null) {
				return false;
			}
			// Equal ids count as linked even when no entry exists for them.
			if (fromId == toId) {
				return true;
			}
			FloatTween first = EngineManager.engine.getCache(1448247006)
					.getEntry(fromId, -134184913);
			FloatTween second = EngineManager.engine.getCache(1448247006)
					.getEntry(toId, -515320998);
			FloatTween cursor = first;
			while (cursor != null) {
				cursor = cursor.getParent(403371598);
				// The walk ends when a parent is null or matches second.
				if (cursor != null && cursor == second) {
					return true;
				}
				// Coming back to the start means the chain is a cycle. That returns false from the
				// whole method, so the reverse walk does not run.
				if (cursor == first) {
					return false;
				}
			}
			// The reverse walk checks whether first is an ancestor of second.
			FloatTween cursor2 = second;
			while (null != cursor2) {
				cursor2 = cursor2.getParent(-1436021377);
				if (cursor2 != null && first == cursor2) {
					return true;
				}
				if (cursor2 == second) {
					return false;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gy.o("
					+ ')');
		}
	}
}
