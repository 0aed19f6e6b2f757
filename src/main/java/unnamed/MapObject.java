/*
 * Map objects that are reused through a static pool. Each object holds an origin, a type code,
 * flags and a creation time, and obtain or obtainCopy fills all of them in one step. Those two
 * methods take a free instance from the pool array or allocate a new one. The advance, reset and
 * writeInt overrides each push the instance back onto the pool while it is below its limit. So
 * pool, PoolState.counter and PoolLimits.lastCount form shared state, and every access to it
 * synchronizes on pool. initPool replaces the array and the limit, and the remaining methods
 * derive small codes and boolean tests from the type code or return the origin, flags or time.
 */
package unnamed;

import java.awt.Point;

// pooled object with an origin, a type code, flags and a creation time
public class MapObject extends ScriptExecutor {

    /**
     * The switches below compare literal codes equal to these constants: 160–174 are the TYPE_WALL
     * and TYPE_GROUND_OBJECT codes, 512–525 the TYPE_DECOR codes, and 672 and 674 the TYPE_FLOOR
     * codes.
     */
    static final int TYPE_WALL_K = 173;

    static final int TYPE_WALL_B = 161;

    static final int TYPE_GROUND_OBJECT_C = 162;

    static final int TYPE_WALL_J = 172;

    static final int TYPE_WALL_L = 174;

    static final int TYPE_WALL_C = 165;

    static final int TYPE_WALL_D = 166;

    static final int TYPE_WALL_E = 167;

    static final int TYPE_WALL_F = 168;

    static final int TYPE_WALL_G = 169;

    /**
     * Kept already multiplied by the constant obtain uses, and readers multiply again before
     * returning, so other code should go through the accessors rather than the raw field.
     */
    int originX;

    static final int TYPE_WALL_I = 171;

    static final int TYPE_FLOOR_A = 672;

    static final int TYPE_WALL_A2 = 164;

    int originY;

    static final int TYPE_DECOR_A = 512;

    static final int TYPE_DECOR_B = 513;

    static final int TYPE_DECOR_C = 514;

    static final int TYPE_DECOR_D = 515;

    static final int TYPE_DECOR_E = 516;

    static final int TYPE_DECOR_L = 525;

    static final int TYPE_DECOR_G = 518;

    static final int TYPE_DECOR_H = 519;

    static final int TYPE_DECOR_I = 520;

    /**
     * Shared store of released instances; every push and pop locks the current array object, and
     * initPool swaps in a new array.
     */
    static MapObject[] pool = new MapObject[0];

    static final int TYPE_DECOR_K = 522;

    static final int TYPE_GROUND_OBJECT_A = 160;

    static final int TYPE_DECOR_J = 521;

    static final int TYPE_FLOOR_B = 674;

    static final int TYPE_WALL_A = 163;

    /**
     * Held in scaled form; every accessor and switch multiplies it by -1259472749 before use.
     */
    int type;

    static final int TYPE_DECOR_F = 517;

    long timeStamp;

    int flags;

    static final int TYPE_WALL_H = 170;

    // returns this object to the pool if there is room
    @Override
    public void advance() {
        // Locks the same monitor obtain and obtainCopy use, so release and reuse never interleave
        // on one array.
        synchronized (pool) {
            // The instance is kept only while the counter, read through its multiplier, is below
            // the limit minus one; once that is reached, this call stores nothing.
            if (439759891 * PoolState.counter < -169863721 * PoolLimits.lastCount - 1) {
                // The counter is stepped by the same constant obtain uses, in the opposite
                // direction, before the slot index is computed from it.
                pool[(PoolState.counter -= 1978550757) * 439759891 - 1] = this;
            }
        }
    }

    public int getType() {
        return -1259472749 * type;
    }

    /**
     * Maps the type to 0, 1 or 2: 0 for 160 and 512, 2 for 163, 166, 169, 173, 515, 518, 521 and
     * 525, and 1 for every other code, unknown ones included. readState and readFlag use the same
     * table. Each wall code and the decor code 352 above it share an answer, e.g. 166 and 518 both
     * give 2, while 161 gives 1.
     */
    @Override
    public int readByteCount(byte b0) {
        try {
            switch (-1259472749 * type) {
                case 160:
                case 512:
                    return 0;
                case 163:
                case 166:
                case 169:
                case 173:
                case 515:
                case 518:
                case 521:
                case 525:
                    return 2;
            }
            return 1;
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException is rethrown through ErrorWrap.wrapException with a tag for this
            // method, the pattern every wrapped method here follows.
            throw ErrorWrap.wrapException(runtimeexception, "amr.q(" + ')');
        }
    }

    public int getTypeCode(byte b0) {
        try {
            return -1259472749 * type;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amr.aa(" + ')');
        }
    }

    /**
     * True for each wall, ground object and floor code (160–174, 672, 674), false for the decor
     * codes 512–525 and anything else. isBlockingCheck, isSolid and isCollidable return the same
     * answer without the wrapper, and i is not read.
     */
    public boolean isBlocking(int i) {
        try {
            switch (-1259472749 * type) {
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 672:
                case 674:
                    return true;
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amr.aq(" + ')');
        }
    }

    /**
     * Returns flags through its read multiplier, the same value getFlagsAlt and getFlagsAlt2
     * return.
     */
    public int getFlags(int i) {
        try {
            return flags * -1016665241;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amr.ac(" + ')');
        }
    }

    /**
     * Maps the type to a small code: -1 for 160 and 512, 0 for 161, 163, 513 and 515, 1 for 167,
     * 169, 519 and 521, 2 for 164, 166, 516 and 518, 3 for 162 and 514, 4 for 168 and 520, 5 for
     * 165 and 517, and 6 for 170 and 522. Everything else gives -2, including 171–174, 525 and the
     * floor codes; e.g. 525 gives -2 here but 2 from readByteCount. readCount and readShort repeat
     * this table.
     */
    @Override
    public int readPair(int i) {
        try {
            switch (-1259472749 * type) {
                case 160:
                case 512:
                    return -1;
                case 161:
                case 163:
                case 513:
                case 515:
                    return 0;
                case 162:
                case 514:
                    return 3;
                case 164:
                case 166:
                case 516:
                case 518:
                    return 2;
                case 165:
                case 517:
                    return 5;
                case 167:
                case 169:
                case 519:
                case 521:
                    return 1;
                case 168:
                case 520:
                    return 4;
                case 170:
                case 522:
                    return 6;
            }
            return -2;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amr.p(" + ')');
        }
    }

    /**
     * Subtracts the point after scaling it by the same constants obtain uses, so the stored result
     * equals what obtain would store for the shifted coordinates. For example, an object obtained
     * at (10, 20) and shifted by (3, 5) holds the fields obtain(7, 15, ...) sets. A null point
     * raises NullPointerException, wrapped here but not in shiftOriginBy, moveOrigin or
     * offsetOrigin.
     */
    public void shiftOrigin(Point point, int i) {
        try {
            originX -= 1838011861 * point.x;
            originY -= 833703979 * point.y;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amr.al(" + ')');
        }
    }

    public boolean isBlockingCheck() {
        switch (-1259472749 * type) {
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 672:
            case 674:
                return true;
        }
        return false;
    }

    /**
     * Returns originX through its read multiplier, as readMarker does; readByteIndexed,
     * readLength, readInt and readOffset return originY the same way.
     */
    @Override
    public int readIntAt(int i) {
        try {
            return -698565763 * originX;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amr.w(" + ')');
        }
    }

    @Override
    public int readByteIndexed(byte b0) {
        try {
            return originY * -751505789;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amr.f(" + ')');
        }
    }

    @Override
    public int readState() {
        switch (type * -1259472749) {
            case 160:
            case 512:
                return 0;
            case 163:
            case 166:
            case 169:
            case 173:
            case 515:
            case 518:
            case 521:
            case 525:
                return 2;
        }
        return 1;
    }

    @Override
    public int readCount() {
        switch (-1259472749 * type) {
            case 160:
            case 512:
                return -1;
            case 161:
            case 163:
            case 513:
            case 515:
                return 0;
            case 162:
            case 514:
                return 3;
            case 164:
            case 166:
            case 516:
            case 518:
                return 2;
            case 165:
            case 517:
                return 5;
            case 167:
            case 169:
            case 519:
            case 521:
                return 1;
            case 168:
            case 520:
                return 4;
            case 170:
            case 522:
                return 6;
        }
        return -2;
    }

    @Override
    public int readMarker() {
        return -698565763 * originX;
    }

    @Override
    public int readLength() {
        return originY * -751505789;
    }

    @Override
    public int readInt() {
        return originY * -751505789;
    }

    @Override
    public int readOffset() {
        return originY * -751505789;
    }

    // takes an object from the pool, or creates one when the pool is empty
    public static MapObject obtain(int i, int i2, int typeId, int i3) {
        MapObject result;
        synchronized (pool) {
            MapObject mapObject;
            // An empty pool, with the counter reading zero, falls back to a fresh instance.
            if (0 == PoolState.counter * 439759891) {
                mapObject = new MapObject();
            } else {
                // The counter is stepped the opposite way from the release step before it is used
                // as the index.
                mapObject = pool[(PoolState.counter -= -1978550757) * 439759891];
            }

            // i and i2 become the origin, typeId the type and i3 the flags. All five instance
            // fields are overwritten, so a reused object keeps nothing from its earlier use.
            mapObject.originX = 1838011861 * i;
            mapObject.originY = 833703979 * i2;
            mapObject.type = -577378917 * typeId;
            mapObject.flags = -1442185129 * i3;
            // The creation time comes from Clock.getTimeWithOffset and is stored scaled; readLongU
            // and the other readLong methods return it.
            mapObject.timeStamp = Clock.getTimeWithOffset(-1568523614) * -4849708561487755445L;
            result = mapObject;
        }

        return result;
    }

    @Override
    public long readLongU() {
        return -269957516315932061L * timeStamp;
    }

    @Override
    public int readShort() {
        switch (-1259472749 * type) {
            case 160:
            case 512:
                return -1;
            case 161:
            case 163:
            case 513:
            case 515:
                return 0;
            case 162:
            case 514:
                return 3;
            case 164:
            case 166:
            case 516:
            case 518:
                return 2;
            case 165:
            case 517:
                return 5;
            case 167:
            case 169:
            case 519:
            case 521:
                return 1;
            case 168:
            case 520:
                return 4;
            case 170:
            case 522:
                return 6;
        }
        return -2;
    }

    public boolean isSolid() {
        switch (-1259472749 * type) {
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 672:
            case 674:
                return true;
        }
        return false;
    }

    @Override
    public int readFlag() {
        switch (type * -1259472749) {
            case 160:
            case 512:
                return 0;
            case 163:
            case 166:
            case 169:
            case 173:
            case 515:
            case 518:
            case 521:
            case 525:
                return 2;
        }
        return 1;
    }

    @Override
    public long readLongS() {
        return -269957516315932061L * timeStamp;
    }

    public void shiftOriginBy(Point point) {
        originX -= 1838011861 * point.x;
        originY -= 833703979 * point.y;
    }

    /**
     * Same release as advance: this instance is pushed onto pool under its lock unless the limit
     * is reached.
     */
    @Override
    public void reset() {
        synchronized (pool) {
            if (439759891 * PoolState.counter < -169863721 * PoolLimits.lastCount - 1) {
                pool[(PoolState.counter -= 1978550757) * 439759891 - 1] = this;
            }
        }
    }

    /**
     * Sets the limit, allocates an array of length i and resets the counter, discarding every
     * pooled instance; objects handed out earlier keep their fields.
     */
    public static void initPool(int i) {
        PoolLimits.lastCount = 923184615 * i;
        pool = new MapObject[i];
        PoolState.counter = 0;
    }

    /**
     * Same as obtain except for the argument passed to Clock.getTimeWithOffset.
     */
    public static MapObject obtainCopy(int i, int i2, int typeId, int i3) {
        MapObject result;
        synchronized (pool) {
            MapObject mapObject;
            if (0 == PoolState.counter * 439759891) {
                mapObject = new MapObject();
            } else {
                mapObject = pool[(PoolState.counter -= -1978550757) * 439759891];
            }

            mapObject.originX = 1838011861 * i;
            mapObject.originY = 833703979 * i2;
            mapObject.type = -577378917 * typeId;
            mapObject.flags = -1442185129 * i3;
            mapObject.timeStamp = Clock.getTimeWithOffset(1309267793) * -4849708561487755445L;
            result = mapObject;
        }

        return result;
    }

    @Override
    public long readLongAt(int i) {
        try {
            return -269957516315932061L * timeStamp;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amr.t(" + ')');
        }
    }

    public int getFlagsAlt() {
        return flags * -1016665241;
    }

    public int getFlagsAlt2() {
        return flags * -1016665241;
    }

    public int getType2() {
        return -1259472749 * type;
    }

    @Override
    public long readLongH() {
        return -269957516315932061L * timeStamp;
    }

    /**
     * Package-private; obtain and obtainCopy call it when the pool has nothing to hand out.
     */
    MapObject() {
    }

    public boolean isCollidable() {
        switch (-1259472749 * type) {
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 672:
            case 674:
                return true;
        }
        return false;
    }

    @Override
    public long readLongA() {
        return -269957516315932061L * timeStamp;
    }

    public void moveOrigin(Point point) {
        originX -= 1838011861 * point.x;
        originY -= 833703979 * point.y;
    }

    public void offsetOrigin(Point point) {
        originX -= 1838011861 * point.x;
        originY -= 833703979 * point.y;
    }

    /**
     * Ignores i and performs the same pool release as advance and reset, with exceptions wrapped.
     */
    @Override
    public void writeInt(int i) {
        try {
            synchronized (pool) {
                if (439759891 * PoolState.counter < -169863721 * PoolLimits.lastCount - 1) {
                    pool[(PoolState.counter -= 1978550757) * 439759891 - 1] = this;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amr.o(" + ')');
        }
    }
}
