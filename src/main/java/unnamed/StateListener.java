/*
 * Callback contract with a no-argument reset notification and an update that carries one int
 * value.
 */
package unnamed;

public interface StateListener {
    void onReset();

    void onUpdate(int value);
}
