/*
 * Pairs a StateHandler, whose loaders fetch one part through PartLoader and whose draw methods
 * place it against the canvas, with static helpers used by script handlers and the client. Those
 * helpers switch the cursor, draw hint arrows, reset table attachments, push values onto script
 * stacks, sort arrays in parallel and configure the canvas. Instance state is the loaded part plus
 * the final source and config from the constructor. A load must come before any draw because
 * entity starts null. The static helpers share no instance state and read or write global client
 * fields.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Point;

/**
 * StateHandler backed by a single archive entry. Every load method replaces entity with the part
 * loaded for config.primaryId. Every draw method places that part on the canvas using the
 * configured anchors plus offsets.
 */
public class ClientHooks implements StateHandler {

	/**
	 * Part from the most recent load method; null until one runs, so a draw method called with a
	 * true flag needs a load first.
	 */
	RenderPart entity;

	final ArchiveCache source;

	/**
	 * Supplies the entry id, the horizontal and vertical anchor rules and the pixel offsets that
	 * every draw method uses.
	 */
	final SlotConfig config;

	@Override
	public boolean isLoaded(int code) {
		try {
			return source.ensureEntryLoaded(865031107 * config.primaryId, 1656193308);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.f(" + ')');
		}
	}

	@Override
	public void loadModel(int userId) {
		try {
			entity = PartLoader.load(source, 865031107 * config.primaryId, 1955814172);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.p(" + ')');
		}
	}

	@Override
	public void loadIcons() {
		entity = PartLoader.load(source, 865031107 * config.primaryId, 1476345046);
	}

	ClientHooks(ArchiveCache source, SlotConfig config) {
		try {
			this.source = source;
			this.config = config;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.<init>(" + ')');
		}
	}

	@Override
	public void drawHover(boolean visible) {
		if (visible) {
			// The category rule turns the part width and canvas width into a horizontal anchor,
			// and the configured x offset is added to it; the next line does the same with the
			// height, the variant rule and the y offset.
			int x = config.category.computeOffset(entity.getWidth(), client.canvasWidth * -555040593, -30689789) + config.xOffset * 84423201;
			int y = config.variant.resolveOffset(entity.getHeight(), -91807691 * client.canvasHeight, 345132139) + -2134813609 * config.yOffset;
			entity.draw(x, y);
		}
	}

	@Override
	public boolean isAvailable() {
		// Same entry check as isLoaded, without the exception wrapping.
		return source.ensureEntryLoaded(865031107 * config.primaryId, -1553732642);
	}

	@Override
	public void setActive(boolean active) {
		if (active) {
			// Same placement as drawHover; it draws only when the flag is true.
			int x = config.category.computeOffset(entity.getWidth(), client.canvasWidth * -555040593, -30689789) + config.xOffset * 84423201;
			int y = config.variant.resolveOffset(entity.getHeight(), -91807691 * client.canvasHeight, 1407217987) + -2134813609 * config.yOffset;
			entity.draw(x, y);
		}
	}

	@Override
	public void reloadPanel() {
		// Each loader replaces entity outright, so a later draw shows the result of whichever load
		// ran last.
		entity = PartLoader.load(source, 865031107 * config.primaryId, 1247823010);
	}

	@Override
	public void draw(boolean visible, int dummy) {
		try {
			if (visible) {
				int x = config.category.computeOffset(entity.getWidth(), client.canvasWidth * -555040593, -30689789) + config.xOffset * 84423201;
				int y = config.variant.resolveOffset(entity.getHeight(), -91807691 * client.canvasHeight, 12069343) + -2134813609 * config.yOffset;
				entity.draw(x, y);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.w(" + ')');
		}
	}

	@Override
	public void loadLabels() {
		entity = PartLoader.load(source, 865031107 * config.primaryId, 1532467813);
	}

	@Override
	public void loadSprites() {
		entity = PartLoader.load(source, 865031107 * config.primaryId, 1023178377);
	}

	@Override
	public void drawOverlay(boolean visible) {
		if (visible) {
			int x = config.category.computeOffset(entity.getWidth(), client.canvasWidth * -555040593, -30689789) + config.xOffset * 84423201;
			int y = config.variant.resolveOffset(entity.getHeight(), -91807691 * client.canvasHeight, -479489782) + -2134813609 * config.yOffset;
			entity.draw(x, y);
		}
	}

	@Override
	public boolean isReady() {
		return source.ensureEntryLoaded(865031107 * config.primaryId, 1530064522);
	}

	static final void runScriptBlock(ScriptState frame, int dummy) {
		try {
			// A running frame takes its slot and index from readyList, any other frame from
			// pendingList; runBlock receives both along with the frame.
			WidgetSlot target = frame.running ? frame.readyList : frame.pendingList;
			WidgetScripts.runBlock(target.slot, target.index, frame, -981355178);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.lp(" + ')');
		}
	}

	static final void pushBoolCheck(ScriptState frame, int dummy) {
		try {
			// Stores 1 when the network sender's flag option is set and 0 otherwise in the int
			// stack slot just below the adjusted stack pointer.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.flagOption.isSet(1474562083) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.atq(" + ')');
		}
	}

	static void applyCursor(int cursorId, int dummy) {
		try {
			// custom cursors switched off: fall back to the default cursor
			if (ClientSettings.networkSender.customCursor.getValue((byte) 85) == 0)
				cursorId = -1;
			// Returns early when the requested cursor is already recorded as active, so the image
			// is not reloaded on repeated calls.
			if (cursorId == client.cursorId * 1937478303)
				return;
			if (-1 != cursorId) {
				// Loads the cursor entry from the active scene and resolves its image; if no image
				// resolves, the code falls back to the default cursor below.
				WidgetEntry entry = ScriptOps6.activeScene.loadEntry(cursorId, 1610689025);
				Frame2 mesh = entry.resolveEntry(-713888794);
				if (mesh != null) {
					// Passes the pixels, the size and a Point built from the entry's two fields to
					// the cursor manager, then records the id so that the early return above
					// catches repeats.
					client.cursorManager.setcustomcursor(ClientUtil.gameCanvas, mesh.getPixels(true), mesh.getWidth(), mesh.getHeight(), new Point(entry.minVersion * 217072639, entry.maxVersion * 1812165499));
					client.cursorId = -152893089 * cursorId;
				} else
					cursorId = -1;
			}
			// Reached both when -1 was requested and when the image failed to resolve; the default
			// is installed only while a custom cursor is recorded, so repeated resets do nothing.
			if (-1 == cursorId && client.cursorId * 1937478303 != -1) {
				client.cursorManager.setcustomcursor(ClientUtil.gameCanvas, null, -1, -1, new Point());
				client.cursorId = 152893089;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.gc(" + ')');
		}
	}

	static final void drawMarkers(int x, int y, int width, int height, int zoom, int plane, byte dummy) {
		try {
			HintArrow[] checks = client.hintArrows;
			for (int i = 0; i < checks.length; i++) {
				HintArrow check = checks[i];
				// Only type 2 arrows are drawn. computeScreenOffset leaves its projection in
				// client.screenCoords, the draw is skipped when that x is -1 or below, and the
				// icon sits 12 pixels left and 28 up from the projected point plus the given
				// origin.
				if (null != check && 2 == 471525199 * check.type) {
					ClientHelpers.computeScreenOffset(check.posX * 1168168789, check.x * 250062017, 1361732505 * check.y, 0, check.height * 475904094, false, false, -644688825);
					// blink: draw only during the first half of each 20-cycle period
					if (client.screenCoords[0] > -1.0F && client.cycle % 20 < 10)
						MinimapSettings.headiconModels[1734210481 * check.arrowIndex].draw((int) (client.screenCoords[0] + x - 12.0F), (int) (client.screenCoords[1] + y - 28.0F));
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.jc(" + ')');
		}
	}

	static final void updateLocalObjects(int tableId, int[] keys, int dummy) {
		try {
			// Does nothing until the cached group for tableId is loaded; after that, each non-null
			// child that has an attachment gets it reset.
			if (!SlotChecker.loadCachedGroup(tableId, keys, -1909159948))
				return;
			SlotTable[] children = SlotTable.modelCaches[tableId].entries;
			for (int i = 0; i < children.length; i++) {
				SlotTable child = children[i];
				if (null != child && null != child.attachment)
					child.attachment.reset((short) 17671);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.lz(" + ')');
		}
	}

	static final void pushToLowerCase(ScriptState frame, int dummy) {
		try {
			// Takes a value from the int stack, narrows it to a char and stores its lower-case
			// code back; for example 65 ('A') becomes 97 ('a'), while 97 and digits stay the same.
			int value = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = Character.toLowerCase((char) value);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.acz(" + ')');
		}
	}

	static final void pushStringOrEmpty(ScriptState frame, byte dummy) {
		try {
			String text = null;
			if (null != TextSource.active)
				text = TextSource.active.getText(-336127194);
			// Both a missing source and a null text push an empty string, so scripts never find
			// null in this object stack slot.
			if (null == text)
				text = "";
			frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = text;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.ahx(" + ')');
		}
	}

	public static void sortPairs(int[] keys, Object[] values, int dummy) {
		try {
			// Keys and values are reordered together over indices 0 through keys.length - 1; an
			// empty keys array gives the range 0 to -1.
			NamedCommand.sortParallel(keys, values, 0, keys.length - 1, 1143194619);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.n(" + ')');
		}
	}

	public static void disableRepaint(Canvas canvas, int dummy) {
		try {
			try {
				// Looks up Canvas.setIgnoreRepaint by reflection and invokes it with true; any
				// exception from the lookup or the call falls into the inner catch, and the canvas
				// is left as it was.
				Class.forName("java.awt.Canvas").getMethod("setIgnoreRepaint", new Class[] { Boolean.TYPE }).invoke(canvas,
						new Object[] { Boolean.TRUE });
			} catch (Exception ignored) {
				// the call is optional; failures are ignored
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.d(" + ')');
		}
	}

	static boolean isEnabled(byte backupParam) {
		try {
			// Returns the global SceneRenderer.sceneReady flag directly.
			return SceneRenderer.sceneReady;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ht.f(" + ')');
		}
	}
}
