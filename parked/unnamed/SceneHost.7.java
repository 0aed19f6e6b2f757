package unnamed;

public class SceneHost {
   final RenderContext renderer;
   public final WorldRenderer visibility;
   public RequestQueue2 renderQueue;

   public HeightMap[] baseLayers;
   public HeightMap[] activeLayers;
   public HeightMap[] overlayLayers;
   final float[] heightScales;

   public int planeCount;
   public final int sizeX;
   public final int sizeY;
   final int  borderPadding;
	final int clipOffset;
   int[][] tileHeights;
   public MenuAction[][][] tiles;
	short[][] overlayIds;

   public final int tileShift;

   final TileLayerBase[] bridgeLocHeads;
   final TileLayerBase[] generalList;
   final TileLayerBase[] blockerList;

   final TileLayerBase[] orderedSolo;
   final TileLayerBase[] deferredEntities;
   final WallEntity[] locations;

	int baseX;
	int baseY;
	int animTime;

	int viewRadius;

	int clipMinX;
	int clipMinY;
	int clipEndX;
	int clipEndY;

   int counter;
   boolean[][] cellVisible;
	boolean clipEnabled;
	final LocModel[] clipBounds;

	final boolean dynamic;

   boolean[][] blocked;
   long[][][] flagGrid;
   public static boolean enabled = true;
   LowFrequencyOscillator[] pendingEntries;
   boolean[] done;
   int pendingCount;

	int countA;
	int countB;

   int clipStartX;
   int clipStartY;

   DebugLog callback;

   // Returns true when the entity is to be left out of this pass.
   boolean isSpriteVisible(TileLayerBase task, boolean skipDepthTest, byte[][][] blockedEdgeDirFlags, int z, byte edge) {
		// With clipping off, nothing is left out.
		if (!clipEnabled) {
			return false;
		}

      if (task instanceof WallEntity) {
         short maxX = ((WallEntity)task).maxX;
         short maxY = ((WallEntity)task).maxY;
         short minX = ((WallEntity)task).minX;
         short minY = ((WallEntity)task).minY;

         // A wall spans a rectangle of tiles. The first of its tiles inside the clip window
         // decides the result, and a wall with no tile inside is left out.
         for(int x = minX; x <= maxX; ++x) {
            for(int y = minY; y <= maxY; ++y) {
               if (task.phase < planeCount * -221717385
                  && x >= clipStartX * -701251013
                  && x < clipEndX * -2013815873
                  && y >= clipStartY * -306255739
                  && y < -56576619 * clipEndY) {
						// Left out when it lies on a plane at or above z whose edge flag matches,
						// when it is not blocked, or when it can merge.
						if (blockedEdgeDirFlags != null && task.layer >= z && edge == blockedEdgeDirFlags[task.layer][x][y]
							|| !task.isBlocked(-2068092464)
							|| task.canMerge(renderer, 1961694194)) {
							// An entity left out within 16 tiles of the base position is still
							// pushed to the renderer unless the depth test is skipped.
							if (!skipDepthTest && x >= baseX * 862883951 - 16 && x <= baseX * 862883951 + 16 && y >= baseY * -973657903 - 16 && y <= baseY * -973657903 + 16) {
								task.pushTo(renderer, (byte)-123);
							}
							return true;
						}
						return false;
					}
            }
         }

         return true;
      }

      Vec3 position = task.getTransform().position;

		// World x and z are the ground axes; shifting by the tile shift gives the tile. With a
		// shift of 7, world x 1000 lands on tile 7.
		int x = (int)position.x >> this.tileShift * 765306937;
		int y = (int)position.z >> 765306937 * this.tileShift;

		if (task.phase < planeCount * -221717385 && x >= clipStartX * -701251013 && x < clipEndX * -2013815873 && y >= clipStartY * -306255739 && y < -56576619 * clipEndY) {
			if (null != blockedEdgeDirFlags && task.layer >= z && edge == blockedEdgeDirFlags[task.layer][x][y]
				|| !task.isBlocked(-2129000690)
				|| task.canMerge(renderer, 1961694194)) {
				if (!skipDepthTest && x >= 862883951 * baseX - 16 && x <= baseX * 862883951 + 16 && y >= baseY * -973657903 - 16 && y <= baseY * -973657903 + 16) {
					task.pushTo(renderer, (byte)-23);
				}
				return true;
			}
			return false;
		}

      return true;
   }

   void updateActorElevation(TileLayerBase entity) {
      Vec3 position = entity.getTransform().position;
		// Projects a point raised by half the entity's offset. The projected depth in
		// heightScales[2] becomes the sort key.
		renderer.projectVertex((int)position.x, (int)position.y + (entity.getOffset(-280423697) >> 1), (int)position.z, heightScales);
		entity.count = 353341253 * (int)heightScales[2];
   }

	void refreshActorElevation(TileLayerBase entity) {
      Vec3 position = entity.getTransform().position;
		renderer.projectVertex((int)position.x, (int)position.y + (entity.getOffset(-1211694915) >> 1), (int)position.z, heightScales);
		entity.count = 353341253 * (int)heightScales[2];
	}

   /**
    * Quicksort by depth: the middle element is swapped to the end as pivot, and smaller keys are
    * gathered at the front before the pivot is put back between them.
    */
   void sortActorsAsc(TileLayerBase[] ahus, int start, int end) {
      if (start < end) {
			int mid = (start + end) / 2;
         int currentItem = start;
			TileLayerBase pivot = ahus[mid];
         ahus[mid] = ahus[end];
         ahus[end] = pivot;
			int pivotZValue = -587224179 * pivot.count;

			for (int i = start; i < end; ++i) {
				// The (i & 1) term alternates which side takes keys equal to the pivot. Runs of
				// equal depths then split across both halves instead of all landing on one.
				if (-587224179 * ((TileLayerBase)ahus[i]).count < pivotZValue + (i & 1)) {
					TileLayerBase tmp = ahus[i];
					ahus[i] = ahus[currentItem];
               ahus[currentItem++] = tmp;
            }
         }

         ahus[end] = ahus[currentItem];
         ahus[currentItem] = pivot;
		sortEntities(ahus, start, currentItem - 1);
		sortEntities(ahus, currentItem + 1, end);
      }
   }

   /**
    * Same partition scheme as the ascending sort, but larger depths go first.
    */
   void sortActorsDesc(TileLayerBase[] ahus, int start, int end) {
      if (start < end) {
			int mid = (end + start) / 2;
         int currentItem = start;
			TileLayerBase pivot = ahus[mid];
         ahus[mid] = ahus[end];
         ahus[end] = pivot;
			int pivotZValue = pivot.count * -587224179;

			for (int i = start; i < end; ++i) {
				if (-587224179 * ((TileLayerBase)ahus[i]).count > (i & 1) + pivotZValue) {
					TileLayerBase tmp = ahus[i];
					ahus[i] = ahus[currentItem];
               ahus[currentItem++] = tmp;
            }
         }

         ahus[end] = ahus[currentItem];
         ahus[currentItem] = pivot;
			sortSpritesDesc(ahus, start, currentItem - 1);
			sortSpritesDesc(ahus, currentItem + 1, end);
      }
   }

   /**
    * Same partition scheme as the ascending sort, but larger depths go first.
    */
   void sortSpritesDesc(TileLayerBase[] ahus, int start, int end) {
      if (start < end) {
         int mid = (end + start) / 2;
         int currentItem = start;
			TileLayerBase pivot = ahus[mid];
         ahus[mid] = ahus[end];
         ahus[end] = pivot;
			int pivotZValue = pivot.count * -587224179;

			for (int i = start; i < end; ++i) {
				if (-587224179 * ((TileLayerBase)ahus[i]).count > (i & 1) + pivotZValue) {
					TileLayerBase tmp = ahus[i];
					ahus[i] = ahus[currentItem];
               ahus[currentItem++] = tmp;
            }
         }

         ahus[end] = ahus[currentItem];
         ahus[currentItem] = pivot;
			sortSpritesDesc(ahus, start, currentItem - 1);
			sortSpritesDesc(ahus, currentItem + 1, end);
      }
   }

   /**
    * Gathers entities from the three lists, plus locations on the static pass. orderedSolo is
    * sorted ascending and drawn before the terrain; deferredEntities is sorted descending and
    * drawn after it. Flag bit 2 skips the blocker list and the terrain; flag bit 1 skips the other
    * lists.
    */
   void renderPlane(boolean dynamicLayer, byte[][][] blockedEdgeDirFlags, int z, byte edge, int flags) {
		int slot = dynamicLayer ? 1 : 0;

      this.countA = 0;
      this.countB = 0;

      this.animTime -= 1703249969;

		if ((flags & 2) == 0) {
         TileLayerBase entity;

			for (entity = blockerList[slot]; null != entity; entity = entity.parent2) {
				updateEntityHeight(entity, (byte)-89);

				// A depth of -1 keeps the entity out of both draw lists.
				if (-587224179 * entity.count != -1 && !canPass(entity, dynamicLayer, blockedEdgeDirFlags, z, edge)) {
					orderedSolo[(countA += 471240441) * 1342886729 - 1] = entity;
            }
         }
      }

		if ((flags & 1) == 0) {
         TileLayerBase entity;

			for (entity = bridgeLocHeads[slot]; null != entity; entity = entity.parent2) {
				updateEntityHeight(entity, (byte)-66);

				if (entity.count * -587224179 != -1 && !canPass(entity, dynamicLayer, blockedEdgeDirFlags, z, edge)) {
					deferredEntities[(countB += 96477943) * 1106984647 - 1] = entity;
            }
         }

			for (entity = generalList[slot]; entity != null; entity = entity.parent2) {
				updateEntityHeight(entity, (byte)25);

				if (entity.count * -587224179 != -1 && !canPass(entity, dynamicLayer, blockedEdgeDirFlags, z, edge)) {
					if (entity.canExit(320916192)) {
						deferredEntities[(countB += 96477943) * 1106984647 - 1] = entity;
               } else {
						orderedSolo[(countA += 471240441) * 1342886729 - 1] = entity;
               }
            }
         }

			// Locations are collected only on the static pass.
			if (!dynamicLayer) {
				for (int i3 = 0; i3 < this.counter * 1175674201; ++i3) {
					updateEntityHeight(locations[i3], (byte)-56);

					if (-1 != ((WallEntity)locations[i3]).count * -587224179 && !canPass(locations[i3], dynamicLayer, blockedEdgeDirFlags, z, edge)) {
						if (locations[i3].canExit(905326160)) {
							deferredEntities[(countB += 96477943) * 1106984647 - 1] = locations[i3];
                  } else {
							orderedSolo[(countA += 471240441) * 1342886729 - 1] = locations[i3];
                  }
               }
            }
         }
      }

		if (countA * 1342886729 > 0) {
			sortEntities(orderedSolo, 0, 1342886729 * countA - 1);

			for (int i = 0; i < countA * 1342886729; ++i) {
				updateEntityTile(orderedSolo[i], clipBounds);
         }
      }

      // The fan is reset to slot 0 so the terrain is not drawn with the last entity's slot.
      if (this.dynamic) {
			renderer.drawFan(0, null);
      }

		if (0 == (flags & 2)) {
			for (int plane = 0; plane < planeCount * -221717385; ++plane) {
				if (plane >= z && blockedEdgeDirFlags != null) {
					// The window is cut so clipStartX + lenX never passes sizeX. For example, a
					// length of 64 starting at 40 on a 100-wide grid leaves 60.
					int lenX = blocked.length;

					if (-701251013 * clipStartX + blocked.length > sizeX * 1510279471) {
						lenX -= blocked.length + clipStartX * -701251013 - sizeX * 1510279471;
               }

					int lenY = blocked[0].length;

					if (clipStartY * -306255739 + blocked[0].length > 2130017723 * sizeY) {
						lenY -= blocked[0].length + -306255739 * clipStartY - 2130017723 * sizeY;
               }

					boolean[][] cellVisible = this.cellVisible;

					if (clipEnabled) {
						for (int x = clipMinX * 726659707; x < lenX; ++x) {
							int sy = x + -701251013 * clipStartX - clipMinX * 726659707;

							for (int y = 1311946443 * clipMinY; y < lenY; ++y) {
								cellVisible[x][y] = false;
								if (blocked[x][y]) {
									int sz = y + clipStartY * -306255739 - 1311946443 * clipMinY;

									// Searches down from this plane for the first tile whose type
									// matches the plane, and only that tile decides the cell.
									// Cells with no such tile stay false from the reset above.
									for (int lvl = plane; lvl >= 0; --lvl) {
										if (tiles[lvl][sy][sz] != null && plane == tiles[lvl][sy][sz].type) {
											if (lvl >= z && blockedEdgeDirFlags[lvl][sy][sz] == edge || visibility.computeBlockVisible(plane, sy, sz)) {
												cellVisible[x][y] = false;
												break;
											} else {
												cellVisible[x][y] = true;
												break;
											}
										}
									}
								}
							}
						}
               }

					activeLayers[plane].markFlagsA(baseX * 862883951, -973657903 * baseY, 2144930451 * viewRadius, this.cellVisible, false, flags);
				} else {
					int lenX = blocked.length;

					if (blocked.length + clipStartX * -701251013 > 1510279471 * sizeX) {
						lenX -= -701251013 * clipStartX + blocked.length - sizeX * 1510279471;
               }

					int lenY = blocked[0].length;
					if (-306255739 * clipStartY + blocked[0].length > sizeY * 2130017723) {
						lenY -= clipStartY * -306255739 + blocked[0].length - 2130017723 * sizeY;
               }

					boolean[][] cellVisible = this.cellVisible;

					if (clipEnabled) {
						for (int x = 726659707 * clipMinX; x < lenX; ++x) {
							int sy = x + -701251013 * clipStartX - clipMinX * 726659707;

							// Planes without edge filtering only ask the visibility check.
							for (int y = 1311946443 * clipMinY; y < lenY; ++y) {
								if (blocked[x][y]
									&& !visibility.computeBlockVisible(plane, sy, clipStartY * -306255739 + y - 1311946443 * clipMinY)) {
									cellVisible[x][y] = true;
                        } else {
									cellVisible[x][y] = false;
                        }
                     }
                  }
               }

					activeLayers[plane].markFlagsA(baseX * 862883951, -973657903 * baseY, 2144930451 * viewRadius, this.cellVisible, true, flags);
            }
         }
      }

		if (countB * 1106984647 > 0) {
			sortSpritesDesc(deferredEntities, 0, countB * 1106984647 - 1);

			for (int i = 0; i < countB * 1106984647; ++i) {
				updateEntityTile(deferredEntities[i], clipBounds);
         }
      }
   }

	/**
	 * With base layers active, the tile colour data is sampled at the entity's tile clamped into
	 * the grid, so tile -3 reads tile 0.
	 */
	void updateActorTile(TileLayerBase entity, LocModel[] slots) {
      if (this.dynamic) {
			int slotIndex = entity.getScale(slots, 95632027);
         renderer.drawFan(slotIndex, slots);
      }

      if (activeLayers == baseLayers) {
			int i = 0;
			int i1 = 0;
			Vec3 w1 = entity.getTransform().position;

         int tileX, tileY;
			if (entity instanceof WallEntity) {
				tileX = ((WallEntity)entity).minX;
				tileY = ((WallEntity)entity).minY;
         } else {
				tileX = (int)w1.x >> this.tileShift * 765306937;
				tileY = (int)w1.z >> this.tileShift * 765306937;
         }

			int
				minX = Math.min(sizeX * 1510279471 - 1, Math.max(0, tileX)),
				minY = Math.min(sizeY * 2130017723 - 1, Math.max(0, tileY));
         ClientOps info = new ClientOps();
			info.colour = getColorAt(minX, minY, -186575644) * 983265709;
			info.overlay = getOverlayId(minX, minY, (byte)105) * 742814965;
			info.density = getDensity(minX, minY, -1716918818) * 1532395965;
			info.edge = getEdgeFlag(minX, minY, 1546636539) * -1278447947;
			info.densityShade = getDensityShade(minX, minY, 1258656667) * -339102769;
			info.shadow = getShadow(minX, minY, -1116449720) * 1550240055;
			renderer.getSlot(overlayLayers[0].sampleInterpolated((int)w1.x, (int)w1.z, (byte)6), info);
      }

      // A flagged action is queued with this entity attached; any other action goes back to the
      // recycler.
      PendingAction updateRequest = entity.lookupInfo(renderer, 266248014);

      if (null != updateRequest) {
			if (updateRequest.flagged) {
            updateRequest.world = entity;
				renderQueue.enqueue(updateRequest, 171259077);
			} else {
            ActionRecycler.recycle(updateRequest, (byte)38);
         }
      }
   }

   /**
    * Only when overlays are active. Each plane from 0 to the given one that the mask allows (a
    * null mask allows all) gets the entry, offset by that layer's own height so it stays at the
    * same absolute height.
    */
   public void placeOnPlanes(AbstractEntry entry, int plane, int x, int y, boolean[] planeMask) {
      if (baseLayers != activeLayers) {
			int height = overlayLayers[plane].sampleInterpolated(x, y, (byte)109);

			for (int i = 0; i <= plane; ++i) {
				if (null == planeMask || planeMask[i]) {
					HeightMap layer = overlayLayers[i];
					if (layer != null) {
						layer.placeEntry(entry, x, height - layer.sampleInterpolated(x, y, (byte)11), y, 0, false);
               }
            }
         }
      }
   }

   /**
    * secondary is dereferenced and must not be null; primary may be null. Each object is pushed
    * onto the head of one list: fixed-order objects go to the bridge or blocker list depending on
    * canExit, all others to the general list. Slot 1 is used when base layers are active. Nothing
    * is linked when no tile is returned.
    */
   public void setWorldObjects(int plane, int x, int y, ObjectEntity secondary, ObjectEntity primary) {
		MenuAction tile = getOrLoadTile(plane, x, y, -1973337087);

		if (tile != null) {
			tile.secondary = secondary;
			tile.primary = primary;
			int slot = baseLayers == activeLayers ? 1 : 0;

			if (secondary.hasFixedOrder(358962045)) {
				if (secondary.canExit(-2117436442)) {
					secondary.parent2 = bridgeLocHeads[slot];
					bridgeLocHeads[slot] = secondary;
				} else {
					secondary.parent2 = blockerList[slot];
					blockerList[slot] = secondary;
				}
			} else {
				secondary.parent2 = generalList[slot];
				generalList[slot] = secondary;
			}

			if (null != primary) {
				if (primary.hasFixedOrder(358962045)) {
					if (primary.canExit(388531814)) {
						primary.parent2 = bridgeLocHeads[slot];
						bridgeLocHeads[slot] = primary;
					} else {
						primary.parent2 = blockerList[slot];
						blockerList[slot] = primary;
					}
				} else {
					primary.parent2 = generalList[slot];
					generalList[slot] = primary;
				}
			}
		}
   }

   /**
    * Same list placement as setWorldObjects; listeners must not be null.
    */
   public void setDecorEntities(int plane, int x, int y, DecorEntity listeners, DecorEntity listener) {
		MenuAction tile = getOrLoadTile(plane, x, y, -1973337087);

		if (tile != null) {
			tile.listeners = listeners;
			tile.listener = listener;
			int slot = activeLayers == baseLayers ? 1 : 0;

			if (listeners.hasFixedOrder(358962045)) {
				if (listeners.canExit(-387749812)) {
					listeners.parent2 = bridgeLocHeads[slot];
					bridgeLocHeads[slot] = listeners;
				} else {
					listeners.parent2 = blockerList[slot];
					blockerList[slot] = listeners;
				}
			} else {
				listeners.parent2 = generalList[slot];
				generalList[slot] = listeners;
			}

			if (listener != null) {
				if (listener.hasFixedOrder(358962045)) {
					if (listener.canExit(1330668693)) {
						listener.parent2 = bridgeLocHeads[slot];
						bridgeLocHeads[slot] = listener;
					} else {
						listener.parent2 = blockerList[slot];
						blockerList[slot] = listener;
					}
				} else {
					listener.parent2 = generalList[slot];
					generalList[slot] = listener;
				}
			}
		}
   }

	/**
	 * Copies each entry on planes from to to-1 onto every lower plane, raised by the mean height
	 * gap at the tile's four corners. Gaps of 10, 20, 30 and 41 give 25, because integer division
	 * truncates.
	 */
	void computeShadows(int from, int to) {
      AbstractEntry entry = null;

		for (int phase = from; phase < to; ++phase) {
			HeightMap layer = overlayLayers[phase];

			if (null != layer) {
				for (int y = 0; y < 2130017723 * sizeY; ++y) {
					for (int x = 0; x < 1510279471 * sizeX; ++x) {
						entry = layer.getNodeA(x, y, entry);

                  if (entry != null) {
							int px = x << 765306937 * tileShift;
							int py = y << tileShift * 765306937;

							for (int phaseN = phase - 1; phaseN >= 0; --phaseN) {
								HeightMap layerN = overlayLayers[phaseN];
								if (layerN != null) {
									int h0 = layer.getRaw(x, y, (byte)-112) - layerN.getRaw(x, y, (byte)-23);
									int h1 = layer.getRaw(x + 1, y, (byte)-58) - layerN.getRaw(x + 1, y, (byte)-16);
									int h2 = layer.getRaw(x + 1, y + 1, (byte)-40) - layerN.getRaw(x + 1, y + 1, (byte)-118);
									int h3 = layer.getRaw(x, y + 1, (byte)-106) - layerN.getRaw(x, y + 1, (byte)-18);
									layerN.addBlockA(entry, px, (h0 + h1 + h2 + h3) / 4, py, 0, false);
                        }
                     }
                  }
               }
            }
         }
      }
   }

	void computeShadowsAlt(int from, int to) {
      AbstractEntry entry = null;

		for (int phase = from; phase < to; ++phase) {
			HeightMap layer = overlayLayers[phase];

			if (null != layer) {
				for (int y = 0; y < 2130017723 * sizeY; ++y) {
					for (int x = 0; x < 1510279471 * sizeX; ++x) {
						entry = layer.getNodeA(x, y, entry);

                  if (entry != null) {
							int px = x << 765306937 * tileShift;
							int py = y << tileShift * 765306937;

							for (int phaseN = phase - 1; phaseN >= 0; --phaseN) {
								HeightMap layerN = overlayLayers[phaseN];
								if (layerN != null) {
									int h0 = layer.getRaw(x, y, (byte)-55) - layerN.getRaw(x, y, (byte)-74);
									int h1 = layer.getRaw(x + 1, y, (byte)-58) - layerN.getRaw(x + 1, y, (byte)-94);
									int h2 = layer.getRaw(x + 1, y + 1, (byte)-123) - layerN.getRaw(x + 1, y + 1, (byte)-95);
									int h3 = layer.getRaw(x, y + 1, (byte)-15) - layerN.getRaw(x, y + 1, (byte)-73);
									layerN.addBlockA(entry, px, (h0 + h1 + h2 + h3) / 4, py, 0, false);
                        }
                     }
                  }
               }
            }
         }
      }
   }

   public void resetChunk() {
      this.propagateLight(1, planeCount * -221717385, -375355893);
   }

   /**
    * Records the entry in the pending list, then marks its index into every flagGrid cell it
    * covers, for each plane in its range. Nothing happens once the list holds 65386 entries.
    */
   public void markReachable(LowFrequencyOscillator rh1) {
		final int maxEntries = 65386;

		if (pendingCount * -1858519475 >= maxEntries) {
         return;
      }

		LocModel l = rh1.output;
		this.pendingEntries[pendingCount * -1858519475] = rh1;
		this.done[-1858519475 * this.pendingCount] = false;
		this.pendingCount -= 164484475;
		int i = -2048427677 * rh1.type;

      // A reverse entry starts from plane 0; one with an envelope reaches up to the top plane.
      if (rh1.reverse) {
         i = 0;
      }

		int i1 = rh1.type * -2048427677;
      if (rh1.hasEnvelope) {
			i1 = -221717385 * this.planeCount - 1;
      }

		for (int i2 = i; i2 <= i1; ++i2) {
         int i3 = 0;
			int i4 = l.getDepth((byte)47) - l.getWidthAt(-439800995) + 692668871 * this.borderPadding >> 765306937 * this.tileShift;
         if (i4 < 0) {
            // Rows above the grid are skipped, but i3 advances past their points so the remaining
            // points stay aligned with their rows.
            i3 -= i4;
            i4 = 0;
         }

			int i5 = l.getDepth((byte)124) + l.getWidthAt(-1966626411) - 692668871 * this.borderPadding >> 765306937 * this.tileShift;
			if (i5 >= this.sizeY * 2130017723) {
				i5 = this.sizeY * 2130017723 - 1;
         }

			for (int i6 = i4; i6 <= i5; ++i6) {
            // Each point covers one row: the high byte is the starting column offset and the low
            // byte the run length, so 0x0305 covers columns start+3 through start+7.
            short r1 = rh1.points[i3++];

				int i7 = (l.getOriginXAt(-802120305) - l.getWidthAt(803958853) + this.borderPadding * 692668871 >> 765306937
					     * this.tileShift) + (r1 >>> 8);
            int i8 = i7 + (r1 & 255) - 1;
            if (i7 < 0) {
               i7 = 0;
            }

				if (i8 >= this.sizeX * 1510279471) {
					i8 = this.sizeX * 1510279471 - 1;
            }

				for (int i9 = i7; i9 <= i8; ++i9) {
					long markingFlags = this.flagGrid[i2][i9][i6];

               // store the entry index in the first free 16-bit slot of the cell
               if (0L == (markingFlags & 65535L)) {
						this.flagGrid[i2][i9][i6] = markingFlags | (long)(-1858519475 * this.pendingCount);
					} else if (0L == (markingFlags & 4294901760L)) {
						this.flagGrid[i2][i9][i6] = markingFlags | (long)(this.pendingCount * -1858519475) << 16;
					} else if (0L == (markingFlags & 281470681743360L)) {
						this.flagGrid[i2][i9][i6] = markingFlags | (long)(this.pendingCount * -1858519475) << 32;
					} else if ((markingFlags & -281474976710656L) == 0L) {
						this.flagGrid[i2][i9][i6] = markingFlags | (long)(-1858519475 * this.pendingCount) << 48;
               }
            }
         }
      }
   }

   public void clearClipping() {
      this.propagateLight(1, planeCount * -221717385, -375355893);
   }

   public void handleEvent(RichTextRenderer event, int i) {
      try {
         return;
      } catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rb.w(" + ')');
      }
   }

   /**
    * Moves planes 1 to 3 down one level at this column and lowers the layer of every entity on
    * them. A wall is lowered only at its origin tile, so a multi-tile wall drops once.
    */
   public void shiftTilesDown(int x, int y, byte guard) {
      try{
			MenuAction re1 = this.tiles[0][x][y];

			for (int i2 = 0; i2 < 3; ++i2) {
				MenuAction re2 = this.tiles[i2][x][y] = this.tiles[1 + i2][x][y];
				if (re2 != null) {
            for (PooledNode2 m = re2.owner; m != null; m = m.nextFree) {
               WallEntity p = m.target;
               if (x == p.minX && p.minY == y) {
						p.layer -= 1;
               }
            }

					if (re2.status != null) {
						((SceneEntity) re2.status).layer -= 1;
            }

					if (null != re2.listeners) {
						((DecorEntity) re2.listeners).layer -= 1;
            }

					if (re2.listener != null) {
						((DecorEntity) re2.listener).layer -= 1;
            }

					if (re2.secondary != null) {
						((ObjectEntity) re2.secondary).layer -= 1;
            }

					if (null != re2.primary) {
						((ObjectEntity) re2.primary).layer -= 1;
            }
         }
      }

		// If nothing moved down into plane 0, a new tile of type 1 is created there. The old
		// ground tile becomes its parent.
		if (null == this.tiles[0][x][y]) {
			this.tiles[0][x][y] = new MenuAction(0);
			this.tiles[0][x][y].type = 1;
      }

		this.tiles[0][x][y].parent = re1;
		// The top plane is emptied because its contents now sit one level lower.
		this.tiles[3][x][y] = null;
      } catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "rb.t(" + ')');
      }
   }

   public ObjectEntity getWorldObject(int z, int x, int y) {
		MenuAction re1 = this.tiles[z][x][y];

		if (re1 == null) {
         return null;
      }

		return re1.secondary;
   }

   public ObjectEntity removeWorldObject(int z, int x, int y, byte guard) {
      try {
			MenuAction re1 = this.tiles[z][x][y];

			if (null != re1) {
            // Unlinked from the render lists before the tile drops it; the removed object is
            // returned, or null if there was none.
            this.removeEntityFromLists(re1.secondary, (byte)51);
            if (null != re1.secondary) {
					ObjectEntity t = re1.secondary;
					re1.secondary = null;
					return t;
            }
         }

         return null;
      } catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rb.b(" + ')');
      }
   }

   /**
    * If activeLayers is the same array as baseLayers, this replaces the base layer too.
    */
   public void setLayer(int i, HeightMap map) {
		activeLayers[i] = map;
   }
}
