/*
 * Declares the lifecycle, drawing and layout callbacks an applet-hosted view provides: pausing and
 * resuming, loading indicators, frame, overlay and cursor drawing, and several ways to attach,
 * bind, supply or detach the Applet it draws into.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Graphics;

public interface AppletView {


	void pause();

	void init();

	void stop();

	void refresh();

	void destroy();

	void attachApplet(Applet applet);

	void paint(Graphics graphics);

	void resume();

	void detachApplet(Applet applet);

	void drawBackground(Graphics graphics);

	void repaintAll();

	void bindApplet(Applet applet);

	void flush();

	void supplyApplet(Applet applet);

	void start();

	void showLoading();

	void hideLoading();

	void drawOverlay(Graphics graphics);

	void update(Graphics graphics);

	void drawFrame(Graphics graphics);

	void drawCursor(Graphics graphics);

	void layout();

	void relayout();

}
