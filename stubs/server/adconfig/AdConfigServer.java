// Stand-in for the ad service's config endpoint: serves a config JSON file over HTTP on loopback at
// http://127.0.0.1:<port>/ad_config.json (the address Utils.main_api_adver names). JDK only.
// Run from /work/main:  java stubs/server/adconfig/AdConfigServer.java [port] [file]
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdConfigServer {
    public static final int DEFAULT_PORT = 8765;
    public static final String PATH = "/ad_config.json";

    // Port 0 picks a free port: read it back from getAddress().getPort().
    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            // Read on every request, so a test may rewrite the file between requests.
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/adconfig/ad_config.json");
        HttpServer server = start(port, file);
        System.out.println("Serving " + file.toAbsolutePath() + " at http://127.0.0.1:"
                + server.getAddress().getPort() + PATH);
    }
}
