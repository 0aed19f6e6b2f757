/*
 * Reads one integer field from a byte stream and finds where a line first rises above the terrain.
 * Each handler and processOp look up a tag by the given id and read an unsigned short only when
 * that tag is INTEGER. updateEntityTile chooses one of the state's two widget lists and passes its
 * slot and index on. lineOfSightDistance samples points along a segment and checks them against
 * interpolated floor heights.
 */
package unnamed;

public class EntityStateReader extends EvalContext {

    /**
     * Holds the last unsigned short read, times a fixed multiplier. Int overflow wraps silently,
     * and any tag other than INTEGER leaves the value unchanged.
     */
    public int value;

    @Override
    void processOp(final ByteStream buffer, final int k, final int j)
    {
        try
        {
            // Looks up the tag by k only. The parameter j is never read.
            final ValueEnum tag = (ValueEnum) IdKey.findById(RenderMode2.getTypes(-1209752960), k, -2071268);
            if (ValueEnum.INTEGER == tag)
            {
                value = buffer.readShortUnsignedF((short) 31047) * 1553447045;
            }
        }
        catch (RuntimeException runtimeexception)
        {
            // Any runtime failure, including an unknown id or a failed read, is rethrown wrapped
            // with a tag string.
            throw ErrorWrap.wrapException(runtimeexception, "aan.w(" + ')');
        }
    }

    EntityStateReader(final BaseFilter parent, final int id)
    {
        super(parent, id);
    }

    @Override
    void handleTarget(final ByteStream reader, final int id)
    {
        // This is the same read as processOp, but failures here propagate unwrapped.
        final ValueEnum ve = (ValueEnum) IdKey.findById(RenderMode2.getTypes(-1976673474), id, 343797584);
        if (ValueEnum.INTEGER == ve)
        {
            value = reader.readShortUnsignedF((short) 26772) * 1553447045;
        }
    }

    @Override
    void handleGroup(final ByteStream reader, final int id)
    {
        final ValueEnum ve = (ValueEnum) IdKey.findById(RenderMode2.getTypes(-915740739), id, -715714288);
        if (ValueEnum.INTEGER == ve)
        {
            value = reader.readShortUnsignedF((short) 21035) * 1553447045;
        }
    }

    @Override
    void handleStep(final ByteStream reader, final int id)
    {
        final ValueEnum ve = (ValueEnum) IdKey.findById(RenderMode2.getTypes(-1106488355), id, 1837655701);
        if (ValueEnum.INTEGER == ve)
        {
            value = reader.readShortUnsignedF((short) 14838) * 1553447045;
        }
    }

    static final void updateEntityTile(final ScriptState state, final int unused)
    {
        try
        {
            // Uses readyList while the state is running, otherwise pendingList.
            final WidgetSlot widget = (state.running) ? state.readyList : state.pendingList;
            ItemDef.setTargetState(widget.slot, widget.index, state, (byte) -25);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ErrorWrap.wrapException(runtimeexception, "aan.hv(" + ')');
        }
    }

    /**
     * Returns the fraction along the segment from point 1 to point 2 at the first hit, or -1.0.
     * stride is the number of refinement levels, and each extra level narrows the answer tenfold.
     */
    static float lineOfSightDistance(final float x1,
                                     final float y1,
                                     final float z1,
                                     final float x2,
                                     final float y2,
                                     final float z2,
                                     final int stride,
                                     final int unused)
    {
        try
        {
            final float deltaX = x2 - x1;
            final float deltaY = y2 - y1;
            final float deltaZ = z2 - z1;

            float lastX = 0.0F;
            float lastY = 0.0F;
            float lastZ = 0.0F;

            final SceneHost scene = client.worldView.getScene(93396842);

            // Float accumulation lands the eleventh sample just under or over 1.0, so a bound of
            // 1.1 keeps the endpoint in the loop.
            for (float step = 0.0F; step < 1.1F; step += 0.1F)
            {
                final float x = x1 + deltaX * step;
                final float y = y1 + step * deltaY;
                final float z = z1 + step * deltaZ;
                // Shifting by 9 makes a tile 512 units wide, so x = 1300 falls in tile 2.
                final int tileX = (int) x >> 9;
                final int tileZ = (int) z >> 9;

                if (tileX > 0 && tileZ > 0 && tileX < client.worldView.getSizeX((byte) -30) && tileZ < client.worldView.getSizeZ(-2147483648))
                {
                    int level = ((Npc) BaseRenderer.localPlayer).layer;
                    // Bit 0x2 on level 1 lifts the sampled layer by one. The level < 3 check keeps
                    // the index at 3 or below.
                    if (level < 3 && (client.worldView.getTileSettings(-2099236177).flags[1][tileX][tileZ] & 0x2) != 0)
                    {
                        ++level;
                    }

                    final float floorY = scene.overlayLayers[level].sampleInterpolated((int) x, (int) z, (byte) 59);
                    if (floorY < y)
                    {
                        // refine the hit between the previous and the current sample
                        if (stride >= 2)
                        {
                            // Maps the inner fraction back to the outer segment. A hit at step 0.5
                            // with an inner result of 0.3 gives 0.4 + 0.03 = 0.43.
                            return step - 0.1F + 0.1F * lineOfSightDistance(lastX,
                                                                            lastY,
                                                                            lastZ,
                                                                            x,
                                                                            y,
                                                                            z,
                                                                            stride - 1,
                                                                            -182711190);
                        }
                        return step;
                    }
                }

                // Points outside the map still become the start of the next refinement span.
                lastX = x;
                lastY = y;
                lastZ = z;
            }

            return -1.0F;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ErrorWrap.wrapException(runtimeexception, "aan.bs(" + ')');
        }
    }
}
