/*
 * Abstract drawing contract for tiles, overlays, objects, locations and decor, plus a static
 * reader that builds a UiEntry from a stream.
 */
package unnamed;

public abstract class TileRenderer extends MessageHandler {
	protected static final int maxBuffers = 4;

	TileRenderer() {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abm.<init>(" + ')');
		}
	}

	public abstract void drawTile(int x1, int y1, int x2, int y2,
			int x3, int y3, boolean flag, boolean flag2);

	public abstract void setTile(int i, TextureRegion kind);

	public abstract boolean isReady2();

	public abstract void setTileAt(int i, TextureRegion kind);

	public abstract void addObject(Attachment target);

	public abstract void setObjectAt(int i, TextureRegion kind);

	public abstract void setDecor(int i, TextureRegion kind);

	public abstract void removeObject(Attachment target);

	public abstract void addLocation(Attachment target);

	public abstract void drawOverlay(int x1, int y1, int x2, int y2,
			int x3, int y3, boolean flag, boolean flag2);

	public abstract boolean isBusy();

	/**
	 * Reads an unsigned short into slot and then resolves component by looking that slot up in
	 * ItemDef.sharedInstance, so the read must come first; any runtime error is rethrown through
	 * ErrorWrap.
	 */
	public static UiEntry readKeyedEntry(ByteStream stream, int i) {
		try {
			UiEntry entry = new UiEntry();
			entry.slot = (stream.readShortUnsignedF((short) 11566) * 301152149);
			entry.component = (ItemDef.sharedInstance.lookup(
					(entry.slot) * -59352131, 839474501));
			return entry;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abm.p(" + ')');
		}
	}
}
