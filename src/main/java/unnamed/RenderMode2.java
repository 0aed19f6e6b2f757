/*
 * Defines eighteen fixed render modes, built once in the static block, each holding an id, a
 * primary and a secondary Localization, a start and an end frame, and loop and repeat flags. Four
 * array methods return the modes in id order, 0 through 17, as a new array on each call. The other
 * static helpers do not touch the modes: one stores matrices and view size in ListHolder, one runs
 * a script operation, one reads a packet and reports failures, and one maps a slot to a byte. Most
 * methods catch a RuntimeException and rethrow it through ErrorWrap with a tag naming the method.
 */
package unnamed;

import java.io.IOException;

public class RenderMode2 {
	static final RenderMode2 SOLID;
	static final RenderMode2 HEAVY;
	static final RenderMode2 DASHED;
	static final RenderMode2 DOTTED;
	static final RenderMode2 WAVY;
	static final RenderMode2 ZIGZAG;
	final boolean repeating;
	static final RenderMode2 BOLD;
	static final RenderMode2 ITALIC;
	static final RenderMode2 UNDERLINE;
	public final int id;
	static final RenderMode2 STRIKE;
	static final RenderMode2 HIGHLIGHT;
	final Localization secondaryType;
	static final RenderMode2 SHADOW;
	final int startFrame;
	final boolean loopable;
	static final RenderMode2 GLOW;
	static final RenderMode2 SHINE;
	static final RenderMode2 FADE;
	static final RenderMode2 TINT;
	final Localization primaryType;
	static final RenderMode2 BLUR;
	final int endFrame;
	static final RenderMode2 NONE;
	
	static RenderMode2[] createValues(int i) {
		try {
			// Each array index equals the mode's id argument, so index 11 is FADE. The int
			// parameter does not change the result.
			return (new RenderMode2[] { NONE, SOLID, DASHED, ZIGZAG, WAVY, DOTTED, BOLD, ITALIC, UNDERLINE, STRIKE, HIGHLIGHT, FADE, HEAVY, GLOW, BLUR, SHINE, SHADOW, TINT });
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hr.p(").append(')').toString());
		}
	}

	RenderMode2(int i, Localization type, int frame) {
		// Single-type form: primary and secondary are the same type, start and end are the same
		// frame, loopable is true and repeating is false. NONE, for example, gets BASIC twice and
		// frames 2 to 2.
		this(i, type, type, frame, frame, true, false);
	}

	RenderMode2(int i, Localization primary, Localization secondary, int start, int end) {
		// The two-type form also keeps loopable true and repeating false. Only the seven-argument
		// form can set repeating.
		this(i, primary, secondary, start, end, true, false);
	}

	static void setCommand(Transform2 modelflags, Matrix command, int width, int height, int check) {
		try {
			// The first call copies command into a new Matrix. Later calls copy into that same
			// instance, so anything holding ListHolder.projectionMatrix sees the update.
			if (null == ListHolder.projectionMatrix)
				ListHolder.projectionMatrix = new Matrix(command);
			else
				ListHolder.projectionMatrix.copyFrom(command);
			// viewMatrix is filled from modelflags, and then the view size is stored from width
			// and height.
			ListHolder.viewMatrix.set(modelflags);
			ListHolder.viewWidth = width * -2096735033;
			ListHolder.viewHeight = height * -2050523581;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hr.ap(").append(')').toString());
		}
	}

	static RenderMode2[] getOrderedValues() {
		// Same content and order as createValues, but without the exception wrapper. A new array
		// is built on each call, so changing one leaves other callers' arrays intact.
		return (new RenderMode2[] { NONE, SOLID, DASHED, ZIGZAG, WAVY, DOTTED, BOLD, ITALIC, UNDERLINE, STRIKE, HIGHLIGHT, FADE, HEAVY, GLOW, BLUR, SHINE, SHADOW, TINT });
	}

	RenderMode2(int i, Localization primary, Localization secondary, int start, int end, boolean loop, boolean repeat) {
		try {
			// All the fields are final and are set only here.
			id = i * -395277077;
			primaryType = primary;
			secondaryType = secondary;
			startFrame = 1392537921 * start;
			endFrame = 415668007 * end;
			loopable = loop;
			repeating = repeat;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hr.<init>(").append(')').toString());
		}
	}

	static RenderMode2[] getAllValues() {
		return (new RenderMode2[] { NONE, SOLID, DASHED, ZIGZAG, WAVY, DOTTED, BOLD, ITALIC, UNDERLINE, STRIKE, HIGHLIGHT, FADE, HEAVY, GLOW, BLUR, SHINE, SHADOW, TINT });
	}

	static RenderMode2[] getAllCopy() {
		return (new RenderMode2[] { NONE, SOLID, DASHED, ZIGZAG, WAVY, DOTTED, BOLD, ITALIC, UNDERLINE, STRIKE, HIGHLIGHT, FADE, HEAVY, GLOW, BLUR, SHINE, SHADOW, TINT });
	}

	static final void pushStat(ScriptState scriptframe, int i) {
		try {
			// Reads a widget id from the script's int stack, resolves its slot table and that
			// table's settings, and writes the settings' layer index back onto the stack.
			int widgetId = scriptframe.intStack[(scriptframe.stackPointer -= -795909107) * 291343045];
			SlotTable actorStateRef = SceneObjectList.getWidgetById(widgetId, (short) 3511);
			PackedFlags planeType = client.getSlotSettings(actorStateRef);
			scriptframe.intStack[(scriptframe.stackPointer -= 795909107) * 291343045 - 1] = planeType.getLayerIndex((byte) -18);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hr.sl(").append(')').toString());
		}
	}

	static ValueEnum[] getTypes(int i) {
		try {
			// Fifteen ValueEnum constants in a fixed order that does not follow their numbering. A
			// new array is built on each call.
			return (new ValueEnum[] { ValueEnum.KIND_5, ValueEnum.KIND_4, ValueEnum.KIND_1, ValueEnum.KIND_13, ValueEnum.KIND_6, ValueEnum.KIND_8, ValueEnum.KIND_0, ValueEnum.KIND_10, ValueEnum.KIND_14, ValueEnum.KIND_3, ValueEnum.KIND_11, ValueEnum.KIND_2, ValueEnum.KIND_9, ValueEnum.KIND_7, ValueEnum.KIND_12 });
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hr.p(").append(')').toString());
		}
	}

	/**
	 * Returns whatever processPacket returns. An IOException in connection mode 8 resets the log
	 * and returns false. Any other IOException goes to verifyGameConnection and returns true.
	 */
	static final boolean tryLoadOrReport(ConnectionManager messagelog, byte i) {
		try {
			try {
				// A normal result is passed straight through.
				return WorldMap2.processPacket(messagelog, -1736054041);
			} catch (IOException ioexception) {
				// Only game state 8 resets and closes the log. In any other state the connection
				// check runs instead.
				if (234226375 * client.gameState == 8) {
					messagelog.resetAndClose((byte) -65);
					return false;
				}
				LoginFlow.verifyGameConnection();
				return true;
			} catch (Exception exception) {
				// Any failure that is not an IOException builds a report. It holds the ids of the
				// last three message types (-1 for each one that is missing), the incoming length,
				// and the local player's first path point offset by the scene origin.
				TileCoord sceneorigin = client.worldView.getPosition(584331315);
				String error = ((null != messagelog.lastType ? -41084455 * messagelog.lastType.id : -1) + ChatStrings.newline + (null != messagelog.secondLastType ? -41084455 * messagelog.secondLastType.id : -1) + ChatStrings.newline + (null != messagelog.thirdLastType ? -41084455 * messagelog.thirdLastType.id : -1) + " " + messagelog.incomingLength * 399959641 + ChatStrings.newline + (BaseRenderer.localPlayer.pathX[0] + -418628823 * sceneorigin.x) + ChatStrings.newline + (-419442541 * sceneorigin.y + BaseRenderer.localPlayer.pathY[0]) + " ");
				// include at most the first 50 buffered values in the report
				for (int index = 0; index < 399959641 * messagelog.incomingLength; index++) {
					if (index >= 50)
						break;
					// Each buffered value is followed by a newline. With an incoming length of
					// 120, only indexes 0 to 49 are added.
					error = error + messagelog.inBuffer.data[index] + ChatStrings.newline;
				}
				DisplayMode.reportError(error, exception, 1863588051);
				// After reporting, the player is logged out and true is returned, as in the
				// connection-check path.
				LogoutStateSlot.logout(false, (byte) 3);
				return true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hr.jh(").append(')').toString());
		}
	}

	static final void flushBuffer(ScriptState scriptframe, int i) {
		try {
			// Resets the session through NameHash. The script frame is not read.
			NameHash.resetSession();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hr.alb(").append(')').toString());
		}
	}

	static byte computeSlot(int slot, int counter, int i) {
		try {
			// Any slot other than the MARKER code gives 0. For the marker, an odd counter gives 2
			// and an even one gives 1: counter 7 gives 2, and counter 4 gives 1.
			if (slot != Overlays.MARKER.code * -709709013)
				return (byte) 0;
			if ((counter & 0x1) != 0)
				return (byte) 2;
			return (byte) 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("hr.bs(").append(')').toString());
		}
	}

	static {
		// Ids run from 0 to 17 in this order: 0 to 8 use BASIC and 9 to 17 use EXTENDED. Every
		// mode is loopable, and only BOLD (frames 5 to 98) and STRIKE (frames 0 to 92) are
		// repeating.
		NONE = new RenderMode2(0, Localization.BASIC, 2);
		SOLID = new RenderMode2(1, Localization.BASIC, Localization.BASIC, 2, 3);
		DASHED = new RenderMode2(2, Localization.BASIC, 3);
		ZIGZAG = new RenderMode2(3, Localization.BASIC, Localization.BASIC, 3, 4);
		WAVY = new RenderMode2(4, Localization.BASIC, 4);
		DOTTED = new RenderMode2(5, Localization.BASIC, Localization.BASIC, 4, 5);
		BOLD = new RenderMode2(6, Localization.BASIC, Localization.BASIC, 5, 98, true, true);
		ITALIC = new RenderMode2(7, Localization.BASIC, 99);
		UNDERLINE = new RenderMode2(8, Localization.BASIC, 100);
		STRIKE = new RenderMode2(9, Localization.EXTENDED, Localization.EXTENDED, 0, 92, true, true);
		HIGHLIGHT = new RenderMode2(10, Localization.EXTENDED, Localization.EXTENDED, 92, 93);
		FADE = new RenderMode2(11, Localization.EXTENDED, Localization.EXTENDED, 94, 95);
		HEAVY = new RenderMode2(12, Localization.EXTENDED, Localization.EXTENDED, 96, 97);
		GLOW = new RenderMode2(13, Localization.EXTENDED, 97);
		BLUR = new RenderMode2(14, Localization.EXTENDED, 97);
		SHINE = new RenderMode2(15, Localization.EXTENDED, 100);
		SHADOW = new RenderMode2(16, Localization.EXTENDED, 100);
		TINT = new RenderMode2(17, Localization.EXTENDED, 100);
	}
}
