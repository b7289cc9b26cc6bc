/*
 * Subclass of the discoverygo Image model that adds no members.
 */
package com.veltavo.models.api;

public class Image extends com.veltavo.discoverygo.models.api.Image {
}
