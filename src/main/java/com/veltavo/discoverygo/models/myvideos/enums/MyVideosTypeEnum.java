/*
 * Maps the three My Videos list kinds to their lowercase string values and back, with fromValue
 * scanning the constants in declaration order.
 */
package com.veltavo.discoverygo.models.myvideos.enums;

import app.base.util.args.LogMessageBuilder;

public enum MyVideosTypeEnum {
    WATCHLIST("watchlist"),
    CONTINUE_WATCHING("continue_watching"),
    FAVORITES("favorites");

    /**
     * Matching is exact and case-sensitive; a null or unknown value matches nothing and throws
     * IllegalArgumentException rather than returning null.
     */
    static public MyVideosTypeEnum fromValue(String value) {
        for (MyVideosTypeEnum e : values()) {
            if (e.getValue().equals(value)) {
                return e;
            }
        }
        throw new IllegalArgumentException(LogMessageBuilder.concat("Cannot get Type from '", value, "'"));
    }

    public String mValue;

    private MyVideosTypeEnum(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
