/*
 * Draws one page as a tiled sprite or a 3D model, along with the visible child parts on top of it,
 * and blends two linked pages during a transition. setLoaders must install the static archive,
 * session and sprite loader before any sprite is built or model is loaded. Each frame, updateState
 * reselects and sorts the visible children for the incoming level, clamps the sprite detail level,
 * and loads or drops the model. attachTo pairs this node with another and resets alpha, and
 * applyAlpha then moves alpha from baseAlpha toward a target. drawWithLevel and drawBlended order
 * the pair by hashCode and call drawPageInternal on each node with complementary transparency;
 * that method draws the sprite or model, then the children. The static script helpers at the end
 * read and write a script's int stack.
 */
package unnamed;

public class PageNode {
    /**
     * Set by attachTo and its equivalents and cleared by detach; while set, the draw entry points
     * use the alpha value as this node's transparency instead of 0.
     */
    boolean active;
    /**
     * Node this one blends with; drawn together with this node by the draw entry points, and
     * detached and updated by updateState.
     */
    PageNode partner;
    /**
     * Level seen on the last updateState call; when the next level matches it, children and detail
     * level are not recomputed.
     */
    int lastInput;
    /**
     * Origin passed to each child for its visibility test and its drawing.
     */
    final int originX;
    final int originY;
    final int originZ;
    /**
     * Model frame last applied by setFrame; a new frame is set only when the requested one differs
     * from this.
     */
    int animFrame;
    /**
     * Size asked of the sprite loader, clamped by updateState between 1 and 512; a change drops
     * cachedSprite so it is rebuilt at the new size.
     */
    int detailLevel;
    /**
     * Full child list from the constructor; children holds the subset visible at the current
     * level, sorted by key, with childCount entries in use.
     */
    ModelPart[] sourceChildren;
    ModelPart[] children;
    int childCount;
    /**
     * A negative value read from modelId means no model is ever loaded for this node.
     */
    int modelId;
    Frame3 model;
    /**
     * Copy of the model's bytes, handed back to setFrame when the frame changes.
     */
    byte[] modelData;
    /**
     * Built lazily in drawPageInternal once the loader reports the sprite ready; null means
     * nothing is tiled yet.
     */
    RenderPart cachedSprite;
    /**
     * Colours of the sprite's first and last pixel, used to fill the space above and below the
     * single row in the ENABLED layout.
     */
    int topPadding;
    int bottomPadding;
    /**
     * Current blend amount, set to 0 on attach and raised by applyAlpha; baseAlpha is where that
     * blend starts.
     */
    int alpha;
    int baseAlpha;
    /**
     * A value read as -1 means no sprite: the page is a plain colour fill.
     */
    final int objectId;
    /**
     * Set when the child list is rebuilt; it stays set while any child's updateChild returns
     * false, so those children are retried next call.
     */
    boolean dirty;
    static FrameConfig loader;
    /**
     * ENABLED draws one horizontal row of tiles; any other value tiles the whole area.
     */
    Mode3 layout;
    /**
     * Page from the constructor's currentIndex, given to every child's updateChild; null when the
     * index is negative or there are no children.
     */
    ModelPart currentPage;
    /**
     * Same bound as the literal 512 that updateState clamps the detail level to.
     */
    static final int MAX_DETAIL_LEVEL = 512;
    static int sharedCounter;

    void drawPageInternal(RenderContext context, int animFrame, int startX, int startY, int width, int height, int angleX, int angleY, int angleZ, int color, boolean useImage, boolean useModel, int transparency, byte spare) {
        try {
            // Transparency 0 gives opacity 255, a full alpha byte once shifted left by 24;
            // transparency 255 gives opacity 0.
            int opacity = 255 - transparency;
            // Paired with onStop at the end; a RuntimeException thrown in between skips onStop and
            // leaves through the wrapper.
            context.onPause();
            if (model == null) {
                context.setCursor(2, 0);
                // The sum is taken before the mask, so angleY 16000 with animFrame 1000 gives
                // 17000 & 0x3fff = 616.
                angleY = angleY + animFrame & 0x3fff;
                // With no object or a zero detail level, the area is filled with the colour at the
                // computed opacity; useImage selects draw mode 0, otherwise mode 1.
                if (-1 == -780994859 * objectId || detailLevel * -1777642315 == 0) {
                    context.drawImage(startX, startY, width, height, opacity << 24 | color, useImage ? 0 : 1);
                } else {
                    // Depends on setLoaders having set the session; the entry supplies the sprite
                    // seed, the owner kind and the size counter.
                    PlayerState state = ClientState.clientSession.getEntry(objectId * -780994859, -1222626471);
                    // The sprite is built once per detail level; while checkSpriteReady is false
                    // cachedSprite stays null, nothing is tiled this call, and the check runs
                    // again next call.
                    if (
                        null == cachedSprite
                            && loader.checkSpriteReady(state.seed * -1502761203, RenderModeKind.TWO == state.owner ? ScriptCommands.TYPE_B : ScriptCommands.TYPE_A, 0.7F, detailLevel * -1777642315, detailLevel * -1777642315, false, 170299193)
                    ) {
                        // An owner of kind TWO takes the raw pixels, any other owner the opaque
                        // version.
                        int[] levels =
                            (
                                state.owner == RenderModeKind.TWO
                                    ? loader.getRawSprite(state.seed * -1502761203, 0.7F, detailLevel * -1777642315, detailLevel * -1777642315, false, -300867221)
                                    : loader.getOpaqueSprite(-1502761203 * state.seed, 0.7F, detailLevel * -1777642315, detailLevel * -1777642315, false, 77758815)
                            );
                        // Edge pixels are kept so the ENABLED layout can extend the sprite's top
                        // and bottom colours past the tile row.
                        topPadding = 1553878393 * levels[0];
                        bottomPadding = 297829891 * levels[levels.length - 1];
                        cachedSprite = context.createBuffer(levels, 0, -1873599207 * state.counter, state.counter * -1873599207, state.counter * -1873599207, -2087366298);
                    }
                    // depth is 0 only for a fully opaque page whose owner is not kind TWO; any
                    // partial opacity or a TWO owner gives 1.
                    int depth = 255 == opacity ? (RenderModeKind.TWO == state.owner ? 1 : 0) : 1;
                    if (depth == 1 && useImage) {
                        // The backdrop uses the colour exactly as passed, without the opacity
                        // byte, and goes down before the tiles.
                        context.drawImage(startX, startY, width, height, color, 0);
                    }
                    if (null != cachedSprite) {
                        // 4096 angle units shift the sprite by one tile of height pixels. With
                        // height 256 and width 512, angleY 2048 gives offsetX 128 + 128 = 256, and
                        // angleX 1024 gives offsetY 256*1024/-4096 = -64.
                        int offsetY = height * angleX / -4096;
                        int offsetX = height * angleY / 4096 + (width - height) / 2;
                        // wrap the horizontal offset into one tile
                        while (offsetX > height) {
                            offsetX -= height;
                        }
                        // The two loops leave offsetX from 0 up to and including height; in the
                        // example 256 stays as it is, so the first tile starts at tileX 0.
                        while (offsetX < 0) {
                            offsetX += height;
                        }
                        // offsetY is not wrapped here, so the row moves freely up and down with
                        // angleX.
                        if (layout == Mode3.ENABLED) {
                            // Tiles are squares of height pixels, and the first starts one tile
                            // left of the offset so the left edge is covered; the tint carries the
                            // opacity in its alpha byte.
                            for (int tileX = offsetX - height; tileX < width; tileX += height) {
                                cachedSprite.drawScaled(tileX + startX, offsetY + startY, height, height, 0, opacity << 24 | 0xffffff, depth);
                            }
                            // The fill above the row is drawn only when the stored top colour has
                            // a non-zero alpha byte.
                            if ((-179335991 * topPadding & ~0xffffff) != 0) {
                                context.drawBox(0, 0, width, offsetY + startY + 1, -179335991 * topPadding, (byte) 39);
                            }
                            // Likewise below the row, for the bottom colour.
                            if ((bottomPadding * -1624976213 & ~0xffffff) != 0) {
                                context.drawBox(0, height + (startY + offsetY), width, height - (height + (offsetY + startY)), bottomPadding * -1624976213, (byte) 87);
                            }
                        } else {
                            // For the full grid, offsetY is wrapped into one tile like offsetX,
                            // and rows are drawn until they pass height.
                            while (offsetY > height) {
                                offsetY -= height;
                            }
                            while (offsetY < 0) {
                                offsetY += height;
                            }
                            for (int tileX = offsetX - height; tileX < width; tileX += height) {
                                for (int tileY = offsetY - height; tileY < height; tileY += height) {
                                    cachedSprite.drawScaled(startX + tileX, tileY + startY, height, height, 0, opacity << 24 | 0xffffff, depth);
                                }
                            }
                        }
                    }
                }
            } else if (useModel) {
                // Entries 3, 7, 11 and 15 of the first stencil matrix are copied over entries 2,
                // 6, 10 and 14, and that matrix is installed as the palette while the model draws;
                // the matrix from the second call is reinstalled afterwards.
                Matrix brightness = context.getStencil();
                Matrix originalPalette = context.getStencil();
                brightness.values[2] = brightness.values[3];
                brightness.values[6] = brightness.values[7];
                brightness.values[10] = brightness.values[11];
                brightness.values[14] = brightness.values[15];
                context.setPalette(brightness);
                // Transparency goes into the frame position, so the model's frame is set again
                // whenever the transparency differs from the previous call.
                applyLocalTransform(context, angleX, angleY, angleZ, transparency, (byte) -96);
                context.setPalette(originalPalette);
            } else {
                // Without useModel, useImage switches the cursor to mode 3 with the colour before
                // the model draws.
                if (useImage) {
                    context.setCursor(3, color);
                }
                applyLocalTransform(context, angleX, angleY, angleZ, transparency, (byte) 77);
            }
            // Children are drawn after the page content, from the last sorted entry down to the
            // first, each with this node's origin and opacity.
            for (int child = 58940895 * childCount - 1; child >= 0; child--) {
                children[child].drawChild(context, startX, startY, width, height, angleX, angleY, originX * -1018322807, -305884597 * originY, 149697073 * originZ, opacity);
            }
            // Puts the cursor back in mode 2, the mode the sprite path sets at the start.
            context.setCursor(2, 0);
            context.onStop();
        } catch (RuntimeException runtimeexception) {
            // A failure is rethrown wrapped with a short tag naming this method; every wrapper in
            // this class follows the same pattern.
            throw ErrorWrap.wrapException(runtimeexception, "pv.j(" + ')');
        }
    }

    /**
     * Delegates to ModelPart's static reset.
     */
    public static void resetCaches() {
        ModelPart.resetStatics();
    }

    public void attachTo(PageNode other, int spare) {
        try {
            // A node already active starts its next blend from its own alpha; otherwise it starts
            // from a value derived from the other node's alpha if that node is active, else from
            // 0.
            if (active) {
                baseAlpha = alpha * -566078599;
            } else if (null != other && other.active) {
                baseAlpha = 556911603 - -566078599 * other.alpha;
            } else {
                baseAlpha = 0;
            }
            // The pairing is recorded and alpha starts again at 0, so applyAlpha moves from
            // baseAlpha.
            active = true;
            partner = other;
            alpha = 0;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.q(" + ')');
        }
    }

    /**
     * Ends the pairing and zeroes alpha; baseAlpha is kept until the next attach.
     */
    public void detach(int spare) {
        try {
            active = false;
            partner = null;
            alpha = 0;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.t(" + ')');
        }
    }

    public boolean isActive(int spare) {
        try {
            return active;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.g(" + ')');
        }
    }

    public PageNode getLinked(int spare) {
        try {
            return partner;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.o(" + ')');
        }
    }

    /**
     * Returns true when any child, or the partner, reported a change in updateChild during this
     * call.
     */
    public boolean updateState(RenderContext context, int level, int enabled, int spare) {
        try {
            if (-1619280959 * lastInput != level) {
                lastInput = -293972927 * level;
                // The level's highest bit sets the sprite size: a result of 1024 is clamped to
                // 512, and 0 or less becomes 1.
                int highest = RecordCache.highestBitMask(level, -1027879051);
                if (highest > 512) {
                    highest = 512;
                }
                if (highest <= 0) {
                    highest = 1;
                }
                // A new size invalidates the cached sprite, so drawPageInternal asks the loader
                // again at that size.
                if (highest != -1777642315 * detailLevel) {
                    detailLevel = 161872285 * highest;
                    cachedSprite = null;
                }
                // Each child visible at the origin for this level goes into children, with its key
                // in is, and both arrays are then sorted together by key.
                if (null != sourceChildren) {
                    childCount = 0;
                    int[] is = new int[sourceChildren.length];
                    for (int count = 0; count < sourceChildren.length; count++) {
                        ModelPart child = sourceChildren[count];
                        if (child.isVisibleAt(originX * -1018322807, -305884597 * originY, originZ * 149697073, -1619280959 * lastInput)) {
                            is[58940895 * childCount] = child.key;
                            children[(childCount += 366517791) * 58940895 - 1] = child;
                        }
                    }
                    NamedCommand.sortParallel(is, children, 0, 58940895 * childCount - 1, 87563897);
                }
                // Forces the children to update below, even if the child list is unchanged.
                dirty = true;
            }
            boolean changed = false;
            if (dirty) {
                dirty = false;
                for (int i = childCount * 58940895 - 1; i >= 0; i--) {
                    boolean child = children[i].updateChild(context, currentPage);
                    // A child returning false keeps dirty set for a retry; one returning true
                    // marks this call as changed.
                    dirty |= !child;
                    changed |= child;
                }
            }
            // A model is kept only when enabled is non-zero and the context has a depth buffer;
            // otherwise it is dropped and the sprite path draws next time.
            if (0 != enabled && context.hasDepthBuffer()) {
                if (null == model && 2069252267 * modelId >= 0) {
                    loadModel(context, 1116284984);
                }
            } else {
                model = null;
            }
            // The partner is detached first, which clears its own partner, so the recursive update
            // stops at the partner; the this != partner test stops a self-link from recursing.
            if (null != partner && this != partner) {
                partner.detach(-343746601);
                boolean partnerChanged = partner.updateState(context, level, enabled, -1169600277);
                changed |= partnerChanged;
            }
            return changed;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.z(" + ')');
        }
    }

    public void applyAlpha(int previousAlpha, int currentAlpha, int spare) {
        try {
            if (!active) {
            }
            // Moves from the base toward currentAlpha by previousAlpha/255. With baseAlpha at 0 as
            // attachTo leaves it when neither node is active, currentAlpha 200 and previousAlpha
            // 51 give 200*51/255 = 40 before it is stored.
            alpha = ((currentAlpha - 2041083333 * baseAlpha) * previousAlpha / 255 + 2041083333 * baseAlpha) * 996442421;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.f(" + ')');
        }
    }

    /**
     * Goes through drawWithLevel with angleZ 0 whatever the argument, useImage true and useModel
     * false.
     */
    public void render(RenderContext context, int animFrame, int startX, int startY, int width, int height, int angleX, int angleY, int angleZ, int color, int spare) {
        try {
            drawWithLevel(context, animFrame, startX, startY, width, height, angleX, angleY, 0, color, true, false, -282195100);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.k(" + ')');
        }
    }

    /**
     * Same result as isActive, without the wrapper.
     */
    public boolean isVisible() {
        return active;
    }

    /**
     * Draws the model rotated by the three angles, then puts back the context's previous camera.
     */
    void applyLocalTransform(RenderContext context, int angleX, int angleY, int angleZ, int frame, byte spare) {
        try {
            Transform2 cameraMatrix = context.getCameraMatrix();
            Transform2 localTransform = new Transform2();
            localTransform.setTranslation(0.0F, 0.0F, 0.0F);
            // The angles are negated and masked into 0..16383 before conversion, and the rotations
            // are applied about Y, then X, then Z.
            localTransform.rotate(0.0F, -1.0F, 0.0F, AngleTables.indexToRadiansAlt(-angleY & 0x3fff));
            localTransform.rotate(-1.0F, 0.0F, 0.0F, AngleTables.indexToRadiansAlt(-angleX & 0x3fff));
            localTransform.rotate(0.0F, 0.0F, -1.0F, AngleTables.indexToRadiansAlt(-angleZ & 0x3fff));
            context.setCamera(localTransform);
            Transform2 frameTransform = new Transform2();
            // setFrame runs only when the frame changes, and the frame is recorded so the next
            // call with the same frame skips it.
            if (frame != animFrame * -1153251467) {
                model.setFrame((byte) frame, modelData);
                animFrame = frame * 1837666525;
            }
            model.render(frameTransform, null, 0);
            // Restoring the saved camera keeps the rotation from reaching drawing that follows.
            context.setCamera(cameraMatrix);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.x(" + ')');
        }
    }

    /**
     * A negative currentIndex, or a null childList, leaves currentPage null.
     */
    public PageNode(int objectId, ModelPart[] childList, int currentIndex, int originX, int originY, int originZ, Mode3 layout, int modelId) {
        try {
            lastInput = 293972927;
            // Starts dirty so the first updateState updates every visible child.
            dirty = true;
            this.originX = originX * -1938958919;
            this.originY = 1893082979 * originY;
            this.originZ = 1132717777 * originZ;
            this.objectId = objectId * 1035506301;
            sourceChildren = childList;
            this.layout = layout;
            if (null != childList) {
                // Sized to the full list, since every source child could be visible.
                children = new ModelPart[childList.length];
                currentPage = currentIndex >= 0 ? childList[currentIndex] : null;
            } else {
                children = null;
                currentPage = null;
            }
            this.modelId = modelId * 384004611;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.<init>(" + ')');
        }
    }

    /**
     * Same steps as applyLocalTransform, without the exception wrapper.
     */
    void applyModelMatrix(RenderContext context, int angleX, int angleY, int angleZ, int frame) {
        Transform2 cameraMatrix = context.getCameraMatrix();
        Transform2 localTransform = new Transform2();
        localTransform.setTranslation(0.0F, 0.0F, 0.0F);
        localTransform.rotate(0.0F, -1.0F, 0.0F, AngleTables.indexToRadiansAlt(-angleY & 0x3fff));
        localTransform.rotate(-1.0F, 0.0F, 0.0F, AngleTables.indexToRadiansAlt(-angleX & 0x3fff));
        localTransform.rotate(0.0F, 0.0F, -1.0F, AngleTables.indexToRadiansAlt(-angleZ & 0x3fff));
        context.setCamera(localTransform);
        Transform2 frameTransform = new Transform2();
        if (frame != animFrame * -1153251467) {
            model.setFrame((byte) frame, modelData);
            animFrame = frame * 1837666525;
        }
        model.render(frameTransform, null, 0);
        context.setCamera(cameraMatrix);
    }

    /**
     * Same drawing as drawPageInternal, but exceptions pass through unwrapped.
     */
    void drawPage(RenderContext context, int animFrame, int startX, int startY, int width, int height, int angleX, int angleY, int angleZ, int color, boolean useImage, boolean useModel, int transparency) {
        int opacity = 255 - transparency;
        context.onPause();
        if (model == null) {
            context.setCursor(2, 0);
            angleY = angleY + animFrame & 0x3fff;
            if (-1 == -780994859 * objectId || 0 == (detailLevel * -1777642315)) {
                context.drawImage(startX, startY, width, height, opacity << 24 | color, useImage ? 0 : 1);
            } else {
                PlayerState state = ClientState.clientSession.getEntry(-780994859 * objectId, -1322692794);
                if (null == cachedSprite && loader.checkSpriteReady(state.seed * -1502761203, (RenderModeKind.TWO == state.owner) ? ScriptCommands.TYPE_B : ScriptCommands.TYPE_A, 0.7F, (detailLevel) * -1777642315, (detailLevel) * -1777642315, false, 170299193)) {
                    int[] levels = (state.owner == RenderModeKind.TWO ? loader.getRawSprite(state.seed * -1502761203, 0.7F, detailLevel * -1777642315, detailLevel * -1777642315, false, -300867221) : loader.getOpaqueSprite(state.seed * -1502761203, 0.7F, detailLevel * -1777642315, detailLevel * -1777642315, false, -703982792));
                    topPadding = 1553878393 * levels[0];
                    bottomPadding = 297829891 * levels[levels.length - 1];
                    cachedSprite = context.createBuffer(levels, 0, -1873599207 * state.counter, state.counter * -1873599207, state.counter * -1873599207, -2126790944);
                }
                int depth = (255 == opacity) ? (RenderModeKind.TWO == state.owner ? 1 : 0) : 1;
                if (depth == 1 && useImage) {
                    context.drawImage(startX, startY, width, height, color, 0);
                }
                if (null != cachedSprite) {
                    int offsetY = height * angleX / -4096;
                    int offsetX = height * angleY / 4096 + (width - height) / 2;
                    while (offsetX > height) {
                        offsetX -= height;
                    }
                    while (offsetX < 0) {
                        offsetX += height;
                    }
                    if (layout == Mode3.ENABLED) {
                        for (int i = offsetX - height; i < width; i += height) {
                            cachedSprite.drawScaled(i + startX, offsetY + startY, height, height, 0, opacity << 24 | 0xffffff, depth);
                        }
                        if ((0xff000000 & (-179335991 * topPadding)) != 0) {
                            context.drawBox(0, 0, width, offsetY + startY + 1, -179335991 * topPadding, (byte) 72);
                        }
                        if ((0xff000000 & (bottomPadding * -1624976213)) != 0) {
                            context.drawBox(0, height + (startY + offsetY), width, height - (height + (offsetY + startY)), bottomPadding * -1624976213, (byte) 11);
                        }
                    } else {
                        while (offsetY > height) {
                            offsetY -= height;
                        }
                        while (offsetY < 0) {
                            offsetY += height;
                        }
                        for (int i = offsetX - height; i < width; i += height) {
                            for (int tileY = offsetY - height; tileY < height; tileY += height) {
                                cachedSprite.drawScaled(startX + i, tileY + startY, height, height, 0, opacity << 24 | 0xffffff, depth);
                            }
                        }
                    }
                }
            }
        } else {
            if (useModel) {
                Matrix brightness = context.getStencil();
                Matrix originalPalette = context.getStencil();
                brightness.values[2] = brightness.values[3];
                brightness.values[6] = brightness.values[7];
                brightness.values[10] = brightness.values[11];
                brightness.values[14] = brightness.values[15];
                context.setPalette(brightness);
                applyLocalTransform(context, angleX, angleY, angleZ, transparency, (byte) -98);
                context.setPalette(originalPalette);
            } else {
                if (useImage) {
                    context.setCursor(3, color);
                }
                applyLocalTransform(context, angleX, angleY, angleZ, transparency, (byte) -71);
            }
        }
        for (int child = childCount * 58940895 - 1; child >= 0; child--) {
            ModelPart pageChild = children[child];
            pageChild.drawChild(context, startX, startY, width, height, angleX, angleY, originX * -1018322807, originY * -305884597, originZ * 149697073, opacity);
        }
        context.setCursor(2, 0);
        context.onStop();
    }

    /**
     * Same pairing rules as attachTo, without the wrapper.
     */
    public void linkParent(PageNode other) {
        if (active) {
            baseAlpha = alpha * -566078599;
        } else if (other != null && other.active) {
            baseAlpha = 556911603 - -566078599 * other.alpha;
        } else {
            baseAlpha = 0;
        }
        active = true;
        partner = other;
        alpha = 0;
    }

    /**
     * Same pairing rules as attachTo, without the wrapper.
     */
    public void linkParentAlt(PageNode other) {
        if (active) {
            baseAlpha = alpha * -566078599;
        } else if (other != null && other.active) {
            baseAlpha = 556911603 - -566078599 * other.alpha;
        } else {
            baseAlpha = 0;
        }
        active = true;
        partner = other;
        alpha = 0;
    }

    /**
     * Leaves model unchanged until the archive group is ready, so updateState keeps calling this
     * while model is still null.
     */
    void loadModel(RenderContext renderContext, int spare) {
        try {
            try {
                if (CollisionProbe.activeSet.ensureGroupLoaded(modelId * 2069252267, 2000759242)) {
                    // A white light is set on the context before the model is created from the
                    // archive data.
                    renderContext.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                    model = renderContext.createTexture(ModelData3.loadModel(CollisionProbe.activeSet, 2069252267 * modelId, 0), 1099776, 0, 255, 1);
                    // The model's bytes are copied, so setFrame later gets this node's own array;
                    // null bytes leave modelData null.
                    byte[] data = model.getBytes();
                    if (null == data) {
                        modelData = null;
                    } else {
                        modelData = new byte[data.length];
                        System.arraycopy(data, 0, modelData, 0, data.length);
                    }
                }
            } catch (Exception ignored) {
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.m(" + ')');
        }
    }

    /**
     * The forms TileLoader's tile transitions call: a node still fading (isActive) gives way to
     * the node it is paired with (getLinked) before it is paired with the next one (attachTo), and
     * the pairing ends when the move is done (detach).
     */
    public boolean isShared(int spare) {
        return isActive(spare);
    }

    /**
     * Returns the partner itself, not a new node.
     */
    public PageNode duplicate(int spare) {
        return getLinked(spare);
    }

    public void blendTowards(PageNode other, int spare) {
        attachTo(other, spare);
    }

    public void complete(int spare) {
        detach(spare);
    }

    /**
     * Returns the partner without the wrapper.
     */
    public PageNode getParent() {
        return partner;
    }

    /**
     * Must run before any sprite or model is requested, since drawPageInternal and loadModel read
     * these statics.
     */
    public static void setLoaders(ArchiveCache archive, TileRotateX session, FrameConfig config) {
        CollisionProbe.activeSet = archive;
        ClientState.clientSession = session;
        PageNode.loader = config;
    }

    /**
     * Same loading as loadModel, without the outer wrapper; a failure is swallowed the same way.
     */
    void reloadModel(RenderContext renderContext) {
        try {
            if(CollisionProbe.activeSet.ensureGroupLoaded(modelId * 2069252267, 1307404233)) {
                renderContext.setLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                model = renderContext.createTexture(ModelData3.loadModel(CollisionProbe.activeSet, 2069252267 * modelId, 0), 1099776, 0, 255, 1);
                byte[] data = model.getBytes();
                if (null == data) {
                    modelData = null;
                } else {
                    modelData = new byte[data.length];
                    System.arraycopy(data, 0, modelData, 0, data.length);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void drawBlended(RenderContext context, int animFrame, int startX, int startY, int width, int height, int angleX, int angleY, int angleZ, int color, boolean useImage, boolean useModel) {
        // An inactive node draws with transparency 0, which is fully opaque.
        int i_176_ = 0;
        if (active) {
            i_176_ = 1368951069 * alpha;
        }
        if (null != partner) {
            // the node with the lower hash code is always drawn first
            PageNode first = this;
            PageNode second = partner;
            // Ordering by hashCode gives both nodes the same draw order whichever one is called.
            // Either way this node gets its alpha value as transparency and the partner gets 255
            // minus it: alpha 64 draws this node at opacity 191 and the partner at 64.
            if (first.hashCode() > second.hashCode()) {
                first = partner;
                second = this;
                i_176_ = 255 - i_176_;
            }
            first.drawPageInternal(context, animFrame, startX, startY, width, height, angleX, angleY, angleZ, color, useImage, useModel, i_176_, (byte) 0);
            // Only the node drawn first may draw a backdrop, so the second blends over it.
            second.drawPageInternal(context, animFrame, startX, startY, width, height, angleX, angleY, angleZ, color, false, useModel, 255 - i_176_, (byte) 0);
        } else {
            // A node with no object first lays down a fully opaque fill in the colour.
            if (-1 == -780994859 * objectId) {
                context.drawImage(startX, startY, width, height, color | 0xff000000, 0);
            }
            drawPageInternal(context, animFrame, startX, startY, width, height, angleX, angleY, angleZ, color, useImage, useModel, i_176_, (byte) 0);
        }
    }

    /**
     * Same steps as drawBlended.
     */
    public void drawBlendedAlt(RenderContext context, int animFrame, int startX, int startY, int width, int height, int angleX, int angleY, int angleZ, int color, boolean useImage, boolean useModel) {
        int i_176_ = 0;
        if (active) {
            i_176_ = 1368951069 * alpha;
        }
        if (null != partner) {
            PageNode first = this;
            PageNode second = partner;
            if (first.hashCode() > second.hashCode()) {
                first = partner;
                second = this;
                i_176_ = 255 - i_176_;
            }
            first.drawPageInternal(context, animFrame, startX, startY, width, height, angleX, angleY, angleZ, color, useImage, useModel, i_176_, (byte) 0);
            second.drawPageInternal(context, animFrame, startX, startY, width, height, angleX, angleY, angleZ, color, false, useModel, 255 - i_176_, (byte) 0);
        } else {
            if (-1 == -780994859 * objectId) {
                context.drawImage(startX, startY, width, height, color | 0xff000000, 0);
            }
            drawPageInternal(context, animFrame, startX, startY, width, height, angleX, angleY, angleZ, color, useImage, useModel, i_176_, (byte) 0);
        }
    }

    /**
     * Same steps as drawBlended, inside the exception wrapper.
     */
    public void drawWithLevel(RenderContext context, int animFrame, int startX, int startY, int width, int height, int angleX, int angleY, int angleZ, int color, boolean useImage, boolean useModel, int spare) {
        try {
            int levelX = 0;
            if (active) {
                levelX = 1368951069 * alpha;
            }
            if (null != partner) {
                PageNode first = this;
                PageNode second = partner;
                if (first.hashCode() > second.hashCode()) {
                    first = partner;
                    second = this;
                    levelX = 255 - levelX;
                }
                first.drawPageInternal(context, animFrame, startX, startY, width, height, angleX, angleY, angleZ, color, useImage, useModel, levelX, (byte) 0);
                second.drawPageInternal(context, animFrame, startX, startY, width, height, angleX, angleY, angleZ, color, false, useModel, 255 - levelX, (byte) 0);
            } else {
                if (-1 == -780994859 * objectId) {
                    context.drawImage(startX, startY, width, height, color | 0xff000000, 0);
                }
                drawPageInternal(context, animFrame, startX, startY, width, height, angleX, angleY, angleZ, color, useImage, useModel, levelX, (byte) 0);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.n(" + ')');
        }
    }

    /**
     * The parameter hides the field of the same name, so the field is reached through
     * PageNode.this.
     */
    void applyModelMatrixAlt(RenderContext context, int angleX, int angleY, int angleZ, int animFrame) {
        Transform2 cameraMatrix = context.getCameraMatrix();
        Transform2 localTransform = new Transform2();
        localTransform.setTranslation(0.0F, 0.0F, 0.0F);
        localTransform.rotate(0.0F, -1.0F, 0.0F, AngleTables.indexToRadiansAlt(-angleY & 0x3fff));
        localTransform.rotate(-1.0F, 0.0F, 0.0F, AngleTables.indexToRadiansAlt(-angleX & 0x3fff));
        localTransform.rotate(0.0F, 0.0F, -1.0F, AngleTables.indexToRadiansAlt(-angleZ & 0x3fff));
        context.setCamera(localTransform);
        Transform2 frameTransform = new Transform2();
        if (animFrame != PageNode.this.animFrame * -1153251467) {
            model.setFrame((byte) animFrame, modelData);
            PageNode.this.animFrame = animFrame * 1837666525;
        }
        model.render(frameTransform, null, 0);
        context.setCamera(cameraMatrix);
    }

    /**
     * Same steps as updateState, but the partner is updated through updateState.
     */
    public boolean refreshState(RenderContext context, int level, int enabled) {
        if (-1619280959 * lastInput != level) {
            lastInput = -293972927 * level;
            int highest = RecordCache.highestBitMask(level, -1027879051);
            if (highest > 512) {
                highest = 512;
            }
            if (highest <= 0) {
                highest = 1;
            }
            if (highest != -1777642315 * detailLevel) {
                detailLevel = 161872285 * highest;
                cachedSprite = null;
            }
            if (null != sourceChildren) {
                childCount = 0;
                int[] is = new int[sourceChildren.length];
                for (int count = 0; count < sourceChildren.length; count++) {
                    ModelPart child = sourceChildren[count];
                    if (child.isVisibleAt(originX * -1018322807, originY * -305884597, originZ * 149697073, lastInput * -1619280959)) {
                        is[58940895 * childCount] = child.key;
                        children[(childCount += 366517791) * 58940895 - 1] = child;
                    }
                }
                NamedCommand.sortParallel(is, children, 0, 58940895 * childCount - 1, -1131131905);
            }
            dirty = true;
        }
        boolean changed = false;
        if (dirty) {
            dirty = false;
            for (int i = childCount * 58940895 - 1; i >= 0; i--) {
                boolean child = children[i].updateChild(context, currentPage);
                dirty |= !child;
                changed |= child;
            }
        }
        if (0 != enabled && context.hasDepthBuffer()) {
            if (null == model && 2069252267 * modelId >= 0) {
                loadModel(context, 1116284984);
            }
        } else {
            model = null;
        }
        if (null != partner && this != partner) {
            partner.detach(-341044444);
            boolean partnerChanged = partner.updateState(context, level, enabled, -1169600277);
            changed |= partnerChanged;
        }
        return changed;
    }

    /**
     * Same steps as applyModelMatrixAlt.
     */
    void applyModelMatrixSecond(RenderContext context, int angleX, int angleY, int angleZ, int animFrame) {
        Transform2 cameraMatrix = context.getCameraMatrix();
        Transform2 localTransform = new Transform2();
        localTransform.setTranslation(0.0F, 0.0F, 0.0F);
        localTransform.rotate(0.0F, -1.0F, 0.0F, AngleTables.indexToRadiansAlt(-angleY & 0x3fff));
        localTransform.rotate(-1.0F, 0.0F, 0.0F, AngleTables.indexToRadiansAlt(-angleX & 0x3fff));
        localTransform.rotate(0.0F, 0.0F, -1.0F, AngleTables.indexToRadiansAlt(-angleZ & 0x3fff));
        context.setCamera(localTransform);
        Transform2 frameTransform = new Transform2();
        if (animFrame != PageNode.this.animFrame * -1153251467) {
            model.setFrame((byte) animFrame, modelData);
            PageNode.this.animFrame = animFrame * 1837666525;
        }
        model.render(frameTransform, null, 0);
        context.setCamera(cameraMatrix);
    }

    /**
     * Same steps as applyModelMatrixAlt.
     */
    void applyModelMatrixThird(RenderContext context, int angleX, int angleY, int angleZ, int animFrame) {
        Transform2 cameraMatrix = context.getCameraMatrix();
        Transform2 localTransform = new Transform2();
        localTransform.setTranslation(0.0F, 0.0F, 0.0F);
        localTransform.rotate(0.0F, -1.0F, 0.0F, AngleTables.indexToRadiansAlt(-angleY & 0x3fff));
        localTransform.rotate(-1.0F, 0.0F, 0.0F, AngleTables.indexToRadiansAlt(-angleX & 0x3fff));
        localTransform.rotate(0.0F, 0.0F, -1.0F, AngleTables.indexToRadiansAlt(-angleZ & 0x3fff));
        context.setCamera(localTransform);
        Transform2 frameTransform = new Transform2();
        if (animFrame != PageNode.this.animFrame * -1153251467) {
            model.setFrame((byte) animFrame, modelData);
            PageNode.this.animFrame = animFrame * 1837666525;
        }
        model.render(frameTransform, null, 0);
        context.setCamera(cameraMatrix);
    }

    /**
     * Moves the stack pointer down, takes the two entries at and just above it, and passes them
     * with the current widget slot to setPendingScene.
     */
    static final void executeDrawAt(ScriptState script, int spare) {
        try {
            script.stackPointer -= -1591818214;
            int firstArg = script.intStack[291343045 * script.stackPointer];
            int secondArg = script.intStack[291343045 * script.stackPointer + 1];
            // A running script uses the ready list, otherwise the pending list.
            WidgetSlot context = script.running ? script.readyList : script.pendingList;
            ByteChecksum.setPendingScene(context.slot, firstArg, secondArg, (byte) 13);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.tf(" + ')');
        }
    }

    /**
     * Writes StringUtils.cachedCount and then LabelledTask.counter into the slots given by the
     * stack pointer after each adjustment.
     */
    static final void pushConstants(ScriptState script, byte spare) {
        try {
            script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = -1600451661 * StringUtils.cachedCount;
            script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = -1747412373 * LabelledTask.counter;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.afm(" + ')');
        }
    }

    /**
     * Acts only when the game state reads 15; it then sets client state 7 when both checks return
     * false.
     */
    public static void checkLevelState(byte spare) {
        try {
            if (234226375 * client.gameState != 15) {
                return;
            }
            if (!InputGuard.isNotFourFlag((byte) 78) && !ValueType.isCacheReady(-640572288)) {
                ClientCommands.setClientState(7, -1196415569);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.p(" + ')');
        }
    }

    /**
     * Writes the current slot table's flag to the int stack as 1 or 0.
     */
    static final void pushBooleanFlag(ScriptState script, byte spare) {
        try {
            WidgetSlot context = script.running ? script.readyList : script.pendingList;
            SlotTable table = context.slot;
            script.intStack[(script.stackPointer -= 795909107) * 291343045 - 1] = table.flag ? 1 : 0;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "pv.pi(" + ')');
        }
    }
}
