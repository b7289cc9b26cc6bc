/*
 * The contract for a Twitter page, read only through its url.
 */
package com.veltavo.models.interfaces.api;

public interface ITwitter {

    String getUrl();
}
