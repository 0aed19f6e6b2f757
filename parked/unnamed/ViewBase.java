package unnamed;

/**
 * Base for a view that keeps its init source and must supply per-frame update and draw steps.
 */
public abstract class ViewBase {
    public LockHandler view;
    protected GlInit source;

    ViewBase(GlInit source) {
        this.source = source;
    }

    public abstract void update();
    public abstract void draw();
}
