/*
 * The base contract for API content. It covers id, name, slug, type as both a raw string and a
 * TypeEnum, and links, each with a getter and a setter.
 */
package com.veltavo.models.interfaces.api;

import com.veltavo.models.enums.TypeEnum;

import java.util.Collection;
import java.util.List;

public interface IContent {

    String getId();

    void setId(String id);

    String getName();

    void setName(String name);

    String getType();

    void setType(String type);

    TypeEnum getTypeEnum();

    void setTypeEnum(TypeEnum typeEnum);

    String getSlug();

    void setSlug(String slug);

    Collection<? extends ILink> getLinks();

    void setLinks(List<com.veltavo.models.api.Link> links);
}
