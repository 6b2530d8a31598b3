/*
 * Runs CameraActivity the way a caller does, through start and startPhoto with a ResultCallback
 * that records each outcome in results. The first start only asks the host for camera and storage
 * permissions. After they are granted, runCamera drives each call: it builds CameraActivity from
 * the host's started intent and lets a launched camera app answer. It can also write the target
 * file first, then feeds the page's result back to the host. The cases are: no camera app, a video
 * written through the provider URI, a photo never written, and camera permission withdrawn.
 */
package com.hjq.demo.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.handler.CopyActivity;

import com.hjq.demo.BackendTestBase;
import com.hjq.demo.ui.activity.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** CameraActivity as a caller uses it: permissions first, the capture intent, the three results. */
public class CameraTest extends BackendTestBase {

    /**
     * Outcomes are appended in order, and each check removes the first, so every outcome must be
     * consumed exactly once.
     */
    private final List<String> results = new ArrayList<>();

    private final CameraActivity.ResultCallback callback = new CameraActivity.ResultCallback() {
        public void onSuccess(File file) { results.add("success " + file.getName()); }
        public void onCancel() { results.add("cancel"); }
        public void onError(String details) { results.add("error " + details); }
    };

    @Test
    public void asksPermissionsThenCapturesIntoProviderFileAndReportsEachResult() throws Exception {
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // As on a device, DCIM lies under external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        CopyActivity host = Robolectric.buildActivity(CopyActivity.class).setup().get();

        CameraActivity.start(host, true, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        // The permissions are compared as sets, so their order in the request does not matter.
        assertEquals(new HashSet<>(Arrays.asList(permissions)),
                new HashSet<>(Arrays.asList(request.requestedPermissions)));
        // Only the system's permission dialog was started, not the camera page.
        assertNull(shadowOf(host).getNextStartedActivity().getComponent());
        application.grantPermissions(permissions);
        // new int[3] is all zeros, which is PERMISSION_GRANTED for each of the three permissions.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);

        // No camera app: the page ends with the message.
        runCamera(host, false);
        assertEquals("error 无法启动相机", results.remove(0));

        // A camera app writes the file: success with that file.
        for (String action : new String[]{MediaStore.ACTION_VIDEO_CAPTURE, MediaStore.ACTION_IMAGE_CAPTURE}) {
            // A resolver entry for both capture actions lets the page find a camera app for video
            // and for photos.
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.example.camera";
            info.activityInfo.name = "com.example.camera.CaptureActivity";
            shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
        }
        // Started with true, the page must send the video capture action, as asserted below.
        CameraActivity.start(host, true, callback);
        Intent capture = runCamera(host, true);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI from the app's provider authority rather than a file path.
        assertEquals("content://com.hjq.demo.provider", output.getScheme() + "://" + output.getAuthority());
        String name = results.remove(0).substring("success ".length());
        // The reported file must be a VID_ .mp4 name, and the URI path must end with that same
        // name.
        assertTrue(name.startsWith("VID_") && name.endsWith(".mp4") && output.getPath().endsWith("/" + name));

        // RESULT_OK but nothing written: cancel.
        CameraActivity.startPhoto(host, callback);
        // The photo action is used, and RESULT_OK with no file written is reported as a cancel.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, runCamera(host, false).getAction());
        assertEquals("cancel", results.remove(0));

        // Permission taken away before the page opens: the page ends with the message.
        CameraActivity.startPhoto(host, callback);
        // The permission is withdrawn after start but before the page is built, so the page can
        // only end with the error.
        application.denyPermissions(Manifest.permission.CAMERA);
        runCamera(host, false);
        assertEquals("error 无法启动相机", results.remove(0));
    }

    /** Opens the page the host started; a launched camera app answers RESULT_OK; the result goes back. */
    private static Intent runCamera(CopyActivity host, boolean write) throws Exception {
        Intent cameraIntent = shadowOf(host).getNextStartedActivity();
        // The target file travels in the FILE_KEY extra and is deleted first so a file left from
        // an earlier case is not taken as a capture.
        File file = (File) cameraIntent.getSerializableExtra(CameraActivity.FILE_KEY);
        file.delete();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        // No capture intent means the page could not launch a camera and has already ended with
        // its error.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        if (capture != null) {
            if (write) {
                file.getParentFile().mkdirs();
                // One byte written to the target stands for a camera app having saved its capture.
                Files.write(file.toPath(), new byte[]{1});
            }
            shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        }
        // Every case must finish the page; its result is then delivered to the host by hand, as
        // Robolectric does not pass it on between activities.
        assertTrue(camera.isFinishing());
        shadowOf(host).receiveResult(cameraIntent, shadowOf(camera).getResultCode(),
                shadowOf(camera).getResultIntent());
        return capture;
    }
}
