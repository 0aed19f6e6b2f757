package unnamed;

/**
 * A failure of the toolkit while a frame is flushed or presented; the frame's callers give up on
 * that frame and go on.
 */
public class RendererException extends Exception {
}
