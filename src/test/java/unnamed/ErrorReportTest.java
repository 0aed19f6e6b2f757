package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * A failure on the game thread (Shell.run's catch) reaches the code base as an error report
 * (DisplayMode.reportError) naming the client's build and the player the login named. The shell
 * is made without its constructor (an applet can't be made without a display) and its code base
 * is a local HTTP server.
 */
class ErrorReportTest {

	static class FailingShell extends Shell {
		@Override
		void startUp() {
			throw new IllegalStateException("broken start");
		}

		@Override
		void mainLoop() {
		}

		@Override
		void mainRedraw() {
		}

		@Override
		void shutDown() {
		}
	}

	@Test
	void aFailureOnTheGameThreadIsReportedToTheCodeBaseWithThePlayersName() throws Exception {
		BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
		// Port 0 takes a free loopback port; the handler records each request's path and raw
		// query.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
			// A length of -1 sends the 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			// allocateInstance makes the shell without running any constructor, so the applet's
			// display check never runs and its fields keep their defaults.
			FailingShell shell = (FailingShell) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(FailingShell.class);
			URL base = new URL("http://localhost:" + server.getAddress().getPort() + "/");
			shell.setStub(new AppletStub() {
				public boolean isActive() { return true; }
				public URL getDocumentBase() { return base; }
				public URL getCodeBase() { return base; }
				public String getParameter(String name) { return null; }
				public AppletContext getAppletContext() { return null; }
				public void appletResize(int width, int height) { }
			});
			ModeFlag.applet = shell;
			RuntimeWrapException.clientVersion = 802 * -1010489553;
			RuntimeWrapException.clientSubVersion = 1 * 1804122265;
			RuntimeWrapException.userName = "Some Player";

			// run is called on the test thread; startUp's throw lands in run's catch, which sends
			// the report.
			shell.run();

			String query = queries.poll(5, TimeUnit.SECONDS);
			assertNotNull(query);
			// The name is form-encoded: its space becomes '+'.
			assertTrue(query.startsWith("/clienterror.ws?c=802&cs=1&u=Some+Player&"), query);
			assertTrue(query.contains("broken+start"), query);
		} finally {
			server.stop(0);
			// Cleared so later tests send no reports to this server.
			ModeFlag.applet = null;
		}
	}
}
