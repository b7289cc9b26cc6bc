/*
 * An empty marker type for a social page; it declares no methods.
 */
package com.veltavo.models.interfaces.api;

public interface ISocialMediaPage {
}
