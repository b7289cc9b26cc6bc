/*
 * A network tied to content, with its code, air date and a primary flag that can be changed.
 */
package com.veltavo.models.interfaces.api;

import java.util.Date;

public interface INetworkInfo extends IImageContent {

    Date getAirDate();

    String getCode();

    void setCode(String code);

    boolean isPrimary();

    void setIsPrimary(boolean isPrimary);
}
