/*
 * Holds one content item's id, name, type, slug, image, links and networks, and implements
 * IContent and Parcelable over them. Links are searched by rel string to find self, image and play
 * URLs. The primary network is resolved against the NetworksTask catalog, and isPlayable depends
 * on that network's code. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.veltavo.discoverygo.models.api.base;

import app.client.core.data.tasks.NetworksTask;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.Image;
import com.veltavo.discoverygo.models.api.Link;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.models.api.Content;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IContent;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.IImageContent;
import com.veltavo.models.interfaces.api.ILink;
import com.veltavo.models.interfaces.api.IMediaContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContentModel implements Parcelable, IContent {

    public String              id;
    public String              name;
    public String              type;
    public String              slug;
    public Image               image;
    /**
     * Rel/href pairs that getLinksHref and getPlayLinkHref scan in list order, so the first link
     * with a matching rel wins.
     */
    public List<Link>          links;
    public List<Network>       networks;

    public ContentModel() {
    }

    public static IContent fromSdk(Content content) {
        return new ContentModel();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ContentModel)) return false;
        ContentModel that = (ContentModel) obj;
        // Equality uses only id and name, the same fields that hashCode mixes, so equal objects
        // hash alike.
        return getId().equals(that.getId()) && getName().equals(that.getName());
    }

    public List<Network> getContentNetworks() {
        return networks;
    }

    @Override
    public String getId() { return id; }

    public IImage getImage() {
        return image;
    }

    public Image getImageModel() {
        return image;
    }

    /**
     * Tries the requested rel first, then every RelEnum in declaration order, and fills the
     * {width} placeholder. For example, width 640 turns ".../{width}/a.jpg" into ".../640/a.jpg".
     * Returns null when there is no image or no rel matches.
     */
    public String getImageHref(RelEnum relEnum, int width) {
        String href = null;
        if (image != null) {
            href = image.getLinksHref(relEnum);
            if (href == null) {
                // The fallback order is the enum's declaration order, so SELF is tried before
                // SHOWS and so on, not the image sizes first.
                for (RelEnum rel : RelEnum.values()) {
                    href = image.getLinksHref(rel);
                    if (href != null) {
                        break;
                    }
                }
            }
            if (href != null) {
                href = href.replace("{width}", String.valueOf(width));
            }
        }
        return href;
    }

    @Override
    public Collection<? extends ILink> getLinks() {
        return links;
    }

    /**
     * Compares each link's rel to the enum's string value. Returns null when links is null or
     * nothing matches.
     */
    public String getLinksHref(RelEnum relEnum) {
        if (links != null) {
            for (ILink link : links) {
                if (link.getRel().equals(relEnum.getValue())) {
                    return link.getHref();
                }
            }
        }
        return null;
    }

    @Override
    public String getName() { return name; }

    public String getPlayLinkHref() {
        // The rel looked for is "play_" plus the primary network's code, or just "play_" when no
        // network resolves.
        String playLinkName = String.format("play_%s", getPrimaryNetwork() == null ? "" : getPrimaryNetwork().getCode());
        String playLinkHref = null;
        if (links != null) {
            for (ILink link : links) {
                if (link.getRel().equals(playLinkName)) {
                    playLinkHref = link.getHref();
                    break;
                }
            }
        }
        // A blank or whitespace-only href counts as absent, so isPlayable reports false for it.
        if (playLinkHref != null && TextUtils.getTrimmedLength(playLinkHref) == 0) {
            playLinkHref = null;
        }
        return playLinkHref;
    }

    /**
     * With one network, that entry is primary whatever its flag says. With several, the first one
     * flagged isPrimary is used. The catalog object found by id gets the entry's fields through
     * copyFrom. When nothing is found, NetworksTask's default network is returned instead.
     */
    public Network getPrimaryNetwork() {
        Network primary = null;
        if (networks != null && networks.size() > 0) {
            if (networks.size() == 1) {
                primary = NetworksTask.getInstance().findById(networks.get(0).getId());
                if (primary != null) {
                    primary.copyFrom(networks.get(0));
                }
            } else {
                for (Network network : networks) {
                    if (network.isPrimary()) {
                        primary = NetworksTask.getInstance().findById(network.getId());
                        if (primary != null) {
                            primary.copyFrom(network);
                        }
                        break;
                    }
                }
            }
        }
        if (primary == null) {
            primary = NetworksTask.getInstance().getDefault();
        }
        return primary;
    }

    public String getSelfHref() {
        return getLinksHref(RelEnum.SELF);
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public TypeEnum getTypeEnum() {
        return TypeEnum.fromValue(type);
    }

    @Override
    public int hashCode() {
        // Seed 23, with id mixed in by 17 and name by 23. A null name leaves an id-only hash.
        int hash = 23;
        hash = hash * 17 + id.hashCode();
        if (name != null) {
            hash = hash * 23 + name.hashCode();
        }
        return hash;
    }

    public boolean isPlayable() {
        return getPlayLinkHref() != null;
    }

    public void setDomainNetworks(List<Network> networks) {
        this.networks = networks;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    public void setLinks(List<com.veltavo.models.api.Link> links) {
        // Replaces the current list with fresh model Link wrappers of the SDK links.
        final List<Link> modelLinks = new ArrayList<>();
        Stream.of(links).forEach(link -> modelLinks.add(new Link(link)));
        this.links = modelLinks;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setSlug(String slug) {
        this.slug = slug;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setTypeEnum(TypeEnum typeEnum) {
        // Only the string value is stored, so getType and getTypeEnum always agree.
        this.type = typeEnum.getValue();
    }

    // Parcelable functions

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order id, name, type, image, links, networks, slug must match the reads in
        // ContentModel(Parcel).
        out.writeString(id);
        out.writeString(name);
        out.writeString(type);
        out.writeValue(image);
        out.writeList(links);
        out.writeList(networks);
        out.writeString(slug);
    }

    public static final Creator<ContentModel> CREATOR = new Creator<ContentModel>() {
        @Override
        public ContentModel createFromParcel(Parcel in) {
            return new ContentModel(in);
        }

        @Override
        public ContentModel[] newArray(int size) {
            return new ContentModel[size];
        }
    };

    /**
     * The image is copied only for IImageContent sources. A Genre gets no links, networks or slug,
     * so those stay null. Networks are built only for IMediaContent. A null source link list
     * becomes an empty list.
     */
    public ContentModel(IContent content) {
        id = content.getId();
        name = content.getName();
        type = content.getType();

        if (IImageContent.class.isAssignableFrom(content.getClass())) {
            image = new Image(((IImageContent) content).getImage());
        }

        // Don't bother making links and networks for a Genre
        if (!(content instanceof Genre)) {
            final List<Link> modelLinks = new ArrayList<>();
            if (content.getLinks() != null) {
                Stream.of(content.getLinks()).forEach(link -> modelLinks.add(new Link(link)));
            }
            links = modelLinks;

            if (IMediaContent.class.isAssignableFrom(content.getClass())) {
                final List<Network> modelNetworks = new ArrayList<>();
                final IMediaContent media = (IMediaContent) content;
                if (media.getNetworks() != null) {
                    Stream.of(media.getNetworks()).forEach(network -> modelNetworks.add(new Network(network)));
                }
                networks = modelNetworks;
            }

            slug = content.getSlug();
        }
    }

    public ContentModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        image = (Image) in.readValue(Image.class.getClassLoader());

        // The lists are allocated before readList fills them, so links and networks are non-null
        // after unparceling.
        links = new ArrayList<>();
        in.readList(links, Link.class.getClassLoader());

        networks = new ArrayList<>();
        in.readList(networks, Network.class.getClassLoader());

        slug = in.readString();
    }

}
