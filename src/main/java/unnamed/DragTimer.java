package unnamed;

/**
 * The ticks a widget has been dragged: zeroed when the drag starts (ByteChecksum.setPendingScene),
 * advanced each tick of the drag (PacketHandlerFactory.handleMouseDrag), which fires the drag
 * action once it passes the widget's drag delay.
 */
public class DragTimer {

	// Read as frameCounter * -689600207 (handleMouseDrag's -= 2040844335 adds 1).
	static int frameCounter;
}
