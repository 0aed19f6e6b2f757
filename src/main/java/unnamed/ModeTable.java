package unnamed;

/**
 * How an actor moves along one step of its path; value is the byte kept beside each step
 * (Actor.flags). A path read from a stream gives type 0 as FALLBACK, 2 as SPECIAL and any other
 * as PLAIN (ModelFaces), so the values are those types. PLAIN is the ordinary step.
 */
public final class ModeTable {

	static final ModeTable FALLBACK = new ModeTable((byte) 0);
	static final ModeTable PLAIN = new ModeTable((byte) 1);
	static final ModeTable SPECIAL = new ModeTable((byte) 2);

	final byte value;

	/**
	 * Private, so only the three constants exist and comparing them by reference is enough.
	 */
	private ModeTable(byte value) {
		this.value = value;
	}
}
