package unnamed;

/**
 * An offscreen target of the pure-Java toolkit (CanvasRenderContext.getBaseSurface): while it is
 * bound, drawing goes to the raster attached in its colour slot 0, so a scene can be drawn into
 * a texture region and blitted elsewhere. Depth attachments are kept but never written, as the
 * toolkit has no depth buffer.
 */
public class SoftwareTarget extends TileRenderer {
	final CanvasRenderContext context;
	/**
	 * One slot per buffer, but only slot 0 is drawn into, and only when it holds an IntRaster.
	 */
	final TextureRegion[] colors = new TextureRegion[maxBuffers];
	Attachment depth;
	boolean bound;

	SoftwareTarget(CanvasRenderContext context) {
		this.context = context;
	}

	final IntRaster raster() {
		// Any other TextureRegion in slot 0 counts as no raster.
		return this.colors[0] instanceof IntRaster ? (IntRaster) this.colors[0] : null;
	}

	public int getWidth() {
		IntRaster raster = this.raster();
		return raster == null ? 0 : raster.getWidth();
	}

	public int getHeight() {
		IntRaster raster = this.raster();
		return raster == null ? 0 : raster.getHeight();
	}

	@Override
	boolean onBind() {
		this.bound = true;
		IntRaster raster = this.raster();
		if (raster != null) {
			// Drawing now writes straight into the raster's data array. Without a raster the bind
			// reports false and the context keeps its raster.
			this.context.useRaster(raster.data, raster.getWidth(), raster.getHeight());
		}
		return raster != null;
	}

	@Override
	boolean onBindAlt() {
		return this.onBind();
	}

	@Override
	boolean onBindSecond() {
		return this.onBind();
	}

	@Override
	boolean onUnbind() {
		this.bound = false;
		// Always returns to the canvas raster, not to a target bound before this one.
		this.context.useCanvasRaster();
		return true;
	}

	@Override
	boolean onUnbindAlt() {
		return this.onUnbind();
	}

	@Override
	boolean onUnbindSecond() {
		return this.onUnbind();
	}

	/**
	 * Lets go of the attached rasters; drawing no longer reaches them.
	 */
	@Override
	public void release() {
		java.util.Arrays.fill(this.colors, null);
		this.depth = null;
	}

	@Override
	public void releaseSurface() {
		this.release();
	}

	/**
	 * Copies the srcWidth x srcHeight block at (srcX, srcY) of this target's colour raster to
	 * (dstX, dstY) of the raster drawing goes to now.
	 */
	final void blit(int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY, boolean copyColor) {
		IntRaster raster = this.raster();
		// Only colour is copied; with copyColor false there is nothing to do, as no depth is kept.
		if (!copyColor || raster == null) {
			return;
		}
		int sourceWidth = raster.getWidth();
		int sourceHeight = raster.getHeight();
		CanvasRenderContext target = this.context;
		for (int row = 0; row < srcHeight; ++row) {
			int fromY = srcY + row;
			int toY = dstY + row;
			// The destination is whatever the context draws to now, which is this raster itself
			// while this target is bound.
			if (fromY < 0 || fromY >= sourceHeight || toY < 0 || toY >= target.height) {
				continue;
			}
			for (int column = 0; column < srcWidth; ++column) {
				int fromX = srcX + column;
				int toX = dstX + column;
				if (fromX >= 0 && fromX < sourceWidth && toX >= 0 && toX < target.width) {
					// Copied as is, alpha included, with no blending and no clip.
					target.pixels[toX + toY * target.width] = raster.data[fromX + fromY * sourceWidth];
				}
			}
		}
	}

	@Override
	public void drawTile(int x1, int y1, int x2, int y2, int x3, int y3, boolean flag, boolean flag2) {
		this.blit(x1, y1, x2, y2, x3, y3, flag);
	}

	@Override
	public void drawOverlay(int x1, int y1, int x2, int y2, int x3, int y3, boolean flag, boolean flag2) {
		this.blit(x1, y1, x2, y2, x3, y3, flag);
	}

	@Override
	public void setTile(int i, TextureRegion kind) {
		this.colors[i] = kind;
		// Re-binds so that drawing follows a new slot-0 raster at once.
		if (this.bound && i == 0) {
			this.onBind();
		}
	}

	/**
	 * Complete when a colour raster is attached.
	 */
	@Override
	public boolean isReady2() {
		return this.raster() != null;
	}

	@Override
	public void setTileAt(int i, TextureRegion kind) {
		this.setTile(i, kind);
	}

	@Override
	public void addObject(Attachment target) {
		// One depth attachment is held; a later add replaces it.
		this.depth = target;
	}

	@Override
	public void setObjectAt(int i, TextureRegion kind) {
		this.setTile(i, kind);
	}

	@Override
	public void setDecor(int i, TextureRegion kind) {
		this.setTile(i, kind);
	}

	@Override
	public void removeObject(Attachment target) {
		// Only the attachment held is removed; any other is ignored.
		if (this.depth == target) {
			this.depth = null;
		}
	}

	@Override
	public void addLocation(Attachment target) {
		this.depth = target;
	}

	@Override
	public boolean isBusy() {
		return this.raster() != null;
	}

	@Override
	public int getPriority() {
		// These four report width or height, and 0 without a raster.
		return this.getWidth();
	}

	@Override
	public int getTotal() {
		return this.getHeight();
	}

	@Override
	public int getCount() {
		return this.getWidth();
	}

	@Override
	public int getOffset() {
		return this.getHeight();
	}
}
