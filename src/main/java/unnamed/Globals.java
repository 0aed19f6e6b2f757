/*
 * Sets up shared client view and layout state, folds a few type codes together, handles one script
 * operand that pops a boolean onto a slot, and draws map markers for listed entities on the local
 * player's layer. The methods read and write static fields of other classes rather than fields of
 * this one. Each method rethrows a RuntimeException through ErrorWrap.wrapException with a short
 * tag naming the method.
 */
package unnamed;

public class Globals {

    int sizeX;
    int sizeY;
    static int lastValue;

    Globals() {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "s.<init>(" + ')');
        }
    }

    /**
     * Copies the arguments into static fields of other classes, clears three cached references,
     * calls TableTools.ensureLoaded and sets ViewSettings.ready last, so ready turns true only
     * after every field above is written; if ensureLoaded throws, ready keeps its old value.
     */
    public static void initClient(Alignment alignment, SlotLayout slotLayout, int originX, int startCount, int stepCount, int originY, int scale, int rangeCount, int limitCount, int cursorSeed, int instanceCount, int extra) {
        try {
            ViewSettings.alignment = alignment;
            LayoutRegistry.layout = slotLayout;
            // Each int is stored as the argument multiplied by a field-specific constant, not as
            // given.
            ViewSettings.originX = originX * -375778725;
            ScriptCommands.counter = -1742545159 * startCount;
            Alignment2.counter = 402523391 * stepCount;
            ViewSettings.originY = originY * -1282963313;
            ViewSettings.scale = -1256981173 * scale;
            IndexIds.bundleGroup = -554331075 * rangeCount;
            IdTable.counter = limitCount * 1751469949;
            ModeRegistry.menuState = null;
            ModelBundle.frameSprite = null;
            GraphicsCache.registry = null;
            NodeIterator.cursorSeed = 1922107309 * cursorSeed;
            ConfigIdentity.groupId = instanceCount * -61186147;
            TableTools.ensureLoaded(1094476687);
            ViewSettings.ready = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "s.p(" + ')');
        }
    }

    /**
     * Folds 9 and 10 into 1 and 11 into 8; any other value comes back unchanged, e.g. 10 gives 1,
     * 11 gives 8 and 12 gives 12.
     */
    static int remapType(int type, int dummy) {
        try {
            if (9 == type || 10 == type) {
                return 1;
            } else if (11 == type) {
                return 8;
            } else {
                return type;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "s.w(" + ')');
        }
    }

    /**
     * Reads a boolean operand from script int stack, sets the corresponding SlotTable field,
     * and marks the slot as flagged.
     */
    static final void readBooleanOperand(SlotTable slot, EntryTable table, ScriptState state, byte isFlagged) {
        try {
            // Only a popped value of exactly 1 sets toggled; 0, 2 or -1 all clear it.
            slot.toggled = state.intStack[(state.stackPointer -= -795909107) * 291343045] == 1;
            ClientUtil.markFlagged(slot, (byte) 19);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "s.dt(" + ')');
        }
    }

    /**
     * Draws a marker on the tile grid for each listed entity that is active, shares the local
     * entity's group and has an interactive, outlined model.
     */
    static void drawOverlayMarkers(RenderContext context, int originX, int originY, SlotTable slotTable,
                                   DateFormatter formatter, int screenX, int screenY, int arg) {
        try {
            for (int i = 0; i < -1950108899 * client.keptCount; ++i) {
                ObjectHolder holder =
                        (ObjectHolder) client.npcTable.lookup(client.keptIds[i]);

                // Ids with no entry in npcTable are skipped.
                if (null != holder) {
                    NpcModelHolder audioMixer = (NpcModelHolder) holder.value;

                    // Entities on a different layer from the local player are left off the map.
                    if (audioMixer.hasDefinition(520689596) && ((Npc) BaseRenderer.localPlayer).layer == audioMixer.layer) {
                        ModelDefinition cm = audioMixer.model;
                        // A model with child ids is swapped for the variant resolved through the
                        // default loader, which can be null, hence the second null check.
                        if (cm != null && cm.childIds != null)
                            cm = cm.resolveVariantIndex(CacheResource.defaultLoader,
                                    CacheResource.defaultLoader, 1176549117);
                        if (cm != null && cm.hasInteractAnim && cm.dynamicOutline) {
                            Vec3 position = audioMixer.getTransform().rotation;
                            // Positions become tiles of 128 units relative to the origin's tile,
                            // with integer division truncating, e.g. x 1000 and originX 640 give 7
                            // - 5 = 2.
                            int dotX = (int) position.x / 128 - originX / 128;
                            int dotZ = (int) position.z / 128 - originY / 128;

                            // A scaled turn rate of -1 draws the shared dot model at index 1; any
                            // other value is handed to drawMapElement.
                            if (-1 != cm.turnRate * 2081563765)
                                TerrainQuad.drawMapElement(context, formatter, slotTable,
                                        screenX, screenY, dotX, dotZ, cm.turnRate * 2081563765, (byte) 48);
                            else
                                LinkedNode2.drawAtTile(slotTable, formatter, screenX, screenY, dotX, dotZ,
                                        MinimapSettings.mapDotModels[1], -1590847289);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "s.y(" + ')');
        }
    }
}
