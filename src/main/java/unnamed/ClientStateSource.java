package unnamed;

/**
 * Contract only: nothing here fixes the range of an index, the meaning of a byte mode, or what a
 * missing node returns. Callers must take those from the implementation in use.
 */
public interface ClientStateSource {

	Node2 getPrimaryLayer();

	void resetCursor();

	byte[] readBytes(int index, byte mode);

	void setTargetIndex(int index);

	Node2 getSecondaryLayer();

	int getRowCount(int index);

	UpdateMode getEntryAt(int index);

	int getColumnCount(int index);

	void applyNode(ByteStream buffer, byte mode);

	Node2 getBackLayer(byte mode);

	boolean isSlotActive(int index);

	/**
	 * Whether to is inclusive, and whether from may exceed to, is left to the implementation.
	 */
	boolean isRangeValid(int from, int to);

	int computeOffset(byte mode);

	void setFlagState(boolean state, byte mode);

	boolean hasPendingWork();

	int getStepCount();

	Node2 getFrontLayer();

	int getSpanLength();

	boolean isIndexLocked(int index);

	OverlayRenderer getDefaultHandler();

	Node2 getRootLayer();

	UpdateMode getActiveEntry();

	OverlayRenderer findHandler(int index);

	boolean isBusy();

	boolean isReady();

	boolean isEnabledFor(byte mode);

	int getWidth();

	UpdateMode getCurrentEntry();

	boolean isClosed();

	int getHeight();

	int getDepth();

	ByteStream createNode(int index, short kind);

	void removeNode(ByteStream buffer);

	ByteStream getNodeAt(int index);

	ByteStream findNode(int index);

	boolean isEmpty();

	boolean isOffsetValid(int index);

	boolean isIndexVisible(int index);

	byte[] readChunk(int index);

	void setVisibleFlag(boolean visible);

	int getTotalSize();

	ByteStream getNodeByKey(int key);

	int getMinimum();

	int getMaximum();

	boolean isMarked(int index);

	void setEnabledFlag(boolean enabled);

	void setLockedFlag(boolean locked);

	boolean isDirty();

	boolean isAnimating();

	boolean isPaused();

	void clearSelection();

	void flushBuffer();

	Node2 getBufferLayer();

	void resetState();

	byte[] readBlock(int index);

	int getCapacity();

	byte[] readSegment(int index);

	/**
	 * The entry's file id, as EntityManager keys its caches by it (getColumnCount answers it).
	 */
	default int getId(int guard) {
		return getColumnCount(guard);
	}

	/**
	 * Whether the entry streams its data (isSlotActive: Node2 then reads no bytes up front); the
	 * caches and pools are split on it.
	 */
	default boolean isDynamic(int guard) {
		return isSlotActive(guard);
	}

	/**
	 * The per-tick step: an entry still loading finishes and tells its listener (setTargetIndex).
	 */
	default void update(int guard) {
		setTargetIndex(guard);
	}

	/**
	 * A new actor node bound to this entry (getBackLayer).
	 */
	default Node2 createNode(byte guard) {
		return getBackLayer(guard);
	}
}
