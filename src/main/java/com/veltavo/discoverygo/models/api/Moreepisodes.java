package com.veltavo.discoverygo.models.api;

import java.util.List;

/**
 * The more_episodes answer: the episodes that follow a video.
 */
public class Moreepisodes {

    /**
     * Not parcelable; items stays null until set.
     */
    public List<Video> items;
}
