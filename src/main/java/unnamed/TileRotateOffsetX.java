/*
 * Combines a coordinate rotation helper for an 8x8 grid, a drawer for a framed list panel, script
 * handlers, and a number formatter. renderWidgets draws one row per ListHolder entry, in one of
 * two list modes. The handlers pop operands from a ScriptState's int, long or object stacks and
 * push the results back. formatCoinAmount groups an amount's digits and picks a colour and unit
 * suffix from its length.
 */
package unnamed;

public class TileRotateOffsetX {

	public static final int ROTATION_COUNT = 5;

	/**
	 * Always throws Error, which the RuntimeException catch does not intercept, so no instance can
	 * be created.
	 */
	TileRotateOffsetX() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gw.<init>("
					+ ')');
		}
	}

	/**
	 * Maps a coordinate in 0..7 under a quarter-turn rotation, using only the low two bits of
	 * rotation. For example, rotation 2 with x 3 returns 7 - 3 = 4.
	 */
	public static int rotateIndex(int x, int y, int rotation, int extra) {
		try {
			int rot = rotation & 0x3;
			if (0 == rot) {
				return x;
			}
			if (1 == rot) {
				return y;
			}
			if (2 == rot) {
				return 7 - x;
			}
			return 7 - y;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gw.p("
					+ ')');
		}
	}

	static void renderWidgets(RenderContext context, byte unused) {
		try {
			int colour = -10660793;
			SortUtils.drawFrameBox(context, ArchiveCache.lastId * -374558153, PathFollower.lastId * 137903401, 1043186641 * ListHolder.width, -1139459323 * ByteTransform.spareCount, colour, -16777216, 270707895);
			FontSet.fontRenderer.drawText(ObjectCheck.textTable.getString(PhraseKeys.key, 578776644), 3 + ArchiveCache.lastId * -374558153, 14 + 137903401 * PathFollower.lastId, colour, -1, (short) 8573);
			// Measured once and reused for every row below.
			int factoryWidth = BlockStore.cacheInstance.measureWidth(-1051836709);
			int factoryHeight = BlockStore.cacheInstance.measureHeight((byte) 44);
			int index;
			int y;
			ScheduledTask waiting;
			if (!ListHolder.listMode) {
				index = 0;
				for (waiting = (ScheduledTask) ListHolder.entryList.getFirst(-1690307885); null != waiting; waiting = (ScheduledTask) ListHolder.entryList.getNext(-762776396)) {
					// In this mode rows fill from the bottom, so index 0 takes the last row slot.
					// With itemCount 3, entry 0 lands 2 rows below the first row slot.
					y = (31 + 137903401 * PathFollower.lastId) + (2027477025 * ListHolder.itemCount - 1 - index) * (ListHolder.rowHeight * -153677965);
					ClientException.drawTooltip(factoryWidth, factoryHeight, ArchiveCache.lastId * -374558153, 137903401 * PathFollower.lastId, 1043186641 * ListHolder.width, -1139459323 * ByteTransform.spareCount, y, waiting, FontSet.fontRenderer, PairCondition.sharedHelper, -1, -256, -599559088);
					index++;
				}
			} else {
				index = 0;
				for (RequestQueue request = (RequestQueue) ListHolder.requestList.first(1268356889); null != request; request = (RequestQueue) ListHolder.requestList.next((byte) 72)) {
					// In the request mode, rows go top-down, one per request.
					y = index * (ListHolder.rowHeight * -153677965) + (31 + 137903401 * PathFollower.lastId);
					// A request whose pending value is 1 is drawn as a tooltip for the task after
					// its queue's sentinel. Any other request is drawn as a grouped entry.
					if (request.pending * 1834425301 == 1) {
						ClientException.drawTooltip(factoryWidth, factoryHeight, ArchiveCache.lastId * -374558153, 137903401 * PathFollower.lastId, 1043186641 * ListHolder.width, -1139459323 * ByteTransform.spareCount, y, (ScheduledTask) ((TableBase) request.queue.sentinel).next2, FontSet.fontRenderer, PairCondition.sharedHelper, -1, -256, -1798825924);
					} else {
						ParsedEntryC.drawEntry(factoryWidth, factoryHeight, ArchiveCache.lastId * -374558153, 137903401 * PathFollower.lastId, ListHolder.width * 1043186641, ByteTransform.spareCount * -1139459323, y, request, FontSet.fontRenderer, PairCondition.sharedHelper, -1, -256, -2122532631);
					}
					index++;
				}
				// When a header entry is set, a second framed panel at its own position lists that
				// entry's queued tasks, top-down.
				if (null != ListHolder.headerEntry) {
					SortUtils.drawFrameBox(context, 704233193 * RecordStore.baseX, ListHolder.pendingCount * 1460302125, 1709127483 * TransformState.instanceCount, TileLoader.frameCounter * 249875781, colour, -16777216, 1840673365);
					FontSet.fontRenderer.drawText(ListHolder.headerEntry.queueName, 3 + 704233193 * RecordStore.baseX, (14 + ListHolder.pendingCount * 1460302125), colour, -1, (short) 17437);
					index = 0;
					for (waiting = (ScheduledTask) ListHolder.headerEntry.queue.first(1268356889); waiting != null; waiting = (ScheduledTask) ListHolder.headerEntry.queue.next((byte) 97)) {
						y = 31 + ListHolder.pendingCount * 1460302125 + index * (-153677965 * ListHolder.rowHeight);
						ClientException.drawTooltip(factoryWidth, factoryHeight, RecordStore.baseX * 704233193, 1460302125 * ListHolder.pendingCount, 1709127483 * TransformState.instanceCount, 249875781 * TileLoader.frameCounter, y, waiting, FontSet.fontRenderer, PairCondition.sharedHelper, -1, -256, 1458748914);
						index++;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gw.aj("
					+ ')');
		}
	}

	static final void dispatchCallback(ScriptState state, byte unused) {
		try {
			// The context and the choice of map both come from the slot that the hash seed
			// selects.
			EvalContext context = (EvalContext) state.assetLoader.objectValues[state.hashSeed * 1667739957];
			FieldAccessor accessor = (FieldAccessor) (0 == state.intBuffer[1667739957 * state.hashSeed] ? state.namedMap.get(context.owner) : state.cacheMap.get(context.owner));
			ValueType valueType = context.animation.getValueType(-2065080339);
			// Ints come from the int stack, longs from the timestamps stack, and strings from the
			// object stack. Any other value type throws.
			if (ValueType.INTEGER == valueType) {
				// For the RUN owner, an extra dispatch runs before the field is set. The string
				// branch below does the same with a host message.
				if (context.owner == BaseFilter.RUN) {
					CacheProvider.dispatchTo(context, -420471793);
				}
				accessor.setIntField(context, state.intStack[(state.stackPointer -= -795909107) * 291343045], -2098273272);
			} else if (ValueType.LONG == valueType) {
				accessor.setLongField(context, state.timestamps[(state.frameCount -= 779046843) * 250944883]);
			} else {
				if (ValueType.STRING != valueType) {
					throw new RuntimeException();
				}
				if (context.owner == BaseFilter.RUN) {
					ToggleMode.sendMessageToHost(context, (byte) 2);
				}
				accessor.setObjectField(context, state.objectStack[(state.mark -= 306091383) * -644688825], (byte) 124);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gw.h("
					+ ')');
		}
	}

	static final void applyOffsets(ScriptState state, short unused) {
		try {
			// Pops a TileLocation and takes the instance that obtainCopy returns for it. That
			// instance is pushed back after its changes.
			TileLocation tile = TileLocation.obtainCopy((TileLocation) state.objectStack[(state.mark -= 306091383) * -644688825]);
			state.stackPointer -= 1111330868;
			// Four popped ints adjust level, x, y and z, in that stack order.
			tile.level += state.intStack[291343045 * state.stackPointer] * 444630303;
			tile.x += state.intStack[1 + 291343045 * state.stackPointer] * -377234943;
			tile.y += state.intStack[291343045 * state.stackPointer + 2] * 1457744203;
			tile.z += state.intStack[291343045 * state.stackPointer + 3] * -1011014293;
			state.objectStack[(state.mark += 306091383) * -644688825 - 1] = tile;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gw.uy("
					+ ')');
		}
	}

	static final void pushIntersectIndex(ScriptState state, int unused) {
		try {
			state.stackPointer -= -1591818214;
			int x = state.intStack[291343045 * state.stackPointer];
			int packed = state.intStack[1 + state.stackPointer * 291343045];
			// packed holds two 14-bit coordinates
			int index = PriorityLevel.findNearestMarker(x, packed >> 14 & 0x3fff, packed & 0x3fff, -1889555805);
			// Any negative result is pushed as -1.
			if (index < 0) {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1;
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = index;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gw.ahg("
					+ ')');
		}
	}

	static final String formatCoinAmount(int amount, int unused) {
		try {
			String s = Integer.toString(amount);
			// Inserts the separator every three digits from the right. For example, 1234567
			// becomes 1,234,567 when the separator is a comma.
			for (int i = s.length() - 3; i > 0; i -= 3) {
				s = s.substring(0, i) + ChatStrings.separator + s.substring(i);
			}
			// Length is measured after the separators are added. For example, 12,345,678 is 10
			// characters long, so it shows its first 2 characters, 12, then the units string, then
			// the full value in parentheses.
			if (s.length() > 9) {
				return (" "
						+ LinkedNode3.colorTag(65408, -202848464) + s.substring(0, s.length() - 8) + ObjectCheck.units.getString
						(PhraseKeys.key, 578776644) + " (" + s + ")" + ChatStrings.endTag);
			}
			// For example, 123,456 is 7 characters long, so it shows 123 plus the thousands
			// string. Shorter strings fall through to the plain amount in a third colour.
			if (s.length() > 6) {
				return (" "
						+ LinkedNode3.colorTag(16777215, -233426651) + s.substring
						(0, s.length() - 4)
						+ ObjectCheck.thousands.getString
						(PhraseKeys.key, 578776644)
						+ " (" + s + ")" + ChatStrings.endTag);
			}
			return (" "
					+ LinkedNode3.colorTag
					(16776960, -1977779914) + s + ChatStrings.endTag);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gw.kw("
					+ ')');
		}
	}
}
