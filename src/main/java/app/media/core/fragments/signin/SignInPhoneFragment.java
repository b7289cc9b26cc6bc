package app.media.core.fragments.signin;

import app.core.shared.data.managers.ConfigManager;
import app.core.shared.fragments.BaseListFragment;

import android.os.Bundle;

import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

/**
 * The TV providers to sign in with, from the API's affiliates link, on phones. The pick goes to
 * the host's ItemSelectedListener.
 */
public class SignInPhoneFragment extends BaseListFragment {

    public SignInPhoneFragment() {
        // The system rebuilds fragments through this no-argument constructor, so the item class is
        // set again every time.
        Bundle arguments = new Bundle();
        arguments.putSerializable(BUNDLE_ITEM_CLASS, Affiliate.class);
        setArguments(arguments);
    }

    @Override
    public String getHref() {
        // Read from the config on each call rather than stored.
        return ConfigManager.getInstance().getLink(RelEnum.AFFILIATES);
    }
}
