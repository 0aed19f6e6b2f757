package unnamed;

/**
 * An environment material of the fixed-function GL toolkit (GlRenderer.getSlot and
 * getPaletteEntry, where the driver has cube maps), as ModelLoader2 is the programmable
 * toolkits': a cube map built from the six square face sprites the id's PlayerState names in its
 * first six slots, counter texels on a side, mipmapped where ticks is set. It is built on first
 * use, once every face is loaded, and kept; until then every source is null.
 */
public class SpriteNode extends ModelSourceBase {
	final GlRenderer renderer;
	final int id;
	TextureImage cube;

	SpriteNode(GlRenderer renderer, int id) {
		this.renderer = renderer;
		this.id = id;
	}

	/** The cube, built when all six faces are there; null before. */
	TextureImage build() {
		// Once built, the cube is kept and never rebuilt, even if the PlayerState changes later.
		if (cube != null) {
			return cube;
		}
		PlayerState state = renderer.config.get(id, -1320163424);
		// Returning null leaves cube unset, so the next call tries again.
		if (state == null || state.slots == null) {
			return null;
		}
		int size = state.counter * -1873599207;
		FrameConfig frames = renderer.surface;
		int[] faces = new int[6];
		// All six faces are checked before any is converted, so a partly loaded set costs no
		// copying.
		for (int face = 0; face < 6; face++) {
			faces[face] = state.slots[face];
			// A negative index means the face is absent, and no cube is built.
			if (faces[face] < 0 || !frames.checkSpriteReady(faces[face], ScriptCommands.TYPE_A, 1.0F, size, size, false, 170299193)) {
				return null;
			}
		}
		byte[][] bytes = new byte[6][];
		for (int face = 0; face < 6; face++) {
			int[] pixels = frames.getOpaqueSprite(faces[face], 1.0F, size, size, false, -422976541);
			// Each face must be exactly size by size texels; otherwise nothing is built and the
			// next call tries again.
			if (pixels == null || pixels.length != size * size) {
				return null;
			}
			// The faces are uploaded as RGBA bytes.
			byte[] rgba = new byte[pixels.length * 4];
			for (int texel = 0; texel < pixels.length; texel++) {
				int argb = pixels[texel];
				// An ARGB texel becomes R, G, B, A; for example, 0x80FF0000 gives FF, 00, 00, 80.
				rgba[texel * 4] = (byte) (argb >> 16);
				rgba[texel * 4 + 1] = (byte) (argb >> 8);
				rgba[texel * 4 + 2] = (byte) argb;
				rgba[texel * 4 + 3] = (byte) (argb >> 24);
			}
			bytes[face] = rgba;
		}
		cube = new TextureImage(renderer, PixelFormat.MODE_2_4, BufferKind.SIZE_2_1, size, state.ticks != 0, bytes, PixelFormat.MODE_2_4);
		return cube;
	}

	@Override
	TextureImage getFirstSource() {
		// All five sources give the same cube, or null together.
		return build();
	}

	@Override
	TextureImage getSecondSource() {
		return build();
	}

	@Override
	TextureImage getThirdSource() {
		return build();
	}

	@Override
	TextureImage getFourthSource() {
		return build();
	}

	@Override
	TextureImage getFifthSource() {
		return build();
	}
}
