/*
 * Particle type whose record holds a cycle count and a packed four-byte colour. Start, update,
 * apply and stop each begin a tint transition: they copy the current client tint channels into the
 * previous-tint fields, set the tint window from the current loop cycle to that cycle plus the
 * count, and unpack the colour into the four tint channels. loadMap builds the shared renderer for
 * a display mode, can draw a message first, falls back to the stored mode when building fails,
 * then saves the mode and resets world and cache state.
 */
package unnamed;

public class MapLoader extends ParticleType {
   /**
    * Both fields are stored as the read value times one constant and multiplied by another at each
    * use; packedPosition's four bytes become the tint channels, and baseX is the number of loop
    * cycles added to give the tint end.
    */
   final int packedPosition;
   final int baseX;

   @Override
   public void start() {
      // The previous tints must be copied before the new channels are written, or they would
      // already hold the new colour.
      client.tintStartCycle = -2124277559 * client.loopCycle;
      client.tintEndCycle = (client.loopCycle + 1376138675 * this.baseX) * -1061848045;
      PlayerOverlay.previousTintAlpha = client.tintAlpha * -1225351079;
      PlayerUpdater.previousTintRed = client.tintRed * -47228225;
      ScriptDispatch.previousTintGreen = client.tintGreen * -1915589635;
      ScanState.previousTintBlue = 1740600123 * client.tintBlue;
      // The unsigned shift keeps the top byte non-negative: a decoded 0x80FF4020 gives alpha 128,
      // red 255, green 64 and blue 32.
      client.tintAlpha = 52842877 * (180233819 * this.packedPosition >>> 24);
      client.tintRed = 1104943165 * (180233819 * this.packedPosition >>> 16 & 255);
      client.tintGreen = -1030736225 * (180233819 * this.packedPosition >>> 8 & 255);
      client.tintBlue = -113487421 * (180233819 * this.packedPosition & 255);
   }

   MapLoader(ByteStream stream) {
      super(stream);

      try {
         this.baseX = stream.readShortUnsignedF((short) 30134) * 565674363;
         this.packedPosition = stream.readIntLE(-442546375) * -1808885293;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "acc.<init>(" + ')');
      }
   }

   @Override
   public void update() {
      client.tintStartCycle = -2124277559 * client.loopCycle;
      client.tintEndCycle = (client.loopCycle + 1376138675 * this.baseX) * -1061848045;
      PlayerOverlay.previousTintAlpha = client.tintAlpha * -1225351079;
      PlayerUpdater.previousTintRed = client.tintRed * -47228225;
      ScriptDispatch.previousTintGreen = client.tintGreen * -1915589635;
      ScanState.previousTintBlue = 1740600123 * client.tintBlue;
      client.tintAlpha = 52842877 * (180233819 * this.packedPosition >>> 24);
      client.tintRed = 1104943165 * (180233819 * this.packedPosition >>> 16 & 255);
      client.tintGreen = -1030736225 * (180233819 * this.packedPosition >>> 8 & 255);
      client.tintBlue = -113487421 * (180233819 * this.packedPosition & 255);
   }

   @Override
   public void apply(int i) {
      try {
         client.tintStartCycle = -2124277559 * client.loopCycle;
         client.tintEndCycle = (client.loopCycle + 1376138675 * this.baseX) * -1061848045;
         PlayerOverlay.previousTintAlpha = client.tintAlpha * -1225351079;
         PlayerUpdater.previousTintRed = client.tintRed * -47228225;
         ScriptDispatch.previousTintGreen = client.tintGreen * -1915589635;
         ScanState.previousTintBlue = 1740600123 * client.tintBlue;
         client.tintAlpha = 52842877 * (180233819 * this.packedPosition >>> 24);
         client.tintRed = 1104943165 * (180233819 * this.packedPosition >>> 16 & 255);
         client.tintGreen = -1030736225 * (180233819 * this.packedPosition >>> 8 & 255);
         client.tintBlue = -113487421 * (180233819 * this.packedPosition & 255);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "acc.w(" + ')');
      }
   }

   @Override
   public void stop() {
      client.tintStartCycle = -2124277559 * client.loopCycle;
      client.tintEndCycle = (client.loopCycle + 1376138675 * this.baseX) * -1061848045;
      PlayerOverlay.previousTintAlpha = client.tintAlpha * -1225351079;
      PlayerUpdater.previousTintRed = client.tintRed * -47228225;
      ScriptDispatch.previousTintGreen = client.tintGreen * -1915589635;
      ScanState.previousTintBlue = 1740600123 * client.tintBlue;
      client.tintAlpha = 52842877 * (180233819 * this.packedPosition >>> 24);
      client.tintRed = 1104943165 * (180233819 * this.packedPosition >>> 16 & 255);
      client.tintGreen = -1030736225 * (180233819 * this.packedPosition >>> 8 & 255);
      client.tintBlue = -113487421 * (180233819 * this.packedPosition & 255);
   }

   /**
    * A nonzero mode is built inside guarded blocks with a fallback, while mode 0 is built
    * directly; flag decides whether the config setting is refreshed before or after the mode is
    * stored.
    */
   public static void loadMap(int mode, String name, boolean flag, int extra) {
      try {
         if (0 != mode) {
            RenderContext context = null;
            // With a name, a temporary mode-0 renderer draws the letterbox and message before the
            // real renderer exists; it is nulled only after a successful dispose, so if dispose
            // throws, later cleanup paths dispose it again.
            if (null != name) {
               context = TileSize.createRenderer(0, ClientUtil.gameCanvas, SortedPairs.sharedDisplay, PageNode.loader, ConfigSetC.navState, 0, (byte) 32);
               context.initialize(1, 0);
               BitmapFont font = BitmapFont.loadFontFromGroup(Archives.fonts, 135741615 * MinimapSettings.groupIdB, 0);
               RichTextRenderer text = context.createFont(font, (FrameHeader[])((FrameHeader[]) SpriteLoader.loadFrames(SkillDefs.fileStore, 135741615 * MinimapSettings.groupIdB, 0)), true);
               ResizeMode.drawLetterbox(567325842);
               ClientUtils2.drawMessage(name, true, context, text, font, (byte) 0);

               try {
                  context.dispose((short) 26629);
                  context = null;
               } catch (Throwable ignored) {
                  ;
               }
            }

            try {
               try {
                  // Caches are cleared and a collection requested before the renderer for the
                  // requested mode is built; its last numeric argument is twice the skills setting
                  // value.
                  LoadTracker.clearCaches((byte) 54);
                  System.gc();
                  BoxSize.cache = TileSize.createRenderer(mode, ClientUtil.gameCanvas, SortedPairs.sharedDisplay, PageNode.loader, ConfigSetC.navState, 2 * ClientSettings.networkSender.skills.readValue((byte) 63), (byte) 121);
                  if (BoxSize.cache.supportsLayers()) {
                     boolean useBuffer = true;

                     // If reading the audio device throws, useBuffer stays true and the larger
                     // size argument is used; otherwise that argument is chosen only when the
                     // decoded buffered size exceeds 256.
                     try {
                        useBuffer = AudioEngine.deviceHandle.bufferedSize * -821197817 > 256;
                     } catch (Throwable ignored) {
                        ;
                     }

                     AbstractLayer layer;
                     if (useBuffer) {
                        layer = BoxSize.cache.createLayer(146800640);
                     } else {
                        layer = BoxSize.cache.createLayer(104857600);
                     }

                     BoxSize.cache.setSprite(layer);
                  }
               } catch (Throwable failure) {
                  // Modes 1 and 3 report a settings update of different kinds; any other mode
                  // reports nothing.
                  switch(mode) {
                  case 1:
                     ReportSender.sendSettingUpdate(ActionKind.KIND_3, 1810915985);
                     break;
                  case 3:
                     ReportSender.sendSettingUpdate(ActionKind.KIND_4, 2091765006);
                  }

                  // A FormatException also zeroes the bankItems and skills settings before the
                  // retry; skills feeds the doubled argument used when building the renderer.
                  if (failure instanceof FormatException) {
                     ClientSettings.networkSender.bankItems.setValue(0, 1983104889);
                     ClientSettings.networkSender.skills.setValue(0, 2016408003);
                  }

                  // retry with the mode kept in the settings
                  int retryMode = ClientSettings.networkSender.config.readState((byte) -68);
                  // The stored mode is read before the setting is set to 0; a retry with mode 0
                  // takes the unguarded branch, which has no further fallback.
                  ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 0, (byte) 0);
                  if (null != context) {
                     try {
                        context.dispose((short) 26008);
                        context = null;
                     } catch (Throwable ignored) {
                        ;
                     }
                  }

                  LoadTracker.clearCaches((byte) 4);
                  System.gc();
                  // After the retry returns, this call returns at once and skips the settings and
                  // world updates below, since the nested call performs them itself.
                  loadMap(retryMode, name, flag, 201020460);
                  if (null != context) {
                     try {
                        context.dispose((short) 14916);
                     } catch (Throwable ignored) {
                        ;
                     }
                  }
                  return;
               }
            } catch (Throwable error) {
               // This handler only disposes any leftover temporary renderer and rethrows,
               // including failures from a nested retry; a RuntimeException is then wrapped by the
               // outermost catch.
               if (null != context) {
                  try {
                     context.dispose((short) 10372);
                  } catch (Throwable ignored) {
                     ;
                  }
               }

               throw error;
            }

            if (null != context) {
               try {
                  context.dispose((short) 27230);
               } catch (Throwable ignored) {
                  ;
               }
            }
         } else {
            // Mode 0 has no fallback, so a failure here propagates, and the message is drawn on
            // the new shared renderer itself.
            BoxSize.cache = TileSize.createRenderer(0, ClientUtil.gameCanvas, SortedPairs.sharedDisplay, PageNode.loader, ConfigSetC.navState, 2 * ClientSettings.networkSender.skills.readValue((byte) 85), (byte) 101);
            if (null != name) {
               BoxSize.cache.initialize(1, 0);
               BitmapFont font = BitmapFont.loadFontFromGroup(Archives.fonts, MinimapSettings.groupIdB * 135741615, 0);
               RichTextRenderer text = BoxSize.cache.createFont(font, (FrameHeader[])((FrameHeader[]) SpriteLoader.loadFrames(SkillDefs.fileStore, MinimapSettings.groupIdB * 135741615, 0)), true);
               ResizeMode.drawLetterbox(2025310653);
               ClientUtils2.drawMessage(name, true, BoxSize.cache, text, font, (byte) 0);
            }
         }

         // With flag set, the config is refreshed with false before the mode is stored; without
         // it, it is refreshed with true afterwards.
         if (flag) {
            ClientSettings.networkSender.refresh(ClientSettings.networkSender.config, !flag, 1362241801);
         }

         ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, mode, (byte) 0);
         if (!flag) {
            ClientSettings.networkSender.refresh(ClientSettings.networkSender.config, !flag, 1695630557);
         }

         SettingsStore2.clearCache(729093761);
         BoxSize.cache.setLimit(20000);
         BoxSize.cache.setDepth(32);
         client.worldView.prepare(-1624501782);
         if (BoxSize.cache.isAccelerated()) {
            Mode.setFlagState(1 == ClientSettings.networkSender.idleAnimations.getValue(2139179537), 1274934420);
         }

         client.worldView.refresh(-365640076);
         client.worldView.getLoader(949104992).reload(1010037825);
         ComponentType.resetMapRenderer(-2052858086);
         client.loadingScreen = false;
         client.redrawPending = true;
         ClientUtils.cachedRenderer = null;
         BoxSize.cache.setRange(0.0F, 1.0F);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "acc.fv(" + ')');
      }
   }

   static final void isValidName(ScriptState frame, int i) {
      try {
         String s = (String)frame.objectStack[(frame.mark -= 306091383) * -644688825];
         if (s.startsWith(NamePrefix.get(0, (short) -23666)) || s.startsWith(NamePrefix.get(1, (short) -11513))) {
            // When s starts with either of the two NamePrefix entries, its first seven characters
            // are dropped before the name check.
            s = s.substring(7);
         }

         // The check's result is written as 1 or 0 into the int-stack slot just below the adjusted
         // stack pointer.
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = FileCache.isPlayerName(s, (byte) 0) ? 1 : 0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "acc.xv(" + ')');
      }
   }

   static final void resetActor(SlotTable slot, EntryTable entries, ScriptState frame, int i) {
      try {
         slot.objectType2 = -802228185;
         slot.sequenceId2 = -1440226537 * client.localIndex;
         slot.scaleIndex = 0;
         // The message with the slot's uid is sent only when childIndex decodes to -1 and the
         // entry table is not hidden; the three field resets above happen in every case.
         if (slot.childIndex * 2021860335 == -1 && !entries.hidden) {
            SceneObjectList.sendMessage(slot.uid * -1524064409, (byte) -20);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "acc.go(" + ')');
      }
   }

   static void prepareBuffer(int id, int value, int dummy) {
      try {
         CacheNode node = PooledNode2.cachedLookup(16, id);
         node.flushNode((byte) 1);
         node.value = value * -1311271909;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "acc.ao(" + ')');
      }
   }
}
