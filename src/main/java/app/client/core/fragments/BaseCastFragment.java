package app.client.core.fragments;

import app.core.shared.activities.BaseActivity;
import app.core.shared.enums.DeviceForm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veltavo.tlcgo.R;

/**
 * A fragment of a screen: it builds its view in onCreateDelegateView, knows whether its data has
 * loaded and shows its screen's content view.
 */
public abstract class BaseCastFragment extends Fragment {

    /**
     * The elevation of raised parts, 4dp.
     */
    public float mDefaultElevation;

    /**
     * False until loadData or a subclass sets it.
     */
    private boolean mIsFragmentDataLoaded;

    public abstract View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the subclass builds its view, so the view can use it. For example, density
        // 2.0 gives 8px.
        mDefaultElevation = 4 * getResources().getDisplayMetrics().density;
        return onCreateDelegateView(inflater, container, savedInstanceState);
    }

    /**
     * A fragment with no data to load is loaded at once.
     */
    public void loadData() {
        // Overrides that load data must set the flag themselves once their load ends.
        setIsFragmentDataLoaded(true);
    }

    public boolean isFragmentDataLoaded() {
        return mIsFragmentDataLoaded;
    }

    public void setIsFragmentDataLoaded(boolean isFragmentDataLoaded) {
        mIsFragmentDataLoaded = isFragmentDataLoaded;
    }

    public boolean isActivityDestroyed() {
        // Also true before the fragment is attached and after it is detached, when there is no
        // activity.
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    public DeviceForm getDeviceForm(Context context) {
        // Read from a resource flag, so it follows the resource qualifiers of the given context.
        return context.getResources().getBoolean(R.bool.is_tablet) ? DeviceForm.Tablet : DeviceForm.Phone;
    }

    public void showContentView() {
        // Hosts that are not a BaseActivity are left unchanged.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showContentView();
        }
    }
}
