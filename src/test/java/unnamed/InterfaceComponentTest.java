package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.Test;

/** Job 8: an interface component decoded as the interface loader (SlotTable.loadEntryGroup) does it. */
class InterfaceComponentTest {

	static SlotTable load(int group, int file, byte[] data) {
		SlotTable component = new SlotTable();
		// The uid keeps the group in its high 16 bits and the file in its low bits. For group 3,
		// file 9 that is 196617, and decode resolves parent 7 in the same group as (3 << 16) + 7.
		component.uid = -606139305 * ((group << 16) + file); // the loader sets the uid first
		component.decode(new ByteStream(data), (byte) 0);
		return component;
	}

	/** A text component (type 4) of the given version, inside component 7 of its group. */
	static byte[] text(int version) throws Exception { // also served by InterfaceOpenTest
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(version);
		int known = version == 255 ? -1 : version; // 255 stands for no version
		out.writeByte(4);
		out.writeShort(10); // x
		out.writeShort(-20); // y
		out.writeShort(30);
		out.writeShort(40);
		out.writeShort(50);
		out.writeInt(0); // hint and tint bytes
		out.writeShort(7); // parent
		out.writeByte(0); // flags
		out.writeShort(32767); // no font
		// The extra byte appears only from version 2. The bytes under known >= 0 appear for every
		// version except 255.
		if (known >= 2) {
			out.writeByte(1);
		}
		out.writeBytes("Hello\0");
		out.write(new byte[] { 1, 2, 3, 0 }); // dims, reset flag
		out.writeInt(0x10203); // type id
		out.writeByte(0);
		if (known >= 0) {
			out.writeByte(5);
		}
		out.write(new byte[] { 0, 0, 0 }); // packed: no extra ids
		out.writeByte(0); // no layers
		out.writeBytes("name\0");
		out.writeByte(0x22); // two actions, two model entries
		out.writeBytes("Open\0Close\0");
		out.writeByte(2);
		out.writeShort(900);
		out.writeByte(0);
		out.writeShort(901);
		out.writeBytes("\0"); // no examine text
		out.write(new byte[] { 0, 0, 0 });
		out.writeBytes("desc\0");
		if (known >= 0) {
			out.writeShort(65535); // slot y: none
			out.writeByte(1); // one int param
			// The three bytes are the param's key: 0x000100, which is 256, the key the test looks
			// up.
			out.write(new byte[] { 0, 1, 0 });
			out.writeInt(77);
			out.writeByte(0); // no string params
		}
		// A versionless record is one byte shorter here.
		out.write(new byte[known >= 0 ? 21 : 20]); // empty object lists
		out.write(new byte[5]); // empty int lists
		return bytes.toByteArray();
	}

	@Test
	void aTextComponentDecodesItsLayoutActionsModelsAndParams() throws Exception {
		SlotTable component = load(3, 9, text(3));
		assertEquals(4, component.flagsByte * 302686877);
		assertEquals(10, component.baseLeft2 * 1191625131);
		assertEquals(-20, component.baseTop * -388448229);
		assertEquals((3 << 16) + 7, component.groupId * -1414331655); // the parent is in the same group
		assertTrue(component.visibleFlag);
		assertEquals("Hello", component.nameText);
		assertEquals(0x10203, component.rawTypeId * 671536831);
		assertEquals(5, component.dimD * -915792369);
		assertArrayEquals(new String[] { "Open", "Close" }, component.actions);
		assertArrayEquals(new int[] { 901, -1, 900 }, component.modelIds);
		assertNull(component.examine);
		assertEquals("desc", component.description);
		assertEquals(77, ((ThreadController) component.params.get(256L)).bufferId * 1847169885);
		assertNull(component.modelsA);
	}

	@Test
	void aVersionlessRecordKeepsTheDefaultsOfTheLaterFields() throws Exception {
		SlotTable component = load(3, 9, text(255));
		assertEquals("Hello", component.nameText);
		// Fields read only for versioned records keep the constructor's defaults.
		assertEquals(new SlotTable().dimD, component.dimD);
		assertNull(component.params);
		assertEquals("desc", component.description);
	}
}
