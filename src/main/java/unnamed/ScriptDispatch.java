/*
 * Draws a configured text label with a font built from two archive stores, next to static script
 * operations. Five interchangeable load methods each rebuild the font from the config.regionId
 * group, taking the archive from dataStore and the sprite frames from indexStore. Three readiness
 * checks report whether both stores hold that group. Four draw methods place the label against the
 * canvas size. They need a load method to have run first, since model starts null.
 */
package unnamed;

import java.awt.EventQueue;

public class ScriptDispatch implements StateHandler {
	/**
	 * Sprite frames for the font are read from this store, and its group must be loaded for the
	 * readiness checks to pass.
	 */
	final ArchiveCache indexStore;
	/**
	 * Supplies the group id, position sources and offsets, box size, padding values and the label
	 * text used by every load and draw method.
	 */
	final Config2 config;
	/**
	 * Font archive source; the readiness checks also require this store's copy of the group.
	 */
	final ArchiveCache dataStore;
	/**
	 * The font the text will be drawn with.
	 */
	RichTextRenderer model;
	static PacketType2 pending;
	static EventQueue eventQueue;
	public static int selectedIndex;
	/**
	 * The green channel of the screen tint before a cutscene's tint step replaces it (MapLoader),
	 * stored with -1915589635. No line reads it.
	 */
	static int previousTintGreen;
	/**
	 * Note the argument order: indexStore, then dataStore, then config.
	 */
	ScriptDispatch(ArchiveCache indexStore, ArchiveCache dataStore, Config2 config) { try { this.config = config; this.indexStore = indexStore; this.dataStore = dataStore; } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("io.<init>(" + ')')); } }
	@Override
	public void loadLabels() {
		// Builds the font from the group's archive in dataStore and the sprite frames from
		// indexStore, replacing any earlier model; the other load methods repeat these steps with
		// different guard bytes.
		BitmapFont font = ArchiveLoader4.loadArchive(dataStore, config.regionId * -1968806623, (byte)107);
		// draw returns without drawing when enabled is false; otherwise a NullPointerException
		// from a not-yet-loaded model is wrapped by its catch block.
		model = BoxSize.cache.createFont(font, (FrameHeader[]) SpriteLoader.loadFrames(indexStore, -1968806623 * config.regionId), true); } @Override public void draw(boolean enabled, int guard) { try { if (enabled) {
			// Each coordinate is resolved by the config's source object from the base value and
			// the canvas dimension, then shifted by the offset; the base values also go to
			// wrapLines along with the size and padding values.
			int x = config.xSource.resolve(-1637652267 * config.baseX, -555040593 * client.canvasWidth, -30689789) + 437389859 * config.offsetX; int y = config.ySource.resolve(856209309 * config.baseY, -91807691 * client.canvasHeight, -179799091) + -971403707 * config.offsetY; model.wrapLines(config.label, x, y, -1637652267 * config.baseX, 856209309 * config.baseY, -228970247 * config.sizeX, -1550194571 * config.sizeY, 146455097 * config.paddingA, 810906295 * config.paddingB, -75510959 * config.paddingC, null, null, null, 0, 0, 1793105981); } } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("io.w(" + ')')); } }
	/**
	 * Both isGroupLoaded calls always run, because separate if statements clear the result instead
	 * of short-circuiting; the answer is true only when both stores hold the group. drawHover,
	 * starting at the end of this line, repeats draw's placement but has no catch block, so its
	 * errors propagate unwrapped.
	 */
	@Override public boolean isLoaded(int guard) { try { boolean ready = true; if (!indexStore.isGroupLoaded(-1968806623 * config.regionId, -447854403)) ready = false; if (!dataStore.isGroupLoaded(config.regionId * -1968806623, -1025511369)) ready = false; return ready; } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("io.f(" + ')')); } } @Override public void drawHover(boolean enabled) { if (enabled) {
		// loadModel is the only load variant that wraps failures with a tag; setActive, starting
		// at the end of this line, draws exactly as draw does despite its name.
		int x = 437389859 * config.offsetX + config.xSource.resolve(config.baseX * -1637652267, -555040593 * client.canvasWidth, -30689789); int y = -971403707 * config.offsetY + config.ySource.resolve(config.baseY * 856209309, -91807691 * client.canvasHeight, 1240127029); model.wrapLines(config.label, x, y, -1637652267 * config.baseX, 856209309 * config.baseY, -228970247 * config.sizeX, -1550194571 * config.sizeY, 146455097 * config.paddingA, 810906295 * config.paddingB, -75510959 * config.paddingC, null, null, null, 0, 0, 2086567194); } } @Override public void loadModel(int guard) { try { BitmapFont font = ArchiveLoader4.loadArchive(dataStore, -1968806623 * config.regionId, (byte)87); model = BoxSize.cache.createFont(font, (FrameHeader[]) SpriteLoader.loadFrames(indexStore, config.regionId * -1968806623), true); } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("io.p(" + ')')); } } @Override public void setActive(boolean enabled) { if (enabled) {
		// setActive passes the same arguments as draw; only the guard ints differ.
		int x = 437389859 * config.offsetX + config.xSource.resolve(-1637652267 * config.baseX, -555040593 * client.canvasWidth, -30689789); int y = -971403707 * config.offsetY + config.ySource.resolve(config.baseY * 856209309, -91807691 * client.canvasHeight, 468524350); model.wrapLines(config.label, x, y, -1637652267 * config.baseX, 856209309 * config.baseY, -228970247 * config.sizeX, -1550194571 * config.sizeY, 146455097 * config.paddingA, 810906295 * config.paddingB, -75510959 * config.paddingC, null, null, null, 0, 0, 1771969378); } } @Override public void reloadPanel() {
		// reloadPanel rebuilds the font just like loadLabels; loadIcons, starting at the end of
		// this line, does the same.
		BitmapFont font = ArchiveLoader4.loadArchive(dataStore, -1968806623 * config.regionId, (byte)106); model = BoxSize.cache.createFont(font, (FrameHeader[]) SpriteLoader.loadFrames(indexStore, -1968806623 * config.regionId), true); } @Override public void loadIcons() {
		// drawOverlay, starting at the end of this line, is one more copy of the draw placement.
		BitmapFont font = ArchiveLoader4.loadArchive(dataStore, config.regionId * -1968806623, (byte)65); model = BoxSize.cache.createFont(font, (FrameHeader[]) SpriteLoader.loadFrames(indexStore, -1968806623 * config.regionId), true); } @Override public void drawOverlay(boolean enabled) { if (enabled) {
		int x = config.xSource.resolve(-1637652267 * config.baseX, -555040593 * client.canvasWidth, -30689789) + 437389859 * config.offsetX; int y = config.ySource.resolve(856209309 * config.baseY, -91807691 * client.canvasHeight, 888218800) + -971403707 * config.offsetY; model.wrapLines(config.label, x, y, -1637652267 * config.baseX, 856209309 * config.baseY, -228970247 * config.sizeX, -1550194571 * config.sizeY, 146455097 * config.paddingA, 810906295 * config.paddingB, -75510959 * config.paddingC, null, null, null, 0, 0, -893212647); } } @Override public void loadSprites() {
		// loadSprites is another copy of the font rebuild; isAvailable and isReady, which follow,
		// give the same answer as isLoaded.
		BitmapFont font = ArchiveLoader4.loadArchive(dataStore, -1968806623 * config.regionId, (byte)106); model = BoxSize.cache.createFont(font, (FrameHeader[]) SpriteLoader.loadFrames(indexStore, config.regionId * -1968806623), true); } @Override public boolean isAvailable() {
		// opSetFlags reads one string and three ints. An int counts as set only when it equals
		// exactly 1, and the three become bits 0 to 2, so 1, 0, 1 sends flags 5. The flag byte is
		// written after the name. opDrawSprite reads sprite id, x, p1 and y in that order, and p1
		// goes near the end of the request. opIsMembers writes 1 or 0. playEffect does nothing
		// while EngineManager.engine is null.
		boolean ready = true; if (!indexStore.isGroupLoaded(config.regionId * -1968806623, 1193214534)) ready = false; if (!dataStore.isGroupLoaded(config.regionId * -1968806623, -457448916)) ready = false; return ready; } @Override public boolean isReady() { boolean ready = true; if (!indexStore.isGroupLoaded(-1968806623 * config.regionId, 1127990282)) ready = false; if (!dataStore.isGroupLoaded(-1968806623 * config.regionId, 1104934205)) ready = false; return ready; } static final void opDrawSprite(ScriptState frame, int guard) { try { int spriteId = frame.intStack[(frame.stackPointer -= 1111330868) * 291343045]; int baseX = frame.intStack[frame.stackPointer * 291343045 + 1]; int p1 = frame.intStack[291343045 * frame.stackPointer + 2]; int baseY = frame.intStack[frame.stackPointer * 291343045 + 3]; ArchiveLoader4.cacheHandle.spawnEffect(SyncMode.MODE_NONE, spriteId, baseX, baseY, DisplayMode.FOUR.getTaggedId(1544532187), Mode2.FOURTH, 0.0F, 0.0F, null, 0, 256, p1, (short)24981); } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("io.tv(" + ')')); } } static final void opSetFlags(ScriptState frame, int guard) { try { frame.mark -= 306091383; frame.stackPointer -= 1907239975; String name = (String)frame.objectStack[frame.mark * -644688825]; int bit0Int = 1 == frame.intStack[frame.stackPointer * 291343045] ? 1 : 0; int bit1Int = 1 == frame.intStack[1 + 291343045 * frame.stackPointer] ? 1 : 0; int bit2Int = 1 == frame.intStack[frame.stackPointer * 291343045 + 2] ? 1 : 0; RecyclableBuffer packet = RecyclableBuffer.create(PacketType.SET_NAME_FLAGS, client.connection.cipher, (byte)62); packet.buffer.writeByte(ToggleState3.lengthPlusOne(name, 1162750804) + 1, -1826119892); packet.buffer.writeString(name, (byte)75); int flags = 0; if (bit0Int != 0) flags |= 1; if (bit1Int != 0) flags |= 2; if (bit2Int != 0) flags |= 4; packet.buffer.writeByte(flags, -1888246228); client.connection.send(packet, (byte)-61); } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("io.xl(" + ')')); } } static final void opIsMembers(ScriptState frame, byte guard) { try { frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.membersOption.isEnabled(365840075) ? 1 : 0; } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("io.atg(" + ')')); } } static final void opGetMemberState(ScriptState frame, short guard) { try { frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ScaleSetting.getZoomPercent((byte)-26); } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("io.afe(" + ')')); } } public static void playEffect(int x, int y, float scale, LightLevels levels, int guard) { try { if (EngineManager.engine != null) EngineManager.engine.getCache(1448247006).createEntry(x, y, scale, levels, -1155320144); } catch (RuntimeException exception) { throw ErrorWrap.wrapException(exception, ("io.t(" + ')')); } }
}
