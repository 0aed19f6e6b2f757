package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * The map loader thread's path: a region message (ActionHelper) handed to the loader queue's
 * dispatch builds a scene through WorldView (SceneHost, TileLoader, SceneLoader) and publishes it
 * to the client's world; the locs the message's loc block lists stand on their tiles.
 */
class SceneBuildTest {

	@Test
	void aRegionMessageBuildsASceneWithItsLocsOnTheirTiles() throws IOException {
		// The loader builds the grounds through BoxSize.cache, so it must be set before the
		// dispatch.
		BoxSize.cache = RenderContext.create(0, null, null, null, null, 0, 16, 12, (byte) 0);
		ClientSettings.networkSender = new SettingsState(ClientMode2.MODE_1, 0);
		TileGrid locTypes = new TileGrid(ClientMode2.MODE_1, null, false, null, null);
		Tile type = new Tile(); // a 1x1 loc type, as a type with no data decodes
		type.id = 5 * -1306727817; // stored as loadModelWithFlags stores it
		type.owner = locTypes;
		type.finish(0);
		// The loader takes loc type 5 from this cache, so the message's loc id must be 5.
		locTypes.modelCache.put(type, 5);
		client.worldView = new WorldView();
		ActionQueue loader = new ActionQueue();
		loader.enqueue(locTypes, 0);

		// one 16x16 scene at tile (3200, 3200) with one block at its corner, its chunks embedded: loc 5, shape 10
		// (an interactive loc), rotation 0, on plane 0 at (4, 6) and on plane 1 at (9, 2)
		ByteArrayOutputStream locs = new ByteArrayOutputStream();
		locs.write(5 + 1); // type delta from -1
		// Plane 0, x 4, y 6 packs to 4 * 64 + 6 = 262. Plus 1 gives 263, which is at least 128 and
		// so takes the two-byte form.
		int first = 4 << 6 | 6;
		// 4096 + 9 * 64 + 2 = 4674, a delta of 4674 - 262 + 1 = 4413.
		int second = 1 << 12 | 9 << 6 | 2;
		writeSmart(locs, first + 1); // packed plane << 12 | x << 6 | y, plus 1
		// Shape 10 shifted past the two rotation bits, rotation 0.
		locs.write(10 << 2);
		writeSmart(locs, second - first + 1); // each position is the last one plus (delta - 1)
		locs.write(10 << 2);
		locs.write(0); // end of positions
		locs.write(0); // end of types
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The scene's base tile (3200, 3200), then its size, 16 x 16.
		out.writeShort(3200);
		out.writeShort(3200);
		out.writeShort(16);
		out.writeShort(16);
		// One block, followed by its two shorts.
		out.writeByte(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeInt(9); // environment block: its 8-byte header, then opcode 130 (the chunks embedded)
		out.write(new byte[8]);
		out.writeByte(130);
		out.writeInt(locs.size());
		out.write(locs.toByteArray());
		// The message sits at the start of a BitBuffer of exactly its size.
		BitBuffer data = new BitBuffer(bytes.size());
		System.arraycopy(bytes.toByteArray(), 0, data.data, 0, bytes.size());

		// The dispatch runs on this thread, so the scene is published by the time it returns.
		loader.dispatch(new ActionHelper(LoadPhase.READY, data), 0);

		WorldView world = client.worldView;
		SceneHost scene = world.getScene(0);
		assertNotNull(scene);
		assertEquals(16, world.getSizeX((byte) 0));
		assertEquals(16, world.getSizeY(0));
		assertSame(locTypes, world.getLocTypes(0));
		assertNotNull(world.getEnvironment(0));
		assertTrue(ItemKind3.flagGrid[0][0] && ItemKind3.flagGrid[1][1]); // the block's chunks inside the scene
		for (int plane = 0; plane < 4; plane++)
			assertNotNull(scene.activeLayers[plane], "ground of plane " + plane);
		SceneLoader placed = world.getSceneBuilder((byte) 0);
		assertNotNull(placed.findLocAt(0, 2, 4, 6, (byte) 0)); // layer 2: interactive locs
		assertNotNull(placed.findLocAt(1, 2, 9, 2, (byte) 0));
		// Locs stand only where listed: the other plane and a neighbouring tile find none.
		assertNull(placed.findLocAt(0, 2, 9, 2, (byte) 0));
		assertNull(placed.findLocAt(1, 2, 4, 6, (byte) 0));
		assertNull(placed.findLocAt(0, 2, 5, 6, (byte) 0));
		assertEquals(5, 1403923353 * ((WallPlacement) placed.findLocAt(0, 2, 4, 6, (byte) 0)).index);

		// a renderer change lets the grounds go and makes them again; a refresh redoes the scene
		world.resetCaches(0);
		// resetCaches drops the grounds but keeps the placed locs, which prepare and refresh build
		// from again.
		assertNull(scene.activeLayers[0]);
		world.prepare(0);
		world.refresh(0);
		for (int plane = 0; plane < 4; plane++)
			assertNotNull(scene.activeLayers[plane], "ground of plane " + plane + " made again");
		assertNotNull(placed.findLocAt(0, 2, 4, 6, (byte) 0));
	}

	@Test
	void aRegionMessageQueuedWhileTheLoaderIsBusyIsTakenOnItsNextTurn() throws InterruptedException {
		// processOne must look at the queue before it waits. Otherwise its thread blocks for good
		// and the join times out.
		ActionQueue loader = new ActionQueue();
		// posted while no loader thread waits (it is busy with the message before), so its notify is lost
		loader.addMessage(new ActionHelper(LoadPhase.READY, null), 0);
		Thread turn = new Thread(() -> loader.processOne((byte) 0));
		// A daemon thread, so a turn stuck waiting does not keep the JVM alive.
		turn.setDaemon(true);
		turn.start();
		turn.join(5000);
		assertFalse(turn.isAlive(), "the loader's turn waits for a notify though a message is queued");
		assertTrue(loader.pending.isEmpty());
	}

	@Test
	void wallsOnTheSceneEdgeRowsGetTheirOccluders() {
		BoxSize.cache = RenderContext.create(0, null, null, null, null, 0, 16, 12, (byte) 0);
		SceneHost scene = new SceneHost(BoxSize.cache, 9, 4, 16, 16, 25, false, false);
		for (int plane = 0; plane < 4; plane++)
			scene.overlayLayers[plane] = new SoftwareGround(16, 16, 512, new int[17][17]);
		scene.visibility.setFace(1, 0, 3, 0, 64, 0); // a wall on tile (3, 0): the scene's first z row
		scene.visibility.setFace(2, 0, 0, 5, 64, 0); // a wall on tile (0, 5): its first x column
		scene.visibility.refresh(); // what the scene build runs once its walls are placed
		// Both edge walls, on z row 0 and x column 0, must count as occluders.
		assertEquals(2, scene.visibility.dynamicCount);
	}

	@Test
	void aLocChangeTakesAWallOffItsTile() throws IOException {
		BoxSize.cache = RenderContext.create(0, null, null, null, null, 0, 16, 12, (byte) 0);
		ClientSettings.networkSender = new SettingsState(ClientMode2.MODE_1, 0);
		TileGrid locTypes = new TileGrid(ClientMode2.MODE_1, null, false, null, null);
		Tile type = new Tile();
		type.id = 5 * -1306727817;
		type.owner = locTypes;
		type.finish(0);
		locTypes.modelCache.put(type, 5);
		client.worldView = new WorldView();
		ActionQueue loader = new ActionQueue();
		loader.enqueue(locTypes, 0);

		// loc 5 as a straight wall (shape 0), rotation 0, on plane 0 at (4, 6)
		ByteArrayOutputStream locs = new ByteArrayOutputStream();
		locs.write(5 + 1);
		writeSmart(locs, (4 << 6 | 6) + 1);
		locs.write(0 << 2);
		locs.write(0);
		locs.write(0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(3200);
		out.writeShort(3200);
		out.writeShort(16);
		out.writeShort(16);
		out.writeByte(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeInt(9);
		out.write(new byte[8]);
		out.writeByte(130);
		out.writeInt(locs.size());
		out.write(locs.toByteArray());
		BitBuffer data = new BitBuffer(bytes.size());
		System.arraycopy(bytes.toByteArray(), 0, data.data, 0, bytes.size());

		loader.dispatch(new ActionHelper(LoadPhase.READY, data), 0);

		SceneLoader placed = client.worldView.getSceneBuilder((byte) 0);
		assertNotNull(placed.findLocAt(0, 0, 4, 6, (byte) 0)); // layer 0: walls
		// After the removal, the wall layer on that tile must be empty.
		placed.placeSprite(BoxSize.cache, 0, 0, 4, 6, 0); // the loc change's removal
		assertNull(placed.findLocAt(0, 0, 4, 6, (byte) 0));
	}

	/**
	 * Writes a smart as the loc block reads it: one byte below 128, otherwise two bytes with the
	 * top bit set. For example, 263 + 32768 = 0x8107 goes out as 0x81 0x07. Values must stay below
	 * 32768.
	 */
	static void writeSmart(ByteArrayOutputStream out, int value) {
		if (value < 128) {
			out.write(value);
		} else {
			out.write(value + 32768 >> 8);
			out.write(value + 32768);
		}
	}
}
