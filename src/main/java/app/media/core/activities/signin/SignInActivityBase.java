package app.media.core.activities.signin;

import app.core.base.session.AuthSessionManager;
import app.core.shared.activities.BaseActivity;
import app.core.shared.fragments.BaseListFragment;
import app.media.core.fragments.webview.BaseWebViewFragment;
import app.media.core.fragments.webview.SignInWebViewFragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.tlcgo.R;

/**
 * The sign-in screen: the list of TV providers, or the chosen provider's login page in its place.
 * Signing in stores the session and ends the screen, going on to the video that the intent names
 * (BUNDLE_VIDEO_PLAYER_VIEW_MODEL), if any.
 */
public class SignInActivityBase extends BaseActivity implements BaseListFragment.ItemSelectedListener {

    /**
     * Intent extra. When it is absent, sign-in was not opened by the roadblock.
     */
    public static final String BUNDLE_SIGN_IN_ROADBLOCK_INITIATED = "sign_in_roadblock_initiated";

    public View mSignInWebViewContainer;
    public View mSignInAffiliatesContainer;
    /**
     * True when the roadblock opened sign-in.
     */
    public boolean mIsSignInRoadBlockInitiated;
    /**
     * Set by onItemSelected. It is still null if onSignedIn runs before any provider was picked.
     */
    public String mAffiliateId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_in);

        mSignInWebViewContainer = findViewById(R.id.container_sign_in_webview);
        mSignInAffiliatesContainer = findViewById(R.id.container_sign_in_affiliates);
        // Defaults to false when the extra is absent.
        mIsSignInRoadBlockInitiated = getIntent().getBooleanExtra(BUNDLE_SIGN_IN_ROADBLOCK_INITIATED, false);
    }

    /**
     * Shows the login page or the provider list, one at a time.
     */
    public void setWebViewVisible(boolean visible) {
        mSignInWebViewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSignInAffiliatesContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * The picked provider's login page, from its authorization link.
     */
    @Override
    public void onItemSelected(ContentModel affiliate) {
        // Kept for onSignedIn, which logs the session in under this affiliate id.
        mAffiliateId = affiliate.getId();
        SignInWebViewFragment fragment = new SignInWebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString(BaseWebViewFragment.BUNDLE_HREF, affiliate.getLinksHref(RelEnum.AUTHORIZATION));
        fragment.setArguments(arguments);
        // Replace, not add, keeps a single login page in the container. Picking another provider
        // drops the earlier page.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_sign_in_webview, fragment).commit();
        setWebViewVisible(true);
    }

    public void onSignedIn(String accessToken) {
        // The login is stored before the video page is started and before the screen finishes.
        AuthSessionManager.getInstance().login(this, mAffiliateId, accessToken);
        // Null when the intent carries no view model; then signing in only closes the screen.
        IVideoPlayerViewModel videoPlayerViewModel = getIntent().getParcelableExtra(BUNDLE_VIDEO_PLAYER_VIEW_MODEL);
        if (videoPlayerViewModel != null) {
            gotoVideoPlayerPageAfterSignIn(videoPlayerViewModel);
        }
        // The screen finishes in both cases, so leaving the video page does not come back to
        // sign-in.
        finish();
    }

    /**
     * Back leaves the login page for the provider list before it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mSignInWebViewContainer.getVisibility() == View.VISIBLE) {
            // Only visibility changes here; the login fragment stays in its container until
            // another pick replaces it.
            setWebViewVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button acts like back, so it leaves the login page before the screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
