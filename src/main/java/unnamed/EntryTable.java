/*
 * Looks up SlotTable entries by a packed int index and hands out either the stored array or a
 * lazily made shallow copy of it. Once copyEntries, getRoots or getEntriesCopy has made the copy,
 * getEntries returns the copy. The indexed lookups keep reading the original array, so reordering
 * the copy never changes what an index finds. Static routines alongside open a preferences file
 * for the root widget to read and apply, run one int-stack comparison step and switch scene setup
 * by the value of getIdleState.
 */
package unnamed;

public class EntryTable {

	public SlotTable[] entries;
	SlotTable[] entriesCopy;
	public boolean hidden;

	/**
	 * For index 0x00030005 the group checked is 3 and the slot returned is entries[5]. A
	 * mismatched group throws IllegalArgumentException. An empty entries array, or a slot past its
	 * end, throws an index exception. getChecked, getEntry and findEntry apply the same check.
	 */
	public SlotTable getByIndex(int index) {
		/* The upper 16 bits must match the group of the first entry */
		if(index >>> 16 != -1524064409 * entries[0].uid >>> 16)
			throw new IllegalArgumentException();
		return entries[index & 0xffff];
	}

	public SlotTable[] getEntries(int unused) {
		try {
			return null == entriesCopy ? entries : entriesCopy;
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fk.p(" + ')');
		}
	}

	/**
	 * Creates the copy at most once and returns that same object on every call. Later changes to
	 * entries are not reflected in it, and edits made to it persist and show through getEntries.
	 */
	public SlotTable[] copyEntries(int unused) {
		try {
			if(entriesCopy == null) {
				entriesCopy = new SlotTable[entries.length];
				System.arraycopy(entries,0,entriesCopy,0,entries.length);
			}
			return entriesCopy;
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fk.w(" + ')');
		}
	}

	// The ordered root list the component reordering moves entries to the front of: the copy.
	public SlotTable[] getRoots(int unused) {
		return copyEntries(unused);
	}

	public SlotTable getChecked(int index,int unused) {
		try {
			if(index >>> 16 != -1524064409 * entries[0].uid >>> 16)
				throw new IllegalArgumentException();
			return entries[index & 0xffff];
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fk.f(" + ')');
		}
	}

	public SlotTable[] getEntriesCopy() {
		if(entriesCopy == null) {
			entriesCopy = new SlotTable[entries.length];
			System.arraycopy(entries,0,entriesCopy,0,entries.length);
		}
		return entriesCopy;
	}

	public SlotTable getEntry(int index) {
		if(index >>> 16 != -1524064409 * entries[0].uid >>> 16)
			throw new IllegalArgumentException();
		return entries[index & 0xffff];
	}

	public SlotTable findEntry(int index) {
		if(index >>> 16 != -1524064409 * entries[0].uid >>> 16)
			throw new IllegalArgumentException();
		return entries[index & 0xffff];
	}

	/**
	 * Keeps the caller's array itself, so the caller's later changes show up in lookups.
	 */
	EntryTable(boolean flag,SlotTable[] entries) {
		try {
			this.entries = entries;
			this.hidden = flag;
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fk.<init>(" + ')');
		}
	}

	static void sendLogin(int i) {
		try {
			RandomFileAccess store = SettingsStore2.openPreferencesFile("2",client.assets.name,false,(byte) -43);
			ScriptDispatcher2.rootWidget.readPacketAndApply(store,477309465);
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fk.j(" + ')');
		}
	}

	static final void compareEquals(ScriptState state,int b) {
		try {
			// Takes a record key from the int stack and replaces it with 1 when the loaded
			// record's scaled minimapIconId is 1, else 0.
			int key = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = Drawable2.sharedBuffer.loadRecord(key,-1102486039).minimapIconId * 671091853 == 1 ? 1 : 0;
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fk.acu(" + ')');
		}
	}

	public static final void updateLoginState(int unused) {
		try {
			int mode = ClientSettings.networkSender.quickChat.getIdleState(1831042507);
			if(mode == 0) {
				client.worldView
						.load((byte[][][]) null,-1778840607);
				RenderSettings.setFlags(0,(byte) 25);
			} else if(1 == mode) {
				ChatFilter.fillPlanes((byte) 0,1440067832);
				RenderSettings.setFlags(512,(byte) 36);
				if(client.worldView.current(-1204951819) != null)
					ObjectDefinition.rebuildScene((byte) 1);
			} else {
				// The byte is the low 8 bits of the scaled tick minus 4, so a scaled tick of 2
				// gives 254, which the cast turns into -2.
				ChatFilter.fillPlanes((byte) (-842482087 * client.tick - 4 & 0xff),
						1877268656);
				RenderSettings.setFlags(2,(byte) 70);
			}
			client.modeChangeCycle = GameClock.cycle * -1303177713;
		} catch(RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "fk.ig(" + ')');
		}
	}

}
