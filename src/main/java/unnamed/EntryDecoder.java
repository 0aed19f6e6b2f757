/*
 * Decodes a count-prefixed list of typed records from a ByteStream into the entries array. It also
 * carries unrelated static helpers for refreshing the display, picking a model offset for an NPC
 * holder, measuring edit distance between two strings, and queuing a settings request. Each table
 * reader reads an unsigned byte count and allocates entries to that length. Then, for every slot,
 * it reads a type byte, maps it to an ActionType by ordinal and hands the stream to readEntry,
 * which calls the matching record reader. The stream is consumed strictly in order, so each record
 * reader has to leave the position exactly at the next type byte.
 */
package unnamed;

import java.awt.Dimension;

public class EntryDecoder {

    /**
     * Replaced by a new array on every table read, so records from an earlier read are dropped;
     * its length is the count byte, 0 to 255.
     */
    public RecordSource[] entries;

    /**
     * Chooses the record reader by comparing type against each constant in turn, and each reader
     * advances the same buffer past the body it parses. A type with no branch, including null,
     * returns null without reading anything.
     */
    RecordSource readEntry(ByteStream buffer, ActionType type, short dummy) {
        try {
            if (ActionType.EMPTY == type) {
                return SceneHost.readKv(buffer, (byte) 14);
            } else if (ActionType.SOLID == type) {
                return SoftCachedValue.readDefinition(buffer, 1842195031);
            } else if (type == ActionType.OPAQUE) {
                return EntityDefinition3.readModelParams(buffer, -893325173);
            } else if (ActionType.ALPHA == type) {
                return ModelFactory.readDescriptor(buffer, (byte) 0);
            } else if (ActionType.MASKED == type) {
                // MASKED bodies go through readSlotV1 here, while decodeKind uses readSlotV2 and
                // decodeKindAlt uses readSlotV3, so the three dispatchers read MASKED records
                // differently and cannot be swapped for one another.
                return SlotConfig.readSlotV1(buffer);
            } else if (ActionType.OVERLAY == type) {
                return ParsedEntryB.readEntry(buffer);
            } else if (ActionType.ADDITIVE == type) {
                return ParsedEntryA.readEntry(buffer);
            } else if (type == ActionType.INVERTED) {
                return Config2.read(buffer, -269237873);
            } else if (type == ActionType.SCREEN) {
                return RandomUtil.readPacket(buffer, -1059946027);
            } else if (ActionType.BLEND == type) {
                return LoadException.readEntry(buffer, (byte) -27);
            } else if (ActionType.MULTIPLY == type) {
                return ItemKind.readKind(buffer, (byte) -90);
            } else {
                return null;
            }
        } catch (RuntimeException runtimeexception) {
            // Any runtime failure in a reader is rethrown as whatever ErrorWrap.wrapException
            // returns for it, tagged with a string for this method.
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zr.w(").append(')').toString()));
        }
    }


    // reads an entry count followed by one type id and record per entry
    void readEntries(ByteStream packetbuffer, int dummy) {
        try {
            // An unsigned byte, so 0 to 255 records; with 0 the array is empty and no further
            // bytes are read.
            int len = packetbuffer.readUnsignedByte(-438436456);
            this.entries = new RecordSource[len];
            // values() lists constants in declaration order, so a type byte is taken as an
            // ordinal. Byte 2 selects the third declared constant, and a byte at or past
            // values().length throws ArrayIndexOutOfBoundsException, which the catch below wraps.
            ActionType[] actionTypes = ActionType.values();
            for (int index = 0; index < this.entries.length; index++) {
                int typeId = packetbuffer.readUnsignedByte(-438436456);
                ActionType type = actionTypes[typeId];
                // A null result from readEntry leaves that slot null, and the loop goes on with
                // the next type byte.
                this.entries[index] = readEntry(packetbuffer, type, (short) 3721);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zr.p(").append(')').toString()));
        }
    }


    /**
     * Same loop as readEntries but without the catch, so a bad type byte escapes as a plain
     * ArrayIndexOutOfBoundsException.
     */
    void readTable(ByteStream packetbuffer) {
        int len = packetbuffer.readUnsignedByte(-438436456);
        this.entries = new RecordSource[len];
        ActionType[] actionTypes = ActionType.values();
        for (int index = 0; index < this.entries.length; index++) {
            int typeId = packetbuffer.readUnsignedByte(-438436456);
            ActionType type = actionTypes[typeId];
            this.entries[index] = readEntry(packetbuffer, type, (short) 19340);
        }
    }

    /**
     * Same loop as readTable; only the constant passed to readEntry differs.
     */
    void readTableAlt(ByteStream packetbuffer) {
        int len = packetbuffer.readUnsignedByte(-438436456);
        this.entries = new RecordSource[len];
        ActionType[] actionTypes = ActionType.values();
        for (int i = 0; i < this.entries.length; i++) {
            int typeId = packetbuffer.readUnsignedByte(-438436456);
            ActionType type = actionTypes[typeId];
            this.entries[i] = readEntry(packetbuffer, type, (short) -27143);
        }
    }

    void readTableLegacy(ByteStream packetbuffer) {
        int len = packetbuffer.readUnsignedByte(-438436456);
        this.entries = new RecordSource[len];
        ActionType[] actionTypes = ActionType.values();
        for (int i = 0; i < this.entries.length; i++) {
            int typeId = packetbuffer.readUnsignedByte(-438436456);
            ActionType type = actionTypes[typeId];
            this.entries[i] = readEntry(packetbuffer, type, (short) 15761);
        }
    }

    /**
     * Same dispatch as readEntry without the exception wrapping. Besides MASKED, several branches
     * pass different constants to their readers than readEntry does.
     */
    RecordSource decodeKind(ByteStream buffer, ActionType type) {
        if (ActionType.EMPTY == type) {
            return SceneHost.readKv(buffer, (byte) 14);
        } else if (ActionType.SOLID == type) {
            return SoftCachedValue.readDefinition(buffer, 1974662180);
        } else if (type == ActionType.OPAQUE) {
            return EntityDefinition3.readModelParams(buffer, 655855801);
        } else if (ActionType.ALPHA == type) {
            return ModelFactory.readDescriptor(buffer, (byte) 0);
        } else if (ActionType.MASKED == type) {
            return SlotConfig.readSlotV2(buffer);
        } else if (ActionType.OVERLAY == type) {
            return ParsedEntryB.readEntry(buffer);
        } else if (ActionType.ADDITIVE == type) {
            return ParsedEntryA.readEntry(buffer);
        } else if (type == ActionType.INVERTED) {
            return Config2.read(buffer, -269237873);
        } else if (type == ActionType.SCREEN) {
            return RandomUtil.readPacket(buffer, -1805683435);
        } else if (ActionType.BLEND == type) {
            return LoadException.readEntry(buffer, (byte) -4);
        } else if (ActionType.MULTIPLY == type) {
            return ItemKind.readKind(buffer, (byte) -97);
        } else {
            return null;
        }
    }

    /**
     * Third copy of the dispatch, reading MASKED bodies with readSlotV3; the table loops in this
     * class call readEntry instead.
     */
    RecordSource decodeKindAlt(ByteStream buffer, ActionType type) {
        if (ActionType.EMPTY == type) {
            return SceneHost.readKv(buffer, (byte) 14);
        } else if (ActionType.SOLID == type) {
            return SoftCachedValue.readDefinition(buffer, 2118583814);
        } else if (type == ActionType.OPAQUE) {
            return EntityDefinition3.readModelParams(buffer, -588044819);
        } else if (ActionType.ALPHA == type) {
            return ModelFactory.readDescriptor(buffer, (byte) 0);
        } else if (ActionType.MASKED == type) {
            return SlotConfig.readSlotV3(buffer);
        } else if (ActionType.OVERLAY == type) {
            return ParsedEntryB.readEntry(buffer);
        } else if (ActionType.ADDITIVE == type) {
            return ParsedEntryA.readEntry(buffer);
        } else if (type == ActionType.INVERTED) {
            return Config2.read(buffer, -269237873);
        } else if (type == ActionType.SCREEN) {
            return RandomUtil.readPacket(buffer, -957540713);
        } else if (ActionType.BLEND == type) {
            return LoadException.readEntry(buffer, (byte) -114);
        } else if (ActionType.MULTIPLY == type) {
            return ItemKind.readKind(buffer, (byte) -78);
        } else {
            return null;
        }
    }

    EntryDecoder() {
    }


    /**
     * If the cache reports enabled, this prepares the game canvas, rebuilds the interface, resizes
     * the cache to the canvas's current size and applies it, in that order. Otherwise it stores a
     * setting built from the network sender's config state, passing false. ScriptRunner6.refresh
     * runs on both paths.
     */
    static void updateDisplay(int dummy) {
        try {
            if (BoxSize.cache.isEnabled()) {
                BoxSize.cache.prepare(ClientUtil.gameCanvas, 2134787153);
                ClientUtils2.rebuildInterface(-1339360082);
                // The size is read after rebuildInterface, so resizeCanvas receives the width and
                // height the canvas has at that moment.
                Dimension dimension = ClientUtil.gameCanvas.getSize();
                BoxSize.cache.resizeCanvas(ClientUtil.gameCanvas, dimension.width, dimension.height, (byte) 0);
                BoxSize.cache.apply(ClientUtil.gameCanvas, 1672134484);
            } else {
                ModelCache4.setSettingValue(ClientSettings.networkSender.config.readState((byte) -35), false, (byte) -30);
            }
            ScriptRunner6.refresh((byte) 47);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("zr.fi(" + ')'));
        }
    }


    // picks the model offset that matches the holder's current animation id
    static int computeSlotIndex(NpcModelHolder npcmodelholder, int i) {
        try {
            // A model with child ids is swapped for the variant that resolveVariantIndex picks. If
            // no variant is found, the method returns -1 before touching the holder's config.
            ModelDefinition model = npcmodelholder.model;
            if (model.childIds != null) {
                if ((model = model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1338857576)) == null) {
                    return -1;
                }
            }
            // Each stored field here is read through its own multiplier constant, and the
            // comparisons and results use the multiplied values, so keep each constant with its
            // field. This offsetZ value is kept when no case below matches.
            int offset = model.offsetZ * 1616008739;
            ObjectDefinition objectdefinition = npcmodelholder.getActiveConfig(688480233);
            int type = npcmodelholder.animator.getSequenceId((byte) 91);
            // No running sequence (-1) or a finished animator takes the brightness value and skips
            // the id checks.
            if (-1 == type || npcmodelholder.animator.finished) {
                offset = 1999426717 * model.brightness;
            } else if (1928671567 * objectdefinition.offsetX == type || type == 1155432777 * objectdefinition.sceneX || type == objectdefinition.sizeZ * -1913263159 || type == objectdefinition.heightOffset * -2073915535) {
                offset = -268785029 * model.offsetW;
            } else if (type == objectdefinition.sizeY * 92452045 || type == -597113971 * objectdefinition.sizeX2 || type == -999368763 * objectdefinition.rotationY || -433545565 * objectdefinition.rotationX == type) {
                offset = -713040535 * model.offsetY;
            }
            return offset;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zr.m(").append(')').toString()));
        }
    }

    /**
     * Edit distance counting single-character insertions, deletions and substitutions, kept in two
     * rows of len1 + 1 ints. Memory grows with str1 only, and time grows with len1 * len2.
     * Example: str1 "ab", str2 "b": prev starts [0,1,2], the row for 'b' becomes [1,1,1], and the
     * result is 1.
     */
    public static int levenshteinDistance(CharSequence str1, CharSequence str2, byte dummy) {
        try {
            int len1 = str1.length();
            int len2 = str2.length();
            // An empty side gives the other side's length, for example "" against "abc" is 3, and
            // the rows are never allocated.
            if (len1 == 0) {
                return len2;
            }
            if (0 == len2) {
                return len1;
            }
            int[] prev = new int[len1 + 1];
            int[] curr = new int[len1 + 1];
            for (int i = 0; i <= len1; i++) {
                prev[i] = i;
            }
            for (int i = 1; i <= len2; i++) {
                curr[0] = i;
                char c2 = str2.charAt(i - 1);
                for (int j = 1; j <= len1; j++) {
                    // curr[j-1] plus 1 is the cost via an insertion and prev[j] plus 1 is the cost
                    // via a deletion; the diagonal prev[j-1] adds 1 only when the characters
                    // differ.
                    int add = Math.min(1 + curr[j - 1], 1 + prev[j]);
                    int sub = str1.charAt(j - 1) == c2 ? 0 : 1;
                    curr[j] = Math.min(add, prev[j - 1] + sub);
                }

                // Swapping reuses both arrays; after the final swap the last row computed sits in
                // prev, which is why the answer is prev[len1].
                int[] tmp = prev;
                prev = curr;
                curr = tmp;
            }
            return prev[len1];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("zr.x(" + ')'));
        }
    }

    /**
     * Combines the given action, key and clock with a snapshot of the client state code, the
     * current viewport's width, height, mode and scale, and the encoded client prefs, then queues
     * the request with LoadTracker.
     */
    public static void submitRequest(int action, int key, int clock, int param) {
        try {
            SettingsSender request = new SettingsSender(
                    action, key, clock,
                    client.stateCode * 1607334121,
                    Viewport.current.width * 961508409,
                    -783686877 * Viewport.current.height,
                    Viewport.current.getMode(163181278),
                    Viewport.current.getScale(-1960925667),
                    ClientPrefs.current.encode((byte) -57));
            LoadTracker.queueRequest(request, (byte) -114);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zr.q(").append(')').toString()));
        }
    }
}
