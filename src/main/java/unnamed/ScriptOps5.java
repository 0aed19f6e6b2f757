/*
 * Holds script ops that read ints from a ScriptState's stacks and act on widgets, fonts, a
 * renderer flag, widget widths or object definitions, together with a small instance type that
 * carries a volatile label. Each op moves the stack pointer or the object-stack mark in place, so
 * its pops and pushes have to match what the calling script expects.
 */
package unnamed;

public final class ScriptOps5 {
	public volatile int magic = 392230075;
	/**
	 * Declared volatile, so a label written on one thread is visible to other threads that read
	 * it.
	 */
	volatile String label;
	ScriptOps5(String string) {
		try {
			this.label = string;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ua.<init>(" + ')'));
		}
	}
	static final void popMenuOption(ScriptState scriptstate, int i) {
		try {
			// Takes a widget id, then uses its top 16 bits to pick the model cache, so 0x00050003
			// uses cache 5. It then sets that widget's text from the stack.
			int widgetId
				= (scriptstate.intStack[(scriptstate.stackPointer -= -795909107)
										* 291343045]);
			PlayerState2.setTextFromStack(SceneObjectList.getWidgetById(widgetId, (short) 25199),
						      SlotTable.modelCaches[widgetId >> 16],
						      scriptstate, (byte) -53);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ua.mw(" + ')'));
		}
	}
	static final void opCharAt(ScriptState scriptstate, int i) {
		try {
			scriptstate.stackPointer -= -1591818214;
			// Takes a source id and a character code. A code of -1 pushes -1 without loading
			// anything; otherwise it pushes the loaded source's findCodeWithFlag result.
			int sourceId
				= scriptstate.intStack[291343045 * scriptstate.stackPointer];
			int character = (scriptstate.intStack[scriptstate.stackPointer
							  * 291343045 + 1]);
			if (character == -1)
				scriptstate.intStack[(scriptstate.stackPointer
						      -= 795909107) * 291343045
						     - 1]
					= -1;
			else {
				scriptstate.intStack[(scriptstate.stackPointer
						      -= 795909107) * 291343045
						     - 1]
					= ImageSpriteLoader.sharedSource.getOrLoad(sourceId,
									 1710084777)
						.findCodeWithFlag((char) character, (byte) 4);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ua.aey(" + ')'));
		}
	}
	static final void opAssertTrue(ScriptState scriptstate, byte i) {
		try {
			// The renderer flag is enabled only when the popped value is exactly 1; any other
			// value disables it.
			TileRenderer2.setFlagEnabled(((scriptstate.intStack
						       [(scriptstate.stackPointer
							 -=
							 -795909107) * 291343045])
						      == 1),
					     (byte) -2);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ua.avi(" + ')'));
		}
	}
	static final int typeCode(ChatFilter filter, byte i) {
		try {
			// Null, or any code other than 1, maps to 12; code 1 maps to 20.
			if (null == filter)
				return 12;
			switch (filter.code * -1333365569) {
			case 1:
				return 20;
			default:
				return 12;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ua.p(" + ')'));
		}
	}
	static final void setEmOffset(SlotTable slottable,
				      EntryTable entrytable,
				      ScriptState scriptstate, int i) {
		try {
			// Stores the popped int into widthB in its scaled form.
			slottable.widthB
				= ((scriptstate.intStack
				    [(scriptstate.stackPointer -= -795909107)
				     * 291343045])
				   * -981387519);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ua.iv(" + ')'));
		}
	}
	static final void pushVarcString(ScriptState scriptstate, byte i) {
		try {
			// Takes an object id and an option number, then pushes that option's actionsExtra
			// string, so option 3 reads actionsExtra[2].
			scriptstate.stackPointer -= -1591818214;
			int objectId
				= scriptstate.intStack[291343045 * scriptstate.stackPointer];
			int option
				= (scriptstate.intStack[scriptstate.stackPointer
							* 291343045 + 1]);
			ObjectDefinition2 definition
				= Drawable2.sharedBuffer
					   .loadRecord(objectId, -1824144867);
			// The range test runs before the array read, so options outside 1 to 5 push an empty
			// string without indexing the array, and so do unset ones.
			if (option < 1 || option > 5
			    || definition.actionsExtra[option - 1] == null) {
				scriptstate.objectStack
					[(scriptstate.mark
					  += 306091383) * -644688825 - 1]
					= "";
			} else {
				String action = (definition.actionsExtra[option - 1]);
				scriptstate.objectStack
					[(scriptstate.mark
					  += 306091383) * -644688825 - 1]
					= action;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ua.acd(" + ')'));
		}
	}
}
