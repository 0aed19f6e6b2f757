/*
 * Adapts an IndexedStore to the FieldAccessor interface. Every accessor turns the EvalContext's
 * slot into an index and forwards to the delegate's getInt/setInt, getLong/setLong or
 * getObject/setObject, so all accessors for one context use the same index whatever field type
 * their names mention. The BitFieldOps methods read the current int for ops.current and run it
 * through ops.setFieldChecked or ops.getFieldBits; the setters among them write the result back.
 * Static helpers at the end act on client login state and the script stacks.
 */
package unnamed;

public class SyncNode implements FieldAccessor {
	/**
	 * Every accessor reads and writes through this store. It is final, so one SyncNode stays bound
	 * to one store.
	 */
	public final IndexedStore delegate;
	
	@Override
	public void setObjectField(EvalContext ctx, Object val, byte pad) {
		try {
			this.delegate.setObject(-1590847289 * ctx.slot, val, 2008814730);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.t(" + ')');
		}
	}
	
	SyncNode(IdTable allocTable, DecodedRecords cache) {
		try {
			this.delegate = cache;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.<init>(" + ')');
		}
	}
	
	@Override
	public int computeExtent(EvalContext ctx, byte pad) {
		try {
			// This is the same read as getMinimum and getMaximum; only the last argument to getInt
			// differs.
			return this.delegate.getInt(ctx.slot * -1590847289, -1228800213);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.z(" + ')');
		}
	}
	
	@Override
	public void setIntField(EvalContext ctx, int fieldId, int val) {
		try {
			// The second parameter, not the third, is the value stored, which is why setIntValue
			// and fillRange pass their value in that position.
			this.delegate.setInt(-1590847289 * ctx.slot, fieldId, -1926496388);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.p(" + ')');
		}
	}
	
	@Override
	public long getFloatField(EvalContext ctx, int i) {
		try {
			// Every long getter here (getFloatField, getBooleanField, getCharField, getByteField,
			// getLongField) returns this same read, and the int argument plays no part.
			return this.delegate.getLong(-1590847289 * ctx.slot, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.w(" + ')');
		}
	}
	
	@Override
	public void setLongField(EvalContext ctx, long val) {
		try {
			this.delegate.setLong(-1590847289 * ctx.slot, val);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.f(" + ')');
		}
	}
	
	@Override
	public Object getObjectField(EvalContext ctx, int fieldId) {
		try {
			// fieldId selects nothing; getArrayField and getStringField read the same object slot.
			return this.delegate.getObject(-1590847289 * ctx.slot, 1776531148);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.q(" + ')');
		}
	}
	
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
	
	@Override
	public int getMinimum(EvalContext ctx) {
		return this.delegate.getInt(ctx.slot * -1590847289, 1187535054);
	}
	
	@Override
	public long getBooleanField(EvalContext ctx) {
		return this.delegate.getLong(-1590847289 * ctx.slot, (byte) 0);
	}
	
	@Override
	public void fillRange(BitFieldOps ops, int start, int length) throws LoadException {
		try {
			// This is a read-modify-write of one int: it reads the current value, passes it with
			// start through setFieldChecked, then stores the result. For example, if the slot
			// holds x, afterwards it holds setFieldChecked(x, start). length is not used.
			this.setIntField(ops.current, ops.setFieldChecked(this.computeExtent(ops.current, (byte) 55), start, -520751152), -2116123371);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.g(" + ')');
		}
	}
	
	@Override
	public long getCharField(EvalContext ctx) {
		return this.delegate.getLong(-1590847289 * ctx.slot, (byte) 0);
	}
	
	@Override
	public void writeArray(BitFieldOps ops, int pos) throws LoadException {
		// This is the same read-modify-write as fillRange with pos as the input; readArray below
		// does the same with val.
		this.setIntField(ops.current, ops.setFieldChecked(this.computeExtent(ops.current, (byte) 86), pos, -520751152), -2113674985);
	}
	
	@Override
	public int measureWidth(BitFieldOps ops) {
		// Returns bits from the current int without writing anything back; measureDepth does the
		// same but wraps failures.
		return ops.getFieldBits(this.computeExtent(ops.current, (byte) 71), (byte) 40);
	}
	
	@Override
	public void setShortField(EvalContext ctx, int val) {
		this.delegate.setInt(-1590847289 * ctx.slot, val, -2085151399);
	}
	
	@Override
	public long getLongField(EvalContext ctx) {
		return this.delegate.getLong(-1590847289 * ctx.slot, (byte) 0);
	}
	
	@Override
	public int measureDepth(BitFieldOps ops, byte pad) {
		try {
			return ops.getFieldBits(this.computeExtent(ops.current, (byte) 89), (byte) 82);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.m(" + ')');
		}
	}
	
	@Override
	public long getByteField(EvalContext ctx) {
		return this.delegate.getLong(-1590847289 * ctx.slot, (byte) 0);
	}
	
	@Override
	public int getMaximum(EvalContext ctx) {
		return this.delegate.getInt(ctx.slot * -1590847289, 133688235);
	}
	
	@Override
	public void setLongValue(EvalContext ctx, long val) {
		this.delegate.setLong(-1590847289 * ctx.slot, val);
	}
	
	@Override
	public void setDoubleField(EvalContext ctx, long val) {
		this.delegate.setLong(-1590847289 * ctx.slot, val);
	}
	
	@Override
	public Object getArrayField(EvalContext ctx) {
		return this.delegate.getObject(-1590847289 * ctx.slot, 577826176);
	}
	
	@Override
	public Object getStringField(EvalContext ctx) {
		return this.delegate.getObject(-1590847289 * ctx.slot, 430688542);
	}
	
	@Override
	public void setArrayField(EvalContext ctx, Object val) {
		this.delegate.setObject(-1590847289 * ctx.slot, val, 742423105);
	}
	
	@Override
	public void readArray(BitFieldOps ops, int val) throws LoadException {
		this.setIntField(ops.current, ops.setFieldChecked(this.computeExtent(ops.current, (byte) 52), val, -520751152), -2104725419);
	}
	
	/**
	 * Builds a fresh DecodedRecords over the given table and uses it as the delegate.
	 */
	public SyncNode(IdTable allocTable) {
		this(allocTable, new DecodedRecords(allocTable));
	}
	
	public static void resetClientState(byte pad) {
		try {
			// Copies the login username and password into saved fields before logout runs. It then
			// clears the name states and shared loader, and switches the client to state 18 last.
			NameHash.active = true;
			Context.savedSession = LoginFlow.username;
			SlotStateA.label = LoginFlow.password;
			LogoutStateSlot.logout(false, (byte) 3);
			TaskQueue.resetCounters(1874010585);
			NameHash.states = null;
			RequestType.sharedLoader = null;
			ClientCommands.setClientState(18, -1144018455);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.p(" + ')');
		}
	}
	
	static final void enableFlagRefresh(ScriptState state, byte pad) {
		try {
			client.editorEnabled = true;
			BitFlags2.writeDobCookie(291343045);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.amx(" + ')');
		}
	}
	
	static final void pushComponentText(ScriptState state, int pad) {
		try {
			// Pops a key from the int stack; the page looked up for that key supplies the string
			// that is pushed.
			int key = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			LocationDefinition p = AnimationType.dataCache.getPage(key, -1873599207);
			// A null name is pushed as an empty string, so script code reading the object stack
			// gets a String either way.
			if (p.name == null) {
				state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
			} else {
				state.objectStack[(state.mark += 306091383) * -644688825 - 1] = p.name;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.arl(" + ')');
		}
	}
	
	static final void refreshPanelPair(ScriptState state, int pad) {
		try {
			int key = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			// Only 1 and 2 are accepted; any other key is consumed from the stack but changes
			// nothing and sends no packet.
			if (key >= 1 && key <= 2) {
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.playerModel, key, (byte) 0);
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.playerModelDefault, key, (byte) 0);
				// Both settings are updated before this call, so the packet is sent only after
				// both hold the new key.
				TargetCalculator.sendPacket(1910230878);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "cu.ahl(" + ')');
		}
	}
	
}
