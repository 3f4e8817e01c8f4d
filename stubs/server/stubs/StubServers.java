/*
 * Stand-in for the market API server and the push server, which can't be had here: one HTTPS
 * server on this machine's port 443 serves both (/market/ and /Push/). The JVM's hosts-file and
 * trust-store settings point the names the app uses at it. Its data lives in memory, seeded from
 * stubs/data.txt and stubs/images/.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {

	static final String STUBS = "stubs";

	public final MarketApi market;
	/** The push server's devices: device id to push token. */
	public final Map<String, String> pushDevices = new ConcurrentHashMap<>();
	private final HttpsServer server;
	private final ExecutorService workers = Executors.newCachedThreadPool();

	public StubServers() throws Exception {
		market = new MarketApi(STUBS);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(STUBS + "/tls/server.p12")) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.setExecutor(workers);
		server.createContext("/market/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String host = "https://" + exchange.getRequestHeaders().getFirst("Host");
			if (path.startsWith("/market/images/")) {
				byte[] image = market.image(path.substring("/market/images/".length()));
				reply(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image);
			} else {
				MarketApi.Reply r = market.handle(path.substring("/market/".length()), form(exchange), host);
				reply(exchange, r.status, r.body.getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/Push/apple/addNewUser.php", exchange -> {
			Map<String, Object> f = form(exchange);
			String udid = text(f, "UDID"), token = text(f, "Token");
			boolean ok = !udid.isEmpty() && !token.isEmpty();
			if (ok) {
				pushDevices.put(udid, token);
			}
			reply(exchange, ok ? 200 : 400, (ok ? "1" : "0").getBytes(StandardCharsets.UTF_8));
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
		workers.shutdownNow();
	}

	static String text(Map<String, Object> form, String name) {
		Object value = form.get(name);
		return value instanceof String ? (String) value : "";
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The request's fields: url-encoded ones as Strings, multipart file parts as byte[]. */
	static Map<String, Object> form(HttpExchange exchange) throws java.io.IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(buffer);
		byte[] body = buffer.toByteArray();
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Map<String, Object> fields = new HashMap<>();
		if (type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
			String raw = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String head = part.substring(0, split);
				String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
				byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				fields.put(name, head.contains("filename=") ? value : new String(value, StandardCharsets.UTF_8));
			}
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return fields;
	}
}
