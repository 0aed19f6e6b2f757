/*
 * Loads a definition archive in stages and holds the static state used to switch display and
 * session state. The loaders track their progress in BitmapFont.scratch, which moves from
 * Launcher.instance to Launcher.secondary and then to Launcher.primary, so callers poll with the
 * same archive until true comes back. A different archive number or a null stage restarts from a
 * game-state reset. Parsed records go into shared statics: pendingEntries, animations,
 * textureDefs, PositionTable.positions, HashKey.entries and groups. logout later reads groups,
 * cacheHandle and archiveId, so it depends on what the loader and the display-state methods left
 * behind.
 */
package unnamed;

public class DefinitionLoader {
    static boolean initialized = false;
    /**
     * The loaders append one TileRecord per parsed entry to this list and never clear it
     * themselves.
     */
    public static NodeList2 pendingEntries = new NodeList2();
    /**
     * Holds the selected id taken from ArchiveLoader4.cacheHandle, stored through a multiplier;
     * logout reads it through -304909955 and skips the restore when that reading is -1.
     */
    static int cacheHandle = 1731113003;
    /**
     * Stays null until the first parse, which is why logout checks it before calling onReset on
     * each element.
     */
    public static ParticleType[] groups;
    public static NodeTable buffer = new NodeTable(32);
    static int seed = -277659255;
    /**
     * sizeDivisor and sizeScale gate the zoom override in both display-state methods: their
     * readings through the shown multipliers must both be non-zero.
     */
    static int sizeDivisor = 0;
    static int sizeScale = 0;
    public static PageRenderer[] textureDefs;
    static PolygonData[] animations;
    /**
     * Receives the viewport width before a display-state method may overwrite it with 334.
     */
    static short savedWidth;
    /**
     * The archive being loaded; every read goes through -1770831587 and every write through
     * 1317505333, so change both together. logout sends an unload event only when the reading is
     * positive.
     */
    static int archiveId = -1317505333;
    public static final DimensionMeasurer defaultCache;
    public static ObjectTable pendingTask;

    public static void applyDisplayState() {
        // Copies the current zoom and viewport values into other statics before the override below
        // can replace them, so the earlier values are kept.
        LabeledKey.sequence = client.zoomNear;
        LoadingScreen.loadFlags = client.zoomFar;
        ClientMode2.x = client.viewportHeight;
        savedWidth = client.viewportWidth;
        initialized = true;
        cacheHandle = -1731113003 * ArchiveLoader4.cacheHandle.getSelectedId(1876503623);
        // The divisor check also keeps the division below from dividing by zero.
        if (-1166255137 * sizeScale != 0 && 0 != sizeDivisor * 1971954727) {
            client.viewportHeight = 334;
            client.viewportWidth = 334;
            // Both zoom fields get the same truncated quotient: a scaled numerator reading 2001
            // over a divisor reading 8 gives 250, and the short cast drops bits outside the 16-bit
            // range.
            client.zoomFar = client.zoomNear = (short) (-122176000 * sizeScale / (1971954727 * sizeDivisor));
        }
    }

    // Staged load: parse the archive once, then report true only when every definition is ready.
    public static boolean loadDefinitionArchive(int archive) {
        // A new archive number or a missing stage resets game state and restarts at the parse
        // stage; repeated calls with the same archive skip this and resume where they stopped.
        if (-1770831587 * archiveId != archive || null == BitmapFont.scratch) {
            Codec.resetGameState(1539671540);
            BitmapFont.scratch = Launcher.instance;
            archiveId = archive * 1317505333;
        }
        if (Launcher.instance == BitmapFont.scratch) {
            // Null means the data is not available yet; false is returned with the stage
            // unchanged, so the next call retries the fetch.
            byte[] bytes = OggMediaDecoder.sharedRegistry.getFileData(archive, -751567742);
            if (null == bytes) {
                return false;
            }
            ByteStream stream = new ByteStream(bytes);
            // Settings are read first, then the counted sections in a fixed order: tiles (byte
            // count), polygons, pages, positions, faces and particle types. Each count comes right
            // before its records, so reordering any section misreads every later one.
            LabelWidget.readSettings(stream, (byte) -119);
            int tileCount = stream.readUnsignedByte(-438436456);
            for (int i = 0; i < tileCount; i++) {
                pendingEntries.append(new TileRecord(stream), -1897521357);
            }
            int polygonCount = stream.readSmallSignedBias(-1957045920);
            animations = new PolygonData[polygonCount];
            for (int i = 0; i < polygonCount; i++) {
                animations[i] = new PolygonData(stream);
            }
            int pageCount = stream.readSmallSignedBias(-826364028);
            textureDefs = new PageRenderer[pageCount];
            for (int i = 0; i < pageCount; i++) {
                // Each page also receives its own index in textureDefs.
                textureDefs[i] = new PageRenderer(stream, i);
            }
            int positionCount = stream.readSmallSignedBias(-1208713110);
            PositionTable.positions = new PositionHolder[positionCount];
            for (int i = 0; i < positionCount; i++) {
                PositionTable.positions[i] = new PositionHolder(stream);
            }
            int faceCount = stream.readSmallSignedBias(-882244474);
            HashKey.entries = new ModelFaces[faceCount];
            for (int i = 0; i < faceCount; i++) {
                HashKey.entries[i] = new ModelFaces(stream);
            }
            int groupCount = stream.readSmallSignedBias(-942758183);
            groups = new ParticleType[groupCount];
            for (int i = 0; i < groupCount; i++) {
                groups[i] = TypeLoader.createWidget(stream, 1513654913);
            }
            // The stage advances only after every section has parsed, so later calls never parse
            // the bytes again.
            BitmapFont.scratch = Launcher.secondary;
        }
        if (BitmapFont.scratch == Launcher.secondary) {
            // The checks do not stop at the first not-ready item, so every page, particle type and
            // position is polled on each call.
            boolean completed = true;
            PageRenderer[] pages = textureDefs;
            for (int i = 0; i < pages.length; i++)
                if (!pages[i].areIdsReady(2085291267))
                    completed = false;
            // Polygons and faces are not checked; only pages, particle types and positions decide
            // completion.
            ParticleType[] trees = groups;
            for (int i = 0; i < trees.length; i++)
                if (!trees[i].isEnabled(690304789))
                    completed = false;
            PositionHolder[] positions = PositionTable.positions;
            for (int i = 0; i < positions.length; i++)
                if (!positions[i].isReady(2000917656))
                    completed = false;
            // Any item that is not ready keeps the stage at secondary, so the next call repeats
            // only these checks.
            if (!completed) {
                return false;
            }
            // From here on, calls with the same archive return true at once.
            BitmapFont.scratch = Launcher.primary;
        }
        return true;
    }

    /**
     * Runs the same staged parse and readiness sequence as loadDefinitionArchive and shares its
     * stage and output statics, so calls to either variant advance one common progress.
     */
    public static boolean loadDefinitionArchiveOld(int archive) {
        if (-1770831587 * archiveId != archive || null == BitmapFont.scratch) {
            Codec.resetGameState(-74745974);
            BitmapFont.scratch = Launcher.instance;
            archiveId = archive * 1317505333;
        }
        if (Launcher.instance == BitmapFont.scratch) {
            byte[] bytes = OggMediaDecoder.sharedRegistry.getFileData(archive, -751567742);
            if (null == bytes) {
                return false;
            }
            ByteStream stream = new ByteStream(bytes);
            LabelWidget.readSettings(stream, (byte) -35);
            int tileCount = stream.readUnsignedByte(-438436456);
            for (int i = 0; i < tileCount; i++) {
                pendingEntries.append(new TileRecord(stream), -1897521357);
            }
            int polygonCount = stream.readSmallSignedBias(-730417611);
            animations = new PolygonData[polygonCount];
            for (int i = 0; i < polygonCount; i++) {
                animations[i] = new PolygonData(stream);
            }
            int pageCount = stream.readSmallSignedBias(-1259587246);
            textureDefs = new PageRenderer[pageCount];
            for (int i = 0; i < pageCount; i++) {
                textureDefs[i] = new PageRenderer(stream, i);
            }
            int positionCount = stream.readSmallSignedBias(-1625947577);
            PositionTable.positions = new PositionHolder[positionCount];
            for (int i = 0; i < positionCount; i++) {
                PositionTable.positions[i] = new PositionHolder(stream);
            }
            int faceCount = stream.readSmallSignedBias(-1847284608);
            HashKey.entries = new ModelFaces[faceCount];
            for (int i = 0; i < faceCount; i++) {
                HashKey.entries[i] = new ModelFaces(stream);
            }
            int groupCount = stream.readSmallSignedBias(-971066409);
            groups = new ParticleType[groupCount];
            for (int i = 0; i < groupCount; i++) {
                groups[i] = TypeLoader.createWidget(stream, 1513654913);
            }
            BitmapFont.scratch = Launcher.secondary;
        }
        if (BitmapFont.scratch == Launcher.secondary) {
            boolean completed = true;
            PageRenderer[] pages = textureDefs;
            for (int i = 0; i < pages.length; i++)
                if (!pages[i].areIdsReady(2085291267))
                    completed = false;
            ParticleType[] trees = groups;
            for (int i = 0; i < trees.length; i++)
                if (!trees[i].isEnabled(-605357477))
                    completed = false;
            PositionHolder[] positions = PositionTable.positions;
            for (int i = 0; i < positions.length; i++)
                if (!positions[i].isReady(432515917))
                    completed = false;
            if (!completed) {
                return false;
            }
            BitmapFont.scratch = Launcher.primary;
        }
        return true;
    }

    /**
     * Runs the same sequence again over the same shared statics; only the pass-through arguments
     * differ.
     */
    public static boolean loadDefinitionArchiveLegacy(int archive) {
        if (-1770831587 * archiveId != archive || null == BitmapFont.scratch) {
            Codec.resetGameState(-371845261);
            BitmapFont.scratch = Launcher.instance;
            archiveId = archive * 1317505333;
        }
        if (Launcher.instance == BitmapFont.scratch) {
            byte[] bytes = OggMediaDecoder.sharedRegistry.getFileData(archive, -751567742);
            if (null == bytes) {
                return false;
            }
            ByteStream stream = new ByteStream(bytes);
            LabelWidget.readSettings(stream, (byte) -70);
            int tileCount = stream.readUnsignedByte(-438436456);
            for (int i = 0; i < tileCount; i++) {
                pendingEntries.append(new TileRecord(stream), -1897521357);
            }
            int polygonCount = stream.readSmallSignedBias(-1117450358);
            animations = new PolygonData[polygonCount];
            for (int i = 0; i < polygonCount; i++) {
                animations[i] = new PolygonData(stream);
            }
            int pageCount = stream.readSmallSignedBias(-2103782536);
            textureDefs = new PageRenderer[pageCount];
            for (int i = 0; i < pageCount; i++) {
                textureDefs[i] = new PageRenderer(stream, i);
            }
            int positionCount = stream.readSmallSignedBias(-1279560388);
            PositionTable.positions = new PositionHolder[positionCount];
            for (int i = 0; i < positionCount; i++) {
                PositionTable.positions[i] = new PositionHolder(stream);
            }
            int faceCount = stream.readSmallSignedBias(-2071636858);
            HashKey.entries = new ModelFaces[faceCount];
            for (int i = 0; i < faceCount; i++) {
                HashKey.entries[i] = new ModelFaces(stream);
            }
            int groupCount = stream.readSmallSignedBias(-1802317197);
            groups = new ParticleType[groupCount];
            for (int i = 0; i < groupCount; i++) {
                groups[i] = TypeLoader.createWidget(stream, 1513654913);
            }
            BitmapFont.scratch = Launcher.secondary;
        }
        if (BitmapFont.scratch == Launcher.secondary) {
            boolean completed = true;
            PageRenderer[] pages = textureDefs;
            for (int i = 0; i < pages.length; i++)
                if (!pages[i].areIdsReady(2085291267))
                    completed = false;
            ParticleType[] trees = groups;
            for (int i = 0; i < trees.length; i++)
                if (!trees[i].isEnabled(-840571760))
                    completed = false;
            PositionHolder[] positions = PositionTable.positions;
            for (int i = 0; i < positions.length; i++)
                if (!positions[i].isReady(1393005362))
                    completed = false;
            if (!completed) {
                return false;
            }
            BitmapFont.scratch = Launcher.primary;
        }
        return true;
    }

    /**
     * Performs the same steps as applyDisplayState; only the argument passed to getSelectedId
     * differs.
     */
    public static void refreshDisplayState() {
        LabeledKey.sequence = client.zoomNear;
        LoadingScreen.loadFlags = client.zoomFar;
        ClientMode2.x = client.viewportHeight;
        savedWidth = client.viewportWidth;
        initialized = true;
        cacheHandle = -1731113003 * ArchiveLoader4.cacheHandle.getSelectedId(2005409512);
        if (-1166255137 * sizeScale != 0 && 0 != sizeDivisor * 1971954727) {
            client.viewportHeight = 334;
            client.viewportWidth = 334;
            client.zoomFar = client.zoomNear = (short) (-122176000 * sizeScale / (1971954727 * sizeDivisor));
        }
    }

    DefinitionLoader() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("dr.<init>(").append(')').toString());
        }
    }

    public static EntryTable getCachedEntry(int id, int gg) {
        // Picks a cache by the upper 16 bits of id: 0x00030005 selects SlotTable.modelCaches[3]. A
        // negative id or an index past the array throws, and the catch wraps the error with the
        // tag dr.f(, which resetPendingState also uses.
        try {
            return SlotTable.modelCaches[id >> 16];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("dr.f(").append(')').toString());
        }
    }

    static final void pushStackValue(ScriptState scriptstate, int j) {
        try {
            // Adjusts stackPointer by a fixed step, then stores the settings value shifted right
            // by three bits at the slot just below the new reading; a value of 44 becomes 5.
            scriptstate.intStack[-1 + 291343045 * (scriptstate.stackPointer -= 795909107)] = ClientHost.instance.settings.getValue((byte) 24) >> 3;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("dr.wr(").append(')').toString());
        }
    }

    static int nextCounter(byte b) {
        try {
            // Adds a fixed step to the shared EntryRegistry.counter and returns its reading
            // through the multiplier, minus one.
            return -1 + -1831770029 * (EntryRegistry.counter += 1146690523);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("dr.p(").append(')').toString());
        }
    }

    public static void resetPendingState(int i) {
        try {
            // Drops the scene state and writes a fixed stored value into MapRenderer.currentPlane;
            // the argument is not read.
            AnimationBase.sceneState = null;
            MapRenderer.currentPlane = 432897995;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("dr.f(").append(')').toString());
        }
    }

    public static void logout(boolean bool, short i_2_) {
        try {
            // Logout is ignored while the sequence state reads 2 or 3.
            if (2 != -1882578571 * client.sequenceState && client.sequenceState * -1882578571 != 3) {
                // When bool is false, local state is unwound before the packet is sent: each
                // particle type is reset, and the saved cache selection is restored at 255.
                if (!bool) {
                    if (groups != null) {
                        ParticleType[] particleTypes = groups;
                        for (int i = 0; i < particleTypes.length; i++)
                            particleTypes[i].onReset(-1376822548);
                    }
                    if (-1 != cacheHandle * -304909955) {
                        ArchiveLoader4.cacheHandle.setTargetWithDefaults(cacheHandle * -304909955, 255, -2080905914);
                    }
                }
                // The sequence state and the pending packet are replaced before the connection
                // sends anything.
                client.sequenceState = 81120698;
                PacketType.pending = null;
                client.clientInfoSent = false;
                // The unload event goes out before the game-state reset below, while archiveId
                // still names the loaded archive.
                if (-1770831587 * archiveId > 0)
                    PlayerState2.dispatchPacket(EventType.unload, -1770831587 * archiveId, -1, (byte) -22);
                Codec.resetGameState(580100460);
                // The logout packet carries one byte, 1 when bool is true and 0 otherwise, and is
                // built with the connection's cipher.
                RecyclableBuffer packet = RecyclableBuffer.create(PacketType.logout, client.connection.cipher, (byte) 87);
                packet.buffer.writeByte(bool ? 1 : 0, -1875704255);
                client.connection.send(packet, (byte) -105);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("dr.t(").append(')').toString());
        }
    }

    static final void updateWidgetLayout(ScriptState scriptstate, int j) {
        try {
            // A running script uses readyList and any other script uses pendingList; that slot and
            // index go to applyObjectDef with the fixed arguments true and 2.
            WidgetSlot widgetslot = scriptstate.running ? scriptstate.readyList : scriptstate.pendingList;
            ClientUtils2.applyObjectDef(widgetslot.slot, widgetslot.index, true, 2, scriptstate, -1333700604);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, new StringBuilder().append("dr.hy(").append(')').toString());
        }
    }

    static {
        // defaultCache is final, so this block is its single assignment; it runs once when the
        // class is initialized.
        defaultCache = new ScriptOpTable();
    }
}
