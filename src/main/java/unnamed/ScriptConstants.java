package unnamed;

import org.bouncycastle.crypto.digests.WhirlpoolDigest;

/**
 * The 64-byte Whirlpool digest the cache index keeps for each file, and the value scripts push as
 * the current constant.
 */
public class ScriptConstants {

	static int current;

	/** The Whirlpool digest of length bytes of data from offset. */
	static byte[] computeHash(byte[] data, int offset, int length, byte guard) {
		try {
			// A new digest each call, so callers share no digest state.
			WhirlpoolDigest digest = new WhirlpoolDigest();
			digest.update(data, offset, length);
			// Sized by the digest itself, 64 bytes for Whirlpool.
			byte[] out = new byte[digest.getDigestSize()];
			digest.doFinal(out, 0);
			return out;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ScriptConstants.computeHash(" + ')');
		}
	}
}
