package unnamed;

/**
 * One of the eight directions a single tile step can take; NpcModelHolder's step methods turn the
 * code (0 to 7) into the change of the two tile coordinates.
 */
public class StepDirection {

    final int code;

    StepDirection(int code) {
        this.code = code * 1292742255;
    }
}
