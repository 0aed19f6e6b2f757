/*
 * Represents a rotation as a public x, y, z, w quaternion. It can build one from axis-angle or
 * Euler input, combine, normalize and blend rotations, and read one from a stream; most operations
 * exist under several names. A static pool of spare instances backs the obtain, acquire, borrow
 * and copy-returning helpers, and every pool access synchronizes on the pool array. A caller takes
 * an instance, uses it, then hands it back with release or an alias, as setEuler and slerp do with
 * their temporary. The pool starts with capacity zero, so until setPoolSize or initPool runs,
 * every obtain allocates and every release discards.
 */
package unnamed;

public final class Quaternion {
   public float x;

   public float y;

   public float z;

   public float w;

   final void addInPlace(Quaternion b) {
      x += b.x;
      y += b.y;
      z += b.z;
      w += b.w;
   }

   /**
    * Four-component dot product, whose sign slerp tests before blending.
    */
   final float dot(Quaternion b) {
      return x * b.x + y * b.y + z * b.z + w * b.w;
   }

   void setRawAlt(float qx, float qy, float qz, float qw) {
      x = qx;
      y = qy;
      z = qz;
      w = qw;
   }

   /**
    * Stores the components as given without normalizing them.
    */
   public Quaternion(float qx, float qy, float qz, float qw) {
      setRawAlt(qx, qy, qz, qw);
   }

   public Quaternion(Quaternion q) {
      this.copyFrom(q);
   }

   public Quaternion(float yaw, float pitch, float roll) {
      this.setEuler(yaw, pitch, roll);
   }

   /**
    * Reads four floats in x, y, z, w order, and that order must match whatever wrote them. The
    * byte arguments are passed to readFloat unchanged.
    */
   public void readFromBuffer(ByteStream buffer) {
      x = buffer.readFloat((byte) 97);
      y = buffer.readFloat((byte) 6);
      z = buffer.readFloat((byte) 63);
      w = buffer.readFloat((byte) 2);
   }

   void setRaw(float qx, float qy, float qz, float qw) {
      x = qx;
      y = qy;
      z = qz;
      w = qw;
   }

   final void setIdentity() {
      x = 0.0F;
      y = 0.0F;
      z = 0.0F;
      w = 1.0F;
   }

   public void setAxisAngleFrom(Vec3 axis, float angle) {
      this.setAxisAngle(axis.x, axis.y, axis.z, angle);
   }

   /**
    * Replaces this with the Hamilton product q2 * this, with q2 on the left. All four arguments
    * are computed from the old components before setRawAlt writes any, so passing this itself as
    * q2 works. multiplyBy, multiplyInto, multiplyAssign and postMultiply compute the same thing.
    */
   public final void multiply(Quaternion q2) {
      this.setRawAlt((q2.w * x + q2.x * w + q2.y * z - q2.z * y), (q2.w * y
            - q2.x * z + q2.y * w + q2.z * x), (q2.w * z + q2.x * y - q2.y * x
            + q2.z * w), (q2.w * w - q2.x * x - q2.y * y - q2.z * z));
   }

   /**
    * Starts from the yaw rotation about Y, then left-multiplies by pitch about X and then by roll
    * about Z, giving roll * pitch * yaw. Angles are in radians because setAxisAngle uses Math.sin
    * and Math.cos. The temporary comes from the pool and goes back with release.
    */
   public void setEuler(float yaw, float pitch, float roll) {
      this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw);
      Quaternion tmp2 = obtainIdentity();
      tmp2.setAxisAngle(1.0F, 0.0F, 0.0F, pitch);
      this.postMultiply(tmp2);
      tmp2.setAxisAngle(0.0F, 0.0F, 1.0F, roll);
      this.postMultiply(tmp2);
      tmp2.release();
   }

   final void addAssignAlt(Quaternion q) {
      x += q.x;
      y += q.y;
      z += q.z;
      w += q.w;
   }

   public String toCsvString() {
      return (x + "," + y + "," + z + "," + w);
   }

   /**
    * Negates only the vector part, which for a unit quaternion gives the inverse rotation.
    */
   final public void conjugate() {
      x = -x;
      y = -y;
      z = -z;
   }

   /**
    * Returns a pooled copy of dest with its vector part negated and leaves dest untouched. The
    * caller owns the copy and should release it.
    */
   final static public Quaternion obtainConjugate(Quaternion dest) {
      Quaternion cpy = obtainCopy(dest);
      cpy.conjugate();
      return cpy;
   }

   /**
    * Divides each component by length(this). A zero quaternion gives 1/0 = Infinity, and every
    * component becomes NaN.
    */
   final public void normalizeSelf() {
      float len = 1.0F / length(this);
      x *= len;
      y *= len;
      z *= len;
      w *= len;
   }

   final public void normalize() {
      float len = 1.0F / length(this);
      x *= len;
      y *= len;
      z *= len;
      w *= len;
   }

   /**
    * Blends linearly and then renormalizes: this becomes normalize((1 - t) * this + t * to). At t
    * = 0 the result is this normalized, and at t = 1 it is to normalized. Negating this first
    * leaves its rotation the same, since q and -q rotate alike. The scaled copy of to comes from
    * the pool and is released after it is added.
    */
   final public void slerp(Quaternion to, float t) {
      // take the shorter path by flipping this rotation when the two point apart
      if (dot(to) < 0.0F) negateAll();
      scaleInPlace(1.0F - t);
      Quaternion tmp2 = scaledCopy(to, t);
      addTo(tmp2);
      tmp2.release();
      this.normalize();
   }

   public String describe() {
      return (x + "," + y + "," + z + "," + w);
   }

   static final float dotProduct(Quaternion a, Quaternion b) {
      return a.dot(b);
   }

   /**
    * Euclidean norm, the square root of the self dot product. magnitude, norm and lengthOf return
    * the same value.
    */
   static final float length(Quaternion quaternion) {
      return (float) Math.sqrt(dotProduct(quaternion, quaternion));
   }

   final void addTo(Quaternion b) {
      x += b.x;
      y += b.y;
      z += b.z;
      w += b.w;
   }

   /**
    * Returns a pooled copy of a post-multiplied by b, which by postMultiply's formula is b * a.
    * Both inputs stay unchanged, and the caller should release the result.
    */
   static final Quaternion product(Quaternion a, Quaternion b) {
      Quaternion out = Quaternion.obtainCopy(a);
      out.postMultiply(b);
      return out;
   }

   final void scaleInPlace(float s) {
      x *= s;
      y *= s;
      z *= s;
      w *= s;
   }

   /**
    * Returns a pooled copy of q with every component multiplied by s, leaving q unchanged.
    */
   static final Quaternion scaledCopy(Quaternion q, float s) {
      Quaternion result = obtainCopy(q);
      result.scaleInPlace(s);
      return result;
   }

   final void accumulate(Quaternion q) {
      x += q.x;
      y += q.y;
      z += q.z;
      w += q.w;
   }

   @Override
   public String toString() {
      return (x + "," + y + "," + z + "," + w);
   }

   final void negateComponents() {
      x = -x;
      y = -y;
      z = -z;
      w = -w;
   }

   final static public Quaternion conjugated(Quaternion dest) {
      Quaternion cpy = obtainCopy(dest);
      cpy.conjugate();
      return cpy;
   }

   public void readFrom(ByteStream buffer) {
      x = buffer.readFloat((byte) 51);
      y = buffer.readFloat((byte) 34);
      z = buffer.readFloat((byte) 28);
      w = buffer.readFloat((byte) 64);
   }

   public void setAxis(Vec3 axis, float radians) {
      this.setAxisAngle(axis.x, axis.y, axis.z, radians);
   }

   public void setAxisAngleBytes(float ax, float ay, float az, float angle) {
      float half = angle * 0.5F;
      float sin2 = (float) Math.sin(half);
      float cos2 = (float) Math.cos(half);
      x = ax * sin2;
      y = ay * sin2;
      z = az * sin2;
      w = cos2;
   }

   public void setAxisAngleAlt(Vec3 axis, float angle) {
      this.setAxisAngle(axis.x, axis.y, axis.z, angle);
   }

   public Quaternion() {
      this.resetIdentity();
   }

   final void negateAll() {
      x = -x;
      y = -y;
      z = -z;
      w = -w;
   }

   public void setAxisAngleDirect(float ax, float ay, float az, float angle) {
      float half = angle * 0.5F;
      float sin2 = (float) Math.sin(half);
      float cos2 = (float) Math.cos(half);
      x = ax * sin2;
      y = ay * sin2;
      z = az * sin2;
      w = cos2;
   }

   final public void normalizeInPlace() {
      float len = 1.0F / length(this);
      x *= len;
      y *= len;
      z *= len;
      w *= len;
   }

   final void resetIdentity() {
      x = 0.0F;
      y = 0.0F;
      z = 0.0F;
      w = 1.0F;
   }

   public void readValues(ByteStream buffer) {
      x = buffer.readFloat((byte) 85);
      y = buffer.readFloat((byte) 126);
      z = buffer.readFloat((byte) 14);
      w = buffer.readFloat((byte) 5);
   }

   public void readStream(ByteStream stream) {
      x = stream.readFloat((byte) 83);
      y = stream.readFloat((byte) 40);
      z = stream.readFloat((byte) 44);
      w = stream.readFloat((byte) 65);
   }

   final public void conjugateSelf() {
      x = -x;
      y = -y;
      z = -z;
   }

   final public void conjugateInPlace() {
      x = -x;
      y = -y;
      z = -z;
   }

   final static public Quaternion conjugateNew(Quaternion dest) {
      Quaternion cpy = obtainCopy(dest);
      cpy.conjugate();
      return cpy;
   }

   /**
    * Pops the top spare instance and resets it to identity, or allocates a new one when the pool
    * is empty. Pre-decrementing poolSize and then reading pool[poolSize] returns the slot just
    * vacated. For poolSize 3 it resets and returns pool[2] and leaves poolSize at 2.
    */
   public static Quaternion obtainIdentity() {
      synchronized (Quaternion.pool) {
         if (Quaternion.poolSize == 0) return new Quaternion();
         else Quaternion.pool[--Quaternion.poolSize].resetIdentity();
         return Quaternion.pool[Quaternion.poolSize];
      }
   }

   public void setAxisAngleRaw(float ax, float ay, float az, float angle) {
      float half = angle * 0.5F;
      float sin2 = (float) Math.sin(half);
      float cos2 = (float) Math.cos(half);
      x = ax * sin2;
      y = ay * sin2;
      z = az * sin2;
      w = cos2;
   }

   final static public Quaternion conjugateOf(Quaternion dest) {
      Quaternion cpy = obtainCopy(dest);
      cpy.conjugate();
      return cpy;
   }

   static final Quaternion scaledOf(Quaternion q, float s) {
      Quaternion result = obtainCopy(q);
      result.scaleInPlace(s);
      return result;
   }

   final static public Quaternion copyConjugated(Quaternion dest) {
      Quaternion cpy = obtainCopy(dest);
      cpy.conjugate();
      return cpy;
   }

   final public void normalizeThis() {
      float len = 1.0F / length(this);
      x *= len;
      y *= len;
      z *= len;
      w *= len;
   }

   /**
    * Sets a rotation of angle radians about the given axis, with vector part axis * sin(angle/2)
    * and w = cos(angle/2). The axis must be unit length for a unit result, because nothing
    * normalizes it. For angle π the result is (xAxis, yAxis, zAxis, 0), and for angle 0 it is the
    * identity.
    */
   public void setAxisAngle(float xAxis, float yAxis, float zAxis,
         float angle) {
      float half = angle * 0.5F;
      float sinHalf = (float) Math.sin(half);
      float cosHalf = (float) Math.cos(half);
      x = xAxis * sinHalf;
      y = yAxis * sinHalf;
      z = zAxis * sinHalf;
      w = cosHalf;
   }

   public void setAxisAngleFromVec(Vec3 axis, float angle) {
      this.setAxisAngle(axis.x, axis.y, axis.z, angle);
   }

   /**
    * Works like obtainIdentity but loads the given components instead; acquire and borrow are
    * identical.
    */
   static Quaternion obtain(float x, float y, float z, float w) {
      synchronized (Quaternion.pool) {
         if (Quaternion.poolSize == 0) return new Quaternion(x, y, z, w);
         else Quaternion.pool[--Quaternion.poolSize].setRawAlt(x, y, z, w);
         return Quaternion.pool[Quaternion.poolSize];
      }
   }

   static Quaternion acquire(float x, float y, float z, float w) {
      synchronized (Quaternion.pool) {
         if (Quaternion.poolSize == 0) return new Quaternion(x, y, z, w);
         else Quaternion.pool[--Quaternion.poolSize].setRawAlt(x, y, z, w);
         return Quaternion.pool[Quaternion.poolSize];
      }
   }

   static Quaternion borrow(float x, float y, float z, float w) {
      synchronized (Quaternion.pool) {
         if (Quaternion.poolSize == 0) return new Quaternion(x, y, z, w);
         else Quaternion.pool[--Quaternion.poolSize].setRawAlt(x, y, z, w);
         return Quaternion.pool[Quaternion.poolSize];
      }
   }

   public static Quaternion obtainCopy(Quaternion q) {
      synchronized (Quaternion.pool) {
         if (Quaternion.poolSize == 0) return new Quaternion(q);
         else Quaternion.pool[--Quaternion.poolSize].copyFrom(q);
         return Quaternion.pool[Quaternion.poolSize];
      }
   }

   public static Quaternion acquireCopy(Quaternion q) {
      synchronized (Quaternion.pool) {
         if (Quaternion.poolSize == 0) return new Quaternion(q);
         else Quaternion.pool[--Quaternion.poolSize].copyFrom(q);
         return Quaternion.pool[Quaternion.poolSize];
      }
   }

   public static Quaternion borrowCopy(Quaternion q) {
      synchronized (Quaternion.pool) {
         if (Quaternion.poolSize == 0) return new Quaternion(q);
         else Quaternion.pool[--Quaternion.poolSize].copyFrom(q);
         return Quaternion.pool[Quaternion.poolSize];
      }
   }

   public void copyOf(Quaternion q) {
      x = q.x;
      y = q.y;
      z = q.z;
      w = q.w;
   }

   public void copyFrom(Quaternion q) {
      x = q.x;
      y = q.y;
      z = q.z;
      w = q.w;
   }

   final void addAssign(Quaternion b) {
      x += b.x;
      y += b.y;
      z += b.z;
      w += b.w;
   }

   final float dotWith(Quaternion b) {
      return x * b.x + y * b.y + z * b.z + w * b.w;
   }

   static final float dotOf(Quaternion a, Quaternion b) {
      return a.dot(b);
   }

   static final float innerProduct(Quaternion a, Quaternion b) {
      return a.dot(b);
   }

   static final float magnitude(Quaternion quaternion) {
      return (float) Math.sqrt(dotProduct(quaternion, quaternion));
   }

   static final float norm(Quaternion quaternion) {
      return (float) Math.sqrt(dotProduct(quaternion, quaternion));
   }

   static final float lengthOf(Quaternion quaternion) {
      return (float) Math.sqrt(dotProduct(quaternion, quaternion));
   }

   final public void multiplyBy(Quaternion q2) {
      this.setRawAlt((q2.w * x + q2.x * w + q2.y * z - q2.z * y), (q2.w * y
            - q2.x * z + q2.y * w + q2.z * x), (q2.w * z + q2.x * y - q2.y * x
            + q2.z * w), (q2.w * w - q2.x * x - q2.y * y - q2.z * z));
   }

   final public void multiplyInto(Quaternion q2) {
      this.setRawAlt((q2.w * x + q2.x * w + q2.y * z - q2.z * y), (q2.w * y
            - q2.x * z + q2.y * w + q2.z * x), (q2.w * z + q2.x * y - q2.y * x
            + q2.z * w), (q2.w * w - q2.x * x - q2.y * y - q2.z * z));
   }

   final void scaleAll(float s) {
      x *= s;
      y *= s;
      z *= s;
      w *= s;
   }

   final public void multiplyAssign(Quaternion q2) {
      this.setRawAlt((q2.w * x + q2.x * w + q2.y * z - q2.z * y), (q2.w * y
            - q2.x * z + q2.y * w + q2.z * x), (q2.w * z + q2.x * y - q2.y * x
            + q2.z * w), (q2.w * w - q2.x * x - q2.y * y - q2.z * z));
   }

   static final Quaternion scaledNew(Quaternion q, float s) {
      Quaternion result = obtainCopy(q);
      result.scaleInPlace(s);
      return result;
   }

   final void scaleBy(float s) {
      x *= s;
      y *= s;
      z *= s;
      w *= s;
   }

   final void plus(Quaternion b) {
      x += b.x;
      y += b.y;
      z += b.z;
      w += b.w;
   }

   public final void postMultiply(Quaternion q2) {
      this.setRawAlt((q2.w * x + q2.x * w + q2.y * z - q2.z * y), (q2.w * y
            - q2.x * z + q2.y * w + q2.z * x), (q2.w * z + q2.x * y - q2.y * x
            + q2.z * w), (q2.w * w - q2.x * x - q2.y * y - q2.z * z));
   }

   public void set(Quaternion q) {
      x = q.x;
      y = q.y;
      z = q.z;
      w = q.w;
   }

   public void setFrom(Quaternion q) {
      x = q.x;
      y = q.y;
      z = q.z;
      w = q.w;
   }

   public void copyState(Quaternion q) {
      x = q.x;
      y = q.y;
      z = q.z;
      w = q.w;
   }

   /**
    * Pushes this onto the pool only while poolSize is below poolCapacity - 1, so at most capacity
    * - 1 instances are kept. With the initial capacity of 0 the test 0 < -1 fails and nothing is
    * stored. The caller must stop using this afterwards, since a later obtain may hand it out and
    * overwrite it. returnToPool, freeToPool and recycle behave the same.
    */
   public void release() {
      synchronized (Quaternion.pool) {
         if (Quaternion.poolSize < Quaternion.poolCapacity - 1)
            Quaternion.pool[Quaternion.poolSize++] = this;
      }
   }

   public void returnToPool() {
      synchronized (Quaternion.pool) {
         if (Quaternion.poolSize < Quaternion.poolCapacity - 1)
            Quaternion.pool[Quaternion.poolSize++] = this;
      }
   }

   public void freeToPool() {
      synchronized (Quaternion.pool) {
         if (Quaternion.poolSize < Quaternion.poolCapacity - 1)
            Quaternion.pool[Quaternion.poolSize++] = this;
      }
   }

   public void recycle() {
      synchronized (Quaternion.pool) {
         if (Quaternion.poolSize < Quaternion.poolCapacity - 1)
            Quaternion.pool[Quaternion.poolSize++] = this;
      }
   }

   /**
    * Replaces the pool with a new empty array of the given size and drops any spare instances. A
    * negative size throws NegativeArraySizeException. initPool does the same.
    */
   public static void setPoolSize(int size) {
      Quaternion.poolCapacity = size;
      Quaternion.pool = new Quaternion[size];
      Quaternion.poolSize = 0;
   }

   static final Quaternion productOf(Quaternion a, Quaternion b) {
      Quaternion out = Quaternion.obtainCopy(a);
      out.postMultiply(b);
      return out;
   }

   static Quaternion[] pool;

   static int poolSize;

   static int poolCapacity;

   public static void initPool(int capacity) {
      Quaternion.poolCapacity = capacity;
      Quaternion.pool = new Quaternion[capacity];
      Quaternion.poolSize = 0;
   }

   static {
      new Quaternion();
   }

   static {
      // Starts with an empty array, and since poolCapacity is left at 0 the pool holds nothing.
      Quaternion.pool = new Quaternion[0];
   }
}
