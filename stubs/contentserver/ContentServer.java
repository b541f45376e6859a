// Stand-in for the app's content server (the app's own back end, which is not available here): serves each US state's cheat-sheet flag and practice tests (series) from content.json.
package contentserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * GET /api/cheatsheet?app=&state=&lang=           -> text/plain "1" or "0"
 * GET /api/series?app=&state=&type=&lang=         -> JSON, "series" is an object keyed "1".."n"
 * GET /api/series-list?app=&state=&type=&lang=    -> JSON, "series" is an array
 * Unknown state/type/lang/path -> 404 {"message":"Not found","error":...}.
 */
public final class ContentServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] LETTERS = {"A", "B", "C", "D"};
    private static HttpServer server;
    private static JsonObject data;

    private ContentServer() {
    }

    /** Starts the server once per JVM on the loopback address; all its threads are daemons. */
    public static synchronized void start(int port) {
        if (server != null) return;
        String file = System.getProperty("content.file", "stubs/contentserver/content.json");
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", ContentServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "content-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread that calls start().
            Thread starter = new Thread(s::start, "content-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException("Content server could not start (data file " + file + ")", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Content server on http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean cheat = path.equals("/api/cheatsheet");
            boolean asObject = path.equals("/api/series");
            if (!cheat && !asObject && !path.equals("/api/series-list")) {
                notFound(ex, "path " + path);
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String stateName = q.getOrDefault("state", "");
            String stateKey = findKey(data.getAsJsonObject("states"), stateName);
            if (stateKey == null) {
                notFound(ex, "state " + stateName);
                return;
            }
            JsonObject state = data.getAsJsonObject("states").getAsJsonObject(stateKey);
            if (cheat) {
                send(ex, 200, "text/plain; charset=utf-8", state.get("cheatsheet").getAsString());
                return;
            }
            String type = q.getOrDefault("type", "");
            if (type.isEmpty()) type = typeForApp(q.getOrDefault("app", ""));
            if (type.isEmpty()) {
                notFound(ex, "type (none given and none for app '" + q.getOrDefault("app", "") + "')");
                return;
            }
            String typeKey = findKey(state.getAsJsonObject("tests"), type);
            if (typeKey == null) {
                notFound(ex, "type " + type + " for state " + stateKey);
                return;
            }
            String lang = q.getOrDefault("lang", "");
            if (lang.isEmpty()) lang = "en";
            String langKey = findKey(state.getAsJsonObject("tests").getAsJsonObject(typeKey), lang);
            if (langKey == null) {
                notFound(ex, "lang " + lang + " for " + typeKey + " in " + stateKey);
                return;
            }
            JsonArray tests = state.getAsJsonObject("tests").getAsJsonObject(typeKey).getAsJsonArray(langKey);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(content(stateKey, state, tests, asObject)));
        } catch (RuntimeException e) {
            error(ex, 500, "Server error", String.valueOf(e));
        }
    }

    private static JsonObject content(String name, JsonObject state, JsonArray tests, boolean asObject) {
        JsonObject out = new JsonObject();
        out.addProperty("nbtests", tests.size());
        out.addProperty("stateid", state.get("stateid").getAsString());
        out.addProperty("statename", name);
        out.add("guidebook", state.get("guidebook"));
        out.add("cheatsheeturl", state.get("cheatsheeturl"));
        out.add("cheatsheetimages", state.get("cheatsheetimages").deepCopy());
        out.add("cheatsheetvideos", state.get("cheatsheetvideos").deepCopy());
        JsonObject byNumber = new JsonObject();
        JsonArray inOrder = new JsonArray();
        for (int i = 0; i < tests.size(); i++) {
            JsonObject t = tests.get(i).getAsJsonObject();
            JsonObject test = new JsonObject();
            for (String f : new String[] {"calculation-type", "sign", "nberrors", "nberrors-sign", "title", "short-title"}) {
                test.add(f, t.get(f));
            }
            JsonArray questions = new JsonArray();
            for (JsonElement id : t.getAsJsonArray("questions")) questions.add(question(id.getAsString()));
            test.add("questions", questions);
            byNumber.add(String.valueOf(i + 1), test);
            inOrder.add(test);
        }
        out.add("series", asObject ? byNumber : inOrder);
        return out;
    }

    private static JsonObject question(String id) {
        JsonObject src = data.getAsJsonObject("questions").getAsJsonObject(id);
        if (src == null) throw new IllegalStateException("content.json: unknown question id " + id);
        JsonArray answers = src.getAsJsonArray("answers");
        JsonObject q = new JsonObject();
        q.add("question", src.get("question"));
        q.add("explanation", src.get("explanation"));
        for (int i = 0; i < answers.size(); i++) q.add("answer" + LETTERS[i], answers.get(i));
        q.add("answer", src.get("answer"));
        q.addProperty("image", "");
        q.add("is_sign", src.get("is_sign"));
        q.addProperty("nbanswers", answers.size());
        return q;
    }

    private static String typeForApp(String app) {
        switch (app) {
            case "normal": return "Car";
            case "motorcycle": return "Motorcycle";
            case "cdl": return "CDL";
            default: return "";
        }
    }

    /** name when obj holds it, else null. */
    private static String findKey(JsonObject obj, String name) {
        return obj.has(name) ? name : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void notFound(HttpExchange ex, String what) throws IOException {
        error(ex, 404, "Not found", what);
    }

    private static void error(HttpExchange ex, int status, String message, String what) throws IOException {
        JsonObject err = new JsonObject();
        err.addProperty("message", message);
        err.addProperty("error", what);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(err));
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
