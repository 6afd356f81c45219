package com.obsatia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for every server the app calls, on this machine's ports 80 and 443 (stubs/hosts points
 * the app's host names here): the tracker API and the sign-up server (Tracker), the text pages and
 * the review link (data files in stubs/servers/texts), the stats hits (logged), Google geocoding (an
 * address computed from the coordinates) and Google static maps (a plain image of the asked size).
 * Run it alone with: java -cp ... com.obsatia.stubs.StubServers
 */
public class StubServers implements HttpHandler {

	public static final Tracker tracker = new Tracker();
	/** While set, every server answers 503, as when the network or the servers fail. */
	public static volatile boolean down;
	private static boolean _started;

	private final File _texts;

	private StubServers(File texts) {
		_texts = texts;
	}

	/** Starts both ports once per JVM; the key store is the one stubs/keystore.sh makes. */
	public static synchronized void start() throws Exception {
		if (_started) {
			return;
		}
		StubServers handler = new StubServers(new File(System.getProperty("stubs.texts", "stubs/servers/texts")));
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", handler);
		http.start();

		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		// The JDK's own TLS, whatever provider the app's sandbox put first.
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Loads the JDK's TLS tables now, while its own providers come first.
		ssl.createSSLEngine();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", handler);
		https.start();
		_started = true;
		System.out.println("[stubs] serving on 127.0.0.1:80 and :443");
	}

	public static void main(String[] args) throws Exception {
		start();
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			if (down) {
				send(exchange, 503, "text/plain", "Service Unavailable");
				return;
			}
			String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);

			if (host.equals("api.tracker.example") || host.equals("tracker-service.example")) {
				String reply = tracker.handle(path, body);
				send(exchange, reply == null ? 404 : 200, "application/json", reply == null ? "" : reply);
			} else if (host.equals("signup.example") && path.equals("/accounts")) {
				send(exchange, 200, "application/json", tracker.signUp(body));
			} else if (path.endsWith("/email")) {
				System.out.println("[stubs] stats hit: " + URLDecoder.decode(query, "UTF-8"));
				send(exchange, 200, "text/plain", "OK");
			} else if (host.equals("maps.googleapis.com") && path.equals("/maps/api/geocode/json")) {
				send(exchange, 200, "application/json", geocode(param(query, "latlng")));
			} else if (host.equals("maps.google.com") && path.equals("/maps/api/staticmap")) {
				staticMap(exchange, param(query, "size"));
			} else {
				text(exchange, path.substring(path.lastIndexOf('/') + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, "text/plain", e.toString());
			} catch (Exception ignored) {
			}
		}
	}

	/** A text page, the review link among them, is a data file of that name; others are 404. */
	private void text(HttpExchange exchange, String page) throws Exception {
		File file = new File(_texts, page.replaceAll("[^A-Za-z0-9_-]", "") + ".html");
		if (!file.isFile()) {
			send(exchange, 404, "text/plain", "Not found");
			return;
		}
		send(exchange, 200, "text/html; charset=utf-8", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * One street address made from the coordinates: the number from the latitude's decimals. 0,0 is
	 * open sea, with no address.
	 */
	static String geocode(String latlng) {
		String[] parts = latlng.split(",");
		double lat = Double.parseDouble(parts[0]);
		double lon = Double.parseDouble(parts[1]);
		if (lat == 0 && lon == 0) {
			return "{\"status\":\"ZERO_RESULTS\",\"results\":[]}";
		}
		int number = (int) Math.abs(Math.round(lat * 10000) % 1000) + 1;
		String address = String.format(Locale.US, "%d Meridian %.2f Street, Latitude %.4f, Earth", number, lon, lat);
		return "{\"status\":\"OK\",\"results\":[{\"types\":[\"street_address\"],\"formatted_address\":\"" + address + "\"}]}";
	}

	private static void staticMap(HttpExchange exchange, String size) throws Exception {
		String[] wh = size.split("x");
		BufferedImage image = new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xE8E4D8));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(png.toByteArray());
		}
	}

	private static String param(String query, String name) throws Exception {
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
			}
		}
		return "";
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws Exception {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
