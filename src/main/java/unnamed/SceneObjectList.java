package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps ModelHandle entries in insertion order. Every accessor returns the live list, so callers'
 * changes affect this object directly.
 */
public class SceneObjectList {

    List entries;
    final EntityManager entityManager;
    public static ArchiveCache sharedCache;

    void detach(ModelHandle var1) {
        // Removes only the first equal entry; duplicates added twice need two removals.
        this.entries.remove(var1);
    }

    boolean containsEntry(ModelHandle var1, int var2) {
        try {
            return this.entries.contains(var1);
        } catch (RuntimeException var4) {
            throw ErrorWrap.wrapException(var4, "eo.q(" + ')');
        }
    }

    void addEntry(ModelHandle var1, int var2) {
        try {
            this.entries.add(var1);
        } catch (RuntimeException var4) {
            throw ErrorWrap.wrapException(var4, "eo.p(" + ')');
        }
    }

    List getEntries(int var1) {
        try {
            return this.entries;
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "eo.f(" + ')');
        }
    }

    // The forms EntityManager uses on a group of its sound actors (Node2).
    List getNodes(int var1) {
        return getEntries(var1);
    }

    boolean contains(Node2 var1, int var2) {
        return this.entries.contains(var1);
    }

    void add(Node2 var1, int var2) {
        this.entries.add(var1);
    }

    void remove(Node2 var1, int var2) {
        this.entries.remove(var1);
    }

    SceneObjectList(EntityManager var1) {
        try {
            this.entityManager = var1;
            this.entries = new ArrayList();
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "eo.<init>(" + ')');
        }
    }

    List snapshotEntries() {
        return this.entries;
    }

    List listEntries() {
        return this.entries;
    }

    List viewEntries() {
        return this.entries;
    }

    void removeEntry(ModelHandle var1, int var2) {
        try {
            this.entries.remove(var1);
        } catch (RuntimeException var4) {
            throw ErrorWrap.wrapException(var4, "eo.w(" + ')');
        }
    }

    boolean hasEntry(ModelHandle var1) {
        return this.entries.contains(var1);
    }

    boolean isLinked(ModelHandle var1) {
        return this.entries.contains(var1);
    }

    boolean containsNode(ModelHandle var1) {
        return this.entries.contains(var1);
    }

    boolean holdsNode(ModelHandle var1) {
        return this.entries.contains(var1);
    }

    boolean includesNode(ModelHandle var1) {
        return this.entries.contains(var1);
    }

    static final void setWidgetSlot(SlotTable param0, EntryTable param1, ScriptState var2, int var3) {
        try {
            // The popped value is scaled before storing, then refresh runs, so listeners see the
            // new slot.
            param0.rawTypeId = var2.intStack[(var2.stackPointer -= -795909107) * 291343045] * -1085826753;
            ClientUtil.markFlagged(param0, (byte) -94);
            // The change is reported only in mode -1 and when the entries are not locked.
            if(2021860335 * param0.childIndex == -1 && !param1.hidden) {
                sendMessage(param0.uid * -1524064409, (byte) -119);
            }
        } catch (RuntimeException var5) {
            throw ErrorWrap.wrapException(var5, "eo.cl(" + ')');
        }
    }

    static final void pushFlagState(ScriptState var0, byte var1) {
        try {
            // Pushes 1 only when the flag state is exactly 1; any other state pushes 0.
            var0.intStack[(var0.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.flagSetting.getState((byte) -31) == 1 ? 1 : 0;
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "eo.aoz(" + ')');
        }
    }

    // Exponentiation by squaring.
    public static int intPow(int var0, int var1, int var2) {
        try {
            int var3;
            for(var3 = 1; var1 > 1; var1 >>= 1) {
                if(0 != (var1 & 1)) {
                    var3 *= var0;
                }
                var0 *= var0;
            }
            if(var1 == 1) {
                return var0 * var3;
            } else {
                return var3;
            }
        } catch (RuntimeException var5) {
            throw ErrorWrap.wrapException(var5, "eo.p(" + ')');
        }
    }

    static final void runStackOp(ScriptState var0, int var1) {
        try {
            WidgetSlot var2 = var0.running ? var0.readyList : var0.pendingList;
            ScriptOps.runOp(var2.slot, var2.index, var0, 595498226);
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "eo.cc(" + ')');
        }
    }

    static final void setStringOperand(SlotTable param0, EntryTable param1, ScriptState var2, int var3) {
        try {
            String var4 = (String) var2.objectStack[(var2.mark -= 306091383) * -644688825];
            if(PlacementMode.readIntArrayOperand(var4, var2, (byte) -3) != null) {
                var4 = var4.substring(0, var4.length() - 1);
            }
            param0.textSecondary = ItemDef.buildArgs(var4, var2, (byte) -37);
            param0.decodedFlag = true;
        } catch (RuntimeException var6) {
            throw ErrorWrap.wrapException(var6, "eo.nv(" + ')');
        }
    }

    public static void sendMessage(int var0, byte var1) {
        try {
            PooledNode2.cachedLookup(4, var0).enqueue(-83877224);
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "eo.z(" + ')');
        }
    }

    public static SlotTable getWidgetById(int var0, short var1) {
        try {
            // The upper 16 bits select the slot; the shift keeps the sign, so a negative id gives
            // a negative index and throws.
            int var2 = var0 >> 16;
            // Returns the entry either when it already exists or when SlotChecker succeeds for
            // this slot; otherwise it returns null.
            if(null != SlotTable.modelCaches[var2] && SlotTable.modelCaches[var2].getChecked(var0, -1813523754) != null || SlotChecker.check(var2, null, -1181586712)) {
                return SlotTable.modelCaches[var2].getChecked(var0, -1860077315);
            } else {
                return null;
            }
        } catch (RuntimeException var4) {
            throw ErrorWrap.wrapException(var4, "eo.w(" + ')');
        }
    }

    public static void resetSelection(int var0, boolean var1, int var2, boolean var3, int var4) {
        try {
            // Sorts the whole slot range, then clears the selection, so the old index cannot point
            // into the reordered array.
            EntityDefinition.sortEntries(0, ByteTransform.entries.length - 1, var0, var1, var2, var3, 682060794);
            ByteTransform.cursor = 0;
            ByteTransform.pendingItem = null;
        } catch (RuntimeException var6) {
            throw ErrorWrap.wrapException(var6, "eo.k(" + ')');
        }
    }

    // Scales the low seven bits by var1 / 128, clamped to 2..126; -1 maps to 12345678.
    public static final int scaleColor(int var0, int var1, byte var2) {
        try {
            if(-1 == var0) {
                return 12345678;
            } else {
                // Values of 2 and 126 bound the result, so it never reaches 0, 1 or 127. For
                // example, a low part of 100 with var1 = 64 gives 50.
                int var3 = var1 * (var0 & 127) >> 7;
                if(var3 < 2) {
                    var3 = 2;
                } else if(var3 > 126) {
                    var3 = 126;
                }
                // Keeps bits 7 through 15 and discards anything above bit 15.
                return (var0 & 65408) + var3;
            }
        } catch (RuntimeException var5) {
            throw ErrorWrap.wrapException(var5, "eo.n(" + ')');
        }
    }

    public static Transform2 createRandomRotation(int var0) {
        try {
            Transform2 var1 = new Transform2();
            // A random turn about the Y axis, a shift along X, then a second random Y turn.
            var1.rotate(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793D * 2.0D));
            // The X offset falls in 0..128: (0.5..1.0) times 256, minus 128.
            var1.translate((float) (0.5D + 0.5D * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
            var1.rotate(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793D * 2.0D));
            return var1;
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "eo.w(" + ')');
        }
    }
}
