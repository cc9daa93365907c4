// Stand-in for the app's backend API server (not available here): answers the two calls of
// MovieApiService from stubs/server/data.json on a loopback port, and serves the images that the
// data names. A value in the data that starts with "/" is sent as a URL on this server.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class ApiServer {

    private static final String DIRECTORY = "stubs/server";

    private final HttpServer server;
    private final JsonObject data;

    /** Starts serving on the given loopback port; 0 takes any free one. */
    public ApiServer(int port) throws IOException {
        try (Reader reader = new FileReader(DIRECTORY + "/data.json")) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/slmtdkstart/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answerApi(exchange);
            }
        });
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File image = new File(DIRECTORY, exchange.getRequestURI().getPath());
                if (image.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answerApi(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        int status = 200;
        if (!data.get("api_key").getAsString().equals(query.get("api_key"))) {
            status = 401;
            answer.addProperty("status", "error");
            answer.addProperty("error", "Invalid API key");
        } else if (exchange.getRequestURI().getPath().endsWith("/get_category_index")) {
            JsonArray categories = data.getAsJsonArray("categories");
            answer.addProperty("status", "ok");
            answer.addProperty("count", categories.size());
            answer.add("categories", onThisServer(categories, exchange));
        } else if (exchange.getRequestURI().getPath().endsWith("/get_category_posts")) {
            try {
                JsonArray posts = data.getAsJsonObject("posts").getAsJsonArray(query.get("id"));
                int page = Integer.parseInt(query.get("page"));
                int count = Integer.parseInt(query.get("count"));
                JsonArray slice = new JsonArray();
                int end = posts == null ? 0 : Math.min(page * count, posts.size());
                for (int i = Math.max((page - 1) * count, 0); i < end; i++) {
                    slice.add(posts.get(i));
                }
                answer.addProperty("status", "ok");
                answer.add("posts", onThisServer(slice, exchange));
            } catch (NumberFormatException e) {
                status = 400;
                answer.addProperty("status", "error");
                answer.addProperty("error", "page and count must be numbers");
            }
        } else {
            status = 404;
            answer.addProperty("status", "error");
        }
        send(exchange, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A copy of items whose values that start with "/" are URLs on the server that was asked. */
    private static JsonArray onThisServer(JsonArray items, HttpExchange exchange) {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray copy = items.deepCopy();
        for (JsonElement item : copy) {
            for (Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (value.isJsonPrimitive() && value.getAsString().startsWith("/")) {
                    field.setValue(new JsonPrimitive(base + value.getAsString()));
                }
            }
        }
        return copy;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
