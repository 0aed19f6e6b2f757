package unnamed;

/**
 * A kind of configuration record and where the cache keeps it. A kind kept whole sits in one group
 * (groupId) of a shared archive, its ids being the files of that group; a grouped kind has an
 * archive of its own, split by id: the group is the id's high part, the file its low fileBits
 * bits, so each group holds count() ids. BaseFilter's fixed instances each take one of these
 * (BaseFilter.getTarget gives it back).
 *
 * The group numbers and the id splits are chosen here, because the tree lacks the cache's own:
 * the groups are numbered in the order the callers' names first appear, and every grouped kind
 * splits its ids as id >>> 8 and id & 0xff.
 */
public final class Owner {

	static final Owner PLAYER = new Owner(0, 0);
	static final Owner NPC = new Owner(1, 0);
	static final Owner SCENE = new Owner(2, 0);
	static final Owner GROUND = new Owner(3, 0);
	static final Owner ITEM = new Owner(4, 0);
	static final Owner LOC = new Owner(5, 0);
	static final Owner OBJ = new Owner(6, 0);
	static final Owner ACTOR = new Owner(7, 0);
	static final Owner TILE = new Owner(8, 0);
	static final Owner WIDGET = new Owner(9, 0);
	static final Owner archiveInfo = new Owner(10, 0);
	static final Owner archive = new Owner(11, 0);
	/**
	 * With 8 file bits each group holds 256 ids, and groupOf ignores this groupId.
	 */
	static final Owner index = new Owner(12, 8);
	static final Owner archiveIndex = new Owner(13, 0);
	static final Owner definitions = new Owner(14, 8);
	static final Owner graphicsIndex = new Owner(15, 0);
	static final Owner entityGroup = new Owner(16, 0);
	static final Owner active = new Owner(17, 0);
	static final Owner instance = new Owner(18, 0);
	static final Owner models = new Owner(19, 0);
	static final Owner entryGroup = new Owner(20, 0);
	static final Owner ids = new Owner(21, 8);
	static final Owner registryGroup = new Owner(22, 0);
	static final Owner spriteIds = new Owner(23, 8);
	/** The param records ComponentCache loads. */
	static final Owner params = new Owner(24, 0);
	/** Named here: SpeedSettings (the ModelSlots loader) reads its records from this group. */
	static final Owner modelSlots = new Owner(25, 0);

	final int groupId;
	final int fileBits;

	private Owner(int groupId, int fileBits) {
		// Stored encoded; groupOf multiplies it back.
		this.groupId = groupId * -1504680967;
		this.fileBits = fileBits;
	}

	/** The group holding the id: the kind's own group when kept whole, else the id's high part. */
	int groupOf(int id, byte guard) {
		try {
			// With 8 bits, id 1000 is group 3 and file 232 (3 * 256 + 232). The unsigned shift
			// gives a negative id a large group rather than a negative one.
			return this.fileBits == 0 ? this.groupId * -1414336951 : id >>> this.fileBits;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "Owner.groupOf(" + ')');
		}
	}

	/** The id's file within its group: the id itself when kept whole, else its low bits. */
	int fileOf(int id, int guard) {
		try {
			// With 8 bits the mask is 255.
			return this.fileBits == 0 ? id : id & (1 << this.fileBits) - 1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "Owner.fileOf(" + ')');
		}
	}

	/** How many ids one full group holds; a kind kept whole has them all in its one group. */
	int count(byte guard) {
		try {
			// Integer.MAX_VALUE marks a single group with no id limit.
			return this.fileBits == 0 ? Integer.MAX_VALUE : 1 << this.fileBits;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "Owner.count(" + ')');
		}
	}

	/** Named here: LocOffsetY reads its ObjectConfig records from this group (chosen 26, the next free). */
	static final Owner objectConfigs = new Owner(26, 0);
	/** Named here: ModelLoader5 (the npc type loader) splits its own archive's ids by this (chosen 27, the next free). */
	static final Owner npcTypes = new Owner(27, 8);
	/**
	 * Sets the point the per-frame pending pass hands on (SceneUpdateHandler.clearPendingSelection
	 * reads it as InterfaceState.ignoredCounter * -645689127 and NodeQueue.pendingCount *
	 * 1754671761); HeightMap.processFrame resets it to (-1, -1) each frame before that pass.
	 * Chosen: those two values are the point, as nothing else sets them.
	 */
	static void resetSelection(int x, int y, int guard) {
		// The point is stored encoded, as the readers multiply back; (-1, -1) marks no point.
		InterfaceState.ignoredCounter = x * -1444417687;
		NodeQueue.pendingCount = y * -385689999;
	}
	/** Named here: ConfigStore reads its param-only records (ParamTable) from this group (chosen 28, the next free). */
	static final Owner structs = new Owner(28, 0);
	/** Named here: ClientCaches.inventoryTypes reads its ZoneStorage records from this group (chosen 29, the next free). */
	static final Owner inventoryTypes = new Owner(29, 0);
}
