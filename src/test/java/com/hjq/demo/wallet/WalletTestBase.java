package com.hjq.demo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.demo.BackendTestBase;
import com.hjq.demo.R;
import com.hjq.demo.util.SpHelper;
import com.hjq.demo.util.SpKeys;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import http.HttpCache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Logs the demo user in before each test, holding the token as LoginActivity does. */
public abstract class WalletTestBase extends BackendTestBase {

    @Before
    public void loginDemoUser() throws IOException {
        String token = call("login/pwd_login", "{\"tel\":\"13800138000\",\"pwd\":\"123456\"}")
                .getAsJsonObject("data").getAsJsonObject("login").get("token").getAsString();
        SpHelper.put(RuntimeEnvironment.getApplication(), SpKeys.TOKEN_KEY, token);
        HttpCache.getInstance().put("token", token);
    }

    /** The backend's answer to a POST of the JSON (a GET when null), with the held token. */
    protected static JsonObject call(String path, String json) throws IOException {
        Request.Builder request = new Request.Builder().url(System.getProperty("app.host") + path)
                .header("token", String.valueOf(HttpCache.getInstance().get("token")));
        if (json != null) {
            request.post(RequestBody.create(MediaType.get("application/json"), json));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    protected static void assertStarted(Activity from, Class<? extends Activity> type) {
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** The view of the activity's fragment of this class. */
    protected static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the bar, types the text into the input dialog it opens and confirms. */
    protected static void enter(View bar, String text) {
        bar.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText(text);
        dialog.findViewById(R.id.tv_input_confirm).performClick();
    }

    /** Taps the bar and picks the item at this position in the list dialog it opens. */
    protected static void pick(View bar, int position) {
        bar.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list_items);
        list.performItemClick(null, position, position);
    }

    /** Runs the main looper, its clock moving on so animations play, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Lets the clock run past the click filter, so the same view can be tapped again. */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
