package unnamed;

/**
 * 3x4 affine transform: a 3x3 linear part m00..m22 (row, column) and a translation column m03,
 * m13, m23. A point p maps to M * p + t. translate, rotate, scale and multiply append their step
 * after the transform that is already held. A new transform is the identity.
 */
public class Transform2 {
	/**
	 * One shared instance; it stays the identity only while no caller writes its public fields.
	 */
	public static final Transform2 identity = new Transform2();
	public float m00;
	public float m01;
	public float m02;
	public float m03;
	public float m10;
	public float m11;
	public float m12;
	public float m13;
	public float m20;
	public float m21;
	public float m22;
	public float m23;
	/**
	 * Read by update; setRotation stores the caller's quaternion itself, so later changes to it
	 * show at the next update.
	 */
	Quaternion rotation = new Quaternion();
	/**
	 * Read by update as the eye position.
	 */
	final Vec3 position = new Vec3();

	public Transform2() {
		this.setIdentity();
	}

	public Transform2(Transform2 other) {
		this.copyFrom(other);
	}

	public void setIdentity() {
		this.m00 = this.m11 = this.m22 = 1.0F;
		this.m01 = this.m02 = this.m03 = 0.0F;
		this.m10 = this.m12 = this.m13 = 0.0F;
		this.m20 = this.m21 = this.m23 = 0.0F;
	}

	public void copyFrom(Transform2 other) {
		this.m00 = other.m00;
		this.m01 = other.m01;
		this.m02 = other.m02;
		this.m03 = other.m03;
		this.m10 = other.m10;
		this.m11 = other.m11;
		this.m12 = other.m12;
		this.m13 = other.m13;
		this.m20 = other.m20;
		this.m21 = other.m21;
		this.m22 = other.m22;
		this.m23 = other.m23;
	}

	/**
	 * Sets this to other * this: this transform first, then other.
	 */
	public void multiply(Transform2 other) {
		// All twelve arguments are computed from the old fields before set writes any of them, so
		// no product sees a half-updated matrix.
		this.set(other.m00 * this.m00 + other.m01 * this.m10 + other.m02 * this.m20,
			other.m00 * this.m01 + other.m01 * this.m11 + other.m02 * this.m21,
			other.m00 * this.m02 + other.m01 * this.m12 + other.m02 * this.m22,
			other.m00 * this.m03 + other.m01 * this.m13 + other.m02 * this.m23 + other.m03,
			other.m10 * this.m00 + other.m11 * this.m10 + other.m12 * this.m20,
			other.m10 * this.m01 + other.m11 * this.m11 + other.m12 * this.m21,
			other.m10 * this.m02 + other.m11 * this.m12 + other.m12 * this.m22,
			other.m10 * this.m03 + other.m11 * this.m13 + other.m12 * this.m23 + other.m13,
			other.m20 * this.m00 + other.m21 * this.m10 + other.m22 * this.m20,
			other.m20 * this.m01 + other.m21 * this.m11 + other.m22 * this.m21,
			other.m20 * this.m02 + other.m21 * this.m12 + other.m22 * this.m22,
			other.m20 * this.m03 + other.m21 * this.m13 + other.m22 * this.m23 + other.m23);
	}

	private void set(float a00, float a01, float a02, float a03, float a10, float a11, float a12, float a13, float a20, float a21, float a22, float a23) {
		this.m00 = a00;
		this.m01 = a01;
		this.m02 = a02;
		this.m03 = a03;
		this.m10 = a10;
		this.m11 = a11;
		this.m12 = a12;
		this.m13 = a13;
		this.m20 = a20;
		this.m21 = a21;
		this.m22 = a22;
		this.m23 = a23;
	}

	public void translate(float x, float y, float z) {
		// Adds in output space: after scale(2, 2, 2), translate(1, 0, 0) still moves points by 1,
		// not 2.
		this.m03 += x;
		this.m13 += y;
		this.m23 += z;
	}

	public void setTranslation(float x, float y, float z) {
		this.m03 = x;
		this.m13 = y;
		this.m23 = z;
	}

	/**
	 * Appends a rotation by angle radians about the axis (x, y, z), which must be of unit length.
	 */
	public void rotate(float x, float y, float z, float angle) {
		// A temporary is allocated on each call.
		Transform2 rotation = new Transform2();
		rotation.setAxisAngle(x, y, z, angle);
		this.multiply(rotation);
	}

	/**
	 * Sets this to a rotation by angle radians about the unit axis (x, y, z), with no translation.
	 */
	public void setAxisAngle(float x, float y, float z, float angle) {
		// Example: axis (0, 0, 1) and angle pi/2 give m00 = 0, m01 = -1 and m10 = 1, which turns
		// (1, 0, 0) into (0, 1, 0). A non-unit axis gives no pure rotation.
		float cos = (float)Math.cos(angle);
		float sin = (float)Math.sin(angle);
		float t = 1.0F - cos;
		this.set(t * x * x + cos, t * x * y - sin * z, t * x * z + sin * y, 0.0F,
			t * x * y + sin * z, t * y * y + cos, t * y * z - sin * x, 0.0F,
			t * x * z - sin * y, t * y * z + sin * x, t * z * z + cos, 0.0F);
	}

	/**
	 * Sets the linear part row by row and clears the translation.
	 */
	public void setRotation(float a00, float a01, float a02, float a10, float a11, float a12, float a20, float a21, float a22) {
		this.set(a00, a01, a02, 0.0F, a10, a11, a12, 0.0F, a20, a21, a22, 0.0F);
	}

	public void setScale(float x, float y, float z) {
		// Replaces the whole transform, translation included, where scale keeps the transform and
		// appends to it.
		this.set(x, 0.0F, 0.0F, 0.0F, 0.0F, y, 0.0F, 0.0F, 0.0F, 0.0F, z, 0.0F);
	}

	/**
	 * Appends a scale along the three axes; the translation is scaled too.
	 */
	public void scale(float x, float y, float z) {
		// Scaling row by row is the same as diag(x, y, z) * this: a translation (1, 2, 3) scaled
		// by 2 becomes (2, 4, 6).
		this.m00 *= x;
		this.m01 *= x;
		this.m02 *= x;
		this.m03 *= x;
		this.m10 *= y;
		this.m11 *= y;
		this.m12 *= y;
		this.m13 *= y;
		this.m20 *= z;
		this.m21 *= z;
		this.m22 *= z;
		this.m23 *= z;
	}

	/**
	 * Builds the matrix of a transform: its quaternion (held in the field position) for the
	 * rotation and its vector (held in the field rotation) for the translation.
	 */
	public void updateFrom(Transform transform) {
		// The quaternion must be of unit length; (0, 0, 0, 1) gives the identity linear part.
		Quaternion q = transform.position;
		float xx = q.x * q.x;
		float yy = q.y * q.y;
		float zz = q.z * q.z;
		float xy = q.x * q.y;
		float xz = q.x * q.z;
		float yz = q.y * q.z;
		float wx = q.w * q.x;
		float wy = q.w * q.y;
		float wz = q.w * q.z;
		this.set(1.0F - 2.0F * (yy + zz), 2.0F * (xy - wz), 2.0F * (xz + wy), transform.rotation.x,
			2.0F * (xy + wz), 1.0F - 2.0F * (xx + zz), 2.0F * (yz - wx), transform.rotation.y,
			2.0F * (xz - wy), 2.0F * (yz + wx), 1.0F - 2.0F * (xx + yy), transform.rotation.z);
	}

	/**
	 * Sets this to the view transform of an eye at (eyeX, eyeY, eyeZ) looking at (toX, toY, toZ),
	 * with (upX, upY, upZ) as the up direction; the view looks down its negative z axis.
	 */
	public void drawSegment(double eyeX, double eyeY, double eyeZ, double toX, double toY, double toZ, float upX, float upY, float upZ) {
		// Eye and target must differ and up must not lie along the view direction; otherwise a
		// length is 0 and the matrix fills with NaN.
		double fx = toX - eyeX;
		double fy = toY - eyeY;
		double fz = toZ - eyeZ;
		double length = Math.sqrt(fx * fx + fy * fy + fz * fz);
		fx /= length;
		fy /= length;
		fz /= length;
		double sx = fy * upZ - fz * upY;
		double sy = fz * upX - fx * upZ;
		double sz = fx * upY - fy * upX;
		length = Math.sqrt(sx * sx + sy * sy + sz * sz);
		sx /= length;
		sy /= length;
		sz /= length;
		// s and f are unit and perpendicular, so their cross product u needs no normalizing.
		double ux = sy * fz - sz * fy;
		double uy = sz * fx - sx * fz;
		double uz = sx * fy - sy * fx;
		// Each translation is minus its row dotted with the eye, so the eye maps to the origin.
		// The last row is negated so that the view direction becomes -z.
		this.set((float)sx, (float)sy, (float)sz, (float)-(sx * eyeX + sy * eyeY + sz * eyeZ),
			(float)ux, (float)uy, (float)uz, (float)-(ux * eyeX + uy * eyeY + uz * eyeZ),
			(float)-fx, (float)-fy, (float)-fz, (float)(fx * eyeX + fy * eyeY + fz * eyeZ));
	}

	/**
	 * Replaces this transform by its inverse, so that it maps each point back to where it came
	 * from.
	 */
	public void invert() {
		// Cofactors of the linear part; dividing them by the determinant gives its inverse. A
		// singular matrix (det 0) yields infinities or NaN.
		float c00 = this.m11 * this.m22 - this.m12 * this.m21;
		float c01 = this.m02 * this.m21 - this.m01 * this.m22;
		float c02 = this.m01 * this.m12 - this.m02 * this.m11;
		float c10 = this.m12 * this.m20 - this.m10 * this.m22;
		float c11 = this.m00 * this.m22 - this.m02 * this.m20;
		float c12 = this.m02 * this.m10 - this.m00 * this.m12;
		float c20 = this.m10 * this.m21 - this.m11 * this.m20;
		float c21 = this.m01 * this.m20 - this.m00 * this.m21;
		float c22 = this.m00 * this.m11 - this.m01 * this.m10;
		float det = this.m00 * c00 + this.m01 * c10 + this.m02 * c20;
		float i00 = c00 / det, i01 = c01 / det, i02 = c02 / det;
		float i10 = c10 / det, i11 = c11 / det, i12 = c12 / det;
		float i20 = c20 / det, i21 = c21 / det, i22 = c22 / det;
		// The inverse of M p + t is M^-1 p - M^-1 t. The old m03, m13 and m23 are still held while
		// these arguments are computed.
		this.set(i00, i01, i02, -(i00 * this.m03 + i01 * this.m13 + i02 * this.m23),
			i10, i11, i12, -(i10 * this.m03 + i11 * this.m13 + i12 * this.m23),
			i20, i21, i22, -(i20 * this.m03 + i21 * this.m13 + i22 * this.m23));
	}

	/**
	 * Maps the point (x, y, z) through the whole transform into out[0..2]; out may hold the
	 * inputs, as they are read first.
	 */
	public void transformPoint(float x, float y, float z, float[] out) {
		out[0] = this.m00 * x + this.m01 * y + this.m02 * z + this.m03;
		out[1] = this.m10 * x + this.m11 * y + this.m12 * z + this.m13;
		out[2] = this.m20 * x + this.m21 * y + this.m22 * z + this.m23;
	}

	/**
	 * Maps the direction (x, y, z) through the linear part alone into out[0..2].
	 */
	public void transformDirection(float x, float y, float z, float[] out) {
		out[0] = this.m00 * x + this.m01 * y + this.m02 * z;
		out[1] = this.m10 * x + this.m11 * y + this.m12 * z;
		out[2] = this.m20 * x + this.m21 * y + this.m22 * z;
	}

	/**
	 * Maps a direction (x, y, z in v[0..2]) back through the inverse of the linear part.
	 */
	public void inverseTransformDirection(float[] v) {
		// Read before v is overwritten below.
		float x = v[0];
		float y = v[1];
		float z = v[2];
		float c00 = this.m11 * this.m22 - this.m12 * this.m21;
		float c01 = this.m02 * this.m21 - this.m01 * this.m22;
		float c02 = this.m01 * this.m12 - this.m02 * this.m11;
		float c10 = this.m12 * this.m20 - this.m10 * this.m22;
		float c11 = this.m00 * this.m22 - this.m02 * this.m20;
		float c12 = this.m02 * this.m10 - this.m00 * this.m12;
		float c20 = this.m10 * this.m21 - this.m11 * this.m20;
		float c21 = this.m01 * this.m20 - this.m00 * this.m21;
		float c22 = this.m00 * this.m11 - this.m01 * this.m10;
		float det = this.m00 * c00 + this.m01 * c10 + this.m02 * c20;
		v[0] = (c00 * x + c01 * y + c02 * z) / det;
		v[1] = (c10 * x + c11 * y + c12 * z) / det;
		v[2] = (c20 * x + c21 * y + c22 * z) / det;
	}

	/**
	 * Maps a point (x, y, z in v[0..2]) back through the inverse of the whole transform.
	 */
	public void inverseTransformPoint(float[] v) {
		// The translation must come off before the linear part is undone: M^-1 (p - t).
		v[0] -= this.m03;
		v[1] -= this.m13;
		v[2] -= this.m23;
		this.inverseTransformDirection(v);
	}

	public void set(Transform2 other) {
		this.copyFrom(other);
	}

	public void setFrom(Transform transform) {
		this.updateFrom(transform);
	}

	public void setRotation(Quaternion rotation) {
		this.rotation = rotation;
	}

	public void setPosition(Vec3 position) {
		this.position.set(position);
	}

	/**
	 * Sets this to the view transform of an eye at the position given to setPosition and turned by
	 * the rotation given to setRotation: the inverse of the eye's own transform.
	 */
	public void update() {
		Quaternion q = this.rotation;
		float xx = q.x * q.x;
		float yy = q.y * q.y;
		float zz = q.z * q.z;
		float xy = q.x * q.y;
		float xz = q.x * q.z;
		float yz = q.y * q.z;
		float wx = q.w * q.x;
		float wy = q.w * q.y;
		float wz = q.w * q.z;
		this.set(1.0F - 2.0F * (yy + zz), 2.0F * (xy - wz), 2.0F * (xz + wy), this.position.x,
			2.0F * (xy + wz), 1.0F - 2.0F * (xx + zz), 2.0F * (yz - wx), this.position.y,
			2.0F * (xz - wy), 2.0F * (yz + wx), 1.0F - 2.0F * (xx + yy), this.position.z);
		// The matrix just built places the eye; inverting it gives the view.
		this.invert();
	}

	/**
	 * Sets this to first, then second: second * first.
	 */
	public void multiply(Transform2 first, Transform2 second) {
		// second must not be this: the copy overwrites it before it is read.
		this.copyFrom(first);
		this.multiply(second);
	}

	/**
	 * Appends rotations by the three angles, in the client's angle units (AngleTables.TABLE_LENGTH
	 * to a turn), about the x, then y, then z axis; a zero angle adds nothing. ClientHelpers tilts
	 * the camera matrix by a pitch this way and undoes it with the negated pitch. The x, y, z order
	 * is chosen: the tree never turns more than one axis in a call.
	 */
	public void rotate(float pitch, float yaw, float roll) {
		// Example: an angle of TABLE_LENGTH / 4 is a quarter turn, pi/2 radians.
		float unit = (float) (Math.PI * 2 / AngleTables.TABLE_LENGTH);
		if (pitch != 0.0F)
			this.rotate(1.0F, 0.0F, 0.0F, pitch * unit);
		if (yaw != 0.0F)
			this.rotate(0.0F, 1.0F, 0.0F, yaw * unit);
		if (roll != 0.0F)
			this.rotate(0.0F, 0.0F, 1.0F, roll * unit);
	}
}
