package unnamed;

/**
 * The vertical layout of the loading view, set with the view settings by Globals.initClient.
 */
public class LayoutRegistry {
	/**
	 * It is null until Globals.initClient sets it with the view settings.
	 */
	static SlotLayout layout;
}
