/*
 * Tracks client startup loading as a staged process kept in loadStage, and holds script-stack
 * handlers plus a renderer cache reset. pollLoadPercent and queryLoadPercent run the same steps
 * and share loadStage, completedWeight and loadTasks, so a call to either advances both. The first
 * stage waits for the jaclib holder and starts native ping support. The second registers a holder
 * for every SlotKind and records a baseline weight. After that, each call sums the weighted
 * progress into a percent measured from that baseline, and clears loadTasks once every holder
 * reports 100. The reset methods zero the stage and the baseline.
 */
package unnamed;

import jaclib.ping.Ping;

public class LoadTracker {
    /**
     * Holds the stage in stored form; each block tests it after multiplying by -1650042607, and 0
     * is the starting stage.
     */
    static int loadStage = 0;
    /**
     * Baseline progress captured in the second stage; both sums have it subtracted, so the percent
     * counts only work done after registration.
     */
    static int completedWeight = 0;
    /**
     * Every SlotKind once the second stage has run; null before that and again after loading
     * completes.
     */
    static SlotKind[] loadTasks;
    public static SpriteLoader2 handle;

    /**
     * Zeroing both fields makes the next poll start from the jaclib stage; loadTasks is left as it
     * is.
     */
    public static void resetLoadProgress() {
        loadStage = 0;
        completedWeight = 0;
    }

    // Loading progress in percent; stays at 99 or below until every task has finished.
    public static int pollLoadPercent() {
        // Installs a fresh jaclib holder on each call in this stage, and returns 1 until that
        // holder's ordinal is exactly 100.
        if (0 == -1650042607 * LoadTracker.loadStage) {
            SlotKind.JACLIB.setHolder(new RetryCounter("jaclib"), 1244480811);
            if (SlotKind.JACLIB.getHolder((byte) 6).getOrdinal((byte) -40) != 100)
                return 1;
            // Native start-up runs only when the jaclib counter has not failed and the flag is
            // off. A CodedException is reported through DataStore.reportFailure; any other
            // Throwable is swallowed, so loading goes on either way.
            if (!((RetryCounter) SlotKind.JACLIB.getHolder((byte) 6)).hasFailed((short) -20263)
                    && !FlagSettings.isEnabled((byte) 54)) {
                try {
                    NodeQueue.clientRef.setState((byte) 1);
                    FlagSettings.openUpdatePrompt(1493430786);
                    Ping.init();
                } catch (CodedException err1) {
                    DataStore.reportFailure(IntValue2.VALUE_ONE, err1.message, -994022639 * err1.code,
                            err1.getCause(), 2139315059);
                } catch (Throwable err1) {
                    /* empty */
                }
            }
            // The stage moves on whether or not the native start-up succeeded.
            LoadTracker.loadStage = 1225504753;
        }
        if (1 == -1650042607 * LoadTracker.loadStage) {
            // The holders must be set after loadTasks is filled, because the null check below
            // walks that array.
            LoadTracker.loadTasks = SlotKind.values((byte) -74);
            SlotKind.ENTITY_PRIMARY.setHolder(new SettingsStore2(Entity2.primaryKey), 1244480811);
            SlotKind.JAGGL.setHolder(new RetryCounter("jaggl"), 1244480811);
            RetryCounter template = new RetryCounter("jagdx");
            // jagdx is marked failed for any panel name not starting with "win". jagtheora, the
            // video library, is loaded as the others are, so videos can play (client.completeLoad).
            if (!LocRenderer.osName.startsWith("win"))
                template.markFailed((byte) -91);
            SlotKind.JAGDX.setHolder(template, 1244480811);
            SlotKind.SW3D.setHolder(new RetryCounter("sw3d"), 1244480811);
            SlotKind.HW3D.setHolder(new RetryCounter("hw3d"), 1244480811);
            template = new RetryCounter("jagtheora");
            SlotKind.JAGTHEORA.setHolder(template, 1244480811);
            SlotKind.CONFIG_SET.setHolder(new SettingsStore2(ConfigSetC.navState), 1244480811);
            SlotKind.ENTITY_SECONDARY.setHolder(new SettingsStore2(Entity2.secondaryKey), 1244480811);
            SlotKind.SYNC_MODE.setHolder(new SettingsStore2(SyncMode.callbackHandler), 1244480811);
            SlotKind.FOLLOW_CAMERA.setHolder(new SettingsStore2(FollowCamera.config), 1244480811);
            SlotKind.SCENE_OBJECTS.setHolder(new SettingsStore2(EventHelper2.sharedCache), 1244480811);
            SlotKind.ANIMATION_PART.setHolder(new SettingsStore2(AnimationPart.uiCache), 1244480811);
            SlotKind.NODE_CACHE.setHolder(new SettingsStore2(NodeCache.sharedArchive), 1244480811);
            SlotKind.TILE_COORD.setHolder(new SettingsStore2(TileCoord.fileArchive), 1244480811);
            SlotKind.POLLING_PRIMARY.setHolder(new SettingsStore2(PollingTask.firstArchive), 1244480811);
            SlotKind.LRU_CACHE.setHolder(new SettingsStore2(LruCache.fontStore), 1244480811);
            SlotKind.FADE_CALCULATOR.setHolder(new SettingsStore2(FadeCalculator.cachedState), 1244480811);
            SlotKind.POLLING_SECONDARY.setHolder(new SettingsStore2(PollingTask.secondArchive), 1244480811);
            SlotKind.POLL_TASK.setHolder(new SettingsStore2(PollTask.sharedRegistry), 1244480811);
            SlotKind.CLIENT_STATE.setHolder(new SettingsStore2(ClientStateManager.cacheHandle), 1244480811);
            SlotKind.HUFFMAN.setHolder(new ScriptOps(HuffmanSource.source, "huffman"), 1244480811);
            SlotKind.CALENDAR.setHolder(new SettingsStore2(CalendarHolder.source), 1244480811);
            SlotKind.IMAGE_SLOT.setHolder(new SettingsStore2(ImageSlot.archiveCache), 1244480811);
            SlotKind.STORAGE.setHolder(new SettingsStore2(Storage.source), 1244480811);
            SlotKind.DETAILS.setHolder(new PropertyRecord(LocOffsetY.archiveStore, "details"), 1244480811);
            // A SlotKind with no setHolder line above makes this throw a RuntimeException, so a
            // new kind needs a matching registration.
            for (int i = 0; i < LoadTracker.loadTasks.length; i++) {
                if (LoadTracker.loadTasks[i].getHolder((byte) 6) == null)
                    throw new RuntimeException();
            }
            // Baseline sum of weight times ordinal over 100 per kind, with integer division per
            // kind: weight 10 at ordinal 50 adds 5, and weight 3 at ordinal 50 adds 1.
            int total = 0;
            SlotKind[] kinds = LoadTracker.loadTasks;
            for (int i = 0; i < kinds.length; i++) {
                SlotKind slotKind = kinds[i];
                int stateWeight = slotKind.getStateAt(-2084547404);
                total += slotKind.getHolder((byte) 6).getOrdinal((byte) -72) * stateWeight / 100;
            }
            LoadTracker.completedWeight = total * 1465120093;
            LoadTracker.loadStage = -1843957790;
        }
        // Gives 100 once loading has completed and loadTasks has been cleared, without touching
        // the holders again.
        if (null == LoadTracker.loadTasks)
            return 100;
        int total = 0;
        int totalWeight = 0;
        boolean allComplete = true;
        SlotKind[] kinds = LoadTracker.loadTasks;
        // Sums the full weights and the achieved weights over all kinds; a single ordinal below
        // 100 marks loading as incomplete.
        for (int i = 0; i < kinds.length; i++) {
            SlotKind slotKind = kinds[i];
            int stateWeight = slotKind.getStateAt(-2044918506);
            int ordinal = slotKind.getHolder((byte) 6).getOrdinal((byte) -6);
            if (ordinal < 100)
                allComplete = false;
            total += stateWeight;
            totalWeight += ordinal * stateWeight / 100;
        }
        if (allComplete) {
            // completeLoad is called only when the jagtheora counter has not failed; a
            // CodedException from it is ignored, and loadTasks is cleared in both cases.
            if (!((RetryCounter) SlotKind.JAGTHEORA.getHolder((byte) 6)).hasFailed((short) -8557)) {
                try {
                    NodeQueue.clientRef.completeLoad(-953420725);
                } catch (CodedException err) {
                    /* empty */
                }
            }
            // Clearing loadTasks makes every later call return 100 early, while loadStage keeps
            // its last value.
            LoadTracker.loadTasks = null;
        }
        // Subtracts the baseline read back from completedWeight. Example: total 200, achieved 120
        // and baseline 20 give 100 * 100 / 180 = 55.
        int normalizedWeight = totalWeight - 1142818549 * LoadTracker.completedWeight;
        int normalizedTotal = total - 1142818549 * LoadTracker.completedWeight;
        int percentComplete;
        // A baseline equal to or larger than the total would make the divisor zero or negative, so
        // that case reports 100 instead.
        if (normalizedTotal > 0)
            percentComplete = 100 * normalizedWeight / normalizedTotal;
        else
            percentComplete = 100;
        // The cap keeps 100 for the call that actually finishes loading, even when the weighted
        // sums already match.
        if (!allComplete && percentComplete > 99)
            percentComplete = 99;
        return percentComplete;
    }

    /**
     * Always throws, so LoadTracker is used only through its static members.
     */
    LoadTracker() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mz.<init>(" + ')'));
        }
    }

    /**
     * Same effect as resetLoadProgress.
     */
    public static void clearLoadProgress() {
        loadStage = 0;
        completedWeight = 0;
    }

    /**
     * Same effect as resetLoadProgress.
     */
    public static void resetLoadCounters() {
        loadStage = 0;
        completedWeight = 0;
    }

    // Loading progress in percent; stays at 99 or below until every task has finished.
    public static int queryLoadPercent() {
        // Runs the same stage sequence as pollLoadPercent over the same shared fields.
        if (0 == -1650042607 * LoadTracker.loadStage) {
            SlotKind.JACLIB.setHolder(new RetryCounter("jaclib"), 1244480811);
            if (SlotKind.JACLIB.getHolder((byte) 6).getOrdinal((byte) -111) != 100)
                return 1;
            if (!((RetryCounter) SlotKind.JACLIB.getHolder((byte) 6)).hasFailed((short) -3392)
                    && !FlagSettings.isEnabled((byte) 44)) {
                try {
                    NodeQueue.clientRef.setState((byte) 1);
                    FlagSettings.openUpdatePrompt(1856388379);
                    Ping.init();
                } catch (CodedException err1) {
                    DataStore.reportFailure(IntValue2.VALUE_ONE, err1.message, -994022639 * err1.code,
                            err1.getCause(), 2142084951);
                } catch (Throwable err1) {
                    /* empty */
                }
            }
            LoadTracker.loadStage = 1225504753;
        }
        if (1 == -1650042607 * LoadTracker.loadStage) {
            LoadTracker.loadTasks = SlotKind.values((byte) -34);
            SlotKind.ENTITY_PRIMARY.setHolder(new SettingsStore2(Entity2.primaryKey), 1244480811);
            SlotKind.JAGGL.setHolder(new RetryCounter("jaggl"), 1244480811);
            RetryCounter loader = new RetryCounter("jagdx");
            // On an osName not starting with "win", the jagdx counter is marked failed before it
            // is registered.
            if (!LocRenderer.osName.startsWith("win"))
                loader.markFailed((byte) -6);
            SlotKind.JAGDX.setHolder(loader, 1244480811);
            SlotKind.SW3D.setHolder(new RetryCounter("sw3d"), 1244480811);
            SlotKind.HW3D.setHolder(new RetryCounter("hw3d"), 1244480811);
            loader = new RetryCounter("jagtheora");
            SlotKind.JAGTHEORA.setHolder(loader, 1244480811);
            SlotKind.CONFIG_SET.setHolder(new SettingsStore2(ConfigSetC.navState), 1244480811);
            SlotKind.ENTITY_SECONDARY.setHolder(new SettingsStore2(Entity2.secondaryKey), 1244480811);
            SlotKind.SYNC_MODE.setHolder(new SettingsStore2(SyncMode.callbackHandler), 1244480811);
            SlotKind.FOLLOW_CAMERA.setHolder(new SettingsStore2(FollowCamera.config), 1244480811);
            SlotKind.SCENE_OBJECTS.setHolder(new SettingsStore2(EventHelper2.sharedCache), 1244480811);
            SlotKind.ANIMATION_PART.setHolder(new SettingsStore2(AnimationPart.uiCache), 1244480811);
            SlotKind.NODE_CACHE.setHolder(new SettingsStore2(NodeCache.sharedArchive), 1244480811);
            SlotKind.TILE_COORD.setHolder(new SettingsStore2(TileCoord.fileArchive), 1244480811);
            SlotKind.POLLING_PRIMARY.setHolder(new SettingsStore2(PollingTask.firstArchive), 1244480811);
            SlotKind.LRU_CACHE.setHolder(new SettingsStore2(LruCache.fontStore), 1244480811);
            SlotKind.FADE_CALCULATOR.setHolder(new SettingsStore2(FadeCalculator.cachedState), 1244480811);
            SlotKind.POLLING_SECONDARY.setHolder(new SettingsStore2(PollingTask.secondArchive), 1244480811);
            SlotKind.POLL_TASK.setHolder(new SettingsStore2(PollTask.sharedRegistry), 1244480811);
            SlotKind.CLIENT_STATE.setHolder(new SettingsStore2(ClientStateManager.cacheHandle), 1244480811);
            SlotKind.HUFFMAN.setHolder(new ScriptOps(HuffmanSource.source, "huffman"), 1244480811);
            SlotKind.CALENDAR.setHolder(new SettingsStore2(CalendarHolder.source), 1244480811);
            SlotKind.IMAGE_SLOT.setHolder(new SettingsStore2(ImageSlot.archiveCache), 1244480811);
            SlotKind.STORAGE.setHolder(new SettingsStore2(Storage.source), 1244480811);
            SlotKind.DETAILS.setHolder(new PropertyRecord(LocOffsetY.archiveStore, "details"), 1244480811);
            for (int i = 0; i < LoadTracker.loadTasks.length; i++) {
                if (LoadTracker.loadTasks[i].getHolder((byte) 6) == null)
                    throw new RuntimeException();
            }
            int total = 0;
            SlotKind[] kinds = LoadTracker.loadTasks;
            for (int i = 0; i < kinds.length; i++) {
                SlotKind slotKind = kinds[i];
                int stateWeight = slotKind.getStateAt(-2133784456);
                total += slotKind.getHolder((byte) 6).getOrdinal((byte) -10) * stateWeight / 100;
            }
            LoadTracker.completedWeight = total * 1465120093;
            LoadTracker.loadStage = -1843957790;
        }
        if (null == LoadTracker.loadTasks)
            return 100;
        int total = 0;
        int qtotal = 0;
        boolean complete = true;
        SlotKind[] kinds = LoadTracker.loadTasks;
        for (int i = 0; i < kinds.length; i++) {
            SlotKind slotKind = kinds[i];
            int stateWeight = slotKind.getStateAt(-2128994138);
            int ordinal = slotKind.getHolder((byte) 6).getOrdinal((byte) -73);
            if (ordinal < 100)
                complete = false;
            total += stateWeight;
            qtotal += ordinal * stateWeight / 100;
        }
        if (complete) {
            // As in pollLoadPercent, completeLoad is skipped when the jagtheora counter has
            // failed.
            if (!((RetryCounter) SlotKind.JAGTHEORA.getHolder((byte) 6)).hasFailed((short) -731)) {
                try {
                    NodeQueue.clientRef.completeLoad(-953420725);
                } catch (CodedException err) {
                    /* empty */
                }
            }
            LoadTracker.loadTasks = null;
        }
        int normalizedQtotal = qtotal - 1142818549 * LoadTracker.completedWeight;
        int normalizedTotal = total - 1142818549 * LoadTracker.completedWeight;
        int percentComplete;
        if (normalizedTotal > 0)
            percentComplete = 100 * normalizedQtotal / normalizedTotal;
        else
            percentComplete = 100;
        if (!complete && percentComplete > 99)
            percentComplete = 99;
        return percentComplete;
    }

    /**
     * Removes entries while the queue holds more than 10, then adds the new request, so the queue
     * holds at most 11 after each call.
     */
    static void queueRequest(EventHandler request, byte i) {
        try {
            while (TaskQueue.pending.size() > 10) {
                TaskQueue.pending.remove();
            }
            TaskQueue.pending.add(request);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mz.g(" + ')'));
        }
    }

    static final void setFieldFromStack(SlotTable container, EntryTable entry, ScriptState sprite, int i) {
        try {
            // Pops one int from the script stack, scales it by the field's constant, and stores it
            // in colorShift3. markFlagged then runs on the same container.
            container.colorShift3 = sprite.intStack[(sprite.stackPointer -= -795909107)
                    * 291343045] * 1251094711;
            ClientUtil.markFlagged(container, (byte) -79);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mz.er(" + ')'));
        }
    }

    static final void pushTableEntry(ScriptState sprite, int i) {
        try {
            int index = sprite.intStack[(sprite.stackPointer -= -795909107) * 291343045];
            // The popped value is masked to its low 16 bits before indexing, so 0x10005 reads
            // entry 5. The looked-up value is written back into intStack.
            sprite.intStack[(sprite.stackPointer -= 795909107) * 291343045 - 1] = CacheProvider.values[index
                    & 65535];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mz.abv(" + ')'));
        }
    }

    static final void pushDefaultValue(ScriptState sprite, byte i) {
        try {
            // Needs CodeHolder.current and its entry to be non-null; otherwise the resulting
            // exception is wrapped with this method's tag.
            sprite.intStack[(sprite.stackPointer -= 795909107) * 291343045 - 1] = (CodeHolder.current.entry
                    .readValue(-1242392478));
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mz.aot(" + ')'));
        }
    }

    static final void pushMinutesFromMillis(ScriptState sprite, int i) {
        try {
            int value = sprite.intStack[(sprite.stackPointer -= -795909107) * 291343045];
            // Converts the popped value with ScriptOps.daysToMillis and divides by 60000 to get
            // minutes; a result of 86400000 ms gives 1440, narrowed to int.
            sprite.intStack[(sprite.stackPointer -= 795909107) * 291343045 - 1] = ((int) (ScriptOps
                    .daysToMillis(value, -1952693727) / 60000L));
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mz.aqe(" + ')'));
        }
    }

    static final void pushFormattedString(ScriptState sprite, byte i) {
        try {
            // One pointer adjustment covers three stack slots, read at the pointer and the two
            // indices after it.
            sprite.stackPointer -= 1907239975;
            // Combines the first two ints as first << 16 | second, so 3 and 7 give 0x30007; the
            // second must fit in 16 bits or its high bits merge into the first. The third int is
            // passed on, along with action 7 and an empty string.
            ConfigLoader.handleWidgetClick(7,
                    sprite.intStack[291343045 * sprite.stackPointer] << 16 | sprite.intStack[(1 + 291343045
                            * sprite.stackPointer)],
                    sprite.intStack[(2 + sprite.stackPointer * 291343045)], "", 1166862188);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mz.ard(" + ')'));
        }
    }

    /**
     * What a renderer change clears before the new renderer is made: the caches that hold the
     * old renderer's resources, and the renderer itself.
     */
    static void clearCaches(byte b) {
        // Delegates to clearCachedClient with the same byte.
        clearCachedClient(b);
    }

    static void clearCachedClient(byte b) {
        try {
            // BoxSize.cache is the guard: when it is null nothing is cleared, and it is set to
            // null at the end, so a second call does nothing.
            if (BoxSize.cache != null) {
                client.worldView.releaseCaches((byte) 94);
                DisplayManager.resetDisplay(470761599);
                MapFactory.clearMaps((byte) 6);
                LinkedNode.resetStack(-493548856);
                client.worldView.resetCaches(1741138525);
                AudioEngine.resetAudio(1555685338);
                DefaultMapFactory.clearDefaults(-2116257558);
                Context.refreshContext(false, 1236820744);
                PendingNameHolder.clearPending((byte) 35);
                Definitions.clearDefinitions((byte) -91);
                ScriptOps2.resetScripts(154956076);
                // Drops each cached slot's pathModel so no model built by the old renderer stays
                // reachable.
                for (int i = 0; i < client.slotCache.length; i++) {
                    if (null != client.slotCache[i])
                        client.slotCache[i].pathModel = null;
                }
                // Walks a fixed 2048 NPC slots, so client.players must hold at least that many.
                for (int i = 0; i < 2048; i++) {
                    Npc npc = client.players[i];
                    if (npc != null) {
                        for (int j = 0; j < npc.renderParts.length; j++)
                            npc.renderParts[j] = null;
                    }
                }
                // The loop bound is npcCount scaled by its constant, and every npcList entry below
                // that bound must be non-null, because .value is read without a check.
                for (int i = 0; i < client.npcCount * -2117499139; i++) {
                    // Each entity in range must be an NpcModelHolder or null, or the cast throws.
                    NpcModelHolder mixer = (NpcModelHolder) client.npcList[i].value;
                    if (null != mixer) {
                        for (int j = 0; j < mixer.renderParts.length; j++)
                            mixer.renderParts[j] = null;
                    }
                }
                // The model cache is emptied before the renderer cache is released and then set to
                // null.
                FloorCheck.modelCache.clear((byte) -125);
                BoxSize.cache.release((short) 28433);
                BoxSize.cache = null;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mz.fx(" + ')'));
        }
    }

    static final void pushPixelValue(ScriptState sprite, int i) {
        try {
            sprite.stackPointer -= 1907239975;
            // Reads three consecutive ints; x is masked to its low 16 bits, while y and c are
            // passed as they are, together with the cursor's loaded config and the running flag.
            int x = sprite.intStack[291343045 * sprite.stackPointer];
            int y = sprite.intStack[1 + 291343045 * sprite.stackPointer];
            int c = sprite.intStack[291343045 * sprite.stackPointer + 2];
            LinkedNode2.insertTile(sprite.cursor.loadedConfig, x & 65535, y, c, sprite.running, sprite, -2006866829);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, ("mz.aud(" + ')'));
        }
    }
}
