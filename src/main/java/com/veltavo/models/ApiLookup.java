package com.veltavo.models;

import com.annimon.stream.Stream;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.models.interfaces.api.ILink;

import java.util.Collection;
import java.util.HashMap;

/**
 * Maps rel names to hrefs. Keys are lower-cased, so lookups ignore case, and a later link with the
 * same rel replaces an earlier one.
 */
public class ApiLookup extends HashMap<String, String> {

    public void add(Collection<? extends ILink> links) {
        if (links == null) {
            return;
        }

        Stream.of(links).forEach(link -> this.put(link.getRel().toLowerCase(), link.getHref()));

    }

    /**
     * Get the link value for a specified rel
     *
     * @param rel the rel to look up
     * @return the link value for the specified rel
     */
    public String getValue(RelEnum rel) {
        // Returns null when no link was added for this rel.
        return super.get(rel.getValue().toLowerCase());
    }
}
