/*
 * Loads ModelData entries by id through a 64-slot LinkedCache. Ids from 32768 up are read from
 * largeStore with the top bit masked off; lower ids come from smallStore, both in group 1. On a
 * miss, a new ModelData gets this loader as its formatter, parses the bytes if any were found,
 * gets flag bits when it came from largeStore, and is cached under the unmasked id. ModelData
 * calls back into format, which uses the optional TextFormatter or falls back to decimal. The
 * static helpers run two script actions and a full game-state reset.
 */
package unnamed;

public class ResourceLoader {

  public ModelData loadEntry(int register) {
    ModelData entry = (ModelData) this.cache.pollValue(register);
    if (null != entry) {
      return entry;
    }

    byte[] entryData;
    // Id 32770 reads entry 2 of largeStore, while id 5 reads entry 5 of smallStore. The store for
    // the chosen range must be non-null.
    if (register >= 32768) {
      entryData = this.largeStore.getEntryData(1, register & 0x7fff, 220747979);
    } else {
      entryData = this.smallStore.getEntryData(1, register, 220747979);
    }

    entry = new ModelData();
    entry.formatter = this;
    // When the store has no bytes, an unparsed ModelData is still built and cached. Later calls
    // return it without asking the store again.
    if (null != entryData) entry.readAllChecked(new ByteStream(entryData), (byte) 50);
    if (register >= 32768) entry.setFlagBits((byte) 90);

    // The cache key is the full id, so 2 and 32770 are cached separately even though both read
    // entry 2.
    this.cache.put(entry, register);
    return entry;
  }

  public ModelData loadEntryCopy(int register) {
    ModelData entry = (ModelData) this.cache.pollValue(register);
    if (null != entry) {
      return entry;
    }

    byte[] entryData;
    if (register >= 32768) {
      entryData = this.largeStore.getEntryData(1, register & 0x7fff, 220747979);
    } else {
      entryData = this.smallStore.getEntryData(1, register, 220747979);
    }

    entry = new ModelData();
    entry.formatter = this;
    if (null != entryData) entry.readAllChecked(new ByteStream(entryData), (byte) 13);
    if (register >= 32768) entry.setFlagBits((byte) 108);

    this.cache.put(entry, register);
    return entry;
  }

  String resolveName(PlayerStateType parser, int[] values, long value) {
    try {
      if (this.nameResolver != null) {
        // The resolver may decline by returning null. Then the raw number is printed, so 1500
        // becomes "1500".
        String text = this.nameResolver.formatDurationC(parser, values, value);
        if (text != null) return text;
      }

      return Long.toString(value);
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xi.w(" + ')');
    }
  }

  /**
   * The form ModelData's describers call: one packet value as text by its parameter type.
   */
  String format(PlayerStateType type, int[] values, long value) {
    return resolveName(type, values, value);
  }

  public ModelData loadEntryAlt(int register) {
    ModelData entry = (ModelData) this.cache.pollValue(register);
    if (null != entry) {
      return entry;
    }

    byte[] entryData;
    if (register >= 32768) {
      entryData = this.largeStore.getEntryData(1, register & 0x7fff, 220747979);
    } else {
      entryData = this.smallStore.getEntryData(1, register, 220747979);
    }

    entry = new ModelData();
    entry.formatter = this;
    if (null != entryData) entry.readAllChecked(new ByteStream(entryData), (byte) -34);
    if (register >= 32768) entry.setFlagBits((byte) 42);

    this.cache.put(entry, register);
    return entry;
  }

  public ModelData loadEntryBackup(int register) {
    ModelData entry = (ModelData) this.cache.pollValue(register);
    if (null != entry) {
      return entry;
    }

    byte[] entryData;
    if (register >= 32768) {
      entryData = this.largeStore.getEntryData(1, register & 0x7fff, 220747979);
    } else {
      entryData = this.smallStore.getEntryData(1, register, 220747979);
    }

    entry = new ModelData();
    entry.formatter = this;
    if (null != entryData) entry.readAllChecked(new ByteStream(entryData), (byte) 44);
    if (register >= 32768) entry.setFlagBits((byte) 117);

    this.cache.put(entry, register);
    return entry;
  }

  public ResourceLoader(ClientContext context, ArchiveCache smallStore, ArchiveCache largeStore, TextFormatter nameResolver) {
    try {
      // Both counts stay 0 when the matching store is null. Otherwise each holds the scaled size
      // of group 1 of its store.
      this.primaryCount = 0;
      this.secondaryCount = 0;
      // The cache holds 64 entries, and every load method shares it.
      this.cache = new LinkedCache(64);
      this.nameResolver = null;
      this.smallStore = smallStore;
      this.largeStore = largeStore;
      this.nameResolver = nameResolver;
      if (this.smallStore != null) {
        this.primaryCount = -1359709485 * this.smallStore.getGroupSize(1, (byte) -71);
      }

      if (this.largeStore != null) {
        this.secondaryCount = -91858205 * this.largeStore.getGroupSize(1, (byte) -15);
      }

    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xi.<init>(" + ')');
    }
  }

  /**
   * The same cached load as loadEntryWithFlags, under the names its callers use.
   */
  public ModelData lookup(int register, int dummy) {
    return this.loadEntryWithFlags(register, dummy);
  }

  public ModelData getDefinition(int register, int dummy) {
    return this.loadEntryWithFlags(register, dummy);
  }

  public ModelData findModel(int register, int dummy) {
    return this.loadEntryWithFlags(register, dummy);
  }

  public ModelData getModelData(int register, int dummy) {
    return this.loadEntryWithFlags(register, dummy);
  }

  public ModelData getModel(int register, int dummy) {
    return this.loadEntryWithFlags(register, dummy);
  }

  /**
   * This is the variant that wraps RuntimeExceptions. Every alias above routes through it.
   */
  public ModelData loadEntryWithFlags(int register, int dummy) {
    try {
      ModelData entry = (ModelData) this.cache.pollValue(register);
      if (null != entry) {
        return entry;
      }

      byte[] entryData;
      if (register >= 32768) {
        entryData = this.largeStore.getEntryData(1, register & 0x7fff, 220747979);
      } else {
        entryData = this.smallStore.getEntryData(1, register, 220747979);
      }

      entry = new ModelData();
      entry.formatter = this;
      if (null != entryData) entry.readAllChecked(new ByteStream(entryData), (byte) -64);
      if (register >= 32768) {
        entry.setFlagBits((byte) 106);
      }

      this.cache.put(entry, register);
      return entry;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xi.p(" + ')');
    }
  }

  public ModelData loadEntryDirect(int register) {
    ModelData entry = (ModelData) this.cache.pollValue(register);
    if (null != entry) {
      return entry;
    }

    byte[] entryData;
    if (register >= 32768) {
      entryData = this.largeStore.getEntryData(1, register & 0x7fff, 220747979);
    } else {
      entryData = this.smallStore.getEntryData(1, register, 220747979);
    }

    entry = new ModelData();
    entry.formatter = this;
    if (null != entryData) entry.readAllChecked(new ByteStream(entryData), (byte) -23);
    if (register >= 32768) entry.setFlagBits((byte) 67);

    this.cache.put(entry, register);
    return entry;
  }

  static final void runDrawSpriteOpcode(ScriptState frame, int dummy) {
    try {
      int spriteId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
      SlotTable widget = SceneObjectList.getWidgetById(spriteId, (short) 13294);
      // The high 16 bits of the popped id select the model cache. For example, 0x00050003 selects
      // index 5.
      EntryTable spriteRoot = SlotTable.modelCaches[spriteId >> 16];
      DateFormats.setStringOperand(widget, spriteRoot, frame, -184236970);
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xi.cp(" + ')');
    }
  }

  public static String getWwwPrefix(byte dummy) {
    try {
      // Builds the world URL with the "www" prefix and the flag false.
      return ScriptCommands.buildWorldUrl("www", false, 1726001324);
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xi.mf(" + ')');
    }
  }

  static void resetGameState(int dummy) {
    try {
      // Extra client state is reset only when the scaled game state equals 6. The connection is
      // then closed and the world reset in every case.
      if (client.gameState * 234226375 == 6) {
        ProximityEvaluator.resetClientState(1761178776);
      }

      client.gameConnection.close(1642754363);
      WorldObject.resetWorld((byte) -40);
      InputConfig.debugEnabled = true;
      SlotTable.getDefinition(-1266458283);
      int slotIndex;
      for (slotIndex = 0; slotIndex < client.actorSlots.length; ++slotIndex) {
        client.actorSlots[slotIndex] = null;
      }

      client.cameraLocked = false;
      // Each camera offset is randomised around zero before scaling. For example, random()*100 -
      // 50 lies in -50 to 49.
      client.cameraOffsetX = ((int) (Math.random() * 100.0D) - 50) * 874051249;
      client.cameraOffsetY = ((int) (Math.random() * 110.0D) - 55) * -756319425;
      client.cameraOffsetZ = ((int) (Math.random() * 80.0D) - 40) * 1024155129;
      client.mapAngleOffset = ((int) (Math.random() * 120.0D) - 60) * 1755755503;
      client.mapZoom = ((int) (Math.random() * 30.0D) - 20) * -1479996325;
      // Masking with 16383 folds negative rolls into range, so -1 becomes 16383.
      client.cameraRoll = (int) (Math.random() * 160.0D) - 80 & 16383;
      TimedCache.resetState(-2096808233);

      // All 2048 player slots are cleared along with the local player and both counts.
      for (slotIndex = 0; slotIndex < 2048; ++slotIndex) {
        client.players[slotIndex] = null;
      }

      BaseRenderer.localPlayer = null;
      client.playerCount = 0;
      client.keptCount = 0;
      client.projectileList.clear((byte) -16);
      client.spotAnimList.reset(-621105145);
      client.panels.clear((byte) -1);
      client.pendingSpawnList.reset(1838545025);
      client.mapMarkers.clear((byte) -4);
      PendingLocation.primaryQueue = new NodeList2();
      PendingLocation.secondaryQueue = new NodeList2();
      InputGuard.timeWindow = 0;
      PingWorker.sharedTimeout = 0;
      RetryCounter.instanceCount = 0;
      SpeedSettings.speedFactor = 0;
      StateFlag.lastFlag = 0;
      ObjectDefinition2.tmpCounter = 0;
      ActionRunner.tickGroup = 0;
      ItemKind.counter = 0;
      RenderConstants.tempCounter = 0;
      Labels.count = 0;
      if (client.rootInterfaceId * -447428527 != -1) {
        BaseRenderer.clearSlot(-447428527 * client.rootInterfaceId, (short) 402);
      }

      for (ActorNode actor = (ActorNode) client.nodeTable.first((byte) -76); actor != null; actor = (ActorNode) client.nodeTable.next((byte) 67)) {
        // Releasing an actor can unlink nodes from the table. When the current node is no longer
        // linked, the walk restarts from the first node and stops once the table is empty.
        if (!actor.isLinked(912407887)) {
          actor = (ActorNode) client.nodeTable.first((byte) -47);
          if (null == actor) break;
        }

        AudioResampler.releaseLinkedEntities(actor, true, false, -1081491811);
      }

      client.rootInterfaceId = 211189583;
      // The emptied node table is replaced with a new 8-entry one.
      client.nodeTable = new LruCache(8);
      ImageSprite.allocateArrays(1151634319);
      client.pendingMenu = null;

      for (slotIndex = 0; slotIndex < 8; ++slotIndex) {
        client.playerOptions[slotIndex] = null;
        client.playerOptionPriorities[slotIndex] = false;
        client.playerOptionCursors[slotIndex] = -1;
      }

      SortedPairs.flushQueue(-2097249174);
      client.needsFullRedraw = true;

      for (slotIndex = 0; slotIndex < 111; ++slotIndex) {
        client.interfaceDirty[slotIndex] = true;
      }

      for (slotIndex = 0; slotIndex < 6; ++slotIndex) {
        client.tileReaders[slotIndex] = new TileReader();
      }

      client.resources.flush(1249566845).flush(860605025);
      client.loginScreenShown = true;
      // One 256-entry short array is shared by four statics, so a write through any of them is
      // seen by all four.
      short[] table = new short[256];
      ObjectDefinition2.RECOLOR_TABLE = table;
      ModelDefinition.paletteLookup = table;
      Tile.recolorBuffer = table;
      RingBuffer.glyphWidths = table;
      SessionPhase.nameLabel = Localization.loginLabel.format(LocalizationKeys.loginKey, 578776644);
      ClientSettings.networkSender.setValue(ClientSettings.networkSender.quickChat, ClientSettings.networkSender.hpBar.getIdleState(-567448062), (byte) 0);
      client.sessionCounter = 0;
      RenderBenchmark.clearPendingEntries(-1516736443);
      MapRegion.regionData = null;
      ClientState.regionLoadTime = 0L;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xi.ab(" + ')');
    }
  }


  /**
   * This is the group index that every getEntryData and getGroupSize call passes as 1.
   */
  static final int ARCHIVE_INDEX = 1;

  final ArchiveCache largeStore;

  final ArchiveCache smallStore;

  public int primaryCount;

  public int secondaryCount;

  final LinkedCache cache;

  /**
   * This is the same 32768 boundary the load methods test against literally when choosing
   * largeStore.
   */
  static final int LARGE_THRESHOLD = 32768;

  /**
   * This may be null, in which case format always falls back to Long.toString.
   */
  TextFormatter nameResolver;

}
