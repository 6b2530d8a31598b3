// Stand-in for the HTTP library's request callback (see README)
package http.listener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Receives one request's outcome on the main thread. The result type is the type argument T,
 * read from the subclass. By default the screen's loading dialog shows while the request runs and
 * a failure is toasted.
 */
public abstract class HttpCallback<T> {

    private final HttpLifecycle lifecycle;

    public HttpCallback(HttpLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    /** Before the request is sent. */
    public void onStart(Call call) {
        lifecycle.showDialog();
    }

    /** The parsed result of a request whose body has code 1. */
    public void onSucceed(T result) {
        onSuccess(result);
    }

    /** The same callback as {@link #onSucceed} under its second name. */
    public void onSuccess(T result) {
    }

    /** A network error, an unparsable body, or a body whose code is not 1 (its msg is the message). */
    public void onFail(Exception e) {
        lifecycle.toast(e.getMessage());
    }

    /** After onSucceed or onFail. */
    public void onEnd(Call call) {
        lifecycle.hideDialog();
    }

    /** The type argument T, found by walking up the subclass chain to HttpCallback&lt;T&gt;. */
    public Type getResultType() {
        Class<?> type = getClass();
        while (type.getSuperclass() != HttpCallback.class) {
            type = type.getSuperclass();
        }
        return ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
