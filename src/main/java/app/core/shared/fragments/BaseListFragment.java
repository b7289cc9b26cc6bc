/*
 * Shows the names of an API list in a ListView and hands the picked entry to the host activity.
 * The URL and the item class travel in the arguments bundle. onCreateView builds the list and
 * calls reload, which replaces the ApiClient and starts getItems with this fragment as the
 * callback. onLoaded keeps the list for onItemClick, and subclasses change the source by
 * overriding getHref or reload.
 */
package app.core.shared.fragments;

import app.core.shared.activities.BaseActivity;
import app.core.shared.data.managers.ApiClient;
import app.core.shared.data.managers.VideoTask;
import app.core.shared.enums.ErrorType;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.veltavo.discoverygo.models.api.base.ContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list loaded from one API URL: the names of its items in a ListView. The picked item goes to
 * the host's ItemSelectedListener; while loading the host shows its loader, and a failed load
 * its error view, whose retry calls reload().
 */
public class BaseListFragment extends Fragment implements AdapterView.OnItemClickListener, VideoTask.Callback<ApiClient.Items<ContentModel>> {

    public static final String BUNDLE_HREF = "href";
    public static final String BUNDLE_ITEM_CLASS = "item_class";

    /**
     * Implemented by the host: told which item the user picked.
     */
    public interface ItemSelectedListener {
        void onItemSelected(ContentModel item);
    }

    public ListView mListView;
    public ApiClient mApiClient;
    /**
     * The last loaded list. onItemClick looks up its items by row position, so rows and items must
     * stay in the same order, one to one.
     */
    public ApiClient.Items<ContentModel> mList;

    public static BaseListFragment newInstance(String href, Class<? extends ContentModel> itemClass) {
        BaseListFragment fragment = new BaseListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_HREF, href);
        // The class is stored as a Serializable so that reload can cast it back and getItems can
        // parse the items as that type.
        arguments.putSerializable(BUNDLE_ITEM_CLASS, itemClass);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(inflater.getContext());
        mListView.setOnItemClickListener(this);
        reload();
        return mListView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without the cancel, an answer that arrives after the view is gone would still call
        // onLoaded and touch the old ListView.
        mApiClient.cancel();
    }

    public String getHref() {
        return requireArguments().getString(BUNDLE_HREF);
    }

    @SuppressWarnings("unchecked")
    public void reload() {
        // Cancelling the previous client first means only the newest request reaches the
        // callbacks; an older one still in flight is ignored.
        if (mApiClient != null) {
            mApiClient.cancel();
        }
        mApiClient = new ApiClient();
        ((BaseActivity) requireActivity()).showLoaderView();
        mApiClient.getItems(requireContext(), getHref(), (Class<ContentModel>) requireArguments().getSerializable(BUNDLE_ITEM_CLASS), this);
    }

    @Override
    public void onLoaded(ApiClient.Items<ContentModel> list) {
        mList = list;
        List<String> names = new ArrayList<>();
        for (ContentModel item : list.items) {
            names.add(item.getName());
        }
        mListView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_activated_1, names));
        // A list without a name keeps the current title.
        if (list.name != null) {
            requireActivity().setTitle(list.name);
        }
        ((BaseActivity) requireActivity()).showContentView();
    }

    @Override
    public void onFailed(Exception e) {
        ((BaseActivity) requireActivity()).showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, String.format("The list failed to load: %s", e.getMessage()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ItemSelectedListener) requireActivity()).onItemSelected(mList.items.get(position));
    }
}
