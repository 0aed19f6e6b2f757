/*
 * Adapts a TCP Socket to ItemDispatcher by splitting it into a StreamBuffer reader and a
 * PacketStreamWriter writer of the same buffer size. Every read, availability and write override
 * delegates to one of those two, so several methods differ only in name. Shutdown goes through
 * setTimeout, which finalize and the three close helpers call and whose body flush repeats. close,
 * reset and setBufferSize only restart the reader and clear the writer, leaving the socket open.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * TCP network connection.
 */
public class StreamSocketConnection extends ItemDispatcher
{
	Socket       socket;
	StreamBuffer reader;
	PacketStreamWriter writer;

	@Override
	public int readBytes(final byte[] output, final int offset, final int length) throws IOException {
		return reader.readBufferedChecked(
			output, offset, length, 1918869182);
	}

	@Override
	public void setTimeout(final int guard) {
		try {
			// Halts the writer before closing the socket, and swallows a failing close so the
			// reader is still halted.
			this.writer.halt(-1105606042);

			try {
				this.socket.close();
			} catch (final IOException ignored) {
			}

			this.reader.halt((short)19094);
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahr.g(" + ')');
		}
	}

	@Override
	public int readByte(final byte guard) throws IOException {
		try {
			// Returns the reader's available count, not a byte value, the same as available().
			return reader.availableCount(758479206);
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahr.f(" + ')');
		}
	}

	StreamSocketConnection(final Socket socket, final int networkBufferSize) throws IOException {
		try {
			this.socket = socket;
			// Blocking reads give up with SocketTimeoutException after 30 seconds, and TCP_NODELAY
			// disables Nagle batching so small writes go out at once.
			this.socket.setSoTimeout(30000);
			this.socket.setTcpNoDelay(true);
			this.reader = new StreamBuffer(this.socket.getInputStream(), networkBufferSize);
			this.writer = new PacketStreamWriter(this.socket.getOutputStream(), networkBufferSize);
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahr.<init>(" + ')');
		}
	}

	@Override
	public void writeWithFlags(final byte[] data, final int offset, final int length, final int guard) throws IOException {
		try {
			this.writer.write(data, offset, length, -920783573);
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahr.t(" + ')');
		}
	}

	@Override
	public boolean hasData(final int min) throws IOException {
		// Asks the reader whether min can be read; hasAvailable and isReady make the same call.
		return reader.canRead(min, (byte)1);
	}

	@Override
	public void setBufferSize(final int guard) {
		try {
			// Restarts the reader's source and clears the writer while leaving the socket open;
			// close and reset do exactly this too.
			this.reader.restartSource((byte)-38);
			this.writer.clear((byte)37);
		}
		catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahr.o(" + ')');
		}
	}

	@Override
	protected void finalize() {
		try {
			// Runs the full shutdown when the object is finalized, so the socket is closed even if
			// no caller closed it.
			this.setTimeout(-488002626);
		}
		catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahr.finalize(" + ')');
		}
	}

	void closeSocket() {
		this.setTimeout(-1165685892);
	}

	void closeStream() {
		this.setTimeout(-425715799);
	}

	void closeConnection() {
		this.setTimeout(-1711661409);
	}

	@Override
	public void writeBuffered(final byte[] data, final int offset, final int length) throws IOException {
		this.writer.write(data, offset, length, -920783573);
	}

	@Override
	public boolean hasAvailable(final int min, final int guard) throws IOException {
		try {
			return reader.canRead(min, (byte)1);
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahr.w(" + ')');
		}
	}

	@Override
	public int available() throws IOException {
		return reader.availableCount(-332703693);
	}

	@Override
	public int readBytesOffset(final byte[] output, final int offset, final int length) throws IOException {
		// Reads from the socket into output.
		return reader.readBufferedChecked(output, offset, length, 1649380480);
	}

	@Override
	public void flush() {
		this.writer.halt(-531002385);

		try {
			this.socket.close();
		} catch (final IOException ignored) {
			;
		}

		this.reader.halt((short)23700);
	}

	@Override
	public void writeBytes(final byte[] data, final int offset, final int length) throws IOException {
		this.writer.write(data, offset, length, -920783573);
	}

	@Override
	public void close() {
		this.reader.restartSource((byte)-27);
		this.writer.clear((byte)76);
	}

	@Override
	public void writeFully(final byte[] data, final int offset, final int length) throws IOException {
		this.writer.write(data, offset, length, -920783573);
	}

	@Override
	public boolean isReady(final int min) throws IOException {
		return reader.canRead(min, (byte)1);
	}

	@Override
	public int readWithFlags(final byte[] output, final int offset, final int length, final int guard) throws IOException {
		try {
			return reader.readBufferedChecked(
				output, offset, length, 711534015);
		} catch (final RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahr.q(" + ')');
		}
	}

	@Override
	public void reset() {
		this.reader.restartSource((byte)-51);
		this.writer.clear((byte)9);
	}
}
