/*
 * Keeps a list of watched video ids and supports adding, looking up and removing entries by id.
 * getItems creates the list on first use, so an object whose items field was never filled still
 * behaves as empty. Every method goes through getItems for that reason. addItem checks
 * containsItem first, so an id is not added twice.
 */
package com.veltavo.discoverygo.models.watchedvideos;

import app.media.core.util.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WatchedVideos {
    public List<WatchedVideosItem> items;
    public transient String TAG = AppLogger.getTag(WatchedVideos.class);

    public List<WatchedVideosItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public boolean containsItem(String videoId) {
        List<WatchedVideosItem> itemList = getItems();

        for (WatchedVideosItem item : itemList) {
            // A null videoId never matches, so containsItem(null) returns false even if an item
            // has a null id.
            if (videoId != null && videoId.equals(item.getId())) {
                return true;
            }
        }

        return false;
    }

    public boolean addItem(String videoId) {
        boolean didAdd = false;

        if (!containsItem(videoId)) {
            WatchedVideosItem newItem = new WatchedVideosItem(videoId);
            getItems().add(newItem);
            didAdd = true;
        }

        return didAdd;
    }

    public boolean removeItem(String videoId) {
        boolean didRemove = false;

        // Null or empty ids are rejected before the scan. Only the first matching entry is
        // removed, which is enough while addItem keeps ids unique.
        if (videoId != null && !videoId.isEmpty()) {
            List<WatchedVideosItem> itemList = getItems();

            for (Iterator<WatchedVideosItem> it = itemList.iterator(); it.hasNext(); ) {
                WatchedVideosItem item = it.next();

                if (videoId.equals(item.getId())) {
                    AppLogger.error(String.format("removeItem( %s - %s ) >>>>>", videoId, item.getId()));

                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing from the list during the loop would cause.
                    it.remove();
                    didRemove = true;
                    break;
                }
            }
        }

        return didRemove;
    }
}
