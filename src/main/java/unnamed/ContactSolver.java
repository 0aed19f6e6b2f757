/*
 * Steers a body toward a target position each step, braking or accelerating per axis in the body's
 * rotated frame, and then advances its position; collideSphereFriction and collideBoxFriction run
 * the same steps. Each solver updates the caller's position and velocity vectors. When the inputs
 * or the distance fall outside the accepted range, it snaps the position to the target and zeroes
 * the velocity instead. The remaining static methods serve a script stack and menu state: one pops
 * an index and pushes a list entry name, one pops three ints and forwards a widget click, one
 * reads a linked registry node, and one rebuilds a default menu entry.
 */
package unnamed;

public class ContactSolver {

    /**
     * Applies one time step of friction-limited movement toward targetPosition. On each local axis
     * it compares the stopping distance v²/(2a), with a taken from radii, against the remaining
     * displacement: if the body would overshoot it brakes, otherwise it accelerates up to the
     * speed cap in frictionRadii. It returns at once, leaving velocity unchanged, when the target
     * already equals the position.
     */
    public static void collideSphereFriction(float deltaTime, Vec3 position, Quaternion rotation,
                                             Vec3 targetPosition, Vec3 velocity, Vec3 radii, Vec3 frictionRadii,
                                             float frictionThreshold, float frictionMultiplier, float maxDistance, float minDistance) {
        if (targetPosition.isEqualTo(position)) {
            return;
        }

        //calculate the displacement
        final Vec3 origin = Vec3.obtainXyz(0, 0, 0);
        final Vec3 displacement = Vec3.obtainCopy(Vec3.displacement(targetPosition, position));
        displacement.transformByQuat(rotation);
        final Vec3 localDisplacement = Vec3.displacement(displacement, origin);
        final float displacementLength = localDisplacement.magnitude();

        // When frictionThreshold is positive, radii is rebound to Vec3.obtainCopy(radii) and that
        // vector is scaled, so the per-axis acceleration grows with distance: length 6, threshold
        // 2 and multiplier 0.5 give a factor of 1.5. A zero or negative threshold leaves radii as
        // passed in.
        if (frictionThreshold > 0) {
            radii = Vec3.obtainCopy(radii);
            radii.scale((displacementLength / frictionThreshold) * frictionMultiplier);
        }

        // The distance tests are written as negated comparisons, so a NaN displacementLength fails
        // neither bound and still takes this branch. An infinite radii.x, a NaN position.x, or a
        // length outside [minDistance, maxDistance] goes to the else branch, which snaps to the
        // target.
        if (radii.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x) && !(displacementLength > maxDistance) &&
                !(displacementLength < minDistance)) {
            // Conjugation has to come after the displacement was rotated above. The conjugated
            // rotation then turns the world axes into i, j and k, and the dot products below give
            // the velocity components along them.
            rotation.conjugate();
            final Vec3 i = Vec3.obtainXyz(1, 0, 0);
            final Vec3 j = Vec3.obtainXyz(0, 1, 0);
            final Vec3 k = Vec3.obtainXyz(0, 0, 1);
            i.transformByQuat(rotation);
            j.transformByQuat(rotation);
            k.transformByQuat(rotation);

            //extract velocity components
            final Vec3 relVelocity = Vec3.obtainXyz(Vec3.dotOf(i, velocity), Vec3.dotOf(j, velocity), Vec3.dotOf(k,
                    velocity));
            final Vec3 absVelocity = Vec3.obtainCopy(relVelocity);
            absVelocity.abs();

            //adjust the velocity by friction
            final Vec3 velChange = Vec3.quotientCopy(Vec3.multiplyCopy(absVelocity, absVelocity), Vec3.scaledCopy(radii, 2.0f));
            final Vec3 absDisplacement = Vec3.obtainCopy(localDisplacement);
            absDisplacement.abs();
            final Vec3 adjustedVelocity = Vec3.obtainCopy(relVelocity);

            // Braking case, taken when the stopping distance exceeds the remaining distance on
            // this axis. The component is moved by radii.x * deltaTime against the sign of
            // localDisplacement.x and clamped at zero, so it ends with the displacement's sign or
            // at zero. With a negative displacement and a step of 1, -3 becomes -2, while a
            // positive 2 becomes 0.
            if (velChange.x > absDisplacement.x) {
                if (localDisplacement.x < 0) {
                    adjustedVelocity.x += radii.x * deltaTime;
                    if (adjustedVelocity.x > 0) {
                        adjustedVelocity.x = 0;
                    }
                } else {
                    adjustedVelocity.x -= radii.x * deltaTime;
                    if (adjustedVelocity.x < 0) {
                        adjustedVelocity.x = 0;
                    }
                }
            } else if (absVelocity.x < frictionRadii.x) {
                if (localDisplacement.x < 0) {
                    adjustedVelocity.x -= radii.x * deltaTime;
                    if (adjustedVelocity.x < -frictionRadii.x) {
                        adjustedVelocity.x = -frictionRadii.x;
                    }
                } else {
                    adjustedVelocity.x += radii.x * deltaTime;
                    if (adjustedVelocity.x > frictionRadii.x) {
                        adjustedVelocity.x = frictionRadii.x;
                    }
                }
            }

            // Same braking and accelerating rules as the x axis, using the y components.
            if (velChange.y > absDisplacement.y) {
                if (localDisplacement.y < 0) {
                    adjustedVelocity.y += radii.y * deltaTime;
                    if (adjustedVelocity.y > 0) {
                        adjustedVelocity.y = 0;
                    }
                } else {
                    adjustedVelocity.y -= radii.y * deltaTime;
                    if (adjustedVelocity.y < 0) {
                        adjustedVelocity.y = 0;
                    }
                }
            } else if (absVelocity.y < frictionRadii.y) {
                if (localDisplacement.y < 0) {
                    adjustedVelocity.y -= radii.y * deltaTime;
                    if (adjustedVelocity.y < -frictionRadii.y) {
                        adjustedVelocity.y = -frictionRadii.y;
                    }
                } else {
                    adjustedVelocity.y += radii.y * deltaTime;
                    if (adjustedVelocity.y > frictionRadii.y) {
                        adjustedVelocity.y = frictionRadii.y;
                    }
                }
            }

            // Same rules again for z; each axis is decided independently, so one axis can brake
            // while another accelerates.
            if (velChange.z > absDisplacement.z) {
                if (localDisplacement.z < 0) {
                    adjustedVelocity.z += radii.z * deltaTime;
                    if (adjustedVelocity.z > 0) {
                        adjustedVelocity.z = 0;
                    }
                } else {
                    adjustedVelocity.z -= radii.z * deltaTime;
                    if (adjustedVelocity.z < 0) {
                        adjustedVelocity.z = 0;
                    }
                }
            } else if (absVelocity.z < frictionRadii.z) {
                if (localDisplacement.z < 0) {
                    adjustedVelocity.z -= radii.z * deltaTime;
                    if (adjustedVelocity.z < -frictionRadii.z) {
                        adjustedVelocity.z = -frictionRadii.z;
                    }
                } else {
                    adjustedVelocity.z += radii.z * deltaTime;
                    if (adjustedVelocity.z > frictionRadii.z) {
                        adjustedVelocity.z = frictionRadii.z;
                    }
                }
            }

            //transform the vector back to world coordinates
            final Vec3 outputVelocity = Vec3.scaledCopy(i, adjustedVelocity.x);
            // Summing each local component times its axis rebuilds the world-space velocity, which
            // reverses the dot products taken above.
            outputVelocity.addScaled(j, adjustedVelocity.y);
            outputVelocity.addScaled(k, adjustedVelocity.z);

            //assign the new velocity
            velocity.lerpBy(outputVelocity, 0.8f);

            //adjust the position to account for our velocity
            position.add(Vec3.scaledCopy(velocity, deltaTime));

            //set the local vector back in the cache for re-use
            absVelocity.release2();
            adjustedVelocity.release2();
            absDisplacement.release2();
        } else {
            //snap to the target and stop
            position.set(targetPosition);
            // Zeroing here means the next call starts from rest; the early return at the top does
            // not touch velocity.
            velocity.setZero();
        }
    }

    /**
     * Runs the same steps, formulas and clamps as collideSphereFriction with no shape-specific
     * difference, so a change to one usually needs the same change in the other.
     */
    public static void collideBoxFriction(float deltaTime, Vec3 position, Quaternion rotation,
                                     Vec3 targetPosition, Vec3 velocity, Vec3 radii, Vec3 frictionRadii,
                                     float frictionThreshold, float frictionMultiplier, float maxDistance, float minDistance) {
        if (targetPosition.isEqualTo(position)) {
            return;
        }

        //calculate the displacement
        final Vec3 origin = Vec3.obtainXyz(0, 0, 0);
        final Vec3 displacement = Vec3.obtainCopy(Vec3.displacement(targetPosition, position));
        displacement.transformByQuat(rotation);
        final Vec3 localDisplacement = Vec3.displacement(displacement, origin);
        final float displacementLength = localDisplacement.magnitude();

        if (frictionThreshold > 0) {
            radii = Vec3.obtainCopy(radii);
            radii.scale((displacementLength / frictionThreshold) * frictionMultiplier);
        }

        if (radii.x != Float.POSITIVE_INFINITY && !Float.isNaN(position.x) && !(displacementLength > maxDistance) &&
                !(displacementLength < minDistance)) {
            rotation.conjugate();
            final Vec3 i = Vec3.obtainXyz(1, 0, 0);
            final Vec3 j = Vec3.obtainXyz(0, 1, 0);
            final Vec3 k = Vec3.obtainXyz(0, 0, 1);
            i.transformByQuat(rotation);
            j.transformByQuat(rotation);
            k.transformByQuat(rotation);

            //extract velocity components
            final Vec3 relVelocity = Vec3.obtainXyz(Vec3.dotOf(i, velocity), Vec3.dotOf(j, velocity), Vec3.dotOf(k,
                    velocity));
            final Vec3 absVelocity = Vec3.obtainCopy(relVelocity);
            absVelocity.abs();

            //adjust the velocity by friction
            final Vec3 velChange = Vec3.quotientCopy(Vec3.multiplyCopy(absVelocity, absVelocity), Vec3.scaledCopy(radii, 2.0f));
            final Vec3 absDisplacement = Vec3.obtainCopy(localDisplacement);
            absDisplacement.abs();
            final Vec3 adjustedVelocity = Vec3.obtainCopy(relVelocity);

            if (velChange.x > absDisplacement.x) {
                if (localDisplacement.x < 0) {
                    adjustedVelocity.x += radii.x * deltaTime;
                    if (adjustedVelocity.x > 0) {
                        adjustedVelocity.x = 0;
                    }
                } else {
                    adjustedVelocity.x -= radii.x * deltaTime;
                    if (adjustedVelocity.x < 0) {
                        adjustedVelocity.x = 0;
                    }
                }
            } else if (absVelocity.x < frictionRadii.x) {
                if (localDisplacement.x < 0) {
                    adjustedVelocity.x -= radii.x * deltaTime;
                    if (adjustedVelocity.x < -frictionRadii.x) {
                        adjustedVelocity.x = -frictionRadii.x;
                    }
                } else {
                    adjustedVelocity.x += radii.x * deltaTime;
                    if (adjustedVelocity.x > frictionRadii.x) {
                        adjustedVelocity.x = frictionRadii.x;
                    }
                }
            }

            if (velChange.y > absDisplacement.y) {
                if (localDisplacement.y < 0) {
                    adjustedVelocity.y += radii.y * deltaTime;
                    if (adjustedVelocity.y > 0) {
                        adjustedVelocity.y = 0;
                    }
                } else {
                    adjustedVelocity.y -= radii.y * deltaTime;
                    if (adjustedVelocity.y < 0) {
                        adjustedVelocity.y = 0;
                    }
                }
            } else if (absVelocity.y < frictionRadii.y) {
                if (localDisplacement.y < 0) {
                    adjustedVelocity.y -= radii.y * deltaTime;
                    if (adjustedVelocity.y < -frictionRadii.y) {
                        adjustedVelocity.y = -frictionRadii.y;
                    }
                } else {
                    adjustedVelocity.y += radii.y * deltaTime;
                    if (adjustedVelocity.y > frictionRadii.y) {
                        adjustedVelocity.y = frictionRadii.y;
                    }
                }
            }

            if (velChange.z > absDisplacement.z) {
                if (localDisplacement.z < 0) {
                    adjustedVelocity.z += radii.z * deltaTime;
                    if (adjustedVelocity.z > 0) {
                        adjustedVelocity.z = 0;
                    }
                } else {
                    adjustedVelocity.z -= radii.z * deltaTime;
                    if (adjustedVelocity.z < 0) {
                        adjustedVelocity.z = 0;
                    }
                }
            } else if (absVelocity.z < frictionRadii.z) {
                if (localDisplacement.z < 0) {
                    adjustedVelocity.z -= radii.z * deltaTime;
                    if (adjustedVelocity.z < -frictionRadii.z) {
                        adjustedVelocity.z = -frictionRadii.z;
                    }
                } else {
                    adjustedVelocity.z += radii.z * deltaTime;
                    if (adjustedVelocity.z > frictionRadii.z) {
                        adjustedVelocity.z = frictionRadii.z;
                    }
                }
            }

            //transform the vector back to world coordinates
            final Vec3 outputVelocity = Vec3.scaledCopy(i, adjustedVelocity.x);
            outputVelocity.addScaled(j, adjustedVelocity.y);
            outputVelocity.addScaled(k, adjustedVelocity.z);

            //assign the new velocity
            velocity.lerpBy(outputVelocity, 0.8f);

            //adjust the position to account for our velocity
            position.add(Vec3.scaledCopy(velocity, deltaTime));

            //set the local vector back in the cache for re-use
            absVelocity.release2();
            adjustedVelocity.release2();
            absDisplacement.release2();
        } else {
            //snap to the target and stop
            position.set(targetPosition);
            velocity.setZero();
        }
    }

    /**
     * Always throws: the Error raised in the try is not a RuntimeException, so the catch does not
     * handle it and construction never completes.
     */
    ContactSolver() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "rx.<init>(" + ')');
        }
    }

    //returns the id of the node linked to the given key, or -1 if there is none
    public static int linkedId(int key, byte unused) {
        try {
            // Returns -1 when the key has no entry, or when the entry's previous link is
            // EntryRegistry.freeList's sentinel. Otherwise the result comes from the mode field of
            // the previous node.
            WorldEntry node = (WorldEntry) EntryRegistry.table.lookup(key);
            if (null == node) {
                return -1;
            }
            if (EntryRegistry.freeList.sentinel == node.previous) {
                return -1;
            }
            return 1079422893 * ((WorldEntry) node.previous).mode;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "rx.n(" + ')');
        }
    }

    //pops an index and pushes the name of that list entry, or an empty string
    static final void pushListEntryName(ScriptState state, int unused) {
        try {
            // The popped index is used only when the list state is nonzero and the index is below
            // the list size; in every other case an empty string is pushed, so one object is
            // pushed per call.
            int index = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            if (client.listState * 636735923 != 0 && index < client.listSize * 1465703501) {
                state.objectStack[(state.mark += 306091383) * -644688825 - 1] = client.listEntries[index].name;
            } else {
                state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "rx.yk(" + ')');
        }
    }

    static void resetDefaultEntry(int unused) {
        try {
            // Replaces ListHolder.defaultEntry with a new ScheduledTask on each call. The label is
            // looked up for PhraseKeys.language at that moment, so calling this after a language
            // change gives the entry the new text.
            ListHolder.defaultEntry = new ScheduledTask(ObjectCheck.defaultLabel.forLanguage(PhraseKeys.language, 578776644), "",
                    client.defaultEntryArg * 1248817859, 1006, -1, 0L, 0, 0, true, false, 0L, true);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "rx.g(" + ')');
        }
    }

    //pops three ints and invokes action 10 with the first two packed into one value
    static final void invokeAction(ScriptState state, byte unused) {
        try {
            // Three ints are popped at once. The first is shifted into the high 16 bits and OR-ed
            // with the second, so 3 and 5 become 196613; the second must be non-negative and under
            // 65536 or its bits overlap the first. The third goes as its own argument.
            state.stackPointer -= 1907239975;
            ConfigLoader.handleWidgetClick(10, state.intStack[291343045 * state.stackPointer] << 16
                    | state.intStack[1 + 291343045 * state.stackPointer], state.intStack[2 + state.stackPointer * 291343045], "",
                    -892608758);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "rx.arw(" + ')');
        }
    }
}
