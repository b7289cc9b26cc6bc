/*
 * Holds a parental rating string, taken from an IParentalControlInfo or a parcel, and written back
 * as one string.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.IParentalControlInfo;

public class Parental implements Parcelable, IParentalControlInfo {

    public String rating;

    /**
     * Leaves rating null; ParentalControlInfo in com.veltavo.models.api reaches this constructor
     * implicitly.
     */
    public Parental() {
    }

    public Parental(IParentalControlInfo model) {
        // A null model leaves the fields empty rather than throwing.
        if (model == null) {
            return;
        }
        rating = model.getRating();
    }

    /**
     * Reads the single string writeToParcel writes; any added field must be read and written in
     * the same position.
     */
    public Parental(Parcel in) {
        rating = in.readString();
    }

    public static final Creator<Parental> CREATOR = new Creator<Parental>() {
        @Override
        public Parental createFromParcel(Parcel in) {
            return new Parental(in);
        }

        @Override
        public Parental[] newArray(int size) {
            return new Parental[size];
        }
    };

    @Override
    public String getRating() {
        return rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rating);
    }
}
