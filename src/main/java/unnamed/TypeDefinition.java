/*
 * Defines 31 fixed TypeDefinition constants, each pairing an opcode with an id, and looks them up
 * by id. The static block builds every constant once; values and valuesCopy return new arrays
 * listing them in one fixed order. Five find methods scan the array supplied by
 * ClientUtils.getTypeValues for a matching id. The class also hosts a script command that sends a
 * CHAT packet, one that formats a number onto the object stack, and renderMinimap, which draws the
 * world view into a minimap image and queues dynamic objects on the local player's layer.
 */
package unnamed;

public class TypeDefinition {

    public final int opcode;

    /**
     * Unlike opcode, id is not final; lookups compare against id multiplied by 787073223, not
     * against the raw field.
     */
    int id;

    static final TypeDefinition kind40;

    static final TypeDefinition kind1;

    static final TypeDefinition kind2;

    static final TypeDefinition kind3;

    static final TypeDefinition kind14;

    static final TypeDefinition kind11;

    static final TypeDefinition kind12;

    static final TypeDefinition kind13;

    static final TypeDefinition kind16;

    static final TypeDefinition kind0;

    static final TypeDefinition kind33;

    static final TypeDefinition kind17;

    static final TypeDefinition kind20;

    static final TypeDefinition kind21;

    static final TypeDefinition kind22;

    static final TypeDefinition kind30;

    static final TypeDefinition kind31;

    static final TypeDefinition kind10;

    static final TypeDefinition kind42;

    static final TypeDefinition kind43;

    static final TypeDefinition kind41;

    static final TypeDefinition kind52;

    static final TypeDefinition kind51;

    static final TypeDefinition kind50;

    static final TypeDefinition kind15;

    static final TypeDefinition kind255;

    static final TypeDefinition kind53;

    static final TypeDefinition kind60;

    static final TypeDefinition kind61;

    static final TypeDefinition kind70;

    static final TypeDefinition kind32;

    /**
     * Walks the array in order and returns the first entry whose id, multiplied by 787073223,
     * equals tag; if nothing matches, it returns null. The search is linear in the array length.
     */
    public static TypeDefinition findByTag(int tag) {
        TypeDefinition[] ALL = ClientUtils.getTypeValues(-1797309428);
        for (int i = 0; i < ALL.length; i++) {
            TypeDefinition kind = ALL[i];

            if (tag == kind.id * 787073223) {
                return kind;
            }
        }

        return null;
    }

    /**
     * Returns a new 31-element array on every call, so a caller that changes one copy does not
     * affect later calls. The order is fixed and is not sorted by id or opcode.
     */
    static TypeDefinition[] values() {
        return new TypeDefinition[]{kind14, kind31, kind40, kind15, kind70, kind11, kind30, kind17, kind51, kind1, kind53, kind3, kind61, kind22, kind32, kind10, kind43, kind41, kind52, kind2, kind255, kind20, kind13, kind33, kind60, kind0, kind42, kind12, kind21, kind50, kind16};
    }

    /**
     * Same scan as findByTag; findByKey, findByIndex and findByNumber repeat it, so all five
     * return the same constant for the same argument.
     */
    public static TypeDefinition findByCode(int kind) {
        TypeDefinition[] ALL = ClientUtils.getTypeValues(-1801968257);
        for (int i = 0; i < ALL.length; i++) {
            TypeDefinition type = ALL[i];

            if (kind == type.id * 787073223) {
                return type;
            }
        }

        return null;
    }

    /**
     * Both fields hold the argument times a fixed multiplier, which is why the find methods
     * multiply id by 787073223 before comparing.
     */
    TypeDefinition(int opcode, int id) {
        try {
            this.opcode = -852971179 * opcode;
            this.id = 1763604727 * id;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zx.<init>(").append(')').toString());
        }
    }

    public static TypeDefinition findByKey(int key) {
        TypeDefinition[] ALL = ClientUtils.getTypeValues(-1410910604);
        for (int i = 0; i < ALL.length; i++) {
            TypeDefinition type = ALL[i];

            if (key == type.id * 787073223) {
                return type;
            }
        }

        return null;
    }

    public static TypeDefinition findByIndex(int index) {
        TypeDefinition[] ALL = ClientUtils.getTypeValues(364876302);
        for (int i = 0; i < ALL.length; i++) {
            TypeDefinition type = ALL[i];

            if (index == type.id * 787073223) {
                return type;
            }
        }

        return null;
    }

    public static TypeDefinition findByNumber(int number) {
        TypeDefinition[] ALL = ClientUtils.getTypeValues(305129975);
        for (int i = 0; i < ALL.length; i++) {
            TypeDefinition type = ALL[i];

            if (number == type.id * 787073223) {
                return type;
            }
        }

        return null;
    }

    static {
        // Opcodes 0 through 30 are each used once, and the ids are all distinct, ranging from 0 to
        // 255.
        kind1 = new TypeDefinition(4, 1);
        kind2 = new TypeDefinition(20, 2);
        kind3 = new TypeDefinition(2, 3);
        kind10 = new TypeDefinition(5, 10);
        kind11 = new TypeDefinition(8, 11);
        kind12 = new TypeDefinition(25, 12);
        kind13 = new TypeDefinition(19, 13);
        kind14 = new TypeDefinition(7, 14);
        kind15 = new TypeDefinition(26, 15);
        kind16 = new TypeDefinition(15, 16);
        kind17 = new TypeDefinition(10, 17);
        kind0 = new TypeDefinition(17, 0);
        kind20 = new TypeDefinition(9, 20);
        kind21 = new TypeDefinition(22, 21);
        kind22 = new TypeDefinition(3, 22);
        kind30 = new TypeDefinition(12, 30);
        kind31 = new TypeDefinition(18, 31);
        kind32 = new TypeDefinition(6, 32);
        kind33 = new TypeDefinition(1, 33);
        kind40 = new TypeDefinition(21, 40);
        kind41 = new TypeDefinition(29, 41);
        kind42 = new TypeDefinition(24, 42);
        kind43 = new TypeDefinition(27, 43);
        kind50 = new TypeDefinition(28, 50);
        kind51 = new TypeDefinition(16, 51);
        kind52 = new TypeDefinition(13, 52);
        kind53 = new TypeDefinition(0, 53);
        kind60 = new TypeDefinition(23, 60);
        kind61 = new TypeDefinition(11, 61);
        kind70 = new TypeDefinition(14, 70);
        kind255 = new TypeDefinition(30, 255);
    }

    /**
     * Builds the same list as values, in the same order, again as a fresh array.
     */
    static TypeDefinition[] valuesCopy() {
        return new TypeDefinition[]{kind14, kind31, kind40, kind15, kind70, kind11, kind30, kind17, kind51, kind1, kind53, kind3, kind61, kind22, kind32, kind10, kind43, kind41, kind52, kind2, kind255, kind20, kind13, kind33, kind60, kind0, kind42, kind12, kind21, kind50, kind16};
    }

    /**
     * Pops two strings from the object stack: the lower slot gives the chat text and the slot
     * above it gives clanName. When playerCount is zero, it returns without sending if the client
     * is ready and not busy, or if it is locked.
     */
    static final void add(ScriptState scriptContext, int i) {
        try {
            scriptContext.mark -= 612182766;
            String chat = (String) scriptContext.objectStack[scriptContext.mark * -644688825];
            String clanName = (String) scriptContext.objectStack[-644688825 * scriptContext.mark + 1];
            if(0 == client.playerCount * 1027877387) {
                if((client.isReadyToSend && !client.isBusy) || client.isLocked) {
                    return;
                }
            }
            ConnectionManager connection = NameHash.selectClientSlot(-972787651);
            RecyclableBuffer request = RecyclableBuffer.createPacket(PacketType.CHAT, connection.cipher, (byte) 30);
            request.buffer.writeShort(0, 967627749);
            // startPos is taken after the two-byte placeholder, so the stored length counts only
            // the terminated chat text and the length-prefixed clanName from writeString.
            int startPos = 1507541229 * request.buffer.position;
            request.buffer.writeTerminatedString(chat, (byte) 125);
            ScriptOps6.writeString(request.buffer, clanName, (byte) 57);
            // Back-fill the payload length written as a placeholder above.
            request.buffer.putShortAt(request.buffer.position * 1507541229 - startPos, -1014819267);
            connection.send(request, (byte) -8);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zx.add(").append(')').toString());
        }
    }

    /**
     * Pops the autoResize flag first and then the value beneath it, treating any nonzero int as
     * true. It pushes the string from PollingTask.formatLong onto the object stack.
     */
    static final void formatValue(ScriptState scriptContext, byte i) {
        try {
            boolean autoResize = scriptContext.intStack[(scriptContext.stackPointer -= -795909107) * 291343045] != 0;
            int value = scriptContext.intStack[(scriptContext.stackPointer -= -795909107) * 291343045];
            scriptContext.objectStack[(scriptContext.mark += 306091383) * -644688825 - 1] = PollingTask.formatLong(value, 0, autoResize, PhraseKeys.defaultKey, 410471532);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zx.acr(").append(')').toString());
        }
    }

    /**
     * Returns false without drawing when the program is not ready or any needed tile is unloaded,
     * so a caller can retry later. On success it leaves the image in AnimationBase.sceneState,
     * resets MapRenderer.pendingCount and refills MapRenderer.entityQueue. Planes above level are
     * drawn only where collisionMap.canReach allows.
     */
    static boolean renderMinimap(RenderContext program, int level, int i) {
        try {
            program.onResume();
            Clock.getTimeWithOffset(797431076);
            if (!program.isReadyFor(-1511765362)) {
                return false;
            }
            int sizeX = client.worldView.getSizeX((byte) -42);
            int sizeY = client.worldView.getSizeY(Integer.MIN_VALUE);
            CollisionFlags collisionMap = client.worldView.getCollisionMap(-2099236177);
            SceneHost scene = client.worldView.getSceneHost(495961010);
            int startPlane = level;
            if (BaseRenderer.localPlayer != null) {
                // pathX[0] and pathY[0] are shifted right by 3, so 100 becomes 12. If that cell of
                // ItemKind3.flagGrid is set, drawing starts from plane 0 instead of level, and the
                // bounds checks keep positions outside the grid from throwing.
                int playerX = BaseRenderer.localPlayer.pathX[0] >> 3;
                int playerZ = BaseRenderer.localPlayer.pathY[0] >> 3;
                if (playerX >= 0 && playerX < ItemKind3.flagGrid.length && playerZ >= 0 && playerZ < ItemKind3.flagGrid[playerX].length && ItemKind3.flagGrid[playerX][playerZ]) {
                    startPlane = 0;
                }
            }

            // By default there are two blocks per axis; for example, sizeX 104 gives 52-tile
            // blocks starting at 0 and 52.
            int block = sizeX / 2;
            int minX = 0;
            int minY = 0;
            boolean ready = true;

            // Every visible tile must be loaded before the map can be drawn.
            for (int col = minX; col < minX + sizeX; col++) {
                for (int row = minY; row < sizeY + minY; row++) {
                    for (int plane = startPlane; plane <= 3; plane++) {
                        if (plane < level || collisionMap.canReach(level, plane, col, row, (byte) 33)) {
                            int tilePlane = plane;
                            // A walkable flag moves the check one plane down; plane 0 then becomes
                            // -1 and is skipped.
                            if (collisionMap.isWalkableAt(col, row, -626160742)) {
                                tilePlane--;
                            }

                            if (tilePlane >= 0) {
                                // The &= keeps scanning after the first unloaded tile, so every
                                // needed tile is checked on each call.
                                ready &= KindRegistry.isLoaded(tilePlane, col, row, -1571028505);
                            }
                        }
                    }
                }
            }

            if (!ready) {
                return false;
            }

            // Uses four pixels per tile plus a 48-pixel margin on each side, so sizeX 104 gives 48
            // + 48 + 416 = 512; the image is square.
            int imageSize = 48 + (48 + sizeX * 4);
            int[] buffer = new int[imageSize * imageSize];

            for (int index = 0; index < buffer.length; index++) {
                buffer[index] = 0;
            }

            TileRenderer surface = null;
            int surfaceX = 0;
            int surfaceZ = 0;
            // With useBuffer, the whole map is one block, drawn onto a pushed surface offset by
            // the 48-pixel margin. Otherwise each half-size block is drawn and then copied into
            // sceneState, which is built over the int buffer.
            if (MapRenderer.useBuffer) {
                AnimationBase.sceneState = program.createIndexBuffer(imageSize, imageSize, false, true);
                surface = program.getTopSurface();
                surface.setTile(0, AnimationBase.sceneState.getHandle());
                surface.addLocation(program.getTexture(imageSize, imageSize));
                program.pushSurface(surface, 997681253);
                block = sizeX;
                surfaceX = 48;
                surfaceZ = 48;
                program.setCursor(1, 0);
            } else {
                AnimationBase.sceneState = program.createBuffer(buffer, 0, imageSize, imageSize, imageSize, -2130461243);
            }

            ModelSpawn.graphicsCache.flushCaches((byte) 0);
            // -16777216 sets full alpha. Each channel of colorA is 238 plus up to 20 minus 10, so
            // it falls between 228 and 247, and colorB uses that range for red only.
            int colorA = -16777216 | ((int) (238.0D + 20.0D * Math.random()) - 10 << 16) + ((int) (238.0D + 20.0D * Math.random()) - 10 << 8) + ((int) (238.0D + 20.0D * Math.random()) - 10);
            int colorB = -16777216 | ((int) (238.0D + 20.0D * Math.random()) - 10 << 16);
            // tint adds 0 to 7 per channel; both colours and tint are chosen afresh on every call.
            int tint = ((int) (8.0D * Math.random()) << 16) + ((int) (8.0D * Math.random()) << 8) + ((int) (8.0D * Math.random()));
            // Sized block + 3 in each direction, so indices up to groupSize, which is at most
            // block, always fit.
            boolean[][] visible = new boolean[1 + block + 2][2 + (1 + block)];

            // Draw the map block by block, each block overlapping its neighbours by one tile.
            for (int tileX = minX; tileX < minX + sizeX; tileX += block) {
                for (int tileY = minY; tileY < minY + sizeY; tileY += block) {
                    int drawX = surfaceX;
                    int drawY = surfaceZ;
                    int drawMinX = tileX;
                    // Extending a block one tile left shifts its pixel origin right by 4 pixels,
                    // one tile, so tiles keep their screen positions.
                    if (drawMinX > 0) {
                        drawMinX--;
                        drawX += 4;
                    }

                    // Rows are drawn upward from the bottom, so extending downward needs no pixel
                    // shift, while extending the top below adds 4 to drawY.
                    int drawMinY = tileY;
                    if (drawMinY > 0) {
                        drawMinY--;
                    }

                    int drawMaxX = tileX + block;
                    if (drawMaxX < sizeX) {
                        drawMaxX++;
                    }

                    int drawMaxY = tileY + block;
                    if (drawMaxY < sizeY) {
                        drawMaxY++;
                        drawY += 4;
                    }

                    // In debug mode only the program state is reset; otherwise a rectangle
                    // covering the block and its shifted origin is drawn first.
                    if (MapRenderer.debugMode) {
                        program.resetState();
                    } else {
                        program.drawRect(0, 0, drawX + block * 4, 4 * block + drawY);
                    }

                    program.setCursor(3, -16777216);
                    // Capped at sizeX - 1, so drawMinX + colOffset stays below sizeX when one
                    // block spans the whole map, as it does with useBuffer.
                    int groupSize = block;
                    if (groupSize > sizeX - 1) {
                        groupSize = sizeX - 1;
                    }

                    for (int lv = startPlane; lv <= 3; lv++) {
                        for (int colOffset = 0; colOffset <= groupSize; colOffset++) {
                            for (int rowOffset = 0; rowOffset <= groupSize; rowOffset++) {
                                visible[colOffset][rowOffset] = lv < level || collisionMap.canReach(level, lv, colOffset + drawMinX, drawMinY + rowOffset, (byte) 70);
                            }
                        }

                        scene.overlayLayers[lv].fill(surfaceX, surfaceZ, 1024, drawMinX, drawMinY, drawMaxX, drawMaxY, visible);

                        // Offsets start at -4, so objects anchored up to four tiles before the
                        // block are drawn into it; coordinates below minX or minY are dropped by
                        // the check that follows.
                        for (int colOffset = -4; colOffset < block; colOffset++) {
                            for (int rowOffset = -4; rowOffset < block; rowOffset++) {
                                int currentX = colOffset + tileX;
                                int currentY = tileY + rowOffset;
                                if (currentX >= minX && currentY >= minY && (lv < level || collisionMap.canReach(level, lv, currentX, currentY, (byte) 55))) {
                                    int tilePlane = lv;
                                    if (collisionMap.isWalkableAt(currentX, currentY, 2094385658)) {
                                        tilePlane--;
                                    }

                                    if (tilePlane >= 0) {
                                        // Rows are flipped: rowOffset 0 draws at drawY + 4 * block
                                        // - 4, and rowOffset block - 1 draws at drawY.
                                        Camera2.drawMinimapObjects(program, tilePlane, currentX, currentY, colOffset * 4 + drawX, 4 * (block - rowOffset) + drawY - 4, colorA, colorB, (byte) 47);
                                    }
                                }
                            }
                        }
                    }

                    // The tint is applied over the whole block once all of its planes are drawn.
                    program.drawImage(drawX, drawY, block * 4, 4 * block, tint, 2);
                    program.onResume();
                    if (!MapRenderer.useBuffer) {
                        // The destination y is flipped too: with sizeY 104 and block 52, the block
                        // at tileY 0 goes to y 256 and the block at tileY 52 goes to y 48.
                        AnimationBase.sceneState.copyFrom(48 + (tileX - minX) * 4, 48 + 4 * sizeY - (tileY - minY) * 4 - 4 * block, 4 * block, 4 * block, drawX, drawY);
                        if (MapRenderer.debugMode) {
                            AnimationBase.sceneState.draw(256, 0);

                            try {
                                // Debug pause: the image is shown, the program ticks once and then
                                // waits 2000 before the next block; any exception there is
                                // ignored.
                                program.tickOnce(-2137544746);
                                ToggleState3.sleepTicks(2000L);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }

            if (MapRenderer.useBuffer) {
                program.popSurface(surface, -1619280959);
                if (MapRenderer.debugMode) {
                    AnimationBase.sceneState.draw(256, 0);

                    try {
                        program.tickOnce(-2087956292);
                        ToggleState3.sleepTicks(2000L);
                    } catch (Exception e) {
                    }
                }
            }

            // Restores program state and empties the dynamic-object queue before it is rebuilt
            // below.
            program.resetState();
            program.setCursor(1, 1);
            EntryFlusher.flush((byte) -2);
            MapRenderer.pendingCount = 0;
            MapRenderer.entityQueue.clear(-290569855);
            if (!MapRenderer.skipPlayers) {
                PlayerSync.updateRegionVisibility(level, (byte) -83);
                SlotChecker dynamicObjects = client.worldView.getSlotChecker(573880268);
                if (dynamicObjects != null) {
                    // The data cache is enlarged to 1024 for this scan and set back to 128 after
                    // it.
                    AnimationType.dataCache.initCaches(1024, 64, (byte) 17);
                    TileCoord baseCoords = client.worldView.getTileCoord(897106253);

                    for (int index = 0; index < 813453951 * dynamicObjects.frameCount; index++) {
                        // Packed as plane << 28 | x << 14 | y.
                        int packed = dynamicObjects.frameIds[index];
                        // Only objects on the local player's layer are considered; the cast to Npc
                        // supplies that layer.
                        if (((Npc) BaseRenderer.localPlayer).layer == packed >> 28) {
                            // Coordinates become local to the base tile; for example, x 3300 with
                            // a base x of 3264 gives localX 36.
                            int localX = (packed >> 14 & 16383) - baseCoords.x * -418628823;
                            int localY = (packed & 16383) - baseCoords.y * -419442541;
                            if (localX >= 0 && localX < sizeX && localY >= 0 && localY < sizeY) {
                                MapRenderer.entityQueue.add(new ThreadController(index), -1897521357);
                            } else {
                                // An object whose anchor is off the map is still queued if its
                                // definition's min and max offsets reach into 0..sizeX and
                                // 0..sizeY; definitions without pointPairs are skipped.
                                LocationDefinition definition = AnimationType.dataCache.getPage(dynamicObjects.frameOffsets[index], -1873599207);
                                if (null != definition.pointPairs && localX + definition.maxX * -1278292559 >= 0 && localX + definition.minX * 14437973 < sizeX && localY + definition.maxY * -1087307517 >= 0 && localY + definition.minY * -1058604881 < sizeY) {
                                    MapRenderer.entityQueue.add(new ThreadController(index), -1897521357);
                                }
                            }
                        }
                    }

                    AnimationType.dataCache.initCaches(128, 64, (byte) -57);
                }
            }

            // True means the image was drawn and the queue rebuilt; inside the try, the only false
            // paths are the readiness checks above.
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, new StringBuilder().append("zx.o(").append(')').toString());
        }
    }
}
