/*
 * A content model that adds nothing to ContentModel and exists to be rebuilt from a parcel;
 * ContentModel's parcel constructor does all the reading.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;

import com.veltavo.discoverygo.models.api.base.ContentModel;

public class CuratedListWithItems extends ContentModel {

    public CuratedListWithItems(Parcel in) {
        super(in);
    }

    /**
     * Parcel finds this CREATOR by name, so it must stay public, static and final.
     */
    public static final Creator<CuratedListWithItems> CREATOR = new Creator<CuratedListWithItems>() {
        @Override
        public CuratedListWithItems createFromParcel(Parcel in) {
            return new CuratedListWithItems(in);
        }

        @Override
        public CuratedListWithItems[] newArray(int size) {
            return new CuratedListWithItems[size];
        }
    };
}
