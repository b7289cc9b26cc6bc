/*
 * Maps the wire strings "markup" and "url" to constants. fromValue matches case-sensitively and
 * throws IllegalArgumentException for any other value, including null.
 */
package com.veltavo.discoverygo.models.api.enums;

import app.base.util.args.LogMessageBuilder;

public enum FormatEnum {

    MARKUP("markup"),
    URL("url");

    public String mValue;

    private FormatEnum(String value) { mValue = value; }

    public static FormatEnum fromValue(String value) {
        for (FormatEnum formatEnum : values()) {
            if (formatEnum.getValue().equals(value)) {
                return formatEnum;
            }
        }
        throw new IllegalArgumentException(LogMessageBuilder.concat("Cannot get Rel from '", value, "'"));
    }

    public String getValue() {
        return mValue;
    }

}
