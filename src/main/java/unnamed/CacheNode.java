/*
 * Keeps a cache of nodes, each keyed by a type number in the top byte of a 64-bit key and an id in
 * the low 56 bits, and each holding an int value, extra and count or a String name. Static helpers
 * find a node through PooledNode2.cachedLookup and then either write new fields and mark it with
 * scheduleNode, or call enqueue so that it becomes due DELAY_MS later. A marked node whose stamp
 * is zero goes onto freeList at once, while an enqueued node goes onto pendingList with a due
 * time; takeNode takes from freeList first and then walks pendingList, stopping at the first node
 * not yet due. getOrCreate fills nodeTable and sets the static created flag, which the
 * applyDefinition methods read to seed a fresh node before changing one field. Keys and numeric
 * fields are kept in a multiplied form, so every read and every write goes through its own
 * constant, and the two constants must stay paired.
 */
package unnamed;

/**
 * key, key2, unlink and unlinkDual come from TableBase. key holds the type and the id. key2 holds
 * a flag in its sign bit and a due time in its other 63 bits.
 */
public class CacheNode extends TableBase {

	/**
	 * The TYPE_ numbers match the type arguments passed literally to cachedLookup below. A type
	 * must lie in 0..255 to fit the top key byte.
	 */
	static final int TYPE_3 = 3;
	static final int TYPE_21 = 21;
	/**
	 * Written as -1311271909 times the plain value and read back as -817093101 times the stored
	 * one, as applyDefinitionA does, so any new code must use the same pair.
	 */
	int value;
	/**
	 * Stored as given, with no scaling; only the assignName helpers write it here.
	 */
	String name;
	static final int TYPE_14 = 14;
	static final int TYPE_2 = 2;
	static final int TYPE_11 = 11;
	/**
	 * Added to Clock.getTimeWithOffset by enqueue and the requeue methods, so a node enqueued at
	 * time 10,000 becomes due at 10,500.
	 */
	static final long DELAY_MS = 500L;

	/**
	 * Written as -1247540421 times the plain value.
	 */
	int extra;
	/**
	 * Looked up with the plain type-and-id key; getOrCreate adds to it and clearAll empties it.
	 */
	static NodeTable nodeTable;
	static final int TYPE_7 = 7;
	static final int TYPE_8 = 8;
	static final int TYPE_9 = 9;
	static final int TYPE_10 = 10;
	static final int TYPE_13 = 13;
	static final int TYPE_5 = 5;
	static final int TYPE_1 = 1;
	static final int TYPE_4 = 4;
	static final int TYPE_15 = 15;
	static final int TYPE_16 = 16;
	static final int TYPE_17 = 17;
	static final int TYPE_23 = 23;
	/**
	 * Written as -413374497 times the plain value; only the helpers that take three values fill
	 * it.
	 */
	int count;
	static final int TYPE_22 = 22;
	static final int TYPE_6 = 6;
	/**
	 * Holds marked nodes whose stamp was zero; takeNode checks this list before pendingList.
	 */
	static LinkedNodeList freeList;
	/**
	 * Holds nodes in the order they were enqueued, each with a due time; takeNode stops at the
	 * first one whose time is later than now.
	 */
	static LinkedNodeList pendingList;
	static final int TYPE_12 = 12;
	static final long MAX_VALUE_LONG = 9223372036854775807L;
	static final long MIN_VALUE_LONG = -9223372036854775808L;
	static final int TYPE_20 = 20;
	/**
	 * Set true only when getOrCreate builds a new node and reset at the start of every
	 * getOrCreate, so it describes the most recent lookup only.
	 */
	static boolean created;

	/**
	 * Sets the flag bit that takeNode requires. If the stamp is zero the node goes straight onto
	 * freeList; with a nonzero stamp no list is touched here.
	 */
	void release2() {
		// Reads key2, ORs in Long.MIN_VALUE and writes it back through the write multiplier, so
		// the low 63 bits stay as they were.
		this.key2 = 1643172149552612673L * (this.key2 * 5792456653496486593L | Long.MIN_VALUE);
		if(getStamp(-1647441529) == 0L)
			freeList.insertLast(this, -179381103);
	}

	/**
	 * Keeps only the flag bit, replaces the stamp with now plus DELAY_MS and appends the node to
	 * pendingList; the int argument is not read.
	 */
	void enqueue(int unused) {
		try {
			// By Java precedence this is (flag bit) | (DELAY_MS + time), because + binds tighter
			// than & and & binds tighter than |. With time 10,000 the stamp becomes 10,500.
			this.key2 = (Long.MIN_VALUE & this.key2 * 5792456653496486593L | DELAY_MS + Clock.getTimeWithOffset(2089497717)) * 1643172149552612673L;
			pendingList.insertLast(this, -179381103);
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ErrorWrap with a location tag.
			throw ErrorWrap.wrapException(e, "amk.bj(" + ')');
		}
	}

	/**
	 * Only sets a due time; the flag is left as it was, so once the node is due takeNode returns
	 * it only if a scheduleNode-style call has set the flag, and otherwise discards it.
	 */
	public static void dispatchSeven(int id) {
		PooledNode2.cachedLookup(7, id).enqueue(558911522);
	}

	/**
	 * Marks the node before writing value. scheduleNode touches only key2 and the lists, so in a
	 * single thread the order does not change the result.
	 */
	static void assignValueSix(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(6, id);
		node.scheduleNode((byte) 1);
		// The product wraps in int arithmetic, and the value is recovered only by multiplying by
		// -817093101.
		node.value = -1311271909 * newValue;
	}

	/**
	 * For id 4 the plain key is 15 << 56 | 4, which is 1080863910568919044.
	 */
	public static void dispatchFifteen(int id) {
		PooledNode2.cachedLookup(15, id).enqueue(-1645566973);
	}

	/**
	 * Does the same update as enqueue without the exception wrapper: the flag survives, the stamp
	 * becomes now plus DELAY_MS and the node is appended to pendingList.
	 */
	void requeue() {
		this.key2 = (Long.MIN_VALUE & this.key2 * 5792456653496486593L | DELAY_MS + Clock.getTimeWithOffset(-680227566)) * 1643172149552612673L;
		pendingList.insertLast(this, -179381103);
	}

	/**
	 * When a negative id is widened to long it fills the top byte with ones, so it would not land
	 * under type 6.
	 */
	static void assignValueSixB(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(6, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	/**
	 * Resets the three shared structures through their own clear calls: first nodeTable, then
	 * pendingList, then freeList.
	 */
	static void clearAll() {
		nodeTable.clearEntries((byte) -25);
		pendingList.clearAll(-2097822436);
		freeList.clearAll(-2041502818);
	}

	/**
	 * Returns a node ready for processing, or null. A freeList node is returned at once. Otherwise
	 * pendingList is read from its front: the method returns null if the list is empty or its
	 * front node is not yet due, and a due node is returned only if its flag bit is set.
	 */
	static CacheNode takeNode() {
		CacheNode freeNode = (CacheNode) freeList.nextNode(1268356889);
		if(freeNode == null) {
			CacheNode pendingNode;
			do {
				pendingNode = (CacheNode) pendingList.nextNode(1268356889);
				if(null == pendingNode) return null;

				// With stamp 10,500 and a clock reading of 10,499 this returns null; at 10,500 or
				// later the node is taken.
				if(pendingNode.getStamp(1043393571) > Clock.getTimeWithOffset(1040238628)) return null;

				// Both links are cut before the flag test, so a due node without the flag is
				// dropped from pendingList instead of staying at the front and blocking the nodes
				// behind it.
				pendingNode.unlink(-20437181);
				pendingNode.unlinkDual(-2090952662);
			} while (0L == (pendingNode.key2 * 5792456653496486593L & Long.MIN_VALUE));

			return pendingNode;
		}
		// A freeList node is detached the same way but is returned without any flag or time check.
		freeNode.unlink(-317267713);
		freeNode.unlinkDual(-2062830440);
		return freeNode;
	}

	/**
	 * Follows takeNode step for step, so callers of either get the same behaviour; keep the two in
	 * step.
	 */
	static CacheNode takeNodeAlt() {
		CacheNode freeNode = (CacheNode) freeList.nextNode(1268356889);
		if(freeNode == null) {
			CacheNode pendingNode;
			do {
				pendingNode = (CacheNode) pendingList.nextNode(1268356889);
				if(null == pendingNode) return null;

				if(pendingNode.getStamp(-984073084) > Clock.getTimeWithOffset(1627613115)) return null;

				pendingNode.unlink(336044153);
				pendingNode.unlinkDual(-48236049);
			} while (0L == (pendingNode.key2 * 5792456653496486593L & Long.MIN_VALUE));

			return pendingNode;
		}
		freeNode.unlink(14624669);
		freeNode.unlinkDual(756652690);
		return freeNode;
	}

	/**
	 * The slot stored in context is read through -1590847289 to give the id of the type-1 node.
	 */
	public static void dispatchOne(EvalContext context) {
		PooledNode2.cachedLookup(1, context.slot * -1590847289).enqueue(-495717087);
	}

	public static void dispatchNine(int id) {
		PooledNode2.cachedLookup(9, id).enqueue(23205456);
	}

	static void assignValueSixC(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(6, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	public static void dispatchTwo(EvalContext context) {
		PooledNode2.cachedLookup(2, context.slot * -1590847289).enqueue(1427990064);
	}

	public static void dispatchTwentyThree(int id) {
		PooledNode2.cachedLookup(23, id).enqueue(-1361649166);
	}

	/**
	 * Reads key through 4432330070392365189L and masks it with 2^56 - 1, leaving the id without
	 * the type byte. For the key 8 << 56 | 3 it returns 3.
	 */
	long getKeyBits() {
		return key * 4432330070392365189L & 72057594037927935L;
	}

	/**
	 * Type 14 always uses id 0, so there is one shared node; newValue is its value, not an id.
	 */
	static void assignValueFourteen(int newValue, int newExtra) {
		// The plain key here is 14 << 56, which is 1008806316530991104.
		CacheNode node = PooledNode2.cachedLookup(14, 0L);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		// extra gets its own multiplier, different from the one used for value.
		node.extra = -1247540421 * newExtra;
	}

	public static void dispatchFive(int id) {
		PooledNode2.cachedLookup(5, id).enqueue(-95339146);
	}

	public static void dispatchSix(int id) {
		PooledNode2.cachedLookup(6, id).enqueue(219531441);
	}

	public static void dispatchTwentyOne(int id) {
		PooledNode2.cachedLookup(21, id).enqueue(-2080164578);
	}

	static void assignValueTwelve(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(12, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	public static void dispatchSevenB(int id) {
		PooledNode2.cachedLookup(7, id).enqueue(982940389);
	}

	/**
	 * For id 3 the plain key is 8 << 56 | 3, which is 576460752303423491.
	 */
	public static void dispatchEight(int id) {
		PooledNode2.cachedLookup(8, id).enqueue(-1033452227);
	}

	public static void dispatchEightB(int id) {
		PooledNode2.cachedLookup(8, id).enqueue(1327785153);
	}

	public static void dispatchEightC(int id) {
		PooledNode2.cachedLookup(8, id).enqueue(-2049568367);
	}

	public static void dispatchNineB(int id) {
		PooledNode2.cachedLookup(9, id).enqueue(-498978980);
	}

	public static void dispatchNineC(int id) {
		PooledNode2.cachedLookup(9, id).enqueue(1292263173);
	}

	public static void dispatchThirteen(int id) {
		PooledNode2.cachedLookup(13, id).enqueue(-1957474948);
	}

	public static void dispatchNineD(int id) {
		PooledNode2.cachedLookup(9, id).enqueue(-1087626134);
	}

	public static void dispatchTen(int id) {
		PooledNode2.cachedLookup(10, id).enqueue(-2128414008);
	}

	public static void dispatchTenB(int id) {
		PooledNode2.cachedLookup(10, id).enqueue(-39621878);
	}

	public static void dispatchTwentyTwo(int id) {
		PooledNode2.cachedLookup(22, id).enqueue(-867372104);
	}

	public static void dispatchTenC(int id) {
		PooledNode2.cachedLookup(10, id).enqueue(1636818232);
	}

	public static void dispatchEleven(int id) {
		PooledNode2.cachedLookup(11, id).enqueue(-153231837);
	}

	public static void dispatchTwelve(int id) {
		PooledNode2.cachedLookup(12, id).enqueue(-375050786);
	}

	public static void dispatchTwelveB(int id) {
		PooledNode2.cachedLookup(12, id).enqueue(60655811);
	}

	public static void dispatchTwelveC(int id) {
		PooledNode2.cachedLookup(12, id).enqueue(-1616615150);
	}

	/**
	 * The boolean is stored as value 1 or 0 in the same scaled form, so it reads back as 1 or 0
	 * like any other value.
	 */
	static void assignFlagTwentyTwo(int id, boolean flag) {
		CacheNode node = PooledNode2.cachedLookup(22, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * (flag ? 1 : 0);
	}

	static void assignValueSeven(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(7, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	public static void dispatchThirteenB(int id) {
		PooledNode2.cachedLookup(13, id).enqueue(-965581248);
	}

	public static void dispatchFifteenB(int id) {
		PooledNode2.cachedLookup(15, id).enqueue(360664994);
	}

	public static void dispatchFifteenC(int id) {
		PooledNode2.cachedLookup(15, id).enqueue(1943306734);
	}

	/**
	 * Does the same flag update as release2; a nonzero stamp leaves the node off freeList.
	 */
	void release() {
		this.key2 = 1643172149552612673L * (this.key2 * 5792456653496486593L | Long.MIN_VALUE);
		if(getStamp(-10323551) == 0L) freeList.insertLast(this, -179381103);
	}

	public static void dispatchTwentyOneB(int id) {
		PooledNode2.cachedLookup(21, id).enqueue(1693614698);
	}

	static void assignFlagTwentyThree(int id, boolean flag) {
		CacheNode node = PooledNode2.cachedLookup(23, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * (flag ? 1 : 0);
	}

	/**
	 * Sets the flag bit that takeNode requires and, when the stamp is zero, appends the node to
	 * freeList so the next takeNode can return it at once; the byte argument is not read.
	 */
	void scheduleNode(byte unused) {
		try {
			this.key2 = 1643172149552612673L * (Long.MIN_VALUE | this.key2 * 5792456653496486593L);
			// A nonzero stamp means key2 already holds a due time, so the node keeps that time and
			// is not added to freeList.
			if(getStamp(1899989323) == 0L) freeList.insertLast(this, -179381103);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amk.br(" + ')');
		}
	}

	/**
	 * The form the callers outside this class use for scheduleNode: flags the node so takeNode
	 * returns it.
	 */
	void flushNode(byte unused) {
		scheduleNode(unused);
	}

	public static void dispatchTwentyOneC(int id) {
		PooledNode2.cachedLookup(21, id).enqueue(-862076860);
	}

	public static void dispatchThirteenC(int id) {
		PooledNode2.cachedLookup(13, id).enqueue(-1621901919);
	}

	public static void dispatchTwentyTwoB(int id) {
		PooledNode2.cachedLookup(22, id).enqueue(1611717712);
	}

	public static void dispatchSixteen(int id) {
		PooledNode2.cachedLookup(16, id).enqueue(-777739294);
	}

	/**
	 * Sets a due time on the single shared type-14 node, the same node the assignValueFourteen
	 * helpers write.
	 */
	static void dispatchFourteen() {
		PooledNode2.cachedLookup(14, 0L).enqueue(-2070386378);
	}

	/**
	 * idLow is widened with its sign, so it must be non-negative or its high bits cover idHigh. idHigh
	 * must fit in 24 bits to stay below the type byte.
	 */
	public static void dispatchSeventeen(int idLow, int idHigh) {
		PooledNode2.cachedLookup(17, ((long) idHigh << 32) | (long) idLow).enqueue(1759279787);
	}

	public static void dispatchTwenty(int idLow, int idHigh) {
		// If idLow is -1 it widens to all ones, so the whole key becomes -1 and getType reads 255
		// instead of 20.
		PooledNode2.cachedLookup(20, ((long) idHigh << 32) | (long) idLow).enqueue(35022993);
	}

	static void assignValueOne(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(1, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	/**
	 * Returns the node for type and id from nodeTable, creating and storing one on a miss; created
	 * tells the caller which case happened.
	 */
	static CacheNode getOrCreate(int type, long id) {
		// Reset first, so a hit reports false even if the previous call created a node.
		created = false;
		// the type sits in the top byte, the id in the low 56 bits
		CacheNode node = (CacheNode) nodeTable.get(((long) type << 56) | id);
		if(null == node) {
			node = new CacheNode(type, id);
			nodeTable.put(node, 4432330070392365189L * node.key);
			created = true;
		}

		return node;
	}

	/**
	 * Writes fieldValue into the bit field defined by definitionId within the type-1 slot node.
	 */
	static void applyDefinitionA(int definitionId, int fieldValue) {
		// The loaded definition's current.slot, read through -1590847289, picks the type-1 node.
		BitFieldOps definition = ItemKind.definitionSet.getOrLoadModel(definitionId, -2044050421);
		CacheNode node = PooledNode2.cachedLookup(1, -1590847289 * definition.current.slot);

		try {
			// A node just built has value 0, since the constructor never sets it, so value is
			// first seeded from rootWidget.resolveSlot.
			if(created) node.value = -1311271909 * ScriptDispatcher2.rootWidget.resolveSlot(definition.current, (byte) 84);
			// setFieldChecked receives the read old value and fieldValue, and its result replaces
			// value in scaled form.
			node.value = -1311271909 * definition.setFieldChecked(-817093101 * node.value, fieldValue, -520751152);
			// If resolveSlot or setFieldChecked throws LoadException, this mark is skipped and the
			// error is reported with the definition id as text.
			node.scheduleNode((byte) 1);
		} catch (LoadException e) {
			DisplayMode.reportError(definitionId + "", e, 1939512653);
		}
	}

	/**
	 * Follows applyDefinitionA; only the byte passed to resolveSlot and the last reportError
	 * argument differ.
	 */
	static void applyDefinitionB(int definitionId, int fieldValue) {
		BitFieldOps definition = ItemKind.definitionSet.getOrLoadModel(definitionId, -2044050421);
		CacheNode node = PooledNode2.cachedLookup(1, -1590847289 * definition.current.slot);

		try {
			if(created) node.value = -1311271909 * ScriptDispatcher2.rootWidget.resolveSlot(definition.current, (byte) 92);
			node.value = -1311271909 * definition.setFieldChecked(-817093101 * node.value, fieldValue, -520751152);
			node.scheduleNode((byte) 1);
		} catch (LoadException e) {
			DisplayMode.reportError(definitionId + "", e, 1846602480);
		}
	}

	/**
	 * A null newName is stored as it is, since name is not scaled or checked.
	 */
	static void assignNameTwo(int id, String newName) {
		CacheNode node = PooledNode2.cachedLookup(2, id);
		node.scheduleNode((byte) 1);
		node.name = newName;
	}

	static void assignNameTwoB(int id, String newName) {
		CacheNode node = PooledNode2.cachedLookup(2, id);
		node.scheduleNode((byte) 1);
		node.name = newName;
	}

	static void assignNameThree(int id, String newName) {
		CacheNode node = PooledNode2.cachedLookup(3, id);
		node.scheduleNode((byte) 1);
		node.name = newName;
	}

	/**
	 * Stores (type << 56) | id multiplied by 5064981122174949453L; getType and getKeyBits read it
	 * back with 4432330070392365189L. Only the low 8 bits of type survive the shift, so type 256
	 * lands in the same top byte as type 0.
	 */
	CacheNode(int type, long id) {
		super();
		try {
			this.key = 5064981122174949453L * (((long) type << 56) | id);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amk.<init>(" + ')');
		}
	}

	static void assignValueTwelveB(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(12, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignFlagTwentyThreeB(int id, boolean flag) {
		CacheNode node = PooledNode2.cachedLookup(23, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * (flag ? 1 : 0);
	}

	/**
	 * Writes all three numeric fields, each through its own multiplier, after marking the node.
	 */
	static void assignFourNodes(int id, int newValue, int newExtra, int newCount) {
		CacheNode node = PooledNode2.cachedLookup(4, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
		node.count = -413374497 * newCount;
	}

	static void assignValueFive(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(5, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignValueFiveB(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(5, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	/**
	 * Gives the same result as getKeyBits, with RuntimeExceptions wrapped.
	 */
	long getKeyBitsChecked(int unused) {
		try {
			return key * 4432330070392365189L & 72057594037927935L;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amk.bd(" + ')');
		}
	}

	static void assignValueSixD(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(6, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	/**
	 * Every assignValueFourteen helper writes the one type-14 node, so the last call wins.
	 */
	static void assignValueFourteenB(int newValue, int newExtra) {
		CacheNode node = PooledNode2.cachedLookup(14, 0L);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
	}

	static void applyDefinitionC(int definitionId, int fieldValue) {
		BitFieldOps definition = ItemKind.definitionSet.getOrLoadModel(definitionId, -2044050421);
		CacheNode node = PooledNode2.cachedLookup(1, -1590847289 * definition.current.slot);

		try {
			if(created) node.value = -1311271909 * ScriptDispatcher2.rootWidget.resolveSlot(definition.current, (byte) 63);
			node.value = -1311271909 * definition.setFieldChecked(-817093101 * node.value, fieldValue, -520751152);
			node.scheduleNode((byte) 1);
		} catch (LoadException e) {
			DisplayMode.reportError(definitionId + "", e, 1959708584);
		}
	}

	static void assignValueSixE(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(6, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignValueSevenB(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(7, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignValueTwelveC(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(12, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignValueSevenC(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(7, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	/**
	 * Marks the type-8 node at once, whereas dispatchEight only sets a due time; both reach the
	 * same node because they build the same key.
	 */
	static void assignEightNodes(int id, int newValue, int newExtra, int newCount) {
		CacheNode node = PooledNode2.cachedLookup(8, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
		node.count = -413374497 * newCount;
	}

	/**
	 * count is left untouched, so it keeps whatever an earlier call wrote.
	 */
	static void assignNineNodes(int id, int newValue, int newExtra) {
		CacheNode node = PooledNode2.cachedLookup(9, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
	}

	static void assignTenNodes(int id, int newValue, int newExtra, int newCount) {
		CacheNode node = PooledNode2.cachedLookup(10, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
		node.count = -413374497 * newCount;
	}

	static void assignTenNodesB(int id, int newValue, int newExtra, int newCount) {
		CacheNode node = PooledNode2.cachedLookup(10, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
		node.count = -413374497 * newCount;
	}

	/**
	 * Id is (idHigh << 32) | idLow, the same layout as dispatchTwenty; the same sign and width limits
	 * apply.
	 */
	static void assignTwentyNodes(int idLow, int idHigh, int newValue, int newExtra) {
		// idLow 5 and idHigh 2 give id 8589934597, which is 2 * 2^32 + 5.
		CacheNode node = PooledNode2.cachedLookup(20, ((long) idHigh << 32) | (long) idLow);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
	}

	static void assignNameThreeB(int id, String newName) {
		CacheNode node = PooledNode2.cachedLookup(3, id);
		node.scheduleNode((byte) 1);
		node.name = newName;
	}

	static void assignValueTwelveD(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(12, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignValueTwelveE(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(12, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	/**
	 * Reads key2 through 5792456653496486593L and clears the sign bit, giving the 63-bit due time;
	 * 0 means no time is set. With the flag set and time 10,500 it returns 10,500.
	 */
	long getStamp(int unused) {
		try {
			return key2 * 5792456653496486593L & Long.MAX_VALUE;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amk.bz(" + ')');
		}
	}

	static void assignValueSixteen(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(16, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignValueThirteen(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(13, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignValueThirteenB(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(13, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignValueThirteenC(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(13, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignSeventeenNodesC(int idLow, int idHigh, int newValue, int newExtra) {
		CacheNode node = PooledNode2.cachedLookup(17, ((long) idHigh << 32) | (long) idLow);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
	}

	static void assignValueFifteen(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(15, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	public static void dispatchTenD(int id) {
		PooledNode2.cachedLookup(10, id).enqueue(-579368049);
	}

	public static void dispatchFour(int id) {
		PooledNode2.cachedLookup(4, id).enqueue(-314821646);
	}

	/**
	 * Gives the same result as getStamp, without the wrapper.
	 */
	long getStampB() {
		return key2 * 5792456653496486593L & Long.MAX_VALUE;
	}

	static void assignValueSixteenB(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(16, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignValueSixteenC(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(16, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	static void assignValueFifteenB(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(15, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	public static void dispatchTwoB(EvalContext context) {
		PooledNode2.cachedLookup(2, context.slot * -1590847289).enqueue(1112956468);
	}

	static void assignValueFourteenC(int newValue, int newExtra) {
		CacheNode node = PooledNode2.cachedLookup(14, 0L);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
	}

	static void assignSeventeenNodesB(int idLow, int idHigh, int newValue, int newExtra) {
		CacheNode node = PooledNode2.cachedLookup(17, ((long) idHigh << 32) | (long) idLow);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
	}

	static void assignSeventeenNodes(int idLow, int idHigh, int newValue, int newExtra) {
		CacheNode node = PooledNode2.cachedLookup(17, ((long) idHigh << 32) | (long) idLow);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
	}

	static void assignTenNodesC(int id, int newValue, int newExtra, int newCount) {
		CacheNode node = PooledNode2.cachedLookup(10, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
		node.extra = -1247540421 * newExtra;
		node.count = -413374497 * newCount;
	}

	public static void dispatchSixB(int id) {
		PooledNode2.cachedLookup(6, id).enqueue(-1601760082);
	}

	void requeueB() {
		this.key2 = (Long.MIN_VALUE & this.key2 * 5792456653496486593L | DELAY_MS + Clock.getTimeWithOffset(618663318)) * 1643172149552612673L;
		pendingList.insertLast(this, -179381103);
	}

	public static void dispatchOneB(EvalContext context) {
		PooledNode2.cachedLookup(1, context.slot * -1590847289).enqueue(-422867335);
	}

	public static void dispatchTwentyOneD(int id) {
		PooledNode2.cachedLookup(21, id).enqueue(-151975002);
	}

	void releaseB() {
		this.key2 = 1643172149552612673L * (this.key2 * 5792456653496486593L | Long.MIN_VALUE);
		if(this.getStamp(-219345489) == 0L) freeList.insertLast(this, -179381103);
	}

	static void assignValueSixteenD(int id, int newValue) {
		CacheNode node = PooledNode2.cachedLookup(16, id);
		node.scheduleNode((byte) 1);
		node.value = -1311271909 * newValue;
	}

	public static void dispatchFour2(int id) {
		PooledNode2.cachedLookup(4, id).enqueue(-1501748699);
	}

	/**
	 * The unsigned shift followed by & 255 gives 0..255 even when the sign bit is set, so type 200
	 * reads back as 200, not as a negative number.
	 */
	int getType() {
		return (int) (key * 4432330070392365189L >>> 56 & 255L);
	}

	int getTypeChecked(byte unused) {
		try {
			return (int) (this.key * 4432330070392365189L >>> 56 & 255L);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amk.bp(" + ')');
		}
	}

	/**
	 * Gives the same result as getKeyBits.
	 */
	long getKeyLow() {
		return key * 4432330070392365189L & 72057594037927935L;
	}

	long getKeyLowB() {
		return this.key * 4432330070392365189L & 72057594037927935L;
	}

	long getStampD() {
		return this.key2 * 5792456653496486593L & Long.MAX_VALUE;
	}

	/**
	 * Gives the same update as requeue: flag kept, stamp set to now plus DELAY_MS, node appended
	 * to pendingList.
	 */
	void requeueC() {
		this.key2 = (Long.MIN_VALUE & this.key2 * 5792456653496486593L | DELAY_MS + Clock.getTimeWithOffset(210943306)) * 1643172149552612673L;
		pendingList.insertLast(this, -179381103);
	}

	long getStampE() {
		return key2 * 5792456653496486593L & Long.MAX_VALUE;
	}

	/**
	 * Sends one packet only when client.gameState, read through 234226375, equals 11, and does
	 * nothing in any other state; neither argument is read.
	 */
	final static void handleClientState(ScriptState state, int unused) {
		try {
			if(11 != 234226375 * client.gameState) return;
			// The packet is built from clientStatePacket and the connection's cipher, then sent on
			// the same connection.
			RecyclableBuffer packet = RecyclableBuffer.create(PacketType.clientStatePacket, client.connection.cipher, (byte) 105);
			client.connection.send(packet, (byte) 12);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amk.amf(" + ')');
		}
	}

	final static void pushClientFlag(ScriptState state, byte unused) {
		try {
			// Lowers stackPointer by 795909107 in its stored form, then writes 1 or 0 for
			// clientFlag at the index one below the pointer read through 291343045.
			state.intStack[-1 + 291343045 * (state.stackPointer -= 795909107)] = client.clientFlag ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "amk.apv(" + ')');
		}
	}

	static {
		// Runs once at class load, so the table and both lists exist before any static helper here
		// is called, and created starts false.
		nodeTable = new NodeTable(16);
		freeList = new LinkedNodeList();
		pendingList = new LinkedNodeList();
		created = false;
	}
}
