/*
 * Gives five NameHasher hashes of a name, each from EntityMover.hashString under its own fixed
 * seed, so one name yields five unrelated values. The static helpers size RegionFlags.flags from
 * the world view, move settings of ClientSettings.networkSender to and from a script's int stack,
 * pick or mirror a value by quarter-turn, and fill a SlotTable from the local player; each
 * rethrows a RuntimeException wrapped by ErrorWrap with its own label.
 */
package unnamed;

final class LocOffsetX implements NameHasher {
	public static SpeedSettings activeCache;
	public static int hashSeed;

	@Override
	public long hashNameF(String name) {
		return EntityMover.hashString(name, 905647574);
	}

	@Override
	public long hashNameP(String name, byte ignored) {
		try {
			return EntityMover.hashString(name, -167727487);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fa.p(" + ')');
		}
	}

	@Override
	public long hashNameW(String name) {
		return EntityMover.hashString(name, 1559568517);
	}

	@Override
	public long hashNameT(String name) {
		return EntityMover.hashString(name, 1872921302);
	}

	@Override
	public long hashNameQ(String name) {
		return EntityMover.hashString(name, -1375400348);
	}

	public static void allocateCollisionMap(int value) {
		try {
			// Shifting by three keeps one flag per 8 by 8 block, so a 104 by 104 view gives 13 by
			// 13; every call replaces the array, dropping earlier flags.
			RegionFlags.flags = new boolean[client.worldView.getWidth((byte) -8) >> 3][client.worldView.getHeight(Integer.MIN_VALUE) >> 3];
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fa.t(" + ')');
		}
	}

	static final void pushPlayerSetting(ScriptState state, byte unused) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.secondaryOption.getValue(-253810291);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fa.aoa(" + ')');
		}
	}

	static final void applySetting(ScriptState state, int unused) {
		try {
			int settingValue = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// Equal values change nothing; only a real change stores the value, sends a packet and
			// clears client.clientInfoSent.
			if (ClientSettings.networkSender.toggleOption.getValue(-927322210) != settingValue) {
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.toggleOption, settingValue, (byte) 0);
				TargetCalculator.sendPacket(1910230878);
				client.clientInfoSent = false;
			}

		} catch (RuntimeException ex) {

			throw ErrorWrap.wrapException(ex, "fa.anh(" + ')');
		}
	}

	public static int selectByRotation(int val0, int val1, int rot, int unused) {
		try {
			// Only the low two bits count, so 5 acts as 1 and -1 as 3; rotations 2 and 3 mirror
			// within 4095, so val0 100 at rotation 2 gives 3995.
			int r = rot & 3;
			if (r == 0) {
				return val0;
			} else if (1 == r) {
				return val1;
			} else if (r == 2) {
				return 4095 - val0;
			} else {
				return 4095 - val1;
			}
		} catch (RuntimeException ex) {

			throw ErrorWrap.wrapException(ex, "fa.f(" + ')');
		}
	}

	static final void updateSpotAnimation(SlotTable table, int unused) {
		try {
			if (SlotTable.seedT * 18939713 == 1191625131 * table.baseLeft2) {
				if (null == BaseRenderer.localPlayer.displayName) {
					table.sequenceId2 = 0;
					table.modelId = 0;
				} else {
					table.index11 = -653493746;
					// The sine scaled by 256 runs from -256 to 256; & 2047 folds it into 0..2047,
					// so -1 becomes 2047.
					table.index12 = ((int) (Math.sin(client.gameCycle / 40.0) * 256.0) & 2047) * -91089913;
					table.objectType2 = -1337046975;
					table.sequenceId2 = -1440226537 * client.localIndex;
					table.scaleIndex = ScriptOps2.hashString(BaseRenderer.localPlayer.displayName, -893453327) * 743752035;
					AnimationPlayer player = BaseRenderer.localPlayer.animator;
					if (player != null) {
						// Made once and reused, then refreshed from the local animator on each
						// call; a local player without an animator clears it.
						if (null == table.animationPlayer) {
							table.animationPlayer = new AnimationPlayer(false);
						}

						table.index15 = player.getSequenceId((byte) 98) * -1987590741;
						table.animationPlayer.copyFrom(player, -879112867);
					} else {
						table.animationPlayer = null;
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fa.lh(" + ')');
		}
	}

	/**
	 * A shared cache StaticHelpers.resetAll empties with the others; nothing else in the tree names
	 * it, so what fills it is not known. Chosen: a LinkedCache of 64 entries, as the other caches
	 * declared for resetAll.
	 */
	static final LinkedCache offsets = new LinkedCache(64);
}
