/*
 * Static script ops take int arguments from a ScriptState and apply them to widget display
 * settings, client viewport limits or a camera readout, and a sender builds the WORLD_STATE
 * packet. The constructor always throws Error, which the RuntimeException catch does not wrap, so
 * no instance can be built.
 */
package unnamed;

public class ScriptOps4 {
   ScriptOps4() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qx.<init>(" + ')');
      }
   }
   static final void openWidget(ScriptState state, int unused) {
      try {
         state.stackPointer -= -1591818214;
         int widget = state.intStack[291343045 * state.stackPointer];
         int packed = state.intStack[1 + 291343045 * state.stackPointer];
         // Bits 14 to 27 hold x and the low 14 bits hold y, each 0 to 16383; packed 81927, which
         // is 5 << 14 | 7, gives x 5 and y 7.
         int x = packed >> 14 & 16383;
         int y = 16383 & packed;
         StateSyncer.applyDisplaySettings(widget, x, y, true, -143815445);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qx.agv(" + ')');
      }
   }
   static final void setViewportSize(ScriptState state, int unused) {
      try {
         state.stackPointer -= 1111330868;
         client.viewMinWidth = (short)state.intStack[state.stackPointer * 291343045];
         // The cast to short keeps only 16 bits, so 70000 becomes 4464. A non-positive minimum
         // becomes 1, a non-positive maximum 32767, and a maximum below the minimum is raised to
         // it: min 200 with max 100 gives 200 and 200. Each minimum is set before its maximum
         // because the maximum check reads it.
         if (client.viewMinWidth <= 0) {
            client.viewMinWidth = 1;
         }

         client.viewMaxWidth = (short)state.intStack[1 + 291343045 * state.stackPointer];
         if (client.viewMaxWidth <= 0) {
            client.viewMaxWidth = 32767;
         } else if (client.viewMaxWidth < client.viewMinWidth) {
            client.viewMaxWidth = client.viewMinWidth;
         }

         client.viewMinHeight = (short)state.intStack[2 + state.stackPointer * 291343045];
         if (client.viewMinHeight <= 0) {
            client.viewMinHeight = 1;
         }

         client.viewMaxHeight = (short)state.intStack[state.stackPointer * 291343045 + 3];
         if (client.viewMaxHeight <= 0) {
            client.viewMaxHeight = 32767;
         } else if (client.viewMaxHeight < client.viewMinHeight) {
            client.viewMaxHeight = client.viewMinHeight;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qx.apj(" + ')');
      }
   }
   static void sendWorldState(ConnectionManager connection, int unused) {
      try {
         RecyclableBuffer packet = RecyclableBuffer.create(PacketType.WORLD_STATE, connection.cipher, (byte)101);
         // Field order is mode byte, pendingCount short, tickCounter short, then the skills value
         // byte.
         packet.buffer.putByte(CryptKeyLoader.getClientMode((byte)3), -1635446711);
         packet.buffer.putShort(1885351551 * ObjectConfig.pendingCount, -1227992983);
         packet.buffer.putShort(GameOpcodes.tickCounter * -464047481, -1191490978);
         packet.buffer.putByte(ClientSettings.networkSender.skills.readValue((byte)112), -1662736875);
         connection.send(packet, (byte)17);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qx.fc(" + ')');
      }
   }
   static final void pushCameraX(ScriptState state, byte unused) {
      try {
         if (-1887280025 * TaskScheduler.cameraMode == 4) {
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = 
               (int)(2607.5945876176133D * AnimatedSprite.sharedInstance.getPitch(-655923583)) >> 3;
         } else {
            // The shift divides by 8 rounding toward negative infinity: a cameraX of 1000 gives
            // 125, and -1 gives -1.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = (int)client.cameraX >> 3;
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qx.aiq(" + ')');
      }
   }
}
