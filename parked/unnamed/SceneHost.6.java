package unnamed;

import java.util.Iterator;

/**
 * This class owns the tile sets per plane, the entity lists and the per-frame clip window.
 * buildScene computes visibility and then renders.
 */
public class SceneHost {
final int depth;							// 65386
boolean clipEnabled;
public final WorldRenderer visibility;

public static boolean enabled = true;

int lastRawX;
public Layer2[]	baseLayers;
public Layer2[]	activeLayers;
public Layer2[] 	overlayLayers;
final int[] gridIndex;
public ActionQueue3 renderQueue;
Camera callback;
int[][] tileHeights;
public int planeCount;
boolean[] done;
short[][] overlayIds;
final boolean dynamic;
final Caller renderer;
final int borderPadding;
final int maxLevel;						// 10095
boolean[][] blocked;
boolean[][] cellVisible;
boolean[][] allVisible;
int countA;
int countB;
final Entity[] orderedSolo;		// 10095
final Entity[] deferredEntities;
final ObjectDefinition[] locations;
final int deferredCapacity;
final int locationCapacity;
final float[] vectorBuffer;
final LightSource[] lightSources;
final Entity[] generalList;
final Entity[] bridgeLocHeads;
final Entity[] blockerList;

Section[] pendingEntries;
int pendingCount;
long[][][] flagGrid;
final int originX;
byte[][] byteGridH;
int counter;
byte[][] byteGridD;
byte[][] attributes;
byte[][] byteGridR;

int baseX;
int baseY;
int baseOffset;
public final int tileShift;
public final int sizeX;
public final int sizeY;
int viewRadius;
int clipStartX;
int clipStartY;
int clipMinX;
int clipMinY;
int clipEndX;
int clipEndY;
final int clipOffset;
public Renderer2[][][] tiles;
public Renderer2[][][] altTiles;
public Renderer2[][][] backupTiles;
int anchorPlane;

public Decor getSecondaryDecor(int level, int x, int y) {
	Renderer2 o = tiles[level][x][y];
	if(o == null) {
		return null;
	} else {
		return o.secondaryDecor;
	}
}

public Decor findSecondaryDecor(int level, int x, int y) {
	Renderer2 o = tiles[level][x][y];
	if(o == null) {
		return null;
	} else {
		return o.secondaryDecor;
	}
}

public Shading getShading(int level, int x, int y) {
	Renderer2 o = tiles[level][x][y];
	if(o == null) {
		return null;
	} else {
		return o.shading;
	}
}

public Shading findShading(int level, int x, int y) {
	Renderer2 o = tiles[level][x][y];
	if(o == null) {
		return null;
	} else {
		return o.shading;
	}
}

public void addLayerBlocks(Canvas2 canvas, int level, int x, int y, boolean[] mask) {
	// This does nothing while the active layers are the base layers. baseLayers exists only when
	// the host was built with a backup.
	if(baseLayers != activeLayers) {
		int baseHeight = overlayLayers[level].sampleInterpolated(x, y, (byte) 91);

		for(int plane = 0; plane <= level; ++plane) {
			// A null mask takes every plane from 0 up to level.
			if(null == mask || mask[plane]) {
				Layer2 layer = overlayLayers[plane];
				if(layer != null) {
					// Each plane's height is taken relative to `level`. For example, a height of
					// 300 at level and 100 on the plane gives an offset of 200.
					int offset = baseHeight - layer.sampleInterpolated(x, y, (byte) 118);
					layer.addBlockB(canvas, x, offset, y, 0, false);
				}
			}
		}

	}
}

public Decoration getDecoration(int level, int x, int y) {
	Renderer2 tile = tiles[level][x][y];
	return tile == null ? null : tile.decoration;
}
public Decor lookupSecondaryDecor(int level, int x, int y, byte check) {
	try {
		Renderer2 o = this.tiles[level][x][y];
		if(o == null) {
			return null;
		} else {
			return o.secondaryDecor;
		}
	} catch (RuntimeException e) {
		throw ErrorWrap.wrapException(e, "rb.aa(" + ')');
	}
}

	/**
	 * Only plane 0 of the current tile set is filled. Existing tiles are kept.
	 */
	public void fillEmptyTiles() {
		for(int y = 0; y < 1510279471*sizeX; ++y) {
			for(int x = 0; x < 2130017723*sizeY; ++x) {
				if(tiles[0][y][x] == null) {
					tiles[0][y][x] = new Renderer2(0);
				}
			}
		}
	}

	public ComponentFactory getObjectLinks(int level, int x, int y) {
		Renderer2 o = tiles[level][x][y];
		if (o == null) {
			return null;
		} else {
			return o.objectLinks;
		}
	}

	public LocInfo lookupLocInfo(int level, int x, int y, byte check) {
		try {
			Renderer2 tile = this.tiles[level][x][y];
			if(null != tile && null != tile.locInfo) {
				return tile.locInfo;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rb.at(" + ')');
		}
	}

	public LocInfo getLocInfo(int level, int x, int y) {
		Renderer2 tile = tiles[level][x][y];
		return tile != null && null != tile.locInfo?tile.locInfo:null;
	}

	public LocInfo findLocInfo(int level, int x, int y) {
	Renderer2 tile = tiles[level][x][y];
	return tile != null && null != tile.locInfo?tile.locInfo:null;
}

	public LocInfo removeLocInfo(int level, int x, int y, int check) {
		try {
			Renderer2 o = this.tiles[level][x][y];
			if(null == o) {
				return null;
			} else {
				// The loc is taken off the entity lists before the field is cleared. The method
				// returns null when there is no tile or no loc.
				removeEntityFromLists(o.locInfo, (byte) 15);
				if(null != o.locInfo) {
					LocInfo removed = o.locInfo;
					o.locInfo = null;
					return removed;
				} else {
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rb.ay(" + ')');
		}
	}

	public LocInfo peekLocInfo(int level, int x, int y) {
		Renderer2 tile = tiles[level][x][y];
		return tile != null && null != tile.locInfo?tile.locInfo:null;
	}

	public ComponentFactory findObjectLinks(int level, int x, int y) {
		Renderer2 tile = tiles[level][x][y];
		return tile == null?null: tile.objectLinks;
	}

	public SceneHost(Caller renderer, int tileShift, int planes, int sizeX, int sizeY, int viewRadius, boolean withBackup, boolean trackPending) {
		try {
			this.renderer = renderer;
			this.dynamic = this.renderer.getColorDepth() > 0;
			this.clipOffset = 16;
			this.tileShift = tileShift * -165558775;
			this.originX = (1 << 765306937 * this.tileShift) * -1516109299;
			this.borderPadding = (this.originX * -1564009275 >> 1) * -1282430985;// divided by 2
			this.maxLevel = 10095;
			this.counter = 0;
			this.deferredCapacity = 5030;
			this.locationCapacity = 5012;
			this.vectorBuffer = new float[3];
			this.lightSources = new LightSource[8];
			this.depth = 65386;
			this.planeCount = planes * 695319879;
			this.sizeX = -1291788849 * sizeX;
			this.sizeY = -1994473613 * sizeY;
			this.viewRadius = 479830939 * viewRadius;
			this.callback = new Camera();
			this.visibility = new WorldRenderer(this);
			this.altTiles = new Renderer2[planes][1510279471 * this.sizeX][2130017723 * this.sizeY];
			this.overlayLayers = new Layer2[planes];
			// The height, id and attribute grids and the one-plane backup set are allocated only
			// with a backup. altTiles and overlayLayers are always allocated.
			if(withBackup) {
				this.tileHeights = new int[1510279471 * this.sizeX][this.sizeY * 2130017723];
				this.byteGridH = new byte[this.sizeX * 1510279471][2130017723 * this.sizeY];
				this.overlayIds = new short[this.sizeX * 1510279471][this.sizeY * 2130017723];
				this.attributes = new byte[1510279471 * this.sizeX][2130017723 * this.sizeY];
				this.byteGridD = new byte[this.sizeX * 1510279471][this.sizeY * 2130017723];
				this.byteGridR = new byte[1510279471 * this.sizeX][this.sizeY * 2130017723];
				this.backupTiles = new Renderer2[1][1510279471 * this.sizeX][2130017723 * this.sizeY];
				this.baseLayers = new Layer2[1];
			}

			// The pending grid and arrays exist only when trackPending is set.
			if(trackPending) {
				this.flagGrid = new long[planes][sizeX][sizeY];
				this.pendingEntries = new Section[65386];
				this.done = new boolean[65386];
				this.pendingCount = 0;
			}

			// tiles is never assigned directly here, so the working set must be chosen before any
			// lookup.
			this.selectTiles(false, (byte) 1);
			// The two-slot lists are indexed by listIndex. Slot 1 is used while the base layers
			// are active.
			this.blockerList = new Entity[2];
			this.bridgeLocHeads = new Entity[2];
			this.generalList = new Entity[2];
			this.orderedSolo = new Entity[10095];
			this.countA = 0;
			this.deferredEntities = new Entity[5030];
			this.countB = 0;
			this.locations = new ObjectDefinition[5012];
			this.counter = 0;
			// With r as the radius term, there are 2r+1 cells per side and one more corner per
			// side. r = 25 gives 51 cells and 52 corners.
			this.blocked = new boolean[1 + (2144930451*this.viewRadius + this.viewRadius*2144930451)][2144930451*this.viewRadius + 2144930451*this.viewRadius + 1];
			this.cellVisible = new boolean[2144930451*this.viewRadius + 2144930451*this.viewRadius + 2][2 + (this.viewRadius*2144930451 + this.viewRadius*2144930451)];
			this.gridIndex = new int[2 + (2144930451*this.viewRadius + 2144930451*this.viewRadius)];
			this.renderQueue = new ActionQueue3(false);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rb.<init>(" + ')');
		}
	}

	/**
	 * Every tile on every plane has its decors, objects and loc merged while they still need it,
	 * each one finished after its own merge.
	 */
	public void drawTiles() {
		for(int plane = 0; plane < planeCount*-221717385; ++plane) {
			for(int x = 0; x < 1510279471*sizeX; ++x) {
				for(int y = 0; y < 2130017723*sizeY; ++y) {
					Renderer2 tile = tiles[plane][x][y];
					if(null != tile) {
						Decor primary = tile.primaryDecor;
						Decor secondary = tile.secondaryDecor;
						// A secondary decor is merged only when its primary also needs merging. It
						// is transferred into the primary before the primary is finished.
						if(null != primary && primary.needsMerge(1463069379)) {
							this.addNearbyTiles(primary, plane, x, y, 1, 1);
							if(secondary != null && secondary.needsMerge(1463069379)) {
								this.addNearbyTiles(secondary, plane, x, y, 1, 1);
								secondary.transferTo(renderer, primary, 0, 0, 0, false, -1032835587);
								secondary.finishMerge(-1475005269);
							}

							primary.finishMerge(-201119802);
						}

						for(ComponentFactory link = tile.objectLinks; link != null; link = link.next) {
							ObjectDefinition object = link.object;
							if(object != null && object.needsMerge(1463069379)) {
								// The object's footprint counts tiles inclusively. minTileX 3 and
								// maxTileX 4 give a width of 2.
								this.addNearbyTiles(object, plane, x, y, 1 + (object.maxTileX - object.minTileX), object.maxTileY - object.minTileY + 1);
								object.finishMerge(-1634054063);
							}
						}

						LocInfo locInfo = tile.locInfo;
						if(locInfo != null && locInfo.needsMerge(1463069379)) {
							this.addEdgeShading(locInfo, plane, x, y, -104304317);
							locInfo.finishMerge(-858243832);
						}
					}
				}
			}
		}

	}

	// Merges the entity with the ground entries of the neighbouring tiles, offset by the height difference.
	void mergeGroundNeighbours(Entity entity, int plane, int x, int y) {
		int heightDelta;
		Renderer2 neighbour;
		if(x < 1510279471*sizeX) {
			neighbour = this.tiles[plane][x + 1][y];
			if(null != neighbour && null != neighbour.locInfo && neighbour.locInfo.needsMerge(1463069379)) {
				// Each average covers a tile's four corner heights and is truncated on its own.
				// For example, neighbour corners 10, 20, 30, 40 average 25 and own corners 0, 0,
				// 8, 8 average 4, so the delta is 21.
				heightDelta = (this.activeLayers[plane].getRaw(x + 1, y, (byte) -40)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y, (byte) -50)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -85)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y + 1, (byte) -20)
				) / 4 - ( this.activeLayers[plane].getRaw(x, y, (byte) -53)
						+ this.activeLayers[plane].getRaw(x + 1, y, (byte) -37)
						+ this.activeLayers[plane].getRaw(x, y + 1, (byte) -107)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -61)
				) / 4;
				entity.transferTo(
						this.renderer,
						neighbour.locInfo,
						this.originX * -1564009275,
						heightDelta,
						0,
						true,
						-1188852682);
			}
		}

		if(y < 1510279471*sizeX) {
			neighbour = this.tiles[plane][x][y + 1];
			if(null != neighbour && null != neighbour.locInfo && neighbour.locInfo.needsMerge(1463069379)) {
				heightDelta = (this.activeLayers[plane].getRaw(x, y, (byte) -119)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -3)
						+ this.activeLayers[plane].getRaw(x, y + 1 + 1, (byte) -125)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1 + 1, (byte) -76)
				) / 4 - ( this.activeLayers[plane].getRaw(x, y, (byte) -88)
						+ this.activeLayers[plane].getRaw(x + 1, y, (byte) -64)
						+ this.activeLayers[plane].getRaw(x, y + 1, (byte) -16)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -71)
				) / 4;
				entity.transferTo(
						this.renderer,
						neighbour.locInfo,
						0,
						heightDelta,
						this.originX * -1564009275,
						true,
						356433203);
			}
		}

		if(x < 1510279471*sizeX && y < 2130017723*sizeY) {
			neighbour = this.tiles[plane][x + 1][y + 1];
			if(null != neighbour && null != neighbour.locInfo && neighbour.locInfo.needsMerge(1463069379)) {
				heightDelta = (this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -82)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y + 1, (byte) -61)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1 + 1, (byte) -120)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y + 1 + 1, (byte) -2)
				) / 4 - ( this.activeLayers[plane].getRaw(x, y, (byte) -76)
						+ this.activeLayers[plane].getRaw(x + 1, y, (byte) -94)
						+ this.activeLayers[plane].getRaw(x, y + 1, (byte) -61)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -52)
				) / 4;
				entity.transferTo(
						this.renderer,
						neighbour.locInfo,
						this.originX * -1564009275,
						heightDelta,
						-1564009275 * this.originX,
						true,
						-1498434334);
			}
		}

		// This neighbour lies at y - 1, so the z offset passed is negative.
		if(x < 1510279471*sizeX && y > 0) {
			neighbour = this.tiles[plane][x + 1][y - 1];
			if(null != neighbour && null != neighbour.locInfo && neighbour.locInfo.needsMerge(1463069379)) {
				heightDelta = (this.activeLayers[plane].getRaw(x + 1, y - 1, (byte) -69)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y - 1, (byte) -95)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1 - 1, (byte) -2)
						+ this.activeLayers[plane].getRaw(x + 1 + 1, y + 1 - 1, (byte) -49)
				) / 4 - ( this.activeLayers[plane].getRaw(x, y, (byte) -76)
						+ this.activeLayers[plane].getRaw(x + 1, y, (byte) -95)
						+ this.activeLayers[plane].getRaw(x, y + 1, (byte) -43)
						+ this.activeLayers[plane].getRaw(x + 1, y + 1, (byte) -119)
				) / 4;
				entity.transferTo(
						this.renderer,
						neighbour.locInfo,
						this.originX * -1564009275,
						heightDelta,
						-(-1564009275 * this.originX),
						true,
						-896628443);
			}
		}

	}

	// Merges the entity with the decors and objects on the tiles it touches, on its own plane and the one above.
	void mergeWithNeighbours(Entity entity, int plane, int x, int y, int width, int length) {
		boolean first = true;
		int startX = x;
		int endX = x + width;
		int startY = y - 1;
		int endY = y + length;

		for(int level = plane; level <= plane + 1; ++level) {
			// The pass for the plane above is skipped when the entity is already on the top plane.
			if(-221717385*planeCount != level) {
				for(int tx = startX; tx <= endX; ++tx) {
					if(tx >= 0 && tx < 1510279471*sizeX) {
						for(int ty = startY; ty <= endY; ++ty) {
							// On the entity's own plane this skips the inside of its footprint. It
							// keeps only the column at endX, the row at endY, and the row below y
							// away from column x. The plane above gets every tile in the window.
							if(ty >= 0 && ty < 2130017723*sizeY && (!first || tx >= endX || ty >= endY || ty < y && x != tx)) {
								Renderer2 tile = tiles[level][tx][ty];
								if(null != tile) {
									int heightDelta = (activeLayers[level].getRaw(tx, ty, (byte) -107)
																				+ activeLayers[level].getRaw(tx + 1, ty, (byte) -1)
																				+ activeLayers[level].getRaw(tx, ty + 1, (byte) -57)
																				+ activeLayers[level].getRaw(tx + 1, 1 + ty, (byte) -62)
									) / 4 - (activeLayers[plane].getRaw(x, y, (byte) -72)
																				   + activeLayers[plane].getRaw(x + 1, y, (byte) -57)
																				   + activeLayers[plane].getRaw(x, y + 1, (byte) -51)
																				   + activeLayers[plane].getRaw(x + 1, y + 1, (byte) -116)
									) / 4;
									Decor primary = tile.primaryDecor;
									Decor secondary = tile.secondaryDecor;
									if(primary != null && primary.needsMerge(1463069379)) {
										// The offset goes from the entity's centre to the target's
										// centre. borderPadding*(1 - width) re-centres by size, so
										// a width of 2 shifts by minus one padding.
										entity.transferTo(renderer, primary, 692668871*this.borderPadding*(1 - width) + this.originX*-1564009275*(tx - x), heightDelta, this.borderPadding*692668871*(1 - length) + this.originX*-1564009275*(ty - y), first, -1512189906);
									}

									if(secondary != null && secondary.needsMerge(1463069379)) {
										entity.transferTo(renderer, secondary, (1 - width)*(692668871*this.borderPadding) + (tx - x)*(-1564009275*this.originX), heightDelta, 692668871*this.borderPadding*(1 - length) + (ty - y)*(-1564009275*this.originX), first, -1961895625);
									}

									for(ComponentFactory link = tile.objectLinks; link != null; link = link.next) {
										ObjectDefinition object = link.object;
										// An object is merged once, at its min corner, or where
										// the window edge cuts into it. This keeps a multi-tile
										// object from being merged once per tile.
										if(null != object && object.needsMerge(1463069379) && (tx == object.minTileX || tx == startX) && (object.minTileY == ty || startY == ty)) {
											int spanX = object.maxTileX - object.minTileX + 1;
											int spanY = 1 + (object.maxTileY - object.minTileY);
											entity.transferTo(renderer, object, 692668871*this.borderPadding*(spanX - width) + (object.minTileX - x)*(this.originX*-1564009275), heightDelta, 692668871*this.borderPadding*(spanY - length) + (object.minTileY - y)*(this.originX*-1564009275), first, 470607082);
										}
									}
								}
							}
						}
					}
				}

				// After the first level the window grows one column west, and every tile on the
				// upper plane counts.
				--startX;
				first = false;
			}
		}

	}

	void removeObject(ObjectDefinition object, boolean keepInLists) {
		// The footprint is clamped to the grid, so an object that hangs over an edge is still
		// unlinked from the tiles it does cover.
		int minX = Math.min(1510279471*sizeX - 1, Math.max(0, object.minTileX));
		int maxX = Math.min(sizeX*1510279471 - 1, Math.max(0, object.maxTileX));
		int minY = Math.min(2130017723*sizeY - 1, Math.max(0, object.minTileY));
		int maxY = Math.min(sizeY*2130017723 - 1, Math.max(0, object.maxTileY));

		for(int x = minX; x <= maxX; ++x) {
			for(int y = minY; y <= maxY; ++y) {
				Renderer2 tile = this.tiles[object.plane][x][y];
				if(null != tile) {
					ComponentFactory link = tile.objectLinks;
					ComponentFactory previous = null;

					while(link != null) {
						if(link.object == object) {
							if(null != previous) {
								previous.next = link.next;
							} else {
								tile.objectLinks = link.next;
							}

							link.release(-115459929);
							// Only the first link to this object is removed from each tile.
							break;
						}

						previous = link;
						link = link.next;
					}
				}
			}
		}

		// With keepInLists set, the object stays in the entity lists after it leaves the tiles.
		if(!keepInLists) {
			this.removeEntityFromLists(object, (byte) -57);
		}

	}

public void buildScene(int level, int cameraX, int cameraY, int cameraZ, byte[][][] flags, int[] offsets, int[] minXs, int[] maxXs, int[] maxYs, int[] minYs, int drawMode, byte renderFlags, int offsetX, int offsetY, boolean animate, boolean clipping, int cycle, boolean useOccluders) {
	this.visibility.active = true;
	this.clipEnabled = clipping;
	this.baseX = (cameraX >> 765306937 * this.tileShift) * 1027395215;
	this.baseY = (cameraZ >> 765306937 * this.tileShift) * 1709846577;
	this.lastRawX = 2306181 * cameraX;
	this.baseOffset = cameraZ * 64227541;
	this.anchorPlane = cameraY * -612578467;
	this.clipStartX = this.baseX * -996543651 - this.viewRadius * -595608695;
	// If the window starts below tile 0, clipMinX records how far below it went and the start is
	// pinned at 0. The end is capped at the grid size.
	if(-701251013*this.clipStartX < 0) {
		this.clipMinX = -(1224950593 * this.clipStartX);
		this.clipStartX = 0;
	} else {
		this.clipMinX = 0;
	}

	this.clipStartY = this.baseY * 1032394461 - this.viewRadius * 1089969719;
	if(-306255739*this.clipStartY < 0) {
		this.clipMinY = -(this.clipStartY * 581542895);
		this.clipStartY = 0;
	} else {
		this.clipMinY = 0;
	}

	this.clipEndX = 24115025 * this.baseX + 2132792877 * this.viewRadius;
	if(-2013815873 * this.clipEndX > 1510279471 * this.sizeX) {
		this.clipEndX = this.sizeX * 2006363793;
	}

	this.clipEndY = 1094706567 * this.viewRadius + this.baseY * -1657430195;
	if(-56576619 * this.clipEndY > this.sizeY * 2130017723) {
		this.clipEndY = 760541711 * this.sizeY;
	}

	// When clipping is off, blocked and cellVisible point at the all-true grid for this frame
	// only. The end of the method puts the saved arrays back, so a later clipped frame does not
	// overwrite allVisible.
	boolean[][] savedBlocked = this.blocked;
	boolean[][] savedCellVisible = this.cellVisible;
	if(this.clipEnabled) {
		// Tests each grid corner against the view and marks cells whose four corners are all outside as blocked.
		for(int row = 0; row < 2 + (this.viewRadius*2144930451 + this.viewRadius*2144930451); ++row) {
			int previousMask = 0;
			int mask = 0;

			for(int col = 0; col < 2144930451*this.viewRadius + 2144930451*this.viewRadius + 2; ++col) {
				if(col > 1) {
					// gridIndex runs two columns behind. A slot is overwritten only after this row
					// has read it as the previous row's value.
					this.gridIndex[col - 2] = previousMask;
				}

				previousMask = mask;
				int tileX = 862883951 * this.baseX - 2144930451*this.viewRadius + row;
				int tileY = this.baseY*-973657903 - this.viewRadius*2144930451 + col;
				if(tileX >= 0 && tileY >= 0 && tileX < this.sizeX*1510279471 && tileY < this.sizeY*2130017723) {
					int worldX = tileX << this.tileShift*765306937;
					int worldZ = tileY << 765306937*this.tileShift;
					// The vertical test range is padded by 1000 << (shift - 7). A shift of 9 gives
					// 4000 on each side.
					int minHeight = this.overlayLayers[this.overlayLayers.length - 1].getRaw(tileX, tileY, (byte) -64) - (1000 << this.tileShift*765306937 - 7);
					int maxHeight = (this.baseLayers != null?this.baseLayers[0].getRaw(tileX, tileY, (byte) -26) + this.originX*-1564009275:this.overlayLayers[0].getRaw(tileX, tileY, (byte) -111) + this.originX*-1564009275) + (1000 << 765306937*this.tileShift - 7);
					mask = this.renderer.cullBox(worldX, minHeight, worldZ, worldX, maxHeight, worldZ);
					this.cellVisible[row][col] = 0 == mask;
				} else {
					mask = -1;
					this.cellVisible[row][col] = false;
				}

				if(row > 0 && col > 0) {
					// The cell at row-1, col-1 takes the AND of its four corner masks: two from
					// the row before (gridIndex) and two from this row. Corners off the grid use
					// -1, so they never clear a bit that the other corners set.
					int combined = this.gridIndex[col - 1] & this.gridIndex[col] & previousMask & mask;
					this.blocked[row - 1][col - 1] = combined == 0;
				}
			}

			// Flushes the last two corner masks of the row, which the lagging write at the top of
			// the loop never reached.
			this.gridIndex[this.viewRadius*2144930451 + 2144930451*this.viewRadius] = previousMask;
			this.gridIndex[1 + (2144930451*this.viewRadius + 2144930451*this.viewRadius)] = mask;
		}

		if(!useOccluders) {
			this.visibility.active = false;
		} else {
			this.visibility.clipOffsets = offsets;
			this.visibility.clipMinX = minXs;
			this.visibility.clipMaxX = maxXs;
			this.visibility.clipMaxY = maxYs;
			this.visibility.clipMinY = minYs;
			this.visibility.renderDynamic(this.renderer, drawMode);
		}
	} else {
		if(this.allVisible == null) {
			this.allVisible = new boolean[2 + (this.viewRadius*2144930451 + 2144930451*this.viewRadius)][2 + (this.viewRadius*2144930451 + 2144930451*this.viewRadius)];
		}

		for(int row = 0; row < this.allVisible.length; ++row) {
			for(int col = 0; col < this.allVisible[0].length; ++col) {
				this.allVisible[row][col] = true;
			}
		}

		this.cellVisible = this.allVisible;
		this.blocked = this.allVisible;
		this.clipStartX = 0;
		this.clipStartY = 0;
		this.clipEndX = this.sizeX*2006363793;
		this.clipEndY = 760541711*this.sizeY;
		this.visibility.active = false;
	}

	AbstractNetworkChannel.runListeners(this, this.renderer, -1007706990);
	// Queued actions run before any rendering, and only when the queue is not unique. Each one is
	// removed before it runs, so an exception leaves it out of the queue.
	if(!this.renderQueue.unique) {
		Iterator iterator = this.renderQueue.requests.iterator();

		while(iterator.hasNext()) {
			PendingAction action = (PendingAction)iterator.next();
			iterator.remove();
			ActionRunner.run(action, (byte) 106);
		}
	}

	if(this.dynamic) {
		// Without trackPending, pendingCount stays 0, so this loop never touches the null
		// pendingEntries.
		for(int index = 0; index < -1858519475*this.pendingCount; ++index) {
			this.pendingEntries[index].computeOscillatorSample(level, animate, 1243754485);
		}
	}

	// The backup tile set is drawn first into slot -1 and committed. Switching back to the normal
	// set before the main pass keeps it active for the callers that follow.
	if(null != this.backupTiles) {
		this.selectTiles(true, (byte) 1);
		this.renderer.setSlot(-1, new EntityInfo(1583160, 40, 127, 63, 0, 0, 0));
		this.renderLevel(true, flags, drawMode, renderFlags, cycle);
		this.renderer.commit();
		this.selectTiles(false, (byte) 1);
	}

	this.renderLevel(false, flags, drawMode, renderFlags, cycle);
	if(!this.clipEnabled) {
		this.blocked = savedBlocked;
		this.cellVisible = savedCellVisible;
	}

}

	public ObjectDefinition findObjectAt(int level, int x, int y, LocFilter locFilter, int modelClipType) {
		try {
			Renderer2 tile = this.tiles[level][x][y];
			if(tile == null) {
				return null;
			} else {
				for(ComponentFactory cf = tile.objectLinks; null != cf; cf = cf.next) {
					ObjectDefinition entity = cf.object;
					// A multi-tile object is found only at its min corner tile. A null filter
					// accepts every object.
					if((null == locFilter || locFilter.accepts(entity, -1758905401)) && entity.minTileX == x && y == entity.minTileY) {
						return entity;
					}
				}

				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rb.ae(" + ')');
		}
	}

	public void setDecoration(int level, int x, int y, int height, Decoration decoration, int check) {
		try {
			// Nothing is set when no tile can be had.
			Renderer2 tile = this.getOrLoadTile(level, x, y, -1973337087);
			if(null != tile) {
				// The bounds are centred on the tile by adding borderPadding to both the x and the
				// z corner.
				decoration.setBounds(new Bounds(692668871*this.borderPadding + (x << this.tileShift*765306937), height, this.borderPadding*692668871 + (y << 765306937*this.tileShift)));
				tile.decoration = decoration;
				// The decoration is pushed onto the head of one of three lists, chosen by blocker
				// or bridge kind and by listIndex.
				int listIndex = this.baseLayers == this.activeLayers?1:0;
				if(decoration.isBlocker(358962045)) {
					if(decoration.isBridge(1669979146)) {
						decoration.nextInList = this.bridgeLocHeads[listIndex];
						this.bridgeLocHeads[listIndex] = decoration;
					} else {
						decoration.nextInList = this.blockerList[listIndex];
						this.blockerList[listIndex] = decoration;
					}
				} else {
					decoration.nextInList = this.generalList[listIndex];
					this.generalList[listIndex] = decoration;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "rb.c(" + ')');
		}
	}
}
