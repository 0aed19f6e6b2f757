/*
 * Stand-in for jagdx.p, the native Direct3D binding's HRESULT tests.
 */
package jagdx;

public class p {
	/** SUCCEEDED(hr). */
	public static boolean w(int result) {
		return result >= 0;
	}

	/** FAILED(hr). */
	public static boolean p(int result) {
		return result < 0;
	}
}
