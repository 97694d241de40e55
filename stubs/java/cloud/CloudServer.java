/*
 * Stand-in for the cloud server, which is outside and can't be had: a small HTTP server on this
 * machine's loopback. It serves what the app asks of it from its data folder: /api/<path> from
 * <data>/api/<path>.json, where {host} stands for its own address, and /down/<kind>/<file> from
 * <data>/down/<kind>/<file> (whole, or the part a Range header asks for). Favourites accounts
 * live in <data>/fav/<user>.json. Its licence side (token, box registration, recharge code, box
 * status) always refuses.
 */
package cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class CloudServer {
    private static final List<String> LICENCE = Arrays.asList("/api/box/token", "/api/box/reg", "/api/box/recharge", "/api/box/status");

    private final HttpServer server;
    private final File data;
    /** "METHOD /path code" of each request answered, oldest first. */
    public final List<String> log = new CopyOnWriteArrayList<>();

    /** Starts serving data on a free loopback port. */
    public CloudServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        // each request on its own thread, as a player streaming a song keeps its connection
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The address to give the app as its host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        try {
            if (LICENCE.contains(path)) {
                reply(exchange, 200, json(403, "This box has no licence"));
            } else if (path.startsWith("/api/fav/")) {
                favourites(exchange, path.substring("/api/fav/".length()), query);
            } else if (path.startsWith("/api/")) {
                file(exchange, new File(data, path.substring(1) + ".json"));
            } else if (path.startsWith("/down/")) {
                file(exchange, new File(data, path.substring(1)));
            } else {
                reply(exchange, 404, json(404, "No such path"));
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, json(500, String.valueOf(e.getMessage())));
        }
    }

    /** list, save and pass, each for a user whose password matches. */
    private void favourites(HttpExchange exchange, String action, Map<String, String> params) throws IOException {
        JsonObject body = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String user = body != null ? body.get("user").getAsString() : params.get("user");
        String pass = body != null ? body.get("pass").getAsString() : params.get("pass");
        File file = new File(data, "fav/" + user + ".json");
        if (user == null || user.contains("/") || !file.isFile()) {
            reply(exchange, 200, json(404, "No such user"));
            return;
        }
        JsonObject account = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!account.get("pass").getAsString().equals(pass)) {
            reply(exchange, 200, json(401, "Wrong password"));
            return;
        }
        if ("save".equals(action) && body != null) {
            account.add("data", body.get("data"));
        } else if ("pass".equals(action)) {
            account.addProperty("pass", params.get("newPass"));
        }
        Files.write(file.toPath(), account.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "");
        JsonElement songs = account.get("data");
        answer.add("data", songs);
        reply(exchange, 200, answer.toString());
    }

    private void file(HttpExchange exchange, File file) throws IOException {
        if (!file.getCanonicalPath().startsWith(data.getCanonicalPath()) || !file.isFile()) {
            reply(exchange, 404, json(404, "Not found"));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (file.getName().endsWith(".json")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{host}", url()).getBytes(StandardCharsets.UTF_8);
        }
        // "Range: bytes=from-[to]" asks for a part, as a download that resumes or probes the size does
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = bytes.length - 1;
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] ends = range.substring(6).split("-", -1);
            from = Math.min(Integer.parseInt(ends[0]), bytes.length);
            to = ends[1].isEmpty() ? to : Math.min(Integer.parseInt(ends[1]), to);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        int status = range == null ? 200 : 206;
        log.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + status);
        exchange.sendResponseHeaders(status, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, from, to - from + 1);
        }
    }

    private static String json(int code, String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return new Gson().toJson(answer);
    }

    private void reply(HttpExchange exchange, int status, String text) throws IOException {
        log.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + ((Number) new Gson().fromJson(text, Map.class).get("code")).intValue());
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }
}
