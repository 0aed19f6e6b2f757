package unnamed;

/**
 * Takes a video that RequestType.ensureLoaded is asked for before the client is ready for videos
 * (client.ready, set once the video library has loaded): nothing plays it, and its id is reported
 * at once by GameUtil.sendCommand, as the request's flag says (a CLIENT_COMMAND packet, or the
 * local script event of its id). Joined by form: sendCommand is uncalled, and the tree's only
 * other uncalled static (int, boolean, int) method sets a config node.
 */
public class Config3 {
	static void requestLoad(int id, boolean encrypted, int guard) {
		GameUtil.sendCommand(id, encrypted, guard);
	}
}
