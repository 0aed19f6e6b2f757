/*
 * Pools HitTarget instances and tests whether a point hits an instance's shape, alongside a set of
 * static script-stack operations. Instances come from a shared Stack, and every access to it is
 * synchronized on the stack. The six factory methods pop a pooled instance or construct a new one
 * and then set enabled. release and recycle null out shape and push the instance back only while
 * fewer than 200 are pooled. A caller must assign shape and offset after taking an instance,
 * because the hit tests dereference both.
 */
package unnamed;

import java.util.Stack;

public class HitTarget {
    /**
     * Added to the tested point before each part's contains check. release does not clear it, so a
     * reused instance keeps its previous offset until it is reassigned.
     */
    Offset offset;
    /**
     * Nulled on release and recycle; the hit tests dereference it, so it must be assigned before
     * any test.
     */
    public Shape shape;
    // Recycled instances, capped at 200 entries
    static Stack pool = new Stack<>();
    /**
     * Assigned from the argument each time a factory method hands out an instance.
     */
    boolean enabled;
    public static RenderPart sprite;
    static NodeCache cache;

    HitTarget() {
        try {
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ri.<init>(").append(')').toString());
        }
    }

    /**
     * Replaces the pool with an empty Stack, so later factory calls construct fresh instances
     * until something is released again.
     */
    public static void clearPool() {
        synchronized (pool) {
            pool = new Stack<>();
        }
    }

    /**
     * Pops a pooled instance if there is one, otherwise constructs one, then sets enabled. A
     * popped instance arrives with a null shape and its old offset.
     */
    public static HitTarget obtain(boolean enabled) {
        HitTarget result;
        synchronized (pool) {
            HitTarget instance;
            if (pool.isEmpty()) {
                instance = new HitTarget();
            } else {
                instance = (HitTarget) pool.pop();
            }
            instance.enabled = enabled;
            result = instance;
        }
        return result;
    }

    /**
     * Same pooled allocation as obtain.
     */
    public static HitTarget acquire(boolean enabled) {
        HitTarget result;
        synchronized (pool) {
            HitTarget instance;
            if (pool.isEmpty()) {
                instance = new HitTarget();
            } else {
                instance = (HitTarget) pool.pop();
            }
            instance.enabled = enabled;
            result = instance;
        }
        return result;
    }

    /**
     * Same pooled allocation as obtain.
     */
    public static HitTarget take(boolean enabled) {
        HitTarget result;
        synchronized (pool) {
            HitTarget instance;
            if (pool.isEmpty()) {
                instance = new HitTarget();
            } else {
                instance = (HitTarget) pool.pop();
            }
            instance.enabled = enabled;
            result = instance;
        }
        return result;
    }

    /**
     * Same pooled allocation as obtain.
     */
    public static HitTarget borrow(boolean enabled) {
        HitTarget result;
        synchronized (pool) {
            HitTarget instance;
            if (pool.isEmpty()) {
                instance = new HitTarget();
            } else {
                instance = (HitTarget) pool.pop();
            }
            instance.enabled = enabled;
            result = instance;
        }
        return result;
    }

    /**
     * Same pooled allocation as obtain.
     */
    public static HitTarget allocate(boolean enabled) {
        HitTarget result;
        synchronized (pool) {
            HitTarget instance;
            if (pool.isEmpty()) {
                instance = new HitTarget();
            } else {
                instance = (HitTarget) pool.pop();
            }
            instance.enabled = enabled;
            result = instance;
        }
        return result;
    }

    /**
     * Same pooled allocation as obtain.
     */
    public static HitTarget fromPool(boolean enabled) {
        HitTarget result;
        synchronized (pool) {
            HitTarget instance;
            if (pool.isEmpty()) {
                instance = new HitTarget();
            } else {
                instance = (HitTarget) pool.pop();
            }
            instance.enabled = enabled;
            result = instance;
        }
        return result;
    }

    /**
     * Reports whether the point hits any part of shape. Each part's radius is scaled up by the
     * shape's scale shift and the offset-adjusted point is tested with contains. checkPixel must
     * also accept the unadjusted point, and the first part that passes both checks returns true.
     */
    public boolean hitTest(RenderContext toolkit, int x, int y, int dummy) {
        try {
            int shift = shape.getScaleShift((byte) -114);
            if (shape.parts != null) {
                for (int index = 0; index < shape.parts.length; index++) {
                    // The shared radius is scaled in place, so it must be shifted back on every
                    // path. With radius 10 and shift 2 it is 40 during the test and 10 again
                    // afterwards.
                    shape.parts[index].radius <<= shift;
                    if (shape.parts[index].contains(x + offset.x * 1156653291, y + offset.y * -1170630911) && shape.checkPixel(toolkit, x, y, (byte) 80)) {
                        // Restored before the early return, so the part's radius is unchanged for
                        // the next caller.
                        shape.parts[index].radius >>= shift;
                        return true;
                    }
                    shape.parts[index].radius >>= shift;
                }
            }
            // Also the result when parts is null or empty.
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ri.q(").append(')').toString());
        }
    }

    /**
     * Returns an instance to the pool; once 200 are pooled, the instance is not kept. Clearing
     * shape first means a pooled instance holds no shape reference.
     */
    static void release(HitTarget target) {
        target.shape = null;
        synchronized (pool) {
            if (pool.size() < 200) {
                pool.push(target);
            }
        }
    }

    /**
     * Same as release.
     */
    static void recycle(HitTarget target) {
        target.shape = null;
        synchronized (pool) {
            if (pool.size() < 200) {
                pool.push(target);
            }
        }
    }

    /**
     * Same test as hitTest, without the exception wrapping.
     */
    public boolean containsPoint(RenderContext toolkit, int x, int y) {
        int shift = shape.getScaleShift((byte) -75);
        if (shape.parts != null) {
            for (int index = 0; index < shape.parts.length; index++) {
                shape.parts[index].radius <<= shift;
                if (shape.parts[index].contains(x + offset.x * 1156653291, y + offset.y * -1170630911) && shape.checkPixel(toolkit, x, y, (byte) 58)) {
                    shape.parts[index].radius >>= shift;
                    return true;
                }
                shape.parts[index].radius >>= shift;
            }
        }
        return false;
    }

    /**
     * Same test as hitTest, without the exception wrapping.
     */
    public boolean isPointInside(RenderContext toolkit, int x, int y) {
        int shift = shape.getScaleShift((byte) -76);
        if (shape.parts != null) {
            for (int index = 0; index < shape.parts.length; index++) {
                shape.parts[index].radius <<= shift;
                if (shape.parts[index].contains(x + offset.x * 1156653291, y + offset.y * -1170630911) && shape.checkPixel(toolkit, x, y, (byte) 120)) {
                    shape.parts[index].radius >>= shift;
                    return true;
                }
                shape.parts[index].radius >>= shift;
            }
        }
        return false;
    }

    /**
     * Takes a component hash from the int stack and resolves its widget with
     * SceneObjectList.getWidgetById. It passes that widget, together with the model cache at index
     * hash >> 16, to ItemDef.setScriptArgs. For example, hash 0x00050003 uses modelCaches[5].
     */
    static final void componentStateOp(ScriptState state, int dummy) {
        try {
            int componentHash = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            ItemDef.setScriptArgs(SceneObjectList.getWidgetById(componentHash, (short) 7210), SlotTable.modelCaches[componentHash >> 16], state, 2102434579);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ri.on(").append(')').toString());
        }
    }

    /**
     * Replaces the top int with the upper-case form of the char made from its low 16 bits, so 97
     * ('a') becomes 65 ('A'); characters with no upper-case form are unchanged.
     */
    static final void toUpperCaseOp(ScriptState state, byte dummy) {
        try {
            int character = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = Character.toUpperCase((char) character);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ri.acf(").append(')').toString());
        }
    }

    /**
     * Consumes day, month and year ints in that stack order. It leaves the day count that
     * TimeUtil.toDays computes from BoundedState.toEpochMillis for that date, one lower for years
     * before 1970.
     */
    static final void dateToDaysOp(ScriptState state, short dummy) {
        try {
            state.stackPointer -= 1907239975;
            int day = state.intStack[291343045 * state.stackPointer];
            int month = state.intStack[291343045 * state.stackPointer + 1];
            int year = state.intStack[2 + 291343045 * state.stackPointer];
            int days = TimeUtil.toDays(BoundedState.toEpochMillis(0, 0, 12, day, month, year, (byte) 8));
            if (year < 1970) {
                days--;
            }
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = days;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ri.aqu(").append(')').toString());
        }
    }

    /**
     * Pushes the value of state.owner.getId without consuming anything.
     */
    static final void pushOwnerIdOp(ScriptState state, byte dummy) {
        try {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = state.owner.getId(-916614078);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ri.aul(").append(')').toString());
        }
    }

    /**
     * Same component-hash decoding as componentStateOp, but the widget and cache go to
     * UtilityScripts.dispatch.
     */
    static final void componentSizeOp(ScriptState state, int dummy) {
        try {
            int componentHash = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            UtilityScripts.dispatch(SceneObjectList.getWidgetById(componentHash, (short) 25073), SlotTable.modelCaches[componentHash >> 16], state, 2146149302);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ri.ja(").append(')').toString());
        }
    }

    /**
     * Takes the top entry of the object stack and runs it as a command string. An entry that is
     * not a String fails the cast and is rethrown wrapped.
     */
    static final void runCommandOp(ScriptState state, byte dummy) {
        try {
            CommandRunner.run((String) state.objectStack[(state.mark -= 306091383) * -644688825], 331809249);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ri.sg(").append(')').toString());
        }
    }

    /**
     * Consumes a config id and a param id and looks up the param definition; the param's declared
     * type decides which stack receives the result.
     */
    static final void paramOp(ScriptState state, int dummy) {
        try {
            state.stackPointer -= -1591818214;
            int configId = state.intStack[state.stackPointer * 291343045];
            int paramId = state.intStack[state.stackPointer * 291343045 + 1];
            OpcodeDef param = YComparator.sharedLoader.get(paramId, -2017057641);
            // String params push onto objectStack and int params onto intStack, each passing the
            // param's default as the fallback argument. The calling script must therefore expect
            // the stack that matches the param type.
            if (param.isStringType(1916066902)) {
                state.objectStack[(state.mark += 306091383) * -644688825 - 1] = ConfigStore.entries.get(configId, 580712454).getStringParam(paramId, param.defaultString, (byte) -1);
            } else {
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ConfigStore.entries.get(configId, 1729142021)
                        .getIntParam(paramId, param.defaultInt * -263279071, -986878481);
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ri.adp(").append(')').toString());
        }
    }

    // Jumps by the operand when the two popped longs differ
    static final void branchIfLongNotEqualOp(ScriptState state, int dummy) {
        try {
            state.frameCount -= 1558093686;
            // When the two compared timestamps differ, hashSeed advances by the intBuffer entry at
            // its current position; when they are equal, it is left unchanged.
            if (state.timestamps[1 + 250944883 * state.frameCount] != state.timestamps[state.frameCount * 250944883]) {
                state.hashSeed += state.intBuffer[1667739957 * state.hashSeed] * -868230883;
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ri.av(").append(')').toString());
        }
    }

    /**
     * Reads one int from the buffer and wraps it in a new IntEntry.
     */
    public static IntEntry decode(ByteStream buffer, int dummy) {
        try {
            int value = buffer.readInt(734387939);
            return new IntEntry(value);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("ri.p(").append(')').toString());
        }
    }
}
