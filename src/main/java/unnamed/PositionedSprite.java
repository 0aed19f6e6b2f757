/*
 * Keeps a sprite's position, a target it follows and a velocity as float vectors, with position
 * and target starting as NaN. The target is set either from a TileLocation, whose first arrival
 * also copies into position and zeroes velocity, or read straight from a ByteStream. The per-frame
 * methods pass delta, position, a host snapshot, target and velocity to the host's applyMatrix.
 * The remaining accessors report position as vector copies, double arrays, TileLocations or widget
 * fields, and many overrides share one of these bodies.
 */
package unnamed;

public class PositionedSprite extends AnimationBase {
	final Vec3 position;
	/**
	 * Holds the last TileLocation level multiplied by a constant; the TileLocation builders
	 * multiply it by a second constant to produce the level they pass on.
	 */
	int stateIndex;
	final Vec3 target;
	final Vec3 velocity;

	@Override
	public void bindWidget(ByteStream buffer, byte dummy) {
		try {
			// Only target is read here; this method does not seed position, so it leaves a NaN
			// position as it is.
			this.target.readFromBuffer(buffer);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adp.z(" + ')');
		}
	}

	public void applyState(TileLocation location, byte dummy) {
		try {
			// Each coordinate is multiplied by its constant in int arithmetic before the float
			// conversion, so any overflow wraps before the cast.
			this.target.x = (float)(location.x * 1142957569);
			this.target.y = (float)(location.y * -330966941);
			this.target.z = (float)(location.z * (-1200234685));
			// The first known target also becomes the starting position.
			if (Float.isNaN(this.position.x)) {
				this.position.set(this.target);
				// Zeroing velocity alongside the snap means the sprite sits at rest on its first
				// target.
				this.velocity.setZero();
			}

			this.stateIndex = location.level * -526911003;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adp.ah(" + ')');
		}
	}

	@Override
	public void lookAt(SpriteWidget widget, int baseX, int baseZ) {
		// The int casts truncate before the base is subtracted: position.x 130.6 with baseX 100
		// gives 130 - 100 = 30, which is then scaled. The y value is negated before its cast, so a
		// positive y gives a negative height.
		widget.width = ((int)this.position.x - baseX) * (-1095005605);
		widget.height = 658101309 * (int)(-this.position.y);
		widget.colour = 829900293 * ((int)this.position.z - baseZ);
	}

	@Override
	public boolean isVisibleAt(int dummy) {
		try {
			// Only position.x is tested, so the sprite counts as visible once its first
			// TileLocation target has been applied.
			return !Float.isNaN(this.position.x);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adp.w(" + ')');
		}
	}

	@Override
	public Vec3 findTile(byte dummy) {
		try {
			return Vec3.obtainCopy(this.position);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adp.f(" + ')');
		}
	}

	@Override
	public double[] getAngleTable(int dummy) {
		try {
			// Position coordinates are widened into doubles as they are, so before any target is
			// set all three entries are NaN.
			double[] coords = new double[3];
			Vec3 pos = this.findTile((byte)(-48));
			coords[0] = (double)(pos.x);
			coords[1] = (double)(pos.y);
			coords[2] = (double)(pos.z);
			return coords;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adp.q(" + ')');
		}
	}

	@Override
	public void renderScene(float delta, int[][][] heights, CollisionFlags collisionMap, int baseX, int baseZ, short dummy) {
		try {
			// Position, target and velocity are passed as the live field objects, so any change
			// applyMatrix makes to them stays with this sprite; a new host snapshot is taken on
			// every call.
			this.host.applyMatrix(true, delta, this.position, this.host.createSnapshot(-1187892271), this.target, this.velocity, (byte)67);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adp.p(" + ')');
		}
	}

	@Override
	public float getScale(int dummy) {
		try {
			// Scale, speed and progress are all fixed at zero for this sprite.
			return 0.0F;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adp.g(" + ')');
		}
	}

	@Override
	public void drawAt(SpriteWidget widget, int baseX, int baseZ) {
		widget.width = ((int)this.position.x - baseX) * (-1095005605);
		widget.height = 658101309 * (int)(-this.position.y);
		widget.colour = 829900293 * ((int)this.position.z - baseZ);
	}

	/**
	 * Repeats the steps of applyState without the exception wrapping; restoreState and assignState
	 * repeat them too.
	 */
	public void loadState(TileLocation location) {
		this.target.x = (float)(location.x * 1142957569);
		this.target.y = (float)(location.y * -330966941);
		this.target.z = (float)(location.z * (-1200234685));
		if (Float.isNaN(this.position.x)) {
			this.position.set(this.target);
			this.velocity.setZero();
		}

		this.stateIndex = location.level * -526911003;
	}

	@Override
	public Vec3 getTarget() {
		return Vec3.obtainCopy(this.position);
	}

	public void restoreState(TileLocation location) {
		this.target.x = (float)(location.x * 1142957569);
		this.target.y = (float)(location.y * -330966941);
		this.target.z = (float)(location.z * (-1200234685));
		if (Float.isNaN(this.position.x)) {
			this.position.set(this.target);
			this.velocity.setZero();
		}

		this.stateIndex = location.level * -526911003;
	}

	@Override
	public void applyShading(float delta, int[][][] heights, CollisionFlags collisionMap, int baseX, int baseZ) {
		// Same call as renderScene without the wrapping; updateLighting repeats it.
		this.host.applyMatrix(true, delta, this.position, this.host.createSnapshot(-1848163608), this.target, this.velocity, (byte)92);
	}

	@Override
	public TileLocation getFrontBuffer() {
		// A float-to-int cast truncates toward zero and turns NaN into 0, so before the first
		// target this reports coordinates 0, 0, 0.
		return new TileLocation(this.stateIndex * -1273343629, (int)this.position.x, (int)this.position.y, (int)this.position.z);
	}

	@Override
	public void updateLighting(float delta, int[][][] heights, CollisionFlags collisionMap, int baseX, int baseZ) {
		this.host.applyMatrix(true, delta, this.position, this.host.createSnapshot(-1464465809), this.target, this.velocity, (byte)98);
	}

	@Override
	public boolean isActive() {
		return !Float.isNaN(this.position.x);
	}

	@Override
	public boolean isPaused() {
		return !Float.isNaN(this.position.x);
	}

	@Override
	public Vec3 getFocus() {
		return Vec3.obtainCopy(this.position);
	}

	@Override
	public void applyOffset(SpriteWidget widget, int baseX, int baseZ, int dummy) {
		try {
			widget.width = ((int)this.position.x - baseX) * (-1095005605);
			widget.height = 658101309 * (int)(-this.position.y);
			widget.colour = 829900293 * ((int)this.position.z - baseZ);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adp.o(" + ')');
		}
	}

	@Override
	public double[] getMatrix() {
		double[] coords = new double[3];
		Vec3 pos = this.findTile((byte)(-82));
		coords[0] = (double)(pos.x);
		coords[1] = (double)(pos.y);
		coords[2] = (double)(pos.z);
		return coords;
	}

	public void assignState(TileLocation location) {
		this.target.x = (float)(location.x * 1142957569);
		this.target.y = (float)(location.y * -330966941);
		this.target.z = (float)(location.z * (-1200234685));
		if (Float.isNaN(this.position.x)) {
			this.position.set(this.target);
			this.velocity.setZero();
		}

		this.stateIndex = location.level * -526911003;
	}

	@Override
	public TileLocation getBackBuffer() {
		return new TileLocation(this.stateIndex * -1273343629, (int)this.position.x, (int)this.position.y, (int)this.position.z);
	}

	@Override
	public TileLocation getOverlay() {
		return new TileLocation(this.stateIndex * -1273343629, (int)this.position.x, (int)this.position.y, (int)this.position.z);
	}

	@Override
	public float getSpeed() {
		return 0.0F;
	}

	@Override
	public float getProgress() {
		return 0.0F;
	}

	@Override
	public void moveTo(SpriteWidget widget, int baseX, int baseZ) {
		widget.width = ((int)this.position.x - baseX) * (-1095005605);
		widget.height = 658101309 * (int)(-this.position.y);
		widget.colour = 829900293 * ((int)this.position.z - baseZ);
	}

	public PositionedSprite(Camera2 camera) {
		super(camera);

		try {
			// NaN marks a position that has not been set yet.
			this.position = new Vec3(Float.NaN, Float.NaN, Float.NaN);
			this.target = new Vec3(Float.NaN, Float.NaN, Float.NaN);
			this.velocity = new Vec3();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adp.<init>(" + ')');
		}
	}

	@Override
	public void attachHud(ByteStream buffer) {
		this.target.readFromBuffer(buffer);
	}

	@Override
	public void unbindWidget(ByteStream buffer) {
		this.target.readFromBuffer(buffer);
	}

	@Override
	public TileLocation getViewport(byte dummy) {
		try {
			return new TileLocation(this.stateIndex * -1273343629, (int)this.position.x, (int)this.position.y, (int)this.position.z);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adp.t(" + ')');
		}
	}

	@Override
	public void detachHud(ByteStream buffer) {
		this.target.readFromBuffer(buffer);
	}

	static final void pushStackValue(ScriptState state, int dummy) {
		try {
			// The compound assignment changes state.stackPointer before the index is computed, and
			// writer.levelStep is stored in that slot. An out-of-range index throws
			// ArrayIndexOutOfBoundsException, which is wrapped like any other RuntimeException.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = state.writer.levelStep;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "adp.ze(" + ')');
		}
	}
}
