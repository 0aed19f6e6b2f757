/*
 * Declares readiness, loading and drawing calls. WidgetBase implements them by checking two
 * archive groups, building a text renderer from them and drawing with it.
 */
package unnamed;

public interface StateHandler {
    
    public void setActive(boolean bool);

    public boolean isLoaded(int i);

    public void loadModel(int i);

    public void draw(boolean bool, int i);

    public void drawOverlay(boolean bool);

    public void drawHover(boolean bool);

    public void reloadPanel();

    public void loadIcons();

    public void loadLabels();

    public void loadSprites();

    public boolean isAvailable();

    public boolean isReady();
}
