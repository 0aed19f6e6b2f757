/*
 * Part of the stand-in for jagdx, the native Direct3D 9 binding: the table behind the long
 * handles that the binding hands out, with COM-style reference counts. No Direct3D runs here.
 */
package jagdx;

import java.util.HashMap;
import java.util.Map;

final class Objects {
	/** D3D_OK, D3DERR_INVALIDCALL, D3DERR_NOTAVAILABLE, S_FALSE. */
	static final int OK = 0;
	static final int INVALID_CALL = -2005530516;
	static final int NOT_AVAILABLE = -2005530518;
	static final int FALSE = 1;

	private static final Map<Long, Object> objects = new HashMap<>();
	private static final Map<Long, Integer> references = new HashMap<>();
	private static long next = 1;

	private Objects() {
	}

	static synchronized long add(Object object) {
		long handle = next++;
		objects.put(handle, object);
		references.put(handle, 1);
		return handle;
	}

	/** The object behind handle, or null for 0 or a handle of another kind. */
	static synchronized <T> T get(long handle, Class<T> kind) {
		Object object = objects.get(handle);
		return kind.isInstance(object) ? kind.cast(object) : null;
	}

	/** Hands out handle once more, as Direct3D's Get methods do; each needs its own Release. */
	static synchronized long addRef(long handle) {
		if (handle != 0 && references.containsKey(handle)) {
			references.merge(handle, 1, Integer::sum);
		}
		return handle;
	}

	static synchronized int release(long handle) {
		Integer count = references.get(handle);
		if (count == null) {
			return 0;
		}
		if (count > 1) {
			references.put(handle, count - 1);
			return count - 1;
		}
		references.remove(handle);
		Resources.dispose(objects.remove(handle));
		return 0;
	}
}
