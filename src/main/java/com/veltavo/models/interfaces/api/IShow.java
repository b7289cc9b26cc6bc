/*
 * Show content that adds text fields such as about and tune-in, social pages, store info, an IMDb
 * link and series ids.
 */
package com.veltavo.models.interfaces.api;

import java.util.List;

public interface IShow extends IMediaContent {

    String getCallToAction();

    String getAbout();

    String getDescription();

    IFacebook getFacebook();

    String getImdbLink();

    ISocialMediaPage getInstagram();

    List<String> getSeriesIds();

    String getStatus();

    IStoreInfo getStoreInfo();

    String getTunein();

    ITwitter getTwitter();
}
