/*
 * Stand-in for jagdx.D3DADAPTER_IDENTIFIER, Direct3D's description of a display adapter.
 */
package jagdx;

public class D3DADAPTER_IDENTIFIER {
	public String Description;
	public long DriverVersion;
	public int VendorID;
}
