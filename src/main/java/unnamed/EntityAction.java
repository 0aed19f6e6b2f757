/*
 * Reads a slot index and a slot state from a stream and passes them to ArchiveLoader4.cacheHandle
 * from every lifecycle hook. The three boolean checks call setTargetWithDefaults with both values
 * and return true. apply, start, stop and update call setTargetDefault with the slot index only.
 * Two static helpers sit alongside. faceTargets turns an actor, slot by slot, towards a tile,
 * player or npc, and clears its target arrays once no slot is aiming. sendPrivateMessage finds a
 * nearby player by name and sends a packet whose type depends on the message type.
 */
package unnamed;

public class EntityAction extends ParticleType {
	
	/**
	 * Read from the stream as an unsigned short; every hook passes it to the cache handle as the
	 * first argument.
	 */
	final int slotIndex;
	/**
	 * Read as an unsigned byte after slotIndex; only the three boolean checks pass it on, together
	 * with slotIndex.
	 */
	final int slotState;
	
	@Override
	boolean isVisible() {
		// The call's effect is all that matters here: true is returned whenever the call does not
		// throw, so this check never blocks.
		ArchiveLoader4.cacheHandle.setTargetWithDefaults(-790913445 * slotIndex, -1150677071 * slotState, -832137264);
		return true;
	}

	
	@Override
	public void apply(int dummy) {
		try {
			ArchiveLoader4.cacheHandle.setTargetDefault(-790913445 * slotIndex, (byte) -54);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acw.w(").append(')').toString());
		}
	}
	@Override
	boolean isEnabled(int dummy) {
		try {
			ArchiveLoader4.cacheHandle.setTargetWithDefaults(-790913445 * slotIndex, -1150677071 * slotState, -350205199);
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acw.q(").append(')').toString());
		}
	}
	
	/**
	 * The base constructor reads its part of the stream first, so the short and then the byte read
	 * here must follow it in exactly this order.
	 */
	EntityAction(ByteStream stream) {
		super(stream);
		try {
			this.slotIndex = stream.readUnsignedShort((short) 12504) * -1531682349;
			this.slotState = stream.readUnsignedByte(-438436456) * 459594065;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acw.<init>(").append(')').toString());
		}
	}
	@Override
	public void stop() {
		ArchiveLoader4.cacheHandle.setTargetDefault(-790913445 * slotIndex, (byte) -22);
	}

	@Override
	public void start() {
		ArchiveLoader4.cacheHandle.setTargetDefault(-790913445 * slotIndex, (byte) 95);
	}
	
	@Override
	boolean isActive() {
		ArchiveLoader4.cacheHandle.setTargetWithDefaults(-790913445 * slotIndex, -1150677071 * slotState, -47689701);
		return true;
	}

	@Override
	public void update() {
		ArchiveLoader4.cacheHandle.setTargetDefault(-790913445 * slotIndex, (byte) 53);
	}
	
	static final void faceTargets(Actor actor, int dummy) {
		try {
			boolean hasTargets = true;
			if (null == actor.partMask && null == actor.turnTargets) {
				hasTargets = false;
			}

			if (hasTargets) {
				// done starts at 1. It drops to 0 as soon as any slot still has a target or a
				// clearing turn returns false, and only if it stays 1 are both target arrays
				// dropped.
				int done = 1;
				TileCoord origin = client.worldView.getOrigin(1315639979);

				for (int slot = 0; slot < SubtitleTrack.defaultFactory.sections.length; ++slot) {
					int target = -1;
					if (null != actor.partMask) {
						target = actor.partMask[slot];
					}

					if (-1 == target) {
						// A null partMask leaves target at -1 for every slot, so when only
						// turnTargets is set, all slots are cleared on this path.
						boolean cleared = actor.turnTowardsSlow(slot, -1, 1018412225);
						if (!cleared) {
							done = 0;
						}
					} else {
						int deltaX = 0;
						int deltaZ = 0;
						done = 0;
						Vec3 position = actor.getTransform().rotation;
						// target kinds: packed tile coordinate, player index (bit 15) or npc key
						if (-1073741824 == (target & -1073741824)) {
							// Example: packed (3200 << 14) | 3100 gives tileX 3200 and tileZ 3100.
							// The delta then runs from the tile centre, 256 units into a 512-unit
							// tile, to the actor.
							int packed = target & 268435455;
							int tileX = packed >> 14;
							int tileZ = packed & 16383;
							deltaX = (int) position.x - ((tileX - origin.x * -418628823) * 512 + 256);
							deltaZ = (int) position.z - ((tileZ - origin.y * -419442541) * 512 + 256);
						} else if ((target & 32768) != 0) {
							Npc entity = client.players[target & 32767];
							if (null == entity) {
								actor.turnTowardsSlow(slot, -1, 1176704104);
								continue;
							}

							Vec3 entityPosition = entity.getTransform().rotation;
							deltaX = (int) position.x - (int) entityPosition.x;
							deltaZ = (int) position.z - (int) entityPosition.z;
						} else {
							ObjectHolder npc = (ObjectHolder) client.npcTable.get(target);
							if (null == npc) {
								actor.turnTowardsSlow(slot, -1, 1434460372);
								continue;
							}

							Vec3 npcPosition = ((NpcModelHolder) npc.value).getTransform().rotation;
							deltaX = (int) position.x - (int) npcPosition.x;
							deltaZ = (int) position.z - (int) npcPosition.z;
						}

						// A zero delta is skipped because atan2(0, 0) gives no direction, so the
						// slot keeps its heading.
						if (0 != deltaX || 0 != deltaZ) {
							// 2607.59... is 16384 / (2 * pi), so a full turn spans 0..16383 and
							// the mask folds negative angles in. For example, deltaX 1 and deltaZ
							// 0 give pi/2, which becomes heading 4096.
							actor.turnTowardsSlow(slot, (int) (Math.atan2(deltaX, deltaZ) * 2607.5945876176133) & 16383, 955978386);
						}
					}
				}

				if (0 != done) {
					actor.partMask = null;
					actor.turnTargets = null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acw.hh(").append(')').toString());
		}
	}
	
	public static void sendPrivateMessage(int messageType, String targetName, int dummy) {
		try {
			// Only the first player whose name matches, ignoring case, is used. found is set even
			// when messageType maps to no packet, so in that case nothing is sent and no not-found
			// message is printed.
			int localCount = -635978291 * PlayerSync.localCount;
			int[] localIndices = PlayerSync.localIndices;
			boolean found = false; // 人员是否存在
			for (int i = 0; i < localCount; ++i) {
				int localIndex = localIndices[i];
				Npc entity = client.players[localIndex];
				if (null == entity) {
					continue;
				}

				if (BaseRenderer.localPlayer == entity) {
					continue; // 不给自己发
				}

				if (null == entity.displayName) {
					continue;
				}

				if (!entity.displayName.equalsIgnoreCase(targetName)) {
					continue;
				}

				found = true;
				PacketType packetType = null;
				if (1 == messageType) {
					packetType = PacketType.TYPE_ONE;
				} else if (4 == messageType) {
					packetType = PacketType.TYPE_TWO;
				} else if (5 == messageType) {
					packetType = PacketType.TYPE_THREE;
				} else if (6 == messageType) {
					packetType = PacketType.TYPE_FOUR;
				} else if (7 == messageType) {
					packetType = PacketType.TYPE_FIVE;
				} else if (9 == messageType) {
					packetType = PacketType.TYPE_SIX;
				}

				if (null != packetType) {
					RecyclableBuffer packet = RecyclableBuffer.create(packetType, client.connection.cipher, (byte) 43);
					// The packet body is an int 0 followed by the matched player's entry from
					// localIndices.
					packet.buffer.writeInt(0, -2053696957);
					packet.buffer.writeShort(localIndices[i], (short)145);
					client.connection.send(packet, (byte) -85);
				}
				break;
			}

			if (!found) {
				ConnectionManager.printMessage(4, Localization.current.get(LocalizationKeys.NOT_FOUND, 578776644) + targetName, -1441323043);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acw.jv(").append(')').toString());
		}
	}	
}
