/*
 * Keeps per-tile location overrides in two linked queues and applies them to the scene.
 * registerVisible and addEffect find or create an entry keyed by plane, tile and type, then store
 * a target and mark it dirty. Primary entries also snapshot the object already at that tile
 * through updateState. processAll and its twins re-mark unfinished entries dirty and drop finished
 * ones. releaseAll runs processEntry over both queues: targets go through ScriptOps3 for primary
 * entries and MapObjectState for secondary ones, and the snapshot is restored once an entry is
 * finished.
 */
package unnamed;

/**
 * Queue node for one pending location change. Every int field is stored multiplied by a fixed
 * factor and read back by multiplying with another; each field uses the same pair everywhere in
 * this class, so new code must reuse that field's factors or key comparisons such as the one in
 * registerVisible will stop matching.
 */
public final class PendingLocation extends LinkedNode2 {
    /**
     * Filled by registerVisible; releaseAll hands these entries to processEntry non-silently, so
     * they go through ScriptOps3.applyObjectPlacement and may be dropped once the target matches
     * the snapshot.
     */
    public static NodeList2 primaryQueue = new NodeList2();
    /**
     * Filled by addEffect and addTrackedEffect; releaseAll processes these entries with silent
     * set, so processEntry unlinks them only after they are finished.
     */
    public static NodeList2 secondaryQueue = new NodeList2();
    static long serialKey = 158854808535279755L;
    /**
     * Together with plane and type, the tile forms the key the register and add methods match on,
     * so entries added only through them are one per key in each queue.
     */
    public int tileX;
    public int tileY;
    /**
     * orientation, delay and variant form the target that processEntry applies; a negative
     * orientation skips the isTileVisible check.
     */
    public int orientation;
    public int variant;
    int type;
    /**
     * startTime, startOffset and duration hold the snapshot from updateState. The restore passes
     * them in the same argument slots where the target pass gives orientation, variant and delay.
     * startTime is -1 when no object was found.
     */
    int startTime;
    int startOffset;
    int duration;
    int delay;
    int plane;
    /**
     * Set when the target changes or a process pass runs; processEntry applies the target only
     * while it is set and clears it afterwards.
     */
    boolean dirty;
    /**
     * When set, processEntry restores the snapshot or detaches the PaintTarget and unlinks the
     * entry instead of applying the target; every register and add call resets it.
     */
    boolean finished;
    /**
     * Only the silent branch of processEntry passes this on.
     */
    PaintTarget data;

    /**
     * Takes the entry out of the queue it is in (unlinkSafe), as a finished entry is dropped.
     */
    public void removeSelf(int dummy) {
        unlinkSafe(dummy);
    }

    /**
     * Snapshots the object now at the entry's tile so it can be restored later. type picks the
     * lookup: 0 getPrimaryItem, 1 getTileObject, 2 findWallAt (which also takes
     * client.defaultPlane), 3 getWallAt. Any other type finds nothing.
     */
    static final void updateState(PendingLocation loc) {
        SceneHost host = client.worldView.getSceneHost(-896340226);
        // Without a scene host the previous snapshot, or the zero defaults of a new entry, stay as
        // they are.
        if (host == null) {
            return;
        }
        InteractiveLoc locState = null;
        if (0 == -83422217 * loc.type) {
            locState = (InteractiveLoc) host.getPrimaryItem(loc.plane * 1267260785, 1669240437 * loc.tileX, 93263447 * loc.tileY, -14457137);
        }
        if (1 == -83422217 * loc.type) {
            locState = (InteractiveLoc) host.getTileObject(loc.plane * 1267260785, loc.tileX * 1669240437, loc.tileY * 93263447, 312337028);
        }
        if (2 == -83422217 * loc.type) {
            locState = (InteractiveLoc) host.findWallAt(1267260785 * loc.plane, 1669240437 * loc.tileX, loc.tileY * 93263447, client.defaultPlane, 1996158225);
        }
        if (loc.type * -83422217 == 3) {
            locState = (InteractiveLoc) host.getWallAt(1267260785 * loc.plane, loc.tileX * 1669240437, loc.tileY * 93263447, (byte) 14);
        }
        // getMode, getSlot and getValueAt go into startTime, duration and startOffset, in that
        // order.
        if (locState != null) {
            loc.startTime = locState.getMode((byte) 1) * 88983885;
            loc.duration = locState.getSlot(-68980675) * -583392359;
            loc.startOffset = locState.getValueAt(263533996) * 1362777893;
        } else {
            // startTime becomes -1 in scaled form. processEntry then restores without a visibility
            // check, and drops a non-silent entry whose target orientation is also -1.
            loc.startTime = -88983885;
            loc.duration = 0;
            loc.startOffset = 0;
        }
    }

    /**
     * A matching entry found by the linear scan keeps its first snapshot and only gets new target
     * values. A new entry is snapshotted before it is linked, so the snapshot shows the scene
     * before this override.
     */
    public static void registerVisible(int plane, int tileX, int tileY, int type, int orientation, int delay, int variant) {
        PendingLocation loc = null;
        for (PendingLocation pending = (PendingLocation) primaryQueue.nextEntry(-1028049216); null != pending; pending = (PendingLocation) primaryQueue.takeCursor(-134084650)) {
            if (pending.plane * 1267260785 == plane && 1669240437 * pending.tileX == tileX && 93263447 * pending.tileY == tileY && type == pending.type * -83422217) {
                loc = pending;
                break;
            }
        }
        if (null == loc) {
            loc = new PendingLocation();
            loc.plane = -1830403183 * plane;
            loc.type = 965189063 * type;
            loc.tileX = 1156975069 * tileX;
            loc.tileY = 232928615 * tileY;
            // Snapshot only inside the view, 0 <= x < width and 0 <= y < height. With width 104,
            // tileX 104 is skipped and the snapshot keeps its zero defaults.
            if (tileX >= 0 && tileY >= 0 && tileX < client.worldView.getWidth((byte) 11) && tileY < client.worldView.getHeight(Integer.MIN_VALUE)) {
                updateState(loc);
            }
            primaryQueue.linkLast(loc, -1897521357);
        }
        // Runs for found and new entries alike; resetting finished cancels a pending removal.
        loc.orientation = orientation * -836297441;
        loc.delay = 1913515099 * delay;
        loc.variant = variant * -2112007285;
        loc.dirty = true;
        loc.finished = false;
    }

    /**
     * Every unfinished entry is made dirty so the next processEntry pass applies it again, and
     * primary entries inside the view are snapshotted again. Finished entries are unlinked here
     * without the restore that processEntry would do.
     */
    public static final void processAll() {
        for (PendingLocation loc = (PendingLocation) primaryQueue.nextEntry(-2142295915); loc != null; loc = (PendingLocation) primaryQueue.takeCursor(-2104284703)) {
            if (!loc.finished) {
                loc.dirty = true;
                if (1669240437 * loc.tileX >= 0 && loc.tileY * 93263447 >= 0 && loc.tileX * 1669240437 < client.worldView.getWidth((byte) 41) && 93263447 * loc.tileY < client.worldView.getHeight(Integer.MIN_VALUE)) {
                    updateState(loc);
                }
            } else {
                loc.removeSelf(467957103);
            }
        }

        // Secondary entries carry a PaintTarget and are never registered with the render state.
        for (PendingLocation loc = (PendingLocation) secondaryQueue.nextEntry(-1186893908); loc != null; loc = (PendingLocation) secondaryQueue.takeCursor(-516735277)) {
            if (!loc.finished) {
                loc.dirty = true;
            } else {
                loc.removeSelf(-154720753);
            }
        }
    }

    /**
     * Same lookups and field writes as updateState.
     */
    static final void refreshState(PendingLocation loc) {
        SceneHost host = client.worldView.getSceneHost(-158026279);
        if (host == null) {
            return;
        }
        InteractiveLoc locState = null;
        if (0 == -83422217 * loc.type) {
            locState = (InteractiveLoc) host.getPrimaryItem(loc.plane * 1267260785, 1669240437 * loc.tileX, 93263447 * loc.tileY, -14457137);
        }
        if (1 == -83422217 * loc.type) {
            locState = (InteractiveLoc) host.getTileObject(loc.plane * 1267260785, loc.tileX * 1669240437, loc.tileY * 93263447, 800963342);
        }
        if (2 == -83422217 * loc.type) {
            locState = (InteractiveLoc) host.findWallAt(1267260785 * loc.plane, 1669240437 * loc.tileX, loc.tileY * 93263447, client.defaultPlane, 2066223510);
        }
        if (loc.type * -83422217 == 3) {
            locState = (InteractiveLoc) host.getWallAt(1267260785 * loc.plane, loc.tileX * 1669240437, loc.tileY * 93263447, (byte) 60);
        }
        if (locState != null) {
            loc.startTime = locState.getMode((byte) 1) * 88983885;
            loc.duration = locState.getSlot(-68980675) * -583392359;
            loc.startOffset = locState.getValueAt(-927303010) * 1362777893;
        } else {
            loc.startTime = -88983885;
            loc.duration = 0;
            loc.startOffset = 0;
        }
    }

    /**
     * Same pass over both queues as processAll.
     */
    public static final void flushPending() {
        for (PendingLocation loc = (PendingLocation) primaryQueue.nextEntry(207218424); loc != null; loc = (PendingLocation) primaryQueue.takeCursor(-1116324815)) {
            if (!loc.finished) {
                loc.dirty = true;
                if (1669240437 * loc.tileX >= 0 && loc.tileY * 93263447 >= 0 && loc.tileX * 1669240437 < client.worldView.getWidth((byte) 70) && 93263447 * loc.tileY < client.worldView.getHeight(Integer.MIN_VALUE)) {
                    updateState(loc);
                }
            } else {
                loc.removeSelf(-269368941);
            }
        }

        for (PendingLocation loc = (PendingLocation) secondaryQueue.nextEntry(-654205387); loc != null; loc = (PendingLocation) secondaryQueue.takeCursor(-615835958)) {
            if (!loc.finished) {
                loc.dirty = true;
            } else {
                loc.removeSelf(691424140);
            }
        }
    }

    /**
     * Same pass over both queues as processAll and flushPending.
     */
    public static final void flushQueues() {
        for (PendingLocation loc = (PendingLocation) primaryQueue.nextEntry(-2013087097); loc != null; loc = (PendingLocation) primaryQueue.takeCursor(-238693729)) {
            if (!loc.finished) {
                loc.dirty = true;
                if (1669240437 * loc.tileX >= 0 && loc.tileY * 93263447 >= 0 && loc.tileX * 1669240437 < client.worldView.getWidth((byte) 74) && 93263447 * loc.tileY < client.worldView.getHeight(Integer.MIN_VALUE)) {
                    updateState(loc);
                }
            } else {
                loc.removeSelf(149484513);
            }
        }

        for (PendingLocation loc = (PendingLocation) secondaryQueue.nextEntry(-1423887977); loc != null; loc = (PendingLocation) secondaryQueue.takeCursor(-33475489)) {
            if (!loc.finished) {
                loc.dirty = true;
            } else {
                loc.removeSelf(465918063);
            }
        }
    }

    /**
     * A finished entry is restored from its snapshot and unlinked. An unfinished dirty entry gets
     * its target applied: non-silent through ScriptOps3.applyObjectPlacement with orientation,
     * variant and delay, silent through MapObjectState.applyToObjectsAt with data.
     */
    static final void processEntry(PendingLocation loc, boolean silent) {
        if (loc.finished) {
            // The restore runs only if startTime is negative or isTileVisible accepts startTime
            // and duration. Otherwise the entry stays queued and is tried again on the next call.
            if (-750610555 * loc.startTime < 0 || MapObjectState.isTileVisible(client.worldView.getSceneData(-832267135), loc.startTime * -750610555, -1130200919 * loc.duration, (byte) 36)) {
                if (!silent) {
                    ScriptOps3.applyObjectPlacement(1267260785 * loc.plane, loc.type * -83422217, loc.tileX * 1669240437, 93263447 * loc.tileY, -750610555 * loc.startTime, loc.startOffset * 2084170925, -1130200919 * loc.duration, -1, 0, (byte) 33);
                } else {
                    // In the silent path the restore passes null, detaching whatever PaintTarget was
                    // bound.
                    MapObjectState.applyToObjectsAt(1267260785 * loc.plane, -83422217 * loc.type, loc.tileX * 1669240437, loc.tileY * 93263447, null, (byte) 3);
                }
                loc.removeSelf(1971689975);
            }
        } else if (loc.dirty && 1669240437 * loc.tileX >= 1 && loc.tileY * 93263447 >= 1 && loc.tileX * 1669240437 <= client.worldView.getWidth((byte) -71) - 2 && 93263447 * loc.tileY <= client.worldView.getHeight(Integer.MIN_VALUE) - 2 && (1425809119 * loc.orientation < 0 || MapObjectState.isTileVisible(client.worldView.getSceneData(-351599195), loc.orientation * 1425809119, -1433574445 * loc.delay, (byte) 58))) {
            // The target is applied only when the entry is dirty and its tile lies at least one
            // tile in from the view edge, 1 <= x <= width - 2 (1 to 102 for width 104). A
            // non-negative orientation must also pass isTileVisible together with delay.
            if (!silent) {
                ScriptOps3.applyObjectPlacement(loc.plane * 1267260785, loc.type * -83422217, 1669240437 * loc.tileX, loc.tileY * 93263447, loc.orientation * 1425809119, 1817918499 * loc.variant, -1433574445 * loc.delay, -1, 0, (byte) 46);
            } else {
                MapObjectState.applyToObjectsAt(loc.plane * 1267260785, -83422217 * loc.type, loc.tileX * 1669240437, loc.tileY * 93263447, loc.data, (byte) 3);
            }

            // Later passes skip the entry until a register call or a process pass sets dirty
            // again.
            loc.dirty = false;
            // A non-silent entry is dropped when there is nothing to restore. That is when
            // orientation and startTime are both -1, or when orientation, variant and delay equal
            // startTime, startOffset and duration. For example, snapshot (5, 2, 0) with target (5,
            // 2, 0) is removed; target (5, 3, 0) stays queued.
            if (!silent && loc.orientation * 1425809119 == loc.startTime * -750610555 && -1 == -750610555 * loc.startTime) {
                loc.removeSelf(1646284539);
            } else if (!silent && loc.startTime * -750610555 == 1425809119 * loc.orientation && loc.startOffset * 2084170925 == 1817918499 * loc.variant && -1433574445 * loc.delay == loc.duration * -1130200919) {
                loc.removeSelf(355486217);
            }
        }
    }

    /**
     * Works like registerVisible on the secondary queue, but stores a PaintTarget instead of a
     * variant and takes no snapshot.
     */
    static void addEffect(int plane, int tileX, int tileY, int type, int orientation, int delay, PaintTarget data) {
        PendingLocation loc = null;
        for (PendingLocation pending = (PendingLocation) secondaryQueue.nextEntry(2063896871); null != pending; pending = (PendingLocation) secondaryQueue.takeCursor(-1655231722)) {
            if (1267260785 * pending.plane == plane && tileX == 1669240437 * pending.tileX && pending.tileY * 93263447 == tileY && -83422217 * pending.type == type) {
                loc = pending;
                break;
            }
        }
        if (null == loc) {
            loc = new PendingLocation();
            loc.plane = plane * -1830403183;
            loc.type = 965189063 * type;
            loc.tileX = 1156975069 * tileX;
            loc.tileY = 232928615 * tileY;
            // With no snapshot, the finished path of a secondary entry passes null instead of
            // saved values.
            secondaryQueue.linkLast(loc, -1897521357);
        }
        loc.orientation = orientation * -836297441;
        loc.delay = 1913515099 * delay;
        loc.data = data;
        loc.dirty = true;
        loc.finished = false;
    }

    /**
     * Same steps as addEffect.
     */
    static void addTrackedEffect(int plane, int tileX, int tileY, int type, int orientation, int delay, PaintTarget data) {
        PendingLocation loc = null;
        for (PendingLocation pending = (PendingLocation) secondaryQueue.nextEntry(-1513001132); null != pending; pending = (PendingLocation) secondaryQueue.takeCursor(-80860611)) {
            if (1267260785 * pending.plane == plane && tileX == 1669240437 * pending.tileX && pending.tileY * 93263447 == tileY && -83422217 * pending.type == type) {
                loc = pending;
                break;
            }
        }
        if (null == loc) {
            loc = new PendingLocation();
            loc.plane = plane * -1830403183;
            loc.type = 965189063 * type;
            loc.tileX = 1156975069 * tileX;
            loc.tileY = 232928615 * tileY;
            secondaryQueue.linkLast(loc, -1897521357);
        }
        loc.orientation = orientation * -836297441;
        loc.delay = 1913515099 * delay;
        loc.data = data;
        loc.dirty = true;
        loc.finished = false;
    }

    /**
     * Primary entries are processed non-silently and secondary ones silently, so each queue goes
     * through its own apply path.
     */
    static final void releaseAll() {
        for (PendingLocation loc = (PendingLocation) primaryQueue.nextEntry(-1810304952); loc != null; loc = (PendingLocation) primaryQueue.takeCursor(-205125161)) {
            processEntry(loc, false);
        }

        for (PendingLocation loc = (PendingLocation) secondaryQueue.nextEntry(-526428747); loc != null; loc = (PendingLocation) secondaryQueue.takeCursor(-1933527523)) {
            processEntry(loc, true);
        }
    }

    /**
     * New entries start dirty and unfinished, so the first processEntry pass whose checks pass
     * applies them.
     */
    PendingLocation() {
        this.dirty = true;
        this.finished = false;
    }

    /**
     * Same branches and removal rules as processEntry.
     */
    static final void processEntryDeferred(PendingLocation loc, boolean silent) {
        if (loc.finished) {
            if (-750610555 * loc.startTime < 0 || MapObjectState.isTileVisible(client.worldView.getSceneData(-438397755), loc.startTime * -750610555, -1130200919 * loc.duration, (byte) 99)) {
                if (!silent) {
                    ScriptOps3.applyObjectPlacement(1267260785 * loc.plane, loc.type * -83422217, loc.tileX * 1669240437, 93263447 * loc.tileY, -750610555 * loc.startTime, loc.startOffset * 2084170925, -1130200919 * loc.duration, -1, 0, (byte) 31);
                } else {
                    MapObjectState.applyToObjectsAt(1267260785 * loc.plane, -83422217 * loc.type, loc.tileX * 1669240437, loc.tileY * 93263447, null, (byte) 3);
                }
                loc.removeSelf(642014099);
            }
        } else if (loc.dirty && 1669240437 * loc.tileX >= 1 && loc.tileY * 93263447 >= 1 && loc.tileX * 1669240437 <= client.worldView.getWidth((byte) 28) - 2 && 93263447 * loc.tileY <= client.worldView.getHeight(Integer.MIN_VALUE) - 2 && (1425809119 * loc.orientation < 0 || MapObjectState.isTileVisible(client.worldView.getSceneData(-1870965592), loc.orientation * 1425809119, -1433574445 * loc.delay, (byte) 117))) {
            if (!silent) {
                ScriptOps3.applyObjectPlacement(loc.plane * 1267260785, loc.type * -83422217, 1669240437 * loc.tileX, loc.tileY * 93263447, loc.orientation * 1425809119, 1817918499 * loc.variant, -1433574445 * loc.delay, -1, 0, (byte) 76);
            } else {
                MapObjectState.applyToObjectsAt(loc.plane * 1267260785, -83422217 * loc.type, loc.tileX * 1669240437, loc.tileY * 93263447, loc.data, (byte) 3);
            }

            loc.dirty = false;
            if (!silent && loc.orientation * 1425809119 == loc.startTime * -750610555 && -1 == -750610555 * loc.startTime) {
                loc.removeSelf(-782751788);
            } else if (!silent && loc.startTime * -750610555 == 1425809119 * loc.orientation && loc.startOffset * 2084170925 == 1817918499 * loc.variant && -1433574445 * loc.delay == loc.duration * -1130200919) {
                loc.removeSelf(1401333618);
            }
        }
    }

    /**
     * Same branches and removal rules as processEntry.
     */
    static final void processEntryQuiet(PendingLocation loc, boolean silent) {
        if (loc.finished) {
            if (-750610555 * loc.startTime < 0 || MapObjectState.isTileVisible(client.worldView.getSceneData(887939634), loc.startTime * -750610555, -1130200919 * loc.duration, (byte) 70)) {
                if (!silent) {
                    ScriptOps3.applyObjectPlacement(1267260785 * loc.plane, loc.type * -83422217, loc.tileX * 1669240437, 93263447 * loc.tileY, -750610555 * loc.startTime, loc.startOffset * 2084170925, -1130200919 * loc.duration, -1, 0, (byte) 96);
                } else {
                    MapObjectState.applyToObjectsAt(1267260785 * loc.plane, -83422217 * loc.type, loc.tileX * 1669240437, loc.tileY * 93263447, null, (byte) 3);
                }
                loc.removeSelf(694989027);
            }
        } else if (loc.dirty && 1669240437 * loc.tileX >= 1 && loc.tileY * 93263447 >= 1 && loc.tileX * 1669240437 <= client.worldView.getWidth((byte) 0) - 2 && 93263447 * loc.tileY <= client.worldView.getHeight(Integer.MIN_VALUE) - 2 && (1425809119 * loc.orientation < 0 || MapObjectState.isTileVisible(client.worldView.getSceneData(1109741840), loc.orientation * 1425809119, -1433574445 * loc.delay, (byte) 58))) {
            if (!silent) {
                ScriptOps3.applyObjectPlacement(loc.plane * 1267260785, loc.type * -83422217, 1669240437 * loc.tileX, loc.tileY * 93263447, loc.orientation * 1425809119, 1817918499 * loc.variant, -1433574445 * loc.delay, -1, 0, (byte) 45);
            } else {
                MapObjectState.applyToObjectsAt(loc.plane * 1267260785, -83422217 * loc.type, loc.tileX * 1669240437, loc.tileY * 93263447, loc.data, (byte) 3);
            }

            loc.dirty = false;
            if (!silent && loc.orientation * 1425809119 == loc.startTime * -750610555 && -1 == -750610555 * loc.startTime) {
                loc.removeSelf(899544309);
            } else if (!silent && loc.startTime * -750610555 == 1425809119 * loc.orientation && loc.startOffset * 2084170925 == 1817918499 * loc.variant && -1433574445 * loc.delay == loc.duration * -1130200919) {
                loc.removeSelf(-287122764);
            }
        }
    }

    /**
     * Same branches and removal rules as processEntry.
     */
    static final void processEntryLoud(PendingLocation loc, boolean silent) {
        if (loc.finished) {
            if (-750610555 * loc.startTime < 0 || MapObjectState.isTileVisible(client.worldView.getSceneData(-1744601999), loc.startTime * -750610555, -1130200919 * loc.duration, (byte) 54)) {
                if (!silent) {
                    ScriptOps3.applyObjectPlacement(1267260785 * loc.plane, loc.type * -83422217, loc.tileX * 1669240437, 93263447 * loc.tileY, -750610555 * loc.startTime, loc.startOffset * 2084170925, -1130200919 * loc.duration, -1, 0, (byte) 53);
                } else {
                    MapObjectState.applyToObjectsAt(1267260785 * loc.plane, -83422217 * loc.type, loc.tileX * 1669240437, loc.tileY * 93263447, null, (byte) 3);
                }
                loc.removeSelf(1377709063);
            }
        } else if (loc.dirty && 1669240437 * loc.tileX >= 1 && loc.tileY * 93263447 >= 1 && loc.tileX * 1669240437 <= client.worldView.getWidth((byte) -67) - 2 && 93263447 * loc.tileY <= client.worldView.getHeight(Integer.MIN_VALUE) - 2 && (1425809119 * loc.orientation < 0 || MapObjectState.isTileVisible(client.worldView.getSceneData(-1418435571), loc.orientation * 1425809119, -1433574445 * loc.delay, (byte) 80))) {
            if (!silent) {
                ScriptOps3.applyObjectPlacement(loc.plane * 1267260785, loc.type * -83422217, 1669240437 * loc.tileX, loc.tileY * 93263447, loc.orientation * 1425809119, 1817918499 * loc.variant, -1433574445 * loc.delay, -1, 0, (byte) 108);
            } else {
                MapObjectState.applyToObjectsAt(loc.plane * 1267260785, -83422217 * loc.type, loc.tileX * 1669240437, loc.tileY * 93263447, loc.data, (byte) 3);
            }

            loc.dirty = false;
            if (!silent && loc.orientation * 1425809119 == loc.startTime * -750610555 && -1 == -750610555 * loc.startTime) {
                loc.removeSelf(1024409530);
            } else if (!silent && loc.startTime * -750610555 == 1425809119 * loc.orientation && loc.startOffset * 2084170925 == 1817918499 * loc.variant && -1433574445 * loc.delay == loc.duration * -1130200919) {
                loc.removeSelf(-675356192);
            }
        }
    }

    /**
     * Works only on tiles at least one in from the view edge. It places the sprite, adds a sprite
     * effect when orientation is non-negative, and then updates region visibility for the local
     * player's layer.
     */
    static final void sendLocChange(int plane, int type, int tileX, int tileY, int orientation, int localPlane, int localTileX, int localTileY, int width) {
        if (tileX >= 1 && tileY >= 1 && tileX <= client.worldView.getWidth((byte) -8) - 2 && tileY <= client.worldView.getHeight(Integer.MIN_VALUE) - 2) {
            // The effect level starts at plane and rises by one when plane is below 3 and
            // isWalkableAt passes. Plane 2 gives 3; plane 3 stays 3.
            int sceneHost = plane;
            if (sceneHost < 3 && client.worldView.getCollisionMap(-2099236177).isWalkableAt(tileX, tileY, -749180317)) {
                sceneHost++;
            }
            // Nothing in the scene changes when there is no scene host.
            if (client.worldView.getSceneHost(-366497098) == null) {
                return;
            }
            client.worldView.getSceneBuilder((byte) 61).placeSprite(BoxSize.cache, plane, type, tileX, tileY, 1825187288);
            if (orientation >= 0) {
                // The ranks value is saved, set to 1 for the addSpriteEffect call and then written
                // back, so the call sees 1 while the stored setting is left as it was.
                int flags = ClientSettings.networkSender.ranks.getValue(851168060);
                ClientSettings.networkSender.setValue(ClientSettings.networkSender.ranks, 1, (byte) 0);
                client.worldView.getSceneBuilder((byte) -37).addSpriteEffect(BoxSize.cache, sceneHost, plane, tileX, tileY, orientation, localPlane, localTileX, localTileY, width, 1547001787);
                ClientSettings.networkSender.setValue(ClientSettings.networkSender.ranks, flags, (byte) 0);
            }
            PlayerSync.updateRegionVisibility(((Npc) BaseRenderer.localPlayer).layer, (byte) -41);
        }
    }

    /**
     * Binds a PaintTarget to the location found at this plane, type and tile. Edge tiles, a
     * missing scene host or a missing location do nothing.
     */
    static final void interactLoc(int plane, int type, int tileX, int tileY, PaintTarget data) {
        if (tileX >= 1 && tileY >= 1 && tileX <= client.worldView.getWidth((byte) -13) - 2 && tileY <= client.worldView.getHeight(Integer.MIN_VALUE) - 2) {
            if (client.worldView.getSceneHost(-620439169) == null) {
                return;
            }
            InteractiveLoc loc = client.worldView.getSceneBuilder((byte) 36).getLocationAt(plane, type, tileX, tileY, (byte) 16);
            if (loc != null) {
                // Classes are checked in this order: WallPlacementLite, LocPlacement,
                // LandscapeTile, ObjectPlacementPair. A location of any other class gets no
                // binding.
                if (loc instanceof WallPlacementLite) {
                    ((WallPlacementLite) loc).attachTo(data, -2123714729);
                } else if (loc instanceof LocPlacement) {
                    ((LocPlacement) loc).enqueueEntity(data, 16777215);
                } else if (loc instanceof LandscapeTile) {
                    ((LandscapeTile) loc).applyUpdate(data, (byte) 6);
                } else if (loc instanceof ObjectPlacementPair) {
                    ((ObjectPlacementPair) loc).bindListener(data, 1245159372);
                }
            }
        }
    }

    /**
     * Script op. It looks up an id read from the int stack with MapBase.getCodec and writes the
     * definition's variant into the int stack, or -1 when getCodec returns null.
     */
    static final void pushDefinitionId(ScriptState state, byte padding) {
        CollisionMap def = MapBase.getCodec(state.intStack[(state.stackPointer -= -795909107) * 291343045]);
        if (def == null) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1;
        } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1632636975 * def.variant;
        }
    }

    /**
     * Script op. It lowers the object stack mark, compares the strings at the new mark and the
     * slot after it using TextComparator.compareText with defaultOptions, and stores the int
     * result in the int stack.
     */
    static final void pushStringPair(ScriptState state, int padding) {
        state.mark -= 612182766;
        state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = TextComparator.compareText((String) state.objectStack[-644688825 * state.mark], (String) state.objectStack[state.mark * -644688825 + 1], LocalizationKeys.defaultOptions, -77821927);
    }
}
