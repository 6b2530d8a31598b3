package com.hjq.demo.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.hjq.demo.BackendTestBase;
import com.hjq.demo.event.model.MessageEvent;
import com.hjq.demo.util.SpHelper;
import com.hjq.demo.util.SpKeys;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import http.HttpCache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Logs the demo user in before each test and holds the token as LoginActivity does. */
public abstract class NewsTestBase extends BackendTestBase {

    protected static final String DEMO_TEL = "13800138000";

    @Before
    public void loginDemoUser() throws IOException {
        login(DEMO_TEL);
    }

    /** Logs the seeded user with this phone (password 123456) in against the backend. */
    protected static void login(String tel) throws IOException {
        String token = JsonParser.parseString(post("login/pwd_login", "{\"tel\":\"" + tel + "\",\"pwd\":\"123456\"}"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("login").get("token").getAsString();
        SpHelper.put(RuntimeEnvironment.getApplication(), SpKeys.TOKEN_KEY, token);
        HttpCache.getInstance().put("token", token);
    }

    /** Posts the JSON to the backend with the held token and returns the answer's text. */
    protected static String post(String path, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(System.getProperty("app.host") + path)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        String token = HttpCache.getInstance().get("token");
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** The intent of the activity the last startActivity call asked for, which must be of this class. */
    protected static Intent assertStarted(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Counts the MessageEvents posted on the EventBus while registered. */
    public static final class Received {

        int events;

        @Subscribe
        public void onEvent(MessageEvent event) {
            events++;
        }
    }
}
