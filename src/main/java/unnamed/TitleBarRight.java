package unnamed;

/**
 * The right cap sprite (the left cap mirrored) of the context menu's title bar, built once by ObjectType.drawLabel when its
 * image has loaded (null until then).
 */
public class TitleBarRight {

	/**
	 * It is static, so one sprite serves every menu. Callers must allow for null.
	 */
	static RenderPart sprite;
}
