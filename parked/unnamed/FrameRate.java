package unnamed;

/**
 * The engine's cached resource: EngineManager.create and Platform.createRenderer build it in place
 * of CacheResource when the direct flag is clear, and it alone is also handed the LinkedCache. Its
 * body (se in the first commit) is absent from the tree, as are the four script op handlers of the
 * same original class that EngineManager.execute calls. So it fails as soon as it is built, and each
 * handler fails as an unknown op does, naming what is absent; the ClientStateSource methods cannot
 * be reached without an instance and fail the same way.
 */
public class FrameRate implements ClientStateSource {

	FrameRate(ArchiveCache archive, int id, CacheProvider engine, ActorListener listener, LinkedCache cache) {
		throw AbsentOps.absent("se.<init>");
	}

	static void alw(ScriptState state, int guard) {
		AbsentOps.absent("se.alw");
	}

	static void rl(ScriptState state, int guard) {
		AbsentOps.absent("se.rl");
	}

	static void th(ScriptState state, byte guard) {
		AbsentOps.absent("se.th");
	}

	static void vt(ScriptState state, int guard) {
		AbsentOps.absent("se.vt");
	}

	@Override
	public Node2 getPrimaryLayer() {
		throw AbsentOps.absent("se.getPrimaryLayer");
	}

	@Override
	public void resetCursor() {
		throw AbsentOps.absent("se.resetCursor");
	}

	@Override
	public byte[] readBytes(int index, byte mode) {
		throw AbsentOps.absent("se.readBytes");
	}

	@Override
	public void setTargetIndex(int index) {
		throw AbsentOps.absent("se.setTargetIndex");
	}

	@Override
	public Node2 getSecondaryLayer() {
		throw AbsentOps.absent("se.getSecondaryLayer");
	}

	@Override
	public int getRowCount(int index) {
		throw AbsentOps.absent("se.getRowCount");
	}

	@Override
	public UpdateMode getEntryAt(int index) {
		throw AbsentOps.absent("se.getEntryAt");
	}

	@Override
	public int getColumnCount(int index) {
		throw AbsentOps.absent("se.getColumnCount");
	}

	@Override
	public void applyNode(ByteStream buffer, byte mode) {
		throw AbsentOps.absent("se.applyNode");
	}

	@Override
	public Node2 getBackLayer(byte mode) {
		throw AbsentOps.absent("se.getBackLayer");
	}

	@Override
	public boolean isSlotActive(int index) {
		throw AbsentOps.absent("se.isSlotActive");
	}

	@Override
	public boolean isRangeValid(int from, int to) {
		throw AbsentOps.absent("se.isRangeValid");
	}

	@Override
	public int computeOffset(byte mode) {
		throw AbsentOps.absent("se.computeOffset");
	}

	@Override
	public void setFlagState(boolean state, byte mode) {
		throw AbsentOps.absent("se.setFlagState");
	}

	@Override
	public boolean hasPendingWork() {
		throw AbsentOps.absent("se.hasPendingWork");
	}

	@Override
	public int getStepCount() {
		throw AbsentOps.absent("se.getStepCount");
	}

	@Override
	public Node2 getFrontLayer() {
		throw AbsentOps.absent("se.getFrontLayer");
	}

	@Override
	public int getSpanLength() {
		throw AbsentOps.absent("se.getSpanLength");
	}

	@Override
	public boolean isIndexLocked(int index) {
		throw AbsentOps.absent("se.isIndexLocked");
	}

	@Override
	public OverlayRenderer getDefaultHandler() {
		throw AbsentOps.absent("se.getDefaultHandler");
	}

	@Override
	public Node2 getRootLayer() {
		throw AbsentOps.absent("se.getRootLayer");
	}

	@Override
	public UpdateMode getActiveEntry() {
		throw AbsentOps.absent("se.getActiveEntry");
	}

	@Override
	public OverlayRenderer findHandler(int index) {
		throw AbsentOps.absent("se.findHandler");
	}

	@Override
	public boolean isBusy() {
		throw AbsentOps.absent("se.isBusy");
	}

	@Override
	public boolean isReady() {
		throw AbsentOps.absent("se.isReady");
	}

	@Override
	public boolean isEnabledFor(byte mode) {
		throw AbsentOps.absent("se.isEnabledFor");
	}

	@Override
	public int getWidth() {
		throw AbsentOps.absent("se.getWidth");
	}

	@Override
	public UpdateMode getCurrentEntry() {
		throw AbsentOps.absent("se.getCurrentEntry");
	}

	@Override
	public boolean isClosed() {
		throw AbsentOps.absent("se.isClosed");
	}

	@Override
	public int getHeight() {
		throw AbsentOps.absent("se.getHeight");
	}

	@Override
	public int getDepth() {
		throw AbsentOps.absent("se.getDepth");
	}

	@Override
	public ByteStream createNode(int index, short kind) {
		throw AbsentOps.absent("se.createNode");
	}

	@Override
	public void removeNode(ByteStream buffer) {
		throw AbsentOps.absent("se.removeNode");
	}

	@Override
	public ByteStream getNodeAt(int index) {
		throw AbsentOps.absent("se.getNodeAt");
	}

	@Override
	public ByteStream findNode(int index) {
		throw AbsentOps.absent("se.findNode");
	}

	@Override
	public boolean isEmpty() {
		throw AbsentOps.absent("se.isEmpty");
	}

	@Override
	public boolean isOffsetValid(int index) {
		throw AbsentOps.absent("se.isOffsetValid");
	}

	@Override
	public boolean isIndexVisible(int index) {
		throw AbsentOps.absent("se.isIndexVisible");
	}

	@Override
	public byte[] readChunk(int index) {
		throw AbsentOps.absent("se.readChunk");
	}

	@Override
	public void setVisibleFlag(boolean visible) {
		throw AbsentOps.absent("se.setVisibleFlag");
	}

	@Override
	public int getTotalSize() {
		throw AbsentOps.absent("se.getTotalSize");
	}

	@Override
	public ByteStream getNodeByKey(int key) {
		throw AbsentOps.absent("se.getNodeByKey");
	}

	@Override
	public int getMinimum() {
		throw AbsentOps.absent("se.getMinimum");
	}

	@Override
	public int getMaximum() {
		throw AbsentOps.absent("se.getMaximum");
	}

	@Override
	public boolean isMarked(int index) {
		throw AbsentOps.absent("se.isMarked");
	}

	@Override
	public void setEnabledFlag(boolean enabled) {
		throw AbsentOps.absent("se.setEnabledFlag");
	}

	@Override
	public void setLockedFlag(boolean locked) {
		throw AbsentOps.absent("se.setLockedFlag");
	}

	@Override
	public boolean isDirty() {
		throw AbsentOps.absent("se.isDirty");
	}

	@Override
	public boolean isAnimating() {
		throw AbsentOps.absent("se.isAnimating");
	}

	@Override
	public boolean isPaused() {
		throw AbsentOps.absent("se.isPaused");
	}

	@Override
	public void clearSelection() {
		throw AbsentOps.absent("se.clearSelection");
	}

	@Override
	public void flushBuffer() {
		throw AbsentOps.absent("se.flushBuffer");
	}

	@Override
	public Node2 getBufferLayer() {
		throw AbsentOps.absent("se.getBufferLayer");
	}

	@Override
	public void resetState() {
		throw AbsentOps.absent("se.resetState");
	}

	@Override
	public byte[] readBlock(int index) {
		throw AbsentOps.absent("se.readBlock");
	}

	@Override
	public int getCapacity() {
		throw AbsentOps.absent("se.getCapacity");
	}

	@Override
	public byte[] readSegment(int index) {
		throw AbsentOps.absent("se.readSegment");
	}
}
