// Stand-in for the app's user server: GET /user/info?userId= from stubs/users.json, on 127.0.0.1.
package userserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UserServer {

    public static HttpServer start(int port) throws IOException {
        final JsonObject users = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/users.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/user/info", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject user = null;
                for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                    if (pair.startsWith("userId=")) {
                        user = users.getAsJsonObject(pair.substring(7));
                    }
                }
                JsonObject resp = new JsonObject();
                resp.addProperty("success", user != null);
                resp.addProperty("code", user != null ? 200 : 404);
                resp.addProperty("msg", user != null ? "ok" : "no such user");
                resp.add("data", user);
                byte[] body = resp.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }
}
