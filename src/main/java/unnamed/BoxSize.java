/*
 * Holds four immutable integers, each stored as its argument times a fixed multiplier, either
 * passed in or drawn at random within fixed ranges. The same file carries static helpers: a
 * counter-based long, a script op that pushes a model id, and a widget sizing routine that sets a
 * slot's width and height from its parent size and resize modes, enforces a minimum size and
 * queues a resize event when the size changes.
 */
package unnamed;

public class BoxSize {
	static ModelLoader5 sharedCache;

	public final int	width;
	public final int	height;
	public final int	depth;
	public final int	spacing;
	public static RenderContext cache;

	BoxSize(int width, int height, int depth, int spacing) {
		try {
			this.width = -226528597 * width;
			this.height = height * -1202483501;
			this.depth = 512449519 * depth;
			this.spacing = 567985545 * spacing;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("of.<init>(").append(')').toString());
		}
	}

	/**
	 * Before scaling, width is drawn from 32 to 35, height from 3 to 4 and depth from 16 to 18;
	 * spacing is 0 to 5 when the ranks setting reads 1 and 0 to 11 otherwise.
	 */
	BoxSize() {
		try {
			this.width = (32 + (int) (Math.random() * 4.0D)) * -226528597;
			this.height = (3 + (int) (Math.random() * 2.0D)) * -1202483501;
			this.depth = (16 + (int) (Math.random() * 3.0D)) * 512449519;
			if (ClientSettings.networkSender.ranks.getValue(851168060) == 1) {
				this.spacing = (int) (Math.random() * 6.0D) * 567985545;
			} else {
				this.spacing = (int) (Math.random() * 12.0D) * 567985545;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("of.<init>(").append(')').toString());
		}
	}

	// Decrements the counter and packs it into the high word, with every low bit set.
	static final long packedSeed(int guard) {
		try {
			return ((long) ((ScriptConstants2.counter -= 515889305)
					* 1151534167 - 1) << 32) | 4294967295L;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder()
					.append("of.qt(").append(')').toString());
		}
	}

	/**
	 * Pushes the model id of the script's cursor, which has to be an NpcModelHolder or the cast
	 * throws.
	 */
	static final void opGetStat(ScriptState script, byte guard) {
		try {
			script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = ((NpcModelHolder) script.cursor).model.id * 1742605825;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("of.aun(").append(')').toString());
		}
	}

	/**
	 * Width mode 0 takes the slot's own value, 1 subtracts it from the parent width, and 2 treats
	 * it as a fraction of the parent in 1/16384 steps (8192 on a parent 300 wide gives 150);
	 * height modes 0 to 2 do the same with the parent height. Mode 4 on either axis is applied
	 * afterwards and derives that side from the other side and the aspect fields.
	 */
	static void updateWidgetBounds(SlotTable slot, int parentWidth, int parentHeight, boolean notify,
			int guard) {
		try {
			int oldWidth = -1846767001 * slot.width;
			int oldHeight = slot.height * -2043561287;
			if (0 == slot.hintLevel3) {
				slot.width = -203109943 * slot.groupId3;
			} else if (slot.hintLevel3 == 1) {
				slot.width = (parentWidth - 2054017503 * slot.groupId3) * 239233367;
			} else if (slot.hintLevel3 == 2) {
				slot.width = (2054017503 * slot.groupId3 * parentWidth >> 14) * 239233367;
			}

			if (slot.hintFlags == 0) {
				slot.height = 2084997953 * slot.baseDepth;
			} else if (1 == slot.hintFlags) {
				slot.height = (parentHeight - -1114055687 * slot.baseDepth) * 37104521;
			} else if (slot.hintFlags == 2) {
				slot.height = 37104521 * (parentHeight * (slot.baseDepth * -1114055687) >> 14);
			}

			if (slot.hintLevel3 == 4) {
				slot.width = 239233367 * (-512136287 * slot.aspectWidth
						* (-2043561287 * slot.height) / (slot.aspectHeight * 162854255));
			}

			if (slot.hintFlags == 4) {
				slot.height = -1846767001 * slot.width * (162854255 * slot.aspectHeight)
						/ (slot.aspectWidth * -512136287) * 37104521;
			}

			// With enforceMinimumSize on, a slot under 5 on both sides, or zero or negative on
			// either side, gets fixed minimum values; this only applies when the slot's settings
			// flags are nonzero or its flag byte is zero.
			if (client.enforceMinimumSize
					&& (client.getSlotSettings(slot).flags * -1929796757 != 0 || slot.flagsByte * 302686877 == 0)) {
				if (-2043561287 * slot.height < 5 && -1846767001 * slot.width < 5) {
					slot.height = 185522605;
					slot.width = 1196166835;
				} else {
					if (-2043561287 * slot.height <= 0) {
						slot.height = 185522605;
					}

					if (-1846767001 * slot.width <= 0) {
						slot.width = 1196166835;
					}
				}
			}

			// A slot whose key equals SlotTable.seedG becomes the client's tracked component.
			if (SlotTable.seedG * 371822597 == slot.baseLeft2 * 1191625131) {
				client.trackedComponent = slot;
			}

			// An event is queued only when notify is true, the slot has listeners and either side
			// differs from the size captured on entry; an unchanged size queues nothing.
			if (notify && null != slot.resizeListeners
					&& (oldWidth != -1846767001 * slot.width || oldHeight != -2043561287 * slot.height)) {
				ScriptOpcodes event = new ScriptOpcodes();
				event.target = slot;
				event.values = slot.resizeListeners;
				client.resizeEvents.addLast(event, -1897521357);
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					new StringBuilder().append("of.ki(").append(')').toString());
		}
	}
}
