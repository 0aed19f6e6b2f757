/*
 * Holds a view's x and y origin plus two flags; each origin is stored multiplied by one constant
 * and returned multiplied by another, and each getter exists with and without an ErrorWrap
 * rethrow. A static helper sets the viewport to the whole canvas and writes the scene view size
 * into a script stack.
 */
package unnamed;

public class ViewConfig {
	boolean hidden;

	int xOrigin;

	boolean enabled;

	int yOrigin;

	public boolean isEnabled() {
		return enabled;
	}

	public int getXOrigin(byte dummy) {
		try {
			return this.xOrigin * -1746300689;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wb.p(").append(')').toString());
		}
	}

	ViewConfig(int xOrigin, int yOrigin, boolean enabled, boolean hidden) {
		try {
			this.xOrigin = -1846305265 * xOrigin;
			this.yOrigin = yOrigin * -1780119499;
			this.enabled = enabled;
			this.hidden = hidden;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wb.<init>(").append(')').toString());
		}
	}

	public int getYOrigin(byte dummy) {
		try {
			return -1817736675 * this.yOrigin;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wb.w(").append(')').toString());
		}
	}

	/**
	 * Returns hidden, as isLockedChecked does; enabled has its own pair of getters.
	 */
	public boolean isLocked() {
		return this.hidden;
	}

	public int getXOriginValue() {
		return this.xOrigin * -1746300689;
	}

	public int getYOriginValue() {
		return -1817736675 * this.yOrigin;
	}

	public boolean isLockedChecked(byte dummy) {
		try {
			return this.hidden;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wb.q(").append(')').toString());
		}
	}

	public boolean isEnabledChecked(byte dummy) {
		try {
			return this.enabled;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wb.f(").append(')').toString());
		}
	}

	static final void pushWorldState(ScriptState state, byte dummy) {
		try {
			RenderState2.setViewport(0, 0, client.canvasSize.width * -1846767001, -2043561287 * client.canvasSize.height, false, -1223833203);
			// Width is written first and height second, each after its own pointer step, so the
			// height lands in the later slot.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1631522049 * client.sceneViewWidth;
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 436420673 * client.sceneViewHeight;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wb.apb(").append(')').toString());
		}
	}
}
