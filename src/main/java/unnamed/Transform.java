/*
 * Holds a rigid transform as a Quaternion rotation and a Vec3 translation. Its methods fall into
 * three groups with identical bodies: load another transform's values, compose with another
 * transform, and invert in place. Every method works on this object's own field objects and never
 * reassigns the fields.
 */
package unnamed;

public class Transform {

	/** The rotation, despite its name. */
	public Quaternion position;

	/** The translation (the position), despite its name. */
	public Vec3 rotation;

	/**
	 * The translation is rotated by other's rotation before other's translation is added; in the
	 * other order, other's translation would be rotated too. The same body recurs in replaceFrom,
	 * overwriteFrom, setFromOther and assignFrom.
	 */
	public final void copyFrom(Transform other) {
		this.position.postMultiply(other.position);
		this.rotation.transformByQuat(other.position);
		this.rotation.add(other.rotation);
	}

	/**
	 * Creates fresh parts, then loads other's values into them.
	 */
	public Transform(Transform other) {
		this.position = new Quaternion();
		this.rotation = new Vec3();
		this.applyFrom(other);
	}

	/**
	 * The field references stay the same; values are loaded through copyOf and set. The same body
	 * recurs in blendFrom, mixFrom, adjustFrom and transferFrom.
	 */
	public void applyFrom(Transform other) {
		this.position.copyOf(other.position);
		this.rotation.set(other.rotation);
	}

	public void blendFrom(Transform other) {
		this.position.copyOf(other.position);
		this.rotation.set(other.rotation);
	}

	public final void replaceFrom(Transform other) {
		this.position.postMultiply(other.position);
		this.rotation.transformByQuat(other.position);
		this.rotation.add(other.rotation);
	}

	@Override
	public String toString() {
		// Prints rotation, then translation, as "[rotation|translation]".
		return "[" + this.position.toString() + "|" + this.rotation.toString() + ']';
	}

	public String describeState() {
		return "[" + this.position.toString() + "|" + this.rotation.toString() + ']';
	}

	public final void overwriteFrom(Transform other) {
		this.position.postMultiply(other.position);
		this.rotation.transformByQuat(other.position);
		this.rotation.add(other.rotation);
	}

	public void mixFrom(Transform other) {
		this.position.copyOf(other.position);
		this.rotation.set(other.rotation);
	}

	/**
	 * The rotation is conjugated first, so the negated translation is rotated by the conjugate;
	 * for a unit quaternion this yields the inverse transform. The same body recurs in
	 * resetValues, resetAll, resetState and clearState.
	 */
	public final void reset() {
		this.position.conjugate();
		this.rotation.negate();
		this.rotation.transformByQuat(this.position);
	}

	public void adjustFrom(Transform other) {
		this.position.copyOf(other.position);
		this.rotation.set(other.rotation);
	}

	public String describeFull() {
		return "[" + this.position.toString() + "|" + this.rotation.toString() + ']';
	}

	public final void resetValues() {
		this.position.conjugate();
		this.rotation.negate();
		this.rotation.transformByQuat(this.position);
	}

	public final void resetAll() {
		this.position.conjugate();
		this.rotation.negate();
		this.rotation.transformByQuat(this.position);
	}

	public final void resetState() {
		this.position.conjugate();
		this.rotation.negate();
		this.rotation.transformByQuat(this.position);
	}

	public void transferFrom(Transform other) {
		this.position.copyOf(other.position);
		this.rotation.set(other.rotation);
	}

	public final void clearState() {
		this.position.conjugate();
		this.rotation.negate();
		this.rotation.transformByQuat(this.position);
	}

	public Transform() {
		this.position = new Quaternion();
		this.rotation = new Vec3();
	}

	public final void setFromOther(Transform other) {
		this.position.postMultiply(other.position);
		this.rotation.transformByQuat(other.position);
		this.rotation.add(other.rotation);
	}

	public final void assignFrom(Transform other) {
		this.position.postMultiply(other.position);
		this.rotation.transformByQuat(other.position);
		this.rotation.add(other.rotation);
	}
}
