/*
 * PositionHolder holds a map id and an Overlays entry read from a ByteStream, plus a cached
 * position and plane, and hands them to UpdateMode.addPendingLocation. setPosition and
 * updatePosition send a new position and then cache it; sendPosition, resendPosition and
 * sendCurrentPosition resend the cached one, with -1 where the map id would go. isReady, isLoaded,
 * isAvailable and isPrepared run one and the same check: true for a negative map id, otherwise the
 * tile's overlay-filter match ANDed with the loaded state of each required sequence definition.
 * The static members are script helpers on a ScriptState, an inventory sum and a settings reset.
 */
package unnamed;

public class PositionHolder {
   /**
    * In this file level and the base coordinates are written only by setPosition and
    * updatePosition; until one of them runs they keep Java's default of zero, so a send before
    * that reports the origin on plane zero.
    */
   int level;
   /**
    * Resolved once in the constructor from a stream byte; its code and stackSlots are passed with
    * every position send, so a null lookup result makes each send and readiness check fail.
    */
   final Overlays overlays;
   /**
    * When the scaled mapId is negative, every readiness check answers true without asking the host
    * frame for a tile.
    */
   final int mapId;
   int baseY;
   int baseZ;
   int baseX;
   public static int sharedValue;

   /**
    * The map-id argument is fixed at -1 here, unlike setPosition, which passes the scaled mapId.
    */
   void sendPosition() {
      UpdateMode.addPendingLocation(-1429954009 * this.baseX, this.baseY * 692408201, this.baseZ * -1059120377, this.overlays.stackSlots * -1775042847, -1, this.overlays.code * -709709013, this.level * -1420529901, 2001236159);
   }

   void setPosition(int x, int y, int z, int plane, int dummy) {
      try {
         // The position is sent before it is cached, so if addPendingLocation throws, the fields
         // keep the previous position and a later resend repeats that older one.
         UpdateMode.addPendingLocation(x, y, z, -1775042847 * this.overlays.stackSlots, -306478293 * this.mapId, this.overlays.code * -709709013, plane, 565728398);
         this.baseX = -300896873 * x;
         this.baseY = y * -926558535;
         this.baseZ = 482173623 * z;
         this.level = plane * 26915611;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ed.p(" + ')');
      }
   }

   void resendPosition(int dummy) {
      try {
         UpdateMode.addPendingLocation(-1429954009 * this.baseX, this.baseY * 692408201, this.baseZ * -1059120377, this.overlays.stackSlots * -1775042847, -1, this.overlays.code * -709709013, this.level * -1420529901, 1519191343);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ed.w(" + ')');
      }
   }

   boolean isReady(int dummy) {
      try {
         // A negative map id needs no tile and no loaded sequences, so it counts as ready at once.
         if (-306478293 * this.mapId < 0) {
            return true;
         } else {
            Tile tile = WidgetEntry.hostFrame.getTile(-306478293 * this.mapId, -1810562294);
            // The loop below starts from this filter match; since &= does not short-circuit, every
            // required definition is still loaded and checked after ready has become false.
            boolean ready = tile.matchesFilter(-709709013 * this.overlays.code, (byte)104);
            int[] required = tile.getRequiredIds((byte)12);
            // A null or empty id list leaves the result as the filter match alone.
            if (null != required) {
               int[] ids = required;

               for(int i = 0; i < ids.length; ++i) {
                  int id = ids[i];
                  // Any one definition whose models are not loaded turns the whole result false.
                  ready &= AnimationPlayer.sequenceLoader.loadDefinition(id, -2037922196).checkModelsLoaded(-1031283854);
               }
            }

            return ready;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ed.f(" + ')');
      }
   }

   /**
    * Same send-then-cache order as setPosition, but a failure here propagates without the
    * ErrorWrap tag.
    */
   void updatePosition(int x, int y, int z, int plane) {
      UpdateMode.addPendingLocation(x, y, z, -1775042847 * this.overlays.stackSlots, -306478293 * this.mapId, this.overlays.code * -709709013, plane, 1705088160);
      this.baseX = -300896873 * x;
      this.baseY = y * -926558535;
      this.baseZ = 482173623 * z;
      this.level = plane * 26915611;
   }

   /**
    * Same check as isReady; e.g. a filter match of true with required ids {a, b}, where only a's
    * models are loaded, returns false.
    */
   boolean isLoaded() {
      if (-306478293 * this.mapId < 0) {
         return true;
      } else {
         Tile tile = WidgetEntry.hostFrame.getTile(-306478293 * this.mapId, -337281649);
         boolean ready = tile.matchesFilter(-709709013 * this.overlays.code, (byte)50);
         int[] required = tile.getRequiredIds((byte)-60);
         if (null != required) {
            int[] ids = required;

            for(int i = 0; i < ids.length; ++i) {
               int id = ids[i];
               ready &= AnimationPlayer.sequenceLoader.loadDefinition(id, 1554904160).checkModelsLoaded(-1451517635);
            }
         }

         return ready;
      }
   }

   /**
    * Same send as sendPosition and resendPosition: the cached coordinates and plane with -1 in the
    * map-id slot.
    */
   void sendCurrentPosition() {
      UpdateMode.addPendingLocation(-1429954009 * this.baseX, this.baseY * 692408201, this.baseZ * -1059120377, this.overlays.stackSlots * -1775042847, -1, this.overlays.code * -709709013, this.level * -1420529901, 1753760412);
   }

   /**
    * Same check as isReady and isLoaded, with no exception wrapping.
    */
   boolean isAvailable() {
      if (-306478293 * this.mapId < 0) {
         return true;
      } else {
         Tile tile = WidgetEntry.hostFrame.getTile(-306478293 * this.mapId, 1411281678);
         boolean ready = tile.matchesFilter(-709709013 * this.overlays.code, (byte)62);
         int[] required = tile.getRequiredIds((byte)7);
         if (null != required) {
            int[] ids = required;

            for(int i = 0; i < ids.length; ++i) {
               int id = ids[i];
               ready &= AnimationPlayer.sequenceLoader.loadDefinition(id, -267174989).checkModelsLoaded(-1487605117);
            }
         }

         return ready;
      }
   }

   /**
    * The read order fixes the byte layout: a nullable smart value for mapId, then one unsigned
    * byte that selects the Overlays entry among TaskScheduler's stat types.
    */
   PositionHolder(ByteStream stream) {
      try {
         this.mapId = stream.readSmartNullable(780128249) * 668410755;
         this.overlays = (Overlays)IdKey.findById(TaskScheduler.getStatTypes(1411633715), stream.readUnsignedByte(-438436456), 1967782317);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ed.<init>(" + ')');
      }
   }

   /**
    * Same check as the other three readiness methods.
    */
   boolean isPrepared() {
      if (-306478293 * this.mapId < 0) {
         return true;
      } else {
         Tile tile = WidgetEntry.hostFrame.getTile(-306478293 * this.mapId, -1758295624);
         boolean ready = tile.matchesFilter(-709709013 * this.overlays.code, (byte)85);
         int[] required = tile.getRequiredIds((byte)105);
         if (null != required) {
            int[] ids = required;

            for(int i = 0; i < ids.length; ++i) {
               int id = ids[i];
               ready &= AnimationPlayer.sequenceLoader.loadDefinition(id, 1829828907).checkModelsLoaded(-1796891662);
            }
         }

         return ready;
      }
   }

   static final void runOpcode(ScriptState frame, int dummy) {
      try {
         int widgetId = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // The widget's upper 16 bits choose the model cache; e.g. id 0x00050003 selects
         // modelCaches[5].
         EventDispatcher.dispatchEvent(SceneObjectList.getWidgetById(widgetId, (short)3176), SlotTable.modelCaches[widgetId >> 16], frame, 16777472);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ed.ek(" + ')');
      }
   }

   static final void addModelObject(ScriptState frame, Actor actor, byte dummy) {
      try {
         // Seven consecutive stack ints follow from the adjusted pointer: position, pitch, yaw, a
         // flag that is true only for exactly 1, and a setting.
         frame.stackPointer -= -1276396453;
         int x = frame.intStack[frame.stackPointer * 291343045];
         int y = frame.intStack[frame.stackPointer * 291343045 + 1];
         int z = frame.intStack[frame.stackPointer * 291343045 + 2];
         int pitch = frame.intStack[frame.stackPointer * 291343045 + 3];
         int yaw = frame.intStack[291343045 * frame.stackPointer + 4];
         boolean enabled = 1 == frame.intStack[frame.stackPointer * 291343045 + 5];
         int setting = frame.intStack[291343045 * frame.stackPointer + 6];
         // Any session mode other than MODE_ONE throws, and the catch wraps that like any other
         // failure.
         if (AnimatedSprite.sharedInstance.getSessionMode(-1503632148) != SessionMode.MODE_ONE) {
            throw new RuntimeException();
         } else {
            FollowCamera camera = (FollowCamera)AnimatedSprite.sharedInstance.getCamera(-1788873958);
            Quaternion rotation = new Quaternion();
            Quaternion pitchRotation = new Quaternion();
            // angles are in 1/16384 of a full turn
            rotation.setAxisAngle(0.0F, 1.0F, 0.0F, (float)(Math.PI * (double)yaw * 2.0D / 1.6384E4D));
            Vec3 axis = new Vec3(1.0F, 0.0F, 0.0F);
            // The x axis turned by the yaw and then negated is the axis the pitch rotates about;
            // post-multiplying applies the pitch after the yaw.
            axis.transformByQuat(rotation);
            axis.negate();
            pitchRotation.setAxisAngleFrom(axis, (float)(Math.PI * (double)pitch * 2.0D / 1.6384E4D));
            rotation.postMultiply(pitchRotation);
            TileCoord base = client.worldView.getBaseTile(1693221622);
            // Shifting left by 9 multiplies the scaled tile coordinate by 512; e.g. 3 becomes
            // 1536.
            int baseX = -418628823 * base.x << 9;
            int baseY = -419442541 * base.y << 9;
            // With a null actor the camera target is left as it was, yet cameraDirty is still
            // raised below.
            if (actor != null) {
               camera.setTarget(actor, new Vec3((float)x, (float)y, (float)z), rotation, enabled, setting, client.worldView.getSceneBuilder((byte)36).heights, client.worldView.getPlane(-2099236177), baseX, baseY, 864261353);
            }

            client.cameraDirty = true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ed.ajw(" + ')');
      }
   }

   static final void pushRankValue(ScriptState frame, int dummy) {
      try {
         // The tri-state value of networkSender's worldTiles setting is written to the stack slot
         // at the adjusted pointer.
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.worldTiles.getTriStateValue((byte) 5);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ed.aoo(" + ')');
      }
   }

   static final void pushCountValue(ScriptState frame, int dummy) {
      try {
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = ClientSettings.networkSender.soundBank.getValueCopy((byte) 63);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ed.apm(" + ')');
      }
   }

   public static int sumWeighted(int inventoryId, int paramId, boolean weighted, boolean alternate, int dummy) {
      try {
         // A null inventory gives 0; otherwise each slot whose id is a valid record index adds
         // that record's int param, or the param's default when the record lacks it.
         Inventory inventory = ModeFlag.lookupCached(inventoryId, alternate, (byte)121);
         if (inventory == null) {
            return 0;
         } else {
            int total = 0;

            for(int i = 0; i < inventory.ids.length; ++i) {
               // Ids below zero or at or above the record count are skipped, so loadRecord only
               // sees valid indexes.
               if (inventory.ids[i] >= 0 && inventory.ids[i] < Drawable2.sharedBuffer.typeCount * -1283875451) {
                  int value = Drawable2.sharedBuffer.loadRecord(inventory.ids[i], -30860384).getParamInt(paramId, YComparator.sharedLoader.getParam(paramId, -1371428397).defaultInt * -263279071, (byte)-114);
                  // Weighted multiplies by the slot's count: values 5 and 7 with counts 2 and 3
                  // give 31, unweighted 12; an int overflow wraps silently.
                  if (weighted) {
                     total += value * inventory.counts[i];
                  } else {
                     total += value;
                  }
               }
            }

            return total;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ed.t(" + ')');
      }
   }

   static final void checkOpcodeMatch(SlotTable target, EntryTable entries, ScriptState frame, byte dummy) {
      try {
         int option = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // The option reaches widthC2 only when it equals one of the four SlotTable values;
         // otherwise target is left unchanged.
         if (option == SlotTable.firstOption * 147159275 || SlotTable.seedW * -51922923 == option || -1069494419 * SlotTable.seedF == option || SlotTable.seedQ * -1248323715 == option) {
            target.widthC2 = -1640552225 * option;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ed.if(" + ')');
      }
   }

   public static void resetState(boolean unused, int dummy) {
      try {
         // Texture and lighting detail are set to 1 and the following settings mostly to 0, with
         // screen size SMALL, sound bank 2 and brightness 1 further down.
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.textureDetail, 1, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.lightingDetail, 1, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.shadowDetail, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.waterDetail, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.fogEffect, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.bloomEffect, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundBlending, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.particleEffects, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.groundDecoration, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.flickerEffects, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.musicPlayer, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.skills, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.orthographicView, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.customCursor, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.drawDistance, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.screenSize, ViewMode.SMALL.id * -1940821413, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.idleAnimations, 0, (byte)0);
         // The null check comes first so isReady and isSuspended never run on a missing cache;
         // suspend is called only when all three hold.
         if (null != BoxSize.cache && BoxSize.cache.isReady() && BoxSize.cache.isSuspended()) {
            BoxSize.cache.suspend();
         }

         ClientSettings.networkSender.setValue(ClientSettings.networkSender.hpBar, 0, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.characterShadows, 0, (byte)0);
         // Once the settings are written, the tile mode is applied, modifier flags are sent and an
         // environment reset is requested; preferencesDirty is set last.
         WallPlacement.applyTileMode((byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.soundBank, 2, (byte)0);
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.brightness, 1, (byte)0);
         BinaryState.sendModifierFlags((byte)106);
         client.worldView.getEnvironment(1687769961).requestReset(827178810);
         client.preferencesDirty = true;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ed.k(" + ')');
      }
   }
}
