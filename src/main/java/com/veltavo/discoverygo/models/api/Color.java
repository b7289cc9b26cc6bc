/*
 * A parcelable pair of strings, a type and a color, written and read back in that order.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

public class Color implements Parcelable {

    public String type;
    public String color;

    public Color(Parcel in) {
        // Reads in the order writeToParcel writes, type then color; changing the order on either
        // side swaps the two values.
        type = in.readString();
        color = in.readString();
    }

    public static final Creator<Color> CREATOR = new Creator<Color>() {
        @Override
        public Color createFromParcel(Parcel in) {
            return new Color(in);
        }

        @Override
        public Color[] newArray(int size) {
            return new Color[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(color);
    }
}
