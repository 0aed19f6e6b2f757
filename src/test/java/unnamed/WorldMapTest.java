package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The world map: the map ops' step (StateSyncer.applyDisplaySettings) selects an area and resets
 * the map's state for loading; once laid out, a component of the map's content type draws the
 * area's rectangles through the interface drawer. The layout step of loadStep reads the player's
 * position in the scene, so the test sets what it leaves (origin, centre, zoom, stage 100).
 */
class WorldMapTest {

	@Test
	void theOpSelectsTheAreaAndTheMapComponentDrawsItsRectangle() throws Exception {
		// an area whose world tiles 3200..3231 show at map tiles 1000..1031
		CollisionMap area = new CollisionMap(7, "plain", "", 0, 0, false, 100, 0);
		area.flagEntries.add(new RegionBounds(0, 3200, 3200, 3231, 3231, 1000, 1000, 1031, 1031), -1897521357);
		area.recalcBounds(0);
		MapBase.areas.put(7, area);
		WorldMap.stage = 100 * -1549843527;
		ItemKind.definitionSet = new ModelCache5(new ClientMode2("game", 7), LocalizationKeys.LABEL_KEY, null, null); // the loader makes it

		StateSyncer.applyDisplaySettings(7, -1, -1, false, 0);
		assertSame(area, WorldMap.currentMap);
		assertEquals(0, WorldMap.stage * 1433391753); // loading starts over for the new map

		// loadStep's layout: origin on whole blocks, centred on map tile 1016, the view width/zoom tiles either side of it, a pixel a tile
		WorldMap.originX = -8528417 * area.minBoundM >> 6 << 6;
		WorldMap.originY = area.minBoundK * -1711923095 >> 6 << 6;
		ArchiveCache.instanceCount = (1016 - WorldMap.originX) * 1086108713;
		MapScrollState.centerY = (1016 - WorldMap.originY) * 64099739;
		WorldMap.currentZoom = 2.0F;
		WorldMap.initAreas();
		ArchiveCache4.sharedLoader = new NodeList2();
		WorldMap.stage = 100 * -1549843527;

		byte[] record = InterfaceDrawTest.component(3, 0, 0, 64, 64, 65535, 0, 0);
		record[3] = (byte) WorldMap.CONTENT_TYPE; // the short after the type
		SlotTable map = InterfaceComponentTest.load(6, 0, record);
		SlotTable[] components = { map };
		TriStateValue.refreshEntries(components, -1, 64, 64, false, (byte) 0);

		RenderContext before = BoxSize.cache;
		CanvasRenderContext context = (CanvasRenderContext) RenderContext.create(0, null, null, null, null, 0, 64, 64, (byte) 0);
		java.util.Arrays.fill(context.pixels, 0xffffffff);
		BoxSize.cache = context;
		try {
			client.drawInterface(new EntryTable(false, components), components, -1, 0, 0, 64, 64, 0, 0, 64, 64);
		} finally {
			BoxSize.cache = before;
		}
		// the view spans map tiles 984..1048 across and 1048..984 down: the rectangle 1000..1031
		// covers pixels 16..47, the rest is the map's ground
		assertEquals(WorldMap.LAND_COLOUR, context.pixels[32 + 32 * 64]);
		assertEquals(WorldMap.LAND_COLOUR, context.pixels[16 + 47 * 64]);
		assertEquals(WorldMap.SEA_COLOUR, context.pixels[15 + 32 * 64]);
		assertEquals(WorldMap.SEA_COLOUR, context.pixels[32 + 48 * 64]);
	}
}
