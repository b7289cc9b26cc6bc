/*
 * Wraps one watched video's id, given at construction and read back with getId.
 */
package com.veltavo.discoverygo.models.watchedvideos;

public class WatchedVideosItem {

    public String id;

    public WatchedVideosItem(String videoId) {
        id = videoId;
    }

    public String getId() {
        return id;
    }
}
