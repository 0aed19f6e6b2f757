package unnamed;

/**
 * The template shared by the layout records of kinds SOLID, OVERLAY, ADDITIVE and BLEND: an
 * Alignment and a SlotLayout, then offsets, size, layer, start time and duration, as
 * ClientUtils.readModelTemplate reads them. Each subclass answers its own ActionType; a bare
 * template is not a record of any kind, so its queries answer none and PacketHandlerFactory builds
 * no handler for it.
 */
public class BaseEntry implements RecordSource {

	public final Alignment alignment;
	public final SlotLayout slotLayout;
	public final int offsetX;
	public final int offsetY;
	public final int width;
	public final int height;
	public final int layer;
	public final int startTime;
	public final int duration;

	/*
	 * The same values under the names the loading bar (WidgetBase and its kinds) reads them by:
	 * its placement, its offsets, and for its text the line offset, the font and the colour.
	 */
	public final Alignment horizontalAlign;
	public final SlotLayout verticalAlign;
	public final int x;
	public final int y;
	public final int textOffsetY;
	public final int fontId;
	public final int textColor;

	BaseEntry(Alignment alignment, SlotLayout slotLayout, int offsetX, int offsetY, int width, int height,
			int layer, int startTime, int duration) {
		this.alignment = alignment;
		this.slotLayout = slotLayout;
		// Each value is stored times its own constant, and readers multiply it back to recover the
		// value.
		this.offsetX = offsetX * 228074541;
		this.offsetY = offsetY * -1847876537;
		this.width = width * 807570879;
		this.height = height * -126294893;
		this.layer = layer * 1144121875;
		this.startTime = startTime * -1523728997;
		this.duration = duration * -436498897;
		// The aliases copy the stored, already multiplied values, so both names read the same
		// encoding.
		this.horizontalAlign = this.alignment;
		this.verticalAlign = this.slotLayout;
		this.x = this.offsetX;
		this.y = this.offsetY;
		this.textOffsetY = this.layer;
		this.fontId = this.startTime;
		this.textColor = this.duration;
	}

	public ActionType getOperand(int unused) {
		return null;
	}

	public ActionType getKind() {
		return null;
	}

	public ActionType getMode() {
		return null;
	}

	public ActionType getFlags() {
		return null;
	}

	/**
	 * The interface queries map onto the four methods above, so a subclass overrides only those.
	 */
	@Override
	public ActionType getPrimary() {
		return getKind();
	}

	@Override
	public ActionType getSecondary() {
		return getMode();
	}

	@Override
	public ActionType getByIndex(int index) {
		return getOperand(index);
	}

	@Override
	public ActionType getTertiary() {
		return getFlags();
	}
}
