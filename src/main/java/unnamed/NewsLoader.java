/*
 * Downloads a plain-text news feed over HTTP, splits it into groups of three lines and keeps each
 * group as a ServerEntry in entries. The download normally runs on a background thread:
 * startLoading, isReady and isAvailable create that thread on their first call and afterwards only
 * report the volatile loaded flag, while fetchNews and refreshNews do the same work on the
 * caller's thread. Lookups by index return null until entries is filled or when the index is out
 * of range. The static methods are script handlers that read operands from a ScriptState stack.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class NewsLoader implements Runnable {

   /**
    * Set by the first readiness check; once it is non-null, later checks start no further download
    * thread.
    */
   Thread       thread;
   ServerEntry[] entries;
   /**
    * Volatile so a thread polling the readiness methods sees the value written by the download
    * thread.
    */
   volatile boolean                    loaded;
   
   /**
    * Runs the same download and parse as run, but on the calling thread and without wrapping
    * runtime exceptions.
    */
   public void fetchNews() {
	    // Port 80 is used when LocModel2.sharedPool is ItemKind3.FOOD; otherwise the port is 7000
	    // plus a value derived from the config cache's id.
	    int port = LocModel2.sharedPool == ItemKind3.FOOD ? 80 : 7000 + 1348037377 * ScanState.configCache.id;
	    BufferedReader reader = null;

	    try {
	      // Host comes from ScanState.configCache and the game query value from client.assets.
	      URL url = new URL("http://" + ScanState.configCache.host + ":" + port + "/news.ws?game=" + 1297784901 * client.assets.id);
	      DataInputStream input = new DataInputStream(url.openStream());
	      reader = new BufferedReader(new InputStreamReader(input));
	      String line = reader.readLine();
	      ArrayList lines = new ArrayList();

	      while (line != null) {
	        lines.add(line);
	        line = reader.readLine();
	      }

	      String[] rows = new String[lines.size()];
	      lines.toArray(rows);
	      // each news item takes three lines
	      if (0 != rows.length % 3) {
	        // Returning here skips the assignment of loaded, so a feed whose line count is not a
	        // multiple of three leaves loaded false and entries unchanged.
	        return;
	      }

	      // Nine lines, for example, give three entries: rows 0 to 2 build entries[0], rows 3 to 5
	      // entries[1], and rows 6 to 8 entries[2].
	      this.entries = new ServerEntry[rows.length / 3];

	      for (int i = 0; i < rows.length; i += 3) {
	        this.entries[i / 3] = new ServerEntry(rows[i], rows[i + 1], rows[i + 2]);
	      }
	    } catch (IOException e) {
	      // A failed connection or read is ignored; loaded is still set below, so callers stop
	      // waiting while entries keeps whatever it held before, possibly null.
	      ;
	    }

	    this.loaded = true;
	  }

   /**
    * Returns null when no feed has been parsed, or when the index is negative or not below the
    * entry count.
    */
   ServerEntry peekEntry(int index) {
	    if (this.entries != null && index >= 0 && index < this.entries.length) {
	      ServerEntry entry = this.entries[index];
	      return entry;
	    } else {
	      return null;
	    }
	  }
   
   /**
    * Same bounds check as peekEntry; the second argument is never read, and a runtime exception is
    * rethrown through ErrorWrap with a tag.
    */
   ServerEntry entryAt(int index, int unused) {
	    try {
	      if (this.entries != null && index >= 0 && index < this.entries.length) {
	        ServerEntry entry = this.entries[index];
	        return entry;
	      } else {
	        return null;
	      }
	    } catch (RuntimeException e) {
	      throw ErrorWrap.wrapException(e, "hd.p(" + ')');
	    }
	  }
   
   /**
    * Starts the download thread on the first call that finds loaded false, then returns the flag;
    * that first call usually sees false because the fetch is still running on the new thread.
    */
   boolean startLoading(byte unused) {
	    try {
	      if (this.loaded) {
	        return true;
	      } else {
	        if (this.thread == null) {
	          this.thread = new Thread(this);
	          this.thread.start();
	        }

	        return this.loaded;
	      }
	    } catch (RuntimeException e) {
	      throw ErrorWrap.wrapException(e, "hd.w(" + ')');
	    }
	  }
   
   ServerEntry getEntry(int index) {
	    if (this.entries != null && index >= 0 && index < this.entries.length) {
	      ServerEntry entry = this.entries[index];
	      return entry;
	    } else {
	      return null;
	    }
	  }

   /**
    * Same lazy start as startLoading without the extra argument or wrapping; whichever readiness
    * method runs first sets thread, so a later call from any of them starts nothing.
    */
   boolean isReady() {
	    if (this.loaded) {
	      return true;
	    } else {
	      if (this.thread == null) {
	        this.thread = new Thread(this);
	        this.thread.start();
	      }

	      return this.loaded;
	    }
	  }
   
   /**
    * Repeats the fetch synchronously and never touches thread, so it can run after the background
    * download has finished and replace entries.
    */
   public void refreshNews() {
	    int port = LocModel2.sharedPool == ItemKind3.FOOD ? 80 : 7000 + 1348037377 * ScanState.configCache.id;
	    BufferedReader reader = null;
	    try {
	      URL url = new URL("http://" + ScanState.configCache.host + ":" + port + "/news.ws?game=" + 1297784901 * client.assets.id);
	      DataInputStream dataInputStream = new DataInputStream(url.openStream());
	      reader = new BufferedReader(new InputStreamReader(dataInputStream));
	      String line = reader.readLine();
	      ArrayList lines = new ArrayList();
	      while (line != null) {
	        lines.add(line);
	        line = reader.readLine();
	      }
	      String[] rows = new String[lines.size()];
	      lines.toArray(rows);
	      if (0 != rows.length % 3) {
	        return;
	      }
	      entries = new ServerEntry[rows.length / 3];
	      for (int i = 0; i < rows.length; i += 3) {
	        entries[i / 3] = new ServerEntry(rows[i], rows[i + 1], rows[i + 2]);
	      }
	    }
	    catch (IOException e) {}
	    loaded = true;
	  }
   
   boolean isAvailable() {
	    if (this.loaded) {
	      return true;
	    } else {
	      if (this.thread == null) {
	        this.thread = new Thread(this);
	        this.thread.start();
	      }

	      return this.loaded;
	    }
	  }
   
   /**
    * Thread body started by the readiness methods; a runtime exception here is wrapped and ends
    * the thread before loaded is set, leaving it false.
    */
   @Override
	public void run() {
	    try {
	      int port = LocModel2.sharedPool == ItemKind3.FOOD ? 80 : 7000 + 1348037377 * ScanState.configCache.id;
	      BufferedReader reader = null;

	      try {
	        URL url = new URL("http://" + ScanState.configCache.host + ":" + port + "/news.ws?game=" + 1297784901 * client.assets.id);
	        DataInputStream input = new DataInputStream(url.openStream());
	        reader = new BufferedReader(new InputStreamReader(input));
	        String line = reader.readLine();
	        ArrayList lines = new ArrayList();

	        while (line != null) {
	          lines.add(line);
	          line = reader.readLine();
	        }

	        String[] rows = new String[lines.size()];
	        lines.toArray(rows);
	        if (0 != rows.length % 3) {
	          return;
	        }

	        this.entries = new ServerEntry[rows.length / 3];

	        for (int i = 0; i < rows.length; i += 3) {
	          this.entries[i / 3] = new ServerEntry(rows[i], rows[i + 1], rows[i + 2]);
	        }
	      } catch (IOException e) {
	        ;
	      }

	      this.loaded = true;
	    } catch (RuntimeException e) {
	      throw ErrorWrap.wrapException(e, "hd.run(" + ')');
	    }
	  }

   NewsLoader() {
      try {
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hd.<init>(" + ')');
      }
   }
   
   public static int[] indexes;

   /**
    * Reads two adjacent stack slots after moving the pointer; when the first is less than or equal
    * to the second, hashSeed advances by an offset read from intBuffer at its current position,
    * otherwise execution moves on.
    */
   static final void skipIfLessEqual(ScriptState frame, byte unused) {
      try {
         frame.stackPointer -= -1591818214;
         if (frame.intStack[291343045 * frame.stackPointer - 0] <= frame.intStack[291343045 * frame.stackPointer + 1]) {
            frame.hashSeed += -868230883 * frame.intBuffer[1667739957 * frame.hashSeed];
         }
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hd.ag(" + ')');
      }
   }

   static final void dispatchOp(ScriptState frame, int unused) {
      try {
         int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // The popped id selects the widget and, through its upper 16 bits, the model cache; id
         // 0x00050003 uses modelCaches[5].
         ClientOps.runComponentOp(SceneObjectList.getWidgetById(id, (short) 16920), SlotTable.modelCaches[id >> 16], frame, 737638258);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hd.mp(" + ')');
      }
   }

   static final void dispatchAltOp(ScriptState frame, int unused) {
      try {
         int id = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
         // Same operand handling as dispatchOp, but the widget and cache go to
         // ComponentType.processIfPending.
         ComponentType.processIfPending(SceneObjectList.getWidgetById(id, (short) 24136), SlotTable.modelCaches[id >> 16], frame, -192694842);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "hd.gp(" + ')');
      }
   }
}
