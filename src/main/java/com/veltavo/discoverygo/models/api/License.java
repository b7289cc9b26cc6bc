/*
 * Stores a license window as raw date strings plus an optional affiliate, and parses the strings
 * to Dates only when a getter is called. The constructor that copies from an ILicense converts
 * that object's Dates back to strings.
 */
package com.veltavo.discoverygo.models.api;

import shared.app.core.util.DateParser;

import android.os.Parcel;
import android.os.Parcelable;

import com.veltavo.models.interfaces.api.ILicense;

import java.util.Date;

public class License implements Parcelable, ILicense {

	public String startDate;
	public String endDate;
    public Affiliate affiliate;

    public License() {
	}

    public License(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
        // readValue pairs with writeValue in writeToParcel, so a null affiliate survives the round
        // trip.
        affiliate = (Affiliate)in.readValue(Affiliate.class.getClassLoader());
    }

    public static final Creator<License> CREATOR = new Creator<License>() {
        @Override
        public License createFromParcel(Parcel in) {
            return new License(in);
        }

        @Override
        public License[] newArray(int size) {
            return new License[size];
        }
    };

    @Override
	public Date getEndDate() {
		return DateParser.parse(endDate);
	}

	@Override
	public Date getStartDate() {
        return DateParser.parse(startDate);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(startDate);
		out.writeString(endDate);
        out.writeValue(affiliate);
	}

	public License(ILicense license) {
		// Stores Date.toString text, which getStartDate and getEndDate later hand to DateParser.
		this.startDate = license.getStartDate().toString();
		this.endDate = license.getEndDate().toString();
	}
}
