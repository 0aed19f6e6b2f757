/*
 * Static client helpers that script handlers and UI code call: a set of numeric constants, a reset
 * of shared render state, a random-number script operation, viewport sizing driven by the display
 * option, drag-offset storage, and replacing an entity in the client's node table. The helpers
 * share state only through static fields on other classes, such as client.nodeTable and WorldMap's
 * origin.
 */
package unnamed;

public class ClientHelpers2 {

	public static final int codeFortyNine = 49;
	public static final int codeMinusThree = -3;
	public static final int codeMinusFour = -4;
	public static final int codeTwentyNine = 29;
	public static final int codeOne = 1;
	public static final int codeFortyFive = 45;
	public static final int codeFifteen = 15;
	public static final int codeThree = 3;
	public static final int codeSeven = 7;
	public static final int codeSix = 6;
	public static final int codeThirtyFive = 35;
	public static final int codeTwentyOne = 21;
	public static final int codeTwentyThree = 23;
	public static final int codeTwo = 2;
	public static final int codeMinusTwo = -2;
	public static final int codeFortyTwo = 42;
	public static final int codeMinusFive = -5;
	public static final int codeFortyEight = 48;
	public static final int codeNine = 9;
	public static final int codeFiftyTwo = 52;
	public static final int codeFiftyThree = 53;

	/**
	 * Always throws an Error, so no instance can be created; the catch handles only
	 * RuntimeException and lets the Error through.
	 */
	ClientHelpers2() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pi.<init>(" + ')');
		}
	}

	/**
	 * Turns ListHolder off, redraws the region given by four stored values, and drops the shared
	 * pool and cache references.
	 */
	public static void clearState(byte guard) {
		try {
			WidgetBase.clearCache(-1687363123);
			ListHolder.enabled = false;
			Rasterizer.redrawRegion(ArchiveCache.lastId * -374558153, 137903401 * PathFollower.lastId, ListHolder.width * 1043186641, ByteTransform.spareCount * -1139459323, (byte) -66);
			LinkedNodeIterator.sharedPool = null;
			YComparator.sharedCache = null;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pi.x(" + ')');
		}
	}

	static final void pushRandomInt(ScriptState state, int guard) {
		try {
			// Pops the bound and pushes a random int from 0 to bound inclusive, and the two
			// pointer updates cancel, so stack depth does not change. A bound of 4 truncates
			// Math.random() times 5 to a value from 0 to 4, and a bound of 0 always gives 0.
			int bound = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = (int) (Math.random() * (double) (bound + 1));
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pi.aap(" + ')');
		}
	}


	static void updateViewport(short guard) {
		try {
			// mode stays 0, which selects the full-size branch, when there is no network sender.
			int mode = 0;
			if (null != ClientSettings.networkSender) {
				mode = ClientSettings.networkSender.displayOption.getValue(1037295046);
			}

			// Mode 2 caps the canvas at 800 by 600 and centres it horizontally: a width reading of
			// 1000 gives width 800 and canvasX from (1000 - 800) / 2 = 100. canvasY is 0 in every
			// branch.
			if (mode == 2) {
				int width = ClientUtils3.loadCount * 1971968641 > 800 ? 800 : ClientUtils3.loadCount * 1971968641;
				int height = MathUtil.sharedCounter * -1368037263 > 600 ? 600 : MathUtil.sharedCounter * -1368037263;
				ObjectConfig.pendingCount = width * -695365249;
				client.canvasX = -1393861751 * ((1971968641 * ClientUtils3.loadCount - width) / 2);
				GameOpcodes.tickCounter = -1899826377 * height;
				client.canvasY = 0;
			} else if (mode == 1) {
				int width = ClientUtils3.loadCount * 1971968641 > 1024 ? 1024 : 1971968641 * ClientUtils3.loadCount;
				int height = MathUtil.sharedCounter * -1368037263 > 768 ? 768 : MathUtil.sharedCounter * -1368037263;
				ObjectConfig.pendingCount = -695365249 * width;
				client.canvasX = -1393861751 * ((ClientUtils3.loadCount * 1971968641 - width) / 2);
				GameOpcodes.tickCounter = height * -1899826377;
				client.canvasY = 0;
			} else {
				// Any other mode uses the full size with no horizontal offset.
				ObjectConfig.pendingCount = ClientUtils3.loadCount * -1825343745;
				client.canvasX = 0;
				GameOpcodes.tickCounter = -1057049785 * MathUtil.sharedCounter;
				client.canvasY = 0;
			}

		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pi.fy(" + ')');
		}
	}

	/**
	 * Stores the pointer position, taken relative to WorldMap's origin, as the pending offset.
	 */
	public static void setDragOffset(int x, int y, int guard) {
		try {
			WorldMap.pendingX = 713237685 * (x - WorldMap.originX);
			WorldMap.pendingY = 978612641 * (y - WorldMap.originY);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pi.ee(" + ')');
		}
	}

	/**
	 * Puts node under id, first releasing any previous entry, whose slot is cleared only when its
	 * left value differs from the new node's. Afterwards it refreshes widget flags, clears focus,
	 * unlinks tasks and refreshes slot caches; silent skips releaseSlot and the root interface
	 * update. Returns the node it was given.
	 */
	public static final ActorNode replaceEntity(int id, ActorNode node, int[] args, boolean silent, int guard) {
		try {
			ActorNode previous = (ActorNode) client.nodeTable.get(id);
			if (previous != null) {
				AudioResampler.releaseLinkedEntities(previous, -557223357 * previous.left != node.left * -557223357, silent, -1532207411);
			}

			client.nodeTable.put(node, id);
			ClientHooks.updateLocalObjects(-557223357 * node.left, args, 1219569112);
			SlotTable widget = SceneObjectList.getWidgetById(id, (short) 5753);
			if (null != widget) {
				ClientUtil.markFlagged(widget, (byte) 16);
			}

			if (null != client.focusSlot) {
				ClientUtil.markFlagged(client.focusSlot, (byte) -15);
				client.focusSlot = null;
			}

			HashedRecord.unlinkEnabledTasks((byte) 1);
			if (null != widget) {
				// The model cache is chosen by the upper 16 bits of the widget's uid.
				CachedEntry.refreshSlot(SlotTable.modelCaches[-1524064409 * widget.uid >>> 16].getEntries(-986613804), widget, !silent, -986613804);
			}

			if (!silent) {
				StatusTextOverlay.releaseSlot(node.left * -557223357, args, -2021931812);
			}

			if (!silent && -1 != client.rootInterfaceId * -447428527) {
				FilterHelper.updateSlot(client.rootInterfaceId * -447428527, 1, (short) -8749);
			}

			return node;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "pi.lf(" + ')');
		}
	}
}
