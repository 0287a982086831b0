// Local replacements of the YouTube Data API v3 (playlists, playlistItems, videos; data from stubs/data/youtube.json) and the URL shortener.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class LocalServers {
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter DATE_FORMAT =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private static HttpServer server;
    private static String base;
    /** Video ids of each playlist, in order. */
    private static final Map<String, List<String>> playlists = new HashMap<>();
    /** Each playlist's id and snippet, as the playlists endpoint answers them. */
    private static final Map<String, JsonObject> playlistInfo = new HashMap<>();
    /** Each video's id and snippet, as the videos endpoint answers them. */
    private static final Map<String, JsonObject> videos = new HashMap<>();
    /** Short URL of each long URL. */
    private static final Map<String, String> shortUrls = new HashMap<>();

    /**
     * Starts the servers once per JVM, unless youtube.base.url is already set, and then sets
     * youtube.base.url and shortener.base.url to them. Call it before the app's classes load.
     */
    public static synchronized void start() {
        if (server != null || System.getProperty("youtube.base.url") != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            try (Reader reader = Files.newBufferedReader(Paths.get("stubs/data/youtube.json"))) {
                loadPlaylists(GSON.fromJson(reader, JsonObject.class).getAsJsonObject("playlists"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // No API key or other credential is checked here, where the real YouTube Data API refuses
        // requests that carry neither an API key nor an OAuth token.
        server.createContext("/youtube/v3/playlists", answer(LocalServers::playlists));
        server.createContext("/youtube/v3/playlistItems", answer(LocalServers::playlistItems));
        server.createContext("/youtube/v3/videos", answer(LocalServers::videos));
        server.createContext("/urlshortener/v1/url", answer(LocalServers::shorten));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-servers");
            thread.setDaemon(true);
            return thread;
        }));
        // The server's dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.setProperty("youtube.base.url", base + "youtube/v3/");
        System.setProperty("shortener.base.url", base);
    }

    private static void loadPlaylists(JsonObject data) {
        for (String playlistId : data.keySet()) {
            JsonObject playlist = data.getAsJsonObject(playlistId);
            String prefix = playlist.get("prefix").getAsString();
            Instant published = Instant.parse(playlist.get("publishedAt").getAsString());
            List<String> ids = new ArrayList<>();
            for (int n = 1; n <= playlist.get("count").getAsInt(); n++) {
                String videoId = String.format("%s%02d", prefix, n);
                ids.add(videoId);
                videos.put(videoId, resource("youtube#video", videoId, playlist.get("title").getAsString() + " - Episode " + n,
                        published.plus(n - 1, ChronoUnit.DAYS), videoId));
            }
            playlists.put(playlistId, ids);
            playlistInfo.put(playlistId, resource("youtube#playlist", playlistId, playlist.get("title").getAsString(),
                    published, ids.get(0)));
        }
    }

    /** A video or a playlist as the API answers it: kind, id, and a snippet with title, publishedAt and thumbnails. */
    private static JsonObject resource(String kind, String id, String title, Instant publishedAt, String thumbnailVideoId) {
        JsonObject snippet = new JsonObject();
        snippet.addProperty("title", title);
        snippet.addProperty("publishedAt", DATE_FORMAT.format(publishedAt));
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("medium", thumbnail(thumbnailVideoId, "mqdefault"));
        thumbnails.add("high", thumbnail(thumbnailVideoId, "hqdefault"));
        snippet.add("thumbnails", thumbnails);
        JsonObject resource = new JsonObject();
        resource.addProperty("kind", kind);
        resource.addProperty("id", id);
        resource.add("snippet", snippet);
        return resource;
    }

    /** Thumbnails point at this server, which has none: image loads fail quietly, without leaving the machine. */
    private static JsonObject thumbnail(String videoId, String name) {
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("url", base + "vi/" + videoId + "/" + name + ".jpg");
        return thumbnail;
    }

    /** GET playlists?id: the playlist with that id, or no items for an unknown id. */
    private static void playlists(HttpExchange exchange) throws IOException {
        JsonArray items = new JsonArray();
        JsonObject playlist = playlistInfo.get(query(exchange).get("id"));
        if (playlist != null) {
            items.add(playlist);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#playlistListResponse");
        answer.add("items", items);
        send(exchange, 200, answer);
    }

    /** GET playlistItems?playlistId&pageToken&maxResults: pageToken is the index of the page's first entry. */
    private static void playlistItems(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        List<String> ids = playlists.get(query.get("playlistId"));
        if (ids == null) {
            send(exchange, 404, error(404, "The playlist identified with the request's playlistId parameter cannot be found."));
            return;
        }
        String token = query.getOrDefault("pageToken", "");
        // Page tokens here are plain decimal indexes, where the real API hands out opaque strings;
        // a token that is not a number fails parseInt, and answer turns that into a 400.
        int start = token.isEmpty() ? 0 : Integer.parseInt(token);
        int end = Math.min(ids.size(), start + Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5"))));
        JsonArray items = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject snippet = videos.get(ids.get(i)).getAsJsonObject("snippet").deepCopy();
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("kind", "youtube#video");
            resourceId.addProperty("videoId", ids.get(i));
            snippet.add("resourceId", resourceId);
            snippet.addProperty("playlistId", query.get("playlistId"));
            snippet.addProperty("position", i);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("id", query.get("playlistId") + "." + i);
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#playlistItemListResponse");
        if (end < ids.size()) {
            answer.addProperty("nextPageToken", String.valueOf(end));
        }
        answer.add("items", items);
        send(exchange, 200, answer);
    }

    /** GET videos?id: the videos with those ids (comma separated); unknown ids are left out. */
    private static void videos(HttpExchange exchange) throws IOException {
        JsonArray items = new JsonArray();
        for (String id : query(exchange).getOrDefault("id", "").split(",")) {
            if (videos.containsKey(id)) {
                items.add(videos.get(id));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#videoListResponse");
        answer.add("items", items);
        send(exchange, 200, answer);
    }

    /** POST urlshortener/v1/url {"longUrl"}: the same short URL for the same long URL. */
    private static synchronized void shorten(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error(405, "Method not allowed"));
            return;
        }
        JsonObject request = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String longUrl = request.get("longUrl").getAsString();
        if (!shortUrls.containsKey(longUrl)) {
            // Short URLs are numbered in order of first request and point at this server, which
            // has no handler under s/, so opening one gets no redirect, unlike the real shortener.
            shortUrls.put(longUrl, base + "s/" + (shortUrls.size() + 1));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "urlshortener#url");
        answer.addProperty("id", shortUrls.get(longUrl));
        answer.addProperty("longUrl", longUrl);
        send(exchange, 200, answer);
    }

    /**
     * The error body holds only code and message, where the real API's error object also lists an
     * errors array.
     */
    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    /** A request the handler can't read (such as a bad number) answers 400. */
    private static HttpHandler answer(HttpHandler handler) {
        return exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, error(400, String.valueOf(e)));
            }
        };
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
