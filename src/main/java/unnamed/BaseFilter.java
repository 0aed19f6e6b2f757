/*
 * Defines a fixed set of ten shared BaseFilter instances, each pairing an Owner with an index, and
 * holds a group of static script and scene helpers that only share the class. Value lookups go
 * through resolveWith or resolve, which pick fetchDefault when the context is active and otherwise
 * ask the context's animation directly. All the id getters derive their number from the stored
 * index. The static helpers take operands from or store results into a ScriptState int stack,
 * splice linked nodes, or trace a tile line through the collision map to start a flood fill.
 */
package unnamed;

public class BaseFilter implements IndexedValue {

	public static final BaseFilter NONE;
	public static final BaseFilter WALK;
	public static final BaseFilter RUN;
	public static final BaseFilter TELEPORT;
	public static final BaseFilter DEFAULT;
	static final BaseFilter ATTACK;
	static final BaseFilter SWIM;
	static final BaseFilter CLIMB;
	static final BaseFilter FLY;
	static final BaseFilter FOLLOW;

	/**
	 * Owner passed at construction and returned unchanged by getTarget.
	 */
	final Owner target;
	/**
	 * Holds the constructor index multiplied by 1727682301; every getter multiplies it by
	 * 529725013 before returning, so read it through those rather than directly.
	 */
	final int index;
	static int storedValue;
	/**
	 * Read by queueWalkPath: when its value times -425419885 is -1 and the camera mode is neither
	 * 1 nor 4, only the camera tile is tested; in other modes besides 1 and 4 it supplies the
	 * target x.
	 */
	public static int regionX;

	/**
	 * Both branches end in context.animation.resolveValue with different byte arguments; the
	 * active flag only decides whether the call goes through fetchDefault.
	 */
	public Object resolveWith(EvalContext context, byte check) {
		try {
			return context.active ? this.fetchDefault(context, -826899098) : context.animation.resolveValue((byte) 79);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nb.o(" + ')');
		}
	}

	/**
	 * Same choice as resolveWith, without the exception wrapping.
	 */
	public Object resolve(EvalContext context) {
		return context.active ? this.fetchDefault(context, 951676104) : context.animation.resolveValue((byte) 84);
	}

	Object fetchDefault(EvalContext context, int check) {
		try {
			return context.animation.resolveValue((byte) -28);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nb.z(" + ')');
		}
	}

	/**
	 * fetchFirst, fetchSecond and fetchThird each read straight from the context's animation with
	 * their own byte argument and use no state of this instance.
	 */
	Object fetchFirst(EvalContext context) {
		return context.animation.resolveValue((byte) -5);
	}

	Object fetchSecond(EvalContext context) {
		return context.animation.resolveValue((byte) 44);
	}

	Object fetchThird(EvalContext context) {
		return context.animation.resolveValue((byte) -59);
	}

	/**
	 * getId, getSlot, getFlags, getIndexValue and key all return the same number derived from
	 * index; the check argument is ignored.
	 */
	@Override
	public int getId(int check) {
		try {
			return 529725013 * this.index;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nb.w(" + ')');
		}
	}

	public Owner getTarget(int check) {
		try {
			return this.target;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nb.g(" + ')');
		}
	}

	BaseFilter(Owner target, int index, boolean primaryFlag, boolean secondaryFlag) {
		try {
			this.target = target;
			this.index = index * 1727682301;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nb.<init>(" + ')');
		}
	}

	BaseFilter(Owner target, int index, boolean primaryFlag, boolean secondaryFlag, SortedPairs marker) {
		this(target, index, primaryFlag, secondaryFlag);
	}

	@Override
	public int getSlot() {
		return 529725013 * this.index;
	}

	@Override
	public int getFlags() {
		return 529725013 * this.index;
	}

	@Override
	public int getIndexValue() {
		return 529725013 * this.index;
	}

	/**
	 * Stores 1 when the network sender's write option reports closed and 0 otherwise into the int
	 * stack slot chosen after adjusting stackPointer.
	 */
	final static void pushFlagResult(ScriptState state, int check) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.writeOption.isWriteClosed(1668135301) ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nb.atw(" + ')');
		}
	}

	/**
	 * Takes two ints from the script stack: a group id and a value. groupA is searched before
	 * groupB, and the position of the first equal entry becomes the slot passed to the local
	 * player's appearance. If the appearance is null or neither array holds the id, the operands
	 * are consumed and nothing else changes.
	 */
	final static void sendWidgetClick(ScriptState state, int check) {
		try {
			state.stackPointer -= -1591818214;
			int groupId = state.intStack[291343045 * state.stackPointer];
			int labelValue = state.intStack[1 + state.stackPointer * 291343045];
			if (BaseRenderer.localPlayer.appearance == null) {
				return;
			}

			for (int slot = 0; slot < ModelBuilder.groupA.length; ++slot) {
				if (groupId == ModelBuilder.groupA[slot]) {
					BaseRenderer.localPlayer.appearance.setSlotFromGroupFlagged(slot, labelValue, LabelledTask.defaultFont, (byte) -47);
					return;
				}
			}

			// A position found here is numbered within groupB; only the byte argument differs from
			// the groupA call.
			for (int slot = 0; slot < ModelBuilder.groupB.length; ++slot) {
				if (groupId == ModelBuilder.groupB[slot]) {
					BaseRenderer.localPlayer.appearance.setSlotFromGroupFlagged(slot, labelValue, LabelledTask.defaultFont, (byte) -5);
					return;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nb.ba(" + ')');
		}
	}

	/**
	 * Every call builds a fresh array, so callers may overwrite it. The order is fixed and is not
	 * index order; for example, DEFAULT (index 7) comes first and RUN (index 2) last.
	 */
	public static BaseFilter[] values(int check) {
		try {
			return new BaseFilter[]{DEFAULT, ATTACK, SWIM, TELEPORT, NONE, FOLLOW, WALK, CLIMB, FLY, RUN};
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nb.p(" + ')');
		}
	}

	/**
	 * allValues, listValues, copyValues and cloneValues return the same order as values(int), each
	 * in a new array.
	 */
	public static BaseFilter[] allValues() {
		return new BaseFilter[]{DEFAULT, ATTACK, SWIM, TELEPORT, NONE, FOLLOW, WALK, CLIMB, FLY, RUN};
	}

	public static BaseFilter[] listValues() {
		return new BaseFilter[]{DEFAULT, ATTACK, SWIM, TELEPORT, NONE, FOLLOW, WALK, CLIMB, FLY, RUN};
	}

	public static BaseFilter[] copyValues() {
		return new BaseFilter[]{DEFAULT, ATTACK, SWIM, TELEPORT, NONE, FOLLOW, WALK, CLIMB, FLY, RUN};
	}

	public static BaseFilter[] cloneValues() {
		return new BaseFilter[]{DEFAULT, ATTACK, SWIM, TELEPORT, NONE, FOLLOW, WALK, CLIMB, FLY, RUN};
	}

	/**
	 * Runs only when the walk option state is 2. It first stamps a mark into one column of the
	 * tile byte grid. It then chooses a start tile and a target tile by camera mode and walks the
	 * line between them. The first tile found with bit 4 set in the collision flags, on or beside
	 * the line, goes to RegionData.floodFillReachable, and the walk stops.
	 */
	static final void queueWalkPath(int check) {
		try {
			if (ClientSettings.networkSender.walkOption.getState(978670469) != 2) {
				return;
			}

			byte[][][] tileBytes = client.worldView.getTileBytes(-152806951);
			// The mark is the scaled tick minus 4, kept to its low 8 bits so it fits a byte.
			byte cycleMark = (byte) (-842482087 * client.tick - 4 & 0xff);
			int column = client.tick * -842482087 % client.worldView.getSizeX((byte) -32);

			// Only one column is stamped per call, across all four levels and the full world
			// height.
			for (int level = 0; level < 4; ++level) {
				for (int row = 0; row < client.worldView.getSizeY(Integer.MIN_VALUE); ++row) {
					tileBytes[level][column][row] = cycleMark;
				}
			}

			// When instanceCounter times its multiplier equals 3, only the stamping is done.
			if (RecordCache.instanceCounter * -1680407805 == 3) {
				return;
			}

			// Reset both entries of the five bound arrays: maxima low, minima and limits high,
			// offsets and counts zero.
			for (int i = 0; i < 2; ++i) {
				client.boundMaxima[i] = -1000000;
				client.boundMinima[i] = 1000000;
				client.boundOffsets[i] = 0;
				client.boundLimits[i] = 1000000;
				client.boundCounts[i] = 0;
			}

			Vec3 localPosition = BaseRenderer.localPlayer.getTransform().rotation;
			CollisionFlags collisionMap = client.worldView.getCollisionMap(-2099236177);
			SceneHost scene = client.worldView.getScene(-2118580383);
			// Here only the tile under the camera point is tested. Shifting by 9 divides by 512 to
			// index the tile arrays. The fill starts there when getLocationFlags for that point
			// minus the camera height value is below 3200 and the tile has bit 4.
			if (1 != TaskScheduler.cameraMode * -1887280025 && 4 != -1887280025 * TaskScheduler.cameraMode && -425419885 * regionX == -1) {
				if (TileRenderer2.getLocationFlags(263138711 * CameraController.cameraX, -635201339 * SceneUpdateHandler.sceneCounter, RecordCache.instanceCounter * -1680407805, 1276588734) - -483961855 * CameraController.cameraY < 3200
						&& (collisionMap.flags[RecordCache.instanceCounter * -1680407805][263138711 * CameraController.cameraX >> 9][SceneUpdateHandler.sceneCounter * -635201339 >> 9] & 4) != 0) {
					RegionData.floodFillReachable(scene.tiles, 1, CameraController.cameraX * 263138711 >> 9, SceneUpdateHandler.sceneCounter * -635201339 >> 9, false, (byte) -114);
				}
			} else {
				// Otherwise a target point is chosen: mode 4 uses the shared sprite's tile
				// position relative to the world base, mode 1 uses localPosition, and other modes
				// use regionX and PathModel.tickCounter.
				TileCoord base = client.worldView.getBaseCoord(1453907231);
				int targetX;
				int targetY;
				if (-1887280025 * TaskScheduler.cameraMode == 4) {
					Vec3 playerPosition = AnimatedSprite.sharedInstance.getSprite(-758602699).findTile((byte) -82);
					// A NaN x aborts the search before any conversion to int.
					if (Float.isNaN(playerPosition.x)) {
						return;
					}

					// Base tile coordinates are shifted left by 9 so they subtract in the same
					// units as the sprite position. The result must land inside the flags array,
					// or the method returns.
					targetX = (int) playerPosition.x - (-418628823 * base.x << 9);
					targetY = (int) playerPosition.z - (-419442541 * base.y << 9);
					if (targetX < 0 || targetY < 0 || targetX >> 9 >= collisionMap.flags[RecordCache.instanceCounter * -1680407805].length
							|| targetY >> 9 >= collisionMap.flags[RecordCache.instanceCounter * -1680407805][targetX >> 9].length) {
						return;
					}
				} else if (TaskScheduler.cameraMode * -1887280025 == 1) {
					targetX = (int) localPosition.x;
					targetY = (int) localPosition.z;
				} else {
					targetX = regionX * -425419885;
					targetY = PathModel.tickCounter * -1510230809;
				}

				// If the target tile itself has bit 4, the fill starts there with argument 0;
				// every other fill call passes 1.
				if ((collisionMap.flags[-1680407805 * RecordCache.instanceCounter][targetX >> 9][targetY >> 9] & 4) != 0) {
					RegionData.floodFillReachable(scene.tiles, 0, targetX >> 9, targetY >> 9, false, (byte) -116);
					return;
				}

				int tileX;
				int tileY;
				// Start tile: mode 4 takes the model origin in tiles relative to base,
				// bounds-checked; other modes take the tile under the camera coordinates.
				if (4 == TaskScheduler.cameraMode * -1887280025) {
					Vec3 playerPosition = AnimatedSprite.sharedInstance.getModelHolder(504138697).getOrigin((byte) -47);
					tileX = ((int) playerPosition.x >> 9) - base.x * -418628823;
					tileY = ((int) playerPosition.z >> 9) - -419442541 * base.y;
					if (tileX < 0 || tileY < 0 || tileX >= collisionMap.flags[RecordCache.instanceCounter * -1680407805].length
							|| tileY >= collisionMap.flags[RecordCache.instanceCounter * -1680407805][tileX].length) {
						return;
					}
				} else {
					tileX = 263138711 * CameraController.cameraX >> 9;
					tileY = -635201339 * SceneUpdateHandler.sceneCounter >> 9;
				}

				int targetTileX = targetX >> 9;
				int targetTileY = targetY >> 9;
				// On a bridged start tile the line walk is skipped. The fill starts at that tile
				// only if cameraY is at least the plane-3 location value.
				if (collisionMap.isBridged(tileX, tileY, (byte) -37)) {
					int locationFlags = TileRenderer2.getLocationFlags(CameraController.cameraX * 263138711, SceneUpdateHandler.sceneCounter * -635201339, 3, 1296329743);
					if (CameraController.cameraY * -483961855 >= locationFlags) {
						RegionData.floodFillReachable(scene.tiles, 1, tileX, tileY, false, (byte) -28);
					}
					return;
				}

				// The line walk runs only while the scaled TileReader.instanceCount is below 2560;
				// otherwise the method ends with no fill.
				if (1515710005 * TileReader.instanceCount < 2560) {
					int deltaX;
					if (targetTileX > tileX) {
						deltaX = targetTileX - tileX;
					} else {
						deltaX = tileX - targetTileX;
					}

					int deltaY;
					if (targetTileY > tileY) {
						deltaY = targetTileY - tileY;
					} else {
						deltaY = tileY - targetTileY;
					}

					// Coincident tiles, or a distance reaching the world size, end the search.
					// Outside mode 4 the coordinates are also passed to DisplayMode.reportError
					// with a new RuntimeException.
					if (deltaX == 0 && deltaY == 0 || deltaX <= -client.worldView.getSizeX((byte) 72) || deltaX >= client.worldView.getSizeX((byte) -22)
							|| deltaY <= -client.worldView.getSizeY(Integer.MIN_VALUE) || deltaY >= client.worldView.getSizeY(Integer.MIN_VALUE)) {
						if (4 != TaskScheduler.cameraMode * -1887280025) {
							DisplayMode.reportError(tileX + ChatStrings.separator + tileY + " " + targetTileX + ChatStrings.separator + targetTileY + " " + base.x * -418628823 + ChatStrings.separator
									+ -419442541 * base.y, new RuntimeException(), 2104925875);
						}
						return;
					}

					// Step along the line towards the target tile, checking the neighbouring tiles for flag 4
					if (deltaX > deltaY) {
						// x is the major axis here. step is the y change per x step in 16.16 fixed
						// point, and the accumulator starts at one half. For example, deltaX 4 and
						// deltaY 2 give step 32768, so y advances after x steps 1 and 3.
						int step = 65536 * deltaY / deltaX;
						int accumulator = 32768;
						while (tileX != targetTileX) {
							if (tileX < targetTileX) {
								++tileX;
							} else if (tileX > targetTileX) {
								--tileX;
							}

							if ((collisionMap.flags[RecordCache.instanceCounter * -1680407805][tileX][tileY] & 4) != 0) {
								RegionData.floodFillReachable(scene.tiles, 1, tileX, tileY, false, (byte) -91);
								return;
							}

							// Tiles on both sides across the minor axis are also checked, with
							// bounds tests at the array edges.
							if (1 + tileY < collisionMap.flags[-1680407805 * RecordCache.instanceCounter][tileX].length
									&& 0 != (collisionMap.flags[RecordCache.instanceCounter * -1680407805][tileX][tileY + 1] & 4)) {
								RegionData.floodFillReachable(scene.tiles, 1, tileX, 1 + tileY, false, (byte) -105);
								return;
							}

							if (tileY > 0 && (collisionMap.flags[RecordCache.instanceCounter * -1680407805][tileX][tileY - 1] & 4) != 0) {
								RegionData.floodFillReachable(scene.tiles, 1, tileX, tileY - 1, false, (byte) -49);
								return;
							}

							accumulator += step;
							if (accumulator >= 65536) {
								accumulator -= 65536;
								// After a minor-axis move, only the next tile in that direction is
								// checked. In the decreasing case the decrement happens inside the
								// condition, and the neighbour is checked only when the new tileY
								// is above 0.
								if (tileY < targetTileY) {
									++tileY;
									if (tileY + 1 < collisionMap.flags[-1680407805 * RecordCache.instanceCounter][tileX].length
											&& (collisionMap.flags[-1680407805 * RecordCache.instanceCounter][tileX][1 + tileY] & 4) != 0) {
										RegionData.floodFillReachable(scene.tiles, 1, tileX, tileY + 1, false, (byte) -50);
										return;
									}
								} else if (tileY > targetTileY && --tileY > 0 && (collisionMap.flags[-1680407805 * RecordCache.instanceCounter][tileX][tileY - 1] & 4) != 0) {
									RegionData.floodFillReachable(scene.tiles, 1, tileX, tileY - 1, false, (byte) -107);
									return;
								}
							}
						}
						return;
					}

					// The same walk with y as the major axis; deltaY is at least deltaX. Since the
					// both-zero case returned earlier, deltaY is positive and the division cannot
					// divide by zero.
					int step = 65536 * deltaX / deltaY;
					int accumulator = 32768;
					while (targetTileY != tileY) {
						if (tileY < targetTileY) {
							++tileY;
						} else if (tileY > targetTileY) {
							--tileY;
						}

						if (0 != (collisionMap.flags[-1680407805 * RecordCache.instanceCounter][tileX][tileY] & 4)) {
							RegionData.floodFillReachable(scene.tiles, 1, tileX, tileY, false, (byte) -36);
							return;
						}

						if (1 + tileX < collisionMap.flags[-1680407805 * RecordCache.instanceCounter].length
								&& (collisionMap.flags[-1680407805 * RecordCache.instanceCounter][1 + tileX][tileY] & 4) != 0) {
							RegionData.floodFillReachable(scene.tiles, 1, tileX + 1, tileY, false, (byte) -46);
							return;
						}

						if (tileX > 0 && 0 != (collisionMap.flags[RecordCache.instanceCounter * -1680407805][tileX - 1][tileY] & 4)) {
							RegionData.floodFillReachable(scene.tiles, 1, tileX - 1, tileY, false, (byte) -13);
							return;
						}

						accumulator += step;
						if (accumulator >= 65536) {
							accumulator -= 65536;
							if (tileX < targetTileX) {
								++tileX;
								if (1 + tileX < collisionMap.flags[-1680407805 * RecordCache.instanceCounter].length
										&& (collisionMap.flags[-1680407805 * RecordCache.instanceCounter][1 + tileX][tileY] & 4) != 0) {
									RegionData.floodFillReachable(scene.tiles, 1, 1 + tileX, tileY, false, (byte) -6);
									return;
								}
							} else if (tileX > targetTileX && --tileX > 0 && (collisionMap.flags[RecordCache.instanceCounter * -1680407805][tileX - 1][tileY] & 4) != 0) {
								RegionData.floodFillReachable(scene.tiles, 1, tileX - 1, tileY, false, (byte) -125);
								return;
							}
						}
					}
					return;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nb.ic(" + ')');
		}
	}

	/**
	 * Inserts node immediately after previous in a doubly linked chain. A node whose prev is set
	 * is released first. The node's own links are set before its neighbours point at it, and
	 * previous.next must be non-null or the last step throws.
	 */
	public static void linkAfter(LinkedNode3 node, LinkedNode3 previous, byte check) {
		try {
			if (node.prev != null) {
				node.release(-48696017);
			}

			node.prev = previous;
			node.next = previous.next;
			node.prev.next = node;
			node.next.prev = node;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "nb.q(" + ')');
		}
	}

	static {
		// Indices run 0 to 8 and then 10, with no instance at 9. NONE, WALK, RUN, ATTACK and FLY
		// are built as subclasses; the rest are plain BaseFilter.
		NONE = new SortedPairs(Owner.PLAYER, 0, true, true);
		WALK = new FilterHelper(Owner.NPC, 1, false, true);
		RUN = new SoundCommands(Owner.SCENE, 2, true, true);
		ATTACK = new ValueOperator(Owner.GROUND, 3, false, false);
		CLIMB = new BaseFilter(Owner.ITEM, 4, false, false);
		SWIM = new BaseFilter(Owner.LOC, 5, true, false);
		TELEPORT = new BaseFilter(Owner.OBJ, 6, true, true);
		DEFAULT = new BaseFilter(Owner.ACTOR, 7, true, false);
		FLY = new ClientHelper(Owner.TILE, 8, false, false);
		FOLLOW = new BaseFilter(Owner.WIDGET, 10, false, false);
	}

	/**
	 * Returns getId, passing guard through as its ignored check.
	 */
	public int key(int guard) {
		return getId(guard);
	}
}
