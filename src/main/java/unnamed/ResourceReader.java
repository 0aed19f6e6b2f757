/*
 * Adapts a Node2 to ResourceSource: each of the three read methods fetches bytes for an id through
 * the node's actor with the same call, so chunk, header and block reads behave alike. The class
 * also holds a shared sprite cache field and a script operation that pushes a layer's bounding
 * box.
 */
package unnamed;

class ResourceReader implements ResourceSource {

	public static SpriteCache2 sharedCache;

	final Node2 node;

	ResourceReader(Node2 owner) {
		this.node = owner;
	}

	@Override
	public byte[] readChunk(int id) {
		return this.node.actor.readBytes(id, (byte) 2);
	}

	@Override
	public byte[] readHeader(int id) {
		return this.node.actor.readBytes(id, (byte) 2);
	}

	@Override
	public byte[] readBlock(int id, int unused) {
		try {
			return this.node.actor.readBytes(id, (byte) 2);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "nq.p(" + ')');
		}
	}

	/**
	 * Pushes five ints: a found flag, then minX, minZ, maxX and maxZ over the active cells, with
	 * each cell's span widened by pad on both sides. With no cells or none active, all five are 0.
	 * For x1 10, x2 4 and pad 2, the x span runs from 2 to 12.
	 */
	static final void pushBoundingBox(TileLayerBase layer, ScriptState state, int unused) {
		try {
			int found = 0;
			int minX = 0;
			int minZ = 0;
			int maxX = 0;
			int maxZ = 0;
			if (layer.cells != null) {
				for (int i = 0; i < layer.cells.length; ++i) {
					Projector cell = layer.cells[i];
					if (cell.active) {
						int lowX;
						int highX;
						if (cell.x1 < cell.x2) {
							lowX = cell.x1 - cell.pad;
							highX = cell.x2 + cell.pad;
						} else {
							lowX = cell.x2 - cell.pad;
							highX = cell.x1 + cell.pad;
						}

						int lowZ;
						int highZ;
						if (cell.z1 < cell.z2) {
							lowZ = cell.z1 - cell.pad;
							highZ = cell.z2 + cell.pad;
						} else {
							lowZ = cell.z2 - cell.pad;
							highZ = cell.z1 + cell.pad;
						}

						// While found is 0, the first active cell sets all four bounds whatever
						// their current values.
						if (found == 0 || lowX < minX) {
							minX = lowX;
						}

						if (found == 0 || lowZ < minZ) {
							minZ = lowZ;
						}

						if (found == 0 || highX > maxX) {
							maxX = highX;
						}

						if (found == 0 || highZ > maxZ) {
							maxZ = highZ;
						}

						found = 1;
					}
				}
			}

			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = found != 0 ? 1 : 0;
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = minX;
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = minZ;
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = maxX;
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = maxZ;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "nq.avy(" + ')');
		}
	}
}
