/*
 * Measures round-trip time to one host on a background thread. run loops while running is set, and
 * each pass pings the resolved address through jaclib's Ping and then sleeps. Any thread may read
 * the last result or clear the flag, which is why both fields are volatile. Setting a host resets
 * address and pingTime first, so a failed lookup leaves the loop only sleeping. Several methods
 * repeat the same set, stop, loop and ping steps, with or without the error wrapping. The static
 * methods are separate script ops plus a length-capped string reader with a fixed fallback.
 */
package unnamed;

import jaclib.ping.Ping;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Pinger implements Runnable {

    String host;
    InetAddress address;
    /**
     * Stored multiplied by a constant; getPingTime applies a second constant when reading it.
     */
    volatile long pingTime;
    volatile boolean running;
    public static RenderPart sharedHandle;
    public static int sharedIndex;

    void pingOnce() {
        // With no address, the ping is skipped but the sleep still runs.
        if (null != address) {
            try {
                byte[] addrBytes = address.getAddress();
                // Any Throwable from Ping.p is swallowed, and the previous pingTime stays.
                pingTime = Ping.p(addrBytes[0], addrBytes[1],
                        addrBytes[2], addrBytes[3], 10000L) * 5162199297419957317L;
            } catch (Throwable ignored) {
            }
        }
        ToggleState3.sleepTicks(1000L);
    }

    void setHost(String host, byte dummy) {
        try {
            this.host = host;
            // address and pingTime are cleared before the lookup, so an unknown host leaves
            // address null and later cycles skip pinging.
            address = null;
            pingTime = -5162199297419957317L;
            if (null != this.host) {
                try {
                    // getByName may do a DNS lookup, so this call can block its caller.
                    address = InetAddress.getByName(this.host);
                } catch (UnknownHostException ignored) {
                }
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.p(" + ')');
        }
    }

    long getPingTime(int dummy) {
        try {
            return -6807040022713000307L * pingTime;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.w(" + ')');
        }
    }

    void stopFlag(byte dummy) {
        try {
            // The loop checks running only between cycles, so it ends after the current ping and
            // sleep finish.
            running = false;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.f(" + ')');
        }
    }

    Pinger() {
        try {
            pingTime = -5162199297419957317L;
            running = true;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.<init>(" + ')');
        }
    }

    void pingCycle(int dummy) {
        try {
            if (null != address) {
                try {
                    byte[] addrBytes = address.getAddress();
                    pingTime = Ping.p(addrBytes[0], addrBytes[1],
                            addrBytes[2], addrBytes[3], 10000L) * 5162199297419957317L;
                } catch (Throwable ignored) {
                }
            }
            // sleepTicks paces each pass, whether or not a ping ran.
            ToggleState3.sleepTicks(1000L);
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.q(" + ')');
        }
    }

    @Override
    public void run() {
        try {
            // Loops until running is cleared by stopFlag or one of its copies.
            while (running) {
                pingCycle(-1648829919);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.run(" + ')');
        }
    }

    void setHostname(String hostname) {
        // Same steps as setHost, without the error wrapping.
        host = hostname;
        address = null;
        pingTime = -5162199297419957317L;
        if (null != host) {
            try {
                address = InetAddress.getByName(host);
            } catch (UnknownHostException ignored) {
            }
        }
    }

    void resolveHost(String hostname) {
        // Same steps as setHost, without the error wrapping.
        host = hostname;
        address = null;
        pingTime = -5162199297419957317L;
        if (null != host) {
            try {
                address = InetAddress.getByName(host);
            } catch (UnknownHostException ignored) {
            }
        }
    }

    long getPingTimeNow() {
        // Same result as getPingTime, without the error wrapping.
        return -6807040022713000307L * pingTime;
    }

    void stopLoop() {
        running = false;
    }

    public void runLoop() {
        // Same loop as run, without the error wrapping.
        while (running) {
            pingCycle(-1648829919);
        }
    }

    void requestStop() {
        running = false;
    }

    public void runLoopAlt() {
        while (running) {
            pingCycle(-1648829919);
        }
    }

    void setTarget(String host) {
        // Same steps as setHost, without the error wrapping.
        this.host = host;
        address = null;
        pingTime = -5162199297419957317L;
        if (null != this.host) {
            try {
                address = InetAddress.getByName(this.host);
            } catch (UnknownHostException ignored) {
            }
        }
    }

    void halt() {
        running = false;
    }

    void pingOnceFallback() {
        // Same steps as pingCycle, without the error wrapping.
        if (null != address) {
            try {
                byte[] addrBytes = address.getAddress();
                pingTime = Ping.p(addrBytes[0], addrBytes[1],
                        addrBytes[2], addrBytes[3], 10000L) * 5162199297419957317L;
            } catch (Throwable ignored) {
            }
        }
        ToggleState3.sleepTicks(1000L);
    }

    static String readString(final ByteStream stream, int maxLen, byte dummy) {
        try {
            try {
                // The length read from the stream is capped at maxLen: with maxLen 80, a stored
                // length of 200 reads 80 bytes.
                int length = stream.readSmallSignedBias(-977094710);
                if (length > maxLen) {
                    length = maxLen;
                }
                // A negative length makes this allocation throw, and that failure ends in the
                // catch below like any other.
                byte[] buf = new byte[length];
                // position advances by the count the source's read returns, times the position's
                // multiplier.
                stream.position += 188292325 * ScriptSupport.source
                        .read(stream.data, 1507541229 * stream.position, buf,
                                0, length, (byte) 25);
                return RenderConstants2.decodeText(buf, 0, length, (byte) -1);
            } catch (Exception e) {
                return "Cabbage";
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.q(" + ')');
        }
    }

    static void pushItemCount(final ScriptState frame, int dummy) {
        try {
            // Looks up the ComponentDef for an id on the int stack and writes the length of its
            // varpThresholds, or 0 when that array is null. The two pointer moves cancel, so the
            // pointer ends where it began.
            ComponentDef def = ModelSpawn.unitCache
                    .get(frame.intStack[(frame.stackPointer -= -795909107)
                            * 291343045], (byte) -113);
            frame.intStack[(frame.stackPointer -= 795909107)
                    * 291343045 - 1] = def.varpThresholds == null ? 0
                    : def.varpThresholds.length;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.j(" + ')');
        }
    }

    static final void popWidgetValue(final SlotTable slotTable,
                                     EntryTable entryTable, final ScriptState frame, int dummy) {
        try {
            // Reads the int at the adjusted pointer into modelVariant, then flags the slot table
            // through ClientUtil.markFlagged.
            slotTable.modelVariant = frame.intStack[(frame.stackPointer -= -795909107)
                    * 291343045] * -1298866487;
            ClientUtil.markFlagged(slotTable, (byte) 34);
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.dw(" + ')');
        }
    }

    static final void applyWidgetBy(final SlotTable slotTable,
                                    EntryTable entryTable, final ScriptState frame, int dummy) {
        try {
            // objectType2 is set to a fixed value and sequenceId2 is set from the int stack before
            // the slot table is flagged.
            slotTable.objectType2 = -267409395;
            slotTable.sequenceId2 = frame.intStack[(frame.stackPointer -= -795909107)
                    * 291343045] * -782009579;
            ClientUtil.markFlagged(slotTable, (byte) 17);
            // A message goes out only when childIndex decodes to -1 and the entry table is not
            // hidden.
            if (2021860335 * slotTable.childIndex == -1 && !entryTable.hidden) {
                SceneObjectList.sendMessage(-1524064409 * slotTable.uid,
                        (byte) -119);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.df(" + ')');
        }
    }

    static final void openWidgetFromStack(ScriptState frame, int dummy) {
        try {
            // Chooses readyList or pendingList as runScript does, but hands the slot to
            // ScriptCommands.setStringResult.
            WidgetSlot target = frame.running ? frame.readyList
                    : frame.pendingList;
            ScriptCommands.setStringResult(target.slot,
                    target.index, frame, (byte) -112);
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.oi(" + ')');
        }
    }

    static final void applyClientSetting(int settingId, byte dummy) {
        try {
            // World objects are flushed first, even when the setting turns out to be type 0 and
            // nothing else happens. A definition that is not an EntityStateReader throws
            // ClassCastException, which is wrapped below.
            RandomFileAccess.flushWorldObjects((byte) -51);
            int hintType = -903905203
                    * ((EntityStateReader) Context.primaryDefinitions.getEntry(
                    settingId, 817954828)).value;
            if (hintType == 0) {
                return;
            }
            // The entry is fetched a second time for the loader. Only types 5 and 6 store the
            // result, into clickMode and labelMode; any other type discards it.
            int value = CacheResource.defaultLoader.resolve(
                    Context.primaryDefinitions.getEntry(settingId, 817954828), (byte) 115);
            if (hintType == 5) {
                client.clickMode = 443793797 * value;
            }
            if (hintType == 6) {
                client.labelMode = -1973770697 * value;
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.lw(" + ')');
        }
    }

    static final void pushBitwiseOr(ScriptState frame, short dummy) {
        try {
            // Moves the pointer by two single steps, reads the adjacent pair there, then moves one
            // step the other way and writes lhs | rhs just below the new pointer. Example: 5 and 3
            // give 7.
            frame.stackPointer -= -1591818214;
            int lhs = frame.intStack[frame.stackPointer * 291343045];
            int rhs = frame.intStack[1 + 291343045 * frame.stackPointer];
            frame.intStack[(frame.stackPointer -= 795909107)
                    * 291343045 - 1] = lhs | rhs;
        } catch (RuntimeException wrapped) {
            throw ErrorWrap.wrapException(wrapped, "p.abn(" + ')');
        }
    }
}
