/*
 * The contract for a link, exposing its rel and its href.
 */
package com.veltavo.models.interfaces.api;

public interface ILink {

    String getRel();

    String getHref();
}
