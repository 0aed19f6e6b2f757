package unnamed;

/**
 * A table read from the loader's data archive (NameHash makes it over PaintTarget.dataSource with
 * the other config tables and stores it in DefinitionLoader.pendingTask). Its file and layout are
 * not in the tree.
 */
public class ObjectTable {
	ObjectTable(ArchiveCache archive) {
		throw new RuntimeException("ObjectTable layout absent");
	}
}
