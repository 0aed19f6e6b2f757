/*
 * Holds the shared state of a moving, animated scene actor and the per-tick logic that turns,
 * tilts and places it. Facing flows from faceDirection into the movement ScrollController, whose
 * position stepMovement advances each tick while translateX and translateZ ease toward a lean that
 * applyTranslation applies to the model. Per-part turn targets let single parts face away from the
 * body and then return to it. Five PlayerState2 slots carry attached effect sequences that
 * attachModels turns into renderParts 1 to 5, using the ground slope that computeBounds stores.
 * Timed slot arrays, a ranked pendingEffects list and a lazily loaded config group (pending id in
 * nextConfig, loaded id in configId) make up the rest of the state, and the static helpers at the
 * end work on a script stack.
 */
package unnamed;

/**
 * Subclasses supply the state id through getStateId, and every config lookup here goes through it;
 * they also supply the size and the other abstract queries.
 */
public abstract class Actor extends WallEntity implements SequenceSource {

    /**
     * Turning controller whose position is the current facing on the 16384-unit circle.
     * faceTowards, stepMovement and the part turn code all read it, and faceDirection is the goal
     * it is advanced or snapped toward.
     */
    public ScrollController movement;
    public int sceneTick;
    public int sceneId;
    public int configId;
    public int index;
    /** Marker of the menu pass that last listed this actor; read times 1331902401. */
    public int seenMarker;
    /**
     * Overhead offset that uses -32768 as a no-value sentinel; getOffset, getHeight, getOffsetA
     * and getOffsetB read that sentinel as 0.
     */
    int overheadValue;
    /**
     * Height fallback used when the config's contrast is -1. The -32768 sentinel yields 200, and
     * any other value is used negated.
     */
    int defaultHeight;
    public int cameraSpeed;
    public int idleTicks;
    /**
     * Priority of each timed slot. In the mode 1 replacement path the lowest of these is compared
     * against the incoming priority.
     */
    public int[] distances;
    public int hitCount;
    static final int SLOT_LIMIT = 20;
    /**
     * pitchAngle, heightOffset and yawAngle hold the ground slope and height that computeBounds
     * writes; attachModels passes them to getGroundModel for effects that have no transform entry.
     */
    int pitchAngle;
    int heightOffset;
    int flag;
    /**
     * Text overlay that is created on first use. setOverlayText fills it, and tickHitSplat counts
     * it down and drops the label when the count reaches zero.
     */
    HashedRecord overlay;
    int tickStart;
    /** Npc update cycle that last listed this actor; read times 1260690449. */
    public int turnTimer;
    public int emoteId;
    /**
     * Sized to slotAmount like slotPriority and slotTimes, not to the shared slot count that sizes
     * the timed slot arrays.
     */
    public byte[] flags;
    /**
     * Per-slot values taken from the min and max arguments of the timed-slot insert; offsetsY
     * holds max.
     */
    public int[] offsetsX;
    public int[] offsetsY;
    /**
     * Effect list kept in ascending order of each entry's order value. addEffect merges, inserts
     * and evicts entries, and removeEffect unlinks them.
     */
    public LogWriter pendingEffects;
    public int spotAnimId;
    /**
     * Per-part file choice built by applyAppearance. A value of -1 marks a part with no file, and
     * null means there is no override at all.
     */
    public int[] partMask;
    /** Tile x a forced move starts from; read times 809816253 (shifted to world units). */
    public int stepDelay;
    public int animFrame;
    public RenderGate walkAnim;
    public AnimationPlayer animator;
    /**
     * The five effect slots; slot i renders into renderParts[i + 1].
     */
    public PlayerState2[] slots;
    int yawAngle;
    public int tileOffsetX;
    public int tileOffsetY;
    public int idleAnim;
    /**
     * Effect id for each timed slot, written only by the timed-slot insert methods.
     */
    public int[] slotIds;
    public int hitTimer;
    int nextConfig;
    public int turnSpeed;
    public int walkSpeed;
    public byte pathStep;
    public byte modeByte;
    boolean moving;
    public byte stance;
    public byte wasPlaying;
    int tick;
    static final int MAX_SLOT = 5;
    /**
     * One counted node per appearance section, sized at construction from the section count.
     */
    public final CountedNode[] models;
    /**
     * Per-part facing targets, with -1 for a part that follows the body. The array stays null
     * until a part is first given a yaw, and it is set back to null once every part has returned.
     */
    public int[] turnTargets;
    public int emoteTimer;
    /**
     * Turn rate used when the config's shadowLevel is zero. When both are zero, the turning calls
     * do nothing unless they are forced.
     */
    public int targetYaw;
    public int pathLength;
    public int[] slotTimes;
    /**
     * Lean controllers. Their positions are the pitch and roll that applyTranslation applies, and
     * stepMovement drives them from the turn.
     */
    public ScrollController translateX;
    public ScrollController translateZ;
    public int comboCount;
    public int[] slotPriority;
    /**
     * Expiry time of each timed slot. A slot counts as free once the caller's timeToEnd has
     * reached this value.
     */
    public int[] slotTimers;
    public boolean visible;
    public int hitSlot;
    public FieldAccessor viewer;
    public int lastTick;
    /**
     * Effect tracker fed from the models' config sets and linked nodes in buildRenderState. It is
     * paused when the actor is finalised or released.
     */
    EntityTracker sound;
    /**
     * Goal facing for movement. It may lie outside 0 to 16383 when faceTowards picks the short way
     * across zero.
     */
    public int faceDirection;
    /**
     * Returned by canExit, isSolid, isMoving, canHold, isEmpty and isLinked.
     */
    boolean dead;
    /**
     * Index 0 is not written in this class. attachModels fills indexes 1 to 5, one per slot, and
     * sets a slot's entry to null when it has nothing to draw.
     */
    public Frame3[] renderParts;
    /**
     * Round-robin start point for finding a free timed slot, kept below the slot count by the
     * modulo at each step.
     */
    byte slotCursor;
    /**
     * Config group for the id in configId, set by loadConfig and cleared by unloadConfig.
     */
    public EntryTable loadedConfig;
    /**
     * Tile span of the actor. Each step above 1 widens the bounds the update methods compute by
     * 256 units on every side.
     */
    int viewDistance;
    public int[] deltaSlots;
    public final IndexedStore loader;

    /**
     * Passes 10 as slotAmount, which sizes slotPriority, slotTimes and flags.
     */
    Actor(SceneHost host, IdTable idTable) {
        this(host, 10, idTable);
    }

    /**
     * Stores a timed entry in one of the shared slots. It first looks round-robin for a free slot;
     * when every slot is busy it replaces one according to the mode in the id's type entry, or
     * drops the entry.
     */
    public final void addSoundEffect(int id, int priority, int min, int max, int timeToEnd, int lifeTime) {
        // A slot is free when its expiry is at most timeToEnd. allExpired means every slot is
        // free, and allBusy means none is.
        boolean allExpired = true;
        boolean allBusy = true;
        // The shared slot count bounds every loop here and sized the slot arrays at construction,
        // so it has to stay at or below that size afterwards.
        for (int i = 0; i < PlayerUpdater.sharedBuffer.maxSlots * -1862800413; i++) {
            if (this.slotTimers[i] > timeToEnd) {
                allExpired = false;
            } else {
                allBusy = false;
            }
        }

        int chosenSlot = -1;

        int overridePriority = -1;
        int maxDelay = 0;
        // Negative ids have no type entry. They keep mode -1 and no extra delay, so they are
        // dropped when every slot is busy.
        if (id >= 0) {
            ObjectDefinition6 effectType = ActorUpdater.rayStore.get(id, 1614808897);
            overridePriority = 773928765 * effectType.offsetValue;
            maxDelay = -9053773 * effectType.sizeValue;
        }

        if (!allBusy) {
            // When every slot is free the search restarts at slot 0, so a burst of entries after a
            // quiet spell fills the slots in order.
            if (allExpired) {
                this.slotCursor = 0;
            }

            // Round-robin search starting at slotCursor. At least one slot is free on this path,
            // so the search finds one within the slot count, and the cursor is left just past the
            // chosen slot.
            for (int i = 0; i < -1862800413 * PlayerUpdater.sharedBuffer.maxSlots; i++) {
                byte slotId = this.slotCursor;
                this.slotCursor = (byte) ((this.slotCursor + 1) % (-1862800413 * PlayerUpdater.sharedBuffer.maxSlots));
                if (this.slotTimers[slotId] <= timeToEnd) {
                    chosenSlot = slotId;
                    break;
                }
            }
        } else {
            // Mode -1 means a busy set of slots simply rejects the new entry.
            if (overridePriority == -1) {
                return;
            }

            // Mode 0 replaces the slot that expires first, and mode 1 replaces the slot with the
            // lowest priority. Any other mode keeps slot 0 as the choice. Example with mode 0 and
            // expiries 40, 25 and 60: slot 1 is replaced.
            chosenSlot = 0;
            int deadliestTime = 0;
            if (0 == overridePriority) {
                deadliestTime = this.slotTimers[0];
            } else if (1 == overridePriority) {
                deadliestTime = this.distances[0];
            }

            for (int i = 1; i < -1862800413 * PlayerUpdater.sharedBuffer.maxSlots; i++) {
                if (overridePriority == 0) {
                    if (this.slotTimers[i] < deadliestTime) {
                        chosenSlot = i;
                        deadliestTime = this.slotTimers[i];
                    }
                } else if (1 == overridePriority && this.distances[i] < deadliestTime) {
                    chosenSlot = i;
                    deadliestTime = this.distances[i];
                }
            }

            // Mode 1 only replaces a slot when the new priority is higher than the lowest one
            // held. With priorities 3, 7 and 5 and a new priority of 3, every slot is kept.
            if (1 == overridePriority && deadliestTime >= priority) {
                return;
            }
        }

        // Guards against a search that found no slot, so the writes below never use index -1.
        if (chosenSlot < 0) {
            return;
        }

        this.slotIds[chosenSlot] = id;
        this.distances[chosenSlot] = priority;
        this.offsetsX[chosenSlot] = min;
        this.offsetsY[chosenSlot] = max;
        // The expiry is timeToEnd plus lifeTime plus the type's extra delay. For example,
        // timeToEnd 100, lifeTime 30 and delay 5 keep the slot busy until a timeToEnd of 135 is
        // passed in.
        this.slotTimers[chosenSlot] = lifeTime + (timeToEnd + maxDelay);
    }

    /**
     * Builds renderParts 1 to 5 from the five effect slots for this frame. A slot that has an id
     * and a source that is not delayed is drawn in one of two ways: as a model placed by the
     * config's per-part transform and offsets, turned with that part's facing, or as a ground
     * model tilted by the slope computeBounds stored.
     */
    void attachModels(RenderContext rc, ObjectDefinition objectDefinition, int flags, int z, int y, int mode) {
        for (int i = 0; i < this.slots.length; i++) {
            int na = 0;
            // Fixed code passed to the model getters for each slot index: 0 gives 2, 1 gives 5, 2
            // gives 1, 3 gives 7 and 4 gives 8.
            if (0 == i) {
                na = 2;
            } else if (i == 1) {
                na = 5;
            } else if (2 == i) {
                na = 1;
            } else if (3 == i) {
                na = 7;
            } else if (4 == i) {
                na = 8;
            }

            PlayerState2 playerState2 = this.slots[i];

            // A stored id of -1, or a source that isDelayed reports, leaves this slot's render
            // part null.
            if (-1987801147 * playerState2.timer != -1 && !playerState2.source.isDelayed(-284579182)) {
                ActorStatus actorStatus = ResourceReader.sharedCache.get(playerState2.timer * -1987801147, -971987631);
                // Extra model flags on top of the caller's flags: a rotation sets bits 0 and 2, a
                // height sets bit 1, and a part index sets bits 0 to 2.
                int extraFlag = flags;
                if (1680251037 * playerState2.frameLimit != 0) {
                    extraFlag |= 5;
                }

                if (playerState2.frameCount * -1947494227 != 0) {
                    extraFlag |= 2;
                }

                if (-1848596943 * playerState2.tickCount >= 0) {
                    extraFlag |= 7;
                }

                // The transform path needs a part index of 0 or more and a transform entry for
                // that index; anything else falls back to the ground-fitted model.
                if (playerState2.tickCount * -1848596943 >= 0 && null != objectDefinition.transformParams && null != objectDefinition.transformParams[-1848596943 * playerState2.tickCount]) {
                    this.renderParts[1 + i] = (actorStatus.getModel(rc, extraFlag, playerState2.source, (byte) na, (byte) -58));
                    Frame3 frame3 = this.renderParts[1 + i];

                    if (null != frame3) {
                        int dz = 0;
                        int dx = 0;
                        int dy = 0;
                        if (objectDefinition.transformParams != null && null != objectDefinition.transformParams[playerState2.tickCount * -1848596943]) {
                            // Elements 0, 1 and 2 of the part's transformParams and modelOffsets
                            // entries are summed into dz, dx and dy. dx goes in the middle
                            // argument of translate, the same axis the height lift below uses.
                            dz += objectDefinition.transformParams[playerState2.tickCount * -1848596943][0];
                            dx += objectDefinition.transformParams[playerState2.tickCount * -1848596943][1];
                            dy += objectDefinition.transformParams[-1848596943 * playerState2.tickCount][2];
                        }

                        if (null != objectDefinition.modelOffsets && null != objectDefinition.modelOffsets[-1848596943 * playerState2.tickCount]) {
                            dz += objectDefinition.modelOffsets[-1848596943 * playerState2.tickCount][0];
                            dx += objectDefinition.modelOffsets[playerState2.tickCount * -1848596943][1];
                            dy += objectDefinition.modelOffsets[playerState2.tickCount * -1848596943][2];
                        }

                        // Only a horizontal offset needs turning; an offset that is purely on the
                        // middle axis is translated as it is.
                        if (dy != 0 || 0 != dz) {
                            // Part angle: the part's turn target if one is set, otherwise mode;
                            // then plus the slot rotation, minus mode, masked to the circle. With
                            // no turn target this is just the slot rotation. With a target of
                            // 6144, mode 4096 and no rotation, the part turns by 2048, an eighth
                            // of the circle.
                            int angle = mode;
                            if (null != this.turnTargets && -1 != this.turnTargets[-1848596943 * playerState2.tickCount]) {
                                angle = this.turnTargets[playerState2.tickCount * -1848596943];
                            }

                            angle = angle + playerState2.frameLimit * 885319680 - mode & 16383;

                            if (0 != angle) {
                                frame3.rotateY(angle);
                            }

                            // Rotates the offset by the same angle, with >> 14 removing the
                            // tables' fixed-point scale, so the attachment point turns with the
                            // model instead of staying fixed.
                            int sin = AngleTables.sinTable[angle];
                            int cos = AngleTables.cosTable[angle];
                            int tx = (dy * sin + cos * dz) >> 14;
                            int ty = (dy * cos - dz * sin) >> 14;
                            dz = tx;
                            dy = ty;
                        }

                        frame3.translate(dz, dx, dy);

                        // frameCount lifts the part by four units per step: a value of 10
                        // translates it by -40 on the middle axis.
                        if (playerState2.frameCount * -1947494227 != 0) {
                            frame3.translate(0, -(-1947494227 * playerState2.frameCount) << 2, 0);
                        }
                    }
                } else {
                    // Ground-fitted model built from the stored yaw, pitch and height offset, then
                    // lifted by frameCount in the same way.
                    this.renderParts[i + 1] = (actorStatus.getGroundModel(rc, extraFlag, 885319680 * playerState2.frameLimit, this.yawAngle * -334231285, this.pitchAngle * -1725040403, this.heightOffset * -755359145, playerState2.source, (byte) na, (byte) 1));
                    Frame3 frame3 = this.renderParts[i + 1];

                    if (null != frame3 && 0 != playerState2.frameCount * -1947494227) {
                        frame3.translate(0, -(playerState2.frameCount * -1947494227) << 2, 0);
                    }
                }
            } else {
                this.renderParts[i + 1] = null;
            }
        }
    }

    @Override
    boolean canPass(int i) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.bg(" + ')');
        }
    }

    @Override
    boolean canExit(int i) {
        try {
            return this.dead;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.bu(" + ')');
        }
    }

    /**
     * Sets faceDirection so that movement reaches yaw the shorter way round, without bringing the
     * goal back into range. Example: position 1000 and yaw 15000 give a delta of 14000, which is
     * over the half turn of 8192, so the goal becomes 1000 - 2384 = -1384 instead of 15000.
     */
    public void faceTowards(int yaw, int ifTypeId) {
        try {
            ObjectDefinition objectDefinition = getActiveConfig(810620537);

            // With no turn rate from either the config or targetYaw the actor cannot turn, so the
            // call is ignored.
            if (-529813367 * objectDefinition.shadowLevel == 0 && 0 == 654319395 * this.targetYaw) {
                return;
            }

            this.movement.normalizeQuiet(-2147030649);
            int delta = yaw - 1684318295 * this.movement.position & 16383;

            // turn through the shorter side of the circle
            if (delta > 8192) {
                this.faceDirection = 1629831693 * (1684318295 * this.movement.position - (16384 - delta));
            } else {
                this.faceDirection = (delta + 1684318295 * this.movement.position) * 1629831693;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.y(" + ')');
        }
    }

    /**
     * Same lookup as getActiveConfig without the exception wrapper: -1 gives the shared
     * placeholder node, and any other id goes through the node table.
     */
    public ObjectDefinition getConfig() {
        int objectDefinitionId = this.getStateId(2019580391);

        if (objectDefinitionId == -1) {
            return NodeCache.placeholderNode;
        } else {
            return ClientConfig.nodeTable.getOrLoadNode(objectDefinitionId, -1852540265);
        }
    }

    /**
     * Advances the facing one tick toward faceDirection, updates the lean, and returns how far the
     * position moved this tick, with its sign.
     */
    public int stepMovement(int mode) {
        try {
            ObjectDefinition objectDefinition = this.getActiveConfig(1688263893);
            int previous = 1684318295 * this.movement.position;
            boolean bool;
            // When shadowLevel is set, the config's shadowLevel and widthScale drive the turn.
            // Otherwise targetYaw is passed as both of those arguments.
            if (0 != objectDefinition.shadowLevel * -529813367) {
                bool = this.movement.advanceGuarded(-392831803 * this.faceDirection, -529813367 * objectDefinition.shadowLevel, -216126403 * objectDefinition.widthScale, -166317582);
            } else {
                bool = this.movement.advanceGuarded(-392831803 * this.faceDirection, 654319395 * this.targetYaw, targetYaw * 654319395, 1748403865);
            }

            int moved = 1684318295 * this.movement.position - previous;

            // While the facing is changing, pathLength is stepped. Once the position stops
            // changing, pathLength is zeroed and the controller is snapped exactly onto
            // faceDirection.
            if (0 != moved) {
                this.pathLength -= 443627565;
            } else {
                this.pathLength = 0;
                this.movement.resetTo(-392831803 * this.faceDirection, -199217197);
            }

            // When advanceGuarded reports true, translateX leans toward ambientLevel in the
            // direction of the turn (negated for a move of zero or less) and translateZ leans
            // toward specularLevel. Each lean only runs when its rate field is non-zero.
            if (bool) {
                if (0 != -534337409 * objectDefinition.lightness) {
                    if (moved > 0) {
                        this.translateX.advanceGuarded(-962067207 * objectDefinition.ambientLevel, -534337409 * objectDefinition.lightness, 1693989175 * objectDefinition.depthScale, 1464296727);
                    } else {
                        this.translateX.advanceGuarded(-((objectDefinition.ambientLevel) * -962067207), -534337409 * objectDefinition.lightness, 1693989175 * objectDefinition.depthScale, 192677919);
                    }
                }

                if (0 != objectDefinition.brightness * 1007701543) {
                    this.translateZ.advanceGuarded(266712555 * objectDefinition.specularLevel, 1007701543 * objectDefinition.brightness, 1326299305 * objectDefinition.outlineLevel, 2059653560);
                }
            } else {
                // Otherwise both leans ease back to 0, or reset straight to 0 when their rate is
                // zero, so a lean from an earlier turn is undone once the turn ends.
                if (0 != -534337409 * objectDefinition.lightness) {
                    this.translateX.advanceGuarded(0, -534337409 * objectDefinition.lightness, 1693989175 * objectDefinition.depthScale, 151322225);
                } else {
                    this.translateX.resetTo(0, -520423922);
                }

                if (objectDefinition.brightness * 1007701543 != 0) {
                    this.translateZ.advanceGuarded(0, objectDefinition.brightness * 1007701543, 1326299305 * objectDefinition.outlineLevel, -263332785);
                } else {
                    this.translateZ.resetTo(0, -899446745);
                }
            }

            return moved;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.v(" + ')');
        }
    }

    /**
     * Builds partMask from file ids and bit masks. Every part starts at -1, then each set bit j of
     * types[i] gives part j the file files[i], with later entries winning. Example: files {7, 9}
     * with types {0b101, 0b100} leave part 0 at 7, part 2 at 9 and part 1 at -1. A null files
     * array clears the mask.
     */
    public void applyAppearance(int[] files, int[] types, int pad) {
        try {
            // An existing mask array is reused, so its length stays whatever it was when the array
            // was first allocated.
            if (partMask == null && files != null) {
                partMask = new int[SubtitleTrack.defaultFactory.sections.length];
            } else if (files == null) {
                partMask = null;
                return;
            }

            for (int i = 0; i < partMask.length; i++) {
                partMask[i] = -1;
            }

            // each bit of the type mask selects a part that takes this file
            for (int i = 0; i < files.length; i++) {
                int mask = types[i];

                int j = 0;
                while (j < partMask.length) {
                    if (0 != (mask & 1)) {
                        partMask[j] = files[i];
                    }
                    j++;
                    mask >>= 1;
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.c(" + ')');
        }
    }

    /**
     * Converts the world position to an absolute tile: >> 9 turns units into tiles at 512 per
     * tile, and the view base is added. Example: an x of 2600 gives tile 5, and a base tile x of
     * 3200 makes the result 3205.
     */
    public TileCoord getTilePosition(byte pad) {
        try {
            Vec3 transform = this.getTransform().rotation;
            TileCoord partitionCoord = client.worldView.getBase(1251226621);
            int centreX = ((int) transform.x >> 9) + partitionCoord.x * -418628823;
            int centreY = ((int) transform.z >> 9) + -419442541 * partitionCoord.y;
            return new TileCoord(this.layer, centreX, centreY);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.cu(" + ')');
        }
    }

    /**
     * Snaps the facing at once: faceDirection takes the masked yaw and the controller is reset to
     * it, so no turning happens over later ticks. The call is skipped when no turn rate is set,
     * unless ignoreConfigValues is true. A yaw of -1 masks to 16383.
     */
    public void faceAngle(int yaw, boolean ignoreConfigValues) {
        ObjectDefinition objectDefinition = this.getActiveConfig(-854276898);
        if (!ignoreConfigValues && 0 == objectDefinition.shadowLevel * -529813367 && 0 == this.targetYaw * 654319395) {
            return;
        }

        this.faceDirection = (yaw & 16383) * 1629831693;
        this.movement.resetTo(-392831803 * this.faceDirection, -650086651);
    }

    /**
     * Starts, restarts or replaces the effect in slot slotIdx. frame packs a height in its upper
     * 16 bits and a start value in its lower 16 bits: 0x00050003 stores height 5 (a lift of 20 in
     * attachModels) and passes 3 to startSequence. An effectId of -1 clears the slot and starts
     * sequence -1.
     */
    public final void updateSlot(int effectId, int frame, int rotation, int tick, boolean ignoreConfigValues, int slotIdx, int pad) {
        try {
            PlayerState2 playerState2 = this.slots[slotIdx];
            int currentId = playerState2.timer * -1987801147;

            if (effectId != -1 && currentId != -1) {
                // When the same effect arrives again and it is restartable with a sequence, that
                // sequence's ambient value decides: 0 keeps the running cycle, 2 clears its cycles
                // in place, and any other value restarts it below.
                if (effectId == currentId) {
                    ActorStatus actorStatus = ResourceReader.sharedCache.get(effectId, 1006088341);
                    if (actorStatus.restartable && 1399366983 * actorStatus.sequenceId != -1) {
                        int restartMode = -427881443 * AnimationPlayer.sequenceLoader.loadDefinition(actorStatus.sequenceId * 1399366983, 142453005).ambient;
                        if (restartMode == 0) {
                            return;
                        }

                        if (2 == restartMode) {
                            playerState2.source.clearCycles(-1777069811);
                            return;
                        }
                    }
                } else {
                    // When the effect is different and both effects have sequences, their contrast
                    // values are compared. Ties go to the new effect, since only a strictly lower
                    // contrast returns early.
                    ActorStatus newStatus = ResourceReader.sharedCache.get(effectId, 430341521);
                    ActorStatus oldStatus = ResourceReader.sharedCache.get(currentId, 1942075406);
                    if (newStatus.sequenceId * 1399366983 != -1 && 1399366983 * oldStatus.sequenceId != -1) {
                        EntityDefinition newSequence = AnimationPlayer.sequenceLoader.loadDefinition(newStatus.sequenceId * 1399366983, 253544445);
                        EntityDefinition oldSequence = AnimationPlayer.sequenceLoader.loadDefinition(1399366983 * oldStatus.sequenceId, 1961379873);
                        // a lower priority sequence does not replace the running one
                        if (-2005076469 * newSequence.contrast < oldSequence.contrast * -2005076469) {
                            return;
                        }
                    }
                }
            }

            // Start mode is 0 by default and 2 for an effect that is not restartable. It is 1
            // whenever ignoreConfigValues is set, which takes precedence over the other cases.
            int mode = 0;
            if (-1 != effectId && !ResourceReader.sharedCache.get(effectId, 1286758124).restartable) {
                mode = 2;
            }

            if (-1 != effectId && ignoreConfigValues) {
                mode = 1;
            }

            // tick becomes the part index that attachModels uses to pick transform entries, and
            // rotation is the angle added to that part's facing.
            playerState2.timer = effectId * 2039617293;
            playerState2.tickCount = tick * 384758481;
            playerState2.frameCount = (frame >> 16) * -1209955547;
            playerState2.frameLimit = rotation * -2086359627;
            playerState2.source.startSequence(-1 == effectId ? -1 : ResourceReader.sharedCache.get(effectId, 1303760076).sequenceId * 1399366983, frame & '\uffff', mode, false, 1947362176);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.s(" + ')');
        }
    }

    /**
     * Records the pending config id. The loaded group is released first when the previous pending
     * id differs from the loaded one; the new group is loaded later, on demand, through hasConfig.
     */
    public void setNextState(int i) {
        if (-188741257 * this.nextConfig != -1687164363 * this.configId) {
            this.unloadConfig((byte) 122);
        }
        this.nextConfig = -1031430073 * i;
    }

    /**
     * Same timed-slot insert as addSoundEffect, with the same free-slot search, the same mode 0
     * and mode 1 replacement and the same expiry sum, but with any RuntimeException wrapped.
     */
    public final void addToSlot(int id, int priority, int min, int max, int timeToEnd, int lifeTime, int pad) {
        try {
            boolean allExpired = true;
            boolean allBusy = true;
            for (int i = 0; i < PlayerUpdater.sharedBuffer.maxSlots * -1862800413; i++) {
                if (this.slotTimers[i] > timeToEnd) {
                    allExpired = false;
                } else {
                    allBusy = false;
                }
            }

            int chosenSlot = -1;
            int overridePriority = -1;
            int maxDelay = 0;
            if (id >= 0) {
                ObjectDefinition6 effectType = ActorUpdater.rayStore.get(id, -477652473);
                overridePriority = 773928765 * effectType.offsetValue;
                maxDelay = -9053773 * effectType.sizeValue;
            }

            if (!allBusy) {
                if (allExpired) {
                    this.slotCursor = 0;
                }

                for (int i = 0; i < -1862800413 * PlayerUpdater.sharedBuffer.maxSlots; i++) {
                    byte slotId = this.slotCursor;
                    // The modulo wraps the cursor, so with 4 slots it goes from 3 back to 0.
                    this.slotCursor = (byte) ((this.slotCursor + 1) % (-1862800413 * PlayerUpdater.sharedBuffer.maxSlots));
                    if (this.slotTimers[slotId] <= timeToEnd) {
                        chosenSlot = slotId;
                        break;
                    }
                }
            } else {
                if (overridePriority == -1) {
                    return;
                }

                chosenSlot = 0;
                int deadliestTime = 0;
                if (0 == overridePriority) {
                    deadliestTime = this.slotTimers[0];
                } else if (1 == overridePriority) {
                    deadliestTime = this.distances[0];
                }

                for (int i = 1; i < -1862800413 * PlayerUpdater.sharedBuffer.maxSlots; i++) {
                    if (overridePriority == 0) {
                        if (this.slotTimers[i] < deadliestTime) {
                            chosenSlot = i;
                            deadliestTime = this.slotTimers[i];
                        }
                    } else if (1 == overridePriority && this.distances[i] < deadliestTime) {
                        chosenSlot = i;
                        deadliestTime = this.distances[i];
                    }
                }

                if (1 == overridePriority && deadliestTime >= priority) {
                    return;
                }
            }

            if (chosenSlot < 0) {
                return;
            }

            this.slotIds[chosenSlot] = id;
            this.distances[chosenSlot] = priority;
            this.offsetsX[chosenSlot] = min;
            this.offsetsY[chosenSlot] = max;
            this.slotTimers[chosenSlot] = lifeTime + (timeToEnd + maxDelay);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.l(" + ')');
        }
    }

    /**
     * Same instant snap as faceAngle, with any RuntimeException wrapped.
     */
    public void moveToward(int yaw, boolean ignoreConfigValues, int trash) {
        try {
            ObjectDefinition objectDefinition = getActiveConfig(-728466315);
            if (!ignoreConfigValues && 0 == objectDefinition.shadowLevel * -529813367 && 0 == this.targetYaw * 654319395) {
                return;
            }

            this.faceDirection = (yaw & 16383) * 1629831693;
            this.movement.resetTo(-392831803 * this.faceDirection, -1137110233);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.i(" + ')');
        }
    }

    /**
     * Unlinks the first pending effect whose map is the very ModelSlots object the id resolves to.
     * The match is by identity, and when no entry matches the list is left unchanged.
     */
    public final void removeEffect(int id, byte pad) {
        try {
            ModelSlots modelSlots = LocOffsetX.activeCache.get(id, 1459413329);

            for (ErrorWrap errorWrap = (ErrorWrap) this.pendingEffects.first(-1880591117); null != errorWrap; errorWrap = (ErrorWrap) this.pendingEffects.next((byte) -91)) {
                if (modelSlots == errorWrap.map) {
                    errorWrap.unlink(-48696017);
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.r(" + ')');
        }
    }

    @Override
    public int getEntityHeight(int pad) {
        try {
            ObjectDefinition objectDefinition = this.getActiveConfig(1142056525);
            int base;
            if (objectDefinition.contrast * 2109466769 != -1) {
                base = objectDefinition.contrast * 2109466769;
            } else if (defaultHeight * 1795523545 == -32768) {
                base = 200;
            } else {
                base = -(defaultHeight * 1795523545);
            }

            Transform transform = this.getTransform();
            int centreX = (int) transform.rotation.x >> 9;
            int centreY = (int) transform.rotation.z >> 9;
            // Edge tiles (index 0 and the last row or column) are skipped, so no tile height is
            // added there.
            if (this.tileData != null && centreX >= 1 && centreY >= 1 && centreX <= client.worldView.getWidth((byte) -49) - 1 && centreY <= client.worldView.getLength(-2147483648) - 1) {
                MenuAction menuAction = this.tileData.tiles[this.layer][centreX][centreY];
                if (null != menuAction && null != menuAction.status) {
                    // Only a tile that has a status contributes, and the cast requires that status
                    // to be a TileLayerBase.
                    base += ((TileLayerBase) menuAction.status).height;
                }
            }

            return base;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.bq(" + ')');
        }
    }

    /**
     * Sets the tile span that the bounds methods read; getFrame and the getViewDistance methods
     * read it back.
     */
    public void setFrame(int frames, int trash) {
        try {
            viewDistance = frames * 2065537631;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.b(" + ')');
        }
    }

    public int getFrame(byte trash) {
        try {
            return this.viewDistance * -378191457;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.bs(" + ')');
        }
    }

    /**
     * Recomputes the tile box the actor covers. The margin is 240 plus 256 for each span step
     * above 1, and each edge is (position ± margin) >> 9. A span of 2 centred at x 3072 gives
     * margin 496 and tiles 5 to 6; a span of 1 at x 2816 gives tile 5 on both sides.
     */
    @Override
    public void updateBounds(byte trash) {
        try {
            int margin = (240 + (this.viewDistance * -378191457 - 1 << 8));
            Vec3 translation = this.getTransform().rotation;
            this.minX = (short) ((int) translation.x - margin >> 9);
            this.minY = (short) ((int) translation.z - margin >> 9);
            this.maxX = (short) (margin + (int) translation.x >> 9);
            this.maxY = (short) (margin + (int) translation.z >> 9);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.bw(" + ')');
        }
    }

    abstract int getSize();

    /**
     * Same steps as attachModels (slot codes, flag bits, offset turn and height lift), with any
     * RuntimeException wrapped.
     */
    void attachModelsYaw(RenderContext rc, ObjectDefinition objectDefinition, int flags, int z, int y, int mode, int pad) {
        try {
            for (int i = 0; i < this.slots.length; i++) {
                int na = 0;
                if (0 == i) {
                    na = 2;
                } else if (i == 1) {
                    na = 5;
                } else if (2 == i) {
                    na = 1;
                } else if (3 == i) {
                    na = 7;
                } else if (4 == i) {
                    na = 8;
                }

                PlayerState2 playerState2 = this.slots[i];

                if (-1987801147 * playerState2.timer != -1 && !playerState2.source.isDelayed(-1255493611)) {
                    ActorStatus actorStatus = ResourceReader.sharedCache.get(playerState2.timer * -1987801147, -1024138873);
                    int extraFlag = flags;
                    if (1680251037 * playerState2.frameLimit != 0) {
                        extraFlag |= 5;
                    }

                    if (playerState2.frameCount * -1947494227 != 0) {
                        extraFlag |= 2;
                    }

                    if (-1848596943 * playerState2.tickCount >= 0) {
                        extraFlag |= 7;
                    }

                    if (playerState2.tickCount * -1848596943 >= 0 && null != objectDefinition.transformParams && null != objectDefinition.transformParams[-1848596943 * playerState2.tickCount]) {
                        this.renderParts[1 + i] = (actorStatus.getModel(rc, extraFlag, playerState2.source, (byte) na, (byte) -28));
                        Frame3 frame3 = this.renderParts[1 + i];

                        if (null != frame3) {
                            int dz = 0;
                            int dx = 0;
                            int dy = 0;
                            if (objectDefinition.transformParams != null && null != objectDefinition.transformParams[playerState2.tickCount * -1848596943]) {
                                dz += objectDefinition.transformParams[playerState2.tickCount * -1848596943][0];
                                dx += objectDefinition.transformParams[playerState2.tickCount * -1848596943][1];
                                dy += objectDefinition.transformParams[-1848596943 * playerState2.tickCount][2];
                            }

                            if (null != objectDefinition.modelOffsets && null != objectDefinition.modelOffsets[-1848596943 * playerState2.tickCount]) {
                                dz += objectDefinition.modelOffsets[-1848596943 * playerState2.tickCount][0];
                                dx += objectDefinition.modelOffsets[playerState2.tickCount * -1848596943][1];
                                dy += objectDefinition.modelOffsets[playerState2.tickCount * -1848596943][2];
                            }

                            if (dy != 0 || 0 != dz) {
                                int angle = mode;
                                if (null != this.turnTargets && -1 != this.turnTargets[-1848596943 * playerState2.tickCount]) {
                                    angle = this.turnTargets[playerState2.tickCount * -1848596943];
                                }

                                // Angle example: a part target of 0, mode 1000 and rotation 0 give
                                // (0 - 1000) & 16383 = 15384.
                                angle = angle + playerState2.frameLimit * 885319680 - mode & 16383;
                                if (0 != angle) {
                                    frame3.rotateY(angle);
                                }

                                int sin = AngleTables.sinTable[angle];
                                int cos = AngleTables.cosTable[angle];
                                int tx = (dy * sin + cos * dz) >> 14;
                                int ty = (dy * cos - dz * sin) >> 14;
                                dz = tx;
                                dy = ty;
                            }

                            frame3.translate(dz, dx, dy);
                            if (playerState2.frameCount * -1947494227 != 0) {
                                frame3.translate(0, -(-1947494227 * playerState2.frameCount) << 2, 0);
                            }
                        }
                    } else {
                        this.renderParts[i + 1] = (actorStatus.getGroundModel(rc, extraFlag, 885319680 * playerState2.frameLimit, this.yawAngle * -334231285, this.pitchAngle * -1725040403, this.heightOffset * -755359145, playerState2.source, (byte) na, (byte) 1));
                        Frame3 frame3 = this.renderParts[i + 1];
                        if (null != frame3 && 0 != playerState2.frameCount * -1947494227) {
                            frame3.translate(0, -(playerState2.frameCount * -1947494227) << 2, 0);
                        }
                    }
                } else {
                    this.renderParts[i + 1] = null;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.bi(" + ')');
        }
    }

    /**
     * Does nothing until the pending config group is loaded, then refreshes its entries with the
     * given width, height and flag. The first call through hasConfig may start the load.
     */
    public void sendInteract(int width, int height, boolean bool) {
        if (!this.hasConfig(535331336)) {
            return;
        }

        TriStateValue.refreshEntries(this.loadedConfig.entries, -1, width, height, bool, (byte) 10);
    }

    /**
     * Tilts a model by the lean controllers: translateX supplies the pitch about X and translateZ
     * the roll about Z, both masked to the circle. When both are zero the model is left untouched.
     */
    void applyTranslation(Frame3 transform, int pad) {
        try {
            int pitch = this.translateX.position * 1684318295;
            int roll = this.translateZ.position * 1684318295;

            if (pitch != 0 || 0 != roll) {
                // rotate around the model's vertical centre
                int halfHeight = transform.getModelHeight() / 2;
                // Without this pair of shifts the tilt would pivot at the model origin. X is
                // applied before Z, and swapping the two changes the result when both tilts are
                // set.
                transform.translate(0, -halfHeight, 0);
                transform.rotateX(pitch & 16383);
                transform.rotateZ(roll & 16383);
                transform.translate(0, halfHeight, 0);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.by(" + ')');
        }
    }

    /**
     * Config id for the actor's current state, -1 for none. getActiveConfig, getConfig and
     * getConfigAlt turn it into a definition.
     */
    abstract int getStateId(int trash);

    public abstract int getSpriteId(byte trash);

    @Override
    public int getHeightAboveGround() {
        ObjectDefinition objectDefinition = this.getActiveConfig(1756466116);
        int base;
        if (objectDefinition.contrast * 2109466769 != -1) {
            base = objectDefinition.contrast * 2109466769;
        } else if (defaultHeight * 1795523545 == -32768) {
            base = 200;
        } else {
            base = -(defaultHeight * 1795523545);
        }

        Transform transform = this.getTransform();
        int centreX = (int) transform.rotation.x >> 9;
        int centreY = (int) transform.rotation.z >> 9;
        if (this.tileData != null && centreX >= 1 && centreY >= 1 && centreX <= client.worldView.getWidth((byte) 59) - 1 && centreY <= client.worldView.getLength(-2147483648) - 1) {
            MenuAction menuAction = this.tileData.tiles[this.layer][centreX][centreY];
            if (null != menuAction && null != menuAction.status) {
                base += ((TileLayerBase) menuAction.status).height;
            }
        }

        return base;
    }

    public abstract int getWidth();

    public abstract HashedRecord getOverlay(byte trash);

    /**
     * Creates the overlay once and overwrites its label and counters on every call, so a new text
     * replaces the old one instead of queueing behind it.
     */
    public void setOverlayText(String text, int duration, int flags, int height, byte pad) {
        try {
            if (null == this.overlay) {
                this.overlay = new HashedRecord();
            }
            this.overlay.label = text;
            this.overlay.flags = duration * 1326122889;
            this.overlay.size = 2101523021 * flags;
            this.overlay.hashKey = this.overlay.count = -497800179 * height;
            this.overlay.hashKey = -2136029641 * this.overlay.count;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.ck(" + ')');
        }
    }

    /**
     * Same as setNextState, with any RuntimeException wrapped.
     */
    public void setStateWithReset(int os, byte pad) {
        try {
            if (this.nextConfig * (-188741257) != -1687164363 * this.configId) {
                this.unloadConfig((byte) 122);
            }

            this.nextConfig = -1031430073 * os;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.cz(" + ')');
        }
    }

    /**
     * Returns true when the pending config is loaded or can be loaded now. It returns false when
     * there is no pending id (-1) or the group is not yet available, so callers simply try again
     * on a later call.
     */
    boolean hasConfig(int trash) {
        try {
            if (-188741257 * this.nextConfig == -1) {
                return false;
            } else {
                return this.loadConfig(-188741257 * this.nextConfig, (byte) 28);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.cd(" + ')');
        }
    }

    /**
     * Returns true at once when id is already loaded. Otherwise it requests the group: null means
     * it is not ready and configId is left unchanged, while success records the id and prepares
     * the entries before returning true.
     */
    boolean loadConfig(int id, byte pad) {
        try {
            if (-1687164363 * this.configId == id) {
                return true;
            } else {
                this.loadedConfig = EntityDefinition2.loadModelGroup(id, null, null, true, (byte) -20);
                if (this.loadedConfig == null) {
                    return false;
                } else {
                    this.configId = id * 479696925;
                    ConnectPhase.prepare(this.loadedConfig.entries, -463189609);
                    return true;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.cq(" + ')');
        }
    }

    /**
     * Releases the loaded id and sets configId back to -1 in the same stored form that loadConfig
     * writes. Does nothing when nothing is loaded.
     */
    void unloadConfig(byte pad) {
        try {
            if (-1 != -1687164363 * this.configId) {
                RandomUtil.release(this.configId * -1687164363, (byte) -60);
                this.loadedConfig = null;
                this.configId = -479696925;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.cw(" + ')');
        }
    }

    public abstract boolean isBusy(int trash);

    /**
     * When the config is not ready, it marks redraw flag index, or all 111 flags when index is -1,
     * and returns. Otherwise it applies the config entries with the given box and offsets.
     */
    public void sendSpell(int index, int x, int y, int width, int height, int offsetX, int offsetY, int pad) {
        try {
            if (!this.hasConfig(-1647243394)) {
                if (index != -1) {
                    client.redrawFlags[index] = true;
                } else {
                    for (int i = 0; i < 111; i++) {
                        client.redrawFlags[i] = true;
                    }
                }

                return;
            }

            SlotTable[] configEntries = this.loadedConfig.getEntries(-279003580);
            Npcs.applyEntries(configEntries, -1, x, y, width, height, offsetX, offsetY, index, false, -1330261392);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.cl(" + ')');
        }
    }

    /**
     * Same as sendInteract, with any RuntimeException wrapped.
     */
    public void sendMove(int width, int height, boolean bool, int trash) {
        try {
            if (!this.hasConfig(-1936083905)) {
                return;
            }

            TriStateValue.refreshEntries(this.loadedConfig.entries, -1, width, height, bool, (byte) 54);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.cf(" + ')');
        }
    }

    public abstract int getAnimSpeed(short trash);

    /**
     * Same as setNextState, without the wrapper.
     */
    public void setStateReset(int os) {
        if (-188741257 * this.nextConfig != -1687164363 * this.configId) {
            this.unloadConfig((byte) 122);
        }

        this.nextConfig = -1031430073 * os;
    }

    /**
     * Steps one part's facing toward yaw by at most that part's turn speed per call, returning
     * true once the part has arrived. A yaw of -1 instead steps the part back to the body's facing
     * and clears it on arrival. The turn speed is the config's faceTextures entry for the part
     * when that entry is positive, else 256.
     */
    public boolean faceDirection(int type, int yaw) {
        // The array is only created when a real yaw is given; a release with no targets set is
        // already complete.
        if (this.turnTargets == null) {
            if (-1 == yaw) {
                return true;
            }

            this.turnTargets = new int[SubtitleTrack.defaultFactory.sections.length];

            for (int k = 0; k < SubtitleTrack.defaultFactory.sections.length; k++) {
                this.turnTargets[k] = -1;
            }
        }

        ObjectDefinition config = this.getActiveConfig(1537053475);

        int turnSpeed = 256;
        if (config.faceTextures != null && config.faceTextures[type] > 0) {
            turnSpeed = config.faceTextures[type];
        }

        if (-1 == yaw) {
            if (-1 == this.turnTargets[type]) {
                return true;
            }

            // Release path: the part's target chases the movement position. Within one step it is
            // cleared to -1, and the whole array is dropped once no part has a target left.
            int yawMet = this.movement.getPosition((byte) 24);
            int difference = yawMet - this.turnTargets[type];
            if (difference >= -turnSpeed && difference <= turnSpeed) {
                this.turnTargets[type] = -1;
                for (int i = 0; i < SubtitleTrack.defaultFactory.sections.length; i++) {
                    if (-1 != this.turnTargets[i]) {
                        return true;
                    }
                }

                this.turnTargets = null;
                return true;
            }

            // Moves the part's target toward the body's position, using the same direction rule as
            // the turn toward a given yaw.
            if (difference > 0 && difference <= 8192 || difference <= -8192) {
                this.turnTargets[type] = this.turnTargets[type] + turnSpeed & 16383;
            } else {
                this.turnTargets[type] = this.turnTargets[type] - turnSpeed & 16383;
            }

            return false;
        }

        // A part's first turn starts from the body's current facing.
        if (-1 == this.turnTargets[type]) {
            this.turnTargets[type] = this.movement.getPosition((byte) 24);
        }

        int difference = yaw - this.turnTargets[type];
        // Close enough: the target snaps to yaw exactly so the part does not overshoot.
        if (difference >= -turnSpeed && difference <= turnSpeed) {
            this.turnTargets[type] = yaw;
            return true;
        }

        // A raw difference in (0, 8192], or at or below -8192, means turning upward is shorter.
        // Example: target 16000, yaw 200 and step 256 give a difference of -15800, so the target
        // rises to 16256, then wraps to 128, then snaps to 200 with a difference of 72.
        if (difference > 0 && difference <= 8192 || difference <= -8192) {
            this.turnTargets[type] = this.turnTargets[type] + turnSpeed & 16383;
        } else {
            this.turnTargets[type] = this.turnTargets[type] - turnSpeed & 16383;
        }

        return false;
    }

    @Override
    protected void finalize() {
        try {
            if (this.sound != null) {
                this.sound.pause();
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.finalize(" + ')');
        }
    }

    /**
     * Pauses the tracker without dropping it; buildRenderState only replaces a tracker once it
     * reports finished.
     */
    void releaseHold() {
        if (this.sound != null) {
            this.sound.pause();
        }
    }

    /**
     * Same pause as releaseHold.
     */
    void releaseTrail() {
        if (this.sound != null) {
            this.sound.pause();
        }
    }

    /**
     * Same pause as releaseHold.
     */
    void releaseFlag() {
        if (this.sound != null) {
            this.sound.pause();
        }
    }

    /**
     * Absolute location in world units: the position plus the view base, scaled by its multiplier,
     * with y passed through as height. Unlike getTilePosition, x and z are not shifted down to
     * tiles.
     */
    public TileLocation getTileHeight() {
        Vec3 translation = this.getTransform().rotation;
        TileCoord partitionCoord = client.worldView.getBase(103412980);
        return new TileLocation(this.layer, (int) translation.x + partitionCoord.x * 410407424, (int) translation.y, (int) translation.z + partitionCoord.y * -6216192);
    }

    @Override
    boolean isSolid() {
        return this.dead;
    }

    @Override
    boolean isMoving() {
        return this.dead;
    }

    public abstract int getAnimLength();

    @Override
    boolean canHold() {
        return this.dead;
    }

    @Override
    boolean isRaised() {
        return false;
    }

    @Override
    boolean isLocked() {
        return false;
    }

    /**
     * Same unlink as removeEffect, without the wrapper.
     */
    public final void removeEffectById(int id) {
        ModelSlots modelSlots = LocOffsetX.activeCache.get(id, 1172091494);

        for (ErrorWrap errorWrap = (ErrorWrap) this.pendingEffects.first(-1568606719); null != errorWrap; errorWrap = (ErrorWrap) this.pendingEffects.next((byte) 39)) {
            if (modelSlots == errorWrap.map) {
                errorWrap.unlink(-48696017);
                return;
            }
        }
    }

    /**
     * Same instant snap as faceAngle.
     */
    public void faceAngleForced(int yaw, boolean ignoreConfigValues) {
        ObjectDefinition objectDefinition = this.getActiveConfig(-903486456);
        if (!ignoreConfigValues && 0 == objectDefinition.shadowLevel * -529813367 && 0 == this.targetYaw * 654319395) {
            return;
        }

        this.faceDirection = (yaw & 16383) * 1629831693;
        this.movement.resetTo(-392831803 * this.faceDirection, -1292989824);
    }

    /**
     * Same release as unloadConfig, without the wrapper.
     */
    void clearConfig() {
        if (-1 != -1687164363 * this.configId) {
            RandomUtil.release(this.configId * -1687164363, (byte) -29);
            this.loadedConfig = null;
            this.configId = -479696925;
        }
    }

    /**
     * Snaps the facing at once in the same way as faceAngle.
     */
    public void faceAngleSmooth(int yaw, boolean ignoreConfigValues) {
        ObjectDefinition objectDefinition = this.getActiveConfig(543143574);
        if (!ignoreConfigValues && 0 == objectDefinition.shadowLevel * -529813367 && 0 == this.targetYaw * 654319395) {
            return;
        }

        this.faceDirection = (yaw & 16383) * 1629831693;
        this.movement.resetTo(-392831803 * this.faceDirection, -326489966);
    }

    /**
     * Same steps as stepMovement without the wrapper; returns the signed move made this tick.
     */
    public int stepPath() {
        ObjectDefinition objectDefinition = this.getActiveConfig(-121404024);
        int previous = 1684318295 * this.movement.position;
        boolean bool;
        if (0 != objectDefinition.shadowLevel * -529813367) {
            bool = this.movement.advanceGuarded(-392831803 * this.faceDirection, -529813367 * objectDefinition.shadowLevel, -216126403 * objectDefinition.widthScale, -553084925);
        } else {
            bool = this.movement.advanceGuarded(-392831803 * this.faceDirection, 654319395 * this.targetYaw, targetYaw * 654319395, 2058554814);
        }

        int moved = 1684318295 * this.movement.position - previous;

        if (0 != moved) {
            this.pathLength -= 443627565;
        } else {
            this.pathLength = 0;
            this.movement.resetTo(-392831803 * this.faceDirection, -1368533404);
        }

        if (bool) {
            if (0 != -534337409 * objectDefinition.lightness) {
                if (moved > 0) {
                    this.translateX.advanceGuarded(-962067207 * objectDefinition.ambientLevel, -534337409 * objectDefinition.lightness, 1693989175 * objectDefinition.depthScale, 708952117);
                } else {
                    this.translateX.advanceGuarded(-((objectDefinition.ambientLevel) * -962067207), -534337409 * objectDefinition.lightness, 1693989175 * objectDefinition.depthScale, 1047329543);
                }
            }

            if (0 != objectDefinition.brightness * 1007701543) {
                this.translateZ.advanceGuarded(266712555 * objectDefinition.specularLevel, 1007701543 * objectDefinition.brightness, 1326299305 * objectDefinition.outlineLevel, -259575397);
            }
        } else {
            if (0 != -534337409 * objectDefinition.lightness) {
                this.translateX.advanceGuarded(0, -534337409 * objectDefinition.lightness, 1693989175 * objectDefinition.depthScale, 980289194);
            } else {
                this.translateX.resetTo(0, -539548195);
            }

            if (objectDefinition.brightness * 1007701543 != 0) {
                this.translateZ.advanceGuarded(0, objectDefinition.brightness * 1007701543, 1326299305 * objectDefinition.outlineLevel, 1973519982);
            } else {
                this.translateZ.resetTo(0, -838374842);
            }
        }

        return moved;
    }

    public int getViewDistance() {
        return -378191457 * this.viewDistance;
    }

    /**
     * Same mask build as applyAppearance; here the inner loop shifts the mask in its update
     * clause.
     */
    public void setPartMaskA(int[] files, int[] types) {
        if (this.partMask == null && files != null) {
            this.partMask = new int[SubtitleTrack.defaultFactory.sections.length];
        } else if (files == null) {
            this.partMask = null;
            return;
        }

        for (int i = 0; i < this.partMask.length; i++) {
            this.partMask[i] = -1;
        }

        for (int i = 0; i < files.length; i++) {
            int mask = types[i];

            for (int j = 0; j < this.partMask.length; mask >>= 1) {
                if (0 != (mask & 1)) {
                    this.partMask[j] = files[i];
                }
                j++;
            }
        }
    }

    /**
     * Same mask build as setPartMaskA.
     */
    public void setPartMaskB(int[] files, int[] types) {
        if (this.partMask == null && files != null) {
            this.partMask = new int[SubtitleTrack.defaultFactory.sections.length];
        } else if (files == null) {
            this.partMask = null;
            return;
        }

        for (int i = 0; i < this.partMask.length; i++) {
            this.partMask[i] = -1;
        }

        for (int i = 0; i < files.length; i++) {
            int mask = types[i];

            for (int j = 0; j < this.partMask.length; mask >>= 1) {
                if (0 != (mask & 1)) {
                    this.partMask[j] = files[i];
                }
                j++;
            }
        }
    }

    /**
     * Counts the overlay down once per call while a label is shown, and clears the label when the
     * countdown reaches zero. The overlay object itself is kept for the next setOverlayText.
     */
    public void tickHitSplat(int pad) {
        try {
            if (null != this.overlay && null != this.overlay.label) {
                // Once the label is null the countdown stops, since the check above fails.
                this.overlay.hashKey -= 721257675;

                if (1618067683 * this.overlay.hashKey == 0) {
                    this.overlay.label = null;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.cm(" + ')');
        }
    }

    /**
     * Same mask build as setPartMaskA.
     */
    public void setPartMaskC(int[] files, int[] types) {
        if (this.partMask == null && files != null) {
            this.partMask = new int[SubtitleTrack.defaultFactory.sections.length];
        } else if (files == null) {
            this.partMask = null;
            return;
        }

        for (int i = 0; i < this.partMask.length; i++) {
            this.partMask[i] = -1;
        }

        for (int i = 0; i < files.length; i++) {
            int mask = types[i];

            for (int j = 0; j < this.partMask.length; mask >>= 1) {
                if (0 != (mask & 1)) {
                    this.partMask[j] = files[i];
                }
                j++;
            }
        }
    }

    /**
     * Same stepping as faceDirection, with the same default step of 256 and any RuntimeException
     * wrapped.
     */
    public boolean turnTowardsSlow(int type, int yaw, int trash) {
        try {
            if (this.turnTargets == null) {
                if (-1 == yaw) {
                    return true;
                }

                this.turnTargets = new int[SubtitleTrack.defaultFactory.sections.length];

                for (int k = 0; k < SubtitleTrack.defaultFactory.sections.length; k++) {
                    this.turnTargets[k] = -1;
                }
            }

            ObjectDefinition config = this.getActiveConfig(-703454462);

            int turnSpeed = 256;
            if (config.faceTextures != null && config.faceTextures[type] > 0) {
                turnSpeed = config.faceTextures[type];
            }

            if (-1 == yaw) {
                if (-1 == this.turnTargets[type]) {
                    return true;
                }

                int yawMet = this.movement.getPosition((byte) 24);
                int difference = yawMet - this.turnTargets[type];
                if (difference >= -turnSpeed && difference <= turnSpeed) {
                    this.turnTargets[type] = -1;
                    for (int i = 0; i < SubtitleTrack.defaultFactory.sections.length; i++) {
                        if (-1 != this.turnTargets[i]) {
                            return true;
                        }
                    }

                    this.turnTargets = null;
                    return true;
                }

                if (difference > 0 && difference <= 8192 || difference <= -8192) {
                    this.turnTargets[type] = this.turnTargets[type] + turnSpeed & 16383;
                } else {
                    this.turnTargets[type] = this.turnTargets[type] - turnSpeed & 16383;
                }

                return false;
            }

            if (-1 == this.turnTargets[type]) {
                this.turnTargets[type] = this.movement.getPosition((byte) 24);
            }

            int difference = yaw - this.turnTargets[type];
            if (difference >= -turnSpeed && difference <= turnSpeed) {
                this.turnTargets[type] = yaw;
                return true;
            }

            if (difference > 0 && difference <= 8192 || difference <= -8192) {
                this.turnTargets[type] = this.turnTargets[type] + turnSpeed & 16383;
            } else {
                this.turnTargets[type] = this.turnTargets[type] - turnSpeed & 16383;
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.a(" + ')');
        }
    }

    /**
     * Same stepping as faceDirection.
     */
    public boolean faceDirectionAlt(int type, int yaw) {
        if (this.turnTargets == null) {
            if (-1 == yaw) {
                return true;
            }

            this.turnTargets = new int[SubtitleTrack.defaultFactory.sections.length];

            for (int k = 0; k < SubtitleTrack.defaultFactory.sections.length; k++) {
                this.turnTargets[k] = -1;
            }
        }

        ObjectDefinition config = this.getActiveConfig(-19785278);

        int turnSpeed = 256;
        if (config.faceTextures != null && config.faceTextures[type] > 0) {
            turnSpeed = config.faceTextures[type];
        }

        if (-1 == yaw) {
            if (-1 == this.turnTargets[type]) {
                return true;
            }

            int yawMet = this.movement.getPosition((byte) 24);
            // Release example: body at 4000, part at 4300 and step 256 give a difference of -300,
            // so the part moves down to 4044; the next difference of -44 clears it.
            int difference = yawMet - this.turnTargets[type];
            if (difference >= -turnSpeed && difference <= turnSpeed) {
                this.turnTargets[type] = -1;
                for (int i = 0; i < SubtitleTrack.defaultFactory.sections.length; i++) {
                    if (-1 != this.turnTargets[i]) {
                        return true;
                    }
                }

                this.turnTargets = null;
                return true;
            }

            if (difference > 0 && difference <= 8192 || difference <= -8192) {
                this.turnTargets[type] = this.turnTargets[type] + turnSpeed & 16383;
            } else {
                this.turnTargets[type] = this.turnTargets[type] - turnSpeed & 16383;
            }

            return false;
        }

        if (-1 == this.turnTargets[type]) {
            this.turnTargets[type] = this.movement.getPosition((byte) 24);
        }

        int difference = yaw - this.turnTargets[type];
        if (difference >= -turnSpeed && difference <= turnSpeed) {
            this.turnTargets[type] = yaw;
            return true;
        }

        if (difference > 0 && difference <= 8192 || difference <= -8192) {
            this.turnTargets[type] = this.turnTargets[type] + turnSpeed & 16383;
        } else {
            this.turnTargets[type] = this.turnTargets[type] - turnSpeed & 16383;
        }

        return false;
    }

    /**
     * Same stepping as faceDirection.
     */
    public boolean faceDirectionFast(int type, int yaw) {
        if (this.turnTargets == null) {
            if (-1 == yaw) {
                return true;
            }

            this.turnTargets = new int[SubtitleTrack.defaultFactory.sections.length];

            for (int k = 0; k < SubtitleTrack.defaultFactory.sections.length; k++) {
                this.turnTargets[k] = -1;
            }
        }

        ObjectDefinition config = this.getActiveConfig(324211145);

        int turnSpeed = 256;
        if (config.faceTextures != null && config.faceTextures[type] > 0) {
            turnSpeed = config.faceTextures[type];
        }

        if (-1 == yaw) {
            if (-1 == this.turnTargets[type]) {
                return true;
            }

            int yawMet = this.movement.getPosition((byte) 24);
            int difference = yawMet - this.turnTargets[type];
            if (difference >= -turnSpeed && difference <= turnSpeed) {
                this.turnTargets[type] = -1;
                for (int i = 0; i < SubtitleTrack.defaultFactory.sections.length; i++) {
                    if (-1 != this.turnTargets[i]) {
                        return true;
                    }
                }

                this.turnTargets = null;
                return true;
            }

            if (difference > 0 && difference <= 8192 || difference <= -8192) {
                this.turnTargets[type] = this.turnTargets[type] + turnSpeed & 16383;
            } else {
                this.turnTargets[type] = this.turnTargets[type] - turnSpeed & 16383;
            }

            return false;
        }

        if (-1 == this.turnTargets[type]) {
            this.turnTargets[type] = this.movement.getPosition((byte) 24);
        }

        int difference = yaw - this.turnTargets[type];
        if (difference >= -turnSpeed && difference <= turnSpeed) {
            this.turnTargets[type] = yaw;
            return true;
        }

        // Going the other way: target 200, yaw 16000 and step 256 give a difference of 15800,
        // above 8192, so the target drops to 16328 after masking.
        if (difference > 0 && difference <= 8192 || difference <= -8192) {
            this.turnTargets[type] = this.turnTargets[type] + turnSpeed & 16383;
        } else {
            this.turnTargets[type] = this.turnTargets[type] - turnSpeed & 16383;
        }

        return false;
    }

    /**
     * Same stepping as faceDirection, with arg as the part index.
     */
    public boolean faceDirectionSmooth(int arg, int yaw) {
        if (this.turnTargets == null) {
            if (-1 == yaw) {
                return true;
            }

            this.turnTargets = new int[SubtitleTrack.defaultFactory.sections.length];

            for (int k = 0; k < SubtitleTrack.defaultFactory.sections.length; k++) {
                this.turnTargets[k] = -1;
            }
        }

        ObjectDefinition config = this.getActiveConfig(1323409356);

        int turnSpeed = 256;
        if (config.faceTextures != null && config.faceTextures[arg] > 0) {
            turnSpeed = config.faceTextures[arg];
        }

        if (-1 == yaw) {
            if (-1 == this.turnTargets[arg]) {
                return true;
            }

            int yawMet = this.movement.getPosition((byte) 24);
            int difference = yawMet - this.turnTargets[arg];
            if (difference >= -turnSpeed && difference <= turnSpeed) {
                this.turnTargets[arg] = -1;
                for (int i = 0; i < SubtitleTrack.defaultFactory.sections.length; i++) {
                    if (-1 != this.turnTargets[i]) {
                        return true;
                    }
                }

                this.turnTargets = null;
                return true;
            }

            if (difference > 0 && difference <= 8192 || difference <= -8192) {
                this.turnTargets[arg] = this.turnTargets[arg] + turnSpeed & 16383;
            } else {
                this.turnTargets[arg] = this.turnTargets[arg] - turnSpeed & 16383;
            }

            return false;
        }

        if (-1 == this.turnTargets[arg]) {
            this.turnTargets[arg] = this.movement.getPosition((byte) 24);
        }

        int difference = yaw - this.turnTargets[arg];
        if (difference >= -turnSpeed && difference <= turnSpeed) {
            this.turnTargets[arg] = yaw;
            return true;
        }

        if (difference > 0 && difference <= 8192 || difference <= -8192) {
            this.turnTargets[arg] = this.turnTargets[arg] + turnSpeed & 16383;
        } else {
            this.turnTargets[arg] = this.turnTargets[arg] - turnSpeed & 16383;
        }

        return false;
    }

    /**
     * Feeds the actor's models into the effect tracker. Unless bool is set, each model gets the
     * transform, and its config sets and linked nodes are gathered. A tracker is obtained when
     * there is something to feed and none is live, and it is then refreshed with the merged
     * arrays. With bool set the existing tracker only has its time moved on, and in both cases the
     * tracker is clipped to the current tile bounds.
     */
    void buildRenderState(RenderContext renderContext, Frame3[] frame3s, Transform2 transform, boolean bool) {
        if (!bool) {
            int configSetArrays = 0;
            int configSetCount = 0;
            int nodeCount = 0;
            int nodeArrays = 0;
            int lastConfigSetIndex = -1;
            int lastNodeIndex = -1;
            ConfigSetB[][] configSets = new ConfigSetB[frame3s.length][];
            LinkableNode[][] linkedNodes = new LinkableNode[frame3s.length][];
            for (int i = 0; i < frame3s.length; i++) {
                if (frame3s[i] != null) {
                    frame3s[i].setTransform(transform);
                    configSets[i] = frame3s[i].getConfigSets();
                    linkedNodes[i] = frame3s[i].getLinkedNodes();

                    if (configSets[i] != null) {
                        lastConfigSetIndex = i;
                        configSetArrays++;
                        configSetCount += configSets[i].length;
                    }

                    if (linkedNodes[i] != null) {
                        lastNodeIndex = i;
                        nodeArrays++;
                        nodeCount += linkedNodes[i].length;
                    }
                }
            }

            // A tracker is only created when some model has sets or nodes, so an actor with no
            // such models keeps none.
            if ((sound == null || sound.finished) && (configSetArrays > 0 || nodeArrays > 0)) {
                sound = EntityTracker.obtain(client.gameCycle, true);
            }


            if (sound != null) {
                ConfigSetB[] allConfigSets = null;
                // With exactly one source array, that array is passed as it is; otherwise the
                // arrays are concatenated in model order, and with none an empty array is passed.
                // Example: sets of lengths 2 and 3 on models 1 and 4 give one array of 5, with
                // model 1's sets first.
                if (1 == configSetArrays) {
                    allConfigSets = configSets[lastConfigSetIndex];
                } else {
                    allConfigSets = new ConfigSetB[configSetCount];
                    int offset = 0;

                    for (int i = 0; i < frame3s.length; i++) {
                        if (configSets[i] != null) {
                            System.arraycopy(configSets[i], 0, allConfigSets, offset, configSets[i].length);
                            offset += configSets[i].length;
                        }
                    }
                }

                LinkableNode[] allNodes = null;
                if (1 == nodeArrays) {
                    allNodes = linkedNodes[lastNodeIndex];
                } else {
                    allNodes = new LinkableNode[nodeCount];
                    int offset = 0;

                    for (int i = 0; i < frame3s.length; i++) {
                        if (linkedNodes[i] != null) {
                            System.arraycopy(linkedNodes[i], 0, allNodes, offset, linkedNodes[i].length);
                            offset += linkedNodes[i].length;
                        }
                    }
                }
                // moving is set to true after each refresh and is not cleared in this method.
                this.sound.refreshAll(renderContext, client.gameCycle, allConfigSets, allNodes, false);
                this.moving = true;
            }
        } else if (sound != null) {
            // With bool set nothing is gathered; the tracker's time is only moved to the current
            // game cycle.
            this.sound.setCurrentTime(client.gameCycle);
        }

        // The clip uses the current minX to maxY box, so refreshing the bounds before this call is
        // what keeps the clip on the actor's tiles.
        if (this.sound != null) {
            this.sound.setClipX(this.layer, this.minX, this.maxX, this.minY, this.maxY);
        }
    }

    /**
     * Same timed-slot insert as addSoundEffect.
     */
    public final void addSoundEffectB(int id, int priority, int min, int max, int timeToEnd, int lifeTime) {
        boolean allExpired = true;
        boolean allBusy = true;
        for (int i = 0; i < PlayerUpdater.sharedBuffer.maxSlots * -1862800413; i++) {
            if (this.slotTimers[i] > timeToEnd) {
                allExpired = false;
            } else {
                allBusy = false;
            }
        }

        int chosenSlot = -1;

        int overridePriority = -1;
        int maxDelay = 0;
        if (id >= 0) {
            ObjectDefinition6 effectType = ActorUpdater.rayStore.get(id, -809164597);
            overridePriority = 773928765 * effectType.offsetValue;
            maxDelay = -9053773 * effectType.sizeValue;
        }

        if (!allBusy) {
            if (allExpired) {
                this.slotCursor = 0;
            }

            for (int i = 0; i < -1862800413 * PlayerUpdater.sharedBuffer.maxSlots; i++) {
                byte slotId = this.slotCursor;
                this.slotCursor = (byte) ((this.slotCursor + 1) % (-1862800413 * PlayerUpdater.sharedBuffer.maxSlots));
                if (this.slotTimers[slotId] <= timeToEnd) {
                    chosenSlot = slotId;
                    break;
                }
            }
        } else {
            if (overridePriority == -1) {
                return;
            }

            chosenSlot = 0;
            int deadliestTime = 0;
            if (0 == overridePriority) {
                deadliestTime = this.slotTimers[0];
            } else if (1 == overridePriority) {
                deadliestTime = this.distances[0];
            }

            for (int i = 1; i < -1862800413 * PlayerUpdater.sharedBuffer.maxSlots; i++) {
                if (overridePriority == 0) {
                    if (this.slotTimers[i] < deadliestTime) {
                        chosenSlot = i;
                        deadliestTime = this.slotTimers[i];
                    }
                } else if (1 == overridePriority && this.distances[i] < deadliestTime) {
                    chosenSlot = i;
                    deadliestTime = this.distances[i];
                }
            }

            if (1 == overridePriority && deadliestTime >= priority) {
                return;
            }
        }

        if (chosenSlot < 0) {
            return;
        }

        this.slotIds[chosenSlot] = id;
        this.distances[chosenSlot] = priority;
        this.offsetsX[chosenSlot] = min;
        this.offsetsY[chosenSlot] = max;
        this.slotTimers[chosenSlot] = lifeTime + (timeToEnd + maxDelay);
    }

    /**
     * Clears comboCount and emoteTimer together; resetCounters, clearCounters and resetCountersAlt
     * do the same.
     */
    public final void resetCombo() {
        this.comboCount = 0;
        this.emoteTimer = 0;
    }

    public final void resetCounters() {
        this.comboCount = 0;
        this.emoteTimer = 0;
    }

    public final void clearCounters() {
        this.comboCount = 0;
        this.emoteTimer = 0;
    }

    /**
     * Same short-way goal choice as faceTowards, without the wrapper. Example: position 16000 and
     * yaw 100 give a delta of 484, so the goal is 16484, past the top of the range.
     */
    public void stepPathAlt(int yaw) {
        ObjectDefinition objectDefinition = this.getActiveConfig(1700658770);

        if (-529813367 * objectDefinition.shadowLevel == 0 && 0 == 654319395 * this.targetYaw) {
            return;
        }

        this.movement.normalizeQuiet(-2072945184);
        int delta = yaw - 1684318295 * this.movement.position & 16383;

        if (delta > 8192) {
            this.faceDirection = 1629831693 * (1684318295 * this.movement.position - (16384 - delta));
        } else {
            this.faceDirection = (delta + 1684318295 * this.movement.position) * 1629831693;
        }
    }

    /**
     * Adds or refreshes a ranked effect in pendingEffects. An entry for the same ModelSlots only
     * has its span updated. Otherwise the new entry goes after the last node whose order is not
     * greater than its own, which keeps the list sorted. When the list is already at maxEffects,
     * the entry is only added if some node outranks it, and the highest-ranked such node is then
     * unlinked.
     */
    public final void addEffect(int id, int effectBase, int timing, int x, int y, int z) {
        ModelSlots modelSlots = LocOffsetX.activeCache.get(id, 1570490244);
        ErrorWrap insertAfter = null;
        ErrorWrap evictCandidate = null;
        int maxRank = modelSlots.rank * 885172911;
        int count = 0;

        // A single pass finds any duplicate, the insertion point and the eviction candidate, and
        // counts the nodes.
        for (ErrorWrap node = (ErrorWrap) this.pendingEffects.first(133511800); null != node; node = (ErrorWrap) this.pendingEffects.next((byte) 37)) {
            ++count;
            if (modelSlots == node.map) {
                node.putSpan(effectBase + x, y, z, timing, 1632778728);
                return;
            }

            // Using <= places the new entry after nodes of equal order, so equal orders stay in
            // the order they were added.
            if (node.map.order * 1598866505 <= modelSlots.order * 1598866505) {
                insertAfter = node;
            }

            // The rank must be strictly greater than the new rank and than any earlier candidate,
            // so ties are never evicted and the first of several equal highest ranks is chosen.
            if (885172911 * node.map.rank > maxRank) {
                evictCandidate = node;
                maxRank = 885172911 * node.map.rank;
            }
        }

        // when the list is full, only an effect outranked by another may be evicted
        if (evictCandidate != null || count < 33530957 * PlayerUpdater.sharedBuffer.maxEffects) {
            ErrorWrap effect = new ErrorWrap(modelSlots);
            if (insertAfter == null) {
                this.pendingEffects.insert(effect, -666458053);
            } else {
                BaseFilter.linkAfter(effect, insertAfter, (byte) -47);
            }

            // The span starts at effectBase + x.
            effect.putSpan(x + effectBase, y, z, timing, 1370681549);

            // Below capacity nothing is evicted. Example: capacity 4, ranks 2, 5, 3 and 1, and a
            // new rank of 3: the rank 5 node is unlinked after the insert, leaving 4 entries.
            if (count < 33530957 * PlayerUpdater.sharedBuffer.maxEffects) {
                return;
            }

            evictCandidate.unlink(-48696017);
        }
    }

    /**
     * Same insert as addEffect.
     */
    public final void addEffectAlt(int id, int effectBase, int timing, int x, int y, int z) {
        ModelSlots modelSlots = LocOffsetX.activeCache.get(id, -863084354);
        ErrorWrap insertAfter = null;
        ErrorWrap evictCandidate = null;
        int maxRank = modelSlots.rank * 885172911;
        int count = 0;

        for (ErrorWrap node = (ErrorWrap) this.pendingEffects.first(287498489); null != node; node = (ErrorWrap) this.pendingEffects.next((byte) 41)) {
            ++count;
            if (modelSlots == node.map) {
                node.putSpan(effectBase + x, y, z, timing, 740421189);
                return;
            }

            if (node.map.order * 1598866505 <= modelSlots.order * 1598866505) {
                insertAfter = node;
            }

            if (885172911 * node.map.rank > maxRank) {
                evictCandidate = node;
                maxRank = 885172911 * node.map.rank;
            }
        }

        if (evictCandidate != null || count < 33530957 * PlayerUpdater.sharedBuffer.maxEffects) {
            ErrorWrap effect = new ErrorWrap(modelSlots);
            if (insertAfter == null) {
                this.pendingEffects.insert(effect, -168313842);
            } else {
                BaseFilter.linkAfter(effect, insertAfter, (byte) -103);
            }

            effect.putSpan(x + effectBase, y, z, timing, 860483752);

            if (count < 33530957 * PlayerUpdater.sharedBuffer.maxEffects) {
                return;
            }

            evictCandidate.unlink(-48696017);
        }
    }

    /**
     * Same unlink as removeEffect.
     */
    public final void removeEffectB(int id) {
        ModelSlots modelSlots = LocOffsetX.activeCache.get(id, -570637839);

        for (ErrorWrap errorWrap = (ErrorWrap) this.pendingEffects.first(39823586); null != errorWrap; errorWrap = (ErrorWrap) this.pendingEffects.next((byte) 61)) {
            if (modelSlots == errorWrap.map) {
                errorWrap.unlink(-48696017);
                return;
            }
        }
    }

    /**
     * Same unlink as removeEffect.
     */
    public final void removeEffectC(int id) {
        ModelSlots modelSlots = LocOffsetX.activeCache.get(id, 1623901965);

        for (ErrorWrap errorWrap = (ErrorWrap) this.pendingEffects.first(-1795995890); null != errorWrap; errorWrap = (ErrorWrap) this.pendingEffects.next((byte) 1)) {
            if (modelSlots == errorWrap.map) {
                errorWrap.unlink(-48696017);
                return;
            }
        }
    }

    /**
     * Same insert as addEffect, with any RuntimeException wrapped.
     */
    public final void addEffectSlot(int id, int effectBase, int timing, int x, int y, int z, int pad) {
        try {
            ModelSlots modelSlots = LocOffsetX.activeCache.get(id, 931191396);
            ErrorWrap insertAfter = null;
            ErrorWrap evictCandidate = null;
            int maxRank = modelSlots.rank * 885172911;
            int count = 0;

            for (ErrorWrap node = (ErrorWrap) this.pendingEffects.first(-746525361); null != node; node = (ErrorWrap) this.pendingEffects.next((byte) -5)) {
                ++count;
                if (modelSlots == node.map) {
                    node.putSpan(effectBase + x, y, z, timing, 768954315);
                    return;
                }

                if (node.map.order * 1598866505 <= modelSlots.order * 1598866505) {
                    insertAfter = node;
                }

                if (885172911 * node.map.rank > maxRank) {
                    evictCandidate = node;
                    maxRank = 885172911 * node.map.rank;
                }
            }

            if (evictCandidate != null || count < 33530957 * PlayerUpdater.sharedBuffer.maxEffects) {
                ErrorWrap effect = new ErrorWrap(modelSlots);
                if (insertAfter == null) {
                    this.pendingEffects.insert(effect, 1755238734);
                } else {
                    BaseFilter.linkAfter(effect, insertAfter, (byte) -26);
                }

                effect.putSpan(x + effectBase, y, z, timing, 1135770670);

                if (count < 33530957 * PlayerUpdater.sharedBuffer.maxEffects) {
                    return;
                }

                evictCandidate.unlink(-48696017);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.d(" + ')');
        }
    }

    /**
     * Same height rule as getEntityHeight.
     */
    @Override
    public int getHeightAt() {
        ObjectDefinition objectDefinition = this.getActiveConfig(1633576399);
        int base;
        if (objectDefinition.contrast * 2109466769 != -1) {
            base = objectDefinition.contrast * 2109466769;
        } else if (defaultHeight * 1795523545 == -32768) {
            base = 200;
        } else {
            base = -(defaultHeight * 1795523545);
        }

        Transform transform = this.getTransform();
        int centreX = (int) transform.rotation.x >> 9;
        int centreY = (int) transform.rotation.z >> 9;
        if (this.tileData != null && centreX >= 1 && centreY >= 1 && centreX <= client.worldView.getWidth((byte) 62) - 1 && centreY <= client.worldView.getLength(-2147483648) - 1) {
            MenuAction menuAction = this.tileData.tiles[this.layer][centreX][centreY];
            if (null != menuAction && null != menuAction.status) {
                base += ((TileLayerBase) menuAction.status).height;
            }
        }

        return base;
    }

    /**
     * Same height rule as getEntityHeight.
     */
    @Override
    public int getHeightAtAlt() {
        ObjectDefinition objectDefinition = this.getActiveConfig(-52985457);
        int base;
        if (objectDefinition.contrast * 2109466769 != -1) {
            base = objectDefinition.contrast * 2109466769;
        } else if (defaultHeight * 1795523545 == -32768) {
            base = 200;
        } else {
            base = -(defaultHeight * 1795523545);
        }

        Transform transform = this.getTransform();
        int centreX = (int) transform.rotation.x >> 9;
        int centreY = (int) transform.rotation.z >> 9;
        if (this.tileData != null && centreX >= 1 && centreY >= 1 && centreX <= client.worldView.getWidth((byte) -70) - 1 && centreY <= client.worldView.getLength(-2147483648) - 1) {
            MenuAction menuAction = this.tileData.tiles[this.layer][centreX][centreY];
            if (null != menuAction && null != menuAction.status) {
                base += ((TileLayerBase) menuAction.status).height;
            }
        }

        return base;
    }

    /**
     * Same tile box as updateBounds, without the wrapper.
     */
    @Override
    public void updateBoundsBox() {
        int margin = (240 + (this.viewDistance * -378191457 - 1 << 8));
        Vec3 translation = this.getTransform().rotation;
        this.minX = (short) ((int) translation.x - margin >> 9);
        this.minY = (short) ((int) translation.z - margin >> 9);
        this.maxX = (short) (margin + (int) translation.x >> 9);
        this.maxY = (short) (margin + (int) translation.z >> 9);
    }

    /**
     * Stores the span that the bounds methods use; the constructor's default span is 1.
     */
    public void setViewDistance(int distance) {
        viewDistance = distance * 2065537631;
    }

    /**
     * Same as setViewDistance.
     */
    public void setViewDistanceAlt(int distance) {
        viewDistance = distance * 2065537631;
    }

    public int getViewDistanceAlt() {
        return this.viewDistance * -378191457;
    }

    /**
     * Same steps as stepMovement, without the wrapper.
     */
    public int stepPathAltValue() {
        ObjectDefinition objectDefinition = this.getActiveConfig(526719944);
        int previous = 1684318295 * this.movement.position;
        boolean bool;
        if (0 != objectDefinition.shadowLevel * -529813367) {
            bool = this.movement.advanceGuarded(-392831803 * this.faceDirection, -529813367 * objectDefinition.shadowLevel, -216126403 * objectDefinition.widthScale, 919212717);
        } else {
            bool = this.movement.advanceGuarded(-392831803 * this.faceDirection, 654319395 * this.targetYaw, targetYaw * 654319395, 1042907908);
        }

        int moved = 1684318295 * this.movement.position - previous;

        if (0 != moved) {
            this.pathLength -= 443627565;
        } else {
            this.pathLength = 0;
            this.movement.resetTo(-392831803 * this.faceDirection, -539542448);
        }

        if (bool) {
            if (0 != -534337409 * objectDefinition.lightness) {
                if (moved > 0) {
                    this.translateX.advanceGuarded(-962067207 * objectDefinition.ambientLevel, -534337409 * objectDefinition.lightness, 1693989175 * objectDefinition.depthScale, 1263203367);
                } else {
                    this.translateX.advanceGuarded(-((objectDefinition.ambientLevel) * -962067207), -534337409 * objectDefinition.lightness, 1693989175 * objectDefinition.depthScale, 303462365);
                }
            }

            if (0 != objectDefinition.brightness * 1007701543) {
                this.translateZ.advanceGuarded(266712555 * objectDefinition.specularLevel, 1007701543 * objectDefinition.brightness, 1326299305 * objectDefinition.outlineLevel, -82025925);
            }
        } else {
            if (0 != -534337409 * objectDefinition.lightness) {
                this.translateX.advanceGuarded(0, -534337409 * objectDefinition.lightness, 1693989175 * objectDefinition.depthScale, 731139821);
            } else {
                this.translateX.resetTo(0, -1948733970);
            }

            if (objectDefinition.brightness * 1007701543 != 0) {
                this.translateZ.advanceGuarded(0, objectDefinition.brightness * 1007701543, 1326299305 * objectDefinition.outlineLevel, -348318345);
            } else {
                this.translateZ.resetTo(0, -1645011225);
            }
        }

        return moved;
    }

    public int getViewDistanceRaw() {
        return this.viewDistance * -378191457;
    }

    /**
     * Fits the actor to the ground. It samples the four corners of a size-by-width footprint
     * turned by yawAdditional, then derives yawAngle and pitchAngle from the height differences
     * and heightOffset from the lower edge. Each angle is limited by yawLimit or pitchLimit when
     * that limit is non-zero.
     */
    void computeBounds(int yawAdditional, int size, int width, int yawLimit, int pitchLimit, byte pad) {
        try {
            Vec3 rotation = this.getTransform().rotation;
            // Centre tile of the bounds the update methods last wrote; it is passed to every
            // corner sample.
            int cx = (this.minX + this.maxX) >> 1;
            int cy = (this.maxY + this.minY) >> 1;

            int sin = AngleTables.sinTable[yawAdditional];
            int cos = AngleTables.cosTable[yawAdditional];

            // ground height under each rotated corner of the footprint
            int ulX = -size / 2;
            int ulZ = -width / 2;
            // Each corner offset is turned by the yaw, with >> 14 removing the table scale, and
            // then added to the world position.
            int ulHeight = NodeQueue.computeWalkCost((ulX * cos + sin * ulZ >> 14) + (int) rotation.x, (cos * ulZ - sin * ulX >> 14) + (int) rotation.z, cx, cy, this.layer, (byte) 1);

            int urX = size / 2;
            int urZ = -width / 2;
            int urHeight = NodeQueue.computeWalkCost((int) rotation.x + (cos * urX + urZ * sin >> 14), (int) rotation.z + (cos * urZ - urX * sin >> 14), cx, cy, this.layer, (byte) 1);

            int llX = -size / 2;
            int llZ = width / 2;
            int llHeight = NodeQueue.computeWalkCost((sin * llZ + cos * llX >> 14) + (int) rotation.x, (llZ * cos - llX * sin >> 14) + (int) rotation.z, cx, cy, this.layer, (byte) 1);

            int lrX = size / 2;
            int lrZ = width / 2;
            int lrHeight = NodeQueue.computeWalkCost((lrZ * sin + lrX * cos >> 14) + (int) rotation.x, (lrZ * cos - lrX * sin >> 14) + (int) rotation.z, cx, cy, this.layer, (byte) 1);

            // Each edge takes the lower of its two corners, so a single raised corner does not
            // tilt the actor. Yaw compares the -width/2 edge with the +width/2 edge, and pitch
            // compares the -size/2 edge with the +size/2 edge.
            int yawHeight1 = ulHeight < urHeight ? ulHeight : urHeight;
            int yawHeight2 = llHeight < lrHeight ? llHeight : lrHeight;

            int pitchHeight1 = urHeight < lrHeight ? urHeight : lrHeight;
            int pitchHeight2 = ulHeight < llHeight ? ulHeight : llHeight;

            // 2607.5945876 is 16384 / 2π, which turns radians into circle units, and the mask
            // wraps negative slopes to just under 16384. Example: a rise of 128 over a width of
            // 128 is π/4, giving 2048.
            this.yawAngle = 606960291 * (((int) (Math.atan2(yawHeight1 - yawHeight2, width) * 2607.5945876176133D)) & 16383);
            this.pitchAngle = 1836786917 * (((int) (Math.atan2(pitchHeight2 - pitchHeight1, size) * 2607.5945876176133D)) & 16383);
            // Clamp: an angle above 8192 is a negative tilt and is held at or above 16384 - limit,
            // while a positive one is held at or below limit. Example with limit 512: a raw 15000
            // becomes 15872, and 700 becomes 512.
            if (0 != -334231285 * this.yawAngle && yawLimit != 0) {
                if (-334231285 * this.yawAngle > 8192) {
                    if (this.yawAngle * -334231285 < 16384 - yawLimit) {
                        this.yawAngle = 606960291 * (16384 - yawLimit);
                    }
                } else if (-334231285 * this.yawAngle > yawLimit) {
                    this.yawAngle = yawLimit * 606960291;
                }
            }

            if (0 != -1725040403 * this.pitchAngle && pitchLimit != 0) {
                if (this.pitchAngle * -1725040403 > 8192) {
                    if (-1725040403 * this.pitchAngle < 16384 - pitchLimit) {
                        this.pitchAngle = (16384 - pitchLimit) * 1836786917;
                    }
                } else if (-1725040403 * this.pitchAngle > pitchLimit) {
                    this.pitchAngle = pitchLimit * 1836786917;
                }
            }

            // heightOffset is the lower of the two edge sums, halved, minus the position's y.
            // Example: corners -100, -100, -60 and -60 give sums of -200 and -120; the lower,
            // -200, halves to -100, and then y is subtracted.
            this.heightOffset = (ulHeight + urHeight) * 1239279975;
            if (llHeight + lrHeight < -755359145 * this.heightOffset) {
                this.heightOffset = 1239279975 * (lrHeight + llHeight);
            }

            this.heightOffset = 1239279975 * ((this.heightOffset * -755359145 >> 1) - (int) rotation.y);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.bf(" + ')');
        }

    }

    /**
     * Same tile box as updateBounds.
     */
    @Override
    public void refreshBounds() {
        int margin = (240 + (this.viewDistance * -378191457 - 1 << 8));
        Vec3 translation = this.getTransform().rotation;
        this.minX = (short) ((int) translation.x - margin >> 9);
        this.minY = (short) ((int) translation.z - margin >> 9);
        this.maxX = (short) (margin + (int) translation.x >> 9);
        this.maxY = (short) (margin + (int) translation.z >> 9);
    }

    /**
     * Same tile box as updateBounds.
     */
    @Override
    public void recomputeBounds() {
        int margin = (240 + (this.viewDistance * -378191457 - 1 << 8));
        Vec3 translation = this.getTransform().rotation;
        this.minX = (short) ((int) translation.x - margin >> 9);
        this.minY = (short) ((int) translation.z - margin >> 9);
        this.maxX = (short) (margin + (int) translation.x >> 9);
        this.maxY = (short) (margin + (int) translation.z >> 9);
    }

    public abstract int getSlotCount();

    /**
     * Same tile box as updateBounds.
     */
    @Override
    public void updateTileBounds() {
        int margin = (240 + (this.viewDistance * -378191457 - 1 << 8));
        Vec3 translation = this.getTransform().rotation;
        this.minX = (short) ((int) translation.x - margin >> 9);
        this.minY = (short) ((int) translation.z - margin >> 9);
        this.maxX = (short) (margin + (int) translation.x >> 9);
        this.maxY = (short) (margin + (int) translation.z >> 9);
    }

    /**
     * Same tile box as updateBounds.
     */
    @Override
    public void resetBounds() {
        int margin = (240 + (this.viewDistance * -378191457 - 1 << 8));
        Vec3 translation = this.getTransform().rotation;
        this.minX = (short) ((int) translation.x - margin >> 9);
        this.minY = (short) ((int) translation.z - margin >> 9);
        this.maxX = (short) (margin + (int) translation.x >> 9);
        this.maxY = (short) (margin + (int) translation.z >> 9);
    }

    /**
     * Same tile box as updateBounds.
     */
    @Override
    public void computeTileBounds() {
        int margin = (240 + (this.viewDistance * -378191457 - 1 << 8));
        Vec3 translation = this.getTransform().rotation;
        this.minX = (short) ((int) translation.x - margin >> 9);
        this.minY = (short) ((int) translation.z - margin >> 9);
        this.maxX = (short) (margin + (int) translation.x >> 9);
        this.maxY = (short) (margin + (int) translation.z >> 9);
    }

    /**
     * Sizes the timed slot arrays from the shared slot count and the slotAmount arrays from the
     * argument, and creates five effect slots and six render parts. configId and nextConfig start
     * at -1 and the span at 1, each in the stored form its setter writes.
     */
    Actor(SceneHost scene_, int slotAmount, IdTable partitionCache_) {
        super(scene_, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, (byte) 0);
        this.sceneId = -1536862473;
        this.viewDistance = 2065537631;
        this.overheadValue = 1772584960;
        this.defaultHeight = -1714716672;
        this.visible = true;
        this.tileOffsetY = 0;
        this.idleTicks = 1312499647;
        this.hitCount = 0;
        this.flag = 0;
        this.slotCursor = 0;
        this.slotIds = new int[PlayerUpdater.sharedBuffer.maxSlots * -1862800413];
        this.distances = new int[PlayerUpdater.sharedBuffer.maxSlots * -1862800413];
        this.slotTimers = new int[PlayerUpdater.sharedBuffer.maxSlots * -1862800413];
        this.offsetsX = new int[PlayerUpdater.sharedBuffer.maxSlots * -1862800413];
        this.offsetsY = new int[PlayerUpdater.sharedBuffer.maxSlots * -1862800413];
        this.pendingEffects = new LogWriter();
        this.cameraSpeed = -535098063;
        this.deltaSlots = null;
        this.walkAnim = new RenderGate(this, false);
        this.animator = new BaseNode(this, false);
        this.turnSpeed = 927530707;
        this.walkSpeed = 1443229717;
        this.stance = 0;
        this.tickStart = 57476265;
        this.tick = 0;
        this.turnTimer = 0;
        this.pathLength = 0;
        this.targetYaw = -1844933888;
        this.movement = new ScrollController();
        this.translateX = new ScrollController();
        this.translateZ = new ScrollController();
        this.comboCount = 0;
        this.hitSlot = 0;
        this.emoteTimer = 0;
        this.lastTick = 0;
        this.moving = false;
        this.dead = false;
        this.configId = -479696925;
        this.nextConfig = 1031430073;
        this.viewer = new ActorVars(this);

        this.slotPriority = new int[slotAmount];
        this.slotTimes = new int[slotAmount];
        this.flags = new byte[slotAmount];

        this.renderParts = new Frame3[6];
        this.slots = new PlayerState2[5];

        // Each slot gets its own PlayerState2, so attachModels can read every slot's fields
        // without a null check.
        for (int i = 0; i < 5; i++) {
            this.slots[i] = new PlayerState2(this);
        }
        this.models = new CountedNode[SubtitleTrack.defaultFactory.sections.length];

        this.loader = new DecodedRecords(partitionCache_);
    }

    @Override
    public int getOffset(int trash) {
        try {
            if (-32768 == 2021366865 * this.overheadValue) {
                return 0;
            }

            return this.overheadValue * 2021366865;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.bn(" + ')');
        }
    }

    /**
     * Same tilt as applyTranslation, without the wrapper.
     */
    void applyRotation(Frame3 transform) {
        int pitch = this.translateX.position * 1684318295;
        int roll = this.translateZ.position * 1684318295;

        if (pitch != 0 || 0 != roll) {
            int halfHeight = transform.getModelHeight() / 2;
            transform.translate(0, -halfHeight, 0);
            transform.rotateX(pitch & 16383);
            transform.rotateZ(roll & 16383);
            transform.translate(0, halfHeight, 0);
        }
    }

    /**
     * Same check as hasConfig, without the wrapper.
     */
    boolean reloadConfig() {
        if (nextConfig * -188741257 == -1) {
            return false;
        } else {
            return this.loadConfig(nextConfig * -188741257, (byte) 98);
        }
    }

    /**
     * Same steps as attachModels.
     */
    void attachModelsOnto(RenderContext rc, ObjectDefinition objectDefinition, int flags, int z, int y, int mode) {
        for (int i = 0; i < this.slots.length; i++) {
            int na = 0;
            if (0 == i) {
                na = 2;
            } else if (i == 1) {
                na = 5;
            } else if (2 == i) {
                na = 1;
            } else if (3 == i) {
                na = 7;
            } else if (4 == i) {
                na = 8;
            }

            PlayerState2 playerState2 = this.slots[i];
            if (-1987801147 * playerState2.timer != -1 && !playerState2.source.isDelayed(-1474459354)) {
                ActorStatus actorStatus = ResourceReader.sharedCache.get(playerState2.timer * -1987801147, -95277867);
                int extraFlag = flags;
                if (1680251037 * playerState2.frameLimit != 0) {
                    extraFlag |= 5;
                }

                if (playerState2.frameCount * -1947494227 != 0) {
                    extraFlag |= 2;
                }

                if (-1848596943 * playerState2.tickCount >= 0) {
                    extraFlag |= 7;
                }

                if (playerState2.tickCount * -1848596943 >= 0 && null != objectDefinition.transformParams && null != objectDefinition.transformParams[-1848596943 * playerState2.tickCount]) {
                    this.renderParts[1 + i] = (actorStatus.getModel(rc, extraFlag, playerState2.source, (byte) na, (byte) -24));
                    Frame3 frame3 = this.renderParts[1 + i];

                    if (null != frame3) {
                        int dz = 0;
                        int dx = 0;
                        int dy = 0;
                        if (objectDefinition.transformParams != null && null != objectDefinition.transformParams[playerState2.tickCount * -1848596943]) {
                            dz += objectDefinition.transformParams[playerState2.tickCount * -1848596943][0];
                            dx += objectDefinition.transformParams[playerState2.tickCount * -1848596943][1];
                            dy += objectDefinition.transformParams[-1848596943 * playerState2.tickCount][2];
                        }

                        if (null != objectDefinition.modelOffsets && null != objectDefinition.modelOffsets[-1848596943 * playerState2.tickCount]) {
                            dz += objectDefinition.modelOffsets[-1848596943 * playerState2.tickCount][0];
                            dx += objectDefinition.modelOffsets[playerState2.tickCount * -1848596943][1];
                            dy += objectDefinition.modelOffsets[playerState2.tickCount * -1848596943][2];
                        }

                        if (dy != 0 || 0 != dz) {
                            int angle = mode;
                            if (null != this.turnTargets && -1 != this.turnTargets[-1848596943 * playerState2.tickCount]) {
                                angle = this.turnTargets[playerState2.tickCount * -1848596943];
                            }

                            angle = angle + playerState2.frameLimit * 885319680 - mode & 16383;
                            if (0 != angle) {
                                frame3.rotateY(angle);
                            }

                            int sin = AngleTables.sinTable[angle];
                            int cos = AngleTables.cosTable[angle];
                            int tx = (dy * sin + cos * dz) >> 14;
                            int ty = (dy * cos - dz * sin) >> 14;
                            dz = tx;
                            dy = ty;
                        }

                        frame3.translate(dz, dx, dy);
                        if (playerState2.frameCount * -1947494227 != 0) {
                            frame3.translate(0, -(-1947494227 * playerState2.frameCount) << 2, 0);
                        }
                    }
                } else {
                    this.renderParts[i + 1] = (actorStatus.getGroundModel(rc, extraFlag, 885319680 * playerState2.frameLimit, this.yawAngle * -334231285, this.pitchAngle * -1725040403, this.heightOffset * -755359145, playerState2.source, (byte) na, (byte) 1));
                    Frame3 frame3 = this.renderParts[i + 1];
                    if (null != frame3 && 0 != playerState2.frameCount * -1947494227) {
                        frame3.translate(0, -(playerState2.frameCount * -1947494227) << 2, 0);
                    }
                }
            } else {
                this.renderParts[i + 1] = null;
            }
        }
    }

    /**
     * Config for the current state id: -1 gives the shared placeholder node, and any other id goes
     * through the node table, which may load it. Every turn, height and step method here calls
     * this first, so a state change takes effect on the next call.
     */
    public ObjectDefinition getActiveConfig(int pad) {
        try {
            int objectDefinitionId = this.getStateId(1991543512);

            if (objectDefinitionId == -1) {
                return NodeCache.placeholderNode;
            } else {
                return ClientConfig.nodeTable.getOrLoadNode(objectDefinitionId, -2042644503);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.bo(" + ')');
        }
    }

    /**
     * Same lookup as getActiveConfig.
     */
    public ObjectDefinition getConfigAlt() {
        int objectDefinitionId = this.getStateId(2126984647);

        if (objectDefinitionId == -1) {
            return NodeCache.placeholderNode;
        } else {
            return ClientConfig.nodeTable.getOrLoadNode(objectDefinitionId, -770221583);
        }
    }

    /**
     * Same as sendInteract.
     */
    public void sendInteractAlt(int width, int height, boolean bool) {
        if (!this.hasConfig(316707845)) {
            return;
        }

        TriStateValue.refreshEntries(this.loadedConfig.entries, -1, width, height, bool, (byte) 75);
    }

    abstract int getStartSlot();

    abstract int getEndSlot();

    abstract public int getDepth();

    abstract public int getAngle();

    void applyRotationAlt(Frame3 transform) {
        int pitch = this.translateX.position * 1684318295;
        int roll = this.translateZ.position * 1684318295;

        if (pitch != 0 || 0 != roll) {
            int halfHeight = transform.getModelHeight() / 2;
            transform.translate(0, -halfHeight, 0);
            transform.rotateX(pitch & 16383);
            transform.rotateZ(roll & 16383);
            transform.translate(0, halfHeight, 0);
        }
    }

    @Override
    boolean isEmpty() {
        return this.dead;
    }

    abstract public boolean isInteracting();

    abstract public boolean isTargeted();

    abstract public HashedRecord getOverlayAlt();

    /**
     * Same as setOverlayText, without the wrapper.
     */
    public void setOverlayTextA(String text, int duration, int size, int width) {
        if (null == this.overlay) {
            this.overlay = new HashedRecord();
        }
        this.overlay.label = text;
        this.overlay.flags = duration * 1326122889;
        this.overlay.size = 2101523021 * size;
        this.overlay.hashKey = this.overlay.count = width * -497800179;
        this.overlay.hashKey = -2136029641 * this.overlay.count;
    }

    /**
     * Same as setOverlayText, without the wrapper.
     */
    public void setOverlayTextB(String text, int duration, int size, int width) {
        if (null == this.overlay) {
            this.overlay = new HashedRecord();
        }
        this.overlay.label = text;
        this.overlay.flags = duration * 1326122889;
        this.overlay.size = 2101523021 * size;
        this.overlay.hashKey = this.overlay.count = width * -497800179;
        this.overlay.hashKey = -2136029641 * this.overlay.count;
    }

    /**
     * Applies the whole loaded config group with a box, offsets and clip. Unlike sendSpell, it
     * sets no redraw flags when the config is not ready.
     */
    public void sendSpellAlt(int x, int y, int width, int height, int offsetX, int offsetY, int clipX, int clipY, int pad) {
        try {
            if (!this.hasConfig(-104603121)) {
                return;
            }

            Npcs.applyConfig(this.loadedConfig, this.loadedConfig.getEntries(295474926), -1, x, y, width, height, offsetX, offsetY, clipX, clipY);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.cj(" + ')');
        }
    }

    /**
     * Reads the same span as getFrame.
     */
    public int getViewDistanceB() {
        return -378191457 * viewDistance;
    }

    /**
     * Same world-unit location as getTileHeight, with any RuntimeException wrapped.
     */
    public TileLocation getTileOffset(int pad) {
        try {
            Vec3 transform = this.getTransform().rotation;
            TileCoord partitionCoord = client.worldView.getBase(1466245271);
            return new TileLocation(this.layer, (int) transform.x + partitionCoord.x * 410407424, (int) transform.y, (int) transform.z + partitionCoord.y * -6216192);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.ce(" + ')');
        }
    }

    /**
     * Same check as hasConfig.
     */
    boolean reloadConfigAlt() {
        if (nextConfig * -188741257 == -1) {
            return false;
        } else {
            return this.loadConfig(nextConfig * -188741257, (byte) 32);
        }
    }

    /**
     * Same load as loadConfig, without the wrapper.
     */
    boolean loadConfigAlt(int id) {
        if (configId * -1687164363 == id) {
            return true;
        } else {
            this.loadedConfig = EntityDefinition2.loadModelGroup(id, null, null, true, (byte) -23);
            if (this.loadedConfig == null) {
                return false;
            } else {
                this.configId = id * 479696925;
                ConnectPhase.prepare(this.loadedConfig.entries, -463189609);
                return true;
            }
        }
    }

    /**
     * Same mask build as applyAppearance.
     */
    public void applyPartMaskD(int[] files, int[] types) {
        if (this.partMask == null && files != null) {
            this.partMask = new int[SubtitleTrack.defaultFactory.sections.length];
        } else if (files == null) {
            this.partMask = null;
            return;
        }

        for (int i = 0; i < this.partMask.length; i++) {
            this.partMask[i] = -1;
        }

        for (int i = 0; i < files.length; i++) {
            int mask = types[i];

            for (int j = 0; j < this.partMask.length; mask >>= 1) {
                if (0 != (mask & 1)) {
                    this.partMask[j] = files[i];
                }
                j++;
            }
        }
    }

    /**
     * Same release as unloadConfig.
     */
    void clearConfigAlt() {
        if (-1 != -1687164363 * this.configId) {
            RandomUtil.release(this.configId * -1687164363, (byte) -64);
            this.loadedConfig = null;
            this.configId = -479696925;
        }
    }

    /**
     * Same as sendSpellAlt, without the wrapper.
     */
    public void sendSpellB(int x, int y, int width, int height, int offsetX, int offsetY, int clipX, int clipY) {
        if (!this.hasConfig(-1644739359)) {
            return;
        }

        Npcs.applyConfig(this.loadedConfig, this.loadedConfig.getEntries(1773030753), -1, x, y, width, height, offsetX, offsetY, clipX, clipY);
    }

    /**
     * Same as sendSpell, without the wrapper, including marking all 111 redraw flags when index is
     * -1.
     */
    public void sendSpellC(int index, int x, int y, int width, int height, int offsetX, int offsetY) {
        if (!this.hasConfig(-806565869)) {
            if (index != -1) {
                client.redrawFlags[index] = true;
            } else {
                for (int i = 0; i < 111; i++) {
                    client.redrawFlags[i] = true;
                }

            }

            return;
        }

        SlotTable[] configEntries = this.loadedConfig.getEntries(-917253208);
        Npcs.applyEntries(configEntries, -1, x, y, width, height, offsetX, offsetY, index, false, -1388954569);
    }

    /**
     * Same reset as resetCombo, with any RuntimeException wrapped.
     */
    public final void resetCountersAlt(byte pad) {
        try {
            this.comboCount = 0;
            this.emoteTimer = 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.h(" + ')');
        }
    }

    /**
     * Same steps as buildRenderState, with any RuntimeException wrapped.
     */
    void buildRenderStateAlt(RenderContext renderContext, Frame3[] frame3s, Transform2 transform, boolean bool, byte pad) {
        try {
            if (!bool) {
                int configSetArrays = 0;
                int configSetCount = 0;
                int nodeCount = 0;
                int nodeArrays = 0;
                int lastConfigSetIndex = -1;
                int lastNodeIndex = -1;
                ConfigSetB[][] configSets = new ConfigSetB[frame3s.length][];
                LinkableNode[][] linkedNodes = new LinkableNode[frame3s.length][];
                for (int i = 0; i < frame3s.length; i++) {
                    if (frame3s[i] != null) {
                        frame3s[i].setTransform(transform);
                        configSets[i] = frame3s[i].getConfigSets();
                        linkedNodes[i] = frame3s[i].getLinkedNodes();
                        if (configSets[i] != null) {
                            lastConfigSetIndex = i;
                            configSetArrays++;
                            configSetCount += configSets[i].length;
                        }

                        if (linkedNodes[i] != null) {
                            lastNodeIndex = i;
                            nodeArrays++;
                            nodeCount += linkedNodes[i].length;
                        }
                    }
                }

                if ((this.sound == null || this.sound.finished) && (configSetArrays > 0 || nodeArrays > 0)) {
                    this.sound = EntityTracker.obtain(client.gameCycle, true);
                }

                if (this.sound != null) {
                    ConfigSetB[] allConfigSets = null;
                    if (1 == configSetArrays) {
                        allConfigSets = configSets[lastConfigSetIndex];
                    } else {
                        allConfigSets = new ConfigSetB[configSetCount];
                        int offset = 0;

                        for (int i = 0; i < frame3s.length; i++) {
                            if (configSets[i] != null) {
                                System.arraycopy(configSets[i], 0, allConfigSets, offset, configSets[i].length);
                                offset += configSets[i].length;
                            }
                        }
                    }

                    LinkableNode[] allNodes = null;
                    if (1 == nodeArrays) {
                        allNodes = linkedNodes[lastNodeIndex];
                    } else {
                        allNodes = new LinkableNode[nodeCount];
                        int offset = 0;

                        for (int i = 0; i < frame3s.length; i++) {
                            if (linkedNodes[i] != null) {
                                System.arraycopy(linkedNodes[i], 0, allNodes, offset, linkedNodes[i].length);
                                offset += linkedNodes[i].length;
                            }
                        }
                    }
                    this.sound.refreshAll(renderContext, client.gameCycle, allConfigSets, allNodes, false);
                    this.moving = true;
                }
            } else if (sound != null) {
                this.sound.setCurrentTime(client.gameCycle);
            }

            if (this.sound != null) {
                this.sound.setClipX(this.layer, this.minX, this.maxX, this.minY, this.maxY);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.u(" + ')');
        }
    }

    /**
     * Same tile box as updateBounds.
     */
    @Override
    public void syncBounds() {
        int margin = (240 + (this.viewDistance * -378191457 - 1 << 8));
        Vec3 translation = this.getTransform().rotation;
        this.minX = (short) ((int) translation.x - margin >> 9);
        this.minY = (short) ((int) translation.z - margin >> 9);
        this.maxX = (short) (margin + (int) translation.x >> 9);
        this.maxY = (short) (margin + (int) translation.z >> 9);
    }

    /**
     * Same as sendInteract.
     */
    public void sendInteractB(int width, int height, boolean bool) {
        if (!this.hasConfig(376901037)) {
            return;
        }

        TriStateValue.refreshEntries(this.loadedConfig.entries, -1, width, height, bool, (byte) 2);
    }

    public abstract int getSlotTotal();

    @Override
    boolean isLinked() {
        return this.dead;
    }

    /**
     * Same absolute tile as getTilePosition.
     */
    public TileCoord getSpriteOffset() {
        Vec3 transform = this.getTransform().rotation;
        TileCoord partitionCoord = client.worldView.getBase(1252982874);
        int centreX = ((int) transform.x >> 9) + partitionCoord.x * -418628823;
        int centreY = ((int) transform.z >> 9) + -419442541 * partitionCoord.y;
        return new TileCoord(this.layer, centreX, centreY);
    }

    /**
     * Same absolute tile as getTilePosition.
     */
    public TileCoord getSpriteOffsetAlt() {
        Vec3 transform = this.getTransform().rotation;
        TileCoord partitionCoord = client.worldView.getBase(956751472);
        int centreX = ((int) transform.x >> 9) + partitionCoord.x * -418628823;
        int centreY = ((int) transform.z >> 9) + -419442541 * partitionCoord.y;
        return new TileCoord(this.layer, centreX, centreY);
    }

    /**
     * Same world-unit location as getTileHeight.
     */
    public TileLocation getTileHeightAlt() {
        Vec3 translation = this.getTransform().rotation;
        TileCoord partitionCoord = client.worldView.getBase(162158704);
        return new TileLocation(this.layer, (int) translation.x + partitionCoord.x * 410407424, (int) translation.y, (int) translation.z + partitionCoord.y * -6216192);
    }

    /**
     * Same world-unit location as getTileHeight.
     */
    public TileLocation getTileHeightB() {
        Vec3 translation = this.getTransform().rotation;
        TileCoord partitionCoord = client.worldView.getBase(905726737);
        return new TileLocation(this.layer, (int) translation.x + partitionCoord.x * 410407424, (int) translation.y, (int) translation.z + partitionCoord.y * -6216192);
    }

    /**
     * Same as sendInteract.
     */
    public void sendInteractC(int width, int height, boolean bool) {
        if (!this.hasConfig(417589975)) {
            return;
        }

        TriStateValue.refreshEntries(this.loadedConfig.entries, -1, width, height, bool, (byte) 21);
    }

    /**
     * Same sentinel rule as getOffset.
     */
    @Override
    public int getHeight() {
        if (-32768 == 2021366865 * this.overheadValue) {
            return 0;
        }

        return this.overheadValue * 2021366865;
    }

    /**
     * Same sentinel rule as getOffset.
     */
    @Override
    public int getOffsetA() {
        if (-32768 == 2021366865 * this.overheadValue) {
            return 0;
        }

        return this.overheadValue * 2021366865;
    }

    /**
     * Same sentinel rule as getOffset.
     */
    @Override
    public int getOffsetB() {
        if (-32768 == 2021366865 * this.overheadValue) {
            return 0;
        }

        return this.overheadValue * 2021366865;
    }

    /**
     * Script handler that only updates load progress; it pops nothing from the stack and pushes
     * nothing.
     */
    static final void runScriptA(ScriptState script, short pad) {
        try {
            GameUtil.updateLoadProgress(-2142256860);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.ajj(" + ')');
        }
    }


    /**
     * Script handler that moves the pointer down, reads the two top ints at stackPointer and
     * stackPointer + 1, and writes op1 * op2 just below the re-adjusted pointer. The product wraps
     * in 32 bits: 70000 × 70000 gives 605032704.
     */
    static final void runScriptMultiply(ScriptState script, byte pad) {
        try {
            script.stackPointer -= -1591818214;
            int op1 = script.intStack[291343045 * script.stackPointer];
            int op2 = script.intStack[291343045 * script.stackPointer + 1];

            script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = op1 * op2;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.aar(" + ')');
        }
    }

    /**
     * Packs l into the upper 32 bits and i into the lower 32 bits of a 64-bit key, gets the cached
     * lookup for kind 20 and that key, and enqueues it. Example: l 1 and i 5 give key 4294967301.
     */
    public static void sendPacket(int i, int l, int j) {
        try {
            PooledNode2.cachedLookup(20, (((long) l) << 32) | i).enqueue(-1845305014);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.as(" + ')');
        }
    }

    /**
     * Script handler that deactivates the accessor and then passes it to markFlagged.
     */
    static final void runScriptB(SlotTable accessor, EntryTable table, ScriptState script, int pad) {
        try {
            accessor.active = false;
            ClientUtil.markFlagged(accessor, (byte) -24);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.du(" + ')');
        }
    }

    /**
     * Pushes one int for the list state: -2 for state 0, -1 for state 1, and the user entry count
     * for any other state.
     */
    static final void runScriptClientState(ScriptState script, byte pad) {
        try {
            if (0 == client.listState * 636735923) {
                script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = -2;
            } else if (636735923 * client.listState == 1) {
                script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = -1;
            } else {
                script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = 1342128571 * client.userEntryCount;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "acg.xb(" + ')');
        }
    }

    /**
     * Delegates to the size the subclass supplies.
     */
    int getSize(byte unused) {
        return this.getSize();
    }
}
