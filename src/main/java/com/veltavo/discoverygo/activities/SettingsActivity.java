/*
 * Builds the settings rows once the layout exists. There is a help header, then five button rows
 * that share one listener opening their configured URL in the web page screen. Next comes a row
 * that clears search history and has no URL. Last, an affiliate logo is loaded asynchronously and
 * shown only when that load succeeds.
 */
package com.veltavo.discoverygo.activities;

import app.core.shared.activities.BaseActivity;
import app.core.shared.data.managers.ConfigManager;
import app.core.shared.data.managers.VideoTask;
import app.media.core.util.AppLogger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.veltavo.discoverygo.activities.roadblock.RoadBlockWebViewActivity;
import com.veltavo.discoverygo.controls.views.settings.SettingsLinearLayout;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.settings.SettingsButtonRow;
import com.veltavo.discoverygo.models.settings.SettingsHeaderRow;
import com.veltavo.discoverygo.providers.search.DiscoveryRecentSearchProvider;
import com.veltavo.tlcgo.R;

/**
 * The settings rows: the help pages, clearing recent searches, and the signed-in TV provider's
 * logo.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        setTitle(R.string.navigation_settings);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Rows are added here, after onCreate has set the layout that holds settings_rows.
        addSettingsRows();
    }

    public void addSettingsRows() {
        // Each addSettingsRow call appends a row, so the order of the calls below is the order on
        // screen.
        SettingsLinearLayout rows = (SettingsLinearLayout) findViewById(R.id.settings_rows);
        rows.addSettingsRow(new SettingsHeaderRow(getString(R.string.settings_help)));

        // A page opens in the web page screen, which loads the row's URL.
        SettingsButtonRow.SettingsButtonRowOnClickListener openPage = new SettingsButtonRow.SettingsButtonRowOnClickListener() {
            @Override
            public void onClick(View v, String url) {
                startActivity(new Intent(SettingsActivity.this, RoadBlockWebViewActivity.class)
                        .putExtra(RoadBlockWebViewActivity.BUNDLE_HREF, url));
            }
        };
        // Each URL is looked up from the config when the rows are built, and the shared listener
        // gets it back as the url argument on click.
        rows.addSettingsRow(new SettingsButtonRow(getString(R.string.settings_faq), openPage, ConfigManager.getInstance().getLink(RelEnum.FAQ)));
        rows.addSettingsRow(new SettingsButtonRow(getString(R.string.settings_privacy), openPage, ConfigManager.getInstance().getLink(RelEnum.PRIVACY)));
        rows.addSettingsRow(new SettingsButtonRow(getString(R.string.settings_terms), openPage, ConfigManager.getInstance().getLink(RelEnum.TERMS)));
        rows.addSettingsRow(new SettingsButtonRow(getString(R.string.settings_contact), openPage, ConfigManager.getInstance().getLink(RelEnum.CONTACT)));
        rows.addSettingsRow(new SettingsButtonRow(getString(R.string.settings_about), openPage, ConfigManager.getInstance().getLink(RelEnum.ABOUT)));

        // This row passes null as its URL, since its listener never reads the argument.
        rows.addSettingsRow(new SettingsButtonRow(getString(R.string.settings_clear_recent_searches), new SettingsButtonRow.SettingsButtonRowOnClickListener() {
            @Override
            public void onClick(View v, String url) {
                DiscoveryRecentSearchProvider.clearSearchHistory(SettingsActivity.this);
                Toast.makeText(SettingsActivity.this, R.string.recent_searches_cleared, Toast.LENGTH_SHORT).show();
            }
        }, null));

        // Only a signed-in TV provider has a logo to load.
        loadAffiliateLogo(new VideoTask.Callback<Bitmap>() {
            @Override
            public void onLoaded(Bitmap logo) {
                // The logo view is filled and made visible only here, once a logo has arrived.
                ImageView logoView = (ImageView) findViewById(R.id.img_affiliate_logo);
                logoView.setImageBitmap(logo);
                logoView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(Exception e) {
                // A failure is only logged, with the exception's text; the logo view is left as
                // laid out.
                AppLogger.error(String.format("Affiliate logo failed to load: %s", e));
            }
        });
    }
}
