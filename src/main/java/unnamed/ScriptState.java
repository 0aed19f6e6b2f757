/*
 * Holds the stacks, locals and lookup tables that script handlers work on. The constructor sizes
 * intStack, objectStack and timestamps at 1000 entries and grid at five rows of 5000, and starts
 * with empty slot lists and maps. The handlers below that take a ScriptState move its stackPointer
 * and read or write intStack, handing values on to other client code. They rethrow runtime
 * failures wrapped with a location tag.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ScriptState {

	ObjectDefinition4 assetLoader;
	ArrayFrame[] frames;
	long[] longLocals;
	int[] smallIntStack;
	int[] intLocals;
	int[] intStack;
	int stackPointer;
	Object[] objectStack;
	Map cacheMap;
	UiEntry target;
	int frameCount;
	int depth;
	CharUtils[] arrays;
	WidgetSlot readyList;
	WidgetSlot pendingList;
	ScriptSubject subject;
	TaskSource source;
	EventContext eventContext;
	ScriptOrigin origin;
	long[] timestamps;
	Object[] objectPool;
	Map namedMap;
	int[] intBuffer;
	int counter;
	int index;
	ScriptOwner owner;
	int[][] grid;
	int mark;
	int hashSeed;
	Actor cursor;
	boolean running;
	ObjectType[] pendingHandlers;
	TextSink writer;
	RenderState buffer;
	int cycleCount;
	int randomSeed;
	TileLayerBase hook;
	WidgetLookup handlerState;

	ScriptState() {
		try {
			this.smallIntStack = new int[5];
			this.grid = new int[5][5000];
			this.intStack = new int[1000];
			this.stackPointer = 0;
			this.objectStack = new Object[1000];
			this.mark = 0;
			this.timestamps = new long[1000];
			this.frameCount = 0;
			this.depth = 0;
			this.arrays = new CharUtils[50];
			this.readyList = new WidgetSlot();
			this.pendingList = new WidgetSlot();
			this.namedMap = new HashMap();
			this.cacheMap = new HashMap();
			this.counter = 0;
			this.hashSeed = 868230883;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vt.<init>(" + ')');
		}
	}

	static void invalidate(int dummy) {
		try {
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vt.p(" + ')');
		}
	}

	static final void pushInstanceCount(ScriptState scriptContext, int unused) {
		try {
			scriptContext.stackPointer -= 795909107;
			scriptContext.intStack[291343045
					* scriptContext.stackPointer - 1] = -1392174599 * ChatMode.mode;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vt.asu(" + ')');
		}
	}

	static final void applyObjectDefFromStack(ScriptState scriptContext, int unused) {
		try {
			scriptContext.stackPointer -= -795909107;
			int id = scriptContext.intStack[291343045 * scriptContext.stackPointer];
			// The id's upper 16 bits pick the SlotTable.modelCaches entry, which is passed along
			// with the widget looked up by the full id.
			ClientUtils2.applyObjectDef(SceneObjectList.getWidgetById(id, (short) 19657),
					SlotTable.modelCaches[id >> 16], true, 0, scriptContext, 1216114899);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vt.hl(" + ')');
		}
	}

	public static void sortStringsWithKeys(String[] strings, int[] keys, byte dummy) {
		try {
			// Passes the full index range, 0 to strings.length - 1, with keys to
			// InputActions.sortByKeys; for an empty array the end index is -1.
			InputActions.sortByKeys(strings, keys, 0, strings.length - 1, 1842307510);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vt.f(" + ')');
		}
	}

}
