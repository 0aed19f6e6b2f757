/*
 * Holds a host and a port and opens plain TCP sockets to them. The three static factories each
 * build a ClientSettingsImpl and fill in both fields. The package-private create methods pass
 * those fields to java.net.Socket. The connect variants are left to subclasses.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public abstract class ClientSettings {

  public abstract Socket connect() throws IOException;

  public abstract Socket connectWithRetry(int dummy) throws IOException;

  Socket createSocket(int dummy) throws IOException {
    try {
      // The stored port is multiplied by a second constant at use. An IOException from the Socket
      // constructor passes through untouched. A RuntimeException, such as the
      // IllegalArgumentException for a port outside 0 to 65535, is rewrapped by ErrorWrap.
      return new Socket(this.host, this.port * -1870243653);
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "xf.f(" + ')');
    }
  }

  ClientSettings() {
  }

  public abstract Socket connectSecure() throws IOException;

  public static ClientSettings forHostPort(String host, int port) {
    ClientSettings settings = new ClientSettingsImpl();
    settings.host = host;
    // The port is stored scaled by a constant. Int multiplication wraps on overflow, so every int
    // argument is accepted here and nothing is range-checked until a socket is created.
    settings.port = -372102029 * port;
    return settings;
  }

  public static ClientSettings forHostPortAlt(String host, int port) {
    ClientSettings settings = new ClientSettingsImpl();
    settings.host = host;
    settings.port = -372102029 * port;
    return settings;
  }

  public static ClientSettings forHostPortBackup(String host, int port) {
    ClientSettings settings = new ClientSettingsImpl();
    settings.host = host;
    settings.port = -372102029 * port;
    return settings;
  }

  Socket createSocketDefault() throws IOException {
    return new Socket(this.host, this.port * -1870243653);
  }

  Socket createSocketAlternate() throws IOException {
    return new Socket(this.host, this.port * -1870243653);
  }

  int port;

  String host;

  /**
   * ResourceLoader.resetGameState reads this during a reset and calls setValue on it, so it must
   * be assigned before any reset runs.
   */
  public static SettingsState networkSender;

  /**
   * The language the texts are shown in, the one LocalizationKeys gives.
   */
  static final ClientContext language = LocalizationKeys.current;

}
