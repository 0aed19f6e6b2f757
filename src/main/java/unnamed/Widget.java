package unnamed;

/**
 * An entry of client.widgets, looked up by the id a script pushes (LocOffsetY.pushSlotMatch). The
 * tree holds nothing that fills the table or says what an entry is beyond its visibility test,
 * which answers 1 for visible.
 *
 * Absent bodies: isVisible.
 */
public class Widget {
	/**
	 * Always throws, so a script that tests visibility stops here instead of reading 1.
	 */
	int isVisible(int guard) {
		throw new RuntimeException("Widget.isVisible: the entry's visibility test is absent from the tree");
	}
}
