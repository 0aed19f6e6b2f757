/*
 * Abstract base for handlers driven by focus, key, button, scroll, drag, release, update, render,
 * hide and pause callbacks, which subclasses implement. Each instance gets its own EventFrame,
 * EventQueue and Vec3, and keeps an index and a target. Its EffectHost owner comes from the
 * package-private constructor, which also sets speed to zero.
 */
package unnamed;

import java.awt.EventQueue;

public abstract class ActionHandler {

	public float speed;

	public HandlerTarget target;

	public final EventFrame frame = new EventFrame();

	public int index;

	protected EffectHost owner;

	public final EventQueue pending = new EventQueue();

	public final Vec3 events = new Vec3();

	public abstract void setFocused(boolean focused);

	public abstract void handleInput(EventFrame input);

	public abstract void onKey(int i, boolean pressed);

	public abstract void setHidden(boolean hidden);

	public abstract void onUpdate(EventFrame input);

	public abstract void onRender(EventFrame input);

	public abstract void onDrag(EventFrame input);

	public abstract void onRelease(EventFrame input);

	public abstract void onButton(int index, boolean pressed);

	public abstract void onScroll(int amount, boolean flag);

	ActionHandler(EffectHost owner) {
		speed = 0.0F;
		this.owner = owner;
	}

	public abstract void setPaused(boolean paused);
}
