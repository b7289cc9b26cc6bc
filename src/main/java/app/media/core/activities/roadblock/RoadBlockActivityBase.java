package app.media.core.activities.roadblock;

import app.core.shared.activities.BaseActivity;

import android.os.Bundle;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.tlcgo.R;

/**
 * The roadblock screen: a container that the phone and tablet screens fill with their splash.
 */
public class RoadBlockActivityBase extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout holds container_roadblock, which subclasses fill with the splash fragment.
        setContentView(R.layout.activity_roadblock);
    }

    /**
     * The roadblock shows only while it is enabled.
     */
    @Override
    public boolean validateBundles() {
        // Reads the application's flag on each call; the result is never cached here.
        return DiscoveryApplication.mInstance.isRoadBlockEnabled();
    }

    public int getContainerId() {
        return R.id.container_roadblock;
    }
}
