/*
 * Mutable float 3D vector with in-place arithmetic, static helpers that return modified copies,
 * and a shared static pool of reusable instances. The obtain methods pop a pooled vector and
 * overwrite all three fields, or allocate a new one when the pool is empty; release pushes an
 * instance back when there is room. Copy helpers such as sumCopy build their result through
 * obtainCopy, so both inputs stay unchanged. Access to poolSize and the array is guarded by a lock
 * on the pool array object.
 */
package unnamed;

public class Vec3 {
	public float z;
	/**
	 * Set only by setPoolSize; because of the check in release, the pool holds at most
	 * poolCapacity - 1 vectors.
	 */
	static int poolCapacity;
	/**
	 * Counts the stored vectors; slots at and above this index are never read.
	 */
	static int poolSize;
	public float x;
	public float y;
	static Vec3[] pool;
	
	static {
		new Vec3(0.0F, 0.0F, 0.0F);
		// A zero-length array gives the obtain and release methods an object to lock before
		// setPoolSize runs; with capacity 0, every obtain allocates and every release stores
		// nothing.
		pool = new Vec3[0];
	}
	
	/**
	 * Stores this vector only while poolSize < poolCapacity - 1, so with capacity 4 at most 3
	 * vectors are kept. The caller must stop using the vector afterwards, since a later obtain
	 * hands it out and overwrites it; releasing the same vector twice stores it twice.
	 */
	public void release2() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}
	
	public static final Vec3 multiplyCopy(Vec3 a, Vec3 b) {
		a = obtainCopy(a);
		a.multiplyBy2(b);
		return a;
	}
	
	/**
	 * Produces text such as "1.0, 2.0, 3.0" through Java's float-to-string concatenation.
	 */
	@Override
	public String toString() {
		return x + ", " + y + ", " + z;
	}
	
	/**
	 * The pre-decrement makes pool[poolSize] the top entry both when it is set and when it is
	 * returned; the slot is not cleared, but it lies at poolSize and is overwritten by the next
	 * release.
	 */
	public static Vec3 obtainCopy(Vec3 source) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vec3(source);
			} else {
				pool[--poolSize].set(source);
				return pool[poolSize];
			}
		}
	}
	
	public static Vec3 obtainFromBuffer(ByteStream stream) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vec3(stream);
			} else {
				pool[--poolSize].readFromBuffer(stream);
				return pool[poolSize];
			}
		}
	}
	
	public static final Vec3 scaledCopy(Vec3 source, float factor) {
		source = obtainCopy(source);
		source.scale(factor);
		return source;
	}
	
	public static final Vec3 divideCopy(Vec3 a, Vec3 b) {
		a = obtainCopy(a);
		a.divide(b);
		return a;
	}
	
	public Vec3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Vec3(Vec3 other) {
		x = other.x;
		y = other.y;
		z = other.z;
	}
	
	/**
	 * Reads x, y and z in that order, so the stream must hold the three floats in the same order.
	 */
	Vec3(ByteStream stream) {
		x = stream.readFloat((byte) 27);
		y = stream.readFloat((byte) 80);
		z = stream.readFloat((byte) 22);
	}
	
	public void readFromBuffer(ByteStream stream) {
		x = stream.readFloat((byte) 120);
		y = stream.readFloat((byte) 64);
		z = stream.readFloat((byte) 54);
	}
	
	/**
	 * Replaces the array, so vectors held by the old pool are dropped and the count restarts at 0.
	 */
	public static void setPoolSize(int size) {
		poolCapacity = size;
		pool = new Vec3[poolCapacity];
		poolSize = 0;
	}
	
	public static Vec3 obtainXyz(float x, float y, float z) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vec3(x, y, z);
			} else {
				pool[--poolSize].set(x, y, z);
				return pool[poolSize];
			}
		}
	}
	
	public final void setZero() {
		x = y = z = 0.0F;
	}
	
	/**
	 * Uses exact float comparison: 0.0 and -0.0 match, and a vector with a NaN component never
	 * equals any vector, itself included.
	 */
	public boolean isEqualTo(Vec3 other) {
		if (x == other.x && y == other.y && z == other.z) {
			return true;
		} else {
			return false;
		}
	}
	
	public final void negate() {
		x = -x;
		y = -y;
		z = -z;
	}
	
	/**
	 * A zero vector gives 1 / 0 = Infinity and 0 * Infinity = NaN, so every component becomes NaN.
	 */
	public final void normalize() {
		float invMag = 1.0F / magnitude();
		x *= invMag;
		y *= invMag;
		z *= invMag;
	}
	
	public final void add(Vec3 other) {
		x += other.x;
		y += other.y;
		z += other.z;
	}
	
	public void set(Vec3 other) {
		set(other.x, other.y, other.z);
	}
	
	public final void subtract(Vec3 other) {
		x -= other.x;
		y -= other.y;
		z -= other.z;
	}
	
	public static final Vec3 differenceCopy(Vec3 a, Vec3 b) {
		Vec3 result = obtainCopy(a);
		result.subtract(b);
		return result;
	}
	
	public final float dot(Vec3 other) {
		return x * other.x + y * other.y + z * other.z;
	}
	
	public static final float dotOf(Vec3 a, Vec3 b) {
		return a.dot(b);
	}
	
	public final float dotWith(Vec3 other) {
		return x * other.x + y * other.y + z * other.z;
	}
	
	/**
	 * Computes leftVec × rightVec into a pooled copy of leftVec; (1,0,0) × (0,1,0) gives (0,0,1).
	 */
	public static final Vec3 crossCopy(Vec3 leftVec, Vec3 rightVec) {
		Vec3 result = obtainCopy(leftVec);
		result.cross(rightVec);
		return result;
	}
	
	public final float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}
	
	/**
	 * Only values below zero are flipped, so -0.0 stays -0.0.
	 */
	public final void abs() {
		if (x < 0.0F) {
			x *= -1.0F;
		}

		if (y < 0.0F) {
			y *= -1.0F;
		}

		if (z < 0.0F) {
			z *= -1.0F;
		}
	}
	
	final void multiplyBy2(Vec3 other) {
		x *= other.x;
		y *= other.y;
		z *= other.z;
	}
	
	/**
	 * All three components are computed from the old values before set writes any of them, so no
	 * new component feeds another.
	 */
	final void crossInPlace(Vec3 other) {
		this.set(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
	}
	
	public final void scale(float scale) {
		x *= scale;
		y *= scale;
		z *= scale;
	}
	
	/**
	 * Divides component by component; a zero divisor component gives Infinity or NaN in that
	 * component under float rules.
	 */
	final void divide(Vec3 other) {
		x /= other.x;
		y /= other.y;
		z /= other.z;
	}
	
	public static final Vec3 quotientCopy(Vec3 a, Vec3 b) {
		Vec3 result = obtainCopy(a);
		result.divide(b);
		return result;
	}
	
	public final void divideScalar(float divisor) {
		x /= divisor;
		y /= divisor;
		z /= divisor;
	}
	
	public void setXyz(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Forms product(obtainConjugate(rotation), point) and then multiplies it by rotation, where
	 * point carries x, y, z and 0 as its last argument. Only the first three components are copied
	 * back, and the copy happens before the three temporaries are released.
	 */
	public final void transformByQuat(Quaternion rotation) {
		Quaternion point = Quaternion.obtain(x, y, z, 0.0F);
		Quaternion conjugate = Quaternion.obtainConjugate(rotation);
		Quaternion result = Quaternion.product(conjugate, point);
		result.multiply(rotation);
		this.set(result.x, result.y, result.z);
		point.release();
		conjugate.release();
		result.release();
	}
	
	/**
	 * x and y are saved because the first two rows overwrite them before the later rows read them;
	 * z is written last, so each row can read its old value directly. m03, m13 and m23 add a
	 * translation: an identity matrix with m03 = 5 maps (1,2,3) to (6,2,3).
	 */
	public final void transformByMatrix(Transform2 matrix) {
		float tmpX = x;
		float tmpY = y;
		x = tmpX * matrix.m00 + tmpY * matrix.m01 + z * matrix.m02 + matrix.m03;
		y = tmpX * matrix.m10 + tmpY * matrix.m11 + z * matrix.m12 + matrix.m13;
		z = tmpX * matrix.m20 + tmpY * matrix.m21 + z * matrix.m22 + matrix.m23;
	}
	
	public static final Vec3 sumCopy(Vec3 a, Vec3 b) {
		Vec3 result = obtainCopy(a);
		result.add(b);
		return result;
	}
	
	public void readFromStream(ByteStream stream) {
		x = stream.readFloat((byte) 41);
		y = stream.readFloat((byte) 6);
		z = stream.readFloat((byte) 110);
	}
	
	public final void rotateByQuat(Quaternion rotation) {
		Quaternion point = Quaternion.obtain(x, y, z, 0.0F);
		Quaternion conjugate = Quaternion.obtainConjugate(rotation);
		Quaternion result = Quaternion.product(conjugate, point);
		result.multiply(rotation);
		this.set(result.x, result.y, result.z);
		point.release();
		conjugate.release();
		result.release();
	}
	
	final void multiplyBy(Vec3 other) {
		x *= other.x;
		y *= other.y;
		z *= other.z;
	}
	
	public String toText() {
		return x + ", " + y + ", " + z;
	}
	
	public String toLabel() {
		return x + ", " + y + ", " + z;
	}
	
	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Zeroes a pooled vector because released vectors keep their old values.
	 */
	public static Vec3 obtainZero() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vec3();
			} else {
				pool[--poolSize].setZero();
				return pool[poolSize];
			}
		}
	}
	
	public static Vec3 obtainCopyAlt(Vec3 source) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vec3(source);
			} else {
				pool[--poolSize].set(source);
				return pool[poolSize];
			}
		}
	}
	
	public final float magnitude() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}
	
	public void release() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}
	
	public final void addScaled(Vec3 other, float factor) {
		x += other.x * factor;
		y += other.y * factor;
		z += other.z * factor;
	}
	
	public void assign(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public static Vec3 obtainZeroPooled() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vec3();
			} else {
				pool[--poolSize].setZero();
				return pool[poolSize];
			}
		}
	}
	
	public void assignXyz(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public final void transformInPlace(Transform2 matrix) {
		float tmpX = x;
		float tmpY = y;
		x = tmpX * matrix.m00 + tmpY * matrix.m01 + matrix.m02 * z + matrix.m03;
		y = tmpX * matrix.m10 + tmpY * matrix.m11 + matrix.m12 * z + matrix.m13;
		z = tmpX * matrix.m20 + tmpY * matrix.m21 + matrix.m22 * z + matrix.m23;
	}
	
	public Vec3() {
	}
	
	public void copyFrom(Vec3 other) {
		this.set(other.x, other.y, other.z);
	}
	
	public final void zeroOut() {
		x = y = z = 0.0F;
	}
	
	public final void scaleInPlace(float scale) {
		x *= scale;
		y *= scale;
		z *= scale;
	}
	
	public final void normalizeInPlace() {
		float invMag = 1.0F / magnitude();
		x *= invMag;
		y *= invMag;
		z *= invMag;
	}
	
	public final void normalizeAlt() {
		float invMag = 1.0F / magnitude();
		x *= invMag;
		y *= invMag;
		z *= invMag;
	}
	
	public final float magnitudeAlt() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}
	
	public final void addScaledAlt(Vec3 other, float factor) {
		x += other.x * factor;
		y += other.y * factor;
		z += other.z * factor;
	}
	
	public final void addScaledBy(Vec3 other, float scale) {
		x += other.x * scale;
		y += other.y * scale;
		z += other.z * scale;
	}
	
	public final void scaleBy(float factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}
	
	public static final Vec3 sumCopyAlt(Vec3 a, Vec3 b) {
		Vec3 result = obtainCopy(a);
		result.add(b);
		return result;
	}
	
	public final void subtractFrom(Vec3 other) {
		x -= other.x;
		y -= other.y;
		z -= other.z;
	}
	
	public final void subtractBy(Vec3 other) {
		x -= other.x;
		y -= other.y;
		z -= other.z;
	}
	
	public final void clearVec() {
		x = y = z = 0.0F;
	}
	
	public final float dotAlt(Vec3 other) {
		return x * other.x + y * other.y + z * other.z;
	}
	
	/**
	 * Blends toward target as this * (1 - t) + target * t; from (0,0,0) toward (10,0,0) with t =
	 * 0.25 the result is (2.5,0,0). A t outside 0 to 1 extrapolates.
	 */
	public final void lerpTo(Vec3 target, float t) {
		this.scale(1.0F - t);
		this.add(scaledCopy(target, t));
	}
	
	public final void lerpBy(Vec3 target, float t) {
		this.scale(1.0F - t);
		this.add(scaledCopy(target, t));
	}
	
	public static Vec3 obtainXyzChecked(float x, float y, float z) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vec3(x, y, z);
			} else {
				pool[--poolSize].set(x, y, z);
				return pool[poolSize];
			}
		}
	}
	
	public static Vec3 obtainCopyChecked(Vec3 source) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Vec3(source);
			} else {
				pool[--poolSize].set(source);
				return pool[poolSize];
			}
		}
	}
	
	public final void absInPlace() {
		if (x < 0.0F) {
			x *= -1.0F;
		}

		if (y < 0.0F) {
			y *= -1.0F;
		}

		if (z < 0.0F) {
			z *= -1.0F;
		}
	}
	
	public final void zeroVec() {
		x = y = z = 0.0F;
	}
	
	public final void scaleAlt(float factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}
	
	public void setFrom(Vec3 other) {
		this.set(other.x, other.y, other.z);
	}
	
	final void divideBy(Vec3 other) {
		x /= other.x;
		y /= other.y;
		z /= other.z;
	}
	
	final void cross(Vec3 other) {
		this.set(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
	}
	
	public final void divideScalarBy(float divisor) {
		x /= divisor;
		y /= divisor;
		z /= divisor;
	}
	
	public final void divideScalarAlt(float divisor) {
		x /= divisor;
		y /= divisor;
		z /= divisor;
	}
	
	public static final Vec3 scaledCopyAlt(Vec3 a, float factor) {
		Vec3 result = obtainCopy(a);
		result.scale(factor);
		return result;
	}
	
	/**
	 * Uses the same rows as transformByMatrix without m03, m13 and m23, so only the 3x3 part
	 * applies: the identity matrix with m03 = 5 leaves (1,2,3) unchanged.
	 */
	public final void transformLinear(Transform2 matrix) {
		float tmpX = x;
		float tmpY = y;
		x = tmpX * matrix.m00 + tmpY * matrix.m01 + matrix.m02 * z;
		y = tmpX * matrix.m10 + tmpY * matrix.m11 + matrix.m12 * z;
		z = tmpX * matrix.m20 + tmpY * matrix.m21 + matrix.m22 * z;
	}
	
	public final void rotateAlt(Quaternion rotation) {
		Quaternion point = Quaternion.obtain(x, y, z, 0.0F);
		Quaternion conjugate = Quaternion.obtainConjugate(rotation);
		Quaternion result = Quaternion.product(conjugate, point);
		result.multiply(rotation);
		this.set(result.x, result.y, result.z);
		point.release();
		conjugate.release();
		result.release();
	}
	
	public static final float dotStatic(Vec3 a, Vec3 b) {
		return a.dot(b);
	}
	
	public final void transformAffine(Transform2 matrix) {
		float tmpX = x;
		float tmpY = y;
		x = tmpX * matrix.m00 + tmpY * matrix.m01 + matrix.m02 * z + matrix.m03;
		y = tmpX * matrix.m10 + tmpY * matrix.m11 + matrix.m12 * z + matrix.m13;
		z = tmpX * matrix.m20 + tmpY * matrix.m21 + matrix.m22 * z + matrix.m23;
	}
	
	public final void transformLinearAlt(Transform2 matrix) {
		float tmpX = x;
		float tmpY = y;
		x = tmpX * matrix.m00 + tmpY * matrix.m01 + matrix.m02 * z;
		y = tmpX * matrix.m10 + tmpY * matrix.m11 + matrix.m12 * z;
		z = tmpX * matrix.m20 + tmpY * matrix.m21 + matrix.m22 * z;
	}
	
	public static final Vec3 sumCopyStatic(Vec3 a, Vec3 b) {
		a = obtainCopy(a);
		a.add(b);
		return a;
	}
	
	public final void lerpInPlace(Vec3 other, float t) {
		this.scale(1.0F - t);
		this.add(scaledCopy(other, t));
	}

	public static final Vec3 subtract(Vec3 a, Vec3 b) {
		return differenceCopy(a, b);
	}

	public static final Vec3 displacement(Vec3 a, Vec3 b) {
		return differenceCopy(a, b);
	}

	public void set3(float x, float y, float z) {
		set(x, y, z);
	}

	public void copy(Vec3 other) {
		set(other);
	}
}
