/*
 * Tests whether an axis-aligned 3D box, given by the min and max fields, covers part of a screen
 * rectangle once projected. Each method builds the box's eight corners in the static vertX, vertY
 * and vertZ arrays, transforms each through a 4x4 matrix whose values are read in column order,
 * skips corners that fail the near-plane test, maps the rest to screen coordinates and compares
 * their bounding rectangle with the hitbox. The three methods have identical bodies and return the
 * same result for the same inputs. The scratch arrays are shared by all instances and calls, so
 * each call overwrites them.
 */
package unnamed;

public class ModelHitTester {

	public float minX;

	public float maxX;

	public float minY;

	public float maxY;

	public float minZ;

	public float maxZ;

	/**
	 * Scratch space for the eight box corners, refilled at the start of every test.
	 */
	static final float[] vertX = new float[8];

	static final float[] vertY = new float[8];

	static final float[] vertZ = new float[8];

	public boolean isOverlapping(int hitboxX, int hitboxY, int hitboxWidth, int hitboxHeight, Matrix transformMatrix, float worldToScreenCenterX, float worldToScreenCenterY, float worldToScreenScaleX, float worldToScreenScaleY) {
		boolean anyProjected = false;
		// Bounds start at opposite extremes so the first projected corner sets all four.
		float minScreenX = Float.MAX_VALUE;
		float maxScreenX = -Float.MAX_VALUE;
		float minScreenY = Float.MAX_VALUE;
		float maxScreenY = -Float.MAX_VALUE;
		// Corner k takes maxX when bit 0 of k is set, maxY for bit 1 and maxZ for bit 2, so corner
		// 0 is the min point and corner 7 the max point.
		vertX[0] = minX;
		vertY[0] = minY;
		vertZ[0] = minZ;
		vertX[1] = maxX;
		vertY[1] = minY;
		vertZ[1] = minZ;
		vertX[2] = minX;
		vertY[2] = maxY;
		vertZ[2] = minZ;
		vertX[3] = maxX;
		vertY[3] = maxY;
		vertZ[3] = minZ;
		vertX[4] = minX;
		vertY[4] = minY;
		vertZ[4] = maxZ;
		vertX[5] = maxX;
		vertY[5] = minY;
		vertZ[5] = maxZ;
		vertX[6] = minX;
		vertY[6] = maxY;
		vertZ[6] = maxZ;
		vertX[7] = maxX;
		vertY[7] = maxY;
		vertZ[7] = maxZ;
		for (int vertIdx = 0; vertIdx < 8; ++vertIdx) {
			float localX = vertX[vertIdx];
			float localY = vertY[vertIdx];
			float localZ = vertZ[vertIdx];
			// Only the z and w rows are computed first; x and y are needed only for corners that
			// pass the near-plane test.
			float clipZ = transformMatrix.values[2] * localX + transformMatrix.values[6] * localY + transformMatrix.values[10] * localZ + transformMatrix.values[14];
			float clipW = transformMatrix.values[3] * localX + transformMatrix.values[7] * localY + transformMatrix.values[11] * localZ + transformMatrix.values[15];
			// corners behind the near plane are not projected
			if (clipZ >= -clipW) {
				float clipX = transformMatrix.values[0] * localX + transformMatrix.values[4] * localY + transformMatrix.values[8] * localZ + transformMatrix.values[12];
				float clipY = transformMatrix.values[1] * localX + transformMatrix.values[5] * localY + transformMatrix.values[9] * localZ + transformMatrix.values[13];
				// Divide by w, then scale and offset: with center 256, scale 256, clipX 2 and
				// clipW 4, screenX is 256 + 512/4 = 384.
				float screenX = worldToScreenCenterX + worldToScreenScaleX * clipX / clipW;
				float screenY = worldToScreenCenterY + worldToScreenScaleY * clipY / clipW;
				if (screenX < minScreenX) {
					minScreenX = screenX;
				}
				if (screenX > maxScreenX) {
					maxScreenX = screenX;
				}
				if (screenY < minScreenY) {
					minScreenY = screenY;
				}
				if (screenY > maxScreenY) {
					maxScreenY = screenY;
				}
				anyProjected = true;
			}
		}
		// If no corner passed, the result is false. Otherwise the test is strict, so touching
		// edges do not count: a hitbox at x 10 with width 5 ends at 15 and misses a rectangle
		// whose minScreenX is 15.
		return anyProjected && hitboxX + hitboxWidth > minScreenX && hitboxX < maxScreenX && hitboxY + hitboxHeight > minScreenY && hitboxY < maxScreenY;
	}

	public boolean isOverlappingWide(int hitboxX, int hitboxY, int hitboxWidth, int hitboxHeight, Matrix transformMatrix, float worldToScreenCenterX, float worldToScreenCenterY, float worldToScreenScaleX, float worldToScreenScaleY) {
		boolean anyProjected = false;
		float minScreenX = Float.MAX_VALUE;
		float maxScreenX = -Float.MAX_VALUE;
		float minScreenY = Float.MAX_VALUE;
		float maxScreenY = -Float.MAX_VALUE;
		vertX[0] = minX;
		vertY[0] = minY;
		vertZ[0] = minZ;
		vertX[1] = maxX;
		vertY[1] = minY;
		vertZ[1] = minZ;
		vertX[2] = minX;
		vertY[2] = maxY;
		vertZ[2] = minZ;
		vertX[3] = maxX;
		vertY[3] = maxY;
		vertZ[3] = minZ;
		vertX[4] = minX;
		vertY[4] = minY;
		vertZ[4] = maxZ;
		vertX[5] = maxX;
		vertY[5] = minY;
		vertZ[5] = maxZ;
		vertX[6] = minX;
		vertY[6] = maxY;
		vertZ[6] = maxZ;
		vertX[7] = maxX;
		vertY[7] = maxY;
		vertZ[7] = maxZ;
		for (int vertIdx = 0; vertIdx < 8; ++vertIdx) {
			float localX = vertX[vertIdx];
			float localY = vertY[vertIdx];
			float localZ = vertZ[vertIdx];
			float clipZ = transformMatrix.values[2] * localX + transformMatrix.values[6] * localY + transformMatrix.values[10] * localZ + transformMatrix.values[14];
			float clipW = transformMatrix.values[3] * localX + transformMatrix.values[7] * localY + transformMatrix.values[11] * localZ + transformMatrix.values[15];
			// Only corners passing this test shape the rectangle, so a box partly behind the near
			// plane is judged by its visible corners alone.
			if (clipZ >= -clipW) {
				float clipX = transformMatrix.values[0] * localX + transformMatrix.values[4] * localY + transformMatrix.values[8] * localZ + transformMatrix.values[12];
				float clipY = transformMatrix.values[1] * localX + transformMatrix.values[5] * localY + transformMatrix.values[9] * localZ + transformMatrix.values[13];
				float screenX = worldToScreenCenterX + worldToScreenScaleX * clipX / clipW;
				float screenY = worldToScreenCenterY + worldToScreenScaleY * clipY / clipW;
				if (screenX < minScreenX) {
					minScreenX = screenX;
				}
				if (screenX > maxScreenX) {
					maxScreenX = screenX;
				}
				if (screenY < minScreenY) {
					minScreenY = screenY;
				}
				if (screenY > maxScreenY) {
					maxScreenY = screenY;
				}
				anyProjected = true;
			}
		}
		// Same strict overlap test as isOverlapping, false when every corner was skipped.
		return anyProjected && hitboxX + hitboxWidth > minScreenX && hitboxX < maxScreenX && hitboxY + hitboxHeight > minScreenY && hitboxY < maxScreenY;
	}

	public boolean isOverlappingNarrow(int hitboxX, int hitboxY, int hitboxWidth, int hitboxHeight, Matrix transformMatrix, float worldToScreenCenterX, float worldToScreenCenterY, float worldToScreenScaleX, float worldToScreenScaleY) {
		boolean anyProjected = false;
		float minScreenX = Float.MAX_VALUE;
		float maxScreenX = -Float.MAX_VALUE;
		float minScreenY = Float.MAX_VALUE;
		float maxScreenY = -Float.MAX_VALUE;
		vertX[0] = minX;
		vertY[0] = minY;
		vertZ[0] = minZ;
		vertX[1] = maxX;
		vertY[1] = minY;
		vertZ[1] = minZ;
		vertX[2] = minX;
		vertY[2] = maxY;
		vertZ[2] = minZ;
		vertX[3] = maxX;
		vertY[3] = maxY;
		vertZ[3] = minZ;
		vertX[4] = minX;
		vertY[4] = minY;
		vertZ[4] = maxZ;
		vertX[5] = maxX;
		vertY[5] = minY;
		vertZ[5] = maxZ;
		vertX[6] = minX;
		vertY[6] = maxY;
		vertZ[6] = maxZ;
		vertX[7] = maxX;
		vertY[7] = maxY;
		vertZ[7] = maxZ;
		for (int vertIdx = 0; vertIdx < 8; ++vertIdx) {
			float localX = vertX[vertIdx];
			float localY = vertY[vertIdx];
			float localZ = vertZ[vertIdx];
			float clipZ = transformMatrix.values[2] * localX + transformMatrix.values[6] * localY + transformMatrix.values[10] * localZ + transformMatrix.values[14];
			float clipW = transformMatrix.values[3] * localX + transformMatrix.values[7] * localY + transformMatrix.values[11] * localZ + transformMatrix.values[15];
			// Same near-plane rule as the other two methods.
			if (clipZ >= -clipW) {
				float clipX = transformMatrix.values[0] * localX + transformMatrix.values[4] * localY + transformMatrix.values[8] * localZ + transformMatrix.values[12];
				float clipY = transformMatrix.values[1] * localX + transformMatrix.values[5] * localY + transformMatrix.values[9] * localZ + transformMatrix.values[13];
				float screenX = worldToScreenCenterX + worldToScreenScaleX * clipX / clipW;
				float screenY = worldToScreenCenterY + worldToScreenScaleY * clipY / clipW;
				if (screenX < minScreenX) {
					minScreenX = screenX;
				}
				if (screenX > maxScreenX) {
					maxScreenX = screenX;
				}
				if (screenY < minScreenY) {
					minScreenY = screenY;
				}
				if (screenY > maxScreenY) {
					maxScreenY = screenY;
				}
				anyProjected = true;
			}
		}
		// Same strict overlap test, false when no corner was projected.
		return anyProjected && hitboxX + hitboxWidth > minScreenX && hitboxX < maxScreenX && hitboxY + hitboxHeight > minScreenY && hitboxY < maxScreenY;
	}
}
