package unnamed;

/**
 * Base for panels that hold three Command queues and two textures. The GlInit host is fixed at
 * construction, and subclasses supply the lifecycle.
 */
public abstract class ViewPanelBase {
	public final Matrix pendingQueue = new Matrix();
	public int stage;
	public final Matrix activeQueue = new Matrix();
	public final Matrix finishedQueue = new Matrix();
	public InputHandler session;
	public LockHandler primaryView;
	protected EffectHost host;
	public LockHandler secondaryView;
	public AbstractPartSet listener;

	public abstract void start();

	public abstract void tick();

	public abstract void reset();

	public abstract void stop();

	public abstract void scrollTo(int x, int y);

	public abstract void pause();

	ViewPanelBase(EffectHost glinit) {
		host = glinit;
	}

	public abstract void resume();

	public abstract void dispose();

	public abstract void onMove(int x, int y);

	public abstract void onDrag(int x, int y);
}
