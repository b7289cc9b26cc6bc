/*
 * Subclass of the discoverygo Link; its implicit constructor leaves both fields null.
 */
package com.veltavo.models.api;

public class Link extends com.veltavo.discoverygo.models.api.Link {
}
