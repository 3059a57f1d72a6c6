/*
 * Stands in for the app's servlet backend (the AppServer, MoJieServer and DemoServer web apps):
 * a small HTTP server on 127.0.0.1 keeping its data in memory, seeded from seed.json beside it.
 * Every answer is computed from the tables and the request (Servlets.java); pictures (seeded under
 * /pics/, uploaded under /upload/) are served back at /AppServer/<path>.
 * Seeded accounts (password 123456): models id 1-7 (phone 13800000001-07), photographers 8-10,
 * dressers 11-13, plain users 14-15; the phone is 138000000 followed by the two-digit id.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	interface Servlet {
		JSONObject handle(Req r);
	}

	private final HttpServer http;
	private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private final Map<String, Servlet> servlets;
	final JSONObject seed;
	private int seq = 1000;

	private StubServer(int port) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
			seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
		}
		for (String k : seed.keySet()) {
			if (seed.get(k) instanceof List && seed.getJSONArray(k).stream().allMatch(x -> x instanceof JSONObject)) {
				tables.put(k, seed.getJSONArray(k).toJavaList(JSONObject.class));
			}
		}
		servlets = new Servlets(this).all();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		for (String app : new String[] { "/AppServer/", "/MoJieServer/", "/DemoServer/" }) {
			http.createContext(app, this::serve);
		}
	}

	public static StubServer start(int port) {
		try {
			StubServer s = new StubServer(port);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** The live rows of a table (users, follows, markets, signups, marketMsgs, orders, ...). */
	public synchronized List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public synchronized JSONObject find(String table, int id) {
		for (JSONObject o : table(table)) {
			if (o.getIntValue("id") == id) {
				return o;
			}
		}
		return null;
	}

	/** The request lines served, method and URI, as an access log keeps them. */
	public List<String> log() {
		return log;
	}

	/** An uploaded picture by the path the server returned, or null. */
	public byte[] file(String path) {
		return files.get(path);
	}

	synchronized int newId() {
		return ++seq;
	}

	String store(String name, byte[] data) {
		String path = "/upload/" + newId() + "_" + name.replaceAll("[^A-Za-z0-9._]", "");
		files.put(path, data);
		return path;
	}

	private void serve(HttpExchange ex) throws IOException {
		log.add(ex.getRequestMethod() + " " + ex.getRequestURI());
		String path = ex.getRequestURI().getPath();
		String rest = path.substring(path.indexOf('/', 1));
		Servlet s = servlets.get(rest.substring(1));
		int code = 200;
		byte[] body;
		String type = "application/json;charset=UTF-8";
		try {
			if (s != null) {
				Req r = new Req(ex);
				synchronized (this) {
					body = s.handle(r).toJSONString().getBytes(StandardCharsets.UTF_8);
				}
			} else {
				body = files.get(rest);
				if (body == null && rest.startsWith("/pics/") && !rest.contains("..")) {
					try (InputStream in = StubServer.class.getResourceAsStream("/stubserver" + rest)) {
						body = in == null ? null : readAll(in);
					}
				}
				type = rest.endsWith(".png") ? "image/png" : "image/jpeg";
				if (body == null) {
					code = 404;
					body = new byte[0];
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** A request's parameters (query, url-encoded form or multipart text parts) and uploaded files. */
	static class Req {
		private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
		private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
		private static final Pattern NUM = Pattern.compile("^-?\\d+(\\.\\d+)?");
		final Map<String, String> params = new HashMap<>();
		final List<String> fileNames = new ArrayList<>();
		final List<byte[]> fileData = new ArrayList<>();

		Req(HttpExchange ex) throws IOException {
			form(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
			if (ct.toLowerCase().startsWith("multipart/") && b.find()) {
				multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1));
			} else {
				form(new String(body, StandardCharsets.ISO_8859_1));
			}
		}

		private void form(String q) throws IOException {
			if (q == null || q.isEmpty()) {
				return;
			}
			for (String kv : q.split("&")) {
				int e = kv.indexOf('=');
				params.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"),
						e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
			}
		}

		private void multipart(byte[] body, byte[] boundary) {
			byte[] crlf2 = { '\r', '\n', '\r', '\n' };
			for (int pos = indexOf(body, boundary, 0); pos >= 0;) {
				int start = pos + boundary.length, next = indexOf(body, boundary, start);
				int head = indexOf(body, crlf2, start);
				if (next < 0 || head < 0 || head > next) {
					break;
				}
				String h = new String(body, start, head - start, StandardCharsets.UTF_8);
				byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
				Matcher fn = FILENAME.matcher(h), nm = NAME.matcher(h);
				if (fn.find()) {
					fileNames.add(fn.group(1));
					fileData.add(data);
				} else if (nm.find()) {
					params.put(nm.group(1), new String(data, StandardCharsets.UTF_8));
				}
				pos = next;
			}
		}

		private static int indexOf(byte[] a, byte[] b, int from) {
			outer: for (int i = from; i <= a.length - b.length; i++) {
				for (int j = 0; j < b.length; j++) {
					if (a[i + j] != b[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}

		/** The trimmed value, "" when absent or "null". */
		String s(String k) {
			String v = params.get(k);
			return v == null || v.trim().equals("null") ? "" : v.trim();
		}

		boolean has(String k) {
			return !s(k).isEmpty();
		}

		/** The leading number of the value, rounded ("4.0" gives 4, "70KG" gives 70), 0 when none. */
		int i(String k) {
			Matcher m = NUM.matcher(s(k));
			return m.find() ? (int) Math.round(Double.parseDouble(m.group())) : 0;
		}
	}
}
