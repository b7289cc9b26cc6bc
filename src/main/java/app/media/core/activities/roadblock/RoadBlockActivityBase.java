package app.media.core.activities.roadblock;

import app.core.shared.activities.BaseActivity;

import android.os.Bundle;

import com.veltavo.tlcgo.R;

/**
 * The roadblock screen: a container that the phone and tablet screens fill with their splash.
 */
public class RoadBlockActivityBase extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_roadblock);
    }

    public int getContainerId() {
        return R.id.container_roadblock;
    }
}
