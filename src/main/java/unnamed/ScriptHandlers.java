/*
 * Static script handlers that take operands from a ScriptState's int stack and push results onto
 * its int or object stack, with an item search and a text box drawer alongside. The constructor
 * always throws, so the class is used only through its static methods.
 */
package unnamed;

public class ScriptHandlers {
   public static final int VALUE_THREE = 3;

   public static final int VALUE_TWO = 2;

   public static final int VALUE_ONE = 1;

   public static final int VALUE_FOUR = 4;

   ScriptHandlers() throws Throwable {
      try {
         // Error is not a RuntimeException, so it passes the catch unwrapped and no instance can
         // be made.
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gi.<init>(" + ')');
      }
   }

   /**
    * Reads two values as scroll positions. Each is first capped at content size minus view size
    * and then raised to zero, so when the limit is negative the result is zero. For example,
    * lowCount 300 and width 100 turn 250 into 200 and -5 into 0.
    */
   static final void clampAndMoveWidget(SlotTable widget, EntryTable entries, ScriptState state, byte unused) {
      try {
         state.stackPointer -= -1591818214;
         widget.scrollX = -669684679 * state.intStack[state.stackPointer * 291343045];
         if(widget.scrollX * -48446967 > 1528090767 * widget.lowCount - widget.width * -1846767001) {
            widget.scrollX = widget.lowCount * -749091881 - 904072431 * widget.width;
         }

         if(widget.scrollX * -48446967 < 0) {
            widget.scrollX = 0;
         }

         widget.scrollY = state.intStack[1 + 291343045 * state.stackPointer] * 2033000585;
         if(widget.scrollY * -1671014983 > widget.highCount * -1954589473 - widget.height * -2043561287) {
            widget.scrollY = widget.highCount * -470594729 - 1266224385 * widget.height;
         }

         if(-1671014983 * widget.scrollY < 0) {
            widget.scrollY = 0;
         }

         ClientUtil.markFlagged(widget, (byte)-124);
         // The command is sent only when childIndex reads -1 and the entry table is not hidden.
         if(-1 == widget.childIndex * 2021860335 && !entries.hidden) {
            PlayerStateValue.sendCommand(-1524064409 * widget.uid, -1182968411);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gi.cq(" + ')');
      }
   }

   static final void opGetWidgetX(ScriptState state, int unused) {
      try {
         state.stackPointer -= -795909107;
         int widgetId = state.intStack[state.stackPointer * 291343045];
         SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short)29564);
         // Pushes the widget's scrollY.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = widget.scrollY * -1671014983;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gi.ru(" + ')');
      }
   }

   static final void opGetWidgetName(ScriptState state, int unused) {
      try {
         state.stackPointer -= -795909107;
         int widgetId = state.intStack[state.stackPointer * 291343045];
         SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short)13353);
         // A null nameText is pushed as an empty string, so this handler never puts null on the
         // object stack.
         if(widget.nameText == null) {
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
         } else {
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = widget.nameText;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gi.sn(" + ')');
      }
   }

   static final void opGetRevision(ScriptState state, int unused) {
      try {
         // Pushes -1 while listState reads zero, otherwise listSize.
         if(0 == client.listState * 636735923) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1;
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1465703501 * client.listSize;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gi.yg(" + ')');
      }
   }

   public static void searchAndFilter(String text, boolean secondary, byte unused) {
      try {
         String query = text.toLowerCase();
         FadeTransition.stepTotal = 0;
         // stepTotal is reset before this check. The same search cycle, the same secondary flag
         // and the same lowercase query return at once and keep the stored results.
         if(client.lastSearchCycle * 1849021899 == 1312296305 * client.searchCycle && secondary == client.lastSearchSecondary && query.equals(StringUtils.cachedLabel)) {
            return;
         }

         StringUtils.cachedLabel = query;
         client.lastSearchCycle = client.searchCycle * -233004493;
         client.lastSearchSecondary = secondary;
         short[] results = new short[16];
         int count = 0;
         // Secondary indexes start at 32768, so with secondaryCount 10 the scan covers 32768 to
         // 32777.
         int start = secondary?32768:0;
         int end = (secondary?997178059 * ItemDef.sharedInstance.secondaryCount:-852365989 * ItemDef.sharedInstance.primaryCount) + start;

         for(int index = start; index < end; ++index) {
            ModelData model = ItemDef.sharedInstance.getModel(index, 1764956923);
            // Matching ignores case, because both the query and each model's joined labels are
            // lowercased; disabled models are skipped.
            if(model.enabled && model.joinLabelsAt(274808188).toLowerCase().indexOf(query) != -1) {
               // Too many matches: clear the results
               if(count >= 50) {
                  MouseInputHandler.sharedCounter = 562156755;
                  ScriptUtil.shortValues = null;
                  return;
               }

               // The buffer doubles when full: 16, then 32 at the 17th match, then 64 at the 33rd,
               // so the cap of 50 always fits.
               if(count >= results.length) {
                  short[] grown = new short[results.length * 2];

                  for(int i = 0; i < count; ++i) {
                     grown[i] = results[i];
                  }

                  results = grown;
               }

               results[count++] = (short)index;
            }
         }

         // results can be longer than count; sharedCounter carries the count, and the labels array
         // is sized from it.
         ScriptUtil.shortValues = results;
         MouseInputHandler.sharedCounter = count * -562156755;
         String[] labels = new String[MouseInputHandler.sharedCounter * 403856549];

         for(int i = 0; i < 403856549 * MouseInputHandler.sharedCounter; ++i) {
            // labels[i] is built from results[i], so the two arrays line up pairwise when handed
            // to the sort.
            labels[i] = ItemDef.sharedInstance.getModel(results[i], 1391162148).joinLabelsAt(274808188);
         }

         SortUtils.sortStringsWithShorts(labels, ScriptUtil.shortValues);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gi.mv(" + ')');
      }
   }

   static void drawWidgetBorder(RenderContext context, ComponentState component, LocationDefinition definition, int x, int y, int height, int width, byte unused) {
      try {
         // The box starts 5 left of x and 2 below y, is 10 wider than the text, and ends on row y
         // + height. For example, y 100 and height 20 give boxY 102 and a box height of 19.
         int boxX = x - 5;
         int boxY = y + 2;
         if(0 != 1070557561 * definition.animation) {
            context.drawBox(boxX, boxY, width + 10, height + y - boxY + 1, definition.animation * 1070557561, (byte)112);
         }

         if(definition.contrast * 170299193 != 0) {
            context.drawBox2(boxX, boxY, width + 10, 1 + (y + height - boxY), definition.contrast * 170299193, (byte)100);
         }

         // Uses heightScale as the text color unless the component is ready and definition.height
         // is not -1. The | -16777216 below sets the alpha byte to fully opaque.
         int color = -1341212271 * definition.heightScale;
         if(component.ready && -1 != -1400037647 * definition.height) {
            color = -1400037647 * definition.height;
         }

         GameOpcodes.spriteCache.drawText(definition.name, x, y, width, height, color | -16777216, WorldMap.config.scale * -1576884145, 1, 0, 0, null, null, null, 0, 0, -990890439);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "gi.dp(" + ')');
      }
   }
}
