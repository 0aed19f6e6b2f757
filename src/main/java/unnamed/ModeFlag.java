/*
 * Two fixed ModeFlag instances each keep a scaled int, and fromValue maps an int back to one of
 * them or to null. The class also holds a script handler that pops an int and sends it as a short
 * in an update packet. A third method looks up Inventory entries in a shared cache, keyed by id
 * with the sign bit as a flag.
 */
package unnamed;

import java.applet.Applet;

public class ModeFlag {

	final int value;

	static final ModeFlag TYPE_ZERO = new ModeFlag(0);

	static final ModeFlag TYPE_ONE = new ModeFlag(1);

	static String[] names;

	public static Applet applet;

	public static ModeFlag fromValue(int value) {
		// Each instance's stored value is multiplied by the same factor before the compare. A
		// value that matches neither instance returns null.
		if (694504887 * TYPE_ZERO.value == value) {
			return TYPE_ZERO;
		}
		if (value == TYPE_ONE.value * 694504887) {
			return TYPE_ONE;
		}
		return null;
	}

	ModeFlag(int value) {
		try {
			this.value = value * -274980857;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gx.<init>("
					+ ')');
		}
	}

	static final void sendUpdatePacket(ScriptState state, short unused) {
		try {
			// The stack pointer moves before the index is taken, which pops the top int. The
			// packet is built with the current connection's cipher and sent on that same
			// connection.
			int i = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			RecyclableBuffer packet = RecyclableBuffer.create(PacketType.UPDATE, Connections.current.cipher, (byte) 12);
			packet.buffer.writeShort(i, 2090543850);
			Connections.current.send(packet, (byte) 10);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gx.tk("
					+ ')');
		}
	}

	static Inventory lookupCached(int id, boolean flagged, byte unused) {
		try {
			// The key is the id with its top bit set when flagged is true, so flagged and
			// unflagged lookups of the same id use separate cache entries.
			return (Inventory) Inventory.smallCache.get(id | (flagged ? Integer.MIN_VALUE : 0));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "gx.o("
					+ ')');
		}
	}
}
