/*
 * Defines nine fixed ObjectKind instances, valued 0 to 8 and built in value order at class load.
 * The file also holds three static script ops on a ScriptState's stacks and a pending-items check
 * on ListHolder.
 */
package unnamed;

public class ObjectKind {

    public static final ObjectKind KIND_5;
    public static final ObjectKind KIND_1;
    public static final ObjectKind KIND_4;
    public static final ObjectKind KIND_3;
    static final ObjectKind KIND_0;
    static final ObjectKind KIND_6;
    static final ObjectKind KIND_2;
    static final ObjectKind KIND_7;
    static final ObjectKind KIND_8;
    final int value;
    protected static BlockStore[] cachedEntries;

    static {
        KIND_0 = new ObjectKind(0);
        KIND_1 = new ObjectKind(1);
        KIND_2 = new ObjectKind(2);
        KIND_3 = new ObjectKind(3);
        KIND_4 = new ObjectKind(4);
        KIND_5 = new ObjectKind(5);
        KIND_6 = new ObjectKind(6);
        KIND_7 = new ObjectKind(7);
        KIND_8 = new ObjectKind(8);
    }

    ObjectKind(int value) {
        try {
            // The value is stored multiplied by a constant, not as the raw kind number.
            this.value = 1905239195 * value;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oz.<init>(" + ')');
        }
    }

    static final void pushStringEquals(final ScriptState frame, int dummy) {
        try {
            // mark moves by twice the step that pushIntArrayElement uses, and the two strings come
            // from adjacent slots. A non-String in either slot throws ClassCastException, which is
            // wrapped below.
            String str1 = (String) frame.objectStack[(frame.mark -= 612182766)
                    * -644688825];
            String str2 = (String) frame.objectStack[1 + frame.mark
                    * -644688825];
            // The slot below the adjusted int pointer receives EntryDecoder.levenshteinDistance of
            // the two strings, not a 0 or 1 flag.
            frame.intStack[(frame.stackPointer -= 795909107)
                    * 291343045 - 1] = EntryDecoder.levenshteinDistance(
                    str1, str2, (byte) -6);
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oz.ach(" + ')');
        }
    }

    static boolean hasPending(int dummy) {
        try {
            // True only when the decoded item count is above zero; zero and negative counts both
            // give false.
            return 2027477025 * ListHolder.itemCount > 0;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oz.b(" + ')');
        }
    }

    static final void setUniformTransform(final ScriptState frame, int dummy)
            throws TextComparator {
        try {
            // The pointer moves by twice the single step used by the other ops. The one value read
            // fills x, y and z alike, so 3 gives (3, 3, 3).
            frame.stackPointer -= -1591818214;
            int value = frame.intStack[frame.stackPointer * 291343045];
            Vec3 vec = Vec3.obtainXyz(value, value, value);
            AnimatedSprite.sharedInstance
                    .setTransform(vec, 2015827212);
            // release2 runs only after setTransform has used the vector.
            vec.release2();
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "oz.aji(" + ')');
        }
    }
}
