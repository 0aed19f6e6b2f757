/*
 * Stand-in for jagdx.z, the exception the native Direct3D binding throws when it cannot create
 * a device.
 */
package jagdx;

public class z extends RuntimeException {
	z(String message) {
		super(message);
	}
}
