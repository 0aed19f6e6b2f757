/*
 * Gives the script engine typed reads and writes of an actor's variables by forwarding every
 * accessor to actor.loader under a key made from the context's slot. Int, long and object
 * accessors map onto the store's getInt/setInt, getLong/setLong and getObject/setObject, and
 * several interface methods of different names share one store call. The BitFieldOps methods read
 * the var's current int, let ops change or measure its bits, and write any change back through
 * setIntField. Nothing is cached here, so calls may come in any order.
 */
package unnamed;

/**
 * An actor's own variables as the script engine reaches them (Actor.viewer: ScriptUtil files it
 * under the npc and player variable domains). Each read and write goes, keyed by the context's
 * slot, to the actor's store (Actor.loader), as SyncNode forwards to its store; the store is read
 * at each access because the actor builds this before its store.
 */
public class ActorVars implements FieldAccessor {
	final Actor actor;

	ActorVars(Actor actor) {
		this.actor = actor;
	}
	
	@Override
	public void setObjectField(EvalContext ctx, Object val, byte pad) {
		try {
			// The key is the context's slot times -1590847289, the factor every accessor applies,
			// so reads and writes of one slot meet at one store entry.
			this.actor.loader.setObject(-1590847289 * ctx.slot, val, 2008814730);
		} catch (RuntimeException e) {
			// Any RuntimeException from the store is rethrown through ErrorWrap, tagged with this
			// accessor's letter so the failing accessor shows in the error.
			throw ErrorWrap.wrapException(e, "ActorVars.t(" + ')');
		}
	}
	
	
	@Override
	public int computeExtent(EvalContext ctx, byte pad) {
		try {
			return this.actor.loader.getInt(ctx.slot * -1590847289, -1228800213);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ActorVars.z(" + ')');
		}
	}
	
	@Override
	public void setIntField(EvalContext ctx, int fieldId, int val) {
		try {
			this.actor.loader.setInt(-1590847289 * ctx.slot, fieldId, -1926496388);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ActorVars.p(" + ')');
		}
	}
	
	@Override
	public long getFloatField(EvalContext ctx, int i) {
		try {
			return this.actor.loader.getLong(-1590847289 * ctx.slot, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ActorVars.w(" + ')');
		}
	}
	
	@Override
	public void setLongField(EvalContext ctx, long val) {
		try {
			this.actor.loader.setLong(-1590847289 * ctx.slot, val);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ActorVars.f(" + ')');
		}
	}
	
	@Override
	public Object getObjectField(EvalContext ctx, int fieldId) {
		try {
			return this.actor.loader.getObject(-1590847289 * ctx.slot, 1776531148);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ActorVars.q(" + ')');
		}
	}
	
	/**
	 * Reads through getFloatField, so an override of that method changes this read too.
	 */
	long getLong(EvalContext ctx, int guard) {
		return this.getFloatField(ctx, guard);
	}
	
	int getInt(EvalContext ctx, byte guard) {
		return this.computeExtent(ctx, guard);
	}

	/**
	 * The read and the writes under the names the var ops call them by: resolveSlot reads the
	 * var's int, setIntValue and setStringValue store through setIntField and setObjectField, so
	 * a subclass's tracking sees them.
	 */
	int resolveSlot(EvalContext ctx, byte guard) {
		return this.computeExtent(ctx, guard);
	}

	void setIntValue(EvalContext ctx, int value, int guard) {
		this.setIntField(ctx, value, guard);
	}

	void setStringValue(EvalContext ctx, String value, byte guard) {
		this.setObjectField(ctx, value, guard);
	}
	
	Object getObject(EvalContext ctx, int guard) {
		return this.getObjectField(ctx, guard);
	}
	
	/**
	 * Returns the var's int itself, the same value computeExtent and getMaximum read; it does not
	 * bound anything.
	 */
	@Override
	public int getMinimum(EvalContext ctx) {
		return this.actor.loader.getInt(ctx.slot * -1590847289, 1187535054);
	}
	
	/**
	 * Like getCharField, getLongField, getByteField and getFloatField, this returns the var's
	 * whole long; none of these names picks out a narrower part.
	 */
	@Override
	public long getBooleanField(EvalContext ctx) {
		return this.actor.loader.getLong(-1590847289 * ctx.slot, (byte) 0);
	}
	
	/**
	 * Read-modify-write of the var's int: the current value and start go to ops.setFieldChecked,
	 * and its result is stored back through setIntField, so a LoadException from ops leaves the
	 * var as it was.
	 */
	@Override
	public void fillRange(BitFieldOps ops, int start, int length) throws LoadException {
		try {
			this.setIntField(ops.current, ops.setFieldChecked(this.computeExtent(ops.current, (byte) 55), start, -520751152), -2116123371);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ActorVars.g(" + ')');
		}
	}
	
	@Override
	public long getCharField(EvalContext ctx) {
		return this.actor.loader.getLong(-1590847289 * ctx.slot, (byte) 0);
	}
	
	@Override
	public void writeArray(BitFieldOps ops, int pos) throws LoadException {
		// Same read-modify-write as fillRange, with pos as the field argument.
		this.setIntField(ops.current, ops.setFieldChecked(this.computeExtent(ops.current, (byte) 86), pos, -520751152), -2113674985);
	}
	
	@Override
	public int measureWidth(BitFieldOps ops) {
		// Measures only: ops.getFieldBits gets the var's current int, and nothing is written back.
		return ops.getFieldBits(this.computeExtent(ops.current, (byte) 71), (byte) 40);
	}
	
	@Override
	public void setShortField(EvalContext ctx, int val) {
		this.actor.loader.setInt(-1590847289 * ctx.slot, val, -2085151399);
	}
	
	@Override
	public long getLongField(EvalContext ctx) {
		return this.actor.loader.getLong(-1590847289 * ctx.slot, (byte) 0);
	}
	
	@Override
	public int measureDepth(BitFieldOps ops, byte pad) {
		try {
			return ops.getFieldBits(this.computeExtent(ops.current, (byte) 89), (byte) 82);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ActorVars.m(" + ')');
		}
	}
	
	@Override
	public long getByteField(EvalContext ctx) {
		return this.actor.loader.getLong(-1590847289 * ctx.slot, (byte) 0);
	}
	
	@Override
	public int getMaximum(EvalContext ctx) {
		return this.actor.loader.getInt(ctx.slot * -1590847289, 133688235);
	}
	
	@Override
	public void setLongValue(EvalContext ctx, long val) {
		this.actor.loader.setLong(-1590847289 * ctx.slot, val);
	}
	
	/**
	 * Stores the long as given, the same write that setLongField and setLongValue make.
	 */
	@Override
	public void setDoubleField(EvalContext ctx, long val) {
		this.actor.loader.setLong(-1590847289 * ctx.slot, val);
	}
	
	/**
	 * Returns the stored object with no cast, the same entry that getStringField and
	 * getObjectField read.
	 */
	@Override
	public Object getArrayField(EvalContext ctx) {
		return this.actor.loader.getObject(-1590847289 * ctx.slot, 577826176);
	}
	
	@Override
	public Object getStringField(EvalContext ctx) {
		return this.actor.loader.getObject(-1590847289 * ctx.slot, 430688542);
	}
	
	@Override
	public void setArrayField(EvalContext ctx, Object val) {
		this.actor.loader.setObject(-1590847289 * ctx.slot, val, 742423105);
	}
	
	@Override
	public void readArray(BitFieldOps ops, int val) throws LoadException {
		this.setIntField(ops.current, ops.setFieldChecked(this.computeExtent(ops.current, (byte) 52), val, -520751152), -2104725419);
	}
	
	
}
