package com.veltavo.discoverygo.models.api;

import app.base.util.args.LogMessageBuilder;
import app.media.core.util.AppLogger;
import app.shared.core.helpers.data.VideoHistoryManager;
import common.net.url.builder.UrlBuilder;
import common.app.ServiceLocator;
import common.app.data.json.JsonMapper;
import common.app.core.progress.markers.MarkerStore;
import common.app.core.util.AdRequestHelper;
import common.app.core.util.DateFormatter;
import common.app.ads.service.AdService;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.models.api.Marker;
import com.veltavo.models.api.NetworkInfo;
import com.veltavo.models.api.ParentalControlInfo;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.ISerializable;
import com.veltavo.models.interfaces.api.IDescription;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContainer;
import com.veltavo.models.interfaces.api.ILicense;
import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.INetworkInfo;
import com.veltavo.models.interfaces.api.ISeason;
import com.veltavo.models.interfaces.api.IShow;
import com.veltavo.models.interfaces.api.IVideo;
import com.veltavo.tlcgo.R;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Convenience model that wraps
 * {@link IVideo} objects.
 */
public class Video extends ContentModel
        implements IVideoContentModel, ISerializable<Video> {
    /** The log tag for this class. */
    public static final String TAG = AppLogger.getTag(Video.class);

    /** Specifies whether a roadblock has been initiated for this video. */
    public boolean mIsRoadBlockInitiated;

    /** Air date associated with this video. */
    public String airDate;

    /** Description data model object associated with this video. */
    public Description description;

    /** Duration associated with this video. */
    public long duration;

    /** Episode number associated with this video. */
    public int episodeNumber;

    /** Specifies whether this video is authenticated for viewing. */
    public Boolean authenticated;

    /** List of genres associated with this video. */
    public List<Genre> genres;

    /** List of tags associated with this video. */
    public List<String> tags;

    /** List of sub-genres associated with this video. */
    public List<Subgenre> subgenres;

    /** Facebook data model object associated with this video's show data. */
    public Facebook facebook;

    /** Store info data model object associated with this video's show data. */
    public StoreInfo storeinfo;

    /** Show data model object associated with this video. */
    public Show show;

    /** Season data model object associated with this video. */
    public Season season;

    /** Marker object associated with this video. */
    public Marker progress;

    /** Parental control info data model associated with this video. */
    public Parental parental;

    /** License info associated with this video. */
    public License license;

    /** Ad id associated with this video. */
    public String adVideoId;

    /** Social url associated with this video. */
    public String socialUrl;

    /** Cached season + episode string associated with this video. */
    public String seasonEpisodeNumbers;

    /** Specifies whether this video was autoplayed. */
    public boolean autoPlayed;

    /** Specifies whether this video was continuously played. */
    public boolean continuousPlayed;

    /** Categories associated with this video. */
    public List<Category> categories;

    /** Video object referenced by this video. */
    public Video item;

    /**
     * Set through setIsLatest; it is parcelled but not set by the wrapping constructor.
     */
    public boolean isLatest;

    /** Default constructor. */
    public Video() {
        super();
    }

    /**
     * Constructor from the wrapped {@link IVideo} object.
     * @param video Video object that is wrapped by this video.
     */
    public Video(final IVideo video) {
        // Wraps an API video. Note that only the first network supplies the air date, and
        // show-derived blocks stay null when the video has no show.
        super(video);
        description = new Description(video.getDescription());
        episodeNumber = video.getEpisodeNumber();
        authenticated = video.isAuthenticated();

        // Use first network as the video's air date is assigned to the air date of the first network code
        if (video.getNetworks() != null && !video.getNetworks().isEmpty()) {
            airDate = new Network(video.getNetworks().get(0)).getAirDate().toString();
        }
        duration = video.getDuration();
        tags = video.getTags();

        // Grab various info blocks from a show
        IShow showData = video.getShow();

        // facebook, storeinfo and show stay null without show data; getShowName, getShowSlug and
        // getTitle rely on that null to fall back.
        if (showData != null) {
            facebook = new Facebook(showData.getFacebook());
            storeinfo = new StoreInfo(showData.getStoreInfo());
            show = new Show(showData);
        }

        season = new Season(video.getSeason());
        parental = new Parental(video.getParental());
        // A direct cast, which throws if the API progress is another IMarker implementation.
        progress = (Marker) video.getProgress();
        license = new License(video.getLicense());

        // Translate genres
        ArrayList<Genre> modelGenres = new ArrayList<>();

        // Genres and sub-genres are always non-null lists after construction, empty when the API
        // gives none.
        if (video.getGenres() != null) {
            Stream.of(video.getGenres()).forEach(x -> modelGenres.add(new Genre(x)));
        }

        genres = modelGenres;

        // Translate sub-genres
        ArrayList<Subgenre> modelSubgenres = new ArrayList<>();

        if (video.getSubgenres() != null) {
            Stream.of(video.getSubgenres()).forEach(x -> modelSubgenres.add(new Subgenre(x)));
        }

        subgenres = modelSubgenres;
        adVideoId = video.getAdVideoId();
        socialUrl = video.getSocialUrl();
    }

    /**
     * Returns the show data associated with this video.
     * @return Show data associated with this video.
     */
    @Override
    public IShow getShow() {
        return show;
    }

    /**
     * Sets the show data model type associated with this video.
     * @param show Show data model type associated with this video.
     */
    @Override
    public void setShow(final com.veltavo.models.api.Show show) {
        this.show = new Show(show);
    }

    /**
     * Returns the show name associated with this video's show data.
     * If there is no show, return this video's name instead.
     * @return Show name associated with this video's show data if available.
     *         The name of this video is returned if no show exists.
     */
    @Override
    public String getShowName() {
        // Use the show name if available
        if (getShow() != null) {
            return getShow().getName();
        } else {
            return getName();
        }
    }

    /**
     * Returns the show slug associated with this video's show data.
     * If there is no show, this returns null.
     * @return Show slug associated with this video's show data if available.
     *         No value is returned if the show does not exist.
     */
    @Override
    public String getShowSlug() {
        return getShow() != null ? getShow().getSlug() : null;
    }

    /**
     * Returns the site section id associated with this video.
     * Uses primary network code and show slug to generate a site section id for Ads.
     * @return Site section id associated with this video.
     */
    @Override
    public String getAdSiteSectionId() {
        // Throws if the primary network code is null; an empty code gives "go/apps//slug". With no
        // show the slug part becomes "null".
        return String.format("go/apps/%s/%s", getPrimaryNetworkCode().toLowerCase(), getShowSlug());
    }

    /**
     * Returns the video id associated with Ads.
     * @return Video id associated with Ads.
     */
    @Override
    public String getAdVideoId() {
        return adVideoId;
    }

    /**
     * Returns the air date in string format
     * @return Date string
     */
    public String getAirDate() {
        return airDate;
    }

    /**
     * Returns a list of categories associated with this video instance
     * @return List of categories
     */
    public List<Category> getCategories() {
        return categories;
    }

    /**
     * Returns a description object associated with this video instance
     * @return Description object
     */
    @Override
    public IDescription getDescription() {
        return description;
    }

    /**
     * Returns the duration of this video.
     * @return Video duration in seconds.
     */
    @Override
    public int getDuration() {
        // Narrows the long seconds value to int.
        return (int) duration;
    }

    /**
     * Returns the duration of this video.
     * @return Video duration in milliseconds.
     */
    @Override
    public long getDurationMilliseconds() {
        // Example: a duration of 125 seconds gives 125000 ms.
        return TimeUnit.SECONDS.toMillis(getDurationSeconds());
    }

    /**
     * Returns the duration of this video.
     * @return Video duration in seconds.
     */
    @Override
    public long getDurationSeconds() {
        return duration;
    }

    /**
     * Returns the episode number of this video.
     * @return Video episode number.
     */
    @Override
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    /**
     * Returns a formatted expiry or expiration string for this video object.
     * @param context  Context used to access resources.
     * @param endDate Video expiration date.
     * @return Video expiry or expiration string for the video.
     *         Returns an empty string if there is no end date or the video expires in more than 28 days.
     */
    public String getExpirationDate(final Context context, final Date endDate) {
        // Returns an expired label once endDate is past, an expiring label within the last 28
        // days, and "" otherwise. Example: an end of June 30 starts showing "expires" after June
        // 2.
        if (endDate != null) {
            Date currentDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            calendar.add(Calendar.DATE, -28);
            Date soonExpirationDate = calendar.getTime();

            if (currentDate.after(endDate)) {
                String expiryFormat = context.getString(R.string.expired);
                String expiryString = DateFormatter.formatDate(endDate, "MM/dd/yy");
                // Both states use the same expired colour resource, wrapped as HTML font markup
                // for display.
                String fontColor = context.getString(R.color.expired_video_color_text);
                return String.format("<font color=\"%s\">%s %s</font>", fontColor, expiryFormat, expiryString);
            } else if (currentDate.after(soonExpirationDate)) {
                String expirationFormat = context.getString(R.string.expires);
                String expirationString = DateFormatter.formatLocalizedDate(context, endDate);
                String fontColor = context.getString(R.color.expired_video_color_text);
                return String.format("<font color=\"%s\">%s %s</font>", fontColor, expirationFormat,
                        expirationString);
            }
        }

        return "";
    }

    /**
     * Returns the Facebook data for this video.
     * @return Facebook data contained within this video's show data.
     */
    public Facebook getFacebook() {
        return facebook;
    }

    /**
     * Returns a list of genres associated with this video instance
     * @return List of genres
     */
    @Override
    public List<Genre> getGenres() {
        return genres;
    }

    /**
     * Returns the image data for this video.
     * @return Image data for this video.
     */
    @Override
    public IImage getImage() {
        return image;
    }

    /**
     * Checks if this video is marked as the latest.
     * @return <code>true</code> if the video is marked as the latest.
     *         <code>false</code> otherwise.
     */
    public boolean getIsLatest() {
        return isLatest;
    }

    /**
     * Returns the license info data for this video.
     * @return License info data for this video.
     */
    @Override
    public ILicense getLicense() {
        return license;
    }

    /**
     * Returns the primary network code for this video.
     * @return Primary network code for this video if available.
     *         An empty string is returned if this information is unavailable.
     */
    @Override
    public String getPrimaryNetworkCode() {
        String networkCode = "";

        if (getPrimaryNetwork() != null) {
            networkCode = getPrimaryNetwork().getCode();
        }

        return networkCode;
    }

    /**
     * Returns the primary network slug for this video.
     * @return Primary network slug for this video if available. Null otherwise.
     */
    @Override
    public String getPrimaryNetworkSlug() {
        String networkSlug = null;

        if (getPrimaryNetwork() != null) {
            networkSlug = getPrimaryNetwork().getSlug();
        }

        return networkSlug;
    }

    /**
     * Returns the progress object associated with this video.
     * @return Progress object associated with this video.
     */
    @Override
    public IMarker getProgress() {
        return progress;
    }

    /**
     * Returns the resume position in milliseconds associated with this video.
     * @return Resume position in milliseconds associated with this video.
     */
    @Override
    public long getResumePositionMilliseconds() {
        // Position is in milliseconds or seconds depending on the marker's unit. Example: position
        // 90 in seconds gives 90000; in milliseconds it stays 90.
        if (getProgress() != null) {
            return getProgress().getTimeUnit() == IMarker.TimeUnit.MILLISECONDS
                    ? getProgress().getPosition()
                    : getProgress().getPosition() * 1000L;
        } else {
            // With no progress set, the first stored marker for this id is cached as progress, so
            // later calls skip the store.
            MarkerStore markerStore = MarkerStore.getInstance();
            List<Marker> markers = markerStore.getMarkers(getId());

            // No stored marker leaves progress null and returns 0, so the store is queried again
            // on the next call.
            if (markers != null && markers.size() > 0) {
                setProgress(markers.get(0));
                return getProgress().getTimeUnit() == IMarker.TimeUnit.MILLISECONDS
                        ? getProgress().getPosition()
                        : getProgress().getPosition() * 1000L;
            }

            return 0;
        }
    }

    /**
     * Returns the resume position percentage associated with this video.
     * @return Resume position percentage associated with this video.
     */
    @Override
    public float getResumePositionPercent() {
        // Completion is a 0-100 integer scaled to a fraction, e.g. 45 gives 0.45f.
        int position = 0;

        if (getProgress() != null) {
            position = getProgress().getCompletion();
        } else {
            MarkerStore markerStore = MarkerStore.getInstance();
            List<Marker> markers = markerStore.getMarkers(getId());

            if (markers != null && markers.size() > 0) {
                setProgress(markers.get(0));
                position = getProgress().getCompletion();
            } else {
                // An empty Marker is cached so later calls read its completion instead of the
                // store or watch status; a watched video's marker is complete.
                Marker marker = new Marker();
                setProgress(marker);

                // If this video has watched status, send it back as completed
                if (VideoHistoryManager.getInstance().isWatched(getId())) {
                    marker.completion = 100;
                    return 1.0f;
                }

                return 0.0f;
            }
        }

        return position / 100.0f;
    }

    /**
     * Returns the resume position in seconds associated with this video.
     * @return Resume position in seconds associated with this video.
     */
    @Override
    public long getResumePositionSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(getResumePositionMilliseconds());
    }

    /**
     * Returns the season object associated with this video.
     * @return Season object associated with this video.
     */
    @Override
    public ISeason getSeason() {
        return season;
    }

    /**
     * Returns the episode and season numbers associated with this video.
     * @return String containing the season number (for {@link TypeEnum#EPISODE} and {@link TypeEnum#EXTRA})
     *         and the episode number (for {@link TypeEnum#LIMITED} and {@link TypeEnum#EPISODE}),
     *         separated by a bullet point when both are present.
     */
    public String getSeasonEpisodeNumbers() {
        // Built once and cached; later changes to season, episode or type do not update it. An
        // empty result is cached as "" and not rebuilt.
        if (seasonEpisodeNumbers == null) {
            // Assemble season and episode string based on available info and type
            StringBuilder scratch = new StringBuilder();
            TypeEnum typeEnum = getTypeEnum();

            // Season shows only for EPISODE and EXTRA and only when above 0; episode shows only
            // for LIMITED and EPISODE. Example: an EPISODE with season 2, episode 5 gives "Season
            // 2 • Episode 5", using the localized labels.
            if (getSeasonNumber() > 0 && (typeEnum == TypeEnum.EPISODE || typeEnum == TypeEnum.EXTRA)) {
                String season = String.format("%s %d",
                        DiscoveryApplication.mInstance.getString(R.string.season),
                        getSeasonNumber());
                scratch.append(season);
            }

            if (getEpisodeNumber() > 0 && (typeEnum == TypeEnum.LIMITED || typeEnum == TypeEnum.EPISODE)) {
                // The bullet separator is added only when a season part came first.
                if (scratch.length() > 0) {
                    scratch.append(" \u2022 ");
                }

                String episode = String.format("%s %d",
                        DiscoveryApplication.mInstance.getString(R.string.episode),
                        getEpisodeNumber());
                scratch.append(episode);
            }

            seasonEpisodeNumbers = scratch.toString().trim();
        }

        return seasonEpisodeNumbers;
    }

    /**
     * Returns the season number associated with this video.
     * @return Video season number.
     */
    @Override
    public int getSeasonNumber() {
        if (getSeason() != null) {
            return getSeason().getNumber();
        }

        return 0;
    }

    /**
     * Returns the SSDAI play link associated with this video.
     * @return The SSDAI play link associated with this video.
     */
    @Override
    public String getSsdaiPlayLink() {
        String link = getSsdaiPlayLinkTemplate();

        Context context = DiscoveryApplication.mInstance.getApplicationContext();

        // The template may be null; it is passed on to the URL builder unchanged.
        return expandSsdaiURI(context, link);
    }

    /**
     * Returns the SSDAI play link template of this video.
     * @return The URI template, or null if none is found
     */
    @Override
    public String getSsdaiPlayLinkTemplate() {
        // Two candidate rel names: the fixed "ssdai_a9s2s" and "ssdai_" plus the primary network
        // code, e.g. "ssdai_" plus "TLC" gives "ssdai_TLC". With no primary network the second is
        // just "ssdai_".
        final String a9s2sRel = String.format("ssdai_%s", "a9s2s");
        final String primaryNetworkRel = String.format("ssdai_%s", getPrimaryNetwork() == null ? "" : getPrimaryNetwork().getCode());

        Predicate<ILink> isA9s2s = link -> link.getRel().equals(a9s2sRel);

        AdService adService = ServiceLocator.get(AdService.class);

        // default end value to null
        String link = null;

        // get the links from the video
        List<? extends ILink> links = (List<? extends ILink>) getLinks();

        // If A9S2S is enabled, extract the "a9s2s" link; otherwise extract the link that matches the
        // primaryNetworkRel. If no link matches, the link variable will be null.
        if(links != null) {
            // Is the A9S2S service enabled?
            if(adService.getConfig().getA9ServiceConfig().isA9s2sEnabled()) {
                // When A9S2S is enabled only the a9s2s rel is accepted; there is no fallback to
                // the network rel, so the result is null if it is absent.
                if(Stream.of(links).anyMatch(isA9s2s)) {
                    link = Stream.of(links).filter(isA9s2s).findFirst().get().getHref();
                }
            } else {
                // First link whose rel matches wins.
                for (ILink ilink : links) {
                    if(ilink.getRel().equals(primaryNetworkRel)) {
                        link = ilink.getHref();
                        break;
                    }
                }
            }
        }

        // A link that is only whitespace counts as no link.
        if (link != null && TextUtils.getTrimmedLength(link) == 0) {
            link = null;                // Handles whitespace/newline responses
        }

        // Return a potentially-null link
        return link;

    }

    /**
     * Returns a link with expanded URI macros
     * @param context The context of the app
     * @param link The link in which the URI macros are going to be expanded
     * @return Expanded link
     */
    private String expandSsdaiURI(Context context, String link) {
        AdService adService = ServiceLocator.get(AdService.class);

            String csid = AdRequestHelper.getCsid(this, adService);
            AppLogger.debug("Freewheel csid: " + csid);

            // The roadblock csid replaces the computed one only when roadblocks are enabled
            // app-wide and this video has flagged one.
            if (DiscoveryApplication.mInstance.isRoadBlockEnabled() && mIsRoadBlockInitiated) {
                csid = DiscoveryApplication.mInstance.getFwCsid();
                AppLogger.debug("Freewheel csid overriden by roadblock: " + csid);
            }

            // A null value such as adSssb when SSSB is off is passed to addParam as is. hlsVersion
            // is fixed at 5.
            link = new UrlBuilder(link)
                .addParam("adCustomerId", AdRequestHelper.getCustomerId(adService))
                .addParam("adNetworkId", AdRequestHelper.getNetworkId(adService))
                .addParam("adProfile", AdRequestHelper.getProfile(adService))
                .addParam("adCsid", csid)
                .addParam("adCaid", AdRequestHelper.getCaid(this))
                .addParam("adKeyValues", AdRequestHelper.getKeyValues(context, adService))
                .addParam("hlsVersion", "5")
                .addParam("adSssb", adService.isSssbEnabled() ? 1 : null)
                .addParam("appId", AdRequestHelper.getAppParams(adService).get("app.id"))
                .addParam("appName", AdRequestHelper.getAppParams(adService).get("app.name"))
                .addParam("appBundle", AdRequestHelper.getAppParams(adService).get("app.bundle"))
                .addParam("appDomain", AdRequestHelper.getAppParams(adService).get("app.domain"))
                .addParam("appGenre", AdRequestHelper.getAppParams(adService).get("app.content.genre"))
                .addParam("devIfa", AdRequestHelper.getAppParams(adService).get("device.ifa"))
                .addParam("devW", AdRequestHelper.getAppParams(adService).get("device.width"))
                .addParam("devH", AdRequestHelper.getAppParams(adService).get("device.height"))
                .addParam("devOs", AdRequestHelper.getAppParams(adService).get("device.os"))
                .addParam("devOsV", AdRequestHelper.getAppParams(adService).get("device.osv"))
                .addParam("devModel", AdRequestHelper.getAppParams(adService).get("device.model"))
                .addParam("devLang", AdRequestHelper.getAppParams(adService).get("device.language"))
                .addParam("devMake", AdRequestHelper.getAppParams(adService).get("device.make"))
                .addParam("playerW", AdRequestHelper.getAppParams(adService).get("imp.video.width"))
                .addParam("playerH", AdRequestHelper.getAppParams(adService).get("imp.video.height"))
                .addParam("slotIdS", AdRequestHelper.getAppParams(adService).get("shortAdPattern"))
                .addParam("slotIdM", AdRequestHelper.getAppParams(adService).get("midAdPattern"))
                .addParam("slotIdL", AdRequestHelper.getAppParams(adService).get("longAdPattern"))
                .addParam("slotIdLL", AdRequestHelper.getAppParams(adService).get("longLongAdPattern"))
                .addParam("a9s2s", AdRequestHelper.getAppParams(adService).get("a9s2s"))
                .build();

        return link;
    }

    /**
     * Returns the social url associated with this video.
     * @return Social url associated with this video.
     */
    @Override
    public String getSocialUrl() {
        return socialUrl;
    }

    /**
     * Returns a list of sub-genres associated with this video instance
     * @return List of sub-genres
     */
    @Override
    public List<Subgenre> getSubgenres() {
        return subgenres;
    }

    /**
     * Returns a list of tags associated on the API side.
     * @return A list of tags.
     */
    @Override
    public List<String> getTags() {
        return tags;
    }

    /**
     * Returns the title of this video's show data when available.
     * If there is no show, return null instead.
     * @return Title of this video's show data when available.
     */
    @Override
    public String getTitle() {
        // Use the show name as the title
        if (getShow() != null) {
            return getShow().getName();
        } else {
            return null;
        }
    }

    /**
     * Returns a formatted string of this video's details.
     * This string contains the concatenation of formatted info pertaining to this video.
     * @param context Context to use to access resources.
     * @return Formatted string of this video's details.
     */
    public String getWideDetails(final Context context) {
        StringBuilder detailString = new StringBuilder();

        // Assemble duration and unit
        final long videoDuration = getDurationSeconds();
        // Minutes are truncated, e.g. 125 seconds shows as "2 MIN.".
        detailString.append(String.format("%d %s.",
                TimeUnit.SECONDS.toMinutes(videoDuration),
                context.getString(R.string.min).toUpperCase()));
        detailString.append("  |  ");

        final Parental parentalObject = getParental();
        // Assumes parental and license are set; both are non-null after the wrapping constructor
        // but may be null in other cases.
        detailString.append(parentalObject.getRating());

        // Assemble premier date
        Network primaryNetwork = getPrimaryNetwork();

        if (primaryNetwork != null) {
            Date airDate = primaryNetwork.getAirDate();
            String premiereFormat = context.getString(R.string.airdate_format);
            String premiereDate = DateFormatter.formatDate(airDate, premiereFormat);

            if (premiereDate != null) {
                detailString.append(LogMessageBuilder.of("  |  ")
                                        .append(context.getString(R.string.premiered).toUpperCase())
                                        .append(" ")
                                        .append(premiereDate)
                                        .toString());
            }
        }

        // Assemble expiration date
        ILicense myLicense = getLicense();
        String expirationString = getExpirationDate(context, myLicense.getEndDate());

        // The separator is added only when an expiration string will follow.
        if (expirationString.length() > 0) {
            detailString.append("  |  ");
        }

        detailString.append(expirationString);

        return detailString.toString();
    }

    /**
     * Returns <code>true</code> if this video is authenticated.
     * @return <code>true</code> if this video is authenticated.
     */
    @Override
    public boolean isAuthenticated() {
        // A null authenticated is treated as false.
        return authenticated != null && authenticated;
    }

    /**
     * Sets whether this video is marked as the latest.
     * @param isLatest Flag to be set for the latest video.
     */
    public void setIsLatest(boolean isLatest) {
        this.isLatest = isLatest;
    }

    /**
     * Sets the network info data model associated with this video.
     * @param networks Network info data model associated with this video.
     */
    @Override
    public void setNetworks(final List<NetworkInfo> networks) {
        ArrayList<Network> modelNetworks = new ArrayList<>();
        // Replaces the superclass network list with wrapped copies of the given networks.
        Stream.of(networks).forEach(x -> modelNetworks.add(new Network(x)));
        super.networks = modelNetworks;
    }

    /**
     * Sets the parental control info data model associated with this video.
     * @param parental Parental control info data model associated with this video.
     */
    @Override
    public void setParental(final ParentalControlInfo parental) {
        this.parental = new Parental(parental);
    }

    /**
     * Sets data model associated with progress marker data.
     * @param progress Data model associated with progress marker data.
     */
    @Override
    public void setProgress(final Marker progress) {
        this.progress = progress;
    }

    /**
     * Sets whether a roadblock has been initiated for this video.
     * This is Freewheel specific.
     * @param roadBlockInitiated <code>true</code> if a roadblock has been initiated for this video.
     *                           <code>false</code> otherwise.
     */
    public void setIsRoadBlockInitiated(boolean roadBlockInitiated) {
        mIsRoadBlockInitiated = roadBlockInitiated;
    }
    /**
     * Convenience method to serialize the internal object to a JSON string.
     * @return The serialized JSON object as a string.
     */
    @Override
    public String toJson() {
        return JsonMapper.getInstance().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here defines the parcel layout read back by Video(Parcel). Reordering, adding or
     * removing a write without the matching read shifts all following values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeValue(description);
        dest.writeValue(episodeNumber);
        // Stored as a single byte, so a null authenticated is written as 0 and comes back as
        // false, never null. isAuthenticated gives the same answer either way.
        dest.writeByte((byte) ((authenticated != null && authenticated) ? 1 : 0));
        dest.writeString(airDate);
        dest.writeValue(duration);
        dest.writeValue(facebook);
        dest.writeValue(storeinfo);
        dest.writeValue(show);
        dest.writeValue(season);
        dest.writeValue(parental);
        dest.writeValue(license);
        dest.writeList(genres);
        dest.writeList(subgenres);
        dest.writeString(adVideoId);
        dest.writeString(socialUrl);
        dest.writeByte((byte) (isLatest ? 1 : 0));
        dest.writeByte((byte) (autoPlayed ? 1 : 0));
        dest.writeByte((byte) (continuousPlayed ? 1 : 0));
        dest.writeList(categories);
        // item is written last, so a change to it cannot shift the fields before it.
        dest.writeValue(item);
    }

    /**
     * Parcel constructor; fields must be read in exactly the order writeToParcel writes them,
     * after the superclass block, or every later field is misread. Any new field has to be added
     * at the same position in both methods.
     */
    public Video(Parcel in) {
        super(in);

        description = (Description) in.readValue(Description.class.getClassLoader());
        // Unboxing cast: if the parcel held null here this throws, so writeToParcel must always
        // write a boxed int at this position.
        episodeNumber = (int) in.readValue(Integer.class.getClassLoader());
        authenticated = in.readByte() == 1;
        airDate = in.readString();
        // Same unboxing rule as episodeNumber: the written value must be a non-null Long, which
        // the primitive duration field guarantees.
        duration = (long) in.readValue(Long.class.getClassLoader());
        facebook = (Facebook) in.readValue(Facebook.class.getClassLoader());
        storeinfo = (StoreInfo) in.readValue(StoreInfo.class.getClassLoader());
        show = (Show) in.readValue(Show.class.getClassLoader());
        season = (Season) in.readValue(Season.class.getClassLoader());
        parental = (Parental) in.readValue(Parental.class.getClassLoader());
        license = (License) in.readValue(License.class.getClassLoader());
        genres = new ArrayList<>();
        in.readList(genres, Genre.class.getClassLoader());
        subgenres = new ArrayList<>();
        in.readList(subgenres, Subgenre.class.getClassLoader());
        adVideoId = in.readString();
        socialUrl = in.readString();
        isLatest = (in.readByte() == 1);
        autoPlayed = in.readByte() != 0;
        continuousPlayed = in.readByte() != 0;
        categories = new ArrayList<>();
        in.readList(categories, Category.class.getClassLoader());
        item = (Video) in.readValue(Video.class.getClassLoader());
    }

    /** Static Creator object required by parcelable data model objects. */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        public Video createFromParcel(final Parcel source) {
            return new Video(source);
        }
        public Video[] newArray(final int size) {
            return new Video[size];
        }
    };

    /**
     * Returns the parental control data model object associated with this video if any.
     * @return Parental control data model associated with this video if any.
     */
    @Override
    public Parental getParental() {
        return parental;
    }

    /**
     * Convenience method to retrieve an object of this class based on the serialized JSON string.
     * @param json Serialized JSON object of this class type.
     * @return Deserialized object of this class type.
     */
    @Override
    public Video fromJson(final String json) {
        return JsonMapper.getInstance().fromJson(json, Video.class);
    }

    /**
     * Convenience method to retrieve an object of this class based on the serialized JSON reader
     * object.
     * @param json Serialized JSON reader of this class type.
     * @return Deserialized object of this class type.
     */
    @Override
    public Video fromJson(final Reader json) {
        return JsonMapper.getInstance().fromJson(json, Video.class);
    }

    @Override
    public boolean isLiveVideo() {
        return false;
    }

    @Override
    public List<? extends IImageContainer> getAlternateImages() {
        return null;
    }

    @Override
    public void setImage(com.veltavo.models.api.Image image) {

    }

    @Override
    public void setAdVideoId(String adVideoId) {

    }

    @Override
    public List<? extends INetworkInfo> getNetworks() {
        return null;
    }
}
