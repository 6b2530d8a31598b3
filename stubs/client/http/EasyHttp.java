// Stand-in for the HTTP library's entry point (see README)
package http;

import androidx.lifecycle.LifecycleOwner;

import okhttp3.OkHttpClient;

/**
 * Starts GET and POST requests tied to a lifecycle owner; {@link #init} sets the host that API
 * paths are joined to.
 */
public final class EasyHttp {

    private static String host;
    private static OkHttpClient client;

    private EasyHttp() {
    }

    /** Sets the host (an absolute URL ending in a slash) for every later request. Call once. */
    public static void init(String host) {
        EasyHttp.host = host;
        EasyHttp.client = new OkHttpClient();
    }

    public static HttpRequest get(LifecycleOwner owner) {
        return new HttpRequest(owner, "GET");
    }

    public static HttpRequest post(LifecycleOwner owner) {
        return new HttpRequest(owner, "POST");
    }

    static String getHost() {
        return host;
    }

    static OkHttpClient getClient() {
        return client;
    }
}
