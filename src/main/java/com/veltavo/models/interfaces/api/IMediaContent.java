/*
 * Image content extended with networks, genres, subgenres, alternate images, a social url and an
 * authentication flag; the network setter takes concrete NetworkInfo.
 */
package com.veltavo.models.interfaces.api;

import com.veltavo.models.api.NetworkInfo;

import java.util.List;

public interface IMediaContent extends IImageContent {

    List<? extends INetworkInfo> getNetworks();

    void setNetworks(List<NetworkInfo> networks);

    boolean isAuthenticated();

    String getSocialUrl();

    List<? extends IGenre> getGenres();

    List<? extends ISubgenre> getSubgenres();

    List<? extends IImageContainer> getAlternateImages();
}
