/*
 * Holds a value with a scaled hash, and gathers static routines that other code calls: script
 * operations that write results into a ScriptState's stacks, a routine that applies a location
 * change to the scene by location type, session teardown, pending-slot setup and a CRC helper. The
 * routines share no instance state; they read and write client-wide statics such as
 * client.worldView, client.pendingSlot, LoginFlow.loginState and ArgState. Each body catches
 * RuntimeException and rethrows it through ErrorWrap.wrapException with a short tag string.
 */
package unnamed;

import java.io.IOException;

final public class ByteChecksum {

	/**
	 * Set once by the constructor and never reassigned.
	 */
	final Object value;
	int hash;

	ByteChecksum(Object value, int hash) {
		try {
			this.value = value;
			// The hash is kept multiplied by a constant rather than as passed; int multiplication
			// wraps silently on overflow.
			this.hash = 540368775 * hash;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kr.<init>(" + ')');
		}
	}

	/**
	 * Opens the console. Acts only once its font is loaded (ConsoleFonts), and builds the globals only if names were never set.
	 */
	static void resetState(byte nothing) {
		try {
			if (ConsoleFonts.isReady()) {
				if (ModeFlag.names == null) {
					SpecBank.initGlobals(64341649);
				}

				// These two assignments run whether or not the globals were built just now, so
				// each ready call sets counter back to 0.
				ArgState.ready = true;
				ArgState.counter = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kr.w(" + ')');
		}
	}

	/**
	 * Without an engine the call does nothing; the argument plays no part in the result.
	 */
	public static void flushPending(int DONT_USE) {
		try {
			if (EngineManager.engine != null) {
				EngineManager.engine.setMode((byte) 20);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kr.f(" + ')');
		}
	}

	static final void pushInventoryCount(ScriptState frame, int unused) {

		try {
			// The result is -1 when isEnabled returns null; otherwise isEnabled is called again
			// and its modeCode, scaled by a constant, is used.
			int count = AnimatedSprite.sharedInstance.isEnabled(-965495099) == null ? -1 : AnimatedSprite.sharedInstance.isEnabled(-853757341).modeCode * 391823997;
			// The value goes into intStack at the index derived from the adjusted stackPointer,
			// minus one.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = count;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kr.ako(" + ')');
		}
	}

	public static void applyMapEffect(int plane, int originX, int originY, int type, int locAction, int rotation, int locId, int placementAction, byte flags) {
		try {
			// Both coordinates must be non-negative and below width-1 and height-1, so the last
			// column and row are rejected; with a width of 104, x may run from 0 to 102.
			if (originX >= 0 && originY >= 0 && originX < client.worldView.getWidth((byte) -44) - 1 && originY < client.worldView.getHeight(-2147483648) - 1) {

				if (client.worldView.getScene(1368592069) == null) {
					return;
				}

				//type 0 base, 1 span, 2 wall, 3 decor
				if (type == 0) {
					// Type 0 looks up two locations on the same tile through two different scene
					// lookups.
					InteractiveLoc locA = (InteractiveLoc) client.worldView.getScene(115756074).getLoc(plane, originX, originY, -14457137);
					InteractiveLoc locB = (InteractiveLoc) client.worldView.getScene(-1036046821).getLocAlt(plane, originX, originY, (byte) 42);

					// A locAction of 2 skips the first location only; the second one below is
					// handled whatever locAction is.
					if (locA != null && locAction != 2) {
						// LandscapeTile instances have the change applied to their own state; any
						// other location goes through applyObjectPlacement with its slot.
						if (locA instanceof LandscapeTile) {
							((LandscapeTile) locA).state.apply(locId, placementAction, 118162583);
						} else {
							ScriptOps3.applyObjectPlacement(plane, type, originX, originY, locA.getSlot((byte) 1), rotation, locAction, locId, placementAction, (byte) 37);
						}
					}

					if (null != locB) {
						if (locB instanceof LandscapeTile) {
							((LandscapeTile) locB).state.apply(locId, placementAction, 1221858633);
						} else {
							ScriptOps3.applyObjectPlacement(plane, type, originX, originY, locB.getSlot((byte) 1), rotation, locAction, locId, placementAction, (byte) 51);
						}
					}
				} else if (1 == type) {
					InteractiveLoc locA = (InteractiveLoc) client.worldView.getScene(-1382024010).getLocSpan(plane, originX, originY, 2078820706);
					if (locA != null) {
						if (locA instanceof ObjectPlacementPair) {
							((ObjectPlacementPair) locA).engine.apply(locId, placementAction, 737962758);
						} else {
							int shape = locA.getSlot((byte) 1);
							// Actions 4 and 5 keep the rotation, 6 adds 4, 7 uses 4 plus the
							// rotation turned by 2 and masked to 0..3, 8 places both of those, and
							// any other action does nothing; every call here passes 4 as the
							// action.
							if (4 != locAction && 5 != locAction) {
								if (6 == locAction) {
									ScriptOps3.applyObjectPlacement(plane, type, originX, originY, shape, rotation + 4, 4, locId, placementAction, (byte) 69);
								} else if (locAction == 7) {
									// Addition binds tighter than the mask, so rotation 3 gives
									// (3+2)&3 = 1, and 4 + 1 = 5.
									ScriptOps3.applyObjectPlacement(plane, type, originX, originY, shape, 4 + (2 + rotation & 3), 4, locId, placementAction, (byte) 81);
								} else if (8 == locAction) {
									// Action 8 makes two placements, one per orientation, on the
									// same tile.
									ScriptOps3.applyObjectPlacement(plane, type, originX, originY, shape, 4 + rotation, 4, locId, placementAction, (byte) 31);
									ScriptOps3.applyObjectPlacement(plane, type, originX, originY, shape, 4 + (rotation + 2 & 3), 4, locId, placementAction, (byte) 123);
								}
							} else {
								ScriptOps3.applyObjectPlacement(plane, type, originX, originY, shape, rotation, 4, locId, placementAction, (byte) 117);
							}
						}
					}
				} else if (type == 2) {
					// Wall lookups also depend on client.wallLookupKey.
					InteractiveLoc locA = (InteractiveLoc) client.worldView.getScene(-1266275162).getLocWall(plane, originX, originY, client.wallLookupKey, 2051490018);
					if (locA != null) {
						// Action 11 is treated as action 10 for walls, in both branches below.
						if (11 == locAction) {
							locAction = 10;
						}

						if (locA instanceof WallPlacementLite) {
							((WallPlacementLite) locA).state.apply(locId, placementAction, -654475615);
						} else {
							ScriptOps3.applyObjectPlacement(plane, type, originX, originY, locA.getSlot((byte) 1), rotation, locAction, locId, placementAction, (byte) 29);
						}
					}
				} else if (3 == type) {
					// Any type other than 0 to 3 falls through and changes nothing.
					InteractiveLoc locA = (InteractiveLoc) client.worldView.getScene(-1042278476).getLocDeco(plane, originX, originY, (byte) 83);
					if (null != locA) {
						if (locA instanceof LocPlacement) {
							((LocPlacement) locA).renderer.apply(locId, placementAction, 1558461964);
						} else {
							ScriptOps3.applyObjectPlacement(plane, type, originX, originY, locA.getSlot((byte) 1), rotation, locAction, locId, placementAction, (byte) 95);
						}
					}
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kr.je(" + ')');
		}
	}

	static final void pushLocationKey(ScriptState frame, int unused) {

		try {

			ComponentState selectedItem = WorldObject.findValidEntry(1764261408);
			// With no valid entry, two -1 values are written, so the stack gets the same number of
			// entries on either path.
			if (selectedItem == null) {
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1;
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1;
			} else {

				// The flags are written first, before the key.
				int controls = 501968135 * selectedItem.flags;
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = controls;

				// packed as level << 28 | x << 14 | z
				int key = selectedItem.width * 152881803 << 28 | MapBase.originX + 358962045 * selectedItem.index << 14 | MapBase.originY + -1536380653 * selectedItem.depth;
				// The parts are added but never masked, so the x and z values must each fit in 14
				// bits to keep the packed fields apart.
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = key;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kr.agb(" + ')');
		}
	}

	public static int computeHash(byte[] data, int seed, int length) {
		try {
			// The checksum comes from ByteStream.crc32, given data, start offset 0 and seed as its
			// third argument.
			return ByteStream.crc32(data, 0, seed, -120276938);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kr.w(" + ')');
		}
	}

	public static final void endSession(byte DONT_USE) {

		try {

			// Teardown is skipped entirely when the scaled loginState equals 4.
			if (4 != -106272133 * LoginFlow.loginState) {
				try {
					Connections.current.flush(2024172834);
				} catch (IOException ex) {
					// A lost connection is closed, as the login's own flushes do.
					Connections.current.close(1047758441);
				}

				// Counters are reset and the previous login state restored whether the flush
				// succeeded or the connection was closed.
				ScriptOpTable.resetCounters(-687526600);

				LoginFlow.returnToPreviousState();
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kr.t(" + ')');
		}
	}

	public static final void setPendingScene(SlotTable newScene, int sceneSize, int plane, byte unused) {
		try {
			// An existing pending slot is never replaced here, and nothing is set while
			// ListHolder.loading is true.
			if (client.pendingSlot != null || ListHolder.loading) {
				return;
			}

			// A null scene, or one FloatGrid reports as having no activity, leaves all state
			// unchanged.
			if (newScene != null && FloatGrid.hasActivity(newScene, 480955533)) {
				client.pendingSlot = newScene;
				client.focusedSlot = client.resolveSlot(newScene);
				// Both arguments are stored multiplied by constants, and the drag timer and action
				// flag are cleared along with them.
				client.dragStartX = sceneSize * 610541945;
				client.dragStartY = 1567572789 * plane;
				DragTimer.frameCounter = 0;
				client.actionPending = false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "kr.le(" + ')');
		}
	}



	/**
	 * What ModelCache3's script op does to a widget with a popped x and y: ScriptOps6.setCamera,
	 * the one uncalled method of this form (a component and two ints), which keeps the component
	 * and the position the menu's tooltip is drawn with (ListHolder.scale/offset, read with the
	 * inverse multipliers by ScrollBarWidget).
	 */
	static void applyToWidget(SlotTable widget, int x, int y, byte guard) {
		ScriptOps6.setCamera(widget, x, y, guard);
	}
}
