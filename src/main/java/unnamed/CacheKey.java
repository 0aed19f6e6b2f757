/*
 * Immutable key record that stores level, kind and hash pre-multiplied by constants. It comes with
 * static helpers: two script branch handlers that move a ScriptState's hashSeed by an intBuffer
 * offset, a kind test, a node label setter, and a colour lookup driven by a task's state.
 */
package unnamed;

public class CacheKey {

    public final String label;
    public final String tag;
    public final int kind;
    public final int level;
    public final long hash;
    public static final int FLAG_C = 4098;
    public static final int FLAG_B = 32902;
    public static final int FLAG_A = 4318;
    public static final int NO_INDEX = -1;
    public static final int NONE = 0;

    public CacheKey(int level, String label, int kind, String tag, long hash, boolean deleted) {
        this.level = level * -534040241;
        this.label = label;
        this.kind = kind * -291756729;
        this.tag = tag;
        this.hash = -5262872363555560637L * hash;
    }

    /**
     * Reads the timestamp pair at the adjusted frameCount; when the first is at least the second,
     * hashSeed advances by its scaled intBuffer entry.
     */
    static final void jumpIfGreaterEqual(ScriptState state, byte dummy) {
        state.frameCount -= 1558093686;
        if (state.timestamps[state.frameCount * 250944883] >= state.timestamps[state.frameCount * 250944883 + 1]) {
            state.hashSeed += -868230883 * state.intBuffer[1667739957 * state.hashSeed];
        }
    }

    static long getTimestamp(int dummy) {
        return Clock.getTimeWithOffset(199822791);
    }

    /**
     * Pops one int; only the value 1 advances hashSeed by the scaled intBuffer entry.
     */
    static final void jumpIfOne(ScriptState state, int dummy) {
        if (state.intStack[(state.stackPointer -= -795909107) * 291343045] == 1) {
            state.hashSeed += state.intBuffer[1667739957 * state.hashSeed] * -868230883;
        }
    }

    /**
     * True for exactly 0, 8, 13 and 17.
     */
    public static boolean isSpecialKind(int kind, int dummy) {
        return kind == 17 || kind == 0 || 8 == kind || 13 == kind;
    }

    /**
     * The result of cachedLookup is used without a null check, and the name is assigned only after
     * flushNode.
     */
    static void setLabel(int level, String label, byte dummy) {
        CacheNode node = PooledNode2.cachedLookup(3, level);
        node.flushNode((byte) 1);
        node.name = label;
    }

    /**
     * The first matching state category wins: a model keyed by the scaled delay's low 32 bits, a
     * model by count unless it is -1, an NPC's model, or a tile keyed by bits 32 to 62 of the
     * scaled delay. The result is null when nothing matches or when a lookup or resolved variant
     * is null.
     */
    static int[] resolveColors(ScheduledTask task, byte dummy) {
        int[] colors = null;
        if (ObjectDefinition6.isSpecialOp(task.state * -888428341, (byte) 10)) {
            colors = Drawable2.sharedBuffer.lookupModel((int) (task.delay * 2895095375611486407L), -381846346).modelIds;
        } else if (-1 != -747966407 * task.count) {
            colors = Drawable2.sharedBuffer.lookupModel(task.count * -747966407, -389722120).modelIds;
        } else if (ArchiveCache4.isSpecialType(-888428341 * task.state, -281046732)) {
            ObjectHolder npcNode = (ObjectHolder) client.npcTable.lookup((int) (2895095375611486407L * task.delay));
            if (npcNode != null) {
                ModelDefinition def = ((NpcModelHolder) npcNode.value).model;
                if (null != def.childIds) {
                    def = def.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1348908143);
                }
                if (null != def) {
                    colors = def.modelColors;
                }
            }
        } else if (ArchiveIndex.isInputEvent(task.state * -888428341, (byte) 9)) {
            Tile config = client.ifaceRegistry.getRegistry(615331234).getTile((int) (2895095375611486407L * task.delay >>> 32 & 2147483647L), -717990913);
            if (null != config.transforms) {
                config = config.resolveOverride(CacheResource.defaultLoader, CacheResource.defaultLoader, (byte) 0);
            }
            if (null != config) {
                colors = config.colorData;
            }
        }
        return colors;
    }
}
