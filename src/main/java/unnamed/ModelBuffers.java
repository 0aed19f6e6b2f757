/*
 * Holds four package-visible model arrays, all left null by an empty constructor.
 */
package unnamed;

public class ModelBuffers {
    
	short[] vertexIndices;

	byte[] faceTypes;

	short[] texIndices;

	short[] colorIndices;

	ModelBuffers() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cb.<init>(" + ')');
		}
	}
    
}
