// Stand-in for the HTTP library's cache (see README)
package http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory key/value store shared by all requests; the "token" entry goes out as the token
 * header of every request.
 */
public final class HttpCache {

    private static final HttpCache INSTANCE = new HttpCache();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    private HttpCache() {
    }

    public static HttpCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** The stored value, or null when the key was never put. */
    public String get(String key) {
        return values.get(key);
    }
}
