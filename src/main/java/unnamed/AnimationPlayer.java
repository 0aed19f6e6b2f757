/*
 * Plays one frame sequence for an animated object. It tracks the current frame, the ticks spent in
 * that frame, a start delay and a loop counter, and moves them forward as ticks arrive. A sequence
 * id is resolved through the shared static sequenceLoader into an EntityDefinition. The advance
 * methods walk frames using the per-frame tick lengths in baseIds, then refreshParts lets the
 * AnimationPart objects pick up the new position. The draw methods call loadParts and pass the
 * parts' frame data, plus frameTime as a blend position, to a Frame3 target. setLoader or
 * installLoader must run before any sequence is applied, because every load goes through the
 * static loader.
 */
package unnamed;

// Integer fields are stored multiplied by fixed keys; reads multiply by the matching inverse.
public class AnimationPlayer {
	/**
	 * Current sequence; null means nothing plays, and every advance and load method then returns
	 * false or does nothing.
	 */
	EntityDefinition sequence;
	/**
	 * Set by the advance methods when the loop limit is reached or the frame index leaves the
	 * sequence. Cleared when a sequence is applied or the player is rewound.
	 */
	boolean finished;
	/**
	 * Can only be true when secondaryPart was built. The copy methods keep that rule, so
	 * refreshParts never touches a null secondary part.
	 */
	boolean hasSecondaryPart;
	/**
	 * Receives frames from the packedIds list of the sequence.
	 */
	final AnimationPart primaryPart;
	/**
	 * Receives frames from the textures list of the sequence. It is null unless the constructor
	 * was asked for a secondary part.
	 */
	final AnimationPart secondaryPart;
	/**
	 * Ticks to wait before the sequence starts moving; advance uses these up before any frame time
	 * counts.
	 */
	int delayTicks;
	/**
	 * Loop counter. Wraps change it only in play mode 0, and advance stops playback once its
	 * decoded value reaches sequence.animDelay.
	 */
	int cycleCount;
	/**
	 * Index of the frame currently shown, into packedIds and baseIds.
	 */
	int frameIndex;
	/**
	 * Companion frame index. It is always recomputed from frameIndex, and it falls back to a fixed
	 * value whenever the result would lie outside the frame list.
	 */
	int subFrameIndex;
	/**
	 * Ticks already spent in the current frame, carried over between advance calls; the draw
	 * methods use it as the interpolation position.
	 */
	int frameTime;
	/**
	 * Decoded value 0 (MODE_NORMAL) makes wraps count cycles. Decoded value 2 (MODE_REVERSE) stops
	 * a wrap, so playback ends at the last frame.
	 */
	int playMode;
	/**
	 * Consulted only when sequence.animation is -1. It then lets the companion index restart at 0
	 * instead of falling back.
	 */
	boolean looping;
	/**
	 * One loader shared by every player; all sequence definitions and part frames come from it.
	 */
	static ResourceCache3 sequenceLoader;
	public static final int MODE_NORMAL = 0;
	public static final int MODE_LOOP = 1;
	public static final int MODE_REVERSE = 2;

	/**
	 * The secondary part object exists only when hasSecondary is true. That choice is fixed for
	 * the player's lifetime, since both part fields are final.
	 */
	AnimationPlayer(boolean hasSecondary) {
		try {
			this.finished = false;
			this.hasSecondaryPart = false;
			this.playMode = 0;
			this.looping = false;
			this.hasSecondaryPart = hasSecondary;
			this.primaryPart = new AnimationPart();
			if (this.hasSecondaryPart) {
				this.secondaryPart = new AnimationPart();
			} else {
				this.secondaryPart = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.<init>(").append(')').toString());
		}
	}

	/**
	 * Core of every start method. It does nothing when the id equals the current one, and it
	 * clears the sequence for -1. Otherwise it loads the definition, resets the counters, picks
	 * the start frame, and finally refreshes the parts.
	 */
	final void applySequence(int sequenceId, int delayTicks, int playMode, boolean randomStart, boolean looping, int unused) {
		try {
			// getSequenceId returns -1 when no sequence is set, so passing -1 while idle is also a
			// no-op.
			if (sequenceId != this.getSequenceId((byte) 16)) {
				if (sequenceId != -1) {
					if (null != this.sequence && sequenceId == this.sequence.count * -515103177) {
						if (0 == -427881443 * this.sequence.ambient) {
							return;
						}
					} else {
						this.sequence = sequenceLoader.loadDefinition(sequenceId, -416813044);
					}

					// Counters restart for the new sequence; the delay and play mode are stored
					// encoded, as the class comment describes.
					this.cycleCount = 0;
					this.delayTicks = 1020406689 * delayTicks;
					this.playMode = -805364893 * playMode;
					this.looping = looping;
					// A random start picks any frame and any tick inside it. For example, 4 frames
					// and a random value of 0.6 give frame 2; a random value of 0.5 on a 6-tick
					// frame then gives frameTime 3.
					if (randomStart) {
						this.frameIndex = (int) (Math.random() * (double) this.sequence.packedIds.length) * 1226201611;
						this.frameTime = (int) (Math.random() * (double) this.sequence.baseIds[this.frameIndex * -92020317]) * 1023598135;
					} else {
						this.frameIndex = 0;
						this.frameTime = 0;
					}

					// The companion index follows the chosen start frame and is reset to the
					// fallback when it would leave the frame list.
					this.subFrameIndex = -2053047955 + this.frameIndex * -1518428825;
					if (this.subFrameIndex * -3344283 < 0 || -3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
						this.subFrameIndex = 2053047955;
					}

					// With no delay, the start frame counts as entered right away; otherwise
					// advance fires onFrameChange once the delay runs out.
					if (397047905 * this.delayTicks == 0) {
						this.onFrameChange(this.sequence, this.frameIndex * -92020317, 582296440);
					}

					this.finished = false;
				} else {
					this.sequence = null;
				}

				// Runs for a cleared sequence as well, so the parts can drop their old frame.
				this.refreshParts(-717932366);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.n(").append(')').toString());
		}
	}

	/**
	 * Same steps as applySequence.
	 */
	final void setSequenceNow(int sequenceId, int delayTicks, int playMode, boolean randomStart, boolean looping) {
		if (sequenceId != this.getSequenceId((byte) 91)) {
			if (sequenceId != -1) {
				if (null != this.sequence && sequenceId == this.sequence.count * -515103177) {
					if (0 == -427881443 * this.sequence.ambient) {
						return;
					}
				} else {
					this.sequence = sequenceLoader.loadDefinition(sequenceId, -1567484177);
				}

				this.cycleCount = 0;
				this.delayTicks = 1020406689 * delayTicks;
				this.playMode = -805364893 * playMode;
				this.looping = looping;
				if (randomStart) {
					this.frameIndex = (int) (Math.random() * (double) this.sequence.packedIds.length) * 1226201611;
					this.frameTime = (int) (Math.random() * (double) this.sequence.baseIds[this.frameIndex * -92020317]) * 1023598135;
				} else {
					this.frameIndex = 0;
					this.frameTime = 0;
				}

				this.subFrameIndex = -2053047955 + this.frameIndex * -1518428825;
				if (this.subFrameIndex * -3344283 < 0 || -3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
					this.subFrameIndex = 2053047955;
				}

				if (397047905 * this.delayTicks == 0) {
					this.onFrameChange(this.sequence, this.frameIndex * -92020317, 1658229940);
				}

				this.finished = false;
			} else {
				this.sequence = null;
			}

			this.refreshParts(-1181733345);
		}
	}

	/**
	 * Same steps as applySequence.
	 */
	final void setSequenceLater(int sequenceId, int delayTicks, int playMode, boolean randomStart, boolean looping) {
		if (sequenceId != this.getSequenceId((byte) 88)) {
			if (sequenceId != -1) {
				if (null != this.sequence && sequenceId == this.sequence.count * -515103177) {
					if (0 == -427881443 * this.sequence.ambient) {
						return;
					}
				} else {
					this.sequence = sequenceLoader.loadDefinition(sequenceId, 2015028929);
				}

				this.cycleCount = 0;
				this.delayTicks = 1020406689 * delayTicks;
				this.playMode = -805364893 * playMode;
				this.looping = looping;
				if (randomStart) {
					this.frameIndex = (int) (Math.random() * (double) this.sequence.packedIds.length) * 1226201611;
					this.frameTime = (int) (Math.random() * (double) this.sequence.baseIds[this.frameIndex * -92020317]) * 1023598135;
				} else {
					this.frameIndex = 0;
					this.frameTime = 0;
				}

				this.subFrameIndex = -2053047955 + this.frameIndex * -1518428825;
				if (this.subFrameIndex * -3344283 < 0 || -3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
					this.subFrameIndex = 2053047955;
				}

				if (397047905 * this.delayTicks == 0) {
					this.onFrameChange(this.sequence, this.frameIndex * -92020317, 547352570);
				}

				this.finished = false;
			} else {
				this.sequence = null;
			}

			this.refreshParts(1445363504);
		}

	}

	/**
	 * Same as refreshParts.
	 */
	final void refreshAll() {
		this.primaryPart.refresh(-1621094225);
		if (this.hasSecondaryPart) {
			this.secondaryPart.refresh(-1258029093);
		}

	}

	void onSequenceStarted(EntityDefinition sequence2, int unused) {
	}

	/**
	 * Called whenever a frame is entered by advance, applySequence, resetTo or rewindTo. Its body
	 * does nothing here, so only an override in a subclass can give it an effect.
	 */
	void onFrameChange(EntityDefinition sequence2, int frameIndex, int unused) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.b(").append(')').toString());
		}
	}

	void onSequenceEnded(EntityDefinition sequence2, int unused) {
	}

	void onSequenceChanged(EntityDefinition sequence2, int unused) {
	}

	/**
	 * Copies the raw encoded values, which is valid because every instance uses the same keys.
	 * playMode and looping are not copied and keep this player's values, and the parts are
	 * refreshed at the end.
	 */
	public final void copyFrom(AnimationPlayer other, int unused) {
		try {
			this.sequence = other.sequence;
			this.finished = other.finished;
			// A player built without a secondary part cannot take one over from the source.
			this.hasSecondaryPart = other.hasSecondaryPart && null != this.secondaryPart;
			this.delayTicks = other.delayTicks * 1;
			this.cycleCount = other.cycleCount * 1;
			this.frameIndex = other.frameIndex * 1;
			this.subFrameIndex = 1 * other.subFrameIndex;
			this.frameTime = other.frameTime * 1;
			this.refreshParts(-294546655);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.w(").append(')').toString());
		}
	}

	public final boolean hasSequenceLoaded() {
		return null != this.sequence;
	}

	public final EntityDefinition getCurrentSequence() {
		return this.sequence;
	}

	public final boolean isSequenceAssigned() {
		return null != this.sequence;
	}

	public final boolean isSequenceSet() {
		return null != this.sequence;
	}

	/**
	 * The stored count field, decoded, is the id that the start methods compare against; -1 stands
	 * for no sequence.
	 */
	public final int getSequenceId(byte unused) {
		try {
			return null != this.sequence ? this.sequence.count * -515103177 : -1;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.t(").append(')').toString());
		}
	}

	public final int getSequenceIdOrNone() {
		return null != this.sequence ? this.sequence.count * -515103177 : -1;
	}

	public final EntityDefinition getSequence(int unused) {
		try {
			return this.sequence;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.q(").append(')').toString());
		}
	}

	public final EntityDefinition getSequenceRef() {
		return this.sequence;
	}

	/**
	 * The play helpers differ only in which arguments reach startSequence: delay, play mode and
	 * random start. None of them turns on looping.
	 */
	public final void playNow(int sequenceId) {
		this.startSequence(sequenceId, 0, 0, false, -784251542);
	}

	public final void playOnce(int sequenceId) {
		this.startSequence(sequenceId, 0, 0, false, 951698244);
	}

	public final void playAt(int sequenceId, int randomStart) {
		try {
			this.startSequence(sequenceId, 0, 0, false, 442835673);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.g(").append(')').toString());
		}
	}

	/**
	 * The second argument goes through as the start delay, not as a frame index.
	 */
	public final void playFromFrame(int sequenceId, int startFrame) {
		this.startSequence(sequenceId, startFrame, 0, false, -127114150);
	}

	/**
	 * The boolean is passed as the random-start flag.
	 */
	public final void playIfChanged(int sequenceId, boolean reverse) {
		this.startSequence(sequenceId, 0, 0, reverse, -450571126);
	}

	public final void changeSequenceWith(int sequenceId, boolean reverse, boolean looping) {
		this.applySequence(sequenceId, 0, 0, reverse, looping, -1146112219);
	}

	/**
	 * The play helpers all come through here with looping off. Only changeSequenceWith and
	 * play(id, randomStart, looping) pass a looping value on.
	 */
	public final void startSequence(int sequenceId, int delayTicks, int playMode, boolean randomStart, int unused) {
		try {
			this.applySequence(sequenceId, delayTicks, playMode, randomStart, false, -156660935);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.k(").append(')').toString());
		}
	}

	/**
	 * Starts after the given delay in ticks.
	 */
	public final void startFrom(int sequenceId, int delayTicks) {
		this.startSequence(sequenceId, delayTicks, 0, false, -1615346757);
	}

	/**
	 * Passes all four settings through with looping off.
	 */
	public final void switchSequence(int sequenceId, int delayTicks, int playMode, boolean randomStart) {
		this.applySequence(sequenceId, delayTicks, playMode, randomStart, false, -732337363);
	}

	public final void changeSequenceAt(int sequenceId, int delayTicks, int playMode, boolean randomStart) {
		this.applySequence(sequenceId, delayTicks, playMode, randomStart, false, 97270021);
	}

	/**
	 * Takes the looping flag through to applySequence.
	 */
	public final void play(int sequenceId, boolean randomStart, boolean looping, int unused) {
		try {
			this.applySequence(sequenceId, 0, 0, randomStart, looping, -1956889396);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.m(").append(')').toString());
		}
	}

	public final void playAfter(int sequenceId, int delayTicks, byte unused) {
		try {
			this.startSequence(sequenceId, delayTicks, 0, false, -767375346);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.o(").append(')').toString());
		}
	}

	public final void playWithLoop(int sequenceId, boolean randomStart) {
		this.startSequence(sequenceId, 0, 0, randomStart, 750350378);
	}

	public final void playSequence(int sequenceId, boolean randomStart, byte unused) {
		try {
			this.startSequence(sequenceId, 0, 0, randomStart, -1444104809);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.z(").append(')').toString());
		}
	}

	/**
	 * Each rewind and reset variant calls resetTo with no delay.
	 */
	public final void rewind() {
		this.resetTo(0, 982427832);
	}

	public final void rewindAlt() {
		this.resetTo(0, 335585557);
	}

	public final void clearSequence() {
		this.resetTo(0, 276808807);
	}

	public final void resetAll() {
		this.resetTo(0, 529686916);
	}

	public final void reset() {
		this.resetTo(0, 944268411);
	}

	public final void resetPosition(short unused) {
		try {
			this.resetTo(0, 960494476);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.h(").append(')').toString());
		}
	}

	/**
	 * Moves back to frame 0 with zero time in the frame, clears finished and cycleCount, and
	 * stores the new delay. It then fires onFrameChange for frame 0 and refreshes the parts.
	 */
	public final void resetTo(int delayTicks, int unused) {
		try {
			this.frameIndex = 0;
			// The companion index is set from whether the sequence has more than one frame.
			this.subFrameIndex = -2053047955 * (this.sequence.packedIds.length > 1 ? 1 : -1);
			this.frameTime = 0;
			this.finished = false;
			this.delayTicks = 1020406689 * delayTicks;
			this.cycleCount = 0;
			// The bitwise & evaluates both sides, so the packedIds test runs even when sequence is
			// null.
			if (((this.sequence != null ? 1 : 0) & (this.sequence.packedIds != null ? 1 : 0)) != 0) {
				this.onFrameChange(this.sequence, this.frameIndex * -92020317, 83183533);
				this.refreshParts(-991331908);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.l(").append(')').toString());
		}
	}

	/**
	 * Tells each existing part that the position changed; the secondary part is skipped when
	 * absent.
	 */
	final void refreshParts(int unused) {
		try {
			this.primaryPart.refresh(-1797805930);
			if (this.hasSecondaryPart) {
				this.secondaryPart.refresh(-1706025501);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.ay(").append(')').toString());
		}
	}

	/**
	 * Loads the current frame pair into the primary part and reports whether that worked. The
	 * secondary part is only loaded after a primary success and when the sequence has textures.
	 */
	final boolean updateFrame() {
		if (null != this.sequence) {
			boolean omni = this.primaryPart.load(sequenceLoader, this.sequence, this.frameIndex * -92020317, -3344283 * this.subFrameIndex, this.sequence.packedIds, -1117575007);
			// The secondary result does not change the return value.
			if (omni && this.hasSecondaryPart && null != this.sequence.textures) {
				this.secondaryPart.load(sequenceLoader, this.sequence, this.frameIndex * -92020317, -3344283 * this.subFrameIndex, this.sequence.textures, -1152583850);
			}

			return omni;
		} else {
			return false;
		}
	}

	final boolean updateFrameAlt() {
		if (null != this.sequence) {
			boolean omni = this.primaryPart.load(sequenceLoader, this.sequence, this.frameIndex * -92020317, -3344283 * this.subFrameIndex, this.sequence.packedIds, -805644731);
			if (omni && this.hasSecondaryPart && null != this.sequence.textures) {
				this.secondaryPart.load(sequenceLoader, this.sequence, this.frameIndex * -92020317, -3344283 * this.subFrameIndex, this.sequence.textures, -1577643608);
			}

			return omni;
		} else {
			return false;
		}
	}

	/**
	 * Same loading as updateFrame. Every draw method and every mask method goes through this one.
	 */
	final boolean loadParts(int unused) {
		try {
			if (null != this.sequence) {
				boolean omni = this.primaryPart.load(sequenceLoader, this.sequence, this.frameIndex * -92020317, -3344283 * this.subFrameIndex, this.sequence.packedIds, -1151518847);
				if (omni && this.hasSecondaryPart && null != this.sequence.textures) {
					this.secondaryPart.load(sequenceLoader, this.sequence, this.frameIndex * -92020317, -3344283 * this.subFrameIndex, this.sequence.textures, -1592089978);
				}

				return omni;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.ah(").append(')').toString());
		}
	}

	/**
	 * Returns 0 when the parts cannot load; otherwise ORs the decoded flag bits of the primary
	 * part and, when present, the secondary part.
	 */
	public final int getPartMaskNow() {
		if (this.loadParts(-624812940)) {
			int mask = 0;
			// loadParts is called a second time; a failure here leaves the mask at 0.
			if (this.loadParts(-1178570066)) {
				mask |= this.primaryPart.flags * 1055100445;
				if (this.hasSecondaryPart && this.sequence.textures != null) {
					mask |= 1055100445 * this.secondaryPart.flags;
				}
			}

			return mask;
		} else {
			return 0;
		}
	}

	/**
	 * Same as getPartMaskNow.
	 */
	public final int getPartMask(int unused) {
		try {
			if (this.loadParts(-1444175616)) {
				int mask = 0;
				if (this.loadParts(24329697)) {
					mask |= this.primaryPart.flags * 1055100445;
					if (this.hasSecondaryPart && this.sequence.textures != null) {
						mask |= 1055100445 * this.secondaryPart.flags;
					}
				}

				return mask;
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.y(").append(')').toString());
		}
	}

	/**
	 * Moves playback forward by the given ticks and returns whether the frame position changed or
	 * the sequence asks for a refresh. Zero ticks or no sequence returns false with no change.
	 */
	public final boolean advance(int ticks, short unused) {
		try {
			if (null != this.sequence && ticks != 0) {
				// A pending delay absorbs ticks first. For example, delay 7 with 5 ticks leaves
				// delay 2 and returns false; delay 3 with 5 ticks leaves 2 ticks for playback.
				if (this.delayTicks * 397047905 > 0) {
					if (397047905 * this.delayTicks > ticks) {
						this.delayTicks -= 1020406689 * ticks;
						return false;
					}

					ticks -= this.delayTicks * 397047905;
					this.delayTicks = 0;
					// Fires when the delay has just run out, marking the current frame as entered.
					this.onFrameChange(this.sequence, this.frameIndex * -92020317, 670035766);
				}

				// Time already spent in the current frame is added, so ticks counts from the start
				// of the frame.
				ticks += 1622751111 * this.frameTime;
				// Either flag forces a true result and a refresh even when no frame boundary is
				// crossed.
				boolean advanced = this.sequence.lowPriority | EntityDefinition.enabled;
				int sum;
				// Fast path for large steps when the sequence has a loop section of animation
				// frames. It skips ahead to the loop start, then removes whole laps at once
				// instead of stepping through each frame.
				if (ticks > 100 && 895443345 * this.sequence.animation > 0) {
					// end is the first frame of the looped tail. For example, 6 frames with
					// animation 2 give end 4.
					int end = this.sequence.packedIds.length - this.sequence.animation * 895443345;
					for (; this.frameIndex * -92020317 < end && ticks > this.sequence.baseIds[this.frameIndex * -92020317]; this.frameIndex += 1226201611) {
						ticks -= this.sequence.baseIds[this.frameIndex * -92020317];
					}

					// sum is the length of one lap of the tail. For example, tail frames of 10 and
					// 15 ticks give 25, so 130 remaining ticks add 5 laps in mode 0 and leave 5
					// ticks.
					if (this.frameIndex * -92020317 >= end) {
						sum = 0;

						int index;
						for (index = end; index < this.sequence.packedIds.length; ++index) {
							sum += this.sequence.baseIds[index];
						}

						if (0 == -97829301 * this.playMode) {
							this.cycleCount += -611785525 * (ticks / sum);
						}

						// Whole laps are dropped; the frame loop below handles the remainder.
						ticks %= sum;
					}

					// The companion index is kept in step with the frame reached by the fast path.
					this.subFrameIndex = -2053047955 + this.frameIndex * -1518428825;
					// Past the end, it wraps into the loop section, or restarts at 0 when
					// animation is -1 and looping is set. A result still out of range becomes the
					// fallback.
					if (-3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
						if (-1 == this.sequence.animation * 895443345 && this.looping) {
							this.subFrameIndex = 0;
						} else {
							this.subFrameIndex -= this.sequence.animation * -819817539;
						}

						if (this.subFrameIndex * -3344283 < 0 || this.subFrameIndex * -3344283 >= this.sequence.packedIds.length) {
							this.subFrameIndex = 2053047955;
						}
					}

					advanced = true;
				}

				// Steps frame by frame while the remaining ticks exceed the current frame's
				// length. For example, lengths {5, 3, 4} at frame 0 with 9 ticks end at frame 2
				// with 1 tick left.
				while (ticks > this.sequence.baseIds[-92020317 * this.frameIndex]) {
					advanced = true;
					// The index is advanced first, and then the length of the frame just left
					// (index - 1) is subtracted.
					ticks -= this.sequence.baseIds[(this.frameIndex += 1226201611) * -92020317 - 1];
					if (this.frameIndex * -92020317 >= this.sequence.packedIds.length) {
						// Past the last frame, it jumps back by the animation count. For example,
						// 4 frames with animation 2 return to frame 2. No jump happens when
						// animation is -1 or in play mode 2. Each jump in mode 0 moves cycleCount
						// by one encoded step, in the same direction as the fast-path lap count.
						if (-1 != 895443345 * this.sequence.animation && -97829301 * this.playMode != 2) {
							this.frameIndex -= this.sequence.animation * -1898173637;
							if (0 == -97829301 * this.playMode) {
								this.cycleCount -= 611785525;
							}
						}

						// Playback ends when the loop limit is reached or no jump brought the
						// index back into range. The break leaves frameIndex where it stopped.
						if (this.cycleCount * 911433955 >= 989935619 * this.sequence.animDelay || this.frameIndex * -92020317 < 0 || -92020317 * this.frameIndex >= this.sequence.packedIds.length) {
							this.finished = true;
							break;
						}
					}

					// Fires for each frame entered, including one reached by a wrap.
					this.onFrameChange(this.sequence, -92020317 * this.frameIndex, 1336144714);
					// The companion index is rebuilt for the new frame with the same wrap and
					// fallback rules as in the fast path.
					this.subFrameIndex = -2053047955 + -1518428825 * this.frameIndex;
					if (-3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
						if (-1 == 895443345 * this.sequence.animation && this.looping) {
							this.subFrameIndex = 0;
						} else {
							this.subFrameIndex -= this.sequence.animation * -819817539;
						}

						if (-3344283 * this.subFrameIndex < 0 || -3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
							this.subFrameIndex = 2053047955;
						}
					}
				}

				// Leftover ticks become the time inside the frame where stepping stopped.
				this.frameTime = 1023598135 * ticks;
				// The parts are refreshed only when something changed, which saves work on calls
				// that stay inside one frame.
				if (advanced) {
					this.refreshParts(1419686486);
				}

				return advanced;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.d(").append(')').toString());
		}
	}

	/**
	 * Same steps and results as advance.
	 */
	public final boolean advanceBy(int ticks) {
		if (null != this.sequence && ticks != 0) {
			if (this.delayTicks * 397047905 > 0) {
				if (397047905 * this.delayTicks > ticks) {
					this.delayTicks -= 1020406689 * ticks;
					return false;
				}

				ticks -= this.delayTicks * 397047905;
				this.delayTicks = 0;
				this.onFrameChange(this.sequence, this.frameIndex * -92020317, 198009189);
			}

			ticks += 1622751111 * this.frameTime;
			boolean advanced = this.sequence.lowPriority | EntityDefinition.enabled;
			int sum;
			if (ticks > 100 && 895443345 * this.sequence.animation > 0) {
				int end = this.sequence.packedIds.length - this.sequence.animation * 895443345;
				for (; this.frameIndex * -92020317 < end && ticks > this.sequence.baseIds[this.frameIndex * -92020317]; this.frameIndex += 1226201611) {
					ticks -= this.sequence.baseIds[this.frameIndex * -92020317];
				}

				if (this.frameIndex * -92020317 >= end) {
					sum = 0;

					int index;
					for (index = end; index < this.sequence.packedIds.length; ++index) {
						sum += this.sequence.baseIds[index];
					}

					if (0 == -97829301 * this.playMode) {
						this.cycleCount += -611785525 * (ticks / sum);
					}

					ticks %= sum;
				}

				this.subFrameIndex = -2053047955 + this.frameIndex * -1518428825;
				if (-3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
					if (-1 == this.sequence.animation * 895443345 && this.looping) {
						this.subFrameIndex = 0;
					} else {
						this.subFrameIndex -= this.sequence.animation * -819817539;
					}

					if (this.subFrameIndex * -3344283 < 0 || this.subFrameIndex * -3344283 >= this.sequence.packedIds.length) {
						this.subFrameIndex = 2053047955;
					}
				}

				advanced = true;
			}

			while (ticks > this.sequence.baseIds[-92020317 * this.frameIndex]) {
				advanced = true;
				ticks -= this.sequence.baseIds[(this.frameIndex += 1226201611) * -92020317 - 1];
				if (this.frameIndex * -92020317 >= this.sequence.packedIds.length) {
					if (-1 != 895443345 * this.sequence.animation && -97829301 * this.playMode != 2) {
						this.frameIndex -= this.sequence.animation * -1898173637;
						if (0 == -97829301 * this.playMode) {
							this.cycleCount -= 611785525;
						}
					}

					if (this.cycleCount * 911433955 >= 989935619 * this.sequence.animDelay || this.frameIndex * -92020317 < 0 || -92020317 * this.frameIndex >= this.sequence.packedIds.length) {
						this.finished = true;
						break;
					}
				}

				this.onFrameChange(this.sequence, -92020317 * this.frameIndex, 1313165856);
				this.subFrameIndex = -2053047955 + -1518428825 * this.frameIndex;
				if (-3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
					if (-1 == 895443345 * this.sequence.animation && this.looping) {
						this.subFrameIndex = 0;
					} else {
						this.subFrameIndex -= this.sequence.animation * -819817539;
					}

					if (-3344283 * this.subFrameIndex < 0 || -3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
						this.subFrameIndex = 2053047955;
					}
				}
			}

			this.frameTime = 1023598135 * ticks;
			if (advanced) {
				this.refreshParts(-1881073009);
			}

			return advanced;
		} else {
			return false;
		}
	}

	/**
	 * Same steps and results as advance.
	 */
	public final boolean advanceCounted(int ticks) {
		if (null != this.sequence && ticks != 0) {
			if (this.delayTicks * 397047905 > 0) {
				if (397047905 * this.delayTicks > ticks) {
					this.delayTicks -= 1020406689 * ticks;
					return false;
				}

				ticks -= this.delayTicks * 397047905;
				this.delayTicks = 0;
				this.onFrameChange(this.sequence, this.frameIndex * -92020317, 32661380);
			}

			ticks += 1622751111 * this.frameTime;
			boolean advanced = this.sequence.lowPriority | EntityDefinition.enabled;
			int sum;
			if (ticks > 100 && 895443345 * this.sequence.animation > 0) {
				int end = this.sequence.packedIds.length - this.sequence.animation * 895443345;
				for (; this.frameIndex * -92020317 < end && ticks > this.sequence.baseIds[this.frameIndex * -92020317]; this.frameIndex += 1226201611) {
					ticks -= this.sequence.baseIds[this.frameIndex * -92020317];
				}

				if (this.frameIndex * -92020317 >= end) {
					sum = 0;

					int index;
					for (index = end; index < this.sequence.packedIds.length; ++index) {
						sum += this.sequence.baseIds[index];
					}

					if (0 == -97829301 * this.playMode) {
						this.cycleCount += -611785525 * (ticks / sum);
					}

					ticks %= sum;
				}

				this.subFrameIndex = -2053047955 + this.frameIndex * -1518428825;
				if (-3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
					if (-1 == this.sequence.animation * 895443345 && this.looping) {
						this.subFrameIndex = 0;
					} else {
						this.subFrameIndex -= this.sequence.animation * -819817539;
					}

					if (this.subFrameIndex * -3344283 < 0 || this.subFrameIndex * -3344283 >= this.sequence.packedIds.length) {
						this.subFrameIndex = 2053047955;
					}
				}

				advanced = true;
			}

			while (ticks > this.sequence.baseIds[-92020317 * this.frameIndex]) {
				advanced = true;
				ticks -= this.sequence.baseIds[(this.frameIndex += 1226201611) * -92020317 - 1];
				if (this.frameIndex * -92020317 >= this.sequence.packedIds.length) {
					if (-1 != 895443345 * this.sequence.animation && -97829301 * this.playMode != 2) {
						this.frameIndex -= this.sequence.animation * -1898173637;
						if (0 == -97829301 * this.playMode) {
							this.cycleCount -= 611785525;
						}
					}

					if (this.cycleCount * 911433955 >= 989935619 * this.sequence.animDelay || this.frameIndex * -92020317 < 0 || -92020317 * this.frameIndex >= this.sequence.packedIds.length) {
						this.finished = true;
						break;
					}
				}

				this.onFrameChange(this.sequence, -92020317 * this.frameIndex, 727011519);
				this.subFrameIndex = -2053047955 + -1518428825 * this.frameIndex;
				if (-3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
					if (-1 == 895443345 * this.sequence.animation && this.looping) {
						this.subFrameIndex = 0;
					} else {
						this.subFrameIndex -= this.sequence.animation * -819817539;
					}

					if (-3344283 * this.subFrameIndex < 0 || -3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
						this.subFrameIndex = 2053047955;
					}
				}
			}

			this.frameTime = 1023598135 * ticks;
			if (advanced) {
				this.refreshParts(671722974);
			}

			return advanced;
		} else {
			return false;
		}
	}

	/**
	 * Same steps and results as advance.
	 */
	public final boolean advanceTimed(int ticks) {
		if (null != this.sequence && ticks != 0) {
			if (this.delayTicks * 397047905 > 0) {
				if (397047905 * this.delayTicks > ticks) {
					this.delayTicks -= 1020406689 * ticks;
					return false;
				}

				ticks -= this.delayTicks * 397047905;
				this.delayTicks = 0;
				this.onFrameChange(this.sequence, this.frameIndex * -92020317, 1596209408);
			}

			ticks += 1622751111 * this.frameTime;
			boolean advanced = this.sequence.lowPriority | EntityDefinition.enabled;
			int sum;
			if (ticks > 100 && 895443345 * this.sequence.animation > 0) {
				int end = this.sequence.packedIds.length - this.sequence.animation * 895443345;
				for (; this.frameIndex * -92020317 < end && ticks > this.sequence.baseIds[this.frameIndex * -92020317]; this.frameIndex += 1226201611) {
					ticks -= this.sequence.baseIds[this.frameIndex * -92020317];
				}

				if (this.frameIndex * -92020317 >= end) {
					sum = 0;

					int index;
					for (index = end; index < this.sequence.packedIds.length; ++index) {
						sum += this.sequence.baseIds[index];
					}

					if (0 == -97829301 * this.playMode) {
						this.cycleCount += -611785525 * (ticks / sum);
					}

					ticks %= sum;
				}

				this.subFrameIndex = -2053047955 + this.frameIndex * -1518428825;
				if (-3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
					if (-1 == this.sequence.animation * 895443345 && this.looping) {
						this.subFrameIndex = 0;
					} else {
						this.subFrameIndex -= this.sequence.animation * -819817539;
					}

					if (this.subFrameIndex * -3344283 < 0 || this.subFrameIndex * -3344283 >= this.sequence.packedIds.length) {
						this.subFrameIndex = 2053047955;
					}
				}

				advanced = true;
			}

			while (ticks > this.sequence.baseIds[-92020317 * this.frameIndex]) {
				advanced = true;
				ticks -= this.sequence.baseIds[(this.frameIndex += 1226201611) * -92020317 - 1];
				if (this.frameIndex * -92020317 >= this.sequence.packedIds.length) {
					if (-1 != 895443345 * this.sequence.animation && -97829301 * this.playMode != 2) {
						this.frameIndex -= this.sequence.animation * -1898173637;
						if (0 == -97829301 * this.playMode) {
							this.cycleCount -= 611785525;
						}
					}

					if (this.cycleCount * 911433955 >= 989935619 * this.sequence.animDelay || this.frameIndex * -92020317 < 0 || -92020317 * this.frameIndex >= this.sequence.packedIds.length) {
						this.finished = true;
						break;
					}
				}

				this.onFrameChange(this.sequence, -92020317 * this.frameIndex, 465603707);
				this.subFrameIndex = -2053047955 + -1518428825 * this.frameIndex;
				if (-3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
					if (-1 == 895443345 * this.sequence.animation && this.looping) {
						this.subFrameIndex = 0;
					} else {
						this.subFrameIndex -= this.sequence.animation * -819817539;
					}

					if (-3344283 * this.subFrameIndex < 0 || -3344283 * this.subFrameIndex >= this.sequence.packedIds.length) {
						this.subFrameIndex = 2053047955;
					}
				}
			}

			this.frameTime = 1023598135 * ticks;
			if (advanced) {
				this.refreshParts(303207213);
			}

			return advanced;
		} else {
			return false;
		}
	}

	/**
	 * Reports whether a step of the given ticks would move past the current frame, without
	 * changing state. For example, delay 2 and time 5 give 3 elapsed ticks; with frameTime 4 and a
	 * 6-tick frame, 7 > 6, so it returns true.
	 */
	public final boolean isFrameReady(int time, int unused) {
		try {
			int elapsed;
			// The first | evaluates both sides, so elapsed is always assigned. The && then keeps a
			// null sequence from being read. A set lowPriority flag makes any positive elapsed
			// time count.
			return !(null == this.sequence | (elapsed = time - 397047905 * this.delayTicks) <= 0) && (this.sequence.lowPriority | elapsed + this.frameTime * 1622751111 > this.sequence.baseIds[this.frameIndex * -92020317]);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.r(").append(')').toString());
		}
	}

	/**
	 * Same test as isFrameReady.
	 */
	public final boolean isFrameDue(int time) {
		int elapsed;
		return !(null == this.sequence | (elapsed = time - 397047905 * this.delayTicks) <= 0) && (this.sequence.lowPriority | elapsed + this.frameTime * 1622751111 > this.sequence.baseIds[this.frameIndex * -92020317]);
	}

	/**
	 * Replaces any pending delay; it does not touch the frame position.
	 */
	public final void setDelayTicks(int ticks) {
		this.delayTicks = 1020406689 * ticks;
	}

	/**
	 * True while any delay is left, including a negative value written through a setter.
	 */
	public final boolean isDelayPending() {
		return 0 != this.delayTicks * 397047905;
	}

	public final boolean isDelayActive() {
		return 0 != this.delayTicks * 397047905;
	}

	/**
	 * Resets the loop counter only, leaving the frame position alone.
	 */
	public final void clearCycles(int unused) {
		try {
			this.cycleCount = 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.s(").append(')').toString());
		}
	}

	public final void resetCycles() {
		this.cycleCount = 0;
	}

	/**
	 * Same steps as resetTo.
	 */
	public final void rewindTo(int delayTicks) {
		this.frameIndex = 0;
		this.subFrameIndex = -2053047955 * (this.sequence.packedIds.length > 1 ? 1 : -1);
		this.frameTime = 0;
		this.finished = false;
		this.delayTicks = 1020406689 * delayTicks;
		this.cycleCount = 0;
		if (((this.sequence != null ? 1 : 0) & (this.sequence.packedIds != null ? 1 : 0)) != 0) {
			this.onFrameChange(this.sequence, this.frameIndex * -92020317, 1914618912);
			this.refreshParts(-1247126830);
		}
	}

	/**
	 * Same copy rules as copyFrom.
	 */
	public final void copyStateFrom(AnimationPlayer other) {
		this.sequence = other.sequence;
		this.finished = other.finished;
		this.hasSecondaryPart = other.hasSecondaryPart && null != this.secondaryPart;
		this.delayTicks = other.delayTicks * 1;
		this.cycleCount = other.cycleCount * 1;
		this.frameIndex = other.frameIndex * 1;
		this.subFrameIndex = 1 * other.subFrameIndex;
		this.frameTime = other.frameTime * 1;
		this.refreshParts(-1056865189);
	}

	/**
	 * True exactly when a sequence is set; finished does not affect it.
	 */
	public final boolean hasSequence(int unused) {
		try {
			return null != this.sequence;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.f(").append(')').toString());
		}
	}

	/**
	 * The names the actor and loc code use for hasSequence (same guard): true while a sequence is
	 * set.
	 */
	public final boolean isActive(int unused) {
		return hasSequence(unused);
	}

	public final boolean isPlaying(int unused) {
		return hasSequence(unused);
	}

	/**
	 * True only after an advance has ended playback, and reset by any new sequence or rewind.
	 */
	public final boolean isDone() {
		return this.finished;
	}

	public final boolean isFinished(byte unused) {
		try {
			return this.finished;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.u(").append(')').toString());
		}
	}

	/**
	 * Applies the current frame of each loaded part to the target without interpolation. The
	 * secondary part is applied only when it loaded and the sequence has textures.
	 */
	public final void drawParts(Frame3 target, int unused) {
		try {
			if (this.sequence.packedIds != null && this.loadParts(-1889889594)) {
				target.applyFrame(this.primaryPart.frameSet, -1731144163 * this.primaryPart.frameId);
				if (this.hasSecondaryPart && this.sequence.textures != null && this.secondaryPart.loaded) {
					target.applyFrame(this.secondaryPart.frameSet, -1731144163 * this.secondaryPart.frameId);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.c(").append(')').toString());
		}
	}

	/**
	 * Same as drawParts.
	 */
	public final void drawBase(Frame3 target) {
		if (this.sequence.packedIds != null && this.loadParts(-49157983)) {
			target.applyFrame(this.primaryPart.frameSet, -1731144163 * this.primaryPart.frameId);
			if (this.hasSecondaryPart && this.sequence.textures != null && this.secondaryPart.loaded) {
				target.applyFrame(this.secondaryPart.frameSet, -1731144163 * this.secondaryPart.frameId);
			}
		}

	}

	/**
	 * Same as drawParts.
	 */
	public final void drawOverlay(Frame3 target) {
		if (this.sequence.packedIds != null && this.loadParts(-865096987)) {
			target.applyFrame(this.primaryPart.frameSet, -1731144163 * this.primaryPart.frameId);
			if (this.hasSecondaryPart && this.sequence.textures != null && this.secondaryPart.loaded) {
				target.applyFrame(this.secondaryPart.frameSet, -1731144163 * this.secondaryPart.frameId);
			}
		}

	}

	/**
	 * Returns early with no sequence. Otherwise it interpolates each part from its current frame
	 * toward its next one, placed at frameTime out of the current frame's tick length. The
	 * caller's flags pass through unchanged.
	 */
	public final void drawPartsFull(Frame3 target, int flags) {
		if (this.sequence == null) {
			return;
		}
		if (null != this.sequence.packedIds && this.loadParts(-1575080613)) {
			target.interpolate(this.primaryPart.frameSet, this.primaryPart.frameId * -1731144163, this.primaryPart.nextFrameSet, -855343135 * this.primaryPart.nextFrameId, 1622751111 * this.frameTime, this.sequence.baseIds[-92020317 * this.frameIndex], flags, this.sequence.castsShadow);
			if (this.hasSecondaryPart && null != this.sequence.textures && this.secondaryPart.loaded) {
				target.interpolate(this.secondaryPart.frameSet, this.secondaryPart.frameId * -1731144163, this.secondaryPart.nextFrameSet, -855343135 * this.secondaryPart.nextFrameId, 1622751111 * this.frameTime, this.sequence.baseIds[-92020317 * this.frameIndex], flags, this.sequence.castsShadow);
			}
		}

	}

	/**
	 * Same as drawPartsFull.
	 */
	public final void draw(Frame3 target, int flags, int unused) {
		try {
			if (this.sequence == null) {
				return;
			}
			if (null != this.sequence.packedIds && this.loadParts(-797557148)) {
				target.interpolate(this.primaryPart.frameSet, this.primaryPart.frameId * -1731144163, this.primaryPart.nextFrameSet, -855343135 * this.primaryPart.nextFrameId, 1622751111 * this.frameTime, this.sequence.baseIds[-92020317 * this.frameIndex], flags, this.sequence.castsShadow);
				if (this.hasSecondaryPart && null != this.sequence.textures && this.secondaryPart.loaded) {
					target.interpolate(this.secondaryPart.frameSet, this.secondaryPart.frameId * -1731144163, this.secondaryPart.nextFrameSet, -855343135 * this.secondaryPart.nextFrameId, 1622751111 * this.frameTime, this.sequence.baseIds[-92020317 * this.frameIndex], flags, this.sequence.castsShadow);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.i(").append(')').toString());
		}
	}

	/**
	 * Like draw, but also passes a scale to the target's transformed interpolation, along with a
	 * null final argument.
	 */
	public final void drawScaled(Frame3 target, int flags, int scale, byte unused) {
		try {
			if (null != this.sequence.packedIds && this.loadParts(-878259054)) {
				target.interpolateTransformed(this.primaryPart.frameSet, this.primaryPart.frameId * -1731144163, this.primaryPart.nextFrameSet, -855343135 * this.primaryPart.nextFrameId, 1622751111 * this.frameTime, this.sequence.baseIds[-92020317 * this.frameIndex], flags, scale, this.sequence.castsShadow, null);
				if (this.hasSecondaryPart && null != this.sequence.textures && this.secondaryPart.loaded) {
					target.interpolateTransformed(this.secondaryPart.frameSet, this.secondaryPart.frameId * -1731144163, this.secondaryPart.nextFrameSet, -855343135 * this.secondaryPart.nextFrameId, 1622751111 * this.frameTime, this.sequence.baseIds[-92020317 * this.frameIndex], flags, scale, this.sequence.castsShadow, null);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.v(").append(')').toString());
		}
	}

	/**
	 * Blends the primary parts of two players in one call and draws nothing unless both load. Each
	 * side supplies its own frame pair, frameTime and frame length.
	 */
	public static final void drawBlend(Frame3 target, AnimationPlayer player1, AnimationPlayer player2) {
		if (player1.loadParts(-1849951419) && player2.loadParts(-1369796208)) {
			EntityDefinition seq1 = player1.sequence;
			EntityDefinition seq2 = player2.sequence;
			// The flags come from the first player's nested sequence, or null when it has none;
			// the shadow flag is set if either sequence has it.
			target.interpolateBlended(player1.primaryPart.frameSet, player1.primaryPart.frameId * -1731144163, player1.primaryPart.nextFrameSet, -855343135 * player1.primaryPart.nextFrameId, 1622751111 * player1.frameTime, seq1.baseIds[player1.frameIndex * -92020317], player2.primaryPart.frameSet, -1731144163 * player2.primaryPart.frameId, player2.primaryPart.nextFrameSet, player2.primaryPart.nextFrameId * -855343135, 1622751111 * player2.frameTime, seq2.baseIds[player2.frameIndex * -92020317], null != seq1.sequence ? seq1.sequence.flags : null, seq1.castsShadow | seq2.castsShadow);
		}

	}

	/**
	 * The getters and setters below read or write the delay in decoded ticks.
	 */
	public final int getDelayTicks() {
		return 397047905 * this.delayTicks;
	}

	public final int getDelay(int unused) {
		try {
			return 397047905 * this.delayTicks;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.x(").append(')').toString());
		}
	}

	public final boolean isDelayed(int unused) {
		try {
			return 0 != this.delayTicks * 397047905;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.j(").append(')').toString());
		}
	}

	public final int getDelayCount() {
		return 397047905 * this.delayTicks;
	}

	public final void setDelayCount(int count) {
		this.delayTicks = 1020406689 * count;
	}

	public final void setDelay(int delay, int unused) {
		try {
			this.delayTicks = 1020406689 * delay;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.e(").append(')').toString());
		}
	}

	/**
	 * Both setters replace the loader used by every player, including those already playing.
	 */
	public static void setLoader(ResourceCache3 loader) {
		sequenceLoader = loader;
	}

	public static void installLoader(ResourceCache3 loader) {
		sequenceLoader = loader;
	}

	/**
	 * Builds a day/month/year string of two digits each after passing the timestamp to
	 * ViewportManager.setDateMillis. Each number is split into tens and units so that small values
	 * get a leading zero; for example, day 7 becomes "07".
	 */
	static String formatDate(long timestamp, int unused, byte unused2) {
		try {
			ViewportManager.setDateMillis(timestamp);
			int day = CalendarHolder.calendar.get(5);
			int month = CalendarHolder.calendar.get(2) + 1;
			int year = CalendarHolder.calendar.get(1);
			// The month read is zero-based, hence the + 1, and only the last two digits of the
			// year are kept.
			return Integer.toString(day / 10) + day % 10 + "/" + month / 10 + month % 10 + "/" + year % 100 / 10 + year % 10;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.q(").append(')').toString());
		}
	}

	/**
	 * Sends an actor to one of two handlers depending on its type; an actor of neither type is
	 * ignored.
	 */
	static void syncWithPlayer(Actor entity, int unused) {
		try {
			// The NpcModelHolder test comes first, so an entity that matches both types takes only
			// that branch. The flag passed on is true when the teams differ from the local
			// player's.
			if (entity instanceof NpcModelHolder) {
				NpcModelHolder player = (NpcModelHolder) entity;
				// An NpcModelHolder without a definition gets nothing.
				if (player.model != null) {
					// The flag compares the layer of the local player with the layer of this
					// entity.
					GameException.addMenuActions(player, BaseRenderer.localPlayer.layer != player.layer, -1620117495);
				}
			} else if (entity instanceof Npc) {
				Npc npc = (Npc) entity;
				InputGuard.buildChatMessage(npc, npc.team != ((Npc) BaseRenderer.localPlayer).team, (byte) 10);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, new StringBuilder().append("wz.a(").append(')').toString());
		}
	}

	/**
	 * Forwards to the three-argument draw, where the guard value is ignored.
	 */
	public final void draw(Frame3 target, int flags, int guard, byte unused) {
		draw(target, flags, guard);
	}
}
