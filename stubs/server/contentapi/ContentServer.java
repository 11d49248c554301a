/*
 * Stand-in for the app's content API server, which can't be had; see stubs/ in the README.
 */
package contentapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Serves the three calls of the app's ApiClient from catalogue.json, ten items a page: POST
 * /patent (recommended videos; the page in "patent"), /propellent (the categories) and /tumult
 * (a category's videos; the page in "patent", the type id in "tumult"). Each answer is Base64 of
 * the DES-encrypted JSON, under the key and IV of server.properties.
 */
public final class ContentServer {
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final JsonObject catalogue;
    private final byte[] key;
    private final byte[] iv;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private ContentServer(Path dir) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(dir.resolve("server.properties"))) {
            settings.load(reader);
        }
        try (Reader reader = Files.newBufferedReader(dir.resolve("catalogue.json"))) {
            catalogue = JsonParser.parseReader(reader).getAsJsonObject();
        }
        key = settings.getProperty("key").getBytes(StandardCharsets.UTF_8);
        iv = settings.getProperty("iv").getBytes(StandardCharsets.UTF_8);
        int port = Integer.parseInt(settings.getProperty("port"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server with the settings and catalogue of dir; it runs until stop.
     */
    public static ContentServer start(Path dir) throws IOException {
        ContentServer contentServer = new ContentServer(dir);
        contentServer.server.start();
        return contentServer;
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/server"));
        System.out.println("Content API server listening");
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The requests answered so far: the path and the body of each.
     */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /**
     * The answer for a path and the request's parameters, as plain JSON.
     */
    public String answer(String path, JsonObject parameters) {
        JsonObject answer = new JsonObject();
        int page = parameters.has("patent") ? parameters.get("patent").getAsInt() : 1;
        switch (path) {
            case "/patent":
                answer.add("European", page(catalogue.getAsJsonArray("recommended"), page));
                return answer.toString();
            case "/propellent":
                answer.add("chance", catalogue.getAsJsonArray("categories"));
                return answer.toString();
            case "/tumult":
                String typeId = parameters.has("tumult") ? parameters.get("tumult").getAsString() : "";
                JsonElement videos = catalogue.getAsJsonObject("videos").get(typeId);
                answer.add("apophasis", page(videos == null ? new JsonArray() : videos.getAsJsonArray(), page));
                return answer.toString();
            default:
                return null;
        }
    }

    private static JsonArray page(JsonArray items, int page) {
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < items.size() && i < page * PAGE_SIZE; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String path = exchange.getRequestURI().getPath();
        requests.add(path + " " + body);
        System.out.println("Content API: " + path + " " + body);
        JsonElement parameters = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        String json = parameters.isJsonObject() ? answer(path, parameters.getAsJsonObject()) : null;
        byte[] reply = json == null ? new byte[0] : encrypt(json);
        exchange.sendResponseHeaders(json == null ? 404 : 200, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private byte[] encrypt(String json) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(iv));
            return Base64.getEncoder().encode(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException("Cannot encrypt the answer", e);
        }
    }
}
