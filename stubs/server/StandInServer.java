// A stand-in for the app's content and cut-out servers. It is not the real service: it serves the
// small data set in stubs/server/data on this machine's loopback address, so the app and its tests
// run without any outside host. See stubs/server/README.md.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the content API, the font and shape APIs, the in-house ads list, the cut-out service
 * and the files they name.
 *
 * <p>Settings (Java system properties): {@code server.base} is the root the app is pointed at
 * (default {@code http://127.0.0.1:<port>/}); {@code server.port} is the port to listen on
 * (default: the port of server.base, else 18080; 0 picks a free one);
 * {@code server.token.ttl.seconds} is how long a session token lives (default 3600);
 * {@code server.data} is the data folder (default stubs/server/data, else the class path);
 * {@code server.results} is where cut-out results are written.
 */
public final class StandInServer {

    /** A route's answer: the "data" member of the envelope. */
    interface Handler {
        JsonElement handle(Call call) throws IOException;
    }

    /** An error answered with the envelope; code is also the HTTP status. */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String cause;

        ApiException(int code, String message, String cause) {
            super(message);
            this.code = code;
            this.cause = cause;
        }
    }

    /** One request: its exchange, raw body, and the body as JSON when it is JSON. */
    static final class Call {
        final HttpExchange exchange;
        final byte[] body;
        private JsonObject json;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.body = body;
        }

        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    JsonElement parsed = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                    if (!parsed.isJsonObject()) {
                        throw new ApiException(422, "The request body must be a JSON object.", "");
                    }
                    json = parsed.getAsJsonObject();
                } catch (JsonParseException e) {
                    throw new ApiException(422, "The request body is not valid JSON.", "");
                }
            }
            return json;
        }

        /** A number sent as a JSON number or as a numeric string; def when absent or blank. */
        int integer(String key, int def) {
            JsonElement e = json().get(key);
            if (e == null || e.isJsonNull()) {
                return def;
            }
            String s = e.getAsString().trim();
            if (s.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException ex) {
                throw new ApiException(422, "\"" + key + "\" must be a number.", "");
            }
        }

        String text(String key, String def) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? def : e.getAsString();
        }
    }

    private static final int DEFAULT_PORT = 18080;
    private static final long MAX_BODY = 10L * 1024 * 1024;
    private static StandInServer running;

    private final HttpServer http;
    private final ExecutorService executor;
    private final int port;
    private final String publicBase;
    private final String basePath;
    private final Path dataDir;
    private final Path resultsDir;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> authRoutes = new HashMap<>();
    final JsonObject content;

    private StandInServer(HttpServer http, int port) throws IOException {
        this.http = http;
        this.port = port;
        String base = System.getProperty("server.base", "").trim();
        if (base.isEmpty()) {
            base = "http://127.0.0.1:" + port + "/";
        }
        this.publicBase = base.endsWith("/") ? base : base + "/";
        String path = URI.create(publicBase).getPath();
        this.basePath = path == null || path.isEmpty() ? "/" : path;
        this.dataDir = findDataDir();
        this.resultsDir = Paths.get(System.getProperty("server.results",
                Paths.get(System.getProperty("java.io.tmpdir"), "standin-results").toString()));
        byte[] json = readData("content.json");
        if (json == null) {
            throw new IOException("No content.json: set server.data to the stand-in data folder");
        }
        this.content = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        new ContentApi(this).register();
        new CutoutService(this).register();
        route("health", false, call -> new JsonObject());
        if (http != null) {
            this.executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(executor);
            http.createContext("/", this::serve);
        } else {
            this.executor = null;
        }
    }

    /**
     * Starts the server once per JVM and returns it; later calls return the running one. When the
     * port is already served by a stand-in server (for example one started by another class
     * loader, or standalone), returns a handle to that one instead of failing.
     */
    public static synchronized StandInServer start() throws IOException {
        if (running != null) {
            return running;
        }
        int port = configuredPort();
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            if (!answers(port)) {
                throw e;
            }
            running = new StandInServer(null, port);
            return running;
        }
        StandInServer server = new StandInServer(http, http.getAddress().getPort());
        http.start();
        running = server;
        return server;
    }

    /** Stops the server if this JVM started it. */
    public static synchronized void stop() {
        if (running != null && running.http != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
        }
        running = null;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start();
        System.out.println("Stand-in server listening on 127.0.0.1:" + server.port() + ", base " + server.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return port;
    }

    /** The root the app should use as server.base, ending with "/". */
    public String baseUrl() {
        return publicBase;
    }

    static int configuredPort() {
        String p = System.getProperty("server.port", "").trim();
        if (!p.isEmpty()) {
            return Integer.parseInt(p);
        }
        String base = System.getProperty("server.base", "").trim();
        if (!base.isEmpty()) {
            int basePort = URI.create(base).getPort();
            if (basePort > 0) {
                return basePort;
            }
        }
        return DEFAULT_PORT;
    }

    private static boolean answers(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/health").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            boolean ok = c.getResponseCode() == 200;
            c.disconnect();
            return ok;
        } catch (IOException e) {
            return false;
        }
    }

    private static Path findDataDir() {
        String configured = System.getProperty("server.data", "").trim();
        if (!configured.isEmpty()) {
            return Paths.get(configured).toAbsolutePath().normalize();
        }
        Path local = Paths.get("stubs", "server", "data").toAbsolutePath().normalize();
        return Files.isDirectory(local) ? local : null;
    }

    void route(String path, boolean auth, Handler handler) {
        routes.put(path, handler);
        authRoutes.put(path, auth);
    }

    /** An absolute URL for a path under the server root. */
    String url(String relative) {
        return publicBase + relative;
    }

    Path resultsDir() {
        return resultsDir;
    }

    /** A file of the data set by its path relative to the data folder, or null. */
    byte[] readData(String relative) throws IOException {
        if (relative.isEmpty() || relative.startsWith("/") || relative.contains("..") || relative.contains("\\")) {
            return null;
        }
        if (dataDir != null) {
            Path file = dataDir.resolve(relative).normalize();
            return file.startsWith(dataDir) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        }
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/data/" + relative)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    String newToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis());
        return token;
    }

    /** 400 for a missing or unknown token; 401 with a replacement token for an expired one. */
    private void checkToken(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String token = header == null ? "" : header.replaceFirst("(?i)^Bearer\\s+", "").trim();
        Long issued = token.isEmpty() ? null : tokens.get(token);
        if (issued == null) {
            throw new ApiException(400, "Session token is missing or not valid.", "");
        }
        long ttl = Long.getLong("server.token.ttl.seconds", 3600L) * 1000L;
        if (System.currentTimeMillis() - issued >= ttl) {
            tokens.remove(token);
            throw new ApiException(401, "Session token expired.", newToken());
        }
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    static JsonObject envelope(int code, String message, String cause, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("cause", cause);
        o.add("data", data);
        return o;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String relative = path.startsWith(basePath) ? path.substring(basePath.length()) : null;
            Handler handler = relative == null ? null : routes.get(relative);
            if (handler != null) {
                String length = exchange.getRequestHeaders().getFirst("Content-Length");
                if (length != null && Long.parseLong(length.trim()) > MAX_BODY) {
                    throw new ApiException(413, "The request body is too large.", "");
                }
                byte[] body = exchange.getRequestBody().readAllBytes();
                if (authRoutes.get(relative)) {
                    checkToken(exchange);
                }
                JsonElement data = handler.handle(new Call(exchange, body));
                sendJson(exchange, 200, envelope(200, "Success.", "", data));
            } else if (relative != null && ("GET".equals(exchange.getRequestMethod())
                    || "HEAD".equals(exchange.getRequestMethod()))) {
                byte[] file = relative.startsWith("results/") ? readResult(relative.substring(8)) : readData(relative);
                if (file == null) {
                    throw new ApiException(404, "Not found: " + path, "");
                }
                sendFile(exchange, relative, file);
            } else {
                throw new ApiException(404, "Not found: " + path, "");
            }
        } catch (ApiException e) {
            sendJson(exchange, e.code, envelope(e.code, e.getMessage(), e.cause, new JsonObject()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, envelope(500, "Server error: " + e, "", new JsonObject()));
        } finally {
            exchange.close();
        }
    }

    private byte[] readResult(String name) throws IOException {
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")) {
            return null;
        }
        Path file = resultsDir.resolve(name);
        return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendFile(HttpExchange exchange, String name, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType(name, bytes));
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** By the bytes for images (a file may be served under another extension), else by name. */
    static String contentType(String name, byte[] b) {
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "image/png";
        }
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B') {
            return "image/webp";
        }
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        String lower = name.toLowerCase();
        if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (lower.endsWith(".ttf")) {
            return "font/ttf";
        }
        if (lower.endsWith(".otf")) {
            return "font/otf";
        }
        if (lower.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        if (lower.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
