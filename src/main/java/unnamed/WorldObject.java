/*
 * Tracks positional effect emitters for world locations, scene objects and npcs, and starts, moves
 * and releases their effects through ArchiveLoader4.cacheHandle. addObject (and its twins
 * placeObject and insertObject) builds an emitter and stores it in locList, sceneObjList or
 * npcTable, depending on which source argument is non-null; npcTable is keyed by the npc's
 * sceneId. advancePositions or updatePositions refreshes scene-object and npc emitters from their
 * animator state and transform, then hands each emitter in the three collections to
 * ModelDefinition.updateEmitter. updateEffects or tickEffects manages one emitter's looping and
 * one-shot effects, and updateState re-reads its settings from its definition. resetWorld,
 * getRotatedOffset and findValidEntry are separate static helpers for session reset, mask lookup
 * and world-map markers.
 */
package unnamed;

/**
 * Being a LinkedNode2 lets unlink() detach an emitter from whichever list or table holds it; the
 * remove and clear methods rely on this.
 */
public class WorldObject extends LinkedNode2 {

	/**
	 * Emitters built from a Tile definition; removeLoc searches it by plane, tile origin and
	 * definition id, and clearObjects always empties it.
	 */
	static NodeList2 locList = new NodeList2();
	/**
	 * Emitters tied to an NpcModelHolder, created in the static initializer; removeObject finds
	 * entries by identity of gameLoc.
	 */
	static NodeList2 sceneObjList;
	/**
	 * Emitters for npcs, keyed by the npc's sceneId; the npc helpers call get before addObject, so
	 * a new entry is only made when the lookup for that key misses.
	 */
	static NodeTable npcTable;
	/**
	 * Far edge on the second ground axis: for locs it is (tileY + footprint) << 9, for scene
	 * objects and npcs it is rewritten every frame from the transform plus an offset.
	 */
	int curY;
	/**
	 * Near distance handed to createEffect; a one-shot effect is given the band from heightOffset
	 * to heightOffset plus range.
	 */
	int heightOffset;
	/**
	 * Serves two roles: updateEffects divides it by 255 as the loop volume, and the state-switch
	 * code counts it down before swapping the loop.
	 */
	int timeLeft;
	/**
	 * Handle of the looping effect, null when none plays; every path that drops it calls setMode,
	 * passes it to cacheHandle.addActive, then sets it to null.
	 */
	Node2 animation;
	/**
	 * Audible reach in world units; a zero value makes updateEffects stop the loop and start
	 * nothing.
	 */
	int range;
	/**
	 * Last accepted animator class (0 to 3) for scene objects and npcs; a frame's freshly computed
	 * class is compared against it to detect a change.
	 */
	int state;
	/**
	 * Candidate ids for one-shot effects, one picked at random per trigger; null means the emitter
	 * has no one-shots.
	 */
	int[] modelIds;
	/**
	 * Position vector reused for the one-shot effect; its x and z are overwritten in place on each
	 * tick instead of allocating a new vector.
	 */
	Vec3 soundPos;
	/**
	 * Ticks left before the next one-shot; updateEffects subtracts its top argument each call and
	 * redraws the value between minDelay and maxDelay after firing.
	 */
	int delayCounter;
	/**
	 * Position vector reused for the looping effect, overwritten in place like soundPos.
	 */
	Vec3 renderPos;
	/**
	 * Upper bound of the random volume roll for one-shots; paired with volumeMin.
	 */
	int volumeMax;
	/**
	 * Exactly one of gameLoc, npc and locType is set by addObject, and that one decides which
	 * branch updateState and the update loops take.
	 */
	NpcModelHolder gameLoc;
	Npc npc;
	int volumeMin;
	Tile locType;
	/**
	 * Id of the looping effect; updateEffects only creates a loop when it reads as zero or more.
	 */
	int animId;
	int minDelay;
	/**
	 * Near edge on the first ground axis: tileX << 9 for locs, the transform's x for scene objects
	 * and npcs; effects sit halfway between this and curX.
	 */
	int baseX;
	/**
	 * Set when the definition has transforms or child variants; flushDirty and refreshAllDirty
	 * re-run updateState only for these emitters.
	 */
	boolean dirty;
	int curX;
	/**
	 * Level the emitter lives on; updateEffects plays effects only when its left argument equals
	 * this.
	 */
	int plane;
	int maxDelay;
	int baseY;
	/**
	 * Handle of the current one-shot effect; while it is non-null the delay counter does not run.
	 */
	Node2 ambientSound;

	/**
	 * Clears pending session state and rebuilds the skill table.
	 */
	static void resetWorld(byte b) {
		// Any RuntimeException below is rethrown through ErrorWrap with a tag naming this method.
		try {
			// Dropping queued messages and resetting the read position and packet-type tracking
			// keeps bytes that arrived before the reset from being parsed as the start of a new
			// packet.
			Connections.current.clearQueue(-742848405);
			Connections.current.inBuffer.position = 0;
			Connections.current.incomingType = null;
			Connections.current.lastType = null;
			Connections.current.secondLastType = null;
			Connections.current.incomingLength = 0;
			// Counters, pending coordinates and the focused slot go back to empty so nothing from
			// the previous session survives into the next.
			client.stateCounter = 0;
			ClientState.resetCaches(577367963);
			client.playerCount = 0;
			client.pendingX = 0;
			client.pendingY = 0;
			client.focusedSlot = null;
			ChatState.unreadCount = 0;
			Settings.savedState = null;
			IdTag.sharedStream = null;
			PropertyRecord.registry = null;
			ArchiveIndex.resetState((byte) -56);
			// One fresh Skill is built per existing slot, so the array length is unchanged and
			// each entry starts with level and boost at 0.
			for(int i = 0; i < CacheResource.defaultLoader.skills.length; ++i) {
				Skill s = new Skill(ToggleState3.sharedRef.getEntry(i, 2010956471), false);
				s.setLevel(0, (byte) 31);
				s.setBoost(0, 1644888869);
				CacheResource.defaultLoader.skills[i] = s;
			}
			// Variable storage is reset only after the skills are rebuilt, and caches are flushed
			// before the state is sent.
			CacheResource.defaultLoader.varpStore.reset((byte) 5);
			Opcode.flushCaches(-1473852562);
			// Sending happens last so the connection reports the state as it stands after every
			// reset above.
			ScriptOps4.sendWorldState(Connections.current, -770006638);
		} catch(RuntimeException rte) {
			throw ErrorWrap.wrapException(rte, "afm.ay(" + ')');
		}
	}
	/**
	 * Creates an npc emitter on the first call for a sceneId, using the npc's layer as plane and
	 * slotPriority[0] and slotTimes[0] as tile coordinates with baseType 0; later calls only
	 * refresh the existing emitter's settings.
	 */
	public static void updateNpc(Npc npc) {
		WorldObject w = (WorldObject) npcTable.get(npc.sceneId * -1394232007);
		if(null == w) {
			addObject(npc.layer, npc.slotPriority[0], npc.slotTimes[0], 0, null, null, npc);
		} else {
			w.updateState(672517801);
		}
	}
	/**
	 * Same lookup-or-create steps as updateNpc.
	 */
	public static void ensureNpc(Npc npc) {
		WorldObject w = (WorldObject) npcTable.get(npc.sceneId * -1394232007);
		if(null == w) {
			addObject(npc.layer, npc.slotPriority[0], npc.slotTimes[0], 0, null, null, npc);
		} else {
			w.updateState(672517801);
		}
	}

	
	/**
	 * Per-frame refresh; the four bounds are not read here and are only forwarded unchanged to
	 * ModelDefinition.updateEmitter for each emitter.
	 */
	public static void advancePositions(int left, int bottom, int right, int top) {
		// Loc emitters keep the position fixed at creation, so they are only forwarded.
		for (WorldObject w = (WorldObject) locList.first(1987765596); w != null; w = (WorldObject) locList.next(-786698488)) {
			ModelDefinition.updateEmitter(w, left, bottom, right, top, -541341615);
		}
		for (WorldObject w = (WorldObject) sceneObjList.first(803004935); w != null; w = (WorldObject) sceneObjList.next(-907120762)) {
			// The animator's current sequence is sorted into a class: 0 when there is none or it
			// has finished, 2 or 3 when it matches one of the two groups of four definition ids,
			// and 1 for any other running sequence.
			int state = 1;
			ObjectDefinition ot = w.gameLoc.getActiveConfig(-793507625);
			int locShape = w.gameLoc.animator.getSequenceId((byte) 120);
			if (locShape != -1 && !w.gameLoc.animator.finished) {
				// The first group is tested first, so an id present in both groups yields 2.
				if (ot.offsetX * 1928671567 == locShape || locShape == ot.sceneX * 1155432777 || ot.sizeZ * -1913263159 == locShape || locShape == ot.heightOffset * -2073915535) {
					state = 2;
				} else if (ot.sizeY * 92452045 == locShape || locShape == ot.sizeX2 * -597113971 || ot.rotationY * -999368763 == locShape || locShape == ot.rotationX * -433545565) {
					state = 3;
				}
			} else {
				state = 0;
			}
			// Nothing below runs while the class is unchanged, which keeps the current loop
			// playing untouched.
			if (state != w.state * 1127846311) {
				// The loop id wanted for the new class, as chosen by EntryDecoder.computeSlotIndex
				// from the holder.
				int animId = EntryDecoder.computeSlotIndex(w.gameLoc, -194450989);
				ModelDefinition animState = w.gameLoc.model;
				// A model with child ids is replaced by the variant the loader resolves; a null
				// result is handled like a missing id.
				if (null != animState.childIds) {
					animState = animState.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1571370725);
				}
				// With no model or no id the emitter is left without a loop id and the new class
				// is accepted at once.
				if (null == animState || animId == -1) {
					w.animId = -1824416351;
					w.state = state * -1987705321;
				} else if (animId != w.animId * -2114029153) {
					boolean current = false;
					if (w.animation != null) {
						// Because the class is not recorded until the swap happens, the comparison
						// above keeps failing on later frames and the countdown continues each
						// frame.
						w.timeLeft -= 192515584;
						if (w.timeLeft * 1671316727 <= 0) {
							w.animation.setMode(100, -1495948646);
							ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
							w.animation = null;
							current = true;
						}
					} else {
						// With no loop playing the swap needs no countdown.
						current = true;
					}
					if (current) {
						// After a swap timeLeft is refilled from the model's fadeDistance, ready
						// for updateEffects to use as volume.
						w.timeLeft = animState.fadeDistance * -1650784199;
						w.animId = animId * 1824416351;
						w.state = state * -1987705321;
					}
				} else {
					// Same id under a new class: only the class and timeLeft are updated and the
					// loop keeps running.
					w.state = state * -1987705321;
					w.timeLeft = animState.fadeDistance * -1650784199;
				}
			}
			// Position follows the holder every frame: base is the transform's x and z, the far
			// edge adds the holder's offset shifted left by 8; for x = 3000 and an offset of 2
			// this gives curX = 3000 + 512 = 3512.
			Vec3 r = w.gameLoc.getTransform().rotation;
			w.baseX = (int) r.x * -2089821623;
			w.curX = ((int) r.x + (w.gameLoc.getOffset((byte) 4) << 8)) * 96352305;
			w.baseY = 332270445 * (int) r.z;
			w.curY = ((int) r.z + (w.gameLoc.getOffset((byte) 59) << 8)) * 1114137275;
			w.plane = 32409861 * ((NpcModelHolder) w.gameLoc).layer;
			ModelDefinition.updateEmitter(w, left, bottom, right, top, 1077704641);
		}
		// Same state logic for npcs, but the sound slot comes from ObjectCacheAccess and the fade
		// counter is refilled from the npc's own timeLeft.
		for (WorldObject w = (WorldObject) npcTable.first((byte) -25); w != null; w = (WorldObject) npcTable.next((byte) 11)) {
			int state = 1;
			ObjectDefinition ot = w.npc.getActiveConfig(1297502954);
			int locShape = w.npc.animator.getSequenceId((byte) 75);
			if (locShape != -1 && !w.npc.animator.finished) {
				if (ot.offsetX * 1928671567 == locShape || locShape == ot.sceneX * 1155432777 || ot.sizeZ * -1913263159 == locShape || locShape == ot.heightOffset * -2073915535) {
					state = 2;
				} else if (ot.sizeY * 92452045 == locShape || locShape == ot.sizeX2 * -597113971 || ot.rotationY * -999368763 == locShape || locShape == ot.rotationX * -433545565) {
					state = 3;
				}
			} else {
				state = 0;
			}
			if (w.state * 1127846311 != state) {
				// Unlike scene objects there is no model check here, so a changed slot always goes
				// through the countdown path.
				int animState = ObjectCacheAccess.resolveSlot(w.npc, 1350650306);
				if (animState != w.animId * -2114029153) {
					boolean released = false;
					if (null != w.animation) {
						w.timeLeft -= 192515584;
						if (w.timeLeft * 1671316727 <= 0) {
							w.animation.setMode(100, -1307315265);
							ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
							w.animation = null;
							released = true;
						}
					} else {
						released = true;
					}
					if (released) {
						w.timeLeft = 1650523561 * w.npc.timeLeft;
						w.animId = animState * 1824416351;
						w.state = state * -1987705321;
					}
				} else {
					w.timeLeft = 1650523561 * w.npc.timeLeft;
					w.state = -1987705321 * state;
				}
			}
			Vec3 r = w.npc.getTransform().rotation;
			w.baseX = -2089821623 * (int) r.x;
			w.curX = ((int) r.x + (w.npc.getOffset((byte) 46) << 8)) * 96352305;
			w.baseY = 332270445 * (int) r.z;
			w.curY = ((int) r.z + (w.npc.getOffset((byte) 10) << 8)) * 1114137275;
			w.plane = ((Npc) w.npc).layer * 32409861;
			ModelDefinition.updateEmitter(w, left, bottom, right, top, -1319630298);
		}
	}
	

	/**
	 * Builds one emitter and files it by source: locType wins over gameLoc, which wins over npc;
	 * if all three are null the object is built but stored nowhere.
	 */
	public static void addObject(int plane, int tileX, int tileY, int baseType, Tile locType, NpcModelHolder gameLoc, Npc npc) {
		WorldObject w = new WorldObject();
		w.plane = 32409861 * plane;
		// Tile coordinates become world units by shifting left by 9, which is the TILE_SIZE of 512
		// per tile.
		w.baseX = (tileX << 9) * -2089821623;
		w.baseY = (tileY << 9) * 332270445;
		if (null != locType) {
			w.locType = locType;
			int l = locType.width * 428869883;
			int j3d = -1817877333 * locType.length;
			// For baseType 1 or 3 the two footprint values are swapped, matching ROTATION_1 and
			// ROTATION_3.
			if (1 == baseType || 3 == baseType) {
				l = -1817877333 * locType.length;
				j3d = locType.width * 428869883;
			}
			// Addition binds before the shift, so this is (footprint + tileX) << 9; for footprint
			// values 2 and 3 at tile (10, 20) with baseType 1, curX = 13 << 9 = 6656 and curY = 22
			// << 9 = 11264.
			w.curX = (l + tileX << 9) * 96352305;
			w.curY = 1114137275 * (j3d + tileY << 9);
			w.animId = locType.animId * -2085014117;
			// Range is also given in tiles and converted to world units, so 3 becomes 1536.
			w.range = 1736340937 * (locType.range * 2094270465 << 9);
			w.timeLeft = locType.timeLeft * 1447959255;
			w.minDelay = 1510679397 * locType.minDelay;
			w.maxDelay = locType.maxDelay * 968860515;
			w.modelIds = locType.modelIds;
			w.volumeMax = -1697890519 * locType.volumeMax;
			w.volumeMin = locType.volumeMin * -1671511189;
			w.heightOffset = (locType.heightOffset * 1297267085 << 9) * -988239259;
			// Definitions with transforms can change with game state, so the emitter is marked
			// dirty and its settings are taken from the resolved alternative right away.
			if (null != locType.transforms) {
				w.dirty = true;
				w.updateState(672517801);
			}
			if (w.modelIds != null) {
				// First delay is drawn as minDelay + (int)(random * (maxDelay - minDelay)); for
				// 100 and 300 with random 0.25 it is 150, and equal bounds always give minDelay.
				w.delayCounter = (w.minDelay * -1060921421 + (int) (Math.random() * (1236028209 * w.maxDelay - -1060921421 * w.minDelay))) * -877385063;
			}
			locList.addLast(w, -1897521357);
			// Requests the loop id and passes the one-shot ids to removeIds on the shared handle.
			ArchiveLoader4.cacheHandle.requestEntry(-2114029153 * w.animId, -1963486989);
			ArchiveLoader4.cacheHandle.removeIds(w.modelIds, (byte) 11);
		} else if (null != gameLoc) {
			w.gameLoc = gameLoc;
			ModelDefinition sceneObj = gameLoc.model;
			// Child variants also mark the emitter dirty so later refreshes can follow the chosen
			// variant.
			if (sceneObj.childIds != null) {
				w.dirty = true;
				sceneObj = sceneObj.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1896642339);
			}
			if (sceneObj != null) {
				// The same model height value extends both axes from the tile.
				w.curX = (sceneObj.height * 962076701 + tileX << 9) * 96352305;
				w.curY = (tileY + sceneObj.height * 962076701 << 9) * 1114137275;
				w.animId = EntryDecoder.computeSlotIndex(gameLoc, -194450989) * 1824416351;
				w.range = (sceneObj.ambientScale * 1217009475 << 9) * 1736340937;
				w.timeLeft = -1650784199 * sceneObj.fadeDistance;
				w.volumeMax = sceneObj.diffuseIntensity * 723458301;
				w.volumeMin = 1575448927 * sceneObj.ambientIntensity;
				w.heightOffset = (-2142507213 * sceneObj.colorOffset << 9) * -988239259;
				// All four possible loop ids are requested up front so that whichever class the
				// animator reaches has its entry asked for.
				ArchiveLoader4.cacheHandle.requestEntry(sceneObj.brightness * 1999426717, -1739769353);
				ArchiveLoader4.cacheHandle.requestEntry(sceneObj.offsetY * -713040535, -2016269092);
				ArchiveLoader4.cacheHandle.requestEntry(1616008739 * sceneObj.offsetZ, -1865567693);
				ArchiveLoader4.cacheHandle.requestEntry(sceneObj.offsetW * -268785029, -1783081016);
			}
			// The emitter is listed even when no variant resolved, leaving its settings at their
			// defaults.
			sceneObjList.addLast(w, -1897521357);
		} else if (null != npc) {
			w.npc = npc;
			// Npc offsets are added in tiles before the shift, unlike the per-frame update, which
			// shifts them by 8 and adds them to the transform.
			w.curX = (tileX + npc.getOffset((byte) 48) << 9) * 96352305;
			w.curY = (tileY + npc.getOffset((byte) 39) << 9) * 1114137275;
			w.animId = ObjectCacheAccess.resolveSlot(npc, 1124006782) * 1824416351;
			w.range = (npc.range * -561271279 << 9) * 1736340937;
			w.timeLeft = npc.timeLeft * 1650523561;
			w.volumeMax = -43805952;
			w.volumeMin = 2089130752;
			w.heightOffset = 0;
			// Stored under the npc's sceneId so the lookup helpers can find it again.
			npcTable.put(w, npc.sceneId * -1394232007);
			ArchiveLoader4.cacheHandle.requestEntry(npc.idleSeq * 147183807, -1674596706);
			ArchiveLoader4.cacheHandle.requestEntry(npc.walkSeq * 1858090573, -1957154382);
			ArchiveLoader4.cacheHandle.requestEntry(npc.defaultSeq * -1733197415, -1971401567);
			ArchiveLoader4.cacheHandle.requestEntry(npc.runSeq * 1157579651, -2042040897);
		}
	}
	
	/**
	 * Maps the same class rules as advancePositions to an npc sequence: class 0 gives idleSeq, 2
	 * gives runSeq, 3 gives walkSeq and 1 keeps defaultSeq.
	 */
	static int pickNpcFrame(Npc npc) {
		int seq = npc.defaultSeq * -1733197415;
		ObjectDefinition ot = npc.getActiveConfig(292147688);
		int locShape = npc.animator.getSequenceId((byte) 29);
		if (locShape != -1 && !npc.animator.finished) {
			if (locShape == ot.offsetX * 1928671567 || locShape == ot.sceneX * 1155432777 || locShape == ot.sizeZ * -1913263159 || locShape == ot.heightOffset * -2073915535) {
				seq = npc.runSeq * 1157579651;
			} else if (ot.sizeY * 92452045 == locShape || locShape == ot.sizeX2 * -597113971 || ot.rotationY * -999368763 == locShape || locShape == ot.rotationX * -433545565) {
				seq = npc.walkSeq * 1858090573;
			}
		} else {
			seq = npc.idleSeq * 147183807;
		}
		return seq;
	}
	
	/**
	 * Plays or stops one emitter's effects; left is compared with the emitter's plane and top is
	 * the tick count taken off the one-shot delay.
	 */
	static void updateEffects(WorldObject w, int left, int plane, int bottom, int top) {
		// Emitters with neither a loop id nor one-shot ids are skipped entirely.
		if (-1 != w.animId * -2114029153 || null != w.modelIds) {
			int volume = w.timeLeft * 1671316727;
			// Effects run only with a non-zero range, a non-zero dialogState setting and a
			// matching plane; failing any of these stops the loop below.
			if (0 != -543050631 * w.range && ClientSettings.networkSender.dialogState.getValue(-1935873738) != 0 && left == w.plane * 952228813) {
				// A loop that reached FULL or ULTRA is released and nulled so a replacement can be
				// created on this same call.
				if (null != w.animation && (w.animation.getState(-411735414) == ActionState.FULL || w.animation.getState(1560917702) == ActionState.ULTRA)) {
					ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
					w.animation = null;
				}
				if (null == w.animation) {
					if (w.animId * -2114029153 >= 0) {
						int roll = 256;
						// Effects are placed halfway between the near and far edges: base 5120 and
						// cur 6656 give 5120 + 0.5 * 1536 = 5888.
						int modelX = (int) ((w.curX * 1443766481 - w.baseX * 1708603385) * 0.5F + w.baseX * 1708603385);
						int modelY = (int) ((w.curY * 202871411 - w.baseY * 2116990565) * 0.5F + w.baseY * 2116990565);
						w.renderPos.x = modelX;
						w.renderPos.z = modelY;
						// The loop uses SyncMode.LOOP with its reach from range and near distance
						// from heightOffset; createEffect may return null, in which case a new
						// attempt happens next tick.
						w.animation = ArchiveLoader4.cacheHandle.createEffect(SyncMode.LOOP, w, -2114029153 * w.animId, -1, 0, DisplayMode.ONE.getTaggedId(1396033355), Mode2.DEFAULT, -633800851 * w.heightOffset, -543050631 * w.range, w.renderPos, 0, roll, false, (byte) 56);
						if (null != w.animation) {
							// Volume is timeLeft scaled to 0..1, so 255 plays at 1.0 and 51 at
							// 0.2.
							w.animation.setVolume(volume / 255.0F, 150, -167921133);
							w.animation.play((byte) -24);
						}
					}
				} else {
					// A loop that is still playing only has its position moved.
					int modelX = (int) (0.5F * (w.curX * 1443766481 - w.baseX * 1708603385) + w.baseX * 1708603385);
					int modelY = (int) (0.5F * (202871411 * w.curY - 2116990565 * w.baseY) + 2116990565 * w.baseY);
					w.renderPos.x = modelX;
					w.renderPos.z = modelY;
				}
				if (null == w.ambientSound) {
					// The delay only counts down while modelIds is non-null, since the subtraction
					// sits after the null check.
					if (null != w.modelIds && (w.delayCounter -= top * -877385063) * 1675921833 <= 0) {
						// When both bounds read as 256 that value is used as is, otherwise the
						// roll is drawn from [volumeMin, volumeMax); bounds 64 and 192 with random
						// 0.5 give 128.
						int roll = 256 == w.volumeMax * -1147784549 && 256 == 232151187 * w.volumeMin ? 256 : (int) (Math.random() * (w.volumeMax * -1147784549 - 232151187 * w.volumeMin)) + 232151187 * w.volumeMin;
						// Index drawn from [0, length), so modelIds must be non-empty here.
						int randomIndex = (int) (Math.random() * w.modelIds.length);
						int modelX = (int) (0.5F * (1443766481 * w.curX - w.baseX * 1708603385) + 1708603385 * w.baseX);
						int modelY = (int) (0.5F * (202871411 * w.curY - 2116990565 * w.baseY) + 2116990565 * w.baseY);
						w.soundPos.x = modelX;
						w.soundPos.z = modelY;
						// A one-shot effect hears from heightOffset out to heightOffset plus range
						// and uses the current timeLeft as its volume argument.
						w.ambientSound = ArchiveLoader4.cacheHandle.createEffect(SyncMode.SINGLE, w, w.modelIds[randomIndex], 0, volume, DisplayMode.FIVE.getTaggedId(1471244137), Mode2.DEFAULT, w.heightOffset * -633800851, w.heightOffset * -633800851 + -543050631 * w.range, w.soundPos, 0, roll, false, (byte) 0);
						if (null != w.ambientSound) {
							w.ambientSound.play((byte) 96);
						}
						// The delay is redrawn even when createEffect returned null, so a failed
						// trigger waits a full delay before retrying.
						w.delayCounter = (-1060921421 * w.minDelay + (int) (Math.random() * (w.maxDelay * 1236028209 - w.minDelay * -1060921421))) * -877385063;
					}
				} else {
					int modelX = (int) ((w.curX * 1443766481 - 1708603385 * w.baseX) * 0.5F + w.baseX * 1708603385);
					int modelY = (int) (2116990565 * w.baseY + 0.5F * (202871411 * w.curY - w.baseY * 2116990565));
					w.soundPos.x = modelX;
					w.soundPos.z = modelY;
					// A finished one-shot is released after its position update, which lets the
					// countdown resume next tick.
					if (w.ambientSound.getState(-1971709548) == ActionState.FULL || w.ambientSound.getState(-66903641) == ActionState.ULTRA) {
						ArchiveLoader4.cacheHandle.addActive(w.ambientSound, (byte) 0);
						w.ambientSound = null;
					}
				}
			} else {
				// Out of range, plane or setting: only the loop is stopped; a running one-shot is
				// left to finish on its own.
				if (w.animation != null) {
					w.animation.setMode(100, 1648311514);
					ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
					w.animation = null;
				}
			}
		}
	}
	/**
	 * Only loc and scene-object emitters can be dirty; npc emitters are refreshed through the npc
	 * lookup helpers instead.
	 */
	public static void flushDirty() {
		for (WorldObject w = (WorldObject) locList.first(1776104825); w != null; w = (WorldObject) locList.next(-1912186787)) {
			if (w.dirty) {
				w.updateState(672517801);
			}
		}
		for (WorldObject w = (WorldObject) sceneObjList.first(-1165081640); null != w; w = (WorldObject) sceneObjList.next(-562666500)) {
			if (w.dirty) {
				w.updateState(672517801);
			}
		}
	}
	
	/**
	 * Stops after the first emitter whose holder is the same object, so at most one entry is
	 * removed per call.
	 */
	public static void removeObject(NpcModelHolder gameLoc) {
		for (WorldObject w = (WorldObject) sceneObjList.first(-1439734437); w != null; w = (WorldObject) sceneObjList.next(-1095772541)) {
			if (gameLoc == w.gameLoc) {
				if (w.animation != null) {
					w.animation.setMode(100, -274895496);
					ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
					w.animation = null;
				}
				w.unlink(1504796838);
				return;
			}
		}
	}

	/**
	 * Same steps as advancePositions.
	 */
	public static void updatePositions(int left, int bottom, int right, int top) {
		for (WorldObject w = (WorldObject) locList.first(179710212); w != null; w = (WorldObject) locList.next(-1120848266)) {
			ModelDefinition.updateEmitter(w, left, bottom, right, top, 2122977757);
		}
		for (WorldObject w = (WorldObject) sceneObjList.first(-1041863500); w != null; w = (WorldObject) sceneObjList.next(-1993920104)) {
			int state = 1;
			ObjectDefinition ot = w.gameLoc.getActiveConfig(1364916517);
			int locShape = w.gameLoc.animator.getSequenceId((byte) 127);
			if (locShape != -1 && !w.gameLoc.animator.finished) {
				if (ot.offsetX * 1928671567 == locShape || locShape == ot.sceneX * 1155432777 || ot.sizeZ * -1913263159 == locShape || locShape == ot.heightOffset * -2073915535) {
					state = 2;
				} else if (ot.sizeY * 92452045 == locShape || locShape == ot.sizeX2 * -597113971 || ot.rotationY * -999368763 == locShape || locShape == ot.rotationX * -433545565) {
					state = 3;
				}
			} else {
				state = 0;
			}
			if (state != w.state * 1127846311) {
				int animId = EntryDecoder.computeSlotIndex(w.gameLoc, -194450989);
				ModelDefinition animState = w.gameLoc.model;
				if (null != animState.childIds) {
					animState = animState.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1925717958);
				}
				if (null == animState || animId == -1) {
					w.animId = -1824416351;
					w.state = state * -1987705321;
				} else if (animId != w.animId * -2114029153) {
					boolean current = false;
					if (w.animation != null) {
						w.timeLeft -= 192515584;
						if (w.timeLeft * 1671316727 <= 0) {
							w.animation.setMode(100, -904246450);
							ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
							w.animation = null;
							current = true;
						}
					} else {
						current = true;
					}
					if (current) {
						w.timeLeft = animState.fadeDistance * -1650784199;
						w.animId = animId * 1824416351;
						w.state = state * -1987705321;
					}
				} else {
					w.state = state * -1987705321;
					w.timeLeft = animState.fadeDistance * -1650784199;
				}
			}
			Vec3 r = w.gameLoc.getTransform().rotation;
			w.baseX = (int) r.x * -2089821623;
			w.curX = ((int) r.x + (w.gameLoc.getOffset((byte) 69) << 8)) * 96352305;
			w.baseY = 332270445 * (int) r.z;
			w.curY = ((int) r.z + (w.gameLoc.getOffset((byte) 50) << 8)) * 1114137275;
			w.plane = 32409861 * ((NpcModelHolder) w.gameLoc).layer;
			ModelDefinition.updateEmitter(w, left, bottom, right, top, 1212329572);
		}
		for (WorldObject w = (WorldObject) npcTable.first((byte) -30); w != null; w = (WorldObject) npcTable.next((byte) 27)) {
			int state = 1;
			ObjectDefinition ot = w.npc.getActiveConfig(-5998168);
			int locShape = w.npc.animator.getSequenceId((byte) 94);
			if (locShape != -1 && !w.npc.animator.finished) {
				if (locShape == ot.offsetX * 1928671567 || locShape == ot.sceneX * 1155432777 || locShape == ot.sizeZ * -1913263159 || locShape == ot.heightOffset * -2073915535) {
					state = 2;
				} else if (locShape == ot.sizeY * 92452045 || locShape == ot.sizeX2 * -597113971 || ot.rotationY * -999368763 == locShape || locShape == ot.rotationX * -433545565) {
					state = 3;
				}
			} else {
				state = 0;
			}
			if (w.state * 1127846311 != state) {
				int animState = ObjectCacheAccess.resolveSlot(w.npc, 1406328934);
				if (animState != w.animId * -2114029153) {
					boolean released = false;
					if (null != w.animation) {
						w.timeLeft -= 192515584;
						if (w.timeLeft * 1671316727 <= 0) {
							w.animation.setMode(100, 1855043552);
							ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
							w.animation = null;
							released = true;
						}
					} else {
						released = true;
					}
					if (released) {
						w.timeLeft = 1650523561 * w.npc.timeLeft;
						w.animId = animState * 1824416351;
						w.state = state * -1987705321;
					}
				} else {
					w.timeLeft = 1650523561 * w.npc.timeLeft;
					w.state = -1987705321 * state;
				}
			}
			Vec3 r = w.npc.getTransform().rotation;
			w.baseX = -2089821623 * (int) r.x;
			w.curX = ((int) r.x + (w.npc.getOffset((byte) 83) << 8)) * 96352305;
			w.baseY = 332270445 * (int) r.z;
			w.curY = ((int) r.z + (w.npc.getOffset((byte) 69) << 8)) * 1114137275;
			w.plane = ((Npc) w.npc).layer * 32409861;
			ModelDefinition.updateEmitter(w, left, bottom, right, top, 1125645000);
		}
	}
	

			
	
	/**
	 * Picks a mask by j & 3, so any j maps to 0..3, for example 6 to 2 and -1 to 3; the high table
	 * is used only for the BOOL and BYTE_SET codes.
	 */
	static int getRotatedOffset(int i, int j, short s) {
		try {
			if (-709709013 * Overlays.BOOL.code == i || Overlays.BYTE_SET.code * -709709013 == i) {
				return LandscapeTile.BIT_MASKS_HIGH[j & 3];
			}
			return LandscapeTile.BIT_MASKS[j & 3];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "afm.bs(" + ')');
		}
	}

	/**
	 * Returns null unless both marker fields exist or when the iterator yields nothing; only the
	 * first marker is checked against its config here.
	 */
	public static ComponentState findValidEntry(int i) {
		try {
			if (WorldMap.iconNodes != null && WorldMap.markerIterator != null) {
				WorldMap.markerIterator.reset(WorldMap.iconNodes, 2059117767);
				ComponentState entry = (ComponentState) WorldMap.markerIterator.first((byte) 12);
				if (entry == null) {
					return null;
				}
				LocationDefinition def = WorldMap.iconConfigs.getPage(501968135 * entry.flags, -1873599207);
				// The marker's flags select the config page; it is returned only if the config
				// exists, has castsShadow set and passes its condition against the map's
				// variables.
				if (def != null && def.castsShadow && def.testCondition(WorldMap.varDomain, WorldMap.varValues, -1592132558)) {
					return entry;
				}
				// Any other first marker leads to WorldMap.findSelectableEntityA, whose result is
				// returned as is.
				return WorldMap.findSelectableEntityA();
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "afm.ez(" + ')');
		}
	}

	/**
	 * Chooses the loop id for a scene object by animator class from the resolved model: class 0
	 * gives brightness, 2 gives offsetW, 3 gives offsetY and 1 keeps offsetZ; returns -1 if no
	 * variant resolves.
	 */
	static int pickObjectFrame(NpcModelHolder e) {
		ModelDefinition def = e.model;
		if (def.childIds != null) {
			def = def.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1567464217);
			if (def == null) {
				return -1;
			}
		}
		int seqId = def.offsetZ * 1616008739;
		ObjectDefinition obj = e.getActiveConfig(2141827644);
		int locShape = e.animator.getSequenceId((byte) 58);
		if (-1 != locShape && !e.animator.finished) {
			if (obj.offsetX * 1928671567 == locShape || locShape == obj.sceneX * 1155432777 || locShape == obj.sizeZ * -1913263159 || locShape == obj.heightOffset * -2073915535) {
				seqId = def.offsetW * -268785029;
			} else if (locShape == obj.sizeY * 92452045 || locShape == obj.sizeX2 * -597113971 || obj.rotationY * -999368763 == locShape || locShape == obj.rotationX * -433545565) {
				seqId = def.offsetY * -713040535;
			}
		} else {
			seqId = def.brightness * 1999426717;
		}
		return seqId;
	}
	
	/**
	 * Same lookup-or-create steps as updateNpc.
	 */
	public static void placeObjectNpc(Npc npc) {
		WorldObject e = (WorldObject) npcTable.get(npc.sceneId * -1394232007);
		if(null == e) {
			addObject(npc.layer, npc.slotPriority[0], npc.slotTimes[0], 0, null, null, npc);
		} else {
			e.updateState(672517801);
		}
	}
	
	/**
	 * Same construction and filing as addObject.
	 */
	public static void placeObject(int plane, int tileX, int tileY, int baseType, Tile locType, NpcModelHolder gameLoc, Npc npc) {
		WorldObject obj = new WorldObject();
		obj.plane = 32409861 * plane;
		obj.baseX = (tileX << 9) * -2089821623;
		obj.baseY = (tileY << 9) * 332270445;
		if (null != locType) {
			obj.locType = locType;
			int l = locType.width * 428869883;
			int j3d = -1817877333 * locType.length;
			if (1 == baseType || 3 == baseType) {
				l = -1817877333 * locType.length;
				j3d = locType.width * 428869883;
			}
			obj.curX = (l + tileX << 9) * 96352305;
			obj.curY = 1114137275 * (j3d + tileY << 9);
			obj.animId = locType.animId * -2085014117;
			obj.range = 1736340937 * (locType.range * 2094270465 << 9);
			obj.timeLeft = locType.timeLeft * 1447959255;
			obj.minDelay = 1510679397 * locType.minDelay;
			obj.maxDelay = locType.maxDelay * 968860515;
			obj.modelIds = locType.modelIds;
			obj.volumeMax = -1697890519 * locType.volumeMax;
			obj.volumeMin = locType.volumeMin * -1671511189;
			obj.heightOffset = (locType.heightOffset * 1297267085 << 9) * -988239259;
			if (null != locType.transforms) {
				obj.dirty = true;
				obj.updateState(672517801);
			}
			if (obj.modelIds != null) {
				obj.delayCounter = (obj.minDelay * -1060921421 + (int) (Math.random() * (1236028209 * obj.maxDelay - -1060921421 * obj.minDelay))) * -877385063;
			}
			locList.addLast(obj, -1897521357);
			ArchiveLoader4.cacheHandle.requestEntry(-2114029153 * obj.animId, -1684371385);
			ArchiveLoader4.cacheHandle.removeIds(obj.modelIds, (byte) 62);
		} else if (null != gameLoc) {
			obj.gameLoc = gameLoc;
			ModelDefinition sceneObj = gameLoc.model;
			if (sceneObj.childIds != null) {
				obj.dirty = true;
				sceneObj = sceneObj.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1338771778);
			}
			if (sceneObj != null) {
				obj.curX = (sceneObj.height * 962076701 + tileX << 9) * 96352305;
				obj.curY = (tileY + sceneObj.height * 962076701 << 9) * 1114137275;
				obj.animId = EntryDecoder.computeSlotIndex(gameLoc, -194450989) * 1824416351;
				obj.range = (sceneObj.ambientScale * 1217009475 << 9) * 1736340937;
				obj.timeLeft = -1650784199 * sceneObj.fadeDistance;
				obj.volumeMax = sceneObj.diffuseIntensity * 723458301;
				obj.volumeMin = 1575448927 * sceneObj.ambientIntensity;
				obj.heightOffset = (-2142507213 * sceneObj.colorOffset << 9) * -988239259;
				ArchiveLoader4.cacheHandle.requestEntry(sceneObj.brightness * 1999426717, -2058873457);
				ArchiveLoader4.cacheHandle.requestEntry(sceneObj.offsetY * -713040535, -2033786008);
				ArchiveLoader4.cacheHandle.requestEntry(1616008739 * sceneObj.offsetZ, -1860287951);
				ArchiveLoader4.cacheHandle.requestEntry(sceneObj.offsetW * -268785029, -2033836662);
			}
			sceneObjList.addLast(obj, -1897521357);
		} else if (null != npc) {
			obj.npc = npc;
			obj.curX = (tileX + npc.getOffset((byte) 98) << 9) * 96352305;
			obj.curY = (tileY + npc.getOffset((byte) 8) << 9) * 1114137275;
			obj.animId = ObjectCacheAccess.resolveSlot(npc, 2084481224) * 1824416351;
			obj.range = (npc.range * -561271279 << 9) * 1736340937;
			obj.timeLeft = npc.timeLeft * 1650523561;
			obj.volumeMax = -43805952;
			obj.volumeMin = 2089130752;
			obj.heightOffset = 0;
			npcTable.put(obj, npc.sceneId * -1394232007);
			ArchiveLoader4.cacheHandle.requestEntry(npc.idleSeq * 147183807, -1684453574);
			ArchiveLoader4.cacheHandle.requestEntry(npc.walkSeq * 1858090573, -1975582118);
			ArchiveLoader4.cacheHandle.requestEntry(npc.defaultSeq * -1733197415, -1637819360);
			ArchiveLoader4.cacheHandle.requestEntry(npc.runSeq * 1157579651, -1665961361);
		}
	}
	/**
	 * Same steps as updateEffects.
	 */
	static void tickEffects(WorldObject w, int left, int plane, int bottom, int top) {
		if (-1 != w.animId * -2114029153 || null != w.modelIds) {
			int volume = w.timeLeft * 1671316727;
			if (0 != -543050631 * w.range && ClientSettings.networkSender.dialogState.getValue(-1986147923) != 0 && left == w.plane * 952228813) {
				if (null != w.animation && (w.animation.getState(-946287477) == ActionState.FULL || w.animation.getState(-1078173851) == ActionState.ULTRA)) {
					ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
					w.animation = null;
				}
				if (null == w.animation) {
					if (w.animId * -2114029153 >= 0) {
						int roll = 256;
						int modelX = (int) ((w.curX * 1443766481 - w.baseX * 1708603385) * 0.5F + w.baseX * 1708603385);
						int modelY = (int) ((w.curY * 202871411 - w.baseY * 2116990565) * 0.5F + w.baseY * 2116990565);
						w.renderPos.x = modelX;
						w.renderPos.z = modelY;
						w.animation = ArchiveLoader4.cacheHandle.createEffect(SyncMode.LOOP, w, -2114029153 * w.animId, -1, 0, DisplayMode.ONE.getTaggedId(1192703759), Mode2.DEFAULT, -633800851 * w.heightOffset, -543050631 * w.range, w.renderPos, 0, roll, false, (byte) 18);
						if (null != w.animation) {
							w.animation.setVolume(volume / 255.0F, 150, -167921133);
							w.animation.play((byte) -39);
						}
					}
				} else {
					int modelX = (int) (0.5F * (w.curX * 1443766481 - w.baseX * 1708603385) + w.baseX * 1708603385);
					int modelY = (int) (0.5F * (202871411 * w.curY - 2116990565 * w.baseY) + 2116990565 * w.baseY);
					w.renderPos.x = modelX;
					w.renderPos.z = modelY;
				}
				if (null == w.ambientSound) {
					if (null != w.modelIds && (w.delayCounter -= top * -877385063) * 1675921833 <= 0) {
						int roll = 256 == w.volumeMax * -1147784549 && 256 == 232151187 * w.volumeMin ? 256 : (int) (Math.random() * (w.volumeMax * -1147784549 - 232151187 * w.volumeMin)) + 232151187 * w.volumeMin;
						int randomIndex = (int) (Math.random() * w.modelIds.length);
						int modelX = (int) (0.5F * (1443766481 * w.curX - w.baseX * 1708603385) + 1708603385 * w.baseX);
						int modelY = (int) (0.5F * (202871411 * w.curY - 2116990565 * w.baseY) + 2116990565 * w.baseY);
						w.soundPos.x = modelX;
						w.soundPos.z = modelY;
						w.ambientSound = ArchiveLoader4.cacheHandle.createEffect(SyncMode.SINGLE, w, w.modelIds[randomIndex], 0, volume, DisplayMode.FIVE.getTaggedId(1946207351), Mode2.DEFAULT, w.heightOffset * -633800851, w.heightOffset * -633800851 + -543050631 * w.range, w.soundPos, 0, roll, false, (byte) 74);
						if (null != w.ambientSound) {
							w.ambientSound.play((byte) 40);
						}
						w.delayCounter = (-1060921421 * w.minDelay + (int) (Math.random() * (w.maxDelay * 1236028209 - w.minDelay * -1060921421))) * -877385063;
					}
				} else {
					int modelX = (int) ((w.curX * 1443766481 - 1708603385 * w.baseX) * 0.5F + w.baseX * 1708603385);
					int modelY = (int) (2116990565 * w.baseY + 0.5F * (202871411 * w.curY - w.baseY * 2116990565));
					w.soundPos.x = modelX;
					w.soundPos.z = modelY;
					if (w.ambientSound.getState(-1332933174) == ActionState.FULL || w.ambientSound.getState(-425181069) == ActionState.ULTRA) {
						ArchiveLoader4.cacheHandle.addActive(w.ambientSound, (byte) 0);
						w.ambientSound = null;
					}
				}
			} else {
				if (w.animation != null) {
					w.animation.setMode(100, 1920288931);
					ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
					w.animation = null;
				}
			}
		}
	}
	
	/**
	 * Same construction and filing as addObject.
	 */
	public static void insertObject(int plane, int tileX, int tileY, int baseType, Tile locType, NpcModelHolder gameLoc, Npc npc) {
		WorldObject w = new WorldObject();
		w.plane = 32409861 * plane;
		w.baseX = (tileX << 9) * -2089821623;
		w.baseY = (tileY << 9) * 332270445;
		if (null != locType) {
			w.locType = locType;
			int l = locType.width * 428869883;
			int j3d = -1817877333 * locType.length;
			if (1 == baseType || 3 == baseType) {
				l = -1817877333 * locType.length;
				j3d = locType.width * 428869883;
			}
			w.curX = (l + tileX << 9) * 96352305;
			w.curY = 1114137275 * (j3d + tileY << 9);
			w.animId = locType.animId * -2085014117;
			w.range = 1736340937 * (locType.range * 2094270465 << 9);
			w.timeLeft = locType.timeLeft * 1447959255;
			w.minDelay = 1510679397 * locType.minDelay;
			w.maxDelay = locType.maxDelay * 968860515;
			w.modelIds = locType.modelIds;
			w.volumeMax = -1697890519 * locType.volumeMax;
			w.volumeMin = locType.volumeMin * -1671511189;
			w.heightOffset = (locType.heightOffset * 1297267085 << 9) * -988239259;
			if (null != locType.transforms) {
				w.dirty = true;
				w.updateState(672517801);
			}
			if (w.modelIds != null) {
				w.delayCounter = (w.minDelay * -1060921421 + (int) (Math.random() * (1236028209 * w.maxDelay - -1060921421 * w.minDelay))) * -877385063;
			}
			locList.addLast(w, -1897521357);
			ArchiveLoader4.cacheHandle.requestEntry(-2114029153 * w.animId, -1682486544);
			ArchiveLoader4.cacheHandle.removeIds(w.modelIds, (byte) 10);
		} else if (null != gameLoc) {
			w.gameLoc = gameLoc;
			ModelDefinition sceneObj = gameLoc.model;
			if (sceneObj.childIds != null) {
				w.dirty = true;
				sceneObj = sceneObj.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1083089654);
			}
			if (sceneObj != null) {
				w.curX = (sceneObj.height * 962076701 + tileX << 9) * 96352305;
				w.curY = (tileY + sceneObj.height * 962076701 << 9) * 1114137275;
				w.animId = EntryDecoder.computeSlotIndex(gameLoc, -194450989) * 1824416351;
				w.range = (sceneObj.ambientScale * 1217009475 << 9) * 1736340937;
				w.timeLeft = -1650784199 * sceneObj.fadeDistance;
				w.volumeMax = sceneObj.diffuseIntensity * 723458301;
				w.volumeMin = 1575448927 * sceneObj.ambientIntensity;
				w.heightOffset = (-2142507213 * sceneObj.colorOffset << 9) * -988239259;
				ArchiveLoader4.cacheHandle.requestEntry(sceneObj.brightness * 1999426717, -2002022958);
				ArchiveLoader4.cacheHandle.requestEntry(sceneObj.offsetY * -713040535, -1666837022);
				ArchiveLoader4.cacheHandle.requestEntry(1616008739 * sceneObj.offsetZ, -1653973928);
				ArchiveLoader4.cacheHandle.requestEntry(sceneObj.offsetW * -268785029, -2120125304);
			}
			sceneObjList.addLast(w, -1897521357);
		} else if (null != npc) {
			w.npc = npc;
			w.curX = (tileX + npc.getOffset((byte) 87) << 9) * 96352305;
			w.curY = (tileY + npc.getOffset((byte) 114) << 9) * 1114137275;
			w.animId = ObjectCacheAccess.resolveSlot(npc, 1611905737) * 1824416351;
			w.range = (npc.range * -561271279 << 9) * 1736340937;
			w.timeLeft = npc.timeLeft * 1650523561;
			w.volumeMax = -43805952;
			w.volumeMin = 2089130752;
			w.heightOffset = 0;
			npcTable.put(w, npc.sceneId * -1394232007);
			ArchiveLoader4.cacheHandle.requestEntry(npc.idleSeq * 147183807, -1984952677);
			ArchiveLoader4.cacheHandle.requestEntry(npc.walkSeq * 1858090573, -2121937563);
			ArchiveLoader4.cacheHandle.requestEntry(npc.defaultSeq * -1733197415, -1803660246);
			ArchiveLoader4.cacheHandle.requestEntry(npc.runSeq * 1157579651, -1782446909);
		}
	}
	/**
	 * Same selection as pickObjectFrame.
	 */
	static int pickObjectIndex(NpcModelHolder e) {
		ModelDefinition def = e.model;
		if (def.childIds != null) {
			def = def.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1139714092);
			if (def == null) {
				return -1;
			}
		}
		int index = def.offsetZ * 1616008739;
		ObjectDefinition obj = e.getActiveConfig(1329621156);
		int locShape = e.animator.getSequenceId((byte) 39);
		if (-1 != locShape && !e.animator.finished) {
			if (obj.offsetX * 1928671567 == locShape || locShape == obj.sceneX * 1155432777 || locShape == obj.sizeZ * -1913263159 || locShape == obj.heightOffset * -2073915535) {
				index = def.offsetW * -268785029;
			} else if (locShape == obj.sizeY * 92452045 || locShape == obj.sizeX2 * -597113971 || obj.rotationY * -999368763 == locShape || locShape == obj.rotationX * -433545565) {
				index = def.offsetY * -713040535;
			}
		} else {
			index = def.brightness * 1999426717;
		}
		return index;
	}
	
	/**
	 * Same selection as pickNpcFrame.
	 */
	static int pickNpcIndex(Npc npc) {
		int index = npc.defaultSeq * -1733197415;
		ObjectDefinition ot = npc.getActiveConfig(-925435507);
		int locShape = npc.animator.getSequenceId((byte) 65);
		if (locShape != -1 && !npc.animator.finished) {
			if (locShape == ot.offsetX * 1928671567 || locShape == ot.sceneX * 1155432777 || locShape == ot.sizeZ * -1913263159 || locShape == ot.heightOffset * -2073915535) {
				index = npc.runSeq * 1157579651;
			} else if (ot.sizeY * 92452045 == locShape || locShape == ot.sizeX2 * -597113971 || ot.rotationY * -999368763 == locShape || locShape == ot.rotationX * -433545565) {
				index = npc.walkSeq * 1858090573;
			}
		} else {
			index = npc.idleSeq * 147183807;
		}
		return index;
	}

	/**
	 * Matches on plane, tile origin and definition id; only the loop is stopped before unlinking,
	 * and the search ends at the first match.
	 */
	public static void removeLoc(int plane, int tileX, int tileY, Tile locType) {
		for (WorldObject w = (WorldObject) locList.first(-371969739); null != w; w = (WorldObject) locList.next(-1044064890)) {
			if (w.plane * 952228813 == plane && tileX << 9 == 1708603385 * w.baseX && tileY << 9 == 2116990565 * w.baseY && w.locType.id * 187830087 == 187830087 * locType.id) {
				if (w.animation != null) {
					w.animation.setMode(100, -571536913);
					ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
					w.animation = null;
				}
				w.unlink(1640887877);
				return;
			}
		}
	}
	/**
	 * Does nothing when no emitter is stored for the npc's sceneId.
	 */
	public static void dropNpc(Npc npc) {
		WorldObject e = (WorldObject) npcTable.get(npc.sceneId * -1394232007);
		if(null != e) {
			if(e.animation != null) {
				e.animation.setMode(100, 1015505362);
				ArchiveLoader4.cacheHandle.addActive(e.animation, (byte) 0);
				e.animation = null;
			}
			e.unlink(104528371);
		}
	}
	/**
	 * Same steps as updateState, without the exception wrapping.
	 */
	void refreshState() {
		int prevAnimId = animId * -2114029153;
		if (null != locType) {
			Tile def = locType.getModelAlt(CacheResource.defaultLoader, -1882578571 * client.sequenceState == 0 ? DefinitionLoader.defaultCache : CacheResource.defaultLoader, (byte) 0);
			if (def != null) {
				animId = def.animId * -2085014117;
				range = 1736340937 * (def.range * 2094270465 << 9);
				timeLeft = def.timeLeft * 1447959255;
				minDelay = def.minDelay * 1510679397;
				maxDelay = def.maxDelay * 968860515;
				modelIds = def.modelIds;
				volumeMax = def.volumeMax * -1697890519;
				volumeMin = def.volumeMin * -1671511189;
			} else {
				animId = -1824416351;
				range = 0;
				timeLeft = 0;
				minDelay = 0;
				maxDelay = 0;
				modelIds = null;
				volumeMax = -43805952;
				volumeMin = 2089130752;
				heightOffset = 0;
			}
		} else if (null != gameLoc) {
			int id = EntryDecoder.computeSlotIndex(gameLoc, -194450989);
			if (id != prevAnimId) {
				animId = id * 1824416351;
				ModelDefinition sceneObj = gameLoc.model;
				if (null != sceneObj.childIds) {
					sceneObj = sceneObj.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1053102358);
				}
				if (null != sceneObj) {
					range = 1736340937 * (sceneObj.ambientScale * 1217009475 << 9);
					heightOffset = (-2142507213 * sceneObj.colorOffset << 9) * -988239259;
					timeLeft = -1650784199 * sceneObj.fadeDistance;
					volumeMax = sceneObj.diffuseIntensity * 723458301;
					volumeMin = 1575448927 * sceneObj.ambientIntensity;
				} else {
					heightOffset = 0;
					range = 0;
					timeLeft = 0;
					volumeMax = -43805952;
					volumeMin = 2089130752;
				}
			}
		} else if (npc != null) {
			animId = ObjectCacheAccess.resolveSlot(npc, 1554944825) * 1824416351;
			range = (-561271279 * npc.range << 9) * 1736340937;
			heightOffset = 0;
			timeLeft = npc.timeLeft * 1650523561;
			volumeMax = -43805952;
			volumeMin = 2089130752;
		}
		if (animId * -2114029153 != prevAnimId && null != animation && animation != null) {
			animation.setMode(100, -1429241187);
			ArchiveLoader4.cacheHandle.addActive(animation, (byte) 0);
			animation = null;
		}
	}
	
	public static void syncNpc(Npc npc) {
		WorldObject w = (WorldObject) npcTable.get(npc.sceneId * -1394232007); 
		if(null == w) {
			addObject(npc.layer, npc.slotPriority[0], npc.slotTimes[0], 0, null, null, npc);
		} else {
			w.updateState(672517801);
		}
	}
	/**
	 * Same steps as updateState, without the exception wrapping.
	 */
	void reloadState() {
		int prevAnimId = animId * -2114029153;
		if (null != locType) {
			Tile def = locType.getModelAlt(CacheResource.defaultLoader, -1882578571 * client.sequenceState == 0 ? DefinitionLoader.defaultCache : CacheResource.defaultLoader, (byte) 0);
			if (def != null) {
				animId = def.animId * -2085014117;
				range = 1736340937 * (def.range * 2094270465 << 9);
				timeLeft = def.timeLeft * 1447959255;
				minDelay = def.minDelay * 1510679397;
				maxDelay = def.maxDelay * 968860515;
				modelIds = def.modelIds;
				volumeMax = def.volumeMax * -1697890519;
				volumeMin = def.volumeMin * -1671511189;
			} else {
				animId = -1824416351;
				range = 0;
				timeLeft = 0;
				minDelay = 0;
				maxDelay = 0;
				modelIds = null;
				volumeMax = -43805952;
				volumeMin = 2089130752;
				heightOffset = 0;
			}
		} else if (null != gameLoc) {
			int id = EntryDecoder.computeSlotIndex(gameLoc, -194450989);
			if (id != prevAnimId) {
				animId = id * 1824416351;
				ModelDefinition sceneObj = gameLoc.model;
				if (null != sceneObj.childIds) {
					sceneObj = sceneObj.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 2049066984);
				}
				if (null != sceneObj) {
					range = 1736340937 * (sceneObj.ambientScale * 1217009475 << 9);
					heightOffset = (-2142507213 * sceneObj.colorOffset << 9) * -988239259;
					timeLeft = -1650784199 * sceneObj.fadeDistance;
					volumeMax = sceneObj.diffuseIntensity * 723458301;
					volumeMin = 1575448927 * sceneObj.ambientIntensity;
				} else {
					heightOffset = 0;
					range = 0;
					timeLeft = 0;
					volumeMax = -43805952;
					volumeMin = 2089130752;
				}
			}
		} else if (npc != null) {
			animId = ObjectCacheAccess.resolveSlot(npc, 1646600894) * 1824416351;
			range = (-561271279 * npc.range << 9) * 1736340937;
			heightOffset = 0;
			timeLeft = npc.timeLeft * 1650523561;
			volumeMax = -43805952;
			volumeMin = 2089130752;
		}
		if (animId * -2114029153 != prevAnimId && null != animation && animation != null) {
			animation.setMode(100, 645095009);
			ArchiveLoader4.cacheHandle.addActive(animation, (byte) 0);
			animation = null;
		}
	}
	/**
	 * Same lookup-or-create steps as updateNpc.
	 */
	public static void checkNpc(Npc npc) {
		WorldObject w = (WorldObject) npcTable.get(npc.sceneId * -1394232007); 
		if(null == w) {
			addObject(npc.layer, npc.slotPriority[0], npc.slotTimes[0], 0, null, null, npc);
		} else {
			w.updateState(672517801);
		}
	}

	/**
	 * Same pass as flushDirty.
	 */
	public static void refreshAllDirty() {
		for (WorldObject w = (WorldObject) locList.first(-1141841985); w != null; w = (WorldObject) locList.next(-1195631923)) {
			if (w.dirty) {
				w.updateState(672517801);
			}
		}
		for (WorldObject w = (WorldObject) sceneObjList.first(314797985); null != w; w = (WorldObject) sceneObjList.next(-1899604897)) {
			if (w.dirty) {
				w.updateState(672517801);
			}
		}
	}

	/**
	 * Re-reads the emitter's settings from its source and drops the current loop if the loop id
	 * changed, so the next effects tick starts the new one.
	 */
	void updateState(int k) {
		try {
			// The old id is kept to decide at the end whether the playing loop is stale.
			int prevAnimId = animId * -2114029153;
			if (null != locType) {
				// The alternative definition is resolved with DefinitionLoader.defaultCache when
				// client.sequenceState reads as zero, otherwise with CacheResource.defaultLoader.
				Tile def = locType.getModelAlt(CacheResource.defaultLoader, -1882578571 * client.sequenceState == 0 ? DefinitionLoader.defaultCache : CacheResource.defaultLoader, (byte) 0);
				if (def != null) {
					animId = def.animId * -2085014117;
					range = 1736340937 * (def.range * 2094270465 << 9);
					timeLeft = def.timeLeft * 1447959255;
					minDelay = def.minDelay * 1510679397;
					maxDelay = def.maxDelay * 968860515;
					modelIds = def.modelIds;
					volumeMax = def.volumeMax * -1697890519;
					volumeMin = def.volumeMin * -1671511189;
				} else {
					// Without a resolved alternative every effect setting is cleared, which
					// disables both loop and one-shots.
					animId = -1824416351;
					range = 0;
					timeLeft = 0;
					minDelay = 0;
					maxDelay = 0;
					modelIds = null;
					volumeMax = -43805952;
					volumeMin = 2089130752;
					heightOffset = 0;
				}
			} else if (null != gameLoc) {
				// Scene objects are refreshed only when the slot id differs from the stored one;
				// an unchanged id leaves range, volume and timeLeft as they were.
				int id = EntryDecoder.computeSlotIndex(gameLoc, -194450989);
				if (id != prevAnimId) {
					animId = id * 1824416351;
					ModelDefinition sceneObj = gameLoc.model;
					if (null != sceneObj.childIds) {
						sceneObj = sceneObj.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1798238775);
					}
					if (null != sceneObj) {
						range = 1736340937 * (sceneObj.ambientScale * 1217009475 << 9);
						heightOffset = (-2142507213 * sceneObj.colorOffset << 9) * -988239259;
						timeLeft = -1650784199 * sceneObj.fadeDistance;
						volumeMax = sceneObj.diffuseIntensity * 723458301;
						volumeMin = 1575448927 * sceneObj.ambientIntensity;
					} else {
						heightOffset = 0;
						range = 0;
						timeLeft = 0;
						volumeMax = -43805952;
						volumeMin = 2089130752;
					}
				}
			} else if (npc != null) {
				// Npc emitters are always rewritten from the npc, whether or not the slot changed.
				animId = ObjectCacheAccess.resolveSlot(npc, 1620906896) * 1824416351;
				range = (-561271279 * npc.range << 9) * 1736340937;
				heightOffset = 0;
				timeLeft = npc.timeLeft * 1650523561;
				volumeMax = -43805952;
				volumeMin = 2089130752;
			}
			// Stopping here rather than in the branches covers all three sources with one check.
			if (animId * -2114029153 != prevAnimId && null != animation && animation != null) {
				animation.setMode(100, 1438940782);
				ArchiveLoader4.cacheHandle.addActive(animation, (byte) 0);
				animation = null;
			}
		} catch (RuntimeException rte) {
			throw ErrorWrap.wrapException(rte, "afm.f(" + ')' );
		}
	}
	/**
	 * Same steps as dropNpc.
	 */
	public static void removeNpc(Npc npc) {
		WorldObject e = (WorldObject) npcTable.get(-1394232007 * npc.sceneId);
		if(null != e) {
			if(e.animation != null) {
				e.animation.setMode(100, 1518993454);
				ArchiveLoader4.cacheHandle.addActive(e.animation, (byte) 0);
				e.animation = null;
			}
			e.unlink(1607059890);
		}
	}

	/**
	 * Loc emitters are always cleared, with both effects released; scene-object and npc emitters,
	 * whose one-shot handles are not touched here, are cleared only when clearAll is true.
	 */
	public static void clearObjects(boolean clearAll) {
		for (WorldObject w = (WorldObject) locList.first(-1966906446); null != w; w = (WorldObject) locList.next(-2085086007)) {
			if (w.animation != null) {
				// Stops pass 150 here, where the other removal paths pass 100.
				w.animation.setMode(150, 2082909926);
				ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
				w.animation = null;
			}
			if (null != w.ambientSound) {
				w.ambientSound.setMode(150, 348178766);
				ArchiveLoader4.cacheHandle.addActive(w.ambientSound, (byte) 0);
				w.ambientSound = null;
			}
			w.unlink(-190645014);
		}
		if (clearAll) {
			for (WorldObject w = (WorldObject) sceneObjList.first(-1605028361); w != null; w = (WorldObject) sceneObjList.next(-20062378)) {
				if (w.animation != null) {
					w.animation.setMode(150, -145902233);
					ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
					w.animation = null;
				}
				w.unlink(42397487);
			}
			for (WorldObject w = (WorldObject) npcTable.first((byte) -103); null != w; w = (WorldObject) npcTable.next((byte) 62)) {
				if (w.animation != null) {
					w.animation.setMode(150, -82238387);
					ArchiveLoader4.cacheHandle.addActive(w.animation, (byte) 0);
					w.animation = null;
				}
				w.unlink(579288485);
			}
		}
	}

	/**
	 * Each emitter gets its own position vectors because the effects code mutates them in place,
	 * and state starts at 0 so the first frame's class is compared against it.
	 */
	WorldObject() {
		try {
			renderPos = new Vec3(0.0F, 0.0F, 0.0F);
			soundPos = new Vec3(0.0F, 0.0F, 0.0F);
			state = 0;
		} catch (RuntimeException rte) {
			throw ErrorWrap.wrapException(rte, "afm.<init>(" + ')');
		}
	}

	static {
		// npcTable is created with the argument 16.
		sceneObjList = new NodeList2();
		npcTable = new NodeTable(16);
		// ROTATION_1 and ROTATION_3 match the baseType values that swap footprint axes in
		// addObject, and TILE_SIZE equals 1 << 9, the shift applied to tile coordinates.
		ROTATION_0 = 0;
		ROTATION_1 = 1;
		TILE_SIZE = 512;
		ROTATION_3 = 3;
		ROTATION_2 = 2;
	}
	final static int ROTATION_0;
	final static int ROTATION_1;
	final static int TILE_SIZE;
	final static int ROTATION_3;
	final static int ROTATION_2;
}
