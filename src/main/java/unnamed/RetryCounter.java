/*
 * Resolves a name through ToggleStateAlt.instanceCache and falls back to 100 after a failed
 * lookup. getOrdinal, getSize, getId and getCount share one sequence: return 100 if failed is set,
 * otherwise look the name up. A ClientException is reported through DataStore.reportFailure and
 * sets failed, so later calls skip the lookup. Every kind accessor returns OpHandlers.KIND_D, and
 * validatePacket is a separate static packet check.
 */
package unnamed;

public class RetryCounter implements KindProvider {
  @Override
  public int getOrdinal(byte slot) {
    try {
      if (failed) {
        return 100;
      }
      try {
        // The name is looked up again on every call; this class keeps no result.
        return ToggleStateAlt.instanceCache.lookup(this.name, (byte)-1);
      } catch (ClientException ex) {
        // Once failed is set, later calls return 100 without looking up or reporting again.
        DataStore.reportFailure(
            IntValue2.VALUE_ZERO, ex.message, 
            ex.errorCode * 219910759, ex.getCause(), 2124446124);
        setFailed();
        return 100;
      }
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "mc.p(" + ')');
    }
  }

  boolean hasFailed(short slot) {
    try {
      return this.failed;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "mc.k(" + ')');
    }
  }

  @Override
  public int getSize() {
    if (failed) {
      return 100;
    }
    try {
      return ToggleStateAlt.instanceCache.lookup(this.name, (byte)-1);
    } catch (ClientException ex) {
      DataStore.reportFailure(
          IntValue2.VALUE_ZERO, ex.message, 
          ex.errorCode * 219910759, ex.getCause(), 2141556239);
      setFailed();
      return 100;
    }
  }

  void markFailed(byte fill) {
    try {
      this.failed = true;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "mc.n(" + ')');
    }
  }

  final String name;
  /**
   * Becomes true on a failed lookup or through markFailed or setFailed; nothing here sets it back.
   */
  boolean failed = false;

  RetryCounter(String name) {
    try {
      this.name = name;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "mc.<init>(" + ')');
    }
  }

  boolean isFailed() {
    return this.failed;
  }

  @Override
  public int getId() {
    if (this.failed) {
      return 100;
    }
    try {
      return ToggleStateAlt.instanceCache.lookup(this.name, (byte)-1);
    } catch (ClientException ex) {
      DataStore.reportFailure(
          IntValue2.VALUE_ZERO, ex.message, ex.errorCode * 219910759,
          ex.getCause(), 2145328373);
      setFailed();
      return 100;
    }
  }

  @Override
  public OpHandlers findKind(byte fill) {
    try {
      return OpHandlers.KIND_D;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "mc.w(" + ')');
    }
  }

  @Override
  public int getCount() {
    if (this.failed) {
      return 100;
    }
    try {
      return ToggleStateAlt.instanceCache.lookup(this.name, (byte)-1);
    } catch (ClientException ex) {
      DataStore.reportFailure(
          IntValue2.VALUE_ZERO, ex.message, ex.errorCode * 219910759,
          ex.getCause(), 2135107681);
      this.failed = true;
      return 100;
    }
  }

  @Override
  public OpHandlers getKind() {
    return OpHandlers.KIND_D;
  }

  @Override
  public OpHandlers getDefaultKind() {
    return OpHandlers.KIND_D;
  }

  @Override
  public OpHandlers getPrimaryKind() {
    return OpHandlers.KIND_D;
  }

  @Override
  public OpHandlers getFallbackKind() {
    return OpHandlers.KIND_D;
  }

  void setFailed() {
    this.failed = true;
  }

  /**
   * Reads a leading byte that must be 2, then a flag byte where 1 means map data follows and is
   * loaded, then the tile table. A wrong leading byte is the only case that returns false; a read
   * error instead surfaces as a wrapped RuntimeException. All reads advance one ByteStream, so
   * their order follows the packet layout.
   */
  public static boolean validatePacket(byte[] packet, int targetlon) {
    try {
      ByteStream buf = new ByteStream(packet);
      if (buf.readUnsignedByte(-438436456) != 2) {
        return false;
      }
      boolean hasObjects = buf.readUnsignedByte(-438436456) == 1;
      if (hasObjects) {
        Reader.loadMapData(buf, 1447584994);
      }
      LinkedNode.readTileTable(buf, -1166033707);
      return true;
    } catch (RuntimeException ex) {
      throw ErrorWrap.wrapException(ex, "mc.w(" + ')');
    }
  }

  static int instanceCount;
}
