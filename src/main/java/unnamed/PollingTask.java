package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

class PollingTask implements Runnable {
   final ThreadedRenderer owner;
   static int counter;
   public static ArchiveCache firstArchive;
   public static ArchiveCache secondArchive;

   public void flushLoop() {
      try {
         while (!this.owner.stopRequested) {
            HashMap pools = this.owner.getPoolsChecked((byte) 5);
            Iterator iterator = pools.keySet().iterator();

            while (iterator.hasNext()) {
               UpdateMode key = (UpdateMode) iterator.next();
               if (!key.persistent) {
                  SoundPlayer[] players = (SoundPlayer[]) pools.get(key);

                  for (int index = 0; index < players.length; index++) {
                     players[index].yieldAudible((byte) 56);
                  }
               }
            }

            ToggleState3.sleepTicks(25L);
         }
      } catch (Exception e) {
         DisplayMode.reportError(null, e, 1958091844);
      }
   }

   @Override
   public void run() {
      try {
         try {
            while (!this.owner.stopRequested) {
               HashMap pools = this.owner.getPoolsChecked((byte) 67);
               Iterator iterator = pools.keySet().iterator();

               while (iterator.hasNext()) {
                  UpdateMode key = (UpdateMode) iterator.next();
                  if (!key.persistent) {
                     SoundPlayer[] players = (SoundPlayer[]) pools.get(key);

                     for (int index = 0; index < players.length; index++) {
                        players[index].yieldAudible((byte) 55);
                     }
                  }
               }

               ToggleState3.sleepTicks(25L);
            }
         } catch (Exception e) {
            DisplayMode.reportError(null, e, 2132002637);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cq.run(" + ')');
      }
   }

   public void pollLoop() {
      try {
         while (!this.owner.stopRequested) {
            HashMap pools = this.owner.getPoolsChecked((byte) 120);
            Iterator iterator = pools.keySet().iterator();

            while (iterator.hasNext()) {
               UpdateMode key = (UpdateMode) iterator.next();
               if (!key.persistent) {
                  SoundPlayer[] players = (SoundPlayer[]) pools.get(key);

                  for (int index = 0; index < players.length; index++) {
                     players[index].yieldAudible((byte) 33);
                  }
               }
            }

            ToggleState3.sleepTicks(25L);
         }
      } catch (Exception e) {
         DisplayMode.reportError(null, e, 1750292049);
      }
   }

   PollingTask(ThreadedRenderer owner) {
      this.owner = owner;
   }

   static final void invokeCall(ScriptState state, byte guard) {
      try {
         WidgetSlot slot = state.running ? state.readyList : state.pendingList;
         BitFlags2.setText(slot.slot, slot.index, state, 1652822752);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cq.mm(" + ')');
      }
   }

   static final void pushFlag(ScriptState state, byte guard) {
      try {
         int flagIndex = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = state.writer.marks[flagIndex] ? 1 : 0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cq.za(" + ')');
      }
   }

   static final void pushFileExists(ScriptState state, byte guard) {
      try {
         String path = (String) state.objectStack[(state.mark -= 306091383) * -644688825];
         boolean exists = NodeQueue.clientRef.exists(new File(path), 815718355);
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = exists ? 1 : 0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cq.aix(" + ')');
      }
   }

   public static String sanitize(CharSequence input, ChatFilter filter, int guard) {
      try {
         if (input == null) {
            return null;
         } else {
            int start = 0;

            int end;
            for (end = input.length(); start < end
                  && ItemSortComparator.isSeparatorChar(input.charAt(start), -2031220656); start++) {
            }

            while (end > start && ItemSortComparator.isSeparatorChar(input.charAt(end - 1), -1262566763)) {
               end--;
            }

            int length = end - start;
            if (length >= 1 && length <= ScriptOps5.typeCode(filter, (byte) -22)) {
               StringBuilder builder = new StringBuilder(length);

               for (int index = start; index < end; index++) {
                  char ch = input.charAt(index);
                  if (LinkableNode.isValidChar(ch, -1418302478)) {
                     char mapped = CharNormalizer.normalize(ch, (byte) 1);
                     if ('\u0000' != mapped) {
                        builder.append(mapped);
                     }
                  }
               }

               if (builder.length() == 0) {
                  return null;
               } else {
                  return builder.toString();
               }
            } else {
               return null;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cq.q(" + ')');
      }
   }

   public static String formatLong(long value, int fractionDigits, boolean grouping, ClientContext format, int guard) {
      try {
         // separators are written as chars: 44 is ',', 46 is '.', 160 is a no-break space
         int decimalSeparator = 44;
         int groupSeparator = 46;
         if (ClientContext.DECIMAL_COMMA == format) {
            decimalSeparator = 46;
            groupSeparator = 44;
         }

         if (ClientContext.SPACE_GROUPING == format) {
            groupSeparator = 160;
         }

         boolean negative = false;
         if (value < 0L) {
            negative = true;
            value = -value;
         }

         // digits are appended lowest first and the result is reversed at the end
         StringBuilder builder = new StringBuilder(26);
         if (fractionDigits > 0) {
            for (int index = 0; index < fractionDigits; index++) {
               builder.append((char) (value % 10L + 48L));
               value /= 10L;
            }

            builder.append((char) decimalSeparator);
         }

         int digitCount = 0;

         while (true) {
            builder.append((char) (value % 10L + 48L));
            value /= 10L;
            if (value == 0L) {
               if (negative) {
                  builder.append('-');
               }

               return builder.reverse().toString();
            }

            if (grouping) {
               digitCount++;
               if (0 == digitCount % 3) {
                  builder.append((char) groupSeparator);
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "cq.t(" + ')');
      }
   }
}
