/*
 * Creates one model effect through ArchiveLoader4.cacheHandle when constructed from a stream, and
 * preloads it. apply, start, stop and update each forward to the model's play method with a
 * different byte, but only while a model is held. onTick and onReset both hand the model back to
 * the cache handle and drop it, after which the hooks do nothing. Static helpers also operate on
 * script stacks and apply or restore object placements from a pending request.
 */
package unnamed;

public class ModelSpawn extends ParticleType {

	/**
	 * Set in the constructor and nulled once handed back in onTick or onReset; every hook checks
	 * it for null.
	 */
	Node2 model;
	
	public static ArchiveIndex2 unitCache;
	
	public static GraphicsCache graphicsCache;
	

	final int startFrame;
	final int fileId;
	final int levelId;
	final int endFrame;

	@Override
	void onTick() {
		// Sets mode 50, passes the model to addActive and drops the reference, so the hand-back
		// happens at most once; onReset repeats these steps.
		if (null != this.model) {
			this.model.setMode(50, 1264541726);
			ArchiveLoader4.cacheHandle.addActive(this.model, (byte) 0);
			this.model = null;
		}
	}

	@Override
	public void apply(int dummy) {
		try {
			if (null != this.model) {
				this.model.play((byte)-29);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acu.w(").append(')').toString());
		}
	}

	@Override
	void onReset(int dummy) {
		try {
			if (null != this.model) {
				this.model.setMode(50, 1274926485);
				ArchiveLoader4.cacheHandle.addActive(this.model, (byte) 0);
				this.model = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acu.f(").append(')').toString());
		}
	}
	
	ModelSpawn(ByteStream stream) {
		super(stream);
		try {
			// The stream order is startFrame, levelId, fileId, endFrame, which differs from the
			// order in which the fields are declared.
			this.startFrame = stream.readUnsignedShort((short) 8898) * -1788191923;
			this.levelId = stream.readUnsignedByte(-438436456) * -1675767949;
			this.fileId = stream.readUnsignedByte(-438436456) * -1399148751;
			this.endFrame = stream.readUnsignedByte(-438436456) * -1292147819;
			this.model = ArchiveLoader4.cacheHandle.createEffect(SyncMode.MODE_NONE, this, startFrame * -1977199227, 584765373 * endFrame, -886772293 * levelId,
					DisplayMode.FOUR.getTaggedId(967402989), Mode2.FOURTH, 0.0F, 0.0F, null, 0, fileId * 962742737, false, (byte) 9);
			// createEffect may return null; in that case preload is skipped and every hook stays
			// inert.
			if (null != this.model) {
				this.model.preload((byte) 3);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acu.<init>(").append(')').toString());
		}
	}

	@Override
	public void update() {
		if (null != this.model) {
			this.model.play((byte)21);
		}
	}

	@Override
	public void stop() {
		if (null != this.model) {
			this.model.play((byte)50);
		}

	}

	@Override
	public void start() {
		if (null != this.model) {
			this.model.play((byte)-35);
		}

	}
	
	/**
	 * This pushes the state index of the active widget onto the int stack. running picks which
	 * slot is read.
	 */
	static final void pushActorX(ScriptState state, int dummy) {
		try {
			WidgetSlot scene = state.running ? state.readyList : state.pendingList;
			SlotTable ref = scene.slot;
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1008370985 * ref.resultY;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acu.pn(").append(')').toString());
		}
	}

	
	/**
	 * A finished request restores its start values (startTime, startOffset, duration) and is
	 * removed. A dirty request applies its current values (orientation, variant, delay). When
	 * localOnly is set, applyToObjectsAt is used instead of applyObjectPlacement.
	 */
	static final void processMoveQueue(PendingLocation request, boolean localOnly, byte dummy) {
		try {
			if (request.finished) {
				// A negative startTime skips the visibility check; otherwise the request stays
				// queued until its tile is visible.
				if (-750610555 * request.startTime < 0 || MapObjectState.isTileVisible(client.worldView.getLayer(950322762), request.startTime * -750610555, -1130200919 * request.duration, (byte) 116)) {
					if (!localOnly)
						ScriptOps3.applyObjectPlacement(1267260785 * request.plane, request.type * -83422217, request.tileX * 1669240437, 93263447 * request.tileY, -750610555 * request.startTime, request.startOffset * 2084170925, -1130200919 * request.duration, -1, 0, (byte) 88);
					else
						MapObjectState.applyToObjectsAt(1267260785 * request.plane, -83422217 * request.type, request.tileX * 1669240437, request.tileY * 93263447, null, (byte) 3);

					request.removeSelf(1216758945);
				}
			} else if (request.dirty && 1669240437 * request.tileX >= 1 && request.tileY * 93263447 >= 1 && request.tileX * 1669240437 <= client.worldView.getWidth((byte) 52) - 2 && 93263447 * request.tileY <= client.worldView.getHeight(Integer.MIN_VALUE) - 2) {
				if (request.orientation * 1425809119 < 0 || MapObjectState.isTileVisible(client.worldView.getLayer(1202196095), request.orientation * 1425809119, -1433574445 * request.delay, (byte) 68)) {
					if (!localOnly)
						ScriptOps3.applyObjectPlacement(request.plane * 1267260785, -83422217 * request.type, 1669240437 * request.tileX, request.tileY * 93263447, request.orientation * 1425809119, request.variant * 1817918499, -1433574445 * request.delay, -1, 0, (byte) 77);
					else
						MapObjectState.applyToObjectsAt(request.plane * 1267260785, -83422217 * request.type, request.tileX * 1669240437, request.tileY * 93263447, request.data, (byte) 3);

					request.dirty = false;
					// A non-local request is removed when orientation and startTime are both -1,
					// or when all current values equal the start values, so a later finish would
					// have nothing to restore. A localOnly request is never removed on this path.
					if (!localOnly && request.orientation * 1425809119 == request.startTime * -750610555 && -1 == -750610555 * request.startTime)
						request.removeSelf(1667571172);
					else if (!localOnly && request.startTime * -750610555 == 1425809119 * request.orientation && request.startOffset * 2084170925 == 1817918499 * request.variant && -1433574445 * request.delay == request.duration * -1130200919)
						request.removeSelf(827158935);

				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acu.g(").append(')').toString());
		}
	}

	static final void storeStackValue(ScriptState state, byte dummy) {
		try {
			// Pops the top of the int stack into intLocals, at the index that intBuffer holds at
			// position hashSeed.
			state.intLocals[state.intBuffer[state.hashSeed * 1667739957]] = state.intStack[(state.stackPointer -= -795909107) * 291343045];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acu.aq(").append(')').toString());
		}
	}
}
