/*
 * Ad break positions, each mapped to a lowercase JSON name through Gson's SerializedName.
 */
package com.veltavo.models.enums;

import com.google.gson.annotations.SerializedName;

public enum AdPosition {
    @SerializedName("preroll") PREROLL,
    @SerializedName("midroll") MIDROLL,
    @SerializedName("postroll") POSTROLL
}
