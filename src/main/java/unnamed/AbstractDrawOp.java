/*
 * Base for a draw operation tied to one DrawTarget, which the constructor fixes. Subclasses must
 * supply the cursor, range and bounds setters, the item insert, remove and replace steps, and most
 * of the state queries. The few concrete members are defaults: the lock, clip, blend and split
 * checks answer false, both mode getters give BufferKind.DEFAULT, and the stride is 1.
 */
package unnamed;

public abstract class AbstractDrawOp extends LinkedNode2 {
    /**
     * Starts false. isActive and isActiveAlt both just read it, so whatever sets it controls both
     * answers.
     */
    boolean active;

    final DrawTarget target;

    abstract void flushAll();
    abstract void setLimit(int value);
    abstract boolean isSorted();
    boolean isLocked() {
        return false;
    }
    boolean isClipped() {
        return false;
    }
    abstract void setBounds(int first, int second);
    abstract void setRange(int first, int second);
    abstract void setStep(int value);
    abstract boolean isPending();
    abstract void insert(int index, DrawItem first, DrawItem second);
    abstract boolean isDirty();
    abstract void reset();
    abstract void setMode(int value);
    abstract boolean isFinished();
    abstract void setCursor(int value);
    abstract void remove(int index, DrawItem first, DrawItem second);
    boolean isBlended() {
        return false;
    }
    abstract void clear();
    BufferKind getMode() {
        return BufferKind.DEFAULT;
    }
    abstract void select(int value);
    abstract void replace(int index, DrawItem first, DrawItem second);
    abstract int getCount();
    abstract int getCursor();
    abstract boolean isAtEnd();
    abstract boolean isReady();
    abstract int getOffset();
    int getStride() {
        return 1;
    }
    abstract boolean isRunning();
    abstract boolean isEmpty();
    abstract boolean isValid();
    abstract int getSize();
    abstract void moveTo(int first, int second);
    abstract boolean isFull();
    boolean isActive() {
        return this.active;
    }
    boolean isSplit() {
        return false;
    }
    BufferKind getModeAlt() {
        return BufferKind.DEFAULT;
    }
    boolean isActiveAlt() {
        return this.active;
    }
    abstract int getIndex();

    AbstractDrawOp(DrawTarget target) {
        this.target = target;
    }
}
