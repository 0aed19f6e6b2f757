package unnamed;

/**
 * An effect that owns a scene node created at construction. onTick and onReset detach it and drop
 * the reference.
 */
public class ModelSpawn extends ParticleType {

	Node2 model;
	
	public static UnitCache unitCache;
	
	public static GraphicsCache graphicsCache;
	

	final int startFrame;
	final int fileId;
	final int levelId;
	final int endFrame;

	@Override
	void onTick() {
		// Command 50 is sent before removal. Nulling the field makes later calls no-ops and makes
		// a repeat removal impossible.
		if (null != this.model) {
			this.model.setMode(50, 1264541726);
			ClientCore.core.removeNode(this.model, (byte) 0);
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
				ClientCore.core.removeNode(this.model, (byte) 0);
				this.model = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acu.f(").append(')').toString());
		}
	}
	
	/**
	 * The field read order is fixed: start frame, level, file, then end frame. That order matches
	 * the stream layout.
	 */
	ModelSpawn(ByteStream stream) {
		super(stream);
		try {
			this.startFrame = stream.readUnsignedShort((short) 8898) * -1788191923;
			this.levelId = stream.readUnsignedByte(-438436456) * -1675767949;
			this.fileId = stream.readUnsignedByte(-438436456) * -1399148751;
			this.endFrame = stream.readUnsignedByte(-438436456) * -1292147819;
			this.model = ClientCore.core.createNode(SyncMode.MODE_NONE, this, startFrame * -1977199227, 584765373 * endFrame, -886772293 * levelId,
					ColorTable.palette.get(967402989), TextureData.defaultTexture, 0.0F, 0.0F, null, 0, fileId * 962742737, false, (byte) 9);
			// createNode may return null, and every method below checks for that.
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
	 * Instant requests are sent or rendered once and then completed. Pending requests are handled
	 * only when the destination lies at least one tile inside each map edge, from 1 to size minus
	 * 2.
	 */
	static final void processMoveQueue(MoveRequest request, boolean localOnly, byte dummy) {
		try {
			if (request.instant) {
				if (-750610555 * request.fromPlane < 0 || TileRenderer.isBlocked(client.worldView.getLayer(950322762), request.fromPlane * -750610555, -1130200919 * request.fromFlags, (byte) 116)) {
					// Without localOnly the move goes to the server. With localOnly it is only
					// rendered on the client.
					if (!localOnly)
						MoveSender.send(1267260785 * request.startX, request.startY * -83422217, request.destX * 1669240437, 93263447 * request.destY, -750610555 * request.fromPlane, request.fromTag * 2084170925, -1130200919 * request.fromFlags, -1, 0, (byte) 88);
					else
						TileRenderer.render(1267260785 * request.startX, -83422217 * request.startY, request.destX * 1669240437, request.destY * 93263447, null, (byte) 3);

					request.complete(1216758945);
				}
			} else if (request.pending && 1669240437 * request.destX >= 1 && request.destY * 93263447 >= 1 && request.destX * 1669240437 <= client.worldView.getWidth((byte) 52) - 2 && 93263447 * request.destY <= client.worldView.getHeight(Integer.MIN_VALUE) - 2) {
				if (request.toPlane * 1425809119 < 0 || TileRenderer.isBlocked(client.worldView.getLayer(1202196095), request.toPlane * 1425809119, -1433574445 * request.toFlags, (byte) 68)) {
					if (!localOnly)
						MoveSender.send(request.startX * 1267260785, -83422217 * request.startY, 1669240437 * request.destX, request.destY * 93263447, request.toPlane * 1425809119, request.toTag * 1817918499, -1433574445 * request.toFlags, -1, 0, (byte) 77);
					else
						TileRenderer.render(request.startX * 1267260785, -83422217 * request.startY, request.destX * 1669240437, request.destY * 93263447, request.pathData, (byte) 3);

					// pending is cleared, so a request is processed once. It completes only when
					// both planes are -1, or when plane, tag and flags all match.
					request.pending = false;
					if (!localOnly && request.toPlane * 1425809119 == request.fromPlane * -750610555 && -1 == -750610555 * request.fromPlane)
						request.complete(1667571172);
					else if (!localOnly && request.fromPlane * -750610555 == 1425809119 * request.toPlane && request.fromTag * 2084170925 == 1817918499 * request.toTag && -1433574445 * request.toFlags == request.fromFlags * -1130200919)
						request.complete(827158935);

				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acu.g(").append(')').toString());
		}
	}

	/**
	 * This pops one int from the stack and stores it in the local slot chosen by the current local
	 * index.
	 */
	static final void storeStackValue(ScriptState state, byte dummy) {
		try {
			state.intLocals[state.intBuffer[state.hashSeed * 1667739957]] = state.intStack[(state.stackPointer -= -795909107) * 291343045];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("acu.aq(").append(')').toString());
		}
	}
}
