/*
 * Holds one decoded definition entry that reads its settings from a ByteStream opcode list and
 * hands value lookups to its owning BaseFilter, alongside static handlers that pop operands from a
 * ScriptState and act on shared client state. decodeOps must run before isReady or isLoaded can
 * report true, since its tag 6 branch sets animation. The largest routine, updateInput, re-sorts
 * the shared entry list, picks default entries and reads the pointer position. It then routes
 * clicks or hovers to the list boxes, or runs the closed-list default actions. The remaining
 * statics forward values to caches, widgets and the network sender.
 */
package unnamed;

public abstract class EvalContext implements Definition {

    public boolean active;
    public final BaseFilter owner;
    public StateValue state;
    public EmptyMarker animation;
    /**
     * Stored multiplied by a constant, so reading it directly does not give back the constructor
     * argument.
     */
    public final int slot;
    public static int frameCounter;
    public static String sharedText;

    /**
     * Sets the defaults that decodeOps may later overwrite: state starts as INITIAL, and the entry
     * stays active until a tag 3 entry clears it.
     */
    EvalContext(BaseFilter owner, int slot) {
        this.state = StateValue.INITIAL;
        this.active = true;
        this.owner = owner;
        this.slot = slot * 4827383;
    }

    /**
     * Each resolve variant hands this entry to owner.resolveWith with its own byte code, so the
     * owner decides what comes back; a null owner throws NullPointerException here.
     */
    public Object resolve() {
        return this.owner.resolveWith(this, (byte) 58);
    }

    public Object resolveRef() {
        return this.owner.resolveWith(this, (byte) -34);
    }

    abstract void processOp(ByteStream buf, int opcode, int param);

    abstract void handleStep(ByteStream buf, int param);

    abstract void handleTarget(ByteStream buf, int param);

    abstract void handleGroup(ByteStream buf, int param);

    /**
     * Ready when an owner exists and decodeOps has assigned an animation through a tag 6 entry;
     * isLoaded applies the same test.
     */
    boolean isReady(byte dummy) {
        if (null == this.owner || this.animation == null) {
            return false;
        }
        return true;
    }

    public Object resolveAlt() {
        return this.owner.resolveWith(this, (byte) -13);
    }

    boolean isLoaded() {
        if (null == this.owner || this.animation == null) {
            return false;
        }
        return true;
    }

    public Object resolveLazy() {
        return this.owner.resolveWith(this, (byte) -26);
    }

    public Object resolveIndexed(int dummy) {
        return this.owner.resolveWith(this, (byte) 46);
    }

    public void decodeOps(ByteStream buf, int dummy) {
        // Reads opcodes until a zero terminator; unknown opcodes go to the subclass.
        for (;;) {
            int opcode = buf.readUnsignedByte(-438436456);
            if (0 == opcode) {
                return;
            }
            // Opcodes found in the severities table are common tags, handled here by their scaled
            // tag value. Opcodes not found go to processOp, which must consume its own operand
            // bytes so that the next read lands on an opcode.
            IdTag keyNode = (IdTag) IdKey.findById(PollTask.getSeverities(-97183091), opcode, 352110786);
            if (keyNode != null) {
                switch(keyNode.tag * 1407742911) {
                    // Tag 1 and any unlisted tag abort decoding with IllegalStateException; fields
                    // set by earlier entries stay as they are.
                    case 1:
                    default:
                        throw new IllegalStateException("");
                    case 3:
                        this.active = false;
                        break;
                    case 0:
                        // The operand byte is read and looked up but nothing is kept; the read
                        // must still happen so that later opcodes stay aligned.
                        IdKey.findById(Base64Helper.getDefaultSlots(-511946244), buf.readUnsignedByte(-438436456), 62619216);
                        break;
                    case 5:
                        // The string operand is read and discarded for the same alignment reason.
                        buf.readCStringC(1332634600);
                        break;
                    case 4:
                        // Replaces the default INITIAL state with the kind entry for the following
                        // byte.
                        this.state = (StateValue) IdKey.findById(EventDispatcher3.getKinds((byte) 40), buf.readUnsignedByte(-438436456), 1160936853);
                        break;
                    case 2:
                        break;
                    case 6:
                        int animationId = buf.readUnsignedByte(-438436456);
                        this.animation = (EmptyMarker) IdKey.findById(EmptyMarker.getLookup(-517623090), animationId, 1087600753);
                        // An animation id with no matching entry is a hard error, so this branch
                        // never leaves animation null.
                        if (null == this.animation) {
                            throw new IllegalStateException("");
                        }
                        break;
                }
            } else {
                this.processOp(buf, opcode, 672329830);
            }
        }
    }

    /**
     * Moves the stack pointer first, then writes the fetched value one below the new pointer,
     * making it the top int for the next op.
     */
    static final void pushDefault(ScriptState state, int dummy) {
        state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ByteArrays.fetchValue(-1932802300);
    }

    /**
     * Pops three ints and turns each screen extent into a full view angle,
     * 2·atan(extent/2/halfDim) in radians; for example, width 512 with halfDim 256 gives 2·atan(1)
     * ≈ 1.571. The division is in float, so halfDim 0 gives an infinite ratio and an angle of π
     * instead of an exception, or NaN when the extent is also 0.
     */
    static final void pushViewAngles(ScriptState state, int dummy) throws TextComparator {
        state.stackPointer -= 1907239975;
        int screenWidth = state.intStack[state.stackPointer * 291343045];
        int screenHeight = state.intStack[291343045 * state.stackPointer + 1];
        int halfDim = state.intStack[state.stackPointer * 291343045 + 2];
        float horizontalAngle = (float) (2.0 * Math.atan((float) screenWidth / 2.0F / halfDim));
        float verticalAngle = (float) (2.0 * Math.atan((float) screenHeight / 2.0F / halfDim));
        AnimatedSprite.sharedInstance.setFieldOfView(horizontalAngle, verticalAngle, (byte) 70);
    }

    /**
     * Stores the scaled size in ArchiveCache.instanceCount and resets both WorldMap pending
     * coordinates to fixed values before calling clampCameraState.
     */
    static void setCacheLimits(int maxSize, int maxWeight) {
        ArchiveCache.instanceCount = 1086108713 * maxSize;
        WorldMap.pendingX = -713237685;
        WorldMap.pendingY = -978612641;
        ClientHelpers.clampCameraState(-843870723);
    }

    /**
     * Acts only while client.selectedWidgetId is negative. Each call re-sorts the entry list,
     * refreshes the default-entry pointers and reads the pointer position. It then takes one of
     * three paths: a click while the list is open, a hover while it is open, or the closed-list
     * default actions.
     */
    static void updateInput(byte dummy) {
        if (-115459929 * client.selectedWidgetId < 0) {
            BitmapFont hud = EngineAccess.chooseTarget((byte) 44);
            if (!ListHolder.enabled) {
                // scrollFlag is true when a valid selectedIndex does not exceed itemCount, or when
                // the header (26 if vertical, else 22) plus all rows is taller than the
                // tickCounter limit. For example, 10 rows of 15 under a 22 header give 172, so a
                // limit of 160 sets it.
                ListHolder.scrollFlag = -1 != -382841135 * ListHolder.selectedIndex && ListHolder.itemCount * 2027477025 >= -382841135 * ListHolder.selectedIndex || (ListHolder.vertical ? 26 : 22) + ListHolder.rowHeight * -153677965 * (ListHolder.itemCount * 2027477025) > GameOpcodes.tickCounter * -464047481;
            }
            // Entries with state below 1000 are advanced and split: states 2, 8, 15, 16, 17, 58
            // and 59 go to secondaryList and the rest to primaryList. Entries at 1000 or above
            // join neither list.
            ListHolder.primaryList.clear(-42619348);
            ListHolder.secondaryList.clear(-1353054055);
            for (ScheduledTask entry = (ScheduledTask) ListHolder.rootList.firstEntry(-586658083); entry != null; entry = (ScheduledTask) ListHolder.rootList.takeCursor(-40232057)) {
                int state = -888428341 * entry.state;
                if (state < 1000) {
                    entry.advance(1481880896);
                    if (59 == state || state == 2 || state == 8 || 17 == state || state == 15 || 16 == state || state == 58) {
                        ListHolder.secondaryList.add(entry, -1897521357);
                    } else {
                        ListHolder.primaryList.add(entry, -1897521357);
                    }
                }
            }
            // Both sorted lists are combined with rootList through copyFrom, primary before
            // secondary, so the resulting order depends on this call order.
            ListHolder.primaryList.copyFrom(ListHolder.rootList, 1034717798);
            ListHolder.secondaryList.copyFrom(ListHolder.rootList, 101622708);
            // With more than one item, currentTask is the first entry. sharedPool is also the
            // first entry, or the second when checkFlag holds and there are more than two.
            // sharedCache is the second entry when there are more than two, else null. With zero
            // or one item, all three are null.
            if (ListHolder.itemCount * 2027477025 > 1) {
                if (ViewportBase.checkFlag(-801169593) && 2027477025 * ListHolder.itemCount > 2) {
                    LinkedNodeIterator.sharedPool = (ScheduledTask) ListHolder.rootList.head.next.next;
                } else {
                    LinkedNodeIterator.sharedPool = (ScheduledTask) ListHolder.rootList.head.next;
                }
                TaskHolder.currentTask = (ScheduledTask) ListHolder.rootList.head.next;
                if (2027477025 * ListHolder.itemCount > 2) {
                    YComparator.sharedCache = (ScheduledTask) TaskHolder.currentTask.next;
                } else {
                    YComparator.sharedCache = null;
                }
            } else {
                LinkedNodeIterator.sharedPool = null;
                TaskHolder.currentTask = null;
                YComparator.sharedCache = null;
            }
            // The pointer position comes from the active script executor when one exists,
            // otherwise from BlockStore.cacheInstance.
            ScriptExecutor pendingTask = (ScriptExecutor) client.scriptSource.currentExecutor(1187204893);
            int mouseX;
            int mouseY;
            if (pendingTask != null) {
                mouseX = pendingTask.readIntAt(-1787114543);
                mouseY = pendingTask.readByteIndexed((byte) 0);
            } else {
                mouseX = BlockStore.cacheInstance.writeDirty(-1051836709);
                mouseY = BlockStore.cacheInstance.queryLimit((byte) 69);
            }
            if (ListHolder.enabled) {
                // A qualifying click is tested against the group box first and the main box
                // second; a click outside both does nothing.
                if (ScriptOps.checkPermission(DefinitionLoader.pendingTask.permissionQ, pendingTask, (byte) 3)) {
                    if (ListHolder.selectedGroup != null && mouseX >= RecordStore.baseX * 704233193 && mouseX <= 1709127483 * TransformState.instanceCount + RecordStore.baseX * 704233193 && mouseY >= 1460302125 * ClientConfig.pendingCount && mouseY <= 1460302125 * ClientConfig.pendingCount + TileLoader.frameCounter * 249875781) {
                        int hoveredRow = -1;
                        // Vertical rows sit at top + 20 + baseOffset + 1 + row·rowHeight and match
                        // when mouseY lies strictly between rowY − baseOffset − 1 and rowY +
                        // height. Other rows sit at top + 31 + row·rowHeight and match strictly
                        // between rowY − 13 and rowY + 3: with top 100, rowHeight 15 and row 2,
                        // rowY is 161, so y from 149 to 163 hits. This loop has no break, so the
                        // last matching row wins.
                        for (int row = 0; row < ListHolder.selectedGroup.pending * 1834425301; row++) {
                            if (ListHolder.vertical) {
                                int rowY = row * (-153677965 * ListHolder.rowHeight) + (1 + (2009266383 * hud.baseOffset + (20 + 1460302125 * ClientConfig.pendingCount)));
                                if (mouseY > rowY - 2009266383 * hud.baseOffset - 1 && mouseY < 920642569 * hud.height + rowY) {
                                    hoveredRow = row;
                                }
                            } else {
                                int rowY = 1460302125 * ClientConfig.pendingCount + 31 + row * (ListHolder.rowHeight * -153677965);
                                if (mouseY > rowY - 13 && mouseY < 3 + rowY) {
                                    hoveredRow = row;
                                }
                            }
                        }
                        if (hoveredRow != -1) {
                            int index = 0;
                            // Walks the group's queue to the hovered index and dispatches that
                            // task; the group state is cleared afterwards whether or not a row was
                            // hit.
                            LinkedNodeIterator it = new LinkedNodeIterator(ListHolder.selectedGroup.queue);
                            for (ScheduledTask task = (ScheduledTask) it.nextFromStart(1919276642); null != task; task = (ScheduledTask) it.next()) {
                                if (index == hoveredRow) {
                                    ActionDispatch.handleMenuAction(task, mouseX, mouseY, 909722584);
                                    break;
                                }
                                index++;
                            }
                        }
                        ClientHelpers2.clearState((byte) -37);
                    } else if (mouseX >= ArchiveCache.lastId * -374558153 && mouseX <= ArchiveCache.lastId * -374558153 + 1043186641 * ListHolder.width && mouseY >= 137903401 * PathFollower.lastId && mouseY <= ByteTransform.spareCount * -1139459323 + 137903401 * PathFollower.lastId) {
                        // In grouped mode the row search stops at the first hit, and each row maps
                        // to one request in listEntries whose first queued task is dispatched.
                        // Every path here returns, so clearState runs only after a dispatch.
                        if (ListHolder.scrollFlag) {
                            int hoveredRow = -1;
                            for (int row = 0; row < -1110979923 * ListHolder.pendingTotal; row++) {
                                if (ListHolder.vertical) {
                                    int rowY = 1 + (2009266383 * hud.baseOffset + (PathFollower.lastId * 137903401 + 20)) + -153677965 * ListHolder.rowHeight * row;
                                    if (mouseY > rowY - 2009266383 * hud.baseOffset - 1 && mouseY < hud.height * 920642569 + rowY) {
                                        hoveredRow = row;
                                        break;
                                    }
                                } else {
                                    int rowY = -153677965 * ListHolder.rowHeight * row + (31 + 137903401 * PathFollower.lastId);
                                    if (mouseY > rowY - 13 && mouseY < rowY + 3) {
                                        hoveredRow = row;
                                        break;
                                    }
                                }
                            }
                            if (hoveredRow != -1) {
                                int index = 0;
                                LinkedNodeIterator it = new LinkedNodeIterator(ListHolder.listEntries);
                                for (RequestQueue request = (RequestQueue) it.nextFromStart(-773881974); request != null; request = (RequestQueue) it.next()) {
                                    if (index == hoveredRow) {
                                        ActionDispatch.handleMenuAction((ScheduledTask) ((TableBase) request.queue.sentinel).next2, mouseX, mouseY, 1164623603);
                                        ClientHelpers2.clearState((byte) 87);
                                        return;
                                    }
                                    index++;
                                }
                                return;
                            }
                            return;
                        }
                        // In flat mode rows are drawn bottom-up: row r sits at position itemCount
                        // − 1 − r, so with 4 items row 0 is the lowest row on screen while
                        // matching rootList's first entry.
                        int hoveredRow = -1;
                        for (int row = 0; row < 2027477025 * ListHolder.itemCount; row++) {
                            if (ListHolder.vertical) {
                                int rowY = ListHolder.rowHeight * -153677965 * (ListHolder.itemCount * 2027477025 - 1 - row) + (137903401 * PathFollower.lastId + 20 + hud.baseOffset * 2009266383 + 1);
                                if (mouseY > rowY - hud.baseOffset * 2009266383 - 1 && mouseY < rowY + 920642569 * hud.height) {
                                    hoveredRow = row;
                                }
                            } else {
                                int rowY = (ListHolder.itemCount * 2027477025 - 1 - row) * (-153677965 * ListHolder.rowHeight) + (31 + 137903401 * PathFollower.lastId);
                                if (mouseY > rowY - 13 && mouseY < 3 + rowY) {
                                    hoveredRow = row;
                                }
                            }
                        }
                        if (hoveredRow != -1) {
                            int index = 0;
                            SpriteIterator spriteIt = new SpriteIterator(ListHolder.rootList);
                            for (ScheduledTask task = (ScheduledTask) spriteIt.first((byte) 12); task != null; task = (ScheduledTask) spriteIt.next()) {
                                if (index == hoveredRow) {
                                    ActionDispatch.handleMenuAction(task, mouseX, mouseY, 1266477252);
                                    break;
                                }
                                index++;
                            }
                        }
                        // Unlike the grouped path, clearState runs here even when no row was hit.
                        ClientHelpers2.clearState((byte) 37);
                    }
                } else {
                    // On the hover path the boxes are tested with a 10-pixel margin, so small
                    // overshoots keep them open; leaving the group box's margin clears that group
                    // through WidgetBase.clearCache.
                    boolean insideGroup = false;
                    if (ListHolder.selectedGroup != null) {
                        if (mouseX >= 704233193 * RecordStore.baseX - 10 && mouseX <= RecordStore.baseX * 704233193 + TransformState.instanceCount * 1709127483 + 10 && mouseY >= 1460302125 * ClientConfig.pendingCount - 10 && mouseY <= TileLoader.frameCounter * 249875781 + 1460302125 * ClientConfig.pendingCount + 10) {
                            insideGroup = true;
                        } else {
                            WidgetBase.clearCache(-1522346015);
                        }
                    }
                    if (!insideGroup) {
                        if (mouseX >= -374558153 * ArchiveCache.lastId - 10 && mouseX <= 10 + (ListHolder.width * 1043186641 + -374558153 * ArchiveCache.lastId) && mouseY >= PathFollower.lastId * 137903401 - 10 && mouseY <= ByteTransform.spareCount * -1139459323 + 137903401 * PathFollower.lastId + 10) {
                            // Only grouped mode reacts to hover: it finds the hovered request and
                            // its top edge, then lays out a group there when the request holds
                            // more than one task. Hovering the main box in flat mode changes
                            // nothing, while leaving its margin clears the list state.
                            if (ListHolder.scrollFlag) {
                                int hoveredRow = -1;
                                int rowTop = -1;
                                for (int row = 0; row < -1110979923 * ListHolder.pendingTotal; row++) {
                                    if (ListHolder.vertical) {
                                        int rowY = 20 + PathFollower.lastId * 137903401 + 2009266383 * hud.baseOffset + 1 + row * (-153677965 * ListHolder.rowHeight);
                                        if (mouseY > rowY - 2009266383 * hud.baseOffset - 1 && mouseY < hud.height * 920642569 + rowY) {
                                            hoveredRow = row;
                                            rowTop = rowY - 2009266383 * hud.baseOffset - 1;
                                            break;
                                        }
                                    } else {
                                        int rowY = 31 + 137903401 * PathFollower.lastId + row * (-153677965 * ListHolder.rowHeight);
                                        if (mouseY > rowY - 13 && mouseY < 3 + rowY) {
                                            hoveredRow = row;
                                            rowTop = rowY - 13;
                                            break;
                                        }
                                    }
                                }
                                if (-1 != hoveredRow) {
                                    int index = 0;
                                    LinkedNodeIterator it = new LinkedNodeIterator(ListHolder.listEntries);
                                    for (RequestQueue request = (RequestQueue) it.nextFromStart(-830830185); null != request; request = (RequestQueue) it.next()) {
                                        if (index == hoveredRow) {
                                            if (request.pending * 1834425301 > 1) {
                                                ParticleType.computeLayout(request, rowTop, 2008620233);
                                            }
                                            return;
                                        }
                                        index++;
                                    }
                                    return;
                                }
                                return;
                            }
                        } else {
                            ClientHelpers2.clearState((byte) 12);
                        }
                    }
                }
            } else {
                // With the list closed, three permission checks decide the action. The F action is
                // also forced when P or W holds and either clickMode is 1 with more than two items
                // or the timer is ready.
                boolean hasContext = ScriptOps.checkPermission(DefinitionLoader.pendingTask.permissionP, pendingTask, (byte) 3);
                boolean hasBackground = ScriptOps.checkPermission(DefinitionLoader.pendingTask.permissionW, pendingTask, (byte) 3);
                boolean hasOdd = ScriptOps.checkPermission(DefinitionLoader.pendingTask.permissionF, pendingTask, (byte) 3);
                if ((hasContext || hasBackground) && (-1023930547 * client.clickMode == 1 && ListHolder.itemCount * 2027477025 > 2 || PolyFace.isTimerReady((byte) 38))) {
                    hasOdd = true;
                }
                // An F action with at least one item positions the tooltip at the pointer, or only
                // stores a scroll offset while a handle or index is pending.
                if (hasOdd && 2027477025 * ListHolder.itemCount > 0) {
                    if (null == client.pendingHandle && -1976263749 * client.pendingIndex == 0) {
                        NodeCache.positionTooltip(mouseX, mouseY, 1423678316);
                    } else {
                        ListHolder.scrollOffset = 1258012330;
                    }
                } else if (hasBackground) {
                    // W dispatches sharedCache, the second entry, which is null unless there are
                    // more than two items.
                    if (YComparator.sharedCache != null) {
                        ActionDispatch.handleMenuAction(YComparator.sharedCache, mouseX, mouseY, 2125223211);
                    }
                } else if (hasContext) {
                    // P dispatches sharedPool at once when nothing is pending; otherwise it parks
                    // the entry in pendingTarget together with a scroll offset.
                    if (LinkedNodeIterator.sharedPool != null) {
                        boolean busy = null != client.pendingHandle || client.pendingIndex * -1976263749 > 0;
                        if (busy) {
                            ListHolder.scrollOffset = 629006165;
                            ListHolder.pendingTarget = LinkedNodeIterator.sharedPool;
                        } else {
                            ActionDispatch.handleMenuAction(LinkedNodeIterator.sharedPool, mouseX, mouseY, 1127647552);
                        }
                    } else if (client.overlayTarget) {
                        ModelHolder.clearSelection((byte) -106);
                    }
                }
                // Once nothing is pending, scrollOffset and pendingTarget are reset; while busy,
                // they keep whatever this call stored.
                if (null == client.pendingHandle && 0 == client.pendingIndex * -1976263749) {
                    ListHolder.scrollOffset = 0;
                    ListHolder.pendingTarget = null;
                }
            }
        }
    }

    /**
     * Passes 5 to each shared cache's level, slot or eviction call and 50 to the two
     * interface-slot resets, in a fixed sequence; the page argument changes none of the values
     * passed.
     */
    static final void bindTabs(int page) {
        TileLandscape.defaultInstance.setLevel(5, (short) -15938);
        ComponentHolder.cache.setLevel(5, 1114293549);
        LabelledTask.defaultFont.setLevel(5, 387469416);
        client.ifaceRegistry.getRegistry(1029054070).setSlot(5, -2051084767);
        BufferKind.sharedCache.setSlot(5, -796058943);
        Drawable2.sharedBuffer.evictRecord(5, -754468650);
        AnimationPlayer.sequenceLoader.removeFromCaches(5, -575719617);
        ResourceReader.sharedCache.removeEntry(5, -508739284);
        ItemKind.definitionSet.removeModelEntry(5, 1272926465);
        Context.primaryDefinitions.evictEntryKeyed(5, 240504910);
        TertiaryDefs.table.evictEntryKeyed(5, -1622219051);
        QuaternaryDefs.table.evictEntryKeyed(5, 102993215);
        QuinaryDefs.table.evictEntryKeyed(5, 1976501047);
        ClientConfig.nodeTable.removeNode(5, (byte) 4);
        AnimationType.dataCache.setSlotC(5, (byte) 4);
        ModelSpawn.graphicsCache.removeCached(5, (byte) 0);
        YComparator.sharedLoader.setLevel(5, -273300533);
        EntryRegistry.defaultTheme.removeEntry(5, -1672740589);
        DataCache.sharedInstance.evictPair(5, -543277584);
        FilterHelper.sharedRegistry.removeAt(5, -2031089508);
        ScriptOps6.activeScene.updateEntry(5, 1861066292);
        ActorUpdater.rayStore.removeEntry(5, 599035472);
        LocOffsetX.activeCache.setLevel(5, -1772804347);
        FadeTransition.clearCaches(5, (byte) -10);
        ClientUtils.resetInterfaceSlots(50, 674796449);
        InterfaceHandler.sharedLoader.clearSlots(50, 1448196486);
        SyncMode.setSlot(5, 949796685);
        ScriptOpcodes.flushBuffers(5, -798888107);
        client.cacheTableB.setSlotD(5, -979221786);
        client.cacheTableC.setSlotD(5, -1871953414);
        ListHolder.listCache.setSlotD(5, -289944580);
        ScriptConstants2.constantsTable.setSlotD(5, -2023105580);
        client.cacheTableD.setSlotD(5, -640444708);
    }

    /**
     * Pops a packed id, resolves its widget and passes the cache group taken from the upper 16
     * bits; for example, 327683 >> 16 = 5 selects modelCaches[5].
     */
    static final void dispatchCommand(ScriptState state, int dummy) {
        state.stackPointer -= -795909107;
        int command = state.intStack[state.stackPointer * 291343045];
        SlotTable target = SceneObjectList.getWidgetById(command, (short) 5626);
        MinimapSettings.runSetListenerOp(target, SlotTable.modelCaches[command >> 16], state, (byte) -80);
    }

    /**
     * Pops an int and stores it on the network sender under its current connection mode before
     * sending the packet, then clears client.dirtyFlag.
     */
    static final void clearClientFlag(ScriptState state, byte dummy) {
        ClientSettings.networkSender.setValue(ClientSettings.networkSender.connectionMode, state.intStack[(state.stackPointer -= -795909107) * 291343045], (byte) 0);
        TargetCalculator.sendPacket(1910230878);
        client.dirtyFlag = false;
    }

    /**
     * What the script op RenderContext.stepFrame does with the value it pops: setCacheLimits, the
     * one uncalled static of this class that takes one value (its second int is never read, the
     * guard): the world map view's centre x, as WorldMap's centring steps set it.
     */
    static void handleValue(int value, byte guard) {
        // The byte guard widens to int to fill the second parameter of setCacheLimits.
        setCacheLimits(value, guard);
    }
}
