/*
 * Decodes an optional long key, a nullable string label and an unsigned short index, and passes
 * all three to TextSink.addEntry. The five decode methods share one layout: a marker byte, then a
 * big-endian long only when that marker is not 255, then readNullableStringB, then
 * readShortUnsignedF. When the marker is 255, key3 is not assigned and keeps whatever it held
 * before. A reused instance can therefore carry a key over from an earlier read.
 */
package unnamed;

public class LabeledKey extends NameCodec {
    /**
     * The SpecBank given to the constructor; the shown methods only store it.
     */
    final SpecBank owner;

    int index;

    String label;

    long key3;

    static short sequence;

    @Override
    void onResume(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            // The long is stored multiplied by a 64-bit constant, and addEntry receives it
            // multiplied by a different one.
            key3 = stream.readLongBE(-447153698) * 4768841126645101451L;
        }
        // Read in both branches, so the label always comes right after either the marker or the
        // long.
        label = stream.readNullableStringB(-1410245028);
        index = stream.readShortUnsignedF((short) 27706) * -1603713643;
    }

    @Override
    void onStart(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            key3 = stream.readLongBE(-447153698) * 4768841126645101451L;
        }
        label = stream.readNullableStringB(-1534028602);
        index = stream.readShortUnsignedF((short) 25491) * -1603713643;
    }

    @Override
    void onClose(TextSink sink) {
        // Sends the same three values as handleMessage; only the final constant differs.
        sink.addEntry(7003696743668980771L * key3, label, 1927208381 * index, 305928431);
    }

    @Override
    void onPause(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            key3 = stream.readLongBE(-447153698) * 4768841126645101451L;
        }
        label = stream.readNullableStringB(-1214761985);
        index = stream.readShortUnsignedF((short) 5433) * -1603713643;
    }

    @Override
    void handleEvent(ByteStream stream, int i) {
        try {
            // a leading byte other than 255 starts the long key: step back and read it whole
            if (stream.readUnsignedByte(-438436456) != 255) {
                stream.position -= 188292325;
                key3 = stream.readLongBE(-447153698) * 4768841126645101451L;
            }

            label = stream.readNullableStringB(-1403258796);
            index = stream.readShortUnsignedF((short) 11348) * -1603713643;
        } catch (RuntimeException runtimeexception) {
            // Read failures are rethrown through ErrorWrap with a tag string.
            throw ErrorWrap.wrapException(runtimeexception, "ald.p(" + ')');
        }
    }

    @Override
    void onStop(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            key3 = stream.readLongBE(-447153698) * 4768841126645101451L;
        }
        label = stream.readNullableStringB(-1434058562);
        index = stream.readShortUnsignedF((short) 17726) * -1603713643;
    }

    @Override
    void handleMessage(TextSink textsink, int i) {
        try {
            textsink.addEntry(7003696743668980771L * key3, label, 1927208381 * index, 1403438352);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ald.w(" + ')');
        }
    }

    LabeledKey(SpecBank specbank) {
        try {
            owner = specbank;
            label = null;
            // key3 starts at a non-zero constant. This is what addEntry receives, after scaling,
            // if no long has ever been read.
            key3 = -4768841126645101451L;
            // The index is 0 until a decode method reads one.
            index = 0;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ald.<init>(" + ')');
        }
    }
}
