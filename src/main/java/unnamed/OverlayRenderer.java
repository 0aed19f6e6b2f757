/*
 * Draws a 350-pixel-high text panel with scrollable rows split into columns, a fixed right-aligned
 * label, an input line and a blinking caret, and holds small script helpers. drawStatusPanel takes
 * all its state from ArgState, from ObjectConfig.pendingCount (used as the panel width) and from
 * ModeFlag.names, draws into the given RenderContext and flushes ClientText at the end. Three
 * shared instances are built with ids 0, 1 and 2.
 */
package unnamed;

public class OverlayRenderer {
	static final OverlayRenderer DEFAULT = new OverlayRenderer(1);
	static final OverlayRenderer LOADING = new OverlayRenderer(0);
	public static final OverlayRenderer EXPANDED = new OverlayRenderer(2);

	OverlayRenderer(int id) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ts.<init>(" + ')');
		}
	}

	static void drawStatusPanel(RenderContext renderContext, short s) {
		try {

			// The background's top colour byte comes from ArgState.tickCount, laid over the RGB
			// value 0x332277.
			renderContext.drawRect(0, 0, 1885351551 * ObjectConfig.pendingCount, 350);
			renderContext.fillRect(0, 0, ObjectConfig.pendingCount * 1885351551, 350, -1589954553 * ArgState.tickCount << 24 | 0x332277, 1);
			// Number of rows that fit: with a line height of 14, 350 / 14 gives 25.
			int visibleLines = 350 / (-2063304315 * ArgState.lineHeight);
			if (ArgState.scrollLimit * 1156719085 > 0) {
				// scrollbar thumb
				int trackHeight = 346 - ArgState.lineHeight * -2063304315 - 4;
				// Worked example: a line height of 14 gives a track of 346 - 14 - 4 = 328 pixels;
				// with 25 visible rows and a scroll limit of 51, the thumb is 328 * 25 / 75 = 109
				// high.
				int thumbHeight = trackHeight * visibleLines / (visibleLines + ArgState.scrollLimit * 1156719085 - 1);
				int thumbY = 4;
				// With a single row the divisor would be zero, so the thumb only moves when there
				// are two or more rows. With a limit of 51, offset 0 puts it at 4 + 219 = 223, the
				// bottom, and offset 50 puts it at 4, the top.
				if (ArgState.scrollLimit * 1156719085 > 1) {
					thumbY += (trackHeight - thumbHeight) * (1156719085 * ArgState.scrollLimit - 1 - -2131047583 * ArgState.scrollOffset) / (1156719085 * ArgState.scrollLimit - 1);
				}

				renderContext.fillRect(ObjectConfig.pendingCount * 1885351551 - 16, thumbY, 12, thumbHeight, ArgState.tickCount * -1589954553 << 24 | 0x332277, 2);

				// Row number offset sits just above the input line, and each later row is drawn
				// one line height higher.
				for (int line = ArgState.scrollOffset * -2131047583; line < -2131047583 * ArgState.scrollOffset + visibleLines && line < ArgState.scrollLimit * 1156719085; ++line) {
					// Each row splits on backspace characters into columns of equal width across
					// the panel width minus 24 pixels.
					String[] columns = RegionData.splitString(ModeFlag.names[line], '\b', 1247140119);
					int columnWidth = (1885351551 * ObjectConfig.pendingCount - 8 - 16) / columns.length;

					for (int column = 0; column < columns.length; ++column) {
						int columnX = column * columnWidth + 8;
						renderContext.drawRect(columnX, 0, columnWidth + columnX - 8, 350);
						ConsoleFonts.lineFont.drawString(ClientHelpers.escapeAngles(columns[column]), columnX, 350 - 895331837 * ArgState.inputHeight - 2 - 920642569 * ConsoleFonts.lineFont.font.height - (line - ArgState.scrollOffset * -2131047583) * (-2063304315 * ArgState.lineHeight), -1, -16777216, (short) 12904);
					}
				}
			}

			ConsoleFonts.lineFont.drawRight("802 1", ObjectConfig.pendingCount * 1885351551 - 25, 330, -1, -16777216, (byte) -30);

			renderContext.drawRect(0, 0, 1885351551 * ObjectConfig.pendingCount, 350);
			// Separator drawn at the top of the input area, the input height above the panel
			// bottom.
			renderContext.drawHorizontalLine(0, 350 - 895331837 * ArgState.inputHeight, 1885351551 * ObjectConfig.pendingCount, -1, 1682145582);
			ConsoleFonts.lineFont.drawString("--> " + ClientHelpers.escapeAngles(ArgState.inputText), 10, 350 - ConsoleFonts.lineFont.font.height * 920642569 - 1, -1, -16777216, (short) 4271);
			if (ArgState.ready) {
				// blinking cursor
				int cursorColor = -1;
				// The colour changes for cycles 16 to 29 of every 30.
				if (client.cycle % 30 > 15) {
					cursorColor = 16777215;
				}

				// Caret x is 10 plus the measured width of the prompt and the escaped input text
				// up to caretPos.
				renderContext.drawVerticalLine(10 + ConsoleFonts.lineFont.font.measure("--> " + ClientHelpers.escapeAngles(ArgState.inputText).substring(0, -174591841 * ArgState.caretPos), 1211437248), 350 - 920642569 * ConsoleFonts.lineFont.font.height - 11, 12, cursorColor, -1679585826);
			}

			// Resets the RenderContext state and flushes ClientText once the panel is complete.
			renderContext.resetState();
			ClientText.flush((short) -30357);

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ts.x(" + ')');
		}
	}

	final static void resetSession(ScriptState scriptFrame, int guard) {
		try {
			// Runs these reset calls in this order, then clears client.clientInfoSent.
			ActionState.applyLowDetail(-1617038487);
			LayerWriter.reset(1205742255);
			client.worldView.refresh((byte) 19);
			TargetCalculator.sendPacket(1910230878);
			client.clientInfoSent = false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ts.asv(" + ')');
		}
	}

	final static void opArrayLoad(ScriptState scriptFrame, byte guard) {
		try {
			// Replaces the top intStack value with the entry it indexes in the writer's sorted
			// index array, leaving the stack depth unchanged.
			scriptFrame.intStack[291343045 * scriptFrame.stackPointer - 1] = scriptFrame.writer.buildSortedIndices((byte) -111)[scriptFrame.intStack[scriptFrame.stackPointer * 291343045 - 1]];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ts.zv(" + ')');
		}
	}

	final static void adjustCounter(byte b) {
		try {
			// Adjusts ScriptConstants2.frameCount by one fixed step on each call.
			ScriptConstants2.frameCount -= -164598099;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"ts.w(" + ')');
		}
	}

}
