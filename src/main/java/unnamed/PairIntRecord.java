/*
 * Holds two ints decoded as little-endian values and passes them to TextSink.setIntValue. All five
 * decode methods read first and then second. onClose and handleMessage pass the same pair and
 * differ only in the final constant.
 */
package unnamed;

public class PairIntRecord extends NameCodec {

    /**
     * The SpecBank given to the constructor; the shown methods only store it.
     */
    final SpecBank owner;

    int second;

    int first;

    @Override
    void handleEvent(ByteStream stream, int i) {
        try {
            // first is read before second. Swapping these two lines would exchange the values
            // without any error.
            first = stream.readIntLE(-438179602) * 847292967;
            second = stream.readIntLE(-388125146) * -1861039815;
        } catch (RuntimeException runtimeexception) {
            // Read failures are rethrown through ErrorWrap with a tag string.
            throw ErrorWrap.wrapException(runtimeexception, "alp.p(" + ')');
        }
    }

    @Override
    void onStart(ByteStream stream) {
        first = stream.readIntLE(288978812) * 847292967;
        second = stream.readIntLE(1365988268) * -1861039815;
    }

    @Override
    void handleMessage(TextSink textsink, int i) {
        try {
            // Each field is multiplied by its paired constant before the call, so the sink
            // receives first and then second.
            textsink.setIntValue(first * -52681321, -926984951 * second, -1908454121);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alp.w(" + ')');
        }
    }

    @Override
    void onStop(ByteStream stream) {
        first = stream.readIntLE(1027327234) * 847292967;
        second = stream.readIntLE(-1753001440) * -1861039815;
    }

    @Override
    void onPause(ByteStream stream) {
        first = stream.readIntLE(-1278850236) * 847292967;
        second = stream.readIntLE(-1450711495) * -1861039815;
    }

    @Override
    void onClose(TextSink sink) {
        sink.setIntValue(first * -52681321, -926984951 * second, 651553140);
    }

    @Override
    void onResume(ByteStream stream) {
        first = stream.readIntLE(746908859) * 847292967;
        second = stream.readIntLE(2056595199) * -1861039815;
    }

    PairIntRecord(SpecBank specbank) {
        try {
            // Unlike the other records here, neither field gets a start value, so both are 0 until
            // a decode method runs.
            owner = specbank;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alp.<init>(" + ')');
        }
    }

}
