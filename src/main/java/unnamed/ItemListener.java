package unnamed;

/**
 * Told when list items come and go; ItemListAdapter files them into EntityManager's pending list
 * and pools.
 */
interface ItemListener {

	void addEntry(ClientStateSource item, int dummy, int modCount, boolean render);

	void addEntryChecked(ClientStateSource item, int dummy, int modCount, boolean render, byte dummy2);

	void removeEntry(ClientStateSource item, int dummy);

	void removeEntryByKey(ClientStateSource item);

	void insertEntry(ClientStateSource item, int dummy, int modCount, boolean render);

	void removeEntryNoIndex(ClientStateSource item);
}
