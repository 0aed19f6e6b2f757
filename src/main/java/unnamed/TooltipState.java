package unnamed;

/**
 * The tooltip of this frame: the component it belongs to and where it is drawn. The frame step
 * clears it (no component, at -1, -1) before the interface pass, which can set it again.
 */
public class TooltipState {

	static Object widget;
	/**
	 * -1 on both axes is the cleared state the frame step restores.
	 */
	static int x = -1;
	static int y = -1;

	/**
	 * guard is not read. The three fields are always written together, including a null widget.
	 */
	static void set(Object widget, int x, int y, int guard) {
		TooltipState.widget = widget;
		TooltipState.x = x;
		TooltipState.y = y;
	}
}
