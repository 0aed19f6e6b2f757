/*
 * Runs a triangle-shaped particle emitter tick by tick and draws its particles. A simulation pass
 * (simulate, update or simulateSteps) first decides whether to emit, using global TaskScheduler
 * and ActorUpdater state, the settled flag and an optional timed cycle. It then advances each live
 * Projectile and turns the triangle's normal and the settings' ranges into a direction, position,
 * velocity and colour for each new particle, taking particles from a shared 1024-slot ring in
 * TaskScheduler before allocating new ones. Two ItemKey snapshots of the vertices, currentState
 * and previousState, are filled by the constructor through applyConfig, refreshed from the
 * ConfigSetB context, and swapped after a pass once they stop matching. The five render passes
 * only forward each particle to collideWithTilesFast, and two static handlers serve script ops for
 * a widget lookup and a quit request.
 */
package unnamed;

/**
 * Emits particles from a triangle whose three vertices come from the ConfigSetB context. It keeps
 * the live particles in particles and spawns new ones at a randomised rate. simulate,
 * update and simulateSteps carry the same logic, so a change to one must be copied to
 * the other two.
 */
public class Track {

    /**
     * Vertices used by the current pass. phase, width and flags form one vertex; queued, tier and
     * group form a second; offset, zone and linkCount form the third. targetX, targetY and targetZ
     * cache the centroid for which the emission direction was last computed.
     */
    ItemKey currentState;
    /**
     * Settings from context.getSettings, possibly replaced in the constructor by loadById. They
     * supply timing, spawn rate, spread, velocity and colour ranges, and the flags passed to each
     * particle.
     */
    ObjectDefinition5 settings;
    /**
     * EntityTracker handed to the constructor and kept for the emitter's lifetime.
     */
    final EntityTracker world;
    /**
     * Live particles. Each simulation pass walks this list with firstNode and nextNode to advance
     * them, and each render pass walks it to call collideWithTilesFast.
     */
    LogWriter particles;
    /**
     * Count of particles advanced or spawned in the current pass. It is reset to zero at the start
     * of the pass and added to TaskScheduler.taskCount at its end.
     */
    int stepCount;
    /**
     * Start of the vertical spread range (pitch + boundMinZ - phaseC / 2). It is set only when a
     * spread is configured, and each random vertical angle begins here.
     */
    int headingIndex;
    /**
     * Creation time given to the constructor. The timed emission cycle measures the time since
     * this value.
     */
    long startTime;
    /**
     * When set, a pass skips spawning but still advances the existing particles.
     */
    boolean orphaned;
    /**
     * Set while all three vertices coincide, which switches off emission. applyConfig and
     * loadConfig set and clear it.
     */
    boolean settled;
    /**
     * Vertex snapshot from the previous pass. It trades roles with currentState when sameKey
     * reports a mismatch, so the two ItemKey objects are reused rather than reallocated.
     */
    ItemKey previousState;
    /**
     * Spawn credit in sixty-fourths of a particle. Each emitting pass adds to it and spends whole
     * multiples of 64, keeping the remainder for later passes.
     */
    int accumulator;
    /**
     * Y part of the normalised emission direction. It is recomputed only on the first emitting
     * pass or when the centroid moves.
     */
    int velocityY;
    /**
     * Z part of the normalised emission direction, updated together with velocityX and velocityY.
     */
    int velocityZ;
    /**
     * Start of the horizontal spread range, equal to boundMinX + yaw - phaseB / 2.
     */
    int phaseA;
    /**
     * Width of the horizontal spread range, boundMinY - boundMinX.
     */
    int phaseB;
    /**
     * False until the first direction is computed. While false, the direction is computed even if
     * the centroid already equals the cached target.
     */
    boolean initialized;
    /**
     * Width of the vertical spread range, clipDepth - boundMinZ.
     */
    int phaseC;
    /**
     * Source of the nine vertex coordinates and of the settings. Every refresh reads the
     * coordinates from it again.
     */
    final ConfigSetB context;
    /**
     * X part of the normalised emission direction, derived from the cross product of two triangle
     * edges.
     */
    int velocityX;

    /**
     * Runs one tick. It gates emission, advances every live particle by elapsed, spawns new ones
     * if emit survives the gate and there is enough credit, then rotates the vertex snapshots and
     * reports the particle count. The caller's emit only requests spawning: each check below can
     * clear it, but none can set it.
     */
    void simulate(RenderContext renderContext, long time, int elapsed, boolean emit) {
        // Each branch of this chain can only clear emit. The timed-cycle branch is evaluated only
        // when none of the earlier checks fired.
        if (this.orphaned) {
            emit = false;
        } else if (-1326485765 * TaskScheduler.mode < settings.soundId * -1503340997) {
            emit = false;
        } else if (1353762585 * TaskScheduler.previousCount > ActorUpdater.tickTable[TaskScheduler.mode * -1326485765]) {
            emit = false;
        } else if (this.settled) {
            emit = false;
        } else if (-1 != 917380949 * this.settings.rotY) {
            // Time since creation, narrowed to int.
            int phaseTime = (int) (time - this.startTime * 5246458288265436927L);
            // Without interactFlag the cycle runs once, and emission stops for good after rotY has
            // passed. With interactFlag set, or while still inside the first cycle, the time wraps
            // into the range 0 to rotY.
            if (!this.settings.interactFlag && phaseTime > 917380949 * this.settings.rotY) {
                emit = false;
            } else {
                phaseTime %= this.settings.rotY * 917380949;
            }
            // rotX splits each cycle. Without clipFlag, emission is on only from rotX to the end
            // of the cycle; with clipFlag, only before rotX. Example: rotY 1000, rotX 300 and 2450
            // since creation with interactFlag set wraps to 450, so the emitter emits without
            // clipFlag and not with it.
            if (!this.settings.clipFlag && phaseTime < this.settings.rotX * 1277973933) {
                emit = false;
            }
            if (this.settings.clipFlag && phaseTime >= this.settings.rotX * 1277973933) {
                emit = false;
            }
        }
        // Reset the count before counting. Existing particles advance whether or not emit survived
        // the gate.
        this.stepCount = 0;
        for (Projectile projectile = (Projectile) this.particles.firstNode(72660312); null != projectile; projectile = (Projectile) this.particles.nextNode((byte) -14)) {
            projectile.advance(time, elapsed);
            this.stepCount += 309530733;
        }
        if (emit) {
            // Centroid of the three vertices, one axis per line. Integer division truncates toward
            // zero.
            int avgX = (-1569394647 * this.currentState.offset + (this.currentState.queued * -2042343685 + -1114698287 * this.currentState.phase)) / 3;
            int avgY = (this.currentState.tier * 349610343 + -888011103 * this.currentState.width + -350871109 * this.currentState.zone) / 3;
            int avgZ = (this.currentState.linkCount * 1287586167 + (1009735479 * this.currentState.group + this.currentState.flags * -1031277709)) / 3;
            // The normal depends only on the triangle's shape. It is recomputed only when the
            // centroid differs from the cached target or nothing has been computed yet, so a
            // change of shape that keeps the same centroid also keeps the old direction.
            if (-1342344045 * this.currentState.targetX != avgX || avgY != 556833967 * this.currentState.targetY || -665464581 * this.currentState.targetZ != avgZ || !this.initialized) {
                // Cache the centroid so later passes can skip this block until the triangle moves.
                this.currentState.targetX = avgX * -942552677;
                this.currentState.targetY = avgY * -914343345;
                this.currentState.targetZ = avgZ * 1952692787;
                // Cross product of two triangle edges gives the emission direction
                int diffA = -2042343685 * this.currentState.queued - this.currentState.phase * -1114698287;
                int diffB = this.currentState.tier * 349610343 - this.currentState.width * -888011103;
                int diffC = 1009735479 * this.currentState.group - -1031277709 * this.currentState.flags;
                int diffD = -1569394647 * this.currentState.offset - this.currentState.phase * -1114698287;
                int diffE = this.currentState.zone * -350871109 - this.currentState.width * -888011103;
                int diffF = 1287586167 * this.currentState.linkCount - this.currentState.flags * -1031277709;
                // Cross product of the first edge with the second. Its sign follows the vertex
                // order, so swapping two vertices flips the emission direction.
                this.velocityX = -494587141 * (diffB * diffF - diffC * diffE);
                this.velocityY = 593449549 * (diffD * diffC - diffA * diffF);
                this.velocityZ = (diffA * diffE - diffD * diffB) * 1290687003;
                // Halve all three components together until each lies within ±32767. This keeps
                // their ratio, up to truncation, before they are squared. Example: (100000, 0,
                // 40000) becomes (50000, 0, 20000), then (25000, 0, 10000).
                while (this.velocityX * 862783539 > 32767 || -141150587 * this.velocityY > 32767 || this.velocityZ * -1364314093 > 32767
                        || 862783539 * this.velocityX < -32767 || -141150587 * this.velocityY < -32767 || this.velocityZ * -1364314093 < -32767) {
                    this.velocityX = -494587141 * (this.velocityX * 862783539 >> 1);
                    this.velocityY = 593449549 * (-141150587 * this.velocityY >> 1);
                    this.velocityZ = (-1364314093 * this.velocityZ >> 1) * 1290687003;
                }
                // Euclidean length of the clamped vector, truncated to int.
                int length = (int) Math.sqrt(862783539 * this.velocityX * (this.velocityX * 862783539) + -141150587 * this.velocityY * (this.velocityY * -141150587)
                        + this.velocityZ * -1364314093 * (this.velocityZ * -1364314093));
                // A flat triangle gives a zero vector and a length of 0. Using 1 keeps the
                // division defined and leaves the direction at zero.
                if (length <= 0) {
                    length = 1;
                }
                // Divide each scaled component by the length to normalise it. The factors on these
                // three statements differ from those used to read the same fields in the clamp
                // loop, so copy each one exactly when editing.
                this.velocityX = -494587141 * (1353480141 * this.velocityX / length);
                this.velocityY = this.velocityY * 598493563 / length * 593449549;
                this.velocityZ = 1290687003 * (1834698733 * this.velocityZ / length);
                // The spread angles are derived only when a spread range is configured. Otherwise
                // each particle reuses the normal directly.
                if (this.settings.boundMinY > 0 || this.settings.clipDepth > 0) {
                    // atan2 returns radians, and 2607.5945876176133 × 2π ≈ 16384. Yaw and pitch
                    // therefore come out in the 16384-step units that the 0x3fff mask on angleA
                    // wraps.
                    int yaw = (int) (Math.atan2(this.velocityZ * -1364314093, 862783539 * this.velocityX) * 2607.5945876176133);
                    // Pitch is measured from the horizontal plane: the Y component against the
                    // length of the X/Z part.
                    int pitch = (int) (Math.atan2(this.velocityY * -141150587,
                            Math.sqrt(this.velocityX * 862783539 * (862783539 * this.velocityX) + -1364314093 * this.velocityZ * (-1364314093 * this.velocityZ)))
                            * 2607.5945876176133);
                    // The horizontal range runs from boundMinX to boundMinY around yaw, and the
                    // vertical range from boundMinZ to clipDepth around pitch. Each start is
                    // shifted down by half its width. Example: boundMinX 100, boundMinY 300 and
                    // yaw 4000 give a width of 200 and a start of 100 + 4000 - 100 = 4000.
                    this.phaseB = -1735629381 * (this.settings.boundMinY - this.settings.boundMinX);
                    this.phaseA = -521233897 * (this.settings.boundMinX + yaw - (-1384671373 * this.phaseB >> 1));
                    this.phaseC = -174348121 * (this.settings.clipDepth - this.settings.boundMinZ);
                    this.headingIndex = (pitch + this.settings.boundMinZ - (this.phaseC * -1996521705 >> 1)) * -2030102231;
                }
                // Mark the direction as computed, so later passes redo it only when the centroid
                // moves.
                this.initialized = true;
            }
            // Add elapsed times a random rate between sizeZRaw and depthRaw, truncated to int. The
            // credit is counted in sixty-fourths of a particle.
            this.accumulator += (int) (elapsed * (-1607804079 * this.settings.sizeZRaw + Math.random() * (-774117201 * this.settings.depthRaw - -1607804079 * this.settings.sizeZRaw)))
                    * 1434428555;
            // Spend credit only once it reaches at least one whole particle (64).
            if (this.accumulator * -1369922781 > 63) {
                // Whole particles owed, with the remainder kept as credit. Example: a credit of
                // 200 gives a spawnCount of 3 and leaves 8.
                int spawnCount = this.accumulator * -1369922781 >> 6;
                this.accumulator = (-1369922781 * this.accumulator & 0x3f) * 1434428555;
                // Spread the spawns across the pass in 1/256 time steps. Example: elapsed 20 over
                // 3 spawns gives a stepFrac of 5120 / 3 = 1706.
                int stepFrac = (elapsed << 8) / spawnCount;
                int frac = 0;
                int spawned = 0;
                while (spawned < spawnCount) {
                    int vx;
                    int vy;
                    int vz;
                    // With no spread configured, every particle takes the normal. Otherwise each
                    // one gets a random direction from the spread ranges.
                    if (this.settings.boundMinY <= 0 && this.settings.clipDepth <= 0) {
                        vx = this.velocityX * 862783539;
                        vy = this.velocityY * -141150587;
                        vz = this.velocityZ * -1364314093;
                    } else {
                        // Random horizontal angle from phaseA up to phaseA + phaseB, wrapped to
                        // the 14-bit table index.
                        int angleA = -2102510169 * this.phaseA + (int) (-1384671373 * this.phaseB * Math.random()) & 0x3fff;
                        int sinA = AngleTables.sinTable[angleA];
                        int cosA = AngleTables.cosTable[angleA];
                        // Random vertical angle starting at headingIndex, wrapped with the
                        // narrower 13-bit mask.
                        int angleB = this.headingIndex * -1996188903 + (int) (-1996521705 * this.phaseC * Math.random()) & 0x1fff;
                        int sinB = AngleTables.sinTable[angleB];
                        int cosB = AngleTables.cosTable[angleB];
                        int shift = 13;
                        // Build the direction from the two angles. X and Z are sinB·cosA and
                        // sinA·sinB, each shifted right by 13 after the product; Y is -2·cosB.
                        vx = sinB * cosA >> shift;
                        vy = (cosB << 1) * -1;
                        vz = sinA * sinB >> shift;
                    }
                    // Random point inside the triangle via barycentric weights
                    float weightA = (float) Math.random();
                    float weightB = (float) Math.random();
                    // Two uniform weights cover a unit square. Folding the half where their sum
                    // exceeds 1 maps it onto the other half, so the point stays inside the
                    // triangle. Example: 0.7 and 0.6 become 0.3 and 0.4, leaving weightC at 0.3.
                    if (weightB + weightA > 1.0F) {
                        weightA = 1.0F - weightA;
                        weightB = 1.0F - weightB;
                    }
                    float weightC = 1.0F - (weightA + weightB);
                    // Weighted sum of the three vertices on each axis, truncated to int.
                    int posX = (int) (-1569394647 * this.currentState.offset * weightC + (this.currentState.phase * -1114698287 * weightA + -2042343685 * this.currentState.queued * weightB));
                    int posY = (int) (this.currentState.tier * 349610343 * weightB + weightA * (this.currentState.width * -888011103) + weightC * (-350871109 * this.currentState.zone));
                    int posZ = (int) (weightB * (1009735479 * this.currentState.group) + this.currentState.flags * -1031277709 * weightA + weightC * (this.currentState.linkCount * 1287586167));
                    // Random per-particle values, each uniform between a lower and an upper
                    // setting: offsetX to offsetY, widthRaw to scaleRaw, and lightColor to
                    // heightRaw.
                    int velX = this.settings.offsetX * -1208342581 + (int) (Math.random() * (this.settings.offsetY * -689368581 - this.settings.offsetX * -1208342581));
                    int velY = this.settings.widthRaw * -748947855 + (int) (Math.random() * (-1749643451 * this.settings.scaleRaw - -748947855 * this.settings.widthRaw));
                    int velZ = this.settings.lightColor * 1003696101 + (int) (Math.random() * (this.settings.heightRaw * -1721951677 - this.settings.lightColor * 1003696101));
                    // paramA is colorB, plus a random offset when colorDelta is non-zero.
                    int paramA = -2004360189 * this.settings.colorB;
                    if (1111826911 * this.settings.colorDelta != 0) {
                        // With ambientFlagRaw at zero, the offset is any integer from 0 to
                        // colorDelta. Otherwise it is 0 to ambientFlagRaw steps of colorDelta /
                        // ambientFlagRaw. Example: colorDelta 100 with 3 steps gives 0, 33, 66 or
                        // 99.
                        if (0 == 1590773315 * this.settings.ambientFlagRaw) {
                            paramA += (int) (Math.random() * (1 + this.settings.colorDelta * 1111826911));
                        } else {
                            paramA += (int) (Math.random() * (this.settings.ambientFlagRaw * 1590773315 + 1))
                                    * (this.settings.colorDelta * 1111826911 / (this.settings.ambientFlagRaw * 1590773315));
                        }
                    }
                    // paramB is altColor, plus a random 0 to packedColorC when that value is
                    // non-zero.
                    int paramB = this.settings.altColor * 1890777397;
                    if (0 != this.settings.packedColorC * -80865279) {
                        paramB += (int) (Math.random() * (1 + -80865279 * this.settings.packedColorC));
                    }
                    int packedColor;
                    // Pack four channels into one int at bits 16, 8, 0 and 24. With solidFlag, the
                    // first three share one random draw so they move together along their ranges,
                    // while the top channel takes its own draw.
                    if (this.settings.solidFlag) {
                        double random = Math.random();
                        packedColor = (int) (-1155194097 * this.settings.packedLow * random + this.settings.channelLow * 511331125) << 16
                                | (int) (1680334365 * this.settings.channelHigh + 811593043 * this.settings.packedAlt * random) << 8
                                | (int) (this.settings.channelAlt * 154201877 + random * (37880769 * this.settings.packedMid))
                                | (int) (this.settings.channelMid2 * 331596833 + Math.random() * (-231721347 * this.settings.packedHigh)) << 24;
                    } else {
                        // Without solidFlag, each channel takes its own random draw.
                        packedColor = (int) (511331125 * this.settings.channelLow + Math.random() * (this.settings.packedLow * -1155194097)) << 16
                                | (int) (this.settings.channelHigh * 1680334365 + Math.random() * (811593043 * this.settings.packedAlt)) << 8
                                | (int) (this.settings.channelAlt * 154201877 + Math.random() * (this.settings.packedMid * 37880769))
                                | (int) (331596833 * this.settings.channelMid2 + Math.random() * (-231721347 * this.settings.packedHigh)) << 24;
                    }
                    // Mode passed to the particle: scaleB, or -1 when the render context is not
                    // clipped and the settings are not inverted.
                    int mode = this.settings.scaleB * 1135854575;
                    if (!renderContext.isClipped() && !this.settings.inverted) {
                        mode = -1;
                    }
                    Projectile projectile;
                    // Reuse a pooled particle from the ring buffer when one is free
                    if (485942671 * TaskScheduler.queueHead != TaskScheduler.queueTail * -261097739) {
                        projectile = TaskScheduler.taskTypes[TaskScheduler.queueHead * 485942671];
                        // Advance the head, wrapping with & 0x3ff. configure then reinitialises
                        // the recycled particle with the same arguments the constructor takes.
                        TaskScheduler.queueHead = -1572824721 * (TaskScheduler.queueHead * 485942671 + 1 & 0x3ff);
                        projectile.configure(this, posX, posY, posZ, vx, vy, vz, velX, velY, packedColor, velZ, paramA, paramB, mode, this.settings.hideFlag, this.settings.passableFlag);
                    } else {
                        // The ring has no waiting particle, so allocate a new one with identical
                        // arguments.
                        projectile = new Projectile(this, posX, posY, posZ, vx, vy, vz, velX, velY, packedColor, velZ, paramA, paramB, mode, this.settings.hideFlag,
                                this.settings.passableFlag);
                    }
                    // Advance later spawns by their offset into the pass so a burst does not start
                    // from a single moment. The first spawn (frac 0) and any offset up to 256 are
                    // not advanced. Example: a stepFrac of 1706 gives advances of 6, then 13.
                    if (frac > 256) {
                        projectile.advance(time, frac >> 8);
                    }
                    // Spawned particles also count toward the pass total.
                    this.stepCount += 309530733;
                    spawned++;
                    frac += stepFrac;
                }
            }
        }
        // When sameKey reports that the snapshots differ, swap the two ItemKey objects. The
        // current one becomes the previous, and the old previous object is reused and refilled
        // from the context.
        if (!this.currentState.sameKey(this.previousState, (byte) 8)) {
            ItemKey saved = this.previousState;
            this.previousState = this.currentState;
            this.currentState = saved;
            // Refill the vertices from the context, using the same factors as applyConfig.
            this.currentState.phase = this.context.phase * 778977005;
            this.currentState.width = 177400129 * this.context.width;
            this.currentState.flags = this.context.flags * -554481507;
            this.currentState.queued = 1101464131 * this.context.queued;
            this.currentState.tier = this.context.tier * -944680101;
            this.currentState.group = 91684083 * this.context.group;
            this.currentState.offset = 1638828497 * this.context.offset;
            this.currentState.zone = this.context.zone * 730906315;
            this.currentState.linkCount = this.context.linkCount * -1506616313;
            // Carry the cached centroid into the reused object, so the next pass compares the
            // refreshed vertices against the last computed target.
            this.currentState.targetX = this.previousState.targetX * 1;
            this.currentState.targetY = this.previousState.targetY * 1;
            this.currentState.targetZ = 1 * this.previousState.targetZ;
        }
        // Add this pass's particle count to the global TaskScheduler.taskCount.
        TaskScheduler.taskCount += this.stepCount * 321391299;
    }

    /**
     * Render pass that forwards each live particle to collideWithTilesFast. It differs from
     * renderBack, renderOverlay, renderMain and renderSky only in wrapping a RuntimeException with
     * ErrorWrap.
     */
    void draw(SceneHost sceneHost, RenderContext renderContext, long time) {
        try {
            for (Projectile projectile = (Projectile) this.particles.firstNode(-2129952976); null != projectile; projectile = (Projectile) this.particles.nextNode((byte) -35)) {
                projectile.collideWithTilesFast(sceneHost, renderContext, time);
            }
        } catch (RuntimeException runtimeexception) {
            // Rethrow with a fixed tag naming this method, so the origin of the failure is kept.
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("tq.f(").append(')').toString());
        }
    }

    /**
     * Same tick as simulate, with the whole pass inside a try that rewraps any RuntimeException
     * with ErrorWrap.
     */
    void update(RenderContext renderContext, long time, int elapsed, boolean emit, int mode) {
        try {
            // The emission gate matches simulate's: orphaned, scheduler mode against soundId,
            // previousCount against tickTable, settled, then the timed cycle.
            if (this.orphaned) {
                emit = false;
            } else if (-1326485765 * TaskScheduler.mode < this.settings.soundId * -1503340997) {
                emit = false;
            } else if (1353762585 * TaskScheduler.previousCount > ActorUpdater.tickTable[TaskScheduler.mode * -1326485765]) {
                emit = false;
            } else if (this.settled) {
                emit = false;
            } else if (-1 != 917380949 * this.settings.rotY) {
                // Example without interactFlag and a rotY of 500: at 700 since creation emission
                // stops, while at 400 the time stays 400 after the modulo.
                int phaseTime = (int) (time - this.startTime * 5246458288265436927L);
                if (!this.settings.interactFlag && phaseTime > 917380949 * this.settings.rotY) {
                    emit = false;
                } else {
                    phaseTime %= this.settings.rotY * 917380949;
                }
                if (!this.settings.clipFlag && phaseTime < this.settings.rotX * 1277973933) {
                    emit = false;
                }
                if (this.settings.clipFlag && phaseTime >= this.settings.rotX * 1277973933) {
                    emit = false;
                }
            }
            // Existing particles advance by the full elapsed, while new ones below get only their
            // stagger offset.
            this.stepCount = 0;
            for (Projectile projectile = (Projectile) this.particles.firstNode(-287827327); null != projectile; projectile = (Projectile) this.particles.nextNode((byte) -99)) {
                projectile.advance(time, elapsed);
                this.stepCount += 309530733;
            }
            if (emit) {
                // Example: vertices with X values 0, 30 and 60 give an avgX of 30. If targetX
                // already holds 30 and Y and Z match as well, the normal is reused.
                int avgX = (-1569394647 * this.currentState.offset + (this.currentState.queued * -2042343685 + -1114698287 * this.currentState.phase)) / 3;
                int avgY = (this.currentState.tier * 349610343 + -888011103 * this.currentState.width + -350871109 * this.currentState.zone) / 3;
                int avgZ = (this.currentState.linkCount * 1287586167 + (1009735479 * this.currentState.group + this.currentState.flags * -1031277709)) / 3;
                if (-1342344045 * this.currentState.targetX != avgX || avgY != 556833967 * this.currentState.targetY || -665464581 * this.currentState.targetZ != avgZ || !this.initialized) {
                    this.currentState.targetX = avgX * -942552677;
                    this.currentState.targetY = avgY * -914343345;
                    this.currentState.targetZ = avgZ * 1952692787;
                    // Cross product of two triangle edges gives the emission direction
                    int diffA = -2042343685 * this.currentState.queued - this.currentState.phase * -1114698287;
                    int diffB = this.currentState.tier * 349610343 - this.currentState.width * -888011103;
                    int diffC = 1009735479 * this.currentState.group - -1031277709 * this.currentState.flags;
                    int diffD = -1569394647 * this.currentState.offset - this.currentState.phase * -1114698287;
                    int diffE = this.currentState.zone * -350871109 - this.currentState.width * -888011103;
                    int diffF = 1287586167 * this.currentState.linkCount - this.currentState.flags * -1031277709;
                    this.velocityX = -494587141 * (diffB * diffF - diffC * diffE);
                    this.velocityY = 593449549 * (diffD * diffC - diffA * diffF);
                    this.velocityZ = (diffA * diffE - diffD * diffB) * 1290687003;
                    // The arithmetic right shift rounds negative values toward minus infinity, so
                    // -3 halves to -2.
                    while (this.velocityX * 862783539 > 32767 || -141150587 * this.velocityY > 32767 || this.velocityZ * -1364314093 > 32767
                            || 862783539 * this.velocityX < -32767 || -141150587 * this.velocityY < -32767 || this.velocityZ * -1364314093 < -32767) {
                        this.velocityX = -494587141 * (this.velocityX * 862783539 >> 1);
                        this.velocityY = 593449549 * (-141150587 * this.velocityY >> 1);
                        this.velocityZ = (-1364314093 * this.velocityZ >> 1) * 1290687003;
                    }
                    int length = (int) Math.sqrt(862783539 * this.velocityX * (this.velocityX * 862783539) + -141150587 * this.velocityY * (this.velocityY * -141150587)
                            + this.velocityZ * -1364314093 * (this.velocityZ * -1364314093));
                    // A zero vector from a flat triangle gives 0, and 1 keeps the division
                    // defined.
                    if (length <= 0) {
                        length = 1;
                    }
                    this.velocityX = -494587141 * (1353480141 * this.velocityX / length);
                    this.velocityY = this.velocityY * 598493563 / length * 593449549;
                    this.velocityZ = 1290687003 * (1834698733 * this.velocityZ / length);
                    // The spread is on when either range's upper setting, boundMinY or clipDepth,
                    // is positive.
                    if (this.settings.boundMinY > 0 || this.settings.clipDepth > 0) {
                        int yaw = (int) (Math.atan2(this.velocityZ * -1364314093, 862783539 * this.velocityX) * 2607.5945876176133);
                        int pitch = (int) (Math.atan2(this.velocityY * -141150587,
                                Math.sqrt(this.velocityX * 862783539 * (862783539 * this.velocityX) + -1364314093 * this.velocityZ * (-1364314093 * this.velocityZ)))
                                * 2607.5945876176133);
                        this.phaseB = -1735629381 * (this.settings.boundMinY - this.settings.boundMinX);
                        this.phaseA = -521233897 * (this.settings.boundMinX + yaw - (-1384671373 * this.phaseB >> 1));
                        this.phaseC = -174348121 * (this.settings.clipDepth - this.settings.boundMinZ);
                        this.headingIndex = (pitch + this.settings.boundMinZ - (this.phaseC * -1996521705 >> 1)) * -2030102231;
                    }
                    this.initialized = true;
                }
                // Rate example: elapsed 20 with sizeZRaw 5 and depthRaw 15 adds between 100 and
                // 300 sixty-fourths, about 1.5 to 4.7 particles.
                this.accumulator += (int) (elapsed * (-1607804079 * this.settings.sizeZRaw + Math.random() * (-774117201 * this.settings.depthRaw - -1607804079 * this.settings.sizeZRaw)))
                        * 1434428555;
                if (this.accumulator * -1369922781 > 63) {
                    int spawnCount = this.accumulator * -1369922781 >> 6;
                    this.accumulator = (-1369922781 * this.accumulator & 0x3f) * 1434428555;
                    // spawnCount is at least 1 here, because a credit above 63 shifts down to at
                    // least 1. The division is therefore defined.
                    int stepFrac = (elapsed << 8) / spawnCount;
                    int frac = 0;
                    int spawned = 0;
                    while (spawned < spawnCount) {
                        int vx;
                        int vy;
                        int vz;
                        // Both spread settings are zero or negative, so the fixed normal is used.
                        if (this.settings.boundMinY <= 0 && this.settings.clipDepth <= 0) {
                            vx = this.velocityX * 862783539;
                            vy = this.velocityY * -141150587;
                            vz = this.velocityZ * -1364314093;
                        } else {
                            int angleA = -2102510169 * this.phaseA + (int) (-1384671373 * this.phaseB * Math.random()) & 0x3fff;
                            int sinA = AngleTables.sinTable[angleA];
                            int cosA = AngleTables.cosTable[angleA];
                            // The vertical index uses mask 0x1fff, half the range of the
                            // horizontal one.
                            int angleB = this.headingIndex * -1996188903 + (int) (-1996521705 * this.phaseC * Math.random()) & 0x1fff;
                            int sinB = AngleTables.sinTable[angleB];
                            int cosB = AngleTables.cosTable[angleB];
                            int shift = 13;
                            vx = sinB * cosA >> shift;
                            vy = (cosB << 1) * -1;
                            vz = sinA * sinB >> shift;
                        }
                        // Random point inside the triangle via barycentric weights
                        float weightA = (float) Math.random();
                        float weightB = (float) Math.random();
                        // The fold keeps the sampling uniform over the triangle instead of
                        // clustering points near one vertex.
                        if (weightB + weightA > 1.0F) {
                            weightA = 1.0F - weightA;
                            weightB = 1.0F - weightB;
                        }
                        float weightC = 1.0F - (weightA + weightB);
                        int posX = (int) (-1569394647 * this.currentState.offset * weightC + (this.currentState.phase * -1114698287 * weightA + -2042343685 * this.currentState.queued * weightB));
                        int posY = (int) (this.currentState.tier * 349610343 * weightB + weightA * (this.currentState.width * -888011103) + weightC * (-350871109 * this.currentState.zone));
                        int posZ = (int) (weightB * (1009735479 * this.currentState.group) + this.currentState.flags * -1031277709 * weightA + weightC * (this.currentState.linkCount * 1287586167));
                        // Each value is lower + random × (upper - lower), so a reversed pair of
                        // settings still yields values between the two.
                        int velX = this.settings.offsetX * -1208342581 + (int) (Math.random() * (this.settings.offsetY * -689368581 - this.settings.offsetX * -1208342581));
                        int velY = this.settings.widthRaw * -748947855 + (int) (Math.random() * (-1749643451 * this.settings.scaleRaw - -748947855 * this.settings.widthRaw));
                        int velZ = this.settings.lightColor * 1003696101 + (int) (Math.random() * (this.settings.heightRaw * -1721951677 - this.settings.lightColor * 1003696101));
                        int paramA = -2004360189 * this.settings.colorB;
                        if (1111826911 * this.settings.colorDelta != 0) {
                            if (0 == 1590773315 * this.settings.ambientFlagRaw) {
                                paramA += (int) (Math.random() * (1 + this.settings.colorDelta * 1111826911));
                            } else {
                                // Integer division comes first, so any remainder is lost. Example:
                                // colorDelta 10 with ambientFlagRaw 4 gives a step of 2.
                                paramA += (int) (Math.random() * (this.settings.ambientFlagRaw * 1590773315 + 1))
                                        * (this.settings.colorDelta * 1111826911 / (this.settings.ambientFlagRaw * 1590773315));
                            }
                        }
                        int paramB = this.settings.altColor * 1890777397;
                        if (0 != this.settings.packedColorC * -80865279) {
                            paramB += (int) (Math.random() * (1 + -80865279 * this.settings.packedColorC));
                        }
                        int packedColor;
                        // solidFlag example: one shared draw of 0.5 places each of the first three
                        // channels halfway along its own range.
                        if (this.settings.solidFlag) {
                            double random = Math.random();
                            packedColor = (int) (-1155194097 * this.settings.packedLow * random + this.settings.channelLow * 511331125) << 16
                                    | (int) (1680334365 * this.settings.channelHigh + 811593043 * this.settings.packedAlt * random) << 8
                                    | (int) (this.settings.channelAlt * 154201877 + random * (37880769 * this.settings.packedMid))
                                    | (int) (this.settings.channelMid2 * 331596833 + Math.random() * (-231721347 * this.settings.packedHigh)) << 24;
                        } else {
                            packedColor = (int) (511331125 * this.settings.channelLow + Math.random() * (this.settings.packedLow * -1155194097)) << 16
                                    | (int) (this.settings.channelHigh * 1680334365 + Math.random() * (811593043 * this.settings.packedAlt)) << 8
                                    | (int) (this.settings.channelAlt * 154201877 + Math.random() * (this.settings.packedMid * 37880769))
                                    | (int) (331596833 * this.settings.channelMid2 + Math.random() * (-231721347 * this.settings.packedHigh)) << 24;
                        }
                        // modeValue stays at scaleB when the context is clipped or the settings
                        // are inverted, and is -1 otherwise.
                        int modeValue = this.settings.scaleB * 1135854575;
                        if (!renderContext.isClipped() && !this.settings.inverted) {
                            modeValue = -1;
                        }
                        Projectile projectile;
                        // Reuse a pooled particle from the ring buffer when one is free
                        if (485942671 * TaskScheduler.queueHead != TaskScheduler.queueTail * -261097739) {
                            projectile = TaskScheduler.taskTypes[TaskScheduler.queueHead * 485942671];
                            // With the head at 1023, (1023 + 1) & 0x3ff = 0, so the head wraps to
                            // the start of the ring.
                            TaskScheduler.queueHead = -1572824721 * (TaskScheduler.queueHead * 485942671 + 1 & 0x3ff);
                            projectile.configure(this, posX, posY, posZ, vx, vy, vz, velX, velY, packedColor, velZ, paramA, paramB, modeValue, this.settings.hideFlag,
                                    this.settings.passableFlag);
                        } else {
                            projectile = new Projectile(this, posX, posY, posZ, vx, vy, vz, velX, velY, packedColor, velZ, paramA, paramB, modeValue,
                                    this.settings.hideFlag, this.settings.passableFlag);
                        }
                        // The stagger for spawn i is i × stepFrac / 256 time units, truncated.
                        if (frac > 256) {
                            projectile.advance(time, frac >> 8);
                        }
                        this.stepCount += 309530733;
                        spawned++;
                        frac += stepFrac;
                    }
                }
            }
            // Snapshot rotation, as in simulate.
            if (!this.currentState.sameKey(this.previousState, (byte) 8)) {
                ItemKey saved = this.previousState;
                this.previousState = this.currentState;
                this.currentState = saved;
                this.currentState.phase = this.context.phase * 778977005;
                this.currentState.width = 177400129 * this.context.width;
                this.currentState.flags = this.context.flags * -554481507;
                this.currentState.queued = 1101464131 * this.context.queued;
                this.currentState.tier = this.context.tier * -944680101;
                this.currentState.group = 91684083 * this.context.group;
                this.currentState.offset = 1638828497 * this.context.offset;
                this.currentState.zone = this.context.zone * 730906315;
                this.currentState.linkCount = this.context.linkCount * -1506616313;
                this.currentState.targetX = this.previousState.targetX * 1;
                this.currentState.targetY = this.previousState.targetY * 1;
                this.currentState.targetZ = 1 * this.previousState.targetZ;
            }
            // Report the pass total, advanced plus spawned, to the scheduler.
            TaskScheduler.taskCount += this.stepCount * 321391299;
        } catch (RuntimeException runtimeexception) {
            // Tag the rethrown exception with this method's name.
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("tq.w(").append(')').toString());
        }
    }

    /**
     * Render pass identical to renderOverlay, renderMain and renderSky. It reaches the emitter's
     * state only through its particle list.
     */
    void renderBack(SceneHost sceneHost, RenderContext renderContext, long time) {
        for (Projectile projectile = (Projectile) this.particles.firstNode(-1959001913); null != projectile; projectile = (Projectile) this.particles.nextNode((byte) 44)) {
            projectile.collideWithTilesFast(sceneHost, renderContext, time);
        }
    }

    /**
     * Copies the nine vertex coordinates from the context into currentState and updates settled.
     * The body matches applyConfig's, without the exception wrapping.
     */
    void loadConfig() {
        this.currentState.phase = 778977005 * this.context.phase;
        this.currentState.width = this.context.width * 177400129;
        this.currentState.flags = -554481507 * this.context.flags;
        this.currentState.queued = this.context.queued * 1101464131;
        this.currentState.tier = this.context.tier * -944680101;
        this.currentState.group = this.context.group * 91684083;
        this.currentState.offset = 1638828497 * this.context.offset;
        this.currentState.zone = 730906315 * this.context.zone;
        this.currentState.linkCount = this.context.linkCount * -1506616313;
        // All three vertices equal on every axis (phase = queued = offset, width = tier = zone,
        // flags = group = linkCount) describes a zero-area point, so emission is switched off.
        if (-1114698287 * this.currentState.phase == this.currentState.queued * -2042343685 && -2042343685 * this.currentState.queued == this.currentState.offset * -1569394647
                && -888011103 * this.currentState.width == this.currentState.tier * 349610343 && -350871109 * this.currentState.zone == 349610343 * this.currentState.tier
                && -1031277709 * this.currentState.flags == 1009735479 * this.currentState.group && this.currentState.linkCount * 1287586167 == this.currentState.group * 1009735479) {
            this.settled = true;
        } else if (this.settled) {
            this.settled = false;
            this.previousState.phase = 1 * this.currentState.phase;
            this.previousState.width = this.currentState.width * 1;
            this.previousState.flags = 1 * this.currentState.flags;
            this.previousState.queued = this.currentState.queued * 1;
            this.previousState.tier = 1 * this.currentState.tier;
            this.previousState.group = this.currentState.group * 1;
            this.previousState.offset = 1 * this.currentState.offset;
            this.previousState.zone = this.currentState.zone * 1;
            this.previousState.linkCount = this.currentState.linkCount * 1;
        }
    }

    /**
     * Stores the context and tracker, records the creation time, resolves the settings and seeds a
     * random spawn credit. It then fills currentState through applyConfig and copies it into
     * previousState, so both snapshots start equal.
     */
    Track(RenderContext renderContext, ConfigSetB config, EntityTracker tracker, long time) {
        try {
            this.accumulator = 0;
            this.orphaned = false;
            this.currentState = new ItemKey();
            this.previousState = new ItemKey();
            this.settled = false;
            this.initialized = false;
            this.context = config;
            this.world = tracker;
            this.startTime = time * 8600353721526247679L;
            this.settings = this.context.getSettings(1501543485);
            // Outside a clipped context, a widthScale other than -1 names replacement settings,
            // which are loaded by id.
            if (!renderContext.isClipped() && -1 != 474230099 * this.settings.widthScale) {
                this.settings = ObjectDefinition5.loadById(this.settings.widthScale * 474230099);
            }
            this.particles = new LogWriter();
            // Start with a random credit of 0 to 63 sixty-fourths, so spawn timing differs between
            // emitters created together.
            this.accumulator = (int) (this.accumulator * -1369922781 + Math.random() * 64.0) * 1434428555;
            // applyConfig fills currentState first. The copy below needs those values, so keep
            // this order.
            this.applyConfig((short) -4810);
            // previousState gets the same nine coordinates, while its target fields are left as
            // the new ItemKey holds them.
            this.previousState.phase = this.currentState.phase * 1;
            this.previousState.width = this.currentState.width * 1;
            this.previousState.flags = 1 * this.currentState.flags;
            this.previousState.queued = this.currentState.queued * 1;
            this.previousState.tier = 1 * this.currentState.tier;
            this.previousState.group = this.currentState.group * 1;
            this.previousState.offset = 1 * this.currentState.offset;
            this.previousState.zone = this.currentState.zone * 1;
            this.previousState.linkCount = 1 * this.currentState.linkCount;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("tq.<init>(").append(')').toString());
        }
    }

    /**
     * Third copy of the per-tick pass, without exception wrapping. It matches simulate statement
     * for statement, apart from the cursor arguments passed to firstNode and nextNode.
     */
    void simulateSteps(RenderContext renderContext, long time, int elapsed, boolean emit) {
        if (this.orphaned) {
            emit = false;
        } else if (-1326485765 * TaskScheduler.mode < this.settings.soundId * -1503340997) {
            emit = false;
        } else if (1353762585 * TaskScheduler.previousCount > ActorUpdater.tickTable[TaskScheduler.mode * -1326485765]) {
            emit = false;
        } else if (this.settled) {
            emit = false;
        } else if (-1 != 917380949 * this.settings.rotY) {
            // Example with clipFlag set, rotY 1000 and rotX 200: at 150 since creation the time is
            // below rotX, so emission stays on for the first 200 of each cycle.
            int phaseTime = (int) (time - this.startTime * 5246458288265436927L);
            if (!this.settings.interactFlag && phaseTime > 917380949 * this.settings.rotY) {
                emit = false;
            } else {
                phaseTime %= this.settings.rotY * 917380949;
            }
            if (!this.settings.clipFlag && phaseTime < this.settings.rotX * 1277973933) {
                emit = false;
            }
            if (this.settings.clipFlag && phaseTime >= this.settings.rotX * 1277973933) {
                emit = false;
            }
        }
        this.stepCount = 0;
        for (Projectile projectile = (Projectile) this.particles.firstNode(-181759551); null != projectile; projectile = (Projectile) this.particles.nextNode((byte) 44)) {
            projectile.advance(time, elapsed);
            this.stepCount += 309530733;
        }
        if (emit) {
            int avgX = (-1569394647 * this.currentState.offset + (this.currentState.queued * -2042343685 + -1114698287 * this.currentState.phase)) / 3;
            int avgY = (this.currentState.tier * 349610343 + -888011103 * this.currentState.width + -350871109 * this.currentState.zone) / 3;
            int avgZ = (this.currentState.linkCount * 1287586167 + (1009735479 * this.currentState.group + this.currentState.flags * -1031277709)) / 3;
            // The first emitting pass always computes the normal, because initialized starts
            // false.
            if (-1342344045 * this.currentState.targetX != avgX || avgY != 556833967 * this.currentState.targetY || -665464581 * this.currentState.targetZ != avgZ || !this.initialized) {
                this.currentState.targetX = avgX * -942552677;
                this.currentState.targetY = avgY * -914343345;
                this.currentState.targetZ = avgZ * 1952692787;
                // Cross product of two triangle edges gives the emission direction
                int diffA = -2042343685 * this.currentState.queued - this.currentState.phase * -1114698287;
                int diffB = this.currentState.tier * 349610343 - this.currentState.width * -888011103;
                int diffC = 1009735479 * this.currentState.group - -1031277709 * this.currentState.flags;
                int diffD = -1569394647 * this.currentState.offset - this.currentState.phase * -1114698287;
                int diffE = this.currentState.zone * -350871109 - this.currentState.width * -888011103;
                int diffF = 1287586167 * this.currentState.linkCount - this.currentState.flags * -1031277709;
                this.velocityX = -494587141 * (diffB * diffF - diffC * diffE);
                this.velocityY = 593449549 * (diffD * diffC - diffA * diffF);
                this.velocityZ = (diffA * diffE - diffD * diffB) * 1290687003;
                // The condition lists both bounds for each axis. -32768 counts as out of range and
                // is halved as well.
                while (this.velocityX * 862783539 > 32767 || -141150587 * this.velocityY > 32767 || this.velocityZ * -1364314093 > 32767
                        || 862783539 * this.velocityX < -32767 || -141150587 * this.velocityY < -32767 || this.velocityZ * -1364314093 < -32767) {
                    this.velocityX = -494587141 * (this.velocityX * 862783539 >> 1);
                    this.velocityY = 593449549 * (-141150587 * this.velocityY >> 1);
                    this.velocityZ = (-1364314093 * this.velocityZ >> 1) * 1290687003;
                }
                int length = (int) Math.sqrt(862783539 * this.velocityX * (this.velocityX * 862783539) + -141150587 * this.velocityY * (this.velocityY * -141150587)
                        + this.velocityZ * -1364314093 * (this.velocityZ * -1364314093));
                if (length <= 0) {
                    length = 1;
                }
                this.velocityX = -494587141 * (1353480141 * this.velocityX / length);
                this.velocityY = this.velocityY * 598493563 / length * 593449549;
                this.velocityZ = 1290687003 * (1834698733 * this.velocityZ / length);
                if (this.settings.boundMinY > 0 || this.settings.clipDepth > 0) {
                    int yaw = (int) (Math.atan2(this.velocityZ * -1364314093, 862783539 * this.velocityX) * 2607.5945876176133);
                    int pitch = (int) (Math.atan2(this.velocityY * -141150587,
                            Math.sqrt(this.velocityX * 862783539 * (862783539 * this.velocityX) + -1364314093 * this.velocityZ * (-1364314093 * this.velocityZ)))
                            * 2607.5945876176133);
                    this.phaseB = -1735629381 * (this.settings.boundMinY - this.settings.boundMinX);
                    this.phaseA = -521233897 * (this.settings.boundMinX + yaw - (-1384671373 * this.phaseB >> 1));
                    this.phaseC = -174348121 * (this.settings.clipDepth - this.settings.boundMinZ);
                    this.headingIndex = (pitch + this.settings.boundMinZ - (this.phaseC * -1996521705 >> 1)) * -2030102231;
                }
                this.initialized = true;
            }
            this.accumulator += (int) (elapsed * (-1607804079 * this.settings.sizeZRaw + Math.random() * (-774117201 * this.settings.depthRaw - -1607804079 * this.settings.sizeZRaw)))
                    * 1434428555;
            // A credit of exactly 64 yields one particle and leaves 0.
            if (this.accumulator * -1369922781 > 63) {
                int spawnCount = this.accumulator * -1369922781 >> 6;
                this.accumulator = (-1369922781 * this.accumulator & 0x3f) * 1434428555;
                int stepFrac = (elapsed << 8) / spawnCount;
                int frac = 0;
                int spawned = 0;
                while (spawned < spawnCount) {
                    int vx;
                    int vy;
                    int vz;
                    if (this.settings.boundMinY <= 0 && this.settings.clipDepth <= 0) {
                        vx = this.velocityX * 862783539;
                        vy = this.velocityY * -141150587;
                        vz = this.velocityZ * -1364314093;
                    } else {
                        // Example: a phaseA of 4000 and a phaseB of 200 draw an index from 4000 to
                        // 4199 before the & 0x3fff.
                        int angleA = -2102510169 * this.phaseA + (int) (-1384671373 * this.phaseB * Math.random()) & 0x3fff;
                        int sinA = AngleTables.sinTable[angleA];
                        int cosA = AngleTables.cosTable[angleA];
                        int angleB = this.headingIndex * -1996188903 + (int) (-1996521705 * this.phaseC * Math.random()) & 0x1fff;
                        int sinB = AngleTables.sinTable[angleB];
                        int cosB = AngleTables.cosTable[angleB];
                        int shift = 13;
                        vx = sinB * cosA >> shift;
                        vy = (cosB << 1) * -1;
                        vz = sinA * sinB >> shift;
                    }
                    // Random point inside the triangle via barycentric weights
                    float weightA = (float) Math.random();
                    float weightB = (float) Math.random();
                    if (weightB + weightA > 1.0F) {
                        weightA = 1.0F - weightA;
                        weightB = 1.0F - weightB;
                    }
                    // After the fold, weightA + weightB is at most 1, so weightC stays at or above
                    // zero.
                    float weightC = 1.0F - (weightA + weightB);
                    int posX = (int) (-1569394647 * this.currentState.offset * weightC + (this.currentState.phase * -1114698287 * weightA + -2042343685 * this.currentState.queued * weightB));
                    int posY = (int) (this.currentState.tier * 349610343 * weightB + weightA * (this.currentState.width * -888011103) + weightC * (-350871109 * this.currentState.zone));
                    int posZ = (int) (weightB * (1009735479 * this.currentState.group) + this.currentState.flags * -1031277709 * weightA + weightC * (this.currentState.linkCount * 1287586167));
                    int velX = this.settings.offsetX * -1208342581 + (int) (Math.random() * (this.settings.offsetY * -689368581 - this.settings.offsetX * -1208342581));
                    int velY = this.settings.widthRaw * -748947855 + (int) (Math.random() * (-1749643451 * this.settings.scaleRaw - -748947855 * this.settings.widthRaw));
                    int velZ = this.settings.lightColor * 1003696101 + (int) (Math.random() * (this.settings.heightRaw * -1721951677 - this.settings.lightColor * 1003696101));
                    int paramA = -2004360189 * this.settings.colorB;
                    if (1111826911 * this.settings.colorDelta != 0) {
                        if (0 == 1590773315 * this.settings.ambientFlagRaw) {
                            paramA += (int) (Math.random() * (1 + this.settings.colorDelta * 1111826911));
                        } else {
                            paramA += (int) (Math.random() * (this.settings.ambientFlagRaw * 1590773315 + 1))
                                    * (this.settings.colorDelta * 1111826911 / (this.settings.ambientFlagRaw * 1590773315));
                        }
                    }
                    int paramB = this.settings.altColor * 1890777397;
                    if (0 != this.settings.packedColorC * -80865279) {
                        paramB += (int) (Math.random() * (1 + -80865279 * this.settings.packedColorC));
                    }
                    int packedColor;
                    if (this.settings.solidFlag) {
                        double random = Math.random();
                        // Byte layout: the channelMid2 range goes in bits 24-31, channelLow in
                        // 16-23, channelHigh in 8-15 and channelAlt in 0-7. Each result must stay
                        // within 0 to 255 to keep to its own byte under the bitwise OR.
                        packedColor = (int) (-1155194097 * this.settings.packedLow * random + this.settings.channelLow * 511331125) << 16
                                | (int) (1680334365 * this.settings.channelHigh + 811593043 * this.settings.packedAlt * random) << 8
                                | (int) (this.settings.channelAlt * 154201877 + random * (37880769 * this.settings.packedMid))
                                | (int) (this.settings.channelMid2 * 331596833 + Math.random() * (-231721347 * this.settings.packedHigh)) << 24;
                    } else {
                        packedColor = (int) (511331125 * this.settings.channelLow + Math.random() * (this.settings.packedLow * -1155194097)) << 16
                                | (int) (this.settings.channelHigh * 1680334365 + Math.random() * (811593043 * this.settings.packedAlt)) << 8
                                | (int) (this.settings.channelAlt * 154201877 + Math.random() * (this.settings.packedMid * 37880769))
                                | (int) (331596833 * this.settings.channelMid2 + Math.random() * (-231721347 * this.settings.packedHigh)) << 24;
                    }
                    int mode = this.settings.scaleB * 1135854575;
                    if (!renderContext.isClipped() && !this.settings.inverted) {
                        mode = -1;
                    }
                    Projectile projectile;
                    // Reuse a pooled particle from the ring buffer when one is free
                    if (485942671 * TaskScheduler.queueHead != TaskScheduler.queueTail * -261097739) {
                        // Recycled particles come from the static ring in TaskScheduler, so all
                        // Track instances draw from one pool.
                        projectile = TaskScheduler.taskTypes[TaskScheduler.queueHead * 485942671];
                        TaskScheduler.queueHead = -1572824721 * (TaskScheduler.queueHead * 485942671 + 1 & 0x3ff);
                        projectile.configure(this, posX, posY, posZ, vx, vy, vz, velX, velY, packedColor, velZ, paramA, paramB, mode, this.settings.hideFlag, this.settings.passableFlag);
                    } else {
                        projectile = new Projectile(this, posX, posY, posZ, vx, vy, vz, velX, velY, packedColor, velZ, paramA, paramB, mode, this.settings.hideFlag,
                                this.settings.passableFlag);
                    }
                    // Staggered start: spawn i advances by i × stepFrac >> 8 once that offset
                    // exceeds 256.
                    if (frac > 256) {
                        projectile.advance(time, frac >> 8);
                    }
                    this.stepCount += 309530733;
                    spawned++;
                    frac += stepFrac;
                }
            }
        }
        // When the snapshots differ, swap them and refill the reused object from the context.
        if (!this.currentState.sameKey(this.previousState, (byte) 8)) {
            ItemKey saved = this.previousState;
            this.previousState = this.currentState;
            this.currentState = saved;
            this.currentState.phase = this.context.phase * 778977005;
            this.currentState.width = 177400129 * this.context.width;
            this.currentState.flags = this.context.flags * -554481507;
            this.currentState.queued = 1101464131 * this.context.queued;
            this.currentState.tier = this.context.tier * -944680101;
            this.currentState.group = 91684083 * this.context.group;
            this.currentState.offset = 1638828497 * this.context.offset;
            this.currentState.zone = this.context.zone * 730906315;
            this.currentState.linkCount = this.context.linkCount * -1506616313;
            this.currentState.targetX = this.previousState.targetX * 1;
            this.currentState.targetY = this.previousState.targetY * 1;
            this.currentState.targetZ = 1 * this.previousState.targetZ;
        }
        // Add the advanced and spawned count to TaskScheduler.taskCount.
        TaskScheduler.taskCount += this.stepCount * 321391299;
    }

    /**
     * Render pass that hands each particle the scene host, context and time through
     * collideWithTilesFast.
     */
    void renderOverlay(SceneHost sceneHost, RenderContext renderContext, long time) {
        for (Projectile projectile = (Projectile) this.particles.firstNode(-1293444635); null != projectile; projectile = (Projectile) this.particles.nextNode((byte) 39)) {
            projectile.collideWithTilesFast(sceneHost, renderContext, time);
        }
    }

    /**
     * Same walk as renderOverlay, forwarding each particle to collideWithTilesFast.
     */
    void renderMain(SceneHost sceneHost, RenderContext renderContext, long time) {
        for (Projectile projectile = (Projectile) this.particles.firstNode(-1731921989); null != projectile; projectile = (Projectile) this.particles.nextNode((byte) -55)) {
            projectile.collideWithTilesFast(sceneHost, renderContext, time);
        }
    }

    /**
     * Same walk again. Only the cursor arguments to firstNode and nextNode differ between the
     * render passes.
     */
    void renderSky(SceneHost sceneHost, RenderContext renderContext, long time) {
        for (Projectile projectile = (Projectile) this.particles.firstNode(315716678); null != projectile; projectile = (Projectile) this.particles.nextNode((byte) -11)) {
            projectile.collideWithTilesFast(sceneHost, renderContext, time);
        }
    }

    /**
     * Same body as loadConfig, wrapped so that a RuntimeException is rethrown through ErrorWrap.
     * This is the refresh the constructor calls.
     */
    void applyConfig(short code) {
        try {
            this.currentState.phase = 778977005 * this.context.phase;
            this.currentState.width = this.context.width * 177400129;
            this.currentState.flags = -554481507 * this.context.flags;
            this.currentState.queued = this.context.queued * 1101464131;
            this.currentState.tier = this.context.tier * -944680101;
            this.currentState.group = this.context.group * 91684083;
            this.currentState.offset = 1638828497 * this.context.offset;
            this.currentState.zone = 730906315 * this.context.zone;
            this.currentState.linkCount = this.context.linkCount * -1506616313;
            // Example: three vertices all at (5, 0, 9) settle the emitter. Moving any one
            // coordinate clears settled on the next call.
            if (-1114698287 * this.currentState.phase == this.currentState.queued * -2042343685 && -2042343685 * this.currentState.queued == this.currentState.offset * -1569394647
                    && -888011103 * this.currentState.width == this.currentState.tier * 349610343 && -350871109 * this.currentState.zone == 349610343 * this.currentState.tier
                    && -1031277709 * this.currentState.flags == 1009735479 * this.currentState.group && this.currentState.linkCount * 1287586167 == this.currentState.group * 1009735479) {
                this.settled = true;
            } else if (this.settled) {
                this.settled = false;
                this.previousState.phase = 1 * this.currentState.phase;
                this.previousState.width = this.currentState.width * 1;
                this.previousState.flags = 1 * this.currentState.flags;
                this.previousState.queued = this.currentState.queued * 1;
                this.previousState.tier = 1 * this.currentState.tier;
                this.previousState.group = this.currentState.group * 1;
                this.previousState.offset = 1 * this.currentState.offset;
                this.previousState.zone = this.currentState.zone * 1;
                this.previousState.linkCount = this.currentState.linkCount * 1;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("tq.p(").append(')').toString());
        }
    }

    /**
     * Script op that pops one int and uses it as a widget id. The full id looks up the widget, and
     * its upper 16 bits select the model cache; both are passed with the frame to
     * ObjectLoader.readStringOperand.
     */
    static final void executeScript(ScriptState frame, int argument) {
        try {
            // The stack pointer is decremented before indexing, so this one expression reads the
            // top value and removes it. Example: an id of 327683 selects cache 5 (327683 >> 16).
            int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            ObjectLoader.readStringOperand(SceneObjectList.getWidgetById(id, (short) 10190), SlotTable.modelCaches[id >> 16], frame, -2139789031);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("tq.lo(").append(')').toString());
        }
    }

    /**
     * Script op for quitting. It may first send a session request, then either ends the process or
     * calls openUrl, depending on the icon-sheet check.
     */
    static final void handleQuitRequest(ScriptState frame, int argument) {
        try {
            // The session request is sent only when Platform is enabled and a full-screen frame
            // exists. It passes the local player model's index along with -1, -1 and false.
            if (Platform.enabled && FullScreenState.fullScreenFrame != null) {
                PlayerUpdater.requestSession(ClientSettings.networkSender.playerModel.getIndex(1538181041), -1, -1, false, 1008370985);
            }
            // Reference comparison: the player command is sent and the process exits only when
            // getIconSheet returns the very ScriptOpHandlers.instance object.
            if (LabelledTask.getIconSheet((byte) 17) == ScriptOpHandlers.instance) {
                HeightMap.sendPlayerCommand(-1419289651);
                // System.exit(0) ends the JVM with status 0, so nothing after this call runs.
                System.exit(0);
            } else {
                // In the other case openUrl is called and the process keeps running.
                EntryRegistry.openUrl(2109845564);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder("tq.ahs(").append(')').toString());
        }
    }
}
