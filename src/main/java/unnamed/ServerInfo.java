package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * A server to connect to: its world id, host and two ports. A connection is opened on the current
 * port, which switchPort moves to the other one after a failed attempt.
 */
public class ServerInfo {

   // Read as id * 1348037377.
   public int id;
   public String host;
   // Read as primaryPort * 1872039855; 40000 + id where ServerConfig and LoginFlow derive it.
   public int primaryPort;
   // Read as secondaryPort * -1110519953; 50000 + id where they derive it.
   public int secondaryPort;
   // Set while connections go to the secondary port.
   boolean onSecondary;

   public ServerInfo() {
      // Defaults are written in the encoded form the fields are read in, before any id-based port
      // is set.
      this.primaryPort = 40000 * 1556850511;
      this.secondaryPort = 50000 * -1232638065;
   }

   /**
    * Opens a socket to the host on the current port.
    */
   public Socket resolve(int check) throws IOException {
      try {
         // The port is chosen on every call, so a switchPort before the next call takes effect
         // there.
         return ClientSettings.forHostPort(this.host, this.onSecondary ? this.secondaryPort * -1110519953 : this.primaryPort * 1872039855).createSocket(check);
      } catch (RuntimeException e) {
         throw ErrorWrap.wrapException(e, "ServerInfo.resolve(" + ')');
      }
   }

   /**
    * Moves to the other port: the secondary after the primary, and back.
    */
   public void switchPort(int check) {
      // Toggles, so two failed attempts in a row bring connections back to the primary port.
      this.onSecondary = !this.onSecondary;
   }

   /**
    * True when the other server is a different world from this one.
    */
   public boolean hasFlag(ServerInfo other, int check) {
      // A null other counts as a different world; the same id on both gives false.
      return other == null || other.id * 1348037377 != this.id * 1348037377;
   }
}
