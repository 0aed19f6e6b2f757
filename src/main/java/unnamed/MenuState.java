package unnamed;

/**
 * Where the social channel stands: DEFAULT after a reset, closed once the close packet is sent,
 * pendingName while a name is waiting for an answer (PendingNameHolder holds it).
 */
public class MenuState {

	static final MenuState DEFAULT = new MenuState();

	static final MenuState closed = new MenuState();

	static final MenuState pendingName = new MenuState();
}
