/*
 * Holds one nielsen id string that travels through a Parcel; its only constructor reads from a
 * parcel.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

public class VendorTags implements Parcelable {

    public String nielsenId;

    /**
     * Reads the single string writeToParcel writes; any added field must be read and written in
     * the same position, or later values would shift.
     */
    public VendorTags(Parcel in) {
        nielsenId = in.readString();
    }

    public static final Creator<VendorTags> CREATOR = new Creator<VendorTags>() {
        @Override
        public VendorTags createFromParcel(Parcel in) {
            return new VendorTags(in);
        }

        @Override
        public VendorTags[] newArray(int size) {
            return new VendorTags[size];
        }
    };

    public String getNielsenId() {
        return nielsenId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nielsenId);
    }
}
