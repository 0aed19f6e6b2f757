/*
 * Three fixed toggle constants, each with a numeric code and a tracked flag, plus lookups from a
 * code back to its constant and several unrelated static helpers. findByCode and both fromCode
 * overloads test OFF, ON and AUTO in that order and return null for an unknown code. The helpers
 * read an element of a script int array, open a URL through the desktop browser or per-OS
 * fallbacks, draw a palette colour grid, dispatch a component event, set a value on a cached node
 * and sleep for a given duration.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;

public class ToggleState3 {
	static SkillDefs sharedRef;

	static final ToggleState3 ON = new ToggleState3(1, true);
	static final ToggleState3 OFF = new ToggleState3(0, true);
	static final ToggleState3 AUTO = new ToggleState3(2, false);
	int code;
	/**
	 * True for ON and OFF, false for AUTO.
	 */
	boolean tracked;
	public static SharedState sharedState;

	public static ToggleState3 findByCode(int code) {
		if (ToggleState3.OFF.code * 331495133 == code) {
			return ToggleState3.OFF;
		}
		if (code == 331495133 * ToggleState3.ON.code) {
			return ToggleState3.ON;
		}
		if (code == ToggleState3.AUTO.code * 331495133) {
			return ToggleState3.AUTO;
		}
		return null;
	}

	/**
	 * Makes the same checks as findByCode, so the two give the same result for any code.
	 */
	public static ToggleState3 fromCode(int code) {
		if (ToggleState3.OFF.code * 331495133 == code) {
			return ToggleState3.OFF;
		}
		if (code == 331495133 * ToggleState3.ON.code) {
			return ToggleState3.ON;
		}
		if (code == ToggleState3.AUTO.code * 331495133) {
			return ToggleState3.AUTO;
		}
		return null;
	}

	/**
	 * fromCode, with the guard PlayerUpdater passes when it reads a camera update block.
	 */
	static ToggleState3 fromCode(int code, int dummy) {
		return fromCode(code);
	}

	ToggleState3(int code, boolean tracked) {
		try {
			this.code = code * -338341515;
			this.tracked = tracked;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, ("gz.<init>(" + ')'));
		}
	}

	// Pops an index and pushes that element of the current int array
	static final void pushArrayElement(ScriptState scriptFrame, int integer) {
		try {
			// id, read from intBuffer at hashSeed, selects the array in grid. The popped index
			// must lie in 0 to smallIntStack[id] - 1; an index out of range throws before anything
			// is pushed.
			int id = scriptFrame.intBuffer[scriptFrame.hashSeed * 1667739957];
			int integer1 = scriptFrame.intStack[(scriptFrame.stackPointer -= -795909107) * 291343045];
			if (integer1 >= 0 && integer1 < scriptFrame.smallIntStack[id]) {
				scriptFrame.intStack[(scriptFrame.stackPointer -= 795909107) * 291343045 - 1] = scriptFrame.grid[id][integer1];
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, ("gz.ap(" + ')'));
		}
	}

	/**
	 * Unless forceOldBrowserLaunch is set, it tries the Java Desktop browser first; a failure
	 * there is swallowed and the fallbacks run. An osName starting with "win" uses mode 0 when not
	 * forced. An osName starting with "mac" passes urlTemplate to openWith and returns. Any other
	 * system uses mode 2, and disabled external browsing uses mode 3.
	 */
	public static void openUrl(String url, boolean allowExternalBrowsing,
			String urlTemplate, boolean forceOldBrowserLaunch, byte _dummy) {
		try {
			if (allowExternalBrowsing) {
				if (!forceOldBrowserLaunch && Desktop.isDesktopSupported()
						&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					try {
						Desktop.getDesktop().browse(new URI(url));
						return;
					} catch (Exception exception) {
					}
				}
				if (LocRenderer.osName.startsWith("win") && !forceOldBrowserLaunch) {
					MathUtil.isJsProtocolAllowed(url, 0, 1792114598);
				} else {
					if (LocRenderer.osName.startsWith("mac")) {
						LogWriter.openWith(url, 1, urlTemplate, -901956292);
						return;
					}
					MathUtil.isJsProtocolAllowed(url, 2, 1811798821);
				}
			} else {
				MathUtil.isJsProtocolAllowed(url, 3, 1846781938);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, ("gz.f(" + ')'));
		}
	}

	/**
	 * For example, "abc" gives 4; a null string raises NullPointerException, which is rethrown
	 * wrapped.
	 */
	public static int lengthPlusOne(String string, int _dummy) {
		try {
			return 1 + string.length();
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, ("gz.a(" + ')'));
		}
	}

	/**
	 * Draws 8 rows by 128 columns of palette colours for one row value. The index packs row into
	 * bits 10 and up, row1 into bits 7 to 9 and the column into bits 0 to 6; for example, row 2,
	 * row1 3 and column 5 give 2437. Because y uses 7 - row1, row1 7 is drawn at the top.
	 */
	static void drawColourGrid(RenderContext target, int offsetX, int offsetY,
			SlotTable component, int row, int _dummy) {
		try {
			for (int row1 = 7; row1 >= 0; row1--) {
				for (int colour = 127; colour >= 0; colour--) {
					int colourIndex = ((row & 63) << 10 | (row1 & 7) << 7
							| colour & 127);
					IdKey.updateFlags(false, true, (byte) 0);
					int rgb = ColorPalette.palette[colourIndex];
					PaletteUtil.releaseAndClear(false, true);
					int x = ((component.width * -1846767001 * colour >> 7)
							+ offsetX);
					int y = (offsetY + (((7 - row1)) 
							* (-2043561287 * component.height) >> 3));
					// Each cell is one pixel wider and taller than its share, so the truncating
					// shifts leave no gaps between neighbouring cells.
					int width = 1 + (component.width * -1846767001 >> 7);
					int height = 1 + (-2043561287 * component.height >> 3);
					// OR-ing the top byte makes every cell fully opaque.
					target.drawImage(x, y, width, height, (-16777216 | rgb), 0);
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, ("gz.w(" + ')'));
		}
	}

	/**
	 * Uses readyList while the frame is running, otherwise pendingList, and runs the branch for
	 * that list's slot.
	 */
	static final void dispatchComponentEvent(ScriptState frame, byte _dummy) {
		try {
			ImageSlot.executeBranch(((frame.running ? frame.readyList : frame.pendingList)).slot, frame,
					(byte) -13);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, ("gz.kb(" + ')'));
		}
	}

	/**
	 * Stores value on the node cached under type 12 and id, after flushNode has run on it.
	 */
	static void sendPacketWithValue(int id, int value, int _dummy) {
		try {
			CacheNode packetNode = ((PooledNode2.cachedLookup(
					12, id)));
			{
				packetNode.flushNode((byte) 1);
			}
			packetNode.value = -1311271909 * value;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, ("gz.ai(" + ')'));
		}
	}

	/**
	 * Returns at once for a duration of zero or less. A multiple of 10 is split into two sleeps,
	 * for example 20 into 19 then 1, so no single sleep call gets a multiple of 10; any other
	 * value sleeps in one call.
	 */
	public static final void sleepTicks(long duration) {
		try {
			if (duration <= 0L) {
				return;
			}
			if (duration % 10L == 0L) {
				BitFlags.sleepQuietly(duration - 1L);
				BitFlags.sleepQuietly(1L);
			} else {
				BitFlags.sleepQuietly(duration);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, ("gz.p(" + ')'));
		}
	}
}
