/*
 * Tracks a moving point for a camera host. Loads and the onInput methods set endPoint as the
 * target, and each animate, tick or adjustFrame call hands startPoint, endPoint, anchor and a host
 * snapshot to host.applyMatrix, which eases startPoint toward endPoint. startPoint is NaN until
 * the first target arrives, and the readiness checks test only that. The draw methods render one
 * segment from the host's target point to startPoint, both shifted by x and y with height negated.
 */
package unnamed;

public class SegmentShape extends NumberFormatter {

	/**
	 * Current point, eased each frame; NaN until the first target is set.
	 */
	final Vec3 startPoint;
	
	final Vec3 endPoint;
	
	/**
	 * Extra state passed with the two points to applyMatrix, zeroed whenever startPoint snaps to
	 * its first target.
	 */
	final Vec3 anchor;
	
	public SegmentShape(Camera2 host) {
		super(host);
		
		startPoint = new Vec3(Float.NaN, Float.NaN, Float.NaN);
		endPoint = new Vec3(Float.NaN, Float.NaN, Float.NaN);
		anchor = new Vec3();
	}
	
	@Override
	public void adjustFrame(float dt) {
		// The three frame hooks make the same call and differ only in the snapshot and byte
		// arguments.
		this.host.applyMatrix(false, dt, startPoint, this.host.createSnapshot(-1575086245), endPoint, anchor, (byte) 0x3f);
	}
	
	@Override
	public void animate(float dt) {
		this.host.applyMatrix(false, dt, startPoint, this.host.createSnapshot(-1847888671), endPoint, anchor, (byte) 0x5b);
	}
	
	@Override
	public void tick(float t, int i) {
		this.host.applyMatrix(false, t, startPoint, this.host.createSnapshot(-1958134411), endPoint, anchor, (byte) 0x14);
	}

	@Override
	public void readModel(ByteStream buffer) {
		// Once a start exists only the target is replaced; startPoint keeps easing from where it is,
		// so the camera glides rather than jumps.
		endPoint.readFromBuffer(buffer);
		// first target: jump straight to it
		if (Float.isNaN(startPoint.x)) {
			startPoint.set(endPoint);
			anchor.setZero();
		}
	}

	@Override
	public void load(ByteStream buffer, int d) {
		// Same as readModel: replaces only endPoint, so a later target does not reset startPoint
		// or anchor.
		endPoint.readFromBuffer(buffer);
		if (Float.isNaN(startPoint.x)) {
			startPoint.set(endPoint);
			anchor.setZero();
		}
	}

	@Override
	public boolean isSolid() {
		// True once a first target has been copied into startPoint; before that its x is NaN.
		return !(Float.isNaN(startPoint.x));
	}

	@Override
	public boolean isMoving() {
		return !(Float.isNaN(startPoint.x));
	}

	@Override
	public boolean isReady(int i) {
		return !(Float.isNaN(startPoint.x));
	}

	@Override
	public boolean isReady() {
		return !(Float.isNaN(startPoint.x));
	}

	@Override
	public boolean hasPosition() {
		return !(Float.isNaN(startPoint.x));
	}

	@Override
	public Vec3 getOrigin(byte b) {
		// Origin, center, span and anchor return endPoint, the target; position, target, offset
		// and normal return startPoint, the eased point.
		return Vec3.obtainCopy(endPoint);
	}

	@Override
	public Vec3 getCenter() {
		return Vec3.obtainCopy(endPoint);
	}

	@Override
	public Vec3 getSpan() {
		return Vec3.obtainCopy(endPoint);
	}

	@Override
	public Vec3 getPosition(int d) {
		return Vec3.obtainCopy(startPoint);
	}

	@Override
	public Vec3 getTarget() {
		return Vec3.obtainCopy(startPoint);
	}

	@Override
	public Vec3 getOffset() {
		return Vec3.obtainCopy(startPoint);
	}

	@Override
	public Vec3 getAnchor() {
		return Vec3.obtainCopy(endPoint);
	}

	@Override
	public Vec3 getNormal() {
		return Vec3.obtainCopy(startPoint);
	}

	@Override
	public void drawOverlay(SpriteWidget gl, Transform2 renderer, int x, int y, float scale) {
		// Example: a target point of (100, 7, 50) with x 64 and y 32 becomes (36, -7, 18), since x
		// is subtracted from x and y from z.
		Vec3 off = Vec3.obtainCopy(this.host.getTargetPoint(-524759736));
		off.x -= x;
		off.z -= y;
		off.y = -off.y;

		Vec3 end = Vec3.obtainCopy(startPoint);
		end.x -= x;
		end.z -= y;
		end.y = -end.y;

		// look from the origin towards the start point, up along y
		renderer.drawSegment(off.x, off.y, off.z, end.x, end.y, end.z, 0, 1, 0);

		// Releases both copies taken above; each draw method pairs obtainCopy with release2 this
		// way.
		off.release2();
		end.release2();
	}

	@Override
	public void render(SpriteWidget gl, Transform2 renderer, int x, int y, float scale, byte b) {
		Vec3 off = Vec3.obtainCopy(this.host.getTargetPoint(-524759736));
		off.x -= x;
		off.z -= y;
		off.y = -off.y;

		Vec3 end = Vec3.obtainCopy(startPoint);
		end.x -= x;
		end.z -= y;
		end.y = -end.y;

		renderer.drawSegment(off.x, off.y, off.z, end.x, end.y, end.z, 0, 1, 0);

		off.release2();
		end.release2();
	}

	@Override
	public void drawShadow(SpriteWidget gl, Transform2 renderer, int x, int y, float scale) {
		Vec3 off = Vec3.obtainCopy(this.host.getTargetPoint(-524759736));
		off.x -= x;
		off.z -= y;
		off.y = -off.y;

		Vec3 end = Vec3.obtainCopy(startPoint);
		end.x -= x;
		end.z -= y;
		end.y = -end.y;

		renderer.drawSegment(off.x, off.y, off.z, end.x, end.y, end.z, 0, 1, 0);

		off.release2();
		end.release2();
	}

	public void onInputChanged(TileLocation loc) {
		// All four onInput methods scale the tile fields by the same multipliers into endPoint and
		// differ only in their signatures.
		endPoint.x = loc.x * 1142957569;
		endPoint.y = loc.y * -330966941;
		endPoint.z = loc.z * -1200234685;

		// first target: jump straight to it
		if (Float.isNaN(startPoint.x)) {
			startPoint.set(endPoint);
			anchor.setZero();
		}
	}

	public void onInputSet(TileLocation loc) {
		endPoint.x = loc.x * 1142957569;
		endPoint.y = loc.y * -330966941;
		endPoint.z = loc.z * -1200234685;

		if (Float.isNaN(startPoint.x)) {
			startPoint.set(endPoint);
			anchor.setZero();
		}
	}

	public void onInputReset(TileLocation loc) {
		endPoint.x = loc.x * 1142957569;
		endPoint.y = loc.y * -330966941;
		endPoint.z = loc.z * -1200234685;

		if (Float.isNaN(startPoint.x)) {
			startPoint.set(endPoint);
			anchor.setZero();
		}
	}

	public void onInputUpdated(TileLocation loc, byte b) {
		endPoint.x = loc.x * 1142957569;
		endPoint.y = loc.y * -330966941;
		endPoint.z = loc.z * -1200234685;

		if (Float.isNaN(startPoint.x)) {
			startPoint.set(endPoint);
			anchor.setZero();
		}
	}

}
