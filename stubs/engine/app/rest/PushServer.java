// Stand-in for the push backend that RequestSender posts to (the real service is not reachable).
// A loopback HTTP server: POST /publish {"topic":..,"data":{title,message,click_type,click_value}}
// queues a message; POST /push with a receiver's payload {"topic":..} answers {"status":"0","data":..}
// with the oldest queued message of that topic (no payload: of no topic), or {"status":"1"} when none is waiting.
package engine.app.rest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class PushServer {
    private final Map<String, ArrayDeque<String>> queues = new HashMap<>();
    private final HttpServer server;

    /** Listens on 127.0.0.1 at the port (0 picks a free one). */
    public PushServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/publish", exchange -> {
            JSONObject message = read(exchange);
            synchronized (queues) {
                queues.computeIfAbsent(message.optString("topic"), t -> new ArrayDeque<>())
                        .add(message.optJSONObject("data").toString());
            }
            answer(exchange, "{\"status\":\"0\"}");
        });
        server.createContext("/push", exchange -> {
            String data;
            synchronized (queues) {
                ArrayDeque<String> queue = queues.get(read(exchange).optString("topic"));
                data = queue == null ? null : queue.poll();
            }
            answer(exchange, data == null ? "{\"status\":\"1\"}" : "{\"status\":\"0\",\"data\":" + data + "}");
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/push";
    }

    public void stop() {
        server.stop(0);
    }

    private static JSONObject read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        try {
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Runs the server on port 8765, the app's default push_url, until stopped. */
    public static void main(String[] args) throws IOException {
        System.out.println("push server at " + new PushServer(8765).url());
    }
}
