/*
 * Models a live channel stream as a content item whose playback URL is built for server-side ad
 * insertion. getSsdaiPlayLink picks the link template whose rel names the primary network's code.
 * expandSsdaiURI then appends ad parameters drawn from the AdService in the ServiceLocator and
 * from this stream itself. Most IVideoContentModel metadata methods are fixed stubs that return
 * null, zero or nothing. The stream adds only an authenticated flag and a description to the
 * ContentModel fields, and Parcels carry the superclass fields, then the flag byte, then the
 * description.
 */
package com.veltavo.discoverygo.models.api;

import app.media.core.util.AppLogger;
import common.app.ServiceLocator;
import common.app.ads.service.AdService;
import common.app.core.util.AdRequestHelper;
import common.net.url.builder.UrlBuilder;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.models.api.Marker;
import com.veltavo.models.api.NetworkInfo;
import com.veltavo.models.api.ParentalControlInfo;
import com.veltavo.models.interfaces.api.IDescription;
import com.veltavo.models.interfaces.api.IGenre;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.ILicense;
import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.INetworkInfo;
import com.veltavo.models.interfaces.api.IParentalControlInfo;
import com.veltavo.models.interfaces.api.ISeason;
import com.veltavo.models.interfaces.api.IShow;
import com.veltavo.models.interfaces.api.ISubgenre;

import java.util.List;

public class LiveStream extends ContentModel implements IVideoContentModel {

	public static final String TAG = AppLogger.getTag(LiveStream.class);

	/**
	 * Parcelled as a single byte, 1 for true and 0 for false.
	 */
	public boolean authenticated;
    public String description;

    /**
     * Set on each call to expandSsdaiURI and null until a play link is first built.
     */
    public AdService config;


    /**
     * Reads after the superclass in writeToParcel's order. Any nonzero byte counts as
     * authenticated.
     */
    public LiveStream(Parcel in) {
        super(in);
        authenticated = in.readByte() != 0;
        description = in.readString();
    }

    public static final Creator<LiveStream> CREATOR = new Creator<LiveStream>() {
        @Override
        public LiveStream createFromParcel(Parcel in) {
            return new LiveStream(in);
        }

        @Override
        public LiveStream[] newArray(int size) {
            return new LiveStream[size];
        }
    };

    @Override
    public String getAdVideoId() {
        return null;
    }

    /**
     * Ignores the value, so getAdVideoId stays null.
     */
    @Override
    public void setAdVideoId(String videoId) {

    }

    @Override
    public String getAdSiteSectionId() {
        return null;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public boolean isLiveVideo() {
        return true;
    }

    @Override
    public IImage getImage() {
        return image;
    }

    @Override
    public void setImage(com.veltavo.models.api.Image image) {

    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public List<String> getTags() {
        return null;
    }

    @Override
    public ISeason getSeason() {
        return null;
    }

    @Override
    public int getSeasonNumber() {
        return 0;
    }

    @Override
    public int getEpisodeNumber() {
        return 0;
    }

    /**
     * The description doubles as the name, while getTitle uses the primary network's name.
     */
    @Override
    public String getName() {
        return description;
    }

    /**
     * Wraps the raw description string in a new SDK Description object on each call.
     */
    @Override
    public IDescription getDescription() {
        return new com.veltavo.models.api.Description(description);
    }

    /**
     * Null when there is no primary network.
     */
    @Override
    public String getTitle() {
        String title = null;
        if (getPrimaryNetwork() != null)
            title = getPrimaryNetwork().getName();
        return title;
    }

    @Override
    public String getSubTitle() {
        return null;
    }

    @Override
    public IShow getShow() {
        return null;
    }

    @Override
    public void setShow(com.veltavo.models.api.Show show) {

    }

    @Override
    public IParentalControlInfo getParental() {
        return null;
    }

    @Override
    public void setParental(ParentalControlInfo parentalControlInfo) {

    }

	/**
	 * Resume positions and durations are fixed at zero for every live stream.
	 */
	@Override
	public long getResumePositionSeconds() {
		return 0;
	}

	@Override
	public long getResumePositionMilliseconds() {
		return 0;
	}

    @Override
    public List<? extends INetworkInfo> getNetworks() {
        return null;
    }

    @Override
    public void setNetworks(List<NetworkInfo> networks) {

    }

    @Override
    public long getDurationMilliseconds() {
        return 0;
    }

    @Override
    public long getDurationSeconds() {
        return 0;
    }

    @Override
    public String getShowName() {
        return null;
    }

    @Override
    public String getSocialUrl() {
        return null;
    }

    @Override
    public String getShowSlug() {
        return null;
    }

    /**
     * Looks for the link whose rel is "ssdai_" plus the primary network code, so a network coded
     * "xyz" gives "ssdai_xyz". Without a primary network the rel is just "ssdai_", and a null code
     * gives "ssdai_null". Only the first matching link counts. A blank or whitespace-only href
     * returns null, as do no match and a null link list.
     */
    @Override
    public String getSsdaiPlayLinkTemplate() {
        String primaryNetworkString = "";
        if (getPrimaryNetwork() != null) {
            primaryNetworkString = getPrimaryNetwork().getCode();
        }
        final String availableSsdaiLinkrel = String.format("ssdai_%s", primaryNetworkString);
        String template = null;
        List<ILink> links = (List<ILink>) getLinks();
        if (links != null) {
            for (ILink link : links) {
                if (link.getRel().equals(availableSsdaiLinkrel)) {
                    template = link.getHref();
                    if (template != null && TextUtils.getTrimmedLength(template) == 0)
                        return null;
                    break;
                }
            }
        }

        return template;
    }

    /**
     * Returns an empty string when there is no primary network, unlike getPrimaryNetworkSlug,
     * which returns null.
     */
    @Override
    public String getPrimaryNetworkCode() {
        return getPrimaryNetwork() != null ? getPrimaryNetwork().getCode() : "";
    }

    @Override
    public String getPrimaryNetworkSlug() {
        return getPrimaryNetwork() != null ? getPrimaryNetwork().getSlug() : null;
    }

    @Override
    public ILicense getLicense() {
        return null;
    }

    @Override
    public List<? extends IGenre> getGenres() {
        return null;
    }

    @Override
    public List<? extends ISubgenre> getSubgenres() {
        return null;
    }

    @Override
    public IMarker getProgress() {
        return null;
    }

    @Override
    public void setProgress(Marker progress) {
    }

    @Override
    public float getResumePositionPercent() {
        return 0;
    }

    @Override
    public List<? extends IImageContainer> getAlternateImages() {
        return null;
    }

    /**
     * Takes the application-wide context from DiscoveryApplication.mInstance, so the application
     * must exist before this is called.
     */
    @Override
    public String getSsdaiPlayLink() {
        String ssdaiUrlTemplate = getSsdaiPlayLinkTemplate();
        return expandSsdaiURI(DiscoveryApplication.mInstance.getApplicationContext(), ssdaiUrlTemplate);
    }

    /**
     * Each call fetches the AdService again, stores it in config, and appends the customer,
     * network, profile, CSID, CAID and key-value ad parameters. The CSID and CAID helpers also
     * receive this stream. The HLS version is fixed at 5 and is added after the ad parameters.
     */
    private String expandSsdaiURI(Context context, String ssdaiUriTemplate) {
        config = ServiceLocator.get(AdService.class);
        
        UrlBuilder template = new UrlBuilder(ssdaiUriTemplate)
                                                                    .addParam("adCustomerId", AdRequestHelper.getCustomerId(config))
                                                                    .addParam("adNetworkId", AdRequestHelper.getNetworkId(config))
                                                                    .addParam("adProfile", AdRequestHelper.getProfile(config))
                                                                    .addParam("adCsid", AdRequestHelper.getCsid(this, config))
                                                                    .addParam("adCaid", AdRequestHelper.getCaid(this))
                                                                    .addParam("adKeyValues", AdRequestHelper.getKeyValues(context, config));

        template.addParam("hlsVersion", "5");
        return template.build();
    }

    /**
     * Writes after the superclass fields, and the Parcel constructor reads back in this same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (authenticated ? 1 : 0));
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
