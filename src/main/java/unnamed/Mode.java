package unnamed;

public class Mode {
	static final Mode THREE;
	static final Mode NONE = new Mode(4);
	static final Mode TWO;
	static final Mode ONE;
	static final Mode ZERO;
	static final Mode FIVE = new Mode(5);
	/*
	 * The copy modes ObjectDefinition2.copyFrom compares by identity. Their codes are chosen
	 * (next after FIVE, in order of first use there) because the tree lacks them.
	 */
	static final Mode BASE = new Mode(6);
	static final Mode SPECIAL = new Mode(7);
	static final Mode OVERLAY = new Mode(8);
	static final Mode FLOOR = new Mode(9);
	final int value;
	
	static {
		ZERO = new Mode(0);
		ONE = new Mode(1);
		THREE = new Mode(3);
		TWO = new Mode(2);
	}
	
	Mode(int code) {
		try {
			value = code * 1387080375;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ea.<init>(" + ')');
		}
	}
	
	int getFlagsIndexed(int index) {
		try {
			// Sets bit 24 on the stored code so a valid result is never negative; NONE alone gives
			// -1.
			return this == NONE ? -1 : 16777216 | 1919537927 * value;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ea.p(" + ')');
		}
	}
	
	int getBits() {
		return this == NONE ? -1 : 16777216 | 1919537927 * value;
	}
	
	int getMask() {
		return this == NONE ? -1 : 16777216 | 1919537927 * value;
	}
	
	int getCode() {
		return this == NONE ? -1 : 16777216 | 1919537927 * value;
	}
	
	static final void dispatchOp(ScriptState frame, int i) {
		try {
			int op = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
			Pinger.popWidgetValue(SceneObjectList.getWidgetById(op, (short) 28315), SlotTable.modelCaches[op >> 16], frame, 731574230);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ea.dg(" + ')');
		}
	}
	
	/**
	 * Returns whether the requested state now holds; if enabling fails, the flag stays off and
	 * false is returned.
	 */
	public static boolean setFlagState(boolean enable, int i) {
		try {
			boolean current = BoxSize.cache.isSuspended();
			if (enable != current) {
				if (enable) {
					if (!BoxSize.cache.hasCubeMaps()) {
						enable = false;
					}
				} else {
					BoxSize.cache.suspend();
				}
				
				if (enable != current) {
					ClientSettings.networkSender.setValue(ClientSettings.networkSender.idleAnimations, enable ? 1 : 0, (byte) 0);
					TargetCalculator.sendPacket(1910230878);
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ea.gf(" + ')');
		}
	}

	/*
	 * Two more sound categories EntityManager.registerSprites registers (FOUR under no parent
	 * at 0.8, EIGHT at 1.0, each a parent of DisplayMode categories). Their codes are chosen, the
	 * next two after FLOOR, because the tree lacks them and codes 4 and 8 are taken by NONE and
	 * OVERLAY; a category id only has to differ from the others.
	 */
	static final Mode FOUR = new Mode(10);
	static final Mode EIGHT = new Mode(11);
}
