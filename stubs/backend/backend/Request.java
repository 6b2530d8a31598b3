// Stand-in for the app's backend (see README): one incoming request.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one request (query parameters and the fields of a JSON or multipart body),
 * its uploaded files, its token header, and the server's base URL for absolute links.
 */
public final class Request {

    private final JsonObject params = new JsonObject();
    private final String token;
    private final String baseUrl;
    /** The file parts of a multipart body, by part name. */
    private final Map<String, byte[]> files = new HashMap<>();

    Request(HttpExchange exchange, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        this.token = exchange.getRequestHeaders().getFirst("token");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int separator = pair.indexOf('=');
                String name = separator < 0 ? pair : pair.substring(0, separator);
                String value = separator < 0 ? "" : pair.substring(separator + 1);
                params.addProperty(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            byte[] bytes = in.readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Multipart.parse(bytes, contentType, params, files);
            }
            String body = new String(bytes, StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (var field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.add(field.getKey(), field.getValue());
                }
            }
        }
    }

    /** The parameter as text, or null when absent. */
    public String param(String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The parameter as text, or the given text when absent. */
    public String param(String name, String absent) {
        String value = param(name);
        return value == null ? absent : value;
    }

    /** The parameter as text; absent or blank answers code 0. */
    public String require(String name) {
        return require(name, "缺少参数: " + name);
    }

    /** The parameter as text; absent or blank answers code 0 with the given message. */
    public String require(String name, String message) {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(message);
        }
        return value;
    }

    /** The parameter as a whole number; absent or not a number answers code 0. */
    public int requireInt(String name) {
        String value = require(name);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Failure("参数格式错误: " + name);
        }
    }

    /** The parameter as a whole number of at least min; a smaller one answers code 0 with the message. */
    public int requireInt(String name, int min, String message) {
        int value = requireInt(name);
        if (value < min) {
            throw new Failure(message);
        }
        return value;
    }

    /** The bytes of the uploaded file part, or null when absent. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** The token header, or null. */
    public String token() {
        return token;
    }

    /** An absolute URL on this server for a path such as "img/avatar/1.png". */
    public String url(String path) {
        return baseUrl + path;
    }
}
