package unnamed;

/**
 * The incoming packets of the friend and ignore lists and of private messages (GamePackets.dispatch
 * hands them on). The tree holds the stores and their readers (the script ops, the minimap's
 * friend dots, the per-tick friend notice pass) but no packet that fills them, so the types and
 * layouts are chosen, as GamePackets chooses its own (the lowest free Code of the size; big-endian,
 * strings ended by a 0 byte; GamePackets' own 21 reads friends' status changes as notices only):
 *
 *   14 (1)  the lists' state: u8, 0 none, 1 loading, 2 loaded (client.listState, as the script
 *           ops test it)
 *   24 (-1) a friend: name, previous name ("" for none), u16 world (0 while offline); added to
 *           the friend list, or its entry updated; once the list is loaded a change between
 *           online and offline queues a friend notice (client.friendNotices: its level the world)
 *   28 (-2) the ignore list, whole: u8 count, then each entry's name and previous name
 *   30 (-1) a private message received: the sender's name, then the message coded as
 *           TypeDefinition.add sends it (a smart length and the Huffman-coded bytes,
 *           ScriptSupport.readStringLimited); added to the chat as type 3 (chosen), the sender
 *           in its name fields
 *
 * Which list is which is read from the tree: the entries of client.userEntries carry a world and
 * the minimap marks a player as a friend when they are on it with a world (MapRenderer), so it is
 * the friend list (RenderContext.addToList adds to it, ModelCache2.removeUserEntry removes from
 * it); client.listEntries, names only, is the ignore list (TextSink.addFriend adds to it, and
 * refuses a name that is on the friend list).
 */
public class SocialPackets {

	/** The longest private message read (chosen: a chat line's 80 characters). */
	static final int MESSAGE_LIMIT = 80;

	/** The chat type a private message is added as (chosen). */
	static final int PRIVATE_MESSAGE = 3;

	/**
	 * False means the type is none of these four and is left to other handlers; length is not
	 * read, as each layout carries its own counts and 0-ended strings.
	 */
	static boolean dispatch(Code type, BitBuffer in, int length) {
		try {
			if (Code.entry14 == type) {
				client.listState = in.readUnsignedByte(0) * -707312261;
				return true;
			}
			if (Code.entry24 == type) {
				// Java evaluates arguments left to right, so the three reads happen in wire order.
				readFriend(in.readString(0), in.readString(0), in.readUnsignedShort((short) 0));
				return true;
			}
			if (Code.entry28 == type) {
				int count = in.readUnsignedByte(0);
				for (int i = 0; i < count; i++) {
					SecondaryEntry entry = new SecondaryEntry();
					entry.name = in.readString(0);
					// An empty previous name is stored as null, so readers test for null only.
					entry.previousName = nameOrNull(in.readString(0));
					// Slots from count upward keep what they held; listSize marks how many are
					// current.
					client.listEntries[i] = entry;
				}
				client.listSize = count * 1868414085;
				// Records the cycle of the last list change, as readFriend does.
				client.listUpdateCycle = client.currentCycle * 403603375;
				return true;
			}
			if (Code.entry30 == type) {
				String sender = in.readString(0);
				String message = ScriptSupport.readStringLimited(in, MESSAGE_LIMIT);
				ObjectCache.sendChatMessage(PRIVATE_MESSAGE, 0, sender, sender, sender, message, 0);
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "SocialPackets.dispatch(" + ')');
		}
	}

	static String nameOrNull(String name) {
		return name.length() == 0 ? null : name;
	}

	static void readFriend(String name, String previousName, int world) {
		int count = client.userEntryCount * 1342128571;
		Entity friend = null;
		for (int i = 0; i < count; i++) {
			// Names match ignoring case, on the current name or on the sent previous name, so a
			// renamed friend updates its old entry instead of adding a second one.
			if (name.equalsIgnoreCase(client.userEntries[i].name) || null != previousName && previousName.equalsIgnoreCase(client.userEntries[i].name)) {
				friend = client.userEntries[i];
				break;
			}
		}
		if (null == friend) {
			// When every slot is taken, a friend not already listed is dropped without a notice.
			if (count >= client.userEntries.length) {
				return;
			}
			friend = new Entity();
			client.userEntries[count] = friend;
			client.userEntryCount = (count + 1) * -530031757;
		} else if (2 == client.listState * 636735923 && (0 != world) != (0 != friend.world * -1790865497)) {
			client.friendNotices.add(new NamedSlot(name, world), 0);
		}
		friend.name = name;
		friend.previousName = nameOrNull(previousName);
		friend.world = world * -2025445353;
		client.listUpdateCycle = client.currentCycle * 403603375;
	}
}
