/*
 * Wraps one file of an ArchiveCache as a ClientStateSource. The constructor stores the archive,
 * the file key, the request factory and an optional listener, and leaves the resource in the
 * LOADING state. update polls the archive until the file is loaded. The first LOADING-to-EXPANDED
 * step then calls the onStateChange hook, sets EXPANDED and notifies the listener, and the same
 * step also runs from setTargetIndex, resetState, clearSelection, flushBuffer and resetCursor. The
 * read methods fetch file bytes, and each layer getter builds a new Node2 bound to this resource.
 * Most other interface methods return fixed answers, and the static helpers beside them serve
 * scripts, sorting and rotations.
 */
package unnamed;

public class CacheResource implements ClientStateSource {
	ActorListener listener;
	OverlayRenderer state;
	int fileKey;
	ArchiveCache archive;
	CacheProvider requestFactory;
	public static LevelTable defaultLoader;

	@Override
	public byte[] readSegment(int id) {
		// An id of 0 means this resource's own file, read through the fileKey multiplier. Any
		// other id goes straight to the archive, and readChunk, readBytes and readBlock resolve
		// ids the same way.
		int actualId = id;
		if (actualId == 0)
			actualId = fileKey * -439740037;
		return archive.getFileData(actualId, -751567742);
	}

	@Override
	public void setTargetIndex(int dummy) {
		try {
			// The state check makes the transition one-shot. Once state is EXPANDED, later calls
			// do nothing, so the listener hears about the change only once while the state stays
			// that way.
			if (state == OverlayRenderer.LOADING) {
				// The hook runs before state changes, so it still sees LOADING.
				onStateChange(-1716265543);
				state = OverlayRenderer.EXPANDED;
				// The listener is optional, and a null listener just skips the notification; it
				// receives this resource and the resolved file key.
				if (listener != null)
					listener.onDrag(this, 0, fileKey * -439740037, true, (byte) 8);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.p(" + ')');
		}
	}

	/**
	 * The per-tick step (ClientStateSource.update): the entry finishes loading (setTargetIndex)
	 * once its file is loaded in the archive, so that Node2, which opens the sound on that change,
	 * reads the file's header at once.
	 */
	@Override
	public void update(int guard) {
		// The archive is asked again on every call, and the transition fires only on a call where
		// ensureFileLoaded reports true.
		if (archive.ensureFileLoaded(fileKey * -439740037)) {
			setTargetIndex(guard);
		}
	}

	@Override
	public void resetState() {
		// This is the same one-shot LOADING-to-EXPANDED step as setTargetIndex, without the
		// exception wrapping.
		if (state == OverlayRenderer.LOADING) {
			onStateChange(-1424552145);
			state = OverlayRenderer.EXPANDED;
			if (listener != null)
				listener.onDrag(this, 0, fileKey * -439740037, true, (byte) 8);
		}
	}

	@Override
	public byte[] readChunk(int id) {
		int actualId = id;
		if (actualId == 0)
			actualId = fileKey * -439740037;
		return archive.getFileData(actualId, -751567742);
	}

	public CacheResource(ArchiveCache archive, int key,
			CacheProvider requestFactory, ActorListener listener) {
		try {
			// State passes through DEFAULT and ends as LOADING before the constructor returns, so
			// a new resource starts out waiting for its file.
			state = OverlayRenderer.DEFAULT;
			this.archive = archive;
			// The key is stored scaled. Every reader multiplies fileKey by -439740037 before using
			// it as a file id or reporting it.
			fileKey = key * 1774443955;
			this.requestFactory = requestFactory;
			this.listener = listener;
			state = OverlayRenderer.LOADING;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.<init>(" + ')');
		}
	}

	void onStateChange(int dummy) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.t(" + ')');
		}
	}

	@Override
	public int getRowCount(int dummy) {
		try {
			// Like several getters below, this returns a constant no matter what the file holds.
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.o(" + ')');
		}
	}

	@Override
	public UpdateMode getEntryAt(int dummy) {
		try {
			return UpdateMode.ONE_TYPE;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.z(" + ')');
		}
	}

	@Override
	public int getColumnCount(int dummy) {
		try {
			// getColumnCount, getDepth, getHeight and getSpanLength all report the same resolved
			// file key.
			return fileKey * -439740037;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.m(" + ')');
		}
	}

	@Override
	public byte[] readBytes(int id, byte dummy) {
		try {
			int actualId = id;
			if (actualId == 0)
				actualId = fileKey * -439740037;
			return archive.getFileData(actualId, -751567742);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.g(" + ')');
		}
	}

	@Override
	public void applyNode(ByteStream stream, byte dummy) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.k(" + ')');
		}
	}

	@Override
	public boolean hasPendingWork() {
		return true;
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isBusy() {
		return true;
	}

	@Override
	public int computeOffset(byte dummy) {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.e(" + ')');
		}
	}

	@Override
	public void setFlagState(boolean flag, byte dummy) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.y(" + ')');
		}
	}

	@Override
	public boolean isEnabledFor(byte dummy) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.i(" + ')');
		}
	}

	@Override
	public Node2 getBackLayer(byte dummy) {
		try {
			// A fresh Node2 is built on every call, with no caching, so each caller gets its own
			// layer; all of them share requestFactory and point back at this resource.
			Node2 layer = new Node2(requestFactory);
			layer.setActor(this, -1958334990);
			return layer;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.w(" + ')');
		}
	}

	@Override
	public Node2 getFrontLayer() {
		Node2 layer = new Node2(requestFactory);
		layer.setActor(this, -1958334990);
		return layer;
	}

	@Override
	public int getDepth() {
		return -439740037 * fileKey;
	}

	@Override
	public Node2 getSecondaryLayer() {
		Node2 layer = new Node2(requestFactory);
		layer.setActor(this, -1958334990);
		return layer;
	}

	@Override
	public Node2 getPrimaryLayer() {
		Node2 layer = new Node2(requestFactory);
		layer.setActor(this, -1958334990);
		return layer;
	}

	@Override
	public OverlayRenderer getDefaultHandler() {
		// getDefaultHandler and findHandler both expose the current lifecycle state: LOADING or
		// EXPANDED after construction.
		return state;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public void clearSelection() {
		if (state == OverlayRenderer.LOADING) {
			onStateChange(-1923039448);
			state = OverlayRenderer.EXPANDED;
			if (listener != null)
				listener.onDrag(this, 0, fileKey * -439740037, true, (byte) 8);
		}
	}

	@Override
	public int getMinimum() {
		return 0;
	}

	@Override
	public int getStepCount() {
		return 0;
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public UpdateMode getCurrentEntry() {
		return UpdateMode.ONE_TYPE;
	}

	@Override
	public UpdateMode getActiveEntry() {
		return UpdateMode.ONE_TYPE;
	}

	@Override
	public int getHeight() {
		return -439740037 * fileKey;
	}

	@Override
	public int getCapacity() {
		return 0;
	}

	@Override
	public int getSpanLength() {
		return fileKey * -439740037;
	}

	@Override
	public void removeNode(ByteStream node) {
	}

	@Override
	public ByteStream getNodeAt(int index) {
		return null;
	}

	@Override
	public ByteStream findNode(int key) {
		return null;
	}

	@Override
	public boolean isRangeValid(int index, int length) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.j(" + ')');
		}
	}

	@Override
	public boolean isOffsetValid(int offset) {
		return false;
	}

	@Override
	public boolean isIndexVisible(int index) {
		return false;
	}

	@Override
	public void setEnabledFlag(boolean enabled) {
	}

	@Override
	public boolean isClosed() {
		return false;
	}

	@Override
	public int getTotalSize() {
		return 0;
	}

	@Override
	public boolean isAnimating() {
		return false;
	}

	@Override
	public boolean isIndexLocked(int index) {
		return false;
	}

	@Override
	public int getMaximum() {
		return 0;
	}

	@Override
	public void setVisibleFlag(boolean visible) {
	}

	void resetState3() {
	}

	@Override
	public void setLockedFlag(boolean locked) {
	}

	void onRelease() {
	}

	@Override
	public Node2 getRootLayer() {
		Node2 layer = new Node2(requestFactory);
		layer.setActor(this, -1958334990);
		return layer;
	}

	@Override
	public boolean isPaused() {
		return false;
	}

	@Override
	public OverlayRenderer findHandler(int dummy) {
		try {
			return state;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.f(" + ')');
		}
	}

	@Override
	public void flushBuffer() {
		if (state == OverlayRenderer.LOADING) {
			onStateChange(-1612820989);
			state = OverlayRenderer.EXPANDED;
			if (listener != null)
				listener.onDrag(this, 0, fileKey * -439740037, true, (byte) 8);
		}
	}

	@Override
	public void resetCursor() {
		if (state == OverlayRenderer.LOADING) {
			onStateChange(930924361);
			state = OverlayRenderer.EXPANDED;
			if (listener != null)
				listener.onDrag(this, 0, fileKey * -439740037, true, (byte) 8);
		}
	}

	@Override
	public boolean isMarked(int dummy) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.x(" + ')');
		}
	}

	@Override
	public byte[] readBlock(int id) {
		int actualId = id;
		if (actualId == 0)
			actualId = fileKey * -439740037;
		return archive.getFileData(actualId, -751567742);
	}

	@Override
	public ByteStream createNode(int key, short dummy) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.n(" + ')');
		}
	}

	@Override
	public boolean isSlotActive(int dummy) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.q(" + ')');
		}
	}

	@Override
	public ByteStream getNodeByKey(int key) {
		return null;
	}

	void clearBuffer() {
	}

	@Override
	public Node2 getBufferLayer() {
		Node2 layer = new Node2(requestFactory);
		layer.setActor(this, -1958334990);
		return layer;
	}

	public static void sortPairs(long[] keys, int[] values, int dummy) {
		try {
			// The whole index range of keys is passed in, 0 to length-1, so values must line up
			// with keys index by index. An empty keys array gives the range 0 to -1.
			SortUtils.quickSortLongsWithInts(keys, values, 0, keys.length - 1);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.g(" + ')');
		}
	}

	static final void pushPlatformFlag(ScriptState script, int dummy) {
		try {
			// Writes 1 when the platform option's flag equals 1, and 0 for any other flag value,
			// into the int-stack slot picked by the adjusted stack pointer.
			script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.platformOption
					.getFlag(1123228810) == 1 ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.aos(" + ')');
		}
	}

	static final void setComponentText(SlotTable component, EntryTable entries,
			ScriptState script, int dummy) {
		try {
			// Takes the string operand from the object stack and moves the mark back first.
			String text = (String) script.objectStack[(script.mark -= 306091383) * -644688825];
			// When an int-array operand is found, the text loses its last character before the
			// args are built; for example, a 5-character string keeps its first 4.
			if (PlacementMode.readIntArrayOperand(text, script, (byte) -77) != null)
				text = text.substring(0, text.length() - 1);
			component.args = ItemDef.buildArgs(text, script, (byte) -46);
			// Marks the component so that the freshly built args are treated as decoded.
			component.decodedFlag = true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.oq(" + ')');
		}
	}

	public static float headingAngle(Quaternion rotation, byte dummy) {
		try {
			// Rotates the unit +z vector by the quaternion; atan2(x, z) then gives its heading
			// about the vertical axis, with 0 facing +z.
			Vec3 forward = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
			forward.transformByQuat(rotation);
			double angle = Math.atan2(forward.x, forward.z);
			// The vector is released only after x and z have been read into angle, since it is not
			// used afterwards.
			forward.release2();
			// Wrap negative angles into the range [0, 2*PI)
			if (angle < 0.0D)
				angle = angle + Math.PI + Math.PI;
			// For example, atan2 returning -PI/2 wraps to 3*PI/2 before the cast to float.
			return (float) angle;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"td.q(" + ')');
		}
	}
}
