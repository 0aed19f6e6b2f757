/*
 * Moves an entity toward a target point and holds several small script-stack operations and
 * helpers. slideAndCollide either snaps position to the target or, on each axis separately, speeds
 * up toward it or brakes to stop on it, then smooths the velocity and moves by it. The script ops
 * read arguments from ScriptState.intStack through stackPointer and write results back to it. Each
 * method rethrows a RuntimeException through ErrorWrap.wrapException with a short label.
 */
package unnamed;

public class EntityMover {
	public static void slideAndCollide(float delta, Vec3 position, Vec3 target,
			Vec3 velocity, Vec3 acceleration, Vec3 maxSpeed, float rampDistance,
			float rampFactor, float snapDistance, float stopThreshold) {
		// Nothing changes when position already equals the target, so velocity keeps its value.
		if (!target.isEqualTo(position)) {
			Vec3 offset = Vec3.differenceCopy(target, position);
			float distance = offset.magnitude();
			// The caller's acceleration is copied before scaling, so the passed vector is left
			// unchanged; e.g. rampFactor 1, distance 5, rampDistance 10 gives half acceleration.
			if (rampDistance > 0.0F)
				(acceleration = Vec3.obtainCopy(acceleration)).scale(
						rampFactor * (distance / rampDistance));
			// An infinite x acceleration, a NaN position or a target farther than snapDistance
			// makes the entity jump straight to the target with zero velocity.
			if (Float.POSITIVE_INFINITY == acceleration.x
					|| Float.isNaN(position.x) || distance > snapDistance) {
				position.set(target);
				velocity.setZero();
			} else {
				Vec3 speed = Vec3.obtainCopy(velocity);
				speed.abs();
				// distance needed to stop at the current speed: v * (v / a) / 2
				Vec3 brakingDistance = Vec3.multiplyCopy(
						speed,
						Vec3.quotientCopy(speed,
								acceleration));
				// The per-axis stopping distance is v*v/(2a); e.g. speed 4 and acceleration 2 give
				// 4*2*0.5 = 4 units.
				brakingDistance.scale(0.5F);
				Vec3 newVelocity = Vec3
						.obtainCopy(velocity);
				Vec3 remaining = Vec3.obtainCopy(offset);
				remaining.abs();
				// The target is closer than the stopping distance on this axis, so velocity moves
				// toward zero and is clamped there, never reversing sign. Otherwise, if speed is
				// below maxSpeed, it moves toward the target, clamped to plus or minus maxSpeed.
				// At full speed it is left as is. The y and z blocks below repeat this rule.
				if (brakingDistance.x > remaining.x) {
					if (offset.x < 0.0F) {
						newVelocity.x += acceleration.x * delta;
						if (newVelocity.x > 0.0F)
							newVelocity.x = 0.0F;
					} else {
						newVelocity.x -= acceleration.x * delta;
						if (newVelocity.x < 0.0F)
							newVelocity.x = 0.0F;
					}
				} else if (speed.x < maxSpeed.x) {
					if (offset.x < 0.0F) {
						newVelocity.x -= acceleration.x * delta;
						if (newVelocity.x < (-maxSpeed.x))
							newVelocity.x = -maxSpeed.x;
					} else {
						newVelocity.x += acceleration.x * delta;
						if (newVelocity.x > maxSpeed.x)
							newVelocity.x = maxSpeed.x;
					}
				}
				if (brakingDistance.y > remaining.y) {
					if (offset.y < 0.0F) {
						newVelocity.y += acceleration.y * delta;
						if (newVelocity.y > 0.0F)
							newVelocity.y = 0.0F;
					} else {
						newVelocity.y -= acceleration.y * delta;
						if (newVelocity.y < 0.0F)
							newVelocity.y = 0.0F;
					}
				} else if (speed.y < maxSpeed.y) {
					if (offset.y < 0.0F) {
						newVelocity.y -= acceleration.y * delta;
						if (newVelocity.y < (-maxSpeed.y))
							newVelocity.y = -maxSpeed.y;
					} else {
						newVelocity.y += acceleration.y * delta;
						if (newVelocity.y > maxSpeed.y)
							newVelocity.y = maxSpeed.y;
					}
				}
				if (brakingDistance.z > remaining.z) {
					if (offset.z < 0.0F) {
						newVelocity.z += acceleration.z * delta;
						if (newVelocity.z > 0.0F)
							newVelocity.z = 0.0F;
					} else {
						newVelocity.z -= acceleration.z * delta;
						if (newVelocity.z < 0.0F)
							newVelocity.z = 0.0F;
					}
				} else if (speed.z < maxSpeed.z) {
					if (offset.z < 0.0F) {
						newVelocity.z -= acceleration.z * delta;
						if (newVelocity.z < (-maxSpeed.z))
							newVelocity.z = -maxSpeed.z;
					} else {
						newVelocity.z += acceleration.z * delta;
						if (newVelocity.z > maxSpeed.z)
							newVelocity.z = maxSpeed.z;
					}
				}
				// Velocity is not set to newVelocity directly; lerpBy with 0.8 blends the two to
				// smooth sudden changes.
				velocity.lerpBy(newVelocity, 0.8F);
				// Both the distance and the smoothed speed must be under stopThreshold before it
				// snaps. Otherwise position advances by velocity*delta.
				if (distance < stopThreshold
						&& velocity.magnitude() < stopThreshold) {
					position.set(target);
					velocity.setZero();
				} else
					position.add(Vec3.scaledCopy(velocity,
							delta));
				speed.release2();
				newVelocity.release2();
				remaining.release2();
			}
		}
	}

	EntityMover() throws Throwable{
		try {
		    throw new Error();
		} catch(RuntimeException runtimeexception) {
		    throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder()).append("rp.<init>(").append(')').toString());
		}
	}
	
	/**
	 * The popped value minus one selects the type. Script value 1 gives type 0, and value 11
	 * throws, since only 0 to 9 are passed on to setCachedBytes.
	 */
	static final void dispatchOp(SlotTable slotTable, byte[] bytes, byte[] b,
			ScriptState scriptState, int dummy) {
		try {
			int type = (scriptState.intStack[(scriptState.stackPointer -= -795909107)
					* 291343045] - 1);
			if (type >= 0 && type <= 9)
				ClientMode.setCachedBytes(slotTable, type, bytes, b,
						scriptState, -374908372);
			else
				throw new RuntimeException();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					(new StringBuilder()).append("rp.kf(").append(')')
							.toString());
		}
	}
	
	static final void pushMostCommonItem(ScriptState state, int dummy) {
		try {
			int definitionId = state.intStack[(state.stackPointer -= -795909107)
					* 291343045];
			ObjectDefinition definition = ClientConfig.nodeTable
					.getOrLoadNode(definitionId, -1586815247);
			// This picks the model with the highest weight. The strict comparison keeps the
			// earliest index on ties, so weights [3,7,7] give index 1. weights is read at the same
			// indices as modelIds.
			if (definition.modelIds != null && definition.modelIds.length > 0) {
				int bestIndex = 0;
				int bestWeight = definition.weights[0];
				for (int index = 1; index < definition.modelIds.length; ++index) {
					if (definition.weights[index] > bestWeight) {
						bestIndex = index;
						bestWeight = definition.weights[index];
					}
				}
				state.intStack[(state.stackPointer -= 795909107)
						* 291343045 - 1] = definition.modelIds[bestIndex];
			} else {
				// A definition with no models pushes a value derived from defaultId instead.
				state.intStack[(state.stackPointer -= 795909107)
						* 291343045 - 1] = definition.defaultId * -150040129;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rp.ads(" + ')');
		}
	}
	
	static final void pushWorldFlag(ScriptState state, byte dummy) {
		try {
			// The boolean is pushed as an int, 1 or 0, for script use.
			state.intStack[(state.stackPointer -= 795909107)
					* 291343045 - 1] = client.membersWorld ? 1 : 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					(new StringBuilder()).append("rp.aic(").append(')')
							.toString());
		}
	}
	
	public static long hashString(CharSequence string, int dummy) {
		try {
			int stringLength = string.length();
			long hash = 0L;
			for (int i = 0; i < stringLength; i++)
				hash = (hash << 5) - hash + (long) string.charAt(i);
			return hash;
		} catch (RuntimeException runtimeException) {
			throw (ErrorWrap.wrapException(runtimeException, ("rp.j(" + ')')));
		}
	}

	static final void runPendingScript(ScriptState state, int dummy) {
		try {
			// While the state is running the ready list is used, otherwise the pending list.
			WidgetSlot slot = state.running ? state.readyList
					: state.pendingList;
			ItemDef.setScriptArgs(slot.slot, slot.index, state,
					1794431659);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rp.pv(" + ')');
		}
	}

	public static short[] copyShortArray(short[] source, int dummy) {
		try {
			// A null input gives null. Otherwise the result is a new array, so writes to it never
			// reach the source.
			if (source == null)
				return null;
			else {
				short[] copy = new short[source.length];
				System.arraycopy(source, 0, copy, 0, source.length);
				return copy;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rp.w(" + ')');
		}
	}
}
