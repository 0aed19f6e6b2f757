/*
 * A ParticleType that reads a position slot index and a sequence key from a ByteStream. Each of
 * its four callbacks passes that slot's PositionHolder coordinates, overlay values and level, plus
 * the key, to ByteChecksum.applyMapEffect. Its three boolean queries all report whether the key's
 * sequence definition has its models loaded. Both fields are stored multiplied by one constant and
 * multiplied by another wherever they are read. Two static helpers reset a group of client
 * counters and push a boolean setting taken from a script stack.
 */
package unnamed;

public class SlotEntry2 extends ParticleType {
   final int slotIndex;
   final int sessionKey;

   @Override
   public void stop() {
      // The four callbacks pass identical arguments except the final byte (38, 62, 98, 76).
      PositionHolder position = PositionTable.positions[263810379 * this.slotIndex];
      ByteChecksum.applyMapEffect(position.baseX * -1429954009, position.baseY * 692408201, position.baseZ * -1059120377, position.overlays.stackSlots * -1775042847, -709709013 * position.overlays.code, -1420529901 * position.level, 1932039021 * this.sessionKey, 0, (byte)38);
   }

   @Override
   public void apply(int unused) {
      try {
         PositionHolder position = PositionTable.positions[263810379 * this.slotIndex];
         ByteChecksum.applyMapEffect(position.baseX * -1429954009, position.baseY * 692408201, position.baseZ * -1059120377, position.overlays.stackSlots * -1775042847, -709709013 * position.overlays.code, -1420529901 * position.level, 1932039021 * this.sessionKey, 0, (byte)62);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("abu.w(").append(')').toString());
      }
   }

   @Override
   boolean isEnabled(int unused) {
      try {
         return AnimationPlayer.sequenceLoader.loadDefinition(this.sessionKey * 1932039021, 172247322).checkModelsLoaded(-1718663923);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("abu.q(").append(')').toString());
      }
   }

   SlotEntry2(ByteStream stream) {
      super(stream);
      try {
         // After super(stream), an unsigned short is read for the slot, then a nullable smart for
         // the key, in that order.
         this.slotIndex = stream.readShortUnsignedF((short)24335) * -1307134877;
         this.sessionKey = stream.readSmartNullable(1879819688) * 739864165;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("abu.<init>(").append(')').toString());
      }
   }

   @Override
   boolean isActive() {
      return AnimationPlayer.sequenceLoader.loadDefinition(this.sessionKey * 1932039021, -965100988).checkModelsLoaded(-1640076563);
   }

   @Override
   boolean isVisible() {
      return AnimationPlayer.sequenceLoader.loadDefinition(this.sessionKey * 1932039021, 1225662435).checkModelsLoaded(-1113531890);
   }

   @Override
   public void update() {
      PositionHolder position = PositionTable.positions[263810379 * this.slotIndex];
      ByteChecksum.applyMapEffect(position.baseX * -1429954009, position.baseY * 692408201, position.baseZ * -1059120377, position.overlays.stackSlots * -1775042847, -709709013 * position.overlays.code, -1420529901 * position.level, 1932039021 * this.sessionKey, 0, (byte)98);
   }

   @Override
   public void start() {
      PositionHolder position = PositionTable.positions[263810379 * this.slotIndex];
      ByteChecksum.applyMapEffect(position.baseX * -1429954009, position.baseY * 692408201, position.baseZ * -1059120377, position.overlays.stackSlots * -1775042847, -709709013 * position.overlays.code, -1420529901 * position.level, 1932039021 * this.sessionKey, 0, (byte)76);
   }

   public static final void resetClientState(int unused) {
      try {
         int i;
         // All five cameraModifiers entries are cleared, so the array needs at least five
         // elements.
         for(i = 0; i < 5; ++i) {
            client.cameraModifiers[i] = false;
         }

         client.frameA = -1919080995;
         client.frameB = 156035559;
         RenderConstants.tempCounter = 0;
         ObjectPlacementPair.instanceCount = 0;
         TaskScheduler.cameraMode = 1546308618;
         // The shared AnimatedSprite is advanced only when getScaleFactor returns 4. Base tile
         // coordinates are shifted left by 9, i.e. multiplied by 512. The step uses integer
         // division: a frameDelay of 30 gives 1000/30 = 33, then 0.033 as a float. A frameDelay of
         // 0 throws ArithmeticException, which is wrapped.
         i = Overlays.getScaleFactor(-1012331279);
         if(i == 4) {
            TileCoord base = client.worldView.getBaseTile(1968707692);
            int worldX = base.x * -418628823 << 9;
            int worldY = base.y * -419442541 << 9;
            int rate = 1000 / RichTextRenderer.frameDelay((byte)-127);
            AnimatedSprite.sharedInstance.advance((float)rate / 1000.0F, client.worldView.getSceneBuilder((byte)-20).heights, client.worldView.getRegionFlags(-2099236177), worldX, worldY, -2136704479);
         }

         // The remaining steps reset two counters and record client.cycle as the transition start.
         // They also copy the current camera coordinates, scene and pending counts and view zoom
         // into other static fields.
         PathModel.tickCounter = -1566056151;
         BaseFilter.regionX = 73418085;
         client.transitionStartTick = client.cycle * -1609791295;
         ScriptSupport.tickCount = CameraController.cameraX * 240896339;
         CharCodec.timeZone = CameraController.cameraY * 1173106981;
         PixelFormat.modeCount = 2001884323 * SceneUpdateHandler.sceneCounter;
         IdMatcher.threshold = 1048903329 * TileReader.instanceCount;
         DefinitionCache3.instanceCount = -1988423539 * Limits.pendingCount;
         ClientCommands.scratchCounter = client.viewZoom * 741258539;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("abu.hl(").append(')').toString());
      }
   }

   static final void sendSettings(ScriptState state, int unused) {
      try {
         // Any nonzero popped value counts as true and is stored as 1, zero as 0; the setting is
         // written before sendPacket and the world view refresh run.
         boolean enabled = state.intStack[(state.stackPointer -= -795909107) * 291343045] != 0;
         ClientSettings.networkSender.setValue(ClientSettings.networkSender.toggleSetting, enabled?1:0, (byte)0);
         TargetCalculator.sendPacket(1910230878);
         client.worldView.refresh((byte)-46);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, new StringBuilder().append("abu.ano(").append(')').toString());
      }
   }
}
