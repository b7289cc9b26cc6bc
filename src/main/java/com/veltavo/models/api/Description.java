/*
 * Subclass that builds a description straight from its text string.
 */
package com.veltavo.models.api;

public class Description extends com.veltavo.discoverygo.models.api.Description {

    public Description(String text) {
        this.text = text;
    }
}
