/*
 * Lazily builds a six-faced model from a cached state record, then keeps the result for later
 * calls. primary, secondary and fallback run the same steps. Each looks up the state by fileId in
 * the loader's cache and copies its six slot indices into a static array. It then checks that
 * every index is non-negative and its sprite is ready, fetches each face as a square pixel array,
 * and asks the loader to create the model. Any missing piece returns null without caching, so the
 * next call retries. The two static arrays are shared by every instance, so builds must not run at
 * the same time on different threads.
 */
package unnamed;

public class ModelLoader2 extends AbstractKindRegistry {
	/**
	 * Scratch copy of the six slot indices for the build in progress. Because it is static, every
	 * instance shares it.
	 */
	static final int[] modelIndices = new int[6];
	/**
	 * Set once a build succeeds. From then on, all three accessors return it without touching the
	 * cache.
	 */
	ExtendedLockHandler cachedModel;
	final int fileId;
	/**
	 * Scratch array of the six face pixel arrays that is handed to createModel. It is static and
	 * shared like modelIndices.
	 */
	static final int[][] modelFaces = new int[6][];
	final EffectHost loader;

	@Override
	ExtendedLockHandler primary() {
		if(this.cachedModel == null) {
			FrameConfig frameConfig = this.loader.frameConfig;
			// A null state means the record is not available yet. Returning null leaves
			// cachedModel empty, so a later call tries again.
			PlayerState state = this.loader.stateCache.get(this.fileId, -1320163424);
			if(state == null) {
				return null;
			} else if(state.slots == null) {
				return null;
			} else {
				// Only the first six slots are read. A slots array shorter than six throws
				// ArrayIndexOutOfBoundsException.
				modelIndices[0] = state.slots[0];
				modelIndices[1] = state.slots[1];
				modelIndices[2] = state.slots[2];
				modelIndices[3] = state.slots[3];
				modelIndices[4] = state.slots[4];
				modelIndices[5] = state.slots[5];

				int index;
				for(index = 0; index < 6; ++index) {
					// A negative slot index leaves that face unset, so no model can be built.
					if(modelIndices[index] < 0) {
						return null;
					}

					// All six sprites must be ready before any pixels are fetched. The same side
					// length, derived from state.counter, is passed as both width and height.
					if(!frameConfig.checkSpriteReady(modelIndices[index], ScriptCommands.TYPE_A, 1.0F, state.counter * -1873599207, state.counter * -1873599207, false, 170299193)) {
						return null;
					}
				}

				// every face must be a full square of pixels
				for(index = 0; index < 6; ++index) {
					modelFaces[index] = frameConfig.getOpaqueSprite(modelIndices[index], 1.0F, state.counter * -1873599207, state.counter * -1873599207, false, -422976541);
					// The expected length is side times side. For example, a side of 16 needs
					// exactly 256 entries, and a null or wrongly sized array aborts the whole
					// build.
					if(modelFaces[index] == null || modelFaces[index].length != -1873599207 * state.counter * (state.counter * -1873599207)) {
						return null;
					}
				}

				// The loader receives the side length, whether state.ticks is nonzero, and the six
				// faces. If createModel returns null, cachedModel stays null and the next call
				// rebuilds.
				this.cachedModel = this.loader.createModel(state.counter * -1873599207, state.ticks != 0, modelFaces);
				return this.cachedModel;
			}
		} else {
			return this.cachedModel;
		}
	}

	/**
	 * fileId selects the state record. Nothing is looked up until an accessor is called.
	 */
	ModelLoader2(EffectHost loader, int fileId) {
		this.loader = loader;
		this.fileId = fileId;
	}

	@Override
	ExtendedLockHandler secondary() {
		if(this.cachedModel == null) {
			FrameConfig frameConfig = this.loader.frameConfig;
			PlayerState state = this.loader.stateCache.get(this.fileId, -1586015680);
			if(state == null) {
				return null;
			} else if(state.slots == null) {
				return null;
			} else {
				modelIndices[0] = state.slots[0];
				modelIndices[1] = state.slots[1];
				modelIndices[2] = state.slots[2];
				modelIndices[3] = state.slots[3];
				modelIndices[4] = state.slots[4];
				modelIndices[5] = state.slots[5];

				int index;
				for(index = 0; index < 6; ++index) {
					if(modelIndices[index] < 0) {
						return null;
					}

					if(!frameConfig.checkSpriteReady(modelIndices[index], ScriptCommands.TYPE_A, 1.0F, state.counter * -1873599207, state.counter * -1873599207, false, 170299193)) {
						return null;
					}
				}

				for(index = 0; index < 6; ++index) {
					modelFaces[index] = frameConfig.getOpaqueSprite(modelIndices[index], 1.0F, state.counter * -1873599207, state.counter * -1873599207, false, -1826984751);
					if(modelFaces[index] == null || modelFaces[index].length != -1873599207 * state.counter * (state.counter * -1873599207)) {
						return null;
					}
				}

				this.cachedModel = this.loader.createModel(state.counter * -1873599207, state.ticks != 0, modelFaces);
				return this.cachedModel;
			}
		} else {
			return this.cachedModel;
		}
	}

	@Override
	ExtendedLockHandler fallback() {
		if(this.cachedModel == null) {
			FrameConfig frameConfig = this.loader.frameConfig;
			PlayerState state = this.loader.stateCache.get(this.fileId, -1432911102);
			if(state == null) {
				return null;
			} else if(state.slots == null) {
				return null;
			} else {
				modelIndices[0] = state.slots[0];
				modelIndices[1] = state.slots[1];
				modelIndices[2] = state.slots[2];
				modelIndices[3] = state.slots[3];
				modelIndices[4] = state.slots[4];
				modelIndices[5] = state.slots[5];

				int index;
				for(index = 0; index < 6; ++index) {
					if(modelIndices[index] < 0) {
						return null;
					}

					if(!frameConfig.checkSpriteReady(modelIndices[index], ScriptCommands.TYPE_A, 1.0F, state.counter * -1873599207, state.counter * -1873599207, false, 170299193)) {
						return null;
					}
				}

				for(index = 0; index < 6; ++index) {
					modelFaces[index] = frameConfig.getOpaqueSprite(modelIndices[index], 1.0F, state.counter * -1873599207, state.counter * -1873599207, false, 2097457065);
					if(modelFaces[index] == null || modelFaces[index].length != -1873599207 * state.counter * (state.counter * -1873599207)) {
						return null;
					}
				}

				this.cachedModel = this.loader.createModel(state.counter * -1873599207, state.ticks != 0, modelFaces);
				return this.cachedModel;
			}
		} else {
			return this.cachedModel;
		}
	}
}
