package unnamed;

/**
 * Builds a StateHandler for a RecordSource according to its ActionType, passing on the two
 * ArchiveCache links given at construction and one NewsLoader created on first use.
 */
public class PacketHandlerFactory {

	/**
	 * Reads four ints starting at the lowered stack pointer: animation, scale and two flags. For
	 * each flag only the value 1 selects the first branch; any other value, 0 included, selects
	 * the second.
	 */
	static final void updateEntityPosition(SlotTable var0, EntryTable var1, ScriptState var2, int var3) {
		try {
			var2.stackPointer -= 1111330868;
			var0.sequenceId2 = var2.intStack[291343045 * var2.stackPointer] * -782009579;
			var0.scaleIndex = 743752035 * var2.intStack[1 + 291343045 * var2.stackPointer];
			if(var2.intStack[var2.stackPointer * 291343045 + 2] == 1) {
				var0.objectType2 = 1888282741;
			} else {
				var0.objectType2 = -2139275160;
			}

			if(1 == var2.intStack[var2.stackPointer * 291343045 + 3]) {
				var0.enabledFlag = true;
			} else {
				var0.enabledFlag = false;
			}

			// A message for this slot's uid goes out only while planeIndex reads -1 and var1 is
			// not ready.
			if(-1 == var0.childIndex * 2021860335 && !var1.hidden) {
				SceneObjectList.sendMessage(-1524064409 * var0.uid, (byte)-73);
			}

		} catch (RuntimeException var5) {
			throw ErrorWrap.wrapException(var5, "hh.ih(" + ')');
		}
	}

	/**
	 * Creates the NewsLoader on first call. It shares the cache field with obtainCache, so both
	 * return the same instance.
	 */
	NewsLoader getCache() {
		if(null == this.cache) {
			this.cache = new NewsLoader();
		}

		return this.cache;
	}

	/**
	 * Null input gives null, and so does any ActionType not listed. Each branch casts the record
	 * to its concrete class, so a record whose type tag and class disagree throws
	 * ClassCastException. The four create methods map the same types to the same handlers, so a
	 * new type must be added to all of them.
	 */
	public StateHandler createFromStream(RecordSource var1) {
		if(null == var1) {
			return null;
		} else {
			ActionType type = var1.getByIndex(-530503226);
			if(type == ActionType.EMPTY) {
				return new ActionHandler2((IntBox)var1);
			} else if(type == ActionType.OPAQUE) {
				return new WidgetRenderer(this.obtainCache(-1393236726), (EntityDefinition2)var1);
			} else if(ActionType.MASKED == type) {
				return new ClientHooks(primaryLink, (SlotConfig)var1);
			} else if(type == ActionType.ALPHA) {
				return new TickingSpriteEffect(primaryLink, (CachedEntry)var1);
			} else if(type == ActionType.SOLID) {
				return new BarRenderer(primaryLink, secondaryLink, (ParsedEntryC)var1);
			} else if(ActionType.OVERLAY == type) {
				return new OverlayWidget(this.primaryLink, this.secondaryLink, (ParsedEntryB)var1);
			} else if(ActionType.ADDITIVE == type) {
				return new ScrollBarWidget(this.primaryLink, this.secondaryLink, (ParsedEntryA)var1);
			} else if(ActionType.INVERTED == type) {
				return new ScriptDispatch(primaryLink, secondaryLink, (Config2)var1);
			} else if(ActionType.SCREEN == type) {
				return new ViewportManager(primaryLink, (RandomUtil)var1);
			} else if(ActionType.BLEND == type) {
				return new SlotDrawer(primaryLink, secondaryLink, (LocationObject)var1);
			} else if(ActionType.MULTIPLY == type) {
				return new StatusTextOverlay(primaryLink, secondaryLink, (RecordDescriptor)var1);
			} else {
				return null;
			}
		}
	}

	static final void dispatchEntityUpdate(ScriptState var0, int var1) {
		try {
			int var2 = var0.intStack[(var0.stackPointer -= -795909107) * 291343045];
			// the upper 16 bits of the id select the interface group
			IdTag.setPendingText(SceneObjectList.getWidgetById(var2, (short)16695), SlotTable.modelCaches[var2 >> 16], var0, -53699756);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "hh.my(" + ')');
		}
	}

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

	/**
	 * Every path pushes exactly one value, so the script stack stays balanced. The result is 1,
	 * and cursor is set, only when categorize returns 4 and the lookup finds an entry; otherwise 0
	 * is pushed.
	 */
	static final void pushMatchFlag(ScriptState var0, int var1) {
		try {
			ScheduledTask var2 = NameCodec.getStyleSet((byte)-78);
			if(GraphicsCache.categorize(var2, -174922213) == 4) {
				ObjectHolder var3 = (ObjectHolder)client.npcTable.lookup(var2.getDelay((byte)-64));
				if(null != var3) {
					var0.cursor = (Actor)var3.value;
					var0.intStack[(var0.stackPointer -= 795909107) * 291343045 - 1] = 1;
					return;
				}
			}

			var0.intStack[(var0.stackPointer -= 795909107) * 291343045 - 1] = 0;
		} catch (RuntimeException var4) {
			throw ErrorWrap.wrapException(var4, "hh.wx(" + ')');
		}
	}

	/**
	 * Runs only while both curve selectors differ from -1. Progress runs from 0 to 65535, and the
	 * step it advances by grows from current toward target as progress rises.
	 */
	public static final void updateCameraOrbit(byte var0) {
		try {
			if(client.frameA * 1535747467 != -1 && client.frameB * 739239465 != -1) {
				// Step is current + (target - current) * progress >> 16. With current 100, target
				// 300 and progress 32768, that is 100 + 100 = 200.
				int var1 = ((client.targetValue * -1127335663 - client.currentValue * -564071567) * (-579604767 * client.progress) >> 16) + -564071567 * client.currentValue;
				client.progress += var1 * -655502047;
				if(client.progress * -579604767 >= 65535) {
					client.progress = -63755553;
					// justFinished is raised only on the first call that reaches the end, because
					// wasDone is set afterwards and blocks it on later calls.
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

				// t runs from 0 at the start of the segment to 1 at 65535.
				float var2 = (float)(client.progress * -579604767) / 65535.0F;
				float[] var3 = new float[3];
				// A segment uses four control points from var4 to var4 + 3, so each curve must
				// hold at least var4 + 4 points. Components 0 to 2 are coordinates.
				int var4 = client.pointA * 372884834;

				// cubic interpolation of the camera position along its path
				for(int var5 = 0; var5 < 3; ++var5) {
					int var6 = client.curves[client.frameA * 1535747467][var4][var5] * 3;
					int var7 = 3 * client.curves[1535747467 * client.frameA][1 + var4][var5];
					int var8 = 3 * (client.curves[1535747467 * client.frameA][var4 + 2][var5] - (client.curves[1535747467 * client.frameA][3 + var4][var5] - client.curves[client.frameA * 1535747467][var4 + 2][var5]));
					int var9 = client.curves[1535747467 * client.frameA][var4][var5];
					var3[var5] = (float)var9 + var2 * (var2 * (var6 - var7 * 2 + var8 + var2 * (var7 + (client.curves[client.frameA * 1535747467][2 + var4][var5] - var9) - var8)) + (var7 - var6));
				}

				TileCoord var10 = client.worldView.getRegionBase(439542405);
				// x and z are made relative to the region base; y is used as it is.
				CameraController.cameraX = ((int)var3[0] - var10.x * 410407424) * 906895911;
				CameraController.cameraY = 1872188415 * (int)var3[1];
				SceneUpdateHandler.sceneCounter = -441178611 * ((int)var3[2] - var10.y * -6216192);
				float[] var14 = new float[3];
				int var15 = client.pointB * -597836662;

				// same interpolation for the point the camera looks at
				for(int var16 = 0; var16 < 3; ++var16) {
					int var17 = client.curves[client.frameB * 739239465][var15][var16] * 3;
					int var18 = client.curves[client.frameB * 739239465][1 + var15][var16] * 3;
					int var19 = 3 * (client.curves[client.frameB * 739239465][var15 + 2][var16] - (client.curves[739239465 * client.frameB][3 + var15][var16] - client.curves[client.frameB * 739239465][var15 + 2][var16]));
					int var20 = client.curves[client.frameB * 739239465][var15][var16];
					var14[var16] = (float)var20 + ((float)(var18 - var17) + var2 * (var19 + (var17 - var18 * 2) + var2 * (client.curves[739239465 * client.frameB][var15 + 2][var16] - var20 + var18 - var19))) * var2;
				}

				float var27 = var14[0] - var3[0];
				float var28 = (var14[1] - var3[1]) * -1.0F;
				float var21 = var14[2] - var3[2];
				// pitch and yaw towards the look-at point, in 16384ths of a turn
				TileReader.instanceCount = ((int)(Math.atan2((double)var28, Math.sqrt((double)(var21 * var21 + var27 * var27))) * 2607.5945876176133) & 16383) * 1250737181;
				// Yaw uses the negated atan2. For example, -4096 wraps to 12288.
				Limits.pendingCount = ((int)(-Math.atan2((double)var27, (double)var21) * 2607.5945876176133) & 16383) * 1312566175;
				// Component 3 is interpolated linearly from point var4 to var4 + 2 using the same
				// progress.
				LocationDefinition.counter = 1880928269 * ((-579604767 * client.progress * (client.curves[1535747467 * client.frameA][var4 + 2][3] - client.curves[client.frameA * 1535747467][var4][3]) >> 16) + client.curves[1535747467 * client.frameA][var4][3]);
			}
		} catch (RuntimeException var25) {
			throw ErrorWrap.wrapException(var25, "hh.gr(" + ')');
		}
	}

	/**
	 * Each call advances the drag timer. While the mouse is held, the dragged slot is kept inside
	 * the bounds, and either the drop is completed or the drag action fires.
	 */
	static final void handleMouseDrag(byte var0) {
		try {
			ClientUtil.markFlagged(client.pendingSlot, (byte)-42);
			DragTimer.frameCounter -= 2040844335;
			if(client.mouseHeld && client.canDrag) {
				int var1 = BlockStore.cacheInstance.writeDirty(-1051836709);
				int var2 = BlockStore.cacheInstance.readPosition((byte)113);
				int var3 = var1 - client.dragStartX * -1476822839;
				int var4 = var2 - client.dragStartY * 2025928477;
				// Left and top limits are applied before right and bottom. If the slot is larger
				// than the area, the second clamp wins. With minX 0, maxX 100, extent 30 and var3
				// 85, the result is 70.
				if(var3 < 1895236513 * client.minX) {
					var3 = 1895236513 * client.minX;
				}

				if(var3 + client.pendingSlot.width * -1846767001 > 1895236513 * client.minX + client.maxX * -2035410823) {
					var3 = -2035410823 * client.maxX + client.minX * 1895236513 - -1846767001 * client.pendingSlot.width;
				}

				if(var4 < client.minY * 807265149) {
					var4 = client.minY * 807265149;
				}

				if(var4 + -2043561287 * client.pendingSlot.height > client.maxY * -924978147 + client.minY * 807265149) {
					var4 = 807265149 * client.minY + -924978147 * client.maxY - client.pendingSlot.height * -2043561287;
				}

				int var5;
				int var6;
				// Against sharedStore the coordinates stay absolute; otherwise they are translated
				// into the focused slot's base.
				if(ModelCache3.sharedStore == client.focusedSlot) {
					var5 = var3;
					var6 = var4;
				} else {
					var5 = client.focusedSlot.scrollX * -48446967 + (var3 - client.minX * 1895236513);
					var6 = client.focusedSlot.scrollY * -1671014983 + (var4 - client.minY * 807265149);
				}

				if(!BlockStore.cacheInstance.isBlockEmpty(-723429430)) {
					ScriptOpcodes var7;
					SlotTable var8;
					SlotTable var9;
					if(client.actionPending) {
						ModelHolder.clearSelection((byte)-41);
						if(client.pendingSlot.clickAction != null) {
							var7 = new ScriptOpcodes();
							var7.target = client.pendingSlot;
							var7.offset = var5 * -1061913977;
							var7.index = var6 * -1742803483;
							var8 = client.resolveSlot(client.pendingSlot);
							var9 = client.hoverSlot;
							boolean var10 = false;

							// walk up the parents of the hovered slot looking for the resolved one
							while(var9 != null && -1 != -1414331655 * var9.groupId && null != var8) {
								if(-1524064409 * var8.uid == -1524064409 * var9.uid) {
									var10 = true;
									break;
								}

								// The upper 16 bits of uid pick the group and the lower 16 bits of
								// nextIndex pick the entry.
								var9 = SlotTable.modelCaches[var9.uid * -1524064409 >> 16].entries[var9.groupId * -1414331655 & '\uffff'];
							}

							// sharedStore becomes the source only when the walk stopped on a slot
							// without meeting var8, and var8 is not sharedStore itself.
							if(null != var9 && null != var8 && ModelCache3.sharedStore != var8 && var10 == false) {
								var7.source = ModelCache3.sharedStore;
							} else {
								var7.source = client.hoverSlot;
							}

							var7.values = client.pendingSlot.clickAction;
							RectBounds.limitBuffer(var7, -1675061929);
						}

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

					// Both slots are cleared on every release path, so the next drag starts with
					// no state.
					client.pendingSlot = null;
					client.focusedSlot = null;
				} else {
					if(-689600207 * DragTimer.frameCounter > -850409215 * client.pendingSlot.widthB) {
						int var11 = var3 - client.targetX * -790167201;
						int var7 = var4 - client.targetY * 2081098967;
						// The test uses a square, not a circle. With radius 5, a move of (5, 5)
						// stays inside, while (6, 0) starts the action.
						if(var11 > client.pendingSlot.widthA * 1572574199 || var11 < -(client.pendingSlot.widthA * 1572574199) || var7 > 1572574199 * client.pendingSlot.widthA || var7 < -(client.pendingSlot.widthA * 1572574199)) {
							client.actionPending = true;
						}
					}

					if(null != client.pendingSlot.dragAction && client.actionPending) {
						ScriptOpcodes var12 = new ScriptOpcodes();
						var12.target = client.pendingSlot;
						var12.offset = var5 * -1061913977;
						var12.index = var6 * -1742803483;
						var12.values = client.pendingSlot.dragAction;
						RectBounds.limitBuffer(var12, 1501663607);
					}
				}

			} else {
				// Without a held drag, the slots are dropped only after the timer has passed 1.
				if(-689600207 * DragTimer.frameCounter > 1) {
					client.pendingSlot = null;
					client.focusedSlot = null;
				}

			}
		} catch (RuntimeException var13) {
			throw ErrorWrap.wrapException(var13, "hh.lq(" + ')');
		}
	}

	/**
	 * Reuses the entry stored for id or creates a new one. Both size fields are always overwritten
	 * from the WorldMap defaults, and the entry is put back either way.
	 */
	public static void storeSetting(int id, int defaultSpan) {
		try {
			Globals entry = (Globals)WorldMap.markerById.get(id);
			if(null == entry) {
				entry = new Globals();
			}

			entry.sizeY = 1685715459 * WorldMap.defaultLife;
			entry.sizeX = 579022203 * WorldMap.defaultSpan;
			WorldMap.markerById.put(id, entry);
		} catch (RuntimeException var3) {
			throw ErrorWrap.wrapException(var3, "hh.eq(" + ')');
		}
	}

	public PacketHandlerFactory(ArchiveCache var1, ArchiveCache var2) {
		try {
			this.primaryLink = var1;
			this.secondaryLink = var2;
		} catch (RuntimeException var4) {
			throw ErrorWrap.wrapException(var4, "hh.<init>(" + ')');
		}
	}

	public static int outputLevel = 0;
	final ArchiveCache primaryLink;
	final ArchiveCache secondaryLink;

	NewsLoader obtainCache(int var0) {
		try {
			if(null == this.cache) {
				this.cache = new NewsLoader();
			}

			return this.cache;
		} catch (RuntimeException var2) {
			throw ErrorWrap.wrapException(var2, "hh.w(" + ')');
		}
	}

	/**
	 * Same mapping as createFromStream. Here a runtime exception, including a failed cast, is
	 * wrapped with this method's tag.
	 */
	public StateHandler createFromBuffer(RecordSource var1, int var2) {
		try {
			if(null == var1) {
				return null;
			} else {
				ActionType type = var1.getByIndex(828267078);
				if(type == ActionType.EMPTY) {
					return new ActionHandler2((IntBox)var1);
				} else if(type == ActionType.OPAQUE) {
					return new WidgetRenderer(this.obtainCache(1745339027), (EntityDefinition2)var1);
				} else if(ActionType.MASKED == type) {
					return new ClientHooks(this.primaryLink, (SlotConfig)var1);
				} else if(type == ActionType.ALPHA) {
					return new TickingSpriteEffect(this.primaryLink, (CachedEntry)var1);
				} else if(type == ActionType.SOLID) {
					return new BarRenderer(this.primaryLink, this.secondaryLink, (ParsedEntryC)var1);
				} else if(ActionType.OVERLAY == type) {
					return new OverlayWidget(this.primaryLink, this.secondaryLink, (ParsedEntryB)var1);
				} else if(ActionType.ADDITIVE == type) {
					return new ScrollBarWidget(this.primaryLink, this.secondaryLink, (ParsedEntryA)var1);
				} else if(ActionType.INVERTED == type) {
					return new ScriptDispatch(this.primaryLink, this.secondaryLink, (Config2)var1);
				} else if(ActionType.SCREEN == type) {
					return new ViewportManager(this.primaryLink, (RandomUtil)var1);
				} else if(ActionType.BLEND == type) {
					return new SlotDrawer(this.primaryLink, this.secondaryLink, (LocationObject)var1);
				} else if(ActionType.MULTIPLY == type) {
					return new StatusTextOverlay(this.primaryLink, this.secondaryLink, (RecordDescriptor)var1);
				} else {
					return null;
				}
			}
		} catch (RuntimeException var4) {
			throw ErrorWrap.wrapException(var4, "hh.p(" + ')');
		}
	}

	NewsLoader cache;

	public StateHandler createFromArchive(RecordSource var1) {
		if(null == var1) {
			return null;
		} else {
			ActionType var2 = var1.getByIndex(-1610369795);
			if(var2 == ActionType.EMPTY) {
				return new ActionHandler2((IntBox)var1);
			} else if(var2 == ActionType.OPAQUE) {
				return new WidgetRenderer(this.obtainCache(1855138), (EntityDefinition2)var1);
			} else if(ActionType.MASKED == var2) {
				return new ClientHooks(this.primaryLink, (SlotConfig)var1);
			} else if(var2 == ActionType.ALPHA) {
				return new TickingSpriteEffect(this.primaryLink, (CachedEntry)var1);
			} else if(var2 == ActionType.SOLID) {
				return new BarRenderer(this.primaryLink, this.secondaryLink, (ParsedEntryC)var1);
			} else if(ActionType.OVERLAY == var2) {
				return new OverlayWidget(this.primaryLink, this.secondaryLink, (ParsedEntryB)var1);
			} else if(ActionType.ADDITIVE == var2) {
				return new ScrollBarWidget(this.primaryLink, this.secondaryLink, (ParsedEntryA)var1);
			} else if(ActionType.INVERTED == var2) {
				return new ScriptDispatch(this.primaryLink, this.secondaryLink, (Config2)var1);
			} else if(ActionType.SCREEN == var2) {
				return new ViewportManager(this.primaryLink, (RandomUtil)var1);
			} else if(ActionType.BLEND == var2) {
				return new SlotDrawer(this.primaryLink, this.secondaryLink, (LocationObject)var1);
			} else {
				return ActionType.MULTIPLY == var2 ? new StatusTextOverlay(this.primaryLink, this.secondaryLink, (RecordDescriptor)var1) : null;
			}
		}
	}
}
