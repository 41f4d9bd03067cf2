// Stand-in for the app's wallpaper server: serves the wallpapers, categories and images beside it
// at http://localhost:8765/. Start it from the project folder: java stubs/server/WallpaperServer.java

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public class WallpaperServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            String query = exchange.getRequestURI().getQuery() + "";
            String value = query.substring(query.indexOf('=') + 1);
            String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
            Path data = Path.of("stubs/server", path);
            StringJoiner json = new StringJoiner(", ", "[", "]");
            byte[] body = null;
            if (path.matches("images/\\w+\\.png") && Files.exists(data)) {
                body = Files.readAllBytes(data);
            } else if (path.equals("categories")) {
                for (String line : Files.readAllLines(data)) {
                    String[] c = line.split(" ", 3);
                    json.add("{\"category_id\": " + c[0] + ", \"category_img\": \"" + images + c[1] + ".png\", \"category_title\": \"" + c[2] + "\"}");
                }
                body = json.toString().getBytes();
            } else if (path.matches("newest|featured|popular|search|category")) {
                // A line is: id, category id, featured (1 or 0), views, tags; later lines are newer.
                List<String> walls = Files.readAllLines(data.resolveSibling("wallpapers"));
                Collections.reverse(walls);
                if (path.equals("popular")) {
                    walls.sort(Comparator.comparingInt(line -> -Integer.parseInt(line.split(" ")[3])));
                }
                for (String line : walls) {
                    String[] w = line.split(" ", 5);
                    if (!(path.equals("featured") && w[2].equals("0") || path.equals("category") && !w[1].equals(value)
                            || path.equals("search") && !Arrays.asList(w[4].split(" ")).containsAll(Arrays.asList(value.split("[+ ]"))))) {
                        json.add("{\"imageID\": \"" + w[0] + "\", \"imageLinks\": \"" + images + w[0] + ".png\"}");
                    }
                }
                body = json.toString().getBytes();
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }
}
