// Stand-in for outside code that can't be had here: the Cast Companion Library is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager, ShowcaseFragment).
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumer;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Casts video to a receiver device. Selecting a route in the media router connects to the device
 * (on the main looper) and starts the receiver application; its media channel then carries load,
 * play, pause, seek and stop to the device's player. Unselecting the route disconnects. The
 * library's own parts (VideoIntentReceiver) reach the manager through getInstance.
 */
public class VideoCastManager {

    private static VideoCastManager sInstance;

    protected final Context mContext;
    protected final MediaRouter mMediaRouter;
    protected GoogleApiClient mApiClient;
    protected String mApplicationId;
    protected final Class<?> mTargetActivity;
    protected final String mDataNamespace;
    protected int mCapabilities;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BaseCastConsumer> mBaseCastConsumers = new CopyOnWriteArrayList<>();
    private volatile boolean mConnecting;
    private volatile RemoteMediaPlayer mRemoteMediaPlayer;
    private volatile boolean mMediaChannelAttached;

    protected VideoCastManager(Context context, String applicationId, Class<?> targetActivity, String dataNamespace) {
        mContext = context.getApplicationContext();
        mApplicationId = applicationId;
        mTargetActivity = targetActivity;
        mDataNamespace = dataNamespace;
        mMediaRouter = MediaRouter.getInstance(mContext);
        mMediaRouter.addCallback(new MediaRouter.Callback() {
            @Override
            public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                connect(route);
            }

            @Override
            public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
                disconnect();
            }
        });
    }

    /**
     * Makes the one manager on the first call; later calls return it.
     */
    public static synchronized VideoCastManager initialize(Context context, String applicationId,
                                                           Class<?> targetActivity, String dataNamespace) {
        if (sInstance == null) {
            sInstance = new VideoCastManager(context, applicationId, targetActivity, dataNamespace);
        }
        return sInstance;
    }

    /**
     * Null until initialize has run (or a subclass has put itself in sInstance).
     */
    public static VideoCastManager getInstance() {
        // In this stub this gives null before initialize has run, unlike the library, whose
        // getInstance throws IllegalStateException.
        return sInstance;
    }

    /**
     * Turns on the library features whose flags are set in capabilities.
     */
    public void enableFeatures(int capabilities) {
        // This stub only stores the flags and sets up no feature, unlike the library, which turns
        // the named features on.
        mCapabilities = capabilities;
    }

    public boolean isAnyRouteAvailable() {
        return !mMediaRouter.getRoutes().isEmpty();
    }

    public boolean isConnected() {
        GoogleApiClient apiClient = mApiClient;
        return apiClient != null && apiClient.isConnected();
    }

    /**
     * True from route selection until the receiver application has connected.
     */
    public boolean isConnecting() {
        return mConnecting;
    }

    /**
     * The button can select a route once routes are available.
     */
    public void addMediaRouterButton(MediaRouteButton button) {
        // This stub only enables or disables the button, unlike the library, which gives the
        // button its cast route selector.
        button.setEnabled(isAnyRouteAvailable());
    }

    public void addBaseCastConsumer(BaseCastConsumer consumer) {
        if (consumer != null) {
            mBaseCastConsumers.add(consumer);
        }
    }

    public void removeBaseCastConsumer(BaseCastConsumer consumer) {
        mBaseCastConsumers.remove(consumer);
    }

    /**
     * The receiver application is running: the media channel is attached.
     */
    protected void onApplicationConnected(ApplicationMetadata appMetadata, String applicationStatus,
                                          String sessionId, boolean wasLaunched) {
        if (mRemoteMediaPlayer == null) {
            return;
        }
        mConnecting = false;
        mMediaChannelAttached = true;
    }

    /**
     * Detaches the media channel. The device stays connected until its route is unselected;
     * onApplicationConnected attaches the channel again.
     */
    protected void onDeviceUnselected() {
        mMediaChannelAttached = false;
    }

    /**
     * Null while no media channel is attached.
     */
    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return mMediaChannelAttached ? mRemoteMediaPlayer : null;
    }

    /**
     * Null while no media channel is attached or nothing has been loaded.
     */
    public MediaStatus getMediaStatus() {
        RemoteMediaPlayer player = getRemoteMediaPlayer();
        return player == null ? null : player.getMediaStatus();
    }

    /**
     * One of MediaStatus.PLAYER_STATE_*; idle while there is no media.
     */
    public int getPlaybackStatus() {
        MediaStatus status = getMediaStatus();
        return status == null ? MediaStatus.PLAYER_STATE_IDLE : status.getPlayerState();
    }

    /**
     * One of MediaStatus.IDLE_REASON_*.
     */
    public int getIdleReason() {
        MediaStatus status = getMediaStatus();
        return status == null ? MediaStatus.IDLE_REASON_NONE : status.getIdleReason();
    }

    public void loadMedia(MediaInfo media, boolean autoPlay, int position)
            throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        requireRemoteMediaPlayer().load(mApiClient, media, autoPlay, position);
    }

    public void play() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        play(null);
    }

    /**
     * This stub drops customData here and in pause and stop, unlike the library, which sends it to
     * the receiver with the command.
     */
    public void play(JSONObject customData) throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        requireRemoteMediaPlayer().play(mApiClient);
    }

    public void pause() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        pause(null);
    }

    public void pause(JSONObject customData) throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        requireRemoteMediaPlayer().pause(mApiClient);
    }

    public void stop() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        stop(null);
    }

    public void stop(JSONObject customData) throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        requireRemoteMediaPlayer().stop(mApiClient);
    }

    public void togglePlayback() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        if (isRemoteMediaPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /**
     * Moves to msec and keeps playing or paused as before.
     */
    public void seek(int msec) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        requireRemoteMediaPlayer().seek(mApiClient, msec);
    }

    public void seekAndPlay(int msec) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        RemoteMediaPlayer player = requireRemoteMediaPlayer();
        player.seek(mApiClient, msec);
        player.play(mApiClient);
    }

    /**
     * Shows these tracks on the receiver; does nothing while there is no media channel.
     */
    public void setActiveTrackIds(long[] trackIds) {
        RemoteMediaPlayer player = getRemoteMediaPlayer();
        if (isConnected() && player != null) {
            player.setActiveMediaTracks(mApiClient, trackIds);
        }
    }

    public boolean isRemoteMediaPlaying() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        MediaStatus status = requireRemoteMediaPlayer().getMediaStatus();
        return status != null
                && (status.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING
                    || status.getPlayerState() == MediaStatus.PLAYER_STATE_BUFFERING);
    }

    public boolean isRemoteMediaPaused() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        MediaStatus status = requireRemoteMediaPlayer().getMediaStatus();
        return status != null && status.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean isMute() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        MediaStatus status = requireRemoteMediaPlayer().getMediaStatus();
        return status != null && status.isMute();
    }

    /**
     * Milliseconds into the remote media.
     */
    public long getCurrentMediaPosition() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return requireRemoteMediaPlayer().getApproximateStreamPosition();
    }

    public long getMediaDuration() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return requireRemoteMediaPlayer().getStreamDuration();
    }

    public long getMediaTimeRemaining() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        RemoteMediaPlayer player = requireRemoteMediaPlayer();
        return Math.max(0, player.getStreamDuration() - player.getApproximateStreamPosition());
    }

    public MediaInfo getRemoteMediaInformation() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return requireRemoteMediaPlayer().getMediaInfo();
    }

    /**
     * Connects to the route's device, then starts the receiver application, on the main looper.
     */
    private void connect(final MediaRouter.RouteInfo route) {
        final GoogleApiClient apiClient = new GoogleApiClient();
        mApiClient = apiClient;
        mConnecting = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mApiClient != apiClient) {
                    // The route was unselected before the connection came up
                    return;
                }
                apiClient.connect();
                mRemoteMediaPlayer = new RemoteMediaPlayer();
                for (BaseCastConsumer consumer : mBaseCastConsumers) {
                    consumer.onConnected();
                }
                onApplicationConnected(new ApplicationMetadata(mApplicationId), "Casting to " + route.getName(),
                                       UUID.randomUUID().toString(), true);
            }
        });
    }

    private void disconnect() {
        onDeviceUnselected();
        GoogleApiClient apiClient = mApiClient;
        if (apiClient != null) {
            apiClient.disconnect();
        }
        mApiClient = null;
        mRemoteMediaPlayer = null;
        mConnecting = false;
    }

    private void checkConnectivity() throws TransientNetworkDisconnectionException, NoConnectionException {
        if (!isConnected()) {
            if (isConnecting()) {
                throw new TransientNetworkDisconnectionException("The connection to the receiver is not up yet");
            }
            throw new NoConnectionException("Not connected to a receiver");
        }
    }

    private RemoteMediaPlayer requireRemoteMediaPlayer() throws NoConnectionException {
        RemoteMediaPlayer player = getRemoteMediaPlayer();
        if (player == null) {
            throw new NoConnectionException("No media channel to the receiver");
        }
        return player;
    }
}
