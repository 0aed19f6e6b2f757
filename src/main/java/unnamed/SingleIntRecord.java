/*
 * Extends SceneOpHandler rather than NameCodec. onPlace, onFinish and onQuit decode an unsigned
 * short into value, skip one byte, and then skip an optional long behind a marker byte. onWalk,
 * onTouch and onGo pass the scaled value to RenderState.applyValue. The static sendPending does
 * not touch this state: it pops an int from a ScriptState, stores it through
 * ClientSettings.networkSender, and then sends a packet.
 */
package unnamed;

public class SingleIntRecord extends SceneOpHandler {
    /**
     * The SpecRegistry given to the constructor; the shown methods only store it.
     */
    final SpecRegistry owner;

    int value;

    @Override
    void onWalk(RenderState renderstate, int i) {
        try {
            // value is multiplied by a constant before the call. onTouch and onGo do the same and
            // differ only in the final argument.
            renderstate.applyValue(2095864193 * value, 2026925178);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alr.w(" + ')');
        }
    }

    @Override
    void onPlace(ByteStream stream, int i) {
        try {
            value = stream.readShortUnsignedF((short) 29379) * 1090381441;
            // This byte is read only to move past it; its value is discarded.
            stream.readUnsignedByte(-438436456);
            // an optional long follows unless the marker byte is 255; it is read and discarded
            if (stream.readUnsignedByte(-438436456) != 255) {
                stream.position -= 188292325;
                stream.readLongBE(-447153698);
            }
        } catch (RuntimeException runtimeexception) {
            // Read failures are rethrown through ErrorWrap with a tag string.
            throw ErrorWrap.wrapException(runtimeexception, "alr.p(" + ')');
        }
    }

    @Override
    void onTouch(RenderState renderstate) {
        renderstate.applyValue(2095864193 * value, 1968592406);
    }

    @Override
    void onFinish(ByteStream stream) {
        value = stream.readShortUnsignedF((short) 11091) * 1090381441;
        // Same skipped byte and optional long as in onPlace, so all three decoders consume the
        // same number of bytes.
        stream.readUnsignedByte(-438436456);
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            stream.readLongBE(-447153698);
        }
    }

    @Override
    void onQuit(ByteStream stream) {
        value = stream.readShortUnsignedF((short) 28573) * 1090381441;
        stream.readUnsignedByte(-438436456);
        if (stream.readUnsignedByte(-438436456) != 255) {
            stream.position -= 188292325;
            stream.readLongBE(-447153698);
        }
    }

    SingleIntRecord(SpecRegistry specregistry) {
        try {
            owner = specregistry;
            // Non-zero start value, used by applyValue if no decode has run yet.
            value = -1090381441;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alr.<init>(" + ')');
        }
    }

    @Override
    void onGo(RenderState renderstate) {
        renderstate.applyValue(2095864193 * value, 1892570880);
    }

    static final void sendPending(ScriptState scriptstate, int i) {
        try {
            // stackPointer is updated inside the index expression before it is used, so the
            // element read is the one at the new pointer. That value is stored as the setting that
            // pendingOption names.
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.pendingOption, scriptstate.intStack[(scriptstate.stackPointer -= -795909107) * 291343045], (byte) 0);
            // Runs only after setValue returns. A failure in either call is wrapped by ErrorWrap.
            TargetCalculator.sendPacket(1910230878);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "alr.ane(" + ')');
        }
    }

}
