/*
 * Shared base for the app's screens. setContentView wraps each screen's layout in a base layout
 * whose loader and error views are toggled by the show methods, and whose retry button reloads
 * every list fragment. The options menu gains a cast button and, while signed in, an affiliate
 * item whose logo is fetched after the app settings load. The goto methods build the intent for
 * each screen. Phone or tablet activities are chosen from the is_tablet resource, and signed-out
 * users are sent to sign-in before content that needs it.
 */
package app.core.shared.activities;

import app.core.base.session.AuthSessionManager;
import app.core.shared.data.managers.ApiClient;
import app.core.shared.data.managers.ConfigManager;
import app.core.shared.data.managers.VideoTask;
import app.core.shared.enums.DeviceForm;
import app.core.shared.enums.ErrorType;
import app.core.shared.fragments.BaseListFragment;
import app.core.shared.helpers.DeviceSettings;
import app.core.shared.helpers.analytics.AnalyticsHelper;
import app.media.core.activities.signin.SignInActivityBase;
import app.media.core.util.AppLogger;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.veltavo.discoverygo.activities.CuratedListActivity;
import com.veltavo.discoverygo.activities.DeeplinkActivity;
import com.veltavo.discoverygo.activities.GenreShowsActivity;
import com.veltavo.discoverygo.activities.HomeActivity;
import com.veltavo.discoverygo.activities.ShowActivity;
import com.veltavo.discoverygo.activities.roadblock.RoadBlockWebViewActivity;
import com.veltavo.discoverygo.activities.signin.SignInPhoneActivity;
import com.veltavo.discoverygo.activities.signin.SignInTabletActivity;
import com.veltavo.discoverygo.activities.videoplayer.live.LiveVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.live.LiveVideoPlayerTabletActivity;
import com.veltavo.discoverygo.activities.videoplayer.preview.PreviewVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.preview.PreviewVideoPlayerTabletActivity;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerPhoneActivity;
import com.veltavo.discoverygo.activities.videoplayer.vod.VodVideoPlayerTabletActivity;
import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;
import com.veltavo.discoverygo.chromecast.ShowcaseFragment;
import com.veltavo.discoverygo.models.api.Settings;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.views.videoplayer.BaseVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

import java.net.MalformedURLException;
import java.util.HashMap;

/**
 * The app's screens: a content view with a loader and an error view over it, the device form,
 * and the navigation to every screen.
 */
public class BaseActivity extends AppCompatActivity implements ShowcaseFragment.IShowcaseFragmentListener {

    /**
     * Extra key under which the video player view model travels to the player and to sign-in.
     */
    public static final String BUNDLE_VIDEO_PLAYER_VIEW_MODEL = "video_player_view_model";
    /**
     * DeviceSettings flag that, once set, keeps the cast showcase from being shown again.
     */
    public static final String KEY_CAST_SHOWCASE_SHOWN = "cast_showcase_shown";
    /**
     * Used both to add the showcase and to find it again for removal.
     */
    public static final String TAG_SHOWCASE = "ShowcaseFragment";

    public boolean mIsDeeplinked;
    /**
     * Set by createMenuForAffiliate, or null while signed out; prepareMenuWithAffiliate fills in
     * its icon.
     */
    public MenuItem mAffiliateMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A deep link opened from outside comes as the intent's data; the screen reads it from
        // its extras.
        Intent intent = getIntent();
        // Only a VIEW intent with data is copied, and an extra already present is not overwritten,
        // so a link passed in explicitly wins.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null
                && !intent.hasExtra(DeeplinkActivity.BUNDLE_DEEPLINK_URI)) {
            // Done before super.onCreate, so the extra is already on the intent when the base
            // activity's creation runs.
            intent.putExtra(DeeplinkActivity.BUNDLE_DEEPLINK_URI, intent.getData());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The screen's layout goes inside the base layout, under its loader and error views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        // Passing true attaches the screen's layout to the container at once, so findViewById
        // after this call finds the screen's views.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.container_content), true);
        // The retry button belongs to the base layout, so each screen gets it wired here.
        // activity_base must contain btn_retry, since this lookup is not null-checked.
        findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetry();
            }
        });
    }

    public boolean validateBundles() {
        return true;
    }

    /**
     * Called by the error view's retry button: loads the screen's lists again.
     */
    public void onRetry() {
        // The overlays are hidden before reloading so the content shows again. Only
        // BaseListFragment instances among the activity's fragments are told to reload; others are
        // left alone.
        showContentView();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseListFragment) {
                ((BaseListFragment) fragment).reload();
            }
        }
    }

    /**
     * Both default to true, and onCreateOptionsMenu adds the cast button only when both hold, so a
     * subclass can turn either off.
     */
    public boolean isChromecastIconAvailable() {
        return true;
    }

    public boolean isChromecastMenuItemEnabled() {
        return true;
    }

    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    public void setThemeColors(Toolbar toolbar, int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    /**
     * Reads the is_tablet boolean resource; every phone or tablet choice in this class goes
     * through it.
     */
    public DeviceForm getDeviceForm() {
        return getResources().getBoolean(R.bool.is_tablet) ? DeviceForm.Tablet : DeviceForm.Phone;
    }

    public void setIsDeeplinked(boolean isDeeplinked) {
        mIsDeeplinked = isDeeplinked;
    }

    /**
     * Hides both overlays; a view missing from the layout is skipped by setViewVisibility.
     */
    public void showContentView() {
        setViewVisibility(R.id.view_loader, View.GONE);
        setViewVisibility(R.id.view_error, View.GONE);
    }

    /**
     * The error view is hidden first, so the loader never shows on top of an old error.
     */
    public void showLoaderView() {
        setViewVisibility(R.id.view_error, View.GONE);
        setViewVisibility(R.id.view_loader, View.VISIBLE);
    }

    public void showAndTrackErrorView(ErrorType errorType, String message) {
        // The failure is logged, then tracked as an analytics event named after the error type
        // with the message as its only property, and only then shown.
        AppLogger.error(String.format("%s: %s", errorType, message));

        HashMap<String, String> properties = new HashMap<>();
        properties.put("message", message);
        AnalyticsHelper.trackEvent(errorType.name(), properties, this);

        // A layout without txt_error still shows the error view, just without the message.
        TextView errorText = (TextView) findViewById(R.id.txt_error);
        if (errorText != null) {
            errorText.setText(message);
        }
        setViewVisibility(R.id.view_loader, View.GONE);
        setViewVisibility(R.id.view_error, View.VISIBLE);
    }

    /**
     * Ids missing from the current layout are ignored, so the show methods also work for layouts
     * without the overlays.
     */
    private void setViewVisibility(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Finishes with the given slide animations.
     */
    public void finish(int enterAnim, int exitAnim) {
        // overridePendingTransition follows finish so the given animations apply to this exit.
        finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Signed in, the menu gets an item for the affiliate's logo, always shown as an action when
     * showAffiliate, else when there is room; signed out, it gets none.
     */
    public void createMenuForAffiliate(Menu menu, boolean showAffiliate) {
        // Cleared first, so a menu rebuilt after sign out does not keep an item from an earlier
        // menu.
        mAffiliateMenuItem = null;
        if (AuthSessionManager.getInstance().getUser(this) != null) {
            mAffiliateMenuItem = menu.add(R.string.affiliate);
            mAffiliateMenuItem.setShowAsAction(showAffiliate ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    /**
     * Loads the app settings, then the signed-in affiliate's logo into the affiliate item.
     */
    public void prepareMenuWithAffiliate() {
        // Copied to a final local so the callback sets the icon on the item this call saw, even if
        // a later menu replaces the field.
        final MenuItem affiliateMenuItem = mAffiliateMenuItem;
        // Nothing is fetched while signed out (no item) or once the item already has an icon.
        if (affiliateMenuItem == null || affiliateMenuItem.getIcon() != null) {
            return;
        }
        loadAffiliateLogo(new VideoTask.Callback<Bitmap>() {
            @Override
            public void onLoaded(Bitmap logo) {
                // Wrapping the bitmap with the activity's resources lets the drawable scale it to
                // the screen density.
                affiliateMenuItem.setIcon(new BitmapDrawable(getResources(), logo));
            }

            @Override
            public void onFailed(Exception e) {
                // A failed logo is only logged; the item stays without an icon.
                AppLogger.error(String.format("Affiliate logo failed to load: %s", e));
            }
        });
    }

    /**
     * Loads the app settings, then the signed-in affiliate's logo; an affiliate without a logo
     * gets no call back.
     */
    public void loadAffiliateLogo(final VideoTask.Callback<Bitmap> callback) {
        // One client serves both requests: the settings first, then the logo from the link they
        // hold.
        final ApiClient apiClient = new ApiClient();
        apiClient.get(this, ConfigManager.getInstance().getLink(RelEnum.SETTINGS), Settings.class, new VideoTask.Callback<Settings>() {
            @Override
            public void onLoaded(Settings settings) {
                // The cast app id is stored from the same settings; a failure there is logged and
                // does not stop the logo load.
                try {
                    DeviceSettings.setCastAppId(BaseActivity.this, settings.getChromecastAppId());
                } catch (Exception e) {
                    AppLogger.logException(e);
                }
                String logoUrl = settings.getAffiliateLink();
                if (logoUrl != null) {
                    apiClient.getImage(BaseActivity.this, logoUrl, callback);
                }
            }

            @Override
            public void onFailed(Exception e) {
                AppLogger.error(String.format("Settings failed to load: %s", e));
            }
        });
    }

    /**
     * Screens with the cast icon get the cast button as an action in their menu, unless their
     * layout holds one.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The button is added only when the screen allows both the cast icon and the menu item and
        // its layout has no btn_media_router of its own, so a screen does not get two.
        if (isChromecastIconAvailable() && isChromecastMenuItemEnabled() && findViewById(R.id.btn_media_router) == null) {
            MediaRouteButton button = new MediaRouteButton(this);
            menu.add(R.string.cast).setActionView(button).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            addMediaRouterButton(button);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Registers the button with the cast manager. The first time a route is available, the
     * showcase points at the button, once.
     */
    public void addMediaRouterButton(final MediaRouteButton button) {
        DiscoveryCastManager.getInstance().addMediaRouterButton(button);
        // The showcase needs a route to cast to and an unset flag. The flag is set before the
        // showcase is posted, so it is not attempted again even if the posted work never runs.
        if (DiscoveryCastManager.getInstance().canCast() && !DeviceSettings.isSet(this, KEY_CAST_SHOWCASE_SHOWN)) {
            DeviceSettings.setFlag(this, KEY_CAST_SHOWCASE_SHOWN, true);
            // Deferred with post, so the button's position is read after this call returns rather
            // than while the menu is still being built.
            button.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    button.getLocationOnScreen(location);
                    // The centre is the top-left corner plus half the size: a 96 by 96 button at
                    // (900, 40) gives (948, 88).
                    Point center = new Point(location[0] + button.getWidth() / 2, location[1] + button.getHeight() / 2);
                    // Added over the window's content under TAG_SHOWCASE, so onShowcaseFinish can
                    // find it.
                    getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, ShowcaseFragment.newInstance(center), TAG_SHOWCASE).commit();
                }
            });
        }
    }

    @Override
    public void onShowcaseFinish(boolean isFinished) {
        // Removed whatever isFinished says; if the showcase is already gone, nothing happens.
        Fragment showcase = getSupportFragmentManager().findFragmentByTag(TAG_SHOWCASE);
        if (showcase != null) {
            getSupportFragmentManager().beginTransaction().remove(showcase).commit();
        }
    }

    public void gotoVideoPlayerPageAfterSignIn(IVideoPlayerViewModel videoPlayerViewModel) {
        // Runs the same routing as any other launch, including the sign-in check.
        gotoVideoPlayerPage(videoPlayerViewModel);
    }

    /**
     * Live view models open the live player, show previews the preview player and the rest the
     * VOD player, each in the device's form. Content that needs sign-in opens sign-in first while
     * signed out, which goes on to the player.
     */
    public void gotoVideoPlayerPage(IVideoPlayerViewModel videoPlayerViewModel) {
        boolean tablet = getDeviceForm() == DeviceForm.Tablet;
        // Only BaseVideoPlayerViewModel content flagged as authenticated is checked; other view
        // model types go straight to a player.
        if (videoPlayerViewModel instanceof BaseVideoPlayerViewModel
                && ((BaseVideoPlayerViewModel) videoPlayerViewModel).mContentModel.isAuthenticated()
                && AuthSessionManager.getInstance().getUser(this) == null) {
            // The view model travels to sign-in under the same key the players read, with the
            // roadblock flag beside it.
            startActivity(new Intent(this, tablet ? SignInTabletActivity.class : SignInPhoneActivity.class)
                    .putExtra(BUNDLE_VIDEO_PLAYER_VIEW_MODEL, videoPlayerViewModel)
                    .putExtra(SignInActivityBase.BUNDLE_SIGN_IN_ROADBLOCK_INITIATED, ((BaseVideoPlayerViewModel) videoPlayerViewModel).isRoadBlockInitiated()));
            return;
        }
        Class<?> player;
        // Live is checked first, so a live view model opens the live player whatever its other
        // fields hold.
        if (videoPlayerViewModel.isLiveVideo()) {
            player = tablet ? LiveVideoPlayerTabletActivity.class : LiveVideoPlayerPhoneActivity.class;
        } else if (videoPlayerViewModel instanceof VodVideoPlayerViewModel
                && ((VodVideoPlayerViewModel) videoPlayerViewModel).getUpNextType() == VodVideoPlayerViewModel.UpNextType.SHOW_PREVIEW) {
            player = tablet ? PreviewVideoPlayerTabletActivity.class : PreviewVideoPlayerPhoneActivity.class;
        } else {
            player = tablet ? VodVideoPlayerTabletActivity.class : VodVideoPlayerPhoneActivity.class;
        }
        startActivity(new Intent(this, player).putExtra(BUNDLE_VIDEO_PLAYER_VIEW_MODEL, videoPlayerViewModel));
    }

    /**
     * Opens the roadblock's web page, whose href the app keeps relative to the API's base URL.
     */
    public void gotoRoadBlockWebViewActivity(boolean isSignInRoadBlockInitiated) {
        try {
            // ApiClient.resolve turns the roadblock_href string into a full URL; if that fails,
            // the error is logged and nothing opens.
            startActivity(new Intent(this, RoadBlockWebViewActivity.class)
                    .putExtra(RoadBlockWebViewActivity.BUNDLE_HREF, ApiClient.resolve(this, getString(R.string.roadblock_href))));
        } catch (MalformedURLException e) {
            AppLogger.logException(e);
        }
    }

    public void gotoShowPage(Show show) {
        // Show object only; the id, season and options stay null.
        gotoShowPage(show, null, null, null);
    }

    /**
     * Opens a show given as an object or by its id, optionally at a season.
     */
    public void gotoShowPage(Show show, String showId, String seasonId, Bundle options) {
        Intent intent = new Intent(this, ShowActivity.class);
        // All three extras are set, null ones included; callers pass either the show or its id.
        intent.putExtra(ShowActivity.BUNDLE_SHOW, show);
        intent.putExtra(ShowActivity.BUNDLE_SHOW_ID, showId);
        intent.putExtra(ShowActivity.BUNDLE_SEASON_ID, seasonId);
        // A null options bundle means no launch options.
        startActivity(intent, options);
    }

    public void gotoHomePage() {
        gotoHomePage(HomeActivity.PAGE_HOME);
    }

    public void gotoHomePage(int page) {
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and closes the
        // screens above it. The new page then reaches that activity through onNewIntent instead of
        // a fresh instance.
        startActivity(new Intent(this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(HomeActivity.BUNDLE_PAGE, page));
    }

    /**
     * All shows, sorted by name (0) or by air date (1).
     */
    public void gotoHomeAllShowsPage(int sortIndex) {
        // Same flags as gotoHomePage, with the sort index as an extra beside the page.
        startActivity(new Intent(this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(HomeActivity.BUNDLE_PAGE, HomeActivity.PAGE_ALL_SHOWS)
                .putExtra(HomeActivity.BUNDLE_SORT, sortIndex));
    }

    public void gotoGenresPage() {
        // Genres is a page of the home screen, not a separate activity.
        gotoHomePage(HomeActivity.PAGE_GENRES);
    }

    public void gotoGenreShowsPage(String url) {
        startActivity(new Intent(this, GenreShowsActivity.class).putExtra(GenreShowsActivity.BUNDLE_HREF, url));
    }

    public void gotoCuratedlistPage(String url) {
        startActivity(new Intent(this, CuratedListActivity.class).putExtra(CuratedListActivity.BUNDLE_HREF, url));
    }

    public void gotoSignInPage() {
        // Unlike the sign-in opened from gotoVideoPlayerPage, this intent carries no view model or
        // roadblock flag.
        startActivity(new Intent(this, getDeviceForm() == DeviceForm.Tablet ? SignInTabletActivity.class : SignInPhoneActivity.class));
    }
}
