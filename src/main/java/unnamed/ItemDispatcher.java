/*
 * Declares the byte-stream operations a socket connection offers: reads, writes, availability
 * checks, timeout and buffer sizing, flush, close and reset. Three static factories each build a
 * StreamSocketConnection from a socket and a size. Callers hold the abstract type, so I/O on
 * objects from these factories reaches StreamSocketConnection. The class also carries a
 * login-timer reset and two script ops that act on shared static state.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public abstract class ItemDispatcher {
   public abstract boolean isReady(int check) throws IOException;

   public abstract void writeFully(byte[] buffer, int offset, int length) throws IOException;

   /**
    * open, openBuffered and openUnbuffered are identical. Each passes the socket and size straight
    * to StreamSocketConnection, so the choice of name does not change behaviour.
    */
   public static ItemDispatcher open(Socket socket, int size) throws IOException {
      return new StreamSocketConnection(socket, size);
   }

   public abstract int readBytes(byte[] buffer, int offset, int length) throws IOException;

   public abstract void writeWithFlags(byte[] buffer, int offset, int length, int flags) throws IOException;

   public abstract void setTimeout(int timeout);

   public abstract void setBufferSize(int size);

   ItemDispatcher() {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qb.<init>(" + ')');
      }
   }

   public abstract int readWithFlags(byte[] buffer, int offset, int length, int flags) throws IOException;

   // The form the login steps call readWithFlags by.
   public int read(byte[] buffer, int offset, int length, int check) throws IOException {
      return this.readWithFlags(buffer, offset, length, check);
   }

   public abstract int available() throws IOException;

   public abstract int readBytesOffset(byte[] buffer, int offset, int length) throws IOException;

   public abstract boolean hasAvailable(int count, int check) throws IOException;

   public abstract void writeBytes(byte[] buffer, int offset, int length) throws IOException;

   public abstract void writeBuffered(byte[] buffer, int offset, int length) throws IOException;

   public abstract int readByte(byte check) throws IOException;

   public abstract void flush();

   public abstract void close();

   public abstract void reset();

   public static ItemDispatcher openBuffered(Socket socket, int size) throws IOException {
      return new StreamSocketConnection(socket, size);
   }

   public abstract boolean hasData(int check) throws IOException;

   public static ItemDispatcher openUnbuffered(Socket socket, int size) throws IOException {
      return new StreamSocketConnection(socket, size);
   }

   static final void resetTimers(byte dummy) {
      try {
         // Puts the three LoginFlow fields back to fixed starting values and clears lastUpdateTime
         // to zero.
         LoginFlow.sessionToken = -1399009162433185511L;
         LoginFlow.lastUpdateTime = 0L;
         LoginFlow.nextAttemptTime = 1680103561;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qb.q(" + ')');
      }
   }

   static final void setScriptValue(SlotTable widget, EntryTable table, ScriptState state, int dummy) {
      try {
         // Takes one int off the stack and stores it in widget.widthA in scaled form; the table is
         // not read.
         widget.widthA = state.intStack[(state.stackPointer -= -795909107) * 291343045] * 582688199;
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qb.ik(" + ')');
      }
   }

   static final void applyMapRegion(ScriptState state, byte dummy) throws TextComparator {
      try {
         state.stackPointer -= 1111330868;
         // The values come from consecutive entries starting at the adjusted pointer, in the order
         // obtainXyz takes them.
         Vec3 position = Vec3.obtainXyz(
            state.intStack[state.stackPointer * 291343045],
            state.intStack[state.stackPointer * 291343045 + 1],
            state.intStack[state.stackPointer * 291343045 + 2]
         );
         AnimatedSprite.sharedInstance.applyPosition(position, -1497228218);
         // Released as soon as applyPosition returns; nothing here uses position afterwards.
         position.release2();
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "qb.akv(" + ')');
      }
   }

   // The form ConnectionManager calls the shutdown by (writer halted, socket closed, reader halted),
   // as NetworkConnection calls setTimeout; close() only clears the buffers.
   public void close(int check) {
      this.setTimeout(check);
   }
}
