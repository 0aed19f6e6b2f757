package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Job 7: one definition type decoded from its opcodes as its loader (ResourceCache3) does. */
class DefinitionTest {

	static EntityDefinition decode(int... bytes) {
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			data[i] = (byte) bytes[i];
		}
		EntityDefinition definition = new EntityDefinition();
		definition.readAllOpcodes(new ByteStream(data), 0);
		definition.resetDefaults(0);
		return definition;
	}

	@Test
	void opcodesFillTheFieldsUntilTheZeroThatEndsThem() {
		EntityDefinition definition = decode(
				1, 0, 2, 0, 7, 0, 9, 0, 3, 0, 0, 0, 1, 0, 0, // two base ids, their packed ids (low then high halves)
				2, 0x12, 0x34, // animation
				5, 200, // contrast
				14, // shadow flag, no payload
				22, 9, // category
				249, 2, 0, 0, 0, 10, 0, 0, 1, 44, 1, 0, 0, 11, 'h', 'i', 0, // an int and a string param
				0,
				2, 0, 1); // after the end: not read
		assertArrayEquals(new int[] { 7, 9 }, definition.baseIds);
		assertArrayEquals(new int[] { 3 | 1 << 16, 0 }, definition.packedIds);
		assertEquals(0x1234, definition.animation * 895443345);
		assertEquals(200, definition.contrast * -2005076469);
		assertTrue(definition.castsShadow);
		assertFalse(definition.lowPriority);
		assertEquals(9, definition.category * -1928888019);
		assertEquals(300, definition.getIntParam(10, -1, (byte) 0));
		assertEquals("hi", definition.getStringParamOr(11, "none", 0));
		assertEquals(-1, definition.getIntParam(12, -1, (byte) 0));
	}

	@Test
	void anUnknownOpcodeReadsNothingAndDefaultsStayWithoutData() {
		EntityDefinition definition = decode(99, 2, 0, 5, 0);
		assertEquals(5, definition.animation * 895443345);
		EntityDefinition empty = decode(0);
		assertEquals(-1, empty.animation * 895443345);
		assertNull(empty.baseIds);
		assertEquals(0, empty.replayMode * -1508240383); // -1 becomes 0 without a sequence
	}

	@Test
	void aModelWithASimpleTextureBeforeAComplexOneDecodesBoth() {
		byte[] data = {
				1, 0, 12, // format 1, version 12
				0, 1, // texture types: simple, then complex
				0, 1, 0, 2, 0, 3, // simple: its three vertices
				0, 4, 0, 5, 0, 6, // complex: its three vertices
				0, 7, 0, 8, 0, 9, // complex: its scale entry
				10, 11, 12, // complex: its three control bytes
				0, 0, 0, 0, 0, 2, // footer: 0 vertices, 0 faces, 2 textures
				0, 0, 0, 0, 0, 0, // flags, priority and the four switches
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }; // seven section lengths
		ModelData3 model = new ModelData3(data);
		assertEquals(3, model.texTriV3[0]);
		assertEquals(4, model.texTriV1[1]);
		assertEquals(7, model.texTriZ[1]);
		assertEquals(12, model.texTriControlC[1]);
	}

	@Test
	void aSeventeenthPushRecordOfTypeTwoIsRegisteredLikeTheFirstSixteen() {
		int records = 17;
		byte[] group = new byte[records * 3 + records * 4 + 1]; // the files, then one chunk of sizes
		for (int id = 0; id < records; id++) {
			group[id * 3] = 6; // opcode 6: the type
			group[id * 3 + 1] = 2;
		}
		group[records * 3 + 3] = 3; // the first file's size; the others step by 0
		group[group.length - 1] = 1;
		int[] files = new int[records];
		for (int id = 0; id < records; id++) {
			files[id] = id;
		}
		GameUtil.archiveIndex = new HeldArchive().putPacked(1, HeldArchive.container(group), files).cache();
		for (int id = 0; id < records; id++) {
			ModelData5.loadModel(id);
		}
		ThreadController slot = (ThreadController) ModelData5.nodeTable.find(records - 1);
		assertSame(ModelData5.loadModel(records - 1), ModelData5.modelCache[slot.bufferId * 1847169885]);
	}
}
