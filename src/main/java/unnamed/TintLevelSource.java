package unnamed;

/**
 * Same scaling as LightLevelSource, but reads the dark setting instead of the light setting.
 */
class TintLevelSource implements LightLevels {

    final EntityManager em;
    public static ArchiveCache tintCache;

    @Override
    public float getValueAt(int var1) {
        try {
            // Maps the 0..255 setting to 0.0..1.0; for example, 255 gives 1.0.
            return ClientSettings.networkSender.dialogState.getValue(-2129239372) / 255.0F;
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "ep.p(" + ')');
        }
    }

    @Override
    public float getValue() {
        return ClientSettings.networkSender.dialogState.getValue(-1440321062) / 255.0F;
    }

    TintLevelSource(EntityManager var1) {
        this.em = var1;
    }

    static final void findMatchingEntry(ScriptState var0, int var1) {
        try {
            int var2 = ClientGlobals.fullScreenWidth * -1405982689;
            int var3 = -5792991 * ScreenGlobals.fullScreenHeight;
            // Stays -1 when the mode is disabled or no entry matches; otherwise it holds the index
            // of the first match.
            int var4 = -1;
            if(Platform.enabled) {
                Palette[] var5 = PriorityLevel.getValidDisplayModes(-1273799808);
                for(int var6 = 0; var6 < var5.length; ++var6) {
                    Palette var7 = var5[var6];
                    // Both the id and the slot must match; only the first matching entry counts.
                    if(var2 == -2129286333 * var7.width && 1853882087 * var7.height == var3) {
                        var4 = var6;
                        break;
                    }
                }
            }
            var0.intStack[(var0.stackPointer -= 795909107) * 291343045 - 1] = var4;
        } catch (RuntimeException var8) {
            throw ErrorWrap.wrapException(var8, "ep.ahd(" + ')');
        }
    }
}
