package unnamed;

/**
 * The 0/1 setting SettingsState keeps as ranks (saved from version 16). At 0 the scene leaves out
 * the locs flagged lowDetailHidden and worldTiles is held at 0; the sprite-effect and rotated-tile
 * draws set it to 1 around their call. Its default, 0, is chosen because the tree lacks it; a
 * value outside 0 to 1 falls back to it, as the other settings' checks do. Every value may be used.
 */
public class LocDetailState extends StateBase {

	public LocDetailState(SettingsState settings) {
		super(settings);
	}

	public LocDetailState(int value, SettingsState settings) {
		super(value, settings);
	}

	@Override
	int getDefault(int guard) {
		return 0;
	}

	@Override
	int getStatus(int value, int guard) {
		return 1;
	}

	@Override
	void setRaw(int value, int guard) {
		// Kept encoded: write only through here and read back through getValue's multiplier, never
		// the raw field.
		this.value = value * 2114455607;
	}

	public int getValue(int guard) {
		return this.value * 1967009159;
	}

	/**
	 * Puts a value outside 0 to 1 back to the default.
	 */
	public void normalize(int guard) {
		// Judges the decoded value, so the result matches what getValue would return.
		if (this.value * 1967009159 < 0 || this.value * 1967009159 > 1) {
			this.value = this.getDefault(guard) * 2114455607;
		}
	}
}
