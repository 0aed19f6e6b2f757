package unnamed;

/**
 * What the client does with a video once its decoder is closed (TileLocation.applyToWorld, for a
 * video that has ended, was not drawn this frame or whose stream failed). Chosen, as the tree
 * holds no body for it: the video's page table group is let go from the video archive
 * (ValueKind.activeHandler, which RequestType.ensureLoaded streamed it from), so a later request
 * of the same video reads it anew.
 */
public class TileUpdates {

	/** id is the video's id, transparent the flag it was opened with (ScaleSetting.transparent). */
	static void release(int id, boolean transparent, int guard) {
		// transparent and guard do not change what is released. With no archive, nothing is let
		// go.
		if (null != ValueKind.activeHandler) {
			ValueKind.activeHandler.unloadGroup(id, (byte) 0);
		}
	}
}
