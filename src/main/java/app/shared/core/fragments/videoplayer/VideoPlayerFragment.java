/*
 * Plays a stream through a MediaPlayer drawn on a SurfaceView and runs its controls, reporting to
 * the host activity, which must be a BaseVideoPlayerActivity. play builds the player and prepares
 * it asynchronously. Preparation marks ad breaks on the seek bar, seeks to the start position,
 * starts playback and shows the controls. One main-thread Handler carries both the once-a-second
 * progress tick and the delayed controls hide, and every path that stops playback removes the
 * tick. The seek bar counts whole seconds, while MediaPlayer works in milliseconds.
 */
package app.shared.core.fragments.videoplayer;

import app.core.base.session.AuthSessionManager;
import app.core.shared.data.managers.VideoTask;
import app.core.shared.enums.ErrorType;
import app.media.core.util.AppLogger;
import app.shared.core.activities.videoplayer.BaseVideoPlayerActivity;
import app.shared.core.activities.videoplayer.vod.BaseVodVideoPlayerActivity;
import app.shared.core.listeners.live.touch.VideoTouchListener;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.veltavo.discoverygo.controls.views.TickMarkedSeekBar;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.models.interfaces.api.streams.IAdBreak;
import com.veltavo.tlcgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The video player itself: a MediaPlayer on a SurfaceView and its controls, which hide by
 * themselves unless auto-hide is turned off. It tells its host, a BaseVideoPlayerActivity, of the
 * controls, of each second played and of the end of the video.
 */
public class VideoPlayerFragment extends Fragment implements SurfaceHolder.Callback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Controls hide this long after they are shown, unless auto-hide is off or they are shown
     * again first.
     */
    public static final long CONTROLS_HIDE_DELAY_MS = 3000;
    public static final long PROGRESS_INTERVAL_MS = 1000;

    /**
     * Read by scheduleControlsHide; false leaves shown controls up until a touch or a call to
     * hideControls.
     */
    public boolean mControlsAutoHideEnabled = true;

    public MediaPlayer mMediaPlayer;
    public VideoStream mVideoStream;
    /**
     * False from play until the prepared callback. Until then resume and seeking do nothing, since
     * the player cannot start or seek before it is prepared.
     */
    public boolean mIsPrepared;
    /**
     * Kept so that a player made after the surface exists can be given it at once; null while
     * there is no surface.
     */
    public SurfaceHolder mSurfaceHolder;
    public View mControls;
    public Button mPlayPauseButton;
    public TickMarkedSeekBar mSeekBar;
    public ImageView mAffiliateImage;

    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final Runnable mHideControls = this::hideControls;
    /**
     * Reposts itself every second and so runs until removed. resume removes it before posting, so
     * only one loop ever runs.
     */
    public final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            onProgressTick();
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        ((SurfaceView) view.findViewById(R.id.surface_video)).getHolder().addCallback(this);
        mControls = view.findViewById(R.id.view_controls);
        mPlayPauseButton = view.findViewById(R.id.btn_play_pause);
        mPlayPauseButton.setOnClickListener(v -> {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                pause();
            } else {
                resume();
            }
        });
        mSeekBar = view.findViewById(R.id.seek_video);
        mSeekBar.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.btn_info).setOnClickListener(v -> getPlayer().onInfoButtonClicked());
        mAffiliateImage = view.findViewById(R.id.img_affiliate);
        // Hidden until the logo loads. The logo is requested only for an on-demand player with a
        // signed-in user, so other players never show it.
        mAffiliateImage.setVisibility(View.GONE);
        if (getPlayer() instanceof BaseVodVideoPlayerActivity && AuthSessionManager.getInstance().getUser(getContext()) != null) {
            mAffiliateImage.setOnClickListener(v -> ((BaseVodVideoPlayerActivity) getPlayer()).onAffiliateImageClicked(mAffiliateImage));
            getPlayer().loadAffiliateLogo(new VideoTask.Callback<Bitmap>() {
                @Override
                public void onLoaded(Bitmap logo) {
                    mAffiliateImage.setImageBitmap(logo);
                    mAffiliateImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed(Exception e) {
                    AppLogger.error(String.format("Affiliate logo failed to load: %s", e));
                }
            });
        }
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing on stop also ends the progress tick, which would otherwise keep calling the host
        // while off screen.
        pause();
    }

    @Override
    public void onDestroyView() {
        // Drops both the pending hide and the progress tick before the player is released, since
        // either would otherwise reach the released player or the dropped views.
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroyView();
    }

    public BaseVideoPlayerActivity getPlayer() {
        return (BaseVideoPlayerActivity) requireActivity();
    }

    /**
     * Plays the stream from the position, in milliseconds, with the stream's ad breaks marked on
     * the seek bar.
     */
    public void play(VideoStream videoStream, long startPositionMs) {
        mVideoStream = videoStream;
        mIsPrepared = false;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            mIsPrepared = true;
            List<Float> markers = new ArrayList<>();
            for (IAdBreak adBreak : videoStream.getAdBreaks()) {
                // The start time in seconds, made milliseconds, over the duration in milliseconds
                // gives a fraction of the bar. For example, a break at 300 s of a 1,200,000 ms
                // video is marked at 0.25.
                markers.add((float) (adBreak.getStartTime() * 1000 / mp.getDuration()));
            }
            mSeekBar.setMarkers(markers);
            // The bar counts whole seconds, so a 1,200,500 ms video gives a max of 1200.
            mSeekBar.setMax(mp.getDuration() / 1000);
            mp.seekTo((int) startPositionMs);
            resume();
            showControls();
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            mHandler.removeCallbacks(mProgressTick);
            getPlayer().onVideoCompleted();
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mHandler.removeCallbacks(mProgressTick);
            getPlayer().showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, String.format("The video failed to play (%d, %d)", what, extra));
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            // The surface may be created before or after play, and whichever comes second attaches
            // the display, either here or in surfaceCreated.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.setDataSource(videoStream.getStreamUrl());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            getPlayer().showAndTrackErrorView(ErrorType.VIDEO_PLAYER_ERROR, String.format("The video failed to play: %s", e.getMessage()));
        }
    }

    public void pause() {
        mHandler.removeCallbacks(mProgressTick);
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mPlayPauseButton.setText(R.string.play);
    }

    public void resume() {
        // Before preparation this does nothing; the prepared listener calls it again once the
        // player is ready.
        if (mIsPrepared && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            mPlayPauseButton.setText(R.string.pause);
            mHandler.removeCallbacks(mProgressTick);
            mHandler.post(mProgressTick);
        }
    }

    /**
     * The host hears, in seconds, where the video is; the ad flag is set first, from the
     * stream's ad breaks.
     */
    public void onProgressTick() {
        long position = mMediaPlayer.getCurrentPosition() / 1000;
        long duration = mMediaPlayer.getDuration() / 1000;
        mSeekBar.setProgress((int) position);
        // isWithinAdBreak gets the whole-second position, so the flag can change only on a tick.
        getPlayer().mIsAdPlaying = mVideoStream.isWithinAdBreak((double) position);
        // For example, at 125,400 ms of a 600,000 ms video the host gets 125, 600 and 475.
        getPlayer().onProgressUpdate(position, duration, duration - position);
    }

    public void setControlsAutoHideEnabled(boolean controlsAutoHideEnabled) {
        mControlsAutoHideEnabled = controlsAutoHideEnabled;
        // Rescheduling while the controls are shown applies the change at once: turning auto-hide
        // off cancels the pending hide, and turning it on starts a fresh three-second wait.
        if (mControls != null && mControls.getVisibility() == View.VISIBLE) {
            scheduleControlsHide();
        }
    }

    public void showControls() {
        mControls.setVisibility(View.VISIBLE);
        getPlayer().onControlsShown();
        scheduleControlsHide();
    }

    public void hideControls() {
        // Removing the pending hide keeps a manual hide from being followed by a second
        // onControlsHidden.
        mHandler.removeCallbacks(mHideControls);
        mControls.setVisibility(View.GONE);
        getPlayer().onControlsHidden();
    }

    private void scheduleControlsHide() {
        mHandler.removeCallbacks(mHideControls);
        if (mControlsAutoHideEnabled) {
            mHandler.postDelayed(mHideControls, CONTROLS_HIDE_DELAY_MS);
        }
    }

    /**
     * A touch on the video tells a host that listens when it starts and ends, and its end shows
     * or hides the controls.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        VideoTouchListener listener = getPlayer() instanceof VideoTouchListener ? (VideoTouchListener) getPlayer() : null;
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onTouchStarted();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (listener != null) {
                listener.onTouchEnded();
            }
            // A cancelled touch ends the touch for the listener but leaves the controls as they
            // are.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mControls.getVisibility() == View.VISIBLE) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        }
        // Consuming the down event is what makes this view receive the later up or cancel events.
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mIsPrepared) {
            // Progress is in seconds, so a progress of 90 seeks to 90,000 ms. Before preparation,
            // dragging only moves the bar.
            mMediaPlayer.seekTo(seekBar.getProgress() * 1000);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the display set to null, MediaPlayer goes on with audio only until surfaceCreated
        // hands it a new surface.
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
