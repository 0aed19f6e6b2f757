package unnamed;

/**
 * Writes the client's answer to the oldest reflection request the server queued
 * (ConfigLoader.configStore; ConfigLoader/ObjectCacheAccess.readReflectionTable read it), and takes
 * that request off the queue. ProximityEvaluator.processFrame sends one answer packet per queued
 * request, its size byte counting what is written here.
 *
 * Chosen values: the tree reads the requests but holds no answer, so the layout is the plainest one
 * that mirrors the request: the request id as an int, then one byte per entry, that entry's
 * resolution code (0 when its field or method was found, else the negative code the reader stored:
 * -1 class not found, -2 bootstrap class, -3 null, -4 other exception, -5 any other throwable).
 * The fields and methods named by the server are not read, set or invoked: what the answer carries
 * about them is absent from the tree.
 */
public class InputEncoder {

	static void write(ByteStream buffer, int guard) {
		ReflectionCache request = (ReflectionCache) ConfigLoader.configStore.removeFirst(guard);
		// The request leaves the queue before anything is written; with an empty queue nothing is
		// written, so the size byte must then count zero.
		if (null == request) {
			return;
		}
		// id and size are decoded before use.
		buffer.writeInt(request.id * -833127455, guard);
		int size = request.size * 1521649843;
		// One byte per entry, in the request's order; errorCodes must hold at least size entries.
		for (int i = 0; i < size; i++) {
			buffer.writeByte(request.errorCodes[i], guard);
		}
	}
}
