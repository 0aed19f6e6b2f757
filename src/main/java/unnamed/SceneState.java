/*
 * Holds working buffers, matrices, transforms, slot arrays and a SceneStateMachine built over a
 * SceneContext, plus three static helpers. The constructor sizes its arrays, stores the context,
 * and only then builds the state machine and sixteen SceneSlot objects over it. The rebuild
 * methods replace the machine the same way, and the setters replace the callback. loadArchive is a
 * resumable staged loader whose current stage lives in BitmapFont.scratch. runSceneOp and
 * runScript act on a ScriptState.
 */
package unnamed;

public class SceneState {

    static final float maxColour = 255.0F;
    int[]              bufferD;
    int[]              bufferR;
    int[]              bufferB;
    float              scaleAa;
    float              offsetAq;
    float              scaleAl;
    boolean            flagQ;
    boolean            flagM;
    int                countZ;
    SceneStateMachine  stateMachine;
    int                primaryIndex;
    float[]            levelBuffer;
    float[]            sampleBuffer;
    float[]            valuesH;
    float[]            valuesAf;
    float[]            valuesAu;
    float[]            valuesAp;
    float[]            valuesAn;
    float[]            valuesAi;
    float[]            valuesAm;
    float[]            valuesU;
    Runnable           callback;
    int                stateIndex;
    int                countK;
    int                countN;
    float              smoothing;
    float              gainG;
    boolean            flagJ;
    Matrix             mainState;
    Transform2         primaryMotion;
    Transform2         secondaryMotion;
    Matrix             tertiaryState;
    Matrix             stateC;
    int[]              bufferA;
    SceneContext       context;
    float[]            pairAr;
    float              levelAs;
    float              levelAc;
    float              levelAg;
    SceneSlot[]        slotsAt;
    SceneSlot[]        slotsAz;
    int[]              slotIndices;
    int[]              buffersAy;
    int[]              bufferAx;
    float              levelAb;
    public static int  instanceCount;

    /**
     * initStateMachine, resetState, rebuildStateMachine and resetStateMachine each replace the
     * machine with a new one over the current context. This object's reference to the previous
     * machine is dropped.
     */
    void initStateMachine() {
        stateMachine = new SceneStateMachine(context, this);
    }

    /**
     * The graphics presets' thread-usage step (ClientStateManager), as VarpStore's copy of a preset
     * calls it: WallPlacement.applyTileMode.
     */
    static void reset(byte check) {
        WallPlacement.applyTileMode(check);
    }

    void resetState(int unused) {
        try {
            stateMachine = new SceneStateMachine(context, this);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ap.p(" + ')');
        }
    }

    void rebuildStateMachine() {
        stateMachine = new SceneStateMachine(context, this);
    }

    /**
     * setCallbackO, setCallback and setCallbackG all replace the stored Runnable, and a null
     * argument is stored as given.
     */
    void setCallbackO(Runnable callback) {
        this.callback = callback;
    }

    void setCallback(Runnable callback, byte unused) {
        try {
            this.callback = callback;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ap.w(" + ')');
        }
    }

    void resetStateMachine() {
        stateMachine = new SceneStateMachine(context, this);
    }

    void setCallbackG(Runnable callback) {
        this.callback = callback;
    }

    SceneState(SceneContext context) {
        try {
            flagM = false;
            countZ = 0;
            smoothing = 0.85F;
            // Derived as the complement of smoothing: 1 - 0.85 = 0.15, up to float rounding. A
            // later change to smoothing does not update gainG.
            gainG = 1.0F - smoothing;
            stateIndex = 0;
            countK = 0;
            countN = 0;
            flagJ = true;
            mainState = new Matrix();
            primaryMotion = new Transform2();
            secondaryMotion = new Transform2();
            tertiaryState = new Matrix();
            stateC = new Matrix();
            // These five arrays take SceneSlot.valueCount as their length once, here, so a later
            // change to that value leaves them at their original size.
            bufferA = new int[SceneSlot.valueCount];
            valuesU = new float[SceneSlot.valueCount];
            sampleBuffer = new float[SceneSlot.valueCount];
            valuesH = new float[SceneSlot.valueCount];
            levelBuffer = new float[SceneSlot.valueCount];
            bufferD = new int[8];
            bufferR = new int[8];
            bufferB = new int[8];
            // Fixed capacity of 10000 entries each; nothing in this class grows them.
            slotIndices = new int[10000];
            buffersAy = new int[10000];
            scaleAa = 1.0F;
            offsetAq = 0.0F;
            scaleAl = 1.0F;
            pairAr = new float[2];
            slotsAt = new SceneSlot[8];
            slotsAz = new SceneSlot[8];
            valuesAf = new float[64];
            valuesAu = new float[64];
            valuesAp = new float[64];
            valuesAn = new float[64];
            valuesAi = new float[64];
            valuesAm = new float[3];
            // The context must be stored before the state machine and slots are built, because
            // they receive this.context and would otherwise get null.
            this.context = context;
            stateMachine = new SceneStateMachine(this.context, this);
            for (int index = 0; index < 8; index++) {
                slotsAt[index] = new SceneSlot(this.context);
                slotsAz[index] = new SceneSlot(this.context);
            }
            // Every entry starts at -1 rather than Java's default of 0.
            bufferAx = new int[SceneSlot.slotCount];
            for (int index = 0; index < SceneSlot.slotCount; index++)
                bufferAx[index] = -1;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ap.<init>(" + ')');
        }
    }

    /**
     * Moves through three stages kept in BitmapFont.scratch: Launcher.instance parses,
     * Launcher.secondary waits for readiness, and Launcher.primary means done. It returns false
     * while a stage cannot finish. The stage persists between calls, so a later call resumes where
     * the last one stopped. A different archiveId, or a null stage, calls Codec.resetGameState and
     * restarts at the parse stage.
     */
    public static boolean loadArchive(int archiveId, byte unused) {
        try {
            if (-1770831587 * DefinitionLoader.archiveId != archiveId || null == BitmapFont.scratch) {
                Codec.resetGameState(1227083757);
                BitmapFont.scratch = Launcher.instance;
                DefinitionLoader.archiveId = archiveId * 1317505333;
            }
            if (Launcher.instance == BitmapFont.scratch) {
                // A null result returns false without changing the stage, so the next call retries
                // the fetch.
                byte[] bytes = OggMediaDecoder.sharedRegistry.getFileData(archiveId, -751567742);
                if (null == bytes)
                    return false;
                // The sections are read back to back from one stream, so this order must match the
                // data: settings, tile records, animations, texture definitions, positions, faces,
                // groups.
                ByteStream stream = new ByteStream(bytes);
                LabelWidget.readSettings(stream, (byte) -27);
                // The tile count is an unsigned byte, so at most 255 records are read; they are
                // appended to pendingEntries rather than replacing it.
                int tileCount = stream.readUnsignedByte(-438436456);
                for (int index = 0; index < tileCount; index++)
                    DefinitionLoader.pendingEntries.add(new TileRecord(stream), -1897521357);
                int animationCount = stream.readSmallSignedBias(-1577214591);
                DefinitionLoader.animations = new PolygonData[animationCount];
                for (int index = 0; index < animationCount; index++)
                    DefinitionLoader.animations[index] = new PolygonData(stream);
                int textureCount = stream.readSmallSignedBias(-1440776085);
                DefinitionLoader.textureDefs = new PageRenderer[textureCount];
                for (int index = 0; index < textureCount; index++)
                    DefinitionLoader.textureDefs[index] = new PageRenderer(stream, index);
                int positionCount = stream.readSmallSignedBias(-1712116724);
                PositionTable.positions = new PositionHolder[positionCount];
                for (int index = 0; index < positionCount; index++)
                    PositionTable.positions[index] = new PositionHolder(stream);
                int faceCount = stream.readSmallSignedBias(-1830259153);
                HashKey.entries = new ModelFaces[faceCount];
                for (int index = 0; index < faceCount; index++)
                    HashKey.entries[index] = new ModelFaces(stream);
                int groupCount = stream.readSmallSignedBias(-1357386040);
                DefinitionLoader.groups = new ParticleType[groupCount];
                for (int index = 0; index < groupCount; index++)
                    DefinitionLoader.groups[index] = TypeLoader.createWidget(stream, 1513654913);
                // The stage advances only after every table is parsed; an exception part-way
                // through leaves it at the parse stage.
                BitmapFont.scratch = Launcher.secondary;
            }
            if (BitmapFont.scratch == Launcher.secondary) {
                // There is no early exit: every texture, particle type and position is checked on
                // each call, and any single false keeps the stage at secondary.
                int ready = 1;
                PageRenderer[] pages = DefinitionLoader.textureDefs;
                for (int index = 0; index < pages.length; index++) {
                    if (!pages[index].isReady(2085291267))
                        ready = 0;
                }
                ParticleType[] particleTypes = DefinitionLoader.groups;
                for (int index = 0; index < particleTypes.length; index++) {
                    if (!particleTypes[index].isEnabled(-1382308242))
                        ready = 0;
                }
                PositionHolder[] positions = PositionTable.positions;
                for (int index = 0; index < positions.length; index++) {
                    if (!positions[index].isReady(2111950089))
                        ready = 0;
                }
                if (ready == 0)
                    return false;
                // Once at primary with the same archiveId, later calls skip both stages and return
                // true at once.
                BitmapFont.scratch = Launcher.primary;
            }
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ap.p(" + ')');
        }
    }

    /**
     * Pops one int as a key and looks it up in the asset-loader group selected by intBuffer at the
     * current hashSeed. If a ThreadController is found, a value derived from its bufferId is added
     * to hashSeed; a missing entry leaves hashSeed unchanged. The stack pointer is adjusted before
     * the read, so the slot read is the one at the new position.
     */
    static final void runSceneOp(ScriptState state, int unused) {
        try {
            ThreadController controller = (ThreadController) state.assetLoader.groups[state.intBuffer[state.hashSeed * 1667739957]]
                    .get(state.intStack[(state.stackPointer -= -795909107) * 291343045]);
            if (controller != null)
                state.hashSeed += -2035120503 * controller.bufferId;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ap.ai(" + ')');
        }
    }

    public static void runScript(EventType layer, int x, int y, TaskSource script,
            ModelEntity2 model, int unused) {
        try {
            // The frame's hook holds the model only while EntryFlusher.run executes, and is set
            // back to null after that call returns.
            ScriptState state = Mode3.acquireFrame(1535747467);
            state.hook = model;
            EntryFlusher.run(layer, x, y, state, 1152908953);
            state.hook = null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, "ap.m(" + ')');
        }
    }
}
