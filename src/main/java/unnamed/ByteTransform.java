/*
 * Keeps a static list of NamedDefinition records and the state used to walk, sort and fill it.
 * loadEntries appends payloads to a shared ByteStream, and on a reset call it rebuilds the list by
 * scanning ids from WorldMap2.minId to WorldMap2.maxId. sortEntries orders the list with a
 * quicksort whose comparators use a primary key with an optional tiebreak key, then resets the
 * fill cursor. updateEntries walks the same id range and fills missing defaultWeight values one
 * pending query at a time, so it can stop and resume across calls. Other methods build ServerInfo
 * records and wrap byte arrays.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteTransform {

	public static ServerInfo lastRequest;
	public static ServerInfo currentRequest;
	static int count = 966631713;
	public static boolean dirty = false;
	static NamedDefinition[] entries = new NamedDefinition[0];
	public static long timestamp;
	static int cursor = 0;
	public static ServerInfo pendingRequest;
	static ScriptOps5 pendingItem = null;
	public static boolean ready = false;
	static int spareCount;

	public static void updateEntries() {
		if(ready) {
			// The cursor is clamped up to WorldMap2.minId, so a cursor reset to 0 by sortEntries
			// restarts the walk at the first real id.
			if(cursor * 685033377 < 425625601 * WorldMap2.minId) {
				cursor = WorldMap2.minId * -62626719;
			}

			while(cursor * 685033377 < WorldMap2.maxId * -613556283) {
				NamedDefinition record = SlotTable.getDefinition(cursor * 685033377, (byte) 76);
				// Only records whose weight still reads -1 need a lookup; null or already-filled
				// ids are skipped.
				if(record != null && record.defaultWeight * -300997485 == -1) {
					// A query is created only when none is outstanding, so repeated calls keep
					// polling the same query instead of starting a new one.
					if(null == pendingItem) {
						pendingItem = Workers.pingWorker.queueHostChecked(record.secondaryName, (byte) -43);
					}

					int resolved = pendingItem.magic * -1933389939;
					// A result of -1 means the query has no answer yet; breaking leaves cursor and
					// pendingItem unchanged, so the next call resumes on this same record.
					if(-1 == resolved) {
						break;
					}

					record.defaultWeight = resolved * -1128031845;
					// The cursor moves on and pendingItem is cleared only after a result is
					// stored, so each record gets exactly one query.
					cursor -= 1835869087;
					pendingItem = null;
				} else {
					cursor -= 1835869087;
				}
			}
		}
	}

	/**
	 * Same walk as updateEntries, with only a different byte argument to the lookup and query
	 * calls.
	 */
	public static void updateEntriesAlt() {
		if(ready) {
			if(cursor * 685033377 < 425625601 * WorldMap2.minId) {
				cursor = WorldMap2.minId * -62626719;
			}

			while(cursor * 685033377 < WorldMap2.maxId * -613556283) {
				NamedDefinition record = SlotTable.getDefinition(cursor * 685033377, (byte) 88);
				if(record != null && record.defaultWeight * -300997485 == -1) {
					if(null == pendingItem) {
						pendingItem = Workers.pingWorker.queueHostChecked(record.secondaryName, (byte) -125);
					}

					int resolved = pendingItem.magic * -1933389939;
					if(-1 == resolved) {
						break;
					}

					record.defaultWeight = resolved * -1128031845;
					cursor -= 1835869087;
					pendingItem = null;
				} else {
					cursor -= 1835869087;
				}
			}
		}
	}

	/**
	 * Replaces IdKey.shared with a fresh ServerInfo for the given id and host and always returns
	 * true.
	 */
	public static boolean queueNamedRequest(int id, String name) {
		IdKey.shared = new ServerInfo();
		IdKey.shared.id = -278948607 * id;
		IdKey.shared.host = name;
		// Ports are derived from the id except when LocModel2.sharedPool is ItemKind3.FOOD, where
		// they keep the ServerInfo defaults.
		if(ItemKind3.FOOD != LocModel2.sharedPool) {
			IdKey.shared.primaryPort = 1289615296 + 1446030415 * IdKey.shared.id;
			IdKey.shared.secondaryPort = 877447600 + IdKey.shared.id * -891341681;
		}
		return true;
	}

	public static boolean queueNamedRequestB(int id, String name) {
		IdKey.shared = new ServerInfo();
		IdKey.shared.id = -278948607 * id;
		IdKey.shared.host = name;
		if(ItemKind3.FOOD != LocModel2.sharedPool) {
			IdKey.shared.primaryPort = 1289615296 + 1446030415 * IdKey.shared.id;
			IdKey.shared.secondaryPort = 877447600 + IdKey.shared.id * -891341681;
		}
		return true;
	}

	public static boolean queueNamedRequestC(int id, String name) {
		IdKey.shared = new ServerInfo();
		IdKey.shared.id = -278948607 * id;
		IdKey.shared.host = name;
		if(ItemKind3.FOOD != LocModel2.sharedPool) {
			IdKey.shared.primaryPort = 1289615296 + 1446030415 * IdKey.shared.id;
			IdKey.shared.secondaryPort = 877447600 + IdKey.shared.id * -891341681;
		}
		return true;
	}

	/**
	 * Moves count on before indexing, so the element returned is the one at the new count minus
	 * one. It returns null once count reaches entries.length, and after that count no longer
	 * changes.
	 */
	public static NamedDefinition pollEntry() {
		return count * -1203527393 < entries.length ? entries[(count -= 627664161) * -1203527393 - 1] : null;
	}

	/**
	 * Reuses the existing currentRequest object instead of replacing it, so any holder of that
	 * reference sees the new host, id and ports. The id is offset plus 1099, and the secondary
	 * port uses a different added constant from queueNamedRequest.
	 */
	public static void setCurrentRequest(String name, int offset) {
		if(null == currentRequest) {
			currentRequest = new ServerInfo();
		}

		currentRequest.host = name;
		currentRequest.id = -278948607 * (offset + 1099);
		currentRequest.primaryPort = 1289615296 + 1446030415 * currentRequest.id;
		currentRequest.secondaryPort = currentRequest.id * -891341681 + 210587424;
	}

	public static void loadEntries(boolean reset, byte[] data) {
		// Calls without reset only accumulate bytes in this buffer, which is created with capacity
		// 20000 on first use.
		if(PlayerState2.sharedCache == null) {
			PlayerState2.sharedCache = new ByteStream(20000);
		}

		PlayerState2.sharedCache.writeByteArray(data, 0, data.length, (byte) -12);
		// On reset the accumulated bytes are checked, and entries is rebuilt with its size taken
		// from TileTable.count. Null definitions are skipped, so any slots left unfilled stay
		// null.
		if(reset) {
			RetryCounter.validatePacket(PlayerState2.sharedCache.data, -834764592);
			entries = new NamedDefinition[TileTable.count * 732274941];
			int index = 0;

			for(int entryId = 425625601 * WorldMap2.minId; entryId <= WorldMap2.maxId * -613556283; ++entryId) {
				NamedDefinition record = SlotTable.getDefinition(entryId, (byte) 120);
				if(record != null) {
					entries[index++] = record;
				}
			}

			dirty = false;
			timestamp = Clock.getTimeWithOffset(201526583) * -98252309959191853L;
			// Dropping the cache means the next call starts a new accumulation instead of
			// appending to consumed data.
			PlayerState2.sharedCache = null;
		}

	}

	/**
	 * Lomuto-style partition around the middle element, which is first swapped to the right end.
	 * For example, with [3,1,2] the pivot 1 moves to the end, giving [3,2,1]; no element compares
	 * at or below it, so smallerIndex stays 0 and the final swaps give [1,2,3]. The two sides are
	 * then handed to EntityDefinition.sortEntries.
	 */
	static void quickSortEntries(int left, int right, int sortKey, boolean reverse, int keyType, boolean keyReverse) {
		if(left < right) {
			int index = (left + right) / 2;
			int smallerIndex = left;
			NamedDefinition pivotValue = entries[index];
			entries[index] = entries[right];
			entries[right] = pivotValue;

			for(int i = left; i < right; ++i) {
				if(compareTiebreak(entries[i], pivotValue, sortKey, reverse, keyType, keyReverse) <= 0) {
					NamedDefinition tmp = entries[i];
					entries[i] = entries[smallerIndex];
					entries[smallerIndex++] = tmp;
				}
			}

			// Places the pivot at smallerIndex, between the elements that compared at or below it
			// and the rest.
			entries[right] = entries[smallerIndex];
			entries[smallerIndex] = pivotValue;
			EntityDefinition.sortEntries(left, smallerIndex - 1, sortKey, reverse, keyType, keyReverse, 1522330612);
			EntityDefinition.sortEntries(smallerIndex + 1, right, sortKey, reverse, keyType, keyReverse, -1933025645);
		}
	}

	public static NamedDefinition pollEntryB() {
		return count * -1203527393 < entries.length ? entries[(count -= 627664161) * -1203527393 - 1] : null;
	}

	public static NamedDefinition pollEntryC() {
		return count * -1203527393 < entries.length ? entries[(count -= 627664161) * -1203527393 - 1] : null;
	}

	/**
	 * Resets the poll counter to 0 before delegating to ItemKey.popRecord.
	 */
	public static NamedDefinition firstEntry() {
		count = 0;
		return ItemKey.popRecord(-2143365237);
	}

	/**
	 * Reads IdKey.shared, so a ServerInfo must have been stored there, for example by
	 * queueNamedRequest, before this call.
	 */
	public static NamedDefinition currentEntry() {
		return SlotTable.getDefinition(IdKey.shared.id * 1348037377, (byte) 10);
	}

	/**
	 * Resetting cursor and pendingItem makes the weight-filling walk restart from the start after
	 * sorting.
	 */
	public static void sortEntries(int sortKey, boolean reverse, int keyType, boolean keyReverse) {
		EntityDefinition.sortEntries(0, entries.length - 1, sortKey, reverse, keyType, keyReverse, -1064228333);
		cursor = 0;
		pendingItem = null;
	}

	/**
	 * Every construction throws an Error, which is not a RuntimeException, so the catch never
	 * wraps it and the class cannot be instantiated.
	 */
	ByteTransform() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xp.<init>(" + ')');
		}
	}

	/**
	 * The primary comparison is negated when reverse is set, and a keyType of -1 means there is no
	 * tiebreak key, so ties return 0. Otherwise the secondary key is compared and negated when
	 * keyReverse is set.
	 */
	static int compareTiebreak(NamedDefinition first, NamedDefinition second, int sortKey, boolean reverse, int keyType, boolean keyReverse) {
		int primary = compareBySortKey(first, second, sortKey, reverse);
		if(0 != primary) {
			return reverse ? -primary : primary;
		} else if(-1 == keyType) {
			return 0;
		} else {
			int secondary = compareBySortKey(first, second, keyType, keyReverse);
			return keyReverse ? -secondary : secondary;
		}
	}

	static int compareTiebreakB(NamedDefinition first, NamedDefinition second, int sortKey, boolean reverse, int keyType, boolean keyReverse) {
		int primary = compareBySortKey(first, second, sortKey, reverse);
		if(0 != primary) {
			return reverse ? -primary : primary;
		} else if(-1 == keyType) {
			return 0;
		} else {
			int secondary = compareBySortKey(first, second, keyType, keyReverse);
			return keyReverse ? -secondary : secondary;
		}
	}

	/**
	 * Same result as compareTiebreak, written as a single conditional expression.
	 */
	static int compareTiebreakC(NamedDefinition first, NamedDefinition second, int sortKey, boolean reverse, int keyType, boolean keyReverse) {
		int primary = compareBySortKey(first, second, sortKey, reverse);
		if(0 != primary) {
			return reverse ? -primary : primary;
		} else {
			return -1 == keyType ? 0 : (keyReverse ? -compareBySortKey(first, second, keyType, keyReverse) : compareBySortKey(first, second, keyType, keyReverse));
		}
	}

	static int compareTiebreakD(NamedDefinition first, NamedDefinition second, int sortKey, boolean reverse, int keyType, boolean keyReverse) {
		int primary = compareBySortKey(first, second, sortKey, reverse);
		if(0 != primary) {
			return reverse ? -primary : primary;
		} else {
			return -1 == keyType ? 0 : (keyReverse ? -compareBySortKey(first, second, keyType, keyReverse) : compareBySortKey(first, second, keyType, keyReverse));
		}
	}

	/**
	 * Returns a value ordered by the chosen key; reversal itself is applied by the caller. The
	 * reverse flag here only decides where placeholder values go, so they end up last in either
	 * direction.
	 */
	static int compareBySortKey(NamedDefinition a, NamedDefinition b, int sortKey, boolean reverse) {
		if(1 == sortKey) {
			int valA = a.rank * 1905832217;
			int valB = 1905832217 * b.rank;
			// Unranked (-1) becomes 2001 when ascending. For ranks 5 and -1 this gives 5-2001,
			// which is negative, so 5 comes first. When descending, -1 is kept, and 5-(-1)=6 is
			// negated by the caller to -6, so 5 still comes first.
			if(!reverse) {
				if(-1 == valA) {
					valA = 2001;
				}

				if(-1 == valB) {
					valB = 2001;
				}
			}

			return valA - valB;
		} else if(sortKey == 2) {
			return TextComparator.compareText(a.getNameOrDefault(-1897137898), b.getNameOrDefault(-2027477214), LocalizationKeys.language, 125985308);
		} else if(sortKey == 3) {
			// A "-" display name returns 1 ascending and -1 descending; the caller negates the
			// latter, so "-" names sort last both ways.
			if(a.displayName.equals("-")) {
				if(b.displayName.equals("-")) {
					return 0;
				} else {
					return reverse ? -1 : 1;
				}
			} else if(b.displayName.equals("-")) {
				return reverse ? 1 : -1;
			} else {
				return TextComparator.compareText(a.displayName, b.displayName, LocalizationKeys.language, 231194564);
			}
		} else {
			if(4 == sortKey) {
				// Keys 4 to 7 compare boolean flags, where false orders before true and equal
				// flags tie.
				return a.isMembers((byte) -9) ? (b.isMembers((byte) -78) ? 0 : 1) : (b.isMembers((byte) -61) ? -1 : 0);
			} else if(sortKey == 5) {
				return a.isTradeable(1187037830) ? (b.isTradeable(1356477731) ? 0 : 1) : (b.isTradeable(329257695) ? -1 : 0);
			} else if(sortKey == 6) {
				return a.isStackable((byte) 32) ? (b.isStackable((byte) 89) ? 0 : 1) : (b.isStackable((byte) 50) ? -1 : 0);
			} else if(7 == sortKey) {
				return a.isNoted(-1282655690) ? (b.isNoted(1003472582) ? 0 : 1) : (b.isNoted(1792799202) ? -1 : 0);
			} else if(sortKey == 8) {
				int valA = -300997485 * a.defaultWeight;
				int valB = -300997485 * b.defaultWeight;
				// Weight -1 becomes 1000 ascending and 1000 becomes -1 descending, so unknown
				// weights sort last in both directions and tie with a real 1000.
				if(reverse) {
					if(1000 == valA) {
						valA = -1;
					}

					if(valB == 1000) {
						valB = -1;
					}
				} else {
					if(-1 == valA) {
						valA = 1000;
					}

					if(valB == -1) {
						valB = 1000;
					}
				}

				return valA - valB;
			} else {
				// Any other key falls back to the difference of sortOrder values.
				return a.sortOrder * 198720607 - b.sortOrder * 198720607;
			}
		}
	}

	/**
	 * Identical in behaviour to compareBySortKey apart from the byte and int arguments passed to
	 * the calls.
	 */
	static int compareBySortKeyAlt(NamedDefinition a, NamedDefinition b, int sortKey, boolean reverse) {
		if(1 == sortKey) {
			int valA = a.rank * 1905832217;
			int valB = 1905832217 * b.rank;
			if(!reverse) {
				if(-1 == valA) {
					valA = 2001;
				}

				if(-1 == valB) {
					valB = 2001;
				}
			}

			return valA - valB;
		} else if(sortKey == 2) {
			return TextComparator.compareText(a.getNameOrDefault(-1929554213), b.getNameOrDefault(-2102865489), LocalizationKeys.language, 1283448240);
		} else if(sortKey == 3) {
			if(a.displayName.equals("-")) {
				if(b.displayName.equals("-")) {
					return 0;
				} else {
					return reverse ? -1 : 1;
				}
			} else if(b.displayName.equals("-")) {
				return reverse ? 1 : -1;
			} else {
				return TextComparator.compareText(a.displayName, b.displayName, LocalizationKeys.language, 887808060);
			}
		} else {
			if(4 == sortKey) {
				return a.isMembers((byte) -15) ? (b.isMembers((byte) -52) ? 0 : 1) : (b.isMembers((byte) -83) ? -1 : 0);
			} else if(sortKey == 5) {
				return a.isTradeable(-48747090) ? (b.isTradeable(-402906576) ? 0 : 1) : (b.isTradeable(-285419546) ? -1 : 0);
			} else if(sortKey == 6) {
				return a.isStackable((byte) 113) ? (b.isStackable((byte) 55) ? 0 : 1) : (b.isStackable((byte) 41) ? -1 : 0);
			} else if(7 == sortKey) {
				return a.isNoted(737049181) ? (b.isNoted(-871458957) ? 0 : 1) : (b.isNoted(33559276) ? -1 : 0);
			} else if(sortKey == 8) {
				int valA = -300997485 * a.defaultWeight;
				int valB = -300997485 * b.defaultWeight;
				if(reverse) {
					if(1000 == valA) {
						valA = -1;
					}

					if(valB == 1000) {
						valB = -1;
					}
				} else {
					if(-1 == valA) {
						valA = 1000;
					}

					if(valB == -1) {
						valB = 1000;
					}
				}

				return valA - valB;
			} else {
				return a.sortOrder * 198720607 - b.sortOrder * 198720607;
			}
		}
	}

	// Arrays longer than 136 bytes go into a direct buffer; shorter ones are returned as-is or copied.
	public static Object wrap(byte[] data, boolean copy, short dummy) {
		try {
			if(null == data) {
				return null;
			} else if(data.length > 136) {
				// The returned direct buffer has its position at the end after put, so a reader
				// must rewind or flip it first.
				ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
				buffer.position(0);
				buffer.put(data);
				return buffer;
			} else {
				// Without copy the caller's own array is returned, so later changes to it are
				// shared.
				return copy ? Arrays.copyOf(data, data.length) : data;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xp.p(" + ')');
		}
	}
}
