/*
 * Holds the client's option settings as a tree of small state objects, each constructed with this
 * holder, and moves them to and from a versioned byte layout. The encoders write a version byte
 * (34) followed by one byte per stored setting. The loaders read that version and pick a path: the
 * legacy reader below 23, slot-by-slot reads for 23 to 34 (some slots only from later versions),
 * or plain defaults for anything newer or for no data. Every load path ends by filling absent
 * settings through initSubsystems and then running resetSubsystems, which calls into every setting
 * field and so needs them all built. The public setters change one setting and then re-run that
 * whole pass; two static helpers read a script frame and pack three ints into one index.
 */
package unnamed;

/**
 * Every state object below is created with this holder passed to its constructor, so all of them
 * hang off one SettingsState instance.
 */
public class SettingsState extends LinkedNode2 {

	/**
	 * From here to prayerRules are the stored settings, written in this declaration order. Each
	 * takes one byte in the current layout except bankItems, quickChat, configDefaults and
	 * playerModelDefault, which are derived from a neighbour.
	 */
	public FixedStateValue inventory;
	public IndexedState skills;
	/**
	 * Package-private; the current layout carries it only from version 31, so older data leaves it
	 * to initSubsystems.
	 */
	BoundedState keyboardState;
	/**
	 * Not stored; each load builds it from the skills value just set, so it must always be created
	 * after skills.
	 */
	public IndexedState bankItems;
	public CounterModeC equipment;
	public ModeThreeState camera;
	public ThresholdState screenSize;
	/**
	 * Stored from version 27; older current-layout data and all legacy data leave it to the
	 * default builder.
	 */
	public RangeState friends;
	public BinaryState ignores;
	public SwitchSetting clanChat;
	public SingleStateMode weather;
	public ToggleStateSlot tileMap;
	public LogoutStateSlot prayers;
	public BinarySetting loginData;
	public TriStateValue worldTiles;
	public ToggleState brightness;
	public ToggleStateAlt soundBank;
	public ModeSlot musicPlayer;
	public IdleStateSlot hpBar;
	/**
	 * Not stored; built from hpBar's idle state right after hpBar is set, by the loaders and by
	 * initSubsystems alike.
	 */
	public IdleStateSlot quickChat;
	public CounterModeE tradeOffers;
	public ToggleState2 wornItems;
	public FrameUpdater sceneObjects;
	public LocDetailState ranks;
	public ActiveToggleState config;
	/**
	 * Not stored; the constructors seed it from their configDefault argument, and a current-layout
	 * load replaces it with a value built from config's state.
	 */
	public ActiveToggleState configDefaults;
	public ClampedState runeState;
	public RangedStateMode playerModel;
	/**
	 * Not stored; built from playerModel's index once playerModel is set.
	 */
	public RangedStateMode playerModelDefault;
	public UnitIntValue animationSet;
	public FourStepState minimap;
	public CounterModeD threadUsage;
	public CounterModeB varps;
	public CounterModeA counterMode;
	public PlayerStateValue groundItems;
	/**
	 * Package-private; stored only from version 28.
	 */
	CounterModeF mapFlags;
	public ZeroFlagState compass;
	/**
	 * These six, through prayerRules, are the group initSubsystems rebuilds at defaults when
	 * forceBounded is set. Every legacy load and every current-layout load below version 32 passes
	 * it, so for that data the bytes read for them do not survive the load.
	 */
	public BoundedIntValue gameRules;
	public BoundedIntValue gameRulesAlt;
	public BoundedIntValue gameRulesExtra;
	public BoundedIntValue dialogState;
	public BoundedIntValue dialogRules;
	public FlagState prayerRules;
	/**
	 * The graphics options the tier presets write in their fixed order around screenSize (before
	 * musicPlayer and skills: textureDetail to flickerEffects; after them orthographicView to
	 * idleAnimations; characterShadows after hpBar). Not stored in the current layout; initSubsystems
	 * builds them at their chosen defaults (LevelSetting) and every load keeps them.
	 */
	public LevelSetting textureDetail;
	public LevelSetting lightingDetail;
	public LevelSetting shadowDetail;
	public LevelSetting waterDetail;
	public LevelSetting fogEffect;
	public LevelSetting bloomEffect;
	public LevelSetting groundBlending;
	public LevelSetting particleEffects;
	public LevelSetting groundDecoration;
	public LevelSetting flickerEffects;
	public LevelSetting orthographicView;
	public LevelSetting customCursor;
	public LevelSetting drawDistance;
	public LevelSetting idleAnimations;
	public LevelSetting characterShadows;
	/**
	 * Settings the tree reads and writes under these names but holds no saved slot for, each a
	 * LevelSetting with a chosen range and default (0): connectionState, the modifier flags' detail
	 * setting (BinaryState.sendModifierFlags: 1 adds the flags 1, 2, 4, 16 and 32); displayOption,
	 * the display-mode cap (PriorityLevel: 1 caps the modes at 1024x768, 2 at 800x600); currentKey,
	 * the setting ClientMode.sendStackCommand's script op sets; state, the setting
	 * FlagCheckTask.handleCloseInterface's script op sets. Not stored; initSubsystems builds them.
	 */
	public LevelSetting connectionState;
	public LevelSetting displayOption;
	public LevelSetting currentKey;
	public LevelSetting state;

	/*
	 * Settings the tree reads and sets under these names but whose saved slot it does not show (the
	 * script ops that get, test, query or set them, the login option block, the loading and scene
	 * steps named beside each). Each is a LevelSetting with a chosen range and default (0..1,
	 * default 0; 0..2 where the reader tests 2). Not stored; initScriptSettings builds them and
	 * normalizeScriptSettings keeps them in range, as for connectionState..state above.
	 */
	/** Read by LoginFlow's option block. */
	public LevelSetting colourDepth;
	/** Read by LoginFlow's option block (the max-fps slot, beside brightness). */
	public LevelSetting maxFps;
	/** Read by LoginFlow's option block (its second cpu-usage slot; threadUsage is the first). */
	public LevelSetting cpuUsage;
	/** Read by LoginFlow's option block. */
	public LevelSetting speech;
	/** Read by LoginFlow's option block. */
	public LevelSetting themeMusic;
	/** Read by LoginFlow's option block (off mobile). */
	public LevelSetting textureLevel;
	/** Read by NameHash's loading steps (set to 1 once loaded; 1 at the next load means reconnecting). */
	public LevelSetting launchedBefore;
	/** Read by TileLandscape's delta reads (1 applies the frame count and scale). */
	public LevelSetting landscapeDetail;
	/** Read by AnimationBase's scene draw (2 passes the tick's low byte). */
	public LevelSetting tileDetail;
	/** Read by BaseFilter.queueWalkPath (only 2 queues the path). */
	public LevelSetting walkOption;
	/** Read by SceneHost's script toggle. */
	public LevelSetting optionIndex;
	/** Read by the script flag ops of NodeCache, ScriptExecutor, ValueKind and WidgetEntry. */
	public LevelSetting options;
	/** Read by the script ops of IdTag, ViewportBase and AbstractNetworkChannel. */
	public LevelSetting option;
	/** Read by EnumKind's first flag op. */
	public LevelSetting firstOption;
	/** Read by EnumKind's second flag op. */
	public LevelSetting secondOption;
	/** Read by LocOffsetX's value op. */
	public LevelSetting secondaryOption;
	/** Read by LocOffsetX's setter. */
	public LevelSetting toggleOption;
	/** Read by EntityDefinition2's reset op. */
	public LevelSetting modeOption;
	/** Read by CollisionMap's value op. */
	public LevelSetting operandOption;
	/** Read by ModelCache's value op. */
	public LevelSetting fieldOption;
	/** Read by FloorCheck's value op. */
	public LevelSetting valueOption;
	/** Read by ModelCache's status op. */
	public LevelSetting lookupOption;
	/** Read by SlotEntry2's setter. */
	public LevelSetting toggleSetting;
	/** Read by ClientHooks' flag op. */
	public LevelSetting flagOption;
	/** Read by SceneObjectList's flag op. */
	public LevelSetting flagSetting;
	/** Read by ClientHelper2.initSession (1 queues the default load phase). */
	public LevelSetting startupOption;
	/** Read by InterfaceHandler's flag op. */
	public LevelSetting hdEnabled;
	/** Read by EvalContext's setter. */
	public LevelSetting connectionMode;
	/** Read by EntityManager's status op. */
	public LevelSetting settingValues;
	/** Read by ScriptOpcodes2's check op. */
	public LevelSetting checkOption;
	/** Read by DefinitionLoader2's check op. */
	public LevelSetting loggedInOption;
	/** Read by DefinitionCache2's setter. */
	public LevelSetting varbitOption;
	/** Read by ObjectDefinition5's first status op. */
	public LevelSetting intLookupOption;
	/** Read by ObjectDefinition5's second status op. */
	public LevelSetting intLookupOptionAlt;
	/** Read by ScriptCommands2's status op. */
	public LevelSetting statOption;
	/** Read by BaseFilter's flag op. */
	public LevelSetting writeOption;
	/** Read by IdMatcher's status op. */
	public LevelSetting matchOption;
	/** Read by ScriptDispatch's flag op. */
	public LevelSetting membersOption;
	/** Read by RegionData's status op. */
	public LevelSetting valueLookupOption;
	/** Read by BitFieldOps' flag op. */
	public LevelSetting accountOption;
	/** Read by ObjectCache's flag op. */
	public LevelSetting onlineOption;
	/** Read by PlayerState2's check op. */
	public LevelSetting enabledOption;
	/** Read by ItemDef's status op. */
	public LevelSetting queryOption;
	/** Read by SkillDefs' status op. */
	public LevelSetting resolveOption;
	/** Read by ComponentDef's status op. */
	public LevelSetting stackOption;
	/** Read by Reader's setter. */
	public LevelSetting dialogOption;
	/** Read by Base64Helper's setter. */
	public LevelSetting interfaceOption;
	/** Read by SingleIntRecord's setter. */
	public LevelSetting pendingOption;
	/** Read by ItemKind2's setter. */
	public LevelSetting selectionOption;
	/** Read by RequestLoader's setter. */
	public LevelSetting dirtyOption;
	/** Read by CacheResource's check op. */
	public LevelSetting platformOption;
	/** Read by DepthComparator's value op. */
	public LevelSetting sortOption;
	/** Read by EngineManager's 0/1 setter. */
	public LevelSetting engineToggleOption;
	/** Read by EngineManager's value setter. */
	public LevelSetting engineOption;
	/** Read by TileReader's flag op. */
	public LevelSetting hasFlagOption;
	/** Read by InputActions' status op. */
	public LevelSetting inputOption;
	/** Read by OverlayCheck's value op. */
	public LevelSetting currentOption;
	/** Read by ReportSender's status op. */
	public LevelSetting reportOption;
	/** Read by NameHash's status op. */
	public LevelSetting statLookupOption;
	/** Read by ScriptUtil's value op. */
	public LevelSetting defaultOption;
	/** Read by TaskScheduler's flag op. */
	public LevelSetting memberOption;
	/** Read by Unpacker's setter. */
	public LevelSetting clientFlagOption;

	/**
	 * Set once by a constructor and handed out unchanged by getClientMode and getRenderContext.
	 */
	final ClientMode2 renderContext;

	/**
	 * Built once per holder from memory size, processor count, architecture and OS name; handed
	 * out unchanged by getGraphics and getGraphicsBuffer.
	 */
	final ViewConfig graphicsInfo;

	public static final int LIMIT = 500;
	/**
	 * Matches the literal 34 the encoders write first and the upper bound the loaders accept; the
	 * methods use the literal, so both must be kept in step by hand.
	 */
	static final int CURRENT_VERSION = 34;
	public static final int THRESHOLD = 245;
	/**
	 * Matches the capacity each encoder gives its ByteStream, which is two more than the 42
	 * writeByte calls each encoder makes.
	 */
	static final int STATE_SIZE = 44;

	/**
	 * Matches the literal 23 the loaders compare against: lower versions go through the legacy
	 * reader.
	 */
	static final int MIN_VERSION = 23;

	/**
	 * Writes the current layout: version 34, then one byte from each stored setting in declaration
	 * order, with the constant 0 after brightness and after config. The derived settings
	 * (bankItems, quickChat, configDefaults, playerModelDefault) and every LevelSetting get no
	 * byte; loaders rebuild them.
	 */
	public ByteStream encodeFullState() {
		ByteStream stream = new ByteStream(44);
		// The leading 34 makes the loaders take their current-layout branch with every version
		// gate open, so the order of writes here must match those reads one for one.
		stream.writeByte(34, -1881116345);
		// Loaders read this slot only from version 29, which holds here since the version byte is
		// 34.
		stream.writeByte(this.inventory.getFixedValue(-307102844), -1821151805);
		stream.writeByte(this.skills.readValue((byte) 30), -1722794481);
		stream.writeByte(this.keyboardState.getValueAt(-13075463), -1803631193);
		stream.writeByte(this.equipment.getStep(2141763955), -1757132417);
		stream.writeByte(this.camera.readStored(-1522957946), -2083175385);
		stream.writeByte(this.screenSize.getValue((short) -3034), -1722854715);
		stream.writeByte(this.friends.getValueAt(-1923309452), -1746394064);
		stream.writeByte(this.ignores.getCurrentValue((byte) 44), -1775384845);
		stream.writeByte(this.clanChat.getValue((byte) 108), -1855965970);
		stream.writeByte(this.weather.readState((byte) 1), -2000115830);
		stream.writeByte(this.tileMap.getToggleState(1059005807), -1882308819);
		stream.writeByte(this.prayers.getLogoutState(-1242392478), -1708461067);
		stream.writeByte(this.loginData.getValue((byte) -55), -1723290989);
		stream.writeByte(this.worldTiles.getTriStateValue((byte) 5), -1822667186);
		stream.writeByte(this.brightness.getStateValue(-224292159), -1932631419);
		// The constant 0 sits where version-34 loaders read one byte and drop it, right after
		// brightness.
		stream.writeByte(0, -1890765752);
		stream.writeByte(this.soundBank.getValueCopy((byte) 63), -1664015229);
		stream.writeByte(this.musicPlayer.getState((byte) 1), -2132845641);
		stream.writeByte(this.hpBar.getIdleState(1516309106), -1856274462);
		stream.writeByte(this.tradeOffers.getWidth(1686531448), -2064684996);
		stream.writeByte(this.wornItems.getStateValue(1243064078), -2108399519);
		stream.writeByte(this.sceneObjects.getStored(-1531909520), -1626315673);
		stream.writeByte(this.ranks.getValue(851168060), -1729531981);
		stream.writeByte(this.config.readState((byte) -37), -1812307316);
		// The constant 0 matches the byte the current-layout loaders always read and discard right
		// after config.
		stream.writeByte(0, -2019697246);
		stream.writeByte(this.runeState.getValue(-795909107), -1941711462);
		stream.writeByte(this.playerModel.getIndex(-1068942821), -2063481910);
		stream.writeByte(this.animationSet.getCurrentState((byte) 124), -2125820385);
		stream.writeByte(this.minimap.getValueAt(-1681716931), -1733298473);
		stream.writeByte(this.threadUsage.getMode((byte) 10), -2088349135);
		stream.writeByte(this.varps.getLevel(1134286065), -1914360069);
		stream.writeByte(this.counterMode.getState(-1552734622), -1706742902);
		stream.writeByte(this.groundItems.getPlayerState((byte) -1), -1947029780);
		stream.writeByte(this.mapFlags.getBias((byte) 85), -1896943387);
		stream.writeByte(this.compass.getIndex(450611323), -2050567569);
		stream.writeByte(this.gameRules.getValue(-740628856), -2023123327);
		stream.writeByte(this.gameRulesAlt.getValue(-2066476185), -1754573188);
		stream.writeByte(this.gameRulesExtra.getValue(-788081563), -1970447988);
		stream.writeByte(this.dialogState.getValue(-2054993827), -2087349487);
		stream.writeByte(this.dialogRules.getValue(-834051191), -1631109390);
		// Last byte written; the loaders build prayerRules from their final read.
		stream.writeByte(this.prayerRules.getValueAt(974859512), -1942237560);
		return stream;
	}

	/**
	 * Produces the same byte sequence as encodeFullState: the same getters in the same order and
	 * the same two zero bytes; only the extra arguments handed to each getter differ.
	 */
	public ByteStream encodeDeltaState() {
		ByteStream stream = new ByteStream(44);
		stream.writeByte(34, -2025093396);
		stream.writeByte(this.inventory.getFixedValue(-307102844), -1976467898);
		stream.writeByte(this.skills.readValue((byte) 37), -1779775447);
		stream.writeByte(this.keyboardState.getValueAt(1579635441), -1694741148);
		stream.writeByte(this.equipment.getStep(2116144570), -2065362666);
		stream.writeByte(this.camera.readStored(-1919753416), -1929936717);
		stream.writeByte(this.screenSize.getValue((short) 24221), -2073204885);
		stream.writeByte(this.friends.getValueAt(-34476717), -1784522709);
		stream.writeByte(this.ignores.getCurrentValue((byte) 54), -1994151210);
		stream.writeByte(this.clanChat.getValue((byte) 38), -1955755488);
		stream.writeByte(this.weather.readState((byte) 1), -1701679199);
		stream.writeByte(this.tileMap.getToggleState(-1643501150), -1889693887);
		stream.writeByte(this.prayers.getLogoutState(-1242392478), -1896478557);
		stream.writeByte(this.loginData.getValue((byte) -94), -2134043761);
		stream.writeByte(this.worldTiles.getTriStateValue((byte) 5), -1989900307);
		stream.writeByte(this.brightness.getStateValue(-1880951736), -1840151160);
		stream.writeByte(0, -1854089880);
		stream.writeByte(this.soundBank.getValueCopy((byte) 16), -1663838919);
		stream.writeByte(this.musicPlayer.getState((byte) 1), -2111111976);
		stream.writeByte(this.hpBar.getIdleState(519137572), -1860654586);
		stream.writeByte(this.tradeOffers.getWidth(-1108746702), -2105967210);
		stream.writeByte(this.wornItems.getStateValue(778648157), -2139569469);
		stream.writeByte(this.sceneObjects.getStored(-1425550433), -2073894913);
		stream.writeByte(this.ranks.getValue(851168060), -1977213731);
		stream.writeByte(this.config.readState((byte) 23), -1757951316);
		stream.writeByte(0, -1662206138);
		stream.writeByte(this.runeState.getValue(-795909107), -1797885224);
		stream.writeByte(this.playerModel.getIndex(1070356562), -1671838705);
		stream.writeByte(this.animationSet.getCurrentState((byte) 87), -1865103073);
		stream.writeByte(this.minimap.getValueAt(-2061597993), -2098587729);
		stream.writeByte(this.threadUsage.getMode((byte) 45), -2053886882);
		stream.writeByte(this.varps.getLevel(1134286065), -1778665850);
		stream.writeByte(this.counterMode.getState(-1788358410), -1992640863);
		stream.writeByte(this.groundItems.getPlayerState((byte) -1), -2074058509);
		stream.writeByte(this.mapFlags.getBias((byte) 8), -1895086112);
		stream.writeByte(this.compass.getIndex(727459010), -1875146827);
		stream.writeByte(this.gameRules.getValue(-898563693), -1830553211);
		stream.writeByte(this.gameRulesAlt.getValue(-1889477447), -1798324399);
		stream.writeByte(this.gameRulesExtra.getValue(-891357724), -1937404433);
		stream.writeByte(this.dialogState.getValue(-918215218), -1866772960);
		stream.writeByte(this.dialogRules.getValue(-932987630), -1773356197);
		stream.writeByte(this.prayerRules.getValueAt(2127677420), -1673259132);
		return stream;
	}

	/**
	 * A third writer of the same layout; it differs only in that any RuntimeException is passed
	 * through ErrorWrap.wrapException before it is rethrown.
	 */
	public ByteStream encode(int dummy) {
		try {
			ByteStream stream = new ByteStream(44);
			stream.writeByte(34, -1789521587);
			stream.writeByte(this.inventory.getFixedValue(-307102844), -1872433616);
			stream.writeByte(this.skills.readValue((byte) 44), -1857409500);
			stream.writeByte(this.keyboardState.getValueAt(-1835503754), -1675431658);
			stream.writeByte(this.equipment.getStep(2120616100), -1799695746);
			stream.writeByte(this.camera.readStored(892299680), -1799481628);
			stream.writeByte(this.screenSize.getValue((short) -5579), -1703628504);
			stream.writeByte(this.friends.getValueAt(-958399586), -1851578324);
			stream.writeByte(this.ignores.getCurrentValue((byte) 75), -1629359355);
			stream.writeByte(this.clanChat.getValue((byte) 75), -1992708450);
			stream.writeByte(this.weather.readState((byte) 1), -2086425281);
			stream.writeByte(this.tileMap.getToggleState(1183166372), -2094980652);
			stream.writeByte(this.prayers.getLogoutState(-1242392478), -1958454695);
			stream.writeByte(this.loginData.getValue((byte) -43), -2117676517);
			stream.writeByte(this.worldTiles.getTriStateValue((byte) 5), -1752785315);
			stream.writeByte(this.brightness.getStateValue(-913358995), -1642098352);
			stream.writeByte(0, -2064788978);
			stream.writeByte(this.soundBank.getValueCopy((byte) 82), -1994689626);
			stream.writeByte(this.musicPlayer.getState((byte) 1), -1709526042);
			stream.writeByte(this.hpBar.getIdleState(1930951072), -1906164900);
			stream.writeByte(this.tradeOffers.getWidth(-1259476875), -1984809141);
			stream.writeByte(this.wornItems.getStateValue(-860648006), -1833144973);
			stream.writeByte(this.sceneObjects.getStored(1025355021), -2028617093);
			stream.writeByte(this.ranks.getValue(851168060), -2100959477);
			stream.writeByte(this.config.readState((byte) -84), -2017946567);
			stream.writeByte(0, -1863566329);
			stream.writeByte(this.runeState.getValue(-795909107), -1788652722);
			stream.writeByte(this.playerModel.getIndex(-1641063450), -1676360710);
			stream.writeByte(this.animationSet.getCurrentState((byte) 95), -1798522490);
			stream.writeByte(this.minimap.getValueAt(-1499957384), -1745369854);
			stream.writeByte(this.threadUsage.getMode((byte) 10), -1984097682);
			stream.writeByte(this.varps.getLevel(1134286065), -1792759478);
			stream.writeByte(this.counterMode.getState(217738847), -1735574898);
			stream.writeByte(this.groundItems.getPlayerState((byte) -1), -1940082077);
			stream.writeByte(this.mapFlags.getBias((byte) 2), -1854535615);
			stream.writeByte(this.compass.getIndex(727210895), -1854443321);
			stream.writeByte(this.gameRules.getValue(-2024593131), -1635871198);
			stream.writeByte(this.gameRulesAlt.getValue(-1201429244), -1837627950);
			stream.writeByte(this.gameRulesExtra.getValue(-1981774619), -2109868882);
			stream.writeByte(this.dialogState.getValue(-2081452696), -1792239485);
			stream.writeByte(this.dialogRules.getValue(-1573286433), -1914580187);
			stream.writeByte(this.prayerRules.getValueAt(1589473000), -2030576032);
			return stream;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.q(" + ')');
		}
	}

	// Creates any missing setting; force recreates all, forceBounded recreates the bounded values
	void initSubsystems(boolean force, boolean forceBounded, byte dummy) {
		try {
			// With force false each block acts only on a null field, so a value a loader has just
			// read is kept; with force true every setting is replaced by a fresh default.
			if (force || this.inventory == null) {
				this.inventory = new FixedStateValue(this);
			}

			if (force || this.skills == null) {
				this.skills = new IndexedState(this);
			}

			if (force || this.keyboardState == null) {
				this.keyboardState = new BoundedState(this);
			}

			// Must follow the skills block: bankItems copies skills' current value, so under force
			// it takes the fresh default and otherwise whatever skills was loaded with.
			if (force || this.bankItems == null) {
				this.bankItems = new IndexedState(this.skills.readValue((byte) 122), this);
			}

			if (force || null == this.equipment) {
				this.equipment = new CounterModeC(this);
			}

			if (force || null == this.camera) {
				this.camera = new ModeThreeState(this);
			}

			if (force || this.screenSize == null) {
				this.screenSize = new ThresholdState(this);
			}

			if (force || this.friends == null) {
				this.friends = new RangeState(this);
			}

			if (force || null == this.ignores) {
				this.ignores = new BinaryState(this);
			}

			if (force || this.clanChat == null) {
				this.clanChat = new SwitchSetting(this);
			}

			if (force || this.weather == null) {
				this.weather = new SingleStateMode(this);
			}

			if (force || this.tileMap == null) {
				this.tileMap = new ToggleStateSlot(this);
			}

			if (force || null == this.prayers) {
				this.prayers = new LogoutStateSlot(this);
			}

			if (force || this.loginData == null) {
				this.loginData = new BinarySetting(this);
			}

			if (force || this.worldTiles == null) {
				this.worldTiles = new TriStateValue(this);
			}

			if (force || null == this.brightness) {
				this.brightness = new ToggleState(this);
			}

			if (force || this.soundBank == null) {
				this.soundBank = new ToggleStateAlt(this);
			}

			if (force || this.musicPlayer == null) {
				this.musicPlayer = new ModeSlot(this);
			}

			if (force || this.hpBar == null) {
				this.hpBar = new IdleStateSlot(this);
			}

			if (force || null == this.quickChat) {
				// Same dependency as bankItems: quickChat copies hpBar's idle state, so this block
				// must come after the hpBar block.
				this.quickChat = new IdleStateSlot(this.hpBar.getIdleState(-654618923), this);
			}

			if (force || this.tradeOffers == null) {
				this.tradeOffers = new CounterModeE(this);
			}

			if (force || null == this.wornItems) {
				this.wornItems = new ToggleState2(this);
			}

			if (force || null == this.sceneObjects) {
				this.sceneObjects = new FrameUpdater(this);
			}

			if (force || this.ranks == null) {
				this.ranks = new LocDetailState(this);
			}

			if (force || null == this.config) {
				this.config = new ActiveToggleState(this);
			}

			if (force || null == this.configDefaults) {
				// configDefaults copies config's state; when only configDefaults is missing, it
				// takes the loaded config value rather than a default.
				this.configDefaults = new ActiveToggleState(this.config.readState((byte) -16), this);
			}

			if (force || this.runeState == null) {
				this.runeState = new ClampedState(this);
			}

			if (force || this.playerModel == null) {
				this.playerModel = new RangedStateMode(this);
			}

			if (force || null == this.playerModelDefault) {
				// playerModelDefault copies playerModel's index, so it is built after playerModel
				// for the same reason.
				this.playerModelDefault = new RangedStateMode(this.playerModel.getIndex(756314091), this);
			}

			if (force || null == this.animationSet) {
				this.animationSet = new UnitIntValue(this);
			}

			if (force || null == this.minimap) {
				this.minimap = new FourStepState(this);
			}

			if (force || null == this.threadUsage) {
				this.threadUsage = new CounterModeD(this);
			}

			if (force || null == this.varps) {
				this.varps = new CounterModeB(this);
			}

			if (force || null == this.counterMode) {
				this.counterMode = new CounterModeA(this);
			}

			if (force || null == this.groundItems) {
				this.groundItems = new PlayerStateValue(this);
			}

			if (force || this.mapFlags == null) {
				this.mapFlags = new CounterModeF(this);
			}

			if (force || this.compass == null) {
				this.compass = new ZeroFlagState(this);
			}

			// forceBounded rebuilds just this group of six, through prayerRules, and leaves every
			// other loaded value in place.
			if (force || forceBounded || null == this.gameRules) {
				this.gameRules = new BoundedIntValue(this);
			}

			if (force || forceBounded || this.gameRulesAlt == null) {
				this.gameRulesAlt = new BoundedIntValue(this);
			}

			if (force || forceBounded || null == this.gameRulesExtra) {
				this.gameRulesExtra = new BoundedIntValue(this);
			}

			if (force || forceBounded || this.dialogState == null) {
				this.dialogState = new BoundedIntValue(this);
			}

			if (force || forceBounded || null == this.dialogRules) {
				this.dialogRules = new BoundedIntValue(this);
			}

			if (force || forceBounded || null == this.prayerRules) {
				this.prayerRules = new FlagState(this);
			}

			// The LevelSettings from here on have no slot in the stored layout, so with force
			// false they keep whatever they hold across loads. textureDetail and lightingDetail
			// are the only LevelSettings built with 1 as second argument; all others pass 0.
			if (force || null == this.textureDetail) {
				this.textureDetail = new LevelSetting(2, 1, this);
			}

			if (force || null == this.lightingDetail) {
				this.lightingDetail = new LevelSetting(2, 1, this);
			}

			if (force || null == this.shadowDetail) {
				this.shadowDetail = new LevelSetting(1, 0, this);
			}

			if (force || null == this.waterDetail) {
				this.waterDetail = new LevelSetting(1, 0, this);
			}

			if (force || null == this.fogEffect) {
				this.fogEffect = new LevelSetting(1, 0, this);
			}

			if (force || null == this.bloomEffect) {
				this.bloomEffect = new LevelSetting(1, 0, this);
			}

			if (force || null == this.groundBlending) {
				this.groundBlending = new LevelSetting(1, 0, this);
			}

			if (force || null == this.particleEffects) {
				this.particleEffects = new LevelSetting(1, 0, this);
			}

			if (force || null == this.groundDecoration) {
				// groundDecoration and drawDistance pass 2 as first argument, like textureDetail
				// and lightingDetail; the rest of this group pass 1.
				this.groundDecoration = new LevelSetting(2, 0, this);
			}

			if (force || null == this.flickerEffects) {
				this.flickerEffects = new LevelSetting(1, 0, this);
			}

			if (force || null == this.orthographicView) {
				this.orthographicView = new LevelSetting(1, 0, this);
			}

			if (force || null == this.customCursor) {
				this.customCursor = new LevelSetting(1, 0, this);
			}

			if (force || null == this.drawDistance) {
				this.drawDistance = new LevelSetting(2, 0, this);
			}

			if (force || null == this.idleAnimations) {
				this.idleAnimations = new LevelSetting(1, 0, this);
			}

			if (force || null == this.characterShadows) {
				this.characterShadows = new LevelSetting(1, 0, this);
			}

			// connectionState, displayOption, currentKey and state follow the same
			// build-if-forced-or-missing rule; displayOption alone in these four passes 2.
			if (force || null == this.connectionState) {
				this.connectionState = new LevelSetting(1, 0, this);
			}

			if (force || null == this.displayOption) {
				this.displayOption = new LevelSetting(2, 0, this);
			}

			if (force || null == this.currentKey) {
				this.currentKey = new LevelSetting(1, 0, this);
			}

			if (force || null == this.state) {
				this.state = new LevelSetting(1, 0, this);
			}
			// The script settings are built last with the same force flag, so a forced rebuild
			// resets them as well.
			this.initScriptSettings(force);

		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.w(" + ')');
		}
	}

	/**
	 * Builds the holder from saved bytes. It stores the render context, derives the graphics info
	 * and seeds configDefaults, then hands the stream to loadState; a null stream or null data
	 * gives all defaults.
	 */
	public SettingsState(ByteStream stream, ClientMode2 renderContext, int configDefault) {
		try {
			this.renderContext = renderContext;
			// ViewConfig gets the scaled client memory and processor count plus two platform
			// flags: whether the architecture string contains "arm" as written (no case folding
			// here) and whether the OS name starts with "win".
			this.graphicsInfo = new ViewConfig(client.maxMemory * -169910537, 1773010255 * client.processorCount,
					LocRenderer.arch.indexOf("arm") != -1, LocRenderer.osName.startsWith("win"));
			// Seeded before loading because the legacy branch never sets configDefaults; when that
			// read succeeds, initSubsystems(false, ...) keeps this seeded value. The other
			// branches replace it.
			this.configDefaults = new ActiveToggleState(configDefault, this);
			this.loadState(stream, (byte) 1);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.<init>(" + ')');
		}
	}

	/**
	 * Sets the given toggle's active flag, then runs resetSubsystems so every setting held here
	 * goes through its normalize pass after the change. The toggle can be any ActiveToggleState;
	 * the pass touches only this holder's fields.
	 */
	public void applyConfig(ActiveToggleState setting, boolean active) {
		setting.applyActive(active, (byte) 46);
		this.resetSubsystems((byte) -94);
	}

	/**
	 * Stores the value first and normalizes the whole tree afterwards, so a caller who needs the
	 * final value should read it back from the setting after this returns.
	 */
	public void setValue(StateBase setting, int value, byte dummy) {
		try {
			setting.applyValue(value, 291343045);
			this.resetSubsystems((byte) -26);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.t(" + ')');
		}
	}

	/**
	 * Same two steps as applyConfig, with any RuntimeException wrapped through ErrorWrap.
	 */
	public void refresh(ActiveToggleState setting, boolean active, int dummy) {
		try {
			setting.applyActive(active, (byte) 11);
			this.resetSubsystems((byte) -48);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.g(" + ')');
		}
	}

	/**
	 * Calls each setting's own normalize, validate or clamp method once, in declaration order, and
	 * ends with normalizeScriptSettings. Every field is dereferenced, so this may run only after
	 * all of them are built, as every load path ensures; a null field throws and the exception is
	 * wrapped.
	 */
	void resetSubsystems(byte dummy) {
		try {
			this.inventory.validateFixed((byte) 45);
			this.skills.adjustState((byte) 1);
			this.keyboardState.normalize(647220027);
			this.bankItems.adjustState((byte) 1);
			this.equipment.validateState(-923881564);
			this.camera.clampAndSet(969838485);
			this.screenSize.normalize(69341355);
			this.friends.normalize(-842207641);
			this.ignores.normalizeValue((byte) 4);
			this.clanChat.normalizeState(1452494517);
			this.weather.refreshStateIndexed(681914528);
			this.tileMap.validateToggleState((byte) 16);
			this.prayers.validateLogoutState((byte) 123);
			this.loginData.normalizeState(1897600019);
			this.worldTiles.validateTriState((byte) 12);
			this.brightness.normalizeState((byte) 1);
			this.soundBank.validateValueAt(1397474533);
			this.musicPlayer.validateState((byte) 47);
			this.hpBar.validateIdleState(-2144145441);
			this.quickChat.validateIdleState(-1562802561);
			this.tradeOffers.validateState(-1337871060);
			this.wornItems.validateStateAt(388565296);
			this.sceneObjects.adjust((byte) -82);
			this.ranks.normalize(-795909107);
			this.config.refreshStateIndexed(184782358);
			// configDefaults gets its own pass after config, since it is a separate object holding
			// a copy of config's state.
			this.configDefaults.refreshStateIndexed(293367222);
			this.runeState.normalize(-1838770561);
			this.playerModel.clampStateIndexed(-1823230520);
			this.playerModelDefault.clampStateIndexed(-1495791425);
			this.animationSet.updateState(1873344581);
			this.minimap.normalize(2089639729);
			this.threadUsage.validateState((byte) 0);
			this.varps.reset((byte) 3);
			this.counterMode.validateState((byte) 1);
			this.groundItems.refreshPlayerState((byte) 23);
			this.mapFlags.clampIndex(-1765740947);
			this.compass.refreshStateIndexed(945507388);
			this.gameRules.clampWithin(-1284002808);
			this.gameRulesAlt.clampWithin(-434895933);
			this.gameRulesExtra.clampWithin(-710636752);
			this.dialogState.clampWithin(-1206346481);
			this.dialogRules.clampWithin(115631914);
			this.prayerRules.normalize(2097123179);
			// Each stored-free LevelSetting is normalized after the stored ones, with the same
			// argument throughout.
			this.textureDetail.normalize(2097123179);
			this.lightingDetail.normalize(2097123179);
			this.shadowDetail.normalize(2097123179);
			this.waterDetail.normalize(2097123179);
			this.fogEffect.normalize(2097123179);
			this.bloomEffect.normalize(2097123179);
			this.groundBlending.normalize(2097123179);
			this.particleEffects.normalize(2097123179);
			this.groundDecoration.normalize(2097123179);
			this.flickerEffects.normalize(2097123179);
			this.orthographicView.normalize(2097123179);
			this.customCursor.normalize(2097123179);
			this.drawDistance.normalize(2097123179);
			this.idleAnimations.normalize(2097123179);
			this.characterShadows.normalize(2097123179);
			this.connectionState.normalize(2097123179);
			this.displayOption.normalize(2097123179);
			this.currentKey.normalize(2097123179);
			this.state.normalize(2097123179);
			// Script settings come last; initScriptSettings must have built them or this call
			// throws.
			this.normalizeScriptSettings(2097123179);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.o(" + ')');
		}
	}

	/**
	 * Replaces the settings from a saved stream. The first unsigned byte is the version: 0 to 22
	 * go to readStateVersioned, 23 to 34 are read slot by slot below, and higher versions reset
	 * everything. Each branch ends in an initSubsystems call, so the closing resetSubsystems finds
	 * every field built.
	 */
	void loadState(ByteStream stream, byte dummy) {
		try {
			// A null stream, or one whose data is null, counts as nothing saved and falls to the
			// full default rebuild in the last else.
			if (stream != null && stream.data != null) {
				int version = stream.readUnsignedByte(-438436456);
				// versions below 23 use the legacy layout, versions above 34 are unknown
				if (version < 23) {
					// A failing legacy read falls back to full defaults; any fields built before
					// the failure are replaced by the forced rebuild.
					try {
						this.readStateVersioned(stream, version, -1536454795);
					} catch (Exception ex) {
						this.initSubsystems(true, true, (byte) -31);
					}

					// Runs whether or not the legacy read failed. It builds the settings the
					// legacy layout lacks, such as inventory, keyboardState, friends and
					// brightness, and through forceBounded sets the six bounded values back to
					// defaults.
					this.initSubsystems(false, true, (byte) -7);
				} else if (version > 34) {
					// Data from an unknown newer version is not parsed at all; every setting
					// starts at its default.
					this.initSubsystems(true, true, (byte) -34);
				} else {
					// Each gate names the version that added that slot. For older data the read is
					// skipped and the field keeps what it held, null on a fresh holder and filled
					// at the end by initSubsystems. Example: version 27 reads friends but not
					// inventory, keyboardState, brightness, mapFlags or compass.
					if (version >= 29) {
						this.inventory = new FixedStateValue(stream.readUnsignedByte(-438436456), this);
					}

					this.skills = new IndexedState(stream.readUnsignedByte(-438436456), this);
					if (version >= 31) {
						this.keyboardState = new BoundedState(stream.readUnsignedByte(-438436456), this);
					}

					// bankItems has no slot of its own; it copies the skills value just read, so
					// the two start equal.
					this.bankItems = new IndexedState(this.skills.readValue((byte) 60), this);
					this.equipment = new CounterModeC(stream.readUnsignedByte(-438436456), this);
					this.camera = new ModeThreeState(stream.readUnsignedByte(-438436456), this);
					this.screenSize = new ThresholdState(stream.readUnsignedByte(-438436456), this);
					if (version >= 27) {
						this.friends = new RangeState(stream.readUnsignedByte(-438436456), this);
					}

					this.ignores = new BinaryState(stream.readUnsignedByte(-438436456), this);
					this.clanChat = new SwitchSetting(stream.readUnsignedByte(-438436456), this);
					this.weather = new SingleStateMode(stream.readUnsignedByte(-438436456), this);
					this.tileMap = new ToggleStateSlot(stream.readUnsignedByte(-438436456), this);
					this.prayers = new LogoutStateSlot(stream.readUnsignedByte(-438436456), this);
					this.loginData = new BinarySetting(stream.readUnsignedByte(-438436456), this);
					this.worldTiles = new TriStateValue(stream.readUnsignedByte(-438436456), this);
					if (version >= 33) {
						this.brightness = new ToggleState(stream.readUnsignedByte(-438436456), this);
					}

					// Only version-34 data has this byte, written as 0 by the encoders; it is read
					// to keep the reads aligned and then dropped.
					if (version >= 34) {
						stream.readUnsignedByte(-438436456);
					}

					if (version >= 24) {
						this.soundBank = new ToggleStateAlt(stream.readUnsignedByte(-438436456), this);
					}

					this.musicPlayer = new ModeSlot(stream.readUnsignedByte(-438436456), this);
					this.hpBar = new IdleStateSlot(stream.readUnsignedByte(-438436456), this);
					// quickChat has no slot; it is taken from hpBar right after hpBar is read.
					this.quickChat = new IdleStateSlot(this.hpBar.getIdleState(-201600313), this);
					this.tradeOffers = new CounterModeE(stream.readUnsignedByte(-438436456), this);
					if (version >= 25) {
						this.wornItems = new ToggleState2(stream.readUnsignedByte(-438436456), this);
					}

					this.sceneObjects = new FrameUpdater(stream.readUnsignedByte(-438436456), this);
					// For version 25 and below, the stream position is moved forward by the fixed
					// step here instead of reading a setting. Ranks and every later read start
					// after it: versions 24 and 25 take this step, 26 and later do not.
					if (version <= 25) {
						stream.position += 188292325;
					}

					this.ranks = new LocDetailState(stream.readUnsignedByte(-438436456), this);
					this.config = new ActiveToggleState(stream.readUnsignedByte(-438436456), this);
					// Rebuilt from the config just read, replacing the value the constructor
					// seeded.
					this.configDefaults = new ActiveToggleState(this.config.readState((byte) -38), this);
					// Always present in the current layout and thrown away; it lines up with the
					// second zero the encoders write after config.
					stream.readUnsignedByte(-438436456);
					this.runeState = new ClampedState(stream.readUnsignedByte(-438436456), this);
					this.playerModel = new RangedStateMode(stream.readUnsignedByte(-438436456), this);
					// Copies the index of the playerModel just read.
					this.playerModelDefault = new RangedStateMode(this.playerModel.getIndex(-1978062830), this);
					this.animationSet = new UnitIntValue(stream.readUnsignedByte(-438436456), this);
					this.minimap = new FourStepState(stream.readUnsignedByte(-438436456), this);
					this.threadUsage = new CounterModeD(stream.readUnsignedByte(-438436456), this);
					this.varps = new CounterModeB(stream.readUnsignedByte(-438436456), this);
					this.counterMode = new CounterModeA(stream.readUnsignedByte(-438436456), this);
					if (version >= 26) {
						this.groundItems = new PlayerStateValue(stream.readUnsignedByte(-438436456), this);
					}

					if (version >= 28) {
						this.mapFlags = new CounterModeF(stream.readUnsignedByte(-438436456), this);
					}

					if (version >= 30) {
						this.compass = new ZeroFlagState(stream.readUnsignedByte(-438436456), this);
					}

					this.gameRules = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
					this.gameRulesAlt = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
					this.gameRulesExtra = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
					this.dialogState = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
					this.dialogRules = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
					this.prayerRules = new FlagState(stream.readUnsignedByte(-438436456), this);
					// Fills whatever this version's data lacked, plus every LevelSetting.
					// forceBounded is true below 32, so data from 23 to 31 loses the six bounded
					// values just read while 32 and later keep them.
					this.initSubsystems(false, version < 32, (byte) -17);
				}
			} else {
				this.initSubsystems(true, true, (byte) -7);
			}

			// Final normalize pass, reached on every branch including the default ones.
			this.resetSubsystems((byte) -76);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.p(" + ')');
		}
	}

	/**
	 * Returns the ViewConfig built by the constructor; getGraphicsBuffer returns the same field.
	 */
	public ViewConfig getGraphics(byte dummy) {
		try {
			return this.graphicsInfo;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.m(" + ')');
		}
	}

	/**
	 * Same branches, gates and reads as loadState, so both must change together. The difference is
	 * that a RuntimeException outside the legacy read propagates as thrown rather than wrapped.
	 */
	void loadStateNoCheck(ByteStream stream) {
		if (stream != null && stream.data != null) {
			int version = stream.readUnsignedByte(-438436456);
			if (version < 23) {
				try {
					// As in loadState, a failure anywhere in the legacy read turns into a forced
					// rebuild at defaults rather than an exception to the caller.
					this.readStateVersioned(stream, version, -1351929737);
				} catch (Exception ex) {
					this.initSubsystems(true, true, (byte) -49);
				}

				this.initSubsystems(false, true, (byte) -80);
			} else if (version > 34) {
				this.initSubsystems(true, true, (byte) -54);
			} else {
				if (version >= 29) {
					this.inventory = new FixedStateValue(stream.readUnsignedByte(-438436456), this);
				}

				this.skills = new IndexedState(stream.readUnsignedByte(-438436456), this);
				if (version >= 31) {
					this.keyboardState = new BoundedState(stream.readUnsignedByte(-438436456), this);
				}

				// bankItems is again derived from skills, not read.
				this.bankItems = new IndexedState(this.skills.readValue((byte) 14), this);
				this.equipment = new CounterModeC(stream.readUnsignedByte(-438436456), this);
				this.camera = new ModeThreeState(stream.readUnsignedByte(-438436456), this);
				this.screenSize = new ThresholdState(stream.readUnsignedByte(-438436456), this);
				if (version >= 27) {
					this.friends = new RangeState(stream.readUnsignedByte(-438436456), this);
				}

				this.ignores = new BinaryState(stream.readUnsignedByte(-438436456), this);
				this.clanChat = new SwitchSetting(stream.readUnsignedByte(-438436456), this);
				this.weather = new SingleStateMode(stream.readUnsignedByte(-438436456), this);
				this.tileMap = new ToggleStateSlot(stream.readUnsignedByte(-438436456), this);
				this.prayers = new LogoutStateSlot(stream.readUnsignedByte(-438436456), this);
				this.loginData = new BinarySetting(stream.readUnsignedByte(-438436456), this);
				this.worldTiles = new TriStateValue(stream.readUnsignedByte(-438436456), this);
				if (version >= 33) {
					this.brightness = new ToggleState(stream.readUnsignedByte(-438436456), this);
				}

				if (version >= 34) {
					// The version-34 byte after brightness, dropped.
					stream.readUnsignedByte(-438436456);
				}

				if (version >= 24) {
					this.soundBank = new ToggleStateAlt(stream.readUnsignedByte(-438436456), this);
				}

				this.musicPlayer = new ModeSlot(stream.readUnsignedByte(-438436456), this);
				this.hpBar = new IdleStateSlot(stream.readUnsignedByte(-438436456), this);
				this.quickChat = new IdleStateSlot(this.hpBar.getIdleState(7004984), this);
				this.tradeOffers = new CounterModeE(stream.readUnsignedByte(-438436456), this);
				if (version >= 25) {
					this.wornItems = new ToggleState2(stream.readUnsignedByte(-438436456), this);
				}

				this.sceneObjects = new FrameUpdater(stream.readUnsignedByte(-438436456), this);
				// The fixed position step for version 25 and below, keeping ranks aligned.
				if (version <= 25) {
					stream.position += 188292325;
				}

				this.ranks = new LocDetailState(stream.readUnsignedByte(-438436456), this);
				this.config = new ActiveToggleState(stream.readUnsignedByte(-438436456), this);
				this.configDefaults = new ActiveToggleState(this.config.readState((byte) -19), this);
				stream.readUnsignedByte(-438436456);
				this.runeState = new ClampedState(stream.readUnsignedByte(-438436456), this);
				this.playerModel = new RangedStateMode(stream.readUnsignedByte(-438436456), this);
				this.playerModelDefault = new RangedStateMode(this.playerModel.getIndex(1049008993), this);
				this.animationSet = new UnitIntValue(stream.readUnsignedByte(-438436456), this);
				this.minimap = new FourStepState(stream.readUnsignedByte(-438436456), this);
				this.threadUsage = new CounterModeD(stream.readUnsignedByte(-438436456), this);
				this.varps = new CounterModeB(stream.readUnsignedByte(-438436456), this);
				this.counterMode = new CounterModeA(stream.readUnsignedByte(-438436456), this);
				if (version >= 26) {
					this.groundItems = new PlayerStateValue(stream.readUnsignedByte(-438436456), this);
				}

				if (version >= 28) {
					this.mapFlags = new CounterModeF(stream.readUnsignedByte(-438436456), this);
				}

				if (version >= 30) {
					this.compass = new ZeroFlagState(stream.readUnsignedByte(-438436456), this);
				}

				this.gameRules = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
				this.gameRulesAlt = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
				this.gameRulesExtra = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
				this.dialogState = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
				this.dialogRules = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
				this.prayerRules = new FlagState(stream.readUnsignedByte(-438436456), this);
				// Below version 32 the bounded group goes back to defaults here too.
				this.initSubsystems(false, version < 32, (byte) -111);
			}
		} else {
			this.initSubsystems(true, true, (byte) -84);
		}

		this.resetSubsystems((byte) -41);
	}

	/**
	 * A third copy of the loadState steps, also without wrapping; any change to the layout must be
	 * made here, in loadState and in loadStateNoCheck alike.
	 */
	void loadStateV2(ByteStream stream) {
		if (stream != null && stream.data != null) {
			int version = stream.readUnsignedByte(-438436456);
			if (version < 23) {
				try {
					this.readStateVersioned(stream, version, -1930107709);
				} catch (Exception ex) {
					this.initSubsystems(true, true, (byte) -127);
				}

				this.initSubsystems(false, true, (byte) -100);
			} else if (version > 34) {
				// Unknown newer data resets everything, as in the other two loaders.
				this.initSubsystems(true, true, (byte) -66);
			} else {
				if (version >= 29) {
					this.inventory = new FixedStateValue(stream.readUnsignedByte(-438436456), this);
				}

				this.skills = new IndexedState(stream.readUnsignedByte(-438436456), this);
				if (version >= 31) {
					this.keyboardState = new BoundedState(stream.readUnsignedByte(-438436456), this);
				}

				this.bankItems = new IndexedState(this.skills.readValue((byte) 83), this);
				this.equipment = new CounterModeC(stream.readUnsignedByte(-438436456), this);
				this.camera = new ModeThreeState(stream.readUnsignedByte(-438436456), this);
				this.screenSize = new ThresholdState(stream.readUnsignedByte(-438436456), this);
				if (version >= 27) {
					this.friends = new RangeState(stream.readUnsignedByte(-438436456), this);
				}

				this.ignores = new BinaryState(stream.readUnsignedByte(-438436456), this);
				this.clanChat = new SwitchSetting(stream.readUnsignedByte(-438436456), this);
				this.weather = new SingleStateMode(stream.readUnsignedByte(-438436456), this);
				this.tileMap = new ToggleStateSlot(stream.readUnsignedByte(-438436456), this);
				this.prayers = new LogoutStateSlot(stream.readUnsignedByte(-438436456), this);
				this.loginData = new BinarySetting(stream.readUnsignedByte(-438436456), this);
				this.worldTiles = new TriStateValue(stream.readUnsignedByte(-438436456), this);
				if (version >= 33) {
					this.brightness = new ToggleState(stream.readUnsignedByte(-438436456), this);
				}

				if (version >= 34) {
					stream.readUnsignedByte(-438436456);
				}

				if (version >= 24) {
					this.soundBank = new ToggleStateAlt(stream.readUnsignedByte(-438436456), this);
				}

				this.musicPlayer = new ModeSlot(stream.readUnsignedByte(-438436456), this);
				this.hpBar = new IdleStateSlot(stream.readUnsignedByte(-438436456), this);
				this.quickChat = new IdleStateSlot(this.hpBar.getIdleState(1394851525), this);
				this.tradeOffers = new CounterModeE(stream.readUnsignedByte(-438436456), this);
				if (version >= 25) {
					this.wornItems = new ToggleState2(stream.readUnsignedByte(-438436456), this);
				}

				this.sceneObjects = new FrameUpdater(stream.readUnsignedByte(-438436456), this);
				if (version <= 25) {
					stream.position += 188292325;
				}

				this.ranks = new LocDetailState(stream.readUnsignedByte(-438436456), this);
				this.config = new ActiveToggleState(stream.readUnsignedByte(-438436456), this);
				// configDefaults follows config here as in the other loaders.
				this.configDefaults = new ActiveToggleState(this.config.readState((byte) -33), this);
				stream.readUnsignedByte(-438436456);
				this.runeState = new ClampedState(stream.readUnsignedByte(-438436456), this);
				this.playerModel = new RangedStateMode(stream.readUnsignedByte(-438436456), this);
				this.playerModelDefault = new RangedStateMode(this.playerModel.getIndex(-1460494648), this);
				this.animationSet = new UnitIntValue(stream.readUnsignedByte(-438436456), this);
				this.minimap = new FourStepState(stream.readUnsignedByte(-438436456), this);
				this.threadUsage = new CounterModeD(stream.readUnsignedByte(-438436456), this);
				this.varps = new CounterModeB(stream.readUnsignedByte(-438436456), this);
				this.counterMode = new CounterModeA(stream.readUnsignedByte(-438436456), this);
				if (version >= 26) {
					this.groundItems = new PlayerStateValue(stream.readUnsignedByte(-438436456), this);
				}

				if (version >= 28) {
					this.mapFlags = new CounterModeF(stream.readUnsignedByte(-438436456), this);
				}

				if (version >= 30) {
					this.compass = new ZeroFlagState(stream.readUnsignedByte(-438436456), this);
				}

				this.gameRules = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
				this.gameRulesAlt = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
				this.gameRulesExtra = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
				this.dialogState = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
				this.dialogRules = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
				this.prayerRules = new FlagState(stream.readUnsignedByte(-438436456), this);
				this.initSubsystems(false, version < 32, (byte) -71);
			}
		} else {
			// No data: all settings, script ones included, start at defaults.
			this.initSubsystems(true, true, (byte) -34);
		}

		this.resetSubsystems((byte) -21);
	}

	/**
	 * Builds a holder with no saved data: after the render context and graphics info are set, a
	 * forced initSubsystems creates every setting at its default, and no stream is read.
	 */
	public SettingsState(ClientMode2 renderContext, int configDefault) {
		try {
			this.renderContext = renderContext;
			// Unlike the stream constructor, the architecture string is lowercased first, so an
			// upper-case "ARM" also sets the flag here.
			this.graphicsInfo = new ViewConfig(client.maxMemory * -169910537, 1773010255 * client.processorCount,
					LocRenderer.arch.toLowerCase().indexOf("arm") != -1, LocRenderer.osName.startsWith("win"));
			this.configDefaults = new ActiveToggleState(configDefault, this);
			this.initSubsystems(true, true, (byte) -89);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.<init>(" + ')');
		}
	}

	/**
	 * Reads the legacy layout (versions below 23) with the same steps as readStateVersioned but
	 * without its exception wrapping. It never sets inventory, keyboardState, friends, brightness,
	 * soundBank, wornItems, groundItems, mapFlags, compass or the four derived settings;
	 * initSubsystems supplies those. Later slots appear only from the version in each gate.
	 */
	void readLegacyState(ByteStream stream, int version) {
		this.camera = new ModeThreeState(stream.readUnsignedByte(-438436456), this);
		// The position moves forward by the fixed step here, before hpBar, and again before
		// prayers; no setting is built from those positions.
		stream.position += 188292325;
		// The legacy hpBar byte is one below the value kept: a stored 0 becomes 1, a stored 2
		// becomes 3.
		this.hpBar = new IdleStateSlot(stream.readUnsignedByte(-438436456) + 1, this);
		this.tileMap = new ToggleStateSlot(stream.readUnsignedByte(-438436456), this);
		stream.position += 188292325;
		// Set from the early slot; from version 12 a later slot replaces it.
		this.prayers = new LogoutStateSlot(stream.readUnsignedByte(-438436456), this);
		this.ignores = new BinaryState(stream.readUnsignedByte(-438436456), this);
		// Read only to stay aligned, then dropped.
		stream.readUnsignedByte(-438436456);
		this.sceneObjects = new FrameUpdater(stream.readUnsignedByte(-438436456), this);
		int firstValue = stream.readUnsignedByte(-438436456);
		int secondValue = 0;
		if (version >= 17) {
			secondValue = stream.readUnsignedByte(-438436456);
		}

		// worldTiles takes the larger of the two bytes. Before version 17 the second stays 0, so
		// the first wins; at 17 or later, bytes 1 and 3 give 3.
		this.worldTiles = new TriStateValue(firstValue > secondValue ? firstValue : secondValue, this);
		int spareFlag = 1;
		int secondFlag = 1;
		int firstFlag;
		if (version >= 2) {
			// Only a byte equal to exactly 1 counts as set; 0, 2 or any other value gives 0.
			firstFlag = stream.readUnsignedByte(-438436456) == 1 ? 1 : 0;
			if (version >= 17) {
				secondFlag = stream.readUnsignedByte(-438436456) == 1 ? 1 : 0;
			}
		} else {
			// Versions 0 and 1 carry the flag and one more byte here; the extra byte is dropped.
			firstFlag = stream.readUnsignedByte(-438436456) == 1 ? 1 : 0;
			stream.readUnsignedByte(-438436456);
		}

		// loginData is 1 when either flag is set. Since secondFlag starts at 1 and is read only
		// from version 17, any version below 17 yields 1; at 17 or later, bytes 0 and 0 yield 0.
		this.loginData = new BinarySetting((firstFlag | secondFlag) != 0 ? 1 : 0, this);
		this.runeState = new ClampedState(stream.readUnsignedByte(-438436456), this);
		this.clanChat = new SwitchSetting(stream.readUnsignedByte(-438436456), this);
		this.skills = new IndexedState(stream.readUnsignedByte(-438436456), this);
		this.prayerRules = new FlagState(stream.readUnsignedByte(-438436456), this);
		this.gameRules = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
		if (version >= 20) {
			this.gameRulesExtra = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
		} else {
			// Before version 20 there is no slot, so gameRulesExtra copies gameRules' value.
			this.gameRulesExtra = new BoundedIntValue(this.gameRules.getValue(-1031471161), this);
		}

		this.dialogState = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
		this.gameRulesAlt = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
		if (version >= 21) {
			this.dialogRules = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
		} else {
			// Before version 21 dialogRules copies dialogState's value in the same way.
			this.dialogRules = new BoundedIntValue(this.dialogState.getValue(-1236529288), this);
		}

		if (version >= 1) {
			// Two unsigned shorts, present from version 1, read and discarded.
			stream.readShortUnsignedF((short) 15309);
			stream.readShortUnsignedF((short) 6013);
		}

		// One byte only versions 3 to 5 carry, dropped.
		if (version >= 3 && version < 6) {
			stream.readUnsignedByte(-438436456);
		}

		if (version >= 4) {
			this.musicPlayer = new ModeSlot(stream.readUnsignedByte(-438436456), this);
		}

		// An int present at every legacy version, read and discarded; each gated read after it
		// depends on this keeping the position right.
		stream.readIntLE(-759315193);
		if (version >= 6) {
			this.playerModel = new RangedStateMode(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 7) {
			this.counterMode = new CounterModeA(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 8) {
			// A version-8-and-later byte, read and dropped.
			stream.readUnsignedByte(-438436456);
		}

		if (version >= 9) {
			this.screenSize = new ThresholdState(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 10) {
			this.equipment = new CounterModeC(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 11) {
			this.animationSet = new UnitIntValue(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 12) {
			// Replaces the prayers value read near the start.
			this.prayers = new LogoutStateSlot(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 13) {
			this.weather = new SingleStateMode(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 14) {
			this.config = new ActiveToggleState(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 15) {
			this.threadUsage = new CounterModeD(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 16) {
			this.ranks = new LocDetailState(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 18) {
			this.minimap = new FourStepState(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 19) {
			this.tradeOffers = new CounterModeE(stream.readUnsignedByte(-438436456), this);
		}

		if (version >= 22) {
			// The last legacy slot, present from version 22, which is the newest version this
			// reader sees.
			this.varps = new CounterModeB(stream.readUnsignedByte(-438436456), this);
		}

	}

	/**
	 * Same field as getGraphics, without the wrapping.
	 */
	public ViewConfig getGraphicsBuffer() {
		return this.graphicsInfo;
	}

	/**
	 * Same creation steps as initSubsystems, in the same order and with the same defaults, but
	 * without wrapping exceptions; keep the two in step.
	 */
	void initSubsystemsForce(boolean force, boolean forceBounded) {
		if (force || this.inventory == null) {
			this.inventory = new FixedStateValue(this);
		}

		if (force || this.skills == null) {
			this.skills = new IndexedState(this);
		}

		if (force || this.keyboardState == null) {
			this.keyboardState = new BoundedState(this);
		}

		if (force || this.bankItems == null) {
			// bankItems again follows skills and copies its value.
			this.bankItems = new IndexedState(this.skills.readValue((byte) 55), this);
		}

		if (force || null == this.equipment) {
			this.equipment = new CounterModeC(this);
		}

		if (force || null == this.camera) {
			this.camera = new ModeThreeState(this);
		}

		if (force || this.screenSize == null) {
			this.screenSize = new ThresholdState(this);
		}

		if (force || this.friends == null) {
			this.friends = new RangeState(this);
		}

		if (force || null == this.ignores) {
			this.ignores = new BinaryState(this);
		}

		if (force || this.clanChat == null) {
			this.clanChat = new SwitchSetting(this);
		}

		if (force || this.weather == null) {
			this.weather = new SingleStateMode(this);
		}

		if (force || this.tileMap == null) {
			this.tileMap = new ToggleStateSlot(this);
		}

		if (force || null == this.prayers) {
			this.prayers = new LogoutStateSlot(this);
		}

		if (force || this.loginData == null) {
			this.loginData = new BinarySetting(this);
		}

		if (force || this.worldTiles == null) {
			this.worldTiles = new TriStateValue(this);
		}

		if (force || null == this.brightness) {
			this.brightness = new ToggleState(this);
		}

		if (force || this.soundBank == null) {
			this.soundBank = new ToggleStateAlt(this);
		}

		if (force || this.musicPlayer == null) {
			this.musicPlayer = new ModeSlot(this);
		}

		if (force || this.hpBar == null) {
			this.hpBar = new IdleStateSlot(this);
		}

		if (force || null == this.quickChat) {
			this.quickChat = new IdleStateSlot(this.hpBar.getIdleState(1764353881), this);
		}

		if (force || this.tradeOffers == null) {
			this.tradeOffers = new CounterModeE(this);
		}

		if (force || null == this.wornItems) {
			this.wornItems = new ToggleState2(this);
		}

		if (force || null == this.sceneObjects) {
			this.sceneObjects = new FrameUpdater(this);
		}

		if (force || this.ranks == null) {
			this.ranks = new LocDetailState(this);
		}

		if (force || null == this.config) {
			this.config = new ActiveToggleState(this);
		}

		if (force || null == this.configDefaults) {
			// configDefaults copies config's state, so it must follow the config block.
			this.configDefaults = new ActiveToggleState(this.config.readState((byte) -62), this);
		}

		if (force || this.runeState == null) {
			this.runeState = new ClampedState(this);
		}

		if (force || this.playerModel == null) {
			this.playerModel = new RangedStateMode(this);
		}

		if (force || null == this.playerModelDefault) {
			this.playerModelDefault = new RangedStateMode(this.playerModel.getIndex(-1221175800), this);
		}

		if (force || null == this.animationSet) {
			this.animationSet = new UnitIntValue(this);
		}

		if (force || null == this.minimap) {
			this.minimap = new FourStepState(this);
		}

		if (force || null == this.threadUsage) {
			this.threadUsage = new CounterModeD(this);
		}

		if (force || null == this.varps) {
			this.varps = new CounterModeB(this);
		}

		if (force || null == this.counterMode) {
			this.counterMode = new CounterModeA(this);
		}

		if (force || null == this.groundItems) {
			this.groundItems = new PlayerStateValue(this);
		}

		if (force || this.mapFlags == null) {
			this.mapFlags = new CounterModeF(this);
		}

		if (force || this.compass == null) {
			this.compass = new ZeroFlagState(this);
		}

		// The six bounded values, rebuilt whenever forceBounded is set.
		if (force || forceBounded || null == this.gameRules) {
			this.gameRules = new BoundedIntValue(this);
		}

		if (force || forceBounded || this.gameRulesAlt == null) {
			this.gameRulesAlt = new BoundedIntValue(this);
		}

		if (force || forceBounded || null == this.gameRulesExtra) {
			this.gameRulesExtra = new BoundedIntValue(this);
		}

		if (force || forceBounded || this.dialogState == null) {
			this.dialogState = new BoundedIntValue(this);
		}

		if (force || forceBounded || null == this.dialogRules) {
			this.dialogRules = new BoundedIntValue(this);
		}

		if (force || forceBounded || null == this.prayerRules) {
			this.prayerRules = new FlagState(this);
		}

		if (force || null == this.textureDetail) {
			this.textureDetail = new LevelSetting(2, 1, this);
		}

		if (force || null == this.lightingDetail) {
			this.lightingDetail = new LevelSetting(2, 1, this);
		}

		if (force || null == this.shadowDetail) {
			this.shadowDetail = new LevelSetting(1, 0, this);
		}

		if (force || null == this.waterDetail) {
			this.waterDetail = new LevelSetting(1, 0, this);
		}

		if (force || null == this.fogEffect) {
			this.fogEffect = new LevelSetting(1, 0, this);
		}

		if (force || null == this.bloomEffect) {
			this.bloomEffect = new LevelSetting(1, 0, this);
		}

		if (force || null == this.groundBlending) {
			this.groundBlending = new LevelSetting(1, 0, this);
		}

		if (force || null == this.particleEffects) {
			this.particleEffects = new LevelSetting(1, 0, this);
		}

		if (force || null == this.groundDecoration) {
			this.groundDecoration = new LevelSetting(2, 0, this);
		}

		if (force || null == this.flickerEffects) {
			this.flickerEffects = new LevelSetting(1, 0, this);
		}

		if (force || null == this.orthographicView) {
			this.orthographicView = new LevelSetting(1, 0, this);
		}

		if (force || null == this.customCursor) {
			this.customCursor = new LevelSetting(1, 0, this);
		}

		if (force || null == this.drawDistance) {
			this.drawDistance = new LevelSetting(2, 0, this);
		}

		if (force || null == this.idleAnimations) {
			this.idleAnimations = new LevelSetting(1, 0, this);
		}

		if (force || null == this.characterShadows) {
			this.characterShadows = new LevelSetting(1, 0, this);
		}

		if (force || null == this.connectionState) {
			this.connectionState = new LevelSetting(1, 0, this);
		}

		if (force || null == this.displayOption) {
			this.displayOption = new LevelSetting(2, 0, this);
		}

		if (force || null == this.currentKey) {
			this.currentKey = new LevelSetting(1, 0, this);
		}

		if (force || null == this.state) {
			this.state = new LevelSetting(1, 0, this);
		}
		// Script settings last, under the same force flag.
		this.initScriptSettings(force);

	}

	/**
	 * Returns the render context stored by the constructor.
	 */
	public ClientMode2 getClientMode(int dummy) {
		try {
			return this.renderContext;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.z(" + ')');
		}
	}

	/**
	 * Sets the toggle's active flag and runs resetSubsystems, the same two steps as applyConfig.
	 */
	public void applyConfigQuiet(ActiveToggleState setting, boolean active) {
		setting.applyActive(active, (byte) 31);
		this.resetSubsystems((byte) -48);
	}

	/**
	 * Also the same two steps as applyConfig; only the argument handed to applyActive differs.
	 */
	public void applyConfigLoud(ActiveToggleState setting, boolean active) {
		setting.applyActive(active, (byte) -24);
		this.resetSubsystems((byte) -58);
	}

	/**
	 * The normalize pass of resetSubsystems, in the same order, without wrapping; it too needs
	 * every field built.
	 */
	void resetAll() {
		this.inventory.validateFixed((byte) -66);
		this.skills.adjustState((byte) 1);
		this.keyboardState.normalize(1559322517);
		this.bankItems.adjustState((byte) 1);
		this.equipment.validateState(928464144);
		this.camera.clampAndSet(426159203);
		this.screenSize.normalize(-932757773);
		this.friends.normalize(-842207641);
		this.ignores.normalizeValue((byte) 16);
		this.clanChat.normalizeState(-1863289589);
		this.weather.refreshStateIndexed(681914528);
		this.tileMap.validateToggleState((byte) 16);
		this.prayers.validateLogoutState((byte) 28);
		this.loginData.normalizeState(1897600019);
		this.worldTiles.validateTriState((byte) 12);
		this.brightness.normalizeState((byte) 1);
		this.soundBank.validateValueAt(1397474533);
		this.musicPlayer.validateState((byte) 16);
		this.hpBar.validateIdleState(-1878340592);
		this.quickChat.validateIdleState(-1504706363);
		this.tradeOffers.validateState(-1337871060);
		this.wornItems.validateStateAt(-1421723606);
		this.sceneObjects.adjust((byte) 46);
		this.ranks.normalize(-795909107);
		this.config.refreshStateIndexed(2109588125);
		this.configDefaults.refreshStateIndexed(259614480);
		this.runeState.normalize(-1151556767);
		this.playerModel.clampStateIndexed(-1202409919);
		this.playerModelDefault.clampStateIndexed(106669187);
		this.animationSet.updateState(1873344581);
		this.minimap.normalize(2053921342);
		this.threadUsage.validateState((byte) 0);
		this.varps.reset((byte) 3);
		this.counterMode.validateState((byte) 1);
		this.groundItems.refreshPlayerState((byte) -48);
		this.mapFlags.clampIndex(-2130719039);
		this.compass.refreshStateIndexed(-1030006415);
		this.gameRules.clampWithin(-1433353808);
		this.gameRulesAlt.clampWithin(-1543249165);
		this.gameRulesExtra.clampWithin(-329690922);
		this.dialogState.clampWithin(-1462971514);
		this.dialogRules.clampWithin(171069853);
		this.prayerRules.normalize(-95837206);
		this.textureDetail.normalize(-95837206);
		this.lightingDetail.normalize(-95837206);
		this.shadowDetail.normalize(-95837206);
		this.waterDetail.normalize(-95837206);
		this.fogEffect.normalize(-95837206);
		this.bloomEffect.normalize(-95837206);
		this.groundBlending.normalize(-95837206);
		this.particleEffects.normalize(-95837206);
		this.groundDecoration.normalize(-95837206);
		this.flickerEffects.normalize(-95837206);
		this.orthographicView.normalize(-95837206);
		this.customCursor.normalize(-95837206);
		this.drawDistance.normalize(-95837206);
		this.idleAnimations.normalize(-95837206);
		this.characterShadows.normalize(-95837206);
		this.connectionState.normalize(-95837206);
		this.displayOption.normalize(-95837206);
		this.currentKey.normalize(-95837206);
		this.state.normalize(-95837206);
		this.normalizeScriptSettings(-95837206);
	}

	/**
	 * Same field as getClientMode, without wrapping.
	 */
	public ClientMode2 getRenderContext() {
		return this.renderContext;
	}

	/**
	 * Wrapped form of the legacy reader. loadState calls it inside its own catch of Exception, so
	 * a wrapped failure still leads to a full default rebuild.
	 */
	void readStateVersioned(ByteStream stream, int version, int dummy) {
		try {
			this.camera = new ModeThreeState(stream.readUnsignedByte(-438436456), this);
			stream.position += 188292325;
			// As in readLegacyState, the stored byte plus one: 4 becomes 5.
			this.hpBar = new IdleStateSlot(stream.readUnsignedByte(-438436456) + 1, this);
			this.tileMap = new ToggleStateSlot(stream.readUnsignedByte(-438436456), this);
			stream.position += 188292325;
			this.prayers = new LogoutStateSlot(stream.readUnsignedByte(-438436456), this);
			this.ignores = new BinaryState(stream.readUnsignedByte(-438436456), this);
			stream.readUnsignedByte(-438436456);
			this.sceneObjects = new FrameUpdater(stream.readUnsignedByte(-438436456), this);
			int firstValue = stream.readUnsignedByte(-438436456);
			int secondValue = 0;
			if (version >= 17) {
				secondValue = stream.readUnsignedByte(-438436456);
			}

			// Larger of the two bytes; at version 16, bytes 2 and none give 2 because the second
			// stays 0.
			this.worldTiles = new TriStateValue(firstValue > secondValue ? firstValue : secondValue, this);
			int spareFlag = 1;
			int secondFlag = 1;
			int firstFlag;
			if (version >= 2) {
				firstFlag = stream.readUnsignedByte(-438436456) == 1 ? 1 : 0;
				if (version >= 17) {
					secondFlag = stream.readUnsignedByte(-438436456) == 1 ? 1 : 0;
				}
			} else {
				firstFlag = stream.readUnsignedByte(-438436456) == 1 ? 1 : 0;
				stream.readUnsignedByte(-438436456);
			}

			// At version 18 with bytes 1 and 0, firstFlag is 1, so loginData is 1; with bytes 0
			// and 0 it is 0.
			this.loginData = new BinarySetting((firstFlag | secondFlag) != 0 ? 1 : 0, this);
			this.runeState = new ClampedState(stream.readUnsignedByte(-438436456), this);
			this.clanChat = new SwitchSetting(stream.readUnsignedByte(-438436456), this);
			this.skills = new IndexedState(stream.readUnsignedByte(-438436456), this);
			this.prayerRules = new FlagState(stream.readUnsignedByte(-438436456), this);
			this.gameRules = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
			if (version >= 20) {
				this.gameRulesExtra = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
			} else {
				// Before version 20 gameRulesExtra copies gameRules.
				this.gameRulesExtra = new BoundedIntValue(this.gameRules.getValue(-1880543825), this);
			}

			this.dialogState = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
			this.gameRulesAlt = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
			if (version >= 21) {
				this.dialogRules = new BoundedIntValue(stream.readUnsignedByte(-438436456), this);
			} else {
				// Before version 21 dialogRules copies dialogState.
				this.dialogRules = new BoundedIntValue(this.dialogState.getValue(-1826296461), this);
			}

			if (version >= 1) {
				stream.readShortUnsignedF((short) 5497);
				stream.readShortUnsignedF((short) 5701);
			}

			if (version >= 3 && version < 6) {
				stream.readUnsignedByte(-438436456);
			}

			if (version >= 4) {
				this.musicPlayer = new ModeSlot(stream.readUnsignedByte(-438436456), this);
			}

			// An int read at every legacy version and discarded.
			stream.readIntLE(51384772);
			if (version >= 6) {
				this.playerModel = new RangedStateMode(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 7) {
				this.counterMode = new CounterModeA(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 8) {
				stream.readUnsignedByte(-438436456);
			}

			if (version >= 9) {
				this.screenSize = new ThresholdState(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 10) {
				this.equipment = new CounterModeC(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 11) {
				this.animationSet = new UnitIntValue(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 12) {
				// From version 12 this slot replaces the prayers value read near the start.
				this.prayers = new LogoutStateSlot(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 13) {
				this.weather = new SingleStateMode(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 14) {
				this.config = new ActiveToggleState(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 15) {
				this.threadUsage = new CounterModeD(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 16) {
				this.ranks = new LocDetailState(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 18) {
				this.minimap = new FourStepState(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 19) {
				this.tradeOffers = new CounterModeE(stream.readUnsignedByte(-438436456), this);
			}

			if (version >= 22) {
				this.varps = new CounterModeB(stream.readUnsignedByte(-438436456), this);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.f(" + ')');
		}
	}

	/**
	 * Moves the frame's stack pointer by the constant shown and writes, into the int-stack slot
	 * computed from the new pointer, the gameRulesExtra value of the settings held by
	 * ClientSettings.networkSender.
	 */
	static final void pushStateIndex(ScriptState frame, int dummy) {
		try {
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045
					- 1] = ClientSettings.networkSender.gameRulesExtra.getValue(-1956352753);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.apk(" + ')');
		}
	}

	/**
	 * Packs three ints into one. The low byte of first, shifted down two bits, goes at bit 10;
	 * second, shifted down further the larger third is, goes from bit 5 to bit 7; third, halved,
	 * goes in the low bits. For inputs 0 to 255 the parts fill bits 10 to 15, 7 to 9 and 0 to 6
	 * without overlap.
	 */
	public static final int computeTileIndex(int first, int second, int third, byte dummy) {
		try {
			// Thresholds are checked from the top, so only the first match applies: third 250
			// shifts second right by 4, third 200 by 2, and 179 or below leaves it alone.
			if (third > 243) {
				second >>= 4;
			} else if (third > 217) {
				second >>= 3;
			} else if (third > 192) {
				second >>= 2;
			} else if (third > 179) {
				second >>= 1;
			}

			// Example: first 200, second 160, third 100 gives no shift, then 5<<7 = 640, 50<<10 =
			// 51200 and 50, so 51890. With third 250 instead, second becomes 10, adding 0, and the
			// result is 51200 + 125 = 51325.
			return (second >> 5 << 7) + ((first & 255) >> 2 << 10) + (third >> 1);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ahg.x(" + ')');
		}
	}

	/**
	 * Builds the settings declared after state (see there) when forced or not yet built.
	 */
	void initScriptSettings(boolean force) {
		// Only forced or missing settings are built, so values scripts have set survive every
		// non-forced load.
		if (force || null == this.colourDepth) {
			this.colourDepth = new LevelSetting(1, 0, this);
		}

		if (force || null == this.maxFps) {
			this.maxFps = new LevelSetting(1, 0, this);
		}

		if (force || null == this.cpuUsage) {
			this.cpuUsage = new LevelSetting(1, 0, this);
		}

		if (force || null == this.speech) {
			this.speech = new LevelSetting(1, 0, this);
		}

		if (force || null == this.themeMusic) {
			this.themeMusic = new LevelSetting(1, 0, this);
		}

		if (force || null == this.textureLevel) {
			this.textureLevel = new LevelSetting(1, 0, this);
		}

		if (force || null == this.launchedBefore) {
			this.launchedBefore = new LevelSetting(1, 0, this);
		}

		if (force || null == this.landscapeDetail) {
			this.landscapeDetail = new LevelSetting(1, 0, this);
		}

		// tileDetail and walkOption are the only settings in this group built with 2 as first
		// argument; the rest pass 1.
		if (force || null == this.tileDetail) {
			this.tileDetail = new LevelSetting(2, 0, this);
		}

		if (force || null == this.walkOption) {
			this.walkOption = new LevelSetting(2, 0, this);
		}

		if (force || null == this.optionIndex) {
			this.optionIndex = new LevelSetting(1, 0, this);
		}

		if (force || null == this.options) {
			this.options = new LevelSetting(1, 0, this);
		}

		if (force || null == this.option) {
			this.option = new LevelSetting(1, 0, this);
		}

		if (force || null == this.firstOption) {
			this.firstOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.secondOption) {
			this.secondOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.secondaryOption) {
			this.secondaryOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.toggleOption) {
			this.toggleOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.modeOption) {
			this.modeOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.operandOption) {
			this.operandOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.fieldOption) {
			this.fieldOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.valueOption) {
			this.valueOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.lookupOption) {
			this.lookupOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.toggleSetting) {
			this.toggleSetting = new LevelSetting(1, 0, this);
		}

		if (force || null == this.flagOption) {
			this.flagOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.flagSetting) {
			this.flagSetting = new LevelSetting(1, 0, this);
		}

		if (force || null == this.startupOption) {
			this.startupOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.hdEnabled) {
			this.hdEnabled = new LevelSetting(1, 0, this);
		}

		if (force || null == this.connectionMode) {
			this.connectionMode = new LevelSetting(1, 0, this);
		}

		if (force || null == this.settingValues) {
			this.settingValues = new LevelSetting(1, 0, this);
		}

		if (force || null == this.checkOption) {
			this.checkOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.loggedInOption) {
			this.loggedInOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.varbitOption) {
			this.varbitOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.intLookupOption) {
			this.intLookupOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.intLookupOptionAlt) {
			this.intLookupOptionAlt = new LevelSetting(1, 0, this);
		}

		if (force || null == this.statOption) {
			this.statOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.writeOption) {
			this.writeOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.matchOption) {
			this.matchOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.membersOption) {
			this.membersOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.valueLookupOption) {
			this.valueLookupOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.accountOption) {
			this.accountOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.onlineOption) {
			this.onlineOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.enabledOption) {
			this.enabledOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.queryOption) {
			this.queryOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.resolveOption) {
			this.resolveOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.stackOption) {
			this.stackOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.dialogOption) {
			this.dialogOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.interfaceOption) {
			this.interfaceOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.pendingOption) {
			this.pendingOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.selectionOption) {
			this.selectionOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.dirtyOption) {
			this.dirtyOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.platformOption) {
			this.platformOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.sortOption) {
			this.sortOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.engineToggleOption) {
			this.engineToggleOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.engineOption) {
			this.engineOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.hasFlagOption) {
			this.hasFlagOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.inputOption) {
			this.inputOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.currentOption) {
			this.currentOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.reportOption) {
			this.reportOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.statLookupOption) {
			this.statLookupOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.defaultOption) {
			this.defaultOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.memberOption) {
			this.memberOption = new LevelSetting(1, 0, this);
		}

		if (force || null == this.clientFlagOption) {
			this.clientFlagOption = new LevelSetting(1, 0, this);
		}
	}

	/**
	 * Puts each setting declared after state back in its range, as the load does for the others.
	 */
	void normalizeScriptSettings(int guard) {
		// Runs at the end of both normalize passes, each reached only after initScriptSettings has
		// built every field here.
		this.colourDepth.normalize(guard);
		this.maxFps.normalize(guard);
		this.cpuUsage.normalize(guard);
		this.speech.normalize(guard);
		this.themeMusic.normalize(guard);
		this.textureLevel.normalize(guard);
		this.launchedBefore.normalize(guard);
		this.landscapeDetail.normalize(guard);
		this.tileDetail.normalize(guard);
		this.walkOption.normalize(guard);
		this.optionIndex.normalize(guard);
		this.options.normalize(guard);
		this.option.normalize(guard);
		this.firstOption.normalize(guard);
		this.secondOption.normalize(guard);
		this.secondaryOption.normalize(guard);
		this.toggleOption.normalize(guard);
		this.modeOption.normalize(guard);
		this.operandOption.normalize(guard);
		this.fieldOption.normalize(guard);
		this.valueOption.normalize(guard);
		this.lookupOption.normalize(guard);
		this.toggleSetting.normalize(guard);
		this.flagOption.normalize(guard);
		this.flagSetting.normalize(guard);
		this.startupOption.normalize(guard);
		this.hdEnabled.normalize(guard);
		this.connectionMode.normalize(guard);
		this.settingValues.normalize(guard);
		this.checkOption.normalize(guard);
		this.loggedInOption.normalize(guard);
		this.varbitOption.normalize(guard);
		this.intLookupOption.normalize(guard);
		this.intLookupOptionAlt.normalize(guard);
		this.statOption.normalize(guard);
		this.writeOption.normalize(guard);
		this.matchOption.normalize(guard);
		this.membersOption.normalize(guard);
		this.valueLookupOption.normalize(guard);
		this.accountOption.normalize(guard);
		this.onlineOption.normalize(guard);
		this.enabledOption.normalize(guard);
		this.queryOption.normalize(guard);
		this.resolveOption.normalize(guard);
		this.stackOption.normalize(guard);
		this.dialogOption.normalize(guard);
		this.interfaceOption.normalize(guard);
		this.pendingOption.normalize(guard);
		this.selectionOption.normalize(guard);
		this.dirtyOption.normalize(guard);
		this.platformOption.normalize(guard);
		this.sortOption.normalize(guard);
		this.engineToggleOption.normalize(guard);
		this.engineOption.normalize(guard);
		this.hasFlagOption.normalize(guard);
		this.inputOption.normalize(guard);
		this.currentOption.normalize(guard);
		this.reportOption.normalize(guard);
		this.statLookupOption.normalize(guard);
		this.defaultOption.normalize(guard);
		this.memberOption.normalize(guard);
		this.clientFlagOption.normalize(guard);
	}
}
