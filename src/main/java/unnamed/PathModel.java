/*
 * Treats a point moving along a curve as a target: the curve is parsed from a buffer, and every
 * coordinate getter samples it at motion's current frame. The readiness checks require data,
 * motion and motion.isComplete, but motion starts null and no method here assigns it. The three
 * render hooks draw a segment from the host's matrix values to the sampled point, using a
 * perpendicular rotated by dt around the segment. The update hooks are empty, so the point moves
 * only as motion's frame advances.
 */
package unnamed;

public class PathModel extends NumberFormatter {
    static public int tickCounter;

    /**
     * Set by load or readModel; every sampling call needs it non-null.
     */
    CurveModel data;

    /**
     * Supplies the frame at which the curve is sampled.
     */
    Motion motion;

    @Override
    public void load(ByteStream buffer, int unused) {
        try {
            data = new CurveModel(buffer);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajz.g(" + ')');
        }
    }

    public PathModel(Camera2 host) {
        super(host);
        this.data = null;
        this.motion = null;
    }

    double[] getCoords(int unused) {
        try {
            // Returns the sampled array itself, and render shifts and negates its entries in
            // place.
            return this.data.sample(motion.currentFrame(-116920202));
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajz.h(" + ')');
        }
    }

    @Override
    public Vec3 getPosition(int unused) {
        try {
            Vec3 result = Vec3.obtainZero();
            double[] coords = data.sample(motion.currentFrame(538232893));
            // The first three sampled values become x, y and z. getTarget, getOffset and getNormal
            // do the same work without error wrapping.
            result.x = (float) coords[0];
            result.y = (float) coords[1];
            result.z = (float) coords[2];
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajz.f(" + ')');
        }
    }

    @Override
    public void adjustFrame(float dt) {

    }

    @Override
    public Vec3 getOrigin(byte unused) {
        try {
            // Origin, center, anchor and span all equal the sampled position here.
            return getPosition(-566412397);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajz.q(" + ')');
        }
    }

    @Override
    public void render(SpriteWidget target, Transform2 renderer, int x, int y, float dt, byte unused) {
        try {
            double[] coords = this.host.getMatrixValues(-795909107);
            // For both ends, x is subtracted from the first coordinate and y from the third, then
            // the second is negated. For example, start (3, 2, 7) with x = 1 and y = 4 becomes (2,
            // -2, 3).
            coords[0] -= (double) x;
            coords[2] -= (double) y;
            double[] endCoords = this.getCoords(-749902005);
            endCoords[0] -= (double) x;
            endCoords[2] -= (double) y;
            coords[1] *= -1.0D;
            endCoords[1] *= -1.0D;
            Vec3 direction = Vec3.obtainZero();
            direction.x = (float) (endCoords[0] - coords[0]);
            direction.y = (float) (endCoords[1] - coords[1]);
            direction.z = (float) (endCoords[2] - coords[2]);
            // The start-to-end direction is made unit length before it serves as the rotation
            // axis.
            direction.normalize();
            Quaternion rotation = new Quaternion();
            rotation.setAxisAngleFrom(direction, dt);
            Vec3 axis = Vec3.obtainXyz(0.0F, 1.0F, 0.0F);
            // Crossing with the up axis and then with the direction again gives a vector
            // perpendicular to the segment in its vertical plane. For direction (1, 0, 0) this
            // yields (0, 1, 0) before the rotation by dt.
            Vec3 axis2 = Vec3.crossCopy(direction, axis);
            axis2 = Vec3.crossCopy(axis2, direction);
            axis2.transformByQuat(rotation);

            // The rotated perpendicular is passed as the segment's last three arguments.
            renderer.drawSegment(coords[0], coords[1], coords[2], endCoords[0], endCoords[1], endCoords[2], axis2.x, axis2.y, axis2.z);
            axis2.release2();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajz.t(" + ')');
        }
    }

    @Override
    public void tick(float dt, int unused) {
        try {

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajz.p(" + ')');
        }
    }

    @Override
    public void drawOverlay(SpriteWidget target, Transform2 renderer, int x, int y, float dt) {
        double[] coords = this.host.getMatrixValues(-795909107);
        coords[0] -= (double) x;
        coords[2] -= (double) y;
        double[] endCoords = this.getCoords(-1764110860);
        endCoords[0] -= (double) x;
        endCoords[2] -= (double) y;
        coords[1] *= -1.0D;
        endCoords[1] *= -1.0D;
        Vec3 direction = Vec3.obtainZero();
        direction.x = (float) (endCoords[0] - coords[0]);
        direction.y = (float) (endCoords[1] - coords[1]);
        direction.z = (float) (endCoords[2] - coords[2]);
        direction.normalize();
        Quaternion rotation = new Quaternion();
        rotation.setAxisAngleFrom(direction, dt);
        Vec3 axis = Vec3.obtainXyz(0.0F, 1.0F, 0.0F);
        Vec3 axis2 = Vec3.crossCopy(direction, axis);
        axis2 = Vec3.crossCopy(axis2, direction);
        axis2.transformByQuat(rotation);

        renderer.drawSegment(coords[0], coords[1], coords[2], endCoords[0], endCoords[1], endCoords[2], axis2.x, axis2.y, axis2.z);
        axis2.release2();
    }

    @Override
    public void animate(float dt) {

    }

    @Override
    public boolean hasPosition() {
        // True only when data and motion exist and motion reports completion, which is also the
        // state in which the getters can sample without a null reference.
        return null != this.data && null != this.motion && this.motion.isComplete(-2043901065);
    }

    @Override
    public boolean isSolid() {
        return null != this.data && null != this.motion && this.motion.isComplete(-2123299775);
    }

    @Override
    public boolean isMoving() {
        return null != this.data && null != this.motion && this.motion.isComplete(-1938597066);
    }

    @Override
    public boolean isReady() {
        return null != this.data && null != this.motion && this.motion.isComplete(-1950306668);
    }

    @Override
    public Vec3 getCenter() {
        return this.getPosition(-566412397);
    }

    @Override
    public void drawShadow(SpriteWidget target, Transform2 renderer, int x, int y, float dt) {
        double[] coords = this.host.getMatrixValues(-795909107);
        coords[0] -= (double) x;
        coords[2] -= (double) y;
        double[] endCoords = this.getCoords(1361730137);
        endCoords[0] -= (double) x;
        endCoords[2] -= (double) y;
        coords[1] *= -1.0D;
        endCoords[1] *= -1.0D;
        Vec3 direction = Vec3.obtainZero();
        direction.x = (float) (endCoords[0] - coords[0]);
        direction.y = (float) (endCoords[1] - coords[1]);
        direction.z = (float) (endCoords[2] - coords[2]);
        direction.normalize();
        Quaternion rotation = new Quaternion();
        rotation.setAxisAngleFrom(direction, dt);
        Vec3 axis = Vec3.obtainXyz(0.0F, 1.0F, 0.0F);
        Vec3 axis2 = Vec3.crossCopy(direction, axis);
        axis2 = Vec3.crossCopy(axis2, direction);
        axis2.transformByQuat(rotation);

        renderer.drawSegment(coords[0], coords[1], coords[2], endCoords[0], endCoords[1], endCoords[2], axis2.x, axis2.y, axis2.z);
        axis2.release2();
    }

    @Override
    public Vec3 getTarget() {
        Vec3 target = Vec3.obtainZero();
        double[] coords = this.data.sample(motion.currentFrame(695376404));
        target.x = (float) coords[0];
        target.y = (float) coords[1];
        target.z = (float) coords[2];
        return target;
    }

    @Override
    public boolean isReady(int unused) {
        try {
            return null != this.data && null != this.motion && this.motion.isComplete(-1842683254);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajz.w(" + ')');
        }
    }

    @Override
    public Vec3 getOffset() {
        Vec3 offset = Vec3.obtainZero();
        double[] coords = this.data.sample(motion.currentFrame(1084558088));
        offset.x = (float) coords[0];
        offset.y = (float) coords[1];
        offset.z = (float) coords[2];
        return offset;
    }

    @Override
    public Vec3 getNormal() {
        Vec3 normal = Vec3.obtainZero();
        double[] coords = this.data.sample(motion.currentFrame(-1176717553));
        normal.x = (float) coords[0];
        normal.y = (float) coords[1];
        normal.z = (float) coords[2];
        return normal;
    }

    @Override
    public Vec3 getAnchor() {
        return this.getPosition(-566412397);
    }

    @Override
    public Vec3 getSpan() {
        return this.getPosition(-566412397);
    }

    @Override
    public void readModel(ByteStream buffer) {
        // Replaces the curve outright and leaves motion unchanged.
        this.data = new CurveModel(buffer);
    }

    double[] getPoints() {
        return this.data.sample(this.motion.currentFrame(1703200343));
    }
}
