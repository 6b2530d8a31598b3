package app.handler;

import com.hjq.demo.ui.activity.ImageSelectActivity;

// Default onCancel() body of ImageSelectActivity.ResultCallback: does nothing.
public final class ImageSelectResultHandler {
    /**
     * PersonalDataImageHandler delegates here, so a body added here runs when its image picking is
     * cancelled.
     */
    public static void onImageSelectResult(ImageSelectActivity.ResultCallback resultCallback) {
    }
}
