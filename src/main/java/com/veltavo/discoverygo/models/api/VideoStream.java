/*
 * A parcelable model of a video stream that holds its URLs, captions, cue points and vendor
 * attributes, and derives ad-break data from the vendor attributes' preplay. Ad-break queries and
 * time conversions all call getAdBreaks, which re-reads the list and, on the first successful
 * read, fills each break's and ad's beacon lists once through setupAdBeacons. The conversions map
 * stream time, which includes ad breaks, to content time and back, assuming breaks in ascending
 * order; the millisecond wrappers work in seconds. The expiry time is parsed lazily from the
 * stream URL's hdnts parameter and cached.
 */
package com.veltavo.discoverygo.models.api;

import app.base.util.args.LogMessageBuilder;
import app.media.core.util.AppLogger;
import lib.app.ads.util.AdBreakUtils;
import lib.app.ads.util.BeaconUtils;
import lib.app.common.util.TimeUtils;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.veltavo.discoverygo.models.api.streams.VendorAttributes;
import com.veltavo.models.enums.AdPosition;
import com.veltavo.models.enums.BeaconTypeEnum;
import com.veltavo.models.interfaces.api.IVideoStream;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoStream implements Parcelable, IVideoStream {
    public String TAG = AppLogger.getTag(VideoStream.class);
    /**
     * Equals 1000; used as a divisor to turn milliseconds into seconds and as a multiplier to turn
     * seconds back.
     */
    public final long MILLISECOND_TO_SECOND = TimeUnit.SECONDS.toMillis(1);

    public String streamUrl;
    public String ssdaiStreamUrl;
    public String parameterizedVideoViewUrl;

    public List<Caption> captions;
    public List<Integer> cuePoints;
    public VendorAttributes vendorAttributes;

    /**
     * Zero means not computed yet or parsing failed; getExpiryTimestamp caches its result here.
     * writeToParcel does not write it.
     */
    public transient long mExpiryTimestamp;

    /**
     * Guards the one-time beacon setup; a recreated instance starts with false, so setup runs
     * again on it.
     */
    public boolean isAdBeaconsInitialized = false;

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getSsdaiStreamUrl() {
        return ssdaiStreamUrl;
    }

    public void setSsdaiStreamUrl(String ssdaiStreamUrl) {
        this.ssdaiStreamUrl = ssdaiStreamUrl;
    }

    public List<Caption> getCaptions() {
        return captions;
    }

    public List<Integer> getCuePoints() {
        // The created list is stored in the field, so anything a caller adds to it stays with this
        // instance.
        if (cuePoints == null) {
            cuePoints = new ArrayList<>();
        }
        return cuePoints;
    }

    public VendorAttributes getVendorAttributes() {
        return vendorAttributes;
    }

    @Override
    public String getParameterizedVideoViewUrl() {
        // Built once from the first video-view beacon URL with ct and init placeholders appended,
        // then cached; while that list is empty the value stays unset and is retried on the next
        // call.
        if (TextUtils.isEmpty(parameterizedVideoViewUrl)
                && !getVideoViewBeaconUrl().isEmpty()) {
            parameterizedVideoViewUrl = LogMessageBuilder.concat(getVideoViewBeaconUrl().get(0),
                    "&ct={ct}&init={init}");
        }
        return parameterizedVideoViewUrl;
    }

    public List<IAdBreak> getAdBreaks() {
        try {
            // A null anywhere along the vendorAttributes, upLynk, preplay chain raises
            // NullPointerException, which turns into an empty list, so callers can iterate without
            // null checks.
            List<IAdBreak> adBreaks = vendorAttributes.getUpLynk().getPreplay().getAdBreaks();
            setupAdBeacons(adBreaks);
            return adBreaks;
        } catch (NullPointerException e) {
            return new ArrayList<>();
        }
    }

    @Override
    public String getSessionId() {
        return vendorAttributes.getUpLynk().getPreplay().getSessionId();
    }

    @Override
    public boolean hasPreRoll() {
        // True when any break's position equals PREROLL; an empty break list gives false.
        return Stream.of(getAdBreaks()).anyMatch(
                a -> a.getPosition().equals(AdPosition.PREROLL)
        );
    }

    @Override
    public boolean hasPostRoll() {
        return Stream.of(getAdBreaks()).anyMatch(
                a -> a.getPosition().equals(AdPosition.POSTROLL)
        );
    }

    @Override
    public boolean hasEmptyPreRollAdBreak() {
        // Emptiness and position are both judged by AdBreakUtils, and both must hold for the same
        // break.
        return Stream.of(getAdBreaks()).anyMatch(
                a -> AdBreakUtils.isEmpty(a) && AdBreakUtils.isPreRoll(a)
        );
    }

    @Override
    public boolean hasEmptyPostRollAdBreak() {
        return Stream.of(getAdBreaks()).anyMatch(
                a -> AdBreakUtils.isEmpty(a) && AdBreakUtils.isPostRoll(a)
        );
    }

    @Override
    public boolean hasEmptyAdBreak() {
        return Stream.of(getAdBreaks()).anyMatch(
                a -> AdBreakUtils.isEmpty(a)
        );
    }

    /**
     * Inspects whether a cuePoint is within an adbreak.
     *
     * @param cuePoint Content position in seconds
     * @return boolean of whether the cuePoint is a content time within an adbreak.
     */
    public boolean isContentTimeWithinAdBreak(Double cuePoint) {
        // Breaks that end before the point are skipped; only the first break not yet ended is
        // tested, and the loop stops after it. With breaks 10-40 and 100-130, a point of 50 skips
        // the first, fails the second and returns false, while 120 returns true; both ends are
        // inclusive.
        for (IAdBreak ad : getAdBreaks()) {
            double adEndTime = ad.getEndTime();
            if (cuePoint > adEndTime) {
                continue;
            }
            if (cuePoint >= ad.getStartTime() && cuePoint <= ad.getEndTime()) {
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Inspects with a timepoint is within an adbreak
     *
     * @param currentTimePoint Video timepoint to check in seconds
     * @return boolean
     */


    public boolean isWithinAdBreak(Double currentTimePoint) {
        // Same scan as isContentTimeWithinAdBreak, so it also relies on breaks in ascending order.
        for (IAdBreak ad: getAdBreaks()) {
            if (currentTimePoint > ad.getEndTime()) {
                continue;
            }
            if (currentTimePoint >= ad.getStartTime() && currentTimePoint <= ad.getEndTime()){
                return true;
            }
            break;
        }
        return false;
    }

    private void setupAdBeacons(List<IAdBreak> adBreaks) {
        // A null list returns without setting the flag, so a later call with breaks can still run
        // the setup.
        if (adBreaks == null || isAdBeaconsInitialized) return;

        // For each break and each of its ads, BeaconUtils supplies the beacons of one type, which
        // are stored on that object.
        Stream.of(adBreaks).forEach(adBreak -> {
            adBreak.setImpressionBeacons(BeaconUtils.getBeacons(adBreak, BeaconTypeEnum.AD_BREAK_IMPRESSION));
            Stream.of(adBreak.getAds()).forEach(a -> {
                a.setImpressionBeacons(BeaconUtils.getBeacons(a, BeaconTypeEnum.AD_IMPRESSION));
                a.setFirstQuartileBeacons(BeaconUtils.getBeacons(a, BeaconTypeEnum.AD_FIRST_QUARTILE));
                a.setMidpointBeacons(BeaconUtils.getBeacons(a, BeaconTypeEnum.AD_MIDPOINT));
                a.setThirdQuartileBeacons(BeaconUtils.getBeacons(a, BeaconTypeEnum.AD_THIRD_QUARTILE));
                a.setCompletionBeacons(BeaconUtils.getBeacons(a, BeaconTypeEnum.AD_COMPLETE));
                a.setClickThroughBeacon(BeaconUtils.getBeacons(a, BeaconTypeEnum.AD_CLICK_THROUGH));
                a.setClickTrackingBeacons(BeaconUtils.getBeacons(a, BeaconTypeEnum.AD_CLICK_TRACKING));
            });
        });
        // Set only after every break is handled; an exception thrown midway leaves it false, so
        // the next getAdBreaks call repeats the setup.
        isAdBeaconsInitialized = true;
    }

    public IAdBreak getLastActiveAdBreak(long currentPlayerPosition) {
        // The position arrives in milliseconds while break start times are compared in seconds. A
        // position of zero or less returns null.
        long currentPlayerPositionInS = TimeUtils.millisToSeconds(currentPlayerPosition);
        if (currentPlayerPosition > 0) {
            IAdBreak lastAdBreak = null;
            // With breaks starting at 10 and 100 and a position of 50000 ms, or 50 s, the first
            // break becomes the candidate and the second ends the loop.
            for (IAdBreak adBreak : getAdBreaks()) {
                if (isCandidateAdBreak(currentPlayerPositionInS, adBreak)) {
                    //As currentPlayerPosition passed the start time of adBreak, this adBreak is a candidate for lastAdBreak.
                    lastAdBreak = adBreak;
                } else {
                    // As currentPlayerPosition is not greater than start time of current adBreak,
                    // no need to check further, we already have our lastAdBreak
                    break;
                }
            }
            // If the latest started break is inactive or has no duration, null is returned rather
            // than an earlier break.
            if (shouldSetLastAdBreakToCandidate(lastAdBreak)) {
                return lastAdBreak;
            }
        }
        return null;
    }

    private boolean isCandidateAdBreak(long currentPlayerPositionInS, IAdBreak adBreak) {
        // Strictly greater, so a position exactly at a break's start does not count as having
        // entered it.
        return currentPlayerPositionInS > adBreak.getStartTime();
    }

    private boolean shouldSetLastAdBreakToCandidate(IAdBreak adBreak) {
        return adBreak != null && adBreak.isActive() && adBreak.getDuration() > 0;
    }

    public void setAdBreakToInactive(int adBreakIndex) {
        try {
            // The index follows getAdBreaks order; an out-of-range index is logged instead of
            // thrown.
            getAdBreaks().get(adBreakIndex).setActive(false);
        } catch (IndexOutOfBoundsException e) {
            AppLogger.error(String.format("Error accessing AdBreak with given index: %d", adBreakIndex));
        }
    }

    public long convertStreamTimeToContentTime(Long streamTime) {
        // Goes through Double and back, so any fraction is dropped by longValue.
        return convertStreamTimeToContentTime(Double.valueOf(streamTime)).longValue();
    }

    /**
     * The comparisons use the ad break start and end times directly, so the value must share
     * their unit. The InMs wrappers pass seconds. Ad breaks are assumed in ascending order. For
     * example, with breaks at 10-40 and 100-130 (30 each), a stream time of 120 subtracts 30 + 20
     * and returns 70.
     */
    public Double convertStreamTimeToContentTime(Double streamTime) {
        Double adTime = 0d;

        for (IAdBreak adBreak : getAdBreaks()) {
            // Breaks that end by this time are removed in full. The loop stops at the first
            // break that is not passed yet.
            if (streamTime >= adBreak.getEndTime()) {
                adTime += adBreak.getDuration();
                continue;
            } else if (streamTime > adBreak.getStartTime() && streamTime < adBreak.getEndTime()) {
                adTime += streamTime - adBreak.getStartTime();
                break;
            }
            // A time at or before the next break's start adds nothing and ends the scan.
            break;
        }
        return streamTime - adTime;
    }

    public long convertStreamTimeToContentTimeInMs(Long inMs) {
        // Integer division drops the sub-second part: 120500 ms becomes 120 s, and the result
        // comes back as whole seconds times 1000.
        long inS = inMs / MILLISECOND_TO_SECOND;
        long contentTimeS = convertStreamTimeToContentTime(inS);
        return contentTimeS * MILLISECOND_TO_SECOND;
    }

    public Double convertStreamTimeToContentTimeInMs(Double inMs) {
        // Double division keeps the fraction, unlike the long overload.
        double inS = inMs / MILLISECOND_TO_SECOND;
        Double contentTimeS = convertStreamTimeToContentTime(inS);
        return contentTimeS * MILLISECOND_TO_SECOND;
    }

    public long convertContentTimeToStreamTime(Long contentTime) {
        return convertContentTimeToStreamTime(Double.valueOf(contentTime)).longValue();
    }

    public Double convertContentTimeToStreamTime(Double contentTime) {
        Double streamTime = contentTime;

        for (IAdBreak adBreak : getAdBreaks()) {
            // The loop never stops early and compares against the running total, so each added
            // duration can push later breaks into range. With breaks 10-40 and 100-130, content
            // time 80 becomes 110 after the first break and 140 after the second, which converts
            // back to 80.
            if (streamTime > adBreak.getStartTime()) {
                streamTime += adBreak.getDuration();
            }
        }
        return streamTime;
    }

    public long convertContentTimeToStreamTimeInMs(Long inMs) {
        // The same whole-second truncation applies here.
        long inS = inMs / MILLISECOND_TO_SECOND;
        long streamTimeS = convertContentTimeToStreamTime(inS);
        return streamTimeS * MILLISECOND_TO_SECOND;
    }

    public long getExpiryTimestamp() {
        // A result of zero is recomputed on every call, so a URL without a usable expiry is parsed
        // each time.
        if (mExpiryTimestamp == 0) {
            if (streamUrl == null || streamUrl.isEmpty()) {
                return mExpiryTimestamp;
            }
            Uri uri = Uri.parse(streamUrl);
            if (uri == null) {
                return mExpiryTimestamp;
            }

            String hdntsValue = uri.getQueryParameter("hdnts");
            if (hdntsValue == null || hdntsValue.trim().isEmpty()) {
                return mExpiryTimestamp;
            }
            try {
                // The hdnts value holds attributes separated by "~"; the first one starting with
                // exp=, trimmed and ignoring case, supplies the expiry in seconds. For exp=1000
                // the cached value is (1000 - 30) * 1000 = 970000.
                String[] queryAttributeList = hdntsValue.split("~");
                if (queryAttributeList.length > 0) {
                    for (String queryAttribute : queryAttributeList) {
                        if (queryAttribute == null)
                            continue;
                        if (queryAttribute.trim().toLowerCase().startsWith("exp=")) {
                            mExpiryTimestamp = Long.parseLong(queryAttribute.trim()
                                    .toLowerCase().replace("exp=", ""));
                            // We consider the stream has expired 30 seconds before actual expiration.
                            mExpiryTimestamp = mExpiryTimestamp - 30;
                            // Change seconds to milli seconds.
                            mExpiryTimestamp = mExpiryTimestamp * MILLISECOND_TO_SECOND;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                mExpiryTimestamp = 0; //on error, reset the timestamp.
            }
        }
        return mExpiryTimestamp;
    }

    public Caption getCaptionByType(Caption.CaptionFileType fileType) {
        // The first caption whose file type matches wins; null when none match.
        for (Caption caption : captions) {
            if (fileType.equals(caption.getFileType())) {
                return caption;
            }
        }
        return null;
    }

    @Override
    public List<String> getVideoViewBeaconUrl() {
        // Returns the preplay's list when it is present, otherwise a new empty list.
        return vendorAttributes.getUpLynk().getPreplay().getVideoViewUrl() != null ? vendorAttributes.getUpLynk().getPreplay().getVideoViewUrl() : new ArrayList<String>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor. The parameterized URL,
        // expiry and beacon flag are not written and are worked out again after recreation.
        dest.writeString(streamUrl);
        dest.writeString(ssdaiStreamUrl);
        dest.writeList(captions);
        dest.writeList(cuePoints);
        dest.writeValue(vendorAttributes);
    }

    public VideoStream() {
    }

    public VideoStream(Parcel in) {
        streamUrl = in.readString();
        ssdaiStreamUrl = in.readString();
        // readList fills an existing list, so each list is allocated before it is read.
        captions = new ArrayList<>();
        in.readList(captions, Caption.class.getClassLoader());
        cuePoints = new ArrayList<>();
        in.readList(cuePoints, Integer.class.getClassLoader());
        vendorAttributes = (VendorAttributes) in.readValue(VendorAttributes.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild instances through the Parcel constructor.
     */
    public static final Creator<VideoStream> CREATOR = new Creator<VideoStream>() {
        @Override
        public VideoStream createFromParcel(Parcel source) {
            return new VideoStream(source);
        }

        @Override
        public VideoStream[] newArray(int size) {
            return new VideoStream[size];
        }
    };
}
