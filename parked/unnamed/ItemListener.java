package unnamed;

/**
 * Told when list items come and go; ItemListAdapter files them into EntityManager's pending list
 * and pools.
 */
interface ItemListener {

	void addEntry(ListItem item, int dummy, int modCount, boolean render);

	void addEntryChecked(ListItem item, int dummy, int modCount, boolean render, byte dummy2);

	void removeEntry(ListItem item, int dummy);

	void removeEntryByKey(ListItem item);

	void insertEntry(ListItem item, int dummy, int modCount, boolean render);

	void removeEntryNoIndex(ListItem item);
}
