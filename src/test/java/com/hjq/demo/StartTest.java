/*
 * Finds the launcher activity the way a home screen would, by asking the package manager for the
 * MAIN/LAUNCHER activity of the app's package. It builds that activity with the same intent and
 * runs the main looper so any posted work happens. Texts are gathered from the activity's window
 * and, when one is showing, from the latest dialog. The native graphics mode lets savePng draw
 * real pixels.
 */
package com.hjq.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.hjq.demo.app.AppApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the backend replacement on 127.0.0.1, the real AppApplication, and the launcher
 * activity that the manifest declares. Prints the screen that shows with its visible texts and saves
 * a PNG of it as target/start.png. The README's start command runs this class alone.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends BackendTestBase {

    @Test
    public void launcherShowsSplashWithAgreementDialog() throws Exception {
        AppApplication application = (AppApplication) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        List<ResolveInfo> launchers = application.getPackageManager().queryIntentActivities(intent, 0);
        // Exactly one launcher entry is expected in the manifest.
        assertEquals(1, launchers.size());
        String className = launchers.get(0).activityInfo.name;
        // Makes the intent explicit, as the system's own launch would be.
        intent.setClassName(application, className);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(className);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs the tasks that setup left on the main looper before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        // A dialog that was shown and then closed is skipped.
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Texts: " + texts);
        File png = savePng(activity, dialog);
        System.out.println("Picture: " + png.getAbsolutePath());

        assertTrue(activity.getClass().getName().endsWith(".SplashActivity"));
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(texts.contains("用户协议与隐私保护"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out; the order is depth first, with each parent before its
            // children.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window and, over it, the showing dialog's window. */
    private static File savePng(Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, so a window that is not laid out still gives a
        // 1×1 picture.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent parts come out white rather than clear.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // A translucent black wash over the activity, drawn before the dialog goes on top.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog's window in the picture; a dialog larger than the window gets a
            // negative offset.
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        // A relative path, resolved against the test run's working directory; mkdirs creates
        // target if it is missing.
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
