/*
 * Holds a flag word for an actor and answers bit tests on it. It also hosts static script
 * operations and client helpers that act on shared state rather than on an ActorState instance.
 * Every flag test multiplies flags by the same constant before masking, so a raw bit pattern
 * written to flags is not what the tests see. The script operations take their operands from a
 * ScriptState's int or object stack and write results back onto it. Each failure is wrapped
 * through ErrorWrap with a short tag.
 */
package unnamed;

public abstract class ActorState {

	static final int FLAG_TWO = 2;
	static final int FLAG_FOUR = 4;
	static final int FLAG_ONE = 1;
	static final int FLAG_EIGHT = 8;

    /**
     * Read only through the multiplication in the tests below. FLAG_TWO, FLAG_FOUR and FLAG_EIGHT
     * are each tested by more than one method.
     */
    public int flags;
	int tempValue;
	public int stackSize;

	/**
	 * Same test as isVisible: bit FLAG_TWO of the multiplied word.
	 */
	public boolean hasFlagWord() {
		return 0 != (1206077173 * this.flags & FLAG_TWO);
	}

	/**
	 * Tests FLAG_ONE; the int argument is not read.
	 */
	public boolean isActive(int i) {
		try {
			return (1206077173 * this.flags & FLAG_ONE) != 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tl.p(" + ')');
		}
	}

	public boolean isVisible(int i) {
		try {
			return 0 != (1206077173 * this.flags & FLAG_TWO);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tl.w(" + ')');
		}
	}

	/**
	 * Tests the same bit as isFrozen; the byte argument is not read.
	 */
	public boolean isLocked(byte b) {
		try {
			return 0 != (this.flags * 1206077173 & FLAG_FOUR);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tl.f(" + ')');
		}
	}

	/**
	 * Tests FLAG_EIGHT, as isSelectable and isDisabled do.
	 */
	public boolean isHidden() {
		return (this.flags * 1206077173 & FLAG_EIGHT) != 0;
	}

	ActorState() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tl.<init>(" + ')');
		}
	}

	public boolean isFrozen() {
		return 0 != (this.flags * 1206077173 & FLAG_FOUR);
	}

	public boolean isSelectable(byte b) {
		try {
			return (this.flags * 1206077173 & FLAG_EIGHT) != 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tl.q(" + ')');
		}
	}

	public boolean isDisabled() {
		return (this.flags * 1206077173 & FLAG_EIGHT) != 0;
	}

	/**
	 * Pops the top entry of the object stack and casts it to String before passing it to
	 * LogWriter. A non-String entry throws ClassCastException, which is then wrapped.
	 */
	static final void opPrintString(ScriptState frame, byte b) {
		try {
			String string = ((String) frame.objectStack[(frame.mark -= 306091383) * -644688825]);
			LogWriter.log(string, -989036633);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tl.xr(" + ')');
		}
	}

	static final void opSendPacket(ScriptState frame, int i) {
		try {
			// The pointer is moved down first, so the three operands are read at the new pointer
			// and the two slots above it, in push order.
			frame.stackPointer -= 1907239975;

			int widgetId = frame.intStack[frame.stackPointer * 291343045];
			int slot = frame.intStack[291343045 * frame.stackPointer + 1];
			int target = frame.intStack[2 + 291343045 * frame.stackPointer];

			// Puts widgetId in the upper 16 bits and slot in the lower 16; e.g. widgetId 5 and
			// slot 3 give 327683. The slot must lie in 0..65535, or its bits spill into
			// widgetId's.
			int packedId = (widgetId << 16) | slot;

			ConfigLoader.handleWidgetClick(2, packedId, target, "", -1927662818);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tl.aqz(" + ')');
		}
	}

	/**
	 * Drops the current map and the shared codec and empties the marker and label caches. It then
	 * nulls every cell of the 3 by 5 tile and tile-data grids.
	 */
	static void resetCaches(int i) {
		try {
			ValueEnum.resetClientState(-2064199640);
			WorldMap.currentMap = null;
			TileRecord.sharedCodec = null;

			WorldMap.markerCache.clear((byte) -35);
			WorldMap.labelCache.clear((byte) -41);

			for (int x = 0; x < 3; x++) {
				for (int y = 0; y < 5; y++) {
					WorldMap.mapTiles[x][y] = null;
					WorldMap.mapTileData[x][y] = null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tl.db(" + ')');
		}
	}

	static void drawLabel(RenderContext context, SlotTable slot, byte b) {
		try {
			// rendered is true when the shared buffer returns a model. OR-ing 0xff000000 forces
			// the colour fully opaque, and the local player's appearance is passed only when the
			// slot has hasClip set.
			boolean rendered = Drawable2.sharedBuffer.getCachedModel(context,
					89162205 * slot.slotId,
					slot.drawY * -1491464419,
					1586736391 * slot.colorShift3,
					0xff000000 | slot.colorTint3 * -34373305,
					slot.drawHeight * -406765743,
					slot.hasClip ? BaseRenderer.localPlayer.appearance : null,
					18081681) != null;

			// Not drawn now: queue it and flag the slot
			if (!rendered) {
				// The queued Position carries the same six values used for the lookup, so the
				// label can be built later from it alone.
				Position frame = new Position(
						89162205 * slot.slotId,
						slot.drawY * -1491464419,
						slot.colorShift3 * 1586736391,
						0xff000000 | slot.colorTint3 * -34373305,
						slot.drawHeight * -406765743,
						slot.hasClip);

				SpriteRenderer.entryQueue.add(frame, -1897521357);
				ClientUtil.markFlagged(slot, (byte) 97);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tl.p(" + ')');
		}
	}

	static final void opPushZero(ScriptState frame, int i) {
		try {
			// Writes 0 into the top slot after moving the pointer, pushing a constant result.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tl.ain(" + ')');
		}
	}
}
