/*
 * Static helpers for the client: a two-pass escaper that turns angle brackets into <lt> and <gt>
 * tags, script-VM handlers that pop and push ints on a ScriptState's intStack, login setup,
 * assembly of a chunked definition archive, screen projection of scene points, per-actor movement
 * updates and camera clamping. Most state lives in static fields of other classes.
 * opCheckPendingRequest sets ByteTransform.dirty when it sends a request, and loadArchiveData
 * clears it and stamps ByteTransform.timestamp once the last chunk arrives. Each method other than
 * the two escapers rethrows any RuntimeException through ErrorWrap.wrapException, with a short tag
 * naming the method.
 */
package unnamed;

public class ClientHelpers {

   static int pendingOffset;
   public static DefinitionCache3 currentLayer;

   // Replaces angle brackets with <lt> and <gt> tags.
   public static String escapeAngles(String input) {
      // The first pass sizes the builder exactly. Each bracket grows from one char to four, so it
      // needs 3 extra; for "a<b" the capacity is 3 + 3 = 6, which matches "a<lt>b". A null input
      // throws NullPointerException here, and an empty input returns "".
      int inLen = input.length();
      int extra = 0;
      for (int i = 0; i < inLen; i++) {
         char c = input.charAt(i);
         if ('<' == c || c == '>') {
            extra += 3;
         }
      }
      StringBuilder out = new StringBuilder(inLen + extra);
      for (int i = 0; i < inLen; i++) {
         char c = input.charAt(i);
         if (c == '<') {
            out.append("<lt>");
         } else if ('>' == c) {
            out.append("<gt>");
         } else {
            out.append(c);
         }
      }
      return out.toString();
   }

   ClientHelpers() throws Throwable {
      try {
         // Error is not a RuntimeException, so the catch never matches and every construction
         // fails with a bare Error.
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "co.<init>(" + ')');
      }
   }

   /**
    * Produces exactly the same output as escapeAngles; it uses continue statements instead of an
    * else chain.
    */
   public static String escapeAnglesAlt(String input) {
      int inLen = input.length();
      int extra = 0;
      for (int i = 0; i < inLen; ++i) {
         char c = input.charAt(i);
         if ('<' == c || c == '>') {
            extra += 3;
         }
      }
      StringBuilder out = new StringBuilder(inLen + extra);
      for (int i = 0; i < inLen; ++i) {
         char c = input.charAt(i);
         if (c == '<') {
            out.append("<lt>");
            continue;
         }
         if ('>' == c) {
            out.append("<gt>");
            continue;
         }
         out.append(c);
      }
      return out.toString();
   }

   static final void pushMapHeight(ScriptState state, int dummy) {
      try {
         // Reads the argument from the top of the stack. The two pointer adjustments cancel, so
         // the stack pointer ends where it started, and the value returned by
         // Inventory.countEmptySlots(value, false) is written back as the result.
         int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = Inventory.countEmptySlots(value, false);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "co.vm(" + ')');
      }
   }

   static final void pushAmbientValue(ScriptState state, byte dummy) {
      try {
         // Pushes one int computed from LoginFlow.worldId, which initLoginState may reset; nothing
         // is popped.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = LoginFlow.worldId * 346799043;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "co.amb(" + ')');
      }
   }

   static final void pushLoaderState(ScriptState state, int dummy) {
      try {
         // Pushes one int derived from WorldInfo.worldType; like pushAmbientValue, it pops
         // nothing.
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1216846575 * WorldInfo.worldType;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "co.arc(" + ')');
      }
   }

   static boolean initLoginState(boolean lowDetail, boolean remember, String username, String password, long token) {
      try {
         // The detail flag, credentials and token are stored before validation, so they stay set
         // even when the call returns false.
         LoginFlow.lowDetail = lowDetail;
         if(!remember) {
            // Only a non-remembered attempt resets the next-attempt time; a remembered one keeps
            // the previous value.
            LoginFlow.nextAttemptTime = 1680103561;
         }

         LoginFlow.skipNext = remember;
         LoginFlow.username = username;
         LoginFlow.password = password;
         LoginFlow.sessionToken = 1399009162433185511L * token;
         // skipNext equals remember at this point, so an empty username or password is rejected
         // only when remember is false. In that case a null username or password throws
         // NullPointerException, which is then wrapped.
         if(!LoginFlow.skipNext && (LoginFlow.username.equals("") || LoginFlow.password.equals(""))) {
            // On rejection the flag is set to 3, the flow returns to its previous state and
            // nothing below runs, so the counters and connection state keep their old values.
            InterfaceHandler.setFlagValue(3, (byte)0);
            LoginFlow.returnToPreviousState();
            return false;
         } else {
            // Session, host and world are reset for every login source except the one whose scaled
            // value is 106.
            if(LoginFlow.loginSource * -1665656521 != 106) {
               LoginFlow.sessionState = 0;
               LoginFlow.hostCode = -1015928291;
               LoginFlow.worldId = -1994689771;
            }

            // A successful start clears the connection failure flag and both counters, and sets
            // the flag to -3 instead of 3.
            Connections.current.failed = false;
            InterfaceHandler.setFlagValue(-3, (byte)0);
            LoginFlow.loginState = -1395476380;
            LoginFlow.failureCount = 0;
            LoginFlow.attemptCount = 0;
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "co.u(" + ')');
      }
   }

   /**
    * Collects archive bytes across calls into PlayerState2.sharedCache, which is created lazily
    * with the argument 20000; nothing is decoded until a call passes complete=true. That call
    * validates the whole buffer and rebuilds ByteTransform.entries. It also clears
    * ByteTransform.dirty so opCheckPendingRequest can send again, stamps the time, and drops the
    * buffer so the next chunk starts a fresh stream. A null data array throws
    * NullPointerException.
    */
   public static void loadArchiveData(boolean complete, byte[] data, byte dummy) {
      try {
         if(PlayerState2.sharedCache == null) {
            PlayerState2.sharedCache = new ByteStream(20000);
         }

         PlayerState2.sharedCache.writeByteArray(data, 0, data.length, (byte)-35);
         if(complete) {
            RetryCounter.validatePacket(PlayerState2.sharedCache.data, -583052197);
            // The array is sized from TileTable.count, not from the id range. Ids with no
            // definition are skipped, so the filled entries are packed at the front and any tail
            // stays null.
            ByteTransform.entries = new NamedDefinition[732274941 * TileTable.count];
            int count = 0;

            // Both ends of the id range are inclusive.
            for(int id = 425625601 * WorldMap2.minId; id <= -613556283 * WorldMap2.maxId; ++id) {
               NamedDefinition definition = SlotTable.getDefinition(id, (byte)120);
               if(definition != null) {
                  ByteTransform.entries[count++] = definition;
               }
            }

            ByteTransform.dirty = false;
            // opCheckPendingRequest compares this timestamp against the clock to decide whether
            // the data is fresh.
            ByteTransform.timestamp = Clock.getTimeWithOffset(657988275) * -98252309959191853L;
            PlayerState2.sharedCache = null;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "co.g(" + ')');
      }
   }

   /**
    * Script op that pushes exactly one int. Outside game state 17, or when
    * InputGuard.isNotFourFlag holds, it pushes 1 at once. Otherwise it pushes 0 when a request is
    * in flight or has just been sent, and 1 when loadArchiveData stamped the data less than 1000
    * clock units ago.
    */
   static final void opCheckPendingRequest(ScriptState state, byte dummy) {
      try {
         if(17 == 234226375 * client.gameState && !InputGuard.isNotFourFlag((byte)64)) {
            if(ByteTransform.dirty) {
               state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
            } else if(ByteTransform.timestamp * 6715901467708282203L > Clock.getTimeWithOffset(10720090) - 1000L) {
               state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1;
            } else {
               // dirty is set before sending, so repeated calls push 0 without sending again until
               // loadArchiveData clears it.
               ByteTransform.dirty = true;
               RecyclableBuffer packet = RecyclableBuffer.create(PacketType.PENDING_CHECK, client.connection.cipher, (byte)70);
               // The request body is WorldMap2.revision, written with writeIntBE4.
               packet.buffer.writeIntBE4(WorldMap2.revision * 1147562043, (byte)-62);
               client.connection.send(packet, (byte)-23);
               state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 0;
            }
         } else {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 1;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "co.aqd(" + ')');
      }
   }

   // Projects a scene point to the screen; stores -1, -1 when it lies outside the scene bounds.
   static final void computeScreenOffset(int plane, int x, int z, int pitch, int heightOffset, boolean allowOutside, boolean absolute, int dummy) {
      try {
         // Unless allowOutside is set, x and z must lie in [512, 512 * (size - 2)]. With a scene
         // size of 104 that range is 512 to 52224, so points on the outer edge fall to the else
         // branch.
         if(allowOutside || x >= 512 && z >= 512 && x <= 512 * (client.worldView.getSizeX((byte)67) - 2) && z <= 512 * (client.worldView.getSizeZ(-2147483648) - 2)) {
            int y = TileRenderer2.getLocationFlags(x, z, plane, 1673427308) - heightOffset;
            // The shared camera matrix is copied, tilted by pitch for this one projection and then
            // tilted back, so later callers see the camera unchanged. Without the restore, every
            // later projection would stay tilted.
            client.tempMatrix.copyFrom(BoxSize.cache.getCameraMatrix());
            client.tempMatrix.rotate(pitch, 0.0F, 0.0F);
            BoxSize.cache.setCamera(client.tempMatrix);
            if(allowOutside) {
               BoxSize.cache.projectUnclamped(x, y, z, client.screenCoords);
            } else {
               BoxSize.cache.projectPoint(x, y, z, client.screenCoords);
            }

            client.tempMatrix.rotate(-pitch, 0.0F, 0.0F);
            BoxSize.cache.setCamera(client.tempMatrix);
            // Results land in the shared client.screenCoords array. When absolute is false, they
            // are shifted to be relative to the viewport's origin.
            if(!absolute) {
               client.screenCoords[0] -= (float)(client.viewportX * 756616275);
               client.screenCoords[1] -= (float)(-1282598423 * client.viewportY);
            }
         } else {
            // Both coordinates become -1 when a point is rejected. The array is reused, so results
            // must be read before the next call.
            float[] coords = client.screenCoords;
            client.screenCoords[1] = -1.0F;
            coords[0] = -1.0F;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "co.js(" + ')');
      }
   }

   /**
    * Chooses one movement source. It uses forced movement while the emote time is still ahead of
    * client.cycle, camera interpolation while the hit timer has not passed, and otherwise a normal
    * path step that supplies movementType and frameOffset. It then snaps actors that leave the
    * scene, runs the facing, target, action, item and effect updates, and finally rebuilds the
    * actor's rotation.
    */
   static final void renderEntity(Actor actor, boolean flag, int dummy) {
      try {
         int movementType = InputType.defaultType.id;
         int frameOffset = 0;
         if(actor.emoteId * 2117830333 > client.cycle) {
            ForcedMovement.begin(actor, (byte)2);
         } else if(actor.hitTimer * -799656373 >= client.cycle) {
            NameHash.updateCameraInterpolation(actor, 41122046);
         } else {
            PathMovement.step(actor, flag, -1395476380);
            movementType = 1758784811 * MotionState.movementId;
            frameOffset = MotionState.frameOffset * 932485319;
         }

         Vec3 position = actor.getTransform().rotation;
         // Actors that left the scene are snapped back to their first path step.
         if((int)position.x < 512 || (int)position.z < 512 || (int)position.x >= 512 * (client.worldView.getSizeX((byte)10) - 1) || (int)position.z >= 512 * (client.worldView.getSizeZ(-2147483648) - 1)) {
            actor.animator.playAt(-1, -203773640);

            for(int i = 0; i < actor.slots.length; ++i) {
               actor.slots[i].timer = -2039617293;
               actor.slots[i].source.playAt(-1, -991436594);
            }

            actor.deltaSlots = null;
            actor.emoteId = 0;
            actor.hitTimer = 0;
            movementType = InputType.defaultType.id;
            frameOffset = 0;
            actor.setPosition(512 * actor.slotPriority[0] + actor.getFrame((byte)4) * 256, position.y, 512 * actor.slotTimes[0] + actor.getFrame((byte)82) * 256);
            actor.resetCountersAlt((byte)8);
         }

         // The local player gets a wider margin and is reset the same way whenever it is within
         // 6144 of any edge, which is 12 steps of 512 on each side.
         if(BaseRenderer.localPlayer == actor && ((int)position.x < 6144 || (int)position.z < 6144 || (int)position.x >= 512 * (client.worldView.getSizeX((byte)-3) - 12) || (int)position.z >= 512 * (client.worldView.getSizeZ(-2147483648) - 12))) {
            actor.animator.playAt(-1, -1968298200);

            for(int i = 0; i < actor.slots.length; ++i) {
               actor.slots[i].timer = -2039617293;
               actor.slots[i].source.playAt(-1, -1860084086);
            }

            actor.deltaSlots = null;
            actor.emoteId = 0;
            actor.hitTimer = 0;
            movementType = InputType.defaultType.id;
            frameOffset = 0;
            actor.setPosition(actor.slotPriority[0] * 512 + actor.getFrame((byte)122) * 256, position.y, 512 * actor.slotTimes[0] + actor.getFrame((byte)117) * 256);
            actor.resetCountersAlt((byte)8);
         }

         int facing = TimedCache.updateFacing(actor, -962067207);
         EntityAction.faceTargets(actor, -1745750847);
         TileSize.dispatchMouseAction(actor, movementType, frameOffset, facing, (byte)0);
         NodeIterator.updateSelectedItem(actor, movementType, 2146884218);
         GraphicEffect.updateEntity(actor, 1522639067);
         // The quaternion comes from obtainIdentity and is handed back with release() once
         // setRotation has used it, so it must not be touched after that.
         Quaternion rotation = Quaternion.obtainIdentity();
         // The three Euler angles are the movement, translateZ and translateX positions, each
         // converted from an angle index to radians.
         rotation.setEuler(AngleTables.indexToRadiansAlt(actor.movement.getPosition((byte)24)), AngleTables.indexToRadiansAlt(actor.translateZ.getPosition((byte)24)), AngleTables.indexToRadiansAlt(actor.translateX.getPosition((byte)24)));
         actor.setRotation(rotation);
         rotation.release();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "co.hs(" + ')');
      }
   }

   // Clamps both camera offsets to the map limits and resets the pending position when clamped.
   static void clampCameraState(int dummy) {
      try {
         // Each of the four bounds is checked on its own, and any clamp also resets both pending
         // coordinates; for example, an offset above WorldMap.mapWidth is pulled back to mapWidth.
         if(-1282660327 * ArchiveCache.instanceCount < 0) {
            ArchiveCache.instanceCount = 0;
            WorldMap.pendingX = -713237685;
            WorldMap.pendingY = -978612641;
         }

         if(-1282660327 * ArchiveCache.instanceCount > WorldMap.mapWidth) {
            ArchiveCache.instanceCount = 1086108713 * WorldMap.mapWidth;
            WorldMap.pendingX = -713237685;
            WorldMap.pendingY = -978612641;
         }

         if(MapScrollState.centerY * -1568782189 < 0) {
            MapScrollState.centerY = 0;
            WorldMap.pendingX = -713237685;
            WorldMap.pendingY = -978612641;
         }

         if(MapScrollState.centerY * -1568782189 > WorldMap.mapHeight) {
            MapScrollState.centerY = WorldMap.mapHeight * 64099739;
            WorldMap.pendingX = -713237685;
            WorldMap.pendingY = -978612641;
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "co.ds(" + ')');
      }
   }

   static final void opDispatchMessage(ScriptState state, int dummy) {
      try {
         // Uses readyList while the script is running and pendingList otherwise, and hands its
         // slot and index to IdTag.setPendingText.
         WidgetSlot slot = state.running?state.readyList:state.pendingList;
         IdTag.setPendingText(slot.slot, slot.index, state, 2106393575);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "co.mh(" + ')');
      }
   }
}
