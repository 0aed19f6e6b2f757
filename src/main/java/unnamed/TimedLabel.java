/*
 * Reads the optional-long-then-label layout shared with LabeledKey, and passes key4 and the label
 * to TextSink.addExtEntry. When the marker byte is 255, key4 keeps its previous value. The file
 * also holds two static accessors for InstanceHolder.instance: requireInstance fails when the
 * instance is null, and currentHolder forwards to it.
 */
package unnamed;

public class TimedLabel extends NameCodec {

    /**
     * The SpecBank given to the constructor; the shown methods only store it.
     */
    final SpecBank owner;

    String label;

    long key4;

    @Override
    void onClose(TextSink sink) {
        // key4 is multiplied by a 64-bit constant on the way out. The call matches handleMessage
        // except for the final argument.
        sink.addExtEntry(4787841189667423597L * key4, label, -2110414812);
    }

    @Override
    void handleEvent(ByteStream stream, int i) {
        try {
            if (stream.readUnsignedByte(-438436456) != 255) {
                stream.position -= 188292325;
                // Stored multiplied by a 64-bit constant, and onClose and handleMessage multiply
                // it by another.
                key4 = stream.readLongBE(-447153698) * 5875525862178524261L;
            }

            // Read whether or not the long was present.
            label = stream.readNullableStringB(-1662946621);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ali.p(" + ')');
        }
    }

    TimedLabel(SpecBank specbank) {
        try {
            owner = specbank;
            label = null;
            // Non-zero start value for key4, used if no long is ever read.
            key4 = -5875525862178524261L;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ali.<init>(" + ')');
        }
    }

    @Override
    void handleMessage(TextSink textsink, int i) {
        try {
            textsink.addExtEntry(4787841189667423597L * key4, label, -2143950977);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ali.w(" + ')');
        }
    }

    @Override
    void onPause(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            key4 = stream.readLongBE(-447153698) * 5875525862178524261L;
        }

        label = stream.readNullableStringB(-1226574835);
    }

    @Override
    void onResume(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            key4 = stream.readLongBE(-447153698) * 5875525862178524261L;
        }

        label = stream.readNullableStringB(-2115303252);
    }

    @Override
    void onStart(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            key4 = stream.readLongBE(-447153698) * 5875525862178524261L;
        }

        label = stream.readNullableStringB(-2116115853);
    }

    @Override
    void onStop(ByteStream stream) {
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            key4 = stream.readLongBE(-447153698) * 5875525862178524261L;
        }

        label = stream.readNullableStringB(-1097224142);
    }

    // returns the shared instance, failing if it has not been set yet
    public static Enums requireInstance(int i) {
        try {
            if (InstanceHolder.instance == null) {
                // IllegalStateException is a RuntimeException, so the catch below catches it too.
                // Callers receive the ErrorWrap result, not the bare exception.
                throw new IllegalStateException("");
            }
            return InstanceHolder.instance;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ali.w(" + ')');
        }
    }

    // the form the renderers and the video decoder call requireInstance by
    public static Enums currentHolder(int i) {
        // The argument i is forwarded unchanged, so this method behaves exactly like
        // requireInstance, including the failure when no instance is set.
        return requireInstance(i);
    }
}
