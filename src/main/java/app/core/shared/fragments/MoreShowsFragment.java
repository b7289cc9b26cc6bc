package app.core.shared.fragments;

import app.core.shared.interfaces.listeners.MoreShowsListener;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.veltavo.discoverygo.models.api.Show;

/**
 * The shows of a show's more shows link, given as the "show" argument. The pick goes to the
 * host's MoreShowsListener.
 */
public class MoreShowsFragment extends BaseListFragment {

    public static final String ARG_MORE_SHOWS_HREF = "show";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireArguments().putSerializable(BUNDLE_ITEM_CLASS, Show.class);
    }

    @Override
    public String getHref() {
        return requireArguments().getString(ARG_MORE_SHOWS_HREF);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MoreShowsListener) requireActivity()).onShowSelected((Show) mList.items.get(position));
    }
}
