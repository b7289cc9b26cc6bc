/*
 * Lists one kind of the user's videos, chosen by the type in the arguments. Watch later uses the
 * base class's load of the local watchlist link. Favorites come at once from FavoriteShowsManager.
 * Continue watching fetches each started id from MarkerStore, one request at a time. Every path
 * ends in onLoaded, and a click calls the MyVideosListener method that matches the type.
 */
package app.core.shared.fragments.myvideos;

import app.core.shared.activities.BaseActivity;
import app.core.shared.data.managers.ApiClient;
import app.core.shared.data.managers.ConfigManager;
import app.core.shared.data.managers.VideoTask;
import app.core.shared.fragments.BaseListFragment;
import app.core.shared.interfaces.listeners.MyVideosListener;
import app.shared.core.helpers.data.FavoriteShowsManager;
import common.app.core.progress.markers.MarkerStore;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of the user's videos: watch later (the local watchlist link), continue watching (the
 * videos with a progress marker, loaded by id) or favorite shows (kept on the device). The pick
 * goes to the host's MyVideosListener.
 */
public class MyVideosFragment extends BaseListFragment {

    public static final String BUNDLE_MY_VIDEOS_TYPE = "my_videos_type";

    public static MyVideosFragment newInstance(MyVideosTypeEnum type) {
        MyVideosFragment fragment = new MyVideosFragment();
        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_MY_VIDEOS_TYPE, type.getValue());
        // Favorites hold shows and the other two types hold videos; the base reload parses watch
        // later items as this class.
        arguments.putSerializable(BUNDLE_ITEM_CLASS, type == MyVideosTypeEnum.FAVORITES ? Show.class : Video.class);
        fragment.setArguments(arguments);
        return fragment;
    }

    public MyVideosTypeEnum getType() {
        return MyVideosTypeEnum.fromValue(requireArguments().getString(BUNDLE_MY_VIDEOS_TYPE));
    }

    @Override
    public String getHref() {
        return ConfigManager.getInstance().getLink(RelEnum.LOCAL_WATCHLIST);
    }

    @Override
    public void reload() {
        if (getType() == MyVideosTypeEnum.WATCHLIST) {
            super.reload();
            return;
        }
        if (mApiClient != null) {
            mApiClient.cancel();
        }
        // A fresh client is made even for favorites, so that onDestroyView has one to cancel and
        // an older continue watching chain stops calling back.
        mApiClient = new ApiClient();
        ApiClient.Items<ContentModel> list = new ApiClient.Items<>();
        list.items = new ArrayList<>();
        if (getType() == MyVideosTypeEnum.FAVORITES) {
            list.items.addAll(FavoriteShowsManager.getInstance().getShows(requireContext()));
            // Favorites need no request, so no loader view is shown and the list appears at once.
            onLoaded(list);
        } else {
            ((BaseActivity) requireActivity()).showLoaderView();
            loadStartedVideos(list, MarkerStore.getInstance().getStartedIds());
        }
    }

    /**
     * Loads the started videos one after the other, in their order, then lists them.
     */
    private void loadStartedVideos(final ApiClient.Items<ContentModel> list, final List<String> ids) {
        // The number of loaded items is also the index of the next id. With ids a, b, c and two
        // videos loaded, c is fetched next. When the counts match, which includes an empty id
        // list, the list is shown.
        if (list.items.size() == ids.size()) {
            onLoaded(list);
            return;
        }
        String href = ConfigManager.getInstance().getLink(RelEnum.VIDEO_WITH_ID).replace("{videoId}", ids.get(list.items.size()));
        mApiClient.get(requireContext(), href, Video.class, new VideoTask.Callback<Video>() {
            @Override
            public void onLoaded(Video video) {
                list.items.add(video);
                loadStartedVideos(list, ids);
            }

            @Override
            public void onFailed(Exception e) {
                // One failed video ends the whole chain with the fragment's error view; the videos
                // already loaded are not shown.
                MyVideosFragment.this.onFailed(e);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyVideosListener listener = (MyVideosListener) requireActivity();
        ContentModel item = mList.items.get(position);
        switch (getType()) {
            case WATCHLIST:
                listener.onWatchLaterSelected((Video) item);
                break;
            case CONTINUE_WATCHING:
                listener.onVideoSelected((Video) item);
                break;
            // Any type other than the two video types is treated as favorites, whose items are
            // shows.
            default:
                listener.onShowSelected((Show) item);
                break;
        }
    }
}
