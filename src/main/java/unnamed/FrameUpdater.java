package unnamed;

/**
 * A setting of two values, 0 and 1 (SettingsState.sceneObjects). Its range and its default, 0, are
 * chosen because the tree lacks them; a value outside 0 to 1 falls back to the default, as the
 * other settings' checks do. Every value may be used.
 */
public class FrameUpdater extends StateBase {

	public FrameUpdater(SettingsState settings) {
		super(settings);
	}

	public FrameUpdater(int value, SettingsState settings) {
		super(value, settings);
	}

	@Override
	int getDefault(int guard) {
		return 0;
	}

	@Override
	int getStatus(int value, int guard) {
		// Every value reports status 1, so none is refused.
		return 1;
	}

	@Override
	void setRaw(int value, int guard) {
		// Stored encoded; getStored and adjust read it back with the matching multiplier.
		this.value = value * 2114455607;
	}

	/**
	 * The stored value, as saved with the settings.
	 */
	public int getStored(int guard) {
		return this.value * 1967009159;
	}

	/**
	 * Puts a value outside 0 to 1 back to the default.
	 */
	public void adjust(byte guard) {
		// Anything outside 0 to 1, a saved 2 for example, goes back to 0.
		if (this.value * 1967009159 < 0 || this.value * 1967009159 > 1) {
			this.value = this.getDefault(guard) * 2114455607;
		}
	}

	/**
	 * The component worker of the script op TileLoader.executeScript (component by id). Absent: the
	 * tree holds no worker of this form left without a caller by id that could be it.
	 */
	static final void layoutFrame(SlotTable component, EntryTable group, ScriptState state, int guard) {
		// Every call throws, so any script reaching this op fails.
		throw new RuntimeException("FrameUpdater.layoutFrame: the component op is absent from the tree");
	}
}
