/*
 * Draws one news entry from a NewsLoader as a text panel and reports the loader's readiness
 * through StateHandler. The readiness methods call startLoading, so the first check also starts
 * the background download. setActive, draw, drawOverlay and drawHover each pick the entry at an
 * index taken from config, draw nothing while that entry is null, and otherwise stack the label,
 * path and kind text in a box placed on the canvas by config's alignment. The static methods are
 * script handlers plus a name search that fills ScriptUtil.shortValues with matching record
 * indexes.
 */
package unnamed;

public class WidgetRenderer implements StateHandler {

   /**
    * Supplies the panel size, offsets, fill flag and entry index read by every draw method.
    */
   final EntityDefinition2 config;
   final NewsLoader news_loader;
   public static ResourceHolder sharedResource;

   /**
    * Returns true once the loader has finished; the first call may start the download thread.
    */
   @Override
   public boolean isAvailable() {
      return news_loader.startLoading((byte) 4);
   }

   @Override
   public boolean isLoaded(int ignored) {
      try {
         return news_loader.startLoading((byte) 50);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hf.f(" + ')');
      }
   }

   /**
    * The empty body makes this a no-op; all panel content comes from the news loader.
    */
   @Override
   public void loadModel(int ignored) {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hf.p(" + ')');
      }
   }

   WidgetRenderer(NewsLoader loader, EntityDefinition2 config) {
      try {
         this.config = config;
         this.news_loader = loader;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hf.<init>(" + ')');
      }
   }

   /**
    * Wraps text inside the panel inset by spacing on every side, so the wrap width is the panel
    * width minus twice spacing; documentMode is never read, and callers multiply the result by 12
    * to advance y.
    */
   int drawLabel(RichTextRenderer renderer, String label, int x, int y, int spacing, int documentMode) {
      try {
         return renderer.wrapLines(label, x + spacing, y + spacing, config.heightCount * -1250231131 - spacing * 2, 1786181009 * config.sizeZ - 2 * spacing, -937065647 * config.depthCount, 1234694761 * config.layerCount, 0, 0, 0, null, null, null, 0, 0, 1687997470);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hf.x(" + ')');
      }
   }

   @Override
   public void loadSprites() {}

   @Override
   public boolean isReady() {
      return news_loader.startLoading((byte) 51);
   }

   /**
    * Ignores its argument and draws the same panel as draw, without exception wrapping.
    */
   @Override
   public void setActive(boolean ignored) {
      ServerEntry entry = news_loader.entryAt(-796316685 * config.sizeX, 1607900290);
      if (null != entry) {
         // x is the config offset plus the position align computes from the panel width and canvas
         // width; y is found the same way from the panel height and canvas height.
         int x = -797226203 * config.sizeY + config.kind.align(-1250231131 * config.heightCount, -555040593 * client.canvasWidth, -30689789);
         int y = config.widthCount * 512863125 + config.type.resolveOffset(1786181009 * config.sizeZ, -91807691 * client.canvasHeight, 1688197149);
         // The background fill and the separator line are drawn only when solidFlag is set; text
         // is drawn either way.
         if (config.solidFlag) {
            BoxSize.cache.fillRect(x, y, -1250231131 * config.heightCount, 1786181009 * config.sizeZ, -1856567899 * config.offsetCount, 0);
         }

         // Starting at y 100, a label returning 2 moves y to 124, the gap makes it 132 where the
         // separator goes, then 133; a path returning 1 gives 145, and the kind text starts at
         // 150.
         y += drawLabel(LocModel2.sharedLoader, entry.label, x, y, 5, -1821850621) * 12;
         y += 8;
         if (config.solidFlag) {
            // The separator spans the panel width, ending one unit before its right edge.
            BoxSize.cache.drawLine(x, y, x + config.heightCount * -1250231131 - 1, y, config.offsetCount * -1856567899, 0);
         }

         y += 1;
         y += drawLabel(LocModel2.sharedLoader, entry.path, x, y, 5, 538585496) * 12;
         y += 5;
         y += drawLabel(LocModel2.sharedLoader, entry.kind, x, y, 5, -1206633050) * 12;
      }
   }

   /**
    * Main draw path; the entry index comes from config.sizeX, so while the loader has no entries
    * or the index is out of range nothing is drawn.
    */
   @Override
   public void draw(boolean ignored, int ignoredFlags) {
      try {
         ServerEntry entry = news_loader.entryAt(-796316685 * config.sizeX, 1607900290);
         if (null != entry) {
            int x = config.kind.align(-1250231131 * config.heightCount, -555040593 * client.canvasWidth, -30689789) + -797226203 * config.sizeY;
            int y = config.type.resolveOffset(1786181009 * config.sizeZ, -91807691 * client.canvasHeight, 84783239) + 512863125 * config.widthCount;
            if (config.solidFlag) {
               BoxSize.cache.fillRect(x, y, -1250231131 * config.heightCount, 1786181009 * config.sizeZ, -1856567899 * config.offsetCount, 0);
            }

            y += drawLabel(LocModel2.sharedLoader, entry.label, x, y, 5, 1413063478) * 12;
            y += 8;
            if (config.solidFlag) {
               BoxSize.cache.drawLine(x, y, -1250231131 * config.heightCount + x - 1, y, config.offsetCount * -1856567899, 0);
            }

            y += 1;
            y += drawLabel(LocModel2.sharedLoader, entry.path, x, y, 5, 1708852845) * 12;
            y += 5;
            y += drawLabel(LocModel2.sharedLoader, entry.kind, x, y, 5, 1740392332) * 12;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hf.w(" + ')');
      }
   }

   @Override
   public void loadIcons() {}

   @Override
   public void loadLabels() {}

   /**
    * Draws the identical panel; it differs from draw only in its ignored argument and the missing
    * exception wrapper.
    */
   @Override
   public void drawOverlay(boolean ignored) {
      ServerEntry entry = news_loader.entryAt(config.sizeX * -796316685, 1607900290);
      if (null != entry) {
         int x = config.kind.align(-1250231131 * config.heightCount, client.canvasWidth * -555040593, -30689789) + -797226203 * config.sizeY;
         int y = config.type.resolveOffset(1786181009 * config.sizeZ, -91807691 * client.canvasHeight, 152985735) + config.widthCount * 512863125;
         if (config.solidFlag) {
            BoxSize.cache.fillRect(x, y, -1250231131 * config.heightCount, config.sizeZ * 1786181009, -1856567899 * config.offsetCount, 0x0);
         }

         y += drawLabel(LocModel2.sharedLoader, entry.label, x, y, 5, -952735551) * 12;
         y += 8;
         if (config.solidFlag) {
            BoxSize.cache.drawLine(x, y, -1250231131 * config.heightCount + x - 1, y, config.offsetCount * -1856567899, 0x0);
         }

         y += 1;
         y += drawLabel(LocModel2.sharedLoader, entry.path, x, y, 5, 232981859) * 12;
         y += 5;
         y += drawLabel(LocModel2.sharedLoader, entry.kind, x, y, 5, -680453444) * 12;
      }
   }

   /**
    * Renders the full panel again with no hover-specific change to position or content.
    */
   @Override
   public void drawHover(boolean ignored) {
      ServerEntry entry = news_loader.entryAt(-796316685 * config.sizeX, 1607900290);
      if (null != entry) {
         int x = config.kind.align(-1250231131 * config.heightCount, -555040593 * client.canvasWidth, -30689789) + -797226203 * config.sizeY;
         int y = config.type.resolveOffset(config.sizeZ * 1786181009, client.canvasHeight * -91807691, 376945656) + config.widthCount * 512863125;
         if (config.solidFlag) {
            BoxSize.cache.fillRect(x, y, -1250231131 * config.heightCount, 1786181009 * config.sizeZ, -1856567899 * config.offsetCount, 0);
         }

         y += drawLabel(LocModel2.sharedLoader, entry.label, x, y, 5, -1058265985) * 12;
         y += 8;
         if (config.solidFlag) {
            BoxSize.cache.drawLine(x, y, x + config.heightCount * -1250231131 - 1, y, -1856567899 * config.offsetCount, 0);
         }

         y += 1;
         y += drawLabel(LocModel2.sharedLoader, entry.path, x, y, 5, -1767220245) * 12;
         y += 5;
         y += drawLabel(LocModel2.sharedLoader, entry.kind, x, y, 5, 56973829) * 12;
      }
   }

   @Override
   public void reloadPanel() {}

   static final void pushComponentWidth(ScriptState frame, int unused) {
      try {
         int index = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // Pops a slot index from the script stack and pushes the code stored for that slot in
         // frame.buffer.
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = frame.buffer.slots[index].code * -2054882701;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hf.zz(" + ')');
      }
   }

   static final void clearSelection(ScriptState frame, int unused) {
      try {
         // The frame is not read; the handler only ends the session through ByteChecksum.
         ByteChecksum.endSession((byte) 48);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hf.amw(" + ')');
      }
   }

   static final void runOnClick(ScriptState frame, byte unused) {
      try {
         // Uses readyList while the frame is running and pendingList otherwise, then plays the
         // static track for that slot.
         WidgetSlot slot = frame.running ? frame.readyList : frame.pendingList;
         SoundPlayer.playStaticTrack(slot.slot, slot.index, frame, 1827676311);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hf.gd(" + ')');
      }
   }

   /**
    * Results go to shared statics rather than a return value: ScriptUtil.shortValues holds
    * matching record indexes and MouseInputHandler.sharedCounter their count; the flag argument is
    * never read.
    */
   public static void searchByName(String term, boolean membersOnly, byte flag) {
      try {
         // Lowercasing both the term and each name below makes the match case-insensitive.
         term = term.toLowerCase();
         FadeTransition.stepTotal = 0;
         // skip the search when nothing changed since the last one
         if (client.lastSearchCycle * 1849021899 != client.stateStamp * -1239180961 || client.lastSearchMembersOnly != membersOnly || !term.equals(StringUtils.cachedLabel)) {
            StringUtils.cachedLabel = term;
            client.lastSearchCycle = client.stateStamp * -700843971;
            client.lastSearchMembersOnly = membersOnly;
            short[] matches = new short[16];
            int matchCount = 0;

            for (int i = 0; i < -1283875451 * Drawable2.sharedBuffer.typeCount; i++) {
               ObjectDefinition2 def = Drawable2.sharedBuffer.loadRecord(i, -1447902013);
               // A record matches only when its three id fields are -1, its renderPriority is 0,
               // its name contains the term, and, with membersOnly set, it casts a shadow.
               if ((!membersOnly || def.castsShadow) && -1785644123 * def.headIconSpriteId == -1 && 387980899 * def.ambientSoundId == -1 && -1 == -1289421629 * def.resizeY && 0 == 1965725355 * def.renderPriority && def.name.toLowerCase().indexOf(term) != -1) {
                  // too many matches: drop the result list
                  if (matchCount >= 250) {
                     // The cached term, cycle and flag were already stored above, so repeating the
                     // same search returns early and keeps the null list.
                     MouseInputHandler.sharedCounter = 562156755;
                     ScriptUtil.shortValues = null;
                     return;
                  }

                  // Capacity doubles from 16 through 32, 64 and 128 to 256, which covers the
                  // 250-match cap.
                  if (matchCount >= matches.length) {
                     short[] grown = new short[matches.length * 2];

                     for (int j = 0; j < matchCount; j++) {
                        grown[j] = matches[j];
                     }

                     matches = grown;
                  }

                  matches[matchCount++] = (short) i;
               }
            }

            // The array can be longer than the match count; only the first matchCount slots are
            // filled.
            ScriptUtil.shortValues = matches;
            MouseInputHandler.sharedCounter = matchCount * -562156755;
            String[] names = new String[MouseInputHandler.sharedCounter * 403856549];

            for (int i = 0; i < 403856549 * MouseInputHandler.sharedCounter; ++i) {
               names[i] = Drawable2.sharedBuffer.loadRecord(ScriptUtil.shortValues[i], -222894690).name;
            }

            // Both arrays are passed together so each index stays paired with its name.
            SortUtils.sortStringsWithShorts(names, ScriptUtil.shortValues);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hf.ma(" + ')');
      }
   }

   static final void computeDistance(ScriptState frame, int unused) {
      try {
         frame.stackPointer -= -1591818214;
         int first = frame.intStack[291343045 * frame.stackPointer - 0];
         // Reads two adjacent stack slots and pushes the map value TileRotateX computes for them.
         int second = frame.intStack[1 + 291343045 * frame.stackPointer];
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = TileRotateX.getMapValue(first, second, false, (short) 26182);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hf.ur(" + ')');
      }
   }

   static final void applyPlayerAction(SlotTable slot, EntryTable modelCache, ScriptState frame, byte unused) {
      try {
         frame.stackPointer -= -1591818214;
         // The two popped values set lowCount and highCount; the slot is then flagged, and
         // refreshSlot runs only when flagsByte reads as 0.
         slot.lowCount = frame.intStack[0 + frame.stackPointer * 291343045] * -374190481;
         slot.highCount = frame.intStack[1 + 291343045 * frame.stackPointer] * -697211105;
         ClientUtil.markFlagged(slot, (byte) -69);
         if (0 == 302686877 * slot.flagsByte) {
            CachedEntry.refreshSlot(modelCache.getEntries(-1715237392), slot, false, -1715237392);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hf.fq(" + ')');
      }
   }
}
