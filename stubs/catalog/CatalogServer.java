package catalog;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the catalog server www.movie-catalog.example, which can't be had here: over HTTPS it
 * answers GET /api/data/movies/DS with the catalog file, read at each request, and 404 for any other
 * request. PORT is an HTTPS proxy that tunnels CONNECT www.movie-catalog.example:443 to it, so the app
 * reaches it with no code change through -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT and
 * -Djavax.net.ssl.trustStore=KEYSTORE -Djavax.net.ssl.trustStorePassword=catalog. KEYSTORE holds its
 * certificate for www.movie-catalog.example, made by the JDK's keytool at the first start.
 * Alone: java -cp target/classes catalog.CatalogServer PORT DS [CATALOG_FILE]
 */
public class CatalogServer {
    public static final String CATALOG = "stubs/catalog/catalog.json";
    public static final String KEYSTORE = "target/catalog-stand-in.p12";
    public static final String HOST = "www.movie-catalog.example";
    public static final String PASSWORD = "catalog";
    private final HttpsServer server;
    private final ServerSocket proxy;
    /** The requests answered so far, whatever the answer. */
    public final AtomicInteger requests = new AtomicInteger();

    public CatalogServer(int port, final String ds, final Path catalog) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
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
        proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accepting = new Thread(this::accept);
        accepting.setDaemon(true);
        accepting.start();
    }

    /** The TLS context with the stand-in's certificate, made first if KEYSTORE is missing. */
    private static SSLContext tls() throws IOException {
        try {
            if (!Files.exists(Paths.get(KEYSTORE))) {
                Files.createDirectories(Paths.get(KEYSTORE).getParent());
                new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keystore", KEYSTORE, "-storetype", "PKCS12", "-storepass", PASSWORD,
                        "-alias", "catalog", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=" + HOST,
                        "-ext", "SAN=dns:" + HOST).inheritIO().start().waitFor();
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** The proxy: each CONNECT to HOST:443 is tunnelled to the HTTPS server, anything else gets 404. */
    private void accept() {
        while (!proxy.isClosed()) {
            try {
                final Socket client = proxy.accept();
                new Thread(() -> {
                    try (Socket in = client) {
                        StringBuilder head = new StringBuilder();
                        while (head.indexOf("\r\n\r\n") < 0) {
                            int b = in.getInputStream().read();
                            if (b < 0) {
                                return;
                            }
                            head.append((char) b);
                        }
                        if (!head.toString().startsWith("CONNECT " + HOST + ":443 ")) {
                            in.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                            return;
                        }
                        try (Socket out = new Socket("127.0.0.1", server.getAddress().getPort())) {
                            in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                            Thread back = new Thread(() -> copy(out, in));
                            back.start();
                            copy(in, out);
                            back.join();
                        }
                    } catch (IOException | InterruptedException e) {
                        // the connection ends
                    }
                }).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Copies from one socket to the other until the first ends, then ends the other's output. */
    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the connection ends
        }
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        CatalogServer server = new CatalogServer(Integer.parseInt(args[0]), args[1],
                Paths.get(args.length > 2 ? args[2] : CATALOG));
        System.out.println("catalog stand-in on 127.0.0.1:" + server.port());
    }
}
