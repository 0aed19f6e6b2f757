package unnamed;

import java.awt.Frame;

/**
 * The frame that holds the canvas while the client is in full screen; null in window modes.
 */
public class FullScreenState {

    static Frame fullScreenFrame;
}
