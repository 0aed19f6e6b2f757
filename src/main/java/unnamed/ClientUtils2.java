/*
 * Static client helpers that share no state of their own. Several are script operations that read
 * ints from a ScriptState stack and write them into a SlotTable, while others compare names by a
 * "#" rule, queue a message entry, format a timestamp, rebuild canvas input wrappers, choose a
 * detail level from a render benchmark and decode a sprite by a mode byte. drawMessage draws a
 * text box either with a bordered sprite frame, once loading has finished, or as a plain box with
 * a fallback font; it can then flush the context.
 */
package unnamed;

import java.awt.Color;
import java.util.Calendar;

public final class ClientUtils2 {
   static final String PREFIX = "#";

   public static final boolean matchesNameOrHash(String first, String firstFallback, String second, String secondFallback) {
      // Null firsts give false; if either first starts with "#" the firsts are compared, otherwise
      // the fallbacks, e.g. "#12" and "#12" match whatever the fallbacks are.
      return null != first && null != second && (!first.startsWith("#") && !second.startsWith("#")?firstFallback.equals(secondFallback):first.equals(second));
   }

   public static final boolean matchesNameOrHashAlt(String first, String firstFallback, String second, String secondFallback) {
      // Identical logic to matchesNameOrHash.
      return null != first && null != second && (!first.startsWith("#") && !second.startsWith("#")?firstFallback.equals(secondFallback):first.equals(second));
   }

   ClientUtils2() throws Throwable {
      try {
         // An Error is not a RuntimeException, so the catch never applies and every construction
         // attempt fails with the Error.
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fz.<init>(" + ')');
      }
   }

   static final void applyObjectDef(SlotTable slot, EntryTable entry, boolean enabled, int scale, ScriptState frame, int unused) {
      try {
         frame.stackPointer -= -1591818214;
         // The object id and the offset come from two adjacent stack slots.
         int objectId = frame.intStack[frame.stackPointer * 291343045];
         int offset = frame.intStack[291343045 * frame.stackPointer + 1];
         // When the childIndex test gives -1 and the entry is visible, the interface is closed,
         // its cache entry cleared and a message sent, in that order, before any slot field
         // changes.
         if(-1 == 2021860335 * slot.childIndex && !entry.hidden) {
            EntityDefinition.closeInterface(slot.uid * -1524064409, (byte)4);
            StereoPanner.clearCacheEntry(-1524064409 * slot.uid, -1291528504);
            SceneObjectList.sendMessage(-1524064409 * slot.uid, (byte)-45);
         }

         slot.modelId = -929890297;
         // An object id of -1 clears the object fields to fixed values and loads no definition.
         if(objectId == -1) {
            slot.objectType2 = -267409395;
            slot.sequenceId2 = 782009579;
            slot.slotId = -1812192885;
         } else {
            slot.slotId = objectId * 1812192885;
            slot.drawY = 1367681845 * offset;
            slot.hasClip = enabled;
            ObjectDefinition2 definition = Drawable2.sharedBuffer.loadRecord(objectId, -2043172563);
            slot.index11 = -1030751043 * definition.sizeY;
            slot.index12 = -775383127 * definition.sizeZ;
            slot.index13 = definition.contrast * 259111753;
            slot.slotOffsetA = definition.offsetX * -778552429;
            slot.slotOffsetB = -137145463 * definition.offsetY;
            slot.index14 = -851465541 * definition.sizeX;
            slot.drawHeight = scale * -1392809551;
            // Each divisor is checked to be positive, so there is no division by zero;
            // optionalValueA takes precedence over groupId3, and when neither is positive index14
            // keeps the definition's value.
            if(-2079446967 * slot.optionalValueA > 0) {
               slot.index14 = 1589652147 * (slot.index14 * 580030304 / (-2079446967 * slot.optionalValueA));
            } else if(2054017503 * slot.groupId3 > 0) {
               slot.index14 = 1589652147 * (580030304 * slot.index14 / (2054017503 * slot.groupId3));
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fz.hc(" + ')');
      }
   }

   static final void setPosition(SlotTable slot, EntryTable entry, ScriptState frame, int unused) {
      try {
         frame.stackPointer -= 1111330868;
         // Four adjacent ints are stored in order into gateC, gateB, nextKey and gateD, and only
         // then is the slot flagged.
         slot.gateC = frame.intStack[frame.stackPointer * 291343045] * -1172738673;
         slot.gateB = frame.intStack[frame.stackPointer * 291343045 + 1] * -1374616465;
         slot.nextKey = frame.intStack[2 + frame.stackPointer * 291343045] * 476708395;
         slot.gateD = frame.intStack[3 + frame.stackPointer * 291343045] * -381294645;
         ClientUtil.markFlagged(slot, (byte)30);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fz.hi(" + ')');
      }
   }

   static void sendMessage(String text, String secondaryText, int slot, int firstValue, int secondValue, long firstTime, int thirdValue, int fourthValue, boolean firstFlag, boolean secondFlag, long secondTime, boolean thirdFlag, byte unused) {
      try {
         // Nothing is queued while muted or once itemCount reaches 517; such entries are dropped
         // without notice.
         if(!ListHolder.muted && ListHolder.itemCount * 2027477025 < 517) {
            // -1 falls back to the client's current slot
            int resolvedSlot = -1 != slot?slot:client.defaultEntryArg * 1248817859;
            ModelSlots.registerPendingEntry(new ScheduledTask(text, secondaryText, resolvedSlot, firstValue, secondValue, firstTime, thirdValue, fourthValue, firstFlag, secondFlag, secondTime, thirdFlag), (short) -75);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fz.y(" + ')');
      }
   }

   public static String formatTimestamp(long time, int format, boolean useLocalTime, int unused) {
      try {
         boolean useUtc = !useLocalTime;
         Calendar calendar;
         // Local time loads the time into localCalendar, and otherwise the time goes into the
         // other shared calendar; both calendars are static, so concurrent callers would share
         // them.
         if(!useUtc) {
            TileRotateX.setClockTime(time);
            calendar = CalendarHolder.localCalendar;
         } else {
            ViewportManager.setDateMillis(time);
            calendar = CalendarHolder.calendar;
         }

         // The Calendar field numbers are DAY_OF_MONTH, MONTH (zero based, so it indexes
         // monthNames directly), YEAR, HOUR_OF_DAY and MINUTE.
         int day = calendar.get(5);
         int month = calendar.get(2);
         int year = calendar.get(1);
         int hour = calendar.get(11);
         int minute = calendar.get(12);
         // Format 3 is delegated; otherwise the /10 and %10 pairs zero-pad, e.g. day 7, hour 9 and
         // minute 5 give "07-", " 09:05", with the month name looked up by format and month.
         return format == 3?WidgetAction.formatTimestamp(time, format, useLocalTime, (byte) -104):Integer.toString(day / 10) + day % 10 + "-" + CalendarHolder.monthNames[format][month] + "-" + year + " " + hour / 10 + hour % 10 + ":" + minute / 10 + minute % 10;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fz.w(" + ')');
      }
   }

   static final void pushInterfaceValue(ScriptState frame, int unused) {
      try {
         // The running flag decides which list's slot supplies the value.
         SlotTable target = (frame.running?frame.readyList:frame.pendingList).slot;
         // The mark is advanced first and the value stored one slot below the new mark.
         frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = target.defaultValue;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fz.ps(" + ')');
      }
   }

   static void rebuildInterface(int unused) {
      try {
         // The old value cache and input wrapper are released and listeners detached before
         // replacements are built for the same canvas.
         FieldType.valueCache.clearValues(-1408766851);
         BlockStore.cacheInstance.release(966440126);
         NodeQueue.clientRef.detachAll(-153187224);
         ClientUtil.gameCanvas.setBackground(Color.black);
         client.cursorId = 152893089;
         FieldType.valueCache = PageRenderer.createWrapper(ClientUtil.gameCanvas, 675413393);
         BlockStore.cacheInstance = ComponentInput.forComponent(ClientUtil.gameCanvas, true);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fz.fk(" + ')');
      }
   }

   static void updateWorldStatus(WidgetSettings settings, byte unused) {
      try {
         settings.setA(0, 312489828);
         int detailLevel;
         // Below the memory threshold the benchmark is skipped, and the lowest level is forced
         // with flag 64 set.
         if(client.maxMemory * -169910537 >= 96) {
            int count = RenderBenchmark.runRenderBenchmarkSecond();
            // Smaller benchmark counts pick higher levels, e.g. 300 gives 3 and 1004 gives 1.
            if(count <= 100) {
               ActionState.applyHighDetail((byte)89);
               detailLevel = 4;
            } else if(count <= 501) {
               VarpStore.resetClientState(647111809);
               detailLevel = 3;
            } else if(count <= 1003) {
               ActionState.applyLowDetail(-378498918);
               detailLevel = 2;
            } else {
               PositionHolder.resetState(true, '\uff00');
               detailLevel = 1;
            }

            // The benchmark count is recorded only on this path.
            settings.setByIndexChecked(0, count, (byte) -53);
         } else {
            PositionHolder.resetState(true, '\uff00');
            detailLevel = 1;
            settings.orFlags(64, 992656324);
         }

         // A nonzero config state is cleared to 0 and the setting turned off, otherwise the config
         // is refreshed.
         if(ClientSettings.networkSender.config.readState((byte) -13) != 0) {
            ClientSettings.networkSender.setValue(ClientSettings.networkSender.config, 0, (byte)0);
            ModelCache4.setSettingValue(0, false, (byte) -19);
         } else {
            ClientSettings.networkSender.refresh(ClientSettings.networkSender.config, true, 1062055972);
         }

         TargetCalculator.sendPacket(1910230878);
         // The chosen level is stored last, after the packet is sent.
         settings.setU(detailLevel, (byte) -109);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fz.t(" + ')');
      }
   }

   static final void openScriptedWidget(ScriptState frame, int unused) {
      try {
         int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // The widget id's high 16 bits pick the model cache group, e.g. 327683 >> 16 is 5.
         BaseRenderer.refreshActor(SceneObjectList.getWidgetById(widgetId, (short)1711), SlotTable.modelCaches[widgetId >> 16], frame, 553444372);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fz.fv(" + ')');
      }
   }

   public static PathTester decodeSprite(ByteStream stream, int unused) {
      try {
         Mode4 mode = ActionHandler2.findSpriteById(stream.readUnsignedByte(-438436456), 2021334475);
         // Modes other than NONE, FIRST and SECOND return null, so callers must handle a null
         // result.
         return mode == Mode4.NONE?ToggleState4.readSpan(stream, (byte)8):(Mode4.FIRST == mode?ViewportManager.readDimensions(stream, (byte)127):(mode == Mode4.SECOND?Code.readIntArray(stream, (byte)-12):null));
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fz.p(" + ')');
      }
   }

   /**
    * The form the loading screen (AnimationBase) draws its box with: the same as drawMessage.
    */
   public static void drawMessageBox(String text, boolean flush, RenderContext context, RichTextRenderer fallbackRenderer, BitmapFont fallbackFont, byte unused) {
      drawMessage(text, flush, context, fallbackRenderer, fallbackFont, unused);
   }

   public static void drawMessage(String text, boolean flush, RenderContext context, RichTextRenderer fallbackRenderer, BitmapFont fallbackFont, byte unused) {
      try {
         // Drawing is skipped only when ready is true and the loaded check fails; before ready the
         // fallback box is drawn without that check.
         boolean shouldDraw = !ViewSettings.ready || TableTools.ensureLoaded(53700989);
         if(!shouldDraw) {
            return;
         }

         // Here shouldDraw is always true, so only ready selects the framed box over the fallback.
         if(ViewSettings.ready && shouldDraw) {
            BitmapFont font = ScriptLoader.archive;
            RichTextRenderer renderer = context.createFontC(font, CharEncoder.tileDefinitions, true);
            int textWidth = font.measureWidestLineWrapped(text, 250, null, -942489651);
            int textHeight = font.getTextBlockHeight(text, 250, font.lineHeight * 115870283, null, (byte) -96);
            int borderSize = ModelBundle.frameSprite.getSize();
            // Padding sits on both sides, e.g. text width 100 and border 6 give padding 10 and
            // width 120, then raised to the minimum below.
            int padding = 4 + borderSize;
            int width = padding + (textWidth + padding);
            int height = padding + (textHeight + padding);
            if(width < 2129197823 * Alignment2.counter) {
               width = 2129197823 * Alignment2.counter;
            }

            if(height < ViewSettings.originY * 1246271087) {
               height = ViewSettings.originY * 1246271087;
            }

            // The box is aligned within the canvas size and then shifted by the configured origin
            // offsets.
            int x = ViewSettings.alignment.align(width, -555040593 * client.canvasWidth, -30689789) + -1594831405 * ViewSettings.originX;
            int y = LayoutRegistry.layout.resolveOffset(height, client.canvasHeight * -91807691, -57792284) + -774012087 * ScriptCommands.counter;
            // The fill is inset by the corner sprite's size so corners and edges are drawn over an
            // already filled interior.
            context.createFromFile(GraphicsCache.registry, false).fillRect(x + ModeRegistry.menuState.getWidth(), y + ModeRegistry.menuState.getHeight(), width - ModeRegistry.menuState.getWidth() * 2, height - ModeRegistry.menuState.getHeight() * 2, 1, -1, 0);
            // corners
            context.createFromFile(ModeRegistry.menuState, true).draw(x, y);
            // menuState is advanced between corner draws. The order top-left, top-right,
            // bottom-right, bottom-left pairs each corner with its flipHorizontal or flipVertical step, so keep
            // it.
            ModeRegistry.menuState.flipHorizontal();
            context.createFromFile(ModeRegistry.menuState, true).draw(x + width - borderSize, y);
            ModeRegistry.menuState.flipVertical();
            context.createFromFile(ModeRegistry.menuState, true).draw(x + width - borderSize, y + height - borderSize);
            ModeRegistry.menuState.flipHorizontal();
            context.createFromFile(ModeRegistry.menuState, true).draw(x, y + height - borderSize);
            // This fourth flip makes two horizontal and two vertical flips in total, so if each
            // flip toggles, menuState ends the call in its starting orientation.
            ModeRegistry.menuState.flipVertical();
            // edges
            context.createFromFile(ModelBundle.frameSprite, true).drawBar(x, y + ModeRegistry.menuState.getHeight(), borderSize, height - ModeRegistry.menuState.getHeight() * 2);
            // frameSprite is reset after each bar so the next edge starts from the same sprite
            // state.
            ModelBundle.frameSprite.reset();
            context.createFromFile(ModelBundle.frameSprite, true).drawBar(x + ModeRegistry.menuState.getWidth(), y, width - ModeRegistry.menuState.getWidth() * 2, borderSize);
            ModelBundle.frameSprite.reset();
            context.createFromFile(ModelBundle.frameSprite, true).drawBar(x + width - borderSize, y + ModeRegistry.menuState.getHeight(), borderSize, height - ModeRegistry.menuState.getHeight() * 2);
            ModelBundle.frameSprite.reset();
            context.createFromFile(ModelBundle.frameSprite, true).drawBar(x + ModeRegistry.menuState.getWidth(), y + height - borderSize, width - ModeRegistry.menuState.getWidth() * 2, borderSize);
            ModelBundle.frameSprite.reset();
            // Text is wrapped inside the padding on every side.
            renderer.wrapLines(text, x + padding, y + padding, width - padding * 2, height - padding * 2, -16777216 | NodeIterator.cursorSeed * 398324773, -1, 1, 1, 0, null, null, null, 0, 0, 1120078945);
            ComponentNode.invalidate(x, y, width, height, (byte) -10);
         } else {
            int textWidth = fallbackFont.measureWidestLineWrapped(text, 250, null, -1940955987);
            // Each wrapped line counts as 13 pixels, e.g. 3 lines give a height of 39.
            int textHeight = fallbackFont.countLinesWrapped(text, 250, null, (byte) -32) * 13;
            int border = 4;
            // The fallback box always sits at a fixed 10,10 text origin, with the border drawn 4
            // pixels outside it.
            int x = border + 6;
            int y = 6 + border;
            context.drawImage(x - border, y - border, textWidth + border + border, textHeight + border + border, -16777216, 0);
            context.drawLine(x - border, y - border, textWidth + border + border, textHeight + border + border, -1, 0);
            fallbackRenderer.wrapLines(text, x, y, textWidth, textHeight, -1, -1, 1, 1, 0, null, null, null, 0, 0, 1506115437);
            ComponentNode.invalidate(x - border, y - border, textWidth + border + border, textHeight + border + border, (byte) -19);
         }

         if(flush) {
            try {
               // A RendererException while flushing is ignored, so the box stays drawn but may not
               // be presented yet.
               context.onResume();
               context.tickOnce(-2064213482);
            } catch (RendererException e) {
               ;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fz.f(" + ')');
      }
   }
}
