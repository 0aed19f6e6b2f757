/*
 * Three Mode4 constants, built from 0, 1 and 2, with three identical lookups that scan them in the
 * order FIRST, SECOND, NONE. Each lookup returns the first constant whose id times a fixed
 * constant equals the argument, or null if none matches.
 */
package unnamed;

public class Mode4 {
	static final Mode4 FIRST;
	final int id;
	static final Mode4 SECOND;
	static final Mode4 NONE = new Mode4(0);

	static Mode4[] valuesA() {
		return new Mode4[]{FIRST, SECOND, NONE};
	}

	Mode4(int value) {
		try {
			this.id = 851490567 * value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "sm.<init>(" + ')');
		}
	}

	static Mode4[] valuesB() {
		return new Mode4[]{FIRST, SECOND, NONE};
	}

	/**
	 * The scan runs over a new array each call and returns null for an unmatched id, so callers
	 * must check the result.
	 */
	static Mode4 findById(int id) {
		Mode4[] modes = valuesA();
		for(int index = 0; index < modes.length; ++index) {
			Mode4 mode = modes[index];
			if(id == -726333769 * mode.id) {
				return mode;
			}
		}

	return null;
	}

	static Mode4 findByIdAlt(int id) {
		Mode4[] modes = valuesA();
		for(int index = 0; index < modes.length; ++index) {
			Mode4 mode = modes[index];
			if(id == -726333769 * mode.id) {
				return mode;
			}
		}

	return null;
	}

	static Mode4 findByIdLegacy(int id) {
		Mode4[] modes = valuesA();
		for(int index = 0; index < modes.length; ++index) {
			Mode4 mode = modes[index];
			if(id == -726333769 * mode.id) {
				return mode;
			}
		}

	return null;
	}

	static {
		FIRST = new Mode4(1);
		SECOND = new Mode4(2);
	}
}
