package unnamed;

/**
 * Chosen value: the live client mode is ClientMode.FIRST (id 0), the first of the two modes; the
 * tree names neither.
 */
public class ClientModes {
	/**
	 * Fixed at class load; every reader sees this one mode.
	 */
	static final ClientMode live = ClientMode.FIRST;
}
