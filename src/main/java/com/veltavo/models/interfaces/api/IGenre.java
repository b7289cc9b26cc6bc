/*
 * A marker for genre content; it adds nothing to IContent.
 */
package com.veltavo.models.interfaces.api;

public interface IGenre extends IContent {
}
