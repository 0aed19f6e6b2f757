/*
 * Turns a quaternion into an angle by rotating the unit +z vector and reading it back, either
 * horizontally as atan2(x, z) wrapped into 0..2π or vertically as π/2 − acos(y) in −π/2..π/2. Each
 * angle method gets its vector from Vec3.obtainXyz and calls release2 once the needed component
 * sits in a local. The Units methods scale radians to 16384 steps and mask to 0–16383. A
 * friend-name script op and a canvas renderer factory share the class, which cannot be
 * constructed.
 */
package unnamed;

import java.awt.Canvas;

// Angles from a rotation of the unit z vector; "units" are 16384 per full turn
public class AngleUtil {

	/**
	 * +z rotated onto +x gives atan2(1, 0) = π/2; rotated onto −x it gives −π/2, which the branch
	 * lifts by 2π to 3π/2.
	 */
	public static float getYawRadians(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = Math.atan2((double) direction.x, (double) direction.z);
		direction.release2();
		if (angle < 0.0D) {
			angle = angle + 3.141592653589793D + 3.141592653589793D;
		}

		return (float) angle;
	}

	/**
	 * y = 1 gives π/2, y = 0 gives 0 and y = −1 gives −π/2; nothing is wrapped, so negatives stay
	 * negative. Math.acos returns NaN if y falls outside −1..1.
	 */
	public static float getPitchRadians(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = 1.5707963267948966D - Math.acos((double) direction.y);
		direction.release2();
		return (float) angle;
	}

	public static float getElevationRadians(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = 1.5707963267948966D - Math.acos((double) direction.y);
		direction.release2();
		return (float) angle;
	}

	public static float getTiltRadians(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = 1.5707963267948966D - Math.acos((double) direction.y);
		direction.release2();
		return (float) angle;
	}

	/**
	 * Always fails: new Error() is not a RuntimeException, so the catch lets it through unwrapped.
	 */
	AngleUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vh.<init>(").append(')').toString());
		}
	}

	/**
	 * Negatives are lifted by 2π before scaling, so −π/2 becomes 3π/2 and then 12288 units;
	 * results lie in 0–4096 or 12288–16383.
	 */
	public static int getPitchUnits(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = 1.5707963267948966D - Math.acos((double) direction.y);
		direction.release2();
		if (angle < 0.0D) {
			angle = 3.141592653589793D + (3.141592653589793D + angle);
		}

		// π/4 gives 16384 × 0.125 = 2048; the cast truncates, and the mask turns an angle that
		// rounds to exactly 2π (16384) into 0.
		return (int) (16384.0D * (angle / 6.283185307179586D)) & 16383;
	}

	/**
	 * +z gives 0, +x gives 4096 and −x gives 12288.
	 */
	public static int getYawUnits(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = Math.atan2((double) direction.x, (double) direction.z);
		direction.release2();
		if (angle < 0.0D) {
			angle = angle + 3.141592653589793D + 3.141592653589793D;
		}

		return (int) (16384.0D * (angle / 6.283185307179586D)) & 16383;
	}

	public static int getElevationUnits(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = 1.5707963267948966D - Math.acos((double) direction.y);
		direction.release2();
		if (angle < 0.0D) {
			angle = 3.141592653589793D + (3.141592653589793D + angle);
		}

		return (int) (16384.0D * (angle / 6.283185307179586D)) & 16383;
	}

	/**
	 * Same computation as getYawRadians.
	 */
	public static float getHeadingRadians(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = Math.atan2((double) direction.x, (double) direction.z);
		direction.release2();
		if (angle < 0.0D) {
			angle = angle + 3.141592653589793D + 3.141592653589793D;
		}

		return (float) angle;
	}

	public static int getTiltUnits(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = 1.5707963267948966D - Math.acos((double) direction.y);
		direction.release2();
		if (angle < 0.0D) {
			angle = 3.141592653589793D + (3.141592653589793D + angle);
		}

		return (int) (16384.0D * (angle / 6.283185307179586D)) & 16383;
	}

	public static float getAzimuthRadians(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = Math.atan2((double) direction.x, (double) direction.z);
		direction.release2();
		if (angle < 0.0D) {
			angle = angle + 3.141592653589793D + 3.141592653589793D;
		}

		return (float) angle;
	}

	public static float getBearingRadians(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = Math.atan2((double) direction.x, (double) direction.z);
		direction.release2();
		if (angle < 0.0D) {
			angle = angle + 3.141592653589793D + 3.141592653589793D;
		}

		return (float) angle;
	}

	/**
	 * Same computation as getPitchRadians, negative results included.
	 */
	public static float getDipRadians(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = 1.5707963267948966D - Math.acos((double) direction.y);
		direction.release2();
		return (float) angle;
	}

	public static int getBearingUnits(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = Math.atan2((double) direction.x, (double) direction.z);
		direction.release2();
		if (angle < 0.0D) {
			angle = angle + 3.141592653589793D + 3.141592653589793D;
		}

		return (int) (16384.0D * (angle / 6.283185307179586D)) & 16383;
	}

	/**
	 * Same computation as getYawUnits.
	 */
	public static int getAzimuthUnits(Quaternion rotation) {
		Vec3 direction = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
		direction.transformByQuat(rotation);
		double angle = Math.atan2((double) direction.x, (double) direction.z);
		direction.release2();
		if (angle < 0.0D) {
			angle = angle + 3.141592653589793D + 3.141592653589793D;
		}

		return (int) (16384.0D * (angle / 6.283185307179586D)) & 16383;
	}

	/**
	 * The result comes only from ArgState.ready; the argument plays no part.
	 */
	static boolean isEnabled(int i) {
		try {
			return ArgState.ready;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vh.g(").append(')').toString());
		}
	}

	/**
	 * Takes a friend index from the int stack and writes 1 when the friend list exists, the index
	 * is below the scaled WidgetBase.sessionCount, and that friend's name equals the local
	 * player's display name ignoring case; otherwise it writes 0. The && order stops before a null
	 * list is indexed.
	 */
	static final void isLocalPlayerName(ScriptState state, byte b) {
		try {
			int index = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			if (Settings.friendList != null && index < -1369858849 * WidgetBase.sessionCount
					&& Settings.friendList[index].name.equalsIgnoreCase(BaseRenderer.localPlayer.displayName)) {
				// The two stackPointer changes are equal and opposite, so the pointer ends
				// unchanged and the result lands one slot below the scaled original pointer.
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1;
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vh.ye(").append(')').toString());
		}

	}

	/**
	 * The byte argument is not passed to CanvasTarget.
	 */
	static ViewportBase createRenderer(CanvasRenderContext checksum, Canvas canvas, int width, int height, byte b) {
		try {
			return new CanvasTarget(checksum, canvas, width, height);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("vh.x(").append(')').toString());
		}
	}
}
