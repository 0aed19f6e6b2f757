/*
 * Decodes FlagSetDecoder definitions lazily. getModel and loadModel first look in a LinkedCache
 * sized 64; on a miss they read the bytes for the id from the archive, decode them and store the
 * result. The cache and the archive are each locked on their own, so no step holds both locks at
 * once. The static methods are script operations that read their arguments from a ScriptState int
 * stack and act on widgets, the sound mixer, a shared animated sprite or the loc list.
 */
package unnamed;

/**
 * Caches decoded FlagSetDecoder instances by id; on a miss, the entry is read from the archive
 * group of Owner.instance.
 */
public class ModelCache3 {
    final ArchiveCache archive;
    /**
     * Shared between callers; every get and put on it happens while synchronized on the cache
     * itself.
     */
    final LinkedCache cache;
    static SlotTable sharedStore;

    FlagSetDecoder getModel(int i) {
        // loadModel performs the same steps and adds the exception wrapping.
        FlagSetDecoder result = null;
        synchronized (cache) {
            result = (FlagSetDecoder) cache.get(i);
        }
        if (result != null) {
            return result;
        }
        byte[] data = null;
        // The archive is locked apart from the cache, so two threads that miss on the same id can
        // both decode it and both insert it.
        synchronized (archive) {
            data = archive.getEntryData(Owner.instance.groupId * -1414336951, i, 220747979);
        }
        FlagSetDecoder model = new FlagSetDecoder();
        // When the archive yields no bytes, the decoder keeps its default state and is still
        // cached, so later calls for that id return it without reading the archive.
        if (data != null) {
            model.readStream(new ByteStream(data), (byte) 1);
        }
        synchronized (cache) {
            cache.put(model, i);
        }
        return model;
    }

    public ModelCache3(ClientMode2 mode, ClientContext language, ArchiveCache archive) {
        try {
            this.cache = new LinkedCache(64);
            this.archive = archive;
            // getGroupSize is called only when an archive was passed in.
            if (null != this.archive) {
                this.archive.getGroupSize(Owner.instance.groupId * -1414336951, (byte) 36);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rg.<init>(" + ')');
        }
    }

    FlagSetDecoder loadModel(int i, int dummy) {
        try {
            FlagSetDecoder result = null;
            synchronized (this.cache) {
                result = (FlagSetDecoder) this.cache.get(i);
            }
            if (result != null) {
                return result;
            } else {
                byte[] data = null;
                synchronized (this.archive) {
                    data = this.archive.getEntryData(Owner.instance.groupId * -1414336951, i, 220747979);
                }
                FlagSetDecoder model = new FlagSetDecoder();
                if (data != null) {
                    model.readStream(new ByteStream(data), (byte) 1);
                }
                synchronized (this.cache) {
                    this.cache.put(model, i);
                }
                return model;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rg.p(" + ')');
        }
    }

    static final void runWidgetOp(ScriptState scriptState, int dummy) {
        try {
            int i = scriptState.intStack[(scriptState.stackPointer -= -795909107) * 291343045];
            SlotTable widget = SceneObjectList.getWidgetById(i, (short) 12413);
            // The high 16 bits of the widget id pick the SlotTable.modelCaches entry that is
            // passed along with the widget.
            CollisionFlags.applyStringArg(widget, SlotTable.modelCaches[i >> 16], scriptState, 1148292707);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rg.nd(" + ')');
        }
    }

    static final void invokeWithTwoArgs(ScriptState scriptState, int dummy) {
        try {
            // Moves the stack pointer down and reads two consecutive ints from there as the
            // mixer's two arguments.
            scriptState.stackPointer -= -1591818214;
            int first = scriptState.intStack[scriptState.stackPointer * 291343045];
            int second = scriptState.intStack[1 + scriptState.stackPointer * 291343045];
            SoundSystem.mixer.configure(first, second, -1976265748);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rg.tq(" + ')');
        }
    }

    static final void pushSceneObject(ScriptState scriptState, byte dummy) throws TextComparator {
        try {
            scriptState.stackPointer -= 1111330868;
            int x = scriptState.intStack[scriptState.stackPointer * 291343045];
            int y = scriptState.intStack[1 + scriptState.stackPointer * 291343045];
            int z = scriptState.intStack[2 + scriptState.stackPointer * 291343045];
            int duration = scriptState.intStack[scriptState.stackPointer * 291343045 + 3];
            // Four ints lie at and after the lowered stack pointer: x, y, z and a duration.
            Vec3 vector = Vec3.obtainXyz(x, y, z);
            // -1 means unbounded on that axis
            if (-1.0F == vector.x) {
                vector.x = (1.0F / 0.0F);
            }

            if (-1.0F == vector.y) {
                vector.y = (1.0F / 0.0F);
            }

            if (-1.0F == vector.z) {
                vector.z = (1.0F / 0.0F);
            }

            AnimatedSprite.sharedInstance.setVector(vector, (byte) 7);
            // The duration is divided by 1000, so 1500 becomes 1.5. The vector is released only
            // after both setters have used it.
            AnimatedSprite.sharedInstance.setDuration(duration / 1000.0F, (byte) -103);
            vector.release2();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rg.akr(" + ')');
        }
    }

    static final void removeLocAt(ScriptState scriptState, byte dummy) {
        try {
            // Three ints are read at and after the lowered pointer: x, y and the widget id.
            scriptState.stackPointer -= 1907239975;
            int x = scriptState.intStack[291343045 * scriptState.stackPointer];
            int y = scriptState.intStack[1 + 291343045 * scriptState.stackPointer];
            int widgetId = scriptState.intStack[2 + 291343045 * scriptState.stackPointer];
            SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short) 19786);
            ByteChecksum.applyToWidget(widget, x, y, (byte) 13);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rg.td(" + ')');
        }
    }

    /** The loc's ambient sound at the tile is dropped, as removeMatchingEffect does. */
    public static void unregister(int effectType, int oldX, int oldZ, Tile tile, int dummy) {
        removeMatchingEffect(effectType, oldX, oldZ, tile, dummy);
    }

    public static void removeMatchingEffect(int effectType, int oldX, int oldZ, Tile tile, int dummy) {
        try {
            for (WorldObject effect = (WorldObject) WorldObject.locList.first(-672835367); null != effect; effect = (WorldObject) WorldObject.locList.next(-1348570916)) {
                // Tile coordinates are shifted left by 9, that is multiplied by 512, before they
                // are compared with the effect's base position; for example, tile 10 matches a
                // base of 5120. The plane and the loc type id must match as well.
                if (effect.plane * 952228813 == effectType && oldX << 9 == 1708603385 * effect.baseX && oldZ << 9 == 2116990565 * effect.baseY && effect.locType.id * 187830087 == 187830087 * tile.id) {
                    // Any animation is put in mode 100 and handed to ArchiveLoader4.cacheHandle
                    // before the reference is cleared.
                    if (effect.animation != null) {
                        effect.animation.setMode(100, -83104728);
                        ArchiveLoader4.cacheHandle.addActive(effect.animation, (byte) 0);
                        effect.animation = null;
                    }

                    effect.unlink(1895581107);
                    // Stops at the first match, so each call unlinks at most one entry and the
                    // loop never steps on from an unlinked node.
                    break;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rg.t(" + ')');
        }
    }

    static final void invokeHelper(ScriptState scriptState, int dummy) {
        try {
            int i = scriptState.intStack[(scriptState.stackPointer -= -795909107) * 291343045];
            SlotTable widget = SceneObjectList.getWidgetById(i, (short) 21709);
            // Selects the widget and its model cache the same way runWidgetOp does, but passes
            // them to ItemDef.setTargetState.
            ItemDef.setTargetState(widget, SlotTable.modelCaches[i >> 16], scriptState, (byte) -25);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "rg.hq(" + ')');
        }
    }
}
