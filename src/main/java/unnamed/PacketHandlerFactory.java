/*
 * Turns a RecordSource into a StateHandler by reading its ActionType and building the handler
 * class tied to that type. The record is cast to that class, and the two ArchiveCache links from
 * the constructor are passed in. OPAQUE records instead get a NewsLoader that is created on first
 * use and then shared. Four factory methods repeat the same mapping, and each returns null for a
 * null record or an unmatched type. The static routines beside them read script arguments from a
 * ScriptState int stack into widgets, move the camera along curves of control points on each call,
 * and follow a dragged slot while the mouse is held, running its click or drag scripts.
 */
package unnamed;

public class PacketHandlerFactory {

	static final void updateEntityPosition(SlotTable widget, EntryTable table, ScriptState state, int unused) {
		try {
			// The pointer moves once, then four ints are read from that position on: sequence id,
			// scale index and two flags. A flag other than 1 selects the second objectType2
			// constant or clears enabledFlag.
			state.stackPointer -= 1111330868;
			widget.sequenceId2 = state.intStack[291343045 * state.stackPointer] * -782009579;
			widget.scaleIndex = 743752035 * state.intStack[1 + 291343045 * state.stackPointer];
			if(state.intStack[state.stackPointer * 291343045 + 2] == 1) {
				widget.objectType2 = 1888282741;
			} else {
				widget.objectType2 = -2139275160;
			}

			if(1 == state.intStack[state.stackPointer * 291343045 + 3]) {
				widget.enabledFlag = true;
			} else {
				widget.enabledFlag = false;
			}

			// A message for this slot's uid goes out only while planeIndex reads -1 and table is
			// not ready.
			if(-1 == widget.childIndex * 2021860335 && !table.hidden) {
				SceneObjectList.sendMessage(-1524064409 * widget.uid, (byte)-73);
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hh.ih(" + ')');
		}
	}

	/**
	 * Shares the cache field with obtainCache, so whichever runs first creates the NewsLoader and
	 * both return that instance afterwards.
	 */
	NewsLoader getCache() {
		if(null == this.cache) {
			this.cache = new NewsLoader();
		}

		return this.cache;
	}

	/**
	 * Casts record to the class its type calls for, so a record whose class does not fit throws
	 * ClassCastException. For EMPTY, ActionHandler2 keeps the record itself as its IntBox.
	 */
	public StateHandler createFromStream(RecordSource record) {
		if(null == record) {
			return null;
		} else {
			ActionType type = record.getByIndex(-530503226);
			if(type == ActionType.EMPTY) {
				return new ActionHandler2((IntBox)record);
			} else if(type == ActionType.OPAQUE) {
				return new WidgetRenderer(this.obtainCache(-1393236726), (EntityDefinition2)record);
			} else if(ActionType.MASKED == type) {
				return new ClientHooks(primaryLink, (SlotConfig)record);
			} else if(type == ActionType.ALPHA) {
				return new TickingSpriteEffect(primaryLink, (CachedEntry)record);
			} else if(type == ActionType.SOLID) {
				return new BarRenderer(primaryLink, secondaryLink, (ParsedEntryC)record);
			} else if(ActionType.OVERLAY == type) {
				return new OverlayWidget(this.primaryLink, this.secondaryLink, (ParsedEntryB)record);
			} else if(ActionType.ADDITIVE == type) {
				return new ScrollBarWidget(this.primaryLink, this.secondaryLink, (ParsedEntryA)record);
			} else if(ActionType.INVERTED == type) {
				return new ScriptDispatch(primaryLink, secondaryLink, (Config2)record);
			} else if(ActionType.SCREEN == type) {
				return new ViewportManager(primaryLink, (RandomUtil)record);
			} else if(ActionType.BLEND == type) {
				return new SlotDrawer(primaryLink, secondaryLink, (LocationObject)record);
			} else if(ActionType.MULTIPLY == type) {
				return new StatusTextOverlay(primaryLink, secondaryLink, (RecordDescriptor)record);
			} else {
				return null;
			}
		}
	}

	static final void dispatchEntityUpdate(ScriptState state, int unused) {
		try {
			// For example, widgetId 327683 is 5 * 65536 + 3, so modelCaches[5] is passed along
			// with the widget itself.
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// the upper 16 bits of the id select the interface group
			IdTag.setPendingText(SceneObjectList.getWidgetById(widgetId, (short)16695), SlotTable.modelCaches[widgetId >> 16], state, -53699756);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hh.my(" + ')');
		}
	}

	/**
	 * Same type-to-handler mapping as createFromStream; only the argument handed to getByIndex
	 * differs.
	 */
	public StateHandler createFromCache(RecordSource record) {
		if(null == record) {
			return null;
		} else {
			ActionType type = record.getByIndex(531778981);
			if(type == ActionType.EMPTY) {
				return new ActionHandler2((IntBox)record);
			} else if(type == ActionType.OPAQUE) {
				return new WidgetRenderer(this.obtainCache(-244262675), (EntityDefinition2)record);
			} else if(ActionType.MASKED == type) {
				return new ClientHooks(primaryLink, (SlotConfig)record);
			} else if(type == ActionType.ALPHA) {
				return new TickingSpriteEffect(primaryLink, (CachedEntry)record);
			} else if(type == ActionType.SOLID) {
				return new BarRenderer(primaryLink, secondaryLink, (ParsedEntryC)record);
			} else if(ActionType.OVERLAY == type) {
				return new OverlayWidget(this.primaryLink, this.secondaryLink, (ParsedEntryB)record);
			} else if(ActionType.ADDITIVE == type) {
				return new ScrollBarWidget(this.primaryLink, this.secondaryLink, (ParsedEntryA)record);
			} else if(ActionType.INVERTED == type) {
				return new ScriptDispatch(primaryLink, secondaryLink, (Config2)record);
			} else if(ActionType.SCREEN == type) {
				return new ViewportManager(primaryLink, (RandomUtil)record);
			} else if(ActionType.BLEND == type) {
				return new SlotDrawer(primaryLink, secondaryLink, (LocationObject)record);
			} else if(ActionType.MULTIPLY == type) {
				return new StatusTextOverlay(primaryLink, secondaryLink, (RecordDescriptor)record);
			} else {
				return null;
			}
		}
	}

	static final void pushMatchFlag(ScriptState state, int unused) {
		try {
			// 1 is stored only when the task's category is 4 and npcTable holds an entry for its
			// delay key. Every other path stores 0 and leaves state.cursor as it was.
			ScheduledTask task = NameCodec.getStyleSet((byte)-78);
			if(GraphicsCache.categorize(task, -174922213) == 4) {
				ObjectHolder holder = (ObjectHolder)client.npcTable.lookup(task.getDelay((byte)-64));
				if(null != holder) {
					// The holder's value must be an Actor, or the cast throws and is wrapped.
					state.cursor = (Actor)holder.value;
					state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1;
					return;
				}
			}

			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hh.wx(" + ')');
		}
	}

	public static final void updateCameraOrbit(byte unused) {
		try {
			// Nothing moves unless both curve selectors differ from -1.
			if(client.frameA * 1535747467 != -1 && client.frameB * 739239465 != -1) {
				// The step blends current toward target by progress over 65536, then adds current.
				// With current 100, target 300 and progress 32768, it is (200 * 32768 >> 16) + 100
				// = 200.
				int step = ((client.targetValue * -1127335663 - client.currentValue * -564071567) * (-579604767 * client.progress) >> 16) + -564071567 * client.currentValue;
				client.progress += step * -655502047;
				if(client.progress * -579604767 >= 65535) {
					client.progress = -63755553;
					// justFinished is true only on the first call that reaches the end, because
					// wasDone is set afterwards. Later calls at the end see wasDone and clear it,
					// and any call below the end resets both.
					if(!client.wasDone) {
						client.justFinished = true;
					} else {
						client.justFinished = false;
					}

					client.wasDone = true;
				} else {
					client.justFinished = false;
					client.wasDone = false;
				}

				// t runs from 0 at progress 0 to 1 at progress 65535, and the same t drives both
				// curves.
				float t = (float)(client.progress * -579604767) / 65535.0F;
				float[] position = new float[3];
				// A segment uses four control points from posIndex to posIndex + 3, so each curve must
				// hold at least posIndex + 4 points. Components 0 to 2 are coordinates.
				int posIndex = client.pointA * 372884834;

				// cubic interpolation of the camera position along its path
				for(int axis = 0; axis < 3; ++axis) {
					int scaled0 = client.curves[client.frameA * 1535747467][posIndex][axis] * 3;
					int scaled1 = 3 * client.curves[1535747467 * client.frameA][1 + posIndex][axis];
					int scaled2 = 3 * (client.curves[1535747467 * client.frameA][posIndex + 2][axis] - (client.curves[1535747467 * client.frameA][3 + posIndex][axis] - client.curves[client.frameA * 1535747467][posIndex + 2][axis]));
					int start = client.curves[1535747467 * client.frameA][posIndex][axis];
					// At t = 0 the sum is the point at posIndex. At t = 1 the terms cancel to the
					// point at posIndex + 2, so a full run goes between those two points, with
					// posIndex + 1 and posIndex + 3 shaping the path.
					position[axis] = (float)start + t * (t * (scaled0 - scaled1 * 2 + scaled2 + t * (scaled1 + (client.curves[client.frameA * 1535747467][2 + posIndex][axis] - start) - scaled2)) + (scaled1 - scaled0));
				}

				TileCoord regionBase = client.worldView.getRegionBase(439542405);
				// Only the first and third components have the region base subtracted; the second
				// is stored as it is.
				CameraController.cameraX = ((int)position[0] - regionBase.x * 410407424) * 906895911;
				CameraController.cameraY = 1872188415 * (int)position[1];
				SceneUpdateHandler.sceneCounter = -441178611 * ((int)position[2] - regionBase.y * -6216192);
				float[] lookAt = new float[3];
				int lookIndex = client.pointB * -597836662;

				// same interpolation for the point the camera looks at
				for(int axis = 0; axis < 3; ++axis) {
					int scaled0 = client.curves[client.frameB * 739239465][lookIndex][axis] * 3;
					int scaled1 = client.curves[client.frameB * 739239465][1 + lookIndex][axis] * 3;
					int scaled2 = 3 * (client.curves[client.frameB * 739239465][lookIndex + 2][axis] - (client.curves[739239465 * client.frameB][3 + lookIndex][axis] - client.curves[client.frameB * 739239465][lookIndex + 2][axis]));
					int start = client.curves[client.frameB * 739239465][lookIndex][axis];
					// Reordered form of the same polynomial. It gives the point at lookIndex at t
					// = 0 and the one at lookIndex + 2 at t = 1, so both curves finish together.
					lookAt[axis] = (float)start + ((float)(scaled1 - scaled0) + t * (scaled2 + (scaled0 - scaled1 * 2) + t * (client.curves[739239465 * client.frameB][lookIndex + 2][axis] - start + scaled1 - scaled2))) * t;
				}

				float dx = lookAt[0] - position[0];
				float dy = (lookAt[1] - position[1]) * -1.0F;
				float dz = lookAt[2] - position[2];
				// pitch and yaw towards the look-at point, in 16384ths of a turn
				TileReader.instanceCount = ((int)(Math.atan2((double)dy, Math.sqrt((double)(dz * dz + dx * dx))) * 2607.5945876176133) & 16383) * 1250737181;
				// The & 16383 wraps a negative angle into range, so -4096 units becomes 12288. Yaw
				// negates atan2 of dx over dz, while pitch takes dy against the horizontal
				// distance.
				Limits.pendingCount = ((int)(-Math.atan2((double)dx, (double)dz) * 2607.5945876176133) & 16383) * 1312566175;
				// Component 3 is interpolated linearly from point posIndex to posIndex + 2 using the same
				// progress.
				LocationDefinition.counter = 1880928269 * ((-579604767 * client.progress * (client.curves[1535747467 * client.frameA][posIndex + 2][3] - client.curves[client.frameA * 1535747467][posIndex][3]) >> 16) + client.curves[1535747467 * client.frameA][posIndex][3]);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hh.gr(" + ')');
		}
	}

	/**
	 * Runs once per tick of a slot drag. It clamps the slot's position to the drag area and turns
	 * it into coordinates local to the focused slot. It then either keeps dragging or, when the
	 * input cache reports a non-empty block, ends the drag and clears pendingSlot and focusedSlot.
	 * When the mouse is not held or dragging is not allowed, the drag is dropped once the frame
	 * counter passes 1.
	 */
	static final void handleMouseDrag(byte unused) {
		try {
			ClientUtil.markFlagged(client.pendingSlot, (byte)-42);
			DragTimer.frameCounter -= 2040844335;
			if(client.mouseHeld && client.canDrag) {
				int mouseX = BlockStore.cacheInstance.writeDirty(-1051836709);
				int mouseY = BlockStore.cacheInstance.readPosition((byte)113);
				int slotX = mouseX - client.dragStartX * -1476822839;
				int slotY = mouseY - client.dragStartY * 2025928477;
				// Left and top limits are applied before right and bottom. If the slot is larger
				// than the area, the second clamp wins. With minX 0, maxX 100, extent 30 and slotX
				// 85, the result is 70.
				if(slotX < 1895236513 * client.minX) {
					slotX = 1895236513 * client.minX;
				}

				if(slotX + client.pendingSlot.width * -1846767001 > 1895236513 * client.minX + client.maxX * -2035410823) {
					slotX = -2035410823 * client.maxX + client.minX * 1895236513 - -1846767001 * client.pendingSlot.width;
				}

				if(slotY < client.minY * 807265149) {
					slotY = client.minY * 807265149;
				}

				if(slotY + -2043561287 * client.pendingSlot.height > client.maxY * -924978147 + client.minY * 807265149) {
					slotY = 807265149 * client.minY + -924978147 * client.maxY - client.pendingSlot.height * -2043561287;
				}

				int localX;
				int localY;
				// Inside sharedStore the coordinates stay absolute. Elsewhere they become relative
				// to the area origin plus the focused slot's scroll, so slotX 70 with minX 20 and
				// scrollX 15 gives 65.
				if(ModelCache3.sharedStore == client.focusedSlot) {
					localX = slotX;
					localY = slotY;
				} else {
					localX = client.focusedSlot.scrollX * -48446967 + (slotX - client.minX * 1895236513);
					localY = client.focusedSlot.scrollY * -1671014983 + (slotY - client.minY * 807265149);
				}

				if(!BlockStore.cacheInstance.isBlockEmpty(-723429430)) {
					ScriptOpcodes event;
					SlotTable resolved;
					SlotTable current;
					// actionPending is set by the movement check in the other branch once the
					// pointer has moved far enough.
					if(client.actionPending) {
						ModelHolder.clearSelection((byte)-41);
						if(client.pendingSlot.clickAction != null) {
							event = new ScriptOpcodes();
							event.target = client.pendingSlot;
							event.offset = localX * -1061913977;
							event.index = localY * -1742803483;
							resolved = client.resolveSlot(client.pendingSlot);
							current = client.hoverSlot;
							boolean found = false;

							// walk up the parents of the hovered slot looking for the resolved one
							while(current != null && -1 != -1414331655 * current.groupId && null != resolved) {
								if(-1524064409 * resolved.uid == -1524064409 * current.uid) {
									found = true;
									break;
								}

								// The uid's upper 16 bits pick the parent's group, and the low 16
								// bits of groupId pick the entry. The walk ends at a groupId of -1
								// or a missing slot.
								current = SlotTable.modelCaches[current.uid * -1524064409 >> 16].entries[current.groupId * -1414331655 & '\uffff'];
							}

							// sharedStore becomes the source only when the walk stopped on a slot
							// without meeting resolved, and resolved is not sharedStore itself.
							if(null != current && null != resolved && ModelCache3.sharedStore != resolved && found == false) {
								event.source = ModelCache3.sharedStore;
							} else {
								event.source = client.hoverSlot;
							}

							event.values = client.pendingSlot.clickAction;
							RectBounds.limitBuffer(event, -1675061929);
						}

						// Linking happens whenever both slots exist, whether or not a click script
						// ran.
						if(client.hoverSlot != null && client.resolveSlot(client.pendingSlot) != null) {
							CompareHelper.linkSlots(client.pendingSlot, client.hoverSlot, -586301988);
						}
					} else if(client.clickMode * -1023930547 != 1 && !PolyFace.isTimerReady((byte)-101) || ListHolder.itemCount * 2027477025 <= 2) {
						if(ObjectKind.hasPending(327043261)) {
							ShapeTable.flushPending(client.dragStartX * -1476822839 + -790167201 * client.targetX, client.dragStartY * 2025928477 + 2081098967 * client.targetY, -106735040);
						}
					} else {
						ShapeTable.flushPending(client.targetX * -790167201 + client.dragStartX * -1476822839, 2081098967 * client.targetY + client.dragStartY * 2025928477, -1005903031);
					}

					client.pendingSlot = null;
					client.focusedSlot = null;
				} else {
					// The movement test runs only once the frame counter exceeds the slot's widthB
					// threshold.
					if(-689600207 * DragTimer.frameCounter > -850409215 * client.pendingSlot.widthB) {
						int deltaX = slotX - client.targetX * -790167201;
						int deltaY = slotY - client.targetY * 2081098967;
						// The allowed movement is a square of half-width widthA around the target.
						// With widthA 5, a deltaX of 6 or -6 sets the flag, while 5 does not. This
						// method only ever sets actionPending to true.
						if(deltaX > client.pendingSlot.widthA * 1572574199 || deltaX < -(client.pendingSlot.widthA * 1572574199) || deltaY > 1572574199 * client.pendingSlot.widthA || deltaY < -(client.pendingSlot.widthA * 1572574199)) {
							client.actionPending = true;
						}
					}

					// Once the action is pending, the drag script is sent on every call with the
					// current local coordinates.
					if(null != client.pendingSlot.dragAction && client.actionPending) {
						ScriptOpcodes event = new ScriptOpcodes();
						event.target = client.pendingSlot;
						event.offset = localX * -1061913977;
						event.index = localY * -1742803483;
						event.values = client.pendingSlot.dragAction;
						RectBounds.limitBuffer(event, 1501663607);
					}
				}

			} else {
				if(-689600207 * DragTimer.frameCounter > 1) {
					client.pendingSlot = null;
					client.focusedSlot = null;
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hh.lq(" + ')');
		}
	}

	public static void storeSetting(int id, int defaultSpan) {
		try {
			// An existing marker for id is reused, otherwise a new one is made. Either way both
			// sizes are overwritten from WorldMap's static fields and the entry is stored under
			// id.
			Globals entry = (Globals)WorldMap.markerById.get(id);
			if(null == entry) {
				entry = new Globals();
			}

			entry.sizeY = 1685715459 * WorldMap.defaultLife;
			entry.sizeX = 579022203 * WorldMap.defaultSpan;
			WorldMap.markerById.put(id, entry);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hh.eq(" + ')');
		}
	}

	public PacketHandlerFactory(ArchiveCache primary, ArchiveCache secondary) {
		try {
			// These two links go to every handler built by the factory methods except
			// ActionHandler2 and WidgetRenderer.
			this.primaryLink = primary;
			this.secondaryLink = secondary;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hh.<init>(" + ')');
		}
	}

	public static int outputLevel = 0;
	final ArchiveCache primaryLink;
	final ArchiveCache secondaryLink;

	/**
	 * Lazily creates the shared NewsLoader; in the factory methods only OPAQUE records call this.
	 */
	NewsLoader obtainCache(int unused) {
		try {
			if(null == this.cache) {
				this.cache = new NewsLoader();
			}

			return this.cache;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hh.w(" + ')');
		}
	}

	/**
	 * Same mapping as createFromStream, but any RuntimeException from getByIndex, a cast or a
	 * handler constructor is rethrown through ErrorWrap.
	 */
	public StateHandler createFromBuffer(RecordSource record, int unused) {
		try {
			if(null == record) {
				return null;
			} else {
				ActionType type = record.getByIndex(828267078);
				if(type == ActionType.EMPTY) {
					return new ActionHandler2((IntBox)record);
				} else if(type == ActionType.OPAQUE) {
					return new WidgetRenderer(this.obtainCache(1745339027), (EntityDefinition2)record);
				} else if(ActionType.MASKED == type) {
					return new ClientHooks(this.primaryLink, (SlotConfig)record);
				} else if(type == ActionType.ALPHA) {
					return new TickingSpriteEffect(this.primaryLink, (CachedEntry)record);
				} else if(type == ActionType.SOLID) {
					return new BarRenderer(this.primaryLink, this.secondaryLink, (ParsedEntryC)record);
				} else if(ActionType.OVERLAY == type) {
					return new OverlayWidget(this.primaryLink, this.secondaryLink, (ParsedEntryB)record);
				} else if(ActionType.ADDITIVE == type) {
					return new ScrollBarWidget(this.primaryLink, this.secondaryLink, (ParsedEntryA)record);
				} else if(ActionType.INVERTED == type) {
					return new ScriptDispatch(this.primaryLink, this.secondaryLink, (Config2)record);
				} else if(ActionType.SCREEN == type) {
					return new ViewportManager(this.primaryLink, (RandomUtil)record);
				} else if(ActionType.BLEND == type) {
					return new SlotDrawer(this.primaryLink, this.secondaryLink, (LocationObject)record);
				} else if(ActionType.MULTIPLY == type) {
					return new StatusTextOverlay(this.primaryLink, this.secondaryLink, (RecordDescriptor)record);
				} else {
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hh.p(" + ')');
		}
	}

	/**
	 * Null until getCache or obtainCache first runs.
	 */
	NewsLoader cache;

	/**
	 * Same mapping again, with the MULTIPLY case folded into a conditional expression that yields
	 * null for any other type.
	 */
	public StateHandler createFromArchive(RecordSource record) {
		if(null == record) {
			return null;
		} else {
			ActionType type = record.getByIndex(-1610369795);
			if(type == ActionType.EMPTY) {
				return new ActionHandler2((IntBox)record);
			} else if(type == ActionType.OPAQUE) {
				return new WidgetRenderer(this.obtainCache(1855138), (EntityDefinition2)record);
			} else if(ActionType.MASKED == type) {
				return new ClientHooks(this.primaryLink, (SlotConfig)record);
			} else if(type == ActionType.ALPHA) {
				return new TickingSpriteEffect(this.primaryLink, (CachedEntry)record);
			} else if(type == ActionType.SOLID) {
				return new BarRenderer(this.primaryLink, this.secondaryLink, (ParsedEntryC)record);
			} else if(ActionType.OVERLAY == type) {
				return new OverlayWidget(this.primaryLink, this.secondaryLink, (ParsedEntryB)record);
			} else if(ActionType.ADDITIVE == type) {
				return new ScrollBarWidget(this.primaryLink, this.secondaryLink, (ParsedEntryA)record);
			} else if(ActionType.INVERTED == type) {
				return new ScriptDispatch(this.primaryLink, this.secondaryLink, (Config2)record);
			} else if(ActionType.SCREEN == type) {
				return new ViewportManager(this.primaryLink, (RandomUtil)record);
			} else if(ActionType.BLEND == type) {
				return new SlotDrawer(this.primaryLink, this.secondaryLink, (LocationObject)record);
			} else {
				return ActionType.MULTIPLY == type ? new StatusTextOverlay(this.primaryLink, this.secondaryLink, (RecordDescriptor)record) : null;
			}
		}
	}
}
