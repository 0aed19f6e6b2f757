/*
 * Defines ten fixed ModeFlag2 constants whose multiplier is the kind number times 982595097, with
 * int overflow wrapping. It also holds two script operations that read from or write to the
 * ScriptState integer stack, and a shared NodeCache slot. Both operations rethrow any
 * RuntimeException wrapped by ErrorWrap with a short tag.
 */
package unnamed;

public class ModeFlag2 {

	public static final ModeFlag2 KIND_ONE = new ModeFlag2(1);
	static final ModeFlag2 KIND_TWO = new ModeFlag2(2);
	static final ModeFlag2 KIND_EIGHT = new ModeFlag2(8);
	static final ModeFlag2 KIND_THREE = new ModeFlag2(3);
	public static final ModeFlag2 KIND_FOUR = new ModeFlag2(4);
	static final ModeFlag2 KIND_FIVE = new ModeFlag2(5);
	static final ModeFlag2 KIND_SIX = new ModeFlag2(6);
	static final ModeFlag2 KIND_SEVEN = new ModeFlag2(7);
	public final int multiplier;
	static final ModeFlag2 KIND_NINE = new ModeFlag2(9);
	static final ModeFlag2 KIND_TEN = new ModeFlag2(10);

	public static NodeCache sharedNodeCache;

	/**
	 * Only the constant initializers in this class call this constructor, so each kind number from
	 * 1 to 10 gets exactly one instance.
	 */
	ModeFlag2(int value) {
		try {
			this.multiplier = value * 982595097;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tz.<init>("  + ')');
		}
	}

	/**
	 * Adjusts state.stackPointer and reads the int at the adjusted pointer times 291343045. That
	 * value is divided by 1000 as a float before it goes to validateZoom, so a stored 1500 arrives
	 * as 1.5F.
	 */
	static final void setVolumeFromStack(ScriptState state, int unused) throws TextComparator {
		try {
			AnimatedSprite.sharedInstance.validateZoom((float)state.intStack[(state.stackPointer -= -795909107) * 291343045] / 1000.0F, (byte)-66);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tz.akj("  + ')');
		}
	}

	/**
	 * Adjusts stackPointer by the same step with the opposite sign, then stores the benchmark
	 * result one slot below the adjusted position.
	 */
	static final void pushNetworkSpeed(ScriptState state, int unused) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = EntityRenderer.benchmarkRenderSpeed(ClientSettings.networkSender.config.readState((byte)-116), 200, (byte)29);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "tz.app("  + ')');
		}
	}

	/**
	 * The file DefinitionLoader2 decodes. Chosen: KIND_SIX, the first kind no other loader takes,
	 * and the next after KIND_FIVE (ObjectTable), the file loaded just before it.
	 */
	static final ModeFlag2 config = KIND_SIX;
}
