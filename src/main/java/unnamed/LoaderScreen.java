package unnamed;

/**
 * A screen shown while the client loads: the plain loading screen, or a screen built from a
 * loading-screen definition. FadeTransition draws the current one and cross-fades from the
 * previous one. Each operation is answered under several names (LoadingScreen overrides them
 * all); the callers' own names at the end answer the same.
 */
public interface LoaderScreen {

	/** Prepares the screen once its resources are in, before it is shown. */
	void tick(int guard);

	void start();

	void stop();

	/** Releases what the screen holds once it is no longer shown. */
	void close(int guard);

	void dispose();

	void release();

	/** Draws the screen; flag is whether it is drawn in full. */
	void drawFrame(boolean flag, int guard);

	void loadAndDraw(boolean flag);

	/** Whether the screen, shown since startTime, has been up long enough. */
	boolean isReady(long startTime);

	boolean isComplete(long startTime);

	boolean isDone(long startTime);

	boolean canAdvance(long startTime);

	boolean isVisible(long startTime);

	/** How far the screen's own resources have loaded, in percent. */
	int getLimit(byte guard);

	int limit();

	int maxValue();

	/** The fade time in milliseconds into the next screen; 0 for none. */
	int getBaseValue(int guard);

	int baseValue();

	/**
	 * isReady under the name some callers use, so a screen that overrides isReady changes this
	 * answer too.
	 */
	default boolean isDue(long startTime) {
		return this.isReady(startTime);
	}

	/**
	 * drawFrame under a caller's name; flag and guard are passed on unchanged.
	 */
	default void setFlag(boolean flag, int guard) {
		this.drawFrame(flag, guard);
	}

	/**
	 * The fade time under another name, so 0 still means no fade.
	 */
	default int mapIndex(int guard) {
		return this.getBaseValue(guard);
	}

	default void setIndex(int guard) {
		this.close(guard);
	}

	/**
	 * The load percentage exactly as getLimit gives it.
	 */
	default int getProgress(byte guard) {
		return this.getLimit(guard);
	}

	default void refresh(int guard) {
		this.tick(guard);
	}
}
