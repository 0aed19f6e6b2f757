/*
 * Hands out File handles for names under one base directory and memoizes them in a static
 * Hashtable. setBaseDirectory must succeed before getCacheFile is used, and the first lookup of a
 * name checks that its parent directory exists and opens the file read-write before caching it.
 * The class also holds small lookups for entity slots, player names and mode values.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileCache {

    /**
     * Holds only files that passed the read-write check, so a failed lookup is tried again on the
     * next call.
     */
    static Hashtable cache = new Hashtable(16);
    static File baseDirectory;
    static boolean initialized = false;
    static int usageCount;

    FileCache() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "pn.<init>(" + ')');
        }
    }

    /**
     * Throws RuntimeException before initialization, when the parent directory is missing, or when
     * any I/O step fails.
     */
    public static File getCacheFile(String name) {
        if(!initialized) {
            throw new RuntimeException("");
        } else {
            File cached = (File)cache.get(name);
            if(null != cached) {
                return cached;
            } else {
                File file = new File(baseDirectory, name);
                RandomAccessFile access = null;

                try {
                    if(!(new File(file.getParent())).exists()) {
                        throw new RuntimeException("");
                    } else {
                        // Rewrite the first byte to verify the file is readable and writable.
                        access = new RandomAccessFile(file, "rw");
                        // On an empty file read returns -1 and write keeps only its low byte, so
                        // the file ends up one byte long, holding 0xFF.
                        int value = access.read();
                        access.seek(0L);
                        access.write(value);
                        access.seek(0L);
                        access.close();
                        cache.put(name, file);
                        return file;
                    }
                } catch (Exception exception) {
                    // Closes the handle if it was opened and swallows any close error, so the
                    // RuntimeException below is the one the caller sees.
                    try {
                        if(access != null) {
                            access.close();
                            Object released = null;
                        }
                    } catch (Exception ignored) {
                        ;
                    }

                    throw new RuntimeException();
                }
            }
        }
    }

    /**
     * The field is assigned even when the directory does not exist; in that case the exception
     * leaves initialized as it was.
     */
    static void setBaseDirectory(File directory) {
        baseDirectory = directory;
        if(!baseDirectory.exists()) {
            throw new RuntimeException("");
        } else {
            initialized = true;
        }
    }

    /**
     * Uses description when it is not -1. Otherwise a model lookup whose state is not ready
     * supplies lastCode, and every other case falls back to name.
     */
    static final int resolveSlot(RenderContext context, EntityDefinition3 definition, byte guard) {
        try {
            if(-1 != -1602811801 * definition.description) {
                return -1602811801 * definition.description;
            } else {
                if(-1 != 414379131 * definition.modelId) {
                    PlayerState state = context.config.lookup(414379131 * definition.modelId, -1251157964);
                    if(!state.ready) {
                        return state.lastCode;
                    }
                }

                return -434090159 * definition.name;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "pn.u(" + ')');
        }
    }

    /**
     * Compares case-insensitively against both name and previousName of the first listSize
     * entries; a null name returns false without scanning.
     */
    public static boolean isPlayerName(String name, byte guard) {
        try {
            if(null == name) {
                return false;
            } else {
                for(int index = 0; index < client.listSize * 1465703501; ++index) {
                    SecondaryEntry entry = client.listEntries[index];
                    if(name.equalsIgnoreCase(entry.name)) {
                        return true;
                    }

                    if(name.equalsIgnoreCase(entry.previousName)) {
                        return true;
                    }
                }

                return false;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "pn.lc(" + ')');
        }
    }

    public static boolean isModeZeroOrTwo(int mode, int guard) {
        try {
            return 0 == mode || 2 == mode;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "pn.q(" + ')');
        }
    }


}
