/*
 * Writes float vertex values into a target, either whole or from an offset.
 */
package unnamed;

public interface MeshDataWriter {

	void writeVertices(Object target, float[] values, Object[] args);

	void writeVerticesAt(Object target, float[] values, Object[] args, int offset);
}
