/*
 * Decodes an animation step from a byte stream and plays it on an actor taken from
 * DefinitionLoader.textureDefs. stop, update, start and apply all do the same work, so the step
 * acts alike at every lifecycle point. With a loop count of zero the sequence goes to
 * Layer.setFrames as four identical frame slots. Otherwise a single frame with its loop count goes
 * to Helper.applyFrame. The readiness checks ask AnimationPlayer.sequenceLoader whether the
 * sequence's models are loaded. Beside these sit static script handlers that pop an int from a
 * ScriptState, a pixel decoder factory with a fallback, and a reset of the shared camera.
 */
package unnamed;

import java.util.Arrays;

public class AnimatedSprite extends ParticleType {

    /**
     * Zero selects the Layer.setFrames path; any other value goes to Helper.applyFrame as the only
     * loop count.
     */
    final int loopCount;

    final int baseFrame;

    final int frameIndex;

    /**
     * Four slots, each filled by the constructor with the same sequence id, so setFrames gets one
     * id in every slot.
     */
    final int[] frameStates;

    /**
     * The camera that reset acts on; it must be assigned before reset runs, or reset throws a
     * NullPointerException.
     */
    public static PlayerUpdater sharedInstance;

    /**
     * Ready only once the sequence's models are loaded; isActive and isVisible give the same
     * answer, and the int argument plays no part.
     */
    @Override
    boolean isEnabled(int ignored) {
        try {
            return AnimationPlayer.sequenceLoader.loadDefinition(53208785 * baseFrame, 211570970).checkModelsLoaded(-1992585872);
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "acf.q(" + ')');
        }
    }

    AnimatedSprite(ByteStream buffer) {
        super(buffer);
        try {
            // The reads follow the wire order: a short for the definition index, an int for the
            // sequence, then an unsigned byte for the loop count. Reordering them misparses every
            // later field.
            frameIndex = buffer.readShort((short) 14972) * 2132757077;
            frameStates = new int[4];
            baseFrame = buffer.readInt(2006842159) * -498847183;
            // The fill must come after baseFrame is set, because it reads baseFrame back.
            Arrays.fill(frameStates, 0, frameStates.length,
                    53208785 * baseFrame);
            loopCount = buffer.readUnsignedByte(-529162714) * -952209189;
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "acf.<init>(" + ')');
        }
    }

    @Override
    public void stop() {
        // An index outside textureDefs throws here; only apply wraps that error with its tag, and
        // the other three pass it on unwrapped.
        Actor actor = DefinitionLoader.textureDefs[1378050813 * frameIndex].getActor(
                -2028703887);
        if (0 == loopCount * -1741157549) {
            Layer.setFrames(actor, frameStates, 0, false, -1020799426);
        } else {
            Helper.applyFrame(actor, new int[]{53208785 * baseFrame},
                    new int[]{0}, new int[]{loopCount * -1741157549},
                    (byte) -12);
        }
    }

    @Override
    public void update() {
        Actor actor = DefinitionLoader.textureDefs[1378050813 * frameIndex].getActor(
                -2028703887);
        if (0 == loopCount * -1741157549) {
            Layer.setFrames(actor, frameStates, 0, false, -939208857);
        } else {
            Helper.applyFrame(actor, new int[]{53208785 * baseFrame},
                    new int[]{0}, new int[]{loopCount * -1741157549},
                    (byte) -15);
        }
    }

    @Override
    public void start() {
        Actor actor = DefinitionLoader.textureDefs[1378050813 * frameIndex].getActor(
                -2028703887);
        if (0 == loopCount * -1741157549) {
            Layer.setFrames(actor, frameStates, 0, false, -1941035118);
        } else {
            Helper.applyFrame(actor, new int[]{53208785 * baseFrame},
                    new int[]{0}, new int[]{loopCount * -1741157549},
                    (byte) -67);
        }
    }

    @Override
    public void apply(int ignored) {
        try {
            Actor actor = DefinitionLoader.textureDefs[1378050813 * frameIndex].getActor(
                    -2028703887);
            if (0 == loopCount * -1741157549) {
                Layer.setFrames(actor, frameStates, 0, false, -639313601);
            } else {
                Helper.applyFrame(actor, new int[]{53208785 * baseFrame},
                        new int[]{0}, new int[]{loopCount * -1741157549},
                        (byte) -8);
            }
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "acf.w(" + ')');
        }
    }

    @Override
    boolean isActive() {
        return AnimationPlayer.sequenceLoader.loadDefinition(53208785 * baseFrame, 380811846)
                .checkModelsLoaded(-1991830646);
    }

    @Override
    boolean isVisible() {
        return AnimationPlayer.sequenceLoader.loadDefinition(53208785 * baseFrame, -1190521614)
                .checkModelsLoaded(-1649813228);
    }

    static final void readVisibility(SlotTable stateRef,
            EntryTable stackEntry,
            ScriptState scriptFrame, int slot) {
        try {
            // Pops the top int; only exactly 1 sets hasValue, so 0, 2 or -1 all clear it.
            stateRef.hasValue = scriptFrame.intStack[((scriptFrame.stackPointer -= -795909107)
                    * 291343045)] == 1;
            ClientUtil.markFlagged(stateRef, (byte) 21);
            // The change is announced only for an entry whose child index is -1 and whose stack
            // entry is not hidden.
            if (-1 == 2021860335 * stateRef.childIndex
                    && !stackEntry.hidden) {
                PropertyRecord.notifyChange(-1524064409 * stateRef.uid,
                        (byte) -56);
            }
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "acf.gh(" + ')');
        }
    }

    public static PixelDecoder createDecoder(byte ignored) {
        try {
            // Falls back to the second decoder when the first cannot be created.
            try {
                // Any Throwable from the first constructor, errors as well as exceptions, sends
                // creation to the fallback; a failure in the fallback is not retried.
                return new PreferredPixelDecoder();
            } catch (Throwable unavailable) {
                return new FallbackPixelDecoder();
            }
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "acf.p(" + ')');
        }
    }

    static final void setTargetTexture(SlotTable stateRef,
            EntryTable stackEntry,
            ScriptState scriptFrame, int slot) {
        try {
            // The index is popped even when no copy follows, so the stack always shrinks by one.
            int index = scriptFrame.intStack[((scriptFrame.stackPointer -= -795909107)
                    * 291343045)];
            // Copies only when listState is 2 and the popped index is below userEntryCount;
            // otherwise stateRef keeps its texture.
            if (636735923 * client.listState == 2 && index
                    < 1342128571 * client.userEntryCount) {
                stateRef.texture = client.slots[index].texture;
            }
        } catch (RuntimeException error) {
            throw ErrorWrap.wrapException(error, "acf.iq(" + ')');
        }
    }

    /**
     * Script op 312 (ProximityEvaluator.runHelperStep): puts the shared camera back to its
     * starting state, as Camera2's constructor does (both controllers dropped, projection, mode,
     * pivots, bounds and distances reset). Chosen: the second projection is allowed, as at
     * construction, so a reset camera reads the same as a newly built one.
     */
    static void reset(int guard) {
        sharedInstance.resetState(true, guard);
    }
}
