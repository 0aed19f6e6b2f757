/*
 * Tracks an active state alongside an enabled flag set at construction; deactivate, release and
 * abort each clear any pending target and drop active.
 */
package unnamed;

public class ResettableSwitch {

	boolean enabled;

	boolean active;

	InputHandler target;

	InputHandler pendingTarget;

	void deactivate() {
		if (pendingTarget != null) {
			pendingTarget.clear();
		}
		active = false;
	}

	boolean isActive() {
		// An enabled switch never reports active.
		return active && !enabled;
	}

	void release() {
		if (pendingTarget != null) {
			pendingTarget.clear();
		}
		active = false;
	}

	void abort() {
		if (pendingTarget != null) {
			pendingTarget.clear();
		}
		active = false;
	}

	ResettableSwitch(boolean enabled) {
		this.enabled = enabled;
	}
}
