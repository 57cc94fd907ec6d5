// Stand-in for the app's config server: on 127.0.0.1, it answers GET /supersonic/index.php with the
// given JSON file, and 404 while that file is missing.
package config;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {

    private final HttpServer server;

    public ConfigServer(final File json) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/supersonic/index.php", exchange -> {
            byte[] body = json.exists() ? Files.readAllBytes(json.toPath()) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
