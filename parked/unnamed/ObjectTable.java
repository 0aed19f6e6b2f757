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

	/**
	 * The members the client reads from the table (DefinitionLoader.pendingTask): the input tests the
	 * menu applies to the current pointer event (EvalContext), the one DateFormats.isFlagEnabled
	 * asks with no event and the one ProximityEvaluator tests the key events with; active picks the
	 * menu's hovered entry (ObjectDefinition8); seedValue and baseValue are read * 412187175 and
	 * * -1447999203 (stored * -712092265 and * 609337653).
	 */
	PathTester permissionQ;
	PathTester permissionP;
	PathTester permissionW;
	PathTester permissionF;
	PathTester taskId;
	PathTester handler;
	boolean active;
	int seedValue;
	int baseValue;
}
