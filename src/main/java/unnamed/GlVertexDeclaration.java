package unnamed;

/**
 * A vertex layout of the GL shader toolkit (GlFormats.createVertexDeclaration), as
 * D3DVertexDeclaration is the Direct3D one: each PackedNibbles is one stream, its Stats the
 * elements in order, packed one after another. Positions (Stat.ITEM_ZERO), normals (ITEM_ONE) and
 * colours (ITEM_TWO, four bytes) are GL's vertex, normal and colour arrays; every other element
 * is the next texture coordinate set, as in the Direct3D layout. The programs read them as
 * gl_Vertex, gl_Normal, gl_Color and gl_MultiTexCoord0 onward.
 */
final class GlVertexDeclaration extends AbstractPartSet {
	static final int POSITION = 0;
	static final int NORMAL = 1;
	static final int COLOR = 2;
	static final int TEXCOORD = 3;
	/** Per element: its stream, its use (POSITION to TEXCOORD), its byte offset in the vertex, its component count and its texture set. */
	final int[] streamOf;
	final int[] usage;
	final int[] offset;
	final int[] components;
	final int[] textureSet;
	final int count;
	/** Bits 0-2 the vertex, normal and colour arrays in use, bit 3 + n texture set n. */
	final int arrayMask;

	GlVertexDeclaration(PackedNibbles[] streams) {
		super(streams);
		// Elements of all streams are numbered in one sequence, stream by stream.
		int total = 0;
		for (PackedNibbles stream : streams)
			total += stream.getCount();
		this.count = total;
		this.streamOf = new int[total];
		this.usage = new int[total];
		this.offset = new int[total];
		this.components = new int[total];
		this.textureSet = new int[total];
		int element = 0;
		int textureSets = 0;
		int mask = 0;
		for (int s = 0; s < streams.length; s++) {
			// Offsets restart at 0 in each stream. If the first element takes 12 bytes, the second
			// starts at 12.
			int bytes = 0;
			for (int i = 0; i < streams[s].getCount(); i++) {
				Stat stat = streams[s].getEntry(i);
				this.streamOf[element] = s;
				this.offset[element] = bytes;
				this.components[element] = stat.count;
				if (stat == Stat.ITEM_ZERO)
					this.usage[element] = POSITION;
				else if (stat == Stat.ITEM_ONE)
					this.usage[element] = NORMAL;
				else if (stat == Stat.ITEM_TWO)
					this.usage[element] = COLOR;
				else {
					this.usage[element] = TEXCOORD;
					// Texture sets are counted across all streams, not per stream; other elements
					// keep textureSet 0.
					this.textureSet[element] = textureSets++;
				}
				// Example: position, colour and two texture sets give 1 | 4 | 8 | 16 = 29.
				mask |= this.usage[element] == TEXCOORD ? 8 << this.textureSet[element] : 1 << this.usage[element];
				bytes += stat.totalBytes;
				element++;
			}
		}
		this.arrayMask = mask;
	}
}
