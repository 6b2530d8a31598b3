// Stand-in for the HTTP library's request builder (see README)
package http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;

import http.body.JsonBody;
import http.config.IRequestApi;
import http.config.IRequestServer;
import http.listener.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One GET or POST request. GET sends the API object's non-null fields as query parameters; POST
 * sends the body, or when no body is set the API object's fields (as a JSON object, or as multipart
 * form data with a file part when a field is a File). Every request
 * carries the cached token header. The answer is parsed into the callback's type on a background
 * thread and delivered on the main thread, unless the owner is destroyed by then.
 */
public final class HttpRequest {

    /** HttpData&lt;Void&gt; answers carry no data worth reading, and Gson cannot build a Void itself. */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {

                @Override
                public void write(JsonWriter out, Void value) throws IOException {
                    out.nullValue();
                }

                @Override
                public Void read(JsonReader in) throws IOException {
                    in.skipValue();
                    return null;
                }
            })
            .create();

    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    private final LifecycleOwner owner;
    private final String method;
    private IRequestApi api;
    private String path;
    private RequestBody body;

    HttpRequest(LifecycleOwner owner, String method) {
        this.owner = owner;
        this.method = method;
    }

    public HttpRequest api(IRequestApi api) {
        this.api = api;
        this.path = api.getApi();
        return this;
    }

    /** A path relative to the host, with any query already in it. */
    public HttpRequest api(String path) {
        this.path = path;
        return this;
    }

    public HttpRequest body(RequestBody body) {
        this.body = body;
        return this;
    }

    /** The same as {@link #body}. */
    public HttpRequest json(JsonBody body) {
        return body(body);
    }

    public <T> void request(HttpCallback<T> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        Call call = EasyHttp.getClient().newCall(buildRequest());
        callback.onStart(call);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                try {
                    result = parse(response, callback.getResultType());
                } catch (Exception e) {
                    fail(handler, callback, call, e);
                    return;
                }
                deliver(handler, () -> {
                    callback.onSucceed(result);
                    callback.onEnd(call);
                });
            }
        });
    }

    private Request buildRequest() {
        String host = api instanceof IRequestServer ? ((IRequestServer) api).getHost() : EasyHttp.getHost();
        HttpUrl url = HttpUrl.get(host + path);
        Request.Builder builder = new Request.Builder();
        String token = HttpCache.getInstance().get("token");
        if (token != null) {
            builder.header("token", token);
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            if (api != null) {
                for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(api).getAsJsonObject().entrySet()) {
                    JsonElement value = field.getValue();
                    urlBuilder.addQueryParameter(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        return builder.url(url).post(body != null ? body : fieldsBody()).build();
    }

    /** The API object's non-null fields: multipart form data when one is a File, else a JSON object. */
    private RequestBody fieldsBody() {
        if (api == null) {
            return new JsonBody("{}");
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasFile = false;
        for (Field field : api.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            Object value;
            try {
                value = field.get(api);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value instanceof File) {
                File file = (File) value;
                form.addFormDataPart(field.getName(), file.getName(), RequestBody.create(OCTET_STREAM, file));
                hasFile = true;
            } else if (value != null) {
                form.addFormDataPart(field.getName(), String.valueOf(value));
            }
        }
        return hasFile ? form.build() : new JsonBody(GSON.toJson(api));
    }

    /** The body parsed into the given type; a code other than 1 throws with the server's msg. */
    private static <T> T parse(Response response, Type type) throws Exception {
        try (ResponseBody responseBody = response.body()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            JsonObject json = JsonParser.parseString(responseBody.string()).getAsJsonObject();
            if (json.get("code").getAsInt() != 1) {
                throw new Exception(json.get("msg").getAsString());
            }
            return GSON.fromJson(json, type);
        }
    }

    private void fail(Handler handler, HttpCallback<?> callback, Call call, Exception e) {
        deliver(handler, () -> {
            callback.onFail(e);
            callback.onEnd(call);
        });
    }

    private void deliver(Handler handler, Runnable callbacks) {
        handler.post(() -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                callbacks.run();
            }
        });
    }
}
