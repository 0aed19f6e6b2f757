package unnamed;

/**
 * A post-processing pass of the Direct3D toolkit (Direct3DRenderSystem.createEffect and its
 * twins). It can run only where the device has pixel shaders. The tree holds no Direct3D
 * post-processing chain and no pass program for it, and nothing calls createEffect, so drawing
 * one fails as absent code.
 */
public class D3DEffect extends Effect {
	final Direct3DRenderSystem system;
	boolean released;

	D3DEffect(Direct3DRenderSystem system) {
		this.system = system;
	}

	@Override
	boolean isValid() {
		// Invalid after release, or on a device without pixel shaders.
		return !released && system.supportsPixelShaders();
	}

	@Override
	void release() {
		released = true;
		// A release also marks the effect as out of the chain.
		inChain = false;
	}

	@Override
	void apply(int textureTarget, int frameTexture, int x, int y, int width, int height) {
		// Always throws, whatever the arguments, without changing any state.
		throw new RuntimeException("Direct3D post-processing pass: absent from the tree");
	}
}
