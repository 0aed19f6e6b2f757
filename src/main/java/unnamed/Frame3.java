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

	/**
	 * Applies one transform of an animation frame to the vertex groups named by labels (the
	 * frame's FaceAttributes skeleton gives the type and groups, the frame the amounts). Type 0
	 * sets the origin later rotations and scalings turn about (the groups' centre plus the
	 * amounts; with no groups, the amounts alone), 1 translates, 2 rotates by 14-bit angles about
	 * z, then x, then y, and 3 scales with 128 as unchanged. Other types act on data the toolkit's
	 * model keeps for them, if it keeps any.
	 */
	public abstract void animate(int type, int[] labels, int dx, int dy, int dz);

	/**
	 * Zero-length label list: type 0 with it sets the origin from the amounts alone.
	 */
	static final int[] NO_LABELS = new int[0];

	/**
	 * Poses the model on frame frameId of the frame set; a missing set or frame -1 leaves it as it
	 * is.
	 */
	public void applyFrame(ModelLoader frames, int frameId) {
		SpriteHeaderParser frame = Frame3.frameOf(frames, frameId);
		if (frame != null) {
			this.pose(frame, null, 0, 0, null, true);
		}
	}

	/**
	 * Poses the model between frame frameId and frame nextId, time out of duration of the way
	 * toward the next one. A sequence that is not tweened (tween false), a missing next frame or
	 * one on another skeleton poses on the first frame alone. flags is what the players pass on
	 * (0 from every caller); the pose does not depend on it.
	 */
	public void interpolate(ModelLoader frames, int frameId, ModelLoader nextFrames, int nextId, int time, int duration, int flags, boolean tween) {
		SpriteHeaderParser frame = Frame3.frameOf(frames, frameId);
		if (frame != null) {
			this.pose(frame, tween ? Frame3.frameOf(nextFrames, nextId) : null, time, duration, null, true);
		}
	}

	/**
	 * interpolate limited to the skeleton groups set in groups (null for all of them); the two
	 * ints are what the scaled draw passes on, and the pose does not depend on them.
	 */
	public void interpolateTransformed(ModelLoader frames, int frameId, ModelLoader nextFrames, int nextId, int time, int duration, int flags, int scale, boolean tween, boolean[] groups) {
		SpriteHeaderParser frame = Frame3.frameOf(frames, frameId);
		if (frame != null) {
			this.pose(frame, tween ? Frame3.frameOf(nextFrames, nextId) : null, time, duration, groups, true);
		}
	}

	/**
	 * Poses two sequences at once: the first one moves the skeleton groups its blend mask sets,
	 * the second one the others (origins are taken from both). With no mask the first sequence
	 * poses the whole model.
	 */
	public void interpolateBlended(ModelLoader framesA, int frameA, ModelLoader nextFramesA, int nextA, int timeA, int durationA, ModelLoader framesB, int frameB, ModelLoader nextFramesB, int nextB, int timeB, int durationB, boolean[] mask, boolean tween) {
		SpriteHeaderParser first = Frame3.frameOf(framesA, frameA);
		if (first != null) {
			this.pose(first, tween ? Frame3.frameOf(nextFramesA, nextA) : null, timeA, durationA, mask, true);
		}
		// With no mask the first sequence already posed every group, so the second one is skipped.
		if (mask == null) {
			return;
		}
		SpriteHeaderParser second = Frame3.frameOf(framesB, frameB);
		if (second != null) {
			// inGroups false moves the groups the mask leaves clear, the complement of the first
			// pose.
			this.pose(second, tween ? Frame3.frameOf(nextFramesB, nextB) : null, timeB, durationB, mask, false);
		}
	}

	static SpriteHeaderParser frameOf(ModelLoader frames, int frameId) {
		// A null set or a negative id such as -1 gives null, and the callers then leave the pose
		// unchanged.
		if (frames == null || frameId < 0) {
			return null;
		}
		return frames.getFrame(frameId);
	}

	/**
	 * Runs the frame's transforms in order, each blended toward the same skeleton entry of next
	 * when next is on the same skeleton. With groups, only the entries whose flag equals inGroups
	 * move (origins always apply).
	 */
	final void pose(SpriteHeaderParser frame, SpriteHeaderParser next, int time, int duration, boolean[] groups, boolean inGroups) {
		FaceAttributes base = frame.owner;
		// Next frames on another skeleton index other entries, so they are dropped; dropping next
		// when duration is 0 or less also keeps blend from dividing by zero.
		if (next != null && (next.owner != base || duration <= 0)) {
			next = null;
		}
		// Clears the origin left over from the previous pose before this frame runs.
		this.animate(0, NO_LABELS, 0, 0, 0);
		for (int i = 0; i < frame.frameCount; i++) {
			int index = frame.frameIndices[i];
			int type = base.shapes[index];
			// Origin entries (type 0) always apply; an index beyond the mask's length counts as
			// unset.
			if (groups != null && type != 0 && (index < groups.length && groups[index]) != inGroups) {
				continue;
			}
			// The parent entry's groups set the origin this entry turns or scales about.
			if (frame.parents[i] != -1) {
				this.animate(0, base.indexLists[frame.parents[i]], 0, 0, 0);
			}
			// The decoder keeps each entry's first amount in widths and its third in xOffsets.
			int dx = frame.widths[i];
			int dy = frame.yOffsets[i];
			int dz = frame.xOffsets[i];
			if (next != null) {
				// Linear search for the same skeleton entry; an entry next lacks keeps this
				// frame's amounts.
				for (int j = 0; j < next.frameCount; j++) {
					if (next.frameIndices[j] == index) {
						dx = Frame3.blend(type, dx, next.widths[j], time, duration);
						dy = Frame3.blend(type, dy, next.yOffsets[j], time, duration);
						dz = Frame3.blend(type, dz, next.xOffsets[j], time, duration);
						break;
					}
				}
			}
			this.animate(type, base.indexLists[index], dx, dy, dz);
		}
	}

	/**
	 * time out of duration of the way from a to b; rotation angles (types 2 and 9) take the short
	 * way round the 14-bit circle.
	 */
	static int blend(int type, int a, int b, int time, int duration) {
		if (type == 2 || type == 9) {
			// The difference is wrapped into 0..16383, then any half turn or more is taken the
			// other way: a = 16000, b = 200 gives delta 584, and halfway is 16292.
			int delta = b - a & 0x3fff;
			if (delta >= 8192) {
				delta -= 16384;
			}
			// The result is masked back into the 14-bit circle after crossing zero.
			return a + delta * time / duration & 0x3fff;
		}
		// Linear: a = 0, b = 128, time 1 of 4 gives 32.
		return a + (b - a) * time / duration;
	}

	/**
	 * The number of frames set on the model (getFrameCount), as the projectiles read it.
	 */
	public int frameCount() {
		return this.getFrameCount();
	}

	/**
	 * Whether the model holds animation frame data (isAnimated).
	 */
	public boolean hasAnimation() {
		return this.isAnimated();
	}

	/**
	 * Sets the transform the model's effects are placed with before it is drawn (setTransform).
	 */
	public void prepare(Transform2 transform) {
		this.setTransform(transform);
	}
}
