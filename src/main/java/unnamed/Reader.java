/*
 * Reads little-endian 16-bit values and length-prefixed strings of up to 256 bytes from a byte
 * array, advancing one position field kept in the scaled form noted on it. readShort,
 * readUnsignedShort and readShortValue decode identically. readString, readNullableString and
 * readText each read a 16-bit length followed by that many bytes. Static script and map helpers in
 * the same class read operands, fill shared tables on other classes and wrap RuntimeExceptions
 * through ErrorWrap.
 */
package unnamed;

public class Reader {

    // Kept in encoded form; the real offset is position * 853952417.
    int position;
    byte[] data;

    // Reads a little-endian 16-bit value.
    int readShort(byte dummy) {
        try {
            // value is a short, so the result is signed. Bytes 0x34, 0x12 give 0x1234, and bytes
            // 0xFF, 0xFF give -1.
            short value = 0;

            for(int i = 0; i < 2; ++i) {
                // The position is advanced first, and the byte is taken at its decoded value minus
                // one.
                value |= (short)((this.data[(this.position += 828464225) * 853952417 - 1] & 255) << 8 * i);
            }

            return value;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fl.p(" + ')');
        }
    }

    String readString() {
        int length = this.readShort((byte)100);
        // A length of -1 marks an absent string. Lengths over 256 throw DecodeException, and other
        // negative lengths fail in the String constructor.
        if (length == -1) {
            return null;
        } else if (length > 256) {
            throw new DecodeException();
        } else {
            // Bytes are decoded with the platform default charset, and the position moves past
            // them only after decoding succeeds.
            String text = new String(this.data, 853952417 * this.position, length);
            this.position += length * 828464225;
            return text;
        }
    }

    String readNullableString(int dummy) {
        try {
            int length = this.readShort((byte)114);
            // Same checks as readString, with failures wrapped through ErrorWrap.
            if (length == -1) {
                return null;
            } else if (length > 256) {
                throw new DecodeException();
            } else {
                String text = new String(this.data, 853952417 * this.position, length);
                this.position += length * 828464225;
                return text;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fl.w(" + ')');
        }
    }

    Reader(byte[] data) {
        try {
            this.data = data;
            this.position = 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fl.<init>(" + ')');
        }
    }

    /**
     * Decodes exactly as readShort, so the result is signed, from -32768 to 32767.
     */
    int readUnsignedShort() {
        short value = 0;

        for(int i = 0; i < 2; ++i) {
            value |= (short)((this.data[(this.position += 828464225) * 853952417 - 1] & 255) << 8 * i);
        }

        return value;
    }

    /**
     * Also decodes exactly as readShort.
     */
    int readShortValue() {
        short value = 0;

        for(int i = 0; i < 2; ++i) {
            value |= (short)((this.data[(this.position += 828464225) * 853952417 - 1] & 255) << 8 * i);
        }

        return value;
    }

    String readText() {
        // Same steps and checks as readString.
        int length = this.readShort((byte)37);
        if (length == -1) {
            return null;
        } else if (length > 256) {
            throw new DecodeException();
        } else {
            String text = new String(this.data, 853952417 * this.position, length);
            this.position += length * 828464225;
            return text;
        }
    }

    static void loadMapData(ByteStream bytes, int length) {
        try {
            // Layout: region count and region records, min id, max id, object count, object
            // records, then revision.
            int count = bytes.readSmallSignedBias(-873406004);
            WorldMap2.regions = new ScriptCommands2[count];

            for(int i = 0; i < count; ++i) {
                WorldMap2.regions[i] = new ScriptCommands2();
                WorldMap2.regions[i].opCode = -506503867 * bytes.readSmallSignedBias(-2077937169);
                WorldMap2.regions[i].label = bytes.readCStringC(-1636036403);
            }

            WorldMap2.minId = 249657345 * bytes.readSmallSignedBias(-1874167373);
            WorldMap2.maxId = -2102638835 * bytes.readSmallSignedBias(-1359478240);
            TileTable.count = 1314094165 * bytes.readSmallSignedBias(-807718622);
            // There is one slot per id from minId to maxId, computed from their scaled forms. Only
            // ids named in the records get a NamedDefinition; the rest stay null.
            WorldMap2.objects = new NamedDefinition[-613556283 * WorldMap2.maxId - 425625601 * WorldMap2.minId + 1];

            int index;
            for(int i = 0; i < 732274941 * TileTable.count; ++i) {
                // The record's index must fall within the table, or the store throws and the load
                // is wrapped and abandoned.
                index = bytes.readSmallSignedBias(-1711825953);
                NamedDefinition definition = WorldMap2.objects[index] = new NamedDefinition();
                definition.tempValue = 967799867 * bytes.readUnsignedByte(-438436456);
                definition.flags = -105597603 * bytes.readIntLE(167365628);
                definition.cachedSize = 1308757351 * bytes.readSmallSignedBias(-1071900242);
                // cachedName is on the wire only when cachedSize is nonzero, so the two must be
                // read in this order.
                if (0 != definition.cachedSize * -1712472489) {
                    definition.cachedName = bytes.readCStringC(71292164);
                }

                // sortOrder is computed, not read: it is the index offset back by minId, stored
                // scaled.
                definition.sortOrder = -444784737 * (index + 425625601 * WorldMap2.minId);
                definition.displayName = bytes.readCStringC(359266382);
                definition.secondaryName = bytes.readCStringC(-443456546);
            }

            WorldMap2.revision = -373280525 * bytes.readIntLE(1681182891);
            // Set last, so an earlier exception leaves loaded unchanged even though the tables may
            // already have been replaced.
            WorldMap2.loaded = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fl.f(" + ')');
        }
    }

    static final void stackStripPrefix(ScriptState state, short dummy) {
        try {
            String text = (String)state.objectStack[-644688825 * (state.mark -= 306091383)];
            // A text starting with either of the two prefixes loses its first seven characters
            // before the lookup.
            if (text.startsWith(NamePrefix.get(0,(short)16588)) || text.startsWith(NamePrefix.get(1,(short) -11658))) {
                text = text.substring(7);
            }

            // The index found for the text is pushed as an int.
            state.intStack[291343045 * (state.stackPointer -= 795909107) - 1] = DualArchiveLoader.findIndexByName(text,1891757789);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fl.yu(" + ')');
        }
    }

    public static void setFlag(byte dummy) {
        try {
            TileRenderer2.setFlagEnabled(true, (byte)-88);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fl.ey(" + ')');
        }
    }

    static void updateViewport(int x, int y, int width, int height, byte dummy) {
        try {
            float ratio = (float) WorldMap.mapHeight / (float) WorldMap.mapWidth;
            int scaledWidth = width;
            int scaledHeight = height;
            // A ratio below 1 keeps the full width and shortens the height; otherwise the height
            // is kept and the width is shortened.
            if (ratio < 1.0F) {
                scaledHeight = (int) ((float) width * ratio);
            } else {
                scaledWidth = (int) ((float) height / ratio);
            }

            // Subtracting half the unused margin makes x and y relative to the centred map image.
            x -= (width - scaledWidth) / 2;
            y -= (height - scaledHeight) / 2;
            // x maps straight across, and y is flipped so that the top of the box maps to
            // mapHeight. Example: a 200 by 100 map in a 400 by 400 box gives a 400 by 200 image
            // 100 down, and point (200, 200) becomes map (100, 50). A zero scaled side makes the
            // division throw.
            ArchiveCache.instanceCount = 1086108713 * (WorldMap.mapWidth * x / scaledWidth);
            MapScrollState.centerY = 64099739 * (WorldMap.mapHeight - WorldMap.mapHeight * y / scaledHeight);
            WorldMap.pendingX = -713237685;
            WorldMap.pendingY = -978612641;
            // pendingX and pendingY are reset before clampCameraState runs.
            ClientHelpers.clampCameraState(1342051309);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fl.es(" + ')');
        }
    }

    static final void closeDialog(ScriptState state, int dummy) {
        try {
            // The popped value is stored in the sender's dialog option before state is cleared and
            // the packet is sent; clientInfoSent is reset after both.
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.dialogOption, state.intStack[291343045 * (state.stackPointer -= -795909107)], (byte)0);
            ClientHelpers2.clearState((byte)4);
            TargetCalculator.sendPacket(1910230878);
            client.clientInfoSent = false;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fl.amc(" + ')');
        }
    }

    static final void invokeScript(ScriptState state, byte dummy) {
        try {
            // Same widget-id split as in the other handlers: the full id finds the widget and the
            // upper 16 bits pick the model cache.
            int widgetId = state.intStack[291343045 * (state.stackPointer -= -795909107)];
            AbstractCache.invoke(SceneObjectList.getWidgetById(widgetId, (short)1023), SlotTable.modelCaches[widgetId >> 16], state, -620403367);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "fl.jw(" + ')');
        }
    }
}
