/*
 * Holds the shared state for starting a player screen: the content, whether it is live, the show
 * the user came from, and the auto-play and continuous-play flags. Subclasses append their own
 * fields. They must call super(in) and super.writeToParcel first, so the base fields stay at the
 * head of the parcel, as LiveVideoPlayerViewModel does.
 */
package com.veltavo.discoverygo.models.views.videoplayer;

import android.os.Parcel;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

/**
 * The content to play and how the player was reached. Parcel order: content, live, show id,
 * auto played, continuous play.
 */
public abstract class BaseVideoPlayerViewModel implements IVideoPlayerViewModel {

    public IContentModel mContentModel;
    public boolean mIsLive;
    public String mComingFromShowId;
    public boolean mIsAutoPlayed;
    public boolean mIsContinuousPlay;

    public BaseVideoPlayerViewModel(IContentModel contentModel, boolean isLive) {
        mContentModel = contentModel;
        mIsLive = isLive;
    }

    public BaseVideoPlayerViewModel(BaseVideoPlayerViewModel model) {
        // Copies only the content and the live flag; the show id and both play flags start at
        // null, false and false.
        this(model.mContentModel, model.mIsLive);
    }

    public BaseVideoPlayerViewModel(Parcel in) {
        // The IContentModel class loader is used to load the concrete content class that
        // writeParcelable recorded.
        mContentModel = in.readParcelable(IContentModel.class.getClassLoader());
        // Booleans travel as bytes, 1 for true and 0 for false. Each read must mirror
        // writeToParcel in the same order.
        mIsLive = in.readByte() != 0;
        mComingFromShowId = in.readString();
        mIsAutoPlayed = in.readByte() != 0;
        mIsContinuousPlay = in.readByte() != 0;
    }

    @Override
    public boolean isLiveVideo() {
        return mIsLive;
    }

    public void setComingFromShowId(String showId) {
        mComingFromShowId = showId;
    }

    public boolean isAutoPlayed() {
        return mIsAutoPlayed;
    }

    public void setIsAutoPlayed(boolean autoPlayed) {
        mIsAutoPlayed = autoPlayed;
    }

    public void setIsContinuousPlay(boolean continuousPlay) {
        mIsContinuousPlay = continuousPlay;
    }

    /**
     * The roadblock flag is the video's own, which its ssdai link also reads.
     */
    public boolean isRoadBlockInitiated() {
        // Any content that is not a Video yields false without a cast.
        return mContentModel instanceof Video && ((Video) mContentModel).mIsRoadBlockInitiated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mContentModel, flags);
        dest.writeByte((byte) (mIsLive ? 1 : 0));
        dest.writeString(mComingFromShowId);
        dest.writeByte((byte) (mIsAutoPlayed ? 1 : 0));
        dest.writeByte((byte) (mIsContinuousPlay ? 1 : 0));
    }
}
