/*
 * Holds vertex X, Y and Z as short arrays, plus byte face types.
 */
package unnamed;

public class ModelData4 {

	short[] vertexX;

	short[] vertexY;

	short[] vertexZ;

	byte[] faceTypes;

	ModelData4() {
	}
}
