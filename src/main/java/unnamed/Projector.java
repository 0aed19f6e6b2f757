package unnamed;

/**
 * The screen cell a model part was last drawn into (TileLayerBase.cells, one per part): the
 * toolkit projects the part's hit box through the draw matrix and keeps it as a capsule, the
 * segment from the projected centre of the box's bottom face (x1, z1) to that of its top face
 * (x2, z2), widened by pad on every side. Scripts read the box it spans (ResourceReader), the
 * scene queues interaction only for entities that have a solid cell (RequestQueue2).
 */
public class Projector {
	/** Set when the last projection put at least one corner in front of the near plane. */
	boolean active;
	/** Set when the last projection put every corner in front of the near plane. */
	boolean solid;
	/** Set by each projection; the owner clears it for a part that is not drawn this frame. */
	boolean visible;
	int x1;
	int z1;
	int x2;
	int z2;
	/** Half the widest on-screen extent of the box across the segment, in pixels. */
	int pad;

	/**
	 * Projects the box of the hit tester through matrix (object space to clip space, element =
	 * column * 4 + row) and the viewport centre and scale, as ModelHitTester.isOverlapping does.
	 */
	void project(ModelHitTester box, Matrix camera, Matrix matrix, float centerX, float centerY, float scaleX, float scaleY) {
		// The capsule's ends are the centres of the box's bottom and top faces.
		float midX = (box.minX + box.maxX) / 2.0F;
		float midZ = (box.minZ + box.maxZ) / 2.0F;
		float[] point = new float[2];
		boolean bottom = this.projectPoint(matrix, midX, box.minY, midZ, centerX, centerY, scaleX, scaleY, point);
		float bottomX = point[0];
		float bottomY = point[1];
		boolean top = this.projectPoint(matrix, midX, box.maxY, midZ, centerX, centerY, scaleX, scaleY, point);
		float topX = point[0];
		float topY = point[1];
		int projected = 0;
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		// Corner index bits pick the bounds: bit 0 selects X, bit 1 selects Y, bit 2 selects Z.
		for (int corner = 0; corner < 8; ++corner) {
			float x = (corner & 1) == 0 ? box.minX : box.maxX;
			float y = (corner & 2) == 0 ? box.minY : box.maxY;
			float z = (corner & 4) == 0 ? box.minZ : box.maxZ;
			// Only corners in front of the near plane widen the bounds.
			if (this.projectPoint(matrix, x, y, z, centerX, centerY, scaleX, scaleY, point)) {
				minX = Math.min(minX, point[0]);
				maxX = Math.max(maxX, point[0]);
				minY = Math.min(minY, point[1]);
				maxY = Math.max(maxY, point[1]);
				++projected;
			}
		}
		// visible is set even when no corner projects; active and solid tell how much did.
		this.visible = true;
		this.active = projected > 0;
		// solid needs all eight corners in front of the near plane.
		this.solid = projected == 8;
		// With no corner projected, the segment and pad keep their previous values.
		if (!this.active) {
			return;
		}
		// An end behind the near plane is replaced by the middle of the corners that were
		// projected, so the capsule still covers what is on screen.
		this.x1 = (int) (bottom ? bottomX : (minX + maxX) / 2.0F);
		this.z1 = (int) (bottom ? bottomY : (minY + maxY) / 2.0F);
		this.x2 = (int) (top ? topX : (minX + maxX) / 2.0F);
		this.z2 = (int) (top ? topY : (minY + maxY) / 2.0F);
		// The segment runs mostly up the screen for a standing model, so the width across it is
		// the horizontal extent, or the vertical one when the segment lies flatter.
		boolean upright = Math.abs(this.z2 - this.z1) >= Math.abs(this.x2 - this.x1);
		// Example: projected x from 100 to 131 gives pad 16, that is 31 / 2 rounded up.
		this.pad = (int) Math.ceil((upright ? maxX - minX : maxY - minY) / 2.0F);
	}

	/** Projects one object-space point to screen; false when it lies behind the near plane. */
	private boolean projectPoint(Matrix matrix, float x, float y, float z, float centerX, float centerY, float scaleX, float scaleY, float[] out) {
		float[] m = matrix.values;
		// With element = column * 4 + row, m[2], m[6], m[10] and m[14] form the matrix's z row.
		float clipZ = m[2] * x + m[6] * y + m[10] * z + m[14];
		float clipW = m[3] * x + m[7] * y + m[11] * z + m[15];
		// Clip z below -w lies behind the near plane, so the point gets no screen position.
		if (clipZ < -clipW) {
			return false;
		}
		float clipX = m[0] * x + m[4] * y + m[8] * z + m[12];
		float clipY = m[1] * x + m[5] * y + m[9] * z + m[13];
		// Divided by w, then scaled about the viewport centre.
		out[0] = centerX + scaleX * clipX / clipW;
		out[1] = centerY + scaleY * clipY / clipW;
		return true;
	}
}
