/*
 * Defines the base of a family of decoded records: each stores a type id read from a ByteStream,
 * gets default hooks that subclasses may override, and must implement apply, start, stop and
 * update. Three static readers take a type byte from the stream, resolve it through
 * TypeLoader.lookup and build the matching subclass, handing over the same stream just past that
 * byte. The file also holds menu code that sizes and places a list box from its entries and the
 * screen bounds, and script handlers that pick a widget from a ScriptState and write values or
 * text into it.
 */
package unnamed;

public abstract class ParticleType {

    /**
     * Set once in the constructor from a short read off the stream and then scaled; being final,
     * it cannot change afterwards.
     */
    public final int typeId;
    /**
     * Static counter that starts at 0 and is shared by all instances; nothing in this class
     * changes it.
     */
    public static int instanceCount = 0;
    public static RenderPart[] cachedSlots;

    /**
     * The default hooks below either do nothing or return true, so a subclass overrides only the
     * ones it needs.
     */
    void onTick() {
        ;
    }

    ParticleType(ByteStream buffer) {
        try {
            // When a static reader builds the object, this short comes straight after the type
            // byte that the reader already consumed.
            this.typeId = buffer.readShort((short) 12401) * -775647281;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "em.<init>(" + ')');
        }
    }

    boolean isActive() {
        return true;
    }

    public abstract void apply(int unused);

    void onReset(int unused) {
        try {
            ;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "em.f(" + ')');
        }
    }

    public abstract void start();

    public abstract void stop();

    public abstract void update();

    boolean isVisible() {
        return true;
    }

    boolean isEnabled(int unused) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "em.q(" + ')');
        }
    }

    static ParticleType readParticleType(ByteStream buffer) {
        // Reads one unsigned type byte and resolves it; the switch then uses the definition's
        // scaled opcode, not the raw byte.
        TypeDefinition definition = TypeLoader.lookup(buffer.readUnsignedByte(-438436456), 981596028);
        ParticleType particle = null;
        // Codes 2, 20, 27 and any code above 30 match no case and leave particle null, so callers
        // must check the result; the type byte is consumed either way.
        switch(-723401731 * definition.opcode) {
            case 0:
                // GraphicEffect covers four codes (0, 13, 16 and 28) through its two int flags:
                // (1,0), (0,0), (0,1) and (1,1) respectively.
                particle = new GraphicEffect(buffer, 1, 0);
                break;
            case 1:
                particle = new ModelEffect(buffer);
                break;
            case 3:
                particle = new SlotEntry2(buffer);
                break;
            case 4:
                particle = new ClientResetAction(buffer);
                break;
            case 5:
                particle = new MessageAction(buffer);
                break;
            case 6:
                particle = new SceneUpdateHandler(buffer);
                break;
            case 7:
                particle = new AnimatedSprite(buffer);
                break;
            case 8:
                particle = new WorldLoadTask(buffer);
                break;
            case 9:
                particle = new ScriptEntry(buffer);
                break;
            case 10:
                particle = new RenderCommand(buffer);
                break;
            case 11:
                // SlotUpdateTask's boolean separates code 11 (true) from code 23 (false).
                particle = new SlotUpdateTask(buffer, true);
                break;
            case 12:
                particle = new EntityAction(buffer);
                break;
            case 13:
                particle = new GraphicEffect(buffer, 0, 0);
                break;
            case 14:
                particle = new LabelledTask(buffer);
                break;
            case 15:
                particle = new WidgetAction(buffer);
                break;
            case 16:
                particle = new GraphicEffect(buffer, 0, 1);
                break;
            case 17:
                particle = new TimerEffect(buffer);
                break;
            case 18:
                particle = new ModelSpawn(buffer);
                break;
            case 19:
                particle = new NamedCommand(buffer);
                break;
            case 21:
                particle = new MapLoader(buffer);
                break;
            case 22:
                particle = new NpcsAction(buffer);
                break;
            case 23:
                particle = new SlotUpdateTask(buffer, false);
                break;
            case 24:
                particle = new SpawnRegion(buffer);
                break;
            case 25:
                particle = new SoundEffect(buffer);
                break;
            case 26:
                particle = new DebugCommands(buffer);
                break;
            case 28:
                particle = new GraphicEffect(buffer, 1, 1);
                break;
            case 29:
                particle = new SpriteSequence(buffer);
                break;
            case 30:
                particle = new InputActions(buffer);
        }
        return particle;
    }

    /**
     * Maps codes exactly as readParticleType does, so a new code has to be added to all three
     * switches to be read the same way by each.
     */
    static ParticleType readParticleTypeVariant(ByteStream buffer) {
        // Only the second lookup argument differs from readParticleType.
        TypeDefinition definition = TypeLoader.lookup(buffer.readUnsignedByte(-438436456), -373887224);
        ParticleType particle = null;
        switch(-723401731 * definition.opcode) {
            case 0:
                particle = new GraphicEffect(buffer, 1, 0);
                break;
            case 1:
                particle = new ModelEffect(buffer);
                break;
            case 3:
                particle = new SlotEntry2(buffer);
                break;
            case 4:
                particle = new ClientResetAction(buffer);
                break;
            case 5:
                particle = new MessageAction(buffer);
                break;
            case 6:
                particle = new SceneUpdateHandler(buffer);
                break;
            case 7:
                particle = new AnimatedSprite(buffer);
                break;
            case 8:
                particle = new WorldLoadTask(buffer);
                break;
            case 9:
                particle = new ScriptEntry(buffer);
                break;
            case 10:
                particle = new RenderCommand(buffer);
                break;
            case 11:
                particle = new SlotUpdateTask(buffer, true);
                break;
            case 12:
                particle = new EntityAction(buffer);
                break;
            case 13:
                particle = new GraphicEffect(buffer, 0, 0);
                break;
            case 14:
                particle = new LabelledTask(buffer);
                break;
            case 15:
                particle = new WidgetAction(buffer);
                break;
            case 16:
                particle = new GraphicEffect(buffer, 0, 1);
                break;
            case 17:
                particle = new TimerEffect(buffer);
                break;
            case 18:
                particle = new ModelSpawn(buffer);
                break;
            case 19:
                particle = new NamedCommand(buffer);
                break;
            case 21:
                particle = new MapLoader(buffer);
                break;
            case 22:
                particle = new NpcsAction(buffer);
                break;
            case 23:
                particle = new SlotUpdateTask(buffer, false);
                break;
            case 24:
                particle = new SpawnRegion(buffer);
                break;
            case 25:
                particle = new SoundEffect(buffer);
                break;
            case 26:
                particle = new DebugCommands(buffer);
                break;
            case 28:
                particle = new GraphicEffect(buffer, 1, 1);
                break;
            case 29:
                particle = new SpriteSequence(buffer);
                break;
            case 30:
                particle = new InputActions(buffer);
        }
        return particle;
    }

    static ParticleType readParticleTypeLegacy(ByteStream buffer) {
        // Same lookup and mapping again, with its own second lookup argument.
        TypeDefinition definition = TypeLoader.lookup(buffer.readUnsignedByte(-438436456), -528227898);
        ParticleType particle = null;
        switch(-723401731 * definition.opcode) {
            case 0:
                particle = new GraphicEffect(buffer, 1, 0);
                break;
            case 1:
                particle = new ModelEffect(buffer);
                break;
            case 3:
                particle = new SlotEntry2(buffer);
                break;
            case 4:
                particle = new ClientResetAction(buffer);
                break;
            case 5:
                particle = new MessageAction(buffer);
                break;
            case 6:
                particle = new SceneUpdateHandler(buffer);
                break;
            case 7:
                particle = new AnimatedSprite(buffer);
                break;
            case 8:
                particle = new WorldLoadTask(buffer);
                break;
            case 9:
                particle = new ScriptEntry(buffer);
                break;
            case 10:
                particle = new RenderCommand(buffer);
                break;
            case 11:
                particle = new SlotUpdateTask(buffer, true);
                break;
            case 12:
                particle = new EntityAction(buffer);
                break;
            case 13:
                particle = new GraphicEffect(buffer, 0, 0);
                break;
            case 14:
                particle = new LabelledTask(buffer);
                break;
            case 15:
                particle = new WidgetAction(buffer);
                break;
            case 16:
                particle = new GraphicEffect(buffer, 0, 1);
                break;
            case 17:
                particle = new TimerEffect(buffer);
                break;
            case 18:
                particle = new ModelSpawn(buffer);
                break;
            case 19:
                particle = new NamedCommand(buffer);
                break;
            case 21:
                particle = new MapLoader(buffer);
                break;
            case 22:
                particle = new NpcsAction(buffer);
                break;
            case 23:
                particle = new SlotUpdateTask(buffer, false);
                break;
            case 24:
                particle = new SpawnRegion(buffer);
                break;
            case 25:
                particle = new SoundEffect(buffer);
                break;
            case 26:
                particle = new DebugCommands(buffer);
                break;
            case 28:
                particle = new GraphicEffect(buffer, 1, 1);
                break;
            case 29:
                particle = new SpriteSequence(buffer);
                break;
            case 30:
                particle = new InputActions(buffer);
        }
        return particle;
    }

    // Sizes the menu to its widest entry and keeps it within the screen.
    static void computeLayout(RequestQueue request, int rowTop, int unused) {
        try {
            // While ListHolder.enabled is false nothing is computed or stored, so the earlier
            // layout and selectedGroup stay as they were.
            if(!ListHolder.enabled) {
                return;
            }
            BitmapFont font = EngineAccess.chooseTarget((byte) 83);
            int width = 0;
            // Walks the request's queue from its first node, measuring each entry with the chosen
            // font and keeping the widest.
            for(ScheduledTask entry = (ScheduledTask) request.queue.nextNode(1268356889); null != entry; entry = (ScheduledTask) request.queue.advanceCursor((byte) 66)) {
                int entryWidth = PalettedSpriteDraw.computeSpriteKey(entry, font, 1500655378);
                if(entryWidth > width) {
                    width = entryWidth;
                }
            }
            // Adds 8 to the widest entry, so entries measuring 40 and 92 give a box 100 wide, and
            // an empty queue gives 8.
            width = width + 8;
            // Height is 21 plus rowHeight times pending, each read in scaled form; 3 pending rows
            // of 15 give 66.
            int height = 21 + -153677965 * ListHolder.rowHeight * (request.pending * 1834425301);
            // TileLoader.frameCounter gets the same row total plus a header of 26 or 22, chosen by
            // largeHeader, and is stored scaled.
            TileLoader.frameCounter = -1876705907 * (-153677965 * ListHolder.rowHeight * (1834425301 * request.pending) + (ListHolder.largeHeader ? 26 : 22));
            // x starts at the anchor read from ArchiveCache.lastId plus an offset taken from
            // ListHolder.width.
            int x = -374558153 * ArchiveCache.lastId + 1043186641 * ListHolder.width;
            // If the box would pass the right limit, it is placed to end at the anchor instead;
            // with anchor 700, width 100 and limit 765 this gives x = 600.
            if(x + width > ObjectConfig.pendingCount * 1885351551) {
                x = -374558153 * ArchiveCache.lastId - width;
            }
            // This clamp runs after the flip, so a box wider than the space left of the anchor
            // starts at the left edge.
            if(x < 0) {
                x = 0;
            }
            // With largeHeader the font offset cancels and this is rowTop - 20; otherwise it is
            // rowTop - 30 plus the font's scaled baseOffset, so rowTop 200 with an offset of 12
            // gives 182.
            int y = 1 + (rowTop - (ListHolder.largeHeader ? font.baseOffset * 2009266383 + 20 + 1 : 31) + 2009266383 * font.baseOffset);
            // A box running past the bottom limit moves up to end there; the later clamp to 0 wins
            // when the box is taller than that limit.
            if(height + y > -464047481 * GameOpcodes.tickCounter) {
                y = GameOpcodes.tickCounter * -464047481 - height;
            }
            if(y < 0) {
                y = 0;
            }
            // Results are stored scaled in shared statics and the request becomes
            // ListHolder.selectedGroup, so readers of these fields see the new box only after this
            // call.
            RecordStore.baseX = 1008531801 * x;
            ClientConfig.pendingCount = y * -1126824283;
            TransformState.instanceCount = width * -1599043085;
            ListHolder.selectedGroup = request;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "em.n(" + ')');
        }
    }

    static final void setFieldFromStack(ScriptState state, int unused) {
        try {
            // A running state uses readyList and any other uses pendingList; the chosen widget and
            // its table go to LightLevelSource.setStackValue.
            WidgetSlot slot = state.running ? state.readyList : state.pendingList;
            LightLevelSource.setStackValue(slot.slot, slot.index, state, (byte) -65);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "em.jl(" + ')');
        }
    }

    static final void setStringFromStack(SlotTable widget, EntryTable entries, ScriptState state, int unused) {
        try {
            String text = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
            // When readIntArrayOperand gives a non-null result for the text, its last character is
            // dropped before ItemDef.buildArgs turns it into textPrimary, and decodedFlag is set
            // to true afterwards.
            if(PlacementMode.readIntArrayOperand(text, state, (byte) 91) != null) {
                text = text.substring(0, text.length() - 1);
            }
            widget.textPrimary = ItemDef.buildArgs(text, state, (byte) 104);
            widget.decodedFlag = true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "em.lt(" + ')');
        }
    }

    static final void dispatchWidgetCommand(ScriptState state, byte unused) {
        try {
            // The id's upper 16 bits pick the group cache passed with the widget; a null from
            // getWidgetById is passed on unchanged.
            int widgetId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
            ResizeMode.setStringOperand(SceneObjectList.getWidgetById(widgetId, (short) 884), SlotTable.modelCaches[widgetId >> 16], state, 2140012514);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "em.np(" + ')');
        }
    }

    static void handleInput(RenderContext context, int unused) {
        try {
            // This is the same flag that gates computeLayout: when it is set the context goes to
            // ScriptUtil.dispatchEvent, otherwise to ScrollBarWidget.drawChatMessage.
            if(ListHolder.enabled) {
                ScriptUtil.dispatchEvent(context, -1746168383);
            } else {
                ScrollBarWidget.drawChatMessage(context, (byte) 101);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "em.ah(" + ')');
        }
    }
}
