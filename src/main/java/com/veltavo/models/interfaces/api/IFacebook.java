/*
 * The contract for a Facebook page, read only through its url.
 */
package com.veltavo.models.interfaces.api;

public interface IFacebook {

    String getUrl();
}
