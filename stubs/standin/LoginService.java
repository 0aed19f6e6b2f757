package standin;

import java.io.IOException;
import java.net.Socket;

/**
 * Stands in for the login server (first byte 14). Helper h3-login fills this: the single call
 * point is {@link #serve}, made by {@link StandIn} after it has read the first byte.
 */
public class LoginService {

	/** Serves one connection whose first byte (14) has been read. */
	public static void serve(StandIn server, Socket socket) throws IOException {
		StandIn.log("login connection " + socket.getPort() + ": no login service yet");
	}
}
