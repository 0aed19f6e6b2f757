/*
 * Loads ObjectDefinition4 models out of ImageSlot.archiveCache through one shared ResourceCache of
 * size 128, so each key is parsed once until the cache is reset. Plain lookups key the cache by
 * the id itself. getModelForLocation builds a key from an EventType index and a variant, then
 * tries that variant, an alternate and a last fixed slot in turn before returning null. Data of
 * one byte or less counts as absent, and parse failures are rethrown with the id appended. The
 * other static members build models straight from bytes without caching, or run camera and
 * request-port updates.
 */
package unnamed;

public class ModelLoader4 {
	/**
	 * All the loaders here share this cache; location lookups store under their packed key shifted
	 * left 16 bits.
	 */
	static ResourceCache cache = new ResourceCache(128);
	/**
	 * Builds a model directly from bytes with MapBase.varDomain and bypasses the cache.
	 */
	static ObjectDefinition4 decodeModelBytes(byte[] data) {
		return (new ObjectDefinition4
			(new ByteStream(data), MapBase.varDomain));
	}
	/**
	 * Checks the cache first. On a miss it reads entry 0 of group i, parses it with
	 * ActionHelper.parseModel and caches the result under i.
	 */
	static ObjectDefinition4 getModel(int i) {
		ObjectDefinition4 model
			= (ObjectDefinition4) cache.get((long) i);
		if (model != null)
			return model;
		byte[] data
			= ImageSlot.archiveCache.getEntryData(i, 0, 220747979);
		// Null or one-byte data returns null without caching anything, so the archive is asked
		// again on the next call.
		if (null == data || data.length <= 1)
			return null;
		try {
			model = ActionHelper.parseModel(data, -2118657114);
		} catch (Exception exception) {
			// Appending the id ties the failure to its entry, and a failed parse leaves nothing
			// cached.
			throw new RuntimeException((exception.getMessage() + " "
						    + i));
		}
		cache.put(model, (long) i);
		return model;
	}
	/**
	 * Resets the shared cache, so every later lookup rereads and reparses.
	 */
	public static void clearCache() {
		cache.resetState((byte) -124);
	}
	static ObjectDefinition4 getModelForLocation
		(EventType eventType, int i, int alternate) {
		// The type's index fills the low bits and the variant starts at bit 10. For example, index
		// 3 and variant 5 give 3 | 5120 = 5123.
		long l = (long) (-2129063821 * eventType.index | i << 10);
		ObjectDefinition4 model
			= (ObjectDefinition4) cache.get(l << 16);
		if (model != null)
			return model;
		// Unlike the id lookups, this maps the packed value to a file through resolveId and reads
		// it with getFileData.
		byte[] data
			= (ImageSlot.archiveCache.getFileData
			   (ImageSlot.archiveCache.resolveId((int) l, 1045053349),
			    -751567742));
		if (data != null) {
			// Data that is present but one byte or less ends the search with null; only missing
			// data falls through to the next candidate.
			if (data.length <= 1)
				return null;
			try {
				model = ActionHelper.parseModel(data, -1904132884);
			} catch (Exception exception) {
				throw new RuntimeException((exception.getMessage()
							    + " " + (int) l));
			}
			// The model is tagged with its EventType before caching, so cache hits come back
			// already tagged.
			model.owner = eventType;
			cache.put(model, l << 16);
			return model;
		}
		// Second try uses the alternate offset by 65536. For example, alternate 2 packs as 65538
		// << 10 = 67110912, above any plain variant below 65536.
		l = (long) (-2129063821 * eventType.index | (alternate + 65536) << 10);
		model = (ObjectDefinition4) cache.get(l << 16);
		if (model != null)
			return model;
		byte[] fallbackData
			= (ImageSlot.archiveCache.getFileData
			   (ImageSlot.archiveCache.resolveId((int) l, -1399084417),
			    -751567742));
		if (null != fallbackData) {
			if (fallbackData.length <= 1)
				return null;
			try {
				model = ActionHelper.parseModel(fallbackData, -1837797449);
			} catch (Exception exception) {
				throw new RuntimeException((exception.getMessage()
							    + " " + (int) l));
			}
			model.owner = eventType;
			cache.put(model, l << 16);
			return model;
		}
		// Last try: 0x3fffc00 sets bits 10 through 25, which fills the whole variant field with
		// ones.
		l = (long) (-2129063821 * eventType.index | 0x3fffc00);
		model = (ObjectDefinition4) cache.get(l << 16);
		if (model != null)
			return model;
		byte[] defaultData
			= (ImageSlot.archiveCache.getFileData
			   (ImageSlot.archiveCache.resolveId((int) l, 101234447),
			    -751567742));
		if (null != defaultData) {
			if (defaultData.length <= 1)
				return null;
			try {
				model = ActionHelper.parseModel(defaultData, -1697626207);
			} catch (Exception exception) {
				throw new RuntimeException((exception.getMessage()
							    + " " + (int) l));
			}
			model.owner = eventType;
			cache.put(model, l << 16);
			return model;
		}
		// Reached only when none of the three candidates has data in the archive.
		return null;
	}
	/**
	 * Same cache-then-archive path as getModel, keyed by the id.
	 */
	static ObjectDefinition4 getModelFromArchive(int i) {
		ObjectDefinition4 model
			= (ObjectDefinition4) cache.get((long) i);
		if (model != null)
			return model;
		byte[] data
			= ImageSlot.archiveCache.getEntryData(i, 0, 220747979);
		if (null == data || data.length <= 1)
			return null;
		try {
			model = ActionHelper.parseModel(data, -1818086784);
		} catch (Exception exception) {
			throw new RuntimeException((exception.getMessage() + " "
						    + i));
		}
		cache.put(model, (long) i);
		return model;
	}
	/**
	 * Same reset as clearCache; only the byte argument differs.
	 */
	public static void clearCacheAlt() {
		cache.resetState((byte) -77);
	}
	/**
	 * Same cache-then-archive path as getModel.
	 */
	static ObjectDefinition4 getModelM(int i) {
		ObjectDefinition4 model
			= (ObjectDefinition4) cache.get((long) i);
		if (model != null)
			return model;
		byte[] data
			= ImageSlot.archiveCache.getEntryData(i, 0, 220747979);
		if (null == data || data.length <= 1)
			return null;
		try {
			model = ActionHelper.parseModel(data, -2143498029);
		} catch (Exception exception) {
			throw new RuntimeException((exception.getMessage() + " "
						    + i));
		}
		cache.put(model, (long) i);
		return model;
	}
	/**
	 * Same cache-then-archive path as getModel.
	 */
	static ObjectDefinition4 getModelK(int i) {
		ObjectDefinition4 model
			= (ObjectDefinition4) cache.get((long) i);
		if (model != null)
			return model;
		byte[] data
			= ImageSlot.archiveCache.getEntryData(i, 0, 220747979);
		if (null == data || data.length <= 1)
			return null;
		try {
			model = ActionHelper.parseModel(data, -1866557068);
		} catch (Exception exception) {
			throw new RuntimeException((exception.getMessage() + " "
						    + i));
		}
		cache.put(model, (long) i);
		return model;
	}
	static ObjectDefinition4 wrapModelBytes(byte[] data) {
		return (new ObjectDefinition4
			(new ByteStream(data), MapBase.varDomain));
	}
	/**
	 * Always throws an Error, which the RuntimeException handler does not catch, so no instance
	 * can be made.
	 */
	ModelLoader4() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("uc.<init>(" + ')'));
		}
	}
	static ObjectDefinition4 wrapModelBytesE(byte[] data) {
		return (new ObjectDefinition4
			(new ByteStream(data), MapBase.varDomain));
	}
	static ObjectDefinition4 wrapModelBytesY(byte[] data) {
		return (new ObjectDefinition4
			(new ByteStream(data), MapBase.varDomain));
	}
	static final void opSetCameraLook(ScriptState scriptstate, int i)
		throws TextComparator {
		try {
			// After the pointer moves, the three ints from the new base are passed in x, y, z
			// order to lookAt on AnimatedSprite.sharedInstance.
			scriptstate.stackPointer -= 1907239975;
			int x
				= (scriptstate.intStack[(scriptstate.stackPointer
							 * 291343045)]);
			int y = (scriptstate.intStack[scriptstate.stackPointer
							 * 291343045 + 1]);
			int z = (scriptstate.intStack[scriptstate.stackPointer
							 * 291343045 + 2]);
			AnimatedSprite.sharedInstance.lookAt(x, y, z,
							     (byte) 100);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("uc.alk(" + ')'));
		}
	}
	static void updateCameraOffsets(byte i) {
		try {
			// Compares LocModel2.sharedPool against three ItemKind3 values; any other value leaves
			// both requests untouched.
			if (ItemKind3.FOOD == LocModel2.sharedPool) {
				// FOOD sets fixed ports on the current request only and leaves the pending request
				// as it was.
				ByteTransform
					.currentRequest.primaryPort
					= -1804958283;
				ByteTransform
					.currentRequest.secondaryPort
					= 173202608;
			} else if (ItemKind3.NONE == LocModel2.sharedPool) {
				// NONE derives each port from the request's id. The pending and current secondary
				// ports differ only in the constant added, and the shift by 0 leaves the value
				// unchanged.
				ByteTransform.pendingRequest
					.primaryPort
					= (1289615296
					   + (1446030415
					      * (ByteTransform.pendingRequest
						 .id))) >> 0;
				ByteTransform.pendingRequest
					.secondaryPort
					= ((-891341681
					    * (ByteTransform.pendingRequest
					       .id))
					   + 877447600) >> 0;
				ByteTransform.currentRequest
					.primaryPort
					= ((1289615296
					    + (1446030415
					       * (ByteTransform
						  .currentRequest.id)))
					   >> 0);
				ByteTransform.currentRequest
					.secondaryPort
					= (((ByteTransform.currentRequest.id
					     * -891341681)
					    + 210587424) >> 0);
			} else if (ItemKind3.OTHER == LocModel2.sharedPool) {
				// OTHER uses exactly the same formulas as NONE.
				ByteTransform.pendingRequest
					.primaryPort
					= (1289615296
					   + 1446030415 * (ByteTransform
							       .pendingRequest.id)) >> 0;
				ByteTransform.pendingRequest
					.secondaryPort
					= ((ByteTransform.pendingRequest.id
					    * -891341681)
					   + 877447600) >> 0;
				ByteTransform.currentRequest
					.primaryPort
					= ((1289615296
					    + (ByteTransform.currentRequest
					       .id) * 1446030415)
					   >> 0);
				ByteTransform.currentRequest
					.secondaryPort
					= ((ByteTransform.currentRequest.id
					    * -891341681)
					   + 210587424) >> 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("uc.ee(" + ')'));
		}
	}
}
