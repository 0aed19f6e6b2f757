package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Job 5: a compiled script decoded by the program's script decoder (ObjectDefinition4) and run by
 * the interpreter loop (ScriptUtil.execute, which dispatches through EngineManager.execute).
 */
class ScriptInterpreterTest {

	static final int PUSH_INT = 15, PUSH_VALUE = 566, ADD = 92, SUB = 246, MUL = 468, BRANCH_LESS = 95, JOIN = 618, LENGTH = 163, END = 191;

	/** Records in the script format: the name, then per instruction a type index and its operand. */
	final ByteArrayOutputStream body = new ByteArrayOutputStream();
	final DataOutputStream out = new DataOutputStream(body);
	int count;

	@BeforeAll
	static void globals() {
		Context.primaryDefinitions = new DefinitionCache(null, BaseFilter.NONE, null, null); // no vars
		CacheResource.defaultLoader = new LevelTable(null, null, 0);
	}

	ScriptInterpreterTest op(int type, int operand) throws Exception {
		out.writeShort(type);
		if (type == PUSH_INT || type == BRANCH_LESS || type == JOIN) {
			out.writeInt(operand); // the ops whose operand is an int
		} else {
			out.writeByte(operand);
		}
		count++;
		return this;
	}

	ScriptInterpreterTest op(int type) throws Exception {
		return op(type, 0);
	}

	ScriptInterpreterTest string(String value) throws Exception {
		out.writeShort(PUSH_VALUE);
		out.writeByte(2); // value type: string
		out.write(value.getBytes("ISO-8859-1"));
		out.writeByte(0);
		count++;
		return this;
	}

	ScriptState run(int maxOps) throws Exception {
		DataOutputStream trailer = new DataOutputStream(body);
		trailer.writeInt(count);
		trailer.write(new byte[12]); // six shorts of header values
		trailer.writeByte(0); // no switch tables
		trailer.writeShort(1); // the length of the tables part
		ObjectDefinition4 script = new ObjectDefinition4(new ByteStream(body.toByteArray()), null);
		ScriptState state = new ScriptState();
		ScriptUtil.execute(script, maxOps, state, (byte) 0);
		return state;
	}

	ScriptState run(int maxOps, ScriptState state) throws Exception {
		DataOutputStream trailer = new DataOutputStream(body);
		trailer.writeInt(count);
		trailer.write(new byte[12]);
		trailer.writeByte(0);
		trailer.writeShort(1);
		ScriptUtil.execute(new ObjectDefinition4(new ByteStream(body.toByteArray()), null), maxOps, state, (byte) 0);
		return state;
	}

	static int[] ints(ScriptState state) {
		return java.util.Arrays.copyOf(state.intStack, state.stackPointer * 291343045);
	}

	static Object[] objects(ScriptState state) {
		return java.util.Arrays.copyOf(state.objectStack, state.mark * -644688825);
	}

	ScriptInterpreterTest named() throws Exception {
		out.write("test".getBytes());
		out.writeByte(0);
		return this;
	}

	@Test
	void arithmeticBranchesAndStringOpsLeaveTheExpectedStacks() throws Exception {
		ScriptState state = named()
				.op(PUSH_INT, 6).op(PUSH_INT, 7).op(MUL).op(PUSH_INT, 2).op(SUB) // 40
				.op(PUSH_INT, 40).op(PUSH_INT, 41).op(BRANCH_LESS, 1) // taken: skips the next op
				.op(PUSH_INT, 999)
				.op(PUSH_INT, 3).op(ADD) // 43
				.op(PUSH_INT, 50).op(PUSH_INT, 10).op(BRANCH_LESS, 1) // not taken
				.op(PUSH_INT, -1)
				.string("ab").string("cd").op(JOIN, 2).string("xyz").op(LENGTH)
				.op(END).run(1000);
		assertArrayEquals(new int[] { 43, -1, 3 }, ints(state));
		assertArrayEquals(new Object[] { "abcd" }, objects(state));
	}

	@Test
	void theRandomPowerOfTwoOpPushesOnly256ForAnOutOfRangeInput() throws Exception {
		ScriptState state = named().op(PUSH_INT, 800).op(PUSH_INT, 0).op(920).op(END).run(1000);
		assertArrayEquals(new int[] { 256 }, ints(state)); // one result, in place of the computed one
	}

	@Test
	void anUnknownOpEndsTheRunAndSoDoesTheOpLimit() throws Exception {
		java.io.PrintStream console = System.out;
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		ScriptState state;
		ScriptInterpreterTest loop = new ScriptInterpreterTest().named();
		loop.op(PUSH_INT, 1).op(PUSH_INT, 2).op(BRANCH_LESS, -3).op(END); // jumps back to the start forever
		System.setOut(new java.io.PrintStream(report, true)); // where the error reports go
		try {
			state = named().op(PUSH_INT, 7).op(253).op(PUSH_INT, 8).op(END).run(1000);
			assertTrue(report.toString().trim().endsWith(" 253"), report.toString()); // the report names the op
			loop.run(50);
		} finally {
			System.setOut(console);
		}
		assertArrayEquals(new int[] { 7 }, ints(state)); // nothing after the unknown op runs
		assertEquals(51, ScriptConstants2.loopCounter * -1178288305);
	}

	@Test
	void theJoinedCameraAndNameListOpsDoTheirWork() throws Exception {
		PlayerUpdater camera = new PlayerUpdater(new GameUtil());
		camera.setMode(ClientMode.SECOND, 0); // usable, in the tracked mode a reset leaves
		AnimatedSprite.sharedInstance = camera;
		ConnectionManager connection = new ConnectionManager(); // the lobby's or the game's, by state
		connection.cipher = new IntArrayWrapper(new int[4]);
		client.gameConnection = client.lobbyConnection = connection;
		Entity ignored = new Entity();
		ignored.name = "bob";
		client.userEntries[0] = ignored;
		client.userEntryCount = -530031757; // one entry
		ScriptState state = named()
				.op(PUSH_INT, 7).op(PUSH_INT, 8).op(PUSH_INT, 9).op(575) // the pan
				.op(PUSH_INT, 100).op(PUSH_INT, 2000).op(565) // the distance range
				.op(PUSH_INT, 1).op(PUSH_INT, -1).op(PUSH_INT, 3).op(PUSH_INT, 250).op(879) // lower bounds, smoothing
				.op(PUSH_INT, 4).op(PUSH_INT, 5).op(PUSH_INT, 6).op(PUSH_INT, 0).op(980) // upper bounds
				.op(PUSH_INT, 10).op(PUSH_INT, 11).op(PUSH_INT, 12).op(PUSH_INT, 0).op(314) // look-at target (a fourth int popped unread)
				.op(PUSH_INT, 13).op(PUSH_INT, 14).op(PUSH_INT, 15).op(PUSH_INT, 0).op(871) // anchor, the same
				.string("bob").op(750) // off the name list
				.op(END).run(1000);
		assertEquals(0, ints(state).length);
		assertArrayEquals(new float[] { 7, 8, 9 }, new float[] { camera.focusX, camera.panY, camera.panZ });
		assertArrayEquals(new float[] { 100, 2000 }, new float[] { camera.minDistance, camera.maxDistance });
		assertArrayEquals(new float[] { 1, Float.POSITIVE_INFINITY, 3, 4, 5, 6 }, new float[] { camera.lowerBounds.x, camera.lowerBounds.y,
				camera.lowerBounds.z, camera.upperBounds.x, camera.upperBounds.y, camera.upperBounds.z });
		assertEquals(0.25F, camera.smoothFactor);
		assertArrayEquals(new float[] { 10, 11, 12, 13, 14, 15 }, new float[] { camera.lookAtTarget.x, camera.lookAtTarget.y,
				camera.lookAtTarget.z, camera.anchor.x, camera.anchor.y, camera.anchor.z });
		assertEquals(0, client.userEntryCount * 1342128571);
		assertSame(PacketType.removeEntry, ((RecyclableBuffer) connection.messageQueue.removeFirst(0)).source);
	}

	@Test
	void theChannelSlotOpSendsASizeByteThatCoversTheFieldsAfterIt() throws Exception {
		ConnectionManager connection = new ConnectionManager();
		connection.cipher = new IntArrayWrapper(new int[4]);
		client.gameConnection = client.lobbyConnection = connection;
		ImageSlot member = new ImageSlot();
		member.label = "bob";
		SoundEffect.soundStore = new RenderState();
		SoundEffect.soundStore.addImageSlot(member, (byte) 0);
		named().op(PUSH_INT, 0).op(PUSH_INT, 1).op(645).op(END).run(1000); // slot 0, the flag set
		RecyclableBuffer packet = (RecyclableBuffer) connection.messageQueue.removeFirst(0);
		assertSame(PacketType.SOUND_PLAY, packet.source);
		byte[] data = packet.buffer.data;
		assertEquals(packet.size * -685547781 - 2, data[1]); // all after the opcode and the size byte
		assertArrayEquals(new byte[] { 0, 0, 1, 'b', 'o', 'b', 0 }, java.util.Arrays.copyOfRange(data, 2, 9));
	}

	@Test
	void theCameraKindOpGivesTheCameraAControllerOfThatKind() throws Exception {
		PlayerUpdater camera = new PlayerUpdater(new GameUtil());
		camera.setMode(ClientMode.FIRST, 0); // the projection that refuses a kind unless forced
		AnimatedSprite.sharedInstance = camera;
		ScriptState state = named().op(PUSH_INT, 1).op(91).op(END).run(1000); // FieldType 1, INT
		assertEquals(0, ints(state).length);
		assertSame(FieldType.INT, camera.controllerKind);
		assertTrue(camera.getPrimaryController(0) instanceof ModelHolder);
	}

	@Test
	void theComponentDefinitionFamilyReadsTheDecodedDefinition() throws Exception {
		ArchiveIndex2 table = new ArchiveIndex2(null, null, null, false);
		byte[][] records = { // label, fallback label, flag, conditions 1 and 2, one stat row named S; a level of 1; nothing
				{ 1, 0, 'Q', 0, 2, 0, 'R', 0, 8, 13, 2, 0, 1, 0, 2, 19, 1, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0, 0, 5, 'S', 0, 0 }, { 15, 0, 1, 0 }, { 0 } };
		table.entries = new ComponentDef[records.length];
		table.count = records.length * -1946361337;
		for (int i = 0; i < records.length; i++) { // as the table's loader builds each entry
			table.entries[i] = new ComponentDef();
			table.entries[i].readAllOps(new ByteStream(records[i]), 0);
			table.entries[i].conditionTable = table;
		}
		ModelSpawn.unitCache = table;
		ScriptState state = named()
				.op(PUSH_INT, 0).op(517).op(PUSH_INT, 0).op(677).op(PUSH_INT, 0).op(986) // label, fallback label, flag
				.op(PUSH_INT, 0).op(PUSH_INT, 1).op(953) // condition 1
				.op(PUSH_INT, 0).op(PUSH_INT, 0).op(277).op(PUSH_INT, 0).op(PUSH_INT, 1).op(277) // level 1 unmet, none met
				.op(PUSH_INT, 0).op(PUSH_INT, 0).op(348).op(PUSH_INT, 0).op(PUSH_INT, 0).op(748) // no level or var rows
				.op(PUSH_INT, 0).op(215).op(PUSH_INT, 0).op(PUSH_INT, 0).op(898).op(PUSH_INT, 0).op(PUSH_INT, 5).op(481) // the stat rows
				.op(PUSH_INT, 2).op(1019) // no var or varbit requirement to meet
				.op(END).run(1000);
		assertArrayEquals(new Object[] { "Q", "R", "S" }, objects(state));
		assertArrayEquals(new int[] { 1, 2, 0, 1, 0, 0, 1, 0, 0 }, ints(state));
	}

	@Test
	void theByIdFormsOfJoinedWidgetOpsRunTheirTwinsWorkers() throws Exception {
		EntryTable[] interfaces = SlotTable.modelCaches;
		SlotTable component = new SlotTable();
		component.uid = -606139305 * (5 << 16); // component 0 of interface 5
		SlotTable.modelCaches = new EntryTable[64];
		SlotTable.modelCaches[5] = new EntryTable(true, new SlotTable[] { component }); // hidden: no redraw message
		try {
			ScriptState state = named()
					.op(PUSH_INT, 3).op(PUSH_INT, 4).op(PUSH_INT, 1).op(PUSH_INT, 1).op(PUSH_INT, 5 << 16).op(829) // updateEntityPosition
					.op(PUSH_INT, 7).op(PUSH_INT, 5 << 16).op(1139) // applyMoveTarget
					.op(PUSH_INT, 12).op(PUSH_INT, 5 << 16).op(864) // runOpCall: slot 10
					.op(PUSH_INT, 3).op(PUSH_INT, 9).op(PUSH_INT, 5 << 16).op(334) // executeBranch: slot 3 (1-based)
					.op(PUSH_INT, 1).op(PUSH_INT, 5 << 16).op(865) // popFlag
					.op(PUSH_INT, 2).op(PUSH_INT, 5 << 16).op(435) // setFieldFromStack: the sprite's edge padding
					.op(END).run(1000);
			assertEquals(0, ints(state).length);
			assertEquals(7, component.sequenceId2 * 1918368829);
			assertEquals(4, component.scaleIndex * -93140917);
			assertTrue(component.enabledFlag);
			assertEquals(12, component.sizeY[10]);
			assertEquals(9, component.sizeY[2]);
			assertTrue(component.scriptFlag);
			assertEquals(2, component.colorShift3 * 1586736391);
		} finally {
			SlotTable.modelCaches = interfaces;
		}
	}

	@Test
	void theFlagsFiveComponentOpSetsTheModelOfTheScriptsComponent() throws Exception {
		SlotTable component = new SlotTable();
		component.flagsByte = -1490763127; // type 5
		component.slotId = 0; // an item shown
		WidgetSlot held = new WidgetSlot();
		held.slot = component;
		held.index = new EntryTable(true, new SlotTable[] { component }); // a local interface: nothing sent
		ScriptState state = new ScriptState();
		state.pendingList = held; // the component the script runs on (operand 0: not the ready one)
		named().op(PUSH_INT, 77).op(1132).op(END).run(1000, state);
		assertEquals(0, ints(state).length);
		assertEquals(77, component.modelId * -1859677623);
		assertEquals(-1, component.slotId * 89162205);
	}

	@Test
	void theComponentValueOpPushesTheComponentsOwnField() throws Exception {
		SlotTable component = new SlotTable();
		component.index14 = 6 * 1589652147;
		component.widthA = 9 * 582688199;
		WidgetSlot held = new WidgetSlot();
		held.slot = component;
		ScriptState state = new ScriptState();
		state.pendingList = held; // not running: the pending list's component
		named().op(243).op(END).run(1000, state);
		assertArrayEquals(new int[] { 6 }, ints(state));
	}

	@Test
	void theUrlEncodeOpReplacesTheTopStringWithItsEncoding() throws Exception {
		ScriptState state = named().string("x").string("a b&c").op(694).op(END).run(1000);
		assertArrayEquals(new Object[] { "x", "a+b%26c" }, objects(state));
	}

	@Test
	void theEffectVolumeOpPopsItsTwoInts() throws Exception {
		ArchiveLoader4.cacheHandle = new EntityManager(); // no engine: no category to set
		ScriptState state = named().op(PUSH_INT, 9).op(PUSH_INT, 1).op(PUSH_INT, 16384).op(813).op(END).run(1000);
		assertArrayEquals(new int[] { 9 }, ints(state));
	}

	@Test
	void theReadyFlagOpPopsItsIntOutsideTheGame() throws Exception {
		assertNotEquals(17, client.gameState * 234226375);
		ScriptState state = named().op(PUSH_INT, 5).op(PUSH_INT, 1).op(133).op(END).run(1000);
		assertArrayEquals(new int[] { 5 }, ints(state));
	}
}
