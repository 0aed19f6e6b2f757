package unnamed;

/**
 * One part of an AnimationPlayer's pose: the frame set (ModelLoader) and frame of the sequence's
 * current frame and of the one after it, taken from the packed ids the player passes (the high 16
 * bits pick the frame set, the low 16 bits the frame in it). They stay loaded until refresh, which
 * the player calls each time its frame changes.
 *
 * Also holds the cache archive of ItemKind.kind29, opened while the client loads.
 */
public class AnimationPart {

	static ArchiveCache uiCache;
	ModelLoader frameSet;
	int frameId;
	ModelLoader nextFrameSet;
	int nextFrameId;
	boolean loaded;
	/**
	 * The model flags the pose needs, read with 1055100445: the frames move vertices on all three
	 * axes.
	 */
	int flags;

	/**
	 * Loads the frame sets of frames frameIndex and nextFrameIndex of packedIds. Returns false
	 * while the current frame's set is still loading; a next frame outside packedIds leaves the
	 * pose on the current frame alone.
	 */
	boolean load(ResourceCache3 loader, EntityDefinition sequence, int frameIndex, int nextFrameIndex, int[] packedIds, int dummy) {
		try {
			// A loaded pose is kept whatever the arguments, so refresh must run before a new frame
			// can be loaded.
			if (this.loaded) {
				return true;
			}

			// An index outside packedIds returns false, the same answer as a set still loading, so
			// callers cannot tell the two apart.
			if (frameIndex < 0 || frameIndex >= packedIds.length) {
				return false;
			}

			int packedId = packedIds[frameIndex];
			ModelLoader current = loader.getValidatedEntry(packedId >>> 16, 1882777801);
			if (null == current) {
				return false;
			}

			ModelLoader next = null;
			int nextId = -1;
			if (nextFrameIndex >= 0 && nextFrameIndex < packedIds.length) {
				int nextPackedId = packedIds[nextFrameIndex];
				next = loader.getValidatedEntry(nextPackedId >>> 16, 1882777801);
				// If the next set is still loading, nothing is stored, so the pose never holds a
				// current frame without its next one.
				if (null == next) {
					return false;
				}

				nextId = nextPackedId & 0xffff;
			}

			this.frameSet = current;
			// The frame is stored multiplied by -1991074763, so any reader must undo the same
			// product.
			this.frameId = (packedId & 0xffff) * -1991074763;
			this.nextFrameSet = next;
			this.nextFrameId = nextId * 1038877729;
			this.flags = 7 * -1074944971;
			this.loaded = true;
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "AnimationPart.load(" + ')');
		}
	}

	/**
	 * Drops the loaded frames, so the next load reads the player's new frame.
	 */
	void refresh(int dummy) {
		// frameId and nextFrameId are left alone; loaded being false makes load overwrite them.
		this.loaded = false;
		this.frameSet = null;
		this.nextFrameSet = null;
		this.flags = 0;
	}
}
