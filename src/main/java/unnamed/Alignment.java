package unnamed;

public class Alignment {

   static final Alignment START = new Alignment();
   static final Alignment CENTER;
   static final Alignment END;

   Alignment() {
   }

   public int computeOffset(int offset, int availableWidth, int unused) {
      try {
         int effectiveWidth = 1885351551 * ObjectConfig.pendingCount > availableWidth ? 1885351551 * ObjectConfig.pendingCount : availableWidth;
         if (START == this) {
            return 0;
         } else if (END == this) {
            return effectiveWidth - offset;
         } else if (this == CENTER) {
            return (effectiveWidth - offset) / 2;
         } else {
            return 0;
         }
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kk.w(" + ')');
      }
   }

   // The forms the news and status overlays call computeOffset by.
   public int align(int offset, int availableWidth, int unused) {
      return computeOffset(offset, availableWidth, unused);
   }

   public int resolveOffset(int offset, int availableWidth, int unused) {
      return computeOffset(offset, availableWidth, unused);
   }

   public int computeOffsetAt(int offset, int availableWidth) {
      int effectiveWidth = 1885351551 * ObjectConfig.pendingCount > availableWidth 
         ? 1885351551 * ObjectConfig.pendingCount : availableWidth;
      return START == this ? 0 : (END == this ? effectiveWidth - offset : (this == CENTER ? 
         (effectiveWidth - offset) / 2 : 0));
   }
   
   public static Alignment[] values() {
      return new Alignment[] { START, CENTER, END };
   }

   public static ModeFlag fromId(int id, byte unused) {
      try {
         if (694504887 * ModeFlag.TYPE_ZERO.value == id) {
            return ModeFlag.TYPE_ZERO;
         } else if (id == 694504887 * ModeFlag.TYPE_ONE.value) {
            return ModeFlag.TYPE_ONE;
         } else {
            return null;
         }
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kk.p(" + ')');
      }
   }

   static {
      CENTER = new Alignment();
      END = new Alignment();
   }

   static final void pushLabel(ScriptState state, int unused) {
      try {
         SlotTable slot = (state.running ? state.readyList : state.pendingList).slot;
         state.stackPointer -= 795909107;
         state.intStack[state.stackPointer * 291343045 - 1] = -750281863 * slot.modelVariant;
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kk.qj(" + ')');
      }
   }

   static final void invokeSetColor(ScriptState state, int unused) {
      try {
         state.stackPointer -= 1907239975;
         int red = state.intStack[291343045 * state.stackPointer];
         int green = state.intStack[1 + 291343045 * state.stackPointer];
         int blue = state.intStack[2 + state.stackPointer * 291343045];
         ArchiveLoader4.cacheHandle.placeEffect(red, green, blue, 1804210590);
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kk.ud(" + ')');
      }
   }

   static final void pushKeyState(ScriptState state, byte unused) {
      try {
         if (FieldType.valueCache.isSet(81, 1838593824)) {
            state.stackPointer -= 795909107;
            state.intStack[state.stackPointer * 291343045 - 1] = 1;
         } else {
            state.stackPointer -= 795909107;
            state.intStack[state.stackPointer * 291343045 - 1] = 0;
         }
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kk.afc(" + ')');
      }
   }

   public static boolean isAllowedChar(char c, int unused) {
      try {
         if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
            if ('\u0000' != c) {
               char[] tokens = Cp1252Codec.cp1252Table;
               for (int i = 0; i < tokens.length; i++) {
                  char candidate = tokens[i];
                  if (candidate == c) {
                     return true;
                  }
               }
            }

            return false;
         } else {
            return true;
         }
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kk.w(" + ')');
      }
   }

   public static void applyScene(SlotTable slot, int sequenceValue, int pendingValue, int unused) {
      try {
         if(slot == null) {
            return;
         }

         if (slot.handlerValues != null) {
            ScriptOpcodes event = new ScriptOpcodes();
            event.target = slot;
            event.values = slot.handlerValues;
            RectBounds.limitBuffer(event, -1334110958);
         }

         client.interfaceOpen = true;
         ClientResetTask.pendingCount = -722518741 * slot.uid;
         client.interfaceWidth = 896332663 * slot.width;
         ComponentOps.sequence = sequenceValue * -1330308835;
         UrlCodec.pendingCount = pendingValue * 396126317;
         client.interfaceTint = 345236161 * slot.slotY;
         client.interfaceCursor = slot.slotX1 * -631380877;
         client.interfaceLayer = 476021929 * slot.slotX2;
         ClientUtil.markFlagged(slot, (byte) -29);
      } catch (RuntimeException exc) {
         throw ErrorWrap.wrapException(exc, "kk.kd(" + ')');
      }
   }

   // The form the loading-screen text (ScriptDispatch) calls computeOffset by.
   public int resolve(int offset, int availableWidth, int unused) {
      return computeOffset(offset, availableWidth, unused);
   }
}
