package unnamed;

/**
 * The world list registry under the name SlotKind and EntryDecoder reach it by: EntryRegistry's
 * table of entries by mode key and its descriptor reader (ClientState.resetCaches is
 * EntryRegistry.clearEntries' copy and clears the same structures).
 */
public class ModelFactory {

	/** EntryRegistry's table, where SlotKind looks an entry up by its key. */
	static final NodeTable entries = EntryRegistry.table;

	/** Reads a descriptor record as EntryRegistry.readDescriptor does (EntryDecoder's ALPHA kind). */
	static RecordSource readDescriptor(ByteStream buffer, byte guard) {
		// The guard goes on unchanged, and whatever EntryRegistry.readDescriptor returns, null
		// included, is returned as is.
		return EntryRegistry.readDescriptor(buffer, guard);
	}
}
