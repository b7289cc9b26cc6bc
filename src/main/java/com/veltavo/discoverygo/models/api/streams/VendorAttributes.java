/*
 * Models a stream vendor's preplay answer. UpLynk holds a Preplay with a session id, video view
 * urls and a list of ad breaks, and each AdBreak holds its ads and its beacon urls keyed by event
 * name. AdBreak and Ad implement IAdBreak and IAd, so player code can read timing and events and
 * then store beacon lists through the setters. As in Entries, the whole tree is parcelled as one
 * JSON string through JsonMapper.
 */
package com.veltavo.discoverygo.models.api.streams;

import common.app.data.json.JsonMapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.enums.AdPosition;
import com.veltavo.models.interfaces.api.streams.IAd;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The stream vendor's data: UpLynk's preplay answer with its session, ad breaks and video view
 * beacons. It is parcelled as its JSON.
 */
public class VendorAttributes implements Parcelable {

    public UpLynk upLynk;

    public static class UpLynk {
        public Preplay preplay;

        public Preplay getPreplay() {
            return preplay;
        }
    }

    public static class Preplay {
        public String sessionId;
        /**
         * Starts as an empty list, so a newly constructed Preplay has no breaks instead of null.
         */
        public List<AdBreak> adBreaks = new ArrayList<>();
        public List<String> videoViewUrl;

        /** The stored list itself, so changes to its breaks last; a stream without ads has none. */
        @SuppressWarnings("unchecked")
        public List<IAdBreak> getAdBreaks() {
            // The double cast reinterprets the same list without copying. Callers must add only
            // AdBreak instances through it, because the underlying list is typed List<AdBreak>.
            return (List<IAdBreak>) (List<?>) adBreaks;
        }

        public String getSessionId() {
            return sessionId;
        }

        public List<String> getVideoViewUrl() {
            return videoViewUrl;
        }
    }

    public static class AdBreak implements IAdBreak {
        public AdPosition position;
        public double startTime;
        public double duration;
        /**
         * A break starts active until setActive changes it; the flag lives on this object, so the
         * change lasts as long as the object does.
         */
        public boolean active = true;
        public List<Ad> ads;
        /**
         * Beacon url lists keyed by event name, for example "firstQuartile".
         */
        public Map<String, List<String>> events;
        /**
         * There is no getter for this field; only setImpressionBeacons fills it.
         */
        public List<String> impressionBeacons;

        @Override
        public AdPosition getPosition() {
            return position;
        }

        @Override
        public double getStartTime() {
            return startTime;
        }

        @Override
        public double getEndTime() {
            // The end time is derived, not stored: a break that starts at 30.0 with a duration of
            // 15.5 ends at 45.5.
            return startTime + duration;
        }

        @Override
        public double getDuration() {
            return duration;
        }

        @Override
        public boolean isActive() {
            return active;
        }

        @Override
        public void setActive(boolean active) {
            this.active = active;
        }

        @Override
        public List<Ad> getAds() {
            return ads;
        }

        @Override
        public Map<String, List<String>> getEvents() {
            return events;
        }

        @Override
        public void setImpressionBeacons(List<String> beacons) {
            impressionBeacons = beacons;
        }
    }

    /**
     * Each setter stores the given list reference, replacing the previous one; nothing is copied
     * or merged, so later changes to the caller's list show here.
     */
    public static class Ad implements IAd {
        public Map<String, List<String>> events;
        public List<String> impressionBeacons;
        public List<String> firstQuartileBeacons;
        public List<String> midpointBeacons;
        public List<String> thirdQuartileBeacons;
        public List<String> completionBeacons;
        public List<String> clickThroughBeacon;
        public List<String> clickTrackingBeacons;

        @Override
        public Map<String, List<String>> getEvents() {
            return events;
        }

        @Override
        public void setImpressionBeacons(List<String> beacons) {
            impressionBeacons = beacons;
        }

        @Override
        public void setFirstQuartileBeacons(List<String> beacons) {
            firstQuartileBeacons = beacons;
        }

        @Override
        public void setMidpointBeacons(List<String> beacons) {
            midpointBeacons = beacons;
        }

        @Override
        public void setThirdQuartileBeacons(List<String> beacons) {
            thirdQuartileBeacons = beacons;
        }

        @Override
        public void setCompletionBeacons(List<String> beacons) {
            completionBeacons = beacons;
        }

        @Override
        public void setClickThroughBeacon(List<String> beacons) {
            clickThroughBeacon = beacons;
        }

        @Override
        public void setClickTrackingBeacons(List<String> beacons) {
            clickTrackingBeacons = beacons;
        }
    }

    public UpLynk getUpLynk() {
        return upLynk;
    }

    public static final Creator<VendorAttributes> CREATOR = new Creator<VendorAttributes>() {
        @Override
        public VendorAttributes createFromParcel(Parcel in) {
            // Rebuilds the full tree, breaks and ads included, from the single JSON string written
            // by writeToParcel.
            return JsonMapper.getInstance().fromJson(in.readString(), VendorAttributes.class);
        }

        @Override
        public VendorAttributes[] newArray(int size) {
            return new VendorAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonMapper.getInstance().toJson(this));
    }
}
