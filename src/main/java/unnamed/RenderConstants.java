/*
 * Holds seven small named int constants and a static counter, and the class cannot be
 * instantiated. Two static helpers sit alongside them: one pushes three LoginFlow values onto a
 * script's int stack and then overwrites them with fixed values, and one stores a synthesized
 * buffer in PlayerSync.
 */
package unnamed;

public class RenderConstants {

	static final int SIX = 6;
	
	static final int ONE = 1;
	
	static final int TWO = 2;
	
	static final int ZERO = 0;
	
	static final int FOUR = 4;
	
	static final int THREE = 3;
	
	static final int SEVEN = 7;
	
	static int tempCounter;
	
	// this class is not allowed to be instantiated.
	RenderConstants() {
		throw new Error();
	}
	
	static final void saveAndResetFlags(ScriptState script_state, int dummy) {
		try {
			// The three current LoginFlow values are pushed in order (retryCounter,
			// reconnectDelay, connectTimeout), each scaled by its own constant, so the script sees
			// them before they change.
			script_state.intStack[(script_state.stackPointer -= 795909107)
					* 291343045 - 1] = (LoginFlow.retryCounter * -701230865);
			script_state.intStack[(script_state.stackPointer -= 795909107)
					* 291343045 - 1] = (LoginFlow.reconnectDelay * 346805079);
			script_state.intStack[(script_state.stackPointer -= 795909107)
					* 291343045 - 1] = (LoginFlow.connectTimeout * 346626895);
			// The resets only happen after all three pushes, so the script receives the old values
			// and the fields are left at fixed constants.
			LoginFlow.retryCounter = -1358052382;
			LoginFlow.reconnectDelay = -1427032167;
			LoginFlow.connectTimeout = -938154927;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nu.ams(" + ')'));
		}
	}

	static void initTexture(int i) {
		try {
			// The synthesized result replaces whatever PlayerSync.unusedIndices held before; the
			// int parameter is not passed on.
			PlayerSync.unusedIndices = (VoiceSynth.synthesize(2048, 35, 8, 8, 4, 0.4F, true));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nu.t(" + ')'));
		}
	}
}
