package unnamed;

/**
 * The npc type loader (BufferKind.sharedCache, BoxSize.sharedCache): it decodes ModelDefinitions
 * from its own archive, caches them by id, and holds the caches and model index the definitions
 * build their models from (modelCache, simpleModelCache, modelIndex), the lighting flags their
 * models are made with, and whether members' options are shown (ModelDefinition's opcodes 150 to
 * 154). Built like the other type loaders in NameHash (TileGrid, RecordCache): the game, the
 * language, the members flag, the type archive, then the model archive.
 *
 * Chosen here, as the tree lacks them: the cache sizes (64 definitions, 50 models, 5 simple
 * models, as RecordCache and TileGrid size theirs) and the id split of the type archive (Owner.npcTypes,
 * id >>> 8 and id & 0xff, as the other grouped kinds split theirs).
 */
public class ModelLoader5 {

	final ClientMode2 game;
	final ClientContext language;
	boolean showMemberOptions;
	final ArchiveCache archive;
	final ArchiveCache modelIndex;
	/**
	 * Sizes are entry counts: 64 decoded definitions, 50 models, 5 simple models. Each cache is
	 * locked on itself wherever it is used.
	 */
	final LinkedCache definitions = new LinkedCache(64);
	final LinkedCache modelCache = new LinkedCache(50);
	final LinkedCache simpleModelCache = new LinkedCache(5);
	int lightingFlags;
	/** The five action slots each definition starts with; decoding fills them. */
	final String[] actionTemplate;

	public ModelLoader5(ClientMode2 game, ClientContext language, boolean showMemberOptions, ArchiveCache archive, ArchiveCache modelIndex) {
		try {
			this.game = game;
			this.language = language;
			this.showMemberOptions = showMemberOptions;
			this.archive = archive;
			this.modelIndex = modelIndex;
			this.actionTemplate = new String[5];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ModelLoader5.<init>(" + ')');
		}
	}

	/**
	 * The npc type by id: cached, else decoded from the archive and cached. A missing entry still
	 * yields a definition with the defaults.
	 */
	public ModelDefinition get(int id, int guard) {
		try {
			ModelDefinition definition;
			// The cache lock is released before the archive is read, so no thread holds both locks
			// at once.
			synchronized (this.definitions) {
				definition = (ModelDefinition) this.definitions.pollValue(id);
			}
			if (null != definition) {
				return definition;
			}
			byte[] data;
			synchronized (this.archive) {
				// With the split the class comment gives, id 300 reads group 1, file 44 of the
				// type archive.
				data = this.archive.getEntryData(Owner.npcTypes.groupOf(id, (byte) -91), Owner.npcTypes.fileOf(id, -1421637116), 220747979);
			}
			definition = new ModelDefinition();
			// The id is kept scaled by this constant, so readers of definition.id must scale it
			// back rather than use the field as it stands.
			definition.id = id * 686158337;
			definition.loader = this;
			// Each definition gets its own copy of the five slots, so decoding its actions never
			// changes the template later definitions start from.
			definition.actions = (String[]) this.actionTemplate.clone();
			// No data leaves every field at its default, yet finishDecode still runs and the
			// definition is cached like any other.
			if (null != data) {
				definition.decodeAll(new ByteStream(data), (byte) 0);
			}
			definition.finishDecode((byte) 0);
			synchronized (this.definitions) {
				this.definitions.put(definition, id);
			}
			return definition;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ModelLoader5.get(" + ')');
		}
	}

	/**
	 * lookup, lookupBuilder and loadWithFlags are get under other names.
	 */
	public ModelDefinition lookup(int id, int guard) {
		return get(id, guard);
	}

	public ModelDefinition lookupBuilder(int id, int guard) {
		return get(id, guard);
	}

	public ModelDefinition loadWithFlags(int id, int guard) {
		return get(id, guard);
	}

	/**
	 * A change of the members flag empties the caches, so definitions decoded under the old value
	 * (their members' options) are not handed out again.
	 */
	public void setMembersWorld(boolean members, short guard) {
		try {
			// Setting the flag it already has keeps every cache.
			if (this.showMemberOptions != members) {
				this.showMemberOptions = members;
				clearCaches();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ModelLoader5.setMembersWorld(" + ')');
		}
	}

	/**
	 * setMembersWorld under another name.
	 */
	public void setEnabled(boolean members, short guard) {
		setMembersWorld(members, guard);
	}

	/** The lighting flags models are made with from now on; models built with the old ones go. */
	public void apply(int flags, int guard) {
		try {
			// Stored scaled like definition.id. Definitions stay cached here; only the two model
			// caches are emptied.
			this.lightingFlags = flags * 662059135;
			synchronized (this.modelCache) {
				this.modelCache.clear((byte) -99);
			}
			synchronized (this.simpleModelCache) {
				this.simpleModelCache.clear((byte) -99);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ModelLoader5.apply(" + ')');
		}
	}

	/** Drops entries not used for the given age, as the other loaders do in EvalContext.bindTabs. */
	public void setSlot(int age, int guard) {
		try {
			synchronized (this.definitions) {
				// Ages each cache under its own lock, in the same order clearCaches takes them.
				this.definitions.expireEntries(age, -1861777577);
			}
			synchronized (this.modelCache) {
				this.modelCache.expireEntries(age, -404147615);
			}
			synchronized (this.simpleModelCache) {
				this.simpleModelCache.expireEntries(age, -404147615);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ModelLoader5.setSlot(" + ')');
		}
	}

	void clearCaches() {
		synchronized (this.definitions) {
			this.definitions.clear((byte) -99);
		}
		synchronized (this.modelCache) {
			this.modelCache.clear((byte) -99);
		}
		synchronized (this.simpleModelCache) {
			this.simpleModelCache.clear((byte) -99);
		}
	}
}
