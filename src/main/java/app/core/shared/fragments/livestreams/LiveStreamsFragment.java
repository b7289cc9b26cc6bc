/*
 * Lists the live streams and, after each load, checks the row of the stream given as now playing.
 * The item class is fixed in the constructor. The URL comes from ConfigManager rather than from
 * the arguments, so it is looked up again on each reload.
 */
package app.core.shared.fragments.livestreams;

import app.core.shared.data.managers.ApiClient;
import app.core.shared.data.managers.ConfigManager;
import app.core.shared.fragments.BaseListFragment;
import app.core.shared.interfaces.listeners.LiveStreamListener;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

/**
 * The live streams, from the API's live streams link; the one now playing, given under
 * "now_playing_live_stream", is marked. The pick goes to the host's LiveStreamListener.
 */
public class LiveStreamsFragment extends BaseListFragment {

    public static final String ARG_NOW_PLAYING_LIVE_STREAM = "now_playing_live_stream";

    /**
     * Because setArguments runs here, the now playing stream must be put into this same bundle; a
     * later setArguments would replace it and lose the item class.
     */
    public LiveStreamsFragment() {
        Bundle arguments = new Bundle();
        arguments.putSerializable(BUNDLE_ITEM_CLASS, LiveStream.class);
        setArguments(arguments);
    }

    @Override
    public String getHref() {
        return ConfigManager.getInstance().getLink(RelEnum.LIVESTREAMS);
    }

    @Override
    public void onLoaded(ApiClient.Items<ContentModel> list) {
        super.onLoaded(list);
        LiveStream nowPlaying = requireArguments().getParcelable(ARG_NOW_PLAYING_LIVE_STREAM);
        // The loop runs only when a now playing stream was given. Single choice is switched on
        // only when its id matches a row, so with no match no row is checked.
        for (int i = 0; nowPlaying != null && i < list.items.size(); i++) {
            if (nowPlaying.getId().equals(list.items.get(i).getId())) {
                mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                mListView.setItemChecked(i, true);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((LiveStreamListener) requireActivity()).onLiveStreamSelected((LiveStream) mList.items.get(position));
    }
}
