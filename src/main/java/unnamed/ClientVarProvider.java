/*
 * Serves read-only values keyed by a context's slot combined with the current client asset id.
 * Each value comes from a TextSink, and when the sink has none the context's own indexed value is
 * used instead. Every integer and long getter builds the same key and follows that
 * lookup-then-fallback path. The object getters first require the context's animation to be
 * EmptyMarker.objectKind, and the two measure methods run computeExtent before asking BitFieldOps
 * for a bit count. Every setter-style method throws UnsupportedOperationException, and the static
 * helpers at the end work on a ScriptState rather than on this provider.
 */
package unnamed;

public class ClientVarProvider implements FieldAccessor {

	TextSink sink;

    @Override
	public int measureDepth(BitFieldOps ops, byte dummy) {
		try {
			int extent = this.computeExtent(ops.current, (byte) 66);
			int bits = ops.getFieldBits(extent, (byte) 32);
			return bits;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.m(" + ')');
		}
	}

    @Override
	public int computeExtent(EvalContext context, byte dummy) {
		try {
			// Multiplication binds tighter than the shift, so the asset id is scaled and then
			// shifted left 16 bits before being OR'd with the scaled slot; the key changes
			// whenever either the slot or the active asset set changes.
			int key = -1590847289 * context.slot
					| 1297784901 * client.assets.id << 16;
			Integer value = this.sink.getIntValue(key, 1192137984);
			// A null from the sink means no stored value for this key, so the context's indexed
			// value is returned instead; the cast assumes that value is an Integer, and anything
			// else throws ClassCastException, which the catch passes to ErrorWrap.
			if (value == null) {
				return (Integer) context.resolveIndexed(-1152601967);
			}

			return value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.z(" + ')');
		}
	}

    @Override
	public long getFloatField(EvalContext context, int dummy) {
		try {
			int key = context.slot * -1590847289 | 1297784901
					* client.assets.id << 16;
			Long value = this.sink.getLongValue(key, (byte) 14);
			// Same fallback as computeExtent, but here the indexed value must be a Long.
			if (value == null) {
				return (Long) context.resolveIndexed(-1152601967);
			}

			return value;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.w(" + ')');
		}
	}

    @Override
	public Object getObjectField(EvalContext context, int dummy) {
		try {
			// Object reads are only defined for contexts whose animation is
			// EmptyMarker.objectKind; any other context gets IllegalArgumentException, wrapped
			// here but thrown raw by getArrayField and getStringField.
			if (EmptyMarker.objectKind != context.animation) {
				throw new IllegalArgumentException("");
			} else {
				int key = -1590847289 * context.slot | 1297784901
						* client.assets.id << 16;
				// This path has no fallback to resolveIndexed; whatever getStringSafe returns for
				// the key goes straight to the caller.
				return this.sink.getStringSafe(key,
						(short) 16384);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.q(" + ')');
		}
	}

	ClientVarProvider(TextSink sink) {
		try {
			this.sink = sink;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.<init>(" + ')');
		}
	}

    @Override
	public void setIntField(EvalContext context, int value, int dummy) {
		try {
			// Because the throw sits inside the try, callers of the wrapped setters receive the
			// result of ErrorWrap.wrapException rather than the bare
			// UnsupportedOperationException; unwrapped setters such as setDoubleField throw it
			// directly.
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.p(" + ')');
		}
	}

    @Override
	public void setLongField(EvalContext context, long value) {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.f(" + ')');
		}
	}

    @Override
	public void setObjectField(EvalContext context, Object value, byte dummy) {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.t(" + ')');
		}
	}

    @Override
	public int getMinimum(EvalContext context) {
		int key = 1297784901 * client.assets.id << 16
				| -1590847289 * context.slot;
		Integer value = this.sink.getIntValue(key, 480321990);

		if (value == null) {
			return (Integer) context.resolveIndexed(-1152601967);
		}

		return value;
	}

    @Override
	public void writeArray(BitFieldOps ops, int value) {
		throw new UnsupportedOperationException();
	}

    @Override
	public long getCharField(EvalContext context) {
		int key = 1297784901 * client.assets.id << 16
				| -1590847289 * context.slot;
		Long value = this.sink.getLongValue(key, (byte) 42);

		if (null == value) {
			return (Long) context.resolveIndexed(-1152601967);
		}

		return value;
	}

    @Override
	public int measureWidth(BitFieldOps ops) {
		int extent = this.computeExtent(ops.current, (byte) 96);
		int bits = ops.getFieldBits(extent, (byte) 57);
		return bits;
	}

    @Override
	public void setDoubleField(EvalContext context, long value) {
		throw new UnsupportedOperationException();
	}

    @Override
	public long getLongField(EvalContext context) {
		int key = 1297784901 * client.assets.id << 16
				| -1590847289 * context.slot;
		Long value = this.sink.getLongValue(key, (byte) 65);

		if (null == value) {
			return (Long) context.resolveIndexed(-1152601967);
		}

		return value;
	}

    @Override
	public int getMaximum(EvalContext context) {
		int key = 1297784901 * client.assets.id << 16
				| -1590847289 * context.slot;
		Integer value = this.sink.getIntValue(key, -270384065);

		if (value == null) {
			return (Integer) context.resolveIndexed(-1152601967);
		}

		return value;
	}

    @Override
	public void setShortField(EvalContext context, int value) {
		throw new UnsupportedOperationException();
	}

    @Override
	public long getBooleanField(EvalContext context) {
		int key = 1297784901 * client.assets.id << 16
				| -1590847289 * context.slot;
		Long value = this.sink.getLongValue(key, (byte) -2);

		if (null == value) {
			return (Long) context.resolveIndexed(-1152601967);
		}

		return value;
	}

    @Override
	public void fillRange(BitFieldOps ops, int value, int dummy) {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.g(" + ')');
		}
	}

    @Override
	public void setLongValue(EvalContext context, long value) {
		throw new UnsupportedOperationException();
	}

    @Override
	public Object getArrayField(EvalContext context) {
		if (EmptyMarker.objectKind != context.animation) {
			throw new IllegalArgumentException("");
		} else {
			int key = -1590847289 * context.slot | 1297784901
					* client.assets.id << 16;
			return this.sink.getStringSafe(key, (short) 16384);
		}
	}

    @Override
	public Object getStringField(EvalContext context) {
		if (EmptyMarker.objectKind != context.animation) {
			throw new IllegalArgumentException("");
		} else {
			int key = -1590847289 * context.slot | 1297784901
					* client.assets.id << 16;
			return this.sink.getStringSafe(key, (short) 16384);
		}
	}

    @Override
	public void setArrayField(EvalContext context, Object value) {
		throw new UnsupportedOperationException();
	}

    @Override
	public void readArray(BitFieldOps ops, int value) {
		throw new UnsupportedOperationException();
	}

    @Override
	public long getByteField(EvalContext context) {
		int key = 1297784901 * client.assets.id << 16
				| -1590847289 * context.slot;
		Long value = this.sink.getLongValue(key, (byte) 71);

		if (null == value) {
			return (Long) context.resolveIndexed(-1152601967);
		}

		return value;
	}

	static final void runInterfaceScript(ScriptState state, int dummy) {
		try {
			// The ready list is used while the state is running and the pending list otherwise;
			// both its slot and its index go to PositionHolder.checkOpcodeMatch.
			WidgetSlot frame = state.running ? state.readyList
					: state.pendingList;
			PositionHolder.checkOpcodeMatch(frame.slot, frame.index, state, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.is(" + ')');
		}
	}

	static final void pushStringVar(ScriptState state, int dummy) {
		try {
			// stackPointer and mark are kept in scaled form, so each is adjusted by a constant and
			// multiplied back before indexing. The string at the adjusted mark in objectStack is
			// looked up in state.buffer, and the resulting index is written to intStack. A
			// non-String object there throws ClassCastException.
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = state.buffer.indexOf(
					(String) state.objectStack[(state.mark -= 306091383) * -644688825],
					-358911374);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.aaw(" + ')');
		}
	}

	public static boolean isAlphanumeric(char c, int dummy) {
		try {
			// Only ASCII digits and letters pass; '7', 'Q' and 'q' return true, while '_', ' ' and
			// accented letters such as 'é' return false.
			return c >= '0' && c <= '9' || c >= 'A'
					&& c <= 'Z' || c >= 'a' && c <= 'z';
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.i(" + ')');
		}
	}

	public static int lookupFlagState(int optionId, byte dummy) {
		try {
			// Ids are compared in a fixed order, so if two scaled option ids are equal the first
			// match decides; an id matching none yields -1, which keeps an unknown id apart from a
			// flag that is false (0).
			if (-859319135 * WorldMap.optionAId == optionId) {
				return WorldMap.optionA ? 1 : 0;
			} else if (optionId == 347009487 * WorldMap.optionBId) {
				return WorldMap.optionB ? 1 : 0;
			} else if (optionId == WorldMap.optionCId * 886640273) {
				return WorldMap.optionC ? 1 : 0;
			} else {
				return -1;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.ek(" + ')');
		}
	}

	static final void runQueueScript(ScriptState state, int dummy) {
		try {
			// Makes the same ready or pending choice as runInterfaceScript, but forwards only the
			// slot, to Clock.runSpriteOp.
			Clock.runSpriteOp((state.running ? state.readyList
					: state.pendingList).slot, state, 1844796899);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e,
					"uy.qz(" + ')');
		}
	}
}
