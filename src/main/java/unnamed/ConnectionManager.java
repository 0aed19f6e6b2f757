/*
 * Buffers outgoing packets, sends them over a single connection and keeps traffic counts, while
 * the constructor starts a daemon Pinger thread that is told the current host. The queue methods
 * append a packet, take its write position as its size, rewind it and add that size to
 * pendingBytes; the flush methods later drain the queue into writeBuffer and send it in one write.
 * setSocket and the assign methods install a connection and host, and close and disconnect drop
 * both. pumpLogin runs the login exchange through client.connectionManager, and the static script
 * helpers pop arguments from a ScriptState to update slot tables.
 */
package unnamed;

import java.io.IOException;

public class ConnectionManager {

   /**
    * Moved into lastCount and zeroed on every 50th cycle by tickCounters.
    */
   int tickBytes;
   ItemDispatcher connection;
   /**
    * Packets waiting to be sent, in the order they were queued; flush removes them from the front.
    */
   NodeList2 messageQueue;
   Pinger worker;
   /**
    * Staging buffer of 1700 bytes; each flush fills it from position 0 and sends it in a single
    * write.
    */
   ByteStream writeBuffer;
   /**
    * Set during login from the session seed.
    */
   public IntArrayWrapper cipher;
   BitBuffer inBuffer;
   /**
    * Built during login from the session seed with 50 added to each word, and attached to
    * inBuffer.
    */
   IntArrayWrapper inCipher;
   Code incomingType;
   int incomingLength;
   int lastCount;
   int timeoutCounter;
   public int idleTicks;
   /**
    * Running total of the sizes of queued packets; a flush only starts when it is positive.
    */
   public int pendingBytes;
   boolean idle;
   int lastTickBytes;
   public boolean failed;
   /**
    * This and the next two fields are cleared when login succeeds.
    */
   Code lastType;
   Code secondLastType;
   Code thirdLastType;
   /**
    * Matches the inBuffer capacity and the size that pumpLogin passes when it opens the socket.
    */
   static final int BUFFER_SIZE = 15000;
   /**
    * Bytes sent since the last 50-cycle rollover; tickCounters moves the total into lastTickBytes.
    */
   int bytesWritten;
   static UrlDownloader downloader;


   /**
    * The packet's current write position becomes its size, and the position is rewound to 0 so
    * that flush copies from the start. The queue holds the packet until a flush copies and
    * recycles it.
    */
   public final void queuePacket(RecyclableBuffer packet) {
      this.messageQueue.addLast(packet, -1897521357);
      packet.size = packet.buffer.position * 1757035319;
      packet.buffer.position = 0;
      this.pendingBytes += packet.size * 934737699;
   }

   // Copies queued packets into the write buffer until it is full or the queue is empty, then sends it.
   public final void flushPending() throws IOException {
      // With no connection or nothing pending, nothing is sent and the queue is left for a later
      // call.
      if(null != this.connection && this.pendingBytes * -55647671 > 0) {
         this.writeBuffer.position = 0;

         RecyclableBuffer packet;
         do {
            packet = (RecyclableBuffer)this.messageQueue.removeFirst(1299688100);
            // A null packet means the queue is empty. Either case sends what has been gathered so
            // far: with 1700 bytes of room and 1600 staged, a 200-byte packet ends the pass and
            // the 1600 bytes are written.
            if(packet == null || packet.size * -685547781 > this.writeBuffer.data.length - this.writeBuffer.position * 1507541229) {
               this.connection.writeWithFlags(this.writeBuffer.data, 0, 1507541229 * this.writeBuffer.position, -1190173338);
               // After each write, the sent byte count is added and idleTicks is reset to 0.
               this.bytesWritten += -878142155 * this.writeBuffer.position;
               this.idleTicks = 0;
               return;
            }

            // After the copy, the packet's size leaves pendingBytes and the packet is unlinked,
            // its array released and the packet recycled, in that order.
            this.writeBuffer.writeBytes(packet.buffer.data, 0, -685547781 * packet.size, (byte)22);
            this.pendingBytes -= packet.size * 934737699;
            packet.unlink(1085257091);
            packet.buffer.releaseArray(-217840601);
            packet.recycle(2110779610);
         } while(true);
      }
   }

   /**
    * The host is cleared even when there is no connection to close.
    */
   void close(int check) {
      try {
         if(null != this.connection) {
            this.connection.close(-415406260);
            this.connection = null;
         }

         this.worker.setHost((String)null, (byte)7);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.g(" + ')');
      }
   }

   /**
    * The Pinger runs on a daemon thread at priority 1, the lowest, so it never keeps the JVM
    * alive. The thread is started before the constructor returns, so setHost can be called right
    * away.
    */
   ConnectionManager() {
      try {
         this.messageQueue = new NodeList2();
         this.pendingBytes = 0;
         this.writeBuffer = new ByteStream(1700);
         this.inBuffer = new BitBuffer(15000);
         this.incomingType = null;
         this.incomingLength = 0;
         this.idle = true;
         this.timeoutCounter = 0;
         this.idleTicks = 0;
         this.failed = false;
         this.worker = new Pinger();
         Thread thread = new Thread(this.worker);
         thread.setDaemon(true);
         thread.setPriority(1);
         thread.start();
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.<init>(" + ')');
      }
   }

   /**
    * Rolls the counters only when client.cycle is a multiple of 50, for example 0, 50 and 100; on
    * other cycles nothing changes.
    */
   void tickCounters(int check) {
      try {
         if(client.cycle % 50 == 0) {
            this.lastTickBytes = 897353481 * this.bytesWritten;
            this.bytesWritten = 0;
            this.lastCount = this.tickBytes * 578082209;
            this.tickBytes = 0;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.q(" + ')');
      }
   }

   /**
    * Unlike disconnect, this drops the reference without calling close on the connection.
    */
   void resetConnection() {
      this.connection = null;
      this.worker.setHost((String)null, (byte)7);
   }

   public final void queueCopy(RecyclableBuffer packet) {
      this.messageQueue.addLast(packet, -1897521357);
      packet.size = packet.buffer.position * 1757035319;
      packet.buffer.position = 0;
      this.pendingBytes += packet.size * 934737699;
   }

   void resetAndClose(byte check) {
      try {
         this.connection = null;
         this.worker.setHost((String)null, (byte)7);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.o(" + ')');
      }
   }

   /**
    * Returns null after close, disconnect or a reset; pumpLogin relies on that to detect a lost
    * connection.
    */
   public ItemDispatcher getStream(int check) {
      try {
         return this.connection;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.z(" + ')');
      }
   }

   public ItemDispatcher getConnection() {
      return this.connection;
   }

   // Copies queued packets into the write buffer until it is full or the queue is empty, then sends it.
   public final void flushPendingAlt() throws IOException {
      if(null != this.connection && this.pendingBytes * -55647671 > 0) {
         this.writeBuffer.position = 0;

         RecyclableBuffer packet;
         do {
            packet = (RecyclableBuffer)this.messageQueue.removeFirst(86812823);
            if(packet == null || packet.size * -685547781 > this.writeBuffer.data.length - this.writeBuffer.position * 1507541229) {
               this.connection.writeWithFlags(this.writeBuffer.data, 0, 1507541229 * this.writeBuffer.position, 536618358);
               this.bytesWritten += -878142155 * this.writeBuffer.position;
               this.idleTicks = 0;
               return;
            }

            this.writeBuffer.writeBytes(packet.buffer.data, 0, -685547781 * packet.size, (byte)43);
            this.pendingBytes -= packet.size * 934737699;
            packet.unlink(1348140969);
            packet.buffer.releaseArray(1955150889);
            packet.recycle(2035172743);
         } while(true);
      }
   }

   /**
    * Replaces any current connection without closing it, then points the Pinger at the new host.
    */
   void setSocket(ItemDispatcher connection, String host, int check) {
      try {
         this.connection = connection;
         this.worker.setHost(host, (byte)7);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.t(" + ')');
      }
   }

   // Copies queued packets into the write buffer until it is full or the queue is empty, then sends it.
   public final void flush(int check) throws IOException {
      try {
         if(null != this.connection && this.pendingBytes * -55647671 > 0) {
            this.writeBuffer.position = 0;

            RecyclableBuffer packet;
            do {
               packet = (RecyclableBuffer)this.messageQueue.removeFirst(179642045);
               if(packet == null || packet.size * -685547781 > this.writeBuffer.data.length - this.writeBuffer.position * 1507541229) {
                  this.connection.writeWithFlags(this.writeBuffer.data, 0, 1507541229 * this.writeBuffer.position, 1662215810);
                  this.bytesWritten += -878142155 * this.writeBuffer.position;
                  this.idleTicks = 0;
                  return;
               }

               this.writeBuffer.writeBytes(packet.buffer.data, 0, -685547781 * packet.size, (byte)-31);
               this.pendingBytes -= packet.size * 934737699;
               packet.unlink(1276835069);
               packet.buffer.releaseArray(-1378273390);
               packet.recycle(2088085239);
            } while(true);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.w(" + ')');
      }
   }

   public final void queueAlt(RecyclableBuffer packet) {
      this.messageQueue.addLast(packet, -1897521357);
      packet.size = packet.buffer.position * 1757035319;
      packet.buffer.position = 0;
      this.pendingBytes += packet.size * 934737699;
   }

   public final void queueSecond(RecyclableBuffer packet) {
      this.messageQueue.addLast(packet, -1897521357);
      packet.size = packet.buffer.position * 1757035319;
      packet.buffer.position = 0;
      this.pendingBytes += packet.size * 934737699;
   }

   void assignConnection(ItemDispatcher connection, String host) {
      this.connection = connection;
      this.worker.setHost(host, (byte)7);
   }

   void assignConnectionAlt(ItemDispatcher connection, String host) {
      this.connection = connection;
      this.worker.setHost(host, (byte)7);
   }

   /**
    * close without the ErrorWrap wrapping: closes and nulls the connection if one is set, then
    * clears the host.
    */
   void disconnect() {
      if(null != this.connection) {
         this.connection.close(-1011696419);
         this.connection = null;
      }

      this.worker.setHost((String)null, (byte)7);
   }

   /**
    * Drops every queued packet and sets pendingBytes to 0 without sending anything; pumpLogin
    * calls this before building the login block and again after a successful reply.
    */
   final void clearQueue(int check) {
      try {
         this.messageQueue.clear(1850994935);
         this.pendingBytes = 0;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.p(" + ')');
      }
   }

   /**
    * Queues exactly as queuePacket does, but a RuntimeException is rethrown through ErrorWrap.
    */
   public final void send(RecyclableBuffer packet, byte check) {
      try {
         this.messageQueue.addLast(packet, -1897521357);
         packet.size = packet.buffer.position * 1757035319;
         packet.buffer.position = 0;
         this.pendingBytes += packet.size * 934737699;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.f(" + ')');
      }
   }

   public ItemDispatcher getConnectionB() {
      return this.connection;
   }

   public ItemDispatcher getConnectionC() {
      return this.connection;
   }

   public ItemDispatcher getConnectionD() {
      return this.connection;
   }

   /**
    * Pops one int as the new model id. slotId is set to the same fixed value on every call, but
    * markFlagged runs only when the model id actually changes.
    */
   static final void applyEntryFlags(SlotTable slot, EntryTable table, ScriptState state, byte check) {
      try {
         int modelId = state.intStack[(state.stackPointer -= -795909107) * 291343045];
         slot.slotId = -1812192885;
         if(modelId != -1859677623 * slot.modelId) {
            slot.modelId = modelId * 929890297;
            ClientUtil.markFlagged(slot, (byte)-18);
         }

         // A component with childIndex -1 in a table that is not hidden is then refreshed by its
         // uid.
         if(-1 == 2021860335 * slot.childIndex && !table.hidden) {
            WidgetEntry.refreshComponent(slot.uid * -1524064409, (short)810);
         }

      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.gk(" + ')');
      }
   }

   /**
    * Pops two ints: the lower stack slot becomes offsetX and the upper one offsetY. The slot is
    * marked flagged every time, even when the offsets are unchanged.
    */
   static final void applySlotOffsets(SlotTable slot, EntryTable table, ScriptState state, int check) {
      try {
         state.stackPointer -= -1591818214;
         slot.offsetX = state.intStack[state.stackPointer * 291343045] * 108616243;
         slot.offsetY = -5687209 * state.intStack[291343045 * state.stackPointer + 1];
         ClientUtil.markFlagged(slot, (byte)34);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.io(" + ')');
      }
   }

   /**
    * Pushes 1 when GameFlags.active is true and 0 otherwise.
    */
   static final void pushBooleanFlag(ScriptState state, int check) {
      try {
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = GameFlags.active?1:0;
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.asm(" + ')');
      }
   }

   // Drives the login handshake: opens the connection, sends the login block and reads the server's reply code.
   static void pumpLogin(int check) {
      try {
         // While connectState is null there is no login in progress, and the method returns at
         // once.
         if(null == LoginController.connectState) {
            return;
         }

         try {
            int timeout;
            // Before any retry the window is 250, after that 2000. Once retryTimer passes the
            // window, handleRetry runs, but this call still goes on with the current state.
            if(LoginController.retryCount * 1190491973 == 0) {
               timeout = 250;
            } else {
               timeout = 2000;
            }

            LoginController.retryTimer -= 2127874947;
            if(LoginController.retryTimer * -1259936555 > timeout) {
               LoginController.handleRetry();
            }

            RecyclableBuffer packet;
            int blockStart;
            // In the initial phase the socket is opened and the queue cleared before the login
            // block is built, so no earlier packet goes out ahead of it.
            if(LoginController.connectState == ConnectPhase.initial) {
               client.connectionManager.setSocket(ResizeMode.createSocketStream(ByteTransform.pendingRequest.resolve(-16777215), 15000, (byte)47), ByteTransform.pendingRequest.host, -1902941674);
               client.connectionManager.clearQueue(-1363792587);
               packet = HuffmanCodec.createBuffer((byte)1);
               packet.buffer.writeByte(ComponentType.TYPE_30.id * 1911440357, -2049888423);
               packet.buffer.writeInt(0, 546044144);
               // blockStart marks where the length-counted block begins; the length passed to
               // writeShortLength is the final position minus this mark.
               blockStart = 1507541229 * packet.buffer.position;
               packet.buffer.writeInt(802, 1283495764);
               packet.buffer.writeInt(1, -793364232);
               // The same seed returned here later encrypts the block and seeds both ciphers.
               LoginController.sessionSeed = NodeIterator.generateKeys(packet, -1011048926);
               // Everything from the login token onward is encrypted with encryptXtea over the
               // range from encryptStart to the final position.
               int encryptStart = 1507541229 * packet.buffer.position;
               packet.buffer.writeString(client.loginToken, (byte)62);
               packet.buffer.writeInt(client.affiliateId * 1183398437, -1857188984);
               packet.buffer.writeShort(client.gameType * 96944463, (byte)-28);
               packet.buffer.writeShort(-1618566845 * client.clientFlags, (byte)12);
               packet.buffer.writeString(ClientToken.value, (byte)76);
               packet.buffer.writeByte(LocalizationKeys.current.getId(-583260105), -1763917760);
               packet.buffer.writeByte(client.assets.id * 1297784901, -1676437212);
               ScriptHelper.fillHostKey(packet.buffer, 1494320960);
               String optionalToken = client.optionalToken;
               // A byte of 1 followed by the token, or a lone 0, tells the reader whether a string
               // comes next.
               packet.buffer.writeByte(null == optionalToken?0:1, -2005461241);
               if(optionalToken != null) {
                  packet.buffer.writeString(optionalToken, (byte)115);
               }

               AudioEngine.deviceHandle.write(packet.buffer, 1809200829);
               packet.buffer.position += 1318046275;
               packet.buffer.encryptXtea(LoginController.sessionSeed, encryptStart, packet.buffer.position * 1507541229, (byte)41);
               packet.buffer.writeShortLength(1507541229 * packet.buffer.position - blockStart, -1014819267);
               // The packet is queued and flushed at once, and the state moves to waiting so later
               // calls skip building it again.
               client.connectionManager.send(packet, (byte)64);
               client.connectionManager.flush(1999068287);
               LoginController.connectState = ConnectPhase.waiting;
            }

            if(ConnectPhase.waiting != LoginController.connectState) {
               return;
            }

            // Losing the connection while waiting for the reply counts as a failed attempt.
            if(client.connectionManager.getStream(340882938) == null) {
               LoginController.handleRetry();
               return;
            }

            // Reads the single reply byte only when it is available; otherwise the method returns
            // and checks again on the next call.
            if(client.connectionManager.getStream(1551882431).hasAvailable(1, -1006021998)) {
               client.connectionManager.getStream(-1210461453).read(client.connectionManager.inBuffer.data, 0, 1, -1503865403);
               // Masking with 255 turns the signed byte into 0 to 255 before the type lookup.
               LoginController.authStage = (TerrainType)IdKey.findById(PolygonData.getDefaultTypes(2088460897), client.connectionManager.inBuffer.data[0] & 255, 1710943526);
               if(TerrainType.TWO == LoginController.authStage) {
                  // The outbound cipher uses the seed as it is; the inbound one adds 50 to each
                  // word, so a seed of {10, 20, 30, 40} becomes {60, 70, 80, 90}.
                  client.connectionManager.cipher = new IntArrayWrapper(LoginController.sessionSeed);
                  int[] offsetSeed = new int[4];

                  for(int i = 0; i < 4; ++i) {
                     offsetSeed[i] = 50 + LoginController.sessionSeed[i];
                  }

                  client.connectionManager.inCipher = new IntArrayWrapper(offsetSeed);
                  new IntArrayWrapper(offsetSeed);
                  client.connectionManager.inBuffer.setCipher(client.connectionManager.inCipher, 1962762329);
                  // On success, the queue, the inBuffer position, the three type fields and
                  // timeoutCounter are all reset, so reading starts fresh under the new cipher.
                  TaskScheduler.setState(12, -1555956784);
                  client.connectionManager.clearQueue(-779503556);
                  client.connectionManager.inBuffer.position = 0;
                  client.connectionManager.lastType = null;
                  client.connectionManager.secondLastType = null;
                  client.connectionManager.thirdLastType = null;
                  client.connectionManager.timeoutCounter = 0;
                  CacheResource.defaultLoader.varpStore.reset((byte) 5);
                  Opcode.flushCaches(-1038762932);
               } else {
                  // Any other reply code closes the connection.
                  client.connectionManager.close(791085981);
               }

               // Whatever the reply, connectState becomes null, so later calls return at once
               // until a new login sets it again.
               client.connectionManager.incomingType = null;
               LoginController.connectState = null;
            }

         } catch (IOException ex) {
            // An IOException from any step, including the flush, goes to handleRetry.
            LoginController.handleRetry();
         }
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.u(" + ')');
      }
   }

   public static void printMessage(int type, String message, int check) {
      try {
         // Sends the message with blank strings in the three text slots and 0 in the second
         // argument.
         ObjectCache.sendChatMessage(type, 0, "", "", "", message, 1468545769);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.f(" + ')');
      }
   }

   /**
    * Pops the text from the object stack, then the width and font id from the int stack, and
    * pushes the number of lines the text wraps to at that width.
    */
   static final void measureTextAt(ScriptState state, byte check) {
      try {
         String text = (String)state.objectStack[(state.mark -= 306091383) * -644688825];
         state.stackPointer -= -1591818214;
         int width = state.intStack[291343045 * state.stackPointer];
         int fontId = state.intStack[state.stackPointer * 291343045 + 1];
         BitmapFont font = BitmapFont.loadFontFromGroup(Archives.fonts, fontId, 0);
         state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = font.countLinesWrapped(text, width, ParticleType.cachedSlots, (byte)-63);
      } catch (RuntimeException ex) {
         throw ErrorWrap.wrapException(ex, "ae.abd(" + ')');
      }
   }

   /**
    * The byte argument is ignored.
    */
   public final void queuePacket(RecyclableBuffer packet, byte unused) {
      queuePacket(packet);
   }

	/**
	 * The component script ops ComponentType (flags 5) and ModelCache4 (flags 4) hand a component
	 * of that kind to. The flags-5 one is applyEntryFlags (ae.gk: this class's tag, byte guard, a
	 * name beside the caller's le.gx; it sets the type-5 component's model and clears its item,
	 * slotId, which only type 5 draws). The tree holds no body for the flags-4 one, so it fails,
	 * naming itself.
	 */
	static void handleComponent(SlotTable component, EntryTable group, ScriptState state, byte guard) {
		applyEntryFlags(component, group, state, guard);
	}

	static void handleState(SlotTable component, EntryTable group, ScriptState state, byte guard) {
		throw new RuntimeException("ConnectionManager.handleState: component op absent from the tree");
	}
}
