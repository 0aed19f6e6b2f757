/*
 * Pushes byte arrays into a jaclib Buffer taken from the renderer's vertex heap. upload and write
 * work the same way: each takes a new buffer of the needed length when none is held or the held
 * one's p() is below that length.
 */
package unnamed;

import jaclib.memory.Buffer;

public class ByteUploader {
	final GlRenderer renderer;
	Buffer buffer;
	ByteUploader(GlRenderer globeclient, Buffer buffer) {
		renderer = globeclient;
		this.buffer = buffer;
	}
	void upload(byte[] data, int length) {
		if (buffer == null || buffer.p() < length)
			buffer = renderer.vertexHeap.w(length, false);
		buffer.f(data, 0, 0, length);
	}
	void write(byte[] data, int length) {
		if (buffer == null || buffer.p() < length)
			buffer = renderer.vertexHeap.w(length, false);
		buffer.f(data, 0, 0, length);
	}
	ByteUploader(GlRenderer globeclient, byte[] data, int length) {
		renderer = globeclient;
		buffer = renderer.vertexHeap.w(length, false);
		// A null array only allocates the buffer and leaves its contents unwritten.
		if (data != null) {
			buffer.f(data, 0, 0, length);
		}
	}
}
