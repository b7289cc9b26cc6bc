/*
 * Carries a Facebook page url, copied from an IFacebook or read from a parcel, and written back as
 * one string.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.IFacebook;

public class Facebook implements Parcelable, IFacebook {

    public String url;

    public Facebook(IFacebook model) {
        // A null model leaves the fields empty rather than throwing.
        if (model == null) {
            return;
        }
        url = model.getUrl();
    }

    /**
     * Reads the one string writeToParcel writes; any added field must be read and written in the
     * same position.
     */
    public Facebook(Parcel in) {
        url = in.readString();
    }

    /**
     * Parcel finds this CREATOR by name, so it must stay public, static and final.
     */
    public static final Creator<Facebook> CREATOR = new Creator<Facebook>() {
        @Override
        public Facebook createFromParcel(Parcel in) {
            return new Facebook(in);
        }

        @Override
        public Facebook[] newArray(int size) {
            return new Facebook[size];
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
