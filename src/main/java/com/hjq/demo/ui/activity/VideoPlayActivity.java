/*
 * Plays one video in a full-screen player configured by a Parcelable Parameters object. Callers
 * build a Parameters object and call start. start picks the Portrait, Landscape or base activity
 * class from the orientation and passes the object as an intent extra under KEY_PARAMETERS.
 * initData reads it back and configures the player, and the activity saves and restores it across
 * state loss. Player callbacks share that object: a pause records the position, preparation seeks
 * back to it, and completion loops or finishes depending on its flags.
 */
package com.hjq.demo.ui.activity;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.demo.R;
import com.hjq.demo.widget.PlayerView;

import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.widget.FullscreenHelper;

import java.io.File;

public class VideoPlayActivity extends BaseActivity implements PlayerView.Listener {

    /**
     * The same key is used for the intent extra and for the saved-state bundle.
     */
    public final static String KEY_PARAMETERS = "parameters";

    private PlayerView playerView;

    private Parameters parameters;

    /**
     * Empty subclasses give start distinct activity classes to target for each orientation; they
     * add no behaviour here.
     */
    public static final class Portrait extends VideoPlayActivity {
    }

    public static final class Landscape extends VideoPlayActivity {
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_play_activity;
    }

    @Override
    public void initView() {
        playerView = findViewById(R.id.pv_video_play_view);
        playerView.setListener(this);
    }

    @Override
    public void initData() {
        parameters = getParam(KEY_PARAMETERS);
        if (parameters == null) {
            // Every player callback below reads parameters, so a missing value stops here instead
            // of failing later.
            throw new IllegalArgumentException("are you ok?");
        }
        playerView.setTitle(parameters.getTitle());
        playerView.setPath(parameters.getPath());
        playerView.setShowController(parameters.isShowController());
        if (parameters.isAutoPlay()) {
            // autoPlay defaults to true, so playback starts at once unless the caller turned it
            // off.
            playerView.play();
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring brings back the startPosition recorded by onPlayerPause, which
        // onPlayerPrepared later seeks to.
        this.parameters = savedInstanceState.getParcelable(KEY_PARAMETERS);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PARAMETERS, parameters);
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public void onPlayerBack(final PlayerView player) {
        // The player's back control goes through the activity's normal back handling.
        onBackPressed();
    }

    @Override
    public void onPlayerFullscreenEnter(PlayerView player) {
        FullscreenHelper.enterFullscreen(this, player);
    }

    @Override
    public void onPlayerFullscreenExit(PlayerView player) {
        FullscreenHelper.exitFullscreen(this, player);
    }

    @Override
    public void onPlayerComplete(PlayerView player) {
        // loop takes precedence: with loop and finishOnComplete both true, the video restarts and
        // the activity stays open.
        if (parameters.isLoop()) {
            playerView.seekTo(0);
            playerView.play();
        } else if (parameters.isFinishOnComplete()) {
            finish();
        }
    }

    @Override
    public void onPlayerPrepared(PlayerView player) {
        int playPosition = parameters.getStartPosition();
        // Zero, the default, means play from the start with no seek; a pause at 12000 would make
        // the next prepare seek to 12000.
        if (playPosition > 0) {
            playerView.seekTo(playPosition);
        }
    }

    @Override
    public void onPlayerPause(PlayerView player) {
        // Keeps the position in parameters so that saved state and the next prepare can resume
        // from it.
        parameters.setStartPosition(player.getCurrentPosition());
    }

    public final static class Parameters implements Parcelable {

        private String path;

        private String title;

        /**
         * Unspecified, so start falls through to the base VideoPlayActivity.
         */
        private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

        private int startPosition;

        private boolean showController = true;

        private boolean loop = false;

        private boolean autoPlay = true;

        private boolean finishOnComplete = true;

        public Parameters() {
        }

        /**
         * Must read fields in exactly the order writeToParcel writes them: path, title,
         * orientation, startPosition, then the four flags as bytes.
         */
        public Parameters(Parcel parcel) {
            this.path = parcel.readString();
            this.title = parcel.readString();

            this.orientation = parcel.readInt();

            this.startPosition = parcel.readInt();
            // Each flag travels as one byte, and any nonzero byte reads back as true.
            this.showController = parcel.readByte() != 0;
            this.loop = parcel.readByte() != 0;
            this.autoPlay = parcel.readByte() != 0;
            this.finishOnComplete = parcel.readByte() != 0;
        }

        public Parameters setOrientation(final int orientation) {
            this.orientation = orientation;
            return this;
        }

        private int getStartPosition() {
            return startPosition;
        }

        private String getPath() {
            return path;
        }

        private String getTitle() {
            return title;
        }

        private boolean isFinishOnComplete() {
            return finishOnComplete;
        }

        private boolean isShowController() {
            return showController;
        }

        private boolean isLoop() {
            return loop;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public Parameters setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Parameters setFinishOnComplete(boolean finishOnComplete) {
            this.finishOnComplete = finishOnComplete;
            return this;
        }

        public Parameters setShowController(boolean showController) {
            this.showController = showController;
            return this;
        }

        public Parameters setLoop(final boolean loop) {
            this.loop = loop;
            return this;
        }

        public Parameters setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Parameters setFile(File file) {
            this.path = file.getPath();
            // The file name becomes the title only if no title is set yet. Calling setTitle before
            // setFile keeps that title, and calling it after replaces the file name.
            if (title == null) {
                title = file.getName();
            }
            return this;
        }

        public Parameters setPath(String path) {
            this.path = path;
            return this;
        }

        public Parameters setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Any new field must be written here and read in the Parcel constructor at the same
            // position.
            parcel.writeString(this.path);
            parcel.writeString(this.title);
            parcel.writeInt(this.orientation);
            parcel.writeInt(this.startPosition);
            parcel.writeByte(this.showController ? (byte) 1 : 0);
            parcel.writeByte(this.loop ? (byte) 1 : 0);
            parcel.writeByte(this.autoPlay ? (byte) 1 : 0);
            parcel.writeByte(this.finishOnComplete ? (byte) 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this factory to rebuild Parameters from an intent extra or a saved Bundle.
         */
        public static final Creator<Parameters> CREATOR = new Creator<Parameters>() {

            @Override
            public Parameters createFromParcel(Parcel parcel) {
                return new Parameters(parcel);
            }

            @Override
            public Parameters[] newArray(int size) {
                return new Parameters[size];
            }
        };

        public void start(Context context) {
            Intent intent = new Intent();
            Class<?> activityClass;
            // For example, SCREEN_ORIENTATION_LANDSCAPE selects Landscape, while any value other
            // than landscape or portrait, including the default unspecified, falls to the base
            // class.
            switch (this.orientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: {
                    activityClass = Landscape.class;
                    break;
                }
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT: {
                    activityClass = Portrait.class;
                    break;
                }
                default: {
                    activityClass = VideoPlayActivity.class;
                    break;
                }
            }
            intent.setClass(context, activityClass);
            intent.putExtra(KEY_PARAMETERS, this);
            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity, such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
