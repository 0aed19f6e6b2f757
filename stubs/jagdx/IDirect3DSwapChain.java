/*
 * Stand-in for jagdx.IDirect3DSwapChain, the native Direct3D binding's IDirect3DSwapChain9.
 * Presenting shows nothing, as nothing is drawn.
 */
package jagdx;

public class IDirect3DSwapChain {
	public static int Present(long swapChain, int flags) {
		Resources.SwapChain chain = Objects.get(swapChain, Resources.SwapChain.class);
		if (chain == null) {
			return Objects.INVALID_CALL;
		}
		chain.presented++;
		return Objects.OK;
	}

	/** The back buffer; it needs its own Release. */
	public static long GetBackBuffer(long swapChain, int index, int type) {
		Resources.SwapChain chain = Objects.get(swapChain, Resources.SwapChain.class);
		return chain == null || index != 0 ? 0L : Objects.addRef(chain.backBuffer);
	}
}
