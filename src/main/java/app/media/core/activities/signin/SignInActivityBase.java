package app.media.core.activities.signin;

import app.core.shared.activities.BaseActivity;

import android.os.Bundle;
import android.view.View;

import com.veltavo.tlcgo.R;

/**
 * The sign-in screen: the list of TV providers, or the chosen provider's login page in its place.
 */
public class SignInActivityBase extends BaseActivity {

    public static final String BUNDLE_SIGN_IN_ROADBLOCK_INITIATED = "sign_in_roadblock_initiated";

    public View mSignInWebViewContainer;
    public View mSignInAffiliatesContainer;
    /**
     * True when the roadblock opened sign-in.
     */
    public boolean mIsSignInRoadBlockInitiated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_in);

        mSignInWebViewContainer = findViewById(R.id.container_sign_in_webview);
        mSignInAffiliatesContainer = findViewById(R.id.container_sign_in_affiliates);
        mIsSignInRoadBlockInitiated = getIntent().getBooleanExtra(BUNDLE_SIGN_IN_ROADBLOCK_INITIATED, false);
    }

    /**
     * Shows the login page or the provider list, one at a time.
     */
    public void setWebViewVisible(boolean visible) {
        mSignInWebViewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSignInAffiliatesContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
