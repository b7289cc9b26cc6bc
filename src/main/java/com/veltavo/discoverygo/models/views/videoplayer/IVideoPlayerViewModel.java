package com.veltavo.discoverygo.models.views.videoplayer;

import android.os.Parcelable;

/**
 * What a player screen is started with.
 */
public interface IVideoPlayerViewModel extends Parcelable {

    /**
     * BaseVideoPlayerViewModel answers from its stored flag, not from the content.
     */
    boolean isLiveVideo();
}
