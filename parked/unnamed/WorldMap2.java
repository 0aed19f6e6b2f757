package unnamed;

/**
 * The world list as Reader.loadMapData decodes it: the regions, the id range, one NamedDefinition
 * per listed world (indexed from minId) and whether the list has been read. minId and maxId are
 * stored encoded: read minId * 425625601 and maxId * -613556283.
 */
public class WorldMap2 {

	static ScriptCommands2[] regions;
	static int minId;
	static int maxId;
	static NamedDefinition[] objects;
	// Set only once the whole list has been read.
	static boolean loaded;

}
