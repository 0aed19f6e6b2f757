/*
 * Base for the per-mode state handlers held by ModeDispatcher; it only stores the renderer. The
 * dispatcher calls enable, configure and setParameters in that order when a mode becomes current,
 * and configure again on a repeat selection. It calls disable when the mode is replaced and apply
 * to hand it a texture.
 */
package unnamed;

public abstract class RenderMode {
	final GlRenderer renderer;
	abstract void reset();
	abstract void enable(boolean flag);
	abstract void configure(boolean flag);
	abstract void disable();
	abstract void setEnabled(boolean flag);
	abstract void setParameters(int primary, int secondary);
	abstract boolean isActive();
	abstract void toggle(boolean flag);
	abstract void setState(boolean flag);
	abstract void setOption(boolean flag);
	abstract void prepare(BaseTexture renderbuffer, int i);
	abstract void flush();
	abstract boolean isSupported();
	abstract void refresh(boolean flag);
	abstract void resize(int width, int height);
	abstract void release();
	abstract void process(BaseTexture renderbuffer, int i);
	abstract void update(boolean flag);
	abstract void apply(BaseTexture renderbuffer, int i);
	RenderMode(GlRenderer globeclient) {
		renderer = globeclient;
	}
}
