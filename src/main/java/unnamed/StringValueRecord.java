/*
 * Decodes a C string followed by an int that is read and dropped. handleMessage and onClose then
 * assign the string to the sink's name field. All five decode methods consume the same two values,
 * so the stream position ends up the same whichever one runs.
 */
package unnamed;

public class StringValueRecord extends NameCodec {
    /**
     * The SpecBank given to the constructor; the shown methods only store it.
     */
    final SpecBank owner;

    public static String boundText;

    String text;

    @Override
    void handleMessage(TextSink textsink, int i) {
        try {
            // A plain assignment that replaces any name the sink already held. If no decode has
            // run, text is still null.
            textsink.name = text;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aln.w(" + ')');
        }
    }

    @Override
    void handleEvent(ByteStream stream, int i) {
        try {
            text = stream.readCStringD(956484478);
            // The int is read only to move past it; nothing stores it.
            stream.readIntLE(374105743);
        } catch (RuntimeException runtimeexception) {
            // Read failures are rethrown through ErrorWrap with a tag string.
            throw ErrorWrap.wrapException(runtimeexception, "aln.p(" + ')');
        }
    }

    StringValueRecord(SpecBank specbank) {
        try {
            owner = specbank;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "aln.<init>(" + ')');
        }
    }

    @Override
    void onStop(ByteStream stream) {
        text = stream.readCStringD(1152477499);
        stream.readIntLE(1936993779);
    }

    @Override
    void onPause(ByteStream stream) {
        text = stream.readCStringD(1933841658);
        stream.readIntLE(-755159944);
    }

    @Override
    void onResume(ByteStream stream) {
        text = stream.readCStringD(1595246514);
        stream.readIntLE(1948243063);
    }

    @Override
    void onStart(ByteStream stream) {
        text = stream.readCStringD(951068457);
        stream.readIntLE(1771202402);
    }

    @Override
    void onClose(TextSink sink) {
        sink.name = text;
    }

}
