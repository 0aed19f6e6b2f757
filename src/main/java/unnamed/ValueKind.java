/*
 * Defines two ValueKind constants plus static helpers. The helpers return a fixed Mode3 pair and a
 * limit of 10, clear a bit or push an option flag for scripts, and run applyLevelSettings.
 * applyLevelSettings turns a size into a detail level from 1 to 4, applies a matching detail
 * routine, and syncs the slot with the network settings before sending a packet.
 */
package unnamed;

public class ValueKind {

	static final ValueKind VALUE_ZERO = new ValueKind(0);

	static final ValueKind VALUE_ONE = new ValueKind(1);

	ValueKind(int value) {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gu.<init>("
					+ ')');
		}
	}

	static Mode3[] buildKindTypes(int unused) {
		try {
			// Returns a new array on each call, ENABLED first.
			return (new Mode3[]{
					Mode3.ENABLED, Mode3.DISABLED
			});
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gu.p("
					+ ')');
		}
	}

	public static int getLimit(byte unused) {
		try {
			return 10;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gu.g("
					+ ')');
		}
	}

	// Pops a value and a bit index, pushes the value with that bit cleared
	static final void clearBitOp(ScriptState state, int unused) {
		try {
			state.stackPointer -= -1591818214;
			int value = state.intStack[291343045 * state.stackPointer];
			int bit = state.intStack[1 + state.stackPointer * 291343045];
			// Takes the value and the bit index from the two popped slots. -1 - (1 << bit) equals
			// ~(1 << bit), so value 13 with bit 2 gives 13 & ~4 = 9. Java masks the shift count to
			// five bits, so a bit index of 33 clears bit 1.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = value & (-1 - (1 << bit));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gu.aay("
					+ ')');
		}
	}

	static final void pushFlagState(ScriptState state, int unused) {
		try {
			// Pushes 1 when the options flag is enabled, and 0 otherwise.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = (
					ClientSettings.networkSender.options.isEnabledFlag(24432582) ? 1 : 0);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gu.atv("
					+ ')');
		}
	}

	/**
	 * Records the slot in settings, runs one of four detail routines chosen by size, syncs the
	 * network config, sends a packet, and finally stores the level.
	 */
	static void applyLevelSettings(WidgetSettings settings, int slot, int size, int extra) {
		try {

			settings.setA(slot, 933514036);

			int level;
			// The thresholds are strict, so a size of exactly 100000 selects level 3, and 10000
			// selects level 1.
			if (size > 100_000) {
				ActionState.applyHighDetail((byte) 46);
				level = 4;
			} else if (size > 50_000) {
				VarpStore.resetClientState(-845739122);
				level = 3;
			} else if (size > 10_000) {
				ActionState.applyLowDetail(1126291854);
				level = 2;
			} else {
				PositionHolder.resetState(true, 65280);
				level = 1;
			}

			// When the stored config state differs from slot, it is overwritten and the setting is
			// applied. Otherwise the existing config is refreshed.
			if (ClientSettings.networkSender.config.readState((byte) 91) != slot) {
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, slot, (byte) 0);
				ModelCache4.setSettingValue(slot, false, (byte) -67);
			} else {
				ClientSettings.networkSender.refresh(ClientSettings.networkSender.config, true, 2125586028);
			}

			TargetCalculator.sendPacket(1910230878);

			settings.setU(level, (byte) -39);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gu.g("
					+ ')');
		}
	}

	// The video archive RequestType.ensureLoaded streams from, whose checksum ScriptOpTable
	// writes with the others. Nothing in the tree creates it.
	static ArchiveCache activeHandler;
}
