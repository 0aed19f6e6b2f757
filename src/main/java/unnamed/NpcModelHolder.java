/*
 * Ties an Actor to a ModelDefinition and turns that definition into render parts, hit tests,
 * heights and a short history of tile steps. buildModelsInternal (or buildModelsLocal) fills
 * renderParts[0] from the current definition, the active animations, clip offsets, a stance tint
 * and a fade. lookupInfo, getLinkInfo, pushTo, clearTile and the hit tests canAttach, tryPlace and
 * canSpawn call the build, use the parts and then null every entry of renderParts, so parts never
 * outlive one call. The step methods and setSlotState keep slotPriority, slotTimes and flags as
 * parallel arrays whose index 0 is the newest tile, with comboCount counting the older entries
 * behind it. Many getters try a resolved child variant of the model first and fall back to the
 * base model, and several read model without a null check, so setDefinition should have stored a
 * non-null definition before they run.
 */
package unnamed;

public class NpcModelHolder extends Actor {

    public static int seedA = 799315475;
    public static int seedB = 992741275;
    /**
     * Passed unchanged to ModelDefinition.buildModel on every model build.
     */
    public MinimapMarker minimapMarker;
    /**
     * Set to null by setDefinition and its variants when their slot-reset option is true; nothing
     * else here assigns it.
     */
    public SlotTable2 slotTable;
    /**
     * Copied from the definition's widthScale by setDefinition when its setSize argument is true.
     */
    public int sizeClass;
    /**
     * Current definition. It may be null, which hasDefinition and isLoaded report, but several
     * getters below dereference it directly and fail without one.
     */
    public ModelDefinition model;
    /**
     * When the value read from it is not -1, getStartSlot, getStateId, getSlotCount and getSize
     * return it instead of any rotation taken from the definition.
     */
    public int overrideId;
    public int cacheVersion;
    public int baseLoops;
    /**
     * Copied from the definition's name by setDefinition when its useModelName argument is true.
     */
    public String modelName;
    /**
     * Random tint inputs drawn by reseedRandom. lookupInfo and getLinkInfo pass them to tint on
     * each render part when the definition's jitter flag is set.
     */
    int jitterA;
    int jitterB;
    int jitterC;
    int jitterD;
    /**
     * Per-piece offsets with six slots each, indexed by the bits or index argument of setOffsets,
     * getXOffset and the other offset accessors. An index outside 0..5 throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] pieceOffsetX;
    int[] pieceOffsetY;

    /**
     * Both constructors allocate the six-slot offset arrays and draw the jitter values before the
     * object is used. Any RuntimeException raised here leaves through ErrorWrap.wrapException with
     * a label added.
     */
    public NpcModelHolder(SceneHost handle) {
        super(handle, Launcher.cacheHandle);
        try {
            this.baseLoops = -401022639;
            this.cacheVersion = 179559379;
            this.overrideId = 1920813059;
            this.pieceOffsetX = new int[6];
            this.pieceOffsetY = new int[6];
            this.reseedRandom(-1245613981);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.<init>(").append(')').toString());
        }
    }

    /**
     * Same setup as the one-argument constructor. id is passed on to the Actor constructor.
     */
    public NpcModelHolder(SceneHost host, int id) {
        super(host, id, Launcher.cacheHandle);
        try {
            this.baseLoops = -401022639;
            this.cacheVersion = 179559379;
            this.overrideId = 1920813059;
            this.pieceOffsetX = new int[6];
            this.pieceOffsetY = new int[6];
            this.reseedRandom(-1529808498);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.<init>(").append(')').toString());
        }
    }

    /**
     * Scales each float by 16383, truncates toward zero and stores the result in the matching
     * short of out. It returns out itself. The row count comes from source and the column count
     * from out[i], so out needs at least source.length rows and each source row must be at least
     * as long as its out row. Example: 0.5 gives 8191 (8191.5 truncated) and 1.0 gives 16383.
     * Magnitudes above about 2.0 no longer fit in a short and wrap in the cast.
     */
    static short[][] packFloatsToShorts(float[][] source, short[][] out,
                                        int scale) {
        try {
            for (int i = 0; i < source.length; i++) {
                for (int j = 0; j < out[i].length; j++) {
                    float raw = source[i][j];
                    out[i][j] = (short) ((int) (raw * 16383f));
                }

            }

            return out;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.z(").append(')').toString());
        }
    }

    /**
     * Moves ctx.stackPointer and writes a value read from client.regionY into intStack, at the
     * index just below the resulting pointer.
     */
    static final void pushClientSeed(ScriptState ctx, int b) {
        try {
            ctx.intStack[(ctx.stackPointer -= 795909107) * 291343045 - 1] = client.regionY * -1261714993;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.aed(").append(')').toString());
        }
    }

    /**
     * Replaces the definition and, on request, copies its name, copies its widthScale into
     * sizeClass and drops slotTable. A null definition is stored as it is: the three copies are
     * skipped, but sound is still marked dirty. A later call with a real definition is then needed
     * before the unchecked getters run.
     */
    public void setDefinition(ModelDefinition model, boolean useModelName,
                              boolean setSize, boolean resetSlots, int b) {
        try {
            // Client state is cleared only on a real change of definition, and only when
            // ClientSettingsFlags is enabled and ListHolder has an entry for this actor's sceneId
            // value. Setting the same definition again never clears it.
            if (this.model != model && ClientSettingsFlags.enabled && ListHolder.hasNpcEntry(this.sceneId * -1394232007, (byte) 2)) {
                ClientHelpers2.clearState((byte) -15);
            }
            this.model = model;
            if (null != this.model) {
                if (useModelName) {
                    this.modelName = this.model.name;
                }
                if (setSize) {
                    this.sizeClass = 1917358849 * this.model.widthScale;
                }
                if (resetSlots) {
                    this.slotTable = null;
                }
            }

            // markDirty runs even when the definition is null or unchanged.
            if (null != this.sound) {
                this.sound.markDirty();
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.ig(").append(')').toString());
        }
    }

    /**
     * Appends one tile step to the movement history. The new tile is the current head moved by the
     * direction code, older entries shift down one index, and b becomes the new head's flag byte.
     * Example: head (10, 20) with code 2 becomes (11, 21), and the old head moves to index 1. A
     * code outside 0..7 matches no case, so the head tile is pushed again unchanged.
     */
    public final void pushStepA(StepDirection holder, int b) {
        int destIndex = slotPriority[0];
        int startIndex = slotTimes[0];
        // step one tile in the given direction
        switch (holder.code * -316313457) {
            // Codes move the head's x (slotPriority) and y (slotTimes): 0 is x-1; 1 is x-1, y+1; 2
            // is x+1, y+1; 3 is x+1; 4 is x-1, y-1; 5 is y+1; 6 is x+1, y-1; 7 is y-1.
            case 0:
                destIndex--;
                break;
            case 1:
                destIndex--;
                startIndex++;
                break;
            case 2:
                destIndex++;
                startIndex++;
                break;
            case 3:
                destIndex++;
                break;
            case 4:
                destIndex--;
                startIndex--;
                break;
            case 5:
                startIndex++;
                break;
            case 6:
                destIndex++;
                startIndex--;
                break;
            case 7:
                startIndex--;
        }

        // If the running sequence has replayMode 1, any step cancels it and drops deltaSlots.
        if (this.animator.isActive(1597441013) && this.animator.getSequence(1354952727).replayMode * -1508240383 == 1) {
            this.deltaSlots = null;
            this.animator.playAt(-1, -1598688761);
        }

        // Each slot with a timer is looked up in ResourceReader.sharedCache. If its status is
        // animated and its own sequence also has replayMode 1, that slot's animation is stopped
        // with playAt(-1) and its timer is reset. This is the same rule the main animator follows
        // just above.
        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i].timer * -1987801147 != -1) {
                ActorStatus statusHolder = ResourceReader.sharedCache.get(this.slots[i].timer * -1987801147, -173981795);
                if (statusHolder.animated) {
                    if (-1 != statusHolder.sequenceId * 1399366983 && AnimationPlayer.sequenceLoader
                            .loadDefinition(statusHolder.sequenceId * 1399366983, -1500208162).replayMode * -1508240383 == 1) {
                        this.slots[i].source.playAt(-1, -582273825);
                        this.slots[i].timer = -2039617293;
                    }
                }
            }
        }

        // The count grows by one only while it is below slotPriority.length - 1. Once the arrays
        // are full, the shift below overwrites the oldest entry. Example: with arrays of length 10
        // and nine older entries, the count stays at nine and index 9 takes index 8's values,
        // dropping what index 9 held.
        if (-1999501845 * this.comboCount < this.slotPriority.length - 1) {
            this.comboCount += 1161493187;
        }

        // shift the history down by one entry
        for (int j = -1999501845 * this.comboCount; j > 0; j--) {
            this.slotPriority[j] = this.slotPriority[j - 1];
            this.slotTimes[j] = this.slotTimes[j - 1];
            this.flags[j] = this.flags[j - 1];
        }

        // Written after the shift, so the old head has already moved to index 1 and is not lost.
        this.slotPriority[0] = destIndex;
        this.slotTimes[0] = startIndex;
        this.flags[0] = (byte) b;
    }

    /**
     * Returns the first of these: overrideId when it is not -1; the resolved child variant's
     * rotation when the variant exists and its rotation is not -1; otherwise the base definition's
     * rotation, which may itself be -1. getStateId, getSlotCount and getSize choose the same way.
     */
    @Override
    int getStartSlot() {
        if (-1 != 946494805 * this.overrideId) {
            return this.overrideId * 946494805;
        }
        // Only definitions with childIds have a variant to resolve. A null result from
        // resolveVariantIndex falls through to the base rotation.
        if (this.model.childIds != null) {
            ModelDefinition modelDef = this.model.resolveVariantIndex(
                    CacheResource.defaultLoader, CacheResource.defaultLoader, 1801333143);
            if (null != modelDef && modelDef.rotation * 1714658081 != -1) {
                return modelDef.rotation * 1714658081;
            }
        }

        return this.model.rotation * 1714658081;
    }

    /**
     * Draws the four jitter values with Math.random: jitterA from 32..35, jitterB from 3..4,
     * jitterC from 16..18, and jitterD from 0..5 when the ranks setting reads 1, otherwise from
     * 0..11. Each value is multiplied by a constant before it is stored, and lookupInfo and
     * getLinkInfo read the stored fields back for tint. reseedRandomB and reseedRandomC draw in
     * exactly the same way.
     */
    void reseedRandom(int b) {
        try {
            this.jitterA = (32 + (int) (Math.random() * 4.0)) * -279136781;
            this.jitterB = (3 + (int) (Math.random() * 2.0)) * 318711799;
            this.jitterC = (16 + (int) (Math.random() * 3.0)) * 906967759;
            if (ClientSettings.networkSender.ranks.getValue(851168060) == 1) {
                this.jitterD = (int) (Math.random() * 6.0) * -1023499953;
            } else {
                this.jitterD = (int) (Math.random() * 12.0) * -1023499953;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.im(").append(')').toString());
        }
    }

    /**
     * Replaces the definition with all three options on: copy the name, copy the size and drop
     * slotTable.
     */
    public void setModel(ModelDefinition model, int b) {
        try {
            this.setDefinition(model, true, true, true, 1006556658);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.iq(").append(')').toString());
        }
    }

    /**
     * This actor never provides a hitbox here; callers always get null.
     */
    @Override
    public CircularHitbox getHitbox(RenderContext renderer, short b) {
        try {
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.gc(").append(')').toString());
        }
    }

    /**
     * Draws the actor for one frame. It returns the CollisionProbe record from
     * ImageSpriteLoader.obtainRecord, or null when there is no definition or buildModelsInternal
     * cannot build the model yet. On success, renderParts is cleared, dead is set when the shadow
     * was drawn or any part asks for a redraw, and index records the current client.tick.
     * getLinkInfo runs the same steps without the exception wrapping.
     */
    @Override
    CollisionProbe lookupInfo(RenderContext renderer, int x) {
        try {
            if (this.model == null) {
                return null;
            } else if (!this.buildModelsInternal(renderer, 526336, (byte) 113)) {
                return null;
            } else {
                Transform2 oldMatrix = this.getMatrix();
                Transform entity = this.getTransform();
                Transform2 newMatrix = renderer.getCameraMatrix();
                int renderMode = this.movement.getPosition((byte) 24);
                // World positions use 512-unit tiles, so shifting x and z right by 9 gives the
                // column and row of the tile under the actor on its layer.
                MenuAction menuItem = tileData.tiles[this.layer][(int) entity.position.x >> 9][(int) entity.position.z >> 9];
                // The value read from flag eases one tenth of the way toward the standing entity's
                // height on each call, or toward 0 when the tile holds no entity. Example: 100
                // over height 50 becomes 100 - 50/10 = 95; with no entity it becomes 100 - 10 =
                // 90.
                if (menuItem != null && null != menuItem.status) {
                    SceneEntity model = (SceneEntity) menuItem.status;
                    int i = this.flag * 1445491611 - model.height;
                    this.flag = (int) (
                            (float) (this.flag * 1445491611)
                                    - (float) i / 10.0f) * -1908032877;
                } else {
                    this.flag = (int) (
                            (float) (this.flag * 1445491611) - (float) (
                                    this.flag * 1445491611) / 10.0f) * -1908032877;
                }

                // The renderer's camera matrix is reused as scratch. It becomes a copy of the
                // actor's matrix, moved on y by -20 minus the eased flag value, and both the
                // shadow and the parts are rendered with it.
                newMatrix.copyFrom(oldMatrix);
                newMatrix.translate(0.0f, (float) (-20 - 1445491611 * this.flag), 0.0f);
                ObjectDefinition config = this.getActiveConfig(1349418878);
                ModelDefinition renderData;
                // Shadow and shape checks read the resolved child variant when childIds is set.
                // The base definition still supplies ambientOffset, height and the specular and
                // shadow factors.
                if (null != this.model.childIds) {
                    renderData = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1839964753);
                } else {
                    renderData = this.model;
                }

                boolean hasShape = null != renderData.minimapDataAlt;
                this.dead = false;
                CollisionProbe linkReturn = null;
                // A shadow is built only when the characterShadows setting reads 1, the chosen
                // definition casts shadows and the active config is interactive.
                if (ClientSettings.networkSender.characterShadows.getValue(-1300444699) == 1 && renderData.castsShadow && config.interactive) {
                    AnimationPlayer currentAnim = null;
                    // For the shadow, the main animator is used only while it is active and
                    // delayed. The walk animation is used when it is active and either not enabled
                    // or no main animation was picked, and it takes precedence when both are set.
                    if (this.animator.isActive(1597441013) && this.animator.isDelayed(-2021276181)) {
                        currentAnim = this.animator;
                    }

                    RenderGate walkAnim = null;
                    if (this.walkAnim.isActive(1597441013) && (!this.walkAnim.enabled || null == currentAnim)) {
                        walkAnim = this.walkAnim;
                    }

                    // Shadow shape and colour default to the shared PlayerUpdater buffer. A
                    // definition whose ambientOffset is above -1 overrides both.
                    short modelShape = PlayerUpdater.sharedBuffer.rotation;
                    byte colorShape = PlayerUpdater.sharedBuffer.priority;
                    if (this.model.ambientOffset > -1) {
                        modelShape = this.model.ambientOffset;
                        colorShape = this.model.ambientAlphaAlt;
                    }

                    Frame3 shadowPart;
                    // The simple shadow needs a shape index above -1 and the ranks setting at 1.
                    // Otherwise, the textured builder gets the model height and the specular and
                    // shadow factors, masked to their unsigned 16-bit and 8-bit ranges.
                    if (modelShape > -1 && ClientSettings.networkSender.ranks.getValue(851168060) == 1) {
                        shadowPart = ModelCache4.buildSimpleModel(renderer, renderMode, this.yawAngle * -334231285, this.pitchAngle * -1725040403, this.heightOffset * -755359145, this.renderParts[0], modelShape, colorShape, null != walkAnim ? walkAnim : currentAnim);
                    } else {
                        shadowPart = ModelCache4.buildTexturedModelA(renderer, renderMode, this.yawAngle * -334231285, this.pitchAngle * -1725040403, this.heightOffset * -755359145, this.model.height * 962076701, this.renderParts[0], this.model.specularA & '\uffff', this.model.specularB & '\uffff', this.model.shadowFactorA & 255, this.model.shadowFactorB & 255, walkAnim != null ? walkAnim : currentAnim);
                    }

                    if (shadowPart != null) {
                        linkReturn = ImageSpriteLoader.obtainRecord(this.isAttackable((byte) -79), -518350182);
                        this.dead = true;
                        // The renderer's allowed flag is off only while the shadow renders and is
                        // switched back on right after, so the real parts below render with it on.
                        renderer.setAllowed(false);
                        if (hasShape) {
                            shadowPart.render(newMatrix, null, 0);
                        } else {
                            // Without a shape, the shadow draws into the cell at index
                            // renderParts.length, one past the parts' own cells, so the cell array
                            // must hold renderParts.length + 1 entries.
                            if (this.cells == null || this.cells.length < this.renderParts.length + 1) {
                                this.resizeCells(1 + this.renderParts.length, 249705855);
                            }

                            shadowPart.render(newMatrix, this.cells[this.renderParts.length], 0);
                        }

                        renderer.setAllowed(true);
                    }
                }

                // With a shape, one cell is kept and the renderer draws the shape into it, and
                // parts then render without cells. Without a shape, each part index needs its own
                // cell.
                if (hasShape) {
                    if (this.cells == null || this.cells.length > 1) {
                        this.resizeCells(1, -457383058);
                    }

                    renderer.renderModel(newMatrix, this.cells[0], renderData.minimapDataAlt);
                } else {
                    if (null == this.cells || this.cells.length < this.renderParts.length) {
                        this.resizeCells(this.renderParts.length, 523021784);
                    }
                }

                // A record is obtained even when no shadow was built, so a call that gets this far
                // never returns null.
                if (linkReturn == null) {
                    linkReturn = ImageSpriteLoader.obtainRecord(this.isAttackable((byte) -17), 258031283);
                }

                this.buildRenderStateAlt(renderer, this.renderParts, newMatrix, false, (byte) 24);

                // Parts are drawn after buildRenderStateAlt has prepared them. A null part hides
                // its cell when per-part cells are in use, so that cell is not drawn this frame.
                for (int i = 0; i < this.renderParts.length; i++) {
                    if (null != this.renderParts[i]) {
                        if (this.model.jitter) {
                            this.renderParts[i].tint(this.jitterA * 905243451, this.jitterB * -114177593, this.jitterC * 386239535, this.jitterD * 1685575087);
                        }

                        if (hasShape) {
                            this.renderParts[i].render(newMatrix, null, 0);
                        } else {
                            this.renderParts[i].render(newMatrix, this.cells[i], 0);
                        }
                    } else if (!hasShape) {
                        this.cells[i].visible = false;
                    }
                }

                if (null != this.sound) {
                    renderer.setFont(this.sound.buildScene());
                }

                // Each part's redraw request is merged into dead before the part is nulled, so
                // nothing built here carries over to the next build.
                for (int j = 0; j < this.renderParts.length; j++) {
                    if (this.renderParts[j] != null) {
                        this.dead |= this.renderParts[j].needsRedraw();
                    }

                    this.renderParts[j] = null;
                }

                this.index = 10877071 * client.tick;
                return linkReturn;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.gq(").append(')').toString());
        }
    }

    /**
     * Returns the first height that is not -1 from the resolved variant's heightValue and then the
     * base definition's heightValue; otherwise it asks Actor.getEntityHeight. getEntityHeight,
     * getHeightAtAlt and getHeightAboveGround choose the same way.
     */
    @Override
    public int getHeightAt() {
        int defaultHeight;
        if (this.model.childIds != null) {
            ModelDefinition modelDef = this.model.resolveVariantIndex(
                    CacheResource.defaultLoader,
                    CacheResource.defaultLoader, 1222760399);
            if (modelDef != null && modelDef.heightValue * 1795338937 != -1) {
                defaultHeight = modelDef.heightValue * 1795338937;
            } else {
                defaultHeight = this.model.heightValue * 1795338937
                                != -1
                        ? this.model.heightValue * 1795338937
                        : super.getEntityHeight(-1238657385);
            }
        } else {
            defaultHeight = this.model.heightValue * 1795338937
                            != -1
                    ? this.model.heightValue * 1795338937
                    : super.getEntityHeight(-1238657385);
        }

        return defaultHeight;
    }

    /**
     * Builds a quaternion from Quaternion.obtainIdentity and sets its first Euler angle from the
     * movement position through AngleTables, leaving the other two angles at zero. getLeaf and
     * getPrev return the same rotation.
     */
    @Override
    public Quaternion getNext() {
        Quaternion quat = Quaternion.obtainIdentity();
        quat.setEuler(AngleTables.indexToRadiansAlt(this.movement.position * 1684318295),
                0.0F, 0.0F);
        return quat;
    }

    /**
     * The same step push as pushStepA, including the animation cancellation, the capped count and
     * the history shift, with failures wrapped through ErrorWrap.
     */
    public final void pushWaypointEx(StepDirection holder, int b, int c) {
        try {
            int destIndex = slotPriority[0];
            int startIndex = slotTimes[0];
            switch (holder.code * -316313457) {
                case 0:
                    destIndex--;
                    break;
                case 1:
                    destIndex--;
                    startIndex++;
                    break;
                case 2:
                    destIndex++;
                    startIndex++;
                    break;
                case 3:
                    destIndex++;
                    break;
                case 4:
                    destIndex--;
                    startIndex--;
                    break;
                case 5:
                    startIndex++;
                    break;
                case 6:
                    destIndex++;
                    startIndex--;
                    break;
                case 7:
                    startIndex--;
            }

            if (this.animator.isActive(1597441013) && this.animator.getSequence(1289228455).replayMode * -1508240383 == 1) {
                this.deltaSlots = null;
                this.animator.playAt(-1, -1601566432);
            }

            for (int i = 0; i < this.slots.length; i++) {
                if (this.slots[i].timer * -1987801147 != -1) {
                    ActorStatus statusHolder = ResourceReader.sharedCache.get(this.slots[i].timer * -1987801147, 998799924);
                    if (statusHolder.animated) {
                        if (-1 != statusHolder.sequenceId * 1399366983 && AnimationPlayer.sequenceLoader
                                .loadDefinition(statusHolder.sequenceId * 1399366983, -721223197).replayMode * -1508240383 == 1) {
                            this.slots[i].source.playAt(-1, -1985560677);
                            this.slots[i].timer = -2039617293;
                        }
                    }
                }
            }

            if (-1999501845 * this.comboCount < this.slotPriority.length - 1) {
                this.comboCount += 1161493187;
            }

            for (int j = -1999501845 * this.comboCount; j > 0; j--) {
                this.slotPriority[j] = this.slotPriority[j - 1];
                this.slotTimes[j] = this.slotTimes[j - 1];
                this.flags[j] = this.flags[j - 1];
            }

            this.slotPriority[0] = destIndex;
            this.slotTimes[0] = startIndex;
            this.flags[0] = (byte) b;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.ih(").append(')').toString());
        }
    }

    /**
     * Moves the actor to tile (x, y) on layer bits. When flag is false and the tile is within 8
     * tiles of the current head on both axes, the move is appended to the history. Otherwise the
     * history is reset and the actor is placed on the tile at once. Animations with replayMode 1
     * are stopped first in both cases.
     */
    public void setSlotState(int bits, int x, int y, boolean flag, int plane,
                           int sNpc) {
        try {
            // Both layer and phase take the low byte of bits. phase is one higher when
            // the target tile is raised, so a raised tile on layer 0 draws on plane 1.
            this.layer = this.phase = (byte) bits;
            if (client.worldView.getFlags(-2099236177).isRaised(x, y, 325387826)) {
                this.phase++;
            }

            // The same cancellation as in pushStepA, done before choosing between the append and
            // the snap.
            if (this.animator.isActive(1597441013) && this.animator.getSequence(1506378748).replayMode * -1508240383 == 1) {
                this.deltaSlots = null;
                this.animator.playAt(-1, -1480251476);
            }

            for (int i = 0; i < this.slots.length; i++) {
                if (-1987801147 * this.slots[i].timer != -1) {
                    ActorStatus statusHolder =
                            ResourceReader.sharedCache.get(-1987801147 * this.slots[i].timer, 983486562);
                    if (statusHolder.animated) {
                        if (-1 != statusHolder.sequenceId * 1399366983 && AnimationPlayer.sequenceLoader
                                .loadDefinition(statusHolder.sequenceId * 1399366983, -315502757).replayMode * -1508240383 == 1) {
                            this.slots[i].source.playAt(-1, -318649604);
                            this.slots[i].timer = -2039617293;
                        }
                    }
                }
            }

            if (!flag) {
                // Example: from head (10, 10), a move to (18, 2) is within range and appended; a
                // move to (19, 10) has an x gap of 9, so the actor snaps instead.
                int i = x - this.slotPriority[0];
                int j = y - this.slotTimes[0];
                // a short move is appended to the history instead of snapping
                if (i >= -8 && i <= 8 && j >= -8 && j <= 8) {
                    if (this.comboCount * -1999501845 < this.slotPriority.length - 1) {
                        this.comboCount += 1161493187;
                    }

                    for (int k = this.comboCount * -1999501845; k > 0; k--) {
                        this.slotPriority[k] = this.slotPriority[k - 1];
                        this.slotTimes[k] = this.slotTimes[k - 1];
                        this.flags[k] = this.flags[k - 1];
                    }

                    this.slotPriority[0] = x;
                    this.slotTimes[0] = y;
                    // A short move takes its flag byte from ModeTable.PLAIN (an ordinary step), not
                    // from an argument.
                    this.flags[0] = ModeTable.PLAIN.value;
                    return;
                }
            }

            // Snap: the history count, tickStart and hitSlot are cleared, and the new tile becomes
            // the only entry.
            this.comboCount = 0;
            this.tickStart = 0;
            this.hitSlot = 0;
            this.slotPriority[0] = x;
            this.slotTimes[0] = y;
            // pos is a pooled copy. It is released straight after setPosition and must not be kept
            // past that point.
            Vec3 pos = Vec3.obtainCopy(this.getTransform().rotation);
            // plane shifted by 8 adds 256 units, half of a 512-unit tile, to the tile's corner.
            // Example: tile x 10 with plane 1 gives 5120 + 256 = 5376, the middle of that tile.
            // The y of the copied vector is kept.
            pos.x = (plane << 8) + (this.slotPriority[0] << 9);
            pos.z = (plane << 8) + (this.slotTimes[0] << 9);
            this.setPosition(pos);
            pos.release2();
            // The sound is marked dirty only on a snap; an appended short move returns before this
            // point.
            if (this.sound != null) {
                this.sound.markDirty();
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.it(").append(')').toString());
        }
    }

    /**
     * True exactly when a definition is set; isLoaded answers the same without exception wrapping.
     */
    public final boolean hasDefinition(int i) {
        try {
            if (this.model == null) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.ic(").append(')').toString());
        }
    }

    /**
     * Same choice as getStartSlot. buildModelsInternal passes this value to buildModel as the
     * state id.
     */
    @Override
    int getStateId(int i) {
        try {
            if (-1 != 946494805 * this.overrideId) {
                return this.overrideId * 946494805;
            }
            if (this.model.childIds != null) {
                ModelDefinition modelDef = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1678132662);
                if (null != modelDef && modelDef.rotation * 1714658081 != -1) {
                    return modelDef.rotation * 1714658081;
                }
            }

            return this.model.rotation * 1714658081;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.ch(").append(')').toString());
        }
    }

    /**
     * Returns the resolved variant's turnValue when it is not -1; otherwise the base definition's
     * turnValue, which is returned even when it is -1. getEndSlot, getDepth, getWidth and
     * getSlotTotal return the same.
     */
    @Override
    public int getSpriteId(byte b) {
        try {
            if (null != this.model.childIds) {
                ModelDefinition variant = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1345562095);
                if (variant != null && variant.turnValue * 889377539 != -1) {
                    return variant.turnValue * 889377539;
                }
            }
            return this.model.turnValue * 889377539;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.cs(").append(')').toString());
        }
    }

    /**
     * Same height choice as getHeightAt, wrapped through ErrorWrap. The last fallback calls
     * Actor's own getEntityHeight, not this override.
     */
    @Override
    public int getEntityHeight(int b) {
        try {
            int height;
            if (this.model.childIds != null) {
                ModelDefinition runModel = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1679032098);
                if (runModel != null && runModel.heightValue * 1795338937 != -1) {
                    height = runModel.heightValue * 1795338937;
                } else {
                    height = this.model.heightValue * 1795338937 != -1 ? this.model.heightValue * 1795338937 : super.getEntityHeight(-971028626);
                }
            } else {
                height = this.model.heightValue * 1795338937 != -1 ? this.model.heightValue * 1795338937 : super.getEntityHeight(-971028626);
            }

            return height;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.bq(").append(')').toString());
        }
    }

    /**
     * The same step push as pushStepA: direction move, animation cancellation, capped count, shift
     * and new head with flag byte b.
     */
    public final void pushStepB(StepDirection holder, int b) {
        int destIndex = slotPriority[0];
        int startIndex = slotTimes[0];
        switch (holder.code * -316313457) {
            case 0:
                destIndex--;
                break;
            case 1:
                destIndex--;
                startIndex++;
                break;
            case 2:
                destIndex++;
                startIndex++;
                break;
            case 3:
                destIndex++;
                break;
            case 4:
                destIndex--;
                startIndex--;
                break;
            case 5:
                startIndex++;
                break;
            case 6:
                destIndex++;
                startIndex--;
                break;
            case 7:
                startIndex--;
        }

        if (this.animator.isActive(1597441013) && this.animator.getSequence(1199118847).replayMode * -1508240383 == 1) {
            this.deltaSlots = null;
            this.animator.playAt(-1, -166461030);
        }

        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i].timer * -1987801147 != -1) {
                ActorStatus statusHolder = ResourceReader.sharedCache.get(this.slots[i].timer * -1987801147, 100159366);
                if (statusHolder.animated) {
                    if (-1 != statusHolder.sequenceId * 1399366983 && AnimationPlayer.sequenceLoader
                            .loadDefinition(statusHolder.sequenceId * 1399366983, -774206952).replayMode * -1508240383 == 1) {
                        this.slots[i].source.playAt(-1, -477927743);
                        this.slots[i].timer = -2039617293;
                    }
                }
            }
        }

        if (-1999501845 * this.comboCount < this.slotPriority.length - 1) {
            this.comboCount += 1161493187;
        }

        for (int j = -1999501845 * this.comboCount; j > 0; j--) {
            this.slotPriority[j] = this.slotPriority[j - 1];
            this.slotTimes[j] = this.slotTimes[j - 1];
            this.flags[j] = this.flags[j - 1];
        }

        this.slotPriority[0] = destIndex;
        this.slotTimes[0] = startIndex;
        this.flags[0] = (byte) b;
    }

    /**
     * The definition's clickPriority, or 0 when there is no definition. getPriorityAlt, getWeight
     * and getPriorityB return the same. The hit tests also treat a positive clickPriority as
     * clickable.
     */
    @Override
    int unsupportedTurn2(byte b) {
        try {
            int priority;
            if (null == this.model) {
                priority = 0;
            } else {
                priority = this.model.clickPriority * 1184526137;
            }

            return priority;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.gz(").append(')').toString());
        }
    }

    /**
     * Reads slot index of pieceOffsetX. An index outside 0..5 throws, and the exception is wrapped
     * through ErrorWrap.
     */
    public int getXOffset(int index, int b) {
        try {
            return this.pieceOffsetX[index];
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.il(").append(')').toString());
        }
    }

    /**
     * True when the definition has no childIds or its variant resolves to a non-null definition.
     * isTransparent runs the same test. It reads model, so it needs a definition.
     */
    public boolean isReady(int b) {
        try {
            return this.model.childIds == null || this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1754408714) != null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.gt(").append(')').toString());
        }
    }

    /**
     * Always fails. IllegalStateException is a RuntimeException, so the catch wraps it through
     * ErrorWrap before it leaves, and callers see the wrapped form. rejectMove behaves the same
     * way.
     */
    @Override
    final void rejectRemove(RenderContext renderer, TileLayerBase tileLayer, int x, int y, int z, boolean flag, int b) {
        try {
            throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.ge(").append(')').toString());
        }
    }

    @Override
    final void rejectMove(int b) {
        try {
            throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.gi(").append(')').toString());
        }
    }

    /**
     * Reads slot index of pieceOffsetY, with the same bounds rule as getXOffset.
     */
    public int getYOffset(int index, int b) {
        try {
            return this.pieceOffsetY[index];
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.ix(").append(')').toString());
        }
    }

    /**
     * Always false for this actor.
     */
    @Override
    final boolean canInteract(int b) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.gp(").append(')').toString());
        }
    }

    /**
     * Always null; resolveTile and getHitbox also return null.
     */
    @Override
    public CircularHitbox getTileState(RenderContext renderer) {
        return null;
    }

    /**
     * Draws the current parts through buildRenderStateAlt, with the actor's matrix moved by -5 on
     * y. With no definition nothing is drawn. While moving, no rebuild happens and renderParts is
     * passed as it stands; otherwise a failed build skips the frame. renderParts is nulled at the
     * end. clearTile does the same without wrapping.
     */
    @Override
    void pushTo(RenderContext renderer, byte b) {
        try {
            if (this.model == null) {
                return;
            }
            if (!this.moving && !this.buildModelsInternal(renderer, 0, (byte) 40)) {
                return;
            }
            Transform2 newMatrix = renderer.getCameraMatrix();
            newMatrix.set(this.getMatrix());
            newMatrix.translate(0.0f, -5.0f, 0.0f);
            this.buildRenderStateAlt(renderer, this.renderParts, newMatrix, this.moving, (byte) 106);
            for (int i = 0; i < this.renderParts.length; i++) {
                this.renderParts[i] = null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.gk(").append(')').toString());
        }
    }

    /**
     * Tests whether point (worldX, worldY) hits the actor. A definition with minimapDataAlt is
     * tested by the renderer's checkClip against that shape, with no model build. Otherwise the
     * model is built and each non-null part is tested in turn, stopping at the first hit. tryPlace
     * and canSpawn test the same way.
     */
    @Override
    boolean canAttach(RenderContext renderer, int worldX, int worldY) {
        if (this.model == null) {
            return false;
        } else if (null != this.model.minimapDataAlt) {
            return renderer.checkClip(worldX, worldY, this.getMatrix(), this.model.minimapDataAlt, 1282008868);
        } else {
            boolean hit = this.buildModelsInternal(renderer, 131072, (byte) 59);
            if (!hit) {
                return false;
            } else {
                Transform2 matrix = this.getMatrix();
                hit = false;

                for (int i = 0; i < this.renderParts.length; i++) {
                    if (this.renderParts[i] != null) {
                        // A part counts as clickable when clickPriority is positive. Otherwise
                        // clickableFlag equal to 1 decides when it is not -1, and only when it is
                        // -1 does a height of 1 decide. Example: clickPriority 0, clickableFlag -1
                        // and height 1 give clickable.
                        boolean clickable = 0 < this.model.clickPriority * 1184526137 || (-554281603 * this.model.clickableFlag == -1 ? 1 == 962076701 * this.model.height : 1 == this.model.clickableFlag * -554281603);
                        if (this.renderParts[i].containsPoint(worldX, worldY, matrix, clickable, this.model.clickPriority * 1184526137)) {
                            hit = true;
                            break;
                        }
                    }
                }

                // Parts are cleared after a hit or a miss, so the next build starts with an empty
                // array.
                for (int i = 0; i < this.renderParts.length; i++) {
                    this.renderParts[i] = null;
                }

                return hit;
            }
        }
    }

    /**
     * Replaces the definition with the name, size and slotTable options all on.
     */
    public void setDefinitionB(ModelDefinition modelDef) {
        this.setDefinition(modelDef, true, true, true, 660960457);
    }

    /**
     * Reads model.attackable directly, so it needs a definition. lookupInfo and getLinkInfo pass
     * the result to ImageSpriteLoader.obtainRecord.
     */
    boolean isAttackable(byte b) {
        try {
            return this.model.attackable;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.ij(").append(')').toString());
        }
    }

    /**
     * Always ToggleState4.ON; getTail returns the same.
     */
    @Override
    public ToggleState4 getEntry(int b) {
        try {
            return ToggleState4.ON;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.p(").append(')').toString());
        }
    }

    /**
     * Returns the value read from sceneId. count and capacity return the same, and getAnimLength,
     * getAngle and getAnimSpeed return one more.
     */
    @Override
    public int lookup(int b) {
        try {
            return -1394232007 * this.sceneId;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.w(").append(')').toString());
        }
    }

    /**
     * Builds a pooled TileLocation on this actor's layer from the transform's rotation vector. x
     * and z are offset by the world view's base, and y is negated. getHead and getLast build the
     * same location.
     */
    @Override
    public TileLocation getItem(int b) {
        try {
            TileCoord base = client.worldView.getBase(1770280916);
            return TileLocation.obtainPooled(this.layer, (int) this.getTransform().rotation.x + base.x * 410407424, -((int) this.getTransform().rotation.y), (int) this.getTransform().rotation.z + -6216192 * base.y, -1068474758);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.f(").append(')').toString());
        }
    }

    @Override
    public Quaternion getLeaf(int b) {
        try {
            Quaternion quat = Quaternion.obtainIdentity();
            quat.setEuler(AngleTables.indexToRadiansAlt(this.movement.position * 1684318295), 0.0F, 0.0F);
            return quat;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.q(").append(')').toString());
        }
    }

    /**
     * Always a fresh zero vector from Vec3.obtainZero; getRoot and getDefault return the same.
     */
    @Override
    public Vec3 getAll(byte b) {
        try {
            return Vec3.obtainZero();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.t(").append(')').toString());
        }
    }

    /**
     * Shows text with the given colour and effect over the actor. The duration passed to
     * setOverlayText is RichTextRenderer.frameDelay times the shared buffer's resizeFactor.
     */
    public void sayText(String text, int color, int effect, int b) {
        try {
            this.setOverlayText(text, color, effect, RichTextRenderer.frameDelay((byte) -117) * (1376571327 * PlayerUpdater.sharedBuffer.resizeFactor), (byte) -59);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.ir(").append(')').toString());
        }
    }

    @Override
    public int getEndSlot() {
        if (null != this.model.childIds) {
            ModelDefinition variant = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1424754455);
            if (variant != null && variant.turnValue * 889377539 != -1) {
                return variant.turnValue * 889377539;
            }
        }
        return this.model.turnValue * 889377539;
    }

    @Override
    public int count() {
        return -1394232007 * this.sceneId;
    }

    /**
     * Builds renderParts[0] from the definition and reports whether that worked. The requested
     * flags gain extra bits for clip offsets or lighting, for a stance tint window and for an
     * active fade. The built part is then measured, prepared, translated and bounded, and is
     * optionally rotated, tinted and faded. Attached models are added last with the caller's
     * unmodified flags. A false result leaves renderParts[0] null, and callers then skip their
     * drawing or hit test.
     */
    boolean buildModelsInternal(RenderContext renderer, int flags, byte b) {
        try {
            int baseFlags = flags;
            ModelDefinition renderData = this.model;
            ObjectDefinition objectConfig = this.getActiveConfig(-594427765);
            AnimationPlayer primaryAnim = null;
            // Here the main animator is used only while it is active and not delayed, the opposite
            // of the shadow choice in lookupInfo.
            if (this.animator.isActive(1597441013) && !this.animator.isDelayed(-1477569782)) {
                primaryAnim = this.animator;
            }

            RenderGate secondaryAnim = null;
            if (this.walkAnim.isActive(1597441013) && (!this.walkAnim.enabled || primaryAnim == null)) {
                secondaryAnim = this.walkAnim;
            }

            // Non-zero clip offsets, or non-zero ambient or specular levels on the active config,
            // set the three low flag bits.
            int mapArchive = 1441491003 * objectConfig.clipX;
            int mapGroup = -1817147899 * objectConfig.clipY;
            if (mapArchive != 0 || 0 != mapGroup || 0 != objectConfig.ambientLevel * -962067207 || objectConfig.specularLevel * 266712555 != 0) {
                flags |= 7;
            }

            // The stance tint applies only when stance is non-zero and only for cycles from
            // turnSpeed up to, but not including, walkSpeed.
            boolean stanceApplied = 0 != this.stance && client.cycle >= 125302437 * this.turnSpeed && client.cycle < this.walkSpeed * 66691267;
            if (stanceApplied) {
                flags |= 524288;
            }

            boolean fading = false;
            ModelDefinition fadeModel;
            // A non-zero tick means a fade started by resetFace, resetTimers or resetSlots is
            // still running.
            if (-714914969 * this.tick != 0) {
                if (this.model.childIds != null) {
                    fadeModel = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1121723594);
                } else {
                    fadeModel = this.model;
                }

                // The fade ends when no definition resolves or when fadeDuration cycles have
                // passed since tickStart. A fadeDuration of 0 ends it here, before the division
                // below, as long as the cycle is not behind tickStart.
                if (null == fadeModel || client.cycle >= 178791875 * fadeModel.fadeDuration + this.tickStart * -723640217) {
                    this.tick = 0;
                } else {
                    // tick falls linearly from 255 toward 0 over the fade. Example: fadeDuration
                    // 50 with 10 cycles elapsed gives 255 - 2550 / 50 = 204.
                    this.tick = -404477865 * (255 - 255 * (client.cycle - this.tickStart * -723640217) / (fadeModel.fadeDuration * 178791875));
                    fading = true;
                }
            }

            if (fading) {
                flags |= 256;
            }

            int renderVersion = this.movement.getPosition((byte) 24);
            // The animation choice, minimap marker, state id from getStateId and movement position
            // all feed the build. A null result means the model is not available yet.
            this.renderParts[0] = renderData.buildModel(renderer, flags, ClientConfig.nodeTable, CacheResource.defaultLoader, CacheResource.defaultLoader, primaryAnim, secondaryAnim, this.models, this.turnTargets, renderVersion, this.minimapMarker, this.getStateId(2044346389), false, -800091203);
            if (null == this.renderParts[0]) {
                return false;
            } else {
                // overheadValue and defaultHeight are refreshed from every successful build,
                // before any rotation or translation is applied.
                this.overheadValue = this.renderParts[0].getOverhead() * 1564159153;
                this.defaultHeight = this.renderParts[0].getHeight() * -1819489175;
                this.renderParts[0].prepare();
                this.applyTranslation(this.renderParts[0], -911816533);
                // Without clip offsets, bounds come from the two getFrame values scaled by 512.
                // With offsets, bounds use the offsets and the config's scaled size, and then the
                // yaw, pitch and height offset are applied to the part.
                if (mapArchive == 0 && mapGroup == 0) {
                    this.computeBounds(renderVersion, this.getFrame((byte) 75) << 9, this.getFrame((byte) 56) << 9, 0, 0, (byte) -4);
                } else {
                    this.computeBounds(renderVersion, mapArchive, mapGroup, objectConfig.sizeXScaled * 880650745, objectConfig.sizeYScaled * -113609893, (byte) -43);
                    if (0 != this.yawAngle * -334231285) {
                        this.renderParts[0].rotateX(this.yawAngle * -334231285);
                    }

                    if (0 != this.pitchAngle * -1725040403) {
                        this.renderParts[0].rotateZ(this.pitchAngle * -1725040403);
                    }

                    if (0 != this.heightOffset * -755359145) {
                        this.renderParts[0].translate(0, this.heightOffset * -755359145, 0);
                    }
                }

                if (stanceApplied) {
                    this.renderParts[0].tint(this.pathStep, this.modeByte, this.wasPlaying, this.stance & 255);
                }

                if (fading) {
                    this.renderParts[0].fade((byte) (this.tick * -714914969), null);
                }

                // baseFlags is passed rather than flags, so attached models do not receive the
                // lighting, stance or fade bits added above.
                this.attachModelsYaw(renderer, objectConfig, baseFlags, mapArchive, mapGroup, renderVersion, 1381563774);
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.id(").append(')').toString());
        }
    }

    /**
     * Same location as getItem, without exception wrapping.
     */
    @Override
    public TileLocation getHead() {
        TileCoord base = client.worldView.getBase(1521072302);
        return TileLocation.obtainPooled(this.layer, (int) this.getTransform().rotation.x + base.x * 410407424, -((int) this.getTransform().rotation.y), (int) this.getTransform().rotation.z + -6216192 * base.y, 1752108225);
    }

    @Override
    public TileLocation getLast() {
        TileCoord base = client.worldView.getBase(1211446871);
        return TileLocation.obtainPooled(this.layer, (int) this.getTransform().rotation.x + base.x * 410407424, -((int) this.getTransform().rotation.y), (int) this.getTransform().rotation.z + -6216192 * base.y, 668520186);
    }

    /**
     * Same draw as pushTo, without exception wrapping.
     */
    @Override
    void clearTile(RenderContext renderer) {
        if (this.model == null) {
            return;
        }
        if (!this.moving && !this.buildModelsInternal(renderer, 0, (byte) 95)) {
            return;
        }
        Transform2 newMatrix = renderer.getCameraMatrix();
        newMatrix.set(this.getMatrix());
        newMatrix.translate(0.0f, -5.0f, 0.0f);
        this.buildRenderStateAlt(renderer, this.renderParts, newMatrix, this.moving, (byte) 53);
        for (int i = 0; i < this.renderParts.length; i++) {
            this.renderParts[i] = null;
        }

    }

    /**
     * Starts a fade. tick gets its start value and tickStart gets the current client.cycle, which
     * buildModelsInternal measures the elapsed time against. resetTimers and resetSlots do the
     * same.
     */
    public void resetFace(short s) {
        try {
            this.tick = -62640471;
            this.tickStart = -57476265 * client.cycle;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.ip(").append(')').toString());
        }
    }

    @Override
    public Vec3 getRoot() {
        return Vec3.obtainZero();
    }

    @Override
    public Vec3 getDefault() {
        return Vec3.obtainZero();
    }

    @Override
    public CircularHitbox resolveTile(RenderContext renderer) {
        return null;
    }

    @Override
    public int capacity() {
        return -1394232007 * this.sceneId;
    }

    /**
     * Same frame draw as lookupInfo: build, ease flag, optional shadow, cell sizing, part
     * rendering and cleanup, all without the ErrorWrap wrapping.
     */
    @Override
    CollisionProbe getLinkInfo(RenderContext renderer) {
        if (this.model == null) {
            return null;
        } else if (!this.buildModelsInternal(renderer, 526336, (byte) 64)) {
            return null;
        } else {
            Transform2 oldMatrix = this.getMatrix();
            Transform entity = this.getTransform();
            Transform2 newMatrix = renderer.getCameraMatrix();
            int renderMode = this.movement.getPosition((byte) 24);
            // Shifting right by 9 turns world units into the tile indexes under the actor, as in
            // lookupInfo.
            MenuAction menuItem = tileData.tiles[this.layer][(int) entity.position.x >> 9][(int) entity.position.z >> 9];
            if (menuItem != null && null != menuItem.status) {
                SceneEntity model = (SceneEntity) menuItem.status;
                int i = this.flag * 1445491611 - model.height;
                this.flag = (int) (
                        (float) (this.flag * 1445491611)
                                - (float) i / 10.0f) * -1908032877;
            } else {
                this.flag = (int) (
                        (float) (this.flag * 1445491611) - (float) (
                                this.flag * 1445491611) / 10.0f) * -1908032877;
            }

            newMatrix.copyFrom(oldMatrix);
            newMatrix.translate(0.0f, (float) (-20 - 1445491611 * this.flag), 0.0f);
            ObjectDefinition config = this.getActiveConfig(282693147);
            ModelDefinition renderData;
            if (null != this.model.childIds) {
                renderData = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1154777316);
            } else {
                renderData = this.model;
            }

            boolean hasShape = null != renderData.minimapDataAlt;
            this.dead = false;
            CollisionProbe linkReturn = null;
            if (ClientSettings.networkSender.characterShadows.getValue(-2000624613) == 1 && renderData.castsShadow && config.interactive) {
                AnimationPlayer currentAnim = null;
                if (this.animator.isActive(1597441013) && this.animator.isDelayed(-406958734)) {
                    currentAnim = this.animator;
                }

                RenderGate walkAnim = null;
                if (this.walkAnim.isActive(1597441013) && (!this.walkAnim.enabled || null == currentAnim)) {
                    walkAnim = this.walkAnim;
                }

                short modelShape = PlayerUpdater.sharedBuffer.rotation;
                byte colorShape = PlayerUpdater.sharedBuffer.priority;
                if (this.model.ambientOffset > -1) {
                    modelShape = this.model.ambientOffset;
                    colorShape = this.model.ambientAlphaAlt;
                }

                Frame3 shadowPart;
                if (modelShape > -1 && ClientSettings.networkSender.ranks.getValue(851168060) == 1) {
                    shadowPart = ModelCache4.buildSimpleModel(renderer, renderMode, this.yawAngle * -334231285, this.pitchAngle * -1725040403, this.heightOffset * -755359145, this.renderParts[0], modelShape, colorShape, null != walkAnim ? walkAnim : currentAnim);
                } else {
                    shadowPart = ModelCache4.buildTexturedModelA(renderer, renderMode, this.yawAngle * -334231285, this.pitchAngle * -1725040403, this.heightOffset * -755359145, this.model.height * 962076701, this.renderParts[0], this.model.specularA & '\uffff', this.model.specularB & '\uffff', this.model.shadowFactorA & 255, this.model.shadowFactorB & 255, walkAnim != null ? walkAnim : currentAnim);
                }

                if (shadowPart != null) {
                    linkReturn = ImageSpriteLoader.obtainRecord(this.isAttackable((byte) -66), -587228866);
                    this.dead = true;
                    renderer.setAllowed(false);
                    if (hasShape) {
                        shadowPart.render(newMatrix, null, 0);
                    } else {
                        if (this.cells == null || this.cells.length < this.renderParts.length + 1) {
                            this.resizeCells(1 + this.renderParts.length, 1286671302);
                        }

                        shadowPart.render(newMatrix, this.cells[this.renderParts.length], 0);
                    }

                    renderer.setAllowed(true);
                }
            }

            // With a shape, one cell is used and the renderer draws the shape; without one, each
            // part needs its own cell.
            if (hasShape) {
                if (this.cells == null || this.cells.length > 1) {
                    this.resizeCells(1, 797880230);
                }

                renderer.renderModel(newMatrix, this.cells[0], renderData.minimapDataAlt);
            } else {
                if (null == this.cells || this.cells.length < this.renderParts.length) {
                    this.resizeCells(this.renderParts.length, -228197765);
                }
            }

            if (linkReturn == null) {
                linkReturn = ImageSpriteLoader.obtainRecord(this.isAttackable((byte) -57), 1335887250);
            }

            this.buildRenderStateAlt(renderer, this.renderParts, newMatrix, false, (byte) 18);

            for (int i = 0; i < this.renderParts.length; i++) {
                if (null != this.renderParts[i]) {
                    if (this.model.jitter) {
                        this.renderParts[i].tint(this.jitterA * 905243451, this.jitterB * -114177593, this.jitterC * 386239535, this.jitterD * 1685575087);
                    }

                    if (hasShape) {
                        this.renderParts[i].render(newMatrix, null, 0);
                    } else {
                        this.renderParts[i].render(newMatrix, this.cells[i], 0);
                    }
                } else if (!hasShape) {
                    this.cells[i].visible = false;
                }
            }

            if (null != this.sound) {
                renderer.setFont(this.sound.buildScene());
            }

            for (int j = 0; j < this.renderParts.length; j++) {
                if (this.renderParts[j] != null) {
                    this.dead |= this.renderParts[j].needsRedraw();
                }

                this.renderParts[j] = null;
            }

            this.index = 10877071 * client.tick;
            return linkReturn;
        }
    }

    /**
     * Same hit test as canAttach, with failures wrapped through ErrorWrap.
     */
    @Override
    boolean tryPlace(RenderContext renderer, int worldX, int worldY, byte b) {
        try {
            if (this.model == null) {
                return false;
            } else if (null != this.model.minimapDataAlt) {
                return renderer.checkClip(worldX, worldY, this.getMatrix(), this.model.minimapDataAlt, 1282008868);
            } else {
                boolean hit = this.buildModelsInternal(renderer, 131072, (byte) 86);
                if (!hit) {
                    return false;
                } else {
                    Transform2 matrix = this.getMatrix();
                    hit = false;

                    for (int i = 0; i < this.renderParts.length; i++) {
                        if (this.renderParts[i] != null) {
                            boolean clickable = 0 < this.model.clickPriority * 1184526137 || (-554281603 * this.model.clickableFlag == -1 ? 1 == 962076701 * this.model.height : 1 == this.model.clickableFlag * -554281603);
                            if (this.renderParts[i].containsPoint(worldX, worldY, matrix, clickable, this.model.clickPriority * 1184526137)) {
                                hit = true;
                                break;
                            }
                        }
                    }

                    for (int i = 0; i < this.renderParts.length; i++) {
                        this.renderParts[i] = null;
                    }

                    return hit;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.gx(").append(')').toString());
        }
    }

    /**
     * Same hit test as canAttach, without wrapping.
     */
    @Override
    boolean canSpawn(RenderContext renderer, int worldX, int worldY) {
        if (this.model == null) {
            return false;
        } else if (null != this.model.minimapDataAlt) {
            return renderer.checkClip(worldX, worldY, this.getMatrix(), this.model.minimapDataAlt, 1282008868);
        } else {
            boolean hit = this.buildModelsInternal(renderer, 131072, (byte) 29);
            if (!hit) {
                return false;
            } else {
                Transform2 matrix = this.getMatrix();
                hit = false;

                for (int i = 0; i < this.renderParts.length; i++) {
                    if (this.renderParts[i] != null) {
                        boolean clickable = 0 < this.model.clickPriority * 1184526137 || (-554281603 * this.model.clickableFlag == -1 ? 1 == 962076701 * this.model.height : 1 == this.model.clickableFlag * -554281603);
                        if (this.renderParts[i].containsPoint(worldX, worldY, matrix, clickable, this.model.clickPriority * 1184526137)) {
                            hit = true;
                            break;
                        }
                    }
                }

                for (int i = 0; i < this.renderParts.length; i++) {
                    this.renderParts[i] = null;
                }

                return hit;
            }
        }
    }

    /**
     * Same override-then-rotation choice as getStartSlot.
     */
    @Override
    public int getSlotCount() {
        if (-1 != 946494805 * this.overrideId) {
            return this.overrideId * 946494805;
        }
        if (this.model.childIds != null) {
            ModelDefinition modelDef = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1340650670);
            if (null != modelDef && modelDef.rotation * 1714658081 != -1) {
                return modelDef.rotation * 1714658081;
            }
        }

        return this.model.rotation * 1714658081;
    }

    /**
     * Always false; isHidden also always returns false.
     */
    @Override
    final boolean isDirty() {
        return false;
    }

    @Override
    final boolean isHidden() {
        return false;
    }

    /**
     * Always throws IllegalStateException without wrapping; pullFrom, moveFrom, flush and
     * resetLayer do the same.
     */
    @Override
    final void spreadTo(RenderContext renderer, TileLayerBase tileLayer, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final void pullFrom(RenderContext renderer, TileLayerBase tileLayer, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final void moveFrom(RenderContext renderer, TileLayerBase tileLayer, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    final void flush() {
        throw new IllegalStateException();
    }

    /**
     * Same height choice as getHeightAt.
     */
    @Override
    public int getHeightAtAlt() {
        int defaultHeight;
        if (this.model.childIds != null) {
            ModelDefinition modelDef = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 2089820587);
            if (modelDef != null && modelDef.heightValue * 1795338937 != -1) {
                defaultHeight = modelDef.heightValue * 1795338937;
            } else {
                defaultHeight = this.model.heightValue * 1795338937 != -1 ? this.model.heightValue * 1795338937 : super.getEntityHeight(-1598178329);
            }
        } else {
            defaultHeight = this.model.heightValue * 1795338937 != -1 ? this.model.heightValue * 1795338937 : super.getEntityHeight(-1598178329);
        }

        return defaultHeight;
    }

    /**
     * Same height choice as getHeightAt.
     */
    @Override
    public int getHeightAboveGround() {
        int height;
        if (this.model.childIds != null) {
            ModelDefinition variant = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1964315191);
            if (variant != null && variant.heightValue * 1795338937 != -1) {
                height = variant.heightValue * 1795338937;
            } else {
                height = this.model.heightValue * 1795338937 != -1 ? this.model.heightValue * 1795338937 : super.getEntityHeight(-2044296521);
            }
        } else {
            height = this.model.heightValue * 1795338937 != -1 ? this.model.heightValue * 1795338937 : super.getEntityHeight(-2044296521);
        }

        return height;
    }

    /**
     * Stores offsets x and y for piece bits, which must be 0 to 5. An index out of range throws
     * and is wrapped, and pieceOffsetX is left unchanged because its write fails first.
     */
    public void setOffsets(int bits, int x, int y, int b) {
        try {
            this.pieceOffsetX[bits] = x;
            this.pieceOffsetY[bits] = y;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.ie(").append(')').toString());
        }
    }

    /**
     * Same override-then-rotation choice as getStartSlot.
     */
    @Override
    int getSize() {
        if (-1 != 946494805 * this.overrideId) {
            return this.overrideId * 946494805;
        }
        if (this.model.childIds != null) {
            ModelDefinition modelDef = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1672103626);
            if (null != modelDef && modelDef.rotation * 1714658081 != -1) {
                return modelDef.rotation * 1714658081;
            }
        }

        return this.model.rotation * 1714658081;
    }

    /**
     * Reports the shared PlayerUpdater buffer's interactive flag, not a value held by this actor.
     * isInteracting and isTargeted return the same.
     */
    @Override
    public boolean isBusy(int b) {
        try {
            return PlayerUpdater.sharedBuffer.interactive;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.cb(").append(')').toString());
        }
    }

    @Override
    public HashedRecord getOverlay(byte b) {
        try {
            // An overlay without text is reported as null, just like a missing overlay.
            return null != this.overlay && this.overlay.label == null ? null : this.overlay;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.ci(").append(')').toString());
        }
    }

    /**
     * Same turnValue choice as getSpriteId.
     */
    @Override
    public int getDepth() {
        if (null != this.model.childIds) {
            ModelDefinition variant = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1710766145);
            if (variant != null && variant.turnValue * 889377539 != -1) {
                return variant.turnValue * 889377539;
            }
        }
        return this.model.turnValue * 889377539;
    }

    /**
     * Starts a fade in the same way as resetFace.
     */
    public void resetTimers() {
        this.tick = -62640471;
        this.tickStart = -57476265 * client.cycle;
    }

    @Override
    public int getWidth() {
        if (null != this.model.childIds) {
            ModelDefinition variant = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 2033509028);
            if (variant != null && variant.turnValue * 889377539 != -1) {
                return variant.turnValue * 889377539;
            }
        }
        return this.model.turnValue * 889377539;
    }

    /**
     * Same turnValue choice as getSpriteId.
     */
    @Override
    public int getSlotTotal() {
        if (null != this.model.childIds) {
            ModelDefinition variant = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 2083712965);
            if (variant != null && variant.turnValue * 889377539 != -1) {
                return variant.turnValue * 889377539;
            }
        }
        return this.model.turnValue * 889377539;
    }

    @Override
    public boolean isInteracting() {
        return PlayerUpdater.sharedBuffer.interactive;
    }

    @Override
    public boolean isTargeted() {
        return PlayerUpdater.sharedBuffer.interactive;
    }

    /**
     * Same result as getOverlay: an overlay with a null label is reported as null. No exception
     * wrapping.
     */
    @Override
    public HashedRecord getOverlayAlt() {
        return null != this.overlay && this.overlay.label == null ? null : this.overlay;
    }

    /**
     * One more than the sceneId value, as getAngle and getAnimSpeed also return.
     */
    @Override
    public int getAnimLength() {
        return 1 + -1394232007 * this.sceneId;
    }

    @Override
    public int getAngle() {
        return 1 + -1394232007 * this.sceneId;
    }

    /**
     * clickPriority, or 0 with no definition, as unsupportedTurn2 returns.
     */
    @Override
    int getPriorityAlt() {
        int priority;
        if (null == this.model) {
            priority = 0;
        } else {
            priority = this.model.clickPriority * 1184526137;
        }

        return priority;
    }

    /**
     * Same rotation as getNext.
     */
    @Override
    public Quaternion getPrev() {
        Quaternion quat = Quaternion.obtainIdentity();
        quat.setEuler(AngleTables.indexToRadiansAlt(this.movement.position * 1684318295), 0.0F, 0.0F);
        return quat;
    }

    @Override
    int getWeight() {
        int priority;
        if (null == this.model) {
            priority = 0;
        } else {
            priority = this.model.clickPriority * 1184526137;
        }

        return priority;
    }

    @Override
    public ToggleState4 getTail() {
        return ToggleState4.ON;
    }

    /**
     * Same replacement as setDefinition, with the name, size and slotTable options passed by name
     * and no exception wrapping.
     */
    public void setDefinitionE(ModelDefinition modelDef, boolean applyModelName, boolean applySize, boolean flush) {
        if (this.model != modelDef && ClientSettingsFlags.enabled && ListHolder.hasNpcEntry(this.sceneId * -1394232007, (byte) 2)) {
            ClientHelpers2.clearState((byte) -9);
        }

        this.model = modelDef;
        if (null != this.model) {
            if (applyModelName) {
                this.modelName = this.model.name;
            }

            if (applySize) {
                this.sizeClass = 1917358849 * this.model.widthScale;
            }

            if (flush) {
                this.slotTable = null;
            }
        }

        if (null != this.sound) {
            this.sound.markDirty();
        }
    }

    /**
     * Starts a fade in the same way as resetFace. The step history in slotPriority and slotTimes
     * is not touched.
     */
    public void resetSlots() {
        this.tick = -62640471;
        this.tickStart = -57476265 * client.cycle;
    }

    /**
     * Same draws as reseedRandom, without wrapping.
     */
    void reseedRandomB() {
        this.jitterA = (32 + (int) (Math.random() * 4.0)) * -279136781;
        this.jitterB = (3 + (int) (Math.random() * 2.0)) * 318711799;
        this.jitterC = (16 + (int) (Math.random() * 3.0)) * 906967759;
        if (ClientSettings.networkSender.ranks.getValue(851168060) == 1) {
            this.jitterD = (int) (Math.random() * 6.0) * -1023499953;
        } else {
            this.jitterD = (int) (Math.random() * 12.0) * -1023499953;
        }

    }

    /**
     * Same draws as reseedRandom, without wrapping.
     */
    void reseedRandomC() {
        this.jitterA = (32 + (int) (Math.random() * 4.0)) * -279136781;
        this.jitterB = (3 + (int) (Math.random() * 2.0)) * 318711799;
        this.jitterC = (16 + (int) (Math.random() * 3.0)) * 906967759;
        if (ClientSettings.networkSender.ranks.getValue(851168060) == 1) {
            this.jitterD = (int) (Math.random() * 6.0) * -1023499953;
        } else {
            this.jitterD = (int) (Math.random() * 12.0) * -1023499953;
        }

    }

    /**
     * Replaces the definition with all three options on.
     */
    public void setDefinitionD(ModelDefinition modelDef) {
        this.setDefinition(modelDef, true, true, true, 1249211131);
    }

    /**
     * Replaces the definition with all three options on.
     */
    public void setDefinitionC(ModelDefinition modelDef) {
        this.setDefinition(modelDef, true, true, true, 1094547649);
    }

    /**
     * clickPriority, or 0 with no definition.
     */
    @Override
    int getPriorityB() {
        int priority;
        if (null == this.model) {
            priority = 0;
        } else {
            priority = this.model.clickPriority * 1184526137;
        }

        return priority;
    }

    /**
     * Same replacement as setDefinitionE.
     */
    public void setDefinitionF(ModelDefinition modelDef, boolean applyModelName, boolean applySize, boolean flush) {
        if (this.model != modelDef && ClientSettingsFlags.enabled && ListHolder.hasNpcEntry(this.sceneId * -1394232007, (byte) 2)) {
            ClientHelpers2.clearState((byte) 43);
        }

        this.model = modelDef;
        if (null != this.model) {
            if (applyModelName) {
                this.modelName = this.model.name;
            }

            if (applySize) {
                this.sizeClass = 1917358849 * this.model.widthScale;
            }

            if (flush) {
                this.slotTable = null;
            }
        }

        if (null != this.sound) {
            this.sound.markDirty();
        }
    }

    /**
     * Same build as buildModelsInternal, without the ErrorWrap wrapping. It updates tick,
     * overheadValue, defaultHeight and renderParts[0] in the same way.
     */
    boolean buildModelsLocal(RenderContext renderer, int flags) {
        int baseFlags = flags;
        ModelDefinition renderData = this.model;
        ObjectDefinition objectConfig = this.getActiveConfig(2078366130);
        AnimationPlayer primaryAnim = null;
        if (this.animator.isActive(1597441013) && !this.animator.isDelayed(-1084808676)) {
            primaryAnim = this.animator;
        }

        RenderGate secondaryAnim = null;
        if (this.walkAnim.isActive(1597441013) && (!this.walkAnim.enabled || primaryAnim == null)) {
            secondaryAnim = this.walkAnim;
        }

        int mapArchive = 1441491003 * objectConfig.clipX;
        int mapGroup = -1817147899 * objectConfig.clipY;
        if (mapArchive != 0 || 0 != mapGroup || 0 != objectConfig.ambientLevel * -962067207 || objectConfig.specularLevel * 266712555 != 0) {
            flags |= 7;
        }

        boolean stanceApplied = 0 != this.stance && client.cycle >= 125302437 * this.turnSpeed && client.cycle < this.walkSpeed * 66691267;
        if (stanceApplied) {
            flags |= 524288;
        }

        boolean fading = false;
        ModelDefinition fadeModel;
        if (-714914969 * this.tick != 0) {
            if (this.model.childIds != null) {
                fadeModel = this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1768151608);
            } else {
                fadeModel = this.model;
            }

            if (null == fadeModel || client.cycle >= 178791875 * fadeModel.fadeDuration + this.tickStart * -723640217) {
                this.tick = 0;
            } else {
                this.tick = -404477865 * (255 - 255 * (client.cycle - this.tickStart * -723640217) / (fadeModel.fadeDuration * 178791875));
                fading = true;
            }
        }

        if (fading) {
            flags |= 256;
        }

        int renderVersion = this.movement.getPosition((byte) 24);
        this.renderParts[0] = renderData.buildModel(renderer, flags, ClientConfig.nodeTable, CacheResource.defaultLoader, CacheResource.defaultLoader, primaryAnim, secondaryAnim, this.models, this.turnTargets, renderVersion, this.minimapMarker, this.getStateId(1966285762), false, -800091203);
        if (null == this.renderParts[0]) {
            return false;
        } else {
            this.overheadValue = this.renderParts[0].getOverhead() * 1564159153;
            this.defaultHeight = this.renderParts[0].getHeight() * -1819489175;
            this.renderParts[0].prepare();
            this.applyTranslation(this.renderParts[0], -911816533);
            if (mapArchive == 0 && mapGroup == 0) {
                this.computeBounds(renderVersion, this.getFrame((byte) 109) << 9, this.getFrame((byte) 107) << 9, 0, 0, (byte) -105);
            } else {
                this.computeBounds(renderVersion, mapArchive, mapGroup, objectConfig.sizeXScaled * 880650745, objectConfig.sizeYScaled * -113609893, (byte) -52);
                if (0 != this.yawAngle * -334231285) {
                    this.renderParts[0].rotateX(this.yawAngle * -334231285);
                }

                if (0 != this.pitchAngle * -1725040403) {
                    this.renderParts[0].rotateZ(this.pitchAngle * -1725040403);
                }

                if (0 != this.heightOffset * -755359145) {
                    this.renderParts[0].translate(0, this.heightOffset * -755359145, 0);
                }
            }

            if (stanceApplied) {
                this.renderParts[0].tint(this.pathStep, this.modeByte, this.wasPlaying, this.stance & 255);
            }

            if (fading) {
                this.renderParts[0].fade((byte) (this.tick * -714914969), null);
            }

            this.attachModelsYaw(renderer, objectConfig, baseFlags, mapArchive, mapGroup, renderVersion, -135624543);
            return true;
        }
    }

    /**
     * The same step push as pushStepA, with b as the new head's flag byte.
     */
    public final void pushStepC(StepDirection holder, int b) {
        int destIndex = slotPriority[0];
        int startIndex = slotTimes[0];
        switch (holder.code * -316313457) {
            case 0:
                destIndex--;
                break;
            case 1:
                destIndex--;
                startIndex++;
                break;
            case 2:
                destIndex++;
                startIndex++;
                break;
            case 3:
                destIndex++;
                break;
            case 4:
                destIndex--;
                startIndex--;
                break;
            case 5:
                startIndex++;
                break;
            case 6:
                destIndex++;
                startIndex--;
                break;
            case 7:
                startIndex--;
        }

        if (this.animator.isActive(1597441013) && this.animator.getSequence(1988027578).replayMode * -1508240383 == 1) {
            this.deltaSlots = null;
            this.animator.playAt(-1, -474654767);
        }

        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i].timer * -1987801147 != -1) {
                ActorStatus statusHolder = ResourceReader.sharedCache.get(this.slots[i].timer * -1987801147, 1852159177);
                if (statusHolder.animated) {
                    if (-1 != statusHolder.sequenceId * 1399366983 && AnimationPlayer.sequenceLoader
                            .loadDefinition(statusHolder.sequenceId * 1399366983, -66212852).replayMode * -1508240383 == 1) {
                        this.slots[i].source.playAt(-1, -674538417);
                        this.slots[i].timer = -2039617293;
                    }
                }
            }
        }

        if (-1999501845 * this.comboCount < this.slotPriority.length - 1) {
            this.comboCount += 1161493187;
        }

        for (int j = -1999501845 * this.comboCount; j > 0; j--) {
            this.slotPriority[j] = this.slotPriority[j - 1];
            this.slotTimes[j] = this.slotTimes[j - 1];
            this.flags[j] = this.flags[j - 1];
        }

        this.slotPriority[0] = destIndex;
        this.slotTimes[0] = startIndex;
        this.flags[0] = (byte) b;
    }

    @Override
    final void resetLayer() {
        throw new IllegalStateException();
    }

    /**
     * One more than the sceneId value, wrapped through ErrorWrap.
     */
    @Override
    public int getAnimSpeed(short s) {
        try {
            return 1 + -1394232007 * this.sceneId;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("akm.cx(").append(')').toString());
        }
    }

    /**
     * The same step push as pushStepA, with b as the new head's flag byte.
     */
    public final void pushStepD(StepDirection holder, int b) {
        int destIndex = slotPriority[0];
        int startIndex = slotTimes[0];
        switch (holder.code * -316313457) {
            case 0:
                destIndex--;
                break;
            case 1:
                destIndex--;
                startIndex++;
                break;
            case 2:
                destIndex++;
                startIndex++;
                break;
            case 3:
                destIndex++;
                break;
            case 4:
                destIndex--;
                startIndex--;
                break;
            case 5:
                startIndex++;
                break;
            case 6:
                destIndex++;
                startIndex--;
                break;
            case 7:
                startIndex--;
        }

        if (this.animator.isActive(1597441013) && this.animator.getSequence(1099745539).replayMode * -1508240383 == 1) {
            this.deltaSlots = null;
            this.animator.playAt(-1, -434065410);
        }

        for (int i = 0; i < this.slots.length; i++) {
            if (this.slots[i].timer * -1987801147 != -1) {
                ActorStatus statusHolder = ResourceReader.sharedCache.get(this.slots[i].timer * -1987801147, -605427982);
                if (statusHolder.animated) {
                    if (-1 != statusHolder.sequenceId * 1399366983 && AnimationPlayer.sequenceLoader
                            .loadDefinition(statusHolder.sequenceId * 1399366983, -340883428).replayMode * -1508240383 == 1) {
                        this.slots[i].source.playAt(-1, -1328034253);
                        this.slots[i].timer = -2039617293;
                    }
                }
            }
        }

        if (-1999501845 * this.comboCount < this.slotPriority.length - 1) {
            this.comboCount += 1161493187;
        }

        for (int j = -1999501845 * this.comboCount; j > 0; j--) {
            this.slotPriority[j] = this.slotPriority[j - 1];
            this.slotTimes[j] = this.slotTimes[j - 1];
            this.flags[j] = this.flags[j - 1];
        }

        this.slotPriority[0] = destIndex;
        this.slotTimes[0] = startIndex;
        this.flags[0] = (byte) b;
    }

    /**
     * True exactly when a definition is set.
     */
    public final boolean isLoaded() {
        if (this.model == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads model.attackable directly and needs a definition, like isAttackable.
     */
    boolean isAttackableAlt() {
        return this.model.attackable;
    }

    /**
     * Reads pieceOffsetX at bits with no wrapping. An index outside 0..5 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getOffsetX(int bits) {
        return this.pieceOffsetX[bits];
    }

    public int getOffsetY(int bits) {
        return this.pieceOffsetY[bits];
    }

    /**
     * Stores both offsets for piece bits without wrapping. An out-of-range index throws on the
     * first write.
     */
    public void setOffsetsAlt(int bits, int x, int y) {
        this.pieceOffsetX[bits] = x;
        this.pieceOffsetY[bits] = y;
    }

    /**
     * Same test as isReady: no childIds, or a variant that resolves.
     */
    public boolean isTransparent() {
        return this.model.childIds == null || this.model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader, 1983243229) != null;
    }
}
