package catalog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the catalog server www.movie-catalog.example, which can't be had here: it answers
 * GET /api/data/movies/DS with the catalog file, read at each request, and 404 for any other request.
 * The app reaches it with no code change through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Alone: java -cp target/classes catalog.CatalogServer PORT DS [CATALOG_FILE]
 */
public class CatalogServer {
    public static final String CATALOG = "stubs/catalog/catalog.json";
    private final HttpServer server;
    /** The requests answered so far, whatever the answer. */
    public final AtomicInteger requests = new AtomicInteger();

    public CatalogServer(int port, final String ds, final Path catalog) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            if (exchange.getRequestMethod().equals("GET")
                    && exchange.getRequestURI().getPath().equals("/api/data/movies/" + ds)) {
                byte[] body = Files.readAllBytes(catalog);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CatalogServer server = new CatalogServer(Integer.parseInt(args[0]), args[1],
                Paths.get(args.length > 2 ? args[2] : CATALOG));
        System.out.println("catalog stand-in on 127.0.0.1:" + server.port());
    }
}
