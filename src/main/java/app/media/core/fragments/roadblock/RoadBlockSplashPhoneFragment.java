/*
 * Inflates the roadblock splash layout and sets its title from the application's page title. It
 * wires the button to open the roadblock web view activity through the hosting BaseActivity.
 */
package app.media.core.fragments.roadblock;

import app.core.shared.activities.BaseActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.tlcgo.R;

/**
 * The roadblock's splash on phones: the sponsor's page title and a button to its web page.
 */
public class RoadBlockSplashPhoneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_roadblock_splash, container, false);
        ((TextView) view.findViewById(R.id.txt_roadblock_title)).setText(DiscoveryApplication.mInstance.getPageTitle());
        // The host must be a BaseActivity, or the cast fails on click. requireActivity throws if
        // the click arrives after the fragment has detached.
        view.findViewById(R.id.btn_roadblock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                ((BaseActivity) requireActivity()).gotoRoadBlockWebViewActivity(false);
            }
        });
        return view;
    }
}
