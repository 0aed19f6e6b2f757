/*
 * Forwards every animation sequence event to cacheHandle.playEffectAt with the definition and x;
 * the y passed to onFrameChange is not used.
 */
package unnamed;

public class ScenePainter extends AnimationPlayer {

    public ScenePainter() {
        super(true);
    }

    @Override
    void onFrameChange(EntityDefinition def, int x, int y) {
        try {
            // Only onFrameChange wraps failures through ErrorWrap; the other three callbacks let
            // exceptions propagate.
            ArchiveLoader4.cacheHandle.playEffectAt(def, x, -478181049);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajx.b(" + ')');
        }
    }

    @Override
    void onSequenceStarted(EntityDefinition def, int x) {
        ArchiveLoader4.cacheHandle.playEffectAt(def, x, 522354193);
    }

    @Override
    void onSequenceEnded(EntityDefinition def, int x) {
        ArchiveLoader4.cacheHandle.playEffectAt(def, x, 83667117);
    }

    @Override
    void onSequenceChanged(EntityDefinition def, int x) {
        ArchiveLoader4.cacheHandle.playEffectAt(def, x, -1407555544);
    }
}
