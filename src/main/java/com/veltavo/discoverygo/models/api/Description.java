/*
 * Holds a single description text. The text is copied from any IDescription or read from a parcel,
 * and it is written back as the same single string.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.IDescription;

public class Description implements Parcelable, IDescription {

    public String text;

    /**
     * Leaves text null; the com.veltavo.models.api.Description subclass reaches this constructor
     * implicitly and then sets text itself.
     */
    public Description() {
    }

    public Description(IDescription model) {
        // A null model leaves the fields empty rather than throwing.
        if (model == null) {
            return;
        }
        text = model.getText();
    }

    /**
     * Reads exactly the one string writeToParcel writes, so the two must change together or later
     * reads would shift.
     */
    public Description(Parcel in) {
        text = in.readString();
    }

    public static final Creator<Description> CREATOR = new Creator<Description>() {
        @Override
        public Description createFromParcel(Parcel in) {
            return new Description(in);
        }

        @Override
        public Description[] newArray(int size) {
            return new Description[size];
        }
    };

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }
}
