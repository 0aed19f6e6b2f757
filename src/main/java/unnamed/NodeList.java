package unnamed;

/**
 * The videos the client has opened, keyed by id: each a ScaleSetting over the SectorStream that
 * feeds its decoder. RequestType.ensureLoaded registers them; the per-frame passes walk them all.
 */
public class NodeList {

	static NodeTable entries = new NodeTable(16);

	/** Whether any video is open (NameHash's first loader step picks its archive by this). */
	static boolean hasEntries(int guard) {
		// True with one entry or more, whatever state those videos are in.
		return entries.size(guard) > 0;
	}
}
