/*
 * Abstract view holding its effect host and lock handler; subclasses implement update and draw.
 */
package unnamed;

public abstract class ViewBase {
    public LockHandler view;
    protected EffectHost source;

    ViewBase(EffectHost source) {
        this.source = source;
    }

    public abstract void update();
    public abstract void draw();
}
