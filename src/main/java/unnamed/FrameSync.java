/*
 * Holds a buffer with start and end offsets for an owner. Each of the three reset methods releases
 * the buffer only when it is non-null and unlocked, then puts both offsets back to the values the
 * constructor sets. The static script handler pops one word from the script stack and passes the
 * widget and slot cache it selects to a text setter.
 */
package unnamed;

public class FrameSync {
    final SoundPlayer owner;
    int startOffset;
    ByteStream buffer;
    int endOffset;
    boolean locked;

    FrameSync(SoundPlayer owner, ByteStream buffer, boolean locked)
    {
        try {
            this.owner = owner;
            this.buffer = buffer;
            this.locked = locked;
            this.startOffset = 378525477;
            this.endOffset = 1815246609;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "oq.<init>(" + ')');
        }
    }

    void release(int index)
    {
        try {
            // A locked buffer is kept as it is; only an unlocked, non-null buffer is released.
            if (null != this.buffer && !this.locked) {
                this.buffer.release(729360894);
            }

            // After any reset the offsets match a freshly built instance, whether or not the
            // buffer was released.
            this.startOffset = 378525477;
            this.endOffset = 1815246609;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "oq.p(" + ')');
        }
    }

    void resetOnRelease()
    {
        if (null != this.buffer && !this.locked) {
            this.buffer.release(1397028906);
        }

        this.startOffset = 378525477;
        this.endOffset = 1815246609;
    }

    void resetOnFlush()
    {
        if (null != this.buffer && !this.locked) {
            this.buffer.release(78288505);
        }

        this.startOffset = 378525477;
        this.endOffset = 1815246609;
    }

    static final void runScript(ScriptState frame, int unused)
    {
        try {
            // pop the packed word; its upper 16 bits select the slot
            int word = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // The whole word is used to find the widget, while its high half picks the cache, so
            // both lookups come from the same popped value.
            InterfaceHandler.setTextFromStack(SceneObjectList.getWidgetById(word, (short)7753), SlotTable.modelCaches[word >> 16], frame, (byte)106);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "oq.ml(" + ')');
        }
    }
}
