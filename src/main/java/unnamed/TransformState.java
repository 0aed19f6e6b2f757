/*
 * Copies three values from a LinkableNode into origin fields and caches a transformed offset. The
 * constructor keeps the node and the ModelData5 it resolves, then calls refresh. refresh and
 * update do the same work: they copy frame, timeout and flags into originX, originZ and originY,
 * and when the node has a child they transform the bounds offset into scratchVector and take its x
 * and z into scaleX and scaleZ.
 */
package unnamed;

public class TransformState extends LinkedNode2 {
    float scaleX;
    final LinkableNode source;
    int originX;
    int originY;
    int originZ;
    final ModelData5 bounds;
    float scaleZ;
    /**
     * Shared by every instance with no locking; scaleX and scaleZ are read from it right after the
     * transform call.
     */
    static float[] scratchVector = new float[3];
    static int instanceCount = 0;

    TransformState(LinkableNode anchor, EntityTracker dummy) {
        try {
            source = anchor;
            // Resolved once here and reused by every later refresh and update.
            bounds = source.resolveKey(-1748817778);
            refresh(-369869174);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agr.<init>()");
        }
    }

    void refresh(int dummy) {
        try {
            originX = -877784307 * source.frame;
            originZ = source.timeout * 489494597;
            originY = -1648758899 * source.flags;
            if (null != source.child) {
                source.child.transformPoint(bounds.offsetX * 1864442193, bounds.offsetY * -1772257441, bounds.offsetZ * 1626775693, scratchVector);
            }
            // With no child the vector is not rewritten, so these take whatever the last transform
            // by any instance left there, or 0 if none has run.
            scaleX = scratchVector[0];
            scaleZ = scratchVector[2];
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agr.p()");
        }
    }

    void update() {
        // Same steps as refresh, without the exception wrapper.
        originX = -877784307 * source.frame;
        originZ = source.timeout * 489494597;
        originY = -1648758899 * source.flags;
        if (null != source.child) {
            source.child.transformPoint(bounds.offsetX * 1864442193, bounds.offsetY * -1772257441, bounds.offsetZ * 1626775693, scratchVector);
        }
        scaleX = scratchVector[0];
        scaleZ = scratchVector[2];
    }

    /**
     * Takes the effect off TaskScheduler.cache, the shared table kind-1 effects are put in; an
     * effect that is not in it is left as it is.
     */
    void stop(int dummy) {
        unlinkSafe(dummy);
    }

    /**
     * Whether the effect is still in TaskScheduler.cache.
     */
    boolean isQueued(int dummy) {
        return isLinked(dummy);
    }
}
