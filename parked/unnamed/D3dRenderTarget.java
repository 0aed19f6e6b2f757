package unnamed;

/**
 * Direct3D render target: binding and resizing are reported to its EffectHost, as BaseRenderTarget
 * does. The viewport calls are served by the subclass's present, size, unbind and release
 * methods.
 */
public abstract class D3dRenderTarget extends ViewportBase {

	EffectHost context;

	D3dRenderTarget(EffectHost context) {
		this.context = context;
	}

	/**
	 * A failed present means the device is lost: the surfaces are released, so the reset after
	 * the device's own rebuilds them.
	 */
	final void markLost() {
		release();
	}

	public boolean isDisabled() {
		context.onTargetBound();
		return true;
	}

	void resizeTarget(int width, int height) {
		// The host hears of a resize only while this target is current.
		if (this == context.getCurrentTarget(245864981))
			context.onTargetResized();
	}

	abstract boolean unbindDepthStencil();

	abstract boolean unbindTarget();

	abstract boolean unbindAllSurfaces();

	public abstract int presentNow();

	public abstract int presentBuffer();

	public abstract int presentCopy();

	public abstract int presentSized(int sizeX, int sizeY);

	public abstract int presentWithSize(int sizeX, int sizeY);

	abstract void resizeSized(int width, int height);

	abstract void applySize(int width, int height);

	public abstract int getBackBufferWidth();

	public abstract int getBackBufferHeight();

	public abstract int getSurfaceHeight();

	public abstract boolean isActive();

	public abstract boolean isReady();

	public abstract void start();

	public abstract void pause();

	@Override
	boolean onBind() {
		return isDisabled();
	}

	@Override
	boolean onBindAlt() {
		return isActive();
	}

	@Override
	boolean onBindSecond() {
		return isReady();
	}

	@Override
	boolean onUnbind() {
		return unbindDepthStencil();
	}

	@Override
	boolean onUnbindAlt() {
		return unbindTarget();
	}

	@Override
	boolean onUnbindSecond() {
		return unbindAllSurfaces();
	}

	@Override
	public void release() {
		start();
	}

	@Override
	public void releaseSurface() {
		pause();
	}

	@Override
	public int getDepth() {
		return presentNow();
	}

	@Override
	public int getRowCount() {
		return presentBuffer();
	}

	@Override
	public int getColumnCount() {
		return presentCopy();
	}

	@Override
	public int computeOffsetA(int x, int y) {
		return presentSized(x, y);
	}

	@Override
	public int computeOffsetB(int x, int y) {
		return presentWithSize(x, y);
	}

	@Override
	void adjustHorizontal(int x, int y) {
		resizeTarget(x, y);
	}

	@Override
	void adjustVertical(int x, int y) {
		resizeSized(x, y);
	}

	@Override
	void scrollTo(int x, int y) {
		applySize(x, y);
	}

	@Override
	public int getPriority() {
		return getBackBufferWidth();
	}

	@Override
	public int getTotal() {
		return getBackBufferHeight();
	}

	@Override
	public int getCount() {
		return getWidth();
	}

	@Override
	public int getOffset() {
		return getSurfaceHeight();
	}
}
