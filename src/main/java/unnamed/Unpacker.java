/*
 * Combines an entity filter, which accepts InteractiveLoc objects that pass hasItem, with static
 * helpers. decompress reads a header from the packed bytes and checks both sizes against
 * ArchiveCache.maxSize. It then either copies raw bytes or expands them through BlockCopier or the
 * shared decompressor. The script handlers take their int or string operands from the top of a
 * ScriptState's stacks and pass them to widget, glyph-table and settings calls.
 */
package unnamed;

final class Unpacker implements EntityFilter {
  @Override
  public boolean accept(TileLayerBase object) {
    return object instanceof InteractiveLoc 
        && ((InteractiveLoc)object).hasItem(1888110490);
  }
  
  @Override
  public boolean acceptAt(TileLayerBase object, int ordinal) {
    // Same test as accept; ordinal is not used.
    try {
      return object instanceof InteractiveLoc 
          && ((InteractiveLoc)object).hasItem(1883614456);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "m.p(" + ')');
    }
  }
  
  /**
   * Header fields, read in order: a compression byte, a size read by readIntLE, and for any
   * nonzero compression a second size. Example: compression 0 with size 5 returns the next 5 bytes
   * unchanged.
   */
  static final byte[] decompress(byte[] packed, int targetId) {
    try {
      ByteStream metaDat = new ByteStream(packed);
      int compression = metaDat.readUnsignedByte(-438436456);
      int compressedSize = metaDat.readIntLE(-1334083449);
      // && binds tighter than ||, so a negative size always fails. A size above the scaled maxSize
      // fails only while that scaled value is nonzero. The thrown exception is wrapped by the
      // catch below.
      if (compressedSize < 0 || 0 != ArchiveCache.maxSize * 1969729893 
          && compressedSize > ArchiveCache.maxSize * 1969729893) {
        throw new RuntimeException();
      }
      if (compression == 0) {
        byte[] result = new byte[compressedSize];
        metaDat.readByteArray(result, 0, compressedSize, 1014348282);
        return result;
      }
      int uncompressedSize = metaDat.readIntLE(2048796632);
      if (uncompressedSize < 0 || 0 != ArchiveCache.maxSize * 1969729893 
          && uncompressedSize > ArchiveCache.maxSize * 1969729893) {
        throw new RuntimeException();
      }
      byte[] uncompressed = new byte[uncompressedSize];
      // Compression 1 passes the whole packed array and the compressed size to BlockCopier.copy.
      // Any other nonzero value is decoded from the stream's current position.
      if (1 == compression) {
        BlockCopier.copy(uncompressed, uncompressedSize, packed, compressedSize, 9);
      } else {
        // The decompressor is one static object, so decoding locks on it, one caller at a time.
        synchronized (ArchiveCache.decompressor) {
          ArchiveCache.decompressor.decodeInto(metaDat, uncompressed, (byte)-69);
        }
      }
      return uncompressed;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "m.ag(" + ')');
    }
  }
  
  /**
   * Pops a widget id; the bits above 16 select which modelCaches entry is passed along with the
   * widget.
   */
  static final void runOpcodeFk(ScriptState state, int flags) {
    try {
      int widgetId = state.intStack[(state.stackPointer 
          -= -795909107) * 291343045];
      EngineAccess.setFrameOffsets(SceneObjectList.getWidgetById(widgetId, (short)5056), 
              SlotTable.modelCaches[widgetId >> 16], state, 1597778594);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "m.fk(" + ')');
    }
  }
  
  static final void runOpcodeFe(ScriptState state, int slotIndex) {
    try {
      // Uses readyList while state.running is true, otherwise pendingList.
      WidgetSlot slot = state.running ? state.readyList : state.pendingList;
      ComponentOps.assignDs(slot.slot, slot.index, state, -1940052131);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "m.fe(" + ')');
    }
  }
  
  /**
   * Pops an int and stores it as the clientFlagOption setting. It then sends a packet and clears
   * client.clientInfoSent, in that order.
   */
  static final void clearClientFlag(ScriptState state, byte fill) {
    try {
      ClientSettings.networkSender.setValue(ClientSettings.networkSender.clientFlagOption, 
          state.intStack[(state.stackPointer -= -795909107) 
                          * 291343045], (byte)0);
      TargetCalculator.sendPacket(1910230878);
      client.clientInfoSent = false;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "m.amy(" + ')');
    }
  }
  
  static final void runOpcodeKe(ScriptState state, byte fill) {
    try {
      ComponentDef.runInterfaceAction(
          SceneObjectList.getWidgetById(state.intStack[(state.stackPointer -= -795909107) * 291343045], (short)23379), 
          state, -1342919434);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "m.ke(" + ')');
    }
  }
  
  /**
   * Pops a glyph-table id and pushes back the length of its codes array, or 0 when codes is null.
   */
  static final void pushArrayLength(ScriptState state, int slot) {
    try {
      int id = state.intStack[(state.stackPointer -= -795909107) * 291343045];
      GlyphTable chars = ImageSpriteLoader.sharedSource.getOrLoad(id, 688126247);
      if (chars.codes == null) {
        state.intStack[(state.stackPointer -= 795909107)
                        * 291343045 - 1] = 0;
      } else {
        state.intStack[(state.stackPointer -= 795909107)
                        * 291343045 - 1] = chars.codes.length;
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "m.aer(" + ')');
    }
  }
  
  /**
   * The first mark change is twice the single-slot step (2 × 306091383 = 612182766), removing both
   * strings at once. One string is then pushed back: string1 when the popped int is 1, otherwise
   * string2.
   */
  static final void swapStringStack(ScriptState state, short slot) {
    try {
      state.mark -= 612182766;
      String string1 = ((String) state.objectStack[state.mark * -644688825]);
      String string2 = ((String) state.objectStack[-644688825 * state.mark + 1]);
      if (state.intStack[(state.stackPointer -= -795909107) * 291343045] == 1) {
        state.objectStack[(state.mark += 306091383)
                          * -644688825 - 1] = string1;
      } else {
        state.objectStack[(state.mark += 306091383)
                          * -644688825 - 1] = string2;
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "m.abq(" + ')');
    }
  }
  
  /**
   * Chooses the list as runOpcodeFe does, then hands that slot to popTwoIntoFields.
   */
  static final void runOpcodeJh(ScriptState state, byte slot) {
    try {
      WidgetSlot slot_ = state.running ? state.readyList : state.pendingList;
      EntityDefinition3.popTwoIntoFields(slot_.slot, slot_.index, state, -589809194);
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "m.jh(" + ')');
    }
  }
}
