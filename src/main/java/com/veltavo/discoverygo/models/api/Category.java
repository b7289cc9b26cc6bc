/*
 * A content model with no fields of its own; the parcel constructor and CREATOR let it be rebuilt
 * from a parcel through ContentModel.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;

import com.veltavo.discoverygo.models.api.base.ContentModel;

public class Category extends ContentModel {

    public Category(Parcel in) {
        super(in);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
