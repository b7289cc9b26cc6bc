/*
 * Subclass of Network that adds no members of its own.
 */
package com.veltavo.models.api;

import com.veltavo.discoverygo.models.api.Network;

public class NetworkInfo extends Network {
}
