/*
 * Holds the remote app settings as four nested groups: store download url, minimum required
 * version, Chromecast application id and affiliate logo map. Parcelling goes through JsonMapper:
 * writeToParcel writes the whole object as one JSON string, and CREATOR reads that string back
 * into a new Entries. This is why there is no per-field parcel code and no Parcel constructor.
 */
package com.veltavo.discoverygo.models.api.settings;

import common.app.data.json.JsonMapper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * The entries of the remote app settings. It is parcelled as its JSON.
 */
public class Entries implements Parcelable {

    /**
     * The getters below return these fields without null checks, so callers must handle a missing
     * group.
     */
    public Store store;
    public Version version;
    public ChromecastInfo chromecastInfo;
    public Affiliates affiliates;

    public static class Store {
        public String downloadUrl;

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }

    public static class Version {
        public String minimumVersionRequired;

        public String getMinimumVersionRequired() {
            return minimumVersionRequired;
        }
    }

    public static class ChromecastInfo {
        public String applicationID;

        public String getApplicationID() {
            return applicationID;
        }
    }

    public static class Affiliates {
        /** Affiliate logo urls keyed by affiliate id plus "_logoUrl". */
        public Map<String, Object> logoMap;

        /**
         * Returns the stored map itself, so a caller's changes show up in this object.
         */
        public Map<String, Object> getLogoMap() {
            return logoMap;
        }
    }

    public Store getStore() {
        return store;
    }

    public Version getVersion() {
        return version;
    }

    public ChromecastInfo getChromecastInfo() {
        return chromecastInfo;
    }

    public Affiliates getAffiliates() {
        return affiliates;
    }

    public static final Creator<Entries> CREATOR = new Creator<Entries>() {
        @Override
        public Entries createFromParcel(Parcel in) {
            // Builds the instance by deserializing the string that writeToParcel stored, rather
            // than by calling a constructor.
            return JsonMapper.getInstance().fromJson(in.readString(), Entries.class);
        }

        @Override
        public Entries[] newArray(int size) {
            return new Entries[size];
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
