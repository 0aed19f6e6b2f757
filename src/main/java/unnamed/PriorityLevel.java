/*
 * Defines three fixed priority constants, each holding a scaled index, and also holds static
 * client routines. Those routines reset the connection and world state, run script-stack
 * operations that show or hide a widget or discard a value, find the nearest world-map marker,
 * walk scene tiles, build a cached list of usable display modes, and size part buffers. The
 * constants are created once, and every enumeration method returns a new array in the order HIGH,
 * NONE, LOW. The static routines share global client state but do not call one another.
 */
package unnamed;

public class PriorityLevel implements IndexedValue {

	static final PriorityLevel NONE = new PriorityLevel(0);
	static final PriorityLevel LOW = new PriorityLevel(1);
	static final PriorityLevel HIGH = new PriorityLevel(2);
	/**
	 * The constructor stores the value times one multiplier, and every getter multiplies by the
	 * same other multiplier, so all four getters return the same number for an instance.
	 */
	final int opcode;

	@Override
	public int getOpcodeChecked(int unused) {
		try {
			return -1673175691 * this.opcode;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "np.w(" + ')');
		}
	}

	@Override
	public int getOpcode() {
		return -1673175691 * this.opcode;
	}

	public static PriorityLevel[] getValues() {
		// Each call builds a new array, so a caller may change it without affecting others; the
		// order is HIGH, NONE, LOW, not the constructor order 0, 1, 2.
		return new PriorityLevel[] { HIGH, NONE, LOW };
	}

	PriorityLevel(int value) {
		try {
			this.opcode = 2128661213 * value;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "np.<init>(" + ')');
		}
	}

	@Override
	public int getOpcodeAlt() {
		return -1673175691 * this.opcode;
	}

	public static PriorityLevel[] getAllValues() {
		return new PriorityLevel[] { HIGH, NONE, LOW };
	}

	public static PriorityLevel[] listValues() {
		return new PriorityLevel[] { HIGH, NONE, LOW };
	}

	public static PriorityLevel[] copyValues() {
		return new PriorityLevel[] { HIGH, NONE, LOW };
	}

	@Override
	public int getOpcodeValue() {
		return -1673175691 * this.opcode;
	}

	/**
	 * The current connection's queue, input position, recent packet types, length and timeout are
	 * cleared before any player, NPC or interface state is touched; world state is sent on that
	 * same connection only after the client state has been set to 14.
	 */
	static void resetSession(byte unused) {
		try {
			Connections.current.clearQueue(-1362790398);
			Connections.current.inBuffer.position = 0;
			Connections.current.incomingType = null;
			Connections.current.lastType = null;
			Connections.current.secondLastType = null;
			Connections.current.thirdLastType = null;
			Connections.current.incomingLength = 0;
			Connections.current.timeoutCounter = 0;
			client.sessionCounter = 0;
			RenderBenchmark.clearPendingEntries(-1222899823);
			ViewMode.resetCounters((byte) -82);

			int i;
			// All 2048 player slots are emptied, not only the ones in use.
			for (i = 0; i < 2048; ++i) {
				client.players[i] = null;
			}

			BaseRenderer.localPlayer = null;

			// Only the first npcCount entries of npcList are visited, and entries whose value is
			// null are skipped.
			for (i = 0; i < client.npcCount * -2117499139; ++i) {
				Actor actor = (Actor) client.npcList[i].value;
				if (actor != null) {
					actor.cameraSpeed = -535098063;
				}
			}

			SortedPairs.sortAll(902141639);
			ModeApplier.apply(Overlays.getScaleFactor(-1012331279), 967108281);
			ClientCommands.setClientState(14, -1974107374);

			// All 111 interface flags are set, so every interface is treated as changed after the
			// reset.
			for (i = 0; i < 111; ++i) {
				client.interfaceDirty[i] = true;
			}

			ScriptOps4.sendWorldState(Connections.current, 56839484);
			MapRegion.regionData = null;
			ClientState.regionLoadTime = 0L;
			RemovalListener.resetClientState(991629803);
			ScriptDispatcher2.rootWidget.resetIndex((byte) -13);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "np.as(" + ')');
		}
	}

	static final void renderOrHide(boolean hide, ScriptState state, int unused) {
		try {
			// Pops one widget id; id >> 16 selects the model cache table, so id 327683 uses
			// modelCaches[5]; hide true removes the widget from that table, false inserts it.
			int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short) 8066);
			EntryTable table = SlotTable.modelCaches[widgetId >> 16];
			if (hide) {
				TargetCalculator.removeChild(table, widget, 184971550);
			} else {
				ObjectDefinition2.insertChild(table, widget, 860722678);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "np.bb(" + ')');
		}
	}

	public static int findNearestMarker(int markerType, int x, int y, int unused) {
		try {
			// Returns -2 until the world map stage reaches 100, and also when no marker has the
			// requested type.
			if (1433391753 * WorldMap.stage < 100) {
				return -2;
			} else {
				int best = -2;
				int bestDistance = Integer.MAX_VALUE;
				// The query point is made relative to the map origin, so it is in the same frame
				// as the markers' stored offsets.
				int relX = x - WorldMap.originX;
				int relY = y - WorldMap.originY;

				for (ComponentState marker = (ComponentState) WorldMap.iconNodes
						.getFirst(815226087); null != marker; marker = (ComponentState) WorldMap.iconNodes
								.getNext(-1296880195)) {
					if (501968135 * marker.flags == markerType) {
						int markerX = marker.index * 358962045;
						int markerY = -1536380653 * marker.depth;
						// Absolute coordinates packed as x << 14 | y
						int packed = WorldMap.originX + markerX << 14 | WorldMap.originY + markerY;
						// Squared distance keeps the ordering without a square root; a query at
						// (3210, 3205) gives relX 10 and relY 5, so the marker above scores 4.
						int distance = (relX - markerX) * (relX - markerX) + (relY - markerY) * (relY - markerY);
						// best starts at -2, so the first matching marker is always taken; after
						// that a strictly smaller distance is needed, so ties keep the earlier
						// marker in list order.
						if (best < 0 || distance < bestDistance) {
							bestDistance = distance;
							best = packed;
						}
					}
				}

				return best;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "np.ec(" + ')');
		}
	}

	/**
	 * Walks every plane, row and column; for each non-null tile, setSlot is called on whichever of
	 * its five object fields, and whichever nodes in its owner chain, are InteractiveLoc
	 * instances. Null fields and other types are left alone.
	 */
	static void clearSceneObjects(MenuAction[][][] tiles, int unused) {
		try {
			for (int plane = 0; plane < tiles.length; ++plane) {
				MenuAction[][] rows = tiles[plane];

				for (int row = 0; row < rows.length; ++row) {
					for (int column = 0; column < rows[row].length; ++column) {
						MenuAction tile = rows[row][column];
						if (null != tile) {
							if (tile.status instanceof InteractiveLoc) {
								((InteractiveLoc) tile.status).setSlot(1865664611);
							}

							if (tile.secondary instanceof InteractiveLoc) {
								((InteractiveLoc) tile.secondary).setSlot(1865664611);
							}

							if (tile.primary instanceof InteractiveLoc) {
								((InteractiveLoc) tile.primary).setSlot(1865664611);
							}

							if (tile.listeners instanceof InteractiveLoc) {
								((InteractiveLoc) tile.listeners).setSlot(1865664611);
							}

							if (tile.listener instanceof InteractiveLoc) {
								((InteractiveLoc) tile.listener).setSlot(1865664611);
							}

							// The chain is followed through nextFree until it reaches null, so an
							// empty owner skips the loop.
							for (PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
								TileLayerBase entity = node.target;
								if (entity instanceof InteractiveLoc) {
									((InteractiveLoc) entity).setSlot(1865664611);
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "np.w(" + ')');
		}
	}

	static final void dropStackTop(ScriptState state, int unused) {
		try {
			// Moves the pointer the same way a pop does but reads nothing, so the top value is
			// simply discarded.
			state.stackPointer -= -795909107;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "np.at(" + ')');
		}
	}

	public static Palette[] getValidDisplayModes(int unused) {
		try {
			// The list is built on the first call only; later calls return the cached array
			// without re-reading the display option, so a changed limit has no effect while
			// ScriptOpTable.opTables is non-null.
			if (ScriptOpTable.opTables == null) {
				Palette[] allModes = BitFlags.decodeQuads(DepthComparator.sharedSorter, (short) 22247);
				Palette[] filtered = new Palette[allModes.length];
				int count = 0;
				// Only the values 1 and 2 impose a cap; any other value lets every mode of at
				// least 800x600 through.
				int limit = ClientSettings.networkSender.displayOption.getValue(137632024);

				for (int i = 0; i < allModes.length; ++i) {
					Palette mode = allModes[i];
					// At least 800x600; limit 2 caps at 800x600, limit 1 at 1024x768
					if ((-91599839 * mode.depth <= 0 || mode.depth * -91599839 >= 24)
							&& mode.width * -2129286333 >= 800 && mode.height * 1853882087 >= 600
							&& ((2 != limit || -2129286333 * mode.width <= 800 && mode.height * 1853882087 <= 600)
									&& (1 != limit || -2129286333 * mode.width <= 1024
											&& 1853882087 * mode.height <= 768))) {
						// Keep one mode per size, preferring the greater depth
						int j;
						for (j = 0; j < count; ++j) {
							Palette existing = filtered[j];
							if (-2129286333 * existing.width == mode.width * -2129286333
									&& mode.height * 1853882087 == 1853882087 * existing.height) {
								if (-91599839 * mode.depth > -91599839 * existing.depth) {
									filtered[j] = mode;
								}
								break;
							}
						}

						// j reaches count only when no earlier entry has the same width and
						// height, so the mode is appended as a new size.
						if (j == count) {
							filtered[count++] = mode;
						}
					}
				}

				// filtered was sized for every mode; copying only count entries trims the unused
				// tail.
				ScriptOpTable.opTables = new Palette[count];
				System.arraycopy(filtered, 0, ScriptOpTable.opTables, 0, count);
				int[] areas = new int[ScriptOpTable.opTables.length];

				for (int i = 0; i < ScriptOpTable.opTables.length; ++i) {
					Palette mode = ScriptOpTable.opTables[i];
					// The area is the sort key handed to sortPairs with the modes; 800x600 gives
					// 480000 and 1024x768 gives 786432.
					areas[i] = 1853882087 * mode.height * (-2129286333 * mode.width);
				}

				ClientHooks.sortPairs(areas, ScriptOpTable.opTables, 1285314178);
			}

			return ScriptOpTable.opTables;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "np.gh(" + ')');
		}
	}

	public static void resizeBuffers(RenderPart[] parts, int unused) {
		try {
			// Stores parts.length in OpcodeDef.count in scaled form; both arrays get 10 extra
			// entries, the parts are copied to the front, their widths go into scratchSlots, and
			// the spare slots get 12. With 3 parts, both arrays hold 13 entries, slots 0 to 2 hold
			// widths, 3 to 12 hold 12, and buffers 3 to 12 stay null.
			OpcodeDef.count = -1649594625 * parts.length;
			PacketFactory.buffers = new RenderPart[10 + OpcodeDef.count * 1152504063];
			DimensionMeasurerHolder.scratchSlots = new int[10 + 1152504063 * OpcodeDef.count];
			System.arraycopy(parts, 0, PacketFactory.buffers, 0, 1152504063 * OpcodeDef.count);

			int i;
			for (i = 0; i < 1152504063 * OpcodeDef.count; i++) {
				DimensionMeasurerHolder.scratchSlots[i] = PacketFactory.buffers[i].getWidth();
			}

			for (i = 1152504063 * OpcodeDef.count; i < PacketFactory.buffers.length; i++) {
				DimensionMeasurerHolder.scratchSlots[i] = 12;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "np.ag(" + ')');
		}
	}

	public int key(int guard) {
		// The argument is passed on, but getOpcodeChecked does not read it.
		return getOpcodeChecked(guard);
	}
}
