package unnamed;

/**
 * A Direct3D vertex declaration over the toolkit's vertex streams: each PackedNibbles is one
 * stream, its Stats the elements in order, packed one after another. Positions (Stat.ITEM_ZERO),
 * normals (ITEM_ONE) and colours (ITEM_TWO) take their own usages; every other element is the
 * next texture coordinate set, as the terrain's texture coordinates (ITEM_FOUR) and animation
 * value (ITEM_THREE) are.
 */
final class D3DVertexDeclaration extends AbstractPartSet {
	final Direct3DRenderSystem renderer;
	long handle;

	D3DVertexDeclaration(Direct3DRenderSystem renderer, PackedNibbles[] streams) {
		super(streams);
		this.renderer = renderer;
		int count = 0;
		for (PackedNibbles stream : streams) {
			count += stream.getCount();
		}
		// Each element takes six ints: stream, offset, type, method, usage and usage index.
		int[] elements = new int[count * 6];
		int element = 0;
		int textureSets = 0;
		for (int s = 0; s < streams.length; s++) {
			// Offsets restart at 0 for each stream, as each stream is its own buffer.
			int offset = 0;
			for (int i = 0; i < streams[s].getCount(); i++) {
				Stat stat = streams[s].getEntry(i);
				int type;
				// A float element's type is its count less one. For example, three floats give
				// FLOAT3 (2).
				if (stat.category == BufferKind.SIZE_2_1) {
					// D3DDECLTYPE_D3DCOLOR: four bytes
					type = 4;
				} else {
					// D3DDECLTYPE_FLOAT1 to FLOAT4
					type = stat.count - 1;
				}
				int usage;
				int usageIndex = 0;
				if (stat == Stat.ITEM_ZERO) {
					usage = 0; // D3DDECLUSAGE_POSITION
				} else if (stat == Stat.ITEM_ONE) {
					usage = 3; // D3DDECLUSAGE_NORMAL
				} else if (stat == Stat.ITEM_TWO) {
					usage = 10; // D3DDECLUSAGE_COLOR
				} else {
					usage = 5; // D3DDECLUSAGE_TEXCOORD
					// Texture coordinate sets are numbered across all streams, not within each
					// one.
					usageIndex = textureSets++;
				}
				elements[element++] = s;
				elements[element++] = offset;
				elements[element++] = type;
				// 0 is D3DDECLMETHOD_DEFAULT.
				elements[element++] = 0;
				elements[element++] = usage;
				elements[element++] = usageIndex;
				// Elements are packed back to back, with no padding between them.
				offset += stat.totalBytes;
			}
		}
		this.handle = jagdx.IDirect3DDevice.CreateVertexDeclaration(renderer.deviceHandle, elements);
	}

	/** Runs on the finalizer thread, so the handle only goes to the toolkit's release queue. */
	@Override
	protected void finalize() throws Throwable {
		if (this.handle != 0L) {
			this.renderer.queueRelease(this.handle);
			this.handle = 0L;
		}
		super.finalize();
	}
}
