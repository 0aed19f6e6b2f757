/*
 * Holds static client routines that share no instance state. One script operation replaces the int
 * on the script stack with a looked-up flag state. A counter totals one item's amounts across an
 * inventory. A render benchmark draws one model in a triangular grid until a time budget runs out.
 * The map routine builds an entry's screen box from its area points, icon and label, culls it
 * against the view, then draws it and records hit boxes. Runtime failures are rethrown through
 * ErrorWrap.wrapException with a short tag, except in the benchmark's drawing block, where any
 * Throwable is printed and turned into -1.
 */
package unnamed;

import java.awt.Dimension;

public class EntityRenderer {

   public NodeQueue cache = new NodeQueue();
   public static final int MASK_13BIT = 8191;
   public static int instanceCount = 0;


   /**
    * Takes the flag id from intStack, asks ClientVarProvider for its state and writes the state
    * back into intStack. The two stackPointer adjustments (subtracting -795909107, then 795909107)
    * cancel, so the pointer ends where it started.
    */
   static final void pushCheckedValue(ScriptState frame, byte guard) {
		try {
			int state = ClientVarProvider.lookupFlagState(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (byte)-105);
			// A negative state counts as a failed lookup. The RuntimeException is caught just
			// below and rethrown wrapped, so nothing is written to the stack.
			if(state < 0) {
				throw new RuntimeException();
			} else {
				frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = state;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "di.aha(" + ')');
		}
	}


   /**
    * Sums counts over every slot whose id equals itemId. For example, ids {4, 7, 4} with counts
    * {2, 1, 5} and itemId 4 give 2 + 5 = 7. An unknown inventory or an itemId of -1 yields 0
    * without scanning.
    */
   public static int countItemsOfType(int inventoryId, int itemId, boolean shared, byte guard) {
      try {
         Inventory inventory = ModeFlag.lookupCached(inventoryId, shared, (byte)103);
         if(inventory == null) {
            return 0;
         } else if(itemId == -1) {
            return 0;
         } else {
            int total = 0;

            // The loop is bounded by counts.length and indexes ids with the same slot, so ids must
            // be at least as long as counts.
            for(int slot = 0; slot < inventory.counts.length; ++slot) {
               if(inventory.ids[slot] == itemId) {
                  total += inventory.counts[slot];
               }
            }

            return total;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "di.f(" + ')');
      }
   }


   // Draws the benchmark model repeatedly and returns the number of draws per second.
   public static int benchmarkRenderSpeed(int mode, int duration, byte guard) {
      try {
         // With no benchmark model configured (-1), the method returns 1 at once, before any mode
         // switch or drawing.
         if(-1 == PlayerUpdater.sharedBuffer.modelId * -2072695899) {
            return 1;
         }
         // If the current state differs from mode, resetClientState is asked to switch and show
         // the benchmark message. The state is then read again, and if it still differs the
         // benchmark is abandoned with -1.
         if(mode != ClientSettings.networkSender.config.readState((byte)-12)) {
            LowFrequencyOscillator.resetClientState(mode, Localization.current.get(PhraseKeys.benchmarkMessage, 578776644), true, -2096092867);
            if(ClientSettings.networkSender.config.readState((byte)66) != mode) {
               return -1;
            }
         }
					// From here on, a failure of any Throwable type is printed and reported as -1
					// rather than rethrown.
					try {
						Dimension size = ClientUtil.gameCanvas.getSize();
						ClientUtils2.drawMessageBox(Localization.current.get(PhraseKeys.benchmarkMessage, 578776644), true, BoxSize.cache, LocModel2.sharedLoader, MinimapSettings.byteGroup, (byte)0);
						ModelData3 modelData = ModelData3.loadModel(ClickMarker.font, -2072695899 * PlayerUpdater.sharedBuffer.modelId, 0);
						// The clock starts after the message box and model load, so neither counts
						// toward the rate.
						long start = Clock.getTimeWithOffset(1128185481);
						BoxSize.cache.resetState();
						client.cameraTransform.setTranslation(0.0F, 256.0F, 0.0F);
						BoxSize.cache.setCamera(client.cameraTransform);
						Matrix projection = BoxSize.cache.createProjection();
						// The projection centre is half the canvas size, e.g. (400, 300) for an
						// 800×600 canvas. It takes 512.0 for the next two terms and the scene
						// camera's min and max distances.
						projection.setPerspective(size.width / 2, size.height / 2, 512.0F, 512.0F, client.sceneCamera.getMinDistance(-1968806623), client.sceneCamera.getMaxDistance((byte)-114), size.width, size.height);
						BoxSize.cache.setPalette(projection);
						BoxSize.cache.setAlpha(1.0F);
						BoxSize.cache.setLight(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
						Frame3 model = BoxSize.cache.createModel(modelData, 2048, 64, 64, 768);
						int drawn = 0;

						// Each of up to 500 passes draws a triangle of rows 15 down to 0, where
						// row r holds r + 1 copies. One pass is therefore 136 draws, and a full
						// run is 68,000.
						for(int pass = 0; pass < 500; ++pass) {
							BoxSize.cache.setViewportOffset(3, 0);

							for(int row = 15; row >= 0; --row) {
								for(int column = 0; column <= row; ++column) {
									// Copies are centred on x = 0: in row 15, column 0 sits at 512
									// × (0 − 7.5) = −3840. Depth is (row + 1) × 512, so it runs
									// from 8192 for row 15 down to 512 for row 0.
									client.modelTransform.setTranslation((int)(512.0F * (column - row / 2.0F)), 0.0F, (row + 1) * 512);
									model.draw(client.modelTransform, null, 0);
									++drawn;
									// The budget is checked after every draw, and the rate is 1000
									// × drawn / elapsed, e.g. 3000 draws in 1500 gives 2000. With
									// duration at or below 0 the first draw ends the run. An
									// elapsed time of 0 then makes the long division throw, which
									// the catch turns into -1.
									if(Clock.getTimeWithOffset(1572388134) - start >= duration) {
										BoxSize.cache.finish();
										long rate = 1000 * drawn / (Clock.getTimeWithOffset(-230496857) - start);
										BoxSize.cache.setViewportOffset(3, 0);
										return (int)rate;
									}
								}
							}
						}

						// Reached only when all 500 passes finish inside the budget; the rate is
						// computed as in the early exit.
						BoxSize.cache.finish();
						long rate = 1000 * drawn / (Clock.getTimeWithOffset(-230496857) - start);
						BoxSize.cache.setViewportOffset(3, 0);
						return (int)rate;
					} catch (Throwable error) {
						error.printStackTrace();
						return -1;
					}
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "di.fa(" + ')');
      }
   }

   // Returns true when the entry lies outside the visible area, false once it has been drawn or skipped.
   static boolean tryDrawEntity(RenderContext context, ComponentState entry, LocationDefinition definition, int labelOffsetX, int labelOffsetY, int guard) {
      try {
         // When the map is restricted to visible tiles and the area filter is not ignored, an
         // entry on a tile that is not visible is skipped. It returns false, the same result as a
         // drawn entry.
         if(WorldMap.restrictToVisible && !client.ignoreAreaFilter && !WorldMap.isTileVisible(entry.index * 358962045, entry.depth * -1536380653)) {
            return false;
         } else {
            // The box starts inverted so the first part folded in sets it. If no part contributes,
            // maxX stays Integer.MIN_VALUE, so the overlap test below fails for any viewLeft above
            // that and the entry counts as outside.
            int minX = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            if(definition.pointPairs != null) {
               // Area extents map linearly from world to view space, e.g. viewLeft 0, viewRight
               // 100, worldLeft 0 and worldRight 1000 map world x 500 to 50. Y is flipped and
               // measured up from viewBottom, so the definition's maxY gives the box's minY and
               // its minY gives maxY.
               minX = WorldMap.viewLeft + (entry.index * 358962045 + definition.minX * 14437973 - WorldMap.worldLeft) * (WorldMap.viewRight - WorldMap.viewLeft) / (WorldMap.worldRight - WorldMap.worldLeft);
               maxX = (WorldMap.viewRight - WorldMap.viewLeft) * (entry.index * 358962045 + definition.maxX * -1278292559 - WorldMap.worldLeft) / (WorldMap.worldRight - WorldMap.worldLeft) + WorldMap.viewLeft;
               maxY = WorldMap.viewBottom - (WorldMap.viewBottom - WorldMap.viewTop) * (-1536380653 * entry.depth + -1058604881 * definition.minY - WorldMap.worldBottom) / (WorldMap.worldTop - WorldMap.worldBottom);
               minY = WorldMap.viewBottom - (-1087307517 * definition.maxY + entry.depth * -1536380653 - WorldMap.worldBottom) * (WorldMap.viewBottom - WorldMap.viewTop) / (WorldMap.worldTop - WorldMap.worldBottom);
            }

            RenderPart icon = null;
            int iconLeft = 0;
            int iconRight = 0;
            int iconTop = 0;
            int iconBottom = 0;
            if(definition.modelId * -1405410485 != -1) {
               // The flag passed to getModelCached is true only when the entry is ready and the
               // definition's zoom is not -1.
               if(entry.ready && -1 != 2138706289 * definition.zoom) {
                  icon = definition.getModelCached(context, true, -715926529);
               } else {
                  icon = definition.getModelCached(context, false, -1716195343);
               }

               if(icon != null) {
                  // The icon box is centred on the entry's x with half its width rounded up, e.g.
                  // width 9 spans x − 5 to x + 5. Its bottom sits on the entry's y.
                  iconLeft = entry.layer * -723593617 - (icon.getWidth() + 1 >> 1);
                  if(iconLeft < minX) {
                     minX = iconLeft;
                  }

                  iconRight = entry.layer * -723593617 + (icon.getWidth() + 1 >> 1);
                  if(iconRight > maxX) {
                     maxX = iconRight;
                  }

                  iconTop = entry.count * -196890817 - icon.getHeight();
                  if(iconTop < minY) {
                     minY = iconTop;
                  }

                  iconBottom = -196890817 * entry.count;
                  if(iconBottom > maxY) {
                     maxY = iconBottom;
                  }
               }
            }

            RenderPart overlay = null;
            if(definition.baseModel * 712191505 != -1) {
               overlay = definition.getModelA(context, (byte)-71);
            }

            int labelX = 0;
            int labelY = 0;
            int labelWidth = 0;
            int labelLeft = 0;
            int labelRight = 0;
            int labelTop = 0;
            int labelBottom = 0;
            int labelHeight = 0;
            // Label size is measured only when a name exists and GameOpcodes.spriteCache is
            // non-null. Otherwise every label field stays 0 and the label adds nothing to the box.
            if(definition.name != null) {
               WorldMap.selectTileSetA(-1644841959 * definition.brightness);
               if(null != GameOpcodes.spriteCache) {
                  labelHeight = MathUtil2.cachedHandle.getTextHeight(definition.name, ObjectConfig.pendingCount * 1885351551, 0, null, (byte)-26);
                  labelWidth = MathUtil2.cachedHandle.getTextWidth(definition.name, 1885351551 * ObjectConfig.pendingCount, null, -474155581);
                  // labelX centres the text on the entry's x, then shifts it by colorA scaled by
                  // the same view-to-world x ratio as the area points. labelBaseY is shifted
                  // upward by colorB in the same way.
                  labelX = entry.layer * -723593617 - labelWidth / 2 + (WorldMap.viewRight - WorldMap.viewLeft) * (definition.colorA * 1643968063) / (WorldMap.worldRight - WorldMap.worldLeft);
                  int labelBaseY = -196890817 * entry.count - definition.colorB * -26597267 * (WorldMap.viewBottom - WorldMap.viewTop) / (WorldMap.worldTop - WorldMap.worldBottom);
                  // Without an icon, the label is centred vertically on labelBaseY. With one, its
                  // bottom edge is raised half an icon height above labelBaseY.
                  if(icon == null) {
                     labelY = labelBaseY - labelHeight / 2;
                  } else {
                     labelY = labelBaseY - ((icon.getHeight() >> 1) + labelHeight);
                  }

                  // The offsets widen only the bounding and hit boxes. labelX and labelY, which go
                  // to drawWidgetBorder later, exclude them.
                  labelLeft = labelOffsetX + labelX;
                  if(labelLeft < minX) {
                     minX = labelLeft;
                  }

                  labelRight = labelWidth + labelX + labelOffsetX;
                  if(labelRight > maxX) {
                     maxX = labelRight;
                  }

                  labelTop = labelOffsetY + labelY;
                  if(labelTop < minY) {
                     minY = labelTop;
                  }

                  labelBottom = labelY + labelHeight + labelOffsetY;
                  if(labelBottom > maxY) {
                     maxY = labelBottom;
                  }
               }
            }

            // Tests overlap between the combined box and the view rectangle; boxes that only touch
            // an edge still count as visible.
            if(maxX >= WorldMap.viewLeft && minX <= WorldMap.viewRight && maxY >= WorldMap.viewTop && minY <= WorldMap.viewBottom) {
               WorldMap.drawLabelA(context, entry, definition);
               if(null != icon) {
                  // The highlight is looked up by the entry's flags first, and by the definition's
                  // priority only when that finds nothing.
                  Globals highlight = (Globals)WorldMap.markersByIndex.get(501968135 * entry.flags);
                  if(highlight == null) {
                     highlight = (Globals)WorldMap.markerById.get(-1694997093 * definition.priority);
                  }

                  // The ring is drawn only for definitions with baseModel -1. Those with a base
                  // model get the tinted overlay below instead, when it loaded.
                  if(highlight != null && -1 == definition.baseModel * 712191505) {
                     // Alpha fades in over the first half of the flash and out over the second.
                     int alpha;
                     if(highlight.sizeX * -807889969 > WorldMap.defaultSpan * 267872117 / 2) {
                        alpha = (WorldMap.defaultSpan * -412086901 - 146488113 * highlight.sizeX) / (267872117 * WorldMap.defaultSpan);
                     } else {
                        alpha = highlight.sizeX * 146488113 / (267872117 * WorldMap.defaultSpan);
                     }

                     // The alpha goes into the top byte, above a fixed 24-bit colour value.
                     int color = alpha << 24 | 16776960;
                     // EffectHost contexts get five filled squares, from icon width + 14 down to
                     // the width, each inset 2 more per side. Other contexts get five rounded
                     // boxes whose third argument shrinks from width/2 + 7 to width/2. The squares
                     // use the width for their height as well.
                     if(context instanceof EffectHost) {
                        context.fillRect(entry.layer * -723593617 - icon.getWidth() / 2 - 7, -196890817 * entry.count - icon.getWidth() - 7, icon.getWidth() + 14, icon.getWidth() + 14, color, (byte)43);
                        context.fillRect(entry.layer * -723593617 - icon.getWidth() / 2 - 5, -196890817 * entry.count - icon.getWidth() - 5, icon.getWidth() + 10, icon.getWidth() + 10, color, (byte)107);
                        context.fillRect(entry.layer * -723593617 - icon.getWidth() / 2 - 3, entry.count * -196890817 - icon.getWidth() - 3, icon.getWidth() + 6, icon.getWidth() + 6, color, (byte)31);
                        context.fillRect(entry.layer * -723593617 - icon.getWidth() / 2 - 1, -196890817 * entry.count - icon.getWidth() - 1, icon.getWidth() + 2, icon.getWidth() + 2, color, (byte)76);
                        context.fillRect(entry.layer * -723593617 - icon.getWidth() / 2, -196890817 * entry.count - icon.getWidth(), icon.getWidth(), icon.getWidth(), color, (byte)74);
                     } else {
                        context.drawRoundedBox(entry.layer * -723593617, -196890817 * entry.count - (icon.getWidth() + 1) / 2, icon.getWidth() / 2 + 7, color, (byte)1);
                        context.drawRoundedBox(-723593617 * entry.layer, -196890817 * entry.count - (icon.getWidth() + 1) / 2 - 1, icon.getWidth() / 2 + 5, color, (byte)1);
                        context.drawRoundedBox(-723593617 * entry.layer, entry.count * -196890817 - (icon.getWidth() + 1) / 2 - 1, icon.getWidth() / 2 + 3, color, (byte)1);
                        context.drawRoundedBox(entry.layer * -723593617, -196890817 * entry.count - (icon.getWidth() + 1) / 2 - 1, icon.getWidth() / 2 + 1, color, (byte)1);
                        context.drawRoundedBox(entry.layer * -723593617, -196890817 * entry.count - (icon.getWidth() + 1) / 2 - 1, icon.getWidth() / 2, color, (byte)1);
                     }
                  }

                  // The icon is drawn after the highlight so it covers it, bottom-centred on the
                  // entry point like its box above.
                  icon.draw(entry.layer * -723593617 - (icon.getWidth() >> 1), entry.count * -196890817 - icon.getHeight());
                  // The overlay is tinted with the highlight's alpha and drawn only while a
                  // highlight exists, so an overlay with no highlight is not shown.
                  if(null != highlight && overlay != null) {
                     int alpha;
                     if(-807889969 * highlight.sizeX > 267872117 * WorldMap.defaultSpan / 2) {
                        alpha = (WorldMap.defaultSpan * -412086901 - highlight.sizeX * 146488113) / (267872117 * WorldMap.defaultSpan);
                     } else {
                        alpha = 146488113 * highlight.sizeX / (WorldMap.defaultSpan * 267872117);
                     }

                     overlay.draw(-723593617 * entry.layer - (overlay.getWidth() >> 1), -196890817 * entry.count - (overlay.getHeight() + icon.getHeight()) / 2, 0, alpha << 24 | 16776960, 1);
                  }
               }

               if(definition.name != null && null != GameOpcodes.spriteCache) {
                  ScriptHandlers.drawWidgetBorder(context, entry, definition, labelX, labelY, labelHeight, labelWidth, (byte)1);
               }

               // Hit boxes are recorded for any entry with an icon model or a name. Absent parts
               // keep coordinates of 0, and the label box includes labelOffsetX and labelOffsetY.
               if(-1405410485 * definition.modelId != -1 || definition.name != null) {
                  DualRectBounds bounds = new DualRectBounds(entry);
                  bounds.x1Min = iconLeft * -1288863083;
                  bounds.x1Max = iconRight * 1299852727;
                  bounds.y1Min = 1104762951 * iconTop;
                  bounds.y1Max = iconBottom * -889261767;
                  bounds.x2Min = labelLeft * -2092006701;
                  bounds.x2Max = labelRight * 1587493057;
                  bounds.y2Min = labelTop * -1408568437;
                  bounds.y2Max = labelBottom * -592720777;
                  ArchiveCache4.sharedLoader.add(bounds, -1897521357);
               }

               return false;
            } else {
               return true;
            }
         }
      } catch (RuntimeException exception) {
         throw ErrorWrap.wrapException(exception, "di.dz(" + ')');
      }
   }
}
