/*
 * Moves a flag and four signed bytes from a ByteStream into a TextSink. All five reading hooks
 * read the same layout. onClose and handleMessage copy the stored values into the sink's locked
 * and level fields, so a read has to come first or the sink gets false and zeros. Two static
 * helpers sit alongside: one queues a TypeLoader on BarRenderer, and the other reports
 * NameHash.active.
 */
package unnamed;

public class FlagSettings extends NameCodec {
    final SpecBank outer;
    byte kind;
    byte level;
    byte slot;
    byte tier;
    boolean enabled;

    @Override
    void handleEvent(ByteStream buffer, int i) {
        try {
            // Only a byte equal to 1 sets the flag; 0, 2 or any other value gives false.
            this.enabled = buffer.readUnsignedByte(-438436456) == 1;
            // The four signed bytes follow the flag in this order in every hook. Reading them in
            // another order would shift each value into the wrong sink field.
            this.kind = buffer.readByte(-1321538672);
            this.level = buffer.readByte(-1321538672);
            this.slot = buffer.readByte(-1321538672);
            this.tier = buffer.readByte(-1321538672);
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alu.p(" + ')');
        }
    }

    @Override
    void onStop(ByteStream buffer) {
        this.enabled = buffer.readUnsignedByte(-438436456) == 1;
        this.kind = buffer.readByte(-1321538672);
        this.level = buffer.readByte(-1321538672);
        this.slot = buffer.readByte(-1321538672);
        this.tier = buffer.readByte(-1321538672);
    }

    @Override
    void onClose(TextSink sink) {
        // The mapping goes by position, not by name: kind goes to levelMin, level to levelMax,
        // slot to levelDefault and tier to levelStep.
        sink.locked = this.enabled;
        sink.levelMin = this.kind;
        sink.levelMax = this.level;
        sink.levelDefault = this.slot;
        sink.levelStep = this.tier;
    }

    @Override
    void onPause(ByteStream buffer) {
        this.enabled = buffer.readUnsignedByte(-438436456) == 1;
        this.kind = buffer.readByte(-1321538672);
        this.level = buffer.readByte(-1321538672);
        this.slot = buffer.readByte(-1321538672);
        this.tier = buffer.readByte(-1321538672);
    }

    @Override
    void handleMessage(TextSink sink, int i) {
        try {
            sink.locked = this.enabled;
            sink.levelMin = this.kind;
            sink.levelMax = this.level;
            sink.levelDefault = this.slot;
            sink.levelStep = this.tier;
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alu.w(" + ')');
        }
    }

    @Override
    void onResume(ByteStream buffer) {
        this.enabled = buffer.readUnsignedByte(-438436456) == 1;
        this.kind = buffer.readByte(-1321538672);
        this.level = buffer.readByte(-1321538672);
        this.slot = buffer.readByte(-1321538672);
        this.tier = buffer.readByte(-1321538672);
    }

    @Override
    void onStart(ByteStream buffer) {
        this.enabled = buffer.readUnsignedByte(-438436456) == 1;
        this.kind = buffer.readByte(-1321538672);
        this.level = buffer.readByte(-1321538672);
        this.slot = buffer.readByte(-1321538672);
        this.tier = buffer.readByte(-1321538672);
    }

    FlagSettings(SpecBank specBank0) {
        try {
            this.outer = specBank0;
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alu.<init>(" + ')');
        }
    }

    public static void openUpdatePrompt(int i) {
        try {
            // A new TypeLoader is queued only when startWorker returns true; otherwise the call
            // does nothing.
            if (BarRenderer.startWorker((byte) -26)) {
                BarRenderer.enqueue(new TypeLoader(), -2147138306);
            }
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alu.p(" + ')');
        }
    }

    public static boolean isEnabled(byte b) {
        try {
            // Returns the shared NameHash.active flag, which is the same for every caller.
            return NameHash.active;
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "alu.w(" + ')');
        }
    }

}
