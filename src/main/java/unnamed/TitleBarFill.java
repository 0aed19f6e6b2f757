package unnamed;

/**
 * The tiled middle sprite of the context menu's title bar, built once by ObjectType.drawLabel when its
 * image has loaded (null until then).
 */
public class TitleBarFill {

	/**
	 * It is static, so one sprite serves every menu. Callers must allow for null.
	 */
	static RenderPart sprite;
}
