/*
 * The contract for store info, exposing only its url.
 */
package com.veltavo.models.interfaces.api;

public interface IStoreInfo {

    String getUrl();
}
