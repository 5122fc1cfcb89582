// A stand-in for the game's own score server, which can't be had here. It answers the two
// requests that the views send: a score submission and the global high-score list. stubs/hosts
// points the servers' names at 127.0.0.1. Run: java stubs/ScoreServer.java [port] (80 by default).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ScoreServer {

	public record Score(String name, int score) {
	}

	/** For each game, the best score of each player, by email. */
	public static final Map<String, Map<String, Score>> scores = new ConcurrentHashMap<>();

	/** How many score submissions have come in. */
	public static final AtomicInteger submissions = new AtomicInteger();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/backend/scoresubmission.asp", ex -> reply(ex, submit(query(ex))));
		server.createContext("/backend/globalhighscore1.asp", ex -> reply(ex, list(query(ex).get("game"))));
		server.start();
		return server;
	}

	static String submit(Map<String, String> q) {
		submissions.incrementAndGet();
		Score s = new Score(q.get("name"), Integer.parseInt(q.get("score")));
		scores.computeIfAbsent(q.get("game"), g -> new ConcurrentHashMap<>())
				.merge(q.get("email"), s, (old, now) -> now.score() > old.score() ? now : old);
		return "OK";
	}

	/** The game's ten best, each row "rank. name score" or "rank. -", ending in "~~". */
	static String list(String game) {
		List<Score> best = new ArrayList<>(scores.getOrDefault(game, Map.of()).values());
		best.sort((a, b) -> b.score() - a.score());
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			rows.append(i + 1).append(". ");
			rows.append(i < best.size() ? best.get(i).name() + " " + best.get(i).score() : "-");
			rows.append("~~");
		}
		return rows.toString();
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	static void reply(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("Score server stand-in on 127.0.0.1:" + port);
	}
}
