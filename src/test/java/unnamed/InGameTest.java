package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.Test;

/**
 * In game: the game view component of the root interface draws the 3D view's frame
 * (AnimationBase.drawGameFrame) and, with the pointer over it, the world's menu entries are made
 * at the tile under the pointer (IntSyncState.processWorldClick); the walk entry, chosen, writes the
 * walk packet on the connection the game tick reads.
 */
class InGameTest {

	/** A version-3 layer record with a content type (1337: the game view). */
	static byte[] layer(int contentType, int x, int y, int width, int height) throws Exception {
		// The fields come in the order SlotTable.decode reads a version-3 record. The content type
		// sits where InterfaceDrawTest.component writes 0.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(3);
		out.writeByte(0);
		out.writeShort(contentType);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeInt(0);
		// 65535 is the parent field's value for no parent, as InterfaceDrawTest passes it for
		// top-level components.
		out.writeShort(65535);
		out.writeByte(0);
		out.writeShort(0);
		out.writeShort(0);
		out.write(new byte[] { 0, 0, 0 });
		out.writeByte(0);
		out.writeBytes("\0");
		out.writeByte(0);
		out.writeBytes("\0");
		out.write(new byte[] { 0, 0, 0 });
		out.writeBytes("\0");
		out.writeShort(65535);
		out.write(new byte[] { 0, 0 });
		// Zero bytes for the empty object lists and int lists, the same as InterfaceDrawTest
		// writes.
		out.write(new byte[21 + 5]);
		return bytes.toByteArray();
	}

	/** The scene's width and depth in tiles. */
	static int sceneSize = 16;

	static void buildScene() throws Exception {
		ClientSettings.networkSender = new SettingsState(ClientMode2.MODE_1, 0);
		TileGrid locTypes = new TileGrid(ClientMode2.MODE_1, null, false, null, null);
		client.worldView = new WorldView();
		ActionQueue loader = new ActionQueue();
		loader.enqueue(locTypes, 0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(3200);
		out.writeShort(3200);
		// sceneSize is read only here, so it must be set before inGame runs.
		out.writeShort(sceneSize);
		out.writeShort(sceneSize);
		out.writeByte(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeInt(9);
		out.write(new byte[8]);
		out.writeByte(130);
		out.writeInt(1);
		out.writeByte(0);
		// The buffer is sized exactly to the bytes written.
		BitBuffer data = new BitBuffer(bytes.size());
		System.arraycopy(bytes.toByteArray(), 0, data.data, 0, bytes.size());
		loader.dispatch(new ActionHelper(LoadPhase.READY, data), 0);
	}

	static SlotTable[] components;
	static java.awt.Canvas canvas;

	/** In game over a 16x16 scene, the player on (8, 8), the game view filling a 200x150 root. */
	static void inGame() throws Exception {
		BoxSize.cache = RenderContext.create(0, null, null, null, null, 0, 200, 150, (byte) 0);
		buildScene();
		ActorMotionTest.configs();
		BaseRenderer.localPlayer = new Npc(null);
		BaseRenderer.localPlayer.teleport(8, 8, (byte) 0);
		client.sceneReady = true;
		client.sceneCamera = new PlayerUpdater(new GameUtil());
		client.gammaSetting = new LevelSetting(4, 0, ClientSettings.networkSender);
		TaskScheduler.tasks = new java.util.LinkedList();
		client.sequenceState = -2025802601; // 3: no cut-scene, and no widget selected (RemovalListener.resetClientState)
		client.selectedWidgetId = 1793855721;
		byte[] font = new byte[2 + 256 + 5]; // a plain font: its line height, two bytes, base offset and height
		font[2 + 256] = 14;
		font[2 + 256 + 3] = 3;
		font[2 + 256 + 4] = 12;
		PairCondition.sharedHelper = new BitmapFont(font);
		client.gameState = 14 * 1647320823;
		GameOpcodes.tickCounter = 150 * -1899826377; // the game area's height, as the canvas sets it
		ObjectConfig.pendingCount = 200 * -695365249;
		// the camera above the scene's middle, looking down the z axis at 45 degrees
		CameraController.cameraX = (8 * 512 + 256) * 906895911;
		CameraController.cameraY = -3000 * -1872188415;
		SceneUpdateHandler.sceneCounter = (4 * 512) * -441178611;
		TileReader.instanceCount = 2048 * 1250737181;
		Limits.pendingCount = 0;
		canvas = new java.awt.Canvas();
		ClientUtil.gameCanvas = canvas;
		Context.primaryDefinitions = new DefinitionCache(null, BaseFilter.NONE, null, null); // no vars
		ScriptDispatcher2.rootWidget = new StateSyncer(Context.primaryDefinitions);
		CacheResource.defaultLoader = new LevelTable(null, null, 0);
		BlockStore.cacheInstance = ComponentInput.forComponent(canvas, true);
		// the data archive: file 5 the input tests (each test a left or right press: type 0, its
		// press code, one click, no modifiers): in the open menu a left press picks a row (1), a
		// left press runs the top entry (2), a right press opens the menu (4); file 10 empty
		byte[] tests = { 1, 0, 0, 1, 0, 2, 0, 0, 1, 0, 4, 0, 2, 1, 0, 0 };
		// File 10 is a single zero byte.
		ArchiveCache data = archive(tests, new byte[] { 0 });
		DefinitionLoader.pendingTask = new ObjectTable(data);
		MapBase.config = new ObjectDefinition8(data);
		client.connections = new ConnectionManager[] { new ConnectionManager(), new ConnectionManager() };
		// Both names refer to one manager, so packets queued through the game connection are found
		// on client.connection.
		client.connection = client.gameConnection = client.connections[0];
		client.connection.cipher = new IntArrayWrapper(new int[4]);
		// The game view layer, group 7 file 0, fills the 200x150 root.
		components = new SlotTable[] { InterfaceComponentTest.load(7, 0, layer(1337, 0, 0, 200, 150)) };
		TriStateValue.refreshEntries(components, -1, 200, 150, false, (byte) 0);
		ListHolder.enabled = false;
		client.clickMarkerType = 0; // no cross drawn (its sprites are not loaded here)
		ContactSolver.resetDefaultEntry(0); // Cancel, as the scene build makes it
		ReportTimer.nextReportTime = Long.MAX_VALUE / 2 * 7906285634489197675L; // no stats report due
		// This first frame builds the view and projection matrices that pointAt needs.
		frame();
	}

	/** An archive of one group holding files 5 and 10, as the client's reference table and group format read them. */
	static ArchiveCache archive(byte[] file5, byte[] file10) throws Exception {
		ByteArrayOutputStream files = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(files);
		out.write(file5);
		out.write(file10);
		out.writeInt(file5.length);
		// The footer holds each file's size as a delta from the one before, then the count of
		// chunks (1). A 16-byte file 5 and a 1-byte file 10 write 16 and -15.
		out.writeInt(file10.length - file5.length);
		out.writeByte(1);
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		try (java.util.zip.GZIPOutputStream zip = new java.util.zip.GZIPOutputStream(gzip)) {
			zip.write(files.toByteArray());
		}
		ByteArrayOutputStream group = new ByteArrayOutputStream();
		DataOutputStream packed = new DataOutputStream(group);
		// Compression 2 with the GZIP stream: the compressed length, then the uncompressed length,
		// the data and a version of 1.
		packed.writeByte(2);
		packed.writeInt(gzip.size());
		packed.writeInt(files.size());
		packed.write(gzip.toByteArray());
		packed.writeShort(1);
		return InterfaceOpenTest.onDisk(java.nio.file.Files.createTempDirectory("ingame").toFile(), 0, group.toByteArray(), 5, 10);
	}

	@org.junit.jupiter.api.AfterEach
	void releaseToolkit() {
		BoxSize.cache.releaseSlot(); // a toolkit holds one of eight slots until it is let go
	}

	/** One frame as HeightMap.processFrame draws the root: the menu made afresh, the interface drawn. */
	static void frame() {
		try {
			client.drawRootInterface();
			client.drawInterface(null, components, -1, 0, 0, 200, 150, 0, 0, 200, 150);
		} catch (RuntimeWrapException e) {
			// Unwraps the failure, so a test fails with the wrapped message and its cause.
			throw new AssertionError(e.message, e.cause);
		}
	}

	/** Moves the pointer over the middle of a tile, found through the last frame's own view. */
	static int[] pointAt(int tileX, int tileZ) {
		// Projects the tile's middle, tileX * 512 + 256 (tile 9 gives 4864), and maps clip x and y
		// from -1..1 onto 0..200 and 0..150. A centred point, x/w = 0, lands at x 100.
		Matrix viewProjection = new Matrix(ListHolder.viewMatrix);
		viewProjection.multiply(ListHolder.projectionMatrix);
		float[] clip = new float[4];
		viewProjection.projectPoint(tileX * 512 + 256, 0, tileZ * 512 + 256, clip);
		int x = (int) ((clip[0] / clip[3] + 1) / 2 * 200);
		int y = (int) ((clip[1] / clip[3] + 1) / 2 * 150);
		// The tile must project inside the view, or the move would miss it.
		assertTrue(x >= 0 && x < 200 && y >= 0 && y < 150, x + "," + y);
		((java.awt.event.MouseMotionListener) BlockStore.cacheInstance).mouseMoved(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
		// Flushes the move so the next frame sees the pointer there.
		BlockStore.cacheInstance.flush();
		return new int[] { x, y };
	}

	@Test
	void theGameViewDrawsTheFrameAndTheWalkEntryWalksToTheTileUnderThePointer() throws Exception {
		inGame();
		assertNotNull(ListHolder.projectionMatrix); // the 3D view was drawn and its picking view kept

		int[] mouse = pointAt(9, 9);
		frame();
		ScheduledTask walk = walkEntry();
		assertNotNull(walk);
		// The walk entry carries the tile's x and z.
		assertEquals(9, walk.slot * 934854027);
		assertEquals(9, walk.priority * -2103494305);

		// chosen, it writes the walk to the tile on the game connection: the flag, then y and x
		// from the scene's base tile
		ActionDispatch.handleMenuAction(walk, mouse[0], mouse[1], 0);
		assertWalkTo(9, 9);
	}

	/**
	 * A scene wider than the view, the player near its corner: the clipped pass (the roofs setting
	 * at its default) marks the view's cells from its corner grid, one wider, without overrunning.
	 */
	@Test
	void theClippedViewOfASceneWiderThanTheViewDrawsTheFrame() throws Exception {
		// Set before inGame, because buildScene reads it. It is restored in finally, so the other
		// tests keep 16 even if inGame fails.
		sceneSize = 104;
		try {
			inGame();
		} finally {
			sceneSize = 16;
		}
		assertNotNull(ListHolder.projectionMatrix);
	}

	static void assertWalkTo(int tileX, int tileZ) {
		RecyclableBuffer packet = null;
		// Keeps the last walk packet in the queue. walkPacket returns the first one.
		for (Object node : client.connection.messageQueue) {
			if (PacketType.moveNormal == ((RecyclableBuffer) node).source) {
				packet = (RecyclableBuffer) node;
			}
		}
		assertNotNull(packet, "no walk packet");
		byte[] body = packet.buffer.data;
		TileCoord base = client.worldView.getBaseTile(0);
		// y is little-endian in bytes 2 and 3, x big-endian in bytes 4 and 5. A y of 0x0C89 comes
		// in as bytes 0x89, 0x0C.
		int y = (body[2] & 0xff) | (body[3] & 0xff) << 8;
		int x = (body[4] & 0xff) << 8 | (body[5] & 0xff);
		assertEquals(base.y * -419442541 + tileZ, y);
		assertEquals(base.x * -418628823 + tileX, x);
	}

	@Test
	void aLeftPressOnTheViewWalksAndARightPressOpensTheMenu() throws Exception {
		inGame();
		int[] mouse = pointAt(9, 9);
		frame();
		press(mouse, java.awt.event.MouseEvent.BUTTON1);
		tick();
		assertWalkTo(9, 9);

		// a right press opens the menu over the view, its rows Cancel and the walk; it stays as
		// it is while open, and a left press on the walk's row runs it
		client.connection.messageQueue.clear(0);
		client.clickMarkerType = 0; // the walk's cross is not drawn here (its sprites are not loaded)
		mouse = pointAt(8, 9);
		frame();
		press(mouse, java.awt.event.MouseEvent.BUTTON3);
		tick();
		assertTrue(ListHolder.enabled);
		// Two rows: Cancel and the walk. The second frame must leave the open menu as it is.
		assertEquals(2, ListHolder.itemCount * 2027477025);
		frame();
		assertEquals(2, ListHolder.itemCount * 2027477025);
		assertNull(walkPacket());
		int menuX = ArchiveCache.lastId * -374558153, menuY = PathFollower.lastId * 137903401;
		press(new int[] { menuX + 4, menuY + 31 - 5 }, java.awt.event.MouseEvent.BUTTON1); // the top row: the walk
		tick();
		assertWalkTo(8, 9);
		assertFalse(ListHolder.enabled); // the menu closed
	}

	/** One in-game tick (ProximityEvaluator.processFrame); a failure names where it was wrapped. */
	static void tick() {
		try {
			ProximityEvaluator.processFrame(0);
		} catch (RuntimeWrapException e) {
			throw new AssertionError(e.message, e.cause);
		}
	}

	static RecyclableBuffer walkPacket() {
		for (Object node : client.connection.messageQueue) {
			if (PacketType.moveNormal == ((RecyclableBuffer) node).source) {
				return (RecyclableBuffer) node;
			}
		}
		return null;
	}

	static void press(int[] at, int button) {
		// The press carries its button's down mask. The release carries no mask, as with a real
		// button let go.
		int mask = button == java.awt.event.MouseEvent.BUTTON1 ? java.awt.event.InputEvent.BUTTON1_DOWN_MASK : java.awt.event.InputEvent.BUTTON3_DOWN_MASK;
		((java.awt.event.MouseListener) BlockStore.cacheInstance).mousePressed(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, mask, at[0], at[1], 1, false, button));
		((java.awt.event.MouseListener) BlockStore.cacheInstance).mouseReleased(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, at[0], at[1], 1, false, button));
	}

	static ScheduledTask walkEntry() {
		for (Object node : ListHolder.rootList) {
			ScheduledTask task = (ScheduledTask) node;
			// Entries are told apart by their state: 23 is the walk, 57 (below) the component's
			// op.
			if (23 == task.state * -888428341) {
				return task;
			}
		}
		return null;
	}

	@Test
	void overAComponentWithAnOpTheMenuHeadsWithItsOp() throws Exception {
		inGame();
		// a button over the view's top right corner: one op, and a script listener for its ops
		SlotTable button = InterfaceComponentTest.load(7, 1, InterfaceDrawTest.component(3, 150, 10, 40, 30, 65535, 0x808080, 0));
		button.actions = new String[] { "Press" };
		button.onOpListener = new Object[] { 0 };
		components = new SlotTable[] { components[0], button };
		TriStateValue.refreshEntries(components, -1, 200, 150, false, (byte) 0);
		frame();
		((java.awt.event.MouseMotionListener) BlockStore.cacheInstance).mouseMoved(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, 160, 20, 0, false));
		BlockStore.cacheInstance.flush();
		frame();
		ScheduledTask top = (ScheduledTask) ListHolder.rootList.head.next; // the newest entry heads the menu
		assertEquals(57, top.state * -888428341); // the component's op
		assertEquals("Press", top.name);
		assertNotNull(walkEntry()); // under it, the world's walk entry
	}

	/**
	 * In the camera mode the world entry sets (ModeApplier, mode 1) the view is placed by the
	 * program's own camera, not by hand: the frame's camera step eases the centre to the local
	 * player, and drawGameFrame places the camera behind it at the pitch that step keeps.
	 */
	@Test
	void theCameraOfModeOneFollowsTheLocalPlayer() throws Exception {
		inGame();
		// Zeroing these means the assertions below show the camera step placing the view, not
		// inGame's hand-set values.
		CameraController.cameraX = 0;
		CameraController.cameraY = 0;
		SceneUpdateHandler.sceneCounter = 0;
		ModeApplier.apply(Overlays.getScaleFactor(0), 0);
		ClientHelper2.updateCamera(20);
		frame();
		assertEquals(8 * 512 + 256, TileRenderer2.screenState * 1084073851);
		// the camera above the player's tile (yaw 0: straight south of it), at the kept pitch (1077 to 2929)
		assertEquals(8 * 512 + 256, CameraController.cameraX * 263138711);
		int pitch = TileReader.instanceCount * 1515710005;
		assertTrue(pitch >= 1077 && pitch <= 2929, "pitch " + pitch);
		pointAt(9, 9);
		frame();
		ScheduledTask walk = walkEntry();
		assertNotNull(walk);
		assertEquals(9, walk.slot * 934854027);
		assertEquals(9, walk.priority * -2103494305);
	}
}
