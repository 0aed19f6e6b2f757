/*
 * Decodes a list of faces from a ByteStream, each a type byte plus two 16-bit coordinates packed
 * into one int, and replays them into a PageRenderer. The first face's coordinates go to place,
 * then the renderer's Actor gets one slot per face, filled from the last face to the first,
 * holding its coordinates and a mode byte chosen from the face type. The three write methods take
 * the same steps; only writeFaceDataChecked wraps failures. The static helpers return the cache
 * root, steer a position toward a target with per-axis braking, and work out a point for an entity
 * before passing it to ClientHelpers.computeScreenOffset.
 */
package unnamed;

import java.io.File;

public class ModelFaces {
	
	/**
	 * An array of face types.
	 */
	final int[] faceTypes;
	
	/**
	 * Face type written with the fallback mode.
	 */
	static final int TYPE_PLAIN = 0;
	
	/**
	 * Face type written with the special mode.
	 */
	static final int TYPE_SPECIAL = 2;
	
	/**
	 * Packed positions, first coordinate in the high 16 bits, second in the low 16 bits.
	 */
	final int[] faceVertices;

	void writeFaceData(PageRenderer definition, int id) {
		// An empty face list throws ArrayIndexOutOfBoundsException here, before the renderer or
		// actor changes. place gets the high half through >>>, while the slots use >>, so a first
		// coordinate of 0x9000 reaches place as 36864 but a slot as -28672.
		int v = faceVertices[0];
		definition.place(id, v >>> 16, v & 0xFFFF, -739121312);
		Actor actor = definition.getActor(-2028703887);
		// comboCount must be reset before the loop because every slot index is computed from it
		// and it is advanced once per face.
		actor.comboCount = 0;
		// Walking backwards stores the last face in the first slot, e.g. faces A, B, C fill the
		// slots as C, B, A.
		for (int i = faceTypes.length - 1; i >= 0; i--) {
			int faceType = faceTypes[i];
			v = faceVertices[i];
			actor.slotPriority[actor.comboCount * -1999501845] = v >> 16;
			actor.slotTimes[actor.comboCount * -1999501845] = v & 0xFFFF;
			// TYPE_PLAIN maps to FALLBACK and TYPE_SPECIAL to SPECIAL; any other type, such as 1,
			// keeps ModeTable.PLAIN.
			byte mode = ModeTable.PLAIN.value;
			if (faceType == TYPE_PLAIN) {
				mode = ModeTable.FALLBACK.value;
			} else if (TYPE_SPECIAL == faceType) {
				mode = ModeTable.SPECIAL.value;
			}
			actor.flags[actor.comboCount * -1999501845] = mode;
			actor.comboCount += 1161493187;
		}
	}

	void writeFaceDataChecked(PageRenderer definition, int id, int faceColor) {
		try {
			int v = faceVertices[0];
			definition.place(id, v >>> 16, v & 0xFFFF, -1833122881);
			Actor actor = definition.getActor(-2028703887);
			actor.comboCount = 0;
			for (int i = faceTypes.length - 1; i >= 0; i--) {
				int faceType = faceTypes[i];
				v = faceVertices[i];
				actor.slotPriority[actor.comboCount * -1999501845] = v >> 16;
				actor.slotTimes[actor.comboCount * -1999501845] = v & 0xFFFF;
				byte mode = ModeTable.PLAIN.value;
				if (faceType == TYPE_PLAIN) {
					mode = ModeTable.FALLBACK.value;
				} else if (TYPE_SPECIAL == faceType) {
					mode = ModeTable.SPECIAL.value;
				}
				actor.flags[actor.comboCount * -1999501845] = mode;
				actor.comboCount += 1161493187;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "es.p(" + ')');
		}
	}

	void writeFaceDataDirect(PageRenderer definition, int id) {
		int v = faceVertices[0];
		definition.place(id, v >>> 16, v & 0xFFFF, -955716861);
		Actor actor = definition.getActor(-2028703887);
		actor.comboCount = 0;
		for (int i = faceTypes.length - 1; i >= 0; i--) {
			int faceType = faceTypes[i];
			v = faceVertices[i];
			actor.slotPriority[actor.comboCount * -1999501845] = v >> 16;
			actor.slotTimes[actor.comboCount * -1999501845] = v & 0xFFFF;
			byte mode = ModeTable.PLAIN.value;
			if (faceType == TYPE_PLAIN) {
				mode = ModeTable.FALLBACK.value;
			} else if (TYPE_SPECIAL == faceType) {
				mode = ModeTable.SPECIAL.value;
			}
			actor.flags[actor.comboCount * -1999501845] = mode;
			actor.comboCount += 1161493187;
		}
	}

	ModelFaces(ByteStream buffer) {
		try {
			// Each face takes one unsigned type byte and then two shorts, in that order; a
			// negative count throws NegativeArraySizeException, which is wrapped.
			int count = buffer.readSmallSignedBias(-892083015);
			faceTypes = new int[count];
			faceVertices = new int[count];
			for (int i = 0; i < count; i++) {
				int type = buffer.readUByte(-438436456);
				faceTypes[i] = type;
				int x = buffer.readShort((short) 30743);
				int z = buffer.readShort((short) 10398);
				// The first short goes to the high 16 bits, e.g. x=3, z=5 packs to 196613, which
				// >>16 and & 0xFFFF split back into 3 and 5.
				faceVertices[i] = z + (x << 16);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "es.<init>(" + ')');
		}
	}
	
	public static File getCacheFile(int i) {
		try {
			return CacheDirs.root;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "es.o(" + ')');
		}
	}
	
	public static void resolveCollision(float delta, Vec3 position, Quaternion orientation, Vec3 target, Vec3 velocity, Vec3 accel, Vec3 maxVelocity, float speed, float minScale, float maxDistance, float minDistance, int i) {
		try {
			// A target already equal to the position leaves position and velocity unchanged.
			if (target.isEqualTo(position)) {
				return;
			}
			Vec3 origin = Vec3.obtainXyz(0.0F, 0.0F, 0.0F);
			Vec3 diff = Vec3.obtainCopy(Vec3.differenceCopy(target, position));
			diff.transformByQuat(orientation);
			Vec3 offset = Vec3.differenceCopy(diff, origin);
			float distance = offset.magnitude();
			if (speed > 0.0F) {
				// With a positive speed the acceleration used below is scaled by distance / speed
				// * minScale, e.g. distance 10, speed 5 and minScale 0.5 give a factor of 1.
				accel = Vec3.obtainCopy(accel);
				accel.scale(distance / speed * minScale);
			}
			// An infinite scaled x acceleration, a NaN position x, or a distance outside
			// minDistance..maxDistance snaps the position to the target and zeroes velocity
			// instead of stepping.
			if (accel.x == Float.POSITIVE_INFINITY || Float.isNaN(position.x) || distance > maxDistance || distance < minDistance) {
				position.set(target);
				velocity.setZero();
			} else {
				// The caller's orientation is normalized only on this path, after it has already
				// rotated the difference.
				orientation.normalize();
				Vec3 uAxis = Vec3.obtainXyz(1.0F, 0.0F, 0.0F);
				Vec3 vAxis = Vec3.obtainXyz(0.0F, 1.0F, 0.0F);
				Vec3 wAxis = Vec3.obtainXyz(0.0F, 0.0F, 1.0F);
				uAxis.transformByQuat(orientation);
				vAxis.transformByQuat(orientation);
				wAxis.transformByQuat(orientation);
				Vec3 projected = Vec3.obtainXyz(Vec3.dotOf(uAxis, velocity), Vec3.dotOf(vAxis, velocity), Vec3.dotOf(wAxis, velocity));
				Vec3 absProjected = Vec3.obtainCopy(projected);
				absProjected.abs();
				// Per axis this is speed squared over twice the acceleration, the distance needed
				// to stop; e.g. speed 4 with acceleration 2 gives 4.
				Vec3 stopDistance = Vec3.quotientCopy(Vec3.multiplyCopy(absProjected, absProjected), Vec3.scaledCopy(accel, 2.0F));
				Vec3 absOffset = Vec3.obtainCopy(offset);
				absOffset.abs();
				Vec3 clamped = Vec3.obtainCopy(projected);
				// Each axis brakes toward zero without passing it when its stopping distance
				// exceeds the remaining offset, otherwise speeds up toward the target capped at
				// maxVelocity; an axis already at or above its cap keeps its speed. E.g. speed 4,
				// acceleration 2, delta 0.5 and offset 3 brakes to 3.
				if (stopDistance.x > absOffset.x) {
					if (offset.x < 0.0F) {
						clamped.x += accel.x * delta;
						if (clamped.x > 0.0F) {
							clamped.x = 0.0F;
						}
					} else {
						clamped.x -= delta * accel.x;
						if (clamped.x < 0.0F) {
							clamped.x = 0.0F;
						}
					}
				} else if (absProjected.x < maxVelocity.x) {
					if (offset.x < 0.0F) {
						clamped.x -= accel.x * delta;
						if (clamped.x < -maxVelocity.x) {
							clamped.x = -maxVelocity.x;
						}
					} else {
						clamped.x += accel.x * delta;
						if (clamped.x > maxVelocity.x) {
							clamped.x = maxVelocity.x;
						}
					}
				}
				if (stopDistance.y > absOffset.y) {
					if (offset.y < 0.0F) {
						clamped.y += delta * accel.y;
						if (clamped.y > 0.0F) {
							clamped.y = 0.0F;
						}
					} else {
						clamped.y -= delta * accel.y;
						if (clamped.y < 0.0F) {
							clamped.y = 0.0F;
						}
					}
				} else if (absProjected.y < maxVelocity.y) {
					if (offset.y < 0.0F) {
						clamped.y -= delta * accel.y;
						if (clamped.y < -maxVelocity.y) {
							clamped.y = -maxVelocity.y;
						}
					} else {
						clamped.y += accel.y * delta;
						if (clamped.y > maxVelocity.y) {
							clamped.y = maxVelocity.y;
						}
					}
				}
				if (stopDistance.z > absOffset.z) {
					if (offset.z < 0.0F) {
						clamped.z += delta * accel.z;
						if (clamped.z > 0.0F) {
							clamped.z = 0.0F;
						}
					} else {
						clamped.z -= delta * accel.z;
						if (clamped.z < 0.0F) {
							clamped.z = 0.0F;
						}
					}
				} else if (absProjected.z < maxVelocity.z) {
					if (offset.z < 0.0F) {
						clamped.z -= accel.z * delta;
						if (clamped.z < -maxVelocity.z) {
							clamped.z = -maxVelocity.z;
						}
					} else {
						clamped.z += delta * accel.z;
						if (clamped.z > maxVelocity.z) {
							clamped.z = maxVelocity.z;
						}
					}
				}
				// The clamped components are turned back into a vector along the rotated axes;
				// velocity is blended toward it with lerpBy at 0.8 before the position advances by
				// velocity times delta.
				Vec3 result = Vec3.scaledCopy(uAxis, clamped.x);
				result.addScaled(vAxis, clamped.y);
				result.addScaled(wAxis, clamped.z);
				velocity.lerpBy(result, 0.8F);
				position.add(Vec3.scaledCopy(velocity, delta));
				absProjected.release2();
				clamped.release2();
				absOffset.release2();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "es.p(" + ')');
		}
	}
	
	static final void queueEntityDraw(TileLayerBase entity, int mode, boolean flag, boolean otherFlag, byte dummy) {
		try {
			int level = 0;
			int posX;
			int posZ;
			if (entity instanceof WallEntity && entity instanceof InteractiveLoc) {
				// centre of the covered tile area, tiles being 512 units wide
				WallEntity interactiveSceneObject = (WallEntity) entity;
				// The shift binds looser than the addition, so this is (1 + span) * 512. For
				// example, minX=3, maxX=4 gives 1024, and the centre comes out at 3*512 + 512.
				int sizeX = 1 + (interactiveSceneObject.maxX - interactiveSceneObject.minX) << 9;
				int sizeY = 1 + (interactiveSceneObject.maxY - interactiveSceneObject.minY) << 9;
				posX = sizeX / 2 + (interactiveSceneObject.minX << 9);
				posZ = sizeY / 2 + (interactiveSceneObject.minY << 9);
			} else {
				// Entities that are not both WallEntity and InteractiveLoc use the transform's
				// rotation vector, whose x and z are cast to int, so -3.7 becomes -3.
				Transform anPosition = entity.getTransform();
				Vec3 position = anPosition.rotation;
				posX = (int) position.x;
				posZ = (int) position.z;
			}
			ClientHelpers.computeScreenOffset(entity.layer, posX, posZ, level, mode, flag, otherFlag, -644688825);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "es.ju(" + ')');
		}
	}
}
