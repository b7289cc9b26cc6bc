package com.veltavo.models.enums;

/**
 * Beacon kinds; the value is the key of the beacon urls in an ad break's or ad's events.
 */
public enum BeaconTypeEnum {

    /**
     * Both impression kinds share the key "impression"; one is looked up in a break's events, the
     * other in an ad's.
     */
    AD_BREAK_IMPRESSION("impression"),
    AD_IMPRESSION("impression"),
    AD_FIRST_QUARTILE("firstQuartile"),
    AD_MIDPOINT("midpoint"),
    AD_THIRD_QUARTILE("thirdQuartile"),
    AD_COMPLETE("complete"),
    AD_CLICK_THROUGH("clickthrough"),
    AD_CLICK_TRACKING("clicktracking");

    public String mValue;

    private BeaconTypeEnum(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
