package unnamed;

/**
 * One part of a PageNode (LocOffsetY.buildModels makes one per model id of an ObjectConfig, from
 * the part's AttributeSet): its sort key, the offsets and scales it is placed with, the draw mode
 * and whether it is hidden. PageNode keeps the parts it finds visible, sorted by key, updates
 * them and draws them.
 *
 * How a part is updated and drawn is not in the tree; as both run each frame a skybox is shown,
 * they are written in the plainest form the page's own backdrop path gives (chosen):
 * updateChild readies the part's texture (baseId, looked up in ClientState.clientSession as the
 * page looks up its objectId) as a sprite, the same way drawPageInternal builds its cachedSprite,
 * and answers whether it is ready (PageNode retries a part that is not); drawChild draws that
 * sprite at the part's place on the sky: offsetX and offsetY are taken as its yaw and pitch in the
 * 16384-step units the view angles use, placed with the page's own tiling offsets (height *
 * angle / 4096 across, height * angle / -4096 down, centred across the width), scaleX and scaleY
 * as its size in pixels (the texture's size when 0), mode 0 opaque and any other blended, at the
 * page's opacity. The sprites are toolkit-bound, so they are kept in one shared cache by baseId
 * that resetStatics drops (PageNode.resetCaches).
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
		// The origin and input are not read; visibility depends only on hidden.
		return !this.hidden;
	}

	/** The parts' sprites by texture id, built on the toolkit that draws them. */
	static final java.util.HashMap<Integer, RenderPart> sprites = new java.util.HashMap<>();

	boolean updateChild(RenderContext context, ModelPart currentPage) {
		try {
			// A negative baseId means no texture, and a cached one is already ready. Both answer
			// true, so PageNode stops retrying.
			if (this.baseId < 0 || sprites.containsKey(this.baseId)) {
				return true;
			}
			PlayerState state = ClientState.clientSession.getEntry(this.baseId, -1222626471);
			int size = state.counter * -1873599207;
			// A size of 0 or less also answers true and caches nothing, so drawChild draws nothing
			// for this part.
			if (size <= 0) {
				return true;
			}
			boolean raw = RenderModeKind.TWO == state.owner;
			// Not ready yet: nothing is cached, and false makes PageNode try again next frame.
			if (!PageNode.loader.checkSpriteReady(state.seed * -1502761203, raw ? ScriptCommands.TYPE_B : ScriptCommands.TYPE_A, 0.7F, size, size, false, 170299193)) {
				return false;
			}
			int[] pixels = raw ? PageNode.loader.getRawSprite(state.seed * -1502761203, 0.7F, size, size, false, -300867221) : PageNode.loader.getOpaqueSprite(state.seed * -1502761203, 0.7F, size, size, false, 77758815);
			// The sprite is square, size by size, and built on the context passed in.
			sprites.put(this.baseId, context.createBuffer(pixels, 0, size, size, size, -2087366298));
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ModelPart.updateChild(" + ')');
		}
	}

	void drawChild(RenderContext context, int startX, int startY, int width, int height, int angleX, int angleY, int originX, int originY, int originZ, int opacity) {
		try {
			RenderPart sprite = this.baseId < 0 ? null : sprites.get(this.baseId);
			if (sprite == null) {
				return;
			}
			// A scale of 0 or less falls back to the sprite's own size.
			int partWidth = this.scaleX > 0 ? this.scaleX : sprite.getWidth();
			int partHeight = this.scaleY > 0 ? this.scaleY : sprite.getHeight();
			// The difference wraps into 0 to 16383, then into -8191 to 8192, so the part takes the
			// short way round. For example, angleY 100 and offsetX 16000 give 484, not -15900.
			int yaw = angleY - this.offsetX & 0x3fff;
			if (yaw > 8192) {
				yaw -= 16384;
			}
			// With height 512 and yaw 1024, the part sits 512 * 1024 / 4096 = 128 pixels right of
			// centre.
			int x = startX + (width - partWidth) / 2 + height * yaw / 4096;
			// Pitch is not wrapped, and the negative divisor moves the part up as angleX grows.
			int y = startY + (height - partHeight) / 2 + height * (angleX - this.offsetY) / -4096;
			// The opacity goes in the top byte over white, so it needs to lie in 0 to 255.
			sprite.drawScaled(x, y, partWidth, partHeight, 0, opacity << 24 | 0xffffff, this.mode == 0 ? 0 : 1);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ModelPart.drawChild(" + ')');
		}
	}

	static void resetStatics() {
		// Sprites belong to the toolkit that built them, so this must run before parts are drawn
		// on a new one.
		sprites.clear();
	}
}
