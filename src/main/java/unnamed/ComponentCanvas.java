/*
 * A Canvas that draws by handing its Graphics to a wrapped Component: paint and the draw methods
 * call the Component's paint, while update and the refresh methods call its update, so the
 * Component renders onto this canvas.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class ComponentCanvas extends Canvas {
	/** The keyboard's table from java.awt key codes to the game's (OpcodeTable2.initKeyMap adds entries). */
	static final int[] keyMap = KeyboardHost.KEY_CODES;
	/**
	 * Set once by the constructor; every method dereferences it without a null check.
	 */
	Component wrapped;

	public final void drawComponent(Graphics graphics) {
		wrapped.paint(graphics);
	}

	public final void refreshComponent(Graphics graphics) {
		wrapped.update(graphics);
	}

	@Override
	public final void paint(Graphics graphics) {
		try {
			wrapped.paint(graphics);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ane.paint(" + ')');
		}
	}

	public final void refreshCanvas(Graphics graphics) {
		wrapped.update(graphics);
	}

	public final void refreshOverlay(Graphics graphics) {
		wrapped.update(graphics);
	}

	ComponentCanvas(Component component) {
		super();
		try {
			wrapped = component;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "ane.<init>(" + ')');
		}
	}

	public final void drawOverlay(Graphics graphics) {
		wrapped.paint(graphics);
	}

	@Override
	public final void update(Graphics graphics) {
		try {
			wrapped.update(graphics);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					"ane.update(" + ')');
		}
	}

	public final void drawCanvas(Graphics graphics) {
		wrapped.paint(graphics);
	}
}
