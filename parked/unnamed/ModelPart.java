package unnamed;

/**
 * One part of a PageNode (LocOffsetY.buildModels makes one per model id of an ObjectConfig, from
 * the part's AttributeSet): its sort key, the offsets and scales it is placed with, the draw mode
 * and whether it is hidden. PageNode keeps the parts it finds visible, sorted by key, updates
 * them and draws them.
 *
 * Absent bodies: how a part is updated and drawn, and what it caches between frames, are not in
 * the tree; those members fail when reached.
 */
public class ModelPart {
	/** The sort key PageNode orders its visible parts by (the definition's index). */
	final int key;
	final int extra;
	final int offsetX;
	final int offsetY;
	final int offsetZ;
	final int baseId;
	final int mode;
	final boolean hidden;
	final int scaleX;
	final int scaleY;
	final int scaleZ;

	ModelPart(int index, int extra, int offsetX, int offsetY, int offsetZ, int baseId, int mode, boolean hidden, int scaleX, int scaleY, int scaleZ) {
		this.key = index;
		this.extra = extra;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
		this.baseId = baseId;
		this.mode = mode;
		this.hidden = hidden;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = scaleZ;
	}

	/** Whether the part shows from the node's origin: a part its definition hides never does. */
	boolean isVisibleAt(int originX, int originY, int originZ, int input) {
		return !this.hidden;
	}

	boolean updateChild(RenderContext context, ModelPart currentPage) {
		throw new RuntimeException("ModelPart.updateChild: the part update is absent from the tree");
	}

	void drawChild(RenderContext context, int startX, int startY, int width, int height, int angleX, int angleY, int originX, int originY, int originZ, int opacity) {
		throw new RuntimeException("ModelPart.drawChild: the part drawing is absent from the tree");
	}

	static void resetStatics() {
		throw new RuntimeException("ModelPart.resetStatics: the parts' shared caches are absent from the tree");
	}
}
