/*
 * Declares what a drawable target must provide: bounds, visibility with a mode, enabled state,
 * position, size, and alpha with two further ints.
 */
package unnamed;

public interface DrawTarget {

    public void setBounds(int x, int y, int width, int height);

    public void setVisible(boolean visible, int mode);

    public void setEnabled(boolean enabled);

    public void setPosition(int x, int y, int z);

    public void setSize(int width, int height, int depth);

    public void setAlpha(int alpha, int from, int to);

}
