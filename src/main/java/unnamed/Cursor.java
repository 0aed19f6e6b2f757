/*
 * Declares eighteen abstract methods with no bodies or state; five of them take a long and return
 * a boolean, so any timing rules belong to implementers.
 */
package unnamed;

public interface Cursor {

   void advance();

   boolean isBefore(long ms);

   int mapIndex(int rawIndex);

   void tick();

   void setFlag(boolean set, int flags);

   void setEnabled(boolean on);

   boolean isExpired(long nowMs);

   boolean isAfter(long ms);

   void clearAll();

   void reset();

   int readCode(byte responseCode);

   int getPosition();

   int getSize();

   int getCount();

   boolean isDue(long nowMs);

   void setIndex(int index);

   void setLevel(int level);

   boolean isWithin(long ms);
}
