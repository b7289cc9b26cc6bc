/*
 * Robolectric tests for the settings screen, a switch row, DynamicSizeImageView's measuring and
 * the recent search suggestions. Rows are found by their title text in the settings_rows
 * container; a click on one is checked through the intent it starts or, for clearing searches,
 * through the suggestions provider, which is queried at the same authority the test saves to. The
 * image view test builds views from attribute sets and measures them with unspecified specs at
 * hdpi density.
 */
package com.veltavo.discoverygo.activities;

import static com.veltavo.discoverygo.ApiServer.await;
import static com.veltavo.discoverygo.ApiServer.open;
import static com.veltavo.discoverygo.ApiServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.base.session.AuthSessionManager;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.veltavo.discoverygo.ApiServer;
import com.veltavo.discoverygo.activities.roadblock.RoadBlockWebViewActivity;
import com.veltavo.discoverygo.controls.views.settings.DynamicSizeImageView;
import com.veltavo.discoverygo.controls.views.settings.SettingsLinearLayout;
import com.veltavo.discoverygo.models.settings.SettingsSwitchRow;
import com.veltavo.discoverygo.providers.search.DiscoveryRecentSearchProvider;
import com.veltavo.tlcgo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings rows, the affiliate logo's image view and the recent search suggestions that
 * settings clears.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Rule
    public ApiServer mApi = new ApiServer();

    /**
     * Linear search by title; every child is taken to be a TextView, and a missing title throws an
     * AssertionError naming it.
     */
    private static View row(SettingsActivity settings, String title) {
        ViewGroup rows = settings.findViewById(R.id.settings_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    private static List<String> suggestions(Context context) {
        // The authority must match the one SearchRecentSuggestions saves to below, or the query
        // reads a different provider.
        Uri uri = Uri.parse("content://" + "com.veltavo.tlcgo.SearchRecentSuggestionsProvider/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        List<String> queries = new ArrayList<>();
        // try-with-resources closes the cursor even when a read fails.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[] {""}, null)) {
            while (cursor.moveToNext()) {
                queries.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
            }
        }
        return queries;
    }

    @Test
    public void rowsOpenTheirPagesAndTheSignedInAffiliateLogoShows() {
        // Signs in as affiliate a1 before the screen opens, so settings has a logo to show.
        AuthSessionManager.getInstance().login(RuntimeEnvironment.getApplication(), "a1", "a1-token");
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        // row throws on a missing title, so the loop checks that every row is present.
        for (String title : Arrays.asList("Help and Info", "FAQ", "Privacy Policy", "Terms of Use", "Contact Us", "About", "Clear Recent Searches")) {
            row(settings, title);
        }

        row(settings, "Privacy Policy").performClick();
        Intent page = started(settings);
        assertEquals(RoadBlockWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page's href is the API base URL plus pages/privacy.html.
        assertEquals(mApi.mBaseUrl + "pages/privacy.html", page.getStringExtra(RoadBlockWebViewActivity.BUNDLE_HREF));

        View logo = settings.findViewById(R.id.img_affiliate_logo);
        // The logo is loaded after the screen opens, so its visibility is awaited.
        await(() -> logo.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSwitchRowShowsItsStateAndReportsChanges() {
        // One-element array as a holder the lambda can write to; it stays null if the listener
        // never runs, and assertFalse then fails on unboxing.
        Boolean[] reported = new Boolean[1];
        SettingsSwitchRow row = new SettingsSwitchRow("Autoplay", (button, isChecked) -> reported[0] = isChecked);
        // Set before adding, so the created switch starts checked.
        row.setIsChecked(true);
        SettingsLinearLayout rows = new SettingsLinearLayout(RuntimeEnvironment.getApplication());
        rows.addSettingsRow(row);

        CompoundButton view = (CompoundButton) rows.getChildAt(0);
        assertTrue(view.isChecked());
        // Toggling from checked reports false to the row's listener.
        view.toggle();
        assertFalse(reported[0]);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void theImageViewMeasuresToItsLimitsAtTheScreensDensity() {
        // At hdpi's 1.5 scale the 48 and 30 limits give 72 and 45 pixels.
        DynamicSizeImageView capped = new DynamicSizeImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageMaxHeight, "48").addAttribute(R.attr.imageMaxWidth, "30").build());
        DynamicSizeImageView heightOnly = new DynamicSizeImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageMaxHeight, "48").build());
        for (DynamicSizeImageView view : Arrays.asList(capped, heightOnly)) {
            // A 200 by 100 bitmap is larger than both limits.
            view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
            // Unspecified specs leave the size to the view's own limits.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertEquals(72, view.getMeasuredHeight());
        }
        assertEquals(45, capped.getMeasuredWidth());
        // With no width limit the width stays at the bitmap's 200 while the height is still capped
        // at 72.
        assertEquals("no width limit keeps the image's", 200, heightOnly.getMeasuredWidth());
    }

    @Test
    public void savedSearchesComeBackUntilSettingsClearsThem() {
        Context context = RuntimeEnvironment.getApplication();
        // MODE must match the provider's mode, or the saved rows won't match what it returns.
        SearchRecentSuggestions recent = new SearchRecentSuggestions(context, "com.veltavo.tlcgo.SearchRecentSuggestionsProvider", DiscoveryRecentSearchProvider.MODE);
        recent.saveRecentQuery("baking", null);
        recent.saveRecentQuery("road trips", null);
        // saveRecentQuery writes on a background thread, so the count is awaited before the
        // contents are checked.
        await(() -> suggestions(context).size() == 2);
        assertTrue(suggestions(context).containsAll(Arrays.asList("baking", "road trips")));

        // Clicking the row clears the suggestions; the provider empties after the click, so that
        // too is awaited.
        row(open(SettingsActivity.class, new Intent()), "Clear Recent Searches").performClick();
        await(() -> suggestions(context).isEmpty());
    }
}
