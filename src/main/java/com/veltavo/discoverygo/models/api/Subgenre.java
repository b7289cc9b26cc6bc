/*
 * A subgenre as a ContentModel: both constructors pass straight to the superclass, which does all
 * copying from an ISubgenre or reading from a parcel.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.models.interfaces.api.ISubgenre;

public class Subgenre extends ContentModel implements ISubgenre {

    public Subgenre(ISubgenre model) {
        super(model);
    }

    public Subgenre(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds through ContentModel's parcel layout.
     */
    public static final Creator<Subgenre> CREATOR = new Creator<Subgenre>() {
        @Override
        public Subgenre createFromParcel(Parcel in) {
            return new Subgenre(in);
        }

        @Override
        public Subgenre[] newArray(int size) {
            return new Subgenre[size];
        }
    };
}
