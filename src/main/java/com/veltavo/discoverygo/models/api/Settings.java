/*
 * Wraps the app settings entries received as content and answers questions about them. These cover
 * the store download URL, the minimum version, the cast app ID, the affiliate logo and whether the
 * installed build is too old. Each getter reaches through entries to the nested object it needs.
 */
package com.veltavo.discoverygo.models.api;

import app.core.base.session.AuthSessionManager;

import android.os.Parcel;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.settings.Entries;
import com.veltavo.tlcgo.BuildConfig;

public class Settings extends ContentModel {

    public Entries entries;

    public Settings(Parcel in) {
        super(in);
        entries = (Entries)in.readValue(Entries.class.getClassLoader());
    }

    public static final Creator<Settings> CREATOR = new Creator<Settings>() {
        @Override
        public Settings createFromParcel(Parcel in) {
            return new Settings(in);
        }

        @Override
        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    public Entries getEntries() {
        return entries;
    }

    public String getDownloadUrl() {
        return entries.getStore().getDownloadUrl();
    }

    public String getMinimumVersionRequired(){
        return entries.getVersion().getMinimumVersionRequired();
    }

    public String getChromecastAppId() throws Exception{
            return entries.getChromecastInfo().getApplicationID();
    }

    /**
     * Looks up the logo map by the signed-in affiliate's ID plus "_logoUrl", for example
     * "abc_logoUrl", and casts the value to String.
     */
    public String getAffiliateLink(){
        return (String) getEntries().getAffiliates().getLogoMap().get(AuthSessionManager.getInstance()
                .getAffiliateId()+"_logoUrl");
    }


    /**
     * Compares the build's version with the minimum, segment by segment. An unset or blank minimum
     * means no upgrade.
     */
    public boolean isUpgradeRequired() {
        boolean upgradeRequired = false;

        // Letters and hyphens are removed, so "5.2.1-beta" compares as "5.2.1".
        final String currentVersion = BuildConfig.VERSION_NAME.replaceAll("[a-zA-Z-]", "");
        final String minimumVersionRequired = getMinimumVersionRequired();

        if (minimumVersionRequired != null && !minimumVersionRequired.isEmpty() && minimumVersionRequired.trim().length() != 0) {
            String[] splitCurrentVersion = currentVersion.split("\\.");
            String[] splitMinimumVersion = minimumVersionRequired.split("\\.");

            int i = 0;
            int comparison = 0;
            //Determine how many points in each are the same.
            while (i < splitCurrentVersion.length && i < splitMinimumVersion.length && splitCurrentVersion[i].equals(splitMinimumVersion[i]))
                i++;
            // For "5.2.1" against "5.3.0" the loop stops at index 1 and compares 2 with 3, so an
            // upgrade is required. If one version is a prefix of the other, the shorter one ranks
            // lower, so "5.2" against "5.2.0" gives -1. A non-numeric segment at the first
            // difference makes Integer.valueOf throw NumberFormatException.
            if (i < splitCurrentVersion.length && i < splitMinimumVersion.length) {
                comparison = Integer.signum(Integer.valueOf(splitCurrentVersion[i]).compareTo(Integer.valueOf(splitMinimumVersion[i])));
            } else {
                comparison = Integer.signum(splitCurrentVersion.length - splitMinimumVersion.length);
            }
            upgradeRequired = comparison < 0;
        }

        return upgradeRequired;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(entries);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
