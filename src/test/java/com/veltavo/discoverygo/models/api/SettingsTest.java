/*
 * Checks Settings parsed from a JSON fixture. The first test checks whether an upgrade is required
 * by comparing the minimum version with the 2.17.0 build one segment at a time. The second checks
 * the affiliate logo and cast id lookups. Each case splices its own minimum into the same
 * document, and the affiliate lookup reads the shared preferences at call time.
 */
package com.veltavo.discoverygo.models.api;

import static com.veltavo.discoverygo.models.api.ModelFixtures.fromJson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.base.session.AuthSessionManager;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The remote app settings; this build is version 2.17.0.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static Settings settings(String minimumVersion) {
        // Only the minimum version differs between cases. The cast id and the logo keyed by
        // dish_logoUrl stay fixed for the second test.
        return fromJson("{'entries':{'version':{'minimumVersionRequired':'" + minimumVersion + "'},"
                + "'chromecastInfo':{'applicationID':'CC1234'},"
                + "'affiliates':{'logoMap':{'dish_logoUrl':'https://logo.example/dish.png'}}}}", Settings.class);
    }

    @Test
    public void upgradeIsRequiredOnlyBelowTheMinimumVersion() {
        assertTrue(settings("2.18").isUpgradeRequired());
        assertTrue("a longer minimum with the same start", settings("2.17.0.1").isUpgradeRequired());
        assertFalse(settings("2.17.0").isUpgradeRequired());
        // 2.17 matches the build's first two segments, and the build's extra 0 does not make the
        // minimum higher.
        assertFalse("a shorter minimum with the same start", settings("2.17").isUpgradeRequired());
        // As text, 2.9 would sort above 2.17, but as numbers 9 is less than 17.
        assertFalse("segments compare as numbers", settings("2.9").isUpgradeRequired());
        // A blank minimum never forces an upgrade.
        assertFalse(settings(" ").isUpgradeRequired());
    }

    @Test
    public void affiliateLogoAndCastAppId() throws Exception {
        Settings settings = settings("2.0");
        assertNull("signed out", settings.getAffiliateLink());

        // Storing the affiliate id dish lets the already-built settings find dish_logoUrl in the
        // logo map. commit writes synchronously, so the next line sees the id.
        RuntimeEnvironment.getApplication().getSharedPreferences(AuthSessionManager.PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(AuthSessionManager.KEY_AFFILIATE_ID, "dish").commit();
        assertEquals("https://logo.example/dish.png", settings.getAffiliateLink());
        assertEquals("CC1234", settings.getChromecastAppId());
    }
}
