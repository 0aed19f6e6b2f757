/*
 * A PathTester read from a byte stream as a min slot byte, a max slot byte, a count byte and that
 * many flag bytes. Both tests give the same answer. With no executor they pass only when minSlot
 * compares to -1. With an executor, minSlot must equal executor.readPair, maxSlot must not exceed
 * executor.readByteCount, and the player must be inside every flag. Static helpers push an item's
 * joined labels as a script string and test for the in-game states.
 */
package unnamed;

public class RequirementCondition implements PathTester {

    final int minSlot;
    final int maxSlot;
    final int[] requiredFlags;

    /**
     * The flags array is kept as passed, so a caller that changes it afterwards changes this
     * condition.
     */
    RequirementCondition(int minSlot, int maxSlot, int[] requiredFlags) {
        try {
            this.minSlot = -1814503919 * minSlot;
            this.maxSlot = maxSlot * -1134239125;
            this.requiredFlags = requiredFlags;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sp.<init>(").append(')').toString());
        }
    }

    @Override
    public boolean testSecond(ScriptExecutor executor, ValueReader[] pathElements, int length, ComponentHost player, int option) {
        try {
            if (executor == null) {
                if (minSlot * -690105615 != -1) {
                    return false;
                }
            } else {
                if (-690105615 * minSlot != executor.readPair(-722810925)) {
                    return false;
                }

                // Fails only when maxSlot exceeds readByteCount, so equal values pass.
                if (maxSlot * 721795651 > executor.readByteCount((byte) -9)) {
                    return false;
                }

                int[] flags = this.requiredFlags;

                // An empty flag list passes this loop; otherwise the first flag the player is not
                // inside fails the test.
                for (int i = 0; i < flags.length; ++i) {
                    int flag = flags[i];
                    if (!player.isInside(flag, -626486498)) {
                        return false;
                    }
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sp.p(").append(')').toString());
        }
    }

    @Override
    public boolean testFirst(ScriptExecutor executor, ValueReader[] pathElements, int length, ComponentHost player) {
        // Same checks as testSecond, without the error wrapping.
        if (executor == null) {
            if (this.minSlot * -690105615 != -1) {
                return false;
            }
        } else {
            if (-690105615 * this.minSlot != executor.readPair(1678708810)) {
                return false;
            }

            if (this.maxSlot * 721795651 > executor.readByteCount((byte) -1)) {
                return false;
            }

            int[] flags = this.requiredFlags;
            for (int i = 0; i < flags.length; ++i) {
                int flag = flags[i];
                if (!player.isInside(flag, 704051964)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Each value is one unsigned byte, so there are at most 255 flags, each from 0 to 255, and a
     * count of 0 gives an empty array; parseRequirement and decodeRequirement read the same
     * layout.
     */
    static RequirementCondition readRequirement(ByteStream buffer) {
        int minSlot = buffer.readUnsignedByte(-438436456);
        int maxSlot = buffer.readUnsignedByte(-438436456);
        int count = buffer.readUnsignedByte(-438436456);
        int[] flags = new int[count];
        for (int i = 0; i < count; ++i) {
            flags[i] = buffer.readUnsignedByte(-438436456);
        }

        return new RequirementCondition(minSlot, maxSlot, flags);
    }

    static RequirementCondition parseRequirement(ByteStream buffer) {
        int minSlot = buffer.readUnsignedByte(-438436456);
        int maxSlot = buffer.readUnsignedByte(-438436456);
        int count = buffer.readUnsignedByte(-438436456);
        int[] flags = new int[count];
        for (int i = 0; i < count; ++i) {
            flags[i] = buffer.readUnsignedByte(-438436456);
        }

        return new RequirementCondition(minSlot, maxSlot, flags);
    }

    static RequirementCondition decodeRequirement(ByteStream buffer) {
        int minSlot = buffer.readUnsignedByte(-438436456);
        int maxSlot = buffer.readUnsignedByte(-438436456);
        int count = buffer.readUnsignedByte(-438436456);
        int[] flags = new int[count];
        for (int i = 0; i < count; ++i) {
            flags[i] = buffer.readUnsignedByte(-438436456);
        }

        return new RequirementCondition(minSlot, maxSlot, flags);
    }

    static final void pushItemName(ScriptState state, int ignored) {
        try {
            int itemId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            // The item id from the int stack is looked up, and its labels, joined into one string,
            // go onto the object stack.
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = ItemDef.sharedInstance.lookup(itemId, 1318608080).joinLabelsAt(274808188);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sp.aew(").append(')').toString());
        }
    }

    public static boolean isSpecialType(int type, int ignored) {
        try {
            // Only 14, 4 and 5 pass; any other value, negatives included, is false.
            return type == 14 || 4 == type || 5 == type;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("sp.fb(").append(')').toString());
        }
    }

    // The forms the keep-alive, the sound selection packets and the scripts test the in-game
    // states (14, 4 and 5) by.
    public static boolean isSpecialKind(int type, int ignored) {
        return isSpecialType(type, ignored);
    }

    public static boolean isLoggedIn(int type, int ignored) {
        return isSpecialType(type, ignored);
    }
}
