/*
 * Parses a versioned binary index and holds a set of unrelated static client helpers. Parsing
 * reads a short version that must be 4, then a nullable name, then three counts, and then that
 * many primary entries, secondary entries and groups, in that order, all from one shared Reader.
 * The static helpers classify AWT event ids, post a wake-up ActionEvent onto the script event
 * queue, reset the two event queues, run script operations that read ints from a ScriptState
 * stack, and draw two animation players blended into one renderer.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class ArchiveIndex {
   static final int MAX_ENTRIES = 256;
   static final int TYPE_SECOND = 2;
   /**
    * The parsers compare against the literal 4, which equals this constant, so a change to the
    * accepted version must touch both.
    */
   static final int EXPECTED_VERSION = 4;
   String name;
   IndexEntry[] primaryEntries;
   IndexEntry[] secondaryEntries;
   ItemDef[] groups;
   static SlotTable cachedEvent;
   static long lastTime;

   public ArchiveIndex(byte[] data) throws ConfigurationException {
      try {
         // Parsing happens during construction; a ConfigurationException passes through unchanged,
         // while RuntimeExceptions are wrapped with a location tag.
         this.readIndex(data, (byte)25);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fy.<init>(" + ')');
      }
   }

   void readIndex(byte[] data, byte unused) throws ConfigurationException {
      try {
         Reader reader = new Reader(data);
         int version = reader.readShort((byte)112);
         // The check runs before any field is assigned, so a rejected buffer leaves a new instance
         // with null fields.
         if(4 != version) {
            throw new ConfigurationException(this, version, 4);
         } else {
            this.name = reader.readNullableString(-797598506);
            // The three counts are read back to back before any entry, and a count of zero yields
            // an empty array whose loop is skipped.
            this.primaryEntries = new IndexEntry[reader.readShort((byte)5)];
            this.secondaryEntries = new IndexEntry[reader.readShort((byte)45)];
            this.groups = new ItemDef[reader.readShort((byte)40)];

            int i;
            // Every entry reads from the same Reader, so the three loops consume the stream
            // sequentially; reordering them would misalign every later read.
            for(i = 0; i < this.primaryEntries.length; ++i) {
               this.primaryEntries[i] = new IndexEntry();
               this.primaryEntries[i].read(reader, (short)-10535);
            }

            for(i = 0; i < this.secondaryEntries.length; ++i) {
               this.secondaryEntries[i] = new IndexEntry();
               this.secondaryEntries[i].read(reader, (short)-25418);
            }

            for(i = 0; i < this.groups.length; ++i) {
               this.groups[i] = new ItemDef();
               this.groups[i].readData(reader, -1559423963);
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fy.p(" + ')');
      }
   }

   /**
    * Same layout and order as readIndex, but RuntimeExceptions from the reader propagate
    * unwrapped.
    */
   void load(byte[] data) throws ConfigurationException {
      Reader reader = new Reader(data);
      int version = reader.readShort((byte)56);
      // On a mismatch nothing has been assigned yet, so an instance that was loaded before keeps
      // its previous name and arrays.
      if(4 != version) {
         throw new ConfigurationException(this, version, 4);
      } else {
         this.name = reader.readNullableString(-1047891099);
         this.primaryEntries = new IndexEntry[reader.readShort((byte)111)];
         this.secondaryEntries = new IndexEntry[reader.readShort((byte)81)];
         this.groups = new ItemDef[reader.readShort((byte)53)];

         int i;
         for(i = 0; i < this.primaryEntries.length; ++i) {
            this.primaryEntries[i] = new IndexEntry();
            this.primaryEntries[i].read(reader, (short)-22242);
         }

         for(i = 0; i < this.secondaryEntries.length; ++i) {
            this.secondaryEntries[i] = new IndexEntry();
            this.secondaryEntries[i].read(reader, (short)-22012);
         }

         for(i = 0; i < this.groups.length; ++i) {
            this.groups[i] = new ItemDef();
            this.groups[i].readData(reader, -1366456941);
         }

      }
   }

   static boolean isInputEvent(int eventId, byte unused) {
      try {
         // Returns true for ids 2, 3, 4, 5, 6, 1001 and 1002 and false for any other, e.g. 7 gives
         // false and 1001 gives true.
         if(3 == eventId || 4 == eventId || eventId == 5 || eventId == 6 || eventId == 1001 || 1002 == eventId) {
            return true;
         } else {
            return eventId == 2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fy.bt(" + ')');
      }
   }

   static void postWakeEvent(Object source, int unused) {
      try {
         // With no queue there is nothing to wake, so the method returns without waiting.
         if(null == ScriptDispatch.eventQueue) {
            return;
         }

         // give the queue a short chance to drain before posting
         for(int attempt = 0; attempt < 50 && ScriptDispatch.eventQueue.peekEvent() != null; ++attempt) {
            // At most 50 sleeps happen; the loop exits early as soon as peekEvent reports no
            // pending event.
            ToggleState3.sleepTicks((long)1);
         }

         try {
            // A null source still pays the wait above but posts nothing.
            if(null != source) {
               // Id 1001 is ActionEvent.ACTION_PERFORMED; any exception from postEvent is
               // swallowed so the caller never sees a posting failure.
               ScriptDispatch.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
            }
         } catch (Exception e) {
            ;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fy.s(" + ')');
      }
   }

   public static void resetState(byte unused) {
      try {
         // Both queues are reset before the timestamp and ready flag are set, so ready becomes
         // true only after both resets return.
         EventQueues.primaryQueue.resetState(1886613395);
         EventQueues.secondaryQueue.resetState(1886613395);
         EventQueues.lastEventTime = -1720387225684179321L;
         EventQueues.ready = true;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fy.f(" + ')');
      }
   }

   static final void resetScriptState(ScriptState frame, byte unused) {
      try {
         // The top int maps to 1 only when it equals exactly 1, any other value gives 0; it is
         // stored for connectionState before the packet, flags and flush run.
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.connectionState, frame.intStack[(frame.stackPointer -= -795909107) * 291343045] == 1 ? 1 : 0, (byte)0);
         TargetCalculator.sendPacket(1910230878);
         BinaryState.sendModifierFlags((byte)30);
         EventQueues.flush(492086253);
         client.clientInfoSent = false;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fy.ank(" + ')');
      }
   }

   static final void runScriptTextOp(ScriptState frame, byte unused) {
      try {
         frame.stackPointer -= 1907239975;
         // The first two ints are packed with the first in the high 16 bits, e.g. 5 and 3 give (5
         // << 16) | 3 = 327683; the third int is passed separately with empty text.
         ConfigLoader.handleWidgetClick(1, frame.intStack[291343045 * frame.stackPointer] << 16 | frame.intStack[1 + 291343045 * frame.stackPointer], frame.intStack[frame.stackPointer * 291343045 + 2], "", -380036996);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fy.aqv(" + ')');
      }
   }

   public static final void drawPair(Frame3 renderer, AnimationPlayer first, AnimationPlayer second, int unused) {
      try {
         // The && short-circuits, so the second player's parts are not loaded when the first
         // fails, and nothing is drawn unless both load.
         if(first.loadParts(-1616491038) && second.loadParts(-481533506)) {
            EntityDefinition firstSequence = first.sequence;
            EntityDefinition secondSequence = second.sequence;
            // Flags come only from the first player's sequence, or null when it has none, while a
            // shadow is cast if either sequence casts one.
            renderer.interpolateBlended(first.primaryPart.frameSet, first.primaryPart.frameId * -1731144163, first.primaryPart.nextFrameSet, -855343135 * first.primaryPart.nextFrameId, 1622751111 * first.frameTime, firstSequence.baseIds[first.frameIndex * -92020317], second.primaryPart.frameSet, -1731144163 * second.primaryPart.frameId, second.primaryPart.nextFrameSet, second.primaryPart.nextFrameId * -855343135, 1622751111 * second.frameTime, secondSequence.baseIds[second.frameIndex * -92020317], null != firstSequence.sequence?firstSequence.sequence.flags:null, firstSequence.castsShadow | secondSequence.castsShadow);
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "fy.a(" + ')');
      }
   }
}
