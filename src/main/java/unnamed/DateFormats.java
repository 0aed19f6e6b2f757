package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DateFormats {

    /**
     * Plain HashMap. Every read and write in this class holds its monitor, and the field is final,
     * so the lock object never changes.
     */
    static final HashMap timeZoneCache;
    // One queue of reusable formatters per context, filled lazily.
    static Map formatPools;
    public static final long millisPerSecond = 1000L;

    static {
        // This must be assigned before the next line. cachedTimeZone synchronizes on this map, and
        // a null lock would throw NullPointerException while the class is initializing.
        timeZoneCache = new HashMap();
        // Seeds the cache with Europe/London while the class loads. The Calendar itself is
        // discarded.
        Calendar.getInstance(cachedTimeZone("Europe/London", -330867754));
    }

    /**
     * Formats in Europe/London with the default context's locale. formatLondonChecked,
     * formatLondonLong, formatLondonShort and formatLondonMedium take the same path, so the output
     * depends only on pattern, never on which of them is called.
     */
    public static String formatLondon(Date date, String pattern) {
        TimeZone londonZone = londonZone(-923764101);
        ClientContext context = ClientContext.defaultContext;
        return formatPooledChecked(date, pattern, londonZone, context, 903536575);
    }

    /**
     * Gives the same result as formatLondon. A failure is wrapped twice, once inside
     * formatPooledChecked and again here.
     */
    public static String formatLondonChecked(Date date, String pattern, int dummy) {
        try {
            TimeZone londonZone = londonZone(-1738376236);
            ClientContext context = ClientContext.defaultContext;
            return formatPooledChecked(date, pattern, londonZone, context, 1346985540);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.p(" + ')');
        }
    }

    /**
     * Same steps as formatPooledChecked, but a RuntimeException propagates unwrapped.
     * formatPooledB through formatPooledF differ from this only in the byte arguments they pass
     * along.
     */
    static String formatPooledA(Date date, String pattern, TimeZone timeZone, ClientContext context) {
        if (null == formatPools) {
            formatPools = new HashMap(7);
            ClientContext[] allContexts = ClientContext.allContexts((byte) -50);
            for (int i = 0; i < allContexts.length; i++) {
                ClientContext ctx = allContexts[i];
                formatPools.put(ctx, new ConcurrentLinkedQueue());
            }
        }

        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(context);
        SimpleDateFormat formatter = (SimpleDateFormat) pool.poll();
        if (formatter == null) {
            formatter = new SimpleDateFormat(pattern, context.getLocale((byte) 96));
        } else {
            formatter.applyPattern(pattern);
        }

        formatter.setTimeZone(timeZone);
        String result = formatter.format(date);
        pool.add(formatter);
        return result;
    }

    static TimeZone londonZone(int dummy) {
        try {
            return cachedTimeZone("Europe/London", -759740711);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.f(" + ')');
        }
    }

    /**
     * Returns one shared TimeZone per id. cachedZone and cachedZoneLookup use the same map, so all
     * three hand out the same instance. TimeZone.getTimeZone falls back to GMT for an id it does
     * not recognise, and that GMT zone is then cached under the unrecognised id.
     */
    static TimeZone cachedTimeZone(String id, int dummy) {
        try {
            TimeZone tz;
            synchronized (timeZoneCache) {
                tz = (TimeZone) timeZoneCache.get(id);
                if (tz == null) {
                    tz = TimeZone.getTimeZone(id);
                    timeZoneCache.put(id, tz);
                }
            }
            return tz;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.q(" + ')');
        }
    }

    public static String formatLondonLong(Date date, String pattern) {
        TimeZone tz = londonZone(-1585266565);
        ClientContext ctx = ClientContext.defaultContext;
        return formatPooledChecked(date, pattern, tz, ctx, 1163299134);
    }

    static String formatPooledChecked(Date date, String pattern, TimeZone timeZone, ClientContext context, int dummy) {
        try {
            // Built on first use with one queue per context listed by allContexts, and never
            // changed afterwards. A context missing from that array gets null from get, and the
            // poll below then throws NullPointerException.
            if (null == formatPools) {
                formatPools = new HashMap(7);
                ClientContext[] contexts = ClientContext.allContexts((byte) -7);
                for (int i = 0; i < contexts.length; i++) {
                    ClientContext ctx = contexts[i];
                    formatPools.put(ctx, new ConcurrentLinkedQueue());
                }
            }
            ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(context);
            // SimpleDateFormat keeps mutable state. An instance is taken off the queue for the
            // whole call and offered back only after format returns, so poll hands each instance
            // to one caller at a time.
            SimpleDateFormat formatter = (SimpleDateFormat) pool.poll();
            // When the queue is empty, a new instance is made with the context's locale. The queue
            // grows to the largest number of overlapping calls for that context and never shrinks.
            if (formatter == null) {
                formatter = new SimpleDateFormat(pattern, context.getLocale((byte) 94));
            } else {
                // A reused instance already carries this context's locale, since queues are per
                // context. Only the previous caller's pattern has to be replaced.
                formatter.applyPattern(pattern);
            }

            // Set on every call because the previous borrower may have left a different zone.
            formatter.setTimeZone(timeZone);
            String result = formatter.format(date);
            // If applyPattern or format throws, the instance is dropped rather than returned. A
            // bad pattern never leaves a half-configured formatter in the queue.
            pool.add(formatter);
            return result;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.w(" + ')');
        }
    }

    public static String formatLondonShort(Date date, String pattern) {
        TimeZone tz = londonZone(-2028018363);
        ClientContext ctx = ClientContext.defaultContext;
        return formatPooledChecked(date, pattern, tz, ctx, 1494746676);
    }

    /**
     * Same lookup and shared map as cachedTimeZone, without exception wrapping.
     */
    static TimeZone cachedZone(String id) {
        synchronized (timeZoneCache) {
            TimeZone cached = (TimeZone) timeZoneCache.get(id);
            if (cached == null) {
                cached = TimeZone.getTimeZone(id);
                timeZoneCache.put(id, cached);
            }
            return cached;
        }
    }

    static String formatPooledB(Date date, String pattern, TimeZone timeZone, ClientContext context) {
        if (null == formatPools) {
            formatPools = new HashMap(7);
            ClientContext[] contexts = ClientContext.allContexts((byte) -3);
            for (int i = 0; i < contexts.length; i++) {
                ClientContext ctx = contexts[i];
                formatPools.put(ctx, new ConcurrentLinkedQueue());
            }
        }

        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(context);
        SimpleDateFormat formatter = (SimpleDateFormat) pool.poll();
        if (formatter == null) {
            formatter = new SimpleDateFormat(pattern, context.getLocale((byte) 86));
        } else {
            formatter.applyPattern(pattern);
        }

        formatter.setTimeZone(timeZone);
        String result = formatter.format(date);
        pool.add(formatter);
        return result;
    }

    static String formatPooledC(Date date, String pattern, TimeZone timeZone, ClientContext context) {
        if (null == formatPools) {
            formatPools = new HashMap(7);
            ClientContext[] contexts = ClientContext.allContexts((byte) 41);
            for (int i = 0; i < contexts.length; i++) {
                ClientContext ctx = contexts[i];
                formatPools.put(ctx, new ConcurrentLinkedQueue());
            }
        }

        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(context);
        SimpleDateFormat formatter = (SimpleDateFormat) pool.poll();
        if (formatter == null) {
            formatter = new SimpleDateFormat(pattern, context.getLocale((byte) 25));
        } else {
            formatter.applyPattern(pattern);
        }

        formatter.setTimeZone(timeZone);
        String result = formatter.format(date);
        pool.add(formatter);
        return result;
    }

    DateFormats() throws Throwable {
        try {
            // Error is not a RuntimeException, so this catch never runs and the Error reaches the
            // caller unwrapped. The class cannot be instantiated.
            throw new Error();
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.<init>(" + ')');
        }
    }

    static String formatPooledD(Date date, String pattern, TimeZone timeZone, ClientContext context) {
        if (null == formatPools) {
            formatPools = new HashMap(7);
            ClientContext[] contexts = ClientContext.allContexts((byte) -17);
            for (int i = 0; i < contexts.length; i++) {
                ClientContext ctx = contexts[i];
                formatPools.put(ctx, new ConcurrentLinkedQueue());
            }
        }

        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(context);
        SimpleDateFormat formatter = (SimpleDateFormat) pool.poll();
        if (formatter == null) {
            formatter = new SimpleDateFormat(pattern, context.getLocale((byte) 108));
        } else {
            formatter.applyPattern(pattern);
        }

        formatter.setTimeZone(timeZone);
        String result = formatter.format(date);
        pool.add(formatter);
        return result;
    }

    static TimeZone defaultLondonZone() {
        return cachedTimeZone("Europe/London", -1503253228);
    }

    static String formatPooledE(Date date, String pattern, TimeZone timeZone, ClientContext context) {
        if (null == formatPools) {
            formatPools = new HashMap(7);
            ClientContext[] contexts = ClientContext.allContexts((byte) 9);
            for (int i = 0; i < contexts.length; i++) {
                ClientContext ctx = contexts[i];
                formatPools.put(ctx, new ConcurrentLinkedQueue());
            }
        }

        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(context);
        SimpleDateFormat formatter = (SimpleDateFormat) pool.poll();
        if (formatter == null) {
            formatter = new SimpleDateFormat(pattern, context.getLocale((byte) 126));
        } else {
            formatter.applyPattern(pattern);
        }

        formatter.setTimeZone(timeZone);
        String result = formatter.format(date);
        pool.add(formatter);
        return result;
    }

    public static String formatLondonMedium(Date date, String pattern) {
        TimeZone tz = londonZone(-1664741534);
        ClientContext ctx = ClientContext.defaultContext;
        return formatPooledChecked(date, pattern, tz, ctx, 702927798);
    }

    static TimeZone londonZoneAlt() {
        return cachedTimeZone("Europe/London", -1668198598);
    }

    /**
     * Same lookup and shared map as cachedTimeZone, without exception wrapping.
     */
    static TimeZone cachedZoneLookup(String id) {
        synchronized (timeZoneCache) {
            TimeZone entry = (TimeZone) timeZoneCache.get(id);
            if (entry == null) {
                entry = TimeZone.getTimeZone(id);
                timeZoneCache.put(id, entry);
            }
            return entry;
        }
    }

    static boolean isFlagEnabled(byte dummy) {
        try {
            return FlagSetDecoder.isMatching(DefinitionLoader.pendingTask.taskId, -1268381050);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.p(" + ')');
        }
    }

    static String formatPooledF(Date date, String pattern, TimeZone timeZone, ClientContext context) {
        if (null == formatPools) {
            formatPools = new HashMap(7);
            ClientContext[] contexts = ClientContext.allContexts((byte) -89);
            for (int i = 0; i < contexts.length; i++) {
                ClientContext ctx = contexts[i];
                formatPools.put(ctx, new ConcurrentLinkedQueue());
            }
        }

        ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue) formatPools.get(context);
        SimpleDateFormat formatter = (SimpleDateFormat) pool.poll();
        if (formatter == null) {
            formatter = new SimpleDateFormat(pattern, context.getLocale((byte) 79));
        } else {
            formatter.applyPattern(pattern);
        }

        formatter.setTimeZone(timeZone);
        String result = formatter.format(date);
        pool.add(formatter);
        return result;
    }

    static final void runOpDispatch(ScriptState script, byte dummy) {
        try {
            int[] stack = script.intStack;
            int offset = script.stackPointer -= -795909107;
            int operand = stack[offset * 291343045];
            SlotTable widget = SceneObjectList.getWidgetById(operand, (short) 27181);
            // The upper 16 bits of the operand select the SlotTable.modelCaches entry, while the
            // full operand selects the widget. A negative operand gives a negative index, and the
            // array access throws.
            EntryTable cache = SlotTable.modelCaches[operand >> 16];
            ScriptOps3.clearTargetField(widget, cache, script, (byte) -61);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.dj(" + ')');
        }
    }

    static final void runStoreListInstruction(ScriptState script, byte dummy) {
        try {
            boolean running = script.running;

            WidgetSlot target;
            // Stores into readyList while the script is running, otherwise into pendingList.
            if (running) {
                target = script.readyList;
            } else {
                target = script.pendingList;
            }

            ModelCache2.storeArrayElement(target.slot, script, 1215420577);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.ri(" + ')');
        }
    }

    static final void setFloatOperand(ScriptState script, int dummy) throws TextComparator {
        try {
            int offset = script.stackPointer -= -1591818214;
            int value = script.intStack[offset * 291343045];
            int index = script.intStack[offset * 291343045 + 1];
            // The second int is read as thousandths, so 1500 becomes 1.5F and 250 becomes 0.25F.
            float result = (index / 1000.0F);
            AnimatedSprite.sharedInstance.setLevel(value, result, (short) 128);
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.aki(" + ')');
        }
    }

    static final void setStringOperand(SlotTable table, EntryTable component, ScriptState script, int dummy) {
        try {
            int offset = script.mark -= 306091383;
            String template = (String) script.objectStack[offset * -644688825];
            // When readIntArrayOperand returns non-null, the last character is cut, so "abc"
            // becomes "ab". An empty template makes substring throw
            // StringIndexOutOfBoundsException.
            if (PlacementMode.readIntArrayOperand(template, script, (byte) -2) != null) {
                template = template.substring(0, template.length() - 1);
            }

            // hasPendingArgs is set only after pendingArgs is assigned. If buildArgs throws,
            // neither field changes.
            table.pendingArgs = ItemDef.buildArgs(template, script, (byte) -22);
            table.decodedFlag = true;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.lu(" + ')');
        }
    }

    public static void runPendingTasks(int dummy) {
        try {
            ScaleSetting entry = (ScaleSetting) NodeList.entries.first((byte) -41);

            while (null != entry) {
                boolean targetExists = entry.container.isFinished(698867322);
                // While the container is still pending, only the world update runs; flush and
                // commit wait for a later call.
                if (targetExists) {
                    TileLocation.applyToWorld(entry.priority * -578399719, (short) 20019);
                } else {
                    entry.container.preloadPages(-1814331448);

                    try {
                        // A failed commit is reported and triggers the same world update as the
                        // pending branch. Processing of this entry still continues to the
                        // onPrepare step below.
                        entry.container.process(-1201876037);
                    } catch (Exception exception) {
                        DisplayMode.reportError("" + entry.priority * -578399719, exception, 1802212082);
                        TileLocation.applyToWorld(entry.priority * -578399719, (short) 19555);
                    }

                    // dirty is set only after onPrepare runs, so onPrepare fires at most once per
                    // entry. Locked entries are skipped. When the decoder or its output buffer is
                    // null, the entry is tried again on the next call.
                    if (!entry.dirty && !entry.locked) {
                        VorbisStreamDecoder receiver = entry.container.vorbisTrack(-1146557252);
                        if (receiver != null) {
                            ModelCache output = receiver.getOutputBuffer((byte) 100);
                            if (null != output) {
                                output.onPrepare(entry.slotIndex * 1551285975, -1564009275);
                                entry.dirty = true;
                            }
                        }
                    }
                }

                entry = (ScaleSetting) NodeList.entries.next((byte) 65);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.o(" + ')');
        }
    }

    static final void pushClientVersion(ScriptState script, int dummy) {
        try {
            int offset = script.stackPointer -= 795909107;
            // Writes into the slot just below the updated stackPointer rather than reading from
            // it.
            script.intStack[offset * 291343045 - 1] = 1937478303 * client.cursorId;
        } catch (RuntimeException exception) {
            throw ErrorWrap.wrapException(exception, "fb.ww(" + ')');
        }
    }
}
