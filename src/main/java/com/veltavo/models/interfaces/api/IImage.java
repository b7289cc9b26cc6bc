/*
 * Content image exposing color, greyscale and white logo urls.
 */
package com.veltavo.models.interfaces.api;

public interface IImage extends IContent {

    String getLogoColorUrl();

    String getLogoGreyscaleUrl();

    String getLogoWhiteUrl();
}
