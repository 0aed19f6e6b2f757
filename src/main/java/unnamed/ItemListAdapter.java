/*
 * Forwards item listener events to the owning EntityManager. Each add or insert puts the item on
 * the pending list, then stores it either in the secondary pool with modCount or, when render is
 * false, in the primary pool sized by the item's row count. Removals ignore null and delete from
 * the primary pool using the item's column count as key. Two static script helpers set a name
 * string from the object stack and push a model's flag count.
 */
package unnamed;

class ItemListAdapter implements ItemListener {
	public static StateSyncer rootWidget;
	
	final EntityManager outer;

	ItemListAdapter(EntityManager manager) {
		this.outer = manager;
	}

	@Override
	public void addEntry(ClientStateSource item, int dummy, int modCount, boolean render) {
		outer.getPendingList(2084361985).add(item);
		if (render) {
			outer.getSecondaryPool(104180285).put(item, modCount);
		} else {
			outer.findPrimaryPool(-2012142655).putSized(item, modCount, item.getRowCount(1447267534), -1269607753);
		}
	}

	@Override
	public void addEntryChecked(ClientStateSource item, int dummy, int modCount, boolean render, byte dummy2) {
		try {
			outer.getPendingList(2109378675).add(item);
			if (render) {
				outer.getSecondaryPool(855816227).put(item, modCount);
			} else {
				outer.findPrimaryPool(713639561).putSized(item, modCount, item.getRowCount(1447267534), -1497231479);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ev.p(" + ')');
		}
	}

	@Override
	public void removeEntry(ClientStateSource item, int dummy) {
		try {
			if (item == null) {
				return;
			}
			// Removal reaches only findPrimaryPool, so the pending list and the secondary pool are
			// not changed by any of the remove methods.
			outer.findPrimaryPool(1347134083).removeByKey(item.getColumnCount(-2015374208));
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ev.w(" + ')');
		}
	}

	@Override
	public void removeEntryByKey(ClientStateSource item) {
		if (item == null) {
			return;
		}
		outer.findPrimaryPool(-935454568).removeByKey(item.getColumnCount(-1564588167));
	}

	@Override
	public void insertEntry(ClientStateSource item, int dummy, int modCount, boolean render) {
		outer.getPendingList(2046761206).add(item);
		if (render) {
			outer.getSecondaryPool(1496783887).put(item, modCount);
		} else {
			outer.findPrimaryPool(-2076892764).putSized(item, modCount, item.getRowCount(1447267534), -1813480762);
		}
	}

	@Override
	public void removeEntryNoIndex(ClientStateSource item) {
		if (item == null) {
			return;
		}
		outer.findPrimaryPool(-983503700).removeByKey(item.getColumnCount(-1478473679));
	}
	
	static final void setStringField(SlotTable event, EntryTable operation, ScriptState state, int dummy) {
		try {
			// The popped object is cast to String, so a non-string entry throws
			// ClassCastException, which is wrapped like other failures.
			event.nameText = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ev.jt(" + ')');
		}
	}
	
	static final void pushArrayLength(ScriptState peek, int dummy) {
		try {
			int id = peek.intStack[(peek.stackPointer -= -795909107) * 291343045];
			ModelData model = ItemDef.sharedInstance.getModel(id, 1617614217);
			// A model with null flags pushes 0, otherwise the array length, e.g. 3 for three
			// entries; a null model from getModel throws NullPointerException, which is wrapped.
			if (null == model.flags) {
				peek.intStack[(peek.stackPointer -= 795909107) * 291343045 - 1] = 0;
			} else {
				peek.intStack[(peek.stackPointer -= 795909107) * 291343045 - 1] = model.flags.length;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ev.aep(" + ')');
		}
	}
}
