package unnamed;

/**
 * Base of the camera position controllers that Camera2 creates as its primary controller.
 * Each one reads its set-up from a buffer, moves on each tick, answers whether it has a
 * position yet and where it is, and sets the view transform that Camera2 renders with from
 * that position and the host's look-at target.
 */
public abstract class NumberFormatter {

	/** The camera that created this controller. */
	final Camera2 host;

	NumberFormatter(Camera2 host) {
		// host is final and set only here, so a controller stays tied to the camera that built it.
		this.host = host;
	}

	public abstract void load(ByteStream buffer, int unused);

	public abstract void readModel(ByteStream buffer);

	public abstract void tick(float dt, int unused);

	public abstract void adjustFrame(float dt);

	public abstract void animate(float dt);

	/**
	 * This and isReady() are separate abstract overloads; each subclass implements both, and
	 * neither forwards to the other here.
	 */
	public abstract boolean isReady(int unused);

	public abstract boolean hasPosition();

	public abstract boolean isSolid();

	public abstract boolean isMoving();

	public abstract boolean isReady();

	public abstract Vec3 getPosition(int unused);

	public abstract Vec3 getTarget();

	public abstract Vec3 getOffset();

	public abstract Vec3 getNormal();

	public abstract Vec3 getOrigin(byte unused);

	public abstract Vec3 getCenter();

	public abstract Vec3 getAnchor();

	public abstract Vec3 getSpan();

	/**
	 * render takes an extra byte; drawOverlay and drawShadow share the rest of its arguments.
	 */
	public abstract void render(SpriteWidget widget, Transform2 renderer, int x, int y, float dt, byte unused);

	public abstract void drawOverlay(SpriteWidget widget, Transform2 renderer, int x, int y, float dt);

	public abstract void drawShadow(SpriteWidget widget, Transform2 renderer, int x, int y, float dt);
}
