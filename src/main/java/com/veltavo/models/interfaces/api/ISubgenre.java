/*
 * A marker for subgenre content; it adds nothing to IContent.
 */
package com.veltavo.models.interfaces.api;

public interface ISubgenre extends IContent {
}
