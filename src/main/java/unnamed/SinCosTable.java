/*
 * Precomputes float sine and cosine for 16384 equal steps of a full turn, index i meaning angle
 * i·2π/16384; the constructor throws.
 */
package unnamed;

public class SinCosTable {

	static final float[] sinTable;

	static final float[] cosTable;

	static {
		sinTable = new float[16384];
		cosTable = new float[16384];
		double step = 6.283185307179586 / 16384.0;
		for (int i = 0; i < 16384; ++i) {
			sinTable[i] = (float) Math.sin(step * i);
			cosTable[i] = (float) Math.cos(step * i);
		}
	}

	SinCosTable() throws Throwable {
		throw new Error();
	}
}
