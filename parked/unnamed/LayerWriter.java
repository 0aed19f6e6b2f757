package unnamed;

/**
 * Several statics the tree calls by one name.
 * clear and reset: the input event queues emptied as a graphics preset is applied by script
 * (VarpStore.resetUiState, OverlayRenderer.resetSession, EntityDefinition2), where the minimum
 * preset's op (Camera.resetClientState) calls EventQueues.clear at the same step.
 * write: run for the components of an interface once it is opened (FilterHelper.updateSlot);
 * dispatch: a script executor's packet (CacheProvider.dispatchPacket). What these two do is not
 * in the tree, so they fail as an unknown operation does, and nothing makes the instance.
 */
public class LayerWriter {
	static LayerWriter instance;

	static void clear(int guard) {
		EventQueues.clear(guard);
	}

	static void reset(int guard) {
		EventQueues.clear(guard);
	}

	static void write(SlotTable[] components, int kind, int guard) {
		throw new RuntimeException("LayerWriter.write: absent");
	}

	void dispatch(ScriptExecutor executor, byte guard) {
		throw new RuntimeException("LayerWriter.dispatch: absent");
	}
}
