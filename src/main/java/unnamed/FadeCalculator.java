/*
 * Computes a distance-based fade for an emitter and writes the same value to both output channels,
 * alongside unrelated static script, network and cache helpers. writeVertices and writeVerticesAt
 * use the same math. Volume is full within the emitter's speedAlt distance of the camera, drops
 * linearly to zero at threshold, and is clamped to 0..1. The static methods read their arguments
 * from a ScriptState's int and object stacks, look up items and widgets, send a chat packet, or
 * fill a cached node.
 */
package unnamed;

class FadeCalculator implements MeshDataWriter {
    /**
     * Supplies the camera position that each fade is measured from.
     */
    final EntityManager entityManager;
    public static ArchiveCache cachedState;

    @Override
    public void writeVertices(Object node, float[] out, Object[] params) {
        Node2 emitter = (Node2)node;
        Vec3 origin = emitter.getRoute(-1101567359);
        float speedAlt = emitter.getSpeedAlt((byte)-119);
        float threshold = emitter.getThreshold(1784066854);
        Vec3 cameraPos = this.entityManager.getCameraPos(305548689);
        Vec3 delta = Vec3.differenceCopy(origin, cameraPos);
        float volume = 0.0F;
        float distance = delta.magnitude();
        if(distance >= threshold) {
            /* Empty */
        }

        // Worked example: speedAlt 2 and threshold 10 at distance 6 give 1 - 4 * (1/8) = 0.5, and
        // distance 12 gives -0.25, which is clamped to 0.
        if(distance <= speedAlt) {
            volume = 1.0F;
        } else {
            // When threshold equals speedAlt the factor is infinite, and because distance exceeds
            // speedAlt here the result clamps to 0.
            float fade = 1.0F - (distance - speedAlt) * (1.0F / (threshold - speedAlt));
            if(fade < 0.0D || fade > 1.0D) {
                fade = Math.min(Math.max(fade, (float)0), (float)1);
            }

            volume = fade;
        }

        // Both channels receive the same value, so this writer never pans.
        out[0] = volume;
        out[1] = volume;
    }

    FadeCalculator(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    @Override
    public void writeVerticesAt(Object node, float[] out, Object[] params, int i) {
        try {
            Node2 emitter = (Node2)node;
            Vec3 origin = emitter.getRoute(1698806910);
            float speedAlt = emitter.getSpeedAlt((byte)-104);
            float threshold = emitter.getThreshold(1784066854);
            Vec3 cameraPos = this.entityManager.getCameraPos(1234257452);
            Vec3 delta = Vec3.differenceCopy(origin, cameraPos);
            float volume = 0.0F;
            float distance = delta.magnitude();
            if(distance >= threshold) {
                /* Empty */
            }

            if(distance <= speedAlt) {
                volume = 1.0F;
            } else {
                float fade = 1.0F - (distance - speedAlt) * (1.0F / (threshold - speedAlt));
                if(fade < 0.0D || fade > 1.0D) {
                    fade = Math.min(Math.max(fade, (float)0), (float)1);
                }

                volume = fade;
            }

            out[0] = volume;
            out[1] = volume;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ek.p(" + ')');
        }
    }

    public static void setDefault(int value, int i) {
        try {
            DefinitionCache2.instanceCount = value * -1596201989;
            SlotTable.cacheMedium.clear((byte)-90);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ek.c(" + ')');
        }
    }

    static final void runItemOp(ScriptState frame, byte b) {
        try {
            int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // The upper 16 bits of the widget id select the model cache that is passed along with
            // the widget.
            EmptyMarker.invokeWidget(SceneObjectList.getWidgetById(widgetId, (short)25846), SlotTable.modelCaches[widgetId >> 16], frame, 461895359);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ek.ir(" + ')');
        }
    }

    static final void pushIndexOf(ScriptState frame, int i) {
        try {
            // Moves the mark back by twice its single-step amount so that two strings can be read:
            // the haystack at the new mark and the needle in the slot after it.
            frame.mark -= 612182766;
            String haystack = (String)frame.objectStack[-644688825 * frame.mark];
            String needle = (String)frame.objectStack[1 + frame.mark * -644688825];
            int start = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // The result follows String.indexOf: it is -1 when the needle is not found, and a
            // negative start is treated as 0.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = haystack.indexOf(needle, start);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ek.acx(" + ')');
        }
    }

    static final void pushItemName(ScriptState frame, int i) {
        try {
            // Reads two ints from consecutive entries: the group, then the slot inside it.
            frame.stackPointer -= -1591818214;
            int group = frame.intStack[frame.stackPointer * 291343045];
            int slot = frame.intStack[291343045 * frame.stackPointer + 1];
            // A missing group or a null label pushes the empty string, so on success exactly one
            // string is pushed. A slot that is out of range throws, and the catch rewraps it.
            if(SlotTable.modelCaches[group] == null) {
                frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
            } else {
                String label = SlotTable.modelCaches[group].entries[slot].label;
                if(null == label) {
                    frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
                } else {
                    frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = label;
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ek.aqr(" + ')');
        }
    }

    public static void sendMessage(String primary, String secondary, int value, boolean flag, String extra, int i) {
        try {
            // Sends nothing unless the scaled gameState equals 12.
            if(234226375 * client.gameState != 12) {
                return;
            }

            RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.CHAT, client.connection.cipher, (byte)116);
            // A two-byte placeholder is written first and is patched at the end with the body
            // length, measured from start to the final position.
            packet.buffer.writeShort(0, 977546917);
            int start = packet.buffer.position * 1507541229;
            packet.buffer.writeTerminatedString(primary, (byte)17);
            packet.buffer.writeTerminatedString(secondary, (byte)119);
            packet.buffer.writeByte(value, -1656741451);
            packet.buffer.writeByte(flag?1:0, -1983375904);
            packet.buffer.writeTerminatedString(extra, (byte)63);
            packet.buffer.position += 1318046275;
            // Only the body after the length placeholder is enciphered, using the session seed.
            packet.buffer.encipherRange(LoginController.sessionSeed, start, packet.buffer.position * 1507541229, (byte)45);
            packet.buffer.putShortAt(1507541229 * packet.buffer.position - start, -1014819267);
            client.connection.send(packet, (byte)41);
            // Values below 13 also set the reconnecting flag and write the cookie.
            if(value < 13) {
                client.reconnecting = true;
                BitFlags2.writeDobCookie(291343045);
            }

            // A disconnect is queued as pending every time the packet is sent.
            ScriptDispatch.pending = PacketType2.DISCONNECT;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ek.o(" + ')');
        }
    }

    static void queuePacket(int key, int value, int extra, int count, int i) {
        try {
            // Fetches the cached node for 8 and key, and flushes it before overwriting its value,
            // extra and count with scaled copies of the arguments.
            CacheNode node = PooledNode2.cachedLookup(8, key);
            node.flushNode((byte)1);
            node.value = -1311271909 * value;
            node.extra = extra * -1247540421;
            node.count = -413374497 * count;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, "ek.af(" + ')');
        }
    }
}
