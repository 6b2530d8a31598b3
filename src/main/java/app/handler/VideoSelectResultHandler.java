package app.handler;

import com.hjq.demo.ui.activity.VideoSelectActivity;

// Default onCancel() body of VideoSelectActivity.ResultCallback: does nothing.
public final class VideoSelectResultHandler {
    /**
     * Any body added here runs for every callback whose cancel delegates to it.
     */
    public static void onVideoSelectResult(VideoSelectActivity.ResultCallback resultCallback) {
    }
}
