/*
 * Abstract view base that keeps an EffectHost. onShow, onHide, onLoad, onUpdate, onDraw, onResize,
 * onTouch and onDispose must be implemented, while every other callback is an empty default that a
 * subclass may override.
 */
package unnamed;

public abstract class ViewController {
    abstract void onShow();

    abstract void onHide();

    abstract void onLoad();

    void onKeyDown(int n) { }

    void onKeyUp() { }

    void onScroll(int delta) { }

    void onFocus() { }

    abstract void onUpdate();

    abstract void onDraw();

    void onBlur() { }

    abstract void onResize();

    abstract void onTouch();

    void onSelect(int id) { }

    protected final EffectHost context;

    ViewController(EffectHost context) {
        this.context = context;
    }

    void onEnter() { }

    void onExit() { }

    abstract void onDispose();

    void onPause() { }

    void onResumed() { }

    void onReset() { }

    void onRefresh() { }

    void onPrepare() { }

    void onFinish() { }

    void onProgress(int progress) { }

    void onCancel() { }
}
