/*
 * Loads one background image from the settings archive, chosen by the seed in sessionInfo, and
 * draws it scaled to fill the client area while keeping its aspect ratio. Three readiness checks
 * ask the archive whether that entry is loaded, and five load methods rebuild viewport from it;
 * viewport is null until a load runs, so a load must come before any drawing. Four methods share
 * the same fit-and-centre drawing and draw only when fullRedraw is set. The class also holds
 * unrelated static helpers: script operations that push widget, world and array data, a two-byte
 * reader and a calendar setter.
 */
package unnamed;

import java.util.Date;

public class ViewportManager implements StateHandler {

	/**
	 * The archive the background entry is read from, fixed at construction.
	 */
	final ArchiveCache settings;
	final RandomUtil sessionInfo;
	/**
	 * The background image; it stays null until loadModel, loadLabels, reloadPanel, loadIcons or
	 * loadSprites runs.
	 */
	RenderPart viewport;
	public static short[][][] heightMap;

	/**
	 * Asks the archive to make sure the entry for the session seed is loaded and returns its
	 * answer; isAvailable and isReady make the same check.
	 */
	@Override
	public boolean isLoaded(int _dummy) {
		try {
			return ((settings.ensureEntryLoaded(sessionInfo.seed 
							* 1578351941, -1376105036)));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ha.f(" + ')'));
		}
	}

	@Override
	public void loadModel(int _dummy) {
		try {
			viewport = SpriteLoader2.create(settings,
					sessionInfo.seed * 1578351941, 1069755205);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ha.p(" + ')'));
		}
	}

	// Scales the background to the client width, or to the height when it would not fit, and centres it
	@Override
	public void draw(boolean fullRedraw, int _dummy) {
		try {
			// clientWidth is the larger of ObjectConfig.pendingCount and the canvas width, and
			// clientHeight the larger of GameOpcodes.tickCounter and the canvas height, so the
			// drawn area never drops below those values.
			if (fullRedraw) {
				int clientWidth = (1885351551 * ObjectConfig.pendingCount 
						> -555040593 * client.canvasWidth
							? 1885351551 * ObjectConfig.pendingCount 
								: -555040593 * client.canvasWidth);
				int clientHeight = (-464047481 * GameOpcodes.tickCounter 
						> client.canvasHeight * -91807691
					? -464047481 * GameOpcodes.tickCounter 
							: client.canvasHeight * -91807691);
				int backgroundWidth = viewport.getFullWidth();
				int backgroundHeight = viewport.getFullHeight();
				int drawWidth = clientWidth;
				// The image is fitted to the width first. A client 800x700 with a 400x300 image
				// gives drawHeight 600 and drawY 50. A client 800x500 gives 600, which does not
				// fit, so the height becomes 500, the width 666 and drawX 67. A zero-width image
				// makes this division throw, and the caller receives it wrapped.
				int drawHeight = clientWidth * backgroundHeight
						/ backgroundWidth;
				int drawX = 0;
				int drawY = (clientHeight - drawHeight) / 2;
				if (drawHeight > clientHeight) {
					drawHeight = clientHeight;
					drawWidth = (clientHeight * backgroundWidth 
							/ backgroundHeight);
					drawX = (clientWidth - drawWidth) / 2;
					drawY = 0;
				}
				viewport.drawScaled(drawX, drawY, drawWidth, drawHeight);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ha.w(" + ')'));
		}
	}

	/**
	 * Rebuilds viewport from the entry for the session seed; it differs from the other load
	 * methods only in its trailing constant.
	 */
	@Override
	public void loadLabels() {
		viewport = SpriteLoader2.create(settings,
				sessionInfo.seed * 1578351941, 1948740614);
	}

	@Override
	public void reloadPanel() {
		viewport = SpriteLoader2.create(settings,
				sessionInfo.seed * 1578351941, 1448834425);
	}

	@Override
	public void drawOverlay(boolean fullRedraw) {
		// Fits and centres the image exactly as draw does, but its failures are not wrapped by
		// ErrorWrap.
		if (fullRedraw) {
			int clientWidth = (1885351551 * ObjectConfig.pendingCount 
					> -555040593 * client.canvasWidth
						? 1885351551 * ObjectConfig.pendingCount 
							: -555040593 * client.canvasWidth);
			int clientHeight = (-464047481 * GameOpcodes.tickCounter 
					> client.canvasHeight * -91807691
				? -464047481 * GameOpcodes.tickCounter 
						: client.canvasHeight * -91807691);
			int backgroundWidth = viewport.getFullWidth();
			int backgroundHeight = viewport.getFullHeight();
			int drawWidth = clientWidth;
			int drawHeight = clientWidth * backgroundHeight / backgroundWidth;
			int drawX = 0, drawY = (clientHeight - drawHeight) / 2;
			if (drawHeight > clientHeight) {
				drawHeight = clientHeight;
				drawWidth = clientHeight * backgroundWidth / backgroundHeight;
				drawX = (clientWidth - drawWidth) / 2;
				drawY = 0;
			}
			viewport.drawScaled(drawX, drawY, drawWidth, drawHeight);
		}
	}

	@Override
	public void setActive(boolean fullRedraw) {
		// Draws the background exactly as drawOverlay does when fullRedraw is set, and does
		// nothing otherwise.
		if (fullRedraw) {
			int clientWidth = (1885351551 * ObjectConfig.pendingCount 
					> -555040593 * client.canvasWidth
						? 1885351551 * ObjectConfig.pendingCount 
							: -555040593 * client.canvasWidth);
			int clientHeight = (-464047481 * GameOpcodes.tickCounter 
					> client.canvasHeight * -91807691
				? -464047481 * GameOpcodes.tickCounter 
						: client.canvasHeight * -91807691);
			int backgroundWidth = viewport.getFullWidth();
			int backgroundHeight = viewport.getFullHeight();
			int drawWidth = clientWidth;
			int drawHeight = clientWidth * backgroundHeight / backgroundWidth;
			int drawX = 0, drawY = (clientHeight - drawHeight) / 2;
			if (drawHeight > clientHeight) {
				drawHeight = clientHeight;
				drawWidth = clientHeight * backgroundWidth / backgroundHeight;
				drawX = (clientWidth - drawWidth) / 2;
				drawY = 0;
			}
			viewport.drawScaled(drawX, drawY, drawWidth, drawHeight);
		}
	}

	@Override
	public void drawHover(boolean fullRedraw) {
		// Draws the background with the same fit and centring as the other three drawing methods.
		if (fullRedraw) {
			int clientWidth = (1885351551 * ObjectConfig.pendingCount 
					> -555040593 * client.canvasWidth
						? 1885351551 * ObjectConfig.pendingCount 
							: -555040593 * client.canvasWidth);
			int clientHeight = (-464047481 * GameOpcodes.tickCounter 
					> client.canvasHeight * -91807691
				? -464047481 * GameOpcodes.tickCounter 
						: client.canvasHeight * -91807691);
			int backgroundWidth = viewport.getFullWidth();
			int backgroundHeight = viewport.getFullHeight();
			int drawWidth = clientWidth;
			int drawHeight = clientWidth * backgroundHeight / backgroundWidth;
			int drawX = 0, drawY = (clientHeight - drawHeight) / 2;
			if (drawHeight > clientHeight) {
				drawHeight = clientHeight;
				drawWidth = clientHeight * backgroundWidth / backgroundHeight;
				drawX = (clientWidth - drawWidth) / 2;
				drawY = 0;
			}
			viewport.drawScaled(drawX, drawY, drawWidth, drawHeight);
		}
	}

	@Override
	public void loadIcons() {
		viewport = SpriteLoader2.create(settings,
				sessionInfo.seed * 1578351941, 2092168377);
	}

	/**
	 * Keeps both references; viewport is left null here.
	 */
	ViewportManager(ArchiveCache settings, RandomUtil sessionInfo) {
		try {
			this.settings = settings;
			this.sessionInfo = sessionInfo;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ha.<init>(" + ')'));
		}
	}

	@Override
	public void loadSprites() {
		viewport = SpriteLoader2.create(settings,
				sessionInfo.seed * 1578351941, 1969117578);
	}

	@Override
	public boolean isAvailable() {
		return settings.ensureEntryLoaded(1578351941 
				* sessionInfo.seed, 1227123895);
	}

	@Override
	public boolean isReady() {
		return settings.ensureEntryLoaded(1578351941 
				* sessionInfo.seed, -1552397819);
	}

	/**
	 * Reads two unsigned bytes, trigger id first and then node id, so each lies in 0 to 255.
	 */
	static PairCondition readDimensions(ByteStream buffer, byte _dummy) {
		try {
			int triggerId = buffer.readUnsignedByte(-438436456);
			int nodeId = buffer.readUnsignedByte(-438436456);
			return new PairCondition(triggerId, nodeId);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ha.f(" + ')'));
		}
	}

	/**
	 * Picks readyList while the frame is running, otherwise pendingList, and passes that list's
	 * slot and index to setFrameOffsets.
	 */
	static final void fireScriptEvent(ScriptState frame, byte _dummy) {
		try {
			WidgetSlot queue = (frame.running ? frame.readyList : frame.pendingList);
			EngineAccess.setFrameOffsets(queue.slot, queue.index, frame, 1511041942);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ha.fi(" + ')'));
		}
	}

	/**
	 * Pops a widget id, resolves the component with getWidgetById, and hands the component and the
	 * frame to handleMoveCmd.
	 */
	static final void invokeItemScript(ScriptState raw, byte _dummy) {
		try {
			SlotTable component = SceneObjectList.getWidgetById(
					raw.intStack[(raw.stackPointer -= -795909107) * 291343045], (short) 776);
			PathFollower.handleMoveCmd(component, raw, 398152127);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ha.kh(" + ')'));
		}
	}

	/**
	 * Pops a widget id and pushes that component's highCount in its place.
	 */
	static final void pushItemValue(ScriptState frame, int _dummy) {
		try {
			SlotTable component = SceneObjectList.getWidgetById(
					frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (short) 24027);
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1954589473 
					* component.highCount;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ha.rz(" + ')'));
		}
	}

	/**
	 * Pops a world id. Pushes worldId, revision and port as ints, then name, hostname, location
	 * and category as strings, then playerCount and description: four ints and five strings in
	 * all, with any null string pushed as empty.
	 */
	static final void pushItemDetails(ScriptState frame, int _dummy) {
		try {
			frame.stackPointer -= -795909107;
			WorldEntry world = (SlotKind
					.findById(frame.intStack[frame.stackPointer * 291343045], (short) 12914));
			if (world != null) {
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 430649767 
						* world.worldId;
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 660433277 
						* world.revision;
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 1358569691 
						* world.port;
				frame.objectStack[((frame.mark += 306091383) * -644688825) 
						- 1] = (world.name != null ? world.name : "");
				frame.objectStack[((frame.mark += 306091383) * -644688825) 
						- 1] = (world.hostname != null ? world.hostname : "");
				frame.objectStack[((frame.mark += 306091383) * -644688825) 
						- 1] = (world.location != null ? world.location : "");
				frame.objectStack[((frame.mark += 306091383) * -644688825) 
						- 1] = (world.category != null ? world.category : "");
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 1315304563 
						* world.playerCount;
				frame.objectStack[((frame.mark += 306091383) * -644688825) 
						- 1] = (world.description != null ? world.description : "");
			} else {
				// An unknown id pushes the same shape, with id -1, zeros and empty strings, so
				// both stacks reach the same depth as in the found case.
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1;
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
				frame.objectStack[((frame.mark += 306091383) * -644688825) - 1] = "";
				frame.objectStack[((frame.mark += 306091383) * -644688825) - 1] = "";
				frame.objectStack[((frame.mark += 306091383) * -644688825) - 1] = "";
				frame.objectStack[((frame.mark += 306091383) * -644688825) - 1] = "";
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
				frame.objectStack[((frame.mark += 306091383) * -644688825) - 1] = "";
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ha.adk(" + ')'));
		}
	}

	/**
	 * Changes the shared CalendarHolder.calendar, so every later reader of it sees this instant.
	 */
	static void setDateMillis(long epochMillis) {
		try {
			CalendarHolder.calendar.setTime(new Date(epochMillis));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ha.o(" + ')'));
		}
	}

	/**
	 * Pops an id, loads its GlyphTable through the shared source, and pushes the length of
	 * codesAlt, or 0 when that array is null.
	 */
	static final void pushArrayLength(ScriptState frame, int arg) {
		try {
			int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			GlyphTable entry = ImageSpriteLoader.sharedSource
					.getOrLoad(id, 433636342);
			if (entry.codesAlt == null) {
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
			} else {
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045
						- 1] = entry.codesAlt.length;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ha.aeu(" + ')'));
		}
	}

	/**
	 * Discards two ints and pushes -1 twice, leaving the stack depth unchanged.
	 */
	static final void pushDefaultPair(ScriptState frame, int _dummy) {
		try {
			frame.stackPointer -= -1591818214;
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1;
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("ha.aff(" + ')'));
		}
	}
}
