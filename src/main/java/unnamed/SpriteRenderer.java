/*
 * Queues sprite draws whose cached model is not yet available and draws them later, either
 * straight to the target or through a small private renderer. enqueueSprite tries the shared
 * buffer's cache and, on a miss, appends a Position built from the same widget values to the
 * static entryQueue and flags the widget. renderQueue, renderOverlays and renderMarkers share one
 * body: each drains the whole queue, choosing its path by a config state read, and on the nonzero
 * path lazily builds the shared surface and font that releaseSurface disposes. Script handlers, a
 * login retry step and a stream close round out the class.
 */
package unnamed;

import java.awt.Canvas;
import java.io.IOException;

public class SpriteRenderer {

   /**
    * Shared by enqueueSprite and all three render methods; whichever render runs first takes every
    * entry queued since the last drain.
    */
   static NodeList2 entryQueue = new NodeList2();
   /**
    * Built together with sprite on first use and cleared together in releaseSurface.
    */
   static RenderContext surface;
   static RichTextRenderer sprite;

   // instantiation always fails
   SpriteRenderer() throws Throwable {
      try {
         // Error is not a RuntimeException, so the catch never takes it.
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "d.<init>(" + ')');
      }
   }

   /**
    * The values passed to getCachedModel are stored unchanged in the Position, with hasClip as
    * fixed, so a later draw repeats the same arguments.
    */
   static void enqueueSprite(RenderContext surface, SlotTable widget) {
      // a null result leaves the sprite queued for a later flush
      if (Drawable2.sharedBuffer.getCachedModel(
              surface,
              89162205 * widget.slotId,
              widget.drawY * -1491464419,
              1586736391 * widget.colorShift3,
              0xFF000000 | widget.colorTint3 * -34373305,
              widget.drawHeight * -406765743,
              widget.hasClip ? BaseRenderer.localPlayer.appearance : null,
              -2023916266) == null) {
         // Only a cache miss queues; a hit leaves the queue and the widget untouched.
         entryQueue.linkLast(new Position(89162205 * widget.slotId,
                 widget.drawY * -1491464419,
                 widget.colorShift3 * 1586736391, 0xFF000000 | widget.colorTint3 * -34373305,
                 widget.drawHeight * -406765743, widget.hasClip), -1897521357);
         ClientUtil.markFlagged(widget, (byte) -37);
      }
   }

   /**
    * An empty queue returns before any config read or surface creation.
    */
   static void renderQueue(RenderContext target) {
      if (entryQueue.countNodes((byte)2) == 0) {
         return;
      }

      // State 0 draws with target as both source and destination and the shared spriteCache, then
      // calls flushAll; any other state draws through the private surface and font and skips
      // flushAll.
      if (ClientSettings.networkSender.config.readState((byte)78) == 0) {
         for (Position entry = (Position) entryQueue.nextEntry(-479379159); null != entry; entry = (Position) entryQueue.takeCursor(-902669071)) {
            // fixed decides whether the local player's appearance is passed, mirroring hasClip at
            // enqueue time.
            Drawable2.sharedBuffer.buildImage(target, target, entry.originX * 711640871, entry.originY * 599898859, 1991841445 * entry.sizeX, entry.sizeY * 1794495119, false, false, entry.depth * 1719524409, ModelCache4.spriteCache, entry.fixed ? BaseRenderer.localPlayer.appearance : null, PlayerUpdater.sharedBuffer, 1659538788);
            // Each visited entry is unlinked right after drawing, so the queue ends empty.
            entry.unlink(1600407081);
         }

         EntryFlusher.flushAll((byte) 22);

      } else {

         // Created once and reused by all three render methods until releaseSurface clears it.
         if (null == surface) {
            Canvas c = new Canvas();
            c.setSize(36, 32);
            surface = TileSize.createRenderer(0, c, SortedPairs.sharedDisplay, PageNode.loader, ConfigSetC.navState, 0, (byte) 66);
            // Font and its frames both come from group MinimapSettings.groupIdA, file 0.
            sprite = surface.createFontC(BitmapFont.loadFontFromGroup(Archives.fonts, MinimapSettings.groupIdA * -1153760259, 0), (FrameHeader[]) (FrameHeader[]) SpriteLoader.loadFrames(SkillDefs.fileStore, -1153760259 * MinimapSettings.groupIdA, 0), true);

         }

         for (Position entry = (Position) entryQueue.nextEntry(91209402); entry != null; entry = (Position) entryQueue.takeCursor(-964377013)) {
            // Draws from surface onto target with sprite as the font, unlike the state-0 path that
            // uses target twice.
            Drawable2.sharedBuffer.buildImage(surface, target, 711640871 * entry.originX, 599898859 * entry.originY, entry.sizeX * 1991841445, entry.sizeY * 1794495119, false, false, 1719524409 * entry.depth, sprite, entry.fixed ? BaseRenderer.localPlayer.appearance : null, PlayerUpdater.sharedBuffer, 1372803196);
            entry.unlink(1837024221);
         }

      }
   }


   /**
    * Same steps as renderQueue on the same entryQueue and the same surface.
    */
   static void renderOverlays(RenderContext target) {
      if (entryQueue.countNodes((byte)2) == 0) {
         return;
      }

      if (ClientSettings.networkSender.config.readState((byte)-31) == 0) {
         for (Position p = (Position) entryQueue.nextEntry(2140241266); null != p; p = (Position) entryQueue.takeCursor(-1983345494)) {
            Drawable2.sharedBuffer.buildImage(target, target, p.originX * 711640871, p.originY * 599898859, 1991841445 * p.sizeX, p.sizeY * 1794495119, false, false, p.depth * 1719524409, ModelCache4.spriteCache, p.fixed ? BaseRenderer.localPlayer.appearance : null, PlayerUpdater.sharedBuffer, 1541746563);
            p.unlink(-30890181);
         }
         EntryFlusher.flushAll((byte) -20);

      } else {

         // Shares the lazily built surface with renderQueue and renderMarkers.
         if (null == surface) {
            Canvas c = new Canvas();
            c.setSize(36, 32);
            surface = TileSize.createRenderer(0, c, SortedPairs.sharedDisplay, PageNode.loader, ConfigSetC.navState, 0, (byte) 96);
            sprite = surface.createFontC(BitmapFont.loadFontFromGroup(Archives.fonts, MinimapSettings.groupIdA * -1153760259, 0), (FrameHeader[]) (FrameHeader[]) SpriteLoader.loadFrames(SkillDefs.fileStore, -1153760259 * MinimapSettings.groupIdA, 0), true);
         }

         for (Position p = (Position) entryQueue.nextEntry(1573652341); null != p; p = (Position) entryQueue.takeCursor(-822089583)) {
            Drawable2.sharedBuffer.buildImage(surface, target, 711640871 * p.originX, 599898859 * p.originY, p.sizeX * 1991841445, p.sizeY * 1794495119, false, false, 1719524409 * p.depth, sprite, p.fixed ? BaseRenderer.localPlayer.appearance : null, PlayerUpdater.sharedBuffer, 1459099349);
            p.unlink(2096347561);
         }

      }
   }

   /**
    * Same steps as renderQueue on the same entryQueue and the same surface.
    */
   static void renderMarkers(RenderContext target) {
      if (entryQueue.countNodes((byte)2) == 0) {
         return;
      }

      if (ClientSettings.networkSender.config.readState((byte)70) == 0) {
         for (Position p = (Position) entryQueue.nextEntry(-1318597729); null != p; p = (Position) entryQueue.takeCursor(-469101918)) {
            Drawable2.sharedBuffer.buildImage(target, target, p.originX * 711640871, p.originY * 599898859, 1991841445 * p.sizeX, p.sizeY * 1794495119, false, false, p.depth * 1719524409, ModelCache4.spriteCache, p.fixed ? BaseRenderer.localPlayer.appearance : null, PlayerUpdater.sharedBuffer, 627745589);
            p.unlink(478064368);
         }
         EntryFlusher.flushAll((byte) -4);

      } else {

         if (null == surface) {
            Canvas c = new Canvas();
            c.setSize(36, 32);
            surface = TileSize.createRenderer(0, c, SortedPairs.sharedDisplay, PageNode.loader, ConfigSetC.navState, 0, (byte) 88);
            sprite = surface.createFontC(BitmapFont.loadFontFromGroup(Archives.fonts, MinimapSettings.groupIdA * -1153760259, 0), (FrameHeader[]) (FrameHeader[]) SpriteLoader.loadFrames(SkillDefs.fileStore, -1153760259 * MinimapSettings.groupIdA, 0), true);
         }

         for (Position p = (Position) entryQueue.nextEntry(-1675311792); null != p; p = (Position) entryQueue.takeCursor(-1600425451)) {
            Drawable2.sharedBuffer.buildImage(surface, target, 711640871 * p.originX, 599898859 * p.originY, p.sizeX * 1991841445, p.sizeY * 1794495119, false, false, 1719524409 * p.depth, sprite, p.fixed ? BaseRenderer.localPlayer.appearance : null, PlayerUpdater.sharedBuffer, 1922829620);
            p.unlink(199050731);
         }

      }

   }

   /**
    * Does nothing when no surface exists; otherwise the next nonzero-state render rebuilds both
    * surface and sprite.
    */
   static void releaseSurface() {
      if (null != surface) {
         surface.dispose((short) 9452);
         surface = null;
         sprite = null;
      }
   }

   static final void pushItemAppearance(ScriptState state, byte guard) {
      try {
         SlotTable target = SceneObjectList.getWidgetById(state.intStack[(state.stackPointer -= -795909107) * 291343045], (short) 32512);
         // Puts resultX of the widget found by id; pushItemCost puts the same field but for the
         // current list slot.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = target.resultX * -1045827351;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "d.rq(" + ')');
      }
   }

   static final void pushWorldId(ScriptState ctx, int guard) {
      try {
         // Reads no id; it only puts ScriptOpTable.opCount.
         ctx.intStack[(ctx.stackPointer -= 795909107) * 291343045 - 1] = 856908933 * ScriptOpTable.opCount;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "d.asw(" + ')');
      }
   }

   /**
    * Closes the login connection, then either schedules another attempt or gives up for good.
    */
   static void advanceConnectionState(int guard) {
      try {
         client.loginConnection.close(1625239329);
         // While the retry count is under 2 the port is switched and connecting restarts at
         // ConnectPhase.initial with the timer reset.
         if (1190491973 * LoginController.retryCount < 2) {
            ByteTransform.pendingRequest.switchPort(-633053958);
            LoginController.retryTimer = 0;
            LoginController.retryCount += 830571405;
            LoginController.connectState = ConnectPhase.initial;
         } else {
            // Out of retries: connecting stops, authStage becomes REMOTE and the client moves to
            // state 15.
            LoginController.connectState = null;
            LoginController.authStage = TerrainType.REMOTE;
            ClientCommands.setClientState(15, -1610178658);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "d.h(" + ')');
      }

   }

   static void closeStream(int guard) {
      try {
         if(null != NodeTable.stream) {
            try {
               NodeTable.stream.close();
            } catch (IOException e) {
               // A close failure is ignored on purpose so the field below is still cleared.
               ;
            }
         }

         // Cleared even when close threw, so a stream that failed to close is still dropped.
         NodeTable.stream = null;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "d.t(" + ')');
      }
   }

   static final void runItemScript(ScriptState state, int guard) {
      try {
         int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         SlotTable widget = SceneObjectList.getWidgetById(id, (short) 3071);
         // id >> 16 picks the model cache by the id's upper 16 bits, e.g. id 0x00050003 selects
         // modelCaches[5].
         Globals.readBooleanOperand(widget, SlotTable.modelCaches[id >> 16], state, (byte) 90);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "d.da(" + ')');
      }
   }

   static final void pushItemCost(ScriptState ctx, int guard) {
      try {
         // Same slot choice as pushContentType: readyList while running, else pendingList.
         SlotTable item = (ctx.running ? ctx.readyList : ctx.pendingList).slot;
         ctx.intStack[(ctx.stackPointer -= 795909107) * 291343045 - 1] = item.resultX * -1045827351;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "d.pm(" + ')');
      }
   }
}
