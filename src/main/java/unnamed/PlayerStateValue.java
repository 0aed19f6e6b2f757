/*
 * A two-state player setting (STATE_ZERO, STATE_ONE) that depends on the world type from
 * settings.configDefaults.readState and on settings.getGraphics().getYOrigin(). The status methods
 * return 1 when the state is 0, or when the world type is 3 or 5 and getYOrigin is at least 2, and
 * 3 otherwise. refreshPlayerState forces the stored value to 0 in the opposite cases and replaces
 * anything outside 0..1 with the default. The class also holds static helpers that draw queued
 * sprite entries, push stats for a script, build a CircularHitbox from a Frame3 and enqueue a
 * command node.
 */
package unnamed;

import java.awt.Canvas;

public class PlayerStateValue extends StateBase {

    static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;

    public PlayerStateValue(int state, SettingsState block) {
        super(state, block);
    }

    @Override
    int getMaxState() {
        // Both branches return STATE_ZERO, so the result is 0 for every world type.
        int worldType = settings.configDefaults.readState((byte)-64);
        if(worldType == 3 || worldType == 5) return STATE_ZERO;
        return STATE_ZERO;
    }

    @Override
    int getStateLimit() {
        int worldType = settings.configDefaults.readState((byte)-22);
        if(worldType == 3 || worldType == 5) return STATE_ZERO;
        return STATE_ZERO;
    }

    @Override
    void setValue(int state, int dontcare) {
        try {
            this.value = 2114455607 * state;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aij.q(").append(')').toString());
        }
    }

    public void refreshPlayerState() {
        int worldType = settings.configDefaults.readState((byte)11);
        // Assigning 0 directly needs no encoding, because 0 times either factor is still 0.
        if(worldType != 3 && worldType != 5) this.value = STATE_ZERO;
        // A getYOrigin below 2 also forces the state to 0, the same case in which the status
        // methods report 3.
        if(settings.getGraphics((byte)-96).getYOrigin((byte)79) < 2) this.value = STATE_ZERO;
        // Any value that now decodes to neither 0 nor 1 is replaced by defaultValue, which is 0
        // here, re-encoded.
        if(0 != 1967009159 * this.value && this.value * 1967009159 != STATE_ONE) this.value = defaultValue(1333394051) * 2114455607;
    }

    public int getPlayerState(byte dontcare) {
        try {
            return this.value * 1967009159;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aij.x(").append(')').toString());
        }
    }

    /**
     * Same three checks as the no-argument refreshPlayerState, with runtime errors wrapped by
     * ErrorWrap before they are rethrown.
     */
    public void refreshPlayerState(byte dontcare) {
        try {
            int worldType = settings.configDefaults.readState((byte)-52);
            if(worldType != 3 && 5 != worldType) this.value = STATE_ZERO;
            if(settings.getGraphics((byte)28).getYOrigin((byte)3) < 2) this.value = STATE_ZERO;
            if(0 != 1967009159 * this.value && this.value * 1967009159 != STATE_ONE) this.value = defaultValue(337616048) * 2114455607;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aij.j(").append(')').toString());
        }
    }

    /**
     * Draws and unlinks every Position queued in SpriteRenderer.entryQueue, and returns at once
     * when the queue is empty.
     */
    static void renderEffects(RenderContext context, int bogusDontCare) {
        try {
            if(SpriteRenderer.entryQueue.count((byte)2) == 0) return;
            // When this config state reads 0, entries are built directly onto the given context
            // with ModelCache4.spriteCache, and EntryFlusher.flushAll runs after the loop.
            if(ClientSettings.networkSender.config.readState((byte)6) == 0) {
                Position entry;
                // Each entry is unlinked once it is drawn; its fixed flag decides whether the
                // local player's appearance is passed to buildImage.
                for(entry = (Position) SpriteRenderer.entryQueue.first(-780309013); null != entry; entry = (Position) SpriteRenderer.entryQueue.next(-741334107)) {
                    Drawable2.sharedBuffer.buildImage(context, context, entry.originX * 711640871, entry.originY * 599898859, 1991841445 * entry.sizeX, entry.sizeY * 1794495119, false, false, entry.depth * 1719524409,
                            ModelCache4.spriteCache, entry.fixed ? BaseRenderer.localPlayer.appearance : null, PlayerUpdater.sharedBuffer,999885688);
                    entry.unlink(1322766966);
                }

                EntryFlusher.flushAll((byte)-41);
            } else {
                Position entry;
                // Otherwise, a 36 by 32 Canvas-backed surface and its font are created on first
                // use and kept in SpriteRenderer statics for later calls.
                if(null == SpriteRenderer.surface) {
                    Canvas canvas = new Canvas();
                    canvas.setSize(36, 32);
                    SpriteRenderer.surface = TileSize.createRenderer(0, canvas, SortedPairs.sharedDisplay, PageNode.loader, ConfigSetC.navState, 0,(byte)107);
                    SpriteRenderer.sprite = SpriteRenderer.surface.createFontC(BitmapFont.loadFontFromGroup(Archives.fonts, -1153760259 * MinimapSettings.groupIdA, 0), (FrameHeader[]) SpriteLoader.loadFrames(SkillDefs.fileStore, -1153760259 * MinimapSettings.groupIdA, 0), true);
                }
                entry = (Position) SpriteRenderer.entryQueue.first(581140743);

                // Same draw-and-unlink pass, but onto SpriteRenderer.surface with
                // SpriteRenderer.sprite; this branch does not call flushAll.
                while (entry != null) {
                    Drawable2.sharedBuffer.buildImage(SpriteRenderer.surface, context, 711640871 * entry.originX, 599898859 * entry.originY, entry.sizeX * 1991841445, entry.sizeY * 1794495119, false, false, 1719524409 * entry.depth, SpriteRenderer.sprite, entry.fixed ? BaseRenderer.localPlayer.appearance : null, PlayerUpdater.sharedBuffer, 1017023074);
                    entry.unlink(774905109);
                    entry = (Position) SpriteRenderer.entryQueue.next(-1288592220);
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aij.w(").append(')').toString());
        }
    }


    @Override
    int defaultValue(int dontcare) {
        try {
            // Gives STATE_ZERO both for world types 3 and 5 and for any other type.
            int worldType = settings.configDefaults.readState((byte)-57);
            if (worldType == 3 || worldType == 5)
                return STATE_ZERO;
            else
                return STATE_ZERO;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aij.p(").append(')').toString());
        }
    }

    @Override
    int getStateOff() {
        int worldType = settings.configDefaults.readState((byte)13);
        if(worldType == 3 || worldType == 5)
            return STATE_ZERO;
        else
            return STATE_ZERO;
    }

    public PlayerStateValue(SettingsState block) {
        super(block);
    }

    public int getPlayerStateCopy() {return 1967009159 * this.value;}

    @Override
    void assignValue(int state) {
        this.value = state * 2114455607;
    }

    @Override
    void assignValueCopy(int state) {
        this.value = state * 2114455607;
    }

    static final void executeScript(ScriptState scriptState,short dontcare) {
        try {
            // Pushes the style set from NameCodec.getStyleSet onto the script state through
            // ReportSender.pushFourStats.
            ReportSender.pushFourStats(NameCodec.getStyleSet((byte)-62), scriptState,(byte)-8);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aij.wk(").append(')').toString());
        }
    }

    /**
     * Returns null for a null descriptor; otherwise builds a CircularHitbox at the given
     * coordinates from the descriptor's per-axis minimum and maximum and its radius.
     */
    static CircularHitbox createFromDescriptor(int unproccessedX,int y,int unproccessedZ,Frame3 desc,int bogusDontCare) {
        try {
            if(null == desc) return null;
            else return new CircularHitbox(unproccessedX, y, unproccessedZ, desc.getMinX(), desc.getMinY(), desc.getMinZ(), desc.getMaxX(), desc.getMaxY(), desc.getMaxZ(), desc.getRadius());
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aij.hu(").append(')').toString());
        }
    }

    @Override
    int statusForIndex(int value) {
        // Worked cases: state 0 gives 1 at once; state 1 with getYOrigin 1 gives 3; state 1 with
        // getYOrigin 2 and world type 5 gives 1; world type 4 gives 3.
        if(0 == value) return 1;
        if(settings.getGraphics((byte)7).getYOrigin((byte)26) < 2) return 3;
        int worldType = settings.configDefaults.readState((byte)25);
        if(worldType == 3 || worldType == 5) return 1;
        return 3;
    }

    /**
     * Same decision as statusForIndex, applied to the given state.
     */
    @Override
    int statusOf(int state) {
        if(0 == state) return 1;
        if(settings.getGraphics((byte)18).getYOrigin((byte)117) < 2) return 3;
        int worldType = settings.configDefaults.readState((byte)-65);
        if(worldType == 3 || worldType == 5) return 1;
        return 3;
    }

    /**
     * Same decision again, with runtime errors wrapped through ErrorWrap.
     */
    @Override
    int statusFor(int state, int value2) {
        try {
            if(0 == state) return 1;
            if(settings.getGraphics((byte)33).getYOrigin((byte)62) < 2) return 3;
            int worldType = settings.configDefaults.readState((byte)17);
            if(worldType == 3 || worldType == 5) return 1;
            return 3;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aij.w(").append(')').toString());
        }
    }

    /**
     * Fetches a node through PooledNode2.cachedLookup keyed by 12 and the opcode, and enqueues it.
     */
    public static void sendCommand(int opcode, int param) {
        try {
            PooledNode2.cachedLookup(12,opcode).enqueue(249611447);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("aij.l(").append(')').toString());
        }
    }

    /**
     * getDefault, getStatus and setRaw pass their arguments unchanged to defaultValue, statusFor
     * and setValue.
     */
    int getDefault(int guard) {
        return defaultValue(guard);
    }

    int getStatus(int value, int guard) {
        return statusFor(value, guard);
    }

    void setRaw(int value, int guard) {
        setValue(value, guard);
    }
}
