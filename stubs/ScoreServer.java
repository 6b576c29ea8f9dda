/*
 * Stand-in for the game's score server, which can't be had here. Run it as it is:
 * java stubs/ScoreServer.java PORT. The emulator reaches it as its HTTP proxy, so it answers
 * GET .../java/score.aspx for any host: id, name and score store a score (body "1"); id and top=N
 * answer the N best scores of that id as name#score#..., highest first; anything else answers -1.
 * Scores are kept in memory only.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	private static final Map<String, List<Object[]>> SCORES = new HashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", ScoreServer::handle);
		server.start();
		System.out.println("score server stand-in on 127.0.0.1:" + args[0]);
	}

	static void handle(HttpExchange exchange) throws IOException {
		String body;
		try {
			body = answer(query(exchange.getRequestURI().getRawQuery()));
		} catch (NumberFormatException e) {
			body = "-1";
		}
		System.out.println(exchange.getRequestURI() + " -> " + body);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static synchronized String answer(Map<String, String> q) {
		String id = q.get("id");
		if (id == null) {
			return "-1";
		}
		List<Object[]> list = SCORES.computeIfAbsent(id, k -> new ArrayList<>());
		if (q.containsKey("name") && q.containsKey("score")) {
			list.add(new Object[] {q.get("name"), Integer.parseInt(q.get("score"))});
			list.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
			return "1";
		}
		if (!q.containsKey("top")) {
			return "-1";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < Math.min(Integer.parseInt(q.get("top")), list.size()); i++) {
			sb.append(i == 0 ? "" : "#").append(list.get(i)[0]).append('#').append(list.get(i)[1]);
		}
		return sb.toString();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}
}
