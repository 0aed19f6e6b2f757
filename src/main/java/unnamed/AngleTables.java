/*
 * Precomputes fixed-point sine and cosine tables of 16384 entries each, filled once in the static
 * initializer, and converts a table index into radians. The three conversion methods mask the
 * index with 16383 and map it linearly onto a full turn, so index 4096 gives 4096 / 16384 = 0.25
 * of 2π, about 1.5708.
 */
package unnamed;

public class AngleTables {
	public static final int ANGLE_MASK = 16383;
    public static final int FULL_TABLE_SIZE = 16384;
    public static final int ANGLE_SHIFT = 14;

    public static final int ANGLE_STEP_1024 = 1024;
    public static final int ANGLE_STEP_2048 = 2048;
    public static final int ANGLE_STEP_4096 = 4096;
    public static final int ANGLE_STEP_8192 = 8192;

    public static final int ANGLE_SHIFT_B = 14;
    public static final int ANGLE_INDEX_MASK = 16383;
    public static final double RADIANS_PER_STEP = 2607.5945876176133;

    public static final int QUARTER_TURN_OFFSET_A = 10240;
    public static final int THREE_QUARTER_OFFSET_C = 14336;
    public static final int THREE_QUARTER_OFFSET_A = 6144;
    public static final int THREE_QUARTER_OFFSET_B = 12288;
    
    public static final int[] sinTable = new int[FULL_TABLE_SIZE];
    public static final int[] cosTable = new int[FULL_TABLE_SIZE];
    public static final int TABLE_LENGTH = 16384;
    public static final int TABLE_LENGTH_B = 16384;
    
    public static float indexToRadians(int angleIndex) {
    	// Masking wraps any int into 0..16383, so -1 becomes 16383 and 16384 becomes 0.
    	angleIndex &= ANGLE_MASK;
    	float normalizedAngle = angleIndex / (float) TABLE_LENGTH;
        return (float) (normalizedAngle * (Math.PI * 2));
    }

    public static float indexToRadiansAlt(int angleIndex) {
    	angleIndex &= ANGLE_INDEX_MASK;
    	float normalizedAngle = angleIndex / (float) TABLE_LENGTH;
        return (float) (normalizedAngle * (Math.PI * 2));
    }

    public static float toRadians(int angleIndex) {
    	angleIndex &= ANGLE_INDEX_MASK;
    	float normalizedAngle = angleIndex / (float) TABLE_LENGTH;
        return (float) (normalizedAngle * (Math.PI * 2));
    }
    
    static {
        double step = 0.0003834951969714103;

		for(int i = 0; i < FULL_TABLE_SIZE; ++i) {
            // Each entry is 16384 times the sine or cosine of i * step, truncated toward zero;
            // entry 0 holds 0 here and 16384 in cosTable.
            sinTable[i] = (int)(16384.0 * Math.sin((double)i * step));
            cosTable[i] = (int)(16384.0 * Math.cos((double)i * step));
        }

    }
    /**
     * Always throws, so no instance can be made.
     */
    AngleTables() throws Throwable {
        throw new Error();
    }
}
