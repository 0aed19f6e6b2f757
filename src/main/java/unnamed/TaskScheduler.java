/*
 * Keeps a list of EntityTracker tasks and advances them each tick, moving finished ones into a
 * ring of slots sized by the current mode. It also hosts a palette builder, a paired key/value
 * quicksort and several script operations. setMode must run before any tick, because it allocates
 * taskSlots and rewinds the cursor. The three tick methods share one loop: a tracker whose
 * advanceTracks returns false leaves the list and overwrites the next ring slot. All state is
 * static, and the constructor makes instantiation impossible.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class TaskScheduler {
	static int tickCounter;

	/**
	 * Ring of finished trackers. Its length is one more than the mask used to advance slotCursor,
	 * so every index the mask yields fits.
	 */
	static EntityTracker[] taskSlots;
	static int taskCount;
	static int queueHead = 0;
	static int queueTail = 0;
	static Projectile[] taskTypes;
	static int storedCount = 0;
	static int mode;
	static int cameraMode;
	/**
	 * Next ring index to write. Like mode, it is read through a multiplication before each use.
	 */
	static int slotCursor = 0;
	/** Effects started through the player and still running; at most 32. */
	static int activeEffectCount;
	/**
	 * Holds taskCount as it stood before the latest tick reset it.
	 */
	static int previousCount;
	static NodeTable cache;
	static int cacheSize;
	/**
	 * Never assigned in this class. It must hold a list before any tick or reset, or the iteration
	 * throws NullPointerException.
	 */
	static List tasks;

	public static int frameRate;

	static {
		taskCount = 0;
		previousCount = 0;
		cache = new LruCache(8);
		cacheSize = 0;
		mode = 1191368806;
	}

	public static int getMode() {
		// Returns mode after the multiplication that every use of mode applies; that value indexes
		// ActorUpdater.masks.
		return -1326485765 * mode;
	}

	public static void tickTasks(RenderContext context, long time) {
		previousCount = taskCount * 1957259343;
		taskCount = 0;

		Clock.getTimeWithOffset(1791865037);
		Iterator iterator = TaskScheduler.tasks.iterator();

		while (iterator.hasNext()) {
			EntityTracker tracker = (EntityTracker) iterator.next();

			// A tracker that is still advancing stays in the list; only one that reports false is
			// removed and recorded.
			if (tracker.advanceTracks(context, time)) continue;

			iterator.remove();
			taskSlots[1178048197 * slotCursor] = tracker;
			// ANDing with the mode's mask wraps the cursor, so once the ring is full the oldest
			// entry is overwritten.
			slotCursor = (1178048197 * slotCursor + 1 & ActorUpdater.masks[mode * -1326485765]) * 1586329613;
		}
	}

	/**
	 * Same loop as tickTasks; only the argument passed to Clock differs.
	 */
	public static void tickQueue(RenderContext context, long time) {
		previousCount = taskCount * 1957259343;
		taskCount = 0;

		Clock.getTimeWithOffset(-1362712466);
		Iterator iterator = TaskScheduler.tasks.iterator();
		while (iterator.hasNext()) {
			EntityTracker tracker = (EntityTracker) iterator.next();

			if (tracker.advanceTracks(context, time)) continue;

			iterator.remove();
			taskSlots[1178048197 * slotCursor] = tracker;
			slotCursor = (1178048197 * slotCursor + 1 & ActorUpdater.masks[mode * -1326485765]) * 1586329613;
		}
	}

	/**
	 * Same loop as tickTasks; only the argument passed to Clock differs.
	 */
	public static void tickPending(RenderContext context, long time) {
		previousCount = taskCount * 1957259343;
		taskCount = 0;

		Clock.getTimeWithOffset(1345284030);
		Iterator it = TaskScheduler.tasks.iterator();
		while (it.hasNext()) {
			EntityTracker tracker = (EntityTracker) it.next();

			if (tracker.advanceTracks(context, time)) continue;

			it.remove();
			taskSlots[1178048197 * slotCursor] = tracker;
			slotCursor = (1178048197 * slotCursor + 1 & ActorUpdater.masks[mode * -1326485765]) * 1586329613;
		}
	}

	public static void setMode(int i) {
		// Values outside 0..2 fall back to 0.
		if (i < 0 || i > 2) i = 0;

		mode = i * -1551799245;
		// Reallocates the ring for the new mask, which discards the trackers recorded under the
		// old mode.
		taskSlots = new EntityTracker[1 + ActorUpdater.masks[-1326485765 * mode]];
		storedCount = 0;
		slotCursor = 0;
	}

	public static void reset() {
		// Replaces the cache with a fresh LruCache of 8 and disposes each tracker still in tasks.
		// The trackers themselves stay in the list.
		cache = new LruCache(8);
		cacheSize = 0;

		Iterator it = tasks.iterator();
		while (it.hasNext()) {
			EntityTracker tracker = (EntityTracker) it.next();
			tracker.dispose();
		}
	}

    TaskScheduler() throws Throwable {
		try {
			// Always throws Error, which the RuntimeException handler does not catch, so no
			// instance can be made.
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "to.<init>(" + ')');
		}
	}

	// Fills the palette once with HSV colours, gamma-corrected with a slightly randomised exponent.
	static void buildHsvTable(byte flag) {
		try {
			// The table is built only while the palette is null, so later calls do nothing.
			if (null == PaletteUtil.palette) {
				PaletteUtil.palette = new int[65536];

				// gamma is drawn from 0.685 up to 0.715, so each build can differ slightly.
				double gamma = 0.7 + (Math.random() * 0.03 - 0.015);
				int index = 0;

				// 512 hue/saturation rows times 128 values fill all 65536 entries. The entry for
				// row h and value v sits at h * 128 + v.
				for (int hueIndex = 0; hueIndex < 512; hueIndex++) {
					// The upper 6 bits of hueIndex pick one of 64 hues, offset by half a step;
					// e.g. row 0 gives 2.8125 degrees. The low 3 bits pick a saturation from
					// 0.0625 to 0.9375.
					float hue = (0.0078125F + (hueIndex >> 3) / 64.0F) * 360.0F;
					float saturation = 0.0625F + (hueIndex & 7) / 8.0F;

					for (int valueIndex = 0; valueIndex < 128; valueIndex++) {
						float value = valueIndex / 128.0F;
						float r = 0.0F;
						float g = 0.0F;
						float b = 0.0F;

						// Standard HSV-to-RGB conversion: the hue sector 0..5 decides which of
						// value, p, q and t feeds each channel.
						float hueSector = hue / 60.0F;
						int sector = (int) hueSector;
						int sectorIndex = sector % 6;
						float fraction = hueSector - sector;

						float p = (1.0F - saturation) * value;
						float q = value * (1.0F - fraction * saturation);
						float t = (1.0F - (1.0F - fraction) * saturation) * value;

						if (sectorIndex == 0) {
							r = value;
							g = t;
							b = p;
						} else if (1 == sectorIndex) {
							r = q;
							g = value;
							b = p;
						} else if (sectorIndex == 2) {
							r = p;
							g = value;
							b = t;
						} else if (sectorIndex == 3) {
							r = p;
							g = q;
							b = value;
						} else if (sectorIndex == 4) {
							r = t;
							g = p;
							b = value;
						} else if (sectorIndex == 5) {
							r = value;
							g = p;
							b = q;
						}

						float rGamma = (float) Math.pow(r, gamma);
						float gGamma = (float) Math.pow(g, gamma);
						float bGamma = (float) Math.pow(b, gamma);

						// value stays below 1, so each gamma-corrected channel times 256 is at
						// most 255 and never carries into its neighbour. The top byte is set to
						// 0xff.
						int packed = (-16777216 + ((int) (rGamma * 256.0F) << 16))
								+ ((int) (256.0F * gGamma) << 8)
								+ (int) (256.0F * bGamma);

						PaletteUtil.palette[index++] = packed;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "to.f(" + ')');
		}
	}

	// Quicksort on keys; values are moved alongside their keys.
	static void sortByKey(long[] keys, Object[] values, int low, int high, int salt) {
		try {
			if (low < high) {
				// The middle element is swapped to high and serves as the pivot.
				int mid = (high + low) / 2;
				int store = low;

				long pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;

				Object pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;

				// Keys equal to the pivot go left at odd k and right at even k, which spreads
				// duplicates across both halves. mask is 0 for Long.MAX_VALUE, because pivot + 1
				// would overflow.
				int mask = pivot == Long.MAX_VALUE ? 0 : 1;

				for (int k = low; k < high; k++) {
					if (keys[k] < pivot + (k & mask)) {
						long temp = keys[k];
						keys[k] = keys[store];
						keys[store] = temp;

						Object tempVal = values[k];
						values[k] = values[store];
						values[store++] = tempVal;
					}
				}

				// Moves the pivot into its final place at store, then recurses on each side. E.g.
				// keys 3,1,2 become 3,2,1 with pivot 1; no key is below it, so store stays 0 and
				// the swap gives 1,2,3.
				keys[high] = keys[store];
				keys[store] = pivot;

				values[high] = values[store];
				values[store] = pivotValue;

				sortByKey(keys, values, low, store - 1, -1670034850);
				sortByKey(keys, values, 1 + store, high, -983564363);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "to.e(" + ')');
		}
	}

	static final void opGetCallbackResult(ScriptState frame, int i) {
		try {
			// Fetches the operand object for the current instruction. The intBuffer entry at the
			// same index chooses namedMap when it is 0 and cacheMap otherwise, and both are keyed
			// by the owner of ops.current.
			BitFieldOps ops = (BitFieldOps) frame.assetLoader.objectValues[frame.hashSeed * 1667739957];

			FieldAccessor accessor;
			if (0 == frame.intBuffer[frame.hashSeed * 1667739957]) {
				accessor = (FieldAccessor) frame.namedMap.get(ops.current.owner);
			} else {
				accessor = (FieldAccessor) frame.cacheMap.get(ops.current.owner);
			}

			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = accessor.measureDepth(ops, (byte) 54);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "to.ab(" + ')');
		}
	}

	static final void opConcat(ScriptState frame, int i) {
		try {
			int count = frame.intBuffer[frame.hashSeed * 1667739957];
			// Moves the string mark back count steps, so joinStrings reads the last count strings
			// in push order. The joined string then takes the first of their slots.
			frame.mark -= 306091383 * count;

			String string = ValueSender.joinStrings(frame.objectStack, -644688825 * frame.mark, count, 1957659101);
			frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = string;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "to.ar(" + ')');
		}
	}

	static final void opSetText(SlotTable slot, EntryTable data, ScriptState frame, int i) {
		try {
			// Pops the text. When an int-array operand is found for it, the text's last character
			// is cut before the text is built.
			String text = (String) frame.objectStack[(frame.mark -= 306091383) * -644688825];

			int[] intArgs = PlacementMode.readIntArrayOperand(text, frame, (byte) -84);
			if (null != intArgs) {
				text = text.substring(0, text.length() - 1);
			}

			slot.text = ItemDef.buildArgs(text, frame, (byte) -7);
			slot.intArgs = intArgs;
			slot.decodedFlag = true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "to.ob(" + ')');
		}
	}

	static final void opIsMember(ScriptState frame, int i) {
		try {
			// Pushes 1 when memberOption reports ready, else 0.
			boolean state = ClientSettings.networkSender.memberOption.isReady(-599794662);
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = state ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "to.ate(" + ')');
		}
	}

	public static Overlays[] getStatTypes(int i) {
		try {
			// Builds a new 23-element array on each call, so a caller may change it without
			// affecting other callers.
			return new Overlays[]{
					Overlays.NONE_SET,
					Overlays.MARKER,
					Overlays.BYTE_SET,
					Overlays.DOUBLE_SET,
					Overlays.INT_SET,
					Overlays.FLAG_SET,
					Overlays.SHORT_SET,
					Overlays.WIDE_SET,
					Overlays.ALT_SET,
					Overlays.CHAR_SET,
					Overlays.RANGE_START,
					Overlays.FIRST_SET,
					Overlays.FLOAT_SET,
					Overlays.BOOL,
					Overlays.LIST_SET,
					Overlays.NAME_SET,
					Overlays.EMPTY,
					Overlays.HIGH_SET,
					Overlays.LONG_SET,
					Overlays.ENUM_SET,
					Overlays.TAG_SET,
					Overlays.COUNT_SET,
					Overlays.RANGE_END
			};
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "to.p(" + ')');
		}
	}

	static final void opFormatTime(ScriptState frame, short s) {
		try {
			// Pops a count of minutes and multiplies it as a long, so large values do not overflow
			// int; e.g. 90 becomes 5,400,000 ms.
			long timeMillis = frame.intStack[(frame.stackPointer -= -795909107) * 291343045] * 60000L;

			String formatted = ClientUtils2.formatTimestamp(timeMillis, LocalizationKeys.timeZone.getId(1807056261), true, -1119021694);
			frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = formatted + " UTC";
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "to.acw(" + ')');
		}
	}

	// The client-state switch under the names its callers use.
	static void setGameState(int state, int dummy) {
		ClientCommands.setClientState(state, dummy);
	}

	static void setScreen(int state, int dummy) {
		ClientCommands.setClientState(state, dummy);
	}

	static void setState(int state, int dummy) {
		ClientCommands.setClientState(state, dummy);
	}

	static void setStage(int state, int dummy) {
		ClientCommands.setClientState(state, dummy);
	}
}
