package unnamed;

/**
 * Base type for particle-like effects read from a buffer. Subclasses read their own fields after
 * the type id.
 */
public abstract class ParticleType {

    public final int typeId;
    public static int instanceCount = 0;
    public static RenderPart[] cachedSlots;

    void onTick() {
        ;
    }

    ParticleType(ByteStream arg0) {
        try {
            // The type id is read first, so subclass constructors continue from the next byte of
            // the buffer.
            this.typeId = arg0.readShort((short) 12401) * -775647281;
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "em.<init>(" + ')');
        }
    }

    boolean isActive() {
        return true;
    }

    public abstract void apply(int var1);

    void onReset(int var1) {
        try {
            ;
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "em.f(" + ')');
        }
    }

    public abstract void start();

    public abstract void stop();

    public abstract void update();

    boolean isVisible() {
        return true;
    }

    boolean isEnabled(int var1) {
        try {
            return true;
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "em.q(" + ')');
        }
    }

    /**
     * Reads one unsigned byte, looks up its definition, and builds the matching subtype. Each
     * subtype's constructor then reads the rest of its record.
     */
    static ParticleType readParticleType(ByteStream arg0) {
        TypeDefinition var1 = TypeLoader.lookup(arg0.readUnsignedByte(-438436456), 981596028);
        ParticleType var2 = null;
        // Codes with no case, such as 2, 20 and 27, leave the result null after only the type byte
        // has been read. The caller must then handle null and the unread record bytes.
        switch(-723401731 * var1.opcode) {
            case 0:
                // GraphicEffect covers four codes (0, 13, 16 and 28) through its two int flags:
                // (1,0), (0,0), (0,1) and (1,1) respectively.
                var2 = new GraphicEffect(arg0, 1, 0);
                break;
            case 1:
                var2 = new ModelEffect(arg0);
                break;
            case 3:
                var2 = new SlotEntry2(arg0);
                break;
            case 4:
                var2 = new ClientResetAction(arg0);
                break;
            case 5:
                var2 = new MessageAction(arg0);
                break;
            case 6:
                var2 = new SceneUpdateHandler(arg0);
                break;
            case 7:
                var2 = new AnimatedSprite(arg0);
                break;
            case 8:
                var2 = new WorldLoadTask(arg0);
                break;
            case 9:
                var2 = new ScriptEntry(arg0);
                break;
            case 10:
                var2 = new RenderCommand(arg0);
                break;
            case 11:
                // SlotUpdateTask's boolean separates code 11 (true) from code 23 (false).
                var2 = new SlotUpdateTask(arg0, true);
                break;
            case 12:
                var2 = new EntityAction(arg0);
                break;
            case 13:
                var2 = new GraphicEffect(arg0, 0, 0);
                break;
            case 14:
                var2 = new LabelledTask(arg0);
                break;
            case 15:
                var2 = new WidgetAction(arg0);
                break;
            case 16:
                var2 = new GraphicEffect(arg0, 0, 1);
                break;
            case 17:
                var2 = new TimerEffect(arg0);
                break;
            case 18:
                var2 = new ModelSpawn(arg0);
                break;
            case 19:
                var2 = new NamedCommand(arg0);
                break;
            case 21:
                var2 = new MapLoader(arg0);
                break;
            case 22:
                var2 = new NpcsAction(arg0);
                break;
            case 23:
                var2 = new SlotUpdateTask(arg0, false);
                break;
            case 24:
                var2 = new SpawnRegion(arg0);
                break;
            case 25:
                var2 = new SoundEffect(arg0);
                break;
            case 26:
                var2 = new DebugCommands(arg0);
                break;
            case 28:
                var2 = new GraphicEffect(arg0, 1, 1);
                break;
            case 29:
                var2 = new SpriteSequence(arg0);
                break;
            case 30:
                var2 = new InputActions(arg0);
        }
        return var2;
    }

    /**
     * Same table as readParticleType; any new code must be added to all three readers, or they
     * will disagree about a record.
     */
    static ParticleType readParticleTypeVariant(ByteStream arg0) {
        TypeDefinition var1 = TypeLoader.lookup(arg0.readUnsignedByte(-438436456), -373887224);
        ParticleType var2 = null;
        switch(-723401731 * var1.opcode) {
            case 0:
                var2 = new GraphicEffect(arg0, 1, 0);
                break;
            case 1:
                var2 = new ModelEffect(arg0);
                break;
            case 3:
                var2 = new SlotEntry2(arg0);
                break;
            case 4:
                var2 = new ClientResetAction(arg0);
                break;
            case 5:
                var2 = new MessageAction(arg0);
                break;
            case 6:
                var2 = new SceneUpdateHandler(arg0);
                break;
            case 7:
                var2 = new AnimatedSprite(arg0);
                break;
            case 8:
                var2 = new WorldLoadTask(arg0);
                break;
            case 9:
                var2 = new ScriptEntry(arg0);
                break;
            case 10:
                var2 = new RenderCommand(arg0);
                break;
            case 11:
                var2 = new SlotUpdateTask(arg0, true);
                break;
            case 12:
                var2 = new EntityAction(arg0);
                break;
            case 13:
                var2 = new GraphicEffect(arg0, 0, 0);
                break;
            case 14:
                var2 = new LabelledTask(arg0);
                break;
            case 15:
                var2 = new WidgetAction(arg0);
                break;
            case 16:
                var2 = new GraphicEffect(arg0, 0, 1);
                break;
            case 17:
                var2 = new TimerEffect(arg0);
                break;
            case 18:
                var2 = new ModelSpawn(arg0);
                break;
            case 19:
                var2 = new NamedCommand(arg0);
                break;
            case 21:
                var2 = new MapLoader(arg0);
                break;
            case 22:
                var2 = new NpcsAction(arg0);
                break;
            case 23:
                var2 = new SlotUpdateTask(arg0, false);
                break;
            case 24:
                var2 = new SpawnRegion(arg0);
                break;
            case 25:
                var2 = new SoundEffect(arg0);
                break;
            case 26:
                var2 = new DebugCommands(arg0);
                break;
            case 28:
                var2 = new GraphicEffect(arg0, 1, 1);
                break;
            case 29:
                var2 = new SpriteSequence(arg0);
                break;
            case 30:
                var2 = new InputActions(arg0);
        }
        return var2;
    }

    /**
     * Same table again. It differs only in the lookup's second argument, so keep the cases
     * identical to the other two readers.
     */
    static ParticleType readParticleTypeLegacy(ByteStream arg0) {
        TypeDefinition var1 = TypeLoader.lookup(arg0.readUnsignedByte(-438436456), -528227898);
        ParticleType var2 = null;
        switch(-723401731 * var1.opcode) {
            case 0:
                var2 = new GraphicEffect(arg0, 1, 0);
                break;
            case 1:
                var2 = new ModelEffect(arg0);
                break;
            case 3:
                var2 = new SlotEntry2(arg0);
                break;
            case 4:
                var2 = new ClientResetAction(arg0);
                break;
            case 5:
                var2 = new MessageAction(arg0);
                break;
            case 6:
                var2 = new SceneUpdateHandler(arg0);
                break;
            case 7:
                var2 = new AnimatedSprite(arg0);
                break;
            case 8:
                var2 = new WorldLoadTask(arg0);
                break;
            case 9:
                var2 = new ScriptEntry(arg0);
                break;
            case 10:
                var2 = new RenderCommand(arg0);
                break;
            case 11:
                var2 = new SlotUpdateTask(arg0, true);
                break;
            case 12:
                var2 = new EntityAction(arg0);
                break;
            case 13:
                var2 = new GraphicEffect(arg0, 0, 0);
                break;
            case 14:
                var2 = new LabelledTask(arg0);
                break;
            case 15:
                var2 = new WidgetAction(arg0);
                break;
            case 16:
                var2 = new GraphicEffect(arg0, 0, 1);
                break;
            case 17:
                var2 = new TimerEffect(arg0);
                break;
            case 18:
                var2 = new ModelSpawn(arg0);
                break;
            case 19:
                var2 = new NamedCommand(arg0);
                break;
            case 21:
                var2 = new MapLoader(arg0);
                break;
            case 22:
                var2 = new NpcsAction(arg0);
                break;
            case 23:
                var2 = new SlotUpdateTask(arg0, false);
                break;
            case 24:
                var2 = new SpawnRegion(arg0);
                break;
            case 25:
                var2 = new SoundEffect(arg0);
                break;
            case 26:
                var2 = new DebugCommands(arg0);
                break;
            case 28:
                var2 = new GraphicEffect(arg0, 1, 1);
                break;
            case 29:
                var2 = new SpriteSequence(arg0);
                break;
            case 30:
                var2 = new InputActions(arg0);
        }
        return var2;
    }

    // Sizes the menu to its widest entry and keeps it within the screen.
    static void computeLayout(RequestQueue arg0, int arg1, int arg2) {
        try {
            if(!ListHolder.enabled) {
                return;
            }
            BitmapFont var3 = EngineAccess.chooseTarget((byte) 83);
            int var4 = 0;
            // Measures every child entry with the default font and keeps the largest width; with
            // no children the width is 0 before padding.
            for(ScheduledTask var5 = (ScheduledTask) arg0.queue.nextNode(1268356889); null != var5; var5 = (ScheduledTask) arg0.queue.advanceCursor((byte) 66)) {
                int var6 = PalettedSpriteDraw.computeSpriteKey(var5, var3, 1500655378);
                if(var6 > var4) {
                    var4 = var6;
                }
            }
            // Adds 8 pixels of padding around the widest entry, so an empty menu is 8 pixels wide.
            var4 = var4 + 8;
            // Height is 21 plus one row height per column entry; pixelWidth below uses the same
            // product plus 26 or 22, depending on the large-font flag.
            int var10 = 21 + -153677965 * ListHolder.rowHeight * (arg0.pending * 1834425301);
            TileLoader.frameCounter = -1876705907 * (-153677965 * ListHolder.rowHeight * (1834425301 * arg0.pending) + (ListHolder.largeHeader ? 26 : 22));
            int var7 = -374558153 * ArchiveCache.lastId + 1043186641 * ListHolder.width;
            // If the menu would run past the right edge, it is placed so that it ends at the
            // scroll base instead.
            if(var7 + var4 > ObjectConfig.pendingCount * 1885351551) {
                var7 = -374558153 * ArchiveCache.lastId - var4;
            }
            // Clamps to the left edge after the flip, so a menu wider than the screen starts at x
            // = 0.
            if(var7 < 0) {
                var7 = 0;
            }
            // The vertical start depends on the font height and the large-font flag, then is
            // pulled up when it would pass the bottom edge.
            int var8 = 1 + (arg1 - (ListHolder.largeHeader ? var3.baseOffset * 2009266383 + 20 + 1 : 31) + 2009266383 * var3.baseOffset);
            if(var10 + var8 > -464047481 * GameOpcodes.tickCounter) {
                var8 = GameOpcodes.tickCounter * -464047481 - var10;
            }
            // Clamps to the top edge last, so a menu taller than the screen starts at y = 0 and
            // may still overflow downward.
            if(var8 < 0) {
                var8 = 0;
            }
            RecordStore.baseX = 1008531801 * var7;
            ClientConfig.pendingCount = var8 * -1126824283;
            TransformState.instanceCount = var4 * -1599043085;
            // The current menu is set only after all bounds are stored, so readers see matching
            // position and size.
            ListHolder.selectedGroup = arg0;
        } catch (RuntimeException var9) {
            throw ErrorWrap.wrapException(var9, "em.n(" + ')');
        }
    }

    /**
     * Uses the alternate or primary target, then sets the field from the stack through
     * LightLevelSource.setStackValue.
     */
    static final void setFieldFromStack(ScriptState arg0, int arg1) {
        try {
            WidgetSlot var2 = arg0.running ? arg0.readyList : arg0.pendingList;
            LightLevelSource.setStackValue(var2.slot, var2.index, arg0, (byte) -65);
        } catch (RuntimeException var4) {
            throw ErrorWrap.wrapException(var4, "em.jl(" + ')');
        }
    }

    static final void setStringFromStack(SlotTable arg0, EntryTable arg1, ScriptState var2, int var3) {
        try {
            String var4 = (String) var2.objectStack[(var2.mark -= 306091383) * -644688825];
            // When resolve returns non-null, the last character is dropped before formatting; an
            // empty string would make substring throw.
            if(PlacementMode.readIntArrayOperand(var4, var2, (byte) 91) != null) {
                var4 = var4.substring(0, var4.length() - 1);
            }
            arg0.textPrimary = ItemDef.buildArgs(var4, var2, (byte) 104);
            // Marks the text dirty after the assignment, so the new primary text is picked up on
            // the next refresh.
            arg0.decodedFlag = true;
        } catch (RuntimeException var6) {
            throw ErrorWrap.wrapException(var6, "em.lt(" + ')');
        }
    }

    static final void dispatchWidgetCommand(ScriptState var0, byte var1) {
        try {
            int var2 = var0.intStack[(var0.stackPointer -= -795909107) * 291343045];
            ResizeMode.setStringOperand(SceneObjectList.getWidgetById(var2, (short) 884), SlotTable.modelCaches[var2 >> 16], var0, 2140012514);
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "em.np(" + ')');
        }
    }

    /**
     * Routes input to the menu handler while the menu is enabled, otherwise to the fallback
     * handler.
     */
    static void handleInput(RenderContext arg0, int arg1) {
        try {
            if(ListHolder.enabled) {
                ScriptUtil.dispatchEvent(arg0, -1746168383);
            } else {
                ScrollBarWidget.drawChatMessage(arg0, (byte) 101);
            }
        } catch (RuntimeException var3) {
            throw ErrorWrap.wrapException(var3, "em.ah(" + ')');
        }
    }
}
