package unnamed;

/**
 * Several statics the tree calls by one name.
 * clear and reset: the input event queues emptied as a graphics preset is applied by script
 * (VarpStore.resetUiState, OverlayRenderer.resetSession, EntityDefinition2), where the minimum
 * preset's op (Camera.resetClientState) calls EventQueues.clear at the same step.
 * write: run for the root interface's components each time an interface under it opens or
 * closes (FilterHelper.updateSlot, from the open and close steps, with kind 1). The tree shows no
 * hook read for that change, so chosen: each component is marked for redraw as widget changes
 * are (ClientUtil.markFlagged); kind is not read.
 * dispatch: an input event handed on while logged in (CacheProvider.dispatchPacket; otherwise the
 * event goes back to its pool through writeInt). Chosen: it is queued on the input queue that
 * sends events of its kind (EventQueues.secondaryQueue writes MapObject events, primaryQueue the
 * others), as RegionSyncTask.queueUpdate queues them; the instance is made once, as it holds no
 * state.
 */
public class LayerWriter {
	/**
	 * One shared instance is enough, as dispatch reads no field of it.
	 */
	static LayerWriter instance = new LayerWriter();

	/**
	 * clear and reset empty the same queues and pass guard through unchanged.
	 */
	static void clear(int guard) {
		EventQueues.clear(guard);
	}

	static void reset(int guard) {
		EventQueues.clear(guard);
	}

	static void write(SlotTable[] components, int kind, int guard) {
		try {
			for (int index = 0; index < components.length; ++index) {
				// Empty slots in the component array are skipped, so a sparse array is accepted.
				if (null != components[index]) {
					ClientUtil.markFlagged(components[index], (byte) 112);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "LayerWriter.write(" + ')');
		}
	}

	void dispatch(ScriptExecutor executor, byte guard) {
		try {
			// Only MapObject events go to the secondary queue. Every other executor, null
			// included, reaches the primary queue.
			if (executor instanceof MapObject) {
				EventQueues.secondaryQueue.queueUpdate(executor);
			} else {
				EventQueues.primaryQueue.queueUpdate(executor);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "LayerWriter.dispatch(" + ')');
		}
	}
}
