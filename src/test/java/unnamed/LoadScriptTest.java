package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * A component's load script, the first listener its record holds, is what opening its
 * interface as the root queues (the decoder, then ConnectPhase.releaseEntry as
 * StatusTextOverlay.releaseSlot runs it for the login screen's root).
 */
class LoadScriptTest {

	@Test
	void openingAnInterfaceQueuesTheLoadScriptItsComponentDecoded() throws Exception {
		byte[] plain = InterfaceComponentTest.text(255);
		int lists = plain.length - 25; // 20 empty object lists, then 5 empty int lists
		// The first list's single count byte becomes six bytes, so the record grows by 5.
		byte[] record = Arrays.copyOf(plain, plain.length + 5);
		// The first object list: one int, the script id 1234 as decodeObjectArray reads it.
		System.arraycopy(new byte[] {1, 0, 0, 0, 0x04, (byte) 0xd2}, 0, record, lists, 6);
		// The byte at lists (the first list's empty count) is skipped. The 24 bytes after it are
		// the other 19 object lists and the 5 int lists.
		System.arraycopy(plain, lists + 1, record, lists + 6, 24);

		SlotTable component = InterfaceComponentTest.load(3, 0, record);
		SlotTable plainComponent = InterfaceComponentTest.load(3, 1, plain);
		// Drains events queued earlier, so the one read below can only come from this call.
		while (null != client.scriptEvents.removeFirst(0)) {
		}
		// The component without a script comes first, which shows that it is passed over rather
		// than queued.
		ConnectPhase.releaseEntry(new SlotTable[] {plainComponent, component}, -463189609);

		ScriptOpcodes event = (ScriptOpcodes) client.scriptEvents.removeFirst(0);
		assertNotNull(event);
		assertSame(component, event.target);
		assertArrayEquals(new Object[] {1234}, event.values);
		assertNull(client.scriptEvents.removeFirst(0)); // a component without one queues nothing
	}
}
