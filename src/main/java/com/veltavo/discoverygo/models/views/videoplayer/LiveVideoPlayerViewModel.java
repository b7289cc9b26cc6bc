/*
 * Adds a finish-after-start flag to the base player model, and its constructor always marks the
 * content as live. Its parcel layout is the base fields followed by one byte for that flag.
 */
package com.veltavo.discoverygo.models.views.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.discoverygo.models.api.LiveStream;

/**
 * A live stream to play; finishAfterStart closes the screen that started the player.
 */
public class LiveVideoPlayerViewModel extends BaseVideoPlayerViewModel {

    public boolean mFinishAfterStart;

    public LiveVideoPlayerViewModel(LiveStream liveStream, boolean autoPlayed) {
        super(liveStream, true);
        // Auto-play is set after super because the base constructor takes only the content and the
        // live flag.
        setIsAutoPlayed(autoPlayed);
    }

    public LiveVideoPlayerViewModel(Parcel in) {
        super(in);
        // Read after super(in) to match writeToParcel, which appends this byte after the base
        // fields.
        mFinishAfterStart = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LiveVideoPlayerViewModel> CREATOR = new Parcelable.Creator<LiveVideoPlayerViewModel>() {
        @Override
        public LiveVideoPlayerViewModel createFromParcel(Parcel in) {
            return new LiveVideoPlayerViewModel(in);
        }

        @Override
        public LiveVideoPlayerViewModel[] newArray(int size) {
            return new LiveVideoPlayerViewModel[size];
        }
    };

    public void updateModel(LiveStream liveStream) {
        // Swaps the content in place; the live flag and the other flags keep their values.
        mContentModel = liveStream;
    }

    public void setFinishAfterStart(boolean finishAfterStart) {
        mFinishAfterStart = finishAfterStart;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (mFinishAfterStart ? 1 : 0));
    }
}
