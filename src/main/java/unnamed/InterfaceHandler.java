/*
 * Supplies light levels from ClientSettings.networkSender.gameRulesExtra scaled by 255. It also
 * holds static helpers that route a value into LoginFlow by login source and run script operations
 * against a ScriptState's string and int stacks; the script helpers wrap failures through
 * ErrorWrap.
 */
package unnamed;

class InterfaceHandler implements LightLevels {
	static CachedGroupLoader groupLoader;
	public static CachedGroupLoader sharedLoader;
	
	final EntityManager outer;

	@Override
	public float getValue() {
		return ClientSettings.networkSender.gameRulesExtra.getValue(-1126244177) / 255.0F;
	}

	InterfaceHandler(EntityManager wrapper) {
		this.outer = wrapper;
	}
	
	@Override
	public float getValueAt(int dummy) {
		try {
			return ClientSettings.networkSender.gameRulesExtra.getValue(-1148573023) / 255.0F;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "eu.p(" + ')');
		}
	}
	
	static int counter;
	
	static void setFlagValue(int value, byte dummy) {
		try {
			// Only the scaled loginSource values 106 and 203 select a target, retryDelay or
			// maxRetries respectively; any other source leaves both unchanged.
			if (106 == LoginFlow.loginSource * -1665656521) {
				LoginFlow.retryDelay = value * 927296971;
			} else if (203 == LoginFlow.loginSource * -1665656521) {
				LoginFlow.maxRetries = -857530863 * value;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "eu.r(" + ')');
		}
	}
	
	static final void setTextFromStack(SlotTable event, EntryTable operation, ScriptState peek, byte offset) {
		try {
			String string = (String) peek.objectStack[(peek.mark -= 306091383) * -644688825];
			// The operand is read from the untrimmed string first; when one is found the string's
			// last character is dropped before building the pattern, so "abcY" becomes "abc".
			int[] result = PlacementMode.readIntArrayOperand(string, peek, (byte) -13);
			if (result != null) {
				string = string.substring(0, string.length() - 1);
			}
			event.pattern = ItemDef.buildArgs(string, peek, (byte) 111);
			event.patternIds = result;
			// decodedFlag is set only after pattern and patternIds have both been assigned.
			event.decodedFlag = true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "eu.mv(" + ')');
		}
	}
	
	static final void handleDispatch(ScriptState state, byte spare) {
		try {
			StateSyncer.applyDisplaySettings(state.intStack[(state.stackPointer -= -795909107) * 291343045], -1, -1, false, -143815445);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "eu.afn(" + ')');
		}
	}
	
	static final void pushFlag(ScriptState state, int dummy) {
		try {
			// The && short-circuits, so GraphicsKit.device.isAvailable() is queried only when
			// hdEnabled is true; the pushed value is 1 or 0.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.hdEnabled.get(1397472501) && GraphicsKit.device.isAvailable() ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "eu.atc(" + ')');
		}
	}

	// The form the login flow calls; its copy in TileRenderer2 calls setFlagValue.
	static void setLoginResponse(int value, byte dummy) {
		setFlagValue(value, dummy);
	}
}
