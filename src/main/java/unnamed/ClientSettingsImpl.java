package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * The connection settings every ClientSettings factory builds: each connect opens a direct socket
 * to the stored host and port through the base class's socket helpers.
 */
final class ClientSettingsImpl extends ClientSettings {

  @Override
  public Socket connect() throws IOException {
    return this.createSocketDefault();
  }

  @Override
  public Socket connectWithRetry(int dummy) throws IOException {
    try {
      // Only RuntimeExceptions are wrapped; an IOException reaches the caller unchanged.
      return this.createSocket(dummy);
    } catch (RuntimeException e) {
      throw ErrorWrap.wrapException(e, "ClientSettingsImpl.connectWithRetry(" + ')');
    }
  }

  @Override
  public Socket connectSecure() throws IOException {
    return this.createSocketAlternate();
  }

  ClientSettingsImpl() {
  }
}
