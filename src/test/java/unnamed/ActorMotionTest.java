package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

/**
 * Job 2: an actor's walk along its queued path (PathMovement.step, what ClientHelpers.renderEntity
 * runs each tick) and an animation frame posed on a model (Frame3.applyFrame / interpolate ->
 * SoftwareModel.animate) from a skeleton and frame the program decodes.
 */
class ActorMotionTest {


	/** The two config files an actor is built from (3: the sound slots, 4: the body parts), in group 0 of one archive. */
	static void configs() throws Exception {
		// File 3 is one byte and file 4 four bytes; both are laid end to end before the size
		// table.
		byte[] slots = { 0 }, parts = { 1, 1, 1, 0 };
		ByteArrayOutputStream files = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(files);
		out.write(slots);
		out.write(parts);
		out.writeInt(slots.length);
		// The second size is written as the difference from the first: 4 - 1 = 3.
		out.writeInt(parts.length - slots.length);
		out.writeByte(1);
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		try (GZIPOutputStream zip = new GZIPOutputStream(gzip)) {
			zip.write(files.toByteArray());
		}
		ByteArrayOutputStream group = new ByteArrayOutputStream();
		DataOutputStream packed = new DataOutputStream(group);
		packed.writeByte(2);
		packed.writeInt(gzip.size());
		// The compressed length comes first, then the unpacked length the reader expects once the
		// gzip body is inflated.
		packed.writeInt(files.size());
		packed.write(gzip.toByteArray());
		packed.writeShort(1);
		ArchiveCache archive = InterfaceOpenTest.onDisk(java.nio.file.Files.createTempDirectory("configs").toFile(), 0, group.toByteArray(), 3); // group 0, files 3 and 4
		// Every test calls configs() before making an Npc, so these statics are set first.
		PlayerUpdater.sharedBuffer = new ObjectDefinition7(archive);
		SubtitleTrack.defaultFactory = new RegionData(archive);
	}

	@Test
	void aWalkStepMovesTheActorAtItsSpeedAndDropsTheStepOnArrival() throws Exception {
		configs();
		Npc npc = new Npc(null);
		npc.teleport(10, 20, (byte) 0); // a size-1 actor stands at the middle of its tile
		Vec3 at = npc.getTransform().rotation;
		// Tiles are 512 units wide, so the middle of tile 10 is 10 * 512 + 256 = 5376.
		assertEquals(10 * 512 + 256, (int) at.x);
		npc.setTarget(11, 20, InputType.STEP.code, 0); // walk east, then run north
		npc.setTarget(11, 21, InputType.RUN.code, 0);

		PathMovement.step(npc, false, 0);
		// A walk step moves 16 units a tick, so one tile of 512 takes 32 ticks.
		assertEquals(10 * 512 + 256 + 16, (int) at.x);
		assertEquals(20 * 512 + 256, (int) at.z);
		assertEquals(InputType.STEP.id, MotionState.movementId * 1758784811);
		assertEquals(6, MotionState.frameOffset * 932485319); // heading east
		// 31 more ticks make 32, exactly reaching the middle of tile 11.
		for (int tick = 1; tick < 32; tick++)
			PathMovement.step(npc, false, 0);
		assertEquals(11 * 512 + 256, (int) at.x);
		// Only the queued run step is left once the walk step arrives.
		assertEquals(1, npc.comboCount * -1999501845); // the walked step is dropped

		PathMovement.step(npc, false, 0);
		// Running moves twice as fast, 32 units a tick, so a tile takes 16 ticks.
		assertEquals(20 * 512 + 256 + 32, (int) at.z);
		assertEquals(11 * 512 + 256, (int) at.x);
		assertEquals(InputType.RUN.id, MotionState.movementId * 1758784811);
		assertEquals(4, MotionState.frameOffset * 932485319); // heading north
		for (int tick = 1; tick < 16; tick++)
			PathMovement.step(npc, false, 0);
		assertEquals(21 * 512 + 256, (int) at.z);
		assertEquals(0, npc.comboCount * -1999501845);

		// a step more than two tiles off is jumped to in one tick
		npc.setTarget(15, 21, InputType.STEP.code, 0);
		// Tile 15 is four tiles from 11, so the actor lands there at once rather than walking.
		PathMovement.step(npc, false, 0);
		assertEquals(15 * 512 + 256, (int) at.x);
		assertEquals(0, npc.comboCount * -1999501845);
	}

	@Test
	void turnedPartsWithNoPartTargetsTurnBackToTheBody() throws Exception {
		configs();
		client.worldView = new WorldView();
		Npc npc = new Npc(null);
		npc.teleport(10, 20, (byte) 0);
		SubtitleTrack.defaultFactory.sections = new int[2]; // two body parts
		npc.turnTargets = new int[2]; // no part targets (partMask null), part 0 turned to the body's angle
		java.util.Arrays.fill(npc.turnTargets, -1);
		npc.turnTargets[0] = npc.movement.getPosition((byte) 24);
		EntityAction.faceTargets(npc, 0); // part 0 settles, which lets the array go mid-loop
		// Once every turned part has settled, the turn array is dropped.
		assertNull(npc.turnTargets);
	}

	@Test
	void aSpotAnimBlockWhoseFlagBitIsSetTakesOneByteForItsPackedField() throws Exception {
		configs();
		Npc player = new Npc(null);
		BitBuffer buffer = new BitBuffer(6);
		buffer.data = new byte[] { -1, -1, (byte) 128, (byte) 0xfb, 0, 0 }; // no effect, delay 0; duration 3, no slot type, flag set
		SyncMode.decodeUpdate(buffer, 0, player, 0x80000, 0);
		// Four of the six bytes are read, leaving the two trailing zeros unread.
		assertEquals(4, buffer.position * 1507541229);
	}

	/**
	 * A skeleton of three origin-then-transform pairs over label 1 (translate, rotate, scale) and a
	 * frame that moves all three, both decoded by the program, posed on a model whose vertices 0 and
	 * 1 carry label 1 and vertex 2 label 2.
	 */
	@Test
	void aFramePosesTheLabelledVerticesEntryByEntry() {
		FaceAttributes skeleton = new FaceAttributes(0, new byte[] { 0, 6, 0, 1, 0, 2, 0, 3, 0, 0, 0, 0, 0, 0, //
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 });
		// version 1, 6 entries; amount flags: translate x and y, rotate y (yaw), scale z;
		// amounts: x 10 and y -20, yaw 1024 (stored a quarter: a quarter turn), z 256 (twice)
		byte[] frameData = { 1, 0, 0, 0, 6, 0, 3, 0, 2, 0, 4, 74, 44, (byte) 0xc4, 0x00, (byte) 0xc1, 0x00 };
		ModelLoader frames = new ModelLoader(0);
		frames.models = new SpriteHeaderParser[] { new SpriteHeaderParser(frameData, skeleton),
				new SpriteHeaderParser(new byte[] { 1, 0, 0, 0, 6, 0, 3, 0, 0, 0, 0, 64 + 30, 64 - 40 }, skeleton) };
		// One frame entry for each of the three transforms the flags move.
		assertEquals(3, frames.models[0].frameCount);

		SoftwareModel model = model();
		model.applyFrame(frames, 0);
		// translated to (110, -20, 0) and (310, -20, 0), turned a quarter about their middle
		// (210, -20, 0), then stretched twice along z about it
		assertVertex(model, 0, 210, -20, 200);
		assertVertex(model, 1, 210, -20, -200);
		// Vertex 2 carries label 2, which no entry names, so it stays put.
		assertVertex(model, 2, 50, 50, 50);

		// tweened halfway toward frame 1 (translate 30, -40 alone): the translation blends to
		// (20, -30), the entries frame 1 lacks keep frame 0's amounts
		model = model();
		// Step 1 of 2 is the halfway blend: 10 to 30 gives 20, and -20 to -40 gives -30.
		model.interpolate(frames, 0, frames, 1, 1, 2, 0, true);
		assertVertex(model, 0, 220, -30, 200);
		assertVertex(model, 1, 220, -30, -200);
	}

	static SoftwareModel model() {
		ModelData3 mesh = new ModelData3(3, 1, 0);
		mesh.vertexLabel[mesh.findOrAddVertex(100, 0, 0)] = 1;
		mesh.vertexLabel[mesh.findOrAddVertex(300, 0, 0)] = 1;
		mesh.vertexLabel[mesh.findOrAddVertex(50, 50, 50)] = 2;
		return (SoftwareModel) RenderContext.create(0, null, null, null, null, 0, 8, 8, (byte) 0).createFrame(mesh, 0, 0, 0, 0);
	}

	static void assertVertex(SoftwareModel model, int v, int x, int y, int z) {
		// Comparing one string shows all three coordinates when the assertion fails.
		assertEquals(x + "," + y + "," + z, model.vertexX[v] + "," + model.vertexY[v] + "," + model.vertexZ[v]);
	}
}
