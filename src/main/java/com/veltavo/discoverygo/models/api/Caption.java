/*
 * Holds one caption track (language, format string and URL) that moves between Android components
 * as a Parcelable. The raw format string is kept as received and is mapped to a CaptionFileType
 * only when asked, through getFileType. getMimeType then turns that type into a MIME type for
 * playback. Reads in the Parcel constructor must follow the same field order as writeToParcel.
 */
package com.veltavo.discoverygo.models.api;

import app.base.util.args.LogMessageBuilder;

import android.os.Parcel;
import android.os.Parcelable;

public class Caption implements Parcelable {
    public enum CaptionFileType {
        UNKNOWN(""),
        SCC("|scc|"),
        VTT("|vtt|"),
        /**
         * Each value is a pipe-delimited token list; fromValue matches any one token, so "xml",
         * "ttml" and "dfxp" all yield XML.
         */
        XML("|xml|ttml|dfxp|");

        public String mValue;

        CaptionFileType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * Matches case-sensitively by wrapping the input in pipes, so "vtt" becomes "|vtt|", which
         * VTT's value contains. An empty or null input becomes "||" or "|null|", which no value
         * contains, so the method throws.
         */
        public static CaptionFileType fromValue(String fileType) {
            for (CaptionFileType type : values()) {
                if (type.getValue().contains("|" + fileType + "|")) {
                    return type;
                }
            }
            throw new IllegalArgumentException(LogMessageBuilder.concat("Cannot get Type from '", fileType, "'"));
        }
    }

    public String fileLang;
    public String fileType;
    public String fileUrl;

    public Caption() {
    }

    public Caption(Parcel in) {
        fileLang = in.readString();
        fileType = in.readString();
        fileUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileLang);
        dest.writeString(fileType);
        dest.writeString(fileUrl);
    }

    public String getFileLang() {
        return fileLang;
    }

    /**
     * Any failure in fromValue falls back to UNKNOWN instead of propagating, including an unknown,
     * miscased or null type string.
     */
    public CaptionFileType getFileType() {
        CaptionFileType fileTypeEnum;
        try {
            fileTypeEnum = CaptionFileType.fromValue(getFileTypeString());
        } catch (Exception e) {
            fileTypeEnum = CaptionFileType.UNKNOWN;
        }
        return fileTypeEnum;
    }

    public String getFileTypeString() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public static final Creator<Caption> CREATOR = new Creator<Caption>() {
        @Override
        public Caption createFromParcel(Parcel in) {
            return new Caption(in);
        }

        @Override
        public Caption[] newArray(int size) {
            return new Caption[size];
        }
    };

    /**
     * UNKNOWN reaches the default branch and gets text/plain.
     */
    public String getMimeType() {
        switch (getFileType()) {
            case SCC:
                return "text/scc";
            case VTT:
                return "text/vtt";
            case XML:
                return "application/ttaf+xml";
            default:
                return "text/plain";
        }
    }
}
