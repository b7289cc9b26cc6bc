/*
 * Video content that adds a description, episode number, duration, tags, show, season, parental
 * info, progress, license and ad video id.
 */
package com.veltavo.models.interfaces.api;

import java.util.List;

public interface IVideo extends IMediaContent {

    IDescription getDescription();

    int getEpisodeNumber();

    int getDuration();

    List<String> getTags();

    IShow getShow();

    ISeason getSeason();

    IParentalControlInfo getParental();

    IMarker getProgress();

    ILicense getLicense();

    String getAdVideoId();
}
