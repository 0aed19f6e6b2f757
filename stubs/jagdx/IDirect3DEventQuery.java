/*
 * Stand-in for jagdx.IDirect3DEventQuery, the native Direct3D binding's event query. With no
 * work queued on a device, an issued query is signalled at once.
 */
package jagdx;

public class IDirect3DEventQuery {
	public static int Issue(long query) {
		Resources.Query q = Objects.get(query, Resources.Query.class);
		if (q == null) {
			return Objects.INVALID_CALL;
		}
		q.issued = true;
		return Objects.OK;
	}

	/** S_OK once signalled, S_FALSE (1) while not. */
	public static int IsSignaled(long query) {
		Resources.Query q = Objects.get(query, Resources.Query.class);
		if (q == null) {
			return Objects.INVALID_CALL;
		}
		return q.issued ? Objects.OK : Objects.FALSE;
	}
}
