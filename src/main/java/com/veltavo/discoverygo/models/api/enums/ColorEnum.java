/*
 * Two color kinds, each paired with the lowercase string that getValue returns.
 */
package com.veltavo.discoverygo.models.api.enums;

/**
 * Types of a network's alternate colors.
 */
public enum ColorEnum {

    PRIMARY("primary"),
    SECONDARY("secondary");

    public String mValue;

    private ColorEnum(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
