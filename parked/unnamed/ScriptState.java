package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-invocation script state: separate int, object and long stacks, each with its own size
 * counter, plus locals and array storage.
 */
public class ScriptState {

	ScriptHandle handle;
	ArrayFrame[] arrayFrames;
	long[] longLocals;
	int[] arrayLengths;
	int[] intLocals;
	int[] intStack;
	int intStackSize;
	Object[] objectStack;
	Map map1;
	ScriptTarget target;
	int longStackSize;
	int arraySize;
	CharUtils[] arrays;
	WidgetSlot widgetSlot0;
	WidgetSlot widgetSlot1;
	ScriptSubject subject;
	ScriptSource source;
	EventContext eventContext;
	ScriptOrigin origin;
	long[] longStack;
	Object[] objectLocals;
	Map map0;
	int[] intParams;
	int counter;
	int index;
	ScriptOwner owner;
	int[][] intArrays;
	int objectStackSize;
	int activeIndex;
	ActiveEntity entity;
	boolean active;

	/**
	 * Capacities are fixed here: 1000 slots per stack, five int arrays of 5000, and 50 CharUtils
	 * slots. Indexing past them throws ArrayIndexOutOfBoundsException.
	 */
	ScriptState() {
		try {
			this.arrayLengths = new int[5];
			this.intArrays = new int[5][5000];
			this.intStack = new int[1000];
			this.intStackSize = 0;
			this.objectStack = new Object[1000];
			this.objectStackSize = 0;
			this.longStack = new long[1000];
			this.longStackSize = 0;
			this.arraySize = 0;
			this.arrays = new CharUtils[50];
			this.widgetSlot0 = new WidgetSlot();
			this.widgetSlot1 = new WidgetSlot();
			this.map0 = new HashMap();
			this.map1 = new HashMap();
			this.counter = 0;
			this.activeIndex = 868230883;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vt.<init>(" + ')');
		}
	}

	static void noOpInt(int dummy) {
		try {
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vt.p(" + ')');
		}
	}

	static final void pushInstanceCount(ScriptState scriptContext, int arg1) {
		try {
			scriptContext.intStackSize -= 795909107;
			scriptContext.intStack[291343045
					* scriptContext.intStackSize - 1] = -1392174599 * PacketWriter.instanceCount;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vt.asu(" + ')');
		}
	}

	static final void applyObjectDefFromStack(ScriptState scriptContext, int arg1) {
		try {
			scriptContext.intStackSize -= -795909107;
			int id = scriptContext.intStack[291343045 * scriptContext.intStackSize];
			// id >> 16 picks the modelCaches entry from the upper 16 bits of id.
			ClientUtils2.applyObjectDef(SceneObjectList.getWidgetById(id, (short) 19657),
					SlotTable.modelCaches[id >> 16], true, 0, scriptContext, 1216114899);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vt.hl(" + ')');
		}
	}

	/**
	 * Sorts strings in place over the full range 0..length-1; an empty array passes 0..-1.
	 */
	public static void sortStringsWithKeys(String[] strings, int[] keys, byte dummy) {
		try {
			InputActions.sortByKeys(strings, keys, 0, strings.length - 1, 1842307510);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "vt.f(" + ')');
		}
	}

}
