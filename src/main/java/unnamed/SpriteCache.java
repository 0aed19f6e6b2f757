/*
 * Builds GL textures for sprites and caches them in one LinkedCache keyed by the state's seed. A
 * fetch returns a cached texture when one is present; otherwise it asks the loader whether the
 * pixels are ready and returns null if not. It then decodes float pixels when state.flagged is set
 * and the renderer reports paused, opaque int pixels for RenderModeKind.NONE in an allowed stage,
 * or raw int pixels otherwise. The new texture gets wrap modes from kind and group and is inserted
 * with cost size * size. The readiness checks pick the same three branches with matching sprite
 * types, and the clear and expire methods empty or age the same cache.
 */
package unnamed;

public class SpriteCache {

   final GlRenderer graphics;
   final FrameConfig loader;
   final LinkedCache cache = new LinkedCache(6291456, 256);

   /**
    * A size of -1 means the state's own counter value; canLoadSprite resolves it the same way, so
    * readiness and decoding use one size. The cache lookup comes first, so a cached texture is
    * returned even if the loader would now report not ready. A miss that is not ready returns null
    * and inserts nothing.
    */
   GlTexture4 fetchSprite(PlayerState state, int size) {
      GlTexture4 texture = (GlTexture4)this.cache.pollValue(state.seed * -1502761203);
      if(texture != null) {
         return texture;
      } else if(!this.canLoadSprite(state, size)) {
         return null;
      } else {
         if(size == -1) {
            size = state.counter * -1873599207;
         }

         // The decode path must agree with the branch canLoadSprite took: float pixels go with
         // TYPE_C, opaque with TYPE_A and raw with TYPE_B. Any change here needs the same change
         // in every readiness check.
         if(state.flagged && this.graphics.isPaused()) {
            float[] floatPixels = this.loader.getFloatSprite(state.seed * -1502761203, 0.7F, size, size, false, 632559999);
            texture = new GlTexture4(this.graphics, 3553, PixelFormat.MODE_2_4, BufferKind.SIZE_5_2, size, size, state.ticks != 0, floatPixels, PixelFormat.MODE_2_4);
         } else {
            int[] pixels;
            if(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage, -1606831319)) {
               pixels = this.loader.getOpaqueSprite(state.seed * -1502761203, 0.7F, size, size, true, -57940566);
            } else {
               pixels = this.loader.getRawSprite(state.seed * -1502761203, 0.7F, size, size, false, -300867221);
            }

            // Both constructors get the same square size and the state.ticks != 0 flag; only the
            // pixel array and format arguments differ.
            texture = new GlTexture4(this.graphics, 3553, size, size, state.ticks != 0, pixels, 0, 0, false);
         }

         // Wrap modes are set before insertion, so any later cache hit returns a fully configured
         // texture.
         texture.setWrapModes(state.kind == 1, state.group == 1);
         // The cost is size * size, for example 16384 for a 128-pixel sprite, under the same seed
         // key used for the lookup above.
         this.cache.putSized(texture, state.seed * -1502761203, size * size, -1052876686);
         return texture;
      }
   }

   GlTexture4 fetchSpriteDefault(PlayerState state) {
      // Passing the counter value directly is equivalent to passing -1, since -1 is replaced by
      // that same value.
      return this.loadSprite(state, state.counter * -1873599207);
   }

   /**
    * Same lookup, readiness check, decode and insertion as fetchSprite; the three default-size
    * wrappers all route here.
    */
   GlTexture4 loadSprite(PlayerState state, int size) {
      GlTexture4 texture = (GlTexture4)this.cache.pollValue(state.seed * -1502761203);
      if(texture != null) {
         return texture;
      } else if(!this.canLoadSprite(state, size)) {
         return null;
      } else {
         if(size == -1) {
            size = state.counter * -1873599207;
         }

         if(state.flagged && this.graphics.isPaused()) {
            float[] floatPixels = this.loader.getFloatSprite(state.seed * -1502761203, 0.7F, size, size, false, 879778890);
            texture = new GlTexture4(this.graphics, 3553, PixelFormat.MODE_2_4, BufferKind.SIZE_5_2, size, size, state.ticks != 0, floatPixels, PixelFormat.MODE_2_4);
         } else {
            int[] pixels;
            if(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage, -548720972)) {
               pixels = this.loader.getOpaqueSprite(state.seed * -1502761203, 0.7F, size, size, true, 586673646);
            } else {
               pixels = this.loader.getRawSprite(state.seed * -1502761203, 0.7F, size, size, false, -300867221);
            }

            texture = new GlTexture4(this.graphics, 3553, size, size, state.ticks != 0, pixels, 0, 0, false);
         }

         texture.setWrapModes(state.kind == 1, state.group == 1);
         this.cache.putSized(texture, state.seed * -1502761203, size * size, -1662836887);
         return texture;
      }
   }

   /**
    * Resolves -1 to the counter size, then asks the loader whether the sprite is ready for the
    * branch fetchSprite would take, without decoding or touching the cache.
    */
   boolean canLoadSprite(PlayerState state, int size) {
      if(size == -1) {
         size = state.counter * -1873599207;
      }

      return state.flagged && this.graphics.isPaused()?this.loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_C, 0.7F, size, size, false, 170299193):(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage, -12697312)?this.loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_A, 0.7F, size, size, true, 170299193):this.loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_B, 0.7F, size, size, false, 170299193));
   }

   /**
    * Gives the same result as canLoadSprite.
    */
   boolean isSpriteLoadable(PlayerState state, int size) {
      if(size == -1) {
         size = state.counter * -1873599207;
      }

      return state.flagged && this.graphics.isPaused()?this.loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_C, 0.7F, size, size, false, 170299193):(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage, 1556848300)?this.loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_A, 0.7F, size, size, true, 170299193):this.loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_B, 0.7F, size, size, false, 170299193));
   }

   /**
    * Drops every cached texture, so each later fetch decodes again once the loader is ready.
    */
   void flushCacheA() {
      this.cache.clear((byte)-48);
   }

   GlTexture4 loadSpriteDefault(PlayerState state) {
      return this.loadSprite(state, state.counter * -1873599207);
   }

   /**
    * Behaves exactly like loadSpriteDefault and fetchSpriteDefault.
    */
   GlTexture4 loadSpriteFallback(PlayerState state) {
      return this.loadSprite(state, state.counter * -1873599207);
   }

   /**
    * Same effect as flushCacheA; only the byte argument to clear differs.
    */
   void flushCacheB() {
      this.cache.clear((byte)-11);
   }

   void shrinkCache() {
      // Calls expireEntries with 5, the same argument used by shrinkCacheAlt and shrinkCacheLite.
      this.cache.expireEntries(5, -919349352);
   }

   /**
    * Behaves exactly like fetchSprite.
    */
   GlTexture4 fetchSpriteCopy(PlayerState state, int size) {
      GlTexture4 texture = (GlTexture4)this.cache.pollValue(state.seed * -1502761203);
      if(texture != null) {
         return texture;
      } else if(!this.canLoadSprite(state, size)) {
         return null;
      } else {
         if(size == -1) {
            size = state.counter * -1873599207;
         }

         if(state.flagged && this.graphics.isPaused()) {
            float[] floatPixels = this.loader.getFloatSprite(state.seed * -1502761203, 0.7F, size, size, false, -43589920);
            texture = new GlTexture4(this.graphics, 3553, PixelFormat.MODE_2_4, BufferKind.SIZE_5_2, size, size, state.ticks != 0, floatPixels, PixelFormat.MODE_2_4);
         } else {
            int[] pixels;
            if(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage, -2095800808)) {
               pixels = this.loader.getOpaqueSprite(state.seed * -1502761203, 0.7F, size, size, true, 699833317);
            } else {
               pixels = this.loader.getRawSprite(state.seed * -1502761203, 0.7F, size, size, false, -300867221);
            }

            texture = new GlTexture4(this.graphics, 3553, size, size, state.ticks != 0, pixels, 0, 0, false);
         }

         texture.setWrapModes(state.kind == 1, state.group == 1);
         this.cache.putSized(texture, state.seed * -1502761203, size * size, -1766002534);
         return texture;
      }
   }

   /**
    * Both collaborators are final and fixed for the life of this cache.
    */
   SpriteCache(GlRenderer graphics, FrameConfig loader) {
      this.graphics = graphics;
      this.loader = loader;
   }

   /**
    * Gives the same result as canLoadSprite.
    */
   boolean isSpriteAvailable(PlayerState state, int size) {
      if(size == -1) {
         size = state.counter * -1873599207;
      }

      return state.flagged && this.graphics.isPaused()?this.loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_C, 0.7F, size, size, false, 170299193):(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage, 97075204)?this.loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_A, 0.7F, size, size, true, 170299193):this.loader.checkSpriteReady(state.seed * -1502761203, ScriptCommands.TYPE_B, 0.7F, size, size, false, 170299193));
   }

   void shrinkCacheAlt() {
      this.cache.expireEntries(5, -1938006972);
   }

   void shrinkCacheLite() {
      this.cache.expireEntries(5, -1494233480);
   }

   /**
    * Same steps and result as fetchSprite.
    */
   GlTexture4 getSpriteCached(PlayerState state, int size) {
      GlTexture4 texture = (GlTexture4)this.cache.pollValue(state.seed * -1502761203);
      if(texture != null) {
         return texture;
      } else if(!this.canLoadSprite(state, size)) {
         return null;
      } else {
         if(size == -1) {
            size = state.counter * -1873599207;
         }

         if(state.flagged && this.graphics.isPaused()) {
            float[] floatPixels = this.loader.getFloatSprite(state.seed * -1502761203, 0.7F, size, size, false, 1240742483);
            texture = new GlTexture4(this.graphics, 3553, PixelFormat.MODE_2_4, BufferKind.SIZE_5_2, size, size, state.ticks != 0, floatPixels, PixelFormat.MODE_2_4);
         } else {
            int[] pixels;
            if(state.owner == RenderModeKind.NONE && PingWorker.isAllowedMode(state.stage, 151559177)) {
               pixels = this.loader.getOpaqueSprite(state.seed * -1502761203, 0.7F, size, size, true, -2036643380);
            } else {
               pixels = this.loader.getRawSprite(state.seed * -1502761203, 0.7F, size, size, false, -300867221);
            }

            texture = new GlTexture4(this.graphics, 3553, size, size, state.ticks != 0, pixels, 0, 0, false);
         }

         texture.setWrapModes(state.kind == 1, state.group == 1);
         this.cache.putSized(texture, state.seed * -1502761203, size * size, -1381873788);
         return texture;
      }
   }

   /**
    * Same effect as flushCacheA and flushCacheB; only the byte argument to clear differs.
    */
   void clearCacheHard() {
      this.cache.clear((byte)-85);
   }

   void clearCacheFull() {
      this.cache.clear((byte)2);
   }
}
