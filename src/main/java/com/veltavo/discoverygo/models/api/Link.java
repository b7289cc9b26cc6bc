/*
 * Holds a link's rel and href. It copies them from an ILink or reads them from a parcel, and it
 * writes them in the same order, rel then href.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.ILink;

/**
 * A rel and its href.
 */
public class Link implements Parcelable, ILink {

    public String rel;
    public String href;

    /**
     * Leaves both fields null; the com.veltavo.models.api.Link subclass reaches this constructor
     * implicitly.
     */
    public Link() {
    }

    /**
     * Unlike the other models here, this constructor has no null check, so the argument must be
     * non-null.
     */
    public Link(ILink link) {
        rel = link.getRel();
        href = link.getHref();
    }

    /**
     * The order must mirror writeToParcel: rel first, then href; swapping either side would swap
     * the two values.
     */
    public Link(Parcel in) {
        rel = in.readString();
        href = in.readString();
    }

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    @Override
    public String getRel() {
        return rel;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rel);
        dest.writeString(href);
    }
}
