/*
 * A genre as a ContentModel: both constructors hand off to the superclass, which does all copying
 * from an IGenre or reading from a parcel.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.models.interfaces.api.IGenre;

public class Genre extends ContentModel implements IGenre {

    public Genre(IGenre model) {
        super(model);
    }

    public Genre(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds through ContentModel's parcel layout.
     */
    public static final Creator<Genre> CREATOR = new Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
}
