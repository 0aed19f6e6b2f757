/*
 * Abstract animation base holding an EffectHost and a running flag. Subclasses supply the state
 * queries, the range and target setters and three play methods that take a renderer, source and
 * destination surfaces and a clear flag. The concrete members are defaults: canAdvance, canRewind
 * and isAtEnd return isReady(), and isEnabled, isMuted and isQueued return running. getWeight and
 * getRepeats return 1, getOffset, getMargin, getDelay and getLoopCount return 0, and pause and
 * resetState do nothing.
 */
package unnamed;

public abstract class Animator {
    boolean running;

    abstract int getPhase();

    abstract void setRange(int start, int end);

    abstract boolean isReady();

    boolean canAdvance() {
        return isReady();
    }

    abstract void reset();

    abstract boolean isDone();

    boolean canRewind() {
        return isReady();
    }

    abstract void skipTo(int offset);

    int getWeight()
    {
        return 1;
    }

    abstract int getLength();

    int getOffset()
    {
        return 0;
    }

    /**
     * Host passed to the constructor; being final and protected, subclasses can read it but never
     * replace it.
     */
    protected final EffectHost glInit;

    int getMargin()
    {
        return 0;
    }

    void pause()
    {

    }

    abstract boolean isLooping();

    abstract boolean isFinished();

    abstract boolean isBlocked();

    abstract boolean isStarted();

    abstract boolean isStopped();

    int getDelay()
    {
        return 0;
    }

    boolean isEnabled()
    {
        return running;
    }

    abstract void setTarget(int x, int y);

    abstract void playForward(int id, TileRenderer renderer, RasterSurface dest, Attachment attachment, RasterSurface src, boolean clear);

    abstract void playBackward(int id, TileRenderer renderer, RasterSurface dest, Attachment attachment, RasterSurface src, boolean clear);

    abstract void setVolume(int volume);

    abstract void setIndex(int index);

    int getRepeats()
    {
        return 1;
    }

    Animator(EffectHost context) {
        this.glInit = context;
    }

    abstract void playNext(int id, TileRenderer renderer, RasterSurface dest, Attachment attachment, RasterSurface src, boolean clear);

    boolean isMuted()
    {
        return running;
    }

    boolean isAtEnd()
    {
        return isReady();
    }

    abstract int getCount();

    abstract int getFrames();

    int getLoopCount()
    {
        return 0;
    }

    abstract int getDuration();

    boolean isQueued()
    {
        return running;
    }

    void resetState()
    {

    }

    abstract boolean isLocked();

    abstract boolean isPinned();

    abstract boolean isReversed();

    abstract void commit();
}
