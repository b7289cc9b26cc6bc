/*
 * A parcelable content model that adds nothing to its base. It rebuilds itself from a parcel
 * through ContentModel and supplies the CREATOR that Android needs to unparcel it.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;

import com.veltavo.discoverygo.models.api.base.ContentModel;

public class Affiliate extends ContentModel {

    public Affiliate(Parcel in) {
        super(in);
    }

    public static final Creator<Affiliate> CREATOR = new Creator<Affiliate>() {
        @Override
        public Affiliate createFromParcel(Parcel in) {
            return new Affiliate(in);
        }

        @Override
        public Affiliate[] newArray(int size) {
            return new Affiliate[size];
        }
    };
}
