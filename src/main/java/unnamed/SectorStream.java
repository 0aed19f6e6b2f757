package unnamed;

import java.io.IOException;

/**
 * Streams a file whose bytes are spread across archive entries listed in a sector table. Upcoming
 * pages are held in pages[], and pages[0] is the one currently being copied from.
 */
public class SectorStream extends OggMediaDecoder {

	/**
	 * Null until the table entry has been read. Each entry is an unsigned 16-bit entry id.
	 */
	int[] sectorTable;
	final ByteStream decoder;
	final ArchiveCache store;
	final int archiveId;
	/**
	 * A window of CACHE_SIZE slots. Slot 0 is the page in use and later slots follow in table
	 * order. A null slot has not been fetched yet.
	 */
	final byte[][] pages;
	int pageIndex;
	/**
	 * The shift loops hard-code 9 and slot 9, so they rely on this being 10.
	 */
	static final int CACHE_SIZE = 10;
	final ByteStream reader;

	// Requests the pages ahead of the current one that are not cached yet.
	public void preloadPages(int dummy) {
		try {
			if (null == sectorTable) {
				return;
			}
			// Bounded by both the window and the table end, so near the end the trailing slots
			// stay null.
			for (int i = 0; i < CACHE_SIZE && -931111693 * pageIndex + i < sectorTable.length; ++i) {
				// Fetches only once the store reports the entry ready. Otherwise the slot stays
				// null and is retried on a later call.
				if (null == pages[i] && store.ensureSubEntryLoaded(sectorTable[pageIndex * -931111693 + i], 0, 1378885151)) {
					pages[i] = store.getEntryData(sectorTable[i + pageIndex * -931111693], 0, 220747979);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahw.az(" + ')');
		}
	}

	// Loads the sector table on first use, then copies page data into the buffer.
	@Override
	int readInput(byte[] buffer, int dummy) throws IOException {
		// Returns 0 while the table is not ready, -1 once every page has been consumed, and
		// otherwise the bytes written. A count below buffer.length means the next page was not
		// cached yet or the stream ended.
		try {
			if (null == sectorTable) {
				if (!store.ensureSubEntryLoaded(archiveId * 348442469, 0, 56241787)) {
					// 0 means "try again later", not end of stream.
					return 0;
				}
				byte[] tableData = store.getEntryData(archiveId * 348442469, 0, 220747979);
				if (null == tableData) {
					throw new IllegalStateException("");
				}
				reader.data = tableData;
				reader.position = 0;
				// Two bytes per entry, and an odd trailing byte is ignored: 7 bytes give 3
				// entries.
				int count = tableData.length >> 1;
				sectorTable = new int[count];
				for (int i = 0; i < count; ++i) {
					sectorTable[i] = reader.readShortUnsignedF((short) 8565);
				}
			}
			// End is reported only on a call after the last page was fully delivered.
			if (pageIndex * -931111693 >= sectorTable.length) {
				return -1;
			}
			// Fetch ahead so pages[0] is likely present before copying starts.
			preloadPages(-2008145240);
			// reader is reused: it read the table above and now writes into the caller's buffer.
			// It is nulled before every return so it does not keep the buffer.
			reader.data = buffer;
			reader.position = 0;
			while (reader.position * 1507541229 < reader.data.length) {
				if (decoder.data == null) {
					// The next page is not loaded yet, so return the partial count and resume from
					// pages[0] on the next call.
					if (null == pages[0]) {
						reader.data = null;
						return reader.position * 1507541229;
					}
					decoder.data = pages[0];
				}
				int remaining = reader.data.length - reader.position * 1507541229;
				int available = decoder.data.length - 1507541229 * decoder.position;
				// The page holds more than the buffer still needs, so copy just enough and keep
				// decoder's position so the rest of this page feeds the next call. When the two
				// are equal, the else path takes the whole page and the window advances.
				if (remaining < available) {
					decoder.readByteArray(reader.data, 1507541229 * reader.position, remaining, 1014348282);
					reader.data = null;
					return buffer.length;
				}
				// The rest of this page fits, so copy all of it, release it and move the window
				// forward.
				reader.writeByteArray(decoder.data, decoder.position * 1507541229, available, (byte) 67);
				decoder.data = null;
				decoder.position = 0;
				pageIndex += 1321212987;
				// Shift the cached pages down by one.
				for (int i = 0; i < 9; ++i) {
					pages[i] = pages[1 + i];
				}
				// The freed last slot is refilled by preloadPages on a later call.
				pages[9] = null;
				if (-931111693 * pageIndex >= sectorTable.length) {
					reader.data = null;
					return 1507541229 * reader.position;
				}
			}
			reader.data = null;
			return buffer.length;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahw.p(" + ')');
		}
	}

	/**
	 * Same fetch as preloadPages, without the exception wrapping. Does nothing before the table is
	 * loaded.
	 */
	public void fillPageCache() {
		if (null == sectorTable) {
			return;
		}
		for (int i = 0; i < CACHE_SIZE && -931111693 * pageIndex + i < sectorTable.length; ++i) {
			if (null == pages[i] && store.ensureSubEntryLoaded(sectorTable[i + pageIndex * -931111693], 0, 1396239767)) {
				pages[i] = store.getEntryData(sectorTable[pageIndex * -931111693 + i], 0, 220747979);
			}
		}

	}

	public SectorStream(int id, ArchiveCache cache, int fileId) {
		super(id);
		try {
			pages = new byte[CACHE_SIZE][];
			decoder = new ByteStream(null);
			reader = new ByteStream(null);
			store = cache;
			archiveId = -193541523 * fileId;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahw.<init>(" + ')');
		}
	}

	/**
	 * Same logic as readInput. All three read methods share the table, pages[] and decoder, so
	 * reads through any of them continue one stream.
	 */
	@Override
	int readInto(byte[] buffer) throws IOException {
		if (null == sectorTable) {
			if (!store.ensureSubEntryLoaded(archiveId * 348442469, 0, -1138276823)) {
				return 0;
			}
			byte[] tableData = store.getEntryData(archiveId * 348442469, 0, 220747979);
			if (null == tableData) {
				throw new IllegalStateException("");
			}
			reader.data = tableData;
			reader.position = 0;
			int count = tableData.length >> 1;
			sectorTable = new int[count];
			for (int i = 0; i < count; ++i) {
				sectorTable[i] = reader.readShortUnsignedF((short) 26041);
			}
		}
		if (pageIndex * -931111693 >= sectorTable.length) {
			return -1;
		}
		preloadPages(-1445087513);
		reader.data = buffer;
		reader.position = 0;
		while (reader.position * 1507541229 < reader.data.length) {
			if (decoder.data == null) {
				if (null == pages[0]) {
					reader.data = null;
					return reader.position * 1507541229;
				}
				decoder.data = pages[0];
			}
			int remaining = reader.data.length - reader.position * 1507541229;
			int available = decoder.data.length - 1507541229 * decoder.position;
			if (remaining < available) {
				decoder.readByteArray(reader.data, 1507541229 * reader.position, remaining, 1014348282);
				reader.data = null;
				return buffer.length;
			}
			reader.writeByteArray(decoder.data, decoder.position * 1507541229, available, (byte) 25);
			decoder.data = null;
			decoder.position = 0;
			pageIndex += 1321212987;
			for (int i = 0; i < 9; ++i) {
				pages[i] = pages[1 + i];
			}
			pages[9] = null;
			if (-931111693 * pageIndex >= sectorTable.length) {
				reader.data = null;
				return 1507541229 * reader.position;
			}
		}
		reader.data = null;
		return buffer.length;
	}

	/**
	 * Same logic as readInput and readPayloadBytes, on the same shared stream state.
	 */
	@Override
	int readNext(byte[] buffer) throws IOException {
		if (null == sectorTable) {
			if (!store.ensureSubEntryLoaded(archiveId * 348442469, 0, -984504957)) {
				return 0;
			}
			byte[] tableData = store.getEntryData(archiveId * 348442469, 0, 220747979);
			if (null == tableData) {
				throw new IllegalStateException("");
			}
			reader.data = tableData;
			reader.position = 0;
			int count = tableData.length >> 1;
			sectorTable = new int[count];
			for (int i = 0; i < count; ++i) {
				sectorTable[i] = reader.readShortUnsignedF((short) 29362);
			}
		}
		if (pageIndex * -931111693 >= sectorTable.length) {
			return -1;
		}
		preloadPages(-487780289);
		reader.data = buffer;
		reader.position = 0;
		while (reader.position * 1507541229 < reader.data.length) {
			if (decoder.data == null) {
				if (null == pages[0]) {
					reader.data = null;
					return reader.position * 1507541229;
				}
				decoder.data = pages[0];
			}
			int remaining = reader.data.length - reader.position * 1507541229;
			int available = decoder.data.length - 1507541229 * decoder.position;
			if (remaining < available) {
				decoder.readByteArray(reader.data, 1507541229 * reader.position, remaining, 1014348282);
				reader.data = null;
				return buffer.length;
			}
			reader.writeByteArray(decoder.data, decoder.position * 1507541229, available, (byte) 65);
			decoder.data = null;
			decoder.position = 0;
			pageIndex += 1321212987;
			for (int i = 0; i < 9; ++i) {
				pages[i] = pages[1 + i];
			}
			pages[9] = null;
			if (-931111693 * pageIndex >= sectorTable.length) {
				reader.data = null;
				return 1507541229 * reader.position;
			}
		}
		reader.data = null;
		return buffer.length;
	}

	// Advances the map loading stages one step per call.
	static final void processFrame(RenderContext renderContext, TileRotateX camera, byte dummy) {
		try {
			// Loading ends at stage 100, and nothing happens without a current map.
			if (1433391753 * WorldMap.stage != 100 && WorldMap.currentMap != null) {
				Clock.getTimeWithOffset(-1944280357);
				Clock.getTimeWithOffset(-1356735304);
				if (WorldMap.stage * 1433391753 < 10) {
					int row;
					int column;
					// Requests every tile's font group, as WorldMap's step does, so the loop at
					// stage 70 finds them loaded.
					for (row = 0; row < WorldMap.mapTiles.length; ++row) {
						for (column = 0; column < WorldMap.mapTiles[row].length; ++column) {
							SkillDefs.fileStore.evict(WorldMap.config.modelTable[row][column], 1700116723);
							Archives.fonts.evict(WorldMap.config.modelTable[row][column], 1227892066);
						}
					}
					if (!WorldMap.mapArchive.isEntryReadyByName(WorldMap.currentMap.name, (byte) 68)) {
						// Until the map entry is ready, stage follows the archive progress divided
						// by ten, and the method returns to retry next frame.
						WorldMap.stage = LocOffsetY.archiveStore.getProgressByName(WorldMap.currentMap.name, 830259721) / 10 * -1549843527;
						return;
					}
					WorldMap.stage = 1681433914;
				}
				if (1433391753 * WorldMap.stage == 10) {
					// Bounds are rounded down to multiples of 64, and 64 is added so the last
					// block is covered: min 130 gives 128, max 200 gives 192, and the width is 192
					// - 128 + 64 = 128.
					WorldMap.originX = -8528417 * WorldMap.currentMap.minBoundM >> 6 << 6;
					WorldMap.originY = WorldMap.currentMap.minBoundK * -1711923095 >> 6 << 6;
					WorldMap.mapWidth = (-1451139195 * WorldMap.currentMap.maxBoundN >> 6 << 6) - WorldMap.originX + 64;
					WorldMap.mapHeight = 64 + ((WorldMap.currentMap.maxBoundJ * 1650928863 >> 6 << 6) - WorldMap.originY);
					int[] coords = new int[3];
					int tileX = -1;
					int tileY = -1;
					Vec3 position = BaseRenderer.localPlayer.getTransform().rotation;
					TileCoord baseTile = client.worldView.getTile(160685868);
					// The player's tile is the scene position shifted right by 9 plus the base
					// tile offset.
					if (WorldMap.currentMap.locate(
							((Npc) BaseRenderer.localPlayer).layer, baseTile.x * -418628823
									+ ((int) position.x >> 9), ((int) position.z >> 9) + -419442541 * baseTile.y, coords, (byte) -88)) {
						tileX = coords[1] - WorldMap.originX;
						tileY = coords[2] - WorldMap.originY;
					}
					// Centres on the player only when the player falls inside the view, jittered
					// by -5..+4 on each axis.
					if (!WorldMap.lockTarget && tileX >= 0 && tileX < WorldMap.mapWidth && tileY >= 0 && tileY < WorldMap.mapHeight) {
						tileX += (int) (Math.random() * 10.0D) - 5;
						tileY += (int) (Math.random() * 10.0D) - 5;
						ArchiveCache.instanceCount = 1086108713 * tileX;
						MapScrollState.centerY = tileY * 64099739;

					} else if (-1 != WorldMap.destX * 174134845 && 509572463 * WorldMap.destY != -1) {
						// A pending destination is used once, then cleared along with moveLocked.
						WorldMap.currentMap.resolve(WorldMap.destX * 174134845, WorldMap.destY * 509572463, coords, -567261321);
						if (coords != null) {
							ArchiveCache.instanceCount = (coords[1] - WorldMap.originX) * 1086108713;
							MapScrollState.centerY = 64099739 * (coords[2] - WorldMap.originY);
						}
						WorldMap.destY = 1577350769;
						WorldMap.destX = -1339928853;
						WorldMap.lockTarget = false;
					} else {
						// packedPos holds two 14-bit fields: the upper one is read by shifting 14,
						// and both are masked with 0x3fff.
						WorldMap.currentMap.resolve(-1673260551 * WorldMap.currentMap.width >> 14 & 0x3fff, -1673260551 * WorldMap.currentMap.width & 0x3fff, coords, -567261321);
						ArchiveCache.instanceCount = (coords[1] - WorldMap.originX) * 1086108713;
						MapScrollState.centerY = 64099739 * (coords[2] - WorldMap.originY);
					}
					// Unknown scales fall back to 8, the same as 100.
					if (-1632636975 * WorldMap.currentMap.variant == 25) {
						WorldMap.currentZoom = 2.0F;
						WorldMap.targetZoom = 2.0F;
					} else if (37 == -1632636975 * WorldMap.currentMap.variant) {
						WorldMap.currentZoom = 3.0F;
						WorldMap.targetZoom = 3.0F;
					} else if (50 == -1632636975 * WorldMap.currentMap.variant) {
						WorldMap.currentZoom = 4.0F;
						WorldMap.targetZoom = 4.0F;
					} else if (75 == -1632636975 * WorldMap.currentMap.variant) {
						WorldMap.currentZoom = 6.0F;
						WorldMap.targetZoom = 6.0F;
					} else if (100 == WorldMap.currentMap.variant * -1632636975) {
						WorldMap.currentZoom = 8.0F;
						WorldMap.targetZoom = 8.0F;
					} else if (200 == WorldMap.currentMap.variant * -1632636975) {
						WorldMap.currentZoom = 16.0F;
						WorldMap.targetZoom = 16.0F;
					} else {
						WorldMap.currentZoom = 8.0F;
						WorldMap.targetZoom = 8.0F;
					}
					// For example, 8.0 gives 4.
					WorldMap.zoomLevel = (int) WorldMap.targetZoom >> 1;
					WorldMap.zoomScale = ZoomScale.forLevel(WorldMap.zoomLevel, -1099343798);
					ClientHelpers.clampCameraState(436729914);
					WorldMap.initAreas();
					ArchiveCache4.sharedLoader = new NodeList2();
					// The step is -2..+2, then yaw is clamped to -8..8 and pitch to -16..16.
					WorldMap.jitterX += (int) (Math.random() * 5.0D) - 2;
					if (WorldMap.jitterX < -8) {
						WorldMap.jitterX = -8;
					}
					if (WorldMap.jitterX > 8) {
						WorldMap.jitterX = 8;
					}
					WorldMap.jitterY += (int) (Math.random() * 5.0D) - 2;
					if (WorldMap.jitterY < -16) {
						WorldMap.jitterY = -16;
					}
					if (WorldMap.jitterY > 16) {
						WorldMap.jitterY = 16;
					}
					// yaw 8 gives 8 >> 2 << 10 = 2048, and pitch 16 gives 8.
					WorldMap.prepareTerrain(camera, WorldMap.jitterX >> 2 << 10, WorldMap.jitterY >> 1);
					WorldMap.iconConfigs.initCaches(1024, 256, (byte) -93);
					WorldMap.areaConfigs.initCaches(256, 256, (byte) 48);
					WorldMap.markerSprites.resize(4096, (short) 4440);
					ItemKind.definitionSet.resizeCache(256, 2050502480);
					WorldMap.stage = -932099468;
					return;
				}
				if (20 == 1433391753 * WorldMap.stage) {
					if (WorldMap.areaChanged) {
						if (WorldMap.buildTerrain(renderContext, WorldMap.jitterX, WorldMap.jitterY, WorldMap.areaChanged)) {
							WorldMap.stage = 1498668892;
						}
					} else {
						ActorUpdater.updateActors(true, 1907239975);
						WorldMap.buildTerrain(renderContext, WorldMap.jitterX, WorldMap.jitterY, WorldMap.areaChanged);
						WorldMap.stage = 1498668892;
						ActorUpdater.updateActors(true, 1907239975);
						RichTextRenderer.clearRenderState((byte) 78);
					}
					return;
				}
				if (60 == 1433391753 * WorldMap.stage) {
					// Static elements are optional. A missing entry gets an empty SlotChecker
					// instead of blocking the load.
					if (WorldMap.mapArchive.containsName(WorldMap.currentMap.name + "_staticelements", (byte) -41)) {
						if (!WorldMap.mapArchive.isEntryReadyByName(WorldMap.currentMap.name + "_staticelements", (byte) 11)) {
							return;
						}
						WorldMap.staticElements = SlotChecker.loadFrames(WorldMap.mapArchive,
								WorldMap.currentMap.name + "_staticelements",
								client.revealAll);
					} else {
						WorldMap.staticElements = new SlotChecker(0);
					}
					WorldMap.initStaticElements();
					WorldMap.stage = -1114864490;
					ActorUpdater.updateActors(true, 1907239975);
					RichTextRenderer.clearRenderState((byte) 86);
					return;
				}
				if (1433391753 * WorldMap.stage >= 70) {
					// Loads sprite and data for the 3x5 tiles. Tiles already present are skipped,
					// and if either part is still missing the method returns and resumes next
					// frame.
					for (int row = 0; row < 3; ++row) {
						for (int column = 0; column < 5; ++column) {
							if (null == WorldMap.mapTiles[row][column]
									|| null == WorldMap.mapTileData[row][column]) {
								WorldMap.mapTiles[row][column] = (RichTextRenderer) InterfaceHandler.sharedLoader.load(
										client.loaderContext, WorldMap.config.modelTable[row][column], true, true, -1601625351);
								WorldMap.mapTileData[row][column] = ArchiveLoader4.loadArchive(Archives.fonts,
										WorldMap.config.modelTable[row][column], (byte) 95);
								if (null == WorldMap.mapTiles[row][column]
										|| null == WorldMap.mapTileData[row][column]) {
									return;
								}
								WorldMap.stage -= 354563285;
							}
						}
					}
					WorldMap.stage = -365530044;
					// Reached only once all 15 tiles are loaded.
					System.gc();
				}

			} else {
				return;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahw.dq(" + ')');
		}
	}

	static final void pushLookup(ScriptState state, byte dummy) {
		try {
			// Reads an id from the int stack and stores that record's value in the object stack.
			int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			state.objectStack[(state.mark += 306091383) * -644688825 - 1] = ImageSpriteLoader.sharedSource
					.getOrLoad(id, 1871062986).name;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahw.aeh(" + ')');
		}
	}

	static final void pushTimer(ScriptState state, byte dummy) {
		try {
			// Stores the cycle from Codec in the int stack.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = Codec.getCycle((byte) -78);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ahw.aok(" + ')');
		}
	}

	/**
	 * RequestType.ensureLoaded passes the client's language id when it registers a video; how the
	 * id picks the video's tracks (setKateTrack takes a track name) is not in the tree.
	 */
	public void putEntry(int languageId, int guard) {
		throw new RuntimeException("SectorStream.putEntry absent: " + languageId);
	}
}
