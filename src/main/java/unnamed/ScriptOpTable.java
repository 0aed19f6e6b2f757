/*
 * Resolves extents through an override table with a fallback. Each measure looks up a
 * ThreadController in DefinitionLoader.buffer, keyed on the context's slot or on the holder's
 * flags, and returns its bufferId when one is found; otherwise it delegates to
 * CacheResource.defaultLoader. The static members do unrelated shared work: three script ops that
 * take or push operands on a ScriptState stack, a writer that appends a fixed run of checksums to
 * a BitBuffer, and a reset of LoginFlow's counters.
 */
package unnamed;

/**
 * Each measure first looks for a HashNode in EntityTable.buffer and returns its bufferId when one
 * is found. Otherwise it falls back to CacheResource.defaultLoader.
 */
final class ScriptOpTable implements DimensionMeasurer {
   static Palette[] opTables;
   public static int opCount;

   @Override
   public int getMinimum(EvalContext context) {
      // getMinimum and getMaximum use the same key and the same fallback as computeExtent, so all
      // three return the same result for a given context.
      ThreadController entry = (ThreadController)DefinitionLoader.buffer.get(-1590847289 * context.slot);
      return entry == null ? CacheResource.defaultLoader.computeExtent(context, (byte)63) : 1847169885 * entry.bufferId;
   }

   @Override
   public int computeExtent(EvalContext context, byte flag) {
      try {
         ThreadController entry = (ThreadController)DefinitionLoader.buffer.get(-1590847289 * context.slot);
         return entry == null ? CacheResource.defaultLoader.computeExtent(context, (byte)78) : 1847169885 * entry.bufferId;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "eg.z(" + ')');
      }
   }

   @Override
   public int measureDepth(BitFieldOps holder, byte flag) {
      try {
         // The holder key has bit 32 set by OR-ing in 4294967296L on top of the read-back flags.
         // measureWidth uses this same key and the same fallback as measureDepth.
         ThreadController entry = (ThreadController)DefinitionLoader.buffer.get(4294967296L | -917389821 * holder.flags);
         return entry == null ? CacheResource.defaultLoader.measureDepth(holder, (byte)85) : 1847169885 * entry.bufferId;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "eg.m(" + ')');
      }
   }

   @Override
   public int getMaximum(EvalContext context) {
      ThreadController entry = (ThreadController)DefinitionLoader.buffer.get(-1590847289 * context.slot);
      return entry == null ? CacheResource.defaultLoader.computeExtent(context, (byte)58) : 1847169885 * entry.bufferId;
   }

   @Override
   public int measureWidth(BitFieldOps holder) {
      ThreadController entry = (ThreadController)DefinitionLoader.buffer.get(4294967296L | -917389821 * holder.flags);
      return entry == null ? CacheResource.defaultLoader.measureDepth(holder, (byte)84) : 1847169885 * entry.bufferId;
   }

   /**
    * Lowers stackPointer, then hands the two adjacent ints at the new position to setEffectVolume.
    */
   static final void opToStack(ScriptState frame, byte b) {
      try {
         frame.stackPointer -= -1591818214;
         // The index is read after the decrement, so both operands come from the slots just
         // released.
         ArchiveLoader4.cacheHandle.setEffectVolume(frame.intStack[291343045 * frame.stackPointer], frame.intStack[291343045 * frame.stackPointer + 1], -2092768056);

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "eg.to(" + ')');
      }
   }

   /**
    * Lowers mark and passes the two adjacent strings at the new position to
    * PropertyRecord.setSession.
    */
   static final void opCallString(ScriptState frame, short b) {
      try {
         frame.mark -= 612182766;
         PropertyRecord.setSession((String)frame.objectStack[frame.mark * -644688825], (String)frame.objectStack[-644688825 * frame.mark + 1], (byte)53);

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "eg.xw(" + ')');
      }
   }

   /**
    * Raises mark first, then stores writer.name in the slot just below the new top.
    */
   static final void opPushGlobal(ScriptState frame, int b) {
      try {
         frame.mark += 306091383;
         frame.objectStack[frame.mark * -644688825 - 1] = frame.writer.name;

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "eg.yh(" + ')');
      }
   }

   /**
    * Appends the checksums in one fixed order. The order and the count of ints written fix the
    * layout, so adding, removing or reordering a write moves every value after it.
    */
   static void registerOps(BitBuffer buffer, int check) {
      try {
         buffer.putInt(FrameArchive.store.getChecksum((byte)-87), (byte)5);
         buffer.putInt(FrameBaseArchive.store.getChecksum((byte)-37), (byte)59);
         buffer.putInt(SyncMode.callbackHandler.getChecksum((byte)-12), (byte)-31);
         buffer.putInt(OpcodeArchive.store.getChecksum((byte)-83), (byte)67);
         buffer.putInt(TimeState.sharedFrame.getChecksum((byte)-124), (byte)11);
         buffer.putInt(ClickMarker.font.getChecksum((byte)-71), (byte)68);
         buffer.putInt(SkillDefs.fileStore.getChecksum((byte)-120), (byte)63);
         buffer.putInt(AnimationBase.frameClock.getChecksum((byte)-111), (byte)74);
         buffer.putInt(ViewportBase.sharedPanel.getChecksum((byte)-63), (byte)-43);
         buffer.putInt(ImageSlot.archiveCache.getChecksum((byte)-46), (byte)-14);
         buffer.putInt(Storage.archive.getChecksum((byte)-40), (byte)-41);
         // This write and the final one happen only while ScriptOps2.ready is false, so the total
         // count of ints written depends on that flag.
         if (!ScriptOps2.ready) {
            buffer.putInt(TileRotateX.sharedCache.getChecksum((byte)-122), (byte)-29);
         }

         buffer.putInt(FollowCamera.config.getChecksum((byte)-54), (byte)48);
         buffer.putInt(EventHelper2.sharedCache.getChecksum((byte)-41), (byte)38);
         buffer.putInt(AnimationPart.uiCache.getChecksum((byte)-37), (byte)46);
         buffer.putInt(NodeCache.sharedArchive.getChecksum((byte)-23), (byte)50);
         buffer.putInt(TileCoord.fileArchive.getChecksum((byte)-90), (byte)28);
         buffer.putInt(PollingTask.firstArchive.getChecksum((byte)-96), (byte)-35);
         buffer.putInt(LruCache.fontStore.getChecksum((byte)-35), (byte)101);
         buffer.putInt(LocOffsetY.archiveStore.getChecksum((byte)-103), (byte)-37);
         buffer.putInt(FadeCalculator.cachedState.getChecksum((byte)-91), (byte)103);
         buffer.putInt(PollingTask.secondArchive.getChecksum((byte)-112), (byte)25);
         buffer.putInt(PaintTarget.navFrame.getChecksum((byte)-107), (byte)20);
         buffer.putInt(PollTask.sharedRegistry.getChecksum((byte)-50), (byte)13);
         buffer.putInt(PaintTarget.dataSource.getChecksum((byte)-125), (byte)110);
         buffer.putInt(ClientStateManager.cacheHandle.getChecksum((byte)-41), (byte)71);
         buffer.putInt(TintLevelSource.tintCache.getChecksum((byte)-100), (byte)-79);
         buffer.putInt(ConfigSetC.navState.getChecksum((byte)-111), (byte)11);
         // Two of the values come from version and revision getters rather than from getChecksum.
         buffer.putInt(ModelLoader.getVersion(-168552904), (byte)19);
         buffer.putInt(ClientState.getRevision(-1899832843), (byte)58);
         buffer.putInt(OggMediaDecoder.sharedRegistry.getChecksum((byte)-62), (byte)85);
         buffer.putInt(ValueKind.activeHandler.getChecksum((byte)-74), (byte)-60);
         buffer.putInt(ProximityEvaluator.activeSource.getChecksum((byte)-102), (byte)-59);
         // Two literal zeros are written between the checksums at this point in the sequence.
         buffer.putInt(0, (byte)-40);
         buffer.putInt(0, (byte)-46);
         if (!ScriptOps2.ready) {
            buffer.putInt(EntityDef.fallbackFrame.getChecksum((byte)-41), (byte)-61);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "eg.ah(" + ')');
      }
   }

   /**
    * Sets all three LoginFlow counters to fixed stored values together.
    */
   public static final void resetCounters(int check) {
      try {
         LoginFlow.loginState = 966496972;
         LoginFlow.maxRetries = 1715061726;
         LoginFlow.retryDelay = -1854593942;

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "eg.f(" + ')');
      }
   }

   /**
    * Pops a widget id, resolves the widget, and runs its op with the model cache chosen by that
    * id.
    */
   static final void opDispatch(ScriptState frame, int b) {
      try {
         frame.stackPointer -= -795909107;
         int widgetId = frame.intStack[frame.stackPointer * 291343045];
         SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short)14579);
         // widgetId >> 16 uses the id's upper 16 bits to index SlotTable.modelCaches.
         IntBox.runWidgetOp(widget, SlotTable.modelCaches[widgetId >> 16], frame, -1879888835);

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "eg.fn(" + ')');
      }
   }
}
