/*
 * Keeps per-entity lists of Track and TransformState objects in step with arrays of definitions
 * and moves them forward in time. Each refresh method matches existing entries to the given
 * definitions, updates the matched ones, drops or orphans the rest, adds entries for unmatched
 * definitions while fewer than 64 tracks or 16 effects exist, and then stamps currentTime. Each
 * advance method compares that stamp with lastTime to decide whether the tracks run or stall. It
 * disposes the tracker once the stamp is more than 750 ms old, and otherwise steps every track by
 * the elapsed time. Trackers come from obtain, which reuses one from TaskScheduler's slot pool
 * when it can, and every activation registers the tracker in TaskScheduler.tasks. The two static
 * match arrays are scratch space shared by all trackers.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EntityTracker {
    /**
     * Track objects, with new ones appended at the end; trackCount follows its size and is the
     * value the refresh methods test against the cap of 64.
     */
    List tracks;
    /**
     * Recomputed at the start of every advance call, and the tracks receive its negation as their
     * running flag, so the pause and resume style setters below only hold until the next advance.
     */
    boolean stalled = false;
    /**
     * Fixed array of projectile slots; buildScene collects the occupied ones, and dispose releases
     * and clears every one.
     */
    Projectile[] slots;
    int count = 0;
    /**
     * Time of the latest advance or activation; dt is measured from it, and it is the time handed
     * to Track.draw.
     */
    long lastTime;
    /**
     * Stamp set by the refresh methods and the setCurrentTime family; the 750 ms timeout and the
     * stall test both compare against it.
     */
    long currentTime;
    /**
     * Scratch flags, one per definition index, shared by every tracker and cleared at the start of
     * each track refresh, so they only mean something during a single call.
     */
    static boolean[] doMatched = new boolean[64];
    int trackCount = 0;
    /**
     * TransformState effects; effectCount follows its size, and new effects are added only while
     * it is below 16.
     */
    List effects = new LinkedList();
    /**
     * Scratch flags for the effect refresh methods, like doMatched but for 16 definition indices.
     */
    static boolean[] cpMatched = new boolean[16];
    int effectCount = 0;
    /**
     * When set, the next advance first puts every track through extra updates with dt 1 before the
     * normal update.
     */
    boolean dirty = false;
    /**
     * Set by dispose and clearAll; the refresh methods do nothing while it is true.
     */
    public boolean finished = false;
    boolean active = false;
    int clipX;
    /**
     * One buffer reused by every build and draw call; its entries are cleared each time, so a
     * returned buffer is only valid until the next such call.
     */
    SceneBuffer scene = new SceneBuffer();

    /**
     * Allocates the track list and the 8192 slots, then activates exactly as a pooled tracker is
     * activated in obtain.
     */
    EntityTracker(int time, boolean active) {
        this.tracks = new LinkedList();
        this.slots = new Projectile[8192];
        this.activateWith(time, active);
    }

    boolean advance(RenderContext renderContext, long now) {
        // Tracks run only if the last refresh stamped currentTime with exactly the time of the
        // previous advance. Example: activation at 0 sets both times to 0, and advance(20) runs
        // and sets lastTime to 20; if no refresh stamps 20 before advance(40), currentTime 0
        // differs and the tracks stall.
        if (this.currentTime != this.lastTime) {
            this.pause();
        } else {
            this.resume();
        }
        // A tracker that has not been refreshed for over 750 ms is disposed.
        if (now - this.currentTime > 750L) {
            // dispose also sets finished, so later refreshes are ignored; the false result tells
            // the caller the tracker is done.
            this.dispose();
            return false;
        }
        // Elapsed time since the previous advance, narrowed to int; with lastTime 1600 and now
        // 1700, dt is 100.
        int dt = (int) (now - this.lastTime);
        // Warm-up pass: each track gets as many dt-1 updates as its ambientRaw setting yields,
        // before the real update below. Clearing dirty afterwards limits this to once per
        // activation or markDirty.
        if (this.dirty) {
            Iterator iterator = this.tracks.iterator();
            while (iterator.hasNext()) {
                Track track = (Track) iterator.next();

                for (int step = 0; step < track.settings.ambientRaw * -78331131; ++step) {
                    track.update(renderContext, now, 1, !this.stalled, 838439236);
                }
            }
            this.dirty = false;
        }
        Iterator iterator1 = this.tracks.iterator();

        while (iterator1.hasNext()) {
            Track track = (Track) iterator1.next();

            // The real update, using the full elapsed dt and the running flag from the stall test.
            track.update(renderContext, now, dt, !this.stalled, 1921266080);
        }
        // Stored last, so the next call measures its dt and its stall test from this call.
        this.lastTime = now;
        return true;
    }

    /**
     * Matching is by reference: a track belongs to definition idx if its context is that
     * definition or its parent, and only the first matching idx counts. Example: tracks A (context
     * d0), B (no match, stepCount 0) and C (no match, non-zero stepCount), with defs [d0, d1] and
     * forceNew false, leave A updated, B removed, C orphaned and a new track added for d1.
     */
    void refreshTracks(RenderContext renderContext, ConfigSetB[] defs, boolean forceNew) {
        // Cleared before matching because the array is shared and still holds the marks from the
        // previous call.
        for (int idx = 0; idx < 64; ++idx) {
            doMatched[idx] = false;
        }
        Iterator iterator = this.tracks.iterator();

        nextTrack:
        while (iterator.hasNext()) {
            Track track = (Track) iterator.next();

            if (defs != null) {
                for (int idx = 0; idx < defs.length; ++idx) {
                    if (track.context == defs[idx] || track.context == defs[idx].parent) {
                        doMatched[idx] = true;
                        // A matched track takes the config again and loses any orphaned mark from
                        // an earlier refresh.
                        track.applyConfig((short) 6107);
                        track.orphaned = false;
                        continue nextTrack;
                    }
                }
            }

            // With forceNew set, unmatched tracks are left as they are. Otherwise a track with no
            // steps is removed and counted out, while one with steps stays but is marked orphaned.
            if (!forceNew) {
                if (track.stepCount * 2094233957 == 0) {
                    iterator.remove();
                    --this.trackCount;
                } else {
                    track.orphaned = true;
                }
            }
        }
        if (defs != null) {
            // Creates a track for each definition still unmarked, stopping at definition index 64
            // or once 64 tracks exist. A definition listed twice gets a second track, because a
            // track marks only its first match.
            for (int idx = 0; idx < defs.length && idx != 64 && this.trackCount != 64; ++idx) {
                if (!doMatched[idx]) {
                    // New tracks start at currentTime, which still holds the previous refresh's
                    // stamp because the stamp is updated only after this method returns.
                    Track newTrack = new Track(renderContext, defs[idx], this, this.currentTime);
                    this.tracks.add(newTrack);
                    ++this.trackCount;
                    doMatched[idx] = true;
                }
            }
        }
    }

    /**
     * The warm-up updates then run on the next advance.
     */
    public void markDirty() {
        this.dirty = true;
    }

    void unpause() {
        this.stalled = false;
    }

    /**
     * Like every stall setter here, this lasts only until the next advance recomputes stalled from
     * the two timestamps.
     */
    public void pause() {
        this.stalled = true;
    }

    void resume() {
        this.stalled = false;
    }

    /**
     * Same steps as advance; only the trailing int passed to Track.update differs.
     */
    boolean advanceFrame(RenderContext renderContext, long now) {
        if (this.currentTime != this.lastTime) {
            this.pause();
        } else {
            this.resume();
        }
        if (now - this.currentTime > 750L) {
            this.dispose();
            return false;
        }
        int dt = (int) (now - this.lastTime);
        if (this.dirty) {
            Iterator iterator = this.tracks.iterator();
            while (iterator.hasNext()) {
                Track track = (Track) iterator.next();

                for (int step = 0; step < track.settings.ambientRaw * -78331131; ++step) {
                    track.update(renderContext, now, 1, !this.stalled, -523639269);
                }
            }
            this.dirty = false;
        }
        Iterator iterator1 = this.tracks.iterator();

        while (iterator1.hasNext()) {
            Track track = (Track) iterator1.next();

            track.update(renderContext, now, dt, !this.stalled, 1537634792);
        }
        this.lastTime = now;
        return true;
    }

    /**
     * Setting this to the time of the last advance lets the tracks run on the next advance; an
     * older value stalls them and counts toward the 750 ms timeout.
     */
    public void setCurrentTime(long time) {
        this.currentTime = time;
    }

    /**
     * The order matters: tracks first, then effects, then the stamp, so tracks created here start
     * at the previous stamp. A finished tracker ignores the whole call, the stamp included.
     */
    public void refresh(RenderContext renderContext, long time, ConfigSetB[] defs, LinkableNode[] effectDefs, boolean forceNew) {
        if (!this.finished) {
            this.refreshTracks(renderContext, defs, forceNew);
            this.refreshEffects(effectDefs, forceNew);
            this.currentTime = time;
        }
    }

    /**
     * The pool holds a tracker while the values read from TaskScheduler.slotCursor and storedCount
     * differ.
     */
    public static EntityTracker obtain(int time, boolean active) {
        // Reuse a pooled tracker when one is available.
        if (TaskScheduler.slotCursor * 1178048197 != TaskScheduler.storedCount * 128142061) {
            EntityTracker e = TaskScheduler.taskSlots[TaskScheduler.storedCount * 128142061];

            // The read index moves forward by one and wraps with the mask that ActorUpdater.masks
            // holds for the current TaskScheduler.mode.
            TaskScheduler.storedCount = (TaskScheduler.storedCount * 128142061 + 1 & ActorUpdater.masks[TaskScheduler.mode * -1326485765]) * -2028690715;
            // On a reused tracker this resets only the two timestamps, dirty and active, and
            // registers it again; its lists, counts, slots and finished flag stay as they were.
            e.activateWith(time, active);
            return e;
        } else {
            return new EntityTracker(time, active);
        }
    }

    /**
     * Works like refreshTracks, but with effects, a cap of 16 and the def's next node as the second match.
     */
    void refreshEffects(LinkableNode[] defs, boolean releaseAll) {
        // Cleared before matching; cpMatched is shared and would otherwise keep the previous
        // call's marks.
        for (int idx = 0; idx < 16; ++idx) {
            EntityTracker.cpMatched[idx] = false;
        }
        Iterator iterator = this.effects.iterator();

        nextEffect:
        while (iterator.hasNext()) {
            TransformState effect = (TransformState) iterator.next();

            if (defs != null) {
                for (int idx = 0; idx < defs.length; ++idx) {
                    // A match marks the definition and refreshes the effect in place; only the
                    // first matching index counts.
                    if (effect.source == defs[idx] || effect.source == defs[idx].next) {
                        EntityTracker.cpMatched[idx] = true;
                        effect.refresh(1539882756);
                        continue nextEffect;
                    }
                }
            }

            // Unmatched effects are stopped, taken off effectCount and removed from the list.
            if (!releaseAll) {
                effect.stop(408786571);
                iterator.remove();
                --this.effectCount;
                // A queued effect is stopped a second time and its share of
                // TaskScheduler.activeEffectCount is given back. This adjustment is the exact
                // opposite of the one made when a cached effect is created below.
                if (effect.isQueued(378528153)) {
                    effect.stop(630186811);
                    TaskScheduler.activeEffectCount -= -776970791;
                }
            }
        }
        if (defs != null) {
            // New effects stop at definition index 16 or once 16 effects exist.
            for (int idx = 0; idx < defs.length && idx != 16 && this.effectCount != 16; ++idx) {
                if (!EntityTracker.cpMatched[idx]) {
                    TransformState newEffect = null;

                    // Only a definition whose resolved key has type 1, and only while fewer than
                    // 32 such effects are active, gets its effect registered in
                    // TaskScheduler.cache under the definition's keyHash.
                    if (defs[idx].resolveKey(-1748817778).type * 328125031 == 1 && TaskScheduler.activeEffectCount * 321540713 < 32) {
                        newEffect = new TransformState(defs[idx], this);
                        TaskScheduler.cache.put(newEffect, defs[idx].keyHash * 1362474115);
                        TaskScheduler.activeEffectCount -= 776970791;
                    }
                    // Covers the unregistered case, so each unmatched definition within the caps
                    // yields exactly one new effect.
                    if (newEffect == null) {
                        newEffect = new TransformState(defs[idx], this);
                    }
                    this.effects.add(newEffect);
                    ++this.effectCount;
                    EntityTracker.cpMatched[idx] = true;
                }
            }
        }
    }

    /**
     * Refills the shared buffer with every occupied slot whose projectile has a scene, in slot
     * order.
     */
    public SceneBuffer buildScene() {
        this.scene.entries.clear(149130654);
        for (int idx = 0; idx < this.slots.length; ++idx) {
            Projectile slot = this.slots[idx];
            if (slot != null && slot.scene != null) {
                this.scene.entries.add(this.slots[idx], (byte) 63);
            }
        }
        return this.scene;
    }

    public void setClipX(int x, int y, int width, int height, int TYPE) {
        this.clipX = x;
    }

    /**
     * Clears the shared scene entries, then draws each track in list order at lastTime rather than
     * at the current clock.
     */
    void draw(SceneHost sceneHost, RenderContext scene) {
        this.scene.entries.clear(290833739);
        Iterator iterator = this.tracks.iterator();
        while (iterator.hasNext()) {
            Track track = (Track) iterator.next();
            track.draw(sceneHost, scene, this.lastTime);
        }
    }

    /**
     * Returns the shared buffer without rebuilding it; getSceneView and getSceneRef do the same.
     */
    public SceneBuffer getScene() {
        return this.scene;
    }

    /**
     * Same pooling and activation as obtain.
     */
    public static EntityTracker obtainFresh(int time, boolean active) {
        if (TaskScheduler.slotCursor * 1178048197 != TaskScheduler.storedCount * 128142061) {
            EntityTracker e = TaskScheduler.taskSlots[TaskScheduler.storedCount * 128142061];

            TaskScheduler.storedCount = (TaskScheduler.storedCount * 128142061 + 1 & ActorUpdater.masks[TaskScheduler.mode * -1326485765]) * -2028690715;
            e.activateWith(time, active);
            return e;
        } else {
            return new EntityTracker(time, active);
        }
    }

    void clearStall() {
        this.stalled = false;
    }

    /**
     * Same steps as advance, with its own trailing int for Track.update.
     */
    boolean advanceTracks(RenderContext renderContext, long now) {
        if (this.currentTime != this.lastTime) {
            this.pause();
        } else {
            this.resume();
        }
        if (now - this.currentTime > 750L) {
            this.dispose();
            return false;
        }
        int dt = (int) (now - this.lastTime);
        if (this.dirty) {
            Iterator iterator = this.tracks.iterator();
            while (iterator.hasNext()) {
                Track track = (Track) iterator.next();

                for (int step = 0; step < track.settings.ambientRaw * -78331131; ++step) {
                    track.update(renderContext, now, 1, !this.stalled, -1967594422);
                }
            }
            this.dirty = false;
        }
        Iterator iterator1 = this.tracks.iterator();

        while (iterator1.hasNext()) {
            Track track = (Track) iterator1.next();

            track.update(renderContext, now, dt, !this.stalled, -503734613);
        }
        this.lastTime = now;
        return true;
    }

    /**
     * Same as activateWith.
     */
    void activate(int time, boolean active) {
        TaskScheduler.tasks.add(this);
        this.currentTime = (long) time;
        this.lastTime = (long) time;
        this.dirty = true;
        this.active = active;
    }

    /**
     * Same teardown as dispose.
     */
    void clearAll() {
        this.finished = true;
        Iterator iterator = this.effects.iterator();
        TransformState effect;

        while (iterator.hasNext()) {
            effect = (TransformState) iterator.next();
            // Only effects whose bounds type is 1 are stopped. This happens before the list is
            // replaced, because the new list drops these references.
            if (effect.bounds.type * 328125031 == 1) {
                effect.stop(-133656030);
            }
        }

        for (int idx = 0; idx < this.slots.length; ++idx) {
            if (this.slots[idx] != null) {
                // Each occupied slot is released before its reference is cleared.
                this.slots[idx].release();
                this.slots[idx] = null;
            }
        }
        this.count = 0;
        // Fresh lists are assigned instead of clearing the old ones, and the counts are reset to
        // match.
        this.tracks = new LinkedList();
        this.trackCount = 0;
        this.effects = new LinkedList();
        this.effectCount = 0;
    }

    public void stall() {
        this.stalled = true;
    }

    public void setLastTime(long time) {
        this.currentTime = time;
    }

    public void halt() {
        this.stalled = true;
    }

    /**
     * Sets both timestamps to the same value, so the first advance passes the stall test and runs;
     * dirty makes that first advance start with the warm-up updates.
     */
    void activateWith(int time, boolean active) {
        TaskScheduler.tasks.add(this);
        this.currentTime = (long) time;
        this.lastTime = (long) time;
        this.dirty = true;
        this.active = active;
    }

    public void freeze() {
        this.stalled = true;
    }

    void thaw() {
        this.stalled = false;
    }

    void unfreeze() {
        this.stalled = false;
    }

    /**
     * Same as refresh.
     */
    public void refreshAll(RenderContext renderContext, long time, ConfigSetB[] defs, LinkableNode[] effectDefs, boolean forceNew) {
        if (!this.finished) {
            this.refreshTracks(renderContext, defs, forceNew);
            this.refreshEffects(effectDefs, forceNew);
            this.currentTime = time;
        }
    }

    /**
     * Same steps as advance.
     */
    boolean advanceCycle(RenderContext renderContext, long now) {
        if (this.currentTime != this.lastTime) {
            this.pause();
        } else {
            this.resume();
        }
        if (now - this.currentTime > 750L) {
            this.dispose();
            return false;
        }
        int dt = (int) (now - this.lastTime);
        if (this.dirty) {
            Iterator iterator = this.tracks.iterator();
            while (iterator.hasNext()) {
                Track track = (Track) iterator.next();

                for (int step = 0; step < track.settings.ambientRaw * -78331131; ++step) {
                    track.update(renderContext, now, 1, !this.stalled, -1511570438);
                }
            }
            this.dirty = false;
        }
        Iterator iterator1 = this.tracks.iterator();

        while (iterator1.hasNext()) {
            Track track = (Track) iterator1.next();

            track.update(renderContext, now, dt, !this.stalled, 1147531681);
        }
        this.lastTime = now;
        return true;
    }

    /**
     * Same as markDirty.
     */
    public void requestRefresh() {
        this.dirty = true;
    }

    /**
     * Same as setCurrentTime.
     */
    public void setCurrentTimeNow(long time) {
        this.currentTime = time;
    }

    public void setCurrentTimeDirect(long time) {
        this.currentTime = time;
    }

    public void setCurrentTimeLive(long time) {
        this.currentTime = time;
    }

    public void setClipOffset(int x, int y, int width, int height, int TYPE) {
        this.clipX = x;
    }

    /**
     * Called by every advance method when the stamp is older than 750 ms; afterwards the tracker
     * has no tracks, no effects and no occupied slots.
     */
    void dispose() {
        this.finished = true;
        Iterator iterator = this.effects.iterator();
        TransformState effect;

        while (iterator.hasNext()) {
            effect = (TransformState) iterator.next();
            if (effect.bounds.type * 328125031 == 1) {
                effect.stop(-40575700);
            }
        }

        for (int idx = 0; idx < this.slots.length; ++idx) {
            if (this.slots[idx] != null) {
                this.slots[idx].release();
                this.slots[idx] = null;
            }
        }
        this.count = 0;
        this.tracks = new LinkedList();
        this.trackCount = 0;
        this.effects = new LinkedList();
        this.effectCount = 0;
    }

    /**
     * Same as refresh.
     */
    public void refreshNow(RenderContext renderContext, long time, ConfigSetB[] defs, LinkableNode[] effectDefs, boolean forceNew) {
        if (!this.finished) {
            this.refreshTracks(renderContext, defs, forceNew);
            this.refreshEffects(effectDefs, forceNew);
            this.currentTime = time;
        }
    }

    /**
     * Same matching, removal and limits as refreshTracks.
     */
    void pruneTracks(RenderContext renderContext, ConfigSetB[] defs, boolean forceNew) {
        for (int idx = 0; idx < 64; ++idx) {
            EntityTracker.doMatched[idx] = false;
        }
        Iterator iterator = this.tracks.iterator();

        nextTrack:
        while (iterator.hasNext()) {
            Track track = (Track) iterator.next();

            if (defs != null) {
                for (int idx = 0; idx < defs.length; ++idx) {
                    if (track.context == defs[idx] || track.context == defs[idx].parent) {
                        EntityTracker.doMatched[idx] = true;
                        track.applyConfig((short) 8555);
                        track.orphaned = false;
                        continue nextTrack;
                    }
                }
            }

            if (!forceNew) {
                if (track.stepCount * 2094233957 == 0) {
                    iterator.remove();
                    --this.trackCount;
                } else {
                    track.orphaned = true;
                }
            }
        }
        if (defs != null) {
            for (int idx = 0; idx < defs.length && idx != 64 && this.trackCount != 64; ++idx) {
                if (!EntityTracker.doMatched[idx]) {
                    Track newTrack = new Track(renderContext, defs[idx], this, this.currentTime);
                    this.tracks.add(newTrack);
                    ++this.trackCount;
                    EntityTracker.doMatched[idx] = true;
                }
            }
        }
    }

    /**
     * Same matching, removal and limits as refreshTracks.
     */
    void resetTracks(RenderContext renderContext, ConfigSetB[] defs, boolean forceNew) {
        for (int idx = 0; idx < 64; ++idx) {
            doMatched[idx] = false;
        }

        Iterator iterator = this.tracks.iterator();

        nextTrack:
        while (iterator.hasNext()) {
            Track track = (Track) iterator.next();

            if (defs != null) {
                for (int idx = 0; idx < defs.length; ++idx) {
                    if (track.context == defs[idx] || track.context == defs[idx].parent) {
                        doMatched[idx] = true;
                        track.applyConfig((short) -15370);
                        track.orphaned = false;
                        continue nextTrack;
                    }
                }
            }

            if (!forceNew) {
                if (track.stepCount * 2094233957 == 0) {
                    iterator.remove();
                    --this.trackCount;
                } else {
                    track.orphaned = true;
                }
            }
        }
        if (defs != null) {
            for (int idx = 0; idx < defs.length && idx != 64 && this.trackCount != 64; ++idx) {
                if (!doMatched[idx]) {
                    Track newTrack = new Track(renderContext, defs[idx], this, this.currentTime);
                    this.tracks.add(newTrack);
                    ++this.trackCount;
                    doMatched[idx] = true;
                }
            }
        }
    }

    /**
     * Same as refreshEffects, with forceNew in the place of releaseAll.
     */
    void syncEffects(LinkableNode[] defs, boolean forceNew) {
        for (int idx = 0; idx < 16; ++idx) {
            EntityTracker.cpMatched[idx] = false;
        }
        Iterator iterator = this.effects.iterator();

        nextEffect:
        while (iterator.hasNext()) {
            TransformState effect = (TransformState) iterator.next();

            if (defs != null) {
                for (int idx = 0; idx < defs.length; ++idx) {
                    if (effect.source == defs[idx] || effect.source == defs[idx].next) {
                        EntityTracker.cpMatched[idx] = true;
                        effect.refresh(1910325588);
                        continue nextEffect;
                    }
                }
            }

            if (!forceNew) {
                effect.stop(380201147);
                iterator.remove();
                --this.effectCount;
                if (effect.isQueued(498979990)) {
                    effect.stop(1726873081);
                    TaskScheduler.activeEffectCount -= -776970791;
                }
            }
        }
        if (defs != null) {
            for (int idx = 0; idx < defs.length && idx != 16 && this.effectCount != 16; ++idx) {
                if (!EntityTracker.cpMatched[idx]) {
                    TransformState newEffect = null;

                    if (defs[idx].resolveKey(-1748817778).type * 328125031 == 1 && TaskScheduler.activeEffectCount * 321540713 < 32) {
                        newEffect = new TransformState(defs[idx], this);
                        TaskScheduler.cache.put(newEffect, defs[idx].keyHash * 1362474115);
                        TaskScheduler.activeEffectCount -= 776970791;
                    }
                    if (newEffect == null) {
                        newEffect = new TransformState(defs[idx], this);
                    }
                    this.effects.add(newEffect);
                    ++this.effectCount;
                    EntityTracker.cpMatched[idx] = true;
                }
            }
        }
    }

    /**
     * Same as refreshEffects, with forceNew in the place of releaseAll.
     */
    void rebuildEffects(LinkableNode[] defs, boolean forceNew) {
        for (int idx = 0; idx < 16; ++idx) {
            EntityTracker.cpMatched[idx] = false;
        }
        Iterator iterator = this.effects.iterator();

        nextEffect:
        while (iterator.hasNext()) {
            TransformState effect = (TransformState) iterator.next();

            if (defs != null) {
                for (int idx = 0; idx < defs.length; ++idx) {
                    if (effect.source == defs[idx] || effect.source == defs[idx].next) {
                        EntityTracker.cpMatched[idx] = true;
                        effect.refresh(1435528990);
                        continue nextEffect;
                    }
                }
            }

            if (!forceNew) {
                effect.stop(591379188);
                iterator.remove();
                --this.effectCount;
                if (effect.isQueued(-1120957868)) {
                    effect.stop(354590396);
                    TaskScheduler.activeEffectCount -= -776970791;
                }
            }
        }
        if (defs != null) {
            for (int idx = 0; idx < defs.length && idx != 16 && this.effectCount != 16; ++idx) {
                if (!EntityTracker.cpMatched[idx]) {
                    TransformState newEffect = null;

                    if (defs[idx].resolveKey(-1748817778).type * 328125031 == 1 && TaskScheduler.activeEffectCount * 321540713 < 32) {
                        newEffect = new TransformState(defs[idx], this);
                        TaskScheduler.cache.put(newEffect, defs[idx].keyHash * 1362474115);
                        TaskScheduler.activeEffectCount -= 776970791;
                    }
                    if (newEffect == null) {
                        newEffect = new TransformState(defs[idx], this);
                    }
                    this.effects.add(newEffect);
                    ++this.effectCount;
                    EntityTracker.cpMatched[idx] = true;
                }
            }
        }
    }

    /**
     * Same as refreshEffects, with forceNew in the place of releaseAll.
     */
    void updateEffects(LinkableNode[] defs, boolean forceNew) {
        for (int idx = 0; idx < 16; ++idx) {
            EntityTracker.cpMatched[idx] = false;
        }
        Iterator iterator = this.effects.iterator();

        nextEffect:
        while (iterator.hasNext()) {
            TransformState effect = (TransformState) iterator.next();

            if (defs != null) {
                for (int idx = 0; idx < defs.length; ++idx) {
                    if (effect.source == defs[idx] || effect.source == defs[idx].next) {
                        EntityTracker.cpMatched[idx] = true;
                        effect.refresh(2108715499);
                        continue nextEffect;
                    }
                }
            }

            if (!forceNew) {
                effect.stop(-617290160);
                iterator.remove();
                --this.effectCount;
                if (effect.isQueued(-2134955740)) {
                    effect.stop(1975894004);
                    TaskScheduler.activeEffectCount -= -776970791;
                }
            }
        }
        if (defs != null) {
            for (int idx = 0; idx < defs.length && idx != 16 && this.effectCount != 16; ++idx) {
                if (!EntityTracker.cpMatched[idx]) {
                    TransformState newEffect = null;

                    if (defs[idx].resolveKey(-1748817778).type * 328125031 == 1 && TaskScheduler.activeEffectCount * 321540713 < 32) {
                        newEffect = new TransformState(defs[idx], this);
                        TaskScheduler.cache.put(newEffect, defs[idx].keyHash * 1362474115);
                        TaskScheduler.activeEffectCount -= 776970791;
                    }
                    if (newEffect == null) {
                        newEffect = new TransformState(defs[idx], this);
                    }
                    this.effects.add(newEffect);
                    ++this.effectCount;
                    EntityTracker.cpMatched[idx] = true;
                }
            }
        }
    }

    /**
     * Same as buildScene.
     */
    public SceneBuffer buildSceneView() {
        this.scene.entries.clear(-161630206);
        for (int idx = 0; idx < this.slots.length; ++idx) {
            Projectile slot = this.slots[idx];
            if (slot != null && slot.scene != null) {
                this.scene.entries.add(this.slots[idx], (byte) 107);
            }
        }
        return this.scene;
    }

    /**
     * Same as activateWith.
     */
    void activate2(int time, boolean active) {
        TaskScheduler.tasks.add(this);
        this.currentTime = (long) time;
        this.lastTime = (long) time;
        this.dirty = true;
        this.active = active;
    }

    public void setClipBounds(int x, int y, int width, int height, int TYPE) {
        this.clipX = x;
    }

    /**
     * Same as draw; the SceneHost and RenderContext arguments are passed to Track.draw in the same
     * order.
     */
    void drawScene(SceneHost scene, RenderContext sceneHost) {
        this.scene.entries.clear(-1471273453);
        Iterator iterator = this.tracks.iterator();
        while (iterator.hasNext()) {
            Track track = (Track) iterator.next();
            track.draw(scene, sceneHost, this.lastTime);
        }
    }

    /**
     * Same as draw.
     */
    void paintScene(SceneHost sceneHost, RenderContext scene) {
        this.scene.entries.clear(-1372067833);
        Iterator iterator = this.tracks.iterator();
        while (iterator.hasNext()) {
            Track track = (Track) iterator.next();
            track.draw(sceneHost, scene, this.lastTime);
        }
    }

    public SceneBuffer getSceneView() {
        return this.scene;
    }

    public SceneBuffer getSceneRef() {
        return this.scene;
    }
}
