/*
 * Holds three fixed strings per entry and groups static client routines with them: clearing a
 * model cache, storing an option flag on the script stack, and reading the initial player list
 * from a bit buffer. readPlayerSync creates and places the local player from a packed 30-bit
 * position, then records an 18-bit packed region for every other index below 2048. It resets the
 * local and idle lists, then refreshes the follow camera or the model holder depending on the
 * session mode and field type.
 */
package unnamed;

public class ServerEntry {
	ServerEntry(String label, String path, String kind) {
		try {
			this.label = label;
			this.path = path;
			this.kind = kind;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hj.<init>(" + ')');
		}
	}

	final String path;

	final String label;

	final String kind;

	public static void logoutSession(int unused) {
		try {
			ObjectDefinition5.modelCache.clearEntries((byte)-15);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hj.g(" + ')');
		}
	}

	static final void pushOptionEnabled(ScriptState state, int unused) {
		try {
			// Option 86 decides the value: 1 when its flag is set, else 0.
			if(FieldType.valueCache.isFlagSet(86, 177262575)) {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1;
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hj.afr(" + ')');
		}
	}

	static final void readPlayerSync(BitBuffer buffer, byte unused) {
		try {
			buffer.syncPosition(-264064873);
			int localIndex = 970768507 * client.localIndex;
			Npc[] localPlayers = client.players;
			// The new player replaces any earlier entry at localIndex and also becomes
			// BaseRenderer.localPlayer.
			Npc player = new Npc(client.worldView.getEntityContext(-1954699839));
			localPlayers[localIndex] = player;
			BaseRenderer.localPlayer = player;
			Npc instance = player;
			instance.sceneId = 1536862473 * localIndex;
			// packed plane (top bits), x and y (14 bits each)
			int packed = buffer.readBitsChecked(30, 188292325);
			// For example, packed = (1 << 28) | (3200 << 14) | 3200 gives plane 1, x 3200 and y
			// 3200.
			byte plane = (byte)(packed >> 28);
			int x = packed >> 14 & 16383;
			int y = packed & 16383;
			TileCoord regionBase = client.worldView.getRegionBase(209165892);
			// A world login reads this before the region that follows it is built: with no scene
			// yet, the position is taken from the map's origin (chosen; the stand-in's regions
			// start there) and no tile is a bridge.
			if(null == regionBase) {
				regionBase = new TileCoord(0, 0, 0);
			}
			// Tile positions are kept relative to the region base. The scene position shifts each
			// tile left by 9 and adds the getFrame value shifted left by 8.
			instance.slotPriority[0] = x - -418628823 * regionBase.x;
			instance.slotTimes[0] = y - -419442541 * regionBase.y;
			instance.setPosition((instance.slotPriority[0] << 9) + (instance.getFrame((byte)78) << 8), instance.getTransform().rotation.y, (instance.slotTimes[0] << 9) + (instance.getFrame((byte)32) << 8));
			instance.layer = plane;
			instance.phase = plane;
			RecordCache.instanceCounter = plane * -926154837;
			// A bridge tile raises only layer; phase and RecordCache.instanceCounter keep the
			// plane that was read.
			if(null != client.worldView.getTileSettings(-2099236177) && client.worldView.getTileSettings(-2099236177).isBridge(instance.slotPriority[0], instance.slotTimes[0], 589853827)) {
				++instance.layer;
			}

			if(PlayerSync.pendingSpotAnims[localIndex] != null) {
				instance.attachSpotAnim(PlayerSync.pendingSpotAnims[localIndex], 1104090746);
			}

			if(null != PlayerSync.pendingAnimations[localIndex]) {
				instance.setPendingAnim(PlayerSync.pendingAnimations[localIndex], 415329323);
			}

			// Resets the local list so it holds just localIndex, and empties the idle list before
			// the loop refills it.
			PlayerSync.localCount = 0;
			PlayerSync.localIndices[(PlayerSync.localCount += 1049327365) * -635978291 - 1] = localIndex;
			PlayerSync.syncFlags[localIndex] = (byte)0;
			PlayerSync.idleCount = 0;

			int index;
			int regionPlane;
			int regionX;
			// Index 0 is never read and localIndex is skipped, so 18 bits are read for each
			// remaining index below 2048.
			for(index = 1; index < 2048; ++index) {
				if(index != localIndex) {
					// packed plane (2 bits) and region x and y (8 bits each) of every other player
					int packedRegion = buffer.readBitsChecked(18, 188292325);
					regionPlane = packedRegion >> 16 & 3;
					regionX = packedRegion >> 8 & 255;
					int regionY = packedRegion & 255;
					Launcher2 info = PlayerSync.pendingInfos[index] = new Launcher2();
					// Repacks the region with x at bit 14 and plane at bit 28. Plane 1, x 50 and y
					// 60 give 60 + 50 * 16384 + 268435456.
					info.count = 480714771 * (regionY + (regionX << 14) + (regionPlane << 28));
					info.index = 0;
					info.offset = 1557780981;
					info.dirty = false;
					info.active = false;
					PlayerSync.idleIndices[(PlayerSync.idleCount -= 16067205) * -1862155853 - 1] = index;
					PlayerSync.syncFlags[index] = (byte)0;
				}
			}

			// Realigns to a byte boundary after the bit reads, so the bytes that follow are read
			// whole.
			buffer.alignToByteShort((short)-15037);
			PlayerUpdater updater = AnimatedSprite.sharedInstance;
			SessionMode mode = updater.currentMode(-422459654);
			SessionMode followMode = SessionMode.MODE_ONE;
			// The follow camera's targets are reloaded only when the current mode is MODE_ONE.
			if(followMode == mode) {

				AnimationBase camera = AnimatedSprite.sharedInstance.getCamera(1143776222);
				((FollowCamera)camera).reloadTargetBoth(-1218281288);
			}

			updater = AnimatedSprite.sharedInstance;
			FieldType fieldType = updater.getFieldType(-986500211);
			// The model holder is refreshed only when the field type is INT.
			if(FieldType.INT == fieldType) {
				Object modelHolder = AnimatedSprite.sharedInstance.getModelHolder(-1035274950);
				((ModelHolder)modelHolder).refreshModel((short)31861);
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hj.p(" + ')');
		}
	}
}
