/*
 * Wraps the cast companion library's video manager as an app-wide singleton. It swallows the
 * library's checked cast errors, turns app video models into cast media and loads them on a
 * receiver. initialize builds the single instance, registers the media-button receiver and writes
 * the instance into the library's static slot, so library code and getInstance share one object.
 * loadVideo stops playback, cancels the previous VideoLoader and queues a new one. That loader
 * polls until the receiver is casting or ready, then builds MediaInfo with tracks, metadata and
 * custom data and sends the load. isCurrentlyPlaying later reads that custom data back to match
 * content.
 */
package com.veltavo.discoverygo.chromecast;

import app.base.util.args.LogMessageBuilder;
import app.core.base.session.AuthSessionManager;
import app.core.shared.helpers.DeviceSettings;
import app.media.core.util.AppLogger;
import app.core.base.util.VideoLaunchQueue;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.veltavo.discoverygo.chromecast.models.CustomReceiverData;
import com.veltavo.discoverygo.models.api.Caption;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.android.libraries.cast.companionlibrary.remotecontrol.VideoIntentReceiver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryCastManager
        extends VideoCastManager {
    public static final String TAG = AppLogger.getTag(DiscoveryCastManager.class);

    // For accessing appropriate Closed Captioning data
    public final static long CLOSED_CAPTION_MEDIA_TRACK_ID = 0L;

    // Activity handed to the cast library as its target activity
    public final static Class TARGET_CAST_INTENT_ACTIVITY = ChromecastInterceptIntentActivity.class;

    // Singleton instance; it is also injected into the library's own sInstance field via reflection
    public static DiscoveryCastManager mCastManager;
    /**
     * Returns null until initialize has run once.
     */
    public static DiscoveryCastManager getInstance() {
        return mCastManager;
    }
    /**
     * Creation is guarded by the class lock, so concurrent first calls build and register one
     * instance only; later calls return the stored one without touching the context. If the
     * constructor throws, the exception is logged, the placeholder id is saved as the cast app id
     * and construction is retried once. A second failure propagates to the caller.
     */
    public static DiscoveryCastManager initialize(final Context context) {
        synchronized (DiscoveryCastManager.class) {
            if (mCastManager == null) {
                // Register the library's intent receiver for the media control actions
                IntentFilter commandIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                commandIntentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
                commandIntentFilter.addAction("com.google.android.libraries.cast.companionlibrary.action.toggleplayback");
                commandIntentFilter.addAction("com.google.android.libraries.cast.companionlibrary.action.stop");
                context.registerReceiver(new VideoIntentReceiver(), commandIntentFilter);

                try {
                    mCastManager = new DiscoveryCastManager(context,
                                                            DeviceSettings.getCastAppId(context),
                                                            TARGET_CAST_INTENT_ACTIVITY,
                                                            "urn:x-cast:com.discoverygo.cast");
                } catch (Exception e) {
                    AppLogger.logException(e);
                    // Saving the placeholder first means the retry below reads it back through
                    // getCastAppId.
                    DeviceSettings.setCastAppId(context, "YOUR_CAST_APP_ID");
                    mCastManager = new DiscoveryCastManager(context,
                                                            DeviceSettings.getCastAppId(context),
                                                            TARGET_CAST_INTENT_ACTIVITY,
                                                            "urn:x-cast:com.discoverygo.cast");
                }

                try {
                    // The library keeps its singleton in a private static field; writing this
                    // subclass there lets library code that fetches the singleton reach this
                    // instance. For a static field the target argument of set is ignored, and the
                    // original accessibility flag is restored afterwards.
                    Field sInstance = VideoCastManager.class.getDeclaredField("sInstance");
                    boolean access = sInstance.isAccessible();
                    sInstance.setAccessible(true);
                    sInstance.set(mCastManager, mCastManager);
                    sInstance.setAccessible(access);
                } catch (NoSuchFieldException
                        | SecurityException
                        | IllegalArgumentException
                        | IllegalAccessException
                        | IllegalStateException e) {
                    AppLogger.error("Failed to set instance variable via reflection; setting via initializer (may cause issues): " + e.getMessage());

                    // Fallback to set through the library-provided initialize method...
                    VideoCastManager.initialize(context, "YOUR_CAST_APP_ID", TARGET_CAST_INTENT_ACTIVITY, null);
                }
                // Feature flags are enabled only on first creation, after the instance is in
                // place.
                mCastManager.enableFeatures(62);
            }

            return mCastManager;
        }
    }


    /**
     * These four fields copy the last onApplicationConnected arguments so reconnectMediaChannel
     * can replay them; they stay null or false until the first connection.
     */
    public String mApplicationStatus;                      // Used to maintain state when reconnecting
    public ApplicationMetadata mAppMetadata;               // Used to maintain state when reconnecting
    public String mSessionId;                              // Used to maintain state when reconnecting
    public boolean mWasLaunched;                           // Used to maintain state when reconnecting
    /**
     * Queue that runs VideoLoader tasks; loadVideo clears its pending work before adding a new
     * one.
     */
    public final VideoLaunchQueue mVideoLauncherHandler = new VideoLaunchQueue();
    /**
     * Main-thread handler used by postIsCasting to read cast state on the UI thread.
     */
    public final Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * The most recently queued loader; loadVideo sets its isCancelled flag before replacing it.
     */
    public VideoLoader mCurrentVideoLoader;


    public DiscoveryCastManager(Context context, String applicationId, Class<?> targetActivity, String customDataNamespace) {
        super(context, applicationId, targetActivity, customDataNamespace);
    }


    /**
     * Each check guards the next, so a null router or route list yields false instead of throwing.
     */
    public boolean canCast() {
        // Casting is possible only when the media router reports at least one route
        return (isAnyRouteAvailable() && mMediaRouter != null && mMediaRouter.getRoutes() != null && mMediaRouter.getRoutes().size() > 0);
    }
    /**
     * Returns 0 when the library throws, so callers cannot tell a failed read from a position of
     * zero. getMediaDuration and getMediaTimeRemaining below follow the same pattern.
     */
    @Override
    public long getCurrentMediaPosition() {
        long value = 0L;
        try {
            value = super.getCurrentMediaPosition();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            LogMessageBuilder.logFailure(e, new StringBuilder("Failed to determine media position: "));
        }
        return value;
    }
    @Override
    public long getMediaDuration() {
        long value = 0L;
        try {
            value = super.getMediaDuration();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            LogMessageBuilder.logFailure(e, new StringBuilder("Failed to determine media duration: "));
        }
        return value;
    }
    @Override
    public long getMediaTimeRemaining() {
        long value = 0L;
        try {
            value = super.getMediaTimeRemaining();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            LogMessageBuilder.logFailure(e, new StringBuilder("Failed to determine media remaining time: "));
        }
        return value;
    }
    @Override
    public MediaInfo getRemoteMediaInformation() {
        // Returns null instead of throwing when disconnected; only the two connection exceptions
        // are caught here.
        MediaInfo value = null;
        try {
            value = super.getRemoteMediaInformation();
        } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLogger.error("Failed to get remote media information: " + e.getMessage());
        }
        return value;
    }
    /**
     * True while a session is connecting or connected, but only if canCast also sees a route.
     */
    public boolean isCasting() {
        return canCast() && (isConnected() || isConnecting());
    }

    /**
     * Compare the provided data to the loaded data on the receiver, and if they match, we'll assume
     * they are the same content.
     *
     * @param videoContentModel Local model data being compared to what's loaded on the receiver
     * @return {@code false} if anything fails or there's no match; {@code true} otherwise
     */
    public boolean isCurrentlyPlaying(IVideoContentModel videoContentModel) {
        boolean playing = false;

        // Both checks must pass first; otherwise the method returns false without reading status.
        if (isCasting() && isRemoteMediaPlaying()) {
            try {
                MediaStatus mediaStatus = getMediaStatus();
                // The customData is read from the MediaInfo of the current MediaStatus
                MediaInfo mediaInfo = mediaStatus.getMediaInfo();
                JSONObject customDataJsonObject = mediaInfo.getCustomData();

                // A receiver loaded without custom data never matches.
                if (customDataJsonObject != null) {
                    // The JSON is round-tripped through a string into the same CustomReceiverData
                    // type that buildMediaInfo sent, so the two sides can be compared with equals.
                    CustomReceiverData receiverData = CustomReceiverData.createFromJsonString(customDataJsonObject.toString());
                    AppLogger.info(String.format("isCurrentlyPlaying(customData): %s", receiverData.toString()));

                    // Compare the loaded media's receiver data with what's currently loaded
                    CustomReceiverData contentReceiverData = CustomReceiverData.createFromContentModel(videoContentModel);
                    AppLogger.info(String.format("isCurrentlyPlaying(contentReceiverData): %s", contentReceiverData.toString()));

                    playing = contentReceiverData.equals(receiverData);

                    AppLogger.info(String.format("isCurrentlyPlaying(): %s", playing));
                }
            } catch (Exception e) {
                LogMessageBuilder.logFailure(e, new StringBuilder("Failed to compare currently playing media with provided models: "));
            }
        }

        return playing;
    }
    @Override
    public boolean isMute() {
        boolean value = false;
        try {
            value = super.isMute();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            LogMessageBuilder.logFailure(e, new StringBuilder("Failed to determine mute status: "));
        }
        return value;
    }
    /**
     * Ready means a remote player exists and reports buffering, idle, paused or playing; any other
     * state returns false. Every idle reason, including interrupted and none, ends in the return
     * true after the inner switch.
     */
    public boolean isReadyToCast() {
        RemoteMediaPlayer mediaPlayer = getRemoteMediaPlayer();

        if (mediaPlayer == null) {
            return false;
        } else {
            switch(getPlaybackStatus()) {
                case MediaStatus.PLAYER_STATE_BUFFERING: {
                    return true;
                }
                case MediaStatus.PLAYER_STATE_IDLE: {
                    switch(getIdleReason()) {
                        case MediaStatus.IDLE_REASON_CANCELED: {
                            return true;
                        }
                        case MediaStatus.IDLE_REASON_ERROR: {
                            return true;
                        }
                        case MediaStatus.IDLE_REASON_FINISHED: {
                            return true;
                        }
                        case MediaStatus.IDLE_REASON_INTERRUPTED:
                        case MediaStatus.IDLE_REASON_NONE: {
                            break;
                        }
                    }
                    return true;
                }
                case MediaStatus.PLAYER_STATE_PAUSED: {
                    return true;
                }
                case MediaStatus.PLAYER_STATE_PLAYING: {
                    return true;
                }
            }
            return false;
        }
    }
    /**
     * Prints the failure and returns false when the state can't be read. isRemoteMediaPlaying does
     * the same, so play and pause below treat an unreadable state as not playing.
     */
    @Override
    public boolean isRemoteMediaPaused() {
        boolean value = false;
        try {
            value = super.isRemoteMediaPaused();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException  e) {
            e.printStackTrace();
        }
        return value;
    }
    @Override
    public boolean isRemoteMediaPlaying() {
        boolean value = false;
        try {
            value = super.isRemoteMediaPlaying();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * Synchronized so two quick calls can't interleave the cancel-and-replace steps on
     * mCurrentVideoLoader. Example: if the user starts A and then B, B's call clears A's pending
     * work, stops playback and sets A's flag. If A's loader is already running, it stops after its
     * current one-second wait and never sends its load.
     */
    public synchronized void loadVideo(final VideoStream videoStream, final IVideoContentModel videoContentModel) {
        AppLogger.info("loadVideo");

        // Drop any pending load commands, then stop the current playback
        mVideoLauncherHandler.removePending(null);
        // stop swallows its own cast errors, so loading proceeds even with no session.
        stop();

        // Cancel any already-queued actions
        if (mCurrentVideoLoader != null) {
            mCurrentVideoLoader.isCancelled = true;
        }

        mCurrentVideoLoader = new VideoLoader(videoStream, videoContentModel);
        mVideoLauncherHandler.enqueue(mCurrentVideoLoader);
    }

    /**
     * super runs first so the library finishes its own connection handling before state is copied.
     */
    @Override
    public void onApplicationConnected(ApplicationMetadata appMetadata, String applicationStatus,
                                       String sessionId, boolean wasLaunched) {
        // Pass it along so everything else stays the same
        super.onApplicationConnected(appMetadata, applicationStatus, sessionId, wasLaunched);

        try {
            // The log is wrapped because appMetadata can be null; a failure there must not skip
            // the field copies below.
            AppLogger.info(String.format("onApplicationConnected(%s, %s, %s, %s)", appMetadata.toString(), applicationStatus, sessionId, wasLaunched));
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        mAppMetadata = appMetadata;
        mApplicationStatus = applicationStatus;
        mSessionId = sessionId;
        mWasLaunched = wasLaunched;
    }

    @Override
    public void pause() {
        try {
            // Pause is sent only while playing; if the state can't be read, isRemoteMediaPlaying
            // gives false and nothing is sent.
            if (isRemoteMediaPlaying()) {
                pause(null);
            }
        } catch (IllegalStateException | CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
            LogMessageBuilder.logFailure(e, new StringBuilder("Failed to pause: "));
        }
    }

    @Override
    public void play() {
        try {
            // Play is sent only when not already playing, so a paused or unreadable state triggers
            // a play request.
            if (!isRemoteMediaPlaying()) {
                play(null);
            }
        } catch (IllegalStateException | CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
            LogMessageBuilder.logFailure(e, new StringBuilder("Failed to play: "));
        }
    }

    /**
     * Reads isCasting on the main thread and blocks the caller until that read finishes. The
     * caller must not be on the main thread, because the posted runnable could never run while
     * that thread waits on the latch. An interrupt ends the wait early, and the method then
     * returns whatever the holder has: false if the runnable hasn't run.
     */
    @SuppressWarnings("SimplifiableJavaDoc")
    public boolean postIsCasting() {
        // A mutable holder is needed since the anonymous runnable can only capture effectively
        // final locals.
        final class BooleanWrapper {
            public boolean bool = false;
        }

        final BooleanWrapper isCasting = new BooleanWrapper();
        final CountDownLatch latch = new CountDownLatch(1);

        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                isCasting.bool = isCasting();
                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException ignored) {
        }

        return isCasting.bool;
    }

    /**
     * Restarts media channel
     */
    public void reconnectMediaChannel() {
        // The device-unselected path runs first, then the saved connection values are fed back
        // through onApplicationConnected to set up the media channel again. Before any connection
        // these values are null and false.
        onDeviceUnselected();
        onApplicationConnected(mAppMetadata, mApplicationStatus, mSessionId, mWasLaunched);
    }

    public void requestStatus() {
        try {
            // Any failure, including a missing remote player, is logged rather than thrown.
            getRemoteMediaPlayer().requestStatus(mApiClient);
        } catch (Exception e) {
            LogMessageBuilder.logFailure(e, new StringBuilder("Failed to send status request: "));
        }
    }

    @Override
    public void seek(int msec) {
        AppLogger.info(String.format("seek(%d)", msec));
        try {
            super.seek(msec);
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            LogMessageBuilder.logFailure(e, new StringBuilder("Failed to seek to position ").append(msec).append(": "));
        }
    }

    @Override
    public void seekAndPlay(int msec) {
        AppLogger.info(String.format("seekAndPlay(%d)", msec));
        try {
            super.seekAndPlay(msec);
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            LogMessageBuilder.logFailure(e, new StringBuilder("Failed to seek to ").append(msec).append(" and resume playback: "));
        }
    }

    /**
     * Changes the receiver application id used by this manager.
     */
    @SuppressWarnings("unused")
    public void setApplicationId(String applicationId) {
        // Only the stored id changes; nothing here reconnects.
        this.mApplicationId = applicationId;
    }

    @SuppressWarnings("deprecation")
    public void showVolumeControls(Context context) {
        // Shows the system volume UI without changing the volume
        AudioManager audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        audio.adjustSuggestedStreamVolume(
                AudioManager.ADJUST_SAME,
                AudioManager.USE_DEFAULT_STREAM_TYPE,
                AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void stop() {
        try {
            // A null custom-data argument is passed; failures, including no connection, are only
            // logged.
            stop(null);
        } catch (IllegalStateException | CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
            LogMessageBuilder.logFailure(e, new StringBuilder("Failed to stop: "));
        }
    }

    /**
     * Enabling turns on the CLOSED_CAPTION_MEDIA_TRACK_ID track. Passing an empty array turns all
     * text tracks off.
     */
    public void toggleClosedCaptions(boolean enable) {
        AppLogger.debug(String.format("toggleClosedCaptions(%b)", enable));
        if (enable) {
            // Track id 0 matches the caption track that buildMediaInfo attaches under the same
            // constant.
            setActiveTrackIds(new long[] { CLOSED_CAPTION_MEDIA_TRACK_ID });
        } else {
            setActiveTrackIds(new long[] { });
        }
    }

    @Override
    public void togglePlayback() {
        try {
            super.togglePlayback();
        } catch (IllegalStateException | CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
            LogMessageBuilder.logFailure(e, new StringBuilder("Failed to toggle playback: "));
        }
    }


    /**
     * Chooses stream type, URL, caption track and receiver data by whether the content is live,
     * then assembles the MediaInfo. Example: a non-live item gets STREAM_TYPE_BUFFERED, the SSDAI
     * URL, the play-link template and current access token in its custom data, and a cea-608
     * English track with id 0. Captions are switched on as soon as a track is added, before the
     * media is sent.
     */
    private MediaInfo buildMediaInfo(VideoStream videoStream, IVideoContentModel videoContentModel) throws JSONException {
        int streamType;
        String streamUrl;

        CustomReceiverData receiverData = CustomReceiverData.createFromContentModel(videoContentModel);
        List<MediaTrack> mediaTracks = new ArrayList<>();

        if (videoContentModel.isLiveVideo()) {
            streamType = MediaInfo.STREAM_TYPE_LIVE;
            streamUrl = videoStream.getStreamUrl();

            // Caption lookup errors are logged and swallowed, so the live stream still loads, just
            // without a text track.
            try {
                Caption caption = videoStream.getCaptionByType(Caption.CaptionFileType.VTT);
                // Only a VTT caption of known type becomes a track; otherwise the live item has no
                // tracks and captions are not toggled.
                if (caption != null && caption.getFileType() != Caption.CaptionFileType.UNKNOWN) {
                    mediaTracks.add(new MediaTrack.Builder(CLOSED_CAPTION_MEDIA_TRACK_ID, MediaTrack.TYPE_TEXT)
                            .setContentType("text/vtt")
                            .setContentId(caption.getFileUrl())
                            .setLanguage(caption.getFileLang())
                            .setName("Closed Captions")
                            .build());
                    toggleClosedCaptions(true);
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        } else {
            streamType = MediaInfo.STREAM_TYPE_BUFFERED;
            streamUrl = videoStream.getSsdaiStreamUrl();
            // Only non-live items carry the play-link template and access token in their receiver
            // data.
            receiverData.setStreamApiUrl(videoContentModel.getSsdaiPlayLinkTemplate())
                        .setAuthToken(AuthSessionManager.getInstance()
                                                        .getSession()
                                                        .getAccessToken());

            // Ssdai streams always get an embedded CEA-608 closed-caption track
            mediaTracks.add(new MediaTrack.Builder(CLOSED_CAPTION_MEDIA_TRACK_ID,
                                                   MediaTrack.TYPE_TEXT)
                                    .setContentType("text/cea-608")
                                    .setLanguage("en")
                                    .setName("Closed Captions")
                                    .build());
            toggleClosedCaptions(true);
        }

        AppLogger.info("buildMediaInfo: " + receiverData.toString());

        // Content duration is mapped to stream time by VideoStream before being set. The custom
        // data is the JSON form of receiverData, which isCurrentlyPlaying reads back.
        return new MediaInfo.Builder(streamUrl)
                .setStreamType(streamType)
                .setContentType("application/x-mpegURL")
                .setStreamDuration(videoStream.convertContentTimeToStreamTimeInMs(videoContentModel.getDurationMilliseconds()))
                .setMetadata(getMetadata(videoContentModel))
                .setMediaTracks(mediaTracks)
                .setCustomData(receiverData.toJSONObject())
                .build();
    }
    /**
     * Builds TV-show metadata with title, subtitle and images. The access token is appended to
     * every image URL with a leading '&', so it extends a query string the URL already has.
     */
    private MediaMetadata getMetadata(IVideoContentModel videoContentModel) {
        final int COVER_ART_SMALL_SIZE = 200;
        final int COVER_ART_LARGE_SIZE = 1920;

        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW);
        String accessTokenQueryParameter = "&access_token=" + AuthSessionManager.getInstance().getSession().getAccessToken();

        mediaMetadata.putString(MediaMetadata.KEY_TITLE, videoContentModel.getTitle());
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, videoContentModel.getSubTitle());

        // Live items use the primary network's color logo at 400 by 400; a null logo URL adds no
        // image.
        if (videoContentModel.isLiveVideo()) {
            String colorLogoUrl = videoContentModel.getPrimaryNetwork().getLogoColorUrl();
            if (colorLogoUrl != null) {
                mediaMetadata.addImage(new WebImage(Uri.parse(colorLogoUrl + accessTokenQueryParameter), 400, 400));
            }
        } else {
            // Other items request the 16x9 image at widths 1920 and 200. Heights 1080 and 112 keep
            // the 16:9 ratio, since 200 × 9 / 16 is 112.5, given as 112.
            String imageOriginal16x9Url = videoContentModel.getImageHref(RelEnum.IMAGE_16x9, COVER_ART_LARGE_SIZE);
            String imageSmall16x9Url = videoContentModel.getImageHref(RelEnum.IMAGE_16x9, COVER_ART_SMALL_SIZE);

            if (imageOriginal16x9Url != null) {
                mediaMetadata.addImage(new WebImage(Uri.parse(imageOriginal16x9Url + accessTokenQueryParameter), COVER_ART_LARGE_SIZE, 1080));
            }

            if (imageSmall16x9Url != null) {
                mediaMetadata.addImage(new WebImage(Uri.parse(imageSmall16x9Url + accessTokenQueryParameter), COVER_ART_SMALL_SIZE, 112));
            }
        }

        return mediaMetadata;
    }


    /**
     * Waits for the receiver to become ready, retrying up to a limit, and then sends the load
     * command for the given stream.
     */
    private class VideoLoader implements Runnable {
        /**
         * Set by loadVideo when a newer load replaces this one; run checks it after each wait and
         * again before sending.
         */
        public boolean isCancelled = false;
        /**
         * Counts waits; maxTryCount caps them at 10, roughly ten seconds with the one-second
         * sleep.
         */
        public int tryCount = 0;
        public final int maxTryCount = 10;
        public final VideoStream videoStream;
        public final IVideoContentModel videoContentModel;

        private VideoLoader(VideoStream videoStream, IVideoContentModel videoContentModel) {
            this.videoStream = videoStream;
            this.videoContentModel = videoContentModel;
        }

        @Override
        public void run() {
            // The loop keeps waiting while the receiver is neither casting nor ready and fewer
            // than 10 waits have happened. Because tryCount++ runs only when both checks fail, a
            // receiver that never becomes ready gives 10 sleeps and leaves tryCount at 11. One
            // that turns ready after three waits leaves it at 3.
            while (!postIsCasting() && !isReadyToCast() && tryCount++ < maxTryCount) {
                AppLogger.debug("Waiting for receiver to be ready before posting LOAD command.");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }

                if (isCancelled) {
                    AppLogger.debug("Casting may have been cancelled...breaking loop");
                    break;
                }
            }

            // A cancelled loader returns without sending, even if cancellation came after the loop
            // ended.
            if (isCancelled) {
                return;
            }

            // After a timeout the load is still sent; this branch only changes the log.
            if (tryCount >= maxTryCount) {
                AppLogger.info("Reached timeout while waiting for receiver; sending load command anyways.");
            } else {
                AppLogger.debug("Connection established with receiver");
            }

            AppLogger.debug("Sending load command for {" + videoStream.toString() + " +, " + videoContentModel.toString());

            try {
                MediaInfo mediaInfo = buildMediaInfo(videoStream, videoContentModel);
                // The resume position is converted to stream time and narrowed to int; 0 means
                // start from the beginning.
                int startPoint = (int)videoStream.convertContentTimeToStreamTimeInMs(videoContentModel.getResumePositionMilliseconds());
                if (startPoint != 0) {
                    AppLogger.info(String.format("Resuming playback at %dms", startPoint));
                }

                // Autoplay is requested from startPoint milliseconds. JSON building failures and
                // lost connections are logged and the load is dropped.
                loadMedia(mediaInfo, true, startPoint);
            } catch (TransientNetworkDisconnectionException | NoConnectionException | JSONException e) {
                LogMessageBuilder.logFailure(e, new StringBuilder("Failed to load media: "));
            }
        }
    }
}
