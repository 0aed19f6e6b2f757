package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Every cached entry is in the entries map and in accessQueue, and also in softQueue when the
 * cache has a capacity. softQueue is null otherwise, so each use of it is guarded by isBounded.
 */
final public class TimedCache {

	final long ttl;

	final HeapQueue softQueue;
	final HeapQueue accessQueue;

	final Map entries;

	final Comparator comparator;
	final int capacity;

	final ToggleMode config;

	/*
	* Creates a cache without a time limit; entries are only evicted by size.
	*/
	public TimedCache(int maxSize, ToggleMode mode) {
		this(-1L, maxSize, mode);
	}

	/*
	* Removes the entry for the key and returns its stored object, or null if
	* there was none.
	*/
	public Object remove(Object key) {
		Object result = null;
		synchronized (this) {
			// Lapsed entries are dropped before the lookup, so a key whose time ran out is
			// reported as absent.
			if (-6625464645866816161L * ttl != -1L) {
				expire(-85122396);
			}

			KeyedEntry entry = (KeyedEntry) entries.remove(key);
			if (entry != null) {
				accessQueue.remove(entry);
				if (isBounded((byte) 64)) {
					softQueue.remove(entry);
				}

				result = entry.key;
			}

			return result;
		}
	}

	/*
	* Returns the object stored for the key and marks the entry as recently
	* used, or null if the key is not in the cache.
	*/
	public Object get(Object key, byte dummy) {
		try {
			Object result = null;
			synchronized (this) {
				if (-1L != ttl * -6625464645866816161L) {
					expire(-1010497638);
				}

				KeyedEntry entry = (KeyedEntry) entries.get(key);
				if (null == entry) {
					return null;
				} else {
					// Touching an entry re-stamps createdAt, so the time limit counts from the
					// last read or write, not from insertion.
					insertEntry(entry, false, (short) 13978);
					result = entry.key;
					return result;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ng.w(" + ')');
		}
	}

	public Object put(Object key, Object newValue, int dummy) {
		try {
			Object result = null;

			synchronized (this) {
				if (-1L != ttl * -6625464645866816161L) {
					expire(2015194375);
				}

				KeyedEntry entry = (KeyedEntry) entries.get(key);
				// Replacing the object of an existing key keeps its entry and never evicts another
				// one.
				if (entry != null) {
					result = entry.key;
					entry.key = newValue;
					insertEntry(entry, false, (short) 29905);
					return result;
				}
				// Eviction happens only when a new key arrives at full capacity, and only after
				// expiry, so lapsed entries free room first. The victim is the head of softQueue,
				// removed from the map by its value field.
				if (this.isBounded((byte) 39) && entries.size() == this.capacity * 689098377) {
					KeyedEntry evicted = (KeyedEntry) softQueue.remove();
					entries.remove(evicted.value);
					accessQueue.remove(evicted);
				}

				// entry.key holds the stored object and entry.value the map key, which is why
				// lookups return entry.key and removals use entry.value.
				entry = new KeyedEntry(newValue, key);
				entries.put(key, entry);
				// isNew is true here because the fresh entry is in no queue yet and there is
				// nothing to take out.
				insertEntry(entry, true, (short) 19367);
				return null;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ng.f(" + ')');
		}

	}

	/*
	* Removes the entry for the key and returns its stored object, or null if
	* it was not present in the cache.
	*/
	public Object delete(Object key, byte dummy) {
		try {
			Object result = null;
			synchronized (this) {
				if (-6625464645866816161L * ttl != -1L) {
					expire(-445644879);
				}

				KeyedEntry entry = (KeyedEntry) entries.remove(key);
				if (entry != null) {
					accessQueue.remove(entry);
					if (this.isBounded((byte) 61)) {
						softQueue.remove(entry);
					}

					result = entry.key;
				}

				return result;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ng.q(" + ')');
		}
	}

	/*
	* Same removal as delete, under the name the pool callers use.
	*/
	public Object remove(Object key, byte dummy) {
		return delete(key, dummy);
	}

	/*
	* Queues the entry with a fresh timestamp. An entry that is not new is
	* first taken out of the queues.
	*/
	void insertEntry(KeyedEntry entry, boolean isNew, short dummy) {
		try {
			// The entry must leave both heaps before createdAt and priority change. Re-stamping it
			// while queued would leave it at a position ordered by its old values. A bounded cache
			// keeps every live entry in softQueue, so not finding it there throws.
			if (!isNew) {
				accessQueue.remove(entry);
				if (this.isBounded((byte) 121) && !softQueue.remove(entry)) {
					throw new IllegalStateException("");
				}
			}

			entry.createdAt = System.currentTimeMillis() * -9129030074698432563L;
			if (this.isBounded((byte) 115)) {
				// The mode's value picks how the soft order changes: case 0 adjusts the
				// accumulated priority on every touch, and case 1 resets it from the new
				// timestamp. Any other value leaves priority unchanged.
				switch (config.value * -1228097375) {
					case 0 :
						entry.priority += -5863584303499373113L;
						break;
					case 1 :
						entry.priority = entry.createdAt * -4051144049749438493L;
				}

				softQueue.add(entry);
			}

			accessQueue.add(entry);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ng.t(" + ')');
		}
	}

	/*
	* Removes elements from the cache based on their TTL value. The element
	* with the smallest creation time will be checked until an entry is
	* encountered which has not lapsed.
	*/
	void expire(int dummy) {
		try {
			// This may only run on a cache with a time limit; callers check first, and here it
			// throws otherwise.
			if (-1L == ttl * -6625464645866816161L) {
				throw new IllegalStateException("");
			}
			else {
				// The loop relies on accessQueue's head having the earliest createdAt. It stops at
				// the first head that has not lapsed, so the work done is proportional to the
				// number of lapsed entries. An entry stamped exactly at the cutoff is kept.
				for (long cutoff = System.currentTimeMillis() - -6625464645866816161L * ttl; !accessQueue.isEmpty();) {
					KeyedEntry oldest = (KeyedEntry) accessQueue.peek();
					if (oldest.createdAt * 7536304285650715909L >= cutoff) {
						return;
					}

					entries.remove(oldest.value);
					accessQueue.remove(oldest);
					if (this.isBounded((byte) 23)) {
						softQueue.remove(oldest);
					}
				}

			}
		} catch (RuntimeException ex) {
			
			throw ErrorWrap.wrapException(ex, "ng.g(" + ')');
		}
	}

	/*
	* Returns whether or not this cache has a limited size.
	*/
	boolean hasLimit() {
		return -1 != capacity * 689098377;
	}

	public Object lookup(Object key) {
		Object result = null;
		synchronized (this) {
			if (-1L != ttl * -6625464645866816161L) {
				expire(354670182);
			}

			KeyedEntry entry = (KeyedEntry) entries.get(key);
			if (null == entry) {
				return null;
			} else {
				insertEntry(entry, false, (short) 9312);
				result = entry.key;
				return result;
			}
		}
	}

	/*
	* True if and only if this cache is size limited.
	*/
	boolean isSizeLimited() {
		// Same test as hasLimit, hasMaxSize and isBounded; all four must agree, since softQueue
		// exists only when it holds.
		return capacity * 689098377 != -1;
	}

	/*
	* Returns whether or not this cache has a limited size.
	*/
	boolean hasMaxSize() {
		return -1 != capacity * 689098377;
	}

	/*
	* Returns the object stored for the key and marks the entry as recently
	* used, or null if the key is not in the cache.
	*/
	public Object getValue(Object key) {
		
		Object result = null;
		synchronized (this) {
			if (-1L != ttl * -6625464645866816161L) {
				expire(486088667);
			}

			KeyedEntry entry = (KeyedEntry) entries.get(key);
			if (null == entry) {
				return null;
			} else {
				insertEntry(entry, false, (short) 24210);
				result = entry.key;
				return result;
			}
		}
	}

	/*
	* Stores the value under the key. An existing mapping gets the new value
	* and its previous value is returned; otherwise null is returned.
	*/
	public Object set(Object key, Object newValue) {
		
		Object result = null;
		synchronized (this) {
			if (-1L != ttl * -6625464645866816161L) {
				expire(1471141058);
			}

			KeyedEntry entry = (KeyedEntry) entries.get(key);
			if (entry != null) {
				result = entry.key;
				entry.key = newValue;
				insertEntry(entry, false, (short) 32010);
				return result;
			}
			if (this.isBounded((byte) 44) && entries.size() == capacity * 689098377) {
				KeyedEntry evicted = (KeyedEntry) softQueue.remove();
				entries.remove(evicted.value);
				accessQueue.remove(evicted);
			}

			entry = new KeyedEntry(newValue, key);
			entries.put(key, entry);
			insertEntry(entry, true, (short) 32699);
			return null;
		}
	}

	/*
	* Adds the specified value in the cache under the specified key. If the
	* specified key has an existing mapping, its value is replaced by the
	* specified value and the previous value is returned.
	*/
	public Object store(Object key, Object newValue) {
		
		Object result = null;
		synchronized (this) {
			if (-1L != ttl * -6625464645866816161L) {
				expire(-1093950461);
			}

			KeyedEntry entry = (KeyedEntry) entries.get(key);
			if (entry != null) {
				result = entry.key;
				entry.key = newValue;
				insertEntry(entry, false, (short) 16317);
				return result;
			}
			if (this.isBounded((byte) 124) && entries.size() == capacity * 689098377) {
				KeyedEntry evicted = (KeyedEntry) softQueue.remove();
				entries.remove(evicted.value);
				accessQueue.remove(evicted);
			}

			entry = new KeyedEntry(newValue, key);
			entries.put(key, entry);
			insertEntry(entry, true, (short) 29417);
			return null;
		}
	}

	/*
	* Removes the value associated with the specified key from the cache.
	* 
	* If there is no value associated with the specified key, then null is
	* returned, otherwise the removed value is returned.
	*/
	public Object evict(Object key) {
		
		Object result = null;
		synchronized (this) {
			if (-6625464645866816161L * ttl != -1L) {
				expire(454696892);
			}

			KeyedEntry entry = (KeyedEntry) entries.remove(key);
			if (entry != null) {
				accessQueue.remove(entry);
				if (this.isBounded((byte) 50)) {
					softQueue.remove(entry);
				}

				result = entry.key;
			}

			return result;
		}
	}

	/*
	* Queues the entry with a fresh timestamp. An entry that is not new is
	* first taken out of the queues.
	*/
	void addEntry(KeyedEntry entry, boolean isNew) {
		if (!isNew) {
			accessQueue.remove(entry);
			if (this.isBounded((byte) 9) && !softQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.createdAt = System.currentTimeMillis() * -9129030074698432563L;
		if (this.isBounded((byte) 92)) {
			switch (this.config.value * -1228097375) {
				case 0 :
					entry.priority += -5863584303499373113L;
					break;
				case 1 :
					entry.priority = entry.createdAt * -4051144049749438493L;
			}

			softQueue.add(entry);
		}

		accessQueue.add(entry);
	}

	TimedCache(long ttlMillis, int maxSize, ToggleMode mode) {
		try {
			// The comparator is built first because the access queue is created with it.
			comparator = new ItemSortComparator(this);
			ttl = ttlMillis * 4388311563624029855L;
			capacity = maxSize * 116066233;
			config = mode;
			// An unbounded cache starts with room for 64 entries and has no soft queue. A bounded
			// one sizes the map and both heaps to its capacity and needs a mode, because
			// insertEntry reads config.
			if (-1 == this.capacity * 689098377) {
				entries = new HashMap(64);
				accessQueue = new HeapQueue(64, comparator);
				softQueue = null;
			} else {
				if (this.config == null) {
					throw new IllegalArgumentException("");
				}

				entries = new HashMap(capacity * 689098377);
				accessQueue = new HeapQueue(capacity * 689098377, comparator);
				softQueue = new HeapQueue(capacity * 689098377);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ng.<init>(" + ')');
		}

	}

	/*
	* Removes elements from the cache based on their TTL value. The element
	* with the smallest creation time will be checked until an entry is
	* encountered which has not lapsed.
	*/
	void flushExpired() {
		if (-1L == ttl * -6625464645866816161L) {
			throw new IllegalStateException("");
		} else {
			for (long cutoff = System.currentTimeMillis() - -6625464645866816161L * ttl; !accessQueue.isEmpty();) {
				KeyedEntry oldest = (KeyedEntry) accessQueue.peek();
				if (oldest.createdAt * 7536304285650715909L >= cutoff) {
					return;
				}

				entries.remove(oldest.value);
				accessQueue.remove(oldest);
				if (this.isBounded((byte) 43)) {
					softQueue.remove(oldest);
				}
			}

		}
	}

	/*
	* Returns whether or not this cache has a limited size.
	*/
	boolean isBounded(byte dummy) {
		try {
			return -1 != capacity * 689098377;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ng.p(" + ')');
		}
	}

	/*
	* Removes elements from the cache based on their TTL value. The element
	* with the smallest creation time will be checked until an entry is
	* encountered which has not lapsed.
	*/
	void pruneExpired() {
		if (-1L == ttl * -6625464645866816161L) {
			throw new IllegalStateException("");
		} else {
			for (long cutoff = System.currentTimeMillis() - -6625464645866816161L * ttl; !accessQueue.isEmpty();) {
				KeyedEntry oldest = (KeyedEntry) accessQueue.peek();
				if (oldest.createdAt * 7536304285650715909L >= cutoff) {
					return;
				}

				entries.remove(oldest.value);
				accessQueue.remove(oldest);
				if (this.isBounded((byte) 68)) {
					softQueue.remove(oldest);
				}
			}

		}
	}

	/*
	* Removes elements from the cache based on their TTL value. The element
	* with the smallest creation time will be checked until an entry is
	* encountered which has not lapsed.
	*/
	void trimExpired() {
		if (-1L == ttl * -6625464645866816161L) {
			throw new IllegalStateException("");
		} else {
			for (long cutoff = System.currentTimeMillis() - -6625464645866816161L * ttl; !accessQueue.isEmpty();) {
				KeyedEntry oldest = (KeyedEntry) accessQueue.peek();
				if (oldest.createdAt * 7536304285650715909L >= cutoff) {
					return;
				}

				entries.remove(oldest.value);
				accessQueue.remove(oldest);
				if (this.isBounded((byte) 71)) {
					softQueue.remove(oldest);
				}
			}

		}
	}

	static void resetState(int dummy) {
		try {
			FloorCheck.modelCache.clear((byte) -1124547779);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ng.t(" + ')');
		}
	}

	/*
	* Pops an int from the script stack and sends it to the server.
	*/
	static final void sendIntPacket(ScriptState state, int dummy) {
		try {
			int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];

			RecyclableBuffer packet = RecyclableBuffer.createPacket(PacketType.scriptInt, client.serverConnection.cipher, (byte) 110);
			packet.buffer.writeShort(value, 1534114872);
			client.serverConnection.queuePacket(packet, (byte) 58);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ng.tl(" + ')');
		}
	}

	/*
	* Turns the actor toward its target or pending direction, then advances
	* its movement.
	*/
	static final int updateFacing(Actor actor, int dummy) {
		try {
			// When this check is zero the actor neither turns nor moves, and 0 is returned.
			if (0 == actor.targetYaw * 654319395) {
				return 0;
			}

			if (actor.cameraSpeed * 2128401455 != -1) {
				Actor targetActor = null;
				// ids below 32768 are npcs, the rest index the player array
				if (actor.cameraSpeed * 2128401455 < 32768) {
					ObjectHolder holder = (ObjectHolder) client.npcTable.get(actor.cameraSpeed * 2128401455);
					if (null != holder) {
						targetActor = (Actor) holder.value;
					}
				} else if (actor.cameraSpeed * 2128401455 >= 32768) {
					targetActor = client.players[actor.cameraSpeed * 2128401455 - 32768];
				}

				if (targetActor != null) {
					Vec3 selfPos = actor.getTransform().rotation;
					Vec3 targetPos = targetActor.getTransform().rotation;

					Vec3 diff = Vec3.differenceCopy(selfPos, targetPos);
					int diffX = (int) diff.x;
					int diffZ = (int) diff.z;

					if (0 != diffX || 0 != diffZ) {
						// 2607.59... is 16384 / (2 * pi), so a full turn maps to 16384 units and
						// the mask wraps it to 0..16383. For example, an angle of pi/2 gives 4096,
						// and -pi/2 gives -4096 & 0x3fff = 12288.
						int yaw = (int) (Math.atan2(diffX, diffZ) * 2607.5945876176133) & 0x3fff;

						actor.faceTowards(yaw, 1587334601);
					}

				}
			}

			// Every branch ends in stepMovement, so movement advances whether or not the actor
			// turned.
			if (actor instanceof Npc) {
				Npc npc = (Npc) actor;

				// A pending facing is applied only when comboCount is zero or hitSlot is positive;
				// otherwise it stays pending for a later call.
				if (-1 != -15886741 * npc.fixedId && (0 == -1999501845 * npc.comboCount || npc.hitSlot * 1324056819 > 0)) {
					npc.faceTowards(npc.fixedId * -15886741, 1321447695);
					npc.fixedId = -323577411;

				}

				return npc.stepMovement(-919238112);
			}

			if (actor instanceof NpcModelHolder) {
				NpcModelHolder player = (NpcModelHolder) actor;

				if (-1035143089 * player.baseLoops != -1 && (0 == player.comboCount * -1999501845 || 1324056819 * player.hitSlot > 0)) {
					Vec3 pos = player.getTransform().rotation;
					TileCoord base = client.worldView.getBase(1920395203);

					int targetX = (int) pos.x - (1291341568 * player.baseLoops - 205203712 * base.x - 205203712 * base.x);
					int targetZ = (int) pos.z - (1372300544 * player.cacheVersion - base.y * -3108096 - -3108096 * base.y);

					if (targetX != 0 || targetZ != 0) {
						int yaw = (int) (Math.atan2(targetX, targetZ) * 2607.5945876176133) & 0x3fff;

						player.faceTowards(yaw, 1278976470);
					}

					player.baseLoops = -401022639;
				}

				return player.stepMovement(-919238112);
			}

			return actor.stepMovement(-919238112);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "ng.hv(" + ')');
		}
	}

	/*
	* Replaces the second-to-top stack value with 1 if its definition matches
	* the top value, else 0, and pops the top value.
	*/
	static void compareValues(ScriptState state, int dummy) {
		try {

			// Both operands are read before the pop, and the result overwrites the lower one, so
			// the stack shrinks by one.
			state.intStack[-2 + state.stackPointer * 291343045] = ModelSpawn.unitCache.getDefinition(state.intStack[-2 + state.stackPointer * 291343045],
				(byte) -81).isIntRequirementMet(CacheResource.defaultLoader, state.intStack[-1 + state.stackPointer * 291343045], -1803231900) ? 1 : 0;

			state.stackPointer -= -795909107;

		} catch (RuntimeException runtimeException) {
			throw ErrorWrap.wrapException(runtimeException, "ng.y(" + ')');
		}
	}

}
