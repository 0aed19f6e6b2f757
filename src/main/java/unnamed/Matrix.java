package unnamed;

/**
 * 4x4 float matrix in column-major order, as OpenGL and the shader uploads take it: the entry at
 * row r and column c is values[c * 4 + r]. A new matrix is the identity.
 */
public class Matrix {
	/**
	 * One shared, mutable instance: editing its values changes every user, so copy it before
	 * changing anything.
	 */
	public static final Matrix DEFAULT = new Matrix();
	public final float[] values = new float[16];

	public Matrix() {
		this.setIdentity();
	}

	public Matrix(Matrix other) {
		this.copyFrom(other);
	}

	public void setIdentity() {
		for(int i = 0; i < 16; i++) {
			// In 16 entries, 0, 5, 10 and 15 are the only indices divisible by 5, which is the
			// diagonal.
			this.values[i] = i % 5 == 0 ? 1.0F : 0.0F;
		}
	}

	public void copyFrom(Matrix other) {
		System.arraycopy(other.values, 0, this.values, 0, 16);
	}

	/**
	 * Widens a 3x4 affine transform to 4x4; the bottom row becomes 0, 0, 0, 1.
	 */
	/** copyFrom, under the names the fixed-function effects call it by. */
	public void load(Matrix other) {
		copyFrom(other);
	}

	public void set(Matrix other) {
		copyFrom(other);
	}

	/**
	 * Each column takes one Transform2 column: values[4] is m01, row 0 of column 1.
	 */
	public void set(Transform2 transform) {
		this.values[0] = transform.m00;
		this.values[1] = transform.m10;
		this.values[2] = transform.m20;
		this.values[3] = 0.0F;
		this.values[4] = transform.m01;
		this.values[5] = transform.m11;
		this.values[6] = transform.m21;
		this.values[7] = 0.0F;
		this.values[8] = transform.m02;
		this.values[9] = transform.m12;
		this.values[10] = transform.m22;
		this.values[11] = 0.0F;
		this.values[12] = transform.m03;
		this.values[13] = transform.m13;
		this.values[14] = transform.m23;
		this.values[15] = 1.0F;
	}

	/**
	 * Only the translation column is replaced; rotation, scale and the bottom row are left as they
	 * are.
	 */
	public void setTranslation(float[] translation) {
		this.values[12] = translation[0];
		this.values[13] = translation[1];
		this.values[14] = translation[2];
	}

	/**
	 * Same projection as glOrtho.
	 */
	public void setOrtho(float left, float right, float bottom, float top, float near, float far) {
		this.setIdentity();
		// Example: left -1 and right 1 give 1 here and 0 at values[12], so x passes through
		// unchanged.
		this.values[0] = 2.0F / (right - left);
		this.values[5] = 2.0F / (top - bottom);
		this.values[10] = -2.0F / (far - near);
		this.values[12] = -(right + left) / (right - left);
		this.values[13] = -(top + bottom) / (top - bottom);
		this.values[14] = -(far + near) / (far - near);
	}

	/**
	 * Perspective projection from the near and far distances and the horizontal and vertical
	 * fields of view, in radians.
	 */
	public void setPerspective(float near, float far, float fovX, float fovY) {
		for(int i = 0; i < 16; i++) {
			this.values[i] = 0.0F;
		}
		// Example: a field of view of pi/2 radians gives tan(pi/4) = 1, so the scale is 1.
		this.values[0] = (float)(1.0D / Math.tan(fovX / 2.0D));
		this.values[5] = (float)(1.0D / Math.tan(fovY / 2.0D));
		this.values[10] = -(far + near) / (far - near);
		// Puts -z into w, so the divide is by the distance in front of a camera looking down -z.
		this.values[11] = -1.0F;
		this.values[14] = -2.0F * far * near / (far - near);
	}

	/**
	 * Orthographic projection of a square view size units wide and high, centred on the axis.
	 */
	public void setOrthographic(float near, float far, int size) {
		// Example: size 512 gives -256 to 256 on both axes.
		float half = size / 2.0F;
		this.setOrtho(-half, half, -half, half, near, far);
	}

	/**
	 * Near distance of a perspective projection set by setPerspective.
	 */
	public float getNearPlane() {
		// Holds for the four-argument setPerspective, where values[10] = -(f+n)/(f-n). On the
		// eight-argument form the sign of values[10] flips, and this answers -far and getFarPlane
		// answers -near.
		return this.values[14] / (this.values[10] - 1.0F);
	}

	/**
	 * Far distance of a perspective projection set by setPerspective.
	 */
	public float getFarPlane() {
		return this.values[14] / (this.values[10] + 1.0F);
	}

	/**
	 * The frustum planes of a combined view-projection matrix, each written to out as a, b, c, d
	 * of a x + b y + c z + d = 0, scaled so that (a, b, c) has unit length. A point is inside when
	 * a x + b y + c z + d is at least 0 for all six planes.
	 */
	public void extractLeftPlane(float[] out) {
		this.extractPlane(out, 0, 1.0F);
	}

	public void extractRightPlane(float[] out) {
		this.extractPlane(out, 0, -1.0F);
	}

	public void extractBottomPlane(float[] out) {
		this.extractPlane(out, 1, 1.0F);
	}

	public void extractTopPlane(float[] out) {
		this.extractPlane(out, 1, -1.0F);
	}

	public void extractNearPlane(float[] out) {
		this.extractPlane(out, 2, 1.0F);
	}

	public void extractFarPlane(float[] out) {
		this.extractPlane(out, 2, -1.0F);
	}

	/**
	 * Row 3 plus or minus the given row, normalised.
	 */
	void extractPlane(float[] out, int row, float sign) {
		for(int column = 0; column < 4; column++) {
			// Column by column this reads row 3, the w row. Row 0 with sign 1 gives w + x >= 0,
			// the left plane.
			out[column] = this.values[column * 4 + 3] + sign * this.values[column * 4 + row];
		}
		float length = (float)Math.sqrt(out[0] * out[0] + out[1] * out[1] + out[2] * out[2]);
		// A zero-length normal is left unscaled rather than divided by zero.
		if (length != 0.0F) {
			for(int i = 0; i < 4; i++) {
				out[i] /= length;
			}
		}
	}

	/**
	 * Writes the 16 entries in column-major order and returns out.
	 */
	public float[] copyTo4x4(float[] out) {
		System.arraycopy(this.values, 0, out, 0, 16);
		return out;
	}

	/**
	 * Writes the 16 entries for a projected texture transform, in the layout the device takes for
	 * its other transforms (the same as values), and returns out.
	 */
	public float[] copyProjective(float[] out) {
		System.arraycopy(this.values, 0, out, 0, 16);
		return out;
	}

	/**
	 * Writes the transform of two-component texture coordinates, which the device extends with 1
	 * in the third place: the translation moves from the fourth row of the device layout to the
	 * third. Returns out.
	 */
	public float[] copyAffine(float[] out) {
		out[0] = this.values[0];
		out[1] = this.values[1];
		out[2] = 0.0F;
		out[3] = 0.0F;
		out[4] = this.values[4];
		out[5] = this.values[5];
		out[6] = 0.0F;
		out[7] = 0.0F;
		// With two-component coordinates the translation sits in the third row-group, so column 3
		// lands at indices 8 and 9.
		out[8] = this.values[12];
		out[9] = this.values[13];
		out[10] = 1.0F;
		out[11] = 0.0F;
		out[12] = 0.0F;
		out[13] = 0.0F;
		out[14] = 0.0F;
		out[15] = 1.0F;
		return out;
	}

	/**
	 * Writes the first two rows of each of the four columns (8 floats) and returns out.
	 */
	public float[] copyTo4x2(float[] out) {
		for(int column = 0; column < 4; column++) {
			out[column * 2] = this.values[column * 4];
			out[column * 2 + 1] = this.values[column * 4 + 1];
		}
		return out;
	}

	/**
	 * Writes the 16 entries row by row, one row per shader register, and returns out.
	 */
	public float[] toFloat4x4(float[] out) {
		for(int row = 0; row < 4; row++) {
			for(int column = 0; column < 4; column++) {
				// Transposes: out is row-major, while values is column-major.
				out[row * 4 + column] = this.values[column * 4 + row];
			}
		}
		return out;
	}

	/**
	 * Writes the first two rows (8 floats), row by row, and returns out.
	 */
	public float[] toFloat2x4(float[] out) {
		for(int row = 0; row < 2; row++) {
			for(int column = 0; column < 4; column++) {
				out[row * 4 + column] = this.values[column * 4 + row];
			}
		}
		return out;
	}

	/**
	 * Writes the upper-left 3x3 block, column by column (9 floats), and returns out.
	 */
	public float[] copyTo3x3(float[] out) {
		for(int column = 0; column < 3; column++) {
			out[column * 3] = this.values[column * 4];
			out[column * 3 + 1] = this.values[column * 4 + 1];
			out[column * 3 + 2] = this.values[column * 4 + 2];
		}
		return out;
	}

	/**
	 * Transforms the point (x, y, z, 1) and writes its x, y and z into out.
	 */
	public void transformPoint(int x, int y, int z, float[] out) {
		out[0] = this.values[0] * x + this.values[4] * y + this.values[8] * z + this.values[12];
		out[1] = this.values[1] * x + this.values[5] * y + this.values[9] * z + this.values[13];
		out[2] = this.values[2] * x + this.values[6] * y + this.values[10] * z + this.values[14];
	}

	/**
	 * Sets this to first, then second, as multiply(Matrix) composes them; this may be either.
	 */
	public void multiply(Matrix first, Matrix second) {
		// When second is this, it is copied first, or copyFrom(first) would overwrite it before
		// use. When first is this, copyFrom copies in place and leaves it unchanged.
		Matrix then = second == this ? new Matrix(second) : second;
		this.copyFrom(first);
		this.multiply(then);
	}

	/**
	 * Sets this to other * this: this matrix first, then other.
	 */
	public void multiply(Matrix other) {
		float[] a = other.values;
		// Reads from a copy, because the loop overwrites entries that later sums still need.
		float[] b = this.values.clone();
		for(int column = 0; column < 4; column++) {
			for(int row = 0; row < 4; row++) {
				// Entry (row, column) is the row of other dotted with the old column of this,
				// which is other * this.
				this.values[column * 4 + row] = a[row] * b[column * 4] + a[4 + row] * b[column * 4 + 1] + a[8 + row] * b[column * 4 + 2] + a[12 + row] * b[column * 4 + 3];
			}
		}
	}

	/**
	 * Replaces the matrix with its inverse, undoing the transforms multiplied into it; a singular
	 * matrix is left as it is.
	 */
	public void pop() {
		float[] m = this.values;
		float[] inv = new float[16];
		// Each inv entry is a cofactor stored transposed, so inv divided by det is the inverse.
		inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
		inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
		inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
		inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
		inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
		inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
		inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
		inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
		inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
		inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
		inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
		inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
		inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
		inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
		inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
		inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
		float det = m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12];
		// Only an exact 0 returns early; a tiny non-zero determinant still divides and gives very
		// large entries.
		if(det == 0.0F) {
			return;
		}
		for(int i = 0; i < 16; i++) {
			m[i] = inv[i] / det;
		}
	}

	/**
	 * Transforms the point (x, y, z, 1) and writes all four components into out; the caller
	 * divides by out[3].
	 */
	public void projectPoint(float x, float y, float z, float[] out) {
		out[0] = this.values[0] * x + this.values[4] * y + this.values[8] * z + this.values[12];
		out[1] = this.values[1] * x + this.values[5] * y + this.values[9] * z + this.values[13];
		out[2] = this.values[2] * x + this.values[6] * y + this.values[10] * z + this.values[14];
		// The fourth component is w. For a perspective matrix it holds the depth the caller
		// divides by.
		out[3] = this.values[3] * x + this.values[7] * y + this.values[11] * z + this.values[15];
	}

	/** A scale along each axis: x, y, z and w on the diagonal, zero elsewhere. */
	public void setScale4(float x, float y, float z, float w) {
		this.setIdentity();
		// Lets the bottom-right entry be something other than 1.
		this.values[0] = x;
		this.values[5] = y;
		this.values[10] = z;
		this.values[15] = w;
	}

	/** Back to the identity. */
	public void reset() {
		this.setIdentity();
	}
	/**
	 * Perspective projection in screen terms, the form the item-icon and benchmark renders set:
	 * the centre of projection (centerX, centerY) and the focal lengths (focalX, focalY) in
	 * pixels of a width x height target, the near and far distances. The camera looks along +z
	 * (models are placed at positive z in front of it); a point lands at pixel
	 * (centerX + focalX * x / z, centerY + focalY * y / z), mapped to -1..1 across the target
	 * with y growing downward as on screen (the GL toolkit flips y when it loads the matrix).
	 * Depth runs -1 at near to 1 at far, w = z.
	 */
	public void setPerspective(float centerX, float centerY, float focalX, float focalY, float near, float far, float width, float height) {
		for(int i = 0; i < 16; i++) {
			this.values[i] = 0.0F;
		}
		// Example: width 512, centerX 256, focalX 256 and x = z place the point at pixel 512,
		// which maps to 1, the right edge.
		this.values[0] = 2.0F * focalX / width;
		this.values[5] = 2.0F * focalY / height;
		this.values[8] = 2.0F * centerX / width - 1.0F;
		this.values[9] = 2.0F * centerY / height - 1.0F;
		this.values[10] = (far + near) / (far - near);
		// w = +z, so points in front of the camera have positive z, unlike the four-argument
		// form's -z.
		this.values[11] = 1.0F;
		this.values[14] = -2.0F * far * near / (far - near);
	}
}
