/*
 * Builds textures for a PlayerState and keeps them in a LinkedCache keyed by requested size and
 * scaled seed. Each build method first tries the cache. It then asks canDraw whether the
 * renderer's data is ready, fetches float or int pixel data from the FrameConfig along one of
 * three branches, and turns it into a RasterSurface through the EffectHost. canDraw and isDrawable
 * test the same conditions in the same order as the builders, so the readiness check covers the
 * data that is then fetched. The flush, trim, release, reset, evict and purge methods empty or
 * expire the shared cache.
 */
package unnamed;

public class ModelLoader3 {
	/**
	 * Every build method reads and writes this cache, and each loader gets its own one in the
	 * constructor.
	 */
	LinkedCache cache;
	final FrameConfig renderer;
	final EffectHost graphics;

	void flushCache() {
		cache.clear((byte)-11);
	}
	
	/**
	 * Uses the size taken from state.counter. getModelCopy and getSprite make the same call, so
	 * all three return one cached instance once it exists.
	 */
	RasterSurface getModel(final PlayerState state) {
		return this.buildModel(state, state.counter * -1873599207);
	}

	RasterSurface getModelCopy(final PlayerState state) {
		return this.buildModel(state, state.counter * -1873599207);
	}

	/**
	 * A size of -1 means the size from state.counter. The result is the renderer's readiness for
	 * the branch buildModel would take: TYPE_C for float data when the state is flagged and
	 * graphics are paused, TYPE_A for opaque int data when the owner is NONE and the stage mode is
	 * allowed, and TYPE_B for raw int data otherwise.
	 */
	boolean canDraw(final PlayerState state, int size) {
		if(size == -1) {
			size = state.counter * -1873599207;
		}
		if(state.flagged && this.graphics.isPaused()) {
			return this.renderer.checkSpriteReady(state.seed * -1502761203,ScriptCommands.TYPE_C,0.7f, size, size, false,170299193);
		}
		if(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage,-854145219)) {
			return this.renderer.checkSpriteReady(state.seed * -1502761203,ScriptCommands.TYPE_A,0.7f, size, size, true,170299193);
		}
		return this.renderer.checkSpriteReady(state.seed * -1502761203,ScriptCommands.TYPE_B,0.7f, size, size, false,170299193);
	}

	void releaseCache() {
		cache.expireEntries(5,-1456715594);
	}

	void resetCache() {
		cache.expireEntries(5,-103289486);
	}
	
	RasterSurface getSprite(final PlayerState state) {
		return this.buildModel(state, state.counter * -1873599207);
	}

	RasterSurface buildModel(final PlayerState state, int size) {
		// cache key combines the requested size with the texture id
		final long key = size << 16 | state.seed * -1502761203;
		// For size 64 and a scaled seed of 5 the key is 64<<16|5 = 4194309. The key uses size as
		// passed, so a -1 request is stored under its own key rather than the substituted size.
		final RasterSurface cached = (RasterSurface) this.cache.pollValue(key);
		if(cached != null) {
			return cached;
		}
		// A not-ready result returns null and caches nothing, so a later call tries again.
		if(!this.canDraw(state, size)) {
			return null;
		}
		if(size == -1) {
			size = state.counter * -1873599207;
		}
		RasterSurface surface;
		// The flag test comes first, so a flagged state under paused graphics takes the float path
		// even when the owner and mode test would also pass.
		if(state.flagged && this.graphics.isPaused()) {
			final float[] fetchByteData = this.renderer.getFloatSprite(state.seed * -1502761203,0.7f, size, size, false,-1821049264);
			surface = this.graphics.createFloatTexture(PixelFormat.MODE_2_4,size, size,true,fetchByteData);
		} else {
			int[] fetchIntData;
			if(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage,1979861221)) {
				fetchIntData = this.renderer.getOpaqueSprite(state.seed * -1502761203,0.7f, size, size, true,1285581507);
			} else {
				fetchIntData = this.renderer.getRawSprite(state.seed * -1502761203,0.7f, size, size, false,-300867221);
			}
			surface = this.graphics.createIntTexture(size, size,true,fetchIntData);
		}
		// Wrap flags are set before caching, so later cache hits already carry them.
		surface.setWrap(state.kind == 1, state.group == 1);
		// Uses the substituted size, so a 64-pixel surface is charged 64*64 = 4096.
		this.cache.putSized(surface, key, size * size,-2025495687);
		return surface;
	}

	/**
	 * Follows the same steps and key as buildModel, so the two share cached surfaces.
	 */
	RasterSurface buildSprite(final PlayerState state, int size) {
		final long key = size << 16 | state.seed * -1502761203;
		final RasterSurface cached = (RasterSurface) this.cache.pollValue(key);
		if(cached != null) {
			return cached;
		}
		if(!this.canDraw(state, size)) {
			return null;
		}
		if(size == -1) {
			size = state.counter * -1873599207;
		}
		RasterSurface surface;
		if(state.flagged && this.graphics.isPaused()) {
			final float[] fetchByteData = this.renderer.getFloatSprite(state.seed * -1502761203,0.7f, size, size, false,1986280634);
			surface = this.graphics.createFloatTexture(PixelFormat.MODE_2_4,size, size,true,fetchByteData);
		} else {
			int[] fetchIntData;
			if(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage,-558489145)) {
				fetchIntData = this.renderer.getOpaqueSprite(state.seed * -1502761203,0.7f, size, size, true,432143385);
			} else {
				fetchIntData = this.renderer.getRawSprite(state.seed * -1502761203,0.7f, size, size, false,-300867221);
			}
			surface = this.graphics.createIntTexture(size, size,true,fetchIntData);
		}
		surface.setWrap(state.kind == 1, state.group == 1);
		this.cache.putSized(surface, key, size * size,-1689744741);
		return surface;
	}

	ModelLoader3(final EffectHost graphics, final FrameConfig renderer) {
		this.cache = new LinkedCache(6291456, 256);
		this.graphics = graphics;
		this.renderer = renderer;
	}

	/**
	 * Makes the same decision as canDraw; the build methods call canDraw, not this.
	 */
	boolean isDrawable(final PlayerState state, int size) {
		if(size == -1) {
			size = state.counter * -1873599207;
		}
		if(state.flagged && this.graphics.isPaused()) {
			return this.renderer.checkSpriteReady(state.seed * -1502761203,ScriptCommands.TYPE_C,0.7f, size, size, false,  170299193);
		}
		if(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage,-281734607)) {
			return this.renderer.checkSpriteReady(state.seed * -1502761203,ScriptCommands.TYPE_A,0.7f, size, size, true,170299193);
		}
		return this.renderer.checkSpriteReady(state.seed * -1502761203,ScriptCommands.TYPE_B,0.7f, size, size, false,170299193);
	}

	/**
	 * Makes the same expireEntries call with 5 as releaseCache, resetCache and purgeCache.
	 */
	void evictAll() {
		this.cache.expireEntries(5,-1904689957);
	}

	void purgeCache() {
		this.cache.expireEntries(5,-483540481);
	}

	/**
	 * Follows the same steps and key as buildModel.
	 */
	RasterSurface buildTexture(final PlayerState state, int size) {
		final long key = size << 16 | state.seed * -1502761203;
		final RasterSurface cached = (RasterSurface) this.cache.pollValue(key);
		if(cached != null) {
			return cached;
		}
		if(!this.canDraw(state, size)) {
			return null;
		}
		if(size == -1) {
			size = state.counter * -1873599207;
		}
		RasterSurface surface;
		if(state.flagged && this.graphics.isPaused()) {
			final float[] fetchByteData = this.renderer.getFloatSprite(state.seed * -1502761203,0.7f, size, size, false,2006010280);
			surface = this.graphics.createFloatTexture(PixelFormat.MODE_2_4,size, size,true,fetchByteData);
		} else {
			int[] fetchIntData;
			if(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage,1397392616)) {
				fetchIntData = this.renderer.getOpaqueSprite(state.seed * -1502761203,0.7f, size, size, true,1137646820);
			} else {
				fetchIntData = this.renderer.getRawSprite(state.seed * -1502761203,0.7f, size, size, false,-300867221);
			}
			surface = this.graphics.createIntTexture(size, size,true,fetchIntData);
		}
		surface.setWrap(state.kind == 1, state.group == 1);
		this.cache.putSized(surface, key, size * size,-1743645676);
		return surface;
	}


	/**
	 * Clears the cache like flushCache, passing a different byte argument.
	 */
	void trimCache() {
		this.cache.clear((byte)-82);
	}
}
