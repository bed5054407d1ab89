// Stand-in for the maker's licence server, for runs and tries on this machine only: it answers
// every registration with a refusal (status=refused) and prints each request it refused.
// Start: java stubs/LicenceServer.java [port]   (the program's setting registerUrl defaults to
// http://localhost:8765/register)
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class LicenceServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/register", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("refused: " + URLDecoder.decode(request, StandardCharsets.UTF_8));
            byte[] answer = "status=refused\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("licence server stand-in on port " + port + ": refuses every registration");
    }
}
