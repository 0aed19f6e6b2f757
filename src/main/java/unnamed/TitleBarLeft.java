package unnamed;

/**
 * The left cap sprite of the context menu's title bar, built once by ObjectType.drawLabel when its
 * image has loaded (null until then).
 */
public class TitleBarLeft {

	/**
	 * It is static, so one sprite serves every menu. Callers must allow for null.
	 */
	static RenderPart sprite;
}
