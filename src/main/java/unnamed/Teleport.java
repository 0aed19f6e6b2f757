package unnamed;

/**
 * The staff move to another plane (ProximityEvaluator.processFrame, keys 82 and 81 held with a
 * plane offset): asks the server to move the local player to plane, x, y. Absent: the tree holds
 * no packet or command for it, and nothing sets the plane offset it needs, so it fails, naming
 * itself.
 */
public class Teleport {

	static void send(int plane, int x, int y, int guard) {
		throw new RuntimeException("Teleport.send: the staff teleport request is absent from the tree (" + plane + ", " + x + ", " + y + ")");
	}
}
