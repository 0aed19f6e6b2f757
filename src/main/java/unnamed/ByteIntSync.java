/*
 * Carries one int and one byte from a ByteStream into a TextSink. Each of the five reading hooks
 * fills value, then mode, from the buffer. onClose and handleMessage pass both to setState and
 * differ only in the last byte argument. A read has to run first, or setState gets the
 * constructor's starting value and a zero mode.
 */
package unnamed;

public class ByteIntSync extends NameCodec {
    byte mode;
    /**
     * Every hook stores the short it reads times 1133722833, and both consumers multiply by
     * 69377073 before use, so the pair must stay consistent across all writers and readers.
     */
    int value;
    final SpecBank outer;

    @Override
    void onClose(TextSink ts) {
        ts.setState(this.value * 69377073, this.mode, (byte) 17);
    }

    @Override
    void onPause(ByteStream buffer) {
        // The short comes before the byte in the stream, and every hook keeps that order. Swapping
        // the two reads would pair the wrong bytes with each field.
        this.value = buffer.readShortUnsignedF((short) 11324) * 1133722833;
        this.mode = buffer.readByte(-1321538672);
    }

    @Override
    void handleEvent(ByteStream buffer, int i) {
        try {
            this.value = buffer.readShortUnsignedF((short) 14150) * 1133722833;
            this.mode = buffer.readByte(-1321538672);
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alt.p(" + ')');
        }
    }

    ByteIntSync(SpecBank specBank0) {
        try {
            this.outer = specBank0;
            this.value = -1133722833;
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alt.<init>(" + ')');
        }
    }

    @Override
    void onStop(ByteStream buffer) {
        this.value = buffer.readShortUnsignedF((short) 10726) * 1133722833;
        this.mode = buffer.readByte(-1321538672);
    }

    @Override
    void handleMessage(TextSink ts, int i) {
        try {
            ts.setState(this.value * 69377073, this.mode, (byte) 77);
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alt.w(" + ')');
        }
    }

    @Override
    void onStart(ByteStream buffer) {
        this.value = buffer.readShortUnsignedF((short) 3069) * 1133722833;
        this.mode = buffer.readByte(-1321538672);
    }

    @Override
    void onResume(ByteStream buffer) {
        this.value = buffer.readShortUnsignedF((short) 17051) * 1133722833;
        this.mode = buffer.readByte(-1321538672);
    }

}
