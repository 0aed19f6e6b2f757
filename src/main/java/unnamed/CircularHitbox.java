/*
 * Tests integer points against a region made of an inclusive axis-aligned box and a vertical
 * circular column around a center. The constructor, setBounds and reinitialize each store the same
 * state: the center, the squared radius, and box limits turned from center-relative offsets into
 * absolute coordinates. With that state stored, contains needs only comparisons and two
 * multiplications.
 */
package unnamed;

public class CircularHitbox {
    /**
     * Kept squared so contains can compare squared distances without a square root; a radius of 3
     * is stored as 9.
     */
    int radiusSquared;
    int centerX;
    int centerY;
    int centerZ;
    int minX;
    int maxX;
    int minY;
    int maxY;
    int minZ;
    int maxZ;

    /**
     * Returns true only when the point is inside the box on all three axes and strictly inside the
     * circle in the x and z plane; y is limited by the box alone. With center (10, 0, 10) and
     * radius 3, the point (12, 0, 12) gives 8 < 9 and passes, while (13, 0, 10) gives 9 and fails.
     */
    public boolean contains(int xOffset, int yOffset, int zOffset) {
        if (xOffset >= minX && xOffset <= maxX) {
            if (yOffset >= minY && yOffset <= maxY) {
                if (zOffset >= minZ && zOffset <= maxZ) {
                    int xDistance = xOffset - centerX;
                    int zDistance = zOffset - centerZ;
                    if (xDistance * xDistance + zDistance * zDistance < radiusSquared) {
                        return true;
                    }
                        return false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    void setBounds(int x, int y, int z, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
        centerX = x;
        centerY = y;
        centerZ = z;
        radiusSquared = radius * radius;
        minX = centerX + minXOffset;
        maxX = centerX + maxXOffset;
        minY = centerY + minYOffset;
        maxY = centerY + maxYOffset;
        minZ = centerZ + minZOffset;
        maxZ = centerZ + maxZOffset;
    }

    CircularHitbox(int centerX_, int centerY_, int centerZ_, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
        centerX = centerX_;
        centerY = centerY_;
        centerZ = centerZ_;
        radiusSquared = radius * radius;
        minX = centerX + minXOffset;
        maxX = centerX + maxXOffset;
        minY = centerY + minYOffset;
        maxY = centerY + maxYOffset;
        minZ = centerZ + minZOffset;
        maxZ = centerZ + maxZOffset;
    }

    void reinitialize( int x, int y, int z, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
        centerX = x;
        centerY = y;
        centerZ = z;
        radiusSquared = radius * radius;
        minX = centerX + minXOffset;
        maxX = centerX + maxXOffset;
        minY = centerY + minYOffset;
        maxY = centerY + maxYOffset;
        minZ = centerZ + minZOffset;
        maxZ = centerZ + maxZOffset;
    }
}
