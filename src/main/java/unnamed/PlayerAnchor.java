/*
 * Keeps a rotation for a camera host. load, readModel and setOffset store a target quaternion in
 * offset, and animate, tick and adjustFrame copy it into position, which the draw and readiness
 * methods read. Each draw method places the renderer at the host's target point, shifted by x and
 * y and with height negated, turned by position. Each Vec3 getter returns a point 1000 units out
 * along one of the two rotations, added to the host's target point.
 */
package unnamed;

public class PlayerAnchor extends NumberFormatter {

	/**
	 * Rotation used for drawing and for the readiness checks; every write to it in this class
	 * copies offset.
	 */
	final Quaternion position;
	
	final Quaternion offset;
	
	public PlayerAnchor(Camera2 host) {
		super(host);
		
		position = new Quaternion();
		// The all-NaN start marks that no rotation has been read yet; it reaches position on the
		// first frame step or setOffset call.
		offset = new Quaternion(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
	}
	
	@Override
	public void animate(float dt) {
		position.set(offset);
	}
	
	@Override
	public void tick(float t, int offset) {
		position.set(this.offset);
	}
	
	public void setOffset(Quaternion offset, int d) {
		this.offset.x = offset.x;
		this.offset.y = offset.y;
		this.offset.z = offset.z;
		this.offset.w = offset.w;

		// Copying at once lets the readiness checks and getters see the new rotation without
		// waiting for a frame step.
		position.set(this.offset);
	}

	@Override
	public void load(ByteStream buffer, int d) {
		// Only the target changes here; position follows on the next animate, tick or adjustFrame
		// call.
		offset.readFromBuffer(buffer);
	}

	@Override
	public void readModel(ByteStream buffer) {
		offset.readFromBuffer(buffer);
	}

	@Override
	public void adjustFrame(float dt) {
		position.set(offset);
	}
	
	@Override
	public boolean isSolid() {
		// Tests x alone: a NaN offset copied into position makes every component NaN, so one check
		// covers the unset case.
		return !(Float.isNaN(position.x));
	}

	@Override
	public boolean isMoving() {
		return !(Float.isNaN(position.x));
	}

	@Override
	public boolean isReady(int d) {
		return !(Float.isNaN(position.x));
	}

	@Override
	public boolean isReady() {
		return !(Float.isNaN(position.x));
	}

	@Override
	public void drawOverlay(SpriteWidget gl, Transform2 renderer, int x, int y, float s) {
		// origin relative to (x, y), height axis flipped
		Vec3 posi = Vec3.obtainCopy(this.host.getTargetPoint(-524759736));
		posi.x -= x;
		posi.z -= y;
		posi.y = -posi.y;
		renderer.setRotation(Quaternion.obtainCopy(position));
		renderer.setPosition(posi);
		renderer.update();
		posi.release2();
	}

	@Override
	public void drawShadow(SpriteWidget gl, Transform2 renderer, int x, int y, float s) {
		Vec3 posi = Vec3.obtainCopy(this.host.getTargetPoint(-524759736));
		posi.x -= x;
		posi.z -= y;
		posi.y = -posi.y;
		renderer.setRotation(Quaternion.obtainCopy(position));
		renderer.setPosition(posi);
		renderer.update();
		posi.release2();
	}

	@Override
	public void render(SpriteWidget gl, Transform2 renderer, int x, int y, float s, byte b) {
		Vec3 posi = Vec3.obtainCopy(this.host.getTargetPoint(-524759736));
		posi.x -= x;
		posi.z -= y;
		posi.y = -posi.y;
		renderer.setRotation(Quaternion.obtainCopy(position));
		renderer.setPosition(posi);
		renderer.update();
		posi.release2();
	}

	public Quaternion clonePosition() {
		return new Quaternion(position);
	}

	public Quaternion snapshotPosition() {
		return new Quaternion(position);
	}

	@Override
	public boolean hasPosition() {
		return !(Float.isNaN(position.x));
	}

	public Quaternion copyPositionAt(int d) {
		return new Quaternion(position);
	}

	public Quaternion copyPosition() {
		return new Quaternion(position);
	}

	@Override
	public Vec3 getCenter() {
		// a point 1000 units ahead along the rotation, relative to the origin
		Vec3 offset = new Vec3(0f,0f,1000f);
		// this.offset is the field holding the target rotation, while the local offset is the
		// vector being built, so getCenter follows the stored target rather than position.
		offset.transformByQuat(Quaternion.obtainCopy(this.offset));
		offset.y = -offset.y;

		// Worked case: if the rotation leaves (0, 0, 1000) unchanged and the target point is (10,
		// 5, 20), the result is (10, 5, 1020).
		offset.add(this.host.getTargetPoint(-524759736));

		return offset;
	}

	@Override
	public Vec3 getPosition(int d) {
		Vec3 offset = new Vec3(0f,0f,1000f);
		// Uses position, the rotation in effect, where getCenter, getOrigin, getSpan and getAnchor
		// use the stored offset; the two differ only between a load and the next frame step.
		offset.transformByQuat(Quaternion.obtainCopy(position));
		offset.y = -offset.y;

		offset.add(this.host.getTargetPoint(-524759736));

		return offset;
	}

	@Override
	public Vec3 getOrigin(byte b) {
		Vec3 offset = new Vec3(0f,0f,1000f);
		offset.transformByQuat(Quaternion.obtainCopy(this.offset));
		offset.y = -offset.y;

		offset.add(this.host.getTargetPoint(-524759736));

		return offset;
	}

	@Override
	public Vec3 getTarget() {
		Vec3 offset = new Vec3(0f,0f,1000f);
		offset.transformByQuat(Quaternion.obtainCopy(position));
		offset.y = -offset.y;

		offset.add(this.host.getTargetPoint(-524759736));

		return offset;
	}

	@Override
	public Vec3 getOffset() {
		Vec3 offset = new Vec3(0f,0f,1000f);
		offset.transformByQuat(Quaternion.obtainCopy(position));
		offset.y = -offset.y;

		offset.add(this.host.getTargetPoint(-524759736));

		return offset;
	}

	@Override
	public Vec3 getNormal() {
		Vec3 offset = new Vec3(0f,0f,1000f);
		offset.transformByQuat(Quaternion.obtainCopy(position));
		offset.y = -offset.y;

		offset.add(this.host.getTargetPoint(-524759736));

		return offset;
	}

	@Override
	public Vec3 getSpan() {
		Vec3 offset = new Vec3(0f,0f,1000f);
		offset.transformByQuat(Quaternion.obtainCopy(this.offset));
		offset.y = -offset.y;

		offset.add(this.host.getTargetPoint(-524759736));

		return offset;
	}

	@Override
	public Vec3 getAnchor() {
		Vec3 offset = new Vec3(0f,0f,1000f);
		offset.transformByQuat(Quaternion.obtainCopy(this.offset));
		offset.y = -offset.y;

		offset.add(this.host.getTargetPoint(-524759736));

		return offset;
	}

}
