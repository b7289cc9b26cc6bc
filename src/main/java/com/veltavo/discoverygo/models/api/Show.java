/*
 * Show model for the app. It is built either from any IShow, including an SDK show via fromSdk, or
 * from a Parcel. Copying from an IShow wraps the nested Twitter, Facebook, store info, genre,
 * subgenre and alternate-image objects in this package's model classes. writeToParcel and the
 * Parcel constructor must stay in the same field order after the superclass part. Only
 * description, tunein, twitter, facebook, genres, subgenres, storeInfo, alternateImages and
 * socialUrl cross a parcel. The other fields come back null or false after unparceling.
 */
package com.veltavo.discoverygo.models.api;

import com.annimon.stream.Stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.models.api.NetworkInfo;
import com.veltavo.models.api.SocialMediaPage;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.INetworkInfo;
import com.veltavo.models.interfaces.api.IShow;
import com.veltavo.models.interfaces.api.ISocialMediaPage;

import java.util.ArrayList;
import java.util.List;

public class Show extends ContentModel implements IContentModel, IShow
{

    public String                   description;
    public String                   tunein;
    public Twitter                  twitter;
    public Facebook                 facebook;
    public List<Genre>              genres;
    public List<Subgenre>           subgenres;
    public StoreInfo                storeInfo;
    public List<AlternateImage>     alternateImages;

    public String           callToAction;
    public String           about;
    public String           imdbLink;
    public SocialMediaPage  instagram;
    public List<String>     seriesIds;
    public String           socialUrl;
    public String           status;
    public boolean          authenticated;


    public Show()
    {

    }

    /**
     * The SDK show goes through the IShow copy constructor, so the result is a new instance of
     * this class rather than the SDK object itself.
     */
    public static IShow fromSdk(com.veltavo.models.api.Show show){
        return new Show(show);
    }

    public Show(Parcel parcel)
    {
        // The superclass reads its own fields first, so the reads below start where the superclass
        // stopped, in the exact order writeToParcel wrote them.
        super(parcel);

        description         = parcel.readString();
        tunein              = parcel.readString();
        twitter             = (Twitter)parcel.readValue(Twitter.class.getClassLoader());
        facebook            = (Facebook)parcel.readValue(Facebook.class.getClassLoader());
        // readList appends into an existing list, so each list is created empty before it is
        // filled.
        genres              = new ArrayList<>();
        parcel.readList(genres, Genre.class.getClassLoader());
        subgenres           = new ArrayList<>();
        parcel.readList(subgenres, Subgenre.class.getClassLoader());
        storeInfo           = (StoreInfo)parcel.readValue(StoreInfo.class.getClassLoader());
        alternateImages     = new ArrayList<>();
        parcel.readList(alternateImages, Image.class.getClassLoader());
        socialUrl           = parcel.readString();
    }

    public Show(IShow model) {
        // The superclass copies the shared content fields first; the rest of this constructor
        // copies the show-specific ones.
        super(model);

        this.description = model.getDescription();
        this.tunein = model.getTunein();

        this.twitter = new Twitter(model.getTwitter());
        this.facebook = new Facebook(model.getFacebook());

        // A null source list becomes an empty list here, so genres, subgenres and alternateImages
        // are never null after this constructor.
        List<Genre> genres = new ArrayList<>();
        if(model.getGenres() != null) {
            Stream.of(model.getGenres())
                    .forEach(item -> genres.add(new Genre(item)));

        }
        this.genres = genres;

        List<Subgenre> subgenres = new ArrayList<>();
        if(model.getSubgenres() != null) {
            Stream.of(model.getSubgenres())
                    .forEach(item -> subgenres.add(new Subgenre(item)));

        }
        this.subgenres = subgenres;

        this.storeInfo = new StoreInfo(model.getStoreInfo());

        List<AlternateImage> alternateImages = new ArrayList<>();
        if(model.getAlternateImages() != null) {
            Stream.of(model.getAlternateImages())
                    .forEach(item -> alternateImages.add(new AlternateImage(item)));

        }
        this.alternateImages = alternateImages;

        this.callToAction = model.getCallToAction();
        this.about = model.getAbout();
        this.imdbLink = model.getImdbLink();
        // The cast throws ClassCastException if the source's Instagram page is an ISocialMediaPage
        // of another class.
        this.instagram = (SocialMediaPage) model.getInstagram();
        // The same list reference is kept, so changes made through the source model are visible
        // here.
        this.seriesIds = model.getSeriesIds();
        this.socialUrl = model.getSocialUrl();
        this.status = model.getStatus();
        this.authenticated = model.isAuthenticated();
    }

    @Override
    public String getCallToAction()
    {
        return callToAction;
    }

    @Override
    public String getAbout()
    {
        return about;
    }

    /**
     * Matches on the string value of each entry's type rather than on enum identity, and returns
     * the first match's image; empty, null or unmatched lists give null.
     */
    public Image getAlternateImage(TypeEnum type)
    {
        if (alternateImages == null || alternateImages.size() == 0)
            return null;

        for (AlternateImage alternateImage : alternateImages)
            if (alternateImage.getTypeEnum().getValue().equals(type.getValue()))
                return alternateImage.getImageModel();

        return null;
    }

    @Override
    public List<? extends IImageContainer> getAlternateImages() {
        return alternateImages;
    }

    // Index letter for the show; anything outside A-Z falls under '#'
    public char getCharacterRepresentative()
    {
        // For example "the Office" gives 'T' and "24" gives '#'. An empty name throws
        // StringIndexOutOfBoundsException at charAt(0).
        char c = getName().toUpperCase().charAt(0);
        return (c >= 'A' && c <= 'Z') ? c : '#';
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public Facebook getFacebook()
    {
        return facebook;
    }

    @Override
    public List<Genre> getGenres()
    {
        return genres;
    }

    @Override
    public IImage getImage()
    {
        return image;
    }

    @Override
    public String getImdbLink()
    {
        return imdbLink;
    }

    @Override
    public ISocialMediaPage getInstagram()
    {
        return instagram;
    }

    @Override
    public List<String> getSeriesIds() {
        return seriesIds;
    }

    public String getShowPageHref(String showPageHref)
    {
        // Every "{networkId}" placeholder is replaced with the primary network's id. For example
        // "/shows/{networkId}/list" with id "abc" becomes "/shows/abc/list".
        if (showPageHref != null)
            return showPageHref.replace("{networkId}", getPrimaryNetwork().getId());

        return showPageHref;
    }

    @Override
    public String getSocialUrl()
    {
        return socialUrl;
    }

    @Override
    public String getStatus()
    {
        return status;
    }

    @Override
    public List<Subgenre> getSubgenres()
    {
        return subgenres;
    }

    @Override
    public StoreInfo getStoreInfo()
    {
        return storeInfo;
    }

    @Override
    public String getTunein()
    {
        return tunein;
    }

    @Override
    public void setImage(com.veltavo.models.api.Image image) {

    }

    @Override
    public boolean isAuthenticated()
    {
        return authenticated;
    }

    @Override
    public void setNetworks(List<NetworkInfo> list) {
        // Each NetworkInfo is wrapped in a Network, and the new list replaces the inherited
        // networks field.
        List<Network> networks = new ArrayList<>();
        Stream.of(list)
                .forEach(item -> networks.add(new Network(item)));

        this.networks = networks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The superclass part must be written first to match the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(description);
        dest.writeString(tunein);
        dest.writeValue(twitter);
        dest.writeValue(facebook);
        dest.writeList(genres);
        dest.writeList(subgenres);
        dest.writeValue(storeInfo);
        dest.writeList(alternateImages);
        dest.writeString(socialUrl);
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this creator to rebuild a Show from a parcel through the Parcel constructor and
     * to size arrays of shows.
     */
    public static final Parcelable.Creator<Show> CREATOR = new Parcelable.Creator<Show>()
    {
        @Override
        public Show createFromParcel(Parcel parcel)
        {
            return new Show(parcel);
        }

        @Override
        public Show[] newArray(int size)
        {
            return new Show[size];
        }
    };


    @Override
    public List<? extends INetworkInfo> getNetworks() {
        return null;
    }

    @Override
    public Twitter getTwitter() {
        return twitter;
    }
}
