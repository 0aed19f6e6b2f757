package unnamed;

/**
 * The loading stage's configuration of the game screen: its interface, its light and model, the
 * tile types and heights, read from the archive while loading.
 */
public class ClientUi {
	static ObjectDefinition7 sharedBuffer;
}
