// Stand-in for the photo server that the app reads (not reachable here): a small HTTP server on
// this machine. GET /search?query=Q&per_page=N&page=P answers one page of a catalogue of 90
// photos computed from the query, with next_page on every page but the last; an empty query has
// no photos. GET /photos/ID/tiny.png and /photos/ID/large.png answer a picture in the photo's
// colour.
package photoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class PhotoServer {

    private static final int CATALOGUE_SIZE = 90;

    /**
     * Serves on localhost at the port; a server already on it (started earlier in this process)
     * is left serving.
     */
    public static void start(final int port) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return;
        }
        final String base = "http://localhost:" + port + "/";
        server.createContext("/search", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = new HashMap<>();
                String rawQuery = exchange.getRequestURI().getRawQuery();
                for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    if (keyValue.length == 2) params.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
                }
                String query = params.containsKey("query") ? params.get("query").trim() : "";
                int perPage = params.containsKey("per_page") ? Integer.parseInt(params.get("per_page")) : 15;
                int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
                int total = query.isEmpty() ? 0 : CATALOGUE_SIZE;
                StringBuilder json = new StringBuilder("{\"page\":" + page + ",\"per_page\":" + perPage + ",\"photos\":[");
                for (int index = (page - 1) * perPage; index < Math.min(total, page * perPage); index++) {
                    long id = (query.toLowerCase().hashCode() & 0xfffffL) * 1000 + index;
                    if (json.charAt(json.length() - 1) == '}') json.append(',');
                    json.append("{\"id\":").append(id).append(",\"src\":{\"tiny\":\"").append(base).append("photos/").append(id)
                            .append("/tiny.png\",\"large\":\"").append(base).append("photos/").append(id).append("/large.png\"}}");
                }
                json.append(']');
                if (page * perPage < total) {
                    json.append(",\"next_page\":\"").append(base).append("search?query=").append(URLEncoder.encode(query, "UTF-8"))
                            .append("&per_page=").append(perPage).append("&page=").append(page + 1).append('"');
                }
                reply(exchange, "application/json", json.append('}').toString().getBytes("UTF-8"));
            }
        });
        server.createContext("/photos/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String[] parts = exchange.getRequestURI().getPath().split("/");
                long id = Long.parseLong(parts[2]);
                boolean tiny = parts[3].startsWith("tiny");
                BufferedImage image = new BufferedImage(tiny ? 40 : 240, tiny ? 60 : 360, BufferedImage.TYPE_INT_RGB);
                int colour = (int) (id * 2654435761L) & 0xffffff;
                for (int x = 0; x < image.getWidth(); x++) {
                    for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, colour);
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                reply(exchange, "image/png", png.toByteArray());
            }
        });
        server.start();
    }

    private static void reply(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream outputStream = exchange.getResponseBody();
        outputStream.write(body);
        outputStream.close();
    }
}
