package unnamed;

/**
 * Holds only static collide methods and a script stack operation. The constructor below always
 * throws.
 */
public class ContactResolver {

    /**
     * Moves position one step toward targetPosition. Inside the distance window, each local axis
     * gets a pull of radii times the local displacement, the result is divided by deceleration,
     * and the new velocity then drives position. Outside the window, or with an infinite radii.x
     * or a NaN position.x, the body snaps to the target and stops. Velocity is written before
     * position moves, so the position step uses the new velocity. position, velocity and rotation
     * are all changed in place.
     */
    public static void collideSphere(float deltaTime, Vec3 position, Quaternion rotation,
                                     Vec3 targetPosition, Vec3 velocity, Vec3 radii,
                                     float deceleration, float maxDistance, float minDistance) {
        // When already at the target nothing is written, so velocity keeps its value instead of
        // being zeroed.
        if (targetPosition.isEqualTo(position)) {
            return;
        }

        //calculate the displacement
        final Vec3 origin = Vec3.obtainXyz(0, 0, 0);
        final Vec3 displacement = Vec3.obtainCopy(Vec3.displacement(targetPosition, position));

        //rotate the displacement by the entity's rotation
        displacement.transformByQuat(rotation);
        final Vec3 localDisplacement = Vec3.displacement(displacement, origin);
        final float displacementLength = localDisplacement.magnitude();

        // Both distance limits are inclusive. Because they are written as negated comparisons, a
        // NaN length passes both.
        if (radii.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x)
                && !(displacementLength > maxDistance) && !(displacementLength < minDistance)) {
            // Conjugates the caller's rotation in place, so on this branch the caller gets it back
            // conjugated.
            rotation.conjugate();
            // i, j and k become the local axes in world space. They project velocity into local
            // space and rebuild it afterwards.
            final Vec3 i = Vec3.obtainXyz(1, 0, 0);
            final Vec3 j = Vec3.obtainXyz(0, 1, 0);
            final Vec3 k = Vec3.obtainXyz(0, 0, 1);
            i.transformByQuat(rotation);
            j.transformByQuat(rotation);
            k.transformByQuat(rotation);

            //extract velocity components and add the acceleration
            Vec3 relVelocity = Vec3.obtainCopy(Vec3.obtainXyz(Vec3.dotOf(i, velocity), Vec3.dotOf(j, velocity), Vec3.dotOf(k, velocity)));
            // Example of the per-axis pull: radii (2, 2, 2) and local displacement (1, 0, -3) give
            // (2, 0, -6). With deltaTime 0.5 that adds (1, 0, -3) to the local velocity.
            Vec3 relAcceleration = Vec3.obtainXyz(radii.x * localDisplacement.x, radii.y * localDisplacement.y, radii.z
                    * localDisplacement.z);
            relVelocity.addScaled(relAcceleration, deltaTime);

            //apply the deceleration
            relVelocity.divideScalar(deceleration);

            //transform the velocity back to world coordinates
            final Vec3 worldVelocity = Vec3.scaledCopy(i, relVelocity.x);
            worldVelocity.addScaled(j, relVelocity.y);
            worldVelocity.addScaled(k, relVelocity.z);

            //assign the new velocity
            velocity.set(worldVelocity);

            //adjust the position to account for our velocity
            position.add(Vec3.scaledCopy(velocity, deltaTime));
        } else {
            //snap to the target and stop
            position.set(targetPosition);
            // This branch ignores deltaTime and deceleration, and the body lands exactly on
            // targetPosition.
            velocity.setZero();
        }
    }

    /**
     * Always throws an Error, which the RuntimeException handler does not catch, so no instance is
     * ever created.
     */
    ContactResolver() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "ru.<init>(" + ')');
        }
    }

    /**
     * Same steps, checks and in-place writes as collideSphere; the body is identical.
     */
    public static void collideCapsule(float deltaTime, Vec3 position, Quaternion rotation,
                                      Vec3 targetPosition, Vec3 velocity, Vec3 radii,
                                      float deceleration, float maxDistance, float minDistance) {
        // As in collideSphere, being at the target leaves velocity unchanged.
        if (targetPosition.isEqualTo(position)) {
            return;
        }

        //calculate the displacement
        final Vec3 origin = Vec3.obtainXyz(0, 0, 0);
        final Vec3 displacement = Vec3.obtainCopy(Vec3.displacement(targetPosition, position));

        //rotate the displacement by the entity's rotation
        displacement.transformByQuat(rotation);
        final Vec3 localDisplacement = Vec3.displacement(displacement, origin);
        final float displacementLength = localDisplacement.magnitude();

        if (radii.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x)
                && !(displacementLength > maxDistance) && !(displacementLength < minDistance)) {
            // This also leaves the caller's rotation conjugated.
            rotation.conjugate();
            final Vec3 i = Vec3.obtainXyz(1, 0, 0);
            final Vec3 j = Vec3.obtainXyz(0, 1, 0);
            final Vec3 k = Vec3.obtainXyz(0, 0, 1);
            i.transformByQuat(rotation);
            j.transformByQuat(rotation);
            k.transformByQuat(rotation);

            //extract velocity components and add the acceleration
            Vec3 relVelocity = Vec3.obtainCopy(Vec3.obtainXyz(Vec3.dotOf(i, velocity), Vec3.dotOf(j, velocity), Vec3.dotOf(k, velocity)));
            Vec3 relAcceleration = Vec3.obtainXyz(radii.x * localDisplacement.x, radii.y * localDisplacement.y, radii.z
                    * localDisplacement.z);
            relVelocity.addScaled(relAcceleration, deltaTime);

            //apply the deceleration
            relVelocity.divideScalar(deceleration);

            //transform the velocity back to world coordinates
            final Vec3 worldVelocity = Vec3.scaledCopy(i, relVelocity.x);
            worldVelocity.addScaled(j, relVelocity.y);
            worldVelocity.addScaled(k, relVelocity.z);

            //assign the new velocity
            velocity.set(worldVelocity);

            //adjust the position to account for our velocity
            position.add(Vec3.scaledCopy(velocity, deltaTime));
        } else {
            //snap to the target and stop
            position.set(targetPosition);
            velocity.setZero();
        }
    }

    /**
     * Same steps, checks and in-place writes as collideSphere; the body is identical.
     */
    public static void collideBox(float deltaTime, Vec3 position, Quaternion rotation,
                                  Vec3 targetPosition, Vec3 velocity, Vec3 radii,
                                  float deceleration, float maxDistance, float minDistance) {
        if (targetPosition.isEqualTo(position)) {
            return;
        }

        //calculate displacement, and rotate it by the entity's rotation
        final Vec3 origin = Vec3.obtainXyz(0, 0, 0);
        final Vec3 displacement = Vec3.obtainCopy(Vec3.displacement(targetPosition, position));
        displacement.transformByQuat(rotation);
        final Vec3 localDisplacement = Vec3.displacement(displacement, origin);
        final float displacementLength = localDisplacement.magnitude();

        //if the entity has valid physics properties and the distance of the targetPosition is within the
        //given limits, calculate its adjustment
        if (radii.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x)
                && !(displacementLength > maxDistance) && !(displacementLength < minDistance)) {
            // This also leaves the caller's rotation conjugated.
            rotation.conjugate();
            final Vec3 i = Vec3.obtainXyz(1, 0, 0);
            final Vec3 j = Vec3.obtainXyz(0, 1, 0);
            final Vec3 k = Vec3.obtainXyz(0, 0, 1);
            i.transformByQuat(rotation);
            j.transformByQuat(rotation);
            k.transformByQuat(rotation);

            //extract velocity components and add the acceleration
            Vec3 relVelocity = Vec3.obtainCopy(Vec3.obtainXyz(Vec3.dotOf(i, velocity), Vec3.dotOf(j, velocity), Vec3.dotOf(k, velocity)));
            Vec3 relAcceleration = Vec3.obtainXyz(radii.x * localDisplacement.x, radii.y * localDisplacement.y, radii.z
                    * localDisplacement.z);
            relVelocity.addScaled(relAcceleration, deltaTime);

            //apply the deceleration
            relVelocity.divideScalar(deceleration);

            //transform the velocity back to world coordinates
            final Vec3 worldVelocity = Vec3.scaledCopy(i, relVelocity.x);
            worldVelocity.addScaled(j, relVelocity.y);
            worldVelocity.addScaled(k, relVelocity.z);

            //assign the new velocity
            velocity.set(worldVelocity);

            //adjust the position to account for our velocity
            position.add(Vec3.scaledCopy(velocity, deltaTime));
        } else {
            //snap to the target and stop
            position.set(targetPosition);
            velocity.setZero();
        }
    }

    //pops two ints and pushes the smaller one
    static final void stackMin(ScriptState state, int unused) {
        try {
            state.stackPointer -= -1591818214;
            int first = state.intStack[291343045 * state.stackPointer];
            int second = state.intStack[291343045 * state.stackPointer + 1];

            // Both operands are read before the pointer is adjusted for the write, so the result
            // may overwrite either slot.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = first < second ? first : second;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "ru.or(" + ')');
        }
    }
}
