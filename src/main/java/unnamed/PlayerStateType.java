/*
 * Defines a fixed set of fourteen PlayerStateType constants, each with an id, a size, a slot and a
 * group kept in scaled form, along with id lookups that scan StateTypeList.getAll. The class also
 * hosts several unrelated static routines. One advances the loading sequence through RenderMode2
 * states and feeds text and progress to a worker. Others parse integers in a given radix and
 * decode a single entity's position update from a BitBuffer into PlayerSync's pending tables. The
 * rest are script ops for camera moves and widget scripts.
 */
package unnamed;

public class PlayerStateType {
	public static final PlayerStateType ZERO = new PlayerStateType(0, 2, 2, 1);
	static final PlayerStateType NONE_A = new PlayerStateType(13, 0, 1, 0);
	static final PlayerStateType FULL = new PlayerStateType(2, 4, 4, 0);
	static final PlayerStateType TWELVE = new PlayerStateType(12, 0, 1, 0);
	static final PlayerStateType HALF_Q = new PlayerStateType(4, 1, 1, 1);
	public static final PlayerStateType TOP = new PlayerStateType(1, 2, 2, 0);
	static final PlayerStateType FIFTEEN = new PlayerStateType(15, 0, 1, 0);
	public static final PlayerStateType TEN = new PlayerStateType(10, 2, 2, 0);
	static final PlayerStateType FOURTEEN
		= new PlayerStateType(14, 0, 4, 1);
	public static final PlayerStateType HALF_T
		= new PlayerStateType(6, 0, 4, 2);
	public static final PlayerStateType SEVEN = new PlayerStateType(7, 0, 1, 1);
	public static final PlayerStateType ELEVEN
		= new PlayerStateType(11, 0, 1, 2);
	static final PlayerStateType NINE = new PlayerStateType(9, 0, 4, 1);
	/**
	 * Each field stores its constructor argument multiplied by a fixed factor; the lookups compare
	 * id after multiplying it by -696594815.
	 */
	public int id;
	public int byteSize;
	public int slot;
	public int group;
	PlayerStateType(int i, int size, int slot, int group) {
		try {
			this.id = i * 964129153;
			this.byteSize = size * 1254827939;
			this.slot = slot * 1679357669;
			this.group = group * -187100575;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ud.<init>(" + ')'));
		}
	}
	/**
	 * The array order is neither declaration order nor id order. Both values and valuesCopy build
	 * an equal new array on each call.
	 */
	static PlayerStateType[] values() {
		return (new PlayerStateType[]
			{ FOURTEEN, NONE_A, FULL, SEVEN, TWELVE, HALF_Q, TOP,
			  FIFTEEN, ZERO, EIGHT, ELEVEN, NINE, HALF_T, TEN });
	}
	static PlayerStateType[] valuesCopy() {
		return (new PlayerStateType[]
			{ FOURTEEN, NONE_A, FULL, SEVEN, TWELVE, HALF_Q, TOP,
			  FIFTEEN, ZERO, EIGHT, ELEVEN, NINE, HALF_T, TEN });
	}
	/**
	 * Linear scan that compares each type's read-back id with i and returns the first match, or
	 * null when nothing matches; lookupById and resolveById do the same.
	 */
	public static PlayerStateType findById(int i) {
		PlayerStateType[] types = StateTypeList.getAll((byte) 1);
		for (int index = 0; index < types.length; index++) {
			if (-696594815 * types[index].id == i)
				return types[index];
		}
		return null;
	}
	public static PlayerStateType lookupById(int i) {
		PlayerStateType[] types = StateTypeList.getAll((byte) 1);
		for (int index = 0; index < types.length; index++) {
			if (-696594815 * types[index].id == i)
				return types[index];
		}
		return null;
	}
	public static PlayerStateType resolveById(int i) {
		PlayerStateType[] types = StateTypeList.getAll((byte) 1);
		for (int index = 0; index < types.length; index++) {
			if (-696594815 * types[index].id == i)
				return types[index];
		}
		return null;
	}
	/**
	 * Although declared after the methods, it is still set during class initialization, right
	 * after NINE in textual order.
	 */
	static final PlayerStateType EIGHT
		= new PlayerStateType(8, 0, 4, 1);
	static final void opPlaySound(ScriptState scriptstate, int i) {
		try {
			WidgetSlot slot
				= (scriptstate.running ? scriptstate.readyList
				   : scriptstate.pendingList);
			Draw.executeForWidget(slot.slot, slot.index, scriptstate,
				    1946065191);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ud.di(" + ')'));
		}
	}
	/**
	 * Performs one step of the loading sequence. It sets up the state list on the first call, runs
	 * startNetworkThread while no worker exists, and calls processLoadingStep. It then updates
	 * status text and progress depending on whether the state stayed the same, reached TINT, or
	 * moved on. Finally it pushes everything to the worker and advances through the screens.
	 */
	public static void updateState(int i) {
		try {
			// Built lazily only once, after which NameHash.states stays non-null and currentState
			// starts at its first element.
			if (null == NameHash.states) {
				NameHash.states
					= RenderMode2.createValues(-1762114720);
				Game.currentState = NameHash.states[0];
				TintedSpriteCache.cacheSeed
					= Clock.currentTime(-1982075809)
					  * 6537016521382616383L;
			}
			// Checked on every call, including after the TINT branch below sets the worker to
			// null.
			if (NameHash.worker == null)
				ClientState.startNetworkThread((byte) 15);
			RenderMode2 previousMode = Game.currentState;
			// previousMode is captured before the step so the branches can tell whether
			// processLoadingStep changed Game.currentState.
			int progress = NameHash.processLoadingStep();
			if (Game.currentState == previousMode) {
				Varps.statusText = Game.currentState.primaryType.get(ClientSettings.language, 578776644);
				LoadingStatus.text = Varps.statusText;
				// For repeating states, the 0 to 100 step result maps linearly from startFrame to
				// endFrame. For example, start 20, end 60 and progress 50 give 40 * 50 / 100 + 20
				// = 40.
				if (Game.currentState.repeating)
					Platform.progress
						= (-1923379169
						   * (((-1878824809 * (Game.currentState.endFrame)
						        - (-1054531903
							   * Game.currentState.startFrame))
						       * progress) / 100
						      + (Game.currentState.startFrame
							 * -1054531903)));
				// Loopable states append the read-back progress, so a progress of 40 adds " - 40%"
				// to the text.
				if (Game.currentState.loopable)
					LoadingStatus.text
						= ((LoadingStatus.text + " - "
						    + (Platform.progress
						       * 1576004575))
						   + "%");
			} else if (Game.currentState == RenderMode2.TINT) {
				// Reaching TINT drops the worker and sets client state 15. The saved session is
				// applied only once, because active is cleared first.
				NameHash.worker = null;
				ClientCommands.setClientState(15, -1782483988);
				if (NameHash.active) {
					NameHash.active = false;
					PropertyRecord.setSession(Context.savedSession,
								       SlotStateA.label,
								       (byte) 0);
				}
			} else {
				// When the state changes, the finished state's secondary text is shown and
				// progress jumps to that state's endFrame.
				Varps.statusText = previousMode.secondaryType.get(ClientSettings.language, 578776644);
				LoadingStatus.text = Varps.statusText;
				if (Game.currentState.loopable)
					LoadingStatus.text
						= ((LoadingStatus.text
						    + (previousMode.endFrame
						       * -1878824809))
						   + "%");
				Platform.progress = previousMode.endFrame * -1276405175;
				// cacheSeed is reseeded from the clock when either the new state or the old one
				// repeats.
				if (Game.currentState.repeating || previousMode.repeating)
					TintedSpriteCache.cacheSeed
						= Clock.currentTime(158734151)
						  * 6537016521382616383L;
			}
			if (NameHash.worker != null) {
				// The worker receives the seed, both texts, the progress and the current state on
				// every step.
				NameHash.worker.configure((TintedSpriteCache.cacheSeed
						* 7864910138970575551L),
					       Varps.statusText, LoadingStatus.text,
					       1576004575 * (Platform.progress),
					       Game.currentState, 2056268578);
				if (null != Npcs.screens) {
					// Screens after targetIndex are checked in order. A screen advances only when
					// it reports 100, sits right after the target, gameState is not 18 and the
					// worker has completed.
					for (int taskIndex
						     = 1 + NameHash.targetIndex * -1257255123;
					     taskIndex < Npcs.screens.length; taskIndex++) {
						int taskProgress
							= (Npcs.screens
							   [taskIndex]).getProgress((byte) 59);
						if (taskProgress >= 100
						    && (-1257255123
							* NameHash.targetIndex)
							   == taskIndex - 1
						    && (18
							!= (client.gameState
							    * 234226375))
						    && (NameHash.worker.hasCompleted
							(-1234452004))) {
							try {
							    Npcs.screens
								[taskIndex].refresh(-23357085);
							} catch (Exception exception) {
							    Npcs.screens = null;
							    break;
							}
							// The screen is handed to the worker and targetIndex moves forward, so
							// the next iteration can test the following screen in the same step.
							NameHash.worker.advance(Npcs.screens[taskIndex],
								       1601629659);
						    NameHash.targetIndex
							+= 318265509;
							// Once the target reaches the last screen of a list with more than one
							// entry, it resets from 0 when hasShapes holds and from -1 otherwise.
							if (((NameHash.targetIndex
							      * -1257255123)
							     >= (Npcs.screens.length - 1)
							     && (Npcs.screens.length
								 > 1)))
								NameHash.targetIndex
									= (318265509
									   * (NameHash.archiveLoader.hasShapes(1133888258)
									      ?
									      0 : -1));
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ud.f(" + ')'));
		}
	}
	public static void setCurrentName(String string, int i) {
		try {
			ArgState.inputText = string;
			// Moves the caret to the end of the new text. A null string throws on length() and is
			// rethrown wrapped.
			ArgState.caretPos = ArgState.inputText.length() * -320001185;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ud.k(" + ')'));
		}
	}
	/**
	 * Parses in radix i, which must be 2 to 36, allowing a leading '-' and, when allowPlus is set,
	 * a leading '+'. Letters of either case count as digits 10 to 35.
	 */
	static int parseRadixInt
		(CharSequence charsequence, int i, boolean allowPlus, int i1) {
		try {
			if (i < 2 || i > 36)
				throw new IllegalArgumentException("" + i);
			boolean negative = false;
			boolean hasDigits = false;
			int result = 0;
			int length = charsequence.length();
			for (int index = 0; index < length; index++) {
				int digit = charsequence.charAt(index);
				if (0 == index) {
					// Codes 45 and 43 are '-' and '+', and only index 0 may hold them.
					if (45 == digit) {
						negative = true;
						continue;
					}
					if (digit == 43 && allowPlus)
						continue;
				}
				// 48 to 57 are '0' to '9', 65 to 90 are 'A' to 'Z', and 97 to 122 are 'a' to 'z'.
				// Anything else, including a sign after index 0, fails.
				if (digit >= 48 && digit <= 57)
					digit -= 48;
				else if (digit >= 65 && digit <= 90)
					digit -= 55;
				else if (digit >= 97 && digit <= 122)
					digit -= 87;
				else
					throw new NumberFormatException();
				if (digit >= i)
					throw new NumberFormatException();
				// Negative values build downward. For example, "-80" in radix 16 goes 0, -8, -128,
				// which also lets the most negative int be reached.
				if (negative)
					digit = -digit;
				int next = i * result + digit;
				// A step is rejected when dividing the new value by the radix no longer gives the
				// previous result, which is how a wrapped multiply-add shows up.
				if (next / i != result)
					throw new NumberFormatException();
				result = next;
				hasDigits = true;
			}
			// An empty sequence or a lone sign has no digits and fails.
			if (!hasDigits)
				throw new NumberFormatException();
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ud.o(" + ')'));
		}
	}
	/**
	 * Reads a 2-bit update type for entity i. Type 0 creates the entity from its pending info and
	 * returns true. Type 1 shifts the plane, type 2 steps one unit in one of eight directions, and
	 * type 3 applies a level and 8-bit offsets. Types 1 to 3 only rewrite pendingInfos[i].count
	 * and return false.
	 */
	static boolean decodeNpcUpdate
		(BitBuffer buffer, int i, byte b) {
		try {
			int updateType = buffer.readBitsChecked(2, 188292325);
			if (updateType == 0) {
				// A set flag bit first decodes a further update for the same index, recursively,
				// before this update's own fields are read.
				if (buffer.readBitsChecked(1, 188292325) != 0)
					decodeNpcUpdate(buffer, i,
							(byte) 117);
				int localX
					= buffer.readBitsChecked(6, 188292325);
				int localY
					= buffer.readBitsChecked(6, 188292325);
				boolean extended = (buffer.readBitsChecked(1, 188292325)
						== 1);
				// Extended entities record i in PlayerSync.extendedIndices at the slot given by
				// the updated extendedCount.
				if (extended)
					PlayerSync.extendedIndices
					    [(PlayerSync.extendedCount
					      -= 108910351) * -598751215 - 1]
						= i;
				// Creating over an existing entity throws, so a type-0 update needs the slot to be
				// empty.
				if (null != client.players[i])
					throw new RuntimeException();
				Launcher2 info
					= PlayerSync.pendingInfos[i];
				Npc npc
					= client.players[i] = new Npc((client.worldView
								    .getContext
								    (649393506)));
				npc.sceneId = i * 1536862473;
				if (null != PlayerSync.pendingSpotAnims[i])
					npc.attachSpotAnim((PlayerSync.pendingSpotAnims
						     [i]),
						    1104090746);
				if (PlayerSync.pendingAnimations[i] != null)
					npc.setPendingAnim((PlayerSync.pendingAnimations
						     [i]),
						    -847638284);
				npc.moveToward(-563055685 * info.index, true,
					   -2069518185);
				npc.cycle = -1241320243 * info.offset;
				// count packs the plane from bit 28 up, regionX in bits 14 to 21 and regionY in
				// bits 0 to 7. For example, plane 1, regionX 50 and regionY 52 pack as 268435456 +
				// 819200 + 52.
				int packed = -2063488485 * info.count;
				int plane = packed >> 28;
				int regionX = packed >> 14 & 0xff;
				int regionY = packed & 0xff;
				TileCoord base
					= (client.worldView.getBase(1250486537));
				// The position is region times 64 plus the 6-bit local offset, made relative to
				// the world base. For example, regionX 50, localX 10 and base.x 3200 give 3210 -
				// 3200 = 10.
				int x
					= (localX + (regionX << 6)
					   - -418628823 * base.x);
				int y
					= (localY + (regionY << 6)
					   - base.y * -419442541);
				npc.flagA = info.dirty;
				npc.flagB = info.active;
				npc.flags[0] = PlayerSync.planes[i];
				npc.layer = npc.phase = (byte) plane;
				// On a bridge tile the layer rises by one while phase stays at the plane.
				if (((client.worldView.getBridges(-2099236177)).isBridge
				     (x, y, -24041350)))
					npc.layer++;
				npc.setPosition(x, y, (byte) -41);
				// The pending info is consumed once the entity exists.
				PlayerSync.pendingInfos[i] = null;
				return true;
			}
			if (updateType == 1) {
				int planeDelta
					= buffer.readBitsChecked(2, 188292325);
				int packed = -2063488485 * PlayerSync.pendingInfos[i].count;
				// Keeps the low 28 bits and adds planeDelta to the plane modulo 4, so plane 3 with
				// delta 2 becomes plane 1.
				PlayerSync.pendingInfos[i].count
					= (((packed & 0xfffffff)
					    + ((planeDelta + (packed >> 28) & 3) << 28))
					   * 480714771);
				return false;
			}
			if (updateType == 2) {
				int movement
					= buffer.readBitsChecked(5, 188292325);
				// The 5-bit value splits into a plane delta in bits 3 to 4 and a direction in bits
				// 0 to 2.
				int planeDelta = movement >> 3 & 3;
				int direction = movement & 7;
				int packed = -2063488485 * PlayerSync.pendingInfos[i].count;
				if (!PlayerSync.assertionsDisabled
				    && (PlayerSync.planes[i] < 0
					|| PlayerSync.planes[i] > 3))
					throw new AssertionError();
				int plane = (packed >> 28) + planeDelta & 3;
				int regionX = packed >> 14 & 0xff;
				int regionY = packed & 0xff;
				// Directions 0, 1 and 2 lower regionY, while 5, 6 and 7 raise it. Directions 0, 3
				// and 5 lower regionX, while 2, 4 and 7 raise it.
				if (0 == direction) {
					regionX--;
					regionY--;
				}
				if (direction == 1)
					regionY--;
				if (direction == 2) {
					regionX++;
					regionY--;
				}
				if (direction == 3)
					regionX--;
				if (4 == direction)
					regionX++;
				if (direction == 5) {
					regionX--;
					regionY++;
				}
				if (direction == 6)
					regionY++;
				if (direction == 7) {
					regionX++;
					regionY++;
				}
				ProximityEvaluator
				 .notifyPlane((WorldView.current(-807306149)),
					      PlayerSync.planes[i], 1670213381);
				// Repacks the new plane and the stepped region values into count, using the same
				// bit layout as before.
				PlayerSync.pendingInfos[i].count
					= ((regionY
					    + ((plane << 28)
					       + (regionX << 14)))
					   * 480714771);
				return false;
			}
			// Type 3 reads 20 bits: the level in bits 18 to 19, the plane delta in bits 16 to 17,
			// and 8-bit dx and dy. Regions wrap modulo 256, so a dx of 255 acts as a step of -1.
			int data
				= buffer.readBitsChecked(20, 188292325);
			int level = data >> 18 & 3;
			int planeDelta = data >> 16 & 3;
			int dx = data >> 8 & 255;
			int dy = data & 255;
			int packed = -2063488485 * PlayerSync.pendingInfos[i].count;
			// The plane is stored as level minus 1. When assertions are active, a level of 0 gives
			// -1 and fails the range check.
			PlayerSync.planes[i] = (byte) (level - 1);
			if (!PlayerSync.assertionsDisabled
			    && (PlayerSync.planes[i] < 0
				|| PlayerSync.planes[i] > 3))
				throw new AssertionError();
			int plane = (packed >> 28) + planeDelta & 3;
			int regionX = (packed >> 14) + dx & 255;
			int regionY = packed + dy & 255;
			ProximityEvaluator
			 .notifyPlane((WorldView.current(-1449404987)), level - 1,
				      -703206380);
			PlayerSync.pendingInfos[i].count
				= ((regionY + ((plane << 28)
					     + (regionX << 14)))
				   * 480714771);
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ud.g(" + ')'));
		}
	}
	static final void opSetCameraMove(ScriptState scriptstate, byte i)
		throws TextComparator {
		try {
			// After the pointer moves, four ints are read: x, y and z as floats, and a fourth
			// divided by 1000 as the duration, so 1500 becomes 1.5. AnimatedSprite.sharedInstance
			// then moves toward that point.
			scriptstate.stackPointer -= 1111330868;
			float x
				= (scriptstate.intStack[(scriptstate.stackPointer
							 * 291343045)]);
			float y = (scriptstate.intStack[(scriptstate
							     .stackPointer
							     * 291343045) + 1]);
			float z = (scriptstate.intStack[(scriptstate
							     .stackPointer
							     * 291343045) + 2]);
			float duration = (scriptstate.intStack[(scriptstate
							     .stackPointer
							     * 291343045) + 3]
				       / 1000.0F);
			Vec3 target
				= Vec3.obtainXyz(x, y, z);
			AnimatedSprite.sharedInstance.moveTo(target, duration,
							      1928632824);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, ("ud.ala(" + ')'));
		}
	}
}
