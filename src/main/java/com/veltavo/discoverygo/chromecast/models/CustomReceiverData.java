package com.veltavo.discoverygo.chromecast.models;

import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * The custom data sent to the cast receiver with a media item: which content it is (video id and
 * whether it is live) and, for on-demand video, the stream API link template and the access token
 * the receiver uses to fetch the stream. Two instances are equal when they name the same content.
 */
public class CustomReceiverData {
    public static final String KEY_VIDEO_ID = "videoId";
    public static final String KEY_LIVE = "live";
    public static final String KEY_STREAM_API_URL = "streamApiUrl";
    public static final String KEY_AUTH_TOKEN = "authToken";

    private String mVideoId;
    private boolean mIsLive;
    private String mStreamApiUrl;
    private String mAuthToken;

    /**
     * Instances come only from the two factory methods.
     */
    private CustomReceiverData() {
    }

    /**
     * Holds only the id and live flag; the stream link and token are added afterwards with the
     * setters.
     */
    public static CustomReceiverData createFromContentModel(IVideoContentModel videoContentModel) {
        CustomReceiverData receiverData = new CustomReceiverData();
        receiverData.mVideoId = videoContentModel.getId();
        receiverData.mIsLive = videoContentModel.isLiveVideo();
        return receiverData;
    }

    public static CustomReceiverData createFromJsonString(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        CustomReceiverData receiverData = new CustomReceiverData();
        // getString turns a missing or JSON null value into null rather than the text "null".
        receiverData.mVideoId = getString(jsonObject, KEY_VIDEO_ID);
        // A missing live key reads as false.
        receiverData.mIsLive = jsonObject.optBoolean(KEY_LIVE);
        receiverData.mStreamApiUrl = getString(jsonObject, KEY_STREAM_API_URL);
        receiverData.mAuthToken = getString(jsonObject, KEY_AUTH_TOKEN);
        return receiverData;
    }

    /**
     * Returns this, so calls can be chained after createFromContentModel.
     */
    public CustomReceiverData setStreamApiUrl(String streamApiUrl) {
        mStreamApiUrl = streamApiUrl;
        return this;
    }

    public CustomReceiverData setAuthToken(String authToken) {
        mAuthToken = authToken;
        return this;
    }

    /**
     * Null values are left out.
     */
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_VIDEO_ID, mVideoId);
        jsonObject.put(KEY_LIVE, mIsLive);
        jsonObject.put(KEY_STREAM_API_URL, mStreamApiUrl);
        jsonObject.put(KEY_AUTH_TOKEN, mAuthToken);
        return jsonObject;
    }

    private static String getString(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.isNull(key) ? null : jsonObject.getString(key);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomReceiverData)) {
            return false;
        }
        CustomReceiverData that = (CustomReceiverData) o;
        // Only the video id and live flag count; the stream link and token do not, so a new token
        // leaves the same item equal.
        return mIsLive == that.mIsLive && Objects.equals(mVideoId, that.mVideoId);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, as the equals and hashCode contract requires.
        return Objects.hash(mVideoId, mIsLive);
    }

    /**
     * Tells only whether an access token is set, not the token.
     */
    @Override
    public String toString() {
        return "CustomReceiverData{videoId=" + mVideoId
                + ", live=" + mIsLive
                + ", streamApiUrl=" + mStreamApiUrl
                + ", authToken=" + (mAuthToken == null ? "none" : "set")
                + "}";
    }
}
