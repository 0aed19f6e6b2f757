/*
 * Stand-in for jagdx.IUnknown, the native Direct3D binding's COM base: releasing a handle.
 */
package jagdx;

public class IUnknown {
	/** Drops one reference to the object; returns the references left. */
	public static int Release(long handle) {
		return Objects.release(handle);
	}
}
