/*
 * Shows the show passed as a parcelable argument as two white text lines, its name above its
 * description, in a vertical layout built in code.
 */
package app.shared.core.fragments.videoplayer.preview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltavo.discoverygo.models.api.Show;

/**
 * The tablet preview player's panel with the previewed show's details: its name and description.
 */
public class ShowPreviewMetadataFragment extends Fragment {

    /**
     * Argument: the Show being previewed.
     */
    public static final String ARG_PREVIEW_SHOW = "bundle_preview_show";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was made without arguments.
        Show show = requireArguments().getParcelable(ARG_PREVIEW_SHOW);
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each string gets its own TextView, in this order; a null description leaves an empty
        // line.
        for (String text : new String[]{show.getName(), show.getDescription()}) {
            TextView textView = new TextView(inflater.getContext());
            textView.setTextColor(Color.WHITE);
            textView.setText(text);
            layout.addView(textView);
        }
        return layout;
    }
}
