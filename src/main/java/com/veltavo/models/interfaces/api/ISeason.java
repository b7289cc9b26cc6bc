/*
 * Season content that adds its number to the IContent fields.
 */
package com.veltavo.models.interfaces.api;

public interface ISeason extends IContent {

    int getNumber();
}
