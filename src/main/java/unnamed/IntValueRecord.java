/*
 * Holds one int, decoded as an unsigned short, and passes it to TextSink.removeEntry. All five
 * decode methods read the same single short. onClose and handleMessage differ only in the final
 * constant they pass.
 */
package unnamed;

public class IntValueRecord extends NameCodec {
    /**
     * The SpecBank given to the constructor; the shown methods only store it.
     */
    final SpecBank owner;

    int value;

    @Override
    void onPause(ByteStream stream) {
        // The value is stored multiplied by a constant, and onClose and handleMessage multiply it
        // by another constant before passing it on.
        value = stream.readShortUnsignedF((short) 22458) * -1684300869;
    }

    @Override
    void handleEvent(ByteStream stream, int i) {
        try {
            value = stream.readShortUnsignedF((short) 25672) * -1684300869;
        } catch (RuntimeException runtimeexception) {
            // Read failures are rethrown through ErrorWrap with a tag string.
            throw ErrorWrap.wrapException(runtimeexception, "alj.p(" + ')');
        }
    }

    @Override
    void onResume(ByteStream stream) {
        value = stream.readShortUnsignedF((short) 13890) * -1684300869;
    }

    @Override
    void onStop(ByteStream stream) {
        value = stream.readShortUnsignedF((short) 8904) * -1684300869;
    }

    @Override
    void onClose(TextSink sink) {
        sink.removeEntry(2006643059 * value, 1231390291);
    }

    IntValueRecord(SpecBank specbank) {
        try {
            owner = specbank;
            // A non-zero start value that stays in place until a decode method overwrites it.
            value = 1684300869;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alj.<init>(" + ')');
        }
    }

    @Override
    void onStart(ByteStream stream) {
        value = stream.readShortUnsignedF((short) 31393) * -1684300869;
    }

    @Override
    void handleMessage(TextSink textsink, int i) {
        try {
            textsink.removeEntry(2006643059 * value, 907221270);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alj.w(" + ')');
        }
    }

}
