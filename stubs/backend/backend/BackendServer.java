// Stand-in for the app's backend (see README): the in-process server the tests and start run.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The app's backend on 127.0.0.1 and a free port: one route per API path, answering with the
 * {code, msg, data} envelope from the in-memory {@link Store}; paths under img/ are uploaded
 * images or plain placeholder PNGs.
 */
public final class BackendServer {

    /** Answers one API path. A {@link Failure} thrown here becomes a code 0 answer. */
    public interface Route {
        JsonObject answer(Request request);
    }

    private final Store store = Store.load();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private String baseUrl;

    public BackendServer() {
        AccountRoutes.register(routes, store);
        WalletRoutes.register(routes, store);
        ArticleRoutes.register(routes);
        ContributionRoutes.register(routes, store);
        GoodsRoutes.register(routes, store);
        MeRoutes.register(routes, store);
    }

    /** Starts serving and returns the base URL, "http://127.0.0.1:PORT/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::dispatch);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("img/")) {
            byte[] upload = store.uploads.get(path);
            send(exchange, 200, upload != null ? URLConnection.guessContentTypeFromName(path) : "image/png",
                    upload != null ? upload : placeholderPng(path));
            return;
        }
        Route route = routes.get(path);
        JsonObject answer;
        if (route == null) {
            answer = Reply.fail("接口不存在: " + path);
        } else {
            try {
                answer = route.answer(new Request(exchange, baseUrl));
            } catch (Failure failure) {
                answer = Reply.fail(failure.getMessage());
            }
        }
        send(exchange, route == null ? 404 : 200, "application/json; charset=utf-8",
                answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 120 x 120 PNG of one colour, picked from the path so different images look different. */
    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
