package unnamed;

/**
 * The hook camera's pitch as last read, so the next frame turns the view by the change since then.
 * Stored encoded: read it as pitch * 1364042401 and write value * -507854495.
 */
public class CameraPitch {

	/**
	 * Write only encoded values here. A raw write reads back as a wrong pitch.
	 */
	static int pitch;

}
