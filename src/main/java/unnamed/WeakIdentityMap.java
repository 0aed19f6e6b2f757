/*
 * Chains WeakEntry references in a bucket table whose length is a power of two, with every entry
 * registered on one ReferenceQueue. Each put, remove and value listing first drains that queue
 * through expungeStaleEntries, so entries whose referent was cleared are unlinked before the table
 * is read or changed. Inserts double the table once the size, read through its multiplier, reaches
 * the table length. Bucket indexes come from masking a hash with length - 1.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

// Identity-keyed map whose entries are dropped once their key has been collected.
public final class WeakIdentityMap {
	/**
	 * Receives entries whose referent the collector cleared; the expunge and purge methods drain
	 * it.
	 */
	ReferenceQueue queue;

	/**
	 * Starts at 16 slots and only ever doubles, so length - 1 is always a mask of low bits.
	 */
	WeakEntry[] table;

	int size;

	/**
	 * Relinks the existing entries into a table twice as large without creating new ones. Each
	 * entry is pushed onto the head of its new bucket, so chains come out reversed.
	 */
	void doubleTable() {
		WeakEntry[] oldTable = this.table;
		this.table = new WeakEntry[oldTable.length * 2];
		for (int i = 0; i < oldTable.length; i++) {
			WeakEntry cur = oldTable[i];
			while (cur != null) {
				WeakEntry next = cur.next;
				int idx = -1806238091 * cur.hash & this.table.length - 1;
				cur.next = this.table[idx];
				this.table[idx] = cur;
				cur = next;
			}
		}
	}

	/**
	 * Returns a new list of every entry's get() result after expunging, skipping any referent
	 * cleared since the queue was drained. The list's initial capacity comes from size.
	 */
	public ArrayList liveValues() {
		this.expungeStaleEntries((byte) 103);
		ArrayList results = new ArrayList(-481895013 * this.size);
		WeakEntry[] table = this.table;
		for (int i = 0; i < table.length; i++) {
			WeakEntry cur = table[i];
			while (null != cur) {
				Object value = cur.get();
				if (null != value) results.add(value);
				cur = cur.next;
			}
		}
		return results;
	}

	/**
	 * Same removal as remove, with RuntimeExceptions wrapped through ErrorWrap.
	 */
	public void removeChecked(Object ref, int ignored) {
		try {
			if (ref == null) {
				throw new NullPointerException();
			} else {
				this.expungeStaleEntries((byte) 2);
				int i = System.identityHashCode(ref) & this.table.length - 1;
				WeakEntry cur = this.table[i];
				if (null == cur) {
					return;
				}
				if (cur.get() == ref) {
					this.table[i] = cur.next;
					this.size -= 926433427;
					return;
				}
				while (true) {
					WeakEntry next = cur.next;
					if (null == next) {
						return;
					}
					if (next.get() == ref) {
						cur.next = next.next;
						this.size -= 926433427;
						return;
					}
					cur = next;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "za.w(" + ')');
		}
	}

	/**
	 * Same traversal as liveValues, with RuntimeExceptions wrapped through ErrorWrap.
	 */
	public ArrayList liveValuesChecked(int ignored) {
		try {
			this.expungeStaleEntries((byte) 69);
			ArrayList results = new ArrayList(-481895013 * this.size);
			WeakEntry[] table = this.table;
			for (int i = 0; i < table.length; i++) {
				WeakEntry cur = table[i];
				while (null != cur) {
					Object value = cur.get();
					if (null != value) results.add(value);
					cur = cur.next;
				}
			}
			return results;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "za.f(" + ')');
		}
	}

	void doubleTableChecked(short ignored) {
		try {
			WeakEntry[] oldTable = this.table;
			this.table = new WeakEntry[oldTable.length * 2];
			for (int i = 0; i < oldTable.length; i++) {
				WeakEntry cur = oldTable[i];
				while (cur != null) {
					WeakEntry next = cur.next;
					int idx = cur.hash * -1806238091 & this.table.length - 1;
					cur.next = this.table[idx];
					this.table[idx] = cur;
					cur = next;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "za.q(" + ')');
		}
	}

	/**
	 * Unlinks each queued entry from its bucket. An entry that remove already unlinked is not
	 * found, so size drops only for entries actually taken out, and never twice for one entry.
	 */
	void expungeStaleEntries(byte b) {
		try {
			while (true) {
				WeakEntry q = (WeakEntry) this.queue.poll();
				if (q == null) {
					return;
				}
				int i = q.hash * -1806238091 & this.table.length - 1;
				WeakEntry cur = this.table[i];
				if (cur == q) {
					this.table[i] = q.next;
					this.size -= 926433427;
				} else {
					// Walks to q's predecessor; cur ends as null when q is no longer in this
					// chain.
					while (cur != null && cur.next != q) {
						cur = cur.next;
					}
					if (cur != null) {
						cur.next = q.next;
						this.size -= 926433427;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "za.t(" + ')');
		}
	}

	/**
	 * Adds an entry unless the bucket already holds one whose get() is ref. In that case the old
	 * value stays, val is dropped and size is unchanged. A null key throws before anything is
	 * touched.
	 */
	public void putEntry(Object ref, Object val) {
		if (null == ref) {
			throw new NullPointerException();
		} else {
			this.expungeStaleEntries((byte) -31);
			int hash = System.identityHashCode(ref);
			int i = this.table.length - 1 & hash;
			WeakEntry cur = this.table[i];
			if (null != cur) {
				// The loop ends without an insert only when an entry with the same key is found.
				while (cur.get() != ref) {
					if (cur.next == null) {
						cur.next = new WeakEntry(ref, this.queue, hash, val);
						this.size += 926433427;
						// Growth is checked only after an actual insert, so duplicate puts never
						// resize.
						if (-481895013 * this.size >= this.table.length) {
							this.doubleTableChecked((short) 255);
						}
						return;
					}
					cur = cur.next;
				}
			} else {
				this.table[i] = new WeakEntry(ref, this.queue, hash, val);
				this.size += 926433427;
				if (this.size * -481895013 >= this.table.length) {
					this.doubleTableChecked((short) 255);
				}
			}
		}
	}

	/**
	 * Same insertion as putEntry.
	 */
	public void putEntryAlt(Object ref, Object val) {
		if (null == ref) {
			throw new NullPointerException();
		} else {
			this.expungeStaleEntries((byte) 34);
			int hash = System.identityHashCode(ref);
			int i = hash & this.table.length - 1;
			WeakEntry cur = this.table[i];
			if (null != cur) {
				while (cur.get() != ref) {
					if (cur.next == null) {
						cur.next = new WeakEntry(ref, this.queue, hash, val);
						this.size += 926433427;
						if (-481895013 * this.size >= this.table.length) {
							this.doubleTableChecked((short) 255);
						}
						return;
					}
					cur = cur.next;
				}
			} else {
				this.table[i] = new WeakEntry(ref, this.queue, hash, val);
				this.size += 926433427;
				if (this.size * -481895013 >= this.table.length) {
					this.doubleTableChecked((short) 255);
				}
			}
		}
	}

	/**
	 * Same queue drain as expungeStaleEntries, without the exception wrapping.
	 */
	void purgeCleared() {
		while (true) {
			WeakEntry q = (WeakEntry) this.queue.poll();
			if (q == null) {
				return;
			}
			int i = q.hash * -1806238091 & this.table.length - 1;
			WeakEntry cur = this.table[i];
			if (cur == q) {
				this.table[i] = q.next;
				this.size -= 926433427;
			} else {
				while (cur != null && cur.next != q) {
					cur = cur.next;
				}
				if (cur != null) {
					cur.next = q.next;
					this.size -= 926433427;
				}
			}
		}
	}

	/**
	 * Same traversal as liveValues.
	 */
	public ArrayList liveValuesCopy() {
		this.expungeStaleEntries((byte) 8);
		ArrayList results = new ArrayList(-481895013 * this.size);
		WeakEntry[] table = this.table;
		for (int i = 0; i < table.length; i++) {
			WeakEntry cur = table[i];
			while (null != cur) {
				Object value = cur.get();
				if (null != value) results.add(value);
				cur = cur.next;
			}
		}
		return results;
	}

	/**
	 * Same traversal as liveValues.
	 */
	public ArrayList liveValuesSnapshot() {
		this.expungeStaleEntries((byte) -36);
		ArrayList results = new ArrayList(-481895013 * this.size);
		WeakEntry[] table = this.table;
		for (int i = 0; i < table.length; i++) {
			WeakEntry cur = table[i];
			while (null != cur) {
				Object value = cur.get();
				if (null != value) results.add(value);
				cur = cur.next;
			}
		}
		return results;
	}

	public WeakIdentityMap() {
		try {
			this.queue = new ReferenceQueue();
			this.table = new WeakEntry[16];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "za.<init>(" + ')');
		}
	}

	/**
	 * Unlinks the first entry in the key's bucket whose get() is the same object as ref. A key
	 * that is not present is a no-op, and a null key throws NullPointerException.
	 */
	public void remove(Object ref) {
		if (ref == null) {
			throw new NullPointerException();
		} else {
			this.expungeStaleEntries((byte) 58);
			int i = System.identityHashCode(ref) & this.table.length - 1;
			WeakEntry cur = this.table[i];
			if (null == cur) {
				return;
			}
			// The bucket head needs its own case because it has no predecessor whose next can be
			// rewritten.
			if (cur.get() == ref) {
				this.table[i] = cur.next;
				this.size -= 926433427;
				return;
			}
			while (true) {
				WeakEntry next = cur.next;
				if (null == next) {
					return;
				}
				if (next.get() == ref) {
					cur.next = next.next;
					this.size -= 926433427;
					return;
				}
				cur = next;
			}
		}
	}

	/**
	 * Same queue drain as expungeStaleEntries.
	 */
	void purgeQueued() {
		while (true) {
			WeakEntry q = (WeakEntry) this.queue.poll();
			if (q == null) {
				return;
			}
			int i = q.hash * -1806238091 & this.table.length - 1;
			WeakEntry cur = this.table[i];
			if (cur == q) {
				this.table[i] = q.next;
				this.size -= 926433427;
			} else {
				while (cur != null && cur.next != q) {
					cur = cur.next;
				}
				if (cur != null) {
					cur.next = q.next;
					this.size -= 926433427;
				}
			}
		}
	}

	/**
	 * Same queue drain as expungeStaleEntries.
	 */
	void purgeReferences() {
		while (true) {
			WeakEntry q = (WeakEntry) this.queue.poll();
			if (q == null) {
				return;
			}
			int i = q.hash * -1806238091 & this.table.length - 1;
			WeakEntry cur = this.table[i];
			if (cur == q) {
				this.table[i] = q.next;
				this.size -= 926433427;
			} else {
				while (cur != null && cur.next != q) {
					cur = cur.next;
				}
				if (cur != null) {
					cur.next = q.next;
					this.size -= 926433427;
				}
			}
		}
	}

	/**
	 * Same insertion as putEntry, with RuntimeExceptions wrapped through ErrorWrap.
	 */
	public void putChecked(Object ref, Object val, int ignored) {
		try {
			if (null == ref) {
				throw new NullPointerException();
			} else {
				this.expungeStaleEntries((byte) 16);
				int hash = System.identityHashCode(ref);
				int i = hash & this.table.length - 1;
				WeakEntry cur = this.table[i];
				if (null != cur) {
					while (cur.get() != ref) {
						if (cur.next == null) {
							cur.next = new WeakEntry(ref, this.queue, hash, val);
							this.size += 926433427;
							if (-481895013 * this.size >= this.table.length) {
								this.doubleTableChecked((short) 255);
							}
							return;
						}
						cur = cur.next;
					}
				} else {
					this.table[i] = new WeakEntry(ref, this.queue, hash, val);
					this.size += 926433427;
					if (this.size * -481895013 >= this.table.length) {
						this.doubleTableChecked((short) 255);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "za.p(" + ')');
		}
	}
}
