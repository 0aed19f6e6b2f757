/*
 * Batches queued ScriptExecutor entries whose coordinates changed into one size-limited packet,
 * delta-encodes each against the last coordinates and time sent, and sends it through
 * client.serverConnection. A subclass supplies the buffer, the flush gate, the per-entry payload
 * and the size threshold; queueUpdate and its variants fill entries, and the flush methods drain
 * as many as fit. clampedDelta and its variants track a separate lastSeenTime to return capped
 * elapsed times. The class also holds static script-stack operations and a per-frame camera follow
 * step that share no state with the sync logic.
 */
package unnamed;

public abstract class RegionSyncTask {
   /**
    * Queue of pending entries; each flush unlinks the entries it handles, so any left after the
    * size limit stops a flush wait for the next one.
    */
   final NodeList2 entries;
   /**
    * Time of the last entry given to a clampedDelta variant, kept apart from lastSentTime so
    * capped-delay queries don't disturb the packet timing.
    */
   long lastSeenTime;
   /**
    * Last x written to a packet; with lastY it lets a flush skip entries whose position hasn't
    * changed.
    */
   int lastX;
   /**
    * Time of the last entry written to a packet; a value that reads as -1 makes the next written
    * entry use absolute coordinates.
    */
   long lastSentTime;
   int lastY;
   static ArchiveCache scratchBuffer;

   /**
    * Appends to the tail of entries; nothing leaves the queue until a flush reaches it.
    */
   void queueUpdate(ScriptExecutor entry) {
      this.entries.addEntry(entry, -1897521357);
   }

   /**
    * Does nothing but call finishFlush unless canFlush allows it; otherwise each changed entry is
    * encoded in one of four forms, and the packet is sent only if at least one entry was written.
    */
   void flushUpdates(byte check) {
      try {
         if(this.canFlush((byte)-40)) {
            RecyclableBuffer packet = null;
            int lengthPosition = 0;
            int remainderSum = 0;
            int entryCount = 0;

            for(ScriptExecutor entry : (Iterable<ScriptExecutor>) this.entries) {
               // Stops once the body written after lengthPosition reaches 252 minus 6 minus the
               // subclass threshold, leaving room for one more entry's worst case; entries not yet
               // unlinked stay queued.
               if(packet != null && 1507541229 * packet.buffer.position - lengthPosition >= 252 - (6 + this.getThreshold(1377563641))) {
                  break;
               }

               // Unlinked before any checks, so an unchanged entry also leaves the queue.
               entry.unlink(-164121913);
               int y = entry.readByteIndexed((byte) -68);
               // Clamps y to -1..65534 so it fits the 16-bit halves of the packed int below, with
               // -1 kept as its own marker.
               if(y < -1) {
                  y = -1;
               } else if(y > 65534) {
                  y = 65534;
               }

               int x = entry.readIntAt(-1787114543);
               if(x < -1) {
                  x = -1;
               } else if(x > 65534) {
                  x = 65534;
               }

               // Only an entry whose x or y differs from the last one sent produces output;
               // identical positions take the else branch.
               if(1984268583 * this.lastX != x || y != this.lastY * -633766781) {
                  if(packet == null) {
                     // The buffer is allocated lazily on the first changed entry, so a flush with
                     // nothing to send allocates and sends nothing.
                     packet = this.allocateBuffer((byte) 3);
                     packet.buffer.writeByte(0, -1663831662);
                     lengthPosition = 1507541229 * packet.buffer.position;
                     // Skips the space that is filled after the loop with two bytes derived from
                     // remainderSum and entryCount.
                     packet.buffer.position += 376584650;
                     remainderSum = 0;
                     entryCount = 0;
                  }

                  int deltaX;
                  int deltaY;
                  int ticks;
                  // With an earlier send, deltas are relative and ticks counts whole 20-unit steps
                  // since it; the leftover of each division is added to remainderSum.
                  if(-1L != -6334485668556235579L * this.lastSentTime) {
                     deltaX = x - this.lastX * 1984268583;
                     deltaY = y - -633766781 * this.lastY;
                     ticks = (int)((entry.readLongAt(-1665737679) - -6334485668556235579L * this.lastSentTime) / 20L);
                     remainderSum = (int)((long)remainderSum + (entry.readLongAt(-917416618) - -6334485668556235579L * this.lastSentTime) % 20L);
                  } else {
                     // With no earlier send the deltas are the absolute coordinates and ticks is
                     // Integer.MAX_VALUE, which always falls through to the last, 2-byte-header
                     // form.
                     deltaX = x;
                     deltaY = y;
                     ticks = Integer.MAX_VALUE;
                  }

                  // Stored before the encoding branches; the deltas are already computed, so this
                  // affects only the next entry.
                  this.lastX = -277916009 * x;
                  this.lastY = 269988395 * y;
                  // Pick the smallest encoding that fits the deltas and elapsed ticks
                  if(ticks < 8 && deltaX >= -32 && deltaX <= 31 && deltaY >= -32 && deltaY <= 31) {
                     // Two-byte form: bit 15 clear, ticks in bits 12-14, deltaX+32 in bits 6-11,
                     // deltaY+32 in bits 0-5. With ticks 3, deltaX -2, deltaY 5 the short is (30
                     // << 6) + (3 << 12) + 37 = 14245.
                     deltaX += 32;
                     deltaY += 32;
                     packet.buffer.writeShort((deltaX << 6) + (ticks << 12) + deltaY, -642718710);
                  } else if(ticks < 32 && deltaX >= -128 && deltaX <= 127 && deltaY >= -128 && deltaY <= 127) {
                     // Three-byte form: a lead byte 128..159 carries ticks below 32, then a short
                     // with deltaX+128 in the high byte and deltaY+128 in the low byte.
                     deltaX += 128;
                     deltaY += 128;
                     packet.buffer.writeByte(128 + ticks, -1980968172);
                     packet.buffer.writeShort(deltaY + (deltaX << 8), 1007925587);
                  } else if(ticks < 32) {
                     // Five-byte form for large moves: lead byte 192..223 carries ticks, then the
                     // absolute position packed as x in the low 16 bits and y in the high 16 bits.
                     packet.buffer.writeByte(ticks + 192, -2097361730);
                     if(-1 != x && -1 != y) {
                        packet.buffer.writeIntBE4(x | y << 16, (byte) -9);
                     } else {
                        // Integer.MIN_VALUE stands in whenever either coordinate is -1, since -1
                        // in x would set every bit of the packed int.
                        packet.buffer.writeIntBE4(Integer.MIN_VALUE, (byte) -47);
                     }
                  } else {
                     // Six-byte form for 32 or more ticks: 57344 sets the top three bits of the
                     // short and ticks & 8191 keeps its low 13 bits, so the first-send value
                     // Integer.MAX_VALUE is written as 8191.
                     packet.buffer.writeShort(57344 + (ticks & 8191), 680262843);
                     if(x != -1 && -1 != y) {
                        packet.buffer.writeIntBE4(x | y << 16, (byte) 31);
                     } else {
                        packet.buffer.writeIntBE4(Integer.MIN_VALUE, (byte) -52);
                     }
                  }

                  // entryCount rises only alongside a written header, so it is at least 1 whenever
                  // packet is non-null and the division after the loop can't be by zero.
                  ++entryCount;
                  // The subclass payload follows the position header within the same entry.
                  this.writeEntry(packet.buffer, entry, -1561605479);
                  this.lastSentTime = entry.readLongAt(-1770755824) * -7910235574965763571L;
                  entry.writeInt(-134673880);
               } else {
                  entry.writeInt(707384706);
               }
            }

            if(null != packet) {
               // Writes the body length, measured from lengthPosition to the current end, at a
               // spot supplied to putByteAt before the reserved area.
               packet.buffer.putByteAt(packet.buffer.position * 1507541229 - lengthPosition, -511898378);
               int endPosition = packet.buffer.position * 1507541229;
               // Seeks back into the reserved space to write the average remainder and its
               // leftover, then returns to the end. With remainders 7, 12 and 4 over 3 entries the
               // bytes are 23 / 3 = 7 and 23 % 3 = 2.
               packet.buffer.position = 188292325 * lengthPosition;
               packet.buffer.writeByte(remainderSum / entryCount, -1845330479);
               packet.buffer.writeByte(remainderSum % entryCount, -1795003639);
               packet.buffer.position = endPosition * 188292325;
               client.serverConnection.send(packet, (byte) -128);
            }
         }

         // Runs after every call, whether or not canFlush allowed sending or anything was written.
         this.finishFlush(1761896394);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.p(" + ')');
      }
   }

   void process(byte check) {
      // Forwards the check byte unchanged to flushUpdates.
      this.flushUpdates(check);
   }

   abstract RecyclableBuffer obtainBuffer();

   /**
    * Returns the time since the previous call, capped above at limit; the first call after
    * construction or resetState returns limit itself. With a last time of 1000, now 1040 and limit
    * 30 the result is 30. A time earlier than the last one is not capped below and gives a
    * negative result.
    */
   int clampedDelta(ScriptExecutor entry, int limit) {
      long delta;
      if(this.lastSeenTime * -2698091587808140241L == -1L) {
         delta = (long)limit;
      } else {
         delta = entry.readLongAt(-1009142052) - this.lastSeenTime * -2698091587808140241L;
         if(delta > (long)limit) {
            delta = (long)limit;
         }
      }

      // Recorded on every call, capped or not, so the next delta is measured from this entry.
      this.lastSeenTime = entry.readLongAt(-1801116685) * 8109986364318147279L;
      return (int)delta;
   }

   /**
    * Same computation as clampedDelta, with failures wrapped by ErrorWrap under the label uu.q.
    */
   int clampedDeltaChecked(ScriptExecutor entry, int limit, int check) {
      try {
         long delta;
         if(this.lastSeenTime * -2698091587808140241L == -1L) {
            delta = (long)limit;
         } else {
            delta = entry.readLongAt(-1120671527) - this.lastSeenTime * -2698091587808140241L;
            if(delta > (long)limit) {
               delta = (long)limit;
            }
         }

         this.lastSeenTime = entry.readLongAt(-2105084744) * 8109986364318147279L;
         return (int)delta;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.q(" + ')');
      }
   }

   // The form IdleRequestHandler calls clampedDeltaChecked by.
   int clampedDelay(ScriptExecutor entry, int limit, int check) {
      return this.clampedDeltaChecked(entry, limit, check);
   }

   /**
    * Added to 6 and subtracted from 252 to give the body size at which a flush stops adding
    * entries.
    */
   abstract int getThreshold(int check);

   /**
    * Writes this subclass's per-entry data right after the position header chosen in the flush.
    */
   abstract void writeEntry(ByteStream buffer, ScriptExecutor entry, int check);

   abstract void finishFlush(int check);

   /**
    * Gate checked first by each flush variant; when false no entry is unlinked and only
    * finishFlush runs.
    */
   abstract boolean canFlush(byte check);

   /**
    * Called once per flush, on the first entry that needs output; the result is handed to
    * client.serverConnection.send.
    */
   abstract RecyclableBuffer allocateBuffer(byte check);

   abstract void reset();

   abstract RecyclableBuffer currentBuffer();

   abstract boolean hasPendingUpdate();

   abstract boolean isReady();

   /**
    * Empties the queue and restores the constructor's starting values, so the next written entry
    * is encoded as a first send and the next clampedDelta returns its limit.
    */
   void resetState(int check) {
      try {
         this.entries.clearEntries(155288277);
         this.lastSeenTime = -8109986364318147279L;
         this.lastSentTime = 7910235574965763571L;
         this.lastX = 277916009;
         this.lastY = -269988395;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.w(" + ')');
      }
   }

   /**
    * Same enqueue as queueUpdate, with failures wrapped by ErrorWrap under the label uu.f.
    */
   void queueUpdateChecked(ScriptExecutor entry, byte check) {
      try {
         this.entries.addEntry(entry, -1897521357);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.f(" + ')');
      }
   }

   abstract int getTickCount();

   abstract void writeDelta(ByteStream buffer, ScriptExecutor entry);

   /**
    * Follows the same steps, limits and encodings as flushUpdates, without the exception wrapping;
    * any change to the format has to be made in all three flush variants so they stay identical.
    */
   void flushUpdatesPlain() {
      if(this.canFlush((byte) -126)) {
         RecyclableBuffer packet = null;
         int lengthPosition = 0;
         int remainderSum = 0;
         int entryCount = 0;

         for(ScriptExecutor entry : (Iterable<ScriptExecutor>) this.entries) {
            // Same size cut-off as in flushUpdates; unreached entries remain queued.
            if(packet != null && 1507541229 * packet.buffer.position - lengthPosition >= 252 - (6 + this.getThreshold(-1491313981))) {
               break;
            }

            entry.unlink(-496833350);
            int y = entry.readByteIndexed((byte) 24);
            if(y < -1) {
               y = -1;
            } else if(y > 65534) {
               y = 65534;
            }

            int x = entry.readIntAt(-1787114543);
            if(x < -1) {
               x = -1;
            } else if(x > 65534) {
               x = 65534;
            }

            if(1984268583 * this.lastX != x || y != this.lastY * -633766781) {
               if(packet == null) {
                  packet = this.allocateBuffer((byte) 3);
                  packet.buffer.writeByte(0, -1968378037);
                  lengthPosition = 1507541229 * packet.buffer.position;
                  packet.buffer.position += 376584650;
                  remainderSum = 0;
                  entryCount = 0;
               }

               int deltaX;
               int deltaY;
               int ticks;
               if(-1L != -6334485668556235579L * this.lastSentTime) {
                  deltaX = x - this.lastX * 1984268583;
                  deltaY = y - -633766781 * this.lastY;
                  ticks = (int)((entry.readLongAt(-1677379133) - -6334485668556235579L * this.lastSentTime) / 20L);
                  remainderSum = (int)((long)remainderSum + (entry.readLongAt(-1762087014) - -6334485668556235579L * this.lastSentTime) % 20L);
               } else {
                  deltaX = x;
                  deltaY = y;
                  ticks = Integer.MAX_VALUE;
               }

               this.lastX = -277916009 * x;
               this.lastY = 269988395 * y;
               // Pick the smallest encoding that fits the deltas and elapsed ticks
               if(ticks < 8 && deltaX >= -32 && deltaX <= 31 && deltaY >= -32 && deltaY <= 31) {
                  deltaX += 32;
                  deltaY += 32;
                  packet.buffer.writeShort((deltaX << 6) + (ticks << 12) + deltaY, -140025969);
               } else if(ticks < 32 && deltaX >= -128 && deltaX <= 127 && deltaY >= -128 && deltaY <= 127) {
                  deltaX += 128;
                  deltaY += 128;
                  packet.buffer.writeByte(128 + ticks, -1893413812);
                  packet.buffer.writeShort(deltaY + (deltaX << 8), -609185904);
               } else if(ticks < 32) {
                  packet.buffer.writeByte(ticks + 192, -1890377669);
                  if(-1 != x && -1 != y) {
                     packet.buffer.writeIntBE4(x | y << 16, (byte) 51);
                  } else {
                     packet.buffer.writeIntBE4(Integer.MIN_VALUE, (byte) -39);
                  }
               } else {
                  packet.buffer.writeShort(57344 + (ticks & 8191), -1497894655);
                  if(x != -1 && -1 != y) {
                     packet.buffer.writeIntBE4(x | y << 16, (byte) 15);
                  } else {
                     packet.buffer.writeIntBE4(Integer.MIN_VALUE, (byte) 58);
                  }
               }

               ++entryCount;
               this.writeEntry(packet.buffer, entry, -867280329);
               this.lastSentTime = entry.readLongAt(-1476237540) * -7910235574965763571L;
               entry.writeInt(1214511785);
            } else {
               entry.writeInt(-1396812783);
            }
         }

         if(null != packet) {
            // Length, average remainder and leftover are patched exactly as in flushUpdates before
            // sending.
            packet.buffer.putByteAt(packet.buffer.position * 1507541229 - lengthPosition, 288437701);
            int endPosition = packet.buffer.position * 1507541229;
            packet.buffer.position = 188292325 * lengthPosition;
            packet.buffer.writeByte(remainderSum / entryCount, -2070963554);
            packet.buffer.writeByte(remainderSum % entryCount, -2126529563);
            packet.buffer.position = endPosition * 188292325;
            client.serverConnection.send(packet, (byte) -70);
         }
      }

      this.finishFlush(1160479268);
   }

   abstract boolean isPaused();

   void queueUpdateAlt(ScriptExecutor entry) {
      this.entries.addEntry(entry, -1897521357);
   }

   /**
    * A third copy of the flushUpdates steps with no exception wrapping; it sends at most one
    * packet per call.
    */
   void flushUpdatesAlt() {
      if(this.canFlush((byte) -71)) {
         RecyclableBuffer packet = null;
         int lengthPosition = 0;
         int remainderSum = 0;
         int entryCount = 0;

         for(ScriptExecutor entry : (Iterable<ScriptExecutor>) this.entries) {
            if(packet != null && 1507541229 * packet.buffer.position - lengthPosition >= 252 - (6 + this.getThreshold(1065584517))) {
               break;
            }

            entry.unlink(1463392621);
            int y = entry.readByteIndexed((byte) -7);
            if(y < -1) {
               y = -1;
            } else if(y > 65534) {
               y = 65534;
            }

            int x = entry.readIntAt(-1787114543);
            if(x < -1) {
               x = -1;
            } else if(x > 65534) {
               x = 65534;
            }

            if(1984268583 * this.lastX != x || y != this.lastY * -633766781) {
               if(packet == null) {
                  packet = this.allocateBuffer((byte) 3);
                  packet.buffer.writeByte(0, -1979875089);
                  lengthPosition = 1507541229 * packet.buffer.position;
                  packet.buffer.position += 376584650;
                  remainderSum = 0;
                  entryCount = 0;
               }

               int deltaX;
               int deltaY;
               int ticks;
               if(-1L != -6334485668556235579L * this.lastSentTime) {
                  deltaX = x - this.lastX * 1984268583;
                  deltaY = y - -633766781 * this.lastY;
                  ticks = (int)((entry.readLongAt(-2128459148) - -6334485668556235579L * this.lastSentTime) / 20L);
                  remainderSum = (int)((long)remainderSum + (entry.readLongAt(-1680567936) - -6334485668556235579L * this.lastSentTime) % 20L);
               } else {
                  deltaX = x;
                  deltaY = y;
                  ticks = Integer.MAX_VALUE;
               }

               this.lastX = -277916009 * x;
               this.lastY = 269988395 * y;
               // Pick the smallest encoding that fits the deltas and elapsed ticks
               if(ticks < 8 && deltaX >= -32 && deltaX <= 31 && deltaY >= -32 && deltaY <= 31) {
                  deltaX += 32;
                  deltaY += 32;
                  packet.buffer.writeShort((deltaX << 6) + (ticks << 12) + deltaY, -1730337224);
               } else if(ticks < 32 && deltaX >= -128 && deltaX <= 127 && deltaY >= -128 && deltaY <= 127) {
                  deltaX += 128;
                  deltaY += 128;
                  packet.buffer.writeByte(128 + ticks, -1687232954);
                  packet.buffer.writeShort(deltaY + (deltaX << 8), 1857207577);
               } else if(ticks < 32) {
                  packet.buffer.writeByte(ticks + 192, -1766977579);
                  if(-1 != x && -1 != y) {
                     packet.buffer.writeIntBE4(x | y << 16, (byte) -50);
                  } else {
                     packet.buffer.writeIntBE4(Integer.MIN_VALUE, (byte) 5);
                  }
               } else {
                  packet.buffer.writeShort(57344 + (ticks & 8191), -782787514);
                  if(x != -1 && -1 != y) {
                     packet.buffer.writeIntBE4(x | y << 16, (byte) -8);
                  } else {
                     packet.buffer.writeIntBE4(Integer.MIN_VALUE, (byte) 55);
                  }
               }

               ++entryCount;
               this.writeEntry(packet.buffer, entry, -604979052);
               this.lastSentTime = entry.readLongAt(-978160294) * -7910235574965763571L;
               entry.writeInt(-1156190290);
            } else {
               entry.writeInt(-589408177);
            }
         }

         if(null != packet) {
            packet.buffer.putByteAt(packet.buffer.position * 1507541229 - lengthPosition, -32010417);
            int endPosition = packet.buffer.position * 1507541229;
            packet.buffer.position = 188292325 * lengthPosition;
            packet.buffer.writeByte(remainderSum / entryCount, -2091803444);
            packet.buffer.writeByte(remainderSum % entryCount, -1821271640);
            packet.buffer.position = endPosition * 188292325;
            client.serverConnection.send(packet, (byte) 60);
         }
      }

      this.finishFlush(1394416440);
   }

   void queueUpdateLegacy(ScriptExecutor entry) {
      this.entries.addEntry(entry, -1897521357);
   }

   /**
    * Same capped elapsed-time computation as clampedDelta, sharing lastSeenTime with the other
    * variants, so calls through any of them advance the same timestamp.
    */
   int clampedDeltaLegacy(ScriptExecutor entry, int limit) {
      long delta;
      if(this.lastSeenTime * -2698091587808140241L == -1L) {
         delta = (long)limit;
      } else {
         delta = entry.readLongAt(-805056153) - this.lastSeenTime * -2698091587808140241L;
         if(delta > (long)limit) {
            delta = (long)limit;
         }
      }

      this.lastSeenTime = entry.readLongAt(-1929013364) * 8109986364318147279L;
      return (int)delta;
   }

   /**
    * Starting values match those set by resetState, so a new instance and a reset one behave alike
    * on their first flush and first clampedDelta.
    */
   RegionSyncTask() {
      try {
         this.entries = new NodeList2();
         this.lastSeenTime = -8109986364318147279L;
         this.lastSentTime = 7910235574965763571L;
         this.lastX = 277916009;
         this.lastY = -269988395;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.<init>(" + ')');
      }
   }

   /**
    * Pops the top object from objectStack and stores it in objectPool at the index read from
    * intBuffer at hashSeed.
    */
   static final void copyStringLocal(ScriptState frame, int check) {
      try {
         frame.objectPool[frame.intBuffer[1667739957 * frame.hashSeed]] = frame.objectStack[(frame.mark -= 306091383) * -644688825];
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.ae(" + ')');
      }
   }

   /**
    * Moves frameCount back and compares the timestamps slots at it and just after it; when the
    * first is less than or equal to the second, the value at intBuffer[hashSeed] is added to
    * hashSeed as a relative jump, otherwise execution falls through.
    */
   static final void branchIfLessOrEqual(ScriptState frame, int check) {
      try {
         frame.frameCount -= 1558093686;
         if(frame.timestamps[250944883 * frame.frameCount] <= frame.timestamps[1 + 250944883 * frame.frameCount]) {
            frame.hashSeed += -868230883 * frame.intBuffer[1667739957 * frame.hashSeed];
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.br(" + ')');
      }
   }

   /**
    * Pushes writer.extCount onto intStack.
    */
   static final void pushCurrentValue(ScriptState frame, int check) {
      try {
         // The index sits one below the updated stackPointer, which is the push pattern also used
         // by pushClientPlayerId and pushLocationInfo.
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -855082775 * frame.writer.extCount;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.zj(" + ')');
      }
   }

   /**
    * Pops a mode from intStack; only modes 1 and 2 reach PlayerUpdater.requestSession, and any
    * other value is consumed without effect.
    */
   static final void setInterfaceMode(ScriptState frame, int check) {
      try {
         int mode = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         if(mode >= 1 && mode <= 2) {
            PlayerUpdater.requestSession(mode, -1, -1, false, 1008370985);
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.ahq(" + ')');
      }
   }

   static final void pushClientPlayerId(ScriptState frame, int check) {
      try {
         // Pushes -1 when there is no local player, otherwise that player's uid.
         frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = null == client.localPlayer?-1:-1524064409 * client.localPlayer.uid;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.auh(" + ')');
      }
   }

   /**
    * Moves the camera position one step toward a target point and turns pitch and yaw toward a
    * look-at point, each by a step that is a per-mille share of the remaining distance plus a
    * fixed amount, clamped so it never passes the target.
    */
   static final void updateCameraFollow(byte check) {
      try {
         int targetX = InputGuard.timeWindow * -1510103552 + 256;
         int targetZ = 256 + PingWorker.sharedTimeout * -1127924224;
         // The target height is the value getLocationFlags returns at the target x and z, lowered
         // by RetryCounter.instanceCount.
         int targetHeight = TileRenderer2.getLocationFlags(targetX, targetZ, -1680407805 * RecordCache.instanceCounter, 1105311341) - -457941263 * RetryCounter.instanceCount;
         // At 100 or more the camera jumps straight to its target position instead of easing
         // toward it.
         if(1737446527 * StateFlag.lastFlag >= 100) {
            CameraController.cameraX = InputGuard.timeWindow * 229657088 + 237119232;
            SceneUpdateHandler.sceneCounter = -1272574720 + PingWorker.sharedTimeout * 1966614016;
            CameraController.cameraY = (TileRenderer2.getLocationFlags(263138711 * CameraController.cameraX, -635201339 * SceneUpdateHandler.sceneCounter, RecordCache.instanceCounter * -1680407805, 1330749488) - RetryCounter.instanceCount * -457941263) * -1872188415;
         } else {
            if(CameraController.cameraX * 263138711 < targetX) {
               // Step is lastFlag per mille of the gap plus speedFactor: a gap of 1000 with
               // lastFlag 50 and speedFactor 2 moves 52. Each axis is clamped so it stops at the
               // target rather than passing it.
               CameraController.cameraX += ((targetX - 263138711 * CameraController.cameraX) * (1737446527 * StateFlag.lastFlag) / 1000 + SpeedSettings.speedFactor * 1350098853) * 906895911;
               if(263138711 * CameraController.cameraX > targetX) {
                  CameraController.cameraX = 906895911 * targetX;
               }
            }

            if(CameraController.cameraX * 263138711 > targetX) {
               CameraController.cameraX -= (1350098853 * SpeedSettings.speedFactor + (263138711 * CameraController.cameraX - targetX) * (1737446527 * StateFlag.lastFlag) / 1000) * 906895911;
               if(CameraController.cameraX * 263138711 < targetX) {
                  CameraController.cameraX = 906895911 * targetX;
               }
            }

            if(-483961855 * CameraController.cameraY < targetHeight) {
               CameraController.cameraY += (SpeedSettings.speedFactor * 1350098853 + StateFlag.lastFlag * 1737446527 * (targetHeight - -483961855 * CameraController.cameraY) / 1000) * -1872188415;
               if(-483961855 * CameraController.cameraY > targetHeight) {
                  CameraController.cameraY = -1872188415 * targetHeight;
               }
            }

            if(-483961855 * CameraController.cameraY > targetHeight) {
               CameraController.cameraY -= -1872188415 * (StateFlag.lastFlag * 1737446527 * (-483961855 * CameraController.cameraY - targetHeight) / 1000 + SpeedSettings.speedFactor * 1350098853);
               if(-483961855 * CameraController.cameraY < targetHeight) {
                  CameraController.cameraY = targetHeight * -1872188415;
               }
            }

            if(-635201339 * SceneUpdateHandler.sceneCounter < targetZ) {
               SceneUpdateHandler.sceneCounter += (1737446527 * StateFlag.lastFlag * (targetZ - -635201339 * SceneUpdateHandler.sceneCounter) / 1000 + SpeedSettings.speedFactor * 1350098853) * -441178611;
               if(SceneUpdateHandler.sceneCounter * -635201339 > targetZ) {
                  SceneUpdateHandler.sceneCounter = -441178611 * targetZ;
               }
            }

            if(-635201339 * SceneUpdateHandler.sceneCounter > targetZ) {
               SceneUpdateHandler.sceneCounter -= (StateFlag.lastFlag * 1737446527 * (SceneUpdateHandler.sceneCounter * -635201339 - targetZ) / 1000 + 1350098853 * SpeedSettings.speedFactor) * -441178611;
               if(SceneUpdateHandler.sceneCounter * -635201339 < targetZ) {
                  SceneUpdateHandler.sceneCounter = -441178611 * targetZ;
               }
            }
         }

         int lookX = 256 + ObjectDefinition2.tmpCounter * 1014310400;
         int lookZ = 256 + -2076981760 * BaseRenderer.tmpY;
         int lookHeight = TileRenderer2.getLocationFlags(lookX, lookZ, RecordCache.instanceCounter * -1680407805, 1310243759) - ItemKind.counter * -1939954235;
         int dx = lookX - CameraController.cameraX * 263138711;
         int dy = lookHeight - CameraController.cameraY * -483961855;
         int dz = lookZ - -635201339 * SceneUpdateHandler.sceneCounter;
         // Both angles are converted from radians to a 16384-unit circle (16384 / 2π ≈ 2607.59)
         // and masked into 0..16383; yaw's negative factor reverses its direction.
         int pitch = (int)(Math.atan2((double)dy, (double)(int)Math.sqrt((double)(dx * dx + dz * dz))) * 2607.5945876176133D) & 16383;
         int yaw = (int)(Math.atan2((double)dx, (double)dz) * -2607.5945876176133D) & 16383;
         // Pitch is held within 1024..3072 before easing, so the camera can't turn straight up or
         // down.
         if(pitch < 1024) {
            pitch = 1024;
         }

         if(pitch > 3072) {
            pitch = 3072;
         }

         if(1515710005 * TileReader.instanceCount < pitch) {
            // The gap is shifted right by 3 and the step shifted left by 3, so pitch moves in
            // multiples of 8.
            TileReader.instanceCount += (653145115 * RenderConstants.tempCounter + (pitch - 1515710005 * TileReader.instanceCount >> 3) * (ObjectPlacementPair.instanceCount * 1976717153) / 1000 << 3) * 1250737181;
            if(1515710005 * TileReader.instanceCount > pitch) {
               TileReader.instanceCount = 1250737181 * pitch;
            }
         }

         if(1515710005 * TileReader.instanceCount > pitch) {
            TileReader.instanceCount -= (653145115 * RenderConstants.tempCounter + (1515710005 * TileReader.instanceCount - pitch >> 3) * (ObjectPlacementPair.instanceCount * 1976717153) / 1000 << 3) * 1250737181;
            if(TileReader.instanceCount * 1515710005 < pitch) {
               TileReader.instanceCount = pitch * 1250737181;
            }
         }

         // Wraps the yaw gap into -8192..8192 so the camera turns the short way: yaw 100 against a
         // current 16300 gives -16200, wrapped to 184.
         int yawDelta = yaw - Limits.pendingCount * -1077792673;
         if(yawDelta > 8192) {
            yawDelta -= 16384;
         }

         if(yawDelta < -8192) {
            yawDelta += 16384;
         }

         // Steps by an eighth of the gap scaled per mille, plus a fixed part, then masks back into
         // 0..16383 so the stored yaw stays on the circle.
         int yawStep = yawDelta >> 3;
         if(yawStep > 0) {
            Limits.pendingCount += 1312566175 * (yawStep * (1976717153 * ObjectPlacementPair.instanceCount) / 1000 + RenderConstants.tempCounter * 653145115 << 3);
            Limits.pendingCount = (Limits.pendingCount * -1077792673 & 16383) * 1312566175;
         }

         if(yawStep < 0) {
            Limits.pendingCount -= (ObjectPlacementPair.instanceCount * 1976717153 * -yawStep / 1000 + 653145115 * RenderConstants.tempCounter << 3) * 1312566175;
            Limits.pendingCount = (Limits.pendingCount * -1077792673 & 16383) * 1312566175;
         }

         // The remaining gap is wrapped the same way as yawDelta so its sign can be compared with
         // the step.
         int remainingYaw = yaw - -1077792673 * Limits.pendingCount;
         if(remainingYaw > 8192) {
            remainingYaw -= 16384;
         }

         if(remainingYaw < -8192) {
            remainingYaw += 16384;
         }

         // Snap to the target when the step overshot it
         if(remainingYaw < 0 && yawStep > 0 || remainingYaw > 0 && yawStep < 0) {
            Limits.pendingCount = yaw * 1312566175;
         }

         // Reset at the end of each camera update.
         LocationDefinition.counter = 0;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.gu(" + ')');
      }
   }

   static final void pushLocationInfo(ScriptState frame, byte check) {
      try {
         // Pops two ints, used as the lookup keys passed to EntryRegistry.findEntry.
         frame.stackPointer -= -1591818214;
         WorldEntry entry = EntryRegistry.findEntry(frame.intStack[291343045 * frame.stackPointer], frame.intStack[frame.stackPointer * 291343045 + 1], (byte) -101);
         if(entry != null) {
            // Pushes ints mode, revision and port, then strings name, hostname, location and
            // category, then int playerCount, then string description; null strings become empty.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = entry.mode * 1079422893;
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = entry.revision * 660433277;
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 1358569691 * entry.port;
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = null != entry.name?entry.name:"";
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = null != entry.hostname?entry.hostname:"";
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = entry.location != null?entry.location:"";
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = null != entry.category?entry.category:"";
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 1315304563 * entry.playerCount;
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = entry.description != null?entry.description:"";
         } else {
            // A missing entry pushes -1, 0, 0, four empty strings, 0 and an empty string, the same
            // slots in the same order, so callers can pop a fixed layout either way.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = -1;
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = 0;
            frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
         }

      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "uu.adj(" + ')');
      }
   }
}
