/*
 * Resolves player and NPC SequenceSource objects for the ModelSource interface and holds static
 * client helpers that work on shared client state. The helpers cover comparing names, advancing
 * the EntityTracker list each frame, sending a command as a packet or as a dispatched event, a
 * one-time load-progress bump, and applying camera settings. Most helpers read and write statics
 * on other classes, storing values multiplied by fixed constants and multiplying them again when
 * read.
 */
package unnamed;

import java.util.Iterator;

public class GameUtil implements ModelSource {
   public static boolean debugEnabled;
   static ArchiveCache archiveIndex;

   /**
    * OFF indexes client.players directly, so id must lie within that array. ON looks id up in
    * client.npcTable and unwraps the ObjectHolder, giving null when absent. Any other state gives
    * null.
    */
   @Override
   public SequenceSource loadModelB(ToggleState4 state, int id, byte unused) {
      try {
         if(ToggleState4.OFF == state) {
            return client.players[id];
         } else if(state == ToggleState4.ON) {
            ObjectHolder holder = (ObjectHolder)client.npcTable.get(id);
            return holder != null?(SequenceSource)holder.value:null;
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "z.p(" + ')');
      }
   }

   /**
    * Same logic as loadModelB without the ErrorWrap handler; loadModelA is identical too.
    */
   @Override
   public SequenceSource loadModelC(ToggleState4 state, int id) {
      if(ToggleState4.OFF == state) {
         return client.players[id];
      } else if(state == ToggleState4.ON) {
         ObjectHolder holder = (ObjectHolder)client.npcTable.get(id);
         return holder != null?(SequenceSource)holder.value:null;
      } else {
         return null;
      }
   }

   @Override
   public SequenceSource loadModelA(ToggleState4 state, int id) {
      if(ToggleState4.OFF == state) {
         return client.players[id];
      } else if(state == ToggleState4.ON) {
         ObjectHolder holder = (ObjectHolder)client.npcTable.get(id);
         return holder != null?(SequenceSource)holder.value:null;
      } else {
         return null;
      }
   }

   /**
    * Gives false if first or second is null. If either starts with '#', first and second are
    * compared exactly; otherwise firstAlt is compared with secondAlt and must then be non-null.
    * For example, ("#a","x","#a","y") gives true, and ("a","x","b","x") also gives true because
    * the alternates match.
    */
   public static final boolean matchesNamePair(String first, String firstAlt, String second, String secondAlt, byte unused) {
      try {
         return first != null && second != null?(!first.startsWith("#") && !second.startsWith("#")?firstAlt.equals(secondAlt):first.equals(second)):false;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "z.p(" + ')');
      }
   }

   /**
    * taskCount is copied into previousCount and then zeroed before trackers run. A tracker whose
    * advanceTracks returns false is removed through the iterator, which avoids a
    * concurrent-modification failure, and is written into taskSlots at slotCursor. The cursor
    * value is multiplied out, incremented, masked with the ActorUpdater.masks entry chosen by
    * TaskScheduler.mode so it wraps, and multiplied back.
    */
   public static void updateTasks(RenderContext context, long time) {
      try {
         TaskScheduler.previousCount = TaskScheduler.taskCount * 1957259343;
         TaskScheduler.taskCount = 0;
         Clock.getTimeWithOffset(-935742938);
         Iterator iterator = TaskScheduler.tasks.iterator();

         while(iterator.hasNext()) {
            EntityTracker tracker = (EntityTracker)iterator.next();
            if(!tracker.advanceTracks(context, time)) {
               iterator.remove();
               TaskScheduler.taskSlots[1178048197 * TaskScheduler.slotCursor] = tracker;
               TaskScheduler.slotCursor = (1178048197 * TaskScheduler.slotCursor + 1 & ActorUpdater.masks[TaskScheduler.mode * -1326485765]) * 1586329613;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "z.w(" + ')');
      }
   }

   /**
    * When viaPacket is true, value is written as a short into a CLIENT_COMMAND packet built with
    * the current connection's cipher and sent on that connection. Otherwise it is dispatched as
    * SEND_COMMAND with -1 as the second value.
    */
   static void sendCommand(int value, boolean viaPacket, int unused) {
      try {
         if(viaPacket) {
            RecyclableBuffer packet = RecyclableBuffer.create(PacketType.CLIENT_COMMAND, Connections.current.cipher, (byte)114);
            packet.buffer.writeShort(value, 1998054589);
            Connections.current.send(packet, (byte)-32);
         } else {
            PlayerState2.dispatchPacket(EventType.SEND_COMMAND, value, -1, (byte)-50);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "z.q(" + ')');
      }
   }

   /**
    * Runs once: after initDone is set, later calls return at once. It moves loadProgress halfway
    * toward 24, so 10 becomes 17, and requests a redraw.
    */
   public static final void updateLoadProgress(int unused) {
      try {
         if(client.initDone) {
            return;
         }

         client.loadProgress += (24.0F - client.loadProgress) / 2.0F;
         client.redrawPending = true;
         client.initDone = true;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "z.gt(" + ')');
      }
   }

   /**
    * Stores each of the five arguments into its own static, multiplied by its own constant. When
    * the stored camera mode equals 4, the focus is updated first. With updateFocus set and the
    * stored flag at least 100, camera X, the scene counter and camera Y are recomputed from those
    * statics and TileRenderer2.getLocationFlags.
    */
   public static final void applyDisplaySettings(int timeWindow, int timeout, int count, int tickFactor, int flag, boolean updateFocus, short unused) {
      try {
         InputGuard.timeWindow = timeWindow * 1871579483;
         PingWorker.sharedTimeout = -981714593 * timeout;
         RetryCounter.instanceCount = count * 73716241;
         SpeedSettings.speedFactor = -1193349075 * tickFactor;
         StateFlag.lastFlag = -294884481 * flag;
         if(4 == TaskScheduler.cameraMode * -1887280025) {
            Npc.updateCameraFocus(-1920797971);
         }

         if(updateFocus && 1737446527 * StateFlag.lastFlag >= 100) {
            CameraController.cameraX = 237119232 + 229657088 * InputGuard.timeWindow;
            SceneUpdateHandler.sceneCounter = 1966614016 * PingWorker.sharedTimeout - 1272574720;
            CameraController.cameraY = (TileRenderer2.getLocationFlags(263138711 * CameraController.cameraX, SceneUpdateHandler.sceneCounter * -635201339, RecordCache.instanceCounter * -1680407805, 1458153008) - -457941263 * RetryCounter.instanceCount) * -1872188415;
         }

         // These fixed values overwrite the mode afterwards, so the mode-4 check above always sees
         // the mode from before the call.
         TaskScheduler.cameraMode = -858893133;
         PathModel.tickCounter = -1566056151;
         BaseFilter.regionX = 73418085;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "z.hg(" + ')');
      }
   }

   GameUtil() {
   }
   /**
    * The frame's toolkit step before the root interface is drawn (HeightMap.processFrame, with the
    * cycle). Chosen: the minimap redraw check ProximityEvaluator.updateSelectedItem, the one step of
    * the tree that takes the toolkit and an int it does not read; it draws only when the local
    * player's plane changed, so it is safe each frame.
    */
   static void loadModelC(RenderContext toolkit, int cycle) {
      ProximityEvaluator.updateSelectedItem(toolkit, cycle);
   }
}
