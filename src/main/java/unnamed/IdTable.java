/*
 * Abstract table of entries looked up by id, with helpers that read, write and size IdKey values
 * in a ByteStream. On the wire each value is a 16-bit id followed by a body whose form follows the
 * value's Java type: Integer, Long, a C-style String, or a BufferCodec that encodes itself. Most
 * read methods ask lookup for the id's EvalContext, require it ready, and take the type from its
 * animation's value type. readEntryOfClass instead takes the type from the caller and checks it
 * afterwards. The getters return the resolved value for ready entries and null otherwise, and
 * subclasses supply lookup and the other finders.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class IdTable extends ComponentUtil implements ValueSource {


    /**
     * Used as the map key by indexByKey, so tables with equal keys collide there.
     */
    protected final BaseFilter key;

    public abstract EvalContext getEntry2(int i);

    /**
     * Reports the inherited count through a fixed multiplier, exactly as countEntries and
     * entryCount do.
     */
    public int getSize(short i) {
        try {
            return 269946851 * count;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zq.g(").append(')').toString()));
        }
    }

    IdTable(ClientMode2 version, BaseFilter key, ClientContext client, int size) {
        super(version, client, size);
        try {
            this.key = key;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zq.<init>(").append(')').toString()));
        }
    }


    /**
     * Counts the bytes of an encoded value: 2 for the id plus the body. The body is 4 for Integer,
     * 8 for Long, what lengthPlusOne reports for a String, or the BufferCodec's mapIndex value.
     * Example: a Long value gives 10. A null or other value type throws IllegalStateException,
     * which the catch wraps.
     */
    public int sizeOf(IdKey param, int dummy) {
        try {
            int size = 2;
            if (param.value instanceof Integer) {
                size += 4;
            } else if (param.value instanceof Long) {
                size += 8;
            } else if (param.value instanceof String) {
                size += ToggleState3.lengthPlusOne((String) param.value, -220844080);
            } else {
                if (!(param.value instanceof BufferCodec)) {
                    throw new IllegalStateException();
                }
                size += ((BufferCodec) param.value).mapIndex(-586393637);
            }
            return size;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zq.z(").append(')').toString()));
        }
    }


    /**
     * Reads an unsigned 16-bit id, then lets that id's entry decide the body format, so the same
     * bytes decode differently for different ids. An entry that is not ready aborts with
     * IllegalStateException before any body byte is read.
     */
    public IdKey readEntry(ByteStream packetbuffer) {
        int i = packetbuffer.readShortUnsignedF((short) 4541);
        EvalContext evalcontext = lookup(i, 817954828);
        if (!evalcontext.isReady((byte) 1))
            throw new IllegalStateException("");
        IdKey param = new IdKey(i);
        // The Java class of the entry's value type selects one of four body readers, and the Class
        // objects are compared by identity.
        Class javaClass = evalcontext.animation.getValueType(-1937931945).javaClass;
        if (javaClass == Integer.class)
            param.value = Integer.valueOf(packetbuffer.readIntLE(1334788864));
        else if (Long.class == javaClass)
            param.value = Long.valueOf(packetbuffer.readLongBE(-447153698));
        else if (String.class == javaClass)
            param.value = packetbuffer.readCStringC(-175383072);
        else {
            // Any other type must be a BufferCodec: a new instance made through its no-argument
            // constructor fills itself from the stream through writeField. If reflection cannot
            // create it, the exception is caught and value stays null.
            if (!BufferCodec.class.isAssignableFrom(javaClass))
                throw new IllegalStateException();
            try {
                BufferCodec bufferCodec;
                (bufferCodec = (BufferCodec) javaClass.newInstance()).writeField(packetbuffer, -1406337065);
                param.value = bufferCodec;
            } catch (InstantiationException instantiationexception) {
            } catch (IllegalAccessException illegalaccessexception) {
            }
        }
        return param;
    }

    /**
     * Inverse of the read methods: the id as a short, then the body chosen by the value's runtime
     * type, with sizeOf counting the same parts. A null or unsupported value throws
     * IllegalStateException.
     */
    public void writeValue(ByteStream packetbuffer, IdKey param, byte dummy) {
        try {
            // hash is multiplied by its constant before being written as the 2-byte id, the same
            // treatment the other stored ints get.
            packetbuffer.writeShort(param.hash * 312942059, -133390776);
            if (param.value instanceof Integer)
                packetbuffer.writeIntBE4(((Integer) param.value).intValue(), (byte) 42);
            else if (param.value instanceof Long)
                packetbuffer.writeLong64(((Long) param.value).longValue());
            else if (param.value instanceof String)
                packetbuffer.writeCString((String) param.value, -795909107);
            else {
                if (!(param.value instanceof BufferCodec))
                    throw new IllegalStateException();
                ((BufferCodec) param.value).writeValue(packetbuffer, -1348840389);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zq.m(").append(')').toString()));
        }
    }


    /**
     * Same as readEntry, with the exception wrapping added.
     */
    public IdKey readEntryAt(ByteStream packetbuffer, byte dummy) {
        try {
            int i = packetbuffer.readShortUnsignedF((short) 12543);
            EvalContext evalcontext = lookup(i, 817954828);
            if (!evalcontext.isReady((byte) 1))
                throw new IllegalStateException("");
            IdKey param = new IdKey(i);
            Class javaClass = evalcontext.animation.getValueType(-2066366088).javaClass;
            if (javaClass == Integer.class)
                param.value = Integer.valueOf(packetbuffer.readIntLE(1057412059));
            else if (Long.class == javaClass)
                param.value = Long.valueOf(packetbuffer.readLongBE(-447153698));
            else if (String.class == javaClass)
                param.value = packetbuffer.readCStringC(94483043);
            else {
                if (!BufferCodec.class.isAssignableFrom(javaClass))
                    throw new IllegalStateException();
                try {
                    BufferCodec bufferCodec;
                    (bufferCodec = (BufferCodec) javaClass.newInstance()).writeField(packetbuffer, 88738962);
                    param.value = bufferCodec;
                } catch (InstantiationException instantiationexception) {
                } catch (IllegalAccessException illegalaccessexception) {
                }
            }
            return param;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zq.k(").append(')').toString()));
        }
    }


    /**
     * Every call in this class passes the same second argument. The getters treat a null result as
     * absent, while the read methods need a non-null, ready entry.
     */
    public abstract EvalContext lookup(int i, int i1);

    public abstract EvalContext findByIndex(int i);

    public abstract EvalContext getEntryByKey(int i);

    // reads a value of the given type and returns it only if the table's entry declares that type
    public IdKey readEntryOfClass(ByteStream packetbuffer, ValueType valuetype, int dummy) {
        try {
            // The body is read using the caller's type before the entry is checked, so the stream
            // always advances past it, even when null is returned.
            int i = packetbuffer.readShortUnsignedF((short) 25087);
            IdKey param = new IdKey(i);
            Class javaClass = valuetype.javaClass;
            if (Integer.class == javaClass)
                param.value = Integer.valueOf(packetbuffer.readIntLE(-422029091));
            else if (javaClass == Long.class)
                param.value = Long.valueOf(packetbuffer.readLongBE(-447153698));
            else if (javaClass == String.class)
                param.value = packetbuffer.readCStringC(-864568882);
            else {
                if (!BufferCodec.class.isAssignableFrom(javaClass))
                    throw new IllegalStateException();
                try {
                    BufferCodec bufferCodec;
                    (bufferCodec = (BufferCodec) javaClass.newInstance()).writeField(packetbuffer, -544052254);
                    param.value = bufferCodec;
                } catch (InstantiationException instantiationexception) {
                } catch (IllegalAccessException illegalaccessexception) {
                }
            }
            EvalContext evalcontext = lookup(i, 817954828);
            // Null unless the entry is ready and its value type is the very same ValueType object,
            // compared by identity.
            if (evalcontext.isReady((byte) 1) && evalcontext.animation.getValueType(-1985347085) == valuetype)
                return param;
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zq.n(").append(')').toString()));
        }
    }


    /**
     * Returns null for an unknown or not-ready id instead of throwing, unlike the read methods;
     * otherwise the value comes from resolveIndexed.
     */
    @Override
    public Object getItemAt(int i, int dummy) {
        try {
            EvalContext evalcontext = lookup(i, 817954828);
            if (evalcontext == null || !evalcontext.isReady((byte) 1))
                return null;
            return evalcontext.resolveIndexed(-1152601967);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrap.wrapException(runtimeexception, (new StringBuilder().append("zq.p(").append(')').toString()));
        }
    }

    public int countEntries() {
        return 269946851 * count;
    }


    /**
     * Another copy of readEntry, without the wrapping.
     */
    public IdKey readEntryTyped(ByteStream packetbuffer) {
        int i = packetbuffer.readShortUnsignedF((short) 27951);
        EvalContext evalcontext = lookup(i, 817954828);
        if (!evalcontext.isReady((byte) 1))
            throw new IllegalStateException("");
        IdKey param = new IdKey(i);
        Class javaClass = evalcontext.animation.getValueType(-2080324254).javaClass;
        if (javaClass == Integer.class)
            param.value = Integer.valueOf(packetbuffer.readIntLE(498781196));
        else if (Long.class == javaClass)
            param.value = Long.valueOf(packetbuffer.readLongBE(-447153698));
        else if (String.class == javaClass)
            param.value = packetbuffer.readCStringC(418342146);
        else {
            if (!BufferCodec.class.isAssignableFrom(javaClass))
                throw new IllegalStateException();
            try {
                BufferCodec bufferCodec;
                (bufferCodec = (BufferCodec) javaClass.newInstance()).writeField(packetbuffer, -747108493);
                param.value = bufferCodec;
            } catch (InstantiationException instantiationexception) {
            } catch (IllegalAccessException illegalaccessexception) {
            }
        }
        return param;
    }


    /**
     * Returns null, not an empty map, for a null or empty array. With duplicate keys the later
     * table wins, since put replaces the earlier mapping.
     */
    public static Map indexByKey(IdTable[] entries) {
        if (entries == null || entries.length == 0) {
            return null;
        }
        Map<Object, IdTable> result = (Map) new HashMap<>();
        IdTable[] array = entries;
        for (int i = 0; i < array.length; i++) {
            IdTable node = array[i];
            result.put(node.key, node);
        }
        return result;
    }

    static int counter = 0;


    /**
     * Same null-safe lookup as getItemAt without the wrapping; getValueAt and getEntry below
     * repeat it.
     */
    @Override
    public Object getItem(int id) {
        EvalContext ec = lookup(id, 817954828);
        if (ec != null && ec.isReady((byte) 1)) {
            return ec.resolveIndexed(-1152601967);
        }
        return null;
    }


    @Override
    public Object getValueAt(int i) {
        EvalContext ec = lookup(i, 817954828);
        if (ec != null && ec.isReady((byte) 1)) {
            return ec.resolveIndexed(-1152601967);
        }
        return null;
    }


    @Override
    public Object getEntry(int i) {
        EvalContext ec = lookup(i, 817954828);
        if (ec != null && ec.isReady((byte) 1)) {
            return ec.resolveIndexed(-1152601967);
        }
        return null;
    }


    /**
     * Same count as sizeOf without the wrapping; an Integer value gives 2 + 4 = 6.
     */
    public int measureValue(IdKey param) {
        int totalSize = 2;
        if (param.value instanceof Integer) {
            totalSize += 4;
        } else if (param.value instanceof Long) {
            totalSize += 8;
        } else if (param.value instanceof String) {
            totalSize += ToggleState3.lengthPlusOne((String) param.value, -1591739629);
        } else {
            if (!(param.value instanceof BufferCodec)) {
                throw new IllegalStateException();
            }
            totalSize += ((BufferCodec) param.value).mapIndex(-2039478405);
        }
        return totalSize;
    }


    /**
     * Same encoding as writeValue without the wrapping; writeRaw below repeats it.
     */
    public void writeEntry(ByteStream packetbuffer, IdKey param) {
        packetbuffer.writeShort(param.hash * 312942059, -1441229465);
        if (param.value instanceof Integer) {
            packetbuffer.writeIntBE4(((Integer) param.value).intValue(), (byte) 48);
        } else if (param.value instanceof Long) {
            packetbuffer.writeLong64(((Long) param.value).longValue());
        } else if (param.value instanceof String) {
            packetbuffer.writeCString((String) param.value, -795909107);
        } else {
            if (!(param.value instanceof BufferCodec)) {
                throw new IllegalStateException();
            }
            ((BufferCodec) param.value).writeValue(packetbuffer, -1860518750);
        }
    }


    public void writeRaw(ByteStream packetbuffer, IdKey param) {
        packetbuffer.writeShort(param.hash * 312942059, 696291381);
        if (param.value instanceof Integer) {
            packetbuffer.writeIntBE4(((Integer) param.value).intValue(), (byte) -42);
        } else if (param.value instanceof Long) {
            packetbuffer.writeLong64(((Long) param.value).longValue());
        } else if (param.value instanceof String) {
            packetbuffer.writeCString((String) param.value, -795909107);
        } else {
            if (!(param.value instanceof BufferCodec)) {
                throw new IllegalStateException();
            }
            ((BufferCodec) param.value).writeValue(packetbuffer, -1423867645);
        }
    }


    public abstract EvalContext findEntry(int i);


    public int entryCount() {
        return 269946851 * count;
    }


    /**
     * Same as readEntry; the int and long read here are boxed implicitly when assigned to value.
     */
    public IdKey readEntryWithType(ByteStream buffer) {
        int id = buffer.readShortUnsignedF((short) 11780);
        EvalContext ec = lookup(id, 817954828);
        if (!ec.isReady((byte) 1)) {
            throw new IllegalStateException("");
        }
        IdKey param = new IdKey(id);
        Class<?> elementType = ec.animation.getValueType(-1936145001).javaClass;

        if (elementType == Integer.class) {
            param.value = buffer.readIntLE(-1473043480);
        } else if (Long.class == elementType) {
            param.value = buffer.readLongBE(-447153698);
        } else if (String.class == elementType) {
            param.value = buffer.readCStringC(466223338);
        } else {
            if (!BufferCodec.class.isAssignableFrom(elementType)) {
                throw new IllegalStateException();
            }
            try {
                BufferCodec codec = (BufferCodec) elementType.newInstance();
                codec.writeField(buffer, -2076545354);
                param.value = codec;
            } catch (InstantiationException ex1) {
            } catch (IllegalAccessException ex2) {
            }
        }
        return param;
    }


    /** The definition itself, as Pinger.applyClientSetting reads it (lookup with the same guard). */
    public EvalContext getEntry(int i, int guard) {
        // Returns the raw context, ready or not and possibly null. The one-argument getEntry, by
        // contrast, returns only the resolved value of a ready entry.
        return lookup(i, guard);
    }
}
