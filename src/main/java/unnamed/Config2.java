package unnamed;

/**
 * A text element of the loading screen (record kind INVERTED): a label drawn with the font of
 * group regionId, placed by its horizontal and vertical alignment inside the canvas plus an
 * offset, in a box of baseX by baseY, with the colours, alignments and line height
 * RichTextRenderer.wrapLines takes (sizeX, sizeY, paddingA to paddingC). ScriptDispatch draws it.
 *
 * The stream layout of read is chosen because the tree lacks it: the alignment and layout index
 * bytes (as EntityDefinition2 reads them), then unsigned shorts for regionId, baseX, baseY, signed
 * shorts for offsetX and offsetY, ints for sizeX and sizeY, unsigned bytes for paddingA to
 * paddingC, and the label as a string.
 */
public class Config2 implements RecordSource {

	final Alignment xSource;
	final SlotLayout ySource;
	final int regionId;
	final int baseX;
	final int baseY;
	final int offsetX;
	final int offsetY;
	final int sizeX;
	final int sizeY;
	final int paddingA;
	final int paddingB;
	final int paddingC;
	final String label;

	Config2(Alignment xSource, SlotLayout ySource, int regionId, int baseX, int baseY, int offsetX, int offsetY, int sizeX, int sizeY, int paddingA, int paddingB, int paddingC, String label) {
		this.xSource = xSource;
		this.ySource = ySource;
		// Each field is stored times its own key, and reading one needs that field's inverse. A
		// value of 0 stays 0 under any key.
		this.regionId = regionId * -1212195103;
		this.baseX = baseX * -477720451;
		this.baseY = baseY * -2122152267;
		this.offsetX = offsetX * 386659723;
		this.offsetY = offsetY * -2027531123;
		this.sizeX = sizeX * -1599893175;
		this.sizeY = sizeY * -406411299;
		this.paddingA = paddingA * -1376054263;
		this.paddingB = paddingB * 539233031;
		this.paddingC = paddingC * 826826161;
		this.label = label;
	}

	static Config2 read(ByteStream stream, int dummy) {
		// Each index byte picks an array entry directly. A byte past the array's end throws
		// ArrayIndexOutOfBoundsException, which read does not wrap.
		Alignment xSource = ModeRegistry.getModes(1184166875)[stream.readUnsignedByte(-438436456)];
		SlotLayout ySource = ModelGroup.getKinds((byte) 86)[stream.readUnsignedByte(-438436456)];
		// There are no tags or lengths, so the read order must match the layout exactly. One wrong
		// width shifts every later field.
		int regionId = stream.readShortUnsignedF((short) 0);
		int baseX = stream.readShortUnsignedF((short) 0);
		int baseY = stream.readShortUnsignedF((short) 0);
		// Read signed, so an offset can be negative.
		int offsetX = stream.readSignedShortG((byte) 0);
		int offsetY = stream.readSignedShortG((byte) 0);
		// The sizes are full ints, unlike the unsigned-short box fields.
		int sizeX = stream.readInt(0);
		int sizeY = stream.readInt(0);
		int paddingA = stream.readUnsignedByte(-438436456);
		int paddingB = stream.readUnsignedByte(-438436456);
		int paddingC = stream.readUnsignedByte(-438436456);
		String label = stream.readCString();
		return new Config2(xSource, ySource, regionId, baseX, baseY, offsetX, offsetY, sizeX, sizeY, paddingA, paddingB, paddingC, label);
	}

	@Override
	public ActionType getPrimary() {
		return ActionType.INVERTED;
	}

	@Override
	public ActionType getSecondary() {
		return ActionType.INVERTED;
	}

	@Override
	public ActionType getByIndex(int idx) {
		return ActionType.INVERTED;
	}

	@Override
	public ActionType getTertiary() {
		return ActionType.INVERTED;
	}
}
