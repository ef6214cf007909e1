/*
 * Stand-in for the app's backend (apps-backend.example, a server that can't be had here): a small
 * HTTP server on port 80 of this machine, where stubs/hosts points that name. It serves the story
 * list, the account's other apps and their icons from the data files beside it, and keeps the push
 * registrations posted to it over HTTPS (port 443, with the key that the build makes and the tests
 * trust).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppsBackend {

    private static final Path DATA = Paths.get("stubs/server/data");

    /** The push registrations posted to user.php, oldest first. */
    public static final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    private static HttpServer server;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/android_app/story/main_list.php", exchange -> {
            String stories = "0".equals(form(exchange).get("tag")) ? read("stories.json") : "null";
            reply(exchange, 200, "application/json", "{\"status\":\"200\",\"data\":" + stories + "}");
        });
        server.createContext("/android_app/all/app.php", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            JsonElement accountApps = JsonParser.parseString(read("apps.json")).getAsJsonObject().get(query.get("tag"));
            JsonArray apps = new JsonArray();
            if (accountApps != null) {
                for (JsonElement app : accountApps.getAsJsonArray()) {
                    if (!app.getAsJsonObject().get("package_name").getAsString().equals(query.get("pid"))) {
                        apps.add(app);
                    }
                }
            }
            reply(exchange, 200, "application/json", "{\"status\":\"200\",\"data\":" + (apps.size() > 0 ? apps : null) + "}");
        });
        server.createContext("/android_app/all/icons/", exchange -> {
            Path icon = DATA.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(icon)) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, Files.size(icon));
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(icon, body);
                }
            } else {
                reply(exchange, 404, "text/plain", "no such icon");
            }
        });
        HttpsServer secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        // its key is the one in the store that the tests' JVM trusts
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore key = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
            key.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(key, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        tls.createSSLEngine(); // sets the JDK's TLS up now, before a test puts Robolectric's own provider first
        secure.setHttpsConfigurator(new HttpsConfigurator(tls));
        secure.createContext("/android_app/ads/user.php", exchange -> {
            Map<String, String> registration = form(exchange);
            if ("add".equals(registration.get("tag"))) {
                registrations.add(registration);
                reply(exchange, 200, "application/json", "{\"status\":\"200\"}");
            } else {
                reply(exchange, 200, "application/json", "{\"status\":\"400\"}");
            }
        });
        server.start();
        secure.start();
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] field = pair.split("=", 2);
                if (field.length == 2) {
                    fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }
}
