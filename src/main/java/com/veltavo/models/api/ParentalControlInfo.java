/*
 * Subclass of Parental that adds nothing; rating stays inherited.
 */
package com.veltavo.models.api;

import com.veltavo.discoverygo.models.api.Parental;

public class ParentalControlInfo extends Parental {
}
