/*
 * Loads 3D models by id through one shared static cache, and returns a transformed copy so callers
 * never change the cached entry. On a miss, the model data is read, data older than format 13 is
 * shifted, and the model is built through the caller's RenderContext with the current
 * SpriteIterator.modelDetail before it is stored under the id. Several static helpers store a new
 * detail value and clear that cache, and others clear or release it outright. The remaining
 * methods are script operations on a ScriptState's int stack, a range test on Overlays codes, and
 * a client reset that releases node table entries before replacing the table; most of these wrap
 * any RuntimeException with a tag naming the method.
 */
package unnamed;

public class FloorCheck {

    /**
     * Builds one model instance. The cached model is looked up by the id widened to a long,
     * created on a miss, then copied, so the rotations and vertical translation below change only
     * the copy. Returns null when ModelData3 has no data for the id; nothing is cached then, so a
     * later call tries again. A rotation or offset of 0 is skipped rather than applied.
     */
    public static Frame3 loadModel(RenderContext caller, int rotationX, int rotationY, int rotationZ, int offsetY, int modelId) {
        long key = (long)modelId;
        Frame3 cached = (Frame3)modelCache.pollValue(key);
        int flags = 2055;
        if(cached == null) {
            ModelData3 data = ModelData3.loadModel(ClickMarker.font, modelId, 0);
            if(null == data) {
                return null;
            }

            // Data older than format 13 is shifted by 2 before the model is built, so the cached
            // model already holds the adjusted data and the shift happens once per cache entry.
            if(data.formatVersion < 13) {
                data.shiftModel(2);
            }

            cached = caller.createTexture(data, flags, SpriteIterator.modelDetail * -1514731183, 64, 768);
            modelCache.put(cached, key);
        }

        // The copy uses the same flags value as the cached build.
        Frame3 model = cached.copy((byte)6, flags, true);
        if(rotationX != 0) {
            model.rotateX(rotationX);
        }

        if(0 != rotationY) {
            model.rotateY(rotationY);
        }

        if(0 != rotationZ) {
            model.rotateZ(rotationZ);
        }

        if(offsetY != 0) {
            model.translate(0, offsetY, 0);
        }

        return model;
    }

    /**
     * Same steps as loadModel, with the same cache and key, so a model loaded by either method is
     * reused by the other.
     */
    public static Frame3 loadModelInstance(RenderContext caller, int rotationX, int rotationY, int rotationZ, int offsetY, int modelId) {
        long key = (long)modelId;
        Frame3 cached = (Frame3)modelCache.pollValue(key);
        int flags = 2055;
        if(cached == null) {
            ModelData3 data = ModelData3.loadModel(ClickMarker.font, modelId, 0);
            if(null == data) {
                return null;
            }

            if(data.formatVersion < 13) {
                data.shiftModel(2);
            }

            cached = caller.createTexture(data, flags, SpriteIterator.modelDetail * -1514731183, 64, 768);
            modelCache.put(cached, key);
        }

        Frame3 model = cached.copy((byte)6, flags, true);
        if(rotationX != 0) {
            model.rotateX(rotationX);
        }

        if(0 != rotationY) {
            model.rotateY(rotationY);
        }

        if(0 != rotationZ) {
            model.rotateZ(rotationZ);
        }

        if(offsetY != 0) {
            model.translate(0, offsetY, 0);
        }

        return model;
    }

    public int type;
    public int group;
    int weight;
    int quantity;
    /**
     * Shared by all three loaders and keyed by model id; the detail setters below clear it
     * whenever the detail value changes.
     */
    static LinkedCache modelCache = new LinkedCache(4);
    int order;
    public int priority;
    public int zoom;
    public int mode;
    int kind;
    public int flags;

    /**
     * Hands the requested capacity to the cache's expiry call.
     */
    static void setCacheCapacity(int capacity) {
        modelCache.expireEntries(capacity, 270453582);
    }

    /**
     * Only zoom is given a value; every other instance field keeps its default of 0.
     */
    FloorCheck() {
        try {
            zoom = 338833953;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ac.<init>(" + ')');
        }
    }

    /**
     * Clears the model cache without touching the detail value, so the next load of an id goes
     * through the miss path again.
     */
    static void flushCache() {
        modelCache.clear((byte)3);
    }

    /**
     * Stores the detail value, multiplied as shown, that the loaders pass to createTexture. The
     * cache is then cleared because its entries were built with the previous detail value and
     * would otherwise keep being copied.
     */
    static void setModelDetail(int detail) {
        SpriteIterator.modelDetail = -792338511 * detail;
        modelCache.clear((byte)-51);
    }

    /**
     * Same steps as setModelDetail.
     */
    static void updateModelDetail(int detail) {
        SpriteIterator.modelDetail = -792338511 * detail;
        modelCache.clear((byte)-69);
    }

    /**
     * Same steps as setModelDetail.
     */
    static void applyModelDetail(int detail) {
        SpriteIterator.modelDetail = -792338511 * detail;
        modelCache.clear((byte)-7);
    }

    static void resetCache() {
        modelCache.clear((byte)-5);
    }

    /**
     * Calls releaseAll on the cache instead of clear.
     */
    static void releaseCache() {
        modelCache.releaseAll(-596987529);
    }

    static void purgeCache() {
        modelCache.clear((byte)-20);
    }

    static void emptyCache() {
        modelCache.clear((byte)-87);
    }

    /**
     * Same steps as setModelDetail.
     */
    static void changeModelDetail(int detail) {
        SpriteIterator.modelDetail = -792338511 * detail;
        modelCache.clear((byte)-123);
    }

    /**
     * Same steps and cache as loadModel.
     */
    public static Frame3 loadModelFromDef(RenderContext caller, int rotationX, int rotationY, int rotationZ, int offsetY, int modelId) {
        long key = (long)modelId;
        Frame3 cached = (Frame3)modelCache.pollValue(key);
        int flags = 2055;
        if(cached == null) {
            ModelData3 data = ModelData3.loadModel(ClickMarker.font, modelId, 0);
            if(null == data) {
                return null;
            }

            if(data.formatVersion < 13) {
                data.shiftModel(2);
            }

            cached = caller.createTexture(data, flags, SpriteIterator.modelDetail * -1514731183, 64, 768);
            modelCache.put(cached, key);
        }

        Frame3 model = cached.copy((byte)6, flags, true);
        if(rotationX != 0) {
            model.rotateX(rotationX);
        }

        if(0 != rotationY) {
            model.rotateY(rotationY);
        }

        if(0 != rotationZ) {
            model.rotateZ(rotationZ);
        }

        if(offsetY != 0) {
            model.translate(0, offsetY, 0);
        }

        return model;
    }

    static void releaseAllModels() {
        modelCache.releaseAll(790688893);
    }

    /**
     * Returns true when landscape lies between the EMPTY and BYTE_SET codes inclusive, or equals
     * the MARKER code, with each code read through the same multiplier. Because && binds before
     * ||, the MARKER match stands on its own. The x argument is not read.
     */
    public static boolean isInRange(int landscape, int x) {
        try {
            return landscape >= -709709013 * Overlays.EMPTY.code && landscape <= Overlays.BYTE_SET.code * -709709013 || Overlays.MARKER.code * -709709013 == landscape;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ac.g(" + ')');
        }
    }

    /**
     * Takes a widget id from the int stack at the adjusted stack pointer. The whole id selects the
     * widget, while its upper 16 bits pick the SlotTable.modelCaches entry passed with it; for
     * example, id 327683 >> 16 gives 5.
     */
    static final void scriptOpLoadInt(ScriptState frame, int unused) {
        try {
            int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            IncomingPackets.handleWidgetOp(SceneObjectList.getWidgetById(id, (short) 1017), SlotTable.modelCaches[id >> 16], frame, -195908679);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ac.lc(" + ')');
        }
    }

    /**
     * Queues the frame on the slot of its ready list while it is running, and on its pending
     * list's slot otherwise.
     */
    static final void scriptOpRunTask(ScriptState frame, byte unused) {
        try {
            TileLoader.queueScriptEvent((frame.running ? frame.readyList : frame.pendingList).slot, frame, -2112572051);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ac.qp(" + ')');
        }
    }

    /**
     * When triggerWindowUpdate is false, only LoginFlow.pending is set. Otherwise, the current
     * root interface, if any, is cleared and each node table entry is released before the table is
     * replaced by a new LruCache(8). The arrays are then reallocated, and a new root id is taken
     * from PlayerUpdater.sharedBuffer.width. A root other than -1 is revalidated, flushed and has
     * its slot released.
     */
    static void resetClientState(boolean triggerWindowUpdate, byte b) {
        try {
            if(triggerWindowUpdate) {
                // A stored root of -1 means there is no interface to clear.
                if(-1 != client.rootInterfaceId * -447428527) {
                    BaseRenderer.clearSlot(client.rootInterfaceId * -447428527, (short) 402);
                }

                ActorNode nextCache;
                for(nextCache = (ActorNode) client.nodeTable.first((byte) -9); null != nextCache; nextCache = (ActorNode) client.nodeTable.next((byte) 112)) {
                    // An unlinked entry restarts the walk from the head of the list.
                    if(!nextCache.isLinked(-929481843)) {
                        nextCache = (ActorNode) client.nodeTable.first((byte) -127);
                        if(null == nextCache) {
                            break;
                        }
                    }

                    // Each entry's linked entities are released here, before the whole table is
                    // dropped below.
                    AudioResampler.releaseLinkedEntities(nextCache, true, false, -1832346893);
                }

                client.rootInterfaceId = 211189583;
                client.nodeTable = new LruCache(8);
                ImageSprite.allocateArrays((int) -2005986304);
                client.rootInterfaceId = PlayerUpdater.sharedBuffer.width * 298270765;
                if (client.rootInterfaceId * -447428527 != -1 ) {
                    InterfaceLayout.revalidate(false, (byte) -38);
                    ScriptRunner6.flush((byte) 45);
                    StatusTextOverlay.releaseSlot(client.rootInterfaceId * -447428527, null, (int) 1059080074);
                }
            }

            // This is set on both paths, whether or not the window state was reset.
            LoginFlow.pending = true;

        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ac.fo" + "(" + ')');
        }
    }

    /**
     * Overwrites the int stack slot just below the adjusted stack pointer with the network
     * sender's valueOption value.
     */
    static final void scriptOpReadVar(ScriptState frame, int unused) {
        try {
            SettingsState sender = ClientSettings.networkSender;
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = sender.valueOption.getValue(-1487716049);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "ac.aoh(" + ')');
        }
    }
}
