/*
 * Models one season of a show by its number, with its show and links. Parcels carry these after
 * the ContentModel fields, and a Season can also be copied from an SDK ISeason.
 */
package com.veltavo.discoverygo.models.api;

import com.annimon.stream.Stream;

import android.os.Parcel;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.models.interfaces.api.ISeason;

import java.util.ArrayList;
import java.util.List;

public class Season extends ContentModel implements ISeason {

    public Show show;

    public int number;

    public Season() {
    }

    public Season(Parcel in) {
        super(in);
        show = (Show) in.readValue(Show.class.getClassLoader());
        // readValue yields a boxed Integer, matching the boxing that writeValue applies to number,
        // and the cast unboxes it.
        number = (int) in.readValue(int.class.getClassLoader());
    }

    public static final Creator<Season> CREATOR = new Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel in) {
            return new Season(in);
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };

    @Override
    public int getNumber() {
        return number;
    }

    public Show getShow() {
        return show;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written with writeValue so that a null show survives the round trip.
        out.writeValue(show);
        out.writeValue(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies only the number and links, so show stays null. A null link list becomes an empty
     * list.
     */
    public Season(ISeason model) {
        this.number = model.getNumber();
        List<Link> links = new ArrayList<>();
        if (model.getLinks() != null) {
            Stream.of(model.getLinks()).forEach(link -> links.add(new Link(link)));
        }
        this.links = links;
    }
}
