/*
 * Keeps scene entries, both ModelHandle and Node2 objects, in a raw ArrayList tied to one
 * EntityManager, with thin add, remove and contains wrappers and several accessors that all return
 * that same live list. Its static helpers are script handlers that write stack values or text into
 * widgets, a widget lookup by an id whose upper 16 bits pick a group cache, an integer power, a
 * colour scaling step, a two-key sort reset and a random transform.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SceneObjectList {

    /**
     * Raw list holding both ModelHandle and Node2 values; contains and remove go by equals, remove
     * drops only the first match, and duplicates are allowed.
     */
    List entries;
    final EntityManager entityManager;
    public static ArchiveCache sharedCache;

    void detach(ModelHandle handle) {
        this.entries.remove(handle);
    }

    boolean containsEntry(ModelHandle handle, int unused) {
        try {
            return this.entries.contains(handle);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.q(" + ')');
        }
    }

    void addEntry(ModelHandle handle, int unused) {
        try {
            this.entries.add(handle);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.p(" + ')');
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made through it show up here, as with
     * the other list accessors.
     */
    List getEntries(int unused) {
        try {
            return this.entries;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.f(" + ')');
        }
    }

    // The forms EntityManager uses on a group of its sound actors (Node2).
    List getNodes(int unused) {
        return getEntries(unused);
    }

    boolean contains(Node2 node, int unused) {
        return this.entries.contains(node);
    }

    void add(Node2 node, int unused) {
        this.entries.add(node);
    }

    void remove(Node2 node, int unused) {
        this.entries.remove(node);
    }

    SceneObjectList(EntityManager entityManager) {
        try {
            this.entityManager = entityManager;
            this.entries = new ArrayList();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.<init>(" + ')');
        }
    }

    /**
     * Returns the same live list as getEntries; no copy is taken, so changing entries while
     * iterating this result can fail.
     */
    List snapshotEntries() {
        return this.entries;
    }

    List listEntries() {
        return this.entries;
    }

    List viewEntries() {
        return this.entries;
    }

    void removeEntry(ModelHandle handle, int unused) {
        try {
            this.entries.remove(handle);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.w(" + ')');
        }
    }

    boolean hasEntry(ModelHandle handle) {
        return this.entries.contains(handle);
    }

    boolean isLinked(ModelHandle handle) {
        return this.entries.contains(handle);
    }

    boolean containsNode(ModelHandle handle) {
        return this.entries.contains(handle);
    }

    boolean holdsNode(ModelHandle handle) {
        return this.entries.contains(handle);
    }

    boolean includesNode(ModelHandle handle) {
        return this.entries.contains(handle);
    }

    static final void setWidgetSlot(SlotTable widget, EntryTable table, ScriptState state, int unused) {
        try {
            // Stores the stack operand, scaled, as rawTypeId and marks the widget through
            // ClientUtil.markFlagged before deciding whether to send.
            widget.rawTypeId = state.intStack[(state.stackPointer -= -795909107) * 291343045] * -1085826753;
            ClientUtil.markFlagged(widget, (byte) -94);
            // A message is sent only when the widget's scaled childIndex is -1 and its table is
            // not hidden.
            if(2021860335 * widget.childIndex == -1 && !table.hidden) {
                sendMessage(widget.uid * -1524064409, (byte) -119);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.cl(" + ')');
        }
    }

    static final void pushFlagState(ScriptState state, byte unused) {
        try {
            // Pushes 1 only when the flag setting's state is exactly 1; any other state pushes 0.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.flagSetting.getState((byte) -31) == 1 ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.aoz(" + ')');
        }
    }

    // Exponentiation by squaring.
    public static int intPow(int base, int exponent, int unused) {
        try {
            int result;
            // Each pass multiplies result by base when the low bit of exponent is set, then
            // squares base and halves exponent; 3 to the 5th gives result 3 with base 9, then base
            // 81, and ends with 81 * 3 = 243.
            for(result = 1; exponent > 1; exponent >>= 1) {
                if(0 != (exponent & 1)) {
                    result *= base;
                }
                base *= base;
            }
            // An exponent of 0, or any negative exponent, skips the loop and returns 1; products
            // overflow as plain int arithmetic.
            if(exponent == 1) {
                return base * result;
            } else {
                return result;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.p(" + ')');
        }
    }

    static final void runStackOp(ScriptState state, int unused) {
        try {
            // A running state uses readyList and any other uses pendingList; the slot and index go
            // to ScriptOps.runOp.
            WidgetSlot widgetSlot = state.running ? state.readyList : state.pendingList;
            ScriptOps.runOp(widgetSlot.slot, widgetSlot.index, state, 595498226);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.cc(" + ')');
        }
    }

    static final void setStringOperand(SlotTable widget, EntryTable table, ScriptState state, int unused) {
        try {
            String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
            // Trims and builds the text as setStringFromStack does, but stores the result in
            // textSecondary.
            if(PlacementMode.readIntArrayOperand(text, state, (byte) -3) != null) {
                text = text.substring(0, text.length() - 1);
            }
            widget.textSecondary = ItemDef.buildArgs(text, state, (byte) -37);
            widget.decodedFlag = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.nv(" + ')');
        }
    }

    public static void sendMessage(int uid, byte unused) {
        try {
            // Takes the pooled node looked up with 4 and the uid and enqueues it.
            PooledNode2.cachedLookup(4, uid).enqueue(-83877224);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.z(" + ')');
        }
    }

    public static SlotTable getWidgetById(int id, short unused) {
        try {
            // The upper 16 bits pick the group, so id 65541 gives group 1.
            int slotIndex = id >> 16;
            // With short-circuit evaluation, SlotChecker.check runs only when the cache is absent
            // or its lookup returns null, and after check succeeds the cache entry is read again
            // for the result.
            if(null != SlotTable.modelCaches[slotIndex] && SlotTable.modelCaches[slotIndex].getChecked(id, -1813523754) != null || SlotChecker.check(slotIndex, null, -1181586712)) {
                return SlotTable.modelCaches[slotIndex].getChecked(id, -1860077315);
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.w(" + ')');
        }
    }

    public static void resetSelection(int primaryMode, boolean primaryAscending, int secondaryMode, boolean secondaryAscending, int unused) {
        try {
            // Sorts the whole entries array from index 0 to the last by two keys, each with its
            // own direction, then clears cursor and pendingItem.
            EntityDefinition.sortEntries(0, ByteTransform.entries.length - 1, primaryMode, primaryAscending, secondaryMode, secondaryAscending, 682060794);
            ByteTransform.cursor = 0;
            ByteTransform.pendingItem = null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.k(" + ')');
        }
    }

    // Scales the low seven bits by scale / 128, clamped to 2..126; -1 maps to 12345678.
    public static final int scaleColor(int color, int scale, byte unused) {
        try {
            if(-1 == color) {
                return 12345678;
            } else {
                // Values of 2 and 126 bound the result, so it never reaches 0, 1 or 127. For
                // example, a low part of 100 with scale = 64 gives 50.
                int scaled = scale * (color & 127) >> 7;
                if(scaled < 2) {
                    scaled = 2;
                } else if(scaled > 126) {
                    scaled = 126;
                }
                // Bits 7 to 15 pass through and higher bits are dropped; scale 128 leaves a low
                // part within 2..126 unchanged, so color 1000 stays 1000, while scale 300 on a low
                // part of 100 gives 234, which is clamped to 126.
                return (color & 65408) + scaled;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.n(" + ')');
        }
    }

    public static Transform2 createRandomRotation(int unused) {
        try {
            Transform2 transform = new Transform2();
            // Applies, in this order, a random turn about the y axis between 0 and 2π, an x shift
            // between 0 and 128, and a second random y turn.
            transform.rotate(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793D * 2.0D));
            transform.translate((float) (0.5D + 0.5D * Math.random()) * 256.0F - 128.0F, 0.0F, 0.0F);
            transform.rotate(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793D * 2.0D));
            return transform;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "eo.w(" + ')');
        }
    }
}
