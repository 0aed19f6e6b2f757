package unnamed;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The main class. Its statics are the client's shared state; its loop runs the first-tick set-up,
 * then each tick the stage for the game state, and each frame the drawing.
 */
public final class client extends Shell {
	/**
	 * The build and sub-build, sent in every login block and in error reports.
	 */
	static final int BUILD = 802;
	static final int SUB_BUILD = 1;

	/**
	 * The state before loading starts. No other code uses it, so a state change always leaves it.
	 */
	static final int STATE_START = 3;

	/**
	 * Keep-alive and other periodic work counts ticks of 20 ms.
	 */
	static RequestLoader diskLoader;
	/**
	 * Consecutive failed update-server attempts. Each one adds a second to the wait before the
	 * next, and an opened link sets it back to 0.
	 */
	static int updateServerErrors;
	/**
	 * The System.currentTimeMillis time before which no new attempt starts. It is 0 to begin with,
	 * so the first tick tries at once.
	 */
	static long updateServerRetryAt;
	/**
	 * The link being opened. It is held from the handshake until the status byte is read, then
	 * handed to the queue or closed.
	 */
	static ItemDispatcher updateServerLink;
	/**
	 * When the handshake went out; the 15 s wait for the status byte counts from here.
	 */
	static long updateServerSince;

	public static int accountFlags;
	public static String accountName;
	public static boolean actionPending;
	public static String actionPrefix;
	/**
	 * One entry for each of the eight player option slots: 44 plus the slot index, the same
	 * opcodes the player options' menu entries take.
	 */
	public static int[] actionPriorities = {44, 45, 46, 47, 48, 49, 50, 51};
	public static SlotTable activeEntry;
	public static Object activeOverlay;
	public static Object activeSession;
	public static boolean activeSessions;
	/** Cleared at each world entry and logout; nothing in the tree fills it. */
	public static Object[] actorSlots = new Object[0];
	public static boolean advertEnabled;
	public static int affiliateId;
	public static boolean allowed;
	public static boolean altMode;
	public static Object appletInstance;
	public static boolean appletMode;
	public static ClientMode2 assets;
	/*
	 * The two roof regions' bounds (slots 0 and 1), which BaseFilter resets before its flood fills
	 * and RegionData.floodFillReachable grows under its own names (regionMaxHeight, regionMinX,
	 * regionMaxX, regionMinY, regionMaxY below are these arrays, matched by their reset values).
	 */
	public static int[] boundCounts = new int[2];
	public static int[] boundLimits = new int[2];
	public static int[] boundMaxima = new int[2];
	public static int[] boundMinima = new int[2];
	public static int[] boundOffsets = new int[2];
	public static Object boundsSource;
	public static boolean bridgeEnabled;
	public static Object bs;
	public static boolean busy;
	/** Cleared by debug command 9's session reset when no threaded load is chosen; its kind is absent (AbsentOps). */
	public static CachedModelLoader cachedModelLoader = new CachedModelLoader();
	public static LinkedCache cacheTableB;
	public static LinkedCache cacheTableC;
	public static LinkedCache cacheTableD;
	public static boolean callbacksEnabled;
	public static float cameraAngle;
	public static float cameraAngleX;
	public static float cameraAngleY;
	public static boolean cameraDirty;
	public static int cameraDriftTimer;
	public static int cameraHeightOffset;
	public static boolean cameraLocked;
	public static boolean[] cameraModifiers;
	public static boolean cameraMoved;
	public static int[] cameraOffset;
	public static boolean[] cameraOffsetActive;
	public static int cameraOffsetX;
	public static int cameraOffsetXStep;
	public static int cameraOffsetY;
	public static int cameraOffsetYStep;
	public static int cameraOffsetZ;
	public static int cameraOffsetZStep;
	public static float cameraPitch;
	public static float cameraPitchOffset;
	public static float cameraPitchRate;
	public static int cameraRoll;
	public static int cameraTargetPitch;
	public static Transform2 cameraTransform;
	public static float cameraX;
	public static float cameraYaw;
	public static float cameraYawOffset;
	public static float cameraYawRate;
	public static int cameraZ;
	public static int cameraZoom;
	public static boolean canDrag;
	public static SlotTable canvasSize;
	public static int changedIntValueCount;
	public static int[] changedIntValues = new int[32];
	public static int[] changedSettings = new int[32];
	public static int changedSettingsCount;
	public static int changedStringValueCount;
	public static int[] changedStringValues = new int[32];
	public static boolean chatBlocked;
	public static boolean chatBlockOverridden;
	public static boolean chatLocked;
	public static String chatPrefix;
	public static String chatTarget;
	public static int chatUpdateCycle;
	public static String cj;
	public static int clickMarkerCycle;
	public static int clickMarkerType;
	public static int clickMode;
	public static Object clickQueue;
	public static int clickType;
	public static int clickX;
	public static int clickY;
	public static boolean clientFlag;
	public static int clientFlags;
	// Cleared by each options op after it saves the preferences, and by the logout reset: the next
	// tick sends the settings again (CLIENT_INFO).
	public static boolean clientInfoSent;
	public static String clientSettings;
	public static int clientTick;
	public static float clockTime;
	public static int colorScheme;
	public static int[] colourTable;
	public static boolean compactLayout;
	public static boolean connected;
	public static ConnectionManager connection;
	public static ConnectionManager connectionManager;
	public static ConnectionManager[] connections;
	public static Object cp_2;
	public static ConnectionManager currentActor;
	public static int currentCycle;
	public static Object currentText;
	public static int currentValue;
	public static int cursorId;
	public static int cursorIndex;
	/**
	 * The two camera paths (frameA/frameB pick one): points of three coordinates and a fourth
	 * component, read four at a time from twice the path offset (pointA is layerOffset doubled, as
	 * their multipliers show), and counted in pairs by the script ops that check an offset. Nothing
	 * in the tree fills a path, so both start with no points (chosen), and an offset checked against
	 * an empty path fails as any offset past its end does.
	 */
	public static int[][][] curves = new int[2][0][];
	public static int cycle;
	public static BlockStore dataFile;
	public static boolean dataQueued;
	public static boolean debugEnabled;
	/** Debug command 9's handler; what it does is absent (AbsentOps). */
	public static DebugHandler debugHandler = new DebugHandler();
	public static boolean debugMode;
	public static boolean debugRendering;
	public static CollisionFlags defaultConfig;
	public static int defaultCursor;
	public static int defaultEntryArg;
	public static EntityFilter defaultPlane;
	public static Object definitionCache;
	public static int delayTicks;
	public static boolean deprioritizeStronger;
	public static boolean dialogOpen;
	/**
	 * The yaw (16384 to the turn) of each eighth of the turn a path step can head in, by the index
	 * PathMovement hands MotionState.frameOffset: eighth i is i * 2048 (chosen with that index).
	 */
	public static int[] directionAngles = {0, 2048, 4096, 6144, 8192, 10240, 12288, 14336};
	public static boolean dirtyFlag;
	/** The display manager whose active loader the debug cache reset resets (StaticHelpers.resetAll). */
	public static DisplayManager displayManager = new DisplayManager();
	public static String displayName;
	public static boolean dq;
	public static int dragStartX;
	public static int dragStartY;
	public static boolean dropEnabled;
	public static boolean ed_2;
	public static boolean editorEnabled;
	/** The camera shake channels' cycles, which the tick advances (ProximityEvaluator) and drawGameFrame reads as shakeCycle. */
	public static int[] effectCycles = new int[5];
	public static boolean enforceMinimumSize;
	/**
	 * The scene entities that zone updates place on single tiles, keyed by x << 16 | y, each held
	 * in a ServerLink; sceneNodes is the same table.
	 */
	public static NodeTable entityMap = new NodeTable(16);
	public static Object[] entityNodes;
	/**
	 * A table the logout's reset (ProximityEvaluator.resetClientState) empties slot by slot; nothing
	 * in the tree fills it, so it starts empty (null failed every logout).
	 */
	public static Object[] entityTable = new Object[0];
	public static int entryCount;
	public static Object entryList;
	/**
	 * This tick's key events, entryCount of them (read entryCount * 594521193). The tree lacks the
	 * most a tick takes: 128 is chosen.
	 */
	public static ValueReader[] events = new ValueReader[128];
	public static Object eventSource;
	public static boolean extendedLimits;
	public static boolean extraFlag;
	public static boolean fadeChanged;
	public static float fadeLevel;
	public static boolean fadeStarted;
	public static boolean fallbackToBrowser;
	/** The flood fill's ring of pending tiles (its indices wrap at 4096). */
	public static int[] fillQueueX = new int[4096];
	public static int[] fillQueueY = new int[4096];
	public static int flagCount;
	public static SlotTable focusedSlot;
	public static SlotTable focusSlot;
	public static Object focusWidget;
	public static boolean forceCompact;
	public static boolean forceZap;
	public static int frameA = -1919080995;
	public static int frameB = 156035559;
	public static int frameCount;
	/** The friends' online and offline notices (SocialPackets queues them, the in-game tick shows them once they are 5 s old). */
	public static LogWriter friendNotices = new LogWriter();
	public static boolean fullscreen;
	public static ConnectionManager gameConnection;
	public static int gameCycle;
	public static Object gameSession;
	public static int gameState;
	public static int gameType;
	/**
	 * The brightness offset the scene's light adds to the brightness setting (TileLoader). The tree
	 * shows no saved slot or writer for it; startUp makes it beside the settings at level 0 of 0..4
	 * (chosen), so the light is the brightness setting's alone until something sets it.
	 */
	public static LevelSetting gammaSetting;
	public static boolean graphicsChanged;
	public static boolean hideOthers;
	public static Object hintArrowList;
	/** The hint arrows the minimap and the scene draw; no packet in the tree sets one, so none stand. */
	public static HintArrow[] hintArrows = new HintArrow[0];
	public static int hoverCycles;
	public static Object hoveredTarget;
	public static SlotTable hoverSlot;
	public static NodeTable iconCache;
	public static int[] iconOffsetBuf;
	public static int idleCycles;
	public static int idleInputTicks;
	/** Npc indices are read as 15 bits (32767 ends the list), so each npc list holds 32768. */
	public static int[] idList = new int[32768];
	public static int idListCount;
	/** The world whose loc types CacheKey reads: worldView, set beside it in startUp. */
	public static WorldView ifaceRegistry;
	// The map loader queue: region messages go to its worker thread, which builds the scene from them.
	public static ActionQueue ifHost;
	public static boolean ignoreAreaFilter;
	public static Object il;
	public static boolean initDone;
	public static boolean initialized;
	public static boolean inputPending;
	/** Cleared by the input-mode op after the queued events are dropped (EntityDefinition2); its kind is absent (AbsentOps). */
	public static InputState inputState = new InputState();
	public static boolean inputUpdated;
	public static boolean interfaceChanged;
	public static boolean[] interfaceDirty = new boolean[111];
	/** Closes every interface for the interface-option op (Base64Helper); its kind is absent (AbsentOps). */
	public static InterfaceCloser interfaceHandler = new InterfaceCloser();
	public static int interfaceLayer;
	public static Object interfaceModel;
	public static boolean interfaceOpen;
	public static Object interfaces;
	public static boolean interfacesChanged;
	public static Object interfaceState;
	public static int interfaceTint;
	public static int interfaceWidth;
	// Set with the other selected-target statics (Alignment) and passed as the menu entries' cursor; read * -427215645.
	public static int interfaceCursor;
	public static boolean isBusy;
	public static boolean isLocked;
	public static boolean isMember;
	public static boolean isReadyToSend;
	public static Object[] itemSlots;
	public static boolean jsEnabled;
	public static boolean justFinished;
	public static int keptCount;
	/** Npc indices are read as 15 bits (32767 ends the list), so each npc list holds 32768. */
	public static int[] keptIds = new int[32768];
	public static int labelCount;
	public static int[] labelHalfWidth;
	public static int labelMode;
	public static float[] labelPos;
	public static HashedRecord[] labelText;
	public static int[] labelX;
	public static int[] labelY;
	public static Object[][] landscapeData;
	public static ClientContext language = ClientContext.defaultContext;
	public static int lastCycle;
	public static int lastDelayCycle;
	public static Object[] lastFlags;
	public static long lastGcCheckTime;
	public static long lastGcTime;
	public static int lastSearchCycle;
	public static boolean lastSearchMembersOnly;
	public static boolean lastSearchSecondary;
	public static int layerFlag;
	public static int layerOffset;
	public static Object[] layerTables;
	public static Object[] layouts;
	public static boolean legacyActions;
	public static Object levelOne;
	/**
	 * The second name list, listSize entries long.
	 */
	public static SecondaryEntry[] listEntries = new SecondaryEntry[400];
	public static int listSize;
	public static int listState;
	public static int listUpdateCycle;
	public static int loadBase;
	/**
	 * The one font decoder (ClientCommands): the loader's decode-all steps, the hint fonts and every
	 * interface, world map and tooltip font load hand it to the font group loader.
	 */
	public static ObjectDecoder loaderContext = new ClientCommands();
	public static boolean loadingScreen;
	public static String loadingScreenSpec;
	public static float loadProgress;
	public static ConnectionManager lobbyConnection;
	public static int localIndex;
	public static SlotTable localPlayer;
	public static EntityFilter locFilter;
	public static ConnectionManager loginConnection;
	public static ConnectionManager loginMode;
	public static boolean loginScreenShown;
	public static String loginToken;
	public static int loopCycle;
	public static String machineId;
	public static Object mainCache;
	public static float mapAngle;
	public static int mapAngleOffset;
	public static int mapDriftTimer;
	public static int mapOffsetXStep;
	public static int mapOffsetYStep;
	public static boolean mapRedrawPending;
	public static int mapZoom;
	/** The pointer pass of the world menu (IntSyncState.processWorldClick counts it); an actor listed in it keeps it as seenMarker. */
	public static int markerId;
	public static int maxLabels;
	public static int maxX;
	public static int maxY;
	public static boolean members;
	public static boolean membersFlag;
	public static boolean membersWorld;
	public static Object menuState;
	public static boolean menuVisible;
	public static int messagesChangedCycle;
	public static float minimapAngle;
	public static int minX;
	public static int minY;
	public static int modeChangeCycle;
	public static boolean modeChanged;
	public static Object modelFactory;
	public static Transform2 modelTransform;
	public static boolean mouseHeld;
	public static boolean musicStarted;
	public static boolean muted;
	public static boolean muteFlag;
	public static Object nameListSource;
	public static NodeTable nameLookup;
	public static boolean namesAvailable;
	public static boolean needsFullRedraw;
	public static boolean networkActive;
	/**
	 * The sub-interfaces open in components (ActorNode: the group and its kind) by the component's
	 * uid: the open (ClientHelpers2.replaceEntity) puts them here, the drawer, the per-frame pass
	 * (CacheSlots), the close op (Camera2) and the resets read it.
	 */
	public static NodeTable nodeTable = new NodeTable(8);
	public static int npcCount;
	public static int npcIndexCount;
	/** Npc indices are read as 15 bits (32767 ends the list), so each npc list holds 32768. */
	public static int[] npcIndices = new int[32768];
	public static ObjectHolder[] npcList = new ObjectHolder[32768];
	public static Object npcQueue;
	/** Npcs by index; the scene's own table of npc objects by the same index has 16 buckets. */
	public static NodeTable npcTable = new NodeTable(16);
	public static int npcUpdateCycle;
	public static EntityFilter objectFilter;
	/** The NPC list under the name the logout reset empties it by (ProximityEvaluator). */
	public static ObjectHolder[] objectTable = npcList;
	public static String optionalToken;
	public static boolean optionFlag;
	public static boolean optionPending;
	public static boolean optionsDirty;
	public static boolean overlayDirty;
	public static boolean overlayTarget;
	public static int[] pairA;
	public static int[] pairB;
	public static int pairCount;
	/** The item piles by packed tile (CameraController), as the login reset clears them. */
	public static NodeTable panels = new NodeTable(4096);
	/** The item piles under the name the minimap's item dots read them by (MapRenderer). */
	public static NodeTable mapMarkers = panels;
	public static boolean parentalAdvertsAllowed;
	public static boolean parentalChatConsent;
	public static boolean pathingEnabled;
	public static int pendingActionTicks;
	/**
	 * Pooled buffers still out when a scene rebuild starts; ObjectDefinition.rebuildScene hands each
	 * back to PooledBuffer.pool (WorldMap.releaseRequest). Nothing in the tree takes one out yet.
	 */
	public static NodeQueue pendingBuffers = new NodeQueue();
	public static int pendingClicks;
	public static int pendingEventCount;
	public static ValueReader[] pendingEvents;
	public static boolean pendingFlag;
	public static boolean[] pendingFlags;
	/** Flushed after the mode setting is sent (ItemKind2.resetSelection); its kind is absent (AbsentOps). */
	public static PendingFrame pendingFrame = new PendingFrame();
	public static Object pendingHandle;
	public static String pendingHint;
	public static int pendingIndex;
	public static SlotTable pendingInterface;
	public static SlotTable pendingMenu;
	public static Object pendingPanel;
	public static boolean pendingReset;
	public static int pendingScroll;
	public static Object pendingSelection;
	public static SlotTable pendingSlot;
	public static LinkedNodeList pendingSpawnList = new LinkedNodeList();
	public static String pendingText;
	public static long pendingTime;
	public static boolean pendingUpdate;
	public static int pendingUpdates;
	public static int pendingX;
	public static int pendingY;
	public static boolean pitchChanged;
	public static float pitchSpeed;
	public static int planeOffset;
	public static int playerCount;
	public static String playerName;
	public static int[] playerOptionCursors = new int[8];
	public static boolean[] playerOptionPriorities = new boolean[8];
	public static String[] playerOptions = new String[8];
	/**
	 * The player options under the names the player menu reads them by (InputGuard): the same
	 * arrays; each slot's menu opcode is chosen as 44 plus the slot (ActionDispatch's player ops).
	 */
	public static String[] actionNames = playerOptions;
	public static boolean[] boostedActions = playerOptionPriorities;
	public static int[] actionColors = playerOptionCursors;
	public static Object playerQueue;
	public static Npc[] players = new Npc[2048];
	/** The players under the name the player sync scans them by (RecordCodec): the same array. */
	public static Npc[] playerSlots = players;
	public static boolean pluginsEnabled;
	public static int pointA;
	public static int pointB;
	public static boolean preferencesDirty;
	public static boolean preferencesReset;
	public static int primaryColor;
	/**
	 * The loading bar's fill, outline and text colours, one of each per colour scheme.
	 */
	public static java.awt.Color[] primaryColors = { new java.awt.Color(140, 17, 17) };
	public static Object primaryEvents;
	public static Object primaryName;
	public static short primaryScale;
	public static int progress;
	public static float[] projectedPoint;
	public static NodeList2 projectileList = new NodeList2();
	public static NodeList2 projectiles = new NodeList2();
	/** The frame's projection, which the scene draw sets up each frame (Definition2.setupProjection). */
	public static Matrix projectionMatrix = new Matrix();
	public static int qualityLevel;
	public static boolean quickChatOnly;
	public static boolean ready;
	public static boolean reconnecting;
	public static String redirectUrl;
	public static boolean redrawAll;
	public static boolean[] redrawFlags;
	public static boolean redrawPending;
	public static boolean refreshPending;
	/**
	 * These names hold the same arrays as the bound arrays above, not copies, so a write through
	 * either name is seen through the other.
	 */
	public static int[] regionMaxHeight = boundMaxima;
	public static int[] regionMaxX = boundOffsets;
	public static int[] regionMaxY = boundCounts;
	public static int[] regionMinX = boundMinima;
	public static int[] regionMinY = boundLimits;
	public static int regionX;
	public static int regionY;
	/**
	 * The render cache StaticHelpers.resetAll empties with the other shared caches; nothing else in the tree
	 * names it, so what fills it is not known. Chosen: a LinkedCache of 64 entries, as SharedPools and the other holders that pass empties.
	 */
	public static LinkedCache renderCache = new LinkedCache(64);
	/**
	 * The paths drawn into the scene (MathUtil, each built from a path packet): every frame
	 * AnimationBase loads each one's model and adds it to the scene until it is built. Nothing in the
	 * tree reads the path packet, so the list starts empty (chosen).
	 */
	public static MathUtil[] renderHooks = new MathUtil[0];
	/**
	 * The cache the map loader queue lets go of after each scene load (ActionQueue: flush, after the
	 * pipeline's reset). Nothing in the tree fills it. Chosen: a LinkedCache of 64 entries, as SharedPools and the other holders that pass empties.
	 */
	public static LinkedCache renderQueue = new LinkedCache(64);
	public static Object reportBuilder;
	public static boolean resizable;
	public static NodeList2 resizeEvents = new NodeList2();
	public static Resources resources;
	public static boolean restricted;
	public static boolean revealAll;
	public static int revision = BUILD;
	/** No root interface (-1) until a state sets one, as every reset stores it. */
	public static int rootInterfaceId = 211189583;
	public static Object rootSlot;
	/**
	 * The camera whose near and far distances the renderer benchmark projects with (EntityRenderer);
	 * made in startUp, so it is there before any scene is built.
	 */
	public static Camera2 sceneCamera;
	public static EntityFilter sceneContext;
	public static EntityFilter sceneFlags;
	public static NodeTable sceneNodes = entityMap;
	public static int sceneOffset;
	public static boolean sceneReady;
	public static Object sceneRegistry;
	public static boolean sceneUpdated;
	public static int sceneViewHeight;
	public static int sceneViewWidth;
	/** The projected point (x, y, depth) the projection calls fill. */
	public static float[] screenCoords = new float[3];
	/** The same point under the names the two script ops that push it read it by (EventDispatcher3, RenderBenchmark). */
	public static float[] position = screenCoords;
	public static float[] vectorResult = screenCoords;
	public static Object[] scriptArrays;
	public static NodeList2 scriptEvents = new NodeList2();
	/**
	 * The queue of this tick's pointer events the menu reads its current one from (EvalContext); while
	 * it holds none the menu takes the pointer position from BlockStore.cacheInstance.
	 */
	public static NodeList2 scriptSource = new NodeList2();
	public static boolean scriptToggle;
	public static int searchCycle;
	public static int secondaryColor;
	public static java.awt.Color[] secondaryColors = { new java.awt.Color(140, 17, 17) };
	public static Object secondaryEvents;
	public static Object secondaryName;
	public static int secondaryOffset;
	public static short secondaryScale;
	public static Object selectedActionText;
	public static String selectedTargetName;
	public static int selectedWidgetId;
	public static boolean selectionActive;
	public static boolean selectMode;
	public static boolean sentHardwareInfo;
	public static int sequenceIndex;
	public static boolean sequenceSkipped;
	public static int sequenceStart;
	public static int sequenceState;
	public static ConnectionManager serverConnection;
	/**
	 * The scene entities' links under the name the per-frame passes walk them by
	 * (ReportSender.updateVisibleEntities, ComponentInput.updateAll): the nodes SceneUpdateHandler
	 * and SpawnRegion put in entityMap.
	 */
	public static Iterable<ServerLink> serverLinks = () -> {
		// Each walk takes a fresh iterator over entityMap, so nodes added since the last walk are
		// seen. A node in the table that is not a ServerLink fails the cast in next(). remove() is
		// Iterator's default, which throws UnsupportedOperationException.
		java.util.Iterator<LinkedNode2> nodes = entityMap.iterator();
		return new java.util.Iterator<ServerLink>() {
			@Override
			public boolean hasNext() {
				return nodes.hasNext();
			}

			@Override
			public ServerLink next() {
				return (ServerLink) nodes.next();
			}
		};
	};
	public static Object session;
	public static boolean sessionActive;
	public static int sessionCounter;
	public static byte[] sessionData;
	public static int sessionFlags;
	public static long sessionKey;
	public static float sessionLong;
	public static boolean sessionReady;
	public static Object sessionTarget;
	public static boolean settingPending;
	public static boolean settingsChanged;
	public static String settingsCookie;
	public static Object settingsInterface;
	public static Object settingsPanel;
	public static boolean settingsSaved;
	public static String settingsString;
	/** The camera shake's five channels (x, y, z, yaw, pitch) that drawGameFrame applies; all off until set. */
	public static int[] shakeAmplitude = new int[5];
	public static int[] shakeCycle = effectCycles;
	public static boolean[] shakeEnabled = new boolean[5];
	public static int[] shakeJitter = new int[5];
	public static int[] shakeSpeed = new int[5];
	/**
	 * The shape cache StaticHelpers.resetAll empties with the other shared caches; nothing else in the tree
	 * names it, so what fills it is not known. Chosen: a LinkedCache of 64 entries, as SharedPools and the other holders that pass empties.
	 */
	public static LinkedCache shapeCache = new LinkedCache(64);
	public static BitmapFont sharedHandle;
	public static Object[] shortTables;
	public static boolean showDebugInfo;
	public static boolean showFps;
	public static boolean showHiddenOptions;
	public static boolean showLoadingBox;
	public static SiteConfig siteConfig = new SiteConfig();
	public static String siteSettings;
	public static Object sizeSource;
	public static boolean skipPrompt;
	/**
	 * The scene paths under the name the renderer change walks them by (LoadTracker drops each
	 * path's model, made by the old renderer, so the next frame loads it again): renderHooks.
	 */
	public static MathUtil[] slotCache = renderHooks;
	public static Npc[] slotEntities;
	public static boolean[] slotFlags;
	public static int[] slotIds;
	public static int[] slotTypes;
	public static int[] slotValues;
	public static int[] slotXs;
	public static int[] slotYs;
	public static NodeTable sourceStore;
	public static int spawnX;
	public static int spawnY;
	public static LinkedNodeList spotAnimList = new LinkedNodeList();
	public static Object spriteStore;
	public static int stateCode;
	public static int stateCounter;
	public static Object[] statEntries;
	public static int stateStamp;
	public static int stateTimer;
	public static SceneGraphNode[] statusEntries;
	public static int statusValue;
	public static byte[] storedSessionData;
	public static String targetAction;
	public static boolean targetingActive;
	public static boolean targetMode;
	public static Object targetName;
	public static int targetValue;
	public static int targetX;
	public static int targetY;
	/** Emptied when the client enters a toolkit-reload state (ClientCommands.setClientState). */
	public static NodeQueue taskQueue = new NodeQueue();
	/** The scratch camera ClientHelpers.computeScreenOffset projects scene points with. */
	public static Transform2 tempMatrix = new Transform2();
	public static java.awt.Color[] tertiaryColors = { new java.awt.Color(255, 255, 255) };
	/**
	 * The third queue of widget script events the frame runs (ProximityEvaluator.processFrame), after
	 * scriptEvents (load scripts) and resizeEvents (resize listeners). Nothing in the tree queues on
	 * it.
	 */
	public static NodeList2 tertiaryEvents = new NodeList2();
	/** The area a tooltip's text covered (x, y, width, height), filled by drawText. */
	public static int[] textBounds = new int[4];
	public static int textColor;
	public static Object textEffect;
	public static java.util.Random textEffects = new java.util.Random();
	public static java.util.Random textRandom = new java.util.Random();
	/**
	 * The texture cache StaticHelpers.resetAll empties with the other shared caches; nothing else in the tree
	 * names it, so what fills it is not known. Chosen: a LinkedCache of 64 entries, as SharedPools and the other holders that pass empties.
	 */
	public static LinkedCache textureCache = new LinkedCache(64);
	public static int tick;
	public static boolean tileClicked;
	public static int[] tileFlags;
	public static int[] tileHeights;
	public static int[] tileOcclusion;
	// Six readers, made again at each login reset (LoginFlow, ResourceLoader).
	public static TileReader[] tileReaders = new TileReader[6];
	public static int tintAlpha;
	public static int tintBlue;
	public static int tintEndCycle;
	public static int tintGreen;
	public static int tintRed;
	public static int tintStartCycle;
	public static boolean toggleState;
	public static Object toolkit;
	public static boolean tooltipShown;
	public static boolean tooltipUpdated;
	public static SlotTable trackedComponent;
	public static int transitionStartTick;
	/**
	 * Each loc shape's layer (0 walls, 1 wall decorations, 2 interactive locs, 3 ground
	 * decorations), read by shape by the zone updates (SceneUpdateHandler): the layer each Overlays
	 * shape carries beside its code, as PositionHolder reads it.
	 */
	public static int[] typeTable = new int[Overlays.valuesCopy().length];
	static {
		for (Overlays shape : Overlays.valuesCopy()) {
			// Each shape's code must lie between 0 and the shape count minus 1. A code outside
			// that range fails this class's static set-up.
			typeTable[shape.getCode()] = shape.stackSlots * -1775042847;
		}
	}
	public static boolean uiResetPending;
	public static boolean underage;
	public static int updateCounter;
	public static int updateFlags;
	public static Object updateMessage;
	public static int updateTimer;
	public static boolean urlOpenMode;
	public static String urlParameter;
	public static boolean urlTarget;
	/**
	 * The name list whose entries carry a world, userEntryCount entries long.
	 */
	public static Entity[] userEntries = new Entity[400];
	/** The name list's entries, as the script ops that read an entry's value and type name them. */
	public static Entity[] slots = userEntries;
	public static Entity[] uiEntries = userEntries;
	public static int userEntryCount;
	public static Object username;
	public static Object[] valueSlots;
	/** The game frame's view (AnimationBase.drawGameFrame sets it each frame), as projectionMatrix its projection. */
	public static Transform2 viewMatrix = new Transform2();
	public static short viewMaxHeight;
	public static short viewMaxWidth;
	public static short viewMinHeight;
	public static short viewMinWidth;
	public static int[] viewOffset;
	public static SlotTable viewport;
	public static short viewportHeight;
	public static short viewportWidth;
	public static int viewportX;
	public static int viewportY;
	/**
	 * The game view's zoom: drawGameFrame's focal length is twice it (read as viewZoom * 2000517631).
	 * The tree sets it only while a cut-scene camera eases (ValueType); chosen: 256 to start with,
	 * a focal length of 512 pixels.
	 */
	public static int viewZoom = 256 * 43943423;
	public static int[] visibleLevels;
	public static int[] visibleTiles;
	public static EntityFilter wallLookupKey;
	public static boolean wasDone;
	public static Widget[] widgets;
	/**
	 * The world cache StaticHelpers.resetAll empties with the other shared caches; nothing else in the tree
	 * names it, so what fills it is not known. Chosen: a LinkedCache of 64 entries, as SharedPools and the other holders that pass empties.
	 */
	public static LinkedCache worldCache = new LinkedCache(64);
	public static int worldCounter;
	public static int worldOffsetX;
	public static int worldOffsetY;
	public static Object worldScene;
	/**
	 * The world cache the logout resets, clears and releases (LogoutStateSlot.logout). Nothing in the
	 * tree fills it. Chosen: a LinkedCache of 64 entries, as SharedPools and the other holders that pass empties.
	 */
	public static LinkedCache worldState = new LinkedCache(64);
	public static WorldView worldView;
	public static boolean yawChanged;
	public static float yawSpeed;
	public static boolean zoomChanged;
	public static short zoomFar;
	public static float zoomLevel;
	public static short zoomNear;
	public static boolean zoomSnapped;

	/**
	 * The server-set options of a widget: the flags its definition was loaded with.
	 */
	static PackedFlags getSlotSettings(SlotTable widget) {
		return widget.ambientSoundMode;
	}

	/**
	 * A widget is hidden while its flags carry the hidden bit.
	 */
	static boolean isWidgetHidden(SlotTable widget) {
		return getSlotSettings(widget).isHidden(-1587341585);
	}

	/**
	 * The widget that a drag of this widget moves: its flags give how many parents up it lies.
	 * Returns null when the widget does not drag, and the root sentinel when the chain ends
	 * before that parent.
	 */
	static SlotTable resolveSlot(SlotTable widget) {
		// 0 means the widget does not drag; a depth of n climbs n parents.
		int depth = getSlotSettings(widget).getOrientation(-1113402425);
		if (depth == 0) {
			return null;
		}
		for (int i = 0; i < depth; i++) {
			// A component at the top of its interface has no parent to climb to, so the chain ends
			// at the root sentinel.
			if (-1 == -1414331655 * widget.groupId) {
				return ModelCache3.sharedStore;
			}
			// The parent's interface is the group value shifted down 16 bits, and its entry is the
			// low 16 bits. For example, a group value of 0x00050003 names entry 3 of interface 5.
			widget = SlotTable.modelCaches[widget.uid * -1524064409 >> 16].entries[widget.groupId * -1414331655 & 0xffff];
			if (null == widget) {
				return ModelCache3.sharedStore;
			}
		}
		return widget;
	}

	/**
	 * The outline of a menu box below its title bar, faded like the rows' highlight and drawn in the
	 * title's text colour.
	 */
	static void drawBorder(RenderContext context, int x, int y, int width, int height, int titleHeight, int guard) {
		try {
			// Two fades together can pass 255. Without the clamp, a negative alpha shifted left 24
			// bits would fill the top byte with sign bits. For example, 255 - 200 - 100 = -45,
			// which is drawn as 0.
			int alpha = 255 - 1886156059 * DefaultMapFactory.hashSeed - -1424193809 * ListHolder.randomOffset;
			if (alpha < 0) {
				alpha = 0;
			}
			// The outline starts below the title bar and is shortened by its height, so the title
			// is left out.
			context.drawLine(x, y + titleHeight, width, height - titleHeight, alpha << 24 | -714082755 * PlayerUpdater.lastId, 1);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "client.drawBorder(" + ')');
		}
	}

	/**
	 * jaclib has loaded: the loop is paced by its high-resolution counter from now on.
	 */
	final void setState(byte guard) {
		timer = new AverageTimer();
	}

	/**
	 * The native libraries have all loaded, the video library among them (LoadTracker calls this
	 * only then): videos are registered from now on (ready, RequestType.ensureLoaded). Loading them
	 * blocked the loop, so the timer is brought up to now and that time is not made up in logic
	 * ticks.
	 */
	final void completeLoad(int guard) {
		ready = true;
		timer.syncTime();
	}

	/**
	 * What an error report adds about the machine: the game size, the frame rate, the heap and
	 * the processors.
	 */
	final String getDescription(int guard) {
		return " (" + 1885351551 * ObjectConfig.pendingCount + "x" + GameOpcodes.tickCounter * -464047481 + ", " + -1897936177 * frameRate + " fps, " + -169910537 * maxMemory + " MB, " + 1773010255 * processorCount + " cpu)";
	}

	/**
	 * Whether a file exists, for the scripts that ask.
	 */
	final boolean exists(File file, int guard) {
		return file.exists();
	}

	/**
	 * Takes the shell's own listeners off the canvas before its input is bound again.
	 */
	final void detachAll(int guard) {
		ClientUtil.gameCanvas.removeFocusListener(this);
	}

	@Override
	public void init() {
		// Set first: mainRedraw's error report reaches getDescription through this reference.
		NodeQueue.clientRef = this;
		// The environment the ports and web addresses follow: FOOD, the one whose configured ports
		// the login keeps (it derives them from the world id for every other), as a run against
		// this machine needs.
		LocModel2.sharedPool = ItemKind3.FOOD;
		String world = getParameter("world");
		// Without a world parameter, world 1 is used. A value that is not a decimal number throws
		// NumberFormatException out of init.
		configureServers(getCodeBase().getHost(), null == world ? 1 : Integer.parseInt(world));
		// modulus=<hex>: the public RSA modulus of the servers this client is pointed at (a
		// stand-in's), in place of both of the client's own: the login block's and the master
		// index signature's. Without it the client keeps its keys.
		String modulus = getParameter("modulus");
		if (null != modulus) {
			ClientConfig.rsaModulus = new java.math.BigInteger(modulus, 16);
			// startUp hands rsaModulusAlt to the archive loader, so the value must be in place
			// before startUp runs. A modulus parameter that is not hexadecimal throws
			// NumberFormatException here.
			ClientConfig.rsaModulusAlt = ClientConfig.rsaModulus;
		}
		String game = getParameter("game");
		assets = null == game ? null : ResourceKey.findContext(Integer.parseInt(game), 1517397305);
		// If there is no game parameter, or findContext returns null for it, the client falls back
		// to MODE_0.
		if (null == assets) {
			assets = ClientMode2.MODE_0;
		}
		// The page's settings string and the machine id, which the login block carries as strings:
		// the settings come as the start setting settings=, empty without it; no page here gives
		// a machine id, so it is empty (chosen).
		String settings = getParameter("settings");
		// An empty string rather than null, so the login block always has a string to write.
		settingsString = null == settings ? "" : settings;
		machineId = "";
		// The login sends the language the client shows its texts in.
		ClientState.languageId = language.getId(0) * 1975238933;
		// 765 by 503 is the game size that main sizes the frame's inside to; keep the two in step.
		startApplet(765, 503, BUILD, SUB_BUILD);
	}

	/**
	 * The game, lobby and update servers are all the host the client was loaded from, with the
	 * ports of the given world.
	 */
	static void configureServers(String host, int world) {
		ServerInfo server = new ServerInfo();
		server.host = host;
		server.id = -278948607 * world;
		server.primaryPort = 1289615296 + 1446030415 * server.id;
		server.secondaryPort = 877447600 + server.id * -891341681;
		// All four request slots share this one ServerInfo, so a port switch made through
		// pendingRequest (serviceUpdateServer) is seen through the other three as well.
		ByteTransform.currentRequest = server;
		ByteTransform.lastRequest = server;
		IdKey.shared = server;
		ByteTransform.pendingRequest = server;
	}

	/**
	 * First tick: the cache directory and files, the disk worker, the update-server queue and the
	 * archive loader, the connections, the (still empty) world and the settings. The game state
	 * starts at STATE_START, which the loop routes to the loader.
	 */
	@Override
	final void startUp() {
		try {
			File home = new File(System.getProperty("user.home"));
			File directory = new File(home, ".client");
			// The result of mkdirs is not checked. A directory that can't be made is left to
			// openCacheFiles, whose IOException path runs without a disk cache.
			directory.mkdirs();
			ClientUtils3.setCacheDirectory(directory, (byte) 73);
			SlotDrawer.cacheFile = directory;
			openCacheFiles(directory);
			ClientConfig.pendingMessage = home.getPath();
			// The disk worker and the update-server queue are made before the archive loader,
			// because the loader is handed both.
			diskLoader = new RequestLoader();
			RingBuffer.fontCache = new NetworkConnection();
			// ArchiveCache2 hands its fourth argument to the master-index check's exponent and its
			// fifth to its modulus.
			RequestType.sharedLoader = new ArchiveCache2(RingBuffer.fontCache, ActionRunner.defaultHandler, diskLoader, ClientConfig.publicExponent, ClientConfig.rsaModulusAlt);
			connections = new ConnectionManager[2];
			for (int i = 0; i < connections.length; i++) {
				connections[i] = new ConnectionManager();
			}
			// connections[0] is the lobby's: the lobby login (LoginFlow's source 106, started by
			// ActorUpdater.tryConnect) opens it, and the lobby states read it (NameHash.selectClientSlot).
			// connections[1] is the world's: the world login (source 203, OpHandlers.checkSession and
			// Position.resetStatics) opens it, and the game tick reads and writes it (connection).
			gameConnection = connections[0];
			loginConnection = connections[0];
			connection = connections[1];
			lobbyConnection = connections[1];
			currentActor = connections[1];
			loginMode = connections[1];
			connectionManager = new ConnectionManager();
			worldView = new WorldView();
			ifaceRegistry = worldView;
			// The cast below holds only because the camera is made as a PlayerUpdater here.
			sceneCamera = new PlayerUpdater(new GameUtil());
			// The same camera under the name the player sync and the frame step reach it by.
			AnimatedSprite.sharedInstance = (PlayerUpdater) sceneCamera;
			ifHost = new ActionQueue();
			Thread loaderThread = new Thread(ifHost);
			// Daemon, so the loader thread alone never keeps the JVM running. It must be set
			// before start(), which Thread enforces.
			loaderThread.setDaemon(true);
			loaderThread.start();
			ClientSettings.networkSender = ClientStateManager.loadDefinitionFile();
			gammaSetting = new LevelSetting(4, 0, ClientSettings.networkSender);
			// The random source the menu rows' spaced text draws with (ParsedEntryC).
			textEffect = new java.util.Random();
			// Set last: an exception anywhere above leaves gameState as it was.
			gameState = STATE_START * 1647320823;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "client.startUp(" + ')');
		}
	}

	/**
	 * The disk cache: one data file that every store shares, and an index file for each store and
	 * one for the reference tables.
	 * Where the files can't be opened the client runs without a disk cache, as its stores allow.
	 */
	static void openCacheFiles(File directory) {
		// The array is made before the try, so it exists even after an I/O failure. Index stores
		// opened before the failure stay, and the rest stay null.
		ObjectKind.cachedEntries = new BlockStore[OpcodeTable2.getMaxSlot(-1046792475)];
		try {
			dataFile = new BlockStore(new RandomFileAccess(new File(directory, "cache.dat"), "rw", -1L), 10 * CacheFile.SECTOR_SIZE, 0);
			for (int i = 0; i < ObjectKind.cachedEntries.length; i++) {
				ObjectKind.cachedEntries[i] = new BlockStore(new RandomFileAccess(new File(directory, "cache.idx" + i), "rw", -1L), 1000 * CacheFile.INDEX_SIZE, 0);
			}
			// The archives' reference tables (archive 255) keep their own index file in the same
			// data file, which the stores read before they ask the update server.
			SpriteWidget.cachedSprite = new CacheFile(255, dataFile, new BlockStore(new RandomFileAccess(new File(directory, "cache.idx255"), "rw", -1L), 1000 * CacheFile.INDEX_SIZE, 0), 2000000);
		} catch (java.io.IOException e) {
			dataFile = null;
			SpriteWidget.cachedSprite = null;
		}
	}

	/**
	 * One tick: the counters, the update server and the archive index, then the stage that the
	 * game state calls for.
	 */
	@Override
	final void mainLoop() {
		try {
			++loopCycle;
			++cycle;
			++gameCycle;
			serviceUpdateServer();
			// The key poll must come before the console, which reads this tick's events and may
			// empty them. Both must come before the stages that read what is left.
			pollKeyEvents();
			tickConsole();
			// The login reset drops the loader; the loading stage builds it again.
			if (null != RequestType.sharedLoader) {
				RequestType.sharedLoader.loadIndex();
			}
			int state = 234226375 * gameState;
			if (TextSink.isSpecialMode(state, 0)) {
				ClientCommands.setClientState(screenAfterSwitch(state), 0);
				// Read again: the switch has just changed gameState.
				state = 234226375 * gameState;
			}
			if (STATE_START == state || MinimapSettings.isTrackedType(state, 1209341549)) {
				NameHash.updateLoadingState();
			} else if (10 == state || 11 == state || 5 == state) {
				LoginFlow.processLogin();
			} else if (7 == state || 12 == state) {
				ConnectionManager.pumpLogin(-1183254871);
			}
			// Read again, because the stage above may have moved the state. This way the second
			// dispatch runs the new state's work in the same tick.
			state = 234226375 * gameState;
			// In game, the tick waits for the region the world login sent: the map loader thread
			// builds it (WorldView.buildPending) and publishes it on worldView.
			if (14 == state && null != worldView.getScene(0)) {
				ProximityEvaluator.processFrame(-1925420719);
			} else if (17 == state || 8 == state || 12 == state) {
				// The loop body is empty and the work is in the condition. It stops at the first
				// false or after 100 tries, so a long run of ready items can't hold up the tick.
				for (int i = 0; i < 100 && RenderMode2.tryLoadOrReport(NameHash.selectClientSlot(0), (byte) 93); i++) {
					;
				}
			}
			state = 234226375 * gameState;
			// 14 is left out because processFrame already runs these steps in game, so they don't
			// run twice in one tick.
			if (14 != state && UrlCodec2.isControlCode(state, -1)) {
				tickRootInterface();
			}
			Codec.updateEntities(false);
			// The loader makes the sound-effect manager this pass ticks at its ITALIC stage
			// (NameHash); before that no connection is logged in either, so nothing is skipped.
			if (null != ArchiveLoader4.cacheHandle) {
				ActorUpdater.updateActors(false, -731582613);
			}
			// The queued reports and settings messages (TaskDispatcher.submit hands them to
			// TaskQueue.pending) go out each tick; they wait there until the session is live.
			TaskQueue.runPendingTasks();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "client.mainLoop(" + ')');
		}
	}

	/**
	 * The tick of the screens that are a root interface only: the login screen (15), the lobby (17)
	 * and leaving it (8), the states of UrlCodec2.isControlCode besides the in-game 14, whose tick
	 * (ProximityEvaluator.processFrame) runs these same steps in this order after its packets: the
	 * mouse input is published (its publish-and-swap), the root interface's pass runs over the game
	 * area, then the queued script events run (the load scripts the login and lobby roots queue as
	 * they are opened, ConnectPhase.releaseEntry), those of a component no longer in its parent
	 * skipped. The key events are this tick's already (pollKeyEvents).
	 */
	static void tickRootInterface() {
		// There is no pointer source until the cache instance exists; the interface pass still
		// runs without it.
		if (null != BlockStore.cacheInstance) {
			BlockStore.cacheInstance.setMode(-1887280025);
		}
		WidgetEvents.process(rootInterfaceId * -447428527, ObjectConfig.pendingCount * 1885351551, GameOpcodes.tickCounter * -464047481, (byte) -67);
		// The three queues run in the order processFrame runs them: load scripts, then resize
		// listeners, then the third queue.
		for (NodeList2 queue : new NodeList2[] {scriptEvents, resizeEvents, tertiaryEvents}) {
			// Each queue is drained until empty. An event that a script queues on the same queue
			// runs in this pass, while one queued on an earlier queue waits for the next tick.
			for (ScriptOpcodes event; null != (event = (ScriptOpcodes) queue.removeFirst(-2124250387)); ) {
				SlotTable widget = event.target;
				SlotTable parent = 0 <= 2021860335 * widget.childIndex ? SceneObjectList.getWidgetById(widget.groupId * -1414331655, (short) 31010) : null;
				// A negative childIndex marks a component not held in a parent's children, and
				// such a component always runs. Otherwise the event runs only while the parent
				// still holds this same object at that index, so a component replaced or removed
				// since its event was queued is skipped. The length check keeps a shrunk children
				// array from throwing.
				if (0 > 2021860335 * widget.childIndex || null != parent && null != parent.children && 2021860335 * widget.childIndex < parent.children.length && widget == parent.children[2021860335 * widget.childIndex]) {
					RectBounds.limitBuffer(event, -1619620749);
				}
			}
		}
	}

	/**
	 * The key events the canvas queued since the last tick become this tick's events, in the
	 * order they came, for the stages that read them (the loader's key check, the console); those
	 * beyond events.length are dropped by the next flush.
	 */
	static void pollKeyEvents() {
		// Until the key queue exists, the tick's events are left as they are.
		if (null == FieldType.valueCache) {
			return;
		}
		// The flush comes first: it makes the events queued since the last tick readable and drops
		// what the last tick left unread.
		FieldType.valueCache.flush();
		int count = 0;
		// The count is tested before getReader, so once the array is full no further event is
		// taken from the queue.
		for (ValueReader event; count < events.length && null != (event = FieldType.valueCache.getReader()); ) {
			// One event a key press, carrying its code and char (the typed and released events
			// that KeyboardHost queues beside it would repeat the char).
			if (KeyboardHost.EVENT_PRESSED == event.readTag((byte) 0)) {
				events[count++] = event;
			}
		}
		entryCount = count * -854547495;
	}

	/**
	 * The developer console's part of the tick. The key that opens and closes it is not in the
	 * tree: chosen, the key left of 1 (KeyEvent.VK_BACK_QUOTE, game code 28 in KeyboardHost).
	 * Opening runs ByteChecksum.resetState, which opens it once its font is loaded (ConsoleFonts).
	 * While it is open it takes the tick's key events (SpecRegistry.handleKeyInput, which empties
	 * the queue), so the stages after it see none.
	 */
	static void tickConsole() {
		// Taken before the toggles below, so a tick that closes the console can still drop its
		// keys.
		boolean wasOpen = ArgState.ready;
		for (int i = 0; i < entryCount * 594521193; i++) {
			// Every toggle key in the tick acts in turn. A press while the font is still loading
			// only starts the opening, so ready may stay false after it.
			if (ComponentHost.CODE_28 == events[i].readIntAt(1777921551)) {
				if (ArgState.ready) {
					ArgState.ready = false;
				} else {
					ByteChecksum.resetState((byte) 0);
				}
			}
		}
		if (ArgState.ready) {
			SpecRegistry.handleKeyInput(0);
		} else if (wasOpen) {
			// The keys of the tick that closed it were the console's too.
			entryCount = 0;
		}
	}

	/**
	 * Connects the update-server queue when it has no connection. The handshake goes out first and
	 * the link is handed to the queue only once the server's status byte says it is open, because
	 * the queue starts sending its own messages as soon as it has the link. A failed attempt
	 * switches the port and waits a little longer before the next one.
	 */
	static void serviceUpdateServer() {
		// isConnected is the queue's poll (send, read, idle timeout). onTick is not a tick step: it
		// swaps the link's streams for dead ones (StreamSocketConnection.setBufferSize), a break.
		if (RingBuffer.fontCache.isConnected()) {
			return;
		}
		long now = System.currentTimeMillis();
		// A failed attempt pushes this time forward; until then no socket is opened.
		if (now < updateServerRetryAt) {
			return;
		}
		try {
			if (null == updateServerLink) {
				updateServerLink = ResizeMode.createSocketStream(ByteTransform.pendingRequest.resolve(-16777215), 15000, (byte) 47);
				// The connection type byte, a byte length, then the build and sub-build as the
				// login writes them. No line of the tree names the update server's type: 15 is
				// the first of the connection types whose body carries a byte length.
				ByteStream hello = new ByteStream(10);
				hello.writeByte(1911440357 * ComponentType.TYPE_15.id, 0);
				// The length byte 8 counts the two ints that follow (4 + 4). With the type byte
				// and itself, the block is 10 bytes, the buffer's whole size.
				hello.writeByte(8, 0);
				// These literals equal BUILD and SUB_BUILD; a change to either constant must be
				// made here too.
				hello.writeInt(802, (byte) 0);
				hello.writeInt(1, (byte) 0);
				// position is the number of bytes written, so exactly the 10-byte block goes out.
				updateServerLink.writeWithFlags(hello.data, 0, 1507541229 * hello.position, 0);
				updateServerSince = now;
			}
			// The status byte is not waited for. Without it the method returns and the same link
			// is polled again next tick.
			if (!updateServerLink.hasAvailable(1, -1006021998)) {
				// The same 15000 ms that the socket is opened with.
				if (now - updateServerSince > 15000) {
					// Thrown into the catch below, so a silent server counts as a failure: the
					// link is closed, the port switched and the wait grown.
					throw new java.io.IOException("update server: no status");
				}
				return;
			}
			byte[] status = new byte[1];
			updateServerLink.read(status, 0, 1, 0);
			// As with the login's status byte, 0 opens the link and any other value refuses it.
			if (0 != status[0]) {
				throw new java.io.IOException("update server: status " + (status[0] & 0xff));
			}
			ItemDispatcher link = updateServerLink;
			// Cleared before the handover. From here the queue owns the link, and the catch below
			// must not close it if handleEvent throws.
			updateServerLink = null;
			RingBuffer.fontCache.handleEvent(link, isLoggedIn());
			// The failure count is set back only once a link is handed over.
			updateServerErrors = 0;
		} catch (java.io.IOException e) {
			if (null != updateServerLink) {
				updateServerLink.close();
				updateServerLink = null;
			}
			++updateServerErrors;
			// The port switch changes the shared ServerInfo, so the other request slots see the
			// new port too.
			ByteTransform.pendingRequest.switchPort(1783730089);
			// The wait grows by a second per consecutive failure, up to 30 s: 1 s after the first
			// failure, 5 s after the fifth, 30 s from the thirtieth on.
			updateServerRetryAt = now + Math.min(30000L, 1000L * updateServerErrors);
		}
	}

	/**
	 * In game or reconnecting to it.
	 */
	static boolean isLoggedIn() {
		return RequirementCondition.isSpecialType(234226375 * gameState, 1550339712);
	}

	/**
	 * One frame. While the loader's own thread runs, it draws the loading screen; without it and
	 * without a toolkit the plain progress bar is drawn. With a toolkit, in game (14, the state
	 * whose tick is ProximityEvaluator.processFrame) the frame is HeightMap.processFrame: camera,
	 * root interface, chat and menu, cursor; it reads the local player throughout, so it waits for
	 * the first player update. Its time is the elapsed time the camera eases by: chosen as the
	 * shell's measured frame time (ms); it draws the root interface after its per-frame pass. The
	 * other states (the login and lobby screens are root interfaces) draw their root interface, if
	 * one is loaded, then present. Presenting is as FadeTransition presents.
	 */
	@Override
	final void mainRedraw() {
		try {
			int state = 234226375 * gameState;
			boolean loading = STATE_START == state || MinimapSettings.isTrackedType(state, 1209341549);
			// Without a toolkit only the plain bar can be drawn, and only while loading; other
			// states draw nothing this frame.
			if (null == BoxSize.cache) {
				if (loading && null == NameHash.worker) {
					TypeLoader.drawProgressBar(Platform.progress * 1576004575, LoadingStatus.text, primaryColors[colorScheme * 6818047], secondaryColors[colorScheme * 6818047], tertiaryColors[colorScheme * 6818047], 1690513807);
				}
				return;
			}
			// The loader's thread draws its own loading screen, so this frame must not draw over
			// it.
			if (loading && null != NameHash.worker) {
				return;
			}
			if (fullRedraw) {
				ResizeMode.drawLetterbox(1423052837);
				// Cleared once the letterbox is drawn, so it is redrawn only when something sets
				// the flag again.
				fullRedraw = false;
			}
			if (14 == state && null != BaseRenderer.localPlayer) {
				// The selected world map loads a step a frame (it reads the player's position).
				WorldMap.loadStep(BoxSize.cache, SortedPairs.sharedDisplay);
				HeightMap.processFrame(frameTime * 1564158877);
			} else {
				drawRootInterface();
			}
			// The open console is drawn over the frame.
			if (ArgState.ready) {
				OverlayRenderer.drawStatusPanel(BoxSize.cache, (short) 0);
			}
			try {
				// Only a RendererException from presenting is caught here; any other error reaches
				// the outer wrapper.
				BoxSize.cache.tickOnce(-2059645897);
			} catch (RendererException ex) {
				// As FadeTransition's present: report it and fall back to the software toolkit.
				DisplayMode.reportError(ex.getMessage() + NodeQueue.clientRef.getDescription(-1894571705), ex, 1763335576);
				ModelCache4.setSettingValue(0, true, (byte) -106);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "client.mainRedraw(" + ')');
		}
	}

	@Override
	final void shutDown() {
		// startUp may not have made the queue, or may have thrown before it did.
		if (null != RingBuffer.fontCache) {
			RingBuffer.fontCache.stop();
		}
		// Only main makes a frame; when hosted on a page, frame stays null.
		if (null != frame) {
			frame.dispose();
		}
	}

	/**
	 * Hosts the client in a frame with the page's part done here: the code base and every server
	 * setting point at this machine.
	 */
	public static void main(String[] args) throws MalformedURLException {
		final Map<String, String> parameters = new HashMap<>();
		for (String arg : args) {
			int split = arg.indexOf('=');
			// Arguments without '=', or starting with it, are skipped. A repeated name keeps its
			// last value.
			if (split > 0) {
				parameters.put(arg.substring(0, split), arg.substring(split + 1));
			}
		}
		// The code base (error reports go there): setting codebase=, by default this machine.
		final URL base = new URL(parameters.getOrDefault("codebase", "http://localhost/"));
		final client shell = new client();
		shell.setStub(new AppletStub() {
			@Override
			public boolean isActive() {
				return !stopping;
			}

			@Override
			public URL getDocumentBase() {
				return base;
			}

			@Override
			public URL getCodeBase() {
				return base;
			}

			@Override
			public String getParameter(String name) {
				return parameters.get(name);
			}

			@Override
			public AppletContext getAppletContext() {
				// No page hosts the client, so there is no applet context to hand out.
				return null;
			}

			@Override
			public void appletResize(int width, int height) {
				shell.setSize(width, height);
			}
		});
		frame = new Frame("client");
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				// Stopped and destroyed as a page would do before unloading, then the JVM exits.
				shell.stop();
				shell.destroy();
				System.exit(0);
			}
		});
		// As a page lays its applet out again when it is resized, the frame does on a resize.
		frame.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent event) {
				// There is nothing to lay out until init has made the canvas.
				if (null != ClientUtil.gameCanvas) {
					shell.layout();
				}
			}
		});
		frame.setVisible(true);
		// Insets are only known once the frame is showing, so the frame is sized after setVisible.
		// The inside comes to 765 by 503.
		Insets insets = frame.getInsets();
		frame.setSize(765 + insets.left + insets.right, 503 + insets.top + insets.bottom);
		// init runs before start, in the order a page calls them.
		shell.init();
		shell.start();
	}

	/*
	 * The scene build steps ObjectDefinition.rebuildScene runs: each plane built, either directly
	 * or, in the layered mode, with each layer prepared and processed first and the layered build
	 * opened and closed around the planes; then the build finished. They redo the built scene of
	 * the client's world (WorldView.buildGround, finishBuild) with the renderer (BoxSize.cache).
	 * What the layered mode does besides is not in the tree (chosen, minimal): it opens and closes
	 * around the same plane builds, the layer preparing and processing make sure the plane's
	 * ground is in the scene's working tile set (SceneHost.selectTiles(false)).
	 */
	static void buildPlane(int plane) {
		worldView.buildGround(BoxSize.cache, plane);
	}

	static void finishSceneBuild() {
		worldView.finishBuild(BoxSize.cache);
	}

	static void beginLayeredBuild() {
		prepareLayer();
	}

	static void prepareLayer() {
		if (null != worldView.scene) {
			// Guarded because the world may have no scene yet.
			worldView.scene.selectTiles(false, (byte) 1);
		}
	}

	static void processLayer(int plane) {
		// Only a plane with no active layer is built, so a plane that is already built is not
		// built twice.
		if (null != worldView.scene && null == worldView.scene.activeLayers[plane]) {
			worldView.buildGround(BoxSize.cache, plane);
		}
	}

	static void endLayeredBuild() {
		// The same tile selection as at the start, so the working set matches the planes built in
		// between.
		prepareLayer();
	}

	/**
	 * Opens an interface's components into an area of the screen: UrlDownloader.openWidgetInterface
	 * passes the interface a component holds, its top level (parent -1), the component's area
	 * (x, y, width, height) and the clip (left, top, right, bottom). The tree holds no pass for a
	 * component list, so this is the plainest working form (chosen): the components under parentId
	 * are laid out to the area's size as the root interface's resize lays them out
	 * (TriStateValue.refreshEntries, not resizable unless the client is), their painters and open
	 * sub-interfaces are run as each frame runs them (CacheSlots.updateWidgets), they are drawn
	 * (drawInterface), each is marked changed, and the part of the area inside
	 * the clip is queued for redraw. The components keep their positions relative to the area.
	 */
	static void openInterface(EntryTable group, SlotTable[] components, int parentId, int x, int y, int width, int height, int clipLeft, int clipTop, int clipRight, int clipBottom) {
		try {
			if (null == group || null == components) {
				return;
			}
			// Layout comes first: the painters and the draw below read the positions and sizes it
			// sets.
			TriStateValue.refreshEntries(components, parentId, width, height, resizable, (byte) 0);
			CacheSlots.updateWidgets(components, parentId, 0);
			drawInterface(group, components, parentId, x, y, width, height, clipLeft, clipTop, clipRight, clipBottom);
			for (SlotTable component : components) {
				// Only the components directly under parentId are marked; their descendants are
				// not.
				if (null != component && parentId == -1414331655 * component.groupId) {
					ClientUtil.markFlagged(component, (byte) 0);
				}
			}
			int left = Math.max(x, clipLeft);
			int top = Math.max(y, clipTop);
			int right = Math.min(x + width, clipRight);
			int bottom = Math.min(y + height, clipBottom);
			// The redraw covers the area cut to the clip. For example, x = 10 and width 100 with
			// clip right 50 gives 10 to 50, a width of 40. An area wholly outside the clip queues
			// nothing.
			if (left < right && top < bottom) {
				ComponentNode.invalidate(left, top, right - left, bottom - top, (byte) 0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "client.openInterface(" + ')');
		}
	}

	/**
	 * Draws the root interface (rootInterfaceId, the group the per-frame and resize passes read),
	 * its top level (parent -1) over the whole game area, once its group is loaded: in game from
	 * HeightMap.processFrame after the per-frame pass, in other states (login, lobby) from mainRedraw.
	 */
	static void drawRootInterface() {
		int root = -447428527 * rootInterfaceId;
		// In game each frame makes the menu's entries afresh while the menu is closed: the menu
		// emptied, its default entry (Cancel, ListHolder.defaultEntry) first, then those the
		// components under the pointer make as they are drawn (drawGameView).
		if (14 == 234226375 * gameState && !ListHolder.enabled) {
			ListHolder.reset((byte) 0);
			ModelSlots.registerPendingEntry(ListHolder.defaultEntry, (short) 0);
		}
		// Without a root (-1), or while its group is not yet loaded, nothing is drawn this frame
		// and the load is tried again on the next.
		if (-1 != root && SlotChecker.loadCachedGroup(root, null, -1313258747)) {
			int width = ObjectConfig.pendingCount * 1885351551;
			int height = GameOpcodes.tickCounter * -464047481;
			// The same width and height that getDescription reports as the game size.
			drawInterface(SlotTable.modelCaches[root], SlotTable.modelCaches[root].entries, -1, 0, 0, width, height, 0, 0, width, height);
		}
	}

	/**
	 * Draws an interface's components with the current toolkit (BoxSize.cache): openInterface's
	 * paint step and Actor's interface passes (Npcs.applyConfig) call it. The tree holds no drawer,
	 * so this is the plainest working form, read from the component fields; chosen where they
	 * don't say:
	 * - the arguments are openInterface's: the area (x, y, width, height) whose top left corner the
	 *   components under parentId are placed from, and the clip (left, top, right, bottom);
	 * - a component is skipped while hidden (client.isWidgetHidden, the per-frame pass's test); else
	 *   it is drawn at the origin plus its laid-out position (resultX, resultY) and size, clipped to
	 *   itself and to its parent's clip;
	 * - sequenceId3 is its transparency, 0 opaque to 255 unseen: alpha 255 - sequenceId3, with
	 *   rawTypeId its colour (0xRRGGBB);
	 * - type 0, a layer: the components under its uid (in the same list, then its own children) at
	 *   its position less its scroll (scrollX, scrollY), then the interface opened into it
	 *   (client.nodeTable under its uid, where the resize pass finds it) at the same origin;
	 * - type 3, a rectangle: filled when hasMarker is set, else its outline;
	 * - type 4, text: nameText through its font (getSequenceModel; FontSet.fontRenderer when it has
	 *   none), with a black shadow when resetFlag is set, aligned by dimB (horizontal) and dimC
	 *   (vertical), line height dimA (0: the font's);
	 * - type 5, a sprite (buildModel): tiled over the component when lockedFlag is set, else
	 *   stretched to it; a colour other than 0 tints it;
	 * - type 9, a line from the top left to the bottom right corner (bottom left to top right when
	 *   scoreFlag is set), scoreValue pixels thick;
	 * - a component of the world map's content type (WorldMap.CONTENT_TYPE) draws the map's view
	 *   (WorldMap.drawMapView) in place of its type;
	 * - a sprite (type 5) of the video content type (VIDEO_CONTENT) shows the frame of the open
	 *   video its sprite id names (LevelTable2.createComponent, which also marks the video drawn),
	 *   stretched to it as a sprite is; nothing while no such video is open;
	 * - a sprite (type 5) showing an item (slotId, its amount drawY) draws the item's icon, 36x32 at
	 *   its top left, in place of its sprite, once RecordCache holds it (InputGuard.checkSlotState
	 *   queues it, the game frame's drawRegion builds it);
	 * - type 6, a model, is skipped: it needs the camera, projection and model loaders
	 *   (buildModelWithType's eleven caches), which nothing on this path sets up. Other types are
	 *   not drawn.
	 * The toolkit's clip is put back afterwards.
	 */
	static void drawInterface(EntryTable group, SlotTable[] components, int parentId, int x, int y, int width, int height, int clipLeft, int clipTop, int clipRight, int clipBottom) {
		try {
			RenderContext toolkit = BoxSize.cache;
			if (null == toolkit || null == components) {
				return;
			}
			int[] saved = new int[4];
			// The clip as it stood, to be put back after the draw so the caller's clip outlasts
			// the clips set for each component below.
			toolkit.fillBuffer(saved);
			// The area itself bounds the clip, so components reaching past it are cut off at its
			// edge.
			drawComponents(toolkit, components, parentId, x, y, Math.max(x, clipLeft), Math.max(y, clipTop), Math.min(x + width, clipRight), Math.min(y + height, clipBottom));
			toolkit.fillRect(saved[0], saved[1], saved[2], saved[3]);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "client.drawInterface(" + ')');
		}
	}

	/**
	 * In game, what the frame does at a component besides drawing it, where the component fields
	 * say: the game view component (content type 1337, SlotTable.seedG, the one the layout keeps as
	 * client.trackedComponent) shows the 3D view over its area (AnimationBase.drawGameFrame); with
	 * the menu closed and the pointer over the part of the component inside the clip, the pointer's
	 * menu entries are made, for the game view those of the world under it
	 * (IntSyncState.processWorldClick, with the frame's picking view), for any component its ops
	 * (ToggleState2.addPlayerMessages), the innermost component's last, so they head the menu.
	 */
	/**
	 * The screen a toolkit switch's state stands for: LowFrequencyOscillator.resetClientState moves
	 * the login screen 15 to 1, the lobby 17 to 0, 8 to 13, the game 14 to 4 and 12 to 16 (the
	 * states TextSink.isSpecialMode names), a switch made there again keeps the state, and nothing
	 * in the tree leaves them. Chosen: the main loop's next pass goes back to that screen, the new
	 * toolkit being made by then.
	 */
	static int screenAfterSwitch(int state) {
		switch (state) {
		case 1:
			return 15;
		case 0:
			return 17;
		case 13:
			return 8;
		case 4:
			return 14;
		// Every state other than 1, 0, 13 and 4 goes to 12, so 16 (the switch made from 12) goes
		// back to 12, and so does any unlisted state.
		default:
			return 12;
		}
	}

	static void drawGameView(RenderContext toolkit, SlotTable component, int left, int top, int width, int height, int areaLeft, int areaTop, int areaRight, int areaBottom) {
		boolean gameView = SlotTable.seedG * 371822597 == component.baseLeft2 * 1191625131;
		if (gameView) {
			AnimationBase.drawGameFrame(left, top, width, height, false, 0);
			// The component's clip is set again after the 3D frame, so whatever the frame left,
			// what follows is clipped to this component.
			toolkit.fillRect(areaLeft, areaTop, areaRight, areaBottom);
		}
		// No menu entries while the menu is open or while there is no pointer source.
		if (ListHolder.enabled || null == BlockStore.cacheInstance) {
			return;
		}
		int mouseX = BlockStore.cacheInstance.writeDirty(-1051836709);
		int mouseY = BlockStore.cacheInstance.queryLimit((byte) 69);
		// Half-open bounds: the right and bottom edges belong to the next component.
		if (mouseX < areaLeft || mouseX >= areaRight || mouseY < areaTop || mouseY >= areaBottom) {
			return;
		}
		if (gameView) {
			IntSyncState.processWorldClick(toolkit, mouseX, mouseY, 0);
		}
		// drawComponents reaches a parent before its children, so the innermost component's ops
		// are added last and head the menu. The pointer position is passed relative to the
		// component's top left.
		ToggleState2.addPlayerMessages(component, mouseX - left, mouseY - top, (byte) 0);
	}

	/**
	 * The content type (a component's first field, as the head model's 328 is) of the component
	 * the minimap is drawn in (MapRenderer.drawMinimap, over its bounds). Chosen: the tree names no
	 * number for it.
	 */
	static final int MINIMAP_CONTENT = 1;

	/**
	 * The content type of a sprite component that shows a video in place of its sprite (the
	 * component decoder has no video type). Chosen: the tree names no number for it.
	 */
	static final int VIDEO_CONTENT = 3;

	static void drawComponents(RenderContext toolkit, SlotTable[] components, int parentId, int originX, int originY, int clipLeft, int clipTop, int clipRight, int clipBottom) {
		for (SlotTable component : components) {
			// A null, a component of another parent or a hidden one is skipped along with
			// everything under it.
			if (null == component || parentId != -1414331655 * component.groupId || isWidgetHidden(component)) {
				continue;
			}
			int left = originX + -1045827351 * component.resultX;
			int top = originY + 1008370985 * component.resultY;
			int width = -1846767001 * component.width;
			int height = -2043561287 * component.height;
			int areaLeft = Math.max(left, clipLeft);
			int areaTop = Math.max(top, clipTop);
			int areaRight = Math.min(left + width, clipRight);
			int areaBottom = Math.min(top + height, clipBottom);
			// A component wholly outside the clip, or of zero or negative size, draws nothing and
			// its children are not visited.
			if (areaLeft >= areaRight || areaTop >= areaBottom) {
				continue;
			}
			// The clip is set to this component's visible part before anything of it draws.
			toolkit.fillRect(areaLeft, areaTop, areaRight, areaBottom);
			if (14 == 234226375 * gameState && null != BaseRenderer.localPlayer) {
				drawGameView(toolkit, component, left, top, width, height, areaLeft, areaTop, areaRight, areaBottom);
			}
			if (MINIMAP_CONTENT == 1191625131 * component.baseLeft2) {
				MapRenderer.drawMinimap(toolkit, component, left, top);
				// A minimap component draws nothing else, and its children are not visited.
				continue;
			}
			int type = 302686877 * component.flagsByte;
			// Only the low byte counts: for example, a value of 200 gives alpha 55.
			int alpha = 255 - (1598206749 * component.sequenceId3 & 0xff);
			int rgb = 671536831 * component.rawTypeId & 0xffffff;
			// For example, alpha 55 and rgb 0x00FF00 pack to 0x3700FF00.
			int colour = alpha << 24 | rgb;
			if (WorldMap.CONTENT_TYPE == 1191625131 * component.baseLeft2) {
				WorldMap.drawMapView(toolkit, left, top, width, height);
			} else if (0 == type) {
				int uid = -1524064409 * component.uid;
				int innerX = left - -48446967 * component.scrollX;
				int innerY = top - -1671014983 * component.scrollY;
				// Children held in the same list are drawn first, then the component's own
				// children, both offset by the scroll. For example, left 100 and scrollX 30 place
				// them from 70. The clip for both is this component's visible part.
				drawComponents(toolkit, components, uid, innerX, innerY, areaLeft, areaTop, areaRight, areaBottom);
				if (null != component.children) {
					drawComponents(toolkit, component.children, uid, innerX, innerY, areaLeft, areaTop, areaRight, areaBottom);
				}
				// The opened sub-interface is drawn after the children, so it lies over them.
				ActorNode node = (ActorNode) nodeTable.get(uid);
				if (null != node && SlotChecker.loadCachedGroup(-557223357 * node.left, null, 0)) {
					drawComponents(toolkit, SlotTable.modelCaches[-557223357 * node.left].getEntries(0), -1, innerX, innerY, areaLeft, areaTop, areaRight, areaBottom);
				}
			} else if (3 == type) {
				if (component.hasMarker) {
					toolkit.drawImage(left, top, width, height, colour, 1);
				} else {
					toolkit.drawLine(left, top, width, height, colour, 1);
				}
			} else if (4 == type) {
				RichTextRenderer font = null;
				// The component's own font needs both loaders; otherwise the shared renderer is
				// used.
				if (-1 != -1209642051 * component.basePackedId3 && null != InterfaceHandler.sharedLoader && null != loaderContext) {
					font = component.getSequenceModel(InterfaceHandler.sharedLoader, loaderContext, (byte) 0);
				}
				if (null == font) {
					font = FontSet.fontRenderer;
				}
				if (null != font) {
					font.wrapLines(component.nameText, left, top, width, height, colour, component.resetFlag ? alpha << 24 : -1, -341351371 * component.dimB, 1189277407 * component.dimC, 492898049 * component.dimA, null, null, null, 0, 0, 0);
				}
			} else if (5 == type && VIDEO_CONTENT == 1191625131 * component.baseLeft2) {
				RenderPart frame = LevelTable2.createComponent(toolkit, -2008644727 * component.modelKey3, (byte) 0);
				if (null != frame) {
					frame.drawScaled(left, top, width, height, 0, alpha << 24 | 0xffffff, 1);
				}
			} else if (5 == type && -1 != 89162205 * component.slotId) {
				// an item (ClientUtils2.applyObjectDef): its icon once built; until then checkSlotState queues it (the game frame builds it)
				InputGuard.checkSlotState(component, 0);
				RenderPart icon = Drawable2.sharedBuffer.getCachedModel(toolkit, 89162205 * component.slotId, component.drawY * -1491464419, 1586736391 * component.colorShift3, 0xff000000 | component.colorTint3 * -34373305, component.drawHeight * -406765743, component.hasClip ? BaseRenderer.localPlayer.appearance : null, 0);
				if (null != icon) {
					icon.draw(left, top);
				}
			} else if (5 == type) {
				if (-1 != -2008644727 * component.modelKey3 && null != SlotTable.spriteArchive) {
					RenderPart sprite = component.buildModel(toolkit, 0);
					if (null != sprite) {
						if (component.lockedFlag) {
							sprite.drawTiled(left, top, width, height);
						} else {
							// A colour of 0 leaves the sprite untinted: white with the component's
							// alpha.
							sprite.drawScaled(left, top, width, height, 0, 0 == rgb ? alpha << 24 | 0xffffff : colour, 1);
						}
					}
				}
			} else if (9 == type) {
				// At least one pixel thick even when scoreValue is 0 or negative.
				int thickness = Math.max(1, -332753557 * component.scoreValue);
				int fromY = component.scoreFlag ? top + height - 1 : top;
				int toY = component.scoreFlag ? top : top + height - 1;
				for (int i = 0; i < thickness; ++i) {
					// Centres the strokes on the line: thickness 3 gives shifts -1, 0 and 1, and
					// thickness 4 gives -2 to 1.
					int shift = i - thickness / 2;
					// A wide line stacks its strokes vertically and a tall one horizontally, so
					// the thickness always runs across the line.
					if (width >= height) {
						toolkit.drawTile(left, fromY + shift, left + width - 1, toY + shift, colour, 1);
					} else {
						toolkit.drawTile(left + shift, fromY, left + width - 1 + shift, toY, colour, 1);
					}
				}
			}
		}
	}
}
