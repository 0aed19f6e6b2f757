package unnamed;

/**
 * What the client does with a video once its decoder is closed (TileLocation.applyToWorld, for a
 * video not drawn this frame or whose stream failed). Absent: the tree holds no body for it.
 */
public class TileUpdates {

	/** id is the video's id, transparent the flag it was opened with (ScaleSetting.transparent). */
	static void release(int id, boolean transparent, int guard) {
		throw new RuntimeException("TileUpdates.release: the closing of video " + id + " is absent from the tree");
	}
}
