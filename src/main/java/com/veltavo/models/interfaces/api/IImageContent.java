/*
 * Content that carries one image, set as the concrete Image class.
 */
package com.veltavo.models.interfaces.api;

public interface IImageContent extends IContent {

    IImage getImage();

    void setImage(com.veltavo.models.api.Image image);
}
