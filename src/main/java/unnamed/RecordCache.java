/*
 * Loads object definitions by id from an archive, builds each one, and caches it in recordCache.
 * Building reads the raw bytes through indexFile, lets the definition parse them, and merges in
 * other linked records. Interactive records get a reduced option and param set whenever
 * membersOnly is false. buildImage turns a definition into a rendered image and keeps it in
 * frameCache, keyed by the same fields getCachedModel looks up. The remaining methods clear,
 * release or age out the three caches. Changing the membersOnly flag clears all three caches,
 * because cached definitions were built under the old value.
 */
package unnamed;

public class RecordCache implements RecordLoader {

	/**
	 * Five default option strings; only slot 4 is filled, resolved from NAME_C at construction.
	 * Each new definition gets its own clone, except interactive records in the non-members case,
	 * which share this array directly.
	 */
	final String[] inventoryOptions;
	final ClientContext language;
	/**
	 * Read while a definition is built, so cached entries depend on it; every setter that changes
	 * it also clears all caches.
	 */
	boolean membersOnly;
	final ArchiveCache indexFile;
	final ArchiveCache index;
	/**
	 * Set once in the constructor from the archive's group layout; stays 0 when no indexFile was
	 * given.
	 */
	public int typeCount;
	final LinkedCache smallCache;
	/**
	 * Holds built definitions keyed by id, created with capacity 64; every access is synchronized
	 * on the cache object itself.
	 */
	final LinkedCache recordCache;
	/**
	 * Holds rendered images keyed by ResourceKey, created with capacity 250; buildImage stores
	 * into it and getCachedModel reads from it.
	 */
	public final ObjectCache2 frameCache;
	/**
	 * One reusable key that the lookup methods overwrite field by field on each call; it is never
	 * the key an entry is stored under.
	 */
	final ResourceKey requestKey;
	int lastAccess;
	final ClientMode2 mode;
	final String[] playerOptions;
	final ComponentCache validator;
	public static int instanceCounter;

	/**
	 * Stores the scaled tick in lastAccess and empties smallCache only; the record and frame
	 * caches keep their entries.
	 */
	public void touch(int lastAccess, int dummy) {
		try {
			this.lastAccess = lastAccess * 568790297;
			synchronized (smallCache) {
				smallCache.clear((byte) -111);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.t(" + ')');
		}
	}

	/**
	 * The same cached load as loadRecord, under the names other files call it by.
	 */
	public ObjectDefinition2 lookupModel(int id, int dummy) {
		return loadRecord(id, dummy);
	}

	public ObjectDefinition2 lookup(int id, int dummy) {
		return loadRecord(id, dummy);
	}

	public ObjectDefinition2 find(int id, int dummy) {
		return loadRecord(id, dummy);
	}

	public ObjectDefinition2 getModelData(int id, int dummy) {
		return loadRecord(id, dummy);
	}

	/**
	 * Returns the cached definition for id, or builds, caches and returns a new one. The same
	 * steps appear in fetchRecord, getRecord, readRecord and lookupRecord.
	 */
	public ObjectDefinition2 loadRecord(int id, int dummy) {
		try {
			ObjectDefinition2 definition;
			// The lock covers only the lookup, so the build below runs outside it and the result
			// is stored under a second lock.
			synchronized (recordCache) {
				definition = (ObjectDefinition2) recordCache.pollValue(id);
			}
			if (definition != null) {
				return definition;
			} else {
				byte[] data;
				// The id is split by Owner.ids into a group and a file within that group; the
				// archive is read while holding its own lock.
				synchronized (indexFile) {
					data = indexFile.getEntryData(Owner.ids.groupOf(id, (byte) -101), Owner.ids.fileOf(id, -1043235484), 220747979);
				}
				definition = new ObjectDefinition2();
				definition.loader = this;
				definition.cacheIndex = id * -21095323;
				// Cloning lets the parsed opcodes overwrite option slots in this definition
				// without changing the shared defaults used by later builds.
				definition.actionsExtra = (String[]) (String[]) playerOptions.clone();
				definition.actions = (String[]) (String[]) inventoryOptions.clone();
				// When the archive has no data for the id, a definition with default fields is
				// still built and cached.
				if (null != data) {
					definition.readOpcodes(new ByteStream(data), 1848209446);
				}
				definition.checkedNoop(1037595767);
				// Each of the four blocks runs only when its scaled field is not -1. It then loads
				// two more records recursively and passes them to a copy method. Those nested
				// loads go through the cache, and they finish before this definition is stored.
				if (-1785644123 * definition.headIconSpriteId != -1) {
					definition.copyPlain(loadRecord(definition.headIconSpriteId * -1785644123, -1900677975),
							loadRecord(-6784013 * definition.mapIconSpriteId, -875230776), -1506215531);
				}
				if (-1 != 1014310985 * definition.minimapGroup) {
					definition.copyWithSpecial(loadRecord(definition.minimapGroup * 1014310985, -1626089702), loadRecord(definition.widthOverride * 290382265, -1343445657),
							-1822468462);
				}
				if (-1 != 387980899 * definition.ambientSoundId) {
					definition.copyWithOverlay(loadRecord(definition.ambientSoundId * 387980899, -732668972),
							loadRecord(-1559230453 * definition.minimapRotation, -828716507), (byte) -120);
				}
				if (definition.resizeY * -1289421629 != -1) {
					definition.copyWithFloor(loadRecord(-1289421629 * definition.resizeY, -1744507065), loadRecord(definition.resizeX * 904690417, -1742916264),
							2014473892);
				}
				// In the non-members case an interactive record loses its extra state. The option
				// arrays are reset to the shared defaults, shadow casting is turned off, modelIds
				// is dropped and the multi-loc count is set to 0.
				if (!membersOnly && definition.interactive) {
					definition.multiLocCount = 0;
					// These assignments use the shared arrays without cloning, so every record
					// reset here points at the same two arrays.
					definition.actionsExtra = playerOptions;
					definition.actions = inventoryOptions;
					definition.castsShadow = false;
					definition.modelIds = null;
					if (null != definition.paramMap) {
						// unlink params whose entries are visible; drop the map if none remain
						boolean keptAny = false;
						LinkedNode2 node;
						// Each param whose validator entry is marked visible is unlinked from the
						// map during the walk; keptAny records whether any entry stayed.
						for (node = definition.paramMap.first((byte) -115); null != node; node = definition.paramMap.next((byte) 40)) {
							if (validator.findEntry((int) (4432330070392365189L * node.key), -1348146261).visible) {
								node.unlinkSafe(1777587770);
							} else {
								keptAny = true;
							}
						}
						// The map becomes null both when every entry was removed and when it was
						// empty to begin with.
						if (!keptAny) {
							definition.paramMap = null;
						}
					}
				}
				// The definition is cached in its final state, after the merges and the members
				// reset.
				synchronized (recordCache) {
					recordCache.put(definition, id);
				}
				return definition;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.p(" + ')');
		}
	}

	@Override
	public void setTick(int tick) {
		// Same effect as touch: records the scaled tick and empties smallCache.
		lastAccess = 568790297 * tick;
		synchronized (smallCache) {
			smallCache.clear((byte) -87);
		}
	}

	/**
	 * Returns an image for the definition of id, or null when the definition renders no pixels.
	 * When uncached is false, a stored image is reused or a new one is stored. When it is true,
	 * the cache is neither read nor written, and the buffer comes from primaryContext.
	 */
	public RenderPart buildImage(RenderContext primaryContext, RenderContext context, int id, int amount, int outline, int shadow, boolean flag, boolean uncached, int variant, RichTextRenderer textRenderer,
			LocModel2 locModel, ObjectDefinition7 extraDefinition, int dummy) {
		try {
			RenderPart model;
			if (!uncached) {
				model = getCachedModel(context, id, amount, outline, shadow, variant, locModel, -192341267);
				if (model != null) {
					return model;
				}
			}
			ObjectDefinition2 definition = loadRecord(id, -343544155);
			// A stack with amount above 1 can be swapped for another definition. The swap uses the
			// morphTo thresholds and their matching morphFrom ids, which must hold at least 10
			// entries.
			if (amount > 1 && definition.morphFrom != null) {
				int morphId = -1;
				// The scan does not stop at the first match, so the last slot with a nonzero
				// threshold at or below amount wins. Example: morphTo {2,5,10,0,...} with amount 7
				// matches slots 0 and 1, and the result is morphFrom[1].
				for (int index = 0; index < 10; index++) {
					if (amount >= definition.morphTo[index] && 0 != definition.morphTo[index]) {
						morphId = definition.morphFrom[index];
					}
				}
				if (morphId != -1) {
					definition = loadRecord(morphId, -2006449007);
				}
			}
			int[] pixels = definition.renderIconD(primaryContext, context, amount, outline, shadow, flag, variant, textRenderer, locModel, extraDefinition, (byte) -1);
			// When there are no pixels, null is returned and nothing is cached.
			if (pixels == null) {
				return null;
			} else {
				if (uncached) {
					model = primaryContext.createBuffer(pixels, 0, 36, 36, 32, -2116273383);
				} else {
					model = context.createBuffer(pixels, 0, 36, 36, 32, -2128163445);
				}
				if (!uncached) {
					// A fresh key is built for the insert. requestKey is overwritten by the next
					// lookup, and a stored key that changed later would no longer match its entry.
					// Its fields must be scaled exactly as in getCachedModel, or lookups will
					// miss.
					ResourceKey key = new ResourceKey();
					key.ownerId = -876279729 * context.slotId;
					key.typeId = id * 1043191291;
					key.tileY = amount * -1683106179;
					key.tileX = outline * 2021209995;
					key.planeBits = shadow * -1775782595;
					key.extra = variant * -985744759;
					key.flagged = locModel != null;
					frameCache.insert(model, key);
				}
				return model;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.f(" + ')');
		}
	}

	/**
	 * Empties only frameCache; the definitions those images were rendered from stay cached.
	 */
	public void clearFrames(int dummy) {
		try {
			synchronized (frameCache) {
				frameCache.clear();
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.o(" + ')');
		}
	}

	/**
	 * Does nothing when the flag is unchanged; otherwise it stores the flag and clears all three
	 * caches.
	 */
	public void updateMembersOnly(boolean membersOnly, int dummy) {
		try {
			if (this.membersOnly != membersOnly) {
				this.membersOnly = membersOnly;
				clearCaches((byte) -45);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.q(" + ')');
		}
	}

	/**
	 * Each lock is released before the next is taken, so the caches are emptied one at a time. A
	 * reader can briefly see one cache already cleared while another still holds entries.
	 */
	public void clearCaches(byte dummy) {
		try {
			synchronized (recordCache) {
				recordCache.clear((byte) -99);
			}
			synchronized (smallCache) {
				smallCache.clear((byte) -105);
			}
			synchronized (frameCache) {
				frameCache.clear();
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.g(" + ')');
		}
	}

	/**
	 * Calls the release step on both linked caches and the expiry step on frameCache, rather than
	 * emptying them; trimTo, flushCaches, clearAllCaches and resetCaches do the same.
	 */
	public void trimCaches() {
		synchronized (recordCache) {
			recordCache.releaseAll(-959040977);
		}
		synchronized (smallCache) {
			smallCache.releaseAll(-1589432414);
		}
		synchronized (frameCache) {
			frameCache.evictExpired();
		}
	}

	public void clearSmallCache(int dummy) {
		try {
			synchronized (smallCache) {
				smallCache.clear((byte) -4);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.z(" + ')');
		}
	}

	/**
	 * Passes the same age to every cache, and each cache decides which of its entries have
	 * expired; evictLarge and evictSmall match this.
	 */
	public void evictRecord(int age, int dummy) {
		try {
			synchronized (recordCache) {
				recordCache.expireEntries(age, -1861777577);
			}
			synchronized (smallCache) {
				smallCache.expireEntries(age, -404147615);
			}
			synchronized (frameCache) {
				frameCache.purgeStale(age);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.m(" + ')');
		}
	}

	public void trimTo(int dummy) {
		try {
			synchronized (recordCache) {
				recordCache.releaseAll(-579802823);
			}
			synchronized (smallCache) {
				smallCache.releaseAll(-1889772191);
			}
			synchronized (frameCache) {
				frameCache.evictExpired();
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.k(" + ')');
		}
	}

	public void clearRecordCaches() {
		synchronized (recordCache) {
			recordCache.clear((byte) -10);
		}
		synchronized (smallCache) {
			smallCache.clear((byte) -116);
		}
		synchronized (frameCache) {
			frameCache.clear();
		}
	}

	/**
	 * Fills the shared requestKey from the arguments and looks it up in frameCache; returns null
	 * when there is no entry. A non-null locModel only sets the flagged field, so different
	 * non-null locModels share one entry.
	 */
	public RenderPart getCachedModel(RenderContext context, int id, int amount, int outline, int shadow, int variant, LocModel2 locModel, int dummy) {
		try {
			requestKey.ownerId = -876279729 * context.slotId;
			requestKey.typeId = 1043191291 * id;
			requestKey.tileY = -1683106179 * amount;
			requestKey.tileX = 2021209995 * outline;
			requestKey.planeBits = shadow * -1775782595;
			requestKey.extra = variant * -985744759;
			requestKey.flagged = locModel != null;
			return (RenderPart) frameCache.fetch(requestKey);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.w(" + ')');
		}
	}

	/**
	 * Same steps as loadRecord. Its linked-record loads still go through loadRecord, so nested
	 * records are cached as usual.
	 */
	public ObjectDefinition2 fetchRecord(int id) {
		ObjectDefinition2 definition;
		synchronized (recordCache) {
			definition = (ObjectDefinition2) recordCache.pollValue(id);
		}
		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (indexFile) {
				data = indexFile.getEntryData(Owner.ids.groupOf(id, (byte) -5), Owner.ids.fileOf(id, -2114904570), 220747979);
			}
			definition = new ObjectDefinition2();
			definition.loader = this;
			definition.cacheIndex = id * -21095323;
			definition.actionsExtra = (String[]) (String[]) playerOptions.clone();
			definition.actions = (String[]) (String[]) inventoryOptions.clone();
			if (null != data) {
				definition.readOpcodes(new ByteStream(data), 1756977775);
			}
			definition.checkedNoop(219909371);
			if (-1785644123 * definition.headIconSpriteId != -1) {
				definition.copyPlain(loadRecord(definition.headIconSpriteId * -1785644123, -1073977615),
						loadRecord(-6784013 * definition.mapIconSpriteId, -268275556), 677472657);
			}
			if (-1 != 1014310985 * definition.minimapGroup) {
				definition.copyWithSpecial(loadRecord(definition.minimapGroup * 1014310985, -2032895921), loadRecord(definition.widthOverride * 290382265, -1756104747),
						-1563442792);
			}
			if (-1 != 387980899 * definition.ambientSoundId) {
				definition.copyWithOverlay(loadRecord(definition.ambientSoundId * 387980899, -1290806877), loadRecord(-1559230453 * definition.minimapRotation, -935538038),
						(byte) -58);
			}
			if (definition.resizeY * -1289421629 != -1) {
				definition.copyWithFloor(loadRecord(-1289421629 * definition.resizeY, -617459316), loadRecord(definition.resizeX * 904690417, -819252230), -201845173);
			}
			if (!membersOnly && definition.interactive) {
				definition.multiLocCount = 0;
				definition.actionsExtra = playerOptions;
				definition.actions = inventoryOptions;
				definition.castsShadow = false;
				definition.modelIds = null;
				if (null != definition.paramMap) {
					boolean keptAny = false;
					LinkedNode2 node;
					for (node = definition.paramMap.first((byte) -59); null != node; node = definition.paramMap.next((byte) 16)) {
						if (validator.findEntry((int) (4432330070392365189L * node.key), -1552392829).visible) {
							node.unlinkSafe(98053229);
						} else {
							keptAny = true;
						}
					}
					if (!keptAny) {
						definition.paramMap = null;
					}
				}
			}
			synchronized (recordCache) {
				recordCache.put(definition, id);
			}
			return definition;
		}
	}

	@Override
	public void setMembersOnly(boolean membersOnly) {
		if (this.membersOnly != membersOnly) {
			this.membersOnly = membersOnly;
			clearCaches((byte) -119);
		}
	}

	/**
	 * Same lookup as getCachedModel, without the exception wrapping; createModelCopy is identical.
	 * Neither one builds an image on a miss.
	 */
	public RenderPart createModel(RenderContext context, int id, int amount, int outline, int shadow, int variant, LocModel2 locModel) {
		requestKey.ownerId = -876279729 * context.slotId;
		requestKey.typeId = id * 1043191291;
		requestKey.tileY = -1683106179 * amount;
		requestKey.tileX = 2021209995 * outline;
		requestKey.planeBits = shadow * -1775782595;
		requestKey.extra = variant * -985744759;
		requestKey.flagged = locModel != null;
		return (RenderPart) frameCache.fetch(requestKey);
	}

	public RenderPart createModelCopy(RenderContext context, int id, int amount, int outline, int shadow, int variant, LocModel2 locModel) {
		requestKey.ownerId = -876279729 * context.slotId;
		requestKey.typeId = id * 1043191291;
		requestKey.tileY = -1683106179 * amount;
		requestKey.tileX = 2021209995 * outline;
		requestKey.planeBits = shadow * -1775782595;
		requestKey.extra = variant * -985744759;
		requestKey.flagged = locModel != null;
		return (RenderPart) frameCache.fetch(requestKey);
	}

	@Override
	public void setLowDetail(boolean enabled) {
		if (membersOnly != enabled) {
			membersOnly = enabled;
			clearCaches((byte) -64);
		}
	}

	public void flushCaches() {
		synchronized (recordCache) {
			recordCache.releaseAll(-672006383);
		}
		synchronized (smallCache) {
			smallCache.releaseAll(-983184139);
		}
		synchronized (frameCache) {
			frameCache.evictExpired();
		}
	}

	/**
	 * Same steps as loadRecord, without the exception wrapping.
	 */
	public ObjectDefinition2 getRecord(int id) {
		ObjectDefinition2 definition;
		synchronized (recordCache) {
			definition = (ObjectDefinition2) recordCache.pollValue(id);
		}
		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (indexFile) {
				data = indexFile.getEntryData(Owner.ids.groupOf(id, (byte) -12), Owner.ids.fileOf(id, -1410471402), 220747979);
			}
			definition = new ObjectDefinition2();
			definition.loader = this;
			definition.cacheIndex = id * -21095323;
			definition.actionsExtra = (String[]) (String[]) playerOptions.clone();
			definition.actions = (String[]) (String[]) inventoryOptions.clone();
			if (null != data) {
				definition.readOpcodes(new ByteStream(data), 1956159462);
			}
			definition.checkedNoop(144452551);
			if (-1785644123 * definition.headIconSpriteId != -1) {
				definition.copyPlain(loadRecord(definition.headIconSpriteId * -1785644123, -812653600),
						loadRecord(-6784013 * definition.mapIconSpriteId, 3429417), 1359556314);
			}
			if (-1 != 1014310985 * definition.minimapGroup) {
				definition.copyWithSpecial(loadRecord(definition.minimapGroup * 1014310985, 52060844), loadRecord(definition.widthOverride * 290382265, -350027732),
						-879109196);
			}
			if (-1 != 387980899 * definition.ambientSoundId) {
				definition.copyWithOverlay(loadRecord(definition.ambientSoundId * 387980899, -1779028008), loadRecord(-1559230453 * definition.minimapRotation, -769678245),
						(byte) -1);
			}
			if (definition.resizeY * -1289421629 != -1) {
				definition.copyWithFloor(loadRecord(-1289421629 * definition.resizeY, -646677516), loadRecord(definition.resizeX * 904690417, -644108616),
						1218206158);
			}
			if (!membersOnly && definition.interactive) {
				definition.multiLocCount = 0;
				definition.actionsExtra = playerOptions;
				definition.actions = inventoryOptions;
				definition.castsShadow = false;
				definition.modelIds = null;
				if (null != definition.paramMap) {
					boolean keptAny = false;
					LinkedNode2 node;
					for (node = definition.paramMap.first((byte) -30); null != node; node = definition.paramMap.next((byte) 97)) {
						if (validator.findEntry((int) (4432330070392365189L * node.key), -1533855630).visible) {
							node.unlinkSafe(1245885068);
						} else {
							keptAny = true;
						}
					}
					if (!keptAny) {
						definition.paramMap = null;
					}
				}
			}
			synchronized (recordCache) {
				recordCache.put(definition, id);
			}
			return definition;
		}
	}

	@Override
	public void setLastTick(int tick) {
		lastAccess = 568790297 * tick;
		synchronized (smallCache) {
			smallCache.clear((byte) -16);
		}
	}

	/**
	 * Same steps as loadRecord, without the exception wrapping.
	 */
	public ObjectDefinition2 readRecord(int id) {
		ObjectDefinition2 definition;
		synchronized (recordCache) {
			definition = (ObjectDefinition2) recordCache.pollValue(id);
		}
		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (indexFile) {
				data = indexFile.getEntryData(Owner.ids.groupOf(id, (byte) -85), Owner.ids.fileOf(id, -1653411293), 220747979);
			}
			definition = new ObjectDefinition2();
			definition.loader = this;
			definition.cacheIndex = id * -21095323;
			definition.actionsExtra = (String[]) (String[]) playerOptions.clone();
			definition.actions = (String[]) (String[]) inventoryOptions.clone();
			if (null != data) {
				definition.readOpcodes(new ByteStream(data), 1966289680);
			}
			definition.checkedNoop(122025931);
			if (-1785644123 * definition.headIconSpriteId != -1) {
				definition.copyPlain(loadRecord(definition.headIconSpriteId * -1785644123, -934397701),
						loadRecord(-6784013 * definition.mapIconSpriteId, -2114559412), -838972778);
			}
			if (-1 != 1014310985 * definition.minimapGroup) {
				definition.copyWithSpecial(loadRecord(definition.minimapGroup * 1014310985, -380881878), loadRecord(definition.widthOverride * 290382265, -286223582),
						-1254983193);
			}
			if (-1 != 387980899 * definition.ambientSoundId) {
				definition.copyWithOverlay(loadRecord(definition.ambientSoundId * 387980899, -1785344355), loadRecord(-1559230453 * definition.minimapRotation, -2120297502),
						(byte) -78);
			}
			if (definition.resizeY * -1289421629 != -1) {
				definition.copyWithFloor(loadRecord(-1289421629 * definition.resizeY, -980967911), loadRecord(definition.resizeX * 904690417, -1893571623), 2123005717);
			}
			if (!membersOnly && definition.interactive) {
				definition.multiLocCount = 0;
				definition.actionsExtra = playerOptions;
				definition.actions = inventoryOptions;
				definition.castsShadow = false;
				definition.modelIds = null;
				if (null != definition.paramMap) {
					boolean keptAny = false;
					LinkedNode2 node;
					for (node = definition.paramMap.first((byte) -111); null != node; node = definition.paramMap.next((byte) 90)) {
						if (validator.findEntry((int) (4432330070392365189L * node.key), 1401566487).visible) {
							node.unlinkSafe(-89804452);
						} else {
							keptAny = true;
						}
					}
					if (!keptAny) {
						definition.paramMap = null;
					}
				}
			}
			synchronized (recordCache) {
				recordCache.put(definition, id);
			}
			return definition;
		}
	}

	/**
	 * Same steps as loadRecord, without the exception wrapping.
	 */
	public ObjectDefinition2 lookupRecord(int id) {
		ObjectDefinition2 definition;
		synchronized (recordCache) {
			definition = (ObjectDefinition2) recordCache.pollValue(id);
		}
		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (indexFile) {
				data = indexFile.getEntryData(Owner.ids.groupOf(id, (byte) -34), Owner.ids.fileOf(id, -1413374730), 220747979);
			}
			definition = new ObjectDefinition2();
			definition.loader = this;
			definition.cacheIndex = id * -21095323;
			definition.actionsExtra = (String[]) (String[]) playerOptions.clone();
			definition.actions = (String[]) (String[]) inventoryOptions.clone();
			if (null != data) {
				definition.readOpcodes(new ByteStream(data), 1932357699);
			}
			definition.checkedNoop(465116908);
			if (-1785644123 * definition.headIconSpriteId != -1) {
				definition.copyPlain(loadRecord(definition.headIconSpriteId * -1785644123, -1522382044),
						loadRecord(-6784013 * definition.mapIconSpriteId, -791303472), -1165980977);
			}
			if (-1 != 1014310985 * definition.minimapGroup) {
				definition.copyWithSpecial(loadRecord(definition.minimapGroup * 1014310985, -1991299395), loadRecord(definition.widthOverride * 290382265, -374176835),
						-1136850067);
			}
			if (-1 != 387980899 * definition.ambientSoundId) {
				definition.copyWithOverlay(loadRecord(definition.ambientSoundId * 387980899, -2003112472), loadRecord(-1559230453 * definition.minimapRotation, -1386289050),
						(byte) -17);
			}
			if (definition.resizeY * -1289421629 != -1) {
				definition.copyWithFloor(loadRecord(-1289421629 * definition.resizeY, -191902156), loadRecord(definition.resizeX * 904690417, -195996399), 1249368679);
			}
			if (!membersOnly && definition.interactive) {
				definition.multiLocCount = 0;
				definition.actionsExtra = playerOptions;
				definition.actions = inventoryOptions;
				definition.castsShadow = false;
				definition.modelIds = null;
				if (null != definition.paramMap) {
					boolean keptAny = false;
					LinkedNode2 node;
					for (node = definition.paramMap.first((byte) -53); null != node; node = definition.paramMap.next((byte) 31)) {
						if (validator.findEntry((int) (4432330070392365189L * node.key), 1498789631).visible) {
							node.unlinkSafe(-743442267);
						} else {
							keptAny = true;
						}
					}
					if (!keptAny) {
						definition.paramMap = null;
					}
				}
			}
			synchronized (recordCache) {
				recordCache.put(definition, id);
			}
			return definition;
		}
	}

	public void evictLarge(int age) {
		synchronized (recordCache) {
			recordCache.expireEntries(age, -414083026);
		}
		synchronized (smallCache) {
			smallCache.expireEntries(age, -34099922);
		}
		synchronized (frameCache) {
			frameCache.purgeStale(age);
		}
	}

	public void evictSmall(int age) {
		synchronized (recordCache) {
			recordCache.expireEntries(age, 94981064);
		}
		synchronized (smallCache) {
			smallCache.expireEntries(age, -1788378731);
		}
		synchronized (frameCache) {
			frameCache.purgeStale(age);
		}
	}

	/**
	 * Despite its name, it empties all three caches, just like clearCaches and clearRecordCaches.
	 */
	public void clearFrameCache() {
		synchronized (recordCache) {
			recordCache.clear((byte) -22);
		}
		synchronized (smallCache) {
			smallCache.clear((byte) -125);
		}
		synchronized (frameCache) {
			frameCache.clear();
		}
	}

	public void clearAllCaches() {
		synchronized (recordCache) {
			recordCache.releaseAll(-1656123970);
		}
		synchronized (smallCache) {
			smallCache.releaseAll(-694047419);
		}
		synchronized (frameCache) {
			frameCache.evictExpired();
		}
	}

	public void resetCaches() {
		synchronized (recordCache) {
			recordCache.releaseAll(29589779);
		}
		synchronized (smallCache) {
			smallCache.releaseAll(-1334305203);
		}
		synchronized (frameCache) {
			frameCache.evictExpired();
		}
	}

	/**
	 * Creates the caches and derives typeCount, then resolves the option strings once through the
	 * language context. Later builds reuse those strings, so they are not resolved again.
	 */
	public RecordCache(ClientMode2 mode, ClientContext language, boolean membersOnly, ComponentCache validator, ArchiveCache indexFile, ArchiveCache index) {
		try {
			recordCache = new LinkedCache(64);
			smallCache = new LinkedCache(50);
			frameCache = new ObjectCache2(250);
			requestKey = new ResourceKey();
			this.mode = mode;
			this.language = language;
			this.membersOnly = membersOnly;
			this.validator = validator;
			this.indexFile = indexFile;
			this.index = index;
			if (this.indexFile != null) {
				// All groups before the last count as full. The total is the number of earlier
				// groups times the per-group count, plus the real size of the last group. Example:
				// 3 groups, a per-group count of 128 and 40 entries in the last group give
				// 2*128+40 = 296, and that total is then scaled.
				int lastGroup = this.indexFile.getGroupCountSimple(-2058097957) - 1;
				typeCount = (lastGroup * Owner.ids.count((byte) 14) + this.indexFile.getGroupSize(lastGroup, (byte) 87)) * 2104218445;
			} else {
				typeCount = 0;
			}
			// Both modes set slot 2 from NAME_A; only MODE_0 also fills slot 5, from NAME_B.
			if (this.mode == ClientMode2.MODE_0) {
				playerOptions = new String[] { null, null,
						ObjectCheck.NAME_A.resolveName(this.language, 578776644), null, null, ObjectCheck.NAME_B.resolveName(this.language, 578776644) };
			} else {
				playerOptions = new String[] { null, null,
						ObjectCheck.NAME_A.resolveName(this.language, 578776644), null, null, null };
			}
			inventoryOptions = (new String[] { null, null, null, null, ObjectCheck.NAME_C.resolveName(this.language, 578776644) });
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.<init>(" + ')');
		}
	}

	// keeps only the highest set bit of value
	public static int highestBitMask(int value, int dummy) {
		try {
			// Copies every bit below the highest set bit into smeared; clearing those bits from
			// value leaves only the highest one. Example: 44 (101100) shifts to 10110, which
			// smears to 11111 (31), and 44 & ~31 = 32.
			int smeared = value >>> 1;
			smeared |= smeared >>> 1;
			smeared |= smeared >>> 2;
			smeared |= smeared >>> 4;
			smeared |= smeared >>> 8;
			smeared |= smeared >>> 16;
			// Zero gives 0. A negative value gives the sign bit alone, since the unsigned shift
			// fills every lower bit.
			return value & ~smeared;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.q(" + ')');
		}
	}

	/**
	 * Writes a script stack value into one of the state's int arrays. The array id comes from
	 * intBuffer, and two adjacent stack slots hold the index and then the value.
	 */
	static final void storeStackInt(ScriptState state, int dummy) {
		try {
			int arrayId = state.intBuffer[1667739957 * state.hashSeed];
			// The stack pointer is moved down before reading, so both values are taken from the
			// slots at and just above the new position.
			state.stackPointer -= -1591818214;
			int index = state.intStack[state.stackPointer * 291343045];
			// The index must lie in 0 up to the array's recorded length in smallIntStack,
			// exclusive. Otherwise a RuntimeException is thrown and then wrapped with this
			// method's tag.
			if (index >= 0 && index < state.smallIntStack[arrayId]) {
				state.grid[arrayId][index] = state.intStack[state.stackPointer * 291343045 + 1];
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "yt.an(" + ')');
		}
	}
}
