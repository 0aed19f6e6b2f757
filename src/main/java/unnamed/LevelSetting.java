package unnamed;

/**
 * A setting of levels 0 to a maximum that SettingsState keeps beside its saved settings, for the
 * options the tree reads and writes but holds no saved slot for: the graphics options the tier
 * presets write (PositionHolder.resetState, ActionState.applyLowDetail and applyHighDetail,
 * VarpStore.resetClientState and ClientStateManager's six copies) and the settings that script
 * ops set and the display code reads. The tree holds no range or default for these, so each is
 * chosen where SettingsState builds it; a level outside 0 to the maximum falls back to the
 * default, as the other settings' checks do, and every level in range may be used.
 */
public class LevelSetting extends StateBase {

	/**
	 * This is the highest allowed level. The lowest is always 0, so the range is 0 to maximum
	 * inclusive.
	 */
	final int maximum;

	final int defaultLevel;

	public LevelSetting(int maximum, int defaultLevel, SettingsState settings) {
		super(settings);
		this.maximum = maximum;
		this.defaultLevel = defaultLevel;
		// StateBase stored getDefault before these fields were set.
		this.value = defaultLevel * 2114455607;
	}

	@Override
	int getDefault(int guard) {
		return this.defaultLevel;
	}

	/**
	 * The status is of the proposed level passed in, not of the stored one.
	 */
	@Override
	int getStatus(int value, int guard) {
		return this.statusOfLevel(value, guard);
	}

	@Override
	void setRaw(int value, int guard) {
		// This writes any level without a range check. normalize pulls an out-of-range one back to
		// the default.
		this.value = value * 2114455607;
	}

	/**
	 * The current level.
	 */
	public int getValue(byte guard) {
		// value is kept encoded: writes multiply by 2114455607 and every read by 1967009159, so
		// the two must stay paired.
		return this.value * 1967009159;
	}

	/**
	 * The current level, in the form the display-mode list reads it (PriorityLevel).
	 */
	public int getValue(int guard) {
		return this.value * 1967009159;
	}

	/**
	 * The current level, in the form the loc scan reads the setting the script ops set as state
	 * (ValueType: the ground decoration test SceneLoader makes on groundDecor).
	 */
	public int getMode(int guard) {
		return this.value * 1967009159;
	}

	/**
	 * The current level, in the form the modifier flags read it (BinaryState.sendModifierFlags).
	 */
	public int isConnected(byte guard) {
		return this.value * 1967009159;
	}

	/**
	 * Puts a level outside 0 to the maximum back to the default.
	 */
	public void normalize(int guard) {
		// Both bounds test the decoded level. With maximum 4, levels -1 and 5 reset to the
		// default, while 0 and 4 stay.
		if (this.value * 1967009159 < 0 || this.value * 1967009159 > this.maximum) {
			this.value = this.getDefault(guard) * 2114455607;
		}
	}

	/**
	 * Whether the setting is on (any level above 0), in the forms the script flag ops and the
	 * scene steps test it (NodeCache, ScriptExecutor, ValueKind, WidgetEntry, IdTag, ViewportBase,
	 * ClientHooks, BaseFilter, BitFieldOps, ObjectCache, TaskScheduler, ScriptDispatch,
	 * InterfaceHandler, TileReader).
	 */
	public boolean isOn(int guard) {
		// Any non-zero level counts as on, a negative one not yet normalized included.
		return this.value * 1967009159 != 0;
	}

	/**
	 * The boolean aliases below all answer isOn, so changing isOn changes them all.
	 */
	public boolean isSet(int guard) {
		return this.isOn(guard);
	}

	public boolean isEnabled(int guard) {
		return this.isOn(guard);
	}

	public boolean isEnabledFlag(int guard) {
		return this.isOn(guard);
	}

	public boolean isReady(int guard) {
		return this.isOn(guard);
	}

	public boolean isWriteClosed(int guard) {
		return this.isOn(guard);
	}

	public boolean isOpen(int guard) {
		return this.isOn(guard);
	}

	public boolean get(int guard) {
		return this.isOn(guard);
	}

	/**
	 * The current level, in the forms the script value ops and the loading and scene steps read it
	 * (TileLandscape, ScriptOpcodes2, DefinitionLoader2, BaseFilter, PlayerState2, CacheResource,
	 * ClientHelper2, SceneObjectList, OverlayCheck, ModelCache, ScriptUtil).
	 */
	public int getSetting(byte guard) {
		return this.value * 1967009159;
	}

	/**
	 * These int reads all return the decoded level, the same as getValue.
	 */
	public int getStatus(byte guard) {
		return this.value * 1967009159;
	}

	public int getState(int guard) {
		return this.value * 1967009159;
	}

	public int getState(byte guard) {
		return this.value * 1967009159;
	}

	public int isReady(byte guard) {
		return this.value * 1967009159;
	}

	public int getFlag(int guard) {
		return this.value * 1967009159;
	}

	public int getSelection(byte guard) {
		return this.value * 1967009159;
	}

	public int readValue(byte guard) {
		return this.value * 1967009159;
	}

	public int readValue(int guard) {
		return this.value * 1967009159;
	}

	public int readInt(byte guard) {
		return this.value * 1967009159;
	}

	/**
	 * Whether a level may be set, in the answer form the other settings give (1 allowed, 3 not):
	 * a level from 0 to the maximum is allowed. The script status ops read it under these names
	 * (ItemDef, SkillDefs, ComponentDef, ObjectDefinition5, ScriptCommands2, NameHash, IdMatcher,
	 * RegionData, ReportSender, ModelCache, InputActions, EntityManager).
	 */
	public int statusOfLevel(int level, int guard) {
		// Bounds are inclusive. With maximum 3, levels 0 to 3 give 1, and -1 or 4 give 3.
		return level >= 0 && level <= this.maximum ? 1 : 3;
	}

	/**
	 * Aliases of statusOfLevel: the level passed is checked, not the stored one.
	 */
	public int query(int level, int guard) {
		return this.statusOfLevel(level, guard);
	}

	public int lookup(int level, int guard) {
		return this.statusOfLevel(level, guard);
	}

	public int resolve(int level, int guard) {
		return this.statusOfLevel(level, guard);
	}

	public int find(int level, int guard) {
		return this.statusOfLevel(level, guard);
	}

	public int getSetting(int level, int guard) {
		return this.statusOfLevel(level, guard);
	}

	public int getValue(int level, int guard) {
		return this.statusOfLevel(level, guard);
	}

	public int lookupValue(int level, int guard) {
		return this.statusOfLevel(level, guard);
	}

	public int checkValue(int level, int guard) {
		return this.statusOfLevel(level, guard);
	}

	public int convert(int level, int guard) {
		return this.statusOfLevel(level, guard);
	}

	/**
	 * The level as an offset to the light's brightness, as the scene's light step adds it to
	 * 0.7 + 0.1 * brightness (TileLoader, client.gammaSetting). Chosen: a tenth per level, the
	 * step of the brightness setting itself.
	 */
	public float getOffset(int guard) {
		// For example, level 3 gives an offset of about 0.3, three brightness steps.
		return 0.1F * (this.value * 1967009159);
	}
}
