package unnamed;

/**
 * One of the eight directions a single tile step can take; NpcModelHolder's step methods turn the
 * code (0 to 7) into the change of the two tile coordinates. The npc update names a step by its
 * code (TypeLookup.lookupType, IdKey.findById).
 */
public class StepDirection implements IndexedValue {

    /**
     * The index in ALL equals the code, so ALL[code] gives the direction for that code.
     */
    static final StepDirection[] ALL = {
        new StepDirection(0), new StepDirection(1), new StepDirection(2), new StepDirection(3),
        new StepDirection(4), new StepDirection(5), new StepDirection(6), new StepDirection(7)
    };

    final int code;

    StepDirection(int code) {
        // The field holds the multiplied code; read the code through key, not the field.
        this.code = code * 1292742255;
    }

    @Override
    public int key(int dummy) {
        return this.code * -316313457;
    }
}
