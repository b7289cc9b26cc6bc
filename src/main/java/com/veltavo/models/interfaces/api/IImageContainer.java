package com.veltavo.models.interfaces.api;

import java.util.Collection;

/**
 * An image of a given type for the platforms it names.
 */
public interface IImageContainer extends IImageContent {

    /**
     * Returned as a Collection; nothing here promises order or uniqueness.
     */
    Collection<String> getPlatforms();
}
