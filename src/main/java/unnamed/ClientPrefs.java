package unnamed;

/**
 * The byte that EntryDecoder.submitRequest and TaskQueue's copies send last in their
 * SettingsSender report (lastByteValue, at most 255): the current preferences, encoded. Nothing
 * in the tree sets current, and the encoding is not in the tree.
 */
public class ClientPrefs {
	static ClientPrefs current;

	int encode(byte guard) {
		// Always throws; any report that sends this byte fails at this call.
		throw new RuntimeException("ClientPrefs.encode absent");
	}
}
