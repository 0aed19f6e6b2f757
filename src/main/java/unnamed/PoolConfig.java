package unnamed;

public class PoolConfig {

	public static final PoolConfig INSTANCE_F;

	static final PoolConfig INSTANCE_P;

	public static final PoolConfig INSTANCE_W;

	static final PoolConfig INSTANCE_Q;

	static {
		// The four instances are created in the order P, W, F, Q, regardless of their declaration
		// order.
		INSTANCE_P = new PoolConfig();
		INSTANCE_W = new PoolConfig();
		INSTANCE_F = new PoolConfig();
		INSTANCE_Q = new PoolConfig();
	}

	static int instanceCount;

	PoolConfig() {
		try {
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "oo.<init>(" + ')');
		}

	}

	static void loadArrayElement(ScriptState scriptState, int i) {
		try {
			// The entry id sits one slot below the name index at the top of the int stack, and
			// both are read before the pointer moves. An index outside names throws
			// ArrayIndexOutOfBoundsException, which the catch rewraps.
			scriptState.objectStack[(scriptState.mark += 306091383) * -644688825 - 1] = ModelSpawn.unitCache
					.getEntry(scriptState.intStack[scriptState.stackPointer * 291343045
							- 2], (byte) -47).names[scriptState.intStack[scriptState.stackPointer
							* 291343045 - 1]];
			scriptState.stackPointer -= -1591818214;
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "oo.v(" + ')');
		}
	}

	static final void pushRandomNumber(ScriptState scriptState, int i) {
		try {
			// The next value of the current RandomProvider becomes the script's int result.
			scriptState.intStack[(scriptState.stackPointer -= 795909107) * 291343045 - 1] = RandomProvider
					.current(1747226571).nextValue(1050071206);
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "oo.alp(" + ')');
		}
	}

	static void addSceneObject(int modelId, int actorRef, int partIdx,
			int animId, int startCycle, int duration, int startHeight,
			int xOffset, int zOffset, int fromHeight, int toHeight,
			int moveType, int travelTicks, int extraParam, boolean autoLock,
			int headScale, byte dummy) {
		try {
			// A zero actorRef or an animId of -1 skips the actor lookup, but the projectile below
			// is still created with the unadjusted startCycle.
			if (0 != actorRef && -1 != animId) {
				Actor actor = null;
				if (actorRef < 0) {
					// Negative refs name players: -1 becomes index 0 and -5 becomes index 4. The
					// local player is taken from BaseRenderer instead of the players array.
					int playerIndex = -actorRef - 1;
					if (playerIndex == client.localIndex * 970768507)
						actor = BaseRenderer.localPlayer;
					else
						actor = client.players[playerIndex];
				} else {
					// Positive refs name NPC nodes keyed one lower, so actorRef 5 looks up node 4;
					// a missing node leaves actor null and startCycle unchanged.
					ObjectHolder objectHolder = ((ObjectHolder) client.npcTable
							.getNode(actorRef - 1));
					if (objectHolder != null)
						actor = ((Actor) objectHolder.value);
				}
				if (actor != null) {
					ObjectDefinition activeConfig = (actor
							.getActiveConfig(952955435));
					// Each per-animation entry that is present lowers startCycle by its second
					// element, so when both tables have an entry both offsets are subtracted.
					if (null != activeConfig.transformParams
							&& activeConfig.transformParams[animId] != null)
						startCycle -= activeConfig.transformParams[animId][1];
					if (null != activeConfig.modelOffsets
							&& null != activeConfig.modelOffsets[animId])
						startCycle -= activeConfig.modelOffsets[animId][1];
				}
			}
			// toHeight and moveType are added to client.gameCycle, which makes those two arguments
			// relative to the current cycle.
			Projectile2 projectile = (new Projectile2(client.worldView
					.getScene(-1044698265), modelId, -1244837541
					* ProximityEvaluator.lastSelectedIndex, -1244837541
					* ProximityEvaluator.lastSelectedIndex, startHeight,
					xOffset, startCycle, toHeight + client.gameCycle, client.gameCycle
							+ moveType, travelTicks, extraParam, actorRef, partIdx,
					duration, autoLock, animId, headScale));
			// The aim height is the location flags at zOffset and fromHeight on the last selected
			// level, minus duration.
			projectile.aimAt(zOffset, fromHeight, TileRenderer2
					.getLocationFlags(zOffset, fromHeight,
							ProximityEvaluator.lastSelectedIndex
									* -1244837541, 2061224384)
					- duration, toHeight + client.gameCycle, -1457519283);
			// The projectile is wrapped in a StateHolder and appended at the end of
			// client.projectiles.
			client.projectiles.addLast(new StateHolder(projectile), -1897521357);
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "oo.nu(" + ')');
		}
	}

	static final void pushLocation(ScriptState scriptState, byte dummy) {
		try {
			scriptState.stackPointer -= -1591818214;
			int group = scriptState.intStack[scriptState.stackPointer
					* 291343045];
			int key = scriptState.intStack[scriptState.stackPointer
					* 291343045 + 1];
			OpcodeDef opcodedef = (YComparator.sharedLoader.getDefinition(key, 1991991933));
			// The key's definition decides which stack gets the result. A string param goes on the
			// object stack with defaultString as its fallback; an int param goes on the int stack
			// with defaultInt as its fallback.
			if (opcodedef.isStringType(928694203))
				scriptState.objectStack[(scriptState.mark += 306091383)
						* -644688825 - 1] = ((Drawable2.sharedBuffer
						.loadRecord(group, -1159267229)).getParamString(key, opcodedef.defaultString, 172190181));
			else
				scriptState.intStack[(scriptState.stackPointer -= 795909107)
						* 291343045 - 1] = ((Drawable2.sharedBuffer.loadRecord(group,
						-867981925)).getParamInt(key, opcodedef.defaultInt * -263279071, (byte) -61));
		} catch (RuntimeException err) {
			throw ErrorWrap.wrapException(err, "oo.adr(" + ')');
		}
	}

}
