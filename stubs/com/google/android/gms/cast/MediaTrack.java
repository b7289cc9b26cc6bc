// Stand-in for outside code that can't be had here: play-services-cast is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager).
package com.google.android.gms.cast;

/**
 * A track of a media item, such as a text track with captions.
 */
public class MediaTrack {
    public static final int TYPE_TEXT = 1;

    private final long mId;
    private final int mType;
    private String mContentId;
    /**
     * No getter here, unlike the real MediaTrack's getContentType.
     */
    private String mContentType;
    private String mName;
    private String mLanguage;

    private MediaTrack(long id, int type) {
        mId = id;
        mType = type;
    }

    public long getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public String getContentId() {
        return mContentId;
    }

    public String getName() {
        return mName;
    }

    public String getLanguage() {
        return mLanguage;
    }

    /**
     * Builds a track with a fixed id and type.
     */
    public static class Builder {
        private final MediaTrack mTrack;

        public Builder(long trackId, int trackType) {
            mTrack = new MediaTrack(trackId, trackType);
        }

        public Builder setContentId(String contentId) {
            mTrack.mContentId = contentId;
            return this;
        }

        public Builder setContentType(String contentType) {
            mTrack.mContentType = contentType;
            return this;
        }

        public Builder setName(String name) {
            mTrack.mName = name;
            return this;
        }

        public Builder setLanguage(String language) {
            mTrack.mLanguage = language;
            return this;
        }

        public MediaTrack build() {
            return mTrack;
        }
    }
}
