/*
 * The contract for parental control data, exposing only a rating string.
 */
package com.veltavo.models.interfaces.api;

public interface IParentalControlInfo {

    String getRating();
}
