/*
 * Supplies a light level by dividing a game-rule value from the network sender's settings by 255,
 * and adds a script operation that removes a cached handle by an id read from the int stack.
 */
package unnamed;

class OpacitySource implements LightLevels {
    final EntityManager entityManager;

    OpacitySource(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    @Override
    public float getValueAt(int i) {
        try {
            // Dividing by 255 maps 0 to 0.0 and 255 to 1.0. Values outside that range are not
            // clamped.
            return (float)ClientSettings.networkSender.gameRulesAlt.getValue(-1187654758) / 255.0F;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ej.p(" + ')');
        }
    }

    @Override
    public float getValue() {
        return (float)ClientSettings.networkSender.gameRulesAlt.getValue(-973876788) / 255.0F;
    }

    static final void closeWidget(ScriptState frame, int i) {
        try {
            int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            ArchiveLoader4.cacheHandle.remove(id, (byte)-51);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ej.tt(" + ')');
        }
    }
}
