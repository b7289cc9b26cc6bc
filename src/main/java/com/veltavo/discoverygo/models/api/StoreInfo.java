/*
 * Holds a store url, copied from an IStoreInfo or read from a parcel, and written back as one
 * string.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.IStoreInfo;

public class StoreInfo implements Parcelable, IStoreInfo {

    public String url;

    public StoreInfo(IStoreInfo model) {
        // A null model leaves the fields empty rather than throwing.
        if (model == null) {
            return;
        }
        url = model.getUrl();
    }

    /**
     * Reads the one string writeToParcel writes; the two must stay in step.
     */
    public StoreInfo(Parcel in) {
        url = in.readString();
    }

    /**
     * Parcel finds this CREATOR by name, so it must stay public, static and final.
     */
    public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel in) {
            return new StoreInfo(in);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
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
