package app.handler;

import com.hjq.demo.ui.activity.ImageCropActivity;

// Default onCancel() body of ImageCropActivity.ResultCallback: does nothing.
public final class ImageCropResultHandler {
    /**
     * Any body added here runs for every callback whose cancel delegates to it.
     */
    public static void onImageCropResult(ImageCropActivity.ResultCallback resultCallback) {
    }
}
