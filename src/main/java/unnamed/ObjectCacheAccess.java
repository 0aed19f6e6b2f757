/*
 * Keeps ColorHsl records keyed by int id in a LinkedCache of 128 entries, and builds them on a
 * miss from one group of an ArchiveCache picked through Owner.archive.groupId. Each lookup method
 * follows one path. It polls the cache under the cache's monitor. On a miss it reads the bytes
 * under the store's monitor, decodes them into a new ColorHsl and puts that back under the cache's
 * monitor. The other instance methods expire or release cache entries under the same cache
 * monitor. The static helpers share no state with the cache: one parses a reflection table from a
 * ByteStream, one picks an npc sequence id and one sets a volume from a script stack.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ObjectCacheAccess {
    /**
     * Source of the raw bytes read on a cache miss; every read of it here is made while holding
     * its monitor.
     */
    final ArchiveCache store;
    /**
     * Decoded records by id; every access here holds its monitor, so one instance can be shared by
     * several threads.
     */
    final LinkedCache cache;
    static String tag;

    /**
     * Passes key to the cache's expireEntries under the cache lock; extra is not used. Any
     * RuntimeException is rethrown wrapped by ErrorWrap with this method's short tag.
     */
    public void discardEntry(int key, int extra) {
        try {
            synchronized (this.cache) {
                this.cache.expireEntries(key, -1297046769);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xq.f(" + ')');
        }
    }

    /**
     * Returns the cached record for key, or loads, decodes and caches one; it never returns null.
     */
    public ColorHsl getEntry(int key) {
        ColorHsl cached;
        synchronized (this.cache) {
            // pollValue yields null on a miss; the cast holds because the only puts in this class
            // store ColorHsl values.
            cached = (ColorHsl) this.cache.pollValue(key);
        }
        ColorHsl instance;
        if (null != cached)
            instance = cached;
        else {
            byte[] buffer;
            synchronized (this.store) {
                // The group is derived from Owner.archive.groupId by the same expression used in
                // every lookup and in the constructor, so all reads target one group.
                buffer = this.store.getEntryData(-1414336951 * Owner.archive.groupId, key, 220747979);
            }
            // A record is created even when the store returns null, so an id with no data yields a
            // default ColorHsl, and that default is cached like any other.
            instance = new ColorHsl();
            if (buffer != null)
                instance.decode(new ByteStream(buffer), 1921779199);
            synchronized (this.cache) {
                // put takes the value first and the key second. The store lock and the cache lock
                // are taken one after the other and never nested, so two threads missing on the
                // same key may both decode and put their own instance.
                this.cache.put(instance, key);
            }
        }
        return instance;
    }

    /**
     * key is not used; the whole cache is cleared under its lock.
     */
    public void clearEntry(int key) {
        try {
            synchronized (this.cache) {
                this.cache.clear((byte) -83);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xq.w(" + ')');
        }
    }

    /**
     * Same load path as getEntry, except that any RuntimeException from polling, reading or
     * decoding is wrapped by ErrorWrap; extra is not used.
     */
    public ColorHsl fetchEntry(int key, int extra) {
        try {
            ColorHsl cached;
            synchronized (this.cache) {
                cached = (ColorHsl) this.cache.pollValue(key);
            }
            ColorHsl instance;
            if (null != cached)
                instance = cached;
            else {
                byte[] buffer;
                synchronized (this.store) {
                    buffer = this.store.getEntryData(-1414336951 * Owner.archive.groupId, key, 220747979);
                }
                instance = new ColorHsl();
                if (buffer != null)
                    instance.decode(new ByteStream(buffer), 1097922021);
                synchronized (this.cache) {
                    this.cache.put(instance, key);
                }
            }
            return instance;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xq.p(" + ')');
        }
    }

    /**
     * unused is not read; releaseAll is called on the cache under its lock, and failures are
     * wrapped.
     */
    public void releaseAll(int unused) {
        try {
            synchronized (this.cache) {
                this.cache.releaseAll(-1209280927);
            }
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xq.q(" + ')');
        }
    }

    /**
     * Same cached-or-load path as getEntry, with no exception wrapping.
     */
    public ColorHsl lookupEntry(int key) {
        ColorHsl cached;
        synchronized (this.cache) {
            cached = (ColorHsl) this.cache.pollValue(key);
        }
        ColorHsl instance;
        if (null != cached)
            instance = cached;
        else {
            byte[] buffer;
            synchronized (this.store) {
                buffer = this.store.getEntryData(-1414336951 * Owner.archive.groupId, key, 220747979);
            }
            instance = new ColorHsl();
            if (buffer != null)
                instance.decode(new ByteStream(buffer), 167264091);
            synchronized (this.cache) {
                this.cache.put(instance, key);
            }
        }
        return instance;
    }

    /**
     * mode and context are not used. The cache is built before the store is assigned, and both are
     * final, so every lookup sees them set.
     */
    public ObjectCacheAccess(ClientMode2 mode, ClientContext context, ArchiveCache archive) {
        try {
            this.cache = new LinkedCache(128);
            this.store = archive;
            // Queries the size of the same group the lookups read from; the result is not kept, so
            // any effect of this call lies inside ArchiveCache.
            this.store.getGroupSize(Owner.archive.groupId * -1414336951, (byte) -33);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xq.<init>(" + ')');
        }
    }

    /**
     * Same cached-or-load path as getEntry, with no exception wrapping.
     */
    public ColorHsl findEntry(int key) {
        ColorHsl cached;
        synchronized (this.cache) {
            cached = (ColorHsl) this.cache.pollValue(key);
        }
        ColorHsl instance;
        if (null != cached)
            instance = cached;
        else {
            byte[] buffer;
            synchronized (this.store) {
                buffer = this.store.getEntryData(-1414336951 * Owner.archive.groupId, key, 220747979);
            }
            instance = new ColorHsl();
            if (buffer != null)
                instance.decode(new ByteStream(buffer), -109489884);
            synchronized (this.cache) {
                this.cache.put(instance, key);
            }
        }
        return instance;
    }

    /**
     * Same cache call as discardEntry, without exception wrapping.
     */
    public void removeEntry(int key) {
        synchronized (this.cache) {
            this.cache.expireEntries(key, -1051959415);
        }
    }

    /**
     * Same cache call as removeEntry.
     */
    public void dropEntry(int key) {
        synchronized (this.cache) {
            this.cache.expireEntries(key, 172022172);
        }
    }

    /**
     * Same as releaseAll without the argument or the exception wrapping.
     */
    public void clearAll() {
        synchronized (this.cache) {
            this.cache.releaseAll(-981752527);
        }
    }

    /**
     * Reads an entry count and an id, then that many entries. Each entry resolves a declared field
     * (types 0 to 2) or a declared method (types 3 and 4) through ClassResolver into parallel
     * arrays of a new ReflectionCache, which is then registered with ConfigLoader.configStore.
     * config and extra are not used.
     */
    public static void readReflectionTable(ByteStream buffer, int config, int extra) {
        try {
            ReflectionCache dataHolder = new ReflectionCache();
            // The count is one unsigned byte and sets the length of every parallel array below;
            // all of them share one index per entry.
            dataHolder.size = buffer.readUnsignedByte(-438436456) * 1438344827;
            dataHolder.id = buffer.readIntLE(146393541) * -702937055;
            dataHolder.operations = new int[1521649843 * dataHolder.size];
            dataHolder.errorCodes = new int[1521649843 * dataHolder.size];
            dataHolder.fields = new Field[1521649843 * dataHolder.size];
            dataHolder.intValues = new int[dataHolder.size * 1521649843];
            dataHolder.methods = new Method[1521649843 * dataHolder.size];
            dataHolder.arguments = new byte[1521649843 * dataHolder.size][][];
            // Failures inside one entry are caught per entry and recorded in errorCodes: -1 for
            // ClassNotFoundException, -2 for SecurityException, -3 for NullPointerException, -4
            // for any other Exception and -5 for any other Throwable. A slot that loads cleanly
            // keeps code 0.
            for (int i = 0; i < dataHolder.size * 1521649843; i++) {
                try {
                    int type = buffer.readUnsignedByte(-438436456);
                    // A type outside 0 to 4 reads nothing more from the stream and leaves the
                    // slot's operation, error code, field and method at their defaults.
                    if (0 != type && type != 1 && 2 != type) {
                        if (3 == type || type == 4) {
                            String className = buffer.readCStringD(1126529767);
                            String methodName = buffer.readCStringD(1352937313);
                            int paramCount = buffer.readUnsignedByte(-438436456);
                            String[] paramTypes = new String[paramCount];
                            for (int j = 0; j < paramCount; j++)
                                paramTypes[j] = buffer.readCStringD(564295537);
                            String returnType = buffer.readCStringD(1825686533);
                            byte[][] paramBytes = new byte[paramCount][];
                            // Only type 3 carries argument data: an int length followed by that
                            // many bytes for each parameter. For type 4 each element of paramBytes
                            // stays null.
                            if (3 == type) {
                                for (int j = 0; j < paramCount; j++) {
                                    int length = buffer.readIntLE(41413654);
                                    paramBytes[j] = new byte[length];
                                    buffer.readByteArray(paramBytes[j], 0, length, 1014348282);
                                }
                            }
                            // The operation is stored before any class is loaded, so a slot that
                            // later fails still records its type next to its error code.
                            dataHolder.operations[i] = type;
                            Class[] paramClasses = new Class[paramCount];
                            for (int j = 0; j < paramCount; j++)
                                paramClasses[j] = ClassResolver.loadClass(paramTypes[j], (short) -9587);
                            Class returnClass = ClassResolver.loadClass(returnType, (short) -27769);
                            // A class whose getClassLoader returns null, which is a class from the
                            // bootstrap loader, is refused with SecurityException and recorded as
                            // -2.
                            if (ClassResolver.loadClass(className, (short) -18200).getClassLoader() == null)
                                throw new SecurityException();
                            Method[] methods = ClassResolver.loadClass(className, (short) -20437).getDeclaredMethods();
                            // Keeps a declared method only when its name, its parameter classes in
                            // order and its return class all match. If several match, the last one
                            // scanned is kept; if none match, the slot's method stays null with
                            // error code 0.
                            for (int j = 0; j < methods.length; j++) {
                                Method method = methods[j];
                                if (method.getName().equals(methodName)) {
                                    Class[] methodParams = method.getParameterTypes();
                                    if (methodParams.length == paramClasses.length) {
                                        boolean checkpoint = true;
                                        for (int k = 0; k < paramClasses.length; k++) {
                                            if (methodParams[k] != paramClasses[k]) {
                                                checkpoint = false;
                                                break;
                                            }
                                        }
                                        if (checkpoint && returnClass == method.getReturnType())
                                            dataHolder.methods[i] = method;
                                    }
                                }
                            }
                            dataHolder.arguments[i] = paramBytes;
                        }
                    } else {
                        String className = buffer.readCStringD(2066773272);
                        String fieldName = buffer.readCStringD(1731293723);
                        int value = 0;
                        // Only type 1 carries an int value; types 0 and 2 store 0.
                        if (type == 1)
                            value = buffer.readIntLE(382974830);
                        dataHolder.operations[i] = type;
                        dataHolder.intValues[i] = value;
                        if (ClassResolver.loadClass(className, (short) -9267).getClassLoader() == null)
                            throw new SecurityException();
                        // A missing field makes getDeclaredField throw NoSuchFieldException, which
                        // falls to the generic Exception catch and records -4.
                        dataHolder.fields[i] = ClassResolver.loadClass(className, (short) -18382).getDeclaredField(fieldName);
                    }
                } catch (ClassNotFoundException e) {
                    dataHolder.errorCodes[i] = -1;
                } catch (SecurityException e) {
                    dataHolder.errorCodes[i] = -2;
                } catch (NullPointerException e) {
                    dataHolder.errorCodes[i] = -3;
                } catch (Exception e) {
                    dataHolder.errorCodes[i] = -4;
                } catch (Throwable t) {
                    dataHolder.errorCodes[i] = -5;
                }
            }
            ConfigLoader.configStore.register(dataHolder, -1897521357);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xq.q(" + ')');
        }
    }

    /**
     * Chooses which sequence id of the npc to report. It is the idle sequence when the animator
     * has no sequence (-1) or has finished. It is the run sequence when the current id matches one
     * of four definition values and the walk sequence when it matches one of four others.
     * Otherwise it stays the default. unused is not read.
     */
    static int resolveSlot(Npc npc, int unused) {
        try {
            int slot = npc.defaultSeq * -1733197415;
            // The definition is fetched on every call, including the idle path, where it is not
            // used.
            ObjectDefinition definition = npc.getActiveConfig(-5537750);
            int key = npc.animator.getSequenceId((byte) 57);
            if (key != -1 && !npc.animator.finished) {
                // The run group is tested first, so an id present in both groups resolves to the
                // run sequence.
                if (key == definition.offsetX * 1928671567 || key == 1155432777 * definition.sceneX || key == -1913263159 * definition.sizeZ || key == definition.heightOffset * -2073915535)
                    slot = npc.runSeq * 1157579651;
                else if (92452045 * definition.sizeY == key || key == definition.sizeX2 * -597113971 || definition.rotationY * -999368763 == key || key == -433545565 * definition.rotationX)
                    slot = npc.walkSeq * 1858090573;
            } else
                slot = 147183807 * npc.idleSeq;
            return slot;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xq.k(" + ')');
        }
    }

    /**
     * Takes the int on the script stack at the adjusted stack pointer and passes it divided by
     * 1000 as a float volume. For example, 750 becomes 0.75F.
     */
    static final void applyVolumeFromStack(ScriptState frame, int unused)
            throws TextComparator {
        try {
            AnimatedSprite.sharedInstance.setVolume(frame.intStack[(frame.stackPointer -= -795909107) * 291343045] / 1000.0F, 1058926373);
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "xq.alh(" + ')');
        }
    }
}
