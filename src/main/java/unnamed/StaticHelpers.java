/*
 * A ResourceProvider that forwards loc and item definition requests to ItemKind.definitionSet and
 * scene-model requests to the IdTable registered for a filter in Base64Helper.cacheMap. Static
 * helpers push values onto a script's int stack, fold five Latin ligature characters, test
 * membership in a fixed code set, clear every client cache in one pass and insert a node into a
 * linked list.
 */
package unnamed;

final class StaticHelpers implements ResourceProvider {
	@Override
	public BitFieldOps getLocDefinition(int i) {
		// Uses the same getOrLoadModel call as getItemDefinition, so loc and item ids are resolved
		// from one shared set.
		return ItemKind.definitionSet.getOrLoadModel(i, -2044050421);
	}

	@Override
	public BitFieldOps getLocDefinitionFlagged(int i, byte dummy) {
		try {
			return ItemKind.definitionSet.getOrLoadModel(i, -2044050421);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("hl.o(").append(')')
							.toString());
		}
	}

	@Override
	public EvalContext getSceneModel(BaseFilter basefilter, int i) {
		// Finds the IdTable registered for this filter and returns its entry for i.
		return ((IdTable) Base64Helper.cacheMap.get(basefilter)).lookup(i, 817954828);
	}

	@Override
	public EvalContext getSceneModelAt(BaseFilter basefilter, int i, int dummy) {
		try {
			return ((IdTable) Base64Helper.cacheMap.get(basefilter)).lookup(i, 817954828);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("hl.g(").append(')')
							.toString());
		}
	}

	@Override
	public BitFieldOps getItemDefinition(int i) {
		return ItemKind.definitionSet.getOrLoadModel(i, -2044050421);
	}

	static final void pushFieldValue(ScriptState script_state, int dummy) {
		try {
			// Pushes writer.levelMin onto the script's int stack, using the same push pattern as
			// pushOne.
			script_state.intStack[(script_state.stackPointer -= 795909107) * 291343045 - 1] = script_state.writer.levelMin;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("hl.yl(").append(')')
							.toString());
		}
	}

	static final void pushOne(ScriptState script_state, int dummy) {
		try {
			script_state.intStack[(script_state.stackPointer -= 795909107) * 291343045 - 1] = 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("hl.avd(").append(')')
							.toString());
		}
	}

	/**
	 * Maps Æ and Œ to 'E', æ and œ to 'e', and ß to 's'. Every other character returns '\0', which
	 * marks that c is none of these five.
	 */
	static char foldLatin(char c, int dummy) {
		try {
			if (c == '\u00c6') {
				return 'E';
			}
			if (c == '\u00e6') {
				return 'e';
			}
			if ('\u00df' == c) {
				return 's';
			}
			if (c == '\u0152') {
				return 'E';
			}
			if (c == '\u0153') {
				return 'e';
			}
			return '\0';
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("hl.f(").append(')')
							.toString());
		}
	}

	/**
	 * Returns true only for the codes 7, 10, 11, 12, 15 and 16.
	 */
	static boolean isFlagCode(int i, int dummy) {
		try {
			return 15 == i || 11 == i || 10 == i || 12 == i || i == 7
					|| 16 == i;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("hl.ep(").append(')')
							.toString());
		}
	}

	/**
	 * Clears the caches one after another in the listed order. A RuntimeException from any of them
	 * skips the ones after it and is rethrown wrapped.
	 */
	static final void resetAll(int dummy) {
		try {
			TileLandscape.cache.clear((byte) 2);
			client.worldCache.clear(582983662);
			SharedPools.pool.clear(-494704390);
			client.displayManager.active(520151606).reset(2142397208);
			BufferKind.definitions.clear((byte) 78);
			ItemTable.cache.clear(590943434);
			ScriptRunner2.scripts.clear(-1672351756);
			LocalPlayers.players.clear((byte) 108);
			ItemKind.definitionSet.clearAllModels((byte) 1);
			RecordStore.records.clearCache(-592216337);
			EntryStore.entries.clearCache(-608044489);
			ScriptSourceMain.sources.clearCache(-608044489);
			ResourceStore.resources.clearCache(-608044489);
			AssetStore.assets.clear(958952933);
			ModelSpawn.graphicsCache.flushCaches((byte) 15);
			DataStore.values.clear((short) 20842);
			TableStore.tables.clear(-96943621);
			ConfigStore.configs.clear(196187845);
			LayerStore.layers.clear(1868681805);
			FilterHelper.sharedRegistry.clear((byte) 40);
			MediaStore.media.clear((byte) -73);
			BlobStore.blobs.clear(2061425524);
			LocOffsetX.offsets.clear((byte) 76);
			ByteArrayPool.clearAll((byte) 2);
			PlayerSync.clearCaches((byte) 41);
			InterfaceHandler.sharedLoader.reset(826400842);
			TextCaches.clearAll(238622097);
			ImageCaches.clearAll((byte) -59);
			client.renderCache.clear(-1468109103);
			client.shapeCache.clear(-1868641328);
			GraphicsCaches.cache.clear(-1563049561);
			GlyphCaches.cache.clear(74701018);
			client.textureCache.clear(-265577076);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("hl.gi(").append(')')
							.toString());
		}
	}

	/**
	 * Inserts linkednode0 directly after linkednode1, first unlinking it if its next pointer is
	 * set. For example, with A<->B, linkAfter(X, A) gives A<->X<->B. linkednode1.next must be
	 * non-null, or the third assignment throws.
	 */
	public static void linkAfter(LinkedNode linkednode0,
			LinkedNode linkednode1, byte dummy) {
		try {
			if (linkednode0.next != null) {
				linkednode0.unlink((byte) -85383630);
			}
			linkednode0.next = linkednode1.next;
			linkednode0.prev = linkednode1;
			linkednode0.next.prev = linkednode0;
			linkednode0.prev.next = linkednode0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					new StringBuilder().append("hl.f(").append(')')
							.toString());
		}
	}
}
