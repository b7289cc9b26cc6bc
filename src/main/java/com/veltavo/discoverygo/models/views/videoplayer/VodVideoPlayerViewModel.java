/*
 * Player model for on-demand videos: it adds which list supplies the next video and, for curated
 * lists, that list's id. The constructors differ only in the defaults they pass to the base
 * setters, and isLiveVideo reports false whatever isLive was given. The model is passed on either
 * as a Parcel or as JSON through the shared mapper. For a Parcel, writeToParcel and the Parcel
 * constructor must write and read the same fields in the same order, after the base class's
 * fields.
 */
package com.veltavo.discoverygo.models.views.videoplayer;

import common.app.data.json.JsonMapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.models.interfaces.ISerializable;

import java.io.Reader;

public class VodVideoPlayerViewModel extends BaseVideoPlayerViewModel implements ISerializable<VodVideoPlayerViewModel> {

    /**
     * UpNextType is parcelled by its ordinal, so reordering or inserting constants changes which
     * constant an existing parcel decodes to.
     */
    public enum UpNextType {
        MOREEPISODES,
        CURATEDLIST,
        MYVIDEOS_WATCHLIST,
        MYVIDEOS_CONTINUE_WATCHING,
        SHOW_PREVIEW
    }

    public UpNextType mUpNextType;
    public String mCuratedlistId;

    public VodVideoPlayerViewModel(IContentModel iContentModel, boolean isLive, UpNextType upNextType) {
        super(iContentModel, isLive);
        setUpNextType(upNextType);
        setComingFromShowId(null);
        setIsAutoPlayed(false);
        setIsContinuousPlay(false);
    }

    public VodVideoPlayerViewModel(IContentModel iContentModel, boolean isLive, UpNextType upNextType, String comingFromShowId) {
        super(iContentModel, isLive);
        setUpNextType(upNextType);
        setComingFromShowId(comingFromShowId);
        setIsAutoPlayed(false);
        setIsContinuousPlay(false);
    }

    public VodVideoPlayerViewModel(IContentModel iContentModel, boolean isLive, UpNextType upNextType, String comingFromShowId, boolean autoPlayed, boolean continuousPlay) {
        super(iContentModel, isLive);
        setUpNextType(upNextType);
        setComingFromShowId(comingFromShowId);
        setIsAutoPlayed(autoPlayed);
        setIsContinuousPlay(continuousPlay);
    }

    /**
     * Only this constructor sets a curated list id, and it fixes the up-next type to CURATEDLIST;
     * the other constructors leave mCuratedlistId null.
     */
    public VodVideoPlayerViewModel(IContentModel iContentModel, boolean isLive, String curatedlistId) {
        super(iContentModel, isLive);
        setUpNextType(UpNextType.CURATEDLIST);
        setComingFromShowId(null);
        setIsAutoPlayed(false);
        setIsContinuousPlay(false);
        setCuratedlistId(curatedlistId);
    }

    /**
     * Copies only the two fields declared in this class; everything else is left to the base copy
     * constructor.
     */
    public VodVideoPlayerViewModel(VodVideoPlayerViewModel vodVideoPlayerViewModel) {
        super(vodVideoPlayerViewModel);
        setUpNextType(vodVideoPlayerViewModel.getUpNextType());
        setCuratedlistId(vodVideoPlayerViewModel.getCuratedlistId());
    }

    /**
     * Reads the base fields first, then the ordinal and the id, mirroring writeToParcel; an
     * ordinal outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public VodVideoPlayerViewModel(Parcel in) {
        super(in);
        mUpNextType = UpNextType.values()[in.readInt()];
        mCuratedlistId = in.readString();
    }

    public static final Parcelable.Creator<VodVideoPlayerViewModel> CREATOR = new Parcelable.Creator<VodVideoPlayerViewModel>() {
        @Override
        public VodVideoPlayerViewModel createFromParcel(Parcel in) {
            return new VodVideoPlayerViewModel(in);
        }

        @Override
        public VodVideoPlayerViewModel[] newArray(int size) {
            return new VodVideoPlayerViewModel[size];
        }
    };

    /**
     * Overridden to false regardless of the isLive argument passed to any constructor.
     */
    @Override
    public boolean isLiveVideo() {
        return false;
    }

    // region Getters/Setters

    public UpNextType getUpNextType() {
        return mUpNextType;
    }

    public void setUpNextType(UpNextType upNextType) {
        mUpNextType = upNextType;
    }

    public String getCuratedlistId() {
        return mCuratedlistId;
    }

    public void setCuratedlistId(String curatedlistId) {
        mCuratedlistId = curatedlistId;
    }

    // endregion

    // region JSON Model

    @Override
    public String toJson() {
        return JsonMapper.getInstance().toJson(this);
    }

    /**
     * Returns whatever the mapper builds from the JSON rather than filling in this object, so the
     * receiver's own state is neither used nor changed.
     */
    @Override
    public VodVideoPlayerViewModel fromJson(String json) {
        return JsonMapper.getInstance().fromJson(json, VodVideoPlayerViewModel.class);
    }

    @Override
    public VodVideoPlayerViewModel fromJson(Reader reader) {
        return JsonMapper.getInstance().fromJson(reader, VodVideoPlayerViewModel.class);
    }

    // endregion

    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // mUpNextType must be set before parcelling, since ordinal() on a null type throws
        // NullPointerException.
        dest.writeInt(mUpNextType.ordinal());
        dest.writeString(mCuratedlistId);
    }

    // endregion
}
