package unnamed;

/**
 * The zone the scene update packets address (SceneUpdateHandler): its x, in tiles within the
 * loaded scene, to which each packet adds its 3-bit tile offset (its y is DataStore.counter).
 */
public class ArchiveLoader3 {

	// Read as baseX * -505007627. Nothing in the tree sets it: the packet that selects the zone
	// is read by the incoming-packet processor, which the tree lacks; it stays 0 until then.
	static int baseX;
}
