/*
 * Extends the alternate-image model with three logo URLs. They go through Parcels after the
 * superclass fields, and an SDK IImage can be turned into one through fromSdk or the copy
 * constructor. Each logo getter upgrades its URL from http to https.
 */
package com.veltavo.discoverygo.models.api;

import com.annimon.stream.Stream;

import android.os.Parcel;

import com.veltavo.models.interfaces.api.IImage;

import java.util.ArrayList;
import java.util.List;

public class Image extends AlternateImage implements IImage {

    public String logoColorUrl;
    public String logoGreyscaleUrl;
    public String logoWhiteUrl;

    public Image() {
    }

    /**
     * The superclass fields come first, so this read order must mirror writeToParcel.
     */
    public Image(Parcel in) {
        super(in);
        logoColorUrl = in.readString();
        logoGreyscaleUrl = in.readString();
        logoWhiteUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(logoColorUrl);
        dest.writeString(logoGreyscaleUrl);
        dest.writeString(logoWhiteUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public String getLogoColorUrl() {
        // Writes the https-upgraded URL back into the field, so a later writeToParcel sends https.
        // A null URL stays null.
        return (logoColorUrl = logoColorUrl == null ? logoColorUrl : logoColorUrl.replace("http://", "https://"));
    }

    @Override
    public String getLogoGreyscaleUrl() {
        return (logoGreyscaleUrl = logoGreyscaleUrl == null ? logoGreyscaleUrl : logoGreyscaleUrl.replace("http://", "https://"));
    }

    @Override
    public String getLogoWhiteUrl() {
        return (logoWhiteUrl = logoWhiteUrl == null ? logoWhiteUrl : logoWhiteUrl.replace("http://", "https://"));
    }

    /**
     * A null model returns early and leaves the logo URLs null.
     */
    public Image(IImage model) {
        if (model == null) {
            return;
        }
        this.logoColorUrl = model.getLogoColorUrl();
        this.logoGreyscaleUrl = model.getLogoGreyscaleUrl();
        this.logoWhiteUrl = model.getLogoWhiteUrl();
        List<Link> links = new ArrayList<>();
        // Each link is wrapped as a Link.
        Stream.of(model.getLinks()).forEach(link -> links.add(new Link(link)));
        this.links = links;
    }

    /**
     * Adapts an SDK image to this app's model through the copy constructor. A null SDK image
     * yields an Image with no logos.
     */
    public static IImage fromSdk(com.veltavo.models.api.Image image) {
        return new Image(image);
    }
}
