package unnamed;

/**
 * A post-processing pass of the GL shader toolkit (GlFormats.createEffect), as D3DEffect is the
 * Direct3D one. It can run only where the context has fragment shaders. The tree holds no pass
 * program for this toolkit (GlRenderer's chain runs PostEffect, over GlRenderer alone), and
 * nothing calls createEffect, so drawing one fails as absent code.
 */
public class GlEffect extends Effect {
	final GlFormats context;
	boolean released;

	GlEffect(GlFormats context) {
		this.context = context;
	}

	@Override
	boolean isValid() {
		// False once released, and on any context without fragment shaders.
		return !released && context.supportsPixelShaders();
	}

	@Override
	void release() {
		released = true;
		// A released pass is also taken out of the chain.
		inChain = false;
	}

	@Override
	void apply(int textureTarget, int frameTexture, int x, int y, int width, int height) {
		throw new RuntimeException("GL shader toolkit post-processing pass: absent from the tree");
	}
}
