package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the web server of the client's code base (the page the applet came from), on
 * localhost, port 60000 + world (chosen; the client's start setting {@code codebase=} points at
 * it). It answers the client's error report ({@code clienterror.ws?c=&cs=&u=&v1=&v2=&e=},
 * DisplayMode.reportError): it logs the report's fields, decoded as the client encodes them
 * (UrlCodec: windows-1252 bytes), and answers 200 with no body (the client reads one byte and
 * drops the reply). The client makes no other request of its code base (nothing in it creates
 * the HTTP archive requester), so any other path is logged and answered 404.
 */
public class HttpService {

	final HttpServer server;

	public HttpService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	/** StandIn's main starts it: port 60000 + world. */
	public static HttpService start(int port) throws IOException {
		HttpService service = new HttpService(port);
		service.server.start();
		StandIn.log("http: listening on " + service.server.getAddress().getAddress().getHostAddress() + ":" + service.port());
		return service;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		int status;
		if (path.endsWith("/clienterror.ws")) {
			Map<String, String> fields = fields(query);
			StandIn.log("http: error report from " + exchange.getRemoteAddress() + ": build " + fields.get("c") + "." + fields.get("cs")
					+ ", user " + fields.get("u") + ", java " + fields.get("v1") + " " + fields.get("v2") + ": " + fields.get("e"));
			status = 200;
		} else {
			StandIn.log("http: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": nothing here");
			status = 404;
		}
		exchange.sendResponseHeaders(status, -1);
		OutputStream out = exchange.getResponseBody();
		out.close();
	}

	/** The query's fields, each decoded as the client's UrlCodec encodes it. */
	static Map<String, String> fields(String query) throws UnsupportedEncodingException {
		Map<String, String> fields = new LinkedHashMap<>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int split = pair.indexOf('=');
				String name = split < 0 ? pair : pair.substring(0, split);
				String value = split < 0 ? "" : pair.substring(split + 1);
				fields.put(name, URLDecoder.decode(value, "windows-1252"));
			}
		}
		return fields;
	}
}
