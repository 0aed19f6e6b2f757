package unnamed;

/**
 * One pass of a toolkit's post-processing chain (GlRenderer's Pipeline; EffectHost.createEffect
 * for the programmable toolkits): a pass that can run on this device or not (isValid), that is
 * in the chain or not, and that is drawn over the captured frame region while it is in the chain.
 * The chain sets and clears inChain; the renderers ask it under the several names their
 * twin copies use (isLoaded, isActive, isDone, isReady).
 */
public abstract class Effect {
	/** Set while the pass is in a chain (Pipeline.load and its twins), cleared on unload. */
	boolean inChain;

	/** Whether the device can run the pass; a pass that cannot is released and dropped. */
	abstract boolean isValid();

	/** Frees what the pass holds on the device. */
	abstract void release();

	/**
	 * Draws the pass over the region x, y, width by height of the frame, whose pixels the chain
	 * has copied into the texture named frameTexture (of texture target textureTarget).
	 */
	abstract void apply(int textureTarget, int frameTexture, int x, int y, int width, int height);

	/**
	 * All four readers answer the one flag. A pass in a chain is loaded, active, done and ready at
	 * once, and none of them once it is unloaded.
	 */
	boolean isLoaded() {
		return inChain;
	}

	boolean isActive() {
		return inChain;
	}

	boolean isDone() {
		return inChain;
	}

	boolean isReady() {
		return inChain;
	}
}
