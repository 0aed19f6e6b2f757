/*
 * Stand-in for jagdx.IDirect3DIndexBuffer, the native Direct3D binding's IDirect3DIndexBuffer9.
 */
package jagdx;

public class IDirect3DIndexBuffer {
	/** Address of size bytes at offset, to be written until Unlock. */
	public static long Lock(long buffer, int size, int offset, int flags) {
		Resources.Buffer b = Objects.get(buffer, Resources.Buffer.class);
		return b == null || offset < 0 || offset + size > b.length ? 0L : b.address() + offset;
	}

	public static int Unlock(long buffer) {
		return Objects.get(buffer, Resources.Buffer.class) == null ? Objects.INVALID_CALL : Objects.OK;
	}

	/** Copies size bytes from the memory at src into the buffer at offset. */
	public static int Upload(long buffer, int size, int offset, int flags, long src) {
		Resources.Buffer b = Objects.get(buffer, Resources.Buffer.class);
		return b == null ? Objects.INVALID_CALL : b.upload(size, offset, src);
	}
}
