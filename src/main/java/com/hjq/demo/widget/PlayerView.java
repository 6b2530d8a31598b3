/*
 * Wraps a VideoView with overlay bars, keeps a seek bar measured in milliseconds in step with
 * playback, and forwards button and playback events to one listener. setPath starts preparation;
 * onPrepared sizes the seek bar to the duration and starts the progress loop, which reposts itself
 * each second while playing. Every progress update goes through the seek bar, whose change
 * callback writes the played time. The listener must be set before any tap or playback event,
 * since every callback is delivered to it directly.
 */
package com.hjq.demo.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.hjq.demo.R;

import java.util.Locale;

/**
 * A video player: a {@link VideoView} with a top bar (back, title) and a bottom bar (play/pause,
 * played time, progress, total time, fullscreen). A tap on the video shows or hides the bars when
 * the controller is enabled. Playback events go to the {@link Listener}.
 */
public final class PlayerView extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    /**
     * Milliseconds between progress updates.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    private final VideoView videoView;
    private final View topLayout;
    private final View bottomLayout;
    private final TextView backView;
    private final TextView titleView;
    private final ImageView controlView;
    private final TextView playTimeView;
    private final SeekBar progressView;
    private final TextView totalTimeView;
    private final TextView fullscreenView;

    /** Moves the progress bar and the played time along while the video plays. */
    private final Runnable progressAction = new Runnable() {
        @Override
        public void run() {
            // Setting the progress fires onProgressChanged, which also updates the played time
            // text.
            progressView.setProgress(videoView.getCurrentPosition());
            // The loop ends on its own once playback stops, so pause and completion need no extra
            // signal; removeCallbacks elsewhere cancels a run that is still pending.
            if (videoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private Listener listener;

    /**
     * Starts true, so taps toggle the bars until setShowController(false).
     */
    private boolean showController = true;

    /**
     * Flipped only by the fullscreen button; it decides the button text and which listener method
     * is called.
     */
    private boolean fullscreen;

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Inflating with attach true adds the layout's children to this frame, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.widget_player_view, this, true);
        videoView = findViewById(R.id.vv_player_view_video);
        topLayout = findViewById(R.id.ll_player_view_top);
        bottomLayout = findViewById(R.id.ll_player_view_bottom);
        backView = findViewById(R.id.tv_player_view_back);
        titleView = findViewById(R.id.tv_player_view_title);
        controlView = findViewById(R.id.iv_player_view_control);
        playTimeView = findViewById(R.id.tv_player_view_play_time);
        progressView = findViewById(R.id.sb_player_view_progress);
        totalTimeView = findViewById(R.id.tv_player_view_total_time);
        fullscreenView = findViewById(R.id.tv_player_view_fullscreen);

        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        progressView.setOnSeekBarChangeListener(this);
        backView.setOnClickListener(this);
        controlView.setOnClickListener(this);
        fullscreenView.setOnClickListener(this);
        // Taps that no child button consumes land on the frame itself and toggle the bars in
        // onClick.
        setOnClickListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setPath(String path) {
        videoView.setVideoPath(path);
    }

    /**
     * Shows or hides the top and bottom bars; while hidden, a tap does not bring them back.
     */
    public void setShowController(boolean show) {
        showController = show;
        setControllerVisible(show);
    }

    public void play() {
        videoView.start();
        controlView.setImageResource(android.R.drawable.ic_media_pause);
        // Removing first keeps a single progress loop even when play is called while a run is
        // already pending.
        removeCallbacks(progressAction);
        post(progressAction);
    }

    private void pause() {
        videoView.pause();
        controlView.setImageResource(android.R.drawable.ic_media_play);
        removeCallbacks(progressAction);
        listener.onPlayerPause(this);
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
        // Moving the bar at once refreshes the time text without waiting for the next tick.
        progressView.setProgress(position);
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    @Override
    public void onClick(View view) {
        if (view == backView) {
            listener.onPlayerBack(this);
        } else if (view == controlView) {
            if (videoView.isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (view == fullscreenView) {
            fullscreen = !fullscreen;
            fullscreenView.setText(fullscreen ? R.string.player_fullscreen_exit : R.string.player_fullscreen);
            if (fullscreen) {
                listener.onPlayerFullscreenEnter(this);
            } else {
                listener.onPlayerFullscreenExit(this);
            }
        } else if (view == this && showController) {
            // The top bar's visibility stands for both bars, since they are always switched
            // together.
            setControllerVisible(topLayout.getVisibility() != VISIBLE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // A max in milliseconds puts seek bar positions and VideoView positions in the same units.
        progressView.setMax(player.getDuration());
        totalTimeView.setText(formatTime(player.getDuration()));
        listener.onPlayerPrepared(this);
        // Posted, so it runs after the video view has started a playback it was asked for.
        removeCallbacks(progressAction);
        post(progressAction);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        controlView.setImageResource(android.R.drawable.ic_media_play);
        removeCallbacks(progressAction);
        // Jumping to max makes the time text show the full duration even if the last tick came
        // earlier.
        progressView.setProgress(progressView.getMax());
        listener.onPlayerComplete(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for programmatic setProgress alike, so the text follows the
        // thumb while dragging.
        playTimeView.setText(formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens once on release, not on every move during the drag.
        videoView.seekTo(seekBar.getProgress());
    }

    /**
     * Pauses the video when its window goes out of sight, e.g. when the screen goes to the
     * background.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE && videoView.isPlaying()) {
            pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any queued tick so the loop does not run on a detached view.
        removeCallbacks(progressAction);
        super.onDetachedFromWindow();
    }

    private void setControllerVisible(boolean visible) {
        topLayout.setVisibility(visible ? VISIBLE : GONE);
        bottomLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Formats milliseconds as minutes and seconds, e.g. 83000 as "01:23".
     */
    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        // Minutes do not wrap into hours: 3723000 ms is 3723 s, shown as 62:03.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Told of the player's buttons and playback events.
     */
    public interface Listener {

        void onPlayerBack(PlayerView player);

        void onPlayerFullscreenEnter(PlayerView player);

        void onPlayerFullscreenExit(PlayerView player);

        void onPlayerComplete(PlayerView player);

        void onPlayerPrepared(PlayerView player);

        void onPlayerPause(PlayerView player);
    }
}
