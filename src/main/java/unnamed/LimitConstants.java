/*
 * Holds maxCount, a constant of 10 that is implicitly public, static and final for every
 * implementer.
 */
package unnamed;

public interface LimitConstants {

    int maxCount = 10;
}
