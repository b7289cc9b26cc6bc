/*
 * Exposes the start date and the end date of a content license.
 */
package com.veltavo.models.interfaces.api;

import java.util.Date;

public interface ILicense {

    Date getStartDate();

    Date getEndDate();
}
