package com.veltavo.discoverygo.models.api.interfaces;

import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.models.interfaces.api.IMediaContent;

/**
 * App content that a screen or player can show: a show, a video or a live stream.
 */
public interface IContentModel extends IMediaContent, Parcelable {

    /**
     * Being Parcelable lets BaseVideoPlayerViewModel write any content with writeParcelable.
     */
    Network getPrimaryNetwork();

    String getImageHref(RelEnum relEnum, int width);
}
