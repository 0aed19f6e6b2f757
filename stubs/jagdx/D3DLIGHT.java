/*
 * Stand-in for jagdx.D3DLIGHT, the native Direct3D binding's D3DLIGHT9 record, held by handle.
 */
package jagdx;

public class D3DLIGHT {
	public static long Create() {
		return Objects.add(new Resources.Light());
	}

	public static void Destroy(long light) {
		Objects.release(light);
	}

	private static Resources.Light light(long handle) {
		Resources.Light light = Objects.get(handle, Resources.Light.class);
		if (light == null) {
			throw new IllegalArgumentException("no light " + handle);
		}
		return light;
	}

	public static void SetType(long handle, int type) {
		light(handle).type = type;
	}

	public static void SetDiffuse(long handle, float r, float g, float b, float a) {
		set(light(handle).diffuse, r, g, b, a);
	}

	public static void SetAmbient(long handle, float r, float g, float b, float a) {
		set(light(handle).ambient, r, g, b, a);
	}

	public static void SetPosition(long handle, float x, float y, float z) {
		set(light(handle).position, x, y, z);
	}

	public static void SetDirection(long handle, float x, float y, float z) {
		set(light(handle).direction, x, y, z);
	}

	public static void SetAttenuation(long handle, float constant, float linear, float quadratic) {
		set(light(handle).attenuation, constant, linear, quadratic);
	}

	public static void SetRange(long handle, float range) {
		light(handle).range = range;
	}

	private static void set(float[] to, float... values) {
		System.arraycopy(values, 0, to, 0, values.length);
	}
}
