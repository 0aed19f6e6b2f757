/*
 * Reads a path of points from a ByteStream, loads a model for it, and places scene entities on the
 * tiles the path crosses. The constructor fills xOffsets and yOffsets and makes a first attempt at
 * the model load; tryLoadPath and its variants retry it. The render methods rebuild waypoints from
 * the points and the current world view, add each entity to the scene's tiles and mark the path
 * complete. drawPathTiles and drawPathOverlay take the entities of the last built list off the
 * scene again. setTickRate changes the static tickRate that later model loads pass on, and the
 * remaining static helpers share none of the instance state.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public class MathUtil {
    /**
     * Absolute point coordinates: the base read in the constructor plus each point's offset. Index
     * 0 is where a built path starts.
     */
    final int[] xOffsets;
    final int pathIndex;
    /**
     * Stored scaled; stepCount * 273698507 is the number of points, the length of both offset
     * arrays and the bound of every loop over them.
     */
    final int stepCount;
    /**
     * Null until the first build; each build replaces it with a new list of the entities placed
     * for the current scene.
     */
    LinkedList waypoints;
    final int[] yOffsets;
    /**
     * Null when the model could not be loaded. It is set by the constructor and by each
     * tryLoadPath call, and cleared by clearPath and its variants.
     */
    public Frame3 pathModel;
    /**
     * Set by the render methods after their entities are added. It is reset by clearPath and its
     * variants, but not by the removal methods.
     */
    boolean complete;
    /**
     * Static and shared by all paths; loadPathModel passes it, scaled, to createTexture.
     */
    static int tickRate = 0;
    static ChatMode sharedState;
    protected static int sharedCounter;

    /**
     * Takes each entity of the last built list off the scene with an ObjectFilter made for that
     * entity. Nothing happens before a build or without a scene, and neither waypoints nor
     * complete changes.
     */
    public void drawPathTiles(SceneHost sceneHost) {
        if(sceneHost != null && null != this.waypoints) {
            Iterator iterator = this.waypoints.iterator();
            while(iterator.hasNext()) {
                ModelEntity entity = (ModelEntity)iterator.next();
                sceneHost.removeInteractive(entity.layer, entity.minX, entity.minY, new ObjectFilter(entity), -830560337);
            }
        }
    }

    /**
     * Returns null when ModelData3.loadModel finds nothing for pathIndex, so callers can try again
     * later.
     */
    Frame3 loadPathModel(RenderContext context, int unused) {
        try {
            ModelData3 model = ModelData3.loadModel(ClickMarker.font, this.pathIndex * 287511333, 0);
            if(null == model) {
                return null;
            } else {
                // Models older than format 13 are shifted by 2 before conversion; newer ones are
                // passed on as loaded.
                if(model.formatVersion < 13) {
                    model.shiftModel(2);
                }

                // The texture takes the static tickRate at the moment of loading, so a setTickRate
                // call only affects models loaded after it.
                return context.createTexture(model, 2048, -76156523 * tickRate, 64, 768);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.p(" + ')');
        }
    }

    public void renderPath(SceneHost sceneHost, int unused) {
        try {
            // A missing scene or an empty point list leaves everything unchanged, including
            // complete. The guard also keeps buildPath from reading xOffsets[0] of an empty array.
            if(sceneHost != null && this.stepCount * 273698507 > 0) {
                // Replaces waypoints, so a later removal through this object reaches only the
                // entities of this build.
                this.buildPath(sceneHost, -1187243621);
                Iterator iterator = this.waypoints.iterator();

                while(iterator.hasNext()) {
                    ModelEntity entity = (ModelEntity)iterator.next();
                    sceneHost.addLocToTiles(entity, false, -98886943);
                }

                // Set even when the walk placed no entity, for example with a single point or with
                // every crossed tile outside the scene.
                this.complete = true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.w(" + ')');
        }
    }

    /**
     * Same removal as drawPathTiles, with RuntimeExceptions wrapped.
     */
    public void drawPathOverlay(SceneHost sceneHost, int unused) {
        try {
            if(sceneHost != null && null != this.waypoints) {
                Iterator iterator = this.waypoints.iterator();

                while(iterator.hasNext()) {
                    ModelEntity entity = (ModelEntity)iterator.next();
                    sceneHost.removeInteractive(entity.layer, entity.minX, entity.minY, new ObjectFilter(entity), -830560337);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.f(" + ')');
        }
    }

    // Steps one tile at a time between consecutive points and adds an entity on every tile inside the scene.
    void buildPath(SceneHost sceneHost, int unused) {
        try {
            // A fresh list on every call; entities of an earlier build leave the list but stay in
            // the scene.
            waypoints = new LinkedList<ModelEntity>();
            // Collision data and origin are read once per build, so the whole path is checked
            // against one state of the world view.
            CollisionFlags collision = client.worldView.getCollisionMap(-2099236177);
            TileCoord origin = client.worldView.getOrigin(288695594);
            // The walk starts at point 0, which gets no entity of its own; only tiles entered
            // after a move do.
            TileCoord cursor = new TileCoord(RecordCache.instanceCounter * -1680407805, this.xOffsets[0], this.yOffsets[0]);

            // Each later point becomes a target in turn. Two equal consecutive points add nothing,
            // because the inner loop does not run.
            for(int index = 1; index < this.stepCount * 273698507; ++index) {
                TileCoord target = new TileCoord(RecordCache.instanceCounter * -1680407805, this.xOffsets[index], this.yOffsets[index]);
                // Each pass moves x and y one step toward the target along every axis that still
                // differs. The move is diagonal while both differ and straight once one matches,
                // and the loop ends when both equal the target.
                while (target.x * -418628823 != cursor.x * -418628823 || target.y * -419442541 != cursor.y * -419442541) {
                    if(cursor.x * -418628823 < target.x * -418628823) {
                        cursor.x -= 982740711;
                    } else if(cursor.x * -418628823 > target.x * -418628823) {
                        cursor.x -= -982740711;
                    }

                    if(cursor.y * -419442541 < target.y * -419442541) {
                        cursor.y -= 1410478693;
                    } else if(cursor.y * -419442541 > target.y * -419442541) {
                        cursor.y -= -1410478693;
                    }

                    // The base level is the scaled RecordCache.instanceCounter; it is raised by
                    // one below when isWalkableAt reports true for the tile.
                    int level = RecordCache.instanceCounter * -1680407805;
                    // Scene-local tile coordinates relative to the world view origin. Tiles
                    // outside the scene's sizeX by sizeY area get no entity, but the walk
                    // continues through them.
                    int localX = cursor.x * -418628823 - origin.x * -418628823;
                    int localY = cursor.y * -419442541 - origin.y * -419442541;
                    if(localX >= 0 && localX < 1510279471 * sceneHost.sizeX && localY >= 0 && localY < sceneHost.sizeY * 2130017723) {
                        // Fine coordinates of the tile's middle at 512 units per tile: localX 3
                        // gives (3 << 9) + 256 = 1792, halfway between 1536 and 2048.
                        int fineX = (localX << 9) + 256;
                        int fineY = (localY << 9) + 256;
                        if(collision.isWalkableAt(localX, localY, -58274950)) {
                            ++level;
                        }

                        // TileRenderer2.getLocationFlags is read at the fine position on the base
                        // level, even when level was raised for this entity.
                        this.waypoints.add(new ModelEntity(sceneHost, this, RecordCache.instanceCounter * -1680407805, level, fineX, TileRenderer2.getLocationFlags(fineX, fineY, RecordCache.instanceCounter * -1680407805, 1313183437), fineY));
                    }
                }

                // The cursor becomes the target object itself; because the inner loop ends only
                // when they match, the next segment starts exactly at this point.
                cursor = target;
            }

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.q(" + ')');
        }
    }

    /**
     * Same as renderPath without the exception wrapping; only the last argument to addLocToTiles
     * differs.
     */
    public void renderPathDirect(SceneHost sceneHost) {
        if(sceneHost != null && this.stepCount * 273698507 > 0) {
            this.buildPath(sceneHost, -1187243621);
            Iterator iterator = this.waypoints.iterator();

            while(iterator.hasNext()) {
                ModelEntity entity = (ModelEntity)iterator.next();
                sceneHost.addLocToTiles(entity, false, -1033521538);
            }

            this.complete = true;
        }
    }

    /**
     * Same walk as buildPath without the exception wrapping, passing different final arguments to
     * getOrigin, isWalkableAt and getLocationFlags.
     */
    void buildPathFallback(SceneHost sceneHost) {
        waypoints = new LinkedList<ModelEntity>();
        CollisionFlags collision = client.worldView.getCollisionMap(-2099236177);
        TileCoord origin = client.worldView.getOrigin(1916707104);
        TileCoord cursor = new TileCoord(RecordCache.instanceCounter * -1680407805, this.xOffsets[0], this.yOffsets[0]);

        for(int index = 1; index < this.stepCount * 273698507; ++index) {
            TileCoord target = new TileCoord(RecordCache.instanceCounter * -1680407805, this.xOffsets[index], this.yOffsets[index]);
            while (target.x * -418628823 != cursor.x * -418628823 || target.y * -419442541 != cursor.y * -419442541) {
                if(cursor.x * -418628823 < target.x * -418628823) {
                    cursor.x -= 982740711;
                } else if(cursor.x * -418628823 > target.x * -418628823) {
                    cursor.x -= -982740711;
                }

                if(cursor.y * -419442541 < target.y * -419442541) {
                    cursor.y -= 1410478693;
                } else if(cursor.y * -419442541 > target.y * -419442541) {
                    cursor.y -= -1410478693;
                }

                int level = RecordCache.instanceCounter * -1680407805;
                int localX = cursor.x * -418628823 - origin.x * -418628823;
                int localY = cursor.y * -419442541 - origin.y * -419442541;
                if(localX >= 0 && localX < 1510279471 * sceneHost.sizeX && localY >= 0 && localY < sceneHost.sizeY * 2130017723) {
                    int fineX = (localX << 9) + 256;
                    int fineY = (localY << 9) + 256;
                    if(collision.isWalkableAt(localX, localY, 713849812)) {
                        ++level;
                    }

                    this.waypoints.add(new ModelEntity(sceneHost, this, RecordCache.instanceCounter * -1680407805, level, fineX, TileRenderer2.getLocationFlags(fineX, fineY, RecordCache.instanceCounter * -1680407805, 1483737446), fineY));
                }
            }

            cursor = target;
        }

    }

    public boolean isBuilt(int unused) {
        try {
            return this.complete;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.o(" + ')');
        }
    }

    /**
     * Drops the model and clears complete but keeps waypoints, so drawPathTiles can still remove
     * the placed entities afterwards.
     */
    public void clearPath(int unused) {
        try {
            this.complete = false;
            this.pathModel = null;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.g(" + ')');
        }
    }

    /**
     * Another unwrapped copy of renderPath; it also rebuilds through buildPath, not the other
     * build variants.
     */
    public void renderPathAlt(SceneHost sceneHost) {
        if(sceneHost != null && this.stepCount * 273698507 > 0) {
            this.buildPath(sceneHost, -1187243621);
            Iterator iterator = this.waypoints.iterator();

            while(iterator.hasNext()) {
                ModelEntity entity = (ModelEntity)iterator.next();
                sceneHost.addLocToTiles(entity, false, -717061024);
            }

            this.complete = true;
        }
    }

    public void renderPathAlt2(SceneHost sceneHost) {
        if(sceneHost != null && this.stepCount * 273698507 > 0) {
            this.buildPath(sceneHost, -1187243621);
            Iterator iterator = this.waypoints.iterator();

            while(iterator.hasNext()) {
                ModelEntity entity = (ModelEntity)iterator.next();
                sceneHost.addLocToTiles(entity, false, -1700337599);
            }

            this.complete = true;
        }
    }

    /**
     * Another copy of buildPath's walk without exception wrapping; it differs only in the final
     * arguments of its calls.
     */
    void buildPathFast(SceneHost sceneHost) {
        waypoints = new LinkedList<ModelEntity>();
        CollisionFlags collision = client.worldView.getCollisionMap(-2099236177);
        TileCoord origin = client.worldView.getOrigin(1483445094);
        TileCoord cursor = new TileCoord(RecordCache.instanceCounter * -1680407805, this.xOffsets[0], this.yOffsets[0]);

        for(int index = 1; index < this.stepCount * 273698507; ++index) {
            TileCoord target = new TileCoord(RecordCache.instanceCounter * -1680407805, this.xOffsets[index], this.yOffsets[index]);
            while (target.x * -418628823 != cursor.x * -418628823 || target.y * -419442541 != cursor.y * -419442541) {
                if(cursor.x * -418628823 < target.x * -418628823) {
                    cursor.x -= 982740711;
                } else if(cursor.x * -418628823 > target.x * -418628823) {
                    cursor.x -= -982740711;
                }

                if(cursor.y * -419442541 < target.y * -419442541) {
                    cursor.y -= 1410478693;
                } else if(cursor.y * -419442541 > target.y * -419442541) {
                    cursor.y -= -1410478693;
                }

                int level = RecordCache.instanceCounter * -1680407805;
                int localX = cursor.x * -418628823 - origin.x * -418628823;
                int localY = cursor.y * -419442541 - origin.y * -419442541;
                if(localX >= 0 && localX < 1510279471 * sceneHost.sizeX && localY >= 0 && localY < sceneHost.sizeY * 2130017723) {
                    int fineX = (localX << 9) + 256;
                    int fineY = (localY << 9) + 256;
                    if(collision.isWalkableAt(localX, localY, -1270863807)) {
                        ++level;
                    }

                    this.waypoints.add(new ModelEntity(sceneHost, this, RecordCache.instanceCounter * -1680407805, level, fineX, TileRenderer2.getLocationFlags(fineX, fineY, RecordCache.instanceCounter * -1680407805, 1421528082), fineY));
                }
            }

            cursor = target;
        }

    }

    /**
     * Overwrites pathModel even when the load fails, so a failed retry discards a model loaded
     * earlier.
     */
    public boolean tryLoadPath(RenderContext context, int unused) {
        try {
            pathModel = loadPathModel(context, -1809642013);
            return null != pathModel;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.z(" + ')');
        }
    }

    public boolean tryLoadPathDirect(RenderContext context) {
        pathModel = loadPathModel(context, 1590043774);
        return null != pathModel;
    }

    public MathUtil(RenderContext context, ByteStream buffer, int index) {
        try {
            pathIndex = index * -1352216403;
            // The stream holds the count first, then base X and base Y as unsigned shorts, then
            // one X offset and one Y offset per point, interleaved.
            stepCount = buffer.readSmallSignedBias(-1) * -599251229;
            xOffsets = new int[stepCount * 273698507];
            yOffsets = new int[273698507 * stepCount];
            int baseX = buffer.readShortUnsignedF((short) 16136);
            int baseY = buffer.readShortUnsignedF((short) 14650);
            for (int step = 0; step < stepCount * 273698507; step++) {
                // Every offset is added to the same base, so points are relative to the base, not
                // to the previous point.
                xOffsets[step] = baseX + buffer.readOffset(-1321538672);
                yOffsets[step] = baseY + buffer.readOffset(-1321538672);
            }
            // A failed load leaves pathModel null without failing construction; tryLoadPath can
            // retry it.
            pathModel = loadPathModel(context, 795615905);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.<init>(" + ')');
        }
    }

    /**
     * Stores the rate scaled, as do both variants below. Models already loaded keep the value they
     * were created with.
     */
    public static void setTickRate(int rate) {
        tickRate = rate * -395652675;
    }
    public static void setTickRateAlt(int rate) { tickRate = rate * -395652675; }
    public static void setTickRateAlt2(int rate) { tickRate = rate * -395652675; }

    /**
     * Both reset the same two fields as clearPath and leave waypoints alone.
     */
    public void resetState() { complete = false; pathModel = null; }
    public void clearState() { complete = false; pathModel = null; }

    public boolean isPathReady() { return complete; }
    public boolean tryLoadPathAlt(RenderContext ctx) { pathModel = loadPathModel(ctx, -1567957075); return null != pathModel; }
    /**
     * A further unwrapped copy of buildPath's walk, reading the same world view and RecordCache
     * state.
     */
    void buildPathWithFlags(SceneHost sceneHost) {
        waypoints = new LinkedList<ModelEntity>();
        CollisionFlags collision = client.worldView.getCollisionMap(-2099236177);
        TileCoord origin = client.worldView.getOrigin(721867659);
        TileCoord cursor = new TileCoord(RecordCache.instanceCounter * -1680407805, this.xOffsets[0], this.yOffsets[0]);

        for(int index = 1; index < this.stepCount * 273698507; ++index) {
            TileCoord target = new TileCoord(RecordCache.instanceCounter * -1680407805, this.xOffsets[index], this.yOffsets[index]);

            while (target.x * -418628823 != cursor.x * -418628823 || target.y * -419442541 != cursor.y * -419442541) {
                if(cursor.x * -418628823 < target.x * -418628823) {
                    cursor.x -= 982740711;
                } else if(cursor.x * -418628823 > target.x * -418628823) {
                    cursor.x -= -982740711;
                }

                if(cursor.y * -419442541 < target.y * -419442541) {
                    cursor.y -= 1410478693;
                } else if(cursor.y * -419442541 > target.y * -419442541) {
                    cursor.y -= -1410478693;
                }

                int level = RecordCache.instanceCounter * -1680407805;
                int localX = cursor.x * -418628823 - origin.x * -418628823;
                int localY = cursor.y * -419442541 - origin.y * -419442541;
                if(localX >= 0 && localX < 1510279471 * sceneHost.sizeX && localY >= 0 && localY < sceneHost.sizeY * 2130017723) {
                    int fineX = (localX << 9) + 256;
                    int fineY = (localY << 9) + 256;
                    if(collision.isWalkableAt(localX, localY, 1047832236)) {
                        ++level;
                    }

                    this.waypoints.add(new ModelEntity(sceneHost, this, RecordCache.instanceCounter * -1680407805, level, fineX, TileRenderer2.getLocationFlags(fineX, fineY, RecordCache.instanceCounter * -1680407805, 1870844508), fineY));
                }
            }

            cursor = target;
        }

    }

    static final void pushConnectionEnabled(ScriptState frame, int unused) {
        try {
            // Pushes 1 when the music player of ClientSettings.networkSender reports active and 0
            // otherwise, in the stack's push form.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.musicPlayer.isActive((byte)85) ? 1 : 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.aty(" + ')');
        }
    }

    static final void countMatchingItemsOp(ScriptState frame, int unused) {
        try {
            // Takes two operands and pushes ThreadedRenderer.countMatchingItems(first, second)
            // with the flag false in their place.
            frame.stackPointer -= -1591818214;
            int first = frame.intStack[frame.stackPointer * 291343045];
            int second = frame.intStack[frame.stackPointer * 291343045 + 1];
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ThreadedRenderer.countMatchingItems(first, second, false, 756281781);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.ub(" + ')');
        }
    }

    static final void pushUiEntryType(ScriptState frame, byte unused) {
        try {
            // Moves the pointer the opposite way from a push and reads one index at the new
            // position.
            int entryIndex = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // The type is pushed only when the scaled client.listState is 2 and the index is below
            // the scaled user entry count; otherwise 0. A negative index passes this check, and
            // the array access then throws, which is wrapped below.
            if(client.listState * 636735923 == 2 && entryIndex < client.userEntryCount * 1342128571) {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 239237455 * client.uiEntries[entryIndex].type;
            } else {
                frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.xt(" + ')');
        }
    }

    /**
     * The ground height at world position (x, y) on the plane, as TileRenderer2.getLocationFlags
     * gives it; the form the projectile and archive code call.
     */
    static int getLocationFlags(int x, int y, int plane, int guard) {
        return TileRenderer2.getLocationFlags(x, y, plane, guard);
    }

    /**
     * Makes loader the shared native-library loader that TimedLabel.requireInstance hands out.
     */
    static void register(Enums loader, byte unused) {
        try {
            InstanceHolder.instance = loader;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "MathUtil.register(" + ')');
        }
    }

    /**
     * True when LogWriter.matchesAt reports the text "openjs" at offset in text.
     */
    static boolean matchesOpenJs(String text, int offset, int unused) {
        try {
            return LogWriter.matchesAt(text, offset, "openjs", -1040985446);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.q(" + ')');
        }
    }

    /**
     * Smallest power of two not below value: the decrement keeps exact powers, the shifts copy the
     * top set bit into every lower bit, and +1 carries it up. For 5: 4, then 6, then 7, result 8.
     * 8 gives 8 and 1 gives 1. 0 and negatives other than Integer.MIN_VALUE give 0, and inputs
     * above 2^30 give Integer.MIN_VALUE.
     */
    public static int nextPowerOfTwo(int value, int unused) {
        try {
            --value;
            value |= value >>> 1;
            value |= value >>> 2;
            value |= value >>> 4;
            value |= value >>> 8;
            value |= value >>> 16;
            return value + 1;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ps.f(" + ')');
        }
    }

    /**
     * Opens url the way ToggleState3.openUrl picks by mode (the name is the one its callers use;
     * the call's answer is not read). The tree does not show the launch of each mode, so the
     * plainest ones are chosen: 0 (Windows without a desktop browser) hands the address to the
     * system's URL handler (rundll32 url.dll,FileProtocolHandler); 2 (other systems, or the old
     * launch forced) has the applet's page open it in a new window ("_blank"); 3 (no browsing
     * outside the client's page) opens it in the page itself ("_top"). Answers whether the
     * address was handed on; any failure answers false, as the openUrl callers expect nothing back.
     */
    static boolean isJsProtocolAllowed(String url, int mode, int guard) {
        try {
            // Mode 0 is handled before the applet check, so it works without an applet; true means
            // the process was started, not that a page opened.
            if (mode == 0) {
                Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
                return true;
            }
            // Every other mode needs the applet; without it nothing is attempted.
            if (ModeFlag.applet == null) {
                return false;
            }
            // Any mode other than 3 opens in "_blank", so 1 and unlisted values behave like 2.
            ModeFlag.applet.getAppletContext().showDocument(new java.net.URL(url), mode == 3 ? "_top" : "_blank");
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
