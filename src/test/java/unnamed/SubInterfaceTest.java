package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A sub-interface opened into a component (ClientHelpers2.replaceEntity, the open the
 * interface-open packet runs) loads its group from the disk cache and is registered in the table
 * of open sub-interfaces, where the script op that closes one (657) finds and closes it.
 */
class SubInterfaceTest {

	@TempDir
	Path dir;

	@Test
	void anOpenedSubInterfaceLoadsItsGroupAndTheCloseOpFindsIt() throws Exception {
		byte[] first = InterfaceComponentTest.text(3), second = InterfaceComponentTest.text(255);
		ByteArrayOutputStream group = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(group);
		// Compression 0: the files are held as they are.
		out.writeByte(0); // stored
		// Stored length: both files, then a 9-byte trailer of two 4-byte sizes and the one-byte
		// chunk count.
		out.writeInt(first.length + second.length + 9);
		out.write(first);
		out.write(second);
		out.writeInt(first.length); // one chunk: each file's size as a delta from the one before
		out.writeInt(second.length - first.length);
		// The chunk count, last byte of the group.
		out.writeByte(1);
		out.writeShort(1); // the version after the container
		// the interfaces' archive, as the loading stage hands it over (sizing the group tables)
		OpcodeTable2.initArchives(InterfaceOpenTest.onDisk(dir.toFile(), 9, group.toByteArray(), 0), null, null, null, (byte) 0);

		// Interface 3 in the top 16 bits, component 2 below: 196610.
		int parent = (3 << 16) + 2; // a component of another interface, not loaded
		ActorNode node = new ActorNode(9, 3); // group 9, kind 3 (the kind the close op closes)
		ClientHelpers2.replaceEntity(parent, node, null, false, 0);
		// Opening loaded both files of group 9 from the disk cache.
		assertEquals(2, SlotTable.modelCaches[9].entries.length);
		assertEquals("Hello", SlotTable.modelCaches[9].entries[0].nameText);
		// Registered under the parent's packed id, the key the close op looks up.
		assertSame(node, client.nodeTable.get(parent));

		ScriptInterpreterTest.globals(); // the interpreter's definitions
		ScriptState state = new ScriptInterpreterTest().named().op(ScriptInterpreterTest.PUSH_INT, parent).op(657)
				.op(ScriptInterpreterTest.END).run(100);
		// Op 657 pops the id it is given, leaving the stack empty.
		assertEquals(0, state.stackPointer * 291343045);
		assertNull(client.nodeTable.get(parent));
	}
}
