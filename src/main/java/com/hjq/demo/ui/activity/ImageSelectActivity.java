/*
 * Lists the device's images newest first, lets the user tick any number of them or take one photo,
 * and returns the chosen paths to the caller. start asks for storage read permission through the
 * host, launches this screen for a result and turns that result into onImagesSelected or onCancel.
 * Inside, taps toggle paths in selectedImages; the submit view returns them and the camera view
 * returns the single new photo. Both leave through finishWithImages, which stores the list under
 * IMAGES_KEY, where start reads it back.
 */
package com.hjq.demo.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageSelectAdapter;
import app.handler.CameraResultHandler;
import app.handler.ImageSelectResultHandler;

import com.hjq.base.HostActivity;
import com.hjq.demo.R;
import com.hjq.demo.annotation.ActivityStart;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.annotation.Permissions;
import com.hjq.demo.app.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 选择图片：设备上的图片和拍照
 */
public final class ImageSelectActivity extends BaseActivity {

    /** Result extra holding the chosen paths. */
    private static final String IMAGES_KEY = "images";

    private RecyclerView imageList;
    private View cameraView;
    private View submitView;
    private ImageSelectAdapter adapter;
    /** The chosen paths, in the order they were tapped. */
    private final ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * 选择图片（先申请读取存储的权限）
     *
     * @param callback          回调接口
     */
    @ActivityStart
    @Permissions({Manifest.permission.READ_EXTERNAL_STORAGE})
    public static void start(HostActivity activity, ResultCallback callback) {
        // Class and method name point runWithPermissions at this method and its @Permissions list;
        // the block runs once those permissions are granted.
        activity.runWithPermissions(ImageSelectActivity.class, "start", () -> {
            Intent intent = new Intent(activity, ImageSelectActivity.class);
            activity.startActivityForResult(intent, (resultCode, data) -> {
                // Any result other than RESULT_OK with a non-empty list ends in onCancel, so
                // onImagesSelected always gets at least one path.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<String> images = data.getStringArrayListExtra(IMAGES_KEY);
                    if (images != null && !images.isEmpty()) {
                        callback.onImagesSelected(images);
                        return;
                    }
                }
                callback.onCancel();
            });
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    public void initView() {
        imageList = findViewById(R.id.rv_image_select_list);
        cameraView = findViewById(R.id.tv_image_select_camera);
        submitView = findViewById(R.id.tv_image_select_submit);
        // The selection list is handed to the adapter and then changed in place by toggleImage,
        // which redraws the row with notifyItemChanged.
        adapter = new ImageSelectAdapter(this, selectedImages);
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> toggleImage(position));
        imageList.setAdapter(adapter);
        // Clicks on both views arrive in onClick.
        setOnClickListener(cameraView, submitView);
    }

    @Override
    public void initData() {
        // The query runs on the calling thread, once, when the screen is set up.
        adapter.setData(queryImages());
    }

    /**
     * The paths of the images in the device's media store, newest first.
     */
    private List<String> queryImages() {
        List<String> images = new ArrayList<>();
        // Only the file path column is read; sorting by DATE_MODIFIED DESC puts the newest image
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // No cursor means nothing to show; the list stays empty and the screen still opens.
        if (cursor == null) {
            return images;
        }
        // Throws IllegalArgumentException if the column is missing from the cursor.
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataColumn);
            // Entries whose file is gone are left out.
            if (path != null && new File(path).isFile()) {
                images.add(path);
            }
        }
        // Closed after the loop; the paths have already been copied into the list.
        cursor.close();
        return images;
    }

    /**
     * A tap adds the image to the selection, a second tap takes it out again.
     */
    private void toggleImage(int position) {
        String path = adapter.getItem(position);
        // Paths compare by equals, so a second tap on the same image removes it; the list keeps
        // tap order.
        if (selectedImages.contains(path)) {
            selectedImages.remove(path);
        } else {
            selectedImages.add(path);
        }
        adapter.notifyItemChanged(position);
    }

    @ClickFilter
    @Override
    public void onClick(View view) {
        if (view == cameraView) {
            // A taken photo ends the screen on its own, leaving out any images ticked before.
            CameraActivity.startPhoto(this, new CameraActivity.ResultCallback() {
                @Override
                public void onSuccess(File file) {
                    // The new photo is the choice.
                    ArrayList<String> images = new ArrayList<>();
                    images.add(file.getPath());
                    finishWithImages(images);
                }

                @Override
                public void onCancel() {
                    // Cancelling the camera keeps this screen open; the camera callback itself is
                    // handed to CameraResultHandler.
                    CameraResultHandler.onCameraResult(this);
                }

                @Override
                public void onError(String details) {
                    // The error text is shown as a toast by this activity and the screen stays
                    // open.
                    toast(details);
                }
            });
            return;
        }
        if (view == submitView) {
            // Submitting with nothing ticked shows a hint instead of returning an empty result.
            if (selectedImages.isEmpty()) {
                toast(R.string.image_select_empty);
                return;
            }
            finishWithImages(selectedImages);
        }
    }

    private void finishWithImages(ArrayList<String> images) {
        // The list goes under IMAGES_KEY with RESULT_OK, which is what the result handler in start
        // checks for.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(IMAGES_KEY, images));
        finish();
    }

    /**
     * 选择图片回调接口
     */
    public interface ResultCallback {

        /**
         * 选择完成
         *
         * @param images            图片路径，至少一张
         */
        void onImagesSelected(List<String> images);

        /**
         * 取消选择
         */
        default void onCancel() {
            // An implementer that does not override onCancel has the callback itself handed to
            // ImageSelectResultHandler.
            ImageSelectResultHandler.onImageSelectResult(this);
        }
    }
}
