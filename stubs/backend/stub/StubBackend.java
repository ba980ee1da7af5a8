/*
 * Stand-in for the app's backend, the PHP endpoints that DataClass names, for the tests and for
 * trying the app here; JDK only. It serves the package and promotion JSON and the files they name
 * from stubs/data, and keeps every coverage request, sign-up, upgrade and push token posted to it.
 * The app's hostnames reach it as an HTTP proxy (http.proxyHost and http.proxyPort).
 * By hand, from the project's root: java stubs/backend/stub/StubBackend.java [port]
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubBackend {
    public static final List<Map<String, String>> coverageRequests = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> signUps = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> upgrades = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> tokens = new CopyOnWriteArrayList<>();

    private static final String[] COVERAGE_FIELDS = {"Application_Name", "ContactNumber", "Email",
            "StreetName", "City", "PostCode", "State", "coverage_provider_id", "coverage_package_type"};
    private static final String[] SIGN_UP_FIELDS = {"APPLICATION_NAME", "IC_NUMBER", "CONTACT_NUMBER",
            "ADDRESS", "EMAIL_ADDRESS", "PACKAGE_NAME", "SIGNITURE"};
    private static final String[] BROADBAND_FIELDS = {"APPLICATION_NAME", "IC_NUMBER", "CONTACT_NUMBER",
            "ADDRESS", "EMAIL_ADDRESS", "PACKAGE_NAME", "SIGNITURE", "PROVIDER", "PACKAGE_TYPE"};
    private static final String[] UPGRADE_FIELDS = {"APPLICATION_NAME", "IC_NUMBER", "CONTACT_NUMBER",
            "EMAIL_ADDRESS", "UPGRADE_NAME", "SIGNITURE"};
    private static final Pattern JSON_PAIR = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final Path data;
    private final HttpServer server;

    private StubBackend(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubBackend start(int port, Path data) throws IOException {
        return new StubBackend(port, data);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, Paths.get("stubs", "data"));
        System.out.println("Stub backend on 127.0.0.1:" + port + "; stop it with Ctrl+C");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        switch (path) {
            case "/ai_broadband_json.php":
                sendFile(exchange, "provider-" + form(exchange.getRequestURI().getRawQuery()).get("provider") + ".json");
                break;
            case "/promotion_json.php":
                sendFile(exchange, "promotions.json");
                break;
            case "/coverage_api.php":
                record(exchange, coverageRequests, json(body), COVERAGE_FIELDS, "record created successfully");
                break;
            case "/broadband_api.php":
                record(exchange, signUps, form(body), BROADBAND_FIELDS, "record created successfully");
                break;
            case "/astro.php":
                Map<String, String> fields = form(body);
                if ("up_grade".equals(fields.get("ACTION")))
                    record(exchange, upgrades, fields, UPGRADE_FIELDS, "New astro created successfully");
                else
                    record(exchange, signUps, fields, SIGN_UP_FIELDS, "New astro created successfully");
                break;
            case "/push_notification.php":
                record(exchange, tokens, form(body), new String[]{"token"}, "token saved");
                break;
            default:
                sendFile(exchange, "images" + path);
        }
    }

    /**
     * Stores the fields when every required one is filled, and answers with the success text and
     * the record's number; else answers which field is empty.
     */
    private static void record(HttpExchange exchange, List<Map<String, String>> store, Map<String, String> fields,
                               String[] required, String success) throws IOException {
        for (String name : required) {
            if (fields.getOrDefault(name, "").trim().isEmpty()) {
                send(exchange, 200, "text/plain", ("Required field is empty: " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        store.add(fields);
        send(exchange, 200, "text/plain", (success + ", number " + store.size()).getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = data.resolve(name);
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", ("Not found: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".json") ? "application/json" : name.endsWith(".png") ? "image/png" : "text/html";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty())
            return fields;
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /**
     * The string members of a flat JSON object, as the coverage form sends it.
     */
    private static Map<String, String> json(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher matcher = JSON_PAIR.matcher(text);
        while (matcher.find())
            fields.put(unescape(matcher.group(1)), unescape(matcher.group(2)));
        return fields;
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\\') {
                out.append(c);
                continue;
            }
            c = text.charAt(++i);
            switch (c) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u': out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16)); i += 4; break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
