/*
 * Loads object configuration records from an archive group, keeps the decoded ones in a shared
 * LinkedCache, and turns them into PageNode models. The class also holds static script operations,
 * a coordinate rotation helper and a menu drawing routine. On a lookup, the cache is checked under
 * its lock. On a miss, the archive bytes are read and decoded under the archive's own lock, and
 * the result is then stored in the cache. The build methods go through getEntry and then ask a
 * DefinitionCache2 for each model definition. Every clear and remove method forwards a single call
 * to the cache while holding the same cache lock that all cache access in this class takes.
 */
package unnamed;

public class LocOffsetY {
    /**
     * Shared by every lookup and clear method, and always touched inside synchronized(cache), so
     * any new code that uses it should take the same lock.
     */
    final LinkedCache cache;
    /**
     * Source of raw config bytes. Reads are synchronized on this object, apart from the cache
     * lock, so the cache lock is never held during an archive read.
     */
    final ArchiveCache archive;

    public static ArchiveCache archiveStore;

    /**
     * Builds a PageNode for one config id placed at x, y, z. The config comes from getEntry, so a
     * repeat call reuses the cached record. Each model id in the config is resolved through
     * modelLoader into a ModelPart, in the same order. Runtime failures are rethrown through
     * ErrorWrap with a short tag.
     */
    public PageNode buildModels(int configId, int x, int y, int z, DefinitionCache2 modelLoader, int renderMode) {
        try {
            ModelPart[] parts = null;
            ObjectConfig config = this.getEntry(configId, -1859867446);
            // If modelIds is null, parts stays null and PageNode receives null rather than an
            // empty array. An empty modelIds gives a zero-length parts array.
            if (config.modelIds != null) {
                parts = new ModelPart[config.modelIds.length];

                for (int i = 0; i < parts.length; i++) {
                    AttributeSet def = modelLoader.loadDefinition(config.modelIds[i], (byte) 65);
                    // Each definition field is read through a fixed multiplier, the same products
                    // used in buildModelsNoCache and buildModelsAlt. Keep the three copies in step
                    // when one changes.
                    parts[i] = new ModelPart(def.index * -985721271, -150643669 * def.extra,
                            def.offsetX * -1328139825, def.offsetY * 1308107699, -1315277455 * def.offsetZ,
                            457661775 * def.baseId, def.mode * -1040340443, def.hidden, -1856959017 * def.scaleX,
                            -197347063 * def.scaleY, -204989141 * def.scaleZ);
                }
            }

            // Scale, width, renderer and flags come from the config, while the position comes only
            // from the caller's arguments.
            return new PageNode(207145843 * config.scale, parts, config.width * 1043623007, x, y, z, config.renderer,
                    config.flags * 2141958655);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.w(" + ')');
        }
    }

    /**
     * Returns the config for id, decoding it from the archive on a cache miss. On a miss a new
     * ObjectConfig is always cached, even when the archive gave null. An absent id therefore
     * yields an undecoded default record, and later calls find that same object while it stays
     * cached. The second argument is ignored.
     */
    ObjectConfig getEntry(int id, int unused) {
        try {
            ObjectConfig config;
            // The cache lock is dropped before the archive read, so two threads missing the same
            // id can both decode it at once.
            synchronized (cache) {
                config = (ObjectConfig) cache.pollValue(id);
            }

            if (config != null) {
                return config;
            }

            // Not cached yet: decode it from the archive and remember it
            byte[] configData;
            synchronized (archive) {
                // The group id comes from Owner.objectConfigs, and the entry within that group is
                // the config id itself.
                configData = archive.getEntryData(-1414336951 * Owner.objectConfigs.groupId, id, 220747979);
            }

            config = new ObjectConfig();
            // When the archive has no bytes for this entry, the config is left as constructed and
            // is still cached below.
            if (null != configData) {
                config.decodeAll(new ByteStream(configData), (byte) 124);
            }

            synchronized (cache) {
                // Put and return share one lock hold, so the object returned is exactly the one
                // just stored.
                cache.put(config, id);
                return config;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.p(" + ')');
        }
    }

    /**
     * Same steps as buildModels but without the ErrorWrap wrapper, so a RuntimeException
     * propagates unchanged. It still reads through getEntry and therefore through the cache.
     */
    public PageNode buildModelsNoCache(int configId, int x, int y, int z, DefinitionCache2 modelLoader) {
        ModelPart[] parts = null;
        ObjectConfig config = this.getEntry(configId, -1827270790);
        if (config.modelIds != null) {
            parts = new ModelPart[config.modelIds.length];

            for (int i = 0; i < parts.length; i++) {
                AttributeSet def = modelLoader.loadDefinition(config.modelIds[i], (byte) 65);
                parts[i] = new ModelPart(def.index * -985721271, -150643669 * def.extra, def.offsetX * -1328139825,
                        def.offsetY * 1308107699, -1315277455 * def.offsetZ, 457661775 * def.baseId, def.mode * -1040340443,
                        def.hidden, -1856959017 * def.scaleX, -197347063 * def.scaleY, -204989141 * def.scaleZ);
            }
        }

        return new PageNode(207145843 * config.scale, parts, config.width * 1043623007, x, y, z, config.renderer,
                config.flags * 2141958655);
    }

    /**
     * Starts with an empty cache built with the argument 16, and queries the size of the
     * object-config group in the archive once.
     */
    public LocOffsetY(ClientMode2 environment, ClientContext context, ArchiveCache archive) {
        try {
            this.cache = new LinkedCache(16);
            this.archive = archive;
            this.archive.getGroupSize(-1414336951 * Owner.objectConfigs.groupId, (byte) 99);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.<init>(" + ')');
        }
    }

    /**
     * Forwards key to the cache's expireEntries under the cache lock. removeKey and removeSlot
     * make the same call without the wrapper.
     */
    public void removeEntry(int key, int unused) {
        try {
            synchronized (cache) {
                cache.expireEntries(key, -2117064110);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.q(" + ')');
        }
    }

    /**
     * Forwards to releaseAll under the cache lock. clearAll, clearMarks and clearLinks make the
     * same call unwrapped, differing only in the number passed.
     */
    public void clearEntry(int unused) {
        try {
            synchronized (cache) {
                cache.releaseAll(320842183);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.t(" + ')');
        }
    }

    /**
     * Same lookup as getEntry without the wrapper. A missing archive entry still caches a default
     * config.
     */
    ObjectConfig loadEntry(int id) {
        ObjectConfig config;
        synchronized (cache) {
            config = (ObjectConfig) cache.pollValue(id);
        }

        if (config != null) {
            return config;
        }

        byte[] configData;
        synchronized (archive) {
            configData = archive.getEntryData(-1414336951 * Owner.objectConfigs.groupId, id, 220747979);
        }

        config = new ObjectConfig();
        if (null != configData) {
            config.decodeAll(new ByteStream(configData), (byte) 90);
        }

        synchronized (cache) {
            cache.put(config, id);
            return config;
        }
    }

    /**
     * Calls cache.clear under the lock. clearSoft, clearHard and clearValues make the same call
     * with other byte arguments, whose effect depends on LinkedCache.
     */
    public void clearWeak(int unused) {
        try {
            synchronized (cache) {
                cache.clear((byte) 6);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.f(" + ')');
        }
    }

    public void clearAll() {
        synchronized (cache) {
            cache.releaseAll(405935642);
        }
    }

    public void removeKey(int key) {
        synchronized (this.cache) {
            this.cache.expireEntries(key, -175066282);
        }
    }

    public void clearSoft() {
        synchronized (this.cache) {
            this.cache.clear((byte) -108);
        }
    }

    public void clearHard() {
        synchronized (this.cache) {
            this.cache.clear((byte) -28);
        }
    }

    public void clearValues() {
        synchronized (this.cache) {
            this.cache.clear((byte) -68);
        }
    }

    public void removeSlot(int slotId) {
        synchronized (this.cache) {
            this.cache.expireEntries(slotId, -588507450);
        }
    }

    /**
     * Third copy of the build path, identical to buildModelsNoCache.
     */
    public PageNode buildModelsAlt(int configId, int x, int y, int z, DefinitionCache2 modelLoader) {
        ModelPart[] parts = null;
        ObjectConfig config = this.getEntry(configId, -2104776080);
        if (config.modelIds != null) {
            parts = new ModelPart[config.modelIds.length];

            for (int i = 0; i < parts.length; i++) {
                AttributeSet def = modelLoader.loadDefinition(config.modelIds[i], (byte) 65);
                parts[i] = new ModelPart(def.index * -985721271, -150643669 * def.extra, def.offsetX * -1328139825,
                        def.offsetY * 1308107699, -1315277455 * def.offsetZ, 457661775 * def.baseId, def.mode * -1040340443,
                        def.hidden, -1856959017 * def.scaleX, -197347063 * def.scaleY, -204989141 * def.scaleZ);
            }
        }

        return new PageNode(207145843 * config.scale, parts, config.width * 1043623007, x, y, z, config.renderer,
                config.flags * 2141958655);
    }

    /**
     * Same miss, then decode, then cache sequence as getEntry and loadEntry.
     */
    ObjectConfig loadFromArchive(int id) {
        ObjectConfig config;
        synchronized (cache) {
            config = (ObjectConfig) cache.pollValue(id);
        }

        if (config != null) {
            return config;
        }

        byte[] configData;
        synchronized (archive) {
            configData = archive.getEntryData(-1414336951 * Owner.objectConfigs.groupId, id, 220747979);
        }

        config = new ObjectConfig();
        if (null != configData) {
            config.decodeAll(new ByteStream(configData), (byte) 36);
        }

        synchronized (cache) {
            cache.put(config, id);
            return config;
        }
    }

    public void clearMarks() {
        synchronized (this.cache) {
            this.cache.releaseAll(1134869334);
        }
    }

    public void clearLinks() {
        synchronized (this.cache) {
            this.cache.releaseAll(-2058504101);
        }
    }

    // Pushes 1 when the view state lies between 5 and 9, otherwise 0
    static final void pushVisibleFlag(ScriptState frame, int unused) {
        try {
            // The product is compared directly, so both bounds are inclusive: 5 and 9 give 1,
            // while 4 and 10 give 0.
            if (client.accountFlags * 218552447 < 5 || client.accountFlags * 218552447 > 9) {
                // Both branches move the stack pointer the same way before writing, so the stack
                // depth afterwards does not depend on the result.
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
            } else {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 1;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.vb(" + ')');
        }
    }

    static final void pushSlotMatch(ScriptState frame, int unused) {
        try {
            // Reads a widget index from the int stack and looks it up in client.widgets. An index
            // outside the array throws and is rethrown wrapped.
            Widget widget = client.widgets[frame.intStack[(frame.stackPointer -= -795909107) * 291343045]];
            int check = widget.isVisible(-1994998381);
            // Only a return value of exactly 1 becomes 1. Any other value, such as 2 or -1, is
            // written as 0.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 1 == check ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.aab(" + ')');
        }
    }

    /**
     * Ignores the frame and only calls WorldTasks.run. Any RuntimeException from that call is
     * wrapped.
     */
    static final void noopOp(ScriptState frame, int unused) {
        try {
            WorldTasks.run(-2006161811);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.alo(" + ')');
        }
    }

    /**
     * Draws the open menu panel in three passes: a label with the menu title, then hover
     * highlights, then borders, then each entry's text. In request mode a second panel is added
     * for ListHolder.group. Panel bounds are read from static fields, mostly at each use rather
     * than through the locals.
     */
    static void drawWidgets(RenderContext caller, int groupId) {
        try {
            int panelX = ArchiveCache.lastId * -374558153;
            int panelY = PathFollower.lastId * 137903401;
            int panelWidth = ListHolder.width * 1043186641;
            // The local height is three less than the field. Only the drawTooltip calls in the
            // normal list receive this reduced value; the label, border and request-mode calls
            // read the field directly.
            int panelHeight = ByteTransform.spareCount * -1139459323 - 3;
            int panelPadding = 20;

            // If either the shared renderer or its handle is missing, both are requested again
            // from groupLoader.
            if (ModelCache2.sharedConfig == null || client.sharedHandle == null) {
                ModelCache2.sharedConfig = (RichTextRenderer) InterfaceHandler.groupLoader.getObject(client.loaderContext,
                        ScriptSupport.bitCount * 496134675, true, true, -1601625351);
                client.sharedHandle = InterfaceHandler.groupLoader
                        .loadGroup(client.loaderContext, 496134675 * ScriptSupport.bitCount, -350906543);
                // If both are now available, state is cleared and only the tooltip position is
                // set, and the method returns before drawing anything.
                if (ModelCache2.sharedConfig != null && client.sharedHandle != null) {
                    ClientHelpers2.clearState((byte) -3);
                    // Centres x on the panel, then clamps it so the span from x to x plus width
                    // stays under the limit and never goes negative. Example: panelX 100 and width
                    // 200 give 200; with a limit of 350, 200 + 200 = 400 exceeds it, so x becomes
                    // 150.
                    int centeredX = panelX + panelWidth / 2;
                    if (centeredX + panelWidth > 1885351551 * ObjectConfig.pendingCount) {
                        centeredX = 1885351551 * ObjectConfig.pendingCount - panelWidth;
                    }
                    if (centeredX < 0) {
                        centeredX = 0;
                    }
                    NodeCache.positionTooltip(centeredX, PathFollower.lastId * 137903401, 1423678316);
                    return;
                }
            }

            RichTextRenderer archive;
            // Falls back to FontSet.fontRenderer when the shared renderer or its handle could not
            // be loaded.
            if (ModelCache2.sharedConfig != null && client.sharedHandle != null) {
                archive = ModelCache2.sharedConfig;
            } else {
                archive = FontSet.fontRenderer;
            }

            BitmapFont font = EngineAccess.chooseTarget((byte) 64);

            ObjectType.drawLabel(caller, ArchiveCache.lastId * -374558153, PathFollower.lastId * 137903401, ListHolder.width * 1043186641,
                    ByteTransform.spareCount * -1139459323, panelPadding, archive, font,
                    Localization.menuTitle.lookup(LocalizationKeys.labelKey, 578776644), 1498668892);

            // Subtracts two field products from 255 and clamps only at the low end. Example: 255 -
            // 100 - 60 gives 95, while 255 - 200 - 100 gives -45, which becomes 0. The result is
            // shifted into the top byte of the highlight colour.
            int alpha = 255 - 1886156059 * DefaultMapFactory.hashSeed - -1424193809 * ListHolder.randomOffset;
            if (alpha < 0) {
                alpha = 0;
            }

            int mouseX = BlockStore.cacheInstance.getMouseX(-1051836709);
            int mouseY = BlockStore.cacheInstance.getMouseY((byte) 36);

            // Highlight the row under the mouse
            if (!ListHolder.requestMode) {
                int index = 0;
                // Normal mode walks ListHolder.entries and keeps its own index. Highlights are
                // drawn before the border and text so those paint over them.
                ScheduledTask task = (ScheduledTask) ListHolder.entries.first(23324234);

                while (true) {
                    if (task == null) {
                        break;
                    }

                    // Rows are placed bottom-up, so the first entry gets row itemCount - 1. With
                    // itemCount 3, the entries at index 0, 1 and 2 sit in rows 2, 1 and 0.
                    int y = 1 + (panelY + panelPadding + 2009266383 * font.baseOffset)
                            + (2027477025 * ListHolder.itemCount - 1 - index) * (ListHolder.rowHeight * -153677965);
                    // The hit test is strict on every edge: x must lie strictly inside the panel
                    // width, and y runs from one pixel above the text top to just under y plus the
                    // font height. Disabled tasks are never highlighted.
                    if (mouseX > -374558153 * ArchiveCache.lastId
                            && mouseX < ListHolder.width * 1043186641 + ArchiveCache.lastId * -374558153
                            && mouseY > y - 2009266383 * font.baseOffset - 1
                            && mouseY < 920642569 * font.height + y && task.enabled) {
                        // Fills one row height across the full panel width, starting at the text
                        // top, in the highlight colour with the computed alpha.
                        caller.drawImage(-374558153 * ArchiveCache.lastId,
                                y - 2009266383 * font.baseOffset, ListHolder.width * 1043186641,
                                -153677965 * ListHolder.rowHeight,
                                alpha << 24 | -1737146205 * EntityRenderer.instanceCount,
                                1);
                    }

                    ++index;
                    task = (ScheduledTask) ListHolder.entries.next(-1619083543);
                }
            } else {
                int index = 0;

                // Request mode lists each RequestQueue cell top-down at index times rowHeight,
                // without the bottom-up reversal used in normal mode.
                for (RequestQueue cell = (RequestQueue) ListHolder.requests.first(1268356889); null != cell; cell = (RequestQueue) ListHolder.requests.next((byte) 22)) {
                    int y = index * (-153677965 * ListHolder.rowHeight)
                            + (1 + panelPadding + 2009266383 * font.baseOffset + panelY);
                    // A cell is highlighted when it counts more than one request. Otherwise it is
                    // highlighted when the task reached through its queue sentinel is enabled.
                    if (mouseX > -374558153 * ArchiveCache.lastId
                            && mouseX < ListHolder.width * 1043186641 + ArchiveCache.lastId * -374558153
                            && mouseY > y - 2009266383 * font.baseOffset - 1
                            && mouseY < font.height * 920642569 + y
                            && (cell.pending * 1834425301 > 1
                                    || ((ScheduledTask) ((TableBase) cell.queue.sentinel).next2).enabled)) {
                        caller.drawImage(-374558153 * ArchiveCache.lastId, y - 2009266383 * font.baseOffset,
                                ListHolder.width * 1043186641, ListHolder.rowHeight * -153677965,
                                alpha << 24 | EntityRenderer.instanceCount * -1737146205,
                                1);
                    }

                    ++index;
                }

                // The group panel has its own bounds from four separate static fields and gets its
                // own label showing the group's queue name, its own highlights and its own border.
                if (null != ListHolder.group) {
                    ObjectType.drawLabel(caller, 704233193 * RecordStore.baseX, ClientConfig.pendingCount * 1460302125,
                            1709127483 * TransformState.instanceCount, 249875781 * TileLoader.frameCounter, panelPadding,
                            archive, font, ListHolder.group.queueName, 1498668892);
                    int subIndex = 0;

                    for (ScheduledTask task = (ScheduledTask) ListHolder.group.queue.first(1268356889); task != null; task = (ScheduledTask) ListHolder.group.queue.next((byte) 126)) {
                        // Group rows also run top-down, starting from the group panel's y.
                        int y2 = ListHolder.rowHeight * -153677965 * subIndex
                                + (1 + panelPadding + 1460302125 * ClientConfig.pendingCount + 2009266383 * font.baseOffset);
                        if (mouseX > 704233193 * RecordStore.baseX
                                && mouseX < 1709127483 * TransformState.instanceCount + 704233193 * RecordStore.baseX
                                && mouseY > y2 - 2009266383 * font.baseOffset - 1
                                && mouseY < y2 + 920642569 * font.height && task.enabled) {
                            caller.drawImage(RecordStore.baseX * 704233193, y2 - 2009266383 * font.baseOffset,
                                    TransformState.instanceCount * 1709127483, ListHolder.rowHeight * -153677965,
                                    alpha << 24 | EntityRenderer.instanceCount * -1737146205,
                                    1);
                        }

                        ++subIndex;
                    }

                    // The group border is drawn before the main panel border that follows.
                    client.drawBorder(caller, 704233193 * RecordStore.baseX, 1460302125 * ClientConfig.pendingCount,
                            1709127483 * TransformState.instanceCount, 249875781 * TileLoader.frameCounter, panelPadding,
                            -2035381526);
                }
            }

            client.drawBorder(caller, -374558153 * ArchiveCache.lastId, PathFollower.lastId * 137903401,
                    ListHolder.width * 1043186641, ByteTransform.spareCount * -1139459323, panelPadding, -2074440119);

            // Draw the entries themselves
            if (!ListHolder.requestMode) {
                int index = 0;
                ScheduledTask task = (ScheduledTask) ListHolder.entries.first(435244569);

                while (true) {
                    if (null == task) {
                        break;
                    }

                    int y = panelY + panelPadding + 2009266383 * font.baseOffset + 1
                            + -153677965 * ListHolder.rowHeight
                            * (2027477025 * ListHolder.itemCount - 1 - index);

                    // Each normal entry is drawn through drawTooltip, with both colours made
                    // opaque by OR-ing in the 0xFF000000 alpha byte.
                    ClientException.drawTooltip(mouseX, mouseY, panelX, panelY, panelWidth, panelHeight,
                            y, task, archive, font, -714082755 * PlayerUpdater.lastId | -16777216,
                            -366669945 * MenuColors.secondaryColor | -16777216, -236823031);
                    ++index;
                    task = (ScheduledTask) ListHolder.entries.next(-1122999563);
                }
            } else {
                int index = 0;

                for (RequestQueue cell = (RequestQueue) ListHolder.requests.first(1268356889); cell != null; cell = (RequestQueue) ListHolder.requests.next((byte) 9)) {
                    int y = PathFollower.lastId * 137903401 + panelPadding + 2009266383 * font.baseOffset
                            + 1 + index * (-153677965 * ListHolder.rowHeight);
                    // A cell counting exactly one request is drawn as its single task. Any other
                    // count passes the whole cell to ParsedEntryC.drawEntry.
                    if (1 == cell.pending * 1834425301) {
                        ClientException.drawTooltip(mouseX, mouseY, ArchiveCache.lastId * -374558153,
                                137903401 * PathFollower.lastId, 1043186641 * ListHolder.width,
                                ByteTransform.spareCount * -1139459323, y,
                                (ScheduledTask) ((TableBase) cell.queue.sentinel).next2, archive, font,
                                -714082755 * PlayerUpdater.lastId | -16777216,
                                MenuColors.secondaryColor * -366669945 | -16777216, -1040933718);
                    } else {
                        ParsedEntryC.drawEntry(mouseX, mouseY, -374558153 * ArchiveCache.lastId,
                                137903401 * PathFollower.lastId, 1043186641 * ListHolder.width,
                                ByteTransform.spareCount * -1139459323, y, cell, archive, font,
                                -714082755 * PlayerUpdater.lastId | -16777216,
                                MenuColors.secondaryColor * -366669945 | -16777216, -2096539808);
                    }

                    ++index;
                }

                if (null != ListHolder.group) {
                    int subIndex = 0;

                    for (ScheduledTask task = (ScheduledTask) ListHolder.group.queue.first(1268356889); null != task; task = (ScheduledTask) ListHolder.group.queue.next((byte) 117)) {
                        // Group entries start from the group panel's y but use the same row height
                        // and padding as the main panel.
                        int yOffset = subIndex * (ListHolder.rowHeight * -153677965)
                                + (1 + panelPadding + 1460302125 * ClientConfig.pendingCount + 2009266383 * font.baseOffset);
                        ClientException.drawTooltip(mouseX, mouseY, 704233193 * RecordStore.baseX,
                                ClientConfig.pendingCount * 1460302125, TransformState.instanceCount * 1709127483,
                                249875781 * TileLoader.frameCounter, yOffset, task, archive, font,
                                -714082755 * PlayerUpdater.lastId | -16777216,
                                MenuColors.secondaryColor * -366669945 | -16777216, -1116403749);
                        ++subIndex;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.br(" + ')');
        }
    }

    // Rotates a coordinate inside a 4096 unit tile by a quarter-turn count
    public static int rotateCoord(int x, int y, int rotation, byte unused) {
        try {
            // Masking with 3 maps any rotation into 0 to 3, so 5 acts as 1 and -1 acts as 3.
            rotation &= 3;
            // A rotation of 0 gives y, 1 gives 4095 - x, 2 gives 4095 - y, and 3 gives x. Example:
            // x = 100 with rotation 1 returns 3995.
            return rotation == 0 ? y : 1 == rotation ? 4095 - x : (2 == rotation ? 4095 - y : x);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.q(" + ')');
        }
    }

    static final void invokeOp(ScriptState frame, int unused) {
        try {
            // Reads a packed widget id from the int stack.
            int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // The full id selects the widget, while the bits above the low 16 pick the model cache
            // slot. For id 327683 that slot is 5.
            TextSink.opSetWidgetParams(SceneObjectList.getWidgetById(widgetId, (short) 13201), SlotTable.modelCaches[widgetId >> 16], frame, 1483434209);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "qt.ef(" + ')');
        }
    }

}
