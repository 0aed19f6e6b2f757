package unnamed;

public class EngineAccess {

	/**
	 * Null until setInstance is called; getInstance and requireInstance both throw
	 * IllegalStateException while it is null.
	 */
	static SettingsStore instance;

	public static ResourceStore[] cachedEntries;

	public static SettingsStore getInstance() {
		if (instance == null)
			throw new IllegalStateException("");
		return instance;
	}

	public static void setInstance(SettingsStore instance) {
		// A second call throws even when given the same object, so the store can be set only once.
		if (EngineAccess.instance != null)
			throw new IllegalStateException("");
		EngineAccess.instance = instance;
	}

	public static boolean hasInstance() {
		return null != instance;
	}

	public static SettingsStore requireInstance() {
		if (instance == null)
			throw new IllegalStateException("");
		return instance;
	}

	public static boolean isPresent() {
		return null != instance;
	}

	EngineAccess() throws Throwable {
		try {
			// Construction always fails with Error, which the RuntimeException catch does not
			// wrap.
			throw new Error();
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "on.<init>(" + ')');
		}

	}

	static final void pushEntryField(ScriptState scriptState, int i) {
		try {
			int contextId = scriptState.intStack[(scriptState.stackPointer -= -795909107) * 291343045];
			SlotTable slotTable = SceneObjectList
					.getWidgetById(contextId, (short) 15800);
			// The widget's index12 field, multiplied by the constant, replaces the consumed
			// argument as the result.
			scriptState.intStack[(scriptState.stackPointer -= 795909107) * 291343045 - 1] = 866720183 * slotTable.index12;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "on.su(" + ')');
		}
	}

	static final void pushMenuItemInfo(ScriptState scriptState, byte dummy) {
		try {
			int menuId = scriptState.intStack[(scriptState.stackPointer -= -795909107) * 291343045];
			CollisionMap codec2 = MapBase.lookupCodec(menuId);
			// A missing codec still pushes four zeros, so the caller reads the same number of
			// results as when the codec exists.
			if (codec2 == null) {
				scriptState.intStack[(scriptState.stackPointer -= 795909107)
						* 291343045 - 1] = 0;
				scriptState.intStack[(scriptState.stackPointer -= 795909107)
						* 291343045 - 1] = 0;
				scriptState.intStack[(scriptState.stackPointer -= 795909107)
						* 291343045 - 1] = 0;
				scriptState.intStack[(scriptState.stackPointer -= 795909107)
						* 291343045 - 1] = 0;
			} else {
				// The push order is minBoundM, minBoundK, maxBoundN, maxBoundJ, which leaves
				// maxBoundJ on top.
				scriptState.intStack[(scriptState.stackPointer -= 795909107)
						* 291343045 - 1] = codec2.minBoundM * -8528417;
				scriptState.intStack[(scriptState.stackPointer -= 795909107)
						* 291343045 - 1] = -1711923095 * codec2.minBoundK;
				scriptState.intStack[(scriptState.stackPointer -= 795909107)
						* 291343045 - 1] = -1451139195 * codec2.maxBoundN;
				scriptState.intStack[(scriptState.stackPointer -= 795909107)
						* 291343045 - 1] = 1650928863 * codec2.maxBoundJ;
			}
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "on.agz(" + ')');
		}
	}

	static BitmapFont chooseTarget(byte dummy) {
		try {
			BitmapFont current;
			// The alternate font is used only when useAlternateFont is set and both
			// ModelCache2.sharedConfig and client.sharedHandle are present. Every other case falls
			// back to PairCondition.sharedHelper.
			if (ListHolder.useAlternateFont) {
				if (null != ModelCache2.sharedConfig
						&& client.sharedHandle != null)
					current = client.sharedHandle;
				else
					current = PairCondition.sharedHelper;
			} else
				current = PairCondition.sharedHelper;
			// fontLineHeight is recomputed from the chosen font's baseOffset and height on every
			// call, so it always matches the font returned most recently.
			ListHolder.fontLineHeight = current.baseOffset * 2066915893 + current.height
					* -1996839021;
			return current;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "on.j(" + ')');
		}
	}

	static final void setFrameOffsets(SlotTable slotTable,
			EntryTable entryTable, ScriptState scriptState, int i) {
		try {
			// The pointer moves once before both reads, so the two arguments come from adjacent
			// slots. The lower one goes to index7, the upper one to index9, and the widget is then
			// marked through ClientUtil.markFlagged.
			scriptState.stackPointer -= -1591818214;
			slotTable.index7 = -1450643813 * scriptState.intStack[291343045 * scriptState.stackPointer];
			slotTable.index9 = -653753069 * scriptState.intStack[scriptState.stackPointer
					* 291343045 + 1];
			ClientUtil.markFlagged(slotTable, (byte) 79);
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "on.fx(" + ')');
		}
	}

	static final void pushPlayerHeight(ScriptState scriptState, byte dummy) {
		try {
			int widgetId = scriptState.intStack[(scriptState.stackPointer -= -795909107)
					* 291343045];
			SlotTable slotTable = SceneObjectList.getWidgetById(widgetId,
					(short) 26862);
			scriptState.intStack[(scriptState.stackPointer -= 795909107)
					* 291343045 - 1] = slotTable.slotOffsetB * -1230361645;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "on.sp(" + ')');
		}
	}

	static final void pushRecordSize(ScriptState scriptState, int i) {
		try {
			int contextId = scriptState.intStack[(scriptState.stackPointer -= -795909107) * 291343045];
			SlotTable slotTable = SceneObjectList
					.getWidgetById(contextId, (short) 17465);
			// Same lookup pattern as the other widget handlers, here returning scrollX.
			scriptState.intStack[(scriptState.stackPointer -= 795909107) * 291343045 - 1] = -48446967 * slotTable.scrollX;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "on.rs(" + ')');
		}
	}
}
