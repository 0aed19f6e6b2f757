/*
 * Holds arrays of operations, Fields, Methods, argument bytes, int values and error codes as a
 * LinkedNode2, plus two static script operations that work on a ScriptState's stacks.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionCache extends LinkedNode2
{
	Method[] methods;
	int size;
	int[] operations;
	int[] intValues;
	Field[] fields;
	int id;
	byte[][][] arguments;
	int[] errorCodes;

	ReflectionCache() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahm.<init>(" + ')');
		}
	}

	final static void pushConvertedValue(ScriptState state, int guard) {
		try {
			// Pops an int from the int stack, converts it with LinkedNode3.colorTag and pushes the
			// result onto the object stack.
			int value =
				state.intStack[(state.stackPointer -= -795909107) *
				              291343045];
			state.objectStack[(state.mark += 306091383) * -644688825 - 1] =
				LinkedNode3.colorTag(value, -1459506008);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahm.abi(" + ')');
		}
	}

	final static void setFieldString(SlotTable slot,
	                                                   EntryTable entries,
	                                                   ScriptState state,
	                                                   int guard) {
		try {
			String text =
				(String) state.objectStack[(state.mark -=
				                                         306091383) *
				                                        -644688825];
			// When readIntArrayOperand returns non-null, the last character is dropped before the
			// args are built. An empty string here would make substring(0, -1) throw, and the
			// exception is rethrown wrapped.
			if (PlacementMode.readIntArrayOperand(text, state,
			                                                      (byte)-100)
				!= null) {
				text = text.substring(0, text.length() - 1);
			}
			slot.handlerArgs = ItemDef.buildArgs(text, state, (byte)80);
			slot.decodedFlag = true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
			                              "ahm.nk(" + ')');
		}
	}
}
