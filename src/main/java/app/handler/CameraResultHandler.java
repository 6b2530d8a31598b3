package app.handler;

import com.hjq.demo.ui.activity.CameraActivity;

// Default onCancel() body of CameraActivity.ResultCallback: does nothing.
public final class CameraResultHandler {
    /**
     * Any body added here runs for every callback whose cancel delegates to it.
     */
    public static void onCameraResult(CameraActivity.ResultCallback resultCallback) {
    }
}
