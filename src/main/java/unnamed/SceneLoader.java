/*
 * Builds and edits the scene from map data. Loc streams are read into rotated placements and
 * handed to the shared taskScheduler, and tile-block streams become landscape settings, positioned
 * oscillator sources and per-plane overlay bytes. placeObject and placeTile work out one loc's
 * footprint, ground height and fine position, then send it by shape to the ground-decoration slot,
 * to the wall and wall-fixture helpers or to the interactive set, adding shadows, occluder faces
 * and bit 4 in flags. finishBuild or completeBuild has to come after the last placement: it merges
 * the bit-4 tiles into static faces and then sets flags to null. findLocAt and placeLocFixtures
 * undo a placement, and the static count methods read the same stream format without placing
 * anything.
 */
package unnamed;

public class SceneLoader extends SceneBase {
	/**
	 * When true, a tile whose occlusion type is -1 is handled like type 1 by the EMPTY and
	 * SHORT_SET wall branches, so it also gets occluder faces; the static initializer sets it
	 * false and no method here changes it.
	 */
	static boolean overlayEnabled;
	static final int ROTATION_1 = 1;
	static final int ROTATION_2 = 2;
	/**
	 * Compared with the plane of each loc in placeObject and placeTile, and rewritten from that
	 * plane when the plane is the smaller of the two compared values.
	 */
	int highestPlane;
	/**
	 * When true, placeObject and placeTile drop shapes in FloorCheck's range unless their
	 * occlusion type is 1, and drop shapes in OverlayCheck's range whose occlusion type is 0.
	 */
	static boolean restrictPlacement = false;
	static final int ROTATION_3 = 3;
	/**
	 * Unit step per rotation 0..3 that LONG_SET fixtures multiply by the wall offset: rotation 0
	 * gives (1, 0), 1 gives (0, -1), 2 gives (-1, 0) and 3 gives (0, 1).
	 */
	static final int[] WALL_DECOR_OFFSET_X;
	static final int[] WALL_DECOR_OFFSET_Y;
	/**
	 * Diagonal step per rotation that FLOAT_SET and HIGH_SET multiply by half the wall offset plus
	 * one: rotation 0 gives (1, -1), 1 gives (-1, -1), 2 gives (-1, 1) and 3 gives (1, 1).
	 */
	static final int[] DIAGONAL_DECOR_OFFSET_X;
	static final int[] DIAGONAL_DECOR_OFFSET_Y;
	static final int ROTATION_0 = 0;
	/**
	 * Receives the landscape built by the tile-block decoders, one setTileChecked call per chunk
	 * of eight tiles, and is handed to TileLandscape when opcodes 0 and 128 read from the stream.
	 */
	TileLoader tileLoader;
	/**
	 * Source of Tile definitions: every placement, count and removal looks up a loc id here with
	 * loadModelWithFlags before reading its size, occlusion and decoration fields.
	 */
	TileGrid world;

	static {
		overlayEnabled = false;
		WALL_DECOR_OFFSET_X = new int[] { 1, 0, -1, 0 };
		WALL_DECOR_OFFSET_Y = new int[] { 0, -1, 0, 1 };
		DIAGONAL_DECOR_OFFSET_X = new int[] { 1, -1, -1, 1 };
		DIAGONAL_DECOR_OFFSET_Y = new int[] { -1, -1, 1, 1 };
	}

	/**
	 * Places the five wall shapes (EMPTY, BOOL, SHORT_SET, BYTE_SET and MARKER) and returns true.
	 * For any other shape it returns false, and the caller then tries the fixture shapes. Each
	 * branch builds a static placement when isStatic holds, inserting it into ctx at once if it is
	 * active, or else an animated entity that keeps the animation id and frame. It registers the
	 * result with the scheduler and then adds corner shadows and occluder faces chosen by
	 * rotation. width and length are read only by the animated MARKER case.
	 */
	boolean placeWallOrFloor(RenderContext ctx, int shape, int rotation, boolean isStatic, Tile tile, int animationId, int animationFrame, int plane, int renderPlane, int fineX, int height, int fineY, int x, int y, boolean shadow, HeightMap heightMap, int width, int length, short dummy) {
		try {
			// EMPTY is a wall along one edge of the tile. The rotation picks the edge, both
			// corners of that edge get shadow strength 50, and a visibility face is set on the
			// edge when the layer works out to 1.
			if (shape == -709709013 * Overlays.EMPTY.code) {
				// The occlusion type decides whether a face is set. With overlayEnabled, type -1
				// is promoted to 1 here; for example, occlusionType -1 gives layer 1 and so a
				// face.
				int layer = -1803144971 * tile.occlusionType;
				if (overlayEnabled && -1 == tile.occlusionType * -1803144971) {
					layer = 1;
				}
				DecorEntity entity;
				// A static loc becomes a DecorPlacement and goes into ctx only if isActive says
				// so; an animated one becomes a LandscapeTile with the animation id and frame.
				if (isStatic) {
					DecorPlacement placement = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, shadow);
					if (placement.isActive((byte) 1)) {
						placement.insertItem(ctx, 698597206);
					}
					entity = placement;
				} else {
					entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, animationId, animationFrame);
				}
				// A straight wall has one part, so the second decoration slot is null; only
				// SHORT_SET fills both slots.
				this.taskScheduler.setDecorations(plane, x, y, entity, null, 1209940452);
				// Rotation 0 shades corners (x, y) and (x, y+1) and sets face type 1 at (x, y).
				// Rotation 1 shades (x, y+1) and (x+1, y+1) and sets type 2 at (x, y+1). Rotation
				// 2 shades (x+1, y) and (x+1, y+1) and sets type 1 at (x+1, y). Rotation 3 shades
				// (x, y) and (x+1, y) and sets type 2 at (x, y). Rotations 1 and 2 negate the
				// occluder offset. A rotation outside 0..3 gets neither a shadow nor a face.
				if (0 == rotation) {
					if (this.shadowEnabled && tile.darkensGround) {
						heightMap.addShadow(x, y, 50);
						heightMap.addShadow(x, 1 + y, 50);
					}
					if (1 == layer && !this.disabled) {
						this.taskScheduler.visibility.setFace(1, plane, x, y, -1978711151 * tile.occluderHeight, tile.occluderOffset * -421646463);
					}
				} else if (rotation == 1) {
					if (this.shadowEnabled && tile.darkensGround) {
						heightMap.addShadow(x, y + 1, 50);
						heightMap.addShadow(x + 1, 1 + y, 50);
					}
					if (1 == layer && !this.disabled) {
						this.taskScheduler.visibility.setFace(2, plane, x, 1 + y, tile.occluderHeight * -1978711151, -(-421646463 * tile.occluderOffset));
					}
				} else if (2 == rotation) {
					if (this.shadowEnabled && tile.darkensGround) {
						heightMap.addShadow(x + 1, y, 50);
						heightMap.addShadow(1 + x, 1 + y, 50);
					}
					if (1 == layer && !this.disabled) {
						this.taskScheduler.visibility.setFace(1, plane, x + 1, y, -1978711151 * tile.occluderHeight, -(-421646463 * tile.occluderOffset));
					}
				} else if (3 == rotation) {
					if (this.shadowEnabled && tile.darkensGround) {
						heightMap.addShadow(x, y, 50);
						heightMap.addShadow(x + 1, y, 50);
					}
					if (1 == layer && !this.disabled) {
						this.taskScheduler.visibility.setFace(2, plane, x, y, tile.occluderHeight * -1978711151, -421646463 * tile.occluderOffset);
					}
				}
				// A decorOffset of 64 is not passed on; any other value is stored for this tile
				// with setWallOffset.
				if (64 != tile.decorOffset * 293315467) {
					this.taskScheduler.setWallOffset(plane, x, y, 293315467 * tile.decorOffset, -730812022);
				}
				return true;
			} else if (shape == Overlays.BOOL.code * -709709013) {
				// BOOL places one decoration and, when shadows apply, shades one corner picked by
				// rotation: 0 gives (x, y+1), 1 gives (x+1, y+1), 2 gives (x+1, y) and 3 gives (x,
				// y). It sets no face and no wall offset.
				DecorEntity entity;
				if (isStatic) {
					DecorPlacement placement = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, shadow);
					if (placement.isActive((byte) 1)) {
						placement.insertItem(ctx, 2074621051);
					}
					entity = placement;
				} else {
					entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, animationId, animationFrame);
				}
				this.taskScheduler.setDecorations(plane, x, y, entity, null, 1209940452);
				if (tile.darkensGround && this.shadowEnabled) {
					if (0 == rotation) {
						heightMap.addShadow(x, 1 + y, 50);
					} else if (rotation == 1) {
						heightMap.addShadow(1 + x, 1 + y, 50);
					} else if (2 == rotation) {
						heightMap.addShadow(x + 1, y, 50);
					} else if (rotation == 3) {
						heightMap.addShadow(x, y, 50);
					}
				}
				return true;
			} else if (Overlays.SHORT_SET.code * -709709013 == shape) {
				// SHORT_SET places two parts on one tile, one at rotation + 4 and one at the next
				// rotation. Example: rotation 3 gives 7 for the first part and (3 + 1) & 3 = 0 for
				// the second, because the mask keeps the second part in 0..3.
				int nextRotation = rotation + 1 & 3;
				DecorEntity entity;
				DecorEntity entity1;
				if (isStatic) {
					DecorPlacement placement1 = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, 4 + rotation, shadow);
					DecorPlacement placement2 = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, nextRotation, shadow);
					if (placement1.isActive((byte) 1)) {
						placement1.insertItem(ctx, 1477463175);
					}
					if (placement2.isActive((byte) 1)) {
						placement2.insertItem(ctx, 844518614);
					}
					entity = placement1;
					entity1 = placement2;
				} else {
					entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, 4 + rotation, animationId, animationFrame);
					entity1 = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, nextRotation, animationId, animationFrame);
				}
				// Both parts go into the tile's decoration slots in one call, the rotation + 4
				// part first.
				this.taskScheduler.setDecorations(plane, x, y, entity, entity1, 1209940452);
				// The test is written out here: occlusion type 1, or type -1 while overlayEnabled
				// is set, and never while disabled. Each rotation sets one type-1 face and one
				// type-2 face with the offset unchanged. Rotation 3 puts both faces at (x, y).
				if ((1 == -1803144971 * tile.occlusionType || overlayEnabled && -1803144971 * tile.occlusionType == -1) && !this.disabled) {
					if (rotation == 0) {
						this.taskScheduler.visibility.setFace(1, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
						this.taskScheduler.visibility.setFace(2, plane, x, 1 + y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
					} else if (1 == rotation) {
						this.taskScheduler.visibility.setFace(1, plane, x + 1, y, tile.occluderHeight * -1978711151, -421646463 * tile.occluderOffset);
						this.taskScheduler.visibility.setFace(2, plane, x, 1 + y, tile.occluderHeight * -1978711151, tile.occluderOffset * -421646463);
					} else if (rotation == 2) {
						this.taskScheduler.visibility.setFace(1, plane, x + 1, y, -1978711151 * tile.occluderHeight, tile.occluderOffset * -421646463);
						this.taskScheduler.visibility.setFace(2, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
					} else if (3 == rotation) {
						this.taskScheduler.visibility.setFace(1, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
						this.taskScheduler.visibility.setFace(2, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
					}
				}
				if (64 != 293315467 * tile.decorOffset) {
					this.taskScheduler.setWallOffset(plane, x, y, 293315467 * tile.decorOffset, -1198160151);
				}
				return true;
			} else if (Overlays.BYTE_SET.code * -709709013 == shape) {
				// BYTE_SET shades the same single corner per rotation as BOOL, and likewise sets
				// no face and no wall offset.
				DecorEntity entity;
				if (isStatic) {
					DecorPlacement placement = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, shadow);
					if (placement.isActive((byte) 1)) {
						placement.insertItem(ctx, 1444959168);
					}
					entity = placement;
				} else {
					entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, animationId, animationFrame);
				}
				this.taskScheduler.setDecorations(plane, x, y, entity, null, 1209940452);
				if (tile.darkensGround && this.shadowEnabled) {
					if (0 == rotation) {
						heightMap.addShadow(x, y + 1, 50);
					} else if (rotation == 1) {
						heightMap.addShadow(x + 1, 1 + y, 50);
					} else if (rotation == 2) {
						heightMap.addShadow(1 + x, y, 50);
					} else if (3 == rotation) {
						heightMap.addShadow(x, y, 50);
					}
				}
				return true;
			} else if (shape == Overlays.MARKER.code * -709709013) {
				// MARKER goes into the scheduler's interactive set, not the decoration slots. The
				// static form is bounded by the single tile (x..x, y..y). The animated form spans
				// x..x+width-1 by y..y+length-1.
				TileLayerBase wall;
				if (isStatic) {
					WallPlacement placement = new WallPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x, y, y, shape, rotation, shadow, true);
					if (placement.isActive((byte) 1)) {
						placement.insertItem(ctx, -858160928);
					}
					wall = placement;
				} else {
					wall = new WallPlacementLite(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x + width - 1, y, length + y - 1, shape, rotation, animationId, animationFrame, true);
				}
				this.taskScheduler.addInteractive(wall, false, 458494497);
				// With occlusion type 1, even rotations get face type 8 and odd rotations face
				// type 16, both at (x, y) with offset 0. Example: rotation 2 gives (2 & 1) == 0,
				// so type 8.
				if (1 == tile.occlusionType * -1803144971 && !this.disabled) {
					int k;
					if ((rotation & 1) == 0) {
						k = 8;
					} else {
						k = 16;
					}
					this.taskScheduler.visibility.setFace(k, plane, x, y, tile.occluderHeight * -1978711151, 0);
				}
				if (tile.decorOffset * 293315467 != 64) {
					this.taskScheduler.setWallOffset(plane, x, y, tile.decorOffset * 293315467, 1229608308);
				}
				return true;
			}
			// No wall shape matched, so nothing was registered, and placeObject or placeTile go on
			// to placeWallFixturesX.
			return false;
		} catch (RuntimeException runtimeexception) {
			// Any runtime failure is rethrown through ErrorWrap.wrapException with a short label
			// for this method.
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("aen.cq(").append(')').toString());
		}
	}

	/**
	 * Passes the plane count, grid size and disabled flag to SceneBase together with
	 * TileLandscape.DEFAULT and client.defaultConfig, then keeps the tile grid and the loader for
	 * the placement and decode methods.
	 */
	public SceneLoader(SceneHost gameWorld, TileGrid world, int planeCount, int width, int length, boolean disabled, LinkedScene parentLink, TileLoader tileLoader) {
		super(gameWorld, planeCount, width, length, disabled, TileLandscape.DEFAULT, client.defaultConfig, parentLink);
		try {
			// Starting value that the first placement compares its plane against.
			this.highestPlane = 358706959;
			this.world = world;
			this.tileLoader = tileLoader;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("aen.<init>(").append(')').toString());
		}
	}

	/**
	 * Counts the distinct loc types in a loc stream that have a position overlapping the area and
	 * whose Tile is not ready for state2, without placing anything; the last such type id is
	 * written to state1. The stream is a list of id deltas, and each id has a list of position
	 * deltas, each followed by a type byte; a zero delta ends either list. An id delta of 0 at the
	 * very start returns 0.
	 */
	public static final int countLocsOnTiles(TileGrid grid, byte[] data, int chunkX, int chunkY, int localX, int localY, ScanState state1, ScanState state2) {
		int locCount = 0;
		ByteStream buffer = new ByteStream(data);
		// Ids are stored as deltas from -1, so a first delta of 5 gives id 4 and a following delta
		// of 3 gives id 7.
		int currentType = -1;
		for (;;) {
			int typeDelta = buffer.readIncrSmart(-1687674338);
			if (0 == typeDelta)
				break;
			currentType += typeDelta;
			// Positions restart from 0 for each id and are stored as delta plus one, which leaves
			// 0 free as the end marker; a first delta of 1 gives packed position 0.
			int packedLoc = 0;
			boolean embedLoc = false;
			for (;;) {
				if (embedLoc) {
					int embedDelta = buffer.readSmart(-1539451963);
					if (embedDelta == 0)
						break;
					// Once the type has qualified, its remaining positions are only read past: the
					// delta and its type byte, so that the next id delta is read from the right
					// offset.
					buffer.readUnsignedByte(-438436456);
				} else {
					int posDelta = buffer.readSmart(-1253980772);
					if (0 == posDelta)
						break;
					packedLoc += posDelta - 1;
					// Both six-bit fields lie in 0..63; the low bits are added to chunkY and the
					// higher bits to chunkX just below.
					int locX = packedLoc & 0x3f;
					int locY = packedLoc >> 6 & 0x3f;
					int typeInfo = buffer.readUnsignedByte(-438436456) >> 2;
					int rotation = typeInfo & 3;
					int overlayType = typeInfo >> 2;
					int maxX = locY + chunkX;
					int maxY = locX + chunkY;
					Tile tile = grid.loadModelWithFlags(currentType, -1055656931);
					int locSizeX;
					int locSizeY;
					// Odd rotations swap the footprint axes. Example: a tile 2 wide and 3 long at
					// rotation 1 covers 3 tiles along x and 2 along y.
					if (0 == (rotation & 1)) {
						locSizeX = 428869883 * tile.width;
						locSizeY = -1817877333 * tile.length;
					} else {
						locSizeX = -1817877333 * tile.length;
						locSizeY = 428869883 * tile.width;
					}
					// The footprint must overlap the area: its origin below localX and localY, and
					// its far edge at 0 or beyond. Example: origin x -2 with footprint 2 gives 0
					// and passes; with footprint 1 it gives -1 and fails.
					if (maxX < localX && maxY < localY && locSizeX + maxX >= 0 && locSizeY + maxY >= 0) {
						// This is the same test as the WIDE_SET branch of placeObject. A WIDE_SET
						// loc counts only if the ground-decoration setting is non-zero, or it has
						// actions, or its clip type is 1, or it is alwaysShown.
						if (Overlays.WIDE_SET.code * -709709013 != overlayType || ClientSettings.networkSender.groundDecoration.getValue(-420583183) != 0 || 0 != -1793072717 * tile.actionCount || 693336199 * tile.clipType == 1 || tile.alwaysShown) {
							embedLoc = true;
							// Setting embedLoc first means a type that is ready still stops
							// further checks of its positions, while adding nothing to the count.
							if (!tile.isReady(state2, -1407078060)) {
								state1.lastId = currentType * -1638805179;
								locCount++;
							}
						}
					}
				}
			}
		}
		return locCount;
	}

	/**
	 * Applies one tile-block stream to the 64 by 64 tile area whose corner is (baseX, baseY).
	 * Opcodes are read until the data runs out. Opcodes 0, 2, 3 and 128 build or extend one
	 * TileLandscape, 1 adds positioned sources, 129 rewrites the four overlay planes and 130 sets
	 * the embed flag. Any other opcode throws IllegalStateException, which the catch wraps. After
	 * the loop, each in-map chunk of eight tiles gets the landscape and the flag. A disabled
	 * loader does nothing.
	 */
	public final void decodeTileBlock(RenderContext ctx, ByteStream buffer, int baseX, int baseY, byte dummy) {
		try {
			if (this.disabled)
				return;
			buffer.position += 1506338600;
			boolean overlayUpdated = false;
			// One landscape collects every landscape opcode in the stream: opcode 0 builds it from
			// the buffer, while 2, 3 and 128 start from an empty one. This lets the opcodes come
			// in any order.
			TileLandscape landscape = null;
			boolean embedUpdated = false;
			// There is no terminator byte; the loop ends only when the read position reaches the
			// end of the data.
			while (1507541229 * buffer.position < buffer.data.length) {
				int opcode = buffer.readUnsignedByte(-438436456);
				if (opcode == 0) {
					if (landscape == null) {
						landscape = new TileLandscape(buffer, this.tileLoader);
					} else {
						landscape.readFlagged(buffer, this.tileLoader, -1388759021);
					}
				} else if (opcode == 1) {
					// A one-byte count of sources follows. Each source reads itself from the same
					// buffer, and a count of 0 reads nothing more.
					int lfoCount = buffer.readUnsignedByte(-438436456);
					if (lfoCount > 0) {
						for (int k = 0; k < lfoCount; k++) {
							LowFrequencyOscillator lfo = new LowFrequencyOscillator(ctx, 765306937 * this.taskScheduler.tileShift, buffer, 2);
							// An unsigned short id follows only when the preset check against 31
							// passes. The descriptor found under that id supplies the four bounds.
							// Otherwise no extra bytes are read.
							if (31 == lfo.presetIndex * 997584499) {
								MenuHolder descriptor = FilterHelper.sharedRegistry.getFile(buffer.readUnsignedShort((short) 17966), (byte) 13);
								lfo.setBounds(descriptor.valueOne * 980579169, descriptor.valueTwo * 487940133, -900301027 * descriptor.valueThree, 2046439867 * descriptor.valueFour, -675820030);
							}
							// Sources are positioned and registered only when ctx reports a depth
							// above 0. They have already been read by then, so the stream stays
							// aligned either way.
							if (ctx.getDepth() > 0) {
								LocModel model = lfo.output;
								// Model coordinates are block-relative fine units, 512 per tile;
								// adding baseX << 9 makes them absolute, and >> 9 gives the tile.
								// Example: baseX 64 and model x 1300 give 32768 + 1300 = 34068,
								// which is tile 66.
								int x = model.getOriginXAt(877135665) + (baseX << 9);
								int y = model.getDepth((byte) 12) + (baseY << 9);
								int tx = x >> 9;
								int ty = y >> 9;
								// A source whose tile falls outside the map is dropped without
								// registration.
								if (tx >= 0 && ty >= 0 && tx < -1027879051 * this.sizeX && ty < this.sizeY * -1910510875) {
									// The height is the ground height of the destination tile on
									// the plane named by the source's type, minus the model's
									// origin y.
									int h = this.heights[lfo.type * -2048427677][tx][ty] - model.getOriginYAt(-553372323);
									model.setPosition(x, h, y, (byte) 46);
									this.taskScheduler.addSource(lfo, (byte) 4);
								}
							}
						}
					}
				} else if (opcode == 2) {
					// Opcodes 2, 3 and 128 each read into the shared landscape, creating an empty
					// one first if no earlier opcode did.
					if (null == landscape) {
						landscape = new TileLandscape();
					}
					landscape.readBlock(buffer, -756225997);
				} else if (opcode == 3) {
					if (null == landscape) {
						landscape = new TileLandscape();
					}
					landscape.readAltBlock(buffer, -2009849898);
				} else if (opcode == 128) {
					if (null == landscape) {
						landscape = new TileLandscape();
					}
					landscape.loadFromStream(buffer, this.tileLoader, 1044101642);
				} else if (129 == opcode) {
					// Opcode 129 holds one mode byte per plane, planes 0 to 3 in turn. The outer
					// array is made on first use, and each plane's grid is allocated only when a
					// mode needs it, one entry larger than the map on each axis.
					if (this.overlayData == null) {
						this.overlayData = new byte[4][][];
					}
					for (int n = 0; n < 4; n++) {
						byte mode = buffer.readByte(-1321538672);
						// Mode 0 zeroes this plane inside the block, but only if the plane already
						// has a grid. The bounds are clamped to 0..size. Example with sizeX 104:
						// baseX -8 clears x 0..55 and baseX 64 clears x 64..103.
						if (mode == 0 && null != this.overlayData[n]) {
							int startX = baseX;
							int endX = 64 + baseX;
							int startY = baseY;
							int endY = 64 + baseY;
							if (startX < 0) {
								startX = 0;
							} else if (startX >= -1027879051 * this.sizeX) {
								startX = this.sizeX * -1027879051;
							}
							if (endX < 0) {
								endX = 0;
							} else if (endX >= this.sizeX * -1027879051) {
								endX = this.sizeX * -1027879051;
							}
							if (startY < 0) {
								startY = 0;
							} else if (startY >= this.sizeY * -1910510875) {
								startY = this.sizeY * -1910510875;
							}
							if (endY < 0) {
								endY = 0;
							} else if (endY >= this.sizeY * -1910510875) {
								endY = this.sizeY * -1910510875;
							}
							for (int x = startX; x < endX; x++) {
								for (int y = startY; y < endY; y++) {
									this.overlayData[n][x][y] = 0;
								}
							}
						} else if (1 == mode) {
							// Mode 1 carries 256 bytes, one per 4 by 4 group, read with x as the
							// outer loop. Each value fills its 16 tiles. Example: the fourth byte
							// covers x 0..3 and y 12..15 from the base corner.
							if (this.overlayData[n] == null) {
								this.overlayData[n] = new byte[1 + -1027879051 * this.sizeX][1 + -1910510875 * this.sizeY];
							}
							for (int x = 0; x < 64; x += 4) {
								for (int y = 0; y < 64; y += 4) {
									byte value = buffer.readByte(-1321538672);
									for (int dx = baseX + x; dx < baseX + x + 4; dx++) {
										for (int dy = baseY + y; dy < baseY + y + 4; dy++) {
											// Tiles are clipped one at a time, so a group that
											// falls wholly off the map still consumes its byte.
											if (dx >= 0 && dx < -1027879051 * this.sizeX && dy >= 0 && dy < this.sizeY * -1910510875) {
												this.overlayData[n][dx][dy] = value;
											}
										}
									}
								}
							}
						} else if (2 == mode) {
							// Mode 2 carries no bytes. For planes above 0 it copies the clamped
							// block from the plane below, so that plane must already have a grid
							// or the copy throws. For plane 0 it only allocates.
							if (this.overlayData[n] == null) {
								this.overlayData[n] = new byte[1 + this.sizeX * -1027879051][1 + this.sizeY * -1910510875];
							}
							if (n > 0) {
								int startX = baseX;
								int endX = 64 + baseX;
								int startY = baseY;
								int endY = baseY + 64;
								if (startX < 0) {
									startX = 0;
								} else if (startX >= -1027879051 * this.sizeX) {
									startX = this.sizeX * -1027879051;
								}
								if (endX < 0) {
									endX = 0;
								} else if (endX >= -1027879051 * this.sizeX) {
									endX = -1027879051 * this.sizeX;
								}
								if (startY < 0) {
									startY = 0;
								} else if (startY >= this.sizeY * -1910510875) {
									startY = this.sizeY * -1910510875;
								}
								if (endY < 0) {
									endY = 0;
								} else if (endY >= this.sizeY * -1910510875) {
									endY = this.sizeY * -1910510875;
								}
								for (int x = startX; x < endX; x++) {
									for (int y = startY; y < endY; y++) {
										this.overlayData[n][x][y] = this.overlayData[n - 1][x][y];
									}
								}
							}
						}
					}
					// Any opcode 129 counts as an update, whatever its modes, and this skips the
					// clearing pass after the loop.
					overlayUpdated = true;
				} else if (130 == opcode) {
					// Opcode 130 has no payload; it only decides the flag that is later passed to
					// LandscapeBlend for each chunk.
					embedUpdated = true;
				} else {
					// An unknown opcode stops decoding, because the length of whatever follows
					// cannot be known.
					throw new IllegalStateException("");
				}
			}
			// The block holds 8 by 8 chunks of eight tiles. Every chunk inside the map receives
			// the same landscape, when any opcode made one, and the embed flag, which is false if
			// no opcode 130 appeared. Example: baseX 64 gives chunk columns 8..15.
			for (int localChunkX = 0; localChunkX < 8; localChunkX++) {
				for (int localChunkY = 0; localChunkY < 8; localChunkY++) {
					int chunkX = localChunkX + (baseX >> 3);
					int chunkY = localChunkY + (baseY >> 3);
					if (chunkX >= 0 && chunkX < -1027879051 * this.sizeX >> 3 && chunkY >= 0 && chunkY < this.sizeY * -1910510875 >> 3) {
						if (landscape != null) {
							this.tileLoader.setTileChecked(chunkX, chunkY, landscape, 1029519177);
						}
						LandscapeBlend.setFlagAt(chunkX, chunkY, embedUpdated, 1143916520);
					}
				}
			}
			// Without an opcode 129, each allocated overlay plane is zeroed in a 16 by 16 window
			// starting at (baseX >> 2, baseY >> 2); indices of 26 or more are skipped.
			if (!overlayUpdated && null != this.overlayData) {
				for (int n = 0; n < 4; n++) {
					if (this.overlayData[n] != null) {
						for (int dx = 0; dx < 16; dx++) {
							for (int dy = 0; dy < 16; dy++) {
								int x = (baseX >> 2) + dx;
								int y = (baseY >> 2) + dy;
								if (x >= 0 && x < 26 && y >= 0 && y < 26) {
									this.overlayData[n][x][y] = 0;
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("aen.cs(").append(')').toString());
		}
	}

	/**
	 * Places one loc of the given id, rotation and shape with its origin at (x, y) on plane.
	 * Ground height and shadows come from renderPlane's height map. animationId -1 asks for a
	 * static loc when the tile allows one. It takes the same steps as placeTile, but a runtime
	 * failure here is not wrapped.
	 */
	final void placeObject(RenderContext ctx, int renderPlane, int plane, int x, int y, int locId, int rotation, int shape, int animationId, int animationFrame) {
		// The plane is compared first, so a loc that a later check drops still updates
		// highestPlane.
		if (plane < -878651027 * this.highestPlane) {
			this.highestPlane = -1731717019 * plane;
		}
		// The same Tile supplies the footprint, occlusion, shadow and decoration fields for every
		// branch below.
		Tile tile = this.world.loadModelWithFlags(locId, 905793012);
		// When that setting reads 0, a tile flagged lowDetailHidden is dropped before any size or
		// height work.
		if (ClientSettings.networkSender.ranks.getValue(851168060) == 0 && tile.lowDetailHidden) {
			return;
		}
		int width;
		int length;
		// Rotations 1 and 3 turn the footprint a quarter turn, so the tile's length runs along x.
		// Example: a 1 by 3 tile at rotation 3 covers 3 tiles along x and 1 along y.
		if (rotation != 1 && rotation != 3) {
			width = 428869883 * tile.width;
			length = -1817877333 * tile.length;
		} else {
			width = -1817877333 * tile.length;
			length = 428869883 * tile.width;
		}
		int minX;
		int maxX;
		// The height is sampled at the centre of the footprint: width 1 uses corners x and x+1,
		// width 2 uses corner x+1 twice, and width 3 uses corners x+1 and x+2. A footprint running
		// past sizeX falls back to the corners of its own origin tile.
		if (x + width <= this.sizeX * -1027879051) {
			minX = (width >> 1) + x;
			maxX = x + (width + 1 >> 1);
		} else {
			minX = x;
			maxX = x + 1;
		}
		int minY;
		int maxY;
		// The same centre-or-origin rule applies along y; length 1 always samples y and y+1.
		if (y + length <= -1910510875 * this.sizeY) {
			minY = (length >> 1) + y;
			maxY = (length + 1 >> 1) + y;
		} else {
			minY = y;
			maxY = y + 1;
		}
		// Heights and shadows come from the render plane, which can differ from the plane the loc
		// is stored on.
		HeightMap heightMap = this.taskScheduler.overlayLayers[renderPlane];
		int height;
		// The four corner samples are averaged with >> 2. CHAR_SET and NAME_SET read them with
		// getClamped, and other shapes with getRaw. Example: corners 100, 104, 96 and 100 give 400
		// >> 2 = 100.
		if (Overlays.CHAR_SET.code * -709709013 != shape && -709709013 * Overlays.NAME_SET.code != shape) {
			height = heightMap.getRaw(minX, minY, (byte) -123) + heightMap.getRaw(maxX, minY, (byte) -84) + heightMap.getRaw(minX, maxY, (byte) -77)
					+ heightMap.getRaw(maxX, maxY, (byte) -101) >> 2;
		} else {
			height = heightMap.getClamped(minX, minY, 2042424884) + heightMap.getClamped(maxX, minY, 2066399347) + heightMap.getClamped(minX, maxY, 1564896528)
					+ heightMap.getClamped(maxX, maxY, 1068036926) >> 2;
		}
		// Fine coordinates put the model at the centre of the footprint, 512 units per tile.
		// Example: x 10 with width 2 gives 5120 + 512 = 5632, the edge between tiles 10 and 11.
		int fineX = (width << 8) + (x << 9);
		int fineY = (y << 9) + (length << 8);
		// A shadow is cast only while shadows are on, the loader is not disabled and the tile asks
		// for one.
		boolean shadow = this.shadowEnabled && !this.disabled && tile.castsShadow;
		// The sound is registered before the restriction and ground-decoration checks, so it stays
		// registered even when a later check returns without placing the loc.
		if (tile.hasSound(1800874017)) {
			LocRenderer.register(plane, x, y, rotation, tile, null, null, -1975326623);
		}
		// A loc is static only when no animation id is given, it has no animation (or is
		// staticWhenLow with that setting at 0), it has no transforms, and it is neither dynamic
		// nor randomized. Static locs use the Placement classes, and the rest use the animated
		// classes.
		boolean isStatic = animationId == -1
				&& (!tile.hasAnimation(335316245) || tile.staticWhenLow && ClientSettings.networkSender.inventory.getFixedValue(-307102844) == 0)
				&& null == tile.transforms && !tile.dynamic && !tile.randomizeAnimation;
		// With restrictPlacement on, FloorCheck-range shapes need occlusion type 1 and
		// OverlayCheck-range shapes must not have type 0.
		if (restrictPlacement && (FloorCheck.isInRange(shape, 561406664) && 1 != -1803144971 * tile.occlusionType
				|| OverlayCheck.inRange(shape, 2061578427) && 0 == -1803144971 * tile.occlusionType)) {
			return;
		}
		// WIDE_SET goes into the tile's ground-decoration slot, and the call ends there.
		if (shape == Overlays.WIDE_SET.code * -709709013) {
			// While the setting is 0, a ground decoration is kept only if it has actions, clip
			// type 1 or alwaysShown; the count methods apply the same test.
			if (ClientSettings.networkSender.groundDecoration.getValue(-12286295) == 0 && -1793072717 * tile.actionCount == 0 && 1 != 693336199 * tile.clipType && !tile.alwaysShown) {
				return;
			}
			TileLayerBase entity;
			if (isStatic) {
				FloorPlacement placement = new FloorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, rotation, shadow);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, 1344823284);
				}
				entity = placement;
			} else {
				entity = new LocPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, rotation, animationId, animationFrame);
			}
			this.taskScheduler.addGroundDecor(plane, x, y, entity, -1776920499);
			return;
		}
		// Shapes other than CHAR_SET and NAME_SET split two ways. Those outside both
		// OverlayCheck's range and the wide range go to the wall helpers, and the rest become
		// interactive objects covering the whole footprint.
		if (shape != -709709013 * Overlays.CHAR_SET.code && shape != Overlays.NAME_SET.code * -709709013) {
			if (!OverlayCheck.inRange(shape, 2072945306) && !Overlays.isWideRange(shape)) {
				// placeWallOrFloor is tried first and placeWallFixturesX second. A shape that
				// neither one handles is not placed, and nothing reports it.
				if (placeWallOrFloor(ctx, shape, rotation, isStatic, tile, animationId, animationFrame, plane, renderPlane, fineX, height, fineY, x, y, shadow, heightMap, width, length, (short) 192)) {
					return;
				}
				if (placeWallFixturesX(ctx, shape, rotation, isStatic, tile, animationId, animationFrame, plane, renderPlane, fineX, height, fineY, x, y, (byte) 38)) {
					return;
				}
				return;
			}
			TileLayerBase object;
			// The footprint bounds are inclusive: a 2 by 3 loc at (10, 20) spans x 10..11 and y
			// 20..22.
			if (isStatic) {
				WallPlacement placement = new WallPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x + width - 1, y, length + y - 1, shape, rotation,
						shadow, true);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, 559443845);
				}
				object = placement;
			} else {
				object = new WallPlacementLite(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x + width - 1, y, length + y - 1, shape, rotation,
						animationId, animationFrame, true);
			}
			this.taskScheduler.addInteractive(object, false, -1607516993);
			// For an occluding OverlayCheck shape above plane 0, other than UNFLAGGED_ROOF, bit 4
			// marks the origin tile. finishBuild later merges these marks into static faces; after
			// that call flags is null and this write would fail.
			if (this.shadowEnabled && !this.disabled && OverlayCheck.inRange(shape, 2091966017) && Overlays.UNFLAGGED_ROOF.code * -709709013 != shape && plane > 0 && 0 != tile.occlusionType * -1803144971) {
				this.flags[plane][x][y] |= 4;
			}
			return;
		}
		// CHAR_SET and NAME_SET also become interactive objects, but their merge flag follows the
		// tile's mergeMode and the shadow strength is worked out below.
		InteractiveLoc loc = null;
		int shadowIntensity;
		TileLayerBase object;
		if (isStatic) {
			WallPlacement placement = new WallPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, width + x - 1, y, length + y - 1, shape, rotation, shadow,
					tile.mergeMode != PlacementMode.DISABLED);
			// A static loc takes its shadow strength from the placement; an animated one uses 15.
			shadowIntensity = placement.getTopHeight2((byte) -35);
			object = placement;
			loc = placement;
		} else {
			object = new WallPlacementLite(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x + width - 1, y, y + length - 1, shape, rotation, animationId, animationFrame,
					tile.mergeMode != PlacementMode.DISABLED);
			shadowIntensity = 15;
		}
		// Everything below depends on the scheduler accepting the object. When addInteractive
		// returns false, the static placement is not inserted into ctx and no shadow is laid.
		if (this.taskScheduler.addInteractive(object, false, -646879125)) {
			// Insertion into ctx waits for the scheduler to accept the object here; the other
			// branches insert before they register.
			if (loc != null && loc.isActive((byte) 1)) {
				loc.insertItem(ctx, 141137110);
			}
			if (tile.darkensGround && this.shadowEnabled) {
				// The strength is capped at 30 and laid on every corner of the footprint, (width +
				// 1) by (length + 1) points; a 2 by 1 loc shades 3 × 2 = 6 corners.
				if (shadowIntensity > 30) {
					shadowIntensity = 30;
				}
				for (int dx = 0; dx <= width; dx++) {
					for (int dy = 0; dy <= length; dy++) {
						heightMap.addShadow(x + dx, dy + y, shadowIntensity);
					}
				}
			}
		}
	}

	/**
	 * Counts the loc types in the stream that are not ready for state2 and have at least one
	 * position passing the overlap and ground-decoration tests, each type at most once; state1
	 * receives the last such id.
	 */
	public static final int countLocsOnTilesBounded(TileGrid grid, byte[] data, int chunkX, int chunkY, int localX, int localY, ScanState state1, ScanState state2) {
		int locCount = 0;
		ByteStream buffer = new ByteStream(data);
		int currentType = -1;
		for (;;) {
			int typeDelta = buffer.readIncrSmart(-1447761255);
			if (0 == typeDelta)
				break;
			currentType += typeDelta;
			int packedLoc = 0;
			// embedLoc marks the current type as settled; after that, each remaining position is
			// read and discarded until the zero delta ends the list.
			boolean embedLoc = false;
			for (;;) {
				if (embedLoc) {
					int embedDelta = buffer.readSmart(-1352619655);
					if (embedDelta == 0)
						break;
					buffer.readUnsignedByte(-438436456);
				} else {
					int posDelta = buffer.readSmart(-735844064);
					if (0 == posDelta)
						break;
					packedLoc += posDelta - 1;
					int locX = packedLoc & 0x3f;
					int locY = packedLoc >> 6 & 0x3f;
					int typeInfo = buffer.readUnsignedByte(-438436456) >> 2;
					int rotation = typeInfo & 3;
					int overlayType = typeInfo >> 2;
					// Example: packed value 130 has low bits 2 and higher bits 130 >> 6 = 2, so
					// with chunkX 10 and chunkY 20 the origin is (12, 22).
					int maxX = locY + chunkX;
					int maxY = locX + chunkY;
					Tile tile = grid.loadModelWithFlags(currentType, 1817035550);
					int locSizeX;
					int locSizeY;
					if (0 == (rotation & 1)) {
						locSizeX = 428869883 * tile.width;
						locSizeY = tile.length * -1817877333;
					} else {
						locSizeX = tile.length * -1817877333;
						locSizeY = 428869883 * tile.width;
					}
					// Overlap and the ground-decoration test are checked together; a position that
					// fails leaves the type open for its next position.
					if (maxX < localX && maxY < localY && locSizeX + maxX >= 0 && maxY + locSizeY >= 0 && (Overlays.WIDE_SET.code * -709709013 != overlayType || ClientSettings.networkSender.groundDecoration.getValue(-431311100) != 0 || 0 != -1793072717 * tile.actionCount || 693336199 * tile.clipType == 1 || tile.alwaysShown)) {
						embedLoc = true;
						// Only ready types are passed over; each not-ready type found adds one and
						// overwrites state1's id.
						if (!tile.isReady(state2, -1091581081)) {
							state1.lastId = currentType * -1638805179;
							locCount++;
						}
					}
				}
			}
		}
		return locCount;
	}

	/**
	 * Places one loc exactly as placeObject does; the stream loaders and drawTileRotated call this
	 * method. A runtime failure is rethrown through ErrorWrap.
	 */
	final void placeTile(RenderContext ctx, int renderPlane, int plane, int x, int y, int locId, int rotation, int shape, int animationId, int animationFrame, int dummy) {
		try {
			// As in placeObject, the plane check comes first, so even a loc dropped later still
			// updates highestPlane.
			if (plane < -878651027 * this.highestPlane) {
				this.highestPlane = -1731717019 * plane;
			}
			Tile tile = this.world.loadModelWithFlags(locId, 1930169696);
			// Because this check runs first, a hidden tile registers no sound and creates no
			// scheduler entry.
			if (ClientSettings.networkSender.ranks.getValue(851168060) == 0 && tile.lowDetailHidden) {
				return;
			}
			int width;
			int length;
			// width and length are the footprint after rotation. Example: a 3 by 1 tile keeps
			// width 3 at rotation 0 and has width 1 and length 3 at rotation 1.
			if (rotation != 1 && rotation != 3) {
				width = 428869883 * tile.width;
				length = -1817877333 * tile.length;
			} else {
				width = -1817877333 * tile.length;
				length = 428869883 * tile.width;
			}
			int minX;
			int maxX;
			// Example: width 3 at x 10 gives minX 11 and maxX 12, the corners around the middle of
			// the footprint. At x 102 on a map 104 wide, 102 + 3 = 105 is over 104, so corners 102
			// and 103 are used.
			if (x + width <= this.sizeX * -1027879051) {
				minX = (width >> 1) + x;
				maxX = x + (width + 1 >> 1);
			} else {
				minX = x;
				maxX = x + 1;
			}
			int minY;
			int maxY;
			// Example: length 2 at y 40 samples corner y 41 twice, the corner shared by the two
			// tiles.
			if (y + length <= -1910510875 * this.sizeY) {
				minY = (length >> 1) + y;
				maxY = (length + 1 >> 1) + y;
			} else {
				minY = y;
				maxY = y + 1;
			}
			HeightMap heightMap = this.taskScheduler.overlayLayers[renderPlane];
			int height;
			if (Overlays.CHAR_SET.code * -709709013 != shape && -709709013 * Overlays.NAME_SET.code != shape) {
				height = heightMap.getRaw(minX, minY, (byte) -56) + heightMap.getRaw(maxX, minY, (byte) -24) + heightMap.getRaw(minX, maxY, (byte) -26)
						+ heightMap.getRaw(maxX, maxY, (byte) -67) >> 2;
			} else {
				height = heightMap.getClamped(minX, minY, 1141202542) + heightMap.getClamped(maxX, minY, 1906088869) + heightMap.getClamped(minX, maxY, 2038401354)
						+ heightMap.getClamped(maxX, maxY, 1204662792) >> 2;
			}
			int fineX = (width << 8) + (x << 9);
			// Example: y 20 with length 3 gives fineY 10240 + 768 = 11008, which is 21.5 tiles,
			// the middle of tiles 20..22.
			int fineY = (y << 9) + (length << 8);
			boolean shadow = this.shadowEnabled && !this.disabled && tile.castsShadow;
			if (tile.hasSound(2129138670)) {
				LocRenderer.register(plane, x, y, rotation, tile, null, null, -1975326623);
			}
			// Non-static locs keep the animation id and frame, so the animated entity classes
			// built below can play them.
			boolean isStatic = animationId == -1
					&& (!tile.hasAnimation(-1988220126) || tile.staticWhenLow && ClientSettings.networkSender.inventory.getFixedValue(-307102844) == 0)
					&& null == tile.transforms && !tile.dynamic && !tile.randomizeAnimation;
			if (restrictPlacement && (FloorCheck.isInRange(shape, -1399525099) && 1 != -1803144971 * tile.occlusionType
					|| OverlayCheck.inRange(shape, 2041750822) && 0 == -1803144971 * tile.occlusionType)) {
				return;
			}
			// A ground decoration needs nothing beyond the height already computed; it is
			// registered and the call ends.
			if (shape == Overlays.WIDE_SET.code * -709709013) {
				if (ClientSettings.networkSender.groundDecoration.getValue(-715939225) == 0 && -1793072717 * tile.actionCount == 0 && 1 != 693336199 * tile.clipType && !tile.alwaysShown) {
					return;
				}
				TileLayerBase entity;
				if (isStatic) {
					// FloorPlacement takes the shadow flag, and the animated LocPlacement takes
					// the animation id and frame in its place.
					FloorPlacement placement = new FloorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, rotation, shadow);
					if (placement.isActive((byte) 1)) {
						placement.insertItem(ctx, 2096519692);
					}
					entity = placement;
				} else {
					entity = new LocPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, rotation, animationId, animationFrame);
				}
				this.taskScheduler.addGroundDecor(plane, x, y, entity, -1587761653);
				return;
			}
			if (shape != -709709013 * Overlays.CHAR_SET.code && shape != Overlays.NAME_SET.code * -709709013) {
				// The wall and fixture helpers see the rotated width and length and the computed
				// height map, so they shade the same corners the footprint covers.
				if (!OverlayCheck.inRange(shape, 2045952922) && !Overlays.isWideRange(shape)) {
					if (placeWallOrFloor(ctx, shape, rotation, isStatic, tile, animationId, animationFrame, plane, renderPlane, fineX, height, fineY, x, y, shadow, heightMap, width, length, (short) 192)) {
						return;
					}
					if (placeWallFixturesX(ctx, shape, rotation, isStatic, tile, animationId, animationFrame, plane, renderPlane, fineX, height, fineY, x, y, (byte) 82)) {
						return;
					}
					return;
				}
				TileLayerBase object;
				if (isStatic) {
					WallPlacement placement = new WallPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x + width - 1, y,
							length + y - 1, shape, rotation, shadow, true);
					if (placement.isActive((byte) 1)) {
						placement.insertItem(ctx, -714390222);
					}
					object = placement;
				} else {
					object = new WallPlacementLite(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x + width - 1, y, length + y - 1, shape,
							rotation, animationId, animationFrame, true);
				}
				// The result of addInteractive is not checked here; in the CHAR_SET and NAME_SET
				// branch below it decides whether the loc is inserted and shaded.
				this.taskScheduler.addInteractive(object, false, -1242611332);
				if (this.shadowEnabled && !this.disabled && OverlayCheck.inRange(shape, 2041947598) && Overlays.UNFLAGGED_ROOF.code * -709709013 != shape && plane > 0
						&& 0 != tile.occlusionType * -1803144971) {
					this.flags[plane][x][y] |= 4;
				}
				return;
			}
			InteractiveLoc loc = null;
			int shadowIntensity;
			TileLayerBase object;
			// A static CHAR_SET or NAME_SET placement is also kept as loc, so it can be inserted
			// into ctx once the scheduler accepts it.
			if (isStatic) {
				WallPlacement placement = new WallPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, width + x - 1, y, length + y - 1,
						shape, rotation, shadow, tile.mergeMode != PlacementMode.DISABLED);
				shadowIntensity = placement.getTopHeight2((byte) -8);
				object = placement;
				loc = placement;
			} else {
				object = new WallPlacementLite(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x + width - 1, y, y + length - 1, shape, rotation,
						animationId, animationFrame, tile.mergeMode != PlacementMode.DISABLED);
				shadowIntensity = 15;
			}
			if (this.taskScheduler.addInteractive(object, false, -750615093)) {
				if (loc != null && loc.isActive((byte) 1)) {
					loc.insertItem(ctx, -113554242);
				}
				if (tile.darkensGround && this.shadowEnabled) {
					// Example: strength 45 from the placement is cut to 30; a 1 by 1 loc then
					// shades its four corners, (x, y) through (x + 1, y + 1).
					if (shadowIntensity > 30) {
						shadowIntensity = 30;
					}
					for (int dx = 0; dx <= width; dx++) {
						for (int dy = 0; dy <= length; dy++) {
							heightMap.addShadow(x + dx, dy + y, shadowIntensity);
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			// The label identifies this method in the wrapped exception.
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("aen.cd(").append(')').toString());
		}
	}

	/**
	 * Places the locs of one 8 by 8 chunk of a larger loc stream, turned by rotation quarter turns
	 * and moved to (baseX, baseY) on plane. Only entries on sourcePlane with local x in
	 * startX..startX+7 and local y in startY..startY+7 are used; all others are read and skipped.
	 * Each selected loc goes to placeTile as a static request, with animation -1.
	 */
	public final void placeLocsInRange(RenderContext ctx, byte[] data, int plane, int baseX, int baseY, int sourcePlane, int startX, int startY, int rotation, int dummy) {
		try {
			ByteStream buffer = new ByteStream(data);
			// Ids are deltas from -1, and a zero id delta ends the whole stream by returning from
			// the method.
			int locId = -1;
			for (;;) {
				int typeDelta = buffer.readIncrSmart(-1592717144);
				if (typeDelta == 0)
					return;
				locId += typeDelta;
				int packedLoc = 0;
				for (;;) {
					int deltaPosition = buffer.readSmart(-1386451452);
					if (deltaPosition == 0)
						break;
					// packedLoc holds y in bits 0..5, x in bits 6..11 and the plane from bit 12
					// up. Example: 4293 = 4096 + 3 × 64 + 5 means plane 1, x 3, y 5.
					packedLoc += deltaPosition - 1;
					int localY = packedLoc & 0x3f;
					int localX = packedLoc >> 6 & 0x3f;
					int locPlane = packedLoc >> 12;
					// The type byte holds the shape in its top six bits and the rotation in its
					// low two. Example: byte 42 gives shape 10 and rotation 2.
					int typeInfo = buffer.readUnsignedByte(-438436456);
					int shape = typeInfo >> 2;
					int locRotation = typeInfo & 3;
					// Example: startX 16 accepts local x 16..23, and any other plane than
					// sourcePlane is skipped.
					if (locPlane == sourcePlane && localX >= startX && localX < 8 + startX && localY >= startY && localY < startY + 8) {
						Tile tile = this.world.loadModelWithFlags(locId, 1814813348);
						int width;
						int length;
						if (0 == (locRotation & 1)) {
							width = 428869883 * tile.width;
							length = tile.length * -1817877333;
						} else {
							width = -1817877333 * tile.length;
							length = tile.width * 428869883;
						}
						// The position inside the chunk (the low three bits of each coordinate) is
						// turned by the chunk rotation. The unrotated tile size and the loc's own
						// rotation are also passed to rotateBlock and rotateY.
						int x = baseX + TileRotation.rotateBlock(localX & 7, localY & 7, rotation, 428869883 * tile.width, tile.length * -1817877333, locRotation);
						int y = baseY + OverlayCheck.rotateY(localX & 7, localY & 7, rotation, tile.width * 428869883, tile.length * -1817877333, locRotation, -1970485431);
						// The footprint must overlap the map. Apart from CHAR_SET and NAME_SET,
						// the origin must also lie strictly inside the border. Example: with sizeX
						// 104 only x 1..102 is accepted.
						if (x < this.sizeX * -1027879051 && y < this.sizeY * -1910510875 && x + width > 0 && y + length > 0
								&& (Overlays.CHAR_SET.code * -709709013 == shape || Overlays.NAME_SET.code * -709709013 == shape
										|| x > 0 && y > 0 && x < this.sizeX * -1027879051 - 1 && y < this.sizeY * -1910510875 - 1)) {
							// The final rotation is the loc's plus the chunk's, masked to 0..3;
							// rotation 3 plus chunk rotation 2 gives 1. plane is used both as the
							// render plane and as the storage plane.
							placeTile(ctx, plane, plane, x, y, locId, locRotation + rotation & 3, shape, -1, 0, 1547001787);
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("aen.cz(").append(')').toString());
		}
	}

	/**
	 * Counts the loc types that have a position overlapping a viewW by viewH area offset by
	 * (chunkX, chunkY), that pass the ground-decoration test and whose Tile is not ready for
	 * state2; each type counts once, and the last such id is written to state1.
	 */
	public static final int countLocsInWindow(TileGrid grid, byte[] data, int chunkX, int chunkY, int viewW, int viewH, ScanState state1, ScanState state2) {
		int locCount = 0;
		ByteStream buffer = new ByteStream(data);
		int currentType = -1;
		for (;;) {
			int typeDelta = buffer.readIncrSmart(-512085345);
			if (0 == typeDelta)
				break;
			currentType += typeDelta;
			int packedLoc = 0;
			boolean embedLoc = false;
			for (;;) {
				// After a type qualifies, each remaining entry costs two reads, the delta and the
				// type byte, and is otherwise ignored.
				if (embedLoc) {
					int locDelta = buffer.readSmart(-1116123145);
					if (locDelta == 0)
						break;
					buffer.readUnsignedByte(-438436456);
				} else {
					int posDelta = buffer.readSmart(-1463233592);
					if (0 == posDelta)
						break;
					packedLoc += posDelta - 1;
					int locX = packedLoc & 0x3f;
					int locY = packedLoc >> 6 & 0x3f;
					int rotInfo = buffer.readUnsignedByte(-438436456) >> 2;
					int rotation = rotInfo & 3;
					int locType = rotInfo >> 2;
					int screenX = locY + chunkX;
					int screenY = locX + chunkY;
					Tile tile = grid.loadModelWithFlags(currentType, 1218472045);
					int footprintW;
					int footprintH;
					if (0 == (rotation & 1)) {
						footprintW = 428869883 * tile.width;
						footprintH = tile.length * -1817877333;
					} else {
						footprintW = tile.length * -1817877333;
						footprintH = 428869883 * tile.width;
					}
					// Example: with viewW 104, an origin at screenX 103 passes because 103 < 104,
					// while screenX 104 fails whatever the footprint.
					if (screenX < viewW && screenY < viewH && screenX + footprintW >= 0 && screenY + footprintH >= 0 && (Overlays.WIDE_SET.code * -709709013 != locType || ClientSettings.networkSender.groundDecoration.getValue(515435811) != 0 || 0 != -1793072717 * tile.actionCount || 693336199 * tile.clipType == 1 || tile.alwaysShown)) {
						embedLoc = true;
						if (!tile.isReady(state2, -1747257272)) {
							// state1 ends up with the last not-ready type met in stream order.
							state1.lastId = currentType * -1638805179;
							locCount++;
						}
					}
				}
			}
		}
		return locCount;
	}

	/**
	 * Applies a single 8 by 8 chunk of a tile-block stream, turned by rotation and written to
	 * targetPlane at (baseX, baseY). chunkX & 7 and chunkY & 7 pick the chunk within the 64 by 64
	 * block. Only sources on sourcePlane and overlay values from planes up to sourcePlane are
	 * used. Landscape and the embed flag go to the one chunk at (baseX >> 3, baseY >> 3). An
	 * unknown opcode throws and is not wrapped here.
	 */
	public final void decodeTileBlockBounded(RenderContext ctx, ByteStream buffer, int targetPlane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation) {
		// A disabled loader leaves both the stream and the scene untouched.
		if (this.disabled)
			return;
		buffer.position += 1506338600;
		boolean overlayUpdated = false;
		TileLandscape landscape = null;
		boolean embedUpdated = false;
		// Example: chunkX 13 and chunkY 2 give localStartX 5 × 8 = 40 and localStartY 16, a window
		// of block tiles 40..47 by 16..23.
		int localStartX = (chunkX & 7) * 8;
		int localStartY = (chunkY & 7) * 8;
		// Every opcode of the block is still read in full, since the stream cannot be entered
		// part-way.
		while (1507541229 * buffer.position < buffer.data.length) {
			int opcode = buffer.readUnsignedByte(-438436456);
			if (0 == opcode) {
				if (null == landscape) {
					landscape = new TileLandscape(buffer, this.tileLoader);
				} else {
					landscape.readFlagged(buffer, this.tileLoader, -846663081);
				}
			} else if (1 == opcode) {
				// Every source is read from the stream, including sources outside the chunk, so
				// the opcodes after it stay aligned.
				int lfoCount = buffer.readUnsignedByte(-438436456);
				if (lfoCount > 0) {
					for (int k = 0; k < lfoCount; k++) {
						LowFrequencyOscillator lfo = new LowFrequencyOscillator(ctx, this.taskScheduler.tileShift * 765306937, buffer, 2);
						if (31 == 997584499 * lfo.presetIndex) {
							MenuHolder descriptor = FilterHelper.sharedRegistry.getFile(buffer.readUnsignedShort((short) 28326), (byte) 109);
							lfo.setBounds(descriptor.valueOne * 980579169, descriptor.valueTwo * 487940133, descriptor.valueThree * -900301027, 2046439867 * descriptor.valueFour, -619362908);
						}
						if (ctx.getDepth() > 0) {
							LocModel model = lfo.output;
							// A source is kept only when its type equals sourcePlane and its
							// block-relative tile lies in the chunk window.
							int tileX = model.getOriginXAt(2110478494) >> 9;
							int tileY = model.getDepth((byte) 59) >> 9;
							if (lfo.type * -2048427677 == sourcePlane && tileX >= localStartX && tileX < 8 + localStartX && tileY >= localStartY && tileY < 8 + localStartY) {
								// The fine x and y are masked with 0xfff to their offset within
								// the chunk, 0..4095 because a chunk is 8 × 512 units. They are
								// then rotated and added to the destination corner.
								int x = (baseX << 9) + TileRotation.rotateCoord4096D(model.getOriginXAt(999501880) & 0xfff, model.getDepth((byte) 66) & 0xfff, rotation);
								int y = (baseY << 9) + LocOffsetY.rotateCoord(model.getOriginXAt(2110749372) & 0xfff, model.getDepth((byte) 111) & 0xfff, rotation, (byte) 110);
								int tx = x >> 9;
								int ty = y >> 9;
								if (tx >= 0 && ty >= 0 && tx < this.sizeX * -1027879051 && ty < this.sizeY * -1910510875) {
									// The height comes from sourcePlane's grid at the destination
									// tile.
									int h = this.heights[sourcePlane][tx][ty] - model.getOriginYAt(-1978951135);
									model.setPosition(x, h, y, (byte) 69);
									this.taskScheduler.addSource(lfo, (byte) 4);
								}
							}
						}
					}
				}
			} else if (opcode == 2) {
				// The landscape opcodes behave as in the full-block decoders; the whole landscape
				// is later set on the one destination chunk.
				if (landscape == null) {
					landscape = new TileLandscape();
				}
				landscape.readBlock(buffer, -756225997);
			} else if (opcode == 3) {
				if (landscape == null) {
					landscape = new TileLandscape();
				}
				landscape.readAltBlock(buffer, 1113590090);
			} else if (128 == opcode) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.loadFromStream(buffer, this.tileLoader, 1885048527);
			} else if (129 == opcode) {
				if (this.overlayData == null) {
					this.overlayData = new byte[4][][];
				}
				// The mode byte is read for every plane, but values come only from planes n <=
				// sourcePlane, and all of them land in targetPlane, so a higher plane's value
				// overwrites a lower one's. Mode 2 reads nothing and does nothing here.
				for (int n = 0; n < 4; n++) {
					byte mode = buffer.readByte(-1321538672);
					// Mode 0 needs targetPlane to have a grid; it zeroes x baseX..baseX+6 and y
					// baseY..baseY+6 (end exclusive), clamped to the map.
					if (mode == 0 && null != this.overlayData[targetPlane]) {
						if (n <= sourcePlane) {
							int startX = baseX;
							int endX = 7 + baseX;
							int startY = baseY;
							int endY = baseY + 7;
							if (startX < 0) {
								startX = 0;
							} else if (startX >= this.sizeX * -1027879051) {
								startX = this.sizeX * -1027879051;
							}
							if (endX < 0) {
								endX = 0;
							} else if (endX >= this.sizeX * -1027879051) {
								endX = -1027879051 * this.sizeX;
							}
							if (startY < 0) {
								startY = 0;
							} else if (startY >= this.sizeY * -1910510875) {
								startY = -1910510875 * this.sizeY;
							}
							if (endY < 0) {
								endY = 0;
							} else if (endY >= -1910510875 * this.sizeY) {
								endY = this.sizeY * -1910510875;
							}
							for (int x = startX; x < endX; x++) {
								for (int y = startY; y < endY; y++) {
									this.overlayData[targetPlane][x][y] = 0;
								}
							}
						}
					} else if (1 == mode) {
						// The grid is allocated one entry larger than the map on each axis, as in
						// the full-block decoders.
						if (this.overlayData[targetPlane] == null) {
							this.overlayData[targetPlane] = new byte[-1027879051 * this.sizeX + 1][-1910510875 * this.sizeY + 1];
						}
						// All 256 bytes are read even when the plane is skipped, so the next mode
						// byte comes from the right offset.
						for (int x = 0; x < 64; x += 4) {
							for (int y = 0; y < 64; y += 4) {
								byte value = buffer.readByte(-1321538672);
								if (n <= sourcePlane) {
									for (int px = x; px < 4 + x; px++) {
										for (int py = y; py < y + 4; py++) {
											// Only the 4 by 4 groups that cross the chunk window
											// contribute, and only their tiles inside it; each
											// tile's offset in the chunk is rotated into place.
											// Example: with localStartX 40, tile px 41 is offset
											// 1.
											if (px >= localStartX && px < localStartX + 8 && py >= localStartY && py < 8 + localStartY) {
												int mx = baseX + TileRotateOffsetX.rotateIndex(px & 7, py & 7, rotation, -455669615);
												int my = baseY + CharCodec.rotateY(px & 7, py & 7, rotation, -982740711);
												if (mx >= 0 && mx < this.sizeX * -1027879051 && my >= 0 && my < this.sizeY * -1910510875) {
													this.overlayData[targetPlane][mx][my] = value;
													// overlayUpdated is set only when a value actually
													// lands on the map, not by the opcode alone.
													overlayUpdated = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} else if (opcode != 130) {
				throw new IllegalStateException("");
			} else {
				embedUpdated = true;
			}
		}
		if (landscape != null) {
			// Only the one destination chunk receives the landscape.
			this.tileLoader.setTileChecked(baseX >> 3, baseY >> 3, landscape, 1932610399);
		}
		// The flag is passed even without opcode 130, as false in that case.
		LandscapeBlend.setFlagAt(baseX >> 3, baseY >> 3, embedUpdated, 1143916520);
		// If nothing was written and targetPlane has a grid, a 7 by 7 area from the destination
		// corner is zeroed without clamping, so baseX + 6 and baseY + 6 must be valid indices.
		if (!overlayUpdated && null != this.overlayData && this.overlayData[targetPlane] != null) {
			int endX = baseX + 7;
			int endY = 7 + baseY;
			for (int px = baseX; px < endX; px++) {
				for (int py = baseY; py < endY; py++) {
					this.overlayData[targetPlane][px][py] = 0;
				}
			}
		}
	}

	/**
	 * Asks the tile whether it supports a shape slot after merging slots: 11 is checked as 10, and
	 * 5 to 8 as 4. Example: slot 7 asks about 4, while slot 3 passes unchanged.
	 */
	static final boolean isBlockingAt(TileGrid world, int type, int slot) {
		Tile tile = world.loadModelWithFlags(type, 1910860316);
		if (slot == 11)
			slot = 10;
		if (slot >= 5 && slot <= 8)
			slot = 4;
		return tile.supportsShape(slot, (byte) 31);
	}

	/**
	 * Chunk decoder with the steps of decodeTileBlockBounded. It picks one 8 by 8 chunk of the
	 * block by chunkX & 7 and chunkY & 7, turns it by rotation and writes it to targetPlane at
	 * (baseX, baseY). The rotation helpers used for sources and overlay values are the same ones.
	 */
	public final void decodeTileBlockFlipped(RenderContext ctx, ByteStream buffer, int targetPlane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation) {
		if (this.disabled)
			return;
		buffer.position += 1506338600;
		boolean overlayUpdated = false;
		TileLandscape landscape = null;
		boolean embedUpdated = false;
		// Example: chunkX 8 gives (8 & 7) × 8 = 0, the first chunk column of the block, and chunkX
		// 15 gives 56, the last.
		int localStartX = (chunkX & 7) * 8;
		int localStartY = (chunkY & 7) * 8;
		while (1507541229 * buffer.position < buffer.data.length) {
			int opcode = buffer.readUnsignedByte(-438436456);
			if (0 == opcode) {
				if (null == landscape) {
					landscape = new TileLandscape(buffer, this.tileLoader);
				} else {
					landscape.readFlagged(buffer, this.tileLoader, 1189749981);
				}
			} else if (1 == opcode) {
				int lfoCount = buffer.readUnsignedByte(-438436456);
				if (lfoCount > 0) {
					for (int k = 0; k < lfoCount; k++) {
						// Each source consumes its bytes whether or not it is kept, so a skipped
						// source does not shift the stream.
						LowFrequencyOscillator lfo = new LowFrequencyOscillator(ctx, this.taskScheduler.tileShift * 765306937, buffer, 2);
						if (31 == 997584499 * lfo.presetIndex) {
							MenuHolder descriptor = FilterHelper.sharedRegistry.getFile(buffer.readUnsignedShort((short) 20264), (byte) 60);
							lfo.setBounds(descriptor.valueOne * 980579169, descriptor.valueTwo * 487940133, descriptor.valueThree * -900301027, 2046439867 * descriptor.valueFour, 122239144);
						}
						if (ctx.getDepth() > 0) {
							LocModel model = lfo.output;
							int tileX = model.getOriginXAt(1232497023) >> 9;
							int tileY = model.getDepth((byte) 31) >> 9;
							if (lfo.type * -2048427677 == sourcePlane && tileX >= localStartX && tileX < 8 + localStartX && tileY >= localStartY && tileY < 8 + localStartY) {
								// Example: a model at fine x 20992 is block tile 41, inside window
								// 40..47, and masks to 20992 & 4095 = 512, one tile into its chunk
								// before rotation.
								int x = (baseX << 9) + TileRotation.rotateCoord4096D(model.getOriginXAt(1795609511) & 0xfff, model.getDepth((byte) 107) & 0xfff, rotation);
								int y = (baseY << 9) + LocOffsetY.rotateCoord(model.getOriginXAt(1440287449) & 0xfff, model.getDepth((byte) 61) & 0xfff, rotation, (byte) -28);
								int tx = x >> 9;
								int ty = y >> 9;
								if (tx >= 0 && ty >= 0 && tx < this.sizeX * -1027879051 && ty < this.sizeY * -1910510875) {
									int h = this.heights[sourcePlane][tx][ty] - model.getOriginYAt(-2119914961);
									model.setPosition(x, h, y, (byte) 104);
									this.taskScheduler.addSource(lfo, (byte) 4);
								}
							}
						}
					}
				}
			} else if (opcode == 2) {
				if (landscape == null) {
					landscape = new TileLandscape();
				}
				landscape.readBlock(buffer, -756225997);
			} else if (opcode == 3) {
				if (landscape == null) {
					landscape = new TileLandscape();
				}
				landscape.readAltBlock(buffer, 73360857);
			} else if (128 == opcode) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.loadFromStream(buffer, this.tileLoader, 852329070);
			} else if (129 == opcode) {
				if (this.overlayData == null) {
					this.overlayData = new byte[4][][];
				}
				// Mode bytes for all four planes are read in order; a mode other than 0 or 1
				// consumes nothing after its byte.
				for (int n = 0; n < 4; n++) {
					byte mode = buffer.readByte(-1321538672);
					// Mode 0 acts only when targetPlane already has a grid; otherwise its byte is
					// simply used up.
					if (mode == 0 && null != this.overlayData[targetPlane]) {
						if (n <= sourcePlane) {
							int startX = baseX;
							int endX = 7 + baseX;
							int startY = baseY;
							int endY = baseY + 7;
							if (startX < 0) {
								startX = 0;
							} else if (startX >= this.sizeX * -1027879051) {
								startX = this.sizeX * -1027879051;
							}
							if (endX < 0) {
								endX = 0;
							} else if (endX >= this.sizeX * -1027879051) {
								endX = -1027879051 * this.sizeX;
							}
							if (startY < 0) {
								startY = 0;
							} else if (startY >= this.sizeY * -1910510875) {
								startY = -1910510875 * this.sizeY;
							}
							if (endY < 0) {
								endY = 0;
							} else if (endY >= -1910510875 * this.sizeY) {
								endY = this.sizeY * -1910510875;
							}
							for (int x = startX; x < endX; x++) {
								for (int y = startY; y < endY; y++) {
									this.overlayData[targetPlane][x][y] = 0;
								}
							}
						}
					} else if (1 == mode) {
						// Mode 1 allocates targetPlane's grid on demand, so a chunk can bring
						// overlay values into a plane that had none.
						if (this.overlayData[targetPlane] == null) {
							this.overlayData[targetPlane] = new byte[-1027879051 * this.sizeX + 1][-1910510875 * this.sizeY + 1];
						}
						for (int x = 0; x < 64; x += 4) {
							for (int y = 0; y < 64; y += 4) {
								byte value = buffer.readByte(-1321538672);
								if (n <= sourcePlane) {
									for (int px = x; px < 4 + x; px++) {
										for (int py = y; py < y + 4; py++) {
											// The window test uses block coordinates, and the
											// rotation works on the low three bits, the position
											// inside the chunk.
											if (px >= localStartX && px < localStartX + 8 && py >= localStartY && py < 8 + localStartY) {
												int mx = baseX + TileRotateOffsetX.rotateIndex(px & 7, py & 7, rotation, -391330690);
												int my = baseY + CharCodec.rotateY(px & 7, py & 7, rotation, -982740711);
												if (mx >= 0 && mx < this.sizeX * -1027879051 && my >= 0 && my < this.sizeY * -1910510875) {
													this.overlayData[targetPlane][mx][my] = value;
													overlayUpdated = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} else if (opcode != 130) {
				throw new IllegalStateException("");
			} else {
				embedUpdated = true;
			}
		}
		// The landscape goes to the destination chunk only, not to the chunk it was read from.
		if (landscape != null) {
			this.tileLoader.setTileChecked(baseX >> 3, baseY >> 3, landscape, 485230319);
		}
		LandscapeBlend.setFlagAt(baseX >> 3, baseY >> 3, embedUpdated, 1143916520);
		// The zeroing covers 7 by 7 tiles from the destination corner, the same area mode 0
		// clears.
		if (!overlayUpdated && null != this.overlayData && this.overlayData[targetPlane] != null) {
			int endX = baseX + 7;
			int endY = 7 + baseY;
			for (int px = baseX; px < endX; px++) {
				for (int py = baseY; py < endY; py++) {
					this.overlayData[targetPlane][px][py] = 0;
				}
			}
		}
	}

	/**
	 * Counts the loc types that have at least one position overlapping the width by height area at
	 * offset (offX, offY), that pass the ground-decoration test and that are not ready for state2;
	 * the last such id goes to state1.
	 */
	public static final int countLocsInBounds(TileGrid grid, byte[] data, int offX, int offY, int width, int height, ScanState state1, ScanState state2) {
		int totalCount = 0;
		ByteStream stream = new ByteStream(data);
		int currentLoc = -1;
		for (;;) {
			int deltaId = stream.readIncrSmart(-1472682647);
			if (0 == deltaId)
				break;
			currentLoc += deltaId;
			int packedPos = 0;
			// flag is set after the type's first qualifying position, and from then on the rest of
			// the type's list is only skipped.
			boolean flag = false;
			for (;;) {
				if (flag) {
					int val = stream.readSmart(-1706654616);
					if (val == 0)
						break;
					stream.readUnsignedByte(-438436456);
				} else {
					int deltaPos = stream.readSmart(-1951408861);
					if (0 == deltaPos)
						break;
					packedPos += deltaPos - 1;
					int localX = packedPos & 0x3f;
					int localY = packedPos >> 6 & 0x3f;
					int extra = stream.readUnsignedByte(-438436456) >> 2;
					int dir = extra & 3;
					int typeId = extra >> 2;
					// The higher six bits of the packed value offset x and the low six bits offset
					// y.
					int x = localY + offX;
					int y = localX + offY;
					Tile tile = grid.loadModelWithFlags(currentLoc, -364834501);
					int w;
					int h;
					if (0 == (dir & 1)) {
						w = 428869883 * tile.width;
						h = tile.length * -1817877333;
					} else {
						w = tile.length * -1817877333;
						h = 428869883 * tile.width;
					}
					// Example: x -1 with w 1 gives 0 and passes; x -2 with w 1 gives -1 and fails.
					if (x < width && y < height && w + x >= 0 && y + h >= 0) {
						if (Overlays.WIDE_SET.code * -709709013 != typeId || ClientSettings.networkSender.groundDecoration.getValue(1676420117) != 0 || 0 != -1793072717 * tile.actionCount || 693336199 * tile.clipType == 1 || tile.alwaysShown) {
							flag = true;
							// A ready type is passed over but is still not checked again for later
							// positions.
							if (!tile.isReady(state2, -1478096183)) {
								state1.lastId = currentLoc * -1638805179;
								totalCount++;
							}
						}
					}
				}
			}
		}
		return totalCount;
	}

	/**
	 * Full-block decoder with the same opcode handling as decodeTileBlock but no exception
	 * wrapper. It applies the stream for the 64 by 64 area at (baseX, baseY), covering landscape,
	 * sources, all four overlay planes and the embed flag.
	 */
	public final void decodeTileBlockDelta(RenderContext ctx, ByteStream buffer, int baseX, int baseY) {
		if (this.disabled)
			return;
		buffer.position += 1506338600;
		boolean overlayUpdated = false;
		// One landscape is shared by opcodes 0, 2, 3 and 128, whatever order they come in.
		TileLandscape landscape = null;
		boolean embedUpdated = false;
		// Decoding stops at the end of the data; there is no end opcode.
		while (1507541229 * buffer.position < buffer.data.length) {
			int opcode = buffer.readUnsignedByte(-438436456);
			if (opcode == 0) {
				if (landscape == null) {
					landscape = new TileLandscape(buffer, this.tileLoader);
				} else {
					landscape.readFlagged(buffer, this.tileLoader, -1894548836);
				}
			} else if (opcode == 1) {
				// With a count of 0, nothing more is read for this opcode.
				int lfoCount = buffer.readUnsignedByte(-438436456);
				if (lfoCount > 0) {
					for (int k = 0; k < lfoCount; k++) {
						LowFrequencyOscillator lfo = new LowFrequencyOscillator(ctx, 765306937 * this.taskScheduler.tileShift, buffer, 2);
						// Only when the preset check against 31 passes does an unsigned short id
						// follow for the descriptor lookup.
						if (31 == lfo.presetIndex * 997584499) {
							MenuHolder descriptor = FilterHelper.sharedRegistry.getFile(buffer.readUnsignedShort((short) 7090), (byte) 37);
							lfo.setBounds(descriptor.valueOne * 980579169, descriptor.valueTwo * 487940133, -900301027 * descriptor.valueThree, 2046439867 * descriptor.valueFour, -896023445);
						}
						if (ctx.getDepth() > 0) {
							LocModel model = lfo.output;
							// Example: baseY 128 and model depth 700 give 65536 + 700 = 66236,
							// which is tile 129.
							int x = model.getOriginXAt(1442080425) + (baseX << 9);
							int y = model.getDepth((byte) 26) + (baseY << 9);
							int tx = x >> 9;
							int ty = y >> 9;
							// Sources that would land off the map are read but never registered.
							if (tx >= 0 && ty >= 0 && tx < -1027879051 * this.sizeX && ty < this.sizeY * -1910510875) {
								int h = this.heights[lfo.type * -2048427677][tx][ty] - model.getOriginYAt(-1834430877);
								model.setPosition(x, h, y, (byte) 84);
								this.taskScheduler.addSource(lfo, (byte) 4);
							}
						}
					}
				}
			} else if (opcode == 2) {
				// An empty landscape is created only when no earlier opcode has made one.
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.readBlock(buffer, -756225997);
			} else if (opcode == 3) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.readAltBlock(buffer, -1268118679);
			} else if (opcode == 128) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.loadFromStream(buffer, this.tileLoader, 407824164);
			} else if (129 == opcode) {
				// All four mode bytes follow, planes 0 to 3.
				if (this.overlayData == null) {
					this.overlayData = new byte[4][][];
				}
				for (int n = 0; n < 4; n++) {
					byte mode = buffer.readByte(-1321538672);
					// Example: baseY 96 on a map 104 tall clears y 96..103, because endY 160 is
					// clamped to 104.
					if (mode == 0 && null != this.overlayData[n]) {
						int startX = baseX;
						int endX = 64 + baseX;
						int startY = baseY;
						int endY = 64 + baseY;
						if (startX < 0) {
							startX = 0;
						} else if (startX >= -1027879051 * this.sizeX) {
							startX = this.sizeX * -1027879051;
						}
						if (endX < 0) {
							endX = 0;
						} else if (endX >= this.sizeX * -1027879051) {
							endX = this.sizeX * -1027879051;
						}
						if (startY < 0) {
							startY = 0;
						} else if (startY >= this.sizeY * -1910510875) {
							startY = this.sizeY * -1910510875;
						}
						if (endY < 0) {
							endY = 0;
						} else if (endY >= this.sizeY * -1910510875) {
							endY = this.sizeY * -1910510875;
						}
						for (int x = startX; x < endX; x++) {
							for (int y = startY; y < endY; y++) {
								this.overlayData[n][x][y] = 0;
							}
						}
					} else if (1 == mode) {
						// The grid is allocated as (sizeX + 1) by (sizeY + 1) the first time a
						// plane gets values.
						if (this.overlayData[n] == null) {
							this.overlayData[n] = new byte[1 + -1027879051 * this.sizeX][1 + -1910510875 * this.sizeY];
						}
						// Example: byte index 16, the 17th byte read, covers x 4..7 and y 0..3
						// from the base corner, because x is the outer loop.
						for (int x = 0; x < 64; x += 4) {
							for (int y = 0; y < 64; y += 4) {
								byte value = buffer.readByte(-1321538672);
								for (int dx = baseX + x; dx < baseX + x + 4; dx++) {
									for (int dy = baseY + y; dy < baseY + y + 4; dy++) {
										if (dx >= 0 && dx < -1027879051 * this.sizeX && dy >= 0 && dy < this.sizeY * -1910510875) {
											this.overlayData[n][dx][dy] = value;
										}
									}
								}
							}
						}
					} else if (2 == mode) {
						// Example: plane 2 with mode 2 copies plane 1's block; plane 0 with mode 2
						// only gets an empty grid.
						if (this.overlayData[n] == null) {
							this.overlayData[n] = new byte[1 + this.sizeX * -1027879051][1 + this.sizeY * -1910510875];
						}
						if (n > 0) {
							int startX = baseX;
							int endX = 64 + baseX;
							int startY = baseY;
							int endY = baseY + 64;
							if (startX < 0) {
								startX = 0;
							} else if (startX >= -1027879051 * this.sizeX) {
								startX = this.sizeX * -1027879051;
							}
							if (endX < 0) {
								endX = 0;
							} else if (endX >= -1027879051 * this.sizeX) {
								endX = -1027879051 * this.sizeX;
							}
							if (startY < 0) {
								startY = 0;
							} else if (startY >= this.sizeY * -1910510875) {
								startY = this.sizeY * -1910510875;
							}
							if (endY < 0) {
								endY = 0;
							} else if (endY >= this.sizeY * -1910510875) {
								endY = this.sizeY * -1910510875;
							}
							for (int x = startX; x < endX; x++) {
								for (int y = startY; y < endY; y++) {
									this.overlayData[n][x][y] = this.overlayData[n - 1][x][y];
								}
							}
						}
					}
				}
				// Set by any opcode 129, even one whose modes changed nothing.
				overlayUpdated = true;
			} else if (130 != opcode) {
				// Unknown opcodes are thrown as IllegalStateException without a wrapper here.
				throw new IllegalStateException("");
			} else {
				embedUpdated = true;
			}
		}
		// Each of the 64 chunks inside the map gets the landscape, when there is one, and the
		// embed flag.
		for (int localChunkX = 0; localChunkX < 8; localChunkX++) {
			for (int localChunkY = 0; localChunkY < 8; localChunkY++) {
				int chunkX = localChunkX + (baseX >> 3);
				int chunkY = localChunkY + (baseY >> 3);
				if (chunkX >= 0 && chunkX < -1027879051 * this.sizeX >> 3 && chunkY >= 0 && chunkY < this.sizeY * -1910510875 >> 3) {
					if (landscape != null) {
						this.tileLoader.setTileChecked(chunkX, chunkY, landscape, 276664152);
					}
					LandscapeBlend.setFlagAt(chunkX, chunkY, embedUpdated, 1143916520);
				}
			}
		}
		// The clearing pass runs only when no opcode 129 appeared in the stream.
		if (!overlayUpdated && null != this.overlayData) {
			for (int n = 0; n < 4; n++) {
				if (this.overlayData[n] != null) {
					for (int dx = 0; dx < 16; dx++) {
						for (int dy = 0; dy < 16; dy++) {
							int x = (baseX >> 2) + dx;
							int y = (baseY >> 2) + dy;
							if (x >= 0 && x < 26 && y >= 0 && y < 26) {
								this.overlayData[n][x][y] = 0;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Removes the loc found at (x, y) in a layer, undoing what placement set up: the sound
	 * registration, the item in ctx, the scheduler entry and, for layers 0 and 2, the visibility
	 * faces. Layer 0 is the primary-decor slot, 1 the wall-decor slot, 2 the interactive set and 3
	 * the ground-decoration slot. An empty slot or a layer outside 0..3 changes nothing.
	 */
	void placeLocFixtures(RenderContext ctx, int plane, int layer, int x, int y) {
		InteractiveLoc loc = findLocAt(plane, layer, x, y, (byte) 16);
		if (loc != null) {
			// The tile id, shape and rotation are read back from the loc itself, so the removal
			// uses the values it was placed with.
			Tile tile = this.world.loadModelWithFlags(loc.getMode((byte) 1), 493068760);
			int shape = loc.getSlot(-68980675);
			int locRotation = loc.getValueAt(1067090251);
			// A sound registered at placement is unregistered first.
			if (tile.hasSound(1570256635)) {
				ModelCache3.unregister(plane, x, y, tile, 2106616016);
			}
			// The item is removed from ctx only while the loc reports itself active, the same test
			// the placement used before inserting.
			if (loc.isActive((byte) 1)) {
				loc.removeItem(ctx, -1657099602);
			}
			// Layer 0 also clears the boundary shadow for the tile along with the decoration.
			if (0 == layer) {
				this.taskScheduler.removePrimaryDecor(plane, x, y, (byte) 1);
				this.taskScheduler.removeBoundaryShadow(plane, x, y, -656975270);
				// The face removed for each rotation is the one the EMPTY branch sets for
				// occlusion type 1: type 1 at (x, y) or (x + 1, y), type 2 at (x, y + 1) or (x,
				// y).
				if (tile.occlusionType * -1803144971 == 1) {
					if (0 == locRotation)
						this.taskScheduler.visibility.removeFace(1, plane, x, y);
					else if (1 == locRotation)
						this.taskScheduler.visibility.removeFace(2, plane, x, 1 + y);
					else if (locRotation == 2)
						this.taskScheduler.visibility.removeFace(1, plane, x + 1, y);
					else if (3 == locRotation)
						this.taskScheduler.visibility.removeFace(2, plane, x, y);
				}
			} else if (layer == 1) {
				// Layer 1 removes the wall decoration and its shadow; no faces were set for it.
				this.taskScheduler.removeWallDecor(plane, x, y, (byte) -46);
				this.taskScheduler.removeWallDecorShadow(plane, x, y, -1919610598);
			} else if (layer == 2) {
				// Interactive objects are removed through the same client.locFilter that findLocAt
				// uses to look them up.
				this.taskScheduler.removeInteractive(plane, x, y, client.locFilter, -830560337);
				// A MARKER loc loses its face type 8 or 16 according to rotation parity, as at
				// placement.
				if (shape == Overlays.MARKER.code * -709709013) {
					if ((locRotation & 1) == 0)
						this.taskScheduler.visibility.removeFace(8, plane, x, y);
					else
						this.taskScheduler.visibility.removeFace(16, plane, x, y);
				}
			} else if (3 == layer)
				this.taskScheduler.removeGroundDecor(plane, x, y, 268144381);
		}
	}

	/**
	 * Finishes a scene build after all locs are placed. It tells the scheduler loading is done
	 * and, unless bool is true, marks bridges and merges flagged tiles into static occluder faces,
	 * then refreshes visibility. flags is set to null whenever the method ends without an
	 * exception, so it must run once, after the last placement that can write bit 4.
	 */
	public final void finishBuild(RenderContext ctx, boolean bool, int i) {
		try {
			// The scheduler is finished first, before any bridge or face work.
			this.taskScheduler.finishLoading();
			if (!bool) {
				// Bridges only exist with more than one plane: every tile whose plane-1 setting
				// has bit 2 set is passed to markBridge.
				if (994474593 * this.planeCount > 1) {
					for (int x = 0; x < -1027879051 * this.sizeX; x++) {
						for (int y = 0; y < this.sizeY * -1910510875; y++) {
							if (2 == (this.tileSettings.flags[1][x][y] & 2))
								this.taskScheduler.markBridge(x, y, (byte) -60);
						}
					}
				}
				// Each tile still carrying bit 4 seeds a rectangle. The rectangle grows along y
				// first, then along x one whole column at a time, and each growth stops once the
				// span reaches 11 tiles (a difference of 10).
				for (int level = 0; level < this.planeCount * 994474593; level++) {
					for (int y = 0; y <= this.sizeY * -1910510875; y++) {
						for (int x = 0; x <= this.sizeX * -1027879051; x++) {
							if (0 != (this.flags[level][x][y] & 4)) {
								int minX = x;
								int maxX = x;
								int minY = y;
								int maxY = y;
								// The loop bodies are empty; the conditions step minY down and
								// maxY up while the neighbouring tile in this column is flagged.
								for (; minY > 0 && 0 != (this.flags[level][x][minY - 1] & 4) && maxY - minY < 10; minY--) {
								}
								for (; maxY < this.sizeY * -1910510875 && 0 != (this.flags[level][x][maxY + 1] & 4) && maxY - minY < 10; maxY++) {
								}
								// A column joins only if every row from minY to maxY is flagged;
								// the first gap stops growth in that direction.
								for (; minX > 0 && maxX - minX < 10; minX--) {
									boolean columnSet = true;
									for (int row = minY; row <= maxY; row++) {
										if (0 == (this.flags[level][minX - 1][row] & 4)) {
											columnSet = false;
											break;
										}
									}
									if (!columnSet)
										break;
								}
								// Growth to the right uses the same whole-column test, bounded by
								// sizeX.
								for (; maxX < this.sizeX * -1027879051 && maxX - minX < 10; maxX++) {
									boolean columnSet = true;
									for (int row = minY; row <= maxY; row++) {
										if (0 == (this.flags[level][maxX + 1][row] & 4)) {
											columnSet = false;
											break;
										}
									}
									if (!columnSet)
										break;
								}
								// Only rectangles of 4 or more tiles become faces. Example: 3 by 2
								// tiles from (5, 5) give x 2560..4096 and y 2560..3584 in fine
								// units at the height of corner (5, 5).
								int area = (maxY - minY + 1) * (maxX - minX + 1);
								if (area >= 4) {
									// One height, taken at the rectangle's minimum corner, is used
									// for the whole face.
									int height = this.heights[level][minX][minY];
									this.taskScheduler.visibility.addStaticFace(4, level, minX << 9, (maxX << 9) + 512, minY << 9, (maxY << 9) + 512, height, height);
									// Clearing bit 4 inside the rectangle stops later seeds from
									// using these tiles, so faces do not overlap. Tiles in
									// rectangles that are too small keep the bit until flags is
									// dropped.
									for (int fx = minX; fx <= maxX; fx++) {
										for (int fy = minY; fy <= maxY; fy++)
											this.flags[level][fx][fy] &= ~0x4;
									}
								}
							}
						}
					}
				}
				// Visibility is refreshed once, after all static faces have been added.
				this.taskScheduler.visibility.refresh();
			}
			// The flag grid is released whether or not faces were built.
			this.flags = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("aen.cf(").append(')').toString());
		}
	}

	/**
	 * Places the wall-fixture shapes INT_SET, LONG_SET, FLOAT_SET, DOUBLE_SET and HIGH_SET into
	 * the tile's edge slots and returns true; any other shape returns false. Static locs become
	 * ObjectPlacementPrimary objects, inserted into ctx when active, and animated ones become
	 * ObjectPlacementPair. The fine offset passed to each part comes from the wall already in the
	 * tile's primary-decor slot, so a wall placed after its fixture does not affect that fixture.
	 */
	boolean placeWallFixtures(RenderContext ctx, int shape, int rotation, boolean isStatic, Tile tile, int animationId, int animationFrame, int plane, int renderPlane, int fineX, int height, int fineY, int x, int y) {
		// INT_SET sits on the tile with no offset and keeps the loc's own rotation.
		if (-709709013 * Overlays.INT_SET.code == shape) {
			ObjectEntity decor;
			if (isStatic) {
				ObjectPlacementPrimary placement = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, rotation);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, 233857731);
				}
				decor = placement;
			} else {
				decor = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, rotation, animationId, animationFrame);
			}
			this.taskScheduler.setEdges(plane, x, y, decor, null, (byte) -110);
			return true;
		}
		if (-709709013 * Overlays.LONG_SET.code == shape) {
			// LONG_SET is shifted by the wall's decorOffset plus one along the rotation's unit
			// step. With no wall the default is 65, which equals 64 + 1. Example: rotation 1 with
			// offset 65 shifts by (0, -65).
			int offset = 65;
			// The wall is looked up in the tile's primary-decor slot on the same plane, and its
			// Tile's decorOffset sets the distance.
			InteractiveLoc boundary = (InteractiveLoc) this.taskScheduler.getPrimaryDecor(plane, x, y, -14457137);
			if (null != boundary) {
				offset = this.world.loadModelWithFlags(boundary.getMode((byte) 1), 2120420049).decorOffset * 293315467 + 1;
			}
			ObjectEntity decor;
			if (isStatic) {
				ObjectPlacementPrimary placement = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, offset * WALL_DECOR_OFFSET_X[rotation], WALL_DECOR_OFFSET_Y[rotation] * offset, shape, rotation);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, -755976801);
				}
				decor = placement;
			} else {
				decor = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, offset * WALL_DECOR_OFFSET_X[rotation], WALL_DECOR_OFFSET_Y[rotation] * offset, shape, rotation, animationId, animationFrame);
			}
			this.taskScheduler.setEdges(plane, x, y, decor, null, (byte) -44);
			return true;
		}
		if (shape == -709709013 * Overlays.FLOAT_SET.code) {
			// FLOAT_SET uses half the wall's offset plus one on both axes of the diagonal step,
			// with rotation + 4. The default 33 equals 64 / 2 + 1. Example: decorOffset 40 gives
			// 21, and rotation 2 shifts by (-21, 21).
			int offset = 33;
			InteractiveLoc boundary = (InteractiveLoc) this.taskScheduler.getPrimaryDecor(plane, x, y, -14457137);
			if (boundary != null) {
				offset = this.world.loadModelWithFlags(boundary.getMode((byte) 1), 1161093728).decorOffset * 293315467 / 2 + 1;
			}
			ObjectEntity decor;
			if (isStatic) {
				ObjectPlacementPrimary placement = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, DIAGONAL_DECOR_OFFSET_X[rotation] * offset, offset * DIAGONAL_DECOR_OFFSET_Y[rotation], shape, 4 + rotation);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, -719333520);
				}
				decor = placement;
			} else {
				decor = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, DIAGONAL_DECOR_OFFSET_X[rotation] * offset, offset * DIAGONAL_DECOR_OFFSET_Y[rotation], shape, rotation + 4, animationId, animationFrame);
			}
			this.taskScheduler.setEdges(plane, x, y, decor, null, (byte) -78);
			return true;
		}
		if (shape == -709709013 * Overlays.DOUBLE_SET.code) {
			// DOUBLE_SET is placed with no shift, at the opposite rotation plus 4. Example:
			// rotation 1 gives (1 + 2) & 3 = 3, so 7.
			int oppositeRotation = rotation + 2 & 3;
			ObjectEntity decor;
			if (isStatic) {
				ObjectPlacementPrimary placement = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, oppositeRotation + 4);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, 884060723);
				}
				decor = placement;
			} else {
				decor = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, oppositeRotation + 4, animationId, animationFrame);
			}
			this.taskScheduler.setEdges(plane, x, y, decor, null, (byte) -96);
			return true;
		}
		// HIGH_SET fills both edge slots: a diagonal part shifted like FLOAT_SET first, then an
		// unshifted part at the opposite rotation plus 4.
		if (Overlays.HIGH_SET.code * -709709013 == shape) {
			int oppositeRotation = rotation + 2 & 3;
			int offset = 33;
			InteractiveLoc boundary = (InteractiveLoc) this.taskScheduler.getPrimaryDecor(plane, x, y, -14457137);
			if (boundary != null) {
				offset = this.world.loadModelWithFlags(boundary.getMode((byte) 1), -1527605202).decorOffset * 293315467 / 2 + 1;
			}
			ObjectEntity decor;
			ObjectEntity decor1;
			if (isStatic) {
				ObjectPlacementPrimary placement1 = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, DIAGONAL_DECOR_OFFSET_X[rotation] * offset, offset * DIAGONAL_DECOR_OFFSET_Y[rotation], shape, rotation + 4);
				ObjectPlacementPrimary placement2 = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, 4 + oppositeRotation);
				if (placement1.isActive((byte) 1)) {
					placement1.insertItem(ctx, 980305886);
				}
				if (placement2.isActive((byte) 1)) {
					placement2.insertItem(ctx, 1936179690);
				}
				decor = placement1;
				decor1 = placement2;
			} else {
				ObjectPlacementPair pair1 = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, offset * DIAGONAL_DECOR_OFFSET_X[rotation], DIAGONAL_DECOR_OFFSET_Y[rotation] * offset, shape, rotation + 4, animationId, animationFrame);
				ObjectPlacementPair pair2 = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, oppositeRotation + 4, animationId, animationFrame);
				decor = pair1;
				decor1 = pair2;
			}
			// Both parts go into one setEdges call; the other shapes pass null as the second part.
			this.taskScheduler.setEdges(plane, x, y, decor, decor1, (byte) -42);
			return true;
		}
		return false;
	}

	/** A loc change after the build: the old loc of the layer goes (placeLocFixtures)... */
	final void placeSprite(RenderContext ctx, int plane, int layer, int x, int y, int dummy) {
		this.placeLocFixtures(ctx, plane, layer, x, y);
	}

	/** ...and the new one, when there is one, is placed as the build places it (placeTile). */
	final void addSpriteEffect(RenderContext ctx, int renderPlane, int plane, int x, int y, int locId, int rotation, int shape, int animationId, int animationFrame, int dummy) {
		this.placeTile(ctx, renderPlane, plane, x, y, locId, rotation, shape, animationId, animationFrame, dummy);
	}

	/**
	 * Removes the loc at (x, y) in the given layer through placeLocFixtures.
	 */
	final void drawTile(RenderContext ctx, int plane, int layer, int x, int y, int dummy) {
		this.placeLocFixtures(ctx, plane, layer, x, y);
	}

	/**
	 * Places a loc through placeTile with every argument passed on unchanged.
	 */
	final void drawTileRotated(RenderContext ctx, int renderPlane, int plane, int x, int y, int locId, int rotation, int shape, int animationId, int animationFrame, int dummy) {
		this.placeTile(ctx, renderPlane, plane, x, y, locId, rotation, shape, animationId, animationFrame, dummy);
	}

	/**
	 * Delegates to findLocAt, so it returns null for an empty slot or a layer outside 0..3.
	 */
	InteractiveLoc getLocationAt(int plane, int layer, int x, int y, byte dummy) {
		return this.findLocAt(plane, layer, x, y, dummy);
	}

	/**
	 * A second entry point to findLocAt with the same results.
	 */
	InteractiveLoc getLoc(int plane, int layer, int x, int y, byte dummy) {
		return this.findLocAt(plane, layer, x, y, dummy);
	}

	/**
	 * Looks up the loc in one of four scheduler slots chosen by layer and casts it to
	 * InteractiveLoc. A slot holding any other type raises ClassCastException, which is rethrown
	 * wrapped. The four tests are separate, but layer has one value, so at most one of them
	 * matches.
	 */
	InteractiveLoc findLocAt(int plane, int layer, int x, int y, byte dummy) {
		try {
			InteractiveLoc loc = null;
			if (layer == 0) {
				loc = (InteractiveLoc) this.taskScheduler.getPrimaryDecor(plane, x, y, -14457137);
			}
			if (layer == 1) {
				loc = (InteractiveLoc) this.taskScheduler.getWallDecor(plane, x, y, 924917504);
			}
			if (2 == layer) {
				// Interactive objects are filtered through client.locFilter, the same filter the
				// removal path uses.
				loc = (InteractiveLoc) this.taskScheduler.getInteractive(plane, x, y, client.locFilter, 2023066867);
			}
			if (3 == layer) {
				loc = (InteractiveLoc) this.taskScheduler.getGroundDecor(plane, x, y, (byte) 36);
			}
			return loc;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("aen.cl(").append(')').toString());
		}
	}

	/**
	 * The fixture placement called by placeObject and placeTile. It handles shapes exactly as
	 * placeWallFixtures does, returning true after placing INT_SET, LONG_SET, FLOAT_SET,
	 * DOUBLE_SET or HIGH_SET and false otherwise, and it wraps runtime failures.
	 */
	boolean placeWallFixturesX(RenderContext ctx, int shape, int rotation, boolean isStatic, Tile tile, int animationId, int animationFrame, int plane, int renderPlane, int fineX, int height, int fineY, int x, int y, byte dummy) {
		try {
			// Unshifted INT_SET keeps its rotation unchanged, unlike the diagonal and opposite
			// shapes below, which add 4.
			if (-709709013 * Overlays.INT_SET.code == shape) {
				ObjectEntity decor;
				if (isStatic) {
					ObjectPlacementPrimary placement = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, rotation);
					if (placement.isActive((byte) 1)) {
						placement.insertItem(ctx, -281863334);
					}
					decor = placement;
				} else {
					decor = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, rotation, animationId, animationFrame);
				}
				this.taskScheduler.setEdges(plane, x, y, decor, null, (byte) -103);
				return true;
			}
			if (-709709013 * Overlays.LONG_SET.code == shape) {
				// Example: a wall with decorOffset 20 gives offset 21, and rotation 0 shifts the
				// fixture by (21, 0).
				int offset = 65;
				InteractiveLoc boundary = (InteractiveLoc) this.taskScheduler.getPrimaryDecor(plane, x, y, -14457137);
				if (null != boundary) {
					offset = this.world.loadModelWithFlags(boundary.getMode((byte) 1), 1380423486).decorOffset * 293315467 + 1;
				}
				ObjectEntity decor;
				if (isStatic) {
					ObjectPlacementPrimary placement = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, offset * WALL_DECOR_OFFSET_X[rotation], WALL_DECOR_OFFSET_Y[rotation] * offset, shape, rotation);
					if (placement.isActive((byte) 1)) {
						placement.insertItem(ctx, 419330596);
					}
					decor = placement;
				} else {
					decor = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, offset * WALL_DECOR_OFFSET_X[rotation], WALL_DECOR_OFFSET_Y[rotation] * offset, shape, rotation, animationId,
							animationFrame);
				}
				this.taskScheduler.setEdges(plane, x, y, decor, null, (byte) -43);
				return true;
			}
			if (shape == -709709013 * Overlays.FLOAT_SET.code) {
				// Example: with no wall the offset stays 33, and rotation 3 shifts by (33, 33) at
				// rotation 7.
				int offset = 33;
				InteractiveLoc boundary = (InteractiveLoc) this.taskScheduler.getPrimaryDecor(plane, x, y, -14457137);
				if (boundary != null) {
					offset = this.world.loadModelWithFlags(boundary.getMode((byte) 1), 685730018).decorOffset * 293315467 / 2 + 1;
				}
				ObjectEntity decor;
				if (isStatic) {
					ObjectPlacementPrimary placement = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, DIAGONAL_DECOR_OFFSET_X[rotation] * offset, offset * DIAGONAL_DECOR_OFFSET_Y[rotation], shape,
							4 + rotation);
					if (placement.isActive((byte) 1)) {
						placement.insertItem(ctx, 1325692908);
					}
					decor = placement;
				} else {
					decor = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, DIAGONAL_DECOR_OFFSET_X[rotation] * offset, offset * DIAGONAL_DECOR_OFFSET_Y[rotation], shape, rotation + 4,
							animationId, animationFrame);
				}
				this.taskScheduler.setEdges(plane, x, y, decor, null, (byte) -42);
				return true;
			}
			if (shape == -709709013 * Overlays.DOUBLE_SET.code) {
				// Example: rotation 0 becomes (0 + 2) & 3 = 2, placed as 6.
				int oppositeRotation = rotation + 2 & 3;
				ObjectEntity decor;
				if (isStatic) {
					ObjectPlacementPrimary placement = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, oppositeRotation + 4);
					if (placement.isActive((byte) 1)) {
						placement.insertItem(ctx, 1420365192);
					}
					decor = placement;
				} else {
					decor = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, oppositeRotation + 4, animationId, animationFrame);
				}
				this.taskScheduler.setEdges(plane, x, y, decor, null, (byte) -121);
				return true;
			}
			if (Overlays.HIGH_SET.code * -709709013 == shape) {
				int oppositeRotation = rotation + 2 & 3;
				// The diagonal part's offset is worked out exactly as for FLOAT_SET; the second
				// part carries no offset.
				int offset = 33;
				InteractiveLoc boundary = (InteractiveLoc) this.taskScheduler.getPrimaryDecor(plane, x, y, -14457137);
				if (boundary != null) {
					offset = this.world.loadModelWithFlags(boundary.getMode((byte) 1), 420701724).decorOffset * 293315467 / 2 + 1;
				}
				ObjectEntity decor;
				ObjectEntity decor1;
				if (isStatic) {
					ObjectPlacementPrimary placement1 = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, DIAGONAL_DECOR_OFFSET_X[rotation] * offset, offset * DIAGONAL_DECOR_OFFSET_Y[rotation], shape,
							rotation + 4);
					ObjectPlacementPrimary placement2 = new ObjectPlacementPrimary(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, 4 + oppositeRotation);
					if (placement1.isActive((byte) 1)) {
						placement1.insertItem(ctx, 4668794);
					}
					if (placement2.isActive((byte) 1)) {
						placement2.insertItem(ctx, 1016208515);
					}
					decor = placement1;
					decor1 = placement2;
				} else {
					ObjectPlacementPair pair1 = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, offset * DIAGONAL_DECOR_OFFSET_X[rotation], DIAGONAL_DECOR_OFFSET_Y[rotation] * offset, shape,
							rotation + 4, animationId, animationFrame);
					ObjectPlacementPair pair2 = new ObjectPlacementPair(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, 0, 0, shape, oppositeRotation + 4, animationId, animationFrame);
					decor = pair1;
					decor1 = pair2;
				}
				// The diagonal part goes in the first edge slot and the unshifted part in the
				// second.
				this.taskScheduler.setEdges(plane, x, y, decor, decor1, (byte) -61);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("aen.cw(").append(')').toString());
		}
	}

	/**
	 * Removes the loc at (x, y) in a layer with the same steps per layer as placeLocFixtures,
	 * wrapping runtime failures.
	 */
	void placeLocFixturesX(RenderContext ctx, int plane, int layer, int x, int y) {
		try {
			// The lookup returns null for an empty slot, and then nothing is removed.
			InteractiveLoc loc = findLocAt(plane, layer, x, y, (byte) 16);
			if (loc != null) {
				Tile tile = this.world.loadModelWithFlags(loc.getMode((byte) 1), 1261620170);
				int shape = loc.getSlot(-68980675);
				int locRotation = loc.getValueAt(426646622);
				// The sound registration made at placement is undone first.
				if (tile.hasSound(2021976860)) {
					ModelCache3.unregister(plane, x, y, tile, 1347396820);
				}
				// Removal from ctx follows the same isActive test that decided insertion.
				if (loc.isActive((byte) 1)) {
					loc.removeItem(ctx, -1224515967);
				}
				// Layer 0 undoes the EMPTY wall's occluder face only for occlusion type 1,
				// choosing the face by the stored rotation.
				if (0 == layer) {
					this.taskScheduler.removePrimaryDecor(plane, x, y, (byte) 1);
					this.taskScheduler.removeBoundaryShadow(plane, x, y, 1088539214);
					if (tile.occlusionType * -1803144971 == 1) {
						if (0 == locRotation) {
							this.taskScheduler.visibility.removeFace(1, plane, x, y);
						} else if (1 == locRotation) {
							this.taskScheduler.visibility.removeFace(2, plane, x, 1 + y);
						} else if (locRotation == 2) {
							this.taskScheduler.visibility.removeFace(1, plane, x + 1, y);
						} else if (3 == locRotation) {
							this.taskScheduler.visibility.removeFace(2, plane, x, y);
						}
					}
				} else if (layer == 1) {
					this.taskScheduler.removeWallDecor(plane, x, y, (byte) -95);
					this.taskScheduler.removeWallDecorShadow(plane, x, y, -349262034);
				} else if (layer == 2) {
					// MARKER faces are removed by rotation parity, type 8 for even and 16 for odd,
					// matching how they were set.
					this.taskScheduler.removeInteractive(plane, x, y, client.locFilter, -830560337);
					if (shape == Overlays.MARKER.code * -709709013) {
						if ((locRotation & 1) == 0) {
							this.taskScheduler.visibility.removeFace(8, plane, x, y);
						} else {
							this.taskScheduler.visibility.removeFace(16, plane, x, y);
						}
					}
				} else if (3 == layer) {
					this.taskScheduler.removeGroundDecor(plane, x, y, 265349054);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("aen.cj(").append(')').toString());
		}
	}

	/**
	 * Same slot lookup by layer as findLocAt, without the exception wrapper; returns null for an
	 * empty slot or an unknown layer.
	 */
	InteractiveLoc getLocAt(int plane, int layer, int x, int y) {
		InteractiveLoc loc = null;
		if (layer == 0) {
			loc = (InteractiveLoc) this.taskScheduler.getPrimaryDecor(plane, x, y, -14457137);
		}
		if (layer == 1) {
			loc = (InteractiveLoc) this.taskScheduler.getWallDecor(plane, x, y, 1057675571);
		}
		if (2 == layer) {
			loc = (InteractiveLoc) this.taskScheduler.getInteractive(plane, x, y, client.locFilter, 1958448275);
		}
		if (3 == layer) {
			loc = (InteractiveLoc) this.taskScheduler.getGroundDecor(plane, x, y, (byte) 49);
		}
		return loc;
	}

	/**
	 * Chunk decoder with the steps of decodeTileBlockBounded, wrapped so that a runtime failure,
	 * including the IllegalStateException for an unknown opcode, is rethrown through ErrorWrap.
	 */
	public final void decodeTileBlockWindowed(RenderContext ctx, ByteStream buffer, int targetPlane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation, int dummy) {
		try {
			if (this.disabled)
				return;
			buffer.position += 1506338600;
			boolean overlayUpdated = false;
			TileLandscape landscape = null;
			boolean embedUpdated = false;
			// Example: chunkX 9 and chunkY 10 give localStartX 8 and localStartY 16, a window of
			// tiles 8..15 by 16..23.
			int localStartX = (chunkX & 7) * 8;
			int localStartY = (chunkY & 7) * 8;
			while (1507541229 * buffer.position < buffer.data.length) {
				int opcode = buffer.readUnsignedByte(-438436456);
				if (0 == opcode) {
					if (null == landscape) {
						landscape = new TileLandscape(buffer, this.tileLoader);
					} else {
						landscape.readFlagged(buffer, this.tileLoader, -188156609);
					}
				} else if (1 == opcode) {
					int lfoCount = buffer.readUnsignedByte(-438436456);
					if (lfoCount > 0) {
						for (int k = 0; k < lfoCount; k++) {
							// Each source is read in full before it is tested against the window,
							// so the stream stays aligned.
							LowFrequencyOscillator lfo = new LowFrequencyOscillator(ctx, this.taskScheduler.tileShift * 765306937, buffer, 2);
							if (31 == 997584499 * lfo.presetIndex) {
								MenuHolder descriptor = FilterHelper.sharedRegistry.getFile(buffer.readUnsignedShort((short) 10864), (byte) 122);
								lfo.setBounds(descriptor.valueOne * 980579169, descriptor.valueTwo * 487940133, descriptor.valueThree * -900301027, 2046439867 * descriptor.valueFour, -1413310862);
							}
							if (ctx.getDepth() > 0) {
								LocModel model = lfo.output;
								int tileX = model.getOriginXAt(1033013633) >> 9;
								int tileY = model.getDepth((byte) 74) >> 9;
								// The window test uses the source's block-relative tile; the
								// destination comes from the masked, rotated fine offset.
								if (lfo.type * -2048427677 == sourcePlane && tileX >= localStartX && tileX < 8 + localStartX && tileY >= localStartY && tileY < 8 + localStartY) {
									// The masks limit each axis to 0..4095, one chunk of eight
									// 512-unit tiles, before the rotation helpers run.
									int x = (baseX << 9) + TileRotation.rotateCoord4096D(model.getOriginXAt(-816617763) & 0xfff, model.getDepth((byte) 29) & 0xfff, rotation);
									int y = (baseY << 9) + LocOffsetY.rotateCoord(model.getOriginXAt(-106284278) & 0xfff, model.getDepth((byte) 15) & 0xfff, rotation, (byte) -5);
									int tx = x >> 9;
									int ty = y >> 9;
									if (tx >= 0 && ty >= 0 && tx < this.sizeX * -1027879051 && ty < this.sizeY * -1910510875) {
										int h = this.heights[sourcePlane][tx][ty] - model.getOriginYAt(-1231245487);
										model.setPosition(x, h, y, (byte) 23);
										this.taskScheduler.addSource(lfo, (byte) 4);
									}
								}
							}
						}
					}
				} else if (opcode == 2) {
					if (landscape == null) {
						landscape = new TileLandscape();
					}
					landscape.readBlock(buffer, -756225997);
				} else if (opcode == 3) {
					if (landscape == null) {
						landscape = new TileLandscape();
					}
					landscape.readAltBlock(buffer, 116043921);
				} else if (128 == opcode) {
					if (null == landscape) {
						landscape = new TileLandscape();
					}
					landscape.loadFromStream(buffer, this.tileLoader, 1814317017);
				} else if (129 == opcode) {
					if (this.overlayData == null) {
						this.overlayData = new byte[4][][];
					}
					// Values from planes above sourcePlane are consumed but never written.
					for (int n = 0; n < 4; n++) {
						byte mode = buffer.readByte(-1321538672);
						if (mode == 0 && null != this.overlayData[targetPlane]) {
							if (n <= sourcePlane) {
								int startX = baseX;
								int endX = 7 + baseX;
								int startY = baseY;
								int endY = baseY + 7;
								if (startX < 0) {
									startX = 0;
								} else if (startX >= this.sizeX * -1027879051) {
									startX = this.sizeX * -1027879051;
								}
								if (endX < 0) {
									endX = 0;
								} else if (endX >= this.sizeX * -1027879051) {
									endX = -1027879051 * this.sizeX;
								}
								if (startY < 0) {
									startY = 0;
								} else if (startY >= this.sizeY * -1910510875) {
									startY = -1910510875 * this.sizeY;
								}
								if (endY < 0) {
									endY = 0;
								} else if (endY >= -1910510875 * this.sizeY) {
									endY = this.sizeY * -1910510875;
								}
								for (int x = startX; x < endX; x++) {
									for (int y = startY; y < endY; y++) {
										this.overlayData[targetPlane][x][y] = 0;
									}
								}
							}
						} else if (1 == mode) {
							// The grid for targetPlane is created by the first mode 1 that needs
							// it.
							if (this.overlayData[targetPlane] == null) {
								this.overlayData[targetPlane] = new byte[-1027879051 * this.sizeX + 1][-1910510875 * this.sizeY + 1];
							}
							for (int x = 0; x < 64; x += 4) {
								for (int y = 0; y < 64; y += 4) {
									byte value = buffer.readByte(-1321538672);
									// The 256 group bytes are read for every plane, used or not.
									if (n <= sourcePlane) {
										for (int px = x; px < 4 + x; px++) {
											for (int py = y; py < y + 4; py++) {
												// Four of the 256 groups cover a chunk: with
												// localStartX 8, groups starting at x 8 and 12 meet
												// the window, and likewise on y.
												if (px >= localStartX && px < localStartX + 8 && py >= localStartY && py < 8 + localStartY) {
													int mx = baseX + TileRotateOffsetX.rotateIndex(px & 7, py & 7, rotation, -354542082);
													int my = baseY + CharCodec.rotateY(px & 7, py & 7, rotation, -982740711);
													if (mx >= 0 && mx < this.sizeX * -1027879051 && my >= 0 && my < this.sizeY * -1910510875) {
														this.overlayData[targetPlane][mx][my] = value;
														overlayUpdated = true;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				} else if (opcode != 130) {
					throw new IllegalStateException("");
				} else {
					embedUpdated = true;
				}
			}
			// The landscape applies only to the destination chunk at (baseX >> 3, baseY >> 3).
			if (landscape != null) {
				this.tileLoader.setTileChecked(baseX >> 3, baseY >> 3, landscape, 1111935704);
			}
			LandscapeBlend.setFlagAt(baseX >> 3, baseY >> 3, embedUpdated, 1143916520);
			// The clearing runs only when no value was actually written to targetPlane.
			if (!overlayUpdated && null != this.overlayData && this.overlayData[targetPlane] != null) {
				int endX = baseX + 7;
				int endY = 7 + baseY;
				for (int px = baseX; px < endX; px++) {
					for (int py = baseY; py < endY; py++) {
						this.overlayData[targetPlane][px][py] = 0;
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			// The label identifies this method in the wrapped exception.
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("aen.cm(").append(')').toString());
		}
	}

	/**
	 * Full-block decoder with the steps of decodeTileBlock and no exception wrapper. It writes
	 * landscape, sources and the four overlay planes for the 64 by 64 area at (baseX, baseY).
	 */
	public final void decodeTileBlockAt(RenderContext ctx, ByteStream buffer, int baseX, int baseY) {
		if (this.disabled)
			return;
		buffer.position += 1506338600;
		boolean overlayUpdated = false;
		TileLandscape landscape = null;
		boolean embedUpdated = false;
		// Opcodes are read until the data is used up.
		while (1507541229 * buffer.position < buffer.data.length) {
			int opcode = buffer.readUnsignedByte(-438436456);
			if (opcode == 0) {
				if (landscape == null) {
					landscape = new TileLandscape(buffer, this.tileLoader);
				} else {
					landscape.readFlagged(buffer, this.tileLoader, 741259310);
				}
			} else if (opcode == 1) {
				// The source count is a single unsigned byte.
				int lfoCount = buffer.readUnsignedByte(-438436456);
				if (lfoCount > 0) {
					for (int k = 0; k < lfoCount; k++) {
						LowFrequencyOscillator lfo = new LowFrequencyOscillator(ctx, 765306937 * this.taskScheduler.tileShift, buffer, 2);
						// The extra unsigned short is present only when the preset check against
						// 31 passes.
						if (31 == lfo.presetIndex * 997584499) {
							MenuHolder descriptor = FilterHelper.sharedRegistry.getFile(buffer.readUnsignedShort((short) 13659), (byte) 57);
							lfo.setBounds(descriptor.valueOne * 980579169, descriptor.valueTwo * 487940133, -900301027 * descriptor.valueThree, 2046439867 * descriptor.valueFour, -127489571);
						}
						// Without depth in ctx, sources are read and dropped.
						if (ctx.getDepth() > 0) {
							LocModel model = lfo.output;
							// Example: with baseX 0, model x 511 is tile 0 and model x 512 is tile
							// 1.
							int x = model.getOriginXAt(558013251) + (baseX << 9);
							int y = model.getDepth((byte) 93) + (baseY << 9);
							int tx = x >> 9;
							int ty = y >> 9;
							if (tx >= 0 && ty >= 0 && tx < -1027879051 * this.sizeX && ty < this.sizeY * -1910510875) {
								int h = this.heights[lfo.type * -2048427677][tx][ty] - model.getOriginYAt(181050637);
								model.setPosition(x, h, y, (byte) 63);
								this.taskScheduler.addSource(lfo, (byte) 4);
							}
						}
					}
				}
			} else if (opcode == 2) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.readBlock(buffer, -756225997);
			} else if (opcode == 3) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.readAltBlock(buffer, 1630963241);
			} else if (opcode == 128) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.loadFromStream(buffer, this.tileLoader, 1853968610);
			} else if (129 == opcode) {
				// The outer overlay array holds four planes.
				if (this.overlayData == null) {
					this.overlayData = new byte[4][][];
				}
				for (int n = 0; n < 4; n++) {
					byte mode = buffer.readByte(-1321538672);
					// Mode 0 clears a plane only if that plane already has a grid; a missing grid
					// stays missing.
					if (mode == 0 && null != this.overlayData[n]) {
						int startX = baseX;
						int endX = 64 + baseX;
						int startY = baseY;
						int endY = 64 + baseY;
						if (startX < 0) {
							startX = 0;
						} else if (startX >= -1027879051 * this.sizeX) {
							startX = this.sizeX * -1027879051;
						}
						if (endX < 0) {
							endX = 0;
						} else if (endX >= this.sizeX * -1027879051) {
							endX = this.sizeX * -1027879051;
						}
						if (startY < 0) {
							startY = 0;
						} else if (startY >= this.sizeY * -1910510875) {
							startY = this.sizeY * -1910510875;
						}
						if (endY < 0) {
							endY = 0;
						} else if (endY >= this.sizeY * -1910510875) {
							endY = this.sizeY * -1910510875;
						}
						for (int x = startX; x < endX; x++) {
							for (int y = startY; y < endY; y++) {
								this.overlayData[n][x][y] = 0;
							}
						}
					} else if (1 == mode) {
						// Each mode 1 overwrites the whole block of its plane, clipped to the map.
						if (this.overlayData[n] == null) {
							this.overlayData[n] = new byte[1 + -1027879051 * this.sizeX][1 + -1910510875 * this.sizeY];
						}
						// Sixteen groups per axis times four tiles each cover the 64-tile block.
						for (int x = 0; x < 64; x += 4) {
							for (int y = 0; y < 64; y += 4) {
								byte value = buffer.readByte(-1321538672);
								for (int dx = baseX + x; dx < baseX + x + 4; dx++) {
									for (int dy = baseY + y; dy < baseY + y + 4; dy++) {
										if (dx >= 0 && dx < -1027879051 * this.sizeX && dy >= 0 && dy < this.sizeY * -1910510875) {
											this.overlayData[n][dx][dy] = value;
										}
									}
								}
							}
						}
					} else if (2 == mode) {
						// Mode 2 copies the block from plane n - 1 for n above 0, and fails if
						// that plane has no grid.
						if (this.overlayData[n] == null) {
							this.overlayData[n] = new byte[1 + this.sizeX * -1027879051][1 + this.sizeY * -1910510875];
						}
						if (n > 0) {
							int startX = baseX;
							int endX = 64 + baseX;
							int startY = baseY;
							int endY = baseY + 64;
							if (startX < 0) {
								startX = 0;
							} else if (startX >= -1027879051 * this.sizeX) {
								startX = this.sizeX * -1027879051;
							}
							if (endX < 0) {
								endX = 0;
							} else if (endX >= -1027879051 * this.sizeX) {
								endX = -1027879051 * this.sizeX;
							}
							if (startY < 0) {
								startY = 0;
							} else if (startY >= this.sizeY * -1910510875) {
								startY = this.sizeY * -1910510875;
							}
							if (endY < 0) {
								endY = 0;
							} else if (endY >= this.sizeY * -1910510875) {
								endY = this.sizeY * -1910510875;
							}
							for (int x = startX; x < endX; x++) {
								for (int y = startY; y < endY; y++) {
									this.overlayData[n][x][y] = this.overlayData[n - 1][x][y];
								}
							}
						}
					}
				}
				// Any opcode 129 counts as an update, so the clearing pass below is skipped.
				overlayUpdated = true;
			} else if (130 != opcode) {
				throw new IllegalStateException("");
			} else {
				embedUpdated = true;
			}
		}
		// Example: baseX 96 gives chunk columns 12..19, and on a map 104 wide (13 chunks) only
		// column 12 is set.
		for (int localChunkX = 0; localChunkX < 8; localChunkX++) {
			for (int localChunkY = 0; localChunkY < 8; localChunkY++) {
				int chunkX = localChunkX + (baseX >> 3);
				int chunkY = localChunkY + (baseY >> 3);
				if (chunkX >= 0 && chunkX < -1027879051 * this.sizeX >> 3 && chunkY >= 0 && chunkY < this.sizeY * -1910510875 >> 3) {
					if (landscape != null) {
						this.tileLoader.setTileChecked(chunkX, chunkY, landscape, 792625993);
					}
					LandscapeBlend.setFlagAt(chunkX, chunkY, embedUpdated, 1143916520);
				}
			}
		}
		// The clearing pass runs only when the stream held no opcode 129.
		if (!overlayUpdated && null != this.overlayData) {
			for (int n = 0; n < 4; n++) {
				if (this.overlayData[n] != null) {
					for (int dx = 0; dx < 16; dx++) {
						for (int dy = 0; dy < 16; dy++) {
							int x = (baseX >> 2) + dx;
							int y = (baseY >> 2) + dy;
							if (x >= 0 && x < 26 && y >= 0 && y < 26) {
								this.overlayData[n][x][y] = 0;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Chunk decoder with the steps of decodeTileBlockBounded: one chunk of the block, picked by
	 * chunkX & 7 and chunkY & 7, turned by rotation and written to targetPlane at (baseX, baseY);
	 * unknown opcodes throw unwrapped.
	 */
	public final void decodeTileBlockRotated(RenderContext ctx, ByteStream buffer, int targetPlane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation) {
		if (this.disabled)
			return;
		buffer.position += 1506338600;
		boolean overlayUpdated = false;
		TileLandscape landscape = null;
		boolean embedUpdated = false;
		// Example: chunkX 11 and chunkY 21 give 3 × 8 = 24 and 5 × 8 = 40, a window of tiles
		// 24..31 by 40..47.
		int localStartX = (chunkX & 7) * 8;
		int localStartY = (chunkY & 7) * 8;
		while (1507541229 * buffer.position < buffer.data.length) {
			int opcode = buffer.readUnsignedByte(-438436456);
			if (0 == opcode) {
				if (null == landscape) {
					landscape = new TileLandscape(buffer, this.tileLoader);
				} else {
					landscape.readFlagged(buffer, this.tileLoader, -1743371452);
				}
			} else if (1 == opcode) {
				int lfoCount = buffer.readUnsignedByte(-438436456);
				if (lfoCount > 0) {
					for (int k = 0; k < lfoCount; k++) {
						// Sources outside the chunk are still fully read.
						LowFrequencyOscillator lfo = new LowFrequencyOscillator(ctx, this.taskScheduler.tileShift * 765306937, buffer, 2);
						if (31 == 997584499 * lfo.presetIndex) {
							MenuHolder descriptor = FilterHelper.sharedRegistry.getFile(buffer.readUnsignedShort((short) 10347), (byte) 22);
							lfo.setBounds(descriptor.valueOne * 980579169, descriptor.valueTwo * 487940133, descriptor.valueThree * -900301027, 2046439867 * descriptor.valueFour, 1905276634);
						}
						if (ctx.getDepth() > 0) {
							LocModel model = lfo.output;
							int tileX = model.getOriginXAt(671670865) >> 9;
							int tileY = model.getDepth((byte) 127) >> 9;
							// Example: a model at fine x 14000 is tile 27, inside window 24..31,
							// so it is kept when its type equals sourcePlane.
							if (lfo.type * -2048427677 == sourcePlane && tileX >= localStartX && tileX < 8 + localStartX && tileY >= localStartY && tileY < 8 + localStartY) {
								// Example: 14000 & 4095 = 1712, about 3.3 tiles into the chunk,
								// which matches tile 27 - 24 = 3.
								int x = (baseX << 9) + TileRotation.rotateCoord4096D(model.getOriginXAt(169181839) & 0xfff, model.getDepth((byte) 62) & 0xfff, rotation);
								int y = (baseY << 9) + LocOffsetY.rotateCoord(model.getOriginXAt(518835791) & 0xfff, model.getDepth((byte) 50) & 0xfff, rotation, (byte) 98);
								int tx = x >> 9;
								int ty = y >> 9;
								if (tx >= 0 && ty >= 0 && tx < this.sizeX * -1027879051 && ty < this.sizeY * -1910510875) {
									int h = this.heights[sourcePlane][tx][ty] - model.getOriginYAt(-2121830691);
									model.setPosition(x, h, y, (byte) 93);
									this.taskScheduler.addSource(lfo, (byte) 4);
								}
							}
						}
					}
				}
			} else if (opcode == 2) {
				if (landscape == null) {
					landscape = new TileLandscape();
				}
				landscape.readBlock(buffer, -756225997);
			} else if (opcode == 3) {
				if (landscape == null) {
					landscape = new TileLandscape();
				}
				landscape.readAltBlock(buffer, -1385708720);
			} else if (128 == opcode) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.loadFromStream(buffer, this.tileLoader, 1575712892);
			} else if (129 == opcode) {
				if (this.overlayData == null) {
					this.overlayData = new byte[4][][];
				}
				// One mode byte per plane; only modes 0 and 1 do anything here.
				for (int n = 0; n < 4; n++) {
					byte mode = buffer.readByte(-1321538672);
					// Mode 0 clears only for planes n <= sourcePlane and only when targetPlane has
					// a grid.
					if (mode == 0 && null != this.overlayData[targetPlane]) {
						if (n <= sourcePlane) {
							int startX = baseX;
							int endX = 7 + baseX;
							int startY = baseY;
							int endY = baseY + 7;
							if (startX < 0) {
								startX = 0;
							} else if (startX >= this.sizeX * -1027879051) {
								startX = this.sizeX * -1027879051;
							}
							if (endX < 0) {
								endX = 0;
							} else if (endX >= this.sizeX * -1027879051) {
								endX = -1027879051 * this.sizeX;
							}
							if (startY < 0) {
								startY = 0;
							} else if (startY >= this.sizeY * -1910510875) {
								startY = -1910510875 * this.sizeY;
							}
							if (endY < 0) {
								endY = 0;
							} else if (endY >= -1910510875 * this.sizeY) {
								endY = this.sizeY * -1910510875;
							}
							for (int x = startX; x < endX; x++) {
								for (int y = startY; y < endY; y++) {
									this.overlayData[targetPlane][x][y] = 0;
								}
							}
						}
					} else if (1 == mode) {
						if (this.overlayData[targetPlane] == null) {
							this.overlayData[targetPlane] = new byte[-1027879051 * this.sizeX + 1][-1910510875 * this.sizeY + 1];
						}
						// The bytes are read for every group, whether or not the group meets the
						// window.
						for (int x = 0; x < 64; x += 4) {
							for (int y = 0; y < 64; y += 4) {
								byte value = buffer.readByte(-1321538672);
								if (n <= sourcePlane) {
									for (int px = x; px < 4 + x; px++) {
										for (int py = y; py < y + 4; py++) {
											// Only tiles inside the chunk window are rotated and
											// written; the rest of the group is ignored.
											if (px >= localStartX && px < localStartX + 8 && py >= localStartY && py < 8 + localStartY) {
												int mx = baseX + TileRotateOffsetX.rotateIndex(px & 7, py & 7, rotation, -1126666997);
												int my = baseY + CharCodec.rotateY(px & 7, py & 7, rotation, -982740711);
												if (mx >= 0 && mx < this.sizeX * -1027879051 && my >= 0 && my < this.sizeY * -1910510875) {
													this.overlayData[targetPlane][mx][my] = value;
													overlayUpdated = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} else if (opcode != 130) {
				throw new IllegalStateException("");
			} else {
				embedUpdated = true;
			}
		}
		// The landscape, if any opcode produced one, is set on the destination chunk only.
		if (landscape != null) {
			this.tileLoader.setTileChecked(baseX >> 3, baseY >> 3, landscape, 1758671089);
		}
		LandscapeBlend.setFlagAt(baseX >> 3, baseY >> 3, embedUpdated, 1143916520);
		// The clearing runs only when no overlay value reached targetPlane.
		if (!overlayUpdated && null != this.overlayData && this.overlayData[targetPlane] != null) {
			int endX = baseX + 7;
			int endY = 7 + baseY;
			for (int px = baseX; px < endX; px++) {
				for (int py = baseY; py < endY; py++) {
					this.overlayData[targetPlane][px][py] = 0;
				}
			}
		}
	}

	/**
	 * Chunk decoder with the steps of decodeTileBlockBounded: one 8 by 8 chunk of the block turned
	 * by rotation into targetPlane at (baseX, baseY), using sources on sourcePlane and overlay
	 * values from planes up to sourcePlane.
	 */
	public final void decodeTileBlockMapped(RenderContext ctx, ByteStream buffer, int targetPlane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation) {
		if (this.disabled)
			return;
		buffer.position += 1506338600;
		boolean overlayUpdated = false;
		TileLandscape landscape = null;
		boolean embedUpdated = false;
		// Example: chunkX 0 and chunkY 0 give a window of tiles 0..7 by 0..7, the block's first
		// chunk.
		int localStartX = (chunkX & 7) * 8;
		int localStartY = (chunkY & 7) * 8;
		while (1507541229 * buffer.position < buffer.data.length) {
			int opcode = buffer.readUnsignedByte(-438436456);
			if (0 == opcode) {
				if (null == landscape) {
					landscape = new TileLandscape(buffer, this.tileLoader);
				} else {
					landscape.readFlagged(buffer, this.tileLoader, -1389423618);
				}
			} else if (1 == opcode) {
				int lfoCount = buffer.readUnsignedByte(-438436456);
				if (lfoCount > 0) {
					for (int k = 0; k < lfoCount; k++) {
						// Each source reads its own bytes from the stream before any test.
						LowFrequencyOscillator lfo = new LowFrequencyOscillator(ctx, this.taskScheduler.tileShift * 765306937, buffer, 2);
						if (31 == 997584499 * lfo.presetIndex) {
							MenuHolder descriptor = FilterHelper.sharedRegistry.getFile(buffer.readUnsignedShort((short) 7429), (byte) 24);
							lfo.setBounds(descriptor.valueOne * 980579169, descriptor.valueTwo * 487940133, descriptor.valueThree * -900301027, 2046439867 * descriptor.valueFour, 1817315639);
						}
						if (ctx.getDepth() > 0) {
							LocModel model = lfo.output;
							int tileX = model.getOriginXAt(1898439868) >> 9;
							int tileY = model.getDepth((byte) 39) >> 9;
							// Both the plane and the window must match for a source to be placed.
							if (lfo.type * -2048427677 == sourcePlane && tileX >= localStartX && tileX < 8 + localStartX && tileY >= localStartY && tileY < 8 + localStartY) {
								// Example: in chunk (0, 0), a model at fine x 3000 is tile 5 and
								// masks to 3000 itself before rotation.
								int x = (baseX << 9) + TileRotation.rotateCoord4096D(model.getOriginXAt(-693432973) & 0xfff, model.getDepth((byte) 56) & 0xfff, rotation);
								int y = (baseY << 9) + LocOffsetY.rotateCoord(model.getOriginXAt(1698772092) & 0xfff, model.getDepth((byte) 104) & 0xfff, rotation, (byte) 36);
								int tx = x >> 9;
								int ty = y >> 9;
								if (tx >= 0 && ty >= 0 && tx < this.sizeX * -1027879051 && ty < this.sizeY * -1910510875) {
									int h = this.heights[sourcePlane][tx][ty] - model.getOriginYAt(-2080276533);
									model.setPosition(x, h, y, (byte) 12);
									this.taskScheduler.addSource(lfo, (byte) 4);
								}
							}
						}
					}
				}
			} else if (opcode == 2) {
				if (landscape == null) {
					landscape = new TileLandscape();
				}
				landscape.readBlock(buffer, -756225997);
			} else if (opcode == 3) {
				if (landscape == null) {
					landscape = new TileLandscape();
				}
				landscape.readAltBlock(buffer, 1167127126);
			} else if (128 == opcode) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.loadFromStream(buffer, this.tileLoader, 865711652);
			} else if (129 == opcode) {
				if (this.overlayData == null) {
					this.overlayData = new byte[4][][];
				}
				// The mode bytes of all four planes are read.
				for (int n = 0; n < 4; n++) {
					byte mode = buffer.readByte(-1321538672);
					// Clearing applies only when the plane is at or below sourcePlane and
					// targetPlane has a grid.
					if (mode == 0 && null != this.overlayData[targetPlane]) {
						if (n <= sourcePlane) {
							int startX = baseX;
							int endX = 7 + baseX;
							int startY = baseY;
							int endY = baseY + 7;
							if (startX < 0) {
								startX = 0;
							} else if (startX >= this.sizeX * -1027879051) {
								startX = this.sizeX * -1027879051;
							}
							if (endX < 0) {
								endX = 0;
							} else if (endX >= this.sizeX * -1027879051) {
								endX = -1027879051 * this.sizeX;
							}
							if (startY < 0) {
								startY = 0;
							} else if (startY >= this.sizeY * -1910510875) {
								startY = -1910510875 * this.sizeY;
							}
							if (endY < 0) {
								endY = 0;
							} else if (endY >= -1910510875 * this.sizeY) {
								endY = this.sizeY * -1910510875;
							}
							for (int x = startX; x < endX; x++) {
								for (int y = startY; y < endY; y++) {
									this.overlayData[targetPlane][x][y] = 0;
								}
							}
						}
					} else if (1 == mode) {
						if (this.overlayData[targetPlane] == null) {
							this.overlayData[targetPlane] = new byte[-1027879051 * this.sizeX + 1][-1910510875 * this.sizeY + 1];
						}
						// The 256 values are read in full for each mode-1 plane.
						for (int x = 0; x < 64; x += 4) {
							for (int y = 0; y < 64; y += 4) {
								byte value = buffer.readByte(-1321538672);
								if (n <= sourcePlane) {
									for (int px = x; px < 4 + x; px++) {
										for (int py = y; py < y + 4; py++) {
											// A value is written only for tiles inside the chosen
											// chunk, after rotation within the chunk.
											if (px >= localStartX && px < localStartX + 8 && py >= localStartY && py < 8 + localStartY) {
												int mx = baseX + TileRotateOffsetX.rotateIndex(px & 7, py & 7, rotation, 1836265675);
												int my = baseY + CharCodec.rotateY(px & 7, py & 7, rotation, -982740711);
												if (mx >= 0 && mx < this.sizeX * -1027879051 && my >= 0 && my < this.sizeY * -1910510875) {
													this.overlayData[targetPlane][mx][my] = value;
													overlayUpdated = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} else if (opcode != 130) {
				throw new IllegalStateException("");
			} else {
				embedUpdated = true;
			}
		}
		// The single destination chunk receives the landscape.
		if (landscape != null) {
			this.tileLoader.setTileChecked(baseX >> 3, baseY >> 3, landscape, 902203244);
		}
		LandscapeBlend.setFlagAt(baseX >> 3, baseY >> 3, embedUpdated, 1143916520);
		// Zeroing happens only if no overlay value was written by this stream.
		if (!overlayUpdated && null != this.overlayData && this.overlayData[targetPlane] != null) {
			int endX = baseX + 7;
			int endY = 7 + baseY;
			for (int px = baseX; px < endX; px++) {
				for (int py = baseY; py < endY; py++) {
					this.overlayData[targetPlane][px][py] = 0;
				}
			}
		}
	}

	/**
	 * Chunk decoder with the steps of decodeTileBlockBounded: it picks one chunk of the 64 by 64
	 * block, rotates its sources and overlay values and writes them to targetPlane at (baseX,
	 * baseY).
	 */
	public final void decodeTileBlockTransformed(RenderContext ctx, ByteStream buffer, int targetPlane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation) {
		if (this.disabled)
			return;
		buffer.position += 1506338600;
		boolean overlayUpdated = false;
		TileLandscape landscape = null;
		boolean embedUpdated = false;
		// Example: chunkY 7 gives localStartY 56, a window of rows 56..63, the last chunk row of
		// the block.
		int localStartX = (chunkX & 7) * 8;
		int localStartY = (chunkY & 7) * 8;
		while (1507541229 * buffer.position < buffer.data.length) {
			int opcode = buffer.readUnsignedByte(-438436456);
			if (0 == opcode) {
				if (null == landscape) {
					landscape = new TileLandscape(buffer, this.tileLoader);
				} else {
					landscape.readFlagged(buffer, this.tileLoader, 1518190970);
				}
			} else if (1 == opcode) {
				int lfoCount = buffer.readUnsignedByte(-438436456);
				if (lfoCount > 0) {
					for (int k = 0; k < lfoCount; k++) {
						// Sources consume their bytes even when they fall outside the window.
						LowFrequencyOscillator lfo = new LowFrequencyOscillator(ctx, this.taskScheduler.tileShift * 765306937, buffer, 2);
						if (31 == 997584499 * lfo.presetIndex) {
							MenuHolder descriptor = FilterHelper.sharedRegistry.getFile(buffer.readUnsignedShort((short) 14256), (byte) 10);
							lfo.setBounds(descriptor.valueOne * 980579169, descriptor.valueTwo * 487940133, descriptor.valueThree * -900301027, 2046439867 * descriptor.valueFour, -1224377773);
						}
						if (ctx.getDepth() > 0) {
							LocModel model = lfo.output;
							int tileX = model.getOriginXAt(414267709) >> 9;
							int tileY = model.getDepth((byte) 74) >> 9;
							// A source on another plane than sourcePlane is dropped even when it
							// lies in the window.
							if (lfo.type * -2048427677 == sourcePlane && tileX >= localStartX && tileX < 8 + localStartX && tileY >= localStartY && tileY < 8 + localStartY) {
								// The masked fine offset lies within one chunk, and the rotation
								// moves it inside the chunk before it is added to the destination
								// corner.
								int x = (baseX << 9) + TileRotation.rotateCoord4096D(model.getOriginXAt(2067173156) & 0xfff, model.getDepth((byte) 98) & 0xfff, rotation);
								int y = (baseY << 9) + LocOffsetY.rotateCoord(model.getOriginXAt(598000849) & 0xfff, model.getDepth((byte) 81) & 0xfff, rotation, (byte) -57);
								int tx = x >> 9;
								int ty = y >> 9;
								if (tx >= 0 && ty >= 0 && tx < this.sizeX * -1027879051 && ty < this.sizeY * -1910510875) {
									int h = this.heights[sourcePlane][tx][ty] - model.getOriginYAt(420508663);
									model.setPosition(x, h, y, (byte) 15);
									this.taskScheduler.addSource(lfo, (byte) 4);
								}
							}
						}
					}
				}
			} else if (opcode == 2) {
				if (landscape == null) {
					landscape = new TileLandscape();
				}
				landscape.readBlock(buffer, -756225997);
			} else if (opcode == 3) {
				if (landscape == null) {
					landscape = new TileLandscape();
				}
				landscape.readAltBlock(buffer, -1905460612);
			} else if (128 == opcode) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.loadFromStream(buffer, this.tileLoader, 848989790);
			} else if (129 == opcode) {
				if (this.overlayData == null) {
					this.overlayData = new byte[4][][];
				}
				// Values from every plane up to sourcePlane go into the single targetPlane.
				for (int n = 0; n < 4; n++) {
					byte mode = buffer.readByte(-1321538672);
					// Mode 0 zeroes the 7 by 7 destination area, clamped to the map.
					if (mode == 0 && null != this.overlayData[targetPlane]) {
						if (n <= sourcePlane) {
							int startX = baseX;
							int endX = 7 + baseX;
							int startY = baseY;
							int endY = baseY + 7;
							if (startX < 0) {
								startX = 0;
							} else if (startX >= this.sizeX * -1027879051) {
								startX = this.sizeX * -1027879051;
							}
							if (endX < 0) {
								endX = 0;
							} else if (endX >= this.sizeX * -1027879051) {
								endX = -1027879051 * this.sizeX;
							}
							if (startY < 0) {
								startY = 0;
							} else if (startY >= this.sizeY * -1910510875) {
								startY = -1910510875 * this.sizeY;
							}
							if (endY < 0) {
								endY = 0;
							} else if (endY >= -1910510875 * this.sizeY) {
								endY = this.sizeY * -1910510875;
							}
							for (int x = startX; x < endX; x++) {
								for (int y = startY; y < endY; y++) {
									this.overlayData[targetPlane][x][y] = 0;
								}
							}
						}
					} else if (1 == mode) {
						if (this.overlayData[targetPlane] == null) {
							this.overlayData[targetPlane] = new byte[-1027879051 * this.sizeX + 1][-1910510875 * this.sizeY + 1];
						}
						// All 256 group bytes are consumed for each mode-1 plane.
						for (int x = 0; x < 64; x += 4) {
							for (int y = 0; y < 64; y += 4) {
								byte value = buffer.readByte(-1321538672);
								if (n <= sourcePlane) {
									for (int px = x; px < 4 + x; px++) {
										for (int py = y; py < y + 4; py++) {
											// Example: with localStartY 56, only the group rows
											// starting at y 56 and 60 meet the window.
											if (px >= localStartX && px < localStartX + 8 && py >= localStartY && py < 8 + localStartY) {
												int mx = baseX + TileRotateOffsetX.rotateIndex(px & 7, py & 7, rotation, 325061190);
												int my = baseY + CharCodec.rotateY(px & 7, py & 7, rotation, -982740711);
												if (mx >= 0 && mx < this.sizeX * -1027879051 && my >= 0 && my < this.sizeY * -1910510875) {
													this.overlayData[targetPlane][mx][my] = value;
													overlayUpdated = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} else if (opcode != 130) {
				throw new IllegalStateException("");
			} else {
				embedUpdated = true;
			}
		}
		// The landscape is applied to the destination chunk only.
		if (landscape != null) {
			this.tileLoader.setTileChecked(baseX >> 3, baseY >> 3, landscape, 1939324562);
		}
		LandscapeBlend.setFlagAt(baseX >> 3, baseY >> 3, embedUpdated, 1143916520);
		// With no value written, the 7 by 7 destination area of targetPlane is zeroed.
		if (!overlayUpdated && null != this.overlayData && this.overlayData[targetPlane] != null) {
			int endX = baseX + 7;
			int endY = 7 + baseY;
			for (int px = baseX; px < endX; px++) {
				for (int py = baseY; py < endY; py++) {
					this.overlayData[targetPlane][px][py] = 0;
				}
			}
		}
	}

	/**
	 * Places every loc of a stream at its stored position offset by (offsetX, offsetY), keeping
	 * its plane and rotation, with the same bounds test as placeLocsInRange. There is no chunk
	 * selection and no rotation. A zero id delta ends the stream.
	 */
	public final void placeTilesFromDataAlt(RenderContext ctx, byte[] data, int offsetX, int offsetY) {
		ByteStream buffer = new ByteStream(data);
		int locId = -1;
		for (;;) {
			// Ids are deltas from -1.
			int typeDelta = buffer.readIncrSmart(-662701069);
			if (0 == typeDelta)
				return;
			locId += typeDelta;
			int packedLoc = 0;
			for (;;) {
				int deltaPackedLoc = buffer.readSmart(-803688314);
				if (deltaPackedLoc == 0)
					break;
				// Position deltas are stored plus one and restart from 0 for each id.
				packedLoc += deltaPackedLoc - 1;
				int localX = packedLoc & 0x3f;
				int localY = packedLoc >> 6 & 0x3f;
				int plane = packedLoc >> 12;
				int typeInfo = buffer.readUnsignedByte(-438436456);
				int shape = typeInfo >> 2;
				int rotation = typeInfo & 3;
				// Example: packed 200 gives low bits 8 and higher bits 3, so with offset (64, 0)
				// the loc lands at (67, 8).
				int newX = localY + offsetX;
				int newY = localX + offsetY;
				Tile tile = this.world.loadModelWithFlags(locId, -1021902670);
				int width;
				int length;
				// Odd rotations swap the footprint axes for the bounds test.
				if (0 == (rotation & 1)) {
					width = 428869883 * tile.width;
					length = -1817877333 * tile.length;
				} else {
					width = -1817877333 * tile.length;
					length = tile.width * 428869883;
				}
				// The footprint must overlap the map, and shapes other than CHAR_SET and NAME_SET
				// must have their origin strictly inside the border.
				if (newX < this.sizeX * -1027879051 && newY < -1910510875 * this.sizeY && newX + width > 0 && newY + length > 0 && (shape == -709709013 * Overlays.CHAR_SET.code || shape == -709709013 * Overlays.NAME_SET.code || newX > 0 && newY > 0 && newX < this.sizeX * -1027879051 - 1 && newY < this.sizeY * -1910510875 - 1)) {
					// The stored plane serves as both render plane and storage plane, and
					// animation -1 requests a static loc.
					placeTile(ctx, plane, plane, newX, newY, locId, rotation, shape, -1, 0, 1547001787);
				}
			}
		}
	}

	/**
	 * Asks the tile about a shape slot after the same merging as isBlockingAt: 11 becomes 10 and
	 * 5..8 become 4.
	 */
	static final boolean isBlockingAtAlt(TileGrid world, int type, int slot) {
		Tile tile = world.loadModelWithFlags(type, -961915989);
		if (slot == 11)
			slot = 10;
		if (slot >= 5 && slot <= 8)
			slot = 4;
		return tile.supportsShape(slot, (byte) 61);
	}

	/**
	 * Handles the same five wall shapes as placeWallOrFloor with identical results and no
	 * exception wrapper: it returns true after placing EMPTY, BOOL, SHORT_SET, BYTE_SET or MARKER
	 * and false otherwise.
	 */
	boolean placeWallOrFloorNoLayer(RenderContext ctx, int shape, int rotation, boolean isStatic, Tile tile, int animationId, int animationFrame, int plane, int renderPlane, int fineX, int height, int fineY, int x, int y, boolean shadow, HeightMap heightMap, int width, int length) {
		if (shape == -709709013 * Overlays.EMPTY.code) {
			// Occlusion type -1 counts as 1 while overlayEnabled is set.
			int layer = -1803144971 * tile.occlusionType;
			if (overlayEnabled && -1 == tile.occlusionType * -1803144971) {
				layer = 1;
			}
			DecorEntity entity;
			if (isStatic) {
				DecorPlacement placement = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, shadow);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, 1603535366);
				}
				entity = placement;
			} else {
				entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, animationId, animationFrame);
			}
			this.taskScheduler.setDecorations(plane, x, y, entity, null, 1209940452);
			// Example: rotation 2 shades corners (x+1, y) and (x+1, y+1) and sets face type 1 at
			// (x+1, y) with the offset negated.
			if (0 == rotation) {
				if (this.shadowEnabled && tile.darkensGround) {
					heightMap.addShadow(x, y, 50);
					heightMap.addShadow(x, 1 + y, 50);
				}
				if (1 == layer && !this.disabled) {
					this.taskScheduler.visibility.setFace(1, plane, x, y, -1978711151 * tile.occluderHeight, tile.occluderOffset * -421646463);
				}
			} else if (rotation == 1) {
				if (this.shadowEnabled && tile.darkensGround) {
					heightMap.addShadow(x, y + 1, 50);
					heightMap.addShadow(x + 1, 1 + y, 50);
				}
				if (1 == layer && !this.disabled) {
					this.taskScheduler.visibility.setFace(2, plane, x, 1 + y, tile.occluderHeight * -1978711151, -(-421646463 * tile.occluderOffset));
				}
			} else if (2 == rotation) {
				if (this.shadowEnabled && tile.darkensGround) {
					heightMap.addShadow(x + 1, y, 50);
					heightMap.addShadow(1 + x, 1 + y, 50);
				}
				if (1 == layer && !this.disabled) {
					this.taskScheduler.visibility.setFace(1, plane, x + 1, y, -1978711151 * tile.occluderHeight, -(-421646463 * tile.occluderOffset));
				}
			} else if (3 == rotation) {
				if (this.shadowEnabled && tile.darkensGround) {
					heightMap.addShadow(x, y, 50);
					heightMap.addShadow(x + 1, y, 50);
				}
				if (1 == layer && !this.disabled) {
					this.taskScheduler.visibility.setFace(2, plane, x, y, tile.occluderHeight * -1978711151, -421646463 * tile.occluderOffset);
				}
			}
			// Only a decorOffset other than 64 is stored for the tile.
			if (64 != tile.decorOffset * 293315467) {
				this.taskScheduler.setWallOffset(plane, x, y, 293315467 * tile.decorOffset, -405790830);
			}
			return true;
		} else if (shape == Overlays.BOOL.code * -709709013) {
			// Example: at rotation 1 a BOOL shades only corner (x + 1, y + 1).
			DecorEntity entity;
			if (isStatic) {
				DecorPlacement placement = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, shadow);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, -335551519);
				}
				entity = placement;
			} else {
				entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, animationId, animationFrame);
			}
			this.taskScheduler.setDecorations(plane, x, y, entity, null, 1209940452);
			if (tile.darkensGround && this.shadowEnabled) {
				if (0 == rotation) {
					heightMap.addShadow(x, 1 + y, 50);
				} else if (rotation == 1) {
					heightMap.addShadow(1 + x, 1 + y, 50);
				} else if (2 == rotation) {
					heightMap.addShadow(x + 1, y, 50);
				} else if (rotation == 3) {
					heightMap.addShadow(x, y, 50);
				}
			}
			return true;
		} else if (Overlays.SHORT_SET.code * -709709013 == shape) {
			// The second part's rotation wraps: rotation 3 gives 0.
			int nextRotation = rotation + 1 & 3;
			DecorEntity entity;
			DecorEntity entity1;
			if (isStatic) {
				DecorPlacement placement1 = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, 4 + rotation, shadow);
				DecorPlacement placement2 = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, nextRotation, shadow);
				if (placement1.isActive((byte) 1)) {
					placement1.insertItem(ctx, 2046239356);
				}
				if (placement2.isActive((byte) 1)) {
					placement2.insertItem(ctx, 214472317);
				}
				entity = placement1;
				entity1 = placement2;
			} else {
				entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, 4 + rotation, animationId, animationFrame);
				entity1 = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, nextRotation, animationId, animationFrame);
			}
			this.taskScheduler.setDecorations(plane, x, y, entity, entity1, 1209940452);
			// Faces need occlusion type 1, or -1 with overlayEnabled, and a loader that is not
			// disabled.
			if ((1 == -1803144971 * tile.occlusionType || overlayEnabled && -1803144971 * tile.occlusionType == -1) && !this.disabled) {
				if (rotation == 0) {
					this.taskScheduler.visibility.setFace(1, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
					this.taskScheduler.visibility.setFace(2, plane, x, 1 + y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
				} else if (1 == rotation) {
					this.taskScheduler.visibility.setFace(1, plane, x + 1, y, tile.occluderHeight * -1978711151, -421646463 * tile.occluderOffset);
					this.taskScheduler.visibility.setFace(2, plane, x, 1 + y, tile.occluderHeight * -1978711151, tile.occluderOffset * -421646463);
				} else if (rotation == 2) {
					this.taskScheduler.visibility.setFace(1, plane, x + 1, y, -1978711151 * tile.occluderHeight, tile.occluderOffset * -421646463);
					this.taskScheduler.visibility.setFace(2, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
				} else if (3 == rotation) {
					this.taskScheduler.visibility.setFace(1, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
					this.taskScheduler.visibility.setFace(2, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
				}
			}
			if (64 != 293315467 * tile.decorOffset) {
				this.taskScheduler.setWallOffset(plane, x, y, 293315467 * tile.decorOffset, 774025312);
			}
			return true;
		} else if (Overlays.BYTE_SET.code * -709709013 == shape) {
			// BYTE_SET shades one corner per rotation, with rotation 2 giving (x + 1, y).
			DecorEntity entity;
			if (isStatic) {
				DecorPlacement placement = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, shadow);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, 1360113174);
				}
				entity = placement;
			} else {
				entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, animationId, animationFrame);
			}
			this.taskScheduler.setDecorations(plane, x, y, entity, null, 1209940452);
			if (tile.darkensGround && this.shadowEnabled) {
				if (0 == rotation) {
					heightMap.addShadow(x, y + 1, 50);
				} else if (rotation == 1) {
					heightMap.addShadow(x + 1, 1 + y, 50);
				} else if (rotation == 2) {
					heightMap.addShadow(1 + x, y, 50);
				} else if (3 == rotation) {
					heightMap.addShadow(x, y, 50);
				}
			}
			return true;
		} else if (shape == Overlays.MARKER.code * -709709013) {
			// The static MARKER is bounded by its own tile, while the animated one spans the
			// footprint.
			TileLayerBase wall;
			if (isStatic) {
				WallPlacement placement = new WallPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x, y, y, shape, rotation, shadow, true);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, 127851003);
				}
				wall = placement;
			} else {
				wall = new WallPlacementLite(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x + width - 1, y, length + y - 1, shape, rotation, animationId, animationFrame, true);
			}
			this.taskScheduler.addInteractive(wall, false, -2048366369);
			// Odd rotations give face type 16, for example rotation 3.
			if (1 == tile.occlusionType * -1803144971 && !this.disabled) {
				int k;
				if ((rotation & 1) == 0) {
					k = 8;
				} else {
					k = 16;
				}
				this.taskScheduler.visibility.setFace(k, plane, x, y, tile.occluderHeight * -1978711151, 0);
			}
			if (tile.decorOffset * 293315467 != 64) {
				this.taskScheduler.setWallOffset(plane, x, y, tile.decorOffset * 293315467, 2141663912);
			}
			return true;
		}
		// false lets the caller try the fixture shapes.
		return false;
	}

	/**
	 * Another copy of the wall-shape handling with results identical to placeWallOrFloor: it
	 * places EMPTY, BOOL, SHORT_SET, BYTE_SET or MARKER and returns true, or returns false for any
	 * other shape.
	 */
	boolean placeWallOrFloorAlt(RenderContext ctx, int shape, int rotation, boolean isStatic, Tile tile, int animationId, int animationFrame, int plane, int renderPlane, int fineX, int height, int fineY, int x, int y, boolean shadow, HeightMap heightMap, int width, int length) {
		if (shape == -709709013 * Overlays.EMPTY.code) {
			// The layer is 1 for occlusion type 1, or for -1 when overlayEnabled is set.
			int layer = -1803144971 * tile.occlusionType;
			if (overlayEnabled && -1 == tile.occlusionType * -1803144971) {
				layer = 1;
			}
			DecorEntity entity;
			if (isStatic) {
				DecorPlacement placement = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, shadow);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, -20059520);
				}
				entity = placement;
			} else {
				entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, animationId, animationFrame);
			}
			this.taskScheduler.setDecorations(plane, x, y, entity, null, 1209940452);
			// Example: rotation 3 shades corners (x, y) and (x + 1, y) and sets face type 2 at (x,
			// y) with the offset as given.
			if (0 == rotation) {
				if (this.shadowEnabled && tile.darkensGround) {
					heightMap.addShadow(x, y, 50);
					heightMap.addShadow(x, 1 + y, 50);
				}
				if (1 == layer && !this.disabled) {
					this.taskScheduler.visibility.setFace(1, plane, x, y, -1978711151 * tile.occluderHeight, tile.occluderOffset * -421646463);
				}
			} else if (rotation == 1) {
				if (this.shadowEnabled && tile.darkensGround) {
					heightMap.addShadow(x, y + 1, 50);
					heightMap.addShadow(x + 1, 1 + y, 50);
				}
				if (1 == layer && !this.disabled) {
					this.taskScheduler.visibility.setFace(2, plane, x, 1 + y, tile.occluderHeight * -1978711151, -(-421646463 * tile.occluderOffset));
				}
			} else if (2 == rotation) {
				if (this.shadowEnabled && tile.darkensGround) {
					heightMap.addShadow(x + 1, y, 50);
					heightMap.addShadow(1 + x, 1 + y, 50);
				}
				if (1 == layer && !this.disabled) {
					this.taskScheduler.visibility.setFace(1, plane, x + 1, y, -1978711151 * tile.occluderHeight, -(-421646463 * tile.occluderOffset));
				}
			} else if (3 == rotation) {
				if (this.shadowEnabled && tile.darkensGround) {
					heightMap.addShadow(x, y, 50);
					heightMap.addShadow(x + 1, y, 50);
				}
				if (1 == layer && !this.disabled) {
					this.taskScheduler.visibility.setFace(2, plane, x, y, tile.occluderHeight * -1978711151, -421646463 * tile.occluderOffset);
				}
			}
			// A decorOffset of 64 leaves the scheduler's wall offset untouched.
			if (64 != tile.decorOffset * 293315467) {
				this.taskScheduler.setWallOffset(plane, x, y, 293315467 * tile.decorOffset, -224532828);
			}
			return true;
		} else if (shape == Overlays.BOOL.code * -709709013) {
			// Example: rotation 0 shades corner (x, y + 1) only.
			DecorEntity entity;
			if (isStatic) {
				DecorPlacement placement = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, shadow);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, 1698808061);
				}
				entity = placement;
			} else {
				entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, animationId, animationFrame);
			}
			this.taskScheduler.setDecorations(plane, x, y, entity, null, 1209940452);
			if (tile.darkensGround && this.shadowEnabled) {
				if (0 == rotation) {
					heightMap.addShadow(x, 1 + y, 50);
				} else if (rotation == 1) {
					heightMap.addShadow(1 + x, 1 + y, 50);
				} else if (2 == rotation) {
					heightMap.addShadow(x + 1, y, 50);
				} else if (rotation == 3) {
					heightMap.addShadow(x, y, 50);
				}
			}
			return true;
		} else if (Overlays.SHORT_SET.code * -709709013 == shape) {
			// Example: rotation 1 places parts at 5 and 2.
			int nextRotation = rotation + 1 & 3;
			DecorEntity entity;
			DecorEntity entity1;
			if (isStatic) {
				DecorPlacement placement1 = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, 4 + rotation, shadow);
				DecorPlacement placement2 = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, nextRotation, shadow);
				if (placement1.isActive((byte) 1)) {
					placement1.insertItem(ctx, 934894437);
				}
				if (placement2.isActive((byte) 1)) {
					placement2.insertItem(ctx, 566255055);
				}
				entity = placement1;
				entity1 = placement2;
			} else {
				entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, 4 + rotation, animationId, animationFrame);
				entity1 = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, nextRotation, animationId, animationFrame);
			}
			this.taskScheduler.setDecorations(plane, x, y, entity, entity1, 1209940452);
			// For rotation 1, faces go to (x + 1, y) as type 1 and to (x, y + 1) as type 2.
			if ((1 == -1803144971 * tile.occlusionType || overlayEnabled && -1803144971 * tile.occlusionType == -1) && !this.disabled) {
				if (rotation == 0) {
					this.taskScheduler.visibility.setFace(1, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
					this.taskScheduler.visibility.setFace(2, plane, x, 1 + y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
				} else if (1 == rotation) {
					this.taskScheduler.visibility.setFace(1, plane, x + 1, y, tile.occluderHeight * -1978711151, -421646463 * tile.occluderOffset);
					this.taskScheduler.visibility.setFace(2, plane, x, 1 + y, tile.occluderHeight * -1978711151, tile.occluderOffset * -421646463);
				} else if (rotation == 2) {
					this.taskScheduler.visibility.setFace(1, plane, x + 1, y, -1978711151 * tile.occluderHeight, tile.occluderOffset * -421646463);
					this.taskScheduler.visibility.setFace(2, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
				} else if (3 == rotation) {
					this.taskScheduler.visibility.setFace(1, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
					this.taskScheduler.visibility.setFace(2, plane, x, y, -1978711151 * tile.occluderHeight, -421646463 * tile.occluderOffset);
				}
			}
			if (64 != 293315467 * tile.decorOffset) {
				this.taskScheduler.setWallOffset(plane, x, y, 293315467 * tile.decorOffset, -1706090978);
			}
			return true;
		} else if (Overlays.BYTE_SET.code * -709709013 == shape) {
			// Example: rotation 3 shades corner (x, y).
			DecorEntity entity;
			if (isStatic) {
				DecorPlacement placement = new DecorPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, shadow);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, 342964393);
				}
				entity = placement;
			} else {
				entity = new LandscapeTile(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, shape, rotation, animationId, animationFrame);
			}
			this.taskScheduler.setDecorations(plane, x, y, entity, null, 1209940452);
			if (tile.darkensGround && this.shadowEnabled) {
				if (0 == rotation) {
					heightMap.addShadow(x, y + 1, 50);
				} else if (rotation == 1) {
					heightMap.addShadow(x + 1, 1 + y, 50);
				} else if (rotation == 2) {
					heightMap.addShadow(1 + x, y, 50);
				} else if (3 == rotation) {
					heightMap.addShadow(x, y, 50);
				}
			}
			return true;
		} else if (shape == Overlays.MARKER.code * -709709013) {
			// MARKER goes into the interactive set, not the decoration slots.
			TileLayerBase wall;
			if (isStatic) {
				WallPlacement placement = new WallPlacement(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x, y, y, shape, rotation, shadow, true);
				if (placement.isActive((byte) 1)) {
					placement.insertItem(ctx, -581113364);
				}
				wall = placement;
			} else {
				wall = new WallPlacementLite(this.taskScheduler, ctx, this.world, tile, plane, renderPlane, fineX, height, fineY, this.disabled, x, x + width - 1, y, length + y - 1, shape, rotation, animationId, animationFrame, true);
			}
			this.taskScheduler.addInteractive(wall, false, -1756745981);
			// Rotation 0 gives face type 8 with offset 0.
			if (1 == tile.occlusionType * -1803144971 && !this.disabled) {
				int k;
				if ((rotation & 1) == 0) {
					k = 8;
				} else {
					k = 16;
				}
				this.taskScheduler.visibility.setFace(k, plane, x, y, tile.occluderHeight * -1978711151, 0);
			}
			if (tile.decorOffset * 293315467 != 64) {
				this.taskScheduler.setWallOffset(plane, x, y, tile.decorOffset * 293315467, -2075656299);
			}
			return true;
		}
		// No wall shape matched.
		return false;
	}

	/**
	 * Places every loc of a stream at its stored position plus (offsetX, offsetY), as
	 * placeTilesFromDataAlt does, and rethrows runtime failures through ErrorWrap.
	 */
	public final void placeTilesFromData(RenderContext ctx, byte[] data, int offsetX, int offsetY, int dummy) {
		try {
			ByteStream buffer = new ByteStream(data);
			int locId = -1;
			for (;;) {
				// A zero id delta ends the whole stream and returns.
				int typeDelta = buffer.readIncrSmart(-612843968);
				if (0 == typeDelta)
					return;
				locId += typeDelta;
				int packedLoc = 0;
				for (;;) {
					int deltaPackedLoc = buffer.readSmart(-992281628);
					if (deltaPackedLoc == 0)
						break;
					// A zero position delta ends the current id's list and moves on to the next id
					// delta.
					packedLoc += deltaPackedLoc - 1;
					int localX = packedLoc & 0x3f;
					int localY = packedLoc >> 6 & 0x3f;
					int plane = packedLoc >> 12;
					int typeInfo = buffer.readUnsignedByte(-438436456);
					int shape = typeInfo >> 2;
					int rotation = typeInfo & 3;
					// Example: packed 4160 = 4096 + 64 is plane 1 with higher bits 1 and low bits
					// 0, so with offset (0, 0) the loc lands at (1, 0).
					int newX = localY + offsetX;
					int newY = localX + offsetY;
					Tile tile = this.world.loadModelWithFlags(locId, 1530987770);
					int width;
					int length;
					// Rotations 0 and 2 keep the tile's width along x.
					if (0 == (rotation & 1)) {
						width = 428869883 * tile.width;
						length = -1817877333 * tile.length;
					} else {
						width = -1817877333 * tile.length;
						length = tile.width * 428869883;
					}
					// Example: with sizeY 104, newY 103 is rejected for a wall shape but accepted
					// for CHAR_SET or NAME_SET if the footprint overlaps.
					if (newX < this.sizeX * -1027879051 && newY < -1910510875 * this.sizeY && newX + width > 0 && newY + length > 0 && (shape == -709709013 * Overlays.CHAR_SET.code || shape == -709709013 * Overlays.NAME_SET.code || newX > 0 && newY > 0 && newX < this.sizeX * -1027879051 - 1 && newY < this.sizeY * -1910510875 - 1)) {
						// Each accepted loc is placed statically, on its own plane for both
						// rendering and storage.
						placeTile(ctx, plane, plane, newX, newY, locId, rotation, shape, -1, 0, 1547001787);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			// The label identifies this method in the wrapped exception.
			throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("aen.ck(").append(')').toString());
		}
	}

	/**
	 * Full-block decoder with the steps of decodeTileBlock and no exception wrapper, for the 64 by
	 * 64 area at (baseX, baseY).
	 */
	public final void decodeTileBlockPlain(RenderContext ctx, ByteStream buffer, int baseX, int baseY) {
		if (this.disabled)
			return;
		buffer.position += 1506338600;
		boolean overlayUpdated = false;
		TileLandscape landscape = null;
		boolean embedUpdated = false;
		// Opcodes are read until the end of the data.
		while (1507541229 * buffer.position < buffer.data.length) {
			int opcode = buffer.readUnsignedByte(-438436456);
			if (opcode == 0) {
				if (landscape == null) {
					landscape = new TileLandscape(buffer, this.tileLoader);
				} else {
					landscape.readFlagged(buffer, this.tileLoader, 600119618);
				}
			} else if (opcode == 1) {
				int lfoCount = buffer.readUnsignedByte(-438436456);
				if (lfoCount > 0) {
					for (int k = 0; k < lfoCount; k++) {
						// Each source reads its own bytes from the stream.
						LowFrequencyOscillator lfo = new LowFrequencyOscillator(ctx, 765306937 * this.taskScheduler.tileShift, buffer, 2);
						if (31 == lfo.presetIndex * 997584499) {
							MenuHolder descriptor = FilterHelper.sharedRegistry.getFile(buffer.readUnsignedShort((short) 27905), (byte) 85);
							lfo.setBounds(descriptor.valueOne * 980579169, descriptor.valueTwo * 487940133, -900301027 * descriptor.valueThree, 2046439867 * descriptor.valueFour, 1033912804);
						}
						// Sources are positioned only when ctx has depth.
						if (ctx.getDepth() > 0) {
							LocModel model = lfo.output;
							// Example: baseX -64 puts every source at a negative tile, and all of
							// them are dropped by the bounds test.
							int x = model.getOriginXAt(1973621787) + (baseX << 9);
							int y = model.getDepth((byte) 28) + (baseY << 9);
							int tx = x >> 9;
							int ty = y >> 9;
							if (tx >= 0 && ty >= 0 && tx < -1027879051 * this.sizeX && ty < this.sizeY * -1910510875) {
								int h = this.heights[lfo.type * -2048427677][tx][ty] - model.getOriginYAt(-2125765911);
								model.setPosition(x, h, y, (byte) 14);
								this.taskScheduler.addSource(lfo, (byte) 4);
							}
						}
					}
				}
			} else if (opcode == 2) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.readBlock(buffer, -756225997);
			} else if (opcode == 3) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.readAltBlock(buffer, -1624048915);
			} else if (opcode == 128) {
				if (null == landscape) {
					landscape = new TileLandscape();
				}
				landscape.loadFromStream(buffer, this.tileLoader, 1761192891);
			} else if (129 == opcode) {
				// The four-plane array is created the first time an opcode 129 arrives.
				if (this.overlayData == null) {
					this.overlayData = new byte[4][][];
				}
				for (int n = 0; n < 4; n++) {
					byte mode = buffer.readByte(-1321538672);
					// Mode 0 is clamped, so a block partly off the map clears only its part on the
					// map.
					if (mode == 0 && null != this.overlayData[n]) {
						int startX = baseX;
						int endX = 64 + baseX;
						int startY = baseY;
						int endY = 64 + baseY;
						if (startX < 0) {
							startX = 0;
						} else if (startX >= -1027879051 * this.sizeX) {
							startX = this.sizeX * -1027879051;
						}
						if (endX < 0) {
							endX = 0;
						} else if (endX >= this.sizeX * -1027879051) {
							endX = this.sizeX * -1027879051;
						}
						if (startY < 0) {
							startY = 0;
						} else if (startY >= this.sizeY * -1910510875) {
							startY = this.sizeY * -1910510875;
						}
						if (endY < 0) {
							endY = 0;
						} else if (endY >= this.sizeY * -1910510875) {
							endY = this.sizeY * -1910510875;
						}
						for (int x = startX; x < endX; x++) {
							for (int y = startY; y < endY; y++) {
								this.overlayData[n][x][y] = 0;
							}
						}
					} else if (1 == mode) {
						// Mode 1 allocates the plane's grid when needed and then fills the block.
						if (this.overlayData[n] == null) {
							this.overlayData[n] = new byte[1 + -1027879051 * this.sizeX][1 + -1910510875 * this.sizeY];
						}
						// Values are read group by group, x outer and y inner.
						for (int x = 0; x < 64; x += 4) {
							for (int y = 0; y < 64; y += 4) {
								byte value = buffer.readByte(-1321538672);
								for (int dx = baseX + x; dx < baseX + x + 4; dx++) {
									for (int dy = baseY + y; dy < baseY + y + 4; dy++) {
										if (dx >= 0 && dx < -1027879051 * this.sizeX && dy >= 0 && dy < this.sizeY * -1910510875) {
											this.overlayData[n][dx][dy] = value;
										}
									}
								}
							}
						}
					} else if (2 == mode) {
						// Example: plane 3 with mode 2 copies plane 2's block, which must already
						// have a grid.
						if (this.overlayData[n] == null) {
							this.overlayData[n] = new byte[1 + this.sizeX * -1027879051][1 + this.sizeY * -1910510875];
						}
						if (n > 0) {
							int startX = baseX;
							int endX = 64 + baseX;
							int startY = baseY;
							int endY = baseY + 64;
							if (startX < 0) {
								startX = 0;
							} else if (startX >= -1027879051 * this.sizeX) {
								startX = this.sizeX * -1027879051;
							}
							if (endX < 0) {
								endX = 0;
							} else if (endX >= -1027879051 * this.sizeX) {
								endX = -1027879051 * this.sizeX;
							}
							if (startY < 0) {
								startY = 0;
							} else if (startY >= this.sizeY * -1910510875) {
								startY = this.sizeY * -1910510875;
							}
							if (endY < 0) {
								endY = 0;
							} else if (endY >= this.sizeY * -1910510875) {
								endY = this.sizeY * -1910510875;
							}
							for (int x = startX; x < endX; x++) {
								for (int y = startY; y < endY; y++) {
									this.overlayData[n][x][y] = this.overlayData[n - 1][x][y];
								}
							}
						}
					}
				}
				// Any opcode 129 marks the overlay as updated.
				overlayUpdated = true;
			} else if (130 != opcode) {
				// An unknown opcode throws, and no wrapper is added here.
				throw new IllegalStateException("");
			} else {
				embedUpdated = true;
			}
		}
		// Example: baseX -16 gives chunk columns -2..5, and only 0..5 are in range.
		for (int localChunkX = 0; localChunkX < 8; localChunkX++) {
			for (int localChunkY = 0; localChunkY < 8; localChunkY++) {
				int chunkX = localChunkX + (baseX >> 3);
				int chunkY = localChunkY + (baseY >> 3);
				if (chunkX >= 0 && chunkX < -1027879051 * this.sizeX >> 3 && chunkY >= 0 && chunkY < this.sizeY * -1910510875 >> 3) {
					if (landscape != null) {
						this.tileLoader.setTileChecked(chunkX, chunkY, landscape, 497842828);
					}
					LandscapeBlend.setFlagAt(chunkX, chunkY, embedUpdated, 1143916520);
				}
			}
		}
		// Without opcode 129, allocated overlay planes are zeroed in the 16 by 16 window at (baseX
		// >> 2, baseY >> 2), skipping indices of 26 or more.
		if (!overlayUpdated && null != this.overlayData) {
			for (int n = 0; n < 4; n++) {
				if (this.overlayData[n] != null) {
					for (int dx = 0; dx < 16; dx++) {
						for (int dy = 0; dy < 16; dy++) {
							int x = (baseX >> 2) + dx;
							int y = (baseY >> 2) + dy;
							if (x >= 0 && x < 26 && y >= 0 && y < 26) {
								this.overlayData[n][x][y] = 0;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Finishes a build with the same steps as finishBuild without the exception wrapper: scheduler
	 * finish, then, unless bool is set, bridge marking, face merging and a visibility refresh, and
	 * finally flags is set to null.
	 */
	public final void completeBuild(RenderContext ctx, boolean bool) {
		this.taskScheduler.finishLoading();
		// With bool true, only the scheduler finish and the release of flags happen.
		if (!bool) {
			if (994474593 * this.planeCount > 1) {
				for (int x = 0; x < -1027879051 * this.sizeX; x++) {
					for (int y = 0; y < this.sizeY * -1910510875; y++) {
						if (2 == (this.tileSettings.flags[1][x][y] & 2))
							this.taskScheduler.markBridge(x, y, (byte) -7);
					}
				}
			}
			// Tiles flagged with bit 4 are merged into rectangles of at most 11 by 11 tiles,
			// scanning each level row by row.
			for (int level = 0; level < this.planeCount * 994474593; level++) {
				for (int y = 0; y <= this.sizeY * -1910510875; y++) {
					for (int x = 0; x <= this.sizeX * -1027879051; x++) {
						if (0 != (this.flags[level][x][y] & 4)) {
							int minX = x;
							int maxX = x;
							int minY = y;
							int maxY = y;
							for (; minY > 0 && 0 != (this.flags[level][x][minY - 1] & 4) && maxY - minY < 10; minY--) {
							}
							for (; maxY < this.sizeY * -1910510875 && 0 != (this.flags[level][x][maxY + 1] & 4) && maxY - minY < 10; maxY++) {
							}
							// Left growth adds a column only when every row of the current span is
							// flagged in it.
							for (; minX > 0 && maxX - minX < 10; minX--) {
								boolean columnSet = true;
								for (int row = minY; row <= maxY; row++) {
									if (0 == (this.flags[level][minX - 1][row] & 4)) {
										columnSet = false;
										break;
									}
								}
								if (!columnSet)
									break;
							}
							for (; maxX < this.sizeX * -1027879051 && maxX - minX < 10; maxX++) {
								boolean columnSet = true;
								for (int row = minY; row <= maxY; row++) {
									if (0 == (this.flags[level][maxX + 1][row] & 4)) {
										columnSet = false;
										break;
									}
								}
								if (!columnSet)
									break;
							}
							// Example: a single row of 3 flagged tiles has area 3 and gives no
							// face; a 2 by 2 block gives area 4 and one face.
							int area = (maxY - minY + 1) * (maxX - minX + 1);
							if (area >= 4) {
								int height = this.heights[level][minX][minY];
								this.taskScheduler.visibility.addStaticFace(4, level, minX << 9, (maxX << 9) + 512, minY << 9, (maxY << 9) + 512, height, height);
								// Used tiles lose bit 4, so they cannot seed or join another
								// rectangle.
								for (int fx = minX; fx <= maxX; fx++) {
									for (int fy = minY; fy <= maxY; fy++)
										this.flags[level][fx][fy] &= ~0x4;
								}
							}
						}
					}
				}
			}
			// The refresh comes after all faces are added.
			this.taskScheduler.visibility.refresh();
		}
		// flags is released after the merge, so no placement may write bit 4 after this call.
		this.flags = null;
	}

	/**
	 * The first step of the client reset (ProximityEvaluator.resetClientState), which the logout
	 * runs while a map load is in progress (game state 6) so that the load cannot write into the
	 * world about to be cleared: the region messages still waiting for the map loader thread
	 * (client.ifHost) are dropped. A message the thread has already taken runs to its end.
	 */
	static void reset(int guard) {
		// With no host there is no queue, and the call returns at once.
		if (null == client.ifHost) {
			return;
		}
		// The list is cleared while holding its own monitor, so the clear does not interleave with
		// other code that synchronizes on the same list.
		synchronized (client.ifHost.pending) {
			client.ifHost.pending.clear();
		}
	}
}
