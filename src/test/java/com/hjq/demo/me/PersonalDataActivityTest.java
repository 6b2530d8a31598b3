/*
 * Exercises PersonalDataActivity's nickname and avatar flows against the server. For the avatar,
 * the Media provider answers media store queries with two file paths. ImageSelectActivity is built
 * from the intent the screen started, and its result goes back to the screen through
 * receiveResult, which starts the upload. The test then compares the uploaded bytes by fetching
 * the new head_img path. The camera branch reuses the same select intent: it writes a PNG to the
 * file CameraActivity was given, then returns RESULT_OK.
 */
package com.hjq.demo.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.CameraActivity;
import com.hjq.demo.ui.activity.ImageSelectActivity;
import com.hjq.demo.ui.activity.PersonalDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;


/** PersonalDataActivity (Me's avatar, name and 设置 rows): nickname through InputDialog, avatar upload. */
public class PersonalDataActivityTest extends MeTestBase {

    @Test
    public void nicknameDialogSavesNameOnServer() throws Exception {
        login(DEMO_TEL);
        PersonalDataActivity personal = open();
        TextView nickname = personal.findViewById(R.id.tv_personal_data_nickname);
        personal.findViewById(R.id.ll_personal_data_nickname).performClick();
        // The dialog opens with the current name already in its field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.et_input_message);
        assertEquals("演示用户", input.getText().toString());
        input.setText("小明");
        dialog.findViewById(R.id.tv_input_confirm).performClick();
        // The label is awaited because it changes only after the save request completes.
        waitUntil(() -> "小明".contentEquals(nickname.getText()));
        assertToast(personal, R.string.personal_data_nickname_success);
        // A newly opened screen loads the name again, so seeing it there shows it was stored, not
        // only displayed.
        assertEquals("小明", text(open(), R.id.tv_personal_data_nickname));
    }

    @Test
    public void avatarPicksDeviceImageOrPhotoAndUploadsIt() throws Exception {
        login(DEMO_TEL);
        // Storage and camera permissions are granted up front so neither the image picker nor the
        // camera entry waits on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File dir = Files.createTempDirectory("images").toFile();
        File image = png(new File(dir, "a.png"), 0x00ff00);
        // The provider is registered under the authority media with two paths; gone.png is never
        // written, so only the real image may appear, as the count of 1 below checks.
        Robolectric.setupContentProvider(Media.class, "media").paths = new String[]{
                new File(dir, "gone.png").getPath(), image.getPath()};
        PersonalDataActivity personal = open();

        personal.findViewById(R.id.ll_personal_data_avatar).performClick();
        Intent select = shadowOf(personal).getNextStartedActivity();
        ImageSelectActivity images = Robolectric.buildActivity(ImageSelectActivity.class, select).setup().get();
        RecyclerView grid = images.findViewById(R.id.rv_image_select_list);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Submitting with nothing chosen must only show the empty-choice toast and keep the screen
        // open.
        images.findViewById(R.id.tv_image_select_submit).performClick();
        assertToast(images, R.string.image_select_empty);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        pause(2);
        assertTrue(((CheckBox) grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_image_select_check)).isChecked());
        images.findViewById(R.id.tv_image_select_submit).performClick();
        assertTrue(images.isFinishing());
        // The result lists the chosen path under the images extra.
        assertEquals(Collections.singletonList(image.getPath()),
                shadowOf(images).getResultIntent().getStringArrayListExtra("images"));

        // Hands the picker's result to the screen as if the picker had returned, which starts the
        // upload.
        shadowOf(personal).receiveResult(select, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        String uploaded = personal.getString(R.string.personal_data_avatar_success);
        waitUntil(() -> uploaded.equals(ShadowToast.getTextOfLatestToast()));
        String avatar = call("user/get_user_info", null).getAsJsonObject("data").get("head_img").getAsString();
        // head_img is a full URL; removing the app.host prefix leaves the path fetch takes, and
        // the served bytes must equal the file that was written.
        assertArrayEquals(Files.readAllBytes(image.toPath()), fetch(avatar.substring(System.getProperty("app.host").length()), null));

        // The camera entry: the photo taken is the choice.
        ImageSelectActivity camera = Robolectric.buildActivity(ImageSelectActivity.class, select).setup().get();
        camera.findViewById(R.id.tv_image_select_camera).performClick();
        Intent photo = shadowOf(camera).getNextStartedActivity();
        File file = (File) photo.getSerializableExtra(CameraActivity.FILE_KEY);
        // The target directory is created before writing, since the file may be inside a directory
        // that does not exist yet.
        file.getParentFile().mkdirs();
        png(file, 0x0000ff);
        // RESULT_OK with no data is enough, because the photo's path is already known from the
        // file extra.
        shadowOf(camera).receiveResult(photo, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(file.getPath()), shadowOf(camera).getResultIntent().getStringArrayListExtra("images"));
    }

    private static PersonalDataActivity open() throws InterruptedException {
        PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // The nickname and the avatar both arrive after setup, so open waits for both.
        waitUntil(() -> !text(personal, R.id.tv_personal_data_nickname).isEmpty()
                && ((ImageView) personal.findViewById(R.id.iv_personal_data_avatar)).getDrawable() != null);
        return personal;
    }

    private static File png(File file, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // Only pixel (0,0) gets the colour; the other pixels stay black.
        image.setRGB(0, 0, rgb);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The device's media store: images at these paths. */
    public static final class Media extends ContentProvider {
        /**
         * Set on the instance setupContentProvider returns; query reads it on every call, so it
         * must be filled before any screen queries.
         */
        String[] paths;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds only the path, so the caller must ask for one column:
            // MatrixCursor.addRow throws when a row's length differs from the projection's.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * The remaining methods are required by ContentProvider and do nothing.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
