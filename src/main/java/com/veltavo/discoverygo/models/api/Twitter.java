/*
 * Carries a Twitter page url, copied from an ITwitter or read from a parcel, and written back as
 * one string.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.ITwitter;

public class Twitter implements Parcelable, ITwitter {

    public String url;

    public Twitter(ITwitter model) {
        // A null model leaves the fields empty rather than throwing.
        if (model == null) {
            return;
        }
        url = model.getUrl();
    }

    /**
     * Reads the one string writeToParcel writes; the two must stay in step.
     */
    public Twitter(Parcel in) {
        url = in.readString();
    }

    /**
     * Parcel finds this CREATOR by name, so it must stay public, static and final.
     */
    public static final Creator<Twitter> CREATOR = new Creator<Twitter>() {
        @Override
        public Twitter createFromParcel(Parcel in) {
            return new Twitter(in);
        }

        @Override
        public Twitter[] newArray(int size) {
            return new Twitter[size];
        }
    };

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
