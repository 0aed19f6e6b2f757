package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * Unpacks the archive groups stored with compression type 1: a bzip2 stream whose "BZh" header
 * is left out, starting at the given offset of the packed group.
 */
public class BlockCopier {

	/**
	 * The header a stored stream lacks: the magic and the largest block size, which reads a stream
	 * of any block size.
	 */
	static final byte[] HEADER = { 'B', 'Z', 'h', '9' };

	/**
	 * Unpacks length packed bytes at offset of input into the first size bytes of output.
	 */
	static void decode(byte[] output, int size, byte[] input, int length, int offset) {
		try {
			// The header goes in front of the packed bytes as a second stream, so the decoder sees
			// a whole bzip2 stream without the input being copied.
			InputStream packed = new SequenceInputStream(new ByteArrayInputStream(HEADER), new ByteArrayInputStream(input, offset, length));
			try (BZip2CompressorInputStream stream = new BZip2CompressorInputStream(packed)) {
				int done = 0;
				while (done < size) {
					// read may return fewer bytes than asked for, so the loop runs until all size
					// bytes are filled.
					int read = stream.read(output, done, size - done);
					// A stream that ends before size bytes is an error rather than leaving the
					// rest of output as it was.
					if (read < 0) {
						throw new RuntimeException("bzip2 group ends after " + done + " of " + size + " bytes");
					}
					done += read;
				}
			}
		} catch (IOException e) {
			// This exception is thrown from a catch clause, so the RuntimeException clause below
			// does not catch it and ErrorWrap is not applied.
			throw new RuntimeException(e);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "BlockCopier.decode(" + ')');
		}
	}

	/**
	 * The same unpacking, under the name the unpacker calls it by.
	 */
	static void copy(byte[] output, int size, byte[] input, int length, int offset) {
		decode(output, size, input, length, offset);
	}
}
