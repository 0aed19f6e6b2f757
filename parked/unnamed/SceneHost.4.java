package unnamed;

import java.util.Iterator;

public class SceneHost
{
	final TileLayerBase[] blockerList;
	public int						planeCount;
	public final int				sizeX;
	public final int				sizeY;
	public MenuAction[][][]			tiles;
	public HeightMap[]				activeLayers;
	public HeightMap[]				overlayLayers;
	int[][]							tileHeights;
	final WallEntity[]				locations;
	int								counter;
	public RequestQueue2			renderQueue;
	public static boolean			enabled			= true;
	public final int				tileShift;
	final int						originX;
	int								anchorPlane;
	public MenuAction[][][]			altTiles;
	short[][]						overlayIds;
	int clipEndY;
	int								lastRawX;
	int								pendingCount;
	int								baseX;
	int								baseY;
	final int						chunkHeight;
	final int						sceneDepth;
	int								baseOffset;
	byte[][]						attributes;
	final boolean					dynamic;
	final RenderContext				renderer;
	LowFrequencyOscillator[]		pendingEntries;
	public HeightMap[] baseLayers;
	final TileLayerBase[] generalList;
	final int[]						gridIndex;
	byte[][]						byteGridH;
	public MenuAction[][][] backupTiles;
	byte[][] byteGridR;
	byte[][] byteGridD;
	final TileLayerBase[] bridgeLocHeads;
	int clipStartY;
	boolean[][] cellVisible;
	int clipEndX;
	boolean[][] allVisible;
	public final WorldRenderer visibility;
	int viewRadius;
	int clipStartX;
	int clipMinX;
	int clipMinY;
	DebugLog callback;
	boolean clipEnabled;
	boolean[][] blocked;

	/**
	 * With dynamic set, the entity's slots are filled and drawn. It is then lit from the tile it
	 * stands on, and its render request is queued or handled at once.
	 */
	void registerEntity(TileLayerBase entity, LocModel[] models)
	{
		if(this.dynamic)
		{
			int slotCount = entity.fillSlots(models, -129627118);
			this.renderer.drawFan(slotCount, models);
		}

		if(this.activeLayers == this.baseLayers)
		{
			Vec3 position = entity.getState().position;

			int tileX;
			int tileY;
			// Wall entities keep their own anchor tile. Other entities take their tile from the
			// world position shifted down by the tile shift.
			if(entity instanceof WallEntity)
			{
				tileX = ((WallEntity)entity).tileX;
				tileY = ((WallEntity)entity).tileY;
			}
			else
			{
				tileX = (int)position.x >> this.tileShift * 765306937;
				tileY = (int)position.z >> this.tileShift * 765306937;
			}

			// The tile is clamped into the map, so entities at or past the edge read the nearest
			// edge tile.
			int clampedX = Math.min(this.sizeX * 1510279471 - 1, Math.max(0, tileX));
			int clampedY = Math.min(this.sizeY * 2130017723 - 1, Math.max(0, tileY));
			ClientOps ops = new ClientOps();
			ops.colorValue = this.getColorAt(clampedX, clampedY, 607304130) * 983265709;
			ops.overlayId = this.getOverlayId(clampedX, clampedY, (byte) -68) * 742814965;
			ops.density = this.getDensity(clampedX, clampedY, -321697510) * 1532395965;
			ops.edgeFlag = this.getEdgeFlag(clampedX, clampedY, -1893950216) * -1278447947;
			ops.densityShade = this.getDensityShade(clampedX, clampedY, -868253501) * -339102769;
			ops.shadow = this.getShadow(clampedX, clampedY, -1116449720) * 1550240055;
			this.renderer.getSlot(this.overlayLayers[0].sampleInterpolated((int)position.x, (int)position.z, (byte) 96), ops);
		}

		RenderRequest request = entity.lookupInfo(this.renderer, -913189422);
		if(null != request)
		{
			// Flagged requests carry the entity and wait for the queue drain during render. Others
			// are handled right away.
			if(request.flagged)
			{
				request.world = entity;
				this.renderQueue.enqueue(request, 708964856);
			}
			else
			{
				ref.handleAction(request, (byte)127);
			}
		}

	}

	/**
	 * Creates any missing tiles from topPlane down to plane 0 and keeps existing ones. The parent
	 * check reads plane 0 before the loop, so a plane 0 tile created here counts as having no
	 * parent. fillLowerPlanesB, C and D do the same.
	 */
	public void fillLowerPlanesA(int topPlane, int x, int y)
	{
		boolean hasParent = null != this.tiles[0][x][y] && null != this.tiles[0][x][y].parent;

		for(int plane = topPlane; plane >= 0; --plane)
		{
			if(null == this.tiles[plane][x][y])
			{
				MenuAction tile = this.tiles[plane][x][y] = new MenuAction(plane);
				if(hasParent)
				{
					++tile.type;
				}
			}
		}

	}

	public void fillLowerPlanesB(int topPlane, int x, int y)
	{
		boolean hasParent = null != this.tiles[0][x][y] && null != this.tiles[0][x][y].parent;

		for(int plane = topPlane; plane >= 0; --plane)
		{
			if(null == this.tiles[plane][x][y])
			{
				MenuAction tile = this.tiles[plane][x][y] = new MenuAction(plane);
				if(hasParent)
				{
					++tile.type;
				}
			}
		}

	}

	public void fillLowerPlanesC(int topPlane, int x, int y)
	{
		boolean hasParent = null != this.tiles[0][x][y] && null != this.tiles[0][x][y].parent;

		for(int plane = topPlane; plane >= 0; --plane)
		{
			if(null == this.tiles[plane][x][y])
			{
				MenuAction tile = this.tiles[plane][x][y] = new MenuAction(plane);
				if(hasParent)
				{
					++tile.type;
				}
			}
		}

	}

	public void fillLowerPlanesD(int topPlane, int x, int y)
	{
		boolean hasParent = null != this.tiles[0][x][y] && null != this.tiles[0][x][y].parent;

		for(int plane = topPlane; plane >= 0; --plane)
		{
			if(null == this.tiles[plane][x][y])
			{
				MenuAction tile = this.tiles[plane][x][y] = new MenuAction(plane);
				if(hasParent)
				{
					++tile.type;
				}
			}
		}

	}

	public void renderRegion(int tick, int cameraX, int cameraPlane, int cameraY, byte[][][] tileFlags, int[] clipOffsets, int[] clipMinX, int[] clipMaxX, int[] clipMaxY, int[] clipMinY, int renderFlags, byte detail, int reserved, int reservedExtra, boolean animate, boolean clip, int levelOption, boolean drawDynamic)
	{
		this.visibility.active = true;
		this.clipEnabled = clip;
		this.baseX = (cameraX >> this.tileShift * 765306937) * 1027395215;
		this.baseY = (cameraY >> 765306937 * this.tileShift) * 1709846577;
		this.lastRawX = 2306181 * cameraX;
		this.baseOffset = cameraY * 64227541;
		this.anchorPlane = cameraPlane * -612578467;
		this.clipStartX = this.baseX * -996543651 - this.viewRadius * -595608695;
		// When the window starts left of the map, clipMinX records how many columns were cut off
		// and the start clamps to 0. The Y axis below works the same way.
		if(-701251013 * this.clipStartX < 0)
		{
			this.clipMinX = -(1224950593 * this.clipStartX);
			this.clipStartX = 0;
		}
		else
		{
			this.clipMinX = 0;
		}

		this.clipStartY = 1032394461 * this.baseY - 1089969719 * this.viewRadius;
		if(-306255739 * this.clipStartY < 0)
		{
			this.clipMinY = -(this.clipStartY * 581542895);
			this.clipStartY = 0;
		}
		else
		{
			this.clipMinY = 0;
		}

		this.clipEndX = 2132792877 * this.viewRadius + 24115025 * this.baseX;
		// The window end clamps to the map edge, so the loops below stay inside the tile arrays.
		if(-2013815873 * this.clipEndX > 1510279471 * this.sizeX)
		{
			this.clipEndX = this.sizeX * 2006363793;
		}

		this.clipEndY = 1094706567 * this.viewRadius + this.baseY * -1657430195;
		if(-56576619 * this.clipEndY > this.sizeY * 2130017723)
		{
			this.clipEndY = 760541711 * this.sizeY;
		}

		// Kept so the clipping path gets its own arrays back after the shared all-true grid has
		// stood in for them.
		boolean[][] savedBlocked = this.blocked;
		boolean[][] savedCellVisible = this.cellVisible;
		if(this.clipEnabled)
		{
			// Each column compares its corner results with the previous column's, kept in
			// gridIndex. gridIndex must hold at least 2 * radius + 2 entries.
			for(int col = 0; col < 2 + (this.viewRadius * 2144930451 + this.viewRadius * 2144930451); ++col)
			{
				int previous = 0;
				int current = 0;

				for(int row = 0; row < 2144930451 * this.viewRadius + 2144930451 * this.viewRadius + 2; ++row)
				{
					if(row > 1)
					{
						// gridIndex[row - 2] is overwritten only after the row two steps back has
						// been used. gridIndex[row - 1] and gridIndex[row] still hold the previous
						// column when the AND below reads them.
						this.gridIndex[row - 2] = previous;
					}

					previous = current;
					int tileX = 862883951 * this.baseX - 2144930451 * this.viewRadius + col;
					int tileY = this.baseY * -973657903 - this.viewRadius * 2144930451 + row;
					if(tileX < 0 || tileY < 0 || tileX >= this.sizeX * 1510279471 || tileY >= this.sizeY * 2130017723)
					{
						// Off-map corners give -1, with all bits set, so they never clear the AND.
						// Only on-map corners decide blocked.
						current = -1;
						this.cellVisible[col][row] = false;
					}
					else
					{
						int worldX = tileX << this.tileShift * 765306937;
						int worldY = tileY << 765306937 * this.tileShift;
						// Height span for the test: the top overlay layer minus a margin, up to
						// the ground layer plus the origin term plus the same margin. The margin
						// is 1000 shifted by the tile shift less 7, so a shift of 7 gives exactly
						// 1000.
						int minHeight = this.overlayLayers[this.overlayLayers.length - 1].getRaw(tileX, tileY, (byte) -6) - (1000 << this.tileShift * 765306937 - 7);
						int maxHeight = (this.baseLayers != null?this.baseLayers[0].getRaw(tileX, tileY, (byte) -31) + this.originX * -1564009275:this.overlayLayers[0].getRaw(tileX, tileY, (byte) -82) + this.originX * -1564009275) + (1000 << this.tileShift * 765306937 - 7);
						current = this.renderer.blend(worldX, minHeight, worldY, worldX, maxHeight, worldY);
						this.cellVisible[col][row] = 0 == current;
					}

					if(col > 0 && row > 0)
					{
						// AND of the four corners of cell (col - 1, row - 1): two from the
						// previous column and previous and current from this one. The cell is
						// marked blocked when no bit is set in all four.
						int combined = this.gridIndex[row - 1] & this.gridIndex[row] & previous & current;
						this.blocked[col - 1][row - 1] = 0 == combined;
					}
				}

				// Keep the last two rows of this column for the next column, since the loop stores
				// only up to row - 2.
				this.gridIndex[this.viewRadius * 2144930451 + 2144930451 * this.viewRadius] = previous;
				this.gridIndex[1 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)] = current;
			}

			if(!drawDynamic)
			{
				this.visibility.active = false;
			}
			else
			{
				this.visibility.clipOffsets = clipOffsets;
				this.visibility.clipMinX = clipMinX;
				this.visibility.clipMaxX = clipMaxX;
				this.visibility.clipMaxY = clipMaxY;
				this.visibility.clipMinY = clipMinY;
				this.visibility.renderDynamic(this.renderer, renderFlags);
			}
		}
		else
		{
			// Without clipping, one all-true grid is allocated once and reused. cellVisible and
			// blocked both point at it until the end of this call.
			if(this.allVisible == null)
			{
				this.allVisible = new boolean[2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)][2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)];
			}

			for(int col = 0; col < this.allVisible.length; ++col)
			{
				for(int row = 0; row < this.allVisible[0].length; ++row)
				{
					this.allVisible[col][row] = true;
				}
			}

			this.cellVisible = this.allVisible;
			this.blocked = this.allVisible;
			this.clipStartX = 0;
			this.clipStartY = 0;
			this.clipEndX = this.sizeX * 2006363793;
			this.clipEndY = 760541711 * this.sizeY;
			this.visibility.active = false;
		}

		AbstractNetworkChannel.runListeners(this, this.renderer, 2042281573);
		if(!this.renderQueue.unique)
		{
			// Each request leaves the queue through the iterator before it is handled, so the
			// queue is empty afterwards.
			Iterator iterator = this.renderQueue.requests.iterator();

			while(iterator.hasNext())
			{
				RenderRequest request = (RenderRequest)iterator.next();
				iterator.remove();
				ref.handleAction(request, (byte)46);
			}
		}

		if(this.dynamic)
		{
			for(int index = 0; index < -1858519475 * this.pendingCount; ++index)
			{
				this.pendingEntries[index].computeOscillatorSample(tick, animate, 1243754485);
			}
		}

		// The backup tile set is drawn first with its own slot settings and committed. Then the
		// normal tiles are selected again for the main pass.
		if(null != this.backupTiles)
		{
			this.selectTiles(true, (byte)1);
			this.renderer.setSlot(-1, new ClientOps(1583160, 40, 127, 63, 0, 0, 0));
			this.renderLevel(true, tileFlags, renderFlags, detail, levelOption);
			this.renderer.commit();
			this.selectTiles(false, (byte)1);
		}

		this.renderLevel(false, tileFlags, renderFlags, detail, levelOption);
		// Restored only after renderLevel, which reads the aliased all-true grids during the pass.
		if(!this.clipEnabled)
		{
			this.blocked = savedBlocked;
			this.cellVisible = savedCellVisible;
		}

	}

	/**
	 * Sets the active height map layer at the given index
	 */
	public void setActiveLayer(int index, HeightMap layer)
	{
		this.activeLayers[index] = layer;
	}

	/**
	 * Returns the color at the specified tile
	 */
	public int getTileColor(int x, int y)
	{
		// The top byte is dropped, leaving the 24-bit color. A missing height grid reads as 0.
		return null != this.tileHeights?this.tileHeights[x][y] & 0xffffff:0;
	}

	/**
	 * Same steps as renderRegion. A change to either method has to be made in both.
	 */
	public void renderRegionAlt(int tick, int cameraX, int cameraPlane, int cameraY, byte[][][] tileFlags, int[] clipOffsets, int[] clipMinX, int[] clipMaxX, int[] clipMaxY, int[] clipMinY, int renderFlags, byte detail, int reserved, int reservedExtra, boolean animate, boolean clip, int levelOption, boolean drawDynamic)
	{
		this.visibility.active = true;
		this.clipEnabled = clip;
		this.baseX = (cameraX >> this.tileShift * 765306937) * 1027395215;
		this.baseY = (cameraY >> 765306937 * this.tileShift) * 1709846577;
		this.lastRawX = 2306181 * cameraX;
		this.baseOffset = cameraY * 64227541;
		this.anchorPlane = cameraPlane * -612578467;
		this.clipStartX = this.baseX * -996543651 - this.viewRadius * -595608695;
		if(-701251013 * this.clipStartX < 0)
		{
			this.clipMinX = -(1224950593 * this.clipStartX);
			this.clipStartX = 0;
		}
		else
		{
			this.clipMinX = 0;
		}

		this.clipStartY = 1032394461 * this.baseY - 1089969719 * this.viewRadius;
		if(-306255739 * this.clipStartY < 0)
		{
			this.clipMinY = -(this.clipStartY * 581542895);
			this.clipStartY = 0;
		}
		else
		{
			this.clipMinY = 0;
		}

		this.clipEndX = 2132792877 * this.viewRadius + 24115025 * this.baseX;
		if(-2013815873 * this.clipEndX > 1510279471 * this.sizeX)
		{
			this.clipEndX = this.sizeX * 2006363793;
		}

		this.clipEndY = 1094706567 * this.viewRadius + this.baseY * -1657430195;
		if(-56576619 * this.clipEndY > this.sizeY * 2130017723)
		{
			this.clipEndY = 760541711 * this.sizeY;
		}

		boolean[][] savedBlocked = this.blocked;
		boolean[][] savedCellVisible = this.cellVisible;
		if(this.clipEnabled)
		{
			for(int col = 0; col < 2 + (this.viewRadius * 2144930451 + this.viewRadius * 2144930451); ++col)
			{
				int previous = 0;
				int current = 0;

				for(int row = 0; row < 2144930451 * this.viewRadius + 2144930451 * this.viewRadius + 2; ++row)
				{
					if(row > 1)
					{
						this.gridIndex[row - 2] = previous;
					}

					previous = current;
					int tileX = 862883951 * this.baseX - 2144930451 * this.viewRadius + col;
					int tileY = this.baseY * -973657903 - this.viewRadius * 2144930451 + row;
					if(tileX < 0 || tileY < 0 || tileX >= this.sizeX * 1510279471 || tileY >= this.sizeY * 2130017723)
					{
						current = -1;
						this.cellVisible[col][row] = false;
					}
					else
					{
						int worldX = tileX << this.tileShift * 765306937;
						int worldY = tileY << 765306937 * this.tileShift;
						int minHeight = this.overlayLayers[this.overlayLayers.length - 1].getRaw(tileX, tileY, (byte) -65) - (1000 << this.tileShift * 765306937 - 7);
						int maxHeight = (this.baseLayers != null?this.baseLayers[0].getRaw(tileX, tileY, (byte) -112) + this.originX * -1564009275:this.overlayLayers[0].getRaw(tileX, tileY, (byte) -112) + this.originX * -1564009275) + (1000 << this.tileShift * 765306937 - 7);
						current = this.renderer.blend(worldX, minHeight, worldY, worldX, maxHeight, worldY);
						this.cellVisible[col][row] = 0 == current;
					}

					if(col > 0 && row > 0)
					{
						int combined = this.gridIndex[row - 1] & this.gridIndex[row] & previous & current;
						this.blocked[col - 1][row - 1] = 0 == combined;
					}
				}

				this.gridIndex[this.viewRadius * 2144930451 + 2144930451 * this.viewRadius] = previous;
				this.gridIndex[1 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)] = current;
			}

			if(!drawDynamic)
			{
				this.visibility.active = false;
			}
			else
			{
				this.visibility.clipOffsets = clipOffsets;
				this.visibility.clipMinX = clipMinX;
				this.visibility.clipMaxX = clipMaxX;
				this.visibility.clipMaxY = clipMaxY;
				this.visibility.clipMinY = clipMinY;
				this.visibility.renderDynamic(this.renderer, renderFlags);
			}
		}
		else
		{
			if(this.allVisible == null)
			{
				this.allVisible = new boolean[2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)][2 + (this.viewRadius * 2144930451 + 2144930451 * this.viewRadius)];
			}

			for(int col = 0; col < this.allVisible.length; ++col)
			{
				for(int row = 0; row < this.allVisible[0].length; ++row)
				{
					this.allVisible[col][row] = true;
				}
			}

			this.cellVisible = this.allVisible;
			this.blocked = this.allVisible;
			this.clipStartX = 0;
			this.clipStartY = 0;
			this.clipEndX = this.sizeX * 2006363793;
			this.clipEndY = 760541711 * this.sizeY;
			this.visibility.active = false;
		}

		AbstractNetworkChannel.runListeners(this, this.renderer, 1647820317);
		if(!this.renderQueue.unique)
		{
			Iterator iterator = this.renderQueue.requests.iterator();

			while(iterator.hasNext())
			{
				RenderRequest request = (RenderRequest)iterator.next();
				iterator.remove();
				ref.handleAction(request, (byte)52);
			}
		}

		if(this.dynamic)
		{
			for(int index = 0; index < -1858519475 * this.pendingCount; ++index)
			{
				this.pendingEntries[index].computeOscillatorSample(tick, animate, 1243754485);
			}
		}

		if(null != this.backupTiles)
		{
			this.selectTiles(true, (byte)1);
			this.renderer.setSlot(-1, new ClientOps(1583160, 40, 127, 63, 0, 0, 0));
			this.renderLevel(true, tileFlags, renderFlags, detail, levelOption);
			this.renderer.commit();
			this.selectTiles(false, (byte)1);
		}

		this.renderLevel(false, tileFlags, renderFlags, detail, levelOption);
		if(!this.clipEnabled)
		{
			this.blocked = savedBlocked;
			this.cellVisible = savedCellVisible;
		}

	}

	public int getGridH(int x, int y)
	{
		// Bytes read back unsigned, 0 to 255, and 0 when the grid is absent. getAttribute and the
		// getGridD variants do the same.
		return null != this.byteGridH?this.byteGridH[x][y] & 255:0;
	}

	/**
	 * Returns the attribute registered for the specified tile
	 */
	public int getAttribute(int x, int y)
	{
		return this.attributes != null ?this.attributes[x][y] & 255:0;
	}

	public WallEntity findLoc(int plane, int x, int y, EntityFilter filter, int ignored)
	{
		try
		{
			MenuAction tile = this.tiles[plane][x][y];
			if(null == tile)
			{
				return null;
			}
			else
			{
				// A loc can be listed on several tiles, but only the one anchored at exactly (x,
				// y) matches. A null filter accepts any loc. The match is unregistered before it
				// is returned.
				for(PooledNode2 node = tile.owner; null != node; node = node.nextFree)
				{
					WallEntity loc = node.target;
					if((null == filter || filter.acceptAt(loc, -1681176913)) && loc.tileX == x && y == loc.tileY)
					{
						this.removeDecoration(loc, false, 1499699425);
						return loc;
					}
				}

				return null;
			}
		}
		catch(RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "rb.ab(" + ')');
		}
	}

	public int getGridD(int x, int y)
	{
		return null != this.byteGridD?this.byteGridD[x][y] & 255:0;
	}

	public int getGridDAlt(int x, int y)
	{
		return null != this.byteGridD?this.byteGridD[x][y] & 255:0;
	}

	public int getGridDAlt2(int x, int y)
	{
		return null != this.byteGridD?this.byteGridD[x][y] & 255:0;
	}

	public DecorEntity getDecorAt(int plane, int x, int y)
	{
		MenuAction tile = this.tiles[plane][x][y];
		return null == tile?null:tile.listeners;
	}

	public void setTileValues(int x, int y, int color, int overlayId, int gridH, int attribute, int gridD, int gridR)
	{
		if(null != this.tileHeights)
		{
			// The top byte is set to ff, so a stored entry is never 0, even for color 0.
			this.tileHeights[x][y] = 0xff000000 | color;
		}

		if(null != this.overlayIds)
		{
			this.overlayIds[x][y] = (short)overlayId;
		}

		if(null != this.byteGridH)
		{
			// Values are cut to a byte; gridH 300 is stored as 44 and reads back as 44. overlayId
			// is cut to 16 bits.
			this.byteGridH[x][y] = (byte)gridH;
		}

		if(null != this.attributes)
		{
			this.attributes[x][y] = (byte)attribute;
		}

		if(null != this.byteGridD)
		{
			this.byteGridD[x][y] = (byte)gridD;
		}

		if(null != this.byteGridR)
		{
			this.byteGridR[x][y] = (byte)gridR;
		}

	}

	public void addSceneEntity(int plane, int x, int y, SceneEntity entity)
	{
		MenuAction tile = this.getOrLoadTile(plane, x, y, -1973337087);
		if(tile != null)
		{
			tile.status = entity;
			// List 1 is used while the active layers are the base layers, otherwise list 0.
			int listIndex = this.baseLayers == this.activeLayers?1:0;
			// The entity is pushed onto the head of one of three lists linked through parent2, so
			// the newest entry comes first. The entity must not be null.
			if(entity.canPass(358962045))
			{
				if(entity.canExit(1683328898))
				{
					entity.parent2 = this.bridgeLocHeads[listIndex];
					this.bridgeLocHeads[listIndex] = entity;
				}
				else
				{
					entity.parent2 = this.blockerList[listIndex];
					this.blockerList[listIndex] = entity;
				}
			}
			else
			{
				entity.parent2 = this.generalList[listIndex];
				this.generalList[listIndex] = entity;
			}
		}

	}

	public void addSceneEntityAlt(int plane, int x, int y, SceneEntity entity)
	{
		MenuAction tile = this.getOrLoadTile(plane, x, y, -1973337087);
		if(tile != null)
		{
			tile.status = entity;
			int listIndex = this.baseLayers == this.activeLayers?1:0;
			if(entity.canPass(358962045))
			{
				if(entity.canExit(-1687082132))
				{
					entity.parent2 = this.bridgeLocHeads[listIndex];
					this.bridgeLocHeads[listIndex] = entity;
				}
				else
				{
					entity.parent2 = this.blockerList[listIndex];
					this.blockerList[listIndex] = entity;
				}
			}
			else
			{
				entity.parent2 = this.generalList[listIndex];
				this.generalList[listIndex] = entity;
			}
		}

	}

	/**
	 * Takes the cached decoration off the specified tile, unregisters it and returns it
	 */
	public StaticEntity takeDecoration(int plane, int x, int y, byte ignored)
	{
		try
		{
			MenuAction tile = this.tiles[plane][x][y];
			if(tile == null)
			{
				return null;
			}
			else
			{
				// The slot is cleared before unregistering, so the tile no longer refers to the
				// entity.
				StaticEntity decoration = tile.cache;
				tile.cache = null;
				this.removeEntityFromLists(decoration, (byte) 22);
				return decoration;
			}
		}
		catch(RuntimeException exception)
		{
			throw ErrorWrap.wrapException(exception, "rb.ax(" + ')');
		}
	}

	/**
	 * Sets the decorations of the specified tile and registers them
	 */
	public void setDecorations(int plane, int x, int y, DecorEntity primary, DecorEntity secondary)
	{
		MenuAction tile = this.getOrLoadTile(plane, x, y, -1973337087);
		if(tile != null)
		{
			// primary must be non-null. secondary may be null and is then not registered.
			tile.listeners = primary;
			tile.listener = secondary;
			int listIndex = this.activeLayers == this.baseLayers?1:0;
			if(primary.canPass(358962045))
			{
				if(primary.canExit(1088086455))
				{
					primary.parent2 = this.bridgeLocHeads[listIndex];
					this.bridgeLocHeads[listIndex] = primary;
				}
				else
				{
					primary.parent2 = this.blockerList[listIndex];
					this.blockerList[listIndex] = primary;
				}
			}
			else
			{
				primary.parent2 = this.generalList[listIndex];
				this.generalList[listIndex] = primary;
			}

			if(null != secondary)
			{
				if(secondary.canPass(358962045))
				{
					if(secondary.canExit(673858438))
					{
						secondary.parent2 = this.bridgeLocHeads[listIndex];
						this.bridgeLocHeads[listIndex] = secondary;
					}
					else
					{
						secondary.parent2 = this.blockerList[listIndex];
						this.blockerList[listIndex] = secondary;
					}
				}
				else
				{
					secondary.parent2 = this.generalList[listIndex];
					this.generalList[listIndex] = secondary;
				}
			}

		}
	}

	/**
	 * Only works when the active layers differ from the base layers; otherwise it returns false.
	 * Each layer up to topLayer is offset by its height below topLayer at (x, y). When placed is
	 * given, it records per layer whether the block fits, and layers that refuse are skipped.
	 * Returns true if any layer took the block.
	 */
	public boolean addLayers(Canvas2 canvas, int topLayer, int x, int y, boolean[] placed)
	{
		boolean added = false;
		if(this.activeLayers != this.baseLayers)
		{
			int topHeight = this.overlayLayers[topLayer].sampleInterpolated(x, y, (byte) 88);

			for(int layer = 0; layer <= topLayer; ++layer)
			{
				HeightMap heightMap = this.overlayLayers[layer];
				if(heightMap != null)
				{
					int heightOffset = topHeight - heightMap.sampleInterpolated(x, y, (byte) 28);
					if(null != placed)
					{
						placed[layer] = heightMap.canPlace(canvas, x, heightOffset, y, 0, false);
						if(!placed[layer])
						{
							continue;
						}
					}

					heightMap.addBlockA(canvas, x, heightOffset, y, 0, false);
					added = true;
				}
			}
		}

		return added;
	}

	/**
	 * For every node of the layers from startLayer (inclusive) to endLayer (exclusive), adds that node
	 * to each layer below it, offset by the average height difference over the tile's four corners.
	 */
	void applyLayerShading(int startLayer, int endLayer)
	{
		Canvas2 node = null;

		for(int layer = startLayer; layer < endLayer; ++layer)
		{
			HeightMap upper = this.overlayLayers[layer];
			if(null != upper)
			{
				for(int y = 0; y < this.sizeY * 2130017723; ++y)
				{
					for(int x = 0; x < this.sizeX * 1510279471; ++x)
					{
						// The previous node is passed back in on each call.
						node = upper.getNodeA(x, y, node);
						if(node != null)
						{
							int worldX = x << this.tileShift * 765306937;
							int worldY = y << this.tileShift * 765306937;

							for(int lowerLayer = layer - 1; lowerLayer >= 0; --lowerLayer)
							{
								HeightMap lower = this.overlayLayers[lowerLayer];
								if(lower != null)
								{
									// Corners x + 1 and y + 1 are read, so the height maps must
									// cover one corner past the last tile on each axis.
									int diff00 = upper.getRaw(x, y, (byte) -3) - lower.getRaw(x, y, (byte) -94);
									int diff10 = upper.getRaw(x + 1, y, (byte) -26) - lower.getRaw(x + 1, y, (byte) -10);
									int cornerSum = upper.getRaw(x + 1, 1 + y, (byte) -1) - lower.getRaw(x + 1, 1 + y, (byte) -77) + (diff10 + diff00) + (upper.getRaw(x, y + 1, (byte) -54) - lower.getRaw(x, y + 1, (byte) -48));
									// Integer division truncates; corner differences 10, 12, 14
									// and 15 sum to 51 and give 12.
									int average = cornerSum / 4;
									lower.addBlockA(node, worldX, average, worldY, 0, false);
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Scales the start offsets of both objects by scale / (16 << (shift - 7)). With a shift of 7,
	 * a scale of 32 doubles them. Multiplying before dividing keeps precision, and the result is
	 * cut to a short.
	 */
	public void scaleTileObjects(int plane, int x, int y, int scale)
	{
		MenuAction tile = this.tiles[plane][x][y];
		if(null != tile)
		{
			ObjectEntity secondary = tile.secondary;
			ObjectEntity primary = tile.primary;
			if(secondary != null)
			{
				secondary.startY = (short)(scale * secondary.startY / (16 << 765306937 * this.tileShift - 7));
				secondary.startX = (short)(scale * secondary.startX / (16 << this.tileShift * 765306937 - 7));
			}

			if(primary != null)
			{
				primary.startY = (short)(scale * primary.startY / (16 << 765306937 * this.tileShift - 7));
				primary.startX = (short)(scale * primary.startX / (16 << this.tileShift * 765306937 - 7));
			}

		}
	}

	public ObjectEntity takeObject(int plane, int x, int y)
	{
		MenuAction tile = this.tiles[plane][x][y];
		if(null != tile)
		{
			// Only the secondary object is taken. The primary stays on the tile.
			this.removeEntityFromLists(tile.secondary, (byte) 34);
			if(null != tile.secondary)
			{
				ObjectEntity object = tile.secondary;
				tile.secondary = null;
				return object;
			}
		}

		return null;
	}

	/**
	 * Removes all registered locations and clears the registry
	 */
	public void clearLocations()
	{
		// Each slot is nulled after unregistering so the array holds no stale locs, and the count
		// then restarts at 0.
		for(int index = 0; index < 1175674201 * this.counter; ++index)
		{
			this.removeDecoration(this.locations[index], true, 654510915);
			this.locations[index] = null;
		}

		this.counter = 0;
	}

	public DecorEntity takePrimaryDecor(int plane, int x, int y)
	{
		MenuAction tile = this.tiles[plane][x][y];
		if(tile != null)
		{
			this.removeEntityFromLists(tile.listeners, (byte) -26);
			if(null != tile.listeners)
			{
				DecorEntity decor = tile.listeners;
				tile.listeners = null;
				return decor;
			}
		}

		return null;
	}

	/**
	 * Takes the wall decoration off the specified tile, unregisters it and returns it
	 * 
	 * @param plane The level
	 * @param x The x-position of the tile
	 * @param y The y-position of the tile
	 */
	public DecorEntity takeSecondaryDecor(int plane, int x, int y)
	{
		MenuAction tile = this.tiles[plane][x][y];
		if(tile != null)
		{
			this.removeEntityFromLists(tile.listeners, (byte) 12);
			if(null != tile.listeners)
			{
				DecorEntity decor = tile.listeners;
				tile.listeners = null;
				return decor;
			}
		}

		return null;
	}

	public WallEntity findFirstLoc(int plane, int x, int y, EntityFilter filter)
	{
		MenuAction tile = this.tiles[plane][x][y];
		if(null == tile)
		{
			return null;
		}
		else
		{
			for(PooledNode2 node = tile.owner; null != node; node = node.nextFree)
			{
				WallEntity loc = node.target;
				if((null == filter || filter.acceptAt(loc, -1957647748)) && loc.tileX == x && y == loc.tileY)
				{
					this.removeDecoration(loc, false, 1442088154);
					return loc;
				}
			}

			return null;
		}
	}

	/**
	 * Fills any missing tiles on the ground level
	 */
	public void ensureBaseTiles()
	{
		// Only plane 0 is filled. Upper planes are created by the fillLowerPlanes methods.
		for(int x = 0; x < this.sizeX * 1510279471; ++x)
		{
			for(int y = 0; y < this.sizeY * 2130017723; ++y)
			{
				if(this.tiles[0][x][y] == null)
				{
					this.tiles[0][x][y] = new MenuAction(0);
				}
			}
		}

	}

}
