/*
 * Content type constants, each tied to its string value; fromValue finds a constant by that
 * string.
 */
package com.veltavo.models.enums;

public enum TypeEnum {

    EPISODE("episode"),
    EXTRA("extra"),
    LIMITED("limited"),
    GO_LOGO_IMAGE("go_logo_image"),
    PLATFORMS_ANDROID("android");

    public String mValue;

    private TypeEnum(String value) {
        mValue = value;
    }

    /**
     * Returns null when no constant has this value.
     */
    public static TypeEnum fromValue(String value) {
        // A linear search with an exact, case-sensitive match: "Episode" gives null, and a null
        // argument also gives null.
        for (TypeEnum typeEnum : values()) {
            if (typeEnum.getValue().equals(value)) {
                return typeEnum;
            }
        }
        return null;
    }

    public String getValue() {
        return mValue;
    }
}
