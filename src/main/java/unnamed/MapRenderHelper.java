/*
 * Walks scene tile grids and draws minimap dots for nearby players. Two identical grid walks visit
 * every non-null tile in a plane, row and column array. On each tile they call setSlot, with the
 * same argument, on each of its five direct slots and on each node of its owner chain that is an
 * InteractiveLoc. Two identical one-shot methods pass the scene's altTiles, and its backupTiles
 * when present, to PriorityLevel.clearSceneObjects and then set the shared initialized flag, so
 * whichever runs first turns the other into a no-op. drawPlayers picks one dot model per visible
 * player from shadow, flag, clan, user-entry and friend-list checks.
 */
package unnamed;

public class MapRenderHelper {

    /**
     * Shared by loadInterfaces and refreshLayout; once true, neither of them does anything.
     */
    static boolean initialized = false;

    /**
     * Rows may differ in length, since each column bound is read from its own row. A slot that
     * holds no InteractiveLoc is left untouched, and the instanceof test also skips null slots.
     */
    static void clearTileListeners(MenuAction[][][] tiles) {
        for(int plane = 0; plane < tiles.length; plane++) {
            MenuAction[][] rows = tiles[plane];
            for(int row = 0; row < rows.length; row++) {
                for(int col = 0; col < rows[row].length; col++) {
                    MenuAction tile = rows[row][col];
                    if(null != tile) {
                        if(tile.status instanceof InteractiveLoc)
                            ((InteractiveLoc) tile.status).setSlot(1865664611);

                        if(tile.secondary instanceof InteractiveLoc)
                            ((InteractiveLoc) tile.secondary).setSlot(1865664611);

                        if(tile.primary instanceof InteractiveLoc)
                            ((InteractiveLoc) tile.primary).setSlot(1865664611);

                        if(tile.listeners instanceof InteractiveLoc)
                            ((InteractiveLoc) tile.listeners).setSlot(1865664611);

                        if(tile.listener instanceof InteractiveLoc)
                            ((InteractiveLoc) tile.listener).setSlot(1865664611);

                        // The owner chain is followed through nextFree until null, so a tile with
                        // an empty chain only gets the direct-slot checks.
                        for(PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                            TileLayerBase target = node.target;
                            if(target instanceof InteractiveLoc)
                                ((InteractiveLoc) target).setSlot(1865664611);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk and same calls as clearTileListeners, so either one leaves the grid in the same
     * state.
     */
    static void resetTileListeners(MenuAction[][][] tiles) {
        for(int plane = 0; plane < tiles.length; plane++) {
            MenuAction[][] rows = tiles[plane];
            for(int row = 0; row < rows.length; row++) {
                for(int col = 0; col < rows[row].length; col++) {
                    MenuAction tile = rows[row][col];
                    if(null != tile) {
                        if(tile.status instanceof InteractiveLoc)
                            ((InteractiveLoc) tile.status).setSlot(1865664611);

                        if(tile.secondary instanceof InteractiveLoc)
                            ((InteractiveLoc) tile.secondary).setSlot(1865664611);

                        if(tile.primary instanceof InteractiveLoc)
                            ((InteractiveLoc) tile.primary).setSlot(1865664611);

                        if(tile.listeners instanceof InteractiveLoc)
                            ((InteractiveLoc) tile.listeners).setSlot(1865664611);

                        if(tile.listener instanceof InteractiveLoc)
                            ((InteractiveLoc) tile.listener).setSlot(1865664611);

                        for(PooledNode2 node = tile.owner; node != null; node = node.nextFree) {
                            TileLayerBase target = node.target;
                            if(target instanceof InteractiveLoc)
                                ((InteractiveLoc) target).setSlot(1865664611);
                        }
                    }
                }
            }
        }
    }

    /**
     * backupTiles is checked for null before use, but altTiles is passed without a check. The flag
     * is set only after both calls return, so an exception leaves it false and the next call tries
     * again.
     */
    public static void loadInterfaces() {
        if(initialized)
            return;

        PriorityLevel.clearSceneObjects(client.worldView.getScene(-99039706).altTiles, -1085955995);

        if(client.worldView.getScene(2101250207).backupTiles != null)
            PriorityLevel.clearSceneObjects(client.worldView.getScene(776936728).backupTiles, 1288989623);

        initialized = true;
    }

    public static void refreshLayout() {
        if(initialized)
            return;

        PriorityLevel.clearSceneObjects(client.worldView.getScene(-2100572545).altTiles, 1769965543);

        if(client.worldView.getScene(691537232).backupTiles != null)
            PriorityLevel.clearSceneObjects(client.worldView.getScene(1429540460).backupTiles, -141752716);

        initialized = true;
    }

    /**
     * Every construction ends in an Error, which the RuntimeException handler does not catch, so
     * the class is used only through its static members.
     */
    MapRenderHelper() throws Throwable {
        try {
            throw new Error();
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "as.<init>(" + ')');
        }
    }

    /**
     * Draws one minimap dot per local entity. Hidden and inactive
     * entities, and the local player, are skipped.
     */
    static void drawPlayers(int baseX, int baseY, SlotTable table, DateFormatter formatter, int offsetX,
        int offsetY, int flags) {
        try {
            // The loop bound is derived from PlayerSync.localCount. Each value in localIndices
            // selects an entry of client.players, and null entries are skipped by the test below.
            int count = -635978291 * PlayerSync.localCount;
            int[] localIndices = PlayerSync.localIndices;
            for(int index = 0; index < count; index++) {
                Npc npc = client.players[localIndices[index]];
                if(npc != null && npc.isVisible(1982625149) && !npc.hidden && BaseRenderer.localPlayer != npc) {
                    Vec3 position = npc.getTransform().rotation;
                    // Each coordinate is divided by 128 before subtracting, so the remainders drop
                    // separately: x = 700 with baseX = 600 gives 5 - 4 = 1, whereas (700 - 600) /
                    // 128 would give 0.
                    int tileX = (int) position.x / 128 - baseX / 128;
                    int tileY = (int) position.z / 128 - baseY / 128;
                    int targetedFlag = 0;
                    // Stops at the first user entry whose name equals the player's name by
                    // String.equals, which is case-sensitive, and whose world check is nonzero.
                    for(int uiIndex = 0; uiIndex < 1342128571 * client.userEntryCount; uiIndex++) {
                        Entity entity = client.userEntries[uiIndex];
                        if(npc.name.equals(entity.name) && -1790865497 * entity.world != 0) {
                            targetedFlag = 1;
                            break;
                        }
                    }
                    int friendFlag = 0;
                    for(int friendIndex = 0; friendIndex < -1369858849 * WidgetBase.sessionCount; friendIndex++) {
                        if(npc.name.equals(Settings.friendList[friendIndex].name)) {
                            friendFlag = 1;
                            break;
                        }
                    }
                    int sameClanFlag = 0;
                    // A local team of zero disables the clan check entirely; otherwise the
                    // player's team must be nonzero and equal to the local player's.
                    if( 0 != BaseRenderer.localPlayer.team * -1876997963) {
                        if( npc.team * -1876997963 != 0 && npc.team * -1876997963 == BaseRenderer.localPlayer.team * -1876997963) {
                            sameClanFlag = 1;
                        }
                    }

                    // The dot model is chosen by precedence, so a player matching several cases
                    // gets only the first match. A sequence whose cached definition castsShadow
                    // gives model 1. Otherwise flagA gives 6, a shared clan gives 4, flagB gives
                    // 7, a matching user entry gives 3, a friend gives 5, and anything else gives
                    // 2. A sequence id of -1 skips the cache lookup altogether.
                    if( npc.appearance.sequenceId * -2039797685 != -1 && BufferKind.sharedCache
                        .get( npc.appearance.sequenceId * -2039797685, -2038266728).castsShadow) {
                        LinkedNode2.drawAtTile(table, formatter, offsetX, offsetY, tileX, tileY,
                            MinimapSettings.mapDotModels[1], -1590847289);
                    } else {
                        if(npc.flagA) {
                            LinkedNode2.drawAtTile(table, formatter, offsetX, offsetY, tileX, tileY,
                                MinimapSettings.mapDotModels[6], -1590847289);
                        } else if(sameClanFlag != 0) {
                            LinkedNode2.drawAtTile(table, formatter, offsetX, offsetY, tileX, tileY,
                                MinimapSettings.mapDotModels[4], -1590847289);
                        } else if( npc.flagB) {
                            LinkedNode2.drawAtTile(table, formatter, offsetX, offsetY, tileX, tileY,
                                MinimapSettings.mapDotModels[7], -1590847289);
                        } else if(targetedFlag != 0) {
                            LinkedNode2.drawAtTile(table, formatter, offsetX, offsetY, tileX, tileY,
                                MinimapSettings.mapDotModels[3], -1590847289);
                        } else if(friendFlag != 0) {
                            LinkedNode2.drawAtTile(table, formatter, offsetX, offsetY, tileX, tileY,
                                MinimapSettings.mapDotModels[5], -1590847289);
                        } else {
                            LinkedNode2.drawAtTile(table, formatter, offsetX, offsetY, tileX, tileY,
                                MinimapSettings.mapDotModels[2], -1590847289);
                        }
                    }
                }
            }
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "as.i(" + ')');
        }
    }
}
