/*
 * Static client helpers that paint palette colour ramps, route queued input events, drive the
 * login handshake, sample ground height and send a report packet from a script op. The core is
 * runLoginStep, a polled state machine. Each call reads LoginFlow.loginState and checks that the
 * socket already holds the bytes that state needs; if so it reads them into
 * Connections.current.inBuffer and moves to a later state, and if not it returns, so the caller
 * must keep invoking it. The handshake states share IsaacSeed.keys: states 52 and 78 decipher with
 * it, and state 82 encrypts with it, builds both stream ciphers from it and then drops it. Most
 * methods catch RuntimeException and rethrow it through ErrorWrap, tagged with a short method
 * label.
 */
package unnamed;

import java.awt.Point;
import java.io.IOException;
import java.net.URL;

/**
 * Holder for static methods only; the constructor below can never complete.
 */
public class TileRenderer2 {

   /**
    * Highest row index used by the drawing methods; the `& 7` mask keeps it within 3 bits of the
    * palette index.
    */
   static final int rowCount = 7;
   /**
    * Highest column index used by the drawing methods; the `& 0x7f` mask keeps it within 7 bits of
    * the palette index.
    */
   static final int columnCount = 127;
   public static int screenState;

    /**
     * Always fails: the thrown Error is not a RuntimeException, so the catch below never runs and
     * the Error escapes to the caller.
     */
    TileRenderer2() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "j.<init>(" + ')');
        }
    }

  /**
   * Registers v as the single EngineAccess instance; the byte argument is not read.
   */
  public static void setStream(SettingsStore v, byte signature) {
        try {
            // A second registration throws IllegalStateException, which is a RuntimeException, so
            // the catch below rethrows it wrapped by ErrorWrap rather than bare.
            if(EngineAccess.instance != null) {
                throw new IllegalStateException("");
            } else {
                EngineAccess.instance = v;
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "j.p(" + ')');
        }
    }

    /**
     * Paints a vertical ramp of 64 stacked bands at (x, y), each band one palette colour, with the
     * row and column parts of the index fixed so only the level bits vary from band to band.
     */
    static void drawStrip(RenderContext rc, int x, int y, SlotTable s) {
      // Column and row are pinned to their maximums, so every index below ends in the same low 10
      // bits (all ones).
      int column = columnCount;
      int row = rowCount;
      // Counting level down from 63 puts level 63 in the top band (offset 0) and level 0 in the
      // bottom band.
      for (int level = 63; level >= 0; level--) {
            // Packs level, row and column into one palette index; e.g. level 63, row 7, column 127
            // gives 64512 | 896 | 127 = 65535, and level 0 gives 1023, so the index stays in
            // 0..65535.
            int val = (level & 0x3f) << 10 | (row & 7) << 7 | column & 0x7f;
            // Every palette read is bracketed by these two calls, update first and release after,
            // and the order is kept the same in all the drawing loops.
            IdKey.updateFlags(false,true,(byte)0);
            int colour = PaletteUtil.palette[val];
            PaletteUtil.releaseAndClear(false,true);

            // Band top = y + (63 − level)·H >> 6 and band height = 1 + (H >> 6), where H is
            // s.height times its constant; with H = 128, level 62 starts 2 pixels down and is 3
            // tall, so neighbouring bands overlap by a pixel and leave no gaps. The colour is
            // forced fully opaque by OR-ing in 0xff000000.
            rc.drawImage(x, ((63 - level) * (-2043561287 * s.height) >> 6) + y, -1846767001 * s.width, 1 + (s.height * -2043561287 >> 6), 0xff000000 | colour, 0);
      }
   }

   /**
    * Same ramp as drawStrip: 64 opaque bands from level 63 at the top to level 0 at the bottom,
    * row and column pinned to 7 and 127.
    */
   static void drawBar(RenderContext rc, int x, int y, SlotTable s) {
      int column = columnCount;
      int row = rowCount;
      for (int level = 63; level >= 0; level--) {
            int val = (level & 0x3f) << 10 | (row & 7) << 7 | column & 0x7f;
            IdKey.updateFlags(false,true,(byte)0);
            int colour = PaletteUtil.palette[val];
            PaletteUtil.releaseAndClear(false,true);

            rc.drawImage(x, ((63 - level) * (-2043561287 * s.height) >> 6) + y, -1846767001 * s.width, 1 + (s.height * -2043561287 >> 6), 0xff000000 | colour, 0);
      }
   }

   /**
    * Same ramp as drawStrip and drawBar: 64 opaque bands from level 63 down, with the index's low
    * 10 bits all ones.
    */
   static void drawPanel(RenderContext rc, int x, int y, SlotTable s) {
      int column = columnCount;
      int row = rowCount;
      for (int level = 63; level >= 0; level--) {
            int val = (level & 0x3f) << 10 | (row & 7) << 7 | column & 0x7f;
            IdKey.updateFlags(false,true,(byte)0);
            int colour = PaletteUtil.palette[val];
            PaletteUtil.releaseAndClear(false,true);

            rc.drawImage(x, ((63 - level) * (-2043561287 * s.height) >> 6) + y, -1846767001 * s.width, 1 + (s.height * -2043561287 >> 6), 0xff000000 | colour, 0);
      }
   }

   /**
    * Paints every palette entry of one level as an 8-row by 128-column grid of opaque cells
    * filling the slot's width and height, with row 7 at the top.
    */
   static void drawLevelGrid(RenderContext rc, int x, int y, SlotTable s, int level) {
      for (int row = rowCount; row >= 0; row--) {

         for (int column = columnCount; column >= 0; column--) {

            // Only level comes from the caller; it is masked to 6 bits, so e.g. level 64 wraps to
            // 0 and repeats level 0's grid.
            int val = (level & 0x3f) << 10 | (row & 7) << 7 | column & 0x7f;
            IdKey.updateFlags(false,true,(byte)0);
            int colour = PaletteUtil.palette[val];
            PaletteUtil.releaseAndClear(false,true);

            // Cell x = x + W·column >> 7 and cell y = y + (7 − row)·H >> 3, with W and H the slot
            // size times their constants; for W = 256, column 127 lands at x + 254 and is 1 + 2 =
            // 3 wide, so adjacent cells overlap by one pixel.
            rc.drawImage((s.width * -1846767001 * column >> 7) + x, y + ((rowCount - row) * (-2043561287 * s.height) >> 3), 1 + (s.width * -1846767001 >> 7), (-2043561287 * s.height >> 3) + 1, 0xff000000 | colour, 0);
         }
      }
   }

   /**
    * Same grid as drawLevelGrid: for the given level, 8 rows by 128 columns of opaque palette
    * cells, row 7 drawn at the top.
    */
   static void drawLevelBlock(RenderContext rc, int x, int y, SlotTable s, int level) {
      for (int row = rowCount; row >= 0; row--) {

         for (int column = columnCount; column >= 0; column--) {

            int val = (level & 0x3f) << 10 | (row & 7) << 7 | column & 0x7f;
            IdKey.updateFlags(false,true,(byte)0);
            int colour = PaletteUtil.palette[val];
            PaletteUtil.releaseAndClear(false,true);

            rc.drawImage((s.width * -1846767001 * column >> 7) + x, y + ((rowCount - row) * (-2043561287 * s.height) >> 3), 1 + (s.width * -1846767001 >> 7), (-2043561287 * s.height >> 3) + 1, 0xff000000 | colour, 0);
         }
      }
   }

    /**
     * Drains EventQueues.queue completely in one pass; each event is either dropped, handed to one
     * of two secondary queues, or given writeInt, depending on whether the canvas is visible and
     * debugEnabled is set. The int argument is not read.
     */
    static void dispatchPending(int arg) {
        try {
            // The monitor on the queue is held for the whole drain, so code that also synchronizes
            // on it cannot interleave with this loop.
            synchronized(EventQueues.queue) {
                Point location;
                // The canvas's screen position is taken once per call; when the canvas is hidden
                // it stays null and every event in this pass goes to the writeInt branch.
                if(ClientUtil.gameCanvas.isShowing()) {
                    location = ClientUtil.gameCanvas.getLocationOnScreen();
                } else {
                    location = null;
                }

                // The only exit is an empty poll, so one call empties the queue, including events
                // added by other code that does not take this lock.
                while(true) {
                    MapObject event = (MapObject)EventQueues.queue.poll();
                    if(null == event) {
                        return;
                    }

                    // isShowing is checked again per event, so if the canvas hides partway through
                    // the drain, the events after that point take the writeInt path.
                    if(location != null && ClientUtil.gameCanvas.isShowing() && InputConfig.debugEnabled) {
                        // The origin shift comes before the checks below, so those checks read the
                        // event after it has been shifted.
                        event.shiftOrigin(location, -360897809);
                        // An event is dropped when it is blocking, when its readIntAt value is
                        // negative or at least the pending count, or when its readByteIndexed
                        // value is negative or at least the tick counter; each bound is read
                        // through its multiplier.
                        if(event.isBlocking(-875523434) || event.readIntAt(-1787114543) >= ObjectConfig.pendingCount * 1885351551
                                || event.readByteIndexed((byte)97) >= -464047481 * GameOpcodes.tickCounter || event.readIntAt(-1787114543) < 0
                                || event.readByteIndexed((byte)-96) < 0) {
                            continue;
                        }

                        // The first pair value is read before the second is tested, but it is only
                        // used for the mode check on the secondary path.
                        int mode = event.readPair(-1529507167);
                        if(event.readPair(-559007264) == -1) {
                            // Chosen: an event without a second pair value goes to the delta queue
                            // (primaryQueue), a valid one to the bounded event queue (secondaryQueue).
                            EventQueues.primaryQueue.queueUpdateChecked(event,(byte)13);
                            continue;
                        }

                        // An event whose mode fails isValidMode is neither queued nor written; the
                        // continue simply discards it.
                        if(ShapeTable.isValidMode(mode,(byte)118)) {
                            ((PendingQueueHandler)EventQueues.secondaryQueue).enqueue(event,151382037);
                        }
                        continue;
                    }

                    // Reached only when there is no screen location, the canvas is hidden, or
                    // debug is off.
                    event.writeInt(-893228792);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "j.t(" + ')');
        }
    }

  /**
   * Advances the login handshake by as many states as the buffered socket data allows and returns
   * as soon as a state lacks bytes. States and counters in LoginFlow are always read as products
   * with fixed constants, so compare them only through the same expressions used here. Failures
   * end in a fixed failure state, a flag value through InterfaceHandler.setFlagValue, a closed
   * connection and returnToPreviousState.
   */
  static final void runLoginStep(int arg) {
      try {
          // States 4 and 100 are idle: the call does nothing at all, including no timeout
          // accounting.
          if(4 != -106272133 * LoginFlow.loginState && -106272133 * LoginFlow.loginState != 100) {
                  try {
                      int timeout;
                      // Timeout threshold: 500 on the first attempt while the state is below 97,
                      // otherwise 2000; e.g. a second attempt, or any state at or past 97, gets
                      // 2000.
                      if(0 == LoginFlow.attemptCount * 1656319039 && -106272133 * LoginFlow.loginState < 97) {
                          timeout = 500;
                      } else {
                          timeout = 2000;
                      }

                      // Low-detail logins at state 62 or later get 6000, overriding either value
                      // above.
                      if (LoginFlow.lowDetail && -106272133 * LoginFlow.loginState >= 62) {
                          timeout = 6000;
                      }

                      // failureCount only advances for source 203 outside state 218 (unless
                      // maxRetries is 42), or for source 106 unless retryDelay is 49 or 52;
                      // otherwise the timeout below never fires.
                      if(-1665656521 * LoginFlow.loginSource == 203 && -106272133 * LoginFlow.loginState != 218 && 42 != LoginFlow.maxRetries * 2002490097 || 106 == LoginFlow.loginSource * -1665656521 && LoginFlow.retryDelay * -1421341 != 49 && 52 != LoginFlow.retryDelay * -1421341) {
                          LoginFlow.failureCount += 91614087;
                      }

                      // Past the threshold the connection is dropped and either the login gives up
                      // or another attempt starts on a different port.
                      if(LoginFlow.failureCount * -455611849 > timeout) {
                          Connections.current.close(1825847972);
                          // After three attempts the login fails with flag −5 instead of retrying.
                          if(1656319039 * LoginFlow.attemptCount >= 3) {
                              LoginFlow.loginState = 966496972;
                              InterfaceHandler.setFlagValue(-5,(byte)0);
                              LoginFlow.returnToPreviousState();
                              return;
                          }

                          // Source 203 retries through IdKey.shared, every other source through
                          // ByteTransform.currentRequest; the same choice is made when opening the
                          // socket and in the IOException handler.
                          if(203 == LoginFlow.loginSource * -1665656521) {
                              IdKey.shared.switchPort(-1904424353);
                          } else {
                              ByteTransform.currentRequest.switchPort(-1826154084);
                          }

                          // Clearing the counter and bumping attempts before setting the restart
                          // state means the next call starts a fresh timeout window; code 23, code
                          // 35 and the IOException handler use the same restart state.
                          LoginFlow.failureCount = 0;
                          LoginFlow.attemptCount += 1237091263;
                          LoginFlow.loginState = -1395476380;
                      }

                      // State 12 opens the socket (15000 is passed to createSocketStream) to the
                      // host of the same server record chosen above, then sends the first packet.
                      if(12 == -106272133 * LoginFlow.loginState) {
                          if(LoginFlow.loginSource * -1665656521 == 203) {
                              Connections.current.setSocket(ResizeMode.createSocketStream(IdKey.shared.resolve(-16777215), 15000,(byte)87), IdKey.shared.host, -2066382876);
                          } else {
                              Connections.current.setSocket(ResizeMode.createSocketStream(ByteTransform.currentRequest.resolve(-16777215), 15000,(byte)42), ByteTransform.currentRequest.host, -2064015727);
                          }

                          // Flushing before building the packet sends out anything still queued on
                          // the fresh connection first.
                          Connections.current.flush(336253921);
                          RecyclableBuffer packet = HuffmanCodec.createBuffer((byte)1);
                          // The low-detail form carries a length-prefixed block (version fields,
                          // an optional game-state byte and a key block); the other form is a
                          // single TYPE_14 byte.
                          if(LoginFlow.lowDetail) {
                              packet.buffer.writeByte(1911440357 * ComponentType.TYPE_16.id, -1972139387);
                              // A zero short reserves the two length bytes that writeLengthShort
                              // fills in at the end.
                              packet.buffer.writeShort(0, 2119178794);
                              // Length is counted from right after the placeholder, so the type
                              // byte and the placeholder itself are excluded.
                              int lengthStart = packet.buffer.position * 1507541229;
                              packet.buffer.writeInt(802,(byte)-57);
                              packet.buffer.writeInt(1,(byte)0);
                              if(203 == LoginFlow.loginSource * -1665656521) {
                                  // Only source 203 sends this byte: 1 when gameState reads 19,
                                  // otherwise 0.
                                  packet.buffer.writeByte(19 == client.gameState * 234226375 ?1:0, -2032767415);
                              }

                              // The key block is built separately so it can go through encryptRsa
                              // before being copied into the packet.
                              ByteStream keyBlock = PaletteUtil.createKeyState(344934385);
                              keyBlock.writeByte(LoginFlow.nextAttemptTime * 537879111, -1769069482);
                              // Random values are mixed in around the real fields; the six ints
                              // below add more.
                              keyBlock.writeShort((int)(Math.random() * 9.9999999E7D), 2044393583);
                              keyBlock.writeByte(LocalizationKeys.current.getId(1465854350), -2140300716);
                              keyBlock.writeInt(1183398437 * client.affiliateId,(byte)74);

                              for(int i = 0; i < 6; ++i) {
                                  keyBlock.writeInt((int)(Math.random() * 9.9999999E7D),(byte)-39);
                              }

                              keyBlock.writeLong(client.sessionKey * 6367829058281306891L);
                              keyBlock.writeByte(client.assets.id * 1297784901, -1668299557);
                              keyBlock.writeByte((int)(Math.random() * 9.9999999E7D), -2023529132);
                              // Encrypts the key block in place with the configured public
                              // exponent and modulus, and the bytes copied next are the block's
                              // data up to its position afterwards.
                              keyBlock.encryptRsa(ClientConfig.publicExponent, ClientConfig.rsaModulus,(byte)85);
                              packet.buffer.writeBytes(keyBlock.data, 0, 1507541229 * keyBlock.position,(byte)18);
                              // Backfills the placeholder with the bytes written after it; e.g. 4
                              // + 4 + 1 + a 64-byte key block gives 73.
                              packet.buffer.writeLengthShort(packet.buffer.position * 1507541229 - lengthStart, -1014819267);
                          } else {
                              packet.buffer.writeByte(ComponentType.TYPE_14.id * 1911440357, -1774645116);
                          }

                          Connections.current.send(packet,(byte)25);
                          Connections.current.flush(-1127139511);
                          // After sending, the machine waits for the server's one-byte reply.
                          LoginFlow.loginState = -374710330;
                      }

                      // State 34 reads a single status byte; zero means continue, anything else is
                      // a failure code.
                      if(34 == -106272133 * LoginFlow.loginState) {
                          if(!Connections.current.getStream(694925172).hasAvailable(1, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(471050729).read(Connections.current.inBuffer.data, 0, 1, -984361704);
                          Connections.current.inBuffer.position = 0;
                          int code = Connections.current.inBuffer.readUnsignedByte(-438436456);
                          // A nonzero code is recorded by LoginErrors and also shown as the flag
                          // before the connection closes.
                          if(0 != code) {
                              LoginFlow.loginState = 966496972;
                              LoginErrors.record(code, 870199954);
                              InterfaceHandler.setFlagValue(code,(byte)0);
                              Connections.current.close(1838657564);
                              LoginFlow.returnToPreviousState();
                              return;
                          }

                          Connections.current.inBuffer.position = 0;
                          // The next state depends on lowDetail, so it decides whether the
                          // URL/token exchange (states 41 through 78) runs at all.
                          if(LoginFlow.lowDetail) {
                              LoginFlow.loginState = -830824277;
                          } else {
                              LoginFlow.loginState = -1661648554;
                          }
                      }

                      // State 41 reads a 2-byte length for the block state 52 waits for.
                      if(LoginFlow.loginState * -106272133 == 41) {
                          if(!Connections.current.getStream(654545772).hasAvailable(2, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(1148752025).read(Connections.current.inBuffer.data, 0, 2, 2002603324);
                          Connections.current.inBuffer.position = 0;
                          // The length is stored in inBuffer.position, not a separate field; state
                          // 52 reads it back as the byte count to wait for, so nothing may touch
                          // position in between.
                          Connections.current.inBuffer.position = Connections.current.inBuffer.readShortUnsignedF((short)3784) * 188292325;
                          LoginFlow.loginState = -320441252;
                      }

                      // State 52 receives a ciphered block holding a string and opens it as a URL.
                      if(LoginFlow.loginState * -106272133 == 52) {
                          if(!Connections.current.getStream(1836599394).hasAvailable(Connections.current.inBuffer.position * 1507541229, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(-76658129).read(Connections.current.inBuffer.data, 0, 1507541229 * Connections.current.inBuffer.position, 1438864712);
                          // Deciphers with IsaacSeed.keys, which state 82 later sets to null, so
                          // this state must run before 82.
                          Connections.current.inBuffer.decipher(IsaacSeed.keys, -1459386983);
                          Connections.current.inBuffer.position = 0;
                          String url = Connections.current.inBuffer.readCStringC(-1991610548);
                          // Position is reset after each read so the next state's bytes land at
                          // the start of inBuffer.
                          Connections.current.inBuffer.position = 0;
                          ToggleState3.openUrl(url, true, RequestType.defaultType.describe(-892780092), client.urlTarget,(byte)122);
                          LoginFlow.loginState = 2095801178;
                      }

                      // State 62 waits for a byte equal to 1.
                      if(LoginFlow.loginState * -106272133 == 62) {
                          if(!Connections.current.getStream(-1600831108).hasAvailable(1, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(-875479532).read(Connections.current.inBuffer.data, 0, 1, 9903494);
                          // Any other value is consumed and the state stays at 62, so the next
                          // call reads the following byte.
                          if(1 == (Connections.current.inBuffer.data[0] & 255)) {
                              LoginFlow.loginState = 1666821770;
                          }
                      }

                      // State 78 reads 16 ciphered bytes that hold two big-endian longs.
                      if(LoginFlow.loginState * -106272133 == 78) {
                          if(!Connections.current.getStream(1345926373).hasAvailable(16, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(2067122886).read(Connections.current.inBuffer.data, 0, 16, -620491966);
                          // Position is set to its constant before deciphering, and reset to 0
                          // only afterwards so the longs are read from the start.
                          Connections.current.inBuffer.position = -1282290096;
                          Connections.current.inBuffer.decipher(IsaacSeed.keys, -1546359042);
                          Connections.current.inBuffer.position = 0;
                          // sessionToken later decides, in state 82, whether the username or the
                          // token is sent.
                          LoginFlow.sessionToken = Connections.current.inBuffer.readLongBE(-447153698) * 1399009162433185511L;
                          LoginFlow.lastUpdateTime = Connections.current.inBuffer.readLongBE(-447153698) * -166156321129045879L;
                          LoginFlow.loginState = -1661648554;
                      }

                      // State 82 builds and sends the main login packet, then sets both stream
                      // ciphers from the same key array.
                      if(82 == -106272133 * LoginFlow.loginState) {
                          Connections.current.inBuffer.position = 0;
                          Connections.current.flush(1368003507);
                          RecyclableBuffer packet = HuffmanCodec.createBuffer((byte)1);
                          BitBuffer payload = packet.buffer;
                          // Source 203 and other sources use different field orders and type ids;
                          // both reserve a length short and encrypt a tail range.
                          if(203 == LoginFlow.loginSource * -1665656521) {
                              ComponentType loginType;
                              if(LoginFlow.lowDetail) {
                                  loginType = ComponentType.TYPE_19;
                              } else {
                                  loginType = ComponentType.TYPE_28;
                              }

                              payload.writeByte(1911440357 * loginType.id, -1954663514);
                              // Placeholder for the final length, filled by writeLengthShort at
                              // the end.
                              payload.writeShort(0, -835998186);
                              // lengthStart and encryptStart begin at the same offset; in
                              // low-detail mode encryptStart stays there and the whole body is
                              // encrypted.
                              int lengthStart = payload.position * 1507541229;
                              int encryptStart = payload.position * 1507541229;
                              if(!LoginFlow.lowDetail) {
                                  payload.writeInt(802,(byte)-6);
                                  payload.writeInt(1,(byte)23);
                                  // Only this layout carries the game-state byte: 1 when gameState
                                  // reads 19.
                                  payload.writeByte(19 == client.gameState * 234226375 ?1:0, -1851227265);
                                  int blockStart = payload.position * 1507541229;
                                  ByteStream clientBlock = TileLandscape.createPacket(2112372347);
                                  payload.writeBytes(clientBlock.data, 0, clientBlock.position * 1507541229,(byte)-52);
                                  // Moving encryptStart past the client block leaves the version
                                  // fields and that block unencrypted, and encrypts only what
                                  // follows.
                                  encryptStart = payload.position * 1507541229;
                                  // Flag 1 means no session token (token reads −1), and the
                                  // username string follows; flag 0 means the 8-byte token follows
                                  // instead.
                                  payload.writeByte(LoginFlow.sessionToken * 6586464109134146775L == -1L?1:0, -1711963732);
                                  if(LoginFlow.sessionToken * 6586464109134146775L == -1L) {
                                      payload.writeString(LoginFlow.username,(byte)91);
                                  } else {
                                      payload.writeLong(LoginFlow.sessionToken * 6586464109134146775L);
                                  }
                              }

                              // From here the fields are written in both modes, so a low-detail
                              // packet is the header plus these fields only.
                              payload.writeByte(CryptKeyLoader.getClientMode((byte)3), -2030871394);
                              payload.writeShort(ObjectConfig.pendingCount * 1885351551, -458691316);
                              payload.writeShort(GameOpcodes.tickCounter * -464047481, -1866423729);
                              payload.writeByte(ClientSettings.networkSender.skills.readValue((byte)13), -1846579252);
                              ScriptHelper.fillHostKey(payload, 1176301345);
                              payload.writeString(client.accountName,(byte)27);
                              payload.writeInt(client.affiliateId * 1183398437,(byte)-28);
                              ByteStream senderBlock = ClientSettings.networkSender.encode(-1871157583);
                              // The sender block's length goes in a single byte right before its
                              // bytes.
                              payload.writeByte(1507541229 * senderBlock.position, -1888934284);
                              payload.writeBytes(senderBlock.data, 0, 1507541229 * senderBlock.position,(byte)30);
                              // client.connected is set while the packet is still being built,
                              // before it is sent.
                              client.connected = true;
                              // The whole backing array of deviceBlock is appended (data.length,
                              // not position), so its full size is always sent.
                              ByteStream deviceBlock = new ByteStream(AudioEngine.deviceHandle.readBytes(65280));
                              AudioEngine.deviceHandle.writeTo(deviceBlock, 1765712263);
                              payload.writeBytes(deviceBlock.data, 0, deviceBlock.data.length,(byte)-29);
                              payload.writeInt(client.sessionCounter * 694134489,(byte)0);
                              payload.writeInt(96944463 * client.gameType,(byte)12);
                              payload.writeInt(-1618566845 * client.clientFlags,(byte)-35);
                              payload.writeString(ClientToken.value,(byte)49);
                              payload.writeByte(client.redirectUrl == null ?0:1, -2073969862);
                              if(client.redirectUrl != null) {
                                  payload.writeString(client.redirectUrl,(byte)79);
                              }

                              // One byte tells whether the "jagtheora" instance is already loaded
                              // in instanceCache.
                              payload.writeByte(ToggleStateAlt.instanceCache.isLoaded("jagtheora", -940199171) ?1:0, -1742001437);
                              payload.writeByte(client.fullscreen ?1:0, -1938233316);
                              payload.writeByte(client.muted ?1:0, -1763478362);
                              payload.writeByte(ClientState.languageId * -152402371, -1789202623);
                              payload.writeInt(client.sessionFlags * 908218333,(byte)22);
                              payload.writeString(client.clientSettings,(byte)30);
                              // Sends 0 when the cached server's id equals IdKey.shared's id, and
                              // 1 when it differs or nothing is cached.
                              payload.writeByte(ScanState.configCache != null && ScanState.configCache.id * 1348037377 == IdKey.shared.id * 1348037377 ?0:1, -1656900490);
                              payload.writeShort(ByteTransform.currentRequest.id * 1348037377, -1376993604);
                              payload.writeShort(1348037377 * ByteTransform.lastRequest.id, -68071058);
                              ScriptOpTable.registerOps(payload, 1973731773);
                              // Encrypts from encryptStart to the current end with IsaacSeed.keys;
                              // this must come before writeLengthShort, though the length itself
                              // lies outside the encrypted range.
                              payload.encryptRange(IsaacSeed.keys, encryptStart, 1507541229 * payload.position,(byte)7);
                              // Length covers everything after the placeholder, encrypted or not.
                              payload.writeLengthShort(1507541229 * payload.position - lengthStart, -1014819267);
                          } else {
                              // Non-203 layout: TYPE_29 for a full login, no game-state byte, and
                              // different positions for the asset id, language, affiliate and flag
                              // fields.
                              ComponentType loginType;
                              if(LoginFlow.lowDetail) {
                                  loginType = ComponentType.TYPE_19;
                              } else {
                                  loginType = ComponentType.TYPE_29;
                              }

                              payload.writeByte(loginType.id * 1911440357, -1804058405);
                              payload.writeShort(0, -1420982662);
                              int lengthStart = payload.position * 1507541229;
                              int encryptStart = payload.position * 1507541229;
                              if(!LoginFlow.lowDetail) {
                                  payload.writeInt(802,(byte)9);
                                  payload.writeInt(1,(byte)-74);
                                  ByteStream clientBlock = TileLandscape.createPacket(2112372347);
                                  payload.writeBytes(clientBlock.data, 0, clientBlock.position * 1507541229,(byte)-58);
                                  encryptStart = payload.position * 1507541229;
                                  payload.writeByte(-1L == LoginFlow.sessionToken * 6586464109134146775L?1:0, -1785851888);
                                  if(LoginFlow.sessionToken * 6586464109134146775L == -1L) {
                                      payload.writeString(LoginFlow.username,(byte)75);
                                  } else {
                                      payload.writeLong(6586464109134146775L * LoginFlow.sessionToken);
                                  }
                              }

                              // Asset id and language come first here, unlike the 203 layout,
                              // where they are absent.
                              payload.writeByte(client.assets.id * 1297784901, -1688972064);
                              payload.writeByte(LocalizationKeys.current.getId(-1831795803), -2028185701);
                              payload.writeByte(CryptKeyLoader.getClientMode((byte)3), -2072043762);
                              payload.writeShort(1885351551 * ObjectConfig.pendingCount, -1795756678);
                              payload.writeShort(GameOpcodes.tickCounter * -464047481, -539286366);
                              payload.writeByte(ClientSettings.networkSender.skills.readValue((byte)16), -1973879574);
                              ScriptHelper.fillHostKey(payload, 2143846012);
                              payload.writeString(client.accountName,(byte)90);
                              ByteStream senderBlock = ClientSettings.networkSender.encode(1333585525);
                              payload.writeByte(senderBlock.position * 1507541229, -1907579322);
                              payload.writeBytes(senderBlock.data, 0, senderBlock.position * 1507541229,(byte)-67);
                              ByteStream deviceBlock = new ByteStream(AudioEngine.deviceHandle.readBytes(65280));
                              AudioEngine.deviceHandle.writeTo(deviceBlock, 1604614343);
                              payload.writeBytes(deviceBlock.data, 0, deviceBlock.data.length,(byte)-86);
                              payload.writeInt(694134489 * client.sessionCounter,(byte)-64);
                              payload.writeString(ClientToken.value,(byte)68);
                              payload.writeInt(1183398437 * client.affiliateId,(byte)-64);
                              payload.writeInt(908218333 * client.sessionFlags,(byte)-59);
                              payload.writeString(client.clientSettings,(byte)119);
                              payload.writeByte(-152402371 * ClientState.languageId, -1665832762);
                              ScriptOpTable.registerOps(payload, -228701463);
                              payload.encryptRange(IsaacSeed.keys, encryptStart, payload.position * 1507541229,(byte)50);
                              payload.writeLengthShort(1507541229 * payload.position - lengthStart, -1014819267);
                          }

                          // The packet is sent and flushed before the outgoing cipher is
                          // installed, so the login packet goes out before that cipher is in
                          // place.
                          Connections.current.send(packet,(byte)-27);
                          Connections.current.flush(1600590618);
                          // Outgoing cipher is built from the keys as they are now; incoming uses
                          // the keys after the +50 step below.
                          Connections.current.cipher = new IntArrayWrapper(IsaacSeed.keys);

                          // Adds 50 to each of the first four keys so the two directions start
                          // from different seeds, e.g. a key of 7 becomes 57.
                          for(int i = 0; i < 4; ++i) {
                              IsaacSeed.keys[i] += 50;
                          }

                          IntArrayWrapper inCipher = new IntArrayWrapper(IsaacSeed.keys);
                          new IntArrayWrapper(IsaacSeed.keys);
                          // Only the incoming buffer receives the adjusted-key cipher.
                          Connections.current.inBuffer.setCipherAt(inCipher, 946913062);
                          // Dropping the keys here means states 52 and 78 cannot run again until
                          // new keys are set.
                          IsaacSeed.keys = null;
                          LoginFlow.loginState = -184768557;
                      }

                      // State 97 reads the main login response code and branches on it.
                      if(LoginFlow.loginState * -106272133 == 97) {
                          if(!Connections.current.getStream(440250140).hasAvailable(1, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(2068941213).read(Connections.current.inBuffer.data, 0, 1, -159165884);
                          int code = Connections.current.inBuffer.readUnsignedByte(-438436456);
                          Connections.current.inBuffer.position = 0;
                          // Code 21 moves to state 121, which reads one more byte and then fails
                          // with flag 21.
                          if(code == 21) {
                              LoginFlow.loginState = 1319245979;
                          } else if(code == 1) {
                              LoginFlow.loginState = -1607379476;
                              InterfaceHandler.setFlagValue(code,(byte)0);
                              return;
                          } else if(52 == code) {
                              WallPlacementLite.nextId = 1923284495 * code;
                              LoginFlow.loginState = -1227495930;
                          } else if(2 == code) {
                              // When skipNext is set, one success is swallowed: the flag is
                              // cleared and the login restarts instead of proceeding.
                              if(LoginFlow.skipNext) {
                                  LoginFlow.skipNext = false;
                                  LoginFlow.loginState = -1395476380;
                                  return;
                              }

                              // On success source 203 also resets every tracked widget under
                              // rootWidget before moving on.
                              if(203 == LoginFlow.loginSource * -1665656521) {
                                  ScriptDispatcher2.rootWidget.resetAllTracked(-1834583540);
                                  LoginFlow.loginState = 276518606;
                              } else {
                                  LoginFlow.loginState = 1856763543;
                              }
                          } else if(code == 15) {
                              // Code 15 presets incomingLength before moving to its state.
                              Connections.current.incomingLength = 1130101806;
                              LoginFlow.loginState = 624094397;
                          } else {
                              // Code 23 retries like a timeout while fewer than three attempts
                              // have been made; a fourth occurrence falls through to the generic
                              // failure.
                              if(code == 23 && LoginFlow.attemptCount * 1656319039 < 3) {
                                  LoginFlow.failureCount = 0;
                                  LoginFlow.attemptCount += 1237091263;
                                  LoginFlow.loginState = -1395476380;
                                  Connections.current.close(1470056563);
                                  return;
                              }

                              // Code 42 shows its flag but does not close the connection.
                              if(42 == code) {
                                  LoginFlow.loginState = 1134477422;
                                  InterfaceHandler.setFlagValue(code,(byte)0);
                                  return;
                              }

                              // For source 106 outside gameState 5, code 49 returns with the state
                              // left at 97, so the next call reads another code byte; the flag is
                              // suppressed when retryDelay reads 52.
                              if(LoginFlow.loginSource * -1665656521 == 106 && 49 == code && client.gameState * 234226375 != 5) {
                                  if(52 != LoginFlow.retryDelay * -1421341) {
                                      InterfaceHandler.setFlagValue(code,(byte)0);
                                  }
                                  return;
                              }

                              // Code 35 with token retry enabled switches permanently to
                              // low-detail and restarts, at most once since lowDetail is now true.
                              if(LoginFlow.tokenRetryEnabled && !LoginFlow.lowDetail && -1 != LoginFlow.nextAttemptTime * 537879111 && code == 35) {
                                  LoginFlow.lowDetail = true;
                                  LoginFlow.failureCount = 0;
                                  LoginFlow.loginState = -1395476380;
                                  Connections.current.close(911537829);
                                  return;
                              }

                              // Any code not handled above, except 53, is a failure: flag, close,
                              // return to the previous state.
                              if(53 != code) {
                                  LoginFlow.loginState = 966496972;
                                  InterfaceHandler.setFlagValue(code,(byte)0);
                                  Connections.current.close(917967251);
                                  LoginFlow.returnToPreviousState();
                                  return;
                              }

                              // Code 53 moves to state 240, which reads a 4-byte server code and
                              // then fails with flag 53.
                              LoginFlow.loginState = -2139723824;
                          }
                      }

                      // State 121 stores one byte in sessionState and always ends the login as
                      // failure code 21.
                      if(-106272133 * LoginFlow.loginState == 121) {
                          if(!Connections.current.getStream(-112590011).hasAvailable(1, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(-639434852).read(Connections.current.inBuffer.data, 0, 1, -392698909);
                          LoginFlow.sessionState = (Connections.current.inBuffer.data[0] & 255) * 1685077194;
                          LoginFlow.loginState = 966496972;
                          InterfaceHandler.setFlagValue(21,(byte)0);
                          Connections.current.close(1268946967);
                          LoginFlow.returnToPreviousState();
                          return;
                      }

                      // State 218 reads a 2-byte region id and returns to the post-send waiting
                      // state without a flag.
                      if(218 == -106272133 * LoginFlow.loginState) {
                          if(!Connections.current.getStream(1170403448).hasAvailable(2, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(1030851398).read(Connections.current.inBuffer.data, 0, 2, -899014363);
                          // Big-endian: bytes 0x01, 0x2C give (1 << 8) + 44 = 300, which is then
                          // stored multiplied by its constant.
                          LoginFlow.regionId = (((Connections.current.inBuffer.data[0] & 255) << 8) + (Connections.current.inBuffer.data[1] & 255)) * -1590302233;
                          LoginFlow.loginState = -184768557;
                          return;
                      }

                      // State 240 reads the server code, then fails the login with flag 53.
                      if(240 == LoginFlow.loginState * -106272133) {
                          if(!Connections.current.getStream(1305299989).hasAvailable(4, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(1997299562).read(Connections.current.inBuffer.data, 0, 4, -1811462200);
                          // Read with readIntLE, the little-endian reader, unlike the big-endian
                          // reads in the other states.
                          LoginFlow.serverCode = Connections.current.inBuffer.readIntLE(-276585105) * 565803087;
                          Connections.current.inBuffer.position = 0;
                          LoginFlow.loginState = 966496972;
                          InterfaceHandler.setFlagValue(53,(byte)0);
                          Connections.current.close(1833385467);
                          LoginFlow.returnToPreviousState();
                          return;
                      }

                      // State 194 reads extra details whose size depends on the code saved in
                      // nextId: 1 byte for 29, 3 bytes for 45.
                      if(194 == -106272133 * LoginFlow.loginState) {
                          if(29 == -2068958993 * WallPlacementLite.nextId) {
                              if(!Connections.current.getStream(-529596145).hasAvailable(1, -1006021998)) {
                                  return;
                              }

                              Connections.current.getStream(-624141581).read(Connections.current.inBuffer.data, 0, 1, -783658147);
                              LoginFlow.hostCode = (Connections.current.inBuffer.data[0] & 255) * 1015928291;
                          } else {
                              if(-2068958993 * WallPlacementLite.nextId != 45) {
                                  // Any other stored code is a broken state; the
                                  // IllegalStateException is wrapped by the outer RuntimeException
                                  // catch.
                                  throw new IllegalStateException();
                              }

                              if(!Connections.current.getStream(-616647618).hasAvailable(3, -1006021998)) {
                                  return;
                              }

                              Connections.current.getStream(390696378).read(Connections.current.inBuffer.data, 0, 3, 1840675679);
                              LoginFlow.hostCode = 1015928291 * (Connections.current.inBuffer.data[0] & 255);
                              // Bytes 1 and 2 form a big-endian world id; e.g. 0x00, 0x64 gives
                              // 100.
                              LoginFlow.worldId = (((Connections.current.inBuffer.data[1] & 255) << 8) + (Connections.current.inBuffer.data[2] & 255)) * 1994689771;
                          }

                          LoginFlow.loginState = 966496972;
                          // The flag shown is the stored code (29 or 45), not a fixed value.
                          InterfaceHandler.setFlagValue(WallPlacementLite.nextId * -2068958993,(byte)0);
                          Connections.current.close(1458817531);
                          LoginFlow.returnToPreviousState();
                          return;
                      }

                      // State 226 reads the 2-byte length of a URL chunk into chunkLength.
                      if(226 == -106272133 * LoginFlow.loginState) {
                          if(!Connections.current.getStream(784817583).hasAvailable(2, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(-1536017835).read(Connections.current.inBuffer.data, 0, 2, -1713880843);
                          Connections.current.inBuffer.position = 0;
                          LoginFlow.chunkLength = Connections.current.inBuffer.readShortUnsignedF((short)31277) * 1043246279;
                          Connections.current.inBuffer.position = 0;
                          LoginFlow.loginState = -260998958;
                          return;
                      }

                      // State 230 waits for chunkLength bytes and opens them as a URL.
                      if(230 == LoginFlow.loginState * -106272133) {
                          if(!Connections.current.getStream(-1463146762).hasAvailable(193615095 * LoginFlow.chunkLength, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(-381803289).read(Connections.current.inBuffer.data, 0, 193615095 * LoginFlow.chunkLength, 1298098499);
                          Connections.current.inBuffer.position = 0;
                          // The array is one byte longer than the data, so a zero byte always
                          // follows the copied bytes when the string is read.
                          byte[] bytes = new byte[1 + 193615095 * LoginFlow.chunkLength];
                          Connections.current.inBuffer.readBytesFrom(bytes, 0, 193615095 * LoginFlow.chunkLength, 1904974117);
                          Connections.current.inBuffer.position = 0;
                          IdMatcher.openUrl((new ByteStream(bytes)).readCStringD(1072660031), true, client.urlTarget, 954671884);
                          InterfaceHandler.setFlagValue(-2068958993 * WallPlacementLite.nextId,(byte)0);
                          // For source 106 outside gameState 5 the connection stays open and the
                          // machine returns to waiting for a response.
                          if(106 == LoginFlow.loginSource * -1665656521 && 5 != 234226375 * client.gameState) {
                              LoginFlow.loginState = -184768557;
                              return;
                          }

                          LoginFlow.loginState = 966496972;
                          Connections.current.close(2051038184);
                          LoginFlow.returnToPreviousState();
                          return;
                      }

                      // State 250 reads a 2-byte length into incomingLength for state 267.
                      if(250 == -106272133 * LoginFlow.loginState) {
                          if(!Connections.current.getStream(970841720).hasAvailable(2, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(-2104099088).read(Connections.current.inBuffer.data, 0, 2, -690926447);
                          Connections.current.inBuffer.position = 0;
                          Connections.current.incomingLength = Connections.current.inBuffer.readShortUnsignedF((short)8981) * 1582432745;
                          LoginFlow.loginState = -2058320207;
                      }

                      // State 267 reads a block whose first byte is a confirm flag and whose
                      // remainder is a sequence of table entries.
                      if(LoginFlow.loginState * -106272133 == 267) {
                          if(!Connections.current.getStream(-1030729789).hasAvailable(Connections.current.incomingLength * 399959641, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(292798492).read(Connections.current.inBuffer.data, 0, Connections.current.incomingLength * 399959641, 1601331390);
                          Connections.current.inBuffer.position = 0;
                          boolean confirm = Connections.current.inBuffer.readUnsignedByte(-438436456) == 1;

                          // Entries are read until position reaches the announced length, so a
                          // final entry that runs past it is still read in full.
                          while(Connections.current.inBuffer.position * 1507541229 < 399959641 * Connections.current.incomingLength) {
                              IdKey entry = PrimaryDefs.table.readEntryAt(Connections.current.inBuffer,(byte)-61);
                              // Each entry is stored under its hash in rootWidget's delegate; a
                              // repeated hash goes to the same key in putObjectAt.
                              ScriptDispatcher2.rootWidget.delegate.putObjectAt(entry.hash * 312942059, entry.value, 1252737728);
                          }

                          // When confirmed, a one-byte TYPE_26 packet is sent as acknowledgement
                          // before the next state; otherwise the machine goes straight back to
                          // waiting.
                          if(confirm) {
                              RecyclableBuffer packet = HuffmanCodec.createBuffer((byte)1);
                              packet.buffer.writeByte(1911440357 * ComponentType.TYPE_26.id, -2031167977);
                              Connections.current.send(packet,(byte)49);
                              Connections.current.flush(-209327327);
                              LoginFlow.loginState = -1498841320;
                          } else {
                              LoginFlow.loginState = 276518606;
                          }
                      }

                      // State 136 reads a follow-up code: 2 continues, 29 or 45 are saved for
                      // state 194, and anything else fails.
                      if(136 == LoginFlow.loginState * -106272133) {
                          if(!Connections.current.getStream(1881329880).hasAvailable(1, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(-541213675).read(Connections.current.inBuffer.data, 0, 1, -89482421);
                          int code = Connections.current.inBuffer.data[0] & 255;
                          if(2 != code) {
                              if(code != 29 && code != 45) {
                                  LoginFlow.loginState = 966496972;
                                  InterfaceHandler.setFlagValue(code,(byte)0);
                                  Connections.current.close(1618701501);
                                  LoginFlow.returnToPreviousState();
                                  return;
                              }

                              WallPlacementLite.nextId = code * 1923284495;
                              LoginFlow.loginState = -369537114;
                              return;
                          }

                          LoginFlow.loginState = 1856763543;
                      }

                      // State 141 reads the one-byte length of the account block that state 158
                      // parses.
                      if(LoginFlow.loginState * -106272133 == 141) {
                          if(!Connections.current.getStream(1463833724).hasAvailable(1, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(-1884601006).read(Connections.current.inBuffer.data, 0, 1, 2074160895);
                          LoginData.responseLength = 1799538343 * (Connections.current.inBuffer.data[0] & 255);
                          LoginFlow.loginState = -478075270;
                      }

                      // State 158 parses the account block; the two sources use different layouts
                      // and only the non-203 layout sets server time, world and display-name data.
                      if(LoginFlow.loginState * -106272133 == 158) {
                          BitBuffer in = Connections.current.inBuffer;
                          if(203 == LoginFlow.loginSource * -1665656521) {
                              if(!Connections.current.getStream(-1600106100).hasAvailable(LoginData.responseLength * 1420460311, -1006021998)) {
                                  return;
                              }

                              Connections.current.getStream(-979456792).read(in.data, 0, LoginData.responseLength * 1420460311, -164515164);
                              in.position = 0;
                              // Fields are read in a fixed order that must match the server layout
                              // exactly; reordering any read shifts every later field.
                              client.playerCount = in.readUnsignedByte(-438436456) * 469471651;
                              client.accountFlags = in.readUnsignedByte(-438436456) * -2084509825;
                              client.restricted = in.readUnsignedByte(-438436456) == 1;
                              client.muteFlag = in.readUnsignedByte(-438436456) == 1;
                              client.allowed = in.readUnsignedByte(-438436456) == 1;
                              client.extraFlag = in.readUnsignedByte(-438436456) == 1;
                              client.localIndex = in.readShortUnsignedF((short)31109) * 102047411;
                              client.forceZap = in.readUnsignedByte(-438436456) == 1;
                              ScriptOpTable.opCount = in.readSmart(-1862757845) * -2035485619;
                              client.membersWorld = in.readUnsignedByte(-438436456) == 1;
                              ScriptTarget.serverMessage = in.readCStringD(927317642);
                              // The members flag is pushed into four separate consumers, which
                              // must all be updated together.
                              client.worldView.getLocTypes(-142590692).setMembership(client.membersWorld, -505071945);
                              client.ifHost.getPipeline((byte)26).getLocTypes(-240285621).setMembership(client.membersWorld, 737695771);
                              Drawable2.sharedBuffer.updateMembersOnly(client.membersWorld, -1807777186);
                              BufferKind.sharedCache.setEnabled(client.membersWorld, (short)32767);
                          } else {
                              if(!Connections.current.getStream(-445722809).hasAvailable(LoginData.responseLength * 1420460311, -1006021998)) {
                                  return;
                              }

                              Connections.current.getStream(-45256874).read(in.data, 0, LoginData.responseLength * 1420460311, 1412060790);
                              in.position = 0;
                              client.playerCount = in.readUnsignedByte(-438436456) * 469471651;
                              client.accountFlags = in.readUnsignedByte(-438436456) * -2084509825;
                              client.restricted = in.readUnsignedByte(-438436456) == 1;
                              ScriptOpTable.opCount = in.readSmart(-1957466077) * -2035485619;
                              BaseRenderer.localPlayer.playerType = (byte)in.readUnsignedByte(-438436456);
                              client.muteFlag = in.readUnsignedByte(-438436456) == 1;
                              client.allowed = in.readUnsignedByte(-438436456) == 1;
                              ServerTime.loginTime = in.readLongBE(-447153698) * 3247401726544885919L;
                              // TimeOffset = loginTime − local clock (with offset) − the next long
                              // in the block, computed before storing through its multiplier.
                              TimeOffset.value = (ServerTime.loginTime * -179103048739036321L - Clock.getTimeWithOffset(-1567148169) - in.readLongBE(28820941))
                                      * 1295809940170671727L;
                              // Bit 0 sets forceZap and bit 1 extendedAccess; e.g. flags 3 sets
                              // both and flags 2 only extendedAccess.
                              int flags = in.readUnsignedByte(-438436456);
                              client.forceZap = (flags & 1) != 0;
                              AccountFlags.extendedAccess = (flags & 2) != 0;
                              FadeTransition.stepLimit = in.readIntLE(1607571297) * -396223287;
                              RecoveryInfo.recoverySetDate = in.readIntLE(-1872850622) * 1279702005;
                              MessageInfo.unreadMessages = in.readShortUnsignedF((short)5085) * 617836499;
                              Rank.openCount = in.readShortUnsignedF((short)4415) * 295558673;
                              EmailInfo.emailStatus = in.readShortUnsignedF((short)3140) * 194453633;
                              WorkerSettings.workerArgument = in.readIntLE(-1822428641) * 1088749063;
                              // A new ping worker and thread are created every time this branch
                              // runs, using the worker argument read just above.
                              Workers.pingWorker = new PingWorker(WorkerSettings.workerArgument * -1472983113);
                              new Thread(Workers.pingWorker).start();
                              WorldInfo.worldType = in.readUnsignedByte(-438436456) * 935275505;
                              Diagnostics.onlineCount = in.readShortUnsignedF((short)21425) * 1713089201;
                              ClientConfig.hoverState = in.readShortUnsignedF((short)17888) * -1242801065;
                              LoginPrompt.showPrompt = in.readUnsignedByte(-438436456) == 1;
                              // Both locals point at the same player object, so display and
                              // account names end up as the same string, also copied to NameStore.
                              Npc player = BaseRenderer.localPlayer;
                              Npc samePlayer = BaseRenderer.localPlayer;
                              String name = in.readCStringC(1034048683);
                              NameStore.displayName = name;
                              samePlayer.displayName = name;
                              player.accountName = name;
                              ChatMode.mode = in.readUnsignedByte(-438436456) * -1525786551;
                              MapRenderer.bufferOffset = in.readIntLE(-783809428) * 224673519;
                              ScanState.configCache = new ServerInfo();
                              ScanState.configCache.id = in.readShortUnsignedF((short)30964) * -278948607;
                              // An id read as 65535 is replaced by the constant written on the
                              // next line.
                              if(ScanState.configCache.id * 1348037377 == 65535) {
                                  ScanState.configCache.id = 278948607;
                              }

                              ScanState.configCache.host = in.readCStringC(809011878);
                              // Ports are derived from the server id unless the shared pool is
                              // FOOD, in which case they are left unset.
                              if(ItemKind3.FOOD != LocModel2.sharedPool) {
                                  ScanState.configCache.primaryPort = ScanState.configCache.id * 1446030415 + 1289615296;
                                  ScanState.configCache.secondaryPort = 877447600 + -891341681 * ScanState.configCache.id;
                              }

                              // clearAll runs only when the pool is not DEFAULT, is not HELM with
                              // two or more players, and IdKey.shared.hasFlag accepts the new
                              // server info.
                              if(ItemKind3.DEFAULT != LocModel2.sharedPool && (LocModel2.sharedPool != ItemKind3.HELM || 1027877387 * client.playerCount < 2) && IdKey.shared.hasFlag(ScanState.configCache, 1542106000)) {
                                  StateBase.clearAll(2119397055);
                              }
                          }

                          // The applet gets "zap" when the account is restricted and not allowed,
                          // or when forceZap is set; otherwise it gets "unzap".
                          if(client.restricted && !client.allowed || client.forceZap) {
                              try {
                                  AppletHelper.invoke(ModeFlag.applet, "zap",(byte)-51);
                              } catch (Throwable e) {
                                  // If the zap call throws and the client runs as an applet, it
                                  // falls back to showing a "blank.ws" page relative to the code
                                  // base in frame "tbi"; errors there are ignored.
                                  if(client.appletMode) {
                                      try {
                                          ModeFlag.applet.getAppletContext().showDocument(new URL(ModeFlag.applet.getCodeBase(), "blank.ws"), "tbi");
                                      } catch (Exception ignored) {
                                          ;
                                      }
                                  }
                              }
                          } else {
                              try {
                                  // Failures of the unzap call are ignored.
                                  AppletHelper.invoke(ModeFlag.applet, "unzap",(byte)27);
                              } catch (Throwable e) {
                                  ;
                              }
                          }

                          if(ItemKind3.FOOD == LocModel2.sharedPool) {
                              RequestType.type4.flushQuietly(1585695770);
                          }

                          // For non-203 sources the login completes here: flag 2, Launcher
                          // disposal, client state 17, and incomingType cleared.
                          if(203 != LoginFlow.loginSource * -1665656521) {
                              LoginFlow.loginState = 966496972;
                              InterfaceHandler.setFlagValue(2,(byte)0);
                              Launcher.dispose(-1981501110);
                              ClientCommands.setClientState(17, -1416920410);
                              Connections.current.incomingType = null;
                              return;
                          }

                          // Source 203 continues with a header and payload that are read in later
                          // states.
                          LoginFlow.loginState = 515556241;
                      }

                      // State 171 reads 3 header bytes into the start of inBuffer; state 182
                      // parses them.
                      if(LoginFlow.loginState * -106272133 == 171) {
                          if(!Connections.current.getStream(1015473828).hasAvailable(3, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(-36938150).read(Connections.current.inBuffer.data, 0, 3, -1055464343);
                          LoginFlow.loginState = 1025939266;
                      }

                      // State 182 decodes the packet type and length from the header, reading a
                      // fourth byte only when the varint needs one.
                      if(182 == LoginFlow.loginState * -106272133) {
                          BitBuffer in = Connections.current.inBuffer;
                          in.position = 0;
                          // When hasRemainingBit reports more, the extra byte goes to index 3,
                          // right after the three already read.
                          if(in.hasRemainingBit(-1521209533)) {
                              if(!Connections.current.getStream(991037595).hasAvailable(1, -1006021998)) {
                                  return;
                              }

                              Connections.current.getStream(-241002560).read(in.data, 3, 1, 131237557);
                          }

                          // The varint indexes Code.getAll(), so it must be below that array's
                          // length.
                          Connections.current.incomingType = Code.getAll(-1387364026)[in.readVarInt(1108770820)];
                          Connections.current.incomingLength = in.readShortUnsignedF((short)20518) * 1582432745;
                          LoginFlow.loginState = 971670188;
                      }

                      // State 164 reads the body, runs player sync on its prefix, and hands the
                      // rest to ifHost as a message.
                      if(164 == -106272133 * LoginFlow.loginState) {
                          if(!Connections.current.getStream(1609783678).hasAvailable(399959641 * Connections.current.incomingLength, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(627251502).read(Connections.current.inBuffer.data, 0, Connections.current.incomingLength * 399959641, -145937239);
                          Connections.current.inBuffer.position = 0;
                          int expected = Connections.current.incomingLength * 399959641;
                          LoginFlow.loginState = 966496972;
                          InterfaceHandler.setFlagValue(2,(byte)0);
                          ResourceLoader.resetGameState(1160047000);
                          ServerEntry.readPlayerSync(Connections.current.inBuffer,(byte)124);
                          // Whatever sync did not consume is copied out; e.g. expected 100 and
                          // sync stopping at 40 gives a 60-byte remainder.
                          int remaining = expected - Connections.current.inBuffer.position * 1507541229;
                          BitBuffer rest = new BitBuffer(remaining);
                          System.arraycopy(Connections.current.inBuffer.data, 1507541229 * Connections.current.inBuffer.position, rest.data, 0, remaining);
                          // Advancing position by the copied length makes the check below pass
                          // once the copy is complete.
                          Connections.current.inBuffer.position += remaining * 188292325;
                          // entry67 marks the message READY; any other type marks it LOADING.
                          if(Code.entry67 == Connections.current.incomingType) {
                              client.ifHost.addMessage(new ActionHelper(LoadPhase.READY, rest), 254015417);
                          } else {
                              client.ifHost.addMessage(new ActionHelper(LoadPhase.LOADING, rest), 1414788300);
                          }

                          // A mismatch between consumed and announced length throws with both
                          // numbers in the message, wrapped by the outer catch.
                          if(Connections.current.inBuffer.position * 1507541229 != expected) {
                              throw new RuntimeException(1507541229 * Connections.current.inBuffer.position + " " + expected);
                          }

                          Connections.current.incomingType = null;
                          return;
                      }

                      // Any state not handled above, other than 207, returns here without doing
                      // anything.
                      if(-106272133 * LoginFlow.loginState != 207) {
                          return;
                      }

                      // A length of −2 means the real length follows as a 2-byte prefix, read
                      // before the body.
                      if(Connections.current.incomingLength * 399959641 == -2) {
                          if(!Connections.current.getStream(-292851393).hasAvailable(2, -1006021998)) {
                              return;
                          }

                          Connections.current.getStream(-981876486).read(Connections.current.inBuffer.data, 0, 2, -553543138);
                          Connections.current.inBuffer.position = 0;
                          Connections.current.incomingLength = Connections.current.inBuffer.readShortUnsignedF((short)26388) * 1582432745;
                      }

                      if(!Connections.current.getStream(1473630407).hasAvailable(399959641 * Connections.current.incomingLength, -1006021998)) {
                          return;
                      }

                      Connections.current.getStream(1607830519).read(Connections.current.inBuffer.data, 0, Connections.current.incomingLength * 399959641, -68058019);
                      Connections.current.inBuffer.position = 0;
                      int expected = Connections.current.incomingLength * 399959641;
                      // State 207 ends with flag 15 and a session reset before player sync runs.
                      LoginFlow.loginState = 966496972;
                      InterfaceHandler.setFlagValue(15,(byte)0);
                      PriorityLevel.resetSession((byte)4);
                      ServerEntry.readPlayerSync(Connections.current.inBuffer,(byte)16);
                      // Sync must consume the body exactly, or the call throws with both
                      // positions.
                      if(Connections.current.inBuffer.position * 1507541229 != expected) {
                          throw new RuntimeException(Connections.current.inBuffer.position * 1507541229 + " " + expected);
                      }

                      Connections.current.incomingType = null;
                  } catch (IOException e) {
                      Connections.current.close(1083136514);
                      if(LoginFlow.attemptCount * 1656319039 < 3) {
                          if(203 == LoginFlow.loginSource * -1665656521) {
                              IdKey.shared.switchPort(-1039663405);
                          } else {
                              ByteTransform.currentRequest.switchPort(2015429630);
                          }

                          LoginFlow.failureCount = 0;
                          LoginFlow.attemptCount += 1237091263;
                          LoginFlow.loginState = -1395476380;
                          return;
                      }

                      // Once attempts are exhausted the login fails with flag −4.
                      LoginFlow.loginState = 966496972;
                      InterfaceHandler.setFlagValue(-4,(byte)0);
                      LoginFlow.returnToPreviousState();
                  }
          }
      } catch (RuntimeException e) {
          throw ErrorWrap.wrapException(e, "j.s(" + ')');
      }
  }

    // The name the camera code reads the ground height by.
    public static final int getGroundHeight(int x, int y, int plane, int signature) {
        // Passes every argument through unchanged, so the result equals getLocationFlags.
        return getLocationFlags(x, y, plane, signature);
    }

    /**
     * Returns the interpolated ground height at world position (v, y) on level bi, or 0 when there
     * is no scene or the point lies off the map; the signature argument is not read.
     */
    public static final int getLocationFlags(int v, int y, int bi, int signature) {
        try {
            // With no scene loaded every position reads as 0.
            if(client.worldView.getScene(-1921160065) == null) {
                return 0;
            } else {
                // world coordinates to tile coordinates
                int tileX = v >> 9;
                int tileY = y >> 9;
                // Tile bounds are inclusive of size − 1; e.g. v = 1536 gives tile 3, and negative
                // coordinates give a negative tile and return 0.
                if(tileX >= 0 && tileY >= 0 && tileX <= client.worldView.getSizeX((byte)14) - 1 && tileY <= client.worldView.getSizeY(Integer.MIN_VALUE) - 1) {
                    // tiles flagged 2 on level 1 take the height of the next level
                    if(bi < 3 && (client.worldView.getTileData(-2099236177).flags[1][tileX][tileY] & 2) != 0) {
                        // The bi < 3 guard keeps the raised level at most 3.
                        ++bi;
                    }

                    // The height comes from the overlay layer of the possibly raised level,
                    // sampled at the exact coordinates rather than the tile corner.
                    return client.worldView.getScene(1893602930).overlayLayers[bi].sampleInterpolated(v, y,(byte)11);
                } else {
                    return 0;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "j.jk(" + ')');
        }
    }

    /**
     * Stores v in WorldMap.keepEntries; the byte argument is not read.
     */
    public static void setFlagEnabled(boolean v, byte arg) {
        try {
            WorldMap.keepEntries = v;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "j.ea(" + ')');
        }
    }

    /**
     * Script op that pops two strings and two ints from the frame and sends them as a REPORT
     * packet.
     */
    static final void handleReport(ScriptState frame, byte arg) {
       try {
            // Moving the mark down first makes the two strings sit at the new mark and the slot
            // after it.
            frame.mark -= 612182766;
            String a = (String)frame.objectStack[frame.mark * -644688825];
            String b = (String)frame.objectStack[frame.mark * -644688825 + 1];
            // Same pattern for the int stack: price at the new pointer, type right after it.
            frame.stackPointer -= -1591818214;
            int price = frame.intStack[291343045 * frame.stackPointer];
            int type = frame.intStack[291343045 * frame.stackPointer + 1];
            // A null second string is sent as empty.
            if(null == b) {
                b = "";
            }

            // Strings over 80 characters are cut to their first 80; e.g. a 100-character text
            // keeps characters 0..79.
            if(b.length() > 80) {
                b = b.substring(0, 80);
            }

            // The packet uses the cipher of whichever connection selectClientSlot returns and is
            // sent on that same connection.
            ConnectionManager manager = NameHash.selectClientSlot(511270691);
            RecyclableBuffer buffer = RecyclableBuffer.build(PacketType.REPORT, manager.cipher,(byte)30);
            // Length byte = lengthPlusOne(a) + the 2 single bytes + lengthPlusOne(b), which covers
            // exactly what is written after it.
            buffer.buffer.writeByte(ToggleState3.lengthPlusOne(a, 1620501444) + 2 + ToggleState3.lengthPlusOne(b, 953546818), -2100748334);
            buffer.buffer.writeString(a,(byte)82);
            // The price is sent minus one, so price 1 goes out as 0.
            buffer.buffer.writeByte(price - 1, -2073221071);
            buffer.buffer.writeByte(type, -1662248733);
            buffer.buffer.writeString(b,(byte)90);
            manager.send(buffer,(byte) -36);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "j.adi(" + ')');
      }
   }
}
