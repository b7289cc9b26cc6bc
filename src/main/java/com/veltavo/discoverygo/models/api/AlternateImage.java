/*
 * A content model with a list of platform names, parcelled after the base fields. It can be built
 * empty, from a parcel, or by copying any image container.
 */
package com.veltavo.discoverygo.models.api;

import android.os.Parcel;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.models.interfaces.api.IImageContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An image of one type (for example a go logo) for the platforms it lists; the picture itself is
 * the image field.
 */
public class AlternateImage extends ContentModel implements IImageContainer {

    public List<String> platforms;

    public AlternateImage() {
    }

    public AlternateImage(Parcel in) {
        super(in);
        // Read after the base fields, matching writeToParcel, which writes the list after them;
        // the two orders must stay the same.
        platforms = new ArrayList<>();
        in.readStringList(platforms);
    }

    public AlternateImage(IImageContainer model) {
        super(model);
        // The platforms are copied into a new list, so later changes to the source collection
        // don't reach this one; a null stays null.
        platforms = model.getPlatforms() == null ? null : new ArrayList<>(model.getPlatforms());
    }

    public static final Creator<AlternateImage> CREATOR = new Creator<AlternateImage>() {
        @Override
        public AlternateImage createFromParcel(Parcel in) {
            return new AlternateImage(in);
        }

        @Override
        public AlternateImage[] newArray(int size) {
            return new AlternateImage[size];
        }
    };

    @Override
    public Collection<String> getPlatforms() {
        return platforms;
    }

    @Override
    public void setImage(com.veltavo.models.api.Image image) {
        this.image = image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(platforms);
    }
}
