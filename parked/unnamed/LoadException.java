package unnamed;

public final class LoadException extends Exception {

    /**
     * The message, index and count are not kept; the exception always carries an empty message.
     */
    LoadException(String message, int index, int count) {
        super("");
    }

    public static BaseEntry readEntry(ByteStream buffer, byte unused) {
        try {
            // Entry fields are read first, then a trailing int used as the packet flags.
            ParsedEntryA entry = (ParsedEntryA) ParsedEntryA.readEntry(buffer);
            int flags = buffer.readIntMixC((byte) -6);
            return new EntryPacket(entry.type, entry.data, entry.start * -1394226267, entry.end * -1868249737, entry.minimum * 1506042431, entry.maximum * -1008739941, entry.width * -253988837, -1979293549 * entry.height, entry.depth * 1974368463, 1952556557 * entry.fieldK, -1546414537 * entry.fieldN, entry.fieldJ * -1086267425, -1400119723 * entry.fieldX, entry.fieldE * 159781963, 1715108255 * entry.fieldY, flags);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajy.k(" + ')');
        }
    }
}
