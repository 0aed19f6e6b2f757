package unnamed;

public class TableBase extends LinkedNode2 {
    public TableBase previous;
    public long key2;
    public TableBase next2;

    /**
     * A null previous means the node is already unlinked, so the call does nothing. Otherwise
     * next2 must also be set. Both links are cleared, so a repeat call is a no-op.
     */
    public void remove() {
        if (null == previous) {
            return;
        }
        ((TableBase) previous).next2 = next2;
        ((TableBase) next2).previous = previous;
        next2 = null;
        previous = null;
    }

    public void removeChecked(int dummy) {
        try {
            if (null == previous) {
                return;
            }
            ((TableBase) previous).next2 = next2;
            ((TableBase) next2).previous = previous;
            next2 = null;
            previous = null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agy.u()");
        }
    }

    /**
     * The form CacheNode, ModeKind and ResourceCache use for removeChecked: takes the node out of
     * the second chain (previous and next2).
     */
    public void unlinkDual(int dummy) {
        removeChecked(dummy);
    }

    /**
     * The forms LinkedCache (unlinkSecondary) and ObjectCache2 (evict) use for removeChecked: takes
     * the node out of the use-order queue (previous and next2).
     */
    public void unlinkSecondary(int dummy) {
        removeChecked(dummy);
    }

    public void evict(int dummy) {
        removeChecked(dummy);
    }
}
