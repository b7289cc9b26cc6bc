/*
 * Extends IContentModel and IVideo with what a player needs: titles, show and network identifiers,
 * and durations and resume positions in both milliseconds and seconds. It also covers server-side
 * ad play links and setters for show, parental info and progress.
 */
package com.veltavo.discoverygo.models.api.interfaces;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.ParentalControlInfo;
import com.veltavo.models.interfaces.api.IVideo;

/**
 * Playable content: an on-demand video or a live stream.
 */
public interface IVideoContentModel extends IContentModel, IVideo {

    String getTitle();

    /** The episode's own name; the title is the show's. */
    default String getSubTitle() {
        return getName();
    }

    String getShowName();

    String getShowSlug();

    String getAdSiteSectionId();

    /**
     * The setter matching getAdVideoId, which IVideo declares.
     */
    void setAdVideoId(String adVideoId);

    long getDurationMilliseconds();

    long getDurationSeconds();

    String getPrimaryNetworkCode();

    String getPrimaryNetworkSlug();

    long getResumePositionMilliseconds();

    long getResumePositionSeconds();

    float getResumePositionPercent();

    int getSeasonNumber();

    String getSsdaiPlayLink();

    String getSsdaiPlayLinkTemplate();

    boolean isLiveVideo();

    void setShow(com.veltavo.models.api.Show show);

    void setParental(ParentalControlInfo parental);

    void setProgress(Marker progress);
}
