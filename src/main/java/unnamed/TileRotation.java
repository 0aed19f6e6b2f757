/*
 * Maps a tile coordinate through one of four quarter-turn rotations, either inside an 8-tile block
 * (0..7) or across a 4096-unit range (0..4095). Each method reduces rotation with & 3, so any int,
 * including a negative one, picks one of four cases. The block and region variants also account
 * for an object's footprint, swapping width and height when bit 0 of shapeFlag is set. Two further
 * static methods run operations on a ScriptState: one reads an array element and one opens a
 * prefixed URL.
 */
package unnamed;

public class TileRotation {
	
	public static int rotateCoord4096A(int x, int y, int rot) {
		// & 3 keeps only the low two bits, so rotation 5 acts as 1 and -1 acts as 3.
		int mod = rot & 3;
		// Returns the other-axis result in the 4096 range: rotation 0 gives y, 1 gives 4095 - x, 2
		// gives 4095 - y and 3 gives x; for example x = 100 and rotation 1 give 3995.
		return mod == 0 ? y : (1 == mod ? 4095 - x : (2 == mod ? 4095-y : x));
	}
	
	public static int rotateCoord8A(int x, int y, int rotation) {
		int m = rotation & 3;
		
		// Rotation 0 gives x, 1 gives y, 2 gives 7 - x and 3 gives 7 - y; for example x = 2, y = 5
		// and rotation 2 give 5. Variants B to E compute the same result.
		return 0 == m ? x : (1 == m ? y : (2 == m ? 7 - x : 7 - y));
	}
	
	public static int rotateCoord8B(int x, int y, int rotation) {
		int modulo = rotation & 3;
		return 0 == modulo ? x : (1 == modulo ? y : (2 == modulo ? 7 - x : 7 - y));
	}
	
	public static int rotateCoord8C(int x, int y, int rotation) {
		int mod = rotation & 3;
		return 0 == mod ? x : (1 == mod ? y : (2 == mod ? 7 - x : 7 - y));
	}
	
	public static int rotateCoord8D(int x, int y, int rotation) {
		int mod = rotation & 3;
		return 0 == mod ? x : (mod == 1 ? y : (mod == 2 ? 7 - x : 7 - y));
	}
	
	public static int rotateCoord8E(int x, int y, int rotation) {
		int mod = rotation & 3;
		return 0 == mod ? x : (mod == 1 ? y : (mod == 2 ? 7 - x : 7 - y));
	}
	
	public static int rotateCoord4096B(int x, int y, int rotation) {
		int mod = rotation & 3;
		return 0 == mod ? y : (1 == mod ? 4095 - x : (2 == mod ? 4095 - y : x));
	}
	
	public static int rotateCoord4096D(int x, int y, int rotation) {
		int mod = rotation & 3;
		// Same case order as the 8-tile variants, but mirrored against 4095.
		return 0 == mod ? x : (1 == mod ? y : (mod == 2 ? 4095 - x : 4095 - y));
	}
	
	public static int rotateCoord4096C(int x, int y, int rotation) {
		int mod = rotation & 3;
		return 0 == mod ? y : (1 == mod ? 4095 - x : (2 == mod ? 4095 - y : x));
	}
	
	public static int rotateBlock(int x, int y, int rotation, int width, int height, int shapeFlag) {
		// An odd shapeFlag means the object is turned a quarter, so its width and height trade
		// places before the offset is applied.
		if((shapeFlag & 1) == 1) {
			int acc = width;
			width = height;
			height = acc;
		}
		
		int mod = rotation & 3;
		// Subtracting size - 1 keeps the object's low corner inside the block after mirroring: x =
		// 3, width 2 and rotation 2 give 7 - 3 - 1 = 3.
		return 0 == mod ? x : (mod == 1 ? y : (2 == mod ? 7 - x - (width - 1) : 7 - y - (height - 1)));
	}

	public static int rotateBlockAlt(int x, int y, int rotation, int width, int height, int shapeFlag) {
		if((shapeFlag & 1) == 1) {
			int acc = width;
			width = height;
			height = acc;
		}
		
		int mod = rotation & 3;
		return 0 == mod ? x : (mod == 1 ? y : (2 == mod ? 7 - x - (width - 1) : 7 - y - (height - 1)));
	}
	
	// this class is not allowed to be instantiated.
	TileRotation() {
		throw new Error();
	}
	
	public static int rotateRegion(int x, int y, int rotation, int width, int height, int shapeFlag) {
		if(1 == (shapeFlag & 1)) {
			int acc = width;
			width = height;
			height = acc;
		}
		
		rotation &= 3;
		// The other-axis counterpart of rotateBlock: rotation 0 gives y, 1 gives 7 - x - (width -
		// 1), 2 gives 7 - y - (height - 1) and 3 gives x. rotateRegionAlt and rotateRegionAltTwo
		// compute the same result.
		return rotation == 0 ? y : (rotation == 1 ? 7 - x - (width - 1) : (rotation == 2 ? 7 - y - (height - 1) : x));
	}
	
	public static int rotateRegionAlt(int x, int y, int rotation, int width, int height, int shapeFlag) {
		if(1 == (shapeFlag & 1)) {
			int acc = width;
			width = height;
			height = acc;
		}
		
		rotation &= 3;
		return rotation == 0 ? y : (rotation == 1 ? 7 - x - (width - 1) : (rotation == 2 ? 7 - y - (height - 1) : x));
	}

	public static int rotateRegionAltTwo(int x, int y, int rotation, int width, int height, int shapeFlag) {
		if(1 == (shapeFlag & 1)) {
			int acc = width;
			width = height;
			height = acc;
		}
		
		rotation &= 3;
		return rotation == 0 ? y : (rotation == 1 ? 7 - x - (width - 1) : (rotation == 2 ? 7 - y - (height - 1) : x));
	}
	
	static final void pushArrayElement(ScriptState script_state, byte dummy) {
		try {
			script_state.stackPointer -= -1591818214;
			// The two ints read here are an array id and an index; they are read before the
			// pointer moves again for the push.
			int arrayId = script_state.intStack[script_state.stackPointer * 291343045];
			int elementIndex = script_state.intStack[1 + script_state.stackPointer * 291343045];
			// An index outside the looked-up values array throws ArrayIndexOutOfBoundsException,
			// which is rethrown wrapped like any other RuntimeException.
			script_state.intStack[(script_state.stackPointer -= 795909107) * 291343045 - 1] = (ImageSpriteLoader.sharedSource.lookup(arrayId, 104395911).values[elementIndex]);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("nr.aej(" + ')'));
		}
	}

	static final void sendCommand(ScriptState script_state, int dummy) {
		try {
			// A session request is made only when the platform flag is set and a full-screen frame
			// exists; the URL is opened in either case.
			if (Platform.enabled && null != FullScreenState.fullScreenFrame)
				PlayerUpdater.requestSession(ClientSettings.networkSender.playerModel.getIndex(402521191), -1, -1, false,
						1008370985);
			String string = ((String) script_state.objectStack[(script_state.mark -= 306091383) * -644688825]);
			// The string comes from the object stack and the flag from the int stack; the flag is
			// true only for the value 1.
			boolean bool = (script_state.intStack[(script_state.stackPointer -= -795909107) * 291343045] == 1);
			IdMatcher.openUrl(ResourceLoader.getWwwPrefix((byte) 110) + string, bool, client.urlTarget, -423942005);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("nr.aht(" + ')'));
		}
	}
	
}
