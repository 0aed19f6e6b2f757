package unnamed;

/**
 * The water tint of a tile as the scene samples it (SceneHost from its tile grids, a fixed one
 * while the backup tiles draw) and the toolkit draws it (RenderContext.setSlot and bindSlot, the
 * ground's tiles and their sprite batches): the fog colour, how deep the fog reaches, its
 * density, the scale of the surface texture, and the tile's density shade and shadow. The fields
 * are stored multiplied, as the ground reads them.
 */
public class ClientOps {
	/** Fog density, 0 to 255: how much of keyB the fog starts in. */
	int keyA;
	/** Depth the fog spans; the shaders divide by it. */
	int keyB;
	/** Fog colour, 0xRRGGBB. */
	int keyC;
	/** Scale of the surface texture; the emitters divide by it. */
	int keyD;
	int densityShade;
	int shadow;

	/**
	 * All fields are left 0.
	 */
	ClientOps() {
	}

	/**
	 * unused is not read. Each field is stored multiplied so the ground can read it as is.
	 */
	ClientOps(int colour, int depth, int density, int scale, int densityShade, int shadow, int unused) {
		this.keyC = colour * 983265709;
		this.keyB = depth * 742814965;
		this.keyA = density * 1532395965;
		this.keyD = scale * -1278447947;
		this.densityShade = densityShade * -339102769;
		this.shadow = shadow * 1550240055;
	}

	/** Whether the two tints draw the same, so the ground can share one batch for them. */
	boolean matches(ClientOps other, int guard) {
		try {
			// Compares encoded values. Every multiplier is odd, so equal encodings mean equal raw
			// values. A null other throws, wrapped below.
			return other.keyA == this.keyA && other.keyB == this.keyB && other.keyC == this.keyC && other.keyD == this.keyD && other.densityShade == this.densityShade && other.shadow == this.shadow;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ClientOps.matches(" + ')');
		}
	}

	// A component script op (on a component and its interface group, with the running script);
	// what it does is not in the tree.
	static void applyAction(SlotTable component, EntryTable group, ScriptState state, int guard) {
		// Throws on every call; any script reaching this op fails.
		throw new RuntimeException("ClientOps.applyAction absent");
	}

	// A component script op (on a component and its interface group, with the running script);
	// what it does is not in the tree.
	static void runComponentOp(SlotTable component, EntryTable group, ScriptState state, int guard) {
		// Throws on every call; any script reaching this op fails.
		throw new RuntimeException("ClientOps.runComponentOp absent");
	}
}
