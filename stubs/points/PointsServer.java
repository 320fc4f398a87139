/*
 * Stand-in for the points server at the other end of PostPointAsyncTask (JDK only).
 * Run: java stubs/points/PointsServer.java PORT
 * A POST to .../<token> whose body is a JSON array of timestamp strings is kept under that token,
 * printed, and answered {"success":true}; any other body is answered {"success":false}.
 */
package points;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PointsServer {

    private static final String STRING = "\"((?:[^\"\\\\]|\\\\.)*)\"";
    private static final Pattern ARRAY = Pattern.compile("\\s*\\[\\s*(" + STRING + "\\s*(,\\s*" + STRING + "\\s*)*)?]\\s*");

    public final Map<String, List<String>> stamps = new ConcurrentHashMap<>();

    private final HttpServer server;

    private PointsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String token = path.substring(path.lastIndexOf('/') + 1);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean kept = "POST".equals(exchange.getRequestMethod()) && ARRAY.matcher(body).matches();
            if (kept) {
                Matcher each = Pattern.compile(STRING).matcher(body);
                List<String> list = stamps.computeIfAbsent(token, t -> new ArrayList<>());
                while (each.find()) {
                    list.add(each.group(1));
                }
                System.out.println(token + " " + list);
            }
            byte[] answer = ("{\"success\":" + kept + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public static PointsServer start(int port) throws IOException {
        return new PointsServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PointsServer points = start(Integer.parseInt(args[0]));
        System.out.println("points server on http://127.0.0.1:" + points.port() + "/points/");
    }
}
