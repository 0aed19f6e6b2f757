/*
 * A checked exception whose message is always empty, and a reader that turns a parsed entry plus a
 * trailing flags word into a LocationObject.
 */
package unnamed;

public final class LoadException extends Exception {

    /**
     * The message, index and count arguments are all ignored.
     */
    LoadException(String message, int index, int count) {
        super("");
    }

    public static BaseEntry readEntry(ByteStream buffer, byte unused) {
        try {
            ParsedEntryA entry = (ParsedEntryA) ParsedEntryA.readEntry(buffer);
            // The flags are read after the entry, so the stream must hold the entry's bytes first.
            int flags = buffer.readIntMixC((byte) -6);
            return new LocationObject(entry.alignment, entry.slotLayout, entry.offsetX * -1394226267, entry.offsetY * -1868249737, entry.width * 1506042431, entry.height * -1008739941, entry.layer * -253988837, -1979293549 * entry.startTime, entry.duration * 1974368463, 1952556557 * entry.fieldK, -1546414537 * entry.fieldN, entry.fieldJ * -1086267425, -1400119723 * entry.fieldX, entry.fieldE * 159781963, 1715108255 * entry.fieldY, flags);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ajy.k(" + ')');
        }
    }
}
