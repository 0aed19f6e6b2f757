/*
 * Bridges script execution and cache setup. Two handlers take the script state's ready list while
 * it is running and its pending list otherwise, and pass that list onward. One helper stores two
 * values on a cache node under a combined key, and one parses model bytes. Instances only keep a
 * load phase and a bit buffer.
 */
package unnamed;

public class ActionHelper {

	BitBuffer loader;

	LoadPhase phase;

	public static int loadCounter;

	public ActionHelper(LoadPhase scene, BitBuffer loader) {
		try {
			this.phase = scene;
			this.loader = loader;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "ok.<init>(" + ')');
		}

	}

	static final void runScript(ScriptState scriptState, int i) {
		try {
			// Only the chosen list's slot is passed here, while executeCommand also passes the
			// list's index.
			ItemDef.dispatchByIndex(
					(scriptState.running ? scriptState.readyList
							: scriptState.pendingList).slot,
					scriptState, (byte) -119);
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "ok.rn(" + ')');
		}
	}

	static void configureAnimation(int id, int seq, int flagA, int flagB, byte dummy) {
		try {
			// The key puts seq in the high 32 bits and id in the low ones, so seq 3 and id 5 give
			// 0x300000005. The node is flushed before both of its fields are overwritten.
			CacheNode node = PooledNode2.cachedLookup(20, ((long) seq << 32) | id);
			node.flushNode((byte) 1);
			node.value = flagA * -1311271909;
			node.extra = flagB * -1247540421;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "ok.ad(" + ')');
		}
	}

	static ObjectDefinition4 parseModel(byte[] data, int i) {
		try {
			return new ObjectDefinition4(new ByteStream(data),
					MapBase.varDomain);
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "ok.q(" + ')');
		}
	}

	static final void executeCommand(ScriptState scriptState, int i) {
		try {
			WidgetSlot widgetSlot = scriptState.running ? scriptState.readyList
					: scriptState.pendingList;
			CacheProvider.popBooleanFlag(widgetSlot.slot, widgetSlot.index,
					scriptState, -673864875);
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "ok.ep(" + ')');
		}
	}

}
