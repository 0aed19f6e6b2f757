/*
 * Two separate pieces share this class. The instance side reads one scaled short from a ByteStream
 * in any of five hooks and later hands it to TextSink.removeExtEntry from onClose or
 * handleMessage, so a read must come before either call or the constructor's starting value is
 * used. The static processWorldClick builds menu entries for the mouse position in the 3D world
 * view. It turns the mouse into a ray, finds the ground tile the ray hits, then visits each
 * render-queue probe under the cursor. For the Npc, NpcModelHolder, ModelEntity2 or InteractiveLoc
 * each probe wraps, it adds entries and marks the entity so it is listed once per call.
 */
package unnamed;

import java.util.List;

public class IntSyncState extends NameCodec {
    /**
     * Every hook stores the read short times -512509535, and both consumers multiply by 1745513057
     * before use, so the pair must stay consistent across all writers and readers.
     */
    int value;
    final SpecBank outer;

    @Override
    void handleMessage(TextSink ts, int i) {
        try {
            // Makes the same call as onClose apart from the last byte argument; a RuntimeException
            // is rethrown wrapped by ErrorWrap with the tag als.w.
            ts.removeExtEntry(this.value * 1745513057, (byte) 45);
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "als.w(" + ')');
        }
    }

    @Override
    void handleEvent(ByteStream buffer, int i) {
        try {
            this.value = buffer.readShortUnsignedF((short) 30276) * -512509535;
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "als.p(" + ')');
        }
    }

    @Override
    void onPause(ByteStream buffer) {
        this.value = buffer.readShortUnsignedF((short) 26460) * -512509535;
    }

    @Override
    void onStop(ByteStream buffer) {
        this.value = buffer.readShortUnsignedF((short) 15335) * -512509535;
    }

    @Override
    void onStart(ByteStream buffer) {
        this.value = buffer.readShortUnsignedF((short) 29973) * -512509535;
    }

    @Override
    void onResume(ByteStream buffer) {
        this.value = buffer.readShortUnsignedF((short) 14366) * -512509535;
    }

    IntSyncState(SpecBank specBank0) {
        try {
            this.outer = specBank0;
            // This is the starting value that removeExtEntry receives when it runs before any hook
            // has read from a buffer.
            this.value = 512509535;
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "als.<init>(" + ')');
        }
    }

    @Override
    void onClose(TextSink specBank0) {
        specBank0.removeExtEntry(this.value * 1745513057, (byte) 65);
    }

    /**
     * Needs mouseX and mouseY of at least 0 and a non-null projection matrix; otherwise it returns
     * before touching markerId or the matrix. Entries go out through ClientUtils2.sendMessage,
     * GameException.addMenuActions and InputGuard.buildChatMessage.
     */
    static void processWorldClick(RenderContext context, int mouseX, int mouseY, int i) {
        try {
            if (mouseX < 0 || mouseY < 0 || ListHolder.projectionMatrix == null) {
                return;
            }
            TileCoord root = client.worldView.getBase(2130862664);
            client.markerId++; // this pass's marker: an entity's seenMarker from an earlier pass differs

            Matrix matrix = context.getColorMap();
            RenderHelper.prepare(context, 1780790292);
            // Combines the view and projection matrices in this order. Matrix products do not
            // commute, so swapping copyFrom and multiply would unproject through a different
            // matrix.
            matrix.copyFrom(ListHolder.viewMatrix);
            matrix.multiply(ListHolder.projectionMatrix);
            matrix.pop();

            // Gives the mouse position relative to the viewport origin held in ListHolder.viewX
            // and viewY.
            int relX = mouseX - 274369853 * ListHolder.viewX;
            int relY = mouseY - 204712255 * ListHolder.viewY;

            if (client.worldView.getWorldView(-1072686331) != null) {

                // Tile entries are built when selectMode is off, or when it is on and bit 64 of
                // the scaled sequence is set. The probe loop below runs either way.
                if (!client.selectMode || 0 != (73167157 * ComponentOps.sequence & 64)) {

                    int worldX = -1;
                    int worldY = -1;

                    // Maps the mouse into the -1 to 1 range across the viewport. With a viewport
                    // 512 wide, relX 0 gives -1, 256 gives 0 and 512 gives 1.
                    float nx = 2.0f * (float) relX / (float) (-1272208137 * ListHolder.viewWidth) - 1.0f;
                    float ny = 2.0f * (float) relY / (float) (-953270677 * ListHolder.viewHeight) - 1.0f;
                    // Unprojects the same screen point at depth -1 and at depth 1 to get two
                    // points on the pick ray, and each result is divided by its fourth component.
                    // Both calls reuse ListHolder.clipResult, so x1, y1 and z1 must be read out
                    // before the second call overwrites the array.
                    matrix.projectPoint(nx, ny, -1.0f, ListHolder.clipResult);

                    float x1 = ListHolder.clipResult[0] / ListHolder.clipResult[3];
                    float y1 = ListHolder.clipResult[1] / ListHolder.clipResult[3];
                    float z1 = ListHolder.clipResult[2] / ListHolder.clipResult[3];
                    matrix.projectPoint(nx, ny, 1.0f, ListHolder.clipResult);

                    float x2 = ListHolder.clipResult[0] / ListHolder.clipResult[3];
                    float y2 = ListHolder.clipResult[1] / ListHolder.clipResult[3];
                    float z2 = ListHolder.clipResult[2] / ListHolder.clipResult[3];

                    // t is the fraction along the segment from the near point to the far point at
                    // which lineOfSightDistance reports a hit. A t of zero or less leaves worldX
                    // and worldY at -1, which skips the tile entries below.
                    float t = EntityStateReader.lineOfSightDistance(x1, y1, z1, x2, y2, z2, 4, -384645951);

                    if (t > 0.0f) {
                        float dx = x2 - x1;
                        float dz = z2 - z1;
                        // Finds the hit point: with x1 = 1000, dx = 400 and t = 0.5, this gives ix
                        // = 1200.
                        int ix = (int) (x1 + t * dx);
                        int iz = (int) (z1 + t * dz);
                        // Converts to a tile in 512-unit steps after adding (size - 1) * 256 for
                        // the local player's size. Size 1 with ix 1200 gives 1200 >> 9 = 2, size 2
                        // with ix 1200 gives 1456 >> 9 = 2, and size 2 with ix 1300 gives 1556 >>
                        // 9 = 3.
                        worldX = (BaseRenderer.localPlayer.getSize((byte) 46) - 1 << 8) + ix >> 9;
                        worldY = (BaseRenderer.localPlayer.getSize((byte) 69) - 1 << 8) + iz >> 9;
                        int renderY = ((Npc) (BaseRenderer.localPlayer)).layer;
                        // The plane starts at the local player's layer and goes up by one, to at
                        // most 3, when bit 2 of collision level 1's flag at the hit tile is set.
                        // That index uses ix and iz shifted directly, without the size offset used
                        // for worldX and worldY.
                        if (renderY < 3 && ((client.worldView.getCollisionMap(-2099236177)).flags[1][ix >> 9][iz >> 9] & 2) != 0) {
                            renderY++;
                        }
                        // Pressed on, the picked tile (its plane and absolute x and y) goes out
                        // with the next tick (client.tileClicked).
                        if (BlockStore.cacheInstance.isKeyDown(0)) {
                            ClickPlane.value = renderY * -843681539;
                            // ClickX and ClickY add the world view's base tile to the local tile,
                            // and each is stored with its own scale. The plane and both
                            // coordinates are written before tileClicked is set.
                            ClickX.value = (worldX + root.x * -418628823) * -1088742107;
                            ClickY.value = (worldY + root.y * -419442541) * 1017456529;
                            client.tileClicked = true;
                        }
                    }

                    if (worldX != -1 && worldY != -1) {

                        // With selectMode on and bit 64 set, a single entry with opcode 59 is
                        // added, but only when WidgetFinder finds a slot table. When it finds
                        // none, the selection is cleared instead and no entry is added.
                        if (client.selectMode && 0 != (73167157 * ComponentOps.sequence & 64)) {
                            SlotTable classicWidgetNode = WidgetFinder.find(1419190453 * ClientResetTask.pendingCount, client.worldOffsetX * 1434698057, 2014674422);
                            if (null != classicWidgetNode) {
                                ClientUtils2.sendMessage(client.chatTarget, " " + ChatStrings.arrow + " ", -427215645 * client.interfaceCursor, 59, -1, 0L, worldX, worldY, true, false, worldX << 32 | worldY, true, (byte) -105);
                            } else {
                                ModelHolder.clearSelection((byte) -47);
                            }
                        } else {
                            // Outside that case, an extra entry with opcode 60 appears only in
                            // debugMode. The opcode 23 entry carrying the tile is always added
                            // after it.
                            if (client.debugMode) {
                                ClientUtils2.sendMessage(ObjectCheck.translator.translate(PhraseKeys.selectPhrase, 578776644), "", -1, 60, -1, 0L, worldX, worldY, true, false, worldX << 32 | worldY, true, (byte) -24);
                            }

                            ClientUtils2.sendMessage(SessionPhase.nameLabel, "", 230769659 * client.cursorIndex, 23, -1, 0L, worldX, worldY, true, false, worldX << 32 | worldY, true, (byte) -30);
                        }
                    }
                }

                RequestQueue2 actionQueue = client.worldView.getWorldView(175525637).renderQueue;
                // Probes are tested in render-queue order. A probe is skipped unless hideOthers is
                // on or its world is on the local player's layer, and unless isBlocked returns
                // true for this mouse position.
                for (CollisionProbe probe : (List<CollisionProbe>) actionQueue.requests) {
                    if ((client.hideOthers || (((Npc) (BaseRenderer.localPlayer)).layer == (((TileLayerBase) (probe.world)).layer))) && probe.isBlocked(context, mouseX, mouseY, -1618359948)) {
                        int worldX = 0;
                        int worldY = 0;
                        // Finds the tile of the probe's entity: a WallEntity gives minX and minY,
                        // and anything else gives its transform's x and z shifted down by 9, so x
                        // = 1300 lands on tile 2.
                        if (probe.world instanceof WallEntity) {
                            worldX = ((WallEntity) probe.world).minX;
                            worldY = ((WallEntity) probe.world).minY;
                        } else {
                            Vec3 vec3 = (probe.world.getTransform()).rotation;
                            worldX = (int) vec3.x >> 9;
                            worldY = (int) vec3.z >> 9;
                        }

                        if (probe.world instanceof Npc) {
                            Npc Npc = (Npc) probe.world;
                            int size = Npc.getSize((byte) 91);
                            Vec3 location = (Npc.getTransform()).rotation;

                            // The stack pass runs only when the Npc sits exactly on its grid. An
                            // even size needs x and z to be multiples of 512, and an odd size
                            // needs both to be 256 within the tile. For size 2 at x = 1024, 1024 &
                            // 511 is 0, so it qualifies; size 1 at x = 1024 does not.
                            if (0 == (size & 1) && ((int) location.x & 511) == 0 && 0 == ((int) location.z & 511) || 1 == (size & 1) && ((int) location.x & 511) == 256 && 256 == ((int) location.z & 511)) {
                                // Gives the centre of the footprint's corner tile: size 2 at x =
                                // 1024 gives 1024 - 256 = 768.
                                int xOffset = (int) location.x - (Npc.getSize((byte) 68) - 1 << 8);
                                int zOffset = (int) location.z - (Npc.getSize((byte) 60) - 1 << 8);

                                // Lists every visible NpcModelHolder from keptIds whose whole
                                // footprint lies inside this Npc's, ahead of the Npc itself, and
                                // marks each one so it is not listed again in this pass. A lookup
                                // that returns null is skipped.
                                for (int index = 0; index < -1950108899 * client.keptCount; ++index) {
                                    ObjectHolder link = (ObjectHolder) client.npcTable.lookup(client.keptIds[index]);
                                    if (null != link) {
                                        NpcModelHolder Npc2 = (NpcModelHolder) link.value;
                                        if (Npc2.seenMarker * 1331902401 != client.markerId && Npc2.visible) {
                                            Vec3 vec32 = (Npc2.getTransform()).rotation;
                                            int xOffset2 = (int) vec32.x - (Npc2.model.height * 962076701 - 1 << 8);
                                            int zOffset2 = (int) vec32.z - (Npc2.model.height * 962076701 - 1 << 8);
                                            // Tests containment: the other corner must be at or
                                            // beyond this one on both axes, and its size must fit
                                            // in what is left. With this entity of size 2 at
                                            // corner 768 and another of size 1 at corner 1280,
                                            // (1280 - 768) >> 9 = 1 and 1 <= 2 - 1, so the other
                                            // entity is inside.
                                            if (xOffset2 >= xOffset && Npc2.model.height * 962076701 <= Npc.getSize((byte) 42) - (xOffset2 - xOffset >> 9) && zOffset2 >= zOffset && Npc2.model.height * 962076701 <= Npc.getSize((byte) 25) - (zOffset2 - zOffset >> 9)) {
                                                // The boolean passed here is true when the probe's
                                                // layer differs from the local player's layer.
                                                GameException.addMenuActions(Npc2, ((Npc) (BaseRenderer.localPlayer)).layer != (((TileLayerBase) (probe.world)).layer), 283964373);
                                                Npc2.seenMarker = -1312499647 * client.markerId;
                                            }
                                        }
                                    }
                                }

                                int ncount = -635978291 * PlayerSync.localCount;
                                int[] index2 = PlayerSync.localIndices;

                                // Runs the same containment pass over the Npc objects at
                                // PlayerSync.localIndices, excluding this Npc itself. Null slots,
                                // entries already marked and invisible entries are skipped.
                                for (int i2 = 0; i2 < ncount; ++i2) {
                                    Npc npc3 = client.players[index2[i2]];
                                    if (null != npc3 && client.markerId != npc3.seenMarker * 1331902401 && Npc != npc3 && npc3.visible) {
                                        Vec3 vec35 = (npc3.getTransform()).rotation;
                                        int xOffset3 = (int) vec35.x - (npc3.getSize((byte) 43) - 1 << 8);
                                        int zOffset3 = (int) vec35.z - (npc3.getSize((byte) 40) - 1 << 8);
                                        if (xOffset3 >= xOffset && npc3.getSize((byte) 70) <= Npc.getSize((byte) 42) - (xOffset3 - xOffset >> 9) && zOffset3 >= zOffset && npc3.getSize((byte) 93) <= Npc.getSize((byte) 116) - (zOffset3 - zOffset >> 9)) {
                                            InputGuard.buildChatMessage(npc3, (((TileLayerBase) (probe.world)).layer) != ((Npc) (BaseRenderer.localPlayer)).layer, (byte) 4);
                                            npc3.seenMarker = -1312499647 * client.markerId;
                                        }
                                    }
                                }
                            }

                            // If an earlier probe in this pass already marked this Npc, continue
                            // skips every remaining check for this probe, including the
                            // ModelEntity2 and InteractiveLoc checks.
                            if (Npc.seenMarker * 1331902401 == client.markerId) {
                                continue;
                            }

                            InputGuard.buildChatMessage(Npc, (((TileLayerBase) (probe.world)).layer) != ((Npc) (BaseRenderer.localPlayer)).layer, (byte) 77);
                            Npc.seenMarker = -1312499647 * client.markerId;
                        }

                        if (probe.world instanceof NpcModelHolder) {
                            NpcModelHolder Npc4 = (NpcModelHolder) probe.world;
                            // A holder whose model is null gets no entries and is not marked.
                            if (null != Npc4.model) {
                                Vec3 vec36 = (Npc4.getTransform()).rotation;
                                // Same on-grid test as for NPCs, using model.height as the size.
                                if ((Npc4.model.height * 962076701 & 1) == 0 && 0 == ((int) vec36.x & 511) && ((int) vec36.z & 511) == 0 || (Npc4.model.height * 962076701 & 1) == 1 && 256 == ((int) vec36.x & 511) && 256 == ((int) vec36.z & 511)) {
                                    int xOffset4 = (int) vec36.x - (Npc4.model.height * 962076701 - 1 << 8);
                                    int zOffset4 = (int) vec36.z - (Npc4.model.height * 962076701 - 1 << 8);
                                    for (int i2 = 0; i2 < client.keptCount * -1950108899; ++i2) {
                                        ObjectHolder npc5 = (ObjectHolder) client.npcTable.lookup(client.keptIds[i2]);
                                        if (null != npc5) {
                                            NpcModelHolder npc6 = (NpcModelHolder) npc5.value;
                                            if (1331902401 * npc6.seenMarker != client.markerId && Npc4 != npc6 && npc6.visible) {
                                                Vec3 vec37 = (npc6.getTransform()).rotation;
                                                int xOffset5 = (int) vec37.x - (npc6.model.height * 962076701 - 1 << 8);
                                                int zOffset5 = (int) vec37.z - (npc6.model.height * 962076701 - 1 << 8);
                                                if (xOffset5 >= xOffset4 && npc6.model.height * 962076701 <= 962076701 * Npc4.model.height - (xOffset5 - xOffset4 >> 9) && zOffset5 >= zOffset4 && npc6.model.height * 962076701 <= Npc4.model.height * 962076701 - (zOffset5 - zOffset4 >> 9)) {
                                                    GameException.addMenuActions(npc6, (((Npc) (BaseRenderer.localPlayer)).layer) != (((TileLayerBase) (probe.world)).layer), 11663868);
                                                    npc6.seenMarker = -1312499647 * client.markerId;
                                                }
                                            }
                                        }
                                    }

                                    int ncount2 = -635978291 * PlayerSync.localCount;
                                    int[] index2 = PlayerSync.localIndices;

                                    for (int i2 = 0; i2 < ncount2; ++i2) {
                                        Npc npc7 = client.players[index2[i2]];
                                        if (null != npc7 && 1331902401 * npc7.seenMarker != client.markerId && npc7.visible) {
                                            Vec3 vec38 = (npc7.getTransform()).rotation;
                                            int xOffset6 = (int) vec38.x - (npc7.getSize((byte) 57) - 1 << 8);
                                            int zOffset6 = (int) vec38.z - (npc7.getSize((byte) 40) - 1 << 8);
                                            if (xOffset6 >= xOffset4 && npc7.getSize((byte) 31) <= Npc4.model.height * 962076701 - (xOffset6 - xOffset4 >> 9) && zOffset6 >= zOffset4 && npc7.getSize((byte) 33) <= Npc4.model.height * 962076701 - (zOffset6 - zOffset4 >> 9)) {
                                                InputGuard.buildChatMessage(npc7, (((Npc) (BaseRenderer.localPlayer)).layer) != (((TileLayerBase) (probe.world)).layer), (byte) 65);
                                                npc7.seenMarker = client.markerId * -1312499647;
                                            }
                                        }
                                    }
                                }

                                // An already marked holder skips the remaining checks for this
                                // probe. Otherwise it is listed after everything stacked inside it
                                // and is then marked.
                                if (client.markerId == Npc4.seenMarker * 1331902401) {
                                    continue;
                                }

                                GameException.addMenuActions(Npc4, (((Npc) (BaseRenderer.localPlayer)).layer) != (((TileLayerBase) (probe.world)).layer), 826012868);
                                Npc4.seenMarker = client.markerId * -1312499647;
                            }
                        }

                        if (probe.world instanceof ModelEntity2) {
                            // Forms the absolute tile from the base tile plus the local tile, in
                            // the same way as ClickX and ClickY.
                            int tileX = root.x * -418628823 + worldX;
                            int tileY = worldY + root.y * -419442541;
                            // The key packs the layer from bit 28, y from bit 14 and x in the low
                            // 14 bits. Layer 1, tileY 3200 and tileX 3222 give 268435456 +
                            // 52428800 + 3222 = 320867478. x and y must stay below 16384 or they
                            // run into the neighbouring field. A missing entry means the tile gets
                            // no item entries.
                            PanelHost groundItems = (PanelHost) client.panels.lookup(((TileLayerBase) probe.world).layer << 28 | tileY << 14 | tileX);

                            if (groundItems != null) {
                                int priority = 0;

                                GridPoint groundItem;
                                // Items are visited from getFirst onward. priority starts at 0 and
                                // rises by one per item, and every entry for an item carries that
                                // item's value.
                                for (groundItem = (GridPoint) groundItems.layout.getFirst(-729125355); null != groundItem; groundItem = (GridPoint) groundItems.layout.getNext((short) 13800)) {
                                    ObjectDefinition2 itemDef = Drawable2.sharedBuffer.lookup(groundItem.sizeX * 191124493, -764598600);
                                    int itemColour;
                                    // The name colour is chosen in this order: soundId when
                                    // hasSound is set, else seedValue when the item is
                                    // interactive, else the pending task's baseValue.
                                    if (itemDef.hasSound) {
                                        itemColour = -2096249957 * itemDef.soundId;
                                    } else if (itemDef.interactive) {
                                        itemColour = 412187175 * (DefinitionLoader.pendingTask.seedValue);
                                    } else {
                                        itemColour = DefinitionLoader.pendingTask.baseValue * -1447999203;
                                    }

                                    if (client.selectMode && ((TileLayerBase) probe.world).layer == ((Npc) BaseRenderer.localPlayer).layer) {
                                        OpcodeDef itemTypeDef = -1 != 162521445 * UrlCodec.pendingCount ? YComparator.sharedLoader.get(UrlCodec.pendingCount * 162521445, -682633866) : null;
                                        // In select mode on the same layer, an opcode 17 entry is
                                        // added when bit 1 of the sequence is set and either
                                        // itemTypeDef is null (it is always null when pendingCount
                                        // is -1) or the item's parameter differs from the def's
                                        // default.
                                        if ((73167157 * ComponentOps.sequence & 1) != 0 && (null == itemTypeDef || itemDef.getParamIntC(162521445 * UrlCodec.pendingCount, -263279071 * itemTypeDef.defaultInt, (byte) -53) != itemTypeDef.defaultInt * -263279071)) {
                                            ClientUtils2.sendMessage(client.chatTarget, client.actionPrefix + " " + ChatStrings.arrow + " " + LinkedNode3.colorTag(itemColour, 560462898) + itemDef.name, client.interfaceCursor * -427215645, 17, -1, groundItem.sizeX * 191124493, worldX, worldY, true, false, priority, false, (byte) -83);
                                        }
                                    }

                                    if (((Npc) BaseRenderer.localPlayer).layer == ((TileLayerBase) probe.world).layer) {
                                        String menuActions[] = itemDef.actionsExtra;

                                        // Actions are added from the last index down to 0. Indices
                                        // 0 to 4 map to opcodes 18 to 22, index 5 maps to 1004,
                                        // and any later index keeps opcode 0. A null slot adds
                                        // nothing.
                                        for (int index = -1 + menuActions.length; index >= 0; --index) {
                                            if (menuActions[index] != null) {
                                                int menuAction = 0;
                                                int menuColor = client.textColor * 428002291;

                                                if (index == 0) {
                                                    menuAction = 18;
                                                }

                                                if (1 == index) {
                                                    menuAction = 19;
                                                }

                                                if (2 == index) {
                                                    menuAction = 20;
                                                }

                                                if (index == 3) {
                                                    menuAction = 21;
                                                }

                                                if (4 == index) {
                                                    menuAction = 22;
                                                }

                                                if (index == 5) {
                                                    menuAction = 1004;
                                                }

                                                // A getMorphIdAt result of -1 keeps
                                                // client.textColor; any other value replaces the
                                                // entry colour.
                                                int menuActionColor = itemDef.getMorphIdAt(index, 1552552933);
                                                if (menuActionColor != -1) {
                                                    menuColor = menuActionColor;
                                                }

                                                ClientUtils2.sendMessage(menuActions[index], LinkedNode3.colorTag(itemColour, -1774168288) + itemDef.name, menuColor, menuAction, -1, groundItem.sizeX * 191124493, worldX, worldY, true, false, priority, false, (byte) -10);
                                            }
                                        }
                                    }
                                    priority++;
                                }
                            }
                        }

                        if (probe.world instanceof InteractiveLoc) {
                            InteractiveLoc GameObjectb = (InteractiveLoc) probe.world;

                            TileGrid gameObjectData = client.worldView.getDefinitions(-1791958381);
                            // The definition comes from the tile grid by the object's mode. If it
                            // has transforms, it is replaced by the resolved morph, and a null
                            // result skips this probe entirely.
                            Tile objectDefinition = gameObjectData.getTile(GameObjectb.getMode((byte) 1), -790365377);
                            if (objectDefinition.transforms != null) {
                                objectDefinition = objectDefinition.resolveMorph(CacheResource.defaultLoader, CacheResource.defaultLoader, (byte) 0);
                            }

                            if (null == objectDefinition) {
                                continue;
                            }

                            if (client.selectMode && ((TileLayerBase) probe.world).layer == ((Npc) BaseRenderer.localPlayer).layer) {
                                OpcodeDef itemTypeDef = -1 != 162521445 * UrlCodec.pendingCount ? YComparator.sharedLoader.get(UrlCodec.pendingCount * 162521445, -2064002027) : null;

                                // Follows the same select-mode rule as ground items, but with bit
                                // 4, resolveValue for the parameter and opcode 2. The entry is
                                // tagged through EntityTag.build and puts the object's hashCode in
                                // the priority slot.
                                if (0 != (73167157 * ComponentOps.sequence & 4) && (itemTypeDef == null || objectDefinition.resolveValue(UrlCodec.pendingCount * 162521445, -263279071 * itemTypeDef.defaultInt, (byte) 7) != itemTypeDef.defaultInt * -263279071)) {
                                    ClientUtils2.sendMessage(client.chatTarget, client.actionPrefix + " " + ChatStrings.arrow + " " + LinkedNode3.colorTag(65535, -2095410445) + objectDefinition.displayName, -427215645 * client.interfaceCursor, 2, -1, EntityTag.build(GameObjectb, worldX, worldY, -85557903), worldX, worldY, true, false, GameObjectb.hashCode(), false, (byte) -58);
                                }
                            }

                            if ((((TileLayerBase) (probe.world)).layer) == ((Npc) (BaseRenderer.localPlayer)).layer && null != objectDefinition.names) {

                                // Names run from the last index down to 0. Indices 0 to 3 map to
                                // opcodes 3 to 6, 4 maps to 1001, 5 maps to 1002 and later indices
                                // map to 0, and a getPriority result of -1 keeps the default
                                // colour. Nothing is added when names is null or the object's
                                // layer differs from the local player's.
                                for (int entryid = objectDefinition.names.length - 1; entryid >= 0; --entryid) {
                                    if (objectDefinition.names[entryid] != null) {
                                        int menuAction = 0;
                                        int menuColor = client.textColor * 428002291;
                                        if (entryid == 0) {
                                            menuAction = 3;
                                        }

                                        if (1 == entryid) {
                                            menuAction = 4;
                                        }

                                        if (2 == entryid) {
                                            menuAction = 5;
                                        }

                                        if (3 == entryid) {
                                            menuAction = 6;
                                        }

                                        if (entryid == 4) {
                                            menuAction = 1001;
                                        }

                                        if (5 == entryid) {
                                            menuAction = 1002;
                                        }

                                        int menuActionColor = objectDefinition.getPriority(entryid, 1660310573);
                                        if (menuActionColor != -1) {
                                            menuColor = menuActionColor;
                                        }

                                        ClientUtils2.sendMessage(objectDefinition.names[entryid], LinkedNode3.colorTag(65535, -1686898257) + objectDefinition.displayName, menuColor, menuAction, -1, EntityTag.build(GameObjectb, worldX, worldY, -85557903), worldX, worldY, true, false, GameObjectb.hashCode(), false, (byte) -14);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "als.s(" + ')');
        }
    }

}
