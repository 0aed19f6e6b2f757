package unnamed;

/**
 * How the shader toolkits blend a drawn colour into the frame buffer. index orders the devices'
 * updateBlendMode cases: 0 adds the source times the destination colour, 1 adds source and
 * destination, 2 mixes them by source alpha, 3 replaces the destination.
 */
final class BlendMode {
	static final BlendMode MULTIPLY_ADD = new BlendMode(0);
	static final BlendMode ADDITIVE = new BlendMode(1);
	static final BlendMode ALPHA = new BlendMode(2);
	static final BlendMode REPLACE = new BlendMode(3);

	/**
	 * The case index in each device's updateBlendMode, so the four values must keep this order.
	 */
	final int index;

	BlendMode(int index) {
		this.index = index;
	}

	/**
	 * The blend of a toolkit mode as the fixed-function toolkit numbers them (GlRenderer's
	 * blendMode): 1 alpha, 2 additive, 3 destination colour; 0 and any other value replace.
	 */
	static BlendMode forMode(int mode) {
		// The two numberings differ: fixed-function 3 becomes index 0, and 1 becomes index 2.
		switch (mode) {
			case 1:
				return ALPHA;
			case 2:
				return ADDITIVE;
			case 3:
				return MULTIPLY_ADD;
			default:
				return REPLACE;
		}
	}
}
