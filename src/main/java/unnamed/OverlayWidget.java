package unnamed;

/**
 * The loading-screen element of kind OVERLAY (ParsedEntryB: a colour and a sprite id): a progress
 * bar over the element's area, its run filled with the colour, as BarRenderer fills its own, and
 * the sprite laid over the whole area, as ScrollBarWidget lays its track.
 * Chosen layout: the frame hooks (background, layer, border, highlight) draw the sprite, the fill
 * hooks (panel, icon, title, cursor) the coloured run; a sprite id of -1 means no sprite.
 */
public class OverlayWidget extends WidgetBase {

	RenderPart sprite;

	OverlayWidget(ArchiveCache primary, ArchiveCache secondary, ParsedEntryB entry) {
		super(primary, secondary, entry);
	}

	@Override
	public void loadModel(int unused) {
		super.loadModel(unused);
		// The id is stored encoded. Any negative id, such as -1, loads no sprite, and drawSprite
		// then draws nothing.
		int spriteId = ((ParsedEntryB) this.context).spriteId * 1402554975;
		this.sprite = spriteId < 0 ? null : PartLoader.load(this.primaryArchive, spriteId, 1017146873);
	}

	void drawSprite(int x, int y) {
		if (this.sprite != null) {
			// Stretched over the whole element area, whatever the sprite's own size.
			this.sprite.drawScaled(x, y, 1506042431 * this.context.width, -1008739941 * this.context.height);
		}
	}

	void drawRun(int x, int y) {
		// The progress value is out of 10000: 5000 on a 200-wide area fills 100.
		int runWidth = this.getProgressPercentAt(-156573069) * (1506042431 * this.context.width) / 10000;
		BoxSize.cache.fillRect(x, y, runWidth, -1008739941 * this.context.height,
				((ParsedEntryB) this.context).colour * -1919304359, 0);
	}

	@Override
	void drawBackground(boolean visible, int x, int y) {
		this.drawSprite(x, y);
	}

	@Override
	void drawLayer(boolean visible, int x, int y, int unused) {
		this.drawSprite(x, y);
	}

	@Override
	void drawBorder(boolean visible, int x, int y) {
		this.drawSprite(x, y);
	}

	@Override
	void drawHighlight(boolean visible, int x, int y) {
		this.drawSprite(x, y);
	}

	@Override
	void drawPanel(boolean visible, int x, int y, int unused) {
		this.drawRun(x, y);
	}

	@Override
	void drawIcon(boolean visible, int x, int y) {
		this.drawRun(x, y);
	}

	@Override
	void drawTitle(boolean visible, int x, int y) {
		this.drawRun(x, y);
	}

	@Override
	void drawCursor(boolean visible, int x, int y) {
		this.drawRun(x, y);
	}
}
