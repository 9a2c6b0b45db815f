// Stand-in for the policy service, which can't be had here: answers GET /policy?channelId=..&type=..
// from policies.tsv, with code 200 and the page, or 404. Run from the project root:
// java stubs/policy/PolicyServer.java
package policy;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class PolicyServer {
    public static HttpServer start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/policy", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            String body = "{\"code\":404,\"msg\":\"没有该渠道的协议\"}";
            for (String line : Files.readAllLines(dir.resolve("policies.tsv"))) {
                String[] f = line.split("\t");
                if (f.length == 3 && f[0].equals(query.get("channelId")) && f[1].equals(query.get("type"))) {
                    body = "{\"code\":200,\"msg\":\"ok\",\"obj\":{\"pageUrl\":\"" + f[2] + "\"}}";
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(8765, Paths.get("stubs/policy"));
        System.out.println("policy service on http://127.0.0.1:8765/policy");
    }
}
