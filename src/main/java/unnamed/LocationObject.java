/*
 * Builds entries that extend a parsed base entry with one extra signed short, the variant. Every
 * type query on these entries reports BLEND. readLocation, readObject and readSpawn run the same
 * steps. Each parses the base record through ParsedEntryA.readEntry, reads the variant short that
 * follows it, and copies every base field into a new LocationObject. The variant must be read
 * after the base record, because it comes after it in the stream.
 */
package unnamed;

public class LocationObject extends ParsedEntryA {
	public final int variant;

	public static BaseEntry readLocation(ByteStream stream) {
		// The cast assumes readEntry returns a ParsedEntryA; any other entry type throws
		// ClassCastException here.
		ParsedEntryA entry = (ParsedEntryA) ParsedEntryA.readEntry(stream);
		int variant = stream.readSignedShortG((byte) -75);
		// Arguments map to the constructor by position, so entry.layer lands in fillColour and
		// entry.startTime lands in backgroundColour. Reordering either this list or the
		// constructor's parameters would silently shift values into the wrong fields.
		return new LocationObject(entry.alignment, entry.slotLayout, -1394226267 * entry.offsetX, -1868249737 * entry.offsetY, entry.width * 1506042431, entry.height * -1008739941, entry.layer * -253988837, entry.startTime * -1979293549, 1974368463 * entry.duration, 1952556557 * entry.fieldK, -1546414537 * entry.fieldN, -1086267425 * entry.fieldJ, -1400119723 * entry.fieldX, 159781963 * entry.fieldE, entry.fieldY * 1715108255, variant);
	}

	@Override
	public ActionType getMode() {
		return ActionType.BLEND;
	}

	@Override
	public ActionType getKind() {
		return ActionType.BLEND;
	}

	/**
	 * Every base value goes straight to the superclass; only the variant is stored in this class.
	 */
	LocationObject(Alignment alignment, SlotLayout slotLayout, int x, int y, int width, int height, int fillColour, int backgroundColour, int borderColour, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int outlineColour, int cornerRadius, int variant) {
		super(alignment, slotLayout, x, y, width, height, fillColour, backgroundColour, borderColour, paddingLeft, paddingTop, paddingRight, paddingBottom, outlineColour, cornerRadius);

		try {
			this.variant = variant * -1129484311;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "akw.<init>(" + ')');
		}
	}

	/**
	 * Same steps as readLocation, so the stream layout is the same: a base record followed by one
	 * signed short.
	 */
	public static BaseEntry readObject(ByteStream stream) {
		ParsedEntryA entry = (ParsedEntryA) ParsedEntryA.readEntry(stream);
		int variant = stream.readSignedShortG((byte) -63);
		return new LocationObject(entry.alignment, entry.slotLayout, -1394226267 * entry.offsetX, -1868249737 * entry.offsetY, entry.width * 1506042431, entry.height * -1008739941, entry.layer * -253988837, entry.startTime * -1979293549, 1974368463 * entry.duration, 1952556557 * entry.fieldK, -1546414537 * entry.fieldN, -1086267425 * entry.fieldJ, -1400119723 * entry.fieldX, 159781963 * entry.fieldE, entry.fieldY * 1715108255, variant);
	}

	/**
	 * Same steps as readLocation and readObject.
	 */
	public static BaseEntry readSpawn(ByteStream stream) {
		ParsedEntryA entry = (ParsedEntryA) ParsedEntryA.readEntry(stream);
		int variant = stream.readSignedShortG((byte) -40);
		return new LocationObject(entry.alignment, entry.slotLayout, -1394226267 * entry.offsetX, -1868249737 * entry.offsetY, entry.width * 1506042431, entry.height * -1008739941, entry.layer * -253988837, entry.startTime * -1979293549, 1974368463 * entry.duration, 1952556557 * entry.fieldK, -1546414537 * entry.fieldN, -1086267425 * entry.fieldJ, -1400119723 * entry.fieldX, 159781963 * entry.fieldE, entry.fieldY * 1715108255, variant);
	}

	@Override
	public ActionType getFlags() {
		return ActionType.BLEND;
	}

	@Override
	public ActionType getOperand(int dummy) {
		try {
			return ActionType.BLEND;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "akw.w(" + ')');
		}
	}
}
