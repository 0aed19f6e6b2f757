/*
 * Sorts parallel arrays in place by a key array, moving every companion value with its key so each
 * pair stays at one index, and also holds a few script-stack operations and a drawing helper. Each
 * range quicksort takes the middle element as pivot, parks it at hi, scans lo to hi - 1 with a
 * store index that marks the end of the keys that passed the test, then puts the pivot at store
 * and passes the two sides on. Most variants pass the sides to a sorting entry on another class;
 * the two long/int variants call quickSortLongsWithInts here instead. The range-free public
 * wrappers pass 0 through length - 1 of the key array. The script operations read and write
 * ScriptState.intStack through its stackPointer and shared static fields, and each of them, like
 * the drawing helper and the constructor, catches RuntimeException and rethrows what
 * ErrorWrap.wrapException returns for its tag string.
 */
package unnamed;

public class SortUtils {
    /**
     * Partitions keys[lo..hi] around the middle key, with both bounds inclusive, and swaps values
     * in lockstep so each value keeps its key's index; when lo >= hi, as for an empty range lo=0,
     * hi=-1, nothing is touched.
     */
    static void quickSortLongObjects(long[] keys, Object[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            long pivot = keys[mid];
            // Parking the pivot at hi keeps it out of the scan, which stops at hi - 1; the store
            // index found by the scan is where it goes back.
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            Object pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            // keys equal to the pivot alternate between both sides by index parity
            int mask = pivot == Long.MAX_VALUE ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                // Worked case with pivot 5: a key 5 at odd j tests 5 < 6 and moves left, at even j
                // tests 5 < 5 and stays right.
                if (keys[j] < pivot + (j & mask)) {
                    long tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    Object tmpValue = values[j];
                    values[j] = values[store];
                    // store advances only after a swap, so keys[lo..store-1] always hold keys that
                    // passed the test and keys[store..j] those that failed it.
                    values[store++] = tmpValue;
                }
            }
            // Swapping the pivot from hi into store puts it at its final index: everything before
            // it passed the test and everything after it failed.
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            // The pivot index store is left out of both ranges; when store == lo the left range
            // lo..lo-1 is empty, and when store == hi the right range is empty.
            TaskScheduler.sortByKey(keys, values, lo, store - 1, -810684844);
            TaskScheduler.sortByKey(keys, values, 1 + store, hi, -1704401682);
        }
    }

    public static void sortStringsWithShorts(String[] strings, short[] shorts) {
        // The range is measured by strings.length alone and runs from 0 through length - 1; shorts
        // is passed alongside without a length check here.
        ClientUtils3.quickSortNames(strings, shorts, 0, strings.length - 1, -1834952626);
    }

    public static void sortIntsWithFloats(int[] keys, float[] firstFloats, float[] secondFloats) {
        // Only keys.length sets the range; the two float arrays go along unchecked.
        AudioResampler.quickSortByKey(keys, firstFloats, secondFloats, 0, keys.length - 1, (short) -28314);
    }

    public static void sortStringsByShortKeys(String[] strings, short[] shorts) {
        // Same full-range call into ClientUtils3.quickSortNames as sortStringsWithShorts,
        // differing only in the trailing int argument.
        ClientUtils3.quickSortNames(strings, shorts, 0, strings.length - 1, 11018382);
    }

    /**
     * Partitions strings[lo..hi] by String.compareTo with shorts swapped at the same indices, then
     * hands both sides to ClientUtils3.quickSortNames.
     */
    static void quickSortStringsWithShorts(String[] strings, short[] shorts, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            String pivot = strings[mid];
            strings[mid] = strings[hi];
            strings[hi] = pivot;
            short pivotShort = shorts[mid];
            shorts[mid] = shorts[hi];
            shorts[hi] = pivotShort;
            for (int j = lo; j < hi; j++) {
                // With a null pivot the first clause is true for every j, so all elements move
                // left of the pivot; with a non-null pivot a null element fails the second clause
                // and stays right, so nulls collect toward hi and compareTo is never called on
                // null. Equal strings give compareTo 0, which passes 0 < 1 only at odd j.
                if (null == pivot || null != strings[j] && strings[j].compareTo(pivot) < (j & 1)) {
                    String tmp = strings[j];
                    strings[j] = strings[store];
                    strings[store] = tmp;
                    short tmpShort = shorts[j];
                    shorts[j] = shorts[store];
                    shorts[store++] = tmpShort;
                }
            }
            strings[hi] = strings[store];
            strings[store] = pivot;
            shorts[hi] = shorts[store];
            shorts[store] = pivotShort;
            // Both calls exclude index store, where the pivot string and its short already sit.
            ClientUtils3.quickSortNames(strings, shorts, lo, store - 1, -1542501687);
            ClientUtils3.quickSortNames(strings, shorts, 1 + store, hi, 1736787898);
        }
    }

    /**
     * Same partition as quickSortStringsWithShorts with an int companion array, continuing through
     * InputActions.sortByKeys.
     */
    static void quickSortStringsWithInts(String[] strings, int[] ints, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            String pivot = strings[mid];
            strings[mid] = strings[hi];
            strings[hi] = pivot;
            int pivotInt = ints[mid];
            ints[mid] = ints[hi];
            ints[hi] = pivotInt;
            for (int j = lo; j < hi; j++) {
                // Example with pivot "m": "a" gives a negative compareTo and moves left at any j,
                // "m" moves left only at odd j, "z" stays right.
                if (pivot == null || strings[j] != null && strings[j].compareTo(pivot) < (j & 1)) {
                    String tmp = strings[j];
                    strings[j] = strings[store];
                    strings[store] = tmp;
                    int tmpInt = ints[j];
                    ints[j] = ints[store];
                    ints[store++] = tmpInt;
                }
            }
            strings[hi] = strings[store];
            strings[store] = pivot;
            ints[hi] = ints[store];
            ints[store] = pivotInt;
            // Left side lo..store-1 and right side store+1..hi leave out the pivot, which is
            // already in place.
            InputActions.sortByKeys(strings, ints, lo, store - 1, 251171458);
            InputActions.sortByKeys(strings, ints, 1 + store, hi, 1075988556);
        }
    }

    /**
     * Int-keyed counterpart of the long/Object partition, with one int value moved along with each
     * key; both sides go on to LoginController.sortPairs.
     */
    public static void quickSortIntsWithInts(int[] keys, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            int pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            // For a pivot of Integer.MAX_VALUE, (j & 1) + pivot could reach MAX_VALUE + 1, which
            // wraps to Integer.MIN_VALUE; mask 0 keeps the bound at MAX_VALUE so smaller keys
            // still move left.
            int mask = pivot == Integer.MAX_VALUE ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                // With pivot -3, a key -3 at j=7 tests -3 < -2 and moves left, at j=8 tests -3 <
                // -3 and stays right.
                if (keys[j] < (j & mask) + pivot) {
                    int tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            LoginController.sortPairs(keys, values, lo, store - 1, -1375010712);
            LoginController.sortPairs(keys, values, store + 1, hi, -1730367949);
        }
    }

    /**
     * Partitions keys with two float arrays carried along; all three swaps use the same j and
     * store, so floatsA[i] and floatsB[i] keep belonging to keys[i].
     */
    static void quickSortIntsWithFloats(int[] keys, float[] floatsA, float[] floatsB, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            int pivotKey = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivotKey;
            float pivotA = floatsA[mid];
            floatsA[mid] = floatsA[hi];
            floatsA[hi] = pivotA;
            float pivotB = floatsB[mid];
            floatsB[mid] = floatsB[hi];
            floatsB[hi] = pivotB;
            // Same overflow guard as the int pair sorts: pivot Integer.MAX_VALUE disables the
            // parity bump.
            int mask = Integer.MAX_VALUE == pivotKey ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                if (keys[j] < (j & mask) + pivotKey) {
                    int tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    float tmpA = floatsA[j];
                    floatsA[j] = floatsA[store];
                    floatsA[store] = tmpA;
                    float tmpB = floatsB[j];
                    floatsB[j] = floatsB[store];
                    floatsB[store] = tmpB;
                    // store is bumped once after all three swaps; the pair variants fold the same
                    // increment into their last assignment.
                    store++;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivotKey;
            floatsA[hi] = floatsA[store];
            floatsA[store] = pivotA;
            floatsB[hi] = floatsB[store];
            floatsB[store] = pivotB;
            // Both sides continue through AudioResampler.quickSortByKey with the same three
            // arrays.
            AudioResampler.quickSortByKey(keys, floatsA, floatsB, lo, store - 1, (short) -22144);
            AudioResampler.quickSortByKey(keys, floatsA, floatsB, 1 + store, hi, (short) 5777);
        }
    }

    /**
     * Same steps as quickSortIntsWithInts: middle pivot, parity split of equal keys, values moved
     * in lockstep, and both sides through LoginController.sortPairs.
     */
    public static void quickSortIntPairs(int[] keys, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            int pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            int mask = pivot == Integer.MAX_VALUE ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                if (keys[j] < (j & mask) + pivot) {
                    int tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            LoginController.sortPairs(keys, values, lo, store - 1, -1480994436);
            LoginController.sortPairs(keys, values, store + 1, hi, -1791090376);
        }
    }

    /**
     * Runs the recursive quickSortLongsWithInts over the whole array; an empty or one-element
     * longs array gives lo >= hi and returns untouched. ints needs at least longs.length entries,
     * because every index the partition reaches is also used on ints.
     */
    public static void sortLongsWithInts(long[] longs, int[] ints) {
        SortUtils.quickSortLongsWithInts(longs, ints, 0, longs.length - 1);
    }

    /**
     * Recurses on itself, so the whole sort lives in this method: keys[lo..hi] end up in ascending
     * order, duplicates allowed, with values[i] still paired to keys[i].
     */
    static void quickSortLongsWithInts(long[] keys, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            long pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            // Guards pivot Long.MAX_VALUE, where adding 1 would wrap to Long.MIN_VALUE and send
            // every key right.
            int mask = Long.MAX_VALUE == pivot ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                // (j & mask) + pivot adds an int to a long, so the sum is a long and can only wrap
                // at Long.MAX_VALUE, which the mask excludes.
                if (keys[j] < (j & mask) + pivot) {
                    long tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            // Self-recursion on both sides; a range of zero or one elements stops at the lo < hi
            // test.
            SortUtils.quickSortLongsWithInts(keys, values, lo, store - 1);
            SortUtils.quickSortLongsWithInts(keys, values, store + 1, hi);
        }
    }

    /**
     * Same partition as quickSortLongsWithInts, but both sides are then finished by
     * quickSortLongsWithInts rather than by this method.
     */
    static void quickSortLongIntPairs(long[] keys, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            long pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            int mask = Long.MAX_VALUE == pivot ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                if (keys[j] < (j & mask) + pivot) {
                    long tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            SortUtils.quickSortLongsWithInts(keys, values, lo, store - 1);
            SortUtils.quickSortLongsWithInts(keys, values, store + 1, hi);
        }
    }

    // sorts in descending order of keys
    public static void quickSortFloatsWithInts(float[] keys, int[] values, int lo, int hi) {
        // The test keys[j] > pivot sends larger keys left, and keys equal to the pivot always stay
        // right, since there is no parity split here.
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            float pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            for (int j = lo; j < hi; j++) {
                // NaN compares false against everything, so a NaN key stays right of the pivot,
                // and a NaN pivot leaves store at lo and lands at index lo; -0.0f and 0.0f compare
                // equal and do not move past each other here.
                if (keys[j] > pivot) {
                    float tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            // Both sides go to ObjectDefinition.quickSort with the same key and value arrays.
            ObjectDefinition.quickSort(keys, values, lo, store - 1, -1967025291);
            ObjectDefinition.quickSort(keys, values, store + 1, hi, -575896653);
        }
    }

    // sorts in descending order of keys
    public static void quickSortFloatIntPairs(float[] keys, int[] values, int lo, int hi) {
        // Same descending partition as quickSortFloatsWithInts, continuing through
        // ObjectDefinition.quickSort.
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            float pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            for (int j = lo; j < hi; j++) {
                // With pivot 2.5f, a key 3.0f passes and moves to store, while a key 2.5f fails
                // and stays right.
                if (keys[j] > pivot) {
                    float tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            ObjectDefinition.quickSort(keys, values, lo, store - 1, -748102557);
            ObjectDefinition.quickSort(keys, values, store + 1, hi, -1279128002);
        }
    }

    public static void sortIntFloatTriples(int[] keys, float[] floatsA, float[] floatsB) {
        // Full-range call over keys, 0 through keys.length - 1, with both float arrays carried
        // along.
        AudioResampler.quickSortByKey(keys, floatsA, floatsB, 0, keys.length - 1, (short) -13136);
    }

    public static void sortIntFloatsByKey(int[] keys, float[] floatsA, float[] floatsB) {
        AudioResampler.quickSortByKey(keys, floatsA, floatsB, 0, keys.length - 1, (short) -2859);
    }

    public static void sortLongsWithObjects(long[] keys, Object[] values) {
        // Full-range call into TaskScheduler.sortByKey, measured by keys.length.
        TaskScheduler.sortByKey(keys, values, 0, keys.length - 1, -895082529);
    }

    public static void sortIntFloatSets(int[] keys, float[] floatsA, float[] floatsB) {
        AudioResampler.quickSortByKey(keys, floatsA, floatsB, 0, keys.length - 1, (short) 29924);
    }

    /**
     * Same null and parity rules as quickSortStringsWithShorts; both sides go on to
     * ClientUtils3.quickSortNames.
     */
    static void quickSortStringShortPairs(String[] strings, short[] shorts, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            String pivot = strings[mid];
            strings[mid] = strings[hi];
            strings[hi] = pivot;
            short pivotShort = shorts[mid];
            shorts[mid] = shorts[hi];
            shorts[hi] = pivotShort;
            for (int j = lo; j < hi; j++) {
                // A null pivot draws every element left, and a null element under a non-null pivot
                // stays right.
                if (null == pivot || null != strings[j] && strings[j].compareTo(pivot) < (j & 1)) {
                    String tmp = strings[j];
                    strings[j] = strings[store];
                    strings[store] = tmp;
                    short tmpShort = shorts[j];
                    shorts[j] = shorts[store];
                    shorts[store++] = tmpShort;
                }
            }
            strings[hi] = strings[store];
            strings[store] = pivot;
            shorts[hi] = shorts[store];
            shorts[store] = pivotShort;
            ClientUtils3.quickSortNames(strings, shorts, lo, store - 1, -502869715);
            ClientUtils3.quickSortNames(strings, shorts, 1 + store, hi, 1250849419);
        }
    }

    public static void sortLongObjectPairs(long[] keys, Object[] values) {
        // Same full-range call as sortLongsWithObjects, differing only in the trailing int
        // argument.
        TaskScheduler.sortByKey(keys, values, 0, keys.length - 1, -226878619);
    }

    /**
     * Int keys with two float arrays swapped at the same indices; Integer.MAX_VALUE as pivot
     * disables the parity bump so pivot + 1 cannot wrap.
     */
    static void quickSortIntFloatTriples(int[] keys, float[] floatsA, float[] floatsB, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            int pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            float pivotA = floatsA[mid];
            floatsA[mid] = floatsA[hi];
            floatsA[hi] = pivotA;
            float pivotB = floatsB[mid];
            floatsB[mid] = floatsB[hi];
            floatsB[hi] = pivotB;
            int mask = Integer.MAX_VALUE == pivot ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                if (keys[j] < (j & mask) + pivot) {
                    int tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    float tmpA = floatsA[j];
                    floatsA[j] = floatsA[store];
                    floatsA[store] = tmpA;
                    float tmpB = floatsB[j];
                    floatsB[j] = floatsB[store];
                    floatsB[store] = tmpB;
                    store++;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivot;
            floatsA[hi] = floatsA[store];
            floatsA[store] = pivotA;
            floatsB[hi] = floatsB[store];
            floatsB[store] = pivotB;
            AudioResampler.quickSortByKey(keys, floatsA, floatsB, lo, store - 1, (short) 11937);
            AudioResampler.quickSortByKey(keys, floatsA, floatsB, 1 + store, hi, (short) -32320);
        }
    }

    public static void sortIntsWithObjects(int[] keys, Object[] values) {
        // Full-range call into NamedCommand.sortParallel, measured by keys.length.
        NamedCommand.sortParallel(keys, values, 0, keys.length - 1, 10395913);
    }

    public static void sortIntObjectPairs(int[] keys, Object[] values) {
        // Same as sortIntsWithObjects apart from the trailing int argument.
        NamedCommand.sortParallel(keys, values, 0, keys.length - 1, 1263121800);
    }

    /**
     * Same three-array partition as quickSortIntFloatTriples; store advances once per key that
     * passes, after all three swaps.
     */
    static void quickSortIntFloatSets(int[] keys, float[] floatsA, float[] floatsB, int lo, int hi) {
        if (lo < hi) {
            int mid = (lo + hi) / 2;
            int store = lo;
            int pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            float pivotA = floatsA[mid];
            floatsA[mid] = floatsA[hi];
            floatsA[hi] = pivotA;
            float pivotB = floatsB[mid];
            floatsB[mid] = floatsB[hi];
            floatsB[hi] = pivotB;
            int mask = Integer.MAX_VALUE == pivot ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                if (keys[j] < (j & mask) + pivot) {
                    int tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    float tmpA = floatsA[j];
                    floatsA[j] = floatsA[store];
                    floatsA[store] = tmpA;
                    float tmpB = floatsB[j];
                    floatsB[j] = floatsB[store];
                    floatsB[store] = tmpB;
                    store++;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivot;
            floatsA[hi] = floatsA[store];
            floatsA[store] = pivotA;
            floatsB[hi] = floatsB[store];
            floatsB[store] = pivotB;
            AudioResampler.quickSortByKey(keys, floatsA, floatsB, lo, store - 1, (short) 28598);
            AudioResampler.quickSortByKey(keys, floatsA, floatsB, 1 + store, hi, (short) 98);
        }
    }

    /**
     * Every construction throws an Error; Error is not a RuntimeException, so the catch does not
     * intercept it and the wrapping line is not reached.
     */
    SortUtils() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("ut.<init>(").append(')').toString());
        }
    }

    /**
     * Same long/Object partition as quickSortLongObjects, with both sides sent to
     * TaskScheduler.sortByKey.
     */
    static void quickSortLongObjectPairs(long[] keys, Object[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            long pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            Object pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            int mask = pivot == Long.MAX_VALUE ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                if (keys[j] < pivot + (j & mask)) {
                    long tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    Object tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            TaskScheduler.sortByKey(keys, values, lo, store - 1, -1910472697);
            TaskScheduler.sortByKey(keys, values, 1 + store, hi, -818568239);
        }
    }

    /**
     * Identical partition again; a pivot of Long.MAX_VALUE switches off the parity bump.
     */
    static void quickSortLongObjectSets(long[] keys, Object[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            long pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            Object pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            int mask = pivot == Long.MAX_VALUE ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                if (keys[j] < pivot + (j & mask)) {
                    long tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    Object tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            TaskScheduler.sortByKey(keys, values, lo, store - 1, 451444177);
            TaskScheduler.sortByKey(keys, values, 1 + store, hi, -560593556);
        }
    }

    /**
     * Int/int partition matching quickSortIntsWithInts, with both sides going to
     * LoginController.sortPairs.
     */
    public static void quickSortIntIntPairs(int[] keys, int[] values, int lo, int hi) {
        if (lo < hi) {
            int mid = (hi + lo) / 2;
            int store = lo;
            int pivot = keys[mid];
            keys[mid] = keys[hi];
            keys[hi] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[hi];
            values[hi] = pivotValue;
            int mask = pivot == Integer.MAX_VALUE ? 0 : 1;
            for (int j = lo; j < hi; j++) {
                if (keys[j] < (j & mask) + pivot) {
                    int tmp = keys[j];
                    keys[j] = keys[store];
                    keys[store] = tmp;
                    int tmpValue = values[j];
                    values[j] = values[store];
                    values[store++] = tmpValue;
                }
            }
            keys[hi] = keys[store];
            keys[store] = pivot;
            values[hi] = values[store];
            values[store] = pivotValue;
            LoginController.sortPairs(keys, values, lo, store - 1, -1665923511);
            LoginController.sortPairs(keys, values, store + 1, hi, -1208044588);
        }
    }

    // pops an array id and an index, pushes the element at that index
    final static void pushConstantArrayElement(ScriptState state, byte flag) {
        try {
            // stackPointer is only read and adjusted through fixed multipliers, here and in the
            // other script operations; any added access must use the same ones or it reaches the
            // wrong slot.
            state.stackPointer -= -1591818214;
            int arrayId = state.intStack[state.stackPointer * 291343045];
            // The two operands come from consecutive slots after the first adjustment, the array
            // id first and the index just above it.
            int index = state.intStack[state.stackPointer * 291343045 + 1];
            // The indexed read throws ArrayIndexOutOfBoundsException for an index outside values,
            // a RuntimeException the catch wraps; the result goes one slot below the pointer after
            // its second adjustment.
            state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ImageSpriteLoader.sharedSource.getEntry(arrayId, 842887466).values[index];
        } catch (RuntimeException ex) {
            // A RuntimeException from any step, including a null state or entry, goes to
            // ErrorWrap.wrapException with this method's tag, and the returned throwable is thrown
            // in its place.
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("ut.aeb(").append(')').toString());
        }
    }

    // pushes the next queued value, or -1 when none is left
    final static void pushTableChar(ScriptState state, int unused) {
        try {
            // A value is available only while ScriptUtil.shortValues exists and stepTotal is below
            // sharedCounter, each compared through its multiplier.
            if (null != ScriptUtil.shortValues && FadeTransition.stepTotal * -873791741 < MouseInputHandler.sharedCounter * 403856549) {
                // stepTotal advances before the read and the -1 undoes that step, so the slot read
                // is the one stepTotal named before this call. The & 0xffff widens the short as
                // unsigned: a stored (short) -1 is pushed as 65535, so it cannot be mistaken for
                // the -1 of the empty case.
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ScriptUtil.shortValues[(FadeTransition.stepTotal += 1979245483) * -873791741 - 1] & 0xffff;
            } else {
                // The pointer moves by the same amount in both branches, so exactly one value is
                // pushed either way.
                state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -1;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("ut.afh(").append(')').toString());
        }
    }

    /**
     * Reads six consecutive stack ints as a layer and offset, two values, and a second layer and
     * offset, writes them into client fields, and throws on an out-of-range layer or offset.
     */
    final static void applyClientState(ScriptState state, int unused) {
        try {
            state.stackPointer -= -480487346;
            int layer = state.intStack[291343045 * state.stackPointer];
            // Only a layer of 2 or more is rejected here; the RuntimeException is caught below and
            // wrapped like any other failure.
            if (layer >= 2) {
                throw new RuntimeException();
            }
            // This store must come before the offset check, because the check picks its table
            // through client.frameA.
            client.frameA = 1919080995 * layer;
            int offset = state.intStack[1 + 291343045 * state.stackPointer];
            // The bound is half the table length: for a table of length 10, length >> 1 is 5, so
            // offsets up to 3 pass and 4 throws. A throw here leaves client.frameA already
            // changed.
            if (offset + 1 >= client.curves[client.frameA * 1535747467].length >> 1) {
                throw new RuntimeException();
            }
            client.layerOffset = offset * 1729504849;
            // layerFlag is reset to 0 on every call that gets this far.
            client.layerFlag = 0;
            client.currentValue = state.intStack[2 + state.stackPointer * 291343045] * -186684015;
            client.targetValue = state.intStack[state.stackPointer * 291343045 + 3] * -1191192591;
            int secondaryLayer = state.intStack[state.stackPointer * 291343045 + 4];
            // By this point frameA, layerOffset, layerFlag, currentValue and targetValue are
            // already written, so a rejected second layer leaves them changed.
            if (secondaryLayer >= 2) {
                throw new RuntimeException();
            }
            client.frameB = -156035559 * secondaryLayer;
            int secondaryOffset = state.intStack[5 + state.stackPointer * 291343045];
            // The check reads client.frameB, which was just set above, so these two steps
            // keep this order.
            if (secondaryOffset + 1 >= client.curves[739239465 * client.frameB].length >> 1) {
                throw new RuntimeException();
            }
            client.secondaryOffset = -2105244531 * secondaryOffset;
            // These three fixed values are written only after both layer and offset pairs pass
            // their checks; any throw above skips them.
            TaskScheduler.cameraMode = 515436206;
            PathModel.tickCounter = -1566056151;
            BaseFilter.regionX = 73418085;
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("ut.aiu(").append(')').toString());
        }
    }

    /**
     * Draws three rectangles: the full outer box in depth, a 16-pixel strip one pixel inside its
     * top, and a body below it in tint. For width 100 and height 50, the strip covers rows
     * y+1..y+16 with width 98, and the body covers rows y+18..y+48, leaving rows y+17 and y+49 to
     * the outer box.
     */
    static void drawFrameBox(RenderContext ctx, int x, int y, int width, int height, int depth, int tint, int unused) {
        try {
            ctx.drawBox(x, y, width, height, depth, (byte) 121);
            // The strip is inset one pixel on the left, right and top, which is where width - 2
            // and y + 1 come from.
            ctx.drawBox(x + 1, y + 1, width - 2, 16, tint, (byte) 119);
            // height - 19 makes the body end one row above the outer bottom: starting at y + 18,
            // it covers 50 - 19 = 31 rows for a height of 50.
            ctx.drawBox2(x + 1, 18 + y, width - 2, height - 19, tint, (byte) -61);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("ut.aw(").append(')').toString());
        }
    }

    final static void runScriptOp(ScriptState state, int unused) {
        try {
            // state.running picks readyList when true and pendingList when false; a null chosen
            // slot throws NullPointerException on the next line, which the catch wraps.
            WidgetSlot slot = state.running ? state.readyList : state.pendingList;
            // The chosen WidgetSlot's slot and index fields go to BaseRenderer.refreshActor
            // together with the same state.
            BaseRenderer.refreshActor(slot.slot, slot.index, state, 1891585126);
        } catch (RuntimeException ex) {
            throw ErrorWrap.wrapException(ex, new StringBuilder().append("ut.fj(").append(')').toString());
        }
    }
}
