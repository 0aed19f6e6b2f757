/*
 * Supplies two brightness values from the dialogState setting of ClientSettings.networkSender,
 * each divided by 255.0F, and a script handler that pushes the index of the display mode matching
 * the full-screen size.
 */
package unnamed;

class TintLevelSource implements LightLevels {

    final EntityManager em;
    public static ArchiveCache tintCache;

    @Override
    public float getValueAt(int unused) {
        try {
            // A setting of 255 gives 1.0, and 128 gives about 0.502.
            return ClientSettings.networkSender.dialogState.getValue(-2129239372) / 255.0F;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ep.p(" + ')');
        }
    }

    @Override
    public float getValue() {
        return ClientSettings.networkSender.dialogState.getValue(-1440321062) / 255.0F;
    }

    TintLevelSource(EntityManager entityManager) {
        this.em = entityManager;
    }

    static final void findMatchingEntry(ScriptState state, int unused) {
        try {
            int width = ClientGlobals.fullScreenWidth * -1405982689;
            int height = -5792991 * ScreenGlobals.fullScreenHeight;
            // Stays -1 when Platform.enabled is false or no mode matches; otherwise the first mode
            // whose scaled width and height both equal the full-screen size wins.
            int matchIndex = -1;
            if(Platform.enabled) {
                Palette[] modes = PriorityLevel.getValidDisplayModes(-1273799808);
                for(int i = 0; i < modes.length; ++i) {
                    Palette mode = modes[i];
                    if(width == -2129286333 * mode.width && 1853882087 * mode.height == height) {
                        matchIndex = i;
                        break;
                    }
                }
            }
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = matchIndex;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ep.ahd(" + ')');
        }
    }
}
