/*
 * Keeps a level map, which the constructor fills and resetLevels refills with the single entry
 * UpdateMode.ONE_TYPE to 50, beside the ScriptOps3 passed in. Its static helpers act on a
 * ScriptState: they pop or push values on its int and object stacks, or look up cached entries and
 * nodes. Every helper wraps any RuntimeException through ErrorWrap.wrapException with a fixed tag,
 * so a failure names the helper it came from.
 */
package unnamed;

import java.util.HashMap;

public class LevelTable2 {
	ScriptOps3 source;
    public HashMap levels;


	public LevelTable2(ScriptOps3 source)
	{
		try {
			initLevels(-71208793);
			this.source = source;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uj.<init>()");
		}
    }

	void initLevels(int b) {
		try {
			levels = new HashMap();
			levels.put(UpdateMode.ONE_TYPE, 50);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uj.p()");
		}
    }

    /**
     * Unlike initLevels, it has no exception wrapping. It also replaces the map object, so code
     * still holding the old map keeps the old contents.
     */
    void resetLevels() {
        levels = new HashMap();
        levels.put(UpdateMode.ONE_TYPE, 50);
    }
	
	static final void dispatchOp(ScriptState ts, byte b) {
		try {
			int id = ts.intStack[(ts.stackPointer-=-795909107) * 291343045];
			ReflectionCache.setFieldString(SceneObjectList.getWidgetById(id, (short)26336), SlotTable.modelCaches[id >> 16], ts, -1404616494);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uj.nc()");
		}
	}


	static final void copyStackValue(ScriptState ts, int b) {
		try {
			int id = ts.intStack[(ts.stackPointer-=-795909107) * 291343045];
			ts.intStack[(ts.stackPointer-=795909107) * 291343045 - 1] = ts.writer.intValues[id];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uj.zc()");
		}
	}
	
	static final void pushClientRef(ScriptState ts, int b) {
		try {
			ts.objectStack[(ts.mark+=306091383) * -644688825 - 1] = ts.buffer.text;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uj.zk()");
		}
	}
	
	static final void pushDeviceRef(ScriptState ts, int b) {
		try {
			ts.intStack[(ts.stackPointer-=795909107) * 291343045 - 1] = ClientSettings.networkSender.varps.getLevel(1134286065);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uj.apz()");
		}
	}
	
	public static RenderPart createComponent(RenderContext rc, int id, byte b) {
		try {
			ScaleSetting td = (ScaleSetting) NodeList.entries.get(id);
			if (td != null) {
				TheoraVideoDecoder mgt = td.container.theoraTrack(-1054462316);
				// pinned is set as soon as the entry exists, even when no video track is found and
				// null is returned.
				td.pinned = true;

				if (null != mgt) {
					return (RenderPart) mgt.getFrameImage(rc, (short)62);
				}

			}
			// Null covers both a missing entry and an entry without a track.
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uj.g()");
		}
	}
	
	static void configureSprite(int resource, int offsetX, int offsetY, int b) {
		try {
			CacheNode node = PooledNode2.cachedLookup(11, resource);
			// The node is flushed before its value and extra fields are rewritten with the scaled
			// offsets.
			node.flushNode((byte)1);
			node.value = -1311271909 * offsetX;
			node.extra = -1247540421 * offsetY;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uj.an()");
		}
	}

}
