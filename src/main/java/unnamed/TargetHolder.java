/*
 * Holds a target MediaController and two flags. releaseTarget, clearTarget and resetTarget each
 * call onExit on a non-null target and clear armed, and isArmed is true only when armed is set and
 * enabled is not.
 */
package unnamed;

public class TargetHolder {
    MediaController pending;
    boolean armed;
    boolean enabled;
    MediaController target;

    void releaseTarget() {
        if (target != null) {
            target.onExit();
        }
        armed = false;
    }

    boolean isArmed() {
        return armed && !enabled;
    }

    TargetHolder(boolean enabled) {
        this.enabled = enabled;
    }

    void clearTarget() {
        if (target != null) {
            target.onExit();
        }
        armed = false;
    }

    void resetTarget() {
        if (target != null) {
            target.onExit();
        }
        armed = false;
    }
}
