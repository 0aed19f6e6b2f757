/*
 * Looks up four animation-derived values for an EvalContext, and offers two static slot helpers.
 * Each fetch override returns -1 when the context's animation is the EmptyMarker.NONE sentinel;
 * otherwise it calls resolve with its own byte key. The two static helpers are independent of each
 * other. updateSlot writes a skill id into a slot's model cache entries only after SlotChecker
 * accepts the slot. dispatchItem picks one of two widget lists from the script state and hands its
 * slot and index to ItemDispatcher.
 */
package unnamed;

final class FilterHelper extends BaseFilter {

    @Override
    Object fetchDefault(EvalContext context, int dummy) {
		try {
		// NONE is compared by identity, and -1 is returned boxed as the "no animation" result
		// without touching resolve.
		if (context.animation == EmptyMarker.NONE) {
		    return -1;
		}
		return context.animation.resolve((byte)59);
    } catch (RuntimeException e) {
		// Any RuntimeException from resolve is rethrown through ErrorWrap together with a method
		// tag string.
		throw ErrorWrap.wrapException(e, "aee.z(" + ')');
}
    }

    @Override
    Object fetchFirst(EvalContext context) {
	// Same sentinel check as fetchDefault, but a failure in resolve here propagates unwrapped.
	if (context.animation == EmptyMarker.NONE) {
	    return -1;
	}
	    return context.animation.resolve((byte)-1);
	}
	@Override
	Object fetchSecond(EvalContext context) {
	if (context.animation == EmptyMarker.NONE) {
	    return -1;
	}
	    return context.animation.resolve((byte)-39);
	}
	@Override
	Object fetchThird(EvalContext context) {
	if (context.animation == EmptyMarker.NONE) {
	    return -1;
	}
	    return context.animation.resolve((byte)64);
	}
	FilterHelper(Owner owner, int index, boolean firstFlag, boolean secondFlag) {
		super(owner, index, firstFlag, secondFlag, null);
	}
	static final void updateSlot(int userSlot, int skillId, short dummy) {
		try {
		// A rejected slot returns silently, so modelCaches is only indexed for slots the checker
		// accepts.
		if (!SlotChecker.check(userSlot, null, -1313258747)) {
		    return;
		}
		LayerWriter.write(SlotTable.modelCaches[userSlot].entries, skillId, 791071439);
	} catch (RuntimeException exception) {
		throw ErrorWrap.wrapException(exception, String.valueOf(
				new StringBuilder().append(
						new StringBuilder().append("aee.lg(").append(')').toString()).toString()));
	}
	}

	static final void dispatchItem(ScriptState scriptState, short dummy) {
		try {
		// A running script takes readyList; any other state takes pendingList.
		WidgetSlot target = scriptState.running ? scriptState.readyList : scriptState.pendingList;
		ItemDispatcher.setScriptValue(target.slot, target.index, scriptState, -1876558384);
	} catch (RuntimeException exception) {
		throw ErrorWrap.wrapException(exception, String.valueOf(new StringBuilder().append(new StringBuilder()
				.append("aee.iy(").append(')').toString()).toString()));
	}
}
	public static Registry sharedRegistry;
	
}
