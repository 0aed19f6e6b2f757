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
		out.write(new byte[21 + 5]);
		return bytes.toByteArray();
	}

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
		out.writeShort(16);
		out.writeShort(16);
		out.writeByte(1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeInt(9);
		out.write(new byte[8]);
		out.writeByte(130);
		out.writeInt(1);
		out.writeByte(0);
		BitBuffer data = new BitBuffer(bytes.size());
		System.arraycopy(bytes.toByteArray(), 0, data.data, 0, bytes.size());
		loader.dispatch(new ActionHelper(LoadPhase.READY, data), 0);
	}

	@Test
	void theGameViewDrawsTheFrameAndTheWalkEntryWalksToTheTileUnderThePointer() throws Exception {
		BoxSize.cache = RenderContext.create(0, null, null, null, null, 0, 200, 150, (byte) 0);
		buildScene();
		ActorMotionTest.configs();
		BaseRenderer.localPlayer = new Npc(null);
		BaseRenderer.localPlayer.teleport(8, 8, (byte) 0);
		client.sceneReady = true;
		client.sceneCamera = new PlayerUpdater(new GameUtil());
		client.gammaSetting = new LevelSetting(4, 0, ClientSettings.networkSender);
		TaskScheduler.tasks = new java.util.LinkedList();
		client.sequenceState = -2025802601; // 3: no cut-scene (RemovalListener.resetClientState)
		byte[] font = new byte[2 + 256 + 5]; // a plain font: its line height, two bytes, base offset and height
		font[2 + 256] = 14;
		font[2 + 256 + 3] = 3;
		font[2 + 256 + 4] = 12;
		PairCondition.sharedHelper = new BitmapFont(font);
		client.gameState = 14 * 1647320823;
		// the camera above the scene's middle, looking down the z axis at 45 degrees
		CameraController.cameraX = (8 * 512 + 256) * 906895911;
		CameraController.cameraY = -3000 * -1872188415;
		SceneUpdateHandler.sceneCounter = (4 * 512) * -441178611;
		TileReader.instanceCount = 2048 * 1250737181;
		Limits.pendingCount = 0;
		java.awt.Canvas canvas = new java.awt.Canvas();
		BlockStore.cacheInstance = ComponentInput.forComponent(canvas, true);
		// the data archive without the input tests' file: every test at its default
		byte[] index = { 0, 0, 0, 0, 8, 6, 0, 0, 0, 1, 0, 0, 0 };
		DefinitionLoader.pendingTask = new ObjectTable(new ArchiveCache(new InterfaceOpenTest.HeldStore(index, 0, null), false, 0));
		client.connection = new ConnectionManager();
		client.connection.cipher = new IntArrayWrapper(new int[4]);
		SlotTable view = InterfaceComponentTest.load(7, 0, layer(1337, 0, 0, 200, 150));
		SlotTable[] components = { view };
		TriStateValue.refreshEntries(components, -1, 200, 150, false, (byte) 0);

		// a first frame: the 3D view is drawn and its picking view kept
		client.drawInterface(null, components, -1, 0, 0, 200, 150, 0, 0, 200, 150);
		assertNotNull(ListHolder.projectionMatrix);

		// the pointer over the middle of tile (9, 9), found through the frame's own view
		Matrix viewProjection = new Matrix(ListHolder.viewMatrix);
		viewProjection.multiply(ListHolder.projectionMatrix);
		float[] clip = new float[4];
		viewProjection.projectPoint(9 * 512 + 256, 0, 9 * 512 + 256, clip);
		int mouseX = (int) ((clip[0] / clip[3] + 1) / 2 * 200);
		int mouseY = (int) ((clip[1] / clip[3] + 1) / 2 * 150);
		assertTrue(mouseX >= 0 && mouseX < 200 && mouseY >= 0 && mouseY < 150, mouseX + "," + mouseY);
		((java.awt.event.MouseMotionListener) BlockStore.cacheInstance).mouseMoved(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, mouseX, mouseY, 0, false));
		BlockStore.cacheInstance.flush();
		client.drawRootInterface();
		client.drawInterface(null, components, -1, 0, 0, 200, 150, 0, 0, 200, 150);
		ScheduledTask walk = walkEntry();
		assertNotNull(walk);
		assertEquals(9, walk.slot * 934854027);
		assertEquals(9, walk.priority * -2103494305);

		// chosen, it writes the walk to the tile on the game connection: the flag, then y and x
		// from the scene's base tile
		ActionDispatch.handleMenuAction(walk, mouseX, mouseY, 0);
		RecyclableBuffer packet = (RecyclableBuffer) client.connection.messageQueue.removeFirst(0);
		assertNotNull(packet);
		assertSame(PacketType.moveNormal, packet.source);
		byte[] body = packet.buffer.data;
		TileCoord base = client.worldView.getBaseTile(0);
		int y = (body[2] & 0xff) | (body[3] & 0xff) << 8;
		int x = (body[4] & 0xff) << 8 | (body[5] & 0xff);
		assertEquals(base.y * -419442541 + 9, y);
		assertEquals(base.x * -418628823 + 9, x);
	}

	static ScheduledTask walkEntry() {
		for (Object node : ListHolder.rootList) {
			ScheduledTask task = (ScheduledTask) node;
			if (23 == task.state * -888428341) {
				return task;
			}
		}
		return null;
	}
}
