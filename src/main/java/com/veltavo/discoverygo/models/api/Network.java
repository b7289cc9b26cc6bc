/*
 * Models a TV network as a content item with its code, colors, logo images, rank, vendor tags and
 * curated item lists, exposed as the SDK's INetworkInfo. Color strings are parsed to Android color
 * ints on demand. getLogoImageLink picks the Android logo from the alternate images and fills its
 * size template. Reads in the Parcel constructor must follow writeToParcel's field order exactly,
 * and the lists are restored into fresh ArrayLists.
 */
package com.veltavo.discoverygo.models.api;

import shared.app.core.util.DateParser;

import android.os.Parcel;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.ColorEnum;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.models.api.NetworkInfo;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IImage;
import com.veltavo.models.interfaces.api.INetworkInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Network extends ContentModel implements INetworkInfo {

	public String airDate;
	public String code;
	public Boolean primary;
	public List<Image> alternateImages;
	public String color;
	public int rank;
	public List<Color> alternateColors;
	public VendorTags vendorTags;
    public String comScoreId;
    public List<CuratedListWithItems> items;

	public Network() {
	}

    public Network(Parcel in) {
        super(in);
        airDate = in.readString();
        code = in.readString();
        color = in.readString();
        alternateImages = new ArrayList<>();
        in.readList(alternateImages, Image.class.getClassLoader());
        alternateColors = new ArrayList<>();
        in.readList(alternateColors, Color.class.getClassLoader());
        // writeToParcel stores primary as one byte and writes null as 0, so a null flag comes back
        // as false.
        primary = (in.readByte() == 1);
        rank = in.readInt();
        vendorTags = (VendorTags)in.readValue(VendorTags.class.getClassLoader());
        comScoreId = in.readString();
        items = new ArrayList<>();
        in.readList(items, CuratedListWithItems.class.getClassLoader());
    }

    public static final Creator<Network> CREATOR = new Creator<Network>() {
        @Override
        public Network createFromParcel(Parcel in) {
            return new Network(in);
        }

        @Override
        public Network[] newArray(int size) {
            return new Network[size];
        }
    };

    @Override
    public Date getAirDate() {
		return DateParser.parse(airDate);
	}

	@Override
	public String getCode() {
		return code;
	}

	/**
	 * Returns the first alternate color whose type equals the enum's value, parsed by
	 * Color.parseColor. Returns -1 when no color matches.
	 */
	public int getColor(ColorEnum colorEnum) {
		for (Color color : alternateColors)
			if (color.type.equals(colorEnum.getValue()))
				return android.graphics.Color.parseColor(color.color);

		return -1;
	}

	@Override
	public boolean isPrimary() {
		return primary;
	}

	@Override
	public IImage getImage() {
		return image;
	}

	public List<Image> getAlternateImages() {
		return alternateImages;
	}

	public List<Color> getAlternateColors() {
		return alternateColors;
	}

	/**
	 * @return the color logo url of the network's image, or null if it has no image.
	 */
	public String getLogoColorUrl() {
        return getImageModel() != null ? getImageModel().getLogoColorUrl() : null;
	}

	/**
	 * @return the greyscale logo url of the network's image, or null if it has no image.
	 */
	public String getLogoGreyscaleUrl() {
        return getImageModel() != null ? getImageModel().getLogoGreyscaleUrl() : null;
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for text it cannot parse.
	 */
	public int getColor() {
		return android.graphics.Color.parseColor(color);
	}

	public int getRank() {
		return rank;
	}

	@Override
	public void setIsPrimary(boolean isPrimary) {
		primary = isPrimary;
	}

	/**
	 * Fixed at null for every Network.
	 */
	@Override
	public Network getPrimaryNetwork() {
		return null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
		dest.writeString(airDate);
		dest.writeString(code);
		dest.writeString(color);
		dest.writeList(alternateImages);
		dest.writeList(alternateColors);
        dest.writeByte((byte) (primary != null && primary ? 1 : 0));
		dest.writeInt(rank);
		dest.writeValue(vendorTags);
        dest.writeString(comScoreId);
        dest.writeList(items);
    }

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Copies only airDate and primary. A null argument leaves this object unchanged.
	 */
	public void copyFrom(Network network) {
		if (network != null) {
            airDate = network.airDate;
            primary = network.primary;
		}
	}

	/**
	 * airDate holds the Date's toString text, which getAirDate later hands to DateParser. A null
	 * air date leaves the field null.
	 */
	public Network(INetworkInfo model) {
		if (model.getAirDate() != null) {
			this.airDate = model.getAirDate().toString();
		}
		this.id = model.getId();
		this.code = model.getCode();
		this.primary = model.isPrimary();
        this.name = model.getName();
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public void setImage(com.veltavo.models.api.Image image) {

	}

	/**
	 * Picks the first GO_LOGO_IMAGE alternate image that lists the Android platform and fills its
	 * size template, so "{width}x{height}.png" becomes "x100.png". With no match it returns an
	 * empty string.
	 */
	public String getLogoImageLink(RelEnum size) {
		String hrefLink = "";
		for (Image imageLink : alternateImages) {
			if (imageLink.getTypeEnum() == TypeEnum.GO_LOGO_IMAGE && imageLink.getPlatforms().contains(TypeEnum.PLATFORMS_ANDROID.getValue())) {
				hrefLink = imageLink.getImageModel().getLinksHref(size).replace("{height}", "100").replace("{width}", "");
				break;
			}
		}
		return hrefLink;
	}

	/**
	 * Null when there are no vendor tags.
	 */
	public String getNielsenSubBrand() {
		return vendorTags != null ? vendorTags.getNielsenId() : null;
	}

    public String getComScoreId() {
        return comScoreId;
    }

    public static INetworkInfo fromSdk(NetworkInfo sdkNetworkInfo) {
        return new Network(sdkNetworkInfo);
    }


}
