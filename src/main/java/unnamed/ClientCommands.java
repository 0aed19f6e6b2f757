/*
 * Runs script-interpreter operations that take arguments off a ScriptState's int stack and push
 * results onto its int or object stacks. It also holds the client's game-state switch and a font
 * decoder. Script ops read shared static holders such as InterfaceHandler.sharedLoader,
 * Drawable2.sharedBuffer and FadeTransition. setClientState orders its side effects around
 * client.gameState, which is always compared and written in the same scaled form. Most methods
 * rethrow a RuntimeException through ErrorWrap.wrapException with a short tag.
 */
package unnamed;

import java.awt.Point;

/**
 * Both decode overloads build a font from decoded frame data through BoxSize.cache. The
 * four-argument one differs only in wrapping failures.
 */
final class ClientCommands implements ObjectDecoder {
   static int scratchInt;
   static String[] stringTable;
   static int scratchCounter;

   @Override
public Object decode(byte[] data, BitmapFont font, boolean flag, int dummy) {
      try {
         return BoxSize.cache.createFont(font, (FrameHeader[]) SpriteLoader.decodeFrameData(data), flag);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "q.p(" + ')');
      }
   }

   @Override
public Object decode(byte[] data, BitmapFont font, boolean flag) {
      return BoxSize.cache.createFont(font, (FrameHeader[]) SpriteLoader.decodeFrameData(data), flag);
   }

   /**
    * Looks up the widget's font, takes a character index from the int stack, and asks the font
    * where that index falls in widget.nameText at the widget's width. x is pushed before y, so y
    * ends up on top.
    */
   static final void pushTilePosition(SlotTable widget, ScriptState state, int dummy) {
      try {
         BitmapFont font = widget.getLocModel(InterfaceHandler.sharedLoader, client.loaderContext, 922213647);
         int index = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         Point point = font.getPointAtIndex(widget.nameText, widget.width * -1846767001, 492898049 * widget.dimA, index, ParticleType.cachedSlots, 1636391160);
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = point.x;
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = point.y;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "q.qa(" + ')');
      }
   }

   static final void pushLocationLevel(ScriptState state, int dummy) {
      try {
         SlotTable widget = SceneObjectList.getWidgetById(
            state.intStack[(state.stackPointer -= -795909107) * 291343045], (short)6461
         );
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = widget.basePackedId3 * -1209642051;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "q.sb(" + ')');
      }
   }

   static final void pushStringParam(ScriptState state, int dummy) {
      try {
         // The pointer moves by twice the single-argument step, so id is read at the new pointer
         // and slot from the entry just above it.
         state.stackPointer -= -1591818214;
         int id = state.intStack[state.stackPointer * 291343045];
         int slot = state.intStack[1 + 291343045 * state.stackPointer];
         ObjectDefinition2 definition = Drawable2.sharedBuffer.loadRecord(id, -1818982969);
         // slots are 1-based; out-of-range or empty slots push an empty string
         if (slot >= 1 && slot <= 5 && null != definition.actions[slot - 1]) {
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = definition.actions[slot - 1];
         } else {
            state.objectStack[(state.mark += 306091383) * -644688825 - 1] = "";
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "q.acc(" + ')');
      }
   }

   static final void pushSelectedIndex(ScriptState state, byte dummy) {
      try {
         // Pushes -1 when no shared buffer exists, otherwise the buffer's scaled value, so the
         // script always gets exactly one result.
         if (LinkableNode.sharedBuffer == null) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1;
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = LinkableNode.sharedBuffer.value * -66965125;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "q.ade(" + ')');
      }
   }

   static final void pushConfigValue(ScriptState state, int dummy) {
      try {
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -144654983 * FadeTransition.stepLimit;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "q.asi(" + ')');
      }
   }

   public static void setClientState(int newState, int dummy) {
      try {
         // Returns at once when the requested state is the current one, so a repeated request
         // neither clears stateTimer nor reruns the hooks below.
         if (newState == 234226375 * client.gameState) {
            return;
         }

         // The steps from here up to the guarded branches still run when a later check refuses the
         // change. The timer is cleared and audio may already be closed while gameState stays the
         // same.
         client.stateTimer = 0;
         if (newState == 19 || newState == 6) {
            ViewMode.isBusy(-1322297151);
         }

         // Audio is kept only when moving to state 19; any other target closes the shared audio
         // state and drops it.
         if (19 != newState && null != AudioEngine.sharedState) {
            AudioEngine.sharedState.close(-443924004);
            AudioEngine.sharedState = null;
         }

         if (newState == 15) {
            // The flag is true when leaving state 12 or 7, or when the buffer's height differs
            // from rootInterfaceId.
            ObjectDefinition8.resetWorldState(
               12 == 234226375 * client.gameState || 7 == 234226375 * client.gameState || PlayerUpdater.sharedBuffer.height * -874577685 != -447428527 * client.rootInterfaceId,
               (byte)0
            );
         }

         if (17 == newState) {
            boolean reset;
            // A width of -1 makes the reset depend on leaving state 11 or 5; any other width makes
            // it depend on the width differing from rootInterfaceId.
            if (-1 == PlayerUpdater.sharedBuffer.width * -1712163267) {
               reset = 11 == 234226375 * client.gameState || 5 == 234226375 * client.gameState;
            } else {
               reset = PlayerUpdater.sharedBuffer.width * -1712163267 != -447428527 * client.rootInterfaceId;
            }

            FloorCheck.resetClientState(reset, (byte)-39);
         }

         // some states may only be entered once their preparation succeeds
         if (11 == newState || 5 == newState) {
            if (!ViewMode.isBusy(910544981)) {
               return;
            }
         } else if (newState == 10 || newState == 8 && 13 != 234226375 * client.gameState) {
            if (!ViewMode.isBusy(-2100264199)) {
               return;
            }
         } else if (newState == 7) {
            SpriteSequence.resetGlobals((byte)58);
         }

         if (TextSink.isSpecialMode(newState, -1707642999)) {
            client.taskQueue.clearAll(567084734);
         }

         if (newState == 4 || newState == 15) {
            RemovalListener.tickIfNeeded(858894744);
         }

         boolean newSpecial = newState == 9 || StaticHelpers.isFlagCode(newState, (byte)44) || CacheKey.isSpecialKind(newState, 1151805955);
         boolean oldSpecial = 9 == 234226375 * client.gameState || StaticHelpers.isFlagCode(234226375 * client.gameState, (byte)54) || CacheKey.isSpecialKind(client.gameState * 234226375, 1750716238);
         // The font cache is toggled only when special-ness flips: entering a special state
         // deactivates it and leaving one activates it.
         if (oldSpecial != newSpecial) {
            RingBuffer.fontCache.setActive(!newSpecial, (byte)86);
         }

         if (TextSink.isSpecialMode(newState, -503360016) || 19 == newState || newState == 6) {
            BoxSize.cache.flushAll();
         }

         // Written last, so every check above compared against the old state.
         client.gameState = 1647320823 * newState;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "q.fq(" + ')');
      }
   }

   /**
    * Fills client.vectorResult with the screen point of the script's entity at the popped height
    * (RenderBenchmark.pushClientVector): RenderModeKind.sendLoadMessage, the tree's one other
    * method of this form (an entity, an int, a flag), which EventDispatcher3.pushClientValues's op
    * calls the same way (a popped int, true) before pushing the three values the projection wrote.
    */
   static void computeVector(TileLayerBase entity, int value, boolean flag, int guard) {
      RenderModeKind.sendLoadMessage(entity, value, flag, guard);
   }
}
