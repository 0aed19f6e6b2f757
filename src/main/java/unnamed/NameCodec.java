/*
 * Abstract linked-node base whose subclasses handle messages, events and start, stop, pause,
 * resume and close calls against a TextSink or ByteStream. Two static helpers sit beside it:
 * invokeStackPair takes two ints off a script's int stack and passes them to ClanMemberSlot.apply,
 * and getStyleSet returns the pool held in LinkedNodeIterator.sharedPool.
 */
package unnamed;

public abstract class NameCodec extends LinkedNode2 {
    abstract void handleMessage(TextSink sink, int challenge);

    abstract void handleEvent(ByteStream stream, int action);

    abstract void onStart(ByteStream stream);

    abstract void onStop(ByteStream stream);

    abstract void onPause(ByteStream stream);

    abstract void onResume(ByteStream stream);

    NameCodec() {
    }

    abstract void onClose(TextSink stream);

    static final void invokeStackPair(ScriptState state, byte dummy) {
        try {
            // The step is twice the single-pop step, so two slots are dropped at once; the lower
            // slot becomes the first argument and the one above it the second.
            state.stackPointer -= -1591818214;
            ClanMemberSlot.apply(state.intStack[state.stackPointer * 291343045], state.intStack[1 + state.stackPointer * 291343045], 0, -667460311);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agp.aia()");
        }
    }

    public static ScheduledTask getStyleSet(byte dummy) {
        try {
            return LinkedNodeIterator.sharedPool;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "agp.ae()");
        }
    }
}
