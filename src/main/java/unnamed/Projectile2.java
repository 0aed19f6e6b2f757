/*
 * Moves and draws an entity that flies from its start toward a target point over a set number of
 * cycles. An aim method (aimAt and its twins) can first push it a moveStep along the horizontal
 * direction to the target. It then solves per-tick velocities so the entity arrives 1 + range −
 * cycle ticks later, either in a straight line or along a parabola whose starting slope comes from
 * arcType. The advance methods (advanceStep and its twins) carry out that motion, turn the
 * transform to face the velocity and step the animation. Before the first advance, followTarget
 * can instead pin the entity to an actor or to one of the actor's parts. Render hooks build the
 * definition's frame, feed it into a pooled EntityTracker and record the frame count and animation
 * flag that many WallEntity overrides return; operations that do not apply to this entity throw
 * IllegalStateException.
 */
package unnamed;

public class Projectile2 extends WallEntity {

    public final int range;
    /**
     * Compared against −1 after its read multiplier: −1 selects constant-rate vertical motion, and
     * any other value scales the launch angle for a parabola.
     */
    final int arcType;
    public final int heightOffset;
    final int partIndex;
    final int moveStep;
    final int height;
    /**
     * When true, each move takes y from the ground lookup at the new x/z, less height, instead of
     * integrating it.
     */
    final boolean homing;
    final int defId;
    public final int spawnDelay;
    int stage;
    /**
     * Pooled tracker fed by applyModelFrame; null until a frame yields config sets or linked
     * nodes, and replaced once it reports finished.
     */
    EntityTracker model;
    /**
     * Created in the constructor playing the definition's sequence; buildFrame reads it and the
     * advance methods step it.
     */
    final AnimationPlayer anim;
    public final int speedFactor;
    final int targetIndex;
    /**
     * Copied from the last drawn frame's hasAnimation(); isSolid, canExit, canHold, isMoving,
     * isEmpty and isLinked all return it.
     */
    boolean animFinished;
    /**
     * Frame count of the last frame loaded by pushTo, lookupInfo, getLinkInfo or clearTile;
     * getOffset, getOffsetA, getOffsetB and getHeight return it.
     */
    int animFrame;
    /**
     * False until the first advance call. While false, aiming also applies the moveStep push and
     * seeds velocityZ, and followTarget keeps snapping to its actor.
     */
    boolean finished;
    /**
     * Vertical acceleration per tick squared, used only on arcType paths.
     */
    double acceleration;
    /**
     * Vertical rate: it changes y, not z.
     */
    double velocityZ;
    /**
     * Horizontal speed from velocityX and velocityY, used only for the pitch angle.
     */
    double speed;
    /**
     * Per-tick change of x.
     */
    double velocityX;
    /**
     * Per-tick change of z, despite the name.
     */
    double velocityY;

    /**
     * Loads the frame in mode 0 and, if one is built, records its frame count and passes it with
     * the current matrix to applyModelFrame; a null frame changes nothing. Any RuntimeException is
     * rethrown through ErrorWrap.wrapException with a method label, as in the other wrapped
     * methods here.
     */
    @Override
    void pushTo(RenderContext caller, byte dummy) {
        try {
            Frame3 sequence = this.loadSequence(caller, 0, 1473274394);
            if (sequence == null) {
                return;
            }

            Transform2 flags = this.getMatrix();
            animFrame = sequence.frameCount() * 1192722145;
            sequence.release();
            this.applyModelFrame(caller, sequence, flags, 740104373);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.gk(" + ')');
        }
    }


    /**
     * Moves the entity ticks cycles along the path set by the last aim call, then faces it along
     * its velocity and steps the animation once. Sets finished first, so later aim calls keep the
     * current velocityZ and followTarget stops snapping.
     */
    public final void advanceStep(int ticks) {
        this.finished = true;
        // Works on a copy of the transform and commits it with applyTransform at the end.
        Transform transform = new Transform(this.getTransform());
        // x grows by velocityX per tick and z by velocityY per tick; e.g. velocityX 10 over 3
        // ticks adds 30.
        transform.rotation.x = (float)((double)transform.rotation.x + (double)ticks * this.velocityX);
        transform.rotation.z = (float)((double)transform.rotation.z + this.velocityY * (double)ticks);
        // Homing ignores velocityZ and acceleration for y and tracks the ground lookup, the same
        // way the constructor sets the starting y.
        if (this.homing) {
            transform.rotation.y = MathUtil.getLocationFlags((int)transform.rotation.x, (int)transform.rotation.z, this.layer, 1991773701) - -223023415 * this.height;
        } else if (-1 != arcType * 1114076401) {
            // Uses the closed form y += vz·t + ½·a·t², so one call with 4 ticks lands where four
            // 1-tick calls would; e.g. vz −20, a 6, t 2 gives −40 + 12 = −28.
            transform.rotation.y = (float)((double)transform.rotation.y + ((double)ticks * (0.5D * this.acceleration) * (double)ticks + this.velocityZ * (double)ticks));
            // Velocity is updated only after y, because the position step must use the velocity
            // from the start of the interval.
            this.velocityZ += this.acceleration * (double)ticks;
        } else {
            // Straight path: constant vertical rate, and acceleration is not used.
            transform.rotation.y = (float)((double)transform.rotation.y + this.velocityZ * (double)ticks);
        }

        // Pitch about the x axis from vertical rate over horizontal speed.
        transform.position.setAxisAngle(1.0F, 0.0F, 0.0F, (float)Math.atan2(this.velocityZ, this.speed));
        Quaternion yaw = Quaternion.obtainIdentity();
        // Yaw about the y axis from the x/z direction, offset by π, then composed after the pitch.
        yaw.setAxisAngle(0.0F, 1.0F, 0.0F, (float)Math.atan2(this.velocityX, this.velocityY) - 3.1415927F);
        transform.position.postMultiply(yaw);
        // The pooled identity quaternion goes back once it has been composed.
        yaw.release();
        this.applyTransform(transform);
        // The animation moves one step per call whatever ticks is; when advance reports a step and
        // the sequence is finished, it is rewound so it loops.
        if (this.anim.advance(1, (short)11784) && this.anim.isFinished((byte)-102)) {
            this.anim.resetPosition((short)10017);
        }
    }

    /**
     * Same steps as applyModelFrame, without the exception wrapper.
     */
    void applyModel(RenderContext caller, Frame3 sequence, Transform2 flags) {
        sequence.prepare(flags);
        ConfigSetB[] faces = sequence.getConfigSets();
        LinkableNode[] colors = sequence.getLinkedNodes();
        if ((null == this.model || this.model.finished) && (null != faces || null != colors)) {
            this.model = EntityTracker.obtain(client.gameCycle, true);
        }

        if (this.model != null) {
            this.model.refreshAll(caller, client.gameCycle, faces, colors, false);
            this.model.setClipX(this.layer, this.minX, this.maxX, this.minY, this.maxY);
        }

    }

    /**
     * Returns the recorded frame count; 0 until a frame load succeeds, because the constructor
     * clears it.
     */
    @Override
    public int getOffset(int dummy) {
        try {
            return this.animFrame * -142195423;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.bn(" + ')');
        }
    }

    /**
     * Returns the stage passed to the constructor.
     */
    public int getStage(int dummy) {
        try {
            return this.stage * 816183259;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.p(" + ')');
        }
    }

    /**
     * No hitbox: always null.
     */
    @Override
    public CircularHitbox getHitbox(RenderContext caller, short dummy) {
        try {
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.gc(" + ')');
        }
    }


    /**
     * Plans the flight from the current position to (targetX, targetY as height, targetZ) so the
     * entity arrives after 1 + range − cycle ticks. Before the first advance it also pushes the
     * start toward the target and seeds velocityZ from arcType. After that only the velocities and
     * acceleration are recomputed, so calling it again retargets in mid-flight.
     */
    public final void aimAt(int targetX, int targetZ, int targetY, int cycle, int dummy) {
        try {
            // Pooled copy, so edits reach the transform only through setPosition; released at the
            // end.
            Vec3 pos = Vec3.obtainCopy(this.getTransform().rotation);
            if (!this.finished) {
                float deltaX = (float)(targetX - pos.x);
                float deltaZ = (float)(targetZ - pos.z);
                float distance = (float)Math.sqrt((double)(deltaX * deltaX + deltaZ * deltaZ));
                // Skipped when the target shares this x/z, which avoids dividing by a zero
                // distance.
                if (0.0F != distance) {
                    // Unit direction times moveStep; e.g. delta (300, 400) has distance 500, so a
                    // step of 10 moves (6, 8).
                    pos.x += 1752031707 * this.moveStep * deltaX / distance;
                    pos.z += 1752031707 * this.moveStep * deltaZ / distance;
                }

                if (this.homing) {
                    pos.y = MathUtil.getLocationFlags((int)pos.x, (int)pos.z, this.layer, 1383271852) - -223023415 * this.height;
                }

                // Commits the pushed start; later velocities are measured from this point.
                this.setPosition(pos);
            }

            // Spread the remaining distance over the ticks left until the end cycle
            double ticksLeft = (double)(1 + this.range * 177870441 - cycle);
            // Velocities are measured from the pushed position. E.g. range 30 and cycle 20 give 11
            // ticks, and 110 units of x give velocityX 10. cycle must stay below range + 1: at
            // range + 1 ticksLeft is 0 and the doubles become infinite or NaN.
            this.velocityX = (double)(targetX - pos.x) / ticksLeft;
            this.velocityY = (double)(targetZ - pos.z) / ticksLeft;
            // Horizontal speed feeds the launch slope here and the pitch in the advance methods.
            this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
            if (-1 != 1114076401 * arcType) {
                if (!this.finished) {
                    // Starting vertical rate is −speed × tan(arcType × 0.02454369), so it scales
                    // with horizontal speed. It is set only before the first advance, so a
                    // mid-flight retarget keeps the current vertical rate.
                    this.velocityZ = -this.speed * Math.tan(1114076401 * arcType * 0.02454369);
                }

                // Solves y0 + vz·T + ½·a·T² = targetY for a; e.g. rise 100, vz −20, T 10 give a =
                // 2(100 + 200)/100 = 6, and −200 + 300 = 100 checks out.
                this.acceleration = 2.0D * ((double)(targetY - pos.y) - this.velocityZ * ticksLeft) / (ticksLeft * ticksLeft);
            } else {
                // Straight path: the height difference is spread evenly over the remaining ticks.
                this.velocityZ = (double)(targetY - pos.y) / ticksLeft;
            }

            // Returns the copied vector to its pool; pos is not used after this.
            pos.release2();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.w(" + ')');
        }
    }

    /**
     * Always reports not dirty.
     */
    @Override
    final boolean isDirty() {
        return false;
    }


    /**
     * Same motion, facing and animation step as advanceStep, inside the exception wrapper.
     */
    public final void advanceTick(int ticks, byte dummy) {
        try {
            this.finished = true;
            Transform transform = new Transform(this.getTransform());
            transform.rotation.x = (float)((double)transform.rotation.x + (double)ticks * this.velocityX);
            transform.rotation.z = (float)((double)transform.rotation.z + this.velocityY * (double)ticks);
            if (this.homing) {
                transform.rotation.y = MathUtil.getLocationFlags((int)transform.rotation.x, (int)transform.rotation.z, this.layer, 1682544002) - -223023415 * this.height;
            } else if (-1 != arcType * 1114076401) {
                transform.rotation.y = (float)((double)transform.rotation.y + ((double)ticks * (0.5D * this.acceleration) * (double)ticks + this.velocityZ * (double)ticks));
                this.velocityZ += this.acceleration * (double)ticks;
            } else {
                transform.rotation.y = (float)((double)transform.rotation.y + this.velocityZ * (double)ticks);
            }

            transform.position.setAxisAngle(1.0F, 0.0F, 0.0F, (float)Math.atan2(this.velocityZ, this.speed));
            Quaternion yaw = Quaternion.obtainIdentity();
            yaw.setAxisAngle(0.0F, 1.0F, 0.0F, (float)Math.atan2(this.velocityX, this.velocityY) - 3.1415927F);
            transform.position.postMultiply(yaw);
            yaw.release();
            this.applyTransform(transform);
            if (this.anim.advance(1, (short)3357) && this.anim.isFinished((byte)-20)) {
                this.anim.resetPosition((short)27611);
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.q(" + ')');
        }
    }

    /**
     * Looks up this entity's definition in ResourceReader.sharedCache by defId and builds a frame
     * for the given mode from the current anim state; callers treat a null frame as nothing to
     * draw.
     */
    Frame3 loadSequence(RenderContext caller, int mode, int dummy) {
        try {
            return ResourceReader.sharedCache.lookup(this.defId * -989072591, -1408415302).buildFrame(caller, mode, this.anim, (byte)2, (byte)-45);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.t(" + ')');
        }
    }

    /**
     * Loads the frame in mode 2048 and updates the tracker. It then takes a CollisionProbe record
     * from ImageSpriteLoader, renders into the first cell and points the caller at the tracker's
     * scene when there is one. It records hasAnimation and the frame count before returning the
     * record, and returns null with no side effects when no frame is built.
     */
    @Override
    CollisionProbe lookupInfo(RenderContext caller, int dummy) {
        try {
            Frame3 sequence = this.loadSequence(caller, 2048, 1473274394);
            if (null == sequence) {
                return null;
            } else {
                Transform2 flags = this.getMatrix();
                this.applyModelFrame(caller, sequence, flags, 740104373);
                CollisionProbe action = ImageSpriteLoader.obtainRecord(false, 77849058);
                // Relies on the single cell requested by resizeCells in the constructor.
                sequence.render(flags, this.cells[0], 0);
                if (null != this.model) {
                    caller.setFont(this.model.getScene());
                }

                // Sets the flag that the six animFinished predicates return.
                this.animFinished = sequence.hasAnimation();
                sequence.release();
                this.animFrame = sequence.frameCount() * 1192722145;
                return action;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.gq(" + ')');
        }
    }

    /**
     * Not supported here: it always throws. moveFrom, pullFrom, resetLayer, flush, rejectMove and
     * rejectRemove behave the same, so WallEntity callers must not send these operations to this
     * entity.
     */
    @Override
    final void spreadTo(RenderContext caller, TileLayerBase tileLayer, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    /**
     * Collapses the bounds to the one cell under the current x/z, at the 512-unit scale of the x
     * >> 9 passed to super. E.g. x 1300 gives 2.54, cast to 2. The cast truncates toward zero, so
     * −100 gives 0 where >> 9 gives −1.
     */
    @Override
    void updateBounds(byte dummy) {
        try {
            Vec3 pos = this.getTransform().rotation;
            this.minX = this.maxX = (short)((int)(pos.x / 512.0F));
            this.minY = this.maxY = (short)((int)(pos.z / 512.0F));
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.bw(" + ')');
        }
    }

    /**
     * Prepares the frame with the matrix and passes its config sets and linked nodes to the
     * tracker. A new tracker is taken for client.gameCycle only when there is none or the old one
     * has finished, and only if the frame has at least one of the two arrays. A frame with neither
     * leaves model null or at its previous value.
     */
    void applyModelFrame(RenderContext caller, Frame3 sequence, Transform2 flags, int dummy) {
        try {
            sequence.prepare(flags);
            ConfigSetB[] faces = sequence.getConfigSets();
            LinkableNode[] colors = sequence.getLinkedNodes();
            if ((null == this.model || this.model.finished) && (null != faces || null != colors)) {
                this.model = EntityTracker.obtain(client.gameCycle, true);
            }

            if (this.model != null) {
                this.model.refreshAll(caller, client.gameCycle, faces, colors, false);
                // Clips with whatever bounds the bounds methods computed last.
                this.model.setClipX(this.layer, this.minX, this.maxX, this.minY, this.maxY);
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.g(" + ')');
        }
    }

    /**
     * Pauses the tracker if one exists; does nothing before a frame has created one.
     * stopAnimation, pauseAnimation and endAnimation do the same without the wrapper.
     */
    public void halt(short dummy) {
        try {
            if (null != this.model) {
                this.model.pause();
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.o(" + ')');
        }
    }

    /**
     * Placement is refused: always false.
     */
    @Override
    boolean tryPlace(RenderContext caller, int x, int y, byte dummy) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.gx(" + ')');
        }
    }

    /**
     * Same single-cell bounds as updateBounds.
     */
    @Override
    void updateBoundsBox() {
        Vec3 pos = this.getTransform().rotation;
        this.minX = this.maxX = (short)((int)(pos.x / 512.0F));
        this.minY = this.maxY = (short)((int)(pos.z / 512.0F));
    }

    /**
     * False until lookupInfo or getLinkInfo draws a frame, then that frame's hasAnimation().
     */
    @Override
    boolean isSolid() {
        return this.animFinished;
    }

    /**
     * Throws IllegalStateException, which the catch then passes through ErrorWrap.wrapException.
     */
    @Override
    final void rejectMove(int dummy) {
        try {
            throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.gi(" + ')');
        }
    }

    /**
     * Same flag as isSolid, inside the wrapper.
     */
    @Override
    boolean canExit(int dummy) {
        try {
            return this.animFinished;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.bu(" + ')');
        }
    }

    /**
     * Same flag as isSolid.
     */
    @Override
    boolean canHold() {
        return this.animFinished;
    }

    /**
     * Same flag as isSolid.
     */
    @Override
    boolean isMoving() {
        return this.animFinished;
    }

    /**
     * Always null.
     */
    @Override
    public CircularHitbox resolveTile(RenderContext caller) {
        return null;
    }

    /**
     * Same flag as isSolid.
     */
    @Override
    boolean isEmpty() {
        return this.animFinished;
    }

    /**
     * Always null.
     */
    @Override
    public CircularHitbox getTileState(RenderContext caller) {
        return null;
    }

    @Override
    final boolean isHidden() {
        return false;
    }

    /**
     * Same steps and results as lookupInfo, without the exception wrapper.
     */
    @Override
    CollisionProbe getLinkInfo(RenderContext caller) {
        Frame3 sequence = this.loadSequence(caller, 2048, 1473274394);
        if (null == sequence) {
            return null;
        } else {
            Transform2 flags = this.getMatrix();
            this.applyModelFrame(caller, sequence, flags, 740104373);
            CollisionProbe action = ImageSpriteLoader.obtainRecord(false, -13461304);
            sequence.render(flags, this.cells[0], 0);
            if (null != this.model) {
                caller.setFont(this.model.getScene());
            }

            this.animFinished = sequence.hasAnimation();
            sequence.release();
            this.animFrame = sequence.frameCount() * 1192722145;
            return action;
        }
    }

    /**
     * Always throws, like spreadTo.
     */
    @Override
    final void resetLayer() {
        throw new IllegalStateException();
    }

    /**
     * Same lookup and build as loadSequence.
     */
    Frame3 loadSequenceAt(RenderContext caller, int mode) {
        return ResourceReader.sharedCache.lookup(this.defId * -989072591, 1053160957).buildFrame(caller, mode, this.anim, (byte)2, (byte)-112);
    }

    @Override
    boolean canAttach(RenderContext caller, int x, int y) {
        return false;
    }

    /**
     * Starts the entity on the ground at (x, z): y is MathUtil.getLocationFlags(x, z, layer) minus
     * height, and the bounds are the one cell x >> 9, z >> 9. It stores the flight parameters,
     * starts the definition's sequence on a new animation node and requests one cell, which the
     * render hooks use as cells[0].
     */
    public Projectile2(SceneHost world, int defId, int layer, int level, int x, int z, int height, int speedFactor, int range, int arcType, int moveStep, int targetIndex, int heightOffset, int spawnDelay, boolean homing, int partIndex, int stage) {
        super(world, layer, level, x, MathUtil.getLocationFlags(x, z, layer, 1741650035) - height, z, x >> 9, x >> 9, z >> 9, z >> 9, false, (byte)0);
        try {
            this.finished = false;
            this.animFrame = 0;
            this.animFinished = false;
            this.stage = 0;
            this.defId = defId * 348554705;
            this.speedFactor = speedFactor * -1101762963;
            this.range = range * -1899701799;
            this.arcType = arcType * -1337656303;
            this.moveStep = moveStep * -1783025069;
            this.targetIndex = targetIndex * 892452315;
            this.heightOffset = heightOffset * -130616901;
            this.height = height * 976522105;
            this.spawnDelay = spawnDelay * -1045935399;
            this.homing = homing;
            this.finished = false;
            this.partIndex = 840840005 * partIndex;
            this.stage = 771042387 * stage;
            // The sequence id comes from the same cached definition that loadSequence uses later.
            int sequenceId = ResourceReader.sharedCache.lookup(-989072591 * this.defId, -139186650).sequenceId * 1399366983;
            // anim must exist before playAt and before any frame is built, because buildFrame
            // receives it.
            this.anim = new BaseNode(this, false);
            this.anim.playAt(sequenceId, -570922825);
            this.resizeCells(1, 1806664209);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.<init>(" + ')');
        }
    }

    /**
     * Always false.
     */
    @Override
    boolean isRaised() {
        return false;
    }

    /**
     * Same frame count as getOffset.
     */
    @Override
    public int getOffsetA() {
        return animFrame * -142195423;
    }

    @Override
    final void moveFrom(RenderContext caller, TileLayerBase tileLayer, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    /**
     * Always false.
     */
    @Override
    boolean canPass(int dummy) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.bg(" + ')');
        }
    }

    /**
     * Same planning as aimAt, without the exception wrapper.
     */
    public final void launchToward(int targetX, int targetZ, int targetY, int cycle) {
        Vec3 pos = Vec3.obtainCopy(this.getTransform().rotation);
        if (!this.finished) {
            float deltaX = (float)(targetX - pos.x);
            float deltaZ = (float)(targetZ - pos.z);
            float distance = (float)Math.sqrt((double)(deltaX * deltaX + deltaZ * deltaZ));
            if (0.0F != distance) {
                pos.x += 1752031707 * this.moveStep * deltaX / distance;
                pos.z += 1752031707 * this.moveStep * deltaZ / distance;
            }

            if (this.homing) {
                pos.y = MathUtil.getLocationFlags((int)pos.x, (int)pos.z, this.layer, 1578778053) - -223023415 * this.height;
            }

            this.setPosition(pos);
        }

        double ticksLeft = (double)(1 + this.range * 177870441 - cycle);
        this.velocityX = (double)(targetX - pos.x) / ticksLeft;
        this.velocityY = (double)(targetZ - pos.z) / ticksLeft;
        this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
        if (-1 != 1114076401 * arcType) {
            if (!this.finished) {
                this.velocityZ = -this.speed * Math.tan(1114076401 * arcType * 0.02454369);
            }

            this.acceleration = 2.0D * ((double)(targetY - pos.y) - this.velocityZ * ticksLeft) / (ticksLeft * ticksLeft);
        } else {
            this.velocityZ = (double)(targetY - pos.y) / ticksLeft;
        }

        pos.release2();
    }

    /**
     * Always throws, like spreadTo.
     */
    @Override
    final void flush() {
        throw new IllegalStateException();
    }


    /**
     * Before the first advance, snaps the entity onto an actor chosen by targetIndex and, when
     * partIndex is not negative, onto that part. Does nothing once finished or when targetIndex is
     * 0.
     */
    public void followTarget(int dummy) {
        try {
            if (this.finished) {
                return;
            }

            if (-369232301 * this.targetIndex != 0) {
                Actor target = null;
                // With sequenceState 0, targetIndex − 1 indexes DefinitionLoader.textureDefs, and
                // that entry supplies the actor.
                if (0 == client.sequenceState * -1882578571) {
                    target = DefinitionLoader.textureDefs[-369232301 * this.targetIndex - 1].getActor(-2028703887);
                } else if (-369232301 * this.targetIndex < 0) {
                    int index = -(this.targetIndex * -369232301) - 1;
                    if (index == 970768507 * client.localIndex) {
                        target = BaseRenderer.localPlayer;
                    } else {
                        target = client.players[index];
                    }
                } else {
                    // Positive values are npcTable keys: e.g. 3 looks up key 2. A missing entry
                    // leaves target null and the position unchanged.
                    int index = this.targetIndex * -369232301 - 1;
                    ObjectHolder npc = (ObjectHolder)client.npcTable.lookup(index);
                    if (null != npc) {
                        target = (Actor)npc.value;
                    }
                }

                if (target != null) {
                    Vec3 targetPos = target.getTransform().rotation;
                    // Places the entity at the actor's x/z with y from the ground lookup less
                    // height, as in the constructor.
                    this.setPosition(targetPos.x, MathUtil.getLocationFlags((int)targetPos.x, (int)targetPos.z, this.layer, 1484233151) - -223023415 * this.height, targetPos.z);
                    if (this.partIndex * -1726388339 >= 0) {
                        ObjectDefinition config = target.getActiveConfig(939721807);
                        int offsetX = 0;
                        int offsetZ = 0;
                        // The part offset sums the x and z parts (indices 0 and 2) of
                        // transformParams and modelOffsets for this part; each source is skipped
                        // when the array or its entry is null.
                        if (config.transformParams != null && config.transformParams[-1726388339 * this.partIndex] != null) {
                            offsetX += config.transformParams[this.partIndex * -1726388339][0];
                            offsetZ += config.transformParams[this.partIndex * -1726388339][2];
                        }

                        if (config.modelOffsets != null && config.modelOffsets[-1726388339 * this.partIndex] != null) {
                            offsetX += config.modelOffsets[-1726388339 * this.partIndex][0];
                            offsetZ += config.modelOffsets[this.partIndex * -1726388339][2];
                        }

                        // A zero offset skips the rotation and the second setPosition.
                        if (offsetX != 0 || 0 != offsetZ) {
                            int currentYaw = target.movement.getPosition((byte)24);
                            int turn = currentYaw;
                            // A turn target of −1 means none, so the actor's current yaw is used
                            // and the angle becomes 0.
                            if (target.turnTargets != null && -1 != target.turnTargets[-1726388339 * this.partIndex]) {
                                turn = target.turnTargets[this.partIndex * -1726388339];
                            }

                            // Rotate the part offset by the part's turn relative to the current yaw
                            int angle = turn - currentYaw & 16383;
                            // The mask keeps the index in 0..16383; e.g. turn 100 and yaw 200 give
                            // −100 & 16383 = 16284.
                            int sin = AngleTables.sinTable[angle];
                            int cos = AngleTables.cosTable[angle];
                            // Rotation x' = cos·x + sin·z, z' = cos·z − sin·x, each shifted right
                            // by 14; rotatedX holds x' so the z line still reads the original
                            // offsetX.
                            int rotatedX = cos * offsetX + offsetZ * sin >> 14;
                            offsetZ = offsetZ * cos - sin * offsetX >> 14;
                            offsetX = rotatedX;
                            // Adds to the position just taken from the actor, through a pooled
                            // copy released afterwards.
                            Vec3 pos = Vec3.obtainCopy(this.getTransform().rotation);
                            pos.x += (float)offsetX;
                            pos.z += (float)offsetZ;
                            this.setPosition(pos);
                            pos.release2();
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.f(" + ')');
        }
    }

    /**
     * Same flag as isSolid.
     */
    @Override
    boolean isLinked() {
        return this.animFinished;
    }

    /**
     * Same single-cell bounds as updateBounds.
     */
    @Override
    void refreshBounds() {
        Vec3 pos = this.getTransform().rotation;
        this.minX = this.maxX = (short)((int)(pos.x / 512.0F));
        this.minY = this.maxY = (short)((int)(pos.z / 512.0F));
    }

    /**
     * Same single-cell bounds as updateBounds.
     */
    @Override
    void recomputeBounds() {
        Vec3 pos = this.getTransform().rotation;
        this.minX = this.maxX = (short)((int)(pos.x / 512.0F));
        this.minY = this.maxY = (short)((int)(pos.z / 512.0F));
    }

    /**
     * Same single-cell bounds as updateBounds.
     */
    @Override
    void updateTileBounds() {
        Vec3 pos = this.getTransform().rotation;
        this.minX = this.maxX = (short)((int)(pos.x / 512.0F));
        this.minY = this.maxY = (short)((int)(pos.z / 512.0F));
    }

    /**
     * Same single-cell bounds as updateBounds.
     */
    @Override
    void resetBounds() {
        Vec3 pos = this.getTransform().rotation;
        this.minX = this.maxX = (short)((int)(pos.x / 512.0F));
        this.minY = this.maxY = (short)((int)(pos.z / 512.0F));
    }

    /**
     * Always false.
     */
    @Override
    final boolean canInteract(int dummy) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.gp(" + ')');
        }
    }

    /**
     * Same single-cell bounds as updateBounds.
     */
    @Override
    void computeTileBounds() {
        Vec3 pos = this.getTransform().rotation;
        this.minX = this.maxX = (short)((int)(pos.x / 512.0F));
        this.minY = this.maxY = (short)((int)(pos.z / 512.0F));
    }

    /**
     * Same steps as pushTo, without the exception wrapper.
     */
    @Override
    void clearTile(RenderContext caller) {
        Frame3 sequence = this.loadSequence(caller, 0, 1473274394);
        if (sequence == null) {
            return;
        }

        Transform2 flags = this.getMatrix();
        animFrame = sequence.frameCount() * 1192722145;
        sequence.release();
        this.applyModelFrame(caller, sequence, flags, 740104373);
    }

    /**
     * Always throws, and the catch passes it through ErrorWrap.wrapException.
     */
    @Override
    final void rejectRemove(RenderContext caller, TileLayerBase tileLayer, int x, int y, int z, boolean flag, int dummy) {
        try {
            throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "aoy.ge(" + ')');
        }
    }

    /**
     * Returns the recorded frame count, like getOffset, and not a measured height.
     */
    @Override
    public int getHeight() {
        return animFrame * -142195423;
    }

    /**
     * Always false.
     */
    @Override
    boolean isLocked() {
        return false;
    }

    /**
     * Same value as getStage.
     */
    public int getStageValue() {
        return 816183259 * stage;
    }

    /**
     * Same planning as aimAt, without the exception wrapper.
     */
    public final void redirectToward(int targetX, int targetZ, int targetY, int cycle) {
        Vec3 pos = Vec3.obtainCopy(this.getTransform().rotation);
        if (!this.finished) {
            float deltaX = (float)(targetX - pos.x);
            float deltaZ = (float)(targetZ - pos.z);
            float distance = (float)Math.sqrt((double)(deltaX * deltaX + deltaZ * deltaZ));
            if (0.0F != distance) {
                pos.x += 1752031707 * this.moveStep * deltaX / distance;
                pos.z += 1752031707 * this.moveStep * deltaZ / distance;
            }

            if (this.homing) {
                pos.y = MathUtil.getLocationFlags((int)pos.x, (int)pos.z, this.layer, 1786849701) - -223023415 * this.height;
            }

            this.setPosition(pos);
        }

        double ticksLeft = (double)(1 + this.range * 177870441 - cycle);
        this.velocityX = (double)(targetX - pos.x) / ticksLeft;
        this.velocityY = (double)(targetZ - pos.z) / ticksLeft;
        this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
        if (-1 != 1114076401 * arcType) {
            if (!this.finished) {
                this.velocityZ = -this.speed * Math.tan(1114076401 * arcType * 0.02454369);
            }

            this.acceleration = 2.0D * ((double)(targetY - pos.y) - this.velocityZ * ticksLeft) / (ticksLeft * ticksLeft);
        } else {
            this.velocityZ = (double)(targetY - pos.y) / ticksLeft;
        }

        pos.release2();
    }

    /**
     * Always false.
     */
    @Override
    boolean canSpawn(RenderContext caller, int x, int y) {
        return false;
    }

    /**
     * Same planning as aimAt, without the exception wrapper.
     */
    public final void steerToward(int targetX, int targetZ, int targetY, int cycle) {
        Vec3 pos = Vec3.obtainCopy(this.getTransform().rotation);
        if (!this.finished) {
            float deltaX = (float)(targetX - pos.x);
            float deltaZ = (float)(targetZ - pos.z);
            float distance = (float)Math.sqrt((double)(deltaX * deltaX + deltaZ * deltaZ));
            if (0.0F != distance) {
                pos.x += 1752031707 * this.moveStep * deltaX / distance;
                pos.z += 1752031707 * this.moveStep * deltaZ / distance;
            }

            if (this.homing) {
                pos.y = MathUtil.getLocationFlags((int)pos.x, (int)pos.z, this.layer, 2017710776) - -223023415 * this.height;
            }

            this.setPosition(pos);
        }

        double ticksLeft = (double)(1 + this.range * 177870441 - cycle);
        this.velocityX = (double)(targetX - pos.x) / ticksLeft;
        this.velocityY = (double)(targetZ - pos.z) / ticksLeft;
        this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
        if (-1 != 1114076401 * arcType) {
            if (!this.finished) {
                this.velocityZ = -this.speed * Math.tan(1114076401 * arcType * 0.02454369);
            }

            this.acceleration = 2.0D * ((double)(targetY - pos.y) - this.velocityZ * ticksLeft) / (ticksLeft * ticksLeft);
        } else {
            this.velocityZ = (double)(targetY - pos.y) / ticksLeft;
        }

        pos.release2();
    }

    /**
     * Same planning as aimAt, without the exception wrapper.
     */
    public final void turnToward(int targetX, int targetZ, int targetY, int cycle) {
        Vec3 pos = Vec3.obtainCopy(this.getTransform().rotation);
        if (!this.finished) {
            float deltaX = (float)(targetX - pos.x);
            float deltaZ = (float)(targetZ - pos.z);
            float distance = (float)Math.sqrt((double)(deltaX * deltaX + deltaZ * deltaZ));
            if (0.0F != distance) {
                pos.x += 1752031707 * this.moveStep * deltaX / distance;
                pos.z += 1752031707 * this.moveStep * deltaZ / distance;
            }

            if (this.homing) {
                pos.y = MathUtil.getLocationFlags((int)pos.x, (int)pos.z, this.layer, 1215844460) - -223023415 * this.height;
            }

            this.setPosition(pos);
        }

        double ticksLeft = (double)(1 + this.range * 177870441 - cycle);
        this.velocityX = (double)(targetX - pos.x) / ticksLeft;
        this.velocityY = (double)(targetZ - pos.z) / ticksLeft;
        this.speed = Math.sqrt(this.velocityY * this.velocityY + this.velocityX * this.velocityX);
        if (-1 != 1114076401 * arcType) {
            if (!this.finished) {
                this.velocityZ = -this.speed * Math.tan(1114076401 * arcType * 0.02454369);
            }

            this.acceleration = 2.0D * ((double)(targetY - pos.y) - this.velocityZ * ticksLeft) / (ticksLeft * ticksLeft);
        } else {
            this.velocityZ = (double)(targetY - pos.y) / ticksLeft;
        }

        pos.release2();
    }


    /**
     * Same actor and part snapping as followTarget, without the exception wrapper.
     */
    public void updateTarget() {
        if (this.finished) {
            return;
        }

        if (-369232301 * this.targetIndex != 0) {
            Actor target = null;
            if (0 == client.sequenceState * -1882578571) {
                target = DefinitionLoader.textureDefs[-369232301 * this.targetIndex - 1].getActor(-2028703887);
            } else if (-369232301 * this.targetIndex < 0) {
                int index = -(this.targetIndex * -369232301) - 1;
                if (index == 970768507 * client.localIndex) {
                    target = BaseRenderer.localPlayer;
                } else {
                    target = client.players[index];
                }
            } else {
                int index = this.targetIndex * -369232301 - 1;
                ObjectHolder npc = (ObjectHolder)client.npcTable.lookup(index);
                if (null != npc) {
                    target = (Actor)npc.value;
                }
            }

            if (target != null) {
                Vec3 targetPos = target.getTransform().rotation;
                this.setPosition(targetPos.x, MathUtil.getLocationFlags((int)targetPos.x, (int)targetPos.z, this.layer, 1494105921) - -223023415 * this.height, targetPos.z);
                if (this.partIndex * -1726388339 >= 0) {
                    ObjectDefinition config = target.getActiveConfig(1241924073);
                    int offsetX = 0;
                    int offsetZ = 0;
                    if (config.transformParams != null && config.transformParams[-1726388339 * this.partIndex] != null) {
                        offsetX += config.transformParams[this.partIndex * -1726388339][0];
                        offsetZ += config.transformParams[this.partIndex * -1726388339][2];
                    }

                    if (config.modelOffsets != null && config.modelOffsets[-1726388339 * this.partIndex] != null) {
                        offsetX += config.modelOffsets[-1726388339 * this.partIndex][0];
                        offsetZ += config.modelOffsets[this.partIndex * -1726388339][2];
                    }

                    if (offsetX != 0 || 0 != offsetZ) {
                        int currentYaw = target.movement.getPosition((byte)24);
                        int turn = currentYaw;
                        if (target.turnTargets != null && -1 != target.turnTargets[-1726388339 * this.partIndex]) {
                            turn = target.turnTargets[this.partIndex * -1726388339];
                        }

                        int angle = turn - currentYaw & 16383;
                        int sin = AngleTables.sinTable[angle];
                        int cos = AngleTables.cosTable[angle];
                        int rotatedX = cos * offsetX + offsetZ * sin >> 14;
                        offsetZ = offsetZ * cos - sin * offsetX >> 14;
                        offsetX = rotatedX;
                        Vec3 pos = Vec3.obtainCopy(this.getTransform().rotation);
                        pos.x += (float)offsetX;
                        pos.z += (float)offsetZ;
                        this.setPosition(pos);
                        pos.release2();
                    }
                }
            }
        }

    }

    /**
     * Always throws, like spreadTo.
     */
    @Override
    final void pullFrom(RenderContext caller, TileLayerBase tileLayer, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    /**
     * Same frame count as getOffset.
     */
    @Override
    public int getOffsetB() {
        return animFrame * -142195423;
    }


    /**
     * Same motion, facing and animation step as advanceStep.
     */
    public final void advanceFrame(int ticks) {
        this.finished = true;
        Transform transform = new Transform(this.getTransform());
        transform.rotation.x = (float)((double)transform.rotation.x + (double)ticks * this.velocityX);
        transform.rotation.z = (float)((double)transform.rotation.z + this.velocityY * (double)ticks);
        if (this.homing) {
            transform.rotation.y = MathUtil.getLocationFlags((int)transform.rotation.x, (int)transform.rotation.z, this.layer, 1761482591) - -223023415 * this.height;
        } else if (-1 != arcType * 1114076401) {
            transform.rotation.y = (float)((double)transform.rotation.y + ((double)ticks * (0.5D * this.acceleration) * (double)ticks + this.velocityZ * (double)ticks));
            this.velocityZ += this.acceleration * (double)ticks;
        } else {
            transform.rotation.y = (float)((double)transform.rotation.y + this.velocityZ * (double)ticks);
        }

        transform.position.setAxisAngle(1.0F, 0.0F, 0.0F, (float)Math.atan2(this.velocityZ, this.speed));
        Quaternion yaw = Quaternion.obtainIdentity();
        yaw.setAxisAngle(0.0F, 1.0F, 0.0F, (float)Math.atan2(this.velocityX, this.velocityY) - 3.1415927F);
        transform.position.postMultiply(yaw);
        yaw.release();
        this.applyTransform(transform);
        if (this.anim.advance(1, (short)17980) && this.anim.isFinished((byte)-47)) {
            this.anim.resetPosition((short)10767);
        }
    }

    /**
     * Same lookup and build as loadSequence.
     */
    Frame3 loadSequenceFor(RenderContext caller, int mode) {
        return ResourceReader.sharedCache.lookup(this.defId * -989072591, 1595343564).buildFrame(caller, mode, this.anim, (byte)2, (byte)-81);
    }

    /**
     * Same steps as applyModelFrame, without the wrapper.
     */
    void applyModelCopy(RenderContext caller, Frame3 sequence, Transform2 flags) {
        sequence.prepare(flags);
        ConfigSetB[] faces = sequence.getConfigSets();
        LinkableNode[] colors = sequence.getLinkedNodes();
        if ((null == this.model || this.model.finished) && (null != faces || null != colors)) {
            this.model = EntityTracker.obtain(client.gameCycle, true);
        }

        if (this.model != null) {
            this.model.refreshAll(caller, client.gameCycle, faces, colors, false);
            this.model.setClipX(this.layer, this.minX, this.maxX, this.minY, this.maxY);
        }

    }

    /**
     * Same single-cell bounds as updateBounds.
     */
    @Override
    void syncBounds() {
        Vec3 pos = this.getTransform().rotation;
        this.minX = this.maxX = (short)((int)(pos.x / 512.0F));
        this.minY = this.maxY = (short)((int)(pos.z / 512.0F));
    }

    /**
     * Same steps as applyModelFrame, without the wrapper.
     */
    void applyModelWithAnim(RenderContext caller, Frame3 sequence, Transform2 flags) {
        sequence.prepare(flags);
        ConfigSetB[] faces = sequence.getConfigSets();
        LinkableNode[] colors = sequence.getLinkedNodes();
        if ((null == this.model || this.model.finished) && (null != faces || null != colors)) {
            this.model = EntityTracker.obtain(client.gameCycle, true);
        }

        if (this.model != null) {
            this.model.refreshAll(caller, client.gameCycle, faces, colors, false);
            this.model.setClipX(this.layer, this.minX, this.maxX, this.minY, this.maxY);
        }

    }

    /**
     * Pauses the tracker when one exists, like halt.
     */
    public void stopAnimation() {
        if (null != this.model) {
            this.model.pause();
        }

    }

    /**
     * Pauses the tracker when one exists, like halt.
     */
    public void pauseAnimation() {
        if (null != this.model) {
            this.model.pause();
        }
    }

    /**
     * Pauses the tracker when one exists, like halt.
     */
    public void endAnimation() {
        if (null != this.model) {
            this.model.pause();
        }
    }

}
