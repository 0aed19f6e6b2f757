package unnamed;

/**
 * A dynamic vertex or index buffer in the device's resource list. Such a buffer lives in the
 * default pool, which a device reset empties: it is let go before the reset, and its next sizing
 * call allocates it again. A static buffer is in the managed pool, which the device keeps.
 */
final class DeviceBuffer implements DeviceResource {
	final Object buffer;

	/**
	 * The buffer must be a DxVertexBuffer or a DxIndexBuffer, since start casts it to one of them.
	 */
	DeviceBuffer(Object buffer) {
		this.buffer = buffer;
	}

	@Override
	public void start() {
		if (buffer instanceof DxVertexBuffer) {
			DxVertexBuffer vertices = (DxVertexBuffer) buffer;
			if (vertices.dynamic) {
				vertices.releaseForReset();
			}
		} else {
			// Every buffer that is not a vertex buffer is cast as an index buffer; any other type
			// throws ClassCastException here.
			DxIndexBuffer indices = (DxIndexBuffer) buffer;
			if (indices.dynamic) {
				indices.releaseForReset();
			}
		}
	}

	/** Allocated again by the buffer's own next sizing call, with the data its user writes then. */
	@Override
	public void reset() {
	}

	/** A buffer is never a render target: nothing to bind. */
	@Override
	public boolean isActive() {
		return false;
	}
}
