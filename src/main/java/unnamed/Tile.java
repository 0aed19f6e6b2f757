package unnamed;

/**
 * A loc (scenery object) type: its footprint and interaction, how the scene places, occludes and
 * shades it, its map icon and map scene, its ambient sound, its op names, its morphs (transforms
 * chosen by a varbit or varp) and the models it is built from per shape. TileGrid decodes and
 * caches one per id. Int fields are held in scaled form like the other definitions: each write
 * multiplies by the inverse of the constant its readers multiply by.
 */
public class Tile {

    /** The shared 256-entry recolour palette; recolorPalette entries index it. */
    public static short[] recolorBuffer;

    /** The loc id, read times 187830087. */
    public int id;

    /** The type cache this loc came from; morphs and models are loaded through it. */
    public TileGrid owner;

    /** Op names, six slots; TileGrid fills them with its defaults before decoding. */
    public String[] names;

    /** Op names shown only on members worlds; TileGrid drops them on other worlds. */
    public String[] altNames;

    /** When set, TileGrid zeroes value after decoding. */
    public boolean noDefault;

    public int value;

    public boolean membersOnly;

    public String displayName;

    /** Footprint along x in tiles, read times 428869883. */
    public int width = -1937718733;

    /** Footprint along y in tiles, read times -1817877333. */
    public int length = -297469;

    /** Interaction type, read times -1793072717: 0 for none; -1 until finish works it out. */
    public int actionCount = 1728465541;

    /** Read times 2084892495; 1 sets the raised bit in the loc's entity tag. */
    public int shadowFlag;

    /** Clip type, read times 693336199; 1 keeps ground decoration placed when it is hidden. */
    public int clipType;

    /** Occlusion type, read times -1803144971: -1 none, 0 roof-like, 1 wall-like. */
    public int occlusionType = 868156579;

    /** Wall decoration offset, read times 293315467; 64 is the default. */
    public int decorOffset = 597362880;

    /** Occluder face height and offset, read times -1978711151 and -421646463. */
    public int occluderHeight;

    public int occluderOffset;

    /** Map icon id, read times 796823077; -1 for none. */
    public int mapIconId = 428548691;

    /** Map scene sprite id, read times -429859651; -1 for none. */
    public int mapSceneId = -147652245;

    /** Quarter turns added to the placement's rotation, read times -1000188629. */
    public int rotationOffset;

    /** Whether the map scene sprite turns with the loc. */
    public boolean rotated;

    /** The flag the map scene sprite is fetched with (TintedSpriteCache.getCached's third argument). */
    public boolean mirror;

    /** Ambient sound id, read as animId * -1524068795; -1 for none. */
    public int animId = 885042035;

    /** Ambient sound range in tiles, read times 2094270465. */
    public int range;

    /** Read times -1171324559. */
    public int timeLeft;

    /** Bounds of the random delay between the random sounds, read times -1766557025 and 873481971. */
    public int minDelay;

    public int maxDelay;

    /** Ambient sound volumes, read times 671678065 and -1828306989. */
    public int volumeMin;

    public int volumeMax;

    /** Ambient sound height offset in tiles, read times 1297267085. */
    public int heightOffset;

    /** Random ambient sound ids, or null. */
    public int[] modelIds;

    /**
     * Morph ids: index i is taken for varbit or varp state i, the last entry for any other state;
     * -1 means no loc. Null when the loc does not morph.
     */
    public int[] transforms;

    int transformVarbit = -1;

    int transformVarp = -1;

    /** The colours the loc's menu entries are shown with, or null. */
    public int[] colorData;

    /** Read times 2048235113. */
    public int footprint;

    /** A fixed click box used instead of the model for picking, or null. */
    public ModelHitTester hitModel;

    public boolean alwaysShown;

    public boolean castsShadow = true;

    public boolean darkensGround;

    /** Models get the scene's bounding box (build flag 524288). */
    public boolean hasBounds;

    /** Whether the model may be kept in the render context rather than rebuilt. */
    public boolean deferLoad = true;

    /** Animated only while the animate-locs setting is 1. */
    public boolean dynamicFlag;

    public boolean dynamic;

    /** Whether the animation starts at a random frame. */
    public boolean forceRoute;

    public boolean randomizeAnimation;

    /** Hidden from the map functions unless debugging. */
    public boolean hideAlways;

    /** Not placed at the low ground detail setting. */
    public boolean lowDetailHidden;

    /** Left unanimated while the animate-locs setting is 0. */
    public boolean staticWhenLow;

    public PlacementMode mergeMode = PlacementMode.DISABLED;

    /** Ids that must be set before a pending spawn of this loc is placed, or null. */
    int[] requiredIds;

    /** Menu colour per op, -1 for the default; null when none is set. */
    int[] menuPriorities;

    /** The loc's animation ids, or null when it does not animate. */
    int[] animations;

    /** Whether the animation plays from its first frame (play mode 0) rather than looping on. */
    boolean frameReset;

    /** Shapes that have their own models; null means every model is for shape 10. */
    int[] shapes;

    /** Model ids per entry of shapes (or the one list when shapes is null). */
    int[][] shapeModels;

    short[] recolorFrom;

    short[] recolorTo;

    byte[] recolorPalette;

    short[] retextureFrom;

    short[] retextureTo;

    int ambient;

    int contrast;

    /** 1 makes the model follow the ground under it. */
    int contourGround;

    /** Script params by key: ints and strings. */
    NodeTable params;

    /**
     * Reads opcodes until a 0 byte, each followed by its field's value. The cache's byte layout
     * for loc types is not held in this tree, so the layout here is chosen: one opcode per field,
     * numbered in the order the fields are declared.
     */
    void decode(ByteStream buffer, int check) {
        // Reads until opcode 0. An unknown opcode reads no value, so the next byte is taken as the
        // next opcode.
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(-438436456);
                if (opcode == 0) {
                    return;
                }
                // Any RuntimeException is rethrown wrapped with this method's name, including an
                // unchecked slot below.
                this.decodeOpcode(buffer, opcode);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "Tile.decode(" + ')');
        }
    }

    void decodeOpcode(ByteStream buffer, int opcode) {
        if (opcode == 1) {
            // The slot is not bounds-checked, and names must already be allocated: a slot of 6 or
            // more, or null names, throws.
            int slot = buffer.readUnsignedByte(-438436456);
            this.names[slot] = buffer.readString(1011427186);
        } else if (opcode == 2) {
            int slot = buffer.readUnsignedByte(-438436456);
            // Made as long as names on first use; slots that are never sent stay null.
            if (this.altNames == null) {
                this.altNames = new String[this.names.length];
            }
            this.altNames[slot] = buffer.readString(1011427186);
        } else if (opcode == 3) {
            this.noDefault = true;
        } else if (opcode == 4) {
            this.value = buffer.readInt(1553448590);
        } else if (opcode == 5) {
            this.membersOnly = true;
        } else if (opcode == 6) {
            this.displayName = buffer.readString(1011427186);
        } else if (opcode == 7) {
            // Stored scaled. 1 tile is held as -1937718733, and readers multiply by 428869883 to
            // get 1 back.
            this.width = buffer.readUnsignedByte(-438436456) * -1937718733;
        } else if (opcode == 8) {
            this.length = buffer.readUnsignedByte(-438436456) * -297469;
        } else if (opcode == 9) {
            // The default 1728465541 reads back as -1, meaning the type is not sent; finish then
            // works it out.
            this.actionCount = buffer.readUnsignedByte(-438436456) * -1728465541;
        } else if (opcode == 10) {
            this.shadowFlag = buffer.readUnsignedByte(-438436456) * -1257846865;
        } else if (opcode == 11) {
            this.clipType = buffer.readUnsignedByte(-438436456) * 1212927287;
        } else if (opcode == 12) {
            // A signed byte, so -1 (none) can be sent.
            this.occlusionType = buffer.readByte(-1321538672) * -868156579;
        } else if (opcode == 13) {
            this.decorOffset = buffer.readUnsignedByte(-438436456) * -1265734621;
        } else if (opcode == 14) {
            this.occluderHeight = buffer.readUnsignedShort((short) 4606) * 226483569;
        } else if (opcode == 15) {
            // Signed short, so the offset can be negative; the height above is unsigned.
            this.occluderOffset = buffer.readSignedShort((byte) 1) * 1880232065;
        } else if (opcode == 16) {
            // readId turns 65535 into -1 before scaling, so "none" survives the scaling.
            this.mapIconId = readId(buffer) * -428548691;
        } else if (opcode == 17) {
            this.mapSceneId = readId(buffer) * 147652245;
        } else if (opcode == 18) {
            this.rotationOffset = buffer.readUnsignedByte(-438436456) * 334217603;
        } else if (opcode == 19) {
            this.rotated = true;
        } else if (opcode == 20) {
            this.mirror = true;
        } else if (opcode == 21) {
            this.animId = readId(buffer) * -885042035;
        } else if (opcode == 22) {
            this.range = buffer.readUnsignedByte(-438436456) * -1016334335;
        } else if (opcode == 23) {
            this.timeLeft = buffer.readUnsignedByte(-438436456) * 330014609;
        } else if (opcode == 24) {
            this.minDelay = buffer.readUnsignedShort((short) 4606) * 499655007;
        } else if (opcode == 25) {
            this.maxDelay = buffer.readUnsignedShort((short) 4606) * -1586019781;
        } else if (opcode == 26) {
            this.volumeMin = buffer.readUnsignedByte(-438436456) * -1692728687;
        } else if (opcode == 27) {
            this.volumeMax = buffer.readUnsignedByte(-438436456) * 500789339;
        } else if (opcode == 28) {
            this.heightOffset = buffer.readUnsignedByte(-438436456) * -1678757563;
        } else if (opcode == 29) {
            this.modelIds = readIds(buffer);
        } else if (opcode == 30) {
            // The varbit and varp ids come first, then the morph ids; the last one is the default.
            this.transformVarbit = readId(buffer);
            this.transformVarp = readId(buffer);
            this.transforms = readIds(buffer);
        } else if (opcode == 31) {
            // A count byte, so at most 255 colours, each an unsigned short.
            int count = buffer.readUnsignedByte(-438436456);
            this.colorData = new int[count];
            for (int index = 0; index < count; index++) {
                this.colorData[index] = buffer.readUnsignedShort((short) 4606);
            }
        } else if (opcode == 32) {
            this.footprint = buffer.readUnsignedShort((short) 4606) * -1946068519;
        } else if (opcode == 33) {
            // Six short smarts: min X, Y, Z, then max X, Y, Z.
            this.hitModel = new ModelHitTester();
            this.hitModel.minX = buffer.readShortSmart((byte) -1);
            this.hitModel.minY = buffer.readShortSmart((byte) -1);
            this.hitModel.minZ = buffer.readShortSmart((byte) -1);
            this.hitModel.maxX = buffer.readShortSmart((byte) -1);
            this.hitModel.maxY = buffer.readShortSmart((byte) -1);
            this.hitModel.maxZ = buffer.readShortSmart((byte) -1);
        } else if (opcode == 34) {
            this.alwaysShown = true;
        } else if (opcode == 35) {
            this.castsShadow = false;
        } else if (opcode == 36) {
            this.darkensGround = true;
        } else if (opcode == 37) {
            this.hasBounds = true;
        } else if (opcode == 38) {
            this.deferLoad = false;
        } else if (opcode == 39) {
            this.dynamicFlag = true;
        } else if (opcode == 40) {
            this.dynamic = true;
        } else if (opcode == 41) {
            this.forceRoute = true;
        } else if (opcode == 42) {
            this.randomizeAnimation = true;
        } else if (opcode == 43) {
            this.hideAlways = true;
        } else if (opcode == 44) {
            this.lowDetailHidden = true;
        } else if (opcode == 45) {
            this.staticWhenLow = true;
        } else if (opcode == 46) {
            // An id matching no mode leaves mergeMode as it was.
            int mode = buffer.readUnsignedByte(-438436456);
            PlacementMode[] modes = PlacementMode.values();
            for (int index = 0; index < modes.length; index++) {
                if (modes[index].getId() == mode) {
                    this.mergeMode = modes[index];
                }
            }
        } else if (opcode == 47) {
            this.requiredIds = readIds(buffer);
        } else if (opcode == 48) {
            int slot = buffer.readUnsignedByte(-438436456);
            if (this.menuPriorities == null) {
                // Made as long as names and filled with -1, so ops without a sent colour keep the
                // default.
                this.menuPriorities = new int[this.names.length];
                for (int index = 0; index < this.menuPriorities.length; index++) {
                    this.menuPriorities[index] = -1;
                }
            }
            this.menuPriorities[slot] = buffer.readInt(1553448590);
        } else if (opcode == 49) {
            this.animations = readIds(buffer);
        } else if (opcode == 50) {
            this.frameReset = true;
        } else if (opcode == 51) {
            // A count of shapes, then per shape its number and its model list.
            int count = buffer.readUnsignedByte(-438436456);
            // Replaces any earlier list. modelsFor returns the first entry for a shape, so a
            // repeated shape's later lists go unused.
            this.shapes = new int[count];
            this.shapeModels = new int[count][];
            for (int index = 0; index < count; index++) {
                this.shapes[index] = buffer.readUnsignedByte(-438436456);
                this.shapeModels[index] = readIds(buffer);
            }
        } else if (opcode == 52) {
            // One model list for shape 10, the default shape.
            this.shapes = null;
            // Clearing shapes makes modelsFor treat this single list as shape 10.
            this.shapeModels = new int[][] { readIds(buffer) };
        } else if (opcode == 53) {
            int count = buffer.readUnsignedByte(-438436456);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];
            for (int index = 0; index < count; index++) {
                // Cast back to 16 bits, so values above 32767 read back negative as short.
                this.recolorFrom[index] = (short) buffer.readUnsignedShort((short) 4606);
                this.recolorTo[index] = (short) buffer.readUnsignedShort((short) 4606);
            }
        } else if (opcode == 54) {
            int count = buffer.readUnsignedByte(-438436456);
            this.recolorPalette = new byte[count];
            for (int index = 0; index < count; index++) {
                // Signed bytes; loadShapeData masks them with 0xff into recolorBuffer indices 0 to
                // 255.
                this.recolorPalette[index] = buffer.readByte(-1321538672);
            }
        } else if (opcode == 55) {
            int count = buffer.readUnsignedByte(-438436456);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];
            for (int index = 0; index < count; index++) {
                this.retextureFrom[index] = (short) buffer.readUnsignedShort((short) 4606);
                this.retextureTo[index] = (short) buffer.readUnsignedShort((short) 4606);
            }
        } else if (opcode == 56) {
            // Signed byte, -128 to 127. build uses 64 + ambient, so the light runs from -64 to
            // 191.
            this.ambient = buffer.readByte(-1321538672);
        } else if (opcode == 57) {
            // build uses 768 + 5 * contrast, so the range is 128 (at -128) to 1403 (at 127).
            this.contrast = buffer.readByte(-1321538672);
        } else if (opcode == 58) {
            this.contourGround = buffer.readUnsignedByte(-438436456);
        } else if (opcode == 59) {
            // The param block the other definitions use: a count, then per param a type byte
            // (1 for a string), a 3-byte key and the value.
            int count = buffer.readUnsignedByte(-438436456);
            if (this.params == null) {
                // Sized to the next power of two of count. It is made only once, so a second block
                // adds to the same table.
                this.params = new NodeTable(MathUtil.nextPowerOfTwo(count, -1657006881));
            }
            for (int index = 0; index < count; index++) {
                // Any type other than 1 is read as an int param.
                boolean isString = buffer.readUnsignedByte(-438436456) == 1;
                int key = buffer.readMedium((byte) -24);
                LinkedNode2 param;
                if (isString) {
                    param = new ObjectHolder(buffer.readString(1895809041));
                } else {
                    param = new ThreadController(buffer.readInt(-1632298419));
                }
                this.params.put(param, key);
            }
        }
    }

    /** An unsigned short id where 65535 stands for -1. */
    static int readId(ByteStream buffer) {
        int id = buffer.readUnsignedShort((short) 4606);
        return id == 65535 ? -1 : id;
    }

    /** A count byte, then that many ids as readId gives them. */
    static int[] readIds(ByteStream buffer) {
        int count = buffer.readUnsignedByte(-438436456);
        int[] ids = new int[count];
        for (int index = 0; index < count; index++) {
            ids[index] = readId(buffer);
        }
        return ids;
    }

    /**
     * Works out what decoding left open: without an explicit interaction type a loc is
     * interactive when it has any op name of its own (the sixth, default slot does not count).
     */
    void finish(int check) {
        try {
            // Unscaled -1 means opcode 9 was never sent. The loop stops before the last slot of
            // names, so a name only there leaves the type 0.
            if (-1793072717 * this.actionCount == -1) {
                int type = 0;
                if (this.names != null) {
                    for (int index = 0; index < this.names.length - 1; index++) {
                        if (this.names[index] != null) {
                            type = 1;
                        }
                    }
                }
                this.actionCount = type * -1728465541;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "Tile.finish(" + ')');
        }
    }

    /** The model list for a shape, or null when the loc has none for it. */
    int[] modelsFor(int shape) {
        if (this.shapeModels == null) {
            return null;
        }
        if (this.shapes == null) {
            return shape == 10 ? this.shapeModels[0] : null;
        }
        for (int index = 0; index < this.shapes.length; index++) {
            if (this.shapes[index] == shape) {
                return this.shapeModels[index];
            }
        }
        return null;
    }

    /**
     * Whether every model of the shape is in the model archive; a shape without models needs
     * nothing and counts as ready.
     */
    boolean supportsShape(int shape, byte check) {
        try {
            int[] ids = this.modelsFor(shape);
            if (ids == null) {
                return true;
            }
            boolean ready = true;
            // Locks the shared archive across the whole check. A miss does not stop the loop, so
            // every id still gets its ensureEntryLoaded call.
            synchronized (this.owner.secondaryArchive) {
                for (int index = 0; index < ids.length; index++) {
                    if (ids[index] != -1 && !this.owner.secondaryArchive.ensureEntryLoaded(ids[index], 0)) {
                        ready = false;
                    }
                }
            }
            return ready;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "Tile.supportsShape(" + ')');
        }
    }

    boolean hasFlag(int shape, byte check) {
        return this.supportsShape(shape, check);
    }

    boolean matchesFilter(int shape, byte check) {
        return this.supportsShape(shape, check);
    }

    /**
     * Whether every model of every shape is in the model archive. Each missing model id is
     * recorded in state, so it ends holding the last one found missing.
     */
    boolean isReady(ScanState state, int check) {
        try {
            if (this.shapeModels == null) {
                return true;
            }
            boolean ready = true;
            synchronized (this.owner.secondaryArchive) {
                for (int list = 0; list < this.shapeModels.length; list++) {
                    int[] ids = this.shapeModels[list];
                    for (int index = 0; index < ids.length; index++) {
                        if (ids[index] != -1 && !this.owner.secondaryArchive.ensureEntryLoaded(ids[index], 0)) {
                            // Stored scaled; with several misses, the last one checked is what
                            // state keeps.
                            state.lastId = ids[index] * -1638805179;
                            ready = false;
                        }
                    }
                }
            }
            return ready;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "Tile.isReady(" + ')');
        }
    }

    boolean isLoaded(ScanState state, int check) {
        return this.isReady(state, check);
    }

    int[] getRequiredIds(byte check) {
        return this.requiredIds;
    }

    /** The menu colour of an op, or -1 for the default one. */
    int getPriority(int op, int check) {
        // A null array or an op outside it answers the default -1.
        if (this.menuPriorities == null || op < 0 || op >= this.menuPriorities.length) {
            return -1;
        }
        return this.menuPriorities[op];
    }

    /** The int param under key, or defaultValue when the loc has none under it. */
    int resolveValue(int key, int defaultValue, byte check) {
        try {
            if (this.params == null) {
                return defaultValue;
            }
            // The key must hold an int param. A string one fails this cast, and the exception is
            // rethrown wrapped.
            ThreadController param = (ThreadController) this.params.get(key);
            if (param == null) {
                return defaultValue;
            }
            // Scaled read of the stored int value.
            return 1847169885 * param.bufferId;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "Tile.resolveValue(" + ')');
        }
    }

    /** Whether the loc plays an ambient sound, a fixed one or random ones. */
    boolean hasSound(int check) {
        // A sent id (not -1) is the fixed sound; modelIds holds the random ones.
        return -1524068795 * this.animId != -1 || this.modelIds != null;
    }

    boolean hasAnimation(int check) {
        return this.animations != null && this.animations.length > 0;
    }

    boolean isUsable(int check) {
        return this.hasAnimation(check);
    }

    /** Whether the sequence is one of the loc's animations. */
    boolean hasSequence(EntityDefinition sequence, byte check) {
        if (sequence == null || this.animations == null) {
            return false;
        }
        int sequenceId = sequence.count * -515103177;
        for (int index = 0; index < this.animations.length; index++) {
            if (this.animations[index] == sequenceId) {
                return true;
            }
        }
        return false;
    }

    /** The animation to play: the only one, or one of them at random; -1 when there is none. */
    int getSlotIndex(int check) {
        if (!this.hasAnimation(check)) {
            return -1;
        }
        if (this.animations.length == 1) {
            return this.animations[0];
        }
        // Math.random is below 1, so the index stays below the array length.
        return this.animations[(int) (Math.random() * (double) this.animations.length)];
    }

    boolean resetsFrame(int check) {
        return this.frameReset;
    }

    /**
     * The morph for the current varbit or varp state. The varbit takes precedence; with neither
     * set, or a state past the list, the last entry is used. Returns null where the entry is -1.
     */
    public final Tile resolveVariant(ResourceProvider resources, DimensionMeasurer measurer, byte check) {
        try {
            int state = -1;
            // The varp is read only when no varbit is set, even when the varbit lookup fails.
            if (this.transformVarbit != -1) {
                BitFieldOps varbit = resources.getLocDefinitionFlagged(this.transformVarbit, (byte) 0);
                if (varbit != null) {
                    state = measurer.measureDepth(varbit, (byte) 0);
                }
            } else if (this.transformVarp != -1) {
                EvalContext varp = resources.getSceneModelAt(BaseFilter.NONE, this.transformVarp, 0);
                if (varp != null) {
                    state = measurer.computeExtent(varp, (byte) 0);
                }
            }
            int next;
            // transforms must be non-null here. length - 1 keeps the last entry as the fallback:
            // with 3 entries, state 1 picks index 1, and state 2, 5 or -1 all pick index 2.
            if (state >= 0 && state < this.transforms.length - 1) {
                next = this.transforms[state];
            } else {
                next = this.transforms[this.transforms.length - 1];
            }
            // A morph id of -1 gives null, meaning no loc is shown.
            return next == -1 ? null : this.owner.loadModelWithFlags(next, 0);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "Tile.resolveVariant(" + ')');
        }
    }

    public final Tile getModelAlt(ResourceProvider resources, DimensionMeasurer measurer, byte check) {
        return this.resolveVariant(resources, measurer, check);
    }

    public final Tile resolveOverride(ResourceProvider resources, DimensionMeasurer measurer, byte check) {
        return this.resolveVariant(resources, measurer, check);
    }

    public final Tile resolveMorph(ResourceProvider resources, DimensionMeasurer measurer, byte check) {
        return this.resolveVariant(resources, measurer, check);
    }

    public final Tile transform(ResourceProvider resources, DimensionMeasurer measurer, byte check) {
        return this.resolveVariant(resources, measurer, check);
    }

    /**
     * The raw model of a shape at a rotation: the shape's parts merged into a fresh copy, turned
     * by quarter turns, recoloured and retextured. Null when the loc has no models for the shape
     * or one is not in the archive yet. A recolour spec sent for the placed loc (PaintTarget), where
     * there is one, gives the models in place of the shape's and the colours and textures the loc's
     * recolours and retextures turn to, each list only where it was sent.
     */
    ModelData3 loadShapeData(int shape, int rotation, PaintTarget target) {
        // A sent model list replaces the shape's own list, whatever the shape.
        boolean replaced = target != null && target.models != null;
        int[] ids = replaced ? target.models : this.modelsFor(shape);
        // A sent list skips the readiness check; a part not yet in the archive ends the load
        // below.
        if (ids == null || !replaced && !this.supportsShape(shape, (byte) 0)) {
            return null;
        }
        ModelData3[] parts = new ModelData3[ids.length];
        int count = 0;
        for (int index = 0; index < ids.length; index++) {
            if (ids[index] == -1) {
                continue;
            }
            ModelData3 part;
            synchronized (this.owner.frameCache) {
                // The shared part cache is tried first. A part loaded from the archive is put
                // there for later loads.
                part = (ModelData3) this.owner.frameCache.pollByKey(ids[index]);
            }
            if (part == null) {
                synchronized (this.owner.secondaryArchive) {
                    part = ModelData3.load(this.owner.secondaryArchive, ids[index], 0);
                }
                // One missing part fails the whole model; parts already found stay cached.
                if (part == null) {
                    return null;
                }
                synchronized (this.owner.frameCache) {
                    this.owner.frameCache.put(part, ids[index]);
                }
            }
            parts[count++] = part;
        }
        if (count == 0) {
            return null;
        }
        // Merging always makes a new model, so the cached parts are never changed below.
        ModelData3 data = new ModelData3(parts, count);
        // + binds tighter than &, so turns is (rotation + offset) mod 4. Example: rotation 3 with
        // offset 2 gives 1, a quarter of the angle table.
        int turns = rotation + -1000188629 * this.rotationOffset & 0x3;
        if (turns != 0) {
            data.rotate(0, turns * (AngleTables.FULL_TABLE_SIZE / 4), 0);
        }
        // For each recolour, the sent colour wins, then the palette entry, then the loc's own
        // target colour.
        if (this.recolorFrom != null) {
            for (int index = 0; index < this.recolorFrom.length; index++) {
                if (target != null && target.recolours != null && index < target.recolours.length) {
                    data.recolor(this.recolorFrom[index], target.recolours[index]);
                } else if (this.recolorPalette != null && index < this.recolorPalette.length) {
                    // & 0xff turns the signed palette byte into an index from 0 to 255.
                    data.recolor(this.recolorFrom[index], recolorBuffer[this.recolorPalette[index] & 0xff]);
                } else {
                    data.recolor(this.recolorFrom[index], this.recolorTo[index]);
                }
            }
        }
        if (this.retextureFrom != null) {
            for (int index = 0; index < this.retextureFrom.length; index++) {
                if (target != null && target.retextures != null && index < target.retextures.length) {
                    data.retexture(this.retextureFrom[index], target.retextures[index]);
                } else {
                    data.retexture(this.retextureFrom[index], this.retextureTo[index]);
                }
            }
        }
        return data;
    }

    /**
     * Moves each vertex by the ground height under it, relative to the placement height y, so the
     * model lies on the ground. The upper map, where there is one, caps the rise at the level
     * above.
     */
    void contour(ModelData3 data, HeightMap lower, HeightMap upper, int x, int y, int z) {
        for (int index = 0; index < data.vertexCount; index++) {
            int vx = x + data.vertexX[index];
            int vz = z + data.vertexZ[index];
            // The ground is the higher of the two maps' samples at the vertex's world x and z.
            int ground = lower.sampleInterpolated(vx, vz, (byte) 0);
            if (upper != null) {
                int ceiling = upper.sampleInterpolated(vx, vz, (byte) 0);
                if (ground < ceiling) {
                    ground = ceiling;
                }
            }
            // Example: ground 100 under a placement at y 80 moves the vertex by 20.
            data.vertexY[index] += ground - y;
        }
    }

    /**
     * Builds the model for a placement of the given shape and rotation at x, y, z. Models that
     * do not follow the ground are cached in the owner's model cache by id, shape and rotation.
     * With keep set, the result also carries the render context's handle for the model, as the
     * placements keep it.
     */
    CacheResult build(RenderContext context, int flags, int shape, int rotation, HeightMap lower, HeightMap upper, int x, int y, int z, boolean keep, PaintTarget target, int check) {
        try {
            Frame3 model = null;
            // id sits above bit 10, shape in bits 3 to 9, and rotation in bits 0 to 2. Example: id
            // 5, shape 10, rotation 1 give 5120 | 80 | 1 = 5201.
            long key = (long) (187830087 * this.id) << 10 | (long) (shape << 3) | (long) (rotation & 0x7);
            // A recoloured placement's model is its own, so it is built fresh and not cached.
            boolean cached = (this.contourGround == 0 || lower == null) && target == null;
            if (cached) {
                synchronized (this.owner.spriteCache) {
                    model = (Frame3) this.owner.spriteCache.pollByKey(key);
                }
                // A cached model missing some requested flags is rebuilt with the union of both
                // sets, so the cached entry grows to cover every caller's flags.
                if (model != null && (model.getFlags() & flags) != flags) {
                    flags |= model.getFlags();
                    model = null;
                }
            }
            if (model == null) {
                ModelData3 data = this.loadShapeData(shape, rotation, target);
                if (data == null) {
                    return null;
                }
                if (this.contourGround != 0 && lower != null) {
                    this.contour(data, lower, upper, x, y, z);
                }
                // With ambient and contrast both 0, the light is 64 and 768.
                model = context.createModel(data, flags, 0, 64 + this.ambient, 768 + this.contrast * 5);
                model.setFlags(flags);
                if (cached) {
                    synchronized (this.owner.spriteCache) {
                        this.owner.spriteCache.put(model, key);
                    }
                }
            }
            // With keep unset, the model is never asked for a handle and the entry is null.
            AbstractEntry entry = keep ? model.refreshHandle(null) : null;
            return new CacheResult(model, entry);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "Tile.build(" + ')');
        }
    }

    CacheResult buildModel(RenderContext context, int flags, int shape, int rotation, HeightMap lower, HeightMap upper, int x, int y, int z, boolean keep, PaintTarget target, int check) {
        return this.build(context, flags, shape, rotation, lower, upper, x, y, z, keep, target, check);
    }

    CacheResult createModel(RenderContext context, int flags, int shape, int rotation, HeightMap lower, HeightMap upper, int x, int y, int z, boolean keep, PaintTarget target, int check) {
        return this.build(context, flags, shape, rotation, lower, upper, x, y, z, keep, target, check);
    }

    CacheResult loadCachedModel(RenderContext context, int flags, int shape, int rotation, HeightMap lower, HeightMap upper, int x, int y, int z, boolean keep, PaintTarget target, int check) {
        return this.build(context, flags, shape, rotation, lower, upper, x, y, z, keep, target, check);
    }

    /**
     * The model at the animation's current frame: a copy of the built model, so the cached one
     * keeps its pose. Null when the model is not ready.
     */
    Frame3 createModel(RenderContext context, int flags, int shape, int rotation, HeightMap lower, HeightMap upper, int x, int y, int z, AnimationPlayer animation, PaintTarget target, byte check) {
        try {
            // The animation's parts join the flags so the built model allows them; the copy's
            // flags are set back to the caller's at the end.
            int mask = flags;
            if (animation != null) {
                mask |= animation.getPartMask(0);
            }
            CacheResult result = this.build(context, mask, shape, rotation, lower, upper, x, y, z, false, target, 0);
            if (result == null) {
                return null;
            }
            // The copy takes the full mask, so the animation can act on every part it names.
            Frame3 model = ((Frame3) result.model).copy((byte) 1, mask, true);
            if (animation != null) {
                animation.draw(model, 0, 0);
            }
            model.setFlags(flags);
            return model;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "Tile.createModel(" + ')');
        }
    }
}
