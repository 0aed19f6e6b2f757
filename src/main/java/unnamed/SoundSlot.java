/*
 * Holds float sample data with an offset, a size and an active flag, tied to the SoundBank given
 * at construction.
 */
package unnamed;

public class SoundSlot {

    final SoundBank owner;
    float[] samples;
    boolean active;
    int offset;
    int size;

    SoundSlot(SoundBank owner) {
        try {
            this.owner = owner;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fm.<init>(" + ')');
        }
    }
}
