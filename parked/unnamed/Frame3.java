package unnamed;

/**
 * A model built by the current toolkit (RenderContext.createFrame and the model loaders): its
 * vertices and faces live in the toolkit's own form, so every operation here belongs to the
 * toolkit's subclass. Angles are in 16384 units to the full turn. The flags are the
 * RenderContext capability bits the model was built with; copy derives a model with other bits.
 */
public abstract class Frame3 {

	public abstract int getFlags();

	public abstract void setFlags(int flags);

	/**
	 * A model sharing this one's data where flags allow it, and copying the parts that may change.
	 */
	public abstract Frame3 copy(byte kind, int flags, boolean shareData);

	public abstract void translate(int x, int y, int z);

	public abstract void scale(int x, int y, int z);

	public abstract void rotateX(int angle);

	public abstract void rotateY(int angle);

	public abstract void rotateZ(int angle);

	/**
	 * Replaces colour from with colour to on every face that has it.
	 */
	public abstract void recolor(short from, short to);

	/**
	 * Replaces texture from with texture to on every face that has it.
	 */
	public abstract void retexture(short from, short to);

	/**
	 * Tints the model toward a hue, saturation and lightness by amount.
	 */
	public abstract void tint(int hue, int saturation, int lightness, int amount);

	/**
	 * Sets the transparency level of the faces; with no face list, of all of them.
	 */
	public abstract void fade(byte level, byte[] faces);

	/**
	 * Applies the transform to the vertices in the skin groups whose bit is set in mask.
	 */
	public abstract void applyTransform(Transform2 transform, int mask, boolean normals);

	public abstract void applyTransform(Transform2 transform);

	public abstract void setTransform(Transform2 transform);

	/**
	 * Sets the animation frame from the packed frame data.
	 */
	public abstract void setFrame(byte frame, byte[] data);

	public abstract int getFrame();

	public abstract int getFrameCount();

	public abstract boolean isAnimated();

	/**
	 * Draws the model with the transform into the projector's cell (null: straight to the target).
	 */
	public abstract void render(Transform2 transform, Projector cell, int pass);

	/**
	 * Whether the screen point (x, y) falls on the model drawn with the transform.
	 */
	public abstract boolean containsPoint(int x, int y, Transform2 transform, boolean exact, int pass);

	/*
	 * render and containsPoint under the names LocPlacement, EntityRenderer and
	 * ObjectPlacementPrimary call them by.
	 */
	public final void transform(Transform2 transform, Projector cell, int pass) {
		this.render(transform, cell, pass);
	}

	public final void draw(Transform2 transform, Projector cell, int pass) {
		this.render(transform, cell, pass);
	}

	public final boolean hitTest(int x, int y, Transform2 transform, boolean exact, int pass) {
		return this.containsPoint(x, y, transform, exact, pass);
	}

	/**
	 * Joins this model's shared vertices with other's, placed at (x, y, z) from this one, so the
	 * lighting runs smoothly across the seam.
	 */
	public abstract void link(Frame3 other, int x, int y, int z, boolean merge);

	public abstract void setDimensions(int width, int height, int depth, int spacing);

	public abstract int getSize();

	public abstract int getHeight();

	public abstract int getModelHeight();

	public abstract int getTop();

	public abstract int getBase();

	public abstract int getRadius();

	public abstract int getMinX();

	public abstract int getMinY();

	public abstract int getMinZ();

	public abstract int getMaxX();

	public abstract int getMaxY();

	public abstract int getMaxZ();

	public abstract int getOverhead();

	/**
	 * Whether the toolkit could build the model from its data.
	 */
	public abstract boolean isReady();

	public abstract boolean isVisible();

	public abstract boolean isEmpty();

	public abstract boolean isRaised();

	public abstract boolean isBlocked();

	public abstract boolean isCulled();

	public abstract boolean isTranslucent();

	public abstract boolean hasAlpha();

	public abstract boolean needsRedraw();

	public abstract ConfigSetB[] getConfigSets();

	public abstract LinkableNode[] getLinkedNodes();

	public abstract byte[] getBytes();

	/**
	 * Returns the cache entry for this model's toolkit data, the given one if it still holds it.
	 */
	public abstract AbstractEntry refreshHandle(AbstractEntry entry);

	/**
	 * Builds the toolkit's buffers before the model is drawn.
	 */
	public abstract void prepare();

	/**
	 * Stops further changes, so the toolkit may keep the model's data in its final form.
	 */
	public abstract void freeze();

	public abstract void finish();

	public abstract void reset();

	public abstract void release();
}
