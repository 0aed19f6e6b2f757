/*
 * Holds one decoded definition and turns it into renderable models. A decoder reads opcode and
 * payload pairs from a ByteStream into the fields until opcode 0. finishDecode, or one of its
 * twins, must then run so that animationIds is non-null and membersOnly is resolved from
 * loader.game before any build. A build first swaps in a child definition when childIds is set,
 * chosen by the current varbit or varp state. It then loads the listed parts from
 * loader.modelIndex, shapes, recolours and tints them, and caches the result under a key built
 * from the id, the render slot and the frame key. Animation, part rotation and scaling for the
 * call are applied to what copy returns, and static helpers tick a WorldObject's effects and serve
 * two script operations.
 */
package unnamed;

import java.util.Arrays;

public class ModelDefinition {

    public static final int DEFAULT_MODE = 1;
    public static final int MAX_RECOLOR = 8;
    public static final int LEGACY_VERSION = 2;
    static final int HEAD_SLOT = 6;
    /**
     * Lookup of 256 palette colours; recolour code indexes it with a recolorPalette byte masked by
     * 0xff, so a byte of -1 reads entry 255 and no masked index can fall outside the table.
     */
    public static short[] paletteLookup = new short[256];
    /**
     * -1 means not yet resolved: opcode 158 sets 1, 159 sets 0, and finishDecode fills a
     * still-unresolved value from loader.game, so after decoding it holds 0 or 1.
     */
    public byte membersOnly;
    public int modelHash;
    /**
     * Paired index by index with attachmentIds from opcode 102; a clear bit in that opcode's mask
     * leaves -1 at that position in both arrays.
     */
    public short[] attachmentColors;
    /**
     * Loader that provides the model index, both model caches, lighting flags, the game mode, the
     * showMemberOptions switch and child definitions by id; decoding, variant lookups and every
     * build read through it.
     */
    ModelLoader5 loader;
    /**
     * Filled by opcode 44 as a bit-position to packed-index table: a set bit gets the count of set
     * bits below it, and a clear bit gets -1.
     */
    public byte[] colorMaskIndex;
    public String name;
    public int height;
    public boolean castsShadow2;
    /**
     * Part ids from opcode 60, loaded by the simple build methods; when this is null and the frame
     * has no ids of its own, those methods return null.
     */
    public int[] modelIds;
    /**
     * Per-part x, y, z shift from opcode 121, indexed the same as animationIds; a null row means
     * that part is not shifted.
     */
    int[][] offsetTable;
    public int rotation;
    /**
     * Written by opcodes 30 to 34 and 150 to 154 at index opcode minus 30 or opcode minus 150, so
     * positions 0 to 4 are addressed.
     */
    public String[] actions;
    /**
     * Default target colours, matched index by index to recolorFrom; a frame's own recolors
     * replace the whole array, and a recolorPalette byte at the same index takes precedence over
     * both.
     */
    public short[] recolorTo;
    /**
     * Optional per-index palette override from opcode 42; only indexes below its length use
     * paletteLookup, and the rest fall back to recolorTo or the frame's colours.
     */
    byte[] recolorPalette;
    /**
     * Source texture ids from opcode 41; when set, builds add 0x8000 to the flags passed to
     * createModel and remap each entry to the matching retextureTo or frame retextures entry.
     */
    short[] retextureFrom;
    public short[] retextureTo;
    public int offsetY;
    public byte[] alphaMaskIndex;
    /**
     * Tint colour components from opcode 155, passed to Frame3.tint together with tintFactor.
     */
    byte tintRed;
    byte tintGreen;
    byte tintBlue;
    /**
     * Zero means no tint; any other value adds 0x80000 to the createModel flags and reaches tint
     * masked with 0xff, so a stored -128 arrives as 128.
     */
    byte tintFactor;
    public short ambientOffset;
    /**
     * Six entries for opcodes 170 to 175, created full of -1 by the first such opcode; a raw 65535
     * is stored as -1.
     */
    int[] wearSlots;
    public int heightValue;
    public boolean castsShadow;
    public int widthScale;
    /**
     * Builds compare this with 128: any other value adds 5 to the required mask and scales the
     * returned model on its first and third axes.
     */
    int heightScale;
    public int turnRate;
    public boolean flatShading;
    public boolean solidObject;
    public boolean hideOnMinimap;
    /**
     * translateX and translateY come from opcodes 100 and 101 as signed bytes; the full builds add
     * them to 64 and 850 before calling createModel.
     */
    int translateX;
    int translateY;
    public int[] modelColors;
    public int turnValue;
    public int ambientAlpha;
    /**
     * Part ids for the full builds, read by opcode 1; -1 entries are skipped there, finishDecode
     * turns null into an empty array, and opcode 121 sizes offsetTable from its length.
     */
    public int[] animationIds;
    /**
     * Checked before varpId when choosing a child; opcode 106 or 118 stores a raw 65535 as the
     * same value the constructor assigns.
     */
    int varbitId;
    public byte lightMapMode;
    int varpId;
    public int clickPriority;
    public short specularA;
    public short specularB;
    public int diffuseIntensity;
    public byte shadowFactorB;
    public int[] attachmentIds;
    public byte ambientAlphaAlt;
    public boolean dynamicOutline;
    public int brightness;
    public int offsetZ;
    public int offsetW;
    public int ambientScale;
    public int colorOffset;
    public int fadeDistance;
    /**
     * Key-value table from opcode 249; string values are held as ObjectHolder and other values as
     * ThreadController, which are the types the param getters cast to.
     */
    NodeTable params;
    /**
     * Variant table from opcode 106 or 118: entries up to the second to last are indexed by the
     * varbit or varp state, and the last entry is the default child, or -1, used for any other
     * state.
     */
    public int[] childIds;
    public AnimationType animationProfile;
    public int fadeDuration;
    public byte shadowFactorA;
    int depthScale;
    public int id;
    /**
     * Box from opcode 179: six short-smart bounds stored as minX, minY, minZ, maxX, maxY, maxZ.
     */
    public ModelHitTester minimapDataAlt;
    public int clickableFlag;
    public boolean hasInteractAnim;
    /**
     * Source colours from opcode 40; when set, builds add 0x4000 to the createModel flags and
     * remap each entry in order.
     */
    short[] recolorFrom;
    public boolean ignoreWorldShadow;
    public int ambientIntensity;
    public boolean membersOnlyAlt;

    /**
     * Returns a new array of six Priority2 constants in this fixed order on every call, so a
     * caller may change it without affecting later calls.
     */
    public static Priority2[] getDefaultTypes(byte check) {
        try {
            return new Priority2[]{Priority2.MEDIUM, Priority2.LOWEST, Priority2.HIGH, Priority2.LOW,
                    Priority2.HIGHEST, Priority2.MAXIMUM};
        } catch (RuntimeException e) {
            // As in every wrapped method here, a RuntimeException is rethrown through
            // ErrorWrap.wrapException with a fixed tag string.
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.p(").append(')').toString());
        }
    }

    /**
     * Called with the elapsed time, it keeps the emitter's looping effect and its random one-shot
     * effect in step with whether the emitter is live on the given plane. Finished effects are
     * handed to ArchiveLoader4.cacheHandle.addActive and their fields are cleared before anything
     * new starts. Both effects are placed at the midpoint between the emitter's base and current
     * coordinates.
     */
    static void updateEmitter(WorldObject emitter, int plane, int tileX, int tileY, int elapsed, int check) {
        try {
            // Nothing can play: there is no looping id and no list of one-shot ids.
            if (-1 == emitter.animId * -2114029153 && null == emitter.modelIds) {
                return;
            }
            // timeLeft serves as the effect volume: the one-shot takes it as is, and the looping
            // effect takes it as a fraction of 255.
            int volume = emitter.timeLeft * 1671316727;
            // The emitter is live only with a nonzero range, a nonzero dialogState value and a
            // matching plane; any other case falls through to the tail, which stops the looping
            // effect.
            if (0 != -543050631 * emitter.range && ClientSettings.networkSender.dialogState.getValue(-1472406913) != 0
                    && plane == emitter.plane * 952228813) {
                // A looping effect that reports FULL or ULTRA is released and cleared first, so
                // the branch below can start a fresh one in the same call.
                if (null != emitter.animation && (emitter.animation.getState(-1893763783) == ActionState.FULL
                        || emitter.animation.getState(775223688) == ActionState.ULTRA)) {
                    ArchiveLoader4.cacheHandle.addActive(emitter.animation, (byte) 0);
                    emitter.animation = null;
                }
                if (null == emitter.animation) {
                    // A negative animId means the emitter has only one-shot ids, so no looping
                    // effect is made.
                    if (emitter.animId * -2114029153 >= 0) {
                        int rate = 256;
                        // Midpoint between base and current position; for example baseX 100 and
                        // curX 140 give (140 - 100) * 0.5 + 100 = 120, and the float result is
                        // truncated to int.
                        int centerX = (int) ((emitter.curX * 1443766481 - emitter.baseX * 1708603385) * 0.5F
                                + emitter.baseX * 1708603385);
                        int centerY = (int) ((emitter.curY * 202871411 - emitter.baseY * 2116990565) * 0.5F
                                + emitter.baseY * 2116990565);
                        emitter.renderPos.x = centerX;
                        emitter.renderPos.y = centerY;
                        // Creates the looping effect at renderPos with rate 256, the emitter's
                        // height offset and its range; createEffect may return null, and then the
                        // next call tries again.
                        emitter.animation = ArchiveLoader4.cacheHandle.createEffect(SyncMode.LOOP, emitter, -2114029153 * emitter.animId,
                                -1, 0, DisplayMode.ONE.getTaggedId(920042822), Mode2.DEFAULT,
                                -633800851 * emitter.heightOffset, -543050631 * emitter.range, emitter.renderPos, 0, rate,
                                false, (byte) -14);
                        if (null != emitter.animation) {
                            // The volume is scaled by dividing by 255, so 255 gives 1.0 and 51
                            // gives 0.2.
                            emitter.animation.setVolume(volume / 255.0F, 150, -167921133);
                            emitter.animation.play((byte) 93);
                        }
                    }
                } else {
                    // A looping effect is already playing, so only its position follows the
                    // emitter.
                    int centerX = (int) (0.5F * (emitter.curX * 1443766481 - emitter.baseX * 1708603385)
                            + emitter.baseX * 1708603385);
                    int centerY = (int) (0.5F * (202871411 * emitter.curY - 2116990565 * emitter.baseY)
                            + 2116990565 * emitter.baseY);
                    emitter.renderPos.x = centerX;
                    emitter.renderPos.y = centerY;
                }
                if (null == emitter.ambientSound) {
                    // elapsed is subtracted from delayCounter inside this test, so the countdown
                    // runs only while no one-shot is active and modelIds exists; a result at or
                    // below zero starts the next one-shot.
                    if (null != emitter.modelIds
                            && (emitter.delayCounter -= elapsed * -877385063) * 1675921833 <= 0) {
                        // The rate is exactly 256 when both volume bounds are 256; otherwise it is
                        // a random integer from volumeMin up to but not including volumeMax, so
                        // bounds 200 and 300 give 200 to 299.
                        int rate = 256 == emitter.volumeMax * -1147784549 && 256 == 232151187 * emitter.volumeMin ? 256
                                : (int) (Math.random() * (emitter.volumeMax * -1147784549 - 232151187 * emitter.volumeMin))
                                + 232151187 * emitter.volumeMin;
                        // Picks one one-shot id uniformly from index 0 to modelIds.length - 1.
                        int soundIndex = (int) (Math.random() * emitter.modelIds.length);
                        int centerX = (int) (0.5F * (1443766481 * emitter.curX - emitter.baseX * 1708603385)
                                + 1708603385 * emitter.baseX);
                        int centerY = (int) (0.5F * (202871411 * emitter.curY - 2116990565 * emitter.baseY)
                                + 2116990565 * emitter.baseY);
                        emitter.soundPos.x = centerX;
                        emitter.soundPos.y = centerY;
                        // The one-shot plays at soundPos with the raw volume and a range that runs
                        // from heightOffset to heightOffset plus range.
                        emitter.ambientSound = ArchiveLoader4.cacheHandle.createEffect(SyncMode.SINGLE, emitter,
                                emitter.modelIds[soundIndex], 0, volume, DisplayMode.FIVE.getTaggedId(1241654689),
                                Mode2.DEFAULT, emitter.heightOffset * -633800851,
                                emitter.heightOffset * -633800851 + -543050631 * emitter.range, emitter.soundPos, 0,
                                rate, false, (byte) -5);
                        if (null != emitter.ambientSound) {
                            emitter.ambientSound.play((byte) 17);
                        }
                        // The next delay is minDelay plus a random share of (maxDelay - minDelay),
                        // so 100 and 300 give 100 to 299; it is set whether or not createEffect
                        // returned an effect.
                        emitter.delayCounter = (-1060921421 * emitter.minDelay
                                + (int) (Math.random() * (emitter.maxDelay * 1236028209 - emitter.minDelay * -1060921421)))
                                * -877385063;
                    }
                } else {
                    // A one-shot is active: keep its position current, and release it once it
                    // reports FULL or ULTRA so the countdown resumes on the following call.
                    int centerX = (int) ((emitter.curX * 1443766481 - 1708603385 * emitter.baseX) * 0.5F
                            + emitter.baseX * 1708603385);
                    int centerY = (int) (2116990565 * emitter.baseY
                            + 0.5F * (202871411 * emitter.curY - emitter.baseY * 2116990565));
                    emitter.soundPos.x = centerX;
                    emitter.soundPos.y = centerY;
                    if (emitter.ambientSound.getState(-1836328267) == ActionState.FULL
                            || emitter.ambientSound.getState(449810938) == ActionState.ULTRA) {
                        ArchiveLoader4.cacheHandle.addActive(emitter.ambientSound, (byte) 0);
                        emitter.ambientSound = null;
                    }
                }
                return;
            }
            // Out of range, on another plane, or with a zero dialogState value: the looping effect
            // is stopped with setMode(100) before release, and ambientSound is left as it is.
            if (emitter.animation != null) {
                emitter.animation.setMode(100, 762861338);
                ArchiveLoader4.cacheHandle.addActive(emitter.animation, (byte) 0);
                emitter.animation = null;
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.x(").append(')').toString());
        }
    }

    /**
     * Pushes the current component's sequenceId2 onto the frame's int stack when its objectType2
     * is 1, and -1 otherwise.
     */
    static final void pushSpecialValue(ScriptState frame, int check) {
        try {
            // A running frame reads its readyList and any other frame reads its pendingList; both
            // script operations here pick the slot the same way.
            SlotTable component = (frame.running ? frame.readyList : frame.pendingList).slot;
            // The compound assignment updates stackPointer first, and the value is stored one
            // below the updated pointer.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = component.objectType2 * 148432581 == 1
                    ? component.sequenceId2 * 1918368829 : -1;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.qf(").append(')').toString());
        }
    }

    /**
     * Applies ComponentType.setDisplayName to the current widget slot and index with this frame;
     * all stack handling happens inside that call.
     */
    static final void handleWidgetAction(ScriptState frame, int check) {
        try {
            WidgetSlot slot = frame.running ? frame.readyList : frame.pendingList;
            ComponentType.setDisplayName(slot.slot, slot.index, frame, (byte) 68);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.nu(").append(')').toString());
        }
    }

    /**
     * Builds the animated, rotated and scaled model of this definition for one render slot, step
     * for step like buildModelFull but without the exception wrapper. A definition with childIds
     * hands the whole call to the chosen child's buildModelFull. Null comes back when no child
     * applies or when a part file is not ready yet, so callers have to cope with null and ask
     * again later.
     */
    public final Frame3 buildModelLocal(RenderContext renderContext, int flags, NodeCache nodeCache, ResourceProvider resources,
            DimensionMeasurer measurer, AnimationPlayer primaryQueue, AnimationPlayer secondaryQueue, AnimationPlayer[] queues,
            int[] partRotations, int baseRotation, MinimapMarker frame, int animationId, boolean useDefault) {
        // Variant definitions own no parts; resolveVariantIndex picks the child from the current
        // varbit or varp state.
        if (null != childIds) {
            ModelDefinition variant = resolveVariantIndex(resources, measurer, 1646411368);
            if (null == variant) {
                return null;
            }
            return variant.buildModelFull(renderContext, flags, nodeCache, resources, measurer, primaryQueue, secondaryQueue,
                    queues, partRotations, baseRotation, frame, animationId, useDefault, -800091203);
        }
        // mask collects every capability the cached model must have: the caller's flags, 2 when
        // depthScale is not 128, 5 when heightScale is not 128, and each animation's part mask.
        // For example flags 1 with a non-128 heightScale give 1 | 5 = 5.
        int mask = flags;
        if (128 != depthScale * 223264147) {
            mask |= 2;
        }
        if (128 != heightScale * -1586863865) {
            mask |= 5;
        }
        boolean animated = false;
        // A null queues array counts as zero; null entries add nothing here but still use up their
        // bit in the draw loop below.
        int queueCount = queues != null ? queues.length : 0;
        for (int index = 0; index < queueCount; index++) {
            if (null != queues[index]) {
                mask |= queues[index].getPartMask(-1244005786);
                animated = true;
            }
        }
        // animated tells the end of the method whether any animation has to be applied to the
        // result.
        if (primaryQueue != null) {
            mask |= primaryQueue.getPartMask(-1244005786);
            animated = true;
        }
        if (secondaryQueue != null) {
            mask |= secondaryQueue.getPartMask(-1244005786);
            animated = true;
        }
        // The key ORs the id term with the render slot shifted left 16, and also with the frame
        // key shifted left 24 when a frame is given, so builds for another slot or frame get their
        // own entry; an id term of 5 and a slot term of 2 give 5 | 0x20000 = 131077.
        long cacheKey = id * 1742605825 | -1669829499 * renderContext.slotId << 16;
        if (frame != null) {
            cacheKey |= 1760156246269021817L * frame.key << 24;
        }
        Frame3 model;
        // Reads and writes of loader.modelCache are done while holding its monitor.
        synchronized (loader.modelCache) {
            model = (Frame3) loader.modelCache.get(cacheKey);
        }
        ObjectDefinition definition = null;
        // Source of offsets and transforms: the explicit animationId when useDefault is false and
        // it is not -1, otherwise the definition named by rotation, or none when rotation is -1;
        // with none, modelOffsets and transforms are skipped.
        if (!useDefault && animationId != -1) {
            definition = nodeCache.getOrLoadNode(animationId, -1815664448);
        } else if (1714658081 * rotation != -1) {
            definition = nodeCache.getOrLoadNode(rotation * 1714658081, -1990835465);
        }
        // A cached model is reused only if it already has every bit of mask; cached flags 0x3
        // against a mask of 0x6 give 0x2, which differs from 0x6, so the model is rebuilt.
        if (null == model || (model.getFlags() & mask) != mask) {
            if (model != null) {
                // The rebuild covers the union of old and new flags, so callers that the old entry
                // served are still served by its replacement.
                mask |= model.getFlags();
            }
            // These extra bits go only to createModel; setFlags below stores mask, so they never
            // take part in the reuse test.
            int buildFlags = mask;
            if (recolorFrom != null) {
                buildFlags |= 0x4000;
            }
            if (retextureFrom != null) {
                buildFlags |= 0x8000;
            }
            if (0 != tintFactor) {
                buildFlags |= 0x80000;
            }
            // A frame with its own ids swaps out the whole part list; otherwise the definition's
            // animationIds are used.
            int[] ids = frame != null && frame.ids != null ? frame.ids : this.animationIds;
            boolean missing = false;
            // Every part is checked before any is loaded, so a build either loads the complete set
            // or nothing; -1 entries are empty slots and are not checked.
            synchronized (loader.modelIndex) {
                for (int index = 0; index < ids.length; index++) {
                    if (-1 != ids[index] && !loader.modelIndex.isFileReady(ids[index], 0, 1556162117)) {
                        missing = true;
                    }
                }
            }
            // No partial model is built or cached; the caller gets null and can try again once the
            // index has the files.
            if (missing) {
                return null;
            }
            // Slots for -1 ids stay null, and every later per-part step skips them.
            ModelData3[] parts = new ModelData3[ids.length];
            for (int index = 0; index < ids.length; index++) {
                if (-1 != ids[index]) {
                    synchronized (loader.modelIndex) {
                        parts[index] = ModelData3.load(loader.modelIndex, ids[index], 0);
                    }
                    if (parts[index] != null) {
                        // Parts with a format version below 13 are rescaled by 2 before any offset
                        // or frame transform touches them.
                        if (parts[index].formatVersion < 13) {
                            parts[index].rescale(2);
                        }
                        // The offsetTable row with the part's own index is applied; a null row
                        // means no shift.
                        if (null != offsetTable && null != offsetTable[index]) {
                            parts[index].translate(offsetTable[index][0], offsetTable[index][1], offsetTable[index][2]);
                        }
                    }
                }
            }
            // Frame transforms run per part in the order scale, rotate, translate; positions and
            // vectors, when present, need a row for every part index, and a weight of 0.0 skips
            // scaling.
            if (frame != null) {
                for (int index = 0; index < parts.length; index++) {
                    if (parts[index] != null) {
                        if (null != frame.weights && frame.weights[index] != 0.0F) {
                            parts[index].scale(frame.weights[index]);
                        }
                        if (null != frame.positions) {
                            parts[index].rotate(frame.positions[index][0], frame.positions[index][1], frame.positions[index][2]);
                        }
                        if (null != frame.vectors) {
                            parts[index].translate(frame.vectors[index][0], frame.vectors[index][1],
                                    frame.vectors[index][2]);
                        }
                    }
                }
            }
            // Offsets from the chosen definition reach only the indexes that both modelOffsets and
            // parts cover; a null row leaves all six values at zero, which skips both steps.
            if (null != definition && definition.modelOffsets != null) {
                for (int index = 0; index < definition.modelOffsets.length; index++) {
                    if (index < parts.length && parts[index] != null) {
                        int offsetX = 0;
                        int offsetYValue = 0;
                        int offsetZValue = 0;
                        int angleX = 0;
                        int angleY = 0;
                        int angleZ = 0;
                        if (null != definition.modelOffsets[index]) {
                            offsetX = definition.modelOffsets[index][0];
                            offsetYValue = definition.modelOffsets[index][1];
                            offsetZValue = definition.modelOffsets[index][2];
                            // The left shift multiplies each stored angle by 8, so a stored 4
                            // becomes 32.
                            angleX = definition.modelOffsets[index][3] << 3;
                            angleY = definition.modelOffsets[index][4] << 3;
                            angleZ = definition.modelOffsets[index][5] << 3;
                        }
                        // Rotation comes before translation, so the offset moves the part after it
                        // has been turned.
                        if (angleX != 0 || angleY != 0 || 0 != angleZ) {
                            parts[index].rotate(angleX, angleY, angleZ);
                        }
                        if (0 != offsetX || 0 != offsetYValue || 0 != offsetZValue) {
                            parts[index].translate(offsetX, offsetYValue, offsetZValue);
                        }
                    }
                }
            }
            ModelData3 combined;
            // A single part is used as it is; several parts are merged into one ModelData3.
            if (1 == parts.length) {
                combined = parts[0];
            } else {
                combined = new ModelData3(parts, parts.length);
            }
            // createModel gets the extended build flags, the loader's lighting flags, translateX
            // plus 64 and translateY plus 850.
            model = renderContext.createModel(combined, buildFlags, loader.lightingFlags * -1678669953,
                    translateX * 1950780245 + 64, 1318272567 * translateY + 850);
            // Each recolorFrom entry is paired with the target at the same index, so recolorTo or
            // frame.recolors must be at least as long as recolorFrom.
            if (recolorFrom != null) {
                short[] recolors;
                if (frame != null && frame.recolors != null) {
                    recolors = frame.recolors;
                } else {
                    recolors = recolorTo;
                }
                for (int index = 0; index < recolorFrom.length; index++) {
                    // A palette byte at this index wins over the recolour arrays; it is masked
                    // with 0xff, so a byte of -2 reads paletteLookup[254].
                    if (null != recolorPalette && index < recolorPalette.length) {
                        model.recolor(recolorFrom[index], paletteLookup[recolorPalette[index] & 0xff]);
                    } else {
                        model.recolor(recolorFrom[index], recolors[index]);
                    }
                }
            }
            // Retexturing follows the same pattern: frame retextures replace retextureTo
            // wholesale, and each source is matched by index.
            if (retextureFrom != null) {
                short[] retextures;
                if (null != frame && null != frame.retextures) {
                    retextures = frame.retextures;
                } else {
                    retextures = this.retextureTo;
                }
                for (int index = 0; index < retextureFrom.length; index++) {
                    model.retexture(retextureFrom[index], retextures[index]);
                }
            }
            // tintFactor is a signed byte field, so it is masked to 0..255 before being passed on.
            if (tintFactor != 0) {
                model.tint(tintRed, tintGreen, tintBlue, tintFactor & 0xff);
            }
            // prepare runs before setFlags and before the model goes into the cache, so a model
            // later fetched from this cache has been prepared.
            model.prepare();
            model.setFlags(mask);
            synchronized (loader.modelCache) {
                loader.modelCache.put(model, cacheKey);
            }
        }
        // The per-call work below is done on what copy returns, requested with the full mask.
        Frame3 result = model.copy((byte) 4, mask, true);
        boolean rotated = false;
        // Exactly the first 12 entries are read, so a non-null partRotations needs at least 12;
        // any entry other than -1 turns rotation on.
        if (null != partRotations) {
            for (int index = 0; index < 12; index++) {
                if (-1 != partRotations[index]) {
                    rotated = true;
                }
            }
        }
        // With no animation and no part rotation, the copy is returned at once without the final
        // setFlags(flags) call.
        if (!animated && !rotated) {
            return result;
        }
        Transform2[] transforms = null;
        if (null != definition) {
            // transforms comes from the chosen definition and is read at indexes 0 to 11 when
            // rotation is on, so it needs at least 12 entries.
            transforms = definition.getModelsChecked(1916988236);
        }
        // When rotation is on, the definition's transforms are applied once with true before the
        // animations and again with false after the part rotations, each to the parts whose bit 1
        // << index is set.
        if (rotated && transforms != null) {
            for (int index = 0; index < 12; index++) {
                if (transforms[index] != null) {
                    result.applyTransform(transforms[index], 1 << index, true);
                }
            }
        }
        // Each queue gets the bit for its position in the array: 1 for the first, 2 for the
        // second, 4 for the third, and so on, even when a queue is null.
        int queueIndex = 0;
        int bit = 1;
        while (queueIndex < queueCount) {
            if (queues[queueIndex] != null) {
                queues[queueIndex].drawScaled(result, 0, bit, (byte) 70);
            }
            queueIndex++;
            bit <<= 1;
        }
        if (rotated) {
            for (int index = 0; index < 12; index++) {
                if (-1 != partRotations[index]) {
                    // Each rotated part turns about the y axis by its angle relative to
                    // baseRotation, wrapped to 0..16383 by & 0x3fff; for example 100 - 16000 =
                    // -15900 becomes 484.
                    int angle = partRotations[index] - baseRotation & 0x3fff;
                    Transform2 transform = new Transform2();
                    transform.setAxisAngle(0.0F, 1.0F, 0.0F, AngleTables.toRadians(angle));
                    result.applyTransform(transform, 1 << index, false);
                }
            }
        }
        if (rotated && transforms != null) {
            for (int index = 0; index < 12; index++) {
                if (transforms[index] != null) {
                    result.applyTransform(transforms[index], 1 << index, false);
                }
            }
        }
        // Both extra players are drawn together through ArchiveIndex.drawPair; when only one is
        // present, that one is drawn alone.
        if (primaryQueue != null && null != secondaryQueue) {
            ArchiveIndex.drawPair(result, primaryQueue, secondaryQueue, 1487909763);
        } else if (primaryQueue != null) {
            primaryQueue.draw(result, 0, -1035782415);
        } else if (secondaryQueue != null) {
            secondaryQueue.draw(result, 0, -1035782415);
        }
        // Scaling is skipped when both factors are 128; heightScale applies to the first and third
        // axes and depthScale to the second, so 256 and 128 give scale(256, 128, 256).
        if (128 != heightScale * -1586863865 || depthScale * 223264147 != 128) {
            result.scale(heightScale * -1586863865, depthScale * 223264147, heightScale * -1586863865);
        }
        // The returned model reports the caller's flags, not the widened mask kept on the cached
        // model.
        result.setFlags(flags);
        return result;
    }

    /**
     * Full build that passes the definition's own rotation as the animation id with useDefault
     * true, so offsets and transforms come from the rotation definition whenever rotation is not
     * -1.
     */
    public final Frame3 buildModel(RenderContext renderContext, int flags, NodeCache nodeCache, ResourceProvider resources,
            DimensionMeasurer measurer, AnimationPlayer primaryQueue, AnimationPlayer secondaryQueue, AnimationPlayer[] queues,
            int[] partRotations, int baseRotation, MinimapMarker frame, byte check) {
        try {
            return buildModelFull(renderContext, flags, nodeCache, resources, measurer, primaryQueue, secondaryQueue, queues,
                    partRotations, baseRotation, frame, rotation * 1714658081, true, -800091203);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.q(").append(')').toString());
        }
    }

    /**
     * Runs the same algorithm as buildModelLocal, and any RuntimeException is rethrown through
     * ErrorWrap.wrapException; variant delegation from every full build ends here.
     */
    public final Frame3 buildModelFull(RenderContext renderContext, int flags, NodeCache nodeCache, ResourceProvider resources,
            DimensionMeasurer measurer, AnimationPlayer primaryQueue, AnimationPlayer secondaryQueue, AnimationPlayer[] queues,
            int[] partRotations, int baseRotation, MinimapMarker frame, int animationId, boolean useDefault, int check) {
        try {
            // The chosen child may itself have childIds, in which case the call resolves once more
            // on that child.
            if (null != childIds) {
                ModelDefinition variant = resolveVariantIndex(resources, measurer, 1931604220);
                if (null == variant) {
                    return null;
                }
                return variant.buildModelFull(renderContext, flags, nodeCache, resources, measurer, primaryQueue,
                        secondaryQueue, queues, partRotations, baseRotation, frame, animationId, useDefault, -800091203);
            }
            // For example flags 0, a non-128 depthScale and one queue with part mask 0x10 give a
            // mask of 2 | 0x10 = 0x12.
            int mask = flags;
            if (128 != depthScale * 223264147) {
                mask |= 2;
            }
            if (128 != heightScale * -1586863865) {
                mask |= 5;
            }
            boolean animated = false;
            int queueCount = queues != null ? queues.length : 0;
            for (int index = 0; index < queueCount; index++) {
                if (null != queues[index]) {
                    mask |= queues[index].getPartMask(-1244005786);
                    animated = true;
                }
            }
            if (primaryQueue != null) {
                mask |= primaryQueue.getPartMask(-1244005786);
                animated = true;
            }
            if (secondaryQueue != null) {
                mask |= secondaryQueue.getPartMask(-1244005786);
                animated = true;
            }
            // The key covers only id, slot and frame; animations and partRotations are left out of
            // it, which is why they are applied after the cache lookup.
            long cacheKey = id * 1742605825 | -1669829499 * renderContext.slotId << 16;
            if (frame != null) {
                cacheKey |= 1760156246269021817L * frame.key << 24;
            }
            Frame3 model;
            synchronized (loader.modelCache) {
                model = (Frame3) loader.modelCache.get(cacheKey);
            }
            ObjectDefinition definition = null;
            if (!useDefault && animationId != -1) {
                definition = nodeCache.getOrLoadNode(animationId, -825445058);
            } else if (1714658081 * rotation != -1) {
                definition = nodeCache.getOrLoadNode(rotation * 1714658081, -1881707679);
            }
            // A missing entry and an entry that lacks needed bits both lead to a full rebuild from
            // the parts.
            if (null == model || (model.getFlags() & mask) != mask) {
                if (model != null) {
                    mask |= model.getFlags();
                }
                int buildFlags = mask;
                if (recolorFrom != null) {
                    buildFlags |= 0x4000;
                }
                if (retextureFrom != null) {
                    buildFlags |= 0x8000;
                }
                if (0 != tintFactor) {
                    buildFlags |= 0x80000;
                }
                int[] ids = frame != null && frame.ids != null ? frame.ids : this.animationIds;
                boolean missing = false;
                synchronized (loader.modelIndex) {
                    for (int index = 0; index < ids.length; index++) {
                        // isFileReady is called while holding the modelIndex monitor, the same
                        // monitor held while each part loads.
                        if (-1 != ids[index] && !loader.modelIndex.isFileReady(ids[index], 0, 537619511)) {
                            missing = true;
                        }
                    }
                }
                if (missing) {
                    return null;
                }
                ModelData3[] parts = new ModelData3[ids.length];
                for (int index = 0; index < ids.length; index++) {
                    if (-1 != ids[index]) {
                        synchronized (loader.modelIndex) {
                            // The monitor is taken for each load on its own rather than for the
                            // whole loop.
                            parts[index] = ModelData3.load(loader.modelIndex, ids[index], 0);
                        }
                        if (parts[index] != null) {
                            if (parts[index].formatVersion < 13) {
                                parts[index].rescale(2);
                            }
                            if (null != offsetTable && null != offsetTable[index]) {
                                parts[index].translate(offsetTable[index][0], offsetTable[index][1], offsetTable[index][2]);
                            }
                        }
                    }
                }
                if (frame != null) {
                    for (int index = 0; index < parts.length; index++) {
                        if (parts[index] != null) {
                            if (null != frame.weights && frame.weights[index] != 0.0F) {
                                parts[index].scale(frame.weights[index]);
                            }
                            if (null != frame.positions) {
                                parts[index].rotate(frame.positions[index][0], frame.positions[index][1],
                                        frame.positions[index][2]);
                            }
                            if (null != frame.vectors) {
                                parts[index].translate(frame.vectors[index][0], frame.vectors[index][1],
                                        frame.vectors[index][2]);
                            }
                        }
                    }
                }
                if (null != definition && definition.modelOffsets != null) {
                    // Indexes at or past parts.length are skipped, so a modelOffsets table longer
                    // than the part list is cut short.
                    for (int index = 0; index < definition.modelOffsets.length; index++) {
                        if (index < parts.length && parts[index] != null) {
                            int offsetX = 0;
                            int offsetYValue = 0;
                            int offsetZValue = 0;
                            int angleX = 0;
                            int angleY = 0;
                            int angleZ = 0;
                            if (null != definition.modelOffsets[index]) {
                                offsetX = definition.modelOffsets[index][0];
                                offsetYValue = definition.modelOffsets[index][1];
                                offsetZValue = definition.modelOffsets[index][2];
                                angleX = definition.modelOffsets[index][3] << 3;
                                angleY = definition.modelOffsets[index][4] << 3;
                                angleZ = definition.modelOffsets[index][5] << 3;
                            }
                            if (angleX != 0 || angleY != 0 || 0 != angleZ) {
                                parts[index].rotate(angleX, angleY, angleZ);
                            }
                            if (0 != offsetX || 0 != offsetYValue || 0 != offsetZValue) {
                                parts[index].translate(offsetX, offsetYValue, offsetZValue);
                            }
                        }
                    }
                }
                ModelData3 combined;
                if (1 == parts.length) {
                    combined = parts[0];
                } else {
                    combined = new ModelData3(parts, parts.length);
                }
                model = renderContext.createModel(combined, buildFlags, loader.lightingFlags * -1678669953,
                        translateX * 1950780245 + 64, 1318272567 * translateY + 850);
                if (recolorFrom != null) {
                    short[] recolors;
                    if (frame != null && frame.recolors != null) {
                        recolors = frame.recolors;
                    } else {
                        recolors = recolorTo;
                    }
                    // For example a recolorFrom of length 3 with a recolorPalette of length 1
                    // takes index 0 from paletteLookup and indexes 1 and 2 from recolors.
                    for (int index = 0; index < recolorFrom.length; index++) {
                        if (null != this.recolorPalette && index < this.recolorPalette.length) {
                            model.recolor(recolorFrom[index], paletteLookup[this.recolorPalette[index] & 0xff]);
                        } else {
                            model.recolor(recolorFrom[index], recolors[index]);
                        }
                    }
                }
                if (retextureFrom != null) {
                    short[] retextures;
                    if (null != frame && null != frame.retextures) {
                        retextures = frame.retextures;
                    } else {
                        retextures = this.retextureTo;
                    }
                    for (int index = 0; index < retextureFrom.length; index++) {
                        model.retexture(retextureFrom[index], retextures[index]);
                    }
                }
                if (tintFactor != 0) {
                    model.tint(tintRed, tintGreen, tintBlue, tintFactor & 0xff);
                }
                model.prepare();
                model.setFlags(mask);
                synchronized (loader.modelCache) {
                    loader.modelCache.put(model, cacheKey);
                }
            }
            Frame3 result = model.copy((byte) 4, mask, true);
            boolean rotated = false;
            if (null != partRotations) {
                for (int index = 0; index < 12; index++) {
                    if (-1 != partRotations[index]) {
                        rotated = true;
                    }
                }
            }
            if (!animated && !rotated) {
                return result;
            }
            Transform2[] transforms = null;
            if (null != definition) {
                transforms = definition.getModelsChecked(1635576781);
            }
            if (rotated && transforms != null) {
                for (int index = 0; index < 12; index++) {
                    if (transforms[index] != null) {
                        result.applyTransform(transforms[index], 1 << index, true);
                    }
                }
            }
            int queueIndex = 0;
            int bit = 1;
            while (queueIndex < queueCount) {
                if (queues[queueIndex] != null) {
                    queues[queueIndex].drawScaled(result, 0, bit, (byte) 23);
                }
                queueIndex++;
                bit <<= 1;
            }
            // Part rotations are applied after the queue animations and before the closing
            // transform pass.
            if (rotated) {
                for (int index = 0; index < 12; index++) {
                    if (-1 != partRotations[index]) {
                        int angle = partRotations[index] - baseRotation & 0x3fff;
                        Transform2 transform = new Transform2();
                        transform.setAxisAngle(0.0F, 1.0F, 0.0F, AngleTables.toRadians(angle));
                        result.applyTransform(transform, 1 << index, false);
                    }
                }
            }
            if (rotated && transforms != null) {
                for (int index = 0; index < 12; index++) {
                    if (transforms[index] != null) {
                        result.applyTransform(transforms[index], 1 << index, false);
                    }
                }
            }
            if (primaryQueue != null && null != secondaryQueue) {
                ArchiveIndex.drawPair(result, primaryQueue, secondaryQueue, -930843824);
            } else if (primaryQueue != null) {
                primaryQueue.draw(result, 0, -1035782415);
            } else if (secondaryQueue != null) {
                secondaryQueue.draw(result, 0, -1035782415);
            }
            if (128 != heightScale * -1586863865 || depthScale * 223264147 != 128) {
                result.scale(heightScale * -1586863865, depthScale * 223264147, heightScale * -1586863865);
            }
            result.setFlags(flags);
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.t(").append(')').toString());
        }
    }

    /**
     * Same steps as buildModelLocal and buildModelFull, without the exception wrapper.
     */
    public final Frame3 buildModelCopy(RenderContext renderContext, int flags, NodeCache nodeCache, ResourceProvider resources,
            DimensionMeasurer measurer, AnimationPlayer primaryQueue, AnimationPlayer secondaryQueue, AnimationPlayer[] queues,
            int[] partRotations, int baseRotation, MinimapMarker frame, int animationId, boolean useDefault) {
        if (null != childIds) {
            ModelDefinition variant = resolveVariantIndex(resources, measurer, 1845511016);
            if (null == variant) {
                return null;
            }
            return variant.buildModelFull(renderContext, flags, nodeCache, resources, measurer, primaryQueue, secondaryQueue,
                    queues, partRotations, baseRotation, frame, animationId, useDefault, -800091203);
        }
        int mask = flags;
        if (128 != depthScale * 223264147) {
            mask |= 2;
        }
        if (128 != heightScale * -1586863865) {
            mask |= 5;
        }
        boolean animated = false;
        int queueCount = queues != null ? queues.length : 0;
        for (int index = 0; index < queueCount; index++) {
            if (null != queues[index]) {
                mask |= queues[index].getPartMask(-1244005786);
                animated = true;
            }
        }
        if (primaryQueue != null) {
            mask |= primaryQueue.getPartMask(-1244005786);
            animated = true;
        }
        if (secondaryQueue != null) {
            mask |= secondaryQueue.getPartMask(-1244005786);
            animated = true;
        }
        long cacheKey = id * 1742605825 | -1669829499 * renderContext.slotId << 16;
        if (frame != null) {
            cacheKey |= 1760156246269021817L * frame.key << 24;
        }
        Frame3 model;
        synchronized (loader.modelCache) {
            model = (Frame3) loader.modelCache.get(cacheKey);
        }
        ObjectDefinition definition = null;
        if (!useDefault && animationId != -1) {
            definition = nodeCache.getOrLoadNode(animationId, -2048574738);
        } else if (1714658081 * rotation != -1) {
            definition = nodeCache.getOrLoadNode(rotation * 1714658081, -865016591);
        }
        if (null == model || (model.getFlags() & mask) != mask) {
            if (model != null) {
                mask |= model.getFlags();
            }
            int buildFlags = mask;
            if (recolorFrom != null) {
                buildFlags |= 0x4000;
            }
            if (retextureFrom != null) {
                buildFlags |= 0x8000;
            }
            if (0 != tintFactor) {
                buildFlags |= 0x80000;
            }
            // When the frame supplies ids, its per-part arrays are indexed by positions in that
            // list, not in animationIds.
            int[] ids = frame != null && frame.ids != null ? frame.ids : this.animationIds;
            boolean missing = false;
            synchronized (loader.modelIndex) {
                for (int index = 0; index < ids.length; index++) {
                    if (-1 != ids[index] && !loader.modelIndex.isFileReady(ids[index], 0, 1517758954)) {
                        missing = true;
                    }
                }
            }
            // Returning before any load means a cache entry is only ever written with every part
            // present.
            if (missing) {
                return null;
            }
            ModelData3[] parts = new ModelData3[ids.length];
            for (int index = 0; index < ids.length; index++) {
                if (-1 != ids[index]) {
                    synchronized (loader.modelIndex) {
                        parts[index] = ModelData3.load(loader.modelIndex, ids[index], 0);
                    }
                    if (parts[index] != null) {
                        if (parts[index].formatVersion < 13) {
                            parts[index].rescale(2);
                        }
                        if (null != offsetTable && null != offsetTable[index]) {
                            parts[index].translate(offsetTable[index][0], offsetTable[index][1], offsetTable[index][2]);
                        }
                    }
                }
            }
            if (frame != null) {
                for (int index = 0; index < parts.length; index++) {
                    if (parts[index] != null) {
                        if (null != frame.weights && frame.weights[index] != 0.0F) {
                            parts[index].scale(frame.weights[index]);
                        }
                        if (null != frame.positions) {
                            parts[index].rotate(frame.positions[index][0], frame.positions[index][1], frame.positions[index][2]);
                        }
                        if (null != frame.vectors) {
                            parts[index].translate(frame.vectors[index][0], frame.vectors[index][1],
                                    frame.vectors[index][2]);
                        }
                    }
                }
            }
            if (null != definition && definition.modelOffsets != null) {
                for (int index = 0; index < definition.modelOffsets.length; index++) {
                    if (index < parts.length && parts[index] != null) {
                        int offsetX = 0;
                        int offsetYValue = 0;
                        int offsetZValue = 0;
                        int angleX = 0;
                        int angleY = 0;
                        int angleZ = 0;
                        if (null != definition.modelOffsets[index]) {
                            offsetX = definition.modelOffsets[index][0];
                            offsetYValue = definition.modelOffsets[index][1];
                            offsetZValue = definition.modelOffsets[index][2];
                            angleX = definition.modelOffsets[index][3] << 3;
                            angleY = definition.modelOffsets[index][4] << 3;
                            angleZ = definition.modelOffsets[index][5] << 3;
                        }
                        if (angleX != 0 || angleY != 0 || 0 != angleZ) {
                            parts[index].rotate(angleX, angleY, angleZ);
                        }
                        if (0 != offsetX || 0 != offsetYValue || 0 != offsetZValue) {
                            parts[index].translate(offsetX, offsetYValue, offsetZValue);
                        }
                    }
                }
            }
            ModelData3 combined;
            if (1 == parts.length) {
                combined = parts[0];
            } else {
                combined = new ModelData3(parts, parts.length);
            }
            model = renderContext.createModel(combined, buildFlags, loader.lightingFlags * -1678669953,
                    translateX * 1950780245 + 64, 1318272567 * translateY + 850);
            if (recolorFrom != null) {
                short[] recolors;
                if (frame != null && frame.recolors != null) {
                    recolors = frame.recolors;
                } else {
                    recolors = recolorTo;
                }
                for (int index = 0; index < recolorFrom.length; index++) {
                    if (null != recolorPalette && index < recolorPalette.length) {
                        model.recolor(recolorFrom[index], paletteLookup[recolorPalette[index] & 0xff]);
                    } else {
                        model.recolor(recolorFrom[index], recolors[index]);
                    }
                }
            }
            if (retextureFrom != null) {
                short[] retextures;
                if (null != frame && null != frame.retextures) {
                    retextures = frame.retextures;
                } else {
                    retextures = this.retextureTo;
                }
                for (int index = 0; index < retextureFrom.length; index++) {
                    model.retexture(retextureFrom[index], retextures[index]);
                }
            }
            if (tintFactor != 0) {
                model.tint(tintRed, tintGreen, tintBlue, tintFactor & 0xff);
            }
            model.prepare();
            model.setFlags(mask);
            synchronized (loader.modelCache) {
                loader.modelCache.put(model, cacheKey);
            }
        }
        Frame3 result = model.copy((byte) 4, mask, true);
        boolean rotated = false;
        if (null != partRotations) {
            for (int index = 0; index < 12; index++) {
                if (-1 != partRotations[index]) {
                    rotated = true;
                }
            }
        }
        // Static, unrotated requests return before the transform lookup, so getModelsChecked is
        // called only when its result may be used.
        if (!animated && !rotated) {
            return result;
        }
        Transform2[] transforms = null;
        if (null != definition) {
            transforms = definition.getModelsChecked(1294693101);
        }
        if (rotated && transforms != null) {
            for (int index = 0; index < 12; index++) {
                if (transforms[index] != null) {
                    result.applyTransform(transforms[index], 1 << index, true);
                }
            }
        }
        int queueIndex = 0;
        int bit = 1;
        while (queueIndex < queueCount) {
            if (queues[queueIndex] != null) {
                queues[queueIndex].drawScaled(result, 0, bit, (byte) 83);
            }
            queueIndex++;
            bit <<= 1;
        }
        if (rotated) {
            for (int index = 0; index < 12; index++) {
                if (-1 != partRotations[index]) {
                    int angle = partRotations[index] - baseRotation & 0x3fff;
                    Transform2 transform = new Transform2();
                    transform.setAxisAngle(0.0F, 1.0F, 0.0F, AngleTables.toRadians(angle));
                    result.applyTransform(transform, 1 << index, false);
                }
            }
        }
        if (rotated && transforms != null) {
            for (int index = 0; index < 12; index++) {
                if (transforms[index] != null) {
                    result.applyTransform(transforms[index], 1 << index, false);
                }
            }
        }
        if (primaryQueue != null && null != secondaryQueue) {
            ArchiveIndex.drawPair(result, primaryQueue, secondaryQueue, -802393869);
        } else if (primaryQueue != null) {
            primaryQueue.draw(result, 0, -1035782415);
        } else if (secondaryQueue != null) {
            secondaryQueue.draw(result, 0, -1035782415);
        }
        if (128 != heightScale * -1586863865 || depthScale * 223264147 != 128) {
            result.scale(heightScale * -1586863865, depthScale * 223264147, heightScale * -1586863865);
        }
        result.setFlags(flags);
        return result;
    }

    /**
     * Sets the default for every field a definition stream may leave out; opcodes then overwrite
     * only the fields they carry.
     */
    ModelDefinition() {
        try {
            // A definition without opcode 2 is named by the literal string "null", not by a null
            // reference.
            this.name = "null";
            this.height = 1627103797;
            this.rotation = -1660397793;
            // A zero tint factor keeps builds from tinting until opcode 155 supplies one.
            this.tintFactor = 0;
            this.modelHash = -1626168849;
            // castsShadow, dynamicOutline, castsShadow2, hasInteractAnim and ignoreWorldShadow
            // start true and are switched off by the payload-free opcodes 93, 107, 109, 111 and
            // 169.
            this.castsShadow = true;
            this.widthScale = -1967968225;
            this.heightScale = -1466016896;
            this.depthScale = 292834688;
            // flatShading, solidObject and hideOnMinimap start false and are switched on by
            // opcodes 99, 143 and 141.
            this.flatShading = false;
            this.solidObject = false;
            this.hideOnMinimap = false;
            this.translateX = 0;
            this.translateY = 0;
            // The attachment arrays stay null until opcode 102 allocates both together.
            this.attachmentIds = null;
            this.attachmentColors = null;
            this.turnValue = 1907707989;
            this.ambientAlpha = 166101024;
            this.varbitId = 1290062409;
            this.varpId = -991102371;
            this.dynamicOutline = true;
            this.castsShadow2 = true;
            this.hasInteractAnim = true;
            this.specularA = 0;
            this.specularB = 0;
            // Both shadow factors are replaced together by opcode 114.
            this.shadowFactorA = -96;
            this.shadowFactorB = -16;
            // ambientOffset and ambientAlphaAlt are replaced together by opcode 181.
            this.ambientOffset = -1;
            this.ambientAlphaAlt = 0;
            this.lightMapMode = 0;
            this.brightness = 207072843;
            this.offsetY = 620854567;
            this.offsetZ = -1659636107;
            this.offsetW = -1716298931;
            this.ambientScale = 0;
            this.colorOffset = 0;
            this.fadeDistance = -1169681919;
            this.heightValue = -2110763913;
            // Stays DEFAULT unless opcode 125 resolves another value.
            this.animationProfile = AnimationType.DEFAULT;
            this.turnRate = 1828746275;
            // The -1 marker tells finishDecode that no 158 or 159 opcode set membership.
            this.membersOnly = -1;
            this.clickableFlag = 786396203;
            this.ambientIntensity = 1164526848;
            this.diffuseIntensity = -1013199104;
            this.clickPriority = 0;
            this.ignoreWorldShadow = true;
            this.fadeDuration = 0;
            // Only opcode 182 sets this flag.
            this.membersOnlyAlt = false;
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.<init>(").append(')').toString());
        }
    }

    /**
     * Reads opcodes until one is 0, handing each to decodeOpcode, which consumes that opcode's
     * payload; the loop has no other exit, so the stream has to end the definition with 0.
     * finishDecode is a separate step that follows.
     */
    void decodeAll(ByteStream buffer, byte check) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(-438436456);
                if (opcode == 0) {
                    return;
                }
                this.decodeOpcode(buffer, opcode, (byte) 64);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.p(").append(')').toString());
        }
    }

    /**
     * Reads one opcode's payload into the fields. The stream stays aligned only if every opcode
     * reads exactly its own payload, so the values that are discarded (128, 135, 136) are read
     * anyway. Opcodes with no matching branch, and the flag opcodes 162 and 178, read no bytes,
     * and a repeated opcode replaces the arrays set by the earlier one.
     */
    void decodeOpcode(ByteStream buffer, int opcode, byte check) {
        try {
            // The flag opcodes are settled before the chain, in which 162 and 178 reach empty
            // branches.
            this.decodeFlagOpcode(opcode);
            if (opcode == 1) {
                // The count is an unsigned byte, so there are at most 255 part ids, each read as a
                // big smart.
                int count = buffer.readUnsignedByte(-438436456);
                this.animationIds = new int[count];
                for (int index = 0; index < count; index++) {
                    this.animationIds[index] = buffer.readBigSmart(614741546);
                }
            } else if (opcode == 2) {
                this.name = buffer.readString(1200095604);
            } else if (12 == opcode) {
                this.height = buffer.readUnsignedByte(-438436456) * 1627103797;
            } else if (opcode >= 30 && opcode < 35) {
                this.actions[opcode - 30] = buffer.readString(1011427186);
            } else if (opcode == 40) {
                // Reads count pairs, source then target, narrowing each readUnsignedShort value to
                // short, so a read of 40000 is stored as -25536.
                int count = buffer.readUnsignedByte(-438436456);
                this.recolorFrom = new short[count];
                this.recolorTo = new short[count];
                for (int index = 0; index < count; index++) {
                    this.recolorFrom[index] = (short) buffer.readUnsignedShort((short) 32739);
                    this.recolorTo[index] = (short) buffer.readUnsignedShort((short) 28633);
                }
            } else if (41 == opcode) {
                int count = buffer.readUnsignedByte(-438436456);
                this.retextureFrom = new short[count];
                this.retextureTo = new short[count];
                for (int index = 0; index < count; index++) {
                    this.retextureFrom[index] = (short) buffer.readUnsignedShort((short) 17280);
                    this.retextureTo[index] = (short) buffer.readUnsignedShort((short) 5465);
                }
            } else if (42 == opcode) {
                // Palette bytes are stored signed; the builds mask them with 0xff when indexing
                // paletteLookup.
                int count = buffer.readUnsignedByte(-438436456);
                this.recolorPalette = new byte[count];
                for (int index = 0; index < count; index++) {
                    this.recolorPalette[index] = buffer.readByte(-1321538672);
                }
            } else if (opcode == 44) {
                // The length is the position of the highest set bit plus one: 0b1011 (11) takes
                // four shifts to reach 0, so length is 4 and the table becomes 0, 1, -1, 2. A
                // value of 0 gives an empty table.
                int bits = buffer.readUnsignedShort((short) 4294);
                int length = 0;
                for (int remaining = bits; remaining > 0; remaining >>= 1) {
                    length++;
                }
                this.colorMaskIndex = new byte[length];
                byte next = 0;
                for (int index = 0; index < length; index++) {
                    if ((bits & 1 << index) > 0) {
                        this.colorMaskIndex[index] = next;
                        next++;
                    } else {
                        this.colorMaskIndex[index] = -1;
                    }
                }
            } else if (opcode == 45) {
                // Builds alphaMaskIndex from the mask by the same rule that opcode 44 uses for
                // colorMaskIndex.
                int bits = buffer.readUnsignedShort((short) 24555);
                int length = 0;
                for (int remaining = bits; remaining > 0; remaining >>= 1) {
                    length++;
                }
                this.alphaMaskIndex = new byte[length];
                byte next = 0;
                for (int index = 0; index < length; index++) {
                    if ((bits & 1 << index) > 0) {
                        this.alphaMaskIndex[index] = next;
                        next++;
                    } else {
                        this.alphaMaskIndex[index] = -1;
                    }
                }
            } else if (opcode == 60) {
                int count = buffer.readUnsignedByte(-438436456);
                this.modelIds = new int[count];
                for (int index = 0; index < count; index++) {
                    this.modelIds[index] = buffer.readBigSmart(1664661822);
                }
            } else if (opcode == 93) {
                // Flag opcode: clears castsShadow without reading any bytes.
                this.castsShadow = false;
            } else if (opcode == 95) {
                this.widthScale = buffer.readUnsignedShort((short) 5028) * 1967968225;
            } else if (opcode == 97) {
                this.heightScale = buffer.readUnsignedShort((short) 11973) * 1834040503;
            } else if (98 == opcode) {
                this.depthScale = buffer.readUnsignedShort((short) 14697) * -131929957;
            } else if (opcode == 99) {
                this.flatShading = true;
            } else if (opcode == 100) {
                // readByte returns a signed byte, so the shift read here ranges from -128 to 127.
                this.translateX = buffer.readByte(-1321538672) * -101115395;
            } else if (101 == opcode) {
                this.translateY = buffer.readByte(-1321538672) * -2020461149;
            } else if (opcode == 102) {
                // Byte-wide mask with one slot per bit up to the highest set bit; each set bit
                // reads a big-smart id and a short colour, and each clear bit stores -1 in both.
                // For example 0b101 gives three slots, reads two pairs and leaves slot 1 at -1.
                int bits = buffer.readUnsignedByte(-438436456);
                int length = 0;
                for (int remaining = bits; remaining != 0; remaining >>= 1) {
                    length++;
                }
                this.attachmentIds = new int[length];
                this.attachmentColors = new short[length];
                for (int index = 0; index < length; index++) {
                    if (0 == (bits & 1 << index)) {
                        this.attachmentIds[index] = -1;
                        this.attachmentColors[index] = -1;
                    } else {
                        this.attachmentIds[index] = buffer.readBigSmart(2063483497);
                        this.attachmentColors[index] = (short) buffer.readShort(1060305381);
                    }
                }
            } else if (opcode == 103) {
                this.ambientAlpha = buffer.readUnsignedShort((short) 26904) * 1481585665;
            } else if (opcode != 106 && opcode != 118) {
                if (107 == opcode) {
                    this.dynamicOutline = false;
                } else if (109 == opcode) {
                    this.castsShadow2 = false;
                } else if (111 == opcode) {
                    this.hasInteractAnim = false;
                } else if (113 == opcode) {
                    // Both readUnsignedShort values are narrowed to short, so anything above 32767
                    // is stored negative.
                    this.specularA = (short) buffer.readUnsignedShort((short) 8900);
                    this.specularB = (short) buffer.readUnsignedShort((short) 29055);
                } else if (opcode == 114) {
                    this.shadowFactorA = buffer.readByte(-1321538672);
                    this.shadowFactorB = buffer.readByte(-1321538672);
                } else if (opcode == 119) {
                    this.lightMapMode = buffer.readByte(-1321538672);
                } else if (opcode == 121) {
                    // The table is sized from animationIds, so opcode 1 has to come earlier in the
                    // same stream; each entry names a part index below that length and carries
                    // three signed-byte offsets.
                    this.offsetTable = new int[this.animationIds.length][];
                    int count = buffer.readUnsignedByte(-438436456);
                    for (int index = 0; index < count; index++) {
                        int part = buffer.readUnsignedByte(-438436456);
                        int[] offsets = this.offsetTable[part] = new int[3];
                        offsets[0] = buffer.readByte(-1321538672);
                        offsets[1] = buffer.readByte(-1321538672);
                        offsets[2] = buffer.readByte(-1321538672);
                    }
                } else if (opcode == 123) {
                    this.heightValue = buffer.readUnsignedShort((short) 11417) * 2110763913;
                } else if (125 == opcode) {
                    // The signed byte is resolved through IdKey.lookup against the values of
                    // TypeRegistry.
                    this.animationProfile = (AnimationType) IdKey.lookup(TypeRegistry.values(-51331396),
                            buffer.readByte(-1321538672), 1282349064);
                } else if (127 == opcode) {
                    this.rotation = buffer.readUnsignedShort((short) 4622) * 1660397793;
                } else if (128 == opcode) {
                    // The looked-up result is discarded, but the byte is still consumed, which
                    // keeps the stream aligned for the next opcode.
                    IdKey.lookup(RenderState2.values(-1309519375), buffer.readUnsignedByte(-438436456), 1638258849);
                } else if (opcode == 134) {
                    // Four readUnsignedShort values follow, each turned back into the
                    // constructor's value when it reads 65535, and then one unsigned byte for
                    // ambientScale.
                    this.brightness = buffer.readUnsignedShort((short) 13796) * -207072843;
                    if (65535 == 1999426717 * this.brightness) {
                        this.brightness = 207072843;
                    }
                    this.offsetY = buffer.readUnsignedShort((short) 25565) * -620854567;
                    if (65535 == this.offsetY * -713040535) {
                        this.offsetY = 620854567;
                    }
                    this.offsetZ = buffer.readUnsignedShort((short) 13472) * 1659636107;
                    if (this.offsetZ * 1616008739 == 65535) {
                        this.offsetZ = -1659636107;
                    }
                    this.offsetW = buffer.readUnsignedShort((short) 19408) * 1716298931;
                    if (-268785029 * this.offsetW == 65535) {
                        this.offsetW = -1716298931;
                    }
                    this.ambientScale = buffer.readUnsignedByte(-438436456) * 3190123;
                } else if (135 != opcode && opcode != 136) {
                    if (137 == opcode) {
                        this.modelHash = buffer.readUnsignedShort((short) 31918) * 1626168849;
                    } else if (138 == opcode) {
                        this.turnValue = buffer.readBigSmart(1805436374) * -1907707989;
                    } else if (140 == opcode) {
                        this.fadeDistance = buffer.readUnsignedByte(-438436456) * -358290177;
                    } else if (opcode == 141) {
                        this.hideOnMinimap = true;
                    } else if (142 == opcode) {
                        this.turnRate = buffer.readUnsignedShort((short) 26780) * -1828746275;
                    } else if (opcode == 143) {
                        this.solidObject = true;
                    } else if (opcode >= 150 && opcode < 155) {
                        // The string is read even when it is dropped afterwards, so turning off
                        // loader.showMemberOptions does not shift the stream.
                        this.actions[opcode - 150] = buffer.readString(705559835);
                        if (!loader.showMemberOptions) {
                            this.actions[opcode - 150] = null;
                        }
                    } else if (155 == opcode) {
                        this.tintRed = buffer.readByte(-1321538672);
                        this.tintGreen = buffer.readByte(-1321538672);
                        this.tintBlue = buffer.readByte(-1321538672);
                        // Four signed bytes; a nonzero factor turns tinting on in every build.
                        this.tintFactor = buffer.readByte(-1321538672);
                    } else if (opcode == 158) {
                        this.membersOnly = 1;
                    } else if (opcode == 159) {
                        this.membersOnly = 0;
                    } else if (opcode == 160) {
                        int count = buffer.readUnsignedByte(-438436456);
                        this.modelColors = new int[count];
                        for (int index = 0; index < count; index++) {
                            // Each colour is kept as the int from readUnsignedShort, with no
                            // narrowing to short.
                            this.modelColors[index] = buffer.readUnsignedShort((short) 11879);
                        }
                    } else if (opcode != 162) {
                        if (opcode == 163) {
                            this.clickableFlag = buffer.readUnsignedByte(-438436456) * -786396203;
                        } else if (opcode == 164) {
                            this.ambientIntensity = buffer.readUnsignedShort((short) 3916) * -1220187835;
                            this.diffuseIntensity = buffer.readUnsignedShort((short) 26082) * 247700431;
                        } else if (165 == opcode) {
                            this.clickPriority = buffer.readUnsignedByte(-438436456) * -1766076663;
                        } else if (168 == opcode) {
                            this.colorOffset = buffer.readUnsignedByte(-438436456) * 247833595;
                        } else if (opcode == 169) {
                            this.ignoreWorldShadow = false;
                        } else if (opcode >= 170 && opcode < 176) {
                            // Created on the first of opcodes 170 to 175 and pre-filled with -1,
                            // so slots that no opcode sets read as -1.
                            if (null == this.wearSlots) {
                                this.wearSlots = new int[6];
                                Arrays.fill(this.wearSlots, -1);
                            }
                            // 65535 becomes -1, which matches the fill value.
                            int slot = buffer.readUnsignedShort((short) 5318);
                            if (slot == 65535) {
                                slot = -1;
                            }
                            this.wearSlots[opcode - 170] = slot;
                        } else if (opcode != 178) {
                            if (opcode == 179) {
                                this.minimapDataAlt = new ModelHitTester();
                                // Six short smarts are read in the fixed order min x, y, z and
                                // then max x, y, z.
                                this.minimapDataAlt.minX = buffer.readShortSmart((byte) -1);
                                this.minimapDataAlt.minY = buffer.readShortSmart((byte) -1);
                                this.minimapDataAlt.minZ = buffer.readShortSmart((byte) -1);
                                this.minimapDataAlt.maxX = buffer.readShortSmart((byte) -1);
                                this.minimapDataAlt.maxY = buffer.readShortSmart((byte) -1);
                                this.minimapDataAlt.maxZ = buffer.readShortSmart((byte) -1);
                            } else if (opcode == 180) {
                                this.fadeDuration = (buffer.readUnsignedByte(-438436456) & 0xff) * 370275051;
                            } else if (opcode == 181) {
                                // The short cast turns values above 32767 negative, and the byte
                                // cast turns values above 127 negative.
                                this.ambientOffset = (short) buffer.readUnsignedShort((short) 4606);
                                this.ambientAlphaAlt = (byte) buffer.readUnsignedByte(-438436456);
                            } else if (182 == opcode) {
                                this.membersOnlyAlt = true;
                            } else if (249 == opcode) {
                                int count = buffer.readUnsignedByte(-438436456);
                                // The table is created once, with a capacity from
                                // MathUtil.nextPowerOfTwo of the first opcode 249's count; a later
                                // 249 adds to that same table.
                                if (this.params == null) {
                                    int capacity = MathUtil.nextPowerOfTwo(count, -1657006881);
                                    this.params = new NodeTable(capacity);
                                }
                                for (int index = 0; index < count; index++) {
                                    // A type byte of 1 marks a string value; any other type byte
                                    // means an int read with readInt.
                                    boolean isString = buffer.readUnsignedByte(-438436456) == 1;
                                    int key = buffer.readMedium((byte) -24);
                                    LinkedNode2 param;
                                    if (isString) {
                                        param = new ObjectHolder(buffer.readString(1895809041));
                                    } else {
                                        param = new ThreadController(buffer.readInt(-1632298419));
                                    }
                                    this.params.put(param, key);
                                }
                            }
                        }
                    }
                } else {
                    // Payload of opcodes 135 and 136, read only to keep the stream aligned.
                    buffer.readUnsignedByte(-438436456);
                    buffer.readUnsignedShort((short) 22414);
                }
            } else {
                // Shared by 106 and 118: the varbit id, then the varp id, each with 65535 turned
                // back into the constructor's value.
                this.varbitId = buffer.readUnsignedShort((short) 12139) * -1290062409;
                if (65535 == 562739207 * this.varbitId) {
                    this.varbitId = 1290062409;
                }
                this.varpId = buffer.readUnsignedShort((short) 31655) * 991102371;
                if (-1523689973 * this.varpId == 65535) {
                    this.varpId = -991102371;
                }
                // Only opcode 118 carries an explicit default child; for 106 it stays -1.
                int defaultChild = -1;
                if (118 == opcode) {
                    defaultChild = buffer.readUnsignedShort((short) 30080);
                    if (65535 == defaultChild) {
                        defaultChild = -1;
                    }
                }
                int count = buffer.readUnsignedByte(-438436456);
                // count + 1 child ids are read into indexes 0 to count, and the extra slot at
                // count + 1 holds the default; for example count 2 reads three ids and puts the
                // default at index 3.
                this.childIds = new int[count + 2];
                for (int index = 0; index <= count; index++) {
                    this.childIds[index] = buffer.readUnsignedShort((short) 4427);
                    if (this.childIds[index] == 65535) {
                        this.childIds[index] = -1;
                    }
                }
                this.childIds[count + 1] = defaultChild;
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.w(").append(')').toString());
        }
    }

    /**
     * Same opcode loop as decodeAll without the exception wrapper; only the check byte passed
     * along differs.
     */
    void readOpcodesAlt(ByteStream buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-438436456);
            if (opcode == 0) {
                return;
            }
            this.decodeOpcode(buffer, opcode, (byte) 15);
        }
    }

    /**
     * Opcode loop with the same steps as readOpcodesAlt.
     */
    void readOpcodes(ByteStream buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-438436456);
            if (opcode == 0) {
                return;
            }
            this.decodeOpcode(buffer, opcode, (byte) 44);
        }
    }

    /**
     * Opcode loop with the same steps as readOpcodesAlt.
     */
    void decodeTail(ByteStream buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-438436456);
            if (opcode == 0) {
                return;
            }
            this.decodeOpcode(buffer, opcode, (byte) 121);
        }
    }

    /**
     * Post-decode defaults, the same as finishDecode without the wrapper: animationIds becomes an
     * empty array when no opcode 1 was read, so builds and allCached can take its length, and an
     * unresolved membersOnly becomes 1 in ClientMode2.MODE_0 and 0 otherwise.
     */
    void fillDefaultMembers() {
        if (this.animationIds == null) {
            this.animationIds = new int[0];
        }
        if (-1 == this.membersOnly) {
            if (ClientMode2.MODE_0 == loader.game) {
                this.membersOnly = 1;
            } else {
                this.membersOnly = 0;
            }
        }
    }

    /**
     * Runs once decoding ends; an explicit 158 or 159 value is kept, and only the -1 marker is
     * resolved from the game mode.
     */
    void finishDecode(byte check) {
        try {
            if (this.animationIds == null) {
                this.animationIds = new int[0];
            }
            if (-1 == this.membersOnly) {
                if (ClientMode2.MODE_0 == loader.game) {
                    this.membersOnly = 1;
                } else {
                    this.membersOnly = 0;
                }
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.f(").append(')').toString());
        }
    }

    /**
     * Same defaults as finishDecode, without the wrapper.
     */
    void fillDefaultMembersB() {
        if (this.animationIds == null) {
            this.animationIds = new int[0];
        }
        if (-1 == this.membersOnly) {
            if (ClientMode2.MODE_0 == loader.game) {
                this.membersOnly = 1;
            } else {
                this.membersOnly = 0;
            }
        }
    }

    /**
     * Same defaults as finishDecode, without the wrapper.
     */
    void fillDefaultMembersC() {
        if (this.animationIds == null) {
            this.animationIds = new int[0];
        }
        if (-1 == this.membersOnly) {
            if (ClientMode2.MODE_0 == loader.game) {
                this.membersOnly = 1;
            } else {
                this.membersOnly = 0;
            }
        }
    }

    /**
     * Same opcode table as decodeOpcode, without the exception wrapper; a change to the stream
     * format has to be made in each decoder alike, or definitions read by one decoder will differ
     * from those read by another.
     */
    void decodeOpcodeLegacy(ByteStream buffer, int opcode) {
        this.decodeFlagOpcode(opcode);
        if (opcode == 1) {
            int count = buffer.readUnsignedByte(-438436456);
            this.animationIds = new int[count];
            for (int index = 0; index < count; index++) {
                this.animationIds[index] = buffer.readBigSmart(1078261203);
            }
        } else if (opcode == 2) {
            this.name = buffer.readString(459269461);
        } else if (12 == opcode) {
            this.height = buffer.readUnsignedByte(-438436456) * 1627103797;
        } else if (opcode >= 30 && opcode < 35) {
            this.actions[opcode - 30] = buffer.readString(2093779457);
        } else if (opcode == 40) {
            int count = buffer.readUnsignedByte(-438436456);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];
            for (int index = 0; index < count; index++) {
                this.recolorFrom[index] = (short) buffer.readUnsignedShort((short) 9613);
                this.recolorTo[index] = (short) buffer.readUnsignedShort((short) 4494);
            }
        } else if (41 == opcode) {
            int count = buffer.readUnsignedByte(-438436456);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];
            for (int index = 0; index < count; index++) {
                this.retextureFrom[index] = (short) buffer.readUnsignedShort((short) 22626);
                this.retextureTo[index] = (short) buffer.readUnsignedShort((short) 20929);
            }
        } else if (42 == opcode) {
            int count = buffer.readUnsignedByte(-438436456);
            this.recolorPalette = new byte[count];
            for (int index = 0; index < count; index++) {
                this.recolorPalette[index] = buffer.readByte(-1321538672);
            }
        } else if (opcode == 44) {
            // Same mask-to-index rule as opcode 44 in decodeOpcode: the set bits are numbered 0,
            // 1, 2 in order from the lowest bit.
            int bits = buffer.readUnsignedShort((short) 5069);
            int length = 0;
            for (int remaining = bits; remaining > 0; remaining >>= 1) {
                length++;
            }
            this.colorMaskIndex = new byte[length];
            byte next = 0;
            for (int index = 0; index < length; index++) {
                if ((bits & 1 << index) > 0) {
                    this.colorMaskIndex[index] = next;
                    next++;
                } else {
                    this.colorMaskIndex[index] = -1;
                }
            }
        } else if (opcode == 45) {
            int bits = buffer.readUnsignedShort((short) 18261);
            int length = 0;
            for (int remaining = bits; remaining > 0; remaining >>= 1) {
                length++;
            }
            this.alphaMaskIndex = new byte[length];
            byte next = 0;
            for (int index = 0; index < length; index++) {
                if ((bits & 1 << index) > 0) {
                    this.alphaMaskIndex[index] = next;
                    next++;
                } else {
                    this.alphaMaskIndex[index] = -1;
                }
            }
        } else if (opcode == 60) {
            int count = buffer.readUnsignedByte(-438436456);
            this.modelIds = new int[count];
            for (int index = 0; index < count; index++) {
                this.modelIds[index] = buffer.readBigSmart(2116619651);
            }
        } else if (opcode == 93) {
            this.castsShadow = false;
        } else if (opcode == 95) {
            this.widthScale = buffer.readUnsignedShort((short) 15878) * 1967968225;
        } else if (opcode == 97) {
            this.heightScale = buffer.readUnsignedShort((short) 22293) * 1834040503;
        } else if (98 == opcode) {
            this.depthScale = buffer.readUnsignedShort((short) 7453) * -131929957;
        } else if (opcode == 99) {
            this.flatShading = true;
        } else if (opcode == 100) {
            this.translateX = buffer.readByte(-1321538672) * -101115395;
        } else if (101 == opcode) {
            this.translateY = buffer.readByte(-1321538672) * -2020461149;
        } else if (opcode == 102) {
            // Only set bits consume an id and colour pair from the stream; clear bits consume
            // nothing.
            int bits = buffer.readUnsignedByte(-438436456);
            int length = 0;
            for (int remaining = bits; remaining != 0; remaining >>= 1) {
                length++;
            }
            this.attachmentIds = new int[length];
            this.attachmentColors = new short[length];
            for (int index = 0; index < length; index++) {
                if (0 == (bits & 1 << index)) {
                    this.attachmentIds[index] = -1;
                    this.attachmentColors[index] = -1;
                } else {
                    this.attachmentIds[index] = buffer.readBigSmart(1783116474);
                    this.attachmentColors[index] = (short) buffer.readShort(1060305381);
                }
            }
        } else if (opcode == 103) {
            this.ambientAlpha = buffer.readUnsignedShort((short) 29492) * 1481585665;
        } else if (opcode != 106 && opcode != 118) {
            if (107 == opcode) {
                this.dynamicOutline = false;
            } else if (109 == opcode) {
                this.castsShadow2 = false;
            } else if (111 == opcode) {
                this.hasInteractAnim = false;
            } else if (113 == opcode) {
                this.specularA = (short) buffer.readUnsignedShort((short) 31545);
                this.specularB = (short) buffer.readUnsignedShort((short) 18899);
            } else if (opcode == 114) {
                this.shadowFactorA = buffer.readByte(-1321538672);
                this.shadowFactorB = buffer.readByte(-1321538672);
            } else if (opcode == 119) {
                this.lightMapMode = buffer.readByte(-1321538672);
            } else if (opcode == 121) {
                // Opcode 1 must come earlier in the stream, since the table length is taken from
                // animationIds.
                this.offsetTable = new int[this.animationIds.length][];
                int count = buffer.readUnsignedByte(-438436456);
                for (int index = 0; index < count; index++) {
                    int part = buffer.readUnsignedByte(-438436456);
                    int[] offsets = this.offsetTable[part] = new int[3];
                    offsets[0] = buffer.readByte(-1321538672);
                    offsets[1] = buffer.readByte(-1321538672);
                    offsets[2] = buffer.readByte(-1321538672);
                }
            } else if (opcode == 123) {
                this.heightValue = buffer.readUnsignedShort((short) 12068) * 2110763913;
            } else if (125 == opcode) {
                this.animationProfile = (AnimationType) IdKey.lookup(TypeRegistry.values(-1321349308),
                        buffer.readByte(-1321538672), 1608452410);
            } else if (127 == opcode) {
                this.rotation = buffer.readUnsignedShort((short) 20736) * 1660397793;
            } else if (128 == opcode) {
                IdKey.lookup(RenderState2.values(-1007371992), buffer.readUnsignedByte(-438436456), 1841045144);
            } else if (opcode == 134) {
                this.brightness = buffer.readUnsignedShort((short) 27327) * -207072843;
                if (65535 == 1999426717 * this.brightness) {
                    this.brightness = 207072843;
                }
                this.offsetY = buffer.readUnsignedShort((short) 29419) * -620854567;
                if (65535 == this.offsetY * -713040535) {
                    this.offsetY = 620854567;
                }
                this.offsetZ = buffer.readUnsignedShort((short) 20081) * 1659636107;
                if (this.offsetZ * 1616008739 == 65535) {
                    this.offsetZ = -1659636107;
                }
                this.offsetW = buffer.readUnsignedShort((short) 28230) * 1716298931;
                if (-268785029 * this.offsetW == 65535) {
                    this.offsetW = -1716298931;
                }
                this.ambientScale = buffer.readUnsignedByte(-438436456) * 3190123;
            } else if (135 != opcode && opcode != 136) {
                if (137 == opcode) {
                    this.modelHash = buffer.readUnsignedShort((short) 26288) * 1626168849;
                } else if (138 == opcode) {
                    this.turnValue = buffer.readBigSmart(1578442948) * -1907707989;
                } else if (140 == opcode) {
                    this.fadeDistance = buffer.readUnsignedByte(-438436456) * -358290177;
                } else if (opcode == 141) {
                    this.hideOnMinimap = true;
                } else if (142 == opcode) {
                    this.turnRate = buffer.readUnsignedShort((short) 2972) * -1828746275;
                } else if (opcode == 143) {
                    this.solidObject = true;
                } else if (opcode >= 150 && opcode < 155) {
                    this.actions[opcode - 150] = buffer.readString(1940208096);
                    // Dropped after reading when member options are off, so the stream position is
                    // unaffected.
                    if (!loader.showMemberOptions) {
                        this.actions[opcode - 150] = null;
                    }
                } else if (155 == opcode) {
                    this.tintRed = buffer.readByte(-1321538672);
                    this.tintGreen = buffer.readByte(-1321538672);
                    this.tintBlue = buffer.readByte(-1321538672);
                    this.tintFactor = buffer.readByte(-1321538672);
                } else if (opcode == 158) {
                    this.membersOnly = 1;
                } else if (opcode == 159) {
                    this.membersOnly = 0;
                } else if (opcode == 160) {
                    int count = buffer.readUnsignedByte(-438436456);
                    this.modelColors = new int[count];
                    for (int index = 0; index < count; index++) {
                        this.modelColors[index] = buffer.readUnsignedShort((short) 3054);
                    }
                } else if (opcode != 162) {
                    if (opcode == 163) {
                        this.clickableFlag = buffer.readUnsignedByte(-438436456) * -786396203;
                    } else if (opcode == 164) {
                        this.ambientIntensity = buffer.readUnsignedShort((short) 24168) * -1220187835;
                        this.diffuseIntensity = buffer.readUnsignedShort((short) 14608) * 247700431;
                    } else if (165 == opcode) {
                        this.clickPriority = buffer.readUnsignedByte(-438436456) * -1766076663;
                    } else if (168 == opcode) {
                        this.colorOffset = buffer.readUnsignedByte(-438436456) * 247833595;
                    } else if (opcode == 169) {
                        this.ignoreWorldShadow = false;
                    } else if (opcode >= 170 && opcode < 176) {
                        if (null == this.wearSlots) {
                            this.wearSlots = new int[6];
                            Arrays.fill(this.wearSlots, -1);
                        }
                        int slot = buffer.readUnsignedShort((short) 15385);
                        if (slot == 65535) {
                            slot = -1;
                        }
                        this.wearSlots[opcode - 170] = slot;
                    } else if (opcode != 178) {
                        if (opcode == 179) {
                            this.minimapDataAlt = new ModelHitTester();
                            this.minimapDataAlt.minX = buffer.readShortSmart((byte) -1);
                            this.minimapDataAlt.minY = buffer.readShortSmart((byte) -1);
                            this.minimapDataAlt.minZ = buffer.readShortSmart((byte) -1);
                            this.minimapDataAlt.maxX = buffer.readShortSmart((byte) -1);
                            this.minimapDataAlt.maxY = buffer.readShortSmart((byte) -1);
                            this.minimapDataAlt.maxZ = buffer.readShortSmart((byte) -1);
                        } else if (opcode == 180) {
                            this.fadeDuration = (buffer.readUnsignedByte(-438436456) & 0xff) * 370275051;
                        } else if (opcode == 181) {
                            this.ambientOffset = (short) buffer.readUnsignedShort((short) 16634);
                            this.ambientAlphaAlt = (byte) buffer.readUnsignedByte(-438436456);
                        } else if (182 == opcode) {
                            this.membersOnlyAlt = true;
                        } else if (249 == opcode) {
                            int count = buffer.readUnsignedByte(-438436456);
                            // The first opcode 249 fixes the table capacity for the whole
                            // definition.
                            if (this.params == null) {
                                int capacity = MathUtil.nextPowerOfTwo(count, -1591392012);
                                this.params = new NodeTable(capacity);
                            }
                            for (int index = 0; index < count; index++) {
                                boolean isString = buffer.readUnsignedByte(-438436456) == 1;
                                int key = buffer.readMedium((byte) -93);
                                LinkedNode2 param;
                                if (isString) {
                                    param = new ObjectHolder(buffer.readString(2007869680));
                                } else {
                                    param = new ThreadController(buffer.readInt(-555723681));
                                }
                                this.params.put(param, key);
                            }
                        }
                    }
                }
            } else {
                buffer.readUnsignedByte(-438436456);
                buffer.readUnsignedShort((short) 5092);
            }
        } else {
            this.varbitId = buffer.readUnsignedShort((short) 11807) * -1290062409;
            if (65535 == 562739207 * this.varbitId) {
                this.varbitId = 1290062409;
            }
            this.varpId = buffer.readUnsignedShort((short) 17832) * 991102371;
            if (-1523689973 * this.varpId == 65535) {
                this.varpId = -991102371;
            }
            int defaultChild = -1;
            if (118 == opcode) {
                defaultChild = buffer.readUnsignedShort((short) 24213);
                if (65535 == defaultChild) {
                    defaultChild = -1;
                }
            }
            // A table of count + 2 entries: count + 1 ids read from the stream plus the default.
            int count = buffer.readUnsignedByte(-438436456);
            this.childIds = new int[count + 2];
            for (int index = 0; index <= count; index++) {
                this.childIds[index] = buffer.readUnsignedShort((short) 9796);
                if (this.childIds[index] == 65535) {
                    this.childIds[index] = -1;
                }
            }
            this.childIds[count + 1] = defaultChild;
        }
    }

    /**
     * Same opcode table as decodeOpcode, without the exception wrapper.
     */
    void decodeOpcodeAlt(ByteStream buffer, int opcode) {
        this.decodeFlagOpcode(opcode);
        if (opcode == 1) {
            int count = buffer.readUnsignedByte(-438436456);
            this.animationIds = new int[count];
            for (int index = 0; index < count; index++) {
                this.animationIds[index] = buffer.readBigSmart(2026313164);
            }
        } else if (opcode == 2) {
            this.name = buffer.readString(946243707);
        } else if (12 == opcode) {
            this.height = buffer.readUnsignedByte(-438436456) * 1627103797;
        } else if (opcode >= 30 && opcode < 35) {
            this.actions[opcode - 30] = buffer.readString(1682856943);
        } else if (opcode == 40) {
            int count = buffer.readUnsignedByte(-438436456);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];
            for (int index = 0; index < count; index++) {
                this.recolorFrom[index] = (short) buffer.readUnsignedShort((short) 4639);
                this.recolorTo[index] = (short) buffer.readUnsignedShort((short) 23400);
            }
        } else if (41 == opcode) {
            int count = buffer.readUnsignedByte(-438436456);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];
            for (int index = 0; index < count; index++) {
                this.retextureFrom[index] = (short) buffer.readUnsignedShort((short) 11800);
                this.retextureTo[index] = (short) buffer.readUnsignedShort((short) 17507);
            }
        } else if (42 == opcode) {
            int count = buffer.readUnsignedByte(-438436456);
            this.recolorPalette = new byte[count];
            for (int index = 0; index < count; index++) {
                this.recolorPalette[index] = buffer.readByte(-1321538672);
            }
        } else if (opcode == 44) {
            // A zero mask leaves colorMaskIndex as an empty array rather than null.
            int bits = buffer.readUnsignedShort((short) 27546);
            int length = 0;
            for (int remaining = bits; remaining > 0; remaining >>= 1) {
                length++;
            }
            this.colorMaskIndex = new byte[length];
            byte next = 0;
            for (int index = 0; index < length; index++) {
                if ((bits & 1 << index) > 0) {
                    this.colorMaskIndex[index] = next;
                    next++;
                } else {
                    this.colorMaskIndex[index] = -1;
                }
            }
        } else if (opcode == 45) {
            int bits = buffer.readUnsignedShort((short) 24384);
            int length = 0;
            for (int remaining = bits; remaining > 0; remaining >>= 1) {
                length++;
            }
            this.alphaMaskIndex = new byte[length];
            byte next = 0;
            for (int index = 0; index < length; index++) {
                if ((bits & 1 << index) > 0) {
                    this.alphaMaskIndex[index] = next;
                    next++;
                } else {
                    this.alphaMaskIndex[index] = -1;
                }
            }
        } else if (opcode == 60) {
            int count = buffer.readUnsignedByte(-438436456);
            this.modelIds = new int[count];
            for (int index = 0; index < count; index++) {
                this.modelIds[index] = buffer.readBigSmart(2105804282);
            }
        } else if (opcode == 93) {
            this.castsShadow = false;
        } else if (opcode == 95) {
            this.widthScale = buffer.readUnsignedShort((short) 14994) * 1967968225;
        } else if (opcode == 97) {
            this.heightScale = buffer.readUnsignedShort((short) 18436) * 1834040503;
        } else if (98 == opcode) {
            this.depthScale = buffer.readUnsignedShort((short) 28624) * -131929957;
        } else if (opcode == 99) {
            this.flatShading = true;
        } else if (opcode == 100) {
            this.translateX = buffer.readByte(-1321538672) * -101115395;
        } else if (101 == opcode) {
            this.translateY = buffer.readByte(-1321538672) * -2020461149;
        } else if (opcode == 102) {
            // The loop stops at the highest set bit, so a mask of 0 gives empty attachment arrays.
            int bits = buffer.readUnsignedByte(-438436456);
            int length = 0;
            for (int remaining = bits; remaining != 0; remaining >>= 1) {
                length++;
            }
            this.attachmentIds = new int[length];
            this.attachmentColors = new short[length];
            for (int index = 0; index < length; index++) {
                if (0 == (bits & 1 << index)) {
                    this.attachmentIds[index] = -1;
                    this.attachmentColors[index] = -1;
                } else {
                    this.attachmentIds[index] = buffer.readBigSmart(1070968254);
                    this.attachmentColors[index] = (short) buffer.readShort(1060305381);
                }
            }
        } else if (opcode == 103) {
            this.ambientAlpha = buffer.readUnsignedShort((short) 22300) * 1481585665;
        } else if (opcode != 106 && opcode != 118) {
            if (107 == opcode) {
                this.dynamicOutline = false;
            } else if (109 == opcode) {
                this.castsShadow2 = false;
            } else if (111 == opcode) {
                this.hasInteractAnim = false;
            } else if (113 == opcode) {
                this.specularA = (short) buffer.readUnsignedShort((short) 22415);
                this.specularB = (short) buffer.readUnsignedShort((short) 21361);
            } else if (opcode == 114) {
                this.shadowFactorA = buffer.readByte(-1321538672);
                this.shadowFactorB = buffer.readByte(-1321538672);
            } else if (opcode == 119) {
                this.lightMapMode = buffer.readByte(-1321538672);
            } else if (opcode == 121) {
                // An entry whose part index is at or beyond animationIds.length throws before its
                // offsets are read.
                this.offsetTable = new int[this.animationIds.length][];
                int count = buffer.readUnsignedByte(-438436456);
                for (int index = 0; index < count; index++) {
                    int part = buffer.readUnsignedByte(-438436456);
                    int[] offsets = this.offsetTable[part] = new int[3];
                    offsets[0] = buffer.readByte(-1321538672);
                    offsets[1] = buffer.readByte(-1321538672);
                    offsets[2] = buffer.readByte(-1321538672);
                }
            } else if (opcode == 123) {
                this.heightValue = buffer.readUnsignedShort((short) 30379) * 2110763913;
            } else if (125 == opcode) {
                this.animationProfile = (AnimationType) IdKey.lookup(TypeRegistry.values(-71613303),
                        buffer.readByte(-1321538672), 558010916);
            } else if (127 == opcode) {
                this.rotation = buffer.readUnsignedShort((short) 15472) * 1660397793;
            } else if (128 == opcode) {
                IdKey.lookup(RenderState2.values(-1564078263), buffer.readUnsignedByte(-438436456), 1069298503);
            } else if (opcode == 134) {
                this.brightness = buffer.readUnsignedShort((short) 19064) * -207072843;
                if (65535 == 1999426717 * this.brightness) {
                    this.brightness = 207072843;
                }
                this.offsetY = buffer.readUnsignedShort((short) 18405) * -620854567;
                if (65535 == this.offsetY * -713040535) {
                    this.offsetY = 620854567;
                }
                this.offsetZ = buffer.readUnsignedShort((short) 28166) * 1659636107;
                if (this.offsetZ * 1616008739 == 65535) {
                    this.offsetZ = -1659636107;
                }
                this.offsetW = buffer.readUnsignedShort((short) 8103) * 1716298931;
                if (-268785029 * this.offsetW == 65535) {
                    this.offsetW = -1716298931;
                }
                this.ambientScale = buffer.readUnsignedByte(-438436456) * 3190123;
            } else if (135 != opcode && opcode != 136) {
                if (137 == opcode) {
                    this.modelHash = buffer.readUnsignedShort((short) 22585) * 1626168849;
                } else if (138 == opcode) {
                    this.turnValue = buffer.readBigSmart(1381103081) * -1907707989;
                } else if (140 == opcode) {
                    this.fadeDistance = buffer.readUnsignedByte(-438436456) * -358290177;
                } else if (opcode == 141) {
                    this.hideOnMinimap = true;
                } else if (142 == opcode) {
                    this.turnRate = buffer.readUnsignedShort((short) 18021) * -1828746275;
                } else if (opcode == 143) {
                    this.solidObject = true;
                } else if (opcode >= 150 && opcode < 155) {
                    this.actions[opcode - 150] = buffer.readString(772024629);
                    if (!loader.showMemberOptions) {
                        this.actions[opcode - 150] = null;
                    }
                } else if (155 == opcode) {
                    this.tintRed = buffer.readByte(-1321538672);
                    this.tintGreen = buffer.readByte(-1321538672);
                    this.tintBlue = buffer.readByte(-1321538672);
                    this.tintFactor = buffer.readByte(-1321538672);
                } else if (opcode == 158) {
                    this.membersOnly = 1;
                } else if (opcode == 159) {
                    this.membersOnly = 0;
                } else if (opcode == 160) {
                    int count = buffer.readUnsignedByte(-438436456);
                    this.modelColors = new int[count];
                    for (int index = 0; index < count; index++) {
                        this.modelColors[index] = buffer.readUnsignedShort((short) 21145);
                    }
                } else if (opcode != 162) {
                    if (opcode == 163) {
                        this.clickableFlag = buffer.readUnsignedByte(-438436456) * -786396203;
                    } else if (opcode == 164) {
                        this.ambientIntensity = buffer.readUnsignedShort((short) 19985) * -1220187835;
                        this.diffuseIntensity = buffer.readUnsignedShort((short) 21136) * 247700431;
                    } else if (165 == opcode) {
                        this.clickPriority = buffer.readUnsignedByte(-438436456) * -1766076663;
                    } else if (168 == opcode) {
                        this.colorOffset = buffer.readUnsignedByte(-438436456) * 247833595;
                    } else if (opcode == 169) {
                        this.ignoreWorldShadow = false;
                    } else if (opcode >= 170 && opcode < 176) {
                        if (null == this.wearSlots) {
                            this.wearSlots = new int[6];
                            Arrays.fill(this.wearSlots, -1);
                        }
                        int slot = buffer.readUnsignedShort((short) 8924);
                        if (slot == 65535) {
                            slot = -1;
                        }
                        this.wearSlots[opcode - 170] = slot;
                    } else if (opcode != 178) {
                        if (opcode == 179) {
                            this.minimapDataAlt = new ModelHitTester();
                            this.minimapDataAlt.minX = buffer.readShortSmart((byte) -1);
                            this.minimapDataAlt.minY = buffer.readShortSmart((byte) -1);
                            this.minimapDataAlt.minZ = buffer.readShortSmart((byte) -1);
                            this.minimapDataAlt.maxX = buffer.readShortSmart((byte) -1);
                            this.minimapDataAlt.maxY = buffer.readShortSmart((byte) -1);
                            this.minimapDataAlt.maxZ = buffer.readShortSmart((byte) -1);
                        } else if (opcode == 180) {
                            this.fadeDuration = (buffer.readUnsignedByte(-438436456) & 0xff) * 370275051;
                        } else if (opcode == 181) {
                            this.ambientOffset = (short) buffer.readUnsignedShort((short) 17076);
                            this.ambientAlphaAlt = (byte) buffer.readUnsignedByte(-438436456);
                        } else if (182 == opcode) {
                            this.membersOnlyAlt = true;
                        } else if (249 == opcode) {
                            int count = buffer.readUnsignedByte(-438436456);
                            if (this.params == null) {
                                int capacity = MathUtil.nextPowerOfTwo(count, -1615526772);
                                this.params = new NodeTable(capacity);
                            }
                            for (int index = 0; index < count; index++) {
                                boolean isString = buffer.readUnsignedByte(-438436456) == 1;
                                int key = buffer.readMedium((byte) -11);
                                LinkedNode2 param;
                                if (isString) {
                                    param = new ObjectHolder(buffer.readString(593681074));
                                } else {
                                    param = new ThreadController(buffer.readInt(-2029375061));
                                }
                                this.params.put(param, key);
                            }
                        }
                    }
                }
            } else {
                buffer.readUnsignedByte(-438436456);
                buffer.readUnsignedShort((short) 18329);
            }
        } else {
            this.varbitId = buffer.readUnsignedShort((short) 25340) * -1290062409;
            if (65535 == 562739207 * this.varbitId) {
                this.varbitId = 1290062409;
            }
            this.varpId = buffer.readUnsignedShort((short) 15342) * 991102371;
            if (-1523689973 * this.varpId == 65535) {
                this.varpId = -991102371;
            }
            int defaultChild = -1;
            if (118 == opcode) {
                defaultChild = buffer.readUnsignedShort((short) 7622);
                if (65535 == defaultChild) {
                    defaultChild = -1;
                }
            }
            // The count is one less than the number of ids that follow.
            int count = buffer.readUnsignedByte(-438436456);
            this.childIds = new int[count + 2];
            for (int index = 0; index <= count; index++) {
                this.childIds[index] = buffer.readUnsignedShort((short) 14042);
                if (this.childIds[index] == 65535) {
                    this.childIds[index] = -1;
                }
            }
            this.childIds[count + 1] = defaultChild;
        }
    }

    /**
     * Chooses the child definition for the current state: the varbit value when varbitId is set,
     * else the varp value, else -1. States from 0 to childIds.length - 2 index the table directly,
     * and a -1 entry there gives null; any other state, including -1, uses the last entry. With
     * childIds {10, -1, 12, 20}, state 0 gives 10, state 1 gives null and state 7 gives 20;
     * childIds must be non-null.
     */
    public final ModelDefinition findNextVariant(ResourceProvider resources, DimensionMeasurer measurer) {
        int state = -1;
        if (562739207 * this.varbitId != -1) {
            BitFieldOps varbit = resources.getLocDefinitionFlagged(this.varbitId * 562739207, (byte) -54);
            if (varbit != null) {
                state = measurer.measureDepth(varbit, (byte) 79);
            }
        } else if (-1 != -1523689973 * this.varpId) {
            EvalContext varp = resources.getSceneModelAt(BaseFilter.NONE, -1523689973 * this.varpId, 901568129);
            if (varp != null) {
                state = measurer.computeExtent(varp, (byte) 54);
            }
        }
        if (state >= 0 && state < this.childIds.length - 1) {
            if (-1 == this.childIds[state]) {
                return null;
            }
            // Children are fetched through loader.get by their id.
            return loader.get(this.childIds[state], -1797338336);
        }
        int fallback = this.childIds[this.childIds.length - 1];
        if (fallback != -1) {
            return loader.get(fallback, -1817190390);
        }
        return null;
    }

    /**
     * Same resolution as findNextVariant.
     */
    public final ModelDefinition findFallbackVariant(ResourceProvider resources, DimensionMeasurer measurer) {
        int state = -1;
        if (562739207 * this.varbitId != -1) {
            BitFieldOps varbit = resources.getLocDefinitionFlagged(this.varbitId * 562739207, (byte) -21);
            if (varbit != null) {
                state = measurer.measureDepth(varbit, (byte) 40);
            }
        } else if (-1 != -1523689973 * this.varpId) {
            EvalContext varp = resources.getSceneModelAt(BaseFilter.NONE, -1523689973 * this.varpId, -367813110);
            if (varp != null) {
                state = measurer.computeExtent(varp, (byte) 80);
            }
        }
        if (state >= 0 && state < this.childIds.length - 1) {
            if (-1 == this.childIds[state]) {
                return null;
            }
            return loader.get(this.childIds[state], -2044108676);
        }
        int fallback = this.childIds[this.childIds.length - 1];
        if (fallback != -1) {
            return loader.get(fallback, -2045432705);
        }
        return null;
    }

    /**
     * Same resolution as findNextVariant.
     */
    public final ModelDefinition findActiveVariant(ResourceProvider resources, DimensionMeasurer measurer) {
        int state = -1;
        if (562739207 * this.varbitId != -1) {
            BitFieldOps varbit = resources.getLocDefinitionFlagged(this.varbitId * 562739207, (byte) -103);
            if (varbit != null) {
                state = measurer.measureDepth(varbit, (byte) 51);
            }
        } else if (-1 != -1523689973 * this.varpId) {
            EvalContext varp = resources.getSceneModelAt(BaseFilter.NONE, -1523689973 * this.varpId, -729578154);
            if (varp != null) {
                state = measurer.computeExtent(varp, (byte) 99);
            }
        }
        if (state >= 0 && state < this.childIds.length - 1) {
            if (-1 == this.childIds[state]) {
                return null;
            }
            return loader.get(this.childIds[state], -1870221588);
        }
        int fallback = this.childIds[this.childIds.length - 1];
        if (fallback != -1) {
            return loader.get(fallback, -1810399387);
        }
        return null;
    }

    /**
     * Same resolution as findNextVariant.
     */
    public final ModelDefinition resolveVariant(ResourceProvider resources, DimensionMeasurer measurer) {
        int state = -1;
        if (562739207 * this.varbitId != -1) {
            BitFieldOps varbit = resources.getLocDefinitionFlagged(this.varbitId * 562739207, (byte) -78);
            if (varbit != null) {
                state = measurer.measureDepth(varbit, (byte) 108);
            }
        } else if (-1 != -1523689973 * this.varpId) {
            EvalContext varp = resources.getSceneModelAt(BaseFilter.NONE, -1523689973 * this.varpId, 32271803);
            if (varp != null) {
                state = measurer.computeExtent(varp, (byte) 114);
            }
        }
        if (state >= 0 && state < this.childIds.length - 1) {
            if (-1 == this.childIds[state]) {
                return null;
            }
            return loader.get(this.childIds[state], -1943287139);
        }
        int fallback = this.childIds[this.childIds.length - 1];
        if (fallback != -1) {
            return loader.get(fallback, -1971229281);
        }
        return null;
    }

    /**
     * True when every id in animationIds is ready in loader.modelIndex, and also when the list is
     * null. The loop goes on after a missing id, which gives the same answer as stopping early.
     */
    public final boolean allCached(int check) {
        try {
            if (null == this.animationIds) {
                return true;
            }
            boolean ready = true;
            int[] ids = this.animationIds;
            for (int index = 0; index < ids.length; index++) {
                int modelId = ids[index];
                if (!loader.modelIndex.isFileReady(modelId, 0, -254006831)) {
                    ready = false;
                }
            }
            return ready;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.o(").append(')').toString());
        }
    }

    /**
     * Full build with the rotation definition as the source of offsets and transforms; the caller
     * cannot pick another one.
     */
    public final Frame3 buildModelDefault(RenderContext renderContext, int flags, NodeCache nodeCache, ResourceProvider resources,
            DimensionMeasurer measurer, AnimationPlayer primaryQueue, AnimationPlayer secondaryQueue, AnimationPlayer[] queues,
            int[] partRotations, int baseRotation, MinimapMarker frame) {
        return buildModelFull(renderContext, flags, nodeCache, resources, measurer, primaryQueue, secondaryQueue, queues,
                partRotations, baseRotation, frame, rotation * 1714658081, true, -800091203);
    }

    /**
     * Builds the static model from modelIds with at most one animation and caches it in
     * loader.simpleModelCache. It skips offsets, frame transforms, part rotation, scaling and
     * prepare, and passes the fixed values 64 and 768 to createModel. A variant definition hands
     * the call to its chosen child's buildModelSimple; null is returned when there is no child, no
     * part list, or a part file that is not ready.
     */
    public final Frame3 buildModelVariant(RenderContext renderContext, int flags, ResourceProvider resources,
            DimensionMeasurer measurer, AnimationPlayer queue, MinimapMarker frame) {
        if (this.childIds != null) {
            ModelDefinition variant = this.resolveVariantIndex(resources, measurer, 1564248631);
            if (variant == null) {
                return null;
            }
            return variant.buildModelSimple(renderContext, flags, resources, measurer, queue, frame, -271005661);
        }
        // Needs a part list either from opcode 60 or from the frame.
        if (this.modelIds == null && (null == frame || frame.ids == null)) {
            return null;
        }
        int mask = flags;
        if (null != queue) {
            mask |= queue.getPartMask(-1244005786);
        }
        // Same key shape as the full builds but in a separate cache, so both kinds of build of one
        // definition can be held at once.
        long cacheKey = 1742605825 * id | renderContext.slotId * -1669829499 << 16;
        if (null != frame) {
            cacheKey |= 1760156246269021817L * frame.key << 24;
        }
        Frame3 model;
        synchronized (loader.simpleModelCache) {
            model = (Frame3) loader.simpleModelCache.get(cacheKey);
        }
        if (null == model || (model.getFlags() & mask) != mask) {
            if (model != null) {
                mask |= model.getFlags();
            }
            int buildFlags = mask;
            if (this.recolorFrom != null) {
                buildFlags |= 0x4000;
            }
            if (null != this.retextureFrom) {
                buildFlags |= 0x8000;
            }
            if (this.tintFactor != 0) {
                buildFlags |= 0x80000;
            }
            int[] ids = frame != null && null != frame.ids ? frame.ids : this.modelIds;
            boolean missing = false;
            synchronized (loader.modelIndex) {
                for (int index = 0; index < ids.length; index++) {
                    // Unlike the full build there is no -1 skip: every listed id is checked and
                    // loaded.
                    if (!loader.modelIndex.isFileReady(ids[index], 0, -1389356491)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            ModelData3[] parts = new ModelData3[ids.length];
            // All parts are loaded while holding the modelIndex monitor once.
            synchronized (loader.modelIndex) {
                for (int index = 0; index < ids.length; index++) {
                    parts[index] = ModelData3.load(loader.modelIndex, ids[index], 0);
                }
            }
            for (int index = 0; index < ids.length; index++) {
                if (null != parts[index] && parts[index].formatVersion < 13) {
                    parts[index].rescale(2);
                }
            }
            ModelData3 combined;
            if (parts.length == 1) {
                combined = parts[0];
            } else {
                combined = new ModelData3(parts, parts.length);
            }
            // The fixed 64 and 768 here take the place of translateX plus 64 and translateY plus
            // 850 in the full build.
            model = renderContext.createModel(combined, buildFlags, loader.lightingFlags * -1678669953, 64, 768);
            if (null != this.recolorFrom) {
                short[] recolors;
                if (frame != null && null != frame.recolors) {
                    recolors = frame.recolors;
                } else {
                    recolors = this.recolorTo;
                }
                for (int index = 0; index < this.recolorFrom.length; index++) {
                    if (null != this.recolorPalette && index < this.recolorPalette.length) {
                        model.recolor(this.recolorFrom[index], paletteLookup[this.recolorPalette[index] & 0xff]);
                    } else {
                        model.recolor(this.recolorFrom[index], recolors[index]);
                    }
                }
            }
            if (null != this.retextureFrom) {
                short[] retextures;
                if (frame != null && frame.retextures != null) {
                    retextures = frame.retextures;
                } else {
                    retextures = this.retextureTo;
                }
                for (int index = 0; index < this.retextureFrom.length; index++) {
                    model.retexture(this.retextureFrom[index], retextures[index]);
                }
            }
            if (this.tintFactor != 0) {
                model.tint(this.tintRed, this.tintGreen, this.tintBlue, this.tintFactor & 0xff);
            }
            // This path makes no prepare call; the cache stores the model with mask as its flags.
            model.setFlags(mask);
            synchronized (loader.simpleModelCache) {
                loader.simpleModelCache.put(model, cacheKey);
            }
        }
        // Only an animated request works on a copy; the queue draws into the copy made with the
        // full mask.
        if (null != queue) {
            model = model.copy((byte) 1, mask, true);
            queue.draw(model, 0, -1035782415);
        }
        // Without a queue, the model returned is the cached instance itself, and setFlags(flags)
        // is applied to it.
        model.setFlags(flags);
        return model;
    }

    /**
     * Same steps as buildModelVariant, with any RuntimeException rethrown through ErrorWrap; the
     * child delegation of every simple build ends here.
     */
    public final Frame3 buildModelSimple(RenderContext renderContext, int flags, ResourceProvider resources,
            DimensionMeasurer measurer, AnimationPlayer queue, MinimapMarker frame, int check) {
        try {
            if (this.childIds != null) {
                ModelDefinition variant = this.resolveVariantIndex(resources, measurer, 1469170227);
                if (variant == null) {
                    return null;
                }
                return variant.buildModelSimple(renderContext, flags, resources, measurer, queue, frame, -271005661);
            }
            if (this.modelIds == null && (null == frame || frame.ids == null)) {
                return null;
            }
            int mask = flags;
            if (null != queue) {
                // A single animation widens the mask by its part mask, so flags 1 and part mask 6
                // give 7.
                mask |= queue.getPartMask(-1244005786);
            }
            long cacheKey = 1742605825 * id | renderContext.slotId * -1669829499 << 16;
            if (null != frame) {
                cacheKey |= 1760156246269021817L * frame.key << 24;
            }
            Frame3 model;
            synchronized (loader.simpleModelCache) {
                model = (Frame3) loader.simpleModelCache.get(cacheKey);
            }
            if (null == model || (model.getFlags() & mask) != mask) {
                if (model != null) {
                    mask |= model.getFlags();
                }
                int buildFlags = mask;
                if (this.recolorFrom != null) {
                    buildFlags |= 0x4000;
                }
                if (null != this.retextureFrom) {
                    buildFlags |= 0x8000;
                }
                if (this.tintFactor != 0) {
                    buildFlags |= 0x80000;
                }
                // Frame ids replace modelIds whenever the frame has them.
                int[] ids = frame != null && null != frame.ids ? frame.ids : this.modelIds;
                boolean missing = false;
                synchronized (loader.modelIndex) {
                    for (int index = 0; index < ids.length; index++) {
                        if (!loader.modelIndex.isFileReady(ids[index], 0, 1644414384)) {
                            missing = true;
                        }
                    }
                }
                if (missing) {
                    return null;
                }
                ModelData3[] parts = new ModelData3[ids.length];
                synchronized (loader.modelIndex) {
                    for (int index = 0; index < ids.length; index++) {
                        parts[index] = ModelData3.load(loader.modelIndex, ids[index], 0);
                    }
                }
                for (int index = 0; index < ids.length; index++) {
                    // Parts with a format version below 13 are rescaled by 2 after loading.
                    if (null != parts[index] && parts[index].formatVersion < 13) {
                        parts[index].rescale(2);
                    }
                }
                ModelData3 combined;
                if (parts.length == 1) {
                    combined = parts[0];
                } else {
                    combined = new ModelData3(parts, parts.length);
                }
                model = renderContext.createModel(combined, buildFlags, loader.lightingFlags * -1678669953, 64, 768);
                if (null != this.recolorFrom) {
                    short[] recolors;
                    if (frame != null && null != frame.recolors) {
                        recolors = frame.recolors;
                    } else {
                        recolors = this.recolorTo;
                    }
                    for (int index = 0; index < this.recolorFrom.length; index++) {
                        if (null != this.recolorPalette && index < this.recolorPalette.length) {
                            model.recolor(this.recolorFrom[index], paletteLookup[this.recolorPalette[index] & 0xff]);
                        } else {
                            model.recolor(this.recolorFrom[index], recolors[index]);
                        }
                    }
                }
                if (null != this.retextureFrom) {
                    short[] retextures;
                    if (frame != null && frame.retextures != null) {
                        retextures = frame.retextures;
                    } else {
                        retextures = this.retextureTo;
                    }
                    for (int index = 0; index < this.retextureFrom.length; index++) {
                        model.retexture(this.retextureFrom[index], retextures[index]);
                    }
                }
                if (this.tintFactor != 0) {
                    model.tint(this.tintRed, this.tintGreen, this.tintBlue, this.tintFactor & 0xff);
                }
                model.setFlags(mask);
                synchronized (loader.simpleModelCache) {
                    loader.simpleModelCache.put(model, cacheKey);
                }
            }
            if (null != queue) {
                model = model.copy((byte) 1, mask, true);
                queue.draw(model, 0, -1035782415);
            }
            model.setFlags(flags);
            return model;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.g(").append(')').toString());
        }
    }

    /**
     * Returns the wear-slot value for a slot from 0 to 5, as set by opcodes 170 to 175, or -1 when
     * none of them appeared; once the table exists, a slot outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getOffsetStub(int slot) {
        if (this.wearSlots == null) {
            return -1;
        }
        return this.wearSlots[slot];
    }

    /**
     * Same lookup as getOffsetStub, wrapped in the ErrorWrap handler.
     */
    public int wearSlotOr(int slot, int check) {
        try {
            if (this.wearSlots == null) {
                return -1;
            }
            return this.wearSlots[slot];
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.x(").append(')').toString());
        }
    }

    /**
     * Same lookup as getOffsetStub.
     */
    public int wearSlotIndex(int slot) {
        if (this.wearSlots == null) {
            return -1;
        }
        return this.wearSlots[slot];
    }

    /**
     * Int param lookup: defaultValue when the definition has no params table or no entry for key;
     * otherwise the entry is cast to ThreadController, the type opcode 249 stores for non-string
     * values, and its value is returned.
     */
    public int paramIntLast(int key, int defaultValue) {
        if (null == this.params) {
            return defaultValue;
        }
        ThreadController param = (ThreadController) this.params.get(key);
        if (param == null) {
            return defaultValue;
        }
        return 1847169885 * param.bufferId;
    }

    /**
     * Same int param lookup as paramIntLast.
     */
    public int paramIntFallback(int key, int defaultValue) {
        if (null == this.params) {
            return defaultValue;
        }
        ThreadController param = (ThreadController) this.params.get(key);
        if (param == null) {
            return defaultValue;
        }
        return 1847169885 * param.bufferId;
    }

    /**
     * Same int param lookup as paramIntLast.
     */
    public int paramIntDefault(int key, int defaultValue) {
        if (null == this.params) {
            return defaultValue;
        }
        ThreadController param = (ThreadController) this.params.get(key);
        if (param == null) {
            return defaultValue;
        }
        return 1847169885 * param.bufferId;
    }

    /**
     * Same int param lookup as paramIntLast.
     */
    public int paramIntLookup(int key, int defaultValue) {
        if (null == this.params) {
            return defaultValue;
        }
        ThreadController param = (ThreadController) this.params.get(key);
        if (param == null) {
            return defaultValue;
        }
        return 1847169885 * param.bufferId;
    }

    /**
     * Same int param lookup as paramIntLast, wrapped in the ErrorWrap handler.
     */
    public int paramIntOr(int key, int defaultValue, byte check) {
        try {
            if (null == this.params) {
                return defaultValue;
            }
            ThreadController param = (ThreadController) this.params.get(key);
            if (param == null) {
                return defaultValue;
            }
            return 1847169885 * param.bufferId;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.z(").append(')').toString());
        }
    }

    /**
     * String param lookup: defaultValue when there is no table or no entry; otherwise the entry is
     * cast to ObjectHolder, the type opcode 249 stores for strings.
     */
    public String paramStringDefault(int key, String defaultValue) {
        if (null == this.params) {
            return defaultValue;
        }
        ObjectHolder param = (ObjectHolder) this.params.get(key);
        if (param == null) {
            return defaultValue;
        }
        return (String) param.value;
    }

    /**
     * Same string lookup as paramStringDefault, wrapped in the ErrorWrap handler.
     */
    public String paramStringOr(int key, String defaultValue, int check) {
        try {
            if (null == this.params) {
                return defaultValue;
            }
            ObjectHolder param = (ObjectHolder) this.params.get(key);
            if (param == null) {
                return defaultValue;
            }
            return (String) param.value;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.m(").append(')').toString());
        }
    }

    /**
     * Tells whether a build would find a child, without loading it: true for a plain definition,
     * and false when the entry chosen by the state, or the default, is -1. Follows the same state
     * rules as findNextVariant.
     */
    public boolean hasVariant(ResourceProvider resources, DimensionMeasurer measurer) {
        if (null == this.childIds) {
            return true;
        }
        int state = -1;
        if (-1 != 562739207 * this.varbitId) {
            BitFieldOps varbit = resources.getLocDefinitionFlagged(562739207 * this.varbitId, (byte) -91);
            if (varbit != null) {
                state = measurer.measureDepth(varbit, (byte) 28);
            }
        } else if (-1523689973 * this.varpId != -1) {
            EvalContext varp = resources.getSceneModelAt(BaseFilter.NONE, -1523689973 * this.varpId, 151675884);
            if (null != varp) {
                state = measurer.computeExtent(varp, (byte) 108);
            }
        }
        if (state >= 0 && state < this.childIds.length - 1) {
            if (this.childIds[state] == -1) {
                return false;
            }
            return true;
        }
        if (-1 != this.childIds[this.childIds.length - 1]) {
            return true;
        }
        return false;
    }

    /**
     * True when brightness, offsetZ or offsetW differs from -1, either on this definition or, for
     * a variant definition, on any child whatever the current state; every child id other than -1
     * is loaded through loader.get for the test. offsetY takes no part.
     */
    public boolean hasAnyOffset(byte check) {
        try {
            if (this.childIds == null) {
                return 1999426717 * this.brightness != -1 || 1616008739 * this.offsetZ != -1
                        || -268785029 * this.offsetW != -1;
            }
            for (int index = 0; index < this.childIds.length; index++) {
                if (-1 != this.childIds[index]) {
                    ModelDefinition child = loader.get(this.childIds[index], -2139243821);
                    if (-1 != child.brightness * 1999426717 || -1 != child.offsetZ * 1616008739
                            || -1 != -268785029 * child.offsetW) {
                        return true;
                    }
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.j(").append(')').toString());
        }
    }

    /**
     * Same test as hasAnyOffset, without the wrapper.
     */
    public boolean hasAnyOffsetChild() {
        if (this.childIds == null) {
            return 1999426717 * this.brightness != -1 || 1616008739 * this.offsetZ != -1 || -268785029 * this.offsetW != -1;
        }
        for (int index = 0; index < this.childIds.length; index++) {
            if (-1 != this.childIds[index]) {
                ModelDefinition child = loader.get(this.childIds[index], -2046429934);
                if (-1 != child.brightness * 1999426717 || -1 != child.offsetZ * 1616008739
                        || -1 != -268785029 * child.offsetW) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as hasAnyOffset, without the wrapper.
     */
    public boolean isLoginAvailableStub() {
        if (this.childIds == null) {
            return 1999426717 * this.brightness != -1 || 1616008739 * this.offsetZ != -1 || -268785029 * this.offsetW != -1;
        }
        for (int index = 0; index < this.childIds.length; index++) {
            if (-1 != this.childIds[index]) {
                ModelDefinition child = loader.get(this.childIds[index], -2017586715);
                if (-1 != child.brightness * 1999426717 || -1 != child.offsetZ * 1616008739
                        || -1 != -268785029 * child.offsetW) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same answer as hasVariant, wrapped in the ErrorWrap handler.
     */
    public boolean hasVariantChecked(ResourceProvider resources, DimensionMeasurer measurer, byte check) {
        try {
            if (null == this.childIds) {
                return true;
            }
            int state = -1;
            if (-1 != 562739207 * this.varbitId) {
                BitFieldOps varbit = resources.getLocDefinitionFlagged(562739207 * this.varbitId, (byte) -123);
                if (varbit != null) {
                    state = measurer.measureDepth(varbit, (byte) 13);
                }
            } else if (-1523689973 * this.varpId != -1) {
                EvalContext varp = resources.getSceneModelAt(BaseFilter.NONE, -1523689973 * this.varpId, 1658790957);
                if (null != varp) {
                    state = measurer.computeExtent(varp, (byte) 124);
                }
            }
            if (state >= 0 && state < this.childIds.length - 1) {
                if (this.childIds[state] == -1) {
                    return false;
                }
                return true;
            }
            if (-1 != this.childIds[this.childIds.length - 1]) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.n(").append(')').toString());
        }
    }

    /**
     * Same readiness test as allCached.
     */
    public final boolean hasAnyOffsetDirect() {
        if (null == this.animationIds) {
            return true;
        }
        boolean ready = true;
        int[] ids = this.animationIds;
        for (int index = 0; index < ids.length; index++) {
            int modelId = ids[index];
            if (!loader.modelIndex.isFileReady(modelId, 0, 193116312)) {
                ready = false;
            }
        }
        return ready;
    }

    /**
     * Variant resolution used by every build: the same rules as findNextVariant, with the
     * exception wrapper. childIds must be non-null, so callers check it before calling.
     */
    public final ModelDefinition resolveVariantIndex(ResourceProvider resources, DimensionMeasurer measurer, int check) {
        try {
            int state = -1;
            if (562739207 * this.varbitId != -1) {
                BitFieldOps varbit = resources.getLocDefinitionFlagged(this.varbitId * 562739207, (byte) -48);
                if (varbit != null) {
                    state = measurer.measureDepth(varbit, (byte) 47);
                }
            } else if (-1 != -1523689973 * this.varpId) {
                EvalContext varp = resources.getSceneModelAt(BaseFilter.NONE, -1523689973 * this.varpId, 174348478);
                if (varp != null) {
                    state = measurer.computeExtent(varp, (byte) 113);
                }
            }
            if (state >= 0 && state < this.childIds.length - 1) {
                if (-1 == this.childIds[state]) {
                    return null;
                }
                return loader.get(this.childIds[state], -1825467338);
            }
            int fallback = this.childIds[this.childIds.length - 1];
            if (fallback != -1) {
                return loader.get(fallback, -2016477268);
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("xk.k(").append(')').toString());
        }
    }

    /**
     * Same steps as buildModelVariant.
     */
    public final Frame3 buildSimpleModel(RenderContext renderContext, int flags, ResourceProvider resources,
            DimensionMeasurer measurer, AnimationPlayer queue, MinimapMarker frame) {
        if (this.childIds != null) {
            ModelDefinition variant = this.resolveVariantIndex(resources, measurer, 2057640573);
            if (variant == null) {
                return null;
            }
            return variant.buildModelSimple(renderContext, flags, resources, measurer, queue, frame, -271005661);
        }
        if (this.modelIds == null && (null == frame || frame.ids == null)) {
            return null;
        }
        int mask = flags;
        if (null != queue) {
            mask |= queue.getPartMask(-1244005786);
        }
        long cacheKey = 1742605825 * id | renderContext.slotId * -1669829499 << 16;
        if (null != frame) {
            cacheKey |= 1760156246269021817L * frame.key << 24;
        }
        Frame3 model;
        synchronized (loader.simpleModelCache) {
            model = (Frame3) loader.simpleModelCache.get(cacheKey);
        }
        if (null == model || (model.getFlags() & mask) != mask) {
            if (model != null) {
                mask |= model.getFlags();
            }
            int buildFlags = mask;
            if (this.recolorFrom != null) {
                buildFlags |= 0x4000;
            }
            if (null != this.retextureFrom) {
                buildFlags |= 0x8000;
            }
            if (this.tintFactor != 0) {
                buildFlags |= 0x80000;
            }
            int[] ids = frame != null && null != frame.ids ? frame.ids : this.modelIds;
            boolean missing = false;
            synchronized (loader.modelIndex) {
                for (int index = 0; index < ids.length; index++) {
                    if (!loader.modelIndex.isFileReady(ids[index], 0, -1377078886)) {
                        missing = true;
                    }
                }
            }
            if (missing) {
                return null;
            }
            ModelData3[] parts = new ModelData3[ids.length];
            synchronized (loader.modelIndex) {
                for (int index = 0; index < ids.length; index++) {
                    parts[index] = ModelData3.load(loader.modelIndex, ids[index], 0);
                }
            }
            for (int index = 0; index < ids.length; index++) {
                if (null != parts[index] && parts[index].formatVersion < 13) {
                    parts[index].rescale(2);
                }
            }
            ModelData3 combined;
            if (parts.length == 1) {
                combined = parts[0];
            } else {
                combined = new ModelData3(parts, parts.length);
            }
            model = renderContext.createModel(combined, buildFlags, loader.lightingFlags * -1678669953, 64, 768);
            if (null != this.recolorFrom) {
                short[] recolors;
                if (frame != null && null != frame.recolors) {
                    recolors = frame.recolors;
                } else {
                    recolors = this.recolorTo;
                }
                for (int index = 0; index < this.recolorFrom.length; index++) {
                    if (null != this.recolorPalette && index < this.recolorPalette.length) {
                        model.recolor(this.recolorFrom[index], paletteLookup[this.recolorPalette[index] & 0xff]);
                    } else {
                        model.recolor(this.recolorFrom[index], recolors[index]);
                    }
                }
            }
            if (null != this.retextureFrom) {
                short[] retextures;
                if (frame != null && frame.retextures != null) {
                    retextures = frame.retextures;
                } else {
                    retextures = this.retextureTo;
                }
                for (int index = 0; index < this.retextureFrom.length; index++) {
                    model.retexture(this.retextureFrom[index], retextures[index]);
                }
            }
            if (this.tintFactor != 0) {
                model.tint(this.tintRed, this.tintGreen, this.tintBlue, this.tintFactor & 0xff);
            }
            model.setFlags(mask);
            synchronized (loader.simpleModelCache) {
                loader.simpleModelCache.put(model, cacheKey);
            }
        }
        if (null != queue) {
            model = model.copy((byte) 1, mask, true);
            queue.draw(model, 0, -1035782415);
        }
        model.setFlags(flags);
        return model;
    }

    /**
     * Whether the npc's model parts take the holder's random tint (NpcModelHolder: jitterA..D,
     * drawn once per holder), and whether its pick record is flagged as attackable. Chosen: they
     * are the two payload-free opcodes the decoders pass over, 162 (jitter) and 178 (attackable);
     * both are off unless the opcode is present.
     */
    public boolean jitter;
    public boolean attackable;

    /** Sets the flag a payload-free opcode stands for (see jitter); other opcodes are left alone. */
    void decodeFlagOpcode(int opcode) {
        // Each opcode decoder calls this first, so the two flags are already set when 162 and 178
        // reach their empty branches in the chain.
        if (opcode == 162) {
            this.jitter = true;
        } else if (opcode == 178) {
            this.attackable = true;
        }
    }

    /** buildModelFull under the name NpcModelHolder calls it by (same parameters and guard). */
    public final Frame3 buildModel(RenderContext renderContext, int flags, NodeCache nodeCache, ResourceProvider resources,
            DimensionMeasurer measurer, AnimationPlayer primaryQueue, AnimationPlayer secondaryQueue, AnimationPlayer[] queues,
            int[] partRotations, int baseRotation, MinimapMarker frame, int animationId, boolean useDefault, int check) {
        // Forwards every argument unchanged, check included.
        return buildModelFull(renderContext, flags, nodeCache, resources, measurer, primaryQueue, secondaryQueue, queues,
                partRotations, baseRotation, frame, animationId, useDefault, check);
    }
}
