/*
 * Holds static client helpers: decoding a path tester whose kind is picked by a leading byte,
 * sorting names with their parallel short ids, script operations on a ScriptState's stacks,
 * sending an enciphered name request, game-state readiness checks and setting the cache directory.
 * They keep no shared state of their own and work through client, FileCache and the other statics
 * they touch. Every method except the two tester readers and isReady rethrows a RuntimeException
 * through ErrorWrap.wrapException with a short method tag.
 */
package unnamed;

import java.io.File;

public class ClientUtils3 {

    protected static int counter;
    public static RenderPart sharedCache;
    public static int loadCount;

    public static PathTester readTester(ByteStream stream) {
        // The first unsigned byte picks the reader: NONE reads a span, FIRST dimensions, SECOND an
        // int array. Any other mode returns null after consuming only that byte, so callers must
        // handle a null tester.
        Mode4 mode = ActionHandler2.findSpriteById(stream.readUnsignedByte(-438436456), 1970037600);
        if (mode == Mode4.NONE) {
            return ToggleState4.readSpan(stream, (byte) 8);
        } else if (Mode4.FIRST == mode) {
            return ViewportManager.readDimensions(stream, (byte) 109);
        } else {
            return mode == Mode4.SECOND ? Code.readIntArray(stream, (byte) -5) : null;
        }
    }

    public static PathTester decodeTester(ByteStream buffer) {
        // Same dispatch as readTester; only the passed constants differ.
        Mode4 mode = ActionHandler2.findSpriteById(buffer.readUnsignedByte(-438436456), 2006166112);
        if (mode == Mode4.NONE) {
            return ToggleState4.readSpan(buffer, (byte) 8);
        } else if (Mode4.FIRST == mode) {
            return ViewportManager.readDimensions(buffer, (byte) 48);
        } else {
            return mode == Mode4.SECOND ? Code.readIntArray(buffer, (byte) -18) : null;
        }
    }

    /**
     * Construction always ends in a thrown Error, so the class is used only through its static
     * members.
     */
    ClientUtils3() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sq.<init>(").append(')').toString());
        }
    }

    // sorts names in place, moving the matching ids along with them
    static void quickSortNames(String[] names, short[] ids, int low, int high, int ignored) {
        try {
            if (low < high) {
                // The middle element is the pivot and is swapped to high first, with its id, so
                // the loop below partitions low to high-1 without touching it.
                int mid = (low + high) / 2;
                int store = low;
                String pivot = names[mid];
                names[mid] = names[high];
                names[high] = pivot;
                short pivotId = ids[mid];
                ids[mid] = ids[high];
                ids[high] = pivotId;

                for (int i = low; i < high; ++i) {
                    // A null pivot moves every element left, and a null name never moves left of a
                    // non-null pivot, so nulls gather at the high end. The (i & 1) bound lets
                    // names equal to the pivot move left only at odd i: with pivot "b", a "b" at
                    // index 3 gives 0 < 1 and moves, while at index 2 it gives 0 < 0 and stays.
                    if (null == pivot || null != names[i] && names[i].compareTo(pivot) < (i & 1)) {
                        String name = names[i];
                        names[i] = names[store];
                        names[store] = name;
                        short id = ids[i];
                        ids[i] = ids[store];
                        ids[store++] = id;
                    }
                }

                // Store is the pivot's final place, and both halves recurse without it; ids are
                // swapped in step so each id stays with its name.
                names[high] = names[store];
                names[store] = pivot;
                ids[high] = ids[store];
                ids[store] = pivotId;
                quickSortNames(names, ids, low, store - 1, 1383414656);
                quickSortNames(names, ids, store + 1, high, -1421436678);
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sq.w(").append(')').toString());
        }
    }

    static final void applyWidgetText(ScriptState state, short ignored) {
        try {
            int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            // The id's high 16 bits index modelCaches: an id of 0x00050003 uses modelCaches[5].
            SettingsSender.setFormattedText(SceneObjectList.getWidgetById(widgetId, (short) 12662), SlotTable.modelCaches[widgetId >> 16], state, 1874074469);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sq.no(").append(')').toString());
        }
    }

    static final void setLoadOffset(ScriptState state, int ignored) {
        try {
            int offset = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            // Negative offsets are clamped, so -7 becomes 0 before it is combined with
            // client.loadBase.
            if (offset < 0) {
                offset = 0;
            }

            client.cameraHeightOffset = 1048422153 * (1308050783 * client.loadBase + offset);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sq.ajv(").append(')').toString());
        }
    }

    static final void pushClientCounter(ScriptState state, int ignored) {
        try {
            // Writes client.regionX into the int stack slot at the moved stack pointer.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1181993987 * client.regionX;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sq.adh(").append(')').toString());
        }
    }

    public static void sendNameRequest(String name, byte ignored) {
        try {
            // In any other game state the request is dropped and nothing is sent.
            if (client.gameState * 234226375 != 12) {
                return;
            }

            RecyclableBuffer packet = RecyclableBuffer.create(PacketType.NAME_REQUEST, client.connection.cipher, (byte) 51);
            // The zero byte reserves a one-byte length slot, filled in once the span size is
            // known.
            packet.buffer.writeByte(0, -1899109101);
            int start = packet.buffer.position * 1507541229;
            packet.buffer.writeTerminatedString(name, (byte) 22);
            packet.buffer.position += 1318046275;
            // Start is taken after the length slot, so only the name span is enciphered with the
            // session seed and the length byte stays outside the range.
            packet.buffer.encipherRange(LoginController.sessionSeed, start, 1507541229 * packet.buffer.position, (byte) 70);
            packet.buffer.putByteAt(packet.buffer.position * 1507541229 - start, 1770300132);
            client.connection.send(packet, (byte) -69);
            // Marks the shared chat state as sent once the packet has been handed to the
            // connection.
            MathUtil.sharedState = ChatMode.sent;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sq.t(").append(')').toString());
        }
    }

    // The form the world choosers check it by (WidgetTable.setActiveTab, ThreadController.applyState):
    // as isGameReady, and in the lobby (17) too, where the worlds are chosen from.
    static boolean isReady(int ignored) {
        if (17 == 234226375 * client.gameState) {
            return !InputGuard.isNotFourFlag((byte) 117) && !ValueType.isCacheReady(-687008947);
        }
        // Every other state, 15 included, is decided by isGameReady.
        return isGameReady(ignored);
    }

    static boolean isGameReady(int ignored) {
        try {
            if (234226375 * client.gameState != 15) {
                return false;
            } else {
                // True only when neither InputGuard.isNotFourFlag nor ValueType.isCacheReady
                // holds.
                return !InputGuard.isNotFourFlag((byte) 117) && !ValueType.isCacheReady(-687008947);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sq.ag(").append(')').toString());
        }
    }

    static void setCacheDirectory(File folder, byte ignored) {
        try {
            // The folder is assigned before the check, so a missing folder still replaces
            // baseDirectory but leaves FileCache.initialized unchanged, and the failure reaches
            // the caller wrapped.
            FileCache.baseDirectory = folder;
            if (!FileCache.baseDirectory.exists()) {
                throw new RuntimeException("");
            } else {
                FileCache.initialized = true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sq.p(").append(')').toString());
        }
    }
}
