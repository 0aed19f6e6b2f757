/*
 * Holds a URL plus a completion flag and byte array, both volatile so writes from another thread
 * are visible; its accessors just return those fields. It also has two static helpers for a script
 * op and a character test.
 */
package unnamed;

import java.net.URL;

public class UrlResource {

	final URL url;

	volatile boolean complete;

	volatile byte[] data;

	static ArchiveCache sharedStore;

	UrlResource(URL url) {
		this.url = url;
	}

	boolean isComplete(int dummy) {
		return complete;
	}

	byte[] getData(int dummy) {
		return data;
	}

	boolean checkComplete() {
		return complete;
	}

	byte[] getBytesRaw() {
		return data;
	}

	byte[] getBytesCached() {
		return data;
	}

	static final void drawSprite(ScriptState state, int dummy) {
		state.stackPointer -= 1111330868;
		int firstArg = state.intStack[(state.stackPointer) * 291343045];
		int secondArg = state.intStack[(state.stackPointer) * 291343045 + 1];
		int thirdArg = state.intStack[(state.stackPointer) * 291343045 + 2];
		int fourthArg = state.intStack[(state.stackPointer) * 291343045 + 3];
		ArchiveLoader4.cacheHandle.spawnEffect(SyncMode.MODE_NONE, firstArg, secondArg, fourthArg, DisplayMode.FOUR.getTaggedId(1510788001), Mode2.FOURTH, 0.0F, 0.0F, null, 0, 256, thirdArg, (short) 30755);
	}

	/**
	 * True for codes 32–126 and 160–255 plus five listed code points above 255; 65 gives true, 127
	 * and 8000 give false.
	 */
	public static boolean isPrintableChar(char c, byte dummy) {
		if (c >= 32 && c <= 126) {
			return true;
		} else if (c >= 160 && c <= 255) {
			return true;
		} else {
			return c == 8364 || c == 338 || c == 8212 || 339 == c || 376 == c;
		}
	}
}
