/*
 * A long key with its own equality test, plus expiry, last-use and creation times and age
 * comparisons.
 */
package unnamed;

public abstract interface Host {
   abstract long getKey();

   abstract boolean keyEquals(Host other);

   abstract long getExpiry();

   abstract long getLastUsed();

   abstract long getCreated();

   abstract boolean isNewerThan(Host other);

   abstract boolean isOlderThan(Host other);
}
