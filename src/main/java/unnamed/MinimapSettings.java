/*
 * Loads, counts and clears the icon and font assets used by the minimap and hint overlays.
 * readSettings turns asset names into group ids and stores them in static fields, here and on
 * other classes. loadModels and reloadModels then read those ids, load each group's frames and
 * build render parts through the render context, shifting some frames by a random offset first.
 * clearModels drops the references to these render parts and to three text renderers, and the
 * count methods report how many groups the archive has loaded. The rest of the class is small
 * script ops that read and write a ScriptState's stacks.
 */
package unnamed;

public class MinimapSettings {
	/**
	 * These id fields stay at 0 until readSettings fills them, so loaders called earlier ask for
	 * group 0.
	 */
	static int	mapDotsSetting;
	static int	groupIdB;
	static int	headiconsSetting;
	static int	crossSetting;
	static RenderPart[]	headiconModels;
	static int otherLevelSetting;
	static int mapFlagGroup;
	static BitmapFont pendingGroup;
	/** The p12 font's metrics, loaded beside LocModel2.sharedLoader (its renderer). */
	static BitmapFont byteGroup;
	static int groupIdA;
	static RenderPart[]	mapMarkerModels;
	static RenderPart[]	mapDotModels;
	static RenderPart[]	mapEdgeModels;

	// Static holder only; instantiation always fails.
	MinimapSettings() throws Throwable {
		throw new Error();
	}

	/**
	 * Each target array is replaced, and its length follows the group's frame count, so a group
	 * with no frames gives an empty array. Some targets are fields of other classes, such as
	 * ValueEnum, TerrainType and ParticleType, and clearModels nulls every target set here.
	 */
	public static void loadModels(RenderContext gfx, ArchiveCache mods) {
		Frame2[] frameSets = SpriteLoader.loadFrames(mods, 564144915 * headiconsSetting, 0);
		headiconModels = new RenderPart[frameSets.length];

		for(int i = 0; i < frameSets.length; i++) {
			headiconModels[i] = gfx.createFromFile(frameSets[i], true);
		}

		frameSets = SpriteLoader.loadFrames(mods, 878900927 * RenderBenchmark.frameCounter, 0);
		mapMarkerModels = new RenderPart[frameSets.length];

		for(int i = 0; i < frameSets.length; i++) {
			mapMarkerModels[i] = gfx.createFromFile(frameSets[i], true);
		}

		frameSets = SpriteLoader.loadFrames(mods, 1466620719 * mapFlagGroup, 0);
		ValueEnum.sprites = new RenderPart[frameSets.length];
		int jitter = 25;

		// Each frame is moved by a random offset within [-jitter, jitter) on every axis.
		for(int i = 0; i < frameSets.length; i++) {
			// (int)(Math.random() * 50) gives 0 to 49, so each axis offset runs from -25 to 24.
			// The shift is applied to the frame before conversion, so it is built into the render
			// part.
			frameSets[i].translate(-jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)));
			ValueEnum.sprites[i] = gfx.createFromFile(frameSets[i], true);
		}

		frameSets = SpriteLoader.loadFrames(mods, -2078835795 * crossSetting, 0);
		TerrainType.handlers = new RenderPart[frameSets.length];

		for(int i = 0; i < frameSets.length; i++) {
			TerrainType.handlers[i] = gfx.createFromFile(frameSets[i], true);
		}

		frameSets = SpriteLoader.loadFrames(mods, mapDotsSetting * -1862418081, 0);
		mapDotModels = new RenderPart[frameSets.length];
		// Map dots use a narrower spread: with jitter 12, each axis offset runs from -12 to 11.
		jitter = 12;

		for(int i = 0; i < frameSets.length; i++) {
			frameSets[i].translate(-jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)));
			mapDotModels[i] = gfx.createFromFile(frameSets[i], true);
		}

		frameSets = SpriteLoader.loadFrames(mods, -22511231 * NodeQueue.counter, 0);
		ParticleType.cachedSlots = new RenderPart[frameSets.length];
		// The name icon group reuses the 12 spread, so its offsets also run from -12 to 11.
		jitter = 12;

		for(int i = 0; i < frameSets.length; i++) {
			frameSets[i].translate(-jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)));
			ParticleType.cachedSlots[i] = gfx.createFromFile(frameSets[i], true);
		}

		// These two groups are read as a single frame rather than a frame set, so each target
		// holds one render part instead of an array.
		TileCoord.typeRegistry = gfx.createFromFile(SpriteLoader.loadFrameFromGroup(mods, -1119794765 * TickRunner.tickCount, 0), true);
		SearchPanel.otherLevelFrame = gfx.createFromFile(SpriteLoader.loadFrameFromGroup(mods, 1422950061 * otherLevelSetting, 0), true);
		frameSets = SpriteLoader.loadFrames(mods, 1674625307 * Bounds2.nextSerial, 0);
		mapEdgeModels = new RenderPart[frameSets.length];

		for(int i = 0; i < frameSets.length; i++) {
			mapEdgeModels[i] = gfx.createFromFile(frameSets[i], true);
		}

	}

	/**
	 * Performs the same steps as loadModels, with the same groups, targets and jitter, so any
	 * change to one must be made to the other.
	 */
	public static void reloadModels(RenderContext gfx, ArchiveCache mods) {
		Frame2[] frameSets = SpriteLoader.loadFrames(mods, 564144915 * headiconsSetting, 0);
		headiconModels = new RenderPart[frameSets.length];

		for(int i = 0; i < frameSets.length; i++) {
			headiconModels[i] = gfx.createFromFile(frameSets[i], true);
		}

		frameSets = SpriteLoader.loadFrames(mods, 878900927 * RenderBenchmark.frameCounter, 0);
		mapMarkerModels = new RenderPart[frameSets.length];

		for(int i = 0; i < frameSets.length; i++) {
			mapMarkerModels[i] = gfx.createFromFile(frameSets[i], true);
		}

		frameSets = SpriteLoader.loadFrames(mods, 1466620719 * mapFlagGroup, 0);
		ValueEnum.sprites = new RenderPart[frameSets.length];
		int jitter = 25;

		// Each frame is moved by a random offset within [-jitter, jitter) on every axis.
		for(int i = 0; i < frameSets.length; i++) {
			frameSets[i].translate(-jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)));
			ValueEnum.sprites[i] = gfx.createFromFile(frameSets[i], true);
		}

		frameSets = SpriteLoader.loadFrames(mods, -2078835795 * crossSetting, 0);
		TerrainType.handlers = new RenderPart[frameSets.length];

		for(int i = 0; i < frameSets.length; i++) {
			TerrainType.handlers[i] = gfx.createFromFile(frameSets[i], true);
		}

		frameSets = SpriteLoader.loadFrames(mods, mapDotsSetting * -1862418081, 0);
		mapDotModels = new RenderPart[frameSets.length];
		jitter = 12;

		for(int i = 0; i < frameSets.length; i++) {
			frameSets[i].translate(-jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)));
			mapDotModels[i] = gfx.createFromFile(frameSets[i], true);
		}

		frameSets = SpriteLoader.loadFrames(mods, -22511231 * NodeQueue.counter, 0);
		ParticleType.cachedSlots = new RenderPart[frameSets.length];
		jitter = 12;

		for(int i = 0; i < frameSets.length; i++) {
			frameSets[i].translate(-jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)), -jitter + (int)(Math.random() * (double)(jitter * 2)));
			ParticleType.cachedSlots[i] = gfx.createFromFile(frameSets[i], true);
		}

		TileCoord.typeRegistry = gfx.createFromFile(SpriteLoader.loadFrameFromGroup(mods, -1119794765 * TickRunner.tickCount, 0), true);
		SearchPanel.otherLevelFrame = gfx.createFromFile(SpriteLoader.loadFrameFromGroup(mods, 1422950061 * otherLevelSetting, 0), true);
		frameSets = SpriteLoader.loadFrames(mods, 1674625307 * Bounds2.nextSerial, 0);
		mapEdgeModels = new RenderPart[frameSets.length];

		for(int i = 0; i < frameSets.length; i++) {
			mapEdgeModels[i] = gfx.createFromFile(frameSets[i], true);
		}

	}

	/**
	 * Nulls every render part built by loadModels and the three text renderers set by the
	 * loadHintModels methods. pendingGroup, byteGroup and PairCondition.sharedHelper are left as
	 * they are.
	 */
	static void	clearModels() {
		ModelCache4.spriteCache = null;
		LocModel2.sharedLoader = null;
		FontSet.fontRenderer = null;
		headiconModels = null;
		mapMarkerModels = null;
		ValueEnum.sprites = null;
		TerrainType.handlers = null;
		mapDotModels = null;
		ParticleType.cachedSlots = null;
		TileCoord.typeRegistry = null;
		SearchPanel.otherLevelFrame = null;
		mapEdgeModels = null;
	}

	/**
	 * Returns 0 to 10, one point for each group the cache reports as loaded. The ten groups are
	 * the nine that loadModels builds from plus the floorshadows group.
	 */
	public static int countLoadedHints(ArchiveCache cache) {
		int count = 0;
		if(cache.isGroupLoaded(headiconsSetting * 564144915, -1818673024)) {
			++count;
		}

		if(cache.isGroupLoaded(878900927 * RenderBenchmark.frameCounter, 213436790)) {
			++count;
		}

		if(cache.isGroupLoaded(1466620719 * mapFlagGroup, -1059980506)) {
			++count;
		}

		if(cache.isGroupLoaded(crossSetting * -2078835795, -1908069446)) {
			++count;
		}

		if(cache.isGroupLoaded(mapDotsSetting * -1862418081, 1904292561)) {
			++count;
		}

		if(cache.isGroupLoaded(-22511231 * NodeQueue.counter, 1191991910)) {
			++count;
		}

		if(cache.isGroupLoaded(PollingTask.counter * -2119513459, -1752650926)) {
			++count;
		}

		if(cache.isGroupLoaded(TickRunner.tickCount * -1119794765, 1860430558)) {
			++count;
		}

		if(cache.isGroupLoaded(otherLevelSetting * 1422950061, 987670567)) {
			++count;
		}

		if(cache.isGroupLoaded(Bounds2.nextSerial * 1674625307, -865703717)) {
			++count;
		}

		return count;
	}

	/**
	 * Runs the same ten checks as countLoadedHints, so both methods return the same count for the
	 * same cache.
	 */
	public static int countVisibleHints(ArchiveCache cache) {
		int count = 0;
		if(cache.isGroupLoaded(headiconsSetting * 564144915, -1168085533)) {
			++count;
		}

		if(cache.isGroupLoaded(878900927 * RenderBenchmark.frameCounter, -617465978)) {
			++count;
		}

		if(cache.isGroupLoaded(1466620719 * mapFlagGroup, -1171456992)) {
			++count;
		}

		if(cache.isGroupLoaded(crossSetting * -2078835795, -1030656499)) {
			++count;
		}

		if(cache.isGroupLoaded(mapDotsSetting * -1862418081, 1327627896)) {
			++count;
		}

		if(cache.isGroupLoaded(-22511231 * NodeQueue.counter, -1534944117)) {
			++count;
		}

		if(cache.isGroupLoaded(PollingTask.counter * -2119513459, -236599587)) {
			++count;
		}

		if(cache.isGroupLoaded(TickRunner.tickCount * -1119794765, -1775828285)) {
			++count;
		}

		if(cache.isGroupLoaded(otherLevelSetting * 1422950061, 1094649379)) {
			++count;
		}

		if(cache.isGroupLoaded(Bounds2.nextSerial * 1674625307, -1191493259)) {
			++count;
		}

		return count;
	}

	/**
	 * All three limits return 10, which equals the number of groups the two count methods check.
	 */
	public static int getDisplayLimit() {
		return 10;
	}

	public static int getHintLimit() {
		return 10;
	}

	public static int getMapLimit() {
		return 10;
	}

	public static void loadHintModelsA(RenderContext gfx) {
		// Each group id is read twice: once as a text renderer and once as its font metrics, so
		// each renderer and its metrics come from the same group.
		ModelCache4.spriteCache = (RichTextRenderer) InterfaceHandler.sharedLoader.load(client.loaderContext, -1153760259 * groupIdA, true, true, -1601625351);
		pendingGroup = InterfaceHandler.sharedLoader.loadGroup(client.loaderContext, groupIdA * -1153760259, 144358205);
		LocModel2.sharedLoader = (RichTextRenderer) InterfaceHandler.sharedLoader.load(client.loaderContext, groupIdB * 135741615, true, true, -1601625351);
		byteGroup = InterfaceHandler.sharedLoader.loadGroup(client.loaderContext, groupIdB * 135741615, -2102066069);
		FontSet.fontRenderer = (RichTextRenderer) InterfaceHandler.sharedLoader.load(client.loaderContext, -1965488715 * LandscapeBlend.tickCount, true, true, -1601625351);
		PairCondition.sharedHelper = InterfaceHandler.sharedLoader.loadGroup(client.loaderContext, -1965488715 * LandscapeBlend.tickCount, 1963565766);
	}

	/**
	 * Loads the same three pairs as loadHintModelsA, into the same fields.
	 */
	public static void loadHintModelsB(RenderContext gfx) {
		ModelCache4.spriteCache = (RichTextRenderer) InterfaceHandler.sharedLoader.load(client.loaderContext, -1153760259 * groupIdA, true, true, -1601625351);
		pendingGroup = InterfaceHandler.sharedLoader.loadGroup(client.loaderContext, groupIdA * -1153760259, 1046439695);
		LocModel2.sharedLoader = (RichTextRenderer) InterfaceHandler.sharedLoader.load(client.loaderContext, groupIdB * 135741615, true, true, -1601625351);
		byteGroup = InterfaceHandler.sharedLoader.loadGroup(client.loaderContext, groupIdB * 135741615, -313901794);
		FontSet.fontRenderer = (RichTextRenderer) InterfaceHandler.sharedLoader.load(client.loaderContext, -1965488715 * LandscapeBlend.tickCount, true, true, -1601625351);
		PairCondition.sharedHelper = InterfaceHandler.sharedLoader.loadGroup(client.loaderContext, -1965488715 * LandscapeBlend.tickCount, -514125498);
	}

	/**
	 * Loads the same pairs again, identical to the A and B variants.
	 */
	public static void loadHintModelsC(RenderContext gfx) {
		ModelCache4.spriteCache = (RichTextRenderer) InterfaceHandler.sharedLoader.load(client.loaderContext, -1153760259 * groupIdA, true, true, -1601625351);
		pendingGroup = InterfaceHandler.sharedLoader.loadGroup(client.loaderContext, groupIdA * -1153760259, 1986712463);
		LocModel2.sharedLoader = (RichTextRenderer) InterfaceHandler.sharedLoader.load(client.loaderContext, groupIdB * 135741615, true, true, -1601625351);
		byteGroup = InterfaceHandler.sharedLoader.loadGroup(client.loaderContext, groupIdB * 135741615, 598671072);
		FontSet.fontRenderer = (RichTextRenderer) InterfaceHandler.sharedLoader.load(client.loaderContext, -1965488715 * LandscapeBlend.tickCount, true, true, -1601625351);
		PairCondition.sharedHelper = InterfaceHandler.sharedLoader.loadGroup(client.loaderContext, -1965488715 * LandscapeBlend.tickCount, 52217665);
	}

	public static void readSettings(ArchiveCache cache) {
		// Each name is resolved with the same lookupId call. Some results are stored on other
		// classes (RenderBenchmark, NodeQueue, PollingTask, TickRunner, Bounds2), and the loaders
		// and counters read them from there.
		headiconsSetting = cache.lookupId("hint_headicons", 1267435351) * 1537759003;
		RenderBenchmark.frameCounter = cache.lookupId("hint_mapmarkers", 1267435351) * 1228634431;
		mapFlagGroup = cache.lookupId("mapflag", 1267435351) * -1556198449;
		crossSetting = cache.lookupId("cross", 1267435351) * -227827675;
		mapDotsSetting = cache.lookupId("mapdots", 1267435351) * -595141985;
		NodeQueue.counter = cache.lookupId("name_icons", 1267435351) * -411451775;
		PollingTask.counter = cache.lookupId("floorshadows", 1267435351) * 1374619717;
		TickRunner.tickCount = cache.lookupId("compass", 1267435351) * -87126661;
		otherLevelSetting = cache.lookupId("otherlevel", 1267435351) * -670067419;
		Bounds2.nextSerial = cache.lookupId("hint_mapedge", 1267435351) * -2082819821;
	}

	// Pops a string and pushes the transformed value back in its place.
	final static void runStringTransformOp(ScriptState state, byte dummy) {
		String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
		state.objectStack[(state.mark += 306091383) * -644688825 - 1] = LinkedNode3.escapeTags(text, (byte)115);
	}

	// Creates a value holder for the popped definition id, sized by that definition.
	final static void runCreateValuesOp(ScriptState state, byte dummy) {
		// Each call replaces state.target with a new holder, and any earlier holder is no longer
		// referenced from here.
		state.target = new UiEntry();
		state.target.slot = state.intStack[(state.stackPointer -= -795909107) * 291343045] * 301152149;
		state.target.component = ItemDef.sharedInstance.getDefinition(-59352131 * state.target.slot, 1082905438);
		// The values array is sized by the definition's getCountG result and starts with every
		// element zero.
		state.target.values = new int[state.target.component.getCountG((byte)1)];
	}

	static boolean isTrackedType(int type, int dummy) {
		// Returns true only for types 2, 9 and 18; every other type gives false.
		return type == 18 || type == 2 || 9 == type;
	}

	final static void runLayoutModeOp(ScriptState state, int dummy) {
		// Writes 0 only when the audio device has at least 512 buffered and neither compact flag
		// is set. Every other case writes 1, so 511 buffered gives 1.
		state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = AudioEngine.deviceHandle.bufferedSize * -821197817 >= 512 && !client.forceCompact && !client.compactLayout ? 0 : 1;
	}

	final static void runSetListenerOp(SlotTable widget, EntryTable parent, ScriptState state, byte dummy) {
		String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
		// When readIntArrayOperand returns null, the text is used whole for the arguments and null
		// is stored as the triggers.
		int[] triggers = PlacementMode.readIntArrayOperand(text, state, (byte)72);
		// When triggers are present, the last character of the text is dropped.
		if(triggers != null) {
			text = text.substring(0, text.length() - 1);
		}

		widget.listenerArgs = ItemDef.buildArgs(text, state, (byte)8);
		widget.listenerTriggers = triggers;
		widget.decodedFlag = true;
	}
}
