/*
 * Names each outgoing packet type as a constant that holds an opcode and a byte size, both fixed
 * when the class loads. The constructor stores each number multiplied by a constant, and
 * RecyclableBuffer.create reads them back to size a buffer and write the opcode at its start. A
 * positive size is the byte count that follows the opcode, 0 means the opcode is sent alone, and
 * -1 or -2 mark a body whose length varies. The static pending slot is shared state that logout
 * and reset clear.
 */
package unnamed;

/**
 * An outgoing packet type: its opcode, and its size in bytes (-1 or -2 where the size varies:
 * a 260- or 10000-byte buffer). RecyclableBuffer.create sizes the buffer from it and writes
 * the opcode first.
 *
 * The opcodes and sizes are not in the tree: they are chosen, the opcodes numbered in name order,
 * the sizes summed from what each caller writes (the action packets: ActionPacketWriter's three
 * ints).
 */
public class PacketType {

   // Read as opcode * 193821659.
   public int opcode;
   // Read as size * -1802989197 (RecyclableBuffer.create folds it into capacity).
   public int size;

   /**
    * The ten action packets all take 12 bytes, the three ints ActionPacketWriter writes (3 × 4 =
    * 12), and they hold opcodes 0 to 9.
    */
   public static final PacketType action1 = new PacketType(0, 12);
   /**
    * action10 gets opcode 1 because the names are ordered as strings, and "action10" sorts before
    * "action2".
    */
   public static final PacketType action10 = new PacketType(1, 12);
   public static final PacketType action2 = new PacketType(2, 12);
   public static final PacketType action3 = new PacketType(3, 12);
   public static final PacketType action4 = new PacketType(4, 12);
   public static final PacketType action5 = new PacketType(5, 12);
   public static final PacketType action6 = new PacketType(6, 12);
   public static final PacketType action7 = new PacketType(7, 12);
   public static final PacketType action8 = new PacketType(8, 12);
   public static final PacketType action9 = new PacketType(9, 12);
   /**
    * Each opcode is one above the previous constant's, so CAMERA_POSITION, the first after the ten
    * action packets, is 10.
    */
   public static final PacketType CAMERA_POSITION = new PacketType(10, 4);
   // A short length: both writers (TypeDefinition.add, FadeCalculator.sendMessage) write one.
   public static final PacketType CHAT = new PacketType(11, -2);
   /**
    * Of the two varying sizes this is -1, not CHAT's -2, so its writer must not put down the short
    * length that CHAT's writers do.
    */
   public static final PacketType CHAT_MESSAGE = new PacketType(12, -1);
   public static final PacketType CHAT_TEXT = new PacketType(13, -1);
   public static final PacketType CLIENT_COMMAND = new PacketType(14, 2);
   public static final PacketType CLIENT_INFO = new PacketType(15, -1);
   public static final PacketType CLIENT_LOGIN = new PacketType(16, -1);
   /**
    * Size 0: the packet is the opcode alone, with nothing written after it.
    */
   public static final PacketType clientStatePacket = new PacketType(17, 0);
   public static final PacketType commandPacket = new PacketType(18, -1);
   public static final PacketType CURRENT_EVENT = new PacketType(19, 6);
   public static final PacketType CURRENT_IDLE = new PacketType(20, -1);
   public static final PacketType DROP_NOTIFY = new PacketType(21, 12);
   public static final PacketType EVENT_BATCH = new PacketType(22, -2);
   public static final PacketType FIXED = new PacketType(23, 6);
   /**
    * Size 1: exactly one byte follows the opcode.
    */
   public static final PacketType FOCUS_CHANGE = new PacketType(24, 1);
   public static final PacketType FRIEND_REQUEST = new PacketType(25, -1);
   public static final PacketType friendAdd = new PacketType(26, -1);
   public static final PacketType interfaceUpdate = new PacketType(27, -1);
   /**
    * Also size 0, so nothing follows the opcode.
    */
   public static final PacketType keepAlive = new PacketType(28, 0);
   public static final PacketType logout = new PacketType(29, 1);
   /**
    * The MENU_OP sizes range from 3 to 25 bytes, and each must stay equal to what its sender
    * writes, since the sizes are summed from the callers.
    */
   public static final PacketType MENU_OP_10 = new PacketType(30, 3);
   public static final PacketType MENU_OP_1001 = new PacketType(31, 13);
   public static final PacketType MENU_OP_1002 = new PacketType(32, 13);
   public static final PacketType MENU_OP_1003 = new PacketType(33, 3);
   public static final PacketType MENU_OP_1004 = new PacketType(34, 13);
   public static final PacketType MENU_OP_11 = new PacketType(35, 3);
   public static final PacketType MENU_OP_12 = new PacketType(36, 3);
   public static final PacketType MENU_OP_13 = new PacketType(37, 3);
   public static final PacketType MENU_OP_15 = new PacketType(38, 15);
   public static final PacketType MENU_OP_17 = new PacketType(39, 23);
   public static final PacketType MENU_OP_18 = new PacketType(40, 13);
   public static final PacketType MENU_OP_19 = new PacketType(41, 13);
   public static final PacketType MENU_OP_2 = new PacketType(42, 25);
   public static final PacketType MENU_OP_20 = new PacketType(43, 13);
   public static final PacketType MENU_OP_21 = new PacketType(44, 13);
   public static final PacketType MENU_OP_22 = new PacketType(45, 13);
   public static final PacketType MENU_OP_3 = new PacketType(46, 13);
   public static final PacketType MENU_OP_4 = new PacketType(47, 13);
   public static final PacketType MENU_OP_44 = new PacketType(48, 3);
   public static final PacketType MENU_OP_45 = new PacketType(49, 3);
   public static final PacketType MENU_OP_46 = new PacketType(50, 3);
   public static final PacketType MENU_OP_47 = new PacketType(51, 3);
   public static final PacketType MENU_OP_48 = new PacketType(52, 3);
   public static final PacketType MENU_OP_49 = new PacketType(53, 3);
   public static final PacketType MENU_OP_5 = new PacketType(54, 13);
   public static final PacketType MENU_OP_50 = new PacketType(55, 3);
   public static final PacketType MENU_OP_51 = new PacketType(56, 3);
   public static final PacketType MENU_OP_52 = new PacketType(57, 3);
   public static final PacketType MENU_OP_53 = new PacketType(58, 3);
   public static final PacketType MENU_OP_59 = new PacketType(59, 16);
   public static final PacketType MENU_OP_6 = new PacketType(60, 13);
   public static final PacketType MENU_OP_60 = new PacketType(61, 6);
   public static final PacketType MENU_OP_8 = new PacketType(62, 15);
   public static final PacketType MENU_OP_9 = new PacketType(63, 3);
   /**
    * moveAlternate and moveNormal share size 5 and differ only by opcode, 64 and 65.
    */
   public static final PacketType moveAlternate = new PacketType(64, 5);
   public static final PacketType moveNormal = new PacketType(65, 5);
   public static final PacketType NAME_REQUEST = new PacketType(66, -1);
   public static final PacketType opcodeUpdate = new PacketType(67, 1);
   public static final PacketType PAIR_REQUEST = new PacketType(68, -1);
   public static final PacketType PENDING_CHECK = new PacketType(69, 4);
   public static final PacketType QUEUED_EVENT = new PacketType(70, 7);
   public static final PacketType QUEUED_IDLE = new PacketType(71, -1);
   public static final PacketType removeEntry = new PacketType(72, -1);
   public static final PacketType REPORT = new PacketType(73, -1);
   public static final PacketType RESET = new PacketType(74, 0);
   public static final PacketType SCRIPT_DATA = new PacketType(75, -1);
   public static final PacketType scriptInt = new PacketType(76, 2);
   public static final PacketType SEND_CHAT = new PacketType(77, -1);
   public static final PacketType SET_NAME_FLAGS = new PacketType(78, -1);
   public static final PacketType SET_TARGET = new PacketType(79, 4);
   public static final PacketType SETTINGS = new PacketType(80, 22);
   public static final PacketType SETTINGS_UPDATE = new PacketType(81, 18);
   public static final PacketType SLOT_ACTION = new PacketType(82, 2);
   public static final PacketType slotText = new PacketType(83, -1);
   public static final PacketType SOUND_PLAY = new PacketType(84, -1);
   public static final PacketType STACK_VALUE = new PacketType(85, 1);
   public static final PacketType STRING_EVENT = new PacketType(86, -1);
   public static final PacketType STRING_MESSAGE = new PacketType(87, -1);
   public static final PacketType STRING_OP = new PacketType(88, -1);
   public static final PacketType stringMessage = new PacketType(89, -1);
   public static final PacketType SYNC_STATE = new PacketType(90, 12);
   public static final PacketType TARGET_NOTICE = new PacketType(91, 4);
   public static final PacketType TYPE_FIVE = new PacketType(92, 6);
   public static final PacketType TYPE_FOUR = new PacketType(93, 6);
   public static final PacketType TYPE_ONE = new PacketType(94, 6);
   public static final PacketType TYPE_SIX = new PacketType(95, 6);
   public static final PacketType TYPE_THREE = new PacketType(96, 6);
   public static final PacketType TYPE_TWO = new PacketType(97, 6);
   public static final PacketType UPDATE = new PacketType(98, 2);
   public static final PacketType useOnPlayer = new PacketType(99, 11);
   public static final PacketType VALUE_SEND = new PacketType(100, 1);
   // A short length: both writers (StateSyncer.sendPendingUpdates, sendDirty) patch a short
   // placeholder (writeShortLength).
   public static final PacketType VAR_UPDATE = new PacketType(101, -2);
   /**
    * From here the opcodes keep counting past 101 in the order the constants are declared.
    */
   public static final PacketType WORLD_STATE = new PacketType(102, 6);
   public static final PacketType ADD_LIST_ENTRY = new PacketType(103, -1);
   /**
    * Size -2, like CHAT and VAR_UPDATE, so it is one of the short-length kinds.
    */
   public static final PacketType detailsPacket = new PacketType(104, -2);
   public static final PacketType stringCommand = new PacketType(105, -1);
   public static final PacketType widgetTextOp = new PacketType(106, -1);
   public static final PacketType SOCIAL_ACTION = new PacketType(107, 1);
   public static final PacketType SOCIAL_CLOSE = new PacketType(108, 0);
   /**
    * SOCIAL_LOGIN and SOCIAL_NAME are both short-length kinds too, while SOCIAL_ACTION and
    * SOCIAL_CLOSE have fixed sizes of 1 and 0.
    */
   public static final PacketType SOCIAL_LOGIN = new PacketType(109, -2);
   public static final PacketType SOCIAL_NAME = new PacketType(110, -2);
   public static final PacketType inputEvents = new PacketType(111, -1);
   public static final PacketType statsReport = new PacketType(112, 4);
   /**
    * tilePosition, at 113, is the last before slotLink, whose 114 keeps the count unbroken.
    */
   public static final PacketType tilePosition = new PacketType(113, 4);
   // A dragged slot dropped on another (CompareHelper.linkSlots): each slot's uid, child index and
   // slot id as ints. Numbered after the others.
   public static final PacketType slotLink = new PacketType(114, 24);

   /**
    * Package-private, so only code in this package can make new types, and each constant here
    * passes its plain opcode and size.
    */
   PacketType(int opcode, int size) {
      // Stored as a product, so opcode 0 stays 0 but opcode 1 is stored as 879102035, and the
      // field has to be read through the multiplier its comment gives.
      this.opcode = opcode * 879102035;
      // Negative sizes go through the same int multiplication, so -1 is stored as -257358779 and
      // -2 as twice that.
      this.size = size * 257358779;
   }

   /**
    * Cleared when a sequence ends (DefinitionLoader.logout) or is reset
    * (RemovalListener.resetClientState); nothing in the tree reads or sets it otherwise, so what
    * was pending is not shown.
    */
   static PacketType pending;
}
