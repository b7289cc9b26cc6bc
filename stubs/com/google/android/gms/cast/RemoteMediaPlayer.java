// Stand-in for outside code that can't be had here: play-services-cast is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager).
package com.google.android.gms.cast;

import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The media channel to the receiver device, with the in-memory receiver's player behind it. load
 * makes a media item the remote media, playing (autoplay) or paused; play, pause, seek and stop
 * change its status. While it plays, the position moves on with the clock; a buffered item that
 * reaches its duration goes idle with reason FINISHED. Every command needs a connected client.
 */
public class RemoteMediaPlayer {

    private MediaStatus mStatus;
    private long mStatusTime;
    private long[] mActiveTrackIds = new long[0];
    private boolean mMute;

    /**
     * Takes effect at once and returns nothing; the real player sends the command to the receiver
     * and returns a PendingResult.
     */
    public synchronized void load(GoogleApiClient apiClient, MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        checkConnected(apiClient);
        setStatus(mediaInfo, autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED,
                  MediaStatus.IDLE_REASON_NONE, playPosition);
    }

    public synchronized void play(GoogleApiClient apiClient) {
        checkMediaSession(apiClient);
        setStatus(mStatus.getMediaInfo(), MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE,
                  getApproximateStreamPosition());
    }

    public synchronized void pause(GoogleApiClient apiClient) {
        checkMediaSession(apiClient);
        setStatus(mStatus.getMediaInfo(), MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE,
                  getApproximateStreamPosition());
    }

    public synchronized void stop(GoogleApiClient apiClient) {
        checkMediaSession(apiClient);
        setStatus(mStatus.getMediaInfo(), MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED,
                  getApproximateStreamPosition());
    }

    /**
     * Moves to the position in milliseconds and keeps playing or paused as before.
     */
    public synchronized void seek(GoogleApiClient apiClient, long position) {
        checkMediaSession(apiClient);
        setStatus(mStatus.getMediaInfo(), mStatus.getPlayerState(), mStatus.getIdleReason(), position);
    }

    /**
     * The receiver shows these tracks (an empty array: none), for the current and later items.
     */
    public synchronized void setActiveMediaTracks(GoogleApiClient apiClient, long[] trackIds) {
        checkConnected(apiClient);
        mActiveTrackIds = trackIds.clone();
        resendStatus();
    }

    /**
     * Asks the receiver for a new report of its media.
     */
    public synchronized void requestStatus(GoogleApiClient apiClient) {
        checkConnected(apiClient);
        resendStatus();
    }

    /**
     * The latest report; null until media has been loaded.
     */
    public synchronized MediaStatus getMediaStatus() {
        finishIfAtEnd();
        return mStatus;
    }

    public synchronized MediaInfo getMediaInfo() {
        return mStatus == null ? null : mStatus.getMediaInfo();
    }

    /**
     * The last reported position, moved on by the time since the report while playing.
     */
    public synchronized long getApproximateStreamPosition() {
        if (mStatus == null) {
            return 0;
        }
        long position = mStatus.getStreamPosition();
        if (mStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
            position += SystemClock.elapsedRealtime() - mStatusTime;
            if (isBufferedWithDuration()) {
                position = Math.min(position, getStreamDuration());
            }
        }
        return position;
    }

    public synchronized long getStreamDuration() {
        return mStatus == null ? 0 : mStatus.getMediaInfo().getStreamDuration();
    }

    /**
     * The real player tells its OnStatusUpdatedListener of each new status; this stub tells no
     * one.
     */
    private void setStatus(MediaInfo mediaInfo, int playerState, int idleReason, long position) {
        mStatus = new MediaStatus(mediaInfo, playerState, idleReason, position, mActiveTrackIds, mMute);
        mStatusTime = SystemClock.elapsedRealtime();
    }

    private void resendStatus() {
        finishIfAtEnd();
        if (mStatus != null) {
            setStatus(mStatus.getMediaInfo(), mStatus.getPlayerState(), mStatus.getIdleReason(),
                      getApproximateStreamPosition());
        }
    }

    private void finishIfAtEnd() {
        if (mStatus != null
                && mStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING
                && isBufferedWithDuration()
                && getApproximateStreamPosition() >= getStreamDuration()) {
            setStatus(mStatus.getMediaInfo(), MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_FINISHED,
                      getStreamDuration());
        }
    }

    private boolean isBufferedWithDuration() {
        MediaInfo mediaInfo = mStatus.getMediaInfo();
        return mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_BUFFERED && mediaInfo.getStreamDuration() > 0;
    }

    private void checkConnected(GoogleApiClient apiClient) {
        if (apiClient == null || !apiClient.isConnected()) {
            throw new IllegalStateException("The client is not connected to the receiver");
        }
    }

    private void checkMediaSession(GoogleApiClient apiClient) {
        checkConnected(apiClient);
        if (mStatus == null || mStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
            throw new IllegalStateException("No media is loaded on the receiver");
        }
    }
}
