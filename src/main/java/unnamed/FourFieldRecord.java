/*
 * Holds four int fields decoded from a ByteStream and passes them to a TextSink. Each of the five
 * decode methods (handleEvent, onPause, onResume, onStart, onStop) reads the same layout in the
 * same order: an unsigned short, a little-endian int, then two unsigned bytes. Each field is
 * stored multiplied by its own constant and is multiplied by a second constant before onClose or
 * handleMessage passes it to setPackedBits. The static readRecord is separate from that state: it
 * builds a CollisionMap, with a counted list of RegionBounds, from one ArchiveCache entry.
 */
package unnamed;

public class FourFieldRecord extends NameCodec {
    /**
     * The SpecBank given to the constructor; the shown methods only store it.
     */
    final SpecBank owner;

    int firstFlag;

    int entryValue;

    int entryId;

    int secondFlag;

    static int counter;

    @Override
    void handleEvent(ByteStream stream, int i) {
        try {
            // This order (short, int, byte, byte) must match the other four decoders and the bytes
            // being read, because swapping two reads shifts every later field.
            entryId = stream.readShortUnsignedF((short) 12701) * 960416581;
            entryValue = stream.readIntLE(-49267754) * -316655053;
            firstFlag = stream.readUnsignedByte(-438436456) * 233319859;
            secondFlag = stream.readUnsignedByte(-438436456) * 1914629101;
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException from the reads is rethrown through ErrorWrap with a tag string,
            // so callers get the wrapped form and not the original exception.
            throw ErrorWrap.wrapException(runtimeexception, "all.p(" + ')');
        }
    }

    @Override
    void onPause(ByteStream stream) {
        entryId = stream.readShortUnsignedF((short) 3152) * 960416581;
        entryValue = stream.readIntLE(1549885483) * -316655053;
        firstFlag = stream.readUnsignedByte(-438436456) * 233319859;
        secondFlag = stream.readUnsignedByte(-438436456) * 1914629101;
    }

    @Override
    void onClose(TextSink sink) {
        // Each field is multiplied by its paired constant on the way out. Only the last argument
        // differs from the call in handleMessage.
        sink.setPackedBits(403509133 * entryId, 988631291 * entryValue, firstFlag * -521254533, 1258695141 * secondFlag, 497227011);
    }

    FourFieldRecord(SpecBank specbank) {
        try {
            owner = specbank;
            // Only entryId gets a non-default start value. The other three stay 0 until a decode
            // method runs.
            entryId = -960416581;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "all.<init>(" + ')');
        }
    }

    @Override
    void handleMessage(TextSink textsink, int i) {
        try {
            textsink.setPackedBits(403509133 * entryId, 988631291 * entryValue, firstFlag * -521254533, 1258695141 * secondFlag, 1783873225);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "all.w(" + ')');
        }
    }

    @Override
    void onResume(ByteStream stream) {
        entryId = stream.readShortUnsignedF((short) 28982) * 960416581;
        entryValue = stream.readIntLE(-2007182657) * -316655053;
        firstFlag = stream.readUnsignedByte(-438436456) * 233319859;
        secondFlag = stream.readUnsignedByte(-438436456) * 1914629101;
    }

    @Override
    void onStart(ByteStream stream) {
        entryId = stream.readShortUnsignedF((short) 31585) * 960416581;
        entryValue = stream.readIntLE(1756832676) * -316655053;
        firstFlag = stream.readUnsignedByte(-438436456) * 233319859;
        secondFlag = stream.readUnsignedByte(-438436456) * 1914629101;
    }

    @Override
    void onStop(ByteStream stream) {
        entryId = stream.readShortUnsignedF((short) 21880) * 960416581;
        entryValue = stream.readIntLE(1219629488) * -316655053;
        firstFlag = stream.readUnsignedByte(-438436456) * 233319859;
        secondFlag = stream.readUnsignedByte(-438436456) * 1914629101;
    }

    static CollisionMap readRecord(ArchiveCache entrycache, int i, int j, int k) {
        try {
            // Wraps the whole entry chosen by i and j in one ByteStream. k is never read.
            ByteStream bytestream = new ByteStream(entrycache.getEntryData(i, j, 220747979));
            // Header order: two C strings, two little-endian ints, one byte compared with 1 to
            // give a boolean, then two more unsigned bytes. j is also passed as the record's first
            // argument.
            CollisionMap record = new CollisionMap(j, bytestream.readCStringD(1378019203), bytestream.readCStringD(442101342), bytestream.readIntLE(-1725018811), bytestream.readIntLE(2037775383), bytestream.readUnsignedByte(-438436456) == 1, bytestream.readUnsignedByte(-438436456), bytestream.readUnsignedByte(-438436456));

            // The count is one unsigned byte, so the list holds at most 255 entries. A count of 0
            // skips the loop and adds nothing.
            int count = bytestream.readUnsignedByte(-438436456);
            for (int entry = 0; entry < count; entry++)
                record.flagEntries.add(new RegionBounds(bytestream.readUnsignedByte(-438436456), bytestream.readShortUnsignedF((short) 17573), bytestream.readShortUnsignedF((short) 27804), bytestream.readShortUnsignedF((short) 20281), bytestream.readShortUnsignedF((short) 14599), bytestream.readShortUnsignedF((short) 18556), bytestream.readShortUnsignedF((short) 22609), bytestream.readShortUnsignedF((short) 19420), bytestream.readShortUnsignedF((short) 20549)), -1897521357);

            // Runs only after every RegionBounds entry is added, so the recalculation sees the
            // full list.
            record.recalcBounds(2138268054);
            return record;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "all.g(" + ')');
        }
    }

}
