/*
 * Subclass of the discoverygo Show model that adds no members.
 */
package com.veltavo.models.api;

public class Show extends com.veltavo.discoverygo.models.api.Show {
}
