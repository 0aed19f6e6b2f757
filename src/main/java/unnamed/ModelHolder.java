/*
 * Tracks a point that follows a model, either in world space (position) or in the model's mapped
 * space (localTransform), plus an offset that is optionally rotated by the model's getLeaf result.
 * Each update hook copies the model item's map coordinates into localTransform and passes them to
 * the host's applyMatrix together with position and scratch. The getters add the offset either to
 * localTransform or to position. The render hooks draw a segment from the host's target point to
 * getPosition. Both vectors start as NaN, so every readiness check reports false until position.x
 * holds a number.
 */
package unnamed;

public class ModelHolder extends NumberFormatter {

    /**
     * Working storage handed to applyMatrix on each update.
     */
    final Vec3 scratch;

    /**
     * The offset added to every returned point; it is loaded from the buffer or set by attach.
     */
    final Vec3 baseTransform;

    /**
     * When true, the offset is rotated by the model's getLeaf result before it is added. load sets
     * it only for a flag byte of exactly 1.
     */
    boolean attached;

    SequenceSource model;

    final Vec3 localTransform;

    /**
     * Nothing in this class assigns it directly. It changes only through applyMatrix, which
     * receives it, or through the reference that getPositionRef hands out.
     */
    final Vec3 position;

    /**
     * Replaces the model and the attached flag and sets baseTransform from offset; the byte
     * argument is never read.
     */
    public void attach(SequenceSource source, Vec3 offset, boolean attachedFlag, byte unused) {
        try {
            this.model = source;
            baseTransform.set(offset);
            this.attached = attachedFlag;
            source.getItem(-498495967);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajv.h(" + ')');
        }
    }

    @Override
    public Vec3 getSpan() {
        // Adds the offset to the model-space point. The temporary offset vector is released, while
        // the returned vector is left for the caller.
        Vec3 result = Vec3.obtainCopy(localTransform);
        Vec3 adjusted = Vec3.obtainCopy(this.baseTransform);
        if (this.attached) {
            adjusted.transformByQuat(this.model.getLeaf(797824367));
        }

        result.add(adjusted);
        adjusted.release2();
        return result;
    }

    @Override
    public boolean hasPosition() {
        // Every readiness check in this class uses this same NaN test, so they all become true at
        // once.
        return !Float.isNaN(this.position.x);
    }

    @Override
    public void tick(float dt, int unused) {
        try {
            // Without a model the update does nothing, and position keeps its last value.
            if (null == this.model) return;
            // localTransform must be refreshed before it is passed to applyMatrix; a new host
            // snapshot is taken on every call.
            this.localTransform.set(this.model.getItem(-498495967).toMapCoords(1713371724));
            this.host.applyMatrix(false, dt, this.position, this.host.createSnapshot(-1268728159), this.localTransform, this.scratch, (byte) 53);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajv.p(" + ')');
        }
    }

    @Override
    public void render(SpriteWidget target, Transform2 renderer, int x, int y, float dt, byte unused) {
        try {
            // Both ends get the same treatment: subtract x from the x axis and y from the z axis,
            // then negate the height. For example, a target point (10, 5, 20) with x = 4 and y = 6
            // becomes (6, -5, 14).
            Vec3 lineStart = Vec3.obtainCopy(this.host.getTargetPoint(-524759736));
            lineStart.x -= (float) x;
            lineStart.z -= (float) y;
            lineStart.y *= -1.0F;
            Vec3 lineEnd = this.getPosition(-566412397);
            lineEnd.x -= (float) x;
            lineEnd.z -= (float) y;
            lineEnd.y *= -1.0F;
            // The segment's last three arguments are fixed at (0, 1, 0), and both obtained vectors
            // are released afterwards.
            renderer.drawSegment(lineStart.x, lineStart.y, lineStart.z, lineEnd.x, lineEnd.y, lineEnd.z, 0.0F, 1.0F, 0.0F);
            lineStart.release2();
            lineEnd.release2();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajv.t(" + ')');
        }
    }

    @Override
    public Vec3 getTarget() {
        Vec3 result = Vec3.obtainCopy(this.position);
        Vec3 adjusted = Vec3.obtainCopy(this.baseTransform);
        if (this.attached) {
            adjusted.transformByQuat(this.model.getLeaf(783493834));
        }

        result.add(adjusted);
        adjusted.release2();
        return result;
    }

    @Override
    public Vec3 getPosition(int unused) {
        try {
            // Works like getTarget, getNormal and getOffset: the offset is added to position
            // rather than to localTransform.
            Vec3 result = Vec3.obtainCopy(this.position);
            Vec3 adjusted = Vec3.obtainCopy(this.baseTransform);
            if (this.attached) {
                adjusted.transformByQuat(this.model.getLeaf(1208933421));
            }

            result.add(adjusted);
            adjusted.release2();
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajv.f(" + ')');
        }
    }

    @Override
    public Vec3 getOrigin(byte unused) {
        try {
            Vec3 result = Vec3.obtainCopy(localTransform);
            Vec3 adjusted = Vec3.obtainCopy(this.baseTransform);
            if (this.attached) {
                adjusted.transformByQuat(this.model.getLeaf(-674692215));
            }

            result.add(adjusted);
            adjusted.release2();
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajv.q(" + ')');
        }
    }

    /**
     * Returns the live vector, not a copy, so a caller that changes it changes this holder's
     * position.
     */
    public Vec3 getPositionRef(int unused) {
        try {
            return this.position;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajv.d(" + ')');
        }
    }

    @Override
    public boolean isReady(int unused) {
        try {
            return !Float.isNaN(this.position.x);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajv.w(" + ')');
        }
    }

    @Override
    public void adjustFrame(float dt) {
        if (null == this.model) return;
        this.localTransform.set(this.model.getItem(-498495967).toMapCoords(1675262077));
        this.host.applyMatrix(false, dt, this.position, this.host.createSnapshot(-1975810733), this.localTransform, this.scratch, (byte) 45);
    }

    @Override
    public void animate(float dt) {
        if (null == this.model) return;
        this.localTransform.set(this.model.getItem(-498495967).toMapCoords(1843585752));
        this.host.applyMatrix(false, dt, this.position, this.host.createSnapshot(-1697015166), this.localTransform, this.scratch, (byte) 39);
    }

    public void refreshModel(short unused) {
        try {
            if (null != this.model) {
                // Reloads the model through the host viewport, using the current model's own entry
                // and lookup index. A null model stays null.
                this.model = this.host.getViewport(1496710235).loadModelB(model.getEntry(-2141727644), this.model.lookup(963434934), (byte) 16);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajv.l(" + ')');
        }
    }

    @Override
    public boolean isSolid() {
        return !Float.isNaN(this.position.x);
    }

    @Override
    public boolean isMoving() {
        return !Float.isNaN(this.position.x);
    }

    @Override
    public boolean isReady() {
        return !Float.isNaN(this.position.x);
    }

    @Override
    public void load(ByteStream buffer, int unused) {
        try {
            // Reads, in order, a source byte, a two-byte lookup index, the offset and an attach
            // flag byte; readModel reads the identical layout.
            ToggleState4 modelSource = ActionDispatch.lookupByFlag(buffer.readUnsignedByte(-438436456), 1890861166);
            int lookupIndex = buffer.readUnsignedShort((short) 11718);
            this.model = this.host.getViewport(1511726004).loadModelB(modelSource, lookupIndex, (byte) 16);
            this.baseTransform.readFromBuffer(buffer);
            int flag = buffer.readUnsignedByte(-438436456);
            // Any flag value other than 1, such as 2 or 255, leaves the point unattached.
            if (flag == 1) {
                this.attached = true;
            } else {
                this.attached = false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajv.g(" + ')');
        }
    }

    @Override
    public void drawShadow(SpriteWidget target, Transform2 renderer, int x, int y, float dt) {
        Vec3 lineStart = Vec3.obtainCopy(this.host.getTargetPoint(-524759736));
        lineStart.x -= (float) x;
        lineStart.z -= (float) y;
        lineStart.y *= -1.0F;
        Vec3 lineEnd = this.getPosition(-566412397);
        lineEnd.x -= (float) x;
        lineEnd.z -= (float) y;
        lineEnd.y *= -1.0F;
        renderer.drawSegment(lineStart.x, lineStart.y, lineStart.z, lineEnd.x, lineEnd.y, lineEnd.z, 0.0F, 1.0F, 0.0F);
        lineStart.release2();
        lineEnd.release2();
    }

    @Override
    public void drawOverlay(SpriteWidget target, Transform2 renderer, int x, int y, float dt) {
        Vec3 lineStart = Vec3.obtainCopy(this.host.getTargetPoint(-524759736));
        lineStart.x -= (float) x;
        lineStart.z -= (float) y;
        lineStart.y *= -1.0F;
        Vec3 lineEnd = this.getPosition(-566412397);
        lineEnd.x -= (float) x;
        lineEnd.z -= (float) y;
        lineEnd.y *= -1.0F;
        renderer.drawSegment(lineStart.x, lineStart.y, lineStart.z, lineEnd.x, lineEnd.y, lineEnd.z, 0.0F, 1.0F, 0.0F);
        lineStart.release2();
        lineEnd.release2();
    }

    @Override
    public Vec3 getNormal() {
        Vec3 result = Vec3.obtainCopy(this.position);
        Vec3 adjusted = Vec3.obtainCopy(this.baseTransform);
        if (this.attached) {
            adjusted.transformByQuat(this.model.getLeaf(147179010));
        }

        result.add(adjusted);
        adjusted.release2();
        return result;
    }

    @Override
    public Vec3 getOffset() {
        Vec3 result = Vec3.obtainCopy(this.position);
        Vec3 adjusted = Vec3.obtainCopy(this.baseTransform);
        if (this.attached) {
            adjusted.transformByQuat(this.model.getLeaf(1426645770));
        }

        result.add(adjusted);
        adjusted.release2();
        return result;
    }

    @Override
    public Vec3 getCenter() {
        Vec3 result = Vec3.obtainCopy(this.localTransform);
        Vec3 adjusted = Vec3.obtainCopy(this.baseTransform);
        if (this.attached) {
            adjusted.transformByQuat(this.model.getLeaf(2076032224));
        }

        result.add(adjusted);
        adjusted.release2();
        return result;
    }

    public ModelHolder(Camera2 host) {
        super(host);
        this.baseTransform = new Vec3();
        // Starting both as NaN keeps the readiness checks false, and makes the model-space getters
        // return NaN until the first update.
        this.position = new Vec3(Float.NaN, Float.NaN, Float.NaN);
        this.localTransform = new Vec3(Float.NaN, Float.NaN, Float.NaN);
        this.scratch = new Vec3();
    }

    @Override
    public Vec3 getAnchor() {
        Vec3 result = Vec3.obtainCopy(this.localTransform);
        Vec3 adjusted = Vec3.obtainCopy(this.baseTransform);
        if (this.attached) {
            adjusted.transformByQuat(this.model.getLeaf(675054237));
        }

        result.add(adjusted);
        adjusted.release2();
        return result;
    }

    @Override
    public void readModel(ByteStream buffer) {
        ToggleState4 modelSource = ActionDispatch.lookupByFlag(buffer.readUnsignedByte(-438436456), 1890861166);
        int lookupIndex = buffer.readUnsignedShort((short) 29355);
        this.model = this.host.getViewport(2144624707).loadModelB(modelSource, lookupIndex, (byte) 16);
        this.baseTransform.readFromBuffer(buffer);
        int flag = buffer.readUnsignedByte(-438436456);
        if (flag == 1) {
            this.attached = true;
        } else {
            this.attached = false;
        }

    }

    /**
     * Performs the same reload as refreshModel, without the error wrapping.
     */
    public void reloadModel() {
        if (null != this.model)
            this.model = this.host.getViewport(1851607810).loadModelB(model.getEntry(-1126306650), this.model.lookup(-1187854749), (byte) 16);
    }

    // Joins the name with the non-empty label and tag, using the localized separator.
    static String buildLabel(ScheduledTask task, byte unused) {
        try {
            // Null and empty strings are treated alike. With name A, an empty label and tag T, the
            // result is A, separator, T.
            if (task.tag != null && task.tag.length() != 0) {
                if (task.label != null && task.label.length() > 0) {
                    return task.name + Localization.separator.getString(LocalizationKeys.STRING_KEY, 578776644) + task.label + Localization.separator.getString(LocalizationKeys.STRING_KEY, 578776644) + task.tag;
                } else {
                    return task.name + Localization.separator.getString(LocalizationKeys.STRING_KEY, 578776644) + task.tag;
                }
            } else {
                return task.label != null && task.label.length() > 0 ? task.name + Localization.separator.getString(LocalizationKeys.STRING_KEY, 578776644) + task.label : task.name;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajv.bp(" + ')');
        }
    }

    public static void clearSelection(byte unused) {
        try {
            // Outside target mode nothing is touched.
            if (!client.targetMode) return;
            SlotTable state = WidgetFinder.find(ClientResetTask.pendingCount * 1419190453, client.worldOffsetX * 1434698057, 932068405);
            // An event is built only when the found state has a targetRef, and that reference
            // becomes the event's values.
            if (null != state && null != state.targetRef) {
                ScriptOpcodes event = new ScriptOpcodes();
                event.source = state;
                event.values = state.targetRef;
                RectBounds.limitBuffer(event, 910607517);
            }

            // Target mode is always cleared and two client fields are reset, whether or not a
            // state was found; only a found state is flagged.
            client.defaultEntryArg = 1806742037;
            client.worldOffsetY = 1166213067;
            client.targetMode = false;
            if (state != null) {
                ClientUtil.markFlagged(state, (byte) 33);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajv.kn(" + ')');
        }
    }
}
