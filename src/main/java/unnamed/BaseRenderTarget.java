/*
 * Base for render targets that pass each bind callback on to the owning EffectHost, and that ask
 * the host to react to a resize only when this object is the host's current target.
 */
package unnamed;

public abstract class BaseRenderTarget extends TileRenderer {

	EffectHost context;

	@Override
	boolean onBind() {
		context.onTargetBound();
		return true;
	}

	BaseRenderTarget(EffectHost context) {
		this.context = context;
	}

	/**
	 * The identity check keeps targets that are not active from triggering the host's resize
	 * handling.
	 */
	void notifyOwner() {
		if (this == context.getCurrentTarget(245864981))
			context.onTargetResized();
	}

	@Override
	boolean onBindSecond() {
		context.onTargetBound();
		return true;
	}

	@Override
	boolean onBindAlt() {
		context.onTargetBound();
		return true;
	}

	void notifyOwnerRender() {
		if (this == context.getCurrentTarget(245864981))
			context.onTargetResized();
	}

	void notifyOwnerBind() {
		if (this == context.getCurrentTarget(245864981))
			context.onTargetResized();
	}

	void notifyOwnerReset() {
		if (this == context.getCurrentTarget(245864981))
			context.onTargetResized();
	}

}
