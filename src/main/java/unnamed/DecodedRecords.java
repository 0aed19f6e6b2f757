/*
 * Stores int-keyed values, keeping local overrides in front of a ValueSource. The overrides live
 * in a HashMap of IdKey records that is created on the first write. Every read checks that map
 * first and falls back to loader.getItemAt only when no record exists. Every write adds a new
 * IdKey or updates an existing record in place. Clearing or removing touches only the overrides,
 * so a cleared key reads from the loader again. The class also carries static helpers unrelated to
 * the map: a coloured amount label, error-reporter shutdown, and two script opcode handlers that
 * pop from a ScriptState int stack.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DecodedRecords implements IndexedStore {

  /**
   * This is the fallback for every key without an override. Each getter passes its own second
   * argument to getItemAt.
   */
  final ValueSource loader;

  @Override
  public void clear() {
    // The map is emptied but kept, so later writes reuse it. Reads go back to the loader.
    if (null != this.entries) this.entries.clear();
  }

  @Override
  public int getInt(int key, int dummy) {
    try {
      if (this.entries != null) {
        IdKey param = (IdKey) this.entries.get(key);
        // A local record wins over the loader even when its value differs from the loader's.
        if (param != null) return (int) param.value;
      }
      Object value = this.loader.getItemAt(key, 603101995);
      // The cast from Object unboxes through Integer. A null or non-Integer loader result throws
      // here, and the catch below rewraps it.
      return (int) value;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.p(" + ')');
    }
  }

  @Override
  public void putInt(int key, int value, int dummy) {
    try {
      IdKey param;
      if (this.entries == null) {
        // The map is created only on the first write. Every reader checks it for null, so an
        // object that has only been read never allocates one.
        this.entries = new HashMap();
        param = new IdKey(key, value);
        this.entries.put(key, param);
      } else {
        param = (IdKey) this.entries.get(key);
        if (null == param) {
          param = new IdKey(key, value);
          this.entries.put(key, param);
        } else {
          // The existing IdKey is updated in place rather than replaced. Records already handed
          // out by iterator() therefore see the new value.
          param.value = value;
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.w(" + ')');
    }
  }

  @Override
  public long getLong(int key, byte dummy) {
    try {
      if (null != this.entries) {
        IdKey param = (IdKey) this.entries.get(key);
        if (param != null) return (long) param.value;
      }

      Object value = this.loader.getItemAt(key, -857797892);
      // This unboxes through Long, so the loader must return a Long for this key. An Integer from
      // the loader throws ClassCastException.
      return (long) value;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.f(" + ')');
    }
  }

  @Override
  public long getLongValue(int key) {
    if (null != this.entries) {
      IdKey param = (IdKey) this.entries.get(key);
      if (param != null) return (long) param.value;
    }

    Object value = this.loader.getItemAt(key, -996642510);
    return (long) value;
  }

  @Override
  public void setObject(int key, Object value) {
    IdKey param;
    if (null == this.entries) {
      this.entries = new HashMap();
      param = new IdKey(key, value);
      this.entries.put(key, param);
    } else {
      param = (IdKey) this.entries.get(key);
      if (param == null) {
        param = new IdKey(key, value);
        this.entries.put(key, param);
      } else {
        param.value = value;
      }
    }
  }

  @Override
  public void putObjectAt(int key, Object value, int dummy) {
    try {
      IdKey param;
      if (null == this.entries) {
        this.entries = new HashMap();
        param = new IdKey(key, value);
        this.entries.put(key, param);
      } else {
        param = (IdKey) this.entries.get(key);
        if (param == null) {
          param = new IdKey(key, value);
          this.entries.put(key, param);
        } else {
          param.value = value;
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.z(" + ')');
    }
  }

  @Override
  public void clearAll(int dummy) {
    try {
      if (null != this.entries) this.entries.clear();
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.m(" + ')');
    }
  }

  @Override
  public void remove(int key, int dummy) {
    try {
      // Removing the override makes the next read of this key fall through to the loader.
      if (this.entries != null) this.entries.remove(key);
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.k(" + ')');
    }
  }

  @Override
  public Iterator iterator() {
    try {
      // Before any write, this yields an empty iterator. Afterwards it yields the IdKey records
      // themselves, not their bare values.
      if (null == this.entries) return Collections.emptyList().iterator();
      else return this.entries.values().iterator();
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.iterator(" + ')');
    }
  }

  public Iterator valueIterator() {
    if (null == this.entries) return Collections.emptyList().iterator();
    else return this.entries.values().iterator();
  }

  public Iterator entryValues() {
    if (null == this.entries) return Collections.emptyList().iterator();
    else return this.entries.values().iterator();
  }

  @Override
  public int peekInt(int key) {
    if (this.entries != null) {
      IdKey param = (IdKey) this.entries.get(key);
      if (param != null) return (int) param.value;
    }

    Object value = this.loader.getItemAt(key, -61006045);
    return (int) value;
  }

  @Override
  public int lookupInt(int key) {
    if (this.entries != null) {
      IdKey param = (IdKey) this.entries.get(key);
      if (param != null) return (int) param.value;
    }

    Object value = this.loader.getItemAt(key, 761461422);
    return (int) value;
  }

  @Override
  public void putObject(int key, Object value) {
    IdKey param;
    if (null == this.entries) {
      this.entries = new HashMap();
      param = new IdKey(key, value);
      this.entries.put(key, param);
    } else {
      param = (IdKey) this.entries.get(key);
      if (param == null) {
        param = new IdKey(key, value);
        this.entries.put(key, param);
      } else {
        param.value = value;
      }
    }
  }

  @Override
  public void putLong(int key, long value) {
    try {
      IdKey param;
      if (this.entries == null) {
        this.entries = new HashMap();
        param = new IdKey(key, value);
        this.entries.put(key, param);
      } else {
        param = (IdKey) this.entries.get(key);
        if (null == param) {
          param = new IdKey(key, value);
          this.entries.put(key, param);
        } else {
          param.value = value;
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.g(" + ')');
    }
  }

  @Override
  public void setLong(int key, long value) {
    IdKey param;
    if (this.entries == null) {
      this.entries = new HashMap();
      param = new IdKey(key, value);
      this.entries.put(key, param);
    } else {
      param = (IdKey) this.entries.get(key);
      if (null == param) {
        param = new IdKey(key, value);
        this.entries.put(key, param);
      } else {
        param.value = value;
      }
    }
  }

  @Override
  public Object getObject(int key, int dummy) {
    try {
      if (null != this.entries) {
        IdKey param = (IdKey) this.entries.get(key);
        if (null != param) return param.value;
      }

      // A loader result of null is returned as is. Only the int and long getters fail on it.
      return this.loader.getItemAt(key, -1627814067);
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.o(" + ')');
    }
  }

  @Override
  public void clearEntries() {
    if (null != this.entries) this.entries.clear();
  }

  @Override
  public void putValue(int key, Object value) {
    IdKey param;
    if (null == this.entries) {
      this.entries = new HashMap();
      param = new IdKey(key, value);
      this.entries.put(key, param);
    } else {
      param = (IdKey) this.entries.get(key);
      if (param == null) {
        param = new IdKey(key, value);
        this.entries.put(key, param);
      } else {
        param.value = value;
      }
    }
  }

  @Override
  public void removeKey(int key) {
    if (this.entries != null) this.entries.remove(key);
  }

  @Override
  public void storeObject(int key, Object value) {
    IdKey param;
    if (null == this.entries) {
      this.entries = new HashMap();
      param = new IdKey(key, value);
      this.entries.put(key, param);
    } else {
      param = (IdKey) this.entries.get(key);
      if (param == null) {
        param = new IdKey(key, value);
        this.entries.put(key, param);
      } else {
        param.value = value;
      }
    }
  }

  @Override
  public void setInt(int key, int value) {
    IdKey param;
    if (this.entries == null) {
      this.entries = new HashMap();
      param = new IdKey(key, value);
      this.entries.put(key, param);
    } else {
      param = (IdKey) this.entries.get(key);
      if (null == param) {
        param = new IdKey(key, value);
        this.entries.put(key, param);
      } else {
        param.value = value;
      }
    }
  }

  @Override
  public void storeLong(int key, long value) {
    IdKey param;
    if (this.entries == null) {
      this.entries = new HashMap();
      param = new IdKey(key, value);
      this.entries.put(key, param);
    } else {
      param = (IdKey) this.entries.get(key);
      if (null == param) {
        param = new IdKey(key, value);
        this.entries.put(key, param);
      } else {
        param.value = value;
      }
    }
  }

  @Override
  public void storeLongUnchecked(int key, long value) {
    IdKey param;
    if (this.entries == null) {
      this.entries = new HashMap();
      param = new IdKey(key, value);
      this.entries.put(key, param);
    } else {
      param = (IdKey) this.entries.get(key);
      if (null == param) {
        param = new IdKey(key, value);
        this.entries.put(key, param);
      } else {
        param.value = value;
      }
    }
  }

  @Override
  public void flush() {
    if (null != this.entries) this.entries.clear();
  }

  @Override
  public Object getObjectOrDefault(int key) {
    if (null != this.entries) {
      IdKey param = (IdKey) this.entries.get(key);
      if (null != param) return param.value;
    }

    Object value = this.loader.getItemAt(key, 811039018);
    return value;
  }

  /**
   * Only the loader is set. entries stays null until the first put, so the object starts with no
   * overrides.
   */
  public DecodedRecords(ValueSource loader) {
    try {
      this.loader = loader;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.<init>(" + ')');
    }
  }

  static String buildLocationLabel(int value, ClientContext context, ObjectDefinition7 definition, int dummy) {
    try {
      // The amount sets the format. Below 100000 the full number is shown. Below 10000000 it is
      // shown in thousands: 2500000 becomes 2500 plus the thousand suffix. Above that it is shown
      // in millions: 150000000 becomes 150 plus the million suffix. Integer division truncates,
      // and each band takes its colour from a different definition field.
      if (value < 100000)
        return ActorUpdater.colorTag(definition.minimapColor * 142773369, (short) -16706) + value + ObjectDefinition2.CLOSE_COL_TAG;
      else if (value < 10000000)
        return ActorUpdater.colorTag(1319798749 * definition.offsetY, (short) 13089) + value / 1000 + Localization.thousandSuffix.format(context, 578776644) + ObjectDefinition2.CLOSE_COL_TAG;
      else
        return ActorUpdater.colorTag(definition.animBase * -1179695195, (short) 498) + value / 1000000 + Localization.millionSuffix.format(context, 578776644) + ObjectDefinition2.CLOSE_COL_TAG;
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.e(" + ')');
    }
  }

  static void resetSharedState(int dummy) {
    try {
      if (null != ErrorReporter.reporter) {
        // The reporter is closed and both statics are nulled. A second call finds reporter null
        // and does nothing.
        ErrorReporter.reporter.close((short) 1016);
        ErrorReporter.reporter = null;
        ErrorReporter.sink = null;
      }
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.f(" + ')');
    }
  }

  static final void sendStackValuePacket(ScriptState frame, byte dummy) {
    try {
      // Pops the top int from the frame's int stack. It becomes the single payload byte of a
      // STACK_VALUE packet, built with the chosen connection's cipher and sent on that connection.
      int stackValue = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
      ConnectionManager messageLog = NameHash.selectClientSlot(-866005328);
      RecyclableBuffer outgoingPacket = RecyclableBuffer.create(PacketType.STACK_VALUE, messageLog.cipher, (byte) 44);
      outgoingPacket.buffer.writeByte(stackValue, -2060437676);
      messageLog.send(outgoingPacket, (byte) -95);
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.ady(" + ')');
    }
  }

  static final void runScriptOpcode(ScriptState frame, int dummy) {
    try {
      // A running frame uses its ready list and any other frame uses its pending list. Only that
      // entry's slot is handed to runOpCall.
      WidgetSlot callEntry = frame.running ? frame.readyList : frame.pendingList;
      ArchiveLoader2.runOpCall(callEntry.slot, frame, 2071163480);
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xe.kc(" + ')');
    }
  }

  /**
   * Maps each int key to its IdKey record. It is null until the first write.
   */
  Map entries;

}
