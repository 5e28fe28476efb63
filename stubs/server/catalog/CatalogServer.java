// Stand-in for the catalog server (PHP over a database), which can't be had here. It answers the
// app's two requests from catalog.json beside it and serves the album images that the data names.
// The app's URLs stay as written: the JVM settings http.proxyHost and http.proxyPort point them here.
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogServer {
    private static final Path DIR = Paths.get("stubs/server/catalog");
    private final JSONObject data;
    private final HttpServer server;

    public CatalogServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("catalog.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Music/Music1/DataBase/GetDataAlbums.php", exchange -> answer(exchange, "id_artist"));
        server.createContext("/Music/Music1/DataBase/GetDataPlayer.php", exchange -> answer(exchange, "ids"));
        server.createContext("/Music/Music1/images/", exchange -> {
            Path file = DIR.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            boolean found = Files.isRegularFile(file);
            reply(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** GetDataAlbums.php lists the albums of the artist id_artist; GetDataPlayer.php the songs of the album ids. */
    private void answer(HttpExchange exchange, String key) throws IOException {
        try {
            String id = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getString(key);
            JSONObject albums = data.getJSONObject("albums");
            JSONArray videos = new JSONArray();
            if (key.equals("ids")) {
                JSONObject album = albums.optJSONObject(id);
                videos = album == null ? videos : album.getJSONArray("songs");
            } else {
                JSONArray ids = data.getJSONObject("artists").optJSONArray(id);
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    JSONObject album = albums.getJSONObject(ids.getString(i));
                    videos.put(new JSONObject().put("name", album.getString("name"))
                            .put("image", album.getString("image")).put("id", ids.getInt(i)));
                }
            }
            reply(exchange, 200, new JSONObject().put("videos", videos).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            reply(exchange, 400, new byte[0]);
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
