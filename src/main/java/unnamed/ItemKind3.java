/*
 * Defines a fixed set of constants, each holding an encoded integer id and a set of FlagType
 * values, and answers id and flag queries for them. The same class also holds unrelated static
 * helpers. One helper is a script handler that pops a string and passes it to
 * ModelCache2.removeUserEntry. Another replaces a character in a string. Another clamps the camera
 * angles and eases the zoom towards a target taken from nearby terrain heights. The last two are
 * script ops: one updates a widget's actor state and one sends a REPORT packet.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ItemKind3 implements IndexedValue {

    /**
     * Filled once in the constructor and only read afterwards through containsFlag and hasFlag;
     * kinds built with the two-argument constructor keep it empty.
     */
    final Set flagSet;

    public static final ItemKind3 WEAPON;

    static final ItemKind3 SHIELD_POTION;

    public static final ItemKind3 ARMOR_MAGIC;

    public static final ItemKind3 KEY;

    public static final ItemKind3 HELM;

    /**
     * Assigned at its declaration, which runs before the static block because static initializers
     * run in textual order.
     */
    public static final ItemKind3 PLAIN = new ItemKind3("", 4);

    static final ItemKind3 BOW_ARMOR;

    static final ItemKind3 SCROLL;

    public static final ItemKind3 RING;

    public static final ItemKind3 FOOD;

    // NONE (the local environment, whose site host is "local"), OTHER and DEFAULT are compared
    // by identity only; the tree gives neither their ids nor their flags: ids 12, 13 and 14 are
    // chosen (after the declared 0..11), with no flags.
    public static final ItemKind3 NONE = new ItemKind3("", 12);

    public static final ItemKind3 OTHER = new ItemKind3("", 13);

    public static final ItemKind3 DEFAULT = new ItemKind3("", 14);

    // Stored multiplied by a constant; the getters multiply by its inverse
    final int ordinalId;

    static final ItemKind3 TOOL;

    static boolean[][] flagGrid;

    public static SharedState sharedState;

    static String[] textEntries;

    static {
        WEAPON = new ItemKind3("", 3, new FlagType[]{FlagType.BASIC});
        TOOL = new ItemKind3("", 11, new FlagType[]{FlagType.BASIC});
        ARMOR_MAGIC = new ItemKind3("", 5, new FlagType[]{FlagType.BASIC, FlagType.EXTENDED});
        BOW_ARMOR = new ItemKind3("", 8, new FlagType[]{FlagType.BASIC, FlagType.EXTENDED});
        HELM = new ItemKind3("", 2, new FlagType[]{FlagType.BASIC, FlagType.SPECIAL});
        SHIELD_POTION = new ItemKind3("", 9, new FlagType[]{FlagType.BASIC, FlagType.SPECIAL});
        RING = new ItemKind3("", 1, new FlagType[]{FlagType.BASIC, FlagType.EXTENDED});
        SCROLL = new ItemKind3("", 6, new FlagType[]{FlagType.EXTENDED});
        KEY = new ItemKind3("", 0, new FlagType[]{FlagType.EXTENDED});
        FOOD = new ItemKind3("", 10, new FlagType[]{FlagType.BASIC});
        // Runs after every assignment above, so the array it builds holds no null entries; called
        // before those assignments, it would hold nulls.
        all(-589151488);
    }

    static final void handleStringArg(ScriptState state, byte dummy) {
        try {
            // The mark is decremented before it indexes the object stack, so the slot read is the
            // one just popped; a non-String there throws ClassCastException, which is wrapped.
            ModelCache2.removeUserEntry((String) state.objectStack[(state.mark -= 306091383) * -644688825], 741119396);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("").append(')').toString());
        }
    }

    @Override
    public int getId() {
        // getId, lookupId, getIndex, getSerial and key all return this same decoded id.
        return -612671329 * ordinalId;
    }

    ItemKind3(String label, int id, FlagType[] flags) {
        try {
            flagSet = new HashSet<>();
            this.ordinalId = id * -1065501857;
            // A flag listed twice is stored once, since the set ignores duplicates.
            for (FlagType flag : flags) {
                flagSet.add(flag);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("vj.<init>(").append(')').toString());
        }
    }

    @Override
    public int lookupId(int dummy) {
        try {
            return -612671329 * ordinalId;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("").append(')').toString());
        }
    }

    /**
     * Gives the same answer as hasFlag, but wraps any RuntimeException through ErrorWrap.
     */
    public boolean containsFlag(FlagType flag, int dummy) {
        try {
            return flagSet.contains(flag);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("").append(')').toString());
        }
    }

    @Override
    public int getIndex() {
        return -612671329 * ordinalId;
    }

    @Override
    public int getSerial() {
        return -612671329 * ordinalId;
    }

    /**
     * Lists eleven constants, leaving out NONE, OTHER and DEFAULT, in an order that does not
     * follow their ids. Each call returns a new array, so callers may change it freely.
     */
    public static ItemKind3[] all(int dummy) {
        try {
            return new ItemKind3[]{RING, SHIELD_POTION, TOOL, SCROLL, FOOD, BOW_ARMOR, HELM, WEAPON, PLAIN, ARMOR_MAGIC, KEY};
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("").append(')').toString());
        }
    }

    public static ItemKind3[] values() {
        return new ItemKind3[]{RING, SHIELD_POTION, TOOL, SCROLL, FOOD, BOW_ARMOR, HELM, WEAPON, PLAIN, ARMOR_MAGIC, KEY};
    }

    public boolean hasFlag(FlagType flag) {
        return flagSet.contains(flag);
    }

    ItemKind3(String label, int id) {
        try {
            flagSet = new HashSet<>();
            this.ordinalId = -1065501857 * id;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("vj.<init>(").append(')').toString());
        }
    }

    /**
     * A first pass sizes the builder as len plus hits times (replacement length minus one). For
     * example, "a.b.c" with '.' replaced by "::" gives 5 + 2 = 7 and the result "a::b::c". The
     * pass is skipped when the replacement is one character long, because the size then does not
     * change.
     */
    public static String replaceChar(String s, char old, String replacement, int yes) {
        try {
            int len = s.length();
            int newLen = len;
            int diff = replacement.length() - 1;
            int j;
            if (0 != diff) {
                j = 0;
                while (true) {
                    j = s.indexOf(old, j);
                    if (j < 0) {
                        break;
                    }
                    ++j;
                    newLen += diff;
                }
            }
            StringBuilder r = new StringBuilder(newLen);
            j = 0;
            while (true) {
                int i = s.indexOf(old, j);
                if (i < 0) {
                    r.append(s.substring(j));
                    return r.toString();
                }
                r.append(s.substring(j, i));
                r.append(replacement);
                // Resumes just past the replaced character, so a replacement that contains old is
                // never scanned again.
                j = i + 1;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("").append(')').toString());
        }
    }

    /**
     * Pitch is clamped to 1077..2929 and yaw is wrapped into 0..16383, so later code can rely on
     * both ranges. The zoom then eases towards a target built from heights in the 9x9 tiles around
     * the position.
     */
    static final void updateCameraZoom(int dummy) {
        try {
            if (client.cameraPitch < 1077.0F) {
                client.cameraPitch = 1077.0F;
            }

            if (client.cameraPitch > 2929.0F) {
                client.cameraPitch = 2929.0F;
            }

            while (client.cameraYaw >= 16384.0F) {
                client.cameraYaw -= 16384.0F;
            }

            while (client.cameraYaw < 0.0F) {
                client.cameraYaw += 16384.0F;
            }

            CollisionFlags collisionMap = client.worldView.getCollisionMap(-2099236177);

            SceneHost rootNode = client.worldView.getSceneHost(-323635928);
            int tileX = 1084073851 * TileRenderer2.screenState >> 9;
            int tileY = -1657285719 * ScriptOpHandlers.loadQueue >> 9;
            int yOff = TileRenderer2.getLocationFlags(1084073851 * TileRenderer2.screenState, ScriptOpHandlers.loadQueue * -1657285719, RecordCache.instanceCounter * -1680407805, 1292654289);

            int maxDepth = 0;
            // The bounds keep x-4..x+4 and y-4..y+4 inside the map. If the check fails, maxDepth
            // stays 0 and the target falls to the 262144 minimum.
            if (tileX > 3 && tileY > 3 && tileX < client.worldView.getSizeX((byte) 4) - 4 && tileY < client.worldView.getSizeY(Integer.MIN_VALUE) - 4) {
                for (int x = tileX - 4; x <= tileX + 4; ++x) {
                    for (int y = tileY - 4; y <= tileY + 4; ++y) {
                        int z = RecordCache.instanceCounter * -1680407805;

                        byte[][] settingHeight;
                        // For tiles that pass isWalkableAt, the height comes from the next level
                        // up, but z never goes past 3.
                        if (z < 3 && collisionMap.isWalkableAt(x, y, -2028545025)) {
                            ++z;
                        }
                        int actualHeight = 0;

                        settingHeight = client.worldView.getHeightOffsets(z, 1657848362);
                        if (null != settingHeight) {
                            // The unsigned offset byte is scaled by 32; for example, 10 becomes
                            // 320.
                            actualHeight = (settingHeight[x][y] & 255) * 8 << 2;
                        }

                        if (rootNode.overlayLayers != null && rootNode.overlayLayers[z] != null) {
                            int maxHeight = yOff - (rootNode.overlayLayers[z].getRaw(x, y, (byte) -30) - actualHeight);
                            if (maxHeight > maxDepth) {
                                maxDepth = maxHeight;
                            }
                        }
                    }
                }
            }

            // Example: maxDepth 800 gives 200 * 1536 = 307200, which is inside the clamp. maxDepth
            // 400 gives 153600, which is raised to 262144.
            int targetZoom = (maxDepth >> 2) * 1536;
            if (targetZoom > 786432) {
                targetZoom = 786432;
            }

            if (targetZoom < 262144) {
                targetZoom = 262144;
            }

            // Ease towards the target: faster when zooming out than when zooming in
            if (targetZoom > -452357137 * client.cameraZoom) {
                // The step is an integer division of the gap, so gaps under 24 (or 80 when zooming
                // in) leave the zoom unchanged. For example, a gap of 45056 moves it by 1877.
                client.cameraZoom += (targetZoom - -452357137 * client.cameraZoom) / 24 * -588514545;
            } else if (targetZoom < -452357137 * client.cameraZoom) {
                client.cameraZoom += (targetZoom - client.cameraZoom * -452357137) / 80 * -588514545;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("").append(')').toString());
        }
    }

    /*
     * vj's two op handlers: this one is op 424 (vj.il), the component-id form of op 589's
     * LevelTable.sendTradeState (r.ix) over the same worker (TickRunner.updateActorState, qr.ij),
     * whose names lie together (ij, il, ix); sendReport below is op 237 (vj.afg).
     */
    static final void pushScriptValue(final ScriptState state, byte dummy) {
        try {
            // Pops one int before reading it. The full value selects the widget, and its top 16
            // bits select the model cache.
            state.stackPointer -= -795909107;
            int context = state.intStack[state.stackPointer * 291343045];
            TickRunner.updateActorState(SceneObjectList.getWidgetById(context, (short) 27243), SlotTable.modelCaches[context >> 16], state, 2102576688);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("").append(')').toString());
        }
    }

    static final void sendReport(final ScriptState state, byte dummy) {
        try {
            ConnectionManager connection = NameHash.selectClientSlot(-751097839);

            RecyclableBuffer buffer = RecyclableBuffer.create(PacketType.REPORT, connection.cipher, (byte) 117);
            buffer.buffer.putByte(0, -1766773617);
            // start is taken after the first byte but before byte 3. The length written later
            // therefore covers byte 3, the target slot and the encoded component values.
            int start = 1507541229 * buffer.buffer.position;

            buffer.buffer.putByte(3, -1827779444);

            buffer.buffer.putValue(-59352131 * state.target.slot, -924254221);
            state.target.component.encode(buffer.buffer, state.target.values, (byte) -127);
            // Write the length of what follows the placeholder byte
            buffer.buffer.putLength(1507541229 * buffer.buffer.position - start, -534856817);
            // Sent only after the length is filled in, so the packet goes out complete.
            connection.send(buffer, (byte) -66);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("").append(')').toString());
        }
    }

    /**
     * Same result as getId; guard is simply passed through to lookupId.
     */
    public int key(int guard) {
        return lookupId(guard);
    }
}
