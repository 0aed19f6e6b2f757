package unnamed;

/**
 * Holds three strings fixed at construction: label, path and kind.
 */
public class ServerEntry {
	ServerEntry(String var1, String var2, String var3) {
		try {
			this.label = var1;
			this.path = var2;
			this.kind = var3;
		} catch (RuntimeException var5) {
			throw ErrorWrap.wrapException(var5, "hj.<init>(" + ')');
		}
	}

	final String path;

	final String label;

	final String kind;

	public static void logoutSession(int var0) {
		try {
			ObjectDefinition5.modelCache.clearEntries((byte)-15);
		} catch (RuntimeException var2) {
			throw ErrorWrap.wrapException(var2, "hj.g(" + ')');
		}
	}

	static final void pushOptionEnabled(ScriptState var0, int var1) {
		try {
			if(FieldType.valueCache.isFlagSet(86, 177262575)) {
				var0.intStack[(var0.stackPointer -= 795909107) * 291343045 - 1] = 1;
			} else {
				var0.intStack[(var0.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}

		} catch (RuntimeException var3) {
			throw ErrorWrap.wrapException(var3, "hj.afr(" + ')');
		}
	}

	/**
	 * Initial player sync. The local slot reads a 30-bit position, then every other slot from 1 to
	 * 2047 reads 18 bits. Slot 0 is never read by the loop.
	 */
	static final void readPlayerSync(BitBuffer var0, byte var1) {
		try {
			var0.syncPosition(-264064873);
			int var2 = 970768507 * client.localIndex;
			Npc[] localPlayers = client.players;
			Npc player = new Npc(client.worldView.getEntityContext(-1954699839));
			localPlayers[var2] = player;
			BaseRenderer.localPlayer = player;
			Npc instance = player;
			instance.sceneId = 1536862473 * var2;
			// packed plane (top bits), x and y (14 bits each)
			int var3 = var0.readBitsChecked(30, 188292325);
			// A 30-bit value shifted right by 28 leaves plane 0 to 3. Plane 1 with x and y of 3200
			// unpacks to 1, 3200 and 3200.
			byte var4 = (byte)(var3 >> 28);
			int var5 = var3 >> 14 & 16383;
			int var6 = var3 & 16383;
			TileCoord var7 = client.worldView.getRegionBase(209165892);
			// A world login reads this before the region that follows it is built: with no scene
			// yet, the position is taken from the map's origin (chosen; the stand-in's regions
			// start there) and no tile is a bridge.
			if(null == var7) {
				var7 = new TileCoord(0, 0, 0);
			}
			instance.slotPriority[0] = var5 - -418628823 * var7.x;
			instance.slotTimes[0] = var6 - -419442541 * var7.y;
			// Fine position is tile * 512 plus getFrame * 256. Tile 10 with frame 1 gives 5376.
			instance.setPosition((instance.slotPriority[0] << 9) + (instance.getFrame((byte)78) << 8), instance.getTransform().rotation.y, (instance.slotTimes[0] << 9) + (instance.getFrame((byte)32) << 8));
			instance.layer = var4;
			instance.phase = var4;
			RecordCache.instanceCounter = var4 * -926154837;
			// On bridge tiles plane is raised by one, while planeCopy keeps the received value.
			if(null != client.worldView.getTileSettings(-2099236177) && client.worldView.getTileSettings(-2099236177).isBridge(instance.slotPriority[0], instance.slotTimes[0], 589853827)) {
				++instance.layer;
			}

			if(PlayerSync.pendingSpotAnims[var2] != null) {
				instance.attachSpotAnim(PlayerSync.pendingSpotAnims[var2], 1104090746);
			}

			if(null != PlayerSync.pendingAnimations[var2]) {
				instance.setPendingAnim(PlayerSync.pendingAnimations[var2], 415329323);
			}

			// The local list is reset to hold only this player, and the idle list is rebuilt by
			// the loop.
			PlayerSync.localCount = 0;
			PlayerSync.localIndices[(PlayerSync.localCount += 1049327365) * -635978291 - 1] = var2;
			PlayerSync.syncFlags[var2] = (byte)0;
			PlayerSync.idleCount = 0;

			int var8;
			int var9;
			int var10;
			for(var8 = 1; var8 < 2048; ++var8) {
				if(var8 != var2) {
					// packed plane (2 bits) and region x and y (8 bits each) of every other player
					int var11 = var0.readBitsChecked(18, 188292325);
					var9 = var11 >> 16 & 3;
					var10 = var11 >> 8 & 255;
					int var12 = var11 & 255;
					Launcher2 var13 = PlayerSync.pendingInfos[var8] = new Launcher2();
					// Region values are repacked as plane << 28, x << 14 and y. Plane 1 with x and
					// y of 50 gives 269254706.
					var13.count = 480714771 * (var12 + (var10 << 14) + (var9 << 28));
					var13.index = 0;
					var13.offset = 1557780981;
					var13.dirty = false;
					var13.active = false;
					PlayerSync.idleIndices[(PlayerSync.idleCount -= 16067205) * -1862155853 - 1] = var8;
					PlayerSync.syncFlags[var8] = (byte)0;
				}
			}

			// Realigns to a byte boundary only after every bit read, so byte reads that follow
			// start at the right offset.
			var0.alignToByteShort((short)-15037);
			PlayerUpdater var14 = AnimatedSprite.sharedInstance;
			SessionMode var15 = var14.currentMode(-422459654);
			SessionMode var16 = SessionMode.MODE_ONE;
			// The follow camera reloads its target only in MODE_ONE.
			if(var16 == var15) {

				AnimationBase var17 = AnimatedSprite.sharedInstance.getCamera(1143776222);
				((FollowCamera)var17).reloadTargetBoth(-1218281288);
			}

			var14 = AnimatedSprite.sharedInstance;
			FieldType var18 = var14.getFieldType(-986500211);
			if(FieldType.INT == var18) {
				Object var17 = AnimatedSprite.sharedInstance.getModelHolder(-1035274950);
				((ModelHolder)var17).refreshModel((short)31861);
			}

		} catch (RuntimeException var19) {
			throw ErrorWrap.wrapException(var19, "hj.p(" + ')');
		}
	}
}
