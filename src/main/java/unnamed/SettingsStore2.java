/*
 * Reports a load figure for an ArchiveCache through the KindProvider interface, along with several
 * static script operations and the lookup of the preferences file. The four integer getters give
 * the same value: 100 when the source is empty, otherwise its total progress. The five kind
 * getters all return KIND_A. openPreferencesFile tries the current file, then a legacy file, and
 * finally creates the current file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class SettingsStore2 implements KindProvider {
	/**
	 * Set once in the constructor; every integer getter reads from it.
	 */
	final ArchiveCache source;
	static File cacheDir;

	@Override
	public int getOrdinal(byte salt) {
		try {
			if (this.source.isEmpty((byte) 11)) {
				return 100;
			} else {
				return this.source.getTotalProgress(692973708);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mw.p(" + ')');
		}
	}

	@Override
	public OpHandlers getKind() {
		return OpHandlers.KIND_A;
	}

	@Override
	public OpHandlers findKind(byte salt) {
		try {
			return OpHandlers.KIND_A;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mw.w(" + ')');
		}
	}

	@Override
	public int getId() {
		if (this.source.isEmpty((byte) 11)) {
			return 100;
		} else {
			return this.source.getTotalProgress(1964521586);
		}
	}

	@Override
	public OpHandlers getFallbackKind() {
		return OpHandlers.KIND_A;
	}

	@Override
	public int getSize() {
		if (this.source.isEmpty((byte) 11)) {
			return 100;
		} else {
			return this.source.getTotalProgress(1076406734);
		}
	}

	@Override
	public OpHandlers getPrimaryKind() {
		return OpHandlers.KIND_A;
	}

	@Override
	public OpHandlers getDefaultKind() {
		return OpHandlers.KIND_A;
	}

	@Override
	public int getCount() {
		if (this.source.isEmpty((byte) 11)) {
			return 100;
		} else {
			return this.source.getTotalProgress(-836277419);
		}
	}

	SettingsStore2(ArchiveCache source) {
		try {
			this.source = source;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mw.<init>(" + ')');
		}
	}

	/**
	 * Writes a shared static that ObjectDefinition5 reads; no instance state is touched.
	 */
	public static void setSource(ArchiveCache store, int salt) {
		try {
			ObjectDefinition5.archiveStore = store;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mw.p(" + ')');
		}
	}

	static void pushScriptValue(ScriptState frame, byte salt) {
		try {
			// Replaces the top int with the sizeY of the unit found for that id, in place, so the
			// stack depth does not change.
			frame.intStack[291343045
					* frame.stackPointer - 1] = ModelSpawn.unitCache
							.lookup(frame.intStack[frame.stackPointer * 291343045 - 1], (byte) -35)
							.sizeY * 749956287;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mw.q(" + ')');
		}
	}

	static final void pushIsNull(ScriptState frame, int salt) {
		try {
			// Reads a node index, looks up that node in client.statusEntries, and writes 1 when
			// its state is 0, otherwise 0.
			int nodeIndex = frame.intStack[(frame.stackPointer -= -795909107)
					* 291343045];
			SceneGraphNode node = (SceneGraphNode) client.statusEntries[nodeIndex];
			int state = node.getState(-1881983129);
			frame.intStack[(frame.stackPointer -= 795909107)
					* 291343045 - 1] = state == 0 ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mw.aao(" + ')');
		}
	}

	static final void setFlagFromScript(ScriptState frame, int salt) {
		try {
			// Outside state 17 the flag is left alone.
			if (234226375 * client.gameState != 17) {
				// The value is consumed either way, so the script stack stays balanced.
				frame.stackPointer -= -795909107;
				return;
			}

			ByteTransform.ready = frame.intStack[(frame.stackPointer -= -795909107)
					* 291343045] == 1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mw.aqt(" + ')');
		}
	}

	public static RandomFileAccess openPreferencesFile(String suffix, String gameName,
			boolean ignoreLegacy, byte salt) {
		try {
			// Lookup order: this file if it exists, then the legacy file, then this file created
			// new.
			File file = new File(SlotDrawer.cacheFile,
					"preferences" + suffix + ".dat");
			RandomFileAccess store;
			if (file.exists()) {
				try {
					store = new RandomFileAccess(file, "rw", 10000L);
					return store;
				} catch (IOException e) {
					// A failed open is ignored so that the legacy file and then creation are tried
					// next.
					;
				}
			}

			// Build-specific suffix for the legacy preferences file
			String buildSuffix = "";
			// For example, when the product is 34 and gameName is "x" with an empty suffix, the
			// legacy name becomes "jagex_x_preferences_wip.dat".
			if (ReleaseInfo.counter * -667181951 == 33) {
				buildSuffix = "_rc";
			} else if (34 == ReleaseInfo.counter * -667181951) {
				buildSuffix = "_wip";
			}

			File legacyFile = new File(ClientConfig.pendingMessage,
					"jagex_" + gameName + "_preferences" + suffix + buildSuffix + ".dat");
			// Passing ignoreLegacy true skips straight to creating the current file.
			if (!ignoreLegacy && legacyFile.exists()) {
				try {
					store = new RandomFileAccess(legacyFile, "rw", 10000L);
					return store;
				} catch (IOException e) {
					;
				}
			}

			try {
				store = new RandomFileAccess(file, "rw", 10000L);
				return store;
			} catch (IOException e) {
				// Only this last attempt turns an IOException into a failure.
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mw.z(" + ')');
		}
	}

	static final void handleWorldChange(int salt) {
		try {
			ProximityEvaluator.updateSelectedItem(BoxSize.cache, 1375341928);
			// The login state is refreshed only when the two counters differ.
			if (1031608269
					* client.worldCounter != -1680407805 * RecordCache.instanceCounter) {
				EntryTable.updateLoginState(1449664467);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mw.gy(" + ')');
		}
	}

	static void clearCache(int salt) {
		try {
			FloorCheck.modelCache.clear((byte) -99);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mw.f(" + ')');
		}
	}

	static final void invokeScriptOp(ScriptState frame, int salt) {
		try {
			int widgetId = frame.intStack[(frame.stackPointer -= -795909107)
					* 291343045];
			SlotTable widget = SceneObjectList.getWidgetById(widgetId,
					(short) 14294);
			// The high 16 bits of the widget id select the model cache group, for example
			// 0x00050003 gives group 5.
			WidgetScripts.runWidgetScript(widget, SlotTable.modelCaches[widgetId >> 16], frame, (byte) -48);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"mw.gc(" + ')');
		}
	}
}
