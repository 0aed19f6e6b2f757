/*
 * Checks a signed table held in a ByteStream and, if the check passes, parses it into Base64Helper
 * entries. The constructor reads an entry count and treats every byte after the entries as the
 * signature. It optionally decodes the signature with modular exponentiation, then compares bytes
 * 1 to 64 of the result with ScriptConstants.computeHash over the data from offset 5 up to the
 * signature. Any mismatch or wrong length throws, and the error is wrapped by ErrorWrap. The
 * static methods are script handlers working on a ScriptState's intStack.
 */
package unnamed;

import java.math.BigInteger;

public class CryptKeyLoader {
	Base64Helper[] entries;

	CryptKeyLoader(ByteStream buffer, BigInteger exponent,
			BigInteger modulus) {
		try {
			buffer.position = 941461625;
			int i = buffer.readUnsignedByte(-438436456);
			buffer.position += -2116483184 * i;
			// The signature runs from the end of the entry table to the end of data, which also
			// fixes where the hashed region ends.
			byte[] signature
				= new byte[(buffer.data.length
						    - 1507541229 * buffer.position)];
			buffer.readByteArray(signature, 0, signature.length, 1014348282);
			byte[] decrypted;
			// new BigInteger reads the signature as signed two's complement; when either key part
			// is null, the signature bytes are compared as they are.
			if (null != exponent && modulus != null)
				decrypted = ((new BigInteger(signature)).modPow(exponent,
								      modulus).toByteArray());
			else
				decrypted = signature;
			// BigInteger.toByteArray returns the minimal two's-complement form, so the result must
			// be exactly 65 bytes; byte 0 is never compared.
			if (decrypted.length != 65)
				throw new RuntimeException();
			byte[] hash
				= ScriptConstants.computeHash(buffer.data, 5,
							      (buffer.position
							       * 1507541229) - signature.length - 5,
							      (byte) 65);
			for (int index = 0; index < 64; index++) {
				if (decrypted[index + 1] != hash[index])
					throw new RuntimeException();
			}
			entries = new Base64Helper[i];
			for (int entryIndex = 0; entryIndex < i; entryIndex++) {
				// Each entry is read from its own offset: four little-endian ints, then a 64-byte
				// digest.
				buffer.position = (1129753950 + entryIndex * -2116483184);
				int firstInt = buffer.readIntLE(6748360);
				int secondInt = buffer.readIntLE(777862381);
				int thirdInt = buffer.readIntLE(-2096508650);
				int fourthInt = buffer.readIntLE(-465452742);
				byte[] digest = new byte[64];
				buffer.readByteArray(digest, 0, 64, 1014348282);
				// The second and third ints are passed to Base64Helper in swapped order.
				entries[entryIndex]
					= new Base64Helper(firstInt, thirdInt, secondInt, fourthInt,
							   digest);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nm.<init>(" + ')'));
		}
	}

	/**
	 * The int is cast to char before the test, so only its low 16 bits count; 1 is written when
	 * UrlResource.isPrintableChar accepts it, otherwise 0.
	 */
	static final void pushIsCharAllowed(ScriptState frame, int i) {
		try {
			int value = (frame.intStack[((frame.stackPointer -= -795909107)
					* 291343045)]);
			frame.intStack
					[((frame.stackPointer -= 795909107) * 291343045 - 1)]
				= (UrlResource.isPrintableChar((char) value,
							       (byte) 123) ? 1 : 0);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nm.abf(" + ')'));
		}
	}

	/**
	 * Returns 3 when Platform.enabled is set and a full-screen frame exists, otherwise 2 if
	 * client.resizable is set, otherwise 1.
	 */
	public static int getClientMode(byte i) {
		try {
			if (Platform.enabled && null != FullScreenState.fullScreenFrame)
				return 3;
			return client.resizable ? 2 : 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nm.fs(" + ')'));
		}
	}

	static final void pushItemValue(ScriptState frame, byte i) {
		try {
			int widgetId = (frame.intStack[((frame.stackPointer -= -795909107)
					* 291343045)]);
			SlotTable widget
				= SceneObjectList.getWidgetById(widgetId, (short) 31843);
			frame.intStack
					[((frame.stackPointer -= 795909107) * 291343045 - 1)]
				= 1597549323 * widget.slotOffsetA;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nm.sj(" + ')'));
		}
	}

	/**
	 * Hands the widget and the frame to TileLoader.queueScriptEvent; nothing is written back to
	 * the stack.
	 */
	static final void runTextOp(ScriptState frame, int i) {
		try {
			int widgetId = (frame.intStack[((frame.stackPointer -= -795909107)
					* 291343045)]);
			TileLoader.queueScriptEvent((SceneObjectList.getWidgetById(widgetId,
									       (short) 8640)),
						    frame, -1977370773);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nm.qb(" + ')'));
		}
	}
}
