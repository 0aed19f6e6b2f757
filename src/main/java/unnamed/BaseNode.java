package unnamed;

/**
 * A sequence player owned by a scene entity. It passes the start, frame, end and change events of
 * its sequence to the animation handle for that entity, always: RenderGate does the same for an
 * actor's walk animation, but only while its gate lets them through.
 */
public class BaseNode extends AnimationPlayer {

	TileLayerBase owner;

	BaseNode(TileLayerBase owner, boolean hasSecondary) {
		// hasSecondary is passed to AnimationPlayer unchanged.
		super(hasSecondary);
		this.owner = owner;
	}

	@Override
	void onFrameChange(EntityDefinition definition, int index, int unused) {
		try {
			// All four events make this same call. The handle is not told which event fired.
			ArchiveLoader4.cacheHandle.playHitEffect(definition, index, this.owner, -191727412);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "BaseNode.onFrameChange(" + ')');
		}
	}

	@Override
	void onSequenceStarted(EntityDefinition definition, int index) {
		ArchiveLoader4.cacheHandle.playHitEffect(definition, index, this.owner, -191727412);
	}

	@Override
	void onSequenceEnded(EntityDefinition definition, int index) {
		ArchiveLoader4.cacheHandle.playHitEffect(definition, index, this.owner, -191727412);
	}

	@Override
	void onSequenceChanged(EntityDefinition definition, int index) {
		ArchiveLoader4.cacheHandle.playHitEffect(definition, index, this.owner, -191727412);
	}
}
