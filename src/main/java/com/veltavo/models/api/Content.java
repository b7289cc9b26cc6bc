/*
 * A concrete subclass of ContentModel that adds no fields or methods.
 */
package com.veltavo.models.api;

import com.veltavo.discoverygo.models.api.base.ContentModel;

public class Content extends ContentModel {
}
