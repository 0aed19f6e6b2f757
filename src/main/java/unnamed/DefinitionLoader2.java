/*
 * Decodes a small definition stream whose only recognised field sets tester through a sprite
 * decoder, and hosts several script operations and client helpers. The constructor fetches one
 * file from an ArchiveCache, chosen through ModeFlag2.config, and runs decode over its bytes. The
 * script operations read from and write to a ScriptState's int stack, and they push boolean
 * results as 1 or 0.
 */
package unnamed;

public class DefinitionLoader2 {

    public PathTester tester;

    /**
     * Reads opcodes until it meets 0. Opcode 1 decodes tester; any other opcode consumes no
     * further bytes. A later opcode 1 replaces an earlier tester, and a stream without a 0 runs
     * until readUnsignedByte fails.
     */
    void decode(ByteStream stream, byte b) {
        try {
            while (true) {
                int opcode = stream.readUnsignedByte(-438436456);
                if (0 == opcode) break;
                if (1 == opcode) tester = ClientUtils2.decodeSprite(stream, 1240378679);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "tk.p(" + ')');
        }
    }

    public DefinitionLoader2(ArchiveCache archive) {
        try {
            byte[] bytes = archive.getFileData(1291830825 * ModeFlag2.config.multiplier, -751567742);
            decode(new ByteStream(bytes), (byte) 8);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "tk.<init>(" + ')');
        }
    }

    /**
     * Same loop as decode, but without the exception wrapping.
     */
    void decodeFields(ByteStream stream) {
        while (true) {
            int opcode = stream.readUnsignedByte(-438436456);
            if (0 == opcode) break;
            if (1 == opcode) tester = ClientUtils2.decodeSprite(stream, -913231418);
        }
    }

    // Scales the low 7 bits by brightness / 128, clamped to 2..126; -2 and -1 are handled separately.
    public static final int scaleBrightness(int raw, int brightness, int unused) {
        try {
            // -2 maps to a fixed value that does not depend on brightness.
            if (raw == -2)  return 12345678;

            // -1 returns the clamped brightness itself; e.g. brightness 200 gives 126 and
            // brightness 0 gives 2.
            if (raw == -1) {
                if (brightness < 2) brightness = 2;
                else if (brightness > 126) brightness = 126;

                return brightness;
            }

            // Example: raw 0x0A40 with brightness 64 gives (64 * 64) >> 7 = 32, and the result is
            // 0x0A00 + 32 = 0x0A20.
            int scaled = (raw & 0x7f) * brightness >> 7;
            if (scaled < 2) scaled = 2;
            else if (scaled > 126) scaled = 126;

            // 0xff80 keeps bits 7 to 15 of raw, so bits above 15, including the sign, are dropped
            // from the result.
            return (raw & 0xff80) + scaled;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "tk.j(" + ')');
        }
    }

    static void opIsVisible(ScriptState frame, int i) {
        try {
            // Peeks at the top entry without moving the pointer. It then overwrites that entry
            // with 1 if the looked-up component is ready, else 0.
            int handle = frame.intStack[frame.stackPointer * 291343045 - 1];

            ComponentDef link = ModelSpawn.unitCache.lookup(handle, (byte) -77);
            boolean ready = link.isReady(CacheResource.defaultLoader, (byte) -3);

            frame.intStack[291343045 * frame.stackPointer - 1] = ready ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "tk.d(" + ')');
        }
    }

    static final void opLookupValue(ScriptState frame, int i) {
        try {
            // Pops the widget id and pushes one result in its place. The result is sequenceId2
            // when the slot's object type reads as 1, otherwise -1.
            int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            SlotTable slot = SceneObjectList.getWidgetById(widgetId, (short) 23653);

            if (1 == 148432581 * slot.objectType2) {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = slot.sequenceId2 * 1918368829;
            } else {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "tk.sm(" + ')');
        }
    }

    static final void opPushMinusOne(ScriptState frame, byte b) {
        try {
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "tk.afv(" + ')');
        }
    }

    static final void opInvokeCallback(ScriptState frame, int i) {
        try {
            // A running frame takes its callback from readyList; any other frame takes it from
            // pendingList.
            WidgetSlot current = frame.running ? frame.readyList : frame.pendingList;
            CodecHolder.invoke(current.slot, current.index, frame, (byte) -1);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "tk.es(" + ')');
        }
    }

    public static void showOverlay(int overlayType, int slot) {
        try {
            // Wraps overlayType in a SlotActionSender and hands it to LoadTracker's request queue.
            SlotActionSender sender = new SlotActionSender(overlayType);
            LoadTracker.queueRequest(sender, (byte) -107);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "tk.w(" + ')');
        }
    }

    static void resetClient(byte b) {
        try {
            SceneRenderer.renderer = null;
            SceneRenderer.sceneReady = false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "tk.w(" + ')');
        }
    }

    static final void opIsLoggedIn(ScriptState frame, int i) {
        try {
            // Logged in means loggedInOption's state is exactly 1; the result is pushed as 1 or 0.
            boolean loggedIn = ClientSettings.networkSender.loggedInOption.getState(-227263797) == 1;
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = loggedIn ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "tk.aol(" + ')');
        }
    }

    static void drawWidgetBounds(CircularHitbox hitbox, int screenX, int screenY, int alpha, Frame3 frame, int i) {
        try {
            // A null frame leaves the hitbox unchanged.
            if (frame == null) return;

            // Copies the frame's minimum and maximum on each axis and its radius into the hitbox,
            // together with the screen position and alpha.
            hitbox.setBounds(screenX, screenY, alpha,
                    frame.getMinX(), frame.getMinY(), frame.getMinZ(),
                    frame.getMaxX(), frame.getMaxY(), frame.getMaxZ(),
                    frame.getRadius());
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "tk.hw(" + ')');
        }
    }
}
