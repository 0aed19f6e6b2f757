/*
 * Describes one map area read from an archive file: a header of two labels, a few numbers and a
 * flag, followed by a list of RegionBounds entries that together cover the area. loadRegion and
 * loadRegionAlt read the file and fill flagEntries. They then call recalcBounds, so the four bound
 * fields hold the extremes of the entries by the time loading returns. Every query walks
 * flagEntries with first/next and answers from the first entry whose test matches. It writes that
 * entry's mapped coordinates into the caller's array only on a match. The bounds are computed only
 * in recalcBounds.
 */
package unnamed;

public class CollisionMap extends TableBase {

    public String name;
    public String altLabel;
    public int variant;
    public int width;
    public int id;
    /**
     * Walked with first/next by every query, which stops at the first entry that matches. Where
     * entries overlap, the one the walk reaches first decides the answer.
     */
    NodeList2 flagEntries;
    /**
     * minBoundM, maxBoundN, minBoundK and maxBoundJ are set only by recalcBounds. They hold the
     * smallest anchorX, the largest extentX, the smallest anchorY and the largest extentY over all
     * entries.
     */
    public int minBoundM;
    int flagsLevel;
    public int maxBoundN;
    public int minBoundK;
    public int maxBoundJ;
    boolean mirrored;

    /**
     * True when any entry's containsXZ accepts the tile, and false for an empty list. isCoveredAt,
     * isWalkableAt and isSolidAt run exactly the same test.
     */
    boolean isBlockedAt(int x, int y) {
        for (RegionBounds collisionEntry
                 = (RegionBounds) flagEntries.first(801263389);
             null != collisionEntry;
             collisionEntry = (RegionBounds) flagEntries.next(-1827059283)) {
            if (collisionEntry.containsXZ(x, y, -206788135))
                return true;
        }
        return false;
    }

    /**
     * Same test as isBlockedAt, with any RuntimeException wrapped.
     */
    boolean isCoveredAt(int x, int y, short unused) {
        try {
            for (RegionBounds collisionEntry
                     = (RegionBounds) flagEntries.first(1089399);
                 null != collisionEntry;
                 collisionEntry = (RegionBounds) flagEntries.next(-633273409)) {
                if (collisionEntry.containsXZ(x, y, -658276446))
                    return true;
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            // The exception is rethrown through ErrorWrap with a marker naming this method, so the
            // trace shows which query failed.
            throw ErrorWrap.wrapException(runtimeexception, "ame.p(" + ')');
        }
    }

    /**
     * Finds the first entry whose containsAnchor accepts the point and lets it write its
     * toPosition mapping into result. No entry or field changes, and result is left untouched when
     * false is returned. setFlags and orFlags do the same.
     */
    public boolean addFlags
        (int x, int y, int[] result, int unused) {
        try {
            for (RegionBounds collisionEntry
                     = (RegionBounds) flagEntries.first(-1006869725);
                 null != collisionEntry;
                 collisionEntry = (RegionBounds) flagEntries.next(-66693437)) {
                if (collisionEntry.containsAnchor(x, y, -1671585124)) {
                    collisionEntry.toPosition(x, y, result, 88296939);
                    return true;
                }
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ame.w(" + ')');
        }
    }

    /**
     * The map position of a world tile, written into result as removeFlags maps it; false when no
     * entry of the area covers the tile.
     */
    public boolean resolve(int x, int y, int[] result, int unused) {
        return this.removeFlags(x, y, result, unused);
    }

    /** As resolve for a tile on a given level, as addFlagsSpan maps it. */
    public boolean locate(int level, int x, int y, int[] result, byte unused) {
        return this.addFlagsSpan(level, x, y, result, unused);
    }

    /**
     * Like addFlags, but matches with containsXZ and maps with toOffset: the first entry covering
     * the tile writes its offset into result. clearFlags and unsetFlags do the same, and resolve
     * forwards here.
     */
    public boolean
    removeFlags(int x, int y, int[] result, int unused) {
        try {
            for (RegionBounds collisionEntry
                     = (RegionBounds) flagEntries.first(770647004);
                 null != collisionEntry;
                 collisionEntry = (RegionBounds) flagEntries.next(-552373716)) {
                if (collisionEntry.containsXZ(x, y, -778266900)) {
                    collisionEntry.toOffset(x, y, result, (byte) 18);
                    return true;
                }
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ame.f(" + ')');
        }
    }

    CollisionMap(int id, String label, String altLabel, int width,
                 int flagsLevel, boolean mirrored, int variant, int typeId) {
        try {
            // numeric fields are stored multiplied by fixed keys
            this.flagsLevel = -867008509;
            this.variant = -914934065;
            minBoundM = -1579020800;
            maxBoundN = 0;
            minBoundK = 400056832;
            maxBoundJ = 0;
            this.mirrored = true;
            this.id = id * -88987471;
            this.name = label;
            this.altLabel = altLabel;
            this.width = width * 2131091529;
            this.flagsLevel = flagsLevel * 867008509;
            this.mirrored = mirrored;
            this.variant = variant * 914934065;
            // A variant that reads back as 255 is cleared to 0, so 255 in the file acts the same
            // as 0.
            if (this.variant * -1632636975 == 255)
                this.variant = 0;
            TypeRegistry.lookup(typeId, (byte) 3);
            // Starts empty; the loaders fill it after construction returns.
            flagEntries = new NodeList2();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ame.<init>(" + ')');
        }
    }

    /**
     * Recomputes the four bounds from scratch over the current entries. With no entries the
     * starting values remain. Example: entries with anchorX 10 and then 4 leave minBoundM holding
     * 4.
     */
    void recalcBounds(int unused) {
        try {
            // The reset is needed because the loop only moves each field toward its extreme.
            // Without it, bounds left from an earlier call could win over the current entries.
            minBoundM = -1579020800;
            maxBoundN = 0;
            minBoundK = 400056832;
            maxBoundJ = 0;
            for (RegionBounds collisionEntry = (RegionBounds) flagEntries
                                                     .first(2056729764);
                 collisionEntry != null;
                 collisionEntry = (RegionBounds) flagEntries
                                       .next(-994676922)) {
                if (collisionEntry.anchorX * -1599661395 < minBoundM * -8528417)
                    minBoundM = -1098743565 * collisionEntry.anchorX;
                if (collisionEntry.extentX * 1776286073
                    > -1451139195 * maxBoundN)
                    maxBoundN = collisionEntry.extentX * 670122597;
                if (collisionEntry.anchorY * 1181637415
                    < -1711923095 * minBoundK)
                    minBoundK = collisionEntry.anchorY * 1758473487;
                if (collisionEntry.extentY * -1424519271
                    > 1650928863 * maxBoundJ)
                    maxBoundJ = collisionEntry.extentY * -72885625;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ame.t(" + ')');
        }
    }

    /**
     * Same search and mapping as removeFlags.
     */
    public boolean clearFlags
        (int x, int y, int[] result) {
        for (RegionBounds collisionEntry
                 = (RegionBounds) flagEntries.first(1754982272);
             null != collisionEntry;
             collisionEntry = (RegionBounds) flagEntries.next(-2009006339)) {
            if (collisionEntry.containsXZ(x, y, -763428058)) {
                collisionEntry.toOffset(x, y, result, (byte) 92);
                return true;
            }
        }
        return false;
    }

    /**
     * Same search and mapping as addFlags.
     */
    public boolean
    setFlags(int x, int y, int[] result) {
        for (RegionBounds collisionEntry
                 = (RegionBounds) flagEntries.first(-257844582);
             null != collisionEntry;
             collisionEntry = (RegionBounds) flagEntries.next(-1231626490)) {
            if (collisionEntry.containsAnchor(x, y, -1424918136)) {
                collisionEntry.toPosition(x, y, result, 1727831157);
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isBlockedAt.
     */
    boolean isWalkableAt(int x, int y) {
        for (RegionBounds collisionEntry
                 = (RegionBounds) flagEntries.first(-2066334370);
             null != collisionEntry;
             collisionEntry = (RegionBounds) flagEntries.next(-1792621443)) {
            if (collisionEntry.containsXZ(x, y, 1028971633))
                return true;
        }
        return false;
    }

    /**
     * Like removeFlags, but the entry must also accept the level through containsOnLevel.
     * removeFlagsSpan does the same without the exception wrapper, and locate forwards here.
     */
    public boolean addFlagsSpan(int level, int x, int y, int[] result,
                                byte unused) {
        try {
            for (RegionBounds collisionEntry
                     = (RegionBounds) flagEntries.first(-1589046837);
                 collisionEntry != null;
                 collisionEntry
                     = (RegionBounds) flagEntries.next(-606757558)) {
                if (collisionEntry.containsOnLevel
                    (level, x, y, -466223944)) {
                    collisionEntry.toOffset(x, y, result, (byte) 118);
                    return true;
                }
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ame.q(" + ')');
        }
    }

    /**
     * Same search and mapping as addFlags.
     */
    public boolean orFlags
        (int x, int y, int[] result) {
        for (RegionBounds collisionEntry
                 = (RegionBounds) flagEntries.first(1366204528);
             null != collisionEntry;
             collisionEntry = (RegionBounds) flagEntries.next(-1347633425)) {
            if (collisionEntry.containsAnchor(x, y, -1907441267)) {
                collisionEntry.toPosition(x, y, result, 408676829);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads one area file in a fixed order: label, second label, width and flagsLevel as ints, a
     * byte, a variant byte and a type id byte, then the entries. mirrored is true only when that
     * byte is exactly 1. Java evaluates arguments left to right, so the read order is the
     * parameter order; reordering the arguments would misread the file.
     */
    static CollisionMap loadRegion(ArchiveCache archiveCache,
                                   int groupId, int fileId) {
        ByteStream buffer = new ByteStream
                                  (archiveCache.getFile(groupId, fileId, 220747979));
        CollisionMap map
            = new CollisionMap(fileId, buffer.readString(624316514),
                               buffer.readString(1735143274),
                               buffer.readInt(-1701903453),
                               buffer.readInt(673349673),
                               buffer.readUnsignedByte(-438436456) == 1,
                               buffer.readUnsignedByte(-438436456),
                               buffer.readUnsignedByte(-438436456));
        // The count is one unsigned byte, so an area holds at most 255 entries. A count of zero
        // gives an empty list and leaves the bounds at their starting values.
        int count = buffer.readUnsignedByte(-438436456);
        // Each entry is read as one unsigned byte followed by eight unsigned shorts, passed in
        // that order to RegionBounds.
        for (int index = 0; index < count; index++)
            map.flagEntries.add
                (new RegionBounds(buffer.readUnsignedByte(-438436456),
                                    buffer.readUnsignedShort((short) 27388),
                                    buffer.readUnsignedShort((short) 30021),
                                    buffer.readUnsignedShort((short) 18362),
                                    buffer.readUnsignedShort((short) 6000),
                                    buffer.readUnsignedShort((short) 10264),
                                    buffer.readUnsignedShort((short) 27257),
                                    buffer.readUnsignedShort((short) 5117),
                                    buffer.readUnsignedShort((short) 30702)),
                 -1897521357);
        // Bounds are computed once, after every entry is in the list.
        map.recalcBounds(2138268054);
        return map;
    }

    /**
     * Same search and mapping as removeFlags.
     */
    public boolean unsetFlags
        (int x, int y, int[] result) {
        for (RegionBounds collisionEntry
                 = (RegionBounds) flagEntries.first(-2022572020);
             null != collisionEntry;
             collisionEntry = (RegionBounds) flagEntries.next(-1014181740)) {
            if (collisionEntry.containsXZ(x, y, -1577847829)) {
                collisionEntry.toOffset(x, y, result, (byte) 45);
                return true;
            }
        }
        return false;
    }

    public boolean removeFlagsSpan(int level, int x, int y, int[] result) {
        for (RegionBounds collisionEntry
                 = (RegionBounds) flagEntries.first(1329368911);
             collisionEntry != null;
             collisionEntry
                 = (RegionBounds) flagEntries.next(-1093199214)) {
            if (collisionEntry.containsOnLevel
                (level, x, y, 720585687)) {
                collisionEntry.toOffset(x, y, result, (byte) 104);
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the same layout as loadRegion, field for field; the two differ only in the constant
     * extra arguments passed to the reads.
     */
    static CollisionMap loadRegionAlt(ArchiveCache archiveCache,
                                      int groupId, int fileId) {
        ByteStream buffer = new ByteStream
                                  (archiveCache.getFile(groupId, fileId, 220747979));
        CollisionMap map
            = new CollisionMap(fileId, buffer.readString(1717168599),
                               buffer.readString(965735087),
                               buffer.readInt(-1441580508),
                               buffer.readInt(890054149),
                               buffer.readUnsignedByte(-438436456) == 1,
                               buffer.readUnsignedByte(-438436456),
                               buffer.readUnsignedByte(-438436456));
        int count = buffer.readUnsignedByte(-438436456);
        for (int index = 0; index < count; index++)
            map.flagEntries.add
                (new RegionBounds(buffer.readUnsignedByte(-438436456),
                                    buffer.readUnsignedShort((short) 14075),
                                    buffer.readUnsignedShort((short) 32757),
                                    buffer.readUnsignedShort((short) 13029),
                                    buffer.readUnsignedShort((short) 15534),
                                    buffer.readUnsignedShort((short) 23528),
                                    buffer.readUnsignedShort((short) 4963),
                                    buffer.readUnsignedShort((short) 22413),
                                    buffer.readUnsignedShort((short) 31153)),
                 -1897521357);
        map.recalcBounds(2138268054);
        return map;
    }

    /**
     * Same test as isBlockedAt.
     */
    boolean isSolidAt(int x, int y) {
        for (RegionBounds collisionEntry
                 = (RegionBounds) flagEntries.first(240942997);
             null != collisionEntry;
             collisionEntry = (RegionBounds) flagEntries.next(-1798623104)) {
            if (collisionEntry.containsXZ(x, y, -54652183))
                return true;
        }
        return false;
    }

    /**
     * Advances the int stack by one slot and writes operandOption's value on top, popping nothing.
     * The value goes to intStack, not to a string stack.
     */
    static final void pushStringOperand(ScriptState state, byte unused) {
        try {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1]
                = ClientSettings.networkSender.operandOption.getValue((byte) 124);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ame.aou(" + ')');
        }
    }
}
