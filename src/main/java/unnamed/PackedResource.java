package unnamed;

/**
 * The built resource SlotTable.getAnimatedModel caches in cacheTiny under its four packed keys,
 * as Game.build makes it. Nothing in the tree reads a member of it.
 */
public class PackedResource {
}
