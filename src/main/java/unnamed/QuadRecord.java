/*
 * Holds four ints and passes them to TextSink.setIntBits: x and y from little-endian ints, then
 * width and depth from unsigned bytes. All five decode methods use that order. onClose and
 * handleMessage differ only in the final byte argument.
 */
package unnamed;

public class QuadRecord extends NameCodec {

    /**
     * The SpecBank given to the constructor; the shown methods only store it.
     */
    final SpecBank owner;

    int depth;

    int width;

    int x;

    int y;

    @Override
    void onStart(ByteStream stream) {
        x = stream.readIntLE(743350895) * -1340998885;
        y = stream.readIntLE(795119449) * 1603583131;
        // width and depth each come from one unsigned byte, so before scaling they range from 0 to
        // 255.
        width = stream.readUnsignedByte(-438436456) * 2012613451;
        depth = stream.readUnsignedByte(-438436456) * -1125339399;
    }

    @Override
    void handleEvent(ByteStream stream, int i) {
        try {
            x = stream.readIntLE(-1889780173) * -1340998885;
            y = stream.readIntLE(691341378) * 1603583131;
            width = stream.readUnsignedByte(-438436456) * 2012613451;
            depth = stream.readUnsignedByte(-438436456) * -1125339399;
        } catch (RuntimeException runtimeexception) {
            // Read failures are rethrown through ErrorWrap with a tag string.
            throw ErrorWrap.wrapException(runtimeexception, "alq.p(" + ')');
        }
    }

    QuadRecord(SpecBank specbank) {
        try {
            // All four fields stay 0 until a decode method runs.
            owner = specbank;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alq.<init>(" + ')');
        }
    }

    @Override
    void onStop(ByteStream stream) {
        x = stream.readIntLE(2013604019) * -1340998885;
        y = stream.readIntLE(415541389) * 1603583131;
        width = stream.readUnsignedByte(-438436456) * 2012613451;
        depth = stream.readUnsignedByte(-438436456) * -1125339399;
    }

    @Override
    void onPause(ByteStream stream) {
        x = stream.readIntLE(1682652553) * -1340998885;
        y = stream.readIntLE(-819762114) * 1603583131;
        width = stream.readUnsignedByte(-438436456) * 2012613451;
        depth = stream.readUnsignedByte(-438436456) * -1125339399;
    }

    @Override
    void onResume(ByteStream stream) {
        x = stream.readIntLE(677983373) * -1340998885;
        y = stream.readIntLE(1900747767) * 1603583131;
        width = stream.readUnsignedByte(-438436456) * 2012613451;
        depth = stream.readUnsignedByte(-438436456) * -1125339399;
    }

    @Override
    void onClose(TextSink sink) {
        // Each field is multiplied by its paired constant. The byte -16 here differs from the -41
        // that handleMessage passes.
        sink.setIntBits(x * 1670375187, 732350867 * y, width * -298473885, -1678068919 * depth, (byte) -16);
    }

    @Override
    void handleMessage(TextSink textsink, int i) {
        try {
            textsink.setIntBits(x * 1670375187, 732350867 * y, width * -298473885, -1678068919 * depth, (byte) -41);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alq.w(" + ')');
        }
    }

}
