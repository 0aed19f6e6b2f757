package unnamed;

/**
 * The textures of the texture definitions (PlayerState) for the shader toolkits (EffectHost), as
 * SpriteCache holds them for the GL toolkit: made from the definition's texels at its own size,
 * cached by its seed, each charged size * size against the cache. A definition whose texels are
 * not ready yet gives null, and no entry, so a later draw tries again.
 */
public class EffectTextures {
	final EffectHost renderer;
	/**
	 * The budget is charged size * size per texture; at size 128 each costs 16384, so 384 such
	 * textures fit in 6291456 before older entries must go.
	 */
	final LinkedCache cache = new LinkedCache(6291456, 256);

	EffectTextures(EffectHost renderer) {
		this.renderer = renderer;
	}

	/** The definition's texture at its own size; null while its texels are not ready. */
	LockHandler getTexture(PlayerState state) {
		// Keyed by the seed alone; the put below uses the same key, so a hit skips all loading.
		RasterSurface texture = (RasterSurface) this.cache.pollValue(state.seed * -1502761203);
		if (texture != null) {
			return texture;
		}
		int size = state.counter * -1873599207;
		FrameConfig loader = this.renderer.surface;
		// The same three kinds of texels as SpriteCache, checked and loaded in the same order.
		if (state.flagged && this.renderer.isPaused()) {
			if (!loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_C, 0.7F, size, size, false, 170299193)) {
				// Returning here puts no entry in the cache, so the next draw checks readiness
				// again.
				return null;
			}
			float[] floatPixels = loader.getFloatSprite(state.seed * -1502761203, 0.7F, size, size, false, 632559999);
			texture = this.renderer.createFloatTexture(PixelFormat.MODE_2_4, size, size, state.ticks != 0, floatPixels);
		} else {
			int[] pixels;
			if (state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage, -1606831319)) {
				if (!loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_A, 0.7F, size, size, true, 170299193)) {
					return null;
				}
				pixels = loader.getOpaqueSprite(state.seed * -1502761203, 0.7F, size, size, true, -57940566);
			} else {
				if (!loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_B, 0.7F, size, size, false, 170299193)) {
					return null;
				}
				pixels = loader.getRawSprite(state.seed * -1502761203, 0.7F, size, size, false, -300867221);
			}
			texture = this.renderer.createIntTexture(size, size, state.ticks != 0, pixels);
		}
		// Wrap is set before caching, so a cached hit comes back already wrapped.
		texture.setWrap(state.kind == 1, state.group == 1);
		this.cache.putSized(texture, state.seed * -1502761203, size * size, -1052876686);
		return texture;
	}
}
