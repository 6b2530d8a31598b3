/*
 * Takes a photo or records a video through the system camera app and returns the saved file.
 * Callers go through startPhoto or start, which asks for storage and camera permissions, then
 * launch picks an output file and opens this activity for a result. The activity shows no layout
 * of its own: initData checks for a camera app and the permissions, hands the file's Uri to the
 * camera intent, and passes the camera's result code on as its own. The caller's ResultCallback
 * gets onSuccess only when the result is OK and the file exists, onError for RESULT_ERROR, and
 * onCancel otherwise.
 */
package com.hjq.demo.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import androidx.core.content.ContextCompat;

import com.hjq.base.HostActivity;
import com.hjq.demo.R;
import com.hjq.demo.annotation.ActivityStart;
import com.hjq.demo.annotation.Permissions;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.config.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *    desc   : 相机的实现
 */
public final class CameraActivity extends BaseActivity {

    /** 文件保存 */
    public static final String FILE_KEY = "file";
    /** 是否录制视频 */
    public static final String VIDEO_KEY = "video";
    /** 错误信息 */
    public static final String ERROR_KEY = "error";

    /** 拍摄出错时的结果码 */
    private static final int RESULT_ERROR = -2;

    /**
     * 启动拍照
     *
     * @param callback          回调接口
     */
    public static void startPhoto(HostActivity activity, ResultCallback callback) {
        // Photo shortcut: video is false, so the file ends in .jpg and the image-capture action is
        // used.
        start(activity, false, callback);
    }

    @ActivityStart
    @Permissions({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    public static void start(HostActivity activity, boolean video, ResultCallback callback) {
        // launch is passed as the action to run under the key start, tied to the @Permissions list
        // above.
        activity.runWithPermissions(CameraActivity.class, "start", () -> launch(activity, video, callback));
    }

    /** Opens the camera page once the permissions of {@link #start} are granted. */
    private static void launch(HostActivity activity, boolean video, ResultCallback callback) {
        // The file is chosen before the camera opens, and the result lambda captures it, so the
        // outcome is judged by that same path.
        File file = createOutputFile(video);
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(FILE_KEY, file);
        intent.putExtra(VIDEO_KEY, video);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (callback == null) {
                return;
            }

            switch (resultCode) {
                case Activity.RESULT_OK:
                    // An OK result alone is not enough: if no file exists at the path, the caller
                    // gets onCancel.
                    if (!file.isFile()) {
                        callback.onCancel();
                    } else {
                        callback.onSuccess(file);
                    }
                    break;
                case RESULT_ERROR:
                    String error = null;
                    if (data != null) {
                        error = data.getStringExtra(ERROR_KEY);
                    }
                    // Without a message from this activity, for example when data is null, the
                    // caller gets the generic unknown-error string.
                    if (error == null) {
                        error = activity.getString(R.string.common_unknown_error);
                    }
                    callback.onError(error);
                    break;
                // Any other code, such as RESULT_CANCELED when the user backs out of the camera,
                // ends as onCancel.
                default:
                    callback.onCancel();
                    break;
            }
        });
    }

    private static File createOutputFile(boolean video) {
        // 统一文件保存在DCIM/Camera目录下
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // If DCIM/Camera is missing or is not a directory, mkdirs is tried first, and the file
        // goes to the external storage root only if that fails.
        if (!directory.exists() || !directory.isDirectory()) {
            // 目录创建失败时改用外部存储根目录
            if (!directory.mkdirs()) {
                directory = Environment.getExternalStorageDirectory();
            }
        }
        String prefix;
        String postfix;
        if (video) {
            prefix = "VID";
            postfix = ".mp4";
        } else {
            prefix = "IMG";
            postfix = ".jpg";
        }
        // The name is a prefix, the current time formatted as yyyyMMdd_HHmmss and the suffix, for
        // example IMG_ followed by that stamp and .jpg.
        return new File(directory, prefix + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date()) + postfix);
    }

    @Override
    public int getLayoutId() {
        // Returns 0 rather than a layout resource; the page's work is opening the camera app in
        // initData.
        return 0;
    }

    @Override
    public void initView() {}

    @Override
    public void initData() {
        //创建拍摄意图
        Intent intent = new Intent();
        //判断是录制视频还是拍照
        intent.setAction(getBoolean(VIDEO_KEY) ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);

        // 必须确保有相机应用才能打开相机
        // 必须申请获取摄像头权限，否则打开相机会报错
        if (intent.resolveActivity(getPackageManager()) == null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Ends at once with RESULT_ERROR and a message when no app can handle the intent or
            // one of the permission checks fails.
            setResult(RESULT_ERROR,
                    new Intent().putExtra(ERROR_KEY, getString(R.string.camera_launch_fail)));
            finish();
            return;
        }

        // 将拍照后的图片输出到一个指定的文件中
        File outputFile = (File) getSerializable(CameraActivity.FILE_KEY);
        // A missing file extra ends with RESULT_ERROR and the image-error message instead of
        // opening the camera.
        if (outputFile == null) {
            setResult(RESULT_ERROR,
                    new Intent().putExtra(ERROR_KEY, getString(R.string.camera_image_error)));
            finish();
            return;
        }
        Uri outputUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri，进行封装
            outputUri = FileProvider.getUriForFile(this, AppConfig.getPackageName() + ".provider", outputFile);
        } else {
            //把文件地址转换成Uri格式
            outputUri = Uri.fromFile(outputFile);
        }

        //给定Uri，设置照片保存路径
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        // The camera's result comes back to onCaptured together with the same file.
        startActivityForResult(intent, (resultCode, data) -> onCaptured(outputFile, resultCode, data));

    }

    /**
     * 拍摄结果
     *
     * @param outputFile     保存视频/图片的文件
     * @param resultCode      结果码
     * @param data            数据
     */
    private void onCaptured(File outputFile, int resultCode, Intent data) {

        // Only an OK result is scanned into the media library. The code is passed on unchanged
        // either way, and launch then decides from it and the file.
        if (resultCode == Activity.RESULT_OK) {
            // 刷新文件
            // 通知系统扫描该文件，使其出现在媒体库中
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputFile.getPath()}, null, null);
        }

        // Passes the camera app's code on as this page's result, with no data.
        setResult(resultCode);
        finish();
    }

    /**
     * 拍摄结果回调接口
     */
    public interface ResultCallback {

        /**
         * 获取文件成功
         *
         * @param file              拍照成功的文件对象
         */
        void onSuccess(File file);

        /**
         * 取消选择
         */
        void onCancel();

        /**
         * 获取失败
         */
        void onError(String details);
    }
}
