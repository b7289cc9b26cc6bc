package app.core.shared.fragments.myvideos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

/**
 * One kind of the user's videos: watch later, continue watching or favorite shows.
 */
public class MyVideosFragment extends Fragment {

    public static final String BUNDLE_MY_VIDEOS_TYPE = "my_videos_type";

    public static MyVideosFragment newInstance(MyVideosTypeEnum type) {
        MyVideosFragment fragment = new MyVideosFragment();
        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_MY_VIDEOS_TYPE, type.getValue());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        throw new UnsupportedOperationException();
    }

    public void reload() {
        throw new UnsupportedOperationException();
    }
}
