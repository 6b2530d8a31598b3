/*
 * Starts VideoPlayActivity through its Parameters builder from a host activity, then drives the
 * PlayerView inside it. The start helper checks which activity subclass is chosen for the
 * requested orientation and that the manifest declares that orientation. The video is a
 * Robolectric ShadowVideoView that never calls its own listeners. The tests therefore fire the
 * prepared and completion callbacks by hand, using a MediaPlayer that has been registered with
 * ShadowMediaPlayer. Loop, start position, controller visibility, fullscreen toggling and resume
 * after recreate are each checked through these callbacks.
 */
package com.hjq.demo.components;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import app.handler.CopyActivity;

import com.hjq.demo.BackendTestBase;
import com.hjq.demo.R;
import com.hjq.demo.ui.activity.VideoPlayActivity;
import com.hjq.demo.widget.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** VideoPlayActivity started through Parameters.start, playing on the platform's VideoView. */
public class VideoPlayTest extends BackendTestBase {

    /**
     * The same path is used both as the activity's video path and as the data source registered
     * with ShadowMediaPlayer, so the two must match.
     */
    private static final String PATH = "/sdcard/Movies/demo.mp4";

    @Test
    public void landscapeLoopWithoutControllerSeeksToStartAndRepeats() throws Exception {
        // A landscape orientation must select the Landscape subclass; the start position, loop
        // flag and hidden controller are read back by the player.
        ActivityController<?> controller = start(new VideoPlayActivity.Parameters().setPath(PATH).setTitle("演示")
                .setShowController(false).setStartPosition(1500).setLoop(true),
                VideoPlayActivity.Landscape.class, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        PlayerView player = controller.get().findViewById(R.id.pv_video_play_view);
        ShadowVideoView video = Shadow.extract(player.findViewById(R.id.vv_player_view_video));
        assertEquals(PATH, video.getVideoPath());
        // START means the player asked the video view to start as soon as the path was set, before
        // any prepared callback.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("演示", ((TextView) player.findViewById(R.id.tv_player_view_title)).getText().toString());
        View topBar = player.findViewById(R.id.ll_player_view_top);
        // With the controller switched off, a tap on the player leaves the top bar hidden instead
        // of showing it.
        player.performClick();
        assertEquals(View.GONE, topBar.getVisibility());

        // Firing onPrepared by hand is what makes the player seek to the 1500 ms start position.
        video.getOnPreparedListener().onPrepared(preparedPlayer());
        assertEquals(1500, player.getCurrentPosition());
        // With loop on, completion seeks back to 0 and starts again rather than finishing the
        // activity.
        video.getOnCompletionListener().onCompletion(preparedPlayer());
        assertEquals(0, player.getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void portraitGoesFullscreenResumesFromPausedPositionAndFinishesOnComplete() throws Exception {
        ActivityController<?> controller = start(new VideoPlayActivity.Parameters().setPath(PATH),
                VideoPlayActivity.Portrait.class, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        PlayerView player = controller.get().findViewById(R.id.pv_video_play_view);
        ShadowVideoView video = Shadow.extract(player.findViewById(R.id.vv_player_view_video));
        // Without setShowController(false), the bottom controller bar is visible from the start.
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_player_view_bottom).getVisibility());
        View fullscreen = player.findViewById(R.id.tv_player_view_fullscreen);
        fullscreen.performClick();
        // The first fullscreen tap asks for sensor landscape and sets the fullscreen system UI
        // flag on the player.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, controller.get().getRequestedOrientation());
        assertTrue((player.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // A second tap returns to portrait and clears the system UI flags back to visible.
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, player.getSystemUiVisibility());

        // Paused at 2700 ms, the rebuilt screen resumes there.
        player.seekTo(2700);
        // The control icon toggles play and pause; here it pauses playback at the 2700 ms seek
        // position.
        player.findViewById(R.id.iv_player_view_control).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        // Recreating rebuilds the activity, so the player and its shadow must be looked up again
        // on the new instance.
        controller.recreate();
        player = controller.get().findViewById(R.id.pv_video_play_view);
        video = Shadow.extract(player.findViewById(R.id.vv_player_view_video));
        // The prepared callback on the rebuilt player seeks to the position saved before
        // recreation, 2700 ms.
        video.getOnPreparedListener().onPrepared(preparedPlayer());
        assertEquals(2700, player.getCurrentPosition());

        video.getOnCompletionListener().onCompletion(preparedPlayer());
        // Without loop, completion finishes the activity.
        assertTrue(controller.get().isFinishing());
    }

    /** Starts the parameters from a host; checks the class started and its declared orientation. */
    private static <A extends VideoPlayActivity> ActivityController<A> start(
            VideoPlayActivity.Parameters parameters, Class<A> expected, int orientation) throws Exception {
        CopyActivity host = Robolectric.buildActivity(CopyActivity.class).setup().get();
        // The orientation is set on the parameters before start, because it decides which activity
        // class the intent names.
        parameters.setOrientation(orientation).start(host);
        Intent intent = assertStarted(host, expected);
        // The screen orientation declared in the manifest for the started class must equal the one
        // requested.
        assertEquals(orientation, host.getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation);
        // The started intent is replayed into a real activity, so the activity sees the same
        // extras the host sent.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    private static MediaPlayer preparedPlayer() throws Exception {
        // MediaInfo(5000, 0) registers a 5000 ms clip with no preparation delay, so prepare()
        // completes at once on this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PATH), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(PATH);
        // prepare() would fail on a data source that had not been registered with
        // ShadowMediaPlayer.
        player.prepare();
        return player;
    }
}
