/*
 * Caches EntityDefinition3 objects decoded from an ArchiveCache group, keyed by id, and offers
 * several ways to clear or expire that cache. Every lookup checks the LinkedCache under its own
 * lock and, on a miss, reads the raw bytes under the loader's lock. It then decodes them into a
 * new definition and inserts it back under the cache lock; the cache and loader locks are never
 * held together. Static helpers serve script code, and buildChatMessage assembles an NPC's label
 * with level details and submits menu entries through ClientUtils2.sendMessage.
 */
package unnamed;

public class InputGuard {

	/**
	 * Every instance method takes this object's monitor before touching it, so clearing and
	 * expiring serialize with the cache steps of the lookups.
	 */
	final LinkedCache cache;

	final ArchiveCache loader;

	public int archiveId;

	public static int timeWindow;

	public void removeEntry(int id) {
		// Expires the given id through expireEntries under the cache lock; removeEntryChecked does
		// the same but passes failures to ErrorWrap.
		synchronized (this.cache) {
			this.cache.expireEntries(id, -480983159);
		}
	}

	/**
	 * Clearing is exposed under several names: clearCache, flushCache, clearEntries, resetCache,
	 * purgeCache and releaseCache call cache.clear, while trimCache, evictCache and
	 * releaseAllEntries call cache.releaseAll, always under the cache lock.
	 */
	public void clearCache() {
		synchronized (this.cache) {
			this.cache.clear((byte) 192);
		}
	}

	public InputGuard(ClientMode2 mode, ClientContext context, ArchiveCache loader) {
		try {
			// archiveId is computed once here from the loader's group size for the entity group,
			// and no method in this class updates it afterwards.
			this.cache = new LinkedCache(64);
			this.loader = loader;
			this.archiveId = (this.loader.getGroupSize(Owner.entityGroup.groupId
					* -1414336951, (byte) 6))
					* 126247669;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ux.<init>(" + ')');
		}
	}

	public void removeEntryChecked(int id, short dummy) {
		try {
			synchronized (this.cache) {
				this.cache.expireEntries(id, 116435677);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ux.f(" + ')');
		}
	}

	public void trimCache(byte dummy) {
		try {
			synchronized (this.cache) {
				this.cache.releaseAll(991777240);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ux.q(" + ')');
		}
	}

	/**
	 * Returns the cached definition when present. Otherwise it fetches the entry bytes, builds a
	 * fresh definition whose flagBits come from the id, decodes the bytes if any, packs its flags
	 * and caches it. A null byte array still yields a cached definition, so an absent entry is not
	 * fetched again while it stays cached. The cache lock is released during the load, so
	 * concurrent misses for the same id may each load and insert. getEntryB, getEntryC and
	 * getEntry follow the same steps.
	 */
	public EntityDefinition3 getEntryA(int id) {
		synchronized (this.cache) {
			EntityDefinition3 cached = (EntityDefinition3) this.cache
					.pollValue(id);
			if (cached != null) {
				return cached;
			}
		}

		byte[] data;
		synchronized (this.loader) {
			data = this.loader.getEntryData(
					Owner.entityGroup.groupId * -1414336951, id, 220747979);
		}

		EntityDefinition3 definition = new EntityDefinition3();
		definition.flagBits = id * 1279000615;
		// When no bytes were found, decoding is skipped and the definition keeps its constructor
		// defaults apart from flagBits.
		if (data != null) {
			definition.readOpcodes(new ByteStream(data), (byte) -115);
		}

		// Runs whether or not bytes were decoded and before the put, so every definition
		// obtainable from the cache has already been through packFlags.
		definition.packFlags((byte) -23);
		synchronized (this.cache) {
			this.cache.put(definition, id);
		}

		return definition;
	}

	public void flushCache() {
		synchronized (this.cache) {
			this.cache.clear((byte) -41);
		}
	}

	public EntityDefinition3 getEntryB(int id) {
		synchronized (this.cache) {
			EntityDefinition3 cached = (EntityDefinition3) this.cache
					.pollValue(id);
			if (cached != null) {
				return cached;
			}
		}

		byte[] data;
		synchronized (this.loader) {
			data = this.loader.getEntryData(
					Owner.entityGroup.groupId * -1414336951, id, 220747979);
		}

		EntityDefinition3 definition = new EntityDefinition3();
		definition.flagBits = id * 1279000615;
		if (data != null) {
			definition.readOpcodes(new ByteStream(data), (byte) -119);
		}

		definition.packFlags((byte) -110);
		synchronized (this.cache) {
			this.cache.put(definition, id);
		}

		return definition;
	}

	public void clearEntries() {
		synchronized (this.cache) {
			this.cache.clear((byte) -112);
		}
	}

	public void resetCache() {
		synchronized (this.cache) {
			this.cache.clear((byte) 133);
		}
	}

	public EntityDefinition3 getEntryC(int id) {
		synchronized (this.cache) {
			EntityDefinition3 cached = (EntityDefinition3) this.cache
					.pollValue(id);
			if (cached != null) {
				return cached;
			}
		}

		byte[] data;
		synchronized (this.loader) {
			data = this.loader.getEntryData(
					Owner.entityGroup.groupId * -1414336951, id, 220747979);
		}

		EntityDefinition3 definition = new EntityDefinition3();
		definition.flagBits = id * 1279000615;
		if (data != null) {
			definition.readOpcodes(new ByteStream(data), (byte) -96);
		}

		definition.packFlags((byte) -13);
		synchronized (this.cache) {
			this.cache.put(definition, id);
		}

		return definition;
	}

	/**
	 * Same steps as getEntryA, but any RuntimeException along the way is passed to ErrorWrap with
	 * this method's label.
	 */
	public EntityDefinition3 getEntry(int id, int dummy) {
		try {
			synchronized (this.cache) {
				EntityDefinition3 cached = (EntityDefinition3) this.cache
						.pollValue(id);
				if (cached != null) {
					return cached;
				}
			}

			byte[] data;
			synchronized (this.loader) {
				data = this.loader.getEntryData(
						Owner.entityGroup.groupId * -1414336951, id, 220747979);
			}

			EntityDefinition3 definition = new EntityDefinition3();
			definition.flagBits = id * 1279000615;
			if (data != null) {
				definition.readOpcodes(new ByteStream(data), (byte) -22);
			}

			definition.packFlags((byte) -77);
			synchronized (this.cache) {
				this.cache.put(definition, id);
			}

			return definition;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ux.p(" + ')');
		}
	}

	public void purgeCache() {
		synchronized (this.cache) {
			this.cache.clear((byte) -71);
		}
	}

	public void releaseCache(byte dummy) {
		try {
			synchronized (this.cache) {
				this.cache.clear((byte) -96);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ux.w(" + ')');
		}
	}

	public void evictCache() {
		synchronized (this.cache) {
			this.cache.releaseAll(-464018156);
		}
	}

	public void releaseAllEntries() {
		synchronized (this.cache) {
			this.cache.releaseAll(-1206019911);
		}
	}

	static final void pushLoggedInFlag(ScriptState state, int dummy) {
		try {
			// push 1 if the shared cache exists, else 0
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = EventDispatcher3.sharedCache != null ? 1
					: 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ux.aaz(" + ')');
		}
	}

	static final void pushBuildFlag(ScriptState state, byte dummy) {
		try {
			// Writes the scaled-back LoginFlow.regionId after the same stack adjustment that
			// pushLoggedInFlag uses.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = LoginFlow.regionId * -956884521;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ux.amv(" + ')');
		}
	}

	static final void runClientScript(ScriptState state, int dummy) {
		try {
			// Like the other script dispatch helpers, uses readyList while running and pendingList
			// otherwise, forwarding only its slot.
			ObjectDefinition8.runScriptCommand((state.running ? state.readyList
					: state.pendingList).slot, state, 974780485);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ux.ka(" + ')');
		}
	}

	static ItemKind2[] kindTable(int dummy) {
		try {
			// A new array is built on every call, so a caller may reorder or overwrite it without
			// affecting other callers; entries follow table index order rather than the kindN
			// numbering, so index 0 holds kind82 and index 1 holds kind81.
			return new ItemKind2[]{
					ItemKind2.kind82, ItemKind2.kind81, ItemKind2.kind106, ItemKind2.kind80, ItemKind2.kind121, ItemKind2.kind99, ItemKind2.kind11, ItemKind2.kind103, ItemKind2.kind60, ItemKind2.kind120,
					ItemKind2.kind112, ItemKind2.kind51, ItemKind2.kind43, ItemKind2.kind110, ItemKind2.kind24, ItemKind2.kind59, ItemKind2.kind76, ItemKind2.kind67, ItemKind2.kind108, ItemKind2.kind113,
					ItemKind2.kind17, ItemKind2.kind41, ItemKind2.kind75, ItemKind2.kind107, ItemKind2.kind15, ItemKind2.kind40, ItemKind2.kind102, ItemKind2.kind14, ItemKind2.kind64, ItemKind2.kind123,
					ItemKind2.kind37, ItemKind2.kind12, ItemKind2.kind78, ItemKind2.kind7, ItemKind2.kind32, ItemKind2.kind90, ItemKind2.kind27, ItemKind2.kind100, ItemKind2.kind29, ItemKind2.kind117,
					ItemKind2.kind98, ItemKind2.kind114, ItemKind2.kind55, ItemKind2.kind33, ItemKind2.kind48, ItemKind2.kind79, ItemKind2.kind96, ItemKind2.kind19, ItemKind2.kind72, ItemKind2.kind88,
					ItemKind2.kind111, ItemKind2.kind85, ItemKind2.kind68, ItemKind2.kind97, ItemKind2.kind83, ItemKind2.kind63, ItemKind2.kind28, ItemKind2.kind87, ItemKind2.kind8, ItemKind2.kind57,
					ItemKind2.kind93, ItemKind2.kind16, ItemKind2.kind74, ItemKind2.kind53, ItemKind2.kind92, ItemKind2.kind54, ItemKind2.kind34, ItemKind2.kind45, ItemKind2.kind116, ItemKind2.kind9,
					ItemKind2.kind42, ItemKind2.kind25, ItemKind2.kind56, ItemKind2.kind94, ItemKind2.kind101, ItemKind2.kind71, ItemKind2.kind26, ItemKind2.kind49, ItemKind2.kind38, ItemKind2.kind105,
					ItemKind2.kind23, ItemKind2.kind18, ItemKind2.kind119, ItemKind2.kind84, ItemKind2.kind70, ItemKind2.kind0, ItemKind2.kind109, ItemKind2.kind20, ItemKind2.kind66, ItemKind2.kind13,
					ItemKind2.kind52, ItemKind2.kind44, ItemKind2.kind50, ItemKind2.kind122, ItemKind2.kind10, ItemKind2.kind5, ItemKind2.kind115, ItemKind2.kind39, ItemKind2.kind86, ItemKind2.kind91,
					ItemKind2.kind62, ItemKind2.kind35, ItemKind2.kind36, ItemKind2.kind118, ItemKind2.kind61, ItemKind2.kind4, ItemKind2.kind21, ItemKind2.kind58, ItemKind2.kind3, ItemKind2.kind77,
					ItemKind2.kind6, ItemKind2.kind104, ItemKind2.kind22, ItemKind2.kind46, ItemKind2.kind69, ItemKind2.kind31, ItemKind2.kind65, ItemKind2.kind47, ItemKind2.kind95, ItemKind2.kind89,
					ItemKind2.kind124, ItemKind2.kind30, ItemKind2.kind2, ItemKind2.kind1, ItemKind2.kind73};
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ux.p(" + ')');
		}
	}

	static final void runRebuildScript(ScriptState state, int dummy) {
		try {
			// Unlike the push helpers, stackPointer is adjusted by the negated constant and read
			// without the -1; the int found there is used as a widget id, and the resolved widget
			// is handed to ModelCache2.storeArrayElement.
			ModelCache2.storeArrayElement(SceneObjectList
					.getWidgetById(
							state.intStack[(state.stackPointer -= -795909107)
									* 291343045], (short) 9683), state, 741470819);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ux.re(" + ')');
		}
	}

	public static final boolean isNotFourFlag(byte dummy) {
		try {
			// True for every scaled loginState except 4.
			return 4 != -106272133 * LoginFlow.loginState;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ux.g(" + ')');
		}
	}

	static void checkSlotState(SlotTable table, int dummy) {
		try {
			// Both conditions must hold, a scaled flagsByte equal to 5 and a scaled slotId other
			// than -1; otherwise nothing is drawn.
			if (5 == 302686877 * table.flagsByte && 89162205 * table.slotId != -1) {
				ActorState.drawLabel(BoxSize.cache, table, (byte) 59);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ux.lb(" + ')');
		}
	}

	static void buildChatMessage(Npc npc, boolean labelOnly, byte dummy) {
		try {
			// Once the scaled ListHolder.itemCount reaches 410, no entries are added for this NPC
			// at all.
			if (2027477025 * ListHolder.itemCount >= 410) {
				return;
			}

			// The local player gets at most one entry, only when targeting is active and bit 16 of
			// the scaled sequence is set, and the method returns before any level text is built.
			if (npc == BaseRenderer.localPlayer) {
				if (client.targetingActive
						&& 0 != (73167157 * ComponentOps.sequence & 16)) {
					ClientUtils2.sendMessage(client.targetAction, client.targetName
							+ " "
							+ ChatStrings.separator
							+ " "
							+ LinkedNode3.colorTag(16777215,
									-1946641349)
							+ ObjectCheck.selfLabel.forLanguage(
									PhraseKeys.language,
									578776644),
							client.interfaceCursor * -427215645, 16, -1, 0L, 0, 0,
							true, false, npc.sceneId * -1394232007, false,
							(byte) -59);
				}

				return;
			}

			String npcLevelInfo;
			// A skillLevel of 0 selects combat-level text, -1 selects the bare name, and any other
			// value shows that skill level.
			if (0 == 444014259 * npc.skillLevel) {
				boolean highDetail = true;

				// highDetail stays true unless both level ranges are set and the absolute combat
				// difference exceeds the smaller range. With a local range of 10, an npc range of
				// 15, a local level of 50 and an npc level of 63, the minimum is 10 and the
				// difference 13, so highDetail becomes false and the fixed color tag replaces the
				// delta color.
				if (-1 != BaseRenderer.localPlayer.levelRange * 1907830955
						&& 1907830955 * npc.levelRange != -1) {
					int minPresetLevel;
					if (BaseRenderer.localPlayer.levelRange * 1907830955 < npc.levelRange * 1907830955) {
						minPresetLevel = 1907830955 * BaseRenderer.localPlayer.levelRange;
					} else {
						minPresetLevel = npc.levelRange * 1907830955;
					}

					int levelDifference = -1217975539 * BaseRenderer.localPlayer.combatLevel
							- -1217975539 * npc.combatLevel;
					if (levelDifference < 0) {
						levelDifference = -levelDifference;
					}

					if (levelDifference > minPresetLevel) {
						highDetail = false;
					}
				}

				// The level label comes from secondaryLevelLabel only when client.assets is
				// MODE_1; otherwise levelLabel is used.
				String scanMarker = ClientMode2.MODE_1 == client.assets ? ObjectCheck.secondaryLevelLabel.forLanguage(
						PhraseKeys.language, 578776644) : ObjectCheck.levelLabel.forLanguage(
						PhraseKeys.language, 578776644);

				// When combatLevel is below maxCombatLevel the text shows the level plus the gap;
				// combat 40 with max 45 reads "40+5".
				if (npc.combatLevel * -1217975539 >= npc.maxCombatLevel * 874401705) {
					npcLevelInfo = npc.displayName(true, (byte) 91)
							+ (highDetail ? ModelCache.getDeltaColor(
									npc.combatLevel * -1217975539,
									-1217975539
											* BaseRenderer.localPlayer.combatLevel,
									-470105529) : LinkedNode3
									.colorTag(16777215,
											-169973899))
							+ ChatStrings.levelPrefix
							+ scanMarker
							+ -1217975539 * npc.combatLevel
							+ ChatStrings.levelSuffix;
				} else {
					npcLevelInfo = npc.displayName(true, (byte) 39)
							+ (highDetail ? ModelCache.getDeltaColor(
									-1217975539 * npc.combatLevel,
									-1217975539 * BaseRenderer.localPlayer.combatLevel,
									-1215262495) : LinkedNode3
									.colorTag(16777215,
											-217318361))
							+ ChatStrings.levelPrefix
							+ scanMarker
							+ -1217975539
							* npc.combatLevel
							+ "+"
							+ (874401705 * npc.maxCombatLevel - npc.combatLevel
									* -1217975539)
							+ ChatStrings.levelSuffix;
				}
			} else {
				if (-1 == 444014259 * npc.skillLevel) {
					npcLevelInfo = npc.displayName(true, (byte) -63);
				} else {
					npcLevelInfo = npc.displayName(true, (byte) -65)
							+ ChatStrings.levelPrefix
							+ ObjectCheck.skillLabel.forLanguage(PhraseKeys.language,
									578776644) + npc.skillLevel * 444014259
							+ ChatStrings.levelSuffix;
				}
			}

			boolean usesDefinitionName = false;
			String npcInfoText;

			// A definition with ignoreWorldShadow replaces all level text built above with its own
			// name, and a non-zero widthScale is appended as a level colored against the local
			// player's level. usesDefinitionName then changes the entry text color and suppresses
			// the label-only entry and the task tagging below.
			if (null != npc.appearance && npc.appearance.sequenceId * -2039797685 != -1) {
				ModelDefinition nodeListTail = BufferKind.sharedCache.lookup(
						-2039797685 * npc.appearance.sequenceId, -2097320834);
				if (nodeListTail.ignoreWorldShadow) {
					usesDefinitionName = true;
					npcInfoText = BufferKind.sharedCache.lookup(
							-2039797685 * npc.appearance.sequenceId,
							-2117317192).name;
					npcLevelInfo = npcInfoText;

					if (nodeListTail.widthScale * -925912031 != 0) {
						String level = client.assets == ClientMode2.MODE_1 ? ObjectCheck.secondaryLevelLabel
								.forLanguage(PhraseKeys.language, 578776644)
								: ObjectCheck.levelLabel.forLanguage(
										PhraseKeys.language,
										578776644);
						npcInfoText = ModelCache.getDeltaColor(
								nodeListTail.widthScale * -925912031,
								-1217975539 * BaseRenderer.localPlayer.combatLevel,
								-1138987951)
								+ ChatStrings.levelPrefix
								+ level
								+ -925912031 * nodeListTail.widthScale
								+ ChatStrings.levelSuffix;
						npcLevelInfo = npcLevelInfo + npcInfoText;
					}
				}
			}

			// The targeting entry needs bit 8 of the scaled sequence and a call that is not
			// labelOnly.
			if (client.targetingActive && !labelOnly
					&& 0 != (73167157 * ComponentOps.sequence & 8)) {
				ClientUtils2
						.sendMessage(client.targetAction, client.targetName
								+ " "
								+ ChatStrings.separator
								+ " "
								+ LinkedNode3.colorTag(16777215,
										-522370438)
								+ npcLevelInfo,
								client.interfaceCursor * -427215645, 15, -1,
								npc.sceneId * -1394232007, 0, 0, true,
								false, npc.sceneId * -1394232007,
								false, (byte) -76);
			}

			if (!labelOnly) {
				// Slots run from 7 down to 0, so entries are submitted in reverse slot order; the
				// action arrays must hold at least eight entries.
				for (int slot = 7; slot >= 0; --slot) {
					if (null != client.actionNames[slot]) {
						int bonusLevel = 0;
						// The combat option in MODE_0 gets its bonus from the rules below; any
						// other action gets 2000 only when boostedActions is set for that slot.
						if (client.assets == ClientMode2.MODE_0
								&& client.actionNames[slot]
										.equalsIgnoreCase(ObjectCheck.combatOption
												.forLanguage(PhraseKeys.language,
														578776644))) {
							if (client.deprioritizeStronger
									&& -1217975539 * npc.combatLevel > -1217975539
											* BaseRenderer.localPlayer.combatLevel) {
								bonusLevel = 2000;
							}

							// The team check runs after the strength check and overrides it: with
							// deprioritizeStronger set, a stronger npc and teams 3 and 5,
							// bonusLevel is first 2000 and then reset to 0, while equal non-zero
							// teams give 2000. lowPriority only counts when either team is 0.
							if (0 != BaseRenderer.localPlayer.team * -1876997963
									&& 0 != -1876997963 * npc.team) {
								if (BaseRenderer.localPlayer.team * -1876997963 == -1876997963
										* npc.team) {
									bonusLevel = 2000;
								} else {
									bonusLevel = 0;
								}
							} else if (npc.lowPriority) {
								bonusLevel = 2000;
							}
						} else if (client.boostedActions[slot]) {
							bonusLevel = 2000;
						}

						// The short cast truncates the sum to 16 bits, so a bonus plus priority
						// above 32767 wraps to a negative value.
						short xOffset = (short) (bonusLevel + client.actionPriorities[slot]);
						int color;
						// An action color of -1 means no override, so the scaled client.textColor
						// applies.
						if (-1 != client.actionColors[slot]) {
							color = client.actionColors[slot];
						} else {
							color = 428002291 * client.textColor;
						}

						int textColor = 16777215;
						if (usesDefinitionName) {
							textColor = 16776960;
						}

						npcInfoText = LinkedNode3.colorTag(
								textColor, -703077281)
								+ npcLevelInfo;
						ClientUtils2.sendMessage(
								client.actionNames[slot], npcInfoText, color,
								xOffset, -1,
								npc.sceneId * -1394232007, 0, 0, true,
								false, npc.sceneId * -1394232007,
								false, (byte) -5);
					}
				}
			} else if (!usesDefinitionName) {
				// A labelOnly call produces this single entry with no action, and none at all when
				// the definition name is in use.
				npcLevelInfo = LinkedNode3.colorTag(13421772,
						-1714030604)
						+ npcLevelInfo;
				ClientUtils2.sendMessage(npcLevelInfo, "", -1, -1, 0, 0L,
						0, 0, false, true, npc.sceneId * -1394232007,
						false, (byte) -79);
			}

			if (!labelOnly && !usesDefinitionName) {
				// Only the first task whose scaled state is 23 receives the tag; the loop stops
				// there.
				for (ScheduledTask task = (ScheduledTask) ListHolder.tasks
						.first(338081470); task != null; task = (ScheduledTask) ListHolder.tasks
						.next(-104309047)) {
					if (23 == -888428341 * task.state) {
						task.tag = LinkedNode3.colorTag(16777215,
								134036591)
								+ npcLevelInfo;
						break;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ux.bm(" + ')');
		}
	}
}
