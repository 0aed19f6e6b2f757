/*
 * Abstract base for a widget that keeps projection and model-view arrays of 16 floats, matrices,
 * vectors, colours and frame and target indexes as public state, with the host given at
 * construction. Subclasses supply the camera, movement, frame and source operations, and the draw
 * methods and update only forward to them. Three preset methods share one byte-coded table that
 * sets zoom and resets speed.
 */
package unnamed;

public abstract class BaseWidget {
	static final int SIZE = 4;
	public float[] projection = new float[16];
	public int targetIndex;
	public float[] modelView = new float[16];
	public final Matrix pending = new Matrix();
	public int frameIndex;
	public int presetIndex;
	public ExtendedLockHandler source;
	public final Vec3 lookAt = new Vec3();
	protected EffectHost host;
	public final Color2 accelX = new Color2();
	public final Vec3 accelY = new Vec3();
	public int frameCount;
	public final Color2 accelZ = new Color2();
	public final Vec3 rotY = new Vec3();
	public final Vec3 posX = new Vec3();
	protected float zoom;
	public final Vec3 posY = new Vec3();
	public LockHandler target;
	protected float speed;
	public final Vec3 posZ = new Vec3();
	public final Vec3 rotX = new Vec3();
	public final Matrix pendingList = new Matrix();
	
	public abstract void stepX(int i);

	/**
	 * Code 1 gives zoom 32, code 2 gives 4 and code 3 gives 1, each with speed 0. Any other code
	 * leaves zoom and speed as they were.
	 */
	public void setSpeedPreset(byte i) {
		switch (i) {
		case 1:
			zoom = 32.0F;
			speed = 0.0F;
			break;
		case 2:
			zoom = 4.0F;
			speed = 0.0F;
			break;
		case 3:
			zoom = 1.0F;
			speed = 0.0F;
			break;
		}
	}

	public abstract void setSource(Matrix command);

	public abstract void setProjection(boolean bool);

	public abstract void setFrame(int i);

	public abstract void moveX(int i);

	public abstract void moveY(int i);

	public abstract void resetAll();

	public abstract void updateCamera();

	public abstract void setLocked(boolean bool);

	public abstract void setVisible(boolean bool);

	public abstract void clearPending();

	public abstract void setZoom(int i);

	public abstract void stepZ(int i);

	public abstract void setRotation(int i);

	/**
	 * Package-private, so subclasses live in this package. host is assigned only here in this
	 * class and is kept for the subclasses to use.
	 */
	BaseWidget(EffectHost glinit) {
		host = glinit;
	}

	public abstract void setTarget(int i);

	public abstract void setTargetIndex(int i);

	public abstract void snapToTarget();

	public abstract void finishMove();

	/**
	 * Same table as setSpeedPreset: code 2, for example, sets zoom 4 and speed 0.
	 */
	public void applyPreset(byte i) {
		switch (i) {
		case 1:
			zoom = 32.0F;
			speed = 0.0F;
			break;
		case 2:
			zoom = 4.0F;
			speed = 0.0F;
			break;
		case 3:
			zoom = 1.0F;
			speed = 0.0F;
			break;
		}
	}

	/**
	 * Same table again: code 3 sets zoom 1 and speed 0, and code 0 changes nothing.
	 */
	public void resetPreset(byte i) {
		switch (i) {
		case 1:
			zoom = 32.0F;
			speed = 0.0F;
			break;
		case 2:
			zoom = 4.0F;
			speed = 0.0F;
			break;
		case 3:
			zoom = 1.0F;
			speed = 0.0F;
			break;
		}
	}

	public abstract void advanceFrame();

	public abstract void queueSource(Matrix command);
	// The ground's (TerrainChunk's) passes. The fixed-function program draws each through one of
	// its two stage settings (WidgetRenderStates). Chosen: the plain, flat and environment passes
	// take the vertex alpha (moveX's setting), the lit and shadowed passes modulate it
	// (updateCamera's).

	public void drawBasic(int i) {
		moveX(i);
	}

	/**
	 * Passes the index on to setZoom rather than to a drawing call, so what happens is left to the
	 * subclass.
	 */
	public void drawFlat(int i) {
		setZoom(i);
	}

	public void drawWithSource(int i) {
		stepX(i);
	}

	public void update() {
		updateCamera();
	}

	public void drawShadowed() {
		advanceFrame();
	}
}
