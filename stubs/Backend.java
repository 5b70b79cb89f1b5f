// Stand-in for the app's backend, for runs and tries on this machine; not the real server.
// A small HTTP server on the JDK alone: GET /version answers the data version, GET /<table> that
// table's rows as a JSON array, both read from data.json beside it, and GET /images/<name> a
// file of images/ (the banners' plain placeholders).
// Start, from the project root: java stubs/Backend.java [port, 8089 by default]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class Backend {
    static final Path DIR = Path.of("stubs");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        byte[] body = null;
        if (name.startsWith("images/") && !name.contains("..") && Files.isRegularFile(DIR.resolve(name))) {
            body = Files.readAllBytes(DIR.resolve(name));
        } else if (!name.isEmpty()) {
            String value = value(Files.readString(DIR.resolve("data.json")), name);
            body = value == null ? null : value.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * The JSON value of a top-level key of the object, as text: up to the comma or brace that
     * ends it, outside strings and nested brackets.
     */
    static String value(String json, String key) {
        int start = json.indexOf("\"" + key + "\":");
        if (start < 0) {
            return null;
        }
        start += key.length() + 3;
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '[' || c == '{') {
                depth++;
            } else if ((c == ']' || c == '}') && depth > 0) {
                depth--;
            } else if (depth == 0 && (c == ',' || c == '}')) {
                return json.substring(start, i).trim();
            }
        }
        return null;
    }
}
