/*
 * Pairs an int id, kept multiplied by a constant, with an optional value so that it can act as a
 * hash key, and also gathers unrelated static helpers. The helpers cover a velocity step toward a
 * target in a rotated frame, color table refresh, per-layer array setup on a SlotTable, a linear
 * id search and a player lookup by name that sends a packet. Only the key methods touch instance
 * state; the statics read and write fields of other classes.
 */
package unnamed;

public class IdKey {

	public static ServerInfo shared;
	static int[] scratch;

	public Object value;
	/**
	 * 745611971 is odd, so multiplying by it is one-to-one on int: distinct ids always give
	 * distinct hash values, and hashCode returns this field as is.
	 */
	public final int hash;

	public IdKey(int id) {
		try {
			this.hash = 745611971 * id;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ll.<init>(" + ')');
		}
	}

	public IdKey(int id, Object object) {
		try {
			this.hash = id * 745611971;
			this.value = object;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ll.<init>(" + ')');
		}
	}

	/**
	 * Keys match when their hash fields are equal and either both values are null or both are
	 * non-null and equal; multiplying both sides by the odd 312942059 leaves that the same as
	 * comparing hash directly. Example: id 5 with null matches id 5 with null, but not id 5 with
	 * "a".
	 */
	public boolean keyEquals(Object other) {
		if (!(other instanceof IdKey)) {
			return false;
		} else {
			IdKey key = (IdKey) other;
			if (null == key.value && this.value != null) {
				return false;
			} else if (this.value == null && null != key.value) {
				return false;
			} else if (key.hash * 312942059 == 312942059 * this.hash
					&& (key.value == null || key.value.equals(this.value))) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Same test as keyEquals with RuntimeExceptions wrapped; equal keys always have equal hash, so
	 * it agrees with hashCode.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			if (!(other instanceof IdKey)) {
				return false;
			} else {
				IdKey key = (IdKey) other;
				if (null == key.value && this.value != null) {
					return false;
				} else if (this.value == null && null != key.value) {
					return false;
				} else if (key.hash * 312942059 == 312942059 * this.hash
						&& (key.value == null || key.value.equals(this.value))) {
					return true;
				} else {
					return false;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ll.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		return this.hash;
	}

	/**
	 * Same test again as keyEquals.
	 */
	public boolean keyMatches(Object other) {
		if (!(other instanceof IdKey)) {
			return false;
		} else {
			IdKey key = (IdKey) other;
			if (null == key.value && this.value != null) {
				return false;
			} else if (this.value == null && null != key.value) {
				return false;
			} else if (key.hash * 312942059 == 312942059 * this.hash
					&& (key.value == null || key.value.equals(this.value))) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * When the step is allowed, velocity is projected onto three axes rotated by the conjugated
	 * orientation, pushed by maxSpeed times the rotated offset and divided by acceleration. It is
	 * then rebuilt in world space, and position advances by velocity times deltaTime; unusedFlag
	 * is not read.
	 */
	public static void integrate(float deltaTime, Vec3 position, Quaternion orientation, Vec3 target,
			Vec3 velocity, Vec3 maxSpeed, float acceleration, float maxDistance, float minDistance, int unusedFlag) {
		try {
			if (target.isEqualTo(position)) {
				return;
			}

			Vec3 origin = Vec3.obtainXyz(0.0F, 0.0F, 0.0F);
			Vec3 localDelta = Vec3.differenceCopy(target, position);
			localDelta = Vec3.obtainCopy(localDelta);
			localDelta.transformByQuat(orientation);
			Vec3 offset = Vec3.differenceCopy(localDelta, origin);
			float distance = offset.magnitude();
			// Example: with minDistance 1 and maxDistance 10, distance 5 steps, while distance 12,
			// an infinite maxSpeed.x or a NaN position.x snaps position to target and zeroes
			// velocity. A NaN distance passes both negated tests and steps.
			if (maxSpeed.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x) && !(distance > maxDistance)
					&& !(distance < minDistance)) {
				// conjugate acts on the caller's quaternion and is not undone before returning.
				orientation.conjugate();
				Vec3 axisX = Vec3.obtainXyz(1.0F, 0.0F, 0.0F);
				Vec3 axisY = Vec3.obtainXyz(0.0F, 1.0F, 0.0F);
				Vec3 axisZ = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
				axisX.transformByQuat(orientation);
				axisY.transformByQuat(orientation);
				axisZ.transformByQuat(orientation);
				Vec3 localVelocity = Vec3.obtainCopy(Vec3.obtainXyz(Vec3.dotOf(axisX, velocity),
						Vec3.dotOf(axisY, velocity), Vec3.dotOf(axisZ, velocity)));
				Vec3 scaledOffset = Vec3.obtainXyz(maxSpeed.x * offset.x, maxSpeed.y * offset.y,
						maxSpeed.z * offset.z);
				localVelocity.addScaled(scaledOffset, deltaTime);
				localVelocity.divideScalar(acceleration);
				Vec3 worldVelocity = Vec3.scaledCopy(axisX, localVelocity.x);
				worldVelocity.addScaled(axisY, localVelocity.y);
				worldVelocity.addScaled(axisZ, localVelocity.z);
				velocity.set(worldVelocity);
				position.add(Vec3.scaledCopy(velocity, deltaTime));
			} else {
				position.set(target);
				velocity.setZero();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ll.p(" + ')');
		}
	}

	/**
	 * refreshA moves stateCounterA and calls TaskScheduler.buildHsvTable. refreshB moves
	 * stateCounterB, rebuilds the color tables and points ColorPalette.palette and colors at the
	 * same NewsLoader.indexes array. Both can run in one call, A first; options is not read.
	 */
	public static void updateFlags(boolean refreshA, boolean refreshB, byte options) {
		try {
			if (refreshA) {
				PaletteUtil.stateCounterA += 1496173329;
				TaskScheduler.buildHsvTable((byte) 0);
			}

			if (refreshB) {
				PaletteUtil.stateCounterB -= 1024886149;
				Opcode.initColorTables((byte) 100);
				ColorPalette.palette = ColorPalette.colors = NewsLoader.indexes;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ll.p(" + ')');
		}
	}

	/**
	 * Creates all five 11-slot arrays on first use, but only for a positive count; a raw outside
	 * 0..10 throws and is wrapped. hasMask is true for a positive count, else true only if some
	 * shapeF entry is non-null or some sizeY entry is still positive. Example: sizeY [0,3,0,...]
	 * with shapeF all null, setting raw 1 to 0, leaves hasMask false.
	 */
	static final void setTrackLength(SlotTable stateName, int raw, int minEntries, ScriptState script, int padding) {
		try {
			if (null == stateName.sizeY) {
				if (minEntries <= 0) {
					return;
				}

				stateName.shapeF = new byte[11][];
				stateName.shapeLevel = new byte[11][];
				stateName.layerIds = new int[11];
				stateName.layerValues = new int[11];
				stateName.sizeY = new int[11];
			}

			stateName.sizeY[raw] = minEntries;
			if (minEntries <= 0) {
				stateName.hasMask = false;

				for (int k = 0; k < stateName.shapeF.length; k++) {
					if (null != stateName.shapeF[k] || stateName.sizeY[k] > 0) {
						stateName.hasMask = true;
						break;
					}
				}

			} else {
				stateName.hasMask = true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ll.je(" + ')');
		}
	}

	/**
	 * Returns the first entry whose getId equals targetId, so with duplicates the lowest index
	 * wins, or null when none does; a null array or element throws and is wrapped.
	 */
	public static IndexedValue findById(IndexedValue[] entries, int targetId, int unusedFlag) {
		try {
			IndexedValue[] candidates = entries;
			for (int k = 0; k < candidates.length; k++) {
				IndexedValue candidate = candidates[k];
				if (targetId == candidate.getId(818185347)) {
					return candidate;
				}
			}

			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ll.w(" + ')');
		}
	}

	/**
	 * Runs only while a selection is active and ComponentOps.sequence times 73167157 has bit 0x8
	 * or 0x10. The first name match, ignoring case, gets a useOnPlayer packet and sets the
	 * viewport from its first slot; with no match, the localized default text followed by the name
	 * is printed. An active selection is then cleared either way.
	 */
	public static void selectByName(String name, int dummy) {
		try {
			if (client.selectionActive && 0 != (ComponentOps.sequence * 73167157 & 0x18)) {
				boolean found = false;
				int count = PlayerSync.localCount * -635978291;
				int[] indices = PlayerSync.localIndices;

				for (int index = 0; index < count; index++) {
					Npc player = client.players[indices[index]];
					// only the local player with flag 0x10, or anyone with flag 0x8
					if (null != player.name && player.name.equalsIgnoreCase(name)
							&& (BaseRenderer.localPlayer == player && 0 != (ComponentOps.sequence * 73167157 & 0x10)
									|| 0 != (ComponentOps.sequence * 73167157 & 0x8))) {
						RecyclableBuffer packet = RecyclableBuffer.create(PacketType.useOnPlayer, client.connection.cipher,
								(byte) 27);
						packet.buffer.writeInt(client.worldOffsetX * 1434698057, -1551844928);
						packet.buffer.writeByte(0, -1977521649);
						packet.buffer.writeShortLE(ClientResetTask.pendingCount * 1419190453, (byte) 76);
						packet.buffer.writeShortOffset(client.worldOffsetY * -1553051107, 1581106325);
						packet.buffer.writeShortOffsetSwap(indices[index], 2089545258);
						client.connection.queuePacket(packet, (byte) 29);
						ClientState.setViewport(player.slotPriority[0], player.slotTimes[0], 230488434);
						found = true;
						break;
					}
				}

				if (found == false) {
					ConnectionManager.printMessage(4, Localization.bundle.lookup(
							                         LocalizationKeys.defaultKey, 578776644) + name, -1637045768);
				}

				if (client.selectionActive) {
					ModelHolder.clearSelection((byte) -112);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ll.kb(" + ')');
		}
	}

	/** findById, under the name the npc type decoders (ModelDefinition opcodes 125 and 128) call it by. */
	public static IndexedValue lookup(IndexedValue[] entries, int targetId, int unusedFlag) {
		return findById(entries, targetId, unusedFlag);
	}
}
