/*
 * Supplies a filter's four fetch hooks, each returning the id of the context's animation, or -1
 * when that animation is EmptyMarker.none. Static helpers build a movement packet from coordinates
 * relative to the base tile, set a cached node's value, and turn a packed location read from a
 * script stack into a map focus.
 */
package unnamed;

final class ClientHelper extends BaseFilter {


    @Override
    Object fetchFirst(EvalContext ctx) {
        // The none marker is compared by identity and yields -1; each hook passes a different byte
        // to getId.
        if (EmptyMarker.none == ctx.animation) {
            return -1;
        }
        return ctx.animation.getId((byte) -47);
    }

    @Override
    Object fetchDefault(EvalContext ctx, int idx) {
        // The idx argument is not read.
        try {
            if (EmptyMarker.none == ctx.animation) {
                return -1;
            }
            return ctx.animation.getId((byte) -2);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrap.wrapException(runtimeException, "aey.z(" + ')');
        }
    }

    @Override
    Object fetchThird(EvalContext ctx) {
        if (EmptyMarker.none == ctx.animation) {
            return -1;
        }
        return ctx.animation.getId((byte) -97);
    }

    ClientHelper(Owner owner, int sourceType, boolean numeric, boolean negate) {
        super(owner, sourceType, numeric, negate, null);
    }

    @Override
    Object fetchSecond(EvalContext ctx) {
        if (EmptyMarker.none == ctx.animation) {
            return -1;
        }
        return ctx.animation.getId((byte) 7);
    }

    /**
     * Returns YComparator.sharedCache; the short argument is not read.
     */
    public static ScheduledTask getStaticState(short a) {
        try {
            return YComparator.sharedCache;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrap.wrapException(runtimeException, "aey.ar(" + ')');
        }
    }

    static RecyclableBuffer prepareConnection(int x, int y, int mode, byte type) {
        try {
            RecyclableBuffer buffer = null;
            // Modes 0 and 1 pick different packet types; any other mode leaves buffer null, so the
            // first write throws a NullPointerException, which the catch wraps.
            if (0 == mode) {
                buffer = RecyclableBuffer.create(PacketType.moveNormal, client.connection.cipher, (byte) 30);
            }

            if (1 == mode) {
                buffer = RecyclableBuffer.create(PacketType.moveAlternate, client.connection.cipher, (byte) 10);
            }

            TileCoord tile = client.worldView.getBaseTile(1244287108);
            // The payload is a flag byte (1 when DateFormats.isFlagEnabled is true), then y and
            // then x, each combined with the base tile's coordinate, with y written little-endian.
            buffer.buffer.writeByteOffset(DateFormats.isFlagEnabled((byte) -121) ? 1 : 0, (byte) -16);
            buffer.buffer.writeShortLE(tile.y * -419442541 + y, 1531674160);
            buffer.buffer.writeShort(x + -418628823 * tile.x, -1301336113);
            // Once the packet is built, the map target is set from the raw x and y and the
            // alternate marker is cleared before WorldMap2 is asked for a task.
            MapRenderer.targetX = 470390361 * x;
            MapRenderer.targetY = y * 1708582947;
            MapRenderer.useAltMarker = false;
            WorldMap2.requestTask(459502601);
            return buffer;
        } catch (RuntimeException runtimeException) {

            throw ErrorWrap.wrapException(runtimeException, "aey.bg(" + ')');
        }
    }

    static void setSlotIndex(int id, int index, byte flags) {
        try {
            // Looks up the node for id in group 7, flushes it, then stores index; the flags
            // argument is not read.
            CacheNode node = PooledNode2.cachedLookup(7, id);
            node.flushNode((byte) 1);
            node.value = index * -1311271909;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrap.wrapException(runtimeException, "aey.az(" + ')');
        }
    }

    static final void processOverlayClick(ScriptState ctx, int a) {
        try {
            // Steps the stack pointer back and reads the int at the new position as a packed
            // value.
            int componentId = ctx.intStack[(ctx.stackPointer -= -795909107) * 291343045];
            CollisionMap state = ImageSlot.getDefaultState((byte) -1);
            // The packed int splits into bits 28-29, bits 14-27 and bits 0-13, so
            // (1<<28)|(100<<14)|50 gives 1, 100 and 50; focus moves to coordsOut[1] and [2] only
            // when state exists and addFlagsSpan returns true.
            if (state != null && state.addFlagsSpan(componentId >> 28 & 3, componentId >> 14 & 16383, componentId & 16383, ScriptConstants2.coordsOut, (byte) -10)) {
                ObjectFilter.focusCoords(ScriptConstants2.coordsOut[1], ScriptConstants2.coordsOut[2], -911873978);
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrap.wrapException(runtimeException, "aey.agm(" + ')');
        }
    }
}
