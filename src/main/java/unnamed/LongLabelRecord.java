/*
 * Reads the same optional-long-then-label layout as LabeledKey, but without an index. The label
 * and key5 go to TextSink.addEntry with a fixed 0 in the index position. All five decode methods
 * read the marker byte and then read a big-endian long only when the marker is not 255. When the
 * marker is 255, key5 keeps its previous value, which is the constructor's constant on a fresh
 * instance.
 */
package unnamed;

public class LongLabelRecord extends NameCodec {

    /**
     * The SpecBank given to the constructor; the shown methods only store it.
     */
    final SpecBank owner;

    String label;

    long key5;

    @Override
    void onPause(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            // Stored multiplied by a 64-bit constant, and handleMessage and onClose multiply it by
            // another before use.
            key5 = stream.readLongBE(-447153698) * -2438377374983765557L;
        }

        // Read whether or not the long was present.
        label = stream.readNullableStringB(-1700344568);
    }

    @Override
    void handleEvent(ByteStream stream, int i) {
        try {
            if (stream.readUnsignedByte(-438436456) != 255) {
                stream.position -= 188292325;
                key5 = stream.readLongBE(-447153698) * -2438377374983765557L;
            }

            label = stream.readNullableStringB(-1114102451);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alm.p(" + ')');
        }
    }

    @Override
    void handleMessage(TextSink textsink, int i) {
        try {
            // Passes 0 for the index argument, because this record type never decodes one.
            textsink.addEntry(6362461950553218019L * key5, label, 0, 773413165);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alm.w(" + ')');
        }
    }

    @Override
    void onResume(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            key5 = stream.readLongBE(-447153698) * -2438377374983765557L;
        }

        label = stream.readNullableStringB(-1290374558);
    }

    @Override
    void onStop(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            key5 = stream.readLongBE(-447153698) * -2438377374983765557L;
        }

        label = stream.readNullableStringB(-1212535610);
    }

    LongLabelRecord(SpecBank specbank) {
        try {
            owner = specbank;
            label = null;
            // Non-zero start value for key5, used if no long is ever read.
            key5 = 2438377374983765557L;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alm.<init>(" + ')');
        }
    }

    @Override
    void onStart(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            key5 = stream.readLongBE(-447153698) * -2438377374983765557L;
        }

        label = stream.readNullableStringB(-1127104364);
    }

    @Override
    void onClose(TextSink sink) {
        // Same values as handleMessage; only the final constant differs.
        sink.addEntry(6362461950553218019L * key5, label, 0, 145269759);
    }

}
