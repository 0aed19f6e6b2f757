package unnamed;

/**
 * Supplies the id of the context's current animation for each of the parent's fetch slots, or -1
 * when the animation is EmptyMarker.EMPTY. The four fetch methods differ only in the byte passed
 * to getId, and only fetchDefault wraps a RuntimeException through ErrorWrap.
 */
final class ValueOperator extends BaseFilter {

    @Override
    Object fetchThird(EvalContext scriptcontext) {
        // Compared by reference, so only the EMPTY instance itself yields -1, which is boxed as an
        // Integer.
        if (scriptcontext.animation == EmptyMarker.EMPTY)
            return -1;
        return scriptcontext.animation.getId((byte) 42);
    }

    @Override
    Object fetchDefault(EvalContext scriptcontext, int i) {
        try {
            if (scriptcontext.animation == EmptyMarker.EMPTY)
                return -1;
            return scriptcontext.animation.getId((byte) -3);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception,
                    "aev.z(" + ')');
        }
    }

    @Override
    Object fetchSecond(EvalContext scriptcontext) {
        if (scriptcontext.animation == EmptyMarker.EMPTY)
            return -1;
        return scriptcontext.animation.getId((byte) -1);
    }

    ValueOperator(Owner animationsequence, int i, boolean bool, boolean secondFlag) {
        // The parent receives null as its last argument.
        super(animationsequence, i, bool, secondFlag, null);
    }

    @Override
    Object fetchFirst(EvalContext scriptcontext) {
        if (scriptcontext.animation == EmptyMarker.EMPTY)
            return -1;
        return scriptcontext.animation.getId((byte) -34);
    }
}
