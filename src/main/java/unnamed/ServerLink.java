package unnamed;

/**
 * Holds the handler passed at construction.
 */
public class ServerLink extends TableBase {

    SceneEntity2 handler;

    public ServerLink(SceneEntity2 handler) {
        try {
            this.handler = handler;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amf.<init>(" + ')');
        }
    }

    /**
     * The second argument is ignored; the component of kind 5 with this id is applied.
     */
    public static void sendPacket(int id, int unused) {
        try {
            PooledNode2.cachedLookup(5, id)
                .enqueue(1080695862);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amf.m(" + ')');
        }
    }

    /**
     * Drops one slot from the int stack through the keyed size counter; no bounds check is made.
     */
    static final void shrinkStack(ScriptState state, int unused) {
        try {
            state.stackPointer -= -795909107;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "amf.ave(" + ')');
        }
    }

    /**
     * Takes the link out of the tile table it is held in, when its entity is removed from the tile.
     */
    void release(int guard) {
        unlink(guard);
    }

    /**
     * Takes the link out of its table once its entity's animation is done.
     */
    void detach(int guard) {
        unlink(guard);
    }
}
