package unnamed;

/**
 * The particles of one effect tracker that have a model, gathered again each frame
 * (EntityTracker.buildScene) and handed to the toolkit that draws them (RenderContext.setFont and
 * setFontStyle, where the toolkits name the parameter FontStyle).
 */
public class SceneBuffer {
	/**
	 * The particles to draw this frame: emptied before the tracks draw, then each particle that
	 * survives its update is added (Projectile), or the tracker adds every slot with a model.
	 */
	final Entries entries = new Entries();

	/** A growable list of particles, emptied before each gathering. */
	static final class Entries {
		/**
		 * Starts at 16 slots; only the first count hold particles.
		 */
		Projectile[] items = new Projectile[16];
		int count;

		void add(Projectile item, byte guard) {
			if (this.count == this.items.length) {
				// Doubles when full: the 17th add grows 16 slots to 32, keeping the entries in
				// order.
				this.items = java.util.Arrays.copyOf(this.items, this.count * 2);
			}
			this.items[this.count++] = item;
		}

		/** Drops the references too, so a particle that was freed is not kept alive here. */
		void clear(int guard) {
			java.util.Arrays.fill(this.items, 0, this.count, null);
			this.count = 0;
		}
	}
}
